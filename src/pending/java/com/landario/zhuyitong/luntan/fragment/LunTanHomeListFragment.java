/*
 * Shows one tab of a forum thread list, chosen by the tag, id and fid arguments, and keeps a JSON
 * snapshot of it in ACache so reopening within ten minutes can reuse it. loadData reads the
 * snapshot on a worker thread, restores refresh_num, refresh_time and the page number, and then
 * either keeps the cached rows or calls loadList for a fresh page 1. Network replies return
 * through on2Success under the labels "list", "refresh", "zb" and "findVedio": a full load
 * replaces list, a pull refresh puts new posts and a tip row in front, and load-more appends
 * through onLoadMore. The field list backs the adapter, while cache and its cun array mirror those
 * rows as raw JSON; onCunlist writes the snapshot back after each change. EventBus events start
 * refreshes, edit or remove shown posts and receive scroll-direction notices; initView registers
 * and onDestroyView unregisters.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.animation.IntEvaluator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.LoginDao;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.GZPoint;
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh;
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh;
import com.landario.zhuyitong.base.eventbean.LuntanHomeScroll;
import com.landario.zhuyitong.base.eventbean.ZBPoint;
import com.landario.zhuyitong.base.fragment.BaseLazyFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAnimationInterface;
import com.landario.zhuyitong.base.newinterface.On2ScrollListener;
import com.landario.zhuyitong.live.bean.FindLiveVedio;
import com.landario.zhuyitong.live.bean.VedioInfo;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.luntan.holder.LunTanHomeFirstListHeadHolder;
import com.landario.zhuyitong.luntan.holder.LunTanHomeItemHolder;
import com.landario.zhuyitong.luntan.holder.LunTanTieItemHolder;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.MyAnimationUtils;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛首页帖子列表Fragment
 */
public class LunTanHomeListFragment extends BaseLazyFragment implements PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface, On2ScrollListener, View.OnTouchListener {
    /**
     * Picks the URL family and cache key: "wgsd", "pig", "frist" or "center". It is read from the
     * arguments in initData and compared with equals throughout, so it must not be null.
     */
    private String tag;
    /**
     * Sub-tab number inside the tag; also matched against the checked number of a
     * LuntanHomePageRefresh event.
     */
    private int id;
    /**
     * User name from the "login" preferences; for frist tab 4, an empty value selects url_default
     * instead of the favorite view.
     */
    private String name;
    private String fid;
    private SharedPreferences spf;
    private SharedPreferences sp_favours;
    /**
     * Tids of posts the user has opened, stored under "haveRead_lunTan" and passed to every item
     * holder.
     */
    private Set<String> haveRead_set;
    public View rootView;
    private DefaultAdapter adapter;
    /**
     * Adapter rows in display order: sticky posts, normal posts, at most one tip row (is_ad 2) per
     * refresh, and the live item at index 0 when present.
     */
    private List<AllTieBeanInface> list = new ArrayList<>();
    private ListView listView;
    private String url_default = "http://forum.example/source/plugin/zywx/rpc/forum.php?recommend=section";
    private LunTanHomeFirstListHeadHolder headHolder;
    /**
     * Last response object, kept as the snapshot; its post array is replaced by cun and it also
     * carries refresh_num, refresh_time and new_page for loadData to restore.
     */
    private JSONObject cache;
    /**
     * Raw post objects across all loaded pages plus the tip row, without sticky posts or the live
     * item; a full load resets it on page 1.
     */
    private JSONArray cun;

    //缓存
    private ACache mCache;
    /**
     * Pull refreshes since the last full load; loadRefresh uses it as the page number of the
     * refresh query.
     */
    private int refresh_num = 0;
    //间隔10分钟
    private final long SAVE_TIME = 600000;
    /**
     * Time of the last full load in milliseconds; zero means nothing has loaded yet, and each
     * SAVE_TIME check measures from here.
     */
    private long refresh_time;
    /**
     * Set on the loadData worker thread and read in the main-thread runnable it posts, to decide
     * between loadList and keeping cached rows.
     */
    private boolean noCache;
    /**
     * While true, a pull on a list that has not loaded does a full reload without counting a
     * refresh; it is cleared once data has loaded and a refresh is counted.
     */
    private boolean refresh_one = true;
    private TextView tv_tis;
    /**
     * Position of the current tip row; showTis sets it to the new-post count, so the tip lands
     * right after the new posts.
     */
    private int fen;
    /**
     * Where the previous tip row sits in list, so cacheRefreshData can remove it; zero means there
     * is none.
     */
    private int old_fen;
    private String text_tis = "猪易通为你推荐%s个热帖";
    /**
     * New posts from the latest pull refresh plus its tip row, cleared at the start of each
     * refresh.
     */
    private List<AllTieBeanInface> list_add = new ArrayList<>();
    private String uri;
    //直播
    private AboutLive nowLiveBean;
    /**
     * Set when another tab refreshes or on a GZPoint; the next loadData then drops the cached
     * counters and starts from page 1.
     */
    private boolean isClearShow = false;
    /**
     * True once rows from cache or network are in list; is0tiao and a "list" reply set it, and a
     * failure or a refresh event clears it.
     */
    private boolean isHasLoad;

