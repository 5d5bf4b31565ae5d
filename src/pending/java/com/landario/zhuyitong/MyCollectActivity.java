/*
 * Shows the user's collected items as two swipeable tabs, a post list and an article list, with a
 * radio group above a lazy view pager. The buttons and the pager keep each other in step: checking
 * a button moves the pager, and settling on a page checks the matching button, which then recolors
 * the labels. A line image under the buttons follows the swipe. Its width and starting offset are
 * measured the first time the window gains focus, so onPageScrolled places it correctly only after
 * that.
 */
package com.landario.zhuyitong;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.person.fragment.MyCollectFragment;
import com.landario.zhuyitong.fragment.TabLunTanListFragment;
import com.landario.zhuyitong.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

public class MyCollectActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, LazyViewPager.OnPageChangeListener {

	private RadioGroup tab_group;
	private RadioButton menu_a, menu_b;

	/**
	 * 顶部的滚动条
	 */
	private ImageView iv_move_line;
	/**
	 * 滑动的距离
	 */
	private int width;
	private LazyViewPager vpPager;

	/**
	 * Set after the first focus change so the indicator is sized only once; on later focus changes
	 * its margin is left to onPageScrolled.
	 */
	private boolean first;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tie);
		((TextView) findViewById(R.id.tv_title)).setText("我的收藏");
		((TextView) findViewById(R.id.menu_a)).setText("帖 子");
		((TextView) findViewById(R.id.menu_b)).setText("文 章");

		AppInstance.getInstance().addActivity(this);

		initView();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); // 保证 onPageEnd 在onPause
		// 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBack(View v) {
		this.finish();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 获取滚动条的宽度
		if (!first) {
			// Button sizes are still zero in onCreate, before layout has run, which is why this
			// waits for window focus. The indicator is made as wide as the first button and placed
			// at its left edge.
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) iv_move_line
					.getLayoutParams();
			mLayoutParams.width = menu_a.getWidth();
			mLayoutParams.height = iv_move_line.getHeight();
			mLayoutParams.leftMargin = menu_a.getLeft();
			mLayoutParams.topMargin = 1;
			iv_move_line.setLayoutParams(mLayoutParams);
			// Kept as the step per page, so a page offset of 1.0 moves the line one button width.
			width = menu_a.getWidth();
			first = true;
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		vpPager = (LazyViewPager) findViewById(R.id.view_page);
		tab_group = (RadioGroup) findViewById(R.id.tab_group);
		menu_a = (RadioButton) findViewById(R.id.menu_a);
		menu_b = (RadioButton) findViewById(R.id.menu_b);
		iv_move_line = (ImageView) findViewById(R.id.iv_move_line);

		// 设置默认选中的按钮
		tab_group.check(R.id.menu_a);
		// The default check runs before the listener is attached, so it does not fire
		// onCheckedChanged and the first tab's label colors are not set by this code at startup.
		tab_group.setOnCheckedChangeListener(this);
		TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager());
		vpPager.setAdapter(mAdapter);
		vpPager.setOnPageChangeListener(this);
		vpPager.setOffscreenPageLimit(0);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Example: with width 200 and a drag halfway off page 0 (position 0, offset 0.5),
		// startMargin is 100, so the line sits halfway between the buttons, measured from the
		// first button's left edge.
		int startMargin = (int) ((position + positionOffset) * width);
		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) iv_move_line
				.getLayoutParams();
		mLayoutParams.leftMargin = menu_a.getLeft() + startMargin;
		iv_move_line.setLayoutParams(mLayoutParams);

	}

	@Override
	public void onPageSelected(int position) {
		// Checking a button here fires onCheckedChanged, which calls setCurrentItem for the page
		// already shown and updates the label colors.
		switch (position) {
		case 0:
			// 设置默认选中的按钮
			tab_group.check(R.id.menu_a);
			break;
		case 1:
			// 设置默认选中的按钮
			tab_group.check(R.id.menu_b);

			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.menu_a:
			// The active label turns red and the other takes the light color; the menu_b case
			// mirrors this.
			vpPager.setCurrentItem(0, true);
			menu_a.setTextColor(getResources().getColor(R.color.NewRed));
			menu_b.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			break;
		case R.id.menu_b:
			vpPager.setCurrentItem(1, true);
			menu_a.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(R.color.NewRed));
			break;

		default:
			break;
		}

	}

	/**
	 * ViewPager的适配器
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		FragmentManager fm;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int index) {

			// Index 0 is a forum post list given the arguments id 10 and tag "frist" for that
			// fragment to read. Any other index, which here can only be 1 because getCount is 2,
			// gives the collection fragment.
			Fragment ft = null;
			if (index == 0) {
				ft = new TabLunTanListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("id", 10);
				bundle.putString("tag", "frist");
				ft.setArguments(bundle);
			} else {
				ft = new MyCollectFragment();
			}

			return ft;
		}

		@Override
		public int getCount() {
			// Must match the two radio buttons handled in onPageSelected and onCheckedChanged.
			return 2;
		}
	}

}
