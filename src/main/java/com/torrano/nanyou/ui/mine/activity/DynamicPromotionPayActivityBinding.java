/*
 * Wires the views of a DynamicPromotionPayActivity: the constructor looks each view up by resource
 * id through the Finder, stores it in the activity's fields and routes three clicks to the
 * activity's handler methods, and unbind reverses all of it. The constructor must run before
 * unbind, and unbind works once; a second call throws.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class DynamicPromotionPayActivityBinding<T extends DynamicPromotionPayActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  private View tvTipsView;

  private View btnEnsureView;

  /**
   * The return view gets a click handler but no field on the target, so this reference is the only
   * way unbind can reach it to detach the listener.
   */
  private View ivReturnView;

  /**
   * Every lookup is required: if the layout lacks one of these ids, the Finder throws and
   * construction stops part way, with the earlier fields already set. The quoted descriptions only
   * feed that error message.
   */
  public DynamicPromotionPayActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvProBan = finder.findRequiredViewAsType(source, R.id.tv_pro_ban, "field 'mTvProBan'", TextView.class);
    target.mTvProPosition = finder.findRequiredViewAsType(source, R.id.tv_pro_position, "field 'mTvProPosition'", TextView.class);
    target.mTvProDays = finder.findRequiredViewAsType(source, R.id.tv_pro_days, "field 'mTvProDays'", TextView.class);
    target.mTvProPrice = finder.findRequiredViewAsType(source, R.id.tv_pro_price, "field 'mTvProPrice'", TextView.class);
    target.mCheckBox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    // Looked up as a plain View so that one reference can be cast into the field and also kept for
    // removing the listener later.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips' and method 'onMTvTipsClicked'");
    target.mTvTips = finder.castView(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    tvTipsView = view;
    // The debouncing listener drops a click that arrives before it has been re-enabled, so a quick
    // double tap runs onMTvTipsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvTipsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'mBtnEnsure' and method 'onMBtnEnsureClicked'");
    target.mBtnEnsure = finder.castView(view, R.id.btn_ensure, "field 'mBtnEnsure'", Button.class);
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMBtnEnsureClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onMIvReturnClicked'");
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvReturnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvProBan = null;
    target.mTvProPosition = null;
    target.mTvProDays = null;
    target.mTvProPrice = null;
    target.mCheckBox = null;
    target.mTvTips = null;
    target.mBtnEnsure = null;

    // Each listener is detached before its reference is nulled; doing these in the other order
    // would throw a NullPointerException.
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
