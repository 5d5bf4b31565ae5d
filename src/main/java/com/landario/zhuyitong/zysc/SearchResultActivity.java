/*
 * Shows a paged grid of goods fetched from a URL passed in the intent. It serves both search
 * results (type 0) and the home page "more" view (type 1). loadNetData sends the page number and,
 * on the first successful lookup, a source name. on2Success parses the page info and the goods,
 * appends them to totalList, rebuilds the adapter and scrolls to the start of the newest page.
 * Pulling down clears the list and reloads it, and pulling up goes through the base class to
 * loadNextPage. from_ad comes from the intent and is exposed through FromAdInterface.
 */
package com.landario.zhuyitong.zysc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果界面
 */
public class SearchResultActivity extends BaseNoScrollActivity implements AsyncHttpInterface,
        MyAdapterInterface<DisplayGoodsGridView>, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshInterface, FromAdInterface {

    private GridView gridView;
    private MyAdapter<DisplayGoodsGridView> adapter;
    private List<DisplayGoodsGridView> totalList = new ArrayList<>();
    /**
     * Stays null until the first load. Once it is non-null it is never re-read, so "source" is
     * sent only in that one request.
     */
    private String fromName;
    private String from_ad;//点击埋点相关字段
    private String url;
    private SearchResultActivity mContext;
    public static final int TYPE_SEARCH = 0;//搜索得到的结果
    public static final int TYPE_HOME = 1;//从首页中进入更多的数据
    /**
     * When the intent has no "type" extra it defaults to 0, which is TYPE_SEARCH.
     */
    private int type;//这取值有两个：0代表搜索得到的结果，1代表首页商品的更多操作

    @Override
    protected void new_initView() {

        mContext = this;
        setContentView(R.layout.activity_search_result);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefresh_result);
        gridView = (GridView) findViewById(R.id.listview_result);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {

        from_ad = getIntent().getStringExtra("from_ad");
        // This URL is reused for every page request and every refresh.
        url = getIntent().getStringExtra("URL");
        type = getIntent().getIntExtra("type", 0);
        loadNetData();
    }

    public void loadNetData() {

        RequestParams params = new RequestParams();
        // The page number goes as a string parameter, not in the URL.
        params.put("page", "" + new_page);
        if (fromName == null) {
            fromName = getPreFromName();
            // An empty source name is not sent, but fromName is still set, so it is not looked up
            // again.
            if (!UIUtils.isEmpty(fromName)) {
                params.put("source", fromName);
                LogUtils.e("source=" + fromName);
            }
        }
        getHttp(url, params, null, this);
    }

    public void clickButton(View v) {

        Intent intent = new Intent();
        intent.setClass(mContext, ZYSCSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void on2Failure(String msg) throws Exception {
        // Failure only closes the dialog, with no message shown and no change to the list.
        getDialog().dismiss();
    }

    @Override
    public void on2Finish(String msg) {
        // The interface's default handling runs before the dialog is dismissed.
        AsyncHttpInterface.super.on2Finish(msg);
        getDialog().dismiss();
    }

    @Override
    public void on2Start(String url) {
        getDialog().show();
    }

    @Override
    public void on2Success(String res, JSONObject jo, Object[] obj) throws Exception {

        getDialog().dismiss();
        // A type other than 0 or 1 matches no case, so the response is ignored apart from
        // dismissing the dialog.
        switch (type) {
            case TYPE_SEARCH://从搜索中进入的
                // The search branch uses strict getters, so a missing data, page or goodslist
                // throws.
                JSONObject jsonObject = jo.getJSONObject("data");
                JSONObject page = jsonObject.getJSONObject("page");
                JSONArray jsonArray = jsonObject.getJSONArray("goodslist");
                // The server's page number replaces the local counter.
                new_page = page.getInt("page");
                new_total = page.getInt("page_all_num");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json_each = jsonArray.getJSONObject(i);
                    DisplayGoodsGridView bean = BaseParse.parse(json_each.toString(), DisplayGoodsGridView.class);
                    totalList.add(bean);
                }

                // A new adapter is built over the whole accumulated list on every response.
                adapter = new MyAdapter<>(this, gridView, totalList, false);
                gridView.setAdapter(adapter);
                // At 20 items per page this jumps to the first item of the latest page. For
                // example, page 3 selects position 40.
                gridView.setSelection((new_page - 1) * 20);
                break;
            case TYPE_HOME://从首页的更多进入的
                JSONObject data_json = jo.optJSONObject("data");
                // The home branch tolerates missing fields: no data gives null page info and a
                // null goods list.
                JSONObject page_json = data_json == null ? null : data_json.optJSONObject("page");
                JSONArray goodslist = data_json == null ? null : data_json.optJSONArray("goodslist");
                // Without page info, new_page and new_total keep their earlier values.
                if (page_json != null) {
                    new_page = page_json.getInt("page");
                    new_total = page_json.getInt("page_all_num");
                }
                // The null check in the loop condition skips parsing when goodslist is absent.
                for (int i = 0; goodslist != null && i < goodslist.length(); i++) {

                    JSONObject json_each = goodslist.getJSONObject(i);
                    DisplayGoodsGridView bean = BaseParse.parse(json_each.toString(), DisplayGoodsGridView.class);
                    totalList.add(bean);
                }
                adapter = new MyAdapter<>(this, gridView, totalList, false);
                gridView.setAdapter(adapter);
                gridView.setSelection((new_page - 1) * 20);
                break;
        }

    }

    @Override
    public BaseHolder getHolder(int position) {
        // Every cell gets the same holder with the search type, whatever the type field says.
        return new ZYSCGoodsShowHolder(ZYSCGoodsShowHolder.Companion.getTYPE_SEARCH(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The local name gridView hides the field of the same name within this method.
        DisplayGoodsGridView gridView = adapter.getData().get(position);
        // Uses the item's own from_ad, not the activity's.
        UIUtils.toGoodsDetailsActivity(this, gridView.getGoods_id(), gridView.getFrom_ad());
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        // No footer holder is supplied.
        return null;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        super.onFooterRefresh(view, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {
        // Requests whatever new_page holds at this point.
        loadNetData();
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Cleared first so the response replaces the list instead of adding to it.
        totalList.clear();
        loadNetData();
    }

    @Override
    public String getFrom_ad() {
        // Returns the intent's "from_ad" value unless setFrom_ad has replaced it.
        return from_ad;
    }

    @Override
    public void setFrom_ad(String from_ad) {
        this.from_ad = from_ad;
    }
}
