/*
 * Builds and drives a profile and certification form with four sections: pig farm, broker,
 * slaughterhouse and other. A radio group plus a separate "other" button decide which section is
 * visible and set sub_flag, which picks the submit path. On submit, getAllDataStr copies every
 * field into string members. The chosen company name is then copied into all four sections, and
 * the matching onSubmit method validates and posts RequestParams with this object as the HTTP
 * callback. Area, list and photo pickers are started on the foreground activity, so their results
 * only arrive if the host forwards them to on2ActivityResult. Two AsyncTasks fetch the breed
 * options and the job or industry lists.
 */
package com.landario.zhuyitong.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.landario.zhuyitong.AppInstance;
import com.landario.zhuyitong.AreaSelectorOfBBSActivity;
import com.landario.zhuyitong.base.ListSelectorActivity;
import com.landario.zhuyitong.person.LoginActivity;
import com.landario.zhuyitong.person.PhoneAuthActivity;
import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.bean.UserAllDataInfo;
import com.landario.zhuyitong.cons.Constants;
import com.landario.zhuyitong.dao.BaseRequest;
import com.landario.zhuyitong.dao.ServerDaoImpl;
import com.landario.zhuyitong.model.Industry;
import com.landario.zhuyitong.model.Position;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.MyUtils;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.EditTextCheck;
import com.landario.zhuyitong.util.EditTextCheckUtil;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.JsonUtil;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.PhotoUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder bound to a UserAllDataInfo. initView must run before refreshView, because refreshView
 * writes into the views that initView looks up. The class is its own listener for the radio group,
 * clicks, image zoom results and form upload responses.
 */
