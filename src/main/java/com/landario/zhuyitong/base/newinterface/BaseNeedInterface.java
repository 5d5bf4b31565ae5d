package com.landario.zhuyitong.base.newinterface;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.RequestParams;

/**
 * What every page activity offers to its fragments, holders and helpers: requests, the signed-in
 * user, the cached location and the saved-state bundle.
 */
public interface BaseNeedInterface extends BaseNeedKtInterface {

    void getHttp(String Url, RequestParams params, AsyncHttpInterface callback);

    void getHttp(String Url, RequestParams params, String onOtherTag, AsyncHttpInterface callback);

    void getHttp(String Url, RequestParams params, String tag, AsyncHttpInterface callback, Object... Objs);

    void postHttp(String Url, RequestParams params, AsyncHttpInterface callback);

    void postHttp(String Url, RequestParams params, String onOtherTag, AsyncHttpInterface callback);

    void postHttp(String Url, RequestParams params, String onOtherTag, View pullToRefreshView,
                  AsyncHttpInterface callback);

    /** Height of the image at the top of the pull-to-refresh header. */
    int getPullImageHeight();

    Bundle getBundle();

    void setBundle(Bundle bundle);

    void onRestoreAll(Bundle savedInstanceState);

    void saveAll(Bundle outState);

    String getUserId_2();

    /** The cached location, "province city county". */
    String getLocation();
}
