/*
 * Drives the bottom action bar of a detail page: like, collect, customer-service chat with an
 * unread badge, and a button that opens the supplier's store. Like and collect clicks are handed
 * to the host activity, but only when it implements ZanInteface or CollectInteface, and this
 * holder is passed along as the callback. The results come back through zanNumChange and
 * collectStateChange, which repaint the icon and write the new state into the bound bean so that
 * later refreshes and clicks see it. The chat badge count is read from ZhiChiHelper.sobotKeyMap
 * under the bean's sobot_key, both in refreshView and in onEvent. initView must run before either
 * of them, because it creates the badges.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.ZhiChiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.CollectInteface
import com.landario.zhuyitong.base.newinterface.ZanInteface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.view.ButtonChangeColorView
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcDetailBean

class ZYSCFxjcDetailBottomHolder constructor(activity: Activity) : BaseHolder<ZYSCFxjcDetailBean>(activity), View.OnClickListener, ZanInteface.ZanCallBackInterface, CollectInteface.CollectCallBackInterface {
    /**
     * Both badges stay null until initView creates them, so every later use goes through a
     * null-safe call.
     */
    private var badge_msg: BadgeView? = null
    private var badge_zan: BadgeView? = null
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // With no bean bound yet, a click is tracked but does nothing, so the data reads below
        // never run on missing data.
        if (getData() == null) return
        when (v?.id) {
            R.id.iv_zan_fxjc -> activity?.run {
                // The current state goes out as a boolean (is_zan == 1) so the request can toggle
                // it, and the outcome returns through zanNumChange.
                if (this is ZanInteface) getHttpZan(v, data.is_zan == 1, data.id,
                        this@ZYSCFxjcDetailBottomHolder)
            }
            R.id.bcv_zf_nomorl -> StoreActivity.goHere(data.suppliers_id)
            R.id.iv_collect_fxjc -> activity?.run {
                // Collecting is keyed by suppliers_id, not by the item id, so the request targets
                // the supplier.
                if (this is CollectInteface) getHttpCollect(v, data.is_collect == 1,
                        data.suppliers_id, this@ZYSCFxjcDetailBottomHolder)
            }
            // The chat session is opened with the bean's sobot_key, so it matches the key whose
            // unread count the badge shows.
            R.id.iv_kf_fxjc -> ZhiChiHelper.startKf(activity, data.sobot_key,
                    null,
                    "商城发现精彩页", "商城发现精彩页",
                    shop_id = data.suppliers_id,
                    shop_name = data.suppliers_name)
        }
    }

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_fxjc_detail_bottom, activity)
        view.findViewById<ImageView>(R.id.iv_zan_fxjc).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_kf_fxjc).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_collect_fxjc).setOnClickListener(this)
        view.findViewById<ButtonChangeColorView>(R.id.bcv_zf_nomorl).setOnClickListener(this)
        // The badges are created once here, and afterwards only their counts change.
        badge_zan = MyUtils.initBadge(activity, view.findViewById<ImageView>(R.id.iv_zan_fxjc), 0, 0, 10)
        badge_msg = MyUtils.initBadge(activity, view.findViewById<ImageView>(R.id.iv_kf_fxjc), 0, 0, 10)
        return view
    }

    override fun refreshView() {
        val sobotKeyMap = ZhiChiHelper.sobotKeyMap[data.sobot_key]
        // A key missing from the map falls back to 0 instead of leaving the count null.
        var unReadInt = sobotKeyMap ?: 0
        badge_msg?.let { UIUtils.showBadge(it, unReadInt) }
        rootView?.run {
            // Only an is_zan of 1 shows the pressed icon, and any other value shows the normal
            // one.
            findViewById<ImageView>(R.id.iv_zan_fxjc)?.setImageResource(if (data.is_zan == 1) R.drawable.zan_fxjc_press else R.drawable.zan_fxjc)
        }
        UIUtils.showBadge(badge_zan, data.zans)
        rootView?.run {
            findViewById<ImageView>(R.id.iv_collect_fxjc)?.setImageResource(if (data.is_collect == 1) R.drawable.collect_fxjc_press else R.drawable.collect_fxjc)
        }
    }

    /**
     * Called by the host after a like request. It updates the icon and also the bean, so a later
     * refreshView draws the same state.
     */
    override fun zanNumChange(is_zan: Boolean, zans: String) {
        rootView?.run {
            findViewById<ImageView>(R.id.iv_zan_fxjc).let {
                it?.setImageResource(if (is_zan) R.drawable.zan_fxjc_press else R.drawable.zan_fxjc)
            }
        }
        // Converts the boolean back to the 1/0 form the rest of this holder compares against.
        data.is_zan = if (is_zan) 1 else 0
        data.zans = zans
        UIUtils.showBadge(badge_zan, data.zans)
    }

    /**
     * Collect has no count, so only the icon and the flag change.
     */
    override fun collectStateChange(is_collect: Boolean) {
        rootView?.run {
            findViewById<ImageView>(R.id.iv_collect_fxjc)?.run {
                setImageResource(if (is_collect) R.drawable.collect_fxjc_press else R.drawable.collect_fxjc)
            }
        }
        data.is_collect = if (is_collect) 1 else 0
    }

    fun onEvent(tp: KeFuMsgTsBean) {
        // The count is read again from the shared map rather than from the event object, so the
        // badge shows whatever the map holds for this bean's key.
        var unReadInt = ZhiChiHelper.sobotKeyMap[data.sobot_key] ?: 0
        badge_msg?.let { UIUtils.showBadge(it, unReadInt) }
    }
}
