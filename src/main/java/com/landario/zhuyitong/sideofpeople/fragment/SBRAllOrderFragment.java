/*
 * Shows the signed-in user's orders as a pull-to-refresh list that pages through a server order
 * list. loadData, the two EventBus refresh events and loadRefresh clear the list and call go,
 * which requests the current page. on2Success checks the login status in the response, and only
 * for a signed-in user appends the items parsed by onLoadMore and redraws the DefaultAdapter.
 * onLoadMore also copies the server's page number and page total into the base class, which
 * getMoreUrl and movePage then read or adjust. A tapped order opens either its comment list or its
 * detail screen.
 */
package com.landario.zhuyitong.sideofpeople.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.eventbean.SBRCommentRefresh;
import com.landario.zhuyitong.base.eventbean.SBRRefreshOrderList;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.sideofpeople.SBROrderDetailActivity;
import com.landario.zhuyitong.sideofpeople.SBROrderNeedCommentListActivity;
import com.landario.zhuyitong.sideofpeople.bean.SBRAllOrderItemBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRAllOrderItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SBRAllOrderFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshInterface, AsyncHttpInterface, MyAdapterInterface<SBRAllOrderItemBean>, DefaultAdapterInterface {

    private TextView tv_empty;
    private ListView listView;
    private DefaultAdapter<SBRAllOrderItemBean> adapter;
    /**
     * Holds every page fetched since the last clear; each successful response is appended here and
     * the whole list is handed to the adapter again.
     */
    private List<SBRAllOrderItemBean> list = new ArrayList<>();
    private List<SBRAllOrderItemBean> list_copy = new ArrayList<>();
    /**
     * Set true after any successful response, whatever the login status, and false after a
     * failure, so isHasLoad reports whether the last request got through.
     */
    private boolean hasLoad;

    public SBRAllOrderFragment() {
    }

    public static Fragment getInstance() {
        return new SBRAllOrderFragment();
    }

    public boolean isHasLoad() {
        return hasLoad;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; while registered, both onEvent overloads reload
        // the list.
        EventBus.getDefault().register(this);
        View view = UIUtils.inflate(R.layout.layout_basepull_listview_fragment);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText(R.string.empty);
        listView = (ListView) view.findViewById(R.id.listView);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.mPullToRefresh));
        // Only header pulls are wired: the footer is switched off and no footer listener is set
        // here.
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);

        // This fragment is passed as the adapter's callback object, which is why it implements the
        // holder, paging and item-click methods below.
        adapter = new DefaultAdapter<>(listView, null, this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void initData() {

    }

    public void onEvent(SBRCommentRefresh sbrCommentRefresh) {
        loadData();
    }

    @Override
    public void loadData() {
        // Clearing first and resetting to page 1 makes this a full reload, because on2Success
        // appends to whatever the list already holds.
        list.clear();
        setNew_page(1);
        go();
    }

    @Override
    public void on2Success(String requestCode, JSONObject object, Object[] args) throws JSONException {
        hasLoad = true;
        // The response must carry data.user_login_status; getInt throws JSONException when it is
        // absent.
        int user_login_status = object.optJSONObject("data").getInt("user_login_status");
        // Status 0 prompts a login and 2 prompts a guest to log in; both leave the list untouched,
        // and any other value is treated as a signed-in user.
        switch (user_login_status) {
            case 0:
                UIUtils.showToastSafe("您还未登录!");
                break;
            case 2:
                UIUtils.showToastSafe("您还是游客,请登录!");
                break;
            default:
                // The empty view is attached only here, so a user who is not signed in never sees
                // the empty text that on2Start hid.
                listView.setEmptyView(tv_empty);
                list.addAll(onLoadMore(object));
                adapter.reLoadAdapter(list);
                break;
        }
    }

    @Override
    public void on2Failure(String requestCode) throws JSONException {
        // A failed request leaves the list and adapter unchanged, so the orders already shown stay
        // on screen.
        hasLoad = false;
        UIUtils.showToastSafe(R.string.load_net_fail);
    }

    @Override
    public void on2Start(String requestCode) {
        tv_empty.setVisibility(View.GONE);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        super.onFooterRefresh(view, this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void go() {
        // The page is joined with '&', so MY_ORDER_LIST must already carry a query string; page 2,
        // for example, ends the URL with &page=2.
        loadNetData_get(SBRUrlData.INSTANCE.getMY_ORDER_LIST() + "&page=" + getNew_page(), null, null);
    }

    @Override
    public void loadNextPage(PullToRefreshView pullToRefreshView) {
        go();
    }

    @Override
    public void loadRefresh(PullToRefreshView pullToRefreshView) {
        // Unlike loadData this does not reset the page to 1; the request uses whatever getNew_page
        // holds at this point.
        list.clear();
        go();
    }

    @Override
    public BaseHolder<SBRAllOrderItemBean> getHolder(int position) {
        SBRAllOrderItemHolder holder = new SBRAllOrderItemHolder(getActivity());
        holder.setDialog(getDialog());
        return holder;
    }

    /**
     * Expects data, data.page and data.item in the reply. For example, a reply for page 2 of
     * page_total 3 with four items sets the page to 2 and the total to 3, and returns four beans
     * parsed through BaseParse. An empty item array yields an empty list.
     */
    @Override
    public List onLoadMore(JSONObject jsonObject) throws JSONException {

        List<SBRAllOrderItemBean> listNext = new ArrayList<>();
        JSONObject jsonObject_data = jsonObject.optJSONObject("data");
        JSONObject jsonObject_page = jsonObject_data.optJSONObject("page");
        setNew_total(jsonObject_page.optInt("page_total"));
        setNew_page(jsonObject_page.optInt("page"));
        JSONArray array = jsonObject_data.optJSONArray("item");
        for (int i = 0; i < array.length(); i++) {
            SBRAllOrderItemBean sbrAllOrderItemBean = BaseParse.parse(array.optJSONObject(i).toString(), SBRAllOrderItemBean.class);
            listNext.add(sbrAllOrderItemBean);
        }
        return listNext;
    }

    @Override
    public BaseHolder<SBRAllOrderItemBean> getMoreHolder() {
        return null;
    }

    @Override
    public String getMoreUrl() {
        // Returns null once isLasePage reports the last page; otherwise the URL is built the same
        // way as in go.
        if (isLasePage()) return null;
        return SBRUrlData.INSTANCE.getMY_ORDER_LIST() + "&page=" + getNew_page();
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Steps the page counter back by one, for example from 3 to 2, so the next URL built from
        // getNew_page asks for the lower number again.
        setNew_page(getNew_page() - 1);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {
        // The list parameter shadows the field; position indexes into the list passed in.
        SBRAllOrderItemBean bean = (SBRAllOrderItemBean) list.get(position);
        int is_arrival = bean.getIs_arrival();
        int order_status = bean.getOrder_status();
        // An arrived order whose status is not 1 opens the comment list. For example, is_arrival 1
        // with order_status 2 goes there, while is_arrival 1 with order_status 1, or any
        // is_arrival other than 1, opens the order detail.
        if (is_arrival == 1 && order_status != 1) {
            SBROrderNeedCommentListActivity.goHere(bean.getId());
        } else {
            SBROrderDetailActivity.goHere(bean.getId());
        }
    }

    public void onEvent(SBRRefreshOrderList refreshOrderList) {
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the base teardown stops refresh events from reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
