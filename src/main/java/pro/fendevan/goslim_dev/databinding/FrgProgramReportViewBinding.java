/*
 * Binds the report display layout to seventeen typed child views: fourteen TextViews and three
 * ImageViews under a FrameLayout root. It uses the same measurement, date, week and photo ids as
 * the form layout, but binds the measurement ids as TextView, so they come back as plain text
 * views rather than edit fields. The inflate overloads inflate the layout and pass the root to
 * bind. bind resolves each id in order and either returns a complete binding or throws naming the
 * first id that was not found.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramReportViewBinding implements ViewBinding {
  /**
   * Returned from getRoot; it is the view that inflate adds to the parent when asked, and bind
   * casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView arm;

  @NonNull
  public final TextView breast;

  @NonNull
  public final TextView completionDate;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView leg;

  @NonNull
  public final TextView naveLine;

  @NonNull
  public final ImageView photo0;

  @NonNull
  public final ImageView photo1;

  @NonNull
  public final ImageView photo2;

  /**
   * textView2, textView3 and textView4 are bound like the other views, so removing any of them
   * from the layout makes bind throw even if no caller reads them.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView thighs;

  @NonNull
  public final TextView underBreast;

  @NonNull
  public final TextView waist;

  @NonNull
  public final TextView weekNum;

  @NonNull
  public final TextView weight;

  /**
   * The constructor is private and takes the root plus seventeen views in the same order that bind
   * resolves them; adding a view means updating the field, this constructor and bind together.
   */
  private FrgProgramReportViewBinding(@NonNull FrameLayout rootView, @NonNull TextView arm,
      @NonNull TextView breast, @NonNull TextView completionDate, @NonNull TextView height,
      @NonNull TextView leg, @NonNull TextView naveLine, @NonNull ImageView photo0,
      @NonNull ImageView photo1, @NonNull ImageView photo2, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView thighs,
      @NonNull TextView underBreast, @NonNull TextView waist, @NonNull TextView weekNum,
      @NonNull TextView weight) {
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
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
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
  public static FrgProgramReportViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is not forwarded to inflate; the view is inflated detached and then added to
   * the parent only if requested. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static FrgProgramReportViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_program_report_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgProgramReportViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break sends control to the error path with id set to the failed lookup. For example, if
    // every view up to photo2 is found but textView2 is missing, the message names textView2, and
    // later lookups such as thighs are never attempted.
    missingId: {
      id = R.id.arm;
      // Only the TextView type is required, so an EditText with this id also passes, because
      // EditText extends TextView.
      TextView arm = ViewBindings.findChildViewById(rootView, id);
      if (arm == null) {
        break missingId;
      }

      id = R.id.breast;
      TextView breast = ViewBindings.findChildViewById(rootView, id);
      if (breast == null) {
        break missingId;
      }

      id = R.id.completionDate;
      TextView completionDate = ViewBindings.findChildViewById(rootView, id);
      if (completionDate == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.leg;
      TextView leg = ViewBindings.findChildViewById(rootView, id);
      if (leg == null) {
        break missingId;
      }

      id = R.id.naveLine;
      TextView naveLine = ViewBindings.findChildViewById(rootView, id);
      if (naveLine == null) {
        break missingId;
      }

      id = R.id.photo0;
      // The three photo ids match the form layout's, but nothing here checks their contents; bind
      // only requires that each exists and is an ImageView.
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

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.thighs;
      TextView thighs = ViewBindings.findChildViewById(rootView, id);
      if (thighs == null) {
        break missingId;
      }

      id = R.id.underBreast;
      TextView underBreast = ViewBindings.findChildViewById(rootView, id);
      if (underBreast == null) {
        break missingId;
      }

      id = R.id.waist;
      TextView waist = ViewBindings.findChildViewById(rootView, id);
      if (waist == null) {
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

      // Reached only when all seventeen lookups succeeded. Casting the root to FrameLayout is the
      // last check, so a root of another class throws here.
      return new FrgProgramReportViewBinding((FrameLayout) rootView, arm, breast, completionDate,
          height, leg, naveLine, photo0, photo1, photo2, textView2, textView3, textView4, thighs,
          underBreast, waist, weekNum, weight);
    }
    // getResourceName turns the failing int id into a qualified name such as package:id/textView2
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
