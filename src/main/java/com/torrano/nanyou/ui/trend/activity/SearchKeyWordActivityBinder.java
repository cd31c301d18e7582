package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class SearchKeyWordActivityBinder<T extends SearchKeyWordActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;
  private View tvCancelView;

  public SearchKeyWordActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEdtKeyWord = finder.findRequiredViewAsType(source, R.id.edt_key_word, "field 'mEdtKeyWord'", EditText.class);
    target.mTvBack = finder.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mKeyWordRecycler = finder.findRequiredViewAsType(source, R.id.key_word_recycler, "field 'mKeyWordRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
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

    target.mEdtKeyWord = null;
    target.mTvBack = null;
    target.mTvTitle = null;
    target.mIvReturn = null;
    target.mKeyWordRecycler = null;
    target.mTvCancel = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
