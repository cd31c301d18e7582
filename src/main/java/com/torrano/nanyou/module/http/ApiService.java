/*
 * Declares, as a Retrofit interface, each backend endpoint the app calls: every abstract method
 * binds one relative path and HTTP verb to its arguments and to the bean its reply is parsed into.
 * Retrofit builds the implementation at run time, and a call only yields a cold Flowable that
 * sends the request on subscription, and again on each new subscription. Most replies arrive in
 * the HttpResponse envelope, whose type argument names the payload bean; a few are parsed straight
 * into their own bean. Arguments travel as @Query URL pairs, @Field form pairs, a whole @Body
 * object, or a @QueryMap of pairs.
 */
package com.torrano.nanyou.module.http;

import com.torrano.nanyou.module.bean.AcceptPKBean;
import com.torrano.nanyou.module.bean.AccessListBean;
import com.torrano.nanyou.module.bean.AccountUnbindBean;
import com.torrano.nanyou.module.bean.AccusationConfigBean;
import com.torrano.nanyou.module.bean.AdPromoteProductList;
import com.torrano.nanyou.module.bean.AniBackBean;
import com.torrano.nanyou.module.bean.ApplyGoddessBean;
import com.torrano.nanyou.module.bean.AudioFirstNicknameBean;
import com.torrano.nanyou.module.bean.AudioGiftList;
import com.torrano.nanyou.module.bean.AudioInfo;
import com.torrano.nanyou.module.bean.AudioLiveChannelBean;
import com.torrano.nanyou.module.bean.AudioLiveEndBean;
import com.torrano.nanyou.module.bean.AudioLiveStartBean;
import com.torrano.nanyou.module.bean.AudioSetReq;
import com.torrano.nanyou.module.bean.BillTapeListBean;
import com.torrano.nanyou.module.bean.BodyImSetBean;
import com.torrano.nanyou.module.bean.BuyVipBean;
import com.torrano.nanyou.module.bean.ChallengeIndexBean;
import com.torrano.nanyou.module.bean.ChallengeListBean;
import com.torrano.nanyou.module.bean.ChallengeRankListBean;
import com.torrano.nanyou.module.bean.ChallengeReq;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.ChatConfigBean;
import com.torrano.nanyou.module.bean.ChatDynamicBean;
import com.torrano.nanyou.module.bean.CheckImReq;
import com.torrano.nanyou.module.bean.CheckImResult;
import com.torrano.nanyou.module.bean.CheckPhoneBean;
import com.torrano.nanyou.module.bean.CheckResultBean;
import com.torrano.nanyou.module.bean.CheckUrlBean;
import com.torrano.nanyou.module.bean.CheckVideoBean;
import com.torrano.nanyou.module.bean.ClassroomCntBean;
import com.torrano.nanyou.module.bean.ClassroomList;
import com.torrano.nanyou.module.bean.CurrentLocation;
import com.torrano.nanyou.module.bean.CurrentTime;
import com.torrano.nanyou.module.bean.CustomerBaseInfo;
import com.torrano.nanyou.module.bean.CustomerFeedbackDto;
import com.torrano.nanyou.module.bean.CustomerGiftBean;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.module.bean.CustomerInfoAnchor;
import com.torrano.nanyou.module.bean.CustomerInfoAuthentication;
import com.torrano.nanyou.module.bean.CustomerInfoUpdateDto;
import com.torrano.nanyou.module.bean.CustomerPermissionBean;
import com.torrano.nanyou.module.bean.DanmuListBean;
import com.torrano.nanyou.module.bean.DanmuPostBean;
import com.torrano.nanyou.module.bean.DeRegisterBean;
import com.torrano.nanyou.module.bean.DeRegisterInfoBean;
import com.torrano.nanyou.module.bean.DoReportBean;
import com.torrano.nanyou.module.bean.DressList;
import com.torrano.nanyou.module.bean.DynamicAudioIsPay;
import com.torrano.nanyou.module.bean.DynamicDto;
import com.torrano.nanyou.module.bean.DynamicGiftList;
import com.torrano.nanyou.module.bean.DynamicLikeList;
import com.torrano.nanyou.module.bean.DynamicListenList;
import com.torrano.nanyou.module.bean.DynamicListenerBean;
import com.torrano.nanyou.module.bean.DynamicNewsListBean;
import com.torrano.nanyou.module.bean.DynamicNewsNumberBean;
import com.torrano.nanyou.module.bean.DynamicNoticeBorad;
import com.torrano.nanyou.module.bean.DynamicPageView;
import com.torrano.nanyou.module.bean.DynamicPrepareBean;
import com.torrano.nanyou.module.bean.DynamicPromoteChange;
import com.torrano.nanyou.module.bean.DynamicPromoteHistory;
import com.torrano.nanyou.module.bean.DynamicPromotePay;
import com.torrano.nanyou.module.bean.DynamicPromoteProductCheck;
import com.torrano.nanyou.module.bean.DynamicPromoteSoonBean;
import com.torrano.nanyou.module.bean.DynamicReviewDto;
import com.torrano.nanyou.module.bean.DynamicReviewsBean;
import com.torrano.nanyou.module.bean.DynamicRewLikePost;
import com.torrano.nanyou.module.bean.DynamicShareBean;
import com.torrano.nanyou.module.bean.DynamicShareSuccess;
import com.torrano.nanyou.module.bean.ExchangeHistoryBean;
import com.torrano.nanyou.module.bean.ExchangeNote;
import com.torrano.nanyou.module.bean.ExchangeNoteHome;
import com.torrano.nanyou.module.bean.ExchangeNotePost;
import com.torrano.nanyou.module.bean.FaceCertCallBackBean;
import com.torrano.nanyou.module.bean.FaceCertGetTokenBean;
import com.torrano.nanyou.module.bean.FeedBackBean;
import com.torrano.nanyou.module.bean.FilterWords;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.FollowNumBean;
import com.torrano.nanyou.module.bean.FoodList;
import com.torrano.nanyou.module.bean.ForgetPwdBean;
import com.torrano.nanyou.module.bean.GenerateCertifyBean;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.GiftNumConfig;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.GreenWebBean;
import com.torrano.nanyou.module.bean.GroupIMListBean;
import com.torrano.nanyou.module.bean.GroupIMSend;
import com.torrano.nanyou.module.bean.GroupIMTipsBean;
import com.torrano.nanyou.module.bean.HkMusicData;
import com.torrano.nanyou.module.bean.HkMusicInfo;
import com.torrano.nanyou.module.bean.HkMusicInfoList;
import com.torrano.nanyou.module.bean.HkMusicPlayBean;
import com.torrano.nanyou.module.bean.HkMusicPlayList;
import com.torrano.nanyou.module.bean.HkPosterBean;
import com.torrano.nanyou.module.bean.HkQuoShareBean;
import com.torrano.nanyou.module.bean.HkQuotes;
import com.torrano.nanyou.module.bean.HkWallAfterPayBean;
import com.torrano.nanyou.module.bean.HkWallBean;
import com.torrano.nanyou.module.bean.HkWallItemBean;
import com.torrano.nanyou.module.bean.HkWallRankBean;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HomePageBannerBean;
import com.torrano.nanyou.module.bean.HomePhoneBindBean;
import com.torrano.nanyou.module.bean.HomeRecBannerBean;
import com.torrano.nanyou.module.bean.HotDynamicList;
import com.torrano.nanyou.module.bean.HouseList;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.InitLinkBean;
import com.torrano.nanyou.module.bean.LabelCustomer;
import com.torrano.nanyou.module.bean.LabelListBean;
import com.torrano.nanyou.module.bean.LabelSaveBean;
import com.torrano.nanyou.module.bean.LabelSavePostBean;
import com.torrano.nanyou.module.bean.LastLoginBean;
import com.torrano.nanyou.module.bean.LauncherAdBean;
import com.torrano.nanyou.module.bean.LoginAndRegisterPhoneBean;
import com.torrano.nanyou.module.bean.LoginReqBean;
import com.torrano.nanyou.module.bean.LoopBean;
import com.torrano.nanyou.module.bean.MarNameList;
import com.torrano.nanyou.module.bean.MarkInfoList;
import com.torrano.nanyou.module.bean.MarkResult;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.module.bean.MsgNewNumBean;
import com.torrano.nanyou.module.bean.MusicBgListBean;
import com.torrano.nanyou.module.bean.MyAddressBean;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.NewFansListBean;
import com.torrano.nanyou.module.bean.NewWatchNumberBean;
import com.torrano.nanyou.module.bean.NormalCertify;
import com.torrano.nanyou.module.bean.NormalCertifyRequest;
import com.torrano.nanyou.module.bean.NoteExchangeRequest;
import com.torrano.nanyou.module.bean.NoteProductBean;
import com.torrano.nanyou.module.bean.NoticeBoardBean;
import com.torrano.nanyou.module.bean.NoticeGift;
import com.torrano.nanyou.module.bean.OrderDetailBean;
import com.torrano.nanyou.module.bean.OtherShareUrlBean;
import com.torrano.nanyou.module.bean.PatchBean;
import com.torrano.nanyou.module.bean.PayConfigBean;
import com.torrano.nanyou.module.bean.PayRewardBean;
import com.torrano.nanyou.module.bean.PendantBuyBean;
import com.torrano.nanyou.module.bean.PendantMoreBean;
import com.torrano.nanyou.module.bean.PendantShopIndexBean;
import com.torrano.nanyou.module.bean.PetAniStateBean;
import com.torrano.nanyou.module.bean.PetEntPath;
import com.torrano.nanyou.module.bean.PkNoticeBean;
import com.torrano.nanyou.module.bean.PostAddressBean;
import com.torrano.nanyou.module.bean.PromptCopyBean;
import com.torrano.nanyou.module.bean.QQGroupBean;
import com.torrano.nanyou.module.bean.RankInfoList;
import com.torrano.nanyou.module.bean.RankListBean;
import com.torrano.nanyou.module.bean.RankNumBean;
import com.torrano.nanyou.module.bean.RankResponseRewardData;
import com.torrano.nanyou.module.bean.RealVerifiedBean;
import com.torrano.nanyou.module.bean.RecordListBean;
import com.torrano.nanyou.module.bean.ReqRankInfoBody;
import com.torrano.nanyou.module.bean.RewardBean;
import com.torrano.nanyou.module.bean.RewardConfigBean;
import com.torrano.nanyou.module.bean.RewardResultBean;
import com.torrano.nanyou.module.bean.SameCityBean;
import com.torrano.nanyou.module.bean.SearchKeyWord;
import com.torrano.nanyou.module.bean.SecrecySettingBean;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.SendSmsForUnbindBean;
import com.torrano.nanyou.module.bean.SongSearchUrl;
import com.torrano.nanyou.module.bean.TapeChatBean;
import com.torrano.nanyou.module.bean.TeenSendSmsCodeBean;
import com.torrano.nanyou.module.bean.TeenStatusBean;
import com.torrano.nanyou.module.bean.TeenTurnOffBean;
import com.torrano.nanyou.module.bean.TeenTurnOnBean;
import com.torrano.nanyou.module.bean.TokenBean;
import com.torrano.nanyou.module.bean.TopicDetailBean;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.bean.TopicListBean;
import com.torrano.nanyou.module.bean.TopicRecommendBean;
import com.torrano.nanyou.module.bean.ToyList;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.module.bean.TrendKeyWord;
import com.torrano.nanyou.module.bean.TrendLikeResponse;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.bean.TrendTipsBean;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.bean.UserIMBeanInfo;
import com.torrano.nanyou.module.bean.UserIMBeanOut;
import com.torrano.nanyou.module.bean.VideoFeeBean;
import com.torrano.nanyou.module.bean.VideoInitBean;
import com.torrano.nanyou.module.bean.VideoTopicBean;
import com.torrano.nanyou.module.bean.VideoTopicListBean;
import com.torrano.nanyou.module.bean.VipConfigBean;
import com.torrano.nanyou.module.bean.VipProductBean;
import com.torrano.nanyou.module.bean.VisitCountBean;
import com.torrano.nanyou.module.bean.VisitedBean;
import com.torrano.nanyou.module.bean.VoiceEvaBody;
import com.torrano.nanyou.module.bean.VoiceFeeBean;
import com.torrano.nanyou.module.bean.VoiceFilterBean;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.bean.VoiceListBean;
import com.torrano.nanyou.module.bean.VoiceTapeBean;
import com.torrano.nanyou.module.bean.WallPriceBean;
import com.torrano.nanyou.module.bean.WatchListBean;
import com.torrano.nanyou.module.bean.WatchSettingBean;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.module.bean.WishListBean;
import com.torrano.nanyou.module.bean.WishRankBean;
import com.torrano.nanyou.module.bean.ZmCertifyCallback;
import com.torrano.nanyou.module.bean.ZmCertifyCallbackRequest;
import com.torrano.nanyou.ui.main.bean.SearchFriendBean;
import com.torrano.nanyou.ui.mine.module.ChangePwdBean;
import com.torrano.nanyou.ui.mine.module.CheckBean;
import com.torrano.nanyou.ui.mine.module.GetCodeBean;
import com.torrano.nanyou.ui.mine.module.LoginBean;
import com.torrano.nanyou.ui.mine.module.LoginPhoneResultBean;
import com.torrano.nanyou.ui.mine.module.OrderBean;
import com.torrano.nanyou.ui.mine.module.OssTokenBean;
import com.torrano.nanyou.ui.mine.module.QiniuBean;
import com.torrano.nanyou.ui.mine.module.ReceiveGiftBeanWrap;
import com.torrano.nanyou.ui.mine.module.RegisterPostBean;
import com.torrano.nanyou.ui.mine.module.UpdateUserInfo;
import com.torrano.nanyou.ui.order.module.BankListBean;
import com.torrano.nanyou.ui.order.module.BillListBean;
import com.torrano.nanyou.ui.order.module.CashAlipayResponse;
import com.torrano.nanyou.ui.order.module.CashSuccessResponse;
import com.torrano.nanyou.ui.order.module.CommodityListBean;
import com.torrano.nanyou.ui.order.module.WxOrderBean;
import com.torrano.nanyou.ui.setting.bean.AccountBindInfo;
import com.torrano.nanyou.ui.setting.bean.BindMobileBean;
import com.torrano.nanyou.ui.setting.bean.BindThirdAccountBean;
import com.torrano.nanyou.ui.setting.bean.CheckPwdBean;
import com.torrano.nanyou.ui.share.module.RankResponseNumData;
import com.torrano.nanyou.ui.share.module.RewardResponseData;
import com.torrano.nanyou.ui.share.module.ShareBean;
import com.torrano.nanyou.ui.share.module.ShareUrlData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The interface holds no state of its own, so the instance Retrofit.create returns can be shared
 * across screens. Paths carry no leading slash and therefore resolve against the base URL given
 * where that instance is built.
 */
