/*
 * Lists live broadcasts with pull-down refresh. new_initView registers for EventBus, inflates the
 * layout and builds the adapter. new_init then reads an optional "aid" and requests the current
 * page of the live list. Responses go through on2Success, which parses them with onLoadMore,
 * appends the result to list and reloads the adapter. Any AboutLive, CreatLive or OverLive event
 * triggers the same refresh as a pull-down. Tapping an item while logged in sends a play statistic
 * tagged "zbtj" and, for web lives, opens the web player.
 */
package com.landario.zhuyitong.live;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.live.bean.VedioInfo;
import com.landario.zhuyitong.live.holder.LiveListItemHolder;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.pushlive.bean.CreatLive;
import com.landario.zhuyitong.pushlive.bean.OverLive;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表界面
 */
public class LiveListActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface, AsyncHttpInterface,
        PullToRefreshInterface {

    private String aid;

    private ListView listview;
    private List list;

    private DefaultAdapter adapter;


    private TextView emptyText;
    private ArrayList<VedioInfo> vedioList = new ArrayList<VedioInfo>();
    private AboutLive aboutLive;
    private boolean hasTiao;

    @Override
    protected void new_initView() {
        // Registration happens here, and the matching unregister happens in onDestroy, so the
        // onEvent handlers only fire while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_live_list);
        assignViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收到直播变更的通知，实时更新列表
     */
    public void onEvent(AboutLive aboutLive) {
        // The event's content is ignored; any live change simply reloads the list from the server.
        onHeaderRefresh(mPullToRefreshView);
    }

    /**
     * 收到创建直播的通知，实时更新列表
     */
    public void onEvent(CreatLive creatLive) {
        onHeaderRefresh(mPullToRefreshView);
    }

    public void onEvent(OverLive overLive) {
        onHeaderRefresh(mPullToRefreshView);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        // aid stays null when no bundle is supplied.
        if (savedInstanceState != null) {
            aid = savedInstanceState.getString("aid");
        }
        loadData();
    }

    private void loadData() {
        getHttp(getZBUrl(), null, this);
    }

    private void assignViews() {
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        listview = (ListView) findViewById(R.id.listview);
        // The footer is disabled, so there is no pull-up paging, which matches the empty
        // loadNextPage.
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        list = new ArrayList<String>();
        adapter = new DefaultAdapter<AboutLive>(listview, list, this, true);
        listview.setAdapter(adapter);

        // The empty-list text is attached in on2Success, after a response arrives, so it does not
        // show before loading.
        emptyText = MyUtils.getEmptyText(this, listview, "暂无直播");
    }

    public void onFatie(View view) {

    }

    private String getZBUrl() {
        // The page number is appended straight to the list URL. For page 2 the URL is the ZB_LIST
        // value followed by "2".
        return ConstantsUrl.INSTANCE.getZB_LIST() + new_page;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onHeaderRefresh(mPullToRefreshView, this);
    }

    @Override
    public BaseHolder getHolder(int position) {
        // 内容适配器
        return new LiveListItemHolder(this);
    }

    /**
     * 解析列表
     *
     * @throws JSONException
     */
    @Override
    public List onLoadMore(JSONObject result) throws JSONException {
        System.out.println(result.toString());
        List liveList = new ArrayList<>();
        // Stores the server's total count in new_total before the items are filtered.
        new_total = result.optInt("total");
        JSONArray array = result.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject data = array.optJSONObject(i);
            AboutLive aboutLive = BaseParse.parse(data.toString(), AboutLive.class);
            // Only entries with status "1" are kept, so a page can show fewer items than the
            // server sent.
            if (aboutLive.getStatus().equals("1")){
                liveList.add(aboutLive);
            }
        }
        return liveList;
    }

    @Override
    public String getMoreUrl() {
        // Returns null once the last page is reached; otherwise it returns the URL for the current
        // page.
        return isLasePage() ? null : getZBUrl();
    }

    @Override
    public void movePage() {
        // Steps new_page back by one.
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Resets to page 1 and clears the old items before reloading, because on2Success appends
        // to list rather than replacing it.
        new_page = 1;
        list.clear();
        loadData();
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id, List list) {
        // When the user is not logged in, the tap does nothing.
        if (MyZYT.isLogin()) {
            AboutLive p = (AboutLive) list.get(position);
            // The "zbtj" tag makes on2Success skip this response, so the statistics reply is never
            // parsed as a list page.
            getHttp(ConstantsUrl.INSTANCE.getZB_PLAY_TJ() + p.getId(), null, "zbtj", this);
            // Only is_weizb equal to 1 opens anything here; other values only send the statistic.
            if (p.getIs_weizb() == 1) {
                // 跳转到网页显示，并标识直播id
                MyZYT.goToZBWeb(this, p.getLive_url(), p.getId(), false);
            }
        }
    }

    @Override
    public void on2Failure(String what) throws Exception {
        // Only "findVedio" failures get a specific toast. List loads, "zbtj" and every other tag
        // show the generic error.
        if (what.equals("findVedio")) {
            UIUtils.showToastSafe("获取视频信息失败");
        } else {
            UIUtils.showErr();
        }
    }

    @Override
    public void on2Finish(String what) {
        super.on2Finish(what);
    }

    @Override
    public void on2Start(String what) {

    }

    @Override
    public void on2Success(String what, JSONObject json, Object[] ext) throws Exception {
        // Every response except "findVedio" and "zbtj" is parsed as a list page and appended to list.
        if (!what.equals("findVedio") && !what.equals("zbtj")) {
            list.addAll(onLoadMore(json));
            adapter.reLoadAdapter(list);
            listview.setEmptyView(emptyText);
        }
    }
}
