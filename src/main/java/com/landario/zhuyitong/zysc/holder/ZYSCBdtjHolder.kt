/*
 * Goods-list holder built from a ZYSCKanJiaDetailFragment1's activity whose only override sets the
 * section title to "本店推荐" and centres it vertically.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.landario.zhuyitong.base.holder.BaseGoodsListHolder
import com.landario.zhuyitong.zysc.fragment.ZYSCKanJiaDetailFragment1

class ZYSCBdtjHolder(var fragment: ZYSCKanJiaDetailFragment1) : BaseGoodsListHolder(fragment.activity) {

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, size: TextView, view: View) {
        tv_title.text = "本店推荐"
        tv_title.gravity = Gravity.CENTER_VERTICAL
    }
}
