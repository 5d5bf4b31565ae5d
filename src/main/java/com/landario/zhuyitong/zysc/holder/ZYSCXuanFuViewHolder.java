/*
 * Draws a second category tab row that follows a ZYSCStoreBottomHolder's pager instead of owning
 * one. Through IViewPagerListener, onPageScrolledSelf moves the underline and records that pager.
 * onPageSelectedSelf first calls back through IScrollToPlace, then recolors and centers the
 * selected tab. Tab clicks jump the same pager, so a scroll event must arrive before a click can
 * work.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.Store;

import java.util.List;

public class ZYSCXuanFuViewHolder extends BaseHolder<Store> implements View.OnClickListener, ZYSCStoreBottomHolder.IViewPagerListener {

    private HorizontalScrollView hScrollView_store;
    private LinearLayout container_store;
    /**
     * Not taken from the layout; it is the bottom holder's pager, stored on each
     * onPageScrolledSelf call.
     */
    private ViewPager viewPager_bottom;
    private TextView line_store;
    private float currentPosition = 0;
    private float targetPosition = 0;
    /**
     * Called on every page selection, before the tabs are updated.
     */
    private IScrollToPlace isScrollToPlace;

    public ZYSCXuanFuViewHolder(IScrollToPlace isScrollToPlace) {
        this.isScrollToPlace = isScrollToPlace;
    }


    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_store_bottom, activity);
        hScrollView_store = (HorizontalScrollView) view.findViewById(R.id.hScrollView_store);
        container_store = (LinearLayout) view.findViewById(R.id.container_store);
        line_store = (TextView) view.findViewById(R.id.line_store);
        return view;
    }

    @Override
    public void refreshView() {
        Store data = getData();
        List<Store.CataCategories> cata_categories = data.getCata_categories();
        // Unlike the bottom holder, this has no null check and no equal-width mode. Every tab
        // wraps its text with 15dp padding at a fixed 16sp, and tab indexes match the bottom
        // holder's pages when both show the same Store.
        for(int i = 0;i < cata_categories.size();i++){
            Store.CataCategories cataCategories = cata_categories.get(i);
            TextView textView = new TextView(getActivity());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0);
            textView.setLayoutParams(lp);
            textView.setText(cataCategories.getName());
            textView.setTextColor(UIUtils.getColor(R.color.text_color_1));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(16);
            textView.setTag(i);
            textView.setOnClickListener(this);
            container_store.addView(textView);
        }
        if(container_store.getChildCount() > 0){
            TextView view0 = (TextView) container_store.getChildAt(0);
            view0.setTextColor(UIUtils.getColor(R.color.text_color_7));
            // Same width estimate as the bottom holder with the size fixed at 16: a 3-character
            // name gives 48 + 30 = 78dp.
            int width = 0;
            for(int i = 0;i < view0.getText().length();i++){
                width += 16;
            }
            line_store.setWidth(UIUtils.dip2px(width + 30));
        }

    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        int position = (int) v.getTag();
        // viewPager_bottom stays null until onPageScrolledSelf has run once. setCurrentItem then
        // fires the bottom holder's listeners, which call back into this holder.
        viewPager_bottom.setCurrentItem(position, false);
    }

    @Override
    public void onPageSelectedSelf(int currentPage) {
        // Runs before the recoloring, so the owner's scroll happens before the tabs change.
        if(isScrollToPlace != null){
            isScrollToPlace.scrollToPlace();
        }
        for (int i = 0; i < container_store.getChildCount(); i++) {
            TextView textView = (TextView) container_store.getChildAt(i);
            textView.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }
        TextView textView = (TextView) container_store.getChildAt(currentPage);
        textView.setTextColor(UIUtils.getColor(R.color.text_color_7));
        int screenWidth = UIUtils.getScreenWidth();
        // Same centering as the bottom holder: screen 720, tab 160 and left 600 give xy 280 and a
        // scroll to 320.
        int xy = (screenWidth - textView.getWidth()) / 2;
        int scrollByWidth = textView.getLeft() - xy;
        hScrollView_store.smoothScrollTo(scrollByWidth, 0);
        line_store.setWidth(textView.getWidth());
    }

    @Override
    public void onPageScrolledSelf(int position, float positionOffset, int positionOffsetPixels, ViewPager viewPager_bottom) {
        this.viewPager_bottom = viewPager_bottom;
        TextView left_view = (TextView) container_store.getChildAt(position);
        // Same indicator math as the bottom holder; the animation starts from the last stored
        // target.
        targetPosition = left_view.getLeft() + left_view.getWidth() * positionOffset;
        TranslateAnimation translateAnimation = new TranslateAnimation(currentPosition, targetPosition, 0, 0);
        translateAnimation.setDuration(10);
        translateAnimation.setFillAfter(true);
        line_store.setAnimation(translateAnimation);
        line_store.startAnimation(translateAnimation);
        currentPosition = targetPosition;
    }

    public interface IScrollToPlace{
        void scrollToPlace();
    }

}
