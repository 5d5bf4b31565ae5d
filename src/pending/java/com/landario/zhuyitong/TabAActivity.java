/*
 * Shows pig-price quotes for a selected region above a mixed feed of articles, forum posts, live
 * streams and questions. onCreate builds the views with initView(), registers for EventBus events
 * and the "action.send.city" broadcast, then either offers the detected address in a dialog (when
 * the saved count is 1) or restores the saved region and starts NewDataTask. NewDataTask, LocTask
 * and DataTask fetch quotes off the main thread and pass a good result to initView(JSONObject),
 * which fills six price views. When a request returns nothing, the views are filled from the
 * "cacheA" preferences, which onKeyDown and onDestroy write. Other requests go through getHttp
 * with a string tag ("cnxk", "zb", "findVedio", "top_ad", "baojia_notice"), and their results come
 * back by that tag in on2Success, on2Failure and is0tiao. The region can change through a
 * LocateBean event, the area picker result (request 100), a typed search, an address result
 * (request 200) or the city broadcast.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.adapter.DefaultAdapter;
import com.landario.zhuyitong.base.bean.BaseGoodsBean;
import com.landario.zhuyitong.base.bean.LocateBean;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.ChangeZYGB;
import com.landario.zhuyitong.base.eventbean.ZBPoint;
import com.landario.zhuyitong.base.eventbean.ZYGBPlayState;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.HomeTieHolder;
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.db.DBHelper;
import com.landario.zhuyitong.db.bean.DBDayOnce;
import com.landario.zhuyitong.db.bean.PointClick;
import com.landario.zhuyitong.db.bean.PointClick_Table;
import com.landario.zhuyitong.home.HomeTCActivity;
import com.landario.zhuyitong.home.NewSearchAllActivity;
import com.landario.zhuyitong.home.RuiQiDataListActivity;
import com.landario.zhuyitong.home.TabAListActivity;
import com.landario.zhuyitong.home.TabAMoreActivity;
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity;
import com.landario.zhuyitong.home.TabAWebActivity;
import com.landario.zhuyitong.home.TabBAListActivity;
import com.landario.zhuyitong.home.ZZDGGuangGaoActivity;
import com.landario.zhuyitong.home.ZhuYouZhiJia;
import com.landario.zhuyitong.home.holder.BoZJHolder;
import com.landario.zhuyitong.home.holder.HomeGoodsHolder;
import com.landario.zhuyitong.home.holder.HomeZYGBHolder;
import com.landario.zhuyitong.home.holder.TabAKuaiBaoHolder;
import com.landario.zhuyitong.home.holder.TabARuiQiZhiShuHolder;
import com.landario.zhuyitong.home.holder.TabAZBtsHolder;
import com.landario.zhuyitong.home.holder.ZYGBBoHolder;
import com.landario.zhuyitong.kdf.KangDaiFuActivity;
import com.landario.zhuyitong.kdf.bean.NewestQuestion;
import com.landario.zhuyitong.live.bean.FindLiveVedio;
import com.landario.zhuyitong.live.bean.VedioInfo;
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean;
import com.landario.zhuyitong.person.SubmitBJActivity;
import com.landario.zhuyitong.pigtool.PigToolGJFWActivity;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.zixun.bean.TabEListItemBean;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.SharedPreferencesHandler;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.ScrollViewPager;
import com.landario.zhuyitong.view.XuanFuListView;
import com.landario.zhuyitong.view.XuanFuScrollView;
import com.landario.zhuyitong.view.ZYSCMessageDialog;
import com.landario.zhuyitong.zixun.TabEDetailActivity;
import com.landario.zhuyitong.zixun.TabEZTListActivity;
import com.landario.zhuyitong.zixun.VideoDetailsActivity;
import com.landario.zhuyitong.zysc.StoreActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import io.rong.eventbus.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zyt.xunfeilib.Text2Voice;

public class TabAActivity extends BaseNoScrollActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		ZYSCMessageDialog.IZNOCDialogSubmit,
		ZYSCMessageDialog.IZYSCDialogSubmit, XuanFuScrollView.OnScrollListener,AsyncHttpInterface,DefaultAdapterInterface {

/**
 * Endpoint for DataTask, which sends the region names along with coordinates; LocTask also
 * requests this address with act=search.
 */
private static final String URI = "http://bj.pigprice.example/app/index.php";
	
/**
 * Endpoint for NewDataTask, which adds act=val_index and sends no coordinates.
 */
