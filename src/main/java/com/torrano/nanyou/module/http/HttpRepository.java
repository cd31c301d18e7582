/*
 * Gives the app one place to make its server requests, through two injected clients. Each public
 * method makes a single call on one of them and returns the RxJava Flowable it gets back. Many
 * methods compose RxTransformers.applyMainThreadWithAuth or applyIoWithAuth, and often
 * unwrapResponse, so subscribers get the payload instead of the HttpResponse envelope. List and
 * profile loaders add a map step that reads stored MarkName remarks through GreenDaoManager and
 * writes them into name fields before observeOn moves delivery to the Android main thread. Several
 * methods return the client stream untouched. The only other state read is the static
 * MsApplication.customerId.
 */
package com.torrano.nanyou.module.http;

import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.AniBackBean;
import com.torrano.nanyou.module.bean.ApplyGoddessBean;
import com.torrano.nanyou.module.bean.AudioGiftList;
import com.torrano.nanyou.module.bean.AudioLiveChannelBean;
import com.torrano.nanyou.module.bean.AudioLiveEndBean;
import com.torrano.nanyou.module.bean.AudioLiveStartBean;
import com.torrano.nanyou.module.bean.ChannelKeyBean;
import com.torrano.nanyou.module.bean.ChatConfigBean;
import com.torrano.nanyou.module.bean.CheckQiNiuBean;
import com.torrano.nanyou.module.bean.ClassroomList;
import com.torrano.nanyou.module.bean.CustomerBaseInfo;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.module.bean.CustomerPermissionBean;
import com.torrano.nanyou.module.bean.DressList;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.FilterWords;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.FoodList;
import com.torrano.nanyou.module.bean.GiftBean;
import com.torrano.nanyou.module.bean.GiftChatBean;
import com.torrano.nanyou.module.bean.GiftNumConfig;
import com.torrano.nanyou.module.bean.GiftTradeBean;
import com.torrano.nanyou.module.bean.HomeListBean;
import com.torrano.nanyou.module.bean.HouseList;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.IMAPIUserBean;
import com.torrano.nanyou.module.bean.IMUserBean;
import com.torrano.nanyou.module.bean.InitBean;
import com.torrano.nanyou.module.bean.MarNameList;
import com.torrano.nanyou.module.bean.MarkInfoList;
import com.torrano.nanyou.module.bean.MessageLogBean;
import com.torrano.nanyou.module.bean.MsgNewNumBean;
import com.torrano.nanyou.module.bean.MusicBgListBean;
import com.torrano.nanyou.module.bean.MyVipBean;
import com.torrano.nanyou.module.bean.NewFansListBean;
import com.torrano.nanyou.module.bean.NewWatchNumberBean;
import com.torrano.nanyou.module.bean.NoticeBoardBean;
import com.torrano.nanyou.module.bean.PatchBean;
import com.torrano.nanyou.module.bean.PayRewardBean;
import com.torrano.nanyou.module.bean.SendGiftReq;
import com.torrano.nanyou.module.bean.TapeChatBean;
import com.torrano.nanyou.module.bean.TeenStatusBean;
import com.torrano.nanyou.module.bean.TokenBean;
import com.torrano.nanyou.module.bean.ToyList;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.bean.UpdateBean;
import com.torrano.nanyou.module.bean.UserIMBeanInfo;
import com.torrano.nanyou.module.bean.UserIMBeanOut;
import com.torrano.nanyou.module.bean.VideoFeeBean;
import com.torrano.nanyou.module.bean.VideoInitBean;
import com.torrano.nanyou.module.bean.VideoTopicBean;
import com.torrano.nanyou.module.bean.VideoTopicListBean;
import com.torrano.nanyou.module.bean.VisitCountBean;
import com.torrano.nanyou.module.bean.VisitedBean;
import com.torrano.nanyou.module.bean.VoiceEvaBody;
import com.torrano.nanyou.module.bean.VoiceFeeBean;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.bean.WatchListBean;
import com.torrano.nanyou.module.bean.WishGiftBean;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.http.api.DownloadApi;
import com.torrano.nanyou.ui.mine.module.QiniuBean;
import com.torrano.nanyou.ui.mine.module.ReceiveGiftBeanWrap;
import com.torrano.nanyou.util.NickNameMapper;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

/**
 * 请求管理
 */
