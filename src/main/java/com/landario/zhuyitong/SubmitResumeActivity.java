/*
 * Drives a resume form that either creates a new resume or edits the stored one. onCreate sends a
 * login-gated GET to the resume-show endpoint and fetches three option lists. The reply to that
 * GET decides the mode through isFirst: create mode on a non-success code, edit mode with the
 * fields filled in on success. Picker fields open dialogs or selector activities, and
 * onActivityResult writes both the display text and the ids that are sent later. onSubmit
 * validates the form, builds RequestParams and posts to the create or edit URL. One response
 * handler class serves both requests and uses flag to tell the first load reply from a submit
 * reply.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.LuntanSelectPlateActivity;

/**
 * Activity holding the whole form; every network reply and picker result writes into the fields
 * declared below.
 */
public class SubmitResumeActivity extends BaseActivity {

	/**
	 * One client is shared by the load and submit requests, so both carry the same session
	 * cookies.
	 */
	private AsyncHttpClient asyncHttpClient;
	/**
	 * The loopj persistent store keeps cookies in SharedPreferences, so a login session set up
	 * elsewhere is reused here.
	 */
	private PersistentCookieStore persistentCookieStore;

	private Button btnSubmit;
	private TextView textView;

	private String username;
	private SharedPreferences spf;

	private EditText et_truename, et_type, et_area, et_education,
			et_experience, et_gender, et_exjobname, et_extime, et_major,
			et_company, et_description, et_school, et_phone, et_birthday;

	private ServerDaoImpl serverDao;

	/**
	 * Working copies of the form values, filled from the EditTexts in onSubmit or from the
	 * server's data object in the load reply.
	 */
	private String truename, type, area_str, education,
			experience, gender, exjobname, extime,
			company, major, description, school,
			phone, birthday;

	private LoadingDialog dialog;
	/**
	 * Defaults to false, so a submit goes to the edit URL unless the load reply switched the
	 * screen into create mode.
	 */
	private boolean isFirst;

	private String[] area = new String[3];
	private String province = "";
	private String city = "";
	private String district = "";

	/**
	 * Area ids sent with the request; choosing a higher level resets the lower ids to empty
	 * strings.
	 */
	private String province_id = "";
	private String city_id = "";
	private String district_id = "";

	private String[] areas;

	/**
	 * Job category names and ids come back from the category selector; an empty second-level id
	 * means only a group was chosen.
	 */
	private String type_name1;
	private String type_name2;

	private String type_id1;
	private String type_id2;

	/**
	 * Stays empty for the first load reply; onSubmit sets it to "submit" and nothing resets it, so
	 * every later reply is handled as a submit reply.
	 */
	private String flag = "";// 用来判断是获取详情还是修改
	private String[] cate_id = new String[2];
	private String[] cate_value = new String[2];

