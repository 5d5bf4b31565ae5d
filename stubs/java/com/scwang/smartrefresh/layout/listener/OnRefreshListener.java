// Stand-in for SmartRefreshLayout's refresh listener (com.scwang.smartrefresh.layout.listener).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** Told when the user pulls the content down past the top to refresh. */
public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
