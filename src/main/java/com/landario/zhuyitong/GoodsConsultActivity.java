/*
 * Collects a consultation form for one goods item and posts it to the shop server. onCreate reads
 * the user id from the "login" preferences and the goods and store ids from the launching intent,
 * then sets up an HTTP client that keeps cookies. Tapping the area field, or onArea, opens the
 * area selector under request code 100, and onActivityResult fills province, city, district and
 * ids from its reply. onConfirm validates the contact, mobile and count fields and then posts. The
 * inner handler parses the JSON reply and closes the screen only when its code is 1.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;
import com.landario.zhuyitong.util.AppHttpHelper;

@SuppressLint("ShowToast")
public class GoodsConsultActivity extends BaseActivity {
	private RadioButton rb01,rb02,rb03;
	private EditText et_lxr,et_count,et_mobile,et_qq,et_remark;
	private TextView tv_area;
	/**
	 * Null when the launching intent lacks the "store_id" extra; sent as store_id.
	 */
	private String store_id = "";
	private String goods_id = "";
	/**
	 * Set in onConfirm from the radio buttons and kept between submits, so it stays "" until a
	 * button is checked at confirm time.
	 */
	private String sort_id = "";
	private String province="",city="",district="";
	/**
	 * Area ids for province, city and district at indexes 0, 1 and 2, filled in step with the
	 * names by onActivityResult.
	 */
	private String[] ids = new String[3];
	
	//登录信息
	private String uname = "";
	private String uid = "";
	private SharedPreferences spf;
	
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_consult);
		//本地登录信息
		spf = getSharedPreferences("login", MODE_PRIVATE);
		uname  = spf.getString("uname", "");
		uid = spf.getString("uid", "");
		
		Intent intent = getIntent();
		goods_id = intent.getStringExtra("goods_id");
		store_id = intent.getStringExtra("store_id");
		
		AppInstance.getInstance().addActivity(this);
		
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// Cookies saved by earlier responses are stored on disk and sent again with later requests
		// from this client.
		asyncHttpClient.setCookieStore(persistentCookieStore);//持久化cookie
		
		initWidget();
		tv_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodsConsultActivity.this,AreaSelectorOfBBSActivity.class);
				// Request code 100 is the only one onActivityResult reacts to.
				startActivityForResult(intent, 100);
			}
		});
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
		rb01 = (RadioButton) findViewById(R.id.rb_01);
		rb02 = (RadioButton) findViewById(R.id.rb02);
		rb03 = (RadioButton) findViewById(R.id.rb03);
		tv_area = (TextView) findViewById(R.id.tv_area);
		et_lxr = (EditText) findViewById(R.id.et_lxr);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_count = (EditText) findViewById(R.id.et_count);
		et_remark = (EditText) findViewById(R.id.et_remark);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled selector or another request code leaves the current area unchanged.
		if(resultCode == RESULT_OK && requestCode == 100){
			if(data!=null){
			 String[] valueList = data.getStringArrayExtra("valueList");
			 String[] idStr = data.getStringArrayExtra("area");
			 if(valueList !=null){
				// Each level clears the deeper ones, so a shorter pick leaves no stale values:
				// valueList {"A","B"} gives province "A", city "B", district "" and ids[2] "".
				// idStr is indexed in step, so it must be at least as long as valueList.
				for(int i=0;i<valueList.length;i++){
					if(i==0){
						province = valueList[i];
						city = "";
						district = "";
						ids[0] = idStr[i];
						ids[1] = "";
						ids[2] = "";
					}else if(i == 1){
						city = valueList[i];
						district = "";
						ids[1] = idStr[i];
						ids[2] = "";
					}else if(i == 2){
						district = valueList[i];
						ids[2] = idStr[i];
					}
				}
				// The concatenated names, for example "AB", are what onConfirm later sends as
				// region_name.
				tv_area.setText(province+city+district);
			}
		  }
		}
	}
	
	public void onArea(View v){
		Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
		startActivityForResult(intent, 100);
	}
	
	public void onConfirm(View v){
		String lxr = et_lxr.getText().toString().trim();
		String mobile = et_mobile.getText().toString().trim();
		String count = et_count.getText().toString().trim();
		String area = tv_area.getText().toString().trim();
		String qq = et_qq.getText().toString().trim();
		String content = et_remark.getText().toString().trim();
		// The first checked button wins; with none checked, sort_id keeps its previous value.
		if(rb01.isChecked()){
			sort_id = "6";
		}else if(rb02.isChecked()){
			sort_id = "7";
		}else if(rb03.isChecked()){
			sort_id = "10";
		}
		
	   // Only the first failing check shows a toast, and nothing is sent until all three pass.
	   if(lxr.length()<=0){
		   Toast.makeText(GoodsConsultActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
	   }
	   else if(mobile.length() == 0 || mobile.length()!=11){
		   Toast.makeText(GoodsConsultActivity.this, "请前些正确的手机号", Toast.LENGTH_SHORT).show();
	   }
	   else if(count.length()==0){
		   Toast.makeText(GoodsConsultActivity.this, "请填写引种数量", Toast.LENGTH_SHORT).show();
	   }
	   else{
			RequestParams params = new RequestParams();
			params.put("id", goods_id);
			params.put("sort_id", sort_id);
			params.put("lxr", lxr);
			params.put("store_id", store_id);
			params.put("phonenumber", mobile);
			params.put("region_name", area);
			params.put("qq", qq);
			params.put("buy_number", count);
			params.put("content", content);
			// uid is "" when the "login" preferences hold no user, and it is still sent.
			params.put("user_id", uid);
			
			System.out.println(AppHttpHelper.base("shop", "http://shop.example") + "/index.php?app=zytstore&act=qa&"+params.toString());
			// The handler gets the same URL only so its log lines can name the request.
			asyncHttpClient.post(this,AppHttpHelper.base("shop", "http://shop.example") + "/index.php?app=zytstore&act=qa&", params,new MAsyncHttpResponseHandler(AppHttpHelper.base("shop", "http://shop.example") + "/index.php?app=zytstore&act=qa&"));
	   
		}
	}
    
    /**
	 * 回调函数
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
		/**
		 * Used only in the onSuccess log line.
		 */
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
			// Any exception below is caught here.
			try {
				Log.d("onSuccess", "请求成功:" + url);
				if (content != null) {
					// The server escapes quotes as &quot;, so they are restored before parsing as
					// JSON.
					content = content.replaceAll("&quot;", "\"");
					JSONObject obj = new JSONObject(content);
					Log.d("Consult", content);
					// optInt gives 0 when code is missing, which counts as failure. The message is
					// shown and the form stays open. A parse error or missing message ends in the
					// catch with a generic toast.
					if (obj.optInt("code") != 1) {
						Toast.makeText(GoodsConsultActivity.this, obj.getString("message"), 2000).show();
						return;
					}
					Toast.makeText(GoodsConsultActivity.this, obj.getString("message"), 2000).show();
					finish();
				}
			} catch (Exception e) {
				Log.e("Consult", "parse reply failed", e);
				Toast.makeText(GoodsConsultActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
			}
			// Reached after the success toast or the catch; the early return for a failing code
			// skips this call.
			super.onSuccess(content);
		}
		@Override
		public void onStart() {
			super.onStart();
			Log.d("onStart", "开始请求");
		}
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Network or HTTP errors only reach the base class, so the user sees no toast for
			// them.
			super.onFailure(statusCode, error, content);
		}
	}
    
    
    
}
