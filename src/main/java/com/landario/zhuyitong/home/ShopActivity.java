/*
 * Shows a shop's owner name and phone above four swipeable tab pages, and keeps a radio-button tab
 * bar, an underline indicator and a ViewPager in step. When the intent carries a shop id,
 * DetailTask fetches the shop record in the background, and init runs only after a successful
 * reply. Without an id, init runs at once with the intent extras. init must run before any pager
 * or tab callback, because it creates the views, the page list and the listeners those callbacks
 * use. Each page object is built with the id, mobile and name current at that moment.
 */
package com.landario.zhuyitong.home;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.newinterface.OkDialogSubmitInterface;
import com.landario.zhuyitong.home.fragment.TabBBDetailAPage;
import com.landario.zhuyitong.home.fragment.TabBBDetailBPage;
import com.landario.zhuyitong.home.fragment.TabBBDetailCPage;
import com.landario.zhuyitong.home.fragment.TabBBDetailDPage;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.BaseMessageDialog;
import com.landario.zhuyitong.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.zysc.data.URLData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, OkDialogSubmitInterface {
    /**
     * Filled first from intent extras; when an id is present, the fetched record overwrites them
     * before init reads them.
     */
    private String store_name, mobile, id;// 店铺名称,电话,id
    private TextView tv_user, tv_phone;
    private ImageView iv_move_line;
    private RadioGroup mRadioGroup;
    // 4个切换按钮
    private FixedAnimatedRadioButton menuA, menuB, menuC, menuD;
    private ViewPager mViewPager;
    // 页面集合
    private List<Object> pagerList;
    /**
     * Mirrors the selected tab, 0 to 3, and is written by both onCheckedChanged and
     * onPageSelected.
     */
    private int index;//当前第几页
    /**
     * Width of the first tab, read in init. onPageScrolled multiplies it by the scroll position,
     * so every tab is treated as having this width.
     */
    private int width;
    /**
     * Built once when the class loads; DetailTask passes the query string as a separate argument.
     */
    private static final String URL = URLData.INSTANCE.getBASE_URL() + "index.php?";
    private String name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_b_b_detail);

        // A missing or empty id means there is nothing to fetch, so the screen is built straight
        // from the extras.
        id = getIntent().getStringExtra("id");
        store_name = getIntent().getStringExtra("store_name");
        mobile = getIntent().getStringExtra("mobile");
        name = getIntent().getStringExtra("name");
        if (id == null || id.equals("")) {
            init();
        } else {
            // The reply replaces name, mobile and store_name and then calls init; if the request
            // or the parsing fails, init is not reached.
            new DetailTask().execute(id);
        }
    }

    private void init() {
        TextView tv_store_name = findViewById(R.id.tv_title);
        tv_store_name.setText(store_name);
        mViewPager = findViewById(R.id.view_page);
        mRadioGroup = findViewById(R.id.tab_group);
        // 这里定义界面组件
        tv_user = findViewById(R.id.tv_user);
        tv_phone = findViewById(R.id.tv_phone);
        menuA = findViewById(R.id.menu_a);
        menuB = findViewById(R.id.menu_b);
        menuC = findViewById(R.id.menu_c);
        menuD = findViewById(R.id.menu_d);
        iv_move_line = findViewById(R.id.iv_move_line);
        // Sizes the underline to the first tab minus 8 pixels on each side, using the tab's
        // current layout width and left edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_move_line
                .getLayoutParams();
        params.width = menuA.getWidth() - 16;
        params.height = iv_move_line.getHeight();
        params.leftMargin = menuA.getLeft() + 8;
        params.topMargin = 1;
        iv_move_line.setLayoutParams(params);
        width = menuA.getWidth();
        // Equal byte and char counts mean every character takes one byte in the default UTF-8
        // charset. For example, "abc" is 3 bytes and 3 chars, so the store name is shown. A
        // two-character Chinese name is 6 bytes against 2 chars, so the owner name is shown.
        if (name.getBytes().length == name.length()) {
            tv_user.setText("" + store_name);
        } else {
            tv_user.setText("" + name);
        }
        tv_phone.setText(mobile);
        // The listener is set before check, so checking the first tab runs onCheckedChanged and
        // colours the tabs; no adapter is set on the pager at that point.
        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioGroup.check(R.id.menu_a);
        // The order of the pages fixes the mapping: positions 0 to 3 must match menu_a to menu_d
        // and the casts in HomeTabAdapter.
        pagerList = new ArrayList<>();
        pagerList.add(new TabBBDetailAPage(this, id, mobile, name));
        pagerList.add(new TabBBDetailBPage(this, id, mobile, name));
        pagerList.add(new TabBBDetailCPage(this, id, mobile, name));
        pagerList.add(new TabBBDetailDPage(this, id, mobile, name));
        HomeTabAdapter mAdpter = new HomeTabAdapter();
        mViewPager.setAdapter(mAdpter);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Hands the shop phone to MyZYT with this activity as the OkDialogSubmitInterface;
     * okDialogSubmit, when invoked with a number, passes it to MyZYT.on2Call.
     */
    public void onCall(View v) {
        MyZYT.onToCallWindow(this, this, mobile, BaseMessageDialog.Companion.getORANGE());
    }

    @Override
    public void okDialogSubmit(@NotNull String phone) {
        MyZYT.on2Call(this, phone);
    }

    /**
     * 适配器
     */
    class HomeTabAdapter extends PagerAdapter {
        /**
         * The count follows pagerList, which init fills with four pages before setting the
         * adapter, so positions run 0 to 3.
         */
        @Override
        public int getCount() {
            return pagerList.size();
        }

        /**
         * Removes the page's root view from the container. The switch picks the matching cast, and
         * a position outside 0 to 3 removes nothing.
         */
        @Override
        public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
            switch (arg1) {
                case 0:
                    arg0.removeView(((TabBBDetailAPage) pagerList.get(arg1))
                            .getRootView());
                    break;
                case 1:
                    arg0.removeView(((TabBBDetailBPage) pagerList.get(arg1))
                            .getRootView());
                    break;
                case 2:
                    arg0.removeView(((TabBBDetailCPage) pagerList.get(arg1))
                            .getRootView());
                    break;
                case 3:
                    arg0.removeView(((TabBBDetailDPage) pagerList.get(arg1))
                            .getRootView());
                    break;
            }
        }

        /**
         * Pages are keyed by their root view: instantiateItem returns that view, so an identity
         * comparison matches a child view to its page.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Attaches the page's root view and then calls initData, so a page that the pager destroys
         * and later re-creates runs initData again. Any position above 2 is treated as the fourth
         * page.
         */
        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            System.out.println("加载: " + arg1);
            if (arg1 == 0) {
                TabBBDetailAPage original = (TabBBDetailAPage) pagerList.get(arg1);
                arg0.addView(original.getRootView());
                original.initData();
                return original.getRootView();
            } else if (arg1 == 1) {
                TabBBDetailBPage original = (TabBBDetailBPage) pagerList.get(arg1);
                arg0.addView(original.getRootView());
                original.initData();
                return original.getRootView();
            } else if (arg1 == 2) {
                TabBBDetailCPage original = (TabBBDetailCPage) pagerList.get(arg1);
                arg0.addView(original.getRootView());
                original.initData();
                return original.getRootView();
            } else {
                TabBBDetailDPage original = (TabBBDetailDPage) pagerList.get(arg1);
                arg0.addView(original.getRootView());
                original.initData();
                return original.getRootView();
            }
        }
    }

    /**
     * 主界面的回调
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        // A tap scrolls the pager with animation, gives the chosen tab text_color_2 and the others
        // text_color_1. The resulting onPageSelected then checks the id that is already checked.
        switch (checkedId) {
            case R.id.menu_a:
                mViewPager.setCurrentItem(0, true);
                menuA.setTextColor(getResources().getColor(R.color.text_color_2));
                menuB.setTextColor(getResources().getColor(R.color.text_color_1));
                menuC.setTextColor(getResources().getColor(R.color.text_color_1));
                menuD.setTextColor(getResources().getColor(R.color.text_color_1));
                index = 0;
                break;
            case R.id.menu_b:
                mViewPager.setCurrentItem(1, true);
                menuB.setTextColor(getResources().getColor(R.color.text_color_2));
                menuA.setTextColor(getResources().getColor(R.color.text_color_1));
                menuC.setTextColor(getResources().getColor(R.color.text_color_1));
                menuD.setTextColor(getResources().getColor(R.color.text_color_1));
                index = 1;
                break;
            case R.id.menu_c:
                mViewPager.setCurrentItem(2, true);
                menuC.setTextColor(getResources().getColor(R.color.text_color_2));
                menuB.setTextColor(getResources().getColor(R.color.text_color_1));
                menuA.setTextColor(getResources().getColor(R.color.text_color_1));
                menuD.setTextColor(getResources().getColor(R.color.text_color_1));
                index = 2;
                break;
            case R.id.menu_d:
                mViewPager.setCurrentItem(3, true);
                menuD.setTextColor(getResources().getColor(R.color.text_color_2));
                menuB.setTextColor(getResources().getColor(R.color.text_color_1));
                menuC.setTextColor(getResources().getColor(R.color.text_color_1));
                menuA.setTextColor(getResources().getColor(R.color.text_color_1));
                index = 3;
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // The offset grows with the swipe. With width 200, position 1 and positionOffset 0.5, the
        // offset is 300 and the underline starts 305 pixels right of the first tab's left edge.
        int offset = (int) ((position + positionOffset) * width);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_move_line
                .getLayoutParams();
        params.leftMargin = menuA.getLeft() + 5 + offset;
        iv_move_line.setLayoutParams(params);
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes land here. The tab colours and the checked button are updated to match, and
        // checking runs onCheckedChanged, which asks the pager for the page it already shows.
        switch (position) {
            case 0:
                menuA.setTextColor(getResources().getColor(R.color.text_color_2));
                menuB.setTextColor(getResources().getColor(R.color.text_color_1));
                menuC.setTextColor(getResources().getColor(R.color.text_color_1));
                menuD.setTextColor(getResources().getColor(R.color.text_color_1));
                mRadioGroup.check(R.id.menu_a);
                index = 0;
                break;
            case 1:
                menuB.setTextColor(getResources().getColor(R.color.text_color_2));
                menuA.setTextColor(getResources().getColor(R.color.text_color_1));
                menuC.setTextColor(getResources().getColor(R.color.text_color_1));
                menuD.setTextColor(getResources().getColor(R.color.text_color_1));
                mRadioGroup.check(R.id.menu_b);
                index = 1;
                break;
            case 2:
                menuC.setTextColor(getResources().getColor(R.color.text_color_2));
                menuB.setTextColor(getResources().getColor(R.color.text_color_1));
                menuA.setTextColor(getResources().getColor(R.color.text_color_1));
                menuD.setTextColor(getResources().getColor(R.color.text_color_1));
                mRadioGroup.check(R.id.menu_c);
                index = 2;
                break;
            case 3:
                menuD.setTextColor(getResources().getColor(R.color.text_color_2));
                menuB.setTextColor(getResources().getColor(R.color.text_color_1));
                menuC.setTextColor(getResources().getColor(R.color.text_color_1));
                menuA.setTextColor(getResources().getColor(R.color.text_color_1));
                mRadioGroup.check(R.id.menu_d);
                index = 3;
                break;

        }
    }

    /**
     * Fetches the shop record for one id off the main thread; on success it rebinds the activity
     * fields and builds the screen.
     */
    public class DetailTask extends AsyncTask<String, Integer, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * params[0] is the shop id. Any exception from the request is logged and becomes a null
         * result.
         */
        @Override
        protected JSONObject doInBackground(String... params) {
            // 可以进行联网操作
            JSONObject jsonObject = null;
            try {
                Log.d("DetailTask", URL + "app=zytstore&id=" + params[0]);
                jsonObject = JsonUtil.getContent(URL, "app=zytstore&id=" + params[0]);
            } catch (Exception e) {
                LogUtils.e(e);
            }
            return jsonObject;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs on the main thread. A null result ends here and leaves the layout unbound, and a
         * code other than 1 shows the server's message.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            // 任务完成的相应操作，可以对返回的结果做处理
            super.onPostExecute(result);
            if (result == null) {
                return;
            }
            try {
                if (result.getInt("code") == 1) {
                    JSONObject job = result.getJSONObject("data");
                    // getString throws when a key is absent, so all four keys must be present for
                    // init to run; the JSONException is only logged.
                    name = job.getString("owner_name"); // 店主姓名
                    mobile = job.getString("tel"); // 电话
                    store_name = job.getString("store_name"); // 店铺名称
                    String zhizi = job.getString("zhizi_id");// 绑定智子
                    // The bound id is cached trimmed under zhizi_id before the screen is built.
                    saveCache("zhizi_id", zhizi.trim());
                    init();
                } else {
                    // 错误信息
                    UIUtils.showToastSafe(result.getString("message"));
                }
            } catch (JSONException e) {
                LogUtils.e(e);
            }
        }
    }
}
