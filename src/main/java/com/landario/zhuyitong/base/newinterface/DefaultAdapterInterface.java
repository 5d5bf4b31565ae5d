package com.landario.zhuyitong.base.newinterface;

import android.view.View;
import android.widget.AdapterView;

import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * What a DefaultAdapter asks of its page: the item holder, the next page's request and parse,
 * item clicks and refresh.
 */
public interface DefaultAdapterInterface<Data> {

    /** The holder for the item at position. */
    BaseHolder<Data> getHolder(int position);

    /** Parses a load-more response into the items to add. */
    List<Data> onLoadMore(JSONObject jsonObject) throws JSONException;

    /** The URL of the next page, or null when there is none. */
    String getMoreUrl();

    /** The parameters of the next page's request. */
    RequestParams getMoreParams();

    /** Called to step the page counter. */
    void movePage();

    void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list);

    /** Reloads the page from the start. */
    void loadRefresh(PullToRefreshView mPullToRefreshView);
}
