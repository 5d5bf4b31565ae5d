/*
 * Profile form that collects gender, area and job through selector screens and free-text fields,
 * then submits them to a forum profile endpoint. onSex, onArea and onJob start selectors under
 * request codes 400, 300 and 200, and onActivityResult writes the choices into fields and labels.
 * onJob first fetches the job list with JobTask and only opens the selector when that list
 * arrives. onSubmit packs the fields into a URL-encoded query string and posts it through an
 * AsyncHttpClient backed by a persistent cookie store. MAsyncHttpResponseHandler then parses the
 * JSON reply and, on code 1, opens HeadActivity and closes this screen.
 */
package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetBaseActivity extends BaseActivity {
	private static final String URI = "http://forum.example/source/plugin/zywx/rpc/home.php?";
	private String job,sex;
	private String[] area;
	private TextView tv_gender,tvArea,tvJob;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	/**
	 * Maps each gender label shown in the selector to the code sent as "gender". It is static and
	 * is refilled with the same three keys on every onCreate, so repeated fills leave it
	 * unchanged.
	 */
	private static final Map<String, String> sexMap = new HashMap<String, String>();
	/**
	 * Start empty so a submit made without choosing an area sends empty values instead of null.
	 */
	private String province = "",city = "",district = "";

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking; onPageStart here is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("SplashScreen"); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SplashScreen");  
        MobclickAgent.onPause(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_set_base);
        AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// Cookies saved by this store are sent with the profile post, so the post can use an
		// existing session.
		asyncHttpClient.setCookieStore(persistentCookieStore);
		sexMap.put("保密", "0");
		sexMap.put("男性", "1");
		sexMap.put("女性", "2");
		tv_gender = (TextView) findViewById(R.id.tv_gender);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvJob = (TextView) findViewById(R.id.tv_job);
	}

	/**
	 * Only hides the soft keyboard from whichever view has focus; nothing happens when no view has
	 * focus.
	 */
	public void onClick(View v) {
		// 隐藏软键盘
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            im.hideSoftInputFromWindow(focus.getApplicationWindowToken(),
                                     InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled selectors leave the earlier choices untouched.
        if(resultCode == Activity.RESULT_OK){
        	if (requestCode == 200) {// 职业选择的结果
        		job = data.getStringExtra("value");
        		tvJob.setText(job);
        	} else if (requestCode == 300) {// 地区选择的结果
        		if(data!=null){
	        		String[] valueList = data.getStringArrayExtra("valueList");
	        		if(valueList!=null){
	        			// Each level resets the levels below it. With ["P", "C"], province becomes
	        			// P, city C and district ""; with ["P"] alone, city and district are both
	        			// cleared.
	        			for (int i = 0; i < valueList.length; i++) {
	            			if(i==0){
	            				province = valueList[i];
	            				city = "";
	            				district = "";
	            			}else if(i==1){
	            				city = valueList[i];
	            				district = "";
	            			}else if(i==2){
	            				district = valueList[i];
	            			}
	        			}
	            		tvArea.setText(province + " " + city + " " + district);
	        		}
        		}
        		
        	} else if(requestCode == 400){//性别选择
            	if(data!=null){
            		String key = data.getStringExtra("value");
            		// Turns the chosen label back into its code. A label that is not a key gives
            		// null, which encodeParam later sends as empty.
            		sex = sexMap.get(key);
            		System.out.println(key);
            		tv_gender.setText(key);
            	}
        	}
        }
    }
	
	public void onSex(View view){//性别
        Intent intent = new Intent(this, ListSelectorActivity.class);
        String data[] = new String[sexMap.size()];
        int i = 0;
        // Options appear in HashMap iteration order, not in the order they were put.
        for (String key : sexMap.keySet()) { 
        	data[i++] = key;
        }
        intent.putExtra("data", data);
        startActivityForResult(intent, 400);
	}
	
	public void onArea(View view){//地区
        Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
        startActivityForResult(intent, 300);
	}
	
	public void onJob(View view){//职业
    	// The argument is ignored; doInBackground always requests "op=job".
    	new JobTask().execute("");
	}
	
	public void onSubmit(View view){
		String phone = ((EditText)findViewById(R.id.et_phone)).getText().toString().trim();
		String qq = ((EditText)findViewById(R.id.et_qq)).getText().toString().trim();
		String realname = ((EditText)findViewById(R.id.et_realname)).getText().toString().trim();
		String company = ((EditText)findViewById(R.id.et_company)).getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("mod", "spacecp");
		params.put("ac", "profile");
		params.put("qq", qq);
		params.put("mobile",phone);
		params.put("resideprovince", province);
		params.put("residecity", city);
		params.put("residedist", district);
		params.put("field5", job);
		params.put("profilesubmit", 1);
		params.put("gender", sex);
		params.put("realname", realname);
		params.put("field7", company);
		Log.d("URL",URI + params.toString());
		// Every value is UTF-8 URL-encoded, so spaces, '&' and Chinese text cannot break the
		// query. The gender sent is the numeric code from sexMap.
		String url = URI + "mod=spacecp&ac=profile&qq=" + encodeParam(qq)
				+ "&mobile=" + encodeParam(phone)
				+ "&resideprovince=" + encodeParam(province)
				+ "&residecity=" + encodeParam(city)
				+ "&residedist=" + encodeParam(district)
				+ "&field5=" + encodeParam(job)
				+ "&realname=" + encodeParam(realname)
				+ "&gender=" + encodeParam(sex)
				+ "&field7=" + encodeParam(company)
				+ "&profilesubmit=1";
		// The body is null; all fields travel in the query string of the POST.
		asyncHttpClient.post(this, url, null,
				new MAsyncHttpResponseHandler(url));
	}

	/**
	 * Maps null to "" so unset fields still produce "key=". UTF-8 is a charset every Java runtime
	 * must support, so the fallback branch returns the raw text only in theory.
	 */
	private static String encodeParam(String value) {
		String text = value == null ? "" : value;
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	public class JobTask extends AsyncTask<String, Integer, JSONObject>{
		/**
		 * Shadows the outer URI, so requests from this task go to the settings endpoint.
		 */
		private static final String URI = "http://forum.example/source/plugin/zywx/rpc/getsetting.php?";
		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject json = null;
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("op=job");
				json = JsonUtil.getContent(URI, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return json;
		}
		
		protected void  onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if(result!=null){
				try {
					// A missing or non-numeric "code" throws JSONException; it is only logged, and
					// no toast appears.
					if(result.getInt("code")==1){
						Intent intent = new Intent(SetBaseActivity.this, ListSelectorActivity.class);
						JSONArray data = result.getJSONArray("data");
						// Copies the JSON array into a String[] because the selector receives its
						// options as a string-array extra.
						String[] items = new String[data.length()];
						for (int i = 0; i < data.length();i++){
							items[i] = data.getString(i);
	        			}
						intent.putExtra("data", items);
			            startActivityForResult(intent, 200);
					}else{
						Toast.makeText(SetBaseActivity.this, result.getString("message"),Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
		        	LogUtil.e(e);
				}
			}else{
				Toast.makeText(SetBaseActivity.this, "获取职业列表失败", Toast.LENGTH_LONG).show();
			}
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

		@Override
		public void onSuccess(String content) {
			Log.d("Success", "请求成功");
			if(content!=null)
				try {
					// Unescapes HTML entities before parsing. Quotes are restored before
					// ampersands, so "&amp;quot;" becomes the literal "&quot;" and not a quote
					// character.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					Log.d("SetBaseActivity", content);
					JSONObject obj = new JSONObject(content);
					// Any exception while parsing, including malformed JSON after unescaping,
					// falls to the catch and shows "保存失败".
					if(obj.getInt("code")==1){
						Toast.makeText(SetBaseActivity.this, "保存成功", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(SetBaseActivity.this, HeadActivity.class);
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(SetBaseActivity.this, obj.getString("message"),Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					LogUtil.e(e);
					Toast.makeText(SetBaseActivity.this, "保存失败", Toast.LENGTH_LONG).show();
				}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("LoginActivity", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error,
					content);
		}
	}	
}
