/*
 * Binds the program screen layout. Its ConstraintLayout root carries a plain View named divider, a
 * FrameLayout and a Material BottomNavigationView. inflate builds the tree detached, and bind
 * resolves three children by ID. The root itself also fills the programContainer field without any
 * lookup.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    /**
     * This is the same object getRoot returns, because bind assigns the root to it instead of
     * searching.
     */
    @NonNull
    public final ConstraintLayout programContainer;

    @NonNull
    public final FrameLayout programFragment;

    @NonNull
    public final BottomNavigationView programNavigation;

    private FrgProgramBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ConstraintLayout programContainer, @NonNull FrameLayout programFragment,
            @NonNull BottomNavigationView programNavigation) {
        this.rootView = rootView;
        this.divider = divider;
        this.programContainer = programContainer;
        this.programFragment = programFragment;
        this.programNavigation = programNavigation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgProgramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgProgramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached and then added only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.frg_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgProgramBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // findChildViewById searches only under the root's children, so the container that is
            // the root is taken by cast. A root that isn't a ConstraintLayout fails here with
            // ClassCastException, before programFragment is searched.
            ConstraintLayout programContainer = (ConstraintLayout) rootView;

            id = R.id.programFragment;
            FrameLayout programFragment = ViewBindings.findChildViewById(rootView, id);
            if (programFragment == null) {
                break missingId;
            }

            id = R.id.programNavigation;
            BottomNavigationView programNavigation = ViewBindings.findChildViewById(rootView, id);
            if (programNavigation == null) {
                break missingId;
            }

            // The root is cast again here, so programContainer and the private rootView refer to
            // one view.
            return new FrgProgramBinding((ConstraintLayout) rootView, divider, programContainer,
                    programFragment, programNavigation);
        }
        // Reached only by breaking out of the block; id names the first of divider,
        // programFragment and programNavigation that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
