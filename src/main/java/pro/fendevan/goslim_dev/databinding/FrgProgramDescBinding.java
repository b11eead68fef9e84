/*
 * Binds the program description layout: a ConstraintLayout root with two Buttons, two TextViews,
 * two ImageViews, a WebView, a ProgressBar and a ScrollView. inflate builds the tree detached.
 * bind resolves the nine children by ID in a fixed order and constructs the binding, and callers
 * reach the views through the public final fields. Any missing child aborts binding with an
 * exception that names that ID.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

/**
 * All fields are final and set once in the constructor, and only bind calls that constructor.
 */
public final class FrgProgramDescBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button bikiniVideoBtn;

    @NonNull
    public final TextView emptyLabel;

    @NonNull
    public final ImageView heroImage;

    /**
     * The binding only holds this WebView reference; it does no WebView setup of its own.
     */
    @NonNull
    public final WebView programDescWeb;

    @NonNull
    public final TextView programTitle;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final Button selectTopic;

    @NonNull
    public final ImageView stub;

    private FrgProgramDescBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button bikiniVideoBtn, @NonNull TextView emptyLabel,
            @NonNull ImageView heroImage, @NonNull WebView programDescWeb,
            @NonNull TextView programTitle, @NonNull ProgressBar progressBar,
            @NonNull ScrollView scrollContainer, @NonNull Button selectTopic,
            @NonNull ImageView stub) {
        this.rootView = rootView;
        this.bikiniVideoBtn = bikiniVideoBtn;
        this.emptyLabel = emptyLabel;
        this.heroImage = heroImage;
        this.programDescWeb = programDescWeb;
        this.programTitle = programTitle;
        this.progressBar = progressBar;
        this.scrollContainer = scrollContainer;
        this.selectTopic = selectTopic;
        this.stub = stub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgProgramDescBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgProgramDescBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so parent only supplies layout params; the explicit
        // add needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.frg_program_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgProgramDescBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        // Lookups follow alphabetical ID order, from bikiniVideoBtn through stub. For a layout
        // missing both heroImage and stub, the message names heroImage, the earlier check.
        missingId: {
            id = R.id.bikiniVideoBtn;
            Button bikiniVideoBtn = ViewBindings.findChildViewById(rootView, id);
            if (bikiniVideoBtn == null) {
                break missingId;
            }

            id = R.id.emptyLabel;
            TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = R.id.heroImage;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            id = R.id.programDescWeb;
            WebView programDescWeb = ViewBindings.findChildViewById(rootView, id);
            if (programDescWeb == null) {
                break missingId;
            }

            id = R.id.programTitle;
            TextView programTitle = ViewBindings.findChildViewById(rootView, id);
            if (programTitle == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Because findViewById is run on each child of the root, views nested inside
            // scrollContainer or another group are still found.
            id = R.id.scrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.selectTopic;
            Button selectTopic = ViewBindings.findChildViewById(rootView, id);
            if (selectTopic == null) {
                break missingId;
            }

            id = R.id.stub;
            ImageView stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. bikiniVideoBtn and selectTopic are both
            // Buttons, and the TextView and ImageView pairs share types too, so a swap would
            // compile yet bind the wrong fields.
            return new FrgProgramDescBinding((ConstraintLayout) rootView, bikiniVideoBtn, emptyLabel,
                    heroImage, programDescWeb, programTitle, progressBar, scrollContainer,
                    selectTopic, stub);
        }
        // getResourceName needs id to be a resource these Resources know; otherwise it throws
        // Resources.NotFoundException in place of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
