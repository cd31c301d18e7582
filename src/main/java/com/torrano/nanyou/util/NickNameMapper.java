/*
 * Provides RxJava Function factories that walk a response bean and overwrite customer display
 * names with the remark stored locally for each customer id, looked up one customer at a time
 * through GreenDaoManager.getInstance().findMarkName. Every apply changes the object it receives
 * and then returns that same object, so the functions fit an Observable map step without copying.
 * A customer with no stored MarkName keeps the name sent by the server. The trend list mapper
 * hands each dynamic, plain or promoted, to the private fillTrendNicknames helper. The detail,
 * like, listen, gift and review mappers repeat the same lookup on shared entity types.
 */
package com.torrano.nanyou.util;

import androidx.annotation.NonNull;

import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.AccessListBean;
import com.torrano.nanyou.module.bean.ChallengeIndexBean;
import com.torrano.nanyou.module.bean.ChallengeListBean;
import com.torrano.nanyou.module.bean.ChallengeRankListBean;
import com.torrano.nanyou.module.bean.CustomerBaseInfo;
import com.torrano.nanyou.module.bean.DynamicGiftList;
import com.torrano.nanyou.module.bean.DynamicLikeList;
import com.torrano.nanyou.module.bean.DynamicListenList;
import com.torrano.nanyou.module.bean.DynamicReviewsBean;
import com.torrano.nanyou.module.bean.DynamicReviewsEntity;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.PkItem;
import com.torrano.nanyou.module.bean.PkRankItem;
import com.torrano.nanyou.module.bean.SameCityBean;
import com.torrano.nanyou.module.bean.TrendCustomerInfoBean;
import com.torrano.nanyou.module.bean.TrendDetailCustomerInfoDto;
import com.torrano.nanyou.module.bean.TrendDetailData;
import com.torrano.nanyou.module.bean.TrendLikeResponse;
import com.torrano.nanyou.module.bean.TrendListData;
import com.torrano.nanyou.module.bean.VoiceHateListBean;
import com.torrano.nanyou.module.bean.WishRankBean;
import com.torrano.nanyou.module.db.MarkName;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Replaces nick names in model beans with the user's local mark names (备注名).
 */
public class NickNameMapper {

    /**
     * Builds the mapper for the challenge index, looking up the challenger and the challenged
     * customer separately, so one side can take a remark while the other keeps the server name. A
     * null bean or null list passes through untouched; entries are dereferenced without a check,
     * so the list must not hold null.
     */
    public static Function<ChallengeIndexBean, ChallengeIndexBean> challengeIndexNicknames() {
        return new Function<ChallengeIndexBean, ChallengeIndexBean>() {
            @Override
            public ChallengeIndexBean apply(ChallengeIndexBean challengeIndexBean) throws Exception {
                if (challengeIndexBean != null && challengeIndexBean.challengeIndexList != null) {
                    for (ChallengeIndexBean.ChallengeIndexListBean item : challengeIndexBean.challengeIndexList) {
                        // Example: if challengeCustomerId "101" has a stored MarkName and
                        // beChallengeCustomerId "202" has none, the entry leaves with
                        // challengeNickName set to that remark and beChallengeNickName as
                        // received. Each entry costs two lookups, so 20 entries mean 40
                        // findMarkName calls.
                        MarkName cName = GreenDaoManager.getInstance().findMarkName(item.challengeCustomerId);
                        if (cName != null) {
                            item.challengeNickName = cName.remark;
                        }
                        MarkName bName = GreenDaoManager.getInstance().findMarkName(item.beChallengeCustomerId);
                        if (bName != null) {
                            item.beChallengeNickName = bName.remark;
                        }
                    }
                }
                // The same instance that was changed is returned, so later operators see the
                // replaced names on the original object.
                return challengeIndexBean;
            }
        };
    }

