/*
 * Builds the shop home screen inside a pull-to-refresh scroll view: a banner pager, a guide grid,
 * a daily-deals strip, an announcement popup, an activity block, a picks block, an info block, and
 * a paged goods grid under six switchable tabs. Loading is staged. loadData requests only the
 * banner, and in on2Success each response requests the next step: banner, then guide grid, then
 * deals, then announcement. Scrolling past 50dp and past 400dp in onScrolled starts the middle and
 * bottom sections, once each. The bottom grid keeps one accumulated list per tab in mapData and
 * the page state in mapPage, and copies the selected tab's list into totalList, which the
 * DefaultAdapter displays. Load-more runs through getMoreUrl, onLoadMore and movePage, and
 * moreTabId records which tab a page was requested for.
 */
package com.landario.zhuyitong.zysc.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.MainActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.bean.PopupItemBean;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.MoreHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.Ion2ClickListener;
import com.landario.zhuyitong.base.newinterface.On2ScrollListener;
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BadgeView;
import com.landario.zhuyitong.view.BaseViewDialog;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.XuanFuGridView;
import com.landario.zhuyitong.view.XuanFuScrollView;
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity;
import com.landario.zhuyitong.zysc.ZYSCSearchActivity;
import com.landario.zhuyitong.zysc.adapters.GridViewHomeAdapter;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView;
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData;
import com.landario.zhuyitong.zysc.bean.HomeGridView;
import com.landario.zhuyitong.zysc.bean.HomePinPai;
import com.landario.zhuyitong.zysc.bean.HomeTemai;
import com.landario.zhuyitong.zysc.data.URLData;
import com.landario.zhuyitong.zysc.holder.GoodsDetailTopImgHolder;
import com.landario.zhuyitong.zysc.holder.HomeInfoHolder;
import com.landario.zhuyitong.zysc.holder.HorizontalViewHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCGgTcHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCHomeHuoDongHolder;
import com.landario.zhuyitong.zysc.holder.ZYSCHomeTemaiHolder;
import com.landario.zhuyitong.zysc.parse.HomeParse;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, HorizontalViewHolder.OnHorizontalItemClickListener, DefaultAdapterInterface<DisplayGoodsGridView>
        , XuanFuScrollView.OnScrollListener, Ion2ClickListener, On2ScrollListener {
    /**
     * Request tags that come back as the url argument of on2Success. HORIZONTAL_ITEM marks pages
     * of the category tabs, and HORIZONTAL_ITEM_MYSTREET marks pages of the "mystreet" tab, whose
     * handler also inserts the street entry.
     */
    private static final String HORIZONTAL_ITEM = "HorizontalItem";
    private static final String HORIZONTAL_ITEM_MYSTREET = "HorizontalItem_MyStreet";

    private XuanFuScrollView scrollView_home;
    private ImageView imageView_home_title;
    private View search_home_title;
    private TextView login_home_title;
    private FrameLayout info_container;

    private DefaultAdapter<DisplayGoodsGridView> myAdapter;

    private XuanFuGridView gridView_bottom_home;

    private Drawable nav_up;

    /**
     * Bundle key under which getInstance stores the province and initView reads it back.
     */
    private static final String PARAMS1 = "HomeFragment";
    /**
     * Province formatted into the HOME_GRIDVIEW URL, so the guide grid's contents depend on it.
     */
    private String province;
    private GridViewHomeAdapter gridViewHomeAdapter;
    private GoodsDetailTopImgHolder imgHolder;
    /**
     * Shared with the banner holder and cancelled in onDestroy; it is created in initView, so
     * onDestroy relies on initView having run.
     */
    private Timer timer;
    private Handler handler = new Handler();
    private GridView gridView_home;
    /**
     * List given to gridViewHomeAdapter when the adapter is created; the item click listener looks
     * up the clicked entry by position in this list.
     */
    private ArrayList<HomeGridView> daohangTotalList;
    private LinearLayout temai_container_home;
    private FrameLayout best_container;
    private ZYSCHomeHuoDongHolder huoDongHolder;
    /**
     * Tab labels and tab ids are paired by index. "mystreet" selects the street endpoint, and the
     * other ids are formatted into HOME_BOTTON_GOODS.
     */
    private String[] tabNames = new String[]{"精选", "兽药", "饲料", "添加剂", "设备", "种猪"};
    private String[] tabIds = new String[]{"mystreet", "284", "121", "317", "314", "320"};
    /**
     * Set by loadRefresh; while it is true, the bottom load started from onScrolled clears every
     * tab's cached list and page state before fetching page 1.
     */
    private boolean isBottomRefresh = false;
    /**
     * Per-tab goods lists. Pages are appended as they arrive, so a tab's entry holds every page
     * loaded so far, and switching back to that tab shows it without a request.
     */
    private Map<String, List<DisplayGoodsGridView>> mapData = new HashMap<>();
    /**
     * Per-tab page state as {page, page_all_num}, written by getList and read by getMoreUrl and
     * movePage.
     */
    private Map<String, Integer[]> mapPage = new HashMap<>();
    /**
     * Currently selected tab; it starts at the first id, "mystreet".
     */
    private String tabId = tabIds[0];
    /**
     * Tab that the latest load-more URL was built for; onLoadMore files the returned page under it
     * even if the user has switched tabs since.
     */
    private String moreTabId;
    /**
     * List the bottom adapter shows; its contents are replaced from mapData whenever the visible
     * tab's data changes.
     */
    private List<DisplayGoodsGridView> totalList = new ArrayList<>();
    /**
     * One-shot flags for the scroll-triggered loads: middleData for the 50dp threshold and
     * bottomData for the 400dp threshold. Neither is set back to true in this class.
     */
    private boolean middleData = true;
    private boolean bottomData = true;
    private BadgeView badge_menu;
    private ZYSCGgTcHolder ggTcHolder;
    private BaseViewDialog baseViewDialog;
    /**
     * Both flags start true and are cleared when the deals or guide response is handled. The 50dp
     * scroll trigger re-requests a section only if its response has not been processed yet, and it
     * clears the flag itself, so this retry happens at most once.
     */
    private boolean isTeMaiFail = true;
    private boolean isGridFail = true;

    /**
     * Creates the fragment with the province in its arguments, where initView reads it.
     */
    public static Fragment getInstance(String province) {
        Fragment fragment = new HomeFragment();

        Bundle args = new Bundle();
        args.putString(PARAMS1, province);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Starts the staged home load: the banner response requests the guide grid, which requests the
     * deals, which request the announcement.
     */
    private void loadNetData() {
        loadNetData_get(URLData.HOME_VIEWPAGER, null);
    }

    /**
     * Refreshes the title label on every resume, so a login or logout made on another screen shows
     * when the user returns. The label text set here is what onClick reads to choose between
     * customer service and login.
     */
    @Override
    public void onResume() {
        super.onResume();
        gridView_home.requestFocus();
        // 如果已经登录
        if (isLogin()) {
            login_home_title.setVisibility(View.VISIBLE);
            login_home_title.setText("客服");
            login_home_title.setTextSize(11);
            addTopImg(nav_up);
        } else {
            login_home_title.setVisibility(View.VISIBLE);
            login_home_title.setText("登录");
            login_home_title.setTextSize(14f);
            addTopImg(null);
        }
    }

    /**
     * Places the drawable above the label text. setBounds is needed because setCompoundDrawables
     * expects drawables with bounds already set, and passing null removes the icon.
     */
    private void addTopImg(Drawable img) {
        if (img != null) {
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        }
        login_home_title.setCompoundDrawables(null, img, null, null);
    }

    /**
     * EventBus callback for the unread customer-service count, delivered on the main thread. It is
     * ignored while logged out; otherwise the badge is shown for any nonzero count and hidden for
     * zero, and its text is updated in both cases.
     */
    public void onEventMainThread(PopupItemBean bean) {
        if (isLogin()) {
            int noReadNum = bean.getNum();
            if (noReadNum != 0) {

                badge_menu.show();
            } else {
                badge_menu.hide();
            }
            badge_menu.setText(noReadNum + "");
        }
    }

    @Override
    public void onDestroy() {
        // Undoes initView: unregisters from EventBus, stops the banner timer and drops pending
        // handler posts, so none of them still target this fragment.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_home_title:// 搜索
                Intent intent = new Intent();
                intent.setClass(mContext, ZYSCSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.imageView_home_title:// 返回
                mContext.finish();
                break;
            case R.id.login_home_title:// 登录或客服
                // The label text holds the login state as last set by onResume; "客服" means logged
                // in.
                if (login_home_title.getText().toString().equals("客服")) {
                    // Clears the shared unread count before opening customer service. The posted
                    // PopupItemBean reaches onEventMainThread subscribers, this fragment included.
                    MainActivity.noKfReadNum = 0;
                    EventBus.getDefault().post(new PopupItemBean());
                    MyZYT.openZCKF(mContext, null, true);
                } else {
                    Map<String, String> mapLogin = new HashMap<>();
                    mapLogin.put("tag", "zysc");
                    MyZYT.on2Login(mapLogin);
                }
                break;
            case R.id.empty_view_home:// 重新加载
                // Retry from the empty view discards every tab's cache and page state, then
                // reloads page 1 of the selected tab.
                mapData.clear();
                mapPage.clear();
                new_page = 1;
                loadBottomData(tabId);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否登录,已经登录返回true，否则返回false
     */
    private boolean isLogin() {
        // A stored name made only of spaces trims to empty and counts as logged out.
        String uname = mContext.getSharedPreferences("login", Context.MODE_PRIVATE)
                .getString("uname", "").trim();
        if ("".equals(uname)) {// 没有登陆
            return false;
        } else {// 已经登录
            return true;
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onEventMainThread receives events only after this registration, which onDestroy removes.
        EventBus.getDefault().register(this);
        province = getArguments().getString(PARAMS1);
        nav_up = this.getResources().getDrawable(R.drawable.btn_service_home);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        scrollView_home = (XuanFuScrollView) view.findViewById(R.id.scrollView_home);
        scrollView_home.setOnScrollListener(this);
        imageView_home_title = (ImageView) view.findViewById(R.id.imageView_home_title);
        search_home_title = (View) view.findViewById(R.id.search_home_title);
        login_home_title = (TextView) view.findViewById(R.id.login_home_title);
        // The badge starts from the count held in MainActivity, so messages that arrived before
        // this view existed are shown.
        badge_menu = MyUtils.initBadge(mContext, login_home_title);
        if (MainActivity.noKfReadNum != 0) {
            badge_menu.setText(MainActivity.noKfReadNum + "");
            badge_menu.show();
        }
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.mPullToRefreshView_home);
        FrameLayout viewPager_container = (FrameLayout) view.findViewById(R.id.viewPager_container);
        timer = new Timer();
        int screenWidth = UIUtils.getScreenWidth();
        // The banner keeps a 640:300 width-to-height ratio, with the multiplication done in long.
        // For a 1080 px wide screen, 1080 * 300 / 640 = 506 px, which is then converted to dip for
        // the holder.
        int height_px = (int) (screenWidth * 300L / 640L);
        int height = UIUtils.px2dip(height_px);
        imgHolder = new GoodsDetailTopImgHolder(height, this, timer);
        viewPager_container.addView(imgHolder.getRootView());
        gridView_home = (GridView) view.findViewById(R.id.gridView_home);
        temai_container_home = (LinearLayout) view.findViewById(R.id.temai_container_home);
        FrameLayout frame_huodong_holder = (FrameLayout) view.findViewById(R.id.frame_huodong_holder);
        huoDongHolder = new ZYSCHomeHuoDongHolder();
        frame_huodong_holder.addView(huoDongHolder.getRootView());
        best_container = (FrameLayout) view.findViewById(R.id.best_container);
        info_container = (FrameLayout) view.findViewById(R.id.info_container);
        frame_bottom_holder = (FrameLayout) view.findViewById(R.id.frame_bottom_holder);
        gridView_bottom_home = (XuanFuGridView) view.findViewById(R.id.gridView_bottom_home);
        View empty_view_home = view.findViewById(R.id.empty_view_home);
        empty_view_home.setOnClickListener(this);
        // The adapter is built on totalList, so later updates refill totalList and call
        // reLoadAdapter.
        myAdapter = new DefaultAdapter<>(gridView_bottom_home, totalList, this, this, true);
        gridView_bottom_home.setAdapter(myAdapter);
        // An empty bottom grid shows empty_view_home, and clicking it reloads the selected tab.
        gridView_bottom_home.setEmptyView(empty_view_home);
        HorizontalViewHolder viewHolder = new HorizontalViewHolder();
        frame_bottom_holder.addView(viewHolder.getRootView());
        viewHolder.setOnHorizontalItemClickListener(this);
        // Tab strip built from tabNames and tabIds; clicks on it arrive in
        // onHorizontalItemClickListener.
        viewHolder.setData(setHorizontalData());
        setLinstenerAndAdapter();
        return view;
    }

    @Override
    public void on2ClickListener(GoodsDetailsData.PicturesGoodsDetails data) {
        String open_type = data.getOpen_type();
        String url = data.getUrl();
        String id = data.getId();
        switch (open_type) {
            case "0":
                UIUtils.toGoodsDetailsActivity(mContext, id);
                break;
            case "1":
                MyZYT.goWeb(mContext, url, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean on2LongClickListener(String bigUrl) {
        return false;
    }

    /**
     * Sizes the bottom grid to the screen height minus the tab strip, 100dp and the status bar,
     * and sets the scroll view's pin position to the strip's top. For example, 1920 - 120 - 300 -
     * 75 = 1425 px at 3x density with a 120 px strip and a 75 px status bar. It needs laid-out
     * views, because getHeight and getTop return 0 before layout.
     */
    public void onWindowFocusChanged() {
        gridView_bottom_home.getLayoutParams().height = UIUtils.getScreenHeight() - frame_bottom_holder.getHeight() - UIUtils
                .dip2px(100) - UIUtils
                .getStatusHeight(mContext);
        scrollView_home.setToTopPosition(frame_bottom_holder.getTop());
    }

    /**
     * Tab strip container; its top is the offset handed to setToTopPosition.
     */
    private FrameLayout frame_bottom_holder;

    /**
     * Builds one DragBean per tab in index order. The loop indexes tabIds by tabNames' length, so
     * the two arrays must stay the same size.
     */
    private List<DragBean> setHorizontalData() {
        List<DragBean> listCata = new ArrayList<>();
        for (int i = 0; i < tabNames.length; i++) {
            DragBean dragBean = new DragBean(tabNames[i], tabIds[i]);
            listCata.add(dragBean);
        }
        return listCata;
    }

    @Override
    public void onHorizontalItemClickListener(String tabId) {
        this.tabId = tabId;
        if (mapData.containsKey(tabId)) {
            List<DisplayGoodsGridView> list = mapData.get(tabId);
            totalList.clear();
            totalList.addAll(list);
            myAdapter.reLoadAdapter(totalList);
        } else {
            new_page = 1;
            loadBottomData(tabId);
        }
        gridView_bottom_home.smoothScrollToPosition(0);
    }

    private void loadBottomData(String tabId) {
        // The "mystreet" tab uses MY_STREET with only the page number and its own tag; every other
        // tab uses HOME_BOTTON_GOODS. The tab id is passed as the extra argument and comes back as
        // objects[0] in on2Success.
        if ("mystreet".equals(tabId)) {
            loadNetData_get(String.format(URLData.MY_STREET, new_page), null,
                    HORIZONTAL_ITEM_MYSTREET, tabId);
        } else {
            loadNetData_get(getURL(tabId), null, HORIZONTAL_ITEM, tabId);
        }
    }

    /**
     * 获得URL
     */
    private String getURL(String tabId) {
        // Reads the current new_page, so callers set or restore new_page first; getMoreUrl, for
        // example, restores it from mapPage.
        return "mystreet".equals(tabId) ? String.format(URLData.MY_STREET,
                new_page) : String.format(URLData.HOME_BOTTON_GOODS, new_page,
                tabId);
    }

    /**
     * Wires the title views and the pull-to-refresh header to this fragment; only header refresh
     * is enabled here, through onHeaderRefresh.
     */
    private void setLinstenerAndAdapter() {
        imageView_home_title.setOnClickListener(this);
        search_home_title.setOnClickListener(this);
        login_home_title.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setHasFoot(false);
        daohangTotalList = new ArrayList<>();
        gridViewHomeAdapter = new GridViewHomeAdapter(mContext, daohangTotalList);
        gridView_home.setAdapter(gridViewHomeAdapter);
        gridView_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Each guide entry opens its url through MyZYT.goWeb.
                HomeGridView data = daohangTotalList.get(position);
                MyZYT.goWeb(mContext, data.getUrl(), null, false);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadNetData();
    }

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] objects) throws Exception {
        // The url argument is either a real endpoint or the tag passed to loadNetData_get, so each
        // branch below matches exactly one kind of request.
        String content = jsonObject.toString();
        // Banner: every entry is copied into a PicturesGoodsDetails, with optString giving an
        // empty string for a missing field. The guide grid for the province is then requested as
        // the second step of the chain.
        if (TextUtils.equals(url, URLData.HOME_VIEWPAGER)) {
            JSONArray data = jsonObject.getJSONArray
                    ("data");
            ArrayList<GoodsDetailsData.PicturesGoodsDetails> list = new ArrayList<>();
            for (int i = 0; i < data
                    .length(); i++) {
                GoodsDetailsData.PicturesGoodsDetails item = new GoodsDetailsData
                        .PicturesGoodsDetails();
                JSONObject jsonObject1 = data
                        .getJSONObject
                                (i);
                item.setImg_url(jsonObject1.optString
                        ("imageurl"));
                item.setUrl(jsonObject1.optString
                        ("url"));
                item.setOpen_type(jsonObject1.optString
                        ("open_type"));
                item.setId(jsonObject1.optString
                        ("id"));
                list.add(item);
            }
            imgHolder.setData(list);
            String guideURL = String.format(URLData.HOME_GRIDVIEW, province);
            loadNetData_get(guideURL, null, "guide");
        } else if (TextUtils.equals(url, "guide")) {
            // Guide grid: marking it handled stops the scroll trigger from re-requesting it, and
            // the deals are requested next.
            isGridFail = false;
            List<HomeGridView> data1 = HomeParse.parseGridView(content);
            gridViewHomeAdapter.reLoadAdapter(data1);
            loadNetData_get(URLData.HOME_TEMAI, null);
        } else if (TextUtils.equals(url, URLData.HOME_TEMAI)) {
            // Deals: the strip is hidden when the list is empty and otherwise rebuilt with a fresh
            // holder. The announcement is requested in both cases, which ends the chain.
            isTeMaiFail = false;
            ArrayList<HomeTemai.GoodsList> goodsLists = new ArrayList<>();
            JSONArray teMaiData = jsonObject.getJSONArray("data");
            for (int i = 0; i < teMaiData.length(); i++) {
                String str = teMaiData.getJSONObject(i).toString();
                HomeTemai.GoodsList goods = BaseParse.parse(str, HomeTemai.GoodsList.class);
                goodsLists.add(goods);
            }
            if (goodsLists.isEmpty()) {
                temai_container_home.setVisibility(View.GONE);
            } else {
                temai_container_home.setVisibility(View.VISIBLE);
                temai_container_home.removeAllViews();
                ZYSCHomeTemaiHolder temaiHolder = new ZYSCHomeTemaiHolder();
                temai_container_home.addView(temaiHolder.getRootView());
                HomeTemai homeTemai = new HomeTemai();
                homeTemai.setType_name("- 天天特价 -");
                homeTemai.setGoods_list(goodsLists);
                temaiHolder.setData(homeTemai);
            }
            loadNetData_get(URLData.HOME_NEW_GG, null, "new_gg");
        } else if (TextUtils.equals(url, "new_gg")) {
            // Announcement: only the first entry is shown, in a popup. The holder is created once
            // and reused, and the dialog returned by showViewTC is kept for the next call.
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray.length() != 0) {
                GoodsDetailsData.PicturesGoodsDetails item = new GoodsDetailsData.PicturesGoodsDetails();
                JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                item.setImg_url(jsonObject1.optString("imageurl"));
                item.setUrl(jsonObject1.optString("url"));
                item.setOpen_type(jsonObject1.optString("open_type"));
                item.setId(jsonObject1.optString("id"));
                if (ggTcHolder == null) {
                    ggTcHolder = new ZYSCGgTcHolder(getActivity());
                }
                baseViewDialog = MyZYT.showViewTC(getActivity(), ggTcHolder, baseViewDialog);
                ggTcHolder.setData(item);
            }
        } else if (TextUtils.equals(url, URLData.HOME_BEST)) {
            // Picks: the container is emptied before parsing. Because getString throws for a
            // missing field, one incomplete entry leaves the emptied container without a new
            // holder.
            best_container.removeAllViews();
            ArrayList<HomeTemai.GoodsList> goodsLists = new ArrayList<>();
            JSONArray bestData = jsonObject.getJSONArray("data");
            for (int i = 0; i < bestData.length(); i++) {
                JSONObject item = bestData.getJSONObject(i);
                HomeTemai.GoodsList goods = new HomeTemai.GoodsList();
                goods.setId(item.getString("goods_id"));
                goods.setGoods_sort_name(item.getString("goods_name"));
                goods.setThumb(item.getString("goods_thumb"));
                goods.setFinal_price(item.getString("shop_price"));
                goods.setMobile_price(item.getString("mobile_price"));
                goodsLists.add(goods);
            }
            if (goodsLists.isEmpty()) {
                best_container.setVisibility(View.GONE);
            } else {
                best_container.setVisibility(View.VISIBLE);
                ZYSCHomeTemaiHolder temaiHolder = new ZYSCHomeTemaiHolder();
                best_container.addView(temaiHolder.getRootView());
                HomeTemai bestTemai = new HomeTemai();
                bestTemai.setType_name("- 养猪人精选 -");
                bestTemai.setGoods_list(goodsLists);
                temaiHolder.setData(bestTemai);
            }
        } else if (TextUtils.equals(url, URLData.HOME_PINPAI)) {
            // Activity block: the data object holds left_list, right_list and bottom_list. Each is
            // parsed into HomePinPai items and handed to the holder under the same key.
            Map<String, List<HomePinPai>> map = new HashMap<>();
            //处理活动
            JSONObject json_data = jsonObject.getJSONObject("data");

            List<HomePinPai> listLeft = new ArrayList<>();
            JSONArray left_list = json_data.getJSONArray("left_list");
            for (int i = 0; i < left_list.length(); i++) {
                JSONObject jo = left_list.getJSONObject(i);
                HomePinPai pinpai = BaseParse.parse(jo.toString(), HomePinPai.class);
                listLeft.add(pinpai);
            }
            map.put("left_list", listLeft);

            List<HomePinPai> listRight = new ArrayList<>();
            JSONArray right_list = json_data.getJSONArray("right_list");
            for (int i = 0; i < right_list.length(); i++) {
                JSONObject jo = right_list.getJSONObject(i);
                HomePinPai pinpai = BaseParse.parse(jo.toString(), HomePinPai.class);
                listRight.add(pinpai);
            }
            map.put("right_list", listRight);

            List<HomePinPai> listBottom = new ArrayList<>();
            JSONArray bottom_list = json_data.getJSONArray("bottom_list");
            for (int i = 0; i < bottom_list.length(); i++) {
                JSONObject jo = bottom_list.getJSONObject(i);
                HomePinPai pinpai = BaseParse.parse(jo.toString(), HomePinPai.class);
                listBottom.add(pinpai);
            }
            map.put("bottom_list", listBottom);

            huoDongHolder.setData(map);
        } else if (url.equals(URLData.HOME_INFO)) {
            // Info block: hidden when the list is empty, otherwise rebuilt with a new holder.
            ArrayList<HomePinPai> listData = new ArrayList<>();
            JSONArray data = jsonObject.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                listData.add(BaseParse.parse(data.getJSONObject(i).toString(), HomePinPai.class));
            }
            if (listData.isEmpty()) {
                info_container.setVisibility(View.GONE);
            } else {
                info_container.setVisibility(View.VISIBLE);
                HomeInfoHolder homeInfoHolder = new HomeInfoHolder();
                info_container.removeAllViews();
                info_container.addView(homeInfoHolder.getRootView());
                homeInfoHolder.setData(listData);
            }
        } else if (url.equals(Constants.LUNTAN_FATIE_DETAIL)) {
            // Forum detail: opens the diary screen with the post counts, status, icon and rank
            // taken from the response.
            JSONObject data = jsonObject.getJSONObject("data");
            String today = data.optString("todayposts");
            String status = data.optString("status");
            String all = data.optString("posts");
            Intent intent = new Intent(mContext, LunTanPigDiaryActivity.class);
            intent.putExtra("title", "网购晒单");
            intent.putExtra("fid", "453");
            intent.putExtra("today", today);
            intent.putExtra("status", status);
            intent.putExtra("icon", data.optString("icon"));
            intent.putExtra("rank", data.optString("rank"));
            intent.putExtra("all", all);
            mContext.startActivity(intent);
        } else if (url.equals(HORIZONTAL_ITEM)) {
            // Category tab page: getList files it under the tab it was requested for, and the
            // visible list is rebuilt from that tab's whole cache, not just the new page.
            getList(jsonObject, (String) objects[0]);
            // A page of a tab left before it arrived is kept for that tab but not shown.
            if (!tabId.equals(objects[0])) {
                return;
            }
            totalList.clear();
            totalList.addAll(mapData.get(tabId));
            myAdapter.reLoadAdapter(totalList);
        } else if (url.equals(HORIZONTAL_ITEM_MYSTREET)) {
            // Street tab page: mystreet is the image for the street entry. When it is set, a clone
            // of the first goods item is inserted at index 0 with that image and the id
            // "mystreet", which onItemClick turns into the street screen. The insertion changes
            // the cached list itself, and the first-item check stops a list that already starts
            // with the entry from getting a second one.
            mystreet = jsonObject
                    .optString("mystreet");
            getList(jsonObject, (String) objects[0]);
            totalList.clear();
            List<DisplayGoodsGridView> displayGoodsGridViews = mapData.get(objects[0]);
            if (!UIUtils.isEmpty(mystreet) && !displayGoodsGridViews.isEmpty()) {
                DisplayGoodsGridView goodsGridView = displayGoodsGridViews.get(0);
                if (!goodsGridView.getGoods_id().equals("mystreet")) {
                    DisplayGoodsGridView displayGoodsGridView = goodsGridView.clone();
                    displayGoodsGridView.setGoods_thumb(mystreet);
                    displayGoodsGridView.setGoods_id("mystreet");
                    displayGoodsGridViews.add(0, displayGoodsGridView);
                }
            }
            if (!tabId.equals(objects[0])) {
                return;
            }
            totalList.addAll(displayGoodsGridViews);
            myAdapter.reLoadAdapter(totalList);
        }
    }

    /**
     * Street entry image from the latest street response.
     */
    private String mystreet;

    /**
     * Parses one page of a bottom tab. The page is filed under the tab it was requested for, which
     * may no longer be the one selected. A cached tab's list is appended to, so load-more pages
     * accumulate. Page state is stored as {page, page_all_num}.
     */
    private List<DisplayGoodsGridView> getList(JSONObject jsonObject, String tabId) throws JSONException {
        JSONObject json_page = jsonObject.getJSONObject("page");
        new_page = json_page.optInt("page");
        new_total = json_page.optInt("page_all_num");
        // Shows a toast when the page just received is the last one, e.g. page 3 with page_all_num
        // 3.
        if (new_total == new_page) {
            UIUtils.showToastSafe("最后一页了");
        }
        // Kept per tab, so switching away and back resumes paging from where that tab stopped.
        Integer[] pageArray = new Integer[]{new_page, new_total};
        mapPage.put(tabId, pageArray);

        JSONArray jsonArray_data = jsonObject.getJSONArray("data");
        List<DisplayGoodsGridView> list = new ArrayList<>();
        for (int i = 0; i < jsonArray_data.length(); i++) {
            JSONObject jsonObject_item = jsonArray_data.getJSONObject(i);
            DisplayGoodsGridView goodsGridView = BaseParse.parse(jsonObject_item.toString(),
                    DisplayGoodsGridView.class);
            list.add(goodsGridView);
        }
        // Appending changes the cached list in place, so code still holding that list from mapData
        // sees the new page; the put stores the same list again.
        if (mapData.containsKey(tabId)) {
            List<DisplayGoodsGridView> listData = mapData.get(tabId);
            listData.addAll(list);
            mapData.put(tabId, listData);
        } else {
            mapData.put(tabId, list);
        }
        // Only the new page is returned, and onLoadMore passes it on.
        return list;
    }

    @Override
    public void on2Failure(String url) throws JSONException {
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail));
    }

    @Override
    public void on2Start(String url) {
        if (!TextUtils.equals(url, URLData.HOME_VIEWPAGER)) {
            dialog.dismiss();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        super.onHeaderRefresh(view, myAdapter, this);
    }

    @Override
    public void loadRefresh(PullToRefreshView mPullToRefreshView) {
        isBottomRefresh = true;// 是否是下拉刷新
        loadNetData();
        loadNetData_get(URLData.HOME_PINPAI, null);
        loadNetData_get(URLData.HOME_BEST, null);
        loadNetData_get(URLData.HOME_INFO, null);
        if (isBottomRefresh) {
            mapData.clear();
            mapPage.clear();
            new_page = 1;
            loadBottomData(tabId);
        } else {
            new_page = 1;
            loadBottomData(tabId);
        }
    }

    @Override
    public BaseHolder<DisplayGoodsGridView> getHolder(int position) {
        return new ZYSCGoodsShowHolder();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, List<?> mListData) {
        List<DisplayGoodsGridView> data = (List<DisplayGoodsGridView>) mListData;
        String goods_id = data.get(position).getGoods_id();
        if (goods_id.equals("mystreet")) {
            if (MyZYT.isLogin()) {
                UIUtils.startActivity(ZYSCMyStreetActivity.class);
            }
        } else {
            UIUtils.toGoodsDetailsActivity(mContext, goods_id);
        }
    }

    @Override
    public List<DisplayGoodsGridView> onLoadMore(JSONObject jsonObject) throws JSONException {
        List<DisplayGoodsGridView> list = getList(jsonObject, moreTabId);
        // A page of a tab left before it arrived is kept for that tab but not shown.
        return moreTabId.equals(tabId) ? list : new ArrayList<DisplayGoodsGridView>();
    }

    /**
     * Restores new_page and new_total from the current tab's stored page before building the URL.
     * Returns null once isLasePage() reports the last page, or while the current tab has no stored
     * page, so no further page is requested.
     */
    @Override
    public String getMoreUrl() {
        Integer[] pageArray = mapPage.get(tabId);
        if (pageArray == null) {
            return null;
        }
        // For example, a stored {2, 5} gives new_page 2 and new_total 5, and getURL builds the
        // request from page 2.
        new_page = pageArray[0];
        new_total = pageArray[1];
        moreTabId = tabId;
        return isLasePage() ? null : getURL(tabId);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        new_page = mapPage.get(tabId)[0];
        new_page--;
    }

    @Override
    public void onScrolled(int dx, int dy, int oldx, int oldy) {
        // Past 50dp of scroll, and only once: requests the activity block and picks, and retries
        // guide and deals if their responses have not been handled.
        if (dy > UIUtils.dip2px(50) && middleData) {
            middleData = false;
            loadNetData_get(URLData.HOME_PINPAI, null);
            loadNetData_get(URLData.HOME_BEST, null);
            if (isGridFail) {
                isGridFail = false;
                String guideURL = String.format(URLData.HOME_GRIDVIEW, province);
                loadNetData_get(guideURL, null, "guide");
            }
            if (isTeMaiFail) {
                isTeMaiFail = false;
                loadNetData_get(URLData.HOME_TEMAI, null);
            }
        }

        // Past 400dp, the scroll view's pin position is refreshed on every call, while the info
        // block and page 1 of the selected tab load only the first time.
        if (dy > UIUtils.dip2px(400)) {
            scrollView_home.setToTopPosition(frame_bottom_holder.getTop());

            if (bottomData) {
                bottomData = false;
                loadNetData_get(URLData.HOME_INFO, null);
                // After a pull-to-refresh the caches are dropped first, so page 1 replaces the
                // tab's list instead of being appended to it.
                if (isBottomRefresh) {// 是下拉刷新
                    mapData.clear();
                    mapPage.clear();
                    new_page = 1;
                    loadBottomData(tabId);
                } else {
                    new_page = 1;
                    loadBottomData(tabId);
                }
            }
        }
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the last adapter item is on screen and its bottom is within 3 px of the grid's
        // bottom, the adapter's MoreHolder is triggered through rView. This is skipped while its
        // LOADING flag is set.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            View lastVisibleItemView = gridView_bottom_home.getChildAt(gridView_bottom_home.getChildCount() - 1);
            if (lastVisibleItemView != null && lastVisibleItemView.getBottom() >= gridView_bottom_home.getHeight() - 3) {
                MoreHolder mMoreHolder = (MoreHolder) myAdapter.getMoreHolder();
                if (!mMoreHolder.LOADING) {
                    mMoreHolder.rView();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {

    }
}
