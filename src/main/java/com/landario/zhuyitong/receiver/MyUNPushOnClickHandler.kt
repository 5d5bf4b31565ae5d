/*
 * Handles taps on push notifications delivered by the Umeng SDK. It decides where the app
 * navigates and records analytics for each tap. The SDK calls launchApp, openUrl or openActivity,
 * and each of them ends with trackPushClick, which parses the raw message again to report a
 * "pushClick" event with the page the tap led to. launchApp reads an "sf_data" JSON string from
 * the payload's "extra" object. A non-empty "sf_link_url" opens a web page; otherwise the
 * "customized" object, if it has a um_type, or else "extra" itself goes to umTiao, which maps
 * um_type codes to screens. openActivity also posts a click count to the server when the
 * "guanggao" value carries push_sum_id.
 */
package com.landario.zhuyitong.receiver

import android.content.Context
import android.content.Intent
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.TabARuiQiZhiShuActivity
import com.landario.zhuyitong.kdf.DiseaseNewListToItemListActivity
import com.landario.zhuyitong.kdf.FindDoctorActivity
import com.landario.zhuyitong.kdf.KangDaiFuActivity
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.pigtool.PigToolSLPBActivity
import com.landario.zhuyitong.pigtool.PigToolYFJSQActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCAllOrderActivity
import com.landario.zhuyitong.zysc.ZYSCMyYouHuiQuanActivity
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import tools.shenle.slbaseandroid.baseall.extensions.getQueryParamsFromUrl
import tools.shenle.slbaseandroid.baseall.extensions.getSingleValue
import org.json.JSONObject

/**
 * @desc UMPush拉起界面
 */
class MyUNPushOnClickHandler : UmengNotificationClickHandler() {
    /**
     * 自定义消息参数
     *
     * @param context 上下文
     * @param msg     接受到的消息体
     */
    override fun dealWithCustomAction(context: Context?, msg: UMessage) {
        // Custom messages are only logged here and trigger no navigation.
        LogUtils.d("dealWithCustomAction msg=$msg, msg.custom=${msg.custom}")
    }

