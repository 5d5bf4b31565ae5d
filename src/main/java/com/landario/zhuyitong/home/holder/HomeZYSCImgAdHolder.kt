/*
 * Binds one HomeAD to a recycled row and picks one of three layouts from data.tag: 4 shows an icon
 * with a caption, 10 shows a borderless banner, and any other tag shows a quarter-width tile with
 * title and content. Every branch loads data.imageurl with Glide using the
 * MyGlideOption.OPTION_NOCATHE option. Every branch also registers click tracking whose position
 * runs from 1 within the ad's group.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecyclerViewHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomeAD

open class HomeZYSCImgAdHolder(view: View, activity: Activity) : BaseRecyclerViewHolder<HomeAD>(view, activity) {
    override fun refreshView() {
        // Tag 4 only fills tv_icon_name and iv_icon, so this row layout is expected to contain
        // those views rather than the tile views.
        if (data.tag == 4) {
            view.findViewById<TextView>(R.id.tv_icon_name).text = data.title
            Glide.with(activity)
                .asDrawable()
                .apply(MyGlideOption.OPTION_NOCATHE)
                .load(data.imageurl)
                .into(view.findViewById<ImageView>(R.id.iv_icon))
            // The tracked position is 1-based inside the group: layoutIndex 5 with beginIndex 3
            // gives 3.
            ZYTTongJiHelper.default.setClickViewPropertiesKw(view, "APP首页商城导航", data.title, this.layoutIndex + 1 - data.beginIndex)
        } else if (data.tag == 10) {
            // Views are reused, so this branch hides the text the tile branch may have shown, and
            // the else branch turns it back on.
            view.findViewById<TextView>(R.id.tv_title).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            // Integer math keeps a 1078:288 ratio to the screen width, e.g. 1080 px wide gives
            // 311040 / 1078 = 288 px tall.
            view.findViewById<ImageView>(R.id.iv_img).layoutParams.height = UIUtils.getScreenWidth() * 288 / 1078
            // Clears the 7dp padding a recycled tile may still carry.
            view.findViewById<ImageView>(R.id.iv_img).setPadding(0, 0, 0, 0)
            Glide.with(activity)
                .asDrawable()
                .apply(MyGlideOption.OPTION_NOCATHE)
                .load(data.imageurl)
                .into(view.findViewById<ImageView>(R.id.iv_img))
            ZYTTongJiHelper.default.setClickViewPropertiesKw(view, "四张大图广告", data.title, this.layoutIndex + 1 - data.beginIndex)
        } else {
            view.findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            // Four tiles share the screen minus 2 px, e.g. (1080 - 2) / 4 = 269 px tall, since the
            // remainder is dropped.
            view.findViewById<ImageView>(R.id.iv_img).layoutParams.height = (UIUtils.getScreenWidth() - 2) / 4

            val dip2px = UIUtils.dip2px(7)
            view.findViewById<ImageView>(R.id.iv_img).setPadding(dip2px, dip2px, dip2px, dip2px)

            view.findViewById<TextView>(R.id.tv_title).text = data.title
            view.findViewById<TextView>(R.id.tv_content).text = data.content
            Glide.with(activity)
                .asDrawable()
                .apply(MyGlideOption.OPTION_NOCATHE)
                .load(data.imageurl)
                .into(view.findViewById<ImageView>(R.id.iv_img))
            ZYTTongJiHelper.default.setClickViewPropertiesKw(view, "系统推荐四张图", data.title, this.layoutIndex + 1 - data.beginIndex)
        }
    }

    /**
     * Returns the view unchanged, so refreshView looks up each child with findViewById on every
     * bind.
     */
    override fun initView(view: View): View {
        return view
    }
}
