/*
 * Extension functions that let an Activity or Fragment load a URL or resource id into an ImageView
 * with Glide in one call, with the request tied to the receiver's lifecycle through
 * Glide.with(this). loadImage applies MyGlideOption.getOption, which transforms both bitmaps and
 * animated WebP, while loadImageNoGif applies getOptionNoGif, which adds dontAnimate and registers
 * no WebP transformation. Both skip the memory cache and use moren as placeholder and error image.
 * Exceptions thrown while starting a request are printed and swallowed.
 */
package com.landario.zhuyitong.base.dao

import android.app.Activity
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.base.cons.MyGlideOption

//-----------------------------------------------------------------------------------
/**
 * 正常加载 图片
 * [url] 图片地址
 * [imageView] 控件
 * */
fun Activity.loadImage(
    url: String?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        // Unlike ImageHelp, a null url is handed to Glide unchanged rather than replaced with an
        // empty string.
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOption(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 正常加载 图片
 * [url] 资源id
 * [imageView] 控件
 * */
fun Activity.loadImage(
    url: Int?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        // Here the Int is loaded as a resource id rather than a URL, with the same options as the
        // String overload.
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOption(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.loadImageNoGif(
    url: Int?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        // getOptionNoGif registers no WebpDrawable transformation, so only bitmap results get
        // multiTransformation.
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOptionNoGif(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.loadImageNoGif(
    url: String?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOptionNoGif(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.loadImageNoGif(
    url: String?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        // A Fragment receiver binds the request to the fragment's own lifecycle rather than to its
        // activity's.
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOptionNoGif(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 正常加载 图片
 * [url] 图片地址
 * [imageView] 控件
 * */
fun Fragment.loadImage(
    url: String?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOption(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 正常加载 图片
 * [url] 资源id
 * [imageView] 控件
 * */
fun Fragment.loadImage(
    url: Int?,
    imageView: ImageView,
    multiTransformation: BitmapTransformation = FitCenter(),
) {
    try {
        // Same options as the Activity resource-id overload; only the lifecycle owner differs.
        Glide.with(this)
            .load(url)
            .apply(MyGlideOption.getOption(multiTransformation))
            .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
