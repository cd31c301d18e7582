package com.torrano.nanyou.ui.trend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.torrano.nanyou.ui.trend.widget.float_view.view.AudioTopView;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.torrano.nanyou.widget.ait.AitTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.torrano.nanyou.R;

public class TrendDetailActivityBinder<T extends TrendDetailActivity> implements Unbinder {
  protected T target;
  private View ivReturnView;
  private View ivDoMoreView;
  private View ivTrendVoiceTextView;
  private View trendTvSendView;
  private View layoutShareView;
  private View tvDiscussView;
  private View layoutLikeView;
  private View layoutGiftView;
  private View layoutListenView;
  private View layoutDiscussView;
  private View trendDetailTvNicknameView;
  private View trendDetailTvFollowView;
  private View trendDetailIvPhotoView;

  public TrendDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mBtnVoiceInput = finder.findRequiredViewAsType(source, R.id.btn_audio_input_toggle, "field 'mBtnVoiceInput'", Button.class);
    target.mAudioPlayerView = finder.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioPlayerView'", AudioPlayerView.class);
    target.mFlGift = finder.findRequiredViewAsType(source, R.id.fl_gift, "field 'mFlGift'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_do_more, "field 'mIvDoMore' and method 'onViewClicked'");
    target.mIvDoMore = finder.castView(view, R.id.iv_do_more, "field 'mIvDoMore'", ImageView.class);
    ivDoMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTrendLine = finder.findRequiredViewAsType(source, R.id.trend_line, "field 'mTrendLine'", View.class);
    target.mTrendEdit = finder.findRequiredViewAsType(source, R.id.trend_edit, "field 'mTrendEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_trend_voice_text, "field 'mIvVoiceText' and method 'onViewClicked'");
    target.mIvVoiceText = finder.castView(view, R.id.iv_trend_voice_text, "field 'mIvVoiceText'", ImageView.class);
    ivTrendVoiceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trend_tv_send, "field 'mTrendTvSend' and method 'onViewClicked'");
    target.mTrendTvSend = finder.castView(view, R.id.trend_tv_send, "field 'mTrendTvSend'", TextView.class);
    trendTvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutEdit = finder.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.mIvShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = finder.castView(view, R.id.layout_share, "field 'mLayoutShare'", FrameLayout.class);
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvRound4OnRocket = finder.findRequiredViewAsType(source, R.id.iv_round4_on_racket, "field 'mIvRound4OnRocket'", ImageView.class);
    target.mIvRound4 = finder.findRequiredViewAsType(source, R.id.iv_round4, "field 'mIvRound4'", ImageView.class);
    target.mIvRound3 = finder.findRequiredViewAsType(source, R.id.iv_round3, "field 'mIvRound3'", ImageView.class);
    target.mIvRound2 = finder.findRequiredViewAsType(source, R.id.iv_round2, "field 'mIvRound2'", ImageView.class);
    target.mIvRound1 = finder.findRequiredViewAsType(source, R.id.iv_round1, "field 'mIvRound1'", ImageView.class);
    target.mIvRocket = finder.findRequiredViewAsType(source, R.id.iv_rocket, "field 'mIvRocket'", ImageView.class);
    target.mIvGiftAnimOnRocket = finder.findRequiredViewAsType(source, R.id.iv_gift_anim_on_racket, "field 'mIvGiftAnimOnRocket'", ImageView.class);
    target.mIvGiftAnim = finder.findRequiredViewAsType(source, R.id.iv_gift_anim, "field 'mIvGiftAnim'", ImageView.class);
    target.mLayoutRocket = finder.findRequiredViewAsType(source, R.id.layout_rocket, "field 'mLayoutRocket'", RelativeLayout.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    target.mTvGiftContent = finder.findRequiredViewAsType(source, R.id.tv_gift_content, "field 'mTvGiftContent'", TextView.class);
    target.mSimpleMarqueeView = finder.findRequiredViewAsType(source, R.id.trend_simpleMarqueeView, "field 'mSimpleMarqueeView'", SimpleMarqueeView.class);
    target.mTopAudioView = finder.findRequiredViewAsType(source, R.id.top_audio_view, "field 'mTopAudioView'", AudioTopView.class);
    view = finder.findRequiredView(source, R.id.tv_discuss, "field 'mTvDiscuss' and method 'onViewClicked'");
    target.mTvDiscuss = finder.castView(view, R.id.tv_discuss, "field 'mTvDiscuss'", TextView.class);
    tvDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike' and method 'onViewClicked'");
    target.mLayoutLike = finder.castView(view, R.id.layout_like, "field 'mLayoutLike'", FrameLayout.class);
    layoutLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_gift, "field 'mLayoutGift' and method 'onViewClicked'");
    target.mLayoutGift = finder.castView(view, R.id.layout_gift, "field 'mLayoutGift'", FrameLayout.class);
    layoutGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvWatch = finder.findRequiredViewAsType(source, R.id.iv_watch, "field 'mIvWatch'", ImageView.class);
    target.mIvListen = finder.findRequiredViewAsType(source, R.id.iv_listen, "field 'mIvListen'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_listen, "field 'mLayoutListen' and method 'onViewClicked'");
    target.mLayoutListen = finder.castView(view, R.id.layout_listen, "field 'mLayoutListen'", FrameLayout.class);
    layoutListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvDiscussArrow = finder.findRequiredViewAsType(source, R.id.iv_discuss_arrow, "field 'mIvDiscussArrow'", ImageView.class);
    target.mIvDiscuss = finder.findRequiredViewAsType(source, R.id.iv_discuss, "field 'mIvDiscuss'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'mLayoutDiscuss' and method 'onViewClicked'");
    target.mLayoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'mLayoutDiscuss'", FrameLayout.class);
    layoutDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTag = finder.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mIvShenhe = finder.findRequiredViewAsType(source, R.id.iv_shenhe, "field 'mIvShenhe'", ImageView.class);
    target.mItemTrendDiscussNum = finder.findRequiredViewAsType(source, R.id.item_trend_discuss_num, "field 'mItemTrendDiscussNum'", TextView.class);
    target.mItemTrendLikeNum = finder.findRequiredViewAsType(source, R.id.item_trend_like_num, "field 'mItemTrendLikeNum'", TextView.class);
    target.mItemTrendGiftNum = finder.findRequiredViewAsType(source, R.id.item_trend_gift_num, "field 'mItemTrendGiftNum'", TextView.class);
    target.mItemTrendWatchNum = finder.findRequiredViewAsType(source, R.id.item_trend_watch_num, "field 'mItemTrendWatchNum'", TextView.class);
    target.mItemTrendShareNum = finder.findRequiredViewAsType(source, R.id.item_trend_share_num, "field 'mItemTrendShareNum'", TextView.class);
    target.mItemTrendListenNum = finder.findRequiredViewAsType(source, R.id.item_trend_listen_num, "field 'mItemTrendListenNum'", TextView.class);
    target.mIvLikeArrow = finder.findRequiredViewAsType(source, R.id.iv_like_arrow, "field 'mIvLikeArrow'", ImageView.class);
    target.mIvGiftArrow = finder.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'mIvGiftArrow'", ImageView.class);
    target.mIvListenArrow = finder.findRequiredViewAsType(source, R.id.iv_listen_arrow, "field 'mIvListenArrow'", ImageView.class);
    target.mTrendDetailRecycler = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler, "field 'mTrendDetailRecycler'", RecyclerView.class);
    target.mTrendDetailTvContent = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_content, "field 'mTrendDetailTvContent'", AitTextView.class);
    target.mLayoutContent = finder.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", FrameLayout.class);
    target.mTrendDetailRecyclerPic = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler_pic, "field 'mTrendDetailRecyclerPic'", RecyclerView.class);
    target.mTrendDetailTvCity = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_city, "field 'mTrendDetailTvCity'", TextView.class);
    target.mTrendDetailTvTime = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_time, "field 'mTrendDetailTvTime'", TextView.class);
    target.mIvSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLayoutAgeSex = finder.findRequiredViewAsType(source, R.id.layout_age_sex, "field 'mLayoutAgeSex'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname' and method 'onViewClicked'");
    target.mTrendDetailTvNickname = finder.castView(view, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname'", TextView.class);
    trendDetailTvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutNicknameAndAge = finder.findRequiredViewAsType(source, R.id.layout_nickname_and_age, "field 'mLayoutNicknameAndAge'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow' and method 'onViewClicked'");
    target.mTrendDetailTvFollow = finder.castView(view, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow'", TextView.class);
    trendDetailTvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto' and method 'onViewClicked'");
    target.mTrendDetailIvPhoto = finder.castView(view, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto'", PhotoWithPendantView.class);
    trendDetailIvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutContainer = finder.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnVoiceInput = null;
    target.mAudioPlayerView = null;
    target.mFlGift = null;
    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mIvDoMore = null;
    target.mTrendLine = null;
    target.mTrendEdit = null;
    target.mIvVoiceText = null;
    target.mTrendTvSend = null;
    target.mLayoutEdit = null;
    target.mIvShare = null;
    target.mLayoutShare = null;
    target.mIvRound4OnRocket = null;
    target.mIvRound4 = null;
    target.mIvRound3 = null;
    target.mIvRound2 = null;
    target.mIvRound1 = null;
    target.mIvRocket = null;
    target.mIvGiftAnimOnRocket = null;
    target.mIvGiftAnim = null;
    target.mLayoutRocket = null;
    target.mRlLayout = null;
    target.mTvGiftContent = null;
    target.mSimpleMarqueeView = null;
    target.mTopAudioView = null;
    target.mTvDiscuss = null;
    target.mIvLike = null;
    target.mLayoutLike = null;
    target.mIvGift = null;
    target.mLayoutGift = null;
    target.mIvWatch = null;
    target.mIvListen = null;
    target.mLayoutListen = null;
    target.mIvDiscussArrow = null;
    target.mIvDiscuss = null;
    target.mLayoutDiscuss = null;
    target.mTvTag = null;
    target.mIvShenhe = null;
    target.mItemTrendDiscussNum = null;
    target.mItemTrendLikeNum = null;
    target.mItemTrendGiftNum = null;
    target.mItemTrendWatchNum = null;
    target.mItemTrendShareNum = null;
    target.mItemTrendListenNum = null;
    target.mIvLikeArrow = null;
    target.mIvGiftArrow = null;
    target.mIvListenArrow = null;
    target.mTrendDetailRecycler = null;
    target.mTrendDetailTvContent = null;
    target.mLayoutContent = null;
    target.mTrendDetailRecyclerPic = null;
    target.mTrendDetailTvCity = null;
    target.mTrendDetailTvTime = null;
    target.mIvSex = null;
    target.mTvAge = null;
    target.mLayoutAgeSex = null;
    target.mTrendDetailTvNickname = null;
    target.mLayoutNicknameAndAge = null;
    target.mTrendDetailTvFollow = null;
    target.mTrendDetailIvPhoto = null;
    target.mLayoutContainer = null;

    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    ivDoMoreView.setOnClickListener(null);
    ivDoMoreView = null;
    ivTrendVoiceTextView.setOnClickListener(null);
    ivTrendVoiceTextView = null;
    trendTvSendView.setOnClickListener(null);
    trendTvSendView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    tvDiscussView.setOnClickListener(null);
    tvDiscussView = null;
    layoutLikeView.setOnClickListener(null);
    layoutLikeView = null;
    layoutGiftView.setOnClickListener(null);
    layoutGiftView = null;
    layoutListenView.setOnClickListener(null);
    layoutListenView = null;
    layoutDiscussView.setOnClickListener(null);
    layoutDiscussView = null;
    trendDetailTvNicknameView.setOnClickListener(null);
    trendDetailTvNicknameView = null;
    trendDetailTvFollowView.setOnClickListener(null);
    trendDetailTvFollowView = null;
    trendDetailIvPhotoView.setOnClickListener(null);
    trendDetailIvPhotoView = null;

    this.target = null;
  }
}
