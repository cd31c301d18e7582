/*
 * Hosts the VIP center: a server-provided web page in an AgentWeb view, plus a native dialog for
 * buying a VIP product. initData fetches the VIP config, and loadVipPage opens its rank URL with
 * the user's id, token, channel and version code appended as query parameters. It also registers
 * JsBridge, so the page can open other screens, ask for the purchase dialog or close the activity.
 * Buying runs showVipDialog to load the products into a dialog, then onItemClick to ask for
 * confirmation, then buyVip, which on success updates the button label and reloads the page.
 * Pause, resume and destroy are passed on to AgentWeb's lifecycle.
 */
package com.torrano.nanyou.ui.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.BuyVipBean;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.module.bean.VipConfigBean;
import com.torrano.nanyou.module.bean.VipProductBean;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.common.WebViewActivity;
import com.torrano.nanyou.ui.mine.adapter.VipAdapter;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.DialogUtils;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SpanUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.dialog.ChooseVipDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;

import java.util.List;

/**
 * 会员中心
 */
public class VipActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "VipActivity";
    @BindView(R.id.layout_rl)
    RelativeLayout mRlLayout;
    @BindView(R.id.tv_tobe_vip)
    TextView mTvTobeVip;
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;
    public static String currentUrl;
    private WebView webView;
    /**
     * Created in loadVipPage once the config arrives and null until then, which is why the key and
     * lifecycle handlers check it.
     */
    private AgentWeb agentWeb;
    /**
     * Full entry URL, query string included; toActivity compares the current page's host with it.
     */
    private String entryUrl;

    /**
     * Most recent product dialog; showVipDialog replaces it and buyVip dismisses it after a
     * purchase.
     */
    private ChooseVipDialog chooseVipDialog;
    private VipAdapter vipAdapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AndroidUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The disk cache is cleared here, on refresh and after a purchase, and the WebView also
        // uses LOAD_NO_CACHE, so the page is fetched anew each time.
        AgentWebConfig.clearDiskCache(context);
        addDisposable(accountService.getVipConfig()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<VipConfigBean>() {
                    @Override
                    public void onNext(VipConfigBean bean) {
                        handleConfig(bean);
                    }

                    public void handleConfig(VipConfigBean bean) {
                        // The showDialog extra opens the product dialog as soon as the page is set
                        // up; a null config loads nothing.
                        Boolean showDialog = getIntent().getBooleanExtra("showDialog",false);
                        if (bean != null) {
                            loadVipPage(showDialog,bean.vipRankUrl);
                        }
                    }
                }));
    }

    private void loadVipPage(Boolean showDialog,String url) {
        // Parameters are joined with a leading '?', so the config URL must carry no query string
        // of its own; for example, a base ending in /rank becomes
        // /rank?x-access-id=...&x-version-code=3.
        url += "?x-access-id=" + MsApplication.customerId + "&x-access-token="
                + MsApplication.token + "&x-ua=android&x-channel=" + MsApplication.originalChannel + "&x-version-code=3";
        // 只记录不带登录凭证的地址
        DebugLog.logDebugTagged(TAG, "url = " + url.substring(0, url.indexOf("?x-access-id=")));
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);
        entryUrl = url;
        // The bridge is exposed to page scripts under the name android.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new JsBridge(agentWeb, this));
        webView = agentWeb.getWebCreator().getWebView();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A vipStatus of "1" switches the button to the renewal text; a missing customer or any
        // other value shows the join text.
        if (MsApplication.customerInfo != null && "1".equals(MsApplication.customerInfo.vipStatus)) {
            mTvTobeVip.setText(getString(R.string.renewal_vip));
        }else {
            mTvTobeVip.setText(getString(R.string.tobe_vip));
        }

        if (showDialog){
            showVipDialog();
        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");

        }

    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            DebugLog.logTagged(TAG,"onReceivedTitle title = " + title );
            DebugLog.logTagged(TAG,"url =" + url );
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to AgentWeb first, so back can step through page history; only keys it does not
        // consume reach the default handling.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick(R.id.tv_tobe_vip)
    public void onViewClicked() {
        showVipDialog();
    }
    @OnClick(R.id.btn_refresh)
    public void onViewRefreshClicked() {
        AgentWebConfig.clearDiskCache(context);
        if (webView != null) {
            webView.reload();
        }
    }

    private void showVipDialog() {
        // An open dialog is dismissed before the list is requested; a new one is built from the
        // response.
        if (chooseVipDialog != null && chooseVipDialog.isShowing()){
            chooseVipDialog.dismiss();
        }
        addDisposable(accountService.getVipProductList()
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<VipProductBean>(context) {
                    @Override
                    public void onNext(VipProductBean bean) {
                        handleProducts(bean);
                    }

                    public void handleProducts(VipProductBean bean) {
                        // A null response or product list shows a data-error toast and no dialog.
                        if(bean != null && bean.vipProductList != null) {
                            vipAdapter = new VipAdapter(bean.vipProductList);
                            // Taps on a product come back to onItemClick on this activity.
                            vipAdapter.setOnItemClickListener(VipActivity.this);
                            chooseVipDialog = DialogUtils.showChooseVipDialog(context, vipAdapter);
                        } else {
                            ToastUtils.showShortToast("数据错误");
                        }
                    }
                }));
    }

    @Override
    public void onPause() {
        if(agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();

    }

    @Override
    public void onDestroy() {
        if(agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // For a product priced 30, the prompt reads 是否愿意消耗, then 30 with the coin unit, then 开通,
        // the product name with VIP, and 权益, with price and name in red and the rest in black.
        VipProductBean.VipProductListBean vipProductListBean = (VipProductBean.VipProductListBean)adapter.getItem(position);
        SpannableStringBuilder content = new SpanUtils()
                .append("是否愿意消耗")
                .setForegroundColor(this.context.getResources().getColor(R.color.main_text_black))
                .append(vipProductListBean.vipPrice + this.getString(R.string.hb_unit))
                .setForegroundColor(this.context.getResources().getColor(R.color.main_red))
                .append("开通")
                .setForegroundColor(this.context.getResources().getColor(R.color.main_text_black))
                .append(vipProductListBean.vipName + "VIP")
                .setForegroundColor(this.context.getResources().getColor(R.color.main_red))
                .append("权益")
                .setForegroundColor(this.context.getResources().getColor(R.color.main_text_black))
                .create();
        DialogUtils.showYesNoDialog(context, content,getString(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirm starts the purchase and closes the prompt; cancel only closes it.
                buyVip(vipProductListBean);
                dialogInterface.dismiss();
            }
        }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    private void buyVip(VipProductBean.VipProductListBean vipProductListBean){
        addDisposable(accountService.buyVip(vipProductListBean.id)
                .compose(RxTransformers.applyMainThreadWithAuth())
                .compose(RxTransformers.unwrapResponse())
                .subscribeWith(new LoadingSubscriber<BuyVipBean>(context) {
                    @Override
                    public void onNext(BuyVipBean result) {
                        handleBuyResult(result);
                    }

                    public void handleBuyResult(BuyVipBean result) {
                        ToastUtils.showShortToast("购买成功");
                        // Closes the product chooser opened by showVipDialog, switches the label
                        // to renewal and reloads the page without cache, so it shows the new
                        // status.
                        chooseVipDialog.dismiss();
                        mTvTobeVip.setText(VipActivity.this.getString(R.string.renewal_vip));
                        AgentWebConfig.clearDiskCache(context);
                        webView.reload();
                    }

                    @Override
                    protected void onError(ApiException error) {
                        // After the base error handling, the code and message go to
                        // SystemUtils.handleErrorCode.
                        super.onError(error);
                        SystemUtils.handleErrorCode(context, error.getCode(), error.getDisplayMessage());
                    }
                }));
    }

    private class JsBridge {
        private VipActivity activity;

        public JsBridge(AgentWeb agentWeb, VipActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void toWeb(String title, String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the url in WebViewActivity under the title supplied by the page.
                    WebViewActivity.start(activity, title, url,"",false,"",false);
                }
            });
        }

        @JavascriptInterface
        public void payForVip() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showVipDialog();
                }
            });
        }

        @JavascriptInterface
        public void toActivity(String className,String params) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page may launch screens only while the WebView is still on the same host
                    // as entryUrl; otherwise the call does nothing.
                    if (!FormatUtils.isSameHost(webView.getUrl(), entryUrl)) {
                        return;
                    }
                    try {
                        // className is resolved through FormatUtils.loadRenamedClass; an unknown
                        // name throws ClassNotFoundException, which is printed, and nothing is
                        // started.
                        Class clazz = FormatUtils.loadRenamedClass(String.valueOf(className));
                        Intent intent = new Intent(activity,clazz);
                        // params is a JSON array of key/value objects, each added as an intent
                        // extra; a null or empty string, or an empty array, adds none.
                        if (!TextUtils.isEmpty(params)){
                            List<ParamBean> paramBeans = JSONArray.parseArray(params, ParamBean.class);
                            if (paramBeans != null && paramBeans.size() > 0){
                                for (ParamBean paramBean : paramBeans){
                                    intent.putExtra(paramBean.key,paramBean.value);
                                }
                            }
                        }
                        activity.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            // Lets the page close the VIP activity.
            activity.finish();
        }

    }
}
