/*
 * Gives typed access to the views of the item_report layout. Either inflate overload inflates that
 * layout and passes its root to bind, which looks up twenty-six required views by id, one after
 * another, and builds an immutable holder only when every one is found. The first lookup that
 * fails stops the search and ends in a NullPointerException naming that view's id. The root
 * ConstraintLayout is returned by getRoot and is also stored as itemContainer.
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

/**
 * All fields are final and set only in the private constructor, so a binding keeps the views found
 * at bind time for its whole life, and callers read the public fields directly.
 */
public final class ItemReportBinding implements ViewBinding {
  /**
   * The layout's top-level view; it is the same object as itemContainer, so either reference can
   * be used.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Breast, height, thighs, waist and weight each have the same set of views: a ConstraintLayout
   * frame, an ImageView icon and two TextViews, one with the bare name and one with the Label
   * suffix.
   */
  @NonNull
  public final TextView breast;

  @NonNull
  public final ConstraintLayout breastFrame;

  @NonNull
  public final ImageView breastIcon;

  @NonNull
  public final TextView breastLabel;

  @NonNull
  public final TextView completionDate;

  /**
   * Typed as plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView height;

  @NonNull
  public final ConstraintLayout heightFrame;

  @NonNull
  public final ImageView heightIcon;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView thighs;

  @NonNull
  public final ConstraintLayout thighsFrame;

  @NonNull
  public final ImageView thighsIcon;

  @NonNull
  public final TextView thighsLabel;

  @NonNull
  public final TextView waist;

  @NonNull
  public final ConstraintLayout waistFrame;

  @NonNull
  public final ImageView waistIcon;

  @NonNull
  public final TextView waistLabel;

  @NonNull
  public final TextView weekLabel;

  @NonNull
  public final TextView weekNum;

  @NonNull
  public final TextView weight;

  @NonNull
  public final ConstraintLayout weightFrame;

  @NonNull
  public final ImageView weightIcon;

  @NonNull
  public final TextView weightLabel;

  private ItemReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView breast, @NonNull ConstraintLayout breastFrame,
      @NonNull ImageView breastIcon, @NonNull TextView breastLabel,
      @NonNull TextView completionDate, @NonNull View divider, @NonNull TextView height,
      @NonNull ConstraintLayout heightFrame, @NonNull ImageView heightIcon,
      @NonNull TextView heightLabel, @NonNull ConstraintLayout itemContainer,
      @NonNull LinearLayout linearLayout2, @NonNull TextView thighs,
      @NonNull ConstraintLayout thighsFrame, @NonNull ImageView thighsIcon,
      @NonNull TextView thighsLabel, @NonNull TextView waist, @NonNull ConstraintLayout waistFrame,
      @NonNull ImageView waistIcon, @NonNull TextView waistLabel, @NonNull TextView weekLabel,
      @NonNull TextView weekNum, @NonNull TextView weight, @NonNull ConstraintLayout weightFrame,
      @NonNull ImageView weightIcon, @NonNull TextView weightLabel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.breast = breast;
    this.breastFrame = breastFrame;
    this.breastIcon = breastIcon;
    this.breastLabel = breastLabel;
    this.completionDate = completionDate;
    this.divider = divider;
    this.height = height;
    this.heightFrame = heightFrame;
    this.heightIcon = heightIcon;
    this.heightLabel = heightLabel;
    this.itemContainer = itemContainer;
    this.linearLayout2 = linearLayout2;
    this.thighs = thighs;
    this.thighsFrame = thighsFrame;
    this.thighsIcon = thighsIcon;
    this.thighsLabel = thighsLabel;
    this.waist = waist;
    this.waistFrame = waistFrame;
    this.waistIcon = waistIcon;
    this.waistLabel = waistLabel;
    this.weekLabel = weekLabel;
    this.weekNum = weekNum;
    this.weight = weight;
    this.weightFrame = weightFrame;
    this.weightIcon = weightIcon;
    this.weightLabel = weightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is detached, has no
    // LayoutParams from a parent, and the caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams while inflate
    // still returns the layout root; with true it would return the parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.item_report, parent, false);
    // Attaching is done by hand after inflation, so callers passing attachToParent true must also
    // pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated item_report view; rootView must be a ConstraintLayout, else the
   * itemContainer cast throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ItemReportBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and breaks out, id still holds the id of the
    // view that was missing.
    int id;
    // The labeled block is left either by the return at its end, on success, or by a break, which
    // falls through to the error code after it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if both breast and waist were
      // absent, only breast would be reported.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.breast;
      TextView breast = ViewBindings.findChildViewById(rootView, id);
      if (breast == null) {
        break missingId;
      }

      id = R.id.breastFrame;
      ConstraintLayout breastFrame = ViewBindings.findChildViewById(rootView, id);
      if (breastFrame == null) {
        break missingId;
      }

      id = R.id.breastIcon;
      ImageView breastIcon = ViewBindings.findChildViewById(rootView, id);
      if (breastIcon == null) {
        break missingId;
      }

      id = R.id.breastLabel;
      TextView breastLabel = ViewBindings.findChildViewById(rootView, id);
      if (breastLabel == null) {
        break missingId;
      }

      id = R.id.completionDate;
      TextView completionDate = ViewBindings.findChildViewById(rootView, id);
      if (completionDate == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.heightFrame;
      ConstraintLayout heightFrame = ViewBindings.findChildViewById(rootView, id);
      if (heightFrame == null) {
        break missingId;
      }

      id = R.id.heightIcon;
      ImageView heightIcon = ViewBindings.findChildViewById(rootView, id);
      if (heightIcon == null) {
        break missingId;
      }

      id = R.id.heightLabel;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      // The item container is the root view itself.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.thighs;
      TextView thighs = ViewBindings.findChildViewById(rootView, id);
      if (thighs == null) {
        break missingId;
      }

      id = R.id.thighsFrame;
      ConstraintLayout thighsFrame = ViewBindings.findChildViewById(rootView, id);
      if (thighsFrame == null) {
        break missingId;
      }

      id = R.id.thighsIcon;
      ImageView thighsIcon = ViewBindings.findChildViewById(rootView, id);
      if (thighsIcon == null) {
        break missingId;
      }

      id = R.id.thighsLabel;
      TextView thighsLabel = ViewBindings.findChildViewById(rootView, id);
      if (thighsLabel == null) {
        break missingId;
      }

      id = R.id.waist;
      TextView waist = ViewBindings.findChildViewById(rootView, id);
      if (waist == null) {
        break missingId;
      }

      id = R.id.waistFrame;
      ConstraintLayout waistFrame = ViewBindings.findChildViewById(rootView, id);
      if (waistFrame == null) {
        break missingId;
      }

      id = R.id.waistIcon;
      ImageView waistIcon = ViewBindings.findChildViewById(rootView, id);
      if (waistIcon == null) {
        break missingId;
      }

      id = R.id.waistLabel;
      TextView waistLabel = ViewBindings.findChildViewById(rootView, id);
      if (waistLabel == null) {
        break missingId;
      }

      id = R.id.weekLabel;
      TextView weekLabel = ViewBindings.findChildViewById(rootView, id);
      if (weekLabel == null) {
        break missingId;
      }

      id = R.id.weekNum;
      TextView weekNum = ViewBindings.findChildViewById(rootView, id);
      if (weekNum == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightFrame;
      ConstraintLayout weightFrame = ViewBindings.findChildViewById(rootView, id);
      if (weightFrame == null) {
        break missingId;
      }

      id = R.id.weightIcon;
      ImageView weightIcon = ViewBindings.findChildViewById(rootView, id);
      if (weightIcon == null) {
        break missingId;
      }

      id = R.id.weightLabel;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as itemContainer; this cast cannot fail
      // because the earlier cast to itemContainer already succeeded.
      return new ItemReportBinding((ConstraintLayout) rootView, arrow, breast, breastFrame,
          breastIcon, breastLabel, completionDate, divider, height, heightFrame, heightIcon,
          heightLabel, itemContainer, linearLayout2, thighs, thighsFrame, thighsIcon, thighsLabel,
          waist, waistFrame, waistIcon, waistLabel, weekLabel, weekNum, weight, weightFrame,
          weightIcon, weightLabel);
    }
    // Turns the numeric id into its package:type/name form for the message. For example, a missing
    // arrow view reports "pro.fendevan.goslim_dev:id/arrow".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path; the exception carries the resource name of the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
