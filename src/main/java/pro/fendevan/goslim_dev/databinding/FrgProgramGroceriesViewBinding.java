/*
 * Binds the groceries view layout: a ConstraintLayout root with a LinearLayout, a
 * HorizontalScrollView, a TextView and a WebView. inflate builds the tree detached and optionally
 * adds it to a parent. bind resolves all four children by ID and throws on the first missing one.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramGroceriesViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up separately from assetsScroll, so it is reachable directly even if it is nested
     * inside that scroll view.
     */
    @NonNull
    public final LinearLayout assetsContainer;

    @NonNull
    public final HorizontalScrollView assetsScroll;

    @NonNull
    public final TextView emptyLabel;

    @NonNull
    public final WebView webView;

    private FrgProgramGroceriesViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout assetsContainer, @NonNull HorizontalScrollView assetsScroll,
            @NonNull TextView emptyLabel, @NonNull WebView webView) {
        this.rootView = rootView;
        this.assetsContainer = assetsContainer;
        this.assetsScroll = assetsScroll;
        this.emptyLabel = emptyLabel;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgProgramGroceriesViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are dropped, since the inflater has no
        // container to build them from, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgProgramGroceriesViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frg_program_groceries_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgProgramGroceriesViewBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        // assetsContainer is checked before assetsScroll, so with both absent the message names
        // assetsContainer.
        missingId: {
            id = R.id.assetsContainer;
            LinearLayout assetsContainer = ViewBindings.findChildViewById(rootView, id);
            if (assetsContainer == null) {
                break missingId;
            }

            id = R.id.assetsScroll;
            HorizontalScrollView assetsScroll = ViewBindings.findChildViewById(rootView, id);
            if (assetsScroll == null) {
                break missingId;
            }

            id = R.id.emptyLabel;
            TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Runs only after four non-null lookups; the root cast throws ClassCastException for a
            // root that isn't a ConstraintLayout.
            return new FrgProgramGroceriesViewBinding((ConstraintLayout) rootView, assetsContainer,
                    assetsScroll, emptyLabel, webView);
        }
        // The failure surfaces as a NullPointerException carrying the resource name, not as a
        // Resources exception, when the ID resolves.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