    @Override
    public boolean isRestartNull() {
        // Counts as empty when any of the three shows no rows, for example when the view was
        // rebuilt but no data came back yet.
        return adapter.getCount() == 0
                || listView.getAdapter() == null
                || list.size() == 0;
    }

    public void onEvent(LuntanHomePageRefresh event) {
        // The tab whose number matches refreshes now; every other tab is only marked stale and
        // reloads from page 1 on its next loadData.
        if (event.getCheckednum() == id) {
            refresh_one = true;
            isHasLoad = false;
            onHeaderRefresh(getMPullToRefreshView());
        } else {
            isHasLoad = false;
            isClearShow = true;
        }

    }

    public void onEvent(GZPoint gzPoint) {
        // Only tab 1 reacts, and only when the point is shown, by marking itself stale for the
        // next load.
        if (gzPoint.isShow() && id == 1) {
            isHasLoad = false;
            isClearShow = true;
        }
    }

    /**
     * 删除帖子或更新精华状态
     */
    public void onEvent(LunTanBottomPopRefresh event) {
        // Only a visible tab edits its rows; it matches on tid and changes the adapter's own data
        // list.
        if (isVisibleState) {
            List<LunTanCenterTieBean> displayedHolders = adapter.getData();
            for (Object o : displayedHolders) {
                if (!(o instanceof LunTanCenterTieBean)) {
                    continue;
                }
                LunTanCenterTieBean item = (LunTanCenterTieBean) o;
                if (item.getTid() != null && item.getTid().equals(event.getTid())) {
                    switch (event.getTag()) {
                        case "del":
                            // Returns right after removing, so the loop does not keep iterating
                            // the list it has just changed.
                            displayedHolders.remove(item);
                            adapter.notifyDataSetChanged();
                            return;
                        case "essence":
                            // "essence" sets digest to "1" and "cancel_essence" sets it to "0";
                            // the loop goes on, so every row with that tid is updated; the other
                            // tags change nothing.
                            item.setDigest("1");
                            adapter.notifyDataSetChanged();
                            break;
                        case "recomment":
                            break;
                        case "cancel_essence":
                            item.setDigest("0");
                            adapter.notifyDataSetChanged();
                            break;
                        case "cancel_recomment":
                            break;
                        case "move":
                            break;
                    }
                }
            }
        }
    }

    /**
     * 如果超时不给更新
     */
    @Override
    public boolean isHasLoad() {
        // Once refresh_time is set, data older than SAVE_TIME counts as not loaded: loaded at T
        // and checked at T plus 600001 ms returns false whatever isHasLoad holds.
        if (refresh_time != 0) {
            if (System.currentTimeMillis() - refresh_time > SAVE_TIME) {
                return false;
            } else {
                return isHasLoad;
            }
        }
        return isHasLoad;
    }


