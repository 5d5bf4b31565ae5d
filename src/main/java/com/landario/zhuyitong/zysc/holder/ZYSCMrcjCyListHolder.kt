/*
 * Shows up to nine participant avatars in a six-column grid, loaded from
 * URLDataNew.ZYSC_MRCJ_USERS. The base list holder drives the flow: getUrl builds the request and
 * parseData turns the JSON into ZYSCMrcjZjUser items. setData then loads each avatar into its
 * cell. Tapping an avatar opens that user's page through MyLunTanCenterActivity.goHere. The
 * holder's own title row is hidden, and its background is removed.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCMrcjZjUser
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCMrcjCyListHolder(activity: Activity) : BaseRecycleListHolder<ZYSCMrcjZjUser>(activity) {
    override fun onItemClick(item: ZYSCMrcjZjUser, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyLunTanCenterActivity.goHere(item.user_id)
    }

    override fun parseData(d: JSONObject?, loadMore: Boolean, datas: ArrayList<ZYSCMrcjZjUser>) {
        // Items are read from data.user.data; if any level is missing, count is 0 and nothing is
        // added.
        val data1 = d?.optJSONObject("data")
        val user = data1?.optJSONObject("user")
        val array = user?.optJSONArray("data")
        val count = array?.length() ?: 0
        // Only the first nine participants are shown
        for (i in 0 until count) {
            if (i >= 9) {
                // Example: with 15 entries, indices 0 to 8 are added and the loop stops at 9.
                return
            }
            datas.add(BaseParse.parse(array!!.optJSONObject(i).toString(), ZYSCMrcjZjUser::class.java))
        }
    }

    override fun getListStyle(rclview: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getEmptyHide(): Boolean {
        return false
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_zysc_mrcj_cy_list_item
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCMrcjZjUser>, rclview: MaxHeightRecyclerView, view: View) {
        rclview.setPadding(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(5))
    }

    override fun getUrl(): String {
            // The holder's data fills the first placeholder, followed by the fixed values 1, 1 and
            // 10.
            return String.format(URLDataNew.ZYSC_MRCJ_USERS, data, 1, 1, 10)
        }

    override fun getSpancount(): Int {
        // Six columns, so nine avatars fill one row of six and a second row of three.
        return 6
    }


    override fun setData(v: View, item: ZYSCMrcjZjUser, position: Int, type: Int) {
        val pic = item.user_img
        // The cast requires this id in the item layout to be a NiceImageView.
        val iv_mrcj_cy_user_pic = v.findViewById<View>(R.id.iv_mrcj_cy_user_pic) as NiceImageView
        ImageHelp.loadImage(activity, pic, iv_mrcj_cy_user_pic)
    }

    override fun setFGLine(rclview: RecyclerView) {}

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        // Clears the background and hides the title row so only the avatar grid shows.
        view.background = null
        rl_holder_title.visibility = View.GONE
    }
}
