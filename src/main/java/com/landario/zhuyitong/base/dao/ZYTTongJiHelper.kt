package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Base64
import android.view.View
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAPI
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import baseandroid.sl.sdk.analytics.util.SlDataUtils
import cn.ixlefen.view.EmojiconGridFragment
import cn.ixlefen.view.EmojiconsFragment
import com.bumptech.glide.manager.RequestManagerFragment
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.bean.AdTjBeanSimple
import com.landario.zhuyitong.base.bean.getSimpleBean
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.FdIdTime
import com.landario.zhuyitong.db.bean.FdIdTime_Table
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.db.bean.TimeCache
import com.landario.zhuyitong.db.bean.TimeCache_Table
import com.landario.zhuyitong.live.ZYZBStoreLiveRoomActivity
import com.landario.zhuyitong.util.AesEncryptUtil
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.Utils
import com.landario.zhuyitong.util.getDay
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.Bonus
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.Store
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.renromex.lib.tool.GsonUtils
import org.json.JSONArray
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.toJson
import tools.shenle.slbaseandroid.baseall.extensions.toJsonArray

/**
 * Keeps the current and previous page (name, class name, app id) so every event can carry a
 * referrer page and per-module start and end events.
 *
 * Each mapping is one TimeCache row, with viewTag as the kind, key as the goods id, time as the
 * expiry in milliseconds and about as the bean's JSON.
 */
class ZYTTongJiHelper : SlLifeCallEventListener {

    companion object {
        const val APPID_MAIN = "index"
        const val APPID_BJ = "zhuebj"
        const val APPID_BBS = "zhuebbs" // 论坛
        const val APPID_ZYSC = "zhueshop"
        const val APPID_ZYSP = "zhuevedio"
        const val APPID_WZB = "zhuewd"
        const val APPID_ZYSC_STORE = "zhuestore"
        const val APPID_OPEN = "start"
        const val APPID_COMMENT = "comment"
        const val APPID_OTHER = "other"


        const val TYPE_SCREEN = "1"
        const val TYPE_CLICK = "2"  // 每项的点击项
        const val TYPE_TIME = "3" // 每个页面的停留时间
        const val TYPE_END_TIME = "4" // 每次app结束的时间
        const val TYPE_SCREEN_BACK = "5"
        const val TYPE_SCREEN_TIME = "6"


        const val upHost = "https://stats.example/s.gif?data="

        /**
         * In the companion object, so it is shared by every helper instance.
         */
        /**
         * Held in the companion, so the last clicked operation is shared by every instance.
         */
        var referrer_op: String? = null

        @get:JvmName("defaultHelper")
        val default: ZYTTongJiHelper
            get() = helper.helper
        // callers use both ZYTTongJiHelper.default and ZYTTongJiHelper.getDefault()
        fun getDefault(): ZYTTongJiHelper = default
        @JvmStatic
        fun isVisibleAll(fragment: Fragment): Boolean  =
                if (fragment.isVisible&&fragment.parentFragment!=null) isVisibleAll(fragment.parentFragment!!) else fragment.isVisible
        @JvmStatic
        fun getPlatformName(pageAppId:String?): String {
            // Both store ids map to the same platform name. Any unknown id reports "其它".
            return when (pageAppId) {
                "zhuestore","zhueshop"->"猪易商城"
                "zhuevedio"->"猪易视频"
                "start"->"启动页"
                "index"->"首页"
                "zhuewd"->"猪易问答"
                "zhuebbs"->"猪易论坛"
                "zhuebj"->"猪易报价"
                else->"其它"
            }
        }

        /**
         * The holder object is built on the first read of default, so the single instance is
         * created lazily by class initialisation.
         */
        private object helper {
            val helper = ZYTTongJiHelper()
        }
    }

    private var appEndCurrentTime = 0L // 应用结束的时间
    var appHttpHelper: AppHttpHelper? = null
    var args: JSONObject? = null
    private var city: String? = null
    private var district: String? = null
    var fisad_copy: String? = null
    var fosad_copy: String? = null
    /**
     * 渠道值，为空时由 getMetaValue 读取
     */
    var frist_meta_value: String? = null
    /**
     * 统计初次访问的主要方法
     */
    var frist_visition_value = 0
    private var ipStr: String? = null
    var isAppEnd = false
    var isInLunTan: Boolean = false
    var isInZYSP: Boolean = false
    var isInZysc: Boolean = false
    var lastCt: Long = 0
    private var lat: String? = null
    private var lng: String? = null
    var msgServiceOpen = false
    var pointClick: PointClick? = null
    var pointClickLunTan: PointClick? = null
    var pointClickZysp: PointClick? = null
    private var province: String? = null
    private var spf_login: SharedPreferences? = null
    // 浏览帖子结束时上报的参数
    var threadViewDo: (JSONObject.() -> Unit)? = null

