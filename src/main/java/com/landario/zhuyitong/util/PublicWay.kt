package com.landario.zhuyitong.util

import android.app.Activity

/**
 * 选图流程中打开的页面，选完后一起关掉
 */
object PublicWay {
    @JvmField
    val activityList = ArrayList<Activity>()
}
