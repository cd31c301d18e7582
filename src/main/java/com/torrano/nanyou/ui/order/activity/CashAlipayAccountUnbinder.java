/*
 * Connects a CashAlipayAccountActivity to its laid-out views and later releases them, following
 * the Butter Knife Unbinder contract. The constructor looks up each view by resource id through
 * the Finder and casts it into the matching activity field. For the return icon and the complete
 * button it also installs a debouncing listener that forwards the clicked view to the activity's
 * onViewClicked. unbind nulls every field it set, detaches both listeners and clears target, so it
 * can succeed only once; a second call throws IllegalStateException.
 */
package com.torrano.nanyou.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditTextWithDel;

public class CashAlipayAccountUnbinder<T extends CashAlipayAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the listener after the activity's own field has been nulled.
   */
  private View ivReturnView;

  private View btnCompleteView;

  public CashAlipayAccountUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookup: the description string names the field and method in the error raised if
    // the id is absent from source.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = finder.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtAlipayName = finder.findRequiredViewAsType(source, R.id.edt_alipay_name, "field 'mEdtAlipayName'", EditTextWithDel.class);
    target.mEdtAlipayAccount = finder.findRequiredViewAsType(source, R.id.edt_alipay_account, "field 'mEdtAlipayAccount'", EditTextWithDel.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mTvName = null;
    target.mTvAccount = null;
    target.mBtnComplete = null;
    target.mEdtAlipayName = null;
    target.mEdtAlipayAccount = null;

    // Listeners come off through the saved views because the activity fields were already cleared
    // above.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;

    this.target = null;
  }
}
