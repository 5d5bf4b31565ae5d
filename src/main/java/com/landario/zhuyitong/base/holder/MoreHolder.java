/*
 * Footer row for a paged list. It shows one of three panels (loading, no more, error) from an
 * integer state and fetches the next page through the adapter. loadMore reads the url, params, tag
 * and GET-or-POST choice from the DefaultAdapter and sends the request. The callbacks hand a
 * successful response back to the adapter, set ERROR on failure and set NO_MORE when is0tiao is
 * called. The public LOADING flag blocks a second request while one is pending: it is set before
 * sending and in on2Start, and cleared in on2Finish.
 */
package com.landario.zhuyitong.base.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreHolder extends BaseHolder<Integer> implements View.OnClickListener, AsyncHttpInterface {

    /**
     * These states are stored as the holder's data, and refreshView shows the panel that matches
     * the current one.
     */
    public static final int HAS_MORE = 0;
    public static final int NO_MORE = 1;
    public static final int ERROR = 2;
    public boolean LOADING = false;
    private RelativeLayout mLoading;
    private RelativeLayout mError;
    private RelativeLayout noMore;
    private DefaultAdapter mAdapter;
    private String url;
    private RequestParams params;
    private String tag;

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public RequestParams getParams() {
        return this.params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public MoreHolder(DefaultAdapter adapter, boolean hasMore) {
        // The starting state is HAS_MORE or NO_MORE; within this class, ERROR is set only by
        // on2Failure.
        setData(hasMore ? HAS_MORE : NO_MORE);
        this.mAdapter = adapter;
    }

    @Override
    public View initView(FrameLayout bf) {
        View view = UIUtils.inflate(com.landario.zhuyitong.R.layout.list_more_loading, activity);

        mLoading = (RelativeLayout) view.findViewById(com.landario.zhuyitong.R.id.rl_more_loading);
        noMore = (RelativeLayout) view.findViewById(com.landario.zhuyitong.R.id.rl_no_more);
        mError = (RelativeLayout) view.findViewById(com.landario.zhuyitong.R.id.rl_more_error);
        mError.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {

        int state = getData();
        // Each panel is visible only for its own state, so exactly one shows for each of the three
        // values, and any other value hides all of them.
        mLoading.setVisibility(state == HAS_MORE ? View.VISIBLE : View.GONE);
        mError.setVisibility(state == ERROR ? View.VISIBLE : View.GONE);
        noMore.setVisibility(state == NO_MORE ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    public void rView() {


        // Loads only in the HAS_MORE state, so calls in the NO_MORE or ERROR state do nothing.
        if (getData() == HAS_MORE) {
            loadMore();
        }

    }

    public MoreHolder setAdapter(DefaultAdapter adapter) {
        this.mAdapter = adapter;
        return this;
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);

        // Only the error panel is given this listener, so a tap on it retries the load.
        loadMore();
    }

    public void loadMore() {
        // Returns at once while a request is pending, so repeated rView calls or taps do not send
        // duplicate requests.
        if (LOADING) {
            return;
        }
        url = mAdapter.getMoreUrl();
        params = mAdapter.getParams();
        tag = mAdapter.getTag();
        String getOrPost = mAdapter.getGetOrPost();
        // A null url from the adapter means there is no next page, so the state becomes NO_MORE
        // and no request is sent.
        if (url == null) {

            setData(NO_MORE);

        } else if (url.equals("again_load")) {
            return;
        } else {
            LOADING = true;
            // An empty method or "get" sends a GET; any other value sends a POST.
            if (UIUtils.isEmpty(getOrPost) || getOrPost.equals("get")) {
                getHttp(url, params, tag, this);
            } else {
                postHttp(url, params, tag, this);
            }

        }
    }


    @Override
    public void on2Success(String tag, JSONObject json, Object[] Args) throws JSONException {
        // The adapter parses the response with onLoadMore and then appends the result through its
        // loadMore.
        mAdapter.loadMore(mAdapter.onLoadMore(json));
    }

    @Override
    public void on2Failure(String tag) {
        // Shows the error panel, which calls loadMore again when tapped.
        setData(ERROR);
        mAdapter.setMovePage();
    }

    @Override
    public void on2Start(String tag) {
        LOADING = true;
    }

    @Override
    public void on2Finish(String tag) {
        LOADING = false;
    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String s, Object[] objects) {
        // Switches the footer to NO_MORE before returning false.
        setData(NO_MORE);
        return false;
    }

    @Override
    public void onFileErrToDo(String tag, Exception e) {

    }

    @Override
    public void isNullToDo(String s) {

    }

}
