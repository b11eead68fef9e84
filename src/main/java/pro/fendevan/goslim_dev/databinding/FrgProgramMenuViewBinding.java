/*
 * Holds direct references to the program menu layout's calendar, month header, expand icon, scroll
 * area, web view and empty-state label. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order. It then either builds the instance or throws, naming the
 * first id it could not find. Callers create a binding once, read the public fields, and hand
 * getRoot to whatever hosts the screen.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import pro.fendevan.goslim_dev.R;

public final class FrgProgramMenuViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to ConstraintLayout, so the layout's top
   * element must be of that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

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
   * The constructor is private, so within this class only bind creates instances, and it does so
   * only after every lookup has returned a non-null view.
   */
  private FrgProgramMenuViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull TextView emptyLabel,
      @NonNull TextView monthName, @NonNull ConstraintLayout monthTitle, @NonNull ImageView rollout,
      @NonNull ScrollView scrollContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.emptyLabel = emptyLabel;
    this.monthName = monthName;
    this.monthTitle = monthTitle;
    this.rollout = rollout;
    this.scrollContainer = scrollContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgProgramMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToParent false so the parent only supplies layout parameters,
   * and it is added here only when asked. When attachToParent is true, parent must be non-null or
   * parent.addView throws.
   */
  @NonNull
  public static FrgProgramMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frg_program_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgProgramMenuViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still set to the lookup that failed. For example, if
    // calendarView and emptyLabel are found but monthName is not, id is R.id.monthName when the
    // error path runs.
    missingId: {
      id = R.id.calendarView;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // an unrelated class causes a ClassCastException rather than a null.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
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

      return new FrgProgramMenuViewBinding((ConstraintLayout) rootView, calendarView, emptyLabel,
          monthName, monthTitle, rollout, scrollContainer, webView);
    }
    // getResourceName gives a qualified name of the form package:id/entry, for example ending in
    // id/monthName, and that name becomes the tail of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
