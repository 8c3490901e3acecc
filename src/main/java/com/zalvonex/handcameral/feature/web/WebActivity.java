package com.zalvonex.handcameral.feature.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvonex.baselibrary.uiframwork.base.activity.BaseToolbarActivity;
import com.zalvonex.handcameral.R;

/**
 * Shows a web page: the "web_title" extra in the toolbar and the "web_url" page below it.
 */
@Route(path = "/feature/web")
public class WebActivity extends BaseToolbarActivity {

    WebView mWebView;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        getToolbarHelper().setTitle(getIntent().getStringExtra("web_title"));

        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view instead of a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void dealClickAction(View view) {

    }
}
