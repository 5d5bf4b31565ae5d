/*
 * Shows a price curve in a WebView and rebuilds the query URL whenever the user changes the
 * category, region or time span. onCreate finds the views, fills the label-to-id category map,
 * attaches one shared RadioListener, enables JavaScript and makes the first load. The fields cate
 * and region hold the current selection. RadioListener and onActivityResult update them and then
 * call loading(), which reads rb_moon to choose the span. The rb10 button opens a list picker with
 * request code 200, and onShare captures the screen and passes the page title on.
 */
package com.landario.zhuyitong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import screenShot.ScreenShot;

@SuppressLint("ResourceAsColor") public class TabAWebActivity extends BaseActivity {
	/**
	 * Base query address; loading() appends its parameters directly after it, so it must keep the
	 * trailing "?".
	 */
	private static final String URI = "http://quotes.example/app/index_test.php?";

	private WebView mWebView;
	private RadioButton rb01, rb02, rb03, rb04, rb05, rb06, rb07, rb08, rb09,rb10;
	private RadioButton[] rbRegions;
	private RadioButton rb_cate01, rb_cate02, rb_cate03, rb_cate04, rb_cate05, rb_cate06;
	private RadioButton[] rbCates;
	private RadioButton rb_moon, rb_year;
	private TextView tv_title;
	private TextView tv_bj;
	private TextView tv_unit;

