/*
 * Connects a password reset form to a ForgetPwdActivity with ButterKnife: the constructor looks up
 * each view in source, stores it on target, and points four clickable views at the single onClick
 * handler, and unbind clears fields and listeners once. Because the handler is shared, the
 * activity has to branch on the View it receives. After unbind every field set here is null.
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

public class ForgetPwdActivityBinding<T extends ForgetPwdActivity> implements Unbinder {
  /**
   * Null after unbind; the next unbind call throws on it.
   */
  protected T target;

  /**
   * The four clickable views are kept so unbind can remove their listeners without going through
   * target.
   */
  private View returnView;

  private View editCodeView;

  private View getCodeView;

  private View submitView;

  public ForgetPwdActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view is found once as a View, cast into its target field, then given a
    // listener, so field and listener always refer to the same view.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    // The code input itself gets a click listener too, so tapping it also reaches onClick with
    // edt_code's view.
    view = finder.findRequiredView(source, R.id.edt_code, "field 'mEdtCode' and method 'onClick'");
    target.mEdtCode = finder.castView(view, R.id.edt_code, "field 'mEdtCode'", EditText.class);
    editCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups throw if the id is missing or the view is not the named class, such as EditPwd
    // here.
    target.mEdtSetPwd = finder.findRequiredViewAsType(source, R.id.edt_set_pwd, "field 'mEdtSetPwd'", EditPwd.class);
    target.mEdtEnsurePwd = finder.findRequiredViewAsType(source, R.id.edt_ensure_pwd, "field 'mEdtEnsurePwd'", EditPwd.class);
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckboxSetPwd = finder.findRequiredViewAsType(source, R.id.checkbox_set_pwd, "field 'mCheckboxSetPwd'", CheckBox.class);
    target.mCheckboxEnsurePwd = finder.findRequiredViewAsType(source, R.id.checkbox_ensure_pwd, "field 'mCheckboxEnsurePwd'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEdtPhoneNum = null;
    target.mEdtCode = null;
    target.mTvGetCode = null;
    target.mEdtSetPwd = null;
    target.mEdtEnsurePwd = null;
    target.mTvSubmit = null;
    target.mCheckboxSetPwd = null;
    target.mCheckboxEnsurePwd = null;

    // Listeners go before the references; each of the four is cleared exactly once.
    returnView.setOnClickListener(null);
    returnView = null;
    editCodeView.setOnClickListener(null);
    editCodeView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
