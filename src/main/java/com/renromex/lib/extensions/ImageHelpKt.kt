/*
 * Starts Glide requests bound to an Activity or a Fragment, loading a URL or a resource id into an
 * ImageView with options built by MyGlideOption. The nullable top-level functions skip work on a
 * null host and otherwise forward to the matching extension. The Activity URL overloads end in the
 * RequestOptions variant. Each loader catches exceptions thrown while building the request and
 * prints them. The listener variants fetch a Bitmap without a view target, pass it to a callback,
 * and, when the callback returns false, post an ordinary view load of the same URL 100 ms later.
 */
@file:JvmName("ImageHelpKt")

package com.renromex.lib.extensions

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.renromex.lib.R
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Cancels any pending load on the view and releases its resource, using this Activity's request
 * manager.
 */
fun Activity.clearImage(view: ImageView) {
    Glide.with(this).clear(view)
}

fun Activity.loadImage(
        url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter(),
        isSkipMemoryCache: Boolean = true, isDiskCacheStrategy: Boolean = true
) {
    // Turns the transformation and both cache flags into options, then delegates to the
    // RequestOptions overload below, so error handling lives only there.
    loadImage(url, imageView, MyGlideOption.getOption(multiTransformation, isSkipMemoryCache, isDiskCacheStrategy = isDiskCacheStrategy))
}

fun Activity.loadImage(url: String?, imageView: ImageView, requestOptions: RequestOptions) {
    try {
        // A null url is passed to Glide as is; there is no empty-string fallback here.
        Glide.with(this).load(url).apply(requestOptions).into(imageView)
    } catch (e: Exception) { //这边直接捕获，不显示图片
        e.printStackTrace()
    }
}

fun Activity.loadImage(url: Int?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter()) {
    try {
        // Only the transformation is given to getOption, so whatever cache settings it applies by
        // default are used.
        Glide
                .with(this)
                .load(url)
                .apply(MyGlideOption.getOption(multiTransformation))
                .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


// 非扩展形式：Activity 或 Fragment 作为第一个参数。loadOriginalImage 保持图片原尺寸，不按 view 缩放。
@JvmName("loadImageOfActivity")
fun loadImage(activity: Activity?, url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter(),
              isSkipMemoryCache: Boolean = true, loadOriginalImage: Boolean = false) {
    if (activity == null) return
    // isDiskCacheStrategy is not passed, so getOption's own default for it applies.
    val options = MyGlideOption.getOption(multiTransformation, isSkipMemoryCache)
    // Target.SIZE_ORIGINAL is applied only when loadOriginalImage is true; otherwise the options
    // go through as built.
    activity.loadImage(url, imageView, if (loadOriginalImage) options.override(Target.SIZE_ORIGINAL) else options)
}

@JvmName("loadImageOfFragment")
fun loadImage(fragment: Fragment?, url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter(),
              isSkipMemoryCache: Boolean = true) {
    // A null fragment makes this a no-op; the extension's place_id default, R.drawable.moren, is
    // used.
    fragment?.loadImage(url, imageView, multiTransformation, isSkipMemoryCache)
}

@JvmName("loadImageOfFragmentRes")
fun loadImage(fragment: Fragment?, url: Int?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter(),
              isSkipMemoryCache: Boolean = true) {
    // Resolves to the Int overload of Fragment.loadImage, which takes no placeholder argument.
    fragment?.loadImage(url, imageView, multiTransformation, isSkipMemoryCache)
}

/**
 * The NoGif loaders differ from loadImage only in taking their options from getOptionNoGif.
 */
fun Activity.loadImageNoGif(url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter()) {
    try {
        Glide
                .with(this)
                .load(url)
                .apply(MyGlideOption.getOptionNoGif(multiTransformation))
                .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.loadImageNoGif(url: Int?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter()) {
    try {
        Glide
                .with(this)
                .load(url)
                .apply(MyGlideOption.getOptionNoGif(multiTransformation))
                .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.loadImageNoGif(url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter()) {
    try {
        Glide
                .with(this)
                .load(url)
                .apply(MyGlideOption.getOptionNoGif(multiTransformation))
                .into(imageView)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Fragment.loadImage(url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter(),
                       isSkipMemoryCache: Boolean = true, place_id: Int = R.drawable.moren) {
    try {
        // place_id is forwarded as getOption's third argument, so callers can replace the default
        // placeholder.
        Glide.with(this).load(url).apply(MyGlideOption.getOption(multiTransformation, isSkipMemoryCache, place_id)).into(imageView)
    } catch (e: Exception) { //这边直接捕获，不显示图片
        e.printStackTrace()
    }
}

fun Fragment.loadImage(url: Int?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter(), isSkipMemoryCache: Boolean = true) {
    try {
        Glide.with(this).load(url).apply(MyGlideOption.getOption(multiTransformation, isSkipMemoryCache)).into(imageView)
    } catch (e: Exception) { //这边直接捕获，不显示图片
        e.printStackTrace()
    }
}


fun Fragment.loadImageWithListener(url: String?, imageView: ImageView?, multiTransformation: BitmapTransformation = FitCenter(),
                                   unit: (bitmap: Bitmap?) -> Boolean) {
    try {
        // asBitmap().submit() decodes into a future with no view target, and the returned future
        // is discarded.
        Glide.with(this).asBitmap()
                .load(url)
                .apply(MyGlideOption.getOption(multiTransformation))
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // The callback receives null on failure; returning false leaves Glide's
                        // own failure handling in place.
                        unit.invoke(null)
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // The callback's result decides the follow-up: true means it consumed the
                        // bitmap, false schedules a regular load of the same URL into imageView.
                        // Here a null resource is still handed to the callback.
                        if (!unit.invoke(resource)) {
                            // The reload goes through Fragment.loadImage with its default cache
                            // flag and placeholder; with a null imageView nothing is reloaded.
                            imageView?.postDelayed({ loadImage(url, imageView, multiTransformation) }, 100)
                        }
                        return false
                    }

                }).submit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.loadImageWithListener(url: String?, imageView: ImageView?, multiTransformation: BitmapTransformation = FitCenter(),
                                   unit: (bitmap: Bitmap?) -> Boolean) {
    try {
        Glide.with(this).asBitmap()
                .load(url)
                .apply(MyGlideOption.getOption(multiTransformation))
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        unit.invoke(null)
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // Unlike the Fragment variant, a null resource never reaches the callback
                        // and triggers no reload.
                        resource?.let {
                            // The reload goes through Activity.loadImage with its default cache
                            // flags.
                            if (!unit.invoke(resource) && imageView != null) imageView.postDelayed({ loadImage(url, imageView, multiTransformation) }, 100)
                        }
                        return false
                    }

                }).submit()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@JvmName("loadImageWithListenerOfActivity")
fun loadImageWithListener(activity: Activity?, url: String?, imageView: ImageView?, multiTransformation: BitmapTransformation = FitCenter(),
                          unit: (bitmap: Bitmap?) -> Boolean) {
    // A null activity skips the request entirely, so the callback is never invoked.
    activity?.loadImageWithListener(url, imageView, multiTransformation, unit)
}
