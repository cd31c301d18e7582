/*
 * Wires GroupIMActivity's views into its fields by id and sends clicks from three views (the
 * right-hand title text, the add icon and the return icon) to the activity's onViewClicked(View).
 * The handler gets the clicked view, so it can branch on its id. The constructor must run before
 * the activity reads those fields; unbind clears the fields, detaches the three listeners and may
 * be called only once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.LoadingStatusLayout;

public class GroupIMActivityUnbinder<T extends GroupIMActivity> implements Unbinder {
  protected T target;

  /**
   * The three click views are held here only so unbind can remove their listeners.
   */
  private View viewRight;

  private View viewAddIm;

  private View viewReturn;

  public GroupIMActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding: the view is found once, cast to
    // TextView for mTvRight, and then reused for the listener; a missing or wrongly typed view
    // fails at this point.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_im, "field 'mIvAddIM' and method 'onViewClicked'");
    target.mIvAddIM = finder.castView(view, R.id.iv_add_im, "field 'mIvAddIM'", ImageView.class);
    viewAddIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRcvGroupIm = finder.findRequiredViewAsType(source, R.id.rcv_group_im, "field 'mRcvGroupIm'", RecyclerView.class);
    target.mLoadingStatusLayout = finder.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingStatusLayout'", LoadingStatusLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewReturn = view;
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
    // Because target is cleared last, a repeated unbind fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvAddIM = null;
    target.mRcvGroupIm = null;
    target.mLoadingStatusLayout = null;

    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAddIm.setOnClickListener(null);
    viewAddIm = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;

    this.target = null;
  }
}
