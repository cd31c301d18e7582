/*
 * Fills an AudioRecordForChatActivity's view fields from its layout and wires their clicks, and
 * unbind later undoes both. The constructor finds each view by resource id in source through the
 * Finder and stores it on target. For a clickable view it also keeps a private reference, so that
 * unbind can detach the listener. The voice container calls onVoiceViewClicked(), the return view
 * calls the no-argument onViewClicked(), and the restart, control and complete views call
 * onViewClicked(View). A binder can be unbound once; a second call throws.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.RippleDiffuse;

public class AudioRecordForChatActivityBinder<T extends AudioRecordForChatActivity> implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  private View voiceContainerView;

  private View restartIconView;

  private View restartTextView;

  private View controlView;

  private View completeIconView;

  private View completeTextView;

  private View returnView;

  /**
   * All lookups run at once. A missing id or a view of the wrong class makes the Finder throw
   * here, while the binder is built, not at first use. The quoted descriptions only feed those
   * error messages.
   */
  public AudioRecordForChatActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every clickable view, so one lookup feeds both the cast field and the listener.
    // Each block below must assign it before use.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAudioImg = finder.findRequiredViewAsType(source, R.id.audio_img, "field 'mAudioImg'", ImageView.class);
    target.mTrendRcRight = finder.findRequiredViewAsType(source, R.id.trend_rc_right, "field 'mTrendRcRight'", TextView.class);
    view = finder.findRequiredView(source, R.id.fl_voice_conitiner, "field 'mFlVoiceConitiner' and method 'onVoiceViewClicked'");
    target.mFlVoiceConitiner = finder.castView(view, R.id.fl_voice_conitiner, "field 'mFlVoiceConitiner'", LinearLayout.class);
    voiceContainerView = view;
    // DebouncingOnClickListener ignores clicks on any debouncing listener until a runnable it
    // posts to the main thread has run. A rapid double tap across these views therefore reaches a
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The no-argument handler gets no View, so the voice container's clicks stay apart from
        // the other handlers.
        target.onVoiceViewClicked();
      }
    });
    target.mTvRecTime = finder.findRequiredViewAsType(source, R.id.tv_rec_time, "field 'mTvRecTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_restart, "field 'mIvRestart' and method 'onViewClicked'");
    target.mIvRestart = finder.castView(view, R.id.iv_restart, "field 'mIvRestart'", ImageView.class);
    restartIconView = view;
    // The restart, control and complete views all share onViewClicked(View), so that handler must
    // branch on v's id to tell them apart.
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
    target.mIvCenterStatus = finder.findRequiredViewAsType(source, R.id.iv_center_status, "field 'mIvCenterStatus'", ImageView.class);
    target.mTvCenterStatus = finder.findRequiredViewAsType(source, R.id.tv_center_status, "field 'mTvCenterStatus'", TextView.class);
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
    target.mTvRecIngTip = finder.findRequiredViewAsType(source, R.id.tv_rec_ing_tip, "field 'mTvRecIngTip'", TextView.class);
    // Looked up only for its click; no target field is written, so returnView is the binder's only
    // reference to this view.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the no-argument onViewClicked overload, which is a separate method from the
        // onViewClicked(View) used above.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared through it while this.target is nulled last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any activity code that reads these fields sees null.
    target.mTvTitle = null;
    target.mAudioImg = null;
    target.mTrendRcRight = null;
    target.mFlVoiceConitiner = null;
    target.mTvRecTime = null;
    target.mIvRestart = null;
    target.mTvRestart = null;
    target.mRpControl = null;
    target.mIvCenterStatus = null;
    target.mTvCenterStatus = null;
    target.mIvComplete = null;
    target.mTvComplete = null;
    target.mTvRecIngTip = null;

    // The anonymous listeners capture target, so detaching each one breaks the link from the view
    // back to the activity. The view reference is dropped after that.
    voiceContainerView.setOnClickListener(null);
    voiceContainerView = null;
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
    returnView.setOnClickListener(null);
    returnView = null;

    // Cleared last so the guard above rejects any later unbind.
    this.target = null;
  }
}
