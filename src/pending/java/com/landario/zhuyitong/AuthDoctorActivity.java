/*
 * Runs the screen where a user applies for veterinarian verification: it loads any earlier
 * application into the form, lets the user fill or change it, and posts it as a multipart request.
 * `onCreate` sets up one cookie-backed `AsyncHttpClient`, which every request shares, and then
 * calls `initData`; each response goes to `MAsyncHttpResponseHandler`. The `flag` field tells that
 * handler what kind of response it has: false means the form is being loaded, true means a
 * submission or login result. Photo picking goes through camera or gallery, then crop, then
 * `PhotoUtil.zoomImage`, and the zoom callback records the file to attach.
 */
package com.landario.zhuyitong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.landario.zhuyitong.kdf.bean.Doctor;
import com.landario.zhuyitong.model.Position;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONObject;

public class AuthDoctorActivity extends BaseActivity implements View.OnClickListener,
		PhotoUtil.ImageZoomCallBack {

	/**
	 * 选取图片的路径
	 */
	private Uri photoPath;

	/**
	 * Request codes handed to `startActivityForResult` or `PhotoUtil`; `onActivityResult` switches
	 * on them, so each value must stay distinct.
	 */
	public static final int REQUEST_CROP = 0;

	public static final int REQUEST_AREA = 1;

	public static final int REQUEST_POSITION = 2;

	public static final int REQUEST_CAMERA = 3;

	public static final int REQUEST_PHOTO = 4;

	private String username;
	/**
	 * 编辑框
	 */
	private EditText etRealName, etArea, etPosition, etDepartment,
			etCompayName, etPhone, etQQ, etIntroduce, etSelfIntroduction;

	private ImageView ivIdentity;

	private TextView tvState;

	/**
	 * A department's position in this array is the number sent to the server as a `channel[]`
	 * value, so reordering entries changes what is submitted; for example, 全科 is sent as 8.
	 */
	private String[] departments = new String[] { "猪病", "鸡病", "兔病", "牛病",
			"羊病", "鸭病", "鹅病", "犬病", "全科", "鱼病", "猫病", "特养疾病" };
	/**
	 * Parallel lists filled by the department dialog: `all` holds the checked names in the order
	 * they were ticked, and `values` holds their array indexes as strings.
	 */
	private List<String> all = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	private AsyncHttpClient asyncHttpClient;

	private PersistentCookieStore persistentCookieStore;

	private String province = "", city = "", district = "";

	private List<Position> positions;

	private LoadingDialog loadingDialog;

	private ServerDao serverDao;

	private ProgressDialog progressDialog;

	private Doctor doctor;

	private StringBuffer sb;

	/**
	 * Holds -1 until a job name is matched to a `Position`; if no match is found, `submit` sends
	 * "-1" as `job_id`.
	 */
	private int currentJobId = -1;

	/**
	 * Selects the branch in `MAsyncHttpResponseHandler.onSuccess`: false fills the form from the
	 * server, and true treats a code-1 reply as the result of a submit or login.
	 */
	private boolean flag = false;

	/**
	 * `spf` ("login") supplies the user name, password and `kdfUrl`; `share` ("keshi") keeps the
	 * department and signature locally, because the form reload reads those two values from here
	 * and not from the server.
	 */
	private SharedPreferences spf, share;

	private Uri currentImgUri;

	private AlertDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_auth);
		AppInstance.getInstance().addActivity(this);

		// The user name read here is sent with submissions and re-login, and a later form load
		// overwrites it with the server's `user_name`.
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		share = getSharedPreferences("keshi", Context.MODE_PRIVATE);
		username = spf.getString("uname", "");
		kdfUrl = spf.getString("kdfUrl", "");
		Log.e("kdfurl", kdfUrl);

		// A single client with a persistent cookie store keeps the session across the load, login
		// and submit requests; it uses a 20 000 ms timeout.
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		List<Cookie> cookies = persistentCookieStore.getCookies();
		for (int i = 0; i < cookies.size(); i++) {
			// 只输出名称，不输出会话值
			System.out.println(cookies.get(i).getName());
		}
		asyncHttpClient.setCookieStore(persistentCookieStore);
		asyncHttpClient.setTimeout(20 * 1000);
		etRealName = (EditText) findViewById(R.id.et_realname);
		etArea = (EditText) findViewById(R.id.et_area);
		etPosition = (EditText) findViewById(R.id.et_position);
		etDepartment = (EditText) findViewById(R.id.et_department);
		etCompayName = (EditText) findViewById(R.id.et_company_name);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etQQ = (EditText) findViewById(R.id.et_qq);
		etIntroduce = (EditText) findViewById(R.id.et_introduce);
		etSelfIntroduction = (EditText) findViewById(R.id.et_selfIntroduction);
		ivIdentity = (ImageView) findViewById(R.id.iv_identity);
		tvState = (TextView) findViewById(R.id.tv_state);
		serverDao = new ServerDaoImpl(this);
		progressDialog = new ProgressDialog(this);
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		// The loading dialog stays open until a success response or a parse error dismisses it.
		loadingDialog.show();
		initData();
		// The job list arrives asynchronously; until it does, `positions` is null, so the position
		// picker shows an error toast and `submit` cannot resolve a job id.
		serverDao.getJobList(new BaseRequest<List<Position>>() {

			@Override
			public void onFinish(List<Position> data, String desc, String error) {
				positions = data;
			}
		});

		alertDialog = new AlertDialog.Builder(this).setItems(
				new String[] { "相机", "本地相册" }, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// The camera writes to a fixed cache file, and its Uri is kept so the
							// `REQUEST_CAMERA` result can zoom that same file.
							currentImgUri = PhotoUtil.takePhotoCustomerPath(AuthDoctorActivity.this,Constants.CACHE_DIR_IMG, "temp_kdf_verify.jpg",REQUEST_CAMERA);
							break;
						case 1:
							PhotoUtil.pickPhoto(AuthDoctorActivity.this,REQUEST_PHOTO);
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).create();
	}

	/**
	 * 填写测试数据
	 */
	public void test() {
		etRealName.setText("tester");
		etCompayName.setText("公司");
		etPhone.setText("13800000000");
		etQQ.setText("10000");
		etIntroduce.setText("业务介绍");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and page end are reported as a pair, under the same label, in `onResume` and
		// `onPause`.
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取已提交的认证信息
	 */
	public void initData() {
		// Resetting `flag` makes the reply be treated as form data and not as a submit result.
		flag = false;
		asyncHttpClient.get(
				this,
				"http://api.example/?/app/get_verifyuser/",
				new MAsyncHttpResponseHandler(
						"http://api.example/?/app/get_verifyuser/"));
	}

	private String kdfUrl = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Hides the keyboard before closing the screen; this reads the window token from the
		// focused view.
		case R.id.iv_back:
			InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			ims.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.et_area:
			Intent intent = new Intent(this, AreaSelectorOfKdfActivity.class);
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.upload_img:
			alertDialog.show();
			break;
		case R.id.btn_submit:
			// Both buttons validate and then submit; either way `flag` ends up true, so the reply
			// is handled as a submission result.
			boolean flag =isDataValid();
			this.flag =true;
			if (flag) {
				submit();
			}
			break;
		case R.id.btn_modify:
			this.flag =true;
			flag =isDataValid();
			
			if (flag) {
				submit();
			}
			break;
		case R.id.et_position:
			// Passes only the job names to the list picker, and the chosen name comes back as the
			// "value" extra.
			if (positions != null && positions.size() != 0) {
				Intent intent1 = new Intent(this, ListSelectorActivity.class);
				int size = positions.size();
				String[] dataArr = new String[size];
				for (int i = 0; i < size; i++) {
					dataArr[i] = positions.get(i).job_name;
				}
				intent1.putExtra("data", dataArr);
				startActivityForResult(intent1, REQUEST_POSITION);
			} else {
				Toast.makeText(this, "职业列表获取失败", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.et_department:
			// Selections start empty each time because the dialog is built with no pre-checked
			// items.
			all.clear();
			values.clear();
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle("请选择...")
					.setMultiChoiceItems(departments, null,
							new DialogInterface.OnMultiChoiceClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {// 判断是否选中
									if (isChecked) {
										all.add(departments[which]);
										values.add(Integer.toString(which));
									} else {
										all.remove(departments[which]);
										values.remove(Integer.toString(which));
									}
								}
							})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Joins the checked names with "+", for example ticking 猪病 then 全科
							// gives "猪病+全科"; `submit` splits on the same character.
							sb = new StringBuffer();
							for (int i = 0; i < all.size(); i++) {
								if (i == 0) {
									sb.append(all.get(i));
								} else {
									sb.append("+" + all.get(i));
								}
							}
							etDepartment.setText(sb.toString());
						}
					})
					.setNeutralButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create();
			dialog.show();
			break;
		// A tap on any other registered view just hides the soft keyboard.
		default:
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}

	/**
	 * 检测提交数据是否有效
	 */
	private boolean isDataValid() {
		// Checks the six required fields are not empty and only then checks the phone format, so
		// one call can raise one message at most.
		if (EditTextCheckUtil.notEmpty(this, new EditTextCheck(etRealName,
				"姓名不能为空"), new EditTextCheck(etArea, "请选择服务区域"),
				new EditTextCheck(etPosition, "请选择职业"), new EditTextCheck(
						etDepartment, "请选择科室"), new EditTextCheck(etPhone,
						"手机号不能为空"), new EditTextCheck(etIntroduce, "业务介绍不能为空")))
			if (EditTextCheckUtil.isPhoneValid(this, etPhone))
				return true;

		return false;
	}

	/**
	 * 待上传图片的路径
	 */
	private String imagePathUpload;

	private void submit() {
		flag = true;
		File file = null;
		if (imagePathUpload != null) {
			file = new File(imagePathUpload);
		}
		try {
			String signature = etSelfIntroduction.getText().toString().trim();
			String department = etDepartment.getText().toString().trim();
			// The department and signature are saved locally before sending, so the next form load
			// can show them.
			SharedPreferences.Editor edit = share.edit();
			edit.putString("department", department);
			edit.putString("signature", signature);
			edit.commit();
			// Covers a position that came from the server and was never picked in this session:
			// the id is resolved by matching its displayed name.
			if (currentJobId == -1 && positions != null) {
				String jobName = etPosition.getText().toString().trim();
				for (Position p : positions) {
					if (jobName.equals(p.job_name)) {
						currentJobId = p.job_id;
						break;
					}
				}
			}
			RequestParams params = new RequestParams();
			params.put("name", etRealName.getText().toString().trim());
			params.put("province", province);
			params.put("city", city);
			params.put("job_id", currentJobId + "");
			// Turns the "+"-joined text back into indexes; "猪病+全科" adds `channel[]`=0 and
			// `channel[]`=8, and names not found in `departments` are skipped.
			for (String name : department.split("\\+")) {
				int which = Arrays.asList(departments).indexOf(name);
				if (which >= 0) {
					params.add("channel[]", Integer.toString(which));
				}
			}
			params.put("signature", signature);
			params.put("company", etCompayName.getText().toString().trim());
			params.put("contact", etPhone.getText().toString().trim());
			params.put("qq", etQQ.getText().toString().trim());
			params.put("user_name", username);
			params.put("reason", etIntroduce.getText().toString().trim());
			if (file != null) {
				params.put("attach", file);
			}
			// The reply comes back with `flag` true, so it is handled as a submit result.
			asyncHttpClient.post(this, Constants.KDF_VERIFY, params,
					new MAsyncHttpResponseHandler(Constants.KDF_VERIFY));
			Log.d("submit", Constants.KDF_VERIFY + params.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CROP:
				// Shows the bitmap the crop activity returned, then zooms the cropped cache file
				// with the values 540, 960 and 60; the zoom callback later replaces the preview
				// and sets the upload path.
				Bitmap bm = (Bitmap) data.getParcelableExtra("data");
				Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG
						+ "temp_kdf_verify.jpg"));
				ivIdentity.setImageBitmap(bm);
				PhotoUtil.zoomImage(this, path_crop, Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg", 540,
						960, 60, this);
				break;
			case REQUEST_AREA:
				if (data != null) {
					// The area picker's "area" extra is stored as the province; the field shows
					// province and city joined without the space that the server-load path
					// inserts.
					String area = data.getStringExtra("area");
					String city = data.getStringExtra("city");
					Log.d("JsonThread area", area);
					this.province = area;
					this.city = city;
					etArea.setText(province + city);
				}

				break;
			case REQUEST_POSITION:
				if (data != null) {
					String value = data.getStringExtra("value");
					if (value != null) {
						etPosition.setText(value);
						if (positions != null) {
							for (Position p : positions) {
								// Keeps `currentJobId` consistent with the picked name so `submit`
								// does not need to look it up again.
								if (value.equals(p.job_name)) {
									currentJobId = p.job_id;
									break;
								}
							}
						}
					}
				}
				break;

			case REQUEST_CAMERA:
				if (currentImgUri != null) {
					PhotoUtil.zoomImage(this, currentImgUri, Constants.CACHE_DIR_IMG  +"temp_kdf_verify.jpg" , 540,
							960, 60, this);
				}
				break;
			case REQUEST_PHOTO:
				// A gallery pick first goes through cropping into the shared temp file; its result
				// comes back as `REQUEST_CROP`.
				photoPath = PhotoUtil.getPhotoPath(this, data);

				PhotoUtil.crop(this, photoPath, REQUEST_CROP,
						Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * A handler is made for each request; it keeps the request URL only to decide on a reload when
	 * the body is null.
	 */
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
			Log.d("AuthDoctorActivity", "请求成功");
			try {
				if (content != null) {

					// Replaces HTML-escaped quotes and ampersands before JSON parsing, so the body
					// must be escaped only in this way to parse.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");
					Log.d("tester", "content:" + content);
					JSONObject obj = new JSONObject(content);
					Log.d("AuthDoctorActivity", content);

					if (obj.getInt("code") == 1) {
						if (!flag) {
							JSONObject data = obj.getJSONObject("data");
							Button btnSubmit = (Button) findViewById(R.id.btn_submit),
									btnModify = (Button) findViewById(R.id.btn_modify);
							// 根据审核状态切换提交/修改按钮
							if (data.optInt("isverify") == 3) {
								btnModify.setVisibility(View.VISIBLE);
								btnSubmit.setVisibility(View.GONE);
								tvState.setText("认证失败");
							} else if (data.optInt("isverify") == 2) {
								btnModify.setVisibility(View.VISIBLE);
								btnSubmit.setVisibility(View.GONE);
								tvState.setText("已认证");
							} else if (data.getInt("isverify") == 1) {
								btnModify.setVisibility(View.GONE);
								btnSubmit.setVisibility(View.VISIBLE);
								tvState.setText("审核中,内容不可修改");
							} else if (data.getInt("isverify") == 0) {
								btnModify.setVisibility(View.GONE);
								btnSubmit.setVisibility(View.VISIBLE);
								tvState.setText("未审核");
							}
							etRealName.setText(data.getString("name"));
							province = data.getString("province");
							city = data.getString("city");
							etArea.setText(province + " " + city);
							etPosition.setText(data.getString("jobname"));
							// Department and signature come from local preferences, so on a new
							// install they appear empty even when the server has an application.
							etDepartment.setText(share.getString("department",""));
							etCompayName.setText(data.getString("company"));
							etPhone.setText(data.getString("contact"));
							etQQ.setText(data.getString("qq"));
							etSelfIntroduction.setText(share.getString("signature", ""));
							username = data.getString("user_name");
							etIntroduce.setText(data.getString("reason"));

							// 显示已上传的图片
							ImageLoader.getInstance().displayImage(
									data.optString("attach"), ivIdentity,
									ImageLoaderConfig.options);
							loadingDialog.dismiss();
						} else if (flag) {
							if (obj.has("data")) {
								JSONObject data = obj.getJSONObject("data");
								// When the reply carries `tburl`, its second element (index 1) is
								// requested next with a fresh handler; `flag` is still true for
								// that reply.
								if (data.has("tburl")) {
									JSONArray tburl = data.getJSONArray("tburl");

									asyncHttpClient
											.get(AuthDoctorActivity.this, tburl
													.getString(1),
													new MAsyncHttpResponseHandler(
															tburl.getString(1)));
								}
							} else {
								if (obj.optString("message").equals("登录成功")) {
									Toast.makeText(AuthDoctorActivity.this,
											obj.optString("message"),
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(AuthDoctorActivity.this,
											obj.optString("message"),
											Toast.LENGTH_SHORT).show();
								}
							}
							loadingDialog.dismiss();
						}
					} else {
						// On the must-log-in reply, the handler logs in again using the stored
						// password and the current location; the early return skips the toast, and
						// the loading dialog stays open until the login reply arrives.
						if (obj.getString("message").equals("必须登录后操作")) {
							flag = true;
							String lat = getLocationLat();
							String lng = getLocationLng();
							RequestParams params = new RequestParams();
							params.put("username", username);
							params.put("password", spf.getString("pwd", ""));
							params.put("latitude", lat);
							params.put("longitude", lng);
							asyncHttpClient
									.post(AuthDoctorActivity.this,
											Constants.LOGIN,
											params,
											new MAsyncHttpResponseHandler(
													Constants.LOGIN));
							return;
						} else {
							Toast.makeText(AuthDoctorActivity.this,
									obj.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// Only a null body from a URL containing "kdf" triggers a reload of the form.
					if (url.contains("kdf")) {
						initData();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				loadingDialog.dismiss();
				Toast.makeText(AuthDoctorActivity.this, "数据解析失败，请重试",
						Toast.LENGTH_SHORT).show();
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
			// Any network failure shows a toast and closes the whole screen, discarding unsent
			// input.
			super.onFailure(statusCode, error, content);
			Toast.makeText(AuthDoctorActivity.this, "由于网络原因，操作失败，请重试",
					2000).show();
			finish();
		}
	}

	@Override
	public void onImgZoomStart() {

	}

	@Override
	public void onImgZoomSuccess(String newPath) {
		// Records the zoomed file as the attachment for the next submit, and then shows it in
		// place of the crop preview.
		imagePathUpload = newPath;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = 200;
		opts.outHeight = 200;
		Bitmap b = BitmapFactory.decodeFile(newPath, opts);

		ivIdentity.setImageBitmap(b);
	}

	@Override
	public void onImgZoomFail() {

	}

	/**
	 * Passes every message to the base `Handler` and does nothing else.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

	};

}
