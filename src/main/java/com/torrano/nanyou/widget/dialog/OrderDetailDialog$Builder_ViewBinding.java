/*
 * Fills each view field of an OrderDetailDialog.Builder from an inflated layout, and undoes that
 * on request. The constructor looks up every view by id through the Finder, which fails on a
 * missing or wrongly typed view, and wires the close icon to the Builder's onViewClicked. unbind
 * nulls those same fields and detaches the click listener, and it may run only once per binding.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class OrderDetailDialog$Builder_ViewBinding<T extends OrderDetailDialog.Builder> implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set on the close icon.
   */
  private View ivCloseView;

  public OrderDetailDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mIvPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvOrderType = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mTvOrderCoin = finder.findRequiredViewAsType(source, R.id.tv_order_coin, "field 'mTvOrderCoin'", TextView.class);
    target.mTvTargetId = finder.findRequiredViewAsType(source, R.id.tv_target_id, "field 'mTvTargetId'", TextView.class);
    target.mTvOrderType1 = finder.findRequiredViewAsType(source, R.id.tv_order_type1, "field 'mTvOrderType1'", TextView.class);
    // The id tv_order_coin1 feeds the should-fee field, and tv_text_coin1 further down feeds its
    // label, so a change to either id in the layout has to keep these pairs matched.
    target.mTvOrderShouldFee = finder.findRequiredViewAsType(source, R.id.tv_order_coin1, "field 'mTvOrderShouldFee'", TextView.class);
    target.mTvOrderServiceFee = finder.findRequiredViewAsType(source, R.id.tv_order_service_fee, "field 'mTvOrderServiceFee'", TextView.class);
    target.mTvRealFee = finder.findRequiredViewAsType(source, R.id.tv_real_fee, "field 'mTvRealFee'", TextView.class);
    target.mTvOrderTime = finder.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvOrderNum = finder.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvOrderRemark = finder.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'mTvOrderRemark'", TextView.class);
    target.mDialogContent = finder.findRequiredViewAsType(source, R.id.dialog_content, "field 'mDialogContent'", LinearLayout.class);
    // One lookup serves both the field and the click handler, and the description names both, so a
    // missing view reports what needed it.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = finder.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing wrapper ignores further taps until it re-enables itself, then forwards the
    // tapped view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutCustomerId = finder.findRequiredViewAsType(source, R.id.layout_customer_id, "field 'mLayoutCustomerId'", LinearLayout.class);
    target.mTvTextShouldText = finder.findRequiredViewAsType(source, R.id.tv_text_coin1, "field 'mTvTextShouldText'", TextView.class);
    target.mTvTextRealFee = finder.findRequiredViewAsType(source, R.id.tv_text_real_fee, "field 'mTvTextRealFee'", TextView.class);
    target.mLayoutRemark = finder.findRequiredViewAsType(source, R.id.layout_remark, "field 'mLayoutRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhoto = null;
    target.mTvOrderType = null;
    target.mTvOrderCoin = null;
    target.mTvTargetId = null;
    target.mTvOrderType1 = null;
    target.mTvOrderShouldFee = null;
    target.mTvOrderServiceFee = null;
    target.mTvRealFee = null;
    target.mTvOrderTime = null;
    target.mTvOrderNum = null;
    target.mTvOrderRemark = null;
    target.mDialogContent = null;
    target.mIvClose = null;
    target.mLayoutCustomerId = null;
    target.mTvTextShouldText = null;
    target.mTvTextRealFee = null;
    target.mLayoutRemark = null;

    // Removing the listener drops the anonymous class's hold on target, so this view no longer
    // keeps the Builder reachable.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
