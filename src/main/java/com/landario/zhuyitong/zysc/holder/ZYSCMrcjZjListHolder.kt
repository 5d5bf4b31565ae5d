/*
 * Shows a grid of users, three per row, built from the ZYSC_MRCJ_USERS address formatted with this
 * holder's data. parseData turns the response JSON into the item list, and setData binds each
 * cell's picture and name. Tapping a cell opens MyLunTanCenterActivity for that user's id. The
 * holder's title row is hidden, so only the grid is shown.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjZjUser
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZYSCMrcjZjListHolder(activity: Activity) : BaseRecycleListHolder<ZYSCMrcjZjUser>(activity) {
    override fun getItemLayoutId(): Int {
        return R.layout.holder_zysc_mrcj_zj_list_item
    }

    override fun getEmptyHide(): Boolean {
        return false
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getSpancount(): Int {
        return 3
    }

    /**
     * Left empty, so nothing extra is applied to the RecyclerView here.
     */
    override fun setFGLine(rv: RecyclerView) {}
    override fun getUrl(): String {
        // The placeholders in ZYSC_MRCJ_USERS are filled in order with data, then the fixed values
        // 1, 1 and 10.
        return String.format(URLDataNew.ZYSC_MRCJ_USERS, data, 1, 1, 10)
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Clearing the background and hiding the title row leave the grid on its own; the other
        // passed views are not changed.
        view.background = null
        rl_holder_title.visibility = View.GONE
    }

    override fun setData(
        v: View,
        item: ZYSCMrcjZjUser,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        val pic = item.user_img
        val ivPic = v.findViewById<NiceImageView>(R.id.iv_mrcj_zj_user_pic)
        ImageHelp.loadImage(activity, pic, ivPic)
        val tv_name = v.findViewById<TextView>(R.id.tv_mrcj_zj_user_name)
        tv_name.text = item.user_name
    }

    override fun onItemClick(
        item: ZYSCMrcjZjUser,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        MyLunTanCenterActivity.goHere(item.user_id)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<ZYSCMrcjZjUser>
    ) {
        // Each optJSON call returns null when its key is missing or has another type, so a gap at
        // the data, user or inner data level gives a null array, a length of 0 and no items.
        val jsonArray = jsonObject?.optJSONObject("data")?.optJSONObject("user")?.optJSONArray("data")
        val jsonArrayLength = jsonArray?.length() ?: 0
        // only the first 9 users are shown
        for (i in 0 until jsonArrayLength) {
            // With 12 users in the array, indexes 0 to 8 are added and 9 to 11 are skipped, which
            // fills three rows of three.
            if (i < 9) {
                // jsonArray cannot be null here, because a null array gives a length of 0 and the
                // loop never runs.
                val user = BaseParse.parse(
                    jsonArray!!.optJSONObject(i).toString(),
                    ZYSCMrcjZjUser::class.java
                )
                // Items are appended to the list passed in; nothing here clears it first.
                list.add(user)
            }
        }
    }
}
