package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAPI
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import com.bumptech.glide.manager.RequestManagerFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.Store
import org.json.JSONObject

class ZYTTongJiHelper : SlLifeCallEventListener {

    // 浏览帖子结束时上报的参数
    private var threadViewDo: ((JSONObject) -> Unit)? = null

    var isInZysc: Boolean = false
    var isInLunTan: Boolean = false
    var isInZYSP: Boolean = false

    /**
     * These flags start true and are only ever set back to false when the section is first
     * entered.
     */
    var isFristShop = true
    var isFristLunTan = true
    var isFristZysp = true

    private var pageAppId: String = ""
    private var upPageAppId: String = ""

    fun upZyscStart() {
        isInZysc = true
        // The timer key matches the one closed in upZyscEnd, so the leave event covers the whole
        // stay in the mall.
        trackTimerStart("mallEnd")
        // is_first_time is true only for the first entry through this helper instance. Every later
        // entry sends false.
        if (isFristShop) {
            trackNew("mallStart", "进入商城") { it.put("is_first_time", true) }
            isFristShop = false
        } else {
            trackNew("mallStart", "进入商城") { it.put("is_first_time", false) }
        }
    }

    fun upZyscEnd() {
        isInZysc = false
        trackTimerEndNew("mallEnd", "离开商城", null)
    }

    private fun upLunTanStart() {
        isInLunTan = true
        trackTimerStart("exitBbs")
        if (isFristLunTan) {
            trackNew("enterBbs", "进入论坛") { it.put("is_first_time", true) }
            isFristLunTan = false
        } else {
            trackNew("enterBbs", "进入论坛") { it.put("is_first_time", false) }
        }
    }

    private fun upLunTanEnd() {
        isInLunTan = false
        trackTimerEndNew("exitBbs", "退出论坛", null)
    }

    private fun upZyspStart() {
        isInZYSP = true
        trackTimerStart("exitVideoChannel")
        if (isFristZysp) {
            trackNew("enterVideoChannel", "进入猪易视频") { it.put("is_first_time", true) }
            isFristZysp = false
        } else {
            trackNew("enterVideoChannel", "进入猪易视频") { it.put("is_first_time", false) }
        }

    }

    private fun upZyspEnd() {
        isInZYSP = false
        trackTimerEndNew("exitVideoChannel", "退出猪易视频", null)
    }

    /**
     * Decides whether a page change enters or leaves the mall. It relies on pageAppId and
     * upPageAppId already holding the current and previous page ids when it is called.
     */
    private fun checkZYSCPage(pageChineseName: String = "", pageAppIdC: String) {
        val isUpOther = upPageAppId == "other"
        val isPageAppIdCOther = pageAppIdC == "other"
        // A mall session starts only when the previous page was outside the mall and the current
        // one is "zhueshop" or "zhuestore", so moving between mall pages sends no extra start.
        if (!isInZysc && upPageAppId != "zhueshop" && upPageAppId != "zhuestore") {
            if (pageAppId == "zhueshop" || pageAppId == "zhuestore") {
                upZyscStart()
            }
        } else if (isInZysc && (upPageAppId == "zhueshop" || upPageAppId == "zhuestore" || isUpOther)) {
            // Landing on a page whose id is "other" never ends the session. For example, zhueshop
            // → other → zhuebbs ends the mall session on the last step, not the middle one.
            if (pageAppId != "zhueshop" && pageAppId != "zhuestore" && !isPageAppIdCOther) {
                upZyscEnd()
            }
        }
    }

    private fun checkLunTanDetail(any: Any?) {
        if (any is Activity) {
            // The pending thread-view parameters are sent at most once. They are cleared even when
            // nothing was pending, and only when an Activity is passed.
            threadViewDo?.let { trackTimerEndNew("threadView", "浏览帖子", it) }
            threadViewDo = null
        }
    }

    /**
     * Same enter/leave rule as the mall, applied to the "zhuebbs" id.
     */
    private fun checkLunTanPage(pageChineseName: String = "", pageAppIdC: String = "") {
        val isUpOther = upPageAppId == "other"
        val isPageAppIdCOther = pageAppIdC == "other"
        if (!isInLunTan && upPageAppId != "zhuebbs") {
            if (pageAppId == "zhuebbs") {
                upLunTanStart()
            }
        } else if (isInLunTan && (upPageAppId == "zhuebbs" || isUpOther)) {
            if (pageAppId != "zhuebbs" && !isPageAppIdCOther) {
                upLunTanEnd()
            }
        }
    }

    /**
     * Same enter/leave rule as the mall, applied to the "zhuevedio" id.
     */
    private fun checkZYSPPage(pageChineseName: String = "", pageAppIdC: String) {
        val isUpOther = upPageAppId == "other"
        val isPageAppIdCOther = pageAppIdC == "other"
        if (!isInZYSP && upPageAppId != "zhuevedio") {
            if (pageAppId == "zhuevedio") {
                upZyspStart()
            }
        } else if (isInZYSP && (upPageAppId == "zhuevedio" || isUpOther)) {
            if (pageAppId != "zhuevedio" && !isPageAppIdCOther) {
                upZyspEnd()
            }
        }
    }

