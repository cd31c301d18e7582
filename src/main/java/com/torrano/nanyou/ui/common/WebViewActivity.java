/*
 * Shows a page in an AgentWeb-hosted web view under a title bar with a back button and an optional
 * share button. start builds the Intent whose extras initData reads. initData may add login query
 * parameters to the URL, sets the bar, loads the page and registers a script bridge. The page
 * title later reported by the chrome client may replace the bar's title, depending on
 * isForceTitle. The bridge lets page scripts open another web page, open an app screen with
 * extras, or close this one. Key and lifecycle events go to AgentWeb, which these methods assume
 * initData has already created.
 */
package com.torrano.nanyou.ui.common;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.module.bean.ParamBean;
import com.torrano.nanyou.ui.base.SimpleActivity;
import com.torrano.nanyou.ui.base.SkinActivity;
import com.torrano.nanyou.util.DebugLog;
import com.torrano.nanyou.util.FormatUtils;
import com.torrano.nanyou.util.ShareUtils;
import com.just.agentweb.AgentWeb;

import java.util.List;

public class WebViewActivity extends SimpleActivity {
    public static final String TAG = "WebViewActivity";
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_layout)
    LinearLayout mLayout;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;

    private String url;
    private String title;
    private String content;
    /**
     * When true, a title passed in the Intent is kept over the page's own title.
     */
    private boolean isForceTitle;
    private String imgUrl;

    /**
     * Created in initData. onKeyDown, the lifecycle overrides and the bridge all dereference it.
     */
    AgentWeb agentWeb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        DebugLog.logDebugTagged(TAG, "url = "+url);

        try {
            String isNeedParams = getIntent().getStringExtra("isNeedParams");
            // Only the exact string "true" adds the parameters. The separator depends on an
            // existing query: "/page" gets "?x-access-id=…", while "/page?a=1" gets
            // "&x-access-id=…". A null url here throws inside the try, and the catch then leaves
            // the title and the other extras unread.
            if (!TextUtils.isEmpty(isNeedParams)) {
                if (isNeedParams.equals("true")) {
                    url = url + (url.contains("?") ? "&" : "?") + "x-access-id=" + MsApplication.customerId + "&x-access-token=" + MsApplication.token + "&x-ua=android" + "&x-channel=" + MsApplication.originalChannel + "&x-version-code=3";
                }
            }

            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            isForceTitle = getIntent().getBooleanExtra("isForceTitle", false);
            imgUrl = getIntent().getStringExtra("imgUrl");

            DebugLog.logTagged(TAG, "title = " + title);

            // needShare only reveals the share icon; onViewClicked does the actual sharing.
            boolean needShare = getIntent().getBooleanExtra("needShare", false);
            if (FormatUtils.isNotBlank(title)) {
                mTvTitle.setText(title);
            }
            if (needShare) {
                mIvTitleRight.setVisibility(View.VISIBLE);
                mIvTitleRight.setImageResource(R.drawable.ic_black_share);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mounts the web view inside mLayout at full size, with AgentWeb's progress indicator and
        // the two clients below, then starts loading url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(url);

        agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true);
        // Page scripts reach WebJsInterface as the global object android, for example
        // android.finish().
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new WebJsInterface(agentWeb, this));

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb sees the key first, so the web view can consume a back press before the
        // activity's own handling runs.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Defers to the default, so links keep loading inside this view.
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
            DebugLog.logTagged(TAG, "onReceivedTitle title = " + title);
            DebugLog.logTagged(TAG, "url =" + url);
            // Example: the title extra is "Help" and the page title is "FAQ". If forced, the bar
            // keeps "Help"; if not forced, it switches to "FAQ". An empty page title leaves a
            // non-forced title unchanged.
            if (isForceTitle) {
                // A forced title is only replaced by the page title when none was given
                if (TextUtils.isEmpty(WebViewActivity.this.title)) {
                    WebViewActivity.this.title = title;
                    mTvTitle.setText(title);
                }
            } else {
                if (!TextUtils.isEmpty(title)) {
                    WebViewActivity.this.title = title;
                    mTvTitle.setText(title);
                }
            }
        }
    };

    // Exposed to page scripts under the name "android"
    private class WebJsInterface {
        /**
         * Bridge calls arrive off the main thread, so toWeb and toActivity post their work to this
         * activity's UI thread.
         */
        private SkinActivity activity;
        public WebJsInterface(AgentWeb agentWeb, SkinActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void toWeb(final String url, final String title) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Opens the address in a fresh WebViewActivity with empty content, no share
                    // icon, an empty image and an unforced title.
                    start(activity, url, title, "", false, "", false);
                }
            });
        }
        @JavascriptInterface
        public void toActivity(final String className, final String params) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a page of the app's own server may open a screen; the page this view was opened
                    // with is no proof, since toWeb opens any address in a new one.
                    if (!FormatUtils.isSameHost(agentWeb.getWebCreator().getWebView().getUrl(), MsApplication.baseUrl)) {
                        return;
                    }
                    try {
                        // The class is resolved through FormatUtils.loadRenamedClass. An unknown
                        // name ends in ClassNotFoundException, which is printed, and no screen
                        // opens.
                        Class clazz = FormatUtils.loadRenamedClass(className+"");
                        Intent intent = new Intent(activity, clazz);
                        // 将字符串转换为对象
                        if (!TextUtils.isEmpty(params)) {
                            // params must be a JSON array of ParamBean objects, and each key/value
                            // pair becomes an extra. A repeated key keeps its last value, and an
                            // empty array adds nothing.
                            List<ParamBean> paramBeans = JSONArray.parseArray(params, ParamBean.class);
                            if (paramBeans != null && paramBeans.size() > 0) {
                                for (ParamBean paramBean: paramBeans) {
                                    intent.putExtra(paramBean.key, paramBean.value);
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
            // Lets the page close the screen that hosts it.
            activity.finish();
        }

    }

    public static void start(Context context, final String url, final String title, final String content,
                             final boolean needShare, final String imgUrl, final boolean isForceTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("needShare", needShare);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("isForceTitle", isForceTitle);
        context.startActivity(intent);
    }
    /**
     * Shorter form. The extras it omits read as false or null in initData, so there is no share
     * icon and no forced title.
     */
    public static void start(Context context, final String url, final String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_return)
    public void onClick() {
        finish();
    }

    @Override
    public void onPause() {
        // Pauses and resumes the web view together with the activity.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @OnClick(R.id.iv_title_right)
    public void onViewClicked() {
        ShareUtils shareUtils;
        // Both branches build the same ShareUtils, with content falling back to title: content ""
        // and title "News" share "News" as the text. Without a token the dialog is shown for url
        // directly; with one, requestShareUrl is called instead.
        if (TextUtils.isEmpty(MsApplication.token)) {
            shareUtils = new ShareUtils(mContext, url, imgUrl, title, TextUtils.isEmpty(content) ? title : content, false, false);
            shareUtils.showDialogForUrl(url);
        } else {
            shareUtils = new ShareUtils(mContext, url, imgUrl, title, TextUtils.isEmpty(content) ? title : content, false, false);
            shareUtils.requestShareUrl();
        }
    }
}
