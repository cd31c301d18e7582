/*
 * Binds the audio-dynamic screen's views into the activity's fields and wires three of them to its
 * click handlers. The clickable views are kept so that unbind can detach their listeners. The
 * constructor does all lookups at once and unbind reverses them. Each instance supports one
 * unbind; after it, target is null and a further call throws.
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

public class AudioDynamicActivityUnbinder<T extends AudioDynamicActivity> implements Unbinder {
  /**
   * Held until unbind so that a repeat call can be detected; it is nulled last.
   */
  protected T target;

  private View viewIvReturnTop;

  private View viewIvRelease;

  /**
   * The three View fields keep the clicked views so unbind can remove their listeners; iv_return
   * has no target field, so this is its only reference.
   */
  private View viewIvReturn;

  public AudioDynamicActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mAudioRecycler = finder.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
    // Unlike the other two buttons, this one calls the no-argument onViewClicked, so the handler
    // is not told which view was tapped.
    view = finder.findRequiredView(source, R.id.iv_return_top, "field 'mIvReturnTop' and method 'onViewClicked'");
    target.mIvReturnTop = finder.castView(view, R.id.iv_return_top, "field 'mIvReturnTop'", ImageView.class);
    viewIvReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    view = finder.findRequiredView(source, R.id.iv_release, "field 'mIvRelease' and method 'onViewClicked'");
    target.mIvRelease = finder.castView(view, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
    viewIvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSwLayout = finder.findRequiredViewAsType(source, R.id.sw_layout, "field 'mSwLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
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
    // Reading target first makes a second unbind fail here, before the already-nulled view fields
    // below would be dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mAudioRecycler = null;
    target.mIvReturnTop = null;
    target.mTopAudioView = null;
    target.mIvRelease = null;
    target.mSwLayout = null;

    viewIvReturnTop.setOnClickListener(null);
    viewIvReturnTop = null;
    viewIvRelease.setOnClickListener(null);
    viewIvRelease = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;

    this.target = null;
  }
}
