/*
 * Binds the views of a LogoutActivity, including its RecyclerView, to its fields. Clicks on the
 * confirm button and on the back arrow both go to the same onViewClicked handler. unbind clears
 * the fields and both listeners and may run only once.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class LogoutActivityBinder<T extends LogoutActivity> implements Unbinder {
  protected T target;

  private View btnEnsureLogoutView;

  /**
   * The back arrow has no field on target, so this is the only reference unbind can use to clear
   * its listener.
   */
  private View ivReturnView;

  public LogoutActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLogoutRecycler = finder.findRequiredViewAsType(source, R.id.logout_recycler, "field 'mLogoutRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.btn_ensure_logout, "field 'mBtnEnsureLogout' and method 'onViewClicked'");
    target.mBtnEnsureLogout = finder.castView(view, R.id.btn_ensure_logout, "field 'mBtnEnsureLogout'", Button.class);
    btnEnsureLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners pass the clicked view, which is how a single onViewClicked receives
        // clicks from the confirm button and the back arrow along with their source.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    ivReturnView = view;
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
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLogoutRecycler = null;
    target.mBtnEnsureLogout = null;

    btnEnsureLogoutView.setOnClickListener(null);
    btnEnsureLogoutView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