    /**
     * Builds the request URL for the current tag, id and getNew_page(); an id with no case returns
     * an empty string.
     */
    private String getUri() {
        StringBuffer uri = new StringBuffer();
        if (tag.equals("wgsd")) {
            tag = "wgsd";
            // wgsd forces id to 0, so onCunlist and loadLocate, which treat wgsd like pig, use the
            // "pig0" key for it.
            id = 0;
            uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid=" + fid + "&filter=dateline&orderby=dateline&page=" + getNew_page());
        } else if (tag.equals("pig")) {
            switch (id) {
                case 0:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid=" + fid + "&filter=lastpost&orderby=lastpost&page=" + getNew_page());
                    break;
                case 1:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid=" + fid + "&filter=dateline&orderby=dateline&page=" + getNew_page());
                    break;
                case 2:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=forumdisplay&fid=" + fid + "&filter=digest&orderby=lastpost&digest=1&page=" + getNew_page());
                    break;
                case 10:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=original_post&fid=" + fid + "&page=" + getNew_page());
                    break;
            }
        } else if (tag.equals("frist")) {
            switch (id) {
                case 0:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&page=" + getNew_page());
                    break;
                case 1:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=friend_post&page=" + getNew_page());
                    break;
                case 2:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&new_thread=new_thread&page=" + getNew_page());
                    break;
                case 3:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=digest&page=" + getNew_page());
                    break;
                case 4:
                    // Neither branch adds a page number, so every page request on tab 4 asks for
                    // the same list.
                    if (name.equals("")) {
                        uri.append(url_default);
                    } else {
                        uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=favorite");
                    }
                    break;
                case 10:
                    uri.append("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=collect&view=favorite_posts&page=" + getNew_page());
                    break;
            }
        } else if (tag.equals("center")) {
            // The center tab joins the constant prefix with fid and the page; its reply keeps
            // posts under "list" rather than "data".
            uri.append(Constants.LUNTAN_HOME_CENTER_MSG + fid + "&page=" + getNew_page());
        }
        return uri.toString();
    }

    /**
     * Used by the "list" reply and by load-more: parses the page into list, stamps the snapshot
     * with the counters, the page and a new refresh_time, then saves it, so load-more also
     * restarts the ten-minute window.
     */
    private List cacheData(JSONObject jsonObject) throws JSONException {
        List list_copy = parseCache(jsonObject);
        cache.put("refresh_num", refresh_num);
        refresh_time = System.currentTimeMillis();
        cache.put("refresh_time", refresh_time);
        cache.put("new_page", getNew_page());
        onCunlist();

        return list_copy;
    }

