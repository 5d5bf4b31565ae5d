/*
 * Hosts a shop's tabbed content, a ViewPager of fragments kept in step with a RadioGroup of tabs
 * and a moving underline. initView binds the tabs and colors the first one. On the first pre-draw
 * it sizes the underline from menu_a's width, which onPageScrolled then uses as the step per page.
 * Selecting a page checks the matching radio button, and a checked change moves the pager and
 * recolors the labels, so either input keeps the other in step. refreshView builds a
 * TabFragmentPagerAdapter whose pages receive shop_id.
 */
package com.landario.zhuyitong.sideofpeople.holder;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.sideofpeople.bean.SBRShopDetailGoodsBean;
import com.landario.zhuyitong.sideofpeople.fragment.SBRDoctorListFragment;
import com.landario.zhuyitong.sideofpeople.fragment.SBRGoodsServiceFragment;
import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SBRShopMainHolder extends BaseHolder<List<SBRShopDetailGoodsBean>> implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private List<SBRShopDetailGoodsBean> data;
    private ViewPager vpPager;
    private TabFragmentPagerAdapter mAdapter;
    public RadioGroup tab_group;
    public RadioButton menu_a;
    public RadioButton menu_b;
    public RadioButton menu_c;
    private ImageView iv_move_line;

    private int default_color;
    private int width;
    private String shop_id;
    /**
     * The pre-draw listener sets this once, so the underline is sized a single time. Until then
     * width stays 0, and onPageScrolled leaves the line at menu_a's left edge.
     */
    public boolean isMeasured;
    public SBRShopMainHolder(Activity activity, String shop_id) {
        super(activity);
        this.shop_id=shop_id;
    }

    @NotNull
    @Override
    public View initView(@Nullable FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_sbr_shop_main);

        vpPager = (ViewPager) view.findViewById(R.id.view_page);
        tab_group = (RadioGroup) view.findViewById(R.id.tab_group);
        menu_a = (RadioButton) view.findViewById(R.id.menu_a);
        menu_b = (RadioButton) view.findViewById(R.id.menu_b);
        menu_c = (RadioButton) view.findViewById(R.id.menu_c);
        iv_move_line = (ImageView) view.findViewById(R.id.iv_move_line);
        // The first tab is checked before the listener is attached, so onCheckedChanged does not
        // run for it and the first label color is set by hand below.
        tab_group.check(R.id.menu_a);
        // default_color holds a color resource id, not a color value, so every use resolves it
        // through getColor.
        default_color = getLineColor();
        menu_a.setTextColor(UIUtils.getResources().getColor( default_color));
        iv_move_line.setBackgroundColor(UIUtils.getResources().getColor( default_color));
        tab_group.setOnCheckedChangeListener(this);


        // Pre-draw is the first point at which menu_a has a measured width. The listener runs
        // before every draw, but the isMeasured guard skips later passes, and returning true lets
        // drawing go on.
        iv_move_line.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isMeasured) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
                    // The underline is menu_a's width less 35dp on each side, so a 300px tab with
                    // 35dp at 70px gives a 160px line.
                    params.width = menu_a.getWidth() - UIUtils.dip2px(35) * 2;
                    params.height = iv_move_line.getHeight();
                    params.topMargin = 1;
                    iv_move_line.setLayoutParams(params);
                    width = menu_a.getWidth();
                    isMeasured = true;
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The activity must be a FragmentActivity for this cast. Each refresh creates a new
        // adapter on the activity's support fragment manager.
        mAdapter = new TabFragmentPagerAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager());
        vpPager.setAdapter(mAdapter);
        vpPager.setOnPageChangeListener(this);
        // An offscreen limit of 2 keeps up to two pages on each side of the current one alive as
        // the user swipes.
        vpPager.setOffscreenPageLimit(2);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The line moves one tab width per page. With width 300, position 0 and offset 0.5, moveX
        // is 150, so the left margin becomes menu_a's left plus 150.
        int moveX = (int) ((position + positionOffset) * width);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
        params.leftMargin = menu_a.getLeft() + moveX;
        iv_move_line.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        // Checking the matching button fires onCheckedChanged, which recolors the labels and sets
        // the pager to the page it already shows.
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
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab sets its page, paints its own label with default_color and gives the other two
        // text_color_1. An unknown id leaves everything unchanged.
        int index = -1;
        switch (checkedId) {
            case R.id.menu_a:
                index = 0;
                vpPager.setCurrentItem(index, true);
                menu_a.setTextColor(UIUtils.getColor(default_color));
                menu_b.setTextColor(UIUtils.getColor(R.color.text_color_1));
                menu_c.setTextColor(UIUtils.getColor(R.color.text_color_1));
                break;
            case R.id.menu_b:
                index = 1;
                vpPager.setCurrentItem(index, true);
                menu_a.setTextColor(UIUtils.getColor(R.color.text_color_1));
                menu_b.setTextColor(UIUtils.getColor(default_color));
                menu_c.setTextColor(UIUtils.getColor(R.color.text_color_1));
                break;
            case R.id.menu_c:
                index = 2;
                vpPager.setCurrentItem(index, true);
                menu_a.setTextColor(UIUtils.getColor(R.color.text_color_1));
                menu_b.setTextColor(UIUtils.getColor(R.color.text_color_1));
                menu_c.setTextColor(UIUtils.getColor(default_color));
                break;
        }
    }

    private int getLineColor(){
        return R.color.text_color_2;
    }


    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            switch (pos) {
                case 0:
                    // Both pages are created with shop_id, and any position other than 0 or 1
                    // returns null.
                    fragment = SBRGoodsServiceFragment.getInstance(shop_id);
                    break;
                case 1:
                    fragment = SBRDoctorListFragment.getInstance(shop_id);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The count is fixed at two pages, matching the two cases handled in getItem.
            return 2;
        }
    }
}
