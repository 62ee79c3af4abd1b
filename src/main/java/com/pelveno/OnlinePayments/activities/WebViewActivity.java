package com.pelveno.OnlinePayments.activities;

import android.os.Bundle;
import android.webkit.WebView;

import com.pelveno.internal.internal.BaseActivity;

/**
 * Shows the terms of service page whose address comes in the "TosURL" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("TosURL"));
    }
}
