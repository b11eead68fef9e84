/*
 * Binds the reports list layout, whose only looked-up child is a RecyclerView, to a
 * ConstraintLayout root. inflate inflates the layout and calls bind, which finds that child by id.
 * bind either returns the binding or throws with the missing id's resource name.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramReportsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView reportsContainer;

  private FrgProgramReportsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView reportsContainer) {
    this.rootView = rootView;
    this.reportsContainer = reportsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgProgramReportsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only; the view is attached with addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FrgProgramReportsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_program_reports_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgProgramReportsListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // With a single lookup, the only failure that reaches the message path is a missing
    // reportsContainer, so the error always names that id.
    missingId: {
      id = R.id.reportsContainer;
      RecyclerView reportsContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportsContainer == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so binding a view tree whose root is another
      // class throws a ClassCastException instead of returning.
      return new FrgProgramReportsListBinding((ConstraintLayout) rootView, reportsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
