/*
 * Wires a DialogCalendar.Builder to its layout. The constructor looks up each required view by id,
 * casts it into the builder's package-visible fields, and routes clicks on the previous, next,
 * negative and positive views to the builder's onViewClicked. It keeps its own references to the
 * four clickable views so unbind() can detach their listeners after clearing the builder's fields.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.calendarview.weiget.CalendarView;

/**
 * Set to null by unbind(). That null is how a second unbind() is detected.
 */
public class DialogCalendar$Builder_ViewBinding<T extends DialogCalendar.Builder> implements Unbinder {
  protected T target;

  /**
   * This and the three fields below are held only so unbind() can remove the click listeners.
   */
  private View lastClickView;

  private View nextClickView;

  private View negativeClickView;

  private View positiveClickView;

  public DialogCalendar$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, so the inflated layout must
    // contain all six ids. The description string names the field and the method in that error.
    view = finder.findRequiredView(source, R.id.iv_last, "field 'mIvLast' and method 'onViewClicked'");
    target.mIvLast = finder.castView(view, R.id.iv_last, "field 'mIvLast'", ImageView.class);
    lastClickView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives while an earlier one
    // is still being handled, so rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onViewClicked'");
    target.mIvNext = finder.castView(view, R.id.iv_next, "field 'mIvNext'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCalendar = finder.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CalendarView.class);
    view = finder.findRequiredView(source, R.id.dialog_negative, "field 'mDialogNegative' and method 'onViewClicked'");
    target.mDialogNegative = finder.castView(view, R.id.dialog_negative, "field 'mDialogNegative'", Button.class);
    negativeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_positive, "field 'mDialogPositive' and method 'onViewClicked'");
    target.mDialogPositive = finder.castView(view, R.id.dialog_positive, "field 'mDialogPositive'", Button.class);
    positiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLast = null;
    target.mTitle = null;
    target.mIvNext = null;
    target.mCalendar = null;
    target.mDialogNegative = null;
    target.mDialogPositive = null;

    // Removing the listeners drops the anonymous classes' references to the builder, so the views
    // no longer keep it alive.
    lastClickView.setOnClickListener(null);
    lastClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    negativeClickView.setOnClickListener(null);
    negativeClickView = null;
    positiveClickView.setOnClickListener(null);
    positiveClickView = null;

    this.target = null;
  }
}
