/*
 * Binds the chat screen layout to typed view references. An inflate call builds the layout's view
 * tree without attaching it, then bind looks up each required child by ID and hands the results to
 * the private constructor. The root must be a ConstraintLayout and all seven children must be
 * present; otherwise bind throws instead of returning a partial binding. Callers then reach the
 * views through the public final fields, and the top of the tree through getRoot.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

/**
 * References are fixed at construction, so a view tree inflated again needs a new binding rather
 * than an update of this one.
 */
public final class FrgChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final ConstraintLayout chatContainer;

    @NonNull
    public final RecyclerView chatRV;

    @NonNull
    public final ProgressBar indicator;

    @NonNull
    public final EditText message;

    @NonNull
    public final LinearLayout messageContainer;

    @NonNull
    public final ImageView sendButton;

    private FrgChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
            @NonNull ConstraintLayout chatContainer, @NonNull RecyclerView chatRV,
            @NonNull ProgressBar indicator, @NonNull EditText message,
            @NonNull LinearLayout messageContainer, @NonNull ImageView sendButton) {
        this.rootView = rootView;
        this.bg = bg;
        this.chatContainer = chatContainer;
        this.chatRV = chatRV;
        this.indicator = indicator;
        this.message = message;
        this.messageContainer = messageContainer;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, which is the top of the inflated tree and not a child
        // looked up by ID.
        return rootView;
    }

    @NonNull
    public static FrgChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container, and because
        // attachToParent is false the explicit add is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflate call never attaches, so parent only supplies the root's layout params
        // and the add happens in the next step. Passing true with a null parent makes
        // parent.addView throw NullPointerException.
        View root = inflater.inflate(R.layout.frg_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgChatBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        // Each lookup writes id before searching, and any null result breaks to the code after the
        // block, so one shared throw serves all seven lookups and only the first missing view is
        // reported.
        missingId: {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.chatContainer;
            ConstraintLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
            if (chatContainer == null) {
                break missingId;
            }

            id = R.id.chatRV;
            RecyclerView chatRV = ViewBindings.findChildViewById(rootView, id);
            if (chatRV == null) {
                break missingId;
            }

            id = R.id.indicator;
            ProgressBar indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.message;
            EditText message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.messageContainer;
            LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageContainer == null) {
                break missingId;
            }

            id = R.id.sendButton;
            ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // Reached only once all seven lookups succeed; the cast throws ClassCastException if
            // the layout root isn't a ConstraintLayout.
            return new FrgChatBinding((ConstraintLayout) rootView, bg, chatContainer, chatRV,
                    indicator, message, messageContainer, sendButton);
        }
        // getResourceName turns the numeric ID into a readable resource name for the message, and
        // it throws Resources.NotFoundException if these resources don't know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
