/*
 * Configures the title area of a goods list section: the standard title bar is hidden and an
 * image-and-text title is shown instead, with a fixed icon and bold fixed text, while its divider
 * line and "more" view are hidden.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseGoodsListHolder
import com.landario.zhuyitong.zysc.fragment.ZYSCSelfFragment

/**
 * Only the fragment's activity is handed to the base holder; the fragment itself is not kept.
 */
class ZYSCSelfDztjHolder(fragment:ZYSCSelfFragment):BaseGoodsListHolder(fragment.activity) {
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
        view.findViewById<RelativeLayout>(R.id.rl_holder_title_img_txt).visibility = View.VISIBLE
        view.findViewById<View>(R.id.v_line_img_txt).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_more_img).visibility = View.GONE
        view.findViewById<ImageView>(R.id.iv_icon_img_txt).setImageResource(R.drawable.zysc_self_dztj_icon)
        // isFakeBoldText bolds the text through the paint without needing a bold typeface.
        view.findViewById<TextView>(R.id.tv_icon_img_txt).paint.isFakeBoldText = true
        view.findViewById<TextView>(R.id.tv_icon_img_txt).text = "店长推荐"
    }
}
