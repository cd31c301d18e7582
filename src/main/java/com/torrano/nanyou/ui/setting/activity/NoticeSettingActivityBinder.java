/*
 * Binds a NoticeSettingActivity's title and four SwitchButton fields, and routes clicks on the
 * back arrow and the rl_notice_live row to one onClick(View) method. unbind clears the five fields
 * and both listeners and may run only once.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class NoticeSettingActivityBinder<T extends NoticeSettingActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  /**
   * The notice-live row is bound only for clicks, so the activity has no field for it and this
   * reference is the only way to detach its listener.
   */
  private View rlNoticeLiveView;

  public NoticeSettingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnMsgTip = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgTip'", SwitchButton.class);
    target.mSbtnBillNotice = finder.findRequiredViewAsType(source, R.id.sbtn_bill_notice, "field 'mSbtnBillNotice'", SwitchButton.class);
    target.mSbtnRunningNotice = finder.findRequiredViewAsType(source, R.id.sbtn_running_notice, "field 'mSbtnRunningNotice'", SwitchButton.class);
    // The field is named mSbtnVibNotice but the id it reads is sbtn_msg_vib; the id decides which
    // view gets bound.
    target.mSbtnVibNotice = finder.findRequiredViewAsType(source, R.id.sbtn_msg_vib, "field 'mSbtnVibNotice'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the shared onClick see which of the two views was clicked.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice_live, "method 'onClick'");
    rlNoticeLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSbtnMsgTip = null;
    target.mSbtnBillNotice = null;
    target.mSbtnRunningNotice = null;
    target.mSbtnVibNotice = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    rlNoticeLiveView.setOnClickListener(null);
    rlNoticeLiveView = null;

    this.target = null;
  }
}
