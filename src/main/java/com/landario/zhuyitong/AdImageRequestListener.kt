package com.landario.zhuyitong

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.util.logE

/**
 * Listens to the load of the launch screen's own splash ad image. It only logs the result; Glide
 * still puts the image (or nothing) into the view, and the launch screen moves on by its own timers.
 */
class AdImageRequestListener(private val activity: InitActivity) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        logE("AD开屏广告,图片加载失败,${activity.localClassName},$model,${e?.message}")
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        logD("AD开屏广告,图片加载成功,${activity.localClassName},$model")
        return false
    }
}
