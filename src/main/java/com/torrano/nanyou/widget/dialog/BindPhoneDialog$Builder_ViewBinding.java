/*
 * Finds the bind-phone dialog's views in the source by id, stores them in the Builder's
 * package-visible fields, and attaches click listeners that all call Builder.onViewClicked. The
 * three clickable views are also kept here so that unbind can detach their listeners. Every lookup
 * is required, so a layout missing one of these ids fails at bind time. unbind nulls everything it
 * set and may run only once.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditPwd;

public class BindPhoneDialog$Builder_ViewBinding<T extends BindPhoneDialog.Builder> implements Unbinder {
  protected T target;

  /**
   * Click targets held only so that unbind can remove their listeners again.
   */
  private View getCodeView;

  private View negativeView;

  private View positiveView;

  public BindPhoneDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mDialogTitle = finder.findRequiredViewAsType(source, R.id.dialog_title, "field 'mDialogTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mViewDivider = finder.findRequiredView(source, R.id.dialog_divider, "field 'mViewDivider'");
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    // A single lookup serves both the field and the click listener, and castView then checks that
    // the view is a Button.
    View view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.btn_get_code, "field 'mTvGetCode'", Button.class);
    getCodeView = view;
    // DebouncingOnClickListener suppresses clicks fired in quick succession, so a rapid double tap
    // results in one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dialog_negative, "field 'mBtnNegative' and method 'onViewClicked'");
    target.mBtnNegative = finder.castView(view, R.id.dialog_negative, "field 'mBtnNegative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    target.mBindEdtSetPwd = finder.findRequiredViewAsType(source, R.id.bind_edt_set_pwd, "field 'mBindEdtSetPwd'", EditPwd.class);
    // The positive button is bound only for its click handler, because the Builder keeps no field
    // for it and positiveView is its only reference here.
    view = finder.findRequiredView(source, R.id.dialog_positive, "method 'onViewClicked'");
    positiveView = view;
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
    // target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogTitle = null;
    target.mTvContent = null;
    target.mViewDivider = null;
    target.mEdtPhoneNum = null;
    target.mTvGetCode = null;
    target.mBtnNegative = null;
    target.mEdtCodeNum = null;
    target.mBindEdtSetPwd = null;

    // Detaching the listeners stops the views from holding the Builder through these anonymous
    // listener objects.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;

    this.target = null;
  }
}
