/*
 * Builds Glide RequestOptions presets that pair a placeholder and error drawable with memory and
 * disk cache choices and a scaling, rounding or circle transformation. Most presets register the
 * same transformation a second time for WebpDrawable through WebpDrawableTransformation, so
 * animated WebP images get the same shape as bitmaps. optionalTransform leaves resource types that
 * have no registered transformation untouched instead of failing. Presets exposed through getters
 * build a fresh RequestOptions on each read, while OPTION_NOCATHE, OPTION_R10 and OPTION_R7 are
 * built once when the companion initialises, and that one instance is shared.
 */
package com.renromex.lib.tool

import com.renromex.lib.R
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.freddy.silhouette.ext.getDp

class MyGlideOption {

    companion object {
        /**
         * Fits the image inside the target with FitCenter and skips the memory cache; a new
         * instance is built on every read.
         */
        @Deprecated("改为 getOption()")
        val OPTION: RequestOptions
            get() {
                val multiTransformation: BitmapTransformation = FitCenter()
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .skipMemoryCache(true)//跳过内存缓存
                return requestOptions.optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
            }

        /**
         * Unlike getOption, this registers no WebpDrawable transformation and calls dontAnimate,
         * which keeps Glide from decoding animated resources, so results are static; place_id
         * serves as both placeholder and error drawable.
         */
        fun getOptionNoGif(multiTransformation: BitmapTransformation = FitCenter(), isSkipMemoryCache:Boolean = true,place_id: Int = R.drawable.moren): RequestOptions {
            return RequestOptions()
                .placeholder(place_id)
                .error(place_id)
                .skipMemoryCache(isSkipMemoryCache)//跳过内存缓存
                .optionalTransform(multiTransformation)
                .dontAnimate()
        }

        fun getOption(multiTransformation: BitmapTransformation = FitCenter(), isSkipMemoryCache:Boolean = true,place_id: Int = R.drawable.moren, isDiskCacheStrategy: Boolean = true): RequestOptions {
            val options = RequestOptions()
               .placeholder(place_id)
               .error(place_id)
            // RequestOptions setters change this instance and return it, so the result does not
            // need to be reassigned.
            options.skipMemoryCache(isSkipMemoryCache);  //跳过内存缓存
            // Disk caching is turned off only when isDiskCacheStrategy is false; otherwise Glide's
            // default disk strategy stays.
            if(!isDiskCacheStrategy){
                options.diskCacheStrategy(DiskCacheStrategy.NONE); // 不使用磁盘缓存
            }
            return options.optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
        }

        /**
         * Has no transformation; it is built once when the companion initialises and shared by
         * every user.
         */
        @Deprecated("改为 getOption()")
        val OPTION_NOCATHE: RequestOptions = RequestOptions()
                .placeholder(R.drawable.moren)
                .error(R.drawable.moren)
                .skipMemoryCache(true) //跳过内存缓存


        fun getOption_r(dp_r: Int,bitmapTransformation: BitmapTransformation = CenterCrop()): RequestOptions {
            // By default CenterCrop runs first and RoundedCorners second, so the corners are cut
            // on the already cropped image; the radius comes from getDp(dp_r).
            val multiTransformation = MultiTransformation(bitmapTransformation, RoundedCorners(getDp(dp_r))) // 图片缩放策略
                // Radii above 15 get no placeholder, only the error drawable: getOption_r(20)
                // shows nothing while loading, while getOption_r(10) shows R.drawable.moren.
                return if(dp_r>15){
                    RequestOptions()
                        .skipMemoryCache(true) //跳过内存缓存
                        .error(R.drawable.moren)
                        .optionalTransform(multiTransformation) // 图片缩放策略
                        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(multiTransformation))
                }else{
                    RequestOptions()
                        .placeholder(R.drawable.moren) //图片加载出来前，显示的图片
                        .skipMemoryCache(true)//跳过内存缓存
                        .error(R.drawable.moren)
                        .optionalTransform(multiTransformation) // 图片缩放策略
                        .optionalTransform(
                            WebpDrawable::class.java,
                            WebpDrawableTransformation(multiTransformation)
                        )
                }

        }

        fun getOption_r_img(dp_r: Int, bitmapTransformation: BitmapTransformation = CenterCrop(), img_id:Int=R.drawable.moren): RequestOptions {
            // A zero resource id falls back to the default drawable, e.g. img_id = 0 gives
            // R.drawable.moren as both placeholder and error.
            val _img_id =if(img_id==0)R.drawable.moren else img_id
            val multiTransformation = MultiTransformation(bitmapTransformation, RoundedCorners(getDp(dp_r))) // 图片缩放策略+圆角
            return RequestOptions()
                .placeholder(_img_id) //图片加载出来前，显示的图片
                .skipMemoryCache(true)//跳过内存缓存
                .error(_img_id)
                .optionalTransform(multiTransformation) // 图片缩放策略
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(multiTransformation)
                )
        }

        /**
         * Built once at initialisation from getOption_r(10), which takes the branch that sets a
         * placeholder.
         */
        val OPTION_R10: RequestOptions = getOption_r(10)

        val OPTION_R7: RequestOptions = getOption_r(7)

        /**
         * The three circle presets set no placeholder and differ only in caching: this one skips
         * the memory cache, OPTION_USER_CIRCLE keeps it, and OPTION_USER_CIRCLE_REFRESH skips both
         * memory and disk so each load goes back to the source.
         */
        val OPTION_CIRCLE: RequestOptions
            get() {
                val multiTransformation = MultiTransformation(CenterCrop(), CircleCrop()) // 图片缩放策略+圆形
                return RequestOptions()
                    .error(R.drawable.moren)
                    .skipMemoryCache(true)//跳过内存缓存
                    .optionalTransform(multiTransformation) // 图片缩放策略
                    .optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation)
                    )
            }
        val OPTION_USER_CIRCLE: RequestOptions
            get() {
                val multiTransformation = MultiTransformation(CenterCrop(), CircleCrop()) // 图片缩放策略+圆形
                return RequestOptions()
                    .error(R.drawable.moren)
                    .skipMemoryCache(false)
                    .optionalTransform(multiTransformation) // 图片缩放策略
                    .optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation)
                    )
            }

        val OPTION_USER_CIRCLE_REFRESH: RequestOptions
            get() {
                val multiTransformation = MultiTransformation(CenterCrop(), CircleCrop()) // 图片缩放策略+圆形
                return RequestOptions()
                    .error(R.drawable.moren)
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // 不使用磁盘缓存
                    .optionalTransform(multiTransformation) // 图片缩放策略
                    .optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation)
                    )
            }
    }
}
