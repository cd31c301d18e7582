package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class UpdateToGoddessActivityBinding<T extends UpdateToGoddessActivity> implements Unbinder {
  protected T target;
  private View rlUploadSelfPicView;
  private View ivReturnView;
  private View rlPerfectContainerView;
  private View rlSelfAuthView;
  private View rlAddChatThemeView;
  private View btnSubmitView;

  public UpdateToGoddessActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSelfInfoStep = finder.findRequiredViewAsType(source, R.id.tv_self_info_step, "field 'mTvSelfInfoStep'", TextView.class);
    target.mTvSelfInfoStatus = finder.findRequiredViewAsType(source, R.id.tv_self_info_status, "field 'mTvSelfInfoStatus'", TextView.class);
    target.mTvSelfAuthStatus = finder.findRequiredViewAsType(source, R.id.tv_self_auth_status, "field 'mTvSelfAuthStatus'", TextView.class);
    target.mTvChatThemeStatus = finder.findRequiredViewAsType(source, R.id.tv_chat_theme_status, "field 'mTvChatThemeStatus'", TextView.class);
    target.mTvUploadStatus = finder.findRequiredViewAsType(source, R.id.tv_upload_status, "field 'mTvUploadStatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_upload_self_pic, "field 'mRlUploadSelfPic' and method 'onViewClicked'");
    target.mRlUploadSelfPic = finder.castView(view, R.id.rl_upload_self_pic, "field 'mRlUploadSelfPic'", RelativeLayout.class);
    rlUploadSelfPicView = view;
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
    view = finder.findRequiredView(source, R.id.rl_perfect_container, "method 'onViewClicked'");
    rlPerfectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_self_auth, "method 'onViewClicked'");
    rlSelfAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_add_chat_theme, "method 'onViewClicked'");
    rlAddChatThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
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
    target.mTvSelfInfoStep = null;
    target.mTvSelfInfoStatus = null;
    target.mTvSelfAuthStatus = null;
    target.mTvChatThemeStatus = null;
    target.mTvUploadStatus = null;
    target.mRlUploadSelfPic = null;

    rlUploadSelfPicView.setOnClickListener(null);
    rlUploadSelfPicView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    rlPerfectContainerView.setOnClickListener(null);
    rlPerfectContainerView = null;
    rlSelfAuthView.setOnClickListener(null);
    rlSelfAuthView = null;
    rlAddChatThemeView.setOnClickListener(null);
    rlAddChatThemeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
