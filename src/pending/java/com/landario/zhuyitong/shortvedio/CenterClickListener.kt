/*
 * Opens an author's forum center from a video row, or goes back when the screen below is already
 * that center.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem

class CenterClickListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val item: LunTanShortVideoListItem) : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        //如果是个人中心就返回
        if (AppInstance.activities.size >= 2 && AppInstance.activities[AppInstance.activities.size - 2] is MyLunTanCenterActivity) {
            owner.activity.onBackPressed()
        } else {
            MyZYT.onToCenter(item.authorid)
        }
    }
}
