/*
 * Collects and submits an agent's verification profile: industry, occupation, area, contact
 * details and an ID photo. onCreate creates a cookie-backed AsyncHttpClient and calls initData to
 * GET the stored profile. It loads job and industry lists through ServerDao and calls initData
 * again once the verification query finishes. Pickers and the photo flow return through
 * onActivityResult, which fills the fields, area/city/dist and imagePathUpload. submit posts
 * everything to JJR_VERIFY. Both GET and POST replies go to MAsyncHttpResponseHandler, and the
 * shared flag decides whether a reply fills the form (load) or only shows its message (submit).
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.dao.ServerDao;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.model.Agent;
import com.landario.zhuyitong.model.Industry;
import com.landario.zhuyitong.model.Position;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
@SuppressLint({ "HandlerLeak" })
public class AgentActivity extends BaseActivity implements View.OnClickListener,
		PhotoUtil.ImageZoomCallBack {
	private LoadingDialog dialog;

	// Request codes shared by startActivityForResult calls and the switch in onActivityResult;
	// each value must stay distinct.
	public static final int REQUEST_CROP = 0;
	public static final int REQUEST_AREA = 1;
	public static final int REQUEST_POSITION = 2;
	public static final int REQUEST_CAMERA = 3;
	public static final int REQUEST_PHOTO = 4;
	public static final int REQUEST_INDUSTRY = 5;

	private Uri photoPath;
	private Uri currentImgUri;
	private AlertDialog alertDialog;

	private EditText et_industry;// 行业
	private EditText et_company;// 公司
	private EditText et_realname;// 姓名
	private EditText et_occupation;// 职业
	private EditText et_qq;// qq
	private EditText et_phone;// 手机
	private EditText et_introduce;// 介绍
	private EditText et_identity;// 身份证
	private Button btn_submit;
	private EditText et_area;
	private ImageView iv_identity;// 身份证显示
	private TextView tvState;// 状态
	private String area;
	private String city;
	private String dist;
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	private ProgressDialog progressDialog;
	private String imagePathUpload;
	private List<Industry> industries;
	private List<Position> positions;
	private ServerDao serverDao;
	// False while replies are profile loads. The submit and modify buttons set it to true and
	// nothing resets it, so every later reply is treated as a submit result.
	private boolean flag = false;
	// Stays -1 until a picked occupation matches a loaded Position.
	private int currentJobId = -1;
	private String kdfUrl = "";
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agent_auth);
		initWidget();
		spf = getSharedPreferences("login", MODE_PRIVATE);
		kdfUrl = spf.getString("kdfUrl", "");
		AppInstance.getInstance().addActivity(this);
		asyncHttpClient = new AsyncHttpClient();
		// Cookies are persisted so requests made by this client carry the saved login session.
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		initData();
		tvState = (TextView) findViewById(R.id.tv_state);
		serverDao = new ServerDaoImpl(this);
		
		// Also shown by getVerifyJJRUser's onStart and dismissed only in its onFinish.
		dialog = new LoadingDialog(this,R.style.LoadingDialog);
		dialog.show();
		
		
		// Stored for the pickers; if a request fails the list may stay null, which the industry
		// click handles with a toast.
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
		// When verification status returns, initData reloads the profile so the form shows current
		// server values.
		serverDao.getVerifyJJRUser(new BaseRequest<Agent>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog.show();
			}
			@Override
			public void onFinish(Agent data, String desc, String error) {
				dialog.dismiss();
				initData();
			}
		});
		// Item order matters: index 0 is the camera and index 1 the gallery, matching the switch
		// below.
		alertDialog = new AlertDialog.Builder(this)
				.setItems(new String[] { "相机", "本地相册" },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// Kept in a field because the REQUEST_CAMERA branch reads this
									// URI rather than the returned intent.
									currentImgUri=PhotoUtil.takePhotoCustomerPath(AgentActivity.this,
											Constants.CACHE_DIR_IMG,
											"temp_kdf_verify.jpg",
											REQUEST_CAMERA);
									break;

								case 1:
									PhotoUtil.pickPhoto(AgentActivity.this,
											REQUEST_PHOTO);
									break;
								}
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).create();
	}

	public void initData() {
		asyncHttpClient.get(AgentActivity.this, Constants.JJR_CACHE,
				new MAsyncHttpResponseHandler(Constants.JJR_CACHE));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			ims.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		// Sends industry names to the selector in list order; the chosen name comes back as the
		// "value" extra.
		case R.id.et_industry:// 行业
			if (industries == null || industries.size() == 0) {
				Toast.makeText(this, "行业列表获取失败", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(this, ListSelectorActivity.class);
			String[] dataArr = new String[industries.size()];
			for (int i = 0; i < dataArr.length; i++) {
				dataArr[i] = industries.get(i).industry_name;
			}
			intent.putExtra("data", dataArr);
			startActivityForResult(intent, REQUEST_INDUSTRY);
			break;

		// Fetches the job list afresh through JobTask instead of reusing the positions loaded in
		// onCreate.
		case R.id.et_occupation:// 职业
			new JobTask().execute("");
			break;
		case R.id.et_area:// 行政区域
			Intent area_intent = new Intent(this,
					AreaSelectorOfBBSActivity.class);
			startActivityForResult(area_intent, REQUEST_AREA);
			break;
		case R.id.upload_img:
			alertDialog.show();
			break;
		case R.id.btn_submit:
			// Set before validation, so even a failed check leaves later replies in submit mode.
			flag = true;
			boolean dataFlag = this.isDataValid();
			if (dataFlag) {
				this.submit();
			}
			break;
		// Modifying an existing application follows exactly the submit path.
		case R.id.btn_modify:// 申请修改
			flag = true;
			boolean isModify = this.isDataValid();
			if (isModify) {
				this.submit();
			}
			break;
		default:
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	public void initWidget() {
		iv_identity = (ImageView) findViewById(R.id.iv_identity);
		et_industry = (EditText) findViewById(R.id.et_industry);
		et_company = (EditText) findViewById(R.id.et_company);
		et_realname = (EditText) findViewById(R.id.et_realname);
		et_occupation = (EditText) findViewById(R.id.et_occupation);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_area = (EditText) findViewById(R.id.et_area);
		et_introduce = (EditText) findViewById(R.id.et_introduce);
		et_identity = (EditText) findViewById(R.id.et_identity);
		tvState = (TextView) findViewById(R.id.tv_state);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	// Shows the first message for an empty required field, then checks the phone format. Company,
	// QQ, introduction and ID number are optional.
	private boolean isDataValid() {
		if (!EditTextCheckUtil
				.notEmpty(this,
						new EditTextCheck(et_industry, "请选择行业"),
						new EditTextCheck(et_realname, "姓名不能为空"),
						new EditTextCheck(et_area, "请选择收猪区域"),
						new EditTextCheck(et_occupation, "请选择职业"),
						new EditTextCheck(et_phone, "手机号不能为空"))) {
			return false;
		}
		if (!EditTextCheckUtil.isPhoneValid(this, et_phone)) {
			return false;
		}
		return true;
	}

	// Posts the form as multipart parameters. The ID image is attached only after a successful
	// compression has set imagePathUpload.
	private void submit() {
		File file = null;
		if(imagePathUpload != null) {
			file = new File(imagePathUpload);
		}
		try {
			// Trims each value, so a field holding only spaces is rejected here.
			if (et_realname.getText().toString().trim().equals("")
					|| et_industry.getText().toString().trim().equals("")
					|| et_occupation.getText().toString().trim().equals("")
					|| et_area.getText().toString().trim().equals("")
					|| et_phone.getText().toString().trim().equals("")) {
				Toast.makeText(this, "带*为必选项,请检查是否填写或格式是否正确",
						Toast.LENGTH_SHORT).show();
				return;
			}

			RequestParams params = new RequestParams();
			params.put("realname", et_realname.getText());
			params.put("field7", et_company.getText().toString());
			// Server keys are crossed: "field5" carries the occupation and "occupation" carries
			// the industry. The load path reads them back the same way.
			params.put("field5", et_occupation.getText().toString());// 职业
			params.put("occupation", et_industry.getText().toString());// 行业
			// Filled either by the area picker or from the loaded verify_info.
			params.put("szprovince", area);
			params.put("szcity", city);
			params.put("szdist", dist);
			params.put("idcard", et_identity.getText().toString());
			if (file != null) {
				params.put("field4", file);
			}
			params.put("qq", et_qq.getText().toString());
			params.put("mobile", et_phone.getText().toString());
			params.put("bio", et_introduce.getText().toString());
			params.put("profilesubmit", "1");
			
			System.out.println(Constants.JJR_VERIFY+params.toString());
			
			asyncHttpClient.post(AgentActivity.this, Constants.JJR_VERIFY,
					params,
					new MAsyncHttpResponseHandler(Constants.JJR_VERIFY));
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled or failed child activity is ignored, leaving fields unchanged.
		if(resultCode != this.RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		
		//裁剪图片
		case REQUEST_CROP:
			// Shows the cropped bitmap at once, then hands the fixed temp file to zoomImage; the
			// result path arrives in onImgZoomSuccess.
			Bitmap bitmap = data.getParcelableExtra("data");
			// 开始压缩
			Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG +
							"temp_kdf_verify.jpg"));
			iv_identity.setImageBitmap(bitmap);
			PhotoUtil.zoomImage(this, path_crop,
					Constants.CACHE_DIR_IMG +
							"temp_kdf_verify.jpg", 540, 960, 60, this);
			break;
			
		//选择地址
		case REQUEST_AREA:
			if(data != null) {
				String[] ss = data.getStringArrayExtra("valueList");
				if (ss != null) {
					for (int i = 0; i < ss.length; i++) {
						if(i==0){
							area = ss[i];
							city = "";
							dist = "";
						} else if(i==1){
							city = ss[i];
							dist = "";
						} else if(i==2){
							dist = ss[i];
						}
					}
					et_area.setText(area+city+dist);
				}
			}
			break;
			
		//选择职业	
		case REQUEST_POSITION:
			if (data != null) {
				String value = data.getStringExtra("value");
				if (value != null) {
					et_occupation.setText(value);
					if (positions != null) {
						for (Position pos : positions) {
							if (value.equals(pos.job_name)) {
								currentJobId = pos.job_id;
								break; //跳出
							}
						}
					}
				}
			}
			break;
			
		//相机
		case REQUEST_CAMERA:
			if (currentImgUri != null) {
				PhotoUtil.zoomImage(this, currentImgUri,
									Constants.CACHE_DIR_IMG
											+ "temp_kdf_verify.jpg", 540, 960, 60, this);
			}
			break;
			
		//本地相册
		case REQUEST_PHOTO:
			photoPath = PhotoUtil.getPhotoPath(this, data);
			PhotoUtil.crop(this, photoPath, REQUEST_CROP, Constants.CACHE_DIR_IMG
					+ "temp_kdf_verify.jpg");
			break;

		//选择行业
		case REQUEST_INDUSTRY:
			if (data != null) {
				String value = data.getStringExtra("value");
				Log.d("AgentActivity", String.valueOf(value));
				if (value != null) {
					et_industry.setText(value);
					if (industries != null) {
						for (Industry pos : industries) {
							if (value.equals(pos.industry_name)) {
								String industry_name = pos.industry_name;
								break; //跳出
							}
						}
					}
				}
			}
			break;
		}
	}

	@Override
	public void onImgZoomStart() {

	}

	@Override
	public void onImgZoomSuccess(String newPath) {
		// Remembered so the next submit attaches the compressed file.
		imagePathUpload = newPath;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = 150;
		opts.outWidth = 150;
		Bitmap bitmap = BitmapFactory.decodeFile(newPath, opts);
		iv_identity.setImageBitmap(bitmap);
	}

	@Override
	public void onImgZoomFail() {

	}

	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		/**
		 * Kept only to name the request in the login-expired toast.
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
			Log.d("AuthDoctorActivity", "请求成功");
			if (content != null) {
				try {
					// &quot; is replaced before &amp;, so "&amp;quot;" becomes the literal text
					// "&quot;" rather than a quote mark.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					JSONObject obj = new JSONObject(content);
					Log.d("onSuccess", content);
					// A non-1 code shows a message but does not stop processing; a login-required
					// reply also closes the activity.
					if (obj.getInt("code") != 1) {
						if (obj.getString("message").equals("必须登录后操作")) {
							Toast.makeText(AgentActivity.this, "请求超时:" + url,
									Toast.LENGTH_LONG).show();
							AgentActivity.this.finish();
						} else {
							Toast.makeText(AgentActivity.this,
									obj.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
					// In load mode, the verify status decides the buttons and label: 0 unreviewed
					// and 1 under review show submit, while 2 verified and 3 failed show modify.
					if (!flag) {

						JSONObject data = obj.optJSONObject("data");
						View v = findViewById(R.id.btn_submit);
						View v2 = findViewById(R.id.btn_modify);

						if (data.optInt("verify") == 3) {
							v2.setVisibility(View.VISIBLE);
							v.setVisibility(View.GONE);
							tvState.setText("认证失败");
						} else if (data.optInt("verify") == 2) {
							v2.setVisibility(View.VISIBLE);
							v.setVisibility(View.GONE);
							tvState.setText("已认证");
						} else if (data.optInt("verify") == 1) {
							v2.setVisibility(View.GONE);
							v.setVisibility(View.VISIBLE);
							tvState.setText("审核中,内容不可修改");
						} else if (data.optInt("verify") == 0) {
							v2.setVisibility(View.GONE);
							v.setVisibility(View.VISIBLE);
							tvState.setText("未审核");
						}

						// A missing data or verify_info object throws, and the outer catch ends
						// handling with the form unfilled.
						JSONObject verify_info = data
								.optJSONObject("verify_info");
						area = verify_info.optString("szprovince");
						city = verify_info.optString("szcity");
						dist = verify_info.optString("szdist");
						et_area.setText(verify_info.optString("szprovince")
								+ " " + verify_info.optString("szcity") + " "
								+ verify_info.optString("szdist"));
						et_occupation.setText(verify_info
								.optString("field5"));
						et_industry.setText(verify_info.optString("occupation"));
						et_company.setText(verify_info.optString("field7"));
						et_phone.setText(verify_info.optString("mobile"));
						et_realname.setText(verify_info.optString("realname"));
						et_introduce.setText(verify_info.optString("bio"));
						et_identity.setText(verify_info.optString("idcard"));
						et_qq.setText(verify_info.optString("qq"));
			
						ImageLoader.getInstance().displayImage(verify_info.optString("field4"), iv_identity, ImageLoaderConfig.options);

					} else if (flag) {
						// Compares against the label set during loading, so a submit made while
						// under review shows that notice instead of the server message.
						if (tvState.getText().equals("审核中,内容不可修改")) {
							Toast.makeText(AgentActivity.this, "审核中,内容不可修改",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(AgentActivity.this,
								obj.optString("message"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (Exception e) {
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			Log.d("AuthDoctorActivity", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
		}
	}

	// Loads occupation names and opens the selector with REQUEST_POSITION.
	public class JobTask extends AsyncTask<String, Integer, JSONObject> {

		private static final String URI = "http://forum.example/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject result = null;
			try {
				// A thrown fetch error is logged and yields null, which onPostExecute ignores.
				result = JsonUtil.getContent(Constants.JOB_LIST_SZ, "");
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
					// Each element of "data" is read as a string and passed to the selector in the
					// same order.
					if (result.getInt("code") == 1) {
						Intent i = new Intent(AgentActivity.this,
								ListSelectorActivity.class);
						JSONArray arr = result.getJSONArray("data");
						String[] s = new String[arr.length()];
						for (int k = 0; k < arr.length(); k++) {
							s[k] = arr.getString(k);
						}
						i.putExtra("data", s);
						AgentActivity.this.startActivityForResult(i,
								REQUEST_POSITION);
					} else {
						Toast.makeText(AgentActivity.this,
								result.getString("message"), Toast.LENGTH_LONG)
								.show();
					}

				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		}

	}
}
