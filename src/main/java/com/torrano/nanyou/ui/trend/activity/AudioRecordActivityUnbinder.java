/*
 * Binds the audio-record screen by looking up nineteen views into the activity's fields and
 * attaching a debounced click listener to ten views. Every one of those listeners passes the
 * tapped view to onViewClicked(View), so that handler must tell them apart by id. Each clickable
 * view is also kept in a private field so unbind can detach its listener. The constructor runs
 * once with the finder and source supplied by the binder. unbind then clears every field and
 * listener, and a second unbind throws.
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

public class AudioRecordActivityUnbinder<T extends AudioRecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * These ten View fields hold the clickable views apart from the target's fields, which unbind
   * nulls before it removes listeners.
   */
  private View viewIvBgAudioControl;

  private View viewRlBgContainer;

  private View viewIvRestart;

  private View viewTvRestart;

  private View viewRpControl;

  private View viewIvComplete;

  private View viewTvComplete;

  private View viewTvRecTip;

  private View viewTvRecWeb;

  /**
   * tv_cancel is bound only as a click source, with no target field, so this is the sole reference
   * unbind can use to detach its listener.
   */
  private View viewTvCancel;

  public AudioRecordActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, so a missing id or a view of the wrong class
    // fails here during binding rather than later as a null or cast error in the activity.
    target.mIvBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mIvHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
    // Click-bound fields take two steps. findRequiredView yields a plain View that gets the
    // listener, and castView then types it for the target field. The description string only
    // labels the error if either step fails.
    view = finder.findRequiredView(source, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl' and method 'onViewClicked'");
    target.mIvBgAudioControl = finder.castView(view, R.id.iv_bg_audio_control, "field 'mIvBgAudioControl'", ImageView.class);
    viewIvBgAudioControl = view;
    // DebouncingOnClickListener swallows a click that follows too closely after another, so a
    // rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBgAudioName = finder.findRequiredViewAsType(source, R.id.bg_audio_name, "field 'mBgAudioName'", TextView.class);
    target.mTvRecIngTip = finder.findRequiredViewAsType(source, R.id.tv_rec_ing_tip, "field 'mTvRecIngTip'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_bg_container, "field 'mRlBgContainer' and method 'onViewClicked'");
    target.mRlBgContainer = finder.castView(view, R.id.rl_bg_container, "field 'mRlBgContainer'", RelativeLayout.class);
    viewRlBgContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvBg = finder.findRequiredViewAsType(source, R.id.tv_bg, "field 'mTvBg'", TextView.class);
    target.mSkBar = finder.findRequiredViewAsType(source, R.id.sk_bar, "field 'mSkBar'", SeekBar.class);
    target.mTvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvRecTime = finder.findRequiredViewAsType(source, R.id.tv_rec_time, "field 'mTvRecTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_restart, "field 'mIvRestart' and method 'onViewClicked'");
    target.mIvRestart = finder.castView(view, R.id.iv_restart, "field 'mIvRestart'", ImageView.class);
    viewIvRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_restart, "field 'mTvRestart' and method 'onViewClicked'");
    target.mTvRestart = finder.castView(view, R.id.tv_restart, "field 'mTvRestart'", TextView.class);
    viewTvRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ripple control is a custom RippleDiffuse view, so the cast checks against that class,
    // not ImageView or TextView.
    view = finder.findRequiredView(source, R.id.rp_control, "field 'mRpControl' and method 'onViewClicked'");
    target.mRpControl = finder.castView(view, R.id.rp_control, "field 'mRpControl'", RippleDiffuse.class);
    viewRpControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_complete, "field 'mIvComplete' and method 'onViewClicked'");
    target.mIvComplete = finder.castView(view, R.id.iv_complete, "field 'mIvComplete'", ImageView.class);
    viewIvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = finder.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rec_tip, "field 'mTvRecTip' and method 'onViewClicked'");
    target.mTvRecTip = finder.castView(view, R.id.tv_rec_tip, "field 'mTvRecTip'", TextView.class);
    viewTvRecTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rec_web, "field 'mTvRecWeb' and method 'onViewClicked'");
    target.mTvRecWeb = finder.castView(view, R.id.tv_rec_web, "field 'mTvRecWeb'", TextView.class);
    viewTvRecWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field names differ from the ids here (tv_center_status into mTvStatus, iv_center_status into
    // mIvRecordStatus), so search by id when tracing these views in the layout.
    target.mTvStatus = finder.findRequiredViewAsType(source, R.id.tv_center_status, "field 'mTvStatus'", TextView.class);
    target.mIvRecordStatus = finder.findRequiredViewAsType(source, R.id.iv_center_status, "field 'mIvRecordStatus'", ImageView.class);
    // Only a listener is attached; the target has no field for this view.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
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
    // Checking before any clearing makes a double unbind fail fast instead of hitting a null view
    // field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Listeners are removed before the View references are dropped, since afterwards unbind would
    // have no handle on these views.
    viewIvBgAudioControl.setOnClickListener(null);
    viewIvBgAudioControl = null;
    viewRlBgContainer.setOnClickListener(null);
    viewRlBgContainer = null;
    viewIvRestart.setOnClickListener(null);
    viewIvRestart = null;
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
    viewRpControl.setOnClickListener(null);
    viewRpControl = null;
    viewIvComplete.setOnClickListener(null);
    viewIvComplete = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewTvRecTip.setOnClickListener(null);
    viewTvRecTip = null;
    viewTvRecWeb.setOnClickListener(null);
    viewTvRecWeb = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    // Nulled last so that the guard above reports any later call as already cleared.
    this.target = null;
  }
}
