/*
 * Gives typed access to the item_video_info layout, whose root ConstraintLayout is exposed both by
 * getRoot and as videoInfoContainer and whose title TextView is the one view looked up. inflate
 * inflates the layout and delegates to bind, which throws a NullPointerException naming the title
 * id if it is absent.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class ItemVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout videoInfoContainer;

  @NonNull
  public final TextView videoInfoTitle;

  private ItemVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoInfoContainer, @NonNull TextView videoInfoTitle) {
    this.rootView = rootView;
    this.videoInfoContainer = videoInfoContainer;
    this.videoInfoTitle = videoInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null; inflate gets false so it returns the
    // layout root for bind.
    View root = inflater.inflate(R.layout.item_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException before
      // the title is checked.
      ConstraintLayout videoInfoContainer = (ConstraintLayout) rootView;

      id = R.id.videoInfoTitle;
      TextView videoInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoTitle == null) {
        break missingId;
      }

      return new ItemVideoInfoBinding((ConstraintLayout) rootView, videoInfoContainer,
          videoInfoTitle);
    }
    // With a single lookup, id here is always the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
