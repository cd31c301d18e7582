/*
 * Binds a ChatFeeSettingActivity's title text and a SwitchButton from sbtn_msg_tip into its fields
 * and forwards debounced clicks on iv_return to onClick(View). unbind() nulls both fields,
 * detaches the listener and clears the target.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class ChatFeeSettingActivityBinder<T extends ChatFeeSettingActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public ChatFeeSettingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnMsgChatFee = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgChatFee'", SwitchButton.class);
    // iv_return has no target field, so ivReturnView is the only reference unbind() has for
    // removing its listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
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
    // Throws on a second call, because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mSbtnMsgChatFee = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
