/*
 * Four-tab forum pager (行情分析, 精彩视频, 论坛活动, 最新精华) hosted in LunTanTieListActivity. Its arguments
 * must carry an "index", the tab to open, applied 50 ms after the view is built. getItem picks the
 * page class and packs each page's id, index, tag, title and forum id; pages live in the child
 * fragment manager. Changing tabs pushes the tab's name into the host activity's title, and
 * refreshData broadcasts the current page number over EventBus for the list pages to match
 * against.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.cons.NomorlData;
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh;
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment;
import com.landario.zhuyitong.luntan.LunTanTieListActivity;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

public class LunTanTieFristVpFragment extends BaseSuperMainViewPageFragment {
    private String title;
    private Bundle bundle;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = getArguments();
        // Arguments are required; getInstance is the path that sets them, and a missing "index"
        // reads as 0, the first tab.
        final int index = bundle.getInt("index");
        View view = super.initView(inflater, container, savedInstanceState);
        setLineParams(4, 0);
        // The page switch is posted with a 50 ms delay rather than made immediately, so it runs
        // after initView has returned the built view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getVpPager().setCurrentItem(index);
            }
        }, 50);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public FragmentManager getVPFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public String getMenuA(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "行情分析";
    }

    @Override
    public String getMenuB(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "精彩视频";
    }

    @Override
    public String getMenuC(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "论坛活动";
    }

    @Override
    public String getMenuD(FixedAnimatedRadioButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout group = (RelativeLayout) view.getParent();
        group.setVisibility(View.VISIBLE);
        return "最新精华";
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_3;
    }

    @Override
    public void setGroupSize(RelativeLayout.LayoutParams layoutParams, RadioGroup tab_group) {
        int height = UIUtils.dip2px(47);
        layoutParams.height = height;

        tab_group.setLayoutParams(layoutParams);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Position 1 is the video list, 2 the activity list, and both 0 and 3 use the general
        // thread list, told apart by their arguments.
        if (position == 1)
            fragment = new LunTanVedioListFragment();
        else if (position == 2)
            fragment = new LunTanActiveListFragment();
        else
            fragment = new TabLunTanListFragment();
        // Defaults cover any position outside 0 to 3: id 0 and empty fid and tag. Position 3 also
        // keeps fid empty, so the essence page is selected by tag "frist" and id 3 instead of a
        // forum id.
        int id = 0;
        String fid = "";
        String tag = "";
        switch (position) {
            case 0:
                title = "行情分析";
                fid = NomorlData.FID_ZJJL;
                id = 2;
                tag = "pig";
                break;
            case 1:
                title = "精彩视频";
                fid = NomorlData.FID_ZZLXZT;
                id = 2;
                tag = "pig";
                break;
            case 2:
                title = "论坛活动";
                fid = NomorlData.FID_WHLY;
                id = 10;
                tag = "pig";
                break;
            // The title field is shared with onCheckedChanged and is overwritten by whichever page
            // was built last, not necessarily the one on screen.
            case 3:
                title = "最新精华";
                tag = "frist";
                id = 3;
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("index", position);
        bundle.putString("tag", tag);
        bundle.putString("title", title);
        bundle.putString("fid", fid);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getDefaultColor() {
        return R.color.text_color_2;
    }

    /**
     * Preferred constructor: the bundle should contain the "index" that initView reads.
     */
    public static LunTanTieFristVpFragment getInstance(Bundle bundle) {
        LunTanTieFristVpFragment fragment = new LunTanTieFristVpFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void refreshData() {
        // Sends the current page position; LunTanVedioListFragment refreshes only when this number
        // equals its own "id" argument.
        EventBus.getDefault().post(new LuntanHomePageRefresh(getCurrentPage()));
    }

    @Override
    public void onCheckedChanged(int checkednum) {
        // Values outside 0 to 3 leave title as it was. The cast below requires the host activity
        // to be a LunTanTieListActivity, otherwise it throws ClassCastException.
        switch (checkednum) {
            case 0:
                title = "行情分析";
                break;
            case 1:
                title = "精彩视频";
                break;
            case 2:
                title = "论坛活动";
                break;
            case 3:
                title = "最新精华";
                break;
        }
        ((LunTanTieListActivity) getActivity()).setTitleName(title);
    }
}
