/*
 * A full-screen popup holding a single-choice grid of DisplayGoodsBrand items. Items are drawn by
 * MyAdapter using a GridDragHolder per position. Tapping an item reports it to the registered
 * listener and closes the popup. Tapping the popup's root view also closes it, and showAsDropDown
 * toggles the popup open and shut.
 */
package com.landario.zhuyitong.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.GridDragHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.bean.DisplayGoodsBrand;

import java.util.ArrayList;
import java.util.List;

public class DragGridView implements MyAdapterInterface<DisplayGoodsBrand>, View.OnClickListener {
    private Activity mContext;
    private PopupWindow pop;
    private GridView gridView;

    public GridView getGridView() {
        return gridView;
    }

    /**
     * Own copy of the caller's list; onItemClick looks items up here by position, and getDatas
     * returns this list.
     */
    private List<DisplayGoodsBrand> datas = new ArrayList<>();

    public List<DisplayGoodsBrand> getDatas() {
        return datas;
    }

    public DragGridView(Activity mContext, List<DisplayGoodsBrand> datas) {
        this.mContext = mContext;
        this.datas.clear();
        this.datas.addAll(datas);
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_drag_grid_view, null);

        gridView = (GridView) view.findViewById(R.id.gridView_drag);

        // Taps that reach the root view rather than a grid cell close the popup through onClick.
        view.setOnClickListener(this);
        // Focusable and matching the parent in both directions, with a transparent background
        // drawable so the area around the grid shows through.
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setAnimationStyle(R.style.drag_Popup_Animation);

        pop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.Transparent)));

        MyAdapter adapter = new MyAdapter(this, gridView, datas, false);

        gridView.setAdapter(adapter);
        // Single choice lets the grid mark one checked item at a time.
        gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Calling this while the popup is showing closes it instead of showing it again.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            MyUtils.showAsDropDown(anchor, xoff, yoff, pop);
        }
    }

    @Override
    public BaseHolder<DisplayGoodsBrand> getHolder(int position) {
        // A new holder is created for each position; the activity is passed to it.
        return new GridDragHolder(mContext);
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (listener != null) {
            // The listener is optional; the popup closes whether or not one is set.
            listener.onDragGridItemClick(datas.get(position), position, id);
        }
        pop.dismiss();
    }

    @Override
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        // Any click that reaches this listener, the root view's, just closes the popup.
        pop.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        pop.setOnDismissListener(dismissListener);
    }

    public void setOnDragGridItemClick(IDragGridItemClickListener listener) {
        this.listener = listener;
    }

    private IDragGridItemClickListener listener;

    public interface IDragGridItemClickListener {
        void onDragGridItemClick(DisplayGoodsBrand gd, int position, long id);
    }

}
