/*
 * Ticker on the home tab that fetches the market index and cycles two lines about it. Each
 * initView and refreshView sends a request to the index endpoint with this holder as the callback.
 * on2Success parses the data object and formats dates and change figures into fields.
 * setScrollowText then builds two labels from those fields and starts a ViewFlipper that
 * alternates between them. The holder's own String data is not read, and tapping the area opens
 * the full index screen.
 */
package com.landario.zhuyitong.holder;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.TabARuiQiZhiShuBean;
import com.landario.zhuyitong.newactivity.TabARuiQiZhiShuActivity;
import com.landario.zhuyitong.newinterface.AsyncHttpInterface;
import com.landario.zhuyitong.util.TimeUtil;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.zysc.parse.BaseParse;

import java.util.Timer;

import org.json.JSONObject;

public class TabARuiQiZhiShuHolder extends BaseHolder<String> implements
		View.OnClickListener , AsyncHttpInterface{

	private RelativeLayout rl;
	private Handler handler = new Handler();
	private Timer timer;
	private String time_1, zhishu, sort_name, avg, unit,is_zhang_zhishu,is_zhang_avg;
	/**
	 * Outcome of the latest request: true after success and false after failure. It is exposed
	 * through getSomething.
	 */
	private boolean isLoad;
	private ViewFlipper tv_tis;

	@Override
	public View initView() {
		View v = UIUtils.inflate(R.layout.holder_tab_a_ruiqi_zhishu);
		tv_tis = (ViewFlipper) v.findViewById(R.id.tv_tis);
		rl = (RelativeLayout) v.findViewById(R.id.rl);
		rl.setOnClickListener(this);
		// The request is sent as soon as the view is built, so the ticker fills without waiting
		// for refreshView.
		getHttp("http://api.market.example/app/index.php?act=zhishu_exponent",null, this);
		return v;
	}

	@Override
	public void refreshView() {
		getHttp("http://api.market.example/app/index.php?act=zhishu_exponent",null, this);
	}
	@Override
	public Object getSomething() {
		return isLoad;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity,
				TabARuiQiZhiShuActivity.class));
	}

	@Override
	public void on2Failure(String url) throws Exception {
		isLoad=false;
		System.out.println("shenle++++++++++++"+url+"失败");
	}

	@Override
	public void on2Start() {

	}

	@Override
	public void on2Success(String url, JSONObject jsonObject) throws Exception {
		isLoad=true;
		System.out.println("shenle++++++++++++"+url+"成功");
		JSONObject json_data = jsonObject.optJSONObject("data");
		TabARuiQiZhiShuBean tabARuiQiZhiShuBean = BaseParse.parse(
				json_data.toString(), TabARuiQiZhiShuBean.class);
		String times = tabARuiQiZhiShuBean.getTimes();
		time_1 = TimeUtil.getStringDateMonth(times, 0);
		zhishu = tabARuiQiZhiShuBean.getZhishu();
		String y_times = tabARuiQiZhiShuBean.getY_times();
		TimeUtil.getStringDateMonth(y_times, 0);
		// Both change strings must parse as floats; the sign of each picks its wording.
		float zhang_zhishu = Float.parseFloat(tabARuiQiZhiShuBean.getZhang_zhishu());
		float zhang_avg = Float.parseFloat(tabARuiQiZhiShuBean.getZhang_avg());
		// Example: "-2.5" becomes 跌2.5, "0" becomes 持平, and "3" becomes 涨3.0, because a float is
		// printed with its decimal part.
		if (zhang_zhishu < 0) {
			is_zhang_zhishu = "跌"+Math.abs(zhang_zhishu);
		}else if (zhang_zhishu==0) {
			is_zhang_zhishu = "持平";
		}else{
			is_zhang_zhishu = "涨"+Math.abs(zhang_zhishu);
		}
		
		if (zhang_avg < 0) {
			is_zhang_avg = "跌"+Math.abs(zhang_avg);
		}else if (zhang_avg==0) {
			is_zhang_avg = "持平";
		}else{
			is_zhang_avg = "涨"+Math.abs(zhang_avg);
		}
		sort_name = tabARuiQiZhiShuBean.getSort_name();
		avg = tabARuiQiZhiShuBean.getAvg();
		unit = tabARuiQiZhiShuBean.getUnit();
		setScrollowText();
	}

	@Override
	public void on2Finish() {

	}

	/**
	 * 设置轮播效果
	 */
	private void setScrollowText() {
		TextView tv_1 = new TextView(activity);
		tv_1.setTextSize(16);
		
		TextView tv_2 = new TextView(activity);
		tv_2.setTextSize(16);
		
		// Both lines are HTML so that the value and the change can be coloured #ff5000 while the
		// rest keeps the default colour.
		tv_1.setText(Html.fromHtml(time_1 + "猪易指数<font color=\"#ff5000\">" + zhishu + "</font>，较昨日" + "<font color=\"#ff5000\">"+is_zhang_zhishu+"</font>"));
		tv_2.setText(Html.fromHtml(sort_name + "平均价" + "<font color=\"#ff5000\">" + avg + "</font>，" + "<font color=\"#ff5000\">"+is_zhang_avg+"</font>"));

		// Clearing first keeps the flipper at exactly two pages when a later response arrives.
		tv_tis.removeAllViews();
		// -2 is WRAP_CONTENT for both width and height.
		tv_tis.addView(tv_1, 0, new ViewGroup.LayoutParams(-2,-2));
		tv_tis.addView(tv_2, 1, new ViewGroup.LayoutParams(-2,-2));
		
		Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_in);
		Animation loadAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.translate_out);
		tv_tis.setInAnimation(loadAnimation);
		tv_tis.setOutAnimation(loadAnimation2);
		
		//开始自动翻页
		tv_tis.setAutoStart(true);
		//设置view播放动画的间隔时间
		tv_tis.setFlipInterval(3000);
		//开始播放动画
		tv_tis.startFlipping();

	}

}
