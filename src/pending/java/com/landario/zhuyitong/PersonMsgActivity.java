/*
 * Shows the logged-in user's name and avatar from the "login" preferences, fetches the full
 * profile from the server, and lets the user replace the avatar. A SetDateHolder view is placed
 * inside fl_data and receives the parsed profile. Avatar changes run in stages: a camera/album
 * chooser, then a crop, then PhotoUtil.zoomImage, whose success callback uploads the resized file.
 * The profile request and the upload share the client mC and the inner handler class. That handler
 * tells the two responses apart by the URL it was built with.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.base.bean.UserAllDataInfo;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.holder.SetDateHolder;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.view.MAsyncHttpResponseHandler;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.PhotoUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonMsgActivity extends BaseActivity implements View.OnClickListener,PhotoUtil.ImageZoomCallBack {
	//修改头像
	private RelativeLayout photoLayout,tvModify;
	
	/**
	 * Content URI returned by the photo picker. It is kept only to be passed on to the crop step.
	 */
	private Uri photoPath;
	public static final int REQUEST_CROP = 0; //裁剪
	public static final int  REQUEST_CAMERA = 3; //相机
	public static final int  REQUEST_PHOTO = 4; //相册
	private AlertDialog alertDialog;
	/**
	 * Path of the resized image that onImgZoomSuccess uploads.
	 */
	private String imagePathUpload;
	private String imgUrl,name;
	private TextView tvName;
	private ImageView ivPhoto;
	private SharedPreferences spf;
	/**
	 * Output URI of the camera capture, set when "相机" is chosen. onActivityResult only crops from
	 * it when it is non-null.
	 */
	private Uri currentImgUri;
	/**
	 * HTTP client taken from the base class and reused for both the profile request and the avatar
	 * upload.
	 */
	private AsyncHttpClient mC;
	
	/**
	 * Holder that owns the profile-data view. It receives the parsed UserAllDataInfo and any
	 * activity results not handled here.
	 */
	private SetDateHolder sdh;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_msg);
		mC=getHttp();
		spf = getSharedPreferences("login", MODE_PRIVATE);
		name = spf.getString("uname", "");

		imgUrl = spf.getString("photo", "");
		// Must run before the next lines, because init assigns tvName, ivPhoto and sdh, which are
		// used right after.
		init();
		tvName.setText(name);
		// An empty stored URL, including the default when "photo" was never saved, falls back to
		// the bundled placeholder image.
		if (!imgUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imgUrl, ivPhoto,
					ImageLoaderConfig.users_auth);
		} else {
			ivPhoto.setImageResource(R.drawable.photo);
		}
		
		// The profile request starts on every creation. The handler routes its result into sdh,
		// which init has already created.
		mC.get(this, Constants.USER_DATA_ALL, new MyAsyncHttpResponseHandler(Constants.USER_DATA_ALL));

		alertDialog = new AlertDialog.Builder(PersonMsgActivity.this).setItems(new String[] { "相机", "本地相册"},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// The literal 3 equals REQUEST_CAMERA, so the capture result lands in
							// that case of onActivityResult.
							currentImgUri =PhotoUtil.takePhotoCustomerPath(PersonMsgActivity.this, Constants.CACHE_DIR_IMG, "temp_user_head.jpg", 3);
							break;
						case 1:
							// 相册
							PhotoUtil.pickPhoto(PersonMsgActivity.this, REQUEST_PHOTO);
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).create();
		
	}
	
	private void init() {
		FrameLayout fl_data = (FrameLayout) findViewById(R.id.fl_data);
		sdh=new SetDateHolder();
		// Hands the base activity's dialog field to the holder before its root view is attached.
		sdh.setDialog(dialog);
		fl_data.addView(sdh.getRootView());
		
		photoLayout = (RelativeLayout)findViewById(R.id.photoLayout);
		tvModify = (RelativeLayout)findViewById(R.id.tvModify);
		ivPhoto = (ImageView)findViewById(R.id.ivPhoto);
		tvName = (TextView)findViewById(R.id.tv_name);
		
		photoLayout.setOnClickListener(this);
		tvModify.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PersonMsgActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PersonMsgActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The photo row and the avatar image both open the same camera/album chooser.
		case R.id.photoLayout:
		case R.id.ivPhoto:
			alertDialog.show();
			break;
		case R.id.tvModify: //修改密码
			intent.setClass(this, ModifyPwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that are not RESULT_OK are ignored entirely, including those that would be
		// forwarded to sdh.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PHOTO: // 相册
				photoPath = data.getData();
				System.out.println(photoPath.toString());
				// Picked images and camera shots are both cropped into the same fixed temp file,
				// so each new choice overwrites the previous one.
				PhotoUtil.crop(this, photoPath, REQUEST_CROP,Constants.CACHE_DIR_IMG+"temp_user_head.jpg");
				break;
			case REQUEST_CAMERA:
				if (currentImgUri != null) {
					PhotoUtil.crop(this, currentImgUri, REQUEST_CROP,Constants.CACHE_DIR_IMG+"temp_user_head.jpg");
				}
				break;
			case REQUEST_CROP:
				System.out.println(Constants.CACHE_DIR_IMG+"temp_user_head.jpg");
				// The crop result carries a bitmap in the "data" extra. It is shown at once as a
				// preview, while the cropped file on disk is resized and then uploaded.
				Bitmap bm=(Bitmap) data.getParcelableExtra("data");
				Uri path_crop=Uri.fromFile(new File(Constants.CACHE_DIR_IMG+"temp_user_head.jpg"));
			
				ivPhoto.setImageBitmap(bm);
				// Passing this as the callback makes onImgZoomSuccess receive the resized file's
				// path, which starts the upload.
				PhotoUtil.zoomImage(this,path_crop, Constants.CACHE_DIR_IMG+"temp_user_head.jpg",540, 960,60, this);
				break;
			// Request code 100 refreshes the profile by repeating the same request made in
			// onCreate.
			case 100:
				mC.get(this, Constants.USER_DATA_ALL, new MyAsyncHttpResponseHandler(Constants.USER_DATA_ALL));
				break;

			default:
				// Every other request code belongs to the holder's own screens and is delegated to
				// it.
				sdh.on2ActivityResult(requestCode, resultCode, data);
				break;
			}

		}
	}
	
	@Override
	public void onImgZoomStart() {}

	/**
	 * 获取图片路径后进行图片上传
	 */
	@Override
	public void onImgZoomSuccess(String newPath) {
		imagePathUpload = newPath;
		System.out.println("zoom:"+newPath);
		try {
			File file = new File(imagePathUpload);
			// A missing or zero-length file is never uploaded; only a toast is shown.
			if (file.exists() && file.length()>0) {
				
				RequestParams params = new RequestParams();
				// The file is sent as a multipart part named "Filedata".
				params.put("Filedata", file);
				mC.post(this,Constants.UPLOAD_PHOTO, params, new MyAsyncHttpResponseHandler(Constants.UPLOAD_PHOTO));
			} else {
				Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {}
	}

	@Override
	public void onImgZoomFail() {
		
	}
	/**
	 * One handler instance is created per request with that request's URL. onToSuccess compares
	 * this URL against the constants to pick the parser.
	 */
	class MyAsyncHttpResponseHandler extends MAsyncHttpResponseHandler{

		
		public MyAsyncHttpResponseHandler(String url) {
			super(url);
		}

		@Override
		public void onToStart() {
			
		}

		@Override
		public void onToFailure(String url) throws Exception {
			
		}

		@Override
		public void onToSuccess(String url, String result) throws Exception {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			// A "code" of 1 means success; any other value falls through to the "message"
			// handling.
			if (code == 1) {
				if (url.equals(Constants.UPLOAD_PHOTO)) {
					http4Photo(obj);
				}else if(url.equals(Constants.USER_DATA_ALL)){
					UserAllDataInfo http4Data = http4Data(obj);
					sdh.setData(http4Data);
				}
			} else {
				String message=obj.getString("message");
				// When the message contains the login-required text, a prompt is built whose
				// confirm button opens LoginActivity with tag "normal". Any other failure message
				// is shown as a toast.
				if(message.contains("需要先登录")){
					final com.landario.zhuyitong.view.AlertDialog alertDialog = new com.landario.zhuyitong.view.AlertDialog(PersonMsgActivity.this);
					alertDialog.setTitle("提示信息");
					alertDialog.setMessage("请求超时,请重新登录");
					alertDialog.setPositiveButton("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(PersonMsgActivity.this, LoginActivity.class);
							intent.putExtra("tag", "normal");
							startActivity(intent);
							alertDialog.dismiss();
						}
					});
					alertDialog.setNegativeButton("取消", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
						}
					});
					
				}else{
					UIUtils.showToastSafe(obj.getString("message"));
				}
			}
			
		}
	
		/**
		 * 更换图像
		 * @param obj
		 */
		private void http4Photo(JSONObject obj) {
			// Reads the new avatar URL from data.avatar.
			JSONObject data2 = obj.optJSONObject("data");
			String imgUrl = data2.optString("avatar");
			// Stores that URL under "photo", the key onCreate reads, so the next launch loads the
			// server copy. The current preview was already set from the crop bitmap.
			spf = getSharedPreferences("login", MODE_PRIVATE);
			SharedPreferences.Editor editor = spf.edit();
			editor.putString("photo", imgUrl);
			editor.commit();
			Toast.makeText(PersonMsgActivity.this, obj.optString("message"), Toast.LENGTH_LONG).show();
		}
		
		/**
		 * 获取个人信息
		 * @return
		 * @throws JSONException 
		 */
		private UserAllDataInfo http4Data(JSONObject obj) throws JSONException {
			// The data, verify_info and verify objects and the renzheng array must all exist,
			// because optJSONObject and optJSONArray return null when a key is absent.
			JSONObject data = obj.optJSONObject("data");
			
			UserAllDataInfo udi=new UserAllDataInfo();
			
			JSONObject verify_info = data.optJSONObject("verify_info");
			String all_1_realname = verify_info.optString("realname");
			String all_2_gender = verify_info.optString("sex");
			
			String birthyear = verify_info.optString("birthyear");
			String birthmonth = verify_info.optString("birthmonth");
			String birthday = verify_info.optString("birthday");
			// Missing parts come back from optString as empty strings. For example, 1990, 5, 3
			// gives "1990-5-3", and nothing at all gives "--".
			String all_3_birthday=birthyear+"-"+birthmonth+"-"+birthday;
			String all_4_email = verify_info.optString("email");
			// Unlike the optString calls around it, getString throws JSONException when a key is
			// missing, and that aborts the whole parse.
			String province = verify_info.getString("szprovince");
			String city = verify_info.getString("szcity");
			String district = verify_info.getString("szdist");
			String all_5_area=province+" "+city+" "+ district;
			String all_6_qq = verify_info.optString("qq");
			String all_7_phone = verify_info.optString("mobile");
			String rz_status = verify_info.optString("rz_status");
			String qt_2_hangye = verify_info.optString("field5");
			String qt_3_company_name = verify_info.optString("field7");
			String qt_4_occupation = verify_info.optString("occupation");
			String qt_5_address = verify_info.optString("address");
			udi.setAll_1_realname(all_1_realname);
			udi.setAll_2_gender(all_2_gender);
			udi.setAll_3_birthday(all_3_birthday);
			udi.setAll_4_email(all_4_email);
			udi.setAll_5_area(all_5_area);
			udi.setAll_6_qq(all_6_qq);
			udi.setAll_7_phone(all_7_phone);
			udi.setRz_status(rz_status);
			udi.setQt_2_hangye(qt_2_hangye);
			udi.setQt_3_company_name(qt_3_company_name);
			udi.setQt_4_occupation(qt_4_occupation);
			udi.setQt_5_address(qt_5_address);
			
			
			
			JSONArray renzheng = data.optJSONArray("renzheng");
			
			JSONObject verify = data.optJSONObject("verify");
			// optInt yields 0 for an absent flag. Only a value of 1 fills the matching section
			// from the top-level data fields.
			int verify1 = verify.optInt("verify1");
			int verify3 = verify.optInt("verify3");
			int verify4 = verify.optInt("verify4");
			if(verify1==1){
				String yz_1_company_name = data.optString("field7");
				
				String yz_2_breed = data.optString("field3");
				String yz_3_cunnum = data.optString("icq");
				String yz_4_ncll = data.optString("taobao");
				String yz_5_address = data.optString("field2");
				String yz_6_industry = data.optString("field8");
				udi.setYz_1_company_name(yz_1_company_name);
				
				udi.setYz_2_breed(yz_2_breed);
				udi.setYz_3_cunnum(yz_3_cunnum);
				udi.setYz_4_ncll(yz_4_ncll);
				udi.setYz_5_address(yz_5_address);
				udi.setYz_6_industry(yz_6_industry);
			}
			// The flag is always stored as text, for example 0 becomes "0", whether or not the
			// section was filled.
			udi.setYz_flag(verify1+"");
			if(verify3==1){
				String sz_1_occupation = data.optString("field5");
				String sz_province = data.optString("szprovince");
				String sz_city = data.optString("szcity");
				String sz_district = data.optString("szdist");
				String sz_2_area=sz_province+" "+sz_city+" "+sz_district;
				String sz_4_request = data.optString("bio");
				String sz_5_identity = data.optString("field4");
				String sz_6_company_name = data.optString("field7");
				udi.setSz_1_occupation(sz_1_occupation);
				udi.setSz_2_area(sz_2_area);
				udi.setSz_4_request(sz_4_request);
				udi.setSz_5_identity(sz_5_identity);
				udi.setSz_6_company_name(sz_6_company_name);
			}
			udi.setSz_flag(verify3+"");
			
			if(verify4==1){
				String tz_1_company_name = data.optString("field7");
				String tz_2_area = data.optString("resideprovince");
				String tz_3_daynum = data.optString("alipay");
				String tz_4_address = data.optString("field2");
				String tz_5_request = data.optString("bio");
				String tz_6_identity = data.optString("field6");
				
				udi.setTz_1_company_name(tz_1_company_name);
				udi.setTz_2_area(tz_2_area);
				udi.setTz_3_daynum(tz_3_daynum);
				udi.setTz_4_address(tz_4_address);
				udi.setTz_5_request(tz_5_request);
				udi.setTz_6_identity(tz_6_identity);
			}
			udi.setTz_flag(verify4+"");
			
			
			// Entries in renzheng are applied after the verify-based values, so a matching
			// verifytype overwrites that section's fields and its flag with the entry's "field"
			// object and "flag".
			for (int i = 0; i < renzheng.length(); i++) {
				JSONObject object = (JSONObject) renzheng.get(i);
				JSONObject field = object.optJSONObject("field");
				String optString = object.optString("verifytype");
				
				// Types "1" and "2" both fill the yz fields, "3" fills sz and "4" fills tz. Type
				// "6" and unknown types change nothing.
				switch (optString) {
				case "1":
				case "2":
					String yz_1_company_name = field.optString("field7");
					
					String yz_2_breed = field.optString("field3");
					String yz_3_cunnum = field.optString("icq");
					String yz_4_ncll = field.optString("taobao");
					String yz_5_address = field.optString("field2");
					String yz_6_industry = field.optString("field8");
					String yz_flag = object.optString("flag");
					udi.setYz_1_company_name(yz_1_company_name);
					
					udi.setYz_2_breed(yz_2_breed);
					udi.setYz_3_cunnum(yz_3_cunnum);
					udi.setYz_4_ncll(yz_4_ncll);
					udi.setYz_5_address(yz_5_address);
					udi.setYz_6_industry(yz_6_industry);
					udi.setYz_flag(yz_flag);
					break;
				case "3":
					String sz_1_occupation = field.optString("field5");
					String sz_province = field.optString("szprovince");
					String sz_city = field.optString("szcity");
					String sz_district = field.optString("szdist");
					String sz_2_area=sz_province+" "+sz_city+" "+sz_district;
					String sz_4_request = field.optString("bio");
					String sz_5_identity = field.optString("field4");
					String sz_6_company_name = field.optString("field7");
					String sz_flag = object.optString("flag");
					udi.setSz_1_occupation(sz_1_occupation);
					udi.setSz_2_area(sz_2_area);
					udi.setSz_4_request(sz_4_request);
					udi.setSz_5_identity(sz_5_identity);
					udi.setSz_6_company_name(sz_6_company_name);
					udi.setSz_flag(sz_flag);
					break;
				case "4":
					String tz_1_company_name = field.optString("field7");
					String tz_2_area = field.optString("resideprovince");
					String tz_3_daynum = field.optString("alipay");
					String tz_4_address = field.optString("field2");
					String tz_5_request = field.optString("bio");
					String tz_6_identity = field.optString("field6");
					String tz_flag = object.optString("flag");
					
					udi.setTz_1_company_name(tz_1_company_name);
					udi.setTz_2_area(tz_2_area);
					udi.setTz_3_daynum(tz_3_daynum);
					udi.setTz_4_address(tz_4_address);
					udi.setTz_5_request(tz_5_request);
					udi.setTz_6_identity(tz_6_identity);
					udi.setTz_flag(tz_flag);
					break;
				case "6":
					break;
				default:
					break;
				}
				
				
				
			}
			return udi;
		}
	}


}
