package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torrano.nanyou.widget.EditPhoneNum;
import com.torrano.nanyou.widget.EditPwd;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;
  private View tvLoginPhoneView;
  private View registerView;
  private View tvForgetPwdView;
  private View loginWechatView;
  private View btnLoginSinaView;
  private View btnLoginQqView;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRelayout = finder.findRequiredViewAsType(source, R.id.relayout, "field 'mRelayout'", RelativeLayout.class);
    target.mIvTopBg = finder.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mEdtPhoneNum = finder.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'mEdtPhoneNum'", EditPhoneNum.class);
    target.mEdtPwd = finder.findRequiredViewAsType(source, R.id.edt_print_pwd, "field 'mEdtPwd'", EditPwd.class);
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.ckb_pwd, "field 'mCheckBox'", CheckBox.class);
    target.mCheckboxPwd = finder.findRequiredViewAsType(source, R.id.checkbox_pwd, "field 'mCheckboxPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_login_phone, "field 'mTvLoginPhone' and method 'onViewClicked'");
    target.mTvLoginPhone = finder.castView(view, R.id.tv_login_phone, "field 'mTvLoginPhone'", TextView.class);
    tvLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLastLoginPhone = finder.findRequiredViewAsType(source, R.id.iv_last_login_phone, "field 'mIvLastLoginPhone'", ImageView.class);
    target.mIvLastLoginQq = finder.findRequiredViewAsType(source, R.id.iv_last_login_qq, "field 'mIvLastLoginQq'", ImageView.class);
    target.mIvLastLoginWechat = finder.findRequiredViewAsType(source, R.id.iv_last_login_wechat, "field 'mIvLastLoginWechat'", ImageView.class);
    target.mIvLastLoginSina = finder.findRequiredViewAsType(source, R.id.iv_last_login_sina, "field 'mIvLastLoginSina'", ImageView.class);
    target.mTvLoginProtocol = finder.findRequiredViewAsType(source, R.id.tv_login_protocol, "field 'mTvLoginProtocol'", TextView.class);
    view = finder.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onViewClicked'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_sina, "method 'onViewClicked'");
    btnLoginSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClicked'");
    btnLoginQqView = view;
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

    target.mRelayout = null;
    target.mIvTopBg = null;
    target.mEdtPhoneNum = null;
    target.mEdtPwd = null;
    target.mCheckBox = null;
    target.mCheckboxPwd = null;
    target.mTvLoginPhone = null;
    target.mIvLastLoginPhone = null;
    target.mIvLastLoginQq = null;
    target.mIvLastLoginWechat = null;
    target.mIvLastLoginSina = null;
    target.mTvLoginProtocol = null;

    tvLoginPhoneView.setOnClickListener(null);
    tvLoginPhoneView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    btnLoginSinaView.setOnClickListener(null);
    btnLoginSinaView = null;
    btnLoginQqView.setOnClickListener(null);
    btnLoginQqView = null;

    this.target = null;
  }
}
