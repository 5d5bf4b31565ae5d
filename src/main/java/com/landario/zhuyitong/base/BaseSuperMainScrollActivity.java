/*
 * Abstract activity that shows three fixed tabs (radio buttons) over a ViewPager, with a line
 * under the tabs marking the current one. Subclasses supply the title, tab labels, fragments, page
 * count and highlight color. new_initView finds the views and new_init fills them and wires
 * listeners and the adapter, so new_init must run after new_initView. Checking a tab moves the
 * pager, and a swipe checks the matching tab. The indicator is sized once on the first window
 * focus and then slides with scroll progress.
 */
package com.landario.zhuyitong.base;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;

/**
 * 可以左右滑动的、A B C 固定的 activity 基类
 *
 */

public abstract class BaseSuperMainScrollActivity extends BaseActivity implements
        OnCheckedChangeListener, OnPageChangeListener {

    private ViewPager vpPager;
    private TabFragmentPagerAdapter mAdapter;

    public RadioGroup tab_group;
    private TextView tv_title;
    public FixedAnimatedRadioButton menu_a, menu_b, menu_c;

    // 顶部移动的线
    private ImageView iv_move_line;

    private int default_color;

    /**
     * Set to true once the indicator has been sized, so the sizing in onWindowFocusChanged runs
     * only once.
     */
    private boolean first;
    /**
     * Tab width in pixels, taken from menu_a; it stays 0 until the first window focus, so
     * scrolling before then leaves the line at menu_a's left edge.
     */
    private int width;

    public ViewPager getVpPager() {
        return vpPager;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View sizes are only known after layout, and window focus is the first callback here that
        // comes after it; all tabs are assumed as wide as menu_a.
        if (!first) {
            LayoutParams layoutParams = (LayoutParams) iv_move_line
                    .getLayoutParams();
            layoutParams.width = menu_a.getWidth();
            layoutParams.height = iv_move_line.getHeight();
            layoutParams.leftMargin = menu_a.getLeft();
            layoutParams.topMargin = 1;
            iv_move_line.setLayoutParams(layoutParams);
            width = menu_a.getWidth();
            first = true;
        }

    }

    @Override
    protected void new_initView() {
        setContentView(R.layout.base_super_man_list);
        vpPager = (ViewPager) findViewById(R.id.view_page);
        tab_group = (RadioGroup) findViewById(R.id.tab_group);
        tv_title = (TextView) findViewById(R.id.tv_title);
        menu_a = (FixedAnimatedRadioButton) findViewById(R.id.menu_a);
        menu_b = (FixedAnimatedRadioButton) findViewById(R.id.menu_b);
        menu_c = (FixedAnimatedRadioButton) findViewById(R.id.menu_c);
        iv_move_line = (ImageView) findViewById(R.id.iv_move_line);
    }

    @Override
    protected void new_init(Bundle savedInstanceState) {
        tab_group.check(R.id.menu_a);
        tv_title.setText(getTitleName());
        menu_a.setText(getMenuA());
        menu_b.setText(getMenuB());
        menu_c.setText(getMenuC());
        default_color = getLineColor();
        menu_a.setTextColor(getResources().getColor(default_color));
        // 设置初始线的颜色
        iv_move_line.setBackgroundColor(getResources().getColor(default_color));
        tab_group.setOnCheckedChangeListener(this);
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(mAdapter);
        vpPager.setOnPageChangeListener(this);
        // A limit of 2 keeps both neighbouring pages alive, so all three pages stay in memory
        // while the middle one is shown.
        vpPager.setOffscreenPageLimit(2);
        // The adapter asks the activity's abstract getItem and getCount, so subclasses must be
        // ready to answer them when new_init runs.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * <p>
     * 设置title
     *
     * @return
     */
    public abstract String getTitleName();

    /**
     * <p>
     * 单个fragment
     *
     * @param idx
     * @return
     */
    public abstract Fragment getItem(int idx);

    /**
     * <p>
     * 个数 无论 1 or other 都适用
     *
     * @return
     */
    public abstract int getCount();

    /**
     * <p>
     * 默认颜色
     *
     * @return
     */
    public abstract int getDefaultColor();

    /**
     * <p>
     * 顶部指示颜色
     *
     * @return
     */
    private int getLineColor() {
        // The value is a color resource id, resolved later with getResources().getColor; returning
        // 0 from getDefaultColor falls back to text_color_2.
        int defaultColor = getDefaultColor();
        if (defaultColor != 0) {
            return defaultColor;
        } else {
            return R.color.text_color_2;
        }

    }

    /**
     * <p>
     * 滚动的menu
     *
     * @return
     */
    public abstract String getMenuA();

    /**
     * <p>
     * 滚动的menu
     *
     * @return
     */
    public abstract String getMenuB();

    /**
     * <p>
     * 滚动的menu
     *
     * @return
     */
    public abstract String getMenuC();

    /**
     * A null argument leaves that tab's current label unchanged.
     */
    public void setMenu(String nameA, String nameB, String nameC) {
        if (nameA != null) {
            menu_a.setText(nameA);
        }
        if (nameB != null) {
            menu_b.setText(nameB);
        }
        if (nameC != null) {
            menu_c.setText(nameC);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // Example: width 300, position 1, positionOffset 0.5 gives an offset of 450, putting the
        // line halfway between tabs B and C.
        int offset = (int) (width * (position + positionOffset));
        LayoutParams layoutParams = (LayoutParams) iv_move_line
                .getLayoutParams();
        layoutParams.leftMargin = menu_a.getLeft() + offset;
        iv_move_line.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions past 2 leave the checked tab unchanged, so the tab bar only tracks the first
        // three pages.
        switch (position) {
            case 0:
                tab_group.check(R.id.menu_a);
                break;
            case 1:
                tab_group.check(R.id.menu_b);
                break;
            case 2:
                tab_group.check(R.id.menu_c);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkId) {
        SlDataAutoTrackHelper.trackRadioGroup(rg, checkId);
        // setCurrentItem triggers onPageSelected, which checks the same id again; RadioGroup.check
        // returns early for the id already checked, so the two listeners do not loop. The checked
        // tab gets the highlight color and the other two get NewLightBackText.
        switch (checkId) {
            case R.id.menu_a:
                vpPager.setCurrentItem(0, true);
                menu_a.setTextColor(getResources().getColor(default_color));
                menu_b.setTextColor(getResources().getColor(R.color.NewLightBackText));
                menu_c.setTextColor(getResources().getColor(R.color.NewLightBackText));
                break;
            case R.id.menu_b:

                vpPager.setCurrentItem(1, true);
                menu_a.setTextColor(getResources().getColor(R.color.NewLightBackText));
                menu_b.setTextColor(getResources().getColor(default_color));
                menu_c.setTextColor(getResources().getColor(R.color.NewLightBackText));
                break;
            case R.id.menu_c:
                vpPager.setCurrentItem(2, true);
                menu_a.setTextColor(getResources().getColor(R.color.NewLightBackText));
                menu_b.setTextColor(getResources().getColor(R.color.NewLightBackText));
                menu_c.setTextColor(getResources().getColor(default_color));
                break;

            default:
                break;
        }
    }

    /**
     * Forwards getItem and getCount to the enclosing activity, so the pages are defined entirely
     * by the subclass.
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        @Override
        public Fragment getItem(int idx) {
            return BaseSuperMainScrollActivity.this.getItem(idx);
        }

        @Override
        public int getCount() {
            return BaseSuperMainScrollActivity.this.getCount();
        }

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }


    }
}
