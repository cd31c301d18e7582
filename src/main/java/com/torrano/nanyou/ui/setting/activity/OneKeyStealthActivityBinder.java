/*
 * Binds a OneKeyStealthActivity's back arrow, title-bar views, stealth image and stealth
 * SwitchButton to its fields, and sends back-arrow clicks to onViewClicked. unbind nulls all six
 * fields, removes the listener and throws if called twice.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class OneKeyStealthActivityBinder<T extends OneKeyStealthActivity>
    implements Unbinder {
  protected T target;

  /**
   * Saved separately so unbind can still reach the back-arrow view after mIvReturn is nulled.
   */
  private View ivReturnView;

  public OneKeyStealthActivityBinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    // The message string names both the field and the method, so a missing iv_return reports every
    // binding that depends on it.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mIvStealth = finder.findRequiredViewAsType(source, R.id.iv_stealth, "field 'mIvStealth'", ImageView.class);
    // Only the back arrow gets a listener; the switch is assigned here without any listener.
    target.mStealthSwitch = finder.findRequiredViewAsType(source, R.id.stealth_switch, "field 'mStealthSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mIvStealth = null;
    target.mStealthSwitch = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
