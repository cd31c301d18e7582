/*
 * Binds six views of an NIMConversationActivity layout into activity fields: the title, the chat
 * tips text, the tag, and the age/sex row with its icon and age text. Taps on three views, the
 * return icon, the title's right icon and the tips container, all go to one handler,
 * onViewClicked(View), which gets the tapped view so it can branch on which one it was. unbind
 * nulls the fields, detaches each listener and drops the target; calling it twice throws.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class NIMConversationActivityBinding<T extends NIMConversationActivity> implements Unbinder {
  protected T target;

  private View returnView;

  /**
   * Like returnView, kept only so unbind can remove its listener.
   */
  private View titleRightView;

  private View tipsContainerView;

  public NIMConversationActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChatTips = finder.findRequiredViewAsType(source, R.id.tv_chat_tips, "field 'mTvChatTips'", TextView.class);
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mLayoutAgeSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutAgeSex'", LinearLayout.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed on because all three listeners share the same handler.
        target.onViewClicked(view);
      }
    });
    titleRightView = finder.findRequiredView(source, R.id.iv_title_right, "method 'onViewClicked'");
    titleRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    tipsContainerView = finder.findRequiredView(source, R.id.ll_tips_container, "method 'onViewClicked'");
    tipsContainerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvChatTips = null;
    target.mTvTag = null;
    target.mLayoutAgeSex = null;
    target.mIvSex = null;
    target.mTvAge = null;

    // Each listener is detached before its view reference is dropped; the reverse order would call
    // setOnClickListener on null.
    returnView.setOnClickListener(null);
    returnView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    tipsContainerView.setOnClickListener(null);
    tipsContainerView = null;

    // Set last, so the null check at the top of unbind catches any later call.
    this.target = null;
  }
}
