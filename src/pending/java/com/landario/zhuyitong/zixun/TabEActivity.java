/*
 * Shows a horizontally scrolling row of tabs above a ViewPager of list fragments, with one page
 * per tab and the tab data loaded from a bundled JSON asset. onCreate binds the views and calls
 * initView, which sizes the indicator, rebuilds the static tab list through initNavigationHSV and
 * attaches the pager adapter. setListener then wires the pager and the radio group to each other.
 * A checked tab moves the indicator, sets the page and scrolls the bar, and a selected page clicks
 * its tab. The back key must be pressed twice within two seconds to leave.
 */
package com.landario.zhuyitong.zixun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.landario.zhuyitong.view.SyncHorizontalScrollView;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.bean.LocateBean;
import com.landario.zhuyitong.home.NewSearchAllActivity;
import com.landario.zhuyitong.util.FileTools;
import com.landario.zhuyitong.zixun.bean.TitleEntity;
import com.landario.zhuyitong.zixun.fragment.TabEListFragment;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * tab 标签切换页
 */
@SuppressLint("UseSparseArrays")
public class TabEActivity extends BaseNoScrollActivity {

	private LayoutInflater mInflater;
	private RelativeLayout rlNav;

	private SyncHorizontalScrollView mHsv;
	private RadioGroup rgNavContent;

	private ImageView ivNavLeft;
	private ImageView ivNavRight;
	private ImageView ivNavIndicator;
	private ViewPager vpContent;
	/**
	 * Left edge in pixels where the indicator's last animation ended; each new animation starts
	 * from here.
	 */
	private int currentIndicatorLeft = 0;
	/**
	 * One sixth of the screen width, used for the indicator and for every tab button, so six tabs
	 * fill the screen; a 1080 px wide screen gives 180 px.
	 */
	private int indicatorWidth;

	private SharedPreferences sharedPreferences;

	/**
	 * The adapter's getCount and getItem read this list directly, so its entries decide how many
	 * pages exist and what each page shows. initNavigationHSV replaces it on every build.
	 */
	public static ArrayList<TitleEntity> listEntity1 = new ArrayList<TitleEntity>(); // 上部分
	/**
	 * Here it is only emptied and saved under "foot".
	 */
	public static ArrayList<TitleEntity> listEntity2 = new ArrayList<TitleEntity>(); // 下部分

	private TabFragmentPagerAdapter mAdapter;

	public static String[] tabID;
	private SharedPreferences spf;
	/**
	 * Static, so every instance shares one double-press window; it is set by the first back press
	 * and cleared by the timer.
	 */
	private static Boolean isExit = false;
	Timer tExit = new Timer();

	@Override
	public boolean getEnableShowNight() {
		return true;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_tab_e);

		spf = this.getSharedPreferences("dingyue", Context.MODE_PRIVATE);

		// Stores 2 under "count" on each creation.
		sharedPreferences = getSharedPreferences("count", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("count", 2);
		editor.commit();

		rlNav = (RelativeLayout) TabEActivity.this.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) TabEActivity.this
				.findViewById(R.id.mHsv);
		rgNavContent = (RadioGroup) TabEActivity.this
				.findViewById(R.id.rg_nav_content);
		ivNavIndicator = (ImageView) TabEActivity.this
				.findViewById(R.id.iv_nav_indicator);

		ivNavLeft = (ImageView) TabEActivity.this.findViewById(R.id.iv_nav_left);
		ivNavRight = (ImageView) TabEActivity.this
				.findViewById(R.id.iv_nav_right);
		vpContent = (ViewPager) TabEActivity.this.findViewById(R.id.vp_content);
		// Keeps two pages on each side of the current one alive.
		vpContent.setOffscreenPageLimit(2);

