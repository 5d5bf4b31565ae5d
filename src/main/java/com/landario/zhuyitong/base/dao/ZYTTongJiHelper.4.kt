package com.landario.zhuyitong.base.dao

import baseandroid.sl.sdk.analytics.SlDataAPI
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.Utils
import org.json.JSONObject

/**
 * Keeps the current and previous page (name, class name, app id) so every event can carry a
 * referrer page and per-module start and end events.
 */
class ZYTTongJiHelper : SlLifeCallEventListener {
    private var args: JSONObject? = null

    private var isInZysc = false
    private var isInLunTan = false
    private var isInZYSP = false
    var threadViewDo: ((JSONObject) -> Unit)? = null

    private var pageChineseNameLoading = ""

    private var pageChineseName = ""
    private var pageAppId = ""
    private var pageClassName = ""
    private var pageChineseNameActivity = ""

    private var upPageChineseName = ""
    private var upPageClassName = ""
    private var upPageAppId = ""

    /**
     * 渠道值，为空时由 getMetaValue 读取
     */
    var frist_meta_value: String? = null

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
                pageChineseNameC = pageChineseName,
                pageClassNameC = canonicalName,
                pageAppIdC = pageAppId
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
     * Pending events by name: waitTrack stores a snapshot of the properties, and trackWait sends
     * it once.
     */
    private val waitTrackMap = mutableMapOf<String, JSONObject>(

    )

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

    fun trackKw(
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
                // op_id is sent as a string.
                properties.put("op_id", op_id.toString())
                properties.put("commodity_name", commodity_name ?: "")
                properties.put("redirect_page", redirect_page ?: "")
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



    companion object {
        /**
         * Held in the companion, so the last clicked operation is shared by every instance.
         */
        private var referrer_op: String? = null

        /**
         * null or an unknown id gives "app"; "zhueshop" and "zhuestore" both map to the shop name.
         */
        fun getPlatformName(pageAppId: String?): String {
            return when (pageAppId) {
                "zhuevedio" -> "编辑器"
                "zhueshop" -> "商城"
                "zhuestore" -> "商城"
                "zhuebbs" -> "论坛"
                "zhueclub" -> "论坛"
                else -> "app"
            }
        }
    }
}
