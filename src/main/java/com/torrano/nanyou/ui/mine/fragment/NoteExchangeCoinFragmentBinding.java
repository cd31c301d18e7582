/*
 * Binds a NoteExchangeCoinFragment's tab indicator and pager fields to views found through the
 * Finder, and nulls both again in unbind, which may run only once.
 */
package com.torrano.nanyou.ui.mine.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class NoteExchangeCoinFragmentBinding<T extends NoteExchangeCoinFragment> implements Unbinder {
  protected T target;

  /**
   * Both lookups are required, so a missing id or a wrong view type throws. No listeners are
   * attached, so unbind has only these two fields to clear.
   */
  public NoteExchangeCoinFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCommentTab = null;
    target.mOrderViewpager = null;

    this.target = null;
  }
}
