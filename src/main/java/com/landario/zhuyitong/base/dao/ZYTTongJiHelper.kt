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
 * 记录当前页和上一页（名字、类名、app id），每个事件都能带上来源页和各模块的开始、结束事件。
 *
 * 每条对应关系是 TimeCache 的一行：viewTag 为种类，key 为商品 id，time 为以毫秒计的过期时间，about
 * 为 bean 的 JSON。
 */
class ZYTTongJiHelper : SlLifeCallEventListener {

    companion object {
        /**
         * The app id values here are also written out as string literals in getPlatformName,
         * onUpActivity, setSuperProperties and the check*Page methods, so changing one of these
         * constants does not change those comparisons.
         */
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


        /**
         * upLoad compares its type argument with the literals "1" and "5", not with these
         * constants; of these values only TYPE_SCREEN and TYPE_SCREEN_BACK lead to a page view
         * there.
         */
        const val TYPE_SCREEN = "1"
        const val TYPE_CLICK = "2"  // 每项的点击项
        const val TYPE_TIME = "3" // 每个页面的停留时间
        const val TYPE_END_TIME = "4" // 每次app结束的时间
        const val TYPE_SCREEN_BACK = "5"
        const val TYPE_SCREEN_TIME = "6"


        /**
         * Built once, when the companion object is first initialised, from whatever
         * AppHttpHelper.base returns for the "tongji" key, followed by the path and the data query
         * key; upLoadZyt appends the encrypted event text right after it.
         */
        val upHost = AppHttpHelper.base("tongji", "https://stats.example") + "/s.gif?data="

        /**
         * 最后点击的操作，放在 companion object 里，所有 helper 实例共用。
         */
        var referrer_op: String? = null

        /**
         * The JVM getter name is changed so the property does not clash with the getDefault()
         * function that follows; both give the same lazily created instance to Kotlin and Java
         * callers.
         */
        @get:JvmName("defaultHelper")
        val default: ZYTTongJiHelper
            get() = helper.helper
        // 调用方既用 ZYTTongJiHelper.default，也用 ZYTTongJiHelper.getDefault()
        fun getDefault(): ZYTTongJiHelper = default
        /**
         * Walks up the parent chain and is true only when this fragment and every ancestor
         * fragment are visible. For a visible child whose parent is hidden, the recursion reaches
         * the parent and returns false; a top-level fragment answers with its own isVisible.
         */
        @JvmStatic
        fun isVisibleAll(fragment: Fragment): Boolean  =
                if (fragment.isVisible&&fragment.parentFragment!=null) isVisibleAll(fragment.parentFragment!!) else fragment.isVisible
        /**
         * Maps an app id to a display platform name. The two mall ids share one name, and null,
         * empty or unlisted ids such as "other" or "comment" fall to the else branch, so a comment
         * page reports the generic name.
         */
        @JvmStatic
        fun getPlatformName(pageAppId:String?): String {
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
         * 第一次读 default 时才创建持有者对象，所以唯一的实例由类初始化延迟创建。
         */
        private object helper {
            /**
             * Object initialisation runs once under the JVM's class-initialisation lock, so
             * concurrent first reads of default still share this one instance.
             */
            val helper = ZYTTongJiHelper()
        }
    }

    private var appEndCurrentTime = 0L // 应用结束的时间
    /**
     * Fetched on the first upLoadZyt call and reused after that.
     */
    var appHttpHelper: AppHttpHelper? = null
    /**
     * Set from initBaseParams whenever a named page is reported, set to null for unnamed pages,
     * and copied to and from otherArgs on page objects; onPauseParentFragment only lends a
     * snapshot to a fragment while this is non-null.
     */
    var args: JSONObject? = null
    /**
     * province, city, district, lat and lng are a location cache for changeUpJson; all five are
     * reloaded together only while province is null or empty.
     */
    private var city: String? = null
    private var district: String? = null
    /**
     * Pending fisad value. onUpActivity (when the activity below is tracked) and onUpFragment give
     * it to the next page that arrives and then set it back to null, so it applies to one page
     * only.
     */
    var fisad_copy: String? = null
    /**
     * Pending fosad value, handled exactly like fisad_copy; setFosad_copy writes it from callers
     * that use the function form.
     */
    var fosad_copy: String? = null
    /**
     * 渠道值，为空时由 getMetaValue 读取
     */
    var frist_meta_value: String? = null
    /**
     * 统计初次访问的主要方法
     */
    var frist_visition_value = 0
    /**
     * Local IP cached by changeUpJson for the life of the process once a non-null value is read.
     */
    private var ipStr: String? = null
    var isAppEnd = false
    /**
     * isInLunTan, isInZYSP and isInZysc mark an open forum, video or mall session; the check*Page
     * methods and the SDK callback in setSuperProperties read them so each session gets one start
     * and one end event.
     */
    var isInLunTan: Boolean = false
    var isInZYSP: Boolean = false
    var isInZysc: Boolean = false
    /**
     * Set to the current time when onResumeBackActivity sees the same page come back from the
     * background; no other code in this class reads it.
     */
    var lastCt: Long = 0
    private var lat: String? = null
    private var lng: String? = null
    var msgServiceOpen = false
    /**
     * Database rows behind isFristShop, isFristLunTan and isFristZysp; each is loaded by the first
     * read of its flag and written back by that flag's setter.
     */
    var pointClick: PointClick? = null
    var pointClickLunTan: PointClick? = null
    var pointClickZysp: PointClick? = null
    private var province: String? = null
    private var spf_login: SharedPreferences? = null
    // 浏览帖子结束时上报的参数
    var threadViewDo: (JSONObject.() -> Unit)? = null

    // 首次进入判断：数据库中记录的num为0表示首次
    /**
     * 这些标记开始时为 true，只在第一次进入那一部分时设回 false。
     */
    var isFristShop = true
        get() {
            // While the cached flag is still true, the row is read from the database again on
            // every get; once the flag is false the getter returns false without touching the
            // database. A missing row is created with num 0, which counts as a first visit.
            if (field) {
                pointClick = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq("fristshop"))
                if (pointClick == null) {
                    pointClick = PointClick("fristshop", 0)
                    pointClick!!.save()
                }
                // num 0 means the mall has never been entered; any other stored value makes this
                // and every later read return false.
                field = pointClick!!.num == 0
                return field
            }
            field = false
            return false
        }
        set(value) {
            // Writes only when the value actually changes. The row is saved only if a previous get
            // loaded it; while pointClick is still null the change stays in memory.
            if (field != value) {
                pointClick?.let {
                    // true maps back to num 0 and false to num 1, the inverse of the getter's
                    // test.
                    it.num = if (value) 0 else 1
                }
                pointClick?.save()
                field = value
            }
        }

    /**
     * Same read and write rules as isFristShop, backed by the "fristluntan" row in
     * pointClickLunTan.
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
     * Same read and write rules as isFristShop, backed by the "fristzysp" row in pointClickZysp.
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

    /**
     * trackKw and trackKwNew drop clicks while this holds a name, unless the caller passes that
     * same name; it is cleared once the loading page is finally reported.
     */
    var pageChineseNameLoading = ""//页面加载中时的页面名
    /**
     * The current page as last reported. In onUpFragment pageClassName becomes the host activity's
     * canonical name, a slash and the fragment's canonical name; for untracked screens it is the
     * text SlDataUtils.getScreenUrl returned.
     */
    var pageChineseName = ""//当前页面
    var pageAppId = ""//当前页面
    var pageClassName = ""//当前页面
    /**
     * Holds a simple class name; onResumeBackActivity compares it with the resumed activity, and
     * onUpFragment with the fragment's host, to tell a return to the same screen from a move
     * between screens.
     */
    var pageChineseNameActivity = ""//当前页面所在Activity的类名，用来判断是否从后台切换回同一页面
    // 跳转上一个页面的 扩展属性（start）
    var upPageClassName = ""//上一页面
    /**
     * beforeAddAttr sends upPageChineseName as referrer_page with every event it stamps, so this
     * field decides the referrer of clicks and custom events as well as page views.
     */
    var upPageChineseName = ""//上一页面
    var upPageAppId = ""//上一页面
    // 跳转上一个页面的 扩展属性（end）
    var backFromPageChineseName = ""//切换前的页面
    /**
     * Filled only by onResumeBackActivity with the page being left. upLoad type "5" turns them
     * into the previous page, while onUpActivity, onUpFragment and onResumeBackFragment clear
     * them.
     */
    var backFromPageClassName = ""//切换前的页面
    var backFromPageAppId = ""//切换前的页面
    var backFromPageChineseNameActivity = ""//切换前页面所在Activity的类名
    // 调用方既用属性，也用 getPageChineseName()/getPageAppId()/setFosad_copy()
    @JvmName("pageChineseNameValue")
    fun getPageChineseName(): String = pageChineseName
    /**
     * The JVM name differs because the pageAppId property already generates a getPageAppId getter;
     * without it the two would clash. getPageChineseName is renamed the same way.
     */
    @JvmName("pageAppIdValue")
    fun getPageAppId(): String = pageAppId
    /**
     * Renamed on the JVM because the fosad_copy property already generates a setter with this
     * name; Kotlin callers still call it by its source name.
     */
    @JvmName("fosadCopyValue")
    fun setFosad_copy(fosad: String?) {
        fosad_copy = fosad
    }
    var clickPosition = -1
    var help_type = ""
    /**
     * 按名字存待发的事件：waitTrack 存下属性的快照，trackWait 发出一次。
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

    /**
     * Loads, or stores the first time, the version-based visit value through getFristVisition.
     */
    fun initPz() {
        getFristVisition()
    }

