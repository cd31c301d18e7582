package com.torrano.nanyou.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.live.CustomPresenter;
import com.torrano.nanyou.live.contract.ShopContract;
import com.torrano.nanyou.module.bean.AniBackBean;
import com.torrano.nanyou.module.bean.CustomerHomeBean;
import com.torrano.nanyou.module.bean.DressBean;
import com.torrano.nanyou.module.bean.FoodBean;
import com.torrano.nanyou.module.bean.PropsBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.ui.common.CocosActivity;
import com.torrano.nanyou.ui.main.adapter.DressAdapter;
import com.torrano.nanyou.ui.main.adapter.FoodAdapter;
import com.torrano.nanyou.ui.main.adapter.PropsAdapter;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.main.fragment.CustomerInfoFragment;
import com.torrano.nanyou.ui.mine.activity.GuardianActivity;
import com.torrano.nanyou.ui.mine.activity.MarkNameActivity;
import com.torrano.nanyou.ui.msg.activity.NIMConversationActivity;
import com.torrano.nanyou.ui.trend.fragment.CustomerTrendFragment;
import com.torrano.nanyou.ui.video.activity.CallLiveActivity;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.GuardianView;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;
import com.torrano.nanyou.widget.dialog.PetProsDialog;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户主页: 资料与动态两页, 底部私聊/视频/送礼, 宠物区
 */
public class CustomerInfoActivity extends BaseActivity<CustomPresenter> implements ShopContract.View2 {
    private static final int REQUEST_MARK_NAME = 101;

    TextView mTvSignature;
    View mLineView;
    AppBarLayout mAppBarLayout;
    TextView mTvJob;
    TextView mTvFansCnt;
    TextView mTvConnectRate;
    ImageView mIvAdd;
    TextView mTvFllow;
    LinearLayout mLlRelationContainer;
    LinearLayout mRlBottomContainer;
    LinearLayout mLlChatVideo;
    LinearLayout mLlSendGift;
    TextView mTvPriceTxt;
    TextView mTvPrice;
    ImageView mIvChatIm;
    LinearLayout mLlChatIm;
    ImageView mIvChatVideo;
    ImageView mIvSendGift;
    LottieAnimationView mLottieAnimationView;
    ConvenientBanner<String> mBanner;
    ImageView mIvGender;
    LinearLayout mLayoutSex;
    TextView mTvNickName;
    ImageView mIvPlate;
    TextView mTvTag;
    ImageView mIvPetLevel;
    LinearLayout mLLGuardContainer;
    LinearLayout mAniLLayout;
    LinearLayout mLLPetAbContainer;
    GuardianView mIvGuardian;
    TextView mTvAge;
    TextView mTvCustomId;
    FrameLayout mFlBtmContainer;
    MagicIndicator mMagicIndicator;
    ViewPager mMessageViewpager;

    private String customerId;
    private boolean fromChat;
    private String nickName;
    private String sex;
    private String relation;
    private CustomerHomeBean customerHome;
    private CustomerInfoFragment infoFragment;
    private CustomerTrendFragment trendFragment;

