/*
 * Shows the user's collected goods in a pull-to-refresh grid, loaded page by page. go() requests
 * SBR_MYCOLLECT with the current new_page. on2Success appends the parsed SBRCollectGoodsBean items
 * to list, stores "count" in new_total and reloads the DefaultAdapter. A header refresh clears the
 * list before requesting again, while a footer refresh requests with the page as it stands.
 * new_page, new_total, isLasePage, mPullToRefreshView and the two-argument refresh helpers come
 * from BaseActivity. Tapping an item opens goods details by its id.
 */
package com.landario.zhuyitong.sideofpeople;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.bean.SBRCollectGoodsBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRGoodsShowHolder;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBRMyCollectActivity extends BaseActivity implements AsyncHttpInterface, MyAdapterInterface, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshInterface, DefaultAdapterInterface {
    private String url;
    private GridView gv;
    private List<SBRCollectGoodsBean> list = new ArrayList<>();
    private DefaultAdapter adapter;

    private TextView title;

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_gridview_activity);
        // The title view id is taken from the io.rong.imkit R class, not from the app's own R.
        title = (TextView) findViewById(io.rong.imkit.R.id.tv_title);
        gv = (GridView) findViewById(R.id.gv);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        adapter = new DefaultAdapter(gv, null, this, null, true);
        gv.setAdapter(adapter);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        title.setText(R.string.scsp);
        go();
    }

    private void go() {
        // The page is appended as "&page=", so SBR_MYCOLLECT must already carry a query string.
        url = SBRUrlData.INSTANCE.getSBR_MYCOLLECT() + "&page=" + new_page;
        getHttp(url, null, this);
    }

    @Override
    public void on2Failure(String tag) throws Exception {
        getDialog().dismiss();

    }

    @Override
    public void on2Start(String tag) {
        getDialog().show();
    }

    @Override
    public void on2Finish(String tag) {
        getDialog().dismiss();
    }

    @Override
    public void on2Success(String tag, JSONObject jsonRoot, Object[] extend) throws Exception {
        getDialog().dismiss();
        if (tag.equals(tag)) {
            // Results are appended, not replaced, so pages pile up; only loadRefresh empties the
            // list.
            list.addAll(onLoadMore(jsonRoot));
            // new_total takes the response's "count" field.
            new_total = jsonRoot.optInt("count");
            adapter.reLoadAdapter(list);
        } else {
            onHeaderRefresh(mPullToRefreshView);
        }
    }

    @Override
    public BaseHolder getHolder(int position) {
        return new SBRGoodsShowHolder(this);
    }

    @Override
    public List onLoadMore(JSONObject jsonRoot) throws JSONException {
        // Each element of "data" becomes an SBRCollectGoodsBean; on2Success appends this same
        // list.
        List list = new ArrayList();
        JSONArray array = jsonRoot.optJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = (JSONObject) array.get(i);
            SBRCollectGoodsBean bean = BaseParse.parse(item.toString(), SBRCollectGoodsBean.class);
            list.add(bean);
        }
        return list;
    }

    @Override
    public String getMoreUrl() {
        // A null URL signals no further page once isLasePage reports the last one.
        if (isLasePage()) {
            return null;
        }
        return SBRUrlData.INSTANCE.getSBR_MYCOLLECT() + "&page=" + new_page;
    }

    @Override
    public void movePage() {
        // Steps new_page back by one.
        new_page--;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {
        // This overload reads the item from the list it is given; the one below reads the field
        // list.
        MyZYT.toSBRGoodsDetailsActivity(((SBRCollectGoodsBean) list.get(position)).getId());
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        MyZYT.toSBRGoodsDetailsActivity(list.get(position).getId());
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Both refresh callbacks hand off to BaseActivity's helpers, passing this as the
        // PullToRefreshInterface.
        onFooterRefresh(view, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onHeaderRefresh(view, this);
    }

    @Override
    public BaseHolder getMoreHolder() {
        return null;
    }


    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {
        go();
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Clearing first makes the refreshed page replace the grid contents rather than add to
        // them.
        list.clear();
        go();
    }
}
