/*
 * Hosts the forum tab. It loads TabBMainFragment and, at creation, queries the reminder endpoint
 * to set the sign-in label and the unread badge. Button handlers route to forum screens, or to
 * login when no user name is stored. Requests go through one AsyncHttpClient with a persistent
 * cookie store and a 20 s timeout. Each request gets its own MAsyncHttpResponseHandler, whose url
 * and tag choose the branch that handles the JSON reply. The back key exits only when pressed
 * twice within 2 seconds, tracked by two static flags and a shared Timer.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.fragment.TabBMainFragment;
import com.landario.zhuyitong.newactivity.BaseNoScrollActivity;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

import com.landario.zhuyitong.view.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;
import com.landario.zhuyitong.luntan.LunTanRemainListActivity;
import com.landario.zhuyitong.luntan.LunTanFaTieActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.luntan.LuntanSuperManActivity;
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity;

public class TabBActivity extends BaseNoScrollActivity implements
		TabBMainFragment.OnArticleSelectedListener {
	
	private TextView tv_sign;

	// 按两次返回退出程序
	private static Boolean isExit = false;
	// 用于控制是否已安排过退出计时任务
	private static Boolean hasTask = false;
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	private LoadingDialog mDialog;
	private String tag;
	private View v_msg;
	private TextView tv_msg;
	/**
	 * 1 means already signed today; set from the reminder reply or after a successful sign
	 * request.
	 */
	private int is_sign;
	private SharedPreferences spf;
	private String uid;
	/**
	 * Empty string means no logged-in user, which sends sign and post actions to LoginActivity.
	 */
	private String name;
	private String photo;

	// 计时器
	Timer tExit = new Timer();
	/**
	 * Never scheduled itself; onKeyDown schedules a fresh wrapper that calls run(), since a
	 * TimerTask instance can be scheduled only once.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false; // 取消退出
			hasTask = false; // 执行完任务
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_b);
		AppInstance.getInstance().addActivity(this);
		mDialog = new LoadingDialog(this);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// Mode 0 is private storage; missing keys default to empty strings.
		spf = getSharedPreferences("login", 0);
		uid = spf.getString("uid", "");
		name = spf.getString("uname", "");
		photo = spf.getString("photo", "");

		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(20000);
		initView();
	}
	private ImageButton ib_remind;

	private void initView() {
		tv_sign = (TextView) findViewById(R.id.tv_sign);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		ib_remind = (ImageButton) findViewById(R.id.ib_remind);
		// 判断是否有新消息并调整签到状态
		tag = "remain";
		// The url passed is CONSULT_DETAIL, not LUNTAN_SIGN, so the reply is routed by the
		// "remain" tag.
		asyncHttpClient.get(this, Constants.LUNTAN_URI_REMAIN,
				new MAsyncHttpResponseHandler(Constants.CONSULT_DETAIL, tag));
		initFragment();
	}

	@Override
	public void onArticleSelected(int index) {

	}

	public void onRemind(View v) {
		tv_msg.setVisibility(View.GONE);
		Intent intent = new Intent(this, LunTanRemainListActivity.class);
		startActivity(intent);
	}

	public void onToday(View v) {
		if (name.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			// The sign request's handler gets LUNTAN_SIGN as its url, so its reply takes the sign
			// branch whatever the current tag is.
			if (is_sign == 1) {
				// 已经签过到了
				UIUtils.showToastSafe("您已经签过到了");
			} else {
				// 可以签到
				asyncHttpClient.get(Constants.LUNTAN_SIGN,new MAsyncHttpResponseHandler(Constants.LUNTAN_SIGN,tag));
			}
		}

	}

	public void onFatie(View v) {
		if (name.equals("")) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
		} else {
			// 跳转到发帖页面
			Intent intent = new Intent(this, LunTanFaTieActivity.class);
			// Fixed forum id and name passed to the posting screen.
			intent.putExtra("fid", "123");
			intent.putExtra("fid_name", "猪猪留言杂谈");
			startActivity(intent);
		}
	}

	// 将TabBMainFragment加载到activity中
	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Local variable that shadows the field; it only sets the fragment's "tag" argument.
		String tag = "frist";

		TabBMainFragment tbf = new TabBMainFragment();
		Bundle b = new Bundle();
		b.putString("tag", tag);
		tbf.setArguments(b);

		ft.replace(R.id.fm_main, tbf).commit();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cancelling makes this Timer unusable; the static flags are cleared so a pending reset
		// cannot leave them stuck true.
		tExit.cancel();
		isExit = false;
		hasTask = false;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Trace: press at t=0 sets isExit and schedules a reset at t=2000 ms; a second press
			// before then exits, and a press after the reset starts over.
			if (!isExit) {
				isExit = true;
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				// hasTask prevents stacking a second reset while one is pending.
				if (!hasTask) {
					hasTask = true;
					tExit.schedule(new TimerTask() {
						@Override
						public void run() {
							task.run();
						}
					}, 2000);
				}
			} else {
				// Finishes all registered activities via AppInstance, then this one, then ends the
				// process.
				AppInstance.getInstance().onTerminate();
				finish();
				System.exit(0);
			}
		}
		return false;
	}

	public void onChecked(View v) {
		switch (v.getId()) {
		
		// Falls through, so the badge and the bell button open the same reminder list and hide the
		// badge.
		case R.id.tv_msg:
		case R.id.ib_remind:// 点击提醒按钮进入提醒列表
			tv_msg.setVisibility(View.GONE);
			
			Intent intent = new Intent(this, LunTanRemainListActivity.class);
			startActivity(intent);
			break;
		case R.id.rb_lt_pig:
			Intent intent2 = new Intent(this, LuntanSuperManActivity.class);
			startActivity(intent2);

			break;
		case R.id.rb_sell_pig:
			// 获取日记和发布日记
			tag = "diary";
			RequestParams params_from = new RequestParams();
			params_from.put("mod", "guide");
			params_from.put("view", "forum_count");
			params_from.put("fid", "59");
			System.out.println(Constants.LUNTAN_FATIE_DETAIL
					+ params_from.toString());
			asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL,
					params_from, new MAsyncHttpResponseHandler(
							Constants.CONSULT_DETAIL, tag));

			break;
		case R.id.rb_friend_pig:
			startActivity(new Intent(this, LuntanPigFriendActivity.class));
			break;
		case R.id.rb_shai:
			// Same flow as the diary case but for forum 453, handled by the "shai" branch.
			tag = "shai";
			RequestParams params_from1 = new RequestParams();
			params_from1.put("mod", "guide");
			params_from1.put("view", "forum_count");
			params_from1.put("fid", "453");
			System.out.println(Constants.LUNTAN_FATIE_DETAIL
					+ params_from1.toString());
			asyncHttpClient.get(this, Constants.LUNTAN_FATIE_DETAIL,
					params_from1, new MAsyncHttpResponseHandler(
							Constants.CONSULT_DETAIL, tag));
			break;
		default:
			break;
		}
	}

	/**
	 * Stores url and tag at construction; onSuccess checks url first (sign), then tag, to choose
	 * the reply handling.
	 */
	public class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String tag;
		String url;

		public MAsyncHttpResponseHandler(String url, String tag) {
			this.url = url;
			this.tag = tag;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {

			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String result) {
			try {
				if (result != null) {
					// Entities are unescaped before parsing; &amp; is replaced after &lt;, so
					// "&amp;lt;" becomes "&lt;" and not "<".
					result = result.replaceAll("&quot;", "\"")
							.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
							.replaceAll("&amp;", "&").replaceAll("&nbsp;", " ");
					JSONObject jsonObject = new JSONObject(result);

					// Code 0 is a server-side failure: its message is shown and no branch runs. A
					// missing code throws and reaches the generic catch.
					if (jsonObject.getInt("code") == 0) {
						Toast.makeText(TabBActivity.this,
								jsonObject.optString("message"),
								Toast.LENGTH_SHORT).show();
						if (mDialog != null) {
							mDialog.dismiss();
						}
						return;// 请求失败,返回结果
					}
					
					if(mDialog!=null){
						mDialog.dismiss();
					}
					if (url.equals(Constants.LUNTAN_SIGN)) {
						// 判断是否是签到
						is_sign = 1;
						MyUtils.setLeftDrawable(R.drawable.qiandao_press,tv_sign);
						tv_sign.setText("已签到");
						tv_sign.setTextColor(getResources().getColor(R.color.LunTanGrayText));
						Toast.makeText(TabBActivity.this,
								jsonObject.optString("message"),
								Toast.LENGTH_SHORT).show();
					} else if (tag.equals("diary")) {
						// The diary, question and shai branches differ only in title and fid; each
						// forwards the same count and status fields.
						JSONObject data = jsonObject.getJSONObject("data");
						String today = data.optString("todayposts");
						String status = data.optString("status");
						String all = data.optString("posts");

						Intent intent = new Intent(TabBActivity.this,
								LunTanPigDiaryActivity.class);
						intent.putExtra("title", "猪价交流");
						intent.putExtra("fid", "59");
						intent.putExtra("today", today);
						intent.putExtra("status", status);
						intent.putExtra("icon", data.optString("icon"));
						intent.putExtra("rank", data.optString("rank"));
						intent.putExtra("all", all);
						startActivity(intent);
					} else if (tag.equals("pigquestion")) {
						JSONObject data = jsonObject.getJSONObject("data");
						String today = data.optString("todayposts");
						String status = data.optString("status");
						String all = data.optString("posts");

						Intent intent = new Intent(TabBActivity.this,
								LunTanPigDiaryActivity.class);
						intent.putExtra("title", "猪病问答");
						intent.putExtra("fid", "408");
						intent.putExtra("today", today);
						intent.putExtra("status", status);
						intent.putExtra("icon", data.optString("icon"));
						intent.putExtra("rank", data.optString("rank"));
						intent.putExtra("all", all);
						startActivity(intent);
					} else if (tag.equals("shai")) {
						JSONObject data = jsonObject.getJSONObject("data");
						String today = data.optString("todayposts");
						String status = data.optString("status");
						String all = data.optString("posts");

						Intent intent = new Intent(TabBActivity.this,
								LunTanPigDiaryActivity.class);
						intent.putExtra("title", "网购晒单");
						intent.putExtra("fid", "453");
						intent.putExtra("today", today);
						intent.putExtra("status", status);
						intent.putExtra("icon", data.optString("icon"));
						intent.putExtra("rank", data.optString("rank"));
						intent.putExtra("all", all);
						startActivity(intent);
					} else if (tag.equals("remain")) {

						// optInt yields 0 when "is_sign" is absent, so the label falls back to the
						// unsigned state.
						is_sign = jsonObject.optInt("is_sign");
						if (is_sign == 0) {
							tv_sign.setText("签到");
							MyUtils.setLeftDrawable(R.drawable.qiandao,tv_sign);
							tv_sign.setTextColor(getResources().getColor(R.color.LunTanBlue));
						} else {
							tv_sign.setText("已签到");
							MyUtils.setLeftDrawable(R.drawable.qiandao_press,tv_sign);
							tv_sign.setTextColor(getResources().getColor(R.color.LunTanGrayText));
							
						}
						if (!jsonObject.optString("code").equals("0")
								&& !(jsonObject.optInt("code") == 0)) {
							String data = jsonObject.optString("data");
							// A data value of "0" leaves the badge hidden; any other value, e.g.
							// "3", is shown as the badge text.
							if (!"0".equals(data)) {
								tv_msg.setVisibility(View.VISIBLE);
								tv_msg.setText(data);
							}

						}

					}
				}

			} catch (Exception e) {
				// Any parse error or missing key dismisses the dialog and shows the generic retry
				// toast.
				e.printStackTrace();
				if (mDialog != null) {
					mDialog.dismiss();
				}
				Toast.makeText(TabBActivity.this, "网络请求失败,请重试",
						Toast.LENGTH_SHORT).show();
			}
			super.onSuccess(result);
		}

		@Override
		public void onFinish() {
			super.onFinish();
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			// Transport failures show the same retry toast as parse errors and also dismiss the
			// loading dialog.
			Toast.makeText(TabBActivity.this, "网络请求失败,请重试",
					Toast.LENGTH_SHORT).show();
			if(mDialog!=null){
				mDialog.dismiss();
			}
		}
	};
}
