/*
 * Fills twelve view fields of an AccountSecurityActivity target from source and gives only the
 * return view a debouncing click listener, which forwards to onViewClicked(View). Most views here
 * only display data, so unbinding is mainly nulling fields: unbind() clears all twelve, removes
 * the single listener, and then drops the target so that a repeat call throws.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AccountSecurityActivityBinder<T extends AccountSecurityActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public AccountSecurityActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The return view is needed both as a typed field and as a click source. It is found once as a
    // plain View, cast to ImageView for the field, and kept in ivReturnView for unbind().
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not a
    // TextView; the quoted name appears only in that message.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mTvPhoneBind = finder.findRequiredViewAsType(source, R.id.tv_phone_bind, "field 'mTvPhoneBind'", TextView.class);
    target.mTvBindQq = finder.findRequiredViewAsType(source, R.id.tv_bind_qq, "field 'mTvBindQq'", TextView.class);
    target.mTvBindWechat = finder.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'mTvBindWechat'", TextView.class);
    target.mTvBindWeibo = finder.findRequiredViewAsType(source, R.id.tv_bind_weibo, "field 'mTvBindWeibo'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvQqName = finder.findRequiredViewAsType(source, R.id.tv_qq_name, "field 'mTvQqName'", TextView.class);
    target.mTvWechatName = finder.findRequiredViewAsType(source, R.id.tv_wechat_name, "field 'mTvWechatName'", TextView.class);
    target.mTvWeiboName = finder.findRequiredViewAsType(source, R.id.tv_weibo_name, "field 'mTvWeiboName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mTvPhoneBind = null;
    target.mTvBindQq = null;
    target.mTvBindWechat = null;
    target.mTvBindWeibo = null;
    target.mTvMobile = null;
    target.mTvQqName = null;
    target.mTvWechatName = null;
    target.mTvWeiboName = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    // Nulling this.target last is what makes the null check at the top of unbind() reject a second
    // call.
    this.target = null;
  }
}