	/**
	 * These lists are replaced when the server callbacks fire; until then they are empty, and the
	 * pickers show a toast instead of opening.
	 */
	private List<String> jobExperienceList = new ArrayList<String>();
	private List<String> educationList = new ArrayList<String>();
	private List<String> payList = new ArrayList<String>();
	/**
	 * Request codes that onActivityResult switches on to route each selector's result.
	 */
	public static final int REQUEST_AREA = 1;// 地区
	public static final int REQUEST_JOBNAME = 2;// 职位
	public static final int REQUEST_PAY = 3;// 薪资
	public static final int REQUEST_EDUCATION = 4;// 学历
	public static final int REQUEST_EXPERIENCE = 5;// 经验
	/**
	 * Either the server's id taken from the load reply, or the 1-based position of the chosen
	 * entry in its list.
	 */
	private String experience_id;
	private String education_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_resume);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);

		AppInstance.getInstance().addActivity(this);
		// The login name is read from the "login" preferences; an empty name counts as logged out.
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		username = spf.getString("uname", "");
		// finish() does not end onCreate, so the requests and view setup below still run before
		// the activity closes.
		if (username.equals("")) {
			Intent intent = new Intent(SubmitResumeActivity.this,
					LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		}
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);

		// Sent while flag is still empty, so its reply is treated as the resume-load result.
		asyncHttpClient.get(Constants.RESUME_SHOW,
				new MAsyncHttpResponseHandler(Constants.RESUME_SHOW));
		serverDao = new ServerDaoImpl(this);

		// Each callback replaces the list field with whatever data it receives, which may be null;
		// the click handlers check for null and empty.
		serverDao
				.getJobExperienceList(new BaseRequest<List<String>>() {

					@Override
					public void onFinish(List<String> data, String desc,
							String error) {
						jobExperienceList = data;

					}

				});
		serverDao
				.getEducationList(new BaseRequest<List<String>>() {

					@Override
					public void onFinish(List<String> data, String desc,
							String error) {
						educationList = data;

					}

				});
		serverDao
				.getPayList(new BaseRequest<List<String>>() {

					@Override
					public void onFinish(List<String> data, String desc,
							String error) {
						payList = data;

					}

				});

		// Views are bound only after the requests start, but the replies arrive asynchronously
		// through the handlers, which use these views.
		initView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		textView = (TextView) findViewById(R.id.textView);

		et_truename = (EditText) findViewById(R.id.et_truename);
		et_type = (EditText) findViewById(R.id.et_type);
		et_area = (EditText) findViewById(R.id.et_area);
		et_education = (EditText) findViewById(R.id.et_education);
		et_experience = (EditText) findViewById(R.id.et_experience);
		et_gender = (EditText) findViewById(R.id.et_gender);
		et_exjobname = (EditText) findViewById(R.id.et_exjobname);
		et_extime = (EditText) findViewById(R.id.et_extime);
		et_company = (EditText) findViewById(R.id.et_company);
		et_major = (EditText) findViewById(R.id.et_major);
		et_description = (EditText) findViewById(R.id.et_description);
		et_school = (EditText) findViewById(R.id.et_school);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_birthday = (EditText) findViewById(R.id.et_birthday);

		// Free-text fields are made multi-line and wrap instead of scrolling sideways.
		et_description.setSingleLine(false);
		et_company.setSingleLine(false);
		et_school.setSingleLine(false);
		et_major.setSingleLine(false);
		et_description.setHorizontallyScrolling(false);
		et_company.setHorizontallyScrolling(false);
		et_school.setHorizontallyScrolling(false);
		et_major.setHorizontallyScrolling(false);
		// One listener serves all six tap-to-choose fields; the other fields are typed directly.
		Listener listener = new Listener();
		et_gender.setOnClickListener(listener);
		et_area.setOnClickListener(listener);
		et_birthday.setOnClickListener(listener);
		et_type.setOnClickListener(listener);
		et_education.setOnClickListener(listener);
		et_experience.setOnClickListener(listener);
	}

	class Listener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_birthday:
				// The picker opens on today's date.
				Calendar calendar = Calendar.getInstance();
				DatePickerDialog dialog = new DatePickerDialog(
						SubmitResumeActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker dp, int year,
									int month, int dayOfMonth) {
								// DatePicker months are zero-based, hence +1; picking 5 March 1990
								// gives "1990-3-5", with no zero padding.
								et_birthday.setText(new StringBuilder()
										.append(year).append("-")
										.append(month + 1).append("-")
										.append(dayOfMonth));

							}
						}, calendar.get(Calendar.YEAR), calendar
								.get(Calendar.MONTH), calendar
								.get(Calendar.DAY_OF_MONTH));
				dialog.show();
				break;
			case R.id.et_gender:
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
						SubmitResumeActivity.this);
				builder.setTitle("请选择性别");
				// Kept final so the positive-button callback can read the radio buttons from this
				// inflated layout.
				final View view = LayoutInflater.from(
						SubmitResumeActivity.this).inflate(
						R.layout.layout_gender_choice, null);
				builder.setView(view);
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						RadioButton rbMale = (RadioButton) view
								.findViewById(R.id.rbMale);
						RadioButton rbFemale = (RadioButton) view
								.findViewById(R.id.rbFemale);
						RadioButton rbSecret = (RadioButton) view
								.findViewById(R.id.rbSecret);
						// If neither male nor female is checked, the field is set to "", and
						// onSubmit's required-field check then rejects the form.
						String gender = "";
						if (rbMale.isChecked()) {
							gender = "男";
						} else if (rbFemale.isChecked()) {
							gender = "女";

						}
						et_gender.setText(gender);

					}
				});
				AlertDialog dialog1 = builder.create();
				dialog1.show();
				break;
			case R.id.et_pay:

				if (payList == null || payList.size() == 0) {
					Toast.makeText(SubmitResumeActivity.this, "薪资报酬列表获取失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SubmitResumeActivity.this,
							ListSelectorActivity.class);
					int length = payList.size();
					String[] data = new String[length];
					for (int i = 0; i < length; i++) {
						data[i] = payList.get(i);
					}
					intent.putExtra("data", data);
					SubmitResumeActivity.this.startActivityForResult(intent,
							REQUEST_PAY);
				}
				break;
			case R.id.et_experience:

				// A null list (failed fetch) and an empty list (not yet arrived) both show the
				// same failure toast.
				if (jobExperienceList == null || jobExperienceList.size() == 0) {
					Toast.makeText(SubmitResumeActivity.this, "工作经验列表获取失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SubmitResumeActivity.this,
							ListSelectorActivity.class);
					int length = jobExperienceList.size();
					// The list is copied into a String[] under the "data" extra for
					// ListSelectorActivity, which returns the chosen text as "value".
					String[] data = new String[length];
					for (int i = 0; i < length; i++) {
						data[i] = jobExperienceList.get(i);
					}
					intent.putExtra("data", data);
					SubmitResumeActivity.this.startActivityForResult(intent,
							REQUEST_EXPERIENCE);
				}
				break;
			case R.id.et_education:

				if (educationList == null || educationList.size() == 0) {
					Toast.makeText(SubmitResumeActivity.this, "学历列表获取失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SubmitResumeActivity.this,
							ListSelectorActivity.class);
					int length = educationList.size();
					String[] data = new String[length];
					for (int i = 0; i < length; i++) {
						data[i] = educationList.get(i);
					}
					intent.putExtra("data", data);
					SubmitResumeActivity.this.startActivityForResult(intent,
							REQUEST_EDUCATION);
				}
				break;
			case R.id.et_type:

				Intent intent2 = new Intent(SubmitResumeActivity.this,
						LuntanSelectPlateActivity.class);
				// The selector is given the URL to load job categories from and returns group and
				// child names and ids.
				intent2.putExtra("url", Constants.JOB_TYPE);
				SubmitResumeActivity.this.startActivityForResult(intent2,
						REQUEST_JOBNAME);
				break;
			case R.id.et_area:

				// The area selector returns parallel arrays: display names in "valueList" and ids
				// in "area".
				Intent intent1 = new Intent(SubmitResumeActivity.this,
						AreaSelectorOfBBSActivity.class);
				SubmitResumeActivity.this.startActivityForResult(intent1,
						REQUEST_AREA);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page tracking, paired with the end call in onPause.
		MobclickAgent.onPageStart("SubmitResumeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SubmitResumeActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied; a cancelled selector leaves the field as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_AREA:
				if (data != null) {
					String[] valueList = data
							.getStringArrayExtra("valueList");
					String[] areas = data.getStringArrayExtra("area");

					// Each level clears the levels below it; a two-entry result of province and
					// city leaves district "" and shows "province city " with a trailing space.
					// Index i of areas is read for each i of valueList.
					if (valueList != null) {
						for (int i = 0; i < valueList.length; i++) {
							if (i == 0) {
								province = valueList[i];
								city = "";
								district = "";

								province_id = areas[i];
								city_id = "";
								district_id = "";
							} else if (i == 1) {
								city = valueList[i];
								district = "";

								city_id = areas[i];
								district_id = "";
							} else if (i == 2) {
								district = valueList[i];

								district_id = areas[i];
							}
						}

						et_area.setText(new StringBuilder().append(province)
								.append(" ").append(city).append(" ")
								.append(district));
					}
				}
				break;
			case REQUEST_JOBNAME:
				if (data != null) {
					type_name1 = data.getStringExtra("group_name");

					type_id1 = data.getStringExtra("group_id");
					type_name2 = data.getStringExtra("child_name");
					type_id2 = data.getStringExtra("child_id");

					if (type_name1 != null) {
						// When the child id is empty only the group name is shown; otherwise group
						// and child names are joined by a space.
						if (type_id2.equals("")) {
							et_type.setText(type_name1);
						} else {
							et_type.setText(new StringBuilder()
									.append(type_name1).append(" ")
									.append(type_name2));
						}
					}
				}
				break;
			case REQUEST_EDUCATION:
				if (data != null) {
					String position = data.getStringExtra("value");
					// The id is the list position plus one, so the third entry gives "3". A value
					// not found in the list, null included, gives indexOf -1 and so "0"; this is
					// worked out before the null check.
					education_id = new StringBuilder().append(
							educationList.indexOf(position) + 1).toString();
					if (position != null) {
						et_education.setText(position);
					}
				}
				break;
			case REQUEST_EXPERIENCE:
				if (data != null) {
					String exp = data.getStringExtra("value");
					Log.d("AgentActivity", exp);
					// Derived the same way as education_id: the 1-based index of the chosen text
					// in jobExperienceList.
					experience_id = new StringBuilder().append(
							jobExperienceList.indexOf(exp) + 1).toString();
					if (exp != null) {
						et_experience.setText(exp);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Hides the soft keyboard using the window token of the currently focused view.
	 */
	public void onClick(View v) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBack(View view) {
		// Hides the keyboard the same way before the base class's back handling runs.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		super.onBack(view);
	}

	/**
	 * The loading dialog is shown and the button disabled up front; every early exit below
	 * restores both.
	 */
	public void onSubmit(View v) {
		dialog.show();
		btnSubmit.setEnabled(false);
		// Marks the coming reply as a submit reply for MAsyncHttpResponseHandler.
		flag = "submit";
		try {
			truename = et_truename.getText().toString().trim();
			type= et_type.getText().toString().trim();
			area_str = et_area.getText().toString().trim();
			education = et_education.getText().toString().trim();
			experience = et_experience.getText().toString().trim();
			gender = et_gender.getText().toString().trim();
			exjobname = et_exjobname.getText().toString().trim();
			extime = et_extime.getText().toString().trim();
			company = et_company.getText().toString().trim();
			major = et_major.getText().toString().trim();
			description = et_description.getText().toString().trim();
			birthday = et_birthday.getText().toString().trim();
			school = et_school.getText().toString().trim();
			phone = et_phone.getText().toString().trim();
			// Required fields are name, job type, area, experience, gender, birthday and phone;
			// education, school, company and the rest may be empty.
			if (truename.equals("") || type.equals("")
					|| area_str.equals("") ||
					experience.equals("") ||
					gender.equals("") || birthday.equals("")
					|| phone.equals("")) {
				Toast.makeText(this, "带*为必填选项,请检查是否有未填写或格式是否正确",
						Toast.LENGTH_SHORT).show();
				btnSubmit.setEnabled(true);
				dialog.dismiss();
			} else {
				// The phone format check is applied to the EditText itself, after the non-empty
				// check has passed.
				boolean phoneNumber = EditTextCheckUtil.isPhoneValid(this,
						et_phone);
				if (!phoneNumber) {
					btnSubmit.setEnabled(true);
					dialog.dismiss();
					Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();

					return;
				}

				RequestParams params = new RequestParams();
				params.put("job[name]", truename);
				params.put("job[ymd]", birthday);
				params.put("job[pos]", type_id1);
				params.put("job[pos_name]", type_name1);
				// With no second-level category the pos1 keys are still sent, as empty strings.
				if (!type_id2.equals("")) {
					params.put("job[pos1]", type_id2);
					params.put("job[pos1_name]", type_name2);

				} else {
					params.put("job[pos1]", "");
					params.put("job[pos1_name]", "");
				}
				// Ids and names of all three area levels are sent; unchosen levels go as "".
				params.put("job[province]", province_id);
				params.put("job[city]", city_id);
				params.put("job[county]", district_id);
				params.put("job[province_name]", province);
				params.put("job[city_name]", city);
				params.put("job[county_name]", district);
				// Concatenating with "" turns a null id into the text "null", which is what gets
				// sent when nothing was picked and no id came from the server.
				params.put("job[xueli]", education_id + "");
				params.put("job[work_nx]", experience_id + "");
				params.put("job[sex]", gender);
				params.put("job[enterprise_major]", exjobname);
				params.put("job[start_stoptime]", extime);
				params.put("job[enterprise]", company);
				params.put("job[major]", major);
				params.put("job[my_introduction]", description);
				params.put("job[school]", school);
				params.put("job[tel]", phone);
				// Create mode posts to the submit URL; edit mode, the default, posts to the edit
				// URL.
				String url;
				if (isFirst)
					url = Constants.SUBMIT_RESUME;
				else
					url = Constants.RESUME_EDIT;
				Log.d("onSubmit", url + params.toString());
				// The reply goes through the shared handler, which sees flag == "submit".
				asyncHttpClient.post(this, url, params,
						new MAsyncHttpResponseHandler(url));
			}
		} catch (Exception e) {
			// Any exception while reading fields or building the request restores the dialog and
			// button and shows a generic failure toast.
			dialog.dismiss();
			btnSubmit.setEnabled(true);
			Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Handles both the load and the submit replies; which branch runs depends on flag and the
	 * reply's "code".
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Defers to the base class, which passes the body on to the String overload below.
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			// The dialog and button are restored before parsing, so they recover even if parsing
			// fails.
			dialog.dismiss();
			btnSubmit.setEnabled(true);
			if (content != null) {
				try {
					// HTML-escaped quotes in the body are turned back into real quotes so it
					// parses as JSON.
					content = content.replaceAll("&quot;", "\"");
					JSONObject jsonObject = new JSONObject(content);
					Log.d("ResumeResponse", content);
					// Any code other than 1 is a failure. Submit failures and login-related
					// messages are shown to the user; other failures during the load are read as
					// "no resume yet".
					if (jsonObject.getInt("code") != 1) {
						if (flag.equals("submit")
								|| jsonObject.optString("message").contains("登录")) {
							Toast.makeText(SubmitResumeActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_LONG).show();
							return;
						}

						// 尚无简历，切换为创建模式
						isFirst = true;
						// The button and title switch to create mode and isFirst is set to true,
						// so the next submit posts to the create URL.
						btnSubmit.setText("创建简历");
						textView.setText("创建简历");
						return;

					} else {
						// A successful submit shows the server message, returns RESULT_OK to the
						// caller and closes the screen.
						if (flag.equals("submit")) {
							System.out.println("submit:" + flag);
							Toast.makeText(SubmitResumeActivity.this,
									jsonObject.getString("message"),
									Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK, new Intent());
							finish();
						} else {

							// A successful load means a resume exists, so the screen switches to
							// edit mode.
							isFirst = false;

							btnSubmit.setText("编辑简历");
							textView.setText("编辑简历");
							// optString returns "" for missing keys; if "data" itself is missing,
							// object is null, the next line throws and the catch shows the
							// parse-failure toast.
							JSONObject object = jsonObject.optJSONObject("data");
							city_id = object.optString("city");
							city = object.optString("city_name");
							district_id = object.optString("county");
							district = object.optString("county_name");
							province_id = object.optString("province");
							province = object.optString("province_name");
							company = object.optString("enterprise");
							exjobname = object.optString("enterprise_major");
							experience = object.optString("experience");
							major = object.optString("major");
							description = object.optString("my_introduction");
							truename = object.optString("name");
							type_id1 = object.optString("pos");
							type_id2 = object.optString("pos1");
							type_name2 = object.optString("pos1_name");
							type_name1 = object.optString("pos_name");
							school = object.optString("school");
							gender = object.optString("sex");
							extime = object.optString("start_stoptime");
							phone = object.optString("tel");
							experience = object.optString("experience");
							// The server's ids are stored directly, so an unchanged selection is
							// resubmitted with the server's own ids.
							experience_id = object.optString("work_nx_id");
							education = object.optString("xueli");
							education_id = object.optString("xueli_id");
							birthday = object.optString("ymd");
							// Fields are filled from the parsed values. et_type and et_area are
							// first set from the older type and area_str fields, then overwritten
							// below with the joined names.
							et_truename.setText(truename);
							et_type.setText(type);
							et_area.setText(area_str);
							et_education.setText(education);
							et_experience.setText(experience);
							et_gender.setText(gender);
							et_exjobname.setText(exjobname);
							et_extime.setText(extime);
							et_company.setText(company);
							et_major.setText(major);
							et_description.setText(description);
							et_birthday.setText(birthday);
							et_school.setText(school);
							et_phone.setText(phone);

							// Group and child names are joined by a space, e.g. "A" and "B" give
							// "A B"; an empty child name leaves a trailing space.
							et_type.setText(new StringBuilder().append(type_name1)
									.append(" ").append(type_name2));
							et_area.setText(new StringBuilder().append(province)
									.append(" ").append(city).append(" ")
									.append(district));
						}

					}
				} catch (Exception e) {
					// Malformed JSON, a missing "data" object or a missing "message" key all end
					// here.
					Toast.makeText(SubmitResumeActivity.this, "数据解析失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Runs for every request, including the first load, so the button is locked while any
			// request is in flight.
			btnSubmit.setEnabled(false);
			dialog.show();
			Log.d("onStart", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Failures only restore the dialog and button; no message is shown.
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			btnSubmit.setEnabled(true);
		}

	}

	@Override
	protected void onDestroy() {

		// Dismissing the dialog before the window is destroyed stops it from outliving the
		// activity.
		dialog.dismiss();
		super.onDestroy();
	}
}
