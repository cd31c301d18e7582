/*
 * Wires a PkShowAniView to its layout. The constructor looks up each required child by resource
 * id, casts it to the declared type and stores it on the target, and it hooks both avatar
 * containers to the target's onViewClicked. unbind reverses this: it nulls every target field,
 * detaches the two click listeners and drops the target. It must therefore be called at most once,
 * and only after construction succeeded. The target and its view fields are the state the two
 * methods share.
 */
package com.torrano.nanyou.ui.ranking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.RoundAngleFrameLayout;

public class PkShowAniViewBinder<T extends PkShowAniView> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on the left avatar container, since the
   * target's typed field is cleared separately.
   */
  private View leftContainerView;

  private View rightContainerView;

  public PkShowAniViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIvPhotoLeft = finder.findRequiredViewAsType(source, R.id.iv_photo_left, "field 'mIvPhotoLeft'", ImageView.class);
    View view;
    // Found as a plain View first because one lookup serves two bindings, the typed field below
    // and the click listener; the description names both, so a missing view reports which field
    // and method needed it.
    view = finder.findRequiredView(source, R.id.layout_left_iv_container, "field 'mLayoutLeftIvContainer' and method 'onViewClicked'");
    target.mLayoutLeftIvContainer = finder.castView(view, R.id.layout_left_iv_container, "field 'mLayoutLeftIvContainer'", RoundAngleFrameLayout.class);
    leftContainerView = view;
    // The debouncing listener drops any click that arrives before the re-enable it posts to the
    // main thread has run, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNickNameLeft = finder.findRequiredViewAsType(source, R.id.tv_nick_name_left, "field 'mTvNickNameLeft'", TextView.class);
    target.mIvPhotoRight = finder.findRequiredViewAsType(source, R.id.iv_photo_right, "field 'mIvPhotoRight'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_right_iv_container, "field 'mLayoutRightIvContainer' and method 'onViewClicked'");
    target.mLayoutRightIvContainer = finder.castView(view, R.id.layout_right_iv_container, "field 'mLayoutRightIvContainer'", RoundAngleFrameLayout.class);
    rightContainerView = view;
    // Both containers call the same onViewClicked, and the clicked view passed in is its only way
    // to tell left from right.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvNickNameRight = finder.findRequiredViewAsType(source, R.id.tv_nick_name_right, "field 'mTvNickNameRight'", TextView.class);
    target.mIvChallenge = finder.findRequiredViewAsType(source, R.id.iv_challenge, "field 'mIvChallenge'", ImageView.class);
    target.mTvNicknameChallenge = finder.findRequiredViewAsType(source, R.id.tv_nickname_challenge, "field 'mTvNicknameChallenge'", TextView.class);
    target.mTvChallenge = finder.findRequiredViewAsType(source, R.id.tv_challeng, "field 'mTvChallenge'", TextView.class);
    target.mLayoutStatus = finder.findRequiredViewAsType(source, R.id.layout_status, "field 'mLayoutStatus'", FrameLayout.class);
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
    target.mRlRound = finder.findRequiredViewAsType(source, R.id.layout_container_round, "field 'mRlRound'", RelativeLayout.class);
    target.mPkBar = finder.findRequiredViewAsType(source, R.id.pk_bar, "field 'mPkBar'", PkBarView.class);
    target.mIvPkVs = finder.findRequiredViewAsType(source, R.id.iv_pk_vs, "field 'mIvPkVs'", ImageView.class);
    target.mTvPkInfo = finder.findRequiredViewAsType(source, R.id.tv_pk_info, "field 'mTvPkInfo'", TextView.class);
    target.mLayoutNickname = finder.findRequiredViewAsType(source, R.id.layout_nickname, "field 'mLayoutNickname'", LinearLayout.class);
    target.mIvLeftStatus = finder.findRequiredViewAsType(source, R.id.iv_left_status, "field 'mIvLeftStatus'", ImageView.class);
    target.mIvRightStatus = finder.findRequiredViewAsType(source, R.id.iv_right_status, "field 'mIvRightStatus'", ImageView.class);
    target.mIvLeftFirst = finder.findRequiredViewAsType(source, R.id.iv_left_first, "field 'mIvLeftFirst'", ImageView.class);
    target.mLayoutNicknameLeft = finder.findRequiredViewAsType(source, R.id.layout_nickname_left, "field 'mLayoutNicknameLeft'", LinearLayout.class);
    target.mIvRightFirst = finder.findRequiredViewAsType(source, R.id.iv_right_first, "field 'mIvRightFirst'", ImageView.class);
    target.mLayoutNicknameRight = finder.findRequiredViewAsType(source, R.id.layout_nickname_right, "field 'mLayoutNicknameRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the first call sets target to null at the end, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvPhotoLeft = null;
    target.mLayoutLeftIvContainer = null;
    target.mTvNickNameLeft = null;
    target.mIvPhotoRight = null;
    target.mLayoutRightIvContainer = null;
    target.mTvNickNameRight = null;
    target.mIvChallenge = null;
    target.mTvNicknameChallenge = null;
    target.mTvChallenge = null;
    target.mLayoutStatus = null;
    target.mLayoutContainer = null;
    target.mRlRound = null;
    target.mPkBar = null;
    target.mIvPkVs = null;
    target.mTvPkInfo = null;
    target.mLayoutNickname = null;
    target.mIvLeftStatus = null;
    target.mIvRightStatus = null;
    target.mIvLeftFirst = null;
    target.mLayoutNicknameLeft = null;
    target.mIvRightFirst = null;
    target.mLayoutNicknameRight = null;

    // Listeners are cleared before the references are dropped, so the containers no longer hold
    // the anonymous listeners that capture target.
    leftContainerView.setOnClickListener(null);
    leftContainerView = null;
    rightContainerView.setOnClickListener(null);
    rightContainerView = null;

    // Cleared last, which arms the double-unbind check above.
    this.target = null;
  }
}