	private LoadingDialog pDialog;
	/**
	 * Region names handed to ListSelectorActivity as the "data" extra; the chosen entry comes back
	 * in onActivityResult.
	 */
	private static final String[] regions = new String[] {"山西省", "广东省", "广西", "福建省", "内蒙古", "陕西省", "浙江省", "江西省",
			"北京市", "天津市", "上海市", "江苏省", "贵州省", "四川省", "重庆市", "安徽省", "云南省", "甘肃省", "新疆", "宁夏" };
	/**
	 * Maps a category button's label to the id sent as puote_small_id; lookups use the button
	 * text, so each label must match a key exactly.
	 */
	private static final Map<String, String>cates=new HashMap<String, String>();
	/**
	 * Defaults match the first category label and the empty region that rb01 selects.
	 */
	private String cate = "19";
	private String region = "";
	/**
	 * Filled in onPageFinished and passed to ScreenShotActivity; it stays null until a page has
	 * finished loading.
	 */
	private String title;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_a_web);
		// The dialog is dismissed inside loading() right after loadUrl is issued, not when the
		// page finishes.
		pDialog = new LoadingDialog(this, R.style.LoadingDialog);
		pDialog.show();
		initWidget();

		AppInstance.getInstance().addActivity(this);
		// Only rb01 to rb09 are in this array; rb10 gets its listener separately and is not
		// unchecked by the region loops, because it opens the picker instead of picking a region.
		rbRegions = new RadioButton[9];
		rbRegions[0] = rb01;
		rbRegions[1] = rb02;
		rbRegions[2] = rb03;
		rbRegions[3] = rb04;
		rbRegions[4] = rb05;
		rbRegions[5] = rb06;
		rbRegions[6] = rb07;
		rbRegions[7] = rb08;
		rbRegions[8] = rb09;

		rbCates = new RadioButton[6];
		rbCates[0] = rb_cate01;
		rbCates[1] = rb_cate02;
		rbCates[2] = rb_cate03;
		rbCates[3] = rb_cate04;
		rbCates[4] = rb_cate05;
		rbCates[5] = rb_cate06;

		// The map is static, so these puts run again on every onCreate and simply overwrite the
		// same entries.
		cates.put("外三元", "19");
		cates.put("内三元", "22");
		cates.put("土杂猪", "20");
		cates.put("猪粮比", "10");
		cates.put("玉米", "8");
		cates.put("豆粕", "9");

		RadioListener rl = new RadioListener();
		for (int i = 0; i < rbRegions.length; i++) {
			rbRegions[i].setOnClickListener(rl);
		}
		rb10.setOnClickListener(rl);
		for (int i = 0; i < rbCates.length; i++) {
			rbCates[i].setOnClickListener(rl);
		}
		tv_bj.setOnClickListener(rl);
		rb_moon.setOnClickListener(rl);
		rb_year.setOnClickListener(rl);
		// The WebView is looked up after the listeners are attached, and loading() does nothing
		// while it is still null.
		mWebView = (WebView) this.findViewById(R.id.wv_content);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The first load uses cate "19", an empty region and whatever checked state rb_moon has in
		// the layout.
		loading();
	}
	
	@Override 
	public void onResume() { 
		super.onResume(); 
		MobclickAgent.onPageStart("TabAWebActivity");
		MobclickAgent.onResume(this); 
	} 
	@Override 
	public void onPause() { 
		super.onPause(); 
		MobclickAgent.onPageEnd("TabAWebActivity"); 
		MobclickAgent.onPause(this);
	} 
	
	/**
	 * Takes the screenshot before starting ScreenShotActivity, passing the title of the last
	 * finished page.
	 */
	public void onShare(View v){
		ScreenShot.shoot(this);
		Intent intent=new Intent(this,ScreenShotActivity.class);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	private void initWidget() {
		tv_unit = (TextView) this.findViewById(R.id.tv_unit);
		tv_bj=(TextView) this.findViewById(R.id.tv_bj);
		rb01 = (RadioButton) this.findViewById(R.id.rb01);
		rb02 = (RadioButton) this.findViewById(R.id.rb02);
		rb03 = (RadioButton) this.findViewById(R.id.rb03);
		rb04 = (RadioButton) this.findViewById(R.id.rb04);
		rb05 = (RadioButton) this.findViewById(R.id.rb05);
		rb06 = (RadioButton) this.findViewById(R.id.rb06);
		rb07 = (RadioButton) this.findViewById(R.id.rb07);
		rb08 = (RadioButton) this.findViewById(R.id.rb08);
		rb09 = (RadioButton) this.findViewById(R.id.rb09);
		rb10 = (RadioButton) this.findViewById(R.id.rb10);
		rb_cate01 = (RadioButton) this.findViewById(R.id.rb_cate01);
		rb_cate02 = (RadioButton) this.findViewById(R.id.rb_cate02);
		rb_cate03 = (RadioButton) this.findViewById(R.id.rb_cate03);
		rb_cate04 = (RadioButton) this.findViewById(R.id.rb_cate04);
		rb_cate05 = (RadioButton) this.findViewById(R.id.rb_cate05);
		rb_cate06 = (RadioButton) this.findViewById(R.id.rb_cate06);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		rb_moon = (RadioButton) this.findViewById(R.id.rb_moon);
		rb_year = (RadioButton) this.findViewById(R.id.rb_year);
	}

	@Override public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled pick keeps the previous region;
		// the returned value is used as-is, without the 省 suffix the buttons add.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200 :
					region = data.getStringExtra("value");
					loading();
					break;
				default :
					break;
			}
		}
	}

	/**
	 * Starts the region picker; its answer arrives in onActivityResult under request code 200.
	 */
	public void onMoreCurve() {
		Intent intent = new Intent(this, ListSelectorActivity.class);
		intent.putExtra("data", regions);
		startActivityForResult(intent, 200);
	}

	private void loading() {
		String url_tu = "";
		try {
			if (mWebView != null) {
				// 30 days for the monthly view, otherwise one year
				String day = "365";
				if (rb_moon.isChecked()) {
					day = "30";
				}
				mWebView.setBackgroundColor(getResources().getColor(
						R.color.White));
				// With cate 19, region 广东省 and the monthly button checked, this yields URI +
				// "act=curve_version1&puote_small_id=19&province_name=" + the UTF-8
				// percent-encoded name + "&day=30"; an empty region encodes to an empty value.
				url_tu=URI+"act=curve_version1&puote_small_id="+cate+"&province_name="+URLEncoder.encode(this.region, "utf-8")+"&day="+day;
				mWebView.loadUrl(url_tu);
				Log.d("loading", url_tu);
				// A fresh client is set on every load; when the page finishes it copies the page
				// title into both the title field and tv_title.
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						title=mWebView.getTitle();
						tv_title.setText(mWebView.getTitle());
						super.onPageFinished(view, url);
					}
				});
				pDialog.dismiss();
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * One listener serves every button; each region or category case unchecks the whole group by
	 * hand, checks the tapped button, updates region or cate, and then reloads.
	 */
	class RadioListener implements View.OnClickListener {
		@Override public void onClick(View v) {
			switch (v.getId()) {
				// The month and year buttons change no field; loading() reads rb_moon.isChecked()
				// itself to choose 30 or 365 days.
				case R.id.rb_moon :
					loading();
					break;
				case R.id.rb_year :
					loading();
					break;
				case R.id.rb01 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb01.setChecked(true);
					// rb01 clears the province, so the request is sent with an empty
					// province_name.
					region = "";
					loading();
					break;
				case R.id.rb02 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb02.setChecked(true);
					// rb02 to rb08 append 省 to the button text to form the province name, while
					// rb09 at the end of this group uses its text unchanged.
					region = rb02.getText().toString() + "省";
					Log.d("area", region);
					loading();
					break;
				case R.id.rb03 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb03.setChecked(true);
					region = rb03.getText().toString() + "省";
					Log.d("area", region);
					loading();
					break;
				case R.id.rb04 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb04.setChecked(true);
					region = rb04.getText().toString() + "省";
					Log.d("area", region);
					loading();
					break;
				case R.id.rb05 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb05.setChecked(true);
					region = rb05.getText().toString() + "省";
					loading();
					break;
				case R.id.rb06 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb06.setChecked(true);
					region = rb06.getText().toString() + "省";
					loading();
					break;
				case R.id.rb07 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb07.setChecked(true);
					region = rb07.getText().toString() + "省";
					loading();
					break;
				case R.id.rb08 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb08.setChecked(true);
					region = rb08.getText().toString() + "省";
					loading();
					break;
				case R.id.rb09 :
					for (int i = 0; i < rbRegions.length; i++) {
						rbRegions[i].setChecked(false);
					}
					rb09.setChecked(true);
					region = rb09.getText().toString();
					loading();
					break;
				// rb10 leaves the current selection alone until the picker returns a value.
				case R.id.rb10 :
					onMoreCurve();
					break;
				case R.id.rb_cate01 :
					// The first three categories show a unit of yuan per kilogram, the fourth and
					// fifth yuan per tonne, and the sixth shows no unit.
					tv_unit.setText("单位:元/公斤");
					for (int i = 0; i < rbCates.length; i++) {
						rbCates[i].setChecked(false);
					}
					rb_cate01.setChecked(true);
					// Looks up the id for this button's label in cates; the same pattern repeats
					// for each category button.
					cate=cates.get(rb_cate01.getText().toString());
					loading();
					break;
				case R.id.rb_cate02 :
					tv_unit.setText("单位:元/公斤");
					for (int i = 0; i < rbCates.length; i++) {
						rbCates[i].setChecked(false);
					}
					rb_cate02.setChecked(true);
					cate=cates.get(rb_cate02.getText().toString());
					loading();
					break;
				case R.id.rb_cate03 :
					tv_unit.setText("单位:元/公斤");
					for (int i = 0; i < rbCates.length; i++) {
						rbCates[i].setChecked(false);
					}
					rb_cate03.setChecked(true);
					cate=cates.get(rb_cate03.getText().toString());
					loading();
					break;
				case R.id.rb_cate04 :
					tv_unit.setText("单位:元/吨");
					for (int i = 0; i < rbCates.length; i++) {
						rbCates[i].setChecked(false);
					}
					rb_cate04.setChecked(true);
					cate=cates.get(rb_cate04.getText().toString());
					loading();
					break;
				case R.id.rb_cate05 :
					tv_unit.setText("单位:元/吨");
					for (int i = 0; i < rbCates.length; i++) {
						rbCates[i].setChecked(false);
					}
					rb_cate05.setChecked(true);
					cate=cates.get(rb_cate05.getText().toString());
					loading();
					break;
				case R.id.rb_cate06 :
					tv_unit.setText("");
					for (int i = 0; i < rbCates.length; i++) {
						rbCates[i].setChecked(false);
					}
					rb_cate06.setChecked(true);
					cate=cates.get(rb_cate06.getText().toString());
					loading();
					break;
				case R.id.tv_bj:
					Intent intent=new Intent(TabAWebActivity.this,SubmitBJActivity.class);
					startActivity(intent);
					// Opens SubmitBJActivity and finishes this one, so going back from it does not
					// return to this screen.
					finish();
					break;
				default :
					break;
			}
		}
	}
}
