/*
 * Shows a live-room red packet result popup: refreshView shows either a failure block or the
 * amount received, and keeps the room and packet ids from the result. The "see other" action uses
 * those ids to request the room's pickup list, opens a separate list popup at once, and closes
 * this one. The list arrives later through on2Success, which parses it and passes it to that list
 * popup. show must run after the data is set, since it reads the root view to size the popup.
 */
package com.ixvera.duolinshop.live.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.view.MaxHeightNestedScrollView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRedBagGetListItem
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomRedBagResult
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class LiveRedBagResultTcHolder(activity: ZYZBLiveRoomActivity) :
    BaseHolder<ZYZBLiveRoomRedBagResult>(activity), AsyncHttpInterface {
    // 直播间id
    var live_id: String? = null
    // 红包id
    var redpackage_id: String? = null

    /**
     * Dialog returned by show; the close and see-other listeners dismiss it, and stay no-ops until
     * show has run.
     */
    private var tc: BaseViewDialog? = null

    // 直播间领取红包记录
    private var listHolder: LiveRedBagGetListTcHolder? = null

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_redbag_result_tc, activity)

        view.findViewById<ImageView>(R.id.iv_redbag_result_close).setOnClickListener {
            tc?.dismiss()
        }
        // The list popup is created only once and then reused. It is shown before the request
        // returns, so it gets its rows only when on2Success calls setData.
        view.findViewById<TextView>(R.id.tv_redbag_see_other).setOnClickListener {
            // Without a packet id, which refreshView normally copies from the result, the click
            // does nothing.
            val rid = redpackage_id ?: return@setOnClickListener
            if (listHolder == null) {
                listHolder = LiveRedBagGetListTcHolder(activity as ZYZBLiveRoomActivity)
            }
            getLiveRedBagList(live_id, rid)
            listHolder?.show()
            tc?.dismiss()
        }

        return view;
    }

    private fun getLiveRedBagList(live_id: String?, redpackage_id: String?) {
        // The room id fills the first placeholder of the URL template and the packet id the
        // second, in that order.
        val url: String = String.format(URLDataNew.ZYSC_LIVE_GET_RENBAG_LIST, live_id, redpackage_id)
        val flag = "redbag_list"
        // The flag is what on2Success compares its url argument with to recognise this response.
        getHttp(url, null, flag, this)
    }

    /**
     * Null data means the grab failed, so only the failure block shows.
     */
    override fun refreshView() {
        if (getData() == null) {
            getRootView()!!.findViewById<LinearLayout>(R.id.ll_get_fail).visibility =
                View.VISIBLE
            getRootView()!!.findViewById<LinearLayout>(
                R.id.ll_get_success
            ).visibility = View.GONE
        } else {
            getRootView()!!.findViewById<LinearLayout>(R.id.ll_get_fail).visibility =
                View.GONE
            getRootView()!!.findViewById<LinearLayout>(
                R.id.ll_get_success
            ).visibility = View.VISIBLE
            getRootView()!!.findViewById<TextView>(R.id.tv_redbag_money).text =
                getData()!!.get_money
            // Saved here so the see-other click can still build the list request after the data
            // changes.
            live_id = getData()!!.live_id
            redpackage_id = getData()!!.redpackage_id
        }
    }

    fun show() {
        // The earlier dialog is passed in and the returned one replaces it in tc.
        tc = MyZYT.showViewTC(activity, this, tc, true)
        // In full screen, width is the screen height plus 60dp and the scroll area is the screen
        // height minus 130dp. Otherwise the width is MATCH_PARENT (-1), the height is WRAP_CONTENT
        // (-2), and the scroll area is capped at 500dp.
        if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
            (getRootView()!!.layoutParams as FrameLayout.LayoutParams).width =
                UIUtils.getScreenHeight() + UIUtils.dip2px(60)
            (getRootView()!!.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height =
                UIUtils.getScreenHeight() - UIUtils.dip2px(130)
            getRootView()!!.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
                .setMaxHeight(-1)
        } else {
            (getRootView()!!.layoutParams as FrameLayout.LayoutParams).width = -1
            (getRootView()!!.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height =
                -2
            getRootView()!!.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n)
                .setMaxHeight(UIUtils.dip2px(500))
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

        // Responses with any other flag are ignored.
        if (url == "redbag_list") {
            val list: ArrayList<ZYZBLiveRedBagGetListItem> = ArrayList()
            val jsonArray = jsonObject.optJSONArray("data")
            // A missing "data" array gives size 0, so an empty list is still sent to the list
            // popup.
            val size = jsonArray?.length() ?: 0
            for (i in 0 until size) {
                val itemObject = jsonArray?.optJSONObject(i)
                list.add(
                    BaseParse.parse(
                        itemObject?.toString(),
                        ZYZBLiveRedBagGetListItem::class.java
                    )
                )
            }
            LogUtils.d("redbag_list" + list.size)
            // Does nothing if the list popup was never created.
            listHolder?.setData(list)
        }
    }

    /**
     * Shows the same error for every failed request, including the list request.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }
}
