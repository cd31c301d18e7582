/*
 * Binds seventeen views from the layout source into ProductOrderActivity's fields and routes
 * clicks from four of them to separate activity handlers. The four handlers are
 * onEnsureExchangeClicked, onAddAddress, onMIvReturnClicked and onLayoutAddAddress. Every lookup
 * is required, so an id missing from source throws during construction. unbind nulls all seventeen
 * fields, then detaches the four listeners through the views stored here, and throws if it is
 * called a second time.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ProductOrderActivityUnbinder<T extends ProductOrderActivity> implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * Each of these four views gets a listener in the constructor. They are kept here because unbind
   * must clear those listeners after the matching activity fields are already null.
   */
  private View ensureExchangeView;

  private View addAddressView;

  private View returnView;

  private View addressLayoutView;

  public ProductOrderActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The variable view is reused for each clickable lookup: the view is found once with
    // findRequiredView, cast into its field, stored here, then given its listener.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvProduct = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'mIvProduct'", ImageView.class);
    target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductPrice = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mTvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // The description string names both the field and the method, so a missing btn_ensure_exchange
    // fails with an exception that cites both.
    view = finder.findRequiredView(source, R.id.btn_ensure_exchange, "field 'mBtnEnsureExchange' and method 'onEnsureExchangeClicked'");
    target.mBtnEnsureExchange = finder.castView(view, R.id.btn_ensure_exchange, "field 'mBtnEnsureExchange'", Button.class);
    ensureExchangeView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another debounced click,
    // so a quick double tap runs onEnsureExchangeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEnsureExchangeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_address, "field 'mIvAddAddress' and method 'onAddAddress'");
    target.mIvAddAddress = finder.castView(view, R.id.iv_add_address, "field 'mIvAddAddress'", ImageView.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onMIvReturnClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMIvReturnClicked();
      }
    });
    // These title-bar and recipient views take no click handler, so each is looked up and cast in
    // a single findRequiredViewAsType call.
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvPersonName = finder.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mTvPersonName'", TextView.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // The layout_address container and the iv_add_address image lead to separate handlers:
    // onLayoutAddAddress and onAddAddress.
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress' and method 'onLayoutAddAddress'");
    target.mLayoutAddress = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'", LinearLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLayoutAddAddress();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mIvProduct = null;
    target.mTvProductName = null;
    target.mTvProductPrice = null;
    target.mTvNum = null;
    target.mBtnEnsureExchange = null;
    target.mIvAddAddress = null;
    target.mIvReturn = null;
    target.mTvBack = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mTvPersonName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mLayoutAddress = null;

    // Listeners are removed through the stored views because the matching activity fields were
    // nulled just above.
    ensureExchangeView.setOnClickListener(null);
    ensureExchangeView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;

    this.target = null;
  }
}
