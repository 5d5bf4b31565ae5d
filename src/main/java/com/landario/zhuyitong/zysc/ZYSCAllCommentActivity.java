/*
 * Sets up a two-tab evaluation screen on the scrolling base activity. Both tabs are
 * ZYSCAllCommentListFragment instances, told apart only by an "id" argument of 0 or 1, and the
 * third menu slot is hidden. When a call returns OK with request code 100, a CommentRefresh event
 * is posted on the default EventBus so subscribers can reload.
 */
package com.landario.zhuyitong.zysc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseSuperMainScrollActivity;
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCommentListFragment;

import de.greenrobot.event.EventBus;

public class ZYSCAllCommentActivity extends BaseSuperMainScrollActivity {


	@Override
	public String getMenuA() {
		return "商品评价";
	}

	@Override
	public String getMenuB() {
		return "晒单完成";
	}

	@Override
	public String getMenuC() {
		// Supplying this title also hides the third menu entry, so the empty string returned does
		// not appear.
		menu_c.setVisibility(View.GONE);
		return "";
	}

	@Override
	public Fragment getItem(int index) {
		// index is the tab position, 0 or 1 given getCount, and is passed as "id" so the two tabs
		// differ only by this argument.
		Fragment ft = new ZYSCAllCommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", index);
		ft.setArguments(bundle);

		return ft;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public String getTitleName() {
		return "评价中心";
	}

	@Override
	public int getDefaultColor() {
		return R.color.shop_red;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are examined, but super still runs for every result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 评论
			case 100:
				EventBus.getDefault().post(new CommentRefresh());
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 评论完成之后刷新
	 *
	 */
	public class CommentRefresh {

	}
}
