/*
 * Shows the page named by the intent's "url" extra in a full-screen WebView with JavaScript
 * enabled.
 */
package com.cynelio.baogui.ht_activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页：显示 intent 中 "url" 指定的页面
 */
public class SixTheme_activty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        //链接在本页面中打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
