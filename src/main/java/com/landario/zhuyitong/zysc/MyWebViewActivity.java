/*
 * Opens the URL passed as the "link_url" intent extra in a full-screen WebView built in code.
 */
package com.landario.zhuyitong.zysc;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.util.PackageUtils;
import com.landario.zhuyitong.view.FixLollipopWebView;

public class MyWebViewActivity extends BaseActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = initData();
        initView(data);
    }

    private String initData() {
        // The launching intent must carry extras; getExtras returns null otherwise and this lookup
        // throws.
        Bundle extras = getIntent().getExtras();
        return extras.getString("link_url");
    }

    private void initView(String data) {
        WebView webView = new FixLollipopWebView(this);
        addContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        final WebSettings settings = webView.getSettings();
        // Appends an app tag and the version text from PackageUtils to the default user agent, so
        // every request from this view carries them.
        settings.setUserAgentString(settings.getUserAgentString() + "; app/zhuyitong" + PackageUtils.getVersionName2Code());
        settings.setJavaScriptEnabled(true); // 开启js
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(data);
    }
}
