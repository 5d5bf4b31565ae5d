package com.landario.zhuyitong.base.newinterface;

import com.landario.zhuyitong.view.PullToRefreshView;

/**
 * 说明:使用下拉刷新类PullToRefreshView控件或其子类时，想要触发加载更多事件的类
 * （Java：实现类自己声明 view 可否为 null）
 */

public interface PullToRefreshInterface {
    /**
     * 刷新页面
     */
    void loadRefresh(PullToRefreshView mPullToRefreshView);

    /**
     * 加载更多
     */
    void loadNextPage(PullToRefreshView mPullToRefreshView);
}
