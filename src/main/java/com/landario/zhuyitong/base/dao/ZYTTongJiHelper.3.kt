package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAPI
import baseandroid.sl.sdk.analytics.internal.SlLifeCallEventListener
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.util.LogUtils
import org.json.JSONObject

class ZYTTongJiHelper : SlLifeCallEventListener {

    var lastCt: Long = 0

    private var args: JSONObject? = null

    private var pageChineseName: String = ""
    private var pageChineseNameActivity: String = ""

    // 跳转上一个页面的 扩展属性（start）
    private var upPageClassName: String = ""
    private var upPageChineseName: String = ""
    private var upPageAppId: String = ""
    // 跳转上一个页面的 扩展属性（end）
    private var backFromPageChineseName: String = ""
    private var backFromPageClassName: String = ""
    private var backFromPageAppId: String = ""
    private var backFromPageChineseNameActivity: String = ""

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
            fragmentTj.setPageFisad(fisad_copy ?: "")
        } else if (fragment.activity is ZytTongJiInterface) {
            fragmentTj.setPageFisad((fragment.activity as ZytTongJiInterface).getPageFisad())
        }
        if (!fosad_copy.isNullOrEmpty()) {
            fragmentTj.setPageFosad(fosad_copy ?: "")
        } else if (fragment.activity is ZytTongJiInterface) {
            fragmentTj.setPageFosad((fragment.activity as ZytTongJiInterface).getPageFosad())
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
            upLoad(fragment, pageChineseName = pageChineseName, pageClassName = pageClassName, pageAppId = pageAppId)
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
            upLoad(fragment, pageChineseName = pageChineseName, pageClassName = pageClassName, pageAppId = pageAppId)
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
    fun upLoad(obj: Any?, type: String? = "1",
               tag: String? = null, jsonStr: String? = null, pageChineseName: String = "", pageClassName: String = "", pageAppId: String = "") {
        // Nothing is reported until the user has agreed (isAgreeOpen).
        if (!AppInstance.getInstance().isAgreeOpen) {
            return
        }
        // Only types "1" and "5" report. Any other type returns silently.
        when (type) {
            "1" -> {
                trackViewScreen(obj, pageChineseName, pageClassName, pageAppId)
            }
            "5" -> {
                // Type "5" takes its up page from the back-from fields instead of the forward
                // navigation state.
                upPageChineseName = backFromPageChineseName
                upPageClassName = backFromPageClassName
                upPageAppId = backFromPageAppId

                referrer_op = null
                trackViewScreen(obj, pageChineseName, pageClassName, pageAppId)
            }
        }
    }

    companion object {
        /**
         * In the companion object, so it is shared by every helper instance.
         */
        private var referrer_op: String? = null
    }

    private var pageChineseNameLoading: String = ""
    private var pageClassName: String = ""
    private var pageAppId: String = ""

    private var fisad_copy: String? = null
    private var fosad_copy: String? = null

    fun initBaseParams(zytTongJiInterface: ZytTongJiInterface): JSONObject {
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


}
