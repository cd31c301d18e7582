/*
 * Wires SearchPrintActivity's views for ButterKnife. The constructor finds each required view in
 * source through the Finder, casts it and stores it in the target's fields. It also gives the
 * cancel text view a debounced click listener that calls target.onViewClicked(). unbind() reverses
 * this by nulling every field, detaching that listener and dropping the target, so it can succeed
 * only once; a second call throws IllegalStateException.
 */
package com.torrano.nanyou.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class SearchPrintActivityBinding<T extends SearchPrintActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.mTvCancel so unbind() can still detach the click listener after it has
   * nulled the target's fields.
   */
  private View viewTvCancel;

  public SearchPrintActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description only names the field in the error the Finder raises when this id is
    // absent from the layout.
    target.mEdtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvSearchTips = finder.findRequiredViewAsType(source, R.id.tv_search_tips, "field 'mTvSearchTips'", TextView.class);
    target.mTvDianBo = finder.findRequiredViewAsType(source, R.id.tv_dian_bo, "field 'mTvDianBo'", TextView.class);
    target.mLlSearchTip = finder.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'mLlSearchTip'", LinearLayout.class);
    target.mRcvList = finder.findRequiredViewAsType(source, R.id.rcv_list_history, "field 'mRcvList'", RecyclerView.class);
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
    target.mRcvList = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;

    this.target = null;
  }
}
