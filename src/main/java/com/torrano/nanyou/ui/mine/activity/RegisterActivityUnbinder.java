/*
 * Binds RegisterActivity's phone and password widgets, code field, get-code and register texts,
 * protocol text, title views, return image and password checkbox. Three of these views share one
 * handler: get-code, register and return each call target.onClick(view) with the clicked view.
 * Lookups throw when an id is missing from source. unbind nulls ten fields, removes the three
 * listeners, and may run only once.
 */
package com.torrano.nanyou.ui.mine.activity;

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

public class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields hold the clickable views for unbind. Each view is also in an activity
   * field, but those fields are nulled before the listeners are removed.
   */
  private View getCodeView;

  private View registerView;

  private View returnView;

  public RegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRegisterEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.register_edt_phone_num, "field 'mRegisterEdtPhoneNum'", EditPhoneNum.class);
    target.mRegisterEdtCode = finder.findRequiredViewAsType(source, R.id.register_edt_code, "field 'mRegisterEdtCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_tv_get_code, "field 'mRegisterTvGetCode' and method 'onClick'");
    target.mRegisterTvGetCode = finder.castView(view, R.id.register_tv_get_code, "field 'mRegisterTvGetCode'", TextView.class);
    getCodeView = view;
    // The listener is debounced: a second click right after any debounced click is ignored, which
    // keeps repeated taps from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed along so that one onClick method can serve all three bound
        // views.
        target.onClick(view);
      }
    });
    target.mRegisterEdtSetPwd = finder.findRequiredViewAsType(source, R.id.register_edt_set_pwd, "field 'mRegisterEdtSetPwd'", EditPwd.class);
    view = finder.findRequiredView(source, R.id.register_tv_register, "field 'mRegisterTvRegister' and method 'onClick'");
    target.mRegisterTvRegister = finder.castView(view, R.id.register_tv_register, "field 'mRegisterTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    // mCheckboxPwd is only bound here; no listener is attached to it in this class.
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRegisterEdtPhoneNum = null;
    target.mRegisterEdtCode = null;
    target.mRegisterTvGetCode = null;
    target.mRegisterEdtSetPwd = null;
    target.mRegisterTvRegister = null;
    target.mTvLoginProtocol = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mCheckboxPwd = null;

    // Listeners are cleared after the fields so the views stop referring to the listeners, which
    // capture target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
