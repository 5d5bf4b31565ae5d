/*
 * Click listener that does nothing on a tap except report the view to analytics.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

object TrackOnlyClickListener2 : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
    }
}
