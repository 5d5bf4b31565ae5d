/*
 * Loads, edits and submits the signed-in user's profile form. onCreate shows a loading dialog and
 * asks for the cached profile. It also fetches the job and industry lists through ServerDao and
 * the company-scale list on a background thread. The shared flag field tells the one response
 * handler whether a reply fills the form ("init") or confirms a submit ("submit"), so each request
 * must set it before it is sent. Selector screens report back through onActivityResult, which
 * updates the fields and the province, city and district fields that onSubmit posts.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.dao.ServerDao;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.model.Industry;
import com.landario.zhuyitong.model.Position;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;

/**
 * Profile editing screen; every network reply comes back on callbacks and writes into the fields
 * below.
 */
public class SetDataActivity extends BaseActivity {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * which selector screen returned.
	 */
	public static final int REQUEST_AREA = 1;
	public static final int REQUEST_POSITION = 2;
	public static final int REQUEST_INDUSTRY = 3;
	public static final int REQUEST_SCALE = 4;

	/**
	 * Set to "init" by initData and to "submit" by onSubmit. The response handler reads it when a
	 * reply arrives, not when the request was sent.
	 */
	private String flag = "";

	private Button btn_modify;

	private EditText et_vip;
	private EditText et_realname;
	private EditText et_gender;
	private EditText et_birthday;
	private EditText et_email;
	private EditText et_area;
	private EditText et_position;
	private EditText et_occupation;
	private EditText et_scale;
	private EditText et_qq;
	private EditText et_phone;
	private EditText et_company;
	private EditText et_address;

