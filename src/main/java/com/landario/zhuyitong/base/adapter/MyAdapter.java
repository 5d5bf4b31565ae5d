package com.landario.zhuyitong.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.newinterface.MyAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：每一行的 holder 由 callBack.getHolder 提供；hasMore 为 true 且 callBack 给了
 * getMoreHolder 时，在最后多一行“加载更多”。列表用的是调用方传入的 list 本身，不复制。
 * 它把自己设为列表的点击监听，点击交给 callBack.onItemClick（position 含列表头）。
 */
public class MyAdapter<Data> extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static final int ITEM_VIEW_TYPE = 0;
    private static final int MORE_VIEW_TYPE = 1;

    private final MyAdapterInterface<Data> callBack;
    private List<Data> mDatas;
    private final boolean hasMore;
    private BaseHolder<?> moreHolder;

    public MyAdapter(MyAdapterInterface<Data> callBack, AbsListView listView, List<Data> datas, boolean hasMore) {
        this.callBack = callBack;
        this.mDatas = datas == null ? new ArrayList<Data>() : datas;
        this.hasMore = hasMore;
        if (listView != null) {
            listView.setOnItemClickListener(this);
        }
    }

    /** 换成新的数据；传入的就是当前的 list 时只刷新 */
    public void reLoadAdapter(List<Data> list) {
        if (list != mDatas) {
            mDatas = list == null ? new ArrayList<Data>() : list;
        }
        notifyDataSetChanged();
    }

    public List<Data> getData() {
        return mDatas;
    }

    private boolean showMore() {
        if (!hasMore || mDatas.isEmpty()) {
            return false;
        }
        if (moreHolder == null) {
            moreHolder = callBack.getMoreHolder();
        }
        return moreHolder != null;
    }

    @Override
    public int getCount() {
        return mDatas.size() + (showMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? ITEM_VIEW_TYPE : MORE_VIEW_TYPE;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == MORE_VIEW_TYPE) {
            return moreHolder.getRootView();
        }
        BaseHolder<Data> holder;
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder<Data>) convertView.getTag();
        } else {
            holder = callBack.getHolder(position);
        }
        holder.setData(mDatas.get(position));
        return holder.getRootView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callBack.onItemClick(parent, view, position, id);
    }
}
