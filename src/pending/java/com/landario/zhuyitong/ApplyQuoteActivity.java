/*
 * Shows and submits a quote application form for the logged-in user. On creation it reads the
 * saved user name, loads the job list through serverDao, and sends a GET that checks for an
 * existing application; its reply fills the form or shows a status text. The job and region fields
 * are filled by child screens: JobTask opens ListSelectorActivity (request 200) and onArea opens
 * AreaSelectorOfBjActivity (request 300), and onActivityResult copies their results back. onSubmit
 * posts the form, and every reply goes to MAsyncHttpResponseHandler, which decides by the shared
 * flag whether it is answering the check or the submit.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.dao.ServerDao;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.model.Position;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请报价
 */
@SuppressLint("ShowToast")
public class ApplyQuoteActivity extends BaseActivity {
	private InputMethodManager manager;
	private SharedPreferences spf;
	private SharedPreferences preferences;
	private String name = "";
	// 省
	private String province = "";
	// 市
	private String city = "";
	// 区
	private String district = "";
	// 地区编号
	private String[] area = new String[3];
	// 手机
	private String phone;
	// 服务器地址
	private static final String URI_START = "https://bj.quote-service.example/app/index_test.php?act=qupter_info";
	// 服务器地址
	private static final String URI = "https://bj.quote-service.example/app/index_test.php?act=qupte_apply";
	// 客户端
	private AsyncHttpClient asyncHttpClient;
	// 保存cookie
	private PersistentCookieStore persistentCookieStore;
	private TextView tvArea;
	private EditText etPhone;
	private EditText detailArea;
	private EditText et_realname, et_qq;
	private TextView et_position;
	/**
	 * 用户名,用户主页
	 */
	private TextView tvUsername;
	/**
	 * 申请状态
	 */
	private TextView tv_state;
	/**
	 * Either "start" or "submit"; set just before each request, so whichever request was sent last
	 * decides how any reply is handled.
	 */
	private String flag;
	private List<Position> positions;
	/**
	 * Stays -1 until a picked job name matches an entry in positions.
	 */
	private int currentJobId = -1;
	private ServerDao serverDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_quote);
		
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		// 保存cookie
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		// 登陆状态保存
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		preferences = getSharedPreferences("bj", Context.MODE_PRIVATE);
		serverDao = new ServerDaoImpl(this);
		// 初始化view
		initView();
		// positions is filled asynchronously and may still be null when a job is picked, in which
		// case no id is looked up.
		serverDao.getJobList(new BaseRequest<List<Position>>() {
			
			@Override
			public void onFinish(List<Position> data, String desc, String error) {
				positions = data;
			}
		});

		// An empty name, meaning no saved login, makes every successful reply show a dialog that
		// closes this screen.
		name = spf.getString("uname", "");
		tvUsername.setText(name);
		/**
		 * 在这里来验证是否有申请
		 */
		flag = "start";
		System.out.println(URI_START);
		// Checks for an existing application; the "start" branch of the handler fills the form
		// from the reply.
		asyncHttpClient.get(this, URI_START, new MAsyncHttpResponseHandler(
				URI_START));

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvArea = (TextView) findViewById(R.id.tv_bj_area);
		etPhone = (EditText) findViewById(R.id.et_bj_phone);
		detailArea = (EditText) findViewById(R.id.et_detail_area);
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_qq = (EditText) findViewById(R.id.et_qq);
		tvUsername = (TextView) findViewById(R.id.tv_username);
		et_position = (TextView) findViewById(R.id.et_position);
		tv_state = (TextView) findViewById(R.id.tv_state);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ApplyQuoteActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onClick(View v) {
		hideInput();
	}

	@Override
	public void onBack(View view) {
		hideInput();
		super.onBack(view);
	}

	private void hideInput() {
		// 获取输入法对象
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 判断输入法是否处于开启状态
		View focus = getCurrentFocus();
		// Only hides the keyboard when an input method is active and some view holds focus, so
		// calls with nothing focused do nothing.
		if (im.isActive() && focus != null) {
			/**
			 * 第一个参数：获取焦点的view的WindowToken value 第二个参数： 一般为0
			 */
			im.hideSoftInputFromWindow(focus
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ApplyQuoteActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理结果
		if (resultCode == RESULT_OK) {
			// 200 is the job list started by JobTask; its "value" extra is the chosen job name.
			if (requestCode == 200) {
				if (data != null) {
					String position = data.getStringExtra("value");

					if (position != null) {
						et_position.setText(position);
						if (positions != null) {
							for (Position item : positions) {
								if (position.equals(item.job_name)) {
									currentJobId = item.job_id;
									break;
								}
							}
						}
					}
				}
			} else if (requestCode == 300) {
				// 300 is the region picker; indices 0 to 2 of both arrays are read, so each must
				// hold at least three entries.
				if (data != null) {
					String[] valueList = data.getStringArrayExtra("valueList");
					String[] ids = data.getStringArrayExtra("area");
					if (valueList != null) {
						for (int i = 0; i < valueList.length; i++) {
							province = valueList[0];
							city = valueList[1];
							district = valueList[2];
							area[0] = ids[0];
							area[1] = ids[1];
							area[2] = ids[2];
						}
						Log.d("ids",
								new StringBuilder().append(area[0]).append(area[1])
										.append(area[2]).toString());
						tvArea.setGravity(Gravity.CENTER_VERTICAL);
						// Names are joined with spaces, for example "A B C".
						tvArea.setText(new StringBuilder().append(province)
								.append(" ").append(city).append(" ")
								.append(district).toString());
					}
				}
			}
		}
	}

	public void onOccupation(View view) {
		new JobTask().execute("");
	}

	public void onArea(View view) {
		Intent intent = new Intent(ApplyQuoteActivity.this,
				AreaSelectorOfBjActivity.class);
		intent.putExtra("choice", false);
		startActivityForResult(intent, 300);
	}

	/**
	 * 提交报价申请
	 * 
	 * @param view
	 */
	public void onSubmit(View view) {
		hideInput();
		String relName = et_realname.getText().toString().trim();
		String profession = et_position.getText().toString().trim();

		String qq = et_qq.getText().toString().trim();

		String detailAddress = detailArea.getText().toString().trim();

		phone = etPhone.getText().toString();
		// Only QQ may be left empty; the region names sent come from the picker or from the start
		// reply.
		if (tvArea.getText().equals("") || relName.equals("")
				|| profession.equals("") || detailAddress.equals("")
				|| phone.equals("") ) {
			Toast.makeText(this, "带*是必填选项,请填写", Toast.LENGTH_SHORT).show();
		} else {
			try {
				RequestParams params = new RequestParams();
				params.put("username", name);
				params.put("name", relName);
				params.put("profession", profession);
				params.put("qq", qq);
				params.put("phone", phone);
				params.put("province_name", province);
				params.put("city_name", city);
				params.put("county_name", district);
				params.put("area", detailAddress);
				System.out.println(params.toString());
				/**
				 * 在这里来验证是否有申请
				 */
				flag = "submit";
				asyncHttpClient.post(ApplyQuoteActivity.this, URI, params,
						new MAsyncHttpResponseHandler(URI));
				Log.d("submit", URI + params.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 *  职位
	 * @ClassName:    JobTask
	 */
	public class JobTask extends AsyncTask<String, Integer, JSONObject> {
		private static final String URI = "http://bbs.quote-service.example/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... urls) {
			JSONObject result = null;
			try {
				StringBuffer data = new StringBuffer();
				data.append("op=job");
				result = JsonUtil.getContent(URI, data.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// Here code is read as an int; on 1 the "data" array is copied as strings into
					// the selector's extras.
					if (result.getInt("code") == 1) {
						Intent intent = new Intent(ApplyQuoteActivity.this,
								ListSelectorActivity.class);
						JSONArray array = result.getJSONArray("data");
						String values[] = new String[array.length()];
						for (int i = 0; i < array.length(); i++) {
							values[i] = array.getString(i);
						}
						intent.putExtra("data", values);
						startActivityForResult(intent, 200);
					} else {
						Toast.makeText(ApplyQuoteActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		}
	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bs) {
			super.onSuccess(statusCode, headers, bs);

		}

		@Override
		public void onSuccess(String content) {
			Log.d("ApplyQuoteActivity", "请求成功");
			if (content != null) {
				try {
					// 还原服务器转义的字符
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					Log.d("ApplyQuoteActivity", content);
					JSONObject jsonObject = new JSONObject(content);
					/**
					 * 直接提示错误信息
					 */
					if (!jsonObject.getString("code").equals("1")) {
						AlertDialog dialog = new AlertDialog.Builder(
								ApplyQuoteActivity.this)
								.setTitle("提示信息")
								// 设置对话框标题
								.setMessage(jsonObject.getString("message")) // 设置显示的内容
								.setNegativeButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 点击确定按钮取消对话框

											}
										}).create();
						// 显示提示框
						dialog.show();
					} else {// 请求成功
						String msg = jsonObject.getString("message");
						// Without a saved user name the reply message is shown and confirming it
						// closes the screen.
						if (name.equals("")) {
							/****************下面是提示信息**************/
							AlertDialog dialog = new AlertDialog.Builder(
									ApplyQuoteActivity.this)
									.setTitle("提示信息")
									// 设置对话框标题
									.setMessage(
											jsonObject.getString("message")) // 设置显示的内容
									.setNegativeButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// 点击确定按钮关闭页面
													finish();
												}
											}).create();
							dialog.show();
						} else {
							if (flag.equals("start")) {
								// An empty message means an application already exists and its
								// data is loaded into the form; otherwise the message is the
								// status text.
								if (msg.equals("")) {
									JSONObject j_data = jsonObject
											.getJSONObject("data");
									String area = j_data.getString("area");
									String province_name = j_data
											.getString("province_name");
									String city_name = j_data
											.getString("city_name");
									String county_name = j_data
											.getString("county_name");
									String info = j_data.getString("info");
									String name = j_data.getString("name");
									String phone = j_data.getString("phone");
									String profession = j_data
											.getString("profession");
									String qq = j_data.getString("qq");
									/**
									 * 给各个项目赋值
									 */
									tvArea.setText(new StringBuilder().append(
											province_name).append(city_name)
											.append(county_name).toString());
									// Copying the names lets a later submit send them without
									// opening the region picker.
									province = province_name;
									city = city_name;
									district = county_name;
									etPhone.setText(phone);
									detailArea.setText(area);
									et_realname.setText(name);
									et_qq.setText(qq);
									et_position.setText(profession);
									tv_state.setText(info);

								} else {
									tv_state.setText(msg);
								}

							} else {
								// Submit succeeded: the dialog's button opens MyOfferActivity and
								// closes this screen.
								AlertDialog dialog = new AlertDialog.Builder(
										ApplyQuoteActivity.this)
										.setTitle("提示信息")
										// 设置对话框标题
										.setMessage(
												jsonObject
														.getString("message")) // 设置显示的内容
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {

														Intent intent = new Intent(
																ApplyQuoteActivity.this,
																MyOfferActivity.class);// 申请成功后的界面跳转
														startActivity(intent);
														finish();
													}
												}).create();
								dialog.show();
							}
						}
					}
				} catch (Exception e) {
					LogUtil.e(e);
					Toast.makeText(ApplyQuoteActivity.this, "数据解析失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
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
			// Any network failure of either request only shows a toast; flag and form are left
			// unchanged.
			super.onFailure(statusCode, error, content);
			Toast.makeText(ApplyQuoteActivity.this, "网络连接失败,请稍后重试",
					Toast.LENGTH_SHORT).show();
		}
	}
}
