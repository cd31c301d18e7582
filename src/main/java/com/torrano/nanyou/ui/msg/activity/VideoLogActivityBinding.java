/*
 * Binds eleven views of a VideoLogActivity layout into the activity's fields: the title, seven
 * EditTexts, two LinearLayouts and a CheckBox. Taps on the return icon and on the send, audio and
 * clear buttons all go to one onViewClicked(View) handler, which receives the tapped view so it
 * can act per button. unbind nulls every field, detaches the four listeners and then drops the
 * target, so it works only once.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class VideoLogActivityBinding<T extends VideoLogActivity> implements Unbinder {
  protected T target;

  /**
   * The four click views are held as fields because only unbind needs them again, to remove their
   * listeners.
   */
  private View returnView;

  private View sendView;

  private View audioView;

  private View clearView;

  public VideoLogActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEditTargetId = finder.findRequiredViewAsType(source, R.id.edit_target_id, "field 'mEditTargetId'", EditText.class);
    target.mEditTargetId2 = finder.findRequiredViewAsType(source, R.id.edit_target_id2, "field 'mEditTargetId2'", EditText.class);
    target.mEditLogDay = finder.findRequiredViewAsType(source, R.id.edit_log_day, "field 'mEditLogDay'", EditText.class);
    target.mLlLogContainer = finder.findRequiredViewAsType(source, R.id.ll_log_container, "field 'mLlLogContainer'", LinearLayout.class);
    target.mEditTargetApk = finder.findRequiredViewAsType(source, R.id.edit_target_apk, "field 'mEditTargetApk'", EditText.class);
    target.mEditUpdateInfo = finder.findRequiredViewAsType(source, R.id.edit_update_info, "field 'mEditUpdateInfo'", EditText.class);
    target.mEditUrl = finder.findRequiredViewAsType(source, R.id.edit_url, "field 'mEditUrl'", EditText.class);
    // The field mEditCode is bound to the id edit_update_code, so the field name and the view id
    // differ here.
    target.mEditCode = finder.findRequiredViewAsType(source, R.id.edit_update_code, "field 'mEditCode'", EditText.class);
    target.mLlApkContainer = finder.findRequiredViewAsType(source, R.id.ll_apk_container, "field 'mLlApkContainer'", LinearLayout.class);
    target.mCkBoxApk = finder.findRequiredViewAsType(source, R.id.ck_box_apk, "field 'mCkBoxApk'", CheckBox.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // Every button's listener calls the same method with the view, so a new button added here is
    // told apart only by the view passed in.
    sendView = finder.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    audioView = finder.findRequiredView(source, R.id.btn_audio, "method 'onViewClicked'");
    audioView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    clearView = finder.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEditTargetId = null;
    target.mEditTargetId2 = null;
    target.mEditLogDay = null;
    target.mLlLogContainer = null;
    target.mEditTargetApk = null;
    target.mEditUpdateInfo = null;
    target.mEditUrl = null;
    target.mEditCode = null;
    target.mLlApkContainer = null;
    target.mCkBoxApk = null;

    // Each listener is removed before its reference is cleared; the other order would throw a
    // NullPointerException.
    returnView.setOnClickListener(null);
    returnView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    // Nulling target last keeps the check at the top valid for any later call.
    this.target = null;
  }
}
