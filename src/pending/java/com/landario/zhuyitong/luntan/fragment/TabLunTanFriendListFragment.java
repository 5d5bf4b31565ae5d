/*
 * Shows a pull-to-refresh list of items fetched page by page from Constants.PIG_FRIEND_SUO with
 * ac=new_video. initView registers for EventBus, builds the adapter over the shared list and first
 * fills it from the ACache entry "friend0". loadData and on2Success then replace the list with a
 * fresh page and keep that response, which onDestroyView writes back under the same key. EventBus
 * onEvent handlers apply deletes, follow and recommend changes, image updates, login changes and
 * home-tab switches to the same list and adapter. Paging state (page number, total pages) lives in
 * the base class and is read and changed through getNew_page, setNew_page and setNew_total.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.ixlefen.view.SetGifText;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.LunTanHomeActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.LoginDao;
import com.landario.zhuyitong.base.eventbean.CheckLunTanHome;
import com.landario.zhuyitong.base.eventbean.LunTanPigFriendImgNotify;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity;
import com.landario.zhuyitong.luntan.bean.LunTanFriendListItemBean;
import com.landario.zhuyitong.luntan.holder.LunTanFriendListItemHolder;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛
 */
@SuppressLint("ValidFragment")
public class TabLunTanFriendListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<LunTanFriendListItemBean> {
    /**
     * Holds the last raw response, or the cached one loaded in initView, so it can be saved to
     * ACache when the view is destroyed.
     */
    private JSONObject cache;
    private ACache mCache;
    /**
     * This list is shared with the adapter and with every holder; it is changed in place and then
     * handed back through reLoadAdapter.
     */
    private List<LunTanFriendListItemBean> list = new ArrayList<LunTanFriendListItemBean>();
    private ListView listView;
    private SharedPreferences spf;
    private DefaultAdapter<LunTanFriendListItemBean> adapter;
    /**
     * -1 means the delete event gave no position, and a full header refresh runs instead.
     */
    private int del_position = -1;
    private String name;
    private String uri;
    private String uid;
    private SetGifText setGifText; // 处理表情和高亮
    private int width;

    public int topSize;
    private float mLastY = 0;
    private boolean isUp;
    private boolean isDown;


    /**
     * After the base pause, the host is cast to LunTanHomeActivity to hide its box; any other host
     * activity makes the cast throw ClassCastException.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((LunTanHomeActivity) getActivity()).hideBiaoqingBox();
    }

    private String getUri() {
        StringBuffer uri = new StringBuffer();
        // The URL carries the base class's current page, so page 2 gives
        // "...?ac=new_video&page=2"; both loadData and getMoreUrl use it.
        uri.append(Constants.PIG_FRIEND_SUO + "?ac=new_video&page=" + getNew_page());
        return uri.toString();
    }

    private List<LunTanFriendListItemBean> cacheData(JSONObject cache) {
        List<LunTanFriendListItemBean> list_copy = new ArrayList<>();
        // The JSON must hold a "data" array of objects; each object is turned back into a string
        // and parsed into a bean, keeping the server's order.
        JSONArray data = cache.optJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            LunTanFriendListItemBean parse = BaseParse.parse(obj.toString(), LunTanFriendListItemBean.class);
            list_copy.add(parse);
        }
        return list_copy;
    }


    /**
     * EventBus calls these onEvent methods by parameter type while the fragment is registered,
     * from initView until onDestroyView.
     */
    public void onEvent(LunTanPigFriendImgNotify imgNotify) {
        adapter.notifyDataSetChanged(imgNotify.position);
    }

    public void onEvent(CheckLunTanHome event) {
        // Switching the home tabs to any position other than 1 clears both this list and the
        // adapter's data.
        if (event.getPosition() != 1) {
            list.clear();
            adapter.getData().clear();
        }
    }

    public void onEvent(LunTanFriendListItemHolder.LunTanPigFriendDetailDel del) {
        // A position of 2 in a five-row list removes that row from the adapter's list, copies the
        // four left into list and reloads the adapter.
        del_position = del.getPosition();
        if (del_position != -1) {
            list.clear();
            List<LunTanFriendListItemBean> list_c = adapter.getList();
            list_c.remove(del_position);
            list.addAll(list_c);
            adapter.reLoadAdapter(list);
        } else {
            onHeaderRefresh(getMPullToRefreshView());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops events reaching a dead adapter; any
        // failure while saving the cache is swallowed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        try {
            mCache.put("friend0", cache);
        } catch (Exception e) {
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Hands off to the base refresh with this fragment's adapter and this as its data
        // interface.
        onHeaderRefresh(getMPullToRefreshView(), adapter, this);
    }

    /**
     * 初始化控件
     */
    @Override
    @SuppressWarnings("deprecation")
    public View initView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Display.getWidth is deprecated, which is why initView is marked with SuppressWarnings;
        // every holder gets this width.
        width = display.getWidth();
        setGifText = new SetGifText(getActivity());

        View rootView = inflater.inflate(R.layout.layout_tab_fragment, container,
                false);
        setMPullToRefreshView((PullToRefreshView) rootView.findViewById(R.id.mPullToRefreshView));
        listView = (ListView) rootView.findViewById(R.id.layout_listview);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // The list height is the screen height minus the status bar minus 100dp.
        layoutParams.height = UIUtils.getScreenHeight() - UIUtils.getStatusHeight(getActivity()) - UIUtils.dip2px(100);
        listView.setDivider(new ColorDrawable(UIUtils.getColor(R.color.bg_5)));
        listView.setDividerHeight(UIUtils.dip2px(5));
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);