    /**
     * Appends parsed posts to the field list and also returns them; callers that want a full
     * replace clear list first.
     */
    private List parseCache(JSONObject jsonObject) throws JSONException {
        if (isHasLoad) {
            refresh_one = false;
        }
        // getString throws JSONException when "total" is missing, and parseInt throws
        // NumberFormatException when it is not a whole number.
        setNew_total(Integer.parseInt(jsonObject.getString("total")));
        // Page 1 starts a new cun; later pages append to it, so the snapshot holds every page
        // loaded so far.
        if (getNew_page() == 1) {
            cun = new JSONArray();
        }
        List list_copy = new ArrayList<>();
        // Sticky posts are read only for pig and wgsd on page 1 and marked top 1; they go into
        // list but not into cun, and on reload they come from the snapshot's own "stick_top" key.
        if ((tag.equals("pig") || tag.equals("wgsd"))
                && getNew_page() == 1) {
            JSONArray stick_top = jsonObject.optJSONArray("stick_top");
            if (stick_top != null) {
                for (int i = 0; i < stick_top.length(); i++) {
                    JSONObject obj = stick_top.optJSONObject(i);
                    LunTanCenterTieBean parse = BaseParse.parse(obj.toString(), LunTanCenterTieBean.class);
                    parse.setTop(1);
                    list_copy.add(parse);
                    list.add(parse);
                }
            }
        }
        JSONArray data;
        if (tag.equals("center")) {
            data = jsonObject.optJSONArray("list");
        } else {
            data = jsonObject.optJSONArray("data");
        }
        // An empty page steps the page number back, so the next load-more asks for the same page
        // again; on page 1 a no-data toast is shown instead.
        if (data == null || data.length() == 0) {
            if (getNew_page() > 1) {
                setNew_page(getNew_page() - 1);
                UIUtils.showToastSafe("最后一页");
            } else {
                UIUtils.showToastSafe("暂无数据");
            }
        } else {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                LunTanCenterTieBean parse = BaseParse.parse(obj.toString(), LunTanCenterTieBean.class);
                // Remembers where a saved tip row sits within this data array; loadLocate later
                // recomputes it as a position in list.
                if (parse.is_ad() == 2) {
                    fen = i;
                }
                list_copy.add(parse);
                cun.put(obj);
                list.add(parse);
            }
            cache.put("data", cun);
            cache.put("total", getNew_total());
        }
        return list_copy;
    }


    /**
     * Merges a pull-refresh reply in front of the current rows. Example: cun holds 21 entries with
     * the old tip at 3, and 5 new posts come back; cun_copy gets the posts at 0 to 4, the tip at
     * 5, then old entries 0 to 2 at 6 to 8 and 4 to 20 at 9 to 25, 26 in all. refresh_time is not
     * renewed here.
     */
    private List cacheRefreshData(JSONObject jsonObject) throws JSONException {
        setNew_total(Integer.parseInt(jsonObject.getString("total")));
        if (isHasLoad) {
            refresh_one = false;
        }
        list_add.clear();
        if ((tag.equals("pig") || tag.equals("wgsd")) && getNew_page() == 1) {
            JSONArray stick_top = jsonObject.optJSONArray("stick_top");
            if (stick_top != null) {
                for (int i = 0; i < stick_top.length(); i++) {
                    JSONObject obj = stick_top.optJSONObject(i);
                    LunTanCenterTieBean parse = BaseParse.parse(obj.toString(), LunTanCenterTieBean.class);
                    parse.setTop(1);
                    list_add.add(parse);
                }
            }
        }
        JSONArray data;
        if (tag.equals("center")) {
            data = jsonObject.optJSONArray("list");
        } else {
            data = jsonObject.optJSONArray("data");
        }
        int length = data == null ? 0 : data.length();
        // Called before the empty check, so the banner also shows a count of 0 when nothing new
        // came back.
        showTis(length);
        if (data == null || data.length() == 0) {
            if (getNew_page() > 1) {
                setNew_page(getNew_page() - 1);
                UIUtils.showToastSafe("最后一页");
            } else {
                UIUtils.showToastSafe("暂无数据");
            }
        } else {
            //刷新最新的list
            cache = jsonObject;
            JSONArray cun_copy = new JSONArray();
            int i = 0;
            for (; i < data.length(); i++) {
                JSONObject obj = data.optJSONObject(i);
                LunTanCenterTieBean parse = BaseParse.parse(obj.toString(), LunTanCenterTieBean.class);
                list_add.add(parse);
                cun_copy.put(i, obj);
            }
            //添加提示条目
            JSONObject ca = new JSONObject();
            ca.put("is_ts", true);
            ca.put("is_ad", 2);
            ca.put("time", System.currentTimeMillis());
            LunTanCenterTieBean new_bean = BaseParse.parse(ca.toString(), LunTanCenterTieBean.class);
            list_add.add(new_bean);
            //先移除直播条目
            if (nowLiveBean != null && list.contains(nowLiveBean)) {
                list.remove(nowLiveBean);
            }
            // fen equals the number of new posts, so this index is the array's current length and
            // the tip is appended right after them.
            cun_copy.put(fen, ca);
            int z = cun_copy.length();
            int p = 0;
            //删除旧的提示条目
            if (old_fen != 0) {
                if (((LunTanCenterTieBean) list.get(old_fen)).is_ad() == 2) {
                    list.remove(old_fen);
                }
            }
            // p starts past the end so entries before the old tip shift by z; once the tip is
            // found, p marks it and later entries shift by z minus one, closing its gap.
            p = cun.length();
            for (i = 0; i < cun.length(); i++) {
                JSONObject cunObject = cun.getJSONObject(i);
                int cun_is_ad = cunObject.optInt("is_ad");
                if (cun_is_ad != 2) {
                    if (i < p) {
                        cun_copy.put(z + i, cunObject);
                    } else {
                        cun_copy.put(z + i - 1, cunObject);
                    }
                } else {
                    p = i;
                }
            }
            cun = cun_copy;
            cache.put("total", getNew_total());
            cache.put("refresh_num", refresh_num);
            cache.put("refresh_time", refresh_time);
            if (tag.equals("center")) {
                cache.put("list", cun_copy);
            } else {
                cache.put("data", cun_copy);
            }
            // New posts and the tip go to the front, above the rows already shown.
            list.addAll(0, list_add);
            if (nowLiveBean != null) {
                list.add(0, nowLiveBean);
            }
            //更新
            adapter.reLoadAdapter(list);
            // Posted so the jump to the top runs after the reloaded adapter has been laid out.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);

                }
            });
            onCunlist();
        }
        return list_add;
    }

    @Override
    public void customPullToRefreshView(PullToRefreshView mPullToRefreshView, boolean isSuccess) {
        // On success the list also gets a top margin equal to the banner height, so the first row
        // is not hidden under it; both branches stamp the completion text with the local time.
        if (isSuccess) {
            ((LinearLayout.LayoutParams) listView.getLayoutParams()).topMargin = tv_tis.getHeight();
            mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
        } else {
            mPullToRefreshView.onHeaderRefreshComplete("最近更新:" + new Date().toLocaleString());
        }

    }

    /**
     * Saves the snapshot under a key chosen by tag and id; wgsd shares the pig keys, while center
     * and ids with no case are never saved, and any exception is ignored.
     */
    private void onCunlist() {
        try {
            if (tag.equals("pig") || tag.equals("wgsd")) {
                switch (id) {
                    case 0:
                        mCache.put("pig0", cache);
                        break;
                    case 1:
                        mCache.put("pig1", cache);
                        break;
                    case 2:
                        mCache.put("pig2", cache);
                        break;
                    case 10:
                        mCache.put("pig10", cache);
                        break;
                }
            } else if (tag.equals("frist")) {
                switch (id) {
                    case 0:
                        mCache.put("luntan0", cache);
                        break;
                    case 1:
                        mCache.put("luntannew", cache);
                        break;
                    case 2:
                        mCache.put("luntannear", cache);
                        break;
                    case 3:
                        mCache.put("luntan1", cache);
                        break;
                    case 4:
                        mCache.put("luntan2", cache);
                        break;
                    case 10:
                        mCache.put("luntan10", cache);
                        break;
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Example: loaded at T and pulled at T plus 5 minutes, refresh_num becomes 1 and
        // loadRefresh asks for page 1 of the refresh query; another pull asks for page 2. After
        // ten minutes, or before anything loaded, it goes to the base class's three-argument
        // onHeaderRefresh.
        setRe("custom");
        if (refresh_one) {
            if (isHasLoad) {
                refresh_one = false;
                refresh_num++;
                if (System.currentTimeMillis() - refresh_time > SAVE_TIME) {
                    onHeaderRefresh(getMPullToRefreshView(), adapter, this);
                } else {
                    loadRefresh();
                }
            } else {
                onHeaderRefresh(getMPullToRefreshView(), adapter, this);
            }
        } else {
            refresh_num++;
            if (System.currentTimeMillis() - refresh_time > SAVE_TIME) {
                onHeaderRefresh(getMPullToRefreshView(), adapter, this);
            } else {
                loadRefresh();
            }
        }
    }

    private void loadRefresh() {
        // Only frist tabs 0 and 1 have a refresh URL. Any other tag or id does a full reload.
        if (tag.equals("frist") && (id == 0 || id == 1)) {
            switch (id) {
                case 0:
                    // refresh_num is the page number here, so each pull fetches the next page; the
                    // reply comes back under "refresh".
                    loadNetData_get("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=digest&page=" + refresh_num, null, "refresh");
                    break;
                case 1:
                    loadNetData_get("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=tuijian&new_thread=hot&page=" + refresh_num, null, "refresh");
                    break;
            }
        } else {
            onHeaderRefresh(getMPullToRefreshView(), adapter, this);
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view starts unloaded, so the first pull or load does a full reload.
        isHasLoad = false;
        refresh_one = true;
        EventBus.getDefault().register(this);
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        // Read once per view; item clicks add to this same set and write it back.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_lunTan", new HashSet<String>());
        rootView = UIUtils.inflate(R.layout.layout_luntan_list_fragment);
        setMPullToRefreshView((PullToRefreshView) rootView.findViewById(R.id.pull_refresh_view));
        if (tag.equals("frist")) {
            getMPullToRefreshView().setMoreChange(true);
        }
        listView = (ListView) rootView.findViewById(R.id.list);
        tv_tis = (TextView) rootView.findViewById(R.id.tv_tis);
        if (tag.equals("frist")) {
            // Only frist tab 0 gets the header view and its own pull texts; frist tab 1 only gets
            // its own pull texts.
            if (id == 0) {
                headHolder = new LunTanHomeFirstListHeadHolder(getMContext());
                listView.addHeaderView(headHolder.getRootView());
                getMPullToRefreshView().setmHeaderText_ok("松开即可加载最新精华帖");
                getMPullToRefreshView().setmHeaderText_pull("下拉刷新加载最新精华帖");
            } else if (id == 1) {
                getMPullToRefreshView().setmHeaderText_ok("松开即可加载本周热门贴");
                getMPullToRefreshView().setmHeaderText_pull("下拉刷新加载本周热门贴");
            }
        }
        // No footer is shown on the pull view.
        getMPullToRefreshView().setHasFoot(false);
        getMPullToRefreshView().setOnHeaderRefreshListener(this);
        spf = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        name = spf.getString("uname", "");
        // Cleared before the adapter is built so a recreated view shows no old rows; cache set to
        // null below makes loadData read ACache again.
        list.clear();
        {
            // This fragment is passed twice, as the DefaultAdapterInterface and On2ScrollListener
            // it implements.
            adapter = new DefaultAdapter(listView, list, this, this);
            listView.setAdapter(adapter);
        }
        listView.setOnTouchListener(this);
        mCache = ACache.get(getActivity());
        cache = null;
        return rootView;
    }

    private void showTis(int i) {
        //在显示的时候，还原到初始位置
        tv_tis.clearAnimation();
        // The old position is kept only when a tip existed; then fen becomes the new count.
        // Example: fen 3 and i 5 give old_fen 3 and fen 5.
        if (fen != 0) {
            old_fen = fen;
        }
        fen = i;
        tv_tis.setText(String.format(text_tis, "" + i));
        ((RelativeLayout.LayoutParams) tv_tis.getLayoutParams()).topMargin = 0;
        tv_tis.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).topMargin = tv_tis.getHeight();
        tv_tis.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After one second the banner slides over one second from margin 0 to minus its
                // height, and the list margin follows as evaluate minus height: with a 60 px
                // banner, evaluate minus 30 gives the list 30. At the end the banner is hidden.
                final int height = -tv_tis.getHeight();
                MyAnimationUtils.defaultAnimation(tv_tis, new DefaultAnimationInterface() {
                    @Override
                    public void onDoView(Integer evaluate, View view, IntEvaluator evaluator, int number) {
                        ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = evaluate;
                        view.setLayoutParams(view.getLayoutParams());
                        ((LinearLayout.LayoutParams) listView.getLayoutParams()).topMargin = evaluate - height;
                        listView.setLayoutParams(listView.getLayoutParams());
                        if (evaluate == height) {
                            tv_tis.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 1000L, 0, height);
            }
        }, 1000);
    }

    @Override
    public void loadData() {
        // ACache is read off the main thread; every network call and view change is posted back to
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //读取缓存数据
                if (mCache != null && cache == null) {
                    loadLocate();
                }
                //修改刷新次数 刷新时间 页码
                if (cache != null) {
                    refresh_num = cache.optInt("refresh_num", 0);
                    refresh_time = cache.optLong("refresh_time", 0);
                    setNew_page(cache.optInt("new_page", 1));
                }
                // Runs after the cached values are restored, so a stale mark always wins over
                // them.
                if (isClearShow) {
                    isClearShow = false;
                    refresh_num = 0;
                    refresh_time = 0;
                    setNew_page(1);
                }
                //判断最新时间
                long currentTimeMillis = System.currentTimeMillis();
                // A cached copy is kept only when it has both a refresh count and a time under ten
                // minutes old: refresh_num 2 with the time 9 minutes ago keeps it, while
                // refresh_num 0 always reloads.
                if (refresh_num == 0 || refresh_time == 0) {
                    refresh_num = 0;
                    setNew_page(1);
                    refresh_time = currentTimeMillis;
                    noCache = true;
                } else {
                    if (currentTimeMillis - refresh_time > SAVE_TIME) {
                        noCache = true;
                        refresh_num = 0;
                        setNew_page(1);
                        refresh_time = currentTimeMillis;
                    } else {
                        noCache = false;
                    }
                }
                //确保在主线程
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (noCache) {
                            loadList();
                        } else {//热门贴中的直播
                            // Keeping cached rows on frist tab 0 still fetches the live item,
                            // since the live item is not part of the snapshot.
                            if (tag.equals("frist") && id == 0) {
                                loadNetData_get("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=live&action=live_ad", null, "zb");
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void loadList() {
        // A full load discards both tip positions and the refresh count and restarts from page 1;
        // frist tab 0 also asks for the live item.
        fen = 0;
        old_fen = 0;
        refresh_num = 0;
        setNew_page(1);
        uri = getUri();
        loadNetData_get(uri, null, "list");
        if (tag.equals("frist") && id == 0) {
            loadNetData_get("http://forum.example/source/plugin/zywx/rpc/forum.php?mod=live&action=live_ad", null, "zb");
        }
    }

    @Override
    public void initData() {
        // Needs arguments carrying tag, id and fid.
        Bundle bundle = getArguments();
        tag = bundle.getString("tag");
        id = bundle.getInt("id");
        fid = bundle.getString("fid");
    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String url, Object[] obj_arr) {
        // Marks the tab loaded before the base class handles the reply.
        isHasLoad = true;
        return super.is0tiao(jsonObject, url, obj_arr);
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr) throws JSONException {
        // A null data object only clears nowLiveBean. Otherwise the three times are converted in
        // place and parsed; status 3 drops the live item, and any other status posts ZBPoint with
        // it.
        if (url.equals("zb")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                nowLiveBean = null;
            } else {
                String endTime = data.optString("endTime");
                String startTime = data.optString("startTime");
                data.put("createTime", TimeUtil.getStringToDateAll(data.optString("createTime")));
                data.put("endTime", TimeUtil.getStringToDateAll(endTime));
                data.put("startTime", TimeUtil.getStringToDateAll(startTime));
                nowLiveBean = BaseParse.parse(jsonObject.optJSONObject("data").toString(), AboutLive.class);
                if (nowLiveBean != null && nowLiveBean.getActivityStatus() == 3) {
                    nowLiveBean = null;
                } else {
                    EventBus.getDefault().post(new ZBPoint(true, nowLiveBean));
                }
                // The live item goes in only when rows exist and the top row is not already a live
                // item; into an empty list, the later "list" reply adds it.
                if (list.size() != 0 && !(list.get(0) instanceof AboutLive)) {
                    if (nowLiveBean != null) {
                        list.add(0, nowLiveBean);
                    }
                    adapter.reLoadAdapter(list);
                }
            }
        } else if (url.equals("findVedio")) {
            //直播回放视频列表
            JSONArray machineInfo = jsonObject.optJSONArray("machineInfo");
            if (machineInfo == null || machineInfo.length() == 0) {
                UIUtils.showToastSafe("当前直播没有录制回放");
            } else {
                ArrayList<VedioInfo> vedioList = new ArrayList<>();
                for (int i = 0; i < machineInfo.length(); i++) {
                    VedioInfo vedioInfo = BaseParse.parse(machineInfo.optJSONObject(i).toString(), VedioInfo.class);
                    if (i == 0) {//设置默认选中第一个
                        vedioInfo.setIsCheck(1);
                    }
                    vedioList.add(vedioInfo);
                }
                if (MyZYT.isLogin()) {
                    MyZYT.startLecloudVod(vedioList, nowLiveBean);
                }
            }
        } else if (url.equals("list")) {
            // A full page-1 load: the reply becomes the snapshot, list is rebuilt from it, and the
            // live item goes back on top.
            isHasLoad = true;
            cache = jsonObject;
            setNew_total(Integer.parseInt(cache.getString("total")));
            list.clear();
            cacheData(jsonObject);
            if (nowLiveBean != null) {
                list.add(0, nowLiveBean);
            }
            adapter.reLoadAdapter(list);
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            });

        } else if (url.equals("refresh")) {
            cacheRefreshData(jsonObject);
        }
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        // The page steps back so the failed page is asked for again next time; the tab is also
        // marked not loaded.
        isHasLoad = false;
        if (getNew_page() > 1) {
            setNew_page(getNew_page() - 1);
        }
        UIUtils.showToastSafe("网络异常");
    }

    /**
     * Runs on the loadData worker thread: reads the snapshot for this tab, parses it into list and
     * posts the adapter reload to the main thread.
     */
    public void loadLocate() {
        if (tag.equals("pig") || tag.equals("wgsd")) {
            switch (id) {
                case 0:
                    cache = mCache.getAsJSONObject("pig0");
                    break;
                case 1:
                    cache = mCache.getAsJSONObject("pig1");
                    break;
                case 2:
                    cache = mCache.getAsJSONObject("pig2");
                    break;
                case 10:
                    cache = mCache.getAsJSONObject("pig10");
                    break;
            }
        } else if (tag.equals("frist")) {
            switch (id) {
                case 0:
                    cache = mCache.getAsJSONObject("luntan0");
                    break;
                case 1:
                    cache = mCache.getAsJSONObject("luntannew");
                    break;
                case 2:
                    cache = mCache.getAsJSONObject("luntannear");
                    break;
                case 3:
                    cache = mCache.getAsJSONObject("luntan1");
                    break;
                case 4:
                    cache = mCache.getAsJSONObject("luntan2");
                    break;
                case 10:
                    cache = mCache.getAsJSONObject("luntan10");
                    break;
            }
        }
        if (cache != null) {
            try {
                isHasLoad = true;
                list.clear();
                parseCache(cache);
                // Recomputes fen as a position in list, counting sticky posts, so a later refresh
                // removes the right tip row.
                for (int i = 0; i < list.size(); i++) {
                    AllTieBeanInface allTieBeanInface = list.get(i);
                    if (allTieBeanInface instanceof LunTanCenterTieBean) {
                        LunTanCenterTieBean tieBean = (LunTanCenterTieBean) allTieBeanInface;
                        if (tieBean.is_ad() == 2) {
                            fen = i;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    adapter.reLoadAdapter(list);
                }
            });
        }
    }

    public void onEvent(LoginDao lb) {
        // A login event refreshes only frist tab 1.
        if (tag.equals("frist") && id == 1) {
            onHeaderRefresh(getMPullToRefreshView());
        }
    }


    @Override
    public void on2Start(String url) {

    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {

        // A full reload through loadList, which starts again from page 1.
        loadList();

    }

    @Override
    public BaseHolder<AllTieBeanInface> getHolder(int position) {
        BaseHolder<AllTieBeanInface> holder;
        // Both holder types get the shared read set so opened posts show greyed titles.
        if (tag.equals("center")) {
            holder = new LunTanTieItemHolder(1, haveRead_set);
        } else {
            holder = new LunTanHomeItemHolder(getActivity(), haveRead_set);
        }
        return holder;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long itemId, List list) {

        // A live item posts ZBPoint(false) and either opens its recordings when it has ended
        // (status 3) or the live room when logged in. A tip row starts a pull refresh. A post is
        // added to the read set, saved with a blocking commit, greyed and opened.
        if (position >= 0) {
            Object o = list.get(position);
            if (o instanceof AboutLive) {
                EventBus.getDefault().post(new ZBPoint(false));
                nowLiveBean = (AboutLive) o;
                if (((AboutLive) o).getActivityStatus() == 3) {//直播结束
                    FindLiveVedio flv = new FindLiveVedio();
                    flv.setActivityId(nowLiveBean.getActivityId());
                    loadNetData_get(flv.url, flv.getRequestParams(), "findVedio");
                } else {
                    if (MyZYT.isLogin()) {
                        MyZYT.startLeCloudLive(nowLiveBean.getActivityId(), nowLiveBean);
                    }
                }
                TextView title = (TextView) view.findViewById(R.id.tv_lunTan_list_title);
                title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText));
            } else {
                LunTanCenterTieBean lunTanCenterTieBean = (LunTanCenterTieBean) o;
                if (lunTanCenterTieBean.is_ad() == 2) {
                    onHeaderRefresh(getMPullToRefreshView());
                } else {
                    String tid = lunTanCenterTieBean.getTid();
                    String fid = lunTanCenterTieBean.getFid();
                    haveRead_set.add(tid);
                    SharedPreferences.Editor edit_have = sp_favours.edit();
                    edit_have = SharedPreferencesHandler.putStringSet(edit_have, "haveRead_lunTan", haveRead_set);
                    edit_have.commit();
                    TextView title = (TextView) view.findViewById(R.id.tv_lunTan_list_title);
                    title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText));
                    MyZYT.goAllLunTanDetail(fid, tid, ((LunTanCenterTieBean) list.get(position)).getVideo_id(), null);
                }

            }
        }
    }

    @Override
    public List onLoadMore(JSONObject jsonObject) throws JSONException {
        // Appends the next page through the same path as a full load and returns only the new
        // posts to the adapter.
        return cacheData(jsonObject);
    }

    @Override
    public String getMoreUrl() {
        // Returns null on the last page to stop load-more; otherwise the URL carries the current
        // page number.
        return isLasePage() ? null : getUri();
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        // Steps the page number back by one.
        setNew_page(getNew_page() - 1);
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {

    }

    /**
     * Latches so each change of drag direction posts only one LuntanHomeScroll.
     */
    private boolean isDown;
    private boolean isUp;
    /**
     * Y of the last ACTION_DOWN; moves are measured from here and it is not updated while moving.
     */
    private float mLastY = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //根据滑动方向通知首页
        final int action = event.getAction();
        // Example: down at 100, move to 106 posts false; 120 posts nothing more; 94 posts true.
        // Returning false lets the list still scroll.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (y > (mLastY + 5) && !isDown) {
                    isDown = !isDown;
                    isUp = false;
                    EventBus.getDefault().post(new LuntanHomeScroll(false));
                } else if (y < (mLastY - 5) && !isUp) {
                    isUp = !isUp;
                    isDown = false;
                    EventBus.getDefault().post(new LuntanHomeScroll(true));
                }
                break;
            }
        }
        return false;
    }
}
