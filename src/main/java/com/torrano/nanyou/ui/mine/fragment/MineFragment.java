package com.torrano.nanyou.ui.mine.fragment;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import android.os.Bundle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.ms.baselibrary.widget.dialog.CommonDialog;
import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.live.CustomerSearchPresenter;
import com.torrano.nanyou.live.contract.GoddessContract;
import com.torrano.nanyou.module.bean.ApplyGoddessBean;
import com.torrano.nanyou.module.bean.BannerEntity;
import com.torrano.nanyou.module.bean.CustomerInfoBean;
import com.torrano.nanyou.module.bean.FindCusResultBean;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.MineItemBean;
import com.torrano.nanyou.module.bean.VideoFeeBean;
import com.torrano.nanyou.ui.base.BaseFragment;
import com.torrano.nanyou.ui.common.CocosActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.main.activity.ApplyTagActivity;
import com.torrano.nanyou.ui.main.activity.AudioChatActivity;
import com.torrano.nanyou.ui.mine.activity.AccessListActivity;
import com.torrano.nanyou.ui.mine.activity.BecomeGoddessActivity;
import com.torrano.nanyou.ui.mine.activity.ChooseEditInfoActivity;
import com.torrano.nanyou.ui.mine.activity.DynamicPromotionActivity;
import com.torrano.nanyou.ui.mine.activity.FanListActivity;
import com.torrano.nanyou.ui.mine.activity.FeedbackActivity;
import com.torrano.nanyou.ui.mine.activity.FollowListActivity;
import com.torrano.nanyou.ui.mine.activity.GroupIMActivity;
import com.torrano.nanyou.ui.mine.activity.GuardianActivity;
import com.torrano.nanyou.ui.mine.activity.HuakaiPosterActivity;
import com.torrano.nanyou.ui.mine.activity.HuakaiQuoActivity;
import com.torrano.nanyou.ui.mine.activity.NotesToCoinsActivity;
import com.torrano.nanyou.ui.mine.activity.VerifiedActivity;
import com.torrano.nanyou.ui.mine.activity.VipActivity;
import com.torrano.nanyou.ui.mine.activity.WhoVisitedMeActivity;
import com.torrano.nanyou.ui.mine.activity.WishListActivity;
import com.torrano.nanyou.ui.mine.adapter.MineItemAdapter;
import com.torrano.nanyou.ui.order.activity.CashAlipayActivity;
import com.torrano.nanyou.ui.order.activity.OrderDetailActivity;
import com.torrano.nanyou.ui.order.activity.RechargeActivity;
import com.torrano.nanyou.ui.reward.activity.RewardhallActivity;
import com.torrano.nanyou.ui.setting.activity.SettingActivity;
import com.torrano.nanyou.ui.setting.activity.TeenProtectActivity;
import com.torrano.nanyou.ui.share.activity.ShareForMoneyActivity;
import com.torrano.nanyou.ui.trend.activity.CustomerTrendActivity;
import com.torrano.nanyou.ui.video.activity.BeautySettingActivity;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.widget.PhotoWithPendantView;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的: 个人资料、余额、视频开关与功能入口
 */
