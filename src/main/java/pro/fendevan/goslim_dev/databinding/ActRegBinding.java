/*
 * Binds the views of the act_reg layout to typed, non-null fields, so callers can reach them
 * without repeated lookups. Either inflate overload builds the tree from R.layout.act_reg and
 * hands its root to bind. bind looks up each child by id in a fixed order and stops at the first
 * one that is absent. The root must be a ConstraintLayout: getRoot returns it, and it also fills
 * authContainer. A binding holds only references taken once at bind time, so it stays tied to that
 * one view tree.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pro.fendevan.goslim_dev.R;

/**
 * Every field is final and set once by the private constructor, so a binding never switches to
 * views from another inflation.
 */
public final class ActRegBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind stores the same object here and in
   * authContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  /**
   * Not found by id: bind casts the root view itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout authContainer;

  @NonNull
  public final ImageView bgBlur;

  @NonNull
  public final ImageView bgSharp;

  @NonNull
  public final Button buttonGoBack;

  @NonNull
  public final Button buttonReg;

  @NonNull
  public final RadioButton female;

  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final TextInputLayout layoutTextInput;

  @NonNull
  public final TextInputLayout layoutTextInput2;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final TextView userCountry;

  @NonNull
  public final TextInputEditText userFirstName;

  @NonNull
  public final TextInputLayout userFirstNameLayout;

  @NonNull
  public final TextInputEditText userLastName;

  @NonNull
  public final TextInputLayout userLastNameLayout;

  @NonNull
  public final TextInputEditText userMail;

  @NonNull
  public final TextInputLayout userMailLayout;

  @NonNull
  public final TextInputEditText userPass1;

  @NonNull
  public final TextInputEditText userPass2;

  @NonNull
  public final TextInputEditText userPhone;

  @NonNull
  public final TextInputLayout userPhoneLayout;

  /**
   * Private, so bind is the only way to get an instance; it stores the references without checks
   * because bind has already rejected every null.
   */
  private ActRegBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull ConstraintLayout authContainer, @NonNull ImageView bgBlur,
      @NonNull ImageView bgSharp, @NonNull Button buttonGoBack, @NonNull Button buttonReg,
      @NonNull RadioButton female, @NonNull RadioGroup gender,
      @NonNull TextInputLayout layoutTextInput, @NonNull TextInputLayout layoutTextInput2,
      @NonNull RadioButton male, @NonNull TextView userCountry,
      @NonNull TextInputEditText userFirstName, @NonNull TextInputLayout userFirstNameLayout,
      @NonNull TextInputEditText userLastName, @NonNull TextInputLayout userLastNameLayout,
      @NonNull TextInputEditText userMail, @NonNull TextInputLayout userMailLayout,
      @NonNull TextInputEditText userPass1, @NonNull TextInputEditText userPass2,
      @NonNull TextInputEditText userPhone, @NonNull TextInputLayout userPhoneLayout) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.authContainer = authContainer;
    this.bgBlur = bgBlur;
    this.bgSharp = bgSharp;
    this.buttonGoBack = buttonGoBack;
    this.buttonReg = buttonReg;
    this.female = female;
    this.gender = gender;
    this.layoutTextInput = layoutTextInput;
    this.layoutTextInput2 = layoutTextInput2;
    this.male = male;
    this.userCountry = userCountry;
    this.userFirstName = userFirstName;
    this.userFirstNameLayout = userFirstNameLayout;
    this.userLastName = userLastName;
    this.userLastNameLayout = userLastNameLayout;
    this.userMail = userMail;
    this.userMailLayout = userMailLayout;
    this.userPass1 = userPass1;
    this.userPass2 = userPass2;
    this.userPhone = userPhone;
    this.userPhoneLayout = userPhoneLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so the parent only supplies layout params
    // and inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.act_reg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRegBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, and only a
    // full pass reaches the return inside it. Example: if appLogo and bgBlur exist but bgSharp
    // does not, the block exits at the third check with id equal to R.id.bgSharp.
    missingId: {
      id = R.id.appLogo;
      // findChildViewById searches below rootView, not rootView itself, and yields null when
      // nothing matches, which each null check catches; a match of another class fails the typed
      // assignment with ClassCastException instead.
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // This cast follows the appLogo check. A root that is not a ConstraintLayout therefore
      // throws ClassCastException only when appLogo was found; when appLogo is absent, the
      // missing-view exception comes first.
      ConstraintLayout authContainer = (ConstraintLayout) rootView;

      id = R.id.bgBlur;
      ImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.bgSharp;
      ImageView bgSharp = ViewBindings.findChildViewById(rootView, id);
      if (bgSharp == null) {
        break missingId;
      }

      id = R.id.buttonGoBack;
      Button buttonGoBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoBack == null) {
        break missingId;
      }

      id = R.id.buttonReg;
      Button buttonReg = ViewBindings.findChildViewById(rootView, id);
      if (buttonReg == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.gender;
      RadioGroup gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.layoutTextInput;
      TextInputLayout layoutTextInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInput == null) {
        break missingId;
      }

      id = R.id.layoutTextInput2;
      TextInputLayout layoutTextInput2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextInput2 == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.userCountry;
      TextView userCountry = ViewBindings.findChildViewById(rootView, id);
      if (userCountry == null) {
        break missingId;
      }

      id = R.id.userFirstName;
      TextInputEditText userFirstName = ViewBindings.findChildViewById(rootView, id);
      if (userFirstName == null) {
        break missingId;
      }

      id = R.id.userFirstNameLayout;
      TextInputLayout userFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userFirstNameLayout == null) {
        break missingId;
      }

      id = R.id.userLastName;
      TextInputEditText userLastName = ViewBindings.findChildViewById(rootView, id);
      if (userLastName == null) {
        break missingId;
      }

      id = R.id.userLastNameLayout;
      TextInputLayout userLastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLastNameLayout == null) {
        break missingId;
      }

      id = R.id.userMail;
      TextInputEditText userMail = ViewBindings.findChildViewById(rootView, id);
      if (userMail == null) {
        break missingId;
      }

      id = R.id.userMailLayout;
      TextInputLayout userMailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMailLayout == null) {
        break missingId;
      }

      id = R.id.userPass1;
      TextInputEditText userPass1 = ViewBindings.findChildViewById(rootView, id);
      if (userPass1 == null) {
        break missingId;
      }

      id = R.id.userPass2;
      TextInputEditText userPass2 = ViewBindings.findChildViewById(rootView, id);
      if (userPass2 == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextInputEditText userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.userPhoneLayout;
      TextInputLayout userPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneLayout == null) {
        break missingId;
      }

      // Reached only when all 21 id lookups succeeded; rootView is cast again and passed both as
      // the root and as authContainer.
      return new ActRegBinding((ConstraintLayout) rootView, appLogo, authContainer, bgBlur, bgSharp,
          buttonGoBack, buttonReg, female, gender, layoutTextInput, layoutTextInput2, male,
          userCountry, userFirstName, userFirstNameLayout, userLastName, userLastNameLayout,
          userMail, userMailLayout, userPass1, userPass2, userPhone, userPhoneLayout);
    }
    // Turns the id left by the break into its full resource name, so the message identifies the
    // element. Only the first missing view in lookup order is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
