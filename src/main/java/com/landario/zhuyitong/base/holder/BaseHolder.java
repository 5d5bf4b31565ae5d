/*
 * Base for view holders that inflate a root view, bind one data item and send HTTP requests on the
 * hosting activity's behalf. The constructor resolves an activity, gets an AppHttpHelper, calls
 * initView and tags the root view with the holder. setData then stores the item and calls
 * refreshView. The getHttp and postHttp overloads send requests through the helper's default
 * client, using a response handler that ends any header or footer refresh recorded in isRe on both
 * success and failure. The paging state in new_page and new_total is shared by the refresh methods
 * and isLasePage.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.renromex.lib.view.exposureview.ExposureLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.KwtjListener;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.LoadingDialog;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.landario.zhuyitong.view.MyDialogView;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.Date;

import kotlin.jvm.functions.Function0;

public abstract class BaseHolder<Data> {
    public boolean enableHideNoFragmentParent = true;
    /**
     * Pending pull-to-refresh kind: "head" after a header refresh, "foot" after a footer load, ""
     * when none. isRe(PullToRefreshView) reads it to choose which animation to end and then clears
     * it.
     */
    protected String isRe = "";
    protected int position;
    /**
     * Page to load, starting at 1. A header refresh resets it to 1, and a footer refresh advances
     * it only while it stays within new_total.
     */
    public int new_page = 1;
    /**
     * Upper bound for paging. While it keeps its default 0, isLasePage and onFooterRefresh treat
     * every further page as past the end, since 2 > 0.
     */
    public int new_total;
    public Activity activity;
    public LoadingDialog dialog;
    /**
     * The response handler reads this field to end refresh animations. If it stays null, isRe does
     * nothing and keeps the pending kind.
     */
    public PullToRefreshView mPullToRefreshView;
    protected View mRootView;
    private Object something;
    private KwtjListener kwtjListener;
    private Data mData;
    private AsyncHttpClient asyncHttpClient;
    public AppHttpHelper appHttpHelper;

    public AppHttpHelper getAppHttpHelper() {
        return appHttpHelper;
    }

    public Activity getActivity() {
        return activity;
    }

    public BaseHolder() {
        this(null, null);
    }

    public BaseHolder(Activity activity) {
        this(activity, null);
    }

    /**
     * Hides the root view's parent when bool is true and shows it when false. This happens only if
     * a parent exists and it is a FrameLayout or enableHideNoFragmentParent is set. Returns bool
     * unchanged so the result can be used directly.
     */
    public Boolean hideParentView(Boolean bool) {
        if (getRootView().getParent() != null && (getRootView().getParent() instanceof FrameLayout || enableHideNoFragmentParent)) {
            ((View) getRootView().getParent()).setVisibility(bool ? View.GONE : View.VISIBLE);
        }
        return bool;
    }

    /**
     * A null activity is replaced by the foreground activity. If that is also null, the
     * constructor returns before initView, leaving the root view and appHttpHelper null. A
     * BaseNoScrollActivity lends its own helper; any other activity gets one from
     * AppHttpHelper.Companion.getInstance. initView and setKw run inside this constructor, so in a
     * subclass they run before that subclass's field initializers and constructor body.
     */
    public BaseHolder(Activity activity, FrameLayout parent) {
        this.activity = activity;
        if (activity == null) {
            this.activity = AppInstance.getForegroundActivity();
        }
        if (this.activity instanceof BaseNoScrollActivity) {
            appHttpHelper = ((BaseNoScrollActivity) this.activity).getAppHttpHelper();
        } else if (this.activity != null) {
            appHttpHelper = AppHttpHelper.Companion.getInstance(this.activity);
        } else {
            return;
        }
        mRootView = initView(parent);
        if (mRootView != null) {
            // Tagging the root view with its holder lets code that has only the view reach this
            // holder through getTag.
            mRootView.setTag(this);
        }
        setKw();
    }

    public KwtjListener getKwtjListener() {
        return kwtjListener;
    }

    public void setKwtjListener(KwtjListener kwtjListener) {
        this.kwtjListener = kwtjListener;
    }

    public BaseHolder(Fragment fragment) {
        this(fragment.getActivity());
    }

    /**
     * The data is stored before refreshView runs because subclasses read it through getData. When
     * the root view's direct parent is an ExposureLayout, that layout's exposure callback is set
     * to call exposureTj.
     */
    public void setData(Data data) {
        mData = data;
        if (mRootView != null && mRootView.getParent() != null && mRootView.getParent() instanceof ExposureLayout) {
            ((ExposureLayout) mRootView.getParent()).setExposureCallback(new Function0<Boolean>() {
                @Override
                public Boolean invoke() {
                    return exposureTj();
                }
            });
        }
        refreshView();
    }

    /**
     * Value returned to the ExposureLayout callback; subclasses may override it.
     */
    public Boolean exposureTj() {
        return true;
    }

    public Data getData() {
        return mData;
    }

    public View getRootView() {
        return mRootView;
    }

    public abstract View initView(FrameLayout frameLayout);

    public abstract void refreshView();

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setDialog(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Lazily borrows the activity's dialog when none was set and the activity is a
     * BaseNoScrollActivity; otherwise it can return null.
     */
    public LoadingDialog getDialog() {
        if (dialog == null) {
            if (activity instanceof BaseNoScrollActivity) {
                dialog = ((BaseNoScrollActivity) activity).getDialog();
            }
        }
        return dialog;
    }

    /**
     * The null key makes this resolve to the four-argument String-key overload, the only
     * non-varargs match, so the url becomes the key.
     */
    public void getHttp(String url, RequestParams params, AsyncHttpInterface ahi) {
        getHttp(url, params, null, ahi);
    }

    /**
     * Passes the extra objects through to the response handler with the url as key. A null url
     * sends nothing, and null params send the request without a parameter set.
     */
    public void getHttp(String url, RequestParams params, AsyncHttpInterface ahi, Object... obj) {
        if (url == null) {
            return;
        }
        // The client is fetched from the helper again on every call, so the field holds whichever
        // client served the latest request.
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        if (params == null) {
            System.out.println(url);
            asyncHttpClient.get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(ahi, url, obj), null);
        } else {
            System.out.println(url + "&" + params);
            asyncHttpClient.get(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, url, obj), null);
        }
    }

    /**
     * When UIUtils.isEmpty reports hamKey empty, the url is used as the handler key instead.
     */
    public void getHttp(String url, RequestParams params, String hamKey, AsyncHttpInterface ahi) {
        if (url == null) {
            return;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        if (params == null) {
            System.out.println(url);
            asyncHttpClient.get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(ahi, hamKey), null);
        } else {
            System.out.println(url + "&" + params);
            asyncHttpClient.get(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, hamKey), null);
        }
    }

    /**
     * Same as the keyed GET, except that the handler also receives loadView.
     */
    public void getHttp(String url, RequestParams params, String hamKey, View loadView, AsyncHttpInterface ahi) {
        if (url == null) {
            return;
        }
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        if (params == null) {
            System.out.println(url);
            asyncHttpClient.get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(ahi, loadView, hamKey), null);
        } else {
            System.out.println(url + "&" + params);
            asyncHttpClient.get(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, loadView, hamKey), null);
        }
    }

    /**
     * The handler receives the key, loadView and the extra objects together.
     */
    public void getHttp(String url, RequestParams params, String hamKey, View loadView, AsyncHttpInterface ahi, Object... obj) {
        if (url == null) {
            return;
        }
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        if (params == null) {
            System.out.println(url);
            asyncHttpClient.get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(ahi, hamKey, loadView, obj), null);
        } else {
            System.out.println(url + "&" + params);
            asyncHttpClient.get(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, hamKey, loadView, obj), null);
        }
    }

    /**
     * tag reaches the handler as its single extra object, through the constructor that takes a
     * String key and Object varargs.
     */
    public void getHttp(String url, RequestParams params, String hamKey, Object tag, AsyncHttpInterface ahi) {
        if (url == null) {
            return;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        if (params == null) {
            System.out.println(url);
            asyncHttpClient.get(UIUtils.getContext(), url, new MyAsyncHttpResponseHandler(ahi, hamKey, tag), null);
        } else {
            System.out.println(url + "&" + params);
            asyncHttpClient.get(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, hamKey, tag), null);
        }
    }

    /**
     * Resolves to the four-argument keyed postHttp, so the url becomes the key. Unlike getHttp,
     * the post methods do not branch on null params.
     */
    public void postHttp(String url, RequestParams params, AsyncHttpInterface ahi) {
        postHttp(url, params, null, ahi);
    }

    public void postHttp(String url, RequestParams params, String hamKey, AsyncHttpInterface ahi, Object... obj) {
        if (url == null) {
            return;
        }
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        System.out.println(url + "&" + params);
        asyncHttpClient.post(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, hamKey, obj), null);
    }

    public void postHttp(String url, RequestParams params, String hamKey, AsyncHttpInterface ahi, View loadView, Object... obj) {
        if (url == null) {
            return;
        }
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        System.out.println(url + "&" + params);
        asyncHttpClient.post(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, hamKey, loadView, obj), null);
    }

    public void postHttp(String url, RequestParams params, String hamKey, AsyncHttpInterface ahi) {
        if (url == null) {
            return;
        }
        if (UIUtils.isEmpty(hamKey)) {
            hamKey = url;
        }
        asyncHttpClient = appHttpHelper.getDefaultHttpClient();
        System.out.println(url + "&" + params);
        asyncHttpClient.post(UIUtils.getContext(), url, params, new MyAsyncHttpResponseHandler(ahi, hamKey), null);
    }

    /**
     * Adapts MAsyncHttpResponseHandler to this holder and always passes false as its last
     * constructor argument. Progress is forwarded to the holder, and both success and failure end
     * the pending refresh animation.
     */
    class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

        public MyAsyncHttpResponseHandler(AsyncHttpInterface ahi, String key) {
            super(null, key, null, ahi, false);
        }

        public MyAsyncHttpResponseHandler(AsyncHttpInterface ahi, View loadView, String key) {
            super(loadView, key, null, ahi, false);
        }

        public MyAsyncHttpResponseHandler(AsyncHttpInterface ahi, String key, Object... obj) {
            super(null, key, obj, ahi, false);
        }

        public MyAsyncHttpResponseHandler(AsyncHttpInterface ahi, String key, View loadView, Object... obj) {
            super(loadView, key, obj, ahi, false);
        }

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            // The holder's hook runs first, then the parent's own progress handling.
            BaseHolder.this.onProgress(bytesWritten, totalSize, url);
            super.onProgress(bytesWritten, totalSize);
        }

        @Override
        public void onToStart() {

        }

        @Override
        public void onToFailure(String responseString) throws Exception {
            // Failure also ends the refresh, so the pull-to-refresh view is not left in its
            // loading state.
            BaseHolder.this.isRe(BaseHolder.this.mPullToRefreshView);
        }

        @Override
        public void onToSuccess(String responseString, String json) throws Exception {
            BaseHolder.this.isRe(BaseHolder.this.mPullToRefreshView);
        }

    }

    /**
     * 回收资源
     */
    public void recycle() {

    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public int getPosition() {
        return position;
    }

    public Object getSomething() {
        return something;
    }

    public void setSomething(Object something) {
        this.something = something;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void clearHolder() {

    }

    /**
     * The helper is released only when this holder got it itself. A helper lent by a
     * BaseNoScrollActivity is left to that activity. The activity reference is then dropped.
     */
    public void onDestroy() {
        if (!(activity instanceof BaseNoScrollActivity)) {
            if (appHttpHelper != null) {
                appHttpHelper.onDestory();
                appHttpHelper = null;
            }
        }
        activity = null;
    }

    public void onProgress(long bytesWritten, long totalSize, String url) {

    }

    public void setVisibleImage(int position) {

    }

    /**
     * Posting with zero delay runs the reset on a later message-loop pass, not inside the caller.
     * The reset marks a header refresh and restarts at page 1 before asking the listener to
     * reload. The listener receives the holder's mPullToRefreshView field, not the parameter.
     */
    public void onHeaderRefresh(final PullToRefreshView mPullToRefreshView, final PullToRefreshInterface listener) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRe = "head";
                new_page = 1;
                if (listener != null) {
                    listener.loadRefresh(BaseHolder.this.mPullToRefreshView);
                }
            }
        }, 0);
    }

    /**
     * Works like the other header refresh, and also tells the adapter that more pages may follow,
     * so a list that reached its end can page again.
     */
    public void onHeaderRefresh(final PullToRefreshView mPullToRefreshView, final DefaultAdapter adapter, final DefaultAdapterInterface listener) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRe = "head";
                new_page = 1;
                adapter.setHasMore(true);
                if (listener != null) {
                    listener.loadRefresh(BaseHolder.this.mPullToRefreshView);
                }
            }
        }, 0);
    }

    /**
     * Advances new_page and reports whether that overshot new_total, undoing the step if so.
     * Example: new_page 3 with new_total 3 gives 4 > 3, goes back to 3 and returns true. New_page
     * 2 is left at 3 and the method returns false, so the caller should load page 3.
     */
    public boolean isLasePage() {
        new_page++;
        if (new_page > new_total) {
            new_page--;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deferred like the header refresh. Past the last page it shows a toast, restores new_page and
     * ends the footer animation itself, since no request follows. Otherwise it marks a footer load
     * and asks the listener for the next page; that request's response handler later ends the
     * animation.
     */
    public void onFooterRefresh(final PullToRefreshView mPullToRefreshView, final PullToRefreshInterface listener) {
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new_page++;
                if (new_page > new_total) {
                    UIUtils.showToastSafe("最后一页了");
                    new_page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    isRe = "foot";
                    if (listener != null) {
                        listener.loadNextPage(mPullToRefreshView);
                    }
                }
            }
        }, 0);
    }

    public void something(int position) {

    }

    /**
     * Ends the animation that matches the pending kind and then clears the kind. With a null view
     * the kind is kept for a later call. The header branch labels the view with the current local
     * time.
     */
    public void isRe(PullToRefreshView mPullToRefreshView) {
        if (mPullToRefreshView != null) {
            if (isRe.equals("head")) {
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + (new Date()).toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (isRe.equals("foot")) {
                mPullToRefreshView.onFooterRefreshComplete();
            }
            isRe = "";
        }
    }

    private MyDialogView myBottomDialogView;

    /**
     * The previous dialog instance is passed back to MyDialogView.Companion.show and replaced by
     * whatever it returns.
     */
    public void showBottomDialog() {
        myBottomDialogView = MyDialogView.Companion.show(myBottomDialogView, activity, this, false);
    }

    public void dismissBottomDialog() {
        if (myBottomDialogView != null) {
            myBottomDialogView.dismiss();
        }
    }

    public void setKw() {
    }
}
