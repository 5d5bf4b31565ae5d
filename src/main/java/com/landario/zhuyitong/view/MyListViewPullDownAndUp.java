package com.landario.zhuyitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 上拉加载更多的 ListView：滚到最后一行时显示加载行，并向 RefreshListener 要一次下一页；
 * onPullupRefreshComplete 隐藏加载行，下次上拉才会再加载。
 */
public class MyListViewPullDownAndUp extends ListView implements AbsListView.OnScrollListener {
	private RefreshListener refreshListener;
	private boolean isLoading;
	private final LinearLayout footer;
	private final TextView footerText;

	public interface RefreshListener {
		/** 加载下一页，然后调用 onPullupRefreshComplete */
		void pullUpRefresh();
	}

	public MyListViewPullDownAndUp(Context context) {
		this(context, null);
	}

	public MyListViewPullDownAndUp(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footerText = new TextView(context);
		footerText.setText("正在加载...");
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		footerText.setPadding(padding, padding, padding, padding);
		footerText.setVisibility(View.GONE);
		footer.addView(footerText);
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	/** 这一页加载完（或失败）了：隐藏加载行 */
	public void onPullupRefreshComplete() {
		isLoading = false;
		footerText.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || isLoading || refreshListener == null) return;
		if (getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
			isLoading = true;
			footerText.setVisibility(View.VISIBLE);
			refreshListener.pullUpRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
