package com.landario.zhuyitong.base.newinterface;

import android.widget.AbsListView;

/**
 * 在列表的 DefaultAdapter 处理过之后接收它的滚动事件。
 */
public interface On2ScrollListener {

    void onScrollStateChanged2(AbsListView view, int scrollState);

    void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