    /**
     * 启动应用时处理推送跳转
     *
     * @param context 上下文
     * @param msg     接受到的消息体
     */
    override fun launchApp(context: Context, msg: UMessage) {
        // If the raw payload has no "extra" object, sfData, customized and sfLinkUrl all stay
        // null, and the routing below ends without opening anything.
        var extra = msg.raw.optJSONObject("extra")
        val sfData = extra?.optString("sf_data")
        var customized: JSONObject? = null
        var sfLinkUrl: String? = null
        // sfLinkUrl and customized have not been assigned yet at this point, so this log always
        // shows them as null.
        LogUtils.i("launchApp ${msg.title},${msg.text},msg=${msg.raw}, msg.custom=${msg.custom},sf_link_url=$sfLinkUrl,customized=$customized")
        // sf_data is a JSON string nested inside extra, not an object, so it has to be parsed on
        // its own before its fields can be read.
        if (!sfData.isNullOrEmpty()) {
            // A malformed sf_data makes the JSONObject constructor throw. The catch only prints
            // the error, so customized and sfLinkUrl keep whatever was assigned before the
            // failure, and routing falls back to extra if nothing was.
            try {
                val sfDataJson = JSONObject(sfData)
                customized = sfDataJson.optJSONObject("customized")
                sfLinkUrl = sfDataJson.optString("sf_link_url")
                // Missing sf_* keys are recorded as empty strings by optString, and a missing
                // sf_audience_id is recorded as 0 by optLong.
                ZYTTongJiHelper.getDefault().track("\$AppPushClick") { json ->
                    json.put("\$sf_msg_title", msg.title)// 消息标题
                    json.put("\$sf_msg_content", msg.text)// 消息内容
                    json.put("\$sf_link_url", sfLinkUrl)// 消息内容的跳转即将打开的链接地址
                    json.put("\$sf_landing_type", sfDataJson.optString("sf_landing_type"))// 消息内容-跳转方式
                    json.put("\$sf_plan_id", sfDataJson.optString("sf_plan_id"))// 消息-计划ID
                    json.put("\$sf_audience_id", sfDataJson.optLong("sf_audience_id"))// 消息-受众人群视角ID
                    json.put("\$sf_plan_strategy_id", sfDataJson.optString("sf_plan_strategy_id"))// 消息-策略ID
                    json.put("\$sf_plan_type", sfDataJson.optString("sf_plan_type"))// 消息-计划发送渠道
                    json.put("\$sf_strategy_unit_id", sfDataJson.optString("sf_strategy_unit_id"))// 消息-计划的发送批次id
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A non-empty link URL takes priority over any um_type routing, in either customized or
        // extra.
        if (!sfLinkUrl.isNullOrEmpty()) {
            MyZYT.goWeb(context, sfLinkUrl, null, true)
        } else {
            (customized?.takeIf {
                it.optString("um_type").isNotEmpty()
            } ?: extra)?.let { umTiao(it) }
        }
        // The click is tracked after navigation, whichever branch ran above.
        trackPushClick(msg)
    }

    /**
     * @功能描述：推送点击行为埋点
     */
    private fun trackPushClick(msg: UMessage) {
        // Repeats launchApp's sf_data parsing on its own. As a result, the redirect_page it
        // reports follows the same priority used for navigation: link URL first, then customized,
        // then extra.
        ZYTTongJiHelper.getDefault().trackNew("pushClick", "Push点击") { json ->
            json.put("push_id", msg.msg_id)
            json.put("push_title", msg.title)
            json.put("push_content", msg.text)
            // push_content_id is always sent as an empty string.
            json.put("push_content_id", "")
            val nPJson = msg.raw.optJSONObject("extra")
            val sfData = nPJson?.optString("sf_data")
            var customized: JSONObject? = null
            var sfLinkUrl: String? = null
            if (!sfData.isNullOrEmpty()) {
                try {
                    val sfDataJson = JSONObject(sfData)
                    customized = sfDataJson.optJSONObject("customized")
                    sfLinkUrl = sfDataJson.optString("sf_link_url")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // When sf_data supplies a link, only redirect_page is added and no push_type fields
            // are reported.
            if (!sfLinkUrl.isNullOrEmpty()) {
                json.put("redirect_page", sfLinkUrl)
            } else {
                // customized is used only when its um_type is non-empty. In that case push_type
                // comes from customized, and push_send_type and push_content_type are not reported
                // at all.
                if (!customized?.optString("um_type").isNullOrEmpty()) {
                    json.put(
                        "push_type", if (customized != null) {
                            customized.optString("push_type")
                        } else {
                            null
                        }
                    )
                    // um_type 5000 carries a web address in "urlstr", and 6000 carries an activity
                    // class name in "activity". Every other code reports the activity named by the
                    // message.
                    when (customized?.optString("um_type")) {
                        "5000" -> {
                            json.put("redirect_page", customized!!.optString("urlstr"))
                        }

                        "6000" -> {
                            json.put("redirect_page", customized!!.optString("activity"))
                        }

                        else -> {
                            val guanggao = customized!!.optString("guanggao")
                            val activity = msg.activity
                            // Example: a message whose activity contains "PigFormActivity" and
                            // whose customized object has a non-empty guanggao reports guanggao as
                            // the redirect page. Any other combination reports msg.activity.
                            if (activity.contains("PigFormActivity") && !guanggao.isNullOrEmpty()) {
                                json.put("redirect_page", guanggao)
                            } else {
                                json.put("redirect_page", msg.activity)
                            }
                        }
                    }
                } else {
                    // Reached when sf_data gave neither a link nor a usable customized object.
                    // nPJson may be null here, so each field is then put as null.
                    json.put(
                        "push_type", if (nPJson != null) {
                            nPJson.optString("push_type")
                        } else {
                            null
                        }
                    )
                    json.put(
                        "push_send_type", if (nPJson != null) {
                            nPJson.optString("push_send_type")
                        } else {
                            null
                        }
                    )
                    json.put(
                        "push_content_type", if (nPJson != null) {
                            nPJson.optString("push_content_type")
                        } else {
                            null
                        }
                    )
                    // With nPJson null, the when falls to the else branch and guanggao is null, so
                    // msg.activity is reported.
                    when (nPJson?.optString("um_type")) {
                        "5000" -> {
                            json.put("redirect_page", nPJson.optString("urlstr"))
                        }

                        "6000" -> {
                            json.put("redirect_page", nPJson.optString("activity"))
                        }

                        else -> {
                            val guanggao = nPJson?.optString("guanggao")
                            val activity = msg.activity
                            if (activity.contains("PigFormActivity") && !guanggao.isNullOrEmpty()) {
                                json.put("redirect_page", guanggao)
                            } else {
                                json.put("redirect_page", msg.activity)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开推送中的链接
     *
     * @param context 上下文
     * @param msg     接受到的消息体
     */
    override fun openUrl(context: Context, msg: UMessage) {
        LogUtils.i("openUrl msg=${msg},msg.url=${msg.url}, msg.custom=${msg.custom}")
        // A non-empty message URL opens in the app's own web screen through MyZYT.goWeb. Without
        // one, the SDK's default URL handling runs.
        if (!msg.url.isNullOrEmpty()) {
            MyZYT.goWeb(context, msg.url, null, true)
        } else {
            super.openUrl(context, msg)
        }
        trackPushClick(msg)
    }

    /**
     * 打开推送指定的界面，并上报点击数
     *
     * @param context 上下文
     * @param msg     接受到的消息体
     */
    override fun openActivity(context: Context, msg: UMessage) {
        LogUtils.i("openActivity msg.raw=${msg.raw}")
        // The SDK opens the target activity first. The click report below runs afterwards, and any
        // exception it throws is caught and printed, so it cannot affect navigation.
        super.openActivity(context, msg)
        try {
            val extra = msg.raw?.optJSONObject("extra")
            val url = extra?.optString("guanggao")
            LogUtils.i("openActivity url=$url")
            // Example: a guanggao value whose query string holds push_sum_id=42 gives sumId "42",
            // which is posted with type 2. The contains check looks at the whole string, so when
            // the parsed query has no such key, sumId is null and nothing is sent.
            if (!url.isNullOrEmpty() && url.contains("push_sum_id")) {
                val params = url.getQueryParamsFromUrl()
                val sumId = params.getSingleValue("push_sum_id")
                if (sumId != null) {
                    // This url and params shadow the outer values of the same names; from here on
                    // they are the endpoint and the form body.
                    val sendHttpHelper = AppHttpHelper.getInstance(context).defaultHttpClient
                    val url = URLDataNew.TUISONG_CLICK
                    val params = RequestParams()
                    params.put("push_sum_id", sumId)
                    params.put("type", 2)
                    sendHttpHelper.post(
                        context,
                        url,
                        params,
                        null,
                        "更新消息的点击数"
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        trackPushClick(msg)
    }

    companion object {
        /**
         * Maps the um_type string to a screen. Codes not listed, and an empty code, do nothing.
         * Missing fields become empty strings through optString, so destination screens receive ""
         * rather than null. It sits in the companion object so it can be called without a handler
         * instance.
         */
        fun umTiao(extra: JSONObject) {
            when (extra.optString("um_type")) {
                "1" -> {
                    // Code 1 opens the index screen at position 0.
                    TabARuiQiZhiShuActivity.goHere(0)
                }

                "4" -> {
                    val aid = extra.optString("aid")
                    extra.optString("catid")
                    TabEDetailActivity.goHere(
                        aid,
                        null,
                        -1,
                        null,
                        true
                    )
                }

                "5" -> {
                    val title = extra.optString("title")
                    val cid = extra.optString("cid")
                    TabEZTListActivity.goHere(title, cid, true)
                }

                "7" -> {
                    // Code 7 opens the main screen on the store tab, at the store's home page.
                    MainActivity.goHere(
                        UIUtils.getTiaoActivity(), true, MainActivity.INDEX_ZYSC,
                        ZYSCFragment.INDEX_HOME
                    )
                }

                "8" -> {
                    val cateid = extra.optString("cateId")
                    GoodsCategoryActivity.goHere(
                        cateid,
                        null
                    )
                }

                "9" -> {
                    val cateId = extra.optString("cateId")
                    val brand = extra.optString("brand")
                    GoodsCategoryActivity.goHere(
                        cateId,
                        null,
                        brand
                    )
                }

                "10" -> {
                    // Code 10 reads the goods id from "pushurl", while code 27 reads it from
                    // "goods_id"; both open the same goods detail screen.
                    val goodsId = extra.optString("pushurl")
                    val from_ad = extra.optString("from_ad")
                    GoodsDetailsActivity.goHere(
                        goodsId,
                        from_ad,
                        null,
                        null,
                        null,
                        true
                    )
                }

                "11" -> {
                    // Code 11 reads the shop from "shop_id", while code 28 reads it from
                    // "suppliers_id"; both open StoreActivity.
                    val shopId = extra.optString("shop_id")
                    StoreActivity.goHere(shopId, true)
                }

                "12" -> {
                    PigToolYFJSQActivity.goHere(true)
                }

                "13" -> {
                    PigToolSLPBActivity.goHere(true)
                }

                "14" -> {
                    val aid = extra.optString("aid")
                    HomeZYGBDetailActivity.goHere(aid, true, true)
                }

                "15" -> {
                    val authorId = extra.optString("author_id")
                    // Code 15 passes "author_id" to MyZYT.onToKDFCenter.
                    MyZYT.onToKDFCenter(authorId, true)
                }

                "16" -> {
                    FindDoctorActivity.goHere(true)
                }

                "17" -> {
                    val fid = extra.optString("fid")
                    val title = extra.optString("title")
                    // Code 17 opens a forum plate by "fid" and "title"; all other arguments are
                    // null.
                    MyZYT.goAllLunTanPlate(
                        fid,
                        null,
                        title,
                        true,
                        null,
                        null
                        , null,
                        null
                    )
                }

                "18" -> {
                    RuiQiDataListActivity.goHere(false)
                }

                "19" -> {
                    KangDaiFuActivity.goHere(
                        null,
                        null,
                        null
                    )
                }

                "20" -> {
                    val title = extra.optString("title")
                    val titlename = extra.optString("titlename")
                    // Code 20 opens a disease item list from "title" and "titlename".
                    DiseaseNewListToItemListActivity.goHere(title, titlename, null, true)
                }

                "25" -> {
                    val orderId = extra.optString("order_id")
                    // Code 25 opens the order detail for "order_id".
                    ZYSCOrderDetailActivity.goHere(orderId, false)
                }

                "26" -> {
                    ZYSCAllOrderActivity.goHere(4)
                }

                "27" -> {
                    val goodsId = extra.optString("goods_id")
                    val from_ad = extra.optString("from_ad")
                    GoodsDetailsActivity.goHere(
                        goodsId,
                        from_ad,
                        null,
                        null,
                        null,
                        true
                    )
                }

                "28" -> {
                    val shopId = extra.optString("suppliers_id")
                    StoreActivity.goHere(shopId, true)
                }

                "29" -> {
                    // Code 29 opens the main screen on the message tab.
                    MainActivity.goHere(
                        UIUtils.getTiaoActivity(), true, MainActivity.INDEX_MSG
                    )
                }

                "30" -> {
                    ZYSCMyYouHuiQuanActivity.goHere(true)
                }

                "101", "102", "103" -> {
                    // Codes 101, 102 and 103 all open the same forum thread screen, built from
                    // tid, fid, lou_id and video_id.
                    val fid = extra.optString("fid")
                    val lou_id = extra.optString("lou_id")
                    extra.optString("pid")
                    val tid = extra.optString("tid")
                    val video_id = extra.optString("video_id")
                    LunTanDetailActivity.goHere(
                        tid,
                        fid,
                        lou_id,
                        null,
                        false, null, video_id
                    )
                }

                "5000" -> {
                    val urlString = extra.optString("urlstr")
                    // Code 5000 opens "urlstr" in the web screen, using the context returned by
                    // UIUtils.getTiaoActivity().
                    MyZYT.goWeb(UIUtils.getTiaoActivity(), urlString, null, true)
                }

                "6000" -> {
                    val activityString = extra.optString("activity")
                    // Code 6000 starts an activity by its class name. "data" is an optional array
                    // of objects, and each object's "key" and "vaule" pair becomes a string extra.
                    // Example: [{"key":"id","vaule":"7"}] puts the extra id="7".
                    val dataArray = extra.optJSONArray("data")
                    // When the activity name is empty, nothing is started.
                    if (!UIUtils.isEmpty(activityString)) {
                        val intent = Intent()
                        if (dataArray != null) {
                            for (i in 0 until dataArray.length()) {
                                val obj = dataArray.optJSONObject(i)
                                intent.putExtra(obj.optString("key"), obj.optString("vaule"))
                            }
                        }
                        // is_init is put after the data entries, so it replaces any data entry
                        // that uses the same key.
                        intent.putExtra("is_init", true)
                        // The class name is resolved inside the application's own package.
                        intent.setClassName(
                            AppInstance.getApplication(), activityString
                        )
                        // FLAG_ACTIVITY_NEW_TASK allows the launch to succeed when the starting
                        // context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        UIUtils.startActivity(intent)
                    }
                }
            }
        }
    }
}
