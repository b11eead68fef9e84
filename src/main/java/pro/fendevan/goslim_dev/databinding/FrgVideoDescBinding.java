/*
 * Holds typed references to the five child views of the frg_video_desc layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind, which
 * looks up each child by id in a fixed order. bind either constructs the binding from views it has
 * already found or throws, so every public field is non-null once an instance exists.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgVideoDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final WebView programDescWeb;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView stub;

  /**
   * Only bind calls this, and it passes views it has already null-checked, in the same order as
   * the fields.
   */
  private FrgVideoDescBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView heroImage,
      @NonNull WebView programDescWeb, @NonNull TextView programTitle,
      @NonNull ScrollView scrollContainer, @NonNull ImageView stub) {
    this.rootView = rootView;
    this.heroImage = heroImage;
    this.programDescWeb = programDescWeb;
    this.programTitle = programTitle;
    this.scrollContainer = scrollContainer;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgVideoDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgVideoDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done
    // separately so bind always receives the layout root. When attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.frg_video_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgVideoDescBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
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

      id = R.id.programTitle;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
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

      // The root is cast, not looked up; a root of any other type throws ClassCastException here.
      return new FrgVideoDescBinding((ConstraintLayout) rootView, heroImage, programDescWeb,
          programTitle, scrollContainer, stub);
    }
    // If, for example, heroImage and programDescWeb exist but programTitle does not, id still
    // holds R.id.programTitle, so the message ends with programTitle's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
