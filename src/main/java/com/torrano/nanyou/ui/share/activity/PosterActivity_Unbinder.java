package com.torrano.nanyou.ui.share.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class PosterActivity_Unbinder<T extends PosterActivity> implements Unbinder {
  protected T target;
  private View posterIvCloseView;
  private View posterIvDownView;

  public PosterActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLlPoster = finder.findRequiredViewAsType(source, R.id.ll_poster, "field 'mLlPoster'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.poster_iv_close, "field 'mPosterIvClose' and method 'onViewClicked'");
    target.mPosterIvClose = finder.castView(view, R.id.poster_iv_close, "field 'mPosterIvClose'", ImageView.class);
    posterIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPosterIvPhoto = finder.findRequiredViewAsType(source, R.id.poster_iv_photo, "field 'mPosterIvPhoto'", ImageView.class);
    target.mPosterTvName = finder.findRequiredViewAsType(source, R.id.poster_tv_name, "field 'mPosterTvName'", TextView.class);
    target.mPosterTvSex = finder.findRequiredViewAsType(source, R.id.poster_tv_sex, "field 'mPosterTvSex'", TextView.class);
    target.mPosterTvAge = finder.findRequiredViewAsType(source, R.id.poster_tv_age, "field 'mPosterTvAge'", TextView.class);
    target.mPosterTvJob = finder.findRequiredViewAsType(source, R.id.poster_tv_job, "field 'mPosterTvJob'", TextView.class);
    target.mPosterTvSign = finder.findRequiredViewAsType(source, R.id.poster_tv_sign, "field 'mPosterTvSign'", TextView.class);
    target.mPosterIvText = finder.findRequiredViewAsType(source, R.id.poster_iv_text, "field 'mPosterIvText'", ImageView.class);
    target.mPosterIvQrCode = finder.findRequiredViewAsType(source, R.id.poster_iv_qr_code, "field 'mPosterIvQrCode'", ImageView.class);
    target.mPosterShareCode = finder.findRequiredViewAsType(source, R.id.poster_share_code, "field 'mPosterShareCode'", TextView.class);
    view = finder.findRequiredView(source, R.id.poster_iv_down, "field 'mPosterIvDown' and method 'onViewClicked'");
    target.mPosterIvDown = finder.castView(view, R.id.poster_iv_down, "field 'mPosterIvDown'", ImageView.class);
    posterIvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPosterContainer = finder.findRequiredViewAsType(source, R.id.poster_container, "field 'mPosterContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlPoster = null;
    target.mPosterIvClose = null;
    target.mPosterIvPhoto = null;
    target.mPosterTvName = null;
    target.mPosterTvSex = null;
    target.mPosterTvAge = null;
    target.mPosterTvJob = null;
    target.mPosterTvSign = null;
    target.mPosterIvText = null;
    target.mPosterIvQrCode = null;
    target.mPosterShareCode = null;
    target.mPosterIvDown = null;
    target.mPosterContainer = null;

    posterIvCloseView.setOnClickListener(null);
    posterIvCloseView = null;
    posterIvDownView.setOnClickListener(null);
    posterIvDownView = null;

    this.target = null;
  }
}
