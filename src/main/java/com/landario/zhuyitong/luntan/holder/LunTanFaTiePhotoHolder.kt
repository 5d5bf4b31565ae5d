/*
 * Shows one attached image in the post-composing screen, with a delete button. The image view is
 * forced to a square sized from the screen width. Deleting sets the item's tag to false and asks
 * LunTanFaTieActivity to remove this holder. The image comes from a held bitmap, or else from a
 * URL loaded with Glide.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.ImageItem
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.LunTanFaTieActivity
import com.landario.zhuyitong.util.UIUtils

class LunTanFaTiePhotoHolder(activity: Activity,
    val attachimg: String, val id: String) :
    BaseHolder<ImageItem>(activity) {

    override fun initView(fl: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_fatie_photo, activity)
        val lay = view.findViewById<ImageView>(R.id.image).layoutParams
        // Width and height both equal the screen width minus 10dp. On a 1080px screen at density
        // 3, that gives a 1050×1050 square.
        lay.width = UIUtils.getScreenWidth() - UIUtils.dip2px(10)
        lay.height = UIUtils.getScreenWidth() - UIUtils.dip2px(10)
        view.findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The item's tag is set to false before removal is requested.
            data.tag = false
            (activity as LunTanFaTieActivity).removePhoto(this)
        }
        return view
    }

    override fun refreshView() {
        val bitmap = data.getBitmap()
        // A bitmap held in memory takes priority over the URL.
        if (bitmap != null) {
            rootView.findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
        } else if (data.getImageUrl() != null) {
            Glide.with(activity).load(data.getImageUrl())
                .apply(MyGlideOption.OPTION)
                .into(rootView.findViewById<ImageView>(R.id.image))
        } else {
            // Clearing the drawable stops a reused view from showing a previous image when the
            // item has neither source.
            rootView.findViewById<ImageView>(R.id.image).setImageDrawable(null)
        }
    }

}
