/*
 * Binds an album screen's return icon, title, right-hand text and two RecyclerViews onto the
 * target activity, and sends taps on the return icon and the right-hand text to its onClick(View).
 * The constructor finds each view by id through the Finder and stores it on the target. It also
 * keeps the two clickable views so that unbind() can later remove their listeners. unbind() may be
 * called only once per binding.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AlbumActivityBinding<T extends AlbumActivity> implements Unbinder {
  protected T target;

  private View returnView;

  private View rightView;

  public AlbumActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not an
    // ImageView, so a layout mismatch fails here at construction rather than at first use.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    // Both click listeners pass the tapped view, so onClick(View) must tell the return icon and
    // the right-hand text apart by id. ButterKnife's debouncing drops repeat taps until the main
    // thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoticeRecycler = finder.findRequiredViewAsType(source, R.id.notice_recycler, "field 'mNoticeRecycler'", RecyclerView.class);
    target.mPicRecycler = finder.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws here. Because this.target is cleared
    // only at the very end, this guard stays meaningful.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mNoticeRecycler = null;
    target.mPicRecycler = null;

    // Each anonymous listener captures target, so a view that outlives the activity would keep the
    // activity reachable until its listener is removed.
    returnView.setOnClickListener(null);
    returnView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
