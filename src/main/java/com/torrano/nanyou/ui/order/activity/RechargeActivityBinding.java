/*
 * Binds RechargeActivity's title bar, recharge list, native payment rows and two H5 containers,
 * and wires four clickable views to the activity. The right title text and the two payment rows
 * call onViewClicked(View), so the activity branches on the view id. The return icon calls the
 * no-argument overload instead. Every clicked view is also kept in a private field so unbind can
 * remove its listener before releasing the activity.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class RechargeActivityBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these four references mirrors one wired click target and is held only from
   * construction until unbind.
   */
  private View rightView;

  private View alipayView;

  private View wxpayView;

  private View returnView;

  public RechargeActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Using findRequiredView and then castView lets one lookup serve both the typed field and the
    // listener. A missing id or a view of the wrong type throws, naming the field and method in
    // the message.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvRecharge = finder.findRequiredViewAsType(source, R.id.rcv_recharge, "field 'mRcvRecharge'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.layout_alipay, "field 'mLayoutAlipay' and method 'onViewClicked'");
    target.mLayoutAlipay = finder.castView(view, R.id.layout_alipay, "field 'mLayoutAlipay'", LinearLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutNative = finder.findRequiredViewAsType(source, R.id.ll_native_layout, "field 'mLayoutNative'", LinearLayout.class);
    target.mLlLayout = finder.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.layout_wxpay, "field 'mLayoutWxpay' and method 'onViewClicked'");
    target.mLayoutWxpay = finder.castView(view, R.id.layout_wxpay, "field 'mLayoutWxpay'", LinearLayout.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlAliH5Layout = finder.findRequiredViewAsType(source, R.id.fl_ali_h5_layout, "field 'mFlAliH5Layout'", FrameLayout.class);
    target.mFlWechatH5Layout = finder.findRequiredViewAsType(source, R.id.fl_wechat_h5_layout, "field 'mFlWechatH5Layout'", FrameLayout.class);
    // Unlike the other three targets, this view is bound only for its click, so no activity field
    // receives it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvRight = null;
    target.mTvTitle = null;
    target.mRcvRecharge = null;
    target.mLayoutAlipay = null;
    target.mLayoutNative = null;
    target.mLlLayout = null;
    target.mLayoutWxpay = null;
    target.mFlAliH5Layout = null;
    target.mFlWechatH5Layout = null;

    // Detaching runs after the fields are nulled, because these private references, not the
    // activity fields, still hold the views.
    rightView.setOnClickListener(null);
    rightView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
