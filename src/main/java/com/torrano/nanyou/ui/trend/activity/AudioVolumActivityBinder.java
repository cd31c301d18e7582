/*
 * Fills an AudioVolumActivity's view fields from its layout and sends clicks on ten views to
 * onViewClicked(View). The views include the background-audio control, the restart, control,
 * complete, tip, web and cancel views. The constructor reuses one local View so that each
 * clickable lookup feeds both the target field and its listener. The binder also keeps a private
 * copy of each clickable view, so that unbind can remove the listener. Other views, such as the
 * seek bar and the Button in mbtn, are only assigned. unbind nulls the twenty target fields,
 * detaches the listeners and finally clears target, so it runs once.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.RippleDiffuse;

public class AudioVolumActivityBinder<T extends AudioVolumActivity> implements Unbinder {
  /**
   * The activity being filled; null after unbind, which makes a repeat call throw.
   */
  protected T target;

  /**
   * The cancel view has no field on the target, so this reference exists only so unbind can clear
   * its listener.
   */
  private View cancelView;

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
   * Any id missing from source, or any view of an unexpected class, makes the Finder throw here,
   * so layout errors show when the binder is built.
   */
  public AudioVolumActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reassigned before each clickable block; each block reads it for the cast, the private copy
    // and the listener.
    View view;
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl' and method 'onViewClicked'");
    target.mIvBgAudioControl = finder.castView(view, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl'", ImageView.class);
    bgAudioControlView = view;
    // Taps arriving before the debouncing listener's posted re-enable runnable runs are dropped.
    // This holds across all debouncing listeners in the app, not just this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain bindings with no listener; the binder keeps no private copy of these views.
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
    // The seek bar is assigned only; any change listener for it is not set by this binder.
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
    // The field names here do not match the ids: mTvStatus reads tv_center_status and
    // mIvRecordStatus reads iv_center_status.
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_center_status, "field 'mTvStatus'", TextView.class);
    // mbtn is a Button bound without a click listener, so its clicks are not routed to
    // onViewClicked(View).
    target.mbtn = finder.findRequiredViewAsType(source, R.id.btn, "field 'mbtn'", Button.class);
    target.mIvRecordStatus = finder.findRequiredViewAsType(source, R.id.iv_center_status, "field 'mIvRecordStatus'", ImageView.class);
    // Only a method is named in the description because no target field is written for tv_cancel.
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
    // A local copy lets the fields be cleared while this.target stays set until the end.
    T target = this.target;
    // The guard works only because this.target is nulled at the end of every successful unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all twenty fields set by the constructor, including mbtn. Any later read of them in
    // the activity sees null.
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
    target.mbtn = null;
    target.mIvRecordStatus = null;

    // Each anonymous listener captures target, so removing it before dropping the view keeps the
    // view from holding the activity.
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

    // Nulling target last means an exception partway through can leave it set, and a later unbind
    // will not throw at the guard.
    this.target = null;
  }
}
