/*
 * Generic adapter for ListView and GridView rows, each built by a holder from the callback. It
 * keeps its own copy of the data. When there are at least nine items and more are expected, it
 * adds one trailing "more" row, built by the callback's other holder. Rows on screen are tracked
 * as holders added in getView and dropped when the list recycles them. Clicks are shifted by the
 * ListView header count, and any click on the "more" row is dropped before reaching the callback.
 */
package com.landario.zhuyitong.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.RecyclerListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * listView和gridView 适配器基类 不适用这个基类的原因是 这个基类是用来处理 单个listView item的情形。
 * 多holder 暂时还是单独写一个已经有的下拉刷新 和分组事件的基类 进行集成处理
 *
 */

public class BaseListViewAdapter<Data, T> extends BaseAdapter implements
        RecyclerListener, OnItemClickListener {

    /**
     * View type ids returned from getItemViewType; they must stay below getViewTypeCount, which is
     * 2.
     */
    public static final int MORE_VIEW_TYPE = 0;
    public static final int ITEM_VIEW_TYPE = 1;

    // 数据
    private List<Data> mDatas = new ArrayList<Data>();

    // 一般是指有更多
    private boolean hasMore = true;

    protected AbsListView mListView;

    /**
     * Holders of rows currently on screen; access is synchronized, and getDisplayedHolders hands
     * out a copy.
     */
    private ArrayList<BaseHolder<Data>> mDisplayedHolders = new ArrayList<BaseHolder<Data>>();
    private OtherAdapterInterface<Data, T> callBack;
    /**
     * Passed to every item holder in getView before its data is set.
     */
    private Object someThing;//需要显示到每条 item上的数据

    private String tag;

    public void setSomeThing(Object someThing) {
        this.someThing = someThing;
    }

    /**
     * The constructor copies the elements of the given list, which must not be null because
     * ArrayList.addAll throws on null.
     */
    public BaseListViewAdapter(AbsListView listView, List<Data> mDatas,
                               OtherAdapterInterface<Data, T> callBack) {
        super();
        this.mListView = listView;
        this.callBack = callBack;
        if (listView != null) {
            listView.setRecyclerListener(this);
            listView.setOnItemClickListener(this);
        }

        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
    }

    public List<Data> getList() {
        return mDatas;
    }

    /**
     * Replaces the contents rather than the list reference, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void reLoadAdapter(List<Data> mDatas, boolean hasMore) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        setHasMore(hasMore);
        notifyDataSetChanged();
    }

    /**
     * This overload always resets hasMore to true.
     */
    public void reLoadAdapter(List<Data> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        setHasMore(true);
        notifyDataSetChanged();
    }

    private void setData(List<Data> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            // Example: 9 items with hasMore gives 10 rows, the last being the "more" row; 8 items
            // gives 8 rows and no "more" row.
            if (mDatas.size() >= 9 && hasMore) {
                return mDatas.size() + 1;
            } else {
                return mDatas.size();
            }

        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type by default, so this yields 2, matching MORE_VIEW_TYPE and
        // ITEM_VIEW_TYPE.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.size() < 9 || !hasMore) {
            return getItemViewTypeInner(position);
        }
        if (position == getCount() - 1) {
            return MORE_VIEW_TYPE;
        } else {
            return getItemViewTypeInner(position);
        }
    }

    public List<BaseHolder> getDisplayedHolders() {
        synchronized (mDisplayedHolders) {
            return new ArrayList<BaseHolder>(mDisplayedHolders);
        }
    }

    @Override
    public Data getItem(int position) {
        // The "more" row's position equals the data size, so it gets null here.
        if (mDatas != null && position < mDatas.size()) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        // ListView only offers a convertView of the same view type, so its tagged holder can be
        // reused as is.
        if (convertView != null && (convertView.getTag() instanceof BaseHolder)) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            if (getItemViewType(position) == MORE_VIEW_TYPE) {
                holder = getMoreHolder(position);
            } else {
                // 每条目的holder
                holder = getHolder(position);
            }
        }
        // Only item rows are bound; the "more" row keeps whatever its holder shows.
        if (getItemViewType(position) == ITEM_VIEW_TYPE) {
            holder.setSomething(someThing);
            holder.setPosition(position);
            holder.setData(mDatas.get(position));
        }
        mDisplayedHolders.add(holder);
        return holder.getRootView();
    }

    public int getItemViewTypeInner(int position) {
        return ITEM_VIEW_TYPE;
    }

    public BaseHolder<Data> getHolder(int position) {
        return callBack.getHolder(position);
    }

    /**
     * <p>
     * 更多条目的 holder
     *
     * @param position
     * @return
     */
    public BaseHolder getMoreHolder(int position) {
        return callBack.getOtherHolder(position);
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Called by the list when a row is recycled; removing its holder keeps the displayed list to
     * rows on screen.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if ((tag != null) && (tag instanceof BaseHolder)) {
                BaseHolder<Data> currentHolder = (BaseHolder<Data>) tag;
                synchronized (mDisplayedHolders) {
                    mDisplayedHolders.remove(currentHolder);
                }
            }
        }
    }

    public List<Data> getData() {
        return mDatas;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                             long id) {
        SlDataAutoTrackHelper.trackListView(parent, view, position);
        // ListView positions count header rows, so subtracting them gives the data index.
        int itemPosition = position - getHeaderViewCount();
        // Example: 1 header and 10 items, a click at position 11 gives 10, equal to the size, so
        // the "more" row click is ignored.
        if (itemPosition != mDatas.size()) {
            onItemClickInner(parent, view, itemPosition, id, mDatas);
        }

    }

    /**
     * 处理内部的点击事件
     *
     * @param data
     */
    public void onItemClickInner(AdapterView<?> parent, View view, int position,
                                 long id, List<Data> data) {
        callBack.onItemClick(parent, view, position, id, mDatas);
    }

    /**
     * Only ListView has header views; a GridView or no list counts as 0.
     */
    public int getHeaderViewCount() {
        if (mListView != null && mListView instanceof ListView) {
            return ((ListView) mListView).getHeaderViewsCount();

        } else {
            return 0;
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
