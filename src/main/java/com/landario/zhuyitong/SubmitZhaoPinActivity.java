/*
 * Lets a logged-in user fill in and post a job-recruitment listing to the server. onCreate checks
 * the saved login name, starts three asynchronous fetches of the pay, education and experience
 * option lists, and prefills four fields from the "qzzp" preferences. Tapping a selector field
 * opens a picker whose result comes back through onActivityResult, which writes the chosen text
 * into the field and keeps the ids that onSubmit later sends. onSubmit checks every field, saves
 * four of them back to preferences and posts the form, and MAsyncHttpResponseHandler closes the
 * screen with RESULT_OK when the reply's code is 1.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.LuntanSelectPlateActivity;

/**
 * 发布求职招聘
 * 
 */
public class SubmitZhaoPinActivity extends BaseActivity {
	/**
	 * Together with pig_num, live and company: prefilled from the "qzzp" preferences in onCreate,
	 * overwritten from the form in onSubmit and written back there, so the next listing starts
	 * with the last values used.
	 */
	private String phone;
	/**
	 * Together with education_id and pay_id: 1-based positions of the chosen entries in
	 * jobExperienceList, educationList and payList; they stay 0 until a choice is made and are
	 * sent as strings in the form.
	 */
	private int experience_id;
	private int education_id;
	private String pig_num;
	private int pay_id;
	private String live;
	private String company;
	
	private SharedPreferences spf_qzzp;
	/**
	 * Replaced wholesale by the server callbacks in onCreate; the click handler treats a null or
	 * empty list as a failed fetch.
	 */
	private List<String> jobExperienceList = new ArrayList<String>();
	private List<String> educationList = new ArrayList<String>();
	private List<String> payList = new ArrayList<String>();


	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to decide
	 * which field a result fills.
	 */
	public static final int REQUEST_AREA = 1;
	public static final int REQUEST_JOBNAME = 2;
	public static final int REQUEST_PAY = 3;
	public static final int REQUEST_EDUCATION = 4;
	public static final int REQUEST_EXPERIENCE = 5;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;

	private String[] area = new String[3];
	/**
	 * Display names of the picked area; indexes 0, 1 and 2 of the selector result map to province,
	 * city and district.
	 */
	private String province = "";
	private String city = "";
	private String district = "";
	
	private String[] areas;

	private String username;

	private LoadingDialog dialog;
	private View btnSubmit;