		this.initView();
		ivNavRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NewSearchAllActivity.Companion.goHere(2);
			}
		});
		vpContent.setCurrentItem(0);
		// Listeners are attached only after initView, so the performClick in initTopView checks
		// tab 0 without running onCheckedChanged, and currentIndicatorLeft stays 0.
		setListener();
	}

	/**
	 * Gives the EventBus registration in onCreate a LocateBean handler; such events are received
	 * and ignored.
	 */
	public void onEvent(LocateBean event) {

	}

	/**
	 * 初始化指示器宽度、导航栏及 ViewPager
	 */
	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		indicatorWidth = dm.widthPixels / 6;
		ViewGroup.LayoutParams cursor_Params = ivNavIndicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		ivNavIndicator.setLayoutParams(cursor_Params);
		mHsv.setSomeParam(rlNav, ivNavLeft, null, TabEActivity.this);
		mInflater = (LayoutInflater) TabEActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.initNavigationHSV();
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		vpContent.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取tab数据
	 */
	private void initColumn(){
		String json = "";
		try {
			// If the asset can't be read, json stays empty and the parse is still tried.
			// Exceptions from either step are caught, so listEntity1 then keeps the empty list set
			// by initNavigationHSV.
			json = FileTools.readTxtFile(getAssets().open("column1.json"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		TitleEntity entity = new TitleEntity();
		try {
			listEntity1 = entity.getListEntity(json);
			// Tab and page order follow TitleEntity's compareTo, not the order in the file.
			Collections.sort(listEntity1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化tab布局
	 */
	private void initNavigationHSV() {

		// Fresh lists on each build, so a rebuild never appends to old entries.
		listEntity1 = new ArrayList<TitleEntity>(); // 上部分
		listEntity2 = new ArrayList<TitleEntity>(); // 下部分

		this.initColumn(); //获取上部数据
		this.addLocateEntity();
	}


	private void addLocateEntity() {
		this.initTopView();
	}

	/**
	 * 初始化上部分
	 */
	private void initTopView() {
		RadioButton rb = null;
		rgNavContent.removeAllViews();
		SharedPreferences.Editor editor = spf.edit();
		// Saves the string forms of both lists in the "dingyue" preferences; listEntity2 is empty
		// at this point.
		editor.putString("top", listEntity1.toString());
		editor.putString("foot", listEntity2.toString());
		editor.commit();
		for (int i = 0; i < listEntity1.size(); i++) {
			rb = (RadioButton) mInflater.inflate(R.layout.layout_nav_item, null);
			// The id equals the child index. onCheckedChanged uses checkedId both as a child index
			// and as a page number, so the two must match.
			rb.setId(i);
			rb.setText(listEntity1.get(i).getTitleName());
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rgNavContent.addView(rb);
		}
		rgNavContent.getChildAt(0).performClick();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
				case 100:
					vpContent.setAdapter(null);
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}

	private void setListener() {
		vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions without a matching button are ignored. When the page change came from
				// a tab click, that button is already checked, and clicking a checked RadioButton
				// changes nothing, so onCheckedChanged does not run again.
				if (rgNavContent != null
						&& rgNavContent.getChildCount() > position) {
					Log.d("qizfeng", "" + position);
					((RadioButton) rgNavContent.getChildAt(position))
							.performClick();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// 给navigation Bar的RadioGroup设置点击事件监听器用于设置当点击的时候高亮当前的RadioButton以及改变vpContent的当前的页面index
		rgNavContent
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The check is null when checkedId is -1, as after the selection is
						// cleared, or when it is out of range; getChildAt then returns null and
						// nothing moves.
						if (rgNavContent.getChildAt(checkedId) != null) {
							// fillAfter only keeps the indicator drawn at the end point while its
							// layout position stays the same. That is why each animation starts
							// from currentIndicatorLeft and not from 0.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft(),
									0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							// 动画持续时间，单位为毫秒
							animation.setDuration(100);
							// 动画结束后保留结束状态
							animation.setFillAfter(true);

							// 执行位移动画
							ivNavIndicator.startAnimation(animation);

							// This fires onPageSelected, which clicks the same already-checked
							// button and does nothing.
							vpContent.setCurrentItem(checkedId);
							// 记录当前 下标的距最左侧的 距离
							currentIndicatorLeft = ((RadioButton) rgNavContent
									.getChildAt(checkedId)).getLeft();
							// This keeps the chosen tab one tab from the left edge. With 180 px
							// tabs, tab 4 has left 720 and tab 1 has left 180, so the target is
							// 540. For tabs 0 and 1 the target is -180.
							mHsv.smoothScrollTo(
									(checkedId > 1 ? ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft()
											: 0)
											- ((RadioButton) rgNavContent.getChildAt(1)).getLeft(), 0);
						}
					}
				});
	}

	/**
	 * ViewPager适配器
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private Fragment locateFragment;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Fragment ft = new TabEListFragment();
			Bundle bundle = new Bundle();
			// Each page's fragment gets the "id" and "name" of the entry at the same index.
			bundle.putString("id", listEntity1.get(index).getTitleid());
			bundle.putString("name", listEntity1.get(index).getTitleName());
			ft.setArguments(bundle);
			// FragmentPagerAdapter calls getItem only when it holds no fragment for a position.
			// locateFragment is therefore the fragment last created for page 1.
			if (index == 1)
				locateFragment = ft;
			return ft;
		}

		/**
		 * Returns null until page 1 has been created.
		 */
		public TabEListFragment getLocateFragment() {
			return (TabEListFragment) locateFragment;
		}

		@Override
		public int getCount() {
			return listEntity1.size();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press only arms the two-second window. A second press inside it takes the
			// else branch.
			if (!isExit) {
				isExit = true; // 准备退出
				// A TimerTask can be scheduled only once, so each press schedules a new one.
				tExit.schedule(new TimerTask() {

					@Override
					public void run() {
						isExit = false; // 取消退出
					}
				}, 2000);
			} else {
				// The second press within the window ends the app instance and closes this
				// activity.
				AppInstance.getInstance().onTerminate();
				this.finish();
				vpContent = null;

			}
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		EventBus.getDefault().unregister(this);
		System.out.println("tabEDestroy");
		super.onDestroy();
	}
}