public class MineFragment extends BaseFragment<CustomerSearchPresenter> implements GoddessContract.View2,
        BaseQuickAdapter.OnItemClickListener {

    ImageView mIvHeaderBg;
    TextView mIvMineSetting;
    PhotoWithPendantView mIvMineHeader;
    TextView mTvMineName;
    TextView mTvMineCustomid;
    TextView mTvEdit;
    TextView mTvFocusCnt;
    TextView mTvFansCnt;
    TextView mTvFollowNewNum;
    RelativeLayout mRlFansContainer;
    TextView mTvFootCnt;
    TextView mTvPaperName;
    LinearLayout mLayoutHeaderBottom;
    RelativeLayout mRlTitleContainer;
    TextView mTvTitleName;
    TextView mTvPlate;
    ImageView mIvSex;
    TextView mTvAge;
    AppBarLayout mAppbarContainer;
    TextView mTvRechargeBal;
    TextView mTvRechargeBtn;
    TextView mTvGainBal;
    TextView mTvExchargeRmb;
    RelativeLayout mRlBillDetail;
    TextView mTvVideoName;
    SwitchButton mScMineVideoStatus;
    LinearLayout mLayoutSex;
    TextView mTvPriceShow;
    RelativeLayout mRlVideoOnline;
    TextView mTvTag;
    SwitchButton mSbtnPaper;
    TextView mTvPaperStatus;
    RecyclerView mRecyclerPromotion;
    ConvenientBanner<BannerEntity> mMineFragmentBanner;
    LinearLayout mLayoutChannel;
    RecyclerView mRecyclerBox;
    RecyclerView mRecyclerSchool;
    NestedScrollView mNscContainer;
    CoordinatorLayout mCoodRootContainer;
    RelativeLayout mLayoutTitle;
    TextView mTvTobeLiaozhu;

    private FindCusResultBean customer;
    private CommonDialog priceDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initInjector() {
        getComponent().inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The other tabs read the session's customer info, which this page loads: load it even
        // while the tab is hidden behind the first one.
        if (isHidden()) {
            mPresenter.loadPage(MsApplication.customerId);
        }
    }

    @Override
    protected void initView() {
        initItems(mRecyclerPromotion, new MineItemBean(MineItemBean.TYPE_ITEM_SHARE_REWARD, "分享赚钱", R.drawable.ic_share_logo),
                new MineItemBean(MineItemBean.TYPE_ITEM_PUB_REWARD, "悬赏大厅", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_PROMOTION, "推广", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_LIVE_WISH, "心愿单", R.drawable.ic_launcher));
        initItems(mRecyclerBox, new MineItemBean(MineItemBean.TYPE_ITEM_TO_EDIT_PROFILE, "编辑资料", R.drawable.ic_edit_photo),
                new MineItemBean(MineItemBean.TYPE_ITEM_MY_VISITOR, "谁看过我", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_MY_DYNAMIC, "我的动态", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_MY_GURAR, "我的守护", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_VIP, "会员", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_GROUP_IM, "群发消息", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_TAG, "标签", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_HK_PET, "宠物", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_AUDIO_CHAT, "语音聊天", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_UPLOAD_ID_AUTH, "实名认证", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_BEAUTY_SETTING, "美颜设置", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_TEEN_PROTECT, "青少年模式", R.drawable.ic_launcher));
        initItems(mRecyclerSchool, new MineItemBean(MineItemBean.TYPE_ITEM_HUAKAI_QUO, "语录", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_POSTER, "海报", R.drawable.ic_launcher),
                new MineItemBean(MineItemBean.TYPE_ITEM_FEEDBACK, "意见反馈", R.drawable.ic_launcher));
        mScMineVideoStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                mPresenter.setVideoEnabled(isChecked);
            }
        });
        mSbtnPaper.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                mPresenter.setMessageChargeEnabled(isChecked, mTvPaperStatus);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mPresenter.loadPage(MsApplication.customerId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.loadPage(MsApplication.customerId);
        }
    }

    private void initItems(RecyclerView recyclerView, MineItemBean... items) {
        List<MineItemBean> list = new ArrayList<>();
        for (MineItemBean item : items) {
            list.add(item);
        }
        MineItemAdapter adapter = new MineItemAdapter(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showCustomer(FindCusResultBean data) {
        if (data == null || data.customerInfo == null) {
            return;
        }
        customer = data;
        CustomerInfoBean info = data.customerInfo;
        boolean isMale = "1".equals(info.sex);
        mTvMineName.setText(info.nickName);
        mTvTitleName.setText(info.nickName);
        mTvMineCustomid.setText("ID:" + info.customerId);
        mIvMineHeader.setPhoto(info.photo);
        if (!TextUtils.isEmpty(info.birthday)) {
            mTvAge.setText(String.valueOf(FormatUtils.getAge(info.birthday)));
        }
        mLayoutSex.setBackgroundResource(isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        mIvSex.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        mTvFocusCnt.setText(info.attentionCnt);
        mTvFansCnt.setText(info.fansCnt);
        mTvFootCnt.setText(info.todayAccess);
        mTvPlate.setText(String.valueOf(info.plate));
        mTvPriceShow.setText(info.videoCollectFees);
        mScMineVideoStatus.setChecked("1".equals(info.videoOnOff));
        mSbtnPaper.setChecked("1".equals(info.messageOnOff));
        mTvPaperStatus.setText("1".equals(info.messageOnOff) ? "收费" : "免费");
        if (data.labelCustomerResDto != null && data.labelCustomerResDto.labelStatus == 5) {
            mTvTag.setText(data.labelCustomerResDto.labelName);
            mTvTag.setVisibility(View.VISIBLE);
        } else {
            mTvTag.setVisibility(View.GONE);
        }
        if (data.account != null) {
            mTvRechargeBal.setText(String.valueOf(data.account.rechargeBal));
            mTvGainBal.setText(String.valueOf(data.account.gainsBal));
            mTvPaperName.setText(String.valueOf(data.account.notes));
        }
        showBanner(data.banner);
        boolean cert = "1".equals(info.certification);
        mRlVideoOnline.setVisibility(cert ? View.VISIBLE : View.GONE);
        mTvTobeLiaozhu.setVisibility(cert ? View.GONE : View.VISIBLE);
    }

    private void showBanner(final List<BannerEntity> banners) {
        if (banners == null || banners.isEmpty()) {
            mMineFragmentBanner.setVisibility(View.GONE);
            return;
        }
        mMineFragmentBanner.setVisibility(View.VISIBLE);
        mMineFragmentBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new Holder<BannerEntity>() {
                    private ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, BannerEntity data) {
                        GlideImageLoader.loadImageWithCrossFade(context, data.imgUrl, imageView);
                    }
                };
            }
        }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BannerEntity banner = banners.get(position);
                if (!TextUtils.isEmpty(banner.action)) {
                    WebViewActivity.start(mActivity, banner.action, banner.title);
                }
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_setting:
            case R.id.tv_mine_setting:
                open(SettingActivity.class);
                break;
            case R.id.iv_mine_header:
            case R.id.tv_edit:
                open(ChooseEditInfoActivity.class);
                break;
            case R.id.tv_mine_customid:
            case R.id.tv_copy_num:
                ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("customerId", MsApplication.customerId));
                ToastUtils.showShortToast("已复制");
                break;
            case R.id.rl_follow_container:
                open(FollowListActivity.class);
                break;
            case R.id.rl_fans_container:
                open(FanListActivity.class);
                break;
            case R.id.rl_foot_container:
                open(AccessListActivity.class);
                break;
            case R.id.rl_paper_container:
                Intent intent = new Intent(mActivity, NotesToCoinsActivity.class);
                intent.putExtra("noteCnt", customer == null || customer.account == null ? 0 : customer.account.notes);
                startActivity(intent);
                break;
            case R.id.tv_recharge_btn:
                open(RechargeActivity.class);
                break;
            case R.id.tv_excharge_rmb:
                open(CashAlipayActivity.class);
                break;
            case R.id.rl_bill_detail:
                OrderDetailActivity.start(mActivity, false);
                break;
            case R.id.rl_video_online:
                priceDialog = new CommonDialog.Builder(mActivity).setSize((int) (SystemUtils.getScreenWidth() * 0.8), -2).setContentView(R.layout.dialog_change_price_voice)
                        .setOnClickListener(R.id.tv_ok, v -> {
                            mPresenter.applyFor(((EditText) priceDialog.getView(R.id.edt_price)).getText().toString());
                            priceDialog.dismiss();
                        })
                        .setOnClickListener(R.id.tv_cancel, v -> priceDialog.dismiss())
                        .create();
                break;
            case R.id.tv_tobe_bozhu:
                mPresenter.start();
                break;
        }
    }

    public boolean onViewLongClicked(View view) {
        return false;
    }

    private void open(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MineItemBean item = (MineItemBean) adapter.getItem(position);
        Intent intent;
        switch (item.getItemType()) {
            case MineItemBean.TYPE_ITEM_SHARE_REWARD:
                open(ShareForMoneyActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_PUB_REWARD:
                open(RewardhallActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_PROMOTION:
                open(DynamicPromotionActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_LIVE_WISH:
                open(WishListActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_TO_EDIT_PROFILE:
                open(ChooseEditInfoActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_MY_VISITOR:
                intent = new Intent(mActivity, WhoVisitedMeActivity.class);
                intent.putExtra("targetId", MsApplication.customerId);
                startActivity(intent);
                break;
            case MineItemBean.TYPE_ITEM_MY_DYNAMIC:
                intent = new Intent(mActivity, CustomerTrendActivity.class);
                intent.putExtra("customerId", MsApplication.customerId);
                intent.putExtra("title", item.itemName);
                intent.putExtra("isOwn", true);
                startActivity(intent);
                break;
            case MineItemBean.TYPE_ITEM_MY_GURAR:
                intent = new Intent(mActivity, GuardianActivity.class);
                intent.putExtra("customerId", MsApplication.customerId);
                intent.putExtra("title", item.itemName);
                intent.putExtra("sex", customer == null ? "" : customer.customerInfo.sex);
                startActivity(intent);
                break;
            case MineItemBean.TYPE_ITEM_VIP:
                open(VipActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_GROUP_IM:
                open(GroupIMActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_TAG:
                open(ApplyTagActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_HK_PET:
                open(CocosActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_AUDIO_CHAT:
                open(AudioChatActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_UPLOAD_ID_AUTH:
                open(VerifiedActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_BEAUTY_SETTING:
                open(BeautySettingActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_TEEN_PROTECT:
                open(TeenProtectActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_HUAKAI_QUO:
                open(HuakaiQuoActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_POSTER:
                open(HuakaiPosterActivity.class);
                break;
            case MineItemBean.TYPE_ITEM_FEEDBACK:
                open(FeedbackActivity.class);
                break;
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showApplyResult(ApplyGoddessBean data) {
        Intent intent = new Intent(mActivity, BecomeGoddessActivity.class);
        intent.putExtra("status", String.valueOf(data.applyStatus));
        startActivity(intent);
    }

    @Override
    public void showVideoFee(HttpResponse<VideoFeeBean> response) {
        if (response != null && response.getData() != null) {
            mTvPriceShow.setText(response.getData().price);
        } else if (response != null && response.getCode() != 0) {
            ToastUtils.showShortToast(response.getMessage());
        }
    }

    @Override
    public void showMessage(String message) {
        // 设置失败时开关回到原状态
        if ("video".equals(message)) {
            mScMineVideoStatus.setChecked(!mScMineVideoStatus.isChecked());
        } else if ("message".equals(message)) {
            mSbtnPaper.setChecked(!mSbtnPaper.isChecked());
        }
    }

    @Override
    public void hideLoading() {
    }
}
