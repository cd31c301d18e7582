/*
 * Binds nine views of a ChangePhoneActivity into the target's fields, among them a TextView for
 * the currently bound number, an EditPwd input and a CheckBox. Three of them (return,
 * forget-password and next) become debounced click sources for the shared onViewClicked(View).
 * unbind() reverses this in order: it nulls the nine fields, strips the three listeners and
 * finally clears the target, so calling it again throws.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditPwd;

public class ChangePhoneActivityBinder<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  private View tvForgetPwdView;

  private View tvNextView;

  public ChangePhoneActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return icon is both a field and a click source: it is found once, cast to ImageView for
    // mIvReturn, and kept untyped in ivReturnView for unbind().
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
    target.mNowBindPhoneNum = finder.findRequiredViewAsType(source, R.id.now_bind_phone_num, "field 'mNowBindPhoneNum'", TextView.class);
    // The type check rejects a view that is not an EditPwd, throwing IllegalStateException during
    // binding.
    target.mEdtPwd = finder.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditPwd.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // onViewClicked receives the tapped View, so it must branch on the id to tell return,
    // forget-password and next apart.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = finder.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextView = view;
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
    target.mNowBindPhoneNum = null;
    target.mEdtPwd = null;
    target.mCheckboxPwd = null;
    target.mTvForgetPwd = null;
    target.mTvNext = null;

    // Listeners are removed because each captured the target when it was built; left attached,
    // they would keep invoking the activity.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    this.target = null;
  }
}
