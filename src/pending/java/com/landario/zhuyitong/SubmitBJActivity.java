/*
 * Collects a price quote (region, quote type, piglet breed, up to seven price fields, phone and
 * remark) and posts it as form parameters to the quote endpoint along with the device location. On
 * create it restores the last region ids, region text, type and phone from the "bj" preferences
 * and reads the stored username from the "login" preferences. Picker screens report back through
 * onActivityResult under request codes 200 (type), 300 (region) and 400 (breed), which update the
 * fields type, area, index and breed that onSubmit later reads. Both network calls share one
 * response handler class, which branches on the URL it was built with.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.view.AlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布报价界面
 */
@SuppressLint("ShowToast")
public class SubmitBJActivity extends BaseActivity{

	/**
	 * Submit target; the response handler compares its stored url to ISBJ with equals to pick its
	 * branch, so these two strings must stay different.
	 */
	private static final String URI = "http://quote.example/app/appprice.php?";
	private static final String ISBJ = "http://quote.example/app/index.php?act=is_quoter";
	private AsyncHttpClient asyncHttpClient;
	private Button btn_login, btn_gfbjy;
	private EditText etPhone;
	private String phone;
	private InputMethodManager manager;
	private TextView tvArea;
	private TextView tvType;
	private TextView tvBreed;
	/**
	 * The default matches types[0] and the fallback for the "type" preference; the value is sent
	 * as "sort".
	 */
	private String type = "报价"; // 出售、收购或者报价
	private String[] types = { "报价", "出售", "收购" };
	private String[] breeds = { "20公斤内三元", "10公斤内三元", "15公斤内三元",
			"10公斤外三元", "15公斤外三元", "20公斤外三元", "10公斤土杂猪", "15公斤土杂猪",
			"20公斤土杂猪" };
	/**
	 * Parallel to breeds by position: the picker's index selects the key priceE is sent under,
	 * e.g. choosing "15公斤内三元" at position 2 sends it as "1_18".
	 */
	private String[] breedIds = { "1_21", "1_16", "1_18", "1_51", "1_52", "1_53",
			"1_54", "1_55", "1_56" };
	private String breed = "";// 猪种
	private String name = "";// 用户名
	private SharedPreferences spf;
	private SharedPreferences preferences;
	private String province = "", city = "", district = "";
	/**
	 * Holds the province, city and district ids in that order; they are sent as
	 * province/city/county and saved space-joined under "ids".
	 */
	private String[] area = new String[3];
	/**
	 * True when a username is stored; onLogin reads it to choose between opening the login screen
	 * and logging out.
	 */
	private boolean flag = false;// 登陆标志
	private PersistentCookieStore persistentCookieStore;
	private Button bt_sub;
	private TextView tvUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_bj);
		asyncHttpClient = AppInstance.getInstance().getAsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		preferences = getSharedPreferences("bj", Activity.MODE_PRIVATE);
		tvArea = (TextView) findViewById(R.id.tv_bj_area);
		tvType = (TextView) findViewById(R.id.tv_bj_type);
		tvBreed = (TextView) findViewById(R.id.tv_bj_breed);
		etPhone = (EditText) findViewById(R.id.et_bj_phone);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_gfbjy = (Button) findViewById(R.id.btn_gfbjy);
		bt_sub = (Button) findViewById(R.id.bt_sub);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		
		// onSubmit saves ids as "p c d"; with nothing saved, splitting "" gives one empty string,
		// so area[0] becomes "" and area[1], area[2] stay null.
		String[] ids = preferences.getString("ids", "").split(" ");
		for(int i=0; i<ids.length; ++i){
			area[i] = ids[i];
			System.out.println("first:"+area[i]);
		}
		tvArea.setText(preferences.getString("area", ""));
		tvType.setText(preferences.getString("type", "报价"));
		etPhone.setText(preferences.getString("phone", ""));

		name = spf.getString("uname", "");
		
		// A non-empty stored name counts as logged in; only then is quoter status queried, and the
		// reply shows or hides btn_gfbjy.
		if (!name.equals("")) {
			flag = true;
			tvUsername.setText(name);
			btn_login.setVisibility(View.GONE);
			initIsBJ();
		} else {
			flag = false;
			btn_login.setVisibility(View.VISIBLE);
			btn_gfbjy.setVisibility(View.GONE);
			tvUsername.setText("游客");
			btn_login.setText("登录");
			tvArea.setText(preferences.getString("area", ""));
			tvType.setText(preferences.getString("type", "报价"));
			etPhone.setText(preferences.getString("phone", ""));
		}
	}

	private void initIsBJ() {
		// Building the handler with ISBJ makes onSuccess take its quoter-status branch instead of
		// the submit branch.
		asyncHttpClient.get(this, ISBJ, new MAsyncHttpResponseHandler(ISBJ));
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking is paired with onPageEnd in onPause under the same page name so the
		// analytics sessions match.
		MobclickAgent.onPageStart("SplashScreen");// 统计页面
		MobclickAgent.onResume(this);
	}

	/**
	 * Hides the soft keyboard for any view wired to this handler.
	 */
	public void onClick(View v) {
		hideInput();
	}

	/**
	 * 跳转报价员申请界面
	 * 
	 * @param v
	 */
	public void onToBJ(View v) {
		Intent in = new Intent();
		in.setClass(this, ApplyQuoteActivity.class);
		startActivity(in);
	};

	@Override
	public void onBack(View view) {
		hideInput();
		super.onBack(view);
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideInput() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides through the focused view's window token; HIDE_NOT_ALWAYS keeps a keyboard that was
		// shown with SHOW_FORCED.
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored, so cancelling a picker keeps the previous type, breed or
		// region.
		if (resultCode != RESULT_OK) {
		} else {
			if (requestCode == 200) {
				type = data.getStringExtra("value");
				tvType.setGravity(Gravity.CENTER_VERTICAL);
				tvType.setText(type);
			} else if (requestCode == 400) {
				// Defaults to 0 if the extra is missing; onSubmit indexes breedIds with it, so the
				// picker must return a position within breeds.
				index = data.getIntExtra("index", 0);
				Log.e("index**back", index+"");
				breed = data.getStringExtra("value");
				tvBreed.setText(breed);
			} else if (requestCode == 300) {
				if(data==null)return;
				String[] valueList = data.getStringArrayExtra("valueList");
				String[] ids = data.getStringArrayExtra("area");
				if(valueList!=null){
					// Takes the first three entries of valueList as province, city and district
					// names and the first three of ids as their ids.
					for (int i = 0; i < valueList.length; ++i) {
						province = valueList[0];
						city = valueList[1];
						district = valueList[2];
						area[0] = ids[0];
						area[1] = ids[1];
						area[2] = ids[2];
					}
					Log.d("ids", area[0]+area[1]+area[2]);
					tvArea.setGravity(Gravity.CENTER_VERTICAL);
					// The displayed text is the names joined by spaces; onSubmit only checks that
					// it is non-empty, while the ids in area are what gets sent.
					tvArea.setText(province + " " + city + " " + district);
				}
				
			}
		}
	}

	/**
	 * 地区选择
	 * 
	 * @param view
	 */
	public void onArea(View view) {
		// 跳转地区选择
		Intent in = new Intent(this, AreaSelectorOfBjActivity.class);
		in.putExtra("choice", false);
		// The region picker's result comes back under request code 300.
		startActivityForResult(in, 300);
	}

	/**
	 * 类型选择
	 * 
	 * @param view
	 */
	public void onType(View view) {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		intent.putExtra("data", types);
		// The type picker shows types and returns its choice under request code 200.
		startActivityForResult(intent, 200);
	}

	/**
	 * Position of the chosen breed; until one is picked it stays 0, so priceE goes under
	 * breedIds[0].
	 */
	private int index;

	/**
	 * 猪种选择
	 * 
	 * @param view
	 */
	public void onBread(View view) {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		intent.putExtra("data", breeds);
		startActivityForResult(intent, 400);
	}

	/**
	 * 登录
	 */
	public void onLogin(View view) {
		hideInput();
		phone = etPhone.getText().toString();
		// Not logged in: opens LoginActivity tagged "bj" and finishes, so the next instance
		// rereads the preferences in onCreate.
		if (!flag) {
			flag = true;
			Intent it = new Intent(this, LoginActivity.class);
			it.putExtra("tag", "bj");
			startActivity(it);
			finish();
		} else {
			flag = false;
			// Logged in: asks for confirmation before logging out.
			final AlertDialog ad = new AlertDialog(this);
			ad.setTitle("退出提示");
			ad.setMessage("确认退出吗？");
			ad.setPositiveButton("确定", new OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
					// Logout runs off the UI thread: it fetches Constants.LOGOUT, requests each
					// URL in that JSON's "data" array in turn, and prints any error; the UI reset
					// below does not wait for it.
					new Thread() {
						
						@Override
						public void run() {
							String jsonStr = HttpUtils.getJsonStr(Constants.LOGOUT);
							JSONArray jsonArray;
							try {
								jsonArray = new JSONObject(jsonStr).getJSONArray("data");
								for(int i=0; i<jsonArray.length(); i++){
									String singleUrl = jsonArray.getString(i);
									HttpUtils.getJsonStr(singleUrl);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}.start();
					persistentCookieStore.clear();
					tvUsername.setText("未登录");
					tvUsername.setTextColor(getResources().getColor(R.color.Gray));
					btn_login.setText("登录");
					btn_login.setBackgroundResource(R.drawable.submit);
					name = "";

					Editor editor = spf.edit();
					// Putting null removes the key, so the next onCreate reads "" for uname and
					// takes the guest branch.
					editor.putString("uname", null);
					editor.putString("photo", null);
					editor.commit();
					
				}
			});
			ad.setNegativeButton("取消", new OnClickListener() {

				@Override
				public void onClick(View v) {
					ad.dismiss();
				}
			});
		}
	}

	/**
	 * 提交
	 * 
	 * @param view
	 */
	public void onSubmit(View view) {
		// Disabled for the duration of a submit; each validation failure re-enables it, and the
		// handler re-enables it after a response or failure.
		bt_sub.setEnabled(false);
		hideInput();
		phone = etPhone.getText().toString();

		String priceA = ((EditText) findViewById(R.id.et_bj_a)).getText()
				.toString().trim();
		String priceB = ((EditText) findViewById(R.id.et_bj_b)).getText()
				.toString().trim();
		String priceC = ((EditText) findViewById(R.id.et_bj_c)).getText()
				.toString().trim();
		String priceE = ((EditText) findViewById(R.id.et_bj_e)).getText()
				.toString().trim();
		String priceF = ((EditText) findViewById(R.id.et_bj_f)).getText()
				.toString().trim();
		String priceG = ((EditText) findViewById(R.id.et_bj_g)).getText()
				.toString().trim();
		String priceH = ((EditText) findViewById(R.id.et_bj_h)).getText()
				.toString().trim();
		
		String et_remark = ((EditText) findViewById(R.id.et_remark)).getText().toString().trim();
		
		// Checks run in this order: region, type, at least one of the seven prices, then a breed
		// only when piglet price E is filled.
		if (tvArea.getText().toString().isEmpty()) {
			Toast.makeText(this, "请选择报价区域", 2000).show();
			bt_sub.setEnabled(true);
		} else if (tvType.getText().toString().isEmpty()) {
			Toast.makeText(this, "请选择报价类型", 2000).show();
			bt_sub.setEnabled(true);
		} else if (priceA.length() == 0 && priceB.length() == 0
				&& priceC.length() == 0 && priceE.length() == 0
				&& priceF.length() == 0 && priceG.length() == 0
				&& priceH.length() == 0) {
			Toast.makeText(this, "至少填写一个报价", 2000).show();
			bt_sub.setEnabled(true);
		} else if(priceE.length()!=0 && tvBreed.getText().toString().trim().length()==0){
			UIUtils.showToastSafe("请选择仔猪品种");
			bt_sub.setEnabled(true);
		}else {
			setBjPhone(phone);
			try {
				RequestParams params = new RequestParams();
				params.put("province", area[0]);// 省
				params.put("city", area[1]);// 市
				params.put("county", area[2]);// 区
				// Every price key is sent even when its field is empty.
				params.put("2_19", priceA);
				params.put("2_22", priceB);
				params.put("2_20", priceC);
				// 仔猪报价的键随所选猪种而定
				String id = breedIds[index];
				// Sent even when blank; the key depends on index as described at breedIds.
				params.put(id, priceE);
				params.put("5_10", priceF);
				params.put("3_8", priceG);
				params.put("4_9", priceH);

				params.put("sort", type);// 类型

				params.put("username", name);// 用户名
				params.put("tel", phone);// 手机号
				params.put("remark", et_remark);//留言
				
				params.put("latitude", getLocationLat());//纬度
				params.put("longitude", getLocationLng());//经度

				System.out.println(params.toString());
				preferences = getSharedPreferences("bj", Activity.MODE_PRIVATE);
				Editor editor = preferences.edit();

				System.out.println("ids"+area[0]+" "+area[1]+" "+ area[2]);
				// Saved space-joined so onCreate can split it back into area; the region text,
				// type and phone are restored the same way.
				editor.putString("ids", area[0]+" "+area[1]+" "+ area[2]);// 省市区id
				editor.putString("area", tvArea.getText().toString().trim());// 省市区
				editor.putString("type", type);// 报价类型
				editor.putString("phone", phone);// 手机号
				editor.commit();

				// The inherited progress dialog is shown here and again in onStart, and dismissed
				// in onSuccess or onFailure.
				dialog.show();
				asyncHttpClient.post(this, URI, params,
						new MAsyncHttpResponseHandler(URI));
				Log.d("submit", URI+params.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			
		}
	}

	/**
	 * 自定义ResponseHandler
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		/**
		 * Selects the branch in onSuccess: ISBJ means quoter status, any other value means a
		 * submit.
		 */
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Defers to the library's default handling.
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			dialog.dismiss();
			Log.d("SubmitBJActivity", "请求成功");
			try {
				JSONObject jsonObject;
				if (content != null) {
					// &quot; is unescaped before &amp;, so an escaped "&amp;quot;" ends as the
					// literal text "&quot;" rather than a quote.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					Log.d("SubmitBJActivity", content);
					jsonObject = new JSONObject(content);
					// optInt returns 0 when "code" is missing or not numeric, so such a response
					// also takes this message-only branch.
					if (jsonObject.optString("code").equals("0")|| jsonObject.optInt("code") == 0) {
						android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
								SubmitBJActivity.this)
								.setTitle("提示信息")
								.setMessage(jsonObject.getString("message"))
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										}).create();
						dialog.show();
					} else {// 成功之后的处理
						if(url.equals(ISBJ)){
							// For the quoter check, a data value of 0 (including a missing one)
							// shows the apply button; anything else hides it. The return skips the
							// rest of this method.
							int data = jsonObject.optInt("data");
							if(data == 0){
								btn_gfbjy.setVisibility(View.VISIBLE);
							}else{
								btn_gfbjy.setVisibility(View.GONE);
							}
							return;
						}else{
							// After a submit, logged-in users confirm and go to MyOfferActivity;
							// guests confirm and the screen simply closes.
							if (!name.equals("")) {
								android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(
										SubmitBJActivity.this)
										.setTitle("提示信息")
										.setMessage(
												jsonObject.getString("message"))
										.setNegativeButton("确定",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														Intent intent = new Intent(SubmitBJActivity.this, MyOfferActivity.class);
														startActivity(intent);
														finish();
													}
												}).create();
								dialog.show();
							} else {
								android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(
										SubmitBJActivity.this)
										.setTitle("提示信息")
										.setMessage(jsonObject.getString("message"))
										.setNegativeButton("确定",
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														finish();
													}
												}).create();
								alertDialog.show();
							}
						}
					}
				}
				// Re-enabled after any parsed reply; the catch does the same, so malformed JSON
				// cannot leave the button disabled.
				bt_sub.setEnabled(true);
			} catch (Exception ex) {

				bt_sub.setEnabled(true);
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("LoginActivity", "开始请求");
			// Runs for the quoter-status GET from onCreate as well as for submits.
			dialog.show();
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			Log.d("LoginActivity", "开始失败");
			// On failure: re-enables submit, dismisses progress and asks the user to check the
			// network.
			bt_sub.setEnabled(true);
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			Toast.makeText(SubmitBJActivity.this, "请检查网络", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
