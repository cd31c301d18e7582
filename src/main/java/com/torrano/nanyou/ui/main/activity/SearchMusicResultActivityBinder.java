/*
 * Binds SearchMusicResultActivity's return icon, title, right-hand text and icon, and result
 * recycler to its fields. It also wires a debounced click on iv_return to the no-argument
 * onViewClicked. unbind nulls the five fields, removes the return listener and clears target; a
 * second call throws because target is then null.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class SearchMusicResultActivityBinder<T extends SearchMusicResultActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public SearchMusicResultActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // iv_return is bound before the other views, so a missing or non-ImageView return view throws
    // here before any field is set.
    View view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mSearchListRecycler = finder.findRequiredViewAsType(source, R.id.search_list_recycler, "field 'mSearchListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mSearchListRecycler = null;

    // returnView holds the same view as mIvReturn, so the listener can still be removed after that
    // field is nulled above.
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
