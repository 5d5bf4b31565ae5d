/*
 * Declares page-tracking state that implementing screens must hold, on top of ScreenAutoTracker,
 * and supplies default bodies for that tracker's methods from this state. Because an interface
 * keeps no fields, each var here is backed by the implementing class, and the tracker flags and
 * isShowFront are read and written through them. getTrackProperties picks either the page's own
 * name or the frist* page fields to build the properties JSON, and it may return null.
 */
package com.landario.zhuyitong.base.dao

import android.app.Activity
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.internal.ScreenAutoTracker
import org.json.JSONException
import org.json.JSONObject

interface ZytTongJiInterface : ScreenAutoTracker {
    var otherArgs: JSONObject?
    var pageChineseName: String
    /**
     * Marks the pageDiy getter as throwing JSONException, so Java callers must handle it.
     */
    @get:Throws(JSONException::class)
    var pageDiy: String
    var pageStoreId: String
    var pageUrl: String
    var pageAppId: String
    var pageFosad: String
    var pageFisad: String

    var fristPageChineseName: String
    var fristPageClassName: String
    var fristPageAppId: String

    var fristUpPageChineseName: String
    var fristUpPageClassName: String
    var fristUpPageAppId: String
    var isShowFront: Boolean
    var isPageLoadIng: Boolean
    var fristFragment: Fragment?

    override fun isFront(): Boolean {
        return isShowFront
    }

    /**
     * Always null, so no screen URL is supplied to the tracker.
     */
    override fun getScreenUrl(): String? {
        return null
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // With no own name, the frist* fields are used when the helper's backFromPageChineseName
        // or fristPageChineseName is non-empty; for example, both empty gives null.
        if (pageChineseName.isEmpty()) {
            return if (!ZYTTongJiHelper.getDefault().backFromPageChineseName.isNullOrEmpty()) {
                JSONObject().put("\$title", fristPageChineseName)
                        .put("\$screen_name", fristPageClassName)
                        .put("platform_name", ZYTTongJiHelper.getPlatformName(fristPageAppId))
            } else if (!fristPageChineseName.isEmpty()) {
                JSONObject().put("\$title", fristPageChineseName)
                        .put("\$screen_name", fristPageClassName)
                        .put("platform_name", ZYTTongJiHelper.getPlatformName(fristPageAppId))
            } else {
                null
            }
        } else {
            // An Activity with a non-empty fristPageChineseName reports the frist* fields plus
            // zyt_pageChineseName; anything else reports its own name and pageAppId, without
            // $screen_name.
            return if (this is Activity && !fristPageChineseName.isEmpty()) {
                JSONObject().put("\$title", fristPageChineseName)
                        .put("\$screen_name", fristPageClassName)
                        .put("zyt_pageChineseName",fristPageChineseName)
                        .put("platform_name", ZYTTongJiHelper.getPlatformName(fristPageAppId))
            } else {
                JSONObject().put("\$title", pageChineseName)
                        .put("platform_name", ZYTTongJiHelper.getPlatformName(pageAppId))
            }
        }
    }

    var hasHaveUpFragmentCreated: Boolean
    var hasScreenAutoObjCreated: Boolean
    // The tracker's state is kept in the implementing class's properties
    override fun isHaveUpFragmentCreated(): Boolean {
        return hasHaveUpFragmentCreated
    }

    override fun setHaveUpFragmentCreated(haveUpFragmentCreated: Boolean) {
        hasHaveUpFragmentCreated = haveUpFragmentCreated
    }

    override fun isScreenAutoObjCreated(): Boolean {
        return hasScreenAutoObjCreated
    }

    override fun setScreenAutoObjCreated(screenAutoObjCreated: Boolean) {
        this.hasScreenAutoObjCreated = screenAutoObjCreated
    }
}
