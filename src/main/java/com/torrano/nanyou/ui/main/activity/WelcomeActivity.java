/*
 * Runs the launch screen. It loads the latest stored user, hands it to the presenter, records the
 * network type, clears expired video status rows and checks a remote domain file that can restart
 * the app with a new host. The presenter picks the destination through navigateToMain or
 * navigateToLogin and drives the ad through showAd, updateCountdown and onAdFinished. Navigation
 * waits on isSkippable: while the ad may not be left, the chosen page is only stored in
 * pendingTarget, and onAdFinished starts it later. Tapping skip or returning from an ad's web page
 * also leads to onAdFinished.
 */
package com.torrano.nanyou.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.live.WelcomePresenter;
import com.torrano.nanyou.live.contract.LauncherContract;
import com.torrano.nanyou.module.bean.LauncherAdBean;
import com.torrano.nanyou.module.db.UserBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.BaseActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.mine.activity.LoginActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.widget.ScaleTransformer;
import com.torrano.nanyou.widget.convenientbanner.ConvenientBanner;
import com.torrano.nanyou.widget.convenientbanner.holder.CBViewHolderCreator;
import com.torrano.nanyou.widget.convenientbanner.holder.Holder;
import com.torrano.nanyou.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements LauncherContract.View2 {

    public static final String TAG = "WelcomeActivity";

    @BindView(R.id.layout_container)
    RelativeLayout mLayoutContainer;
    @BindView(R.id.welcome_banner)
    ConvenientBanner mWelcomeBanner;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * pendingTarget holds one of these two values, or stays 0 while no page has been chosen.
     */
    public static final int TARGET_LOGIN = 1;
    public static final int TARGET_MAIN = 2;
    /**
     * 目标页面
     */
    private int pendingTarget = 0; // 待跳转页面
    /**
     * 用户是否点击广告btn的标志，据此判断是否需要跳转
     */
    private boolean redirectedFromAd = false; // 是否是广告按钮跳转后

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Read first, so that the SDK calls below run only when no user has been stored; the user
        // is passed to the presenter even when null.
        UserBean user = GreenDaoManager.getInstance().findLatestUserBean();

        if (user == null) {
            try {
                // If this call throws, the catch prints the error, makes one further call that
                // takes this activity and then repeats the same call; an exception from those two
                // calls escapes initData.
                com.sh.sdk.shareinstall.a_2.a().a(((MsApplication) getApplication()).getInstallCallback());
            } catch (Exception e) {
                e.printStackTrace();
                com.sh.sdk.shareinstall.a_2.a().a(this);
                com.sh.sdk.shareinstall.a_2.a().a(((MsApplication) getApplication()).getInstallCallback());
            }
        }
        // 设置当前用户
        mPresenter.onUserLoaded(user);
        // 网络类型
        MsApplication.networkType = SystemUtils.getNetworkGeneration(this);
        // 清除过期的 VideoStatus
        GreenDaoManager.getInstance().deleteExpiredVideoStatus();
        // 获取远程域名配置
        requestDomain();
    }

    /**
     * 从远程配置获取域名, 与当前域名不同时保存并重启应用
     */
    private void requestDomain() {
        DebugLog.logTagged(TAG, "HOST = " + MsApplication.hostUrl);

        // The request fetches baseUrl plus system/domain.json as a raw body. The raw
        // LoadingSubscriber returned by subscribeWith is cast to the typed one for addSubscribe.
        // Only onNext is overridden, so request failures are left to LoadingSubscriber's own
        // handling.
        addSubscribe((LoadingSubscriber<ResponseBody>) MsApplication.getAppComponent()
                .getHttpRepository()
                .downloadFileV(MsApplication.baseUrl + "system/domain.json")
                .subscribeWith(new LoadingSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDomainResponse((ResponseBody)o);
                    }

                    public void handleDomainResponse(ResponseBody body) {
                        try {
                            // string() reads the whole body; any read or JSON parse error goes to
                            // the catch below and is only printed, so the current host stays in
                            // use.
                            String s = body.string();
                            DebugLog.logTagged(TAG, "string = " + s);
                            JSONObject jsonObject = new JSONObject(s);
                            // 直接从服务器获取 host url 修改
                            if (jsonObject.has("shellHttpApiPrefix")) {
                                String domain = jsonObject.getString("shellHttpApiPrefix");
                                // The formatted value is stored as testBaseUrl whether or not it
                                // differs from hostUrl.
                                String domainUrl = FormatUtils.formatUrl(domain, false);
                                MsApplication.testBaseUrl = domainUrl;
                                DebugLog.logTagged(TAG, "domainUrl = " + domainUrl);
                                DebugLog.logTagged(TAG, "isNativeUrl = " + MsApplication.getSharedPrefs().getBooleanWithDefault("isNativeUrl", false));
                                // Only a host that differs from hostUrl is saved under url_formal
                                // and followed by a restart; an equal value leaves the app
                                // running.
                                if (!MsApplication.hostUrl.equals(domainUrl)) {
                                    MsApplication.sharedPrefs.putString("url_formal", domainUrl);
                                    MsApplication.restartApp();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void navigateToMain() {
        // While the ad may not be left yet, the target is only stored, and onAdFinished starts it
        // later.
        if (mPresenter.isSkippable()) { // 广告展示完成, 才允许跳转
            startNewActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        pendingTarget = TARGET_MAIN; // 等待展示完成后跳转
    }

    @Override
    public void navigateToLogin() {
        if (mPresenter.isSkippable()) {
            startNewActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        pendingTarget = TARGET_LOGIN; // 等待展示完成后跳转
    }

    @Override
    public void showAd(LauncherAdBean adBean) {
        // The banner takes a list of pages, so the single ad is wrapped in one.
        final List<LauncherAdBean> ads = new ArrayList<>();
        ads.add(adBean);

        final ConvenientBanner banner = mWelcomeBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new LauncherAdViewHolder();
            }
        }, ads);
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LauncherAdBean model = ads.get(position);
                // 联网地址跳转
                if (1 == model.redirectStatus) {
                    // Only redirectStatus 1 reacts to a tap. The countdown stops and
                    // redirectedFromAd is set before the web page opens, so onResume on return
                    // moves on to the target page.
                    mPresenter.stopCountdown();
                    redirectedFromAd = true;
                    WebViewActivity.start(mContext, model.redirectUrl,
                            model.title, model.description, true,
                            model.imgUrl, true);
                }
            }
        });
        // 只有一项, 禁止轮播
        if (ads.size() != 1) {
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[] {R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer())
                    .startTurning(3000);
        } else {
            // With the single ad added above, ads.size() is 1, so this branch runs and the banner
            // does not turn.
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        // onResume also runs on first display, but redirectedFromAd is false then; it becomes true
        // only after an ad tap has opened the web page.
        super.onResume();
        // 返回后, 直接跳到目标页面
        if (redirectedFromAd) {
            onAdFinished();
        }
    }

    @Override
    public void updateCountdown(final int second) {
        // runOnUiThread lets the caller run this from any thread. The null checks skip the update
        // when the bound views have already been cleared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTvTime == null || mTvSkip == null) return;
                mTvSkip.setVisibility(View.VISIBLE);
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(getString(R.string.wel_time, second));
            }
        });
    }

    @Override
    public void onAdFinished() {
        // pendingTarget 0 means no page was chosen, so the default also goes to login. Each branch
        // finishes this activity, so Back does not return here.
        switch (pendingTarget) {
            case TARGET_LOGIN:
                startNewActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case TARGET_MAIN:
                startNewActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default: // 兜底
                startNewActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void showError(String errorMsg) {

    }

    @OnClick({R.id.tv_time, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only tv_skip is handled; a tap on tv_time matches no case and does nothing.
            case R.id.tv_skip:
                // 用户主动点击跳过, 直接设为 true
                mPresenter.setSkippable(true);
                // setSkippable(true) runs first, so any later navigateTo call from the presenter
                // also starts its page at once instead of storing it.
                onAdFinished();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden only when some view still has focus; the countdown is stopped
        // afterwards regardless.
        if (getCurrentFocus() != null) {
            SystemUtils.hideSoftInput(getCurrentFocus());
        }
        // 停止倒计时
        mPresenter.stopCountdown();
    }

    /**
     * Page holder for the banner. createView must run before UpdateUI, because it creates the
     * ImageView that loadImage draws into.
     */
    public class LauncherAdViewHolder implements Holder<LauncherAdBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // CENTER_CROP fills the page and trims whatever overflows, keeping the image's aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, LauncherAdBean data) {
            loadImage(context, position, data);
        }

        public void loadImage(Context context, int position, LauncherAdBean data) {
            // The image comes from data.imgUrl and fades in over whatever the view showed before.
            GlideImageLoader.loadImageWithCrossFade(context, data.imgUrl, imageView);
        }
    }

}
