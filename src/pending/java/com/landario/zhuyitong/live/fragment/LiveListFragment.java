/*
 * Lists live broadcasts in a pull-to-refresh ListView, either the home list with a header holder
 * or, when tyle is set, search results for tyle. loadData requests page new_page, on2Success
 * treats any tag other than "findVedio" and "zbtj" as a page, and onLoadMore keeps only entries
 * whose status is "1" before they are appended to list. loadRefresh resets to page 1 and empties
 * list before reloading, and several EventBus events trigger that refresh through onHeaderRefresh.
 * Clicks by a logged-in user send a "zbtj" request and may open live_url through MyZYT.goToZBWeb.
 */
package com.landario.zhuyitong.live.fragment;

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
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.LunTanToTop;
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh;
import com.landario.zhuyitong.base.eventbean.ZBYYSuccess;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.live.bean.VedioInfo;
import com.landario.zhuyitong.live.holder.LiveListItemHolder;
import com.landario.zhuyitong.luntan.holder.LunTanHomeLiveListHeadHolder;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.pushlive.bean.CreatLive;
import com.landario.zhuyitong.pushlive.bean.OverLive;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListFragment extends BaseLazyFragment implements PullToRefreshInterface, DefaultAdapterInterface, AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener {
    private ListView listview;
    private DefaultAdapter adapter;
    private List list;
    private AboutLive aboutLive;
    private String aid;
    private TextView emptyText;
    private ArrayList<VedioInfo> vedioList = new ArrayList<>();
    private String tyle;
    /**
     * Index of this fragment's tab, compared with LuntanHomePageRefresh.getCheckednum and
     * LunTanToTop.getIndex; Bundle.getInt gives 0 when the argument is absent.
     */
    private int id;
    private LunTanHomeLiveListHeadHolder headHolder;
    private boolean hasTiao;

    @NotNull
    public static Fragment getInstance() {
        return new LiveListFragment();
    }

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    /**
     * Set true by a successful page, and false by a failed page or by a refresh event aimed at
     * another tab; isHasLoad() reports it to BaseLazyFragment.
     */
    private boolean isHasLoad = false;

    public void onEvent(LuntanHomePageRefresh refresh) {
        // A refresh for this tab reloads now; one for another tab only clears isHasLoad, leaving
        // any reload to code that checks isHasLoad().
        if (refresh.getCheckednum() == id) {
            onHeaderRefresh(mPullToRefreshView);
        } else {
            isHasLoad = false;
        }
    }

    public void onEvent(ZBYYSuccess suc) {
        onHeaderRefresh(mPullToRefreshView);
    }

    @Override
    public boolean isRestartNull() {
        // Counts as empty when the adapter has no rows, the ListView has no adapter, or list holds
        // nothing.
        return adapter.getCount() == 0 || listview.getAdapter() == null || list.size() == 0;
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void loadNextPage(PullToRefreshView refreshView) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Delegates to the two-argument overload inherited from the base class, handing it this
        // fragment.
        onHeaderRefresh(mPullToRefreshView, this);
    }


    @Override
    public BaseHolder getHolder(int position) {
        return new LiveListItemHolder(getActivity());
    }

    @Override
    public View initView(LayoutInflater container, ViewGroup parent, Bundle savedInstance) {
        // Registered here and unregistered in onDestroyView, so the onEvent methods run only while
        // the view exists.
        EventBus.getDefault().register(this);
        View view = UIUtils.inflate(R.layout.fragment_live_list);
        assignViews(view);
        return view;
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        // Without arguments aid and tyle stay null and id stays 0, which selects the home list.
        if (data != null) {
            aid = data.getString("aid");
            tyle = data.getString("tyle");
            id = data.getInt("id");
        }
    }


    @Override
    public void loadData() {
        loadNetData_get(getZBUrl(), null);
    }

    private void assignViews(View view) {
        mPullToRefreshView = view.findViewById(R.id.pullToRefreshView);
        emptyText = view.findViewById(R.id.empty_text);
        emptyText.setText("暂无直播");
        listview = view.findViewById(R.id.listview);
        // 不是搜索结果时才显示头部
        if (UIUtils.isEmpty(tyle)) {
            headHolder = new LunTanHomeLiveListHeadHolder(mContext);
            listview.addHeaderView(headHolder.getRootView());
            headHolder.setData("");
        }
        mPullToRefreshView.setHasFoot(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        list = new ArrayList();
        adapter = new DefaultAdapter(listview, list, this, true);
        listview.setAdapter(adapter);

    }

    private String getZBUrl() {
        if (UIUtils.isEmpty(tyle)) {
            // For example page 2 gives ZB_LIST followed by "2" for the home list, or SEARCH_LIVE
            // plus "&page=2&tyle=" and the search text.
            return ConstantsUrl.INSTANCE.getZB_LIST() + new_page;
        } else {
            return ConstantsUrl.INSTANCE.getSEARCH_LIVE() + "&page=" + new_page + "&tyle=" + tyle;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEvent(AboutLive data) {
        onHeaderRefresh(mPullToRefreshView);
    }

    public void onEvent(CreatLive data) {
        onHeaderRefresh(mPullToRefreshView);
    }

    public void onEvent(OverLive data) {
        onHeaderRefresh(mPullToRefreshView);
    }

    @Override
    public List onLoadMore(JSONObject json) {
        System.out.println(json.toString());
        List newList = new ArrayList();
        new_total = json.optInt("total");
        JSONArray array = json.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                AboutLive bean = BaseParse.parse(array.optJSONObject(i).toString(), AboutLive.class);
                // Rows with any other status are dropped, so a page of 10 with three status "1"
                // rows adds three.
                if (bean.getStatus().equals("1")) {
                    newList.add(bean);
                }
            }
        }
        return newList;
    }

    @Override
    public String getMoreUrl() {
        // A null URL once isLasePage() reports the last page asks for no further page.
        if (isLasePage()) {
            return null;
        }
        return getZBUrl();
    }

    @Override
    public void movePage() {
        new_page--;
    }


    @Override
    public void loadRefresh(PullToRefreshView refresh) {
        // The page and list are reset before loadData so the response is not appended after old
        // rows.
        new_page = 1;
        list.clear();
        loadData();
    }

    public void onEvent(LunTanToTop top) {
        // Only a visible fragment scrolls, and only for an event carrying its own id and the tag
        // "frist".
        if (isVisible) {
            if (top.getIndex() == id && top.getTag().equals("frist")) {
                listview.setSelection(0);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List l) {
        if (MyZYT.isLogin()) {

            // A position of -1 names no row and is ignored.
            if (position == -1) {
                return;
            }
            AboutLive cur = (AboutLive) l.get(position);
            // The "zbtj" request is sent for every click; both callbacks ignore its result.
            loadNetData_get(ConstantsUrl.INSTANCE.getZB_PLAY_TJ() + cur.getId(), null, "zbtj");

            // Only is_weizb 1 opens live_url; other entries get just the request above.
            if (cur.getIs_weizb() == 1) {
                MyZYT.goToZBWeb(activity, cur.getLive_url(), cur.getId(), false);
            }
        }

    }


    @Override
    public void on2Failure(String tag) {
        // A "findVedio" failure only shows a toast and a "zbtj" failure is ignored. Every other
        // tag shows the error, clears isHasLoad and steps the page back so the same page is
        // requested again; the check keeps new_page at 1 or above.
        if (tag.equals("findVedio")) {
            UIUtils.showToastSafe("获取视频信息失败");
        } else if (!tag.equals("zbtj")) {
            UIUtils.showErr();
            isHasLoad = false;
            if (new_page > 1) {
                new_page--;
            }
            // emptyText is attached after a failure too, so the empty message can show after a
            // failed load.
            listview.setEmptyView(emptyText);
        }
    }

    @Override
    public void on2Success(String tag, JSONObject json, Object[] data) {
        // Every tag except "findVedio" and "zbtj" is treated as a page of the list and appended.
        if (!tag.equals("findVedio") && !tag.equals("zbtj")) {
            isHasLoad = true;
            // Filtered rows are appended to list, which loadRefresh empties before a new first
            // page.
            list.addAll(onLoadMore(json));
            adapter.reLoadAdapter(list);
            listview.setEmptyView(emptyText);
        }
    }

    @Override
    public void on2Finish(String tag) {

    }

    @Override
    public void on2Start(String tag) {

    }
}
