/*
 * Wires ShareFragment's annotated views and click handler. The constructor looks up each required
 * view in source through Finder and writes it into the fragment's fields, and unbind later clears
 * them. The rank-name view is kept separately so that its click listener can be removed.
 */
package com.torrano.nanyou.ui.share.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class ShareFragmentUnbinder<T extends ShareFragment> implements Unbinder {
  protected T target;

  private View view;

  public ShareFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    // The same view serves both the field and the click binding, and the description names both in
    // the error raised if the view is absent.
    view = finder.findRequiredView(source, R.id.share_tv_rank_name, "field 'mShareTvRankName' and method 'onViewClicked'");
    target.mShareTvRankName = finder.castView(view, R.id.share_tv_rank_name, "field 'mShareTvRankName'", TextView.class);
    // DebouncingOnClickListener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mShareTvRank = finder.findRequiredViewAsType(source, R.id.share_tv_rank, "field 'mShareTvRank'", TextView.class);
    target.mShareTvMyCurrentRank = finder.findRequiredViewAsType(source, R.id.share_tv_my_current_rank, "field 'mShareTvMyCurrentRank'", TextView.class);
    target.mLayoutShareRank = finder.findRequiredViewAsType(source, R.id.layout_share_rank, "field 'mLayoutShareRank'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareRecycler = null;
    target.mShareTvRankName = null;
    target.mShareTvRank = null;
    target.mShareTvMyCurrentRank = null;
    target.mLayoutShareRank = null;

    // Removing the listener drops the reference to the fragment that it held through target.
    view.setOnClickListener(null);
    view = null;

    this.target = null;
  }
}