public class HttpRepository {
    /**
     * Main API client, used by every request method except the four file helpers; it is final and
     * set once by the constructor.
     */
    final private ApiService service;
    /**
     * File client, used only by downloadFile, checkQiniu, downloadFileV and downloadFileW; it is
     * assigned only in the constructor even though it is not final.
     */
    private DownloadApi fileApi;

    /**
     * Both clients come from the caller and neither is null-checked, so a null client fails only
     * when a method that uses it is called.
     */
    public HttpRepository(ApiService service, DownloadApi fileApi) {
        this.service = service;
        this.fileApi = fileApi;
    }

    /**
     * Returns the whole HttpResponse envelope, so the caller must check success itself.
     */
    public Flowable<HttpResponse<FindCusResultBean>> findCustomer(String username) {
        return service.findCustomerInfo(username)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }


    /**
     * Passes content, type and customerId to setCustomerSetting unchanged and returns the
     * envelope.
     */
    public Flowable<HttpResponse<Object>> submitForm(String content, String type, String customerId) {
        return service.setCustomerSetting(content, type, customerId)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Unlike submitForm, this composes unwrapResponse after the auth transformer, so subscribers
     * receive the QiniuBean itself rather than its wrapper.
     */
    public Flowable<QiniuBean> getQiniuInfo(){
        return service.getQiniuToken()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Sends the two image URLs to createCertification, front first and then reverse.
     */
    public Flowable<HttpResponse<Object>> submitPair(String frontUrl, String reverseUrl) {
        return service.createCertification(frontUrl, reverseUrl)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    //ageRangeLeft, ageRangeRight, heightRangeLeft, heightRangeRight, weightRangeLeft, weightRangeRight
    public Flowable<HttpResponse<HomeListBean>> getHomeList(int currentPage, int size, String cityName, String type, String sex,
                                                            String sexuality, String constellation, String hasVideo, int ageRangeLeft, int ageRangeRight,
                                                            int heightRangeLeft, int heightRangeRight, int weightRangeLeft, int weightRangeRight) {
        // Picks one of four endpoints by the type string, and every branch passes the same filter
        // arguments in the same order. type must not be null, because a switch on a null String
        // throws NullPointerException. No transformer is composed, so the caller decides
        // scheduling and unwrapping.
        switch (type) {
            case "recommend":
                return service.getRecommendHome(currentPage, size, cityName, sex, sexuality, constellation, hasVideo, ageRangeLeft, ageRangeRight, heightRangeLeft,
                         heightRangeRight, weightRangeLeft, weightRangeRight);

            case "activity":
                return service.getActiveHome(currentPage, size, cityName, sex, sexuality, constellation, hasVideo, ageRangeLeft, ageRangeRight,
                        heightRangeLeft, heightRangeRight, weightRangeLeft, weightRangeRight);

            case "newPeople":
                return service.getNewHome(currentPage, size, cityName, sex, sexuality, constellation, hasVideo, ageRangeLeft, ageRangeRight,
                        heightRangeLeft, heightRangeRight, weightRangeLeft, weightRangeRight);
            case "follow":
                return service.getFollowHome(currentPage, size, cityName, sex, sexuality, constellation, hasVideo, ageRangeLeft, ageRangeRight,
                        heightRangeLeft, heightRangeRight, weightRangeLeft, weightRangeRight);
        }
        // Any type not matched above, for example "nearby", falls back to the same getActiveHome
        // call used for "activity", so the method always returns a stream.
        return service.getActiveHome(currentPage, size, cityName, sex, sexuality, constellation, hasVideo, ageRangeLeft, ageRangeRight,
                 heightRangeLeft, heightRangeRight, weightRangeLeft, weightRangeRight);
    }

    /**
     * Loads another customer's home page on behalf of the id read from MsApplication.customerId
     * when this method is called, then patches names from stored remarks. The map runs before
     * observeOn, so subscribers get the patched object on the Android main thread.
     */
    public Flowable<CustomerHomeBean> getCustomerHome(String petId) {
        return service.getOtherCustomerHome(MsApplication.customerId, petId)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<CustomerHomeBean, CustomerHomeBean>() {
                    @Override
                    public CustomerHomeBean apply(CustomerHomeBean baseInfo) throws Exception {
                        // The profile owner's stored remark goes into baseInfo.remark and leaves
                        // the server nickname as it is; with no stored MarkName the server value
                        // stays.
                        MarkName markName = GreenDaoManager.getInstance().findMarkName(petId);
                        if (markName != null) {
                            baseInfo.baseInfo.remark = markName.remark;
                        }
                        // Only a non-empty dynamic list is walked; a null dto, a null list or an
                        // empty list skips every per-item lookup.
                        if (baseInfo.dynamicListDto != null && baseInfo.dynamicListDto.dynamics != null && baseInfo.dynamicListDto.dynamics.size() > 0) {
                            for (DynamicsEntity entity : baseInfo.dynamicListDto.dynamics) {
                                if(null!=entity.customerInfoDto){
                                    // Customer ids are ints here, so they are turned into strings
                                    // for the lookup, for example 42 becomes "42", the same String
                                    // key form used for petId above.
                                    int customerId = entity.customerInfoDto.customerId;
                                    MarkName name = GreenDaoManager.getInstance().findMarkName(customerId + "");
                                    if (name != null) {
                                        // For the author of a dynamic, the remark is written to
                                        // the separate remark field, while the reviews below
                                        // overwrite nickName instead.
                                        entity.customerInfoDto.remark = name.remark;
                                    }
                                }

                                // A review can name two parties, the interactive customer and the
                                // reviewing customer. Each is looked up on its own, and a null
                                // review or a null party is skipped.
                                if(null!=entity.dynamicReviews){
                                    for(DynamicsEntity.DynamicReviewsEntity reviewsEntity:entity.dynamicReviews){
                                        if(null!=reviewsEntity){
                                            if(null!=reviewsEntity.interactiveCustomerInfo){
                                                int customerId = reviewsEntity.interactiveCustomerInfo.customerId;
                                                MarkName name = GreenDaoManager.getInstance().findMarkName(customerId + "");
                                                if (name != null) {
                                                    // The remark replaces nickName itself, so any view
                                                    // that renders this party's nickname shows the
                                                    // remark.
                                                    reviewsEntity.interactiveCustomerInfo.nickName = name.remark;
                                                }
                                            }

                                            if(null!=reviewsEntity.customerInfo){
                                                int customerId = reviewsEntity.customerInfo.customerId;
                                                MarkName name = GreenDaoManager.getInstance().findMarkName(customerId + "");
                                                if (name != null) {
                                                    reviewsEntity.customerInfo.nickName = name.remark;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // The same instance is returned after the in-place edits; no copy is made.
                        return baseInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches IM profile data for one user, unwraps it, and replaces info.nickName with the stored
     * remark when one exists, then switches delivery to the main thread.
     */
    public Flowable<UserIMBeanInfo> getUserIMInfo(String userId) {
        return service.getWebCustomerInfo(userId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<UserIMBeanInfo, UserIMBeanInfo>() {
                    @Override
                    public UserIMBeanInfo apply(UserIMBeanInfo baseInfo) throws Exception {
                        MarkName markName = GreenDaoManager.getInstance().findMarkName(baseInfo.info.customerId);
                        if (markName != null) {
                            baseInfo.info.nickName = markName.remark;
                        }
                        return baseInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Requests IM data for the ids in userIds and converts each IMAPIUserBean with convertDB. No
     * observeOn follows the map, so the conversion runs wherever the composed transformers
     * deliver.
     */
    public Flowable<List<IMUserBean>> getIMUserList(String userIds) {
        return service.getCustomerInfoListForIm(userIds)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<UserIMBeanOut, List<IMUserBean>>() {
                    @Override
                    public List<IMUserBean> apply(UserIMBeanOut userIMBeanOut) throws Exception {
                        if (userIMBeanOut == null) {
                            return null;
                        }
                        // A missing customerInfoList yields an empty list rather than an error;
                        // the converted list keeps the server's order.
                        if (userIMBeanOut.customerInfoList != null) {
                            List<IMUserBean> rst = new ArrayList<>();
                            for (IMAPIUserBean beanOut : userIMBeanOut.customerInfoList) {
                                rst.add(beanOut.convertDB());
                            }
                            return rst;
                        }
                        return new ArrayList<>();
                    }
                });
    }



    /**
     * Fetches a token for the given user id through getRongToken and unwraps it to a TokenBean.
     */
    public Flowable<TokenBean> getToken(String yourUniqueUserId) {
        return service.getRongToken(yourUniqueUserId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Fetches upgrade data and unwraps it to an UpdateBean.
     */
    public Flowable<UpdateBean> checkUpdate() {
        return service.getAppUpgrade().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Returns the envelope of the patch lookup keyed by patchVersion and deviceType.
     */
    public Flowable<HttpResponse<PatchBean>> getPatch(String patchVersion, String deviceType) {
        return service.getAppPatch(patchVersion, deviceType).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Forwards customerId to setTop and returns the envelope.
     */
    public Flowable<HttpResponse<Object>> postAction(String customerId) {
        return service.setTop(customerId).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Unwraps the channel key for the given channel, token, pet and app ids.
     */
    public Flowable<ChannelKeyBean> getChannelKey(String channelId, String token, String petId, String appId) {
        return service.getVideoChannelKey(channelId, token, petId, appId).compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Streams url through downloadStreaming with no transformer, so the caller must choose threads
     * and consume the ResponseBody itself.
     */
    public Flowable<ResponseBody> downloadFile(String url){
        return fileApi.downloadStreaming(url);
    }

    /**
     * Checks the URL through the file client, also with no transformer.
     */
    public Flowable<CheckQiNiuBean> checkQiniu(String url){
        return fileApi.checkQiNiu(url);
    }

    /**
     * Calls addFollow and unwraps the body; the payload is an untyped Object, so callers mainly
     * learn whether the call succeeded or failed.
     */
    public Flowable<Object> updateSetting(String customerId, String type) {
        return service.addFollow(customerId, type)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Calls cancelFollow, the counterpart of updateSetting, with the id of the item to remove.
     */
    public Flowable<Object> deleteSetting(String customerId, String itemId) {
        return service.cancelFollow(customerId, itemId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Always calls addBlackList; nothing in this method removes an entry, which resetSetting does
     * through cancelBlackList.
     */
    public Flowable<Object> toggleSetting(String customerId, String type) {
        return service.addBlackList(customerId, type)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Calls cancelBlackList with the customer and item ids and unwraps the body.
     */
    public Flowable<Object> resetSetting(String customerId, String itemId) {
        return service.cancelBlackList(customerId, itemId)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Loads a page from getMyFollows using sort, offset and limit, then swaps the stored remark in
     * as nickName for each entry before delivery on the main thread.
     */
    public Flowable<HomeListBean> getHomeRecommend(String sort, int offset, int limit) {
        return service.getMyFollows(sort, offset, limit)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        // Example: an entry whose customerId has a stored remark gets that remark
                        // as its nickName, and entries without one keep the server nickname. A
                        // null homeDataDtos list skips the loop.
                        if (homeListBean != null &&
                                homeListBean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean bean : homeListBean.homeDataDtos) {
                                String customId = bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Applies the same remark patch as getHomeRecommend, but the page comes from getMyFans with a
     * state filter and from/pageSize paging.
     */
    public Flowable<HomeListBean> getHomeActivity(String state, int from, int pageSize) {
        return service.getMyFans(state, from, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean != null &&
                                homeListBean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean bean : homeListBean.homeDataDtos) {
                                String customId = bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads new fans by offset and limit and applies the same remark-to-nickName patch to each
     * entry of myNewFansItemList.
     */
    public Flowable<NewFansListBean> getNewFans(int offset, int limit) {
        return service.getNewFansList(offset, limit)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<NewFansListBean, NewFansListBean>() {
                    @Override
                    public NewFansListBean apply(NewFansListBean dataBeans) throws Exception {
                        if (dataBeans != null &&
                                dataBeans.myNewFansItemList != null) {
                            for (NewFansListBean.MyNewFansItemListBean bean : dataBeans.myNewFansItemList) {
                                String customId = bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                        return dataBeans;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pages through getMyBlackList. pageSize is a String here, unlike the int page sizes of the
     * sibling loaders, and it is passed on unchanged.
     */
    public Flowable<HomeListBean> getHomeFollow(String state, int from, String pageSize) {
        return service.getMyBlackList(state, from, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<HomeListBean, HomeListBean>() {
                    @Override
                    public HomeListBean apply(HomeListBean homeListBean) throws Exception {
                        if (homeListBean != null &&
                                homeListBean.homeDataDtos != null) {
                            for (HomeListBean.HomeDataDtosBean bean : homeListBean.homeDataDtos) {
                                String customId = bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                        return homeListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The boolean picks the last argument: true sends "reject" and false sends "cancel", both to
     * the same cancelVideoSession endpoint.
     */
    public Flowable<Object> handleApply(String reason, String channelKey, String ctype, String notes, boolean isBuy) {
        return service.cancelVideoSession(reason, channelKey, ctype, notes, isBuy ? "reject" : "cancel")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Starts a video session with the four strings and unwraps the returned ChannelKeyBean.
     */
    public Flowable<ChannelKeyBean> fetchChannelKey(String reason, String channelKey, String ctype, String notes) {
        return service.startVideoSession(reason, channelKey, ctype, notes)
                .compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse());
    }


    /**
     * Calls updateVideoSession with the same four arguments and, unlike fetchChannelKey, returns
     * the whole envelope so the caller can read its status.
     */
    public Flowable<HttpResponse<ChannelKeyBean>> requestChannelKey(String reason, String channelKey, String ctype, String notes) {
        return service.updateVideoSession(reason, channelKey, ctype, notes)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Calls overVideoSession with the same four arguments and also returns the envelope.
     */
    public Flowable<HttpResponse<ChannelKeyBean>> pollChannelKey(String reason, String channelKey, String ctype, String notes) {
        return service.overVideoSession(reason, channelKey, ctype, notes)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Fetches the reward for a session by its id and returns the envelope.
     */
    public Flowable<HttpResponse<PayRewardBean>> getPayReward(String sessionId) {
        return service.getOverSessionReward(sessionId).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Reads session data through getVideoSession and unwraps it to a ChannelKeyBean.
     */
    public Flowable<ChannelKeyBean> getChannelKeyExt(String reason, String sessionId, String channel, String token) {
        return service.getVideoSession(reason, sessionId, channel, token)
                .compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse());
    }

    /**
     * Sends a video evaluation for sessionId with its message and three evaluation type strings,
     * and unwraps the reply.
     */
    public Flowable<Object> submitSix(String type, String evaluationMessage, String sessionId,
                                      String evaluationType1, String evaluationType2, String evaluationType3) {
        return service
                .evaluateVideo(type, evaluationMessage, sessionId, evaluationType1, evaluationType2, evaluationType3)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Files a complaint for sessionId through complainVideo and unwraps the reply.
     */
    public Flowable<Object> submitFive(String complainText, String sessionId, String ordType, String complainStr, String complainMessage) {
        return service.complainVideo(complainText, sessionId, ordType, complainStr, complainMessage)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Loads the gift list and unwraps it to a List of GiftBean.
     */
    public Flowable<List<GiftBean>> getGiftList() {
        return service.getGifts().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }


    /**
     * Loads the home-page permissions and unwraps them.
     */
    public Flowable<CustomerPermissionBean> getPermission() {
        return service.getCustomerHomePermission()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Calls applyForGod and unwraps it; the payload is an untyped Object.
     */
    public Flowable<Object> fetchStatus() {
        return service.applyForGod()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Calls updateVideoFees with the id and returns the envelope that holds the VideoFeeBean.
     */
    public Flowable<HttpResponse<VideoFeeBean>> getVideoFee(String id) {
        return service.updateVideoFees(id).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Calls applyGoddess and unwraps it to an ApplyGoddessBean.
     */
    public Flowable<ApplyGoddessBean> getGoddessApply() {
        return service.applyGoddess()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }


    /**
     * The request object is converted with SystemUtils.objectToMap before sending, whereas
     * getGiftTrade passes its SendGiftReq to sendVoiceGift as it is.
     */
    public Flowable<HttpResponse<GiftChatBean>> sendGift(SendGiftReq giftBean) {
        return service.sendVideoGift(SystemUtils.objectToMap(giftBean))
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * The NickNameMapper step is applied to the service stream before both transformers, so it
     * runs before unwrapResponse; moving it after them would change the type it receives.
     */
    public Flowable<CustomerBaseInfo> getCustomerBase(String userId) {
        return service.getCustomerBasicInfo(userId)
                .map(NickNameMapper.customerInfoNicknames())
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }


    /**
     * Returns the gift number config envelope.
     */
    public Flowable<HttpResponse<GiftNumConfig>> getGiftNumConfig() {
        return service.getGiftNumberConfig().compose(RxTransformers.applyMainThreadWithAuth());
    }


    /**
     * Returns the video notice board envelope.
     */
    public Flowable<HttpResponse<NoticeBoardBean>> getNoticeBoard() {
        return service.getVideoNoticeBoard().compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Calls sendTapechat with the id and customerId and returns the envelope.
     */
    public Flowable<HttpResponse<TapeChatBean>> getTapeChat(String id, String customerId) {
        return service.sendTapechat(id, customerId).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * The page number is sent as text, for example 3 becomes "3".
     */
    public Flowable<ReceiveGiftBeanWrap> getReceiveGift(String customerId, int page) {
        return service.getVideoGiftTrade(customerId, page + "")
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Loads call records and, for each record that has a customerCommonViewDto, swaps in the
     * stored remark as its nickName before main-thread delivery. Records without that dto are left
     * as they are.
     */
    public Flowable<MessageLogBean> getMessageLog(String customerId) {
        return service.getCallRecords(customerId)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<MessageLogBean, MessageLogBean>() {
                    @Override
                    public MessageLogBean apply(MessageLogBean messageLogBean) throws Exception {
                        if (messageLogBean != null &&
                                messageLogBean.videoCallRecordList != null) {
                            for (MessageLogBean.DataBean bean : messageLogBean.videoCallRecordList) {
                                if (bean.customerCommonViewDto != null) {
                                    String customId = bean.customerCommonViewDto.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().findMarkName(customId);
                                    if (markName != null) {
                                        bean.customerCommonViewDto.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                        return messageLogBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the visitor page for customerId and applies the same remark patch to each entry in
     * data.
     */
    public Flowable<VisitedBean> getVisited(String customerId, int currentPage, int pageSize) {
        return service.getAccessToMyList(customerId, currentPage, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(new Function<VisitedBean, VisitedBean>() {
                    @Override
                    public VisitedBean apply(VisitedBean visitedBean) throws Exception {
                        if (visitedBean != null && visitedBean.data != null) {
                            for (VisitedBean.DataBean bean : visitedBean.data) {
                                String customId = bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().findMarkName(customId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                        return visitedBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls getRandomCustomers with the int type and the paging values, and unwraps to a
     * HomeListBean. Unlike the list loaders above, this applies no remark patch.
     */
    public Flowable<HomeListBean> getHomeByType(int type, int currentPage, int size) {
        return service.getRandomCustomers(type, currentPage, size)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Forwards id to addBatchFollow and returns the envelope.
     */
    public Flowable<HttpResponse<Object>> updateStatus(String id) {
        return service.addBatchFollow(id).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Forwards id to deleteCallRecords and returns the envelope.
     */
    public Flowable<HttpResponse<Object>> clearStatus(String id) {
        return service.deleteCallRecords(id).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Calls deleteAllCallRecords, which takes no arguments.
     */
    public Flowable<HttpResponse<Object>> resetState() {
        return service.deleteAllCallRecords()
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Returns the chat config envelope.
     */
    public Flowable<HttpResponse<ChatConfigBean>> getChatConfig() {
        return service.getChatConfig().compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Calls initApp and unwraps it to an InitBean.
     */
    public Flowable<InitBean> getInit() {
        return service.initApp()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    /**
     * Calls initVideo and keeps the envelope.
     */
    public Flowable<HttpResponse<VideoInitBean>> getVideoInit() {
        return service.initVideo()
                .compose(RxTransformers.applyMainThreadWithAuth());
    }


    /**
     * Loads the IM filter words and unwraps them.
     */
    public Flowable<FilterWords> getFilterWords() {
        return service.getImFilterWords()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    public Flowable<HttpResponse<VisitCountBean>> getVisitCount(String customerId) {
        // delay shifts emissions by 200 ms and, by default, runs on RxJava's computation
        // scheduler; it is applied before the transformer, and errors are not delayed.
        return service.getVisitCountInfo(customerId).delay(200, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<HttpResponse<NewWatchNumberBean>> getWatchNumber(String petId) {
        // petId is parsed with Integer.parseInt when this method is called, so a null or
        // non-numeric id throws NumberFormatException to the caller directly instead of through
        // the stream. Results then arrive 500 ms later.
        return service.getCustomerWatchNumber(Integer.parseInt(petId)).delay(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<WatchListBean> getWatchListByUser(String petId) {
        // petId is parsed the same way, so the same exception applies; the other three arguments
        // are the fixed literals 0, 0 and 10.
        return service.getBeWatchList(Integer.parseInt(petId), 0, 0, 10)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());

    }

    /**
     * Pages the remark entries by currentPage and pageSize and returns the envelope.
     */
    public Flowable<HttpResponse<MarkInfoList>> getMarkInfo(int currentPage, int pageSize) {
        return service.getRemarkCustomerList(currentPage, pageSize).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Returns all remarks in one envelope.
     */
    public Flowable<HttpResponse<MarNameList>> getMarNames() {
        return service.getAllRemarks().compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Forwards id to deleteCustomerRemark.
     */
    public Flowable<HttpResponse<Object>> deleteRecord(String id) {
        return service.deleteCustomerRemark(id).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Forwards id to deleteVisitorRecords.
     */
    public Flowable<HttpResponse<Object>> cancelRequest(String id) {
        return service.deleteVisitorRecords(id).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Loads the user's own dynamics and applies NickNameMapper.trendListNicknames after
     * unwrapping, the reverse of the order in getCustomerBase, then moves delivery to the main
     * thread.
     */
    public Flowable<TrendListData> getTrendList(int from, int pageSize) {
        return service.getOwnDynamicList(from, pageSize)
                .compose(RxTransformers.applyIoWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .map(NickNameMapper.trendListNicknames())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the service stream as it is, with no transformer, so subscribers must choose
     * schedulers and check the envelope themselves.
     */
    public Flowable<HttpResponse<MusicBgListBean>> getMusicBg(String petId) {
        return service.getBackgroundMusic(petId);
    }

    public Flowable<HttpResponse<Object>> getDefaultStatus() {
        // Returns the checkAnchorRealVerified stream with no transformer.
        return service.checkAnchorRealVerified();
    }

    public Flowable<HttpResponse<TeenStatusBean>> getTeenStatus() {
        // Returns the getTeenStatus stream with no transformer.
        return service.getTeenStatus();
    }

    /**
     * Composes the auth transformer but keeps the envelope, unlike getToken, which unwraps its
     * TokenBean.
     */
    public Flowable<HttpResponse<TokenBean>> refreshToken() {
        return service.getNetEaseToken().compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Forwards the five strings to sendWishGift in the same order.
     */
    public Flowable<HttpResponse<GiftChatBean>> getGiftChat(String channelKey, String customerId, String anchorId, String giftId, String broadcast) {
        return service.sendWishGift(channelKey, customerId, anchorId, giftId, broadcast).compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Fetches the wish detail for petId and returns the envelope.
     */
    public Flowable<HttpResponse<WishGiftBean>> getWishGift(String petId) {
        return service.getWishDetail(petId).compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<HttpResponse<Object>> createVideoTopic(int id) {
        // Wraps the int id in a new VideoTopicBean and sends it as the request.
        return service.chooseVideoTopic(new VideoTopicBean(id)).compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<HttpResponse<VideoTopicListBean>> getVideoTopics() {
        // Returns the random video topics envelope.
        return service.getRandomVideoTopics().compose(RxTransformers.applyMainThreadWithAuth());
    }

    /**
     * Unlike downloadFile, this uses fileApi.download rather than downloadStreaming and composes
     * the auth transformer onto it.
     */
    public Flowable<ResponseBody> downloadFileV(String url) {
        return fileApi.download(url).compose(RxTransformers.applyMainThreadWithAuth());
    }
    /**
     * Builds the same call chain as downloadFileV.
     */
    public Flowable<ResponseBody> downloadFileW(String url) {
        return fileApi.download(url).compose(RxTransformers.applyMainThreadWithAuth());
    }


    /**
     * Returns the classroom page stream with no transformer.
     */
    public Flowable<HttpResponse<ClassroomList>> getClassrooms(int offset, int pageSize) {
        return service.getClassroomList(offset, pageSize);
    }

    /**
     * Loads the voice gift list and unwraps it to an AudioGiftList.
     */
    public Flowable<AudioGiftList> getAudioGifts() {
        return service.getVoiceGiftList().compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse());
    }

    //audioLive
    public Flowable<HttpResponse<GiftTradeBean>> getGiftTrade(SendGiftReq giftReq) {
        // Passes the SendGiftReq object to sendVoiceGift without converting it to a map.
        return service.sendVoiceGift(giftReq)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<AudioLiveChannelBean> getAudioChannel(String appId, String customerId) {
        // Unwraps the voice channel for appId and customerId.
        return service.getVoiceChannelKey(appId, customerId).compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse());
    }

    public Flowable<AudioLiveStartBean> getAudioLiveStart(String channel) {
        // Calls startVoiceSession and unwraps the AudioLiveStartBean.
        return service.startVoiceSession(channel)
                .compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse());
    }

    public Flowable<HttpResponse<AudioLiveStartBean>> startAudioLive(String channel) {
        // Calls updateVoiceSession and keeps the envelope, although getAudioLiveStart unwraps the
        // same payload type.
        return service.updateVoiceSession(channel)
                .compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<HttpResponse<AudioLiveEndBean>> endAudioLive(String channel) {
        // Calls overVoiceSession and returns the envelope.
        return service.overVoiceSession(channel).compose(RxTransformers.applyMainThreadWithAuth());
    }

    public Flowable<AudioLiveChannelBean> getAudioChannelByIndex(String appId, int pageIndex) {
        // Calls cancelVoiceSession with appId and the page index, and unwraps the result to an
        // AudioLiveChannelBean.
        return service.cancelVoiceSession(appId, pageIndex).compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse());
    }

    public Flowable<HttpResponse<AudioLiveEndBean>> endAudioLiveV(String appId) {
        // Calls getVoiceSessionInfo and returns the envelope.
        return service.getVoiceSessionInfo(appId).compose(RxTransformers.applyMainThreadWithAuth());
    }


    public Flowable<HttpResponse<Object>> submitVoiceEval(VoiceEvaBody voiceEvaBody) {
        // Sends the evaluation body to evaluateVoice and returns the envelope.
        return service.evaluateVoice(voiceEvaBody).compose(RxTransformers.applyMainThreadWithAuth());


    }

    public Flowable<HttpResponse<VoiceHateListBean>> getVoiceHate(String customerId) {
        // Calls getVoiceCustomerInfoList for customerId and returns the envelope.
        return service.getVoiceCustomerInfoList(customerId).compose(RxTransformers.applyMainThreadWithAuth());


    }

    public Flowable<HttpResponse<VoiceFeeBean>> getVoiceFee(String pId) {
        // Returns the getVoiceOnOffStatus stream with no transformer.
        return service.getVoiceOnOffStatus(pId);
    }

    public Flowable<HttpResponse<MyVipBean>> getMyVip() {
        // Returns the getMyVip stream with no transformer.
        return service.getMyVip();
    }

    public Flowable<HttpResponse<MsgNewNumBean>> getMsgNewNum() {
        // Returns the getNewMsgRemind stream with no transformer.
        return service.getNewMsgRemind();
    }

    public Flowable<HttpResponse<Object>> sendStatus(String customerId, String sendStatus) {
        // Forwards both strings to monitorManySend, with no transformer.
        return service.monitorManySend(customerId,sendStatus);
    }


    public Flowable<HttpResponse<DressList>> getDress(String customerId) {
        // This loader and the three after it each call their own list endpoint for customerId and
        // return the stream with no transformer.
        return service.getPetDressList(customerId);
    }

    public Flowable<HttpResponse<FoodList>> getFood(String customerId) {
        return service.getPetFoodList(customerId);
    }

    public Flowable<HttpResponse<HouseList>> getHouse(String customerId) {
        return service.getPetHouseList(customerId);
    }
    public Flowable<HttpResponse<ToyList>> getToy(String customerId) {
        return service.getPetToyList(customerId);
    }

   public Flowable<HttpResponse<AniBackBean>> getAniBack(String customerId, String id) {
        // Forwards customerId and the item id to feedPet, with no transformer.
        return service.feedPet(customerId,id);
    }

    public Flowable<HttpResponse<AniBackBean>> getAniBackAlt(String customerId, String id) {
        // Forwards the same two ids to usePetProps, which returns the same AniBackBean envelope
        // type as getAniBack.
        return service.usePetProps(customerId,id);
    }
}