    // 首次进入判断：数据库中记录的num为0表示首次
    /**
     * These flags start true and are only ever set back to false when the section is first
     * entered.
     */
    var isFristShop = true
        get() {
            // Once the field is false the getter never queries the database again, so a later
            // reset of the stored row is not seen until a new instance is made.
            if (field) {
                pointClick = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq("fristshop"))
                if (pointClick == null) {
                    // First call ever: a row with num 0 is saved, so this first read reports true.
                    pointClick = PointClick("fristshop", 0)
                    pointClick!!.save()
                }
                // True only while the stored count is still 0; the setter writes 1 to end the
                // first visit.
                field = pointClick!!.num == 0
                return field
            }
            field = false
            return false
        }
        set(value) {
            // The row is saved only when the value actually changes, and only if the getter has
            // already loaded pointClick.
            if (field != value) {
                pointClick?.let {
                    it.num = if (value) 0 else 1
                }
                pointClick?.save()
                field = value
            }
        }

    /**
     * Same scheme as isFristShop, kept under the "fristluntan" row in pointClickLunTan.
     */
    var isFristLunTan = true
        get() {
            if (field) {
                pointClickLunTan = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq("fristluntan"))
                if (pointClickLunTan == null) {
                    pointClickLunTan = PointClick("fristluntan", 0)
                    pointClickLunTan!!.save()
                }
                field = pointClickLunTan!!.num == 0
                return field
            }
            field = false
            return false
        }
        set(value) {
            if (field != value) {
                pointClickLunTan?.let {
                    it.num = if (value) 0 else 1
                }
                pointClickLunTan?.save()
                field = value
            }
        }

    /**
     * Same scheme as isFristShop, kept under the "fristzysp" row in pointClickZysp.
     */
    var isFristZysp = true
        get() {
            if (field) {
                pointClickZysp = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq("fristzysp"))
                if (pointClickZysp == null) {
                    pointClickZysp = PointClick("fristzysp", 0)
                    pointClickZysp!!.save()
                }
                field = pointClickZysp!!.num == 0
                return field
            }
            field = false
            return false
        }
        set(value) {
            if (field != value) {
                pointClickZysp?.let {
                    it.num = if (value) 0 else 1
                }
                pointClickZysp?.save()
                field = value
            }
        }

    var pageChineseNameLoading = ""//页面加载中时的页面名
    var pageChineseName = ""//当前页面
    var pageAppId = ""//当前页面
    var pageClassName = ""//当前页面
    var pageChineseNameActivity = ""//当前页面所在Activity的类名，用来判断是否从后台切换回同一页面
    // 跳转上一个页面的 扩展属性（start）
    var upPageClassName = ""//上一页面
    var upPageChineseName = ""//上一页面
    var upPageAppId = ""//上一页面
    // 跳转上一个页面的 扩展属性（end）
    var backFromPageChineseName = ""//切换前的页面
    var backFromPageClassName = ""//切换前的页面
    var backFromPageAppId = ""//切换前的页面
    var backFromPageChineseNameActivity = ""//切换前页面所在Activity的类名
    // callers use both the properties and getPageChineseName()/getPageAppId()/setFosad_copy()
    @JvmName("pageChineseNameValue")
    fun getPageChineseName(): String = pageChineseName
    @JvmName("pageAppIdValue")
    fun getPageAppId(): String = pageAppId
    @JvmName("fosadCopyValue")
    fun setFosad_copy(fosad: String?) {
        fosad_copy = fosad
    }
    var clickPosition = -1
    var help_type = ""
    /**
     * Pending events by name: waitTrack stores a snapshot of the properties, and trackWait sends
     * it once.
     */
    private val waitTrackMap = mutableMapOf<String, JSONObject>(

    )
    /**
     * 获取不自动采集fragment
     */
    val listFragment = ArrayList<Class<*>>()
    /**
     * 获取不自动采集activity
     */
    val listActivity = ArrayList<Class<*>>()

    fun initPz() {
        getFristVisition()
    }

    fun setFisad(activity: ZytTongJiInterface, fisad: String?) {
        // A null id leaves the page's current value in place.
        if (fisad != null) {
            activity.pageFisad = fisad
        }
    }

    fun setFosad(activity: ZytTongJiInterface, fosad: String?) {
        if (fosad != null) {
            activity.pageFosad = fosad
        }
    }

    fun getFisId(fd_tag: String, goods_id: String): String {
        val fdIdTime = SQLite.select()
                .from(FdIdTime::class.java)
                .where(FdIdTime_Table.goods_id.eq(goods_id))
                .and(FdIdTime_Table.fd_tag.eq("fisad"))
                .querySingle()
        val id_str = fdIdTime?.id_str ?: ""
        // The record is consumed on read, so a second call for the same goods returns "".
        if (fdIdTime != null) {
            fdIdTime.delete()
        }
        return id_str
    }

    fun getFosId(fd_tag: String, goods_id: String): String {
        val fdIdTime = SQLite.select()
                .from(FdIdTime::class.java)
                .where(FdIdTime_Table.goods_id.eq(goods_id))
                .and(FdIdTime_Table.fd_tag.eq("fosad"))
                .querySingle()
        val id_str = fdIdTime?.id_str ?: ""
        if (fdIdTime != null) {
            fdIdTime.delete()
        }
        return id_str
    }

    // 类目284保存3天，其余保存7天
    fun setCurrentAdFid(activity: ZytTongJiInterface, goods_id: String?, topcat_id: String?) {
        // There is at most one record per goods_id and tag; an existing one is refreshed in place,
        // not duplicated.
        if (activity.pageFisad.isNotEmpty()) {
            val fdIdTime = SQLite.select()
                    .from(FdIdTime::class.java)
                    .where(FdIdTime_Table.goods_id.eq(goods_id))
                    .and(FdIdTime_Table.fd_tag.eq("fisad"))
                    .querySingle()
            if (fdIdTime == null) {
                // Expiry is now plus 72*60*60*1000 = 259,200,000 ms (3 days) for category 284,
                // else 7*86400*1000 = 604,800,000 ms (7 days). Both fit in Int before being added
                // to the Long time.
                FdIdTime("fisad",
                        activity.pageFisad, goods_id,
                        System.currentTimeMillis() + if (topcat_id == "284") 72 * 60 * 60 * 1000 else 7 * 86400 * 1000
                ).save()
            } else {
                fdIdTime.time = System.currentTimeMillis() + if (topcat_id == "284") 72 * 60 * 60 * 1000 else 7 * 86400 * 1000
                fdIdTime.id_str = activity.pageFisad
                fdIdTime.goods_id = goods_id
                fdIdTime.update()
            }
        }
        if (activity.pageFosad.isNotEmpty()) {
            val fdIdTime = SQLite.select()
                    .from(FdIdTime::class.java)
                    .where(FdIdTime_Table.goods_id.eq(goods_id))
                    .and(FdIdTime_Table.fd_tag.eq("fosad"))
                    .querySingle()
            if (fdIdTime == null) {
                FdIdTime("fosad",
                        activity.pageFosad, goods_id,
                        System.currentTimeMillis() + if (topcat_id == "284") 72 * 60 * 60 * 1000 else 7 * 86400 * 1000
                ).save()
            } else {
                fdIdTime.time = System.currentTimeMillis() + if (topcat_id == "284") 72 * 60 * 60 * 1000 else 7 * 86400 * 1000
                fdIdTime.id_str = activity.pageFosad
                fdIdTime.goods_id = goods_id
                fdIdTime.update()
            }
        }
    }


    /**
     * 新版埋点
     * @param jsonObject JSONObject
     */
    fun onUpJSONObject(jsonObject: JSONObject) {
        val event = jsonObject.optString("event")
        LogUtils.md("埋点$event,$jsonObject", false)
        // Page views are ignored here; all other unnamed events fall through to trackfinal.
        when (event) {
            "\$AppViewScreen" -> {
                //页面埋点，此处不处理
            }

            "\$AppClick" -> {
                //点击埋点
                val properties = jsonObject.optJSONObject("properties")
                if (properties != null) {
                    // Clicks without is_new_tj are dropped entirely.
                    if (properties.optBoolean("is_new_tj")) {
                        val opName = properties.optString("op_name")
                        val commodityName = properties.optString("commodity_name")
                        toAddTrack("pageClick", properties)
                        // optString gives "" rather than null, so an empty commodity_name falls
                        // back to op_name.
                        referrer_op = if (commodityName.isNullOrEmpty()) opName else commodityName
                    }
                }
            }

            else -> {
                // A zero time is only logged; the event is still tracked.
                if (jsonObject.optLong("time") == 0L) {
                    LogUtils.md("埋点time=0,$event,$jsonObject", false)
                }
                trackfinal(event, jsonObject)
            }
        }
    }

    @Throws(Exception::class)
    fun upLoadZyt(jsonObject: JSONObject) {
        if (appHttpHelper == null) {
            appHttpHelper = AppHttpHelper.getInstance(UIUtils.getContext())
        }
        val client = appHttpHelper?.defaultHttpClient
        // If changeUpJson returns null, nothing is sent.
        changeUpJson(jsonObject)?.let {
            val jsonStr = it.toString()
            LogUtils.md("upLoadZyt,before--url-------------------$jsonStr")
            var url = upHost
            // The JSON is trimmed, encrypted and appended as the data query value.
            url += AesEncryptUtil.encryptZ(jsonStr.trim())
            LogUtils.md("埋点,final--url-------------------$url", false)
            // Fire-and-forget GET; there is no response handler, so failures go unnoticed here.
            client?.get(UIUtils.getContext(), url, null, null, null)
        }
    }

    fun mergeJSONObject(source: JSONObject?, dest: JSONObject) {
        try {
            // A null source leaves dest unchanged.
            val keys = source?.keys()
            while (keys?.hasNext() == true) {
                val key = keys.next()
                val eproperties = source?.get(key)
                // Order matters: "$latest_city" becomes "city" and "$os" becomes "os". Stripping
                // "$" first would leave "latest_city".
                val modifiedKey = key.replace("\$latest_", "").replace("\$", "")
                // Existing keys in dest are overwritten.
                dest.put(modifiedKey, eproperties)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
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
                    AppInstance.getCurrentUpActivity(activity)?.run {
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

    override fun onUpFragment(fragment: Any) {
        fragment as Fragment
        if (fragment !is ZytTongJiInterface) {
            return
        }

        val fragmentTj = fragment as ZytTongJiInterface

        val isSamePage = pageChineseName == fragmentTj.pageChineseName
        // && binds tighter than ||, so this passes when both names are empty or when the
        // fragment's name differs from the recorded one. Repeating the same non-empty page is
        // never reported twice, and a fragment no longer attached to an activity is skipped.
        if (!((isSamePage && pageChineseName.isEmpty() || fragmentTj.pageChineseName != pageChineseName)
                        && fragment.activity != null)) {
            return
        }

        // 页面数据加载中，只记录页面名
        if (fragmentTj.isPageLoadIng) {
            if (fragmentTj.pageChineseName.isNotEmpty()) {
                pageChineseNameLoading = fragmentTj.pageChineseName
            }
            return
        }
        pageChineseNameLoading = ""
        // A pending copy wins over the activity's value. Both copies are cleared just below, so
        // each applies to one fragment only.
        if (!fisad_copy.isNullOrEmpty()) {
            fragmentTj.pageFisad = fisad_copy ?: ""
        } else if (fragment.activity is ZytTongJiInterface) {
            fragmentTj.pageFisad = (fragment.activity as ZytTongJiInterface).pageFisad
        }
        if (!fosad_copy.isNullOrEmpty()) {
            fragmentTj.pageFosad = fosad_copy ?: ""
        } else if (fragment.activity is ZytTongJiInterface) {
            fragmentTj.pageFosad = (fragment.activity as ZytTongJiInterface).pageFosad
        }
        fisad_copy = null
        fosad_copy = null
        LogUtils.md("埋点sl_upload_onUpFragment$fragment", false)
        if (fragmentTj.pageChineseName.isNotEmpty()) {
            //获取上一个页面
            if (pageChineseNameActivity == fragment.activity?.javaClass?.simpleName) {
                //同屏前进，判断记录的当前fragment，是否是上一个页面
                if (pageChineseName.isNotEmpty() && pageChineseName != pageChineseNameActivity) {
                    // In the same activity, the previously recorded fragment becomes the up page,
                    // unless the recorded name is the activity's own class name.
                    upPageChineseName = isAppHomePage(this.pageChineseName)
                    upPageClassName = pageClassName
                    upPageAppId = pageAppId
                }
            } else {
                //跨屏，上一个页面是屏幕第一个fragment
                val currentActivity = AppInstance.getCurrentUpActivity(fragment.activity as Activity)
                if (currentActivity is ZytTongJiInterface) {
                    upPageChineseName = isAppHomePage(currentActivity.fristPageChineseName)
                    upPageClassName = currentActivity.fristPageClassName
                    upPageAppId = currentActivity.fristPageAppId
                } else {
                    // The preceding activity does not report pages, so its class names stand in
                    // and the app id is "other".
                    upPageChineseName = currentActivity?.javaClass?.simpleName ?: "UNKNOWN"
                    upPageClassName = currentActivity?.javaClass?.canonicalName ?: "UNKNOWN"
                    upPageAppId = "other"
                }

            }
            // This must follow the up-page capture above, which reads the old pageChineseName,
            // pageClassName and pageAppId before they are overwritten here.
            pageChineseName = fragmentTj.pageChineseName//当前fragment
            pageAppId = fragmentTj.pageAppId
            args = initBaseParams(fragmentTj)
            pageClassName =
                    (fragment.activity?.javaClass?.canonicalName ?: "UNKNOWN") + "/" + (fragment.javaClass.canonicalName
                            ?: "UNKNOWN")
            upLoad(fragment, s3 = pageChineseName, s4 = pageClassName, s5 = pageAppId)
            (fragment.activity as ZytTongJiInterface).fristFragment = fragment
            (fragment.activity as ZytTongJiInterface).fristPageChineseName = pageChineseName
            (fragment.activity as ZytTongJiInterface).fristPageClassName = pageClassName
            (fragment.activity as ZytTongJiInterface).fristPageAppId = pageAppId
            (fragment.activity as ZytTongJiInterface).fristUpPageChineseName = upPageChineseName
            (fragment.activity as ZytTongJiInterface).fristUpPageClassName = upPageClassName
            (fragment.activity as ZytTongJiInterface).fristUpPageAppId = upPageAppId
            (fragment.activity as ZytTongJiInterface).otherArgs = args
            // Snapshot kept on the fragment, so a later resume can report it again through the
            // branch below even without its own name.
            fragmentTj.fristFragment = fragment
            fragmentTj.fristPageChineseName = pageChineseName
            fragmentTj.fristPageClassName = pageClassName
            fragmentTj.fristPageAppId = pageAppId
            fragmentTj.otherArgs = args
        } else if (fragmentTj.fristPageChineseName.isNotEmpty() && fragmentTj.otherArgs != null) {
            // 没有页面名时，使用记录的第一个页面信息上报
            if (pageChineseName != fragment.activity?.javaClass?.simpleName) {
                // A fragment without a name reuses the first page recorded on it, and only if that
                // snapshot and its args exist.
                upPageChineseName = isAppHomePage(this.pageChineseName)
                upPageClassName = pageClassName
                upPageAppId = pageAppId
            }
            pageChineseName = fragmentTj.fristPageChineseName
            pageAppId = fragmentTj.fristPageAppId
            args = fragmentTj.otherArgs
            pageClassName = fragmentTj.fristPageClassName
            upLoad(fragment, s3 = pageChineseName, s4 = pageClassName, s5 = pageAppId)
            (fragment.activity as ZytTongJiInterface).fristFragment = fragment
            (fragment.activity as ZytTongJiInterface).fristPageChineseName = pageChineseName
            (fragment.activity as ZytTongJiInterface).fristPageClassName = pageClassName
            (fragment.activity as ZytTongJiInterface).fristPageAppId = pageAppId
            (fragment.activity as ZytTongJiInterface).fristUpPageChineseName = upPageChineseName
            (fragment.activity as ZytTongJiInterface).fristUpPageClassName = upPageClassName
            (fragment.activity as ZytTongJiInterface).fristUpPageAppId = upPageAppId
            (fragment.activity as ZytTongJiInterface).otherArgs = args
        }

        // Back-from data is for one transition only, so it is cleared on every pass that reaches
        // here, whether or not anything was uploaded.
        backFromPageChineseName = ""
        backFromPageClassName = ""
        backFromPageAppId = ""
        backFromPageChineseNameActivity = ""

    }

    override fun onResumeBackFragment(fragment: Any) {
        // A pending back-from activity consumes this resume: its data is cleared and no page is
        // reported.
        if (backFromPageChineseNameActivity.isNotEmpty()) {
            backFromPageChineseName = ""
            backFromPageClassName = ""
            backFromPageAppId = ""
            backFromPageChineseNameActivity = ""
            return
        }
        if (fragment !is ZytTongJiInterface ||
                (fragment is Fragment && !isVisibleAll(fragment)))
            return
        LogUtils.md("埋点pageChineseName =" + pageChineseName
                + ",fragment.fristPageChineseName=" + (if (fragment is ZytTongJiInterface) fragment.fristPageChineseName
        else "")
                + ",fragment.isVisible=" + (fragment is Fragment && fragment.isVisible), false)
        // Only report again when the returning fragment's recorded page differs from the current
        // one.
        if (pageChineseName != fragment.fristPageChineseName && fragment.fristPageChineseName.isNotEmpty()) {
            onUpFragment(fragment)
        }
    }

    override fun onAddAppEndData(endDataProperty: JSONObject?) {
        endDataProperty?.let {
            // The \$ keeps the dollar sign literal, so the key is "$latest_page_name" and not a
            // string template.
            it.put("\$latest_page_name", pageChineseName)
            it.put("\$latest_platform_name", getPlatformName(pageAppId))
        }
    }

    /**
     * 页面浏览上报
     */
    fun upLoad(obj: Any?, s: String? = "1",
               tag: String? = null, jsonStr: String? = null, s3: String = "", s4: String = "", s5: String = "") {
        // Nothing is reported until the user has agreed (isAgreeOpen).
        if (!AppInstance.getInstance().isAgreeOpen) {
            return
        }
        // Only types "1" and "5" report. Any other type returns silently.
        when (s) {
            "1" -> {
                trackViewScreen(obj, s3, s4, s5)
            }
            "5" -> {
                // Type "5" takes its up page from the back-from fields instead of the forward
                // navigation state.
                upPageChineseName = backFromPageChineseName
                upPageClassName = backFromPageClassName
                upPageAppId = backFromPageAppId

                referrer_op = null
                trackViewScreen(obj, s3, s4, s5)
            }
        }
    }

    fun initBaseParams(zytTongJiInterface: ZytTongJiInterface?): JSONObject {
        val obj = JSONObject()

        return obj
    }

    fun setClickViewPropertiesDiy(view: View, json: String) {
        val jsonObject = JSONObject()

        jsonObject.put("zyt_click_diy", json)
        SlDataAPI.sharedInstance().setViewProperties(view, jsonObject)
    }

    /**
     * 绑定按钮可点击数据上报
     */
    fun setClickViewPropertiesCid(view: View, str: String) {
        val jsonObject = JSONObject()

        jsonObject.put("zyt_click_cid", str)
        SlDataAPI.sharedInstance().setViewProperties(view, jsonObject)
    }

    fun setClickViewPropertiesKw(view: View?, module_name: String, op_name: String? = null,
                                 op_id: Int = 1,
                                 commodity_name: String? = null, redirect_page: String? = null) {
        // A null view is ignored, and no properties are set.
        if (view == null) return
        val jsonObject = JSONObject()
        jsonObject.put("zyt_module_name", module_name)
        // Without an op_name, the module name is used as the op name.
        jsonObject.put("zyt_op_name",op_name?:module_name)
        // Optional fields are left out when null instead of being written.
        if (commodity_name!= null) {
            jsonObject.put("zyt_commodity_name",commodity_name)
        }
        if (redirect_page!= null) {
            jsonObject.put("zyt_redirect_page",redirect_page)
        }
        jsonObject.put("zyt_op_id",op_id)

        SlDataAPI.sharedInstance().setViewProperties(view, jsonObject)
    }
    fun setClickViewPropertiesKwNew(view: View?, module_name: String, op_name: String? = null,
                                 op_id: Int = 1,
                                 commodity_name: String? = null, redirect_page: String? = null) {
        if (view == null) return
        val jsonObject = JSONObject()
        jsonObject.put("module_name", module_name)
        jsonObject.put("op_name",op_name?:module_name)

        commodity_name?.let {
            jsonObject.put("commodity_name",commodity_name)
        }

        redirect_page?.let {
            jsonObject.put("redirect_page",redirect_page)
        }

        jsonObject.put("op_id",op_id)
        // Same data as setClickViewPropertiesKw, but with unprefixed keys plus this flag.
        jsonObject.put("is_new_tj", true)

        SlDataAPI.sharedInstance().setViewProperties(view, jsonObject)
    }

    fun upTjAgain(activity: ZytTongJiInterface) {
        // The current page is copied into the up* fields before being overwritten, so the page
        // being left becomes the referrer for the next events.
        upPageChineseName = pageChineseName
        upPageClassName = pageClassName
        upPageAppId = pageAppId
        // Only pages with a non-empty Chinese name upload a page view; others fall back to the
        // simple class name with an empty app id and no base params.
        if (activity.pageChineseName.isNotEmpty()) {
            pageChineseName = activity.pageChineseName
            pageAppId = activity.pageAppId
            args = initBaseParams(activity)
            val canonicalName = activity.javaClass.canonicalName ?: "UNKNOWN"
            pageClassName = canonicalName
            upLoad(
                activity,
                s3 = pageChineseName,
                s4 = canonicalName,
                s5 = pageAppId
            )
        } else {
            pageChineseName = activity.javaClass.simpleName
            pageAppId = ""
            pageClassName = activity.javaClass.canonicalName ?: "UNKNOWN"
            args = null
        }
        pageChineseNameActivity = activity.javaClass.simpleName
        // Stores both current and previous page on the activity, so trackViewScreen can use them
        // when its own arguments are empty.
        activity.fristPageChineseName = pageChineseName
        activity.fristPageClassName = pageClassName
        activity.fristPageAppId = pageAppId
        activity.fristUpPageChineseName = upPageChineseName
        activity.fristUpPageClassName = upPageClassName
        activity.fristUpPageAppId = upPageAppId
    }

    fun loginUserTj() {
        val uid = UIUtils.getContext().getSharedPreferences("login", 0).getString("uid", "")
        if (!uid.isNullOrEmpty()) {
            SlDataAPI.sharedInstance().login(uid)
        }
    }

    fun setSuperProperties() {
        try {
            val superProperties = JSONObject()
            superProperties.put("platform_type", "APP")
            SlDataAPI.sharedInstance().registerSuperProperties(superProperties)
            // Module start and end events depend on pageAppId at the time of the SDK event; the
            // isIn* flags keep a module from being started or ended twice in a row.
            SlDataAPI.sharedInstance().setTrackEventCallBack { eventName, properties ->
                when (eventName) {
                    "\$AppStart" -> {
                        if ((pageAppId == "zhueshop" || pageAppId == "zhuestore") && !isInZysc) {
                            upZyscStart()
                        } else if (pageAppId == "zhuevedio" && !isInZYSP) {
                            upZyspStart()
                        } else if (pageAppId == "zhuebbs" && !isInLunTan) {
                            upLunTanStart()
                        }
                    }
                    "\$AppViewScreen" -> {
                    }
                    "\$AppEnd" -> {
                        if ((pageAppId == "zhueshop" || pageAppId == "zhuestore") && isInZysc) {
                            upZyscEnd()
                        } else if (pageAppId == "zhuevedio" && isInZYSP) {
                            upZyspEnd()
                        } else if (pageAppId == "zhuebbs" && isInLunTan) {
                            upLunTanEnd()
                        }
                    }
                }
                // Every event gets true; this callback only fires module start and end events and
                // changes no properties.
                return@setTrackEventCallBack true
            }

            SlDataAPI.sharedInstance().registerDynamicSuperProperties {
                getDynamicSuperProperties()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null if building the properties throws.
     */
    private fun getDynamicSuperProperties(): JSONObject? {
        try {
            val superProperties = JSONObject()
            superProperties.put("is_login", MyZYT.isLoginDoNull())
            superProperties.put("customer_source", getMetaValue())
            return superProperties
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun trackTimerStart(name: String) {
        SlDataAPI.sharedInstance().trackTimerStart(name)
    }

    fun trackTimerPause(name: String) {
        SlDataAPI.sharedInstance().trackTimerPause(name)
    }

    fun trackTimerResume(name: String) {
        SlDataAPI.sharedInstance().trackTimerResume(name)
    }

    fun trackTimerEnd(name: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            unit?.invoke(properties)
            // Runs after the caller's block, so referrer_op and referrer_page always overwrite
            // those keys if the caller set them.
            beforeAddAttr(properties)
            SlDataAPI.sharedInstance().trackTimerEnd(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun trackTimerEndNew(name: String, nameChina: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            properties.put("is_new_tj", true)
            properties.put("event_china", nameChina)
            unit?.invoke(properties)
            beforeAddAttr(properties)
            SlDataAPI.sharedInstance().trackTimerEnd(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun trackfinal(name: String, properties: JSONObject?) {
        if (properties == null) return
        // A flat property object is wrapped as {"event": name, "properties": …}; an object that
        // already nests "properties" only gets "event" added at the top level.
        if (properties.optJSONObject("properties") == null) {
            val aa = JSONObject()
            aa.put("event", name)
            aa.put("properties", properties)
            upLoadZyt(aa)
        } else {
            properties.put("event", name)
            upLoadZyt(properties)
        }
    }

    fun track(name: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            unit?.invoke(properties)
            toAddTrack(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun trackPageTurn(page: Int, page_size: Int) {
        try {
            val properties = getPresetProperties()
            properties.put("is_new_tj", true)
            properties.put("page", page)
            properties.put("page_size", page_size)
            toAddTrack("pageView", properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * page_name falls back in order: the SDK's page_name, then $title, then the current page name.
     */
    fun getPresetProperties(): JSONObject {
        val properties = SlDataAPI.sharedInstance().presetProperties
        var pageName = properties.optString("page_name")
        if (pageName.isEmpty()) pageName = properties.optString("\$title")
        properties.put("page_name", pageName.ifEmpty { pageChineseName })
        properties.put("platform_name", getPlatformName(pageAppId))
        return properties
    }

    fun getMetaValue(): String? {
        try {
            // Cached after the first non-empty read; a null or empty value is read again on the
            // next call, and a failed read leaves it unchanged.
            if (frist_meta_value.isNullOrEmpty()) {
                frist_meta_value = Utils.getFristMetaValue(UIUtils.getContext())
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return frist_meta_value
    }

    fun trackNew(name: String, nameChina: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            properties.put("is_new_tj", true)
            properties.put("event_china", nameChina)
            unit?.invoke(properties)
            toAddTrack(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * Returns false when nothing is pending under name or sending throws; the entry is removed
     * only after trackfinal returns, so a failed send leaves it pending.
     */
    fun trackWait(name: String, unit: ((JSONObject) -> Unit)? = null): Boolean {
        try {
            if (waitTrackMap.containsKey(name)) {
                val get = waitTrackMap.get(name)
                unit?.invoke(get!!)
                this.trackfinal(name, get)
                waitTrackMap.remove(name)
                return true
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return false
    }

    fun waitTrack(name: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            unit?.invoke(properties)
            // A second waitTrack with the same name replaces the earlier snapshot.
            waitTrackMap.put(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    @JvmOverloads
    fun trackKw(
        module_name: String?,
        op_name: String?,
        op_id: Int,
        commodity_name: String? = null,
        redirect_page: String? = null,
        pageChineseName :String? = null,
        url: String? = null,
    ) {
        try {
            if (!op_name.isNullOrEmpty()) {
                //如果在埋点加载时有埋点，不允许此时页面埋点
                if (pageChineseNameLoading.isNotEmpty() && pageChineseNameLoading != pageChineseName) return
                val properties = getPresetProperties()
                properties.put("module_name", module_name ?: "")
                properties.put("op_name", op_name)
                // op_id is sent as a string.
                properties.put("op_id", op_id.toString())
                properties.put("commodity_name", commodity_name ?: "")
                properties.put("redirect_page", redirect_page ?: "")
                // The target the tapped item opens, when the caller gives it.
                if (url != null) properties.put("url", url)
                properties.put("page_type", pageChineseName?: this.pageChineseName)
                properties.put("page_name", pageChineseName ?: this.pageChineseName)
                toAddTrack("mallOpClick", properties)
            }
            // Runs even when op_name is empty and no event is sent, so the next event's
            // referrer_op can become null or empty.
            referrer_op = if (!commodity_name.isNullOrEmpty()) {
                commodity_name
            } else {
                op_name
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
    fun trackKwNew(
        module_name: String?,
        op_name: String?,
        op_id: Int,
        commodity_name: String? = null,
        redirect_page: String? = null,
        pageChineseName :String? = null,
    ) {
        try {
            if (!op_name.isNullOrEmpty()) {
                //如果在埋点加载时有埋点，不允许此时页面埋点
                if (pageChineseNameLoading.isNotEmpty() && pageChineseNameLoading != pageChineseName) return
                val properties = getPresetProperties()
                properties.put("module_name", module_name ?: "")
                properties.put("op_name", op_name)
                properties.put("op_id", op_id.toString())
                properties.put("commodity_name", commodity_name ?: "")
                properties.put("redirect_page", redirect_page ?: "")
                properties.put("page_type", pageChineseName?: this.pageChineseName)
                properties.put("page_name", pageChineseName ?: this.pageChineseName)
                properties.put("is_new_tj", true)
                toAddTrack("mallOpClick", properties)
            }
            referrer_op = if (!commodity_name.isNullOrEmpty()) {
                commodity_name
            } else {
                op_name
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    private fun trackViewScreen(
        any: Any?,
        pageChineseNameC: String = "",
        pageClassNameC: String = "",
        pageAppIdC: String = "",
    ) {
        // Each value comes first from the argument, then from the activity's frist* fields, then
        // from this helper's current page.
        var pageChineseName = pageChineseNameC
        var pageClassName = pageClassNameC
        if (pageChineseNameC.isEmpty()) pageChineseName =
            if (any is ZytTongJiInterface) any.fristPageChineseName else this.pageChineseName
        if (pageClassNameC.isEmpty()) pageClassName =
            if (any is ZytTongJiInterface) any.fristPageClassName else this.pageClassName
        val pageAppId = if (pageAppIdC.isEmpty()) {
            if (any is ZytTongJiInterface) any.fristPageAppId else this.pageAppId
        } else {
            pageAppIdC
        }
        checkZYSCPage(pageChineseName, pageAppIdC)
        checkLunTanDetail(any)
        checkLunTanPage(pageChineseName, pageAppIdC)
        checkZYSPPage(pageChineseName, pageAppIdC)
        // Outside the try, so an exception from the SDK here reaches the caller.
        val properties = getPresetProperties()
        try {
            properties.put("platform_name", getPlatformName(pageAppId))
            properties.put("\$screen_name", pageClassName)
            properties.put("\$title", pageChineseName)
            val pageUrl = if (any is ZytTongJiInterface) any.pageUrl else ""
            if (pageUrl.isNotEmpty()) properties.put("url", pageUrl)
            properties.put("is_new_tj", true)

            // A paged screen's first view is always reported as page 1 with the screen's page
            // size.
            if (any is PageViewTjInterface) {
                properties.put("page", 1)
                properties.put("page_size", any.onePageSize)
            }

            toAddTrack("pageView", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun toAddTrack(event_name: String, properties: JSONObject) {
        beforeAddAttr(properties)
        SlDataAPI.sharedInstance().track(event_name, properties)
    }

    private fun beforeAddAttr(properties: JSONObject) {
        val refop = referrer_op
        properties.put("referrer_op", refop ?: "")
        properties.put("referrer_page", upPageChineseName)
    }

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

    /**
     * Base64.DEFAULT breaks lines every 76 characters and ends the output with a newline.
     */
    val upParamsStr: String
        get() = Base64.encodeToString(getUpParamsJson().toString().toByteArray(), Base64.DEFAULT)

    // Kotlin callers read upParamsStr and call getUpParamsStr()
    @JvmName("upParamsStrValue")
    fun getUpParamsStr(): String = upParamsStr

    fun getUpParamsJson(): JSONObject {
        val jsonObject = getPresetProperties()
        jsonObject.put("platform_type", "APP")
        jsonObject.put("\$distinct_id", MainActivity.um_uuid)
        jsonObject.put("\$device_tokens", MainActivity.um_deviceToken)
        // Dynamic super properties are merged after the preset and fixed fields.
        SlDataUtils.mergeJSONObject(getDynamicSuperProperties(), jsonObject)
        return JSONObject().apply {
            mergeJSONObject(jsonObject, this)
        }
    }

    fun getAdIdUpParamsStr(goodsList: List<GoodsBaseBean>?): String {
        val jsonObject = getPresetProperties()
        // A null list leaves ad_to_goods absent. An empty list sends it as an empty JSON array.
        goodsList?.run {
            val ads = ArrayList<AdTjBeanSimple>()
            forEach { goods ->
                var goodsBean = getAdIdToGoods(goods.goods_id, goods.suppliers_id)
                val fromAdBean = getFromAdIdToGoods(goods.goods_id)
                val liveBean = getLiveIdToGoods(goods.goods_id)
                val videoBean = getVideoIdToGoods(goods.goods_id)
                val zcBean = getSearchZcToGoods(goods.goods_id)
                // The direct ad attribution takes precedence and only gains live and video ids.
                // Its own search keyword is kept, and the search-cache keyword fills it only when
                // empty.
                if (goodsBean != null) {
                    goodsBean.liveroom_id = liveBean?.liveroom_id
                    goodsBean.liveroom_datetime = liveBean?.liveroom_datetime
                    goodsBean.parent_id = videoBean?.parent_id
                    goodsBean.video_id = videoBean?.video_id
                    if (goodsBean.search_keyword.isNullOrEmpty()) {
                        goodsBean.search_keyword = zcBean?.search_keyword
                        goodsBean.search_son_keyword = zcBean?.search_son_keyword
                    }
                } else if (liveBean != null) {
                    liveBean.parent_id = videoBean?.parent_id
                    liveBean.video_id = videoBean?.video_id
                    liveBean.keyword_click_datetime = zcBean?.keyword_click_datetime
                    liveBean.search_keyword = zcBean?.search_keyword
                    liveBean.search_son_keyword = zcBean?.search_son_keyword
                    goodsBean = liveBean
                } else if (videoBean != null) {
                    videoBean.keyword_click_datetime = zcBean?.keyword_click_datetime
                    videoBean.search_keyword = zcBean?.search_keyword
                    videoBean.search_son_keyword = zcBean?.search_son_keyword
                    goodsBean = videoBean
                } else {
                    goodsBean = zcBean
                }
                // The from_ad fields are laid over whichever bean won. If none did, the from_ad
                // bean is sent on its own.
                if (goodsBean != null) {
                    goodsBean.from_ad = fromAdBean?.from_ad
                    goodsBean.search_keyword_fd = fromAdBean?.search_keyword_fd
                    goodsBean.search_son_keyword_fd = fromAdBean?.search_son_keyword_fd
                    goodsBean.keyword_click_datetime_fd = fromAdBean?.keyword_click_datetime_fd
                } else {
                    goodsBean = fromAdBean
                }
                LogUtils.d("getAdIdUpParamsStr->${goodsBean?.goods_id},ad_id->${goodsBean?.ads_id},from_ad=${goodsBean?.from_ad}")
                // Goods with no attribution of any kind are left out of ad_to_goods.
                goodsBean?.run {
                    ads.add(this)
                }
            }
            jsonObject.put("ad_to_goods", GsonUtils.toJson(ads))
        }
        jsonObject.put("platform_type", "APP")
        jsonObject.put("\$distinct_id", MainActivity.um_uuid)
        jsonObject.put("\$device_tokens", MainActivity.um_deviceToken)
        SlDataUtils.mergeJSONObject(getDynamicSuperProperties(), jsonObject)
        val desObject = JSONObject().apply {
            mergeJSONObject(jsonObject, this)
        }
        LogUtils.d("getAdIdUpParamsStr=$desObject")
        return Base64.encodeToString(desObject.toString().toByteArray(), Base64.DEFAULT)
    }

    /**
     * 广告展示跟踪
     */
    fun trackAdShowNew(bean: AdPayTjInface, index: Int = 0, from: Any? = null) {
        // The event is skipped only when both ads_id and ass_id are empty.
        val adsId = bean.ads_id
        if (adsId.isNullOrEmpty()) {
            if (bean.ass_id.isNullOrEmpty()) {
                return
            }
        }
        trackNew("adShow", "广告展示") {
            it.put("ads_id", bean.ads_id)
            it.put("ass_id", bean.ass_id)
            it.put("index", index)
            it.put("from", from?.javaClass?.simpleName)
        }
    }

    /**
     * 广告点击跟踪
     */
    fun trackAdClickNew(bean: AdPayTjInface, index: Int = 0, from: Any? = null) {
        val adsId = bean.ads_id
        if (adsId.isNullOrEmpty()) {
            if (bean.ass_id.isNullOrEmpty()) {
                return
            }
        }
        trackNew("adClick", "广告点击") {
            it.put("ads_id", bean.ads_id)
            it.put("ass_id", bean.ass_id)
            it.put("index", index)
            it.put("from", from?.javaClass?.simpleName)
        }
        // A suppliers nav type with a supplier id is saved per store. Otherwise the click is saved
        // per goods_id, and a click with neither is only tracked.
        if (bean.nav_type == "suppliers" && !bean.suppliers_id.isNullOrEmpty()) {
            saveAdIdToStore(bean, from)
        } else if (!bean.goods_id.isNullOrEmpty()) {
            saveAdIdToGoods(bean, from)
        }
    }

    /**
     * Reading has a side effect: every expired row under this tag is deleted, not only rows for
     * the ids asked for. Results are ordered by expiry, latest first.
     */
    fun getAdIdToGoods(goods_ids: List<String>): List<AdTjBeanSimple> {
        val timeCaches = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache")).orderBy(TimeCache_Table.time, false)
            .queryList() ?: ArrayList()
        val now = System.currentTimeMillis()
        return timeCaches.filter {
            if (now > it.time) {
                it.delete()
                false
            } else {
                goods_ids.contains(it.key) && !it.about.isNullOrEmpty()
            }
        }.map {
            GsonUtils.fromJson(it.about, AdTjBeanSimple::class.java)!!
        }
    }

    fun saveAdIdToStore(bean: AdPayTjInface, from: Any? = null) {
        if (bean.suppliers_id != null) {
            val storeCache = SQLite.select().from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_store_cache"))
                .and(TimeCache_Table.key.eq(bean.suppliers_id)).querySingle()
            if (storeCache != null) {
                val now = System.currentTimeMillis()
                // An unexpired paid store attribution is not replaced by an unpaid click. Any
                // other existing row is deleted, so at most one row per supplier remains.
                if (bean.is_pay != 1 && storeCache.str0 == "1" && now < storeCache.time) {
                    return
                }
                storeCache.delete()
            }
        }
        val bean1 = bean.getSimpleBean().apply {
            keyword_click_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            if (from is KeyWordsInterface) {
                search_keyword = from.keyword
                // Holds a JSON array of the non-null keywords from the split fields. It stays null
                // when the source has no split fields.
                search_son_keyword = from.keywordSplitFields?.split_fields?.let { fields ->
                    fields.filter {
                        it.keyword != null
                    }.map {
                        it.keyword
                    }.toJson()
                }
            }
        }

        // The entry expires 15 days after the click. str0 keeps is_pay as text so the check above
        // can read it without parsing the JSON.
        TimeCache(
            "ad_id_2_store_cache",
            bean.suppliers_id,
            GsonUtils.toJson(bean1),
            System.currentTimeMillis() + getDay(15),
            str0 = bean1.is_pay.toString()
        ).save()
    }

    fun getFromAdIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var bean: AdTjBeanSimple? = null
        val goodsCache = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("from_ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id)).querySingle()
        if (goodsCache != null) {
            // Expired rows and rows with empty content are deleted when read, so a later lookup
            // does not find them again.
            if (System.currentTimeMillis() > goodsCache.time) {
                goodsCache.delete()
            } else {
                if (!goodsCache.about.isNullOrEmpty()) {
                    bean = GsonUtils.fromJson(goodsCache.about, AdTjBeanSimple::class.java)
                } else {
                    goodsCache.delete()
                }
            }
        }
        return bean
    }

    /**
     * Resolves the ad that a goods item is attributed to, from either its supplier's store cache
     * or its own goods cache. A paid entry (is_pay == 1) beats an unpaid one. Otherwise the entry
     * with the later expiry time wins.
     */
    fun getAdIdToGoods(goods_id: String?, suppliers_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var storeCacheTime = 0L
        var goodsCacheTime = 0L
        var storeBean: AdTjBeanSimple? = null
        val storeCache = if (suppliers_id != null) {
            SQLite.select().from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_store_cache"))
                .and(TimeCache_Table.key.eq(suppliers_id)).querySingle()
        } else {
            null
        }
        storeCache?.run {
            // The expiry is recorded before the staleness check, but an expired or empty row
            // leaves storeBean null, so its time never decides the result.
            storeCacheTime = time
            if (System.currentTimeMillis() > time) {
                delete()
            } else {
                if (!about.isNullOrEmpty()) {
                    storeBean = GsonUtils.fromJson(about, AdTjBeanSimple::class.java)
                } else {
                    delete()
                }
            }
        }
        var goodsBean: AdTjBeanSimple? = null
        val goodsCache = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id)).querySingle()
        goodsCache?.run {
            goodsCacheTime = time
            if (System.currentTimeMillis() > time) {
                delete()
            } else {
                if (!about.isNullOrEmpty()) {
                    goodsBean = GsonUtils.fromJson(about, AdTjBeanSimple::class.java)
                } else {
                    delete()
                }
            }
        }
        LogUtils.d("getAdIdUpParamsStrResult->storeBean=${storeBean},goodsBean=${goodsBean},storeBean.is_pay=${storeBean?.is_pay},goodsBean.is_pay=${goodsBean?.is_pay}")
        if (storeBean == null && goodsBean == null) {
            return null
        } else if (storeBean == null && goodsBean != null) {
            return goodsBean
        } else if (storeBean != null && goodsBean == null) {
            return storeBean
        } else {
            return when {
                storeBean?.is_pay == 1 && goodsBean?.is_pay != 1 -> {
                    storeBean
                }
                storeBean?.is_pay != 1 && goodsBean?.is_pay == 1 -> {
                    goodsBean
                }
                else -> {
                    // Both entries are paid, or both are unpaid. Expiry is save time plus a fixed
                    // period, so the later expiry marks the more recent click; a tie goes to
                    // goodsBean.
                    if (storeCacheTime > goodsCacheTime) {
                        storeBean
                    } else {
                        goodsBean
                    }
                }
            }
        }
    }
    /**
     * 广告关联的商品信息
     * @param goods_id 商品id
     * @param from_ad 广告id
     */
    fun saveFromAdToGoods(goods_id: String, from_ad: String?, from: Any?) {
        // A null or empty ad id stores nothing and leaves any earlier record in place.
        if (from_ad.isNullOrEmpty()) {
            return
        }

        LogUtils.d("saveFromAdToGoods->" + goods_id + ".ad_id->" + from_ad)

        // Deleting any earlier row first keeps at most one row per viewTag and goods id.
        SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("from_ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()?.delete()

        val adTjBean = AdTjBeanSimple()
        adTjBean.goods_id = goods_id
        adTjBean.from_ad = from_ad
        adTjBean.keyword_click_datetime_fd = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // Only a KeyWordsInterface source contributes keywords. Null sub-keywords are dropped and
        // the rest are stored as a JSON array.
        if (from is KeyWordsInterface) {
            val keyWords = from as? KeyWordsInterface?
            adTjBean.search_keyword_fd = keyWords?.keyword
            adTjBean.search_son_keyword_fd = keyWords?.keywordSplitFields?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        }
        // str0 holds the ad id beside the JSON copy in about. The record expires 15 days after
        // saving.
        TimeCache(
            viewTag = "from_ad_id_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(15),//广告商品保留15天
            about = GsonUtils.toJson(adTjBean),
            str0 = from_ad
        ).save()
    }

    fun saveAdIdToGoods(bean: AdPayTjInface, from: Any?) {
        LogUtils.d("saveAdIdToGoods->" + bean.goods_id + ".ad_id->" + bean.ads_id)

        // With a null goods_id the lookup is skipped, but a row is still saved below with a null
        // key.
        bean.goods_id?.let {
            //type 1 不保存 0覆盖
            val timeCache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(bean.goods_id))
                .querySingle()
            if (timeCache != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // A valid record written from a paid ad (str0 "1") blocks overwriting until it
                // expires, unless the new bean is also paid. This return leaves the whole
                // function, because let is inline, so nothing new is saved.
                if (bean.is_pay != 1 && timeCache.str0 == "1" && currentTimeMillis < timeCache.time) {
                    return
                }
                timeCache.delete()
            }
        }

        val simpleBean = bean.getSimpleBean()
        simpleBean.keyword_click_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        if (from is KeyWordsInterface) {
            val keyWords = from as? KeyWordsInterface?
            simpleBean.search_keyword = keyWords?.keyword
            simpleBean.search_son_keyword = keyWords?.keywordSplitFields?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        }
        TimeCache(
            viewTag = "ad_id_2_goods_cache",
            key = bean.goods_id,
            time = System.currentTimeMillis() + getDay(15),//广告商品保留15天
            about = GsonUtils.toJson(simpleBean),
            str0 = "${simpleBean.is_pay}",
            str1 = simpleBean.suppliers_id
        ).save()
    }

    fun getSearchZcToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var adTjBean: AdTjBeanSimple? = null
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("search_zc_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()
        if (cache != null) {
            // This is a one-shot lookup. A valid hit is deleted before it is returned, so the same
            // click is reported only once. The parse still works after the delete because it reads
            // the already-loaded object.
            if (System.currentTimeMillis() <= cache.time && !cache.about.isNullOrEmpty()) {
                cache.delete()
                adTjBean = GsonUtils.fromJson(cache.about, AdTjBeanSimple::class.java)
                return adTjBean
            }
            cache.delete()
        }
        return adTjBean
    }

    fun saveSearchZcToGoods(goods_id: String?, from: KeyWordsInterface) {
        // A null goods_id skips the cleanup but still saves a row keyed by null.
        goods_id?.let {
            val timeCache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("search_zc_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            timeCache?.delete()
        }

        val bean = AdTjBeanSimple()
        bean.goods_id = goods_id
        bean.keyword_click_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        bean.search_keyword = from.keyword
        bean.search_son_keyword = from.keywordSplitFields?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        TimeCache(
            viewTag = "search_zc_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(15),//保留15天
            about = GsonUtils.toJson(bean)
        ).save()
    }

    fun getLiveIdToGoods(goods_ids: List<String>): List<AdTjBeanSimple> {
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("live_id_2_goods_cache"))
            .orderBy(TimeCache_Table.time, false)//按照时间降序
            .queryList() ?: arrayListOf()
        val currentTimeMillis = System.currentTimeMillis()
        // Expired rows for every goods id are deleted here, not only those asked for. Results keep
        // the descending expiry order, so the most recent link comes first.
        return cache.filter {
            if (currentTimeMillis > it.time) {//过期自动删除缓存
                it.delete()
                false
            } else {
                goods_ids.contains(it.key) && !it.about.isNullOrEmpty()
            }
        }.map { GsonUtils.fromJson(it.about, AdTjBeanSimple::class.java)!! }
    }

    fun getVideoIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var adTjBean: AdTjBeanSimple? = null
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("video_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()
        if (cache != null) {
            if (System.currentTimeMillis() <= cache.time && !cache.about.isNullOrEmpty()) {
                cache.delete()
                adTjBean = GsonUtils.fromJson(cache.about, AdTjBeanSimple::class.java)
                return adTjBean
            }
            cache.delete()
        }
        return adTjBean
    }

    /**
     * video_id 关联的商品信息
     * @param video_id shortID
     * @param drp_uid 关联用户id
     * @param goods_id 相关联的商品id
     */
    fun saveVideoIdToGoods(video_id: String?, drp_uid: String?, goods_id: String?, from: Any?) {
        // Both ids are required. Missing either stores nothing and keeps the previous record.
        if (goods_id.isNullOrEmpty()) {
            return
        }
        if (video_id.isNullOrEmpty()) {
            return
        }
        goods_id?.let {//该商品是否已有缓存
            val cache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("video_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            cache?.delete()
        }
        TimeCache(
            viewTag = "video_id_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(7),//7天
            about = GsonUtils.toJson(AdTjBeanSimple().apply {
                this.goods_id = goods_id
                if (from is KeyWordsInterface) {
                    val keyWords = from as? KeyWordsInterface?
                    this.search_keyword = keyWords?.keyword
                    this.search_son_keyword = keyWords?.keywordSplitFields?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
                }
                this.video_id = video_id
                this.parent_id = drp_uid
            })
        ).save()
    }

    fun getLiveIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var adTjBean: AdTjBeanSimple? = null
        val cache = SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("live_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()
        // Unlike the search and video getters, a valid hit is kept, so it can be read again for as
        // long as its 30 days last. Only an expired or empty entry is removed.
        if (cache != null) {
            if (System.currentTimeMillis() <= cache.time && !cache.about.isNullOrEmpty()) {
                adTjBean = GsonUtils.fromJson(cache.about, AdTjBeanSimple::class.java)
                //有效缓存命中后保留, 不删除
                return adTjBean
            }
            cache.delete()
        }
        return adTjBean
    }

    /**
     * 与直播间关联的商品信息
     * @param live_id 直播间ID
     * @param goods_id 相关联的商品id
     */
    fun saveLiveIdToGoods(live_id: String?, goods_id: String?) {
        // Both ids are required. Missing either leaves any earlier live-room record untouched.
        if (goods_id.isNullOrEmpty()) {
            return
        }
        if (live_id.isNullOrEmpty()) {
            return
        }
        goods_id?.let {//该商品是否已有缓存
            val cache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("live_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            cache?.delete()
        }
        TimeCache(
            viewTag = "live_id_2_goods_cache",
            key = goods_id,
            time = System.currentTimeMillis() + getDay(30),//30天
            about = GsonUtils.toJson(AdTjBeanSimple().apply {
                this.goods_id = goods_id
                this.liveroom_id = live_id
                this.liveroom_datetime = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            })
        ).save()
    }
    /**
     * 加入购物车
     * "商品从哪个广告点入（from_ad）"
     * "商品在直播间加入购物车（liveroom_id）"
     * "商品加入购物车（商品id）"
     * "数量"
     *
     * "商品所属分类（分类）"
     * "SKU（商品SKU）"
     * "商品所属SPU（商品SPU id）"
     */
    @JvmOverloads
    fun trackAddToShoppingCartNew(activity: Any?, goods: GoodsBaseBean?, goodsNumber: Int?,
                                  liveroom_id: String? = null) {
        trackNew("addToShoppingCart", "加入购物车") {
            val fromAdIdToGoods = getFromAdIdToGoods(goods?.goods_id)
            if (fromAdIdToGoods != null) {
                it.put("search_keyword_fd", fromAdIdToGoods.search_keyword_fd)
                try {
                    // A son-keyword string that is not a valid JSON array only drops this field.
                    // The other ad fields are still written.
                    it.put("search_son_keyword_fd", fromAdIdToGoods.search_son_keyword_fd?.let { JSONArray(it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("keyword_click_datetime_fd", fromAdIdToGoods.keyword_click_datetime_fd)
                it.put("from_ad", fromAdIdToGoods.from_ad)
            }
            val adIdToGoods = getAdIdToGoods(goods?.goods_id,goods?.suppliers_id)
            var keyword: String? = null//keyword 打标用到
            if (adIdToGoods != null) {
                keyword = adIdToGoods.search_keyword
                it.put("ass_id", adIdToGoods.ass_id)
                it.put("ads_name", adIdToGoods.ads_name)
                it.put("ads_id", adIdToGoods.ads_id)
                it.put("search_keyword", keyword)
                try {
                    it.put("search_son_keyword", adIdToGoods.search_son_keyword?.let { JSONArray(it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("keyword_click_datetime", adIdToGoods.keyword_click_datetime)
            }

            // A non-empty liveroom_id passed by the caller wins over any stored live-room link for
            // the goods, and its time is stamped as now rather than read from the stored link.
            if (!liveroom_id.isNullOrEmpty()) {//直播间内添加购物车 最高优先级
                it.put("liveroom_id", liveroom_id)
                it.put("liveroom_datetime", TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
            } else {
                val liveIdToGoods = getLiveIdToGoods(goods?.goods_id)
                if (liveIdToGoods != null) {
                    it.put("liveroom_id", liveIdToGoods.liveroom_id)
                    it.put("liveroom_datetime", liveIdToGoods.liveroom_datetime)
                }
            }

            // The keyword from the screen is only a fallback. It is used when no ad link was
            // found, or when the ad link had a null search_keyword, in which case it replaces the
            // value written above.
            if (null == keyword){
                when (activity) {
                    is HasKeyWordsInterface -> {
                        it.put("search_keyword", activity.keyword)
                        it.put("search_son_keyword", activity.keywordSplitFields?.split_fields?.map { it.keyword }?.toJsonArray())
                    }
                }
            }

            /**
             * 购物车打标
             * 具体包括：
             * 1.）商品id
             * 2.）skuid
             * 3.）商品外包装
             * 4.）商品名称
             * 5.）一级类目
             * 6.）二级类目
             * 7.）三级类目
             * 8.）供应商id
             * 9.）供应商名称
             * 10.）商品卖点
             * 11.）是否立减
             * 12.）是否赠品
             * 13.）原价
             * 14.）现价
             * 15.）销量
             * 16.）购买数量
             */
            it.put("commodity_spuid", goods?.goods_id)
            it.put("commodity_skuid", goods?.commodity_skuid)
            it.put("commodity_package", goods?.commodity_package)
            it.put("commodity_name", goods?.goods_name)
            it.put("first_commodity_classification", goods?.first_commodity_classification)
            it.put("second_commodity_classification", goods?.second_commodity_classification)
            it.put("third_commodity_classification", goods?.third_commodity_classification)
            it.put("suppliers_id", goods?.suppliers_id)
            // user_name is preferred over suppliers_name for the supplier name.
            it.put("suppliers_name", goods?.user_name ?: goods?.suppliers_name)
            it.put("commodity_sale_tag", goods?.commodity_sale_tag ?: goods?.goods_sort_brief)
            // Missing flags are reported as false, not left empty.
            it.put("is_sale_reduce", goods?.is_sale_reduce?: false)
            it.put("is_sale_tag_gift", goods?.is_sale_tag_gift?: false)
            // An empty or zero mshop_price falls back to shop_price. For example, mshop_price "0"
            // with shop_price "12.5" reports 12.5 as the original price.
            it.put("commodity_original_price",
                    if (UIUtils.isEmptyAnd0(goods?.mshop_price)) goods?.shop_price?.toFloat()
                    else goods?.mshop_price?.toFloat())
            // The present price follows the same rule: an empty or zero promote_price falls back
            // to shop_price.
            it.put("commodity_present_price",
                    if (UIUtils.isEmptyAnd0(goods?.promote_price)) goods?.shop_price?.toFloat()
                    else goods?.promote_price?.toFloat())
            // The total sales count is preferred, then sc_sales_count, then 0 when both are
            // missing.
            it.put("commodity_sales", goods?.sales_count_total?.toInt() ?: goods?.sc_sales_count ?: 0)
            it.put("commodity_quantity", goodsNumber)
        }
    }

    /**
     * 搜索页面浏览
     */
    fun trackSearchPageViewNew(activity:KeyWordsInterface?, page:Int, page_size:Int, page_all_count_tz:Int?,enableZcUp:Boolean = true ){
        trackNew("searchPageView", "搜索页面浏览"){
            it.put("ad_keyword"  , activity?.keyword)
            it.put("ad_son_keyword", activity?.keywordSplitFields?.split_fields?.map { it.toString() }?.toJsonArray())
            it.put("other_dimension", activity?.keywordOtherParams)
            it.put("requestId", activity?.requestId)
            it.put("requestType", activity?.requestType)
            // This is true only when a keyword source was given.
            it.put("is_ad_viewed", activity != null)
            it.put("page_all_count_tz", page_all_count_tz)
            it.put("page", page)
            it.put("page_size", page_size)
        }
        // Besides the combined event above, each split field gets its own event carrying just that
        // one keyword. With three split fields, one call sends four searchPageView events.
        if (enableZcUp &&  activity != null) {
            // 每个拆分关键词单独上报一次
            activity.keywordSplitFields?.let {
                it.split_fields?.forEach { field ->
                    trackNew("searchPageView", "搜索页面浏览") {
                        it.put("ad_keyword", activity.keyword)
                        it.put("ad_son_keyword", JSONArray().also { array -> array.put(field.keyword) })
                        it.put("other_dimension", activity.keywordOtherParams)
                        it.put("requestId", activity.requestId)
                        it.put("requestType", activity.requestType)
                        it.put("is_ad_viewed", true)
                        it.put("page_all_count_tz", page_all_count_tz)
                        it.put("page", page)
                        it.put("page_size", page_size)
                    }
                }
            }
        }
    }

    /**
     * 橱窗商品点击
     */
    fun trackGoodsWindowClick(goods_id:String?, goods_name:String?, item_id:String?, author_uid:String?) {
        trackNew("windowItemClick", "橱窗商品点击"){
            it.put("item_type", "goods_detail")
            it.put("item_id", goods_id)
            it.put("item_name", goods_name)
            it.put("event_tag", author_uid)
            it.put("event_property", item_id)
        }
    }

    /**
     * 浏览帖子：把帖子详情 data 中的帖子信息放进事件参数
     */
    fun threadView(data: JSONObject, properties: JSONObject) {
        properties.put("content_type", "thread")
        properties.put("content_id", data.optString("tid"))
        properties.put("content_name", data.optString("subject"))
        properties.put("forum_id", data.optString("fid"))
        properties.put("author_id", data.optString("authorid"))
        properties.put("author_name", data.optString("author"))
    }

    /**
     * 信息流点击打标
     */
    fun trackAllTieClick(content_type: String?, content_id: String?, op_id:Int?) {
        trackNew("informationClick", "首页信息流点击"){
            it.put("content_type", content_type)
            it.put("content_id", content_id)
            it.put("op_id", op_id)
        }
    }

    /**
     * 信息流浏览打标
     */
    fun trackAllTieSee(page: Int?) {
        trackNew("informationView", "首页信息流浏览"){
            it.put("page_number", page)
        }
    }
    fun getFristVisition(): Int {
        try {
            // Zero means not loaded yet. The first call reads the stored value, or stores the
            // value from getVersionName2Code() once, so later calls keep that first value. If an
            // exception is thrown, the method returns 0 and the next call tries again.
            if (this.frist_visition_value == 0) {
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
                val i = defaultSharedPreferences.getInt("frist_visition_value", 0)
                frist_visition_value = i.takeUnless { it == 0 }
                        ?: PackageUtils.getVersionName2Code().let { defaultSharedPreferences.edit().putInt("frist_visition_value", it).apply();it }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return frist_visition_value
    }


    fun onDestoryActivity(activity: ZytTongJiInterface) {}
    fun trackAppInstall(channel: String) {}

    /**
     * The given name is returned unchanged.
     */
    fun isAppHomePage(pageChineseName: String) = pageChineseName
}
