package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class NotesToCoinsActivityBinding<T extends NotesToCoinsActivity> implements Unbinder {
  protected T target;
  private View tvRightView;
  private View ivReturnView;
  private View flExchange3kView;
  private View flExchange5kView;
  private View flExchange8kView;
  private View flExchange10kView;
  private View tvAddressView;

  public NotesToCoinsActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvNoteCnt = finder.findRequiredViewAsType(source, R.id.tv_note_cnt, "field 'mTvNoteCnt'", TextView.class);
    target.mRecyclerProduct = finder.findRequiredViewAsType(source, R.id.recycler_note_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mTvExchangeNotice = finder.findRequiredViewAsType(source, R.id.tv_exchange_notice, "field 'mTvExchangeNotice'", TextView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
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
    view = finder.findRequiredView(source, R.id.fl_exchange_3k, "method 'onViewClicked'");
    flExchange3kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_5k, "method 'onViewClicked'");
    flExchange5kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_8k, "method 'onViewClicked'");
    flExchange8kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_exchange_10k, "method 'onViewClicked'");
    flExchange10kView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    tvAddressView = view;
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

    target.mTvNoteCnt = null;
    target.mRecyclerProduct = null;
    target.mTvExchangeNotice = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    flExchange3kView.setOnClickListener(null);
    flExchange3kView = null;
    flExchange5kView.setOnClickListener(null);
    flExchange5kView = null;
    flExchange8kView.setOnClickListener(null);
    flExchange8kView = null;
    flExchange10kView.setOnClickListener(null);
    flExchange10kView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;

    this.target = null;
  }
}
