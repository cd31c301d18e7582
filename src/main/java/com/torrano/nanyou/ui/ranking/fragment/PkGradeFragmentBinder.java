/*
 * Looks up a PkGradeFragment's list, refresh layout, three period radio buttons, their radio group
 * and two rank text views by id, and writes them into the fragment's fields. Clicks on each radio
 * button are routed to the fragment's onViewClicked along with the clicked view. unbind must
 * follow the constructor exactly once: it nulls the fragment fields, detaches the three click
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.torrano.nanyou.ui.ranking.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PkGradeFragmentBinder<T extends PkGradeFragment> implements Unbinder {
  protected T target;

  /**
   * The radio buttons are kept here as well as on the fragment so unbind can still remove their
   * listeners after the fragment fields are nulled.
   */
  private View viewRankRbDay;

  private View viewRankRbWeek;

  private View viewRankRbMonth;

  public PkGradeFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerPk = finder.findRequiredViewAsType(source, R.id.pk_rank_recycler, "field 'mRecyclerPk'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    // findRequiredView followed by castView is used because this view is both a field and a click
    // source; the description string names both for the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.rank_rb_day, "field 'mRankRbDay' and method 'onViewClicked'");
    target.mRankRbDay = finder.castView(view, R.id.rank_rb_day, "field 'mRankRbDay'", RadioButton.class);
    viewRankRbDay = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, and
    // passing v lets onViewClicked tell day, week and month apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_week, "field 'mRankRbWeek' and method 'onViewClicked'");
    target.mRankRbWeek = finder.castView(view, R.id.rank_rb_week, "field 'mRankRbWeek'", RadioButton.class);
    viewRankRbWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rank_rb_month, "field 'mRankRbMonth' and method 'onViewClicked'");
    target.mRankRbMonth = finder.castView(view, R.id.rank_rb_month, "field 'mRankRbMonth'", RadioButton.class);
    viewRankRbMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRankRg = finder.findRequiredViewAsType(source, R.id.rank_rg, "field 'mRankRg'", RadioGroup.class);
    target.mRankMyRank = finder.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'mRankMyRank'", TextView.class);
    target.mRankMyGrade = finder.findRequiredViewAsType(source, R.id.rank_my_grade, "field 'mRankMyGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerPk = null;
    target.mSwLayout = null;
    target.mRankRbDay = null;
    target.mRankRbWeek = null;
    target.mRankRbMonth = null;
    target.mRankRg = null;
    target.mRankMyRank = null;
    target.mRankMyGrade = null;

    viewRankRbDay.setOnClickListener(null);
    viewRankRbDay = null;
    viewRankRbWeek.setOnClickListener(null);
    viewRankRbWeek = null;
    viewRankRbMonth.setOnClickListener(null);
    viewRankRbMonth = null;

    this.target = null;
  }
}
