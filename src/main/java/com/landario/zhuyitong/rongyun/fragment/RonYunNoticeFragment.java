/*
 * Shows a paged list of nearby items fetched by POST, with a header holder above the rows and a
 * footer holder shown only when the result is empty. initView wires the list, pull-to-refresh and
 * adapter; loadData sends the request; on2Success replaces the list contents and toggles the
 * footer. On failure, a tappable empty text restarts the load from page 1. Paging state lives in
 * BaseLazyFragment, through getNew_page, setNew_total and isLasePage, and is exposed via
 * getMoreUrl, getMoreParams and movePage.
 */
package com.landario.zhuyitong.rongyun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.managepigfarm.holder.RonYunCNXHHolder;
import com.landario.zhuyitong.rongyun.holder.RonYunMsgNoticeHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRBsrxListItemBean;
import com.landario.zhuyitong.sideofpeople.data.SBRUrlData;
import com.landario.zhuyitong.sideofpeople.holder.SBRBsrxListItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.XuanFuFatherList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RonYunNoticeFragment extends BaseLazyFragment implements PullToRefreshView
        .OnHeaderRefreshListener, PullToRefreshInterface, View.OnClickListener, DefaultAdapterInterface {

    private DefaultAdapter adapter;
    private XuanFuFatherList lvlist;
    /**
     * The raw list is shared with the adapter; it is cleared and refilled in place, and the same
     * object is handed to reLoadAdapter.
     */
    private List list = new ArrayList();
    private RonYunCNXHHolder fuli;
    private RonYunMsgNoticeHolder msn;

    private boolean hasLoad;

    @Override
    public boolean isHasLoad() {
        return hasLoad;
    }

    @Override
    public void initData() {

    }

    private TextView tvempty;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset per view, so a recreated view reports unloaded until its next successful response.
        hasLoad = false;
        View view = inflater.inflate(R.layout.layout_fuli_list, container, false);
        setMPullToRefreshView((PullToRefreshView) view
                .findViewById(R.id.layoutrefresh_pullrefreshview));
        lvlist = (XuanFuFatherList) view.findViewById(R.id.layoutlist_lv_list);
        tvempty = (TextView) view.findViewById(R.id.tverroremail);
        tvempty.setOnClickListener(this);
        // Footer pulling is off, so only the header refresh is wired.
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        // Header and footer views are added before setAdapter, which older ListView versions
        // require.
        initHeaderHolder();
        initFooterHolder();
        list.clear();
        adapter = new DefaultAdapter(lvlist, list, this);
        adapter.setGetOrPost("post");
        lvlist.setAdapter(adapter);
        lvlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
                // isTop is true only when exactly one row is visible; any other count, including
                // zero, sets it false.
                if (visibleItemCount == 1) {
                    lvlist.setIsTop(true);
                } else {
                    lvlist.setIsTop(false);
                }
            }
        });
        return view;
    }

    public RonYunNoticeFragment() {

    }

    private void initFooterHolder() {
        fuli = new RonYunCNXHHolder(getActivity());
        lvlist.addFooterView(fuli.getRootView());
    }

    private void initHeaderHolder() {
        msn = new RonYunMsgNoticeHolder(getActivity());
        lvlist.addHeaderView(msn.getRootView());
    }

    @Override
    public void loadData() {
        RequestParams params = getParams();
        loadNetData_post(SBRUrlData.INSTANCE.getSBR_BSRM_LIST(), params, "list");
    }

    private RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("page", "" + getNew_page());
        params.put("order_type", "nearby");
        // latx carries the latitude and laty the longitude; the host activity must implement
        // BaseNeedInterface or the cast throws ClassCastException.
        params.put("latx", ((BaseNeedInterface) getActivity()).getLocationLat());
        params.put("laty", ((BaseNeedInterface) getActivity()).getLocationLng());
        return params;
    }


    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject jsonMap, Object[] objectsMap) throws
            JSONException {
        tvempty.setVisibility(View.GONE);
        hasLoad = true;
        JSONObject data = jsonMap.optJSONObject("data");
        // Stores data.page.page_total, for example 3, as the total page count before the items are
        // parsed.
        setNew_total(data.optJSONObject("page").optInt("page_total"));
        // The list is cleared rather than appended to, so each response replaces what was shown.
        list.clear();
        List new_list = onLoadMore(jsonMap);
        list.addAll(new_list);
        msn.showBsrx(list.size() != 0);
        // On an empty result, the footer is re-added if an earlier non-empty load removed it, and
        // setAdapter is called again so the ListView wraps the adapter with that footer.
        if (list.size() == 0) {
            list.clear();
            if (lvlist.getFooterViewsCount() == 0) {
                lvlist.addFooterView(fuli.getRootView());
                lvlist.setAdapter(adapter);
            }
            adapter.reLoadAdapter(list);
            fuli.getRootView().setVisibility(View.VISIBLE);
            fuli.setData("");
        } else {
            // On a non-empty result, the footer is removed and the adapter set again, so only the
            // header and the rows show.
            lvlist.removeFooterView(fuli.getRootView());
            lvlist.setAdapter(adapter);
            adapter.reLoadAdapter(list);
            fuli.getRootView().setVisibility(View.GONE);
        }
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        UIUtils.showToastSafe(R.string.load_net_fail);
        // The empty text also serves as a retry control through onClick.
        tvempty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, this);
    }

    @Override
    public void loadNextPage(PullToRefreshView view) {
        loadData();
    }


    @Override
    public BaseHolder<SBRBsrxListItemBean> getHolder(int type) {
        // Every row uses SBRBsrxListItemHolder; type is not consulted.
        return new SBRBsrxListItemHolder(getActivity());
    }

    @Override
    public void onClick(View v) {
        list.clear();
        setNew_page(1);
        loadData();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {
        // position indexes the list the caller passes in, not this fragment's field; negative
        // positions are ignored.
        if (position >= 0) {
            MyZYT.toSBRGoodsDetailsActivity(((SBRBsrxListItemBean)list.get(position)).getId());
        }
    }

    @Override
    public List<SBRBsrxListItemBean> onLoadMore(JSONObject json) throws JSONException {
        List<SBRBsrxListItemBean> list = new ArrayList<>();
        // Items come from data.item; each element is turned back into text and parsed into a bean
        // by BaseParse.
        JSONArray array = json.optJSONObject("data").optJSONArray("item");
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            SBRBsrxListItemBean bean = BaseParse.parse(jsonObject.toString(), SBRBsrxListItemBean
                    .class);
            list.add(bean);
        }
        return list;
    }

    @Override
    public String getMoreUrl() {
        // A null URL tells the caller there is no further page to request.
        if (isLasePage()) {
            return null;
        }
        return SBRUrlData.INSTANCE.getSBR_BSRM_LIST();
    }

    @Override
    public RequestParams getMoreParams() {
        return getParams();
    }

    @Override
    public void movePage() {
        // Decrements the page counter by one, for example from 3 to 2.
        setNew_page(getNew_page() - 1);
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Refresh clears the rows first and leaves the page value at whatever getNew_page holds.
        list.clear();
        loadData();
    }
}
