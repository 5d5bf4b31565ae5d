/*
 * Shows one hospital's detail page. onCreate reads the hospital id from the launching intent,
 * binds the views and starts a JsonThread that fetches the hospital JSON off the main thread. That
 * thread collects up to three non-empty image URLs and the text fields, then posts a Runnable to
 * the main-thread Handler. The Runnable builds one slide per image, wires SlideViewPagerAdapter,
 * the dot indicator and tap-to-enlarge, and fills the TextViews. The fetched phone number is kept
 * in mobile, which onCall later reads to offer a call dialog.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.landario.zhuyitong.view.SlideViewPager;
import com.landario.zhuyitong.util.HttpUtils;
import com.landario.zhuyitong.util.ImageLoaderConfig;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;
import com.landario.zhuyitong.view.AlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.landario.zhuyitong.base.ImageActivity;

public class HospitalListDetailActivity extends BaseActivity {

	private SlideViewPager vpPager;
	/**
	 * Set from the "tid" extra in onCreate. JsonThread appends it to its URL when the thread
	 * object is constructed, so it must be set before the thread is created.
	 */
	private String tid = "";// 传递过来的id
	/**
	 * Created while the activity is built on the main thread, so Runnables that JsonThread posts
	 * to it run where views may be touched.
	 */
	private Handler handler = new Handler();
	private AsyncHttpClient asyncHttpClient;
	private PersistentCookieStore persistentCookieStore;
	private SharedPreferences spf;
	private String uname = "";// 用户名
	private LinearLayout llIndex;
	private RelativeLayout layout;
	/**
	 * Filled by JsonThread in the order store, shelf, license image. Each URL's index equals its
	 * slide position, which is how onSingleTouch maps a tapped page back to its URL.
	 */
	private ArrayList<String> imageUrls;
	private TextView tv_hospital_name,tv_hos_name,tv_area,tv_legal_person,tv_nums,tv_diagnosis,tv_services,tv_introduction,tv_gsp_approve;
	private TextView tv_professional,tv_username,tv_address,tv_mobile,tv_name,tv_phone;
	/**
	 * Stays null until JsonThread has parsed the response, so onCall shows the no-number toast
	 * before the data arrives.
	 */
	private String mobile;
	private AlertDialog alertDialog;

	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_list_detial);
		// An empty string is the default for "uname" when no name has been saved.
		spf = getSharedPreferences("login", Context.MODE_PRIVATE);
		uname = spf.getString("uname", "");
		asyncHttpClient = new AsyncHttpClient();
		persistentCookieStore = new PersistentCookieStore(this);
		asyncHttpClient.setCookieStore(persistentCookieStore);
		AppInstance.getInstance().addActivity(this);
		// If the extra is absent, tid is null, and string concatenation then puts "tid-null" in
		// the request URL.
		tid = getIntent().getStringExtra("tid");
		// Views must be bound before the thread starts, because the Runnable it posts writes to
		// them.
		initWidget();
		JsonThread jt = new JsonThread();
		jt.start();

	}
	


	@Override
	public void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart and onPageEnd, so resume and pause are
		// paired for analytics.
		MobclickAgent.onPageStart("HospitalListDetailActivity");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HospitalListDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void initWidget() {
		vpPager = (SlideViewPager) findViewById(R.id.vp_pager);
		layout = (RelativeLayout) findViewById(R.id.layout);
		llIndex = (LinearLayout) findViewById(R.id.ll_index);
		tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
		tv_hos_name = (TextView) findViewById(R.id.tv_hos_name);
		tv_area = (TextView) findViewById(R.id.tv_area);
		tv_legal_person = (TextView) findViewById(R.id.tv_legal_person);
		tv_nums = (TextView) findViewById(R.id.tv_nums);
		tv_diagnosis = (TextView) findViewById(R.id.tv_diagnosis);
		tv_services = (TextView) findViewById(R.id.tv_services);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		tv_gsp_approve = (TextView) findViewById(R.id.tv_gsp_approve);
		tv_professional = (TextView) findViewById(R.id.tv_professional);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}
	
	// 点击拨打电话
		public void onCall(View v){
			// A null or empty number only shows a toast. Otherwise a confirmation dialog is built,
			// and both of its buttons dismiss it.
			if(mobile != null && mobile.length() > 0){
				alertDialog = new AlertDialog(this);  
				alertDialog.setTitle("提示信息");  
				alertDialog.setMessage("确定给："+mobile+"打电话?");  
				alertDialog.setPositiveButton("确定", new View.OnClickListener() {  
				   @Override  
				   public void onClick(View v) {  
					   //用intent启动拨打电话  
					   Intent toInent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mobile));    
					   startActivity(toInent);
					   alertDialog.dismiss();
				   }  
				});  
				alertDialog.setNegativeButton("取消", new View.OnClickListener() {  
				  
				     @Override  
					public void onClick(View v) {  
						// 关闭Dialog  
				    	 alertDialog.dismiss();
				     }  
				});  
			}else{
				// 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(this, "没有设置电话号码", 0).show();
			}
		}

	/**
	 * 初始化滑动指示小点
	 * 
	 * @param index
	 *            当前滑动位置
	 * @param len
	 *            滑动布局页面数量
	 */
	private void initSlideIndexView(int index, int len) {
		// 删除所有子视图
		llIndex.removeAllViews();
		// Rebuilds the whole dot row on each call. For index 1 and len 3 it adds ic_point_p,
		// ic_point, ic_point_p, so only the current page gets ic_point.
		for (int i = 0; i < len; i++) {
			// 判断当前位置
			if (i == index) {
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point));
			} else {
				llIndex.addView(getSlideIndexViewById(R.drawable.ic_point_p));
			}
		}
	}

	/**
	 * 获取滑动指示小点
	 * 
	 * @param id
	 *            传入应用图片资源ID
	 * @return
	 */
	private View getSlideIndexViewById(int id) {
		// Each dot is a new ImageView inflated with no parent, so it can be added straight to
		// llIndex.
		ImageView imageView = (ImageView) View.inflate(this,
				R.layout.layout_tab_fragment_list_top_index, null);
		imageView.setImageResource(id);
		return imageView;
	}

	/**
	 * Pages over a fixed list of prebuilt views. Each view is its own page key, which is why
	 * isViewFromObject compares by identity.
	 */
	public class SlideViewPagerAdapter extends PagerAdapter {

		private List<View> viewList;

		public SlideViewPagerAdapter(List<View> viewList) {
			super();
			this.viewList = viewList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removal is by position, so it relies on viewList not changing after the adapter is
			// set.
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserts the view as the container's first child and returns that same view as the
			// page key.
			container.addView(viewList.get(position), 0);
			return viewList.get(position);
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

	}

	class JsonThread extends Thread {
		/**
		 * The URL is fixed when the thread object is created, using tid as it is at that moment.
		 */
		String url = AppHttpHelper.base("clinic_portal", "http://www.clinic-portal.example") + "/?/app/details_hospital/tid-" + tid;

		@Override
		public void run() {
			super.run();
			try {
				System.out.println(url);
				String content = HttpUtils.getJsonFromNetwork(url);
				// A null response skips all parsing and UI updates, leaving the layout as
				// inflated.
				if (content != null) {
					// Turns &quot; entities into literal quotes, so a body whose quotes are
					// HTML-escaped still parses as JSON.
					content = content.replaceAll("&quot;", "\"");
					Log.d("JsonThread", content);
					JSONObject jsonObject = new JSONObject(content);
					// getJSONObject throws if "data" is missing, and so does getString for the
					// three image fields below. That drops straight to the catch, whereas the
					// optString fields further down fall back to an empty string.
					JSONObject data = jsonObject.getJSONObject("data");
					// 将图片和文字添加到view容器中
					final List<View> slideViewList = new ArrayList<View>();
					// 图片描述
					List<String> contentDiscrib = new ArrayList<String>();
					imageUrls = new ArrayList<String>();
					String store = data.getString("store").trim();
					String shelf = data.getString("shelf").trim();
					String license_img = data.getString("license_img").trim();
					// Blank image fields are skipped, so imageUrls holds 0 to 3 entries. With only
					// shelf and license_img set, slide 0 shows shelf.
					if (!store.equals("")) {
						imageUrls.add(store);
					}
					if (!shelf.equals("")) {
						imageUrls.add(shelf);
					}if (!license_img.equals("")) {
						imageUrls.add(license_img);
					}
					Log.d("imageUrls",imageUrls.size() + "");
					//获取字符串
					String area = data.optString("area");
					String city = data.optString("city");
					String diagnosis = data.optString("diagnosis");
					int gsp = data.optInt("gsp");
					String gsp_approve = null;
					// optInt returns 0 when gsp is missing or not numeric, so absence reads as not
					// certified; any non-zero value reads as certified.
					if(gsp == 0){
						gsp_approve = "未通过兽药GSP认证";
					}else{
						gsp_approve = "已通过兽药GSP认证";
					}
					final String hospital_name = data.optString("hospital_name");
					String introduction = data.optString("introduction");
					String legal_person = data.optString("legal_person");
					final String nums = data.optString("nums");
					final String phone = data.optString("phone");
					// Assigned on the background thread before the Runnable is posted; onCall
					// reads it on the main thread.
					mobile = phone;
					String professional = data.optString("professional");
					String services = data.optString("services");
					String username = data.optString("username");
					// Final copies let the anonymous Runnable capture these values.
					final String area2 = area;
					final String city2 = city;
					final String diagnosis2 = diagnosis;
					final String gsp_approve2 = gsp_approve;
					final String getIntroduction = introduction;
					final String getLegal_person = legal_person;
					final String getNums = nums;
					final String getPhone = phone;
					final String getProfessional = professional;
					final String getServices = services;
					final String getUsername = username;
					
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Each slide is inflated with its title hidden, and its image is
							// loaded asynchronously by ImageLoader into the slide's ImageView.
							for (int i = 0; i < imageUrls.size(); i++) {
								String url = imageUrls.get(i);
								LogUtil.e("url:"+url);
								View view = View
										.inflate(HospitalListDetailActivity.this,
												R.layout.layout_tab_fragment_list_top_item,
												null);
								ImageView imageView = (ImageView) view
										.findViewById(R.id.iv_image);
								ImageLoader.getInstance().displayImage(url,
										imageView, ImageLoaderConfig.options);
								TextView titleView = (TextView) view
										.findViewById(R.id.tv_title);
								titleView.setVisibility(View.GONE);
								slideViewList.add(view);
							}
							// With no images, the whole slider layout is hidden. Otherwise,
							// tapping page index opens ImageActivity with imageUrls.get(index).
							if(imageUrls.size() > 0){
								// 点击图片查看大图
								vpPager.setOnSingleTouchListener(new SlideViewPager.OnSingleTouchListener() {

									@Override
									public void onSingleTouch(int index) {
										String url = imageUrls.get(index);
										Intent intent = new Intent(
												HospitalListDetailActivity.this,
												ImageActivity.class);
										intent.putExtra("url", url);
										startActivity(intent);
									}
								});
							}else{
								layout.setVisibility(View.GONE);
							}


							// The adapter is created only after every slide has been added, so its
							// page count is fixed from here on.
							SlideViewPagerAdapter slideViewPagerAdapter = new SlideViewPagerAdapter(
									slideViewList);
							vpPager.setAdapter(slideViewPagerAdapter);
							// 设置当前页面
							vpPager.setCurrentItem(0);
							// 初始化滑动指示小点
							initSlideIndexView(0, slideViewList.size());

							ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageSelected(int position) {
									// 初始化滑动指示小点
									initSlideIndexView(position,
											slideViewList.size());
								}

								@Override
								public void onPageScrolled(int position, float positionOffset,
										int positionOffsetPixels) {

								}

								@Override
								public void onPageScrollStateChanged(int state) {

								}
							};

							vpPager.setOnPageChangeListener(pageChangeListener);
							
							tv_hospital_name.setText(hospital_name);
							tv_hos_name.setText(hospital_name);
							// tv_area shows the "city" field, while tv_address below shows the
							// "area" field.
							tv_area.setText(city2);
							tv_legal_person.setText(getLegal_person);
							// For example, nums "12" is shown as "12人".
							tv_nums.setText(getNums+"人");
							tv_diagnosis.setText(diagnosis2);
							tv_services.setText(getServices);
							tv_introduction.setText(getIntroduction);
							tv_professional.setText(getProfessional);
							tv_username.setText(getUsername);
							tv_gsp_approve.setText(gsp_approve2);
							tv_username.setText(getUsername);
							tv_address.setText(area2);
							tv_mobile.setText(getPhone);
							tv_name.setText(hospital_name);
							tv_phone.setText(getPhone);
						}
					});
				}
			} catch (Exception e) {
				// Network, JSON and missing-field errors all end here and are logged. Nothing is
				// shown to the user, and the page keeps its empty views.
				Log.e("JsonThread", "load hospital detail failed", e);
			}
		}
	}
}
