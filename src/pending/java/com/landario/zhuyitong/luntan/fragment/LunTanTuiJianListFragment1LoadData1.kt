/*
 * Decides whether the recommendation list is fetched fresh or restored from cache, then starts
 * that load. It reads the cached JSON from mCache only while the fragment's cache is still null,
 * restores paging state from it, and resets that state when isClearShow is set or the stored
 * refresh time is older than SAVE_TIME.
 */
package com.landario.zhuyitong.luntan.fragment

import com.landario.zhuyitong.util.UIUtils

internal class LunTanTuiJianListFragment1LoadData1(val fragment: LunTanTuiJianListFragment1) : Runnable {

    override fun run() {
        if (fragment.mCache != null && fragment.cache == null) {
            val cache = fragment.mCache
            fragment.cache = cache!!.getAsJSONObject(fragment.cun_v)
        }
        if (null != fragment.cache) {
            fragment.isHasLoad = true
            fragment.refresh_num = fragment.cache!!.optInt("refresh_num", 0)
            fragment.refresh_time = fragment.cache!!.optLong("refresh_time", 0)
            fragment.new_page = fragment.cache!!.optInt("new_page", 1)
        }
        // A clear request overrides the restored values, and the refresh_time of 0 it sets forces
        // a fresh load below.
        if (fragment.isClearShow) {
            fragment.isClearShow = false
            fragment.refresh_num = 0
            fragment.refresh_time = 0
            fragment.new_page = 1
        }
        val time = System.currentTimeMillis()
        if (fragment.refresh_time == 0L) {
            fragment.refresh_num = 0
            fragment.new_page = 1
            fragment.refresh_time = time
            fragment.noCache = true
        } else if (time - fragment.refresh_time > fragment.SAVE_TIME) {
            fragment.noCache = true
            fragment.refresh_num = 0
            fragment.new_page = 1
            fragment.refresh_time = time
        } else {
            fragment.noCache = false
        }
        if (fragment.noCache) {
            // A fresh load is moved to the main thread, while loadLocate runs on whatever thread
            // runs this Runnable.
            UIUtils.runInMainThread(LunTanTuiJianListFragment1LoadData11(this))
        } else {
            fragment.loadLocate()
        }
    }
}
