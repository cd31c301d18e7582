/*
 * Connects a profile-editing form to its activity. Text views show the nickname, birthday, job,
 * description and price, and a SwitchButton sits beside the price. Tapping the photo link, the
 * photo, the birthday, job, description or price rows, the submit button, the return icon or the
 * nickname row calls a separate no-argument handler on the target. Because each tap has its own
 * handler, no handler receives the tapped view, and none needs to branch on ids. The constructor
 * sets up fields and listeners in one pass, and unbind() reverses both, including the nine
 * listeners.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;

public class AudioChatInfoActivityBinding<T extends AudioChatInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that got a listener, so that unbind() can detach it. Seven
   * of them are also exposed as target fields, but iv_return and ll_nickname are held only here.
   */
  private View clickPhotoView;

  private View photoView;

  private View chooseBirthdayView;

  private View chooseJobView;

  private View friendDecView;

  private View setPriceView;

  private View submitView;

  private View returnView;

  private View nicknameView;

  public AudioChatInfoActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // The description string names both the field and the method, so if the id is missing, the
    // exception says which binding needed it.
    view = finder.findRequiredView(source, R.id.tv_click_photo, "field 'mTvClickPhoto' and method 'onTvClickPhotoClicked'");
    target.mTvClickPhoto = finder.castView(view, R.id.tv_click_photo, "field 'mTvClickPhoto'", TextView.class);
    clickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The photo link text and the photo image go to different handlers, onTvClickPhotoClicked
        // and onIvPhotoClicked, so the activity can treat the two taps differently.
        target.onTvClickPhotoClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto' and method 'onIvPhotoClicked'");
    target.mIvPhoto = finder.castView(view, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvPhotoClicked();
      }
    });
    // The nickname and birthday text views are display-only. Taps meant to edit them land on
    // ll_nickname and rl_choose_birthday instead.
    target.mInfoTvNickname = finder.findRequiredViewAsType(source, R.id.info_tv_nickname, "field 'mInfoTvNickname'", TextView.class);
    target.mTvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_birthday, "field 'mRlChooseBirthday' and method 'onRlChooseBirthdayClicked'");
    target.mRlChooseBirthday = finder.castView(view, R.id.rl_choose_birthday, "field 'mRlChooseBirthday'", RelativeLayout.class);
    chooseBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChooseBirthdayClicked();
      }
    });
    target.mTvJob = finder.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_choose_job, "field 'mRlChooseJob' and method 'onRlChooseJobClicked'");
    target.mRlChooseJob = finder.castView(view, R.id.rl_choose_job, "field 'mRlChooseJob'", RelativeLayout.class);
    chooseJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChooseJobClicked();
      }
    });
    target.mTvFriendDec = finder.findRequiredViewAsType(source, R.id.tv_friend_dec, "field 'mTvFriendDec'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_friend_dec, "field 'mRlFriendDec' and method 'onRlFriendDecClicked'");
    target.mRlFriendDec = finder.castView(view, R.id.rl_friend_dec, "field 'mRlFriendDec'", RelativeLayout.class);
    friendDecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlFriendDecClicked();
      }
    });
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // SwitchButton is a widget from the project's base library. The cast throws at construction if
    // the layout places another type under sbtn_price. This class attaches no listener to the
    // switch.
    target.mSbtnPrice = finder.findRequiredViewAsType(source, R.id.sbtn_price, "field 'mSbtnPrice'", SwitchButton.class);
    target.mTvSetPrice = finder.findRequiredViewAsType(source, R.id.tv_set_price, "field 'mTvSetPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_set_price, "field 'mRlSetPrice' and method 'onRlSetPriceClicked'");
    target.mRlSetPrice = finder.castView(view, R.id.rl_set_price, "field 'mRlSetPrice'", RelativeLayout.class);
    setPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The price row is the only way to reach onRlSetPriceClicked(). mTvPrice and mTvSetPrice
        // are bound only so the activity can update their text.
        target.onRlSetPriceClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onBtnSubmitClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClicked();
      }
    });
    target.mLayoutInfoBozhu = finder.findRequiredViewAsType(source, R.id.layout_info_bozhu, "field 'mLayoutInfoBozhu'", LinearLayout.class);
    // mViewTemp is bound as a plain View with no cast, so any widget type under view_temp binds
    // without a type check.
    target.mViewTemp = finder.findRequiredView(source, R.id.view_temp, "field 'mViewTemp'");
    // iv_return is looked up only for its click and is not stored on the target, so the activity
    // has no field for it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // ll_nickname is likewise bound only for its tap, which calls onLLnicknameClicked(). The
    // activity reaches the nickname text through mInfoTvNickname instead.
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'onLLnicknameClicked'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLLnicknameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // All seventeen target fields set in the constructor are cleared. iv_return and ll_nickname
    // have no target field, so nothing is cleared for them.
    target.mTvTitle = null;
    target.mTvClickPhoto = null;
    target.mIvPhoto = null;
    target.mInfoTvNickname = null;
    target.mTvBirthday = null;
    target.mRlChooseBirthday = null;
    target.mTvJob = null;
    target.mRlChooseJob = null;
    target.mTvFriendDec = null;
    target.mRlFriendDec = null;
    target.mTvPrice = null;
    target.mSbtnPrice = null;
    target.mTvSetPrice = null;
    target.mRlSetPrice = null;
    target.mBtnSubmit = null;
    target.mLayoutInfoBozhu = null;
    target.mViewTemp = null;

    // Listener removal covers all nine views that got listeners in the constructor, including the
    // two without target fields. Missing one would leave its listener holding the activity.
    clickPhotoView.setOnClickListener(null);
    clickPhotoView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    chooseBirthdayView.setOnClickListener(null);
    chooseBirthdayView = null;
    chooseJobView.setOnClickListener(null);
    chooseJobView = null;
    friendDecView.setOnClickListener(null);
    friendDecView = null;
    setPriceView.setOnClickListener(null);
    setPriceView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;

    this.target = null;
  }
}
