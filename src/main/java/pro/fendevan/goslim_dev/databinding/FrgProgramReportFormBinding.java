/*
 * Binds the report entry form layout to fifteen typed fields: nine EditText inputs, two TextView
 * labels, three ImageViews and one Button. The static inflate overloads inflate the layout and
 * pass its root to bind. bind checks each id in declaration order and either builds the binding
 * through the private constructor or throws on the first missing view. The fields are final and
 * set once, so a binding stays tied to the one view tree it was built from.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramReportFormBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to FrameLayout, so a layout whose top element is
   * another class fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText arm;

  @NonNull
  public final EditText breast;

  @NonNull
  public final TextView completionDate;

  @NonNull
  public final EditText height;

  @NonNull
  public final EditText leg;

  @NonNull
  public final EditText naveLine;

  /**
   * The three photo slots are separate fields rather than a collection, so code handling all of
   * them has to name photo0, photo1 and photo2 one by one.
   */
  @NonNull
  public final ImageView photo0;

  @NonNull
  public final ImageView photo1;

  @NonNull
  public final ImageView photo2;

  /**
   * This is the only Button in the form, and it is bound by type, so swapping it for a view that
   * is not a Button makes bind throw a ClassCastException.
   */
  @NonNull
  public final Button sendForm;

  @NonNull
  public final EditText thighs;

  @NonNull
  public final EditText underBreast;

  @NonNull
  public final EditText waist;

  @NonNull
  public final TextView weekNum;

  @NonNull
  public final EditText weight;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which reaches
   * this call only when all fifteen lookups succeed.
   */
  private FrgProgramReportFormBinding(@NonNull FrameLayout rootView, @NonNull EditText arm,
      @NonNull EditText breast, @NonNull TextView completionDate, @NonNull EditText height,
      @NonNull EditText leg, @NonNull EditText naveLine, @NonNull ImageView photo0,
      @NonNull ImageView photo1, @NonNull ImageView photo2, @NonNull Button sendForm,
      @NonNull EditText thighs, @NonNull EditText underBreast, @NonNull EditText waist,
      @NonNull TextView weekNum, @NonNull EditText weight) {
    this.rootView = rootView;
    this.arm = arm;
    this.breast = breast;
    this.completionDate = completionDate;
    this.height = height;
    this.leg = leg;
    this.naveLine = naveLine;
    this.photo0 = photo0;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.sendForm = sendForm;
    this.thighs = thighs;
    this.underBreast = underBreast;
    this.waist = waist;
    this.weekNum = weekNum;
    this.weight = weight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgProgramReportFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only for layout parameters, because attachToParent is fixed at
   * false there; attaching happens afterwards with addView. A null parent with attachToParent true
   * throws at parent.addView.
   */
  @NonNull
  public static FrgProgramReportFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_program_report_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgProgramReportFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // There are fifteen lookups, and the first null one ends the block. If arm through photo2 are
    // present but sendForm is absent, id holds R.id.sendForm and the message names that entry,
    // even if later views are also missing.
    missingId: {
      id = R.id.arm;
      // R.id constants are shared across layouts, so this same id is bound as a TextView in the
      // report view layout; here it must be an EditText or its subclass.
      EditText arm = ViewBindings.findChildViewById(rootView, id);
      if (arm == null) {
        break missingId;
      }

      id = R.id.breast;
      EditText breast = ViewBindings.findChildViewById(rootView, id);
      if (breast == null) {
        break missingId;
      }

      id = R.id.completionDate;
      TextView completionDate = ViewBindings.findChildViewById(rootView, id);
      if (completionDate == null) {
        break missingId;
      }

      id = R.id.height;
      EditText height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.leg;
      EditText leg = ViewBindings.findChildViewById(rootView, id);
      if (leg == null) {
        break missingId;
      }

      id = R.id.naveLine;
      EditText naveLine = ViewBindings.findChildViewById(rootView, id);
      if (naveLine == null) {
        break missingId;
      }

      id = R.id.photo0;
      ImageView photo0 = ViewBindings.findChildViewById(rootView, id);
      if (photo0 == null) {
        break missingId;
      }

      id = R.id.photo1;
      ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo2;
      ImageView photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.sendForm;
      Button sendForm = ViewBindings.findChildViewById(rootView, id);
      if (sendForm == null) {
        break missingId;
      }

      id = R.id.thighs;
      EditText thighs = ViewBindings.findChildViewById(rootView, id);
      if (thighs == null) {
        break missingId;
      }

      id = R.id.underBreast;
      EditText underBreast = ViewBindings.findChildViewById(rootView, id);
      if (underBreast == null) {
        break missingId;
      }

      id = R.id.waist;
      EditText waist = ViewBindings.findChildViewById(rootView, id);
      if (waist == null) {
        break missingId;
      }

      id = R.id.weekNum;
      TextView weekNum = ViewBindings.findChildViewById(rootView, id);
      if (weekNum == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root cast happens only after every child has been found, so a wrong root class shows
      // up as a ClassCastException and not as a missing-id message.
      return new FrgProgramReportFormBinding((FrameLayout) rootView, arm, breast, completionDate,
          height, leg, naveLine, photo0, photo1, photo2, sendForm, thighs, underBreast, waist,
          weekNum, weight);
    }
    // Only the id of the first failed lookup reaches the message, and the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