    /**
     * A null fisad leaves the page's current value untouched; an empty string is written as is.
     */
    fun setFisad(activity: ZytTongJiInterface, fisad: String?) {
        if (fisad != null) {
            activity.pageFisad = fisad
        }
    }

    fun setFosad(activity: ZytTongJiInterface, fosad: String?) {
        if (fosad != null) {
            activity.pageFosad = fosad
        }
    }

    /**
     * One-shot read of the fisad record for a goods item: the row is deleted whether or not it has
     * expired, and an expired or missing row gives an empty string.
     */
    fun getFisId(fd_tag: String, goods_id: String): String {
        val fdIdTime = SQLite.select()
                .from(FdIdTime::class.java)
                .where(FdIdTime_Table.goods_id.eq(goods_id))
                .and(FdIdTime_Table.fd_tag.eq("fisad"))
                .querySingle()
        // Example: a row saved with time now plus 7 days returns its id_str on a read within that
        // window; the same row read eight days later gives "", and either read removes it.
        val id_str = if (fdIdTime != null && System.currentTimeMillis() <= fdIdTime.time) fdIdTime.id_str ?: "" else ""
        if (fdIdTime != null) {
            fdIdTime.delete()
        }
        return id_str
    }

    /**
     * Same one-shot read as getFisId, for the fosad tag.
     */
    fun getFosId(fd_tag: String, goods_id: String): String {
        val fdIdTime = SQLite.select()
                .from(FdIdTime::class.java)
                .where(FdIdTime_Table.goods_id.eq(goods_id))
                .and(FdIdTime_Table.fd_tag.eq("fosad"))
                .querySingle()
        val id_str = if (fdIdTime != null && System.currentTimeMillis() <= fdIdTime.time) fdIdTime.id_str ?: "" else ""
        if (fdIdTime != null) {
            fdIdTime.delete()
        }
        return id_str
    }

    // 类目284保存3天，其余保存7天
    fun setCurrentAdFid(activity: ZytTongJiInterface, goods_id: String?, topcat_id: String?) {
        // Keeps at most one fisad row per goods id by updating an existing row instead of adding
        // one. The expiry is 72 * 60 * 60 * 1000 = 259,200,000 ms (3 days) for topcat 284 and 7 *
        // 86400 * 1000 = 604,800,000 ms otherwise; both Int products stay below Int.MAX_VALUE
        // before being added to the Long time.
        if (activity.pageFisad.isNotEmpty()) {
            val fdIdTime = SQLite.select()
                    .from(FdIdTime::class.java)
                    .where(FdIdTime_Table.goods_id.eq(goods_id))
                    .and(FdIdTime_Table.fd_tag.eq("fisad"))
                    .querySingle()
            if (fdIdTime == null) {
                FdIdTime("fisad",
                        activity.pageFisad, goods_id,
                        System.currentTimeMillis() + if (topcat_id == "284") 72 * 60 * 60 * 1000 else 7 * 86400 * 1000
                ).save()
            } else {
                // Updating restarts the expiry from now, so each visit that carries a fisad
                // extends the attribution window for that goods item.
                fdIdTime.time = System.currentTimeMillis() + if (topcat_id == "284") 72 * 60 * 60 * 1000 else 7 * 86400 * 1000
                fdIdTime.id_str = activity.pageFisad
                fdIdTime.goods_id = goods_id
                fdIdTime.update()
            }
        }
        // Handled independently of fisad: a page may carry either value, both or neither, and an
        // empty value never overwrites a saved row.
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
        // Page view events are tracked separately as pageView by trackViewScreen, so the SDK's own
        // screen event is only logged here.
        val event = jsonObject.optString("event")
        LogUtils.md("埋点$event,$jsonObject", false)
        when (event) {
            "\$AppViewScreen" -> {
                //页面埋点，此处不处理
            }

            "\$AppClick" -> {
                //点击埋点
                val properties = jsonObject.optJSONObject("properties")
                if (properties != null) {
                    // Only clicks whose properties carry is_new_tj true are tracked again as
                    // pageClick; other automatic clicks leave nothing here beyond the log line.
                    if (properties.optBoolean("is_new_tj")) {
                        val opName = properties.optString("op_name")
                        val commodityName = properties.optString("commodity_name")
                        toAddTrack("pageClick", properties)
                        // referrer_op is set after toAddTrack, so this click itself carries the
                        // previous click's name and only later events carry this one. The
                        // commodity name wins; the op name is used when it is empty.
                        referrer_op = if (commodityName.isNullOrEmpty()) opName else commodityName
                    }
                }
            }

            else -> {
                // A zero or missing time is only logged; the event is still uploaded, and
                // changeUpJson then sends time 0.
                if (jsonObject.optLong("time") == 0L) {
                    LogUtils.md("埋点time=0,$event,$jsonObject", false)
                }
                trackfinal(event, jsonObject)
            }
        }
    }

    /**
     * The annotation lets Java callers catch exceptions from building the request; trackfinal does
     * not catch them, so they travel to whoever called it.
     */
    @Throws(Exception::class)
    fun upLoadZyt(jsonObject: JSONObject) {
        if (appHttpHelper == null) {
            appHttpHelper = AppHttpHelper.getInstance(UIUtils.getContext())
        }
        val client = appHttpHelper?.defaultHttpClient
        // changeUpJson gives null for old-style clicks and custom events, and then nothing is
        // sent.
        changeUpJson(jsonObject)?.let {
            val jsonStr = it.toString()
            LogUtils.md("upLoadZyt,before--url-------------------$jsonStr")
            var url = upHost
            // The JSON text is trimmed, encrypted with AesEncryptUtil.encryptZ and appended right
            // after data=; the request has no body, so the whole event travels in the URL.
            url += AesEncryptUtil.encryptZ(jsonStr.trim())
            LogUtils.md("埋点,final--url-------------------$url", false)
            client?.get(UIUtils.getContext(), url, null, null, null)
        }
    }

