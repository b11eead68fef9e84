/*
 * Binds the views of the activity_personal_properties layout to typed, non-null fields. The
 * inflate overloads build that layout and pass its root to bind, which resolves each of 25 child
 * views by id in a fixed order and throws on the first one absent. The root must be a
 * ConstraintLayout, is cast only after every lookup succeeds, and is what getRoot returns. Fields
 * are final and set once, so a binding stays tied to the one view tree it was built from.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zires.switchsegmentedcontrol.ZiresSwitchSegmentedControl;

import pro.fendevan.goslim_dev.R;

public final class ActivityPersonalPropertiesBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the inflated root, distinct from box, which bind
   * finds below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText activityCoeff;

  @NonNull
  public final Button birthDate;

  @NonNull
  public final TextView birthDateLabel;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView excercises;

  @NonNull
  public final Spinner excercisesSpinner;

  @NonNull
  public final CheckBox feeding;

  @NonNull
  public final TextView goals;

  @NonNull
  public final Spinner goalsSpinner;

  @NonNull
  public final EditText height;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final TextView menuLabel;

  @NonNull
  public final Spinner menuSpinner;

  /**
   * The layout must declare this control class, or a subclass, under the metricSwitch id; any
   * other class fails the typed assignment in bind.
   */
  @NonNull
  public final ZiresSwitchSegmentedControl metricSwitch;

  @NonNull
  public final CheckBox pregnancy;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView trainLabel;

  @NonNull
  public final EditText weight;

  @NonNull
  public final TextView weightLabel;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null
   * before calling it.
   */
  private ActivityPersonalPropertiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText activityCoeff, @NonNull Button birthDate, @NonNull TextView birthDateLabel,
      @NonNull ConstraintLayout box, @NonNull ImageView close, @NonNull LinearLayout container,
      @NonNull TextView excercises, @NonNull Spinner excercisesSpinner, @NonNull CheckBox feeding,
      @NonNull TextView goals, @NonNull Spinner goalsSpinner, @NonNull EditText height,
      @NonNull TextView heightLabel, @NonNull LinearLayout menuContainer,
      @NonNull TextView menuLabel, @NonNull Spinner menuSpinner,
      @NonNull ZiresSwitchSegmentedControl metricSwitch, @NonNull CheckBox pregnancy,
      @NonNull ScrollView scroll, @NonNull TextView subTitle, @NonNull Button submit,
      @NonNull TextView title, @NonNull TextView trainLabel, @NonNull EditText weight,
      @NonNull TextView weightLabel) {
    this.rootView = rootView;
    this.activityCoeff = activityCoeff;
    this.birthDate = birthDate;
    this.birthDateLabel = birthDateLabel;
    this.box = box;
    this.close = close;
    this.container = container;
    this.excercises = excercises;
    this.excercisesSpinner = excercisesSpinner;
    this.feeding = feeding;
    this.goals = goals;
    this.goalsSpinner = goalsSpinner;
    this.height = height;
    this.heightLabel = heightLabel;
    this.menuContainer = menuContainer;
    this.menuLabel = menuLabel;
    this.menuSpinner = menuSpinner;
    this.metricSwitch = metricSwitch;
    this.pregnancy = pregnancy;
    this.scroll = scroll;
    this.subTitle = subTitle;
    this.submit = submit;
    this.title = title;
    this.trainLabel = trainLabel;
    this.weight = weight;
    this.weightLabel = weightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, so the call returns the layout root, not the parent,
    // and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_personal_properties, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalPropertiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves id set to the view that was not found, and code after the block relies on
    // that. Example: with activityCoeff present but birthDate absent, id exits as R.id.birthDate.
    missingId: {
      id = R.id.activityCoeff;
      // The generic lookup casts to the declared type at assignment, so a view with the right id
      // but another class throws ClassCastException rather than being reported as missing.
      EditText activityCoeff = ViewBindings.findChildViewById(rootView, id);
      if (activityCoeff == null) {
        break missingId;
      }

      id = R.id.birthDate;
      Button birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birthDateLabel;
      TextView birthDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLabel == null) {
        break missingId;
      }

      id = R.id.box;
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.excercises;
      TextView excercises = ViewBindings.findChildViewById(rootView, id);
      if (excercises == null) {
        break missingId;
      }

      // Some ids use underscore names that differ from their fields, so renaming excercisesSpinner
      // does not change the id it reads.
      id = R.id.excercises_spinner;
      Spinner excercisesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (excercisesSpinner == null) {
        break missingId;
      }

      id = R.id.feeding;
      CheckBox feeding = ViewBindings.findChildViewById(rootView, id);
      if (feeding == null) {
        break missingId;
      }

      id = R.id.goals;
      TextView goals = ViewBindings.findChildViewById(rootView, id);
      if (goals == null) {
        break missingId;
      }

      id = R.id.goals_spinner;
      Spinner goalsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (goalsSpinner == null) {
        break missingId;
      }

      id = R.id.height;
      EditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.heightLabel;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.menuLabel;
      TextView menuLabel = ViewBindings.findChildViewById(rootView, id);
      if (menuLabel == null) {
        break missingId;
      }

      id = R.id.menu_spinner;
      Spinner menuSpinner = ViewBindings.findChildViewById(rootView, id);
      if (menuSpinner == null) {
        break missingId;
      }

      id = R.id.metricSwitch;
      ZiresSwitchSegmentedControl metricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (metricSwitch == null) {
        break missingId;
      }

      id = R.id.pregnancy;
      CheckBox pregnancy = ViewBindings.findChildViewById(rootView, id);
      if (pregnancy == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trainLabel;
      TextView trainLabel = ViewBindings.findChildViewById(rootView, id);
      if (trainLabel == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.weightLabel;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      // Reached only after all 25 lookups succeed; the root cast comes last here, so a wrong root
      // type is reported only when no child view is missing.
      return new ActivityPersonalPropertiesBinding((ConstraintLayout) rootView, activityCoeff,
          birthDate, birthDateLabel, box, close, container, excercises, excercisesSpinner, feeding,
          goals, goalsSpinner, height, heightLabel, menuContainer, menuLabel, menuSpinner,
          metricSwitch, pregnancy, scroll, subTitle, submit, title, trainLabel, weight, weightLabel
          );
    }
    // Converts the id left by the break into its resource name, so the exception names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
