package com.torrano.nanyou.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

public class HkTopicDialog$Builder_ViewBinding<T extends HkTopicDialog.Builder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view2131296972;

  private View view2131296754;

  /**
   * flow_tag_layout, iv_close and fl_refresh are required, so the lookup throws if any is missing.
   * Clicks reach onViewClicked through debounced listeners, which ignore rapid repeat taps.
   */
  public HkTopicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTagFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_refresh, "method 'onViewClicked'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run only once; a second call throws. Clearing the fields and listeners drops the views'
   * references to the builder.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;

    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;

    this.target = null;
  }
}
