/*
 * Binds a PetSettingActivity's title and its sbtn_pet_ani SwitchButton to fields, and routes
 * back-arrow clicks to onClick(View). unbind clears the two fields and the listener and may run
 * only once.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class PetSettingActivityBinder<T extends PetSettingActivity> implements Unbinder {
  protected T target;

  private View ivReturnView;

  public PetSettingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnPetAni = finder.findRequiredViewAsType(source, R.id.sbtn_pet_ani, "field 'mSbtnPetAni'", SwitchButton.class);
    // The back arrow is bound only for its click, so no field receives it and ivReturnView keeps
    // the reference that unbind needs.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSbtnPetAni = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
