/*
 * Shows recommended forum users as rows with an avatar, name, group and a follow toggle, and opens
 * a user's center when a row is tapped. Tapping the toggle sends a follow or unfollow request
 * through getHttp, passing the row position along. On success the callback updates that item's
 * isfollow, refreshes the row, posts a CareSuccess event, and shows or hides the follow-all button
 * held by the companion LunTanTuiJianUsersTsHolder. The careState flag blocks a second request
 * until the pending one finishes or fails.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.LunTanTuiJianUsersItem
import com.landario.zhuyitong.util.UIUtils
import io.rong.eventbus.EventBus
import org.json.JSONObject

class LunTanTuiJianUsersListHolder(activity: Activity, val lunTanTuiJianUsersTsHolder: LunTanTuiJianUsersTsHolder): BaseRecycleDataListHolder<LunTanTuiJianUsersItem>(activity), AsyncHttpInterface {

    override fun onItemClick(t: LunTanTuiJianUsersItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        MyZYT.onToCenter(t.authorid)
    }
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, more_view: View) {
        // This list hides the shared title bar that the base holder provides.
        rl_holder_title.visibility = View.GONE
    }
    override fun setData(itemroot: View, t: LunTanTuiJianUsersItem, layoutPosition: Int, viewType: Int) {
        Glide.with(activity).load(t.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(itemroot.findViewById<ImageView>(R.id.iv_photo))
        itemroot.findViewById<TextView>(R.id.tv_name).text = t.username
        itemroot.findViewById<TextView>(R.id.tv_dj).text = t.usergroups
        // Only isfollow 1 counts as followed for the label and color, while only isfollow 0 gets
        // the red background below.
        itemroot.findViewById<TextView>(R.id.tv_care).text = if(t.isfollow==1) "已关注" else "关注"
        itemroot.findViewById<TextView>(R.id.tv_care).setTextColor(UIUtils.getColor(if(t.isfollow==1) R.color.text_color_1 else R.color.text_color_5))
        if(t.isfollow==0) itemroot.findViewById<TextView>(R.id.tv_care).setBackgroundResource(R.drawable.selector_base_red)
        else itemroot.findViewById<TextView>(R.id.tv_care).background=null
        itemroot.findViewById<TextView>(R.id.tv_care).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The layoutPosition captured at bind time identifies the row when the response
            // arrives.
            addCare(t.isfollow,t.authorid,layoutPosition)
        }
    }
    override fun getItemLayoutId(): Int { return R.layout.item_luntan_tuijian_user_list }

    /**
     * This is true while a follow or unfollow request is pending, so taps on any row are ignored
     * until on2Finish or on2Failure clears it.
     */
    var careState= false
    private fun addCare(isfollow:Int,authorid:String,position: Int){
        if(careState) return
        careState=true
        val params=RequestParams().apply {
            put("fuid", authorid)
        }
        // The mark string picks the branch in on2Success, and the position reaches it as obj[0].
        if(isfollow==1) getHttp(ConstantsUrl.DELETE_FRIENT,params,"del_care",position,this)
        else getHttp(ConstantsUrl.ADD_FRIEND,params,"care",position,this)
    }

    override fun on2Start(mark: String) {}
    override fun on2Finish(mark: String) {
        careState=false
    }
    override fun on2Success(mark: String, json: JSONObject, obj: Array<Any?>?) {
        when(mark){
            "care"->{
                careState=false
                // obj[0] is the position given to getHttp, so pos 3 updates the fourth item of the
                // adapter data.
                val pos=obj!![0] as Int
                val authorid=adapter?.data!![pos].authorid
                adapter?.data!![pos].isfollow=1
                adapter?.notifyItemChanged(pos)
                EventBus.getDefault().post(CareSuccess(1,authorid))

                // Everyone in the list is followed: hide the follow-all button
                if(adapter?.data?.all { it.isfollow!=0 } == true)lunTanTuiJianUsersTsHolder.rootView.findViewById<TextView>(R.id.tv_yjgz).visibility=View.GONE
            }
            "del_care"->{
                careState=false

                val pos=obj!![0] as Int
                val authorid=adapter?.data!![pos].authorid
                adapter?.data!![pos].isfollow=0
                adapter?.notifyItemChanged(pos)
                EventBus.getDefault().post(CareSuccess(0,authorid))
                // After any unfollow, not every user is followed, so the follow-all button is
                // shown again.
                lunTanTuiJianUsersTsHolder.rootView.findViewById<TextView>(R.id.tv_yjgz).visibility=View.VISIBLE
            }
        }
    }
    override fun on2Failure(mark: String) {
        // The flag is cleared here as well, so a failed request does not leave the toggles
        // blocked.
        careState=false
        UIUtils.showErr()
    }
}
