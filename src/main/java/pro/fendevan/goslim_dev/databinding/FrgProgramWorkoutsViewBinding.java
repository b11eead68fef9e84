/*
 * Holds typed references to the workouts screen: a calendar, month header, expand icon, two
 * buttons in a container, a scroll area, a web view and an empty-state label, ten children in all.
 * It shares the ids of the menu binding's header, scroll, web and label views, but its calendar id
 * is workoutsCalendarView rather than calendarView. Construction goes through inflate into bind,
 * which resolves each id in order and either builds the instance or throws naming the first absent
 * id.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramWorkoutsViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so the layout's top element
   * must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnWeek and btnWorkout are bound as separate Buttons, and buttonsContainer is bound on its own
   * too, so removing the container from the layout makes bind fail even if both buttons stay.
   */
  @NonNull
  public final Button btnWeek;

  @NonNull
  public final Button btnWorkout;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final TextView monthName;

  @NonNull
  public final ConstraintLayout monthTitle;

  @NonNull
  public final ImageView rollout;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final WebView webView;

  /**
   * Unlike the menu binding's calendarView, this calendar is bound from R.id.workoutsCalendarView,
   * so code shared between the two screens cannot use the same field name.
   */
  @NonNull
  public final MaterialCalendarView workoutsCalendarView;

  /**
   * The constructor is private and is called only from bind once all ten lookups have succeeded,
   * so every public field is non-null on a returned instance.
   */
  private FrgProgramWorkoutsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnWeek, @NonNull Button btnWorkout, @NonNull LinearLayout buttonsContainer,
      @NonNull TextView emptyLabel, @NonNull TextView monthName,
      @NonNull ConstraintLayout monthTitle, @NonNull ImageView rollout,
      @NonNull ScrollView scrollContainer, @NonNull WebView webView,
      @NonNull MaterialCalendarView workoutsCalendarView) {
    this.rootView = rootView;
    this.btnWeek = btnWeek;
    this.btnWorkout = btnWorkout;
    this.buttonsContainer = buttonsContainer;
    this.emptyLabel = emptyLabel;
    this.monthName = monthName;
    this.monthTitle = monthTitle;
    this.rollout = rollout;
    this.scrollContainer = scrollContainer;
    this.webView = webView;
    this.workoutsCalendarView = workoutsCalendarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgProgramWorkoutsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added to the parent afterwards only when attachToParent is
   * true; with a null parent that path throws at addView.
   */
  @NonNull
  public static FrgProgramWorkoutsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_program_workouts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgProgramWorkoutsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set. For example, if both buttons are found
    // but buttonsContainer is missing, the message names buttonsContainer, and the calendar is
    // never looked up.
    missingId: {
      id = R.id.btnWeek;
      Button btnWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnWeek == null) {
        break missingId;
      }

      id = R.id.btnWorkout;
      Button btnWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkout == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.emptyLabel;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = R.id.monthName;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.monthTitle;
      ConstraintLayout monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      id = R.id.rollout;
      ImageView rollout = ViewBindings.findChildViewById(rootView, id);
      if (rollout == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.workoutsCalendarView;
      // As with every lookup here, a view found under this id but of another class throws a
      // ClassCastException at assignment rather than taking the missing-id path.
      MaterialCalendarView workoutsCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (workoutsCalendarView == null) {
        break missingId;
      }

      return new FrgProgramWorkoutsViewBinding((ConstraintLayout) rootView, btnWeek, btnWorkout,
          buttonsContainer, emptyLabel, monthName, monthTitle, rollout, scrollContainer, webView,
          workoutsCalendarView);
    }
    // getResourceName turns the int id into a name such as package:id/buttonsContainer; an id
    // unknown to the resources would throw from this call instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
