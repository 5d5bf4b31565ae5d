/*
 * Loads a URL or a drawable resource id into an ImageView through Glide, scoped to a Context or a
 * Fragment. Every method returns at once when the host is null, and catches any exception raised
 * while building the request, printing its stack trace instead of throwing. The URL methods swap a
 * null url for an empty string, while the resource methods hand a null id to Glide unchanged.
 */
package com.renromex.lib.extensions

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter

@Suppress("unused")
object ImageHelp {
    //加载图url
    fun loadImage(context: Context?, url: String?, imageView: ImageView) {
        if (context == null) {
            return
        }
        try {
            Glide.with(context)
                    .load(url ?: "")
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //加载图url 先在缓存取
    fun loadImageCache(context: Context?, url: String?, imageView: ImageView, multiTransformation: BitmapTransformation = FitCenter()) {
        if (context == null) {
            return
        }
        try {
            // Options come from getOption with the caller's transformation (FitCenter by default)
            // and false as the second argument, instead of the shared OPTION used by the other
            // methods here.
            Glide.with(context)
                    .load(url ?: "")
                    .apply(MyGlideOption.getOption(multiTransformation, false))
                    .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //加载图url
    fun loadImage(context: Fragment?, url: String?, imageView: ImageView) {
        if (context == null) {
            return
        }
        try {
            // Glide.with(Fragment) binds the request to the fragment's lifecycle, so it pauses and
            // clears along with it.
            Glide.with(context)
                    .load(url ?: "")
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //加载图本地
    fun loadImage(context: Context?, resourceId: Int?, imageView: ImageView) {
        if (context == null) {
            return
        }
        try {
            Glide.with(context)
                    .load(resourceId)
                    .apply(MyGlideOption.OPTION)
                    .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadImage(context: Fragment?, resourceId: Int?, imageView: ImageView) {
        if (context == null) {
            return
        }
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
