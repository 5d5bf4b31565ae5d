/*
 * Drives the strip under a live room's video: it sizes the strip to a 16:9 box, shows or hides it
 * based on the room's display type, status and full-screen state, and runs the store follow
 * button. Clicks on zoom, lottery and guess are handed to the hosting ZYZBLiveRoomActivity. A
 * follow or unfollow tap sends two requests. The store request, tagged "care" or "cancle_care",
 * comes back through the AsyncHttpInterface callbacks. The forum-friend request is sent with no
 * callback. On store success the holder updates the supplier bean and the button itself, then asks
 * the activity to refresh.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBFxbdActivity
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.LiveGuess
import com.landario.zhuyitong.live.bean.LiveLottery
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.live.inteface.RecycleViewNotifyItem
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

class ZYZBLiveRoomMidHolder(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity),
    AsyncHttpInterface {
    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zyzb_mid_live_room, activity).apply {
            val rlMidH = findViewById<RelativeLayout>(R.id.rl_mid_h)
            val params = rlMidH.layoutParams
            val width = UIUtils.getScreenWidth()
            // Integer math, so 1080 px of width gives 607 px, since 607.5 is truncated.
            params.height = width * 9 / 16
            // The nullable cast skips the call when activity is null but throws if activity is
            // some other type.
            findViewById<ImageView>(R.id.iv_mid_zoom).setOnClickListener {
                (activity as ZYZBLiveRoomActivity?)?.fullScreen(true)
            }
            // Opens the leaderboard only when the detail has an id, and passes the whole detail
            // along.
            findViewById<TextView>(R.id.tv_mid_phb).setOnClickListener { view ->
                data?.id?.also { ZYZBFxbdActivity.goHere(it,data) }
            }
            findViewById<TextView>(R.id.tv_mid_cj).setOnClickListener { view ->
                (activity as ZYZBLiveRoomActivity?)?.clickShowCjTc()
            }
            findViewById<TextView>(R.id.tv_mid_jc).setOnClickListener { view ->
                (activity as ZYZBLiveRoomActivity?)?.clickShowJcTc()
            }
        }
    }

    override fun refreshView() {
        // Without a room id, the method returns before touching any view, so the earlier
        // visibility and button state remain.
        if (data?.id.isNullOrEmpty()) return
        // Only display type "2", outside full screen and with a status other than "3", shows the
        // strip. For example, type "2" with status "1" gives VISIBLE, and every other type gives
        // GONE.
        if (data?.live_info?.display_type == "2") {
            // A null activity or a null currentfullScreen counts as not full screen.
            if ((activity as ZYZBLiveRoomActivity?)?.currentfullScreen?:false) {
                rootView.visibility = View.GONE
            } else rootView.visibility =
                if (data?.live_info?.status == "3") View.GONE else View.VISIBLE
       } else {
            rootView.visibility = View.GONE
        }
        rootView.findViewById<TextView>(R.id.tv_mid_phb).visibility =
            if (data?.live_info?.is_share == "1") View.VISIBLE else View.GONE
        data?.suppliers?.also {
            // The listener is replaced on each refresh and reads the captured suppliers object
            // when clicked.
            rootView.findViewById<TextView>(R.id.tv_mid_care).setOnClickListener { view ->
                val supplierId = it.suppliers_id
                if (supplierId != null) {
                    // The button's current text picks follow or unfollow, so the labels set below
                    // and in on2Success must stay exactly "+关注" and "已关注".
                    if (rootView.findViewById<TextView>(R.id.tv_mid_care).text.toString() == "+关注") {
                        //关注店铺操作
                        dialog?.show()
                        // The "care" tag returns as url in the callbacks, and on2Success branches
                        // on it.
                        getHttp(URLData.ZYSC_CARE_STORE + supplierId, null, "care", view, this)
                        //同时关注店铺商家论坛
                        getHttp(ConstantsUrl.ADD_FRIEND, RequestParams().also {
                            it.put("fuid", data?.suppliers?.uid)
                        }, "care_luntan", view, null)
                    } else {
                        // 取消关注操作
                        dialog?.show()
                        getHttp(URLData.ZYSC_CANCLE_CARE_STORE + supplierId, null, "cancle_care", view, this)
                        //同时取消关注店铺商家论坛
                        getHttp(ConstantsUrl.DELETE_FRIENT, RequestParams().also {
                            it.put("fuid", data?.suppliers?.uid)
                        }, "cancle_care_luntan", view, null)
                    }

                }
            }
            // Any is_collected other than "1" shows the follow label and the red background.
            rootView.findViewById<TextView>(R.id.tv_mid_care).text =
                if (it.is_collected == "1") "已关注" else "+关注"
            rootView.findViewById<TextView>(R.id.tv_mid_care).setBackgroundResource(
                if (it.is_collected == "1") R.drawable.gradient_base_gray_start_little_h22 else R.drawable.gradient_base_shop_red_start_little_h22
            )
        }
    }

    fun showFullScreen(isFull: Boolean){
        // Other display types keep their current visibility. Status "3" stays hidden even when
        // full screen ends.
        if (data?.live_info?.display_type == "2") {
            rootView.visibility =
                if (data?.live_info?.status == "3" || isFull) View.GONE else View.VISIBLE
        }
    }
    fun  showJcView(bean: LiveGuess?){
        // A null bean or an empty id hides the guess button.
        rootView.findViewById<TextView>(R.id.tv_mid_jc).visibility = if (bean?.id.isNullOrEmpty()) View.GONE
        else View.VISIBLE
    }
    fun  showCjView(bean: LiveLottery?){
        rootView.findViewById<TextView>(R.id.tv_mid_cj).visibility = if (bean?.id.isNullOrEmpty()) View.GONE
        else View.VISIBLE
    }
    override fun clearHolder() {
        rootView.visibility = View.GONE
    }
    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {
        // Runs after either tagged request, so the dialog shown on tap is closed whatever the
        // outcome.
        dialog?.dismiss()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any?>?
    ) {
        dialog?.dismiss()

        if (url == "care") {
            data?.suppliers?.is_collected = "1"
            // collected_number must be an integer string; "12" becomes "13".
            data?.suppliers?.collected_number =
                (data!!.suppliers!!.collected_number!!.toInt() + 1).toString()
            rootView.findViewById<TextView>(R.id.tv_mid_care).text = "已关注"
            rootView.findViewById<TextView>(R.id.tv_mid_care).setBackgroundResource(
                 R.drawable.gradient_base_gray_start_little_h22
            )
            //给直播间中所有人发送关注信息
            IMHelper.sendRoomCustomMsg("",2){
                MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo?.userName?.also { name->
                    (activity as ZYZBLiveRoomActivity).handleCareMsg(name)
                }
            }
            (activity as ZYZBLiveRoomActivity).refreshCare()
            // Only activities that also implement RecycleViewNotifyItem are told that this holder
            // changed.
            if (activity is RecycleViewNotifyItem) {
                LogUtils.d("notifyItem,mid care")
                (activity as RecycleViewNotifyItem).notifyItem(this)
            }
        } else if (url == "cancle_care") {
            data?.suppliers?.is_collected = "0"
            // Mirrors the follow branch, so "13" becomes "12".
            data?.suppliers?.collected_number =
                (data!!.suppliers!!.collected_number!!.toInt() - 1).toString()
            rootView.findViewById<TextView>(R.id.tv_mid_care).text = "+关注"
            rootView.findViewById<TextView>(R.id.tv_mid_care).setBackgroundResource(
                 R.drawable.gradient_base_shop_red_start_little_h22
            )
            (activity as ZYZBLiveRoomActivity).refreshCare()
            if (activity is RecycleViewNotifyItem) {
                LogUtils.d("notifyItem,mid cancle_care")
                (activity as RecycleViewNotifyItem).notifyItem(this)
            }
        }
    }

    /**
     * On failure the bean and button stay as they were; only an error is shown.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }
}
