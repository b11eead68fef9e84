/*
 * Wraps the frg_video_tabs layout, a ConstraintLayout root with a plain View, a TextView, a
 * BottomNavigationView and a FrameLayout, in typed fields. inflate creates the tree and hands its
 * root to bind. bind resolves the children one by one and builds the binding, or throws on the
 * first one that is absent. The videoContainer field is the root itself, so it and getRoot return
 * the same object.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import pro.fendevan.goslim_dev.R;

public final class FrgVideoTabsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView frgVideoTabsEmptyLabel;

  @NonNull
  public final BottomNavigationView programNavigation;

  /**
   * Same object as rootView; bind takes it from the root by cast instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout videoContainer;

  @NonNull
  public final FrameLayout videoFragment;

  private FrgVideoTabsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView frgVideoTabsEmptyLabel,
      @NonNull BottomNavigationView programNavigation, @NonNull ConstraintLayout videoContainer,
      @NonNull FrameLayout videoFragment) {
    this.rootView = rootView;
    this.divider = divider;
    this.frgVideoTabsEmptyLabel = frgVideoTabsEmptyLabel;
    this.programNavigation = programNavigation;
    this.videoContainer = videoContainer;
    this.videoFragment = videoFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgVideoTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgVideoTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root when asked, and
    // a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.frg_video_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgVideoTabsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.frgVideoTabsEmptyLabel;
      TextView frgVideoTabsEmptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (frgVideoTabsEmptyLabel == null) {
        break missingId;
      }

      id = R.id.programNavigation;
      BottomNavigationView programNavigation = ViewBindings.findChildViewById(rootView, id);
      if (programNavigation == null) {
        break missingId;
      }

      // The root is cast directly, so this step changes no id and can never be reported as
      // missing; a root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout videoContainer = (ConstraintLayout) rootView;

      id = R.id.videoFragment;
      // findChildViewById is generic, so the cast to FrameLayout happens at this assignment; a
      // view of another type under this id throws ClassCastException, not the missing-view
      // exception.
      FrameLayout videoFragment = ViewBindings.findChildViewById(rootView, id);
      if (videoFragment == null) {
        break missingId;
      }

      return new FrgVideoTabsBinding((ConstraintLayout) rootView, divider, frgVideoTabsEmptyLabel,
          programNavigation, videoContainer, videoFragment);
    }
    // For example, with divider and frgVideoTabsEmptyLabel present but programNavigation absent,
    // id is R.id.programNavigation and videoFragment is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
