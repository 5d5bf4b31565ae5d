/*
 * Base view that runs a subclass's load() on a background pool and shows a loading dialog, an
 * empty view, an error view or a success view according to the result. The state starts UNLOADED.
 * show() moves it to LOADING and starts a LoadingTask, whose result is written into the state on
 * the main thread before showPage() updates visibility. Empty and error views are added in init(),
 * but the success view is created through createLoadedView() only the first time the state is
 * SUCCEED. reset() returns to UNLOADED without loading, so the next show() loads again.
 */
package com.landario.zhuyitong.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.ThreadManager;
import com.landario.zhuyitong.util.UIUtils;

public abstract class LoadingPage extends FrameLayout {
    /**
     * The values 3, 4 and 5 must stay equal to the LoadResult values, because LoadingTask stores
     * getValue() straight into mState.
     */
    private static final int STATE_UNLOADED = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 3;
    private static final int STATE_EMPTY = 4;
    private static final int STATE_SUCCEED = 5;

    private int mState;
    private View mErrorView;
    private View mEmptyView;
    private View mSucceedView;
    private LoadingDialog pDialog;

    public LoadingPage(Context context) {
        super(context);
        init();
    }

    public void init() {
        mState = STATE_UNLOADED;
        pDialog = new LoadingDialog(UIUtils.getContext(), R.style.LoadingDialog);
        mEmptyView = creatEmptyView();
        if (mEmptyView != null) {
            addView(mEmptyView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mErrorView = creatErrorView();
        if (mErrorView != null) {
            addView(mErrorView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showPageSafe();
    }

    private void showPageSafe() {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                showPage();
            }
        });
    }

    /**
     * Runs on the main thread, as showPageSafe and LoadingTask arrange. The dialog stays up in
     * both UNLOADED and LOADING, and each child view is VISIBLE only in its own state and
     * INVISIBLE otherwise.
     */
    protected void showPage() {
        if (pDialog != null) {
            if (mState == STATE_UNLOADED || mState == STATE_LOADING) {
                pDialog.show();
            } else {
                pDialog.dismiss();
            }
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mState == STATE_EMPTY ? View.VISIBLE
                    : View.INVISIBLE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mState == STATE_ERROR ? View.VISIBLE
                    : View.INVISIBLE);
        }
        // Created once, so later SUCCEED results reuse this view instead of adding another child.
        if (mState == STATE_SUCCEED && mSucceedView == null) {
            mSucceedView = createLoadedView();
            addView(mSucceedView, new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSucceedView != null) {
            mSucceedView.setVisibility(mState == STATE_SUCCEED ? View.VISIBLE
                    : View.INVISIBLE);
        }


    }

    private View creatEmptyView() {
        return UIUtils.inflate(R.layout.loading_page_empty);
    }

    private View creatErrorView() {
        return UIUtils.inflate(R.layout.loading_page_error);
    }

    /**
     * 用于重置显示加载页面
     */
    public void reset() {
        mState = STATE_UNLOADED;
        showPageSafe();
    }

    /**
     * ERROR and EMPTY count as retryable, so show() starts a new load. After SUCCEED, show() only
     * redraws until reset() is called.
     */
    protected boolean needReset() {
        if (mState == STATE_ERROR || mState == STATE_EMPTY) {
            return true;
        }
        return false;
    }


    /**
     * 用于真正发起异步请求的方法
     */
    public synchronized void show() {
        // Only an UNLOADED page starts a task, so calling show() while LOADING does not queue a
        // second request.
        if (needReset()) {
            mState = STATE_UNLOADED;
        }
        if (mState == STATE_UNLOADED) {
            mState = STATE_LOADING;
            LoadingTask task = new LoadingTask();
            ThreadManager.getLongPool().execute(task);
        }
        showPageSafe();
    }


    class LoadingTask implements Runnable {
        @Override
        public void run() {
            // Runs on a long-pool thread, off the main thread; its result is applied on the main
            // thread below.
            final LoadResult loadResult = load();
            UIUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mState = loadResult.getValue();
                    showPage();
                }

            });
        }
    }

    /**
     * Called on the main thread from showPage the first time a load returns SUCCEED.
     */
    public abstract View createLoadedView();

    /**
     * Called on a background thread, and its result decides which view is shown.
     */
    public abstract LoadResult load();

    public static enum LoadResult {
        ERROR(3), EMPTY(4), SUCCEED(5);

        int value;

        LoadResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
