/*
 * Runs the banner at the top of a list: each JSON entry becomes a page with an image and a title,
 * and a row of dots marks the current page. The pager adapter and slideViewList are the same list
 * object, rebuilt on each refresh. A Handler on the thread that first calls refreshView moves the
 * pager forward every 5 seconds. Each move posts the next one, and window detach clears the queue,
 * which stops the chain until the view is attached again or refreshed. Taps pass to subclasses
 * through onHeadSingClick.
 */
package com.landario.zhuyitong.holder;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.view.SlideViewPager;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BasePagerAdapter;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class TabEHeadHolder extends BaseHolder<JSONArray> {

    /**
     * Subclasses get the whole bound array and the tapped page index. They can read the tapped
     * entry with data.optJSONObject(position).
     */
    protected abstract void onHeadSingClick(JSONArray data, int i);

    private List<View> slideViewList = new ArrayList<>();
    private BasePagerAdapter adapter;
    private SlideViewPager vpPager;
    private LinearLayout llIndex;
    private Handler mHandler;
    private JSONArray data;

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.layout_tab_e_header);
        vpPager = (SlideViewPager) view.findViewById(R.id.vp_pager);
        llIndex = (LinearLayout) view.findViewById(R.id.ll_index);
        adapter = new BasePagerAdapter(slideViewList);
        vpPager.setAdapter(adapter);
        vpPager.setOnSingleTouchListener(new SlideViewPager.OnSingleTouchListener() {
            @Override
            public void onSingleTouch(int position) {
                TabEHeadHolder.this.onHeadSingClick(data, position);
            }
        });

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Before the first refreshView mHandler is null, so attaching starts no timer. Old
                // callbacks are removed first so that only one chain of auto-scroll moves runs.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new ViewPagerRollRunnable(), 1000 * 5);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });

        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot row is built again from scratch on each page change, with one dot per
                // slide.
                TabEHeadHolder.this.initSlideIndexView(position, slideViewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }

    @Override
    public void refreshView() {
        data = getData();
        // The adapter holds this same list instance. It is cleared and refilled here, then
        // reLoadAdapter is called before the pager is moved to the first page.
        slideViewList.clear();
        for (int i = 0; i < data.length(); i++) {
            // optJSONObject gives null for an entry that isn't an object, and the optString call
            // below would then throw.
            JSONObject item = data.optJSONObject(i);
            View inflate = UIUtils.inflate(R.layout.layout_tab_fragment_list_top_item);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_image);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(item.optString("pic"), imageView,
                    ImageLoaderConfig.options);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
            textView.setText(item.optString("title"));
            slideViewList.add(inflate);
        }
        adapter.reLoadAdapter(slideViewList);
        vpPager.setCurrentItem(0);
        initSlideIndexView(0, slideViewList.size());
        // The Handler is created once and bound to the looper of the thread that calls
        // refreshView. Later refreshes reuse it.
        if (mHandler == null) {
            mHandler = new InternalHandler();
        }
        // Clearing before posting means repeated refreshes restart the 5000 ms countdown instead
        // of adding a second chain.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new ViewPagerRollRunnable(), 1000 * 5);
    }

    private void initSlideIndexView(int position, int size) {
        llIndex.removeAllViews();
        for (int i = 0; i < size; i++) {
            // The current page gets ic_point and every other page gets ic_point_p. For example,
            // position 1 of 3 gives the drawables ic_point_p, ic_point, ic_point_p.
            if (i == position) {
                View dot = getSlideIndexViewById(R.drawable.ic_point);
                llIndex.addView(dot);
            } else {
                View dot = getSlideIndexViewById(R.drawable.ic_point_p);
                llIndex.addView(dot);
            }
        }
    }

    private View getSlideIndexViewById(int id) {
        ImageView imageView = (ImageView) UIUtils.inflate(R.layout.layout_tab_fragment_list_top_index);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(id);
        return imageView;
    }

    class ViewPagerRollRunnable implements Runnable {
        @Override
        public void run() {
            // The runnable only sends an empty message. Paging is done in
            // InternalHandler.handleMessage, which posts the next runnable.
            mHandler.obtainMessage().sendToTarget();
        }
    }

    class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // With no slides it returns without posting again, so the auto-scroll chain ends here
            // until the next refresh or attach.
            if (slideViewList.size() == 0) {
                return;
            }
            int itemNum = vpPager.getCurrentItem();
            itemNum++;
            // The index wraps around. With 3 slides and page 2 showing, 3 % 3 gives page 0.
            vpPager.setCurrentItem(itemNum % slideViewList.size());
            postDelayed(new ViewPagerRollRunnable(), 1000 * 5);
        }
    }

    /**
     * The return type is Object, so callers must cast it to BasePagerAdapter to use it as one.
     */
    public Object getAdapter() {
        return adapter;
    }

}
