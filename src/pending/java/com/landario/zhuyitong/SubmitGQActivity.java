/*
 * Collects a supply or demand listing for pigs or piglets, lets the user attach up to three
 * photos, and posts the listing as a form to a server endpoint. onCreate restores most contact and
 * listing fields from the "demand" preferences, and onSubmit writes them back once validation
 * passes, so the form starts pre-filled next time. Each photo goes through the camera or gallery,
 * an optional crop and a zoom; onImgZoomSuccess uploads the resulting file at once, and
 * MAsyncHttpResponseHandler appends the returned key to keyString, which onSubmit later sends.
 * Selector screens return the area, category and zctype through onActivityResult, keyed by the
 * codes 100, 300 and 600; TimeTask fetches the zctype options before opening its selector. num
 * records which of the three photo slots is being filled and is set before the photo dialog opens.
 */
package com.landario.zhuyitong;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitGQActivity extends BaseActivity implements
		PhotoUtil.ImageZoomCallBack {

	/**
	 * Request codes passed to PhotoUtil and matched in onActivityResult; they must stay distinct
	 * from the literal codes 100, 200, 300 and 600 used for the selector screens.
	 */
	public static final int REQUEST_CROP = 0;
	public static final int REQUEST_CAMERA = 3;
	public static final int REQUEST_PHOTO = 4;
	/**
	 * Endpoint for the final listing post; MAsyncHttpResponseHandler compares its stored url
	 * against this constant to tell a listing response from an image upload response.
	 */
	private static final String URL = "http://bbs.forum.example/source/plugin/zywx/rpc/gongqiu.php?mod=post&";
	private TextView tvArea;
	private EditText ms_et, link_et, company_et, address_et, lxr_et, back_et, count_et, weight_et;
	private EditText priceS,priceZ;
	/**
	 * Values restored from preferences in onCreate and shown by initView; the ones never assigned
	 * (ms_d, back_d, count_d, weight_d, price_s, price_z) are still null when initView runs, so
	 * their fields start empty.
	 */
	private String area_d, ms_d, type_d, link_d, company_d, address_d, lxr_d, back_d, count_d, price_s,price_z,weight_d, unit_d,time_d,tv_goods_zctype_d;
	/**
	 * Replaced in onSubmit by splitting the area label on single spaces, so its length ends up
	 * between 1 and 3 depending on how many parts the label holds.
	 */
	private String[] area = new String[3];
	/**
	 * Taken from the launching intent's "type" extra; "pig" or "pigling" decides the top category,
	 * the visible price field, which price is sent and the unit label.
	 */
	private String variety = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private TextView tvCate,tv_goods_zctype;
	/**
	 * Set to "image" by the photo buttons and "submit" by onSubmit; the response handler only
	 * prints it.
	 */
	private String flag = "";
	/**
	 * Index 0 holds the top category fixed by variety in onCreate, index 1 the subcategory
	 * returned for request 300; onSubmit sends each pair as "id-title".
	 */
	private String[] cate_id = new String[2];
	private String[] cate_value = new String[2];
	private RadioButton rb_gy, rb_qg;
	/**
	 * Label-to-code map for the supply/demand choice; onType sends its keys to the selector as the
	 * item list.
	 */
	private Map<String, String> typeMap = new HashMap<String, String>();
	private Map<String, String> cateMap = new HashMap<String, String>();
	private Map<String, String> timeMap = new HashMap<String, String>();
	/**
	 * Filled by TimeTask with each zctype option mapped to its list position as a string.
	 */
	private Map<String, String> zTypeMap = new HashMap<String, String>();
	private Map<String, String> unitMap = new HashMap<String, String>();
	private AlertDialog alertDialog;
	private Uri currentImgUri;
	/**
	 * Photo slot 1 to 3, set by onPhotoA, onPhotoB or onPhotoC; while it is still 0, crop and zoom
	 * results fill no image view and upload nothing.
	 */
	private int num = 0;
	private SharedPreferences demand;
	private TextView tvChuLanTime;
	private AsyncHttpClient asyncHttpClient;
	private Uri photoPath;
	private ImageView imageView0,imageView1,imageView2;
	private LinearLayout ll_time,layoutPriceZ,layoutPriceS;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	private String username = null;
	private View btnSubmit;
	private LoadingDialog dialog;
	private String type_select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_gq);
		// Starts each screen with no uploaded image keys, so onSubmit only sends keys from uploads
		// made here.
		keyString.clear();
		dialog = new LoadingDialog(this, R.style.LoadingDialog);
		AppInstance.getInstance().addActivity(this);
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		username = spf.getString("uname", "");
		// Without a stored "uname" the user is sent to LoginActivity with tag "gq"; finish() does
		// not return from onCreate, so the rest of the setup still runs before the activity
		// closes.
		if (username.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("tag", "gq");
			startActivity(intent);
			finish();
		}
		// A persistent cookie store keeps cookies from earlier requests across app runs and
		// attaches them to both the image uploads and the listing post.
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		demand = getSharedPreferences("demand", Context.MODE_PRIVATE);
		address_d = demand.getString("address", "");
		company_d = demand.getString("company", "");
		link_d = demand.getString("link", "");
		lxr_d = demand.getString("lxr", "");
		unit_d = demand.getString("unit", "");
		type_d = demand.getString("type", "");
		area_d = demand.getString("area", "");
		time_d = demand.getString("timeChuLan", "");
		tv_goods_zctype_d = demand.getString("tv_goods_zctype", "");
		initView();
		// getExtras() must be non-null and hold "type"; a value other than "pig" or "pigling"
		// leaves cate_id[0] null and both price layouts at their layout defaults.
		variety = getIntent().getExtras().getString("type");
		System.out.println(variety);
		if (variety.equals("pig")) {
			cate_id[0] = "1";
			cate_value[0] = "生猪";
			layoutPriceS.setVisibility(View.VISIBLE);
			layoutPriceZ.setVisibility(View.GONE);
		} else if (variety.equals("pigling")) {
			cate_id[0] = "2";
			cate_value[0] = "仔猪";
			layoutPriceS.setVisibility(View.GONE);
			layoutPriceZ.setVisibility(View.VISIBLE);
		}

		// Photo source dialog: item 0 launches the camera writing to a fixed cache file and keeps
		// its Uri for the REQUEST_CAMERA result, item 1 opens the gallery.
		alertDialog = new AlertDialog.Builder(this).setItems(
				new String[] { "相机", "本地相册" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							currentImgUri = PhotoUtil.takePhotoCustomerPath(
									SubmitGQActivity.this,
									Constants.CACHE_DIR_IMG,
									"temp_kdf_verify.jpg", REQUEST_CAMERA);
							break;
						case 1:
							PhotoUtil.pickPhoto(SubmitGQActivity.this,
									REQUEST_PHOTO);
							break;
						default:
							break;
						}
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).create();
	}

	/**
	 * Binds the views and fills them with the restored values, so it must run after the
	 * preferences are read and before onCreate toggles the price layouts. A stored type of "1"
	 * checks supply and shows the ready-time row, "2" checks demand and hides it; any other value
	 * leaves both buttons unchecked.
	 */
	private void initView() {
		layoutPriceZ = (LinearLayout) findViewById(R.id.layout_z);
		layoutPriceS = (LinearLayout) findViewById(R.id.layout_s);
		priceS = (EditText) findViewById(R.id.et_gq_priceS);
		priceS.setText(price_s);
		priceZ = (EditText) findViewById(R.id.et_gq_priceZ);
		priceZ.setText(price_z);
		btnSubmit = findViewById(R.id.btn_submit);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tvChuLanTime = (TextView) findViewById(R.id.tv_cl_time);
		tvChuLanTime.setText(time_d);
		tvArea = (TextView) findViewById(R.id.tv_gq_area);
		tvArea.setText(area_d);
		tvCate = (TextView) findViewById(R.id.tv_gq_cate);
		tv_goods_zctype = (TextView) findViewById(R.id.tv_goods_zctype);
		tv_goods_zctype.setText(tv_goods_zctype_d);
		rb_gy = (RadioButton) findViewById(R.id.rb_gy);
		rb_qg = (RadioButton) findViewById(R.id.rb_qg);
		if (type_d.equals("2")) {
			rb_qg.setChecked(true);
			ll_time.setVisibility(View.GONE);
		}else if (type_d.equals("1")) {
			rb_gy.setChecked(true);
			ll_time.setVisibility(View.VISIBLE);
		}
		

		// Only rb_qg has a listener: checking it hides the ready-time row, and unchecking it shows
		// the row again.
		rb_qg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked==true) {
					ll_time.setVisibility(View.GONE);
				}else{
					ll_time.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		address_et = (EditText) findViewById(R.id.et_gq_address);
		address_et.setText(address_d);
		back_et = (EditText) findViewById(R.id.et_gq_back);
		back_et.setText(back_d);
		company_et = (EditText) findViewById(R.id.et_gq_company);
		company_et.setText(company_d);
		count_et = (EditText) findViewById(R.id.et_gq_count);
		count_et.setText(count_d);
		link_et = (EditText) findViewById(R.id.et_gq_link);
		link_et.setText(link_d);
		lxr_et = (EditText) findViewById(R.id.et_gq_lxr);
		lxr_et.setText(lxr_d);
		ms_et = (EditText) findViewById(R.id.et_goods_ms);
		ms_et.setText(ms_d);
		weight_et = (EditText) findViewById(R.id.et_gq_weight);
		weight_et.setText(weight_d);
		// The maps are filled here, so onType lists the two labels in HashMap iteration order,
		// which need not match insertion order.
		typeMap.put("供应", "1");
		typeMap.put("求购", "2");
		unitMap.put("元/公斤", "1");
		unitMap.put("元/头", "2");
		imageView0 = (ImageView) findViewById(R.id.iv_photo_a);
		imageView1 = (ImageView) findViewById(R.id.iv_photo_b);
		imageView2 = (ImageView) findViewById(R.id.iv_photo_c);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SubmitGQActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SubmitGQActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null) {
					String[] valueList = data.getStringArrayExtra("valueList");
					if (valueList != null) {
						// Each level resets the ones below it; for valueList {"A","B"} the result
						// is province A, city B, district "", label "A B ", which onSubmit later
						// splits into ["A","B"].
						for (int i = 0; i < valueList.length; i++) {
							if (i == 0) {
								province = valueList[i];
								city = "";
								district = "";
							} else if (i == 1) {
								city = valueList[i];
								district = "";
							} else if (i == 2) {
								district = valueList[i];
							}
						}
						tvArea.setText(province + " " + city + " " + district);
					}
				}
				break;
			case 200:
				String key = data.getStringExtra("value");
				typeMap.get(key);
				break;
			case 300:
				if (data != null) {
					cate_id[1] = data.getStringExtra("cat_id");
					cate_value[1] = data.getStringExtra("cat_title");
					// The label shows the top category, a tab, then the chosen subcategory.
					tvCate.setText(cate_value[0] + "\t" + cate_value[1]);
				}
				break;
			// The camera returns no data; the image is read from the Uri kept when the camera was
			// launched and zoomed straight into the cache file, skipping the crop step.
			case REQUEST_CAMERA:
				if (currentImgUri != null) {
					// The zoom reports back through this activity's ImageZoomCallBack methods,
					// where the upload happens.
					PhotoUtil.zoomImage(this, currentImgUri,Constants.CACHE_DIR_IMG + "temp_gq_cache.jpg", 540, 960, 60,
							this);
				}
				break;
			case REQUEST_PHOTO:
				if (null == data) {
					Toast.makeText(this, "该图片不存在", Toast.LENGTH_SHORT).show();
					break;
				}
				// Gallery picks are cropped first; the crop writes temp_gq_cache.jpg, which the
				// REQUEST_CROP branch then zooms.
				photoPath = PhotoUtil.getPhotoPath(this, data);
				PhotoUtil.crop(this, photoPath, REQUEST_CROP, Constants.CACHE_DIR_IMG+"temp_gq_cache.jpg");
				break;
			case REQUEST_CROP:
				   System.out.println((Object) data.getParcelableExtra("data")); 
				   // The crop's "data" bitmap is shown in the slot chosen by num right away, and
				   // onImgZoomSuccess later replaces it with the decoded zoomed file.
				   Bitmap bm = data.getParcelableExtra("data");
				   if(num==1){
					   imageView0.setImageBitmap(bm);
				   }else if(num==2){
					   imageView1.setImageBitmap(bm);
				   }else if(num==3){
					   imageView2.setImageBitmap(bm);
				   }

				   // Zoom input and output are the same cache path, so all three slots pass
				   // through one file on disk.
				   Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG+"temp_gq_cache.jpg"));
				   PhotoUtil.zoomImage(this, path_crop,Constants.CACHE_DIR_IMG + "temp_gq_cache.jpg", 540, 960, 60,
					this);

				break;
			case 600:
				String key_type = data.getStringExtra("value");
				zTypeMap.get(key_type);
				// The option's text, not its index, is shown and later sent by onSubmit as
				// goods_zctype.
				tv_goods_zctype.setText(key_type);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Sets type_select first because TimeTask's onPostExecute only builds the selector when
	 * type_select is "zctype".
	 */
	public void onZctype(View view){
		type_select = "zctype";
		TimeTask timeTask = new TimeTask();
		timeTask.execute("");
	}
	
	/**
	 * Fetches the zctype option list on a background thread and opens ListSelectorActivity with it
	 * on the main thread; a null result, from a request that threw, shows nothing.
	 */
	public class TimeTask extends
			AsyncTask<String, Integer, JSONObject> {
		private static final String URI = "http://bbs.forum.example/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... url) {
			JSONObject content = null;
			try {
				StringBuffer uri = new StringBuffer();
				uri.append("op=zctype");
				// The query is fixed to op=zctype; the argument given to execute is not read.
				content = JsonUtil.getContent(URI, uri.toString());
			} catch (Exception e) {
				LogUtil.e(e);
			}
			return content;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				int resultCode;
				try {
					resultCode = result.getInt("code");
					// Any code other than 1 shows the server's message instead of opening the
					// selector.
					if (resultCode != 1) {
						Toast.makeText(SubmitGQActivity.this, result.getString("message"), 1).show();
					} else { 
					Intent intent = new Intent(
							SubmitGQActivity.this, ListSelectorActivity.class);
					JSONArray data = result.getJSONArray("data");
					
					String[] items = new String[data.length()];
					if(type_select.equals("zctype")){
						// For data ["a","b"] this stores a→"0" and b→"1" and passes {"a","b"} as
						// items; the choice comes back under request code 600.
						for (int i = 0; i < data.length(); i++) {
							String obj = data.getString(i);
							String key = i+"";
							zTypeMap.put(obj, key);
							items[i] = obj;
						}
						intent.putExtra("data", items);
						startActivityForResult(intent, 600);
					}
					}
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	/**
	 * Opens a date picker preset to today and writes the picked date into the ready-time label.
	 */
	public void onTime(View view) {
		Calendar calendar = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int month, int dayOfMonth) {
						// The listener's month is zero-based, hence the +1; picking day 5 of the
						// third month writes year-3-5 with no zero padding.
						tvChuLanTime.setText(year + "-"+(month+1)+"-"+dayOfMonth);
					}
				}, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * The chosen area comes back under request code 100.
	 */
	public void onArea(View view) {
		Intent intent = new Intent(this, AreaSelectorOfBBSActivity.class);
		startActivityForResult(intent, 100);
	}

	/**
	 * Sends the typeMap labels with flag "type"; the reply comes back under request code 200.
	 */
	public void onType(View view) {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		intent.putExtra("flag", "type");
		String[] items = new String[typeMap.size()];
		int i = 0;
		for (String key : typeMap.keySet()) {
			items[i++] = key;
		}
		intent.putExtra("data", items);
		startActivityForResult(intent, 200);
	}

	/**
	 * Passes the top category id as "data"; the returned cat_id and cat_title fill index 1 of the
	 * category arrays.
	 */
	public void onCate(View view) {
		Intent intent = new Intent(this, ListSelectorWithIDActivity.class);
		intent.putExtra("data", cate_id[0]);
		startActivityForResult(intent, 300);
	}

	/**
	 * Each photo button sets num before showing the dialog so the later crop and zoom results know
	 * which slot to fill and which upload field to use.
	 */
	public void onPhotoA(View view) {
		flag = "image";
		num = 1;
		alertDialog.show();

	}
	
	public void onPhotoB(View view) {
		flag = "image";
		num = 2;
		alertDialog.show();

	}
	
	public void onPhotoC(View view) {
		flag = "image";
		num = 3;
		alertDialog.show();

	}
	
	/**
	 * Hides the soft keyboard for the window of the currently focused view.
	 */
	public void onClick(View v){
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus()
				.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		
	}
	/**
	 * Hides the keyboard before handing the back action to BaseActivity.
	 */
	@Override
	public void onBack(View view) {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(getCurrentFocus()
				.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		super.onBack(view);
	}

	/**
	 * Shows the loading dialog and disables the button, gathers every field into a preferences
	 * editor, validates, commits only after both checks pass so rejected input is not saved, then
	 * builds and posts the form. Each rejected check re-enables the button and dismisses the
	 * dialog before returning.
	 */
	public void onSubmit(View view) {
		dialog.show();
		btnSubmit.setEnabled(false);
		flag = "submit";
		SharedPreferences.Editor edit = demand.edit();
		String address = address_et.getText().toString().trim();
		edit.putString("address", address);
		String back = back_et.getText().toString().trim();
		edit.putString("back", back);
		String company = company_et.getText().toString().trim();
		edit.putString("company", company);
		String count = count_et.getText().toString().trim();
		edit.putString("count", count);
		String priceS = "";
		String priceZ = "";
		String unit = "";
		// variety decides which price field is read and which unit label goes with it.
		if (variety.equals("pig")) {
			priceS = this.priceS.getText().toString().trim();
			edit.putString("prices", priceS);
			unit = "元/公斤";
		} else if (variety.equals("pigling")) {
			priceZ = this.priceZ.getText().toString().trim();
			edit.putString("pricez", priceZ);
			unit = "元/头";
		}
		String link = link_et.getText().toString().trim();
		edit.putString("link", link);
		String lxr = lxr_et.getText().toString().trim();
		edit.putString("lxr", lxr);
		String ms = ms_et.getText().toString().trim();
		edit.putString("ms", ms);
		String weight = weight_et.getText().toString().trim();
		edit.putString("weight", weight);
		String type = "";
		if (rb_gy.isChecked()) {
			type = "1";
		} else if (rb_qg.isChecked()) {
			type = "2";
		}
		edit.putString("type", type);
		// Splitting on single spaces drops trailing empty parts, so "A B " becomes ["A","B"] and
		// "A  " becomes ["A"].
		area = tvArea.getText().toString().split(" ");
		edit.putString("area", tvArea.getText().toString());
		edit.putString("timeChuLan", tvChuLanTime.getText().toString());
		edit.putString("tv_goods_zctype", tv_goods_zctype.getText().toString());
		try { 
			// Required fields: category, area, weight, at least one price field, count, phone,
			// contact, description and zctype.
			if (tvCate.getText().toString().trim().equals("") || tvArea.getText().toString().trim().equals("") || weight.length() == 0 || (this.priceS.length() == 0&&this.priceZ.length()==0) || count.length() == 0 || link.length() == 0 || lxr.length() == 0 || ms.length() == 0|| tv_goods_zctype.getText().toString().length() == 0){
				Toast.makeText(SubmitGQActivity.this, "带*为必填项，请检查是否填写或格式是否正确", 0).show();
				btnSubmit.setEnabled(true);
				dialog.dismiss();
				return;
			}
			// The phone number is checked straight from the view after the emptiness checks pass.
			boolean istrue = EditTextCheckUtil.isPhoneValid(this, link_et);
			if (!istrue) {
				btnSubmit.setEnabled(true);
				dialog.dismiss();
				return;
			}
			edit.commit();
			RequestParams params = new RequestParams();
			params.put("goods_type", type);
			params.put("goods_zctype", tv_goods_zctype.getText().toString());
			params.put("goods_suchdate", tvChuLanTime.getText().toString());
			params.put("cat",cate_id[0] + "-" + cate_value[0]);
			params.put("subcat",cate_id[1] + "-" + cate_value[1]);
			// Sends only the area parts present; for ["A","B"] that is province and city with no
			// dist.
			if (area.length == 1) {
				params.put("province", area[0]);
			} else if (area.length == 2) {
				params.put("province", area[0]);
				params.put("city", area[1]);
			} else if (area.length == 3) {
				params.put("province", area[0]);
				params.put("city", area[1]);
				params.put("dist", area[2]);
			}
			params.put("goods_weight", weight);
			if (variety.equals("pig")) {
				params.put("goods_price", priceS);
				params.put("goods_unit", unit);
			} else {
				params.put("goods_price", priceZ);
				params.put("goods_unit", unit);
			}
			params.put("goods_number", count);
			params.put("goods_ms", ms);
			params.put("goods_latitude", getLocationLat());
			params.put("goods_longitude", getLocationLng());
			Log.d("keyStrinh", keyString.size() + "");
			// keyString holds upload keys in upload order, not by slot, and at most the first
			// three are sent.
			if (keyString.size() == 1) {
				params.put("goods_upload_file_1", keyString.get(0));
			} else if (keyString.size() == 2) {
				params.put("goods_upload_file_1", keyString.get(0));
				params.put("goods_upload_file_2", keyString.get(1));
			} else if (keyString.size() >= 3) {
				params.put("goods_upload_file_1", keyString.get(0));
				params.put("goods_upload_file_2", keyString.get(1));
				params.put("goods_upload_file_3", keyString.get(2));
			}
			params.put("content", back);
			params.put("member_phone", link);
			params.put("lxr", lxr);
			params.put("member_company", company);
			params.put("member_address", address);
			params.put("post_submit", "1");
			Log.d("onSubmit", URL + params.toString());
			// The handler gets URL so that its onSuccess takes the listing branch.
			asyncHttpClient.post(SubmitGQActivity.this, URL, params,
					new MAsyncHttpResponseHandler(URL));
		} catch (Exception e) {
		}
	}

	/**
	 * Keys returned by successful image uploads, appended by MAsyncHttpResponseHandler and read by
	 * onSubmit.
	 */
	public List<String> keyString = new ArrayList<String>();

	/**
	 * Shared by the image uploads and the listing post; the stored url picks the branch on
	 * success, while onStart and onFinish disable and re-enable the submit button around every
	 * request.
	 */
	class MAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		String url = null;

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
			btnSubmit.setEnabled(true);
			if (content != null) {
				try {
					// The server's reply may carry HTML-escaped quotes, which are turned back into
					// quotes so the text parses as JSON.
					content = content.replaceAll("&quot;", "\"");
					JSONObject result = new JSONObject(content);
					Log.d("devuser", content);
					int resultCode = result.getInt("code");
					if (resultCode != 1) {
						Toast.makeText(SubmitGQActivity.this, result.getString("message"), 1).show();
						return;
					} else if(url.equals(Constants.GQ_UPLOAD_IMG)){
						JSONObject obj = new JSONObject(content);
						keyString.add(obj.getString("data"));
						Toast.makeText(SubmitGQActivity.this, "上传成功", 1).show();
					}else if (url.equals(URL)) {
						System.out.println("submit:" + flag);
						Intent intent = new Intent(SubmitGQActivity.this,
								MyReleaseActivity.class);
						Toast.makeText(SubmitGQActivity.this, result.getString("message"), 0).show();
						startActivity(intent);
						finish();
					}
				} catch (Exception e) {
					// A parse error or a missing field shows a generic failure toast.
					LogUtil.e(e);
					Toast.makeText(SubmitGQActivity.this, "请求失败", 0).show();
				}
			}
			super.onSuccess(content);
		}

		@Override
		public void onStart() {
			btnSubmit.setEnabled(false);
			try {
				dialog.show();
			} catch (Exception e) {
			}
			Log.d("onStart", "开始请求");
			super.onStart();
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			super.onFailure(statusCode, error, content);
			btnSubmit.setEnabled(true);
		}

		@Override
		public void onFinish() {
			// The dialog is hidden rather than dismissed here, so it can be shown again for the
			// next request; onDestroy dismisses it.
			btnSubmit.setEnabled(true);
			try {
				dialog.hide();
			} catch (Exception e) {
			}
			super.onFinish();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the loading dialog before the activity goes away so its window is not left
		// attached.
		dialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onImgZoomStart() {

	}

	private String imagePathUpload;

	/**
	 * Shows the zoomed file in the slot chosen by num and uploads it under goods_upload_file_1, _2
	 * or _3; the handler then appends the returned key. A missing or empty file only shows a
	 * toast.
	 */
	@Override
	public void onImgZoomSuccess(String newPath) {

		imagePathUpload = newPath;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = 150;
		opts.outHeight = 150;
		try {
			File file = new File(imagePathUpload);
			if (file.exists() && file.length() > 0) {
				if(num==1){
					imageView0.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, opts));
					// 上传图片的服务器
					RequestParams params = new RequestParams();
					params.put("goods_upload_file_1", file);
					asyncHttpClient.post(this,Constants.GQ_UPLOAD_IMG, params, new MAsyncHttpResponseHandler(Constants.GQ_UPLOAD_IMG));
				}else if(num==2){
					imageView1.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, opts));
					// 上传图片的服务器
					RequestParams params = new RequestParams();
					params.put("goods_upload_file_2", file);
					asyncHttpClient.post(this,Constants.GQ_UPLOAD_IMG, params, new MAsyncHttpResponseHandler(Constants.GQ_UPLOAD_IMG));
				}else if(num==3){
					imageView2.setImageBitmap(BitmapFactory.decodeFile(imagePathUpload, opts));
					// 上传图片的服务器
					RequestParams params = new RequestParams();
					params.put("goods_upload_file_3", file);
					asyncHttpClient.post(this,Constants.GQ_UPLOAD_IMG, params, new MAsyncHttpResponseHandler(Constants.GQ_UPLOAD_IMG));
				}
				
			} else {
				Toast.makeText(this, "图片不存在", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onImgZoomFail() {

	}

}
