/*
 * Binds ten views of a BindPhoneNumActivity, including the custom EditPhoneNum and EditPwd inputs,
 * into the target's fields. Clicks on three of them (return, the get-code text and the bind
 * button) go to the target's single onViewClicked(View) handler. Each listener is debounced, so a
 * second rapid tap made before the first is handled is dropped. unbind() undoes both halves:
 * fields first, then listeners, then the target reference.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;

public class BindPhoneNumActivityBinder<T extends BindPhoneNumActivity> implements Unbinder {
  protected T target;

  /**
   * The three View fields mirror the three clickable views and exist only so unbind() can still
   * reach them after the target's fields are nulled.
   */
  private View ivReturnView;

  private View tvGetCodeView;

  private View tvBingPhoneView;

  public BindPhoneNumActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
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
    // The lookup also checks the runtime type, so a layout that declared bind_edt_phone_num as a
    // plain EditText would fail here rather than later.
    target.mBindEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.bind_edt_phone_num, "field 'mBindEdtPhoneNum'", EditPhoneNum.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    // The view with id bind_tv_get_code is stored in mTvGetCode; because one onViewClicked handles
    // all three clicks, it must branch on v's id.
    view = finder.findRequiredView(source, R.id.bind_tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.bind_tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_bing_phone, "field 'mTvBingPhone' and method 'onViewClicked'");
    target.mTvBingPhone = finder.castView(view, R.id.tv_bing_phone, "field 'mTvBingPhone'", TextView.class);
    tvBingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mBindEdtPhoneNum = null;
    target.mBindEdtCode = null;
    target.mTvGetCode = null;
    target.mBindEdtSetPwd = null;
    target.mCheckboxPwd = null;
    target.mTvBingPhone = null;

    // Listeners are removed after the fields are nulled; this works because the binder's own View
    // fields, not the target's, hold the views.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvBingPhoneView.setOnClickListener(null);
    tvBingPhoneView = null;

    this.target = null;
  }
}
