/*
 * Fills an AudioSelectActivity's title text, audio list and loading layout from its layout, and
 * sends return-view clicks to the activity's no-argument onViewClicked(). unbind clears those
 * three fields and removes the return listener. It may be called only once.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class AudioSelectActivityBinder<T extends AudioSelectActivity> implements Unbinder {
  protected T target;

  private View returnView;

  public AudioSelectActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRcvAudioList = finder.findRequiredViewAsType(source, R.id.rcv_audio_list, "field 'mRcvAudioList'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    // The return view gets no target field, so returnView is held only so unbind can detach its
    // listener.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This click passes no View to the activity, unlike the onViewClicked(View) handlers in
        // the audio binders.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRcvAudioList = null;
    target.mLoadingStatusLayout = null;

    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
