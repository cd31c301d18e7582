/*
 * Binds a feed of posts to a RecyclerView and picks one of five row layouts by item type: regular
 * posts, audio posts, a topic banner, an add button and a same-city row with a promotion summary.
 * setNewData and addData first pass incoming lists through DynamicTypeUtils so each entity carries
 * a type. convert then routes each row through bindItem to its bind method. Regular and audio rows
 * share bindCommonFields, which wires every tappable area to an ItemClickListener; that listener
 * opens details, likes, shares, follows or deletes through the host activity's dataManager. Flags
 * set through the setters are only read during binding, so rows already on screen change only when
 * bound again. Audio playback goes through onPlayRequested, which asks the server whether
 * listening needs confirmation, and share results come back through the ShareCallback methods.
 */
package com.torrano.nanyou.ui.trend.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.AudioData;
import com.torrano.nanyou.module.bean.DeleteTrendEvent;
import com.torrano.nanyou.module.bean.DynamicAudioIsPay;
import com.torrano.nanyou.module.bean.DynamicListenerBean;
import com.torrano.nanyou.module.bean.DynamicShareBean;
import com.torrano.nanyou.module.bean.DynamicShareSuccess;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.module.bean.FollowTrendEvent;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.module.bean.TopicListBannerBean;
import com.torrano.nanyou.module.bean.TrendLikeResponse;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.CustomerInfoActivity;
import com.torrano.nanyou.ui.main.activity.GiftShopActivity;
import com.torrano.nanyou.ui.trend.activity.ChooseAdLocationActivity;
import com.torrano.nanyou.ui.trend.activity.TrendDetailActivity;
import com.torrano.nanyou.ui.trend.holder.TopicListBannerHolder;
import com.torrano.nanyou.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.ShareUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.VipUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.DynamicPhotosView;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.torrano.nanyou.widget.ScaleTransformer;
import com.torrano.nanyou.widget.ait.AitTextView;
import com.torrano.nanyou.widget.ait.ClickableMovementMethod;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrendAdapter extends BaseMultiItemQuickAdapter<DynamicsEntity, BaseViewHolder> implements AudioPlayerView.OnPlayRequestListener, ShareUtils.ShareCallback {
    public static final String TAG = "TrendAdapter";
    /**
     * TYPE_AUDIO is 1 + 1 = 2 and TYPE_BANNER is 1 + 2 = 3. Types 4 and 5 are registered as bare
     * numbers in the constructor, so all five values must stay distinct.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AUDIO = TYPE_NORMAL + 1;
    public static final int TYPE_BANNER = TYPE_NORMAL + TYPE_AUDIO;


    /**
     * When true, rows whose dynamicStatus is not 1 show a checkbox in place of the follow button,
     * unless hideFollow is set.
     */
    private boolean selectionMode = false;
    /**
     * Keyed by the adapter position captured at bind time. Checking a box clears the map first, so
     * it holds at most one entry.
     */
    private Map<Integer, Boolean> checkedPositions = new HashMap<>();
    /**
     * Position of the single checked row, or -1 while nothing is checked.
     */
    private int checkedPosition = -1;
    /**
     * Set while a bind restores a checkbox's state, so the change listener does not call
     * notifyDataSetChanged in the middle of binding.
     */
    private boolean suppressNotify;

    /**
     * Serves as context, and every network request in this adapter is registered with it through
     * addDisposable.
     */
    private SkinActivity activity;
    /**
     * Picks the badge for rows flagged isMostPop: 1, 2 and 3 each select an icon, and any other
     * value hides the badge.
     */
    private int mostPopType;
    /**
     * Customer ids as strings, loaded from the kefu_list array resource. A row whose author id is
     * in this list gets the ic_guanfang icon beside the name.
     */
    private List<String> kefuIds;
    /**
     * Shows the promotion panel in regular and audio rows. It also makes taps and playback on
     * promotions with status 4 or 5 show a deleted notice instead of acting.
     */
    private boolean showPromote;
    /**
     * When true the follow button is hidden and selection mode has no effect on the row.
     */
    private boolean hideFollow;
    private boolean sameCityMode;
    /**
     * In selection mode, 2 allows checking only posts with dynamicType 2 and 3 only posts with a
     * topic title; any other value accepts every row.
     */
    private int selectType;

    /**
     * Together with selfUserId, stops an avatar tap from opening the profile whose id equals
     * selfUserId.
     */
    private boolean blockSelfProfile;
    private String selfUserId;

    /**
     * Binds type 5 rows. It fills in the author header, age and sex badge, optional label and
     * promotion figures, and clears any state left over from a recycled view.
     */
    private void bindSameCityItem(BaseViewHolder helper, DynamicsEntity item) {
        final PhotoWithPendantView ivHeader = helper.getView(R.id.item_iv_header);
        final String photoUrl = item.customerInfoDto.photo;
        String nickName;
        // An empty nickname falls back to the numeric customer id, so the name field is never
        // blank.
        if(TextUtils.isEmpty(item.customerInfoDto.nickName)) {
            nickName = ""+item.customerInfoDto.customerId;
        } else {
            nickName = item.customerInfoDto.nickName;
        }
        GlideImageLoader.loadCircleWithPlaceholder(activity, ImageUrlHelper.toOssUrl200(photoUrl),
                R.drawable.ic_boy, ivHeader.getIvPhoto());
        // sex 1 selects the boy background and male icon; any other value selects the female ones.
        boolean isBoy = 1 == item.customerInfoDto.sex;

         helper.setVisible(R.id.layout_dynamic_promote, true);
        ivHeader.setPhotoPendant(item.customerInfoDto.vipPhotoPendantUrl);

        helper.setText(R.id.tv_name, nickName)
                .setText(R.id.tv_signature, item.customerInfoDto.signature)
                .setText(R.id.tv_city, item.customerInfoDto.currentCity)
                .setText(R.id.tv_age,String.valueOf(item.customerInfoDto.age))
                .setBackgroundRes(R.id.layout_age_sex, isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .setImageResource(R.id.iv_sex, isBoy ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);

        TextView tvName = helper.getView(R.id.tv_name);

        // This row type never offers the change-promotion button.
        helper.setVisible(R.id.tv_change_promote,false);
        // A label shows only when the label object exists, its status is not 3 and its name is
        // non-empty. Otherwise tv_tag is set gone, so a recycled row does not keep an old label.
        if (null != item.customerInfoDto.labelCustomerResDto && item.customerInfoDto.labelCustomerResDto.labelStatus != 3) {
            String label = item.customerInfoDto.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(label)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, label);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }

        String promoteStatusTxt = "";
        // Status codes 1 to 5 map to the labels about to run, running, ended, deleted by self and
        // deleted for violation. Any other code leaves the text empty.
        switch (item.promoteStatus) {
            case 1:
                promoteStatusTxt = "即将投放";
                break;
            case 2:
                promoteStatusTxt = "投放中";
                break;
            case 3:
                promoteStatusTxt = "投放结束";
                break;
            case 4:
                promoteStatusTxt = "自己删除";
                break;
            case 5:
                promoteStatusTxt = "违规删除";
                break;
            default:
                break;
        }
        String promoteTypeTxt = "";
        // This row uses product types 10, 11 and 12 (nationwide, same city, province). Regular
        // rows use types 1 to 3 instead.
        switch (item.promoteProductType) {
            case 10:
                promoteTypeTxt = "全国";
                break;
            case 11:
                promoteTypeTxt = "同城";
                break;
            case 12:
                promoteTypeTxt = "全省";
                break;
            default:
                break;
        }
        // For example, type 11 with rank 2 and promoteCity C gives the same-city label followed by
        // "第2位(C)".
        String promoteTypeRank = promoteTypeTxt+"第"+item.rank+"位"+"("+item.promoteCity+")";


        // Each date is converted by formatPromoteDate and the results are joined with commas. An
        // empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < item.promoteDateList.size(); i++) {
            sb.append(formatPromoteDate(item.promoteDateList.get(i)));
            if (i != item.promoteDateList.size() - 1) {
                sb.append(",");
            }
        }
        TextView tvPromoteTime = helper.getView(R.id.tv_promote_time);
        // The size is reset before the check, so a view recycled from a row with many dates does
        // not stay small. More than five dates drop the text to 10sp.
        restoreDefaultTextSize(tvPromoteTime);
        if (item.promoteDateList.size() > 5) {
            tvPromoteTime.setTextSize(10);
        }

        helper.setText(R.id.tv_promote_status,promoteStatusTxt);
        helper.setText(R.id.tv_promote_type,promoteTypeRank);
        helper.setText(R.id.tv_promote_time,sb);
        helper.setText(R.id.tv_promote_view,FormatUtils.formatCount(item.pageViewCount));
        helper.setText(R.id.tv_promote_price, String.valueOf(item.payPrice));

        // A compound drawable is set in both branches, the icon or none, because a recycled view
        // would otherwise keep the previous author's icon.
        if (kefuIds.contains("" + item.customerInfoDto.customerId)) {
            Drawable drawableRight = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        // vipStatus is compared as the string "1". Otherwise the name color is reset to
        // main_text_black, which clears VIP styling left by a recycled row.
        if ("1".equals(item.customerInfoDto.vipStatus)) {
            VipUtils.showVipIcon(activity, tvName, item.customerInfoDto.vipGrade);
        } else {
            VipUtils.resetVipTextColor(activity,tvName,R.color.main_text_black);
        }
    }

    /**
     * Only registers the add button as a child-click target, which the base adapter reports to its
     * item-child click listener.
     */
    private void bindAddItem(BaseViewHolder helper, DynamicsEntity item) {
        helper.addOnClickListener(R.id.layout_add);
    }

    /**
     * Every row goes through bindItem, which switches on the holder's view type.
     */
    @Override
    protected void convert(BaseViewHolder helper, DynamicsEntity item) {
        bindItem(helper, item);
    }

    /**
     * The activity must be a SkinActivity or the cast throws. Its dataManager and addDisposable
     * are used by every request here. The constructor also loads kefuIds and registers a layout
     * for each of the five item types.
     */
    public TrendAdapter(Activity activity, @Nullable List<DynamicsEntity> data) {
        super(data);
        this.activity = (SkinActivity) activity;
        Log.d(TAG, "mContext = " + this.activity);
        kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));

        addItemType(TYPE_NORMAL, R.layout.item_trend_type_normal);
        addItemType(TYPE_AUDIO, R.layout.item_trend_type_audio);
        addItemType(TYPE_BANNER, R.layout.item_trend_type_banner);
        addItemType(4,R.layout.item_trend_type_add);
        addItemType(5,R.layout.item_trend_type_same_city);
    }

    /**
     * Rows already shown keep their old look until they are bound again.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Returns -1 while no row is checked.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Types are filled in before the base class sees the list, because the base class chooses each
     * row's layout from the item's type.
     */
    @Override
    public void setNewData(@Nullable List<DynamicsEntity> data) {
        data = DynamicTypeUtils.fillItemTypes(data);
        super.setNewData(data);
    }

    /**
     * Does the same as setNewData for appended pages, so appended items also carry a type.
     */
    @Override
    public void addData(@NonNull Collection<? extends DynamicsEntity> newData) {
        newData = DynamicTypeUtils.fillItemTypes(newData);
        super.addData(newData);
    }

    /**
     * An unknown view type binds nothing.
     */
    protected void bindItem(BaseViewHolder helper, DynamicsEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                bindNormalItem(helper, item);
                break;
            case TYPE_AUDIO:
                bindAudioItem(helper, item);
                break;
            case TYPE_BANNER:
                bindBannerItem(helper, item);
                break;
            case 4:
                bindAddItem(helper,item);
                break;
            case 5:
                bindSameCityItem(helper, item);
                break;
            default:
                break;
        }
    }

    public void setSameCityMode(boolean sameCityMode) {
        this.sameCityMode = sameCityMode;
    }

    /**
     * Binds the topic banner from item.mTopicListBannerBean.list and handles page clicks according
     * to each page's redirect type.
     */
    private void bindBannerItem(BaseViewHolder helper, DynamicsEntity item) {
        final ConvenientBanner banner = helper.getView(R.id.trend_item_banner);
        final List<TopicListBannerBean.ListBean> datas = item.mTopicListBannerBean.list;
        // Read before setPages, so the check at the end knows whether auto-turning was already
        // running and does not restart it on every rebind.
        final boolean turning = banner.isTurning();
        LogUtils2.logTagged(TAG, "isTurning = " + turning);
        ConvenientBanner convenientBanner = banner.setPages(new CBViewHolderCreator() {
            @Override
            public TopicListBannerHolder createHolder() {
                return new TopicListBannerHolder();
            }
        }, datas)
                .setOnItemClickListener(new com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // This local variable shadows the outer banner view and holds the clicked
                        // page's data.
                        TopicListBannerBean.ListBean banner = datas.get(position);
                        // redirectType 2 opens a web page with the banner's URL, title,
                        // description and image. Type 3 opens an activity by class name, and any
                        // other value does nothing.
                        if(2 == banner.redirectType) {
                            WebViewActivity.start(activity,banner.redirectUrl,banner.title,banner.description,true,banner.imgUrl,true);
                        } else if(3 == banner.redirectType) {
                            try {
                                // The stored class name has one package prefix replaced by this
                                // app's package, and the result is loaded through
                                // FormatUtils.loadRenamedClass.
                                banner.redirectUrl = banner.redirectUrl.replace("com.ms.flowerlive","com.torrano.nanyou");
                                Class cls = FormatUtils.loadRenamedClass(banner.redirectUrl);
                                Intent intent = new Intent(activity, cls);

                                // param holds a JSON array of ParamBean key/value pairs, and each
                                // pair becomes an intent extra. An empty param adds no extras.
                                if(!TextUtils.isEmpty(banner.param)) {
                                    List<ParamBean> params = JSONArray.parseArray(banner.param, ParamBean.class);
                                    if (null != params && params.size() > 0) {
                                        for (ParamBean param : params) {
                                            intent.putExtra(param.key, param.value);
                                        }
                                    }
                                }

                                activity.startActivity(intent);
                            } catch (Throwable throwable) {
                                Log.e(TAG, "onItemClick: error = "+ throwable.toString() );
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
        // A single page never turns. With more pages, the centered indicator, the scale
        // transformer and the 3000 ms turn interval are applied only when the banner was not
        // already turning.
        if (datas.size() == 1) {
            convenientBanner.stopTurning();
        } else {
            if (!turning) {
                convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                        .setPageTransformer(new ScaleTransformer())
                        .startTurning(3000);
            }
        }
    }

    /**
     * Binds a regular post: the common fields with no listen button, then the photo grid and the
     * text with its mentions, keyword and topic.
     */
    private void bindNormalItem(BaseViewHolder helper, final DynamicsEntity item) {
        bindCommonFields(helper, item, false);
        DynamicPhotosView grid = helper.getView(R.id.item_trend_recycler_pic);
        grid.setListData(item.imgUrl.imgUrls).setActivity(activity).refreshView();
        AitTextView textView = helper.getView(R.id.item_trend_tv_content);
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
        // The last argument is true only for audio posts, which have dynamicType 2.
        textView.setAitText(item.dynamicText, item.customerInfoDOList, item.keyWord, item.keyWordId, item.topicTitle, item.topicId, item.dynamicType == 2);
    }


    /**
     * Binds an audio post: the common fields with the listen target wired, the listen count, the
     * text and the player view.
     */
    private void bindAudioItem(BaseViewHolder helper, DynamicsEntity item) {
        bindCommonFields(helper, item, true);
        TextView listenCount = helper.getView(R.id.item_trend_listen_num);
        String listenCnt = FormatUtils.formatCount(item.listenVoiceCount);
        setCountText(listenCount, listenCnt);
        bindDynamicText(helper, item);
        AudioPlayerView audioView = helper.getView(R.id.audio_view);
        // The player gets this post and this adapter as its play-request listener, so a play tap
        // goes to onPlayRequested, which decides whether to start.
        audioView.setAudioData(new AudioData(item.voiceUrl, item.voiceBackgroudImageUrl, item.customerInfoDto.photo, item.voiceTime,item.dynamicId,item.customerInfoDto.customerId))
                .setDynamicItem(item)
                .setPlayRequestListener(this);
    }

    /**
     * Restores the stored size first, then shrinks any count longer than three characters to 9sp.
     * A four-character count becomes small, and a recycled view showing a three-character count
     * gets its normal size back.
     */
    private void setCountText(TextView textView, String count) {
        restoreDefaultTextSize(textView);
        if (count.length() > 3) {
            textView.setTextSize(9);
        }
        textView.setText(count);
    }

    /**
     * Records the view's original text size on first use and puts it back on later binds.
     */
    private void restoreDefaultTextSize(TextView textView) {
        Object defaultSize = textView.getTag(textView.getId());
        if (defaultSize == null) {
            textView.setTag(textView.getId(), textView.getTextSize());
        } else {
            // getTextSize returns pixels, so the stored size is restored with COMPLEX_UNIT_PX. The
            // 9sp and 10sp overrides elsewhere use the default sp unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaultSize);
        }
    }

    /**
     * Binds everything regular and audio rows share: the header, counts, badges, review state,
     * follow or checkbox area, discussion preview and promotion panel. It ends by pointing every
     * click target at one ItemClickListener. hasListen adds the listen target for audio rows.
     */
    private void bindCommonFields(BaseViewHolder helper, final DynamicsEntity item, boolean hasListen) {
        int age = item.customerInfoDto.age;
        String name;
        // A non-empty remark is shown in place of the nickname.
        if(TextUtils.isEmpty(item.customerInfoDto.remark)) {
            name = item.customerInfoDto.nickName;
        } else {
            name = item.customerInfoDto.remark;
        }
        // Names longer than five characters are cut to five plus "..". For example, a
        // seven-character name shows its first five characters followed by two dots.
        helper.setText(R.id.item_trend_tv_nickname,!TextUtils.isEmpty(name) && name.length() > 5 ? name.substring(0,5)+".." : name)
                .setText(R.id.item_trend_tv_time, FormatUtils.formatMonthDay(item.createdDate))
                .setText(R.id.item_trend_tv_city,item.address.city)
                .setText(R.id.item_trend_tv_content, item.dynamicText)
                .setText(R.id.item_trend_discuss_num,FormatUtils.formatCount(item.reviewCount))
                .setText(R.id.item_trend_watch_num,FormatUtils.formatCount(item.pageViewCount))
                .setText(R.id.item_trend_share_num,FormatUtils.formatCount(item.shareCount))
                .setText(R.id.item_trend_like_num,FormatUtils.formatCount(item.likeCount))
                .setText(R.id.item_trend_gift_num,FormatUtils.formatCount(item.giftCount));
        TextView mDiscussNumTv = helper.getView(R.id.item_trend_discuss_num);
        TextView mWatchNumTv = helper.getView(R.id.item_trend_watch_num);
        TextView mShareNumTv = helper.getView(R.id.item_trend_share_num);
        TextView mLikeNumTv = helper.getView(R.id.item_trend_like_num);
        TextView mGiftNumTv = helper.getView(R.id.item_trend_gift_num);
        FrameLayout layoutPromote = helper.getView(R.id.layout_dynamic_promote);


        // The counts set above are formatted again so setCountText can choose the font size from
        // their length.
        String discussCnt = FormatUtils.formatCount(item.reviewCount);
        String watchCnt = FormatUtils.formatCount(item.pageViewCount);
        String shareCnt = FormatUtils.formatCount(item.shareCount);
        String likeCnt = FormatUtils.formatCount(item.likeCount);
        String giftCnt = FormatUtils.formatCount(item.giftCount);

        setCountText(mDiscussNumTv, discussCnt);
        setCountText(mWatchNumTv, watchCnt);
        setCountText(mShareNumTv, shareCnt);
        setCountText(mLikeNumTv, likeCnt);
        setCountText(mGiftNumTv, giftCnt);

        TextView tvName = helper.getView(R.id.item_trend_tv_nickname);
        if (null != item.customerInfoDto.labelCustomerResDto && item.customerInfoDto.labelCustomerResDto.labelStatus != 3) {
            String label = item.customerInfoDto.labelCustomerResDto.labelName;
            if (TextUtils.isEmpty(label)) {
                helper.setGone(R.id.tv_tag, false);
            } else {
                helper.setGone(R.id.tv_tag, true)
                        .setText(R.id.tv_tag, label);
            }
        } else {
            helper.setGone(R.id.tv_tag, false);
        }
        int position = getData().indexOf(item);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        // The badge shows only when the item is flagged and mostPopType is 1, 2 or 3. Every other
        // case sets it GONE.
        if(item.isMostPop) {
            if(mostPopType == 1) {
                ivTag.setImageResource(R.drawable.ic_most_pop_voice);
                ivTag.setVisibility(View.VISIBLE);
            } else if(mostPopType == 2) {
                ivTag.setImageResource(R.drawable.ic_most_pop_topic);
                ivTag.setVisibility(View.VISIBLE);
            } else if(mostPopType == 3) {
                ivTag.setImageResource(R.drawable.ic_key_word_pop);
                ivTag.setVisibility(View.VISIBLE);
            } else {
                ivTag.setVisibility(View.GONE);
            }
        } else {
            ivTag.setVisibility(View.GONE);
        }

        // Reloads the list if it is null, with the same source the constructor uses.
        if (kefuIds == null) {
            kefuIds = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        }
        if (kefuIds.contains("" + item.customerInfoDto.customerId)) {
            Drawable drawableRight = activity.getResources().getDrawable(R.drawable.ic_guanfang);
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawableRight, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
        if ("1".equals(item.customerInfoDto.vipStatus)) {
            VipUtils.showVipIcon(activity, tvName, item.customerInfoDto.vipGrade);
        } else {
            VipUtils.resetVipTextColor(activity,tvName,R.color.main_text_black);
        }

        // The promote icon follows item.isPromote. Its listener is set on every bind and always
        // opens ChooseAdLocationActivity.
        helper.setVisible(R.id.iv_dynamic_promote,item.isPromote);
        helper.getView(R.id.iv_dynamic_promote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ChooseAdLocationActivity.class));
            }
        });



        PhotoWithPendantView ivPhoto = helper.getView(R.id.item_trend_iv_photo);
        ImageView ivGender = helper.getView(R.id.item_trend_iv_gender);
        ImageView ivLike = helper.getView(R.id.iv_like);
        ImageView ivShenhe = helper.getView(R.id.iv_shenhe);
        TextView tvFollow = helper.getView(R.id.item_trend_tv_follow);
        CheckBox checkBox = helper.getView(R.id.checkbox);
        TextView tvMore = helper.getView(R.id.item_trend_tv_more);
        TextView tvContent = helper.getView(R.id.item_trend_tv_content);

        // These two ids are reported to the base adapter's item-child click listener, not to
        // ItemClickListener.
        helper.addOnClickListener(R.id.tv_promote_soon);
        helper.addOnClickListener(R.id.tv_change_promote);

        RecyclerView discussRecyclerView = helper.getView(R.id.item_trend_recycler_discuss);
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        boolean isBoy = 1 == item.customerInfoDto.sex;
        helper.setText(R.id.tv_age,String.valueOf(item.customerInfoDto.age))
                .setBackgroundRes(R.id.layout_age_sex, isBoy ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg)
                .setImageResource(R.id.iv_sex, isBoy ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);



        // dynamicStatus 1 shows the iv_shenhe icon. The same status also keeps the row out of
        // selection mode below.
        if(1 == item.dynamicStatus) {
            ivShenhe.setVisibility(View.VISIBLE);
        } else {
            ivShenhe.setVisibility(View.GONE);
        }

        // The line count is only known after layout, so the check runs just before the next draw.
        tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first, so the check runs once per bind and not on every
                // frame.
                tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout l = tvContent.getLayout();

                if(null != l) {
                    // More than three laid-out lines shows the more link. Four lines shows it, and
                    // three or fewer hide it.
                    if(l.getLineCount() > 3) {
                        tvMore.setVisibility(View.VISIBLE);
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }
                } else {
                    LogUtils2.logTagged(TAG, "Layout is null");
                }

                // Returning false cancels this draw pass, so the frame is drawn again with the
                // updated visibility of the more link.
                return false;
            }
        });

        // Sets the first visibility from the reviews list. The reviewCount check further down sets
        // it again.
        if (item.dynamicReviews == null || item.dynamicReviews.size() == 0) {
            discussRecyclerView.setVisibility(View.GONE);
        } else {
            discussRecyclerView.setVisibility(View.VISIBLE);
        }

        // The author id is compared as a string with the logged-in id. The result decides between
        // the delete label and the follow labels.
        boolean isSelf = String.valueOf(item.customerInfoDto.customerId).equals(MsApplication.customerId);
        // Captured at bind time and used by the checkbox and by the delete event. It is the
        // position at this bind, not at click time.
        final int position1 = helper.getAdapterPosition();


        if(hideFollow) {
            tvFollow.setVisibility(View.GONE);
        } else {
            // Rows with dynamicStatus 1 never get a checkbox, and the follow button stays hidden
            // in selection mode.
            if (selectionMode && 1 != item.dynamicStatus) {
                if (checkBox.isEnabled()) {
                    // The listener is set before the state is restored, so the restore reaches it;
                    // suppressNotify keeps that restore from refreshing the list.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                // A rejected check unchecks the box. That re-enters this listener
                                // with false, which removes the position if present and refreshes
                                // the list.
                                if (selectType == 2 && item.dynamicType != 2) {
                                    checkBox.setChecked(false);
                                    ToastUtils.showCenteredToast("你所选内容不属于【南柚语音】");
                                    return;
                                }
                                if (selectType == 3 && TextUtils.isEmpty(item.topicTitle)) {
                                    checkBox.setChecked(false);
                                    ToastUtils.showCenteredToast("你所选内容不属于【南柚话题】");
                                    return;
                                }
                                // Clearing first keeps the selection single. Checking row 5 while
                                // row 2 is checked leaves only row 5, and row 2 shows unchecked
                                // once it is bound again.
                                checkedPositions.clear();
                                checkedPositions.put(position1, true);
                                checkedPosition = position1;
                            } else {
                                // checkedPosition goes back to -1 only when the map is empty.
                                checkedPositions.remove(position1);
                                if (checkedPositions.size() == 0) {
                                    checkedPosition = -1;
                                }
                            }
                            // A real tap refreshes the whole list, so other rows redraw their
                            // checkbox state.
                            if(!suppressNotify) {
                                notifyDataSetChanged();
                            }
                        }
                    });

                    // Sets this row's box to match the map without triggering a refresh.
                    suppressNotify = true;
                    if (checkedPositions != null && checkedPositions.containsKey(position1))
                        checkBox.setChecked(true);
                    else
                        checkBox.setChecked(false);
                    suppressNotify = false;
                }
                tvFollow.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                // The text chosen here is what handleFollowAction compares later to pick between
                // delete, follow and unfollow.
                if (isSelf) {
                    tvFollow.setText(activity.getString(R.string.mine_trend_delete));
                } else {
                    tvFollow.setText(item.followMySelf ? activity.getString(R.string.tx_cancel_focus) : activity.getString(R.string.follow));
                }
                tvFollow.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            }
        }

        GlideImageLoader.loadCircleWithPlaceholder(activity, ImageUrlHelper.toOssUrl200(item.customerInfoDto.photo), R.drawable.ic_girl, ivPhoto.getIvPhoto());
        ivPhoto.setPhotoPendant(item.customerInfoDto.vipPhotoPendantUrl);

        ivGender.setImageResource(isBoy ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        ivLike.setImageResource(item.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);

        // One listener per bind carries this item and its bind-time position to every click target
        // below.
        ItemClickListener itemClickListener = new ItemClickListener(item, position1);
        // The discussion preview shows only when reviewCount > 0. A new layout manager and
        // TrendItemDiscussAdapter are created on every bind.
        if (item.reviewCount > 0) {
            ivArrow.setVisibility(View.VISIBLE);
            discussRecyclerView.setVisibility(View.VISIBLE);
            discussRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            TrendItemDiscussAdapter adapter = new TrendItemDiscussAdapter(R.layout.item_trend_discuss, item.dynamicReviews);

            // Three or more reviews add a footer, and tapping its look-more text opens the detail
            // page.
            if (item.reviewCount >= 3) {
                View footerView = View.inflate(activity, R.layout.layout_footer_discuss, null);
                footerView.findViewById(R.id.footer_tv_look_more).setOnClickListener(itemClickListener);
                adapter.addFooterView(footerView);
            }
            discussRecyclerView.setAdapter(adapter);
        } else {
            ivArrow.setVisibility(View.GONE);
            discussRecyclerView.setVisibility(View.GONE);
        }

        // The promotion panel shows only when showPromote is set. Otherwise it and the
        // change-promotion button are hidden.
        if(showPromote) {
            layoutPromote.setVisibility(View.VISIBLE);


       /*     1，即将开始
           2，投放中
           3，结束
           4，自己删除
           5，违规删除
*/
            String promoteStatusTxt = "";
            switch (item.promoteStatus) {
                case 1:
                    promoteStatusTxt = "即将投放";
                    break;
                case 2:
                    promoteStatusTxt = "投放中";
                    break;
                case 3:
                    promoteStatusTxt = "投放结束";
                    break;
                case 4:
                    promoteStatusTxt = "自己删除";
                    break;
                case 5:
                    promoteStatusTxt = "违规删除";
                    break;
                default:
                    break;
            }

            // The change-promotion button shows only while the status is 1, about to run.
            helper.setVisible(R.id.tv_change_promote,promoteStatusTxt.equals("即将投放"));

            String promoteTypeTxt = "";
            // Product types 1 to 3 map to the home feed, voice section and topic labels. Any other
            // type leaves the label empty.
            switch (item.promoteProductType) {
                case 1:
                    promoteTypeTxt = "动态首页";
                    break;
                case 2:
                    promoteTypeTxt = "南柚语音";
                    break;
                case 3:
                    promoteTypeTxt = "话题";
                    break;
                default:
                    break;
            }
            // For example, type 3 with rank 4 gives the topic label followed by "第4位". Unlike the
            // same-city row, no city is added.
            String promoteTypeRank = promoteTypeTxt+"第"+item.rank+"位";

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < item.promoteDateList.size(); i++) {
                sb.append(formatPromoteDate(item.promoteDateList.get(i)));
                if (i != item.promoteDateList.size() - 1) {
                    sb.append(",");
                }
            }
            // Same size rule as the same-city row: reset first, then 10sp when there are more than
            // five dates.
            TextView tvPromoteTime = helper.getView(R.id.tv_promote_time);
            restoreDefaultTextSize(tvPromoteTime);
            if (item.promoteDateList.size() > 5) {
                tvPromoteTime.setTextSize(10);
            }
            helper.setText(R.id.tv_promote_status,promoteStatusTxt);
            helper.setText(R.id.tv_promote_type,promoteTypeRank);
            helper.setText(R.id.tv_promote_time,sb);
            helper.setText(R.id.tv_promote_view,FormatUtils.formatCount(item.pageViewCount));
            helper.setText(R.id.tv_promote_price, String.valueOf(item.payPrice));

        } else {
            layoutPromote.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_change_promote,false);
        }


        helper.getView(R.id.layout_discuss).setOnClickListener(itemClickListener);
        helper.getView(R.id.layout_like).setOnClickListener(itemClickListener);
        helper.getView(R.id.layout_gift).setOnClickListener(itemClickListener);
        // Only audio rows pass hasListen as true, so only they wire layout_listen.
        if (hasListen) {
            helper.getView(R.id.layout_listen).setOnClickListener(itemClickListener);
        }
        // The avatar and follow button share this listener, which tells the targets apart by view
        // id.
        helper.getView(R.id.layout_share).setOnClickListener(itemClickListener);
        helper.getView(R.id.item_trend_recycler_discuss).setOnClickListener(itemClickListener);
        helper.getView(R.id.item_trend_tv_content).setOnClickListener(itemClickListener);
        tvFollow.setOnClickListener(itemClickListener);
        helper.getView(R.id.item_trend_iv_photo).setOnClickListener(itemClickListener);
    }

    /**
     * Turns a dot-separated "a.b.c" into "a-b-c". Missing parts stay "0" because the exception is
     * caught after the earlier assignments: "a.b" gives "a-b-0" and null gives "0-0-0". Extra
     * parts are ignored.
     */
    private String formatPromoteDate(String date) {
        String[] split = new String[0];
        String year = "0";
        String month = "0";
        String day = "0";
        try {
            split = date.split("\\.");
            year = split[0];
            month = split[1];
            day = split[2];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return year+"-"+month+"-"+day;
    }

    /**
     * Sets up the same clickable text as bindNormalItem, for audio rows.
     */
    private void bindDynamicText(BaseViewHolder helper, DynamicsEntity item) {
        AitTextView textView = helper.getView(R.id.item_trend_tv_content);
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
        textView.setAitText(item.dynamicText, item.customerInfoDOList, item.keyWord, item.keyWordId, item.topicTitle, item.topicId, item.dynamicType == 2);
    }

    /**
     * Decides whether a play tap starts playback at once, needs server approval or is refused.
     */
    @Override
    public void onPlayRequested(final AudioData audioData, final AudioPlayerView playerView) {
        DynamicsEntity dynamicItem = playerView.getDynamicItem();
        // With the promotion panel on, a promotion deleted by its owner or for violation (status 4
        // or 5) only shows a notice.
        if (null != dynamicItem && showPromote && (dynamicItem.promoteStatus == 4 || dynamicItem.promoteStatus == 5)) {
            DialogUtils.showPositiveDialog(activity, "该条动态已被删除", activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // Audio from the logged-in user plays at once. MsApplication.customerId is parsed as an
        // int for this comparison.
        if (audioData.getCustomerId() == Integer.parseInt(MsApplication.customerId)) {
            playerView.startPlayback();
        } else {
            // For other users' audio, the server's listen history decides. Result 1 plays, 2 asks
            // for confirmation, and any other value does nothing.
            activity.addDisposable(activity.dataManager.getVoiceListenHistory(audioData.getDynamicId())
                    .compose(RxTransformers.applyMainThreadWithAuth())
                    .compose(RxTransformers.unwrapResponse())
                    .subscribeWith(new LoadingSubscriber(activity){
                        @Override
                        public void onNext(Object o) {
                            DynamicAudioIsPay payInfo = (DynamicAudioIsPay) o;
                            if (payInfo.result == 1) {
                                playerView.startPlayback();
                            } else if(payInfo.result == 2){
                                showListenConfirm(audioData, playerView);
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            super.onError(e);
                        }
                    }));
        }
    }

    /**
     * Yes calls listenAudio with the dialog, which closes it only after the server accepts. No
     * just closes the dialog.
     */
    private void showListenConfirm(final AudioData audioData, final AudioPlayerView playerView) {
        DialogUtils.showResYesNoDialog(activity, R.string.listene_audio_tips, R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listenAudio(dialog, audioData, playerView);
            }
        }, R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Requests listening through getVoiceListen. On success it closes the dialog and starts
     * playback. On error the dialog stays open and the code and message go to
     * SystemUtils.handleErrorCode.
     */
    private void listenAudio(final DialogInterface dialog, AudioData audioData, final AudioPlayerView playerView) {
        activity.addDisposable(activity.dataManager.getVoiceListen(audioData.getDynamicId())
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DynamicListenerBean listenerBean = (DynamicListenerBean) o;
                        dialog.dismiss();
                        playerView.startPlayback();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        SystemUtils.handleErrorCode(activity, e.getCode(), e.getDisplayMessage());
                    }
                }));
    }

    /**
     * Handles every click target of a regular or audio row. It holds the entity and bind-time
     * position and branches on the clicked view's id.
     */
    private class ItemClickListener implements View.OnClickListener {
        private DynamicsEntity entity;
        private int position;

        private ItemClickListener(DynamicsEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Applies the same deleted-promotion guard as onPlayRequested to every target.
            if (showPromote && (entity.promoteStatus == 4 || entity.promoteStatus == 5)) {
                DialogUtils.showPositiveDialog(activity, "该条动态已被删除", activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                return;
            }
            switch (v.getId()) {
                // The footer, review list, content and discussion button all open the detail page
                // with argument 1. The listen button opens it with 4.
                case R.id.footer_tv_look_more:
                case R.id.item_trend_recycler_discuss:
                case R.id.item_trend_tv_content:
                case R.id.layout_discuss:
                    TrendDetailActivity.launch(activity, entity.dynamicId, 1);
                    break;
                case R.id.layout_listen:
                    TrendDetailActivity.launch(activity, entity.dynamicId, 4);
                    break;
                case R.id.layout_like:
                    activity.addDisposable(activity.dataManager.likeDynamic(entity.dynamicId)
                            .compose(RxTransformers.applyMainThreadWithAuth())
                            .compose(RxTransformers.unwrapResponse())
                            .subscribeWith(new LoadingSubscriber(activity) {
                                @Override
                                public void onNext(Object o) {
                                    handleLikeResponse((TrendLikeResponse) o);
                                }

                                private void handleLikeResponse(TrendLikeResponse response) {
                                    Log.d(TAG, "点赞");
                                    // The like state is flipped locally and not read from the
                                    // response; the count comes from likeCountCount. v is the
                                    // clicked layout_like, so its children are searched for the
                                    // count and the icon.
                                    entity.likeMySelf = !entity.likeMySelf;
                                    TextView likeTv = v.findViewById(R.id.item_trend_like_num);
                                    ImageView ivLike = v.findViewById(R.id.iv_like);
                                    entity.likeCount = response.likeCountCount;
                                    likeTv.setText(String.valueOf(response.likeCountCount));
                                    ivLike.setImageResource(entity.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
                                }
                            }));
                    break;

                case R.id.layout_gift:


                    //礼物
                    GiftShopActivity.launch(activity,entity.dynamicId);

                    break;
                case R.id.layout_share:
                    // Audio posts (dynamicType 2) and other posts both fetch a share URL. They
                    // differ only in cover, title and description.
                    if (entity.dynamicType == 2) {
                        final String shareTitle = activity.getString(R.string.audio_share_title,entity.customerInfoDto.nickName);

                        activity.addDisposable(activity.dataManager.getDynamicShare(entity.dynamicId)
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber(activity) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleShareBean((DynamicShareBean) o);
                                    }

                                    private void handleShareBean(DynamicShareBean shareBean) {
                                        ShareUtils shareUtils = null;

                                        // Audio shares use the voice background image and a title
                                        // built from the nickname. The post text is the
                                        // description, with the title used when the text is empty.
                                        shareUtils = new ShareUtils(activity, shareBean.url, entity.voiceBackgroudImageUrl, shareTitle, TextUtils.isEmpty(entity.dynamicText) ? shareTitle : entity.dynamicText, false, false);


                                        // The adapter is passed as the ShareCallback for this
                                        // dialog.
                                        shareUtils.showDialogWithUrl(shareBean.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                }));
                    } else {
                        // The cover is the first image when the post has any, and the author's
                        // photo otherwise.
                        final String coverUrl = entity.imgUrl != null && entity.imgUrl.imgUrls != null && !entity.imgUrl.imgUrls.isEmpty() ? entity.imgUrl.imgUrls.get(0) : entity.customerInfoDto.photo;
                        activity.addDisposable(activity.dataManager.getDynamicShare(entity.dynamicId)
                                .compose(RxTransformers.applyMainThreadWithAuth())
                                .compose(RxTransformers.unwrapResponse())
                                .subscribeWith(new LoadingSubscriber(activity) {
                                    @Override
                                    public void onNext(Object o) {
                                        handleShareBean((DynamicShareBean) o);
                                    }

                                    private void handleShareBean(DynamicShareBean shareBean) {
                                        ShareUtils shareUtils = null;

                                        shareUtils = new ShareUtils(activity, shareBean.url, coverUrl, entity.customerInfoDto.nickName + "的生活", entity.dynamicText, false, false);


                                        shareUtils.showDialogWithUrl(shareBean.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                }));
                    }

                    break;
                case R.id.item_trend_iv_photo:
                    // The profile opens unless blockSelfProfile is set and the author id equals
                    // selfUserId.
                    if (!(blockSelfProfile && String.valueOf(entity.customerInfoDto.customerId).equals(selfUserId))) {
                        CustomerInfoActivity.start(activity, entity.customerInfoDto.customerId + "", false);
                    }
                    break;
                case R.id.item_trend_tv_follow:
                    handleFollowAction(v, position);
                    break;
                default:
                    break;
            }
        }

        /**
         * Chooses the action by comparing the button's current text with string resources, so the
         * label set during binding is the only state used. The delete label asks for confirmation
         * and deletes, the follow label follows, and any other text unfollows.
         */
        private void handleFollowAction(View v, final int position) {
            TextView tv = v.findViewById(R.id.item_trend_tv_follow);
            if (tv.getText().equals(activity.getString(R.string.mine_trend_delete))) {
                DialogUtils.showYesNoDialog(activity, activity.getString(R.string.delete_trend_tips),
                        activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.addDisposable(activity.dataManager.deleteDynamic(entity.dynamicId)
                                        .compose(RxTransformers.applyMainThreadWithAuth())
                                        .compose(RxTransformers.unwrapResponse())
                                        .subscribeWith(new LoadingSubscriber<Object>() {
                                            @Override
                                            public void onNext(Object o) {
                                                Log.d(TAG, "position = " + position);
                                                // The bind-time position goes out on RxBus in a
                                                // DeleteTrendEvent. This class does not remove the
                                                // row itself.
                                                RxBus.getInstance().post(new DeleteTrendEvent(position));
                                                dialog.dismiss();
                                            }
                                        }));
                            }
                        }, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
            } else if (tv.getText().equals(activity.getString(R.string.follow))) {
                Log.d(TAG, activity.getString(R.string.follow));
                activity.addDisposable(activity.dataManager.addFollow(MsApplication.customerId, entity.customerInfoDto.customerId + "")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object o) {
                                // Only the button text changes here and entity.followMySelf keeps
                                // its value. The new state is posted on RxBus as a
                                // FollowTrendEvent.
                                tv.setText(activity.getString(R.string.tx_cancel_focus));
                                RxBus.getInstance().post(new FollowTrendEvent(entity.customerInfoDto.customerId, true));
                            }
                        }));
            } else {
                Log.d(TAG, activity.getString(R.string.tx_cancel_focus));
                activity.addDisposable(activity.dataManager.cancelFollow(MsApplication.customerId, entity.customerInfoDto.customerId + "")
                        .compose(RxTransformers.applyMainThreadWithAuth())
                        .compose(RxTransformers.unwrapResponse())
                        .subscribeWith(new LoadingSubscriber<Object>(activity) {
                            @Override
                            public void onNext(Object o) {
                                // Unfollow mirrors follow: the text goes back to the follow label
                                // and the event carries false.
                                tv.setText(activity.getString(R.string.follow));
                                RxBus.getInstance().post(new FollowTrendEvent(entity.customerInfoDto.customerId, false));
                            }
                        }));
            }
        }
    }

    /**
     * Like the other setters below, this only affects rows bound after the call.
     */
    public void setMostPopType(int mostPopType) {
        this.mostPopType = mostPopType;
    }

    public void setShowPromote(boolean showPromote) {
        this.showPromote = showPromote;
    }

    public void setHideFollow(boolean hideFollow) {
        this.hideFollow = hideFollow;
    }

    /**
     * See selectType for how 2 and 3 restrict which rows can be checked.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Avatar taps stop opening the profile of selfId only while block is true.
     */
    public void setSelfBlockInfo(boolean block, String selfId) {
        this.blockSelfProfile = block;
        this.selfUserId = selfId;
    }

    /**
     * Nothing happens when a share starts.
     */
    @Override
    public void onStart2(int shareType) {

    }

    /**
     * Reports a completed share of the given type to the server through shareDynamicSuccess.
     */
    @Override
    public void onSuccess(int shareType) {
        activity.addDisposable(activity.dataManager.shareDynamicSuccess(shareType)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        DynamicShareSuccess shareSuccess = (DynamicShareSuccess) o;
                        handleShareSuccess(shareSuccess);
                    }

                    private void handleShareSuccess(DynamicShareSuccess shareSuccess) {
                    }
                }));
    }

    /**
     * Share failures are not reported.
     */
    @Override
    public void onFailure(int shareType) {

    }

    /**
     * Cancelled shares are not reported.
     */
    @Override
    public void onCancel(int shareType) {

    }
}
