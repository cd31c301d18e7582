/*
 * Binds KeyWordListActivity's title, subtitle, audio list, refresh layout, top audio view and
 * back-to-top icon into the target's fields, and installs three click listeners. The back-to-top
 * icon calls the no-argument onViewClicked, while iv_return and iv_release call
 * onViewClicked(View), so the target needs both overloads. unbind nulls every field and listener
 * and must run only once.
 */
package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;

public class KeyWordListActivityBinder<T extends KeyWordListActivity> implements Unbinder {
  protected T target;

  private View ivReturnTopView;

  private View ivReturnView;

  private View ivReleaseView;

  public KeyWordListActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAudioRecycler = finder.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
    View view;
    // iv_return_top is both a field and a click source, so findRequiredView runs first and
    // castView then checks that the view is an ImageView before storing it.
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    ivReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed here, unlike in the two listeners below; this overload handles only
        // the back-to-top icon.
        target.onViewClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    target.mTvSubTitle = finder.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // iv_return and iv_release share this handler, so the activity picks the action from the
        // id of v.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_release, "method 'onViewClicked'");
    ivReleaseView = view;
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
    target.mAudioRecycler = null;
    target.mIvReturnTop = null;
    target.mTopAudioView = null;
    target.mSwLayout = null;
    target.mTvSubTitle = null;

    ivReturnTopView.setOnClickListener(null);
    ivReturnTopView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivReleaseView.setOnClickListener(null);
    ivReleaseView = null;

    // Nulling target last lets the guard at the top reject a second unbind.
    this.target = null;
  }
}
