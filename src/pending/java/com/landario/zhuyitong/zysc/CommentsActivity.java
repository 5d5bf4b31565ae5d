/*
 * Hosts a CommentFragment for the goods id taken from the launching intent. It shows a back-to-top
 * button once the fragment's list scrolls past its third row. The list is fetched from the
 * fragment in onResume, not at creation, and the activity registers itself as its scroll listener.
 * clickButton then smooth-scrolls that list to position 0.
 */
package com.landario.zhuyitong.zysc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.newactivity.BaseNoScrollActivity;
import com.landario.zhuyitong.view.NoScrollListView;
import com.landario.zhuyitong.zysc.fragment.CommentFragment;

/**
 * 商品详情所有评论
 */
public class CommentsActivity extends BaseNoScrollActivity implements
		OnScrollListener {

	private ImageButton to_top_comments;
	/**
	 * Taken from the fragment in onResume and null until then.
	 */
	private NoScrollListView listView;

	private Fragment fragment;


	/**
	 * 初始化界面
	 */
	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_comments);

		to_top_comments = (ImageButton) findViewById(R.id.to_top_comments);

		Intent intent = getIntent();
		String goods_id = intent.getStringExtra("goods_id");

		fragment = CommentFragment.getInstance(goods_id);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_container_commenrs, fragment).commit();

	}

	@Override
	protected void new_init() {
		 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering in onResume re-attaches the listener each time the screen returns.
		if (fragment != null && fragment instanceof CommentFragment) {
			CommentFragment commentFragment = (CommentFragment) fragment;
			listView = commentFragment.getListView_comment_fragment();
			listView.setOnScrollListener(this);
		}
	}

	/**
	 * 按钮点击事件
	 */
	public void clickButton(View v) {
		switch (v.getId()) {
		case R.id.to_top_comments:
			// Guards against a tap before onResume has obtained the list.
			if (listView != null)
				listView.smoothScrollToPosition(0);
			break;

		default:
			break;
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The button appears once the first visible row index exceeds 2, for example at 3, and is
		// hidden again for rows 0 to 2.
		if (firstVisibleItem > 2) {
			to_top_comments.setVisibility(View.VISIBLE);
		} else {
			to_top_comments.setVisibility(View.INVISIBLE);
		}
	}

}
