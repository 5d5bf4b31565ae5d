package com.landario.zhuyitong.base.dao

import android.content.SharedPreferences
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.FdIdTime
import com.landario.zhuyitong.db.bean.FdIdTime_Table
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.util.AesEncryptUtil
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject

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

        private var referrer_op: String? = null
    }

    private var appEndCurrentTime = 0L // 应用结束的时间
    var appHttpHelper: AppHttpHelper? = null
    var args: JSONObject? = null
    private var city: String? = null
    private var district: String? = null
    var fisad_copy: String? = null
    var fosad_copy: String? = null
    private var frist_meta_value: String? = null
    private var frist_visition_value = 0
    private var ipStr: String? = null
    var isAppEnd = false
    private var isInLunTan = false
    private var isInZYSP = false
    private var isInZysc = false
    private var lastCt: Long = 0
    private var lat: String? = null
    private var lng: String? = null
    var msgServiceOpen = false
    var pointClick: PointClick? = null
    var pointClickLunTan: PointClick? = null
    var pointClickZysp: PointClick? = null
    private var province: String? = null
    private var spf_login: SharedPreferences? = null
    private var threadViewDo: ((JSONObject) -> Unit)? = null

    // 首次进入判断：数据库中记录的num为0表示首次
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

    var pageChineseNameLoading = ""
    var pageChineseName = ""
    var pageAppId = ""
    var pageClassName = ""
    var pageChineseNameActivity = ""
    var upPageClassName = ""
    var upPageChineseName = ""
    var upPageAppId = ""
    var backFromPageChineseName = ""
    var backFromPageClassName = ""
    var backFromPageAppId = ""
    var backFromPageChineseNameActivity = ""
    var clickPosition = -1
    var help_type = ""
    private val waitTrackMap: MutableMap<String, JSONObject> = LinkedHashMap()
    private val listFragment = ArrayList<Class<*>>()
    private val listActivity = ArrayList<Class<*>>()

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
}
