/*
 * Shows company details for a RuiQiSiLiaoYLBean. initView inflates the layout and looks up five
 * labels and their rows, and refreshView, called after initView, writes four of the bean's company
 * fields into those labels.
 */
package com.landario.zhuyitong.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.RuiQiSiLiaoYLBean;
import com.landario.zhuyitong.util.UIUtils;

public class RuiQiSiLiaoYLDetailHolder4 extends BaseHolder<RuiQiSiLiaoYLBean> {

	private TextView tv_area;
	private TextView tv_company_name;
	private TextView tv_company_type;
	private TextView tv_company_content;
	private TextView tv_mobile;

	private LinearLayout ll_area;
	private LinearLayout ll_company_name;
	private LinearLayout ll_company_type;
	private LinearLayout ll_company_content;
	private LinearLayout ll_mobile;

	@Override
	public View initView() {

		View view = UIUtils.inflate(R.layout.holder_ruiqi_slyl_detail4);

		ll_company_name = (LinearLayout) view
				.findViewById(R.id.ll_company_name);
		ll_company_type = (LinearLayout) view
				.findViewById(R.id.ll_company_type);
		ll_area = (LinearLayout) view.findViewById(R.id.ll_area);
		ll_mobile = (LinearLayout) view.findViewById(R.id.ll_mobile);
		ll_company_content = (LinearLayout) view
				.findViewById(R.id.ll_company_content);

		tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
		tv_company_type = (TextView) view.findViewById(R.id.tv_company_type);
		tv_area = (TextView) view.findViewById(R.id.tv_area);
		tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
		tv_company_content = (TextView) view
				.findViewById(R.id.tv_company_content);

		return view;
	}

	@Override
	public void refreshView() {
		RuiQiSiLiaoYLBean data = getData();

		// No empty check is made, so every row keeps its layout visibility and an empty value
		// shows as a blank label.
		String company_name = data.getCompany_name();
		tv_company_name.setText(company_name);
		
		String company_type = data.getCompany_type();
		tv_company_type.setText(company_type);
		
		String profession_type = data.getProfession_type();
		// The content label shows profession_type. The two full-width spaces before it indent its
		// first line by two characters, the usual paragraph indent for Chinese text.
		tv_company_content.setText("　　"+profession_type);
		
		String company_area = data.getCompany_area();
		tv_area.setText(company_area);
		
	}
}
