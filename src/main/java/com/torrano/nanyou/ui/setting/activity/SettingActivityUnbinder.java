package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.TextView;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class SettingActivityUnbinder<T extends SettingActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;
  private View rlAboutHkView;
  private View rlAccountBingView;
  private View rlAccountSafeView;
  private View rlBlackListView;
  private View rlChatFeeSettingView;
  private View rlClearCacheView;
  private View rlClearCallView;
  private View rlClearChatedView;
  private View rlMarkListView;
  private View rlNoticeSettingView;
  private View rlOneStepGoneView;
  private View rlOpenPermissionView;
  private View rlPetSettingView;
  private View rlResetAppView;
  private View rlSecrecySettingView;
  private View tvLogoutView;

  public SettingActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnPayError = finder.findRequiredViewAsType(source, R.id.sbtn_pay_error, "field 'mSbtnPayError'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about_hk, "method 'onViewClicked'");
    rlAboutHkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_bing, "method 'onViewClicked'");
    rlAccountBingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_safe, "method 'onViewClicked'");
    rlAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_black_list, "method 'onViewClicked'");
    rlBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_chat_fee_setting, "method 'onViewClicked'");
    rlChatFeeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_call, "method 'onViewClicked'");
    rlClearCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_chated, "method 'onViewClicked'");
    rlClearChatedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mark_list, "method 'onViewClicked'");
    rlMarkListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice_setting, "method 'onViewClicked'");
    rlNoticeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one_step_gone, "method 'onViewClicked'");
    rlOneStepGoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_open_permission, "method 'onViewClicked'");
    rlOpenPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pet_setting, "method 'onViewClicked'");
    rlPetSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_reset_app, "method 'onViewClicked'");
    rlResetAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_secrecy_setting, "method 'onViewClicked'");
    rlSecrecySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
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

    target.mTvTitle = null;
    target.mSbtnPayError = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    rlAboutHkView.setOnClickListener(null);
    rlAboutHkView = null;
    rlAccountBingView.setOnClickListener(null);
    rlAccountBingView = null;
    rlAccountSafeView.setOnClickListener(null);
    rlAccountSafeView = null;
    rlBlackListView.setOnClickListener(null);
    rlBlackListView = null;
    rlChatFeeSettingView.setOnClickListener(null);
    rlChatFeeSettingView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    rlClearCallView.setOnClickListener(null);
    rlClearCallView = null;
    rlClearChatedView.setOnClickListener(null);
    rlClearChatedView = null;
    rlMarkListView.setOnClickListener(null);
    rlMarkListView = null;
    rlNoticeSettingView.setOnClickListener(null);
    rlNoticeSettingView = null;
    rlOneStepGoneView.setOnClickListener(null);
    rlOneStepGoneView = null;
    rlOpenPermissionView.setOnClickListener(null);
    rlOpenPermissionView = null;
    rlPetSettingView.setOnClickListener(null);
    rlPetSettingView = null;
    rlResetAppView.setOnClickListener(null);
    rlResetAppView = null;
    rlSecrecySettingView.setOnClickListener(null);
    rlSecrecySettingView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;

    this.target = null;
  }
}
