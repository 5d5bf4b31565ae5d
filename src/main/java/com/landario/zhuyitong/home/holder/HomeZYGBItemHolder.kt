/*
 * Renders one list row as a play-state image plus a title whose colour also follows isPlay.
 * refreshView reads data and rootView with `!!`, so it throws unless data is set and initView's
 * view is in place.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.util.UIUtils

class HomeZYGBItemHolder(activity: Activity?) : BaseHolder<HomeZYGBItemBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_home_zygb_all_list_item, activity)
    }

    override fun refreshView() {
        // For example, isPlay true gives gb_play here and text_color_2 on the title, while false
        // gives gb_no_play and text_color_1.
        Glide.with(activity).load(if(data!!.isPlay)R.drawable.gb_play else R.drawable.gb_no_play).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.iv_img_gb_item))
        rootView!!.findViewById<TextView>(R.id.tv_title_gb_item).text=data!!.title
        rootView!!.findViewById<TextView>(R.id.tv_title_gb_item).setTextColor(UIUtils.getColor(if(data!!.isPlay)R.color.text_color_2 else R.color.text_color_1))
    }
}
