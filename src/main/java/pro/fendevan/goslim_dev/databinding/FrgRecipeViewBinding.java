/*
 * Binds the recipe screen layout to typed references for its hero image, title, web description,
 * progress bar, scroll container and stub image. The inflate overloads inflate the layout and pass
 * the root to bind. bind resolves all six ids in order and either returns a binding that holds
 * each view or throws a NullPointerException naming the first one it could not find.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public final class FrgRecipeViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the binding fails for a
   * layout whose top element is another class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final WebView programDescWeb;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView stub;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so bind, which checks every lookup first, is the only place in
   * this class that creates an instance.
   */
  private FrgRecipeViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView heroImage,
      @NonNull WebView programDescWeb, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollContainer, @NonNull ImageView stub, @NonNull TextView title) {
    this.rootView = rootView;
    this.heroImage = heroImage;
    this.programDescWeb = programDescWeb;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.stub = stub;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgRecipeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is handled by an explicit addView after inflating detached; it requires a
   * non-null parent whenever it is true.
   */
  @NonNull
  public static FrgRecipeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_recipe_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgRecipeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The six lookups run in field order and stop at the first null. If heroImage and
    // programDescWeb are found but progressBar is not, id holds R.id.progressBar when the error
    // path runs.
    missingId: {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.stub;
      ImageView stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six views are found; the root cast to ConstraintLayout is the final
      // check.
      return new FrgRecipeViewBinding((ConstraintLayout) rootView, heroImage, programDescWeb,
          progressBar, scrollContainer, stub, title);
    }
    // getResourceName resolves the failing id to its qualified name, such as
    // package:id/progressBar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
