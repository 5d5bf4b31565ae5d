package com.landario.zhuyitong.base.newinterface;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.RequestParams;

/**
 * 每个页面 activity 提供给它的 fragment、holder 和工具类的：请求、登录的用户、缓存的位置和保存状态的 bundle。
 */
public interface BaseNeedInterface extends BaseNeedKtInterface {

    void getHttp(String Url, RequestParams params, AsyncHttpInterface callback);

    void getHttp(String Url, RequestParams params, String onOtherTag, AsyncHttpInterface callback);

    void getHttp(String Url, RequestParams params, String tag, AsyncHttpInterface callback, Object... Objs);

    void postHttp(String Url, RequestParams params, AsyncHttpInterface callback);

    void postHttp(String Url, RequestParams params, String onOtherTag, AsyncHttpInterface callback);

    void postHttp(String Url, RequestParams params, String onOtherTag, View pullToRefreshView,
                  AsyncHttpInterface callback);

    /** 下拉刷新头部顶上图片的高度 */
    int getPullImageHeight();

    Bundle getBundle();

    void setBundle(Bundle bundle);

    void onRestoreAll(Bundle savedInstanceState);

    void saveAll(Bundle outState);

    String getUserId_2();

    /** 缓存的位置，"省 市 县" */
    String getLocation();
}
