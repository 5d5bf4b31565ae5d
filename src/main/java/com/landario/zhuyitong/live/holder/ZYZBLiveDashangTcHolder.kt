/*
 * Builds the content of a popup that shows a shop logo, a user name, a collapsible description
 * text and a list of amounts. The list is drawn by a nested ZYZBLiveDsMoneyHolder placed inside
 * this view. refreshView() starts a request only while that nested holder has no items, and
 * on2Success() fills the description and the nested list from the reply. show() opens the popup
 * and sizes it for the live room's full-screen state, so setOnDismissListener() only has an effect
 * after show() has created the popup.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightNestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveDsMoney
import com.landario.zhuyitong.live.bean.ZYZBLiveSuppliers
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import org.json.JSONObject

class ZYZBLiveDashangTcHolder(activity: Activity) : BaseHolder<ZYZBLiveSuppliers>(activity),
    AsyncHttpInterface {
    /**
     * Popup returned by MyZYT.showViewTC; it stays null until show() runs, so the calls on it
     * before then do nothing.
     */
    private var tc: BaseViewDialog? = null
    override fun initView(parent: FrameLayout?): View {
        val v = UIUtils.inflate(R.layout.holder_zyzb_live_dashang_tc, activity)
        val flJc = v.findViewById<FrameLayout>(R.id.fl_ds_money)
        initXxHolder(flJc)
        v.findViewById<LinearLayout>(R.id.ll_ds_fwsm).setOnClickListener {
            // Each tap flips the description text between VISIBLE and GONE, starting from its
            // state in the layout.
            rootView.findViewById<TextView>(R.id.tv_ds_fwsm).visibility =
                if (rootView.findViewById<TextView>(R.id.tv_ds_fwsm).visibility == View.VISIBLE)
                    View.GONE else View.VISIBLE
        }
        v.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            tc?.dismiss()
        }
        return v
    }

    private var jcxxHolder: ZYZBLiveDsMoneyHolder? = null
    private fun initXxHolder(flJc: FrameLayout) {
        jcxxHolder = ZYZBLiveDsMoneyHolder(activity, this)
        // The nullable cast still throws ClassCastException if the activity is not a
        // BaseNoScrollActivity.
        jcxxHolder?.dialog = (activity as BaseNoScrollActivity?)?.dialog
        flJc.addView(jcxxHolder!!.rootView)
    }

    override fun refreshView() {
        // Elvis binds tighter than ==, so this is (size ?: 0) == 0. The request runs only while
        // the nested list is null or empty, and on2Success always leaves at least one item, so
        // later refreshes skip it.
        if (jcxxHolder?.data?.size ?: 0 == 0) {
            Glide.with(activity).load(data?.shop_logo)
                .apply(MyGlideOption.getOption_r(16, FitCenter())).into(
                    rootView.findViewById<ImageView>(
                        R.id.iv_ds_photo
                    )
                )
            rootView.findViewById<TextView>(R.id.iv_ds_name).text = data?.user_name
            // The result comes back through this holder's on2Success or on2Failure.
            getHttp(ConstantsUrl.SEND_REDBAG_INFO, null, "info", this)
        }
    }

    fun show() {
        tc = MyZYT.showViewTC(activity, this, tc)
        if (activity is ZYZBLiveRoomActivity) {
            // In full screen the width is the screen height plus 60dp and the scroll area is the
            // screen height minus 130dp. For example, with a 1080px height at density 3 that gives
            // 1260px and 690px.
            if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
                (rootView.layoutParams as FrameLayout.LayoutParams).width =
                    UIUtils.getScreenHeight() + UIUtils.dip2px(
                    60
                )
                (rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height =
                        UIUtils.getScreenHeight() - UIUtils.dip2px(130)
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).maxHeight = -1
            } else {
                (rootView.layoutParams as FrameLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                (rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height =
                    ViewGroup.LayoutParams.WRAP_CONTENT
                rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).maxHeight =
                    UIUtils.dip2px(500)
            }
        } else {
            (rootView.layoutParams as FrameLayout.LayoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
            (rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height =
                ViewGroup.LayoutParams.WRAP_CONTENT
            rootView.findViewById<MaxHeightNestedScrollView>(R.id.nsc_n).maxHeight = UIUtils.dip2px(
                500
            )
        }
    }

    fun dismiss() {
        tc?.dismiss()
        // Clears the nested amount holder, since this holder's own clearHolder() does nothing.
        jcxxHolder?.clearHolder()
    }

    override fun clearHolder() {
    }

    override fun on2Start(url: String) {
    }

    /**
     * The url is not checked, so any successful reply to this holder is parsed as the info
     * response.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        rootView.findViewById<TextView>(R.id.tv_ds_fwsm).text =
            jsonObject.optJSONObject("data")?.optString("desc")
        val list = ArrayList<ZYZBLiveDsMoney>()
        jsonObject.optJSONObject("data")?.optJSONArray("price")?.let {
            for (i in 0 until it.length()) {
                val item = it[i].toString()
                list.add(BaseParse.parse(item, ZYZBLiveDsMoney::class.java))
            }
        }
        // A default-constructed item is appended after the parsed prices, so three prices give
        // four items.
        list.add(ZYZBLiveDsMoney())
        jcxxHolder?.data = list
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
    }

    fun getMoney(): String? {
        // Null until initView() has created the nested holder.
        return jcxxHolder?.money
    }

    fun setOnDismissListener(l: DialogInterface.OnDismissListener?) {
        tc?.setOnCancelListener(l)
    }
}
