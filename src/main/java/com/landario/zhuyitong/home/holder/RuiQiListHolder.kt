/*
 * Shows a list of RuiQiData rows and uses a different text colour for rows the user has already
 * opened. getActivityTitle hides the title views and loads the set of read ids from the
 * "sp_favours" preferences. setData colours each row from that set and from the istoday flag.
 * onItemClick adds the row's id, saves the set, opens the detail screen and rebinds the row.
 * getActivityTitle must run before setData, because until then the set is null and every row is
 * drawn as unread.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity
import com.landario.zhuyitong.home.bean.RuiQiData
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils

class RuiQiListHolder : BaseRecycleDataListHolder<RuiQiData> {

    constructor(activity: Activity) : super(activity)

    override fun getItemLayoutId(): Int {
        return R.layout.layout_ruiqi_data_item
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        size: TextView,
        view: View
    ) {
        tv_title.visibility = View.GONE
        rl_holder_title.visibility = View.GONE
        v_line2.visibility = View.GONE
        sp_favours = AppInstance.getInstance()
            .getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set =
            SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", HashSet<String>())
    }

    /**
     * Ids of opened rows, shared by binding and clicks; it stays null until getActivityTitle loads
     * it.
     */
    private var haveRead_set: MutableSet<String>? = null
    private var sp_favours: SharedPreferences? = null
    override fun setData(v: View, item: RuiQiData, layoutPosition: Int, itemViewType: Int) {
        var isRead = haveRead_set?.contains(item.tid) ?: false

        // Read rows use text_color_4 for both texts. Unread rows use text_color_1 for the content,
        // and the time uses text_color_2 unless istoday is "0".
        if (isRead) {
            v.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.tv_time).setTextColor(
                UIUtils.getColor(
                    if ("0" != item.istoday) R.color.text_color_2
                    else R.color.text_color_4
                )
            )
        }
        // Removes line breaks from the company name before it is shown.
        v.findViewById<TextView>(R.id.tv_content).text = item.company_name.replace("\n", "")
        v.findViewById<TextView>(R.id.tv_time).text = item.date
    }

    override fun onItemClick(
        item: RuiQiData,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The updated set is written back with apply straight away, so the read state is kept in
        // preferences.
        haveRead_set?.add(item.tid)
        SharedPreferencesHandler.putStringSet(
            sp_favours?.edit(),
            "haveRead_ruiqi",
            haveRead_set
        ).apply()
        RuiQiDataListDetailActivity.goHere(item.tid, false)
        // Rebinding this row makes setData apply the read colours at once.
        adapter?.notifyItemChanged(position)
    }

}
