/*
 * Shows a full-screen page in the platform WebView. Its address comes from the "url" extra or from
 * the pet entrance API when the extra is empty. setupWebView sets up settings, clients and the
 * "android" bridge, and then checks connectivity before the first load. The pageLoaded and
 * errorOccurred flags, written by the page client and refreshNetworkState, decide in goBack
 * whether Back goes to the page script or closes the screen.
 */
package com.torrano.nanyou.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.torrano.nanyou.R;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.module.bean.PetEntPath;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.AndroidUtils;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.ToastUtils;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.sobot.chat.utils.CommonUtils;


import java.util.List;

/**
 * 功能描述： 加载 cocos页面
 */
public class CocosWebActivity extends SimpleActivity {
    /**
     * Log tag that the chrome client passes to DebugLog for titles and URLs.
     */
    public static final String TAG = "WebViewActivity";

    /**
     * Platform web view injected by the view binder from the layout returned by getLayoutId.
     */
    @BindView(R.id.sobot_mWebView)
    WebView mWebView;

    /**
     * Error panel that replaces the web view when offline; goBack closes the screen while it is
     * visible.
     */
    @BindView(R.id.sobot_rl_net_error)
    RelativeLayout mSobotRlNetError;
    @BindView(R.id.sobot_loadProgress)
    ProgressBar mProgressBar;
    @BindView(R.id.sobot_btn_reconnect)
    Button mSobotBtnReconnect;
    @BindView(R.id.sobot_icon_nonet)
    ImageView mSobotIconNonet;
    @BindView(R.id.sobot_textReConnect)
    TextView mSobotTextReConnect;
    @BindView(R.id.sobot_txt_loading)
    TextView mSobotTxtLoading;

    /**
     * True only after a finish with no error reported since the previous finish.
     */
    private boolean pageLoaded;
    /**
     * Marks the current load as failed; onPageFinished resets it, so it blocks pageLoaded for a
     * single finish.
     */
    private boolean errorOccurred;
    /**
     * Entry address from the extra or the API; toActivity checks the current page against it.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Sets full-screen mode each time the layout id is requested.
     */
    @Override
    protected int getLayoutId() {
        AndroidUtils.setFullScreen(this);
        return R.layout.activity_cocos_and_webview;
    }


