/*
 * Shows three swipeable tabs, a search bar, shortcut links and a badge for new notifications. On
 * create it fetches a notifications list with a cookie-keeping HTTP client. A success with a
 * nonzero "data" count is broadcast as "action.newMessage", and the activity's own receiver turns
 * that broadcast into badge text. The radio group and the pager drive each other, and the third
 * tab is kept for users with a stored "uname"; without one, the individual screen opens and the
 * first tab is checked instead. The tab indicator's width is measured at first window focus and
 * then used as the step for sliding it along with the pager.
 */
package com.landario.zhuyitong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.fragment.KDFListFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class KangDaiFuActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, LazyViewPager.OnPageChangeListener {
	private RadioGroup tab_group;
	private LazyViewPager vpPager;
	private RadioButton menu_a, menu_b, menu_c;
	private Button btn_search;
	private ImageButton ib_cancel;
	private TextView v_msg, tv_free, tv_findhospital, tv_finddoctor;
	/**
	 * Stored user name, read again in onResume so that a login made on another screen counts on
	 * return; empty means not logged in.
	 */
	private String name = "";
	private AsyncHttpClient asyncHttpClient;
	private String URI = "http://clinic.example/app/notifications_list/";
	private EditText et_search;
	private String category;
	private NewMessageBroadcastReceiver receiver;
	private ImageView iv_move_line, iv_back;
	private FrameLayout fl_search;
	/**
	 * Width of one tab, measured once in onWindowFocusChanged; until then it is 0 and scrolling
	 * does not move the indicator.
	 */
	private int width;
	private SharedPreferences spf;
	/**
	 * Set to true after the one-time indicator measurement.
	 */
	private boolean first;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kdf);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		name = spf.getString("uname", "");
		asyncHttpClient = new AsyncHttpClient();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(
				getApplicationContext());
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// The response goes to MAsyncHttpResponseHandler, which may broadcast to the receiver
		// registered just below.
		asyncHttpClient.get(URI, new MAsyncHttpResponseHandler(URI));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.newMessage");

		receiver = new NewMessageBroadcastReceiver();
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(receiver, intentFilter);

		initWidget();
		Listener listener = new Listener();
		tv_free.setOnClickListener(listener);
		iv_back.setOnClickListener(listener);
		tv_finddoctor.setOnClickListener(listener);
		tv_findhospital.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(receiver);

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		name = spf.getString("uname", "");
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * The tab handlers call this with a null view; it hides the badge and opens IndividualActivity
	 * with the current name.
	 */
	public void onRemind(View v) {
		v_msg.setVisibility(View.GONE);
		Intent intent = new Intent();
		intent.setClass(this, IndividualActivity.class);
		intent.putExtra("name", name);
		startActivity(intent);
	}

	private void initWidget() {
		btn_search = (Button) findViewById(R.id.btn_search);
		fl_search = (FrameLayout) findViewById(R.id.fl_search);
		ib_cancel = (ImageButton) findViewById(R.id.ib_cancel);
		et_search = (EditText) findViewById(R.id.et_search);
		v_msg = (TextView) findViewById(R.id.v_msg);
		tv_free = (TextView) findViewById(R.id.tv_free);
		tv_findhospital = (TextView) findViewById(R.id.tv_findhospital);
		tv_finddoctor = (TextView) findViewById(R.id.tv_finddoctor);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		initView();
	}

	public void onCancel(View view) {
		et_search.setText("");
		et_search.setHint("请输入 搜索内容");
		ib_cancel.setVisibility(View.GONE);
	}

	/**
	 * Opens the search bar, focuses the field and toggles the soft keyboard. The watcher labels
	 * the button "取消" while the field is empty and "搜索" once it has text, showing the clear button
	 * only in the second case.
	 */
	public void onToSearch(View view) {
		fl_search.setVisibility(View.VISIBLE);
		et_search.setFocusable(true);
		et_search.setFocusableInTouchMode(true);
		et_search.requestFocus();
		InputMethodManager imm = (InputMethodManager) et_search.getContext()
				.getSystemService("input_method");
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (et_search.getText().toString().equals("")) {
					btn_search.setText("取消");
					ib_cancel.setVisibility(View.GONE);
				} else {
					btn_search.setText("搜索");
					ib_cancel.setVisibility(View.VISIBLE);
				}

			}
		});
	}

	/**
	 * While the button reads "取消" this only closes the bar and the keyboard. Otherwise an empty
	 * trimmed query shows a toast, and a non-empty one opens OfficeSearchListActivity with the
	 * query as "category"; in both cases the field is then reset and the bar hidden.
	 */
	public void onSearch(View view) {
		if (btn_search.getText().equals("取消")) {
			fl_search.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(
						et_search.getApplicationWindowToken(), 0);
			}
			return;
		}

		String search = et_search.getText().toString().trim();
		if (search == "" || search.equals("")) {
			UIUtils.showToastSafe("内容不能为空!");
		} else {
			category = search;
			Intent intent = new Intent(this, OfficeSearchListActivity.class)
					.putExtra("category", category);
			startActivity(intent);
			et_search.getText().clear();
			et_search.setText("");
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(et_search.getApplicationWindowToken(),
					0);
		}
		et_search.setText("");
		et_search.setHint("请输入 搜索内容");
		ib_cancel.setVisibility(View.GONE);
		fl_search.setVisibility(View.GONE);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Views have no size during onCreate, so the indicator is placed under the first tab, and
		// its width recorded, once real sizes exist.
		if (!first) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_move_line
					.getLayoutParams();
			lp.width = menu_a.getWidth();
			lp.height = iv_move_line.getHeight();
			lp.leftMargin = menu_a.getLeft();
			lp.topMargin = 1;
			iv_move_line.setLayoutParams(lp);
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
		TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager());
		vpPager.setAdapter(mAdapter);
		vpPager.setOnPageChangeListener(this);
		vpPager.setOffscreenPageLimit(0);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	// Slides the tab indicator along with the pager.
	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// Example: with width 240, position 1 and arg1 0.5, offset is 360, which puts the
		// indicator halfway between the second and third tabs.
		int offset = (int) (width * (position + arg1));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_move_line
				.getLayoutParams();
		lp.leftMargin = menu_a.getLeft() + offset;
		iv_move_line.setLayoutParams(lp);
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
		case 2:
			// Without a login, landing on the third page opens the individual screen, and checking
			// the first tab makes onCheckedChanged move the pager back to page 0.
			if (name.equals("")) {
				onRemind(null);
				tab_group.check(R.id.menu_a);
				break;
			}
			tab_group.check(R.id.menu_c);
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case moves the pager to the matching page, colours that tab NewRed and the other
		// two NewLightBackText.
		switch (checkedId) {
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
			// Same login guard as onPageSelected; checking menu_a runs this method again through
			// the menu_a case.
			if (name.equals("")) {
				onRemind(null);
				tab_group.check(R.id.menu_a);
				break;
			}
			menu_a.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_b.setTextColor(getResources().getColor(
					R.color.NewLightBackText));
			menu_c.setTextColor(getResources().getColor(R.color.NewRed));
			vpPager.setCurrentItem(2, true);
			break;
		}
	}

	/**
	 * Unlike the name checks in the tab handlers, this reads the name from preferences and trims
	 * it first.
	 */
	private boolean isLogin() {
		String userName = getSharedPreferences("login", MODE_PRIVATE)
				.getString("uname", "").trim();
		return !"".equals(userName);
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		FragmentManager fm;

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		/**
		 * Each page is a new KDFListFragment that gets its index as the "id" argument;
		 * FragmentPagerAdapter calls this only for positions with no fragment yet.
		 */
		@Override
		public Fragment getItem(int index) {
			Fragment ft = new KDFListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("id", index);
			ft.setArguments(bundle);
			return ft;
		}

		@Override
		public int getCount() {
			// Three pages, one for each radio button.
			return 3;
		}
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);

		}

		/**
		 * Replaces "&quot;" entities with quotes before parsing, then accepts a "code" given as
		 * the string "1" or the number 1.
		 */
		@Override
		public void onSuccess(String content) {
			if (content != null) {
				String s = content.replaceAll("&quot;", "\"");
				try {
					JSONObject jobj = new JSONObject(s);
					if (jobj.getString("code") == "1"
							|| jobj.getString("code").equals("1")
							|| jobj.getInt("code") == 1) {
						System.out.println(jobj.toString());
						// optInt gives 0 when "data" is missing or not numeric, and no broadcast
						// is sent in that case.
						int i = jobj.optInt("data");

						if (i != 0) {
							Intent intent = new Intent();
							// The count goes out as a string extra, which the receiver shows as
							// the badge text.
							intent.putExtra("data", i + "");
							intent.setAction("action.newMessage");
							KangDaiFuActivity.this.sendBroadcast(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

	public class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Makes the badge visible with the broadcast count.
			if (intent.getAction().equals("action.newMessage")) {
				v_msg.setVisibility(View.VISIBLE);
				v_msg.setText(intent.getStringExtra("data"));
			}
		}
	}

	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The back arrow finishes the activity, and the three text links each open their own
			// screen.
			switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_free:
				intent.setClass(KangDaiFuActivity.this, AskDiseaseActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_finddoctor:
				intent.setClass(KangDaiFuActivity.this, FindDoctorActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_findhospital:
				intent.setClass(KangDaiFuActivity.this, HospitalListActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	}

}
