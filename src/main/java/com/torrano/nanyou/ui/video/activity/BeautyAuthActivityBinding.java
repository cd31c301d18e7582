/*
 * Connects the views of a BeautyAuthActivity layout to the activity's fields and sends clicks on
 * seven views to the activity's onViewClicked(View), which gets the tapped view to tell them
 * apart. The constructor looks up each view in the given source and attaches listeners. unbind()
 * later clears the activity's fields, detaches those listeners and drops the target. It can run
 * only once, since a second call throws.
 */
package com.torrano.nanyou.ui.video.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.faceunity.ui.BeautyControlView;

public class BeautyAuthActivityBinding<T extends BeautyAuthActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here as well as on the activity so unbind() can remove its
   * listener. The switch-camera view has no activity field, so switchCamView is the only reference
   * to it.
   */
  private View filterNormalView;

  private View resetView;

  private View backView;

  private View okView;

  private View cancelView;

  private View previewView;

  private View switchCamView;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the requested
   * class, the finder throws and the quoted text names the field or method. A missing view
   * therefore stops binding at that point rather than leaving a field silently null.
   */
  public BeautyAuthActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mBeautyControlView = finder.findRequiredViewAsType(source, R.id.faceunity_control, "field 'mBeautyControlView'", BeautyControlView.class);
    target.mTvFilterPro = finder.findRequiredViewAsType(source, R.id.tv_filter_pro, "field 'mTvFilterPro'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_filter_normal, "field 'mTvFilterNormal' and method 'onViewClicked'");
    target.mTvFilterNormal = finder.castView(view, R.id.tv_filter_normal, "field 'mTvFilterNormal'", TextView.class);
    filterNormalView = view;
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap reaches onViewClicked once.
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
    target.mIvPreView = finder.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'mIvPreView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClicked'");
    target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pre_view, "field 'mBtnPreView' and method 'onViewClicked'");
    target.mBtnPreView = finder.castView(view, R.id.btn_pre_view, "field 'mBtnPreView'", ImageView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound for its click only; the activity keeps no field for it.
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
    // A second unbind() fails here instead of dereferencing view references the first call already
    // cleared.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mBeautyControlView = null;
    this.target.mTvFilterPro = null;
    this.target.mTvFilterNormal = null;
    this.target.mTvReset = null;
    this.target.mTvBack = null;
    this.target.mIvPreView = null;
    this.target.mBtnOk = null;
    this.target.mBtnCancel = null;
    this.target.mBtnPreView = null;

    // Listeners are removed before the references are dropped so the views no longer hold
    // anonymous listeners that point back at the activity.
    filterNormalView.setOnClickListener(null);
    filterNormalView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    switchCamView.setOnClickListener(null);
    switchCamView = null;

    this.target = null;
  }
}
