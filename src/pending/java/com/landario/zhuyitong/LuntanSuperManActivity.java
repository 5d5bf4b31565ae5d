/*
 * Shows three pages of LunTanSuperManListFragment in a LazyViewPager, with a RadioGroup of three
 * tabs above them and an underline image that follows the pager. Checking a tab moves the pager
 * and recolours the labels; a page change checks the matching tab, which runs the same handler, so
 * tabs and pages stay in step whichever one the user touches. The underline is sized when the
 * window first gains focus, once the tab widths are known, and onPageScrolled slides it by whole
 * tab widths.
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

import com.landario.zhuyitong.fragment.LunTanSuperManListFragment;
import com.landario.zhuyitong.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

public class LuntanSuperManActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener,LazyViewPager.OnPageChangeListener {

	private RadioGroup tab_group;
	private LazyViewPager vpPager;
	private RadioButton menu_a, menu_b, menu_c;
	/**
	 * Width of one tab in pixels, set on first window focus; while it is 0, scrolling leaves the
	 * underline at menu_a's left edge.
	 */
	private int width;
	private ImageView iv_move_line;
	/**
	 * Set once the underline has been sized, so later focus changes leave it alone.
	 */
	private boolean first;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_super_man_list);
		AppInstance.getInstance().addActivity(LuntanSuperManActivity.this);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBack(View v) {
		finish();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The tabs have been laid out by the time the window gains focus, so menu_a's width and
		// left edge are real values here.
		if (!first) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
			layoutParams.width = menu_a.getWidth();
			layoutParams.height = iv_move_line.getHeight();
			layoutParams.leftMargin = menu_a.getLeft();
			layoutParams.topMargin = 1;
			iv_move_line.setLayoutParams(layoutParams);
			width = menu_a.getWidth();
			first = true;
		}
	}

	private void initView() {
		vpPager = (LazyViewPager) findViewById(R.id.view_page);
		tab_group = (RadioGroup) findViewById(R.id.tab_group);
		menu_a = (RadioButton) findViewById(R.id.menu_a);
		menu_b = (RadioButton) findViewById(R.id.menu_b);
		menu_c = (RadioButton) findViewById(R.id.menu_c);
		iv_move_line = (ImageView) findViewById(R.id.iv_move_line);
		tab_group.check(R.id.menu_a);
		tab_group.setOnCheckedChangeListener(this);
		TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		vpPager.setAdapter(mAdapter);
		vpPager.setOnPageChangeListener(this);
		vpPager.setOffscreenPageLimit(0);
		mAdapter.notifyDataSetChanged();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The offset is the fractional page index times the tab width; with 120 px tabs and page 1
		// half scrolled (offset 0.5), the underline sits 180 px right of menu_a.
		int leftMargin = (int) ((position + positionOffset) * width);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
		layoutParams.leftMargin =menu_a.getLeft() + leftMargin;
		iv_move_line.setLayoutParams(layoutParams);
	}
	@Override
	public void onPageSelected(int position) {
		// Checking a tab here calls onCheckedChanged, which sets the pager to the page it already
		// shows and recolours the labels.
		switch (position) {
		case 0:
			tab_group.check(R.id.menu_a);
			break;
		case 1:
			tab_group.check(R.id.menu_b);
			break;
		case 2:
			tab_group.check(R.id.menu_c);
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Each case shows its page and makes only the checked tab red.
		case R.id.menu_a:
			vpPager.setCurrentItem(0, true);
			menu_a.setTextColor(getResources().getColor(R.color.NewRed));
			menu_b.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_c.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			break;
		case R.id.menu_b:
			vpPager.setCurrentItem(1, true);
			menu_a.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(R.color.NewRed));
			menu_c.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			break;
		case R.id.menu_c:
			vpPager.setCurrentItem(2, true);
			menu_a.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_c.setTextColor(getResources().getColor(R.color.NewRed));
			break;
		}
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		FragmentManager fm;
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}
		@Override
		public Fragment getItem(int index) {
			// A new fragment per index, told its tab through the "id" argument, 0 to 2.
			Fragment ft = new LunTanSuperManListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("id", index);
			ft.setArguments(bundle);
			return ft;
		}

		@Override
		public int getCount() {
			// Matches the three tabs and the three cases in onPageSelected.
			return 3;
		}

	}
}
