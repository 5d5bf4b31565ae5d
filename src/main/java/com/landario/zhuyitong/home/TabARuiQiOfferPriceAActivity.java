/*
 * Collects a pig purchase price offer and posts it to the company price endpoint. onCreate
 * restores the last submitted contact, area and service values from the "upbj" preferences, then
 * starts two background tasks that fill the breed and service option arrays from JSON "data"
 * lists. The area and breed pickers report back through onActivityResult by request code, and the
 * service dialog builds the scope string. onUploadB validates the form, saves it back to "upbj"
 * and posts it. MyAsyncHttpResponseHandler re-enables the upload button and shows the server
 * message, leaving for the data list screen when the code is not zero.
 */
package com.landario.zhuyitong.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity;
import com.landario.zhuyitong.base.BaseActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 报价收购界面
 * 
 */
public class TabARuiQiOfferPriceAActivity extends BaseActivity {

	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences spf, preferences;
	private PersistentCookieStore persistentCookieStore;
	private final String URL = AppHttpHelper.base("pricing_bj", "http://bj.pricing.example") + "/app/index.php?act=company_price&";
	/**
	 * uri feeds BreedTask and url feeds ScopeTask; each is expected to return a JSON object whose
	 * "data" array holds strings.
	 */
	private final String uri = AppHttpHelper.base("pricing_bbs", "http://bbs.pricing.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_type";
	private final String url = AppHttpHelper.base("pricing_bbs", "http://bbs.pricing.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_service";

	private TextView tvArea, tvType, tvScope;
	private Button btUploadB;
	private EditText companyName, managerName, phoneNumber;

	/**
	 * Replaced by the area picker's "valueList" extra; entries 0 to 2 are read as the province,
	 * city and district names.
	 */
	private String[] valueList = new String[3];
	/**
	 * scopes starts empty, so the service dialog lists no items before ScopeTask succeeds; breeds
	 * stays null until BreedTask succeeds and is handed to the breed picker as it stands.
	 */
	private String[] scopes = new String[0], breeds;
	/**
	 * The breed label shows "外三元" until the picker returns a choice. The scope is sent as " "
	 * until the service dialog is confirmed or a saved scope is restored.
	 */
	private String name = "", breed = "外三元", scope = " ";
	private String province = "", city = "", district = "", companyA = "",
			managerA = "", scopeA = "", phoneA = "";
	/**
	 * Province, city and county ids, in that order, sent as the *_id fields and saved
	 * space-separated under "ids".
	 */
	private String[] area = new String[3];
	private String volume_type = "元/公斤";
	/**
	 * Services ticked in the current dialog, in tick order; rebuilt from scratch each time the
	 * dialog opens.
	 */
	private List<String> all = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_offerpriceb);

		AppInstance.getInstance().addActivity(this);

		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		preferences = getSharedPreferences("upbj", Context.MODE_PRIVATE);
		spf = this.getSharedPreferences("login", Context.MODE_PRIVATE);
		// Login user name; it is tested only in the response handler.
		name = spf.getString("uname", "");

		// Views must be bound before the restored values are written into them below.
		initView();

		// Restores the saved ids, e.g. "11 1101 110101" gives area {"11", "1101", "110101"}; with
		// nothing saved the split yields one empty string, so area[0] becomes "" and area[1] and
		// area[2] stay null.
		String str = preferences.getString("ids", "");
		String[] ss = str.split(" ");
		for (int i = 0; i < ss.length; i++) {
			area[i] = ss[i];
		}
		province = preferences.getString("province_name", "");
		city = preferences.getString("city_name", "");
		district = preferences.getString("county_name", "");
		companyA = preferences.getString("company", "");
		managerA = preferences.getString("manager", "");
		scopeA = preferences.getString("scope", "");
		// Unlike scopeA, which shows blank, the submitted scope keeps its " " default when nothing
		// was saved.
		scope = preferences.getString("scope", scope);
		phoneA = preferences.getString("phone", "");

		tvArea.setText(preferences.getString("area", ""));
		// The label starts from the breed field's default, not from a saved value.
		tvType.setText(breed);
		companyName.setText(companyA);
		managerName.setText(managerA);
		tvScope.setText(scopeA);
		phoneNumber.setText(phoneA);

		// 从服务器上加载数据
		new BreedTask().execute(uri);
		new ScopeTask().execute(url);

	}

	private void initView() {
		tvArea = (TextView) findViewById(R.id.tv_bj_areb);
		tvType = (TextView) findViewById(R.id.tv_breedB);
		tvScope = (TextView) findViewById(R.id.tv_scopeB);
		btUploadB = (Button) findViewById(R.id.bt_uploadB);
		companyName = (EditText) findViewById(R.id.et_nameB);
		managerName = (EditText) findViewById(R.id.et_managerB);
		phoneNumber = (EditText) findViewById(R.id.et_phoneB);
	}

