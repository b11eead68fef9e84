/*
 * Binds the act_photos layout: a close button, a ScrollGalleryView, a SpinKitView loading
 * indicator, and the root itself exposed under a field named after its class. inflate delegates to
 * bind. bind requires all three children and throws with the first missing id's resource name.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import pro.fendevan.goslim_dev.R;

public final class ActPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView. It is taken from the root rather than looked up by id, so
   * it places no id requirement on the layout.
   */
  @NonNull
  public final ConstraintLayout androidxConstraintlayoutWidgetConstraintLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ScrollGalleryView scrollGalleryView;

  @NonNull
  public final SpinKitView spinKit;

  private ActPhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout androidxConstraintlayoutWidgetConstraintLayout,
      @NonNull ImageView closeButton, @NonNull ScrollGalleryView scrollGalleryView,
      @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.androidxConstraintlayoutWidgetConstraintLayout = androidxConstraintlayoutWidgetConstraintLayout;
    this.closeButton = closeButton;
    this.scrollGalleryView = scrollGalleryView;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached below only when requested,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.act_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPhotosBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException straight away, before any child is checked.
      ConstraintLayout androidxConstraintlayoutWidgetConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The resource ids here are snake_case (scroll_gallery_view, spin_kit) while the fields are
      // camelCase. Renaming an id in the layout changes the R.id name this code must use.
      id = R.id.scroll_gallery_view;
      ScrollGalleryView scrollGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (scrollGalleryView == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      return new ActPhotosBinding((ConstraintLayout) rootView,
          androidxConstraintlayoutWidgetConstraintLayout, closeButton, scrollGalleryView, spinKit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
