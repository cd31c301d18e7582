/*
 * Binds the views of a ForgetPwdCloseTeenActivity to its fields and connects three clickable views
 * (get-code, next and back) to their handler methods on it. The constructor finds each view by id
 * in source and fails if a view is absent or of the wrong type. unbind clears the fields and all
 * three listeners, and it works only once.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditPhoneNum;

public class ForgetPwdCloseTeenActivityBinder<T extends ForgetPwdCloseTeenActivity>
    implements Unbinder {
  protected T target;

  private View tvGetCodeView;

  private View btnNextView;

  /**
   * The back arrow gets a listener but no field on target, so this reference is the only handle
   * unbind has to detach it.
   */
  private View ivReturnView;

  public ForgetPwdCloseTeenActivityBinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mEdtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    // findRequiredView followed by castView is used where one view needs both a field and a click
    // handler; the plain view is also kept for unbind.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onTvGetCodeClicked'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvGetCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onBtnNextClicked'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnNextClicked();
      }
    });
    // Only a method is bound here, so there is no castView and no target field.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.mBtnNext = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
