/*
 * Defers a fragment's data load until it is both laid out and shown to the user.
 * setUserVisibleHint records visibility and calls onVisible or onInvisible, and otherInit marks
 * the view as prepared. Both paths go through lazyLoad, which calls the subclass's loadData only
 * when both flags are set, so whichever of the two events comes second triggers the load.
 */
package com.landario.zhuyitong.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landario.zhuyitong.util.LogUtilsKt;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface;

/**
 * 作用:继承于BaseFragment 用于实现懒加载的Fragment
 * 与正常的BaseFragment的区别
 * 子类实现loadData 执行数据加载
 * 实现 isHasLoad 判断数据是否已经加载
 */

public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 标志Fragment是否已经显示状态
     */
    public boolean isVisibleState;
    /**
     * 标志Fragment是否初始化完毕
     */
    private boolean isPrepared;
    /**
     * fragment所依附的Activity
     */
    public Activity activity;

    protected ParseDataListInterface parseDataListInterface;

    public void setParseDataListInterface(ParseDataListInterface parseDataListInterface) {
        this.parseDataListInterface = parseDataListInterface;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtilsKt.logD(this, "setUserVisibleHint:" + isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisibleState = true;
            onVisible();
        } else {
            isVisibleState = false;
            onInvisible();
        }
    }

    @Override
    public void otherInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the visible hint arrived before the view existed, the earlier lazyLoad returned
        // early, and this call performs the deferred load.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 如果子类要实现数据延迟加载,可重写此方法
     */
    protected void onVisible() {
        // Skips reloading once isHasLoad reports true, unless isRestartNull asks for a reload;
        // doVisible still runs even when lazyLoad returned early because the view was not
        // prepared.
        if (isHasLoad() && (!isRestartNull())) {
            return;
        }
        lazyLoad();
        doVisible();
    }

    public boolean isRestartNull() {
        return false;
    }

    public void doVisible() {

    }

    protected void lazyLoad() {
        if (!isPrepared || !isVisibleState) {
            return;
        }
        loadData();
    }

    @Override
    public abstract void loadData();

    public abstract boolean isHasLoad();

    @Override
    public abstract void initData();

    protected void onInvisible() {
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        // initData runs here, before super.onAttach and before the view is created, so it cannot
        // rely on views.
        initData();
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        UIUtils.unbindDrawables(getView());
        super.onDestroyView();
    }
}
