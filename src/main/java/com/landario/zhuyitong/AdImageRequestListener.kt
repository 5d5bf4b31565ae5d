package com.landario.zhuyitong

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.util.logE

/**
 * 监听启动页自己的开屏广告图的加载。只记录结果；Glide 照样把图片（或什么也没有）放进 view，启动页按自己的计时往下走。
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
