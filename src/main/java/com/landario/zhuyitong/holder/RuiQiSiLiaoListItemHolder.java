/*
 * Binds one list row for a RuiQiSiLiaoYLBean.NearbyEntity, showing its company name and time. The
 * time is red for today's entries, and the name turns gray once its id is in a read set kept in
 * SharedPreferences. initView loads that set once, and refreshView recolors the row on every bind.
 */
package com.landario.zhuyitong.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.landario.zhuyitong.R;
import com.landario.zhuyitong.home.bean.RuiQiSiLiaoYLBean;
import com.landario.zhuyitong.util.UIUtils;
import com.landario.zhuyitong.util.SharedPreferencesHandler;

import java.util.HashSet;
import java.util.Set;

public class RuiQiSiLiaoListItemHolder extends
		BaseHolder<RuiQiSiLiaoYLBean.NearbyEntity> {
	private TextView tv_content;
	private TextView tv_time;
	private View tv_l;
	private int contentColor;
	private Set<String> haveRead_set;
	private SharedPreferences sp_favours;

	@Override
	public View initView() {
		View view = UIUtils.inflate(R.layout.layout_ruiqi_data_item);
		this.tv_content = (TextView) view.findViewById(R.id.tv_content);
		// Read before any recoloring, so refreshView can restore the layout's own color when a
		// reused row shows an unread item.
		contentColor = tv_content.getCurrentTextColor();
		this.tv_time = (TextView) view.findViewById(R.id.tv_time);
		this.tv_l = view.findViewById(R.id.tv_l);
		sp_favours = activity.getSharedPreferences("sp_favours",Context.MODE_PRIVATE);
		// Ids of entries already opened, loaded once per holder; falls back to an empty set when
		// nothing is stored.
		haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours,"haveRead_siliao", new HashSet<String>());
		tv_l.setVisibility(View.VISIBLE);
		return view;
	}

	@Override
	public void refreshView() {
		RuiQiSiLiaoYLBean.NearbyEntity data = getData();
		String tid = data.getId();
		// An istoday of exactly "0" gives gray; any other value, such as "1", gives NewRed.
		this.tv_time.setTextColor(data.getIstoday().equals("0")?activity.getResources().getColor(R.color.Gray):activity.getResources().getColor(R.color.NewRed));
		if(haveRead_set.contains(tid)){
			tv_content.setTextColor(activity.getResources().getColor(R.color.Gray));
		} else {
			tv_content.setTextColor(contentColor);
		}
		this.tv_content.setText(data.getCompany_name().replaceAll("\n", ""));
		this.tv_time.setText(data.getTimes());
	}
}
