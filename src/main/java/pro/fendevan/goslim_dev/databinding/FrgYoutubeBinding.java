/*
 * Binds the frg_youtube layout, a ConstraintLayout root with an ImageView, a TextView and a
 * WebView, to typed fields. Both inflate overloads create the tree and pass its root to bind. bind
 * finds the three children in order and builds the binding, or throws on the first one it cannot
 * find.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ctrlFullscreen;

  @NonNull
  public final TextView translationNote;

  @NonNull
  public final WebView video;

  private FrgYoutubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ctrlFullscreen, @NonNull TextView translationNote,
      @NonNull WebView video) {
    this.rootView = rootView;
    this.ctrlFullscreen = ctrlFullscreen;
    this.translationNote = translationNote;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root; the root is
    // added to parent below only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frg_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgYoutubeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ctrlFullscreen;
      ImageView ctrlFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (ctrlFullscreen == null) {
        break missingId;
      }

      id = R.id.translationNote;
      TextView translationNote = ViewBindings.findChildViewById(rootView, id);
      if (translationNote == null) {
        break missingId;
      }

      id = R.id.video;
      // A view with this id that is not a WebView throws ClassCastException at this assignment
      // rather than the missing-view exception.
      WebView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FrgYoutubeBinding((ConstraintLayout) rootView, ctrlFullscreen, translationNote,
          video);
    }
    // For example, a layout with ctrlFullscreen but no translationNote leaves id at
    // R.id.translationNote, and video is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
