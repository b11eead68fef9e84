/*
 * Gives typed access to the twelve child views of the frg_video_vimeo layout under its
 * ConstraintLayout root: two HorizontalScrollViews, two LinearLayouts, four ImageViews, a nested
 * ConstraintLayout, a ProgressBar, a VideoView and a RecyclerView. inflate builds the tree and
 * passes its root to bind. bind looks up each child in a fixed order and constructs the binding
 * only when all twelve are present. The first absent id stops the lookups and goes into the
 * exception message, so later ids are never checked.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgVideoVimeoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout albumContainer;

  @NonNull
  public final HorizontalScrollView albumScroll;

  @NonNull
  public final LinearLayout assetsContainer;

  @NonNull
  public final HorizontalScrollView assetsScroll;

  @NonNull
  public final ImageView ctrlFullscreen;

  @NonNull
  public final ImageView ctrlFwd;

  @NonNull
  public final ImageView ctrlPlayPause;

  @NonNull
  public final ImageView ctrlRew;

  /**
   * Typed ConstraintLayout: the view carrying the linearLayout id must be a ConstraintLayout, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RecyclerView videoVimeoContainer;

  /**
   * Argument order matches field order. bind is the only caller, and it passes only views it has
   * already null-checked.
   */
  private FrgVideoVimeoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout albumContainer, @NonNull HorizontalScrollView albumScroll,
      @NonNull LinearLayout assetsContainer, @NonNull HorizontalScrollView assetsScroll,
      @NonNull ImageView ctrlFullscreen, @NonNull ImageView ctrlFwd,
      @NonNull ImageView ctrlPlayPause, @NonNull ImageView ctrlRew,
      @NonNull ConstraintLayout linearLayout, @NonNull ProgressBar loadingIndicator,
      @NonNull VideoView videoView, @NonNull RecyclerView videoVimeoContainer) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.albumScroll = albumScroll;
    this.assetsContainer = assetsContainer;
    this.assetsScroll = assetsScroll;
    this.ctrlFullscreen = ctrlFullscreen;
    this.ctrlFwd = ctrlFwd;
    this.ctrlPlayPause = ctrlPlayPause;
    this.ctrlRew = ctrlRew;
    this.linearLayout = linearLayout;
    this.loadingIndicator = loadingIndicator;
    this.videoView = videoView;
    this.videoVimeoContainer = videoVimeoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgVideoVimeoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgVideoVimeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frg_video_vimeo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgVideoVimeoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.albumContainer;
      // Because findChildViewById is generic, the cast to LinearLayout happens at this assignment.
      // A view of another type under this id throws ClassCastException rather than the
      // missing-view exception.
      LinearLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = R.id.albumScroll;
      HorizontalScrollView albumScroll = ViewBindings.findChildViewById(rootView, id);
      if (albumScroll == null) {
        break missingId;
      }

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

      // Each of the four ImageView controls is looked up separately, so a layout lacking any one
      // of them fails the whole bind.
      id = R.id.ctrlFullscreen;
      ImageView ctrlFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ctrlFullscreen == null) {
        break missingId;
      }

      id = R.id.ctrlFwd;
      ImageView ctrlFwd = ViewBindings.findChildViewById(rootView, id);
      if (ctrlFwd == null) {
        break missingId;
      }

      id = R.id.ctrlPlayPause;
      ImageView ctrlPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ctrlPlayPause == null) {
        break missingId;
      }

      id = R.id.ctrlRew;
      ImageView ctrlRew = ViewBindings.findChildViewById(rootView, id);
      if (ctrlRew == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // Found among the root's descendants, so this is a different view from the one getRoot
      // returns, even though both are ConstraintLayouts.
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoVimeoContainer;
      RecyclerView videoVimeoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoVimeoContainer == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view.
      return new FrgVideoVimeoBinding((ConstraintLayout) rootView, albumContainer, albumScroll,
          assetsContainer, assetsScroll, ctrlFullscreen, ctrlFwd, ctrlPlayPause, ctrlRew,
          linearLayout, loadingIndicator, videoView, videoVimeoContainer);
    }
    // If, say, the first eight views exist but linearLayout does not, id was last set to
    // R.id.linearLayout. The message then ends with that resource name, and loadingIndicator,
    // videoView and videoVimeoContainer are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
