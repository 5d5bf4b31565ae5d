/*
 * Binds one RuiQiQybjBean row, showing its company name with line breaks removed and its date. A
 * row whose tid is in haveRead_set gets grey text in both views. Unread rows use the primary
 * content color, and their date color depends on istoday.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.bean.RuiQiQybjBean
import com.landario.zhuyitong.util.UIUtils

class SearchQybjItemHolder(activity:Activity,var haveRead_set:Set<String>):BaseHolder<RuiQiQybjBean>(activity){
	override fun initView(parentFrameLayout: FrameLayout?): View? {
		return UIUtils.inflate(R.layout.layout_ruiqi_data_item, activity)
	}

	override fun refreshView() {

		if (haveRead_set.contains(data.tid)) {
			rootView.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_4))
			rootView.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
		} else {
			rootView.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_1))
			// An istoday of 0 gets the same grey as read rows; any other value uses text_color_2.
			if (data.istoday == 0) {//昨天的
				rootView.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
			} else {//今天的
				rootView.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_2))
			}
		}
		// Only "\n" is removed, so a name split by "\r\n" keeps its "\r".
		rootView.findViewById<TextView>(R.id.tv_content).text=data.company_name.replace("\n","")
		rootView.findViewById<TextView>(R.id.tv_time).text=data.date
	}
}
