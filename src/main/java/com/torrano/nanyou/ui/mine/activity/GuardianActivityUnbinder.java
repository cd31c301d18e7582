/*
 * Binds GuardianActivity's return icon, title text, title image and right-hand text to its fields.
 * The return icon is both a field and the click source for the no-argument onViewClicked. unbind
 * clears all four fields and the listener, and may run once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class GuardianActivityUnbinder<T extends GuardianActivity> implements Unbinder {
  protected T target;

  private View viewReturn;

  public GuardianActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The same view object feeds both mIvReturn, through castView to ImageView, and viewReturn, so
    // unbind detaches the listener from the same view the activity holds.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;

    // mIvReturn is already null at this point, so the listener is removed through viewReturn.
    viewReturn.setOnClickListener(null);
    viewReturn = null;

    this.target = null;
  }
}