	/**
	 * Request code 0x12c is the one onActivityResult matches to read the area extras.
	 */
	public void onAreaB(View v) {
		Intent intent = new Intent(this, AreaSelectorOfBjActivity.class);
		intent.putExtra("choice", false);
		startActivityForResult(intent, 0x12c);
	}

	// 品种和地址选择返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 0xc8 is the breed picker's code; its "value" extra becomes both the submitted breed
			// and the label text.
			if (requestCode == 0xc8) {
				breed = data.getStringExtra("value");
				tvType.setGravity(Gravity.CENTER_VERTICAL);
				tvType.setText(breed);
			} else if (requestCode == 0x12c) {
				if (data != null) {
					// valueList holds names and the "area" extra holds the matching ids; names 0
					// to 2 become province, city and district.
					valueList = data.getStringArrayExtra("valueList");

					province = valueList[0];
					city = valueList[1];
					district = valueList[2];

					String[] temp = data.getStringArrayExtra("area");
					if (valueList != null) {
						// Copies as many ids as there are names into the three-slot area array, so
						// the ids sent later line up with the picked names.
						for (int i = 0; i < valueList.length; i++) {
							area[i] = temp[i];
						}
						tvArea.setGravity(Gravity.CENTER_VERTICAL);
						tvArea.setText(province + " " + city + " " + district);
					}
				}
			}
		}
	}

	// 品种点击
	public void onBreedB(View v) {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		intent.putExtra("data", breeds);
		startActivityForResult(intent, 0xc8);
	}

	// 服务点击
	public void onScopeB(View v) {
		// The dialog opens with nothing checked, so clearing keeps all in step with the boxes.
		all.clear();
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("请选择...")
				.setMultiChoiceItems(scopes, null, new OnMultiChoiceClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						if (isChecked) {
							// scopes is read at click time, so this is the array ScopeTask stored
							// most recently.
							all.add(scopes[which]);
						} else {
							all.remove(scopes[which]);
						}
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Joins ticked services with " ┋ ", e.g. ticking A then B gives "A ┋ B";
						// confirming with nothing ticked sets scope and the label to an empty
						// string.
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < all.size(); i++) {
							if (i == 0) {
								sb.append(all.get(i));
							} else {
								sb.append(" ┋ " + all.get(i));
							}
						}
						tvScope.setText(sb);
						scope = sb.toString();
					}
				}).setNegativeButton("取消", new OnClickListener() {
					// Cancel leaves scope and the label as they were.
					@Override
					public void onClick(DialogInterface dialog, int which) {
				
					}
				}).create();
		dialog.show();
	}

	public void onUploadB(View v) {
		// Disabled to block repeat submits; each validation failure below turns it back on, and
		// the response handler does so once the request ends.
		btUploadB.setEnabled(false);
		EditText weightB = (EditText) findViewById(R.id.et_weightB);
		EditText numberB = (EditText) findViewById(R.id.et_numberB);
		EditText colorB = (EditText) findViewById(R.id.et_colorB);
		EditText trade_priceB = (EditText) findViewById(R.id.et_trade_priceB);
		EditText buy_priceB = (EditText) findViewById(R.id.et_buy_priceB);
		EditText remarkB = (EditText) findViewById(R.id.et_remarkB);
		String weight = weightB.getText().toString().trim();
		String number = numberB.getText().toString().trim();
		String color = colorB.getText().toString().trim();
		String trade_price = trade_priceB.getText().toString().trim();
		String buy_price = buy_priceB.getText().toString().trim();
		String remark = remarkB.getText().toString().trim();

		String company = companyName.getText().toString().trim();
		String manager = managerName.getText().toString().trim();
		String phone = phoneNumber.getText().toString().trim();
		// Runs before validation, so the phone is passed on even when the offer is rejected below.
		setBjPhone(phone);

		if (tvArea.getText().length() == 0) {
			Toast.makeText(this, "请选择报价区域", 2000).show();
			btUploadB.setEnabled(true);
		} else if (tvType.getText().length() == 0) {
			Toast.makeText(this, "请选择生猪品种", 2000).show();
			btUploadB.setEnabled(true);
		} else {
			// All text fields except remark must be filled, and at least one of the trade and buy
			// prices.
			if (weight.length() == 0 || number.length() == 0
					|| color.length() == 0
					|| (trade_price.length() == 0 && buy_price.length() == 0)
					|| company.length() == 0 || manager.length() == 0
					|| phone.length() == 0) {
				Toast.makeText(TabARuiQiOfferPriceAActivity.this, "报价不完整，请补充", 2000)
						.show();
				btUploadB.setEnabled(true);
			} else {
				RequestParams params = new RequestParams();

				params.put("province_id", area[0]);
				params.put("city_id", area[1]);
				params.put("county_id", area[2]);
				params.put("province_name", province);
				params.put("city_name", city);
				params.put("county_name", district);
				params.put("breed", breed);
				params.put("weight", weight);
				params.put("volume", number);
				params.put("coat_color", color);
				params.put("bid_price", buy_price);
				params.put("call_price", trade_price);
				params.put("volume_type", volume_type);
				params.put("remark", remark);

				params.put("sourceselect", company);
				params.put("lxr", manager);
				params.put("profession_type", scope);
				params.put("phone", phone);
				params.put("latitude", getLocationLat());
				params.put("longitude", getLocationLng());

				// type_id is fixed to "1" for this purchase form.
				params.put("type_id", "1");

				// Fields are saved before the POST, so onCreate restores them next time even if
				// the request fails; commit writes synchronously.
				preferences = getSharedPreferences("upbj",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("ids", area[0] + " " + area[1] + " " + area[2]);
				editor.putString("area", tvArea.getText().toString().trim());
				editor.putString("province_name", province);
				editor.putString("city_name", city);
				editor.putString("county_name", district);
				editor.putString("breed", breed);

				editor.putString("company", company);
				editor.putString("manager", manager);
				editor.putString("scope", scope);
				editor.putString("phone", phone);
				editor.commit();
				Log.e("#######", URL);
				asyncHttpClient.post(TabARuiQiOfferPriceAActivity.this, URL, params,
						new MyAsyncHttpResponseHandler(URL));
			}
		}
	}

	/**
	 * Callbacks for the offer POST; the finish, failure and success paths each turn the upload
	 * button back on.
	 */
	class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler {

		public MyAsyncHttpResponseHandler(String uri) {
			super(uri);
		}

		@Override
		public void onToStart() {
		}

		@Override
		public void onFinish() {
			btUploadB.setEnabled(true);
			super.onFinish();
		}

		@Override
		public void onToFailure(String result) throws Exception {
			btUploadB.setEnabled(true);
		}

		@Override
		public void onToSuccess(String uri, String result) throws Exception {
			if (result != null) {
				// Undoes two HTML escapes before parsing; &quot; is replaced first, so
				// "&amp;quot;" ends up as the literal text "&quot;".
				result = result.replaceAll("&quot;", "\"").replaceAll("&amp;",
						"&");
				Log.d(TabARuiQiOfferPriceAActivity.class.getSimpleName(), result);
				JSONObject jO = new JSONObject(result);
				// Passes for a code of "0" or 0; optInt falls back to 0 when code is missing or
				// not numeric, so such replies take this branch too.
				if (jO.optString("code").equals("0") || jO.optInt("code") == 0) {
					// On this branch the message is shown and the form stays open; getString
					// throws if "message" is missing.
					AlertDialog dialog = new AlertDialog.Builder(
							TabARuiQiOfferPriceAActivity.this)
							.setTitle("提示信息")
							.setMessage(jO.getString("message"))
							.setNegativeButton("确定", new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();
					dialog.show();
				} else {
					// Both branches behave alike: confirming the message closes this screen and
					// opens RuiQiDataListActivity.
					if (!name.equals("")) {
						AlertDialog dialog = new AlertDialog.Builder(
								TabARuiQiOfferPriceAActivity.this)
								.setTitle("提示信息")
								.setMessage(jO.getString("message"))
								.setNegativeButton("确定",
										new OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
												Intent intent = new Intent(
														TabARuiQiOfferPriceAActivity.this,
														RuiQiDataListActivity.class);
												startActivity(intent);
											}
										}).create();
						dialog.show();
					} else {
						AlertDialog dialog = new AlertDialog.Builder(
								TabARuiQiOfferPriceAActivity.this)
								.setTitle("提示信息")
								.setMessage(jO.getString("message"))
								.setNegativeButton("确定",
										new OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
												Intent intent = new Intent(
														TabARuiQiOfferPriceAActivity.this,
														RuiQiDataListActivity.class);
												startActivity(intent);
											}
										}).create();
						dialog.show();
					}

				}
				btUploadB.setEnabled(true);
			}
		}
	}

	// 获得猪的种类
	class BreedTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Any failure is printed and yields null, which onPostExecute ignores, leaving breeds
			// unchanged.
			String uri1 = params[0];

			JSONObject result = null;
			try {
				result = JsonUtil.getContent("", uri1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// 加载失败时没有数据
			if (result == null) {
				return;
			}

			try {
				// Each element of "data" is read as a string; a parse error midway leaves breeds
				// partly filled with nulls.
				JSONArray jsonObject = result.getJSONArray("data");
				breeds = new String[jsonObject.length()];
				for (int i = 0; i < jsonObject.length(); i++) {
					String breed = jsonObject.getString(i);
					breeds[i] = breed;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 获得服务类型
	class ScopeTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			// Same fetch as BreedTask, against the service list URL.
			String url1 = params[0];

			JSONObject result = null;
			try {
				result = JsonUtil.getContent("", url1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// 加载失败时没有数据
			if (result == null) {
				return;
			}

			try {
				JSONArray jsonObject = result.getJSONArray("data");
				// A new array replaces scopes, so a dialog opened afterwards lists the fetched
				// services.
				scopes = new String[jsonObject.length()];
				for (int i = 0; i < jsonObject.length(); i++) {
					String breed = jsonObject.getString(i);
					scopes[i] = breed;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
