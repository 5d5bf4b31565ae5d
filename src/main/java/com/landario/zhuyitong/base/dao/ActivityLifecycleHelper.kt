package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the app's live activities, once registered with
 * Application.registerActivityLifecycleCallbacks.
 */
object ActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    /** The activity most recently created or resumed that is not destroyed yet, or null. */
    var latestActivity: Activity? = null
        private set

    /** How many activities are created and not destroyed yet. */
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
