/*
 * Binds the title, audio header, tab indicator and lazy view pager into the target activity, and
 * sends return-icon taps to onViewClicked() with no arguments. Linking the tabs to the pager is
 * left to the activity. unbind() clears the four fields and the one listener, and throws if called
 * a second time.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;

public class DynamicPromotionHistoryActivityBinder<T extends DynamicPromotionHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * The return icon is this binder's only clickable view and has no activity field, so this
   * reference is what unbind() uses to detach it.
   */
  private View ivReturnView;

  public DynamicPromotionHistoryActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    // The tab indicator and pager are required views with project-specific types, so each lookup
    // throws unless the layout uses exactly those classes.
    target.mCommentTab = finder.findRequiredViewAsType(source, R.id.comment_tab, "field 'mCommentTab'", MagicIndicator.class);
    target.mOrderViewpager = finder.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mOrderViewpager'", LazyViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTopAudioView = null;
    target.mCommentTab = null;
    target.mOrderViewpager = null;

    // Removing the listener releases the captured target before the binder drops its own
    // reference.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
