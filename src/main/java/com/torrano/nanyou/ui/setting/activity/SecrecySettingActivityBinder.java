/*
 * Binds a SecrecySettingActivity's back arrow, title-bar views, a RelativeLayout and seven
 * SwitchButtons to its fields, and sends back-arrow clicks to onViewClicked. Each lookup goes by
 * id in source and throws if the view is missing or of another type, so after construction every
 * field is set. unbind nulls all thirteen fields, removes the single listener and fails on a
 * second call.
 */
package com.torrano.nanyou.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class SecrecySettingActivityBinder<T extends SecrecySettingActivity>
    implements Unbinder {
  protected T target;

  /**
   * This is the only click-bound view; it is kept so unbind can remove its listener after
   * mIvReturn is nulled.
   */
  private View ivReturnView;

  public SecrecySettingActivityBinder(final T target, Finder finder,
      Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mSbtnGiftSend = finder.findRequiredViewAsType(source, R.id.sbtn_gift_send, "field 'mSbtnGiftSend'", SwitchButton.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvTitleRight = finder.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mSbtnXiaofei = finder.findRequiredViewAsType(source, R.id.sbtn_xiaofei, "field 'mSbtnXiaofei'", SwitchButton.class);
    // The field and id names differ: mSbtnRankGift reads sbtn_gift, not sbtn_gift_send, which
    // feeds mSbtnGiftSend above.
    target.mSbtnRankGift = finder.findRequiredViewAsType(source, R.id.sbtn_gift, "field 'mSbtnRankGift'", SwitchButton.class);
    target.mSbtnShouhu = finder.findRequiredViewAsType(source, R.id.sbtn_shouhu, "field 'mSbtnShouhu'", SwitchButton.class);
    target.mSbtnRich = finder.findRequiredViewAsType(source, R.id.sbtn_rich, "field 'mSbtnRich'", SwitchButton.class);
    // The id sbtn_onkey_Stealth has a capital S and must match the layout id exactly.
    target.mSbtnOnkeyStealth = finder.findRequiredViewAsType(source, R.id.sbtn_onkey_Stealth, "field 'mSbtnOnkeyStealth'", SwitchButton.class);
    // None of the seven switches gets a listener from this binder.
    target.mSbtnGuardian = finder.findRequiredViewAsType(source, R.id.sbtn_guardian, "field 'mSbtnGuardian'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mSbtnGiftSend = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.mTvRight = null;
    target.mIvTitleRight = null;
    target.mRlLayout = null;
    target.mSbtnXiaofei = null;
    target.mSbtnRankGift = null;
    target.mSbtnShouhu = null;
    target.mSbtnRich = null;
    target.mSbtnOnkeyStealth = null;
    target.mSbtnGuardian = null;

    // Removing the listener drops the anonymous class that captured target, so the activity is no
    // longer reachable through this view.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