    public static void start(Context context, String customerId, boolean fromChat) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("fromChat", fromChat);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_info;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        customerId = getIntent().getStringExtra("customerId");
        fromChat = getIntent().getBooleanExtra("fromChat", false);
        if (TextUtils.isEmpty(customerId)) {
            finish();
            return;
        }
        // 自己的主页不显示底部操作栏
        if (customerId.equals(MsApplication.customerId)) {
            mFlBtmContainer.setVisibility(View.GONE);
            mLlRelationContainer.setVisibility(View.GONE);
        }
        mTvCustomId.setText("ID:" + customerId);
        initPager();
        mPresenter.loadItems(customerId);
        mPresenter.loadWatchNumber(customerId);
    }

    private void initPager() {
        final String[] titles = {"资料", "动态"};
        infoFragment = new CustomerInfoFragment();
        trendFragment = CustomerTrendFragment.newInstance(customerId);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(infoFragment);
        fragments.add(trendFragment);
        mMessageViewpager.setAdapter(new RecommendPagerAdapter(getSupportFragmentManager(), titles, fragments));
        mMessageViewpager.setOffscreenPageLimit(titles.length);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                titleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMessageViewpager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        mMessageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void showCustomerHome(CustomerHomeBean data) {
        if (data == null || data.baseInfo == null) {
            return;
        }
        customerHome = data;
        CustomerHomeBean.BaseInfoBean info = data.baseInfo;
        nickName = TextUtils.isEmpty(info.remark) ? info.nickName : info.remark;
        sex = info.sex;
        relation = data.relation;
        boolean isMale = "1".equals(sex);
        mTvNickName.setText(nickName);
        if (!TextUtils.isEmpty(info.birthday)) {
            mTvAge.setText(String.valueOf(FormatUtils.getAge(info.birthday)));
        }
        mLayoutSex.setBackgroundResource(isMale ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg);
        mIvGender.setImageResource(isMale ? R.drawable.ic_mine_male : R.drawable.ic_mine_female);
        mTvJob.setText(info.job);
        mTvFansCnt.setText(data.fansNumber);
        mTvConnectRate.setText(info.rateOfCall);
        mTvPrice.setText(info.videoCollectFees);
        if (data.customerExtInfoDto != null) {
            mTvSignature.setText(data.customerExtInfoDto.signature);
        }
        if (data.labelCustomerResDto != null && data.labelCustomerResDto.labelStatus == 5) {
            mTvTag.setText(data.labelCustomerResDto.labelName);
            mTvTag.setVisibility(View.VISIBLE);
        } else {
            mTvTag.setVisibility(View.GONE);
        }
        if (data.customerPetInfoDto != null && !TextUtils.isEmpty(data.customerPetInfoDto.charmLevelUrl)) {
            GlideImageLoader.loadImageWithCrossFade(mContext, data.customerPetInfoDto.charmLevelUrl, mIvPetLevel);
        }
        showRelation();
        showAlbum(info);
        mIvGuardian.initData(customerId, sex);
        showGuards(data.watchInfo);
        bindPages(data);
    }

    /** The guardians' avatars after their word (他的守护/她的守护); a tap on the word or on one opens this user's guardians. */
    private void showGuards(CustomerHomeBean.WatchInfoBean watchInfo) {
        int size = SystemUtils.dp2px(mContext, 40);
        final String title = getString("1".equals(sex) ? R.string.tx_he_guard : R.string.tx_she_guard);
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GuardianActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("sex", sex);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        };
        TextView word = new TextView(mContext);
        word.setText(title);
        word.setGravity(Gravity.CENTER_VERTICAL);
        word.setOnClickListener(open);
        mLLGuardContainer.addView(word, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
        if (watchInfo == null || watchInfo.imageList == null) {
            return; // no guardians: the word alone
        }
        for (String url : watchInfo.imageList) {
            ImageView avatar = new ImageView(mContext);
            avatar.setOnClickListener(open);
            mLLGuardContainer.addView(avatar, new LinearLayout.LayoutParams(size, size));
            GlideImageLoader.loadCircleImage(mContext, url, avatar);
        }
    }

    private void bindPages(final CustomerHomeBean data) {
        if (mMessageViewpager == null) {
            return; // the screen was closed before its pages were built
        }
        // 两页的视图要等 ViewPager 首次布局后才建好
        if (infoFragment.getView() == null || trendFragment.getView() == null) {
            mMessageViewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindPages(data);
                }
            }, 100);
            return;
        }
        infoFragment.bindCustomer(data, customerId, nickName);
        trendFragment.setTrendData(data.dynamicListDto);
    }

    private void showAlbum(CustomerHomeBean.BaseInfoBean info) {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(info.album)) {
            for (String url : info.album.split(",")) {
                if (!TextUtils.isEmpty(url)) {
                    images.add(url);
                }
            }
        }
        if (images.isEmpty() && !TextUtils.isEmpty(info.photo)) {
            images.add(info.photo);
        }
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new Holder<String>() {
                    private ImageView imageView;

                    @Override
                    public View createView(Context context) {
                        imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        return imageView;
                    }

                    @Override
                    public void UpdateUI(Context context, int position, String data) {
                        GlideImageLoader.loadImageWithCrossFade(context, data, imageView);
                    }
                };
            }
        }, images);
    }

    private boolean isFollowed() {
        return "1".equals(relation) || "4".equals(relation);
    }

    private void showRelation() {
        mTvFllow.setText(isFollowed() ? "已关注" : "关注");
        mIvAdd.setVisibility(isFollowed() ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.iv_right_more:
                showCustomerMenu();
                break;
            case R.id.ll_relation_container:
                toggleFollow();
                break;
            case R.id.ll_chat_im:
                if (fromChat) {
                    finish();
                } else {
                    NIMConversationActivity.start(mContext, customerId);
                }
                break;
            case R.id.ll_chat_video:
                mPresenter.requestPermission(new RxPermissions(this), customerId);
                break;
            case R.id.ll_send_gift:
                Intent intent = new Intent(mContext, GiftShopActivity.class);
                intent.putExtra("targetId", customerId);
                intent.putExtra("sex", sex);
                startActivity(intent);
                break;
            case R.id.view_pet_click:
                startActivity(new Intent(mContext, CocosActivity.class));
                break;
            case R.id.iv_eat:
                mPresenter.loadFoods(customerId);
                break;
            case R.id.iv_wear:
                mPresenter.loadDresses(customerId);
                break;
            case R.id.iv_house:
                mPresenter.loadHouses(customerId);
                break;
            case R.id.iv_play:
                mPresenter.loadToys(customerId);
                break;
        }
    }

    private void toggleFollow() {
        if (isFollowed()) {
            mPresenter.useProp(customerId, this);
        } else {
            mPresenter.buyProp(customerId, this);
        }
    }

    private void showCustomerMenu() {
        final boolean black = "3".equals(relation);
        List<String> titles = Arrays.asList("举报", black ? "取消拉黑" : "拉黑", "设置备注");
        DialogUtils.showRadioDialog(mContext, titles, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(mContext, ComplainForMainActivity.class);
                        intent.putExtra("customId", customerId);
                        startActivity(intent);
                        break;
                    case 1:
                        if (black) {
                            mPresenter.useDress(customerId, CustomerInfoActivity.this);
                        } else {
                            mPresenter.useFood(customerId, CustomerInfoActivity.this);
                        }
                        break;
                    case 2:
                        MarkNameActivity.start(CustomerInfoActivity.this, customerId, nickName, REQUEST_MARK_NAME);
                        break;
                }
            }
        }, getString(R.string.cancel), null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MARK_NAME && resultCode == RESULT_OK && data != null) {
            String remark = data.getStringExtra("markName");
            nickName = TextUtils.isEmpty(remark) && customerHome != null ? customerHome.baseInfo.nickName : remark;
            mTvNickName.setText(nickName);
        }
    }

    @Override
    public void onChannelKeyLoaded(String channelKey, String channelName, String callId, String sessionToken) {
        CallLiveActivity.start(mContext, customerId, channelKey, channelName, callId, sessionToken, 1, false);
    }

    @Override
    public void onNewWatchNumber() {
        mTvFansCnt.setSelected(true);
    }

    private void showProsDialog(BaseQuickAdapter adapter) {
        // 选中由适配器记录, 与装扮列表一样要有点击监听条目才可点
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        DialogUtils.showPetProsDialogByAdapter(mContext, adapter, new PetProsDialog.IBuyListener() {
            @Override
            public void sendPros2others(BaseQuickAdapter a) {
                final Object item = a.getItem(getSelected(a));
                if (item == null) {
                    return;
                }
                String name;
                double price;
                if (item instanceof FoodBean) {
                    name = ((FoodBean) item).foodName;
                    price = ((FoodBean) item).foodPrice;
                } else {
                    name = ((PropsBean) item).propsName;
                    price = ((PropsBean) item).propsPrice;
                }
                DialogUtils.showPetProsBuyDialog(mContext, name, String.valueOf(price), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (item instanceof FoodBean) {
                            mPresenter.loadAnimation(customerId, ((FoodBean) item).foodUniqueKey);
                        } else {
                            mPresenter.loadAnimationBack(customerId, ((PropsBean) item).propsUniqueKey);
                        }
                    }
                });
            }

            @Override
            public void onDressSel(DressBean dressBean) {
            }
        });
    }

    private int getSelected(BaseQuickAdapter a) {
        if (a instanceof FoodAdapter) {
            return ((FoodAdapter) a).getSelectedPosition();
        }
        return ((PropsAdapter) a).getSelectedPosition();
    }

    @Override
    public void showFoods(List<FoodBean> list) {
        // 同装扮列表, 末尾是不可选的空位
        list.add(new FoodBean());
        showProsDialog(new FoodAdapter(list));
    }

    @Override
    public void showToys(List<PropsBean> list) {
        list.add(new PropsBean());
        showProsDialog(new PropsAdapter(list));
    }

    @Override
    public void showHouses(List<PropsBean> list) {
        list.add(new PropsBean());
        showProsDialog(new PropsAdapter(list));
    }

    @Override
    public void showDresses(List<DressBean> list) {
        DialogUtils.showPetProsDialogByList(mContext, list, new PetProsDialog.IBuyListener() {
            @Override
            public void sendPros2others(BaseQuickAdapter adapter) {
            }

            @Override
            public void onDressSel(DressBean dressBean) {
                if (dressBean == null) {
                    return;
                }
                mPresenter.loadAnimationBack(customerId, dressBean.propsUniqueKey);
            }
        });
    }

    @Override
    public void showAnimation(AniBackBean data) {
        if (data != null && !TextUtils.isEmpty(data.useAnimationUrl)) {
            mLottieAnimationView.setAnimationFromUrl(data.useAnimationUrl);
            mLottieAnimationView.playAnimation();
        }
    }

    @Override
    public void showAnimationBack(AniBackBean data) {
        showAnimation(data);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showAniBack(AniBackBean data) {
        showAnimation(data);
    }

    @Override
    public void showError(ApiException e) {
        SystemUtils.handleErrorCode(mContext, e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void showProps(List<PropsBean> data) {
        showToys(data);
    }

    @Override
    public void showInfo(String message, String okStr, String cancelStr, String title) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onAniBackEnd(AniBackBean data) {
    }

    @Override
    public void showErrorDialog(ApiException e) {
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void showFood(List<FoodBean> foodBeanList) {
        showFoods(foodBeanList);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onRefresh() {
        ToastUtils.showShortToast("已关注");
        relation = "1";
        showRelation();
    }

    @Override
    public void showDress(List<DressBean> data) {
        showDresses(data);
    }

    @Override
    public void onFinish() {
        ToastUtils.showShortToast("已取消关注");
        relation = "0";
        showRelation();
    }

    @Override
    public void showMoreProps(List<PropsBean> propsBeanList) {
        showToys(propsBeanList);
    }

    @Override
    public void onRetry() {
        ToastUtils.showShortToast(getString(R.string.txt_black_suc));
        relation = "3";
        showRelation();
    }

    @Override
    public void onResume2() {
        ToastUtils.showShortToast("已取消黑名单");
        relation = "0";
        showRelation();
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public SkinActivity getSkinActivity() {
        return this;
    }
}
