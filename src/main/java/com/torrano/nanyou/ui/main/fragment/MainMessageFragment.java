/*
 * Hosts the message screen as two swipeable tabs under a title strip: a MainMsgFragment at 0 and a
 * MessageLogFragment at 1. initView wires the pager, the indicator and the page listener. It then
 * listens on the bus for CallLogEvent, which switches to tab 1 after a delay. Outside code pushes
 * counts into the first tab through updateMsgCount and clearMsgCount. Whenever this fragment is
 * shown again, onHiddenChanged restyles the status bar, checks the notification prompt and
 * refreshes recent contacts.
 */
package com.torrano.nanyou.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.CallLogEvent;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleFragment;
import com.torrano.nanyou.ui.main.activity.SearchPrintActivity;
import com.torrano.nanyou.ui.main.adapter.RecommendPagerAdapter;
import com.torrano.nanyou.ui.msg.fragment.MainMsgFragment;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.widget.LazyViewPager;
import com.torrano.nanyou.widget.convenientbanner.ScaleTransitionPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.MagicIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.UIUtil;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.torrano.nanyou.widget.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.jaeger.library.StatusBarUtil;
import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.core.channel.SobotMsgManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainMessageFragment extends SimpleFragment {

    public static final String TAG = "MainMessageFragment";
    /**
     * These children are kept as fields as well as in fragments so the count and refresh calls can
     * reach them. They stay null until initView runs, which the public methods check.
     */
    private MainMsgFragment mainMsgFragment;
    private MessageLogFragment messageLogFragment;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.sw_main_top)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    @BindView(R.id.message_viewpager)
    LazyViewPager mMessageViewpager;
    /**
     * Titles from R.array.messageTitle. Their count sets both the indicator's tab count and the
     * offscreen limit, so it has to match the two fragments.
     */
    private String[] titles;
    private List<Fragment> fragments = new ArrayList<>();
    private ZhiChiApi zhiChiApi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initView() {
        zhiChiApi = SobotMsgManager.getInstance(mContext).getZhiChiApi();
        mainMsgFragment = new MainMsgFragment();
        messageLogFragment = new MessageLogFragment();
        fragments.add(mainMsgFragment);
        fragments.add(messageLogFragment);
        titles = mContext.getResources().getStringArray(R.array.messageTitle);
        RecommendPagerAdapter pagerAdapter = new RecommendPagerAdapter(getChildFragmentManager(), titles, fragments);
        mMessageViewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the title count, which keeps both tabs within the offscreen
        // range.
        mMessageViewpager.setOffscreenPageLimit(titles.length);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setScrollPivotX(0.65f);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setTextSize(20);
                colorTransitionPagerTitleView.setPadding(3);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setSelectTypeBold(true);
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.main_text_black));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMessageViewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(getResources().getColor(R.color.main_text_black));
                return indicator;
            }
        };
        navigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(navigator);
        mMessageViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mMagicIndicator.onPageSelected(position);
                DebugLog.logTagged(TAG, "position = " + position);
                // Selecting tab 1 asks MessageLogFragment to load its first page. Tab 0 gets no
                // call.
                if (position == 1) {
                    messageLogFragment.loadFirstPage();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mMagicIndicator.onPageScrollStateChanged(state);
            }
        });
        //消息状态栏颜色处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setColorNoTranslucent(mActivity, getResources().getColor(R.color.white));
            SystemUtils.setLightStatusBar(mActivity.getWindow(), true);
        }
        // Each CallLogEvent waits 800 ms on the io scheduler, then switches to tab 1 on the main
        // thread. The emitted 1 is ignored. Both subscriptions are registered with addSubscribe.
        Disposable callLogSubscribe = RxBus.getInstance().toFlowable(CallLogEvent.class)
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCallLog((CallLogEvent) o);
                    }

                    public void handleCallLog(CallLogEvent ob) {
                        Disposable disposable = Observable.just(1).delay(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer on) throws Exception {
                                        handleDelayed(on);
                                    }

                                    public void handleDelayed(Integer on) throws Exception {
                                        // When this changes the page, the page listener above also
                                        // asks MessageLogFragment to load its first page.
                                        mMessageViewpager.setCurrentItem(1);
                                    }
                                });
                        addSubscribe(disposable);
                    }
                });
        addSubscribe(callLogSubscribe);
        // The add button is hidden when the customer's sex field is "1". If reading customerInfo
        // throws, including when it is unset, the exception is printed and the button stays
        // visible.
        try {
            if ("1".equals(MsApplication.customerInfo.sex)) {
                mIvAdd.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        // Opens SearchPrintActivity from the host activity.
        getActivity().startActivity(new Intent(getActivity(), SearchPrintActivity.class));
    }


    /**
     * Forwards the count to MainMsgFragment.updateKefuUnread. It is ignored until initView has
     * created that fragment.
     */
    public void updateMsgCount(int i) {
        if (mainMsgFragment != null) {
            mainMsgFragment.updateKefuUnread(i);
        }
    }

    /**
     * Forwards the value to updateClroomUnread on the same child fragment, with the same null
     * guard.
     */
    public void clearMsgCount(int i) {
        if (mainMsgFragment != null) {
            mainMsgFragment.updateClroomUnread(i);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DebugLog.logTagged(TAG, "hidden = " + hidden);
        // Each time the fragment becomes visible it runs three steps in order. First it sets the
        // status bar colour and light mode, both only above API 19. Then it checks the
        // notification prompt. Last it refreshes recent contacts.
        if (!hidden) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                StatusBarUtil.setColorNoTranslucent(mActivity, getResources().getColor(R.color.white));
                SystemUtils.setLightStatusBar(mActivity.getWindow(), true);
            }
            //提醒开通消息推送
            checkCertification();
            //刷新最近联系人列表
            if (mainMsgFragment != null) {
                mainMsgFragment.refreshRecentContacts();
            }
        }
    }

    /**
     * Prompts about notification permission only when customer info exists and its certification
     * field is "1". The false argument is passed through unchanged.
     */
    private void checkCertification() {
        if (MsApplication.customerInfo != null) {
            String isVerfaction = MsApplication.customerInfo.certification;
            if ("1".equals(isVerfaction)) {
                SystemUtils.promptNotificationPermission(mContext, false);
            }
        }
    }
}
