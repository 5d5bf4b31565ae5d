/*
 * Callbacks that receive a PullToRefreshView and either reload its content or load the following
 * page.
 */
package com.landario.zhuyitong.newinterface;

import com.landario.zhuyitong.view.PullToRefreshView;

public interface PullToRefreshInterface {
	void loadRefresh(PullToRefreshView view);

	void loadNextPage(PullToRefreshView view);
}