	/** 求职标题 **/
	private EditText et_jobname;
	/** 求职类型 **/
	private EditText et_type;
	/** 所在城市 **/
	private EditText et_area;
	/** 学历要求 **/
	private EditText et_education;
	/** 工作经验 **/
	private EditText et_experience;
	/** 招聘人数 **/
	private EditText et_people_num;
	/** 预算薪资 **/
	private EditText et_pay;
	/** 工作描述 **/
	private EditText et_job_des;
	/** 猪场名称 **/
	private EditText et_company;
	/** 饲养规模 **/
	private EditText et_pig_num;
	/** 食宿情况 **/
	private EditText et_live;
	/** 联系方式 **/
	private EditText et_phone;
	/**
	 * Ids matching province, city and district, sent as job[province], job[city] and job[county].
	 */
	private String province_id = "";
	private String city_id = "";
	private String district_id = "";
	/**
	 * Set to "submit" in onSubmit; the response handler only closes the screen when it holds that
	 * value.
	 */
	private String flag = "";
	private String[] cate_id = new String[2];
	private String[] cate_value = new String[2];
	private ServerDaoImpl serverDao;
	/**
	 * Group and child job type from the plate selector; an empty type_id2 means only a group was
	 * picked, and the job[pos1] fields are then sent empty.
	 */
	private String type_name1;
	private String type_id1;
	private String type_name2;
	private String type_id2;
	/**
	 * Labels offered in the multi-choice dialog on et_live; all holds the ticked ones in tick
	 * order.
	 */
	private String[] typeArr = new String[] { "空调", "洗衣机", "电脑网络", "节假日", "节日福利" };
	private String address;
	private List<String> all = new ArrayList<String>();
	private EditText et_address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_zhaopin);

		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		// 将该Activity添加到一个全局的集合里
		AppInstance.getInstance().addActivity(this);
		// The "login" preferences supply the user name checked by the login gate below.
		spf = getSharedPreferences("login", MODE_PRIVATE);
		spf_qzzp = getSharedPreferences("qzzp", MODE_PRIVATE);
		username = spf.getString("uname", "");

		company = spf_qzzp.getString("company", "");
		pig_num = spf_qzzp.getString("pig_num", "");
		live = spf_qzzp.getString("live", "");
		phone = spf_qzzp.getString("phone", "");
		
		// With no stored name the login screen is started and this one finished; finish() does not
		// return, so the rest of onCreate still runs.
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		}

		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		
		serverDao = new ServerDaoImpl(this);
		
		// The three fetches run asynchronously; until a callback fires its list is still the empty
		// one from the field initializer, and tapping that field shows the failure toast.
		serverDao.getJobExperienceList(new BaseRequest<List<String>>() {
			@Override
			public void onFinish(List<String> data, String desc, String error) {
				jobExperienceList = data;
			}
		});
		
		serverDao.getEducationList(new BaseRequest<List<String>>() {
			@Override
			public void onFinish(List<String> data, String desc, String error) {
				educationList = data;
			}
		});
		
		serverDao.getPayList(new BaseRequest<List<String>>() {
			@Override
			public void onFinish(List<String> data, String desc, String error) {
				payList = data;
			}
		});
		
		initView();
	}

	private void initView() {
		
		et_jobname = (EditText) findViewById(R.id.et_jobname);
		et_type = (EditText) findViewById(R.id.et_type);
		et_area = (EditText) findViewById(R.id.et_area);
		et_education = (EditText) findViewById(R.id.et_education);
		et_experience = (EditText) findViewById(R.id.et_experience);
		et_people_num = (EditText) findViewById(R.id.et_people_num);
		et_pay = (EditText) findViewById(R.id.et_pay);
		et_job_des = (EditText) findViewById(R.id.et_job_des);
		et_company = (EditText) findViewById(R.id.et_company);
		et_pig_num = (EditText) findViewById(R.id.et_pig_num);
		et_live = (EditText) findViewById(R.id.et_live);
		et_phone = (EditText) findViewById(R.id.et_phone);
		
		// Description and living conditions wrap over several lines instead of scrolling sideways
		// on one.
		et_job_des.setSingleLine(false);
		et_live.setSingleLine(false);
		et_job_des.setHorizontallyScrolling(false);
		et_live.setHorizontallyScrolling(false);
		
		et_phone.setText(phone);
		et_live.setText(live);
		et_pig_num.setText(pig_num);
		et_company.setText(company);
		btnSubmit = findViewById(R.id.btn_submit);

		// One shared listener serves the selector fields; title, head count, description, farm
		// name, scale and phone are typed directly.
		Listener listener = new Listener();
		
		et_live.setOnClickListener(listener);
		et_pay.setOnClickListener(listener);
		et_area.setOnClickListener(listener);
		et_type.setOnClickListener(listener);
		et_education.setOnClickListener(listener);
		et_experience.setOnClickListener(listener);

		
	}

	/**
	 * 点击事件监听器
	 */
	class Listener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each branch opens a picker for one field; results return in onActivityResult keyed
			// by the request code.
			switch (v.getId()) {
			// 求职类型
			case R.id.et_type:
				Intent intent = new Intent(SubmitZhaoPinActivity.this,LuntanSelectPlateActivity.class);
				// The selector gets the job type endpoint through the "url" extra and returns
				// group and child names and ids.
				intent.putExtra("url", Constants.JOB_TYPE);
				startActivityForResult(intent, REQUEST_JOBNAME);
				break;
			case R.id.et_area:
				// 地址 （调取地址选择器）
				intent = new Intent(SubmitZhaoPinActivity.this, AreaSelectorOfBBSActivity.class);
				startActivityForResult(intent, REQUEST_AREA);
				break;
			case R.id.et_pay:
				// 预算薪资
				if (payList != null && payList.size() != 0) {
					intent = new Intent(SubmitZhaoPinActivity.this, ListSelectorActivity.class);
					String[] datas = new String[payList.size()];
					for (int i = 0; i < datas.length; i++) {
						datas[i] = payList.get(i);
					}
					intent.putExtra("data", datas);
					startActivityForResult(intent, REQUEST_PAY);
				} else {
					Toast.makeText(SubmitZhaoPinActivity.this, "薪资报酬列表获取失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.et_education:
				// 学历
				if (educationList != null && educationList.size() != 0) {
					intent = new Intent(SubmitZhaoPinActivity.this, ListSelectorActivity.class);
					String[] datas = new String[educationList.size()];
					for (int i = 0; i < datas.length; i++) {
						datas[i] = educationList.get(i);
					}
					intent.putExtra("data", datas);
					startActivityForResult(intent, REQUEST_EDUCATION);
				} else {
					Toast.makeText(SubmitZhaoPinActivity.this, "学历列表获取失败", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.et_experience:
				// 工作经验
				if (jobExperienceList != null && jobExperienceList.size() != 0) {
					intent = new Intent(SubmitZhaoPinActivity.this, ListSelectorActivity.class);
					String[] datas = new String[jobExperienceList.size()];
					for (int i = 0; i < datas.length; i++) {
						datas[i] = jobExperienceList.get(i);
					}
					intent.putExtra("data", datas);
					startActivityForResult(intent, REQUEST_EXPERIENCE);
				} else {
					Toast.makeText(SubmitZhaoPinActivity.this, "工作经验列表获取失败", Toast.LENGTH_SHORT).show();
				}
				break;
				case R.id.et_live:
					// Earlier picks are dropped and the dialog opens with nothing checked (null
					// checked array), so each opening builds the selection from scratch.
					all.clear();
						AlertDialog dialog = new AlertDialog.Builder(SubmitZhaoPinActivity.this).setTitle("请选择...")
								.setMultiChoiceItems(typeArr, null, new DialogInterface.OnMultiChoiceClickListener() {
	
									@Override
									public void onClick(DialogInterface dialog, int which, boolean isChecked) {
										if (isChecked) {
											all.add(typeArr[which]);
										} else {
											// remove(Object) drops the first equal label; labels
											// are unique, so this undoes the matching add.
											all.remove(typeArr[which]);
										}
									}
								}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
	
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Joins picks in tick order with " , ", e.g. ticking 空调
										// then 电脑网络 gives "空调 , 电脑网络"; confirming with none ticked
										// empties the field.
										StringBuffer sb = new StringBuffer();
										for (int i = 0; i < all.size(); i++) {
	
											if (i == 0) {
												sb.append(all.get(i));
											} else {
												sb.append(" , " + all.get(i));
											}
										}
										et_live.setText(sb);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	
									// Cancel leaves the field text as it was, while all already
									// holds the ticks made in this dialog.
									@Override
									public void onClick(DialogInterface dialog, int which) {
	
									}
								}).create();
						dialog.show();
					break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so the analytics page visit and session
		// time cover the foreground period.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed picker leaves every field and id unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 地址选择
		case REQUEST_AREA:
			if (data != null) {

				String[] valueList = data.getStringArrayExtra("valueList");
				String[] areas = data.getStringArrayExtra("area");
				// Each level resets the deeper ones, so a result of length 2 like [province, city]
				// sets both and clears district and district_id; areas is read at the same index
				// and must be at least as long as valueList.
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

					et_area.setText(province + " " + city + " " + district);
				}
			}
			break;
		// 求职类型选择
		case REQUEST_JOBNAME:
			if (data != null) {
				type_name1 = data.getStringExtra("group_name");
				type_id1 = data.getStringExtra("group_id");
				type_name2 = data.getStringExtra("child_name");
				type_id2 = data.getStringExtra("child_id");

				// Only a missing group name leaves the field alone; an empty child id shows the
				// group name by itself.
				if (type_name1 != null) {
					if (type_id2.equals("")) {
						et_type.setText(type_name1);
					} else {
						et_type.setText(type_name1 + " " + type_name2);
					}
				}
			}
			break;

		// 薪资待遇
		case REQUEST_PAY:

			if (data != null) {
				String industry = data.getStringExtra("value");
				// indexOf is 0-based, so +1 makes the id 1-based: picking the second entry gives
				// 2, and a value not in the list gives 0.
				pay_id = payList.indexOf(industry) + 1;
				Log.d("AgentActivity", industry);
				if (industry != null) {
					et_pay.setText(industry);
				}
			}
			break;

		// 学历要求
		case REQUEST_EDUCATION:
			if (data != null) {
				String position = data.getStringExtra("value");
				// Same 1-based mapping as pay_id, e.g. the first education entry becomes 1.
				education_id = educationList.indexOf(position) + 1;
				if (position != null) {
					et_education.setText(position);
				}
			}
			break;

		// 工作经验
		case REQUEST_EXPERIENCE:
			if (data != null) {
				String experience = data.getStringExtra("value");
				Log.d("AgentActivity", experience);
				// Same 1-based mapping; this runs before the null check, and a null value is not
				// in the list, so it gives 0.
				experience_id = jobExperienceList.indexOf(experience) + 1;
				if (experience != null) {
					et_experience.setText(experience);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 提交信息
	 */
	public void onSubmit(View v) {
		// The dialog and the disabled button block repeat taps; each early exit below restores
		// both.
		dialog.show();
		btnSubmit.setEnabled(false);
		// 表示点击了提交按钮
		flag = "submit";
		try {
			// 求职标题
			String jobname = et_jobname.getText().toString().trim();
			// 求职类型
			String type = et_type.getText().toString().trim();
			// 所在城市
			String area = et_area.getText().toString().trim();
			// 学历
			String education = et_education.getText().toString().trim();
			// 工作经验
			String experience = et_experience.getText().toString().trim();
			// 招聘人数
			String people_num = et_people_num.getText().toString().trim();
			// 预算薪资
			String pay = et_pay.getText().toString().trim();
			// 工作描述
			String ob_des = et_job_des.getText().toString().trim();
			// 猪场名称
			company = et_company.getText().toString().trim();
			// 饲养规模
			pig_num = et_pig_num.getText().toString().trim();
			// 食宿情况
			live = et_live.getText().toString().trim();
			// 联系方式
			phone = et_phone.getText().toString().trim();

			// 校验信息整体是否有未填写完整的
			if (jobname.equals("") || type.equals("") || area.equals("") || education.equals("") || experience.equals("")
					|| ob_des.equals("") || company.equals("") || pig_num.equals("")
					|| people_num.equals("") || pay.equals("") || live.equals("") || phone.equals("")) {

				// The empty check runs on trimmed text, so whitespace-only input counts as
				// missing.
				Toast.makeText(this, "请检查是否有未填写或格式是否正确", Toast.LENGTH_SHORT).show();
				btnSubmit.setEnabled(true);
				dialog.dismiss();
			} else {
				// The phone format is checked only once every field is present.
				boolean phoneValid = EditTextCheckUtil.isPhoneValid(this, et_phone);
				if (!phoneValid) {
					btnSubmit.setEnabled(true);
					dialog.dismiss();
					Toast.makeText(this, "手机号码不合法", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams params = new RequestParams();
					params.put("job[title]", jobname);
					params.put("job[pos]", type_id1);
					params.put("job[pos_name]", type_name1);
					// An empty child id sends the pos1 keys as empty strings rather than leaving
					// them out.
					if (!type_id2.equals("")) {
						params.put("job[pos1]", type_id2);
						params.put("job[pos1_name]", type_name2);
					} else {
						params.put("job[pos1]", "");
						params.put("job[pos1_name]", "");
					}
					params.put("job[province]", province_id);
					params.put("job[city]", city_id);
					params.put("job[county]", district_id);
					params.put("job[province_name]", province);
					params.put("job[city_name]", city);
					params.put("job[county_name]", district);
					// Choice ids go as their 1-based list positions, e.g. the third education
					// entry is sent as "3".
					params.put("job[xueli]", education_id + "");
					params.put("job[work_nx]", experience_id + "");
					params.put("job[renshu]", people_num);
					params.put("job[zujin]", pay_id + "");
					params.put("job[content]", ob_des);
					params.put("job[piggery_name]", company);
					params.put("job[livestock]", pig_num);
					params.put("job[condition]", live);
					params.put("job[phone]", phone);
					params.put("job[latitude]", getLocationLat());
					params.put("job[longitude]", getLocationLng());
					// The reusable fields are saved before the request, so they persist even if
					// the post fails; commit() writes synchronously.
					spf_qzzp.edit()
							.putString("pig_num",pig_num)
							.putString("company", company)
							.putString("live", live)
							.putString("phone", phone)
							.commit();
					Log.d("onSubmit", Constants.SUBMIT_FIND_WORK + params.toString());
					asyncHttpClient.post(this, Constants.SUBMIT_FIND_WORK, params,
							new MAsyncHttpResponseHandler(Constants.SUBMIT_FIND_WORK));
				}
			}
		} catch (Exception e) {
			// Any exception while reading fields or building params lands here and restores the
			// button and dialog with the generic prompt.
			btnSubmit.setEnabled(true);
			dialog.dismiss();
			Toast.makeText(this, "请检查是否有未填写或格式是否正确", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * 网络请求响应处理器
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
			// Dialog and button are restored first, so every branch below, parse errors included,
			// leaves the screen usable.
			dialog.dismiss();
			btnSubmit.setEnabled(true);
			if (content != null) {
				JSONObject result;
				try {
					// Each &quot; entity is turned back into a double quote before the body is
					// parsed as JSON.
					content = content.replaceAll("&quot;", "\"");
					result = new JSONObject(content);
					Log.d("qizfeng", content);

					// A code other than 1 means the server rejected the listing; its message is
					// shown and the screen stays open for edits.
					if (result.getInt("code") != 1) {
						Toast.makeText(SubmitZhaoPinActivity.this, result.getString("message"), Toast.LENGTH_LONG)
								.show();
						return;
					}
					if (flag.equals("submit")) {
						System.out.println("submit:"+flag);
						Toast.makeText(SubmitZhaoPinActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
						// RESULT_OK tells the calling screen that a listing was posted.
						setResult(RESULT_OK, new Intent());
						finish();
					}
				} catch (Exception e) {
					// A body that is not JSON, or lacks the code or message keys, ends here.
					Toast.makeText(SubmitZhaoPinActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			// Repeats the busy state set in onSubmit so it holds for the whole request.
			btnSubmit.setEnabled(false);
			dialog.show();
			Log.d("onStart", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Network or HTTP errors only restore the UI; no message is shown to the user here.
			dialog.dismiss();
			super.onFailure(statusCode, error, content);
			btnSubmit.setEnabled(true);
		}

	}

	public void onClick(View v) {
		// Hides the soft keyboard using the window token of the focused view.
		InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onBack(View view) {
		InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// The keyboard is hidden before the base class handles the back action.
		super.onBack(view);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window when the activity is
		// destroyed mid-request.
		dialog.dismiss();
		super.onDestroy();
	}
}
