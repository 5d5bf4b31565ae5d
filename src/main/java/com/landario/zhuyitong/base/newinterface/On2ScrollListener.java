package com.landario.zhuyitong.base.newinterface;

import android.widget.AbsListView;

/**
 * Receives the scroll events of a list after its DefaultAdapter has handled them.
 */
public interface On2ScrollListener {

    void onScrollStateChanged2(AbsListView view, int scrollState);

    void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
