/*
 * Lists a user's replies page by page in a pull-to-refresh ListView. initData takes the user id
 * from the hosting activity's intent, loadData builds the request URL from that id and the base
 * class's current page, and on2Success parses the "list" array into LunTanCenterTieBean rows
 * appended to one shared list. Header and footer pulls are handed to the base class with this
 * fragment as PullToRefreshInterface, which reaches loadRefresh (clear then reload) or
 * loadNextPage (append). Tapping a row opens the post's detail view.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.luntan.holder.LunTanHuiTieItemHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LunTanHuiTieListFragment extends BaseLazyFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, MyAdapterInterface<LunTanCenterTieBean>, PullToRefreshInterface {
    private String uri;
    private ListView listView;
    private List<LunTanCenterTieBean> list = new ArrayList<>();
    private MyAdapter<LunTanCenterTieBean> adapter;
    private String uid;
    /**
     * Set true only after a successful response and false after a failure; exposed through
     * isHasLoad.
     */
    private boolean isHasLoad;

    @Override
    public boolean isHasLoad() {
        return isHasLoad;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_luntan_list, null);
        setMPullToRefreshView((PullToRefreshView) view.findViewById(R.id.pull_to_refresh));
        listView = (ListView) view.findViewById(R.id.listview);
        getMPullToRefreshView().setOnFooterRefreshListener(this);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        return view;
    }

    @Override
    public void loadData() {
        // The format string takes the user id first and the page number second; uid must already
        // be set by initData.
        uri = String.format(Constants.LUNTAN_HUITIE_MSG, uid, getNew_page());
        loadNetData_get(uri, null, null);
    }

    @Override
    public void initData() {
        // Reads from the activity's intent rather than from fragment arguments, so the host must
        // start with extras containing "uid"; missing extras throw a NullPointerException.
        uid = getActivity().getIntent().getExtras().getString("uid");
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws JSONException {
        isHasLoad = true;
        // zywy_totalpage arrives as a string and is parsed here; a missing or non-numeric value
        // throws NumberFormatException before any rows are added.
        setNew_total(Integer.parseInt(jsonObject.optString("zywy_totalpage")));
        JSONArray listArray = jsonObject.optJSONArray("list");
        for (int i = 0; i < listArray.length(); i++) {
            JSONObject obj = listArray.getJSONObject(i);
            LunTanCenterTieBean bean = BaseParse.parse(obj.toString(), LunTanCenterTieBean.class);
            list.add(bean);
        }
        // Rows accumulate in list across pages, and a fresh adapter over the whole list is set on
        // every success.
        adapter = new MyAdapter<LunTanCenterTieBean>(this, listView, list, false);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Scrolls to the first row of the page just loaded, assuming ten rows per page: page 3
        // jumps to position (3 - 1) * 10 = 20, page 1 to the top.
        listView.setSelection((getNew_page() - 1) * 10);
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        // Only the flag and a toast change; rows already shown stay in place.
        isHasLoad = false;
        UIUtils.showToastSafe("网络访问失败");
    }

    @Override
    public void onFileErrToDo(String url, Exception e) {
        super.onFileErrToDo(url, e);
        UIUtils.showToastSafe("网络访问失败");
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public BaseHolder<LunTanCenterTieBean> getHolder(int position) {
        return new LunTanHuiTieItemHolder();
    }

    @Override
    public BaseHolder getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Greys the tapped row's item_new_pv text to mark it as seen before opening the detail
        // view with that row's fid, tid and video id.
        TextView mClick = (TextView) view.findViewById(R.id.item_new_pv);
        mClick.setTextColor(getResources().getColor(R.color.LunTanGrayText));
        String fid = list.get(position).getFid();
        String tid = list.get(position).getTid();
        MyZYT.goAllLunTanDetail(fid, tid, list.get(position).getVideo_id(), null);
    }

    @Override
    public void loadNextPage(PullToRefreshView mPullToRefreshView) {
        loadData();
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        // Clearing first makes a refresh replace the rows instead of appending a duplicate copy of
        // the first page.
        list.clear();
        loadData();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        onHeaderRefresh(getMPullToRefreshView(), this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        onFooterRefresh(getMPullToRefreshView(), this);
    }
}
