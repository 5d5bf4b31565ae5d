/*
 * Shows a price-index screen: a header holder with summary figures sits above a paged list of
 * curve rows, all loaded over HTTP through BaseFragment's loadNetData_get. Each response fills a
 * ZytZhiShuHeadBean for the header and appends parsed curve rows to list, which the shared
 * MyAdapter then redisplays. Pull-down refresh and a date passed to onGoDay clear the list and
 * restart at page 1. Pull-up asks the base class for the next page. When a load fails, the
 * empty-state text becomes a retry button guarded by isFailure.
 */
package com.landario.zhuyitong.newfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.bean.ZytZhiShuBean;
import com.landario.zhuyitong.home.bean.ZytZhiShuHeadBean;
import com.landario.zhuyitong.holder.BaseHolder;
import com.landario.zhuyitong.holder.RuiQiZhiShuHolder1;
import com.landario.zhuyitong.holder.ZytZhiShuItemHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.zysc.parse.BaseParse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuiQiZhiShuFragment extends BaseFragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshInterface,
        MyAdapterInterface<ZytZhiShuBean>,
        View.OnClickListener {

    /**
     * The query ends with "datetime=", so any text appended directly becomes the date parameter
     * before "&page=" is added.
     */
    private String url = "http://api.pigmarket.example/app/index.php?act=zhishu_list&datetime=";

    private ListView listView;
    private MyAdapter<ZytZhiShuBean> adapter;
    private List<ZytZhiShuBean> list = new ArrayList<>();

    private TextView tv_empty;
    private RuiQiZhiShuHolder1 headHolder;
    /**
     * True only after a failed load. onClick checks it so that tapping the empty-state text
     * retries only after a failure, not when the list is simply empty.
     */
    private boolean isFailure;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = UIUtils.inflate(R.layout.layout_basepull_listview_fragment);
        listView = (ListView) view.findViewById(R.id.lv_list);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setOnClickListener(this);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        headHolder = new RuiQiZhiShuHolder1();
        headHolder.setFragment(this);
        listView.addHeaderView(headHolder.getRootView());
        // list is shared with the adapter, so appending to it and calling reLoadAdapter is how new
        // rows reach the screen.
        adapter = new MyAdapter<>(this, listView, list,false);
        listView.setAdapter(adapter);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        return view;
    }

    @Override
    public void loadData() {
        System.out.println(url + "&page=" + new_page);
        loadNetData_get(url + "&page=" + new_page, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void on2Success(String url, JSONObject jsonObject) throws JSONException {
        JSONObject data = jsonObject.optJSONObject("data");
        JSONArray jsonArray = data.optJSONArray("curve");
        ZytZhiShuHeadBean headBean = new ZytZhiShuHeadBean();
        headBean.setCompare_avg(data.optString("compare_avg"));
        headBean.setCompare_zhishu(data.optString("compare_zhishu"));
        headBean.setPrice(data.optString("price"));
        headBean.setUnit(data.optString("unit"));
        headBean.setZhang_avg(data.optString("zhang_avg"));
        headBean.setZhang_zhishu(data.optString("zhang_zhishu"));
        headBean.setZhishu(data.optString("zhishu"));
        headBean.setDay(data.optString("times"));
        headHolder.setData(headBean);

        for (int i = 0; i < jsonArray.length(); i++) {
            ZytZhiShuBean bean = BaseParse.parse(jsonArray.optJSONObject(i).toString(), ZytZhiShuBean.class);
            list.add(bean);
        }
        // Both branches clear isFailure. The empty message appears only when no rows are held at
        // all, since list keeps earlier pages.
        if (list.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无数据!");
            isFailure = false;
        } else {
            tv_empty.setVisibility(View.GONE);
            isFailure = false;
        }

        // total_page is read from the top-level object, not from "data", and is stored in
        // new_total for the base class's paging.
        new_total = jsonObject.optInt("total_page");
        adapter.reLoadAdapter(list);
        // Assumes ten rows per page: after page 3 arrives, the list scrolls to position 20, near
        // the first row of the new page.
        listView.setSelection((new_page - 1) * 10);
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        UIUtils.showToastSafe("网络加载失败!");
        tv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText("网络加载失败!,点击重试");
        isFailure = true;
    }

    @Override
    public void on2Start() {

    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        super.onFooterRefresh(mPullToRefreshView, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView mPullToRefreshView) {
        loadNetData_get(url + headHolder.getSomething() + "&page=" + new_page, null);
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        list.clear();
        adapter.reLoadAdapter(list);
        new_page = 1;
        loadNetData_get(url + headHolder.getSomething() + "&page=" + new_page, null);
    }

    @Override
    public BaseHolder<ZytZhiShuBean> getHolder(int position) {
        return new ZytZhiShuItemHolder();
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Same reset as loadRefresh, but the given day string is what follows "datetime=".
     */
    public void onGoDay(String day) {
        list.clear();
        adapter.reLoadAdapter(list);
        new_page = 1;
        System.out.println(url + day + "&page=" + new_page);
        loadNetData_get(url + day + "&page=" + new_page, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_empty:
                if (isFailure) {
                    // Retries at the current new_page, so a failed next-page load is requested
                    // again rather than restarting at page 1. Clearing isFailure stops repeated
                    // taps from sending duplicate requests until the next failure.
                    loadNetData_get(url + headHolder.getSomething() + "&page=" + new_page, null);
                    isFailure = false;
                }
                break;
        }
    }
}
