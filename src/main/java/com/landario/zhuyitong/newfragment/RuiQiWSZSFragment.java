/*
 * Shows a trend page in a WebView whose URL is built from three fields: a region group (quyu), an
 * optional province (region) and a day span. The day radio group, eight region buttons in two rows
 * and province buttons made from a server list each update one of those fields and then call
 * loadData, which rebuilds the URL and reloads the page. Choosing any region button except rb11
 * also requests the province list for that group. on2Success turns that list into province buttons
 * split over two rows. Once a page has loaded, its title becomes the header text.
 */
package com.landario.zhuyitong.newfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.base.fragment.BaseFragment;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.LogUtil;
import com.landario.zhuyitong.util.AppHttpHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuiQiWSZSFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private TextView tvTitle;
	private RadioButton rb01, rb02, rb03;
	// 第一层
	private RadioButton rb11, rb12, rb13, rb14;
	// 第二层
	private RadioButton rb21, rb22, rb23, rb24;

	private LinearLayout llSf;
	private RadioGroup rgLx, rgDq, rgSf, rgDq1, rgSf1;
	private LinearLayout llUnit;
	private TextView tvUnit;
	private WebView wvContent;
	private String title;

	/**
	 * Both prefixes come from AppHttpHelper.base with the given fallback. url_quyu gets the
	 * encoded region group appended. url_ws gets its query parameters added in loadData.
	 */
	private String url_quyu = AppHttpHelper.base("market", "http://market.example") + "/app/index.php?act=zhishu_quyu&quyu=";
	private String url_ws = AppHttpHelper.base("market", "http://market.example") + "/app/index.php?act=zhishu_zoushi&";

	/**
	 * Query state shared by all handlers. quyu starts as 全国 with no province, and day starts at 7,
	 * a value that none of the day buttons sets.
	 */
	private String quyu = "全国";
	private String day = "7";
	private String region = "";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = UIUtils.inflate(R.layout.fragment_ws_zoushi_web);
		// 标题
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		// 天数
		rb01 = (RadioButton) view.findViewById(R.id.rb01);
		rb02 = (RadioButton) view.findViewById(R.id.rb02);
		rb03 = (RadioButton) view.findViewById(R.id.rb03);
		// 区域
		rb11 = (RadioButton) view.findViewById(R.id.rb1_1);
		rb12 = (RadioButton) view.findViewById(R.id.rb1_2);
		rb13 = (RadioButton) view.findViewById(R.id.rb1_3);
		rb14 = (RadioButton) view.findViewById(R.id.rb1_4);
		rb21 = (RadioButton) view.findViewById(R.id.rb2_1);
		rb22 = (RadioButton) view.findViewById(R.id.rb2_2);
		rb23 = (RadioButton) view.findViewById(R.id.rb2_3);
		rb24 = (RadioButton) view.findViewById(R.id.rb2_4);
		// 省份布局
		llSf = (LinearLayout) view.findViewById(R.id.ll_sf);

		rgLx = (RadioGroup) view.findViewById(R.id.rg_lx);
		rgDq = (RadioGroup) view.findViewById(R.id.rg_dq);
		rgSf = (RadioGroup) view.findViewById(R.id.rg_sf);
		rgDq1 = (RadioGroup) view.findViewById(R.id.rg_dq1);
		rgSf1 = (RadioGroup) view.findViewById(R.id.rg_sf1);

		// 行情单位
		llUnit = (LinearLayout) view.findViewById(R.id.ll_unit);
		tvUnit = (TextView) view.findViewById(R.id.tv_unit);

		// 走势图
		wvContent = (WebView) view.findViewById(R.id.wv_content);

		// The province rows start hidden. onClick shows them for every region button except rb11.
		llSf.setVisibility(View.GONE);

		// JavaScript is enabled for the page loaded in wvContent, and the SuppressLint annotation
		// on this method silences the matching lint warning.
		WebSettings settings = wvContent.getSettings();
		// 启用JavaScript
		settings.setJavaScriptEnabled(true);

		// rgDq and rgDq1 also report to onCheckedChanged, whose switch ignores their ids but still
		// reloads. The province groups get no group listener because their buttons carry their own
		// click listeners.
		rgLx.setOnCheckedChangeListener(this);
		rgDq.setOnCheckedChangeListener(this);
		rgDq1.setOnCheckedChangeListener(this);

		// Region buttons use click listeners rather than the group listener, so tapping an already
		// checked button still clears the province and reloads.
		rb11.setOnClickListener(this);
		rb12.setOnClickListener(this);
		rb13.setOnClickListener(this);
		rb14.setOnClickListener(this);

		rb21.setOnClickListener(this);
		rb22.setOnClickListener(this);
		rb23.setOnClickListener(this);
		rb24.setOnClickListener(this);
		return view;
	}

	@Override
	public void loadData() {
		try {
			if (wvContent != null) {
				wvContent.setBackgroundColor(getResources().getColor(
						R.color.White));
				// Example: with the defaults the query ends quyu=<UTF-8 percent-encoded
				// 全国>&province_name=&day=7. An empty region sends an empty province_name.
				String url_tu = url_ws + "quyu="
						+ URLEncoder.encode(quyu, "utf-8") + "&province_name="
						+ URLEncoder.encode(region, "utf-8") + "&day=" + day;

				wvContent.loadUrl(url_tu);
				Log.d("loading", url_tu);

				// A new client is attached on every load. When a page finishes, its title is kept
				// in title and shown in tvTitle.
				wvContent.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						title = wvContent.getTitle();
						tvTitle.setText(wvContent.getTitle());
						super.onPageFinished(view, url);
					}
				});
			}
		} catch (Exception e) {
			// Any failure, such as an encoding error, is only logged, and the WebView keeps its
			// old page.
			LogUtil.e(e);
		}
	}

	@Override
	public void initData() {

	}

	/**
	 * Builds the province buttons from the list requested by loadingProvince. Each item's name
	 * field becomes a button label.
	 */
	@Override
	public void on2Success(String url, JSONObject jsonObject, Object[] obj_arr)
			throws JSONException {
		// Both rows are emptied first, so a new group's list replaces the previous one.
		JSONArray data = jsonObject.optJSONArray("data");
		rgSf.removeAllViews();
		rgSf1.removeAllViews();

		for (int i = 0; i < data.length(); i++) {
			final String name = data.optJSONObject(i).optString("name");
			final RadioButton rb = (RadioButton) UIUtils
					.inflate(R.layout.ws_map_radiobutton);
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					UIUtils.dip2px(50), UIUtils.dip2px(30));
			// Four buttons share the width of rgSf. The margins of one row add up to 35dp (0+5 for
			// the first, then 5+5 three times), and that is subtracted first. Example: 1000px at
			// 2px per dp gives (1000-70)/4 = 232px each.
			final int width = rgSf.getWidth();
			final int rb_width = (width - UIUtils.dip2px(35)) / 4;
			params.width = rb_width;
			// Indices 0 to 3 fill rgSf and index 4 onward go to rgSf1. Index 4 opens the second
			// row without a left margin.
			if (i == 0) {
				params.leftMargin = 0;
				params.rightMargin = UIUtils.dip2px(5);
				rgSf.addView(rb);
			} else if (i == 4) {
				params.rightMargin = UIUtils.dip2px(5);
				rgSf1.addView(rb);
			} else if (i > 4) {
				params.leftMargin = UIUtils.dip2px(5);
				params.rightMargin = UIUtils.dip2px(5);
				rgSf1.addView(rb);
			} else {
				params.leftMargin = UIUtils.dip2px(5);
				params.rightMargin = UIUtils.dip2px(5);
				rgSf.addView(rb);
			}

			// The index tag tells the click handler which row this button sits in.
			rb.setTag(i);
			rb.setText(name);
			rb.setLayoutParams(params);

			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The two rows are separate RadioGroups, so checking one button does not
					// uncheck the other row; the handler clears that row by hand. Example: tapping
					// index 5 checks it and clears rgSf.
					region = name;
					loadData();
					rb.setChecked(true);
					int indexNum = (Integer) rb.getTag();
					if (indexNum >= 4) {
						rgSf.check(-1);
					} else {
						rgSf1.check(-1);
					}
				}
			});
		}
	}

	@Override
	public void on2Failure(String url) throws JSONException {

	}

	@Override
	public void on2Start(String url) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the three day buttons change day, to 15, 30 or 365. Any other id, including -1 when
		// a group is cleared, keeps day and still reloads.
		switch (checkedId) {
		case R.id.rb01:
			day = "15";
			break;

		case R.id.rb02:
			day = "30";
			break;

		case R.id.rb03:
			day = "365";
			break;
		}
		loadData();
	}

	/**
	 * Asks the base class to fetch the province list for the current quyu, and the reply arrives
	 * in on2Success. If encoding fails, the stack trace is printed and no request is sent.
	 */
	private void loadingProvince() {
		try {
			loadNetData_get(url_quyu + URLEncoder.encode(quyu, "utf-8"), null, null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Every case resets region, so the new group is shown without a province. Each case then
		// checks its own button and clears the other row's group, since rb1x and rb2x live in
		// separate groups.
		switch (v.getId()) {
		// rb11 hides the province panel and removes its buttons instead of requesting a list.
		case R.id.rb1_1:
			region = "";
			llSf.setVisibility(View.GONE);
			quyu = rb11.getText().toString();
			rgSf.removeAllViews();
			rgSf1.removeAllViews();
			rb11.setChecked(true);
			rgDq1.check(-1);
			break;

		case R.id.rb1_2:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb12.getText().toString();
			loadingProvince();
			rb12.setChecked(true);
			rgDq1.check(-1);
			break;

		case R.id.rb1_3:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb13.getText().toString();
			loadingProvince();
			rb13.setChecked(true);
			rgDq1.check(-1);
			break;

		case R.id.rb1_4:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb14.getText().toString();
			loadingProvince();
			rb14.setChecked(true);
			rgDq1.check(-1);
			break;

		case R.id.rb2_1:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb21.getText().toString();
			loadingProvince();
			rb21.setChecked(true);
			rgDq.check(-1);
			break;

		case R.id.rb2_2:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb22.getText().toString();
			loadingProvince();
			rb22.setChecked(true);
			rgDq.check(-1);
			break;

		case R.id.rb2_3:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb23.getText().toString();
			loadingProvince();
			rb23.setChecked(true);
			rgDq.check(-1);
			break;

		case R.id.rb2_4:
			llSf.setVisibility(View.VISIBLE);
			region = "";
			quyu = rb24.getText().toString();
			loadingProvince();
			rb24.setChecked(true);
			rgDq.check(-1);
			break;
		}
		// Runs after any click, including ids outside the switch, and reloads the page with the
		// updated quyu.
		loadData();
	}

}
