/*
 * Fills an AudioRecordTestActivity's view fields from its layout and routes clicks on ten of those
 * views to the activity's onViewClicked(View). unbind clears the fields, removes those listeners
 * and drops the binder's own view references. The constructor finds each view through the Finder
 * by resource id in source. For clickable views it assigns the shared local view first, then casts
 * it into the target field and attaches a listener. Because every click goes to one handler, the
 * activity must tell the views apart by id. A binder can be unbound once.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.RippleDiffuse;

public class AudioRecordTestActivityBinder<T extends AudioRecordTestActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and a later unbind throws because of that.
   */
  protected T target;

  /**
   * The cancel view gets no target field, so this is the only place its reference is held for
   * unbind.
   */
  private View cancelView;

  /**
   * These private references exist so unbind can detach each click listener. They are not needed
   * to reach the views from the activity.
   */
  private View restartTextView;

  private View bgAudioControlView;

  private View restartIconView;

  private View controlView;

  private View completeIconView;

  private View completeTextView;

  private View bgContainerView;

  private View recTipView;

  private View recWebView;

  /**
   * Every lookup is required: if source lacks one of these ids, or a view is not the expected
   * class, the Finder throws while the binder is being built.
   */
  public AudioRecordTestActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds the current clickable view between its lookup, its cast into the target field and the
    // listener attachment.
    View view;
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl' and method 'onViewClicked'");
    target.mIvBgAudioControl = finder.castView(view, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl'", ImageView.class);
    bgAudioControlView = view;
    // The debouncing listener drops clicks on any debouncing listener until a runnable it posts to
    // the main thread has run. A quick tap on two of these views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener here, and the binder keeps no extra
    // reference to them.
    target.mBgAudioName = finder.findRequiredViewAsType(source, R.id.bg_audio_name, "field 'mBgAudioName'", TextView.class);
    target.mTvRecIngTip = finder.findRequiredViewAsType(source, R.id.tv_rec_ing_tip, "field 'mTvRecIngTip'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_bg_container, "field 'mRlBgContainer' and method 'onViewClicked'");
    target.mRlBgContainer = finder.castView(view, R.id.rl_bg_container, "field 'mRlBgContainer'", RelativeLayout.class);
    bgContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBg = finder.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    // The seek bar and progress text are only bound; no change listener is set on them in this
    // binder.
    target.mSkBar = finder.findRequiredViewAsType(source, R.id.sk_bar, "field 'mSkBar'", SeekBar.class);
    target.mTvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvRecTime = finder.findRequiredViewAsType(source, R.id.tv_rec_time, "field 'mTvRecTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_restart, "field 'mIvRestart' and method 'onViewClicked'");
    target.mIvRestart = finder.castView(view, R.id.iv_restart, "field 'mIvRestart'", ImageView.class);
    restartIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_restart, "field 'mTvRestart' and method 'onViewClicked'");
    target.mTvRestart = finder.castView(view, R.id.tv_restart, "field 'mTvRestart'", TextView.class);
    restartTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rp_control, "field 'mRpControl' and method 'onViewClicked'");
    target.mRpControl = finder.castView(view, R.id.rp_control, "field 'mRpControl'", RippleDiffuse.class);
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'mIvComplete' and method 'onViewClicked'");
    target.mIvComplete = finder.castView(view, R.id.iv_complete, "field 'mIvComplete'", ImageView.class);
    completeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    completeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The record tip and web text views are clickable too, and they share the same
    // onViewClicked(View) handler.
    view = finder.findRequiredView(source, R.id.tv_rec_tip, "field 'mTvRecTip' and method 'onViewClicked'");
    target.mTvRecTip = finder.castView(view, R.id.tv_rec_tip, "field 'mTvRecTip'", TextView.class);
    recTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rec_web, "field 'mTvRecWeb' and method 'onViewClicked'");
    target.mTvRecWeb = finder.castView(view, R.id.tv_rec_web, "field 'mTvRecWeb'", TextView.class);
    recWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These field names differ from their ids: mTvStatus takes tv_center_status and
    // mIvRecordStatus takes iv_center_status.
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_center_status, "field 'mTvStatus'", TextView.class);
    target.mIvRecordStatus = finder.findRequiredViewAsType(source, R.id.iv_center_status, "field 'mIvRecordStatus'", ImageView.class);
    // Bound for its click alone; the description names only the method because no field is
    // written.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the target's fields are cleared before this.target is nulled.
    T target = this.target;
    // The guard works only because this.target is nulled at the end of every successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all nineteen fields set by the constructor, so any later activity code that reads them
    // sees null.
    target.mIvBg = null;
    target.mIvHeader = null;
    target.mIvBgAudioControl = null;
    target.mBgAudioName = null;
    target.mTvRecIngTip = null;
    target.mRlBgContainer = null;
    target.mTvBg = null;
    target.mSkBar = null;
    target.mTvProgress = null;
    target.mTvRecTime = null;
    target.mIvRestart = null;
    target.mTvRestart = null;
    target.mRpControl = null;
    target.mIvComplete = null;
    target.mTvComplete = null;
    target.mTvRecTip = null;
    target.mTvRecWeb = null;
    target.mTvStatus = null;
    target.mIvRecordStatus = null;

    // The listeners capture target. Removing them before dropping each view reference stops a view
    // from keeping the activity reachable through its click listener.
    bgAudioControlView.setOnClickListener(null);
    bgAudioControlView = null;
    bgContainerView.setOnClickListener(null);
    bgContainerView = null;
    restartIconView.setOnClickListener(null);
    restartIconView = null;
    restartTextView.setOnClickListener(null);
    restartTextView = null;
    controlView.setOnClickListener(null);
    controlView = null;
    completeIconView.setOnClickListener(null);
    completeIconView = null;
    completeTextView.setOnClickListener(null);
    completeTextView = null;
    recTipView.setOnClickListener(null);
    recTipView = null;
    recWebView.setOnClickListener(null);
    recWebView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Must stay last; setting it earlier would leave the guard unable to stop a second unbind
    // midway.
    this.target = null;
  }
}
