/*
 * Runs a horizontally paging banner of HomePinPai items that wraps around endlessly. refreshView
 * builds one inflated page per item plus a copy at each end, installs them through
 * BasePagerAdapter and replaces the page listener that jumps between the copies and the real
 * pages. Each page sizes its image to a fixed height from the bitmap's aspect ratio and opens the
 * item's url on click. initSiftAd, called from initView, narrows the pager to 340 dp and routes
 * touches on the surrounding view to the pager.
 */
package com.landario.zhuyitong.zysc.holder;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.renromex.lib.tool.MyGlideOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.base.adapter.BasePagerAdapter;
import com.landario.zhuyitong.zysc.bean.HomePinPai;

import java.util.ArrayList;
import java.util.List;

public class ZYSCHomeHuadongHolder extends BaseHolder<List<HomePinPai>> {

    private ViewPager viewPager;
    /**
     * Page views in pager order, rebuilt on every refresh. The touch handler also reads pages back
     * through the adapter's list.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Kept so the previous listener can be removed before a new one is added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_home_huadong, activity);

        initSiftAd(view);
        return view;
    }

    @Override
    public void refreshView() {
        List<HomePinPai> data = getData();
        // data must be non-empty, because the first call below indexes data.size() - 1, which is
        // -1 for an empty list. For items A, B, C the pages are C, A, B, C, A (size 5), and the
        // real items sit at indexes 1 to 3.
        viewList.clear();
        // the last item is repeated at the front and the first at the end for endless paging
        viewList.add(initSiftView(data, data.size() - 1));
        for (int i = 0; i < data.size(); i++) {
            viewList.add(initSiftView(data, i));
        }
        viewList.add(initSiftView(data, 0));
        viewPager.setAdapter(new BasePagerAdapter(viewList));
        // Removing the old listener keeps repeated refreshes from stacking jump handlers.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Near the leading copy at index 0, the pager jumps without animation to size - 2,
                // the real last item; with five pages that is index 3.
                if (position == 0 && positionOffset < 0.002) {
                    viewPager.setCurrentItem(viewList.size() - 2, false);
                }
                // Settling on the trailing copy at size - 1 jumps to index 1, the real first item.
                if (position == viewList.size() - 1 && positionOffset == 0) {
                    viewPager.setCurrentItem(1, false);
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Starts on index 1, the first real item, so the user can swipe back onto the leading
        // copy.
        viewPager.setCurrentItem(1, false);

    }

    private View initSiftView(List<HomePinPai> data, final int position) {
        HomePinPai homePinPai = data.get(position);
        final String img_url = homePinPai.getImageurl();
        homePinPai.getTitle();
        final String ad_url = homePinPai.getUrl();
        View view = UIUtils.inflate(R.layout.layout_zysc_huadong_ad, activity);
        final ImageView img = (ImageView) view.findViewById(R.id.img);

        // The bitmap is fetched with submit(), not into a view, only to learn its size. The
        // listener then sets the layout and starts the visible load.
        Glide.with(activity).asBitmap().load(img_url).
                listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; no visible load is
                        // started and img keeps its layout params unchanged.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        float width = resource.getWidth();
                        float height = resource.getHeight();
                        // Height is fixed at 90 dp and the width scales by the bitmap's aspect
                        // ratio. For example, a 300 × 150 bitmap with 90 dp = 270 px gives 270 ×
                        // 300 / 150 = 540 px.
                        int dip2px = UIUtils.dip2px(90);
                        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                        int img_width = (int) (dip2px * width * 1f / height);
                        layoutParams.width = img_width;
                        layoutParams.height = dip2px;
                        img.setLayoutParams(layoutParams);
                        // The visible load with OPTION_R10 runs 100 ms after the new size is set on img.
                        UIUtils.postDelayed(() -> {
                            Glide.with(activity).load(img_url).apply(MyGlideOption.Companion.getOPTION_R10()).into(img);
                            // Clearing the submitted target releases the size-probe bitmap once
                            // the display load has been started.
                            Glide.with(activity).clear(target);
                        }, 100);

                        // Returning false lets Glide go on to deliver the resource to its target
                        // as usual.
                        return false;
                    }
                }).submit();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlDataAutoTrackHelper.trackViewOnClick(v);
                // ad_url was captured when the page was built, so each page opens its own item's
                // url.
                MyZYT.goWeb(getActivity(), ad_url, null, false);

            }
        });
        return view;
    }


    private void initSiftAd(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // Keeps up to four pages on each side of the current one attached, so its neighbours are
        // already built.
        viewPager.setOffscreenPageLimit(4);
        // The pager is narrowed to 340 dp. If it has no layout params yet, new ones with that
        // width and match-parent height are created.
        int childWidth = UIUtils.dip2px(340);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    childWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = childWidth;

        }

        viewPager.setLayoutParams(layoutParams);

        // touches outside the pager are forwarded to it; a tap there clicks the current page
        view.setOnTouchListener(new View.OnTouchListener() {
            // Down and up coordinates of a touch outside the pager, kept between the events of one
            // gesture.
            float x1;
            float x2;
            float y1;
            float y2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!inRangeOfView(viewPager, event)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        x1 = event.getX();
                        y1 = event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        x2 = event.getX();
                        y2 = event.getY();
                        // Only horizontal travel is compared. Under 6 px counts as a tap and
                        // clicks the page at the current index through the adapter's list, which
                        // fires that page's own click listener.
                        if (Math.abs(x1 - x2) < 6) {
                            int position = viewPager.getCurrentItem();
                            ((BasePagerAdapter) viewPager.getAdapter()).getList().get(position).callOnClick();
                        }
                    }
                }
                // Every event, inside or outside the pager, is forwarded, and the pager's result
                // becomes this listener's result.
                return viewPager.dispatchTouchEvent(event);
            }
        });

    }

    /**
     * Checks the event's getRawX/getRawY against the pager's on-screen bounds. Points on the edges
     * count as inside.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getRawX() < x || ev.getRawX() > (x + view.getWidth()) || ev.getRawY() < y || ev.getRawY() > (y + view.getHeight()));
    }

}
