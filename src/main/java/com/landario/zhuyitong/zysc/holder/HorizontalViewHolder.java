/*
 * Builds a row of text tabs from a list of DragBean items and moves an underline view, line_store,
 * under whichever tab is tapped. refreshView creates one TextView per item inside container_store,
 * highlights the first tab and sizes the underline from its text length. onClick recolours all the
 * tabs, scrolls the tapped one toward the screen centre, slides the underline to it and passes the
 * item's id to an optional listener. currentPosition carries the underline's last x offset from
 * one click to the next, so each animation starts where the previous one ended.
 */
package com.landario.zhuyitong.zysc.holder;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;

import java.util.List;

public class HorizontalViewHolder extends BaseHolder<List<DragBean>> implements View.OnClickListener {
    private TextView line_store;
    private HorizontalScrollView hScrollView_store;
    private LinearLayout container_store;
    private OnHorizontalItemClickListener listener;


    /**
     * Underline x offset in pixels after the last click. It is zero until the first tab is tapped,
     * which matches the underline's unmoved starting place.
     */
    private float currentPosition = 0f;
    private float targetPosition = 0f;

    @Override
    public View initView(FrameLayout container) {
        View view = UIUtils.inflate(R.layout.holder_horizontal_view, activity);
        hScrollView_store = (HorizontalScrollView) view.findViewById(R.id.hScrollView_store);
        container_store = (LinearLayout) view.findViewById(R.id.container_store);
        line_store = (TextView) view.findViewById(R.id.line_store);
        return view;
    }

    @Override
    public void refreshView() {
        List<DragBean> data = getData();
        int size = data.size();
        boolean needMatch = false;
        // Five or fewer items share the width evenly; more items keep their natural width and the
        // row scrolls. For example, 4 items each get weight 1, so each takes a quarter of the
        // viewport.
        if (size <= 5) {
            needMatch = true;
        } else {
            needMatch = false;
        }
        for (int i = 0; i < data.size(); i++) {
            DragBean dragBean = data.get(i);
            TextView titleText = new TextView(getActivity());
            LinearLayout.LayoutParams params = null;
            if (!needMatch) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                // Stretches container_store to the scroll view's width so the weights have space
                // to divide.
                hScrollView_store.setFillViewport(true);
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            }

            titleText.setLayoutParams(params);
            titleText.setText(dragBean.getName());
            titleText.setTextColor(UIUtils.getColor(R.color.text_color_1));
            titleText.setGravity(Gravity.CENTER);
            titleText.setTextSize(14);
            // The id is stored on the view so onClick can hand it to the listener; onClick casts
            // it to String.
            titleText.setTag(dragBean.getId());
            titleText.setOnClickListener(this);
            container_store.addView(titleText);
        }

        if (container_store.getChildCount() > 0) {
            TextView childAt = (TextView) container_store.getChildAt(0);
            childAt.setTextColor(UIUtils.getColor(R.color.text_color_7));
            // The underline width is estimated as 16 dp per character plus 30 dp. A 4-character
            // title gives 64 + 30 = 94 dp before dip2px converts it to pixels.
            int untilWidth = 0;
            for (int i = 0; i < childAt.getText().length(); i++) {
                untilWidth += 16;
            }
            line_store.setWidth(UIUtils.dip2px(untilWidth + 30));
        }
    }

    @Override
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Every tab is reset to the normal colour and re-enabled before the tapped one is marked,
        // so exactly one tab is highlighted.
        for (int i = 0; i < container_store.getChildCount(); i++) {
            TextView childAt = (TextView) container_store.getChildAt(i);
            childAt.setTextColor(UIUtils.getColor(R.color.text_color_1));
            childAt.setEnabled(true);
        }
        TextView tv = (TextView) view;
        tv.setTextColor(UIUtils.getColor(R.color.text_color_7));
        // A disabled view does not deliver clicks, so the current tab ignores repeat taps until
        // another tab is chosen.
        tv.setEnabled(false);

        // scroll so the clicked item is centered on screen
        int screenWidth = UIUtils.getScreenWidth();
        int spaceWidth = screenWidth - tv.getWidth();
        int halfSpace = spaceWidth / 2;
        // Example: on a 1080 px screen, a tab 200 px wide with its left edge at 1500 px gives
        // (1080 - 200) / 2 = 440, so the row scrolls to 1060. Tabs near the start give a negative
        // offset.
        int offsetX = tv.getLeft() - halfSpace;
        hScrollView_store.smoothScrollTo(offsetX, 0);
        int untilWidth = tv.getWidth();
        // Here the width is the tab's real pixel width, which replaces the estimate made in
        // refreshView.
        line_store.setWidth(untilWidth);
        targetPosition = tv.getLeft();
        // The translation runs from the previous x offset to the tab's left edge. fillAfter keeps
        // the underline at the end point after the 10 ms run.
        Animation animation = new TranslateAnimation(currentPosition, targetPosition, 0, 0);
        animation.setDuration(10);
        animation.setFillAfter(true);
        line_store.setAnimation(animation);
        line_store.startAnimation(animation);
        // Saving the end point lets the next animation start from here instead of jumping back to
        // zero.
        currentPosition = targetPosition;
        // The listener is optional and is notified last, after the visuals are updated.
        if (listener != null) {
            listener.onHorizontalItemClickListener((String) view.getTag());
        }
    }

    public void setOnHorizontalItemClickListener(OnHorizontalItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnHorizontalItemClickListener {
        void onHorizontalItemClickListener(String tag);
    }

}
