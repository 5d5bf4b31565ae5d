/*
 * Opens the share dialog for one video row after recording its share count label and post ids on
 * the activity.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem

class ShareClickListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val v: View, private val item: LunTanShortVideoListItem) : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        owner.activity.currentShare = this.v.findViewById(R.id.tv_share_num)
        owner.activity.pid = item.pid
        this.owner.activity.tid = this.item.tid
        // The web link and the mini-program page path are both built from the tid just stored, and
        // the subject serves as both title and description.
        MyZYT.showShareMiniAndFzlj(owner.activity, ConstantsUrl.BASE_BBS + "thread-" + this.owner.activity.tid + "-1-1.html", item.subject, item.subject, item.video_img,
                "pages/video/video?tid=" + this.owner.activity.tid, "YOUR_MINI_PROGRAM_ID", null)
    }
}
