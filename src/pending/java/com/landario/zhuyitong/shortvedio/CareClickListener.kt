/*
 * Handles a tap on a row's follow button by recording that row's care icons on the activity and
 * following authors not yet followed.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem

class CareClickListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val v: View, private val item: LunTanShortVideoListItem) : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // this.v is the row view given at construction, not the tapped view; the icons are stored
        // even when no follow request is made.
        owner.activity.currentCare = this.v.findViewById(R.id.iv_shortview_add_care)
        owner.activity.currentCareOk = this.v.findViewById(R.id.iv_shortview_add_care_ok)
        if (item.isfollow == 0) owner.activity.addCare(item.isfollow, item.authorid)
    }
}
