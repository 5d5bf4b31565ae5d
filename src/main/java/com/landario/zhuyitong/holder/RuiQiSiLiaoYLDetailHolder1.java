/*
 * Shows the header of a RuiQiSiLiaoYLBean detail page: its title and its publication time.
 */
package com.landario.zhuyitong.holder;

import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.RuiQiSiLiaoYLBean;
import com.landario.zhuyitong.util.UIUtils;

public class RuiQiSiLiaoYLDetailHolder1 extends BaseHolder<RuiQiSiLiaoYLBean> {

	private TextView tv_title;
	private TextView tv_time;
	
	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.holder_ruiqi_slyl_detail1);
		this.tv_title = (TextView) view.findViewById(R.id.tv_title);
		this.tv_time = (TextView) view.findViewById(R.id.tv_time);
		return view;
	}

	@Override
	public void refreshView() {
		RuiQiSiLiaoYLBean data = getData();
		tv_title.setText(data.getTitle());
		// The prefix is a publication-time label, joined directly to the bean's times string.
		tv_time.setText("发布时间:"+data.getTimes());
	}
	
}
