/*
 * Binds the frg_video_info layout, a ConstraintLayout root holding a TextView and a RecyclerView,
 * to typed fields. Both inflate overloads end in bind, which finds the two children in order and
 * returns the binding or throws, naming the first one it could not find.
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

public final class FrgVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final RecyclerView videoInfoContainer;

  private FrgVideoInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyLabel,
      @NonNull RecyclerView videoInfoContainer) {
    this.rootView = rootView;
    this.emptyLabel = emptyLabel;
    this.videoInfoContainer = videoInfoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root rather than the parent;
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.frg_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgVideoInfoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.emptyLabel;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.videoInfoContainer;
      // Reached only after emptyLabel was found. If this lookup fails, id is
      // R.id.videoInfoContainer, so the message names videoInfoContainer.
      RecyclerView videoInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoInfoContainer == null) {
        break missingId;
      }

      return new FrgVideoInfoBinding((ConstraintLayout) rootView, emptyLabel, videoInfoContainer);
    }
    // Only the break paths reach this line, so id always holds the id of the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
