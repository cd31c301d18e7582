/*
 * Binds the back text, right text action, title, promotion list, next button and audio header into
 * the target activity. Three clickable views each call their own no-argument handler: the right
 * text calls onRightClicked(), the next button calls onNextClicked() and the return icon calls
 * onMIvReturnClicked(). The back text is bound with no listener. unbind() releases the six fields
 * and three listeners exactly once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

public class DynamicPromotionActivityBinder<T extends DynamicPromotionActivity> implements Unbinder {
  protected T target;

  /**
   * These three references exist only so unbind() can detach the listeners. The first two
   * duplicate activity fields, and the return icon has no field.
   */
  private View tvRightView;

  private View btnNextView;

  private View ivReturnView;

  public DynamicPromotionActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // mTvBack is bound to the view only. Taps on it are not routed to any handler by this binder.
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    // The description names both the field and its handler, so a missing tv_right reports both
    // dependents.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onRightClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerPromotion = finder.findRequiredViewAsType(source, R.id.recycler_promotion, "field 'mRecyclerPromotion'", RecyclerView.class);
    // The next button calls onNextClicked() without the view, so that handler cannot tell which
    // view was tapped.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    // Bound last. If any earlier required lookup throws, this listener is never installed.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind(). The first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRecyclerPromotion = null;
    target.mBtnNext = null;
    target.mTopAudioView = null;

    // Detached because each anonymous listener captures the target, which would otherwise stay
    // reachable through these views.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
