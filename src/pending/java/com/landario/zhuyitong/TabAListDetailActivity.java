/*
 * Shows one user's profile, fetched by the "id" intent extra, and lets the viewer call them, post
 * a purchase request, or follow and unfollow them. onCreate sends a "view" request through one
 * cookie-backed client. While type is still "detail", MAsyncHttpResponseHandler fills the views
 * and sets flag from the reply. After that it treats replies as follow results. onFocus flips flag
 * and the icon before its request is sent, and revertFollow undoes that flip when the server
 * answers with a code other than 1 or the request fails.
 */
package com.landario.zhuyitong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.AlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TabAListDetailActivity extends BaseActivity {

	/**
	 * Base endpoint ending in "?": DetailTask appends its query string by hand, while the client
	 * builds the query from RequestParams.
	 */
	private static final String URL ="http://bbs.pigforum.example/source/plugin/zywx/rpc/agent.php?";
	private TextView tv_realname,tv_area,tv_company,tv_occupation,
	tv_position,tv_introduce,tv_verify;
	private ImageView iv_collect;
 	private AlertDialog alertDialog;
 	private SharedPreferences spf;
 	private PersistentCookieStore persistentCookieStore;
 	private AsyncHttpClient asyncHttpClient; 
 	/**
 	 * An empty uname means no user is logged in, which onFocus checks. id is the profile's uid and
 	 * is also sent as "fuid" in follow requests.
 	 */
 	private String phone,uname = "",id ="";
 	/**
 	 * True means the profile is shown as followed (collect drawable). It is set from "isfollow" in
 	 * the detail reply and flipped by onFocus.
 	 */
 	private boolean flag = false;
  	private int isfollow = 0;
 	/**
 	 * Stays "detail" until the first onFocus call clears it; it is never set back, so every later
 	 * successful reply is handled as a follow result.
 	 */
 	private String type = "detail";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_list_detail);
		
		initWidget();
		AppInstance.getInstance().addActivity(this);
		// Reads the stored login name; a missing entry gives "", which onFocus treats as logged
		// out.
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(
				TabAListDetailActivity.this);
		// Attaching the store makes these requests send the cookies PersistentCookieStore keeps
		// across app restarts.
		asyncHttpClient.setCookieStore(persistentCookieStore);
		id = this.getIntent().getStringExtra("id");
		/**
		 * 请求详细信息
		 * */
		RequestParams params = new RequestParams();
		params.put("mod", "view");
		params.put("uid", id);
		// The handler is built with URL, which matches neither follow endpoint checked in
		// revertFollow, so a failed profile request leaves flag and the icon unchanged.
		asyncHttpClient.get(TabAListDetailActivity.this, URL, params,new MAsyncHttpResponseHandler(URL));	

	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabAListDetailActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TabAListDetailActivity");
		MobclickAgent.onPause(this);
	}
	
	public void initWidget() {
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_occupation = (TextView) findViewById(R.id.tv_occupation);
		tv_position = (TextView) findViewById(R.id.tv_position);
		tv_introduce = (TextView) findViewById(R.id.tv_introduce);
		tv_verify = (TextView) findViewById(R.id.tv_verify);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);

	}
	
	 public void onCall (View view){
		 // phone stays null until the profile reply sets it, and is empty if the server sends an
		 // empty mobile; both cases only show the toast.
		 if( phone != null  &&  phone.length() > 0){
				alertDialog = new AlertDialog(this);
			alertDialog.setTitle("提示信息");
			alertDialog.setMessage("确定给：" + phone + "打电话?");
			// Copied into a final local so the anonymous listener below can read it.
			final String mobile = phone;
			alertDialog.setPositiveButton("确定", new View.OnClickListener() {
				public void onClick(View v) {

					Intent toInent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:"+mobile));
					startActivity(toInent);
					alertDialog.dismiss();
				}
			});
			alertDialog.setNegativeButton("取消", new View.OnClickListener() {

				public void onClick(View v) {
					
					alertDialog.dismiss();
					
				}
			});
		 }else{
			 Toast.makeText(this, "没有设置电话号码", Toast.LENGTH_SHORT).show();
		 }

	 }
	 
	 public void onBuy (View view){
		 //求购信息
		 Intent intent = new Intent(this, SubmitGQActivity.class);
		 intent.putExtra("type", "pig");
		 this.startActivity(intent);
	 }
	 /**
		 * 添加、删除关注
		 * */
		public void onFocus(View v) {
			// Clearing type here also affects a profile reply still in flight: it would then be
			// shown only as a toast message.
			type = "";
			System.out.println(uname);
			if (uname.equals("")) {
				Toast.makeText(this, "请先登录...", 2000).show();
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("tag", "jjr");
				intent.putExtra("id", id);
				this.startActivity(intent);
			}else{
				RequestParams params = new RequestParams();
				params.put("fuid",id);
				// Optimistic toggle. For example, if flag is true (followed), the icon becomes
				// ic_favorite, DELETE_FRIENT is requested and flag becomes false; revertFollow
				// sets both back if the server refuses.
				if (flag) {
					iv_collect.setImageResource(R.drawable.ic_favorite);
					asyncHttpClient.get(this, Constants.DELETE_FRIENT,
							params, new MAsyncHttpResponseHandler(
									Constants.DELETE_FRIENT));
					flag = false;
				} else if (flag == false) {
					 iv_collect.setImageResource(R.drawable.collect);
					asyncHttpClient.get(this, Constants.ADD_FRIEND, params,
							new MAsyncHttpResponseHandler(Constants.ADD_FRIEND));
					flag = true;
				}
				
			}
		}
	//获取猪经纪人的详细信息