        // The login name and uid default to empty strings and are passed to every holder.
        spf = getActivity().getSharedPreferences("login", 0);
        name = spf.getString("uname", "");
        uid = spf.getString("uid", "");
        // The list field outlives the view, so clearing it here stops the cached rows from being
        // added twice when the view is rebuilt.
        list.clear();

        mCache = ACache.get(getActivity());
        adapter = new DefaultAdapter<LunTanFriendListItemBean>(listView, list, this);
        listView.setAdapter(adapter);
        // A cached page from an earlier view is shown before any network load; getAsJSONObject
        // returns null when nothing was saved.
        cache = mCache.getAsJSONObject("friend0");
        if (cache != null) {
            list.addAll(cacheData(cache));
            adapter.reLoadAdapter(list);
        }
        return rootView;
    }

    @Override
    public void loadData() {
        uri = getUri();
        System.out.println(uri);
        loadNetData_get(uri, null, null);
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws JSONException {
        cache = jsonObject;
        // "zywy_totalpage" arrives as a string, and parseInt throws NumberFormatException if it is
        // not numeric.
        setNew_total(Integer.parseInt(cache.getString("zywy_totalpage")));
        List<LunTanFriendListItemBean> list_copy = cacheData(cache);
        list.clear();
        list.addAll(list_copy);
        adapter.reLoadAdapter(list);
        // This scrolls to row (page − 1) × 10, so page 3 lands on row 20, the first row of that
        // page when pages hold ten rows.
        listView.setSelection((getNew_page() - 1) * 10);
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        UIUtils.showToastSafe("网络异常");
    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        // Reloads whatever page the base counter holds; it does not reset the counter.
        list.clear();
        loadData();
    }

    @Override
    public void initData() {

    }

    @Override
    public BaseHolder<LunTanFriendListItemBean> getHolder(int position) {
        // Every call creates a new holder sharing the same list, emoji helper, width, name and
        // uid.
        LunTanFriendListItemHolder lanTanFriendListItemHolder = new LunTanFriendListItemHolder(getActivity(), setGifText, width, name, uid, list);
        return lanTanFriendListItemHolder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {
        LunTanPigFriendDetailActivity.goHere(0, ((LunTanFriendListItemBean) list.get(position)).getTid(), position);
    }

    /**
     * Every row whose tid matches gets the event's isfollow and is_recommend values, and the
     * adapter is notified once per match.
     */
    public void onEvent(LunTanFriendListItemBean bean) {
        List<LunTanFriendListItemBean> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            LunTanFriendListItemBean backLunTanFriendListItemBean = list.get(i);
            if (bean.getTid().equals(backLunTanFriendListItemBean.getTid())) {
                backLunTanFriendListItemBean.setIsfollow(bean.getIsfollow());
                backLunTanFriendListItemBean.setIs_recommend(bean.getIs_recommend());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public List onLoadMore(JSONObject jsonObject) throws JSONException {
        // Updates the total page count and returns the page's beans without changing list.
        setNew_total(Integer.parseInt(jsonObject.getString("zywy_totalpage")));
        List<LunTanFriendListItemBean> list_copy = cacheData(jsonObject);
        return list_copy;
    }


    /**
     * Adds one to the comment count at position after copying the adapter's data into list: an
     * empty count becomes "1" and "4" becomes "5". The position must be in range, and a count that
     * is not numeric throws NumberFormatException.
     */
    public void reloadLoc(int position) {
        list.clear();
        list.addAll(adapter.getData());
        LunTanFriendListItemBean lunTanFriendListItemBean = list.get(position);

        if (UIUtils.isEmpty(lunTanFriendListItemBean.getComment())) {
            lunTanFriendListItemBean.setComment("1");
        } else {
            lunTanFriendListItemBean.setComment("" + (Integer.parseInt(lunTanFriendListItemBean.getComment()) + 1));
        }

        // Removing and re-adding at the same index keeps the row order.
        list.remove(position);
        list.add(position, lunTanFriendListItemBean);
        adapter.reLoadAdapter(list);
    }

    @Override
    public String getMoreUrl() {
        // Returns null once isLasePage reports the last page; otherwise it returns the URL for the
        // current page counter.
        return isLasePage() ? null : getUri();
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Steps the page counter back by one, so page 3 becomes 2.
        setNew_page(getNew_page() - 1);
    }

    public static TabLunTanFriendListFragment getInstance() {
        TabLunTanFriendListFragment fragment = new TabLunTanFriendListFragment();
        Bundle b = new Bundle();
        // The arguments mark this instance with tag "friend" and id 0.
        b.putString("tag", "friend");
        b.putInt("id", 0);
        fragment.setArguments(b);
        return fragment;
    }

    public void onEvent(LoginDao dao) {
        // A login change refreshes the list only while this fragment is visible.
        if (this.isVisible()) {
            onHeaderRefresh(getMPullToRefreshView());
        }
    }

    @Override
    public void refreshData() {
        onHeaderRefresh(getMPullToRefreshView(), adapter, this);
    }
}
