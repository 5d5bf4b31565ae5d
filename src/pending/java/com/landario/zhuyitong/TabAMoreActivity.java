/*
 * Shows a horizontally scrolling tab strip above a pager of quote lists, one page per category id,
 * and lets the user copy, rate or report a quote after a long press. onCreate finds the views and
 * installs the pager adapter and both listeners. It then clicks the tab named by the incoming
 * index, and the radio listener moves the indicator line, scrolls the strip and switches the page.
 * A page change clicks the matching tab in turn, so tab and page stay in step through the shared
 * index and currentIndicatorLeft fields. onLongClick takes a quote as JSON plus the current user
 * name and stores the quote's fields. It then opens a centred popup whose actions copy text or
 * send credibility and report requests through the shared HTTP client; MAsyncHttpResponseHandler
 * shows each server reply as a toast.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.view.SyncHorizontalScrollView;
import com.landario.zhuyitong.base.cons.ConstantsUrl;
import com.landario.zhuyitong.fragment.TabAMoreListFragment;
import com.landario.zhuyitong.newactivity.BaseNoScrollActivity;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class TabAMoreActivity extends BaseNoScrollActivity {

	private static final String URI = "http://quote.example/app/index_test.php";
	private LazyViewPager viewpager;
	private String area = "";
	private MyFragmentViewPagerAdapter adapter;

	/**
	 * Category ids in page order; the pager has one page per entry, and page i loads ids[i].
	 */
	private String[] ids = { "19", "22", "20", "1", "10", "8", "9" };

	private ImageView iv_move_line;
	/**
	 * Width in pixels of one tab and of the indicator line, a quarter of the screen width, set in
	 * initView before any animation uses it.
	 */
	private int indicatorWidth;
	private TextView tv_jiage;
	private TextView tv_username;
	private FrameLayout flLoyout;
	private RelativeLayout rlLayout;
	/**
	 * Fields of the most recently long-pressed quote, filled by onLongClick and read later by the
	 * copy, rate and report handlers, so each action acts on the last quote pressed.
	 */
	private String tid;
	private String hisId;
	/**
	 * Position of the selected tab and page, 0 to 6; it starts from the intent extra and each tab
	 * change rewrites it.
	 */
	private int index;

	private RadioGroup mRadioGroup;
	private RadioButton rb_wsy;
	private RadioButton rb_nsy;
	private RadioButton rb_tzz;
	private RadioButton rb_zz;
	private RadioButton rb_btr;

	private RadioButton rb_ym;
	private RadioButton rb_dp;
	private String memberName;
	private String time;
	private String cityName;
	private String breed;
	/**
	 * X offset in pixels the indicator was last animated to; each tab change animates from here to
	 * the new tab's left edge, so it must be updated after every move.
	 */
	private int currentIndicatorLeft = 0;
	private String money;
	private SyncHorizontalScrollView mHsv;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Endpoints for marking a quote credible or not credible; both get the same two parameters and
	 * differ only by the not_credible flag.
	 */
	private String Uri_Credible = "http://quote.example/app/index.php?act=is_credible&";
	private String Uri_NotCredible = "http://quote.example/app/index.php?act=is_credible&not_credible=true&";
	protected EditText etName;
	protected EditText etPhone;
	protected EditText etReason;
	protected TextView tvCancle;
	protected TextView tvSure;
	protected AlertDialog alertDialogReport;
	protected LinearLayout ll_reportkinds;
	protected View viewlayout;
	/**
	 * Report endpoint, taken from the shared URL constants when the activity is constructed.
	 */
	private String Uri_Report = ConstantsUrl.INSTANCE.getURI_REPORT();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_more);
		Intent intent = getIntent();
		asyncHttpClient = getHttp();
		area = intent.getStringExtra("area");
		index = intent.getIntExtra("index", 0);
		Log.e("#area##", area);
		Log.e("#index##", index + "");
		// The inherited progress dialog stays up while the views and adapter are set up, and is
		// dismissed at the end of onCreate.
		dialog.show();

		// Must run before the adapter is set, because initView assigns viewpager and the tab
		// fields the rest of onCreate uses.
		initView();
		adapter = new MyFragmentViewPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);

		// Listeners are installed before the click below so the radio listener reacts to it; the
		// click on child index checks that tab and selects its page.
		setListener();
		mRadioGroup.getChildAt(index).performClick();
		// Also animates the indicator from 0 to index times indicatorWidth and, from case 2 on,
		// scrolls the strip by a per-case amount. For example, on a 1080 px screen indicatorWidth
		// is 270, so index 3 moves the line to 810 and scrolls the strip to 540.
		switch (index) {
		case 0: {
			actionAnimation(iv_move_line, 0, 0);
			currentIndicatorLeft = 0;
		}
			break;
		case 1: {
			actionAnimation(iv_move_line, 0, indicatorWidth);
			rb_nsy.getLeft();
			currentIndicatorLeft = indicatorWidth;
		}
			break;
		case 2: {
			actionAnimation(iv_move_line, 0, indicatorWidth * 2);
			// Posting defers the scroll until the view's message queue runs, after the strip has
			// been laid out, so the scroll position can take effect.
			mHsv.post(new Runnable() {
				@Override
				public void run() {
					mHsv.smoothScrollTo(indicatorWidth, 0);
				}
			});
			rb_tzz.getLeft();
			currentIndicatorLeft = indicatorWidth * 2;
		}
			break;
		case 3: {
			actionAnimation(iv_move_line, 0, indicatorWidth * 3);
			currentIndicatorLeft = indicatorWidth * 3;
			mHsv.post(new Runnable() {
				@Override
				public void run() {
					mHsv.smoothScrollTo(indicatorWidth * 2, 0);
				}
			});
		}
			break;
		case 4: {
			actionAnimation(iv_move_line, 0, indicatorWidth * 4);
			currentIndicatorLeft = indicatorWidth * 4;
			mHsv.post(new Runnable() {
				@Override
				public void run() {
					mHsv.smoothScrollTo(indicatorWidth * 3, 0);
				}
			});
		}
			break;
		case 5: {
			actionAnimation(iv_move_line, 0, indicatorWidth * 5);
			rb_ym.getLeft();
			currentIndicatorLeft = indicatorWidth * 5;
			mHsv.post(new Runnable() {
				@Override
				public void run() {
					mHsv.smoothScrollTo(indicatorWidth * 2, 0);
				}
			});
		}
			break;
		case 6: {
			actionAnimation(iv_move_line, 0, indicatorWidth * 6);
			rb_dp.getLeft();
			currentIndicatorLeft = indicatorWidth * 6;
			mHsv.post(new Runnable() {
				@Override
				public void run() {
					mHsv.smoothScrollTo(indicatorWidth * 3, 0);
				}
			});
		}
			break;
		}
		dialog.dismiss();
	}

	/**
	 * Looks up every view, then gives each tab button and the indicator line a quarter of the
	 * screen width. For example, a 720 px wide screen gives 180 px per tab.
	 */
	private void initView() {
		tv_jiage = (TextView) findViewById(R.id.tv_jiage);
		tv_username = (TextView) findViewById(R.id.tv_username);
		rb_btr = (RadioButton) findViewById(R.id.rb_btr);
		flLoyout = (FrameLayout) findViewById(R.id.fl_layout);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
		mRadioGroup = (RadioGroup) findViewById(R.id.tab_group);
		rb_wsy = (RadioButton) findViewById(R.id.rb_wsy);
		rb_nsy = (RadioButton) findViewById(R.id.rb_nsy);
		rb_tzz = (RadioButton) findViewById(R.id.rb_tzz);

		rb_zz = (RadioButton) findViewById(R.id.rb_zz);

		rb_ym = (RadioButton) findViewById(R.id.rb_ym);
		rb_dp = (RadioButton) findViewById(R.id.rb_dp);

		viewpager = (LazyViewPager) findViewById(R.id.vp_viewpager);
		iv_move_line = (ImageView) findViewById(R.id.iv_move_line);

		int screenWidth = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// four tabs visible per screen width
		indicatorWidth = screenWidth / 4;
		// A single LayoutParams object is shared by all seven buttons, so every tab gets the same
		// width.
		ViewGroup.LayoutParams cursor_ParamsW = rb_wsy.getLayoutParams();
		cursor_ParamsW.width = indicatorWidth;
		rb_wsy.setLayoutParams(cursor_ParamsW);
		rb_nsy.setLayoutParams(cursor_ParamsW);
		rb_tzz.setLayoutParams(cursor_ParamsW);
		rb_zz.setLayoutParams(cursor_ParamsW);
		rb_ym.setLayoutParams(cursor_ParamsW);
		rb_dp.setLayoutParams(cursor_ParamsW);
		rb_btr.setLayoutParams(cursor_ParamsW);
		ViewGroup.LayoutParams cursor_Params = iv_move_line.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		iv_move_line.setLayoutParams(cursor_Params);
		mHsv.setSomeParam(rlLayout, null, null, this);
	}

	/**
	 * Slides a view horizontally by absolute pixel offsets over 50 ms at constant speed.
	 * setFillAfter keeps the view drawn at the end offset, because the animation does not move its
	 * layout position; the next call therefore starts from the recorded offset.
	 */
	public void actionAnimation(View view, int fromXValue, int toXValue) {
		TranslateAnimation anim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0);
		anim.setDuration(50);
		anim.setFillAfter(true);
		anim.setInterpolator(new LinearInterpolator());
		view.startAnimation(anim);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabAMoreActivity"); // 统计页面
		// Page and session tracking here is paired with the matching end and pause calls in
		// onPause.
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabAMoreActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Connects tab strip and pager in both directions: a checked tab moves the indicator, scrolls
	 * the strip and selects the page, and a selected page clicks its tab.
	 */
	private void setListener() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case animates the line from its last offset to the tab's left edge,
						// stores that edge and the page index, scrolls the strip to the tab's left
						// minus child 1's left, and shows that page. For example, a tab at left
						// 810 with child 1 at 270 scrolls the strip to 540.
						switch (checkedId) {
						// The first tab scrolls to a negative target; smooth scrolling clamps it
						// to the start of the strip.
						case R.id.rb_wsy: {
							actionAnimation(iv_move_line,
									currentIndicatorLeft, 0);
							currentIndicatorLeft = 0;
							index = 0;
							mHsv.smoothScrollTo(
									0 - ((RadioButton) mRadioGroup
											.getChildAt(1)).getLeft(), 0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						case R.id.rb_nsy: {
							int left = rb_nsy.getLeft();
							actionAnimation(iv_move_line,
									currentIndicatorLeft, left);
							currentIndicatorLeft = left;
							index = 1;
							mHsv.smoothScrollTo(
									left
											- ((RadioButton) mRadioGroup
													.getChildAt(1)).getLeft(),
									0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						case R.id.rb_tzz: {
							int left = rb_tzz.getLeft();
							actionAnimation(iv_move_line,
									currentIndicatorLeft, left);
							currentIndicatorLeft = left;
							index = 2;
							mHsv.smoothScrollTo(
									left
											- ((RadioButton) mRadioGroup
													.getChildAt(1)).getLeft(),
									0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						case R.id.rb_zz: {
							int left = rb_zz.getLeft();
							actionAnimation(iv_move_line,
									currentIndicatorLeft, left);
							currentIndicatorLeft = left;
							index = 3;
							mHsv.smoothScrollTo(
									left
											- ((RadioButton) mRadioGroup
													.getChildAt(1)).getLeft(),
									0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						// This tab selects page 4.
						case R.id.rb_btr: {
							int left = rb_btr.getLeft();
							actionAnimation(iv_move_line,
									currentIndicatorLeft, left);
							currentIndicatorLeft = left;
							index = 4;
							mHsv.smoothScrollTo(
									left
											- ((RadioButton) mRadioGroup
													.getChildAt(1)).getLeft(),
									0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						case R.id.rb_ym: {
							int left = rb_ym.getLeft();
							actionAnimation(iv_move_line,
									currentIndicatorLeft, left);
							currentIndicatorLeft = left;
							index = 5;
							mHsv.smoothScrollTo(
									left
											- ((RadioButton) mRadioGroup
													.getChildAt(1)).getLeft(),
									0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						case R.id.rb_dp: {
							int left = rb_dp.getLeft();
							actionAnimation(iv_move_line,
									currentIndicatorLeft, left);
							currentIndicatorLeft = left;
							index = 6;
							mHsv.smoothScrollTo(
									left
											- ((RadioButton) mRadioGroup
													.getChildAt(1)).getLeft(),
									0);
							viewpager.setCurrentItem(index);
							dialog.dismiss();
						}
							break;
						}
					}
				});
		viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Clicking the tab runs the radio listener, so swiping and tapping go through the
				// same path that updates the indicator, scroll and index.
				mRadioGroup.getChildAt(position).performClick();
				// Page 3 gets its own pair of column header labels, and every other page gets the
				// standard pair.
				if (position == 3) {
					tv_jiage.setText("\u54c1\u79cd");
					tv_username.setText("\u4ef7\u683c");
				} else {
					tv_jiage.setText("\u4ef7\u683c");
					tv_username.setText("\u4f1a\u5458\u540d");
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Supplies one list fragment per category id. FragmentPagerAdapter keeps created fragments in
	 * the FragmentManager and calls getItem only for a position it has not created yet.
	 */
	class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {
		private Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();

		public MyFragmentViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = map.get(position);
			Fragment ft = new TabAMoreListFragment();
			map.put(position, ft);
			Bundle bundle = new Bundle();
			// Each page receives its category id and the area extra as arguments, which the
			// fragment manager keeps if the fragment is recreated.
			bundle.putString("id", ids[position]);
			bundle.putString("area", area);
			ft.setArguments(bundle);
			return ft;
		}

		@Override
		public int getCount() {
			return ids.length;
		}
	}

	/**
	 * Opens an action popup for one quote. An empty name means no one is logged in, and the
	 * credible, not credible and report actions then go to the login screen instead of sending
	 * anything.
	 */
	public void onLongClick(JSONObject obj, final String name) {
		tid = obj.optString("aid");
		hisId = obj.optString("puote_user_id");
		memberName = obj.optString("puote_name");
		time = obj.optString("add_time");
		cityName = obj.optString("city_name");
		money = obj.optString("money");
		breed = obj.optString("puote_sname");
		// This layout is shown while the popup is open; a touch, a dismissal or any action hides
		// it again.
		flLoyout.setVisibility(View.VISIBLE);
		View view = LayoutInflater.from(this).inflate(
				R.layout.popwindow_center_bj, null);
		TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
		final LinearLayout llCredible = (LinearLayout) view
				.findViewById(R.id.ll_credible);
		TextView tvCredible = (TextView) view.findViewById(R.id.tv_credible);

		final LinearLayout llNotCredible = (LinearLayout) view
				.findViewById(R.id.ll_not_credible);
		TextView tvNotCredible = (TextView) view
				.findViewById(R.id.tv_not_credible);

		final LinearLayout llReport = (LinearLayout) view
				.findViewById(R.id.ll_report);
		TextView tvReport = (TextView) view.findViewById(R.id.tv_report);

		// entries without a quoting user cannot be rated or reported
		if (hisId.equals("0")) {
			llCredible.setVisibility(View.GONE);
			llNotCredible.setVisibility(View.GONE);
			llReport.setVisibility(View.GONE);
		}

		// A focusable popup with a background drawable can be dismissed by the back key or a touch
		// outside it, which fires the dismiss listener below.
		final PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flLoyout.setVisibility(View.GONE);
				// Returning false lets the popup go on handling the touch after the layout is
				// hidden.
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				flLoyout.setVisibility(View.GONE);
			}
		});
		tvCopy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				flLoyout.setVisibility(View.GONE);
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The copied text joins time, city, breed, a fixed phrase and money with no
				// separators between them.
				cmb.setPrimaryClip(ClipData.newPlainText((CharSequence) null,
						time + cityName + breed + "\u62a5\u4ef7\u4e3a" + money));
				UIUtils.showToastSafe("\u5df2\u590d\u5236");
				Log.e("copyContent", time + cityName + breed + "\u62a5\u4ef7\u4e3a" + money);
			}
		});

		tvCredible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				flLoyout.setVisibility(View.GONE);
				if (name.equals("")) {
					UIUtils.showToastSafe("\u8bf7\u5148\u767b\u5f55");
					Intent intent = new Intent(TabAMoreActivity.this,LoginActivity.class);
					intent.putExtra("tag", "normal");
					startActivity(intent);
				} else {
					// The request carries the quote id and the quoting user's id; the handler
					// shows the server's message as a toast.
					RequestParams params = new RequestParams();
					params.put("comment_bjid", tid);
					params.put("comment_uid", hisId);
					System.out.println(Uri_Credible + params.toString());
					asyncHttpClient.get(TabAMoreActivity.this, Uri_Credible,
							params,
							new MAsyncHttpResponseHandler(Uri_Credible));
				}
			}
		});

		tvNotCredible.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				flLoyout.setVisibility(View.GONE);
				if (name.equals("")) {
					UIUtils.showToastSafe("\u8bf7\u5148\u767b\u5f55");
					Intent intent = new Intent(TabAMoreActivity.this,LoginActivity.class);
					intent.putExtra("tag", "normal");
					startActivity(intent);
				} else {
					RequestParams params = new RequestParams();
					params.put("comment_bjid", tid);
					params.put("comment_uid", hisId);
					System.out.println(Uri_NotCredible + params.toString());
					asyncHttpClient
							.get(TabAMoreActivity.this, Uri_NotCredible,
									params,
									new MAsyncHttpResponseHandler(
											Uri_NotCredible));
				}
			}
		});

		tvReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				flLoyout.setVisibility(View.GONE);
				if (name.equals("")) {
					UIUtils.showToastSafe("\u8bf7\u5148\u767b\u5f55");
					Intent intent = new Intent(TabAMoreActivity.this,LoginActivity.class);
					intent.putExtra("tag", "normal");
					startActivity(intent);
				} else {
					// A new dialog is built on every report tap. Its views are kept in fields so
					// the nested click handlers can reach them.
					viewlayout = UIUtils.inflate(R.layout.alert_app_dialog);
					ll_reportkinds = (LinearLayout) viewlayout
							.findViewById(R.id.ll_reportkinds);
					ll_reportkinds.setVisibility(View.GONE);
					etName = (EditText) viewlayout.findViewById(R.id.et_name);
					etPhone = (EditText) viewlayout.findViewById(R.id.et_phone);
					etReason = (EditText) viewlayout
							.findViewById(R.id.et_reason);
					tvCancle = (TextView) viewlayout
							.findViewById(R.id.tv_cancle);
					tvSure = (TextView) viewlayout.findViewById(R.id.tv_sure);
					alertDialogReport = new AlertDialog.Builder(TabAMoreActivity.this)
							.setView(viewlayout).create();
					alertDialogReport.show();
					tvCancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alertDialogReport.dismiss();
						}
					});

					tvSure.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// This local name is the reporter's typed name and hides the outer
							// name parameter, the logged-in user, inside this handler.
							String name = etName.getText().toString().trim();
							String phoneA = etPhone.getText().toString().trim();
							String reason = etReason.getText().toString()
									.trim();
							String locationLat = getLocationLat();
							String locationLng = getLocationLng();
							// All three inputs must be non-empty, and the phone is then checked by
							// EditTextCheckUtil. If the check fails, nothing is sent and the
							// dialog stays open.
							if (name.length() != 0 && phoneA.length() != 0
									&& reason.length() != 0) {
								if (EditTextCheckUtil.isPhoneValid(
										TabAMoreActivity.this, etPhone)) {

									RequestParams params = new RequestParams();
									// Besides the typed inputs, the report names the quoted member
									// and the quote id and adds the location from the base
									// activity's helpers.
									params.put("jubao[bjb_username]",
											memberName);
									params.put("jubao[jbname]", name);
									params.put("jubao[jbmobile]", phoneA);
									params.put("jubao[jbreason]", reason);
									params.put("jubao[bjb_tid]", tid);
									params.put("jubao[latitude]", locationLat);
									params.put("jubao[longitude]", locationLng);
									asyncHttpClient.post(TabAMoreActivity.this,
											Uri_Report, params,
											new MAsyncHttpResponseHandler(Uri_Report));

									// The dialog closes as soon as the request is queued, without
									// waiting for the server; the result arrives as a toast.
									alertDialogReport.dismiss();
								}
							} else {
								UIUtils.showToastSafe("\u8bf7\u68c0\u67e5\u5185\u5bb9\u662f\u5426\u4e3a\u7a7a\u6216\u683c\u5f0f\u662f\u5426\u6b63\u786e");
							}
						}
					});

				}
			}
		});
	}

	/**
	 * Shared response handler for the rating and report requests: it logs the start and any
	 * failure of a request and shows the message field of a successful JSON reply.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			Log.d("Log", "\u8bf7\u6c42\u5931\u8d25");
			super.onFailure(statusCode, headers, responseBody, error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Delegating to super keeps the base handler's chain of success overloads, through
			// which the String overload below is reached.
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			// Null content goes straight to super. For non-null content, a parse error is logged
			// and no toast is shown. Because &quot; is replaced before &amp;, a literal &amp;quot;
			// ends up as the text &quot; rather than a quote mark.
			if (content != null) {
				try {
					// the server returns HTML-escaped JSON
					content = content.replaceAll("&quot;", "\"")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					JSONObject result = new JSONObject(content);
					Log.e("OnSuccess", result.toString());
					// optString returns an empty string when the reply has no message field, so
					// the toast is then blank.
					UIUtils.showToastSafe(result.optString("message"));
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.e("OnStart", "\u5f00\u59cb\u8bf7\u6c42");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}

}
