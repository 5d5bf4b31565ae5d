/*
 * Shows a pull-to-refresh list of forum post activity entries fetched page by page from one fixed
 * endpoint. onCreate binds the list view to a DefaultAdapter that calls back into this class for
 * row holders, next-page URLs and parsing, then requests the current page. Each successful
 * response replaces the shared list with the parsed entries and records the total page count. The
 * loading dialog is shown on start and dismissed on success, failure or finish. The paging
 * counters new_page and new_total come from BaseActivity and are read by both the refresh and
 * load-more paths.
 */
package com.landario.zhuyitong.luntan;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.luntan.bean.LunTanRemainBean;
import com.landario.zhuyitong.luntan.holder.LunTanRemainHolder;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LunTanRemainListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, DefaultAdapterInterface<LunTanRemainBean> {

    protected String tid;

    private ListView listView;
    /**
     * Backing data handed to the adapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private List<LunTanRemainBean> list = new ArrayList<>();
    private DefaultAdapter<LunTanRemainBean> adapter;
    private TextView tv_title;
    /**
     * The page number is appended to this base as text, so page 2 yields the base string followed
     * by "2".
     */
    private String uri = Constants.LUNTAN_URI_REMAIN_CONTENT;
    private String name;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luntan_remain_list);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        // 设置footView
        mPullToRefreshView.setHasFoot(false);
        listView = (ListView) findViewById(R.id.lv_default);
        tv_title = (TextView) findViewById(com.letv.recorder.letvrecorderskin.R.id.tv_title);
        tv_title.setText("帖子动态");
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        spf = getSharedPreferences("login", 0);
        // Holds an empty string when no user name is stored in the "login" preferences.
        name = spf.getString("uname", "");
        adapter = new DefaultAdapter<>(listView, list, this);
        listView.setAdapter(adapter);
        // The first request is sent as soon as the views are set up, with no request params.
        getHttp(uri + new_page, null, this);
    }

    @Override
	public void onHeaderRefresh(PullToRefreshView view) {
        // Delegates to the BaseActivity overload, passing this adapter and this class as the
        // callback for the reload.
        onHeaderRefresh(mPullToRefreshView, adapter, this);
    }

    @Override
    public void on2Start(String flags) {
        getDialog().show();
    }

    @Override
    public void on2Failure(String flags) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Finish(String flags) {
        getDialog().dismiss();
    }

    @Override
    public void on2Success(String flags, JSONObject response, Object[] params) throws Exception {
        getDialog().dismiss();
        list.clear();
        // optString gives "" when the field is absent, and Integer.parseInt rejects that with
        // NumberFormatException, so such a response stops here after the list was cleared but
        // before it is refilled.
        new_total = Integer.parseInt(response.optString("zywy_totalpage"));
        List<LunTanRemainBean> list1 = exJsonObject(response);

        list.addAll(list1);

        adapter.reLoadAdapter(list);
    }

    /**
     * Converts each element of the "list" array into a LunTanRemainBean through BaseParse, keeping
     * array order; the first-page path and the load-more path both use it.
     */
    private List<LunTanRemainBean> exJsonObject(JSONObject response) throws JSONException {
        List<LunTanRemainBean> copyList = new ArrayList<>();
        JSONArray listArray = response.optJSONArray("list");

        for (int i = 0; i < listArray.length(); i++) {
            JSONObject jsonObject = listArray.getJSONObject(i);
            LunTanRemainBean bean = BaseParse.parse(jsonObject.toString(), LunTanRemainBean.class);
            copyList.add(bean);
        }
        return copyList;
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        // Clears before re-requesting the current page; on2Success clears again when the new data
        // arrives.
        list.clear();
        getHttp(uri + new_page, null, this);
    }


    @Override
    public BaseHolder<LunTanRemainBean> getHolder(int position) {
        return new LunTanRemainHolder();

    }

    @Override
    public List onLoadMore(JSONObject response) throws JSONException {
        return exJsonObject(response);
    }

    @Override
    public String getMoreUrl() {
        // Returns null once isLasePage reports the last page, so the adapter gets no next-page
        // URL.
        return isLasePage() ? null : uri + new_page;
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Decrements the shared page counter that getMoreUrl and loadRefresh append to the URI.
        new_page--;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list) {

    }
}