	/**
	 * Both lists stay null until the ServerDao callbacks in onCreate run, so every reader checks
	 * for null first.
	 */
	private List<Industry> industries;
	private List<Position> positions;
	/**
	 * Shown in onCreate and dismissed by the response handler in onFinish or onFailure.
	 */
	private LoadingDialog dialog;
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	private ServerDao serverDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_data);
		// 显示等待条
		dialog = new LoadingDialog(SetDataActivity.this, R.style.LoadingDialog);
		// The dialog is shown before any request starts, so the handler's dismiss always finds it
		// created.
		dialog.show();
		AppInstance.getInstance().addActivity(this);

		asyncHttpClient = new AsyncHttpClient();
		// The cookie store is attached before initData issues its GET, so that request already
		// carries the stored cookies.
		persistentCookieStore = new PersistentCookieStore(SetDataActivity.this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		serverDao = new ServerDaoImpl(SetDataActivity.this);

		// Views must be bound before initData runs, because its response handler writes straight
		// into these fields.
		initWidget();
		initData();

		// Fills the scales list in the background without touching any view.
		new ScaleThread().start();

		// Each callback keeps only the data and ignores the error text, so a failed fetch leaves
		// the list null.
		serverDao.getJobList(new BaseRequest<List<Position>>() {

			@Override
			public void onFinish(List<Position> data, String desc, String error) {
				positions = data;
			}
		});
		serverDao.getIndustryList(new BaseRequest<List<Industry>>() {

			@Override
			public void onFinish(List<Industry> data, String desc, String error) {
				industries = data;
			}
		});
		// One listener serves every clickable field and tells them apart by view id.
		Listener listener = new Listener();
		et_gender.setOnClickListener(listener);
		et_birthday.setOnClickListener(listener);
		et_area.setOnClickListener(listener);
		et_position.setOnClickListener(listener);
		et_occupation.setOnClickListener(listener);
		et_scale.setOnClickListener(listener);
		btn_modify.setOnClickListener(listener);
	}

	/**
	 * Hides the soft keyboard using the window token of the view that currently has focus.
	 */
	public void onClick(View v) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 */
	public void initWidget() {
		// Binds the form views; the listener wiring in onCreate needs these fields to be non-null.
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_gender = (EditText) findViewById(R.id.et_gender);
		et_birthday = (EditText) findViewById(R.id.et_birthday);
		et_area = (EditText) findViewById(R.id.et_area);
		et_position = (EditText) findViewById(R.id.et_position);
		et_occupation = (EditText) findViewById(R.id.et_occupation);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_company = (EditText) findViewById(R.id.et_company);

		btn_modify = (Button) findViewById(R.id.btn_modify);
	}

	/**
	 * 读取缓存中的数据
	 */
	public void initData() {
		// The flag is set before the GET so the shared handler treats the reply as profile data to
		// fill in.
		flag = "init";
		asyncHttpClient.get(SetDataActivity.this, Constants.JJR_CACHE,
				new MAsyncHttpResponseHandler(Constants.JJR_CACHE));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled selector returns another result code, so nothing changes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_AREA:
				if (data != null) {
					String[] valueList = data.getStringArrayExtra("valueList");
					if (valueList != null) {
						// Index 0 is the province, 1 the city and 2 the district; each earlier
						// level clears the later ones. For example ["A","B"] gives province A,
						// city B, district "" and the text "A B ".
						for (int i = 0; i < valueList.length; i++) {
							if (i == 0) {
								province = valueList[i];
								city = "";
								district = "";
							} else if (i == 1) {
								city = valueList[i];
								district = "";
							} else if (i == 2) {
								district = valueList[i];

							}
						}
						et_area.setText(province + " " + city + " " + district);
					}
				}

				break;
			case REQUEST_POSITION:
				if (data != null) {
					String value = data.getStringExtra("value");
					if (value != null) {
						et_position.setText(value);
						// Finds the job whose name equals the chosen text and records its id. When
						// no name matches, currentJobId keeps its previous value.
						if (positions != null) {
							for (Position position : positions) {
								if (value.equals(position.job_name)) {
									currentJobId = position.job_id;
									break;
								}
							}
						}
					}
				}
				break;
			case REQUEST_INDUSTRY:
				if (data != null) {
					String value = data.getStringExtra("value");
					Log.d("AgentActivity", value);
					if (value != null) {
						et_occupation.setText(value);

						if (industries != null) {
							for (Industry industry : industries) {
								if (value.equals(industry.industry_name)) {
									String industry_name = industry.industry_name;
									break;
								}
							}
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 确认修改
	 */
	public void onSubmit() {
		// Marks the request as a submit, so a successful reply shows the server message and closes
		// the screen.
		flag = "submit";
		String realname = et_realname.getText().toString();
		String gender = "";
		// Turns the gender text back into the code that the init reply maps from: 保密 gives "0", 男
		// "1", 女 "2", and any other text gives "".
		if (et_gender.getText().toString().equals("保密")) {
			gender = "0";
		} else if (et_gender.getText().toString().equals("男")) {
			gender = "1";
		} else if (et_gender.getText().toString().equals("女")) {
			gender = "2";
		}

		// Expects "year-month-day", as written by the date picker or the initial load. For
		// example, "1990-3-7" gives "1990", "3" and "7". Missing parts are sent as "".
		String[] birthParts = et_birthday.getText().toString().split("-");
		String birthyear = birthParts.length > 0 ? birthParts[0] : "";
		String birthmonth = birthParts.length > 1 ? birthParts[1] : "";
		String birthday = birthParts.length > 2 ? birthParts[2] : "";
		String email = et_email.getText().toString();
		String position = et_position.getText().toString();
		String occupation = et_occupation.getText().toString();
		String scale = et_scale.getText().toString();
		String qq = et_qq.getText().toString();
		String mobile = et_phone.getText().toString();
		String company = et_company.getText().toString();
		String address = et_address.getText().toString();

		// Area values come from the province, city and district fields, not from et_area's text,
		// so only the init reply or the area selector change what is sent.
		RequestParams params = new RequestParams();
		params.put("realname", realname);
		params.put("gender", gender);
		params.put("birthyear", birthyear);
		params.put("birthmonth", birthmonth);
		params.put("birthday", birthday);
		params.put("email", email);
		params.put("resideprovince", province);
		params.put("residecity", city);
		params.put("residedist", district);
		// The industry text goes out as field5 and the position text as occupation, matching how
		// the init reply fills et_occupation and et_position.
		params.put("field5", occupation);
		params.put("occupation", position);
		params.put("field1", scale);
		params.put("qq", qq);
		params.put("mobile", mobile);
		params.put("field7", company);
		params.put("address", address);
		params.put("profilesubmit", "1");
		Log.d("devtag", Constants.DATA_UPLOAD + params.toString());
		asyncHttpClient.post(SetDataActivity.this, Constants.DATA_UPLOAD, params,
				new MAsyncHttpResponseHandler(Constants.DATA_UPLOAD));
	}

	/**
	 * 数据验证
	 * 
	 * @return 是否有效
	 */
	private boolean isDataValid() {
		// Stops at the first failed check. The phone format is checked only after name, area,
		// position and phone are all non-empty.
		boolean result = true;

		// 数据校验
		result = EditTextCheckUtil.notEmpty(SetDataActivity.this, new EditTextCheck(et_realname, "姓名不能为空"),
				new EditTextCheck(et_area, "请选择服务区域"), new EditTextCheck(et_position, "请选择职业"),
				new EditTextCheck(et_phone, "手机号不能为空"));
		if (!result) {
			return false;
		}
		result = EditTextCheckUtil.isPhoneValid(SetDataActivity.this, et_phone);
		return result;
	}

	/**
	 * Written by the init reply and by the area selector, and posted by onSubmit.
	 */
	private String province = "";
	private String city = "";
	private String district = "";

	/**
	 * Serves both the profile load and the submit. What it does with a reply depends on flag, not
	 * on the stored url.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			if (content != null) {
				try {
					// Turns HTML-escaped quotes back into real ones before parsing, so
					// {&quot;code&quot;:1} becomes {"code":1}.
					content = content.replaceAll("&quot;", "\"");
					JSONObject jsonObject = new JSONObject(content);

					Log.d("devtag", content);
					// A code of 1 means success; any other code falls to the message branch below.
					if (jsonObject.getInt("code") == 1) { // 成功返回

						jsonObject = new JSONObject(content);
						if ("init".equals(flag)) { // 初始化
							JSONObject data = jsonObject.getJSONObject("data");

							et_vip.setText(data.getString("username"));
							et_realname.setText(data.getString("realname"));

							String gender = data.getString("gender");

							// Reverse of onSubmit's mapping. An unknown code leaves the gender
							// field's text unchanged.
							if ("0".equals(gender)) {
								et_gender.setText("保密");
							} else if ("1".equals(gender)) {
								et_gender.setText("男");
							} else if ("2".equals(gender)) {
								et_gender.setText("女");
							}

							// Joined with "-" so onSubmit's split gets the parts back: 1990, 3 and
							// 7 become "1990-3-7".
							String birthStr = data.getString("birthyear") + "-" + data.getString("birthmonth")
									+ "-" + data.getString("birthday");
							et_birthday.setText(birthStr);

							et_email.setText(data.getString("email"));

							// Kept in fields so a submit without reopening the area selector still
							// sends the loaded area.
							province = data.getString("resideprovince");
							city = data.getString("residecity");
							district = data.getString("residedist");

							et_area.setText(province + " " + city + " " + district);

							et_position.setText(data.getString("occupation"));
							et_occupation.setText(data.getString("field5"));
							et_scale.setText(data.getString("field1"));
							et_qq.setText(data.getString("qq"));
							et_phone.setText(data.getString("mobile"));

							et_company.setText(data.getString("field7"));
							et_address.setText(data.getString("address"));

						} else if ("submit".equals(flag)) { // 提交
							Toast.makeText(SetDataActivity.this, jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							// Closes the screen once the server accepts the change.
							SetDataActivity.this.finish();
						}
					} else { // 返回失败
						// The login-required case is recognised only by an exact match on the
						// message text.
						if (jsonObject.getString("message").equals("必须登录后操作")) {
							final com.landario.zhuyitong.view.AlertDialog alertDialog = new com.landario.zhuyitong.view.AlertDialog(
									SetDataActivity.this);
							alertDialog.setTitle("提示信息");
							alertDialog.setMessage("请求超时,请重新登录");
							alertDialog.setPositiveButton("确定", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(SetDataActivity.this, LoginActivity.class);
									intent.putExtra("tag", "normal");
									startActivity(intent);
									dialog.dismiss();
								}
							});
							alertDialog.setNegativeButton("取消", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									alertDialog.dismiss();
								}
							});
							dialog.dismiss();
							// Returning here skips the super.onSuccess call at the end of this
							// method.
							return;
						} else {
							Toast.makeText(SetDataActivity.this, jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
					Toast.makeText(SetDataActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after every request, success or failure, and takes down the loading dialog
			// shown in onCreate.
			dialog.dismiss();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);

			Toast.makeText(SetDataActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}

	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.et_occupation:
				// The industry list is fetched once in onCreate; until it arrives, or if it fails,
				// the selector cannot open.
				if (industries == null || industries.size() == 0) {
					Toast.makeText(SetDataActivity.this, "行业列表获取失败", Toast.LENGTH_SHORT).show();
				} else {
					// Names are passed as the "data" array; the selector's chosen "value" comes
					// back through onActivityResult with REQUEST_INDUSTRY.
					Intent intent = new Intent(SetDataActivity.this, ListSelectorActivity.class);
					int size = industries.size();
					String[] dataArr = new String[size];
					for (int i = 0; i < size; i++) {
						dataArr[i] = industries.get(i).industry_name;
					}
					intent.putExtra("data", dataArr);
					startActivityForResult(intent, REQUEST_INDUSTRY);
				}
				break;
			case R.id.et_area:
				Intent intent = new Intent(SetDataActivity.this, AreaSelectorOfBBSActivity.class);
				startActivityForResult(intent, REQUEST_AREA);
				break;
			case R.id.btn_modify:
				if (isDataValid()) {
					onSubmit();
				}
				break;
			case R.id.et_position:
				// The job list is fetched again on each click, and the selector opens only after
				// JobTask gets a successful reply.
				new JobTask().execute("");
				break;
			case R.id.et_birthday:
				// 获取当前的日历
				Calendar calendar = Calendar.getInstance();
				final DatePickerDialog pickerDialog = new DatePickerDialog(SetDataActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
								// DatePicker months are zero-based, so 7 March 1990 arrives as
								// month 2 and is written "1990-3-7", the format onSubmit splits.
								et_birthday.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
							}
						}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));

				pickerDialog.show();
				break;
			case R.id.et_gender:
				AlertDialog.Builder builder = new AlertDialog.Builder(SetDataActivity.this);
				builder.setTitle("请选择性别");
				final View view = LayoutInflater.from(SetDataActivity.this).inflate(R.layout.layout_gender_choice, null);
				builder.setView(view);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The radio buttons are read only when the dialog is confirmed; with none
						// checked the field is set to an empty string.
						RadioButton rbMale = (RadioButton) view.findViewById(R.id.rbMale);
						RadioButton rbFemale = (RadioButton) view.findViewById(R.id.rbFemale);
						RadioButton rbSecret = (RadioButton) view.findViewById(R.id.rbSecret);

						String gender = "";
						if (rbMale.isChecked()) {
							gender = "男";
						} else if (rbFemale.isChecked()) {
							gender = "女";
						} else if (rbSecret.isChecked()) {
							gender = "保密";
						}
						et_gender.setText(gender);
					}
				});
				final AlertDialog genderDialog = builder.create();
				genderDialog.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Filled by ScaleThread from its background thread.
	 */
	private List<String> scales = new ArrayList<String>();

	class ScaleThread extends Thread {
		@Override
		public void run() {
			// Every exception is swallowed, so on a failed fetch or parse the list stays empty or
			// partly filled.
			String jsonStr = HttpUtils.getJsonFromNetwork(Constants.SCALE_LIST);
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				JSONArray data = jsonObject.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					scales.add(data.getString(i));
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Stays -1 until a chosen position matches a name in the fetched positions list.
	 */
	private int currentJobId = -1;

	public class JobTask extends AsyncTask<String, Integer, JSONObject> {

		private static final String URI = AppHttpHelper.base("forum_host_bbs", "http://bbs.forum-host.example") + "/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... param) {
			// Returns null when the request throws; onPostExecute then does nothing.
			JSONObject json = null;
			try {
				StringBuffer sb = new StringBuffer();
				sb.append("op=job");
				json = JsonUtil.getContent(URI, sb.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// On code 1 the "data" array becomes the list of names for the selector;
					// otherwise the server message is shown.
					if (result.getInt("code") == 1) {
						Intent intent = new Intent(SetDataActivity.this, ListSelectorActivity.class);
						JSONArray data = result.getJSONArray("data");
						String[] names = new String[data.length()];
						for (int i = 0; i < data.length(); i++) {
							names[i] = data.getString(i);
						}
						intent.putExtra("data", names);
						startActivityForResult(intent, REQUEST_POSITION);

					} else {
						Toast.makeText(SetDataActivity.this, result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		}
	}
}
