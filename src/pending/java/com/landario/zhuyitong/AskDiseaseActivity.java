/*
 * Lets a user describe sick pigs (stage, head count, temperature, disease category, description,
 * medication), attach up to four photos and post the question to the server. On creation it reads
 * login data from the "login" preferences, derives an attachment key from the MD5 of uid plus the
 * current time, and starts two background threads that load the stage and category choices. Each
 * photo is scaled by PhotoUtil, shown in the tapped slot and uploaded at once with that key; the
 * question post later sends the same key. The field what records whether the last action was an
 * image or a submit, and the shared response handler reads it to decide whether to navigate.
 * Guests (empty uname) get the question appended to a JSON array in the "askQuestion" preferences,
 * while logged-in users are sent to their personal page.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.MD5;
import com.landario.zhuyitong.util.PhotoUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity;

/** 提问 */
public class AskDiseaseActivity extends BaseActivity implements
		PhotoUtil.ImageZoomCallBack {
	private TextView tv_stage, tv_type;
	private EditText et_count, et_temp, et_depict, et_situation;
	private ImageView iv_back, iv_pic01, iv_pic02, iv_pic03, iv_pic04;
	private Button btn_ask;
	/**
	 * Set to 1–4 by the picture listeners and read in onImgZoomSuccess; while it is still 0, no
	 * slot is updated but the upload still runs.
	 */
	private int num = 0;// 区分哪张图片
	/**
	 * Only the camera branch assigns this, and onActivityResult checks it for null before scaling.
	 */
	private Uri currentImgUri;
	/**
	 * imgName is regenerated each time a photo source is chosen and names the scaled file in
	 * CACHE_DIR_IMG; imagePathUpload is the scaled file's path.
	 */
	private String imgName, imagePathUpload;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	public final static int REQUEST_AREA = 1;
	public final static int REQUEST_CAMERA = 2;
	public final static int REQUEST_PHOTO = 3;
	/**
	 * Filled by StageThread with the strings of the response's "data" array.
	 */
	private List<String> stageList = new ArrayList<>();
	/**
	 * typeList and ids are parallel: index i of each comes from the same category object, and both
	 * are filled and read under the typeList lock.
	 */
	private List<String> typeList = new ArrayList<>();
	private List<String> ids = new ArrayList<>();
	/**
	 * Category id of the chosen type; it stays empty until a type is picked and is sent as
	 * category_id.
	 */
	private String id = "";
	private SharedPreferences spf;
	/**
	 * what is "img" or "submit" and steers the response handler; key is fixed for the activity's
	 * lifetime.
	 */
	private String uid = "", uname = "", what = "", key = "", kdfUrl = "";
	/**
	 * Holds a guest's submitted questions as one JSON array string under "askQuestion".
	 */
	private SharedPreferences askQuestions;
	/**
	 * Attached to the client in onCreate, so every request made through asyncHttpClient shares
	 * cookies that persist across app runs.
	 */
	private PersistentCookieStore persistentCookieStore;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Photo-source chooser, built once in onCreate and shown by each picture slot.
	 */
	private AlertDialog alertDialog;
	private ProgressDialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_disease);
		// 初始化控件
		initWidget();
		// The cookie store is set before the first request, so the kdfUrl GET already carries
		// stored cookies.
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(AskDiseaseActivity.this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		askQuestions = getSharedPreferences("askQuestion", Context.MODE_PRIVATE);
		Log.e("####", spf.toString());
		uid = spf.getString("uid", "");
		// MD5 of uid followed by the millisecond time, e.g. uid "42" at time 1234 hashes "421234".
		// The same key goes with every attachment upload and with the question.
		key = MD5.md5(uid + System.currentTimeMillis());
		Log.e("####", key.toString());
		uname = spf.getString("uname", "");
		Log.d("id", "uid:" + uid + ",uname:" + uname);
		kdfUrl = spf.getString("kdfUrl", "");
		Log.e("####", "kdfUrl" + kdfUrl.toString());
		// Only logged-in users trigger the kdfUrl GET; what is still "" then, so its response only
		// shows a toast when code is not 1.
		if (!uname.equals("")) {
			asyncHttpClient.get(this, kdfUrl, new MAsyncHttpResponseHandler(
					kdfUrl));
		}

		// 初始化监视器
		Listener listener = new Listener();
		tv_stage.setOnClickListener(listener);
		tv_type.setOnClickListener(listener);
		iv_pic01.setOnClickListener(listener);
		iv_pic02.setOnClickListener(listener);
		iv_pic03.setOnClickListener(listener);
		iv_pic04.setOnClickListener(listener);
		iv_back.setOnClickListener(listener);
		btn_ask.setOnClickListener(listener);

		// 设置所在阶段和病因分类
		StageThread st = new StageThread();
		st.start();
		TypeThread tt = new TypeThread();
		tt.start();

		// 创建照片来源选择弹出框
		alertDialog = new AlertDialog.Builder(this)
				.setItems(new String[] { "相机", "本地相册" },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// A fresh name per choice keeps each photo in its own file;
								// cancelling leaves imgName unchanged.
								imgName = MD5.md5(uid + System.currentTimeMillis());
								switch (which) {
								// The camera writes to CACHE_DIR_IMG/imgName.jpg, and the returned
								// Uri is kept for onActivityResult.
								case 0:
									// 打开系统拍照程序
									currentImgUri = PhotoUtil
											.takePhotoCustomerPath(
													AskDiseaseActivity.this,
													Constants.CACHE_DIR_IMG,
													imgName + ".jpg",
													REQUEST_CAMERA);
									Log.d("AskDiseaseActivity", currentImgUri
											+ "");
									break;
								// The gallery returns its Uri in the result Intent, which
								// PhotoUtil.getPhotoPath reads.
								case 1:
									// 进入本地相册
									PhotoUtil.pickPhoto(
											AskDiseaseActivity.this,
											REQUEST_PHOTO);
									break;
								}
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).create();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Analytics page tracking; onPageStart here pairs with onPageEnd in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AskDiseaseActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AskDiseaseActivity");
		MobclickAgent.onPause(this);
	}

	/** 初始化控件 */
	private void initWidget() {
		tv_stage = (TextView) findViewById(R.id.tv_stage);
		et_count = (EditText) findViewById(R.id.et_count);
		et_temp = (EditText) findViewById(R.id.et_temp);
		tv_type = (TextView) findViewById(R.id.tv_type);
		et_depict = (EditText) findViewById(R.id.et_depict);
		et_situation = (EditText) findViewById(R.id.et_situation);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_pic01 = (ImageView) findViewById(R.id.iv_pic01);
		iv_pic02 = (ImageView) findViewById(R.id.iv_pic02);
		iv_pic03 = (ImageView) findViewById(R.id.iv_pic03);
		iv_pic04 = (ImageView) findViewById(R.id.iv_pic04);
		btn_ask = (Button) findViewById(R.id.btn_ask);
	}

	/** 隐藏输入法 */
	private void hideInput() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void onClick(View v) {
		hideInput();
	}

	/** 用于监听控件 */
	class Listener implements View.OnClickListener {
		/**
		 * Replaced only by the tv_area branch before starting the area selector.
		 */
		Intent intent = new Intent();
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				hideInput();
				finish();
				break;
			// Each slot records its number and sets what to "img" before showing the chooser, so
			// the upload response does not trigger navigation.
			case R.id.iv_pic01:
				what = "img";
				num = 1;
				alertDialog.show();
				break;
			case R.id.iv_pic02:
				what = "img";
				num = 2;
				alertDialog.show();
				break;
			case R.id.iv_pic03:
				what = "img";
				num = 3;
				alertDialog.show();
				break;
			case R.id.iv_pic04:
				what = "img";
				num = 4;
				alertDialog.show();
				break;
			case R.id.btn_ask:
				submit();
				break;
			case R.id.tv_stage:
				// The array is a snapshot of stageList at tap time, and the chosen item's text
				// fills tv_stage.
				final String[] stageArr = stageList
						.toArray(new String[stageList.size()]);
				AlertDialog dialog = new AlertDialog.Builder(
						AskDiseaseActivity.this)
						.setTitle("请选择...")
						.setItems(stageArr,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										tv_stage.setText(stageArr[which]);
									}
								}).setNegativeButton("取消", null).create();
				dialog.show();
				break;
			case R.id.tv_type:
				final String[] typeArr;
				final String[] typeIds;
				// Both lists are copied under the same lock TypeThread holds while filling them,
				// so the arrays line up and typeIds[which] belongs to the tapped title.
				synchronized (typeList) {
					typeArr = typeList.toArray(new String[typeList.size()]);
					typeIds = ids.toArray(new String[ids.size()]);
				}
				AlertDialog dialog2 = new AlertDialog.Builder(
						AskDiseaseActivity.this)
						.setTitle("请选择...")
						.setItems(typeArr,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										tv_type.setText(typeArr[which]);
										id = typeIds[which];
									}
								}).setNegativeButton("取消", null).create();
				dialog2.show();
				break;
			// Opens the area selector, whose result comes back with REQUEST_AREA.
			case R.id.tv_area:
				intent = new Intent(AskDiseaseActivity.this,
						AreaSelectorOfBBSActivity.class);
				startActivityForResult(intent, REQUEST_AREA);
				break;
			}
		}
	}

	/** 执行提交操作 */
	private void submit() {
		what = "submit";
		try {
			if (tv_stage.getText().toString().trim().equals("")) {// 阶段
				Toast.makeText(AskDiseaseActivity.this, "请选择病猪阶段",
						Toast.LENGTH_SHORT).show();
			} else if (et_count.getText().toString().trim().equals("")) {// 头数
				Toast.makeText(AskDiseaseActivity.this, "请填写病猪数目",
						Toast.LENGTH_SHORT).show();
			} else if (et_temp.getText().toString().trim().equals("")) {// 体温
				Toast.makeText(AskDiseaseActivity.this, "请填写体温",
						Toast.LENGTH_SHORT).show();
			} else if (tv_type.getText().toString().trim().equals("")) {// 病因
				Toast.makeText(AskDiseaseActivity.this, "请选择疾病分类",
						Toast.LENGTH_SHORT).show();
			} else if (et_depict.getText().toString().trim().equals("")) {// 描述
				Toast.makeText(AskDiseaseActivity.this, "请填写症状描述并且多于10个字",
						Toast.LENGTH_SHORT).show();
			} else if (et_depict.getText().toString().length() < 10) {
				Toast.makeText(AskDiseaseActivity.this, "症状描述要多于10个字",
						Toast.LENGTH_SHORT).show();
			} else {
				// Medication (yongyao) is not validated and may be sent empty; attach_access_key
				// ties the post to the photos uploaded with the same key.
				RequestParams params = new RequestParams();
				params.put("jieduan", tv_stage.getText().toString());
				params.put("number", et_count.getText().toString());
				params.put("tiwen", et_temp.getText().toString());
				params.put("category_id", id);
				params.put("question_detail", et_depict.getText().toString());
				params.put("yongyao", et_situation.getText().toString());
				params.put("user_name", uname);
				params.put("attach_access_key", key);
				asyncHttpClient.post(AskDiseaseActivity.this,
						"http://www.service-host.example/?/app/publish_question/", params,
						new MAsyncHttpResponseHandler("http://www.service-host.example/?/app/publish_question/"));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Any non-OK result, such as a cancel, is ignored. Both photo sources feed PhotoUtil.zoomImage
	 * with the same target path, and this activity is the callback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		/** 相机返回的结果 */
		case REQUEST_CAMERA:
			if (currentImgUri != null)
				PhotoUtil.zoomImage(AskDiseaseActivity.this, currentImgUri,
						Constants.CACHE_DIR_IMG + imgName + ".jpg", 540, 960,
						60, this);
			break;
		/** 本地相册返回的结果 */
		case REQUEST_PHOTO:
			Uri photoPath = PhotoUtil.getPhotoPath(AskDiseaseActivity.this,
					data);
			Log.d("photoPath", "photoPath" + photoPath.toString());
			PhotoUtil.zoomImage(AskDiseaseActivity.this, photoPath,
					Constants.CACHE_DIR_IMG + imgName + ".jpg", 540, 960, 60,
					this);
			break;
		default:
			return;
		}
	}

	@Override
	public void onImgZoomStart() {

	}

	/**
	 * The scaled file must exist and be non-empty; otherwise a toast is shown and nothing is
	 * uploaded. After the preview is set in slot num, the file is posted as "qqfile" with the
	 * shared key.
	 */
	@Override
	public void onImgZoomSuccess(String newPath) {
		imagePathUpload = newPath;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = 150;
		opts.outHeight = 150;
		Log.d("newPath",
				newPath + ",num:" + num);
		try {
			File file = new File(imagePathUpload);
			if (file.exists() && file.length() > 0) {
				if (num == 1){
					iv_pic01.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload,opts));
				}else if (num == 2){
					iv_pic02.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload,
									opts));
				}else if (num == 3){
					iv_pic03.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload,
									opts));
				}else if (num == 4){
					iv_pic04.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload,
									opts));
				}

				RequestParams params = new RequestParams();
				params.put("qqfile", file);
				params.put("attach_access_key", key);
				System.out.println(key);
				asyncHttpClient.post(AskDiseaseActivity.this,
						"http://www.service-host.example/?/app/attach_upload/", params,
						new MAsyncHttpResponseHandler(
								"http://www.service-host.example/?/app/attach_upload/"));
			} else {
				Toast.makeText(AskDiseaseActivity.this, "图片不存在",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onImgZoomFail() {

	}

	/** 所在阶段 */
	class StageThread extends Thread {
		@Override
		public void run() {
			super.run();
			String jsonStr = HttpUtils
					.getJsonFromNetwork("http://www.service-host.example/?/app/get_jieduan/");
			try {
				JSONObject jsonobj = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonobj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					stageList.add(jsonArray.getString(i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 异步请求 */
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
			try {
				// The button is re-enabled first, so it is usable again even when parsing below
				// fails.
				btn_ask.setEnabled(true);
				if (content != null) {
					// HTML-escaped quotes are turned back into real quotes so the body parses as
					// JSON.
					content = content.replaceAll("&quot;", "\"");
					JSONObject result = new JSONObject(content);
					// Any code other than 1 stops here with the server's message; a missing code
					// reads as 0 through optInt.
					if (result.optInt("code") != 1) {
						Toast.makeText(AskDiseaseActivity.this,
								result.optString("message"), Toast.LENGTH_SHORT)
								.show();
						return;
					}
					// Only a submit response navigates; image uploads and the kdfUrl GET end after
					// passing the code check.
					if ("submit".equals(what)) {
						Toast.makeText(AskDiseaseActivity.this,
								result.getString("message"),
								Toast.LENGTH_LONG).show();
						// Guest path: an empty stored value starts a new array, otherwise the
						// stored array is parsed and one record is appended. For example, after
						// two guest questions the string holds a two-element array. The record
						// stores "游客" as the user name and the server's data field as question_id.
						if (uname.equals("")) {
							String Quid = result.optString("data");
							Date time = new Date();// 系统当前时间
							SimpleDateFormat simpleDate = new SimpleDateFormat(
									"yyyy-MM-dd   HH:mm:ss");
							String dateTime = simpleDate.format(time);
							Log.d("dateTime", dateTime);
							SharedPreferences.Editor edit = askQuestions
									.edit();
							String askQuestion = askQuestions.getString(
									"askQuestion", "");
							JSONArray jsonArray;
							if ("".equals(askQuestion)) {
								jsonArray = new JSONArray();
							} else {
								jsonArray = new JSONArray(askQuestion);
							}
							edit.putString(
									"askQuestion",
									jsonArray
											.put(new JSONObject()
													.put("question_id",Quid)
													.put("date",dateTime)
													.put("jieduan",tv_stage.getText().toString())
													.put("number",et_count.getText().toString())
													.put("tiwen",et_temp.getText().toString())
													.put("category_id",id)
													.put("question_detail",et_depict.getText().toString())
													.put("yongyao",et_situation.getText().toString())
													.put("user_name","游客")
													.put("attach_access_key",key)).toString());
							edit.commit();

							// 把数据保存在 list 集合里面
							String question = askQuestions.getString(
									"askQuestion", " ");
							try {
								JSONArray questions = new JSONArray(
										question);
								List<JSONObject> list = new ArrayList<JSONObject>();
								for (int i = 0; i < questions.length(); i++) {
									JSONObject obj = questions
											.getJSONObject(i);
									list.add(obj);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(
									AskDiseaseActivity.this,
									VisitorQuestionActivity.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									AskDiseaseActivity.this,
									IndividualActivity.class);
							intent.putExtra("name", uname);
							startActivity(intent);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(AskDiseaseActivity.this, "操作失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			btn_ask.setEnabled(false);
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Re-enables the ask button after a failed request.
			btn_ask.setEnabled(true);

			super.onFailure(statusCode, error, content);
		}
	}

	/** 疾病分类 */
	class TypeThread extends Thread {
		@Override
		public void run() {
			super.run();
			String jsonStr = HttpUtils
					.getJsonFromNetwork("http://www.service-host.example/?/app/fetch_question_category/");
			try {
				JSONObject jsonobj = new JSONObject(jsonStr);
				JSONArray jsonArray = jsonobj.getJSONArray("data");
				synchronized (typeList) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject typeObj = jsonArray.getJSONObject(i);
						typeList.add(typeObj.getString("title"));
						ids.add(typeObj.getString("id"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
