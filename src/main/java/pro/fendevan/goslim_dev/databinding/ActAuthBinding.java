/*
 * Holds typed references to the views of the act_auth layout, so callers reach the two text
 * fields, the three buttons and the images without their own findViewById calls. Callers can
 * inflate the layout through either inflate method, both of which end in bind. They can also hand
 * an already inflated tree straight to bind. bind builds the object only when every required child
 * is present; otherwise it throws, naming the first id it could not find.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class ActAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final ConstraintLayout authContainer;

  @NonNull
  public final ImageView bgBlur;

  @NonNull
  public final ImageView bgSharp;

  @NonNull
  public final Button buttonAuth;

  @NonNull
  public final Button buttonLostPass;

  @NonNull
  public final Button buttonRegistration;

  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText userMail;

  @NonNull
  public final EditText userPass;

  private ActAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull ConstraintLayout authContainer, @NonNull ImageView bgBlur,
      @NonNull ImageView bgSharp, @NonNull Button buttonAuth, @NonNull Button buttonLostPass,
      @NonNull Button buttonRegistration, @NonNull TextView textView, @NonNull EditText userMail,
      @NonNull EditText userPass) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.authContainer = authContainer;
    this.bgBlur = bgBlur;
    this.bgSharp = bgSharp;
    this.buttonAuth = buttonAuth;
    this.buttonLostPass = buttonLostPass;
    this.buttonRegistration = buttonRegistration;
    this.textView = textView;
    this.userMail = userMail;
    this.userPass = userPass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater builds the root's layout
    // params from the parent without adding the root to it. Adding is then done explicitly below.
    // When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.act_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      // authContainer is not looked up by id; it is the root view itself, so it, rootView and
      // getRoot all refer to the same object. This cast also requires the layout's root to be a
      // ConstraintLayout.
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

      id = R.id.buttonAuth;
      Button buttonAuth = ViewBindings.findChildViewById(rootView, id);
      if (buttonAuth == null) {
        break missingId;
      }

      id = R.id.buttonLostPass;
      Button buttonLostPass = ViewBindings.findChildViewById(rootView, id);
      if (buttonLostPass == null) {
        break missingId;
      }

      id = R.id.buttonRegistration;
      Button buttonRegistration = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegistration == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.userMail;
      EditText userMail = ViewBindings.findChildViewById(rootView, id);
      if (userMail == null) {
        break missingId;
      }

      id = R.id.userPass;
      EditText userPass = ViewBindings.findChildViewById(rootView, id);
      if (userPass == null) {
        break missingId;
      }

      return new ActAuthBinding((ConstraintLayout) rootView, appLogo, authContainer, bgBlur,
          bgSharp, buttonAuth, buttonLostPass, buttonRegistration, textView, userMail, userPass);
    }
    // id still holds the id whose lookup just failed, because each break comes straight after its
    // assignment. For example, with only the password field missing, the message ends with a
    // resource name of the form package:id/userPass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