    /**
     * Without an extra, nothing is configured until the server returns a usable address.
     */
    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // The transformer delivers the response on the main thread, which the web view calls
            // in handleResponse need.
            addDisposable(apiService.getPetEntrance().compose(RxTransformers.applyMainThreadWithAuth()).subscribeWith(new LoadingSubscriber<HttpResponse<PetEntPath>>() {

                @Override
                public void onNext(HttpResponse<PetEntPath> stringHttpResponse) {
                    handleResponse(stringHttpResponse);
                }

                // Only a non-null body with a non-empty petEntranceUrl configures and loads the
                // view. Any other response leaves the screen open with the view unconfigured and
                // no network check made.
                public void handleResponse(HttpResponse<PetEntPath> value) {
                    PetEntPath data = value.getData();
                    if (data != null && !TextUtils.isEmpty(data.petEntranceUrl)) {
                        url = data.petEntranceUrl;
                        setupWebView();
                        mWebView.loadUrl(url);
                    }
                }
            }));
        } else {
            setupWebView();
            mWebView.loadUrl(url);
        }
    }

    /**
     * Call before loadUrl, so that the settings, user agent, clients and bridge apply to the first
     * request.
     */
    @SuppressLint("NewApi")
    private void setupWebView() {
        // A fixed font size and 100% text zoom stop the system font scale from resizing the page.
        mWebView.getSettings().setDefaultFontSize(16);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSavePassword(false);
        // The marker is appended directly to the existing agent string, with no separator.
        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + "hk");
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);
        //实现js调用安卓的方法
        mWebView.addJavascriptInterface(new CocosWebJsBridge(this), "android");
        // Offline here hides the view and marks an error before the caller's loadUrl runs.
        refreshNetworkState();
    }


    /**
     * Resumes the web view after the base class, if the field is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * Pauses the web view first, then the base class.
     */
    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    /**
     * Removes the view from its parent before destroy(), then runs the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {

            mWebView.removeAllViews();

            ViewGroup parent = (ViewGroup) mWebView.getParent();

            if (parent != null) {
                parent.removeView(mWebView);
            }

            mWebView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Back goes to the page's Func.doGoBack script only after a clean load with the error panel
     * hidden; otherwise the screen finishes.
     */
    @Override
    public void goBack() {
        if (pageLoaded && mSobotRlNetError.getVisibility() != View.VISIBLE) {
            mWebView.loadUrl("javascript:Func.doGoBack()");
        } else {
            finish();
        }
    }

    /**
     * Saves url under the same key that initData reads from the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString("url", url);

        super.onSaveInstanceState(outState);
    }

    /**
     * Keeps pageLoaded and errorOccurred in step with load results for goBack.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }


        // Only logs the start of each page load.
        @Override
        public void onPageStarted(WebView webView, String paramString, Bitmap paramBitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        // Example: a clean finish sets pageLoaded true; an error followed by a finish leaves it
        // false but resets errorOccurred, so the next clean finish succeeds.
        public void onPageFinished(WebView view, String paramString) {
            super.onPageFinished(view, paramString);
            if (!errorOccurred) {
                pageLoaded = true;
            }
            errorOccurred = false;
        }

        // Clears pageLoaded at once so that Back closes the screen during a failing load.
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            errorOccurred = true;
            pageLoaded = false;
        }
    };

    /**
     * Logs received titles with the current URL; neither console callback does anything beyond
     * returning default results.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView paramWebView, int paramInt) {

        }

        public void onReceivedTitle(WebView paramWebView, String paramString) {
            super.onReceivedTitle(paramWebView, paramString);
            String url = paramWebView.getUrl();
            DebugLog.logTagged(TAG, "onReceivedTitle title = " + paramString);
            DebugLog.logTagged(TAG, "url =" + url);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return false;
        }
    };

    /**
     * Re-checks connectivity so the view reappears before reload; still offline keeps the panel
     * and the error mark.
     */
    @OnClick(R.id.sobot_btn_reconnect)
    public void onClick() {
        refreshNetworkState();
        mWebView.reload();
    }


    /**
     * Exposed to page script as "android" and holds the activity used for UI work.
     */
    private class CocosWebJsBridge {
        private SkinActivity activity;

        public CocosWebJsBridge(SkinActivity act) {
            activity = act;
        }

        /**
         * Opens the address in WebViewActivity; url here is the parameter, not the field.
         */
        @JavascriptInterface
        public void toWeb(String url, String title) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebViewActivity.start(activity, url, title, "", false, "", false);
                }
            });
        }

        /**
         * Shows the text as a short toast on the UI thread.
         */
        @JavascriptInterface
        public void showToast(String str) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(str);
                }
            });
        }

        /**
         * Opens the recharge page on the UI thread.
         */
        @JavascriptInterface
        public void openRecharge() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SystemUtils.openRechargePage(activity);
                }
            });
        }

        // cls 为目标 Activity 类名，params 为 [{key, value}] 形式的 JSON 数组，逐个作为 extra 传入
        @JavascriptInterface
        public void toActivity(String cls, String params) {

            // Runs on the UI thread, where the web view's current URL may be read.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Refers to the activity's entry url; the request stops unless
                    // FormatUtils.isSameHost accepts the current page against it.
                    if (!FormatUtils.isSameHost(mWebView.getUrl(), url)) {
                        return;
                    }
                    try {
                        // An unknown class name throws ClassNotFoundException, which is printed,
                        // and nothing starts.
                        Class obj = FormatUtils.loadRenamedClass(cls);
                        Intent intent = new Intent(activity, obj);
                        if (!TextUtils.isEmpty(params)) {
                            // Example: [{"key":"a","value":"1"}] becomes the extra a=1; an empty
                            // or null list adds nothing.
                            List<ParamBean> pms = JSONArray.parseArray(params, ParamBean.class);
                            if (pms != null && pms.size() > 0) {
                                for (ParamBean s : pms) {
                                    intent.putExtra(s.key, s.value);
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

        /**
         * Closes the screen directly from the calling thread.
         */
        @JavascriptInterface
        public void finish() {
            activity.finish();
        }
    }


    /**
     * Offline sets errorOccurred and clears pageLoaded; online changes only visibility.
     */
    private void refreshNetworkState() {
        if (CommonUtils.isNetWorkConnected(getApplicationContext())) {
            mWebView.setVisibility(View.VISIBLE);
            mSobotRlNetError.setVisibility(View.GONE);
        } else {
            mWebView.setVisibility(View.GONE);
            errorOccurred = true;
            pageLoaded = false;
            mSobotRlNetError.setVisibility(View.VISIBLE);
        }

    }
}
