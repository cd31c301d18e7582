/*
 * Looks up the six views of the rank layout by id and stores them in the Builder's package-private
 * fields. findRequiredViewAsType fails when an id is missing or the view has another type.
 * unbind() clears those fields and drops the target.
 */
package com.torrano.nanyou.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TextViewCheckable;

public class RankDialog$Builder_ViewBinding<T extends RankDialog.Builder> implements Unbinder {
  protected T target;

  public RankDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The description string names the field in the error raised when the lookup fails.
    target.mTvRankAll = finder.findRequiredViewAsType(source, R.id.tv_rank_all, "field 'mTvRankAll'", TextViewCheckable.class);
    target.mTvRankMonth = finder.findRequiredViewAsType(source, R.id.tv_rank_month, "field 'mTvRankMonth'", TextViewCheckable.class);
    target.mTvRankWeek = finder.findRequiredViewAsType(source, R.id.tv_rank_week, "field 'mTvRankWeek'", TextViewCheckable.class);
    target.mTvRankDay = finder.findRequiredViewAsType(source, R.id.tv_rank_day, "field 'mTvRankDay'", TextViewCheckable.class);
    target.mIvClose = finder.findRequiredViewAsType(source, R.id.rank_iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRankAll = null;
    target.mTvRankMonth = null;
    target.mTvRankWeek = null;
    target.mTvRankDay = null;
    target.mIvClose = null;
    target.mTvTitle = null;

    // Dropping the target is what makes any later unbind call throw.
    this.target = null;
  }
}
