package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 用 Application.registerActivityLifecycleCallbacks 注册后，记录应用里还活着的 activity。
 */
object ActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    /** 最近创建或恢复、还没销毁的 activity，没有时为 null */
    var latestActivity: Activity? = null
        private set

    /** 已创建、还没销毁的 activity 个数 */
    @JvmStatic
    fun getActivitySize(): Int = activities.size

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        latestActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        latestActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (latestActivity === activity) {
            latestActivity = activities.lastOrNull()
        }
    }
}
