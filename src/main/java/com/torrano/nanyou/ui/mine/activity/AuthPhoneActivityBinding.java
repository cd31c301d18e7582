/*
 * Binds a phone verification layout onto its activity: phone and code input boxes, a message text,
 * a get-code button and a pair of dialog buttons. All three buttons call the same
 * onViewClicked(View), so the target must tell them apart by the passed view's id. Fields and
 * listeners are set up in the constructor, and unbind() releases them once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AuthPhoneActivityBinding<T extends AuthPhoneActivity> implements Unbinder {
  protected T target;

  private View getCodeView;

  private View negativeView;

  private View positiveView;

  public AuthPhoneActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditText.class);
    target.mEdtCodeNum = finder.findRequiredViewAsType(source, R.id.edt_code_num, "field 'mEdtCodeNum'", EditText.class);
    View view;
    // The field mTvGetCode is filled through castView with Button.class, so the layout must
    // declare btn_get_code as a Button or a subclass of it.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.btn_get_code, "field 'mTvGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMsg = finder.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    // The negative and positive dialog buttons are bound only for their clicks. The activity gets
    // no field for them and sees them only as the view passed to onViewClicked.
    view = finder.findRequiredView(source, R.id.dialog_negative, "method 'onViewClicked'");
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // The guard throws on a second unbind(), because target was set to null at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEdtPhoneNum = null;
    target.mEdtCodeNum = null;
    target.mTvGetCode = null;
    target.mTvMsg = null;

    // All three views that got listeners are detached here, whether or not the target has a field
    // for them.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;

    this.target = null;
  }
}