private static final String New_URI = "http://bj.pigprice.example/app/index_test.php";
    /**
     * Current region parts, kept as public static fields, so their values outlive a single
     * instance of the activity within the process; splitArea, onEvent(LocateBean) and
     * onActivityResult overwrite them.
     */
    public static String province = "";
    public static String city = "";
    /**
     * Double-back exit state. Both flags are static, so onDestroy resets them to keep a later
     * instance from starting in the armed state.
     */
    private static Boolean isExit = false;
    private static Boolean hasTask = false;

    /**
     * Quote heading built by initView(JSONObject) or read back from the cache; its text is checked
     * for 全国 before auto-play starts.
     */
    private String title;

	private EditText et_search;
	private TextView tv_bj_ga, tv_bj_gb, tv_bj_gc, tv_bj_gd, tv_bj_ge,
			tv_bj_gf, tv_bj_title;
	private TextView tv_province, tv_city, tv_district,
	tv_left;
    private TextView tv_money;
    private LinearLayout ll_tj;
    private FrameLayout container_goods;
    private ImageView iv_tj;
    private Button btn_search;
    private FrameLayout fl_search,fl_rq,fl_kb;
    private ImageButton ib_cancel;
	private ScrollViewPager vp;
	private List<View> viewList;

    /**
     * Address the activity is working with: the selected location when one is saved, otherwise the
     * detected one; the city broadcast also refreshes it.
     */
    public String search = "";
    private ImageView iv_point,iv_point_mfwb;
    private ImageView image_top_ad;
    private TextView tv_nearby;
    private XuanFuScrollView ll_ll;
	private String county = "";
    private String area = "";
    /**
     * Read from the "count" preferences in onCreate. A value of exactly 1 makes onCreate show the
     * default-address dialog. Each failed quote request raises it and saves it while it is not 1,
     * so from 0 the first failure stores 1 and the next launch asks; once it is 1 it stops
     * changing.
     */
    private int count = 0;
    private String zhuYi;

    private InputMethodManager manager;
    private SharedPreferences preferences;
    private SharedPreferences sharedPreferences;
    private CityBroadcastReceiver receiver;
    private AboutLive nowLiveBean;

	// 是否退出
	private Timer tExit = new Timer();
    /**
     * Red-dot state rows keyed by viewTag "tzcj" and "mfwb": num 0 shows the dot, and the first
     * tap on the matching entry stores 1 and hides it.
     */
    private PointClick tzcj, mfwb;

    //播放状态管理
	private BoZJHolder boZJHolder;
	private ZYGBBoHolder zygbBoHolder;

    private String username;
    private PullToRefreshView mPullToRefreshView;

    private DefaultAdapter listViewAdapter;
    private XuanFuListView listView_shop;
    /**
     * Cleared on pull-to-refresh.
     */
    private List<JSONObject> list = new ArrayList<>();
    private List<BaseGoodsBean> list_kuaibao = new ArrayList<>();
    /**
     * Feed items accumulated across pages; every reload of page 1 clears it first, and on2Success
     * appends each page and hands the whole list to listViewAdapter.
     */
    private List<AllTieBeanInface> totalList = new ArrayList<>();
    private TabAZBtsHolder zbtsHolder;
    private TabAKuaiBaoHolder kbHolder;
    private TabARuiQiZhiShuHolder rqHolder;
    private HomeGoodsHolder homeGoodsHolder;
    private TextView  tv_empty_shop;
    /**
     * Makes the first feed load happen only once, the first time onScrolled reaches the
     * quote-index block.
     */
    private boolean one = true;
    private int footRefreshCount = 0;
    /**
     * Merged ids from the three stored read-sets; onItemClick adds to this one set and writes the
     * whole merged set back under the key for the tapped item's type.
     */
    private Set<String> haveRead_set;
    private SharedPreferences sp_favours;
    /**
     * Cleared after the first top-ad request, so the ad is fetched at most once per activity
     * instance.
     */
    private boolean loadTopAd = true;
    /**
     * Kept so onDestroy can drop the delayed notice request if the activity closes within the
     * five-second delay.
     */
    private Handler noticeHandler;

    /**
     * Quote request by region names plus latitude and longitude. The code shown starts it only
     * with three empty names, as the fallback after NewDataTask or LocTask gets a non-1 code.
     */
    private class DataTask extends AsyncTask<String, Integer, JSONObject> {
        public DataTask() {
            super();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // Stays null when encoding or the request throws; onPostExecute treats null as having
            // no network data and shows the cache.
            JSONObject result = null;
            try {
                // For names "P", "", "" the query reads
                // province_name=P&city_name=&county_name=&latitude=…&longitude=…, with each name
                // UTF-8 URL-encoded.
                StringBuffer b = new StringBuffer();
                b.append("province_name=")
                        .append(URLEncoder.encode(strings[0], "utf-8"));
                b.append("&city_name=").append(
                        URLEncoder.encode(strings[1], "utf-8"));
                b.append("&county_name=").append(
                        URLEncoder.encode(strings[2], "utf-8"));
                b.append("&latitude=").append(getLocationLat());
                b.append("&longitude=").append(getLocationLng());
                System.out.println("http://bj.pigprice.example/app/index.php?"
                        + b.toString());
                result = JsonUtil.getContent(URI, "?" + b.toString());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // Callers make tv_nearby unclickable before they execute a task, and every path out of
            // onPostExecute makes it clickable again.
            tv_nearby.setClickable(true);
            tag = "";
            // Falls back to the last quotes saved in "cacheA" under the same keys that onKeyDown
            // and onDestroy write.
            if (result == null) {
                preferences = getSharedPreferences("cacheA",
                        MODE_PRIVATE);
                title = preferences.getString("info", "");
                tv_bj_title.setText(preferences.getString("info", ""));
                tv_bj_ga.setText(preferences.getString("wsy", ""));
                tv_bj_gb.setText(preferences.getString("zlb", ""));
                tv_bj_gc.setText(preferences.getString("nsy", ""));
                tv_bj_gd.setText(preferences.getString("ym", ""));
                tv_bj_ge.setText(preferences.getString("tzz", ""));
                tv_bj_gf.setText(preferences.getString("db", ""));
                tv_nearby.setClickable(true);
                return;
            }

            try {
                int code = result.getInt("code");

                if (code != 1) {
                    if (tag.equals("show")) {
                        UIUtils.showToastSafe(result
                                .getString("message"));
                    }
                    tv_nearby.setClickable(true);
                    return;
                }
                JSONObject data = result.getJSONObject("data");

                // Every caller shown sets flag to "" before starting this task, so the else branch
                // runs: the returned address becomes area and the quote views are refilled.
                if (flag.equals("全国")) {
                    jsonData = data;
                    tv_nearby.setClickable(true);
                } else {
                    area = data.getString("address");
                    tv_nearby.setClickable(true);
                    initView(data);
                }
            } catch (Exception e) {
                tv_nearby.setClickable(true);
                LogUtil.e(e);
            }
        }
    }


    /**
     * Primary quote request for the current province, city and county. A non-1 code counts a
     * failure, shows the server message and falls back to DataTask with an empty region.
     */
    private class NewDataTask extends AsyncTask<String, Integer, JSONObject> {
        public NewDataTask() {
            super();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject result = null;
            try {
                StringBuffer b = new StringBuffer();
                b.append("act=val_index&")
                        .append("province_name=")
                        .append(URLEncoder.encode(strings[0], "utf-8"));
                b.append("&city_name=").append(
                        URLEncoder.encode(strings[1], "utf-8"));
                b.append("&county_name=").append(
                        URLEncoder.encode(strings[2], "utf-8"));
                System.out.println(New_URI + "?"
                        + b.toString());
                result = JsonUtil.getContent(New_URI,"?" + b.toString());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            tv_nearby.setClickable(true);
            // Same cache fallback as DataTask, so a failed request still leaves the last saved
            // quotes on screen.
            if (result == null) {
                preferences = getSharedPreferences("cacheA",
                        MODE_PRIVATE);
                title = preferences.getString("info", "");
                tv_bj_title.setText(preferences.getString("info", ""));
                tv_bj_ga.setText(preferences.getString("wsy", ""));
                tv_bj_gb.setText(preferences.getString("zlb", ""));
                tv_bj_gc.setText(preferences.getString("nsy", ""));
                tv_bj_gd.setText(preferences.getString("ym", ""));
                tv_bj_ge.setText(preferences.getString("tzz", ""));
                tv_bj_gf.setText(preferences.getString("db", ""));
                tv_nearby.setClickable(true);
                return;
            }

            try {
                int code = result.getInt("code");

                if (code != 1) {
                    Log.d("count", String.valueOf(count));
                    // Stores the raised count before showing the error; see the count field for
                    // how the value 1 is reached and then kept.
                    if (count != 1) {
                        spf = getSharedPreferences("count",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = spf.edit();
                        editor.putInt("count", ++count);
                        editor.commit();
                    }
                    UIUtils.showToastSafe(result
                            .getString("message"));
                    // DataTask reads flag; setting it to "" makes that task fill the quote views
                    // rather than only storing the data.
                    flag = "";
                    tv_nearby.setClickable(false);
                    new DataTask().execute("", "", "");
                    return;
                }
                JSONObject data = result.getJSONObject("data");

                area = data.getString("address");
                // When the data carries a non-empty message, it is shown and the returned address
                // replaces the region fields and the side-menu labels; with an empty message the
                // labels are left as they were.
                String msg = data.getString("message");
                if (!msg.equals("")) {
                    UIUtils.showToastSafe(msg);
                    splitArea(area);
                    tv_province.setText(province);
                    tv_city.setText(city);
                    tv_district.setText(county);
                }
                tv_nearby.setClickable(true);
                // Reached after area has been assigned, because initView(JSONObject) splits area
                // to build the heading.
                initView(data);
            } catch (Exception e) {
                tv_nearby.setClickable(true);
                LogUtil.e(e);
            }
        }
    }

    private SharedPreferences spf, spf_denglu;
    private String flag;

    /**
     * Passes the id on only when both the goods holder and its nested holder exist, so an event
     * that arrives before that holder is built is dropped.
     */
    public void onEvent(ChangeZYGB changeZYGB) {
        if (homeGoodsHolder != null && homeGoodsHolder.getHomeZygbHolder() != null) {
            HomeZYGBHolder homeZygbHolder = homeGoodsHolder.getHomeZygbHolder();
            homeZygbHolder.changeZYGB(changeZYGB.getId());
        }
    }

    @Override
    public boolean getEnableShowNight() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_tab_a);
        // Registration makes the onEvent methods receive LocateBean, ChangeZYGB, ZBPoint and
        // ZYGBPlayState; onDestroy unregisters.
        EventBus.getDefault().register(this);

        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setHasFoot(false);

        // Three stored read-sets are merged into one, so a feed row counts as read if its id
        // appears in any of them.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE);
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours,"haveRead_ruiqi", new HashSet<String>());
        haveRead_set.addAll(SharedPreferencesHandler.getStringSet(sp_favours,"haveRead", new HashSet<String>()));
        haveRead_set.addAll(SharedPreferencesHandler.getStringSet(sp_favours,"haveRead_lunTan", new HashSet<String>()));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = getSharedPreferences("cacheA", MODE_PRIVATE);
        spf = getSharedPreferences("count", MODE_PRIVATE);
        spf_denglu = getSharedPreferences("login", 0);

        username = spf_denglu.getString("uname", "");

        // Must be read before the branch below, which chooses between the dialog and a direct
        // quote request.
        count = spf.getInt("count", 0);
        // Binds every view field and builds the holders; everything below, and the tasks it
        // starts, uses these fields.
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.send.city");
        receiver = new CityBroadcastReceiver();
        registerReceiver(receiver, intentFilter);

        search = getLocationSelected().length() == 0 ?
                getLocation() : getLocationSelected();
        // With count at 1, the detected location is proposed; concatenating three nulls yields the
        // text "null null null", which is treated as having no location and turned into 全国.
        if (count == 1) {
            if (getLocation().length() != 0)
                search = getLocation();
            String msg = "";
            if (search.equals(null + " " + null + " " + null)) {
                search = "全国";
                msg = "当前没有定位信息";
            } else
                msg = "是否使用" + search + "作为默认查猪价地址";
            // Holds the proposed address; iZYSCDialogSubmit saves and applies it when the user
            // accepts.
            s = search;
            // The activity is passed as the dialog listener, so the dialog's choices arrive in
            // iZYSCDialogSubmit and iZNOCDialogSubmit.
            ZYSCMessageDialog zyscMessageDialog = MyZYT.showTC(this, this, msg, null, 1, false, this, "使用其他");
            zyscMessageDialog.setCanceledOnTouchOutside(false);
        } else {
            preferences = getSharedPreferences("cacheA", MODE_PRIVATE);
            province = preferences.getString("p", "");
            city = preferences.getString("c", "");
            county = preferences.getString("d", "");

            // With no saved province, the detected "location" preference is split on spaces. "A B
            // C" gives province A, city B and county C, while an empty value splits to one empty
            // part and changes nothing.
            if(province.equals("全国") || province.equals("")){
                SharedPreferences preferences_l = PreferenceManager.getDefaultSharedPreferences(this);
                String locSelected = preferences_l.getString("locationSelected", "");
                String[] locSelected_arr = locSelected.split(" ");
                String loc = preferences_l.getString("location","");
                String[] loc_arr = loc.split(" ");
                if(!loc_arr[0].equals("")){
                    if(loc_arr.length == 1){
                        province = loc_arr[0];
                    }else if(loc_arr.length == 2){
                        province = loc_arr[0];
                        city = loc_arr[1];
                    }else if(loc_arr.length == 3){
                        province = loc_arr[0];
                        city = loc_arr[1];
                        county = loc_arr[2];
                    }
                }

            }
            // The top-left label shows the most specific non-empty part: province P, city C and
            // county "" show C.
            if (city.equals("")) {
                tv_left.setText(province);
            } else if (county.equals("")) {
                tv_left.setText(city);
            } else {
                tv_left.setText(county);
            }
            tv_nearby.setClickable(false);
            new NewDataTask().execute(province, city,
                    county);
        }

        // Asks for the live-stream notice; the "zb" branch of on2Success handles the reply.
        loadZBInfo();

        toTop();
        if (tv_left.getText().toString().equals("null")) {
            tv_left.setText("全国");
        }
        // Loads the goods block immediately; the feed itself waits until the user scrolls (see
        // onScrolled).
        homeGoodsHolder.setData("");

        final Handler handler = new Handler();
        noticeHandler = handler;
        // Fetches the quote notice once, five seconds after creation; is0tiao shows it at most
        // once per day.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHttp("http://bj.pigprice.example/app/index.php?act=guan_notice",null,"baojia_notice",TabAActivity.this);
                handler.removeCallbacks(this);
            }
        },5000);



    }

    //直播信息
    private void loadZBInfo(){
        String url = "http://bbs.pigprice.example/source/plugin/zywx/rpc/forum.php?mod=live&action=live_ad";
        getHttp(url,null,"zb",this);
    }

    /**
     * Handles only one, two or three space-separated parts; missing levels become "". Any other
     * count leaves all three fields unchanged. "P C" gives P, C and "", and an empty string gives
     * a province of "".
     */
    private void splitArea(String area) {
        String[] area_arr = area.split(" ");
        if(area_arr.length == 1){
            province = area_arr[0];
            city = "";
            county = "";
        }else if(area_arr.length == 2){
            province = area_arr[0];
            city = area_arr[1];
            county = "";
        }else if(area_arr.length == 3){
            province = area_arr[0];
            city = area_arr[1];
            county = area_arr[2];
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_empty_shop = (TextView) findViewById(R.id.tv_empty_shop);
        ll_tj = (LinearLayout) findViewById(R.id.ll_tj);
        iv_tj = (ImageView) findViewById(R.id.iv_tj);
        image_top_ad = (ImageView) findViewById(R.id.image_top_ad);
        ll_ll = (XuanFuScrollView) findViewById(R.id.ll_ll);
        ll_ll.setOnScrollListener(this);
        fl_rq = (FrameLayout) findViewById(R.id.fl_rq);
        fl_kb = (FrameLayout) findViewById(R.id.fl_kb);
        rqHolder = new TabARuiQiZhiShuHolder();
        fl_rq.addView(rqHolder.getRootView());
        kbHolder = new TabAKuaiBaoHolder();
        //直播提示
        zbtsHolder = new TabAZBtsHolder();
        vp = (ScrollViewPager) findViewById(R.id.vg_vp);
        viewList = new ArrayList<View>();
        // The pager holds this one inflated page, and tv_nearby and both red dots are looked up
        // inside it rather than in the activity layout.
        View page_one = LayoutInflater.from(this).inflate(R.layout.page_activity_tab_a_one, null);
        viewList.add(page_one);
        GuideAdapter mAdapter = new GuideAdapter();
        vp.setAdapter(mAdapter);
        listView_shop = (XuanFuListView) findViewById(R.id.listView_shop);
        // The activity itself supplies the DefaultAdapterInterface callbacks below (getHolder,
        // getMoreUrl, getMoreParams, movePage, onItemClick).
        listViewAdapter = new DefaultAdapter<AllTieBeanInface>(listView_shop,null,this,null,false,true,false);
        listView_shop.setAdapter(listViewAdapter);
        // Stays hidden until the first feed page arrives or toTop finds items in it.
        listView_shop.setVisibility(View.GONE);
        tv_money = (TextView) findViewById(R.id.tv_money);
        ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
        et_search = (EditText) findViewById(R.id.et_search);
        fl_search = (FrameLayout) findViewById(R.id.fl_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        tv_nearby = (TextView) page_one.findViewById(R.id.tv_nearby);
        iv_point = (ImageView) page_one.findViewById(R.id.iv_point);
        // A PointClick row is created with num 0 the first time it is missing, so a fresh install
        // shows the dot until the first tap.
        tzcj = (PointClick) DBHelper.querySingle(
                PointClick.class,
                PointClick_Table.viewTag.eq("tzcj"));
        if(tzcj == null){
            tzcj = new PointClick("tzcj", 0);
            tzcj.save();
        }
        iv_point.setVisibility(tzcj.num == 0 ? View.VISIBLE : View.GONE);

        iv_point_mfwb = (ImageView) page_one.findViewById(R.id.iv_point_mfwb);
        mfwb = (PointClick) DBHelper.querySingle(
                PointClick.class,
                PointClick_Table.viewTag.eq("mfwb"));
        if(mfwb == null){
            mfwb = new PointClick("mfwb", 0);
            mfwb.save();
        }
        iv_point_mfwb.setVisibility(mfwb.num == 0 ? View.VISIBLE : View.GONE);
        tv_bj_ga = (TextView) findViewById(R.id.tv_bj_ga);
        tv_bj_gb = (TextView) findViewById(R.id.tv_bj_gb);
        tv_bj_gc = (TextView) findViewById(R.id.tv_bj_gc);
        tv_bj_gd = (TextView) findViewById(R.id.tv_bj_gd);
        tv_bj_ge = (TextView) findViewById(R.id.tv_bj_ge);
        tv_bj_gf = (TextView) findViewById(R.id.tv_bj_gf);
        tv_left = ((TextView) findViewById(R.id.tv_left));
        tv_bj_title = (TextView) findViewById(R.id.tv_bj_title);
        // These labels come from the side-menu layout rather than this screen; region changes
        // write the province, city and county into them.
        tv_province = (TextView) UIUtils.inflate(R.layout.layout_menu_left)
                .findViewById(R.id.tv_province);
        tv_city = (TextView) UIUtils.inflate(R.layout.layout_menu_left)
                .findViewById(R.id.tv_city);
        tv_district = (TextView) UIUtils.inflate(R.layout.layout_menu_left)
                .findViewById(R.id.tv_district);
        container_goods = (FrameLayout) findViewById(R.id.container_goods);
        homeGoodsHolder = new HomeGoodsHolder(this);
        container_goods.addView(homeGoodsHolder.getRootView());

        // Must run after the quote views exist, because initView(JSONObject) hands the quote date
        // to boZJHolder.
        initBoZJ();
    }

    private void initBoZJ() {
        FrameLayout fl_bo_zj = (FrameLayout) findViewById(R.id.fl_bo_zj);
        boZJHolder = new BoZJHolder(this);
        fl_bo_zj.addView(boZJHolder.getRootView());
    }

    @Override
    public BaseHolder<AllTieBeanInface> getHolder(int position) {
        return new HomeTieHolder(this,haveRead_set);
    }

    @Override
    public List onLoadMore(JSONObject jsonObject) throws JSONException {
        JSONArray data = jsonObject.optJSONArray("data");
        List list_copy = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject json = data.optJSONObject(i);
            int type = json.optInt("type");
            if(type == 1) {
                TabEListItemBean bean = BaseParse.parse(json.toString(), TabEListItemBean.class);
                list_copy.add(bean);
            }else if(type == 2){
                LunTanCenterTieBean bean = BaseParse.parse(json.toString(), LunTanCenterTieBean.class);
                list_copy.add(bean);
            }else if(type == 3){
                AboutLive bean = BaseParse.parse(json.toString(), AboutLive.class);
                String createTime = bean.getCreateTime();
                String endTime = bean.getEndTime();
                String startTime = bean.getStartTime();
                try {
                    bean.setCreateTime(TimeUtil.getStringToDateAll(createTime)+"");
                    bean.setEndTime(TimeUtil.getStringToDateAll(endTime)+"");
                    bean.setStartTime(TimeUtil.getStringToDateAll(startTime)+"");
                }catch (Exception e){
                    e.printStackTrace();
                }

                list_copy.add(bean);
            }else if(type == 4){
                NewestQuestion bean = BaseParse.parse(json.toString(), NewestQuestion.class);
                list_copy.add(bean);
            }
        }
        return list_copy;
    }

    /**
     * Resets paging to page 1 and empties totalList before asking for the first feed page; the
     * reply arrives under "cnxk".
     */
    public void onShopLoad(View v){
        new_page = 1;
        totalList.clear();
            getHttp(String
                            .format("http://bbs.pigprice.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=zixun_post_new&latx=%s&laty=%s&page=%s",
                                    getLocationLat(), getLocationLng(), new_page),
                    null,"cnxk",this);
    }

    @Override
    public String getMoreUrl() {
        if (isLasePage()) return null;
        return String
                .format("http://bbs.pigprice.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=zixun_post_new&latx=%s&laty=%s&page=%s",
                        getLocationLat(), getLocationLng(), new_page);
    }

    @Override
    public RequestParams getMoreParams() {
        return null;
    }

    @Override
    public void movePage() {
        new_page--;
    }

    @Override
    public void loadRefresh(PullToRefreshView view) {

    }

    public void onMenuB(View v){
        MyZYT.tongJi("zst");
        Intent intent = new Intent(this, TabAWebActivity.class);
        intent.putExtra("area", province);
        startActivity(intent);
    }

    /**
     * The first tap clears the red dot for good by storing num 1; later taps only open the list.
     */
    public void onRank(View v){
        MyZYT.tongJi("tzcj");
        if(tzcj.num == 0){
            tzcj.num = 1;
            tzcj.update();
            iv_point.setVisibility(View.GONE);
        }
        Intent intent = new Intent(this, RuiQiDataListActivity.class);
        startActivity(intent);
    }

    public void onMenuC(View v){
        Intent intent = new Intent(this, TabAListActivity.class);
        startActivity(intent);
    }

    public void OnMainMore(View view){
        UIUtils.startActivity(HomeTCActivity.class);

    }

    /**
     * Opens the detail list on the tab for the tapped row: rl_wsy 0, rl_nsy 1, rl_tzz 2, rl_ym 5,
     * rl_dp 6, and 0 for any other view. area is the full space-separated region string.
     */
    public void onMore(View v) {
        MyZYT.tongJi("fjzj");
        Intent intent = new Intent(this, TabAMoreActivity.class);
        Log.d("onMore", "area:" + area);
        intent.putExtra("area", area);
        switch (v.getId()) {
            case R.id.rl_wsy:
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.rl_nsy:
                intent.putExtra("index", 1);
                startActivity(intent);
                break;
            case R.id.rl_tzz:
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            case R.id.rl_ym:
                intent.putExtra("index", 5);
                startActivity(intent);
                break;
            case R.id.rl_dp:
                intent.putExtra("index", 6);
                startActivity(intent);
                break;
            default:
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Needs a concrete province; an empty value or 全国 only shows a prompt.
     */
    public void onZhuYou(View v) {
        MyZYT.tongJi("zyzj");
        if (province == null || province.isEmpty() || province.equals("全国")) {
            UIUtils.showToastSafe("请选择您所在地区后再操作");
            return;
        }
        Intent intent = new Intent(this, ZhuYouZhiJia.class);
        intent.putExtra("ZYZJ_PRO", province);
        startActivity(intent);
    }

    public void onSheng(View v) {
        MyZYT.tongJi("szjy");
        Intent intent = new Intent(this, TabBAListActivity.class);
        startActivity(intent);
    }

    public void onZhong(View v) {
        MyZYT.tongJi("zzdg");
        Intent intent = new Intent(this, ZZDGGuangGaoActivity.class);
        startActivity(intent);
    }

    /**
     * Like onRank, the first tap stores num 1 and hides the dot.
     */
    public void onWen(View v) {
        if (mfwb.num == 0){
            mfwb.num = 1;
            mfwb.update();
            iv_point_mfwb.setVisibility(View.GONE);
        }
        MyZYT.tongJi("wzb");
        Intent intent = new Intent(this, KangDaiFuActivity.class);
        startActivity(intent);
    }

    public void onAskSpe(View v) {
        MyZYT.tongJi("wzj");
        Bundle bundle = new Bundle();
        bundle.putString("suppliers_id", "zhue");
        UIUtils.startActivity(StoreActivity.class,bundle);
    }

    public void onJob(View v) {
        PigToolGJFWActivity.goHere();
    }

    public void zlbToZYZs(View v) {
        Intent intent = new Intent(this, TabARuiQiZhiShuActivity.class);
        startActivity(intent);
    }

    /**
     * Sets tag to "show" before the broadcast; DataTask resets tag to "" when it finishes.
     */
    public void onLeft(View view) {
        tag = "show";
        sendBroadcast(new Intent("action.on.left"));
    }

    public void onCancel(View v) {
        et_search.setText("");
        et_search.setHint("输入省、市、县名查猪价");
        ib_cancel.setVisibility(View.GONE);
    }

    /**
     * After opening the search screen, the home screen is returned to its top position.
     */
    public void onToSearch(View v) {
        NewSearchAllActivity.Companion.goHere(0);
        toTop();
        ll_ll.scrollTo(0,0);
    }

    /**
     * Gives the title focus, which takes focus away from the search box. An empty or missing
     * adapter hides the list; otherwise the list is moved to its first item, but only when the
     * outer scroll view is already at the top. The top ad is hidden until onScrolled shows it
     * again.
     */
    private void toTop(){
        tv_bj_title.setFocusable(true);
        tv_bj_title.setFocusableInTouchMode(true);
        tv_bj_title.requestFocus();
        if(listView_shop.getAdapter() == null || listView_shop.getAdapter().getCount() == 0) {
            listView_shop.setVisibility(View.GONE);
        }else{
            if(ll_ll.getScrollY() == 0) {
                listView_shop.setSelection(0);
            }
            listView_shop.interceptFalse();
        }
        image_top_ad.setVisibility(View.GONE);
    }

    /**
     * The button reading 取消 only closes the search panel and keyboard. Any other text runs a
     * search: empty input shows a dialog, and other input starts LocTask. In both cases the field
     * is cleared and the panel closed.
     */
    public void onSearch(View v) {
        if (btn_search.getText().equals("取消")) {
            fl_search.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
            }
        } else {
            search = et_search.getText().toString().trim();
            Log.d("TabAActivity", "点击了、、、" + search);
            if (TextUtils.equals(search, "")) {
                AlertDialog dlg = new AlertDialog.Builder(this)
                        .setTitle("\t\t\t\t\t\t提示")
                        .setMessage("请先输入您要查询的省、市、县名！")
                        .setPositiveButton("确定", null)
                        .create();
                dlg.show();
            } else {
                MyZYT.tongJi("czjss");
                tv_nearby.setClickable(false);
                new LocTask().execute(search);

                et_search.getText().clear();
                et_search.setText("");
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
            }
            et_search.setText("");
            et_search.setHint("输入省、市、县名查猪价");
            ib_cancel.setVisibility(View.GONE);
            fl_search.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up quotes for typed or returned address text with act=search. A good reply refills the
     * views; a non-1 code counts a failure and falls back to DataTask with an empty region, as
     * NewDataTask does.
     */
    private class LocTask extends AsyncTask<String, Integer, JSONObject> {
        public LocTask() {
            super();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject result = null;
            try {
                StringBuffer b = new StringBuffer();
                b.append("act=search&");
                b.append("address=").append(
                        URLEncoder.encode(strings[0], "utf-8"));
                System.out.println("http://bj.pigprice.example/app/index.php?"
                        + b.toString());
                result = JsonUtil.getContent("http://bj.pigprice.example/app/index.php", "?" + b.toString());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            tv_nearby.setClickable(true);
            // No result means no network data, so the last cached quotes are shown.
            if (result == null) {
                tv_nearby.setClickable(true);
                preferences = getSharedPreferences("cacheA",
                        MODE_PRIVATE);
                title = preferences.getString("info", "");
                tv_bj_title.setText(preferences.getString("info", ""));
                tv_bj_ga.setText(preferences.getString("wsy", ""));
                tv_bj_gb.setText(preferences.getString("zlb", ""));
                tv_bj_gc.setText(preferences.getString("nsy", ""));
                tv_bj_gd.setText(preferences.getString("ym", ""));
                tv_bj_ge.setText(preferences.getString("tzz", ""));
                tv_bj_gf.setText(preferences.getString("db", ""));
                return;
            }

            try {
                int code = result.getInt("code");

                if (code != 1) {
                    Log.d("count", String.valueOf(count));
                    if (count != 1) {
                        spf = getSharedPreferences("count",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = spf.edit();
                        editor.putInt("count", ++count);
                        editor.commit();
                    }
                    UIUtils.showToastSafe(result
                            .getString("message"));
                    flag = "";
                    tv_nearby.setClickable(false);
                    new DataTask().execute("", "", "");
                    return;
                }
                JSONObject data = result.getJSONObject("data");
                // initView(JSONObject) splits area, so it must be set before that call.
                area = data.getString("address");
                tv_nearby.setClickable(true);
                initView(data);
            } catch (Exception e) {
                tv_nearby.setClickable(true);
                LogUtil.e(e);
            }
        }
    }

    /**
     * 报猪价
     */
    public void onBJ(View view) {
        MyZYT.tongJi("bzj");
        Intent intent = new Intent(this, SubmitBJActivity.class);
        startActivity(intent);
    }

    private String s;

    /**
     * Updates the region fields from area through splitArea, then builds the heading from local
     * copies that shadow the fields. For three parts P, C, D and showtime T, the title is
     * "PCDT报价"; when P contains one of the four municipality names, P is left out. A JSON key that
     * is missing throws and is only logged, so views updated before that point keep their new
     * text.
     */
    private void initView(JSONObject data) {
        try {
            splitArea(area);
            String[] areaStr = area.split(" ");
            String province, city, area;
            province = city = area = "";
            if (areaStr.length != 0)
                province = areaStr[0];
            if (areaStr.length == 3) {
                if (areaStr[0].contains("北京") || areaStr[0].contains("上海") || areaStr[0].contains("重庆")
                        || areaStr[0].contains("天津"))
                    province = "";
                city = areaStr[1];
                area = areaStr[2];
                title = province + city + area + data.getString("showtime") + "报价";
                tv_bj_title.setText(title);
            } else if (areaStr.length == 2) {
                if (areaStr[0].contains("北京") || areaStr[0].contains("上海") || areaStr[0].contains("重庆")
                        || areaStr[0].contains("天津"))
                    province = "";

                city = areaStr[1];
                title = province + city + data.getString("showtime") + "报价";
                tv_bj_title.setText(title);
            } else if (areaStr.length == 1) {
                province = areaStr[0];
                title = province + data.getString("showtime") + "报价";
                tv_bj_title.setText(title);
            }


            // Each price maps to the cache key of its view: wsprice→wsy, zlb→zlb, nsprice→nsy,
            // ymprice→ym, tzprice→tzz, dpprice→db. An empty price and 暂无 both show as 暂无.
            JSONObject object = repalceData(data);
            String wp = object.getString("wsprice");
            String np = object.getString("nsprice");
            String tp = object.getString("tzprice");
            String dp = object.getString("dpprice");
            String yp = object.getString("ymprice");
            String zb = object.getString("zlb");
            if (wp.equals("") || wp.equals("暂无")) {
                tv_bj_ga.setText("暂无");
            } else {
                tv_bj_ga.setText(wp);
            }
            if (np.equals("") || np.equals("暂无")) {
                tv_bj_gc.setText("暂无");
            } else {
                tv_bj_gc.setText(np);
            }
            if (tp.equals("") || tp.equals("暂无")) {
                tv_bj_ge.setText("暂无");
            } else {
                tv_bj_ge.setText(tp);
            }
            if (dp.equals("") || dp.equals("暂无")) {
                tv_bj_gf.setText("暂无");
            } else {
                tv_bj_gf.setText(dp);
            }
            if (yp.equals("") || yp.equals("暂无")) {
                tv_bj_gd.setText("暂无");
            } else {
                tv_bj_gd.setText(yp);
            }
            if (zb.equals("") || zb.equals("暂无")) {
                tv_bj_gb.setText("暂无");
            } else {
                tv_bj_gb.setText(zb);
            }

            String w_date = object.getString("w_date");
            boZJHolder.setData(w_date);
            // Starts the spoken broadcast only when the "bzj" setting is on and the heading is not
            // the nationwide one.
            boolean setting = MyZYT.getSetting("bzj", false);
            if(setting && !title.contains("全国")){
                boZJHolder.startBo();
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    private JSONObject jsonData;

    /**
     * 外三元、内三元、土杂猪都为"暂无"时改用已缓存的全国数据
     */
    private JSONObject repalceData(JSONObject data) throws Exception{
        // The field jsonData is assigned only in DataTask, and only when flag equals "全国". Until
        // then the region's own data is returned.
        if (data.getString("wsprice").equals("暂无") &&
                data.getString("nsprice").equals("暂无") &&
                data.getString("tzprice").equals("暂无")) {
            return jsonData != null ? jsonData : data;
        }
        return data;
    }

    // 退出程序；连按两下
    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press saves the region and the shown quotes to "cacheA" and opens a two-second
        // window; a second press within that window ends the app and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isExit) {
                isExit = true;
                // Writes the same keys that the null-result fallbacks read, so the next failed
                // request shows these quotes.
                preferences = getSharedPreferences("cacheA",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("p", province);
                editor.putString("c", city);
                editor.putString("d", county);
                editor.putString("wsy", tv_bj_ga.getText().toString().trim());
                editor.putString("zlb", tv_bj_gb.getText().toString().trim());
                editor.putString("nsy", tv_bj_gc.getText().toString().trim());
                editor.putString("ym", tv_bj_gd.getText().toString().trim());
                editor.putString("tzz", tv_bj_ge.getText().toString().trim());
                editor.putString("db", tv_bj_gf.getText().toString().trim());
                editor.putString("info", tv_bj_title.getText().toString()
                        .trim());
                editor.commit();
                // Timer.schedule throws IllegalStateException for a TimerTask that was already
                // scheduled, so a fresh task is scheduled each time, only while hasTask is false.
                if (!hasTask) {
                    hasTask = true;
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isExit = false;
                            hasTask = false;
                        }
                    }, 2000);
                }
            } else {
                AppInstance.getInstance().onTerminate();
                finish();
            }
        }
        return false;
    }

    /**
     * A pager adapter over viewList; instantiateItem returns the view itself, which is why
     * isViewFromObject can compare identities.
     */
    class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = viewList.get(position);
            container.addView(v);
            return v;
        }

    }

    /**
     * A touch-down hides the soft keyboard for whichever view has focus. Any exception is
     * swallowed and the method then reports the event as not handled.
     */
    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            b = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * The "." placeholders for a missing city or county become "". area is built before that, so
     * locationSelected stores text such as "P . ." when only a province was chosen. Afterwards
     * NewDataTask reloads the quotes.
     */
    public void onEvent(LocateBean bean) {
        province = bean.getProvince();
        city = bean.getCity();
        county = bean.getDistrict();
        area = province + " " + city + " " + county;
        tv_province.setText(bean.getProvince());
        if (city.equals(".")) {
            city = "";
            tv_city.setText("");
        } else {
            tv_city.setText(city);
        }
        if (county.equals(".")) {
            county = "";
            tv_district.setText("");
        } else {
            tv_district.setText(county);
        }
        if (city.equals("")) {
            tv_left.setText(province);
        } else if (county.equals("")) {
            tv_left.setText(city);
        } else {
            tv_left.setText(county);
        }
        sharedPreferences.edit().putString("locationSelected", area).commit();
        Log.e("ceshi", sharedPreferences.getString("locationSelected", ""));
        tag = "show";
        tv_nearby.setClickable(false);
        new NewDataTask().execute(province, city, county);
    }

    /**
     * Saves the same cache keys as onKeyDown plus the search text, then releases what onCreate
     * registered: EventBus, the city receiver, the exit timer and the pending notice request.
     */
    @Override
    public void onDestroy() {
        boZJHolder.onDestroy();

        EventBus.getDefault().unregister(this);
        System.out.println("TabADestroy");
        preferences = getSharedPreferences("cacheA", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("p", province);
        editor.putString("c", city);
        editor.putString("d", county);
        System.out.println("info:" + tv_bj_title.getText().toString());
        editor.putString("et_search", et_search.getText().toString().trim());
        editor.putString("wsy", tv_bj_ga.getText().toString().trim());
        editor.putString("zlb", tv_bj_gb.getText().toString().trim());
        editor.putString("nsy", tv_bj_gc.getText().toString().trim());
        editor.putString("ym", tv_bj_gd.getText().toString().trim());
        editor.putString("tzz", tv_bj_ge.getText().toString().trim());
        editor.putString("db", tv_bj_gf.getText().toString().trim());
        editor.putString("info", tv_bj_title.getText().toString().trim());
        editor.commit();

        unregisterReceiver(receiver);
        tExit.cancel();
        // The static exit flags are reset here so they do not carry over to a later instance.
        isExit = false;
        hasTask = false;
        if (noticeHandler != null)
            noticeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private String tag = "";

    /**
     * Half a second after the pull, reloads the quotes, live notice, goods block and first feed
     * page. The header is marked complete right after these requests are sent, not when they
     * return.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                list.clear();
                rqHolder.setData("");
                tv_nearby.setClickable(false);
                new NewDataTask().execute(province, city,
                        county);
                loadZBInfo();
                homeGoodsHolder.setData("");
                footRefreshCount = 0;
                new_page = 1;
                totalList.clear();
                getHttp(
                        String.format("http://bbs.pigprice.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=zixun_post_new&latx=%s&laty=%s&page=%s",
                                getLocationLat(), getLocationLng(), new_page), null, "cnxk", TabAActivity.this
                );
                mPullToRefreshView.onHeaderRefreshComplete("最近更新:"
                        + new Date().toLocaleString());
                mPullToRefreshView.setHomeBottom(false);
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id, List list) {
        if (position < 3) MyZYT.tongJi("cnxk");
        Object data = list.get(position);
        if(data instanceof LunTanCenterTieBean){
            String tid = ((LunTanCenterTieBean) data).getTid();
            String fid = ((LunTanCenterTieBean) data).getFid();

            haveRead_set.add(tid);
            SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(),"haveRead_lunTan",haveRead_set);
            edit_have.commit();

            TextView title = (TextView) view.findViewById(R.id.title);
            title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText));

            MyZYT.goAllLunTanDetail(fid, tid, 0, null);
        }else if(data instanceof TabEListItemBean){
            TabEListItemBean object = (TabEListItemBean) data;
            String aid = object.getAid();
            int is_ad = object.getIs_ad();
            int is_zt = object.getIs_zt();

            // Topic entries open the topic list with aid passed as cid and are not added to the
            // read set.
            if(is_zt == 1){  // 专题
                goZt(object.getTitle(),aid);
            }else{

                haveRead_set.add(aid);
                SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(),"haveRead",haveRead_set);
                edit_have.commit();

                // is_ad 0 opens the detail page (the video page when catid equals
                // NomorlData.VEDIO_ID), 1 opens ad_url in a web page, and any other value does
                // nothing.
                switch (is_ad) {
                    case 0:
                        TextView title = (TextView) view.findViewById(R.id.tv_title);
                        title.setTextColor(getResources().getColor(R.color.Gray)); //设置标签被点击过的颜色

                        Intent intent = new Intent(); // 跳转详情页面
                        intent.putExtra("aid", aid);
                        if (NomorlData.VEDIO_ID.equals(object.getCatid())) {
                            intent.setClass(UIUtils.getActivity(), VideoDetailsActivity.class);
                            intent.putExtra("isVedio",true);
                        } else {
                            intent.setClass(UIUtils.getActivity(), TabEDetailActivity.class);
                        }
                        if (!TextUtils.isEmpty(object.getPic()))
                            intent.putExtra("pic", object.getPic());
                        startActivity(intent);
                        break;
                    case 1:
                        String uri = object.getAd_url();
                        MyZYT.goWeb(this,uri,null,false);
                        break;
                    default:
                        break;
                }
            }

        } else if (data instanceof AboutLive) {
            // Saved for the "findVedio" reply, which plays the recording for this stream. Status 3
            // asks for recordings, and any other status opens the live stream only for a logged-in
            // user.
            nowLiveBean = (AboutLive) data;
            if (nowLiveBean.getActivityStatus() == 3) {
                FindLiveVedio flv = new FindLiveVedio();
                flv.setActivityId(nowLiveBean.getActivityId());
                getHttp(flv.url, flv.getRequestParams(),"findVedio",this);
            } else {
                if(MyZYT.isLogin())
                MyZYT.startLeCloudLive(nowLiveBean.getActivityId(), nowLiveBean);
            }
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText));
        }else if(data instanceof  NewestQuestion){
            // Questions always open in the fixed forum NomorlData.FID_WZB.
            NewestQuestion newestQuestion = (NewestQuestion) list.get(position);
            String tid = newestQuestion.getTid();
            String fid = NomorlData.FID_WZB;

            haveRead_set.add(tid);
            SharedPreferences.Editor edit_have = SharedPreferencesHandler.putStringSet(sp_favours.edit(),"haveRead_lunTan",haveRead_set);
            edit_have.commit();

            TextView title = (TextView) view.findViewById(R.id.title);
            title.setTextColor(UIUtils.getColor(R.color.LunTanGrayText));

            MyZYT.goAllLunTanDetail(fid, tid, 0, null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Before layout ll_tj.getBottom() is 0, so the screen height is used as the pin position
        // until the real bottom is known.
        if(ll_tj.getBottom() != 0)
            ll_ll.setToTopPosition(ll_tj.getBottom());
        else ll_ll.setToTopPosition(UIUtils.getScreenHeight());
        toTop();
        // getSomething() is cast to boolean: false reloads the index holder, true resumes its
        // motion. The motion is stopped again in onPause.
        if(!(boolean) rqHolder.getSomething()){
            rqHolder.setData("");
        }else rqHolder.onStartMove();

        kbHolder.onStartMove();
    }

    @Override
    public void onPause() {
        super.onPause();
        rqHolder.onStopMove();
        kbHolder.onStopMove();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled; 200 carries an address for LocTask, and 100
        // comes from the area picker opened by iZNOCDialogSubmit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    String result = data.getStringExtra("address");
                    tv_nearby.setClickable(false);
                    new LocTask().execute(result);
                    break;
                case 100:
                    // No intent with no concrete province means the picker returned without a
                    // choice, so the quotes are reloaded for the current region.
                    if (data == null) {
                        if (province == null || province.isEmpty() ||
                                province.equals("全国")) { //处理点击本地 地址选择页面返回，没有选任何东西
                            new NewDataTask().execute(province, city,
                                    county);
                        }
                        break;
                    }
                    String[] valueListCopy = data.getStringArrayExtra("valueList");
                    if (valueListCopy == null)
                        break;
                    // Up to three levels; missing ones become "." and are blanked below. ["P","C"]
                    // gives area "P C ." and leaves county as "", so the top-left label shows C.
                    for (int i = 0; i < valueListCopy.length; i++) {
                        if (i == 0) {
                            province = valueListCopy[i];
                            city = ".";
                            county = ".";
                        } else if (i == 1) {
                            city = valueListCopy[i];
                            county = ".";
                        } else if (i == 2) {
                            county = valueListCopy[i];
                        }
                    }
                    area = province + " " + city + " "
                            + county;

                    tv_province.setText(province);
                    if (city.equals(".")) {
                        city = "";
                        tv_city.setText("");
                    } else {
                        tv_city.setText(city);
                    }
                    if (county.equals(".")) {
                        county = "";
                        tv_district.setText("");
                    } else {
                        tv_district.setText(county);
                    }
                    if (city.equals("")) {
                        tv_left.setText(province);
                    } else if (county.equals("")) {
                        tv_left.setText(city);
                    } else {
                        tv_left.setText(county);
                    }
                    sharedPreferences.edit().putString("locationSelected", area)
                            .commit();
                    Log.e("ceshi",
                            sharedPreferences.getString("locationSelected", ""));
                    tag = "show";
                    tv_nearby.setClickable(false);
                    new NewDataTask().execute(province, city,
                            county);
                    break;
            }

        }
    }

    /**
     * Handles "action.send.city" by recomputing search, splitting it into the region fields and
     * posting a LocateBean, which onEvent(LocateBean) receives and uses to reload the quotes.
     */
    public class CityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.send.city")) {
                long cuBroadTime = System.currentTimeMillis();
                // Broadcasts within one second of the last handled one are ignored: after one
                // handled at 0 ms, one at 500 ms is dropped and one at 1200 ms is handled.
                // broadTime starts at 0, so the first is always handled.
                if (broadTime == 0 || cuBroadTime - broadTime >= 1000) {
                    broadTime = cuBroadTime;
                search = getLocationSelected().length() == 0 ? getLocation()
                        : getLocationSelected();
                splitArea(search);
                EventBus.getDefault().post(new LocateBean(province, city, county));
                }
            }
        }
    }

    private long broadTime;

    @Override
    public void iZYSCDialogSubmit(String m) {
        if(m.contains("报价")){
            Intent intent = new Intent(this, SubmitBJActivity.class);
            startActivity(intent);
        }else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("locationSelected", s);
            editor.commit();
            splitArea(s);
            tv_province.setText(province);
            tv_city.setText(city);
            tv_district.setText(county);
            Log.e("debug 3", search);
            if (city.equals("")) {
                tv_left.setText(province);
            } else if (county.equals("")) {
                tv_left.setText(city);
            } else {
                tv_left.setText(county);
            }

            tv_nearby.setClickable(false);
            new NewDataTask().execute(province, city,
                    county);
        }

    }

    @Override
    public void iZNOCDialogSubmit() {
        // The picker's choice returns to onActivityResult under request code 100.
        Intent intent = new Intent(this, AreaSelectorOfBjActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        if(ll_tj.getBottom() != 0)
            ll_ll.setToTopPosition(ll_tj.getBottom());

        // The first time the scroll reaches the index block, the feed's first page is requested
        // and the list is sized to the screen height minus 100dp and the status bar. With a 1920
        // px screen, 300 px for 100dp and a 72 px status bar, that is 1548 px.
        if(t >= fl_rq.getTop() && one) {
            one = false;
            new_page = 1;
            totalList.clear();
            listView_shop.getLayoutParams().height = UIUtils.getScreenHeight() - UIUtils.dip2px(100) - UIUtils.getStatusHeight(this);
            getHttp(
                    String.format("http://bbs.pigprice.example/source/plugin/zywx/rpc/forum.php?mod=guide&view=zixun_post_new&latx=%s&laty=%s&page=%s",
                            getLocationLat(), getLocationLng(), new_page), null, "cnxk", TabAActivity.this
            );
        }

        // The top ad shows while the scroll is past the goods holder's index container (its top
        // plus the goods container's top); its data is requested only on the first such pass.
        if(t >= homeGoodsHolder.getContainer_ruiqi().getTop() + container_goods.getTop()){
            image_top_ad.setVisibility(View.VISIBLE);
            if(loadTopAd){
                getHttp("http://www.pigprice.example/app/shopindex.php?act=small_ad_lists",null,"top_ad",this);
                loadTopAd = false;
            }
        }else{
            image_top_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean is0tiao(JSONObject jsonObject, String url) {
        boolean is = true;
        if(url.equals("baojia_notice")){
            String date = TimeUtil.getDate();
            DBDayOnce dBDayOnce = DBHelper.querySingle(DBDayOnce.class);
            if (dBDayOnce == null || !TextUtils.equals(date, dBDayOnce.date)) {
                String message = jsonObject.optString("message");
                ZYSCMessageDialog baojia_dialog = MyZYT.showTC(this, this, message, "立即报价", 1, false, null, "忽略消息");
                baojia_dialog.setCanceledOnTouchOutside(false);
                baojia_dialog.setMessageGravity(Gravity.START);

                if(dBDayOnce == null){
                    new DBDayOnce(date).save();
                }else{
                    dBDayOnce.date = date;
                    dBDayOnce.update();
                }
            }
        }else{
            is = false;
        }
        return is;
    }

    @Override
    public void on2Finish(String url) {
        super.on2Finish(url);
        switch (url) {
            case "like":
                mPullToRefreshView.onFooterRefreshComplete();
                break;
        }
    }

    @Override
    public void on2Start(String url) {

    }

    /**
     * Puts the live-notice view into fl_kb in place of whatever it held. An event whose isShow()
     * is false changes nothing.
     */
    public void onEvent(ZBPoint zbPoint){
        if(zbPoint.isShow()) {
            fl_kb.removeAllViews();
            fl_kb.addView(zbtsHolder.getRootView());
            zbtsHolder.setData(zbPoint.getNowLiveBean());
            zbtsHolder.getRootView().setOnClickListener(zbtsOnClicklistener);
        }
    }

    /**
     * Shares the live-item logic of onItemClick, but reads the stream from zbtsHolder and does
     * nothing when the holder has no data.
     */
    private View.OnClickListener zbtsOnClicklistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyZYT.tongJi("zbyg");
            if (zbtsHolder.getData() == null) return;
            if (((AboutLive)zbtsHolder.getData()).getActivityStatus() == 3) {
                FindLiveVedio flv = new FindLiveVedio();
                flv.setActivityId(((AboutLive)zbtsHolder.getData()).getActivityId());
                getHttp(flv.url, flv.getRequestParams(),"findVedio",TabAActivity.this);
            } else {
                if(MyZYT.isLogin()) {
                    MyZYT.startLeCloudLive(((AboutLive) zbtsHolder.getData()).getActivityId(),
                            (AboutLive) zbtsHolder.getData());
                }
            }
        }
    };

    @Override
    public void on2Success(String url, JSONObject jsonObject, Object[] objs) throws Exception {
        switch (url) {
            case "cnxk":
                new_total = jsonObject.optInt("page_count");
                totalList.addAll(onLoadMore(jsonObject));

                if(totalList.size() == 0){
                    listView_shop.setVisibility(View.GONE);
                    tv_empty_shop.setVisibility(View.VISIBLE);
                }else{
                    listView_shop.setVisibility(View.VISIBLE);
                    tv_empty_shop.setVisibility(View.GONE);
                }
                listView_shop.setEmptyView(tv_empty_shop);
                listViewAdapter.reLoadAdapter(totalList);
                break;
            case "zb":
                // This local jsonData shadows the field that repalceData reads. The three time
                // strings are converted in place before the same "data" object is parsed into an
                // AboutLive.
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if(jsonData != null) {
                    String endTime = jsonData.optString("endTime");
                    String startTime = jsonData.optString("startTime");

                    jsonData.put("createTime",TimeUtil.getStringToDateAll(jsonData.optString("createTime")));
                    jsonData.put("endTime",TimeUtil.getStringToDateAll(endTime));
                    jsonData.put("startTime",TimeUtil.getStringToDateAll(startTime));
                    AboutLive data = BaseParse.parse(jsonObject.optJSONObject("data").toString(), AboutLive.class);
                    // A null bean still posts ZBPoint with null data; the click listener returns
                    // early in that case.
                    if (data == null || data.getActivityStatus() != 3){
                        EventBus.getDefault().post(new ZBPoint(true, data));
                    } //直播状态为3的是已结束的直播
                }
                break;
            case "findVedio":
                JSONArray machineInfo = jsonObject.optJSONArray("machineInfo");
                if (machineInfo == null || machineInfo.length() == 0) {
                    UIUtils.showToastSafe("当前直播没有录制回放");
                    return;
                }
                ArrayList<VedioInfo> vedioList = new ArrayList<VedioInfo>();
                // The first recording is marked as checked; the player opens only for a logged-in
                // user, with the bean saved by onItemClick.
                for(int i=0;i<machineInfo.length();i++) {
                    VedioInfo vedioInfo = BaseParse.parse(machineInfo.optJSONObject(i).toString(),VedioInfo.class);
                    if(i == 0)
                    vedioInfo.setIsCheck(1);
                    vedioList.add(vedioInfo);
                }
                if(MyZYT.isLogin()) {
                    MyZYT.startLecloudVod(vedioList, nowLiveBean);
                }
                break;
            case "top_ad":
                // Only the first ad is used. Its height is set so the image keeps its aspect ratio
                // at full screen width: a 750×250 image on a 1080 px screen gives 1080 / 3 = 360
                // px.
                final JSONArray data_array = jsonObject.getJSONArray("data");
                if(data_array != null && data_array.length() > 0){
                    final JSONObject item = data_array.getJSONObject(0);
                    ImageLoader.getInstance().loadImage(item.optString("imageurl"), ImageLoaderConfig.options, new SimpleImageLoadingListener(){
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            float w = loadedImage.getWidth();
                            float h = loadedImage.getHeight();
                            ViewGroup.LayoutParams layoutParams = image_top_ad.getLayoutParams();
                            layoutParams.height = (int) (UIUtils.getScreenWidth() / (w/h));
                            image_top_ad.setLayoutParams(layoutParams);
                            image_top_ad.setImageBitmap(loadedImage);
                        }
                    });

                    image_top_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-empty attr_sn opens that goods page; otherwise the ad's url
                            // opens in a web page.
                            String attr_sn = item.optString("attr_sn");
                            if(!TextUtils.isEmpty(attr_sn)){
                                UIUtils.toGoodsDetailsActivity(TabAActivity.this,attr_sn);
                            }else{
                                MyZYT.goWeb(TabAActivity.this,item.optString("url"),null,false);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void on2Failure(String url) throws Exception {
        switch (url) {
            case "cnxk":
                if (new_page == 1) {
                    listView_shop.setEmptyView(tv_empty_shop);
                    if (listView_shop.getAdapter().getCount() == 0) {
                        listView_shop.setVisibility(View.GONE);
                        tv_empty_shop.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        UIUtils.showToastSafe(R.string.load_net_fail);
    }

    private void goZt(String title,String cid) {
        Intent intent = new Intent(this,TabEZTListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("cid", cid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setZYGBBoHolder(ZYGBBoHolder boHolder){
        zygbBoHolder = boHolder;
    }

    /**
     * Acts only after setZYGBBoHolder has supplied a holder. The price broadcast is paused and
     * speech is stopped through a new Text2Voice before the state passes on, so the two players do
     * not sound at once.
     */
    public void onEvent(ZYGBPlayState zygbPlayState){
        if(zygbBoHolder != null) {
            if (boZJHolder != null) {
                boZJHolder.isStart = true;
                boZJHolder.onPause();
                Text2Voice bdVoice = new Text2Voice(this, null, null);
                bdVoice.stop();
            }
            zygbBoHolder.setData(zygbPlayState);
        }
    }
}
