/*
 * Binds PkMarketActivity's four annotated views by resource id and routes clicks on the back image
 * and the right-hand text to its onViewClicked. unbind nulls those fields, detaches both listeners
 * and clears the target, and it throws if called again. The two clickable views are held in their
 * own fields solely so unbind can remove their listeners.
 */
package com.torrano.nanyou.ui.ranking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class PkMarketActivityBinder<T extends PkMarketActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View tvRightView;

  public PkMarketActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Looked up as a View so that one lookup serves both the typed field and the click listener; a
    // missing view throws, with this description in the message.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPkIndicator = finder.findRequiredViewAsType(source, R.id.pk_indicator, "field 'mPkIndicator'", MagicIndicator.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // Debounced like the back button; both feed the same onViewClicked, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVpContainer = finder.findRequiredViewAsType(source, R.id.vp_container, "field 'mVpContainer'", LazyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mPkIndicator = null;
    target.mTvRight = null;
    target.mVpContainer = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
