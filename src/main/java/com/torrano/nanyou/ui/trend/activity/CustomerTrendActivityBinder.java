/*
 * Wires CustomerTrendActivity's views. The constructor finds each id in source and stores the
 * return icon, title, list, refresh layout, release text, new-message button and top audio view in
 * the target's fields. Three of them get click listeners that call separate no-argument methods on
 * the target. Those three views are also remembered here so unbind can detach their listeners,
 * after which every bound field is null and further unbind calls throw.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

public class CustomerTrendActivityBinder<T extends CustomerTrendActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View tvReleaseView;

  private View btnNewMsgView;

  public CustomerTrendActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing iv_return reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, so the target cannot tell which view was tapped;
        // only iv_return is routed here.
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mCustomTrendRecycler = finder.findRequiredViewAsType(source, R.id.custom_trend_recycler, "field 'mCustomTrendRecycler'", RecyclerView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    // The handler name onRelseseClick must match the target's method exactly; renaming it there
    // breaks the call here until both agree.
    view = finder.findRequiredView(source, R.id.tv_release, "field 'mTvRelease' and method 'onRelseseClick'");
    target.mTvRelease = finder.castView(view, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelseseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_new_msg, "field 'mBtnNewMsg' and method 'onBtnNewClicked'");
    target.mBtnNewMsg = finder.castView(view, R.id.btn_new_msg, "field 'mBtnNewMsg'", Button.class);
    btnNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNewClicked();
      }
    });
    // mTopAudioView has no listener, so unbind only nulls its field and keeps no separate
    // reference for it.
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check stops a second pass from dereferencing the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mCustomTrendRecycler = null;
    target.mSwLayout = null;
    target.mTvRelease = null;
    target.mBtnNewMsg = null;
    target.mTopAudioView = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
    btnNewMsgView.setOnClickListener(null);
    btnNewMsgView = null;

    this.target = null;
  }
}
