/*
 * Shows another user's profile details: chat themes, received and sent gifts, recent visitors and
 * base info. bindCustomer is the entry point. It stores the bean, user id, title and sex flag
 * once, then runs the receive-gift, send-gift, visitor and base-info binders, which all read that
 * shared state. Clicks on the three frame layouts, and item clicks forwarded to them through
 * performClick, go through onClick to open the gift or visitor screens. The views must already be
 * bound when bindCustomer runs.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.GiftOrSendReceiveActivity;
import com.torrano.nanyou.ui.main.activity.MainActivity;
import com.torrano.nanyou.ui.main.adapter.ChatThemeAdapter;
import com.torrano.nanyou.ui.main.adapter.VisitedMainAdapter;
import com.torrano.nanyou.ui.mine.activity.WhoVisitedMeActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.widget.WindowChangedRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户详情界面内容信息
 */
public class CustomerInfoFragment extends SimpleFragment implements View.OnClickListener {

    /**
     * ButterKnife fills these fields from the layout when the view is bound. Until then they are
     * null, which bindCustomer uses to detect an unbound fragment.
     */
    @BindView(R.id.tv_customer_info) TextView mTvCustomerInfo;
    @BindView(R.id.tv_info_blood_type) TextView mTvInfoBlood;
    @BindView(R.id.tv_info_receive_date) TextView mTvInfoReceiveDate;
    @BindView(R.id.tv_info_address) TextView mTvInfoAddress;
    @BindView(R.id.tv_rec_gift) TextView mTvRecGift;
    @BindView(R.id.rv_rec_gift) RecyclerView mRvRecGift;
    @BindView(R.id.tv_rec_gift_tip) TextView mTvRecGiftTip;
    @BindView(R.id.rv_visited) WindowChangedRecyclerView mRvVisited;

    @BindView(R.id.fl_send_gift) FrameLayout mFlSendGift;
    @BindView(R.id.rv_send_gift) WindowChangedRecyclerView mRvSendGift;
    @BindView(R.id.tv_send_gift) TextView mTvSendGift;
    @BindView(R.id.fl_gift) FrameLayout mFlGift;
    @BindView(R.id.tv_send_gift_tip) TextView mTvSendGiftTip;

    @BindView(R.id.fl_visited) FrameLayout mFlVisited;
    @BindView(R.id.iv_right_arrow) ImageView mIvRightArrow;
    @BindView(R.id.iv_send_right_arrow) ImageView mIvSendRightArrow;

    @BindView(R.id.rl_visited) RelativeLayout mRlVisited;
    @BindView(R.id.tv_visited) TextView mTvVisited;
    @BindView(R.id.iv_visited_arrow) ImageView mIvVisitedArrow;
    @BindView(R.id.tv_info_emotion) TextView mTvInfoEmotion;
    @BindView(R.id.tv_info_constellation) TextView mTvInfoConstellation;
    @BindView(R.id.tv_info_character) TextView mTvInfoCharacter;
    @BindView(R.id.tv_info_height) TextView mTvInfoHeight;
    @BindView(R.id.tv_info_weight) TextView mTvInfoWeight;
    @BindView(R.id.tv_info_often_places) TextView mTvInfoOftenPlaces;
    @BindView(R.id.tv_info_current_address) TextView mTvInfoCurrentAddress;
    @BindView(R.id.tv_info_register_address) TextView mTvInfoRegisterAddress;
    @BindView(R.id.rl_send_gift) RelativeLayout mRlSendGift;
    @BindView(R.id.rl_rec_gift) RelativeLayout mRlRecGift;
    @BindView(R.id.rv_chat_theme) RecyclerView mRvChatTheme;
    @BindView(R.id.tv_customer_chat_theme) TextView mTvCustomerChatTheme;
    @BindView(R.id.ll_customer_info) LinearLayout mLlCustomerInfo;

    /**
     * The layout whose ids the bound fields above refer to.
     */
    @Override protected int getLayoutId() {
        return R.layout.fragment_customen_info;
    }

    /**
     * Left empty; nothing is shown until bindCustomer supplies a CustomerHomeBean.
     */
    @Override protected void initViews() {


    }

    /**
     * Shared state set by bindCustomer and read by every bind method and by onClick. A non-null
     * customerHome marks the fragment as already bound.
     */
    CustomerHomeBean customerHome;
    String              userId;
    boolean             isMale;
    private String      title;

