/*
 * Sets the activity's current post ids from the row, then loads that thread's comments into the
 * comment list popup if the popup exists.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem

class PlListClickListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val item: LunTanShortVideoListItem) : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        owner.activity.pid = item.pid
        owner.activity.tid = item.tid
        owner.activity.luntanShortVideoPlListPopHolder?.setData(item.tid)
    }
}
