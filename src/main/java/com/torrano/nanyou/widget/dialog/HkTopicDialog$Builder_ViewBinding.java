/*
 * Connects HkTopicDialog.Builder to the inflated dialog view. The tag flow layout goes into the
 * builder's field, and the close and refresh areas send clicks to onViewClicked. Those two views
 * are kept so that unbind can remove their listeners. unbind then clears the builder's field and
 * its own target, so a second call throws.
 */
package com.torrano.nanyou.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.flowlayout.TagFlowLayout;

public class HkTopicDialog$Builder_ViewBinding<T extends HkTopicDialog.Builder> implements Unbinder {
  protected T target;

  private View ivCloseView;

  private View flRefreshView;

  public HkTopicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks this view, rather than leaving
    // the field null.
    target.mTagFlowLayout = finder.findRequiredViewAsType(source, R.id.flow_tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_refresh, "method 'onViewClicked'");
    flRefreshView = view;
    // Both areas share one handler, which tells them apart by view id.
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

    target.mTagFlowLayout = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    flRefreshView.setOnClickListener(null);
    flRefreshView = null;

    this.target = null;
  }
}