    /**
     * Binds the profile once. A null bean is ignored, and so is any call after the first non-null
     * bean has been stored. title is only used as the visitor screen's heading.
     */
    public void bindCustomer(CustomerHomeBean customerHome, String userId, String title) {
        if (customerHome == null || this.customerHome != null) {
            return;
        }
        this.customerHome = customerHome;
        this.title = title;
        this.userId = userId;
        // Only the value "1" counts as male; any other value, including null, picks the female
        // strings.
        isMale = "1".equals(customerHome.baseInfo.sex);
        // Falls back to the attached activity when mActivity is still null, because the bind
        // methods below use it for resources and intents.
        if (null == mActivity) {
            mActivity = getActivity();
        }
        // A null mTvVisited means the views were never bound. Nothing is written to null views, and
        // when an activity is attached the host is replaced by MainActivity. customerHome is already
        // stored, so a repeat call also stops early.
        if (mTvVisited == null) {
            if (getActivity() != null) {
                startActivity(new Intent(mActivity, MainActivity.class));
                getActivity().finish();
            }
            return;
        }

        mTvVisited.setText(isMale ? R.string.tx_visited_he : R.string.tx_visited_she);
        // bind chat theme
        String chatTheme = customerHome.baseInfo.chatTheme;

        // The theme string is split on commas. For example "music,travel" gives two items in a
        // horizontal list. A string of only commas such as ",," splits to a zero-length array and
        // falls into the placeholder branch.
        if (!TextUtils.isEmpty(chatTheme)) {
            String[] themeArr = chatTheme.split(",");
            if (themeArr != null && themeArr.length > 0) {
                List<String> themes = Arrays.asList(themeArr);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRvChatTheme.setLayoutManager(layoutManager);
                mRvChatTheme.setAdapter(new ChatThemeAdapter(themes));
            } else {
                mTvCustomerChatTheme.setText(
                        isMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
            }
        } else {
            mTvCustomerChatTheme.setText(
                    isMale ? "他还未设置聊天能力.." : "她还未设置聊天能力..");
        }

        // Listeners are set before bindSendGift runs, because that method may remove the send-gift
        // listener again for a private profile. Setting them afterwards would undo that.
        mFlGift.setOnClickListener(this);
        mFlSendGift.setOnClickListener(this);
        mFlVisited.setOnClickListener(this);

        final List<String> imgs = new ArrayList<>();

        if (TextUtils.isEmpty(this.customerHome.baseInfo.photo)) {
            imgs.add(ImageUrlHelper.toOssUrl720(this.customerHome.baseInfo.photo));
        }
        if (!TextUtils.isEmpty(this.customerHome.baseInfo.album)) {
            String[] imgArrays = this.customerHome.baseInfo.album.split(",");
            if (imgArrays.length > 0) {
                for (int i = 0; i < imgArrays.length; i++) {
                    String url = imgArrays[i];
                    if (!TextUtils.isEmpty(url)) {
                        imgs.add(ImageUrlHelper.toOssUrl720(url));
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(this.customerHome.baseInfo.photo)) {
            imgs.add(0, ImageUrlHelper.toOssUrl720(this.customerHome.baseInfo.photo));
        }

        // Order matters only for the send-gift listener noted above. Each binder reads
        // customerHome, userId and isMale, which are already set at this point.
        bindReceiveGift();
        bindSendGift();
        bindVisited();

        bindBaseInfo(customerHome);

    }

    /**
     * Opens the visitor list for this user. When no title was passed to bindCustomer, the user id
     * is used as the heading.
     */
    private void openVisitedList() {
        Intent intent = new Intent(mActivity, WhoVisitedMeActivity.class);
        intent.putExtra("targetId", userId);
        intent.putExtra("title", TextUtils.isEmpty(title) ? userId : title);
        mActivity.startActivity(intent);
    }


    /**
     * Fills the detail rows from info, but takes the verification flag from the stored
     * customerHome. It needs mActivity to be non-null for resources. Numeric fields left at 0 show
     * only their bare label, with no value.
     */
    public void bindBaseInfo(CustomerHomeBean info) {
        Resources resources = mActivity.getResources();

        String isMatchmaker = customerHome.baseInfo.authentication;

        // Only an authentication value of "1" shows the info heading and block; anything else,
        // including null, hides both.
        if ("1".equals(isMatchmaker)) {
            mTvCustomerInfo.setVisibility(View.VISIBLE);
            mLlCustomerInfo.setVisibility(View.VISIBLE);
        } else {
            mTvCustomerInfo.setVisibility(View.GONE);
            mLlCustomerInfo.setVisibility(View.GONE);
        }

        // anchor base info dto
        String emoStatus = FormatUtils.getMaritalStatus(info.anchorBaseInfoDto.emotionStatus);
        mTvInfoEmotion.setText(resources.getString(R.string.info_emotion, emoStatus));


        String cos = FormatUtils.getZodiacSign(info.anchorBaseInfoDto.constellationType);
        mTvInfoConstellation.setText(resources.getString(R.string.info_constellation, cos));

        mTvInfoCharacter.setText(resources.getString(R.string.character,
                TextUtils.isEmpty(info.anchorBaseInfoDto.character) ? ""
                        : info.anchorBaseInfoDto.character));
        if (info.anchorBaseInfoDto.height == 0) {
            mTvInfoHeight.setText("身高:");
        } else {
            mTvInfoHeight.setText(
                    resources.getString(R.string.info_height, info.anchorBaseInfoDto.height));
        }

        if (info.anchorBaseInfoDto.weight == 0) {
            mTvInfoWeight.setText("体重:");
        } else {
            mTvInfoWeight.setText(
                    resources.getString(R.string.info_weight, info.anchorBaseInfoDto.weight));
        }

        mTvInfoOftenPlaces.setText(resources.getString(R.string.info_often_places, TextUtils
                .isEmpty(info.anchorBaseInfoDto.oftenGoArea) ? ""
                : info.anchorBaseInfoDto.oftenGoArea));

        String blood = FormatUtils.getBloodType(info.anchorBaseInfoDto.bloodType);
        mTvInfoBlood.setText(resources.getString(R.string.info_blood_type, blood));

        // 0 shows the bare question, 2 shows "否" (no), and any other value shows "是" (yes). For
        // example, 1 gives the label filled with "是".
        if (info.anchorBaseInfoDto.acceptDateType == 0) {
            mTvInfoReceiveDate.setText("是否接受约会:");
        } else {
            mTvInfoReceiveDate.setText(resources.getString(R.string.info_accept_date,
                    info.anchorBaseInfoDto.acceptDateType == 2 ? "否" : "是"));
        }

        // An empty or null city is replaced by the address_defalut string, so the row never shows
        // a blank value. The same rule holds for the registered city below.
        if (TextUtils.isEmpty(info.customerExtInfoDto.currentCity)) {
            mTvInfoCurrentAddress.setText(resources.getString(R.string.current_address,
                    getString(R.string.address_defalut)));
        } else {
            mTvInfoCurrentAddress.setText(resources.getString(R.string.current_address,
                    info.customerExtInfoDto.currentCity));
        }

        if (TextUtils.isEmpty(info.customerExtInfoDto.registerCity)) {
            mTvInfoRegisterAddress.setText(resources.getString(R.string.info_register_address,
                    getString(R.string.address_defalut)));
        } else {
            mTvInfoRegisterAddress.setText(resources.getString(R.string.info_register_address,
                    info.customerExtInfoDto.registerCity));
        }


    }

    /**
     * Shows the gifts this user has sent. The label carries the count in brackets, so amount 3
     * gives the label text followed by "(3)". A non-empty image list hides the tip and fills a
     * horizontal list. Otherwise the tip reads differently for one's own profile and for a male or
     * female user. A privateStatus other than 2 then overrides all of this.
     */
    public void bindSendGift() {
        String customId = MsApplication.customerId;

        // Compares against the logged-in customer id; userId must be non-null here or this call
        // throws.
        boolean me = userId.equals(customId);


        Resources resources = mActivity.getResources();

        String sendGift = resources.getString(R.string.tx_send_gift_cus) + "(" + customerHome.sendGiftInfo.amount + ")";
        mTvSendGift.setText(sendGift);
        if (customerHome.sendGiftInfo.imageList != null && customerHome.sendGiftInfo.imageList.size() != 0) {
            mTvSendGiftTip.setVisibility(View.GONE);

            mRvSendGift.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            BaseQuickAdapter<String, BaseViewHolder> adapter =
                    new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list,
                            customerHome.sendGiftInfo.imageList) {
                        @Override
                        protected void convert(BaseViewHolder helper, String item) {
                            ImageView iv = helper.getView(R.id.iv_gift);
                            GlideImageLoader.loadImageWithPlaceholderRes(mContext, ImageUrlHelper.ensureNotEmpty(item),
                                    R.drawable.ic_load_none, iv);
                        }
                    };


            mRvSendGift.setAdapter(adapter);
            // Tapping any gift image behaves like tapping the whole section, so it opens the same
            // send-gift screen.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mFlSendGift.performClick();
                }
            });
        } else if (me) {
            String youSendNone = resources.getString(R.string.tx_you_send_none);

            mTvSendGiftTip.setText(youSendNone);
        } else {
            mTvSendGiftTip.setText(
                    isMale ? R.string.tx_he_send_none : R.string.tx_she_send_none);
        }

        // Any privateStatus other than 2 treats the list as closed. The count is dropped from the
        // label, the list is hidden and a closed notice is shown. For other users the section's
        // click listener and arrow are also removed, so the list cannot be opened. The owner keeps
        // the click.
        if (customerHome.customerExtInfoDto.privateStatus != 2) {
            mTvSendGift.setText(resources.getString(R.string.tx_send_gift_cus));
            mRvSendGift.setVisibility(View.GONE);
            mTvSendGiftTip.setVisibility(View.VISIBLE);
            if (me) {
                String youSendGiftClosed = resources.getString(R.string.tx_you_send_gift_close);
                mTvSendGiftTip.setText(youSendGiftClosed);
            } else {
                mTvSendGiftTip.setText(
                        isMale ? R.string.tx_he_send_gift_close : R.string.tx_she_send_gift_close);
                mFlSendGift.setOnClickListener(null);
                mIvSendRightArrow.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the horizontal visitor strip. A null visit list is shown as empty rather than passed
     * on as null.
     */
    public void bindVisited() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvVisited.setLayoutManager(layoutManager);

        // 访客列表信息
        List list = customerHome.visitList == null ? new ArrayList<>() : customerHome.visitList;

        // The arrow hints that the list can be opened. It shows for one's own profile, or when the
        // server flag allows others to view it.
        if (MsApplication.customerId.equals(userId) || customerHome.ableToClickVisitListByOther) {
            mIvVisitedArrow.setVisibility(View.VISIBLE);
        } else {
            mIvVisitedArrow.setVisibility(View.GONE);
        }


        VisitedMainAdapter adapter = new VisitedMainAdapter(list);
        mRvVisited.setAdapter(adapter);
        // Item taps are forwarded to the visitor section, so the access rules in onClick apply to
        // them as well.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mFlVisited.performClick();
            }
        });


    }


    /**
     * Shows received gifts. The count label is a format string filled with the amount as text, so
     * amount 5 is passed as "5". When the amount is 0, the tip names his or her missing gifts and
     * the count is filled with "0".
     */
    private void bindReceiveGift() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        String tx_rec_gift_cnt = mActivity.getResources().getString(R.string.tx_rec_gift_cnt);


        mRvRecGift.setLayoutManager(layoutManager);
        // The list and count are only filled when the amount is non-zero and at least one image is
        // present.
        if (customerHome.receiveGiftInfo.amount != 0) {
            if (customerHome.receiveGiftInfo.imageList != null
                    && customerHome.receiveGiftInfo.imageList.size() > 0) {
                mTvRecGift.setText(
                        String.format(tx_rec_gift_cnt, "" + customerHome.receiveGiftInfo.amount));
                BaseQuickAdapter<String, BaseViewHolder> adapter =
                        new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gift_list,
                                customerHome.receiveGiftInfo.imageList) {
                            @Override
                            protected void convert(BaseViewHolder helper, String item) {
                                ImageView iv = helper.getView(R.id.iv_gift);
                                GlideImageLoader.loadImageWithPlaceholderRes(mContext, item, R.drawable.ic_load_none, iv);
                            }
                        };
                mRvRecGift.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        mFlGift.performClick();
                    }
                });
            }
        } else {
            mTvRecGiftTip.setText("1".equals(customerHome.baseInfo.sex) ? "他还未收到礼物"
                    : "她还未收到礼物");
            mTvRecGift.setText(String.format(tx_rec_gift_cnt, "0"));
        }
    }

    /**
     * Routes taps on the three sections. Both gift sections open the same activity, keyed by
     * userId, with a title that tells received gifts from sent ones.
     */
    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fl_gift://查看收礼物
                Intent intent = new Intent(mActivity, GiftOrSendReceiveActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("title", mActivity.getResources().getString(R.string.tx_receive_gift));
                mActivity.startActivity(intent);
                break;
            case R.id.fl_send_gift://赠送礼物
                Intent receiveGiftIntent = new Intent(mActivity, GiftOrSendReceiveActivity.class);
                receiveGiftIntent.putExtra("title",
                        mActivity.getResources().getString(R.string.tx_send_gift_cus));
                receiveGiftIntent.putExtra("id", userId);
                startActivity(receiveGiftIntent);
                break;
            case R.id.fl_visited:
            case R.id.rv_visited:
                // A tap can arrive before bindCustomer has stored a bean, so it is ignored until
                // then.
                if (customerHome == null) {
                    break;
                }
                String customerId = MsApplication.customerId;
                // MsApplication.customerId must be non-null here.
                if (customerId.equals(userId)) {
                    // The owner can always open the visitor list, even when it is empty. Other
                    // users need a non-empty list and the server flag to be set.
                    openVisitedList();
                } else {
                    if (customerHome.visitList != null && customerHome.visitList.size() != 0
                            && customerHome.ableToClickVisitListByOther) {
                        openVisitedList();
                    }
                }

                break;
        }
    }
}
