/*
 * A full-screen page that shows a web address and a title handed to it by another screen.
 * Companion.start puts the title and url into a Bundle under the keys "title" and "url", and
 * initData later reads them back under those same keys. initView finds the title bar, the status
 * view and the WebView, then sets up the WebView. initData then sets the title and loads the page.
 * initData uses fields that initView assigns, so initView has to run first.
 */
package com.lormevan.lib_base.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iwantu.xx.app.R;
import com.lormevan.lib_base.weight.CustomTitleBar;
import com.lormevan.lib_base.weight.StatusView;

import com.gyf.immersionbar.ImmersionBar;

import app.main.BaseActivity;
import app.main.BaseWebViewClient;

public final class BaseWebViewActivity extends BaseActivity {

    public static final Companion Companion = new Companion();
    public CustomTitleBar titleBar;
    public StatusView statusView;
    public WebView webView;

    @Override
    public final void initData() {
        // If the extra is missing, getStringExtra returns null, so url can be null here.
        final String url = getIntent().getStringExtra("url");
        final String title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
        // When no url was passed, nothing is loaded and the WebView stays empty.
        if (null != url)
            webView.loadUrl(url);
    }

    @Override
    public final void initStatusBar() {
        // Every option below is set on the same bar object, and none of them takes effect until
        // init() is called at the end.
        final ImmersionBar immersionBar = ImmersionBar.with(this);
        // Passing false keeps the status bar icons light so they show against the black bar
        // colour.
        immersionBar.statusBarDarkFont(false);
        immersionBar.statusBarColor(R.color.black);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void initView() {
        titleBar = findViewById(R.id.title_bar_web_activity);
        statusView = findViewById(R.id.status_web_activity);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // With a wide viewport plus overview mode, a page is zoomed out to fit the screen width.
        // The zoom controls are switched off, so they never appear.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new BaseWebViewClient(this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_webview;
    }

    public static final class Companion {
        /**
         * The extras are bundled under "title" and "url", which are the exact keys initData reads
         * back.
         */
        public final void start(String title, String url, Context context) {
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
