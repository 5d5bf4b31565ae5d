/*
 * Shows a pull-to-refresh list of gift entries fetched page by page from the gift-center endpoint.
 * Loading starts in new_init, and each response is parsed into GiftCenter objects that are
 * appended to totalList, the list the adapter was built on. Paging state new_page and new_total
 * comes from BaseActivity. getMoreUrl, onLoadMore and movePage fill the DefaultAdapterInterface
 * contract for further pages, and a header pull clears the list before reloading.
 */
package com.landario.zhuyitong.person;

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
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.person.bean.GiftCenter;
import com.landario.zhuyitong.person.holder.GiftCenterHolder;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCenterActivity extends BaseActivity implements AsyncHttpInterface, DefaultAdapterInterface<GiftCenter>,
        PullToRefreshView.OnHeaderRefreshListener {
    private ListView listview;
    private DefaultAdapter<GiftCenter> mAdapter;
    /**
     * Shared by the adapter and the load callbacks: on2Success appends to it and loadRefresh
     * clears it, so both must work on the same list instance the adapter was given.
     */
    private List<GiftCenter> totalList = new ArrayList<>();

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_list);
        ((TextView) findViewById(R.id.tv_title)).setText("礼物中心");
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.base_list_pull);
        // With the footer disabled, only the header pull gesture is active on this screen.
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        listview = (ListView) findViewById(R.id.base_listview);
        mAdapter = new DefaultAdapter<>(listview, totalList, this);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        loadNetData();
    }

    private void loadNetData() {
        // Params are null because the page number travels inside the URL built by getUrl; this
        // activity receives the start, success and failure callbacks.
        getHttp(getUrl(), null, this);
    }


    @Override
    public void on2Failure(String failUrl) throws Exception {
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String startUrl) {
        getDialog().show();
    }

    @Override
    public void on2Success(String successUrl, JSONObject response, Object[] objects) throws Exception {
        getDialog().dismiss();
        // new_total takes the response's zywy_totalpage, and isLasePage checks new_page against it.
        new_total = response.optInt("zywy_totalpage");
        // Appends rather than replaces, so a refresh relies on loadRefresh having cleared
        // totalList first, or the same page would appear twice.
        totalList.addAll(getList(response));
        mAdapter.reLoadAdapter(totalList);
    }

    @Override
    public boolean is0tiao(JSONObject response, String successUrl, Object[] objects) {
        // Dismisses the progress dialog shown in on2Start and returns false; the response is not
        // otherwise examined here.
        getDialog().dismiss();
        return false;
    }

    private List<GiftCenter> getList(JSONObject object) throws JSONException {
        JSONArray array = object.optJSONArray("data");
        List<GiftCenter> list = new ArrayList<>();
        // A missing or non-array "data" field gives len 0, so the method returns an empty list
        // instead of throwing.
        int len = array == null ? 0 : array.length();
        for (int i = 0; i < len; i++) {
            // Each element is turned back into a JSON string and handed to BaseParse for
            // conversion into a GiftCenter.
            GiftCenter gift = BaseParse.parse(array.getJSONObject(i).toString(), GiftCenter.class);
            list.add(gift);
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> list) {

    }

    @Override
    public BaseHolder<GiftCenter> getHolder(int position) {
        return new GiftCenterHolder(this);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public List<GiftCenter> onLoadMore(JSONObject jsonObject) throws JSONException {
        return getList(jsonObject);
    }

    @Override
    public String getMoreUrl() {
        // Returns null once isLasePage reports the last page; otherwise the same endpoint is
        // formatted with the current new_page.
        if (isLasePage())
            return null;
        return getUrl();
    }

    @Override
    public void movePage() {
        // Steps new_page back by one, so the next getUrl call formats the previous page number,
        // for example 3 becomes 2.
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Clearing first matters because on2Success appends; without it the reloaded page would
        // follow the stale items.
        totalList.clear();
        loadNetData();
    }

    public String getUrl() {
        // The endpoint template receives new_page as its format argument, so new_page 2 yields the
        // URL for page 2.
        return String.format(ConstantsUrl.INSTANCE.getGIFT_CENTER_LIST(),new_page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Forwards to the BaseActivity handler together with the adapter and this listener.
        super.onHeaderRefresh(view, mAdapter, this);
    }
}
