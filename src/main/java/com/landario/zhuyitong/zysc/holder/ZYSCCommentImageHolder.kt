/*
 * Shows one comment attachment as a thumbnail from small_image_url, and adds a play badge when the
 * attachment's type is "1".
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsComment

class ZYSCCommentImageHolder() : BaseHolder<GoodsComment.Image_url>() {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.gridview_item_comment_image_holder, activity)
    }

    override fun refreshView() {
        // Returns before any Glide call when there is no data, no activity, or the activity is
        // finishing, leaving the previous image and badge in place.
        if (data == null || activity == null || activity.isFinishing) {
            return
        }
        // A failure while starting the load is printed and swallowed, so the play badge below is
        // still updated.
        try {
            Glide.with(activity)
                    .load(data!!.small_image_url).apply(MyGlideOption.OPTION)
                    .into(rootView.findViewById<ImageView>(R.id.imageview_comment_item))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only the exact string "1" shows iv_play; any other value, including null, hides it.
        if (data?.type == "1") {
            rootView?.findViewById<ImageView>(R.id.iv_play)?.visibility = View.VISIBLE
        } else {
            rootView?.findViewById<ImageView>(R.id.iv_play)?.visibility = View.GONE
        }
    }
}
