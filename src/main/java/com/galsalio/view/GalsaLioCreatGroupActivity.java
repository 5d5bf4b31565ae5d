/*
 * Screen for creating a group or editing an existing one. When an "fid" extra is present, the
 * screen first fetches that group's settings to fill the form. Tapping the picture opens a
 * camera/album chooser; the chosen image is cropped, shrunk through PhotoUtil and uploaded, and
 * the returned icon address is kept for the submit. Submit checks the fields, then posts to the
 * setting URL with the fid or to the create URL with the location. Every reply goes through the
 * inner handler, which tells requests apart by the URL it was built with and by the shared flag
 * field ("image" or "submit").
 */
package com.galsalio.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.BaseActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galsalio.data.DemoApi;
import com.galsalio.data.DemoContext;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class GalsaLioCreatGroupActivity extends BaseActivity implements View.OnClickListener,PhotoUtil.ImageZoomCallBack{


	/**相机拍摄*/
	public static final int REQUEST_CAMERA = 3;
	/**本地相册*/
	public static final int REQUEST_PHOTO = 4;
	/**裁剪*/
	public static final int REQUEST_CROP = 0;
	/**
	 * Built once in initData and reshown on every picture tap.
	 */
	private AlertDialog alertDialog;
	/** 照相的存储路径  */
	private Uri currentImgUri;
	/** 选择照片存储路径 */
	private Uri photoPath;
	/** 裁剪后的图片路径 */
	private String imagePathUpload;
	private ImageView iv_pic;
	private EditText et_groupname;
	private TextView tv_dage;
	private TextView textView;
	private EditText et_phone;
	private TextView tv_type;
	private EditText et_depict;
	private Button btn_creat;
	
	/**
	 * fid decides the mode: null means create, non-null means edit; after a successful create it
	 * takes the returned group_id. icon is sent only when non-null, and is set by an upload reply
	 * or by the settings fetch.
	 */
	private String fid,icon,description,groupName,flag;
	/**
	 * Only changes the title and button text; whether the submit creates or edits is decided by
	 * fid, not by this flag.
	 */
	private boolean isCreate;
	private SharedPreferences spf;
	private LoadingDialog dialog;
	private String username;
	
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ronyun_creat_group);
		AppInstance.getInstance().addActivity(this);
		dialog = new LoadingDialog(GalsaLioCreatGroupActivity.this,R.style.LoadingDialog);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		username =spf.getString("uname", "");
		// finish() does not end onCreate, so the rest of the setup still runs before the activity
		// closes.
		if(username.equals("")){
			//跳转登陆页面
			Intent intent = new Intent(GalsaLioCreatGroupActivity.this,LoginActivity.class);
			intent.putExtra("tag", "normal");
			startActivity(intent);
			finish();
		}
		asyncHttpClient=new AsyncHttpClient();
		persistentCookieStore=new PersistentCookieStore(this);
		// The cookie store is attached before any request so every post from this screen carries
		// the stored session cookies.
		asyncHttpClient.setCookieStore(persistentCookieStore);  
		initView();
		isCreate=getIntent().getBooleanExtra("isCreate", false);
		if (isCreate) {
			textView.setText("设置猪友群");
			btn_creat.setText("提 交");
		}
		
		fid = getIntent().getStringExtra("fid");
		// The handler is keyed with the group-setting URL so its onSuccess fills the form instead
		// of treating the reply as an upload or submit.
		if (fid != null)
			DemoContext.getInstance().getDemoApi().getGroupSetting(fid, this, new MAsyncHttpResponseHandler(DemoApi.Companion.getUrl_group_setting()));
		initData();
		
	}
	/**
	 * Choice 0 launches the camera and keeps the target URI in currentImgUri for the crop step;
	 * choice 1 opens the album, whose URI comes back in onActivityResult's data.
	 */
	private void initData() {
		alertDialog = new AlertDialog.Builder(GalsaLioCreatGroupActivity.this)
		.setItems(new String[] {"相机", "本地相册" },new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:// 拍照
					currentImgUri = PhotoUtil.takePhotoCustomerPath(GalsaLioCreatGroupActivity.this,Constants.CACHE_DIR_IMG, "temp_kdf_verify.jpg",REQUEST_CAMERA);
					break;
				case 1:// 从相册选取
					PhotoUtil.pickPhoto(GalsaLioCreatGroupActivity.this, REQUEST_PHOTO);
					break;
				}
				dialog.dismiss();
			}
		}).setNegativeButton("取消", null).create();
	}

	/**
	 * Must run after username is read in onCreate, since tv_dage shows it.
	 */
	private void initView() {
		et_groupname = (EditText) findViewById(R.id.et_groupname);
		tv_dage = (TextView) findViewById(R.id.tv_dage);
		textView = (TextView) findViewById(R.id.textView);
		tv_type = (TextView) findViewById(R.id.tv_type);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_depict = (EditText) findViewById(R.id.et_depict);
		iv_pic = (ImageView) findViewById(R.id.iv_pic);
		btn_creat = (Button) findViewById(R.id.btn_creat);
		
		iv_pic.setOnClickListener(this);
		btn_creat.setOnClickListener(this);
		
		tv_dage.setText(username);
	}
	
	@Override
	public void onBack(View v) {
		// 隐藏虚拟键盘
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); //统计页面
	    MobclickAgent.onResume(this);   //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	/**
	 * flag is set before each action because the shared response handler reads it to decide what a
	 * reply means.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_pic:
				flag="image";
				alertDialog.show();
				break;
			case R.id.btn_creat:
				flag="submit";
				// The button is disabled to stop a second submit while one is in flight, and each
				// early exit below turns it back on.
				btn_creat.setEnabled(false);
				groupName = et_groupname.getText().toString().trim();//群名
				String phone = et_phone.getText().toString().trim();//电话号码
				description = et_depict.getText().toString().trim();//群描述
				if(groupName.equals("")||description.equals("")){
					Toast.makeText(GalsaLioCreatGroupActivity.this, "带*号选项不能为空", Toast.LENGTH_SHORT).show();
					btn_creat.setEnabled(true);
					break;
				}
				// isPhoneValid reads the field itself; on false the submit stops here.
				boolean phoneValid = EditTextCheckUtil.isPhoneValid(GalsaLioCreatGroupActivity.this, et_phone);
				if (!phoneValid) {
					btn_creat.setEnabled(true);
					break;
				}
				RequestParams params = new RequestParams();
				params.put("name", groupName);//群名
				params.put("tel", phone);//电话号码
				params.put("descriptionnew", description);//群描述
				if(icon!=null){
					params.put("icon", icon);//群头像
				}
				if(fid!=null){//已有群则修改设置，否则新建
					Log.d("onSubmit", Constants.SETTING_PIG_GROUP+fid+params.toString());
					asyncHttpClient.post(GalsaLioCreatGroupActivity.this,Constants.SETTING_PIG_GROUP+fid, params, new MAsyncHttpResponseHandler(Constants.SETTING_PIG_GROUP));
				}else{
					// Location is sent only for a new group, not when editing.
					params.put("latitude", getLocationLat());
					params.put("longitude", getLocationLng());
					Log.d("onSubmit", Constants.CREATE_PIG_GROUP+params.toString());
					asyncHttpClient.post(GalsaLioCreatGroupActivity.this,Constants.CREATE_PIG_GROUP, params, new MAsyncHttpResponseHandler(Constants.CREATE_PIG_GROUP));
				}
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onImgZoomStart() {
	}

	/**
	 * Called by PhotoUtil.zoomImage with the shrunk file; only an existing non-empty file is
	 * uploaded, and its reply is read as an image reply because flag was set to "image" on the
	 * tap.
	 */
	@Override
	public void onImgZoomSuccess(String newPath) {
		imagePathUpload = newPath;
		try {
			File file = new File(imagePathUpload);
			if (file.exists() && file.length() > 0) {
				RequestParams params = new RequestParams();
				params.put("goods_upload_file_1", file);
				asyncHttpClient.post(GalsaLioCreatGroupActivity.this,Constants.GQ_UPLOAD_IMG, params,
						new MAsyncHttpResponseHandler(Constants.GQ_UPLOAD_IMG));
			} else {
				Toast.makeText(GalsaLioCreatGroupActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			
		}
		
	}

	@Override
	public void onImgZoomFail() {}

	/**
	 * Results other than RESULT_OK are dropped. Camera and album results both lead to a crop into
	 * temp_piggroup_head.jpg, which returns here as REQUEST_CROP.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			switch(requestCode){
			// The cropped bitmap is shown at once. The cropped file is passed
			// to zoomImage with 540, 960 and 60, and onImgZoomSuccess then uploads the result.
			case REQUEST_CROP:
				// 显示裁剪结果并压缩图片
				System.out.println(data.getParcelableExtra("data"));
				// Points at the same file the crop step was told to write.
				Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG+"temp_piggroup_head.jpg"));
				Bitmap bm  = data.getParcelableExtra("data");
				iv_pic.setImageBitmap(bm);
				PhotoUtil.zoomImage(this, path_crop,Constants.CACHE_DIR_IMG+"temp_piggroup_head.jpg", 540, 960,60, this);
				break;
			case REQUEST_CAMERA: 
				// Uses the URI saved when the camera was launched from the chooser.
				if (currentImgUri != null) {
					// 从临时文件中获取拍照的照片进行剪切
					PhotoUtil.crop(GalsaLioCreatGroupActivity.this, currentImgUri, REQUEST_CROP, Constants.CACHE_DIR_IMG+"temp_piggroup_head.jpg");
				}
				break;
			case REQUEST_PHOTO:
				// The album can return no data, for example when nothing was picked.
				if (data == null) {
					Toast.makeText(GalsaLioCreatGroupActivity.this,"该图片不存在",Toast.LENGTH_SHORT).show();
				} else {
					photoPath = data.getData();
					PhotoUtil.crop(GalsaLioCreatGroupActivity.this, photoPath, REQUEST_CROP, Constants.CACHE_DIR_IMG+"temp_piggroup_head.jpg");
				}
				break;
			}
		}
	}
/**
 * 网络处理回调类
 *
 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		/**
		 * Records which endpoint this handler was created for, so onSuccess can tell a settings
		 * fetch from other replies.
		 */
		String url;

		public MAsyncHttpResponseHandler(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			super.onSuccess(statusCode, headers, responseBody);
		}

		@Override
		public void onSuccess(String content) {
			// Re-enabled on every reply, including failures reported in the body.
			btn_creat.setEnabled(true);
			if (content != null) {
				try {
					content = content.replaceAll("&quot;", "\"");//网络数据可能出现&quot;标识，用“”代替
					JSONObject result = new JSONObject(content);
					Log.d("jdoe", content);
					// Any code other than 1 is a failure; its message is shown and nothing else is
					// done.
					if (result.getInt("code")!=1) {
						Toast.makeText(GalsaLioCreatGroupActivity.this, result.getString("message"), Toast.LENGTH_LONG).show();
						return;
					} else {
						// The edit-mode fetch fills the form and keeps the current icon, so a
						// resubmit without a new picture sends the old icon address.
						if (url.equals(DemoApi.Companion.getUrl_group_setting())) {//编辑状态
							JSONObject data = result.optJSONObject("data");
							description = data.optString("description");
							icon = data.optString("icon");
							groupName = data.optString("name");
							String tel=data.optString("tel");
							ImageLoader.getInstance().displayImage(icon, iv_pic,ImageLoaderConfig.normal_my);
							et_depict.setText(description);
							
							et_groupname.setText(groupName);
							et_phone.setText(tel);
							
						} else {
							if (flag.equals("image")) {//上传图片
								// The upload reply's "data" string is the icon address later sent
								// with the submit.
								icon = result.getString("data");
								Toast.makeText(GalsaLioCreatGroupActivity.this, result.optString("message"), Toast.LENGTH_LONG).show();
							} else if (flag.equals("submit")){//提交数据
								System.out.println("submit:"+flag);
								Toast.makeText(GalsaLioCreatGroupActivity.this, result.optString("message"), Toast.LENGTH_SHORT).show();
								// Success of a submit is detected from the message text, not from
								// the code alone.
								if(result.optString("message").contains("成功")){
									// Only a new group takes the id from the reply; an edited
									// group keeps its fid.
									if (fid == null) {
										fid = result.optString("group_id");
									}
									if (DemoContext.getInstance() != null) {
										HashMap<String, Group> groupHashMap = DemoContext.getInstance()
												.getGroupMap();
										// Before the group list has loaded there is no map yet.
										if (groupHashMap == null)
											groupHashMap = new HashMap<String, Group>();
										// A group already in the map is skipped, so editing a
										// known group does not join it again and the screen stays
										// open.
										if (!groupHashMap.containsKey(fid)) {
											if (RongIM.getInstance() != null) {
												// "mygroups" holds a JSON array of the user's
												// groups ("none" or nothing while there is none),
												// and the new group is appended to it.
												String kept = spf.getString("mygroups", "");
												JSONArray ja = kept.startsWith("[") ? new JSONArray(kept) : new JSONArray();
												JSONObject mJSONObject = new JSONObject().put("fid", fid)
														.put("description", description).put("icon", icon)
														.put("name", groupName);
												ja.put(mJSONObject);
												// commit writes synchronously, so the list is stored
												// before the join starts.
												spf.edit().putString("mygroups", ja.toString()).commit();
	
												// A group without an icon is stored with a null URI.
												if (icon != null)
													groupHashMap.put(fid, new Group(fid, groupName, Uri.parse(icon)));
												else
													groupHashMap.put(fid, new Group(fid, groupName, null));
	
												// Needed when the map was created fresh above, since
												// otherwise the context would not hold it.
												DemoContext.getInstance().setGroupMap(groupHashMap);
	
												// Both outcomes set result 123 and finish, so the
												// caller sees the same result whether or not the
												// join succeeded.
												RongIM.getInstance().getRongIMClient()
														.joinGroup(fid, groupName, new RongIMClient.OperationCallback() {
															@Override
															public void onSuccess() {
																System.out.println("success");
																setResult(123);
																finish();
															}
	
															@Override
															public void onError(RongIMClient.ErrorCode errorCode) {
																System.out.println("failure");
																setResult(123);
																finish();
															}
														});
											}
										}
	
									}
								}
							}
						}
					}
				}catch (Exception e) {
					// JSON parse errors and missing fields end here with a log and a toast.
					Log.e("MAsyncHttpResponseHandler", "handle response failed: " + url, e);
					Toast.makeText(GalsaLioCreatGroupActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
					
				}
			}
			super.onSuccess(content);
		}
		@Override
		public void onStart() {
			// Disabled again at the start of each request; showing the dialog may throw once the
			// window is gone, which is ignored.
			btn_creat.setEnabled(false);
			try {
				dialog.show();
			} catch (Exception e) {
				
			}
			Log.d("onStart", "开始请求");
			super.onStart();
		}
		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			btn_creat.setEnabled(true);
			super.onFailure(statusCode, error, content);
		}
		@Override
		public void onFinish() {
			// Runs after success or failure, so the button is always usable again and the loading
			// dialog is hidden.
			btn_creat.setEnabled(true);
			try {
				dialog.hide();
			} catch (Exception e) {
					
			}
			super.onFinish();
		}
	}
}
