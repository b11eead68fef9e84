/*
 * Binds the item_message layout to typed fields: three TextViews and a nested ConstraintLayout,
 * msgContainer, under a ConstraintLayout root. inflate creates the tree, and bind resolves the
 * four children in order, throwing on the first one absent.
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

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView msgAuthor;

  /**
   * Looked up among the root's descendants, so this is a separate view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout msgContainer;

  @NonNull
  public final TextView msgDate;

  @NonNull
  public final TextView msgText;

  private ItemMessageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView msgAuthor,
      @NonNull ConstraintLayout msgContainer, @NonNull TextView msgDate,
      @NonNull TextView msgText) {
    this.rootView = rootView;
    this.msgAuthor = msgAuthor;
    this.msgContainer = msgContainer;
    this.msgDate = msgDate;
    this.msgText = msgText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.msgAuthor;
      TextView msgAuthor = ViewBindings.findChildViewById(rootView, id);
      if (msgAuthor == null) {
        break missingId;
      }

      id = R.id.msgContainer;
      // A view with this id must be a ConstraintLayout; any other type throws ClassCastException
      // at this assignment.
      ConstraintLayout msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.msgDate;
      TextView msgDate = ViewBindings.findChildViewById(rootView, id);
      if (msgDate == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      return new ItemMessageBinding((ConstraintLayout) rootView, msgAuthor, msgContainer, msgDate,
          msgText);
    }
    // For example, with msgAuthor present but msgContainer absent, id is R.id.msgContainer, and
    // msgDate and msgText are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
