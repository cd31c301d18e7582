/*
 * Binds the beauty settings screen's views onto a BeautySettingActivity and sends clicks on four
 * views to its onViewClicked(View). It follows a construct-then-unbind cycle: the constructor
 * fills the activity's fields and attaches listeners, and unbind() clears both and may be called
 * only once.
 */
package com.torrano.nanyou.ui.video.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.faceunity.ui.BeautyControlView;

public class BeautySettingActivityBinding<T extends BeautySettingActivity> implements Unbinder {
  protected T target;

  private View filterNormalView;

  private View resetView;

  private View backView;

  private View switchCamView;

  /**
   * Views are looked up in source in the order written. A missing id or a view of the wrong class
   * makes the finder throw, with the quoted text naming the field or method.
   */
  public BeautySettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mBeautyControlView = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mBeautyControlView'", BeautyControlView.class);
    target.mTvFilterPro = finder.findRequiredViewAsType(source, R.id.tv_filter_pro, "field 'mTvFilterPro'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_filter_normal, "field 'mTvFilterNormal' and method 'onViewClicked'");
    target.mTvFilterNormal = finder.castView(view, R.id.tv_filter_normal, "field 'mTvFilterNormal'", TextView.class);
    filterNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onViewClicked'");
    target.mTvReset = finder.castView(view, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onViewClicked'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The camera switch view is wired for clicks only, so switchCamView is the only handle
    // unbind() has for removing its listener.
    view = finder.findRequiredView(source, R.id.iv_bt_switch_cam, "method 'onViewClicked'");
    switchCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call because target is nulled at the end of the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mBeautyControlView = null;
    this.target.mTvFilterPro = null;
    this.target.mTvFilterNormal = null;
    this.target.mTvReset = null;
    this.target.mTvBack = null;

    // Only the four views with listeners need detaching. Views bound purely as fields, such as
    // mBeautyControlView, are just nulled above.
    filterNormalView.setOnClickListener(null);
    filterNormalView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
    switchCamView.setOnClickListener(null);
    switchCamView = null;

    this.target = null;
  }
}
