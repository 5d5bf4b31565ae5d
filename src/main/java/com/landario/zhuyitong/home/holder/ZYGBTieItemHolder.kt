/*
 * Binds one list row from a HomeZYGBItemBean. Each refresh looks up every view with findViewById,
 * loads a fixed image and a circular avatar through Glide, and fills the source, date, title and
 * comment-count texts. isPlay marks the playing row: it shows iv_img and switches the title to
 * text_color_2.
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
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class ZYGBTieItemHolder(activity: Activity?) : BaseHolder<HomeZYGBItemBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_zygb_tie_list_item, activity)
    }

    override fun refreshView() {
        // This fixed drawable is reloaded on every refresh instead of being set once in initView.
        Glide.with(activity).load(R.drawable.zygb_tz).apply(MyGlideOption.OPTION)
                .into(rootView.findViewById<ImageView>(R.id.iv_imageItem))
        Glide.with(activity).load(data.logimg).apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(rootView.findViewById<ImageView>(R.id.iv_icon))
        rootView.findViewById<ImageView>(R.id.iv_img).visibility = if (data.isPlay) View.VISIBLE else View.GONE
        // The count view hides when isEmptyOr0 holds, yet its text is still set below; for
        // example, comments 12 shows "12评论".
        rootView.findViewById<TextView>(R.id.tv_num).visibility = if (isEmptyOr0(data.comments)) View.GONE else View.VISIBLE
        (rootView.findViewById<View>(R.id.tv_from) as TextView).text = data.catname
        (rootView.findViewById<View>(R.id.tv_num) as TextView).text = data.comments.toString() + "评论"
        (rootView.findViewById<View>(R.id.tv_date) as TextView).text = data.dateline.toString()
        (rootView.findViewById<View>(R.id.tv_titleItem) as TextView).text = data.title
        (rootView.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(
                if (data.isPlay) R.color.text_color_2 else R.color.text_color_1))
    }
}
