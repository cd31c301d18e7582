/*
 * Shows a single web purchase page. initView fetches the pay config and builds the page URL from
 * its buyUrl plus the customer id, token and channel; loadUrl then creates the AgentWeb inside
 * mLlLayout. The page closes the screen either through its title, seen by webChromeClient, or by
 * calling H5PayJsInterface, and the header's right button opens customer chat. agentWeb stays null
 * until the config arrives, so the back-key and lifecycle hooks check it first.
 */
package com.torrano.nanyou.ui.order.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.PayConfigBean;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.just.agentweb.AgentWeb;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;


public class RechargeH5Activity extends SimpleActivity {
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Same tag string as RechargeActivity, so log lines from both screens appear under one tag.
     */
    public static final String TAG = "RechargeActivity";
    private AgentWeb agentWeb;
    private String url;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {

        mTvTitle.setText(R.string.txt_buy_flower);
        mTvRight.setText("联系客服");


        addSubscribe(cashApi.getPayConfig()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        PayConfigBean payConfigBean = (PayConfigBean) object;
                        // A null or empty token or id becomes an empty parameter rather than the
                        // text null.
                        String sAccessToken = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
                        String sCustomId = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
                        url = payConfigBean.buyUrl + "?x-access-id=" + sCustomId
                                + "&x-access-token=" + sAccessToken + "&x-ua=android"
                                + "&x-channel=" + MsApplication.originalChannel
                                + "&x-version-code=3";
                        // loadUrl reads url, so it is called only here, after the config response
                        // has set it.
                        loadUrl();

                    }
                }));

    }

    private void loadUrl() {
        // the query holds the access token, so only the part before it is logged
        LogUtils2.logDebugTagged(TAG, "url = " + url.substring(0, url.indexOf('?')));
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1, 3)// 使用默认进度条
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .interceptUnkownUrl()//拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);

        // Registers H5PayJsInterface as the script object android; both of its methods finish the
        // screen.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new H5PayJsInterface(agentWeb, this));
    }


    /**
     * Only logs; URL loading is left to the default handling.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            Log.d(TAG, "shouldOverrideUrlLoading: ..request = " + webResourceRequest);
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            LogUtils2.logTagged(TAG, "BaseWebActivity onPageStarted");
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("Info", "onProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils2.logTagged(TAG, "title = " + title);
            // A title of exactly weixin finishes after 500 ms with no install check, and since
            // nothing returns here, that title still reaches the header.
            if ("weixin".equals(title)) {
                mTvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            }
            // Titles containing the payment address string or paySuccess show a toast and finish,
            // returning before the header is set.
            if (!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")) {
                ToastUtils.showShortToast("微信支付。。");
                finish();
                return;
            }
            if (!TextUtils.isEmpty(title) && title.contains("https://wx.tenpay.com/")) {
                ToastUtils.showShortToast("微信支付。。");
                finish();
                return;
            }
            if (!TextUtils.isEmpty(title) && title.contains("paySuccess")) {

                ToastUtils.showShortToast("支付宝支付成功");
                finish();
                return;
            }

            if (mTvTitle != null) {
                mTvTitle.setText(title);
            }
        }
    };

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }


    /**
     * Only tv_right is bound here, so the switch has a single case.
     */
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Information information = createSobotInformation();
                SobotApi.startSobotChat(mActivity, information);
                break;

        }
    }

    @NonNull
    private Information createSobotInformation() {
        Information information = new Information();
        information.setAppkey(MsNativeUtils.zhiChiAppKey());
        LogUtils2.logTagged(TAG, "MsApplication.mCustomerInfoBean = " + MsApplication.customerInfo);
        LogUtils2.logTagged(TAG, "MsApplication.sCustomId = " + MsApplication.customerId);
        information.setUid(MsApplication.customerId);
        information.setUname(MsApplication.customerInfo.nickName);
        information.setRealname(MsApplication.customerInfo.nickName);
        information.setFace(ImageUrlHelper.toOssUrl200(MsApplication.customerInfo.photo));
        information.setShowSatisfaction(false);
        return information;
    }


    /****
     * 回退键事件交给 AgentWeb
     ***/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the page first; if the page consumes it, the screen stays open.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The null check covers pausing before the config response has created the page.
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The page is destroyed after the activity's own teardown.
        super.onDestroy();
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
    }


    /**
     * Exposed to script as android. Both methods finish the screen, and callAndroid also shows a
     * completion toast after requesting finish.
     */
    private class H5PayJsInterface {
        private RechargeH5Activity activity;

        public H5PayJsInterface(AgentWeb agentWeb, RechargeH5Activity rechargeActivity) {

            this.activity = rechargeActivity;
        }

        @JavascriptInterface
        public void callAndroid() {
            activity.finish();
            ToastUtils.showShortToast("支付完成");
        }

        @JavascriptInterface
        public void callAndroidFailed() {

            activity.finish();
        }

    }


}
