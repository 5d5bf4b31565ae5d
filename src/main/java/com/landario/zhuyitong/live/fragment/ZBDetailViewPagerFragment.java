/*
 * Builds a live-stream detail screen as a tabbed pager: a chat tab and an intro tab are always
 * present, and a goods tab appears only when the "datainfo" argument carries a non-empty shop
 * value. getMenuC is the only method that reads the arguments, and it sets bundle, datainfo and
 * hasGoods. getCount and getItem depend on those fields, so getMenuC has to run before them for
 * the third tab and the child arguments to exist. The fragment stays subscribed to the event bus
 * from onCreate to onDestroy.
 */
package com.landario.zhuyitong.live.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment;
import com.landario.zhuyitong.luntan.bean.AboutLive;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.ChatRoomInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBDetailViewPagerFragment extends BaseSuperMainViewPageFragment {


    /**
     * True only when getMenuC found arguments whose datainfo has a non-empty shop value; it
     * decides between two and three pages.
     */
    private boolean hasGoods;
    private AboutLive datainfo;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription outlives the view and
        // lasts as long as the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public String getMenuA(FixedAnimatedRadioButton radioButton) {
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "聊天";
    }

    @Override
    public String getMenuB(FixedAnimatedRadioButton radioButton) {
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "简介";
    }

    @Override
    public String getMenuC(FixedAnimatedRadioButton radioButton) {
        // getItem later hands this same bundle to the chat and intro tabs, so until this runs they
        // receive null arguments.
        this.bundle = getArguments();
        if (bundle != null) {
            datainfo = bundle.getParcelable("datainfo");
            hasGoods = datainfo != null && !UIUtils.isEmpty(datainfo.getShop_zhue());
            if (hasGoods) {
                ((RelativeLayout) radioButton.getParent()).setVisibility(View.VISIBLE);
                return "商品";
            }
        }
        ((RelativeLayout) radioButton.getParent()).setVisibility(View.GONE);
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            ZBMessageListFragment zbMessageFragment = new ZBMessageListFragment();
            zbMessageFragment.setArguments(bundle);
            return zbMessageFragment;
        } else if (position == 1) {
            ZBAboutDetailFragment aboutTeacherFragment = new ZBAboutDetailFragment();
            aboutTeacherFragment.setArguments(bundle);
            return aboutTeacherFragment;
        } else if (position == 2) {
            // This position only exists when getCount returned 3, which needs hasGoods and
            // therefore a non-null datainfo.
            return ZBShopAdFragment.Companion.getInstance(datainfo.getShop_zhue());
        }
        // Positions beyond the three known tabs yield no fragment.
        return null;
    }

    @Override
    public int getCount() {
        // Before getMenuC has run, hasGoods is still false, so the count is 2.
        if (hasGoods) {
            return 3;
        }
        return 2;
    }

    @Override
    public int getDefaultColor() {
        return R.color.text_color_2;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void on2Start(String url) {

    }

    @Override
    public void on2Success(String url, JSONObject result, Object[] objs) {

    }

    @Override
    public void on2Failure(String url) {

    }

    public void onEvent(ChatRoomInfo info) {
    }
}
