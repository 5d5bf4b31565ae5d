/*
 * Runs an Android screen where a logged-in user fills in, photographs and submits a slaughterhouse
 * verification form, and sees its review state. onCreate sends users with no saved login name to
 * the login screen; otherwise it builds an HTTP client with a persistent cookie store, shows a
 * loading dialog and requests the saved form while the industry list loads separately. The GET of
 * the saved form and the POST of a submission both end in MyAsyncHttpResponseHandler, where the
 * flag field decides whether a reply fills the form or only shows the server message. A photo goes
 * from camera or gallery through PhotoUtil crop and zoom into onImgZoomSuccess, which records the
 * file that submit uploads.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.landario.zhuyitong.model.Industry;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 屠宰场认证
 * 
 */
@SuppressWarnings("ResourceType")
public class AuthSlaughterhousesActivity extends BaseActivity implements
		OnClickListener, PhotoUtil.ImageZoomCallBack {
	private ImageView image;// 上传图片
	private TextView tvState;// 审核状态
	private EditText etDayNum;// 日屠宰量
	private EditText etCompanyName;// 企业姓名
	private EditText etPhone;// 手机号
	private EditText etQQ;// QQ号
	private EditText etPeople;// 联系人
	private EditText etAddress;// 详细地址
	private EditText etDemand;// 收猪要求
	private TextView tvArea;// 所在区域
	private TextView tvIndustry;// 所属行业
	private Button btSubmit;// 提交按钮
	private Button btModify;// 修改按钮

	private SharedPreferences spf;// 保存的登录信息
	private AsyncHttpClient asyncHttpClient;// 网络请求客户端
	private ServerDao serverDao;// 数据请求类，获取行业列表

	private PersistentCookieStore persistentCookieStore;
	private String username = null;// 当前用户名称
	/**
	 * Starts false, so the first reply (the saved form) fills the fields; onClick sets it true
	 * before each submit, so later replies are treated as submit results.
	 */
	private boolean flag = false;// 是否已点击提交或修改
	/**
	 * Set only by onImgZoomSuccess; while it is still null, submit passes a null File for the
	 * photo.
	 */
	private String imagePathUpload = null;// 上传图片在本地的路径
	private LoadingDialog dialog;// 加载框
	/**
	 * Returned by takePhotoCustomerPath and read back in the REQUEST_CAMERA branch, where it is
	 * handed to the zoom step.
	 */
	private Uri currentImgUri;// 用于拍照时的路径

	/**
	 * The three parts are filled from the area selector's result and joined with "-" into tvArea,
	 * which is what gets submitted.
	 */
	private String area;// 省份
	private String city;// 市
	private String dist;// 区
	/**
	 * Filled asynchronously by the getIndustryList callback, so it is null until that returns; the
	 * industry click checks for this.
	 */
	private List<Industry> industries;// 行业列表

	/**
	 * Each request code must be distinct, because onActivityResult picks its branch by this value
	 * alone.
	 */
	public static final int REQUEST_AREA = 1;// 地区请求码
	public static final int REQUEST_INDUSTRY = 5;// 类别
	public static final int REQUEST_CROP = 0;// 裁剪请求
	public static final int REQUEST_CAMERA = 3;// 拍照请求
	public static final int REQUEST_PHOTO = 4;// 本地相册请求

	private Uri photoPath = null;// 从相册选择图片路径
	private AlertDialog alertDialog;// 拍照或选择本地相册弹出对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slaughterhouse_auth);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", 0);// 获取保存的用户信息，第二个参数：Context.MODE_PRIVATE：默认操作模式，代表该文件是私有数据，只能被应用本身访问。
		// The empty default means a missing "uname" key is treated the same as a logged-out user.
		username = spf.getString("uname", "");
		// finish() does not return, so the setup below is skipped with an explicit return.
		if (username.equals("")) {// 如果用户未登录
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "gq");
			startActivity(intent);
			finish();
			return;
		}
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		// The client sends cookies kept by PersistentCookieStore across app runs, so the login
		// session reaches both requests made here.
		asyncHttpClient.setCookieStore(persistentCookieStore);
		initView();
		serverDao = new ServerDaoImpl(this);
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		// Shown before the GET in initData; the response handler's onFinish dismisses it. Submit
		// does not show it again.
		dialog.show();
		initData();

		serverDao.getIndustryList(new BaseRequest<List<Industry>>() {

			@Override
			public void onFinish(List<Industry> data, String desc,
					String error) {
				// desc and error are ignored; data may be null or empty, and the industry click
				// then shows a toast instead of opening the list.
				industries = data;
			}
		});

		// Built once and shown each time the image is tapped; item 0 opens the camera and item 1
		// the gallery, matching the switch below.
		alertDialog = new AlertDialog.Builder(this)
				.setItems(new String[] { "相机", "本地相册" },
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:// 拍摄
									currentImgUri = PhotoUtil
											.takePhotoCustomerPath(
													AuthSlaughterhousesActivity.this,
													Constants.CACHE_DIR_IMG,
													"temp_tzc_verify.jpg",
													REQUEST_CAMERA);
									break;
								case 1:// 相册
									PhotoUtil.pickPhoto(
											AuthSlaughterhousesActivity.this,
											REQUEST_PHOTO);
									break;
								}
								// This is the DialogInterface parameter, which shadows the
								// LoadingDialog field of the same name, so only the chooser is
								// closed.
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).create();

	}

	/**
	 * 从服务器获取数据
	 */
	public void initData() {
		// The handler keeps the URL only so the session-expired toast can name the endpoint.
		asyncHttpClient.get(
				AuthSlaughterhousesActivity.this, // 请求context
				Constants.TZC_CACHE, // URL地址
				new MyAsyncHttpResponseHandler(Constants.TZC_CACHE));
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvArea = (TextView) findViewById(R.id.tvAreaS);// 所在区域
		tvIndustry = (TextView) findViewById(R.id.tvIndustryS);// 所属行业
		etCompanyName = (EditText) findViewById(R.id.etCompany);// 名称
		etDayNum = (EditText) findViewById(R.id.etKillNum);// 日屠宰量
		etPeople = (EditText) findViewById(R.id.etPeople);// 联系人
		etAddress = (EditText) findViewById(R.id.etAddress);// 详细地址
		etPhone = (EditText) findViewById(R.id.etPhone);// 联系电话
		etQQ = (EditText) findViewById(R.id.etQQ);// QQ号
		etDemand = (EditText) findViewById(R.id.etDemand);// 收猪要求
		image = (ImageView) findViewById(R.id.iv_identity);// 图片
		tvState = (TextView) findViewById(R.id.tv_state);// 审核状态
		btSubmit = (Button) findViewById(R.id.btn_submit);// 提交
		btModify = (Button) findViewById(R.id.btn_modify);// 修改
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_identity:
			alertDialog.show();
			break;
		case R.id.btn_submit:// 提交
			// flag is set only once validation passes, so later responses count as submit
			// responses.
			boolean dataValid = isDataValid();
			if (dataValid) {
				flag = true;
				submit();
			}
			break;

		case R.id.btn_modify:// 修改
			// Modify runs the same validation and submit as the submit button; the server tells
			// them apart only by the review state it holds.
			boolean dataValid2 = isDataValid();
			if (dataValid2) {
				flag = true;
				submit();
			}
			break;

		case R.id.tvAreaS:// 所在区域
			Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
			startActivityForResult(intent, REQUEST_AREA);
			break;
		case R.id.tvIndustryS:// 所属行业
			// The list arrives asynchronously, so a tap before it loads, or after it failed, only
			// shows the toast.
			if (industries == null || industries.size() == 0) {
				Toast.makeText(this, "行业列表获取失败", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent listSelectorIntent = new Intent(this,
					ListSelectorActivity.class);
			int size = industries.size();
			// Names are copied in list order; the selector returns the chosen name as the "value"
			// extra, handled under REQUEST_INDUSTRY.
			String[] data = new String[size];
			for (int i = 0; i < size; i++) {
				data[i] = industries.get(i).industry_name;
			}
			listSelectorIntent.putExtra("data", data);
			startActivityForResult(listSelectorIntent, REQUEST_INDUSTRY);
			break;
		default:
			// 隐藏软键盘
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(this.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}

	/**
	 * 检测数据有效性
	 * 
	 * @return
	 */
	private boolean isDataValid() {
		// The checks short-circuit in order: first the seven text fields, then area and industry,
		// and the phone format only after all of these pass.
		boolean valid = EditTextCheckUtil.notEmpty(
				AuthSlaughterhousesActivity.this,
				new EditTextCheck(etCompanyName, "企业姓名不能为空"),
				new EditTextCheck(etDayNum, "日屠宰量不能为空"),
				new EditTextCheck(etPeople, "联系人不能为空"),
				new EditTextCheck(etPhone, "手机号不能为空"),
				new EditTextCheck(etAddress, "详细地址不能为空"),
				new EditTextCheck(etQQ, "QQ号不能为空"),
				new EditTextCheck(etDemand, "收猪要求不能为空"))
				&& EditTextCheckUtil.notEmptyTestView(
						AuthSlaughterhousesActivity.this,
						new EditTextCheck(tvArea, "请选择所在区域"),
						new EditTextCheck(tvIndustry, "请选择所属行业"));
		if (valid) {
			return EditTextCheckUtil.isPhoneValid(
					AuthSlaughterhousesActivity.this, etPhone);
		}
		return false;
	}

	/**
	 * 提交数据
	 */
	private void submit() {
		// Stays null when no photo has been zoomed yet.
		File bit = null;
		if (imagePathUpload != null) {
			bit = new File(imagePathUpload);
		}
		String company = "";// 企业
		String day = "";// 日屠宰量
		String phone = "";// 电话号码
		String area = "";// 所在区域
		String address = "";// 地址
		String operation = "";// 所属行业
		String demind = "";// 收猪要求
		String qq = "";// qq
		String linkman = "";// 联系人
		company = etCompanyName.getText().toString().trim();
		day = etDayNum.getText().toString().trim();
		address = etAddress.getText().toString().trim();
		area = tvArea.getText().toString().trim();
		linkman = etPeople.getText().toString().trim();
		phone = etPhone.getText().toString().trim();
		operation = tvIndustry.getText().toString().trim();
		qq = etQQ.getText().toString().trim();
		demind = etDemand.getText().toString().trim();

		// The fields are checked again after trimming, so one that holds only spaces reaches the
		// else toast instead of being sent.
		if (!area.equals("") && !operation.equals("") && !linkman.equals("")
				&& !address.equals("") && !company.equals("")
				&& !day.equals("") && !phone.equals("") && !qq.equals("")
				&& !demind.equals("")) {
			@SuppressWarnings("deprecation")
			RequestParams requestParams = new RequestParams();
			try {
				// The server field names do not follow their meaning; onSuccess reads back the
				// same keys from verify_info, so the two lists must change together.
				requestParams.put("resideprovince", area);// 屠宰区域
				requestParams.put("field5", operation);// 所属行业
				requestParams.put("field7", company);// 企业名称
				requestParams.put("alipay", day);// 日屠宰量
				requestParams.put("realname", linkman);// 联系人
				requestParams.put("mobile", phone);// 手机号码
				requestParams.put("field2", address);// 详细地址
				requestParams.put("qq", qq);// QQ
				requestParams.put("bio", demind);// 收猪要求
				// A FileNotFoundException from this put is caught below and shown as the "upload a
				// picture" toast, and no request is sent.
				requestParams.put("field6", bit);// 图片,作为文件传入
				System.out
						.println(Constants.TZC_VERIFY + requestParams.toString());
				// The reply comes back through the same handler as the saved-form GET; flag is
				// already true, so it only shows the server message.
				asyncHttpClient.post(AuthSlaughterhousesActivity.this,
						Constants.TZC_VERIFY, // URL地址
						requestParams, new MyAsyncHttpResponseHandler(
								Constants.TZC_VERIFY));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(AuthSlaughterhousesActivity.this, "请上传图片",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(AuthSlaughterhousesActivity.this,
					"带*为必选项,请检查是否填写或格式是否正确", 2 * 1000).show();
		}
	}

	class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url;

		public MyAsyncHttpResponseHandler(String url) {
			this.url = url;
		}

		@Override
		public void onStart() {
			super.onStart();
			Log.d("AuthSlaughterhousesActivity", "开始请求");
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after success and failure alike, so the loading dialog from onCreate never
			// stays open after the first request.
			dialog.dismiss();
		}

		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2,
				Throwable arg3) {
			super.onFailure(arg0, arg1, arg2, arg3);
			Log.d("AuthSlaughterhousesActivity", "请求失败");
			Toast.makeText(AuthSlaughterhousesActivity.this, "请求失败",
					Toast.LENGTH_SHORT).show();
		}

		/**
		 * Forwarding to the superclass lets it decode the body and call the String overload below,
		 * which holds all the handling.
		 */
		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			super.onSuccess(arg0, arg1, arg2);

		}

		@Override
		public void onSuccess(String content) {
			Log.d("AuthSlaughterhousesActivity", "请求成功");
			if (content != null) {
				try {
					// The response arrives HTML-escaped. &quot; is undone before &amp;, so
					// "&amp;quot;" ends as the literal text "&quot;", not a quote.
					content = content.replaceAll("&quot;", "\"");
					content = content.replaceAll("&amp;", "&");

					JSONObject OK = new JSONObject(content);
					// A code of 1 is success. Any other code shows the server message, except
					// "必须登录后操作", which is taken as an expired session and closes the screen.
					int code = OK.getInt("code");
					if (code != 1) {
						if (OK.getString("message").equals("必须登录后操作")) {
							Toast.makeText(AuthSlaughterhousesActivity.this,
									"请求超时:" + url, Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(AuthSlaughterhousesActivity.this,
									OK.getString("message"), Toast.LENGTH_SHORT)
									.show();
						}
					}

					// flag false means this is the saved-form reply, so the review state and every
					// field are filled from "data".
					if (!flag) {
						JSONObject jsonObject = OK.optJSONObject("data");
						// verify 0 and 1 show submit, and 2 and 3 show modify; for example, 2
						// hides submit, shows modify and sets the state to "已认证". Any other value
						// leaves the buttons and state text unchanged.
						if (jsonObject.optInt("verify") == 3) {// 认证失败
							btModify.setVisibility(View.VISIBLE);
							btSubmit.setVisibility(View.GONE);
							tvState.setText("认证失败");
						} else if (jsonObject.optInt("verify") == 2) {// 已认证
							btModify.setVisibility(View.VISIBLE);
							btSubmit.setVisibility(View.GONE);
							tvState.setText("已认证");
						} else if (jsonObject.optInt("verify") == 1) {// 审核中,内容不可修改
							btModify.setVisibility(View.GONE);
							btSubmit.setVisibility(View.VISIBLE);
							tvState.setText("审核中,内容不可修改");
						} else if (jsonObject.optInt("verify") == 0) {// 未审核
							btModify.setVisibility(View.GONE);
							btSubmit.setVisibility(View.VISIBLE);
							tvState.setText("未审核");
						}
						// These keys mirror the ones submit sends, so a saved form comes back into
						// the same fields it was sent from.
						JSONObject jsonObject2 = jsonObject
								.optJSONObject("verify_info");
						tvArea.setText(jsonObject2
								.optString("resideprovince"));
						tvIndustry.setText(jsonObject2.optString("field5"));
						etCompanyName.setText(jsonObject2.optString("field7"));
						etDayNum.setText(jsonObject2.optString("alipay"));
						etPhone.setText(jsonObject2.optString("mobile"));
						etPeople.setText(jsonObject2.optString("realname"));
						etAddress.setText(jsonObject2.optString("field2"));
						etDemand.setText(jsonObject2.optString("bio"));
						etQQ.setText(jsonObject2.optString("qq"));
						// field6 holds the address of the uploaded image, which ImageLoader
						// fetches into the preview.
						ImageLoader.getInstance().displayImage(
								jsonObject2.optString("field6"), image,
								ImageLoaderConfig.options);
					} else if (flag) {
						// Compares against the exact text set for verify 1 above; while the form
						// is under review, a submit reply shows that fixed message instead of the
						// server's.
						if (tvState.getText().equals("审核中,内容不可修改")) {
							Toast.makeText(AuthSlaughterhousesActivity.this,
									"审核中,内容不可修改", Toast.LENGTH_SHORT).show();
							// Returning here skips the super call at the end of this method.
							return;
						}
						Toast.makeText(AuthSlaughterhousesActivity.this,
								OK.optString("message"), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
				}
			}
			super.onSuccess(content);
		}
	}

	/**
	 * 处理其他页面返回的结果
	 * 
	 * @param requestCode
	 *            requestCode，区分哪一个回调的
	 * @param resultCode
	 *            resultCode，执行结果，只处理 RESULT_OK
	 * @param data
	 *            目的页面返回数据的Intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK is ignored, so a cancelled camera, gallery or selector
		// leaves the current image and fields unchanged.
		if (resultCode == RESULT_OK) {
			// 处理返回信息
			switch (requestCode) {
			case REQUEST_CROP:
				// The crop result comes back as a bitmap extra and is shown at once as a preview;
				// the zoom step then uses the same temp file as both its source and its target.
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				image.setImageBitmap(bitmap);
				// 更新裁剪路径
				Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG
						+ "temp_tzc_verify.jpg"));// 获取裁剪后的图片路径
				PhotoUtil.zoomImage(AuthSlaughterhousesActivity.this, path_crop,
						Constants.CACHE_DIR_IMG + "temp_tzc_verify.jpg", 540,
						960, 60, AuthSlaughterhousesActivity.this);
				break;
			case REQUEST_AREA:// 所在区域
				if (data != null) {
					String[] valueList = data.getStringArrayExtra("valueList");
					if (valueList != null) {
						// Index 0 clears city and dist, and index 1 clears dist, so a shorter list
						// never keeps old parts; for example, ["A","B"] yields "A-B-".
						for (int i = 0; i < valueList.length; i++) {
							if (i == 0) {
								area = valueList[i];
								city = "";
								dist = "";
							} else if (i == 1) {
								city = valueList[i];
								dist = "";
							} else if (i == 2) {
								dist = valueList[i];
							}
						}
						tvArea.setText(area + "-" + city + "-" + dist);
					}
				}
				break;
			case REQUEST_CAMERA:
				// A camera photo skips the crop and goes straight to zoom; onImgZoomSuccess then
				// records the file for upload.
				if (currentImgUri != null) {
					// 更新裁剪路径
					PhotoUtil.zoomImage(AuthSlaughterhousesActivity.this,
							currentImgUri, Constants.CACHE_DIR_IMG
									+ "temp_tzc_verify.jpg", 540, 960, 60,
							AuthSlaughterhousesActivity.this);
				}
				break;
			case REQUEST_PHOTO:// 相册选择
				// A gallery photo is cropped first, and the crop returns here as REQUEST_CROP
				// before it is zoomed.
				photoPath = PhotoUtil.getPhotoPath(this, data);
				PhotoUtil.crop(this, photoPath, REQUEST_CROP,
						Constants.CACHE_DIR_IMG + "temp_tzc_verify.jpg");
				break;

			case REQUEST_INDUSTRY:// 类别
				if (data != null) {
					String value = data.getStringExtra("value");
					Log.d("AgentActivity", value);
					if (value != null) {
						// The displayed name is the value submit sends as "field5".
						tvIndustry.setText(value);
						if (industries != null) {
							for (Industry industry : industries) {
								if (value.equals(industry.industry_name)) {
									String string = industry.industry_name;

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

	@Override
	public void onImgZoomStart() {
	}

	@Override
	public void onImgZoomSuccess(String path) {
		// submit reads this path when the next form is sent.
		imagePathUpload = path;
		BitmapFactory.Options opts = new BitmapFactory.Options();

		// The first decode reads only the image size, so the sample size can be picked before any
		// pixels are loaded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// This scales the preview to about 150 pixels wide; for example, a 540-pixel-wide file
		// gives 3, and any width under 300 gives 1, so the image is decoded at full size.
		opts.inSampleSize = Math.max(1, opts.outWidth / 150);
		opts.inJustDecodeBounds = false;

		image.setImageBitmap(BitmapFactory.decodeFile(path, opts));
	}

	/**
	 * A failed zoom does nothing, so imagePathUpload keeps the previous photo, if there was one.
	 */
	@Override
	public void onImgZoomFail() {
	}
}
