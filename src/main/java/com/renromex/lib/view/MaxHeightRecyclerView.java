/*
 * Caps a RecyclerView's height the same way the scroll view above does, and adds a self-reposting
 * task that scrolls the list a couple of pixels at a time. It also adds an optional touch mode for
 * a list nested inside a scrolling parent. In that mode, dispatchTouchEvent stops the parent from
 * intercepting on down and pauses auto-scroll. It judges the first move once per gesture, via
 * isIntercept, and hands the gesture to the parent when the list is empty or the drag runs past
 * its top or bottom edge. Up or cancel resumes auto-scroll and lets the parent intercept again.
 * mLastY, isDo and the two direction flags carry this state between events.
 */
package com.renromex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renromex.lib.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;
    /**
     * Y of the down event or of the judged move, compared with the current Y to tell drag
     * direction.
     */
    private float mLastY = 0;
    /**
     * Set by isIntercept: dragging down while the list cannot scroll further up, or the list is
     * empty.
     */
    private boolean isTopToBottom = false;
    /**
     * Set by isIntercept: dragging up while the list cannot scroll further down, or the list is
     * empty.
     */
    private boolean isBottomToTop = false;
    /**
     * True once the first move of a gesture has been judged; later moves skip the decision until
     * down, up or cancel clear it.
     */
    private boolean isDo = false;
    private int firstVisibleItemPosition;
    private int lastVisibleItemPosition;
    //是否是滚动的recycler,false代表scrollview滚动，true代表recycler滚动
    private boolean isInsertRecycle = false;
    //是否是滚动的recycler时，代表两个都区域不滚动,false代表scrollview滚动，true代表recycler滚动
    private boolean isInsertRecycleStopAll = false;

    private static final long TIME_AUTO_POLL = 30; // 自动滚动的时间间隔
    private AutoPollTask autoPollTask; // 轮询任务
    public boolean running; // 轮询是否在进行中
    private boolean canRun; // 是否可以进行轮询(在轮询进行中的情况下)

    // 开启轮询
    public void start() {
        // Repeated calls return here, so only one chain of posted tasks runs.
        if (running) {
            return;
        }
        if (autoPollTask == null) {
            // Created once and reused; each run reposts this same instance.
            autoPollTask = new AutoPollTask(this);
        }
        // 开始轮询
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * Pausing only skips the scroll step; the reposting chain keeps going while running is true.
     */
    public void setCanRun(boolean canRun) {
        this.canRun = canRun;
    }

    /**
     * Inverted flag, false by default, so touch scrolling starts enabled.
     */
    private boolean disEnableScroll;

    public void setEnableScroll(boolean b) {
        this.disEnableScroll = !b;
    }



    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches go unconsumed, so the list is not dragged, though dispatchTouchEvent still runs
        // first.
        if (disEnableScroll) {//禁用滚动时不处理触摸事件
            return false;
        }
        return super.onTouchEvent(e);
    }

    static class AutoPollTask implements Runnable{
        /**
         * Held weakly, so a pending post does not keep the view reachable; once it is collected,
         * get() returns null and the chain ends.
         */
        private final WeakReference<MaxHeightRecyclerView> mReference;

        private AutoPollTask(MaxHeightRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            MaxHeightRecyclerView recyclerView = mReference.get();
            if (recyclerView != null && recyclerView.running) {
                if (recyclerView.canRun) {
                    // Two pixels per axis every 30 ms, about 66 px per second. RecyclerView only
                    // scrolls the axes its layout manager supports.
                    recyclerView.scrollBy(2, 2);
                }
                // 继续滚动
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Same lookup and fallback as the scroll view: absent or negative special values leave the
        // cap off.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if (mMaxHeight > 0) {
            // Incoming spec is replaced; a list of 40 rows capped at 600 px measures at most 600
            // and scrolls within it.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        } else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    //动态设置最大高度
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }
    public boolean isInsertRecycle() {
        return isInsertRecycle;
    }

    public void setInsertRecycle(boolean insertRecycle) {
        isInsertRecycle = insertRecycle;
    }

    public boolean isInsertRecycleStopAll() {
        return isInsertRecycleStopAll;
    }

    /**
     * When true, reaching an edge still keeps the parent from intercepting, so neither area takes
     * over the drag.
     */
    public void setInsertRecycleStopAll(boolean insertRecycleStopAll) {
        isInsertRecycleStopAll = insertRecycleStopAll;
    }

    /**
     * True when extent plus offset reaches the range, e.g. extent 400 + offset 600 >= range 1000.
     * Any non-linear or missing layout manager gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL) {
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
                    return true;
            } else if (recyclerView.computeHorizontalScrollExtent() + recyclerView.computeHorizontalScrollOffset() >= recyclerView.computeHorizontalScrollRange())
                return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without the nested mode, events pass straight through.
        if (!isInsertRecycle) {//不是里面列表滚动
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件需要请求父类不进行拦截,方便后面判断是否是向上滑动还是向下滑动
                canRun = false;
                isDo = false;
                mLastY = ev.getY();
                // Keeps the parent from stealing the gesture before the first move shows its
                // direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                final float y = ev.getY();
                // The decision happens on the first move only, so a gesture belongs to one side
                // throughout.
                if (!isDo) {
                    //到达顶部或者底部时,让父类拦截移动事件进行刷新上拉加载
                    isIntercept(y);
                    if (isBottomToTop || isTopToBottom) {//如果是拦截
                        if (!isInsertRecycleStopAll) {
                            // Parent may now intercept, e.g. to refresh or load more.
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        mLastY = y;//一定要赋值否者不响应上下拉动
                        isDo = true;
                        // This move is not passed to the list; later moves skip this block, since
                        // isDo is true.
                        return false;
                    }
                    // 没有拦截的情况,则交由子布局进行处理
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mLastY = y;
                    isDo = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel both resume auto-scroll and give interception back to the parent.
                canRun = true;
                isDo = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                canRun = true;
                isDo = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void isIntercept(float y) {
        // Flags are recomputed from scratch for every judged move.
        isBottomToTop = isTopToBottom = false;
        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        //获取首尾可见的ItemPosition
        if (this.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // First position counts only a completely visible item, while the last counts a partly
            // visible one.
            firstVisibleItemPosition = linearManager.findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = linearManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            lastVisibleItemPosition = manager.findLastVisibleItemPosition();
            firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = manager.findLastVisibleItemPositions(null);
            // Only the first span's positions are compared.
            lastVisibleItemPosition = lastPositions[0];
            int[] firstPositions = manager.findFirstVisibleItemPositions(null);
            firstVisibleItemPosition = firstPositions[0];
        }
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        RecyclerView.Adapter adapter = getAdapter();
        boolean canLoadMore = false;
        // An empty BaseQuickAdapter hands both directions to the parent, whatever the drag.
        if (adapter != null && (adapter instanceof BaseQuickAdapter)
                && (((BaseQuickAdapter) adapter).getData().size() ==0)) {
            //没有数据时,上下滑动都交给父类
            canLoadMore = true;
            isBottomToTop = isTopToBottom = canLoadMore;
            return;
        }

        // With no attached children, both flags stay false and the list keeps the gesture.
        if ((visibleItemCount > 0)) {
            if (lastVisibleItemPosition == (totalItemCount - 1)) {
                //最后一个条目可见的情况
                if (firstVisibleItemPosition == 0) {//内容少能完全显示
                    isBottomToTop = isTopToBottom = true;
                } else {//内容多,不能完全显示
                    isBottomToTop = isTopToBottom = false;
                }

                // The flags set just above are overwritten here, so scroll capability and
                // direction decide. E.g. mLastY 500, y 480, cannot scroll down: an upward drag
                // sets isBottomToTop.
                if ((!canScrollVertically(1))
                        && y < mLastY) {//上拉,传递给父类进行加载更多
                    isBottomToTop = true;
                } else {
                    isBottomToTop = isTopToBottom = false;
                    // Downward drag (y greater than mLastY) with nothing above: isTopToBottom.
                    if ((!canScrollVertically(-1)) && y > mLastY) {//下拉,传递给父类进行刷新
                        isTopToBottom = true;
                    }
                }
            } else if (firstVisibleItemPosition == 0) {
                //第一个条目完全显示的情况
                if ((!canScrollVertically(-1)) && y > mLastY) {//下拉,传递给父类进行刷新
                    // First item fully visible but not the last: only a downward drag at the top
                    // goes to the parent, unless the list also cannot scroll down and the drag is
                    // upward.
                    isTopToBottom = true;
                } else {
                    isBottomToTop = isTopToBottom = false;
                    if ((!canScrollVertically(1)) && y < mLastY) {//上拉,传递给父类进行加载更多
                        isBottomToTop = true;
                    }
                }
            }
        }
    }

}
