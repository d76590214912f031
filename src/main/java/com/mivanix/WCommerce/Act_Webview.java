/*
 * Opens a WebView with JavaScript on and loads the URL from the EXTRA_URL string extra. The plain
 * WebViewClient makes links that are tapped load inside this view instead of going to a browser.
 */
package com.mivanix.WCommerce;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivanix.aftab8.R;

/**
 * Shows one web page of the store, given by EXTRA_URL.
 */
public class Act_Webview extends AppCompatActivity {

    /**
     * PayClickListener puts the order's payment URL under this key.
     */
    public static final String EXTRA_URL = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
