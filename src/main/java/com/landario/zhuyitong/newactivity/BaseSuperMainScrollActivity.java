/*
 * Abstract three-tab screen: a RadioGroup of menu_a, menu_b and menu_c sits above a ViewPager
 * whose pages come from the subclass's getCount and getItem through TabFragmentPagerAdapter.
 * Checking a tab moves the pager and recolours the labels, and selecting a page checks the
 * matching tab, so either side drives the other. An indicator line under the tabs follows the
 * pager while it scrolls. It is sized from menu_a once the window first gains focus. Subclasses
 * give the title, tab labels and a colour resource id, with 0 meaning the NewRed default.
 */
package com.landario.zhuyitong.newactivity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.R;

public abstract class BaseSuperMainScrollActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	/** title设置条 */
	public RadioGroup tab_group;
	private TextView tv_title;
	public RadioButton menu_a;
	public RadioButton menu_b;
	public RadioButton menu_c;
	private int width;// 标题宽度
	private ImageView iv_move_line;// 移动的背景
	private TabFragmentPagerAdapter mAdapter;
	private ViewPager vpPager;
	/**
	 * Set after the first focus change so the indicator is sized once. Until then width stays 0
	 * and scrolling leaves the line at menu_a.
	 */
	private boolean first;
	/**
	 * A colour resource id, not a colour value; each use passes it through
	 * getResources().getColor.
	 */
	private int default_color;

	public ViewPager getVpPager() {
		return vpPager;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sizes are read here because views have no width before layout; every tab is taken to be
		// as wide as menu_a.
		if (!first) {
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_move_line
					.getLayoutParams();
			linearParams.width = menu_a.getWidth();
			linearParams.height = iv_move_line.getHeight();
			linearParams.leftMargin = menu_a.getLeft();
			linearParams.topMargin = 1;
			iv_move_line.setLayoutParams(linearParams);
			width = menu_a.getWidth();
			first = true;
		}
	}

	@Override
	protected void new_initView() {
		setContentView(R.layout.base_super_man_list);

		vpPager = (ViewPager) findViewById(R.id.view_page);
		tab_group = (RadioGroup) findViewById(R.id.tab_group);
		tv_title = (TextView) findViewById(R.id.tv_title);
		menu_a = (RadioButton) findViewById(R.id.menu_a);
		menu_b = (RadioButton) findViewById(R.id.menu_b);
		menu_c = (RadioButton) findViewById(R.id.menu_c);
		iv_move_line = (ImageView) findViewById(R.id.iv_move_line);
	}

	@Override
	protected void new_init() {
		// The first tab is checked before the listener is attached, so onCheckedChanged does not
		// run for it and menu_a's colour is set by hand below.
		tab_group.check(R.id.menu_a);
		tv_title.setText(getTitleName());

		menu_a.setText(getMenuA());
		menu_b.setText(getMenuB());
		menu_c.setText(getMenuC());
		
		default_color = getLineColor();
		menu_a.setTextColor(getResources().getColor(default_color));
		iv_move_line.setBackgroundColor(getResources().getColor(default_color));

		tab_group.setOnCheckedChangeListener(this);
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		vpPager.setAdapter(mAdapter);

		vpPager.setOnPageChangeListener(this);
		// A limit of 2 keeps both neighbours of the shown page, so with three pages none is
		// destroyed when switching.
		vpPager.setOffscreenPageLimit(2);

		mAdapter.notifyDataSetChanged();

	}

	private int getLineColor() {
		int i = getDefaultColor();
		if (i == 0) {
			i = R.color.NewRed;
		}
		return i;
	}

	public abstract String getTitleName();

	public abstract String getMenuA();

	public abstract String getMenuB();

	public abstract String getMenuC();

	public abstract int getDefaultColor();

	/**
	 * 设置菜单文字
	 * 
	 * @param a
	 * @param b
	 * @param c
	 */
	public void setMenu(String a, String b, String c) {
		if (a != null) {
			menu_a.setText(a);
		}
		if (b != null) {
			menu_b.setText(b);
		}
		if (c != null) {
			menu_c.setText(c);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// With tabs 200 px wide, position 1 and offset 0.5 give 300, so the line's left edge sits
		// 300 px right of menu_a, halfway between the second and third tabs.
		int leftMargin = (int) ((position + positionOffset) * width);
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) iv_move_line
				.getLayoutParams();
		mParams.leftMargin = menu_a.getLeft() + leftMargin;
		iv_move_line.setLayoutParams(mParams);

	}

	@Override
	public void onPageSelected(int position) {

		// Pages after the third check no tab, so the labels keep their previous colours.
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
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case moves the pager with smooth scrolling, gives the chosen tab default_color and
		// gives the other two NewLightBackText.
		switch (checkedId) {
		case R.id.menu_a:
			vpPager.setCurrentItem(0, true);
			menu_a.setTextColor(getResources().getColor(default_color));
			menu_b.setTextColor(getResources().getColor(R.color.NewLightBackText));
			menu_c.setTextColor(getResources().getColor(R.color.NewLightBackText));
			break;
		case R.id.menu_b:
			vpPager.setCurrentItem(1, true);
			menu_a.setTextColor(getResources().getColor(R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(default_color));
			menu_c.setTextColor(getResources().getColor(R.color.NewLightBackText));
			break;
		case R.id.menu_c:
			vpPager.setCurrentItem(2, true);
			menu_a.setTextColor(getResources().getColor(R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(R.color.NewLightBackText));
			menu_c.setTextColor(getResources().getColor(default_color));
			break;
		default:
			break;
		}
	}

	public abstract int getCount();

	public abstract Fragment getItem(int index);

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		FragmentManager fm;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		@Override
		public Fragment getItem(int index) {
			return BaseSuperMainScrollActivity.this.getItem(index);
		}

		@Override
		public int getCount() {
			return BaseSuperMainScrollActivity.this.getCount();
		}

	}

}
