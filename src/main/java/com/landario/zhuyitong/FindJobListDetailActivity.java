/*
 * Shows the details of one job posting and lets the user chat with or phone the poster. onCreate
 * reads the posting id from the launching Intent and the "uname" login value, then sends a GET to
 * the detail endpoint with the id appended. The inner handler shows the loading dialog when the
 * request starts and dismisses it on success or failure. On success it parses the JSON "data"
 * object, fills the text views and stores userId and mobile. The onLineTalk and onCall button
 * handlers read those two fields, so they only have values after a response has been parsed.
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

public class FindJobListDetailActivity extends BaseActivity{
	private TextView tv_title;//标题
	/**
	 * Posting id from the "id" Intent extra, appended as-is to the detail URL.
	 */
	private String id = "";
	/**
	 * First phone number from the response; it stays "" until parsed, and onCall treats "" as no
	 * number.
	 */
	private String mobile = "";
	private TextView tv_time;//发布时间
	private TextView tv_area;//区域
	private TextView tv_education;
	private TextView tv_pay;
	private TextView tv_people_num;
	private TextView tv_description;
	private TextView tv_company;//公司名称
	private TextView tv_count;//数量
	private TextView tv_live;//生活
	private Handler handler = new Handler();
	private AlertDialog alertDialog;
	private String shopTag;
	private SharedPreferences spf;
	/**
	 * Poster's "uid" from the response; it is null until a response is parsed, and while null
	 * onLineTalk does nothing for a logged-in user.
	 */
	private String userId;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Read once in onCreate; "" means the user is not logged in.
	 */
	private String uname = "";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findjob_list_detial);
		// The "login" preferences are read only here, so a login made elsewhere is seen only after
		// this activity is created again.
		spf = this.getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
		// Created before the request below, because the handler's onStart shows it.
		dialog=new LoadingDialog(this,R.style.LoadingDialog);
		asyncHttpClient = new AsyncHttpClient();
		// The persistent store keeps cookies across app runs, so this request carries the session
		// cookies stored by earlier requests.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		AppInstance.getInstance().addActivity(this);
		id = this.getIntent().getStringExtra("id");
		initWidget();

		Log.d("FindjobList", Constants.FIND_WORKS_DETAIL + id);
		// The request runs asynchronously; the views stay empty until onSuccess fills them.
		asyncHttpClient.get(Constants.FIND_WORKS_DETAIL + id, new  MAsyncHttpResponseHandler( Constants.FIND_WORKS_DETAIL + id));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); 
		MobclickAgent.onResume(this);       
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); 
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		tv_title= (TextView)findViewById(R.id.tv_title);
		tv_time= (TextView)findViewById(R.id.tv_time);
		tv_area= (TextView)findViewById(R.id.tv_area);
		tv_education= (TextView)findViewById(R.id.tv_education);
		tv_pay= (TextView)findViewById(R.id.tv_pay);
		tv_people_num= (TextView)findViewById(R.id.tv_people_num);
		tv_description= (TextView)findViewById(R.id.tv_description);
		tv_company=(TextView) findViewById(R.id.tv_company);
		tv_count=(TextView)findViewById(R.id.tv_count);
		tv_live=(TextView)findViewById(R.id.tv_live);
	}
	/**
	 * Without a login this opens the login screen with tag "normal" and finishes this screen. With
	 * a login it opens a private chat only if the chat SDKs are available, userId is set and the
	 * local user cache knows that id; otherwise it shows a toast.
	 */
	public void onLineTalk(View view){
		if(uname.equals("")){
			Intent intent = new Intent(this,
					LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		}else{
			if(RongIM.getInstance() != null && DemoContext.getInstance() != null&&userId!=null){
				UserInfo seachInfo = DemoContext.getInstance().getUserInfoById(userId);
				if(seachInfo != null){
					RongIM.getInstance().startPrivateChat(FindJobListDetailActivity.this, userId, seachInfo.getName());
				}else{
					Toast.makeText(FindJobListDetailActivity.this, "该用户可能不是猪易通用户,无法使用该功能",  Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Confirming the dialog places the call directly with ACTION_CALL on a "tel:" URI, which needs
	 * the call-phone permission; an empty number only shows a toast.
	 */
	public void onCall(View v){
		if(mobile != null && mobile.length() > 0){
			alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给："+ mobile +"打电话?");
			alertDialog.setPositiveButton("确定",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent toInent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ mobile));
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
		}else{
			Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
		}

	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}

		String url;


		/**
		 * Left to the superclass, so the response reaches the onSuccess(String) override below.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content){
			// Dismissed first so the dialog closes even when parsing fails.
			dialog.dismiss();
			if(content != null){
				try {
					// Quotes may arrive as &quot; entities, and JSONObject cannot parse them until
					// they are turned back into real quotes.
					content = content.replaceAll("&quot;", "\"") ;
					Log.d("JsonThread", content);
					JSONObject jsonObject = new JSONObject(content);
					// A missing "data" object throws, and the catch then shows an error and leaves
					// every field blank. Missing keys inside it become "" through optString.
					JSONObject data= jsonObject.getJSONObject("data");
					String title = data.optString("title");
					String time=data.optString("updatetime");
					String pay=data.optString("pay");
					String renshu=data.optString("renshu");
					String xueli=data.optString("xueli");
					String description=data.optString("content");
					String company=data.optString("gongsi");
                    String count=data.optString("livestock");
					String city=data.optString("city");
					String experience=data.optString("experience");
					String condition=data.optString("condition");
					data.optString("contacts");
					userId = data.optString("uid");
					mobile=data.optString("phone");
					// keep only the first number when several are given
					if(mobile.trim().contains(" ")){
						String mb[]=mobile.trim().split(" ");
						mobile=mb[0];
					}


					tv_title.setText(title);
					System.out.println("title:"+title);
					tv_time.setText("发布时间 : "+ time);
					tv_pay.setText(pay);
					// Shown as education and experience joined by " , ", e.g. "A" and "B" give "A
					// , B".
					tv_education.setText(xueli+" , "+experience);
					tv_people_num.setText(renshu);
					tv_area.setText(city);
					tv_company.setText(company);
					tv_count.setText(count);
					tv_description.setText(description);
					tv_live.setText(condition);
					tv_live.setText(condition);
					tv_company.setText(company);
					tv_count.setText(count);


				} catch (Exception e) {
					Log.e("JsonThread", "parse failed", e);
					Toast.makeText(FindJobListDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				}
			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error,
				String content) {
			// Only dismisses the dialog; the user gets no message for a failed request.
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
		}
	}
}
