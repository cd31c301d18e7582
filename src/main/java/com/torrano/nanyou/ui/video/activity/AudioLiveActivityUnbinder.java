/*
 * Binds the views of an AudioLiveActivity into its fields and wires seven of those views to
 * forward clicks to the activity's onClick through debounced listeners. The constructor does all
 * lookups and listener setup at once. It keeps its own references to the clickable views so that
 * unbind can detach their listeners after the activity's fields have been nulled. The expected
 * order is one construction followed by one unbind. A second unbind throws IllegalStateException
 * because the activity reference is cleared at the end of the first.
 */
package com.torrano.nanyou.ui.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.CircleImageView;

public class AudioLiveActivityUnbinder<T extends AudioLiveActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes, so unbind treats null here as "already
   * cleared".
   */
  protected T activity;

  /**
   * The seven clickable views are held here and not read back from the activity, because unbind
   * nulls the activity's fields before it detaches the listeners.
   */
  private View selfCancelView;
  private View selfRejectView;
  private View sendGiftView;
  private View selfAcceptView;
  private View switchBgView;
  private View muteView;
  private View speakerView;

  /**
   * Each required lookup fails with an exception if the id is not in the source layout, and the
   * quoted description names the field in that error; so a layout missing any of these ids cannot
   * produce a half-bound activity without failing.
   */
  public AudioLiveActivityUnbinder(final T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mIvVideoBg = finder.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'mIvVideoBg'", ImageView.class);
    activity.mTvConnectTime = finder.findRequiredViewAsType(source, R.id.tv_connect_time, "field 'mTvConnectTime'", TextView.class);
    activity.mIvSignal = finder.findRequiredViewAsType(source, R.id.iv_signal, "field 'mIvSignal'", ImageView.class);
    activity.mIvSignalSelf = finder.findRequiredViewAsType(source, R.id.iv_signal_self, "field 'mIvSignalSelf'", ImageView.class);
    activity.mTvConnectPrice = finder.findRequiredViewAsType(source, R.id.tv_connect_price, "field 'mTvConnectPrice'", TextView.class);
    // One local is reused for every clickable view: it is found once, cast into the activity
    // field, saved for unbind, and given the listener, so the field and the listener target are
    // the same view instance.
    View view;
    view = finder.findRequiredView(source, R.id.iv_self_cancel, "field 'mIvSelfCancel' and method 'onClick'");
    activity.mIvSelfCancel = finder.castView(view, R.id.iv_self_cancel, "field 'mIvSelfCancel'", ImageView.class);
    selfCancelView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // re-enabled, so a fast double tap reaches onClick once; every clickable view here routes to
    // the same onClick, which must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // Same pattern as the cancel button: field, saved reference for unbind, and debounced
    // forwarding to onClick.
    view = finder.findRequiredView(source, R.id.iv_self_reject, "field 'mIvSelfReject' and method 'onClick'");
    activity.mIvSelfReject = finder.castView(view, R.id.iv_self_reject, "field 'mIvSelfReject'", ImageView.class);
    selfRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The gift button follows the same find, cast, save and listen steps.
    view = finder.findRequiredView(source, R.id.iv_send_gift, "field 'mIvSendGift' and method 'onClick'");
    activity.mIvSendGift = finder.castView(view, R.id.iv_send_gift, "field 'mIvSendGift'", ImageView.class);
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The accept button follows the same find, cast, save and listen steps.
    view = finder.findRequiredView(source, R.id.iv_self_accept, "field 'mIvSelfAccept' and method 'onClick'");
    activity.mIvSelfAccept = finder.castView(view, R.id.iv_self_accept, "field 'mIvSelfAccept'", ImageView.class);
    selfAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // The background switch button follows the same find, cast, save and listen steps.
    view = finder.findRequiredView(source, R.id.iv_switch_bg, "field 'mIvSwitchBg' and method 'onClick'");
    activity.mIvSwitchBg = finder.castView(view, R.id.iv_switch_bg, "field 'mIvSwitchBg'", ImageView.class);
    switchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    // From here the plain lookups only fill fields and attach no listener, so unbind only nulls
    // them.
    activity.mRcvTipMsg = finder.findRequiredViewAsType(source, R.id.rcv_tip_msg, "field 'mRcvTipMsg'", RecyclerView.class);
    activity.mLlSelfPhotoContianer = finder.findRequiredViewAsType(source, R.id.ll_self_photo_container, "field 'mLlSelfPhotoContianer'", LinearLayout.class);
    activity.mCivSelf = finder.findRequiredViewAsType(source, R.id.civ_self, "field 'mCivSelf'", CircleImageView.class);
    activity.mCivTarget = finder.findRequiredViewAsType(source, R.id.civ_target, "field 'mCivTarget'", CircleImageView.class);
    activity.mRlGiftContainer = finder.findRequiredViewAsType(source, R.id.rl_gift_container, "field 'mRlGiftContainer'", RelativeLayout.class);
    // The field name and the layout id differ here; the binding follows the id, so renaming either
    // side must keep this pair in step.
    activity.mRlGiftInfoContainer = finder.findRequiredViewAsType(source, R.id.animation_person_rl, "field 'mRlGiftInfoContainer'", RelativeLayout.class);
    activity.mIvGiftUserHeader = finder.findRequiredViewAsType(source, R.id.iv_gift_header, "field 'mIvGiftUserHeader'", ImageView.class);
    activity.mTvGiftUserName = finder.findRequiredViewAsType(source, R.id.tv_gift_user_name, "field 'mTvGiftUserName'", TextView.class);
    activity.mTvGiftInfo = finder.findRequiredViewAsType(source, R.id.tv_gift_info, "field 'mTvGiftInfo'", TextView.class);
    activity.mIvGiftAnimation = finder.findRequiredViewAsType(source, R.id.animation_gift, "field 'mIvGiftAnimation'", ImageView.class);
    activity.mTvGiftNum = finder.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
    activity.mIvGiftlight = finder.findRequiredViewAsType(source, R.id.animation_light, "field 'mIvGiftlight'", ImageView.class);
    activity.mIvAniBg = finder.findRequiredViewAsType(source, R.id.iv_ani_bg, "field 'mIvAniBg'", ImageView.class);
    activity.mIvAniGift = finder.findRequiredViewAsType(source, R.id.iv_ani_gift, "field 'mIvAniGift'", ImageView.class);
    activity.mTvSelfCancel = finder.findRequiredViewAsType(source, R.id.tv_self_cancel, "field 'mTvSelfCancel'", TextView.class);
    activity.mLlSelfCancelContainer = finder.findRequiredViewAsType(source, R.id.ll_self_cancel_container, "field 'mLlSelfCancelContainer'", LinearLayout.class);
    activity.mLlSelfRejectContainer = finder.findRequiredViewAsType(source, R.id.ll_self_reject_container, "field 'mLlSelfRejectContainer'", LinearLayout.class);
    // The mute button is wired like the other clickable views and also released in unbind.
    view = finder.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onClick'");
    activity.mIvMute = finder.castView(view, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mLlMuteContainer = finder.findRequiredViewAsType(source, R.id.ll_mute_container, "field 'mLlMuteContainer'", LinearLayout.class);
    activity.mLlSelfAccept = finder.findRequiredViewAsType(source, R.id.ll_self_accept, "field 'mLlSelfAccept'", LinearLayout.class);
    activity.mLlGiftContainer = finder.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'mLlGiftContainer'", LinearLayout.class);
    // The speaker button is the last clickable view; its saved reference is detached last in
    // unbind.
    view = finder.findRequiredView(source, R.id.iv_speaker, "field 'mIvSpeaker' and method 'onClick'");
    activity.mIvSpeaker = finder.castView(view, R.id.iv_speaker, "field 'mIvSpeaker'", ImageView.class);
    speakerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.mLlSpeakerContainer = finder.findRequiredViewAsType(source, R.id.ll_speaker_container, "field 'mLlSpeakerContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the null check and the nulling below act on one reference.
    T activity = this.activity;
    // A second call reaches here with null and throws, instead of failing later on a null saved
    // view.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling every bound field stops the activity from holding views of a layout that is being
    // torn down; any activity code that touches these fields after unbind will see null.
    activity.mIvVideoBg = null;
    activity.mTvConnectTime = null;
    activity.mIvSignal = null;
    activity.mIvSignalSelf = null;
    activity.mTvConnectPrice = null;
    activity.mIvSelfCancel = null;
    activity.mIvSelfReject = null;
    activity.mIvSendGift = null;
    activity.mIvSelfAccept = null;
    activity.mIvSwitchBg = null;
    activity.mRcvTipMsg = null;
    activity.mLlSelfPhotoContianer = null;
    activity.mCivSelf = null;
    activity.mCivTarget = null;
    activity.mRlGiftContainer = null;
    activity.mRlGiftInfoContainer = null;
    activity.mIvGiftUserHeader = null;
    activity.mTvGiftUserName = null;
    activity.mTvGiftInfo = null;
    activity.mIvGiftAnimation = null;
    activity.mTvGiftNum = null;
    activity.mIvGiftlight = null;
    activity.mIvAniBg = null;
    activity.mIvAniGift = null;
    activity.mTvSelfCancel = null;
    activity.mLlSelfCancelContainer = null;
    activity.mLlSelfRejectContainer = null;
    activity.mIvMute = null;
    activity.mLlMuteContainer = null;
    activity.mLlSelfAccept = null;
    activity.mLlGiftContainer = null;
    activity.mIvSpeaker = null;
    activity.mLlSpeakerContainer = null;

    // Listeners are removed from the saved views so they no longer hold the anonymous listener,
    // which itself refers to the activity.
    selfCancelView.setOnClickListener(null);
    selfCancelView = null;
    selfRejectView.setOnClickListener(null);
    selfRejectView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    selfAcceptView.setOnClickListener(null);
    selfAcceptView = null;
    switchBgView.setOnClickListener(null);
    switchBgView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    speakerView.setOnClickListener(null);
    speakerView = null;

    // Cleared last, so a throw in any step above leaves the activity reference set.
    this.activity = null;
  }
}
