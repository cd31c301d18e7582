// Stand-in for AgentWeb's WebParentLayout: the WebView, its top progress bar and the main-frame error view.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

@SuppressLint("ViewConstructor")
class WebFrame extends FrameLayout {
    final WebView webView;
    private final AgentWeb.AgentBuilder b;
    private ProgressBar bar;
    private View errorView;

    @SuppressLint("SetJavaScriptEnabled")
    WebFrame(AgentWeb.AgentBuilder builder) {
        super(builder.activity);
        b = builder;
        webView = new WebView(builder.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.indicator) {
            bar = new ProgressBar(builder.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressTintList(ColorStateList.valueOf(b.indicatorColor == -1 ? 0xFF1AAD19 : b.indicatorColor));
            int h = (int) (b.indicatorHeightDp * getResources().getDisplayMetrics().density + 0.5f);
            addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, h), Gravity.TOP));
        }
        webView.setWebChromeClient(new Chrome());
        webView.setWebViewClient(new Client());
    }

    private void showError() {
        if (b.errorLayout == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(b.errorLayout, this, false);
            View click = b.errorClickId == -1 ? errorView : errorView.findViewById(b.errorClickId);
            if (click != null) click.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorView.setVisibility(GONE);
                    webView.reload();
                }
            });
            addView(errorView);
        }
        errorView.setVisibility(VISIBLE);
    }

    private class Chrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (bar != null) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
            if (b.chromeClient != null) b.chromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (b.chromeClient != null) b.chromeClient.onReceivedTitle(view, title);
        }
    }

    private class Client extends WebViewClient {
        private WebViewClient user() {
            return b.viewClient != null ? b.viewClient : new WebViewClient();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return user().shouldOverrideUrlLoading(view, request) || otherScheme(request.getUrl());
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return user().shouldOverrideUrlLoading(view, url) || otherScheme(Uri.parse(url));
        }

        /** Links that are not web pages go to an app that opens them; unknown ones are stopped when asked. */
        private boolean otherScheme(Uri uri) {
            String scheme = uri.getScheme();
            if (scheme == null || scheme.startsWith("http") || "about".equals(scheme) || "javascript".equals(scheme)
                    || "file".equals(scheme) || "data".equals(scheme)) return false;
            try {
                b.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            } catch (ActivityNotFoundException e) {
                return b.interceptUnknownUrl;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            user().onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            user().onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) showError();
            user().onReceivedError(view, request, error);
        }
    }
}
