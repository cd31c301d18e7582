/*
 * Binds SearchMusicPrintActivity's search box, cancel text, tips text, tv_dian_bo text and tip
 * layout to its fields. It also wires a debounced click on tv_cancel to the no-argument
 * onViewClicked. unbind nulls the five fields, detaches the cancel listener and clears target, and
 * throws if repeated.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class SearchMusicPrintActivityBinder<T extends SearchMusicPrintActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  public SearchMusicPrintActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // Finding the view once and casting it afterwards lets one lookup feed both mTvCancel and the
    // listener. The quoted text covers both uses for the error message.
    View view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvSearchTips = finder.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'mTvSearchTips'", TextView.class);
    target.mTvDianBo = finder.findRequiredViewAsType(source, R.id.tv_dian_bo, "field 'mTvDianBo'", TextView.class);
    target.mLlSearchTip = finder.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'mLlSearchTip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mTvSearchTips = null;
    target.mTvDianBo = null;
    target.mLlSearchTip = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
