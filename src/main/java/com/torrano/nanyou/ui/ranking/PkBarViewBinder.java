/*
 * Binds the four views of a PkBarView (two CardView bars and two coin TextViews) to its fields by
 * resource id, and clears them again. The constructor fails if any required view is absent; unbind
 * nulls the fields and may run only once.
 */
package com.torrano.nanyou.ui.ranking;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PkBarViewBinder<T extends PkBarView> implements Unbinder {
  protected T target;

  public PkBarViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mLeftBar = finder.findRequiredViewAsType(source, R.id.left_bar, "field 'mLeftBar'", CardView.class);
    target.mRightBar = finder.findRequiredViewAsType(source, R.id.right_bar, "field 'mRightBar'", CardView.class);
    target.mTvLeftCoin = finder.findRequiredViewAsType(source, R.id.tv_left_coin, "field 'mTvLeftCoin'", TextView.class);
    target.mTvRightCoin = finder.findRequiredViewAsType(source, R.id.tv_right_coin, "field 'mTvRightCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftBar = null;
    target.mRightBar = null;
    target.mTvLeftCoin = null;
    target.mTvRightCoin = null;

    this.target = null;
  }
}