    /**
     * Copies every key of source into dest, removing a $latest_ part and then every remaining $.
     * For example $latest_page_name becomes page_name and $screen_name becomes screen_name. A
     * later key with the same stripped name overwrites an earlier one, a null source copies
     * nothing, and an exception stops the copy part way through.
     */
    fun mergeJSONObject(source: JSONObject?, dest: JSONObject) {
        try {
            val keys = source?.keys()
            while (keys?.hasNext() == true) {
                val key = keys.next()
                val eproperties = source?.get(key)
                // The order matters: dropping $ first would turn $latest_x into latest_x and the
                // second replace would no longer match. replace also removes $latest_ in the
                // middle of a key, not only at its start.
                val modifiedKey = key.replace("\$latest_", "").replace("\$", "")
                dest.put(modifiedKey, eproperties)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    /**
     * 把 SDK 的原始事件重建成一个扁平对象。除非 properties.is_new_tj 为 true，点击和自定义事件丢掉（null）；
     * 启动、退出和页面浏览事件总是保留。
     */
    private fun changeUpJson(jsonObject: JSONObject): JSONObject? {
        val newJsonObject = JSONObject()
        newJsonObject.put(
            "login_id",
            jsonObject.optString("login_id")
        )
        LogUtils.md("埋点old" + jsonObject, false)
        // lib fields are merged before the properties, so a property with the same stripped name
        // replaces a lib value later on.
        mergeJSONObject(jsonObject.optJSONObject("lib"), newJsonObject)
        var isNew = false
        jsonObject.optJSONObject("properties")?.run {
            isNew = optBoolean("is_new_tj")
        }
        val eventChina = jsonObject.optJSONObject("properties")?.optString("event_china")
        val event = jsonObject.optString("event")
        // The SDK's $-prefixed names and this class's own names map to one output name each, so
        // for example mallOpClick from trackKw arrives as pageClick, and $AppViewScreen and
        // pageView both arrive as pageView.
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
                // Without is_new_tj, including when properties is absent, the event is dropped and
                // upLoadZyt sends nothing.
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
        // 没有 properties 对象时，结果只有 login_id、lib 字段和事件名：没有 uid、时间、位置和 ip。
        jsonObject.optJSONObject("properties")?.run {
            // Properties are merged after the event names were written, so a property whose
            // stripped name is event or event_name would replace them.
            mergeJSONObject(this, newJsonObject)
            // uid repeats login_id; both are empty strings when the raw event has no login_id.
            newJsonObject.put("uid", jsonObject.optString("login_id"))
            newJsonObject.put("distinct_id", MainActivity.um_uuid)
            newJsonObject.put("device_tokens", MainActivity.um_deviceToken)
            // time is overwritten with the raw event's top-level value after the merge, so a time
            // inside properties never survives.
            newJsonObject.put("time", jsonObject.optLong("time"))
            // 只在 province 为 null 或空时从 preferences 读位置，存了省以后就沿用缓存的值；经纬度只和它一起刷新。
            if (province.isNullOrEmpty()) {
                val sp = PreferenceManager
                    .getDefaultSharedPreferences(UIUtils.getContext())
                province = sp.getString("ad_province", null)
                city = sp.getString("ad_city", null)
                district = sp.getString("ad_district", null)
                lat = sp.getString("locationLat", null)
                lng = sp.getString("locationLng", null)
            }
            // With org.json, putting a null value removes the key, so missing coordinates, ip or
            // location names are left out rather than sent as null.
            newJsonObject.put("latitude", lat)
            newJsonObject.put("longitude", lng)
            // 退而取 title；两者都没有时 optString 得到 ""，page_name 发送为空。
            if (newJsonObject.optString("page_name").isNullOrEmpty()) {
                newJsonObject.put("page_name", newJsonObject.optString("title"))
            }
            // These fixed values overwrite any app_id or app_name that came in through lib or
            // properties.
            newJsonObject.put("app_id", "com.landario.zhuyitong")
            newJsonObject.put("app_name", "猪易通")
            // ip 只查一次并缓存。结果为 null 时 ipStr 保持 null，下个事件再查。
            if (ipStr == null) {
                ipStr = DeviceUtil.getlocalIp(UIUtils.getContext())
            }
            newJsonObject.put("ip", ipStr)
            newJsonObject.put("province", province)
            newJsonObject.put("city", city)
            newJsonObject.put("country", district)

            // 合并后删掉这些，即使 properties 带着它们也不会出现在结果里。
            newJsonObject.remove("element_selector")
            newJsonObject.remove("element_path")
            newJsonObject.remove("lib_detail")
        }
        return newJsonObject
    }

    /**
     * Gives display names to screens of bundled third-party libraries. The keys are the full class
     * names that SlDataUtils.getScreenUrl returns in onUpActivity; one key joins an activity and a
     * fragment name with a bar. Any other class gets the generic prefix followed by its class
     * name, so an unknown com.x.Y is reported under a name ending in com.x.Y.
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

    /**
     * Runs when an activity comes to the front. A tracked page (ZytTongJiInterface) rewrites the
     * page state and stores snapshots on itself; any other activity is named through otherMakeStr
     * and becomes the current page, with the old page moved into up*.
     */
    override fun onUpActivity(activity: Any) {
        if (activity is Activity) {
            if (activity is ZytTongJiInterface) {
                // 页面还在加载时只记下名字，不上报也不保存状态，留给之后的调用上报。
                if (activity.isPageLoadIng) {//有请求发出尚未有结果返回
                    if (activity.pageChineseName.isNotEmpty()) {
                        pageChineseNameLoading = activity.pageChineseName
                    }
                    return
                } else {
                    pageChineseNameLoading = ""
                    // 上一页取自下面的 activity：直播间报它当前的字段；其他 activity 报它出现时存在它身上的快照。
                    AppInstance.getCurrentUpActivity(activity)?.run {
                        // When getCurrentUpActivity gives null or an untracked activity, the up*
                        // fields and the pending fisad/fosad copies are left exactly as they were.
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
                            // 上一个 activity 的值优先于 fisad_copy/fosad_copy。只有下面的 activity 被跟踪时才清掉这两个副本。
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
                    // Only named pages are reported. An unnamed tracked activity clears the
                    // current page, so later events carry empty names, even though up* already
                    // points at the activity below.
                    if (activity.pageChineseName.isNotEmpty()) {
                        pageChineseName = activity.pageChineseName
                        pageAppId = activity.pageAppId
                        args = initBaseParams(activity)
                        // canonicalName is null for anonymous and local classes, which is why
                        // UNKNOWN is the fallback.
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
                // 快照存在 activity 上，用户回到它时 onResumeBackActivity 能恢复当前页和上一页。
                pageChineseNameActivity = activity.javaClass.simpleName
                activity.fristPageChineseName = pageChineseName
                activity.fristPageClassName = pageClassName
                activity.fristPageAppId = pageAppId

                activity.fristUpPageChineseName = upPageChineseName
                activity.fristUpPageClassName = upPageClassName
                activity.fristUpPageAppId = upPageAppId

                activity.otherArgs = args
            } else {
                // The text getScreenUrl returns is both the key looked up in otherMakeStr and the
                // value compared with pageClassName just after.
                val activityClassName = SlDataUtils.getScreenUrl(activity)
                // 和当前页相同的第三方页面不再计一次。
                if (pageClassName == activityClassName) return

                // Unlike tracked pages, the previous page here is simply whatever was current, not
                // a snapshot read from the activity below.
                upPageChineseName = pageChineseName
                upPageClassName = pageClassName
                upPageAppId = pageAppId

                pageChineseName = otherMakeStr(activityClassName)
                pageClassName = activityClassName
                // Screens named with the customer-service labels from otherMakeStr count as mall
                // pages, so opening one from the mall neither starts nor ends a mall session: up
                // and current id are both zhueshop in checkZYSCPage. Every other such screen is
                // "other", which also leaves open sessions running.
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
            // 到达任何新页面都清掉返回来源的状态。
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


    /**
     * Runs when the user returns to an activity already in the stack. The page being left is
     * parked in backFrom*, the returning activity's snapshots become the current and previous
     * page, and upLoad type "5" reports the return with the parked page as referrer.
     */
    override fun onResumeBackActivity(activity: Activity) {
        LogUtils.md("埋点sl_upload_onResumeBackActivity$activity;a = " + UIUtils.getActivity(), false)
        if (activity is ZytTongJiInterface) {
            // 比较的是简单类名，同一个类的另一个实例也算同一页，只重置 lastCt。
            if (activity.javaClass.simpleName == pageChineseNameActivity) {
                //从后台切回同一页面，只记录时间
                lastCt = System.currentTimeMillis()
                // Returning here skips both the report and the snapshot restore, so the page
                // fields keep describing whatever was current before the app went to the
                // background.
                return
            }

            // 在返回的 activity 的快照覆盖当前字段之前，先存下要离开的页面。
            backFromPageChineseName = pageChineseName
            backFromPageClassName = pageClassName
            backFromPageAppId = pageAppId
            backFromPageChineseNameActivity = pageChineseNameActivity

            // The restore happens even for a page that is still loading, so events sent during
            // loading already carry the returning page's name.
            pageClassName = activity.fristPageClassName
            pageChineseName = activity.fristPageChineseName
            pageAppId = activity.fristPageAppId

            upPageClassName = activity.fristUpPageClassName
            upPageChineseName = activity.fristUpPageChineseName
            upPageAppId = activity.fristUpPageAppId

            pageChineseNameActivity = activity.javaClass.simpleName

            // Restores the base params saved when the page was first reported; null when it had no
            // name at that time.
            args = activity.otherArgs

            // 加载规则和 onUpActivity 里的相同，但在恢复快照之后检查。
            if (activity.isPageLoadIng) {//有请求发出尚未有结果返回
                if (activity.pageChineseName.isNotEmpty()) {
                    pageChineseNameLoading = activity.fristPageChineseName
                }
                return
            }
            pageChineseNameLoading = ""
            // upLoad type "5" copies backFrom* into up* before tracking, so the report names the
            // page just left as referrer_page. Example: A opens B, then back to A; backFrom* holds
            // B and the report is A with referrer B.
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
            // MainActivity.mainActivity 为 null 时恢复的未跟踪 activity 被关闭。
            if (MainActivity.mainActivity == null) {
                activity.finish()
            }
        }
    }


    /**
     * Lends the current page's snapshot to an unnamed tracked fragment when it pauses. The second
     * branch of onUpFragment needs both fristPageChineseName and otherArgs, so this lending is
     * what lets such a fragment be reported again later.
     */
    override fun onPauseParentFragment(fragment: Any) {
        LogUtils.md("埋点sl_upload_onPauseParentFragment$fragment", false)
        if (fragment is ZytTongJiInterface) {
            // 没有自己名字的 fragment 取当前页的名字和参数，这样它暂停时仍能上报。只在宿主 activity 的名字和当前页不同时这样做。
            if (fragment.pageChineseName.isEmpty() && args != null) {
                // A fragment that is not attached, or whose host is not tracked, gets nothing
                // lent.
                val activity = (fragment as? Fragment)?.activity
                if (activity is ZytTongJiInterface) {
                    // Example: host activity named X while the current page is fragment Y; X
                    // differs from Y, so the fragment receives Y's snapshot. If the current page
                    // is X itself, nothing is copied.
                    if (activity.pageChineseName != pageChineseName) {

                        fragment.otherArgs = args
                        fragment.fristPageChineseName = pageChineseName
                        fragment.fristPageClassName = pageClassName
                        fragment.fristPageAppId = pageAppId
                    }
                }
            }
        }

        // 从没拿到名字（自己的或继承来的）的 fragment 不上报。
        if (fragment is ZytTongJiInterface) {
            if (fragment.fristPageChineseName.isNotEmpty()) {
                upLoad(fragment, s = "6")
            }
        }
    }

    override fun onUpFragment(fragment: Any) {
        // The argument must be a Fragment; this unchecked cast throws ClassCastException for
        // anything else.
        fragment as Fragment
        if (fragment !is ZytTongJiInterface) {
            return
        }

        val fragmentTj = fragment as ZytTongJiInterface

        // Example: current page "A" and fragment "B" pass the check; fragment "A" again is
        // skipped; both names empty pass and fall through to the unnamed-fragment branch.
        val isSamePage = pageChineseName == fragmentTj.pageChineseName
        // && 比 || 优先，所以两个名字都为空、或 fragment 的名字和记下的不同时通过。同一个非空页面不会重复上报，
        // 已不在 activity 上的 fragment 跳过。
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
        // Clearing the loading name here lets trackKw clicks through again.
        pageChineseNameLoading = ""
        // 待用的副本优先于 activity 的值。下面紧接着清掉两个副本，所以每个只作用于一个 fragment。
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
        // A named fragment becomes the new current page; an unnamed one can only be reported from
        // a snapshot lent to it earlier.
        if (fragmentTj.pageChineseName.isNotEmpty()) {
            //获取上一个页面
            if (pageChineseNameActivity == fragment.activity?.javaClass?.simpleName) {
                //同屏前进，判断记录的当前fragment，是否是上一个页面
                if (pageChineseName.isNotEmpty() && pageChineseName != pageChineseNameActivity) {
                    // 在同一个 activity 里，之前记下的 fragment 成为上一页，除非记下的名字就是 activity 自己的类名。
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
                    // 前一个 activity 不上报页面，所以用它的类名代替，app id 为 "other"。
                    upPageChineseName = currentActivity?.javaClass?.simpleName ?: "UNKNOWN"
                    upPageClassName = currentActivity?.javaClass?.canonicalName ?: "UNKNOWN"
                    upPageAppId = "other"
                }

            }
            // 这一段必须在上面取上一页之后：那里要先读旧的 pageChineseName、pageClassName 和 pageAppId，这里才覆盖它们。
            pageChineseName = fragmentTj.pageChineseName//当前fragment
            pageAppId = fragmentTj.pageAppId
            args = initBaseParams(fragmentTj)
            // Example: host com.a.MainActivity and fragment com.a.HomeFragment give
            // "com.a.MainActivity/com.a.HomeFragment"; a missing activity or an anonymous class
            // contributes UNKNOWN for its half.
            pageClassName =
                    (fragment.activity?.javaClass?.canonicalName ?: "UNKNOWN") + "/" + (fragment.javaClass.canonicalName
                            ?: "UNKNOWN")
            // The host snapshot is written after the report from the updated fields, so a later
            // onResumeBackActivity on this host restores this fragment, not the activity, as the
            // page.
            upLoad(fragment, s3 = pageChineseName, s4 = pageClassName, s5 = pageAppId)
            (fragment.activity as ZytTongJiInterface).fristFragment = fragment
            (fragment.activity as ZytTongJiInterface).fristPageChineseName = pageChineseName
            (fragment.activity as ZytTongJiInterface).fristPageClassName = pageClassName
            (fragment.activity as ZytTongJiInterface).fristPageAppId = pageAppId
            (fragment.activity as ZytTongJiInterface).fristUpPageChineseName = upPageChineseName
            (fragment.activity as ZytTongJiInterface).fristUpPageClassName = upPageClassName
            (fragment.activity as ZytTongJiInterface).fristUpPageAppId = upPageAppId
            (fragment.activity as ZytTongJiInterface).otherArgs = args
            // 快照存在 fragment 上，之后恢复时即使没有自己的名字，也能经下面的分支再次上报。
            fragmentTj.fristFragment = fragment
            fragmentTj.fristPageChineseName = pageChineseName
            fragmentTj.fristPageClassName = pageClassName
            fragmentTj.fristPageAppId = pageAppId
            fragmentTj.otherArgs = args
        } else if (fragmentTj.fristPageChineseName.isNotEmpty() && fragmentTj.otherArgs != null) {
            // 没有页面名时，使用记录的第一个页面信息上报
            if (pageChineseName != fragment.activity?.javaClass?.simpleName) {
                // 没有名字的 fragment 沿用它身上记下的第一个页面，且只在那份快照和它的参数都在时。
                upPageChineseName = isAppHomePage(this.pageChineseName)
                upPageClassName = pageClassName
                upPageAppId = pageAppId
            }
            // Restores the lent snapshot as the current page, reports it, and hands the same
            // snapshot on to the host activity.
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

        // 返回来源的数据只用于一次跳转，所以每次走到这里都清掉，不管有没有上报。
        backFromPageChineseName = ""
        backFromPageClassName = ""
        backFromPageAppId = ""
        backFromPageChineseNameActivity = ""

    }

    /**
     * Runs when a fragment resumes. A pending backFrom activity means onResumeBackActivity has
     * just handled this return, so the resume is consumed there instead of producing a second page
     * view.
     */
    override fun onResumeBackFragment(fragment: Any) {
        // 有待处理的返回来源 activity 时，这次恢复就用掉它：清掉它的数据，不上报页面。
        if (backFromPageChineseNameActivity.isNotEmpty()) {
            backFromPageChineseName = ""
            backFromPageClassName = ""
            backFromPageAppId = ""
            backFromPageChineseNameActivity = ""
            return
        }
        // Untracked objects and fragments with any invisible ancestor (see isVisibleAll) are
        // ignored.
        if (fragment !is ZytTongJiInterface ||
                (fragment is Fragment && !isVisibleAll(fragment)))
            return
        LogUtils.md("埋点pageChineseName =" + pageChineseName
                + ",fragment.fristPageChineseName=" + (if (fragment is ZytTongJiInterface) fragment.fristPageChineseName
        else "")
                + ",fragment.isVisible=" + (fragment is Fragment && fragment.isVisible), false)
        // 只在返回的 fragment 记下的页面和当前页不同时才再次上报。
        if (pageChineseName != fragment.fristPageChineseName && fragment.fristPageChineseName.isNotEmpty()) {
            // Example: current page "A" and a fragment snapshot "B" run onUpFragment; a snapshot
            // "A" or an empty one does nothing. onUpFragment then applies its own checks on the
            // fragment's live name.
            onUpFragment(fragment)
        }
    }

    /**
     * Adds the current page and platform name to the SDK's end-of-app properties; a null object is
     * left alone. If such an object passes through mergeJSONObject, these keys come out as
     * page_name and platform_name.
     */
    override fun onAddAppEndData(endDataProperty: JSONObject?) {
        endDataProperty?.let {
            // \$ 让美元符号保持原样，key 是 "$latest_page_name" 而不是字符串模板。
            it.put("\$latest_page_name", pageChineseName)
            it.put("\$latest_platform_name", getPlatformName(pageAppId))
        }
    }

    /**
     * 页面浏览上报
     */
    fun upLoad(obj: Any?, s: String? = "1",
               tag: String? = null, jsonStr: String? = null, s3: String = "", s4: String = "", s5: String = "") {
        // 用户同意之前（isAgreeOpen）什么也不上报。
        if (!AppInstance.getInstance().isAgreeOpen) {
            return
        }
        // 只有类型 "1" 和 "5" 上报，其他类型直接返回。
        when (s) {
            "1" -> {
                // Type "1" reports with the up* fields as they stand, so callers must set them
                // before calling, as the lifecycle methods do.
                trackViewScreen(obj, s3, s4, s5)
            }
            "5" -> {
                // 类型 "5" 的上一页取自返回来源的字段，而不是前进的导航状态。
                upPageChineseName = backFromPageChineseName
                upPageClassName = backFromPageClassName
                upPageAppId = backFromPageAppId

                // The last click name is cleared first, so the return event carries an empty
                // referrer_op, and so do later events until the next click sets it again.
                referrer_op = null
                trackViewScreen(obj, s3, s4, s5)
            }
        }
    }

    fun initBaseParams(zytTongJiInterface: ZytTongJiInterface?): JSONObject {
        val obj = JSONObject()

        return obj
    }

    /**
     * Attaches the given text under zyt_click_diy to the view's SDK properties; the text is stored
     * as a string, not parsed.
     */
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
        // view 为 null 时忽略，不设任何属性。
        if (view == null) return
        val jsonObject = JSONObject()
        jsonObject.put("zyt_module_name", module_name)
        // 没有 op_name 时用模块名作为操作名。
        jsonObject.put("zyt_op_name",op_name?:module_name)
        // 可选字段为 null 时不写。
        if (commodity_name!= null) {
            jsonObject.put("zyt_commodity_name",commodity_name)
        }
        if (redirect_page!= null) {
            jsonObject.put("zyt_redirect_page",redirect_page)
        }
        // op_id is stored as a number here, while trackKw sends op_id as a string.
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

        // let only guards against null; an empty commodity name or redirect page is still written.
        commodity_name?.let {
            jsonObject.put("commodity_name",commodity_name)
        }

        redirect_page?.let {
            jsonObject.put("redirect_page",redirect_page)
        }

        jsonObject.put("op_id",op_id)
        // 数据和 setClickViewPropertiesKw 相同，只是 key 不带前缀，并加上这个标记。
        jsonObject.put("is_new_tj", true)

        SlDataAPI.sharedInstance().setViewProperties(view, jsonObject)
    }

    /**
     * Reports the given page as a fresh page view without looking at the activity below: the old
     * current page simply becomes the previous one. Unlike onUpActivity it ignores isPageLoadIng,
     * leaves otherArgs untouched and does not clear the backFrom fields.
     */
    fun upTjAgain(activity: ZytTongJiInterface) {
        // 当前页在被覆盖之前先复制到 up* 字段，要离开的页面就成了之后事件的来源页。
        upPageChineseName = pageChineseName
        upPageClassName = pageClassName
        upPageAppId = pageAppId
        // 只有中文名不为空的页面上报页面浏览；其他的退而用简单类名，app id 为空，也不带基础参数。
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
        // Recorded so that a later onResumeBackActivity for this class is treated as a return to
        // the same page.
        pageChineseNameActivity = activity.javaClass.simpleName
        // 当前页和上一页都存在 activity 上，trackViewScreen 自己的参数为空时可以用它们。
        activity.fristPageChineseName = pageChineseName
        activity.fristPageClassName = pageClassName
        activity.fristPageAppId = pageAppId
        activity.fristUpPageChineseName = upPageChineseName
        activity.fristUpPageClassName = upPageClassName
        activity.fristUpPageAppId = upPageAppId
    }

    /**
     * Reads uid from the "login" preferences file in private mode (0); an empty or missing uid
     * leaves the SDK's login state untouched.
     */
    fun loginUserTj() {
        val uid = UIUtils.getContext().getSharedPreferences("login", 0).getString("uid", "")
        if (!uid.isNullOrEmpty()) {
            SlDataAPI.sharedInstance().login(uid)
        }
    }

    /**
     * Everything registered here is handed to the SDK inside one try block, so an exception from
     * any step is printed and skips the remaining registrations.
     */
    fun setSuperProperties() {
        try {
            val superProperties = JSONObject()
            // platform_type is sent as a static property; getUpParamsJson and getAdIdUpParamsStr
            // add the same value by hand.
            superProperties.put("platform_type", "APP")
            SlDataAPI.sharedInstance().registerSuperProperties(superProperties)
            // 模块的开始和结束事件取决于 SDK 事件发生时的 pageAppId；isIn* 标记防止同一模块连续开始或结束两次。
            SlDataAPI.sharedInstance().setTrackEventCallBack { eventName, properties ->
                when (eventName) {
                    "\$AppStart" -> {
                        // Example: the app starts with a mall page current and isInZysc false, so
                        // upZyscStart opens a session; a second $AppStart while the session is
                        // open is ignored.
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
                        // Closing on $AppEnd stops the module timer when the app goes away; a
                        // later $AppStart on a page of that module opens a new session with a new
                        // timer.
                        if ((pageAppId == "zhueshop" || pageAppId == "zhuestore") && isInZysc) {
                            upZyscEnd()
                        } else if (pageAppId == "zhuevedio" && isInZYSP) {
                            upZyspEnd()
                        } else if (pageAppId == "zhuebbs" && isInLunTan) {
                            upLunTanEnd()
                        }
                    }
                }
                // 每个事件都返回 true；这个回调只触发模块开始和结束事件，不改属性。
                return@setTrackEventCallBack true
            }

            // The lambda is handed to the SDK rather than run here; each time the SDK calls it, a
            // new object is built from the login state and channel at that moment.
            SlDataAPI.sharedInstance().registerDynamicSuperProperties {
                getDynamicSuperProperties()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 构造属性时抛异常则返回 null。
     */
    private fun getDynamicSuperProperties(): JSONObject? {
        try {
            val superProperties = JSONObject()
            superProperties.put("is_login", MyZYT.isLoginDoNull())
            // getMetaValue keeps the channel after its first non-empty read.
            superProperties.put("customer_source", getMetaValue())
            return superProperties
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Thin wrappers over the SDK timer API. A timer started under a name is closed by
     * trackTimerEnd or trackTimerEndNew with the same name, as upZyscStart and upZyscEnd do with
     * "mallEnd".
     */
    fun trackTimerStart(name: String) {
        SlDataAPI.sharedInstance().trackTimerStart(name)
    }

    fun trackTimerPause(name: String) {
        SlDataAPI.sharedInstance().trackTimerPause(name)
    }

    fun trackTimerResume(name: String) {
        SlDataAPI.sharedInstance().trackTimerResume(name)
    }

    /**
     * Builds the preset properties, lets the caller add fields, then stamps the referrer fields
     * and closes the timer. An exception from any step, including the caller's block, is printed
     * and the event is not sent.
     */
    fun trackTimerEnd(name: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            unit?.invoke(properties)
            // 在调用方的代码块之后运行，所以调用方设了 referrer_op 和 referrer_page 也总会被覆盖。
            beforeAddAttr(properties)
            SlDataAPI.sharedInstance().trackTimerEnd(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    fun trackTimerEndNew(name: String, nameChina: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            // is_new_tj makes changeUpJson keep the event, and event_china becomes its event text
            // there.
            properties.put("is_new_tj", true)
            properties.put("event_china", nameChina)
            unit?.invoke(properties)
            beforeAddAttr(properties)
            SlDataAPI.sharedInstance().trackTimerEnd(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * A null object is dropped without sending. Exceptions from upLoadZyt are not caught here.
     */
    fun trackfinal(name: String, properties: JSONObject?) {
        if (properties == null) return
        // 扁平的属性对象包成 {"event": name, "properties": …}；已经嵌有 "properties" 的对象只在顶层加上 "event"。
        if (properties.optJSONObject("properties") == null) {
            val event = JSONObject()
            event.put("event", name)
            event.put("properties", properties)
            upLoadZyt(event)
        } else {
            // The caller's object is changed in place: event is added at its top level.
            properties.put("event", name)
            upLoadZyt(properties)
        }
    }

    /**
     * Unlike trackNew this adds no is_new_tj flag, and changeUpJson discards custom events without
     * it unless the caller's block sets the flag.
     */
    fun track(name: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            unit?.invoke(properties)
            toAddTrack(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * Reports a later page of a paged list as another pageView; the first page comes from
     * trackViewScreen with page 1 for PageViewTjInterface pages. Example: trackPageTurn(3, 20)
     * sends page 3 and page_size 20 with the current page name.
     */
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
     * page_name 依次退而取：SDK 的 page_name、$title、当前页名。
     */
    fun getPresetProperties(): JSONObject {
        val properties = SlDataAPI.sharedInstance().presetProperties
        var pageName = properties.optString("page_name")
        if (pageName.isEmpty()) pageName = properties.optString("\$title")
        // Example: page_name empty and $title "Detail" give page_name "Detail"; both empty give
        // the current pageChineseName.
        properties.put("page_name", pageName.ifEmpty { pageChineseName })
        // Uses the current pageAppId; trackViewScreen then replaces it with the platform of the
        // page it is reporting.
        properties.put("platform_name", getPlatformName(pageAppId))
        return properties
    }

    fun getMetaValue(): String? {
        try {
            // 第一次读到非空值后缓存；为 null 或空时下次调用再读，读取失败时保持不变。
            if (frist_meta_value.isNullOrEmpty()) {
                frist_meta_value = Utils.getFristMetaValue(UIUtils.getContext())
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return frist_meta_value
    }

    /**
     * The usual way to send a new-style custom event: name is the event key, nameChina its display
     * text, and the block adds fields. toAddTrack stamps referrer_op and referrer_page after the
     * block, overwriting any the block put.
     */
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
     * name 下没有待发的事件或发送时抛异常则返回 false；trackfinal 返回后才删掉这一项，所以发送失败时它仍待发。
     */
    fun trackWait(name: String, unit: ((JSONObject) -> Unit)? = null): Boolean {
        try {
            if (waitTrackMap.containsKey(name)) {
                val get = waitTrackMap.get(name)
                // The block changes the stored snapshot in place, so its changes persist if
                // sending fails and the entry stays in the map.
                unit?.invoke(get!!)
                // The snapshot is flat, so trackfinal wraps it. It goes straight to upLoadZyt,
                // bypassing beforeAddAttr, so it carries referrer fields only if the block added
                // them.
                this.trackfinal(name, get)
                waitTrackMap.remove(name)
                return true
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
        return false
    }

    /**
     * Captures the properties now, while the page fields describe the current page, for a later
     * trackWait; the name is both the map key and the event name used then.
     */
    fun waitTrack(name: String, unit: ((JSONObject) -> Unit)? = null) {
        try {
            val properties = getPresetProperties()
            unit?.invoke(properties)
            // 同名的第二次 waitTrack 替换之前的快照。
            waitTrackMap.put(name, properties)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * Gives Java callers overloads that leave out the optional parameters after op_id, dropping
     * them from the right.
     */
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
                // op_id 以字符串发送。
                properties.put("op_id", op_id.toString())
                properties.put("commodity_name", commodity_name ?: "")
                properties.put("redirect_page", redirect_page ?: "")
                // 点的条目打开的目标，调用方给了时带上。
                if (url != null) properties.put("url", url)
                // page_type and page_name both take the caller's page name, falling back to the
                // current page; this overrides the page_name getPresetProperties worked out.
                properties.put("page_type", pageChineseName?: this.pageChineseName)
                properties.put("page_name", pageChineseName ?: this.pageChineseName)
                // Sent as mallOpClick without is_new_tj, which changeUpJson drops if it arrives
                // there; trackKwNew sends the same event with the flag.
                toAddTrack("mallOpClick", properties)
            }
            // op_name 为空、不发事件时也运行，所以下个事件的 referrer_op 可能变成 null 或空。
            referrer_op = if (!commodity_name.isNullOrEmpty()) {
                commodity_name
            } else {
                op_name
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }
    /**
     * Same as trackKw but adds is_new_tj and has no url parameter; the loading check compares with
     * the parameter in the same way.
     */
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
        // 每个值先取参数，再取 activity 的 frist* 字段，最后取这个 helper 的当前页。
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
        // The check methods read the pageAppId and upPageAppId properties for the new and previous
        // page, so callers must have set both before upLoad, as the lifecycle methods do. They run
        // before the pageView is tracked, so a module start event is tracked ahead of the page
        // view that caused it.
        checkZYSCPage(pageChineseName, pageAppIdC)
        // Runs only when an Activity is passed, closing any pending thread-view timer whenever an
        // activity page is reported.
        checkLunTanDetail(any)
        checkLunTanPage(pageChineseName, pageAppIdC)
        checkZYSPPage(pageChineseName, pageAppIdC)
        // 放在 try 外面，这里 SDK 抛的异常会传给调用方。
        val properties = getPresetProperties()
        try {
            properties.put("platform_name", getPlatformName(pageAppId))
            // $screen_name and $title keep their $ here; mergeJSONObject later gives screen_name
            // and title, and changeUpJson uses title as a fallback page_name.
            properties.put("\$screen_name", pageClassName)
            properties.put("\$title", pageChineseName)
            val pageUrl = if (any is ZytTongJiInterface) any.pageUrl else ""
            // url is added only when the page gives a non-empty pageUrl; objects that are not
            // ZytTongJiInterface have none.
            if (pageUrl.isNotEmpty()) properties.put("url", pageUrl)
            properties.put("is_new_tj", true)

            // 分页页面的第一次浏览总是按第 1 页和页面的每页条数上报。
            if (any is PageViewTjInterface) {
                properties.put("page", 1)
                properties.put("page_size", any.onePageSize)
            }

            toAddTrack("pageView", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every SlDataAPI.track call in this class goes through here, so each tracked event gets
     * referrer_op and referrer_page stamped last.
     */
    private fun toAddTrack(event_name: String, properties: JSONObject) {
        beforeAddAttr(properties)
        SlDataAPI.sharedInstance().track(event_name, properties)
    }

    private fun beforeAddAttr(properties: JSONObject) {
        val refop = referrer_op
        // A null referrer_op becomes "", so the key is always present.
        properties.put("referrer_op", refop ?: "")
        // referrer_page is the previous page at the moment of sending, not when the caller started
        // building the properties.
        properties.put("referrer_page", upPageChineseName)
    }

    /**
     * Does not check isInZysc itself, so a second call while a session is open sends a second
     * mallStart.
     */
    fun upZyscStart() {
        isInZysc = true
        // 计时器的 key 和 upZyscEnd 里结束的相同，所以离开事件覆盖在商城里停留的整段时间。
        trackTimerStart("mallEnd")
        // 只有通过这个 helper 实例第一次进入时 is_first_time 为 true，之后每次都发 false。
        if (isFristShop) {
            trackNew("mallStart", "进入商城") { it.put("is_first_time", true) }
            // The setter writes num 1 to the fristshop row, so the first visit is remembered in
            // the database across restarts.
            isFristShop = false
        } else {
            trackNew("mallStart", "进入商城") { it.put("is_first_time", false) }
        }
    }

    /**
     * Closes the "mallEnd" timer opened by upZyscStart and sends it as a new-style event with the
     * leave text.
     */
    fun upZyscEnd() {
        isInZysc = false
        trackTimerEndNew("mallEnd", "离开商城", null)
    }

    /**
     * Same pattern as the mall session, with the timer "exitBbs", the start event "enterBbs" and
     * the fristluntan row.
     */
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

    /**
     * Same pattern as the mall session, with the timer "exitVideoChannel", the start event
     * "enterVideoChannel" and the fristzysp row.
     */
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
     * 判断一次换页是进入还是离开商城。调用时 pageAppId 和 upPageAppId 应已是当前页和上一页的 id。
     */
    private fun checkZYSCPage(pageChineseName: String = "", pageAppIdC: String) {
        // Example: index to zhueshop starts the session; zhueshop to zhuestore does nothing;
        // zhuestore to index ends it.
        val isUpOther = upPageAppId == "other"
        // The "other" test looks at the argument, while the mall tests look at the pageAppId
        // property; upLoad callers pass the same value as s5.
        val isPageAppIdCOther = pageAppIdC == "other"
        // 只有上一页在商城外、当前页是 "zhueshop" 或 "zhuestore" 时才开始商城会话，在商城页面之间切换不会多发开始。
        if (!isInZysc && upPageAppId != "zhueshop" && upPageAppId != "zhuestore") {
            if (pageAppId == "zhueshop" || pageAppId == "zhuestore") {
                upZyscStart()
            }
        } else if (isInZysc && (upPageAppId == "zhueshop" || upPageAppId == "zhuestore" || isUpOther)) {
            // 到达 id 为 "other" 的页面不会结束会话。比如 zhueshop → other → zhuebbs 在最后一步才结束商城会话，
            // 而不是中间那步。
            if (pageAppId != "zhueshop" && pageAppId != "zhuestore" && !isPageAppIdCOther) {
                upZyscEnd()
            }
        }
    }

    private fun checkLunTanDetail(any: Any?) {
        if (any is Activity) {
            // 待发的帖子浏览参数最多发一次。即使没有待发的也会清掉，且只在传了 Activity 时。
            threadViewDo?.let { trackTimerEndNew("threadView", "浏览帖子", it) }
            threadViewDo = null
        }
    }

    /**
     * 和商城相同的进入/离开规则，作用于 "zhuebbs" 这个 id。
     */
    private fun checkLunTanPage(pageChineseName: String = "", pageAppIdC: String = "") {
        // Example: zhuebbs to other keeps the session open; other to index then ends it, because
        // upPageAppId is "other".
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
     * 和商城相同的进入/离开规则，作用于 "zhuevedio" 这个 id。
     */
    private fun checkZYSPPage(pageChineseName: String = "", pageAppIdC: String) {
        // Example: zhuevedio to zhuebbs ends the video session here, after checkLunTanPage has
        // already started the forum session for the same move.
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
        // The emoji picker fragments and the image library's request-manager fragment are left out
        // of automatic page tracking.
        listFragment.add(EmojiconGridFragment::class.java)
        listFragment.add(EmojiconsFragment::class.java)
        listFragment.add(RequestManagerFragment::class.java)
        SlDataAPI.sharedInstance().ignoreAutoTrackFragments(listFragment)
        // 传的是空列表，所以这里不把任何 activity 排除在自动跟踪之外。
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
        // Old-style getCoupon event sent through track, without is_new_tj, for two coupon bean
        // types; any other type is only logged.
        if (item is Store.BonusListBean) {
            track("getCoupon") {
                it.put("coupon_location", getPageChineseName())
                // 比如店名 "A"、type_id 12 得到 "A_12"；店名为 null 时得到 "null_12"。
                it.put("coupon_name", "${suppliers_name}_${item.type_id}")
                it.put("coupon_number", item.type_id)
                it.put("coupon_type", "满减")
                it.put("receive_type", "主动领券")
                // "0"、"6"、"8" 以外的代码或 null 代码按错误标签上报，不丢掉。
                it.put(
                    "coupon_limits", when (item.send_types ?: "") {
                        "0" -> "店铺券"
                        "6" -> "商品券"
                        "8" -> "平台券"
                        else -> "出错了，快找android开发"
                    }
                )
                it.put("coupon_note", item.type_name)
                // 优惠券文字不是数字时这里得到 null，不抛异常。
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
        // Variant for coupon beans that carry their own shop name and id instead of taking them as
        // arguments.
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
     * Base64.DEFAULT 每 76 个字符换一行，结尾带换行符。
     */
    val upParamsStr: String
        get() = Base64.encodeToString(getUpParamsJson().toString().toByteArray(), Base64.DEFAULT)

    // Kotlin 调用方既读 upParamsStr，也调 getUpParamsStr()
    @JvmName("upParamsStrValue")
    fun getUpParamsStr(): String = upParamsStr

    /**
     * Builds the preset properties plus platform, device ids and dynamic properties. The SDK's
     * merge adds the dynamic properties, and the final copy through this class's mergeJSONObject
     * removes every $ from the keys.
     */
    fun getUpParamsJson(): JSONObject {
        val jsonObject = getPresetProperties()
        jsonObject.put("platform_type", "APP")
        jsonObject.put("\$distinct_id", MainActivity.um_uuid)
        jsonObject.put("\$device_tokens", MainActivity.um_deviceToken)
        // 动态公共属性在预置和固定字段之后合并。
        SlDataUtils.mergeJSONObject(getDynamicSuperProperties(), jsonObject)
        // Example: $distinct_id and $device_tokens come out as distinct_id and device_tokens.
        return JSONObject().apply {
            mergeJSONObject(jsonObject, this)
        }
    }

    /**
     * Same parameter object as getUpParamsJson, plus ad_to_goods listing the attribution found for
     * each goods item, returned as Base64 of the JSON text.
     */
    fun getAdIdUpParamsStr(goodsList: List<GoodsBaseBean>?): String {
        val jsonObject = getPresetProperties()
        // 列表为 null 时不带 ad_to_goods；空列表时发一个空 JSON 数组。
        goodsList?.run {
            val ads = ArrayList<AdTjBeanSimple>()
            // Every getter used here may delete expired rows, and getSearchZcToGoods and
            // getVideoIdToGoods also delete a valid row once read, so a second call for the same
            // goods finds less.
            forEach { goods ->
                var goodsBean = getAdIdToGoods(goods.goods_id, goods.suppliers_id)
                val fromAdBean = getFromAdIdToGoods(goods.goods_id)
                val liveBean = getLiveIdToGoods(goods.goods_id)
                val videoBean = getVideoIdToGoods(goods.goods_id)
                val zcBean = getSearchZcToGoods(goods.goods_id)
                // 直接的广告归因优先，只补上直播和视频 id。保留它自己的搜索词，为空时才用搜索缓存的词填上。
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
                // from_ad 的字段盖在胜出的 bean 上；没有胜出的时单独发 from_ad 的 bean。
                if (goodsBean != null) {
                    goodsBean.from_ad = fromAdBean?.from_ad
                    goodsBean.search_keyword_fd = fromAdBean?.search_keyword_fd
                    goodsBean.search_son_keyword_fd = fromAdBean?.search_son_keyword_fd
                    goodsBean.keyword_click_datetime_fd = fromAdBean?.keyword_click_datetime_fd
                } else {
                    goodsBean = fromAdBean
                }
                LogUtils.d("getAdIdUpParamsStr->${goodsBean?.goods_id},ad_id->${goodsBean?.ads_id},from_ad=${goodsBean?.from_ad}")
                // 没有任何归因的商品不放进 ad_to_goods。
                goodsBean?.run {
                    ads.add(this)
                }
            }
            // ad_to_goods is the Gson JSON text of the list, stored as a string rather than as a
            // nested array.
            jsonObject.put("ad_to_goods", GsonUtils.toJson(ads))
        }
        jsonObject.put("platform_type", "APP")
        jsonObject.put("\$distinct_id", MainActivity.um_uuid)
        jsonObject.put("\$device_tokens", MainActivity.um_deviceToken)
        SlDataUtils.mergeJSONObject(getDynamicSuperProperties(), jsonObject)
        // The final copy removes $ from the keys as in getUpParamsJson.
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
        // 只有 ads_id 和 ass_id 都为空时才跳过这个事件。
        val adsId = bean.ads_id
        if (adsId.isNullOrEmpty()) {
            if (bean.ass_id.isNullOrEmpty()) {
                return
            }
        }
        // Both ids are put even when one is null, and org.json then leaves that key out.
        trackNew("adShow", "广告展示") {
            it.put("ads_id", bean.ads_id)
            it.put("ass_id", bean.ass_id)
            it.put("index", index)
            // from is reported by its simple class name, so an instance of HomeFragment gives
            // "HomeFragment"; null leaves the key out.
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
        // 带供应商 id 的供应商导航类型按店铺保存，否则按 goods_id 保存，两者都没有的点击只上报。
        if (bean.nav_type == "suppliers" && !bean.suppliers_id.isNullOrEmpty()) {
            // The store branch is tried first, so a supplier-navigation ad that also has a goods
            // id is saved only for the store.
            saveAdIdToStore(bean, from)
        } else if (!bean.goods_id.isNullOrEmpty()) {
            saveAdIdToGoods(bean, from)
        }
    }

    /**
     * 读取有副作用：这个 tag 下所有过期的行都会删掉，不只是要查的 id。结果按过期时间排序，最晚的在前。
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
                // A row matches when its key is one of the requested goods ids; a valid row with
                // empty about is skipped but kept.
                goods_ids.contains(it.key) && !it.about.isNullOrEmpty()
            }
        }.map {
            GsonUtils.fromJson(it.about, AdTjBeanSimple::class.java)!!
        }
    }

    fun saveAdIdToStore(bean: AdPayTjInface, from: Any? = null) {
        // A null suppliers_id skips the lookup, and the row is still saved with a null key.
        if (bean.suppliers_id != null) {
            val storeCache = SQLite.select().from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_store_cache"))
                .and(TimeCache_Table.key.eq(bean.suppliers_id)).querySingle()
            if (storeCache != null) {
                val now = System.currentTimeMillis()
                // 未过期的付费店铺归因不会被未付费的点击替换；其他已有的行删掉，每个供应商最多留一行。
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
                // 存着拆分字段里非 null 关键词的 JSON 数组；来源没有拆分字段时保持 null。
                search_son_keyword = from.keywordSplitFields?.split_fields?.let { fields ->
                    fields.filter {
                        it.keyword != null
                    }.map {
                        it.keyword
                    }.toJson()
                }
            }
        }

        // 点击后 15 天过期。str0 以文字存 is_pay，上面的检查不用解析 JSON 就能读。
        TimeCache(
            "ad_id_2_store_cache",
            bean.suppliers_id,
            GsonUtils.toJson(bean1),
            System.currentTimeMillis() + getDay(15),
            str0 = bean1.is_pay.toString()
        ).save()
    }

    /**
     * Unlike the search and video getters, a valid row is kept and can be read again until it
     * expires.
     */
    fun getFromAdIdToGoods(goods_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var bean: AdTjBeanSimple? = null
        val goodsCache = SQLite.select().from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("from_ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id)).querySingle()
        if (goodsCache != null) {
            // 读到过期的行和内容为空的行时删掉，之后不会再查到。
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
     * 找出一个商品归因的广告：来自它供应商的店铺缓存或它自己的商品缓存。付费的（is_pay == 1）胜过未付费的，
     * 否则过期时间晚的胜出。
     */
    fun getAdIdToGoods(goods_id: String?, suppliers_id: String?): AdTjBeanSimple? {
        if (goods_id.isNullOrEmpty()) {
            return null
        }
        var storeCacheTime = 0L
        var goodsCacheTime = 0L
        var storeBean: AdTjBeanSimple? = null
        // The store row is found by supplier, so one store ad click covers every goods item of
        // that supplier until its 15 days run out.
        val storeCache = if (suppliers_id != null) {
            SQLite.select().from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_store_cache"))
                .and(TimeCache_Table.key.eq(suppliers_id)).querySingle()
        } else {
            null
        }
        storeCache?.run {
            // 过期时间在检查是否失效之前记下，但过期或为空的行让 storeBean 为 null，所以它的时间不会决定结果。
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
            // Example: store row paid and goods row unpaid give the store bean; both unpaid with
            // the store row expiring later give the store bean.
            return when {
                storeBean?.is_pay == 1 && goodsBean?.is_pay != 1 -> {
                    storeBean
                }
                storeBean?.is_pay != 1 && goodsBean?.is_pay == 1 -> {
                    goodsBean
                }
                else -> {
                    // 两者都付费或都未付费。过期时间是保存时间加固定时长，所以过期晚的是较近的点击；相同时取 goodsBean。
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
        // 广告 id 为 null 或空时什么也不存，之前的记录保留。
        if (from_ad.isNullOrEmpty()) {
            return
        }

        LogUtils.d("saveFromAdToGoods->" + goods_id + ".ad_id->" + from_ad)

        // 先删掉之前的行，每个 viewTag 和商品 id 最多一行。
        SQLite.select()
            .from(TimeCache::class.java)
            .where(TimeCache_Table.viewTag.eq("from_ad_id_2_goods_cache"))
            .and(TimeCache_Table.key.eq(goods_id))
            .querySingle()?.delete()

        // Only the _fd fields are filled, keeping this record apart from the ad, search and video
        // fields that getAdIdUpParamsStr lays it over.
        val adTjBean = AdTjBeanSimple()
        adTjBean.goods_id = goods_id
        adTjBean.from_ad = from_ad
        adTjBean.keyword_click_datetime_fd = TimeUtil.get(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        // 只有 KeyWordsInterface 来源才提供关键词。null 的子关键词丢掉，其余存成 JSON 数组。
        if (from is KeyWordsInterface) {
            val keyWords = from as? KeyWordsInterface?
            adTjBean.search_keyword_fd = keyWords?.keyword
            adTjBean.search_son_keyword_fd = keyWords?.keywordSplitFields?.split_fields?.filter { it.keyword != null }?.map { it.keyword }?.toJson()
        }
        // str0 存广告 id，about 里是 JSON 副本。记录在保存 15 天后过期。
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

        // goods_id 为 null 时跳过查找，但下面仍以 null 为 key 存一行。
        bean.goods_id?.let {
            //type 1 不保存 0覆盖
            val timeCache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("ad_id_2_goods_cache"))
                .and(TimeCache_Table.key.eq(bean.goods_id))
                .querySingle()
            if (timeCache != null) {
                val currentTimeMillis = System.currentTimeMillis()
                // 付费广告（str0 为 "1"）写下的有效记录在过期前不能被覆盖，除非新的 bean 也是付费的。let 是 inline 的，
                // 这个 return 直接离开整个函数，所以什么也不存。
                if (bean.is_pay != 1 && timeCache.str0 == "1" && currentTimeMillis < timeCache.time) {
                    return
                }
                timeCache.delete()
            }
        }

        // is_pay is written as text to str0, which the overwrite check compares with "1", and
        // suppliers_id goes to str1.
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
            // 这是一次性的查找：有效的记录在返回前删掉，同一次点击只上报一次。删掉后解析照样可行，因为读的是已加载的对象。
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
        // goods_id 为 null 时跳过清理，但仍以 null 为 key 存一行。
        goods_id?.let {
            val timeCache = SQLite.select()
                .from(TimeCache::class.java)
                .where(TimeCache_Table.viewTag.eq("search_zc_2_goods_cache"))
                .and(TimeCache_Table.key.eq(goods_id))
                .querySingle()
            timeCache?.delete()
        }

        // Only search fields are stored; getAdIdUpParamsStr merges them into an ad, live or video
        // record, or sends them alone.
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
        // 这里删掉所有商品 id 的过期行，不只是要查的。结果保持过期时间降序，最近的关联在前。
        return cache.filter {
            if (currentTimeMillis > it.time) {//过期自动删除缓存
                it.delete()
                false
            } else {
                goods_ids.contains(it.key) && !it.about.isNullOrEmpty()
            }
        }.map { GsonUtils.fromJson(it.about, AdTjBeanSimple::class.java)!! }
    }

    /**
     * One-shot read like getSearchZcToGoods: a valid row is deleted as it is read, and an expired
     * or empty row is deleted and gives null.
     */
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
        // 两个 id 都要有，缺一个就什么也不存，保留之前的记录。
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
        // Video links expire after 7 days, sooner than the 15-day ad and search records and the
        // 30-day live-room records.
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
                // drp_uid is stored as parent_id, the field getAdIdUpParamsStr copies from the
                // video record.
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
        // 和搜索、视频的 getter 不同，有效的记录保留，30 天内可以反复读；只删过期或为空的。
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
        // 两个 id 都要有，缺一个时之前的直播间记录不动。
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
                // liveroom_datetime records when the goods was linked to the room;
                // trackAddToShoppingCartNew sends it unless the caller names a room.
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
        // All lookups run inside the block, when the event is built. An exception anywhere in it
        // is caught by trackNew and the event is not sent. The three getters used here keep valid
        // rows.
        trackNew("addToShoppingCart", "加入购物车") {
            val fromAdIdToGoods = getFromAdIdToGoods(goods?.goods_id)
            if (fromAdIdToGoods != null) {
                it.put("search_keyword_fd", fromAdIdToGoods.search_keyword_fd)
                try {
                    // 子关键词字符串不是有效的 JSON 数组时只丢掉这个字段，其他广告字段照写。
                    it.put("search_son_keyword_fd", fromAdIdToGoods.search_son_keyword_fd?.let { JSONArray(it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("keyword_click_datetime_fd", fromAdIdToGoods.keyword_click_datetime_fd)
                it.put("from_ad", fromAdIdToGoods.from_ad)
            }
            // The ad lookup keeps valid rows, so every cart addition within the window is
            // attributed to the same ad.
            val adIdToGoods = getAdIdToGoods(goods?.goods_id,goods?.suppliers_id)
            var keyword: String? = null//keyword 打标用到
            if (adIdToGoods != null) {
                keyword = adIdToGoods.search_keyword
                it.put("ass_id", adIdToGoods.ass_id)
                it.put("ads_name", adIdToGoods.ads_name)
                it.put("ads_id", adIdToGoods.ads_id)
                it.put("search_keyword", keyword)
                try {
                    // The stored son keyword text is parsed back into a JSONArray so it is sent as
                    // an array rather than a string.
                    it.put("search_son_keyword", adIdToGoods.search_son_keyword?.let { JSONArray(it) })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.put("keyword_click_datetime", adIdToGoods.keyword_click_datetime)
            }

            // 调用方传的非空 liveroom_id 优先于商品存下的直播间关联，时间记为现在，而不是取自存下的关联。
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

            // 页面给的关键词只是退路：没找到广告关联，或广告关联的 search_keyword 为 null 时才用它，后一种情况它替换上面写的值。
            if (null == keyword){
                when (activity) {
                    is HasKeyWordsInterface -> {
                        it.put("search_keyword", activity.keyword)
                        // Unlike the save methods, null keywords are not filtered here and are
                        // mapped into the array as they are.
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
            // 供应商名优先取 user_name，其次 suppliers_name。
            it.put("suppliers_name", goods?.user_name ?: goods?.suppliers_name)
            // The sale tag falls back to goods_sort_brief when commodity_sale_tag is null.
            it.put("commodity_sale_tag", goods?.commodity_sale_tag ?: goods?.goods_sort_brief)
            // 缺少的标记报为 false，不留空。
            it.put("is_sale_reduce", goods?.is_sale_reduce?: false)
            it.put("is_sale_tag_gift", goods?.is_sale_tag_gift?: false)
            // mshop_price 为空或为零时退而取 shop_price。比如 mshop_price "0"、shop_price "12.5" 时原价报 12.5。
            it.put("commodity_original_price",
                    if (UIUtils.isEmptyAnd0(goods?.mshop_price)) goods?.shop_price?.toFloat()
                    else goods?.mshop_price?.toFloat())
            // 现价规则相同：promote_price 为空或为零时退而取 shop_price。
            it.put("commodity_present_price",
                    if (UIUtils.isEmptyAnd0(goods?.promote_price)) goods?.shop_price?.toFloat()
                    else goods?.promote_price?.toFloat())
            // 销量优先取总销量，其次 sc_sales_count，都没有时为 0。
            it.put("commodity_sales", goods?.sales_count_total?.toInt() ?: goods?.sc_sales_count ?: 0)
            // A null goodsNumber leaves commodity_quantity out, since org.json removes keys put
            // with null.
            it.put("commodity_quantity", goodsNumber)
        }
    }

    /**
     * 搜索页面浏览
     */
    fun trackSearchPageViewNew(activity:KeyWordsInterface?, page:Int, page_size:Int, page_all_count_tz:Int?,enableZcUp:Boolean = true ){
        // All keyword fields come from the KeyWordsInterface; with a null activity the event
        // carries page numbers and totals only, and is_ad_viewed false.
        trackNew("searchPageView", "搜索页面浏览"){
            it.put("ad_keyword"  , activity?.keyword)
            it.put("ad_son_keyword", activity?.keywordSplitFields?.split_fields?.map { it.keyword }?.toJsonArray())
            it.put("other_dimension", activity?.keywordOtherParams)
            it.put("requestId", activity?.requestId)
            it.put("requestType", activity?.requestType)
            // 只有给了关键词来源时才为 true。
            it.put("is_ad_viewed", activity != null)
            it.put("page_all_count_tz", page_all_count_tz)
            it.put("page", page)
            it.put("page_size", page_size)
        }
        // 除了上面的合并事件，每个拆分字段各发一个只带那个关键词的事件。三个拆分字段时一次调用发四个 searchPageView 事件。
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
        // Generic field names are reused: the goods id goes in item_id, the author uid in
        // event_tag and the caller's item_id in event_property.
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
        // optString gives "" for missing keys, so every field is present even when data is empty.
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
            // 0 表示还没加载。第一次调用读存下的值，或把 getVersionName2Code() 的值存一次，之后的调用沿用这个值。
            // 抛异常时返回 0，下次调用再试。
            if (this.frist_visition_value == 0) {
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(UIUtils.getContext())
                val i = defaultSharedPreferences.getInt("frist_visition_value", 0)
                // Example: a stored 0 (never saved) falls through to getVersionName2Code(), whose
                // result is saved and returned; any stored non-zero value is returned as is, so
                // the first value recorded is kept after app updates.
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
     * 原样返回给定的名字。
     */
    fun isAppHomePage(pageChineseName: String) = pageChineseName
}
