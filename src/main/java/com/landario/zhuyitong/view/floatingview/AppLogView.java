/*
 * Keeps one process-wide floating ball view and moves it between activity content frames. The
 * target container is held through a weak reference set by attach. add builds the view if needed
 * and inserts it into that container, so attach may come before or after add. remove runs on the
 * main thread and drops the view, so the next add builds a new one. Layout id and params must be
 * set before the view is built to shape it.
 */
package com.landario.zhuyitong.view.floatingview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.floatingview.utils.EnContext;

import java.lang.ref.WeakReference;

public class AppLogView {


    /**
     * 布局id
     */
    private int mLayoutId = R.layout.en_floating_view;
    /**
     * 布局参数
     */
    private ViewGroup.LayoutParams mLayoutParams = getParams();


    /**
     * 添加魔法悬浮球时的父容器
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * 滞留在屏幕边缘的悬浮球View
     */
    private FloatingMagnetView mEnFloatingView;

    private AppLogView() {
    }

    /**
     * volatile so that the double-checked locking in get publishes a fully constructed instance.
     */
    private static volatile AppLogView mInstance;

    public static AppLogView get() {
        if (mInstance == null) {
            synchronized (AppLogView.class) {
                if (mInstance == null) {
                    mInstance = new AppLogView();
                }
            }
        }
        return mInstance;
    }


    public AppLogView remove() {
        // Runs after this method returns. The view reference is cleared even if the view was never
        // attached.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && getContainer() != null) {
                    getContainer().removeView(mEnFloatingView);
                }
                mEnFloatingView = null;
            }
        });
        return this;
    }

    private void ensureFloatingView() {
        synchronized (this) {
            if (mEnFloatingView != null) {
                return;
            }
            final EnFloatingView fv = new EnFloatingView(EnContext.get(), mLayoutId);
            mEnFloatingView = fv;
            fv.setLayoutParams(mLayoutParams);
            addViewToWindow(fv);
        }
    }

    public AppLogView add() {
        ensureFloatingView();
        return this;
    }

    public AppLogView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    public AppLogView attach(FrameLayout root) {
        // With no root or no view yet, only the container is recorded for a later add. A null root
        // stores an empty reference, which getContainer reports as null.
        if (root == null || mEnFloatingView == null) {
            mContainer = new WeakReference<>(root);
            return this;
        }
        if (mEnFloatingView.getParent() == root) {
            return this;
        }
        // A view has one parent, so it leaves the previous container before joining root.
        if (getContainer() != null && mEnFloatingView.getParent() == getContainer()) {
            getContainer().removeView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(root);
        root.addView(mEnFloatingView);
        return this;
    }

    public AppLogView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    public AppLogView detach(FrameLayout root) {
        // The view's children are cleared, but the instance itself is kept for later attach calls.
        // The container is forgotten only if it is the one being detached from.
        if (mEnFloatingView != null && root != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            root.removeView(mEnFloatingView);
            mEnFloatingView.removeAllViews();
        }
        if (getContainer() == root) {
            mContainer = null;
        }
        return this;
    }

    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    public AppLogView customView(FloatingMagnetView view) {
        mEnFloatingView = view;
        return this;
    }

    public AppLogView add(View view) {
        if (mEnFloatingView == null) {
            mEnFloatingView = new EnFloatingView(EnContext.get(), mLayoutId);
        } else if (mEnFloatingView.indexOfChild(view) != -1) {
            mEnFloatingView.setLayoutParams(mLayoutParams);
            addViewToWindow(mEnFloatingView);
            return this;
        } else {
            mEnFloatingView.removeAllViews();
        }
        // Detached first because addView rejects a child that already has a parent.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        mEnFloatingView.addView(view);
        mEnFloatingView.setLayoutParams(mLayoutParams);
        addViewToWindow(mEnFloatingView);
        return this;
    }

    public AppLogView customView(int layoutId) {
        // Only affects floating views built after this call.
        mLayoutId = layoutId;
        return this;
    }

    public AppLogView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    public AppLogView listener(MagnetViewListener listener) {
        // Applied only to an existing view and not kept, so it has effect only after add has built
        // one.
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    private void addViewToWindow(View view) {
        // No-op without a live container or when the view is already its child, so repeated calls
        // add it once.
        if (getContainer() == null) {
            return;
        }
        if (getContainer().indexOfChild(view) != -1) {
            return;
        }
        getContainer().addView(view);
    }

    private FrameLayout getContainer() {
        if (mContainer == null) {
            return null;
        }
        return mContainer.get();
    }

    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.setMargins(0, params.topMargin + UIUtils.dip2px(144), params.rightMargin, 0);
        return params;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // Looks up the frame holding the activity's layout. Any exception, including a failed
            // cast, yields null.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
