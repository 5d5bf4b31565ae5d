/*
 * Shows the details of one resume. onCreate reads the "id" extra, sets up an AsyncHttpClient
 * backed by a persistent cookie store, and sends one GET to the detail URL with the id appended.
 * The inner handler shows the loading dialog when the request starts, then parses the JSON "data"
 * object on success and fills the text views. Parsing also stores the poster's uid and phone
 * number in fields that onLineTalk and onCall read later, so until the response arrives userId is
 * null and mobile is empty.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.view.AlertDialog;
import com.landario.zhuyitong.view.LoadingDialog;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;
import com.landario.zhuyitong.person.LoginActivity;

public class ResumeListDetailActivity extends BaseActivity {
	private TextView tv_jobname;
	private TextView tv_name;
	private TextView tv_area;
	private TextView tv_time;
	private TextView tv_description;
	private TextView tv_exname;
	private TextView tv_extime;
	private TextView tv_education;
	private TextView tv_school;
	private TextView tv_major;
	private TextView tv_bz;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Appended to the detail URL as is; if the intent has no "id" extra, string concatenation
	 * appends the text "null".
	 */
	private String id = "";
	/**
	 * Filled in from the response's "tel" value. While it is still empty, onCall only shows the
	 * no-number toast.
	 */
	private String mobile = "";
	private AlertDialog alertDialog;
	private TextView tv_company;
	private Handler handler = new Handler();

	/**
	 * Read from the "login" preferences; an empty value is treated as not logged in by onLineTalk.
	 */
	private String uname = "";
	/**
	 * Set from the response's "uid"; while it is null, onLineTalk does nothing for a logged-in
	 * user.
	 */
	private String userId;
	private SharedPreferences spf;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_list_detial);
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
		// Created before the request is sent because the handler's onStart shows this dialog.
		dialog = new LoadingDialog(this, R.style.LoadingDialog);// 加载框
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		AppInstance.getInstance().addActivity(this);
		id = getIntent().getStringExtra("id");
		// The views must be looked up before the response handler writes into them.
		initWidget();
		Log.d("ResumelistDetail", Constants.RESUME_DETAIL + id);
		asyncHttpClient.get(Constants.RESUME_DETAIL + id,
				new MAsyncHttpResponseHandler(Constants.RESUME_DETAIL + id));

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ResumeListDetailActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResumeListDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_bz = (TextView) findViewById(R.id.tv_bz);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_major = (TextView) findViewById(R.id.tv_major);
		tv_education = (TextView) findViewById(R.id.tv_education);
		tv_jobname = (TextView) findViewById(R.id.tv_jobname);
		tv_exname = (TextView) findViewById(R.id.tv_exname);
		tv_description = (TextView) findViewById(R.id.tv_description);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_extime = (TextView) findViewById(R.id.tv_extime);
	}

	/**
	 * Sends a user who is not logged in to LoginActivity with tag "normal" and closes this screen.
	 * Otherwise it opens a private chat with the resume's uid, but only when the chat and data
	 * singletons exist and the uid is cached.
	 */
	public void onLineTalk(View view) {
		if (uname.equals("")) {
			Intent intent = new Intent(ResumeListDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		} else if ((RongIM.getInstance() != null)
				&& (DemoContext.getInstance() != null)) {
			if (userId != null) {
				// If no cached UserInfo matches the uid, a toast is shown in place of the chat.
				UserInfo seachInfo = DemoContext.getInstance()
						.getUserInfoById(userId);
				if (seachInfo != null) {
					RongIM.getInstance().startPrivateChat(
							ResumeListDetailActivity.this, userId,
							seachInfo.getName());
				} else {
					Toast.makeText(ResumeListDetailActivity.this,
							"该用户可能不是猪易通用户,无法使用该功能", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	/**
	 * Builds a confirm dialog for the parsed number; the positive button starts an ACTION_CALL
	 * intent with a "tel:" URI, and both buttons dismiss the dialog.
	 */
	public void onCall(View v) {
		if (mobile != null && mobile.length() > 0) {
			alertDialog = new AlertDialog(ResumeListDetailActivity.this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + mobile + "打电话?");
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Handles the single detail request: it shows the loading dialog on start and dismisses it on
	 * success or failure.
	 */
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

		@Override
		public void onSuccess(String content) {
			// Dismissed before parsing, so the dialog also closes when parsing throws.
			dialog.dismiss();
			if (content != null) {
				try {
					// The server escapes quotes as HTML entities, and JSONObject cannot parse the
					// text until they are restored.
					content = content.replaceAll("&quot;", "\"");
					Log.d("JsonThread", content);
					JSONObject jsonObject = new JSONObject(content);
					// getJSONObject throws when "data" is missing, which leads to the toast in the
					// catch. optString below returns "" for any missing key.
					JSONObject data = jsonObject.getJSONObject("data");

					String name = data.optString("name");
					String time = data.optString("updatetime");
					String zujin = data.optString("zujin");
					String gangwei = data.optString("gangwei");
					String xueli = data.optString("xueli");
					String sex = data.optString("sex");
					String school = data.optString("school");
					String major = data.optString("major");
					String exname = data.optString("enterprise_major");
					String description = data.optString("my_introduction");
					String company = data.optString("enterprise");
					String start_stoptime = data.optString("start_stoptime");
					String address = data.optString("area");
					String ymd = data.optString("ymd");
					String work_nx = data.optString("work_nx");
					userId = data.optString("uid");

					mobile = data.optString("tel");
					// Keeps only the first space-separated part, e.g. "123 456" becomes "123".
					if (mobile.trim().contains(" ")) {
						String[] split = mobile.trim().split(" ");
						mobile = split[0];
					}

					tv_name.setText(name);
					if (sex.equals("保密")) {
						sex = "";
					} else {
						sex += "　";
					}
					if (ymd.equals("")) {
						ymd = "";
					} else {
						ymd += "　";
					}
					tv_time.setText("发布时间 : " + time);
					tv_education.setText(xueli);
					tv_jobname.setText(gangwei);
					tv_area.setText(address);
					tv_company.setText(company);
					tv_school.setText(school);
					tv_exname.setText(exname);
					tv_major.setText(major);
					// Two full-width spaces indent the first line of the introduction.
					tv_description.setText("　　" + description);
					tv_bz.setText("( " + sex + ymd + work_nx + " )");
					tv_company.setText(company);
					tv_extime.setText(start_stoptime);

				} catch (Exception e) {
					Log.e("JsonThread", "parse resume detail failed", e);
					Toast.makeText(ResumeListDetailActivity.this, "数据加载失败",
							Toast.LENGTH_SHORT).show();
				}

			}

			super.onSuccess(content);
		}

		public void onStart() {
			dialog.show();
			super.onStart();
		};

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
		}
	}

}
