/*
 * Sizes an ad row's image view from the loaded bitmap's proportions and stores the chosen width
 * and height on the ad bean. It returns true only when the row's tag no longer points to this
 * bean, and false otherwise.
 */
package com.landario.zhuyitong.base.fragment

import android.graphics.Bitmap
import android.view.ViewGroup
import com.renromex.lib.databinding.ItemNewsAdBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.NewsAd

class NewAdBitmapSizer(
    private val binding: ItemNewsAdBinding,
    private val widthMin: Int,
    private val widthMax: Int,
    private val widthH: Int,
    private val bean: NewsAd,
): (Bitmap?) -> Boolean {

    override fun invoke(bitmap: Bitmap?): Boolean {
        // As in LunTanBitmapSizer: a row reused for another ad is left as it is.
        if (binding.ivTu.getTag(R.id.iv_tu) !== bean) return true
        // With no bitmap, only the width becomes WRAP_CONTENT. The height stays as it was and
        // nothing is stored on the bean.
        if (bitmap == null) {
            binding.ivTu.apply {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            return false
        }
        val width = bitmap.width
        val height = bitmap.height
        if (width >= height) {
            // Landscape or square images of at least 261 by 146: a square gets widthMax by
            // widthMax*245/160 (160 gives 245). Others fill the width at widthH*9/16 (360 gives
            // 202).
            if (width >= 261 && height >= 146) {
                if (width == height) {
                    binding.ivTu.apply {
                        layoutParams.height = widthMax * 245 / 160
                        layoutParams.width = widthMax
                    }
                } else {
                    binding.ivTu.apply {
                        layoutParams.height = widthH * 9 / 16
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            } else {
                binding.ivTu.apply {
                    layoutParams.height = widthMin * 72 / 110
                    layoutParams.width = widthMin
                }
            }
        } else {
            // Portrait: 300 by 380 gives 0.79, above 0.75, so it gets the small widthMin box.
            // Narrower images get the tall widthMax box.
            if (width.toFloat() / height > 0.75f) {
                binding.ivTu.apply {
                    layoutParams.height = widthMin * 72 / 110
                    layoutParams.width = widthMin
                }
            } else {
                binding.ivTu.apply {
                    layoutParams.height = widthMax * 245 / 160
                    layoutParams.width = widthMax
                }
            }
        }
        // The stored width can be the MATCH_PARENT constant rather than a pixel count.
        bean.imgWidth = binding.ivTu.layoutParams.width
        bean.imgHeight = binding.ivTu.layoutParams.height
        return false
    }
}
