/*
 * Binds the rank dialog layout to HkWallRankDialog.Builder. The constructor looks up each view by
 * id, stores it in the builder's fields, and attaches click listeners to five of them. All five
 * listeners forward to the one builder method onViewClicked. unbind undoes this by clearing the
 * builder fields and detaching those listeners. The object must be bound before unbind is called,
 * and unbind can run only once.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class HkWallRankDialog$Builder_ViewBinding<T extends HkWallRankDialog.Builder> implements Unbinder {
  /**
   * Holds the bound builder until unbind. A null value means the bindings are already cleared, and
   * unbind checks for exactly that.
   */
  protected T target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * builder's own fields are set to null.
   */
  private View ivCloseView;

  private View tvBtnView;

  private View rankRbDayView;

  private View rankRbWeekView;

  private View rankRbMonthView;

  public HkWallRankDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the layout lacks this id. The description
    // string names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener drops a click that arrives right after another one. Every clickable
    // view reaches the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn, "field 'mTvBtn' and method 'onViewClicked'");
    target.mTvBtn = finder.castView(view, R.id.tv_btn, "field 'mTvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_day, "field 'mRankRbDay' and method 'onViewClicked'");
    target.mRankRbDay = finder.castView(view, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    rankRbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_week, "field 'mRankRbWeek' and method 'onViewClicked'");
    target.mRankRbWeek = finder.castView(view, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    rankRbWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_month, "field 'mRankRbMonth' and method 'onViewClicked'");
    target.mRankRbMonth = finder.castView(view, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    rankRbMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The radio group and the recycler get no listener, so no view is stored for them and unbind
    // only nulls the builder fields.
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mWallRecycler = finder.findRequiredViewAsType(source, R.id.wall_recycler, "field 'mWallRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mTvBtn = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    target.mRankRg = null;
    target.mWallRecycler = null;

    // The anonymous listeners capture the builder, so detaching them drops the views' references
    // to it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    rankRbDayView.setOnClickListener(null);
    rankRbDayView = null;
    rankRbWeekView.setOnClickListener(null);
    rankRbWeekView = null;
    rankRbMonthView.setOnClickListener(null);
    rankRbMonthView = null;

    this.target = null;
  }
}
