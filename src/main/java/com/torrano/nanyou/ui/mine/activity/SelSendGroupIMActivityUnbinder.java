/*
 * Binds SelSendGroupIMActivity's title, HintSideBar, list RecyclerView and send button, and routes
 * clicks on the send button and the return image to a single onClick(view). The return image has
 * no field, so it is reached only through returnView. unbind nulls the four fields, detaches both
 * listeners, and throws if it is called again.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.hintsidebar.HintSideBar;

public class SelSendGroupIMActivityUnbinder<T extends SelSendGroupIMActivity> implements Unbinder {
  protected T target;

  /**
   * Stored so that unbind can clear the send button's listener after mBtnSend has been nulled.
   */
  private View sendView;

  private View returnView;

  public SelSendGroupIMActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mHintSideBar = finder.findRequiredViewAsType(source, R.id.hintSideBar, "field 'mHintSideBar'", HintSideBar.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mRcvList'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Looked up for its click only. The description mentions just the method, so an error for a
    // missing iv_return cites onClick.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mHintSideBar = null;
    target.mRcvList = null;
    target.mBtnSend = null;

    sendView.setOnClickListener(null);
    sendView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
