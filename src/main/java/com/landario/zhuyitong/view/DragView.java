/*
 * A full-screen popup list of DragBean entries, drawn by MyAdapter with a DragHolder per row. A
 * row tap passes that entry to the optional IDragSelectListener and closes the popup. Tapping the
 * view with id sc also closes it, and showAsDropDown toggles the popup open and shut. The list is
 * single-choice only when isZYSC is true.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.DragHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DragView implements MyAdapterInterface<DragBean>, View.OnClickListener {
    private Context mContext;
    private PopupWindow pop;
    private List<DragBean> datas = new ArrayList<DragBean>();
    private boolean isZYSC = false;

    public DragView(Context mContext, List<DragBean> datas, boolean isZYSC) {
        this.mContext = mContext;
        this.isZYSC = isZYSC;
        this.datas.clear();
        this.datas.addAll(datas);
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.layout_drag_view, null);

        ListView listView = (ListView) view.findViewById(R.id.listView_drag);

        // The view with id sc closes the popup on click; its id comes from another library's R
        // class.
        view.findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.sc).setOnClickListener(this);
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setAnimationStyle(R.style.drag_Popup_Animation);
        // With clipping off, the popup window may extend beyond the screen edges.
        pop.setClippingEnabled(false);

        pop.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.Transparent)));

        MyAdapter adapter = new MyAdapter(this, listView, datas, false);

        listView.setAdapter(adapter);
        // Only in this mode does the list keep one row checked; otherwise rows are not marked as
        // selected.
        if (isZYSC) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Acts as a toggle: a second call while the popup is showing dismisses it.
        if (pop.isShowing()) {
            pop.dismiss();
        } else {
            MyUtils.showAsDropDown(anchor, xoff, yoff, pop);
        }
    }

    @Override
    public BaseHolder<DragBean> getHolder(int position) {
        // A fresh holder for each position; getMoreHolder returns null.
        return new DragHolder();
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        if (listener != null) {
            // The entry is taken from this object's own copy of the list, by the tapped position.
            listener.dragSelectListener(datas.get(position));
        }
        pop.dismiss();
    }

    public void setDragSelectListener(IDragSelectListener listener) {
        this.listener = listener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        pop.setOnDismissListener(dismissListener);
    }

    public interface IDragSelectListener {
        void dragSelectListener(DragBean gd);
    }

    private IDragSelectListener listener;

    @Override
    public void onClick(View view) {
        SlDataAutoTrackHelper.trackViewOnClick(view);
        pop.dismiss();
    }
}
