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

/**
 * 进程内唯一的悬浮窗（比如盖在其他页面上的直播间小窗）的持有者。悬浮 view 加在一个只被弱引用的
 * FrameLayout 容器里。
 */
public class FloatingView implements IFloatingView {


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

    private FloatingView() {
    }

    /**
     * 需要 volatile，get() 里的双重检查锁才能拿到完整构造好的实例。
     */
    private static volatile FloatingView mInstance;

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }


    @Override
    public FloatingView remove() {
        // 移除放到主线程执行，所以任何线程都可以调用。
        // post 执行之前 mEnFloatingView 还保留着。
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mEnFloatingView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && getContainer() != null) {
                    getContainer().removeView(mEnFloatingView);
                }
                mEnFloatingView.onRemove();
                // view 从没加上去也会清空这个字段，下次 add() 会新建 view。
                mEnFloatingView = null;
            }
        });
        return this;
    }

    private void ensureFloatingView() {
        // view 最多创建一次。attach() 已经给了容器时才显示，否则等之后的 attach() 再加上。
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

    @Override
    public FloatingView add() {
        ensureFloatingView();
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        return attach(getActivityRoot(activity));
    }

    @Override
    public FloatingView attach(FrameLayout root) {
        // 还没有 view 时只记下容器，之后 add() 用它。容器为 null 时存一个空引用。
        if (root == null || mEnFloatingView == null) {
            mContainer = new WeakReference<>(root);
            return this;
        }
        if (mEnFloatingView.getParent() == root) {
            return this;
        }
        // 先把 view 从原来的容器里移出，再加到新容器。
        if (getContainer() != null && mEnFloatingView.getParent() == getContainer()) {
            getContainer().removeView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(root);
        root.addView(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }

    @Override
    public FloatingView detach(FrameLayout root) {
        // 只把 view 从容器里移出，mEnFloatingView 连同内容留给下次 attach()。
        if (mEnFloatingView != null && root != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            root.removeView(mEnFloatingView);
        }
        // 只有要解除的正是记下的容器时才忘掉它。
        if (getContainer() == root) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView customView(FloatingMagnetView view) {
        // 只替换 view，不加到容器里，也不移除旧的。
        mEnFloatingView = view;
        return this;
    }

    public FloatingView add(View view) {
        if (mEnFloatingView == null) {
            mEnFloatingView = new EnFloatingView(EnContext.get(), mLayoutId);
        } else if (mEnFloatingView.indexOfChild(view) != -1) {
            mEnFloatingView.setLayoutParams(mLayoutParams);
            addViewToWindow(mEnFloatingView);
            return this;
        } else {
            mEnFloatingView.removeAllViews();
        }
        // 已有父布局的 view 不能再加；这里认定父布局是 ViewGroup。
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        }
        mEnFloatingView.addView(view);
        mEnFloatingView.setLayoutParams(mLayoutParams);
        addViewToWindow(mEnFloatingView);
        return this;
    }

    @Override
    public FloatingView customView(int layoutId) {
        // 只对这之后创建的 view 起作用。
        mLayoutId = layoutId;
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener listener) {
        // 还没有 view 时监听会被丢掉，所以要在 add() 之后调用。
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(listener);
        }
        return this;
    }

    private void addViewToWindow(View view) {
        if (getContainer() == null) {
            return;
        }
        // view 已经是这个容器的子控件时就不再加。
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
            // 查找或转换失败时打日志并返回 null，调用方当作没有容器。
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
