package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class VerifiedActivityBinding<T extends VerifiedActivity> implements Unbinder {
  protected T target;
  private View ivAliVerityView;
  private View tvOtherVerifyView;
  private View ivReturnView;

  public VerifiedActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvStatus = finder.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvVerifiedNotice = finder.findRequiredViewAsType(source, R.id.tv_verified_notice, "field 'mTvVerifiedNotice'", TextView.class);
    target.mLayoutHave = finder.findRequiredViewAsType(source, R.id.layout_have, "field 'mLayoutHave'", LinearLayout.class);
    target.mIvVerified = finder.findRequiredViewAsType(source, R.id.iv_verified, "field 'mIvVerified'", ImageView.class);
    target.mTvTipsVer = finder.findRequiredViewAsType(source, R.id.tv_tips_ver, "field 'mTvTipsVer'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_ali_verity, "field 'mIvAliVerity' and method 'onViewClicked'");
    target.mIvAliVerity = finder.castView(view, R.id.iv_ali_verity, "field 'mIvAliVerity'", ImageView.class);
    ivAliVerityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_verify, "field 'mTvOtherVerify' and method 'onViewClicked'");
    target.mTvOtherVerify = finder.castView(view, R.id.tv_other_verify, "field 'mTvOtherVerify'", TextView.class);
    tvOtherVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNormalLayout = finder.findRequiredViewAsType(source, R.id.normal_layout, "field 'mNormalLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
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
    target.mTvTips = null;
    target.mIvStatus = null;
    target.mTvVerifiedNotice = null;
    target.mLayoutHave = null;
    target.mIvVerified = null;
    target.mTvTipsVer = null;
    target.mIvAliVerity = null;
    target.mTvOtherVerify = null;
    target.mNormalLayout = null;

    ivAliVerityView.setOnClickListener(null);
    ivAliVerityView = null;
    tvOtherVerifyView.setOnClickListener(null);
    tvOtherVerifyView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