public class SetDateHolder extends BaseHolder<UserAllDataInfo> implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener, PhotoUtil.ImageZoomCallBack,
		AsyncHttpInterface {

	private Button btn_modify;
	private RadioButton rb_yz, rb_sz, rb_tz, rb_qt;
	private RadioGroup rg;
	private LinearLayout ll_yz, ll_sz, ll_tz, ll_qt;
	private TextView tv_rz_status;

	private EditText all_1_realname, // 真实名字
			all_2_gender, // 性别
			all_3_birthday, // 出生日期
			all_5_area, // 区域
			all_6_qq, // qq
			all_7_phone; // 手机

	
	/**
	 * 猪场
	 */
	private EditText yz_1_company_name, yz_2_breed, yz_3_cunnum, yz_4_ncll,
			yz_5_address, yz_6_industry;
	/**
	 * Trimmed snapshots of the form fields, filled by getAllDataStr on each submit. The submit
	 * methods read these rather than the EditTexts.
	 */
	private String yz_3_cunnum_str, yz_4_ncll_str, yz_5_address_str,
			yz_6_industry_str, yz_2_breed_str;
	private TextView yz_tv_state;

	/**
	 * 上栏经纪人
	 */
	private EditText sz_1_occupation, sz_2_area, sz_4_request;
	private ImageView sz_5_identity;
	private EditText sz_6_company_name;
	private String sz_1_occupation_str, sz_2_area_str,
			sz_4_request_str, sz_5_identity_str;
	private TextView sz_tv_state;

	/**
	 * 上栏屠宰
	 */
	private EditText tz_1_company_name, tz_2_area, tz_3_daynum, tz_4_address,
			tz_5_request;
	private ImageView tz_6_identity;
	private String tz_2_area_str, tz_3_daynum_str, tz_4_address_str,
			tz_5_request_str, tz_6_identity_str;
	private TextView tz_tv_state;

	/**
	 * 其他
	 */
	private EditText qt_2_hangye, // 行业
			qt_3_company_name, // 公司名字
			qt_4_occupation, // 职位
			qt_5_address; // 详细地址

	private String qt_4_occupation_str, qt_5_address_str, qt_2_hangye_str;
	private Context context;
	private UserAllDataInfo data;

	/**
	 * Account-wide values shared by every section. They are refreshed from the views in
	 * getAllDataStr before any submit method reads them.
	 */
	private String all_1_realname_str, // 真实名字
			all_2_gender_str, // 性别
			all_5_area_str, // 区域
			all_6_qq_str, // qq
			all_7_phone_str;// 手机

	private String all_3_birthday_str; // 出生日期
	/**
	 * Start as empty strings so onSubmitAll can call province.equals("") before any area has been
	 * picked. They are set only by the REQUEST_AREA_all_5 result.
	 */
	private String province = "",city = "",district = "";
	/**
	 * Area parts for the broker and slaughterhouse sections. They stay null until the matching
	 * area selector returns a result.
	 */
	private String province_sz, city_sz, district_sz;
	private String province_tz, city_tz, district_tz;
	/**
	 * Request codes passed to startActivityForResult. on2ActivityResult switches on them, so each
	 * code must stay distinct from the others handled there, including 800 to 802.
	 */
	public final int REQUEST_AREA_all_5 = 701;
	public final int REQUEST_AREA_sz_2 = 702;
	public final int REQUEST_AREA_tz_2 = 703;
	private Activity activity;

	private AlertDialog photoDialog;
	/**
	 * 0 sends the next zoomed photo to the broker identity image, and 1 sends it to the
	 * slaughterhouse one. It is set just before photoDialog is shown.
	 */
	private int photo_flag;
	private Uri photoPath;

	public final int REQUEST_INDUSTRY_YZ = 706;
	public final int REQUEST_INDUSTRY = 704;
	public final int REQUEST_POSITION = 705;
	public final int REQUEST_PHONE = 707;

	/**
	 * occ_flag chooses which field a REQUEST_POSITION result fills. hangye_flag does the same for
	 * REQUEST_INDUSTRY. sub_flag (0 farm, 1 broker, 2 slaughterhouse, 3 other) chooses the submit
	 * path; its default 0 matches rb_yz being checked in initView.
	 */
	private int occ_flag, hangye_flag, sub_flag;
	/**
	 * Filled asynchronously by ServerDaoImpl callbacks and null until those return. The industry
	 * click checks for null and for an empty list before using it.
	 */
	private List<Industry> industries;
	private List<Position> positions;

	/**
	 * Not shown in any view. It is kept from the bound data only so onSubmitAll can send the email
	 * back unchanged.
	 */
	private String all_4_email_str ;

	/**
	 * Breed options endpoint, built once when the class loads. BreedTask passes it as the full URL
	 * with an empty base.
	 */
	private static final String uri_yzpz = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?op=vip_type";
   
	/**
	 * Birth date parts split out of the birthday text by getAllDataStr. They keep their previous
	 * values, null at first, when the text does not parse.
	 */
	private String birthyear,birthmonth,birthday,company_name_str;
	
	@Override
	public View initView() {
		// Context and activity are captured once. Every startActivityForResult goes through this
		// activity, so results come back to it and not to this holder.
		context = UIUtils.getContext();
		activity = AppInstance.getForegroundActivity();
		photoDialog = MyUtils.INSTANCE.getPhotoDialog();
		View view = UIUtils.inflate(R.layout.activity_set_data);

		ll_yz = (LinearLayout) view.findViewById(R.id.ll_yz);
		ll_sz = (LinearLayout) view.findViewById(R.id.ll_sz);
		ll_tz = (LinearLayout) view.findViewById(R.id.ll_tz);
		ll_qt = (LinearLayout) view.findViewById(R.id.ll_qt);

		all_1_realname = (EditText) view.findViewById(R.id.all_1_realname);
		all_2_gender = (EditText) view.findViewById(R.id.all_2_gender);
		all_3_birthday = (EditText) view.findViewById(R.id.all_3_birthday);
		all_5_area = (EditText) view.findViewById(R.id.all_5_area);
		all_6_qq = (EditText) view.findViewById(R.id.all_6_qq);
		all_7_phone = (EditText) view.findViewById(R.id.all_7_phone);

		yz_1_company_name = (EditText) view
				.findViewById(R.id.yz_1_company_name);
		yz_2_breed = (EditText) view.findViewById(R.id.yz_2_breed);
		yz_3_cunnum = (EditText) view.findViewById(R.id.yz_3_cunnum);
		yz_4_ncll = (EditText) view.findViewById(R.id.yz_4_ncll);
		yz_5_address = (EditText) view.findViewById(R.id.yz_5_address);
		yz_6_industry = (EditText) view.findViewById(R.id.yz_6_industry);

		sz_1_occupation = (EditText) view.findViewById(R.id.sz_1_occupation);
		sz_2_area = (EditText) view.findViewById(R.id.sz_2_area);
		sz_4_request = (EditText) view.findViewById(R.id.sz_4_request);
		sz_5_identity = (ImageView) view.findViewById(R.id.sz_5_identity);
		sz_6_company_name = (EditText) view
				.findViewById(R.id.sz_6_company_name);

		tz_1_company_name = (EditText) view
				.findViewById(R.id.tz_1_company_name);
		tz_2_area = (EditText) view.findViewById(R.id.tz_2_area);
		tz_3_daynum = (EditText) view.findViewById(R.id.tz_3_daynum);
		tz_4_address = (EditText) view.findViewById(R.id.tz_4_address);
		tz_5_request = (EditText) view.findViewById(R.id.tz_5_request);
		tz_6_identity = (ImageView) view.findViewById(R.id.tz_6_identity);

		qt_2_hangye = (EditText) view.findViewById(R.id.qt_2_hangye);
		qt_3_company_name = (EditText) view
				.findViewById(R.id.qt_3_company_name);
		qt_4_occupation = (EditText) view.findViewById(R.id.qt_4_occupation);
		qt_5_address = (EditText) view.findViewById(R.id.qt_5_address);

		rb_yz = (RadioButton) view.findViewById(R.id.rb_yz);
		rb_sz = (RadioButton) view.findViewById(R.id.rb_sz);
		rb_tz = (RadioButton) view.findViewById(R.id.rb_tz);
		rb_qt = (RadioButton) view.findViewById(R.id.rb_qt);

		rg = (RadioGroup) view.findViewById(R.id.rg);

		yz_tv_state = (TextView) view.findViewById(R.id.yz_tv_state);
		sz_tv_state = (TextView) view.findViewById(R.id.sz_tv_state);
		tz_tv_state = (TextView) view.findViewById(R.id.tz_tv_state);

		btn_modify = (Button) view.findViewById(R.id.btn_modify);
		
		ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
		
		tv_rz_status = (TextView) view.findViewById(R.id.tv_rz_status);
		
		// The farm section is shown first, which agrees with sub_flag defaulting to 0.
		rb_yz.setChecked(true);
		rb_qt.setChecked(false);
		ll_qt.setVisibility(View.GONE);
		ll_sz.setVisibility(View.GONE);
		ll_tz.setVisibility(View.GONE);
		ll_yz.setVisibility(View.VISIBLE);
		
		// rb_qt gets a click listener of its own. It is checked and unchecked by hand in onClick
		// and onCheckedChanged rather than through the group callback.
		rg.setOnCheckedChangeListener(this);
		rb_qt.setOnClickListener(this);
		sz_1_occupation.setOnClickListener(this);
		all_2_gender.setOnClickListener(this);
		all_3_birthday.setOnClickListener(this);
		all_5_area.setOnClickListener(this);
		tz_2_area.setOnClickListener(this);
		sz_2_area.setOnClickListener(this);
		qt_4_occupation.setOnClickListener(this);
		ll_phone.setOnClickListener(this);
		yz_2_breed.setOnClickListener(this);
		btn_modify.setOnClickListener(this);
		sz_5_identity.setOnClickListener(this);
		tz_6_identity.setOnClickListener(this);
		yz_6_industry.setOnClickListener(this);
		qt_2_hangye.setOnClickListener(this);

		// Both list fetches, and the BreedTask started below them, run in the background while the
		// view is returned. Tapping a picker before its data arrives takes the empty-data branches
		// in onClick.
		ServerDaoImpl serverDao = new ServerDaoImpl(context);
		serverDao.getIndustryList(new BaseRequest<List<Industry>>() {
			@Override
			public void onFinish(List<Industry> data, String desc, String error) {
				industries = data;
			}
		});
		serverDao.getJobList(new BaseRequest<List<Position>>() {
			@Override
			public void onFinish(List<Position> data, String desc, String error) {
				positions = data;
			}
		});
		
		(new BreedTask()).execute(uri_yzpz);
		
		return view;
	}

	@Override
	public void refreshView() {
		data = getData();
		// Calls equals on rz_status, the identity URLs and the three flags, so the bound data is
		// expected to hold non-null strings for them.
		if(data.getRz_status().equals("1")){
			tv_rz_status.setText("已认证");
		}else{
			tv_rz_status.setText("未认证");
		}
		all_1_realname.setText(data.getAll_1_realname()); // 真实名字
		all_2_gender.setText(data.getAll_2_gender()); // 性别
		all_3_birthday.setText(data.getAll_3_birthday()); // 出生日期

		all_4_email_str = data.getAll_4_email();
		all_5_area.setText(data.getAll_5_area()); // 区域
		all_6_qq.setText(data.getAll_6_qq()); // qq
		all_7_phone.setText(data.getAll_7_phone()); // 手机

		yz_2_breed.setText(data.getYz_2_breed()); // 养殖品种
		yz_3_cunnum.setText(data.getYz_3_cunnum()); // 存栏猪只
		yz_4_ncll.setText(data.getYz_4_ncll()); // 年出栏量
		yz_5_address.setText(data.getYz_5_address()); // 养殖地址
		yz_6_industry.setText(data.getYz_6_industry()); // 所属行业

		sz_1_occupation.setText(data.getSz_1_occupation()); // 职位
		sz_2_area.setText(data.getSz_2_area()); // 当前区域
		sz_4_request.setText(data.getSz_4_request()); // 挑猪要求
		sz_6_company_name.setText(data.getSz_6_company_name()); // 公司名字

		tz_2_area.setText(data.getTz_2_area()); // 接收三元猪区域
		tz_3_daynum.setText(data.getTz_3_daynum()); // 屠宰量
		tz_4_address.setText(data.getTz_4_address()); // 详细地址
		tz_5_request.setText(data.getTz_5_request()); // 收猪要求和报价
		yz_1_company_name.setText(data.getYz_1_company_name()); // 圈舍名
		tz_1_company_name.setText(data.getTz_1_company_name()); // 公司名字
		qt_3_company_name.setText(data.getQt_3_company_name()); // 公司名
		
		// An image is only requested when the identity URL is non-empty. Otherwise the ImageView
		// keeps its layout default.
		if(!data.getSz_5_identity().equals("")){
			ImageLoader.getInstance().displayImage(data.getSz_5_identity(), sz_5_identity, ImageLoaderConfig.options);
		}
		
		if(!data.getTz_6_identity().equals("")){
			ImageLoader.getInstance().displayImage(data.getTz_6_identity(), tz_6_identity, ImageLoaderConfig.options);
		}

		qt_2_hangye.setText(data.getQt_2_hangye()); // 行业
		qt_4_occupation.setText(data.getQt_4_occupation()); // 职位
		qt_5_address.setText(data.getQt_5_address()); // 详细地址

		// Maps the server review flag of each section to a label.
		setState(data.getSz_flag(), sz_tv_state);
		setState(data.getYz_flag(), yz_tv_state);
		setState(data.getTz_flag(), tz_tv_state);

	}

	/**
	 * Only "1", "0" and "-1" change the text. Any other value leaves the previous label in place.
	 */
	private void setState(String n, TextView tv_state) {
		if (n.equals("1")) {
			tv_state.setText("审核通过");
		} else if (n.equals("0")) {
			tv_state.setText("未审核");
		} else if (n.equals("-1")) {
			tv_state.setText("未通过");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switches the visible section, button caption and sub_flag. When rb_qt clears the group,
		// this is called with -1 and falls to default, so the sub_flag of 3 set by rb_qt is not
		// overwritten.
		switch (checkedId) {
		case R.id.rb_yz:
			// Each group case unchecks rb_qt by hand, so only one of the four choices looks
			// selected.
			sub_flag = 0;
			rb_qt.setChecked(false);
			btn_modify.setText("认证猪场");
			ll_qt.setVisibility(View.GONE);
			ll_sz.setVisibility(View.GONE);
			ll_tz.setVisibility(View.GONE);
			ll_yz.setVisibility(View.VISIBLE);

			break;
		case R.id.rb_sz:
			sub_flag = 1;
			btn_modify.setText("认证经纪人");
			rb_qt.setChecked(false);
			ll_qt.setVisibility(View.GONE);
			ll_sz.setVisibility(View.VISIBLE);
			ll_tz.setVisibility(View.GONE);
			ll_yz.setVisibility(View.GONE);

			break;
		case R.id.rb_tz:
			sub_flag = 2;
			rb_qt.setChecked(false);
			btn_modify.setText("认证屠宰场");
			ll_qt.setVisibility(View.GONE);
			ll_sz.setVisibility(View.GONE);
			ll_tz.setVisibility(View.VISIBLE);
			ll_yz.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Assigned in initView. Tapping it opens phone verification.
	 */
	private LinearLayout ll_phone;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modify:
			// Must run first so every *_str field reflects the current text. The validators read
			// the EditTexts, but the posted params use these snapshots.
			getAllDataStr();
			switch (sub_flag) {
			case 0: // 猪场
				company_name_str = yz_1_company_name.getText().toString().trim();
				// Copies the company name of the visible section into all four company fields, so
				// switching sections after a submit still shows the same name.
				setConName();
				onSubmitYz();
				break;
			case 1: // 经纪人
				company_name_str = sz_6_company_name.getText().toString()
						.trim();
				setConName();
				onSubmitSz();
				break;
			case 2: // 屠宰
				company_name_str = tz_1_company_name.getText().toString()
						.trim();
				setConName();
				onSubmitTz();
				break;
			case 3: // 其他
				company_name_str = qt_3_company_name.getText().toString()
						.trim();
				setConName();
				onSubmitAll();
				break;
				
			default:
				break;
			}
			break;
			
		case R.id.ll_phone:
			// 手机号
			Intent intent_phone = new Intent();
			// Starts the phone verification screen for a result on the foreground activity.
			intent_phone.setClass(activity,
					PhoneAuthActivity.class);
			activity.startActivityForResult(intent_phone, 100);
			break;
			
		case R.id.all_2_gender:
			AlertDialog.Builder builder = new AlertDialog.Builder(activity); //自定义对话框

			builder.setTitle("请选择性别");
			// The inflated choice layout is kept final so the positive button listener can read
			// its radio buttons.
			final View view = LayoutInflater.from(context).inflate(R.layout.layout_gender_choice, null);

			builder.setView(view);

			builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {
					RadioButton rbMale = (RadioButton) view.findViewById(R.id.rbMale);
					RadioButton rbFemale = (RadioButton) view.findViewById(R.id.rbFemale);
					RadioButton rbSecret = (RadioButton) view.findViewById(R.id.rbSecret);

					// If no radio button is checked, the field is set to empty text, and
					// getAllDataStr later sends an empty gender.
					String gender = "";

					if(rbMale.isChecked()){
						gender = "男";
					}else if(rbFemale.isChecked()){
						gender = "女";
					}else if(rbSecret.isChecked()){
						gender = "保密";
					}

					all_2_gender.setText(gender);
				}

			});

			final AlertDialog dialog = builder.create();
			dialog.show();

			break;

		case R.id.all_3_birthday:
			Calendar calendar = Calendar.getInstance();
			// Opens on today's date. The picker month is zero-based, so month + 1 is written; a
			// month value of 0 appears as 1. Day and month are written without zero padding.
			DatePickerDialog dialog2 = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
					all_3_birthday.setText(year+"-"+(month+1)+"-"+dayOfMonth);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) );
			dialog2.show();
			break;

		case R.id.all_5_area:
			// The result returns as REQUEST_AREA_all_5 and fills province, city and district in
			// on2ActivityResult.
			Intent intent = new Intent(context, AreaSelectorOfBBSActivity.class);
			activity.startActivityForResult(intent, REQUEST_AREA_all_5);
			
			
			break;
		case R.id.rb_qt:
			// Clears the group so no group button stays checked alongside rb_qt, then shows only
			// the "other" section.
			rg.clearCheck();
			rb_qt.setChecked(true);
			sub_flag = 3;
			btn_modify.setText("修改资料");
			ll_qt.setVisibility(View.VISIBLE);
			ll_sz.setVisibility(View.GONE);
			ll_tz.setVisibility(View.GONE);
			ll_yz.setVisibility(View.GONE);
			break;
			
		case R.id.yz_6_industry:
			// 行业
			occ_flag = 2;
			// occ_flag 2 makes the REQUEST_POSITION result fill yz_6_industry. JobTask fetches the
			// farm industry list for "2".
			new JobTask().execute("2");
			break; 
			
		case R.id.yz_2_breed:
			// The selection list is reset on every open, and setMultiChoiceItems receives null for
			// checked items, so each dialog starts with nothing ticked and the old text is
			// replaced on confirm.
			all.clear();
			if(breeds == null){
				(new BreedTask()).execute(uri_yzpz);
				UIUtils.showToastSafe("获取失败,请重试");
				break;
			}
			// When breeds is still null, the block above restarts BreedTask and shows a toast
			// instead of an empty dialog, so the user must tap again once the fetch finishes.
			AlertDialog dialogC = new AlertDialog.Builder(activity).setTitle("请选择...")
					.setMultiChoiceItems(breeds, null, new DialogInterface.OnMultiChoiceClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which, boolean isChecked) {
							if (isChecked) {
								all.add(breeds[which]);
							} else {
								all.remove(breeds[which]);
							}
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Joins the picks in click order with "+" between them. Ticking A then
							// B gives "A+B", and unticking A leaves "B". No picks gives empty
							// text.
							StringBuffer sb = new StringBuffer();
							for (int i = 0; i < all.size(); i++) {
								if (0 == i) {
									sb.append(all.get(i));
								} else {
									sb.append("+" + all.get(i));
								}
							}
							
							yz_2_breed.setText(sb);
							yz_2_breed_str = sb.toString();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create();
			dialogC.show();
			break;
			
		case R.id.sz_1_occupation:
			// 职位
			occ_flag = 1;
			// occ_flag 1 routes the REQUEST_POSITION result to sz_1_occupation. JobTask loads the
			// broker job list for "1".
			new JobTask().execute("1");
			break;
			
		case R.id.sz_2_area:
			Intent sz_intent = new Intent(context, AreaSelectorOfBBSActivity.class);
			activity.startActivityForResult(sz_intent, REQUEST_AREA_sz_2);
			break;
			
		case R.id.sz_5_identity:
			// photo_flag is set before the shared photo dialog opens, because onImgZoomSuccess
			// reads it later to decide which image and path to update.
			photo_flag = 0;
			photoDialog.show();
			break;
			
		case R.id.tz_2_area:
			Intent tz_2_area_intent = new Intent(context, AreaSelectorOfBBSActivity.class);
			activity.startActivityForResult(tz_2_area_intent, REQUEST_AREA_tz_2);
			break;
			
		case R.id.tz_6_identity:
			photo_flag = 1;
			photoDialog.show();
			break;
			
		case R.id.qt_2_hangye:
			// hangye_flag 0 makes the REQUEST_INDUSTRY result fill qt_2_hangye.
			hangye_flag = 0;

			String[] dataArr = null;

			// Sends only the industry names to ListSelectorActivity. The list must have finished
			// loading, or a toast is shown instead.
			if(industries != null && industries.size() != 0){
				Intent intent2 = new Intent(context, ListSelectorActivity.class);

				int size = industries.size();
				dataArr = new String[size];
				for(int i=0; i<size; i++){
					dataArr[i] = industries.get(i).industry_name;
				}
				intent2.putExtra("data", dataArr);

				activity.startActivityForResult(intent2, REQUEST_INDUSTRY);
			}else{
				UIUtils.showToastSafe("行业列表获取失败");
			}

			break;
		case R.id.qt_4_occupation:
			occ_flag = 0;
			new JobTask().execute("0");
			break;
		default:
			break;
		}
	}

	/**
	 * Writes company_name_str into the company field of every section, so the four stay in step
	 * after a submit.
	 */
	public void setConName(){
		sz_6_company_name.setText(company_name_str);
		yz_1_company_name.setText(company_name_str);
		tz_1_company_name.setText(company_name_str);
		qt_3_company_name.setText(company_name_str);
	}
	
	/**
	 * 猪场数据校验
	 * 
	 * @return
	 */
	private boolean isDataValid_yz() {

		boolean isValid = true;
		// notEmpty is given the checks in the order listed, with a message for each field.
		isValid = EditTextCheckUtil
				.notEmpty(
						context,
						new EditTextCheck(yz_1_company_name, "猪场名字不能为空"),
						new EditTextCheck(yz_3_cunnum, "存栏母猪不能为空"),
						new EditTextCheck(yz_4_ncll, "年出栏量不能为空"),
						new EditTextCheck(all_7_phone, "手机号不能为空"),
						new EditTextCheck(all_1_realname, "真实姓名不能为空"),
						new EditTextCheck(all_6_qq, "QQ不能为空"),
						new EditTextCheck(all_5_area, "请选择所在区域"),
						new EditTextCheck(yz_2_breed, "请选择养殖品种"));

		// The phone format is checked only after every required field is non-empty.
		if (isValid) {
			isValid = EditTextCheckUtil.isPhoneValid(context, all_7_phone);
		}
		return isValid;
	}

	/**
	 * 上栏经纪人数据校验
	 * 
	 * @return
	 */
	private boolean isDataValid_sz() {

		boolean isValid = true;
		isValid = EditTextCheckUtil
				.notEmpty(

						context,
						new EditTextCheck(sz_1_occupation, "请选择行业"),
						new EditTextCheck(all_1_realname, "姓名不能为空"),
						new EditTextCheck(sz_2_area, "请选择收猪区域"),
						new EditTextCheck(all_7_phone, "手机号不能为空") );

		if (isValid) {
			isValid = EditTextCheckUtil.isPhoneValid(context, all_7_phone);
		}
		return isValid;
	}

	/**
	 * 上栏屠宰数据校验
	 * 
	 * @return
	 */
	private boolean isDataValid_tz() {

		boolean isValid = true;
		isValid = EditTextCheckUtil
				.notEmpty(
						context,
						new EditTextCheck(tz_1_company_name, "企业姓名不能为空"),
						new EditTextCheck(tz_3_daynum, "日屠宰量不能为空"),
						new EditTextCheck(all_1_realname, "联系人不能为空"),
						new EditTextCheck(all_7_phone, "手机号不能为空"),
						new EditTextCheck(tz_4_address, "详细地址不能为空"),
						new EditTextCheck(all_6_qq, "QQ号不能为空"),
						new EditTextCheck(tz_5_request, "收猪要求不能为空"),
						new EditTextCheck(tz_2_area, "请选择所在区域"));

		if (isValid) {
			isValid = EditTextCheckUtil.isPhoneValid(context, all_7_phone);
		}
		return isValid;
	}

	
	/**
	 * POST 上栏屠宰
	 */
	private void onSubmitTz() {
		if (isDataValid_tz()) {

			File file = null;

			// The file stays null when no identity photo was zoomed in this session, because
			// tz_6_identity_str is set only by onImgZoomSuccess.
			if (tz_6_identity_str != null) {
				file = new File(tz_6_identity_str);
			}

			// Slaughterhouse submit. The area goes as the tz_2_area text rather than the separate
			// province_tz, city_tz and district_tz parts.
			RequestParams params = new RequestParams();

			params.put("resideprovince", tz_2_area_str);
			params.put("field5", "屠宰加工");
			params.put("field7", company_name_str);
			params.put("alipay", tz_3_daynum_str);
			params.put("realname", all_1_realname_str);
			params.put("mobile", all_7_phone_str);
			params.put("field2", tz_4_address_str);
			params.put("qq", all_6_qq_str);
			params.put("bio", tz_5_request_str);
			// RequestParams.put with a File declares FileNotFoundException. If it is thrown, the
			// stack trace is printed, the photo is left out, and the request is still posted
			// below.
			try {

				params.put("field6", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			System.out.println(Constants.TZC_VERIFY + params.toString());
			
			postHttp(Constants.TZC_VERIFY,params, this);
			

		}
	}

	/**
	 * 上栏经纪人
	 */
	private void onSubmitSz() {
		if (isDataValid_sz()) {

			File file = null;

			if (sz_5_identity_str != null) {
				file = new File(sz_5_identity_str);
			}

			RequestParams params = new RequestParams();

			params.put("realname", all_1_realname_str);
			params.put("field7", company_name_str);
			// 职位、行业
			params.put("field5", sz_1_occupation_str);
			// The area is sent as the parts stored by the REQUEST_AREA_sz_2 result, not as the
			// sz_2_area text that validation checks. These parts are null unless the area was
			// picked in this session.
			params.put("occupation", "收猪人");
			// 省市县
			params.put("szprovince", province_sz);
			params.put("szcity", city_sz);
			params.put("szdist", district_sz);
			try {
				// 身份证
				params.put("field4", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			params.put("qq", all_6_qq_str);
			params.put("mobile", all_7_phone_str);
			
			// 介绍
			params.put("bio", sz_4_request_str);
			params.put("profilesubmit", "1");
			System.out.println(Constants.JJR_VERIFY + params.toString());
			postHttp(Constants.JJR_VERIFY,params, this);
		}
	}

	/**
	 * 上栏猪场
	 */
	private void onSubmitYz() {
		if (isDataValid_yz()) {

			// Farm submit. The whole all_5_area text goes as resideprovince, and the farm-specific
			// values go in the field, icq and taobao keys.
			RequestParams params = new RequestParams();

			params.put("resideprovince", all_5_area_str); // 养猪地区
			params.put("field8", yz_6_industry_str);
			params.put("field3", yz_2_breed_str);
			params.put("field7", company_name_str);
			params.put("field2", yz_5_address_str);
			params.put("icq", yz_3_cunnum_str);
			params.put("taobao", yz_4_ncll_str);
			params.put("realname", all_1_realname_str);
			params.put("mobile", all_7_phone_str);
			params.put("qq", all_6_qq_str);
			System.out.println(Constants.ZC_VERIFY + params.toString());
			postHttp(Constants.ZC_VERIFY,params, this);

		}
	}

	/**
	 * 提交修改资料
	 */
	public void onSubmitAll() {

		// Submits the "other" profile without any validation step. The birth parts come from the
		// last successful parse in getAllDataStr.
		RequestParams params = new RequestParams();// 创建请求参数实体对象

		params.put("realname", all_1_realname_str); // 真实姓名
		params.put("gender", all_2_gender_str); // 性别

		// 出生日期
		params.put("birthyear", birthyear);
		params.put("birthmonth", birthmonth);
		params.put("birthday", birthday);

		params.put("email", all_4_email_str); // 邮箱
		// The residence keys are added only after an area has been picked this session. Otherwise
		// they are left out rather than sent empty.
		if (!province.equals("")) {
			params.put("resideprovince", province); // 省
			params.put("residecity", city); // 市
			params.put("residedist", district); // 县
		}

		params.put("field5", qt_2_hangye_str); // 行业
		params.put("occupation", qt_4_occupation_str); // 职位
		params.put("qq", all_6_qq_str); // qq
		params.put("mobile", all_7_phone_str); // 电话
		params.put("field7", company_name_str); // 公司名称
		params.put("address", qt_5_address_str); // 详细地址
		
		// Posted with this object as the callback, so on2Start, on2Success and on2Failure below
		// handle the upload.
		params.put("profilesubmit", "1");
		Log.d("dev_user", Constants.DATA_UPLOAD + params.toString());

		postHttp(Constants.DATA_UPLOAD,params, this);

	}

	/**
	 * Copies the trimmed text of the fields read by the submit methods into the *_str members.
	 * Company name and area parts are not touched here.
	 */
	private void getAllDataStr() {

		// 基本账户信息
		all_1_realname_str = all_1_realname.getText().toString().trim();
		// 性别
		all_2_gender_str = "";
		// Maps the gender label to the code sent to the server: "保密" to 0, "男" to 1 and "女" to 2.
		// Any other text, including empty, gives "".
		if (all_2_gender.getText().toString().equals("保密")) {
			all_2_gender_str = "0";
		} else if (all_2_gender.getText().toString().equals("男")) {
			all_2_gender_str = "1";
		}else if(all_2_gender.getText().toString().equals("女")){
			all_2_gender_str = "2";
		}
		
		// 出生日期格式为 年-月-日，未填写时不解析
		String birthText = all_3_birthday.getText().toString();
		// Needs at least three "-" parts and four characters. The year is the first four
		// characters, and month and day are the second and third split parts, unpadded as written
		// by the date picker. Text that does not match leaves the earlier birth values in place.
		if (birthText.split("-").length >= 3 && birthText.trim().length() >= 4) {
			birthyear = all_3_birthday.getText().toString().trim().substring(0, 4);
			birthmonth = all_3_birthday.getText().toString().split("-")[1];
			birthday = all_3_birthday.getText().toString().split("-")[2];
		}
		
		// 行业
		qt_2_hangye_str = qt_2_hangye.getText().toString().trim();
		// 职位
		qt_4_occupation_str = qt_4_occupation.getText().toString().trim();
		// qq
		all_6_qq_str = all_6_qq.getText().toString().trim();
		// 所在地区
		all_5_area_str = all_5_area.getText().toString().trim();
		// 手机号
		all_7_phone_str = all_7_phone.getText().toString().trim();
		// 详细地址
		qt_5_address_str = qt_5_address.getText().toString().trim();

		// 猪场
		
		// 养殖品种
		yz_2_breed_str = yz_2_breed.getText().toString().trim();
		// 存栏猪只
		yz_3_cunnum_str = yz_3_cunnum.getText().toString().trim();
		// 年出栏量
		yz_4_ncll_str = yz_4_ncll.getText().toString().trim();
		// 养殖地址
		yz_5_address_str = yz_5_address.getText().toString().trim();
		// 所属行业
		yz_6_industry_str = yz_6_industry.getText().toString().trim();

		// 职位
		sz_1_occupation_str = sz_1_occupation.getText().toString().trim();
		// 挑猪要求
		sz_4_request_str = sz_4_request.getText().toString().trim();

		// 接收三元猪区域
		tz_2_area_str = tz_2_area.getText().toString().trim();
		// 屠宰量
		tz_3_daynum_str = tz_3_daynum.getText().toString().trim();
		// 详细地址
		tz_4_address_str = tz_4_address.getText().toString().trim();
		// 收猪要求和报价
		tz_5_request_str = tz_5_request.getText().toString().trim();
	}

	/**
	 * 表单提交失败
	 */
	@Override
	public void on2Failure(String url) {
		// Hides the progress dialog, if any, and re-enables the submit button so the user can
		// retry.
		if (getDialog() != null) {
			getDialog().dismiss();
		}
		btn_modify.setEnabled(true);
	}

	/**
	 * 表单开始上传
	 */
	@Override
	public void on2Start() {
		// Disables submit while the upload runs, so a second tap cannot post the same form twice.
		btn_modify.setEnabled(false);
		if (getDialog() != null) {
			getDialog().show();
		}
	}

	/**
	 * 表单上传返回
	 */
	@Override
	public void on2Success(String url, JSONObject result) throws JSONException {

		if (getDialog() != null) {
			getDialog().dismiss();
		}
		btn_modify.setEnabled(true); // 把按钮点击属性改为true


		// A code other than 1 is a failure. getInt and getString throw JSONException when a key is
		// missing, and that propagates from this method.
		if (result.getInt("code") != 1) {
			// This exact server message selects the login path. Its positive button opens
			// LoginActivity with tag "normal" on the foreground activity.
			if (result.getString("message").equals("必须登录后操作")) {

				// 必须登录后操作

				final com.landario.zhuyitong.view.AlertDialog alertDialog = new com.landario.zhuyitong.view.AlertDialog(context);
				alertDialog.setTitle("提示信息");
				alertDialog.setMessage("请求超时,请重新登录");

				alertDialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(context, LoginActivity.class);
						intent.putExtra("tag", "normal");
						activity.startActivity(intent);
					}
				});
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				
			} else {
				// Any other failure shows the server message. Success also shows the server
				// message, in the else branch below.
				UIUtils.showToastSafe(result.getString("message"));
				
				
				
			}
		} else {
			UIUtils.showToastSafe(result.getString("message"));
		}
	}

	@Override
	public void on2Finish() {

	}

	/**
	 * 回调函数
	 */
	public void on2ActivityResult(int requestCode, int resultCode, Intent data) {

		// Handles the results of activities started from onClick and from PhotoUtil. The host
		// activity must call this, because the requests were started on it.
		switch (resultCode) {
		case Activity.RESULT_OK:// 视图回调
			switch (requestCode) {
			// 所在地区
			case REQUEST_AREA_all_5:
				// 处理选择地区返回数据
				if (null != data) {
					// valueList holds up to three parts in order: province, city, district. Parts
					// after the third are ignored.
					String[] valueList = data.getStringArrayExtra("valueList");
					if (null != valueList) {
						// Each level clears the levels below it. ["P","C"] sets province P, city C
						// and district "", and the field shows "P C " with a trailing space.
						for (int i = 0; i < valueList.length; i++) {
							if (i == 0) {
								province = valueList[i];
								city = "";
								district = "";

							} else {
								if (i == 1) {
									city = valueList[i];
									district = "";
								} else {
									if (i == 2) {
										district = valueList[i];
									}
								}
							}
						}
						// Only the display text is set here. The separate province, city and
						// district values are what onSubmitAll sends.
						all_5_area.setText(province + " " + city + " " + district);
					}
				}
				break;
			case REQUEST_AREA_sz_2:
				// 处理选择地区返回数据
				if (null != data) {
					// Same parsing as the main area, stored in the broker parts that onSubmitSz
					// posts.
					String[] valueList_sz = data.getStringArrayExtra("valueList");
					if (null != valueList_sz) {
						for (int i = 0; i < valueList_sz.length; i++) {
							if (i == 0) {
								province_sz = valueList_sz[i];
								city_sz = "";
								district_sz = "";

							} else {
								if (i == 1) {
									city_sz = valueList_sz[i];
									district_sz = "";
								} else {
									if (i == 2) {
										district_sz = valueList_sz[i];
									}
								}
							}
						}
						sz_2_area.setText(province_sz + " " + city_sz + " "
								+ district_sz);
					}
				}
				break;
				
			case REQUEST_AREA_tz_2:
				// 处理选择地区返回数据
				if (null != data) {
					// Same parsing again for the slaughterhouse. onSubmitTz posts the resulting
					// tz_2_area text rather than these parts.
					String[] valueList_tz = data.getStringArrayExtra("valueList");
					if (null != valueList_tz) {
						for (int i = 0; i < valueList_tz.length; i++) {
							if (i == 0) {
								province_tz = valueList_tz[i];
								city_tz = "";
								district_tz = "";

							} else {
								if (i == 1) {
									city_tz = valueList_tz[i];
									district_tz = "";
								} else {
									if (i == 2) {
										district_tz = valueList_tz[i];
									}
								}
							}
						}
						tz_2_area.setText(province_tz + " " + city_tz + " "
								+ district_tz);
					}
				}
				break;
				
			case REQUEST_INDUSTRY:
				if(data != null){
					// The chosen name comes back as the "value" extra from ListSelectorActivity.
					String industry = data.getStringExtra("value");

					Log.d("AgentActivity", industry);

					if(industry != null){
						// hangye_flag 0 fills the "other" industry field and 1 fills the farm
						// industry field. Other values drop the result.
						switch(hangye_flag){
							case 0:
								qt_2_hangye.setText(industry);
								break;
							case 1:
								yz_6_industry.setText(industry);
								break;
						}

						if(industries != null){
							for (Industry i : industries) {
								if(industry.equals(i.industry_name)){
									 String shortName = i.industry_name ;
								}
							}
						}
					}
				}

				break;

			case REQUEST_POSITION:
				if(data != null){
					String position = data.getStringExtra("value");

					if(position != null){
						// occ_flag is set by the click that started JobTask: 0 other occupation, 1
						// broker occupation, 2 farm industry.
						switch(occ_flag){
							case 0:
								qt_4_occupation.setText(position);
								break;
							case 1:
								sz_1_occupation.setText(position);
								break;
							case 2:
								yz_6_industry.setText(position);
								break;
						}
					}
				}
				break;
				
				
			case 800:
				// Zooms the image at MyUtils.currentImgUri into the shared temp file. The outcome
				// arrives in onImgZoomSuccess or onImgZoomFail.
				Uri uri = MyUtils.currentImgUri;
				if (null != uri) {
					PhotoUtil.zoomImage(
							activity,
							uri,
							Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg",
							540,
							960,
							60, this);
				}
				break;
			case 801:
				// Crops the picked image into the shared temp file with 802 as the request code,
				// so the next pass through this method takes the 802 case.
				photoPath = data.getData();
				PhotoUtil.crop(activity,
						photoPath,
						802,
						Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg");
				break;

			case 802:
				// Zooms the cropped temp file in place with the same size arguments as the 800
				// case.
				Bitmap crop_img = data.getParcelableExtra("data");
				Uri path_crop = Uri.fromFile(new File(Constants.CACHE_DIR_IMG
						+ "temp_kdf_verify.jpg"));
				PhotoUtil.zoomImage(activity,
						path_crop,
						Constants.CACHE_DIR_IMG + "temp_kdf_verify.jpg",
						540,
						960,
						60, this);
				break;

			}
		case Activity.RESULT_CANCELED:// 视图回调

			break;
		default:
			break;
		}
	}

	@Override
	public void onImgZoomStart() {

	}

	@Override
	public void onImgZoomSuccess(String newPath) {
		// Both photo paths write to the same temp file name, so the stored path refers to
		// whichever photo was zoomed last.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = 150;
		opts.outWidth = 150;
		// Stores the new path for the next submit and shows the decoded file in the image chosen
		// by photo_flag.
		switch (photo_flag) {
		case 0:
			// 经纪人
			sz_5_identity_str = newPath;
			sz_5_identity.setImageBitmap(BitmapFactory.decodeFile(newPath, opts));
			break;
		case 1:
			// 屠宰
			tz_6_identity_str = newPath;
			tz_6_identity.setImageBitmap(BitmapFactory.decodeFile(newPath, opts));
			break;
		}
	}

	@Override
	public void onImgZoomFail() {

	}

	/**
	 * Breeds ticked in the current breed dialog. It is cleared each time the dialog opens.
	 */
	private List<String> all = new ArrayList<String>();
	private String[] breeds;

	/**
	 * Loads the breed options into breeds. A failed or empty response leaves the previous array as
	 * it was.
	 */
	class BreedTask extends AsyncTask<String, Integer, JSONObject> {
		@Override
		protected JSONObject doInBackground(String... params) {
			String url = params[0];

			JSONObject json;
			try {
				// The base is empty and the full URL is passed instead. Any exception turns into a
				// null result.
				json = JsonUtil.getContent("", url);
			} catch (Exception e) {
				e.printStackTrace();
				json = null;
			}
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			try {

				// Only a non-null response replaces breeds, and the array is sized to the "data"
				// array.
				if (result != null) {
					
					JSONArray arr = result.getJSONArray("data");
					
					breeds = new String[arr.length()];
					for (int i = 0; i < arr.length(); i++) {
						String str = arr.getString(i);
						breeds[i] = str;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	

	/**
	 * 职位
	 */
	public class JobTask extends AsyncTask<String, Integer, JSONObject> {
		/**
		 * Base for the "other" job list request. "op=job" is appended for input "0".
		 */
		private static final String URI = AppHttpHelper.base("forum_bbs", "http://bbs.forum.example") + "/source/plugin/zywx/rpc/getsetting.php?";

		@Override
		protected JSONObject doInBackground(String... url) {
			try {
				// The input string selects the source: "0" other jobs, "1" broker jobs, "2" farm
				// industries. Any other input returns null.
				if (url[0].equals("0")) {
					// 其他行业
					StringBuffer uri = new StringBuffer();
					uri.append("op=job");
					return JsonUtil.getContent(URI, uri.toString());
				} else {
					if (url[0].equals("1")) {
						// 经纪人
						return JsonUtil.getContent(Constants.JOB_LIST_SZ, "");
					} else {
						if (url[0].equals("2")) {
							// 猪厂
							return JsonUtil.getContent(Constants.PIG_INDUSTRY_YZ, "");
						}
					}
				}
			} catch (Exception e) {
				LogUtil.e(e);
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					// Code 1 means success. A null result from a failed fetch does nothing, so no
					// list screen opens and no toast is shown.
					if (result.getInt("code") == 1) {
						// 成功
						Intent intent = new Intent(context, ListSelectorActivity.class);

						JSONArray array = result.getJSONArray("data");


						String[] item = new String[array.length()];

						for (int i = 0; i < array.length(); i++) {
							item[i] = array.getString(i);
						}

						intent.putExtra("data", item);

						// Every list goes back as REQUEST_POSITION, and occ_flag decides which
						// field the chosen item fills.
						activity.startActivityForResult(intent, REQUEST_POSITION);
					} else {
						// A non-success code shows the server message as a long toast.
						Toast.makeText(context, result.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					LogUtil.e(e);
				}
			}
		}
	}
	
}
