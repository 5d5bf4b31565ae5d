/*
 * Opens the comment input for one video row: it records the row's count label and post ids on the
 * activity, shows the edit box, then passes the row's two button bars to showDetail.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem

class CommentClickListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val v: View, private val item: LunTanShortVideoListItem) : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        owner.activity.currentComment = this.v.findViewById(R.id.tv_msg_num)
        // pid and tid are set before showPlEdit so the activity holds this post's ids when the
        // edit box opens.
        owner.activity.pid = item.pid
        owner.activity.tid = item.tid
        owner.activity.showPlEdit(InputEditHelper.TYPE1, null,null)
        owner.activity.viewCurrentArr = arrayOf(this.v.findViewById<LinearLayout>(R.id.ll_bt), this.v.findViewById<LinearLayout>(R.id.ll_bt1))
        owner.activity.showDetail(owner.activity.viewCurrentArr)
    }
}
