/*
 * Tabbed pager of live-stream categories read from the "live_type" JSON array in ACache. Each of
 * six tab labels shows the entry at its position or hides its tab when none exists, and getItem
 * builds one LiveListFragment per entry with that entry's id. The "index" argument picks the
 * starting page and, via onCheckedChanged, sets the host activity's title to that category's name.
 */
package com.landario.zhuyitong.luntan.fragment;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.renromex.lib.view.FixedAnimatedRadioButton;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.DragBean;
import com.landario.zhuyitong.base.dao.BaseParse;
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment;
import com.landario.zhuyitong.live.fragment.LiveListFragment;
import com.landario.zhuyitong.luntan.LiveTyleListActivity;
import com.landario.zhuyitong.util.ACache;
import com.landario.zhuyitong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LiveVpFragment extends BaseSuperMainViewPageFragment {
	private Bundle bundle;
	/**
	 * Categories in cache order; pages, tab labels and titles all index into it by position.
	 */
	private List<DragBean> list_tyle = new ArrayList<>();
	private ACache mCache;

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCache = ACache.get(getActivity());
		if (mCache != null) {
			list_tyle.clear();
			JSONArray jsonArray = mCache.getAsJSONArray("live_type");
			// With no cached array the list stays empty, so the pager has no pages and every tab
			// is hidden.
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					DragBean dragBean = BaseParse.parse(jsonArray.optJSONObject(i).toString(), DragBean.class);
					list_tyle.add(dragBean);
				}
			}
		}
		bundle = getArguments();
		// getInt gives 0 when the key is absent, so the first category is the default.
		final int index = bundle.getInt("index");
		// The list is loaded before the base view is built, so any tab or page query made while
		// building sees the categories.
		View view = super.initView(inflater, container, savedInstanceState);
		setLineParams(list_tyle.size(), 0);
		// The page switch is posted 50 ms later on this thread's looper rather than made at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				getVpPager().setCurrentItem(index);
			}
		}, 50);
		// onCheckedChanged reads list_tyle at index, so it is skipped when there are no
		// categories; e.g. with three categories and index 1 the title becomes the second one's
		// name.
		if (!list_tyle.isEmpty()) {
			onCheckedChanged(index);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public FragmentManager getVPFragmentManager() {
		return getChildFragmentManager();
	}

	@Override
	public String getMenuA(FixedAnimatedRadioButton menuRb) {
		// Every tab hides its RelativeLayout parent when the list is too short for it.
		menuRb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// Tab A shows position 0 and B to F positions 1 to 5; with four categories E and F are
		// hidden and return empty text. The parent must be a RelativeLayout or the cast throws.
		if (list_tyle.size() >= 1) {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.VISIBLE);
			return list_tyle.get(0).getName();
		} else {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.GONE);
			return "";
		}
	}

	@Override
	public String getMenuB(FixedAnimatedRadioButton menuRb) {
		menuRb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (list_tyle.size() >= 2) {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.VISIBLE);
			return list_tyle.get(1).getName();
		} else {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.GONE);
			return "";
		}
	}

	@Override
	public String getMenuC(FixedAnimatedRadioButton menuRb) {
		menuRb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (list_tyle.size() >= 3) {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.VISIBLE);
			return list_tyle.get(2).getName();
		} else {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.GONE);
			return "";
		}
	}

	@Override
	public String getMenuD(FixedAnimatedRadioButton menuRb) {
		menuRb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (list_tyle.size() >= 4) {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.VISIBLE);
			return list_tyle.get(3).getName();
		} else {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.GONE);
			return "";
		}

	}

	@Override
	public String getMenuE(FixedAnimatedRadioButton menuRb) {
		menuRb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (list_tyle.size() >= 5) {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.VISIBLE);
			return list_tyle.get(4).getName();
		} else {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.GONE);
			return "";
		}
	}

	@Override
	public String getMenuF(FixedAnimatedRadioButton menuRb) {
		menuRb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		if (list_tyle.size() >= 6) {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.VISIBLE);
			return list_tyle.get(5).getName();
		} else {
			((RelativeLayout) menuRb.getParent()).setVisibility(View.GONE);
			return "";
		}
	}

	@Override
	public void setGroupSize(RelativeLayout.LayoutParams lp, RadioGroup group) {
		lp.height = UIUtils.dip2px(47);
		group.setLayoutParams(lp);
	}

	@Override
	public int getDefaultColor() {
		return R.color.text_color_2;
	}

	@Override
	public int getBackgroundColor() {
		return R.color.bg_3;
	}

	/**
	 * i is a page position below getCount; "id" carries that position and "tyle" the category's
	 * id.
	 */
	@Override
	public Fragment getItem(int i) {
		LiveListFragment fragment = new LiveListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", i);
		bundle.putString("tyle", list_tyle.get(i).getId());
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return list_tyle.size();
	}

	public static LiveVpFragment getInstance(Bundle bundle) {
		LiveVpFragment fragment = new LiveVpFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCheckedChanged(int position) {
		// The cast assumes the host is a LiveTyleListActivity; position indexes list_tyle, so it
		// must be below its size.
		LiveTyleListActivity activity = (LiveTyleListActivity) getActivity();
		activity.setTitleName(list_tyle.get(position).getName());
	}
}
