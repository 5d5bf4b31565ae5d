/*
 * Shows one hot-search keyword in a recycler row and attaches click-tracking properties to the
 * row, with a label and a one-based position that depend on which search activity hosts it.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.zysc.ZYSCSearchActivity
import com.landario.zhuyitong.zysc.bean.ZYSCHotKey

class HotSearchHolder(var item: View?, activity: Activity) :
    BaseRecyclerViewHolder<ZYSCHotKey>(item, activity) {
    /**
     * Uses the passed row view as it is; a null view throws here.
     */
    override fun initView(view: View?): View {
        return view!!
    }

    override fun refreshView() {
        item?.findViewById<TextView>(R.id.tv_item_base)?.text = data.title
        // Only these two activities get tracking properties, and they differ only in the label
        // string; any other host shows the title without them.
        if (activity is ZYSCSearchActivity) {
            ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(item!!, "热搜", data.title, layoutIndex + 1)
        } else if (activity is NewSearchAllActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                item!!,
                "热搜关键词",
                data.title,
                layoutIndex + 1
            )
        }
    }
}
