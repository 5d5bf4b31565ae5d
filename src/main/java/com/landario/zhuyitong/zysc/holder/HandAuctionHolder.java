/*
 * Builds a tab strip over a ViewPager for the auction pages. refreshView creates one equal-width
 * radio button per title string, builds the pager from the fragment list, selects the first tab
 * and sizes the red underline. Tab clicks move the pager through each button's index tag, and page
 * scrolls slide the underline by animation. Page selection recolours the tab texts.
 * setListFragments has to be called before refreshView, because the pager adapter is built there
 * from the list.
 */
package com.landario.zhuyitong.zysc.holder;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter;
import com.landario.zhuyitong.base.holder.BaseHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.FixedAnimatedRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖pager的holder
 */
public class HandAuctionHolder extends BaseHolder<String[]> implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private RadioGroup radioGroup_holder;
	private TextView red_line_holder;
	private ViewPager viewPager_holder;
	/**
	 * Pager pages come from this list while tabs come from the data array; their counts are not
	 * matched against each other.
	 */
	private List<Fragment> listFragments = new ArrayList<Fragment>();
	/**
	 * Underline x offset left by the previous animation, used as the start of the next one.
	 */
	private float currentPosition = 0;
	private float targetPosition = 0;

	@Override
	public View initView(FrameLayout container) {
		View view = UIUtils.inflate(R.layout.holder_hand_auction, activity);
		radioGroup_holder = (RadioGroup) view
				.findViewById(R.id.radioGroup_holder);
		red_line_holder = (TextView) view.findViewById(R.id.red_line_holder);
		viewPager_holder = (ViewPager) view.findViewById(R.id.viewPager_holder);
		return view;
	}

	@Override
	public void refreshView() {

		String[] data = getData();
		// A width of 0 with weight 1 gives every tab an equal share of the row.
		for (int i = 0; i < data.length; i++) {
			FixedAnimatedRadioButton radioButton = new FixedAnimatedRadioButton(
					getActivity());
			radioGroup_holder.addView(radioButton);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
					RadioGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			radioButton.setLayoutParams(params);
			radioButton.setPadding(0, UIUtils.dip2px(13), 0,
					UIUtils.dip2px(13));
			radioButton.setTextSize(17);
			// A transparent drawable hides the radio circle, so only the text shows.
			radioButton.setButtonDrawable(new ColorDrawable(0));
			// The index tag is what onClick reads to pick the pager page.
			radioButton.setTag(i);
			radioButton.setText(data[i]);
			radioButton.setGravity(Gravity.CENTER);
			radioButton.setOnClickListener(this);
		}
		// Removing before adding keeps repeated refreshes from registering the listener twice.
		viewPager_holder.removeOnPageChangeListener(this);
		viewPager_holder.addOnPageChangeListener(this);
		FragmentManager fragmentManager = ((FragmentActivity) getActivity())
				.getSupportFragmentManager();
		BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(
				fragmentManager, listFragments);
		viewPager_holder.setAdapter(adapter);
		// The data array needs at least one entry, since the first child is cast and used
		// directly.
		FixedAnimatedRadioButton radioButton = (FixedAnimatedRadioButton) radioGroup_holder
				.getChildAt(0);
		radioButton.setTextColor(UIUtils.getColor(R.color.shop_red));
		radioButton.performClick();
		// The underline width is 17 dp times the button's length() value.
		red_line_holder.setWidth((UIUtils.dip2px(17) * radioButton.length()));
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) red_line_holder
				.getLayoutParams();
		// Centres the underline in one tab. For example, on a 1080 px screen with 2 tabs, an
		// underline of 204 px gives (540 - 204) / 2 = 168 px on each side.
		params.leftMargin = (UIUtils.getScreenWidth() / data.length - UIUtils
				.dip2px(17) * radioButton.length()) / 2;
		params.rightMargin = params.leftMargin;
		red_line_holder.setLayoutParams(params);
	}

	/**
	 * 设置要加载的fragment
	 */
	public void setListFragments(List<Fragment> listFragments) {
		// Copies into the holder's own list, the object that refreshView passes to the pager
		// adapter.
		this.listFragments.clear();
		this.listFragments.addAll(listFragments);
	}

	@Override
	public void onClick(View v) {
		SlDataAutoTrackHelper.trackViewOnClick(v);
		// The Integer tag is unboxed to the page index.
		viewPager_holder.setCurrentItem((int) v.getTag());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		FixedAnimatedRadioButton radioButton = (FixedAnimatedRadioButton) radioGroup_holder
				.getChildAt(position);
		// The underline target is the left page's tab start plus the swipe fraction of its width.
		// With tabs 540 px wide at 0 and 540, position 0 at offset 0.5 gives 270.
		targetPosition = radioButton.getLeft() + radioButton.getWidth()
				* positionOffset;
		Animation animation = new TranslateAnimation(currentPosition,
				targetPosition, 0, 0);
		// A 10 ms animation with fillAfter keeps the underline at its target. The next animation
		// then starts from currentPosition.
		animation.setDuration(10);
		animation.setFillAfter(true);
		red_line_holder.setAnimation(animation);
		red_line_holder.startAnimation(animation);
		currentPosition = targetPosition;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every tab is first reset to the normal colour, and then only the selected one is turned
		// red.
		for (int i = 0; i < radioGroup_holder.getChildCount(); i++) {
			((FixedAnimatedRadioButton) radioGroup_holder.getChildAt(i))
					.setTextColor(UIUtils.getColor(R.color.text_color_1));
		}
		((FixedAnimatedRadioButton) radioGroup_holder.getChildAt(position))
				.setTextColor(UIUtils.getColor(R.color.shop_red));
	}
}
