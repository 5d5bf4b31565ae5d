/*
 * Shows a dropdown popup listing text actions in a ListView. Callers add actions, then call show,
 * which sets the list width from the longest label and reloads the adapter only if the actions
 * changed since the last load. Clicking a row dismisses the popup, posts an event for labels
 * containing 客服, and passes the label and position to the listener.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.MyAdapter;
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.PopupItemHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;
import com.landario.zhuyitong.util.UIUtils;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow implements MyAdapterInterface<String> {
    private OnItemOnClickListener mItemOnClickListener;
    private ListView mListView;
    private MyAdapter<String> adapter;

    /**
     * The adapter is built over this same list. Edits made directly here skip mIsDirty, so show
     * will not reload them.
     */
    public ArrayList<String> list_text = new ArrayList();
    private ArrayList<Integer> list_image = new ArrayList();
    private int num;

    /**
     * Set by addAction and cleanAction, and cleared in populateActions.
     */
    public boolean mIsDirty;

    public TitlePopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TitlePopup(Context context, int width, int height) {
        // The true argument makes the popup focusable. With the background drawable set below,
        // touches outside can dismiss it.
        super(UIUtils.inflate(R.layout.popwindow_title, context), width, height, true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(UIUtils.getColor(R.color.Transparent)));
        mListView = (ListView) getContentView().findViewById(R.id.title_list);
        adapter = new MyAdapter<>(this, mListView, list_text, false);
        mListView.setAdapter(adapter);
    }


    public void show(View anchor, int xoff, int yoff) {
        int ems = 0;
        // Finds the longest label, counted in characters.
        for (int i = 0; i < list_text.size(); i++) {
            int length = list_text.get(i).length();
            if (length > ems) {
                ems = length;
            }
        }
        //每个字的宽度14dp
        int dip = 21 + ems * 14;
        //每个图片的宽度21dp
        if (!list_image.isEmpty()) {
            // Example: a longest label of 4 characters gives 21 + 4 * 14 = 77dp. Any icon adds 21,
            // giving 98dp, whatever the number of icons.
            dip += 21;
        }
        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        layoutParams.width = UIUtils.dip2px(dip);
        mListView.setLayoutParams(layoutParams);
        // Reloads before showing so actions added since the last show appear.
        if (mIsDirty) {
            populateActions();
        }
        showAsDropDown(anchor, xoff, yoff);
    }

    private void populateActions() {
        mIsDirty = false;
        adapter.reLoadAdapter(list_text);
    }

    /**
     * Null is ignored, and the order of calls sets each row's position.
     */
    public void addAction(String text) {
        if (null != text) {
            list_text.add(text);
            mIsDirty = true;
        }
    }

    /**
     * Zero is ignored. Icons are stored apart from labels, and their count is not checked against
     * the labels.
     */
    public void addAction(int drawableid) {
        if (0 != drawableid) {
            list_image.add(drawableid);
            mIsDirty = true;
        }
    }

    /**
     * The popup is marked dirty only when something was actually removed.
     */
    public void cleanAction() {
        if (!list_text.isEmpty()) {
            list_text.clear();
            mIsDirty = true;
        }
        if (!list_image.isEmpty()) {
            list_image.clear();
            mIsDirty = true;
        }
    }

    public String getAction(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position < 0 || position >= list_text.size()) return null;
        return list_text.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }


    @Override
    public BaseHolder<String> getHolder(int position) {
        // Every holder gets the shared icon list, not a copy.
        return new PopupItemHolder(list_image);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then dispatches the click.
        dismiss();
        // 客服项被点击时发送客服提示事件
        if (list_text.get(position).contains("客服")) {
            EventBus.getDefault().post(new KeFuMsgTsBean());
        }
        if (mItemOnClickListener != null)
            mItemOnClickListener.onItemClick(list_text.get(position), position);
    }

    /**
     * Reloads at once, whatever mIsDirty is, and leaves the flag unchanged.
     */
    public void onChange(int num) {
        this.num = num;
        adapter.reLoadAdapter(list_text);
    }

    public interface OnItemOnClickListener {
        public void onItemClick(String action, int position);
    }

    @Override
    public BaseHolder<?> getMoreHolder() {
        return null;
    }
}
