/*
 * Base RecyclerView holder that binds one data item together with the layout index it was bound
 * with, and turns taps on the whole item into item-click callbacks. The constructor keeps the item
 * view and activity, calls initView and registers itself as the item's click listener. setData
 * stores the item and the index before calling refreshView, which subclasses implement by reading
 * getData.
 */
package com.landario.zhuyitong.base.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.base.newinterface.BaseRecyclerHolderInterface;
import com.landario.zhuyitong.base.newinterface.MyItemClickListener;
import com.landario.zhuyitong.view.LoadingDialog;

public abstract class BaseRecyclerViewHolder<Data> extends RecyclerView.ViewHolder implements BaseRecyclerHolderInterface<Data>, View.OnClickListener {
    public View view;
    public Activity activity;
    private Data mData;
    private MyItemClickListener mListener;
    private LoadingDialog dialog;
    private int layoutIndex;
    private Object something;

    public int getLayoutIndex() {
        return layoutIndex;
    }

    public Object getSomething() {
        return something;
    }

    public void setSomething(Object something) {
        this.something = something;
    }

    /**
     * initView runs inside this constructor, before subclass fields are initialized, and the view
     * it returns is not kept.
     */
    public BaseRecyclerViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        this.view = itemView;
        initView(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract View initView(View itemView);

    @Override
    public void setData(Data data, int layoutIndex) {
        mData = data;
        this.layoutIndex = layoutIndex;
        refreshView();
    }

    public abstract void refreshView();

    @Override
    public void setOnItemClickListener(MyItemClickListener mListener) {
        this.mListener = mListener;
    }

    public Data getData() {
        return mData;
    }

    // ==============dialog==start

    public void setDialog(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    public LoadingDialog getDialog() {
        return dialog;
    }

    // ==============dialog==end
    @Override
    public void onClick(View v) {
        // The click goes to the tracking helper first. The position comes from getAdapterPosition,
        // which RecyclerView reports as NO_POSITION (-1) once the item is gone from the adapter.
        SlDataAutoTrackHelper.trackViewOnClick(v);
        if (mListener != null) {
            mListener.onItemClick(v, getAdapterPosition());
        }
    }
}
