package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class UnbindActivityBinding<T extends UnbindActivity> implements Unbinder {
  protected T target;
  private View bindTvGetCodeView;
  private View ivReturnView;
  private View tvUnbindPhoneView;

  public UnbindActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPhoneNum = finder.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mBindEdtCode = finder.findRequiredViewAsType(source, R.id.bind_edt_code, "field 'mBindEdtCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.bind_tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = finder.castView(view, R.id.bind_tv_get_code, "field 'mTvGetCode'", TextView.class);
    bindTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind_phone, "method 'onViewClicked'");
    tvUnbindPhoneView = view;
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
    target.mTvPhoneNum = null;
    target.mBindEdtCode = null;
    target.mTvGetCode = null;

    bindTvGetCodeView.setOnClickListener(null);
    bindTvGetCodeView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvUnbindPhoneView.setOnClickListener(null);
    tvUnbindPhoneView = null;

    this.target = null;
  }
}
