/*
 * Builds a tabbed header with a radio-button row, a sliding underline and a pager of fragments,
 * and keeps the three in step. initView wires the views, gives the pager the inner adapter, and
 * measures the underline once on the first pre-draw pass. Pager swipes move the underline's margin
 * and check the matching radio button, and checking a button moves the pager and recolors the
 * button texts. refreshView binds the list into no view itself; it posts it on the default
 * EventBus.
 */
package com.landario.zhuyitong.luntan.holder;

import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.luntan.bean.LunTanDaShangItemBean;
import com.landario.zhuyitong.luntan.fragment.LunTanMyXSFragment;
import com.landario.zhuyitong.luntan.fragment.LunTanMyZSFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ScrollViewPager;

import io.rong.eventbus.EventBus;

import java.util.List;

/**
 * 我的主页  --  打赏、悬赏Holder 
 */
public class LunTanMyMoneyHolder extends BaseHolder<List<LunTanDaShangItemBean.PostsBean>> implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {

	public RadioGroup tab_group;
	private ScrollViewPager vpPager;

	private TabFragmentPagerAdapter mAdapter;

	private ImageView iv_move_line;
	/**
	 * Width in pixels of menu_a, recorded on the first pre-draw; it stays 0 until then, so a
	 * scroll before measuring leaves the underline at menu_a's left edge.
	 */
	private int width;

	private LinearLayout rl_title;
	/**
	 * Makes the pre-draw listener size the underline only once, although the listener stays
	 * registered and runs before every draw.
	 */
	public boolean isMeasured;
	/**
	 * A color resource id, not a resolved color; every use passes it through getColor first.
	 */
	private int default_color;
	public RadioButton menu_a;
	public RadioButton menu_b;
	public RadioButton menu_c;

	public ScrollViewPager getVpPager() {
		return vpPager;
	}

	public LinearLayout getRl_title() {
		return rl_title;
	}

	@Override
	public View initView(FrameLayout frameLayout) {
		View view = UIUtils.inflate(R.layout.holder_luntan_my_money);

		vpPager = (ScrollViewPager) view.findViewById(R.id.view_page);
		rl_title = (LinearLayout) view.findViewById(R.id.rl_title);

		tab_group = (RadioGroup) view.findViewById(R.id.tab_group);
		menu_a = (RadioButton) view.findViewById(R.id.menu_a);
		menu_b = (RadioButton) view.findViewById(R.id.menu_b);
		menu_c = (RadioButton) view.findViewById(R.id.menu_c);
		iv_move_line = (ImageView) view.findViewById(R.id.iv_move_line);

		// Checked before the change listener is attached below, so onCheckedChanged does not run
		// here and the first tab's text and the underline are colored by hand on the next lines.
		tab_group.check(R.id.menu_a);
		default_color = getLineColor();
		menu_a.setTextColor(UIUtils.getResources().getColor(default_color));
		iv_move_line.setBackgroundColor(UIUtils.getResources().getColor(default_color));

		tab_group.setOnCheckedChangeListener(this);
		mAdapter = new TabFragmentPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager());
		vpPager.setAdapter(mAdapter);
		vpPager.setOnPageChangeListener(this);
		// Keeps up to two pages on each side of the current one alive, so switching tabs does not
		// recreate their fragments.
		vpPager.setOffscreenPageLimit(2);
		mAdapter.notifyDataSetChanged();
		ViewTreeObserver observer = iv_move_line.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!isMeasured) {

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
					// The underline is menu_a's width minus 15dp on each side; with a 300px tab at
					// 2px per dp it becomes 300 - 60 = 240px.
					lp.width = menu_a.getWidth() - UIUtils.dip2px(15) * 2;
					lp.height = iv_move_line.getHeight();
					lp.topMargin = 1;
					iv_move_line.setLayoutParams(lp);
					width = menu_a.getWidth();// menu_a的宽度

					isMeasured = true;
				}
				return true;
			}
		});

		return view;
	}

	private int getLineColor() {
		return R.color.text_color_2;
	}

	@Override
	public void refreshView() {
		List<LunTanDaShangItemBean.PostsBean> data = getData();
		// Any EventBus subscriber registered for a List event receives the data; nothing in this
		// holder reads it back.
		EventBus.getDefault().post(data);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// The underline follows the swipe fraction: with width 300, position 0 and offset 0.5 the
		// margin is 150, then menu_a's left edge is added so it lines up with the tab row.
		int leftMargin = (int) ((position + positionOffset) * width);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
		params2.leftMargin = leftMargin + menu_a.getLeft();
		iv_move_line.setLayoutParams(params2);

	}

	@Override
	public void onPageSelected(int position) {
		// Checking the button fires onCheckedChanged, which asks the pager for the page it is
		// already on and recolors the tab texts, so the buttons follow swipes.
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
		// The checked tab gets default_color and the others text_color_1; setCurrentItem with true
		// animates the pager, whose scroll callbacks then move the underline.
		switch (checkedId) {
		case R.id.menu_a:
			vpPager.setCurrentItem(0, true);
			menu_a.setTextColor(UIUtils.getColor(default_color));
			menu_b.setTextColor(UIUtils.getColor(R.color.text_color_1));
			menu_c.setTextColor(UIUtils.getColor(R.color.text_color_1));
			break;
		case R.id.menu_b:
			vpPager.setCurrentItem(1, true);
			menu_a.setTextColor(UIUtils.getColor(R.color.text_color_1));
			menu_b.setTextColor(UIUtils.getColor(default_color));
			menu_c.setTextColor(UIUtils.getColor(R.color.text_color_1));
			break;
		case R.id.menu_c:
			vpPager.setCurrentItem(2, true);
			menu_a.setTextColor(UIUtils.getColor(R.color.text_color_1));
			menu_b.setTextColor(UIUtils.getColor(R.color.text_color_1));
			menu_c.setTextColor(UIUtils.getColor(default_color));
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

		// 得到每个页面
		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the index yet, so
			// each page is created once and afterwards reused from the fragment manager.
			Fragment f = null;
			switch (index) {
			case 0:
				f = new LunTanMyZSFragment();
				break;
			case 1:
				f = new LunTanMyXSFragment();
				break;
			}
			return f;
		}

		// 页面的总个数
		@Override
		public int getCount() {
			return 2;
		}

	}
}