public interface ApiService {

    //获取聊天配置
    @GET("chat/config")
    Flowable<HttpResponse<ChatConfigBean>> getChatConfig();

    //送出的礼物列表
    @GET("gift/list/send")
    Flowable<HttpResponse<List<CustomerGiftBean>>> getSendGiftList(@Query("customerId") String customerId);

    /**
     * The payload is a bare List of String inside the envelope rather than a bean, so entries have
     * no field names. A reply with no entries parses as an empty list, not as a missing payload.
     */
    @GET("app/getLatestReward")
    Flowable<HttpResponse<List<String>>> getLatestReward();

    /**
     * Sends one beCustomerId query pair; deleteFollowListTop sends the same key to the matching
     * delete path, so the same id value serves both calls.
     */
    @GET("customer/saveFollowListTop")
    Flowable<HttpResponse<Object>> saveFollowListTop(@Query("beCustomerId") String beCustomerId);

    @POST("customer/customerVisitCountInfo/fresh")
    Flowable<HttpResponse<Object>> refreshVisitCountInfo();

    @GET("customer/deleteFollowListTop")
    Flowable<HttpResponse<Object>> deleteFollowListTop(@Query("beCustomerId") String beCustomerId);

    //获取文案提示信息
    @GET("customer/updateCustomerInfo/getPromptCopyWriting")
    Flowable<HttpResponse<PromptCopyBean>> getPromptCopyWriting();

    /**
     * Same shape as saveFollowListTop but on the fans path; both lists take beCustomerId, so one
     * id value can be passed to either.
     */
    @GET("customer/saveFansListTop")
    Flowable<HttpResponse<Object>> saveFansListTop(@Query("beCustomerId") String beCustomerId);

    //申请女神
    @GET("customer/applyGoddess")
    Flowable<HttpResponse<ApplyGoddessBean>> applyGoddess();

    /**
     * Removal path paired with saveFansListTop, sending the same single beCustomerId key and
     * reading an untyped payload.
     */
    @GET("customer/deleteFansListTop")
    Flowable<HttpResponse<Object>> deleteFansListTop(@Query("beCustomerId") String beCustomerId);