    /**
     * 获取不自动采集fragment
     */
    val listFragment = ArrayList<Class<*>>()
    /**
     * 获取不自动采集activity
     */
    val listActivity = ArrayList<Class<*>>()
    /**
     * 设置不自动统计的fragment或者activity
     */
    fun setIgnoreAutoTrack() {
        listFragment.add(EmojiconGridFragment::class.java)
        listFragment.add(EmojiconsFragment::class.java)
        listFragment.add(RequestManagerFragment::class.java)
        SlDataAPI.sharedInstance().ignoreAutoTrackFragments(listFragment)
        // An empty list is passed, so no activity is excluded from auto tracking here.
        val list = ArrayList<Class<*>>()
        SlDataAPI.sharedInstance().ignoreAutoTrackActivities(list)
    }

    /**
     * 忽略view点击事件
     */
    fun ignoreView(view: View) {
        SlDataAPI.sharedInstance().ignoreView(view)
    }

    /**
     * 埋点：领取优惠券
     * @param item 优惠券
     * @param suppliers_name 店铺名称
     */
    fun trackYhq(item: Any, suppliers_name: String?, suppliers_id: String?) {
        if (item is Store.BonusListBean) {
            track("getCoupon") {
                it.put("coupon_location", getPageChineseName())
                // Example: shop name "A" and type_id 12 give "A_12". A null shop name gives
                // "null_12".
                it.put("coupon_name", "${suppliers_name}_${item.type_id}")
                it.put("coupon_number", item.type_id)
                it.put("coupon_type", "满减")
                it.put("receive_type", "主动领券")
                // Codes other than "0", "6" and "8", or a null code, are reported with the error
                // label rather than being dropped.
                it.put(
                    "coupon_limits", when (item.send_types ?: "") {
                        "0" -> "店铺券"
                        "6" -> "商品券"
                        "8" -> "平台券"
                        else -> "出错了，快找android开发"
                    }
                )
                it.put("coupon_note", item.type_name)
                // Coupon text that is not a number gives null here instead of throwing.
                it.put("coupon_value", item.type_money?.toFloatOrNull())
                it.put("shop_name", suppliers_name)
                it.put("shop_id", suppliers_id)
                it.put("coupon_restrictions", item.min_goods_amount?.toFloat())
            }
        } else if (item is GoodsDetailsData.BonusList) {
            track("getCoupon") {
                it.put("coupon_location", getPageChineseName())
                it.put("coupon_name", "${suppliers_name}_${item.id}")
                it.put("coupon_number", item.id)
                it.put("coupon_type", "满减")
                it.put("receive_type", "主动领券")
                it.put(
                    "coupon_limits", when (item.send_type ?: "") {
                        "0" -> "店铺券"
                        "6" -> "商品券"
                        "8" -> "平台券"
                        else -> "出错了，快找android开发"
                    }
                )
                it.put("coupon_note", item.type_name)
                it.put("coupon_value", item.type_money?.toFloatOrNull())
                it.put("shop_id", suppliers_id)
                it.put("shop_name", suppliers_name)
                it.put("coupon_restrictions", item.min_goods_amount?.toFloat())
            }
        } else {
            LogUtils.e("trackYhq错误")
        }
    }
    /**
     * 埋点：领取优惠券
     * @param item BonusList
     */
    fun trackYhq(item: Any) {
        if (item is BonusList) {
            track("getCoupon") {
                it.put("coupon_location", getPageChineseName())
                it.put("coupon_name", "${item.suppliers_name}_${item.type_id}")
                it.put("coupon_number", item.type_id)
                it.put("coupon_type", "满减")
                it.put("receive_type", "主动领券")
                it.put(
                    "coupon_limits", when (item.send_type ?: "") {
                        "0" -> "店铺券"
                        "6" -> "商品券"
                        "8" -> "平台券"
                        else -> "出错了，快找android开发"
                    }
                )
                it.put("coupon_note", item.type_name)
                it.put("coupon_value", item.type_money?.toFloatOrNull())
                it.put("shop_id", item.suppliers_id)
                it.put("shop_name", item.suppliers_name)
                it.put("coupon_restrictions", item.min_goods_amount?.toFloat())
            }
        } else if (item is Bonus) {
            track("getCoupon") {
                it.put("coupon_location", getPageChineseName())
                it.put("coupon_name", "${item.suppliers_name}_${item.type_id}")
                it.put("coupon_number", item.type_id)
                it.put("coupon_type", "满减")
                it.put("receive_type", "主动领券")
                it.put(
                    "coupon_limits", when (item.send_type ?: "") {
                        "0" -> "店铺券"
                        "6" -> "商品券"
                        "8" -> "平台券"
                        else -> "出错了，快找android开发"
                    }
                )
                it.put("coupon_note", item.type_name)
                it.put("coupon_value", item.type_money.toFloatOrNull())
                it.put("shop_id", item.suppliers_id)
                it.put("shop_name", item.suppliers_name)
                it.put("coupon_restrictions", item.min_goods_amount?.toFloat())
            }
        } else {
            LogUtils.e("trackYhq错误")
        }
    }
}
