/*
 * Connects an address form's views to an EditOrAddAddressActivity through ButterKnife: the
 * constructor finds each view in source by resource id, stores it on target and attaches three
 * click listeners that call back into target, and unbind removes those listeners and nulls every
 * field it set. The fields are usable only between construction and a single unbind call.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.EditTextWithDel;

public class EditOrAddAddressActivityBinding<T extends EditOrAddAddressActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here, not only on target, because unbind must reach them to drop
   * their listeners; returnView and saveView have no matching field on target at all.
   */
  private View layoutAddressView;

  private View returnView;

  private View saveView;

  public EditOrAddAddressActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEdtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditTextWithDel.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEdtPhone = finder.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditTextWithDel.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvAddressContent = finder.findRequiredViewAsType(source, R.id.tv_address_content, "field 'mTvAddressContent'", TextView.class);
    // The address row is both a field and a click target, so it is found once as a plain View,
    // then cast for the field, and the same View gets the listener.
    view = finder.findRequiredView(source, R.id.layout_address, "field 'mLayoutAddress' and method 'onMLayoutAddressClicked'");
    target.mLayoutAddress = finder.castView(view, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
    layoutAddressView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // handled, so a quick double tap calls onMLayoutAddressClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutAddressClicked();
      }
    });
    target.mTvAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    target.mEdtAddressDetail = finder.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'mEdtAddressDetail'", EditTextWithDel.class);
    target.mLayoutAddressDetail = finder.findRequiredViewAsType(source, R.id.layout_address_detail, "field 'mLayoutAddressDetail'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRlLayout = null;
    target.mTvName = null;
    target.mEdtName = null;
    target.mTvPhone = null;
    target.mEdtPhone = null;
    target.mTvAddress = null;
    target.mIvArrow = null;
    target.mTvAddressContent = null;
    target.mLayoutAddress = null;
    target.mTvAddressDetail = null;
    target.mEdtAddressDetail = null;
    target.mLayoutAddressDetail = null;

    // Listeners are removed before the references are dropped, so the views stop calling into a
    // target whose fields are now null.
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // target is cleared last; its null value makes any second unbind throw IllegalStateException.
    this.target = null;
  }
}
