/*
 * Binds a "Guess you like" list of PlayList entries showing title, optional thumbnail, add time
 * and like count. A tap opens PlayPigActivity for the entry's aid. The header is restyled the same
 * way as the article holder.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.extensions.ImageHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.home.PlayPigActivity
import com.landario.zhuyitong.home.bean.PlayList
import com.landario.zhuyitong.util.UIUtils

class NcfxCnxhListHolder(activity: Activity) :
    BaseRecycleDataListHolder<PlayList>(activity) {
    override fun setData(v: View, item: PlayList, layoutPosition: Int, itemViewType: Int) {
        v.findViewById<TextView>(R.id.tv_item_ncfx_tie_title).text = item.title
        ImageHelp.loadImage(activity, item.small_img, v.findViewById(R.id.iv_item_ncfx_tie_pic))
        // A null small_img hides the whole thumbnail container, not just the image.
        v.findViewById<RelativeLayout>(R.id.rv_item_ncfx_tie_pic).visibility =
            if (null == item.small_img) View.GONE else View.VISIBLE
        v.findViewById<TextView>(R.id.tv_item_ncfx_tie_time).text = item.add_time
        // The count is followed by 点赞 ("likes"); a null fabulous prints as "null".
        v.findViewById<TextView>(R.id.tv_item_ncfx_tie_zan).text =
            item.fabulous.toString() + "点赞"
    }


    override fun onItemClick(item: PlayList, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Entries without aid ignore taps.
        val aid = item.aid
        if (aid != null) {
            PlayPigActivity.goHere(aid)
        }
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Header gets wrap height, no backgrounds, 16sp fake-bold title text, and 13dp left and
        // 15dp top padding.
        rl_holder_title.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tv_title.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        tv_title.text = "猜你喜欢"
        tv_title.background = null
        rl_holder_title.background = null
        view.background = null
        tv_title.textSize = 16f
        tv_title.setPadding(UIUtils.dip2px(13), UIUtils.dip2px(15), 0, 0)
        tv_title.gravity = Gravity.CENTER_VERTICAL
        tv_title.paint.isFakeBoldText = true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_ncfx_cnxh_tie_list
    }
}
