/*
 * Shows every order in one pull-to-refresh list, with the footer switched off. loadNetData formats
 * the order URL with the current new_page and passes this activity to getHttp as the callback.
 * on2Start shows the dialog. on2Success stores the page count, parses the orders into totalList
 * and reloads the adapter. refreshList resets the page to 1 and clears totalList, so a refresh
 * replaces the list instead of adding to it. getMoreUrl, onLoadMore and movePage give the shared
 * refresh handling the URL, the parsing and a page step back.
 */
package com.landario.zhuyitong.zysc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.AllOrderHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单界面
 */
public class AllOrderActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        DefaultAdapterInterface<ZYSCNeedPayBean>, AsyncHttpInterface {

    private ListView listview;
    private DefaultAdapter<ZYSCNeedPayBean> adapter;
    /**
     * The same list is handed to the adapter, filled by on2Success and cleared by refreshList.
     */
    private List<ZYSCNeedPayBean> totalList = new ArrayList<>();
    private TextView tv_empty;

    @Override
    protected void new_initView() {

        setContentView(R.layout.base_list);
        ((TextView) findViewById(R.id.zysc_tv_title_top)).setText("全部订单");
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        mPullToRefreshView.setHasFoot(false);//加载全部订单没有文件尾
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        listview = (ListView) findViewById(R.id.list_content);
        tv_empty = (TextView) findViewById(R.id.empty_list_view);
        tv_empty.setText("还没有订单");
        // The adapter reads totalList and calls back here for holders and item clicks.
        adapter = new DefaultAdapter<>(listview, totalList, this);
        listview.setAdapter(adapter);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {

        // The first page loads as soon as the views exist.
        loadNetData();
    }

    /**
     * 加载网络数据
     */
    private void loadNetData() {
        String url = getUrl();
        getHttp(url, null, this);
    }

    private String getUrl() {
        // new_page fills the template's format slot, so the page travels in the URL.
        return String.format(URLData.INSTANCE.getALL_ORDER(), new_page);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Passes the adapter and this activity so the shared refresh code can call back into it.
        super.onHeaderRefresh(view, adapter, this);
    }

    @Override
    public BaseHolder<ZYSCNeedPayBean> getHolder(int position) {

        AllOrderHolder holder = new AllOrderHolder(this);
        // Every holder shares the activity's one dialog.
        holder.setDialog(getDialog());
        return holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> datas) {

        Intent intent = new Intent(this, ZYSCOrderDetailActivity.class);
        // The clicked row's order_id goes to the detail screen as the "order_id" extra.
        intent.putExtra("order_id", adapter.getData().get(position).getOrder_id());
        startActivity(intent);
    }

    @Override
    public List<ZYSCNeedPayBean> onLoadMore(JSONObject jsonObject) throws JSONException {

        // Later pages go through the same parsing, so the thumbnail limit still holds.
        return getList(jsonObject);
    }

    @Override
    public RequestParams getMoreParams() {
        // There are no body params because the page number is already in the URL.
        return null;
    }

    @Override
    public String getMoreUrl() {

        // A null URL means there is no further page to request.
        if (isLasePage()) {
            return null;
        }
        return getUrl();
    }

    @Override
    public void movePage() {
        // Steps the page counter back by one.
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        refreshList();
    }

    /**
     * 重新刷新列表页面
     */
    public void refreshList() {
        //刷新必须让page变成1
        new_page = 1;
        // Cleared first so on2Success appends to an empty list and leaves no duplicates.
        totalList.clear();
        loadNetData();
    }

    @Override
    public void on2Failure(String msg) throws Exception {
        // Both the dialog and the error message are handled here, and the list stays as it was.
        getDialog().dismiss();
        UIUtils.showErr();
    }

    @Override
    public void on2Start(String url) {
        getDialog().show();
    }

    @Override
    public void on2Success(String res, JSONObject jo, Object[] obj) throws Exception {

        getDialog().dismiss();
        JSONObject jsonObject = jo.getJSONObject("data");
        JSONObject page_json = jsonObject.getJSONObject("page");
        // optInt gives 0 when page_all_num is absent, but a missing data or page object throws
        // before this line.
        new_total = page_json.optInt("page_all_num");

        // getList reads "data" again from the root object, not from jsonObject.
        totalList.addAll(getList(jo));

        adapter.reLoadAdapter(totalList);
        // Set after the first result, so "还没有订单" only appears once a load has finished with an
        // empty list.
        listview.setEmptyView(tv_empty);
    }

    /**
     * 解析list json数组
     *
     * @param jo
     * @return
     * @throws JSONException
     */
    private List<ZYSCNeedPayBean> getList(JSONObject jo) throws JSONException {

        JSONObject jsonObject = jo.getJSONObject("data");
        // A missing data object or order_list throws JSONException, so the whole page fails to
        // parse.
        JSONArray jsonArray = jsonObject.getJSONArray("order_list");
        List<ZYSCNeedPayBean> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject order_json = jsonArray.getJSONObject(i);
            // The bean is parsed from the whole order object, and its thumbnails are set
            // separately below.
            ZYSCNeedPayBean needPayBean = BaseParse.parse(order_json.toString(), ZYSCNeedPayBean.class);
            JSONArray goods = order_json.getJSONArray("goods");
            List<String> imgs = new ArrayList<>();
            for (int j = 0; j < goods.length(); j++) {

                // Keeps indices 0 to 3, so there are at most four thumbnails. For example, six
                // goods give four images and the loop breaks at j=4. optString stores an empty
                // string when goods_thumb is missing.
                if (j <= 3) {
                    JSONObject goods_json = goods.getJSONObject(j);
                    imgs.add(goods_json.optString("goods_thumb"));
                } else {
                    break;
                }
            }
            needPayBean.setGoods_thumbs(imgs);
            list.add(needPayBean);
        }
        return list;
    }
}
