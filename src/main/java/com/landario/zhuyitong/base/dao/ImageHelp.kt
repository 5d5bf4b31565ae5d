/*
 * Loads a URL or resource id into an ImageView with Glide for callers whose Context or Fragment
 * may be null. Each overload checks the context, applies a MyGlideOption preset and starts the
 * load, printing and swallowing any exception thrown while doing so.
 */
package com.landario.zhuyitong.base.dao

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.base.cons.MyGlideOption

object ImageHelp {
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        // A null context makes the call do nothing; Glide.with is never reached.
        if (context != null) {
            try {
                // A null URL is replaced by an empty string before it reaches Glide.
                val url = url ?: ""
                // MyGlideOption.OPTION is a getter, so each call gets fresh FitCenter options that
                // skip the memory cache.
                Glide.with(context)
                    .load(url)
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
            } catch (e: Exception) {
                // Only exceptions raised while building and starting the request land here;
                // failures during the asynchronous load show the error drawable instead.
                e.printStackTrace()

            }
        }
    }

    fun loadImageCache(
        context: Context?, url: String?, imageView: ImageView,
        multiTransformation: BitmapTransformation = FitCenter(),
    ) {
        if (context != null) {
            try {
                val url = url ?: ""
                Glide.with(context)
                    .load(url)
                    .apply(MyGlideOption.getOption(multiTransformation, false))
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadImage(context: Fragment?, url: String?, imageView: ImageView) {
        if (context != null) {
            try {
                val url = url ?: ""
                Glide.with(context)
                    .load(url)
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadImage(context: Context?, resourceId: Int?, imageView: ImageView) {
        if (context != null) {
            try {
                // The resource id is passed on as it is, with no replacement for null as the URL
                // overloads have.
                Glide.with(context)
                    .load(resourceId)
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    fun loadImage(context: Fragment?, resourceId: Int?, imageView: ImageView) {
        if (context != null) {
            try {
                Glide.with(context)
                    .load(resourceId)
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }
}
