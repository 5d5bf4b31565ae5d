/*
 * Shows and submits a pig farm verification form for a logged-in user. onCreate sends users with
 * no stored name to the login screen. Otherwise it builds a cookie-backed HTTP client, shows a
 * loading dialog, requests the current verification status and starts BreedTask to load the breed
 * list. MAsyncHttpResponseHandler handles both the status request and the later submit POST, and
 * the flag field selects its behaviour: while false it fills the views from the server, once true
 * it only toasts the outcome. Area and industry values come back through onActivityResult, while
 * breeds are picked in a multi-choice dialog.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.dao.ServerDao;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthPigfarmActivity extends BaseActivity implements View.OnClickListener {

	private AsyncHttpClient asyncHttpClient;
	/**
	 * Both the status GET and the verification POST go through the same client, so cookies kept by
	 * this store are sent with each of them.
	 */
	private PersistentCookieStore persistentCookieStore;
	
	private EditText etCompanyName,etCunNum,etYearNum,etPeople,etAddress,etPhone,etQQ;
	private TextView tvArea,tvBreed,tvIndustry,tvState;
	private Button btSubmit,btModify;
	
	private ServerDao serverDao;
	private LoadingDialog dialog;
	
	private String province;
	private String city;
	private String dist;
	/**
	 * The default is never posted as is, because submit rereads breed from tvBreed before building
	 * the request.
	 */
	private String breed="外三元";
	/**
	 * Stays null until BreedTask parses a response; the breed click tests for null to decide
	 * whether to retry the fetch.
	 */
	private String[] breeds;
	private String industry = "";
	public static final int REQUEST_AREA = 1;
	public static final int REQUEST_INDUSTRY = 5;
	private final String uri = "http://bbs.pigforum.example/source/plugin/zywx/rpc/getsetting.php?op=vip_type";
	/**
	 * Holds the breeds checked in the current dialog, in click order; unchecking removes the
	 * matching entry again.
	 */
	private List<String> all = new ArrayList<String>(); ;
	private String username=null;
	private SharedPreferences spf;
	// false while loading the current status, true once the user has submitted
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pigfarm_auth);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		// The empty-string default means a missing "uname" key is treated the same as a logged-out
		// user.
		username = spf.getString("uname", "");
		// finish() does not return from onCreate, so return right after it to skip the client,
		// views and requests below for a user who is not logged in.
		if(username.equals("")){
			Intent intent =new Intent(AuthPigfarmActivity.this,LoginActivity.class);
			intent.putExtra("tag", "gq");
			startActivity(intent);
			finish();
			return;
		}
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		initView();
		serverDao = new ServerDaoImpl(this);
		dialog = new LoadingDialog(this,R.style.LoadingDialog);
		// The dialog is dismissed in the handler's onFinish, so it closes when the status request
		// ends, whether it succeeded or failed.
		dialog.show();
		initData();
		BreedTask breedTask = new BreedTask();
		// The breed list loads alongside the status request, and either may finish first.
		breedTask.execute(uri);
	}
	
	/**
	 * The response reaches the handler while flag is still false, so it populates the form and
	 * buttons rather than just toasting.
	 */
	public void initData(){
		asyncHttpClient.get(this, Constants.ZC_CACHE, new MAsyncHttpResponseHandler(Constants.ZC_CACHE));
	}
	 class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
	    	/**
	    	 * Used only in the timeout toast, to show which request failed.
	    	 */
	    	String url;
	    	
	    	public MAsyncHttpResponseHandler(String url){
	    		this.url = url;
	    	}
	    	
	    	@Override
	    	public void onStart() {
	    		super.onStart();
	    		Log.d("AuthPigfarmActivity", "开始请求");
	    	}
	    	
	    	@Override
	    	public void onFinish() {
	    		super.onFinish();
	    		dialog.dismiss();
	    	}
	    	
	    	@Override
	    	public void onSuccess(int statusCode, Header[] headers,
	    			byte[] responseBody) {
	    		// Only calls super; all parsing is in the String overload below.
	    		super.onSuccess(statusCode, headers, responseBody);
	    		
	    	}
	    	
	        @Override
	        public void onSuccess(String content) {
	           
	        	Log.d("AuthPigfarmActivity", "请求成功");
	        	// A null body skips parsing and goes straight to super.
	        	if (content != null) {
	        		 try {
	        			 // Both replacements must run in this order: "&amp;quot;" becomes "&quot;"
	        			 // and stays that way, while the reverse order would turn it into a bare
	        			 // quote.
	        			 content = content.replaceAll("&quot;", "\"");
	                     content = content.replaceAll("&amp;", "&");
	                     JSONObject obj = new JSONObject(content);
	                     // A non-1 code does not stop the branches below. Any exception they
	                     // raise, such as from a missing data object, is caught below, logged and
	                     // reported to the user.
	                     if(obj.getInt("code") != 1){
	                    	 // A "must log in" message shows the timeout toast and closes the
	                    	 // screen; any other failure message is shown only during the initial
	                    	 // status load.
	                    	 if(obj.getString("message").equals("必须登录后操作")){
	                    		 Toast.makeText(AuthPigfarmActivity.this, "请求超时:"+url, Toast.LENGTH_LONG).show();
	                    		 finish();
	                    	 }else if(!flag){
	                    		 Toast.makeText(AuthPigfarmActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
	                    	 }
	                     }
	                     if(!flag){
	                    	 // If "data" is absent, optJSONObject returns null and the optInt
	                    	 // calls below throw; the catch block then shows the retry toast.
	                    	 JSONObject data = obj.optJSONObject("data");
	                    	
	                    	 // The verify value picks the buttons: 3 (failed) and 2 (verified)
	                    	 // show Modify, while 1 (under review) and 0 (not reviewed) show
	                    	 // Submit. Under review, Submit is still visible but onClick blocks it
	                    	 // by matching this exact status text.
	                    	 if(data.optInt("verify") == 3){
	                    		 btModify.setVisibility(View.VISIBLE);
	                    		 btSubmit.setVisibility(View.GONE);
	                    		 tvState.setText("认证失败");
	                    	 }else if(data.optInt("verify") == 2){
	                    		 btModify.setVisibility(View.VISIBLE);
	                    		 btSubmit.setVisibility(View.GONE);
	                    		 tvState.setText("已认证");
	                    	 }else if(data.optInt("verify") == 1){
	                    		 btModify.setVisibility(View.GONE);
	                    		 btSubmit.setVisibility(View.VISIBLE);
	                    		 tvState.setText("审核中,内容不可修改");
	                    	 }else if(data.optInt("verify") == 0){
	                    		 btModify.setVisibility(View.GONE);
	                    		 btSubmit.setVisibility(View.VISIBLE);
	                    		 tvState.setText("未审核");
	                    	 }
	                    	 // These keys are the same ones submit posts, so a saved form reloads
	                    	 // into the same views; for example, icq fills etCunNum and taobao
	                    	 // fills etYearNum.
	                    	 JSONObject verify_info = data.optJSONObject("verify_info");
	                    	System.out.print(verify_info.toString());
                    		tvArea.setText(verify_info.optString("resideprovince"));
                         	tvIndustry.setText(verify_info.optString("field8"));
                         	tvBreed.setText(verify_info.optString("field3"));
                         	etCompanyName.setText(verify_info.optString("field7"));
                         	etAddress.setText(verify_info.optString("field2"));
                         	etCunNum.setText(verify_info.optString("icq"));
                         	etYearNum.setText(verify_info.optString("taobao"));
                         	etPhone.setText(verify_info.optString("mobile"));
                         	etPeople.setText(verify_info.optString("realname"));
                         	etQQ.setText(verify_info.optString("qq"));
	                     }else if(flag){
	                    	 // After a submit, the under-review text replaces the server message,
	                    	 // and the early return also skips the super call below.
	                    	 if(tvState.getText().equals("审核中,内容不可修改")){
	                    		 Toast.makeText(AuthPigfarmActivity.this, "审核中,内容不可修改", Toast.LENGTH_SHORT).show();
	                    		 return;
	                    	 }
                    		 Toast.makeText(AuthPigfarmActivity.this, obj.optString("message"), Toast.LENGTH_SHORT).show();
	                     }
	                     
	                     
	                 } catch (Exception e) {
	                	 LogUtil.e(e);
	                	 Toast.makeText(AuthPigfarmActivity.this, "获取失败,请重试", Toast.LENGTH_SHORT).show();
	                 }
	        		 
	        		
	        	}
	            // Runs after parsing on every path except the early return in the submit branch.
	            super.onSuccess(content);
	            
	        }
	    	

	    }
	
	/**
	 * Must run before initData, because the response handler writes straight into these views.
	 */
	public void initView(){
		tvArea = (TextView) findViewById(R.id.tvAreaP);
		tvIndustry = (TextView) findViewById(R.id.tvIndustryP);
		tvBreed = (TextView) findViewById(R.id.tvBreed);
		etCompanyName = (EditText) findViewById(R.id.etCompanyP);
		etCunNum = (EditText) findViewById(R.id.etCunNum);
		etYearNum = (EditText) findViewById(R.id.etYearNum);
		etPeople = (EditText) findViewById(R.id.etPeopleP);
		etAddress = (EditText) findViewById(R.id.etAddressP);
		etPhone = (EditText) findViewById(R.id.etPhoneP);
		etQQ = (EditText) findViewById(R.id.etQQP);
		tvState = (TextView) findViewById(R.id.tv_stateP);
		btSubmit = (Button) findViewById(R.id.btn_submitP);
		btModify = (Button) findViewById(R.id.btn_modifyP);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvAreaP:
			// AreaSelectorOfBBSActivity
			Intent intent = new Intent(AuthPigfarmActivity.this,
					AreaSelectorOfBBSActivity.class);
			// The chosen area comes back in onActivityResult under REQUEST_AREA.
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.tvIndustryP:
			// JobTask fetches the industry list and opens the selector; the choice returns under
			// REQUEST_INDUSTRY.
			new JobTask().execute();
			break;
		case R.id.tvBreed:
			all.clear();
			// With no breed list yet, the fetch is started again and the user is told to retry;
			// the dialog only opens on a later click, once breeds is filled.
			if(breeds == null){
				BreedTask breedTask = new BreedTask();
				breedTask.execute(uri);
				Toast.makeText(AuthPigfarmActivity.this, "获取失败,请重试", Toast.LENGTH_SHORT).show();
				return;
			}
			// No items start checked, which matches the list being cleared just above.
			AlertDialog dialogC = new AlertDialog.Builder(this).setTitle("请选择...").setMultiChoiceItems(breeds,
					null, new DialogInterface.OnMultiChoiceClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which,
								boolean isChecked) {
							if (isChecked){
								all.add(breeds[which]);
								
							}else{
								all.remove(breeds[which]);
								
							}

						}
					}).setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Joins the checked breeds with "+": checking A and then B gives
							// "A+B". With none checked, the result is an empty string, which later
							// fails the tvBreed emptiness check.
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < all.size(); i++) {
								if(i==0){
									sb.append(all.get(i));
								}else{
									sb.append("+"+all.get(i));
								}
								
							}
							tvBreed.setText(sb);
							breed = sb.toString();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				
					
				}
			}).create();
			dialogC.show();
			
			break;
		case R.id.btn_submitP:
			// Submission is refused while the status text says the entry is under review.
			if(tvState.getText().toString().equals("审核中,内容不可修改")){
				Toast.makeText(AuthPigfarmActivity.this, "审核中,内容不可修改", Toast.LENGTH_SHORT).show();
				break;
			}
			boolean s = isDataValid();
			if(s){
				// flag is set only after validation passes, so the next response is treated as a
				// submit result instead of reloading the form.
				flag = true;
				submit();
			}
			break;
		case R.id.btn_modifyP:
			boolean d = isDataValid();
			if(d){
				flag = true;
				submit();
			}
			break;
		default:
			// Any other clicked view just hides the soft keyboard.
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}

	}

	private boolean isDataValid() {

		// Checks run in order: text fields, then the three selections, then phone format. For
		// example, an empty company name makes nonEmpty false, so the selections and the phone are
		// not checked.
		boolean nonEmpty = EditTextCheckUtil.notEmpty(this,//
				new EditTextCheck(etCompanyName, "猪场名字不能为空"),//
				new EditTextCheck(etCunNum, "存栏母猪不能为空"),//
				new EditTextCheck(etYearNum, "年出栏量不能为空"),//
				new EditTextCheck(etPeople, "联系人不能为空"),//
				new EditTextCheck(etAddress, "猪场地址不能为空"),//
				new EditTextCheck(etPhone, "手机号不能为空"),//
				new EditTextCheck(etQQ, "QQ不能为空"));
		boolean testView = nonEmpty && EditTextCheckUtil.notEmptyTestView(this,
				new EditTextCheck(tvArea, "请选择所在区域"),//
				new EditTextCheck(tvIndustry, "请选择猪场类型"),//
				new EditTextCheck(tvBreed, "请选择养殖品种"));

		// testView already includes nonEmpty through &&, so this is true only when both stages
		// passed.
		boolean phoneValid = nonEmpty & testView;

		if (phoneValid) {
			phoneValid = EditTextCheckUtil.isPhoneValid(this, etPhone);
		}

		return phoneValid;

	}
	
	
	private void submit(){
		String s_area = tvArea.getText().toString().trim();
		industry = tvIndustry.getText().toString().trim();
		breed = tvBreed.getText().toString().trim();
		String s_company = etCompanyName.getText().toString().trim();
		String s_cunnum = etCunNum.getText().toString().trim();
		String s_yearnum = etYearNum.getText().toString().trim();
		String s_address = etAddress.getText().toString().trim();
		String s_people = etPeople.getText().toString().trim();
		String s_phone = etPhone.getText().toString().trim();
		String s_qq = etQQ.getText().toString().trim();
		
		// Rechecks every value after trimming; if any is blank, a general toast is shown and
		// nothing is posted.
		if(s_area.equals("") ||industry.equals("") ||breed.equals("") ||
				s_company.equals("") || s_cunnum.equals("") ||s_yearnum.equals("") || 
				s_people.equals("") || s_address.equals("")||s_phone.equals("")||s_qq.equals("") ){
			Toast.makeText(AuthPigfarmActivity.this, "带*为必选项,请检查是否填写或格式是否正确", 2000).show();
			return;
		}
		
		RequestParams params = new RequestParams();
		// These parameter keys mirror the verify_info keys read back in the response handler.
		params.put("resideprovince", s_area);
		params.put("field8", industry);
		params.put("field3", breed);
		params.put("field7", s_company);
		params.put("field2", s_address);
		params.put("icq", s_cunnum);
		params.put("taobao", s_yearnum);
		params.put("realname", s_people);
		params.put("mobile", s_phone);
		params.put("qq", s_qq);
		System.out.println(Constants.ZC_VERIFY+params.toString());
		// The response goes to the shared handler, which now only toasts because flag is true.
		asyncHttpClient.post(this, Constants.ZC_VERIFY,params, new MAsyncHttpResponseHandler(Constants.ZC_VERIFY));
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled selections are ignored, so the current text of each view is kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_AREA:
				if (data != null) {
					String[] valueList = data
							.getStringArrayExtra("valueList");
					if (valueList != null) {
						// Index 0 sets province, 1 sets city and 2 sets district, and each earlier
						// level clears the later ones. For example, ["P","C"] shows "PC" with dist
						// left empty.
						for (int i = 0; i < valueList.length; i++) {
							if (i == 0) {
								province = valueList[i];
								city = "";
								dist = "";
							} else if (i == 1) {
								city = valueList[i];
								dist = "";
							} else if (i == 2) {
								dist = valueList[i];
							}
						}
						tvArea.setText(province + city + dist);
					}
				}
				break;
			case REQUEST_INDUSTRY:
				if (data != null) {
					String position = data
							.getStringExtra("value");
					
					if (position != null) {
						// Only a non-null "value" extra replaces the industry text.
						tvIndustry.setText(position);
					}
				}
				break;
				case 200:
				
					
					// Request code 200 sets both breed and tvBreed from the "value" extra.
					breed = data.getStringExtra("value");
					tvBreed.setText(breed);
				    
				break;

			default:
				break;
			}
		}
	}
	
	
	 /**
	  * Fetches the breed list off the main thread and fills breeds from the "data" array of
	  * strings. If the fetch fails, the exception gives a null result, so breeds keeps its
	  * previous value.
	  */
	 class BreedTask extends AsyncTask<String, Integer, JSONObject>{

		 
		@Override
		protected JSONObject doInBackground(String... params) {
			String url = params[0];
			JSONObject jsonObject;
			try {
				jsonObject = JsonUtil.getContent("", url);
				
			} catch (Exception e) {
				e.printStackTrace();
				jsonObject = null;
			}
				
				return jsonObject;
		}

			@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			
			try {
				if(result != null){
					JSONArray jsonArray = result.getJSONArray("data");
					// The array is sized from the response before the loop fills it, one breed per
					// element.
					breeds = new String[jsonArray.length()];
					for(int i=0;i<jsonArray.length();i++){
						String out = jsonArray.getString(i);
						breeds[i]=out;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	 
	/**
	 * 行业接口
	 */
	public class JobTask extends AsyncTask<String, Integer, JSONObject> {
		
		private final static String URI="http://bbs.pigforum.example/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... params) {
			// Stays null if the fetch throws, and onPostExecute then does nothing.
			JSONObject jsonObject = null;
			try {
				jsonObject = JsonUtil.getContent(Constants.PIG_INDUSTRY_YZ,"");
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {
				if(result!=null){
					// Only code 1 opens the selector, passing the names as the "data" extra; any
					// other code shows the server's message.
					if(result.getInt("code")==1){
						Intent intent = new Intent(AuthPigfarmActivity.this, ListSelectorActivity.class);
						JSONArray jsonArray = result.getJSONArray("data");
						String[] data = new String[jsonArray.length()];
						for(int i=0;i<jsonArray.length();i++){
							data[i]=jsonArray.getString(i);
						}
						intent.putExtra("data", data);
						startActivityForResult(intent, REQUEST_INDUSTRY);
					}else{
						UIUtils.showToastSafe(result.getString("message"));
					}
				}
			} catch (JSONException e) {
				LogUtil.e(e);
			}
			
		}

	}
}
