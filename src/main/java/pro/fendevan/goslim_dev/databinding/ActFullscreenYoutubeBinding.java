/*
 * Binds the act_fullscreen_youtube layout, exposing its close button and a WebView field named
 * video in which the clip is shown. Both inflate variants inflate the layout and delegate to bind.
 * bind finds the two children by id beneath the root and throws with the missing id's resource
 * name if either is absent.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class ActFullscreenYoutubeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final WebView video;

  private ActFullscreenYoutubeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull WebView video) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFullscreenYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFullscreenYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the same code serves detached use. With
    // attachToParent true the root is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.act_fullscreen_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFullscreenYoutubeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.video;
      // The view with id video must be a WebView. The generic lookup's result is cast at this
      // assignment, so a view of another type fails with ClassCastException rather than with the
      // missing-id message.
      WebView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      return new ActFullscreenYoutubeBinding((ConstraintLayout) rootView, closeButton, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