    //获取隐私设置
    @POST("customer/privateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> getPrivateInfo();

    @FormUrlEncoded
    @POST("wall/v2/pay/help")
    Flowable<HttpResponse<HkWallAfterPayBean>> payHelp(@Field("targetCustomerId")String targetCustomerId);

    /**
     * Carries no arguments and parses the reply into AccusationConfigBean. Because the Flowable is
     * cold, each subscription fetches the config again rather than reusing an earlier result.
     */
    @GET("customer/accusationConfig")
    Flowable<HttpResponse<AccusationConfigBean>> getAccusationConfig();

    @FormUrlEncoded
    @POST("wall/v2/pay/with")
    Flowable<HttpResponse<HkWallAfterPayBean>> payWith(@Field("targetCustomerId")String targetCustomerId);

    /**
     * Here the version segment v2 follows the resource name instead of preceding it as in most
     * versioned paths in this interface, so copy the path exactly when adding related calls.
     */
    @GET("homePage/customerHomePermissionDto/v2")
    Flowable<HttpResponse<CustomerPermissionBean>> getCustomerHomePermission();

    /**
     * Returns IMUserBean for one customer id; getCustomerInfoListForIm is the batch form on the
     * same path with /list appended and a different reply bean.
     */
    @GET("chat/customerInfoForReceiceIm")
    Flowable<HttpResponse<IMUserBean>> getCustomerInfoForIm(@Query("customerId") String customerId);

    /**
     * Declared with the raw HttpResponse type, so callers get the envelope with no type argument
     * and any data it carries has no declared type. Unlike applyGoddess, which reads
     * ApplyGoddessBean, this confirm path sends no arguments and reads no typed payload.
     */
    @GET("customer/confirm/applyGoddess")
    Flowable<HttpResponse> confirmApplyGoddess();

    /**
     * All ids travel as a single customerIds value: Retrofit URL-encodes the String but never
     * splits it, so how ids are joined is up to the caller and must match what the server parses.
     */
    @GET("chat/customerInfoForReceiceIm/list")
    Flowable<HttpResponse<UserIMBeanOut>> getCustomerInfoListForIm(@Query("customerIds") String customerIdList);

    /**
     * Fetches the news count with no arguments; getNewsList reads the news items themselves with
     * beginId and pageSize.
     */
    @GET("dynamic/news/number")
    Flowable<HttpResponse<DynamicNewsNumberBean>> getDynamicNewsNumber();

    //账单详情
    @GET("wallet/bill/detail")
    Flowable<HttpResponse<OrderDetailBean>> getBillDetail(@Query("walletBillId") String walletBillId);

    //充值配置参数
    @GET("pay/payConfig")
    Flowable<HttpResponse<PayConfigBean>> getPayConfig();

    //语音账单详情
    @GET("wallet/tapeChat/detail")
    Flowable<HttpResponse<OrderDetailBean>> getTapeChatDetail(@Query("id") String id);

    //获取所有备注
    @GET("remark/getAllRemarkByCustomerId")
    Flowable<HttpResponse<MarNameList>> getAllRemarks();

    //获取心愿礼物详情
    @GET("wish/detail")
    Flowable<HttpResponse<WishGiftBean>> getWishDetail(@Query("beCustomerId") String customerId);

    //实名认证状态
    @GET("realVerified/home")
    Flowable<HttpResponse<RealVerifiedBean>> getRealVerifiedHome();

    //用户基础信息
    @GET("app/getCustomerInfoBasicsVO")
    Flowable<HttpResponse<CustomerBaseInfo>> getCustomerBasicInfo(@Query("targetCustomerId") String targetCustomerId);

    //人脸验证
    @POST("realVerified/getFaceCertificationToken")
    Flowable<HttpResponse<FaceCertGetTokenBean>> getFaceCertificationToken();

    //设置心愿礼物
    @GET("wish/set")
    Flowable<HttpResponse<Object>> setWish(@Query("wishGiftId") String wishGiftId);

    /**
     * Reads ExchangeNoteHome with no arguments; exchangeNote and exchangeNoteProduct are the POSTs
     * under the same noteExchange prefix.
     */
    @GET("noteExchange/exchangeHome")
    Flowable<HttpResponse<ExchangeNoteHome>> getExchangeHome();

    //根据keyword获取歌曲配置
    @GET("song/config")
    Flowable<HttpResponse<SongSearchUrl>> getSongConfig(@Query("keyword") String keyword);

    //热门动态
    @GET("dynamic/hot/list")
    Flowable<HttpResponse<HotDynamicList>> getHotDynamicList();

    //根据音乐hash获取音乐
    @GET("song/info/url")
    Flowable<HttpResponse<SongSearchUrl>> getSongInfoUrl(@Query("hash") String hash);

    //动态话题首页推荐
    @GET("dynamic/topic/home/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicHomeRecommend();

    //搜索歌曲
    @FormUrlEncoded
    @POST("song/search/list")
    Flowable<HttpResponse<HkMusicInfoList>> searchSongList(@Field("data")String data);

    //话题动态推荐
    @GET("dynamic/v2/topic/dynamic/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicDynamicRecommend();

    //发送验证码
    @GET("juvenile/sendSmsCode")
    Flowable<HttpResponse<TeenSendSmsCodeBean>> sendTeenSmsCode(@Query("mobile") String mobile);

    //动态话题列表
    @GET("dynamic/topic/list")
    Flowable<HttpResponse<TopicListBean>> getTopicList();

    //语音验证码
    @GET("juvenile/sendVoiceCode")
    Flowable<HttpResponse<TeenSendSmsCodeBean>> sendTeenVoiceCode(@Query("mobile") String mobile);

    //动态主题列表Banner
    @GET("banner/topic")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicBanner();

    //开启青少年模式
    @GET("juvenile/turnOn")
    Flowable<HttpResponse<TeenTurnOnBean>> turnOnTeenMode(@Query("password") String password);

    //话题详情Banner
    @GET("banner/topicDetail")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicDetailBanner();

    //关闭青少年模式
    @GET("juvenile/turnOff")
    Flowable<HttpResponse<TeenTurnOffBean>> turnOffTeenMode(@Query("password") String password);

    //动态语音主题Banner
    @GET("banner/topicVoice")
    Flowable<HttpResponse<TopicListBannerBean>> getTopicVoiceBanner();

    //不喜欢语音
    @GET("voice/customer/hate")
    Flowable<HttpResponse<Object>> hateVoiceCustomer(@Query("targetCustomerId") String targetId);

    /**
     * One of four banner fetches returning TopicListBannerBean, alongside the topic, topic-detail
     * and topic-voice banners, so a single parsing path covers all four.
     */
    @GET("banner/dynamic")
    Flowable<HttpResponse<TopicListBannerBean>> getDynamicBanner();

    //喜欢语音
    @GET("voice/customer/like")
    Flowable<HttpResponse<Object>> likeVoiceCustomer(@Query("targetCustomerId") String targetId);

    /**
     * Reads LauncherAdBean with no arguments; being cold, the request goes out once per
     * subscriber, so two subscribers mean two requests.
     */
    @GET("launchPage/getPage")
    Flowable<HttpResponse<LauncherAdBean>> getLaunchPage();

    //取消不喜欢语音
    @GET("voice/customer/cancel/hate")
    Flowable<HttpResponse<Object>> cancelHateVoiceCustomer(@Query("targetCustomerId") String targetId);

    /**
     * Unlike the many banner paths that share HomePageBannerBean, this v4 recommend banner has its
     * own bean, HomeRecBannerBean, so its fields are read separately.
     */
    @GET("banner/v4/home/recommend")
    Flowable<HttpResponse<HomeRecBannerBean>> getHomeRecommendBanner();

    //取消喜欢语音
    @GET("voice/customer/cancel/like")
    Flowable<HttpResponse<Object>> cancelLikeVoiceCustomer(@Query("targetCustomerId") String targetId);

    /**
     * The path segment and the bean name are used exactly as they stand; changing the spelling of
     * the path changes the URL requested.
     */
    @GET("dynamic/notice-borad")
    Flowable<HttpResponse<DynamicNoticeBorad>> getDynamicNoticeBoard();

    //开始语音会话
    @GET("voice/startSession")
    Flowable<HttpResponse<AudioLiveStartBean>> startVoiceSession(@Query("voiceSessionNo") String voiceSessionNo);

    /**
     * Takes no arguments and returns TokenBean, the same bean getRongToken returns with a
     * customerId, so both token replies are read through one bean type.
     */
    @GET("netEase/getToken")
    Flowable<HttpResponse<TokenBean>> getNetEaseToken();

    /**
     * dynamicId is a primitive int, so it is always present and sent as its decimal text, for
     * example 42 becomes dynamicId=42.
     */
    @GET("dynamic/v3/detail")
    Flowable<HttpResponse<TrendDetailData>> getDynamicDetail(@Query("dynamicId") int dynamicId);

    /**
     * Both ids are primitive ints and are always sent; a first request cannot leave beginId out
     * and must pass some value. The reply is TrendListData, the list bean shared by the other
     * dynamic list calls.
     */
    @GET("dynamic/topic/dynamic/list")
    Flowable<HttpResponse<TrendListData>> getTopicDynamicList(@Query("beginId") int beginId, @Query("topicId") int topicId);

    // 随机获取用户
    @GET("app/getRandomCustomer/v3")
    Flowable<HttpResponse<HomeListBean>> getRandomCustomers(@Query("page") int page,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("areaType") int areaType);

    /**
     * All four parameters are primitive ints, so every request carries customerId, page,
     * enterTheMouth and size. The page length key here is size, not the pageSize used by most
     * paged calls.
     */
    @GET("ranking/getBeWatchList")
    Flowable<HttpResponse<WatchListBean>> getBeWatchList(@Query("customerId") int customerId,
                                                         @Query("page") int page,
                                                         @Query("enterTheMouth") int enterTheMouth,
                                                         @Query("size") int size);

    /**
     * Parsed straight into SearchFriendBean without the HttpResponse envelope, so any status
     * fields come from that bean rather than the shared envelope. city is dropped when null, while
     * page, pageSize and sex are ints and always sent.
     */
    @GET("customer/searchFriendsBySelect")
    Flowable<SearchFriendBean> searchFriendsBySelect(@Query("page") int page,
                                                     @Query("pageSize") int pageSize,
                                                     @Query("sex") int sex,
                                                     @Query("city") String city);

    /**
     * Same bare SearchFriendBean reply as searchFriendsBySelect. Retrofit URL-encodes keywords, so
     * spaces and non-ASCII text are escaped rather than breaking the URL.
     */
    @GET("customer/v2/searchFriendsByKeywords")
    Flowable<SearchFriendBean> searchFriendsByKeywords(@Query("page") int page,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("keywords") String keywords);

    //同城用户
    @GET("homePage/v2/sameCity/customer")
    Flowable<HttpResponse<SameCityBean>> getSameCityCustomers(@Query("page") int page,
                                                              @Query("pageSize") int pageSize,
                                                              @Query("province")String province,
                                                              @Query("city")String city,
                                                              @Query("sex")Integer sex);

    /**
     * Thirteen query pairs, with the same keys in the same order as getActiveHome, getNewHome and
     * getFollowHome on sibling v5 paths. The int filters such as startAge and endAge are always
     * sent, so a caller cannot leave them out; only the String ones drop when null.
     */
    @GET("homePage/v5/getHome/recommend")
    Flowable<HttpResponse<HomeListBean>> getRecommendHome(@Query("cityQueryType") int cityQueryType,
                                                          @Query("countryQueryType")int countryQueryType,
                                                          @Query("country")String country,
                                                          @Query("sex")String sex,
                                                          @Query("province")String province,
                                                          @Query("city")String city,
                                                          @Query("customerId")String customerId,
                                                          @Query("page")int page,
                                                          @Query("startVideoCollectFees")int startVideoCollectFees,
                                                          @Query("endVideoCollectFees")int endVideoCollectFees,
                                                          @Query("startAge")int startAge,
                                                          @Query("endAge")int endAge,
                                                          @Query("pageSize")int pageSize);

    //点赞置顶
    @GET("voice/customer/like/top")
    Flowable<HttpResponse<Object>> setVoiceLikeTop(@Query("topStatus")int topStatus,@Query("targetCustomerId")String customerId);

    /**
     * sex is a boxed Integer, so passing null drops that key while beginId, an int, still goes
     * out. getLikeDynamicList takes the same four keys in the same order.
     */
    @GET("homePage/sameCity/dynamic")
    Flowable<HttpResponse<TrendListData>> getSameCityDynamic(@Query("beginId")int beginId,
                                                             @Query("province")String province,
                                                             @Query("city")String city,
                                                             @Query("sex")Integer sex);

    /**
     * Ten query pairs with no countryQueryType, country or province; getOverseasHome,
     * getTalentHome and getFaceHome take these ten keys in the same order and all read
     * HomeListBean.
     */
    @GET("homePage/hmt")
    Flowable<HttpResponse<HomeListBean>> getHmtHome(@Query("cityQueryType") int cityQueryType,
                                                    @Query("sex") String sex,
                                                    @Query("city")String city,
                                                    @Query("customerId")String customerId,
                                                    @Query("page")int page,
                                                    @Query("startVideoCollectFees")int startVideoCollectFees,
                                                    @Query("endVideoCollectFees")int endVideoCollectFees,
                                                    @Query("startAge")int startAge,
                                                    @Query("endAge")int endAge,
                                                    @Query("pageSize")int pageSize);

    //删除动态
    @FormUrlEncoded
    @POST("dynamic/delete")
    Flowable<HttpResponse<Object>> deleteDynamic(@Field("dynamicId")long dynamicId);

    //创建微信支付订单
    @GET("wxpay/v2/unifiedOrder")
    Flowable<HttpResponse<WxOrderBean>> createWxOrder(@Query("commodityId")long commodityId,@Query("mchId")String mchId);

    //设置语音资料
    @POST("voice/customer/setting")
    Flowable<HttpResponse<Object>> saveVoiceSetting(@Body AudioSetReq request);

    /**
     * The ChallengeReq object becomes the whole request body through whatever converter the
     * Retrofit instance was built with. The reply uses AcceptPKBean, the bean acceptChallenge and
     * rejectChallenge also return.
     */
    @POST("challenge/v2/doChallenge")
    Flowable<HttpResponse<AcceptPKBean>> doChallenge(@Body ChallengeReq request);

    //聊天检测
    @POST("contentSecurity/text/im")
    Flowable<HttpResponse<CheckImResult>> checkImText(@Body CheckImReq text);


    /**
     * The image checks here all post a CheckUrlBean and read a CheckResultBean: album,
     * certificationPhoto, im, dynamic and headImg differ only in their path.
     */
    @POST("contentSecurity/image/album")
    Flowable<HttpResponse<CheckResultBean>> checkAlbumImage(@Body CheckUrlBean urls);

    /**
     * Sits under contentSecurity/image but posts a CheckVideoBean; it still returns
     * CheckResultBean, so video and image check results are read through the same bean.
     */
    @POST("contentSecurity/image/video")
    Flowable<HttpResponse<CheckResultBean>> checkVideo(@Body CheckVideoBean files);

    /**
     * Posts the location as a CurrentLocation body and reads an untyped payload, whereas
     * updateLoginInfo and checkLocationPermission send location pieces as query pairs.
     */
    @POST("customer/v3/updateCustomerExtInfo/currentLocation")
    Flowable<HttpResponse<Object>> updateCurrentLocation(@Body CurrentLocation location);

    /**
     * Posts CustomerFeedbackDto and parses the reply into FeedBackBean, a separate type, so
     * nothing from the request is assumed to come back.
     */
    @POST("customer/feedback")
    Flowable<HttpResponse<FeedBackBean>> submitFeedback(@Body CustomerFeedbackDto feedbackDto);

    /**
     * Shares the anchorInfo path prefix and the UpdateUserInfo reply with
     * updateAnchorAuthentication; only the body type and the /authentication suffix differ.
     */
    @POST("customer/v3/updateCustomerInfo/anchorInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorInfo(@Body CustomerInfoAnchor anchor);

    /**
     * Reads the same UpdateUserInfo as updateAnchorInfo and updateCustomerInfo, so one success
     * handler can process all three replies.
     */
    @POST("customer/v3/updateCustomerInfo/anchorInfo/authentication")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorAuthentication(@Body CustomerInfoAuthentication anchor);

    /**
     * Sends the whole CustomerInfoUpdateDto at once, while updateInfo changes a single field
     * through upKey and upValue query pairs and returns the same UpdateUserInfo.
     */
    @POST("customer/v3/updateCustomerInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateCustomerInfo(@Body CustomerInfoUpdateDto req);


    /**
     * Posts DanmuPostBean; checkWallBarrage accepts the same bean type on a content check path, so
     * one object can be passed to both calls.
     */
    @POST("wall/v2/text/barrage/save")
    Flowable<HttpResponse<Object>> saveTextBarrage(@Body DanmuPostBean bean);

    //提交信息
    @POST("customer/v2/doAccusation")
    Flowable<HttpResponse<Object>> submitAccusation(@Body DoReportBean bean);

    //发布动态
    @POST("dynamic/v8/save")
    Flowable<HttpResponse<Object>> saveDynamic(@Body DynamicDto dto);

    /**
     * Posts a DynamicPromoteChange body; the payload is untyped, so only the envelope fields are
     * left for the caller to inspect.
     */
    @POST("promote/change/dynamic")
    Flowable<HttpResponse<Object>> changeDynamicPromote(@Body DynamicPromoteChange change);

    /**
     * DynamicPromotePay is also the body of buyPersonPromote, which posts the same type to
     * promote/buy/person instead of the dynamic path.
     */
    @POST("promote/buy/dynamic")
    Flowable<HttpResponse<Object>> buyDynamicPromote(@Body DynamicPromotePay pay);

    /**
     * Posts DynamicReviewDto to the v3 save path; getDynamicReviews reads from the v3 review list
     * path, and deleteDynamicReview removes one entry through a reviewId form field.
     */
    @POST("dynamic/v3/review/save")
    Flowable<HttpResponse<Object>> saveDynamicReview(@Body DynamicReviewDto dto);

    /**
     * Sends the like as a DynamicRewLikePost body, whereas likeDynamic sends only a dynamicId form
     * field.
     */
    @POST("dynamic/review/like")
    Flowable<HttpResponse<Object>> likeDynamicReview(@Body DynamicRewLikePost post);

    /**
     * Posts ExchangeNotePost and reads no typed payload; exchangeNote instead posts
     * NoteExchangeRequest to noteExchange/exchange and reads ExchangeNote.
     */
    @POST("noteExchange/product/exchange")
    Flowable<HttpResponse<Object>> exchangeNoteProduct(@Body ExchangeNotePost post);

    /**
     * Shares the realVerified prefix with getFaceCertificationToken; this call posts a
     * FaceCertCallBackBean body and reads an untyped payload.
     */
    @POST("realVerified/faceCertificationCallback")
    Flowable<HttpResponse<Object>> faceCertificationCallback(@Body FaceCertCallBackBean body);

    //发送群私信
    @POST("groupIm/send/appoint")
    Flowable<HttpResponse<Object>> sendGroupIm(@Body GroupIMSend send);

    //获取歌曲信息
    @POST("song/info")
    Flowable<HttpResponse<HkMusicData>> getSongInfo(@Body HkMusicData info);

    //保存音乐
    @POST("song/save")
    Flowable<HttpResponse<Object>> saveSong(@Body HkMusicInfo song);

    //设置歌曲置顶
    @POST("song/v2/top")
    Flowable<HttpResponse<Object>> setTopSong(@Body HkMusicPlayBean info);

    /**
     * Posts LabelSavePostBean and reads LabelSaveBean; getAllLabels and getLabelInfo are the reads
     * under the same label prefix.
     */
    @POST("label/customer/apply/save")
    Flowable<HttpResponse<LabelSaveBean>> saveLabelApply(@Body LabelSavePostBean bean);

    /**
     * Sends the login as one LoginReqBean body and reads LoginBean, the reply loginByThirdAccount
     * also uses; loginByPassword instead sends form fields and reads LoginPhoneResultBean.
     */
    @POST("customer/loginOrRegister/verificationCode")
    Flowable<HttpResponse<LoginBean>> loginOrRegisterByCode(@Body LoginReqBean reqBean);

    /**
     * updateNormalCertify posts the same NormalCertifyRequest type to
     * realVerified/updateNormalCertify and reads the same NormalCertify reply.
     */
    @POST("realVerified/normalCertify")
    Flowable<HttpResponse<NormalCertify>> normalCertify(@Body NormalCertifyRequest request);

    //票币兑换
    @POST("noteExchange/exchange")
    Flowable<HttpResponse<ExchangeNote>> exchangeNote(@Body NoteExchangeRequest request);

    //新地址
    @POST("customer/address/add")
    Flowable<HttpResponse<Object>> addAddress(@Body PostAddressBean postAddressBean);

    //根据用户id列表获取排行信息
    @POST("ranking/page/rankingByCustomerIdList")
    Flowable<HttpResponse<RankInfoList>> getRankingByCustomerIds(@Body ReqRankInfoBody body);

    //送语音礼物
    @POST("voice/gift/send")
    Flowable<HttpResponse<GiftTradeBean>> sendVoiceGift(@Body SendGiftReq request);

    /**
     * Posts a VideoTopicBean body with an untyped reply; getRandomVideoTopics reads topic lists
     * under the same video/topic prefix.
     */
    @POST("video/topic/choose")
    Flowable<HttpResponse<Object>> chooseVideoTopic(@Body VideoTopicBean videoTopicBean);


    /**
     * The voice rating travels as a VoiceEvaBody body, whereas evaluateVideo sends score and
     * evaluate as separate query pairs.
     */
    @POST("voice/evaluate")
    Flowable<HttpResponse<Object>> evaluateVoice(@Body VoiceEvaBody body);

    /**
     * Posts ZmCertifyCallbackRequest on the v2 path and parses ZmCertifyCallback; the request and
     * reply are separate bean types.
     */
    @POST("realVerified/v2/zmCertifyCallback")
    Flowable<HttpResponse<ZmCertifyCallback>> zmCertifyCallback(@Body ZmCertifyCallbackRequest request);


    /**
     * The payload is a List of AccountBindInfo, so an account with nothing bound parses as an
     * empty list rather than null data.
     */
    @GET("customer/getAccountBindingInfo")
    Flowable<HttpResponse<List<AccountBindInfo>>> getAccountBindingInfo(@Query("customerId") String customerId);

    /**
     * price is a double and, with default string conversion, goes out as its Java text form: 12.5
     * becomes price=12.5 and 10 becomes price=10.0.
     */
    @GET("wallet/v2/withdraw")
    Flowable<HttpResponse<CashSuccessResponse>> withdrawCash(@Query("bankCode") String bankCode, @Query("price") double price);

    /**
     * beginId is a String, so null drops it from the URL, while walletBillType is an int and is
     * always sent.
     */
    @GET("wallet/bill/list/v2")
    Flowable<HttpResponse<BillListBean>> getBillList(@Query("beginId") String beginID,
                                                     @Query("walletBillType") int walletBillType);

    /**
     * Paged by page and pageSize ints, always sent; getMyFans uses the same three keys and the
     * HomeListBean reply on the findMyFans path.
     */
    @GET("customer/v4/findMyFollows")
    Flowable<HttpResponse<HomeListBean>> getMyFollows(@Query("customerId") String customerId,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);

    /**
     * pageSize is a String here, unlike getMyFollows, so the caller passes text such as "20", and
     * a null pageSize drops the key entirely.
     */
    @GET("customer/v3/findMyBlackList")
    Flowable<HttpResponse<HomeListBean>> getMyBlackList(@Query("customerId") String customerId,
                                                        @Query("page") int page,
                                                        @Query("pageSize") String pageSize);

    /**
     * Form POST whose code is an int, so it goes into the body as decimal text; mobile,
     * newPassword and type are Strings and are omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("customer/resetPassword")
    Flowable<HttpResponse<ChangePwdBean>> resetPassword(@Field("mobile") String mobile,
                                                        @Field("code") int code,
                                                        @Field("newPassword") String newPassword,
                                                        @Field("type") String type);

    //发送验证码
    @GET("system/sendSmsCode")
    Flowable<HttpResponse<GetCodeBean>> sendSmsCode(@Query("mobile") String mobile,
                                                    @Query("type") String type);

    /**
     * Eighteen query pairs; loginType, reviewCode and version are ints and always sent, the other
     * fifteen are Strings dropped when null. loginByPassword sends the same eighteen keys as form
     * fields instead.
     */
    @GET("customer/v2/third/login")
    Flowable<HttpResponse<LoginBean>> loginByThirdAccount(@Query("account") String account,
                                                          @Query("password") String password,
                                                          @Query("loginType") int loginType,
                                                          @Query("otherName") String otherName,
                                                          @Query("shareCode") String shareCode,
                                                          @Query("refreshToken") String refreshToken,
                                                          @Query("accessToken") String accessToken,
                                                          @Query("regId") String regId,
                                                          @Query("deviceModel") String deviceModel,
                                                          @Query("reviewCode") int reviewCode,
                                                          @Query("rewardCustomerId") String rewardId,
                                                          @Query("ip") String ip,
                                                          @Query("version") int version,
                                                          @Query("longitude") String longitude,
                                                          @Query("latitude") String latitude,
                                                          @Query("loginCountry") String country,
                                                          @Query("loginProvince") String province,
                                                          @Query("loginCity") String city);

    //修改个人信息
    @GET("customer/updateInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateInfo(@Query("customerId") String customerId,
                                                      @Query("upKey") String upKey,
                                                      @Query("upValue") String upValue);

    /**
     * Eight query pairs; declarationVoiceDuration is the only int and always appears, while
     * voiceCollectFees is passed as a String. setOrdinaryVoiceInfo shares the nickname, job,
     * birthday and photoUrl keys.
     */
    @GET("voice/customer/chat/host/set/info")
    Flowable<HttpResponse<Object>> setChatHostInfo(@Query("nickname") String nickname,
                                                   @Query("job") String job,
                                                   @Query("declarationVoiceUrl") String declarationVoiceUrl,
                                                   @Query("declarationVoiceDuration") int declarationVoiceDuration,
                                                   @Query("birthday") String birthDay,
                                                   @Query("voiceOnOffStatus") String voiceOnOffStatus,
                                                   @Query("voiceCollectFees") String voiceCollectFees,
                                                   @Query("photoUrl") String photoUrl);

    /**
     * Takes the four keys askCustomerId, answerCustomerId, sessionNo and sessionToken that
     * startVideoSession, updateVideoSession, getVideoSession and overVideoSession also take, and
     * all five return ChannelKeyBean.
     */
    @GET("video/v2/getChannelKey")
    Flowable<HttpResponse<ChannelKeyBean>> getVideoChannelKey(@Query("askCustomerId") String askCustomerId,
                                                              @Query("answerCustomerId") String answerCustomerId,
                                                              @Query("sessionNo") String sessionNo,
                                                              @Query("sessionToken") String sessionToken);

    //绑定手机号
    @GET("customer/mobileBinding")
    Flowable<HttpResponse<BindMobileBean>> bindMobile(@Query("customerId") String customerId,
                                                      @Query("mobile") String mobile,
                                                      @Query("type") String type,
                                                      @Query("password") String password,
                                                      @Query("code") String code);

    /**
     * Nineteen query pairs; loginType is the only int. Compared with loginByThirdAccount it drops
     * reviewCode and version and adds bandMobile, smsCodeType and verificationCode, keys used as
     * they stand.
     */
    @GET("customer/v2/bindMobileOrRegister")
    Flowable<HttpResponse<LoginAndRegisterPhoneBean>> bindMobileOrRegister(@Query("account") String account,
                                                                           @Query("password") String password,
                                                                           @Query("bandMobile") String bandMobile,
                                                                           @Query("smsCodeType") String smsCodeType,
                                                                           @Query("verificationCode") String verificationCode,
                                                                           @Query("loginType") int loginType,
                                                                           @Query("otherName") String otherName,
                                                                           @Query("shareCode") String shareCode,
                                                                           @Query("refreshToken") String refreshToken,
                                                                           @Query("accessToken") String accessToken,
                                                                           @Query("regId") String regId,
                                                                           @Query("deviceModel") String deviceModel,
                                                                           @Query("rewardCustomerId") String rewardId,
                                                                           @Query("ip") String ip,
                                                                           @Query("longitude") String longitude,
                                                                           @Query("latitude") String latitude,
                                                                           @Query("loginCountry") String country,
                                                                           @Query("loginProvince") String province,
                                                                           @Query("loginCity") String city);

    /**
     * Sends bindingKey and value along with the third-party tokens; unbindAccount works from an
     * unbindingKey key and an smsCode instead.
     */
    @GET("customer/accountBinding")
    Flowable<HttpResponse<BindThirdAccountBean>> bindThirdAccount(@Query("customerId") String customerId,
                                                                  @Query("bindingKey") String bindingKey,
                                                                  @Query("otherName") String otherName,
                                                                  @Query("refreshToken") String refreshToken,
                                                                  @Query("accessToken") String accessToken,
                                                                  @Query("value") String value);

    /**
     * Form POST with ten fields; reviewCode is the only int and therefore always appears in the
     * body, the others drop when null.
     */
    @FormUrlEncoded
    @POST("customer/register")
    Flowable<HttpResponse<RegisterPostBean>> registerCustomer(@Field("mobile") String mobile,
                                                              @Field("password") String password,
                                                              @Field("code") String code,
                                                              @Field("type") String type,
                                                              @Field("shareCode") String shareCode,
                                                              @Field("regId") String regId,
                                                              @Field("deviceModel") String deviceModel,
                                                              @Field("reviewCode") int reviewCode,
                                                              @Field("rewardCustomerId") String rewardId,
                                                              @Field("ip") String ip);

    @GET("customer/v2/doAccusation")
    @Deprecated
    Flowable<HttpResponse<Object>> reportCustomerWithImages(@Query("toCustomerId") String userId,
                                                            @Query("content") String content,
                                                            @Query("describes") String describes,
                                                            @Query("whetherBlack") String whetherBlack,
                                                            @Query("imgUrl") ArrayList<String> urls);
    /**
     * Each Integer becomes its own dynamicIds pair, so [3, 7] sends dynamicIds=3&dynamicIds=7;
     * null elements are skipped and an empty list adds no pair.
     */
    @GET("dynamic/pageview/add")
    Flowable<HttpResponse<DynamicPageView>> addDynamicPageView(@Query("dynamicIds") ArrayList<Integer> dynamicList);


    //送礼物
    @GET("gift/v2/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendGift(@QueryMap Map<String, String> options);

    //检查定位
    @GET("customer/check/location")
    Flowable<HttpResponse<Object>> checkLocationPermission(@Query("locationPower") boolean locationPower,
                                                           @Query("loginCity") String city,
                                                           @Query("loginProvince") String province);

    /**
     * The day, week and month wall rankings share HkWallRankBean and differ only in the final path
     * segment.
     */
    @GET("wall/rank/day")
    Flowable<HttpResponse<HkWallRankBean>> getWallRankDay();

    /**
     * Month ranking on the same bean as the day and week paths, so one renderer can show any of
     * the three.
     */
    @GET("wall/rank/month")
    Flowable<HttpResponse<HkWallRankBean>> getWallRankMonth();

    /**
     * Week ranking; like its siblings it sends no arguments.
     */
    @GET("wall/rank/week")
    Flowable<HttpResponse<HkWallRankBean>> getWallRankWeek();

    /**
     * Bodyless POST, so Retrofit sends an empty body; unlike payHelp and payWith it names no
     * target and reads the same HkWallAfterPayBean.
     */
    @POST("wall/v2/pay/mySelf")
    Flowable<HttpResponse<HkWallAfterPayBean>> payMySelf();

    //PK
    @GET("challenge/index")
    Flowable<HttpResponse<ChallengeIndexBean>> getChallengeIndex();

    /**
     * Bodyless POST with no challenge identifier in the request; the reply bean matches
     * doChallenge and rejectChallenge.
     */
    @POST("challenge/accept")
    Flowable<HttpResponse<AcceptPKBean>> acceptChallenge();

    //拒绝挑战
    @POST("challenge/reject")
    Flowable<HttpResponse<AcceptPKBean>> rejectChallenge();

    /**
     * Shares ChallengeListBean with getMatchList, so both lists can be read by one adapter.
     */
    @GET("challenge/challenge/list")
    Flowable<HttpResponse<ChallengeListBean>> getChallengeList();

    /**
     * Match list under the challenge prefix; no arguments are sent.
     */
    @GET("challenge/match/list")
    Flowable<HttpResponse<ChallengeListBean>> getMatchList();

    /**
     * The day, week and month challenge rankings all read ChallengeRankListBean and differ only in
     * the last path segment.
     */
    @GET("challenge/rank/day")
    Flowable<HttpResponse<ChallengeRankListBean>> getChallengeRankDay();

    /**
     * Week ranking; same bean and no arguments, as with its siblings.
     */
    @GET("challenge/rank/week")
    Flowable<HttpResponse<ChallengeRankListBean>> getChallengeRankWeek();

    /**
     * Month ranking; same shape as the day and week calls.
     */
    @GET("challenge/rank/month")
    Flowable<HttpResponse<ChallengeRankListBean>> getChallengeRankMonth();

    /**
     * Clears through a GET with no arguments and an untyped reply; getChallengeNoticeBoard reads
     * PkNoticeBean from the sibling noticeBoard path.
     */
    @GET("challenge/clearNoticeBoard")
    Flowable<HttpResponse<Object>> clearChallengeNoticeBoard();

    /**
     * Reads PkNoticeBean with no arguments; every subscription fetches it again.
     */
    @GET("challenge/noticeBoard")
    Flowable<HttpResponse<PkNoticeBean>> getChallengeNoticeBoard();


    /**
     * The payload is a List of TrendKeyWord; getVoiceHotKeywords returns the same list type from
     * the voice path.
     */
    @GET("dynamic/keyWord/text/hot/list")
    Flowable<HttpResponse<List<TrendKeyWord>>> getTextHotKeywords();


    /**
     * Voice counterpart of getTextHotKeywords, sharing the same element type.
     */
    @GET("dynamic/keyWord/voice/hot/list")
    Flowable<HttpResponse<List<TrendKeyWord>>> getVoiceHotKeywords();

    /**
     * Sends nothing and parses the reply into CurrentTime; each subscription makes a fresh
     * request, so the value is as current as the subscription.
     */
    @GET("app/getCurrentTime")
    Flowable<HttpResponse<CurrentTime>> getCurrentTime();

    /**
     * Reads LastLoginBean with no arguments.
     */
    @GET("customer/login/type")
    Flowable<HttpResponse<LastLoginBean>> getLastLoginType();

    /**
     * Sends no arguments, unlike setWish which names a wishGiftId, and reads an untyped payload.
     */
    @GET("wish/cancel")
    Flowable<HttpResponse<Object>> cancelWish();


    /**
     * Reads WishListBean; the ranking calls below read WishRankBean instead.
     */
    @GET("wish/list")
    Flowable<HttpResponse<WishListBean>> getWishList();

    /**
     * The day, week and month wish rankings share WishRankBean and differ only in the final path
     * segment.
     */
    @GET("wish/ranking/day")
    Flowable<HttpResponse<WishRankBean>> getWishRankDay();


    /**
     * Week wish ranking; same bean as the day and month paths.
     */
    @GET("wish/ranking/week")
    Flowable<HttpResponse<WishRankBean>> getWishRankWeek();


    /**
     * Month wish ranking; sends no arguments.
     */
    @GET("wish/ranking/month")
    Flowable<HttpResponse<WishRankBean>> getWishRankMonth();

    /**
     * Reads NoteProductBean; exchangeNoteProduct posts the chosen product and getExchangeHistory
     * lists past exchanges.
     */
    @GET("noteExchange/product/list")
    Flowable<HttpResponse<NoteProductBean>> getNoteProductList();

    /**
     * Reads MyAddressBean; addAddress and editAddress post PostAddressBean to sibling address
     * paths.
     */
    @GET("customer/address/list")
    Flowable<HttpResponse<MyAddressBean>> getAddressList();

    /**
     * Reads ExchangeHistoryBean with no arguments.
     */
    @GET("noteExchange/product/exchange/history")
    Flowable<HttpResponse<ExchangeHistoryBean>> getExchangeHistory();

    /**
     * Untyped reply, so the outcome reaches the caller only through the envelope fields.
     */
    @GET("customer/anchor/realVerifiedValid")
    Flowable<HttpResponse<Object>> checkAnchorRealVerified();

    /**
     * startVoiceSession, updateVoiceSession, overVoiceSession, getVoiceSessionInfo and
     * cancelVoiceSession all key on voiceSessionNo, so the caller carries one value through them;
     * update reads the same AudioLiveStartBean as start.
     */
    @GET("voice/updateSession")
    Flowable<HttpResponse<AudioLiveStartBean>> updateVoiceSession(@Query("voiceSessionNo") String voiceSessionNo);

    /**
     * Reads NoticeGift with no arguments.
     */
    @GET("dynamic/notice-gift")
    Flowable<HttpResponse<NoticeGift>> getNoticeGift();


    /**
     * Returns AudioLiveEndBean, the same bean getVoiceSessionInfo reads for a session number.
     */
    @GET("voice/overSession")
    Flowable<HttpResponse<AudioLiveEndBean>> overVoiceSession(@Query("voiceSessionNo") String voiceSessionNo);

    /**
     * Sends no arguments; addReward and updateReward send rewardMoney as a String query pair.
     */
    @GET("reward/delReward")
    Flowable<HttpResponse<Object>> deleteReward();

    /**
     * Reads the same AudioLiveEndBean as overVoiceSession, so the same handler can read both.
     */
    @GET("voice/getSessionInfo")
    Flowable<HttpResponse<AudioLiveEndBean>> getVoiceSessionInfo(@Query("voiceSessionNo") String voiceSessionNo);

    /**
     * Reads RewardBean with no arguments.
     */
    @GET("reward/getRewardDetails")
    Flowable<HttpResponse<RewardBean>> getRewardDetails();

    //语音聊天
    @FormUrlEncoded
    @POST("voice/send/voice")
    Flowable<HttpResponse<VoiceTapeBean>> sendVoiceTape(@Field("targetCustomerId") String targetCustomerId);

    //新关注数
    @GET("customer/findNewFollowNumber")
    Flowable<HttpResponse<FollowNumBean>> getNewFollowNumber();

    /**
     * The ids go out as one customerIdList String, which Retrofit encodes but never splits; the
     * reply is VoiceHateListBean.
     */
    @GET("voice/customer/list/customer/info")
    Flowable<HttpResponse<VoiceHateListBean>> getVoiceCustomerInfoList(@Query("customerIdList") String customerIdList);

    //获取海报列表
    @GET("spread/poster/v2/list")
    Flowable<HttpResponse<HkPosterBean>> getPosterList();

    /**
     * One targetCustomerId pair in, VoiceFeeBean out.
     */
    @GET("voice/customer/findVoiceOnOffStatusAndCustomerType")
    Flowable<HttpResponse<VoiceFeeBean>> getVoiceOnOffStatus(@Query("targetCustomerId") String targetCustomerId);

    /**
     * Reads DynamicPrepareBean with no arguments.
     */
    @GET("dynamic/prepare")
    Flowable<HttpResponse<DynamicPrepareBean>> getDynamicPrepare();

    /**
     * errorMsg is URL-encoded by Retrofit, so message text with spaces or symbols stays within its
     * query value; null drops the key.
     */
    @GET("alipayErr/pay")
    Flowable<HttpResponse<Object>> reportAlipayError(@Query("errorMsg") String errorMsg);

    /**
     * Reads the classroom count; getClassroomList pages the classroom items.
     */
    @GET("spread/count/classroom")
    Flowable<HttpResponse<ClassroomCntBean>> getClassroomCount();

    /**
     * rankingDateType is a String and dropped when null; the four ranking/page list calls share
     * RankNumBean, while the ranking/ calls with an int type read RankListBean.
     */
    @GET("ranking/page/getConsumptionRankingList")
    Flowable<HttpResponse<RankNumBean>> getConsumptionRanking(@Query("rankingDateType") String rankingDateType);

    /**
     * First of twelve banner paths returning HomePageBannerBean, from homePage through sendGift,
     * so one adapter type covers all of them.
     */
    @GET("banner/homePage")
    Flowable<HttpResponse<HomePageBannerBean>> getHomePageBanner();

    /**
     * Gift ranking on the page variant, sharing RankNumBean and the rankingDateType key with the
     * consumption, watch and wealth calls.
     */
    @GET("ranking/page/getGiftRankingList")
    Flowable<HttpResponse<RankNumBean>> getGiftRanking(@Query("rankingDateType")String rankingDateType);

    /**
     * Banner for the own-dynamic page, read into HomePageBannerBean.
     */
    @GET("banner/ownDynamic")
    Flowable<HttpResponse<HomePageBannerBean>> getOwnDynamicBanner();

    /**
     * Watch ranking page variant; same key and bean as its siblings.
     */
    @GET("ranking/page/getWatchRankingList")
    Flowable<HttpResponse<RankNumBean>> getWatchRanking(@Query("rankingDateType")String rankingDateType);

    /**
     * Visit banner; no arguments.
     */
    @GET("banner/visit")
    Flowable<HttpResponse<HomePageBannerBean>> getVisitBanner();

    /**
     * Wealth ranking page variant; rankingDateType is dropped when null.
     */
    @GET("ranking/page/getWealthRankingList")
    Flowable<HttpResponse<RankNumBean>> getWealthRanking(@Query("rankingDateType")String rankingDateType);

    /**
     * Watch banner, read into HomePageBannerBean.
     */
    @GET("banner/watch")
    Flowable<HttpResponse<HomePageBannerBean>> getWatchBanner();

    //get the pet dress list
    @GET("customerInfo/pet/dressList")
    Flowable<HttpResponse<DressList>> getPetDressList(@Query("customerId") String customerId);

    /**
     * Blacklist banner; same bean as the other banner paths.
     */
    @GET("banner/blacklist")
    Flowable<HttpResponse<HomePageBannerBean>> getBlacklistBanner();

    /**
     * Like the dress, house and toy lists, sends one customerId pair to a customerInfo/pet path
     * and reads its own list bean.
     */
    @GET("customerInfo/pet/foodList")
    Flowable<HttpResponse<FoodList>> getPetFoodList(@Query("customerId") String customerId);

    /**
     * Follow banner with no arguments.
     */
    @GET("banner/follow")
    Flowable<HttpResponse<HomePageBannerBean>> getFollowBanner();

    /**
     * Pet house list for the given customerId.
     */
    @GET("customerInfo/pet/houseList")
    Flowable<HttpResponse<HouseList>> getPetHouseList(@Query("customerId") String customerId);

    /**
     * Fans banner, read into HomePageBannerBean.
     */
    @GET("banner/fans")
    Flowable<HttpResponse<HomePageBannerBean>> getFansBanner();

    /**
     * Pet toy list for the given customerId.
     */
    @GET("customerInfo/pet/toyList")
    Flowable<HttpResponse<ToyList>> getPetToyList(@Query("customerId") String customerId);


    /**
     * News banner with no arguments.
     */
    @GET("banner/news")
    Flowable<HttpResponse<HomePageBannerBean>> getNewsBanner();


    /**
     * Access banner with no arguments.
     */
    @GET("banner/access")
    Flowable<HttpResponse<HomePageBannerBean>> getAccessBanner();

    /**
     * Reward banner with no arguments.
     */
    @GET("banner/reward")
    Flowable<HttpResponse<HomePageBannerBean>> getRewardBanner();

    /**
     * Receive-gift banner with no arguments.
     */
    @GET("banner/receiveGift")
    Flowable<HttpResponse<HomePageBannerBean>> getReceiveGiftBanner();

    /**
     * Last of the twelve HomePageBannerBean banner paths.
     */
    @GET("banner/sendGift")
    Flowable<HttpResponse<HomePageBannerBean>> getSendGiftBanner();

    /**
     * Reads WatchSettingBean; setWatchSetting returns the same bean.
     */
    @GET("customer/getWatchSetting")
    Flowable<HttpResponse<WatchSettingBean>> getWatchSetting();

    /**
     * Sends no arguments yet reads WatchSettingBean, the same bean getWatchSetting returns, so the
     * reply can refresh the stored setting.
     */
    @GET("customer/setWatchSetting")
    Flowable<HttpResponse<WatchSettingBean>> setWatchSetting();

    /**
     * Shares HotDynamicList with getHotDynamicList, getHotKeywordList and getHotTopicList, so one
     * renderer can handle every hot list.
     */
    @GET("dynamic/hot/voice/list")
    Flowable<HttpResponse<HotDynamicList>> getHotVoiceList();

    /**
     * Reads MyVipBean with no arguments.
     */
    @GET("vip/my")
    Flowable<HttpResponse<MyVipBean>> getMyVip();

    /**
     * Reads VipProductBean; buyVip sends a vipProductId from this list.
     */
    @GET("vip/product/list")
    Flowable<HttpResponse<VipProductBean>> getVipProductList();

    /**
     * Reads HkWallBean with no arguments.
     */
    @GET("wall/index")
    Flowable<HttpResponse<HkWallBean>> getWallIndex();

    //系统检查
    @GET("system/check")
    Flowable<HttpResponse<CheckBean>> checkSystem();

    /**
     * type is an int and always sent; the other ranking/ list calls with an int type also read
     * RankListBean.
     */
    @GET("ranking/getConsumptionRankingList")
    Flowable<HttpResponse<RankListBean>> getConsumptionRankList(@Query("type")int type);

    //我的动态
    @GET("dynamic/v6/list/own")
    Flowable<HttpResponse<TrendListData>> getOwnDynamicList(@Query("beginId") int beginId, @Query("customerId") int customerId);
    //评论列表
    @GET("dynamic/v3/review/list")
    Flowable<HttpResponse<DynamicReviewsBean>> getDynamicReviews(@Query("dynamicId") int dynamicId,@Query("pageNum")int pageNumber,
                                                                 @Query("pageSize")int pageSize);

    //推广订单
    @GET("promote/history")
    Flowable<HttpResponse<DynamicPromoteHistory>> getPromoteHistory(@Query("beginId") int beginId, @Query("pageSize")int pageNum,
                                                                    @Query("promotePlateType")String promotePlateType);
    /**
     * Same thirteen keys, in the same order, as getRecommendHome; only the path segment active
     * differs.
     */
    @GET("homePage/v5/getHome/active")
    Flowable<HttpResponse<HomeListBean>> getActiveHome(@Query("cityQueryType") int cityQueryType,
                                                       @Query("countryQueryType") int countryQueryType,
                                                       @Query("country") String country,
                                                       @Query("sex") String sex,
                                                       @Query("province") String province,
                                                       @Query("city") String city,
                                                       @Query("customerId") String customerId,
                                                       @Query("page") int page,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("startAge") int startAge,
                                                       @Query("endAge") int endAge,
                                                       @Query("pageSize") int pageSize);

    //查看人的推广
    @GET("promote/check/person")
    Flowable<HttpResponse<DynamicPromoteProductCheck>> checkPersonPromote(@Query("productId")int productId,@Query("promoteCity") String city);

    /**
     * sex is a boxed Integer and dropped when null; the same four keys as getSameCityDynamic.
     */
    @GET("dynamic/v7/list/like")
    Flowable<HttpResponse<TrendListData>> getLikeDynamicList(@Query("beginId")int beginId,
                                                             @Query("province")String province,
                                                             @Query("city")String city,
                                                             @Query("sex")Integer sex);

    /**
     * Same ten keys as getHmtHome, getTalentHome and getFaceHome.
     */
    @GET("homePage/overseas")
    Flowable<HttpResponse<HomeListBean>> getOverseasHome(@Query("cityQueryType") int cityQueryType,
                                                         @Query("sex") String sex,
                                                         @Query("city") String city,
                                                         @Query("customerId") String customerId,
                                                         @Query("page") int page,
                                                         @Query("startVideoCollectFees") int startVideoCollectFees,
                                                         @Query("endVideoCollectFees") int endVideoCollectFees,
                                                         @Query("startAge") int startAge,
                                                         @Query("endAge") int endAge,
                                                         @Query("pageSize") int pageSize);

    //点赞
    @FormUrlEncoded
    @POST("dynamic/like")
    Flowable<HttpResponse<TrendLikeResponse>> likeDynamic(@Field("dynamicId")long dynamicId);

    //检测照片
    @POST("contentSecurity/image/certificationPhoto")
    Flowable<HttpResponse<CheckResultBean>> checkCertificationPhoto(@Body CheckUrlBean urls);

    //弹幕内容检测
    @POST("contentSecurity/text/wall/barrage")
    Flowable<HttpResponse<CheckImResult>> checkWallBarrage(@Body DanmuPostBean text);

    /**
     * Posts DynamicPromotePay, the same body type buyDynamicPromote sends, to the person path.
     */
    @POST("promote/buy/person")
    Flowable<HttpResponse<Object>> buyPersonPromote(@Body DynamicPromotePay promotePay);

    /**
     * Same request and reply types as normalCertify, sent to the update path.
     */
    @POST("realVerified/updateNormalCertify")
    Flowable<HttpResponse<NormalCertify>> updateNormalCertify(@Body NormalCertifyRequest updateRealInfo);

    //修改地址
    @POST("customer/address/edit")
    Flowable<HttpResponse<Object>> editAddress(@Body PostAddressBean postAddressBean);

    /**
     * One customerId pair in, FindCusResultBean out.
     */
    @GET("customer/v3/findCustomerInfo")
    Flowable<HttpResponse<FindCusResultBean>> findCustomerInfo(@Query("customerId") String customerId);

    //取消语音会话
    @GET("voice/cancelSession")
    Flowable<HttpResponse<AudioLiveChannelBean>> cancelVoiceSession(@Query("voiceSessionNo") String voiceSessionNo,
                                                                    @Query("voiceCancelType") int voiceCancelType);

    /**
     * Same three keys as getMyFollows; page and pageSize are ints and always sent.
     */
    @GET("customer/v4/findMyFans")
    Flowable<HttpResponse<HomeListBean>> getMyFans(@Query("customerId") String customerId,
                                                   @Query("page") int page,
                                                   @Query("pageSize") int pageSize);

    //语音验证码
    @GET("system/sendSmsVoiceCode")
    Flowable<HttpResponse<GetCodeBean>> sendSmsVoiceCode(@Query("mobile") String mobile,
                                                         @Query("type") String type);

    @FormUrlEncoded
    @POST("customer/login")
    Flowable<HttpResponse<LoginPhoneResultBean>> loginByPassword(@Field("account")String account,
                                                                 @Field("password")String password,
                                                                 @Field("loginType")int loginType,
                                                                 @Field("otherName")String otherName,
                                                                 @Field("shareCode")String shareCode,
                                                                 @Field("refreshToken")String refreshToken,
                                                                 @Field("accessToken") String accessToken,
                                                                 @Field("regId")String regId,
                                                                 @Field("deviceModel")String deviceModel,
                                                                 @Field("reviewCode")int reviewCode,
                                                                 @Field("rewardCustomerId")String rewardId,
                                                                 @Field("ip")String ip,
                                                                 @Field("version")int version,
                                                                 @Field("longitude")String longitude,
                                                                 @Field("latitude")String latitude,
                                                                 @Field("loginCountry")String country,
                                                                 @Field("loginProvince")String province,
                                                                 @Field("loginCity")String city);

    //设置自己的开关
    @GET("customer/v2/customerSetting")
    Flowable<HttpResponse<Object>> setCustomerSetting(@Query("customerId") String customerId,
                                                      @Query("onoff") String onoff,
                                                      @Query("type") String type);


    /**
     * Takes the same four session keys as getVideoChannelKey and reads ChannelKeyBean.
     */
    @GET("video/startSession")
    Flowable<HttpResponse<ChannelKeyBean>> startVideoSession(@Query("askCustomerId") String askCustomerId,
                                                             @Query("answerCustomerId") String answerCustomerId,
                                                             @Query("sessionNo") String sessionNo,
                                                             @Query("sessionToken") String sessionToken);

    /**
     * Adds a cancelType String to the four session keys and, unlike its siblings, reads an untyped
     * payload.
     */
    @GET("video/cancelSession")
    Flowable<HttpResponse<Object>> cancelVideoSession(@Query("askCustomerId") String askCustomerId,
                                                      @Query("answerCustomerId") String answerCustomerId,
                                                      @Query("sessionNo") String sessionNo,
                                                      @Query("sessionToken") String sessionToken,
                                                      @Query("cancelType") String cancelType);

    /**
     * score and evaluate are Strings, so a numeric score must already be text; null values are
     * dropped from the URL.
     */
    @GET("video/evaluate")
    Flowable<HttpResponse<Object>> evaluateVideo(@Query("askCustomerId") String askCustomerId,
                                                 @Query("answerCustomerId") String answerCustomerId,
                                                 @Query("score") String score,
                                                 @Query("evaluate") String evaluate,
                                                 @Query("sessionNo") String sessionNo,
                                                 @Query("sessionToken") String sessionToken);

    /**
     * Each String becomes its own customerIdList pair, so two ids give two pairs; the reply reuses
     * DynamicPageView from addDynamicPageView.
     */
    @GET("homePage/pageview/add")
    Flowable<HttpResponse<DynamicPageView>> addHomePageView(@Query("customerIdList") ArrayList<String> dynamicList);

    //送礼物
    @GET("chat/v2/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendChatGift(@QueryMap Map<String, String> options);

    /**
     * Reads HomePhoneBindBean with no arguments.
     */
    @GET("homePage/phoneBindingRemind")
    Flowable<HttpResponse<HomePhoneBindBean>> getPhoneBindingRemind();

    /**
     * Reads PetEntPath with no arguments.
     */
    @GET("app/getPetEntrance")
    Flowable<HttpResponse<PetEntPath>> getPetEntrance();

    /**
     * Reads LabelListBean; saveLabelApply posts against the same label prefix.
     */
    @GET("label/list/all")
    Flowable<HttpResponse<LabelListBean>> getAllLabels();

    /**
     * Reads LabelCustomer with no arguments.
     */
    @GET("label/info")
    Flowable<HttpResponse<LabelCustomer>> getLabelInfo();

    //取消认证
    @POST("customer/cancelAnchor")
    Flowable<HttpResponse<Object>> cancelAnchor();

    /**
     * GET with no arguments and an untyped reply.
     */
    @GET("app/agree/home/reminder")
    Flowable<HttpResponse<Object>> agreeHomeReminder();

    /**
     * Reads AdPromoteProductList; the promote buy calls post a DynamicPromotePay body.
     */
    @GET("promote/product/list")
    Flowable<HttpResponse<AdPromoteProductList>> getPromoteProductList();

    /**
     * Reads DynamicPromoteSoonBean with no arguments.
     */
    @GET("dynamic/promote/soon")
    Flowable<HttpResponse<DynamicPromoteSoonBean>> getPromoteSoon();

    /**
     * Apply and cancel both return DeRegisterBean, while getDeregisterStatus reads
     * DeRegisterInfoBean.
     */
    @GET("customer/riskControl/applyDeregister")
    Flowable<HttpResponse<DeRegisterBean>> applyDeregister();

    /**
     * Same bean as applyDeregister, so one handler reads either result.
     */
    @GET("customer/riskControl/cancelDeregister")
    Flowable<HttpResponse<DeRegisterBean>> cancelDeregister();

    /**
     * Reads DeRegisterInfoBean with no arguments.
     */
    @GET("customer/riskControl/deregisterStatus")
    Flowable<HttpResponse<DeRegisterInfoBean>> getDeregisterStatus();

    /**
     * Reads HkMusicPlayList; setTopSong posts an HkMusicPlayBean to the song/v2/top path.
     */
    @GET("song/play/list")
    Flowable<HttpResponse<HkMusicPlayList>> getSongPlayList();

    /**
     * Reads WallPriceBean with no arguments.
     */
    @GET("wall/price")
    Flowable<HttpResponse<WallPriceBean>> getWallPrice();

    /**
     * Reads DanmuListBean; saveTextBarrage posts DanmuPostBean to the save path.
     */
    @GET("wall/list/text/barrage")
    Flowable<HttpResponse<DanmuListBean>> getTextBarrageList();

    /**
     * Reads VideoInitBean with no arguments.
     */
    @GET("video/v2/init")
    Flowable<HttpResponse<VideoInitBean>> initVideo();

    //获取视频话题列表
    @GET("video/topic/list/random")
    Flowable<HttpResponse<VideoTopicListBean>> getRandomVideoTopics();

    /**
     * Reads TeenStatusBean; the juvenile turnOn and turnOff calls send a password query pair.
     */
    @GET("juvenile/status")
    Flowable<HttpResponse<TeenStatusBean>> getTeenStatus();

    //动态提示
    @GET("dynamic/tips")
    Flowable<HttpResponse<TrendTipsBean>> getDynamicTips();

    //获取语音礼物列表
    @GET("voice/gift/list")
    Flowable<HttpResponse<AudioGiftList>> getVoiceGiftList();

    /**
     * Reads AudioFirstNicknameBean with no arguments.
     */
    @GET("voice/customer/first/nickname")
    Flowable<HttpResponse<AudioFirstNicknameBean>> getFirstNickname();

    //获取语音个人信息
    @GET("voice/customer/setting/my/info")
    Flowable<HttpResponse<AudioInfo>> getMyVoiceInfo();

    //群私信首页提示
    @GET("groupIm/home")
    Flowable<HttpResponse<GroupIMTipsBean>> getGroupImHome();

    /**
     * Reads InitLinkBean with no arguments.
     */
    @GET("app/v2/initLink")
    Flowable<HttpResponse<InitLinkBean>> initLink();

    /**
     * Reads RewardConfigBean with no arguments.
     */
    @GET("reward/config")
    Flowable<HttpResponse<RewardConfigBean>> getRewardConfig();

    /**
     * Reads VipConfigBean with no arguments.
     */
    @GET("vip/config")
    Flowable<HttpResponse<VipConfigBean>> getVipConfig();

    /**
     * Reads PendantShopIndexBean; getPendantMoreList pages further entries.
     */
    @GET("vip/photo/pendant/index")
    Flowable<HttpResponse<PendantShopIndexBean>> getPendantIndex();

    /**
     * Reads BodyImSetBean; updateImSettings posts one int form field to the update path.
     */
    @GET("customer/im/settings")
    Flowable<HttpResponse<BodyImSetBean>> getImSettings();

    /**
     * Sends no mobile; both unbinding code calls read SendSmsForUnbindBean.
     */
    @GET("system/sendSmsCodeForUnbinding")
    Flowable<HttpResponse<SendSmsForUnbindBean>> sendUnbindSmsCode();

    /**
     * Voice variant of sendUnbindSmsCode with the same reply bean.
     */
    @GET("system/sendVoiceCodeForUnbinding")
    Flowable<HttpResponse<SendSmsForUnbindBean>> sendUnbindVoiceCode();

    /**
     * Reads MsgNewNumBean with no arguments.
     */
    @GET("customer/getNewMsgRemind")
    Flowable<HttpResponse<MsgNewNumBean>> getNewMsgRemind();

    /**
     * Reads PetAniStateBean; setPetPrivateSetting sends nothing to the sibling path.
     */
    @GET("customer/getPrivateSett/pet")
    Flowable<HttpResponse<PetAniStateBean>> getPetPrivateSetting();

    /**
     * GET with no arguments and an untyped reply.
     */
    @GET("customer/privateSett/pet")
    Flowable<HttpResponse<Object>> setPetPrivateSetting();

    /**
     * Reads QiniuBean with no arguments; getOssToken reads its own OssTokenBean.
     */
    @GET("qiniu/getToken")
    Flowable<HttpResponse<QiniuBean>> getQiniuToken();

    /**
     * int type, always sent; reply is RankListBean.
     */
    @GET("ranking/getGiftRankingList")
    Flowable<HttpResponse<RankListBean>> getGiftRankList(@Query("type")int type);

    //新动态列表
    @GET("dynamic/news/list")
    Flowable<HttpResponse<DynamicNewsListBean>> getNewsList(@Query("beginId") int beginId,@Query("pageSize") int pageSize);

    //送礼人列表
    @GET("dynamic/gift/list")
    Flowable<HttpResponse<DynamicGiftList>> getDynamicGifts(@Query("dynamicId") int dynamicId,
                                                            @Query("beginId") int beginId,
                                                            @Query("pageSize") int pageSize);

    /**
     * Same thirteen keys as getRecommendHome, on the new path.
     */
    @GET("homePage/v5/getHome/new")
    Flowable<HttpResponse<HomeListBean>> getNewHome(@Query("cityQueryType") int cityQueryType,
                                                    @Query("countryQueryType") int countryQueryType,
                                                    @Query("country") String country,
                                                    @Query("sex") String sex,
                                                    @Query("province") String province,
                                                    @Query("city") String city,
                                                    @Query("customerId") String customerId,
                                                    @Query("page") int page,
                                                    @Query("startVideoCollectFees") int startVideoCollectFees,
                                                    @Query("endVideoCollectFees") int endVideoCollectFees,
                                                    @Query("startAge") int startAge,
                                                    @Query("endAge") int endAge,
                                                    @Query("pageSize") int pageSize);


    /**
     * Same ten keys as getHmtHome.
     */
    @GET("homePage/talent")
    Flowable<HttpResponse<HomeListBean>> getTalentHome(@Query("cityQueryType") int cityQueryType,
                                                       @Query("sex") String sex,
                                                       @Query("city") String city,
                                                       @Query("customerId") String customerId,
                                                       @Query("page") int page,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("startAge") int startAge,
                                                       @Query("endAge") int endAge,
                                                       @Query("pageSize") int pageSize);

    //订单隐私
    @FormUrlEncoded
    @POST("customer/consumptionPrivateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> getConsumptionPrivateInfo(@Field("type") long type);

    //检测图片是否合法
    @POST("contentSecurity/image/im")
    Flowable<HttpResponse<CheckResultBean>> checkImImage(@Body CheckUrlBean body);

    //获取客户信息
    @GET("web/v4/getCustomerInfo")
    Flowable<HttpResponse<UserIMBeanInfo>> getWebCustomerInfo(@Query("customerId") String customerId);

    /**
     * beginId is a String and dropped when null; pageSize and tapechatBillType are ints and always
     * sent.
     */
    @GET("wallet/tapeChat/list")
    Flowable<HttpResponse<BillTapeListBean>> getTapeChatList(@Query("beginId") String beginId,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("tapechatBillType")int tapechatBillType);

    /**
     * Two String query pairs; either is dropped when null.
     */
    @GET("customer/createCertification")
    Flowable<HttpResponse<Object>> createCertification(@Query("customerId") String customerId,
                                                       @Query("photo") String photo);

    /**
     * Sends three Strings; getCapitalAccount reads back CashAlipayResponse.
     */
    @GET("wallet/setCapitalAccount")
    Flowable<HttpResponse<Object>> setCapitalAccount(@Query("bankCode") String bankCode,
                                                     @Query("accountName") String accountName,
                                                     @Query("accountNo") String accountNo);

    /**
     * Same four session keys and ChannelKeyBean reply as startVideoSession.
     */
    @GET("video/updateSession")
    Flowable<HttpResponse<ChannelKeyBean>> updateVideoSession(@Query("askCustomerId") String askCustomerId,
                                                              @Query("answerCustomerId") String answerCustomerId,
                                                              @Query("sessionNo") String sessionNo,
                                                              @Query("sessionToken") String sessionToken);

    //视频中投诉
    @GET("video/complain")
    Flowable<HttpResponse<Object>> complainVideo(@Query("askCustomerId") String askCustomerId,
                                                 @Query("answerCustomerId") String answerCustomerId,
                                                 @Query("complain") String complain,
                                                 @Query("sessionNo") String sessionNo,
                                                 @Query("sessionToken") String sessionToken);


    @GET("customer/doAccusation")
    @Deprecated
    Flowable<HttpResponse<Object>> reportCustomerAccusation(@Query("toCustomerId") String toCustomerId,
                                                            @Query("content") String content,
                                                            @Query("imgUrl") String imgUrl,
                                                            @Query("whetherBlack") String whetherBlack,
                                                            @Query("videoSessionId") String videoSessionId,
                                                            @Query("describes") String describes);

    /**
     * Each map entry becomes a query pair; Retrofit throws IllegalArgumentException for a null
     * map, key or value, so callers must fill every entry.
     */
    @GET("video/v4/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendVideoGift(@QueryMap Map<String, String> options);


    /**
     * Reads OssTokenBean with no arguments.
     */
    @GET("upload/sts/oss")
    Flowable<HttpResponse<OssTokenBean>> getOssToken();


    /**
     * int type, always sent; reply is RankListBean.
     */
    @GET("ranking/getWatchRankingList")
    Flowable<HttpResponse<RankListBean>> getWatchRankList(@Query("type")int type);

    /**
     * page and pageSize are ints and always sent; the reply is MarkInfoList.
     */
    @GET("remark/getRemarkCustomerList")
    Flowable<HttpResponse<MarkInfoList>> getRemarkCustomerList(@Query("page") int page,
                                                               @Query("pageSize") int pageSize);
    //点赞列表
    @GET("dynamic/like/list")
    Flowable<HttpResponse<DynamicLikeList>> getDynamicLikeList(@Query("dynamicId") int dynamicId,
                                                               @Query("beginId") int beginId,
                                                               @Query("pageSize") int pageSize);

    /**
     * Same thirteen keys as getRecommendHome, on the follow path.
     */
    @GET("homePage/v5/getHome/follow")
    Flowable<HttpResponse<HomeListBean>> getFollowHome(@Query("cityQueryType") int cityQueryType,
                                                       @Query("countryQueryType") int countryQueryType,
                                                       @Query("country") String country,
                                                       @Query("sex") String sex,
                                                       @Query("province") String province,
                                                       @Query("city") String city,
                                                       @Query("customerId") String customerId,
                                                       @Query("page") int page,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees,
                                                       @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("startAge") int startAge,
                                                       @Query("endAge") int endAge,
                                                       @Query("pageSize") int pageSize);

    /**
     * Same ten keys as getHmtHome, on the face path.
     */
    @GET("homePage/face")
    Flowable<HttpResponse<HomeListBean>> getFaceHome(@Query("cityQueryType") int cityQueryType,
                                                     @Query("sex") String sex,
                                                     @Query("city") String city,
                                                     @Query("customerId") String customerId,
                                                     @Query("page") int page,
                                                     @Query("startVideoCollectFees") int startVideoCollectFees,
                                                     @Query("endVideoCollectFees") int endVideoCollectFees,
                                                     @Query("startAge") int startAge,
                                                     @Query("endAge") int endAge,
                                                     @Query("pageSize") int pageSize);

    //支付宝支付
    @GET("alipay/v2/createOrder")
    Flowable<HttpResponse<OrderBean>> createAlipayOrder(@Query("commodityId")long commodityId);

    //发布动态检查
    @POST("contentSecurity/image/dynamic")
    Flowable<HttpResponse<CheckResultBean>> checkDynamicImage(@Body CheckUrlBean body);

    //获取RongToken
    @GET("rong/getToken")
    Flowable<HttpResponse<TokenBean>> getRongToken(@Query("customerId") String customerId);

    /**
     * customerId, page and pageSize; the ints are always sent.
     */
    @GET("app/getAccessToMyList/v2")
    Flowable<HttpResponse<VisitedBean>> getAccessToMyList(@Query("customerId") String customerId,
                                                          @Query("page") int page,
                                                          @Query("pageSize") int pageSize);

    /**
     * Sends both customerId and targetCustomerId as separate pairs; either drops when null.
     */
    @GET("app/v7/other/getCustomerHome")
    Flowable<HttpResponse<CustomerHomeBean>> getOtherCustomerHome(@Query("customerId") String customerId,
                                                                  @Query("targetCustomerId") String targetCustomerId);


    /**
     * Same four session keys as the other video session calls.
     */
    @GET("video/overSession")
    Flowable<HttpResponse<ChannelKeyBean>> overVideoSession(@Query("askCustomerId") String askCustomerId,
                                                            @Query("answerCustomerId") String answerCustomerId,
                                                            @Query("sessionNo") String sessionNo,
                                                            @Query("sessionToken") String sessionToken);

    /**
     * All five are Strings, so with every value null the request goes out as a bare GET with no
     * query.
     */
    @GET("customer/update/login/info")
    Flowable<HttpResponse<Object>> updateLoginInfo(@Query("longitude") String longitude,
                                                   @Query("latitude") String latitude,
                                                   @Query("loginCountry") String country,
                                                   @Query("loginProvince") String province,
                                                   @Query("loginCity") String city);

    //赠送礼物
    @GET("dynamic/v3/gift/save")
    Flowable<HttpResponse<Object>> saveDynamicGift(@QueryMap Map<String, String> options);

    /**
     * Reads UpdateBean with no arguments.
     */
    @GET("app/v2/upgrade")
    Flowable<HttpResponse<UpdateBean>> getAppUpgrade();

    /**
     * int type, always sent; reply is RankListBean.
     */
    @GET("ranking/getWealthRankingList")
    Flowable<HttpResponse<RankListBean>> getWealthRankList(@Query("type") int type);

    /**
     * beginId and pageSize are ints and always sent; reply is TrendListData.
     */
    @GET("dynamic/v2/voice/list")
    Flowable<HttpResponse<TrendListData>> getVoiceDynamicList(@Query("beginId") int beginId,
                                                              @Query("pageSize") int pageSize);


    //语音收听列表
    @GET("dynamic/voiceListen/list")
    Flowable<HttpResponse<DynamicListenList>> getDynamicListenList(@Query("dynamicId") int dynamicId,
                                                                   @Query("beginId") int beginId,
                                                                   @Query("pageSize") int pageSize);

    //获取商品列表接口
    @GET("wallet/getCommodityList")
    Flowable<HttpResponse<CommodityListBean>> getCommodityList(@Query("payMode")long payMode);

    /**
     * Same CheckUrlBean in and CheckResultBean out as the other image checks.
     */
    @POST("contentSecurity/image/headImg")
    Flowable<HttpResponse<CheckResultBean>> checkHeadImage(@Body CheckUrlBean body);

    /**
     * One customerId pair; untyped reply.
     */
    @GET("app/setTop")
    Flowable<HttpResponse<Object>> setTop(@Query("customerId") String customerId);


    /**
     * The payload is a List of SearchKeyWord; page and pageSize are always sent.
     */
    @GET("dynamic/keyWord/search/list")
    Flowable<HttpResponse<List<SearchKeyWord>>> searchKeyWords(@Query("keyWord")String keyWord,
                                                               @Query("page")int page,
                                                               @Query("pageSize")int pageSize);

    /**
     * The moduleName argument goes out under the key phoneModule; both are Strings and dropped
     * when null.
     */
    @GET("app/getAppPatch")
    Flowable<HttpResponse<PatchBean>> getAppPatch(@Query("sid") String sid,
                                                  @Query("phoneModule") String moduleName);

    /**
     * Same four session keys and ChannelKeyBean reply as the other video calls.
     */
    @GET("video/getSession")
    Flowable<HttpResponse<ChannelKeyBean>> getVideoSession(@Query("askCustomerId") String askCustomerId,
                                                           @Query("answerCustomerId") String answerCustomerId,
                                                           @Query("sessionNo") String sessionNo,
                                                           @Query("sessionToken") String sessionToken);

    /**
     * Unlike the QueryMap gift calls, every key is named here, and giftNumber is a String, so the
     * count must already be text.
     */
    @GET("wish/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendWishGift(@Query("sessionNo") String sessionNo,
                                                      @Query("gainCustomerId") String gainCustomerId,
                                                      @Query("giftId") String giftId,
                                                      @Query("payCustomerId") String payCustomerId,
                                                      @Query("giftNumber") String giftNumber);
    /**
     * Reads CashAlipayResponse; setCapitalAccount writes these values.
     */
    @GET("wallet/getCapitalAccount")
    Flowable<HttpResponse<CashAlipayResponse>> getCapitalAccount();


    //查看访问数接口
    @GET("ranking/getCustomerWatchNumber")
    Flowable<HttpResponse<NewWatchNumberBean>> getCustomerWatchNumber(@Query("customerId") int customerId);

    //打赏列表
    @GET("reward/listReward")
    Flowable<HttpResponse<RewardResultBean>> getRewardList(@Query("pageNum") int pageNumber,
                                                           @Query("pageSize") int pageSize);

    /**
     * Three ints, so beginId, keyWordId and pageSize are always sent.
     */
    @GET("dynamic/keyword/list/all")
    Flowable<HttpResponse<TrendListData>> getKeywordDynamicList(@Query("beginId") int beginId,
                                                                @Query("keyWordId") int keyWordId,
                                                                @Query("pageSize") int pageSize);

    /**
     * The payload type is SearchFriendBean.DataEntity inside the envelope, whereas the friend
     * searches parse the outer SearchFriendBean with no envelope.
     */
    @GET("customer/share/search")
    Flowable<HttpResponse<SearchFriendBean.DataEntity>> searchShareCustomer(@Query("searchCustomerId") String customerId);

    /**
     * sexType is a String and dropped when null; pageNum and pageSize are always sent.
     */
    @GET("voice/customer/v2/list")
    Flowable<HttpResponse<VoiceListBean>> getVoiceCustomerList(@Query("sexType") String sexType,
                                                               @Query("pageNum")int pageNum,
                                                               @Query("pageSize")int pageSize);

    /**
     * addFollow and cancelFollow send the same two keys, customerId and targetCustomerId.
     */
    @GET("customer/addFollow")
    Flowable<HttpResponse<Object>> addFollow(@Query("customerId") String cutomerId,
                                             @Query("targetCustomerId") String targetCustomerId);

    /**
     * The headImg argument goes out under the key photoUrl, matching the key setChatHostInfo uses.
     */
    @GET("voice/customer/ordinary/set/info")
    Flowable<HttpResponse<Object>> setOrdinaryVoiceInfo(@Query("nickname") String nickname,
                                                        @Query("job") String job,
                                                        @Query("birthday") String birthday,
                                                        @Query("photoUrl") String headImg);

    //获取银行列表
    @GET("wallet/getBankList")
    Flowable<HttpResponse<BankListBean>> getBankList();

    //获取他人分享id
    @GET("app/getOtherShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getOtherShareCode(@Query("customerId")int customerId);

    /**
     * pageNum and pageSize are ints and always sent.
     */
    @GET("spread/quotes/list")
    Flowable<HttpResponse<HkQuotes>> getQuotesList(@Query("pageNum")int pageNumber, @Query("pageSize")int pageSize);

    //头像框更多列表
    @GET("vip/photo/pendant/more/list")
    Flowable<HttpResponse<PendantMoreBean>> getPendantMoreList(@Query("pendantType")int apiType,
                                                               @Query("page")int page,
                                                               @Query("pageSize")int pageSize);

    //获取视频结束奖励
    @GET("video/getOverSessionReward")
    Flowable<HttpResponse<PayRewardBean>> getOverSessionReward(@Query("sessionNo") String sessionNo);

    //取消关注
    @GET("customer/cancelFollow")
    Flowable<HttpResponse<Object>> cancelFollow(@Query("customerId") String customerId,
                                                @Query("targetCustomerId") String targetCustomerId);

    //获取礼物
    @GET("app/getGifts")
    Flowable<HttpResponse<List<GiftBean>>> getGifts();

    //获取话题详情
    @GET("dynamic/topic/detail")
    Flowable<HttpResponse<TopicDetailBean>> getTopicDetail(@Query("id")int id);

    //获取课堂列表
    @GET("spread/list/classroom")
    Flowable<HttpResponse<ClassroomList>> getClassroomList(@Query("pageNum") int pageNumber,
                                                           @Query("pageSize") int pageSize);

    /**
     * price is a String here, unlike withdrawCash where it is a double.
     */
    @GET("app/updateVideoFees")
    Flowable<HttpResponse<VideoFeeBean>> updateVideoFees(@Query("price") String price);

    /**
     * Same two keys as cancelBlackList.
     */
    @GET("customer/addBlackList")
    Flowable<HttpResponse<Object>> addBlackList(@Query("customerId") String customerId,
                                                @Query("targetCustomerId") String targetCustomerId);

    //申请女神认证
    @GET("app/applyForGod")
    Flowable<HttpResponse<Object>> applyForGod();

    //获取语音付费状态
    @GET("dynamic/voice/listen/history")
    Flowable<HttpResponse<DynamicAudioIsPay>> getVoiceListenHistory(@Query("dynamicId") int dynamicId);

    //新粉丝列表
    @GET("customer/my/fans/new/list")
    Flowable<HttpResponse<NewFansListBean>> getNewFansList(@Query("pageNum") int pageNumber,
                                                           @Query("pageSize") int pageSize);

    //通话记录
    @GET("app/v3/getCallRecords")
    Flowable<HttpResponse<MessageLogBean>> getCallRecords(@Query("beginId") String beginId);

    /**
     * Same keys as addBlackList.
     */
    @GET("customer/cancelBlackList")
    Flowable<HttpResponse<Object>> cancelBlackList(@Query("customerId") String customerId,
                                                   @Query("targetCustomerId") String targetCustomerId);

    //礼物数量配置
    @GET("gift/list/gift/number")
    Flowable<HttpResponse<GiftNumConfig>> getGiftNumberConfig();

    //收听语音
    @GET("dynamic/voice/listen")
    Flowable<HttpResponse<DynamicListenerBean>> getVoiceListen(@Query("dynamicId") int dynamicId);

    //获取语音被讨厌列表
    @GET("voice/customer/list/hate")
    Flowable<HttpResponse<VoiceHateListBean>> getHateVoiceList(@Query("pageNum")int page,
                                                               @Query("pageSize")int pageSize);


    /**
     * All ids travel in one targetCustomerIds String, encoded but never split by Retrofit.
     */
    @GET("customer/addBatchFollow")
    Flowable<HttpResponse<Object>> addBatchFollow(@Query("targetCustomerIds")String targetIds);

    /**
     * customerId and password are Strings and dropped when null.
     */
    @GET("customer/checkPassword")
    Flowable<HttpResponse<CheckPwdBean>> checkPassword(@Query("customerId") String customerId,
                                                       @Query("password") String password);

    //视频公告栏
    @GET("video/noticeBoard")
    Flowable<HttpResponse<NoticeBoardBean>> getVideoNoticeBoard();

    //动态分享
    @GET("dynamic/share")
    Flowable<HttpResponse<DynamicShareBean>> getDynamicShare(@Query("dynamicId") int dynamicId);

    //获取语音喜欢列表
    @GET("voice/customer/list/like")
    Flowable<HttpResponse<VoiceHateListBean>> getLikeVoiceList(@Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

    /**
     * sessionNos is one String; deleteAllCallRecords sends no arguments.
     */
    @GET("customer/v2/deleteCallRecords")
    Flowable<HttpResponse<Object>> deleteCallRecords(@Query("sessionNos") String sessionNos);

    //视频消息监控
    @GET("video/monitorMsg")
    Flowable<HttpResponse<Object>> monitorVideoMsg(@Query("receiveCustomerId") String receiveCustomerId,
                                                      @Query("msgBody") String msgBody);

    //我的邀请数据
    @GET("app/getMyInvitedData")
    Flowable<HttpResponse<ShareBean>> getMyInvitedData();


    //动态平台分享成功
    @GET("dynamic/share/success")
    Flowable<HttpResponse<DynamicShareSuccess>> shareDynamicSuccess(@Query("dynamicId") int dynamicId);

    //对方喜欢我
    @GET("voice/customer/list/target/like")
    Flowable<HttpResponse<VoiceHateListBean>> getTargetLikeVoiceList(@Query("pageNum")int page, @Query("pageSize")int pageSize);

    //背景音乐
    @GET("dynamic/background")
    Flowable<HttpResponse<MusicBgListBean>> getBackgroundMusic(@Query("musicType") String musicType);

    //送语音
    @GET("video/v2/sendTapechat")
    Flowable<HttpResponse<TapeChatBean>> sendTapechat(@Query("receiveCustomerId") String receiveCustomerId,
                                          @Query("msgBody") String msgBody);

    //获取分享码
    @GET("app/getShareCode")
    Flowable<HttpResponse<ShareUrlData>> getShareCode();

    //检测动态信息，类型
    @GET("dynamic/v2/saveable")
    Flowable<HttpResponse<Object>> checkDynamicSaveable(@Query("dynamicType") int type);


    /**
     * Shares VoiceFilterBean with getFilterLikeVoiceList.
     */
    @GET("voice/customer/list/filter/hate")
    Flowable<HttpResponse<VoiceFilterBean>> getFilterHateVoiceList(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);


    /**
     * One customerId pair in, ChatDynamicBean out.
     */
    @GET("chat/v6/chatViewInfo")
    Flowable<HttpResponse<ChatDynamicBean>> getChatViewInfo(@Query("customerId") String customerId);

    /**
     * page and size are Strings here, so null drops them from the URL.
     */
    @GET("video/getGiftTrade")
    Flowable<HttpResponse<ReceiveGiftBeanWrap>> getVideoGiftTrade(@Query("page")String page,
                                                                  @Query("size")String size);
    //我的邀请列表
    @GET("app/getMyInvitedList")
    Flowable<HttpResponse<RewardResponseData>> getMyInvitedList();

    //语录分享成功
    @GET("spread/quotes/share/success")
    Flowable<HttpResponse<HkQuoShareBean>> shareQuotesSuccess(@Query("spreadQuotesId") int spreadQuotesId);

    //喜欢的语音匹配
    @GET("voice/customer/list/filter/like")
    Flowable<HttpResponse<VoiceFilterBean>> getFilterLikeVoiceList(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);


    /**
     * refreshVisitCountInfo posts to this path with /fresh appended; the reply here is
     * VisitCountBean.
     */
    @GET("customer/customerVisitCountInfo")
    Flowable<HttpResponse<VisitCountBean>> getVisitCountInfo(@Query("customerId") String customerId);

    /**
     * The imgUrl argument goes out under the lower-case key imgurl.
     */
    @GET("video/checkByGreenweb")
    Flowable<HttpResponse<GreenWebBean>> checkGreenWeb(@Query("sessionNo") String
                                                               sessionNo,
                                                       @Query("imgurl") String imgUrl);

    //全部分享数
    @GET("ranking/getShareAllNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareAllNumberList();

    /**
     * beginId is an int and always sent.
     */
    @GET("app/getMyAccessList")
    Flowable<HttpResponse<AccessListBean>> getMyAccessList(@Query("beginId") int beginId);

    //查看动态推广
    @GET("promote/check/dynamic")
    Flowable<HttpResponse<DynamicPromoteProductCheck>> checkDynamicPromote(@Query("productId")int productId,
                                                                           @Query("dynamicId") int dynamicId);

    //投诉
    @GET("app/complaint")
    Flowable<HttpResponse<Object>> submitComplaint(@Query("customerId") String customerId);

    /**
     * deleteCustomerRemark uses the same markCustomerId key, as a form field.
     */
    @GET("remark/saveCustomerRemark")
    Flowable<HttpResponse<MarkResult>> saveCustomerRemark(@Query("markCustomerId") String markCustomerId,
                                                          @Query("remark") String remark);

    //日分享数
    @GET("ranking/getShareDayNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareDayNumberList();

    /**
     * sexType is an int and always sent.
     */
    @GET("app/getQQGroupConfig")
    Flowable<HttpResponse<QQGroupBean>> getQQGroupConfig(@Query("sexType") int sexType);

    /**
     * Form POST of one markCustomerId field; untyped reply.
     */
    @FormUrlEncoded
    @POST("remark/deleteCustomerRemark")
    Flowable<HttpResponse<Object>> deleteCustomerRemark(@Field("markCustomerId") String markCustomerId);

    /**
     * phone and smsCode are Strings and dropped when null.
     */
    @GET("customer/check/checkPhone")
    Flowable<HttpResponse<CheckPhoneBean>> checkPhone(@Query("phone")String phone,
                                                      @Query("smsCode")String smsCode);

    //周分享数
    @GET("ranking/getShareWeekNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareWeekNumberList();

    //热门动态列表
    @GET("dynamic/hot/keyword/list")
    Flowable<HttpResponse<HotDynamicList>> getHotKeywordList(@Query("keyWordId") int keyWordId);

    /**
     * beginId is a String and dropped when null.
     */
    @GET("groupIm/canGroupImContentList")
    Flowable<HttpResponse<GroupIMListBean>> getGroupImContentList(@Query("beginId") String beginId);


    /**
     * The name argument goes out under the form key realName, idCard under idCard.
     */
    @FormUrlEncoded
    @POST("realVerified/generateCertifyUrl")
    Flowable<HttpResponse<GenerateCertifyBean>> generateCertifyUrl(@Field("realName") String name,
                                                                   @Field("idCard") String idCard);


    /**
     * The share number lists all read RankResponseNumData; only the period segment differs.
     */
    @GET("ranking/getShareMonthNumberList")
    Flowable<HttpResponse<RankResponseNumData>> getShareMonthNumberList();

    /**
     * topicId is an int and always sent; shares HotDynamicList.
     */
    @GET("dynamic/hot/topic/list")
    Flowable<HttpResponse<HotDynamicList>> getHotTopicList(@Query("topicId") int topicId);

    /**
     * One id pair; untyped reply.
     */
    @GET("groupIm/delete")
    Flowable<HttpResponse<Object>> deleteGroupIm(@Query("id") String id);

    /**
     * mobile and smsCode are Strings and dropped when null.
     */
    @GET("juvenile/forgetPassword")
    Flowable<HttpResponse<ForgetPwdBean>> forgetTeenPassword(@Query("mobile") String mobile,
                                                             @Query("smsCode") String smsCode);

    //全部分享奖励
    @GET("ranking/getShareAllRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareAllRewardList();

    //购买VIP
    @GET("vip/v2/buy")
    Flowable<HttpResponse<BuyVipBean>> buyVip(@Query("vipProductId")int vipProductId);

    //群私信消息记录
    @GET("groupIm/recordList")
    Flowable<HttpResponse<RecordListBean>> getGroupImRecordList(@Query("beginId")String beginId);

    /**
     * Reads AudioLiveChannelBean, the same bean cancelVoiceSession returns.
     */
    @GET("voice/getChannelKey")
    Flowable<HttpResponse<AudioLiveChannelBean>> getVoiceChannelKey(@Query("askCustomerId") String askCustomerId,
                                                                    @Query("answerCustomerId") String answerCustomerId);

    //日分享奖励
    @GET("ranking/getShareDayRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareDayRewardList();

    /**
     * The payload is a List of HkWallItemBean, so an empty list parses as zero items.
     */
    @GET("wall/more")
    Flowable<HttpResponse<List<HkWallItemBean>>> getWallMore(@Query("beginId")int beginId);

    /**
     * Form POST of one id field; sendGroupIm instead posts a GroupIMSend body.
     */
    @FormUrlEncoded
    @POST("groupIm/v2/send")
    Flowable<HttpResponse<Object>> sendGroupImV2(@Field("id")String id);

    /**
     * unbindingKey and smsCode are Strings and dropped when null.
     */
    @GET("customer/accountUnbinding")
    Flowable<HttpResponse<AccountUnbindBean>> unbindAccount(@Query("unbindingKey") String unbindingKey,
                                                            @Query("smsCode") String smsCode);

    //周分享奖励
    @GET("ranking/getShareWeekRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareWeekRewardList();

    /**
     * int form field, always sent; updatePhotoPendant shares the field and PendantBuyBean.
     */
    @FormUrlEncoded
    @POST("vip/photo/pendant/buy")
    Flowable<HttpResponse<PendantBuyBean>> buyPhotoPendant(@Field("photoPendantId")int photoPendantId);

    /**
     * Form encoding escapes contentText, so free text travels within one form value.
     */
    @FormUrlEncoded
    @POST("groupIm/contentReview")
    Flowable<HttpResponse<Object>> reviewGroupImContent(@Field("contentText") String contentText);

    /**
     * title and content are URL-encoded query values.
     */
    @GET("chat/many/send/monitor")
    Flowable<HttpResponse<Object>> monitorManySend(@Query("title") String title,
                                                   @Query("content") String content);

    //月分享奖励
    @GET("ranking/getShareMonthRewardList")
    Flowable<HttpResponse<RankResponseRewardData>> getShareMonthRewardList();


    /**
     * Same field and reply as buyPhotoPendant, on the update path.
     */
    @FormUrlEncoded
    @POST("vip/photo/pendant/update")
    Flowable<HttpResponse<PendantBuyBean>> updatePhotoPendant(@Field("photoPendantId")int photoPendantId);

    /**
     * rewardMoney is a String, so an amount must already be text.
     */
    @GET("reward/addReward")
    Flowable<HttpResponse<Object>> addReward(@Query("rewardMoney") String rewardMoney);

    /**
     * feedPet and usePetProps share the customerId key and AniBackBean reply.
     */
    @GET("customerInfo/pet/feed")
    Flowable<HttpResponse<AniBackBean>> feedPet(@Query("customerId") String customerId,
                                                @Query("foodUniqueKey") String foodUniqueKey);


    /**
     * Cold Flowable, so each subscription sends one ping; polling needs repeated subscription.
     */
    @GET("app/ping")
    Flowable<HttpResponse<LoopBean>> ping();


    /**
     * int form field, always sent; getImSettings reads the current settings.
     */
    @FormUrlEncoded
    @POST("customer/im/settings/update")
    Flowable<HttpResponse<Object>> updateImSettings(@Field("tapechatSwitchStatus") int tapechatSwitchStatus);

    /**
     * Same rewardMoney String key as addReward.
     */
    @GET("reward/updateReward")
    Flowable<HttpResponse<Object>> updateReward(@Query("rewardMoney") String rewardMoney);

    /**
     * Sends customerId and propsUniqueKey; same reply as feedPet.
     */
    @GET("customerInfo/pet/useProps")
    Flowable<HttpResponse<AniBackBean>> usePetProps(@Query("customerId")String customerId,
                                                    @Query("propsUniqueKey")String propsUniqueKey);

    /**
     * Reads InitBean with no arguments.
     */
    @GET("app/v4/init")
    Flowable<HttpResponse<InitBean>> initApp();


    /**
     * reviewId is an int and always in the form body.
     */
    @FormUrlEncoded
    @POST("dynamic/review/delete")
    Flowable<HttpResponse<Object>> deleteDynamicReview(@Field("reviewId")int reviewId);

    /**
     * One visitCustomerId pair; untyped reply.
     */
    @GET("customer/delVisitorRecords")
    Flowable<HttpResponse<Object>> deleteVisitorRecords(@Query("visitCustomerId")String visitCustomerId);
    //获取IM敏感词
    @GET("app/getImFilterWords")
    Flowable<HttpResponse<FilterWords>> getImFilterWords();

    /**
     * Returns OtherShareUrlBean, the same bean getOtherShareCode reads.
     */
    @GET("app/getRewardShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getRewardShareCode(@Query("rewardCustomerId")String rewardCustomerId);

    /**
     * Sends no arguments; deleteCallRecords names sessions instead.
     */
    @GET("customer/v2/deleteAllCallRecords")
    Flowable<HttpResponse<Object>> deleteAllCallRecords();

    //收到的礼物列表
    @GET("gift/list/receive")
    Flowable<HttpResponse<List<CustomerGiftBean>>> getReceiveGiftList(@Query("customerId") String customerId);

}
