/*
 * Looks up the customer-info fragment's views through a Finder and stores each one, cast to its
 * declared type, on the target. The lookups run in the constructor, and unbind nulls the same
 * fields in the same order. Unbind can run only once, because this.target is cleared last and a
 * second call throws.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;
import com.torrano.nanyou.widget.WindowChangedRecyclerView;

/**
 * Unlike the other binders, this one sets no click listeners, so unbind only has to clear fields.
 */
public class CustomerInfoFragmentBinder<T extends CustomerInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the view to exist in the source with the given type, so a layout without
   * one of these ids fails here before any later field is set.
   */
  public CustomerInfoFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Chat-theme list and its title text.
    target.mRvChatTheme = finder.findRequiredViewAsType(source, R.id.rv_chat_theme, "field 'mRvChatTheme'", RecyclerView.class);
    target.mTvCustomerChatTheme = finder.findRequiredViewAsType(source, R.id.tv_customer_chat_theme, "field 'mTvCustomerChatTheme'", TextView.class);
    // Received-gift block: title, arrow, list, tip text, the frame around the list, and the row
    // that wraps the whole block.
    target.mTvRecGift = finder.findRequiredViewAsType(source, R.id.tv_rec_gift, "field 'mTvRecGift'", TextView.class);
    target.mIvRightArrow = finder.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mIvRightArrow'", ImageView.class);
    target.mRvRecGift = finder.findRequiredViewAsType(source, R.id.rv_rec_gift, "field 'mRvRecGift'", RecyclerView.class);
    target.mTvRecGiftTip = finder.findRequiredViewAsType(source, R.id.tv_rec_gift_tip, "field 'mTvRecGiftTip'", TextView.class);
    target.mFlGift = finder.findRequiredViewAsType(source, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    target.mRlRecGift = finder.findRequiredViewAsType(source, R.id.rl_rec_gift, "field 'mRlRecGift'", RelativeLayout.class);
    // Sent-gift block, laid out like the received one, except that its list is a
    // WindowChangedRecyclerView.
    target.mTvSendGift = finder.findRequiredViewAsType(source, R.id.tv_send_gift, "field 'mTvSendGift'", TextView.class);
    target.mIvSendRightArrow = finder.findRequiredViewAsType(source, R.id.iv_send_right_arrow, "field 'mIvSendRightArrow'", ImageView.class);
    // The field must be declared with a type this cast result can be assigned to, and changing the
    // view's class in the layout has to match this class argument.
    target.mRvSendGift = finder.findRequiredViewAsType(source, R.id.rv_send_gift, "field 'mRvSendGift'", WindowChangedRecyclerView.class);
    target.mTvSendGiftTip = finder.findRequiredViewAsType(source, R.id.tv_send_gift_tip, "field 'mTvSendGiftTip'", TextView.class);
    target.mFlSendGift = finder.findRequiredViewAsType(source, R.id.fl_send_gift, "field 'mFlSendGift'", FrameLayout.class);
    target.mRlSendGift = finder.findRequiredViewAsType(source, R.id.rl_send_gift, "field 'mRlSendGift'", RelativeLayout.class);
    // Visited block: title, arrow, a WindowChangedRecyclerView list, frame and row, with no tip
    // text, unlike the gift blocks.
    target.mTvVisited = finder.findRequiredViewAsType(source, R.id.tv_visited, "field 'mTvVisited'", TextView.class);
    target.mIvVisitedArrow = finder.findRequiredViewAsType(source, R.id.iv_visited_arrow, "field 'mIvVisitedArrow'", ImageView.class);
    target.mRvVisited = finder.findRequiredViewAsType(source, R.id.rv_visited, "field 'mRvVisited'", WindowChangedRecyclerView.class);
    target.mFlVisited = finder.findRequiredViewAsType(source, R.id.fl_visited, "field 'mFlVisited'", FrameLayout.class);
    target.mRlVisited = finder.findRequiredViewAsType(source, R.id.rl_visited, "field 'mRlVisited'", RelativeLayout.class);
    // Profile-detail text fields, followed by the layout that holds them.
    target.mTvCustomerInfo = finder.findRequiredViewAsType(source, R.id.tv_customer_info, "field 'mTvCustomerInfo'", TextView.class);
    target.mTvInfoAddress = finder.findRequiredViewAsType(source, R.id.tv_info_address, "field 'mTvInfoAddress'", TextView.class);
    target.mTvInfoEmotion = finder.findRequiredViewAsType(source, R.id.tv_info_emotion, "field 'mTvInfoEmotion'", TextView.class);
    target.mTvInfoConstellation = finder.findRequiredViewAsType(source, R.id.tv_info_constellation, "field 'mTvInfoConstellation'", TextView.class);
    target.mTvInfoCharacter = finder.findRequiredViewAsType(source, R.id.tv_info_character, "field 'mTvInfoCharacter'", TextView.class);
    target.mTvInfoBlood = finder.findRequiredViewAsType(source, R.id.tv_info_blood_type, "field 'mTvInfoBlood'", TextView.class);
    target.mTvInfoHeight = finder.findRequiredViewAsType(source, R.id.tv_info_height, "field 'mTvInfoHeight'", TextView.class);
    target.mTvInfoWeight = finder.findRequiredViewAsType(source, R.id.tv_info_weight, "field 'mTvInfoWeight'", TextView.class);
    target.mTvInfoOftenPlaces = finder.findRequiredViewAsType(source, R.id.tv_info_often_places, "field 'mTvInfoOftenPlaces'", TextView.class);
    target.mTvInfoReceiveDate = finder.findRequiredViewAsType(source, R.id.tv_info_receive_date, "field 'mTvInfoReceiveDate'", TextView.class);
    target.mTvInfoRegisterAddress = finder.findRequiredViewAsType(source, R.id.tv_info_register_address, "field 'mTvInfoRegisterAddress'", TextView.class);
    target.mTvInfoCurrentAddress = finder.findRequiredViewAsType(source, R.id.tv_info_current_address, "field 'mTvInfoCurrentAddress'", TextView.class);
    // This is the last lookup, so if it fails every field above is already set on the target.
    target.mLlCustomerInfo = finder.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'mLlCustomerInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field into a local so the check and the nulling below both work on the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so adding a binding means adding its
    // matching line in both places.
    target.mRvChatTheme = null;
    target.mTvCustomerChatTheme = null;
    target.mTvRecGift = null;
    target.mIvRightArrow = null;
    target.mRvRecGift = null;
    target.mTvRecGiftTip = null;
    target.mFlGift = null;
    target.mRlRecGift = null;
    target.mTvSendGift = null;
    target.mIvSendRightArrow = null;
    target.mRvSendGift = null;
    target.mTvSendGiftTip = null;
    target.mFlSendGift = null;
    target.mRlSendGift = null;
    target.mTvVisited = null;
    target.mIvVisitedArrow = null;
    target.mRvVisited = null;
    target.mFlVisited = null;
    target.mRlVisited = null;
    target.mTvCustomerInfo = null;
    target.mTvInfoAddress = null;
    target.mTvInfoEmotion = null;
    target.mTvInfoConstellation = null;
    target.mTvInfoCharacter = null;
    target.mTvInfoBlood = null;
    target.mTvInfoHeight = null;
    target.mTvInfoWeight = null;
    target.mTvInfoOftenPlaces = null;
    target.mTvInfoReceiveDate = null;
    target.mTvInfoRegisterAddress = null;
    target.mTvInfoCurrentAddress = null;
    target.mLlCustomerInfo = null;

    // Cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}
