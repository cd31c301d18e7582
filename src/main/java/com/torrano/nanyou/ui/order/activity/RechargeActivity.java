/*
 * Shows the screen for buying through two pay channels. The layout depends on a pay config that
 * initView fetches. loadPayConfig either loads one combined web purchase page into mLlLayout or
 * calls showPayWebViews. For each channel, showPayWebViews either loads a channel web page or
 * fetches a native commodity list through loadCommodities. Tapping a channel tab switches which
 * web frame or list is visible and updates payMode, the shared field that filters the list and is
 * passed to PayUtils when an item is tapped. Pages close the screen through their title or through
 * PayJsInterface, and every AgentWeb that was created gets pause, resume and destroy, while only
 * mainWeb gets back keys.
 */
package com.torrano.nanyou.ui.order.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.PayConfigBean;
import com.torrano.nanyou.module.bean.RechargeSuccess;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.order.adapter.RechargeAdapter;
import com.torrano.nanyou.ui.order.module.CommodityListBean;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.LogUtils2;
import com.torrano.nanyou.util.MsNativeUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.pay.PayCallback;
import com.torrano.nanyou.util.pay.PayUtils;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.just.agentweb.AgentWeb;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;


import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    @BindView(R.id.rcv_recharge)
    RecyclerView mRcvRecharge;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.layout_alipay)
    LinearLayout mLayoutAlipay;
    @BindView(R.id.layout_wxpay)
    LinearLayout mLayoutWxpay;
    @BindView(R.id.ll_native_layout)
    LinearLayout mLayoutNative;
    @BindView(R.id.fl_ali_h5_layout)
    FrameLayout mFlAliH5Layout;
    @BindView(R.id.fl_wechat_h5_layout)
    FrameLayout mFlWechatH5Layout;
    /**
     * Typed reference to mActivity, set in initView and handed to PayUtils as the paying activity.
     */
    private RechargeActivity selfActivity;
    public static final String TAG = "RechargeActivity";
    private AgentWeb mainWeb;
    private AgentWeb aliPayWeb;
    private AgentWeb wxPayWeb;
    private String buyUrl;
    private String aliPayUrl;
    private String wxPayUrl;
    private List<CommodityListBean.ListEntity> commodities = new ArrayList<>();
    private RechargeAdapter rechargeAdapter;
    /**
     * Selected channel, ALIPAY_TYPE or WXPAY_TYPE; starts as ALIPAY_TYPE, changes only on tab
     * clicks, and is read both by the list filter in loadCommodities and by pay() in onItemClick.
     */
    private int payMode = ALIPAY_TYPE;
    /**
     * Kept as a field so the success callback can dismiss the dialog of the same builder; each
     * item tap replaces it.
     */
    private PayUtils.Builder paymentRequest;
    /**
     * 2 means the channel shows its H5 frame, any other value means the native list; both are set
     * only in showPayWebViews, so they stay 0 while the combined page is used.
     */
    private int aliPayMode;
    private int wxPayMode;
    public static final int WXPAY_TYPE = 2;
    public static final int ALIPAY_TYPE = 1;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        // mActivity must be this activity, otherwise the cast throws.
        selfActivity = (RechargeActivity) mActivity;
        mTvTitle.setText(R.string.txt_buy_flower);

        // The request is asynchronous, while the adapter below is created synchronously, so the
        // adapter exists before any commodity response can call setNewData on it.
        addSubscribe(cashApi.getPayConfig()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber() {

                    @Override
                    public void onNext(Object object) {
                        PayConfigBean payConfigBean = (PayConfigBean) object;
                        loadPayConfig(payConfigBean);

                    }
                }));

        mRcvRecharge.setLayoutManager(new LinearLayoutManager(this));
        rechargeAdapter = new RechargeAdapter(commodities);
        mRcvRecharge.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(this);
        mTvRight.setText("联系客服");
    }

    private void loadPayConfig(PayConfigBean payConfigBean) {
        // isClosePayError reads as false when the preference was never written.
        boolean isClosePayError = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isClosePayError", false);
        // only when both channels are set to 2 or 3 is the single buy page shown
        if (!((payConfigBean.aliPaySwitchType == 3 || payConfigBean.aliPaySwitchType == 2) && (payConfigBean.wxPaySwitchType == 3 || payConfigBean.wxPaySwitchType == 2))) {
            // Example: ali type 1 with wx type 3 fails the test above and takes the per-channel
            // layout with isClose false.
            showPayWebViews(payConfigBean, false);
            return;
        }
        // Reached only with both types in {2,3}; ali 3 and wx 2 with the flag set take the
        // per-channel layout with isClose true, while 3 and 3 always fall through to the combined
        // page.
        if (isClosePayError && (payConfigBean.aliPaySwitchType == 2 || payConfigBean.wxPaySwitchType == 2)) {
            showPayWebViews(payConfigBean, true);
            return;
        }
        // The combined page replaces the channel tabs, so the native layout is hidden and
        // aliPayMode and wxPayMode keep their default 0.
        mLayoutNative.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for null, so a missing token or id becomes an empty parameter
        // instead of the text null.
        String sAccessToken = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
        String sCustomId = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
        buyUrl = payConfigBean.buyUrl + "?x-access-id=" + sCustomId
                + "&x-access-token=" + sAccessToken + "&x-ua=android"
                + "&x-channel=" + MsApplication.originalChannel
                + "&x-version-code=3&x-package=com.torrano.southpomelo";
        // the query holds the access token, so only the base url is logged
        LogUtils2.logDebugTagged(TAG, "url = " + payConfigBean.buyUrl);
        // The page is built inside mLlLayout with strict security, an error layout for main-frame
        // failures, and the shared clients, so its title changes reach webChromeClient.
        mainWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1, 3)// 使用默认进度条
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .interceptUnkownUrl()//拦截找不到相关页面的Url
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(buyUrl);

        // Exposes PayJsInterface to page script under the name android; both of its calls close
        // this screen.
        mainWeb.getJsInterfaceHolder().addJavaObject("android", new PayJsInterface(mainWeb, this));
    }

    private void showPayWebViews(PayConfigBean payConfigBean, boolean isClose) {
        // Shows the channel tabs; the ali frame or ali list appears under them first because
        // payMode starts as ALIPAY_TYPE.
        mLayoutNative.setVisibility(View.VISIBLE);
        // 2: pay through the H5 page, 1: native commodity list
        wxPayMode = 2;
        // aliPayMode becomes 2 for type 3, 1 when isClose is set, and otherwise the raw type; e.g.
        // type 2 gives 2 with isClose false and 1 with isClose true.
        if (payConfigBean.aliPaySwitchType == 3) {
            aliPayMode = 2;
        } else {
            aliPayMode = isClose ? 1 : payConfigBean.aliPaySwitchType;
        }

        // Any value other than 2, such as 0 or 1, falls through to the native ali list.
        if (aliPayMode == 2) {
            String sAccessToken = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
            String sCustomId = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
            aliPayUrl = payConfigBean.aliPayBugUrl + "?x-access-id=" + sCustomId
                    + "&x-access-token=" + sAccessToken + "&x-ua=android"
                    + "&x-channel=" + MsApplication.originalChannel
                    + "&x-version-code=3&x-package=com.torrano.southpomelo";
            // the query holds the access token, so only the base url is logged
            LogUtils2.logDebugTagged(TAG, "url = " + payConfigBean.aliPayBugUrl);
            aliPayWeb = AgentWeb.with(this)
                    .setAgentWebParent(mFlAliH5Layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                    .useDefaultIndicator(-1, 3)// 使用默认进度条
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .interceptUnkownUrl()//拦截找不到相关页面的Url
                    .createAgentWeb()//创建AgentWeb
                    .ready()
                    .go(aliPayUrl);

            aliPayWeb.getJsInterfaceHolder().addJavaObject("android", new PayJsInterface(aliPayWeb, this));
            // The ali frame starts visible because ali is the initially selected tab.
            mFlAliH5Layout.setVisibility(View.VISIBLE);
        } else {
            // Runs while payMode is still ALIPAY_TYPE, so the filter in loadCommodities keeps ali
            // items.
            loadCommodities(ALIPAY_TYPE);
        }
        // wxPayMode was set to 2 just above, so the wx page is built here every time this method
        // runs.
        if (wxPayMode == 2) {
            String sAccessToken = TextUtils.isEmpty(MsApplication.token) ? "" : MsApplication.token;
            String sCustomId = TextUtils.isEmpty(MsApplication.customerId) ? "" : MsApplication.customerId;
            wxPayUrl = payConfigBean.wxPayBuyUrl + "?x-access-id=" + sCustomId
                    + "&x-access-token=" + sAccessToken + "&x-ua=android"
                    + "&x-channel=" + MsApplication.originalChannel
                    + "&x-version-code=3&x-package=com.torrano.southpomelo";
            // the query holds the access token, so only the base url is logged
            LogUtils2.logDebugTagged(TAG, "url = " + payConfigBean.wxPayBuyUrl);
            wxPayWeb = AgentWeb.with(this)
                    .setAgentWebParent(mFlWechatH5Layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                    .useDefaultIndicator(-1, 3)// 使用默认进度条
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .interceptUnkownUrl()//拦截找不到相关页面的Url
                    .createAgentWeb()//创建AgentWeb
                    .ready()
                    .go(wxPayUrl);

            wxPayWeb.getJsInterfaceHolder().addJavaObject("android", new PayJsInterface(wxPayWeb, this));
            // Loaded but hidden; the wx tab click shows it and hides the ali frame and the list.
            mFlWechatH5Layout.setVisibility(View.GONE);
        }

    }

    /**
     * The argument picks which list the server returns, while the filter below compares against
     * the payMode field as it stands when the response arrives.
     */
    private void loadCommodities(int payMode) {

        addSubscribe(cashApi.getCommodityList(payMode)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber(mActivity) {

                    @Override
                    public void onNext(Object object) {
                        CommodityListBean commodityListBean = (CommodityListBean) object;
                        // The shared list is cleared before the null check, so each response drops
                        // the previous items, and the adapter is told even when no list came.
                        commodities.clear();
                        if (commodityListBean.list != null) {
                            for (int i = 0; i < commodityListBean.list.size(); i++) {
                                CommodityListBean.ListEntity listEntity = commodityListBean.list.get(i);

                                // filter by the currently selected pay mode
                                if (listEntity.payMode == RechargeActivity.this.payMode) {
                                    commodities.add(listEntity);
                                }

                            }
                        }
                        // onItemClick reads commodities by the clicked position, so the adapter
                        // must be given this same filtered list for rows and indexes to line up.
                        rechargeAdapter.setNewData(commodities);
                    }
                }));
    }

    /**
     * Shared by all three pages; it only logs and leaves URL loading to the default handling.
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
    /**
     * Shared by all three pages, so a title change in any of them can end the screen or replace
     * the header text.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("Info", "onProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils2.logTagged(TAG, "title = " + title);
            // A title of exactly weixin waits 500 ms, then finishes at once if SystemUtils reports
            // WeChat installed, or first shows a dialog whose OK button finishes. Nothing returns
            // here, so that title still reaches the header text below.
            if ("weixin".equals(title)) {
                // 此处将之延时一下再finish
                mTvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!SystemUtils.isWeChatInstalled(mActivity)) {
                            DialogUtils.showPositiveDialog(mActivity, "你的手机可能没有安装微信，导致支付失败!", getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        } else {
                            finish();
                        }
                    }
                }, 500);
            }
            // Titles containing the payment address string show a toast and finish immediately.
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
            // A title containing paySuccess likewise shows a toast and finishes; each of these
            // checks returns, so the header never shows such a title.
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

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        // i is the adapter position and is used directly as an index into commodities.
        LogUtils2.logTagged(TAG, "mList.get(position) = " + commodities.get(i));

        // The commodity id, cast to long, becomes the order id, and its price, turned into a
        // string, goes in as the order number. The builder is stored in paymentRequest before
        // pay() runs, so onSuccess can dismiss its dialog.
        paymentRequest = new PayUtils.Builder()
                .setActivity(selfActivity)
                .setApi(cashApi)
                .setOrderId((long) commodities.get(i).id)
                .setOrderNo(commodities.get(i).price + "")
                .setCallback(new PayCallback() {
                    @Override
                    public void onSuccess() {
                        // Posts RechargeSuccess on RxBus so any subscriber to it is notified, then
                        // dismisses the payment dialog and closes the screen.
                        ToastUtils.showShortToast("支付成功");
                        RxBus.getInstance().post(new RechargeSuccess());
                        paymentRequest.dismissDialog();
                        finish();
                    }

                    @Override
                    public void onFailure(String s) {
                        // The failure string 6001 gets its own toast and returns; any other
                        // string, null included, is appended to the error toast.
                        if ("6001".equals(s)) {
                            ToastUtils.showShortToast("取消支付");
                            return;
                        }
                        ToastUtils.showShortToast("支付失败,错误码为:"+s);
                    }
                });

        // Uses the selected tab's channel, which is the same channel the visible list was filtered
        // by.
        paymentRequest.pay(payMode);


    }


    @OnClick({R.id.layout_alipay, R.id.layout_wxpay,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Opens the Sobot chat with the current customer's details.
                Information information = createSobotInformation();
                SobotApi.startSobotChat(mActivity, information);
                break;
            case R.id.layout_alipay:
                // Each tab click first swaps the highlight backgrounds of the two tabs.
                mLayoutWxpay.setBackgroundColor(getResources().getColor(R.color.main_bg));
                mLayoutAlipay.setBackgroundResource(R.drawable.sp_pay_bg);
                // In H5 mode the click only swaps the visible frames; in list mode the list is
                // reloaded only when the channel actually changes, so tapping the selected tab
                // again changes nothing beyond the highlight.
                if (aliPayMode == 2) {
                    mFlAliH5Layout.setVisibility(View.VISIBLE);
                    mFlWechatH5Layout.setVisibility(View.GONE);
                    mRcvRecharge.setVisibility(View.GONE);
                    payMode = ALIPAY_TYPE;

                } else if (payMode != ALIPAY_TYPE) {
                    mFlWechatH5Layout.setVisibility(View.GONE);
                    mFlAliH5Layout.setVisibility(View.GONE);
                    mRcvRecharge.setVisibility(View.VISIBLE);
                    payMode = ALIPAY_TYPE;
                    loadCommodities(payMode);
                }
                break;
            case R.id.layout_wxpay:
                mLayoutAlipay.setBackgroundColor(getResources().getColor(R.color.main_bg));
                mLayoutWxpay.setBackgroundResource(R.drawable.sp_pay_wx_bg);
                // Mirrors the ali case; the else branch can run only while wxPayMode is still 0.
                if (wxPayMode == 2) {
                    mFlWechatH5Layout.setVisibility(View.VISIBLE);
                    mFlAliH5Layout.setVisibility(View.GONE);
                    mRcvRecharge.setVisibility(View.GONE);
                    payMode = WXPAY_TYPE;
                } else if (payMode != WXPAY_TYPE) {
                    mFlWechatH5Layout.setVisibility(View.GONE);
                    mFlAliH5Layout.setVisibility(View.GONE);
                    mRcvRecharge.setVisibility(View.VISIBLE);
                    payMode = WXPAY_TYPE;
                    loadCommodities(payMode);
                }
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
        // Only mainWeb gets the key, so on the per-channel layout back goes straight to the
        // default handling.
        if (mainWeb !=null &&mainWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Which pages exist depends on the config, so each one is paused only if it was created,
        // and always before the activity itself.
        if (mainWeb !=null)
        mainWeb.getWebLifeCycle().onPause();
        if (aliPayWeb !=null)
        aliPayWeb.getWebLifeCycle().onPause();
        if (wxPayWeb !=null)
        wxPayWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        if (mainWeb !=null)
        mainWeb.getWebLifeCycle().onResume();
        if (aliPayWeb !=null)
        aliPayWeb.getWebLifeCycle().onResume();
        if (wxPayWeb !=null)
        wxPayWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The activity's own teardown runs first, then each page that was created is destroyed.
        super.onDestroy();
        if (mainWeb !=null)
        mainWeb.getWebLifeCycle().onDestroy();
        if (aliPayWeb !=null)
            aliPayWeb.getWebLifeCycle().onDestroy();
        if (wxPayWeb !=null)
            wxPayWeb.getWebLifeCycle().onDestroy();

    }
    /**
     * Holds the activity so page script can close it. Both methods finish the screen whatever the
     * outcome, and the WebView calls such script methods on its bridge thread, not the main
     * thread.
     */
    private class PayJsInterface {
        private RechargeActivity activity;

        public PayJsInterface(AgentWeb agentWeb, RechargeActivity rechargeActivity) {

            this.activity = rechargeActivity;
        }

        @JavascriptInterface
        public void callAndroid() {
            LogUtils2.logTagged(TAG, "callAndroid");
            activity.finish();
        }

        @JavascriptInterface
        public void callAndroidFailed() {

            activity.finish();
        }


    }

}
