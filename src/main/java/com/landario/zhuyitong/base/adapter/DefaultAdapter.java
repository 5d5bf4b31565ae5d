/*
 * A generic adapter for an AbsListView that binds each Data item to a holder supplied by a
 * DefaultAdapterInterface callback and may append one extra "more" row driven by a shared
 * MoreHolder. The constructor registers the adapter as the view's recycler, click and scroll
 * listener, so those events all come back here. Scrolling records the visible range, loads images
 * when the list goes idle, and calls MoreHolder.rView once the last row becomes visible. loadMore
 * then appends the next page and sets the holder's state code. mDatas, mMoreHolder, hasMore and
 * mDisplayedHolders are the state these paths share.
 */
package com.landario.zhuyitong.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.base.holder.MoreHolder;
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface;
import com.landario.zhuyitong.base.newinterface.MeasureStateInface;
import com.landario.zhuyitong.base.newinterface.On2ScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAdapter<Data> extends BaseAdapter implements AbsListView.RecyclerListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * View type of the trailing "more" row. getItemViewType returns it only for the last position,
     * and only when getCount added that extra row.
     */
    public static final int MORE_VIEW_TYPE = 0;
    public static final int ITEM_VIEW_TYPE = 1;
    public static final int ITEM_VIEW_TYPE2 = 2;
    /**
     * getList and getData hand out this list itself, not a copy, so callers that change it must
     * call notifyDataSetChanged.
     */
    private List<Data> mDatas = new ArrayList<Data>();
    protected AbsListView mListView;
    private MoreHolder mMoreHolder;
    private boolean hasMore = true;
    /**
     * Set and cleared inside loadMore on the calling thread, so it only blocks a loadMore that
     * re-enters while the first call is still running.
     */
    private volatile boolean mIsLoading;
    /**
     * getView calls setVisibleImage only while this is true. onScrollStateChanged sets it false,
     * after which images are loaded through pageImgLoad when scrolling goes idle.
     */
    private boolean isShow = true;// 是否显示图片
    /**
     * getView adds each holder it binds here, and onMovedToScrapHeap removes holders whose views
     * are recycled.
     */
    private ArrayList<BaseHolder<Data>> mDisplayedHolders;
    private DefaultAdapterInterface<Data> callBack;
    private String tag;
    private Object someThing;
    private boolean isOnePage;
    private On2ScrollListener l;
    /**
     * Visible range recorded by onScroll as [start, end), read by pageImgLoad when scrolling
     * stops.
     */
    private int _start_index;
    private int _end_index;
    /**
     * When true and the list is non-empty (and isNoScrollow is false), a more row is shown
     * whatever the item count.
     */
    private boolean sizeLittle;
    private boolean isNoScrollow;
    private String getOrPost;
    private boolean isGridView;

    public On2ScrollListener getL() {
        return l;
    }

    public void setL(On2ScrollListener l) {
        this.l = l;
    }

    public boolean isOnePage() {
        return isOnePage;
    }

    public void setOnePage(boolean isOnePage) {
        this.isOnePage = isOnePage;
    }

    public void setSomeThing(Object someThing) {
        this.someThing = someThing;
    }

    public List<Data> getList() {
        return mDatas;
    }

    /**
     * Copies datas into the adapter's own list, so later changes to the caller's list are not
     * seen. A null list leaves the adapter empty.
     */
    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack) {
        mDisplayedHolders = new ArrayList<BaseHolder<Data>>();
        this.mListView = mListView;
        this.callBack = callBack;
        if (mListView != null) {
            mListView.setRecyclerListener(this);
            mListView.setOnItemClickListener(this);
            mListView.setOnScrollListener(this);
        }
        this.mDatas.clear();
        if (datas != null)
            this.mDatas.addAll(datas);
    }

    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack, boolean sizeLittle) {
        this(mListView, datas, callBack);
        this.sizeLittle = sizeLittle;
    }

    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack, On2ScrollListener l) {
        this(mListView, datas, callBack);
        this.l = l;
    }

    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack, On2ScrollListener l,
                          boolean isOnePage, boolean isNoScrollow) {
        this(mListView, datas, callBack, l, isOnePage);
        this.isNoScrollow = isNoScrollow;
    }

    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack, On2ScrollListener l, boolean isOnePage) {
        this(mListView, datas, callBack, l);
        this.isOnePage = isOnePage;
    }

    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack, On2ScrollListener l, boolean isOnePage,
                          boolean sizeLittle, boolean isNoScrollow) {
        this(mListView, datas, callBack, l);
        this.isOnePage = isOnePage;
        this.sizeLittle = sizeLittle;
        this.isNoScrollow = isNoScrollow;
    }

    public DefaultAdapter(AbsListView mListView, List<Data> datas,
                          DefaultAdapterInterface<Data> callBack, On2ScrollListener l, boolean isOnePage,
                          boolean sizeLittle, boolean isNoScrollow, boolean isGridView) {
        this(mListView, datas, callBack, l);
        this.isOnePage = isOnePage;
        this.sizeLittle = sizeLittle;
        this.isNoScrollow = isNoScrollow;
        this.isGridView = isGridView;
        // A one-page grid has no more row in getCount, so the MoreHolder is created here;
        // otherwise the grid branch in onScroll, which needs a non-null mMoreHolder, would never
        // fire.
        if (isGridView && isOnePage) {
            getMoreHolder();
        }
    }

    /**
     * 重新设置数据
     *
     * @param cloneList
     */
    public void reLoadAdapter(List<Data> cloneList) {
        // Replaces the contents in place and calls setHasMore(true), which also puts an existing
        // MoreHolder back to state 0.
        this.mDatas.clear();
        if (cloneList != null)
            this.mDatas.addAll(cloneList);
        setHasMore(true);
        notifyDataSetChanged();
    }

    private void setData(List<Data> datas) {
        this.mDatas = datas;
    }

    /**
     * 不是最后一页正常返回需要的条目数 如果是最后一页但条目数不满页返回显示的条目数 如果是最后一页但条目数大于页返回显示的条目数+1条目 页默认是 9 个
     */
    @Override
    public int getCount() {
        // Must agree with getItemViewType. With 9 items and isOnePage false this returns 10, the
        // last being the more row; with 8 items it returns 8. With sizeLittle set, 3 items and
        // isNoScrollow false, it returns 4.
        if (mDatas != null) {
            if (sizeLittle && mDatas.size() != 0 && !isNoScrollow) {// 少的时候x没有更多
                return mDatas.size() + 1;
            } else
                return ((mDatas.size() >= 9 && !isOnePage)) ? mDatas.size() + 1
                        : mDatas.size();
        }
        return 0;
    }

    /**
     * 多返回一个类型 加载更多类型
     */
    @Override
    public int getViewTypeCount() {
        // BaseAdapter reports one type, so this returns 2. A subclass whose getItemViewTypeInner
        // returns ITEM_VIEW_TYPE2 has to raise this count too, because Android needs every type to
        // be below it.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same two conditions as getCount, so the more type is given to the extra last
        // row and never to a data row.
        if (sizeLittle && mDatas.size() != 0 && !isNoScrollow) {// 少的时候x没有更多
            if (position == getCount() - 1) {
                return MORE_VIEW_TYPE;
            } else {
                return getItemViewTypeInner(position);
            }
        } else if (((mDatas.size() >= 9) && !isOnePage)) {
            if (position == getCount() - 1) {
                return MORE_VIEW_TYPE;
            } else {
                return getItemViewTypeInner(position);
            }
        } else {
            return getItemViewTypeInner(position);
        }
    }

    /**
     * 返回条目类型该方法由子类来实现
     *
     * @param position
     * @return
     */

    public int getItemViewTypeInner(int position) {

        return ITEM_VIEW_TYPE;
    }

    /**
     * 返回缓存池中的对象
     *
     * @return
     */
    public List<BaseHolder> getDisplayedHolders() {
        // Returns a copy taken under the lock, so a caller can iterate it while recycling removes
        // holders from the live list.
        synchronized (mDisplayedHolders) {
            return new ArrayList<BaseHolder>(mDisplayedHolders);
        }
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public Data getItem(int position) {
        // Positions at or past the data size, such as the more row, give null.
        if (mDatas != null && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        // During a measure-only pass, a recycled view is returned unbound, so no new holder or
        // view is made.
        if (viewgroup instanceof MeasureStateInface) {
            MeasureStateInface vgv = (MeasureStateInface) viewgroup;
            if (vgv.isOnMeasure()) {// 如果是预测量状态（视图被录入内存并未展示给用户）时不创建新的View
                if (view != null) {
                    return view;
                }
            }
        }

        BaseHolder holder;
        // A recycled view keeps its holder in its tag. Only views without one need a new holder
        // from the callback or the shared MoreHolder.
        if (view != null && view.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) view.getTag();
        } else {
            if (getItemViewType(position) == MORE_VIEW_TYPE) {
                holder = getMoreHolder();
            } else {
                holder = getHolder(position);
            }
        }
        // The more row is not bound to data. Its look is set elsewhere through MoreHolder.setData
        // with 0, 1 or 2.
        if (getItemViewType(position) != MORE_VIEW_TYPE) {
            holder.setSomething(someThing);
            holder.setPosition(position);
            holder.setData(mDatas.get(position));
            if ((isShow)) {
                holder.setVisibleImage(position);
            }
        }
        mDisplayedHolders.add(holder);
        return holder.getRootView();
    }

    /**
     * 返回更布局对应的holder那么需要在次得到BaseHolder
     */
    public BaseHolder<Data> getHolder(int position) {
        return callBack.getHolder(position);
    }

    public void setMoreHolder(MoreHolder mMoreHolder) {
        this.mMoreHolder = mMoreHolder;
    }

    public BaseHolder getMoreHolder() {
        // Created once, using the hasMore value at that moment, and then reused for every more
        // row.
        if (mMoreHolder == null)
            mMoreHolder = new MoreHolder(this, hasMore());

        return mMoreHolder;
    }

    /**
     * 由子类布局加载网络更多的参数
     *
     * @return
     */
    public RequestParams getParams() {
        return callBack.getMoreParams();
    }
    /**
     * 如果是get地址返回需要重写返回get拼接参数的地址
     *
     * @return
     */
    public String getMoreUrl() {

        // With fewer than 5 items and neither sizeLittle nor isNoScrollow set, the holder is put
        // into state 1 and null is returned instead of the callback's URL. For example, 3 items
        // gives null.
        if ((mDatas.size() < 5) && (!sizeLittle && !isNoScrollow)){
            mMoreHolder.setData(1);
            return null;
        }

        return callBack.getMoreUrl();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only true resets the holder to state 0. Setting false leaves the holder's current state
        // as it is.
        if (hasMore && mMoreHolder != null) { // 复位
            mMoreHolder.setData(0);
        }
    }

    /**
     * 当条目进入废弃池时调用
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        if (view != null) {
            Object holder = view.getTag();
            if (holder instanceof BaseHolder) {
                BaseHolder mHolder = (BaseHolder) holder;
                synchronized (mDisplayedHolders) {
                    mDisplayedHolders.remove(mHolder);
                }
            }
        }
    }

    /**
     * 获得数据
     *
     * @return
     */
    public List<Data> getData() {
        return mDatas;
    }

    /**
     * 加载更多数据
     */
    public void loadMore(List<Data> nextList) {

        // State codes: a null page gives 2. A page under 9 items in normal paging (no sizeLittle,
        // isOnePage or isNoScrollow) gives 1. An empty page in sizeLittle mode gives 1. Anything
        // else gives 0. For example, a 5-item page with all flags false gives 1.
        if (!mIsLoading) {// 为true时屏蔽加载
            mIsLoading = true;
            if (nextList == null) {
                mMoreHolder.setData(2);
            } else if ((nextList.size() < 9)
                    && (!sizeLittle && !isOnePage && !isNoScrollow)) {
                mMoreHolder.setData(1);
            } else if (nextList.size() == 0 && (sizeLittle && !isNoScrollow)) {// 少的时候没有更多了
                mMoreHolder.setData(1);
            } else {
                mMoreHolder.setData(0);
            }

            if (nextList != null) {

                // setData is used only when there is no list yet, and it then keeps nextList
                // itself rather than a copy.
                if (getData() != null)
                    getData().addAll(nextList);
                else
                    setData(nextList);
            }
            notifyDataSetChanged(); // 刷新界面
            mIsLoading = false;// 设置加载完成
        }
    }

    /**
     * 当ListView状态改变时调用
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        isShow = false;
        // 如果当前状态为静止状态
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Images for the last range onScroll recorded are loaded only when the list stops.
            pageImgLoad(_start_index, _end_index);
        }

        if (l != null)
            l.onScrollStateChanged2(view, scrollState);
    }

    private void pageImgLoad(int _start_index2, int _end_index2) {
        // Positions outside the visible window are skipped, because only visible rows have child
        // views. The child index is position minus the first visible position; for example, first
        // visible 4 and position 6 give child 2.
        int headerID = mListView.getFirstVisiblePosition();
        int footerID = mListView.getLastVisiblePosition();
        for (int position = _start_index2; position < _end_index2; position++) {
            if (position < headerID || position > footerID)
                continue;

            View visibleView = mListView.getChildAt(position - headerID);
            if (visibleView.getTag() instanceof BaseHolder) {
                BaseHolder holder = (BaseHolder) visibleView.getTag();
                if (holder != null) {
                    holder.setVisibleImage(position);
                }
            }
        }

    }

    /**
     * 当ListView滚动时调用
     *
     * @param firstVisibleItem 当前能看见的第一个列表项ID（从0开始）
     * @param visibleItemCount 当前能看见的列表项个数（小半个也算）
     * @param totalItemCount   列表项共数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        _start_index = firstVisibleItem;
        _end_index = firstVisibleItem + visibleItemCount;
        // For example, first 5, visible 4 and total 9 give an end of 9, which is clamped to 9.
        if (_end_index >= totalItemCount) {
            _end_index = totalItemCount;
        }
        // In paged mode, reaching the last row (the more row) while the holder is not loading asks
        // it to show its loading layout.
        if (mMoreHolder != null && mListView != null && mDatas.size() > 0 // 如果更多布局显示，且屏幕上的能看到的ListView显示条目正好等于拥有的条目数
                && (mListView.getLastVisiblePosition() == (totalItemCount - 1))
                && !isOnePage && (!isNoScrollow && !mMoreHolder.LOADING)) {
            mMoreHolder.rView();// 将在getView中执行显示加载更多布局的代码
        }
        // Same trigger for a one-page grid, whose holder the grid constructor created.
        if (mMoreHolder != null && mListView != null && mDatas.size() > 0
                && isOnePage && mListView.getLastVisiblePosition() == (totalItemCount - 1) && isGridView
                && !isNoScrollow && !mMoreHolder.LOADING) {
            mMoreHolder.rView();
        }

        if (l != null)
            l.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onScrillowViewScroll2(ScrollView v) {
        // Fires when the scroll position is within 200 px of the bottom of the ScrollView's first
        // child. For example, a child of 2000, a view of 800 and scrollY 1000 give 1200 <= 1200,
        // so it loads.
        if (v.getChildAt(0).getHeight() - v.getHeight() <= (v.getScrollY() + 200)) {
            loadNext();
        }
    }

    public void loadNext() {
        // Creates the holder if needed. Unlike onScroll, this path does not check isOnePage or
        // isNoScrollow.
        mMoreHolder = (MoreHolder) getMoreHolder();
        if (mMoreHolder != null && mListView != null && mDatas.size() > 0
                && !mMoreHolder.LOADING) {// 为true时屏蔽加载更多
            mMoreHolder.rView();// 将在getView中执行显示加载更多布局的代码
        }
    }

    /**
     * 加载更多时返回网络数据集合 交由子类完成
     *
     * @param object
     * @return
     * @throws JSONException
     */
    public List<Data> onLoadMore(JSONObject object) throws JSONException {
        // Without a callback the next page is null, which loadMore shows as state 2.
        if (callBack != null) {
            return callBack.onLoadMore(object);
        }
        return null;
    }

    /**
     * ItemClick监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SlDataAutoTrackHelper.trackListView(parent,view,position);
        // Header rows shift positions, so subtracting them gives an index into mDatas. With one
        // header, a tap at 5 gives index 4. An index equal to the data size is the more row and is
        // ignored.
        position = position - getHeaderViewCount();// 0开始 --- 1
        if (position != mDatas.size()) { // 移除更多布局的index
            onItemClickInner(parent, view, position, id, mDatas);
        }
    }

    public void onItemClickInner(AdapterView<?> parent, View view,
                                 int position, long id, List<Data> data) {
        // The parent is disabled for 1000 ms so repeated taps do not call the callback twice. The
        // callback is given the adapter's own list.
        parent.setEnabled(false);
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.setEnabled(true);
            }
        }, 1000);
        callBack.onItemClick(parent, view, position, id, mDatas);
    }

    public int getHeaderViewCount() {
        // Only a ListView can have header views; a grid or any other AbsListView counts 0.
        if (mListView != null && mListView instanceof ListView) {
            return ((ListView) mListView).getHeaderViewsCount();
        }
        return 0;
    }

    public void setMovePage() {
        callBack.movePage();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void notifyDataSetChanged(int position) {
        // Rebinds one row in place by passing its current child view to getView. Rows outside the
        // visible window are left alone, and the view getView returns is not used.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();

        if (position >= firstVisiblePosition
                && position <= lastVisiblePosition) {
            View convertView = mListView.getChildAt(position
                    - firstVisiblePosition);
            getView(position, convertView, mListView);
        }
    }

    public void setGetOrPost(String getOrPost) {
        this.getOrPost = getOrPost;
    }

    public String getGetOrPost() {
        return getOrPost;
    }

}
