/*
 * Hosts swipeable forum list pages with a radio-button tab bar, set up from the "tag" and "fid"
 * arguments. Each page is a TabLunTanListFragment, and a fourth page, a LuntanPlateFragement,
 * exists only when tag is not "pig". Swipes and tab taps keep each other in step. In "pig" mode
 * the tab bar is hidden, page changes go to the host activity, and the host gets mHandler so it
 * can move the pager. Pinned data arrives over EventBus and goes to pages created after it
 * arrives.
 */
package com.landario.zhuyitong.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.landario.zhuyitong.LunTanPigDiaryActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.bean.LunTanPigDiaryTopEvent;
import com.landario.zhuyitong.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class TabBMainFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, LazyViewPager.OnPageChangeListener {
	/**
	 * Moves the pager, animated, to page msg.what for 0 to 2 and ignores other values; the check
	 * skips the move when that page is already current.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (vpPager.getCurrentItem()!=0) {
					vpPager.setCurrentItem(0, true);

				}

				break;
			case 1:
				if (vpPager.getCurrentItem()!=1) {
					vpPager.setCurrentItem(1, true);

				}

				break;

			case 2:
				if (vpPager.getCurrentItem()!=2) {
					vpPager.setCurrentItem(2, true);

				}

				break;

			}
		}
	};

	/**
	 * Page count read by the adapter: 4 by default, 3 in "pig" mode. initView sets it before it
	 * creates the adapter, so the adapter starts with the right count.
	 */
	private int num_pig = 4;
	boolean[] fragmentsUpdateFlag = { false, true, false };

	private static final String URL = "http://shop.store.example/index.php?app=zytstore&act=shop_flash";

	private String tag;
	private String fid;
	/**
	 * Pinned data from the last LunTanPigDiaryTopEvent; null until one arrives.
	 */
	private JSONArray event_data;

	// 当前fragment的界面
	private View rootView;

	private TabFragmentPagerAdapter mAdapter;
	private LazyViewPager vpPager;
	private RadioGroup tab_group;
	private LayoutInflater mInflater;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroyView, so events are taken only while the
		// view exists.
		EventBus.getDefault().register(this);
		rootView = inflater.inflate(R.layout.layout_tab_b_main_fragment,
				container, false);
		// The arguments must be present and carry "tag", since initView calls tag.equals and would
		// throw on null.
		Bundle bundle = getArguments();

		tag = bundle.getString("tag");
		fid = bundle.getString("fid");

		initView();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private OnArticleSelectedListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement OnArticleSelectedListener, or attaching fails with a
			// ClassCastException that names the activity. In "pig" mode initView also casts it to
			// LunTanPigDiaryActivity.
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implement OnArticleSelectedListener");
		}
	}

	public interface OnArticleSelectedListener {
		public void onArticleSelected(int position);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}

	private void initView() {
		vpPager = (LazyViewPager) rootView.findViewById(R.id.view_page);
		tab_group = (RadioGroup) rootView.findViewById(R.id.tab_group);
		tab_group.setOnCheckedChangeListener(this);

		

		if (tag.equals("pig")) {
			((LunTanPigDiaryActivity) mListener).setHandler(mHandler);
			tab_group.setVisibility(View.GONE);
			num_pig = 3;
		}

		mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
		vpPager.setAdapter(mAdapter);
		vpPager.setOnPageChangeListener(this);
		vpPager.setOffscreenPageLimit(0);
		mAdapter.notifyDataSetChanged();
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		FragmentManager fm;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		/**
		 * FragmentPagerAdapter calls this only for a page not yet in the child FragmentManager, so
		 * pinned data reaches only pages built after the event. Example: in "pig" mode with data
		 * present, pages 1 and 2 get "top" and page 0 does not.
		 */
		@Override
		public Fragment getItem(int index) {

			Fragment fragment;
			if (index == 3) {
				fragment = new LuntanPlateFragement();
			} else {
				fragment = new TabLunTanListFragment();
			}
			Bundle bundle = new Bundle();
			if (event_data != null && tag.equals("pig")) {
				if (index != 0) {
					bundle.putString("top", event_data.toString());
				}
			}

			bundle.putInt("id", index);
			bundle.putString("tag", tag);
			bundle.putString("fid", fid);
			fragment.setArguments(bundle);

			return fragment;
		}

		@Override
		public int getCount() {
			return num_pig;
		}
	}

	/** 接收置顶数据事件 */
	public void onEventMainThread(LunTanPigDiaryTopEvent event) {
		event_data = event.getData();

	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			if (tag.equals("pig")) {
				mListener.onArticleSelected(0);
			} else {
				tab_group.check(R.id.menu_a);
			}

			break;
		case 1:
			if (tag.equals("pig")) {
				mListener.onArticleSelected(1);
			} else {
				tab_group.check(R.id.menu_new);
			}

			break;
		case 2:
			if (tag.equals("pig")) {
				mListener.onArticleSelected(2);
			} else {
				tab_group.check(R.id.menu_b);
			}
			break;
		case 3:
			if (tag.equals("pig")) {
				mListener.onArticleSelected(2);
			} else {
				tab_group.check(R.id.menu_c);
			}
			break;

		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.menu_a:
			vpPager.setCurrentItem(0, true);
			break;
		case R.id.menu_new:
			vpPager.setCurrentItem(1, true);
			break;
		case R.id.menu_b:
			vpPager.setCurrentItem(2, true);
			break;
		case R.id.menu_c:
			vpPager.setCurrentItem(3, true);
			break;
		}
	}

}