public class DetailTask extends AsyncTask<String, Integer, JSONObject> {
		
		
		@Override
		protected JSONObject doInBackground(String... uid) {
			JSONObject jsonObject = null;
			try {
				Log.d("url",URL+"mod=view&uid="+uid[0]);
				 // Blocking fetch on the worker thread. Any exception is logged and yields null,
				 // which onPostExecute skips.
				 jsonObject = JsonUtil.getContent(URL, "mod=view&uid="+uid[0]);
				
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return jsonObject;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				JSONObject jsonObject;
				try {
					// getInt throws if "code" is absent; that JSONException is caught below and
					// only logged.
					if( result.getInt("code") != 1)
					{
						Toast.makeText(TabAListDetailActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
					}else{
						jsonObject = result.getJSONObject("data");
						Log.d("task", result.toString());
						//头像用户名
						ImageLoader.getInstance().displayImage(jsonObject.getString("avatar"), (ImageView)findViewById(R.id.iv_image), ImageLoaderConfig.options);
						TextView user = (TextView) findViewById(R.id.tv_user);
						user.setText(jsonObject.getString("realname"));
						//电话
						phone = jsonObject.getString("mobile");
						TextView phone_text = (TextView) findViewById(R.id.tv_phone);
						phone_text.setText(phone);
					
						tv_realname.setText(jsonObject.optString("realname"));
						tv_area.setText(jsonObject.getString("szprovince")+" "+jsonObject.getString("szcity")+" "+jsonObject.optString("szdist"));
						tv_company.setText(jsonObject.optString("field7"));
						tv_occupation.setText(jsonObject.getString("occupation"));
						tv_position.setText(jsonObject.optString("field5"));
						tv_verify.setText(jsonObject.getString("verify"));
						tv_introduce.setText(Html.fromHtml(jsonObject.optString("bio")));
						// This local shadows the isfollow field. This path updates only the icon,
						// not flag, so onFocus's next toggle follows whatever flag already holds.
						final int isfollow = jsonObject.optInt("isfollow");//0取消收藏  1 已收藏
						System.out.println("isfollow;"+isfollow);
						if(isfollow == 1)
						{
							 iv_collect.setImageResource(R.drawable.collect);
						}else if(isfollow == 0){
							 iv_collect.setImageResource(R.drawable.ic_favorite);
						}
					}
					} catch (JSONException e) {
						LogUtil.e(e);
					}

			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

	}

	 class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
			/**
			 * Identifies which request this handler serves, so revertFollow knows which toggle to
			 * undo.
			 */
			String url;

			public MAsyncHttpResponseHandler(String url) {
				super();
				this.url = url;
			}

			/**
			 * Reverses onFocus: a failed ADD_FRIEND returns to not followed, and a failed
			 * DELETE_FRIENT returns to followed. Any other url leaves the state untouched.
			 */
			private void revertFollow() {
				if (url.equals(Constants.ADD_FRIEND)) {
					flag = false;
					iv_collect.setImageResource(R.drawable.ic_favorite);
				} else if (url.equals(Constants.DELETE_FRIENT)) {
					flag = true;
					iv_collect.setImageResource(R.drawable.collect);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
			}
			
			@Override
			public void onSuccess(String content) {
				if (content != null) {
					//对接收的数据进行判断并解析
					try {
						// Entity decoding runs in this order, so "&amp;quot;" becomes "&quot;"
						// rather than a quote, because the &quot; pass has already run.
						content = content.replaceAll("&quot;", "\"");
						content=content.replaceAll("&amp;", "&"); 
						content=content.replaceAll("&nbsp;", " "); 
						JSONObject jsonObject = new
						JSONObject(content);
						Log.d("debug", content);
						// optInt gives 0 when "code" is missing, so such replies also take the
						// failure path. The return also skips super.onSuccess.
						if (jsonObject.optInt("code")!= 1) {
							revertFollow();
							Toast.makeText(TabAListDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
							return;
						}else{
							if(type.equals("detail")){
								JSONObject data = jsonObject.getJSONObject("data");
								Log.d("task", jsonObject.toString());
								//头像用户名
								ImageLoader.getInstance().displayImage(data.getString("avatar"), (ImageView)findViewById(R.id.iv_image), ImageLoaderConfig.jjr);
								TextView user = (TextView) findViewById(R.id.tv_user);
								user.setText(data.getString("realname"));
								//电话
								phone = data.getString("mobile");
								TextView phone_text = (TextView) findViewById(R.id.tv_phone);
								phone_text.setText(phone);
							
								tv_realname.setText(data.optString("realname"));
								tv_area.setText(data.getString("szprovince")+" "+data.getString("szcity")+" "+data.optString("szdist"));
								tv_company.setText(data.optString("field7"));
								tv_occupation.setText(data.getString("occupation"));
								tv_position.setText(data.optString("field5"));
								tv_verify.setText(data.getString("verify"));
								tv_introduce.setText(Html.fromHtml(data.optString("bio")));
								isfollow = data.optInt("isfollow");//0取消收藏  1 已收藏
								System.out.println("isfollow;"+isfollow);
								// A value other than 0 or 1 leaves flag and the icon as they were.
								if(isfollow == 1)
								{
									flag = true;
									 iv_collect.setImageResource(R.drawable.collect);
								}else if(isfollow == 0){
									flag = false;
									 iv_collect.setImageResource(R.drawable.ic_favorite);
								}
								
							
							}else{
								//关注取消关注成功
								Toast.makeText(TabAListDetailActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						// Covers a missing key from getString or getJSONObject. Views set before
						// the failing key keep their new values.
						LogUtil.e(e);
						Toast.makeText(TabAListDetailActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
					}
				}
				super.onSuccess(content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				// Network or HTTP errors undo an optimistic follow toggle the same way a non-1
				// code does.
				revertFollow();
				super.onFailure(statusCode, error, content);
			}

		};

}
