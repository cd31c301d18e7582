package com.torrano.nanyou.ui.share.activity;

import android.view.View;
import android.widget.TextView;
import com.torrano.nanyou.widget.AutoPollRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class RecommendActivity_Unbinder<T extends RecommendActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;
  private View btnRecommendView;

  public RecommendActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerRecommend = finder.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecyclerRecommend'", AutoPollRecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_recommend, "method 'onViewClicked'");
    btnRecommendView = view;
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
    target.mRecyclerRecommend = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    btnRecommendView.setOnClickListener(null);
    btnRecommendView = null;

    this.target = null;
  }
}
