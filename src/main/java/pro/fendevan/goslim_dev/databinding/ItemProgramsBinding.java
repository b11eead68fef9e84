/*
 * Binds the item_programs layout: a ConstraintLayout root with an ImageView, two TextViews and a
 * LinearLayout. The root also fills itemContainer, so that field and getRoot return the same
 * object. Both inflate overloads pass the new tree's root to bind. bind looks up the four children
 * in order and builds the binding, or throws, naming the first one absent.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class ItemProgramsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, so it is never searched for or
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final ImageView programBg;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final LinearLayout programSplash;

  @NonNull
  public final TextView programTitle;

  private ItemProgramsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemContainer, @NonNull ImageView programBg,
      @NonNull TextView programDescription, @NonNull LinearLayout programSplash,
      @NonNull TextView programTitle) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.programBg = programBg;
    this.programDescription = programDescription;
    this.programSplash = programSplash;
    this.programTitle = programTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root; attaching
    // happens below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.item_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Casting the root sets no id; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.programBg;
      ImageView programBg = ViewBindings.findChildViewById(rootView, id);
      if (programBg == null) {
        break missingId;
      }

      id = R.id.programDescription;
      TextView programDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDescription == null) {
        break missingId;
      }

      id = R.id.programSplash;
      // A view under this id of another type than LinearLayout throws ClassCastException at this
      // assignment.
      LinearLayout programSplash = ViewBindings.findChildViewById(rootView, id);
      if (programSplash == null) {
        break missingId;
      }

      id = R.id.programTitle;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; rootView is passed twice, as the root and as
      // itemContainer.
      return new ItemProgramsBinding((ConstraintLayout) rootView, itemContainer, programBg,
          programDescription, programSplash, programTitle);
    }
    // For example, if programBg is present but programDescription is not, id is
    // R.id.programDescription, and programSplash and programTitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
