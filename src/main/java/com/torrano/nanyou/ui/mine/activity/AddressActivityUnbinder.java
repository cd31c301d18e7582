/*
 * Binds AddressActivity's title text, right-hand text and address RecyclerView from the layout
 * source, and wires click handling for the right-hand text and the return image. The constructor
 * looks up each view through the Finder and stores it into the activity's fields. unbind later
 * reverses that by nulling those fields and detaching the listeners, and it may run only once.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class AddressActivityUnbinder<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener set on tv_right.
   */
  private View rightView;

  /**
   * iv_return has no activity field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View returnView;

  public AddressActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onTvRightClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTvRightClicked();
      }
    });
    target.mAddressRecycler = finder.findRequiredViewAsType(source, R.id.address_recycler, "field 'mAddressRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mAddressRecycler = null;

    rightView.setOnClickListener(null);
    rightView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
