/*
 * Binds one LuntanCarePersonBean to a user row: initView inflates the row layout, and refreshView
 * fills in the name, the yellow-V badge, a content line and a circular avatar from the bound data.
 * BaseHolder supplies activity, rootView and data, and the avatar load needs rootView to be
 * non-null, so the view must be inflated before refresh.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.bean.LuntanCarePersonBean
import com.landario.zhuyitong.util.UIUtils

class LunTanATUserItemholder(activity: Activity) : BaseHolder<LuntanCarePersonBean>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_luntan_at_user_item, activity!!)
    }

    override fun refreshView() {
        rootView?.findViewById<TextView>(R.id.tv_author_name)?.text = data.fusername
        // The badge shows for any nonzero yellow_v, such as 1 or 2, and is hidden only when it is
        // 0.
        rootView?.findViewById<ImageView>(R.id.iv_v)?.visibility = if (data.yellow_v != 0) View.VISIBLE else View.GONE
        val todayPost = data.today_post
        // The post-count prefix is added only when today_post is non-empty and not "0". For
        // example, "3" gives the prefix with 3, two full-width spaces, then social.
        if (UIUtils.isEmpty(todayPost) || todayPost == "0") {
            rootView?.findViewById<TextView>(R.id.tv_author_content)?.text = data.social
        } else {
            rootView?.findViewById<TextView>(R.id.tv_author_content)?.text = "今日发帖${data.today_post}　　${data.social}"
        }
        Glide.with(activity!!).load(data.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(rootView?.findViewById<ImageView>(R.id.iv_author_photo)!!)
    }
}
