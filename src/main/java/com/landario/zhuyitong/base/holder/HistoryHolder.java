/*
 * Shows stored search history as tappable chips in a FlowLayout with a clear button. refreshView
 * keeps the given list and rebuilds the chips from it. Tapping a chip deletes and re-saves that
 * record so it becomes the newest, then posts it on EventBus for subscribers to run the search.
 * The clear button deletes every record shown and redraws the empty state.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.db.bean.History;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FlowLayout;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 历史记录界面
 */

public class HistoryHolder extends BaseHolder<List<History>> implements View.OnClickListener {
    /**
     * Values callers pass as the constructor's tag.
     */
    public static final int TAG_CZJ = 0;
    public static final int TAG_WZ = 1;
    public static final int TAG_TZ = 2;
    public static final int TAG_SP = 3;
    public static final int TAG_ZJ = 4;
    public static final int TAG_All = 5;
    public static final int TAG_LIVE = 6;
    public static final int TAG_WZB = 7;
    public static final int TAG_ZBBK = 8;
    public static final int TAG_SP_HOT = 9;
    public static final int TAG_WZB_HOT = 10;
    public static final int TAG_ALL_HOT = 11;
    public static final int TAG_VEDIO = 12;
    public static final int TAG_GKK = 13;
    public static final int TAG_GKK_HOT = 14;

    public static final int TAG_ZYSC_FXSC = 15;
    public static final int TAG_ZYSC_FXSC_STORE = 16;
    public static final int TAG_ZYSC_FXSC_STORE_MANAGER = 17;

    private FlowLayout flowLayoutSearch;
    private TextView clearHistorySearch;
    /**
     * The same list object getData returned, kept so clear can delete exactly the records on
     * screen.
     */
    private List<History> list;
    private int tag;

    public HistoryHolder(Activity activity, int tag) {
        super(activity);
        this.tag = tag;
    }

    @Override
    public View initView(FrameLayout frameLayout) {
        View view = UIUtils.inflate(R.layout.holder_history, activity);
        flowLayoutSearch = (FlowLayout) view.findViewById(R.id.flowLayout_search);
        clearHistorySearch = (TextView) view.findViewById(R.id.clear_history_search);
        clearHistorySearch.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        list = getData();
        initHistory(getData());
    }

    private void initHistory(List<History> list) {
        // Old chips are removed first, so repeated refreshes never stack duplicates.
        flowLayoutSearch.removeAllViews();
        // Null or empty data shows no chips and hides the clear button.
        if (list == null || list.size() == 0) {
            clearHistorySearch.setVisibility(View.GONE);
            return;
        }
        clearHistorySearch.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            final History history = list.get(i);
            final TextView textView = new TextView(getActivity());
            textView.setText(history.content);
            textView.setTextColor(UIUtils.getColor(R.color.text_color_3));
            textView.setTextSize(14);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Leaves 10dp to the right and 5dp below each chip so wrapped rows stay apart.
            layoutParams.setMargins(0, 0, UIUtils.dip2px(10), UIUtils.dip2px(5));
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(R.drawable.selector_search_hint);
            textView.setClickable(true);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlDataAutoTrackHelper.trackViewOnClick(v);
                    searchGo(history);
                }
            });
            flowLayoutSearch.addView(textView);
        }
    }

    public void searchGo(History history) {
        history.delete();//把已经添加过一次的history先删除，后面重新添加，在history数据库中此条历史记录始终是最新的
        history.save();//第一历史防止重复添加
        // The record is posted on the default bus after it is saved again.
        EventBus.getDefault().post(history);
    }

    @Override
    public void onClick(View v) {
        SlDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.clear_history_search:
                // Deletes each record from storage, then empties the shared list, which
                // initHistory renders as no chips and a hidden clear button.
                for (History history :
                        list) {
                    history.delete();
                }
                list.clear();
                initHistory(list);
                break;
        }
    }
}
