/*
 * Shows a product's introduction, which arrives as an HTML string, in a WebView with no title bar.
 * initView inflates the layout and builds a MyWebViewSetting around the WebView. refreshView hands
 * the current HTML to that helper together with two containers from the layout, then renders it.
 * onDestroy tears the WebView down, so refreshView must not run after it.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyWebViewSetting;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 商品详情中以网页显示的介绍页面
 */
public class SBRBsrmDetailAboutHolder extends BaseHolder<String> {
    private WebView webView;
    private LinearLayout linearLayout;
    private FrameLayout videoLayout;
    private MyWebViewSetting myWebViewSetting;

    public SBRBsrmDetailAboutHolder(Activity activity) {
        super(activity);
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout baseHolderContainer) {
        View view = UIUtils.inflate(R.layout.base_notitle_web);
        webView = view.findViewById(R.id.webView);
        webView.setBackgroundColor(UIUtils.getColor(R.color.bg_2));
        linearLayout = view.findViewById(R.id.linerlayout);
        videoLayout = view.findViewById(R.id.videoLayout);
        // Created once per inflated view and reused by every refreshView, so later refreshes share
        // the same WebView configuration.
        myWebViewSetting = new MyWebViewSetting(getActivity(), webView, true);
        return view;
    }

    @Override
    public void refreshView() {
        String data = getData();
        // The helper receives the same HTML plus the linear and video containers before the page
        // loads.
        myWebViewSetting.setLocOnTouch(data, linearLayout, videoLayout);
        // With a null base URL, the HTML is rendered as inline text/html in UTF-8, so relative
        // links in it have no page origin to resolve against.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    public void onDestroy() {
        // The full background alpha is put back before the WebView is released.
        webView.getBackground().setAlpha(255);
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        // Clearing the field drops the holder's reference to the destroyed view; refreshView would
        // fail on null after this point.
        webView = null;
        super.onDestroy();
    }
}
