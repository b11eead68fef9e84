/*
 * Binds the chats list layout, which has a single required RecyclerView child under a
 * ConstraintLayout root. inflate builds the tree detached and optionally adds it to a parent, then
 * bind resolves the child or throws.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgChatsListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView chatsListRV;

    private FrgChatsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView chatsListRV) {
        this.rootView = rootView;
        this.chatsListRV = chatsListRV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgChatsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgChatsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the parent only supplies layout
        // params; with attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.frg_chats_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgChatsListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        // With one lookup, the block exits early only if chatsListRV is absent, and id then holds
        // its ID for the message.
        missingId: {
            id = R.id.chatsListRV;
            RecyclerView chatsListRV = ViewBindings.findChildViewById(rootView, id);
            if (chatsListRV == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root isn't a ConstraintLayout.
            return new FrgChatsListBinding((ConstraintLayout) rootView, chatsListRV);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
