/*
 * Lets a user pick an avatar from the camera or the gallery, crops and compresses it, and uploads
 * it before moving on to MainActivity. onCreate loads a JSON array of URLs from the "tburl"
 * preferences, sets up a cookie-keeping HTTP client and builds the source dialog that onHead
 * shows. Results chain through onActivityResult: the camera or gallery result is cropped into
 * temp_tzc_verify.jpg, then PhotoUtil.zoomImage writes temp_user_head.jpg and calls
 * onImgZoomSuccess, which uploads it. The reply handler shows the returned avatar and stores its
 * URL under "photo". onSubmit sends a GET to each stored URL; it and onIgnore, also reached by the
 * back key, set "current" to "d" and open MainActivity.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HeadActivity extends BaseActivity implements PhotoUtil.ImageZoomCallBack{
	private Button btn_ignore,btn_ignore_next;
	private SharedPreferences preferences,preferences_s,spf,spf_s;
	/**
	 * Raw JSON text; if it does not parse as an array, array stays null.
	 */
	String tburl = "";
	private int count;
	private JSONArray array;
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private ImageView imageView;
	private AlertDialog alertDialog;
	//图片裁剪需要参数
	  /**请求相机*/
		public static final int REQUEST_CAMERA = 1;
		/**请求相册*/
		public static final int REQUEST_PHOTO = 2;
		/**请求截取*/
		public static final int REQUEST_CROP = 3;
		/**当前的图片uri*/
		private Uri currentImgUri,photoPath;
	private String imagePathUpload;
	private ImageButton ib_go;
	private boolean flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", MODE_PRIVATE);
		preferences = getSharedPreferences("tburl", MODE_PRIVATE);
		tburl = preferences.getString("tburl", "");
		spf_s = getSharedPreferences("count", MODE_PRIVATE);
		preferences_s = getSharedPreferences("dingyue", MODE_PRIVATE);
		count = spf_s.getInt("count", 0);
		ib_go = (ImageButton) findViewById(R.id.ib_go);
		ib_go.setVisibility(View.GONE);
		
		try {
			// An empty or malformed string throws here; the catch leaves array null, and onSubmit
			// then skips its loop.
			array = new JSONArray(tburl);
		} catch (Exception e) {
		}
		btn_ignore = (Button) findViewById(R.id.btn_ignore);
		btn_ignore_next = (Button) findViewById(R.id.btn_ignore_next);
		//定义请求
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);//持久化cookie
		imageView = (ImageView) findViewById(R.id.iv_head);	
		
		//对话框逻辑
		alertDialog = new AlertDialog.Builder(HeadActivity.this).setItems(new String[] { "相机", "本地相册" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the camera and 1 is the gallery, and each passes a request
						// code that onActivityResult matches.
						switch (which) {
						case 0:
							currentImgUri = PhotoUtil.takePhotoCustomerPath(HeadActivity.this, Constants.CACHE_DIR_IMG, "temp_user_head.jpg", HeadActivity.REQUEST_CAMERA);
							break;
						case 1:
							PhotoUtil.pickPhoto(HeadActivity.this, HeadActivity.REQUEST_PHOTO);
							break;
						}
						// The buttons swap after either choice, before any image has actually come
						// back.
						btn_ignore.setVisibility(View.GONE);
						btn_ignore_next.setVisibility(View.VISIBLE);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).create();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen");
		MobclickAgent.onPause(this);
	}
	
	/** 返回键的监听 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//前往首界面
			onIgnore(null);
			// onIgnore finishes this screen and opens MainActivity, and super is not called, so
			// the default back handling does not also run.
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled camera, gallery or crop results are ignored, so the chain stops at that step.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA://相机
				if (currentImgUri != null) {
					PhotoUtil.crop(this, currentImgUri, REQUEST_CROP,Constants.CACHE_DIR_IMG+"temp_tzc_verify.jpg");//裁剪后自动会进入REQUEST_CROP的case中
				}
				break;
			case REQUEST_PHOTO://相册
				// The gallery returns the picked image as the intent's data URI.
				photoPath = data.getData();
				System.out.println(photoPath.toString());
				PhotoUtil.crop(this, photoPath, REQUEST_CROP,Constants.CACHE_DIR_IMG+"temp_tzc_verify.jpg");//裁剪后自动会进入REQUEST_CROP的case中
				break;
				
			case REQUEST_CROP:
				System.out.println(Constants.CACHE_DIR_IMG+"temp_user_head.jpg");
				// Crop output is read back from the file named in both crop calls, not from the
				// result intent.
				Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG+"temp_tzc_verify.jpg"));
				// The compressed copy goes to temp_user_head.jpg, and the outcome comes back
				// through the ImageZoomCallBack methods of this class.
				PhotoUtil.zoomImage(this, path_crop,Constants.CACHE_DIR_IMG+"temp_user_head.jpg",540,960,60, this);
				break;
			}
		}
	}	
	
	/**提交按钮*/
	public void onSubmit(View view){
		try {
			// The null check in the loop condition covers a failed parse; each GET runs
			// asynchronously, so finish() below does not wait for the replies.
			for (int i = 0; array != null && i < array.length(); i++) {
				System.out.println("register:" + array.optString(i));
				asyncHttpClient.get(this, array.optString(i),new MAsyncHttpResponseHandler(array.optString(i)));
			}
			
			// The same preference write and navigation as onIgnore, so both buttons leave this
			// screen the same way.
			SharedPreferences.Editor editor = preferences_s.edit();
			editor.putString("current", "d");
			editor.commit();
			Intent intent = new Intent(HeadActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
		}
	}
	
	/**忽略按钮*/
	public void onIgnore(View view){//忽略按钮 ,直接跳过
		try {
			SharedPreferences.Editor editor = preferences_s.edit();
			editor.putString("current", "d");
			editor.commit();
			Intent intent = new Intent(HeadActivity.this,MainActivity.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
		}
	}
	
	/**图片点击事件*/
	public void onHead(View view){
		flag = true;
		alertDialog.show();
	}
	
	  /**
     * 压缩回调接口
     */
    @Override
    public void onImgZoomStart() {
    }

    @Override
    public void onImgZoomSuccess(String newPath) {
    	imagePathUpload = newPath;
    	try {
			File file = new File(imagePathUpload);
			// Only an existing, non-empty file is uploaded, sent as the multipart field
			// "Filedata".
			if(file.exists() && file.length() > 0){
				RequestParams params = new RequestParams();
				params.put("Filedata", file);
				Log.d("Head", Constants.UPLOAD_PHOTO+params.toString());
				asyncHttpClient.post(this,Constants.UPLOAD_PHOTO, params, new MAsyncHttpResponseHandler(Constants.UPLOAD_PHOTO));
			}else {
				Toast.makeText(HeadActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
    }

    @Override
    public void onImgZoomFail() {
    }    
    
	/**
	 * 回调函数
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
			// Handles both the upload reply and the GET replies from onSubmit; for non-JSON
			// content the parse throws and the catch swallows it.
			StringBuffer sb = new StringBuffer();
			if (content != null) {
				try {
						content = content.replaceAll("&quot;", "\"");
						Log.d("header", content);
						JSONObject obj = new JSONObject(content);
						// getInt throws when code is missing, which the empty catch swallows, so
						// no toast appears.
						if (obj.getInt("code") != 1) {
							Toast.makeText(HeadActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
							return;
						}
						// data.avatar is shown in the head image and saved under "photo" in the
						// "login" preferences. A reply without data makes jsonObject null, and the
						// call on it throws into the catch.
						JSONObject jsonObject = obj.optJSONObject("data");
						String imgUrl = jsonObject.optString("avatar");
						ImageLoader.getInstance().displayImage(imgUrl, imageView, ImageLoaderConfig.users_auth);
						spf = getSharedPreferences("login", MODE_PRIVATE);
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("photo", imgUrl);
						editor.commit();
						Toast.makeText(HeadActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
				}
			}
			// A null content is logged as the text "null"; the early return above skips this log
			// and the super call.
			sb.append(content);
			Log.i("HeadResponse", sb.toString());
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			// Failures only reach the base class, so a failed upload gives the user no message.
			super.onFailure(statusCode, error, content);
		}
	}
}
