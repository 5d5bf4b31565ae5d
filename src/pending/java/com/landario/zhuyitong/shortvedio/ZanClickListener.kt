/*
 * Handles a like tap on one video row by recording its like icon and count, playing the like
 * animation when not yet liked, and passing the current like state to addZan.
 */
package com.landario.zhuyitong.shortvedio

import android.view.View

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.view.dianzanview.DianZanView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem

class ZanClickListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val v: View, private val item: LunTanShortVideoListItem) : View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        owner.activity.currentLove = this.v.findViewById(R.id.iv_love)
        owner.activity.currentLoveTx = this.v.findViewById(R.id.tv_love_num)
        if (item.is_zan!=1){
            //弹出点赞动画
            owner.activity.findViewById<DianZanView>(R.id.dzv_short_video).doAni(null)
        }
        // addZan runs for liked items too, receiving is_zan unchanged.
        owner.activity.addZan(item.is_zan, item.tid,true)
    }
}
