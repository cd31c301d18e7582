package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class TeenProtectActivity_Unbinder<T extends TeenProtectActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;
  private View btnOpenView;

  public TeenProtectActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTeen = finder.findRequiredViewAsType(source, R.id.iv_teen, "field 'mIvTeen'", ImageView.class);
    target.mTvTeenStatus = finder.findRequiredViewAsType(source, R.id.tv_teen_status, "field 'mTvTeenStatus'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_open, "method 'onViewClicked'");
    btnOpenView = view;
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
    target.mIvTeen = null;
    target.mTvTeenStatus = null;
    target.mTvTips = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;

    this.target = null;
  }
}
