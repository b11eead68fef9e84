/*
 * Binds the personal programs layout: a ConstraintLayout root with a TextView named emptyLabel and
 * a RecyclerView. inflate builds the tree detached and optionally attaches it. bind resolves both
 * children by ID and throws on the first missing one, and the fields hand them to callers.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgPersonalProgramsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyLabel;

    @NonNull
    public final RecyclerView programsContainer;

    private FrgPersonalProgramsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView emptyLabel, @NonNull RecyclerView programsContainer) {
        this.rootView = rootView;
        this.emptyLabel = emptyLabel;
        this.programsContainer = programsContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgPersonalProgramsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attaching turned off, the root gets no container layout params
        // and the addView branch is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgPersonalProgramsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflate call never attaches, so parent only supplies layout params. The explicit add
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.frg_personal_programs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgPersonalProgramsBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        // emptyLabel is checked first, so if both views are missing the message names emptyLabel.
        missingId: {
            id = R.id.emptyLabel;
            TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = R.id.programsContainer;
            RecyclerView programsContainer = ViewBindings.findChildViewById(rootView, id);
            if (programsContainer == null) {
                break missingId;
            }

            // Reached only when both lookups return non-null; the root cast throws
            // ClassCastException for any other root type.
            return new FrgPersonalProgramsBinding((ConstraintLayout) rootView, emptyLabel,
                    programsContainer);
        }
        // getResourceName turns the failed lookup's ID into a readable resource name; an ID
        // unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
