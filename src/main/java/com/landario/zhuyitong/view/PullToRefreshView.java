/*
 * Pull-to-refresh container that stacks a header, and optionally a search bar, hidden above one
 * scrollable content child, with a footer below it. Every drag only changes the header's top
 * margin, which slides everything after it. onInterceptTouchEvent asks isRefreshViewScroll whether
 * the content sits at its top or bottom; that call also sets mPullState. Once the gesture is
 * intercepted, onTouchEvent moves the margin by 0.4 of each finger step and updates the header or
 * footer state. On release the view either snaps back or enters REFRESHING and calls the matching
 * listener, and the caller must then call onHeaderRefreshComplete or onFooterRefreshComplete
 * before new pulls are accepted. The header and search bar are built in the constructor, but the
 * footer and content lookup happen only in onFinishInflate, which runs when the view is inflated
 * from XML.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper;
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface;
import com.landario.zhuyitong.kdf.WZBSearchActivity;
import com.landario.zhuyitong.luntan.LiveSearchActivity;
import com.landario.zhuyitong.luntan.LuntanSearchActivity;
import com.landario.zhuyitong.util.LogUtils;
import com.landario.zhuyitong.util.UIUtils;

public class PullToRefreshView extends LinearLayout {

    /**
     * Whether pull-up (footer) and pull-down (header) gestures act; hasFoot as read in
     * onFinishInflate also decides whether a footer view is built at all.
     */
    private boolean hasFoot = true;
    private boolean hasHead = true;

    private final static String TAG = "PullToRefreshView";

    /**
     * Values of tag: TAG_LIVE and TAG_WZB replace the search bar hint, TAG_LUNTAN keeps the
     * layout's own hint, and any other value (including the default 0) makes a click on the bar do
     * nothing.
     */
    private final static int TAG_LUNTAN = 1;
    private final static int TAG_LIVE = 2;
    private final static int TAG_WZB = 3;

    public boolean isHasFoot() {
        return hasFoot;
    }

    public boolean isHasHead() {
        return hasHead;
    }

    // refresh states 标签状态
    private static final int PULL_DOWN_STATE = 1; //下拉状态
    /**
     * 0 and 1 are only used for mPullState; 2 to 5 are values of mHeaderState and mFooterState,
     * which both start at 0 and so match none of them until the first drag.
     */
    private static final int PULL_UP_STATE = 0;  //上拉状态
    private static final int PULL_TO_REFRESH = 2; //下拉准备刷新
    private static final int RELEASE_TO_REFRESH = 3; //释放准备刷新
    private static final int REFRESHING = 4; // 正在刷新
    /**
     * Marks a header margin at which less than half of the search bar is exposed; on release it
     * makes the search bar hide along with the header.
     */
    private static final int SEARCH_OUT = 5; //搜索栏完全隐藏
    private boolean isMoreChange = false;//是加载更多产生的变化

    private boolean isHomeBottom = false;//商城的FOOT进入首页
    /**
     * Read only in the ScrollView, NestedScrollView and CoordinatorLayout branches of
     * isRefreshViewScroll, where false stops a downward drag at scroll position 0 from being taken
     * over.
     */
    private boolean isIntercept = true;//是否拦截上拉事件标志

    // pull state,pull up or pull down;PULL_UP_STATE or PULL_DOWN_STATE
    private int mPullState;//标记当前是上拉还是下拉方式

    private String mLastUpdateTime;
    /**
     * When true, setHeadViewTextGone keeps the state text and arrow INVISIBLE on every state
     * change, and headerRefreshing does not show the progress bar.
     */
    private boolean headerTextIsGone;//是否隐藏头部状态文本
    /**
     * Footer counterpart; the footer progress bar is still shown while refreshing whatever this
     * flag says.
     */
    private boolean footerTextIsGone;//是否隐藏底部状态文本

    // last y
    private int mLastMotionY_down;
    /**
     * Raw x at ACTION_DOWN; it is compared only with the current x, to leave mostly horizontal
     * drags to the children.
     */
    private int mLastMotionX_down;
    /**
     * Reset to 0 on ACTION_DOWN and set to the first y at which isRefreshViewScroll accepts the
     * drag, so the header's first move is measured from there; onTouchEvent then advances it on
     * each move.
     */
    private int mLastMotionY_begain;
    // lock
    private boolean mLock;
    // header view
    private View mHeaderView;
    // footer view
    private View mFooterView;
    // search view
    private View mSearchView;
    //list or grid
    private AdapterView<?> mAdapterView;
    /**
     * Content children found by initContentAdapterView; isRefreshViewScroll checks each non-null
     * one in turn, so a later branch can overwrite flags set by an earlier one.
     */
    private ScrollView mScrollView;
    private NestedScrollView mNestedScrollView;
    private CoordinatorLayout mCoordinatorLayout;
    private RecyclerView mRecyclerView;

    /**
     * True means the search bar is not folded into the pull offsets: getSearchView then clears
     * hasSearch and counts its height as 0.
     */
    private boolean isShowSearch = false;

    // header view 高度
    private int mHeaderViewHeight;
    // footer view 高度
    private int mFooterViewHeight;
    // search view 高度
    private int mSearchViewHeight;
    // header view image
    private ImageView mHeaderImageView;
    private ImageView mFooterImageView;
    // header tip text
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    // header progress bar
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;
    /**
     * Image at the top of the header, sized from the foreground page's getPullImageHeight and
     * exposed by getImageBg.
     */
    private ImageView image_bg_refresh;
    // layout inflater
    private LayoutInflater mInflater;
    // header view current state
    private int mHeaderState;
    /**
     * Header and footer states; REFRESHING in either makes isRefreshViewScroll refuse every drag
     * until the matching complete method resets it.
     */
    private int mFooterState;

    // arrow image animation
    private RotateAnimation mFlipAnimation;
    /**
     * Both rotations keep their end angle (fillAfter), so the arrow stays flipped between moves;
     * the refresh methods clear the animation before hiding the arrow.
     */
    private RotateAnimation mReverseFlipAnimation;

    // header refresh listener
    private OnHeaderRefreshListener mOnHeaderRefreshListener;

    // footer refresh listener
    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * Header labels for RELEASE_TO_REFRESH and for PULL_TO_REFRESH/SEARCH_OUT; read from resources
     * at field initialisation and replaceable through the two setters below.
     */
    private String mHeaderText_ok = UIUtils.getString(R.string.pull_to_refresh_release_label);
    private String mHeaderText_pull = UIUtils.getString(R.string.pull_to_refresh_pull_label);
    private boolean hasSearch = false;//是否显示搜索框
    private int tag = 0;


    public View getmSearchView() {
        return mSearchView;
    }

    /**
     * Can only add a search bar: with hasSearch true it rebuilds the header and search views for
     * the new tag, while false leaves any existing bar in place (hideSearch removes it).
     */
    public void setSearchTag(int tag, boolean hasSearch) {

        this.tag = tag;
        this.hasSearch = hasSearch;
        if (hasSearch) {
            addHeaderView();
        }
    }

    public boolean isShowSearch() {
        return isShowSearch;
    }

    /**
     * Only stores the flag; it takes effect the next time getSearchView runs.
     */
    public void setShowSearch(boolean showSearch) {
        isShowSearch = showSearch;
    }

    /**
     * After this, every offset that adds mSearchViewHeight uses 0 and the header shrinks to its
     * own height. Example: H=100, S=60, margin -160 becomes max(-160, -100) = -100 (header just
     * hidden), while a margin of -40 is kept.
     */
    public void hideSearch() {
        hasSearch = false;
        isShowSearch = false;
        mSearchViewHeight = 0;
        if (mSearchView != null) {
            removeView(mSearchView);
            mSearchView = null;
        }
        if (mHeaderView != null && mHeaderView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
            params.height = mHeaderViewHeight;
            params.topMargin = Math.max(params.topMargin, -mHeaderViewHeight);
            mHeaderView.setLayoutParams(params);
        }
    }

    /**
     * Reads the Refresh styleable by index (0 hasSearch, 1 isShowSearch, 2 tag) before init, so
     * addHeaderView already sees these values; the array is recycled right after.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Refresh);
        hasSearch = array.getBoolean(0, false);
        tag = array.getInt(2, 0);
        isShowSearch = array.getBoolean(1, false);
        array.recycle();
        init();
    }

    /**
     * No attributes are read, so no search bar is built; the inflater is what calls
     * onFinishInflate, so an instance made in code never gets a footer or content lookup.
     */
    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public void setmHeaderText_ok(String mHeaderText_ok) {
        this.mHeaderText_ok = mHeaderText_ok;
    }

    public void setmHeaderText_pull(String mHeaderText_pull) {
        this.mHeaderText_pull = mHeaderText_pull;
    }

    /**
     * Makes footerPrepareToRefresh show the two fixed texts instead of the string resources; the
     * refreshing label is unaffected.
     */
    public void setHomeBottom(boolean isHomeBottom) {
        this.isHomeBottom = isHomeBottom;
    }

    public void setMoreChange(boolean moreChange) {
        isMoreChange = moreChange;
    }

    /**
     * Turning the footer on only changes visibility and needs the footer views built in
     * onFinishInflate; turning it off uses GONE, so the footer takes no space.
     */
    public void setHasFoot(boolean hasFoot) {
        this.hasFoot = hasFoot;
        if (hasFoot) {
            mFooterImageView.setVisibility(View.VISIBLE);
            mFooterTextView.setVisibility(View.VISIBLE);
            mFooterView.setVisibility(View.VISIBLE);
        } else {
            if (mFooterView != null) {
                mFooterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the header keeps its measured height and all pull offsets stay the
     * same.
     */
    public void setHasHead(boolean hasHead) {
        this.hasHead = hasHead;
        if (hasHead) {
            mHeaderImageView.setVisibility(View.VISIBLE);
            mHeaderTextView.setVisibility(View.VISIBLE);
        } else {
            mHeaderImageView.setVisibility(View.INVISIBLE);
            mHeaderTextView.setVisibility(View.INVISIBLE);
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The flip turns the arrow about its centre from 0 to -180 degrees, and the reverse from -180
     * to -360, which ends at the same angle as 0; both run for 250 ms at constant speed.
     */
    private void init() {
        // arrow flip animation
        mFlipAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(250);
        mFlipAnimation.setFillAfter(true);
        // arrow reverse flip animation
        mReverseFlipAnimation = new RotateAnimation(-180, -360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(250);
        mReverseFlipAnimation.setFillAfter(true);
        // layout inflater
        mInflater = LayoutInflater.from(getContext());
        //增加header
        addHeaderView();
    }

    // add header view (and search view if needed)
    private void addHeaderView() {
        // Runs first so that mSearchViewHeight is known before the header height and margin are
        // computed below.
        if (hasSearch) {
            getSearchView();
        }
        // header view
        if (mHeaderView == null) {
            mHeaderView = mInflater.inflate(R.layout.refresh_header, this,
                    false);
        }
        image_bg_refresh = mHeaderView.findViewById(R.id.image_bg_refresh);
        headBgView = mHeaderView.findViewById(R.id.pull_to_refresh_header);
        // 没有前台 activity 时，头部既不量尺寸也不加入，它的图片、文字和进度引用都为 null。
        // 旧页面（Java 的 BaseActivity）没有实现 BaseNeedInterface，头部高度取默认的 0。
        Object foreground = AppInstance.getForegroundActivity();
        if (foreground == null) return;// 没有前台页面时不继续
        int pullImageHeight = foreground instanceof BaseNeedInterface ? ((BaseNeedInterface) foreground).getPullImageHeight() : 0;
        ImageView imageView = image_bg_refresh;
        // Set before measureView so that the measured header height includes this image.
        imageView.getLayoutParams().height = pullImageHeight;
        mHeaderImageView = mHeaderView
                .findViewById(R.id.iv_refresh_listview_arrow);

        mHeaderTextView = mHeaderView
                .findViewById(R.id.tv_refresh_listview_state);

        mHeaderProgressBar = mHeaderView
                .findViewById(R.id.pb_refresh_listview);

        measureView(mHeaderView);

        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        // The header gets a height and a negative top margin both equal to H+S, so it starts
        // entirely above the content. Example: H=100, S=60 gives height 160 and margin -160.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, mHeaderViewHeight + mSearchViewHeight);
        params.topMargin = -(mHeaderViewHeight + mSearchViewHeight);
        // header layout
        PullToRefreshView.this.removeView(mHeaderView);
        PullToRefreshView.this.addView(mHeaderView, 0, params);
        //searchView layout
        if (hasSearch) {
            addSearchView();
        }
    }

    /**
     * Header background, restyled by setHeadBgColorAndTextColor.
     */
    private View headBgView;

    /**
     * Tints the header text and arrow, but skips them if the header views were never looked up
     * because no foreground page existed when addHeaderView ran.
     */
    public void setHeadBgColorAndTextColor(Drawable drawable, int color) {
        if (headBgView != null) {
            headBgView.setBackground(drawable);
        }
        if (mHeaderTextView != null) {
            mHeaderTextView.setTextColor(color);
            mHeaderImageView.setColorFilter(color);
        }

    }

    /**
     * Builds a fresh search bar on each call, replacing any old one, and stores its measured
     * height in mSearchViewHeight.
     */
    private void getSearchView() {
        if (mSearchView != null) {
            removeView(mSearchView);
        }
        mSearchView = UIUtils.inflate(R.layout.search, null);
        switch (tag) {
            case TAG_LIVE:
                ((TextView) mSearchView.findViewById(R.id.txt)).setText("搜索直播");

                break;
            case TAG_WZB:
                ((TextView) mSearchView.findViewById(R.id.txt)).setText("搜索猪病");
                break;
        }
        mSearchView.findViewById(R.id.search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics helper, then opens the search screen for the
                // current tag; tag is read when the click happens.
                SlDataAutoTrackHelper.trackViewOnClick(v);
                switch (tag) {
                    case TAG_LUNTAN:
                        LuntanSearchActivity.Companion.goHere(null);
                        break;
                    case TAG_LIVE:
                        ZYTTongJiHelper.Companion.getDefault().trackKw("搜索直播", "搜索直播", 1, null, null, null);
                        UIUtils.startActivity(LiveSearchActivity.class);
                        break;
                    case TAG_WZB:
                        WZBSearchActivity.Companion.goHere(null, null);
                        break;
                }
            }
        });
        // With isShowSearch the bar adds nothing to the offsets: hasSearch is cleared, so
        // addHeaderView skips addSearchView, and the bar stays reachable through getmSearchView.
        if (isShowSearch) {
            hasSearch = false;
            mSearchViewHeight = 0;
        } else {
            measureView(mSearchView);
            mSearchViewHeight = mSearchView.getMeasuredHeight();
        }
    }

    /**
     * With a top margin of -S, the bar overlaps the lower S pixels of the header just above the
     * content, and it moves whenever the header margin changes.
     */
    private void addSearchView() {
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, mSearchViewHeight);
        params.topMargin = -mSearchViewHeight;
        PullToRefreshView.this.removeView(mSearchView);
        PullToRefreshView.this.addView(mSearchView, 1, params);
    }

    // add footer view
    private void addFooterView() {
        // Appended after all other children with height F and no margin, so it sits below the
        // content and only comes into view when the header margin drops below -(H+S).
        mFooterView = mInflater.inflate(R.layout.refresh_footer, this, false);
        mFooterImageView = mFooterView.findViewById(R.id.pull_to_load_image);
        mFooterTextView = (TextView) mFooterView
                .findViewById(R.id.pull_to_load_text);
        mFooterProgressBar = mFooterView
                .findViewById(R.id.pull_to_load_progress);

        measureView(mFooterView);

        mFooterViewHeight = mFooterView.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, mFooterViewHeight);
        PullToRefreshView.this.addView(mFooterView, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // footer view 在此添加,保证是最后一个添加到linearlayout的最下端
        if (hasFoot)
            addFooterView();

        // Must run after the footer is added, because the lookup below treats the last child as
        // the footer.
        initContentAdapterView();
    }

    /**
     * init AdapterView like ListView,GridView and so on;or ScrollView,and of
     * course ExpandableListView;
     */
    private void initContentAdapterView() {
        // The header added in init counts as a child. The last child is never examined, so when
        // hasFoot is false the last XML child is skipped.
        int count = getChildCount();
        if (count < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < count - 1; ++i) {
            final View view = getChildAt(i);
            // If several children match the same type, the last one wins.
            if (view instanceof AdapterView<?>) {
                mAdapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                mScrollView = (ScrollView) view;
            }
            if (view instanceof NestedScrollView) {
                mNestedScrollView = (NestedScrollView) view;
            }
            if (view instanceof CoordinatorLayout) {
                mCoordinatorLayout = (CoordinatorLayout) view;
            }
            if (view instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) view;
            }
        }
        // A layout with none of the supported content types fails as soon as it is inflated.
        if (mAdapterView == null && mScrollView == null &&
                mRecyclerView == null && mNestedScrollView == null && mCoordinatorLayout == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * calculate view dimension
     */
    private void measureView(View child) {
        // Measures a view before any layout pass. Missing params default to match-parent width and
        // wrap-content height; a positive layout height is used exactly (120 gives 120), otherwise
        // the height is unconstrained and getMeasuredHeight returns the natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used, so shifting this view under the finger by changing the
        // header margin does not change the deltas.
        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY_down = y;
                mLastMotionX_down = x;
                mLastMotionY_begain = 0;
                LogUtils.d(TAG, "ACTION_DOWN,onInterceptTouchEvent");
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY_down;
                int deltaX = x - mLastMotionX_down;
                // A mostly horizontal move is left to the children; for example dx 30 and dy 10 is
                // not intercepted.
                if (Math.abs(deltaY) < Math.abs(deltaX)) {
                    // 横向滚动
                    return false;
                }
                // isRefreshViewScroll also sets mPullState and the top and bottom flags read
                // below.
                if ((isHasHead() || isHasFoot()) && isRefreshViewScroll(deltaY)) {
                    if (mLastMotionY_begain == 0) {
                        mLastMotionY_begain = y;
                    }
                    LogUtils.d(TAG, "ACTION_MOVE,mLastMotionY_begain=" + mLastMotionY_begain);
                    // While the content is at the bottom but can still scroll (isRealBottom
                    // false), the pull-up gesture stays with the content.
                    if (!isRealBottom && mPullState == PULL_UP_STATE) {
                        //不拦截
                        return false;
                    }
                    // With the header disabled, pull-down drags are not taken over, while pull-up
                    // drags still are.
                    return isHasHead() || mPullState != PULL_DOWN_STATE;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked, every event is swallowed without moving anything.
        if (mLock) {
            return true;
        }
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.d(TAG, "onTouchEventACTION_DOWN,mLastMotionY_begain=" + mLastMotionY_begain);
                // onInterceptTouchEvent already record
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastMotionY_down;
                if (mPullState == PULL_DOWN_STATE) {
                    LogUtils.d(TAG, "pull down,mLastMotionY_begain=" + mLastMotionY_begain);

                    // Pull-down moves by the step since mLastMotionY_begain, and pull-up by the
                    // step since mLastMotionY_down. Both fields are set to y after each move, so
                    // both are per-move steps that changingHeaderViewTopMargin scales by 0.4.
                    if (hasHead) {
                        // first,change header view,i used a rate 0.4;
                        headerPrepareToRefresh(changingHeaderViewTopMargin(y - mLastMotionY_begain));
                    }

                } else if (mPullState == PULL_UP_STATE) {
                    Log.i(TAG, "pull up!parent view move!");
                    if (hasFoot) {
                        footerPrepareToRefresh(deltaY);
                    }
                }
                //设置本次滑动的开始点y值
                mLastMotionY_begain = y;
                mLastMotionY_down = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // headerView
                int topMargin = getHeaderTopMargin();
                if (mPullState == PULL_DOWN_STATE) {
                    // A margin of 0 or more means the whole header was shown, so the refresh
                    // starts. Otherwise SEARCH_OUT snaps both header and search bar away, and any
                    // other state snaps to -H, which leaves a search bar in view.
                    if (topMargin >= 0) {
                        // start refresh task
                        if (hasHead) {
                            headerRefreshing();
                        }
                    } else {
                        if (mHeaderState == SEARCH_OUT) {
                            setHeaderTopMargin(-(mHeaderViewHeight + mSearchViewHeight));
                        } else {
                            setHeaderTopMargin(-mHeaderViewHeight);
                        }
                    }
                } else if (mPullState == PULL_UP_STATE) {
                    // Example with H=100, S=0, F=80: a margin of -190 gives 190 ≥ 180 and starts
                    // the footer refresh; a margin of -150 snaps back to -100.
                    if (Math.abs(topMargin) >= mHeaderViewHeight + mSearchViewHeight + mFooterViewHeight) {
                        if (hasFoot) {
                            footerRefreshing();
                        }
                    } else {
                        setHeaderTopMargin(-mHeaderViewHeight - mSearchViewHeight);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isIstop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    /**
     * istopOther and isBottomOther are never changed here; in the RecyclerView branch they must
     * also be true before a pull is taken, so outside code can block pulls.
     */
    public boolean istop = false;
    public boolean istopOther = true;
    public boolean isBottom = false;
    /**
     * isRealBottom additionally requires that the content cannot scroll further down.
     */
    public boolean isRealBottom = false;
    public boolean isBottomOther = true;

    /**
     * whether the content view is at its top or bottom so that this view
     * should take over the vertical drag
     */
    public boolean isRefreshViewScroll(int deltaY) {
        // Nothing is taken over while either refresh runs.
        if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
            return false;
        }
        // 对于ListView和GridView
        if (mAdapterView != null) {
            // 子view(ListView or GridView)滑动到最顶端
            if (deltaY > 0) {
                // An empty list never starts a pull.
                View child = mAdapterView.getChildAt(0);
                if (child == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                // The list is at its top when position 0 is the first visible item and its top is
                // not above the list's edge.
                if (mAdapterView.getFirstVisiblePosition() == 0
                        && child.getTop() >= 0) {
                    mPullState = PULL_DOWN_STATE;
                    istop = true;
                    isBottom = false;
                    isRealBottom = false;
                    return true;
                }

                // 第一项顶部与paddingTop相差8以内，也触发下拉刷新事件
                int top = child.getTop();
                int padding = mAdapterView.getPaddingTop();
                // Allows 8 px of tolerance around paddingTop: paddingTop 5 and top -2 gives |-2 -
                // 5| = 7, which still counts as the top.
                if (mAdapterView.getFirstVisiblePosition() == 0
                        && Math.abs(top - padding) <= 8) {
                    mPullState = PULL_DOWN_STATE;
                    istop = true;
                    isBottom = false;
                    isRealBottom = false;
                    return true;
                }
                istop = false;
            } else if (deltaY < 0) {
                // Pushing up while the list is at its top and the margin lies in (-(H+S), -H]
                // (search bar partly or fully shown) is treated as pull-down, so the upward drag
                // folds the search bar away before the list scrolls.
                if (hasSearch) {
                    LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
                    View child = mAdapterView.getChildAt(0);
                    if (child == null) {
                        // 如果mAdapterView中没有数据,不拦截
                        return false;
                    }
                    if (mAdapterView.getFirstVisiblePosition() == 0
                            && child.getTop() >= 0 && layoutParams.topMargin > -(mHeaderViewHeight + mSearchViewHeight) && layoutParams.topMargin <= -mHeaderViewHeight) {
                        mPullState = PULL_DOWN_STATE;
                        istop = true;
                        isBottom = false;
                        isRealBottom = false;
                        return true;
                    }
                }

                istop = false;
                View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
                if (lastChild == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                } else {
                    // At the bottom when the last adapter item is visible and the last child's
                    // bottom fits within this view's height.
                    if (lastChild.getBottom() <= getHeight()
                            && mAdapterView.getLastVisiblePosition() == (mAdapterView
                            .getCount() - 1)) {
                        mPullState = PULL_UP_STATE;
                        istop = false;
                        isBottom = true;
                        isRealBottom = true;
                        return true;
                    }
                }
                isBottom = false;
                isRealBottom = false;
            }

        }
        if (mRecyclerView != null) {
            // For a staggered grid, only the first span's first fully visible position and the
            // last span's last fully visible position are checked.
            if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                int[] ints = ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
                int[] lastDisplayPosition = ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPositions(null);

                if (mRecyclerView.getChildAt(0) != null) {
                    // A RecyclerView with no children counts as being at its top.
                    istop = mRecyclerView.getChildAt(0).getY() == 0 && ints[0] == 0;
                } else {
                    istop = true;
                }
                isBottom = lastDisplayPosition[lastDisplayPosition.length - 1] == mRecyclerView.getAdapter().getItemCount() - 1;
                isRealBottom = !mRecyclerView.canScrollVertically(1) && isBottom;
            } else if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // A linear layout also counts as at its top when it cannot scroll up; isBottom
                // uses the last item that is even partly visible.
                istop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || !mRecyclerView.canScrollVertically(-1);
                isBottom = layoutManager.findLastVisibleItemPosition() >= mRecyclerView.getAdapter().getItemCount() - 1;
                isRealBottom = !mRecyclerView.canScrollVertically(1) && isBottom;
            }

            if (deltaY > 0) {
                if (mRecyclerView.getChildAt(0) == null) {
                    // 如果mAdapterView中没有数据,不拦截
                    return false;
                }
                if (istop && istopOther) {
                    // When pdBehavior is false (an enclosing AppBarLayout is not fully expanded),
                    // the drag is still taken but as PULL_UP_STATE, where
                    // changingHeaderViewTopMargin ignores downward steps until the margin passes
                    // -(H+S).
                    if (pdBehavior(this)) {
                        mPullState = PULL_DOWN_STATE;
                    } else {
                        mPullState = PULL_UP_STATE;
                        istop = false;
                    }
                    return true;
                }
            } else if (deltaY < 0) {
                if (hasSearch) {
                    LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
                    // Same search-bar fold-away rule as in the AdapterView branch.
                    if (istop && istopOther && layoutParams.topMargin > -(mHeaderViewHeight + mSearchViewHeight) && layoutParams.topMargin <= -mHeaderViewHeight) {
                        mPullState = PULL_DOWN_STATE;
                        return true;
                    }
                }
                if (isBottom && isBottomOther) {
                    mPullState = PULL_UP_STATE;
                    return true;
                }
            }
        }

        // 对于ScrollView
        if (mScrollView != null) {
            // 子ScrollView滑动到最顶端
            View child = mScrollView.getChildAt(0);
            // The bottom flags get 100 px of slack, but the pull-up test below has none. Example:
            // height 800, scrollY 1150, child 2000: 2000 ≤ 2050 marks the bottom, but 2000 ≤ 1950
            // fails, so no pull-up yet.
            if (child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY() + 100) {
                isBottom = true;
                isRealBottom = true;
            } else {
                isBottom = false;
                isRealBottom = false;
            }
            // At scrollY 0, a downward drag is taken only while isIntercept is true.
            if (deltaY > 0 && mScrollView.getScrollY() == 0) {
                if (isIntercept) {
                    mPullState = PULL_DOWN_STATE;
                    istop = true;
                    isBottom = false;
                    isRealBottom = false;
                } else {
                    return false;
                }
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                istop = false;
                isBottom = true;
                isRealBottom = true;

                // Without a footer the bottom flags are still set, but the drag stays with the
                // ScrollView.
                if (hasFoot) return true;
                return false;
            }
        }


        // Same rules as the ScrollView branch, applied to NestedScrollView.
        if (mNestedScrollView != null) {
            // 子ScrollView滑动到最顶端
            View child = mNestedScrollView.getChildAt(0);
            if (child.getMeasuredHeight() <= getHeight() + mNestedScrollView.getScrollY() + 100) {
                isBottom = true;
                isRealBottom = true;
            } else {
                isBottom = false;
                isRealBottom = false;
            }
            if (deltaY > 0 && mNestedScrollView.getScrollY() == 0) {
                if (isIntercept) {
                    mPullState = PULL_DOWN_STATE;
                    istop = true;
                    isBottom = false;
                    isRealBottom = false;
                } else {
                    return false;
                }
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + mNestedScrollView.getScrollY()) {
                mPullState = PULL_UP_STATE;
                istop = false;
                isBottom = true;
                isRealBottom = true;

                if (hasFoot) return true;
                return false;
            }
        }
        // Same measurements, taken from the CoordinatorLayout's first child.
        if (mCoordinatorLayout != null) {
            View child = mCoordinatorLayout.getChildAt(0);
            if (child.getMeasuredHeight() <= getHeight() + mCoordinatorLayout.getScrollY() + 100) {
                isBottom = true;
                isRealBottom = true;
            } else {
                isBottom = false;
                isRealBottom = false;
            }
            if (deltaY > 0 && mCoordinatorLayout.getScrollY() == 0) {
                if (isIntercept) {
                    // If that child's behavior is an AppBarLayout.Behavior with a non-zero offset,
                    // the app bar is not fully expanded, and the downward drag is left to the
                    // CoordinatorLayout.
                    CoordinatorLayout.Behavior layoutBehavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                    if (layoutBehavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutBehavior;
                        int topAndBottomOffset = behavior.getTopAndBottomOffset();
                        if (topAndBottomOffset != 0) {
                            istop = false;
                            isBottom = false;
                            isRealBottom = false;
                            return false;
                        }
                        mPullState = PULL_DOWN_STATE;
                        istop = true;
                    } else {

                        mPullState = PULL_DOWN_STATE;
                        istop = true;
                    }
                    isBottom = false;
                    isRealBottom = false;
                } else {
                    return false;
                }
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + mCoordinatorLayout.getScrollY()) {
                mPullState = PULL_UP_STATE;
                istop = false;
                isBottom = true;
                isRealBottom = true;

                // Without a footer this falls through to the final false.
                if (hasFoot) return true;
            }
        }
        return false;
    }

    // walks up to the nearest FrameLayout parent; inside a CoordinatorLayout, true only when the AppBarLayout is fully expanded
    private boolean pdBehavior(View view) {
        // Also returns true when no ViewGroup parent is found, when the first FrameLayout is not a
        // CoordinatorLayout child, or when the CoordinatorLayout's first child is not an
        // AppBarLayout.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            if (parent instanceof FrameLayout) {
                FrameLayout parent1 = (FrameLayout) parent;
                ViewGroup.LayoutParams layoutParams = parent1.getLayoutParams();
                if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout parent2 = (CoordinatorLayout) parent1.getParent();
                    View childAt = parent2.getChildAt(0);
                    if (childAt instanceof AppBarLayout) {
                        AppBarLayout appbar = (AppBarLayout) childAt;
                        return appbar.getTop() == 0;
                    }
                    return true;
                }
                return true;
            }
            return pdBehavior((View) parent);
        }
        return true;
    }

    /**
     * Controls whether a downward drag at scroll position 0 is taken over in the ScrollView,
     * NestedScrollView and CoordinatorLayout branches.
     */
    public void setPullUpIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    /**
     * Maps the new margin to a header state. With H=100, S=60: a margin of 0 or more gives
     * RELEASE_TO_REFRESH, -159 to -131 gives SEARCH_OUT, and -129 to -1 gives PULL_TO_REFRESH;
     * exactly -130, or -160 and below, leave the state unchanged. The flip animations run only
     * when entering or leaving RELEASE_TO_REFRESH.
     */
    private boolean headerPrepareToRefresh(int headerTopMargin) {
        if (headerTopMargin >= 0) {
            if (mHeaderState != RELEASE_TO_REFRESH) {
                if (!headerTextIsGone) {
                    mHeaderTextView.setText(mHeaderText_ok);
                    mHeaderImageView.startAnimation(mFlipAnimation);
                }
                mHeaderState = RELEASE_TO_REFRESH;
                setHeadViewTextGone(headerTextIsGone);

            }
        } else if (headerTopMargin > -(mHeaderViewHeight + mSearchViewHeight) && headerTopMargin < -(mHeaderViewHeight + mSearchViewHeight / 2)) {
            if (!headerTextIsGone) {
                if (mHeaderState == RELEASE_TO_REFRESH) {
                    mHeaderImageView.startAnimation(mReverseFlipAnimation);
                }
                mHeaderTextView.setText(mHeaderText_pull);
            }
            mHeaderState = SEARCH_OUT;
            setHeadViewTextGone(headerTextIsGone);
        } else if (headerTopMargin < 0 && headerTopMargin > -(mHeaderViewHeight + mSearchViewHeight / 2)) {
            if (!headerTextIsGone) {
                if (mHeaderState == RELEASE_TO_REFRESH) {
                    mHeaderImageView.startAnimation(mReverseFlipAnimation);
                }
                mHeaderTextView.setText(mHeaderText_pull);
            }
            mHeaderState = PULL_TO_REFRESH;
            setHeadViewTextGone(headerTextIsGone);
        }
        return true;
    }

    /*
     * 更新footerView
     * 以及下拉HeaderView的操作
     * */
    private void footerPrepareToRefresh(int deltaY) {
        // Pull-up reuses the header margin, which grows more negative as the finger moves up.
        // Example H=100, S=0, F=80: a margin of -180 or lower means release to load.
        int newTopMargin = changingHeaderViewTopMargin(deltaY);
        // 当Header视图topMargin的绝对值>=header、footer与搜索栏高度之和时，说明是footer释放刷新的时候

        if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight + mSearchViewHeight) {
            if (mFooterState != RELEASE_TO_REFRESH) {
                if (!footerTextIsGone) {
                    if (isHomeBottom) {
                        mFooterTextView.setText("松开后进入商城首页");
                    } else {
                        mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
                    }
                    mFooterImageView.startAnimation(mFlipAnimation);
                }
                mFooterState = RELEASE_TO_REFRESH;
                setFootViewTextGone(footerTextIsGone);
            }
        } else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight + mSearchViewHeight) {

            if (!footerTextIsGone) {
                if (mFooterState == RELEASE_TO_REFRESH) {
                    mFooterImageView.startAnimation(mReverseFlipAnimation);
                }
                if (isHomeBottom) {
                    mFooterTextView.setText("上拉进入商城");
                } else {
                    mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
                }
            }
            mFooterState = PULL_TO_REFRESH;
            setFootViewTextGone(footerTextIsGone);
        }
    }

    // if deltaY > 0, means finger move down
    // if deltaY < 0, means finger move up
    private int changingHeaderViewTopMargin(int deltaY) {
        // Moves the margin by 40% of the step: margin -100 with a step of +50 gives -80. Returns
        // the resulting margin, or the unchanged one when a guard below applies.
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        float newTopMargin = params.topMargin + deltaY * 0.4f;
        // Downward steps in a pull-up are ignored until the footer has been pulled into view
        // (margin below -(H+S)), so they can only take back a footer pull, never reveal the
        // header.
        if (deltaY > 0 && mPullState == PULL_UP_STATE && Math.abs(params.topMargin) <= (mHeaderViewHeight + mSearchViewHeight)) {
            return params.topMargin;
        }

        // Outside RELEASE_TO_REFRESH, upward steps in a pull-down stop once the margin is at
        // -(H+S) or beyond, so the header cannot be pushed past fully hidden.
        if (deltaY < 0 && mPullState == PULL_DOWN_STATE && Math.abs(params.topMargin) >= (mHeaderViewHeight + mSearchViewHeight) && mHeaderState != RELEASE_TO_REFRESH) {
            //往上推了，推到了最上面
            return params.topMargin;
        }
        // The cast truncates toward zero: -100 + 0.8 gives -99, but -100 - 0.8 gives -100, so slow
        // upward moves of 1 to 2 px leave the margin unchanged.
        params.topMargin = (int) newTopMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
        return params.topMargin;

    }

    // header refreshing
    private void headerRefreshing() {
        // A margin of 0 shows the whole header area, search bar included. The arrow drawable is
        // cleared here and restored by onHeaderRefreshComplete. The listener runs synchronously,
        // and REFRESHING blocks new pulls until a complete method is called.
        mHeaderState = REFRESHING;
        setHeaderTopMargin(0);

        mHeaderImageView.setVisibility(View.GONE);
        mHeaderImageView.clearAnimation();
        mHeaderImageView.setImageDrawable(null);
        if (!headerTextIsGone) {
            mHeaderProgressBar.setVisibility(View.VISIBLE);
        }
        mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    // footer refreshing
    private void footerRefreshing() {
        mFooterState = REFRESHING;
        // This shows exactly the footer height beyond the hidden header; for example H=100, F=80,
        // S=0 gives -180.
        int top = mHeaderViewHeight + mFooterViewHeight + mSearchViewHeight;
        setHeaderTopMargin(-top);
        mFooterImageView.setVisibility(View.GONE);
        mFooterImageView.clearAnimation();
        mFooterImageView.setImageDrawable(null);
        mFooterProgressBar.setVisibility(View.VISIBLE);

        mFooterTextView
                .setText(R.string.pull_to_refresh_footer_refreshing_label);
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    /**
     * Resets the list to a normal state after a refresh.
     *
     * @param lastUpdated Last updated at.
     */
    public void onHeaderRefreshComplete(CharSequence lastUpdated) {
        // setLastUpdated has an empty body, so this behaves like the no-argument overload.
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete();
    }

    public void onHeaderRefreshComplete(CharSequence lastUpdated, int space) {
        setLastUpdated(lastUpdated);
        onHeaderRefreshComplete(space);
    }

    public void onHeaderRefreshComplete() {
        // -(H+S) hides the header and search bar. The arrow image is put back, and returning to
        // PULL_TO_REFRESH lets isRefreshViewScroll accept drags again; without a prior refresh
        // this just resets the views.
        setHeaderTopMargin(-mHeaderViewHeight - mSearchViewHeight);

        mHeaderImageView.setVisibility(View.VISIBLE);
        mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        mHeaderTextView.setText(mHeaderText_pull);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderState = PULL_TO_REFRESH;
        setHeadViewTextGone(headerTextIsGone);
    }

    /**
     * Resets the list to a normal state after a refresh.
     *
     * @param space extra offset added to the hidden header top margin.
     */
    public void onHeaderRefreshComplete(int space) {
        // Example H=100, S=60, space 40: the margin becomes -120, leaving 40 px of the header area
        // visible.
        setHeaderTopMargin(-mHeaderViewHeight - mSearchViewHeight + space);

        mHeaderImageView.setVisibility(View.VISIBLE);
        mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        mHeaderTextView.setText(mHeaderText_pull);
        mHeaderProgressBar.setVisibility(View.GONE);
        mHeaderState = PULL_TO_REFRESH;
        setHeadViewTextGone(headerTextIsGone);
    }

    // footer refresh complete
    public void onFooterRefreshComplete() {
        // Uses the same -(H+S) margin as the header reset, because the footer is visible only
        // while the margin is below that.
        setHeaderTopMargin(-mHeaderViewHeight - mSearchViewHeight);
        mFooterImageView.setVisibility(View.VISIBLE);
        mFooterImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
        mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterState = PULL_TO_REFRESH;
        setFootViewTextGone(footerTextIsGone);
    }

    public void setLastUpdated(CharSequence lastUpdated) {
    }

    /**
     * get header topMargin
     * 获取headerTopMargin
     *
     * @return
     */
    public int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * set headerTopMargin
     * 设置headerTopMargin的高度
     *
     * @param topMargin
     */
    public void setHeaderTopMargin(int topMargin) {
        // All header, search bar and footer movement goes through this one margin; the params are
        // re-set so that the new margin is laid out.
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
        invalidate();
    }

    /**
     * Like onHeaderRefreshComplete(int), but it only moves the margin and leaves the header state
     * and views as they are.
     */
    public void addHeaderTopMargin(int heightSpace) {
        setHeaderTopMargin(-mHeaderViewHeight - mSearchViewHeight + heightSpace);
    }


    /**
     * mLock is written only by these two methods; while it is set, onTouchEvent swallows events.
     */
    private void lock() {
        mLock = true;
    }

    private void unlock() {
        mLock = false;
    }

    /**
     * set headerRefreshListener
     * 设置header刷新的listener
     *
     * @param headerRefreshListener
     */
    public void setOnHeaderRefreshListener(
            OnHeaderRefreshListener headerRefreshListener) {
        this.mOnHeaderRefreshListener = headerRefreshListener;
    }

    /**
     * set footerRefreshListener
     * 设置footer刷新的listener
     *
     * @param footerRefreshListener
     */
    public void setOnFooterRefreshListener(
            OnFooterRefreshListener footerRefreshListener) {
        this.mOnFooterRefreshListener = footerRefreshListener;
    }

    /**
     * Interface definition for a callback to be invoked when list/grid header
     * view should be refreshed.
     */
    public interface OnHeaderRefreshListener {
        /**
         * Called when the header list/grid should be refreshed.
         * <p>
         * In {@link #onHeaderRefresh(PullToRefreshView)} method, List should add
         * items to adapter, and call {@link #onHeaderRefreshComplete()} when refresh
         * complete.
         *
         * @param view The PullToRefreshListView or PullToRefreshGridView that
         *             should be refreshed.
         */
        void onHeaderRefresh(PullToRefreshView view);
    }

    /**
     * Interface definition for a callback to be invoked when list/grid footer
     * view should be refreshed.
     */
    public interface OnFooterRefreshListener {
        /**
         * Called when the footer list/grid should be refreshed.
         * <p>
         * In {@link #onFooterRefresh(PullToRefreshView)} method, List should add
         * items to adapter, and call {@link #onFooterRefreshComplete()} when
         * refresh complete.
         *
         * @param view The PullToRefreshListView or PullToRefreshGridView that
         *             should be refreshed.
         */
        void onFooterRefresh(PullToRefreshView view);
    }


    public ImageView getImageBg() {
        return image_bg_refresh;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Called after each header state change; INVISIBLE keeps the header's size, so the offsets
     * stay valid.
     */
    private void setHeadViewTextGone(final boolean isGone) {
        if (isGone) {
            mHeaderTextView.setVisibility(View.INVISIBLE);
            mHeaderImageView.setVisibility(View.INVISIBLE);
        } else {
            mHeaderTextView.setVisibility(View.VISIBLE);
            mHeaderImageView.setVisibility(View.VISIBLE);
        }
    }

    private void setFootViewTextGone(boolean isGone) {
        if (isGone) {
            mFooterImageView.setVisibility(View.INVISIBLE);
            mFooterTextView.setVisibility(View.INVISIBLE);
        } else {
            mFooterImageView.setVisibility(View.VISIBLE);
            mFooterTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stored; it is applied at the next header state change or refresh.
     */
    public void setHeaderTextIsGone(boolean isGone) {
        headerTextIsGone = isGone;
    }

    public void setFooterTextIsGone(boolean isGone) {
        footerTextIsGone = isGone;

    }

    public int getmHeaderViewHeight() {
        return mHeaderViewHeight;
    }

    /**
     * Replaces the hint set from tag. It does nothing before a search bar exists, and a later
     * getSearchView rebuild puts back the tag's hint.
     */
    public void setSearchStr(String str) {
        if (mSearchView != null) {
            ((TextView) mSearchView.findViewById(R.id.txt)).setText(str);
        }
    }
}
