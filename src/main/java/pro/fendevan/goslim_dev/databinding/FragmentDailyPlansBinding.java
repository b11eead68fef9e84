/*
 * Binds the views of the fragment_daily_plans layout to typed, non-null fields. inflate builds the
 * layout and passes the root to bind. bind resolves eleven child views by id in a fixed order and
 * throws, naming the first absent one. Only after all succeed does it cast the root to
 * ConstraintLayout for getRoot.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FragmentDailyPlansBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView crFoods;

  @NonNull
  public final CardView crMenu;

  @NonNull
  public final CardView crTrains;

  @NonNull
  public final FrameLayout dailyFragments;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView icFoods;

  @NonNull
  public final ImageView icMenu;

  @NonNull
  public final ImageView icTrains;

  @NonNull
  public final TextView txFoods;

  @NonNull
  public final TextView txMenu;

  @NonNull
  public final TextView txTrains;

  /**
   * Private; bind is the only caller, and it passes references it has already checked for null.
   */
  private FragmentDailyPlansBinding(@NonNull ConstraintLayout rootView, @NonNull CardView crFoods,
      @NonNull CardView crMenu, @NonNull CardView crTrains, @NonNull FrameLayout dailyFragments,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView icFoods,
      @NonNull ImageView icMenu, @NonNull ImageView icTrains, @NonNull TextView txFoods,
      @NonNull TextView txMenu, @NonNull TextView txTrains) {
    this.rootView = rootView;
    this.crFoods = crFoods;
    this.crMenu = crMenu;
    this.crTrains = crTrains;
    this.dailyFragments = dailyFragments;
    this.horizontalScrollView = horizontalScrollView;
    this.icFoods = icFoods;
    this.icMenu = icMenu;
    this.icTrains = icTrains;
    this.txFoods = txFoods;
    this.txMenu = txMenu;
    this.txTrains = txTrains;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and without attaching it, so the root gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false so that inflate returns the layout root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_daily_plans, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyPlansBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id naming that view. Example: if the three cards and
    // dailyFragments exist but horizontalScrollView does not, id exits as
    // R.id.horizontalScrollView.
    missingId: {
      id = R.id.crFoods;
      CardView crFoods = ViewBindings.findChildViewById(rootView, id);
      if (crFoods == null) {
        break missingId;
      }

      id = R.id.crMenu;
      CardView crMenu = ViewBindings.findChildViewById(rootView, id);
      if (crMenu == null) {
        break missingId;
      }

      id = R.id.crTrains;
      CardView crTrains = ViewBindings.findChildViewById(rootView, id);
      if (crTrains == null) {
        break missingId;
      }

      id = R.id.dailyFragments;
      FrameLayout dailyFragments = ViewBindings.findChildViewById(rootView, id);
      if (dailyFragments == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.icFoods;
      ImageView icFoods = ViewBindings.findChildViewById(rootView, id);
      if (icFoods == null) {
        break missingId;
      }

      id = R.id.icMenu;
      ImageView icMenu = ViewBindings.findChildViewById(rootView, id);
      if (icMenu == null) {
        break missingId;
      }

      id = R.id.icTrains;
      ImageView icTrains = ViewBindings.findChildViewById(rootView, id);
      if (icTrains == null) {
        break missingId;
      }

      id = R.id.txFoods;
      TextView txFoods = ViewBindings.findChildViewById(rootView, id);
      if (txFoods == null) {
        break missingId;
      }

      id = R.id.txMenu;
      TextView txMenu = ViewBindings.findChildViewById(rootView, id);
      if (txMenu == null) {
        break missingId;
      }

      id = R.id.txTrains;
      TextView txTrains = ViewBindings.findChildViewById(rootView, id);
      if (txTrains == null) {
        break missingId;
      }

      // All eleven lookups passed; a root that is not a ConstraintLayout fails only at this cast.
      return new FragmentDailyPlansBinding((ConstraintLayout) rootView, crFoods, crMenu, crTrains,
          dailyFragments, horizontalScrollView, icFoods, icMenu, icTrains, txFoods, txMenu,
          txTrains);
    }
    // Resolves the leftover id to its resource name so the exception names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
