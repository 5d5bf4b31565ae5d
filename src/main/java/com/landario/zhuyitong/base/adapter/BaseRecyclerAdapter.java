/*
 * RecyclerView adapter that keeps a private copy of its bean list and builds holders through a
 * callback. Each holder gets the callback's click listener once, when it is created. On binding,
 * the holder receives its bean and position. reloadAdapter swaps the list's contents and redraws
 * every row.
 */
package com.landario.zhuyitong.base.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder;
import com.landario.zhuyitong.base.newinterface.BaseRecycleAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerViewadapter基类
 *
 */
public class BaseRecyclerAdapter<Data extends BaseRecyclerViewHolder, Bean> extends RecyclerView.Adapter<Data> {

    private List<Bean> mData;
    private BaseRecycleAdapterInterface<Data> callback;

    public List<Bean> getmData() {
        return mData;
    }

    /**
     * A null list starts the adapter empty instead of failing.
     */
    public BaseRecyclerAdapter(List<Bean> datas, BaseRecycleAdapterInterface<Data> callback) {
        mData = new ArrayList<>();
        if (datas != null) {
            mData.addAll(datas);
        }
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();

    }

    @Override
    public void onBindViewHolder(Data holder, int position) {

        // The size check stops a bind on an empty list from reading index 0.
        if (mData != null && mData.size() != 0) {
            holder.setData(mData.get(position), position);
        }

    }

    @Override
    public Data onCreateViewHolder(ViewGroup parent, int viewType) {

        Data holder = callback.getHolder(parent, viewType);
        holder.setOnItemClickListener(callback.getOnItemClickListener());

        return holder;

    }

    public void reloadAdapter(List<Bean> data) {

        // Copying before clear keeps the data when the caller passes back the list from getmData,
        // which is the same list that clear would empty.
        List<Bean> copy = data == null ? null : new ArrayList<>(data);
        mData.clear();
        if (copy != null) {
            mData.addAll(copy);
        }

        notifyDataSetChanged();
    }

}
