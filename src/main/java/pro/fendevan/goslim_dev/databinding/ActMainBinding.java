/*
 * Exposes typed references to the 23 child views that act_main must contain. Among them are an
 * appcompat Toolbar, a FrameLayout named frgContainer, and several ConstraintLayout, ImageView,
 * TextView and plain View children. The inflate methods inflate the layout and hand the result to
 * bind; bind may also receive a tree inflated elsewhere. Creating the object is all or nothing:
 * bind returns a binding only when every child is found. Otherwise it throws, naming the first
 * missing id in the order it checks them.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pro.fendevan.goslim_dev.R;

/**
 * Every public field is final and set once in the private constructor, so a binding stays tied to
 * the views found when bind ran. Re-inflating the layout needs a new binding.
 */
public final class ActMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionLabel;

  @NonNull
  public final ImageView bfPersonalInfo;

  @NonNull
  public final ImageView bgProjects;

  @NonNull
  public final ImageView bgSoon;

  @NonNull
  public final ConstraintLayout chats;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final FrameLayout frgContainer;

  @NonNull
  public final ImageView icForum;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout personalInfo;

  @NonNull
  public final ConstraintLayout personalPrograms;

  @NonNull
  public final ImageView shadow;

  /**
   * splashPersonal, splashProjects and splashSoon are typed as plain View, so the layout may use
   * any view class for them.
   */
  @NonNull
  public final View splashPersonal;

  @NonNull
  public final View splashProjects;

  @NonNull
  public final View splashSoon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titlePersonal;

  @NonNull
  public final TextView titleProjects;

  @NonNull
  public final TextView titleSoon;

  /**
   * This is the androidx appcompat Toolbar, so the layout's toolbar element must be that class or
   * a subclass of it for bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  private ActMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appVersionLabel,
      @NonNull ImageView bfPersonalInfo, @NonNull ImageView bgProjects, @NonNull ImageView bgSoon,
      @NonNull ConstraintLayout chats, @NonNull ConstraintLayout contentContainer,
      @NonNull FrameLayout frgContainer, @NonNull ImageView icForum, @NonNull ImageView iconBack,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout personalInfo,
      @NonNull ConstraintLayout personalPrograms, @NonNull ImageView shadow,
      @NonNull View splashPersonal, @NonNull View splashProjects, @NonNull View splashSoon,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull TextView titlePersonal,
      @NonNull TextView titleProjects, @NonNull TextView titleSoon, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout toolbarContainer) {
    this.rootView = rootView;
    this.appVersionLabel = appVersionLabel;
    this.bfPersonalInfo = bfPersonalInfo;
    this.bgProjects = bgProjects;
    this.bgSoon = bgSoon;
    this.chats = chats;
    this.contentContainer = contentContainer;
    this.frgContainer = frgContainer;
    this.icForum = icForum;
    this.iconBack = iconBack;
    this.imageView2 = imageView2;
    this.personalInfo = personalInfo;
    this.personalPrograms = personalPrograms;
    this.shadow = shadow;
    this.splashPersonal = splashPersonal;
    this.splashProjects = splashProjects;
    this.splashSoon = splashSoon;
    this.subtitle = subtitle;
    this.title = title;
    this.titlePersonal = titlePersonal;
    this.titleProjects = titleProjects;
    this.titleSoon = titleSoon;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach set to false, so the parent only shapes the root's layout
    // params. The explicit addView below then attaches the root when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.act_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search the tree beneath rootView, so each id may sit at any depth inside it rather
   * than only among the root's direct children.
   */
  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Children are checked in declaration order, from appVersionLabel to toolbarContainer, and the
    // first failure ends the search. For example, if both chats and title are missing, the message
    // names chats, because chats is checked earlier.
    missingId: {
      id = R.id.appVersionLabel;
      TextView appVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (appVersionLabel == null) {
        break missingId;
      }

      id = R.id.bfPersonalInfo;
      ImageView bfPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (bfPersonalInfo == null) {
        break missingId;
      }

      id = R.id.bgProjects;
      ImageView bgProjects = ViewBindings.findChildViewById(rootView, id);
      if (bgProjects == null) {
        break missingId;
      }

      id = R.id.bgSoon;
      ImageView bgSoon = ViewBindings.findChildViewById(rootView, id);
      if (bgSoon == null) {
        break missingId;
      }

      id = R.id.chats;
      ConstraintLayout chats = ViewBindings.findChildViewById(rootView, id);
      if (chats == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.frgContainer;
      FrameLayout frgContainer = ViewBindings.findChildViewById(rootView, id);
      if (frgContainer == null) {
        break missingId;
      }

      id = R.id.icForum;
      ImageView icForum = ViewBindings.findChildViewById(rootView, id);
      if (icForum == null) {
        break missingId;
      }

      id = R.id.iconBack;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.personalInfo;
      ConstraintLayout personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.personalPrograms;
      ConstraintLayout personalPrograms = ViewBindings.findChildViewById(rootView, id);
      if (personalPrograms == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.splashPersonal;
      // Lookups typed as View can fail only when the view is absent. The other lookups can also
      // fail when their id belongs to an incompatible class; that raises a ClassCastException,
      // which is not caught and so never reaches the missing-id message.
      View splashPersonal = ViewBindings.findChildViewById(rootView, id);
      if (splashPersonal == null) {
        break missingId;
      }

      id = R.id.splashProjects;
      View splashProjects = ViewBindings.findChildViewById(rootView, id);
      if (splashProjects == null) {
        break missingId;
      }

      id = R.id.splashSoon;
      View splashSoon = ViewBindings.findChildViewById(rootView, id);
      if (splashSoon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titlePersonal;
      TextView titlePersonal = ViewBindings.findChildViewById(rootView, id);
      if (titlePersonal == null) {
        break missingId;
      }

      id = R.id.titleProjects;
      TextView titleProjects = ViewBindings.findChildViewById(rootView, id);
      if (titleProjects == null) {
        break missingId;
      }

      id = R.id.titleSoon;
      TextView titleSoon = ViewBindings.findChildViewById(rootView, id);
      if (titleSoon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all 23 lookups have succeeded. A layout whose root is
      // not a ConstraintLayout therefore fails with ClassCastException rather than with the
      // missing-id message.
      return new ActMainBinding((ConstraintLayout) rootView, appVersionLabel, bfPersonalInfo,
          bgProjects, bgSoon, chats, contentContainer, frgContainer, icForum, iconBack, imageView2,
          personalInfo, personalPrograms, shadow, splashPersonal, splashProjects, splashSoon,
          subtitle, title, titlePersonal, titleProjects, titleSoon, toolbar, toolbarContainer);
    }
    // id holds the id whose lookup just failed, and getResourceName turns it into a readable name
    // such as one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