    /**
     * Applies the same two-sided replacement to PkItem entries, but the challenged side is written
     * to beChallengeCustomerNickName, not beChallengeNickName, because the two bean types name
     * that field differently. The null rules match the index mapper: bean and list may be null,
     * entries may not.
     */
    public static Function<ChallengeListBean, ChallengeListBean> challengeListNicknames() {
        return new Function<ChallengeListBean, ChallengeListBean>() {
            @Override
            public ChallengeListBean apply(ChallengeListBean challengeListBean) throws Exception {
                if (challengeListBean != null && challengeListBean.challengeList != null) {
                    for (PkItem item : challengeListBean.challengeList) {
                        MarkName cName = GreenDaoManager.getInstance().findMarkName(item.challengeCustomerId);
                        if (cName != null) {
                            item.challengeNickName = cName.remark;
                        }
                        MarkName bName = GreenDaoManager.getInstance().findMarkName(item.beChallengeCustomerId);
                        if (bName != null) {
                            item.beChallengeCustomerNickName = bName.remark;
                        }
                    }
                }
                return challengeListBean;
            }
        };
    }

    /**
     * A rank entry carries one customer, so each PkRankItem needs one lookup, which overwrites
     * nickName. A null bean or list is returned as is.
     */
    public static Function<ChallengeRankListBean, ChallengeRankListBean> challengeRankNicknames() {
        return new Function<ChallengeRankListBean, ChallengeRankListBean>() {
            @Override
            public ChallengeRankListBean apply(ChallengeRankListBean challengeRankListBean) throws Exception {
                if (challengeRankListBean != null && challengeRankListBean.challengeRankList != null) {
                    for (PkRankItem item : challengeRankListBean.challengeRankList) {
                        MarkName name = GreenDaoManager.getInstance().findMarkName(item.customerId);
                        if (name != null) {
                            item.nickName = name.remark;
                        }
                    }
                }
                return challengeRankListBean;
            }
        };
    }

