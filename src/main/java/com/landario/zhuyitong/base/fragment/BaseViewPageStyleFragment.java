/*
 * Builds a page with up to four radio-button tabs over a ViewPager and keeps the two in step.
 * initView inflates the layout, reads the style from the arguments and registers this class as
 * both tab listener and page listener. loadData then sets the tab titles and attaches an adapter
 * that asks the subclass for each page and for the page count. An empty title for menu_new or
 * menu_b shifts later tabs to lower page indexes, and in the LUNTAN_MONEY style an underline image
 * follows the scroll.
 */
package com.landario.zhuyitong.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用:1.用于处理页面的一级导航部分
 * 2.实现导航部分与ViewPager的联动
 */

public abstract class BaseViewPageStyleFragment extends BaseFragment implements
        RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {


    private TabFragmentPagerAdapter mAdapter;
    public FixedAnimatedRadioButton menu_a;
    public FixedAnimatedRadioButton menu_b;
    public FixedAnimatedRadioButton menu_c;
    public FixedAnimatedRadioButton menu_new;
    private ViewPager vpPager;
    /**
     * Either LUNTAN_DEFAUL or LUNTAN_MONEY; set from the "stytle" argument in initView and again
     * by changeLine.
     */
    public int stytle = LUNTAN_DEFAUL;
    private View rootView;
    private RadioGroup tab_group;
    private ImageView iv_move_line;
    private View vv;
    public final static int LUNTAN_DEFAUL = 0;
    public final static int LUNTAN_MONEY = 1;//论坛模式状态


    @Override
    public void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_tab_b_main_fragment, container, false);
        menu_a = (FixedAnimatedRadioButton) rootView.findViewById(R.id.menu_a);
        menu_new = (FixedAnimatedRadioButton) rootView.findViewById(R.id.menu_new);
        menu_b = (FixedAnimatedRadioButton) rootView.findViewById(R.id.menu_b);
        menu_c = (FixedAnimatedRadioButton) rootView.findViewById(R.id.menu_c);

        vpPager = (ViewPager) rootView.findViewById(R.id.view_page);

        tab_group = (RadioGroup) rootView.findViewById(R.id.tab_group);
        iv_move_line = (ImageView) rootView.findViewById(R.id.iv_move_line);
        vv = rootView.findViewById(R.id.vv);

        if (getArguments() != null) {
            stytle = getArguments().getInt("stytle", LUNTAN_DEFAUL);//判断论坛样式的变量
        }

        // changeLine uses the views found above, so it must come after the findViewById calls.
        changeLine(stytle);
        tab_group.setOnCheckedChangeListener(this);
        vpPager.setOnPageChangeListener(this);

        if (stytle == LUNTAN_MONEY) {
            // The underline's size depends on the screen width, so it is set when the view is
            // about to draw; isMeasured limits the resize to the first pass, and returning true
            // lets every frame draw.
            iv_move_line.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (!isMeasured) {
                                ViewGroup.LayoutParams vpParams = iv_move_line.getLayoutParams();
                                // On a 1080-pixel screen where dip2px(55) gives 165, the line is
                                // 540 - 330 = 210 pixels wide.
                                vpParams.width = UIUtils.getScreenWidth() / 2 - (UIUtils.dip2px(55) * 2);
                                vpParams.height = iv_move_line.getHeight();
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
                                lp.topMargin = 1;
                                iv_move_line.setLayoutParams(lp);


                                // width is how far the line travels per page in onPageScrolled;
                                // until this runs it is 0, so the line stays at menu_a's left
                                // edge.
                                width = UIUtils.getScreenWidth() / 2;
                                isMeasured = true;
                            }
                            return true;
                        }
                    });

        }

        return rootView;
    }

    private boolean isMeasured;
    private int width;

    /**
     * Tab titles; getMenu_new and getMenuB must not return null, because equals is called on their
     * results.
     */
    public abstract String getMenuA();

    public abstract String getMenuB();

    public abstract String getMenuC();

    public abstract String getMenu_new();

    /**
     * Must run after initView, since it sets text on the buttons found there; the adapter uses the
     * child fragment manager so the pages are nested in this fragment.
     */
    @Override
    public void loadData() {
        menu_a.setText(getMenuA());
        menu_new.setText(getMenu_new());
        menu_b.setText(getMenuB());
        menu_c.setText(getMenuC());


        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        vpPager.setAdapter(mAdapter);
        // With four pages, page 0 keeps pages 0 to 2 alive, and pages 1 and 2 keep all four.
        vpPager.setOffscreenPageLimit(2);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter forwards its getItem and getCount here; onPageSelected maps only pages 0 to 3 to
     * tabs.
     */
    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return BaseViewPageStyleFragment.this.getItem(position);
        }

        @Override
        public int getCount() {
            return BaseViewPageStyleFragment.this.getCount();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (stytle == LUNTAN_MONEY) {
            // With width 540, halfway from page 0 to page 1 (position 0, offset 0.5) gives tx =
            // 270.
            int tx = (int) (width * (position + positionOffset));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    iv_move_line.getLayoutParams();
            lp.leftMargin = menu_a.getLeft() + tx;
            iv_move_line.setLayoutParams(lp);
        }
    }


    /**
     * 根据ViewPager当前页同步导航菜单的选中状态
     *
     * @param position
     */
    @Override
    public void onPageSelected(int position) {

        // Page 0 always selects menu_a and page 3 always menu_c; pages 1 and 2 depend on the style
        // and on which titles are empty. check fires onCheckedChanged, which moves the pager
        // again, so this mapping and the one there must stay consistent.
        switch (position) {
            case 0:
                tab_group.check(R.id.menu_a);
                break;
            case 1:

                // In LUNTAN_MONEY style the titles are not consulted: pages 1 and 2 go to menu_new
                // and menu_b in order.
                if (stytle == LUNTAN_MONEY) {
                    tab_group.check(R.id.menu_new);
                } else {

                    // With both getMenu_new and getMenuB empty, page 1 belongs to menu_c; with
                    // only getMenu_new empty, it belongs to menu_b.
                    if (getMenu_new().equals("")) {
                        if (getMenuB().equals("")) {
                            tab_group.check(R.id.menu_c);
                        } else {

                            tab_group.check(R.id.menu_b);
                        }
                    } else {

                        tab_group.check(R.id.menu_new);
                    }
                }


                break;
            case 2:
                if (stytle == LUNTAN_MONEY) {
                    tab_group.check(R.id.menu_b);
                } else {

                    if (getMenu_new().equals("")) {
                        tab_group.check(R.id.menu_c);
                    } else {

                        tab_group.check(R.id.menu_b);
                    }
                }

                break;
            case 3:
                tab_group.check(R.id.menu_c);
                break;

        }
    }

    /**
     * 根据选中的导航菜单同步ViewPager的当前页
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        SlDataAutoTrackHelper.trackRadioGroup(group,checkedId);
        // Each case checks its own button, unchecks the other three, and smooth-scrolls the pager
        // to that tab's page.
        switch (checkedId) {
            case R.id.menu_a:
                menu_a.setChecked(true);
                menu_b.setChecked(false);
                menu_c.setChecked(false);
                menu_new.setChecked(false);
                vpPager.setCurrentItem(0, true);
                break;
            case R.id.menu_new:
                menu_a.setChecked(false);
                menu_b.setChecked(false);
                menu_c.setChecked(false);
                menu_new.setChecked(true);
                vpPager.setCurrentItem(1, true);
                break;
            case R.id.menu_b:
                menu_a.setChecked(false);
                menu_b.setChecked(true);
                menu_c.setChecked(false);
                menu_new.setChecked(false);
                // menu_b sits at page 2, or at page 1 when getMenu_new is empty.
                if (getMenu_new().equals("")) {
                    vpPager.setCurrentItem(1, true);
                } else {
                    vpPager.setCurrentItem(2, true);
                }
                break;

            case R.id.menu_c:
                menu_a.setChecked(false);
                menu_b.setChecked(false);
                menu_c.setChecked(true);
                menu_new.setChecked(false);
                // menu_c is page 3 when getMenu_new has a title, page 2 when only getMenu_new is
                // empty, and page 1 when getMenu_new and getMenuB are both empty.
                if (getMenu_new().equals("")) {

                    if (getMenuB().equals("")) {
                        vpPager.setCurrentItem(1, true);
                    } else {

                        vpPager.setCurrentItem(2, true);
                    }


                } else {

                    vpPager.setCurrentItem(3, true);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void on2Start(String tag) {

    }

    @Override
    public void on2Success(String tag, JSONObject obj, Object[] formatId) throws JSONException {

    }

    @Override
    public void on2Failure(String tag) throws JSONException {

    }

    /**
     * Only LUNTAN_MONEY changes views: it shows the underline and vv, clears each tab's background
     * and gives each tab the checked-state text colors. Passing LUNTAN_DEFAUL only stores the
     * value and leaves the views as they are.
     */
    public void changeLine(int stytle) {
        this.stytle = stytle;
        if (stytle == LUNTAN_MONEY) {
            iv_move_line.setVisibility(View.VISIBLE);
            vv.setVisibility(View.VISIBLE);


            menu_a.setBackgroundDrawable(null);
            menu_new.setBackgroundDrawable(null);
            menu_b.setBackgroundDrawable(null);
            menu_c.setBackgroundDrawable(null);
            menu_a.setTextColor(getResources().getColorStateList(R.color.red_black_color_checked));
            menu_new.setTextColor(getResources().getColorStateList(R.color.red_black_color_checked));
            menu_b.setTextColor(getResources().getColorStateList(R.color.red_black_color_checked));
            menu_c.setTextColor(getResources().getColorStateList(R.color.red_black_color_checked));
        }
    }
}
