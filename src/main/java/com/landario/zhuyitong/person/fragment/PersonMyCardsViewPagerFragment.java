/*
 * Shows a four-tab pager whose pages are all PersonMyGQFragment instances, each built from its tab
 * index. Labels, colors and the bar height reach the base pager class through the overridden
 * hooks. getInstance stores the starting tab in the arguments under "id". initView reads it back
 * after the base class builds the view and, 50 ms later on a Handler, moves the pager to that tab.
 * Pages are held by the child fragment manager, so they follow this fragment's lifecycle.
 */
package com.landario.zhuyitong.person.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment;
import com.landario.zhuyitong.util.UIUtils;

public class PersonMyCardsViewPagerFragment extends BaseSuperMainViewPageFragment {

    private Bundle bundle;
    private int id;

    /**
     * Create the fragment through this factory: initView reads getArguments() with no null check,
     * so it needs the Bundle set here. id should be 0 to 3, one value per tab.
     */
    public static PersonMyCardsViewPagerFragment getInstance(int id) {
        PersonMyCardsViewPagerFragment fragment = new PersonMyCardsViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initView(inflater, container, savedInstanceState);
        bundle = getArguments();
        // The default of 0 opens the first tab when no id was stored under the key.
        id = bundle.getInt("id", 0);
        setLineParams(4, 0);
        // Switching tabs is deferred by 50 ms on a Handler bound to the calling thread's looper,
        // so it runs after initView has returned rather than while the view is being built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getVpPager().setCurrentItem(id);
            }
        }, 50);
        return view;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.bg_3;
    }

    @Override
    public int getDefaultColor() {
        return R.color.text_color_2;
    }

    @Override
    public FragmentManager getVPFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public int getCount() {
        // Must stay 4, matching the four menu labels below and the pages that getItem builds.
        return 4;
    }

    @Override
    public Fragment getItem(int i) {
        // Each tab gets its own page keyed by position; e.g. the third tab (i = 2) builds
        // PersonMyGQFragment.getInstance(2).
        return PersonMyGQFragment.getInstance(i);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public String getMenuA(FixedAnimatedRadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "我的供求";
    }

    @Override
    public String getMenuB(FixedAnimatedRadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "我的资料";
    }

    @Override
    public String getMenuC(FixedAnimatedRadioButton rb) {
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "我的礼物";
    }

    /**
     * Unlike the other three labels, this one also makes its button's parent visible, which
     * requires that parent to be a RelativeLayout for the cast to succeed.
     */
    @Override
    public String getMenuD(FixedAnimatedRadioButton rb) {
        ((RelativeLayout) rb.getParent()).setVisibility(View.VISIBLE);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return "电话咨询";
    }

    @Override
    public void setGroupSize(RelativeLayout.LayoutParams params, RadioGroup rg) {
        // Fixes the radio group's height at 47 dp converted to pixels, replacing the height the
        // params already carried.
        params.height = UIUtils.dip2px(47);
        rg.setLayoutParams(params);
    }
}
