/*
 * Shows a paged, pull-to-refresh list of LovePigList items fetched from the URL passed in through
 * getInstance. initData must run before loadData, because it copies that URL from the fragment
 * arguments. loadData requests the current page, and on2Success parses data["0"] into beans,
 * replacing the list on page 1 and appending otherwise, then refreshes the adapter. Load-more goes
 * through getMoreUrl, getMoreParams and onLoadMore, which reuse the same parsing, while
 * loadRefresh goes back to page 1.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.zysc.bean.LovePigList;
import com.landario.zhuyitong.zysc.holder.PigItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PigListFragment extends BaseLazyFragment implements DefaultAdapterInterface<LovePigList>, PullToRefreshView.OnHeaderRefreshListener {
    private static final String ARG_PARAM1 = "param1";


    /**
     * Endpoint for every page request; it stays null if initData finds no arguments.
     */
    private String URL;

    public static PigListFragment getInstance(String URL) {
        PigListFragment fragment = new PigListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, URL);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True after a successful response since the view was last inflated, and cleared again on
     * failure.
     */
    private boolean isHasLoad;

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that a rebuilt view reports nothing loaded yet.
        isHasLoad = false;
        View view = inflater.inflate(R.layout.fragment_pig_list,
                container, false);

        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pulltorefresh));
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        getMPullToRefreshView().setHasFoot(false);
        ListView listView = (ListView) view.findViewById(R.id.listview_pig);
        // The adapter is built over totalList itself, so on2Success fills that same list before
        // calling reLoadAdapter.
        listView.setAdapter(adapter = new DefaultAdapter<>(listView, totalList, this));
        return view;
    }

    @Override
    public void loadData() {
        RequestParams params = new RequestParams();
        // The page number is sent as a string, for example "1" on the first load or after a
        // refresh.
        params.put("page", getNew_page() + "");
        loadNetData_get(URL, params, null);
    }

    @Override
    public void on2Start(String URL) {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            URL = getArguments().getString(ARG_PARAM1);
        }

    }

    private List<LovePigList> totalList = new ArrayList<>();
    private DefaultAdapter<LovePigList> adapter;

    @Override
    public void on2Success(String URL, JSONObject json, Object[] ex)
            throws JSONException {
        isHasLoad = true;
        // Stores the total page count from data.zywy_totalpage; optInt gives 0 when the key is
        // absent.
        setNew_total(json.getJSONObject("data").optInt("zywy_totalpage"));
        // Page 1 means a first load or a refresh, so old rows are dropped; later pages append, so
        // page 2 adds its items after those of page 1.
        if (getNew_page() == 1) {
            totalList.clear();
        }
        totalList.addAll(getList(json));
        adapter.reLoadAdapter(totalList);
    }

    private List<LovePigList> getList(JSONObject json) throws JSONException {
        // Items sit in an array under the key "0" inside data; a missing data object or array
        // throws JSONException.
        JSONArray list = json.getJSONObject("data").getJSONArray("0");
        ArrayList<LovePigList> pigLists = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Each element is turned back into a string and handed to BaseParse to build one bean.
            LovePigList bean = BaseParse.parse(list.getJSONObject(i).toString(), LovePigList.class);
            pigLists.add(bean);
        }
        return pigLists;
    }

    @Override
    public void on2Failure(String URL) throws JSONException {
        isHasLoad = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id, List<?> mData) {
    }

    @Override
    public BaseHolder<LovePigList> getHolder(int position) {
        return new PigItemHolder();
    }

    @Override
    public List<LovePigList> onLoadMore(JSONObject json)
            throws JSONException {
        return getList(json);
    }

    @Override
    public String getMoreUrl() {
        // Returns null once the last page is reached, otherwise the same URL used for the first
        // page.
        return isLasePage() ? null : URL;
    }

    @Override
    public RequestParams getMoreParams() {
        RequestParams params = new RequestParams();
        params.put("page", "" + getNew_page());
        return params;
    }

    @Override
    public void movePage() {
        setNew_page(getNew_page() - 1);

    }

    @Override
    public void loadRefresh(PullToRefreshView view) {
        // Going back to page 1 makes on2Success clear totalList before adding the fresh results.
        setNew_page(1);
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(getMPullToRefreshView(), adapter, this);
    }


}
