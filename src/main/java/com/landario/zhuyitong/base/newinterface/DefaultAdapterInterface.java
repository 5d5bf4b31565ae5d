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
 * DefaultAdapter 要页面提供的：条目的 holder、下一页的请求和解析、条目点击和刷新。
 */
public interface DefaultAdapterInterface<Data> {

    /** position 处条目的 holder */
    BaseHolder<Data> getHolder(int position);

    /** 把加载更多的返回解析成要添加的条目 */
    List<Data> onLoadMore(JSONObject jsonObject) throws JSONException;

    /** 下一页的地址，没有下一页时为 null */
    String getMoreUrl();

    /** 下一页请求的参数 */
    RequestParams getMoreParams();

    /** 调用它让页码加一 */
    void movePage();

    void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list);

    /** 从头重新加载 */
    void loadRefresh(PullToRefreshView mPullToRefreshView);
}
