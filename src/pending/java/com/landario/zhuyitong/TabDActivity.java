/*
 * Renders the personal tab, choosing between a login header and a profile header from the "uname"
 * value stored in the "login" preferences, and routes row clicks to other screens. Certification
 * rows open their screens only when that value was non-empty at the last render; otherwise they
 * send the user to login. Logout is a chain: the confirm dialog calls iZYSCDialogSubmit, which
 * requests Constants.LOGOUT and wipes cookies and preferences, and the server's reply lists
 * further URLs that on2Success requests under the "login_out" tag. EventBus is registered in
 * new_initView and unregistered in onDestroy. new_init and chageType need initWidget to have bound
 * the views first.
 */
package com.landario.zhuyitong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.base.BaseNoScrollActivity;
import com.landario.zhuyitong.base.PigFormActivity;
import com.landario.zhuyitong.base.cons.Constants;
import com.landario.zhuyitong.base.dao.LoginDao;
import com.landario.zhuyitong.base.dao.MyZYT;
import com.landario.zhuyitong.base.eventbean.DisMissDialogBean;
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.base.newinterface.LoginInterface;
import com.landario.zhuyitong.home.LoginTXActivity;
import com.landario.zhuyitong.kdf.AuthDoctorActivity;
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity;
import com.landario.zhuyitong.person.AgentActivity;
import com.landario.zhuyitong.person.AuthPigfarmActivity;
import com.landario.zhuyitong.person.AuthSlaughterhousesActivity;
import com.landario.zhuyitong.person.ContackUsActivity;
import com.landario.zhuyitong.person.PersonMyCardsActivity;
import com.landario.zhuyitong.person.SystemSettingMsgActivity;
import com.landario.zhuyitong.person.holder.TabDHeadLoginHolder;
import com.landario.zhuyitong.person.holder.TabDHeadPersonHolder;
import com.landario.zhuyitong.sideofpeople.SBRAllOrderActivity;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.ZYSCMessageDialog;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabDActivity extends BaseNoScrollActivity implements LoginInterface, AsyncHttpInterface
		, ZYSCMessageDialog.IZYSCDialogSubmit, View.OnClickListener {

	public static final int REQUEST_LOGIN = 1;
	private TextView tvPigfarm;
	private TextView tvSlaughterhouses;
	private TextView tvBroker;
	private TextView tvDoctor;
	private TabDHeadLoginHolder loginHolder;
	private TabDHeadPersonHolder personHolder;
	private FrameLayout fl_login;
	private FrameLayout fl_person;
	private RelativeLayout pig_shop;
	private RelativeLayout rl_gift;
	private RelativeLayout systemLayout;
	private RelativeLayout ffzx;//访非资讯
	private RelativeLayout suggestLayout;//建议反馈
	private RelativeLayout autusLayout;
	private RelativeLayout myContentLayout;//退出登录
	private SharedPreferences sharedPreferences;
	private RelativeLayout rl_bddd;
	private RelativeLayout lxwo;//联系我们
	private RelativeLayout ltjc;
	/**
	 * Static, so the back-press state outlives this instance; onDestroy resets both flags so a new
	 * instance starts unarmed.
	 */
	private static Boolean isExit = false;
	private static Boolean hasTask = false;
	Timer tExit = new Timer();

	private SharedPreferences spf;
	private FrameLayout fl_dd;
	/**
	 * Last user name read from preferences; onResume and the login event compare it with the
	 * stored value to detect a change. chageType does not update it, because its parameter shadows
	 * this field.
	 */
	private String name = "";


	@Override
	public boolean getEnableShowNight() {
		return true;
	}

	@Override
	protected void new_initView() {
		setContentView(R.layout.activity_tab_d);
		EventBus.getDefault().register(this);
		initWidget();
	}

	//登录成功之后的回调
	public void onEvent(LoginDao dao) {
		String easypassword = dao.getEasypassword();
		String name_agent = spf.getString("uname", "");
		spf.getString("pwd", "");
		if (!name_agent.equals(name)) {
			chageType(name_agent);
			if (!UIUtils.isEmpty(easypassword) && easypassword.equals("1")) {
				LoginTXActivity.goHere();
				name = "";
			}
		}

	}


	//关闭对话框
	public void onEvent(DisMissDialogBean dao) {
		// Only a bean whose isDismiss() is 0 closes the dialog; any other value leaves it open.
		if (dialog != null) {
			if (dao.isDismiss() == 0) {
				dialog.dismiss();
			}
		}
	}


	@Override
	protected void new_init(Bundle savedInstanceState) {

		// Records "d" under "tab" in "tabhost"; commit writes synchronously.
		SharedPreferences sharedPreferences1 = this.getSharedPreferences("tabhost", MODE_PRIVATE);
		sharedPreferences1.edit().putString("tab", "d").commit();
		sharedPreferences = getSharedPreferences("count", MODE_WORLD_READABLE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("count", 2);
		edit.commit();
		// Reads the stored login name so the first render matches the saved session; "" means
		// logged out.
		spf = getSharedPreferences("login", MODE_PRIVATE);
		name = spf.getString("uname", "");
		chageType(name);
		//访非资询
		ffzx.setOnClickListener(this);
		//系统消息
		systemLayout.setOnClickListener(this);
		//建议反馈界面
		suggestLayout.setOnClickListener(this);
		//认证信息界面
		autusLayout.setOnClickListener(this);
		//猪货商城
		pig_shop.setOnClickListener(this);
		//主姨赠礼物
		rl_gift.setOnClickListener(this);
		//帮办代订
		rl_bddd.setOnClickListener(this);
		///屠宰场认证
		tvSlaughterhouses.setOnClickListener(this);
		//养猪场认证
		tvPigfarm.setOnClickListener(this);
		//经纪人认证
		tvBroker.setOnClickListener(this);
		//兽医认证
		tvDoctor.setOnClickListener(this);
		//退出登录
		myContentLayout.setOnClickListener(this);
		//点击联系我们
		lxwo.setOnClickListener(this);
		ltjc.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the preferences and re-renders on every restart, whether or not the name
		// changed.
		spf = getSharedPreferences("login", MODE_PRIVATE);
		name = spf.getString("uname", "");
		chageType(name);
	}

	/**
	 * Set only by chageType; onClick reads it to decide between opening a certification screen and
	 * going to login.
	 */
	private boolean isLogin;

	private void chageType(String name) {
		// An empty name gives the logged-out layout: login header, member rows hidden, isLogin
		// false. Any other name shows the profile header and those rows.
		if (name.equals("")) {
			fl_login.setVisibility(View.VISIBLE);
			fl_person.setVisibility(View.GONE);
			//访非资询
			ffzx.setVisibility(View.GONE);
			//帮办代订
			rl_bddd.setVisibility(View.GONE);
			//猪货商城
			pig_shop.setVisibility(View.GONE);
			//主姨赠礼物
			rl_gift.setVisibility(View.GONE);
			//退出登录
			myContentLayout.setVisibility(View.GONE);
			isLogin = false;
		} else {

			//猪货商城
			pig_shop.setVisibility(View.VISIBLE);
			//帮办代订
			rl_bddd.setVisibility(View.VISIBLE);
			//主姨赠礼物
			rl_gift.setVisibility(View.VISIBLE);
			//访非资询
			ffzx.setVisibility(View.VISIBLE);
			fl_login.setVisibility(View.GONE);
			fl_person.setVisibility(View.VISIBLE);
			personHolder.setData("");
			myContentLayout.setVisibility(View.VISIBLE);
			isLogin = true;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		String name_agent = spf.getString("uname", "");
		// Re-renders when the stored name differs from the field, and also whenever the stored
		// name is empty, so a logout always ends in the logged-out layout. Example: field "abc",
		// stored "" re-renders as logged out.
		if (!name_agent.equals(name) || name_agent.isEmpty()) {
			chageType(name_agent);
		}
	}

	private void initWidget() {

		fl_login = (FrameLayout) findViewById(R.id.fl_login);
		fl_person = (FrameLayout) findViewById(R.id.fl_person);
		// The login header gets this activity's dialog, which the DisMissDialogBean event can
		// later close.
		loginHolder = new TabDHeadLoginHolder(dialog);
		fl_login.addView(loginHolder.getRootView());
		personHolder = new TabDHeadPersonHolder();
		fl_person.addView(personHolder.getRootView());

		rl_bddd = (RelativeLayout) findViewById(R.id.rl_bddd);
		pig_shop = (RelativeLayout) findViewById(R.id.pig_shop);
		rl_gift = (RelativeLayout) findViewById(R.id.rl_gift);
		systemLayout = (RelativeLayout) findViewById(R.id.systemLayout);
		ffzx = (RelativeLayout) findViewById(R.id.rl_ffzx);
		suggestLayout = (RelativeLayout) findViewById(R.id.suggestLayout);
		autusLayout = (RelativeLayout) findViewById(R.id.autusLayout);
		myContentLayout = (RelativeLayout) findViewById(R.id.myContentLayout);
		tvPigfarm = (TextView) findViewById(R.id.tvPigfarm);
		tvSlaughterhouses = (TextView) findViewById(R.id.tvSlaughterhouses);
		tvBroker = (TextView) findViewById(R.id.tvBroker);
		tvDoctor = (TextView) findViewById(R.id.tvDoctor);
		lxwo = (RelativeLayout) findViewById(R.id.lxwo);
		ltjc = (RelativeLayout) findViewById(R.id.ltjc);

	}

	/**
	 * Back press handling: the first press only arms isExit, and a second press while it is still
	 * set ends the app. The 2000 ms task clears isExit again. hasTask keeps a second reset task
	 * from being scheduled while one is still pending.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				if (!hasTask) {
					hasTask = true;
					tExit.schedule(newExitTask(), 2000);
				}
			} else {
				// A second back press while isExit is still true ends the app instance before
				// finishing this activity.
				AppInstance.getInstance().onTerminate();
				finish();
			}
		}
		// Returns false for every key without calling super, so this method never reports a key as
		// handled.
		return false;
	}

	private TimerTask newExitTask() {
		return new TimerTask() {
			public void run() {
				// Runs on the Timer's own thread and writes the shared static flags from there.
				isExit = false;
				hasTask = false;
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, goes only to the login header, without calling
		// super.
		loginHolder.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// If the header holds a LoginDao, its cookie is recreated and the header's reference is
		// dropped before teardown.
		if (getLoginDao() != null) {
			getLoginDao().reCreateCookie();
			loginHolder.setLoginDao(null);
		}
		EventBus.getDefault().unregister(this);
		// Stops any pending reset task; the flags are then cleared by hand because that task will
		// no longer run.
		tExit.cancel();
		isExit = false;
		hasTask = false;
		super.onDestroy();
	}

	@Override
	public LoginDao getLoginDao() {
		return loginHolder.getLoginDao();
	}

	@Override
	public void on2Start(String url) {

	}

	@Override
	public void on2Failure(String url) throws Exception {
		// Failures of the "login_out" follow-up requests are silent; any other failed request
		// shows a toast.
		if (!url.equals("login_out")) {
			UIUtils.showToastSafe("网络访问失败!");
		}
	}

	@Override
	public void on2Success(String url, JSONObject result, Object[] obj_arr) throws Exception {
		// A "data" of "1" sends the user to LoginTXActivity and clears name, so the next onResume
		// re-renders.
		if (url.equals("check_password")) {
			String data = result.optString("data");
			if (data != null && data.equals("1")) {
				LoginTXActivity.goHere();
				name = "";
			}
		} else if (url.equals("login_out")) {

		} else if (url.equals(Constants.LOGOUT)) {
			//依次请求服务器返回的退出地址
			JSONArray data = result.getJSONArray("data");
			// Each string in "data" is requested with the "login_out" tag, whose success branch
			// does nothing. An empty array issues no requests.
			for (int i = 0; i < data.length(); i++) {
				getHttp(data.getString(i), null, "login_out", this);
			}
		} else if (url.equals(Constants.LUNTAN_FATIE_DETAIL)) {
			// Copies the day's count, status, total count, icon and rank from "data" into the
			// extras of the diary screen, with the same fid "98" the suggestion row uses.
			JSONObject data = result.getJSONObject("data");
			//今日发帖
			String today = data.optString("todayposts");
			//发帖状态
			String status = data.optString("status");

			//发帖总数
			String all = data.optString("posts");
			Intent intent = new Intent(this, LunTanPigDiaryActivity.class);
			intent.putExtra("fid", "98");
			intent.putExtra("title", "新版论坛建议");
			intent.putExtra("today", today);
			intent.putExtra("status", status);
			intent.putExtra("icon", data.optString("icon"));
			intent.putExtra("rank", data.optString("rank"));
			//发帖数量
			intent.putExtra("all", all);
			startActivity(intent);

		}

	}

	@Override
	public boolean is0tiao(JSONObject jsonObject, String url) {
		boolean b;
		// Any message containing the login word routes to the login screen and reports true; every
		// other message reports false.
		if (jsonObject.optString("message").contains("登录")) {
			MyZYT.on2Login(null);
			b = true;
		} else {
			b = false;
		}
		return b;
	}


	@Override
	public void iZYSCDialogSubmit(String string) {
		// The logout request is issued first, while the session cookies are still in place. The
		// HTTP client then gets an emptied persistent store, WebView cookies are removed and
		// synced, and the cleared login preferences leave "uname" empty.
		getHttp(Constants.LOGOUT, null, this);
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				this);
		myCookieStore.clear();
		AsyncHttpClient httpClient = getHttp();
		httpClient.setCookieStore(myCookieStore);
		android.webkit.CookieSyncManager.createInstance(this);
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		spf.edit().clear().commit();
		// The IM client is disconnected only when an instance exists; the app then restarts at
		// InitActivity and this tab finishes.
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().disconnect();
		}
		Intent intent = new Intent(this, InitActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Shared intent for the cases that only set a target class; some cases build their own
		// instead.
		Intent intent = new Intent();
		switch (v.getId()) {
			//帮办代订
			case R.id.rl_bddd:
				UIUtils.startActivity(SBRAllOrderActivity.class);
				break;
			//猪货商城
			case R.id.pig_shop:
				intent.setClass(this, PigFormActivity.class);
				intent.putExtra("tag", 6);
				startActivity(intent);
				break;
			//主姨赠礼物
			case R.id.rl_gift:
				// The card rows open PersonMyCardsActivity at page index 0 to 3; the gift row
				// reuses index 0.
				PersonMyCardsActivity.goHere(0);
				break;
			//我的优券
			case R.id.gq:
				PersonMyCardsActivity.goHere(0);
				break;
			//我的尊礼
			case R.id.zl:
				PersonMyCardsActivity.goHere(1);
				break;
//			我的礼物
			case R.id.lw:
				PersonMyCardsActivity.goHere(2);
				break;
//			兑换中心
			case R.id.dhzx:
				PersonMyCardsActivity.goHere(3);
				break;
			//访非资询
			case R.id.rl_ffzx:
				//已登录则进入认证页面，否则去登录
				if (isLogin) {
					intent = new Intent(this, AuthPigfarmActivity.class);
					startActivity(intent);
				} else {
					MyZYT.on2Login(null);
				}
				break;
//			经纪人认证
			case R.id.tvBroker:
				if (isLogin) {
					intent.setClass(this, AgentActivity.class);
					startActivity(intent);
				} else {
					MyZYT.on2Login(null);
				}
				break;
//			兽医认证
			case R.id.tvDoctor:
				if (isLogin) {
					Intent intent1 = new Intent(this, AuthDoctorActivity.class);
					startActivity(intent1);
				} else {
					MyZYT.on2Login(null);
				}
				break;
//			屠宰场认证
			case R.id.tvSlaughterhouses:
				if (isLogin) {
					Intent intent1 = new Intent(this, AuthSlaughterhousesActivity.class);
					startActivity(intent1);
				} else {
					MyZYT.on2Login(null);
				}
				break;
//			养猪场认证
			case R.id.tvPigfarm:
				if (isLogin) {
					intent = new Intent(this, AuthPigfarmActivity.class);
					startActivity(intent);
				} else {
					MyZYT.on2Login(null);
				}
				break;
//			进入产品建议的界面
			case R.id.suggestLayout:
				// Opens the forum plate with id "98", the same id on2Success uses for the
				// suggestion forum.
				MyZYT.goAllLunTanPlate("98", null, "产品建议");
				break;
//			系统设置的界面
			case R.id.systemLayout:
				intent.setClass(this, SystemSettingMsgActivity.class);
				startActivity(intent);
				break;
//			联系我们
			case R.id.lxwo:
				intent.setClass(this, ContackUsActivity.class);
				startActivity(intent);

				break;
//            点击之后跳转到指定地址
			case R.id.ltjc:


				// Opens a fixed forum thread in the in-app web view, whether or not the user is
				// logged in.
				MyZYT.goWeb(this, "http://bbs.forum.example/thread-1849985-1-1.html", null, false);
				break;

//            退出登录确认
			case R.id.myContentLayout:
				// This activity is passed to the confirm dialog, and its iZYSCDialogSubmit
				// performs the actual logout.
				MyZYT.showTC(this, this, "确认退出吗？", null, 1, false);


				break;

		}

	}

}
