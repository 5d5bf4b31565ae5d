package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.DpKfInterface
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllFlActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity
import com.landario.zhuyitong.zysc.ZYSCStoreDetailActivity

/**
 * Bottom button bar of the store pages; data is the shop id passed to every store page it opens.
 */
class ZYSCStoreBottomBtnHolder(activity: Activity) : BaseHolder<String>(activity) {
    private var badge_msg: BadgeView? = null
    var shop_name: String? = null
    override fun initView(frameLayout: FrameLayout?): View {
        // Inflated against a FrameLayout (the fl_di it goes into) so the root keeps its 48dp height.
        val view = LayoutInflater.from(activity).inflate(R.layout.holder_zysc_bottom_btn, FrameLayout(activity), false)
        view.findViewById<LinearLayout>(R.id.ll_dp).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (activity !is StoreActivity) { //避免  多次点店铺  会加多个店铺的问题
                // If getCurrentUpActivity reports a StoreActivity, this one is finished instead of
                // opening a second store page.
                if (AppInstance.getCurrentUpActivity(activity) is StoreActivity) {
                    activity.finish()
                } else {
                    StoreActivity.goHere(data)
                }
            }
        }
        // Customer service opens only from activities implementing DpKfInterface, which supply
        // sobot_key, the visit title and the URL.
        view.findViewById<RelativeLayout>(R.id.rl_kf).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (activity is DpKfInterface) {
                ZhiChiHelper.startKf(
                    activity,
                    (activity as DpKfInterface).sobot_key,
                    null,
                    (activity as DpKfInterface).visitTitle,
                    (activity as DpKfInterface).visitUrl,
                    shop_id = data,
                    shop_name = shop_name
                )
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_qbsp).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            this.goAll()
        }
        view.findViewById<LinearLayout>(R.id.ll_spfl).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (activity is DpKfInterface) {
                // Does nothing when already on the category page or when data is null.
                if (activity !is ZYSCStoreAllFlActivity) {
                    if (data != null) {
                        ZYSCStoreAllFlActivity.goHere(
                            activity,
                            (activity as DpKfInterface).sobot_key,
                            data
                        )
                    }
                }
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_dpxq).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            if (activity is DpKfInterface) {
                if (activity !is ZYSCStoreDetailActivity) {
                    if (data != null) {
                        ZYSCStoreDetailActivity.goHere(
                            activity,
                            (activity as DpKfInterface).sobot_key,
                            data
                        )
                    }
                }
            }
        }

        //已读未读角标
        badge_msg = MyUtils.initBadge(activity, view.findViewById<ImageView>(R.id.main_menu_c), 0, 0, 10)
        // This cast is unchecked, so the host activity must implement DpKfInterface or this throws
        // ClassCastException. A sobot_key with no map entry shows 0.
        val integer = ZhiChiHelper.sobotKeyMap
            .get((activity as DpKfInterface).sobot_key)
        val num = integer ?: 0
        badge_msg?.let { UIUtils.showBadge(it, num) }
        return view
    }

    /**
     * Opens the all-goods page. When already on it, a set cat_id is cleared and the list reloaded;
     * with no cat_id it does nothing.
     */
    fun goAll() {
        if (activity is DpKfInterface) {
            if (activity !is ZYSCStoreAllGoodsActivity) {
                if (data != null) {
                    ZYSCStoreAllGoodsActivity.goHere(
                        activity,
                        (activity as DpKfInterface).sobot_key,
                        data
                    )
                }
            } else {
                if (UIUtils.isEmpty((activity as ZYSCStoreAllGoodsActivity).cat_id)) {
                    return
                }
                (activity as ZYSCStoreAllGoodsActivity).cat_id = ""
                (activity as ZYSCStoreAllGoodsActivity).refreshInit()
            }
        }
    }

    override fun refreshView() {
        // Visibility is set on the parent container; with no parent yet, nothing changes.
        val view = rootView.parent as View?
        if (view != null) {
            // Only the exact string "76,511" hides the bar.
            if ("76,511" == data) {
                view.visibility = View.GONE //隐藏此部分UI
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The event payload is unused; the count is reread from sobotKeyMap for the current sobot_key.
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        val integer = ZhiChiHelper.sobotKeyMap
            .get((activity as DpKfInterface).sobot_key)
        val num = integer ?: 0
        badge_msg?.let { UIUtils.showBadge(it, num) }
    }
}