    /**
     * Visits four places in a dynamic's detail: its author, gift senders, likers, and both people
     * in each review. Every level, list elements included, is checked for null, so a partial
     * payload passes through with only the present parts renamed.
     */
    public static Function<TrendDetailData, TrendDetailData> trendDetailNicknames() {
        return new Function<TrendDetailData, TrendDetailData>() {
            @Override
            public TrendDetailData apply(TrendDetailData resData) throws Exception {
                if (resData != null) {
                    if (resData.customerInfoDto != null) {
                        // The customer id is turned into a String by concatenation before lookup.
                        // The author's remark goes into the remark field, not nickName, so code
                        // that reads nickName here still gets the server value.
                        MarkName nameBean = GreenDaoManager.getInstance().findMarkName(resData.customerInfoDto.customerId + "");
                        if (nameBean != null) {
                            resData.customerInfoDto.remark = nameBean.remark;
                        }
                    }
                    // Gift senders sit in customerInfo, and their replacement goes into nickName,
                    // unlike the author above.
                    if (resData.dynamicGifts != null) {
                        for (TrendDetailData.DynamicGiftsEntity dynamicGiftsEntity : resData.dynamicGifts) {
                            if (dynamicGiftsEntity != null) {
                                TrendDetailCustomerInfoDto customerInfo = dynamicGiftsEntity.customerInfo;
                                if (customerInfo != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfo.customerId + "");
                                    if (nameBean != null) {
                                        customerInfo.nickName = nameBean.remark;
                                    }
                                }
                            }
                        }
                    }
                    // Likers sit in customerInfoDtoLike rather than customerInfo. They are handled
                    // the same way as gift senders.
                    if (resData.dynamicLikeItems != null) {
                        for (TrendDetailData.DynamicLikeItemsEntity likeItemsEntity : resData.dynamicLikeItems) {
                            if (likeItemsEntity != null) {
                                TrendDetailCustomerInfoDto customerInfoDtoLike = likeItemsEntity.customerInfoDtoLike;
                                if (customerInfoDtoLike != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfoDtoLike.customerId + "");
                                    if (nameBean != null) {
                                        customerInfoDtoLike.nickName = nameBean.remark;
                                    }
                                }
                            }
                        }
                    }
                    if (resData.dynamicReviews != null) {
                        // Each review may name two customers, the one who wrote it and the one it
                        // interacts with. Each is looked up on its own, so one can be renamed when
                        // the other has no stored remark.
                        for (DynamicReviewsEntity reviewsEntity : resData.dynamicReviews) {
                            if (reviewsEntity != null) {
                                DynamicReviewsEntity.InteractiveCustomerInfoEntity infoDto = reviewsEntity.interactiveCustomerInfo;
                                if (infoDto != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(infoDto.customerId + "");
                                    if (nameBean != null) {
                                        infoDto.nickName = nameBean.remark;
                                    }
                                }

                                // The reviewer is processed even when interactiveCustomerInfo was
                                // null, since the two checks are independent.
                                DynamicReviewsEntity.CustomerInfoEntity dto = reviewsEntity.customerInfo;
                                if (dto != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(dto.customerId + "");
                                    if (nameBean != null) {
                                        dto.nickName = nameBean.remark;

                                    }
                                }
                            }

                        }
                    }
                }
                return resData;
            }
        };
    }

    /**
     * Covers both the main dynamics list and the promoted list, passing each dynamic to
     * fillTrendNicknames so both get identical treatment. Entries in dynamics are not
     * null-checked, and the helper reads entity.dynamicReviews, so a null entry makes apply throw
     * NullPointerException.
     */
    @NonNull
    public static Function<TrendListData, TrendListData> trendListNicknames() {
        return new Function<TrendListData, TrendListData>() {
            @Override
            public TrendListData apply(TrendListData data) throws Exception {
                if (data != null) {
                    List<DynamicsEntity> dynamics = data.dynamics;
                    List<TrendListData.DynamicPromoteBean> listDynamicPromoteBean = data.dynamicPromoteList;

                    if (dynamics != null) {
                        for (DynamicsEntity entity : dynamics) {
                            // The second argument is the entity's own customerInfoDto, which the
                            // helper checks for null itself.
                            fillTrendNicknames(entity, entity.customerInfoDto);
                        }
                    }
                    if (listDynamicPromoteBean != null) {
                        for (TrendListData.DynamicPromoteBean bean : listDynamicPromoteBean) {
                            // A promoted bean whose dynamicListDto is null is skipped. The bean
                            // itself is dereferenced without a check.
                            if (bean.dynamicListDto != null) {
                                TrendCustomerInfoBean trendCustomerInfoBean = bean.dynamicListDto.customerInfoDto;
                                fillTrendNicknames(bean.dynamicListDto, trendCustomerInfoBean);
                            }
                        }
                    }
                }
                return data;
            }
        };
    }

    /**
     * Shared by both lists in trendListNicknames. The author and the reviews are handled
     * independently, so reviews are still renamed when trendCustomerInfoBean is null. entity must
     * be non-null. The author's remark goes into the remark field, while review customers get
     * theirs in nickName, matching the split in trendDetailNicknames.
     */
    private static void fillTrendNicknames(DynamicsEntity entity, TrendCustomerInfoBean trendCustomerInfoBean) {
        if (trendCustomerInfoBean != null) {
            MarkName nameBean = GreenDaoManager.getInstance().findMarkName(trendCustomerInfoBean.customerId + "");
            if (nameBean != null) {
                trendCustomerInfoBean.remark = nameBean.remark;
            }
        }
        // Reads reviews from the entity rather than from the customer info, which is why entity is
        // required even when there is no author.
        List<DynamicsEntity.DynamicReviewsEntity> dynamicReviews = entity.dynamicReviews;
        if (dynamicReviews != null) {
            for (DynamicsEntity.DynamicReviewsEntity entity1 : dynamicReviews) {
                if (entity1 != null) {
                    TrendCustomerInfoBean customerInfo = entity1.customerInfo;
                    if (customerInfo != null) {
                        MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfo.customerId + "");
                        if (nameBean != null) {
                            customerInfo.nickName = nameBean.remark;
                        }
                    }

                    // Example: a review by "7" replying to "9", where only "9" has a MarkName,
                    // leaves customerInfo.nickName unchanged and sets
                    // interactiveCustomerInfo.nickName to the remark for "9".
                    TrendCustomerInfoBean interactiveCustomerInfo = entity1.interactiveCustomerInfo;
                    if (interactiveCustomerInfo != null) {
                        MarkName nameBean = GreenDaoManager.getInstance().findMarkName(interactiveCustomerInfo.customerId + "");
                        if (nameBean != null) {
                            interactiveCustomerInfo.nickName = nameBean.remark;
                        }
                    }
                }

            }
        }
    }

    /**
     * Visitor entries each carry one customerId, passed as is with no string conversion, and a
     * match overwrites nickName. Null bean or list is returned untouched; entries are not checked.
     */
    public static Function<AccessListBean, AccessListBean> accessListNicknames() {
        return new Function<AccessListBean, AccessListBean>() {
            @Override
            public AccessListBean apply(AccessListBean resData) throws Exception {
                if (resData != null && resData.myAccessList != null) {
                    for (AccessListBean.MyAccessListBean item : resData.myAccessList) {
                        MarkName name = GreenDaoManager.getInstance().findMarkName(item.customerId);
                        if (name != null) {
                            item.nickName = name.remark;
                        }
                    }
                }
                return resData;
            }
        };
    }

    /**
     * Unlike most mappers here, this one takes the HttpResponse wrapper and checks only its
     * payload, so the wrapper itself must be non-null. Entries without customerCommonViewDto are
     * skipped; the entries themselves are not null-checked.
     */
    public static Function<HttpResponse<WishRankBean>, HttpResponse<WishRankBean>> wishRankNicknames() {
        return new Function<HttpResponse<WishRankBean>, HttpResponse<WishRankBean>>() {
            @Override
            public HttpResponse<WishRankBean> apply(HttpResponse<WishRankBean> resData) throws Exception {
                // getData() is called on each access rather than held in a local. The loop works
                // on whatever object it returns at that moment.
                if (resData.getData() != null && resData.getData().wishRankingList != null) {
                    for (WishRankBean.WishRankListBean item : resData.getData().wishRankingList) {
                        if (item.customerCommonViewDto != null) {
                            MarkName name = GreenDaoManager.getInstance().findMarkName(item.customerCommonViewDto.customerId);
                            if (name != null) {
                                item.customerCommonViewDto.nickName = name.remark;
                            }
                        }
                    }
                }
                return resData;
            }
        };
    }

    /**
     * Uses the same wrapper pattern for a single customer profile. The payload and its
     * customerInfoViewDto are checked before the lookup, and a match overwrites nickName while
     * other profile fields are left alone.
     */
    public static Function<HttpResponse<CustomerBaseInfo>, HttpResponse<CustomerBaseInfo>> customerInfoNicknames() {
        return new Function<HttpResponse<CustomerBaseInfo>, HttpResponse<CustomerBaseInfo>>() {
            @Override
            public HttpResponse<CustomerBaseInfo> apply(HttpResponse<CustomerBaseInfo> resData) throws Exception {
                if (resData.getData() != null) {
                    // The payload is held in a local here, so the nested writes below land on the
                    // object getData() returned.
                    CustomerBaseInfo data = resData.getData();
                    if (data.customerInfoViewDto != null) {
                        MarkName markName = GreenDaoManager.getInstance().findMarkName(data.customerInfoViewDto.customerId);
                        if (markName != null) {
                            data.customerInfoViewDto.nickName = markName.remark;
                        }
                    }
                }
                return resData;
            }
        };
    }

    /**
     * The size() > 0 test only skips a loop that would run zero times anyway; the null checks are
     * what protect the iteration. Each same-city entry needs one lookup by customerId.
     */
    public static Function<SameCityBean, SameCityBean> sameCityNicknames() {
        return new Function<SameCityBean, SameCityBean>() {
            @Override
            public SameCityBean apply(SameCityBean res) throws Exception {
                if (res != null && res.customerSameCityVOList != null && res.customerSameCityVOList.size() > 0) {
                    for (SameCityBean.CustomerSameCityVOListBean item : res.customerSameCityVOList) {
                        MarkName markName = GreenDaoManager.getInstance().findMarkName(item.customerId);
                        if (markName != null) {
                            item.nickName = markName.remark;
                        }
                    }
                }
                return res;
            }
        };
    }

    /**
     * Follows the same shape as the same-city mapper, but the target field is the lowercase
     * nickname of CustomerItemListBean. Writing nickName would not compile against this bean.
     */
    public static Function<VoiceHateListBean, VoiceHateListBean> voiceHateNicknames() {
        return new Function<VoiceHateListBean, VoiceHateListBean>() {
            @Override
            public VoiceHateListBean apply(VoiceHateListBean res) throws Exception {
                if (res != null && res.customerItemList != null && res.customerItemList.size() > 0) {
                    for (VoiceHateListBean.CustomerItemListBean item : res.customerItemList) {
                        MarkName markName = GreenDaoManager.getInstance().findMarkName(item.customerId);
                        if (markName != null) {
                            item.nickname = markName.remark;
                        }
                    }
                }
                return res;
            }
        };
    }

    /**
     * Each like entry is checked for null, so null elements in customerInfoDtoLike are skipped
     * rather than throwing. Matches overwrite nickName.
     */
    public static Function<TrendLikeResponse, TrendLikeResponse> trendLikeNicknames() {
        return new Function<TrendLikeResponse, TrendLikeResponse>() {
            @Override
            public TrendLikeResponse apply(TrendLikeResponse res) throws Exception {
                if (res != null) {
                    List<TrendLikeResponse.CustomerInfoDtoLikeEntity> customerInfoDtoLike = res.customerInfoDtoLike;
                    if (customerInfoDtoLike != null) {
                        for (TrendLikeResponse.CustomerInfoDtoLikeEntity bean : customerInfoDtoLike) {
                            if (bean != null) {
                                MarkName nameBean = GreenDaoManager.getInstance().findMarkName(bean.customerId + "");
                                if (nameBean != null) {
                                    bean.nickName = nameBean.remark;
                                }

                            }
                        }
                    }
                }

                return res;
            }
        };
    }

    /**
     * The listen list reuses TrendDetailData.DynamicListenItemsEntity, whose customer is in
     * customerInfo. Replacements go to that TrendDetailCustomerInfoDto's nickName, as in the
     * detail mapper.
     */
    public static Function<DynamicListenList, DynamicListenList> dynamicListenNicknames() {
        return new Function<DynamicListenList, DynamicListenList>() {
            @Override
            public DynamicListenList apply(DynamicListenList res) throws Exception {
                if (res != null) {
                    List<TrendDetailData.DynamicListenItemsEntity> dynamicVoiceListenList = res.dynamicVoiceListenList;
                    // Both the list and each element may be null; a null customerInfo on an
                    // element simply leaves it unchanged.
                    if (dynamicVoiceListenList != null) {
                        for (TrendDetailData.DynamicListenItemsEntity bean : dynamicVoiceListenList) {
                            if (bean != null) {
                                TrendDetailCustomerInfoDto customerInfoDtoLike = bean.customerInfo;
                                if (customerInfoDtoLike != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfoDtoLike.customerId + "");
                                    if (nameBean != null) {
                                        customerInfoDtoLike.nickName = nameBean.remark;
                                    }
                                }

                            }
                        }
                    }
                }
                return res;
            }
        };
    }

    /**
     * Applies the likers step of trendDetailNicknames to a like list returned on its own. The
     * customer is read from customerInfoDtoLike, and every level is null-checked.
     */
    public static Function<DynamicLikeList, DynamicLikeList> dynamicLikeNicknames() {
        return new Function<DynamicLikeList, DynamicLikeList>() {
            @Override
            public DynamicLikeList apply(DynamicLikeList res) throws Exception {
                if (res != null) {
                    List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItemList = res.dynamicLikeItemList;
                    if (dynamicLikeItemList != null) {
                        for (TrendDetailData.DynamicLikeItemsEntity bean : dynamicLikeItemList) {
                            if (bean != null) {
                                TrendDetailCustomerInfoDto customerInfoDtoLike = bean.customerInfoDtoLike;
                                if (customerInfoDtoLike != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfoDtoLike.customerId + "");
                                    if (nameBean != null) {
                                        customerInfoDtoLike.nickName = nameBean.remark;
                                    }

                                }


                            }

                        }
                    }
                }
                return res;
            }
        };
    }

    /**
     * Applies the gift step of trendDetailNicknames to a standalone gift list. Sender info is
     * taken from customerInfo and replaced in nickName.
     */
    public static Function<DynamicGiftList, DynamicGiftList> dynamicGiftNicknames() {
        return new Function<DynamicGiftList, DynamicGiftList>() {
            @Override
            public DynamicGiftList apply(DynamicGiftList res) throws Exception {
                if (res != null) {
                    List<TrendDetailData.DynamicGiftsEntity> dynamicGiftResList = res.dynamicGiftResList;
                    if (dynamicGiftResList != null) {
                        for (TrendDetailData.DynamicGiftsEntity bean : dynamicGiftResList) {
                            if (bean != null) {
                                TrendDetailCustomerInfoDto customerInfoDtoLike = bean.customerInfo;

                                if (customerInfoDtoLike != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfoDtoLike.customerId + "");
                                    if (nameBean != null) {
                                        customerInfoDtoLike.nickName = nameBean.remark;
                                    }

                                }
                            }
                        }
                    }
                }
                return res;
            }
        };
    }

    /**
     * Applies the review step of trendDetailNicknames to a standalone review list, handling the
     * reviewer before the interacting customer. The lookups are independent, so either can be
     * renamed alone.
     */
    public static Function<DynamicReviewsBean, DynamicReviewsBean> dynamicReviewNicknames() {
        return new Function<DynamicReviewsBean, DynamicReviewsBean>() {
            @Override
            public DynamicReviewsBean apply(DynamicReviewsBean res) throws Exception {
                if (res != null) {
                    List<DynamicReviewsEntity> dynamicReviewDtos = res.dynamicReviewDtos;
                    if (dynamicReviewDtos != null) {
                        for (DynamicReviewsEntity bean : dynamicReviewDtos) {
                            if (bean != null) {
                                DynamicReviewsEntity.CustomerInfoEntity customerInfoDtoLike = bean.customerInfo;
                                if (customerInfoDtoLike != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(customerInfoDtoLike.customerId + "");
                                    if (nameBean != null) {
                                        customerInfoDtoLike.nickName = nameBean.remark;
                                    }
                                }
                                // A review with no interacting customer, such as one with no reply
                                // target, leaves this null and only the reviewer is renamed.
                                DynamicReviewsEntity.InteractiveCustomerInfoEntity interactiveCustomerInfo = bean.interactiveCustomerInfo;
                                if (interactiveCustomerInfo != null) {
                                    MarkName nameBean = GreenDaoManager.getInstance().findMarkName(interactiveCustomerInfo.customerId + "");
                                    if (nameBean != null) {
                                        interactiveCustomerInfo.nickName = nameBean.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                // Like every mapper here, it returns its argument. A null input comes back as
                // null.
                return res;
            }
        };
    }
}
