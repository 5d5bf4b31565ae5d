/*
 * Builds the Glide RequestOptions presets used for image loading: circle crops, rounded corners,
 * fit-center and a variant with no animation. Most presets pair a bitmap transformation with a
 * WebpDrawableTransformation wrapping the same transformation, so static images and animated WebP
 * get the same shape. Properties written with get() build a new RequestOptions on every read,
 * while OPTION_NOCATHE, OPTION_R10 and OPTION_R7 are built once when the companion is initialised
 * and then shared. The moren drawable is the default placeholder and error image.
 */
package com.landario.zhuyitong.base.cons

import android.graphics.Bitmap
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
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class MyGlideOption {

    companion object {
        /**
         * 绘制圆形图片
         */
        val OPTION_CIRCLE: RequestOptions
            get() {
                // MultiTransformation applies CenterCrop and then CircleCrop in the listed order,
                // and the same combined instance is reused for the WebP path below so both
                // resource types come out alike.
                val multiTransformation: MultiTransformation<Bitmap> =
                    MultiTransformation(CenterCrop(), CircleCrop())
                // optionalTransform, unlike transform, leaves a resource type it cannot handle
                // untransformed instead of failing; this preset sets only an error image, no
                // placeholder.
                return RequestOptions().error(R.drawable.moren)
                    .skipMemoryCache(true)
                    .optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation))
            }

        /**
         * 绘制圆形用户图片 不跳过内存缓存
         */
        val OPTION_USER_CIRCLE: RequestOptions
            get() {
                val multiTransformation: MultiTransformation<Bitmap> =
                    MultiTransformation(CenterCrop(), CircleCrop())
                // Same circle crop as OPTION_CIRCLE, but skipMemoryCache(false) lets a repeat load
                // of the same image come from Glide's memory cache.
                return RequestOptions().error(R.drawable.moren)
                    .skipMemoryCache(false)
                    .optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation))
            }

        val OPTION_USER_CIRCLE_REFRESH: RequestOptions
            get() {
                val multiTransformation: MultiTransformation<Bitmap> =
                    MultiTransformation(CenterCrop(), CircleCrop())
                // Skips both the memory cache and the disk cache through DiskCacheStrategy.NONE,
                // so every load of the same URL fetches the source again instead of reusing an
                // earlier copy.
                return RequestOptions().error(R.drawable.moren)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation))
            }

        /**
         * 跳过内存缓存的默认配置
         */
        @Deprecated("改为 getOption()")
        val OPTION_NOCATHE: RequestOptions = RequestOptions().placeholder(R.drawable.moren)
            .error(R.drawable.moren).skipMemoryCache(true)


        /**
         * Unlike OPTION_NOCATHE above, which is one instance created with the class, this getter
         * returns a fresh RequestOptions on every read, with FitCenter applied to bitmaps and
         * animated WebP.
         */
        @Deprecated("改为 getOption()")
        val OPTION: RequestOptions
            get() {
                val fitCenter = FitCenter()
                return RequestOptions().placeholder(R.drawable.moren)
                    .error(R.drawable.moren)
                    .skipMemoryCache(true)
                    .optionalTransform(fitCenter)
                    .optionalTransform(WebpDrawable::class.java,
                        WebpDrawableTransformation(fitCenter))
            }

        /**
         * 无Gif图片的加载
         */
        fun getOptionNoGif(
            multiTransformation: BitmapTransformation = FitCenter(),
            isSkipMemoryCache: Boolean = true,
            place_id: Int = R.drawable.moren,
        ): RequestOptions {
            // Sets the placeholder, the error image, the memory-cache flag and the bitmap
            // transformation; dontAnimate loads a GIF as a still bitmap, so it is transformed too.
            return RequestOptions().placeholder(place_id)
                .error(place_id)
                .skipMemoryCache(isSkipMemoryCache)
                .optionalTransform(multiTransformation)
                .dontAnimate()
        }

        /**
         * 带变换的通用加载配置
         */
        fun getOption(
            multiTransformation: BitmapTransformation = FitCenter(),
            isSkipMemoryCache: Boolean = true,
            place_id: Int = R.drawable.moren,
        ): RequestOptions {
            // place_id is both placeholder and error image, and memory caching is skipped unless
            // the caller passes false.
            return RequestOptions().placeholder(place_id)
                .error(place_id)
                .skipMemoryCache(isSkipMemoryCache)
                .optionalTransform(multiTransformation)
                .optionalTransform(WebpDrawable::class.java,
                    WebpDrawableTransformation(multiTransformation))
        }

        /**
         * 圆角图片配置 半径大于15dp时不设置占位图
         */
        fun getOption_r(dp_r: Int, bitmapTransformation: BitmapTransformation = CenterCrop()):
                RequestOptions {
            // The corner radius given to RoundedCorners comes from UIUtils.dip2px(dp_r), and
            // bitmapTransformation runs before the rounding.
            val multiTransformation = MultiTransformation(bitmapTransformation,
                RoundedCorners(UIUtils.dip2px(dp_r)))
            // Only the placeholder differs between the branches: getOption_r(20) sets just the
            // error image, while getOption_r(15) still sets moren as both, because the test is
            // strictly greater than 15.
            return if (dp_r > 15) {
                RequestOptions().skipMemoryCache(true).error(R.drawable.moren)
                    .optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation))
            } else {
                RequestOptions().placeholder(R.drawable.moren)
                    .skipMemoryCache(true).error(R.drawable.moren)
                    .optionalTransform(multiTransformation)
                    .optionalTransform(WebpDrawable::class.java,
                        WebpDrawableTransformation(multiTransformation))
            }

        }

        /**
         * 圆角 10dp
         */
        val OPTION_R10: RequestOptions = getOption_r(10)

        /**
         * 圆角 7dp
         */
        val OPTION_R7: RequestOptions = getOption_r(7)

        /**
         * Like getOption_r but with a caller-chosen placeholder and error image and no radius
         * cut-off, so a placeholder is set for every radius.
         */
        fun getOption_r_img(
            dp_r: Int, bitmapTransformation: BitmapTransformation = CenterCrop(),
            img_id: Int = R.drawable.moren,
        ): RequestOptions {
            // An img_id of 0 falls back to moren, so getOption_r_img(8, img_id = 0) uses moren for
            // both placeholder and error.
            val path = if (img_id == 0) R.drawable.moren else img_id
            val multiTransformation = MultiTransformation(bitmapTransformation,
                RoundedCorners(UIUtils.dip2px(dp_r)))
            return RequestOptions().placeholder(path)
                .skipMemoryCache(true).error(path)
                .optionalTransform(multiTransformation)
                .optionalTransform(WebpDrawable::class.java,
                    WebpDrawableTransformation(multiTransformation))
        }
    }

}
