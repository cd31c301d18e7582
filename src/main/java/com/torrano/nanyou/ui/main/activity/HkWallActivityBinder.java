/*
 * Binds the views of a HkWallActivity layout to the activity's fields and routes its clicks back
 * to the activity. The constructor looks up each view in source through finder and stores a typed
 * reference on target. It also gives nine views a debounced listener that calls
 * target.onViewClicked with the clicked view, so the activity must tell them apart by id. unbind
 * reverses all of this and works once per binder.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.gongwen.marqueen.SimpleMarqueeView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Typed on T so the same binder fills the inherited fields of HkWallActivity or of any subclass of
 * it.
 */
public class HkWallActivityBinder<T extends HkWallActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is what marks the binder
   * as already unbound.
   */
  protected T target;

  /**
   * Each View field here keeps a view that got a click listener, so unbind can detach it. Four of
   * them (musicView, rankView, hkWallAllView, sendDamuView) have no matching field on target and
   * are reachable only through these.
   */
  private View returnView;

  private View iWantWallView;

  private View letItWallView;

  private View togetherWallView;

  private View historyView;

  private View musicView;

  private View rankView;

  private View hkWallAllView;

  private View sendDamuView;

  /**
   * target is final because every anonymous listener below captures it; finder decides how source
   * is searched for each id.
   */
  public HkWallActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is absent or the view is
    // not of the given class; the quoted text names the field in that error.
    target.mLayoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mSimpleMarqueeView = finder.findRequiredViewAsType(source, R.id.wall_simplemarqueeview, "field 'mSimpleMarqueeView'", SimpleMarqueeView.class);
    target.mEdtInput = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
    target.mDanmakuView = finder.findRequiredViewAsType(source, R.id.bili_danmu, "field 'mDanmakuView'", DanmakuView.class);
    target.mFrameRcvContainer = finder.findRequiredViewAsType(source, R.id.fl_rec_container, "field 'mFrameRcvContainer'", FrameLayout.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener share one instance. The description names both uses.
    View view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    // DebouncingOnClickListener filters taps that repeat too quickly, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCurrentNum = finder.findRequiredViewAsType(source, R.id.tv_current_num, "field 'mTvCurrentNum'", TextView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", FrameLayout.class);
    target.mIvHeaderBg = finder.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'mIvHeaderBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_i_want_wall, "field 'mIvIWantWall' and method 'onViewClicked'");
    target.mIvIWantWall = finder.castView(view, R.id.iv_i_want_wall, "field 'mIvIWantWall'", ImageView.class);
    iWantWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_let_it_wall, "field 'mIvLetItWall' and method 'onViewClicked'");
    target.mIvLetItWall = finder.castView(view, R.id.iv_let_it_wall, "field 'mIvLetItWall'", ImageView.class);
    letItWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_together_wall, "field 'mIvTogetherWall' and method 'onViewClicked'");
    target.mIvTogetherWall = finder.castView(view, R.id.iv_together_wall, "field 'mIvTogetherWall'", ImageView.class);
    togetherWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFrameLayout = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mHkWallRecycler = finder.findRequiredViewAsType(source, R.id.hk_item_recycler, "field 'mHkWallRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_history, "field 'mIvHistory' and method 'onViewClicked'");
    target.mIvHistory = finder.castView(view, R.id.iv_history, "field 'mIvHistory'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mRecyclerHistory = finder.findRequiredViewAsType(source, R.id.recycler_history, "field 'mRecyclerHistory'", RecyclerView.class);
    target.mLayoutHistory = finder.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", FrameLayout.class);
    // From here on the views only receive listeners and set no field on target, so plain
    // findRequiredView is used and nothing is cast.
    view = finder.findRequiredView(source, R.id.iv_music, "method 'onViewClicked'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_rank, "method 'onViewClicked'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hk_wall_all, "method 'onViewClicked'");
    hkWallAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send_damu, "method 'onViewClicked'");
    sendDamuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call lands here, because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutBottom = null;
    target.mSimpleMarqueeView = null;
    target.mEdtInput = null;
    target.mDanmakuView = null;
    target.mFrameRcvContainer = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvCurrentNum = null;
    target.mRlLayout = null;
    target.mIvHeaderBg = null;
    target.mIvIWantWall = null;
    target.mIvLetItWall = null;
    target.mIvTogetherWall = null;
    target.mFrameLayout = null;
    target.mHkWallRecycler = null;
    target.mIvHistory = null;
    target.mSwLayout = null;
    target.mRecyclerHistory = null;
    target.mLayoutHistory = null;

    // No null checks are needed: a binder exists only if its constructor finished, and that
    // assigns all nine listener views.
    returnView.setOnClickListener(null);
    returnView = null;
    iWantWallView.setOnClickListener(null);
    iWantWallView = null;
    letItWallView.setOnClickListener(null);
    letItWallView = null;
    togetherWallView.setOnClickListener(null);
    togetherWallView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    hkWallAllView.setOnClickListener(null);
    hkWallAllView = null;
    sendDamuView.setOnClickListener(null);
    sendDamuView = null;

    // Clearing target last makes the guard above reject any later call.
    this.target = null;
  }
}
