/*
 * Gives typed access to the views of the item_video_chapter layout: inflate produces the layout
 * and hands its root to bind, which finds the description, icon and title views under it in that
 * order and throws a NullPointerException naming the first one missing. The root ConstraintLayout
 * serves as both getRoot and videoItemContainer.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class ItemVideoChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoItemContainer;

  @NonNull
  public final TextView videoItemDescription;

  @NonNull
  public final ImageView videoItemIcon;

  @NonNull
  public final TextView videoItemTitle;

  /**
   * Private, so only bind creates instances, and only after all three lookups succeed.
   */
  private ItemVideoChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoItemContainer, @NonNull TextView videoItemDescription,
      @NonNull ImageView videoItemIcon, @NonNull TextView videoItemTitle) {
    this.rootView = rootView;
    this.videoItemContainer = videoItemContainer;
    this.videoItemDescription = videoItemDescription;
    this.videoItemIcon = videoItemIcon;
    this.videoItemTitle = videoItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not the parent; a non-null parent
    // is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoChapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container needs no lookup and so can never reach the error path, but rootView must be
      // a ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout videoItemContainer = (ConstraintLayout) rootView;

      id = R.id.videoItemDescription;
      TextView videoItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (videoItemDescription == null) {
        break missingId;
      }

      id = R.id.videoItemIcon;
      ImageView videoItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoItemIcon == null) {
        break missingId;
      }

      id = R.id.videoItemTitle;
      TextView videoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoItemTitle == null) {
        break missingId;
      }

      return new ItemVideoChapterBinding((ConstraintLayout) rootView, videoItemContainer,
          videoItemDescription, videoItemIcon, videoItemTitle);
    }
    // Reached only through a break, when id holds the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
