package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.preference.PreferenceManager
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import baseandroid.sl.sdk.analytics.util.SlDataUtils
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.live.ZYZBStoreLiveRoomActivity
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class ZYTTongJiHelper : SlLifeCallEventListener {
    private var args: JSONObject? = null
    private var lastCt: Long = 0

    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    private var lat: String? = null
    private var lng: String? = null
    private var ipStr: String? = null

    private var pageChineseNameLoading = ""//页面加载中时的页面名
    private var pageChineseName = ""//当前页面
    private var pageAppId = ""//当前页面
    private var pageClassName = ""//当前页面

    private var upPageChineseName = ""//上一页面
    private var upPageAppId = ""//上一页面
    private var upPageClassName = ""//上一页面

    private var pageChineseNameActivity = ""//当前页面所在Activity的类名，用来判断是否从后台切换回同一页面
    private var backFromPageChineseName = ""//切换前的页面
    private var backFromPageAppId = ""//切换前的页面
    private var backFromPageClassName = ""//切换前的页面
    private var backFromPageChineseNameActivity = ""//切换前页面所在Activity的类名

    private var fisad_copy: String? = null
    private var fosad_copy: String? = null
    /**
     * Rebuilds the raw SDK event as one flat object. Click and custom events are dropped (null)
     * unless properties.is_new_tj is true; start, exit and page-view events always pass.
     */
    private fun changeUpJson(jsonObject: JSONObject): JSONObject? {
        val newJsonObject = JSONObject()
        newJsonObject.put(
            "login_id",
            jsonObject.optString("login_id")
        )
        LogUtils.md("埋点old" + jsonObject, false)
        mergeJSONObject(jsonObject.optJSONObject("lib"), newJsonObject)
        var isNew = false
        jsonObject.optJSONObject("properties")?.run {
            isNew = optBoolean("is_new_tj")
        }
        val eventChina = jsonObject.optJSONObject("properties")?.optString("event_china")
        val event = jsonObject.optString("event")
        when (event) {
            //启动事件、退出事件、浏览页面事件
            "\$AppStart",
            "appStart" -> {
                newJsonObject.put("event", "App 启动")
                newJsonObject.put("event_name", "appStart")
            }
            "\$AppEnd",
            "appEnd" -> {
                newJsonObject.put("event", "App 退出")
                newJsonObject.put("event_name", "appEnd")
            }
            "\$AppViewScreen",
            "pageView" -> {
                newJsonObject.put("event", "浏览页面")
                newJsonObject.put("event_name", "pageView")
            }
            "\$AppClick",
            "pageClick",
            "mallOpClick" -> {
                if (!isNew) return null//去掉旧的
                newJsonObject.put("event", "点击事件")
                newJsonObject.put("event_name", "pageClick")
            }
            else -> {
                if (!isNew) return null//去掉旧的
                newJsonObject.put("event_name", event)
                newJsonObject.put("event", eventChina)
            }
        }
        // Without a properties object the result holds only login_id, the lib fields and the event
        // names: no uid, time, location or ip.
        jsonObject.optJSONObject("properties")?.run {
            mergeJSONObject(this, newJsonObject)
            newJsonObject.put("uid", jsonObject.optString("login_id"))
            newJsonObject.put("distinct_id", MainActivity.um_uuid)
            newJsonObject.put("device_tokens", MainActivity.um_deviceToken)
            newJsonObject.put("time", jsonObject.optLong("time"))
            // Location is read from preferences only while province is null or empty, so once a
            // province is stored the cached values are reused. Latitude and longitude are
            // refreshed only together with it.
            if (province.isNullOrEmpty()) {
                val sp = PreferenceManager
                    .getDefaultSharedPreferences(UIUtils.getContext())
                province = sp.getString("ad_province", null)
                city = sp.getString("ad_city", null)
                district = sp.getString("ad_district", null)
                lat = sp.getString("locationLat", null)
                lng = sp.getString("locationLng", null)
            }
            newJsonObject.put("latitude", lat)
            newJsonObject.put("longitude", lng)
            // Falls back to title; when both are missing, optString yields "" and page_name is
            // sent empty.
            if (newJsonObject.optString("page_name").isNullOrEmpty()) {
                newJsonObject.put("page_name", newJsonObject.optString("title"))
            }
            newJsonObject.put("app_id", "com.landario.zhuyitong")
            newJsonObject.put("app_name", "猪易通")
            // The ip is looked up once and cached. A null result leaves ipStr null, so the lookup
            // is tried again on the next event.
            if (ipStr == null) {
                ipStr = DeviceUtil.getlocalIp(UIUtils.getContext())
            }
            newJsonObject.put("ip", ipStr)
            newJsonObject.put("province", province)
            newJsonObject.put("city", city)
            newJsonObject.put("country", district)

            // These are removed after the merge, so they never reach the output even when
            // properties carried them.
            newJsonObject.remove("element_selector")
            newJsonObject.remove("element_path")
            newJsonObject.remove("lib_detail")
        }
        return newJsonObject
    }

    /**
     * Unlisted classes become "app第三方页" plus the class name, e.g. "com.x.Foo" ->
     * "app第三方页com.x.Foo". The pipe-joined key matches only that exact string.
     */
    private fun otherMakeStr(className: String): String = when (className) {
        "com.alipay.sdk.app.APayEntranceActivity" -> "支付宝相关页面"
        "com.alipay.sdk.app.H5PayActivity" -> "支付宝支付页面"
        "com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity" -> "生猪期货SDK开户首页"
        "com.app.hubert.guide.lifecycle.V4ListenerFragment" -> "首页引导点击页"
        "com.landario.zhuyitong.receiver.MipushActivity" -> "友盟离线推送页"
        "com.landario.zhuyitong.wxapi.WXEntryActivity" -> "微信客户端回调页面"
        "com.mob.tools.MobUIShell" -> "分享页面"
        "com.mobile.auth.gatewayauth.LoginAuthActivity" -> "第三方手机号认证登录页"
        "com.mobile.auth.gatewayauth.PrivacyDialogActivity" -> "第三方手机号认证隐私弹窗确认页"
        "com.qq.e.ads.ADActivity" -> "广点通广告页"
        "com.sobot.chat.activity.SobotCameraActivity" -> "智齿客服拍照页"
        "com.sobot.chat.activity.SobotChooseFileActivity" -> "智齿客服选择文件页"
        "com.sobot.chat.activity.SobotPhotoActivity" -> "智齿客服图片预览页"
        "com.sobot.chat.activity.SobotPostLeaveMsgActivity" -> "智齿客服离线留言页"
        "com.sobot.chat.activity.SobotVideoActivity" -> "智齿客服视频预览页"
        "com.sobot.chat.activity.WebViewActivity" -> "智齿客服web页"
        "com.sobot.chat.conversation.SobotChatActivity" -> "智齿客服聊天页"
        "com.sobot.chat.conversation.SobotChatFragment" -> "智齿客服聊天页"
        "com.sobot.chat.conversation.SobotChatActivity|com.sobot.chat.conversation.SobotChatFragment" -> "智齿客服聊天页"
        "com.sobot.chat.fragment.SobotPostMsgFragment" -> "智齿客服留言界面"
        "com.sobot.chat.widget.dialog.SobotReplyActivity" -> "智齿客服回复页"
        "leakcanary.internal.activity.LeakActivity" -> "Leak测试第三方页面"
        else -> "app第三方页$className"
    }

    override fun onUpActivity(activity: Any) {
        if (activity is Activity) {
            if (activity is ZytTongJiInterface) {
                // While the page is still loading, only its name is kept. No upload happens and no
                // state is saved; the upload is left for a later call.
                if (activity.isPageLoadIng) {//有请求发出尚未有结果返回
                    if (activity.pageChineseName.isNotEmpty()) {
                        pageChineseNameLoading = activity.pageChineseName
                    }
                    return
                } else {
                    pageChineseNameLoading = ""
                    // The previous page comes from the activity underneath. The live room reports
                    // its current fields; any other activity reports the snapshot stored on it
                    // when it came up.
                    AppInstance.getCurrentUpActivity<Activity>(activity)?.run {
                        if (this is ZytTongJiInterface) {
                            when (this) {
                                is ZYZBStoreLiveRoomActivity -> {
                                    upPageChineseName = pageChineseName
                                    upPageClassName = javaClass.canonicalName.orEmpty()
                                    upPageAppId = pageAppId
                                }
                                else -> {
                                    upPageChineseName = isAppHomePage(fristPageChineseName)
                                    upPageClassName = fristPageClassName
                                    upPageAppId = fristPageAppId
                                }
                            }
                            // The previous activity's values win over fisad_copy/fosad_copy. The
                            // copies are cleared only when the activity underneath is tracked.
                            if (pageFisad.isNotEmpty() && activity.pageFisad.isEmpty()) {
                                activity.pageFisad = pageFisad
                            }

                            if (pageFosad.isNotEmpty() && activity.pageFosad.isEmpty()) {
                                activity.pageFosad = pageFosad
                            }

                            if (!fisad_copy.isNullOrEmpty() && activity.pageFisad.isEmpty()) {
                                activity.pageFisad = fisad_copy!!
                            }

                            if (!fosad_copy.isNullOrEmpty() && activity.pageFosad.isEmpty()) {
                                activity.pageFosad = fosad_copy!!
                            }
                            fisad_copy = null
                            fosad_copy = null
                        }
                    }
                    if (activity.pageChineseName.isNotEmpty()) {
                        pageChineseName = activity.pageChineseName
                        pageAppId = activity.pageAppId
                        args = initBaseParams(activity)
                        pageClassName = activity.javaClass.canonicalName ?: "UNKNOWN"
                        upLoad(
                            activity,
                            s3 = pageChineseName,
                            s4 = pageClassName,
                            s5 = pageAppId
                        )
                    } else {
                        pageChineseName = ""
                        pageAppId = ""
                        pageClassName = ""
                        args = null
                    }
                }
                // Snapshot kept on the activity so onResumeBackActivity can restore both the
                // current and the previous page when the user returns to it.
                pageChineseNameActivity = activity.javaClass.simpleName
                activity.fristPageChineseName = pageChineseName
                activity.fristPageClassName = pageClassName
                activity.fristPageAppId = pageAppId

                activity.fristUpPageChineseName = upPageChineseName
                activity.fristUpPageClassName = upPageClassName
                activity.fristUpPageAppId = upPageAppId

                activity.otherArgs = args
            } else {
                val activityClassName = SlDataUtils.getScreenUrl(activity)
                // A third-party screen equal to the current page is not counted again.
                if (pageClassName == activityClassName) return

                upPageChineseName = pageChineseName
                upPageClassName = pageClassName
                upPageAppId = pageAppId

                pageChineseName = otherMakeStr(activityClassName)
                pageClassName = activityClassName
                // Pages whose name contains 智齿 are attributed to zhueshop; all other third-party
                // pages use "other".
                pageAppId = if (pageChineseName.contains("智齿")) "zhueshop" else "other"
                args = initBaseParams(null)
                upLoad(
                    null,
                    s3 = pageChineseName,
                    s4 = pageClassName,
                    s5 = pageAppId
                )
                LogUtils.md("埋点--------------------第三方类$activityClassName", false)
            }
            // Any arrival at a new page clears the back-from state.
            backFromPageChineseName = ""
            backFromPageClassName = ""
            backFromPageAppId = ""
            backFromPageChineseNameActivity = ""
        }
    }

    override fun onPauseActivity(activity: Any) {
        LogUtils.md("埋点sl_upload_onPauseActivity$activity", false)
        if (activity is Activity) {
            if (activity is ZytTongJiInterface) {
                if (activity.isPageLoadIng) {
                    return
                }
                if (activity.pageChineseName.isNotEmpty()) {
                    upLoad(activity, s = "6")
                } else {
                    upLoad(activity, s = "6")
                }
            }
        }
    }


    override fun onResumeBackActivity(activity: Activity) {
        LogUtils.md("埋点sl_upload_onResumeBackActivity$activity;a = " + UIUtils.getActivity(), false)
        if (activity is ZytTongJiInterface) {
            // Compares simple class names, so a different instance of the same class also counts
            // as the same page and only lastCt is reset.
            if (activity.javaClass.simpleName == pageChineseNameActivity) {
                //从后台切回同一页面，只记录时间
                lastCt = System.currentTimeMillis()
                return
            }

            // The page being left is saved before the returning activity's snapshot overwrites the
            // current fields.
            backFromPageChineseName = pageChineseName
            backFromPageClassName = pageClassName
            backFromPageAppId = pageAppId
            backFromPageChineseNameActivity = pageChineseNameActivity

            pageClassName = activity.fristPageClassName
            pageChineseName = activity.fristPageChineseName
            pageAppId = activity.fristPageAppId

            upPageClassName = activity.fristUpPageClassName
            upPageChineseName = activity.fristUpPageChineseName
            upPageAppId = activity.fristUpPageAppId

            pageChineseNameActivity = activity.javaClass.simpleName

            args = activity.otherArgs

            // Same loading rule as in onUpActivity, but checked after the snapshot has been
            // restored.
            if (activity.isPageLoadIng) {//有请求发出尚未有结果返回
                if (activity.pageChineseName.isNotEmpty()) {
                    pageChineseNameLoading = activity.fristPageChineseName
                }
                return
            }
            pageChineseNameLoading = ""
            if (pageChineseName.isNotEmpty()) {
                upLoad(
                    activity,
                    s4 = pageClassName,
                    s3 = pageChineseName,
                    s = "5",
                    s5 = pageAppId
                )
            }
        } else {
            // An untracked activity resumed while MainActivity.mainActivity is null is closed.
            if (MainActivity.mainActivity == null) {
                activity.finish()
            }
        }
    }


    override fun onPauseParentFragment(fragment: Any) {
        LogUtils.md("埋点sl_upload_onPauseParentFragment$fragment", false)
        if (fragment is ZytTongJiInterface) {
            // A fragment with no name of its own takes the current page's name and args, so that
            // its pause can still be reported. This applies only when the host activity's name
            // differs from the current page.
            if (fragment.pageChineseName.isEmpty() && args != null) {
                val activity = (fragment as? Fragment)?.activity
                if (activity is ZytTongJiInterface) {
                    if (activity.pageChineseName != pageChineseName) {

                        fragment.otherArgs = args
                        fragment.fristPageChineseName = pageChineseName
                        fragment.fristPageClassName = pageClassName
                        fragment.fristPageAppId = pageAppId
                    }
                }
            }
        }

        // Fragments that never received a name, either their own or an inherited one, are not
        // reported.
        if (fragment is ZytTongJiInterface) {
            if (fragment.fristPageChineseName.isNotEmpty()) {
                upLoad(fragment, s = "6")
            }
        }
    }
}
