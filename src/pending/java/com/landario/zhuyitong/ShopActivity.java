/*
 * Shows one store's details under four swipeable tabs, with buttons to call or text the store's
 * phone number. onCreate takes the store id, owner name, store name and phone from the launching
 * Intent. When an id is present, DetailTask first fetches fresh values from the server and then
 * runs init; otherwise init runs at once with the Intent's values. init builds the tab views, the
 * sliding indicator and the four page objects that HomeTabAdapter feeds to the ViewPager. The
 * radio group and the pager keep each other in step through onCheckedChanged and onPageSelected,
 * while onPageScrolled moves the indicator under the tabs.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.zhuyitong.fragment.TabBBDetailAPage;
import com.landario.zhuyitong.fragment.TabBBDetailBPage;
import com.landario.zhuyitong.fragment.TabBBDetailCPage;
import com.landario.zhuyitong.fragment.TabBBDetailDPage;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for both tab clicks and page changes, so the two handlers below share
 * the tab colors, the index field and the indicator layout.
 */
@SuppressLint("ResourceAsColor")
public class ShopActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		 ViewPager.OnPageChangeListener {
	private RadioGroup mRadioGroup;
	private ViewPager mViewPager;
	/**
	 * Holds the four page objects in tab order, A to D; the adapter casts each entry by its
	 * position, so that order must match the switch cases in HomeTabAdapter.
	 */
	private List pagerList;
	/**
	 * Current tab, 0 to 3, written by both onCheckedChanged and onPageSelected.
	 */
	private int index;
	private RadioButton menuA, menuB, menuC, menuD;
	private AlertDialog alertDialog;
	private TextView tv_user, tv_phone;
	private String store_name, mobile;
	private String id, name = "";
	private ImageView iv_move_line;
	/**
	 * Width in pixels of the first tab, taken once in init; onPageScrolled multiplies it by the
	 * scroll position to place the indicator.
	 */
	private int width;
	private static final String URL = "http://shop.store-host.example/index.php?";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b_b_detail);
		AppInstance.getInstance().addActivity(this);

		// These Intent values may be replaced by DetailTask's server response before init reads
		// them.
		id = getIntent().getStringExtra("id");
		store_name = getIntent().getStringExtra("store_name");
		mobile = getIntent().getStringExtra("mobile");
		name = getIntent().getStringExtra("name");
		// With no id there is nothing to fetch, so the UI is built from the Intent extras alone;
		// otherwise init waits until DetailTask has finished.
		if (null == id || id.equals("")) {
			init();
		} else {
			new DetailTask().execute(id);
		}
	}

	private void init() {
		((TextView) findViewById(R.id.tv_title)).setText(store_name);
		mViewPager = (ViewPager) findViewById(R.id.view_page);
		mRadioGroup = ((RadioGroup) findViewById(R.id.tab_group));

		tv_user = (TextView) findViewById(R.id.tv_user);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		menuA = ((RadioButton) findViewById(R.id.menu_a));
		menuB = ((RadioButton) findViewById(R.id.menu_b));
		menuC = ((RadioButton) findViewById(R.id.menu_c));
		menuD = ((RadioButton) findViewById(R.id.menu_d));

		iv_move_line = (ImageView) findViewById(R.id.iv_move_line);
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) iv_move_line.getLayoutParams();
		// The indicator is 16 px narrower than a tab and shifted 8 px right, leaving 8 px on each
		// side; a 200 px tab gives a 184 px line.
		localLayoutParams.width = menuA.getWidth() - 16;// 手写一个间隔
		localLayoutParams.height = iv_move_line.getHeight();
		localLayoutParams.leftMargin = menuA.getLeft() + 8;
		localLayoutParams.topMargin = 1;
		iv_move_line.setLayoutParams(localLayoutParams);
		// The sizes above come from the views' current measurements, so they reflect whatever
		// layout has happened by the time init runs.
		width = menuA.getWidth();
		
		// With UTF-8, the Android default, each Chinese character takes three bytes, so "张三" has 2
		// chars but 6 bytes and the owner name is shown; an ASCII-only name has equal counts and
		// the store name is shown.
		if (name.getBytes().length != name.length()) {   //判断字符中是否有中文，如有中文，取姓名中的，没有取store_name中的  
			tv_user.setText(name + "");
		} else {
			tv_user.setText(store_name + "");
		}
		tv_phone.setText(mobile);
		// The listener is attached before check, so checking the first tab goes through
		// onCheckedChanged and sets its red color and index 0.
		mRadioGroup.setOnCheckedChangeListener(this);
		mRadioGroup.check(R.id.menu_a);

		// Every page gets the same id, phone and name, so they must already hold their final
		// values when init runs.
		pagerList = new ArrayList();
		pagerList.add(new TabBBDetailAPage(ShopActivity.this, id, mobile,
				name));
		pagerList.add(new TabBBDetailBPage(ShopActivity.this, id, mobile,
				name));
		pagerList.add(new TabBBDetailCPage(ShopActivity.this, id, mobile,
				name));
		pagerList.add(new TabBBDetailDPage(ShopActivity.this, id, mobile,
				name));

		HomeTabAdapter mTabAdapter = new HomeTabAdapter();
		mViewPager.setAdapter(mTabAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	/**
	 * Builds a confirm dialog; its positive button starts ACTION_CALL, which dials at once and
	 * needs the CALL_PHONE permission, and both buttons dismiss the dialog.
	 */
	public void onCall(View view) {
		if (null != mobile && mobile.length() > 0) {
			alertDialog = new AlertDialog(ShopActivity.this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + mobile + "打电话?");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 直接拨打电话
					Intent toInent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + mobile));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
		} else {
			Toast.makeText(ShopActivity.this, "没有设置电话号码", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 发送短信
	 */
	public void onSMS(View view) {
		// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the store phone,
		// with an empty sms_body extra.
		Uri uri = Uri.parse("smsto:" + mobile);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "");
		startActivity(intent);
	}

	/**
	 * Runs the store detail request off the main thread and hands the JSON to onPostExecute, which
	 * rebuilds the screen on success.
	 */
	public class DetailTask extends
			AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... url) {
			// Stays null when the request throws; onPostExecute then does nothing, and init never
			// runs for this id.
			JSONObject object = null;
			try {
				Log.d("DetailTask", URL + "app=zytstore&id=" + url[0]);
				object = JsonUtil.getContent(URL, "app=zytstore&id=" + url[0]);
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					Log.d("result", result.toString());
					// Any code other than 1 is treated as an error, and the server's message is
					// shown instead of the details.
					if (result.getInt("code") != 1) {
						Toast.makeText(ShopActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					} else {
						JSONObject p = result.getJSONObject("data");
						// These overwrite the Intent values, so the title, user label and pages
						// all use the server's data.
						name = p.getString("owner_name");
						mobile = p.getString("tel");
						store_name = p.getString("store_name");
						// The trimmed zhizi_id is stored through saveCache under the key
						// "zhizi_id" before the pages are built.
						saveCache("zhizi_id", p.getString("zhizi_id").trim());
						init();
					}
				} catch (JSONException e) {
					// A missing or mistyped field stops the whole update: init is skipped and the
					// screen stays unfilled.
					LogUtil.e(e);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	// 适配器
	class HomeTabAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The size of pagerList, four pages once init has run.
			return pagerList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's root view as its key, so a plain identity check
			// matches a view to its item.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only positions 0 to 3 remove anything; any other position falls through the switch
			// untouched.
			switch (position) {
			case 0:
				TabBBDetailAPage pagerA = ((TabBBDetailAPage) pagerList
						.get(position));
				container.removeView(pagerA.getRootView());
				break;
			case 1:
				TabBBDetailBPage pagerB = ((TabBBDetailBPage) pagerList
						.get(position));
				container.removeView(pagerB.getRootView());
				break;
			case 2:
				TabBBDetailCPage pagerC = ((TabBBDetailCPage) pagerList
						.get(position));
				container.removeView(pagerC.getRootView());
				break;
			case 3:
				TabBBDetailDPage pagerD = ((TabBBDetailDPage) pagerList
						.get(position));
				container.removeView(pagerD.getRootView());
				break;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Any position other than 0, 1 or 2 is treated as page D.
			View rootView = null;
			System.out.println("加载: " + position);
			if (position == 0) {
				TabBBDetailAPage pagerA = ((TabBBDetailAPage) pagerList
						.get(position));
				container.addView(pagerA.getRootView());
				// initData runs each time a page is instantiated, so a page destroyed by the pager
				// and created again loads its data again.
				pagerA.initData();
				rootView = pagerA.getRootView();
			} else if (position == 1) {
				TabBBDetailBPage pagerB = ((TabBBDetailBPage) pagerList
						.get(position));
				container.addView(pagerB.getRootView());
				pagerB.initData();
				rootView = pagerB.getRootView();
			} else if (position == 2) {
				TabBBDetailCPage pagerC = ((TabBBDetailCPage) pagerList
						.get(position));
				container.addView(pagerC.getRootView());
				pagerC.initData();
				rootView = pagerC.getRootView();
			} else {
				TabBBDetailDPage pagerD = ((TabBBDetailDPage) pagerList
						.get(position));
				container.addView(pagerD.getRootView());
				pagerD.initData();
				rootView = pagerD.getRootView();
			}
			return rootView;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case moves the pager to the matching page, colors that tab red and the rest black,
		// and records the index.
		switch (checkedId) {
		case R.id.menu_a:
			mViewPager.setCurrentItem(0, true);
			menuA.setTextColor(getResources().getColor(R.color.NewRed));
			menuB.setTextColor(getResources().getColor(R.color.Black));
			menuC.setTextColor(getResources().getColor(R.color.Black));
			menuD.setTextColor(getResources().getColor(R.color.Black));
			index = 0;
			break;
		case R.id.menu_b:
			mViewPager.setCurrentItem(1, true);
			menuB.setTextColor(getResources().getColor(R.color.NewRed));
			menuA.setTextColor(getResources().getColor(R.color.Black));
			menuC.setTextColor(getResources().getColor(R.color.Black));
			menuD.setTextColor(getResources().getColor(R.color.Black));
			index = 1;
			break;
		case R.id.menu_c:
			mViewPager.setCurrentItem(2, true);
			menuC.setTextColor(getResources().getColor(R.color.NewRed));
			menuB.setTextColor(getResources().getColor(R.color.Black));
			menuA.setTextColor(getResources().getColor(R.color.Black));
			menuD.setTextColor(getResources().getColor(R.color.Black));
			index = 2;
			break;
		case R.id.menu_d:
			mViewPager.setCurrentItem(3, true);
			menuD.setTextColor(getResources().getColor(R.color.NewRed));
			menuB.setTextColor(getResources().getColor(R.color.Black));
			menuC.setTextColor(getResources().getColor(R.color.Black));
			menuA.setTextColor(getResources().getColor(R.color.Black));
			index = 3;
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Start and end use the same page name, so the analytics page period opens here and closes
		// in onPause.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the calls in onResume so each visible period is closed.
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	/*
	 *  ViewPager切换监听方法
	 * @see
	 * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
	 * (int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position plus offset gives how far the pager has scrolled in pages; with a 200 px tab,
		// position 1 and offset 0.5 gives 300 px, placing the line at the first tab's left edge
		// plus 305.
		int leftMove = (int) ((position + positionOffset) * width);
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) iv_move_line
				.getLayoutParams();
		localLayoutParams.leftMargin = menuA.getLeft() + 5 + leftMove;
		iv_move_line.setLayoutParams(localLayoutParams);
	}

	@Override
	public void onPageSelected(int position) {
		// Swiping selects a page here; check then brings the radio group into line, so tab and
		// page agree whichever one moved first.
		switch (position) {
		case 0:
			menuA.setTextColor(getResources().getColor(R.color.NewRed));
			menuB.setTextColor(getResources().getColor(R.color.Black));
			menuC.setTextColor(getResources().getColor(R.color.Black));
			menuD.setTextColor(getResources().getColor(R.color.Black));
			mRadioGroup.check(R.id.menu_a);
			index = 0;
			break;
		case 1:
			menuB.setTextColor(getResources().getColor(R.color.NewRed));
			menuA.setTextColor(getResources().getColor(R.color.Black));
			menuC.setTextColor(getResources().getColor(R.color.Black));
			menuD.setTextColor(getResources().getColor(R.color.Black));
			mRadioGroup.check(R.id.menu_b);
			index = 1;
			break;
		case 2:
			menuC.setTextColor(getResources().getColor(R.color.NewRed));
			menuB.setTextColor(getResources().getColor(R.color.Black));
			menuA.setTextColor(getResources().getColor(R.color.Black));
			menuD.setTextColor(getResources().getColor(R.color.Black));
			mRadioGroup.check(R.id.menu_c);
			index = 2;
			break;
		case 3:
			menuD.setTextColor(getResources().getColor(R.color.NewRed));
			menuB.setTextColor(getResources().getColor(R.color.Black));
			menuC.setTextColor(getResources().getColor(R.color.Black));
			menuA.setTextColor(getResources().getColor(R.color.Black));
			mRadioGroup.check(R.id.menu_d);
			index = 3;
			break;
		}
	}

}
