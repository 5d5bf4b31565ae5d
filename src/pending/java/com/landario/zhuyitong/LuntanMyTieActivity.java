/*
 * Hosts two forum post lists as the pages of a LazyViewPager under a two-button RadioGroup, with
 * an underline image that tracks the pager. Checking a radio button moves the pager and recolours
 * the tabs. Swiping checks the matching button, which leads back into onCheckedChanged for the
 * colours. The underline takes its size and start from menu_a when the window first gains focus,
 * and onPageScrolled then shifts it by the scroll fraction times that width.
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

import com.landario.zhuyitong.fragment.LunTanHuiTieListFragment;
import com.landario.zhuyitong.fragment.LunTanListFragment;
import com.landario.zhuyitong.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

public class LuntanMyTieActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, LazyViewPager.OnPageChangeListener{

	private LazyViewPager vpPager;
	private RadioGroup tab_group;
	private RadioButton menu_a;
	private RadioButton menu_b;
	private ImageView iv_move_line;
	private int width;
	/**
	 * Stays false until the underline has been measured once, so later focus changes leave it
	 * alone.
	 */
	private boolean first;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_tie);
		AppInstance.getInstance().addActivity(this);
		initView();
	}


	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LuntanMyTieActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LuntanMyTieActivity");
		MobclickAgent.onPause(this);
	}

	public void onBack(View v) {
		finish();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View sizes are known only after layout, so measuring waits for window focus.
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
	public void onPageScrollStateChanged(int arg0) {
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int leftMargin = (int) ((position + positionOffset) * width);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
		layoutParams.leftMargin = menu_a.getLeft() +  leftMargin;
		iv_move_line.setLayoutParams(layoutParams);
	}


	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			tab_group.check(R.id.menu_a);
			break;
		case 1:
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
			vpPager.setCurrentItem(0 , true);
			menu_a.setTextColor(getResources().getColor(R.color.NewRed));
			menu_b.setTextColor(getResources().getColor(R.color.NewLightBackText));
			break;
		case R.id.menu_b:
			vpPager.setCurrentItem(1, true);
			menu_a.setTextColor(getResources().getColor(R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(R.color.NewRed));
			break;
		default:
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
			Fragment ft;
			if (index == 0) {
				ft = new LunTanListFragment();
			} else {
				ft = new LunTanHuiTieListFragment();
			}
			Bundle bundle = new Bundle();
			bundle.putInt("id", index);
			ft.setArguments(bundle);
			return ft;
		}

		@Override
		public int getCount() {
			// Matches the two positions that onPageSelected maps to menu_a and menu_b.
			return 2;
		}
	}
}
