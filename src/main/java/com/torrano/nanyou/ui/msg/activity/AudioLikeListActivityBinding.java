/*
 * Looks up the title text and list views of an AudioLikeListActivity layout, stores them in the
 * activity's fields, and routes taps on the return icon to onViewClicked; unbind reverses each
 * step. The constructor runs once per inflated source, and unbind may run only once after it.
 */
package com.torrano.nanyou.ui.msg.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AudioLikeListActivityBinding<T extends AudioLikeListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener set on it here.
   */
  private View returnView;

  public AudioLikeListActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerList = finder.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    returnView = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRecyclerList = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
