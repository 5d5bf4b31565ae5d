/*
 * Builds a row of category tabs above a ScrollViewPager of goods fragments and keeps the two in
 * step. refreshView adds one tab per category, creates the fragments when flagIndex is below 4,
 * and sets the adapter after a delay. Tab clicks jump the pager, while pager callbacks move the
 * underline, recolor and center the selected tab, and are forwarded to an IViewPagerListener such
 * as ZYSCXuanFuViewHolder. new_page, new_total, currentPage and loadNextSuccess route load-more
 * requests to the fragment on the current page.
 */
package com.landario.zhuyitong.zysc.holder;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.PullToRefreshView;
import com.landario.zhuyitong.view.ScrollViewPager;
import com.landario.zhuyitong.zysc.bean.Store;
import com.landario.zhuyitong.zysc.fragment.DisplayGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class ZYSCStoreBottomHolder extends BaseHolder<Store> implements View.OnClickListener, ViewPager.OnPageChangeListener{

    private HorizontalScrollView hScrollView_store;
    private LinearLayout container_store;
    private ScrollViewPager viewPager_bottom;
    private IViewPagerListener viewPagerListener;
    private List<Fragment> listFragments = new ArrayList<>();
    /**
     * Highlight color for the selected tab and the indicator; setColor overrides it, and
     * onPageSelected replaces it when flagIndex is 6.
     */
    private int color = UIUtils.getColor(R.color.text_color_7);
    private TextView line_store;
    /**
     * Indicator x offset in pixels: each scroll animates from currentPosition to targetPosition,
     * then keeps the target as the next start.
     */
    private float currentPosition = 0;
    private float targetPosition = 0;
    /**
     * Set only in onPageSelected, so it is 0 until a page is selected; paging calls go to the
     * fragment at this index.
     */
    private int currentPage;
    private boolean isNoAutoHeight;
    private int titleTextSize;
    /**
     * Milliseconds before the pager adapter is set; the two-argument constructor uses 200.
     */
    private long delayed;
    /**
     * 0 before any load, 2 while a loadNext call is pending, 1 after loadNextPageComplite.
     */
    private int loadNextSuccess = 0;
    private int new_page;
    private PullToRefreshView mPullToRefreshView;

    /**
     * Below 4, refreshView creates the fragments and passes this value as their type; 6 switches
     * the highlight to text_color_2.
     */
    private int flagIndex;

    public int getFlagIndex() {
        return flagIndex;
    }

    public void setFlagIndex(int flagIndex) {
        this.flagIndex = flagIndex;
    }

    public ZYSCStoreBottomHolder(IViewPagerListener viewPagerListener, int flagIndex) {
        this(viewPagerListener,flagIndex,200);
    }

    public ZYSCStoreBottomHolder(IViewPagerListener viewPagerListener, int flagIndex, long delayed) {
        this.viewPagerListener = viewPagerListener;
        this.flagIndex = flagIndex;
        this.delayed = delayed;
    }

    /**
     * Replaces the contents of the holder's own list rather than keeping the caller's; refreshView
     * later appends to it when flagIndex is below 4.
     */
    public void setListFragments(List<Fragment> listFragments) {
        this.listFragments.clear();
        this.listFragments.addAll(listFragments);
    }

    public ScrollViewPager getViewPager_bottom() {
        return viewPager_bottom;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setNoAutoHeight(boolean noAutoHeight) {
        isNoAutoHeight = noAutoHeight;
    }

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_store_bottom, activity);
        hScrollView_store = (HorizontalScrollView) view.findViewById(R.id.hScrollView_store);
        container_store = (LinearLayout) view.findViewById(R.id.container_store);
        line_store = (TextView) view.findViewById(R.id.line_store);
        viewPager_bottom = (ScrollViewPager) view.findViewById(R.id.viewPager_bottom_store);
        // Keeps up to 10 pages on each side of the current one alive, so switching tabs does not
        // rebuild nearby fragments.
        viewPager_bottom.setOffscreenPageLimit(10);
        return view;
    }

    @Override
    public void refreshView() {
        viewPager_bottom.setNoAutoHeight(isNoAutoHeight);
        final Store data = getData();
        List<Store.CataCategories> cata_categories = data.getCata_categories();
        // Five or fewer categories, or none, share the width equally: weight 1, container matching
        // the parent, viewport filled. More get wrap-content tabs with 15dp side padding and
        // scroll sideways. For example, 4 categories each take a quarter of the width.
        boolean ispingfen = cata_categories == null || cata_categories.size() <= 5;
        for(int i = 0;i < (cata_categories != null ? cata_categories.size() : 0);i++){
            Store.CataCategories cataCategories = cata_categories.get(i);
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams lp;
            if(ispingfen){
                container_store.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                hScrollView_store.setFillViewport(true);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,1);
            }else{
                container_store.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setPadding(UIUtils.dip2px(15), 0, UIUtils.dip2px(15), 0);
            }
            textView.setLayoutParams(lp);
            textView.setText(cataCategories.getName());
            textView.setTextColor(UIUtils.getColor(R.color.text_color_1));
            textView.setGravity(Gravity.CENTER);
            // 0 means setTitleTextSize was never called, so 14 is used, in sp as
            // TextView.setTextSize takes it.
            if (titleTextSize==0){
                titleTextSize = 14;
            }
            textView.setTextSize(titleTextSize);
            // onClick reads this index tag to find the tab's page.
            textView.setTag(i);

            textView.setOnClickListener(this);
            container_store.addView(textView);
            // "全部商品" always uses type 5, other categories use flagIndex
            if (flagIndex<4){
                // Fragments are built here only for flagIndex below 4; for other values the pager
                // shows what setListFragments supplied.
                DisplayGoodsFragment fragment = null;
                String id = cataCategories.getId();
                if (id.equals("全部商品")){
                    fragment = DisplayGoodsFragment.Companion.getInstance(id, data.getSuppliers_id(), 5);
                }else {
                    fragment = DisplayGoodsFragment.Companion.getInstance(id, data.getSuppliers_id(), flagIndex);
                }
                listFragments.add(fragment);
            }

        }

        // Removing first keeps repeated refreshView calls from adding this listener twice.
        viewPager_bottom.removeOnPageChangeListener(this);
        viewPager_bottom.addOnPageChangeListener(this);
        // The activity must be a FragmentActivity for its support FragmentManager; until the delay
        // passes, the pager has no adapter and no pages.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity fa = (FragmentActivity) getActivity();
                FragmentManager fm = fa.getSupportFragmentManager();
                BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(fm, listFragments);
                viewPager_bottom.setAdapter(adapter);
            }
        }, delayed);
        // The first tab starts highlighted. For the width rule, a 4-character name at size 14
        // gives 56 + 30 = 86dp.
        if(container_store.getChildCount() > 0){
            TextView view0 = (TextView) container_store.getChildAt(0);
            view0.setTextColor(color);
            // indicator width: one titleTextSize per character plus 30dp
            int width = 0;
            for(int i = 0;i < view0.getText().length();i++){
                width += titleTextSize;
            }
            line_store.setBackgroundColor(color);
            line_store.setWidth(UIUtils.dip2px(width + 30));
        }
    }



    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        // The tag holds the tab index; false jumps straight to the page without the slide.
        int position = (int) v.getTag();
        viewPager_bottom.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(viewPagerListener != null){
            viewPagerListener.onPageScrolledSelf(position, positionOffset, positionOffsetPixels,viewPager_bottom);
        }
        TextView left_view = (TextView) container_store.getChildAt(position);
        // Indicator x is the left edge of the tab being left plus the scrolled fraction of its
        // width; with left 120, width 80 and offset 0.5 it is 160. The 10ms animation with
        // fillAfter leaves the line there.
        targetPosition = left_view.getLeft() + left_view.getWidth() * positionOffset;
        TranslateAnimation translateAnimation = new TranslateAnimation(currentPosition, targetPosition, 0, 0);
        translateAnimation.setDuration(10);
        translateAnimation.setFillAfter(true);
        line_store.setAnimation(translateAnimation);
        line_store.startAnimation(translateAnimation);
        currentPosition = targetPosition;
    }

    @Override
    public void onPageSelected(int position) {
        if(viewPagerListener != null){
            viewPagerListener.onPageSelectedSelf(position);
        }
        currentPage = position;
        for (int i = 0; i < container_store.getChildCount(); i++) {
            TextView textView = (TextView) container_store.getChildAt(i);
            textView.setTextColor(UIUtils.getColor(R.color.text_color_1));
        }
        TextView textView = (TextView) container_store.getChildAt(position);
        // This overwrites the color field, so the change stays for later selections.
        if (6==flagIndex){
            color = UIUtils.getColor(R.color.text_color_2);
        }
        textView.setTextColor(color);
        int screenWidth = UIUtils.getScreenWidth();
        // Centers the selected tab: on a 1080px screen a 200px tab gives xy 440, so a tab with
        // left 900 scrolls the row to 460.
        int xy = (screenWidth - textView.getWidth()) / 2;
        int scrollByWidth = textView.getLeft() - xy;
        hScrollView_store.smoothScrollTo(scrollByWidth, 0);
        // The measured tab width replaces the character-count estimate from refreshView.
        line_store.setWidth(textView.getWidth());
    }



    public interface IViewPagerListener{
        void onPageSelectedSelf(int currentPage);
        void onPageScrolledSelf(int position, float positionOffset, int positionOffsetPixels, ViewPager viewPager_bottom);
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void storeLoadNextPage(final PullToRefreshView mPullToRefreshView){
        this.mPullToRefreshView = mPullToRefreshView;
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                new_page++;
                // new_total is 0 until loadNextPageComplite reports one, so a call before then
                // only shows the last-page toast. With new_page 3 and new_total 3, the counter
                // goes to 4, fails the check and returns to 3.
                if (new_page>new_total){
                    UIUtils.showToastSafe("最后一页了");
                    new_page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                    return;
                }
                // Assumes the fragment at currentPage is a DisplayGoodsFragment, which loads the
                // requested page itself.
                DisplayGoodsFragment display = (DisplayGoodsFragment) listFragments.get(currentPage);
                display.setPage(new_page);
                display.loadNetData();
            }
        }, 0);
    }
    private int new_total;
    /**
     * Stores the reported page and total and sets the flag to 1 so loadNext may run again. It ends
     * the footer refresh if storeLoadNextPage has supplied the view.
     */
    public void loadNextPageComplite(int new_page,int new_total){
        loadNextSuccess = 1;
        this.new_page = new_page;
        this.new_total = new_total;
        if (mPullToRefreshView!=null){
            mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    public void loadNext() {
        // 2 means a request is pending; only loadNextPageComplite clears it, so calls in between
        // are ignored.
        if (loadNextSuccess!=2){
            loadNextSuccess = 2;
            DisplayGoodsFragment display = (DisplayGoodsFragment) listFragments.get(currentPage);
            display.loadNext();
        }
    }
}
