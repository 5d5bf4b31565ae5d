package com.landario.zhuyitong.base.fragment

import android.graphics.Bitmap
import android.view.ViewGroup
import com.renromex.lib.databinding.ItemNewsTieBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.NewsTie

/**
 * Sizes the post image from the loaded bitmap's proportions and records the chosen size on the
 * bean. Returns false, except for a row that now shows another post.
 */
class LunTanBitmapSizer(
    private val binding: ItemNewsTieBinding,
    private val widthMin: Int,
    private val widthMax: Int,
    private val widthH: Int,
    private val bean: NewsTie,
) : (Bitmap?) -> Boolean {
    override fun invoke(bitmap: Bitmap?): Boolean {
        // The row was reused for another post before the image came: true leaves that row as it
        // is and skips the later load into it.
        if (binding.ivTu.getTag(R.id.iv_tu) !== bean) return true
        if (bitmap == null) return false
        val width = bitmap.width
        val height = bitmap.height
        // A landscape or square image of at least 261x146 gets the large sizes; a smaller one gets
        // the widthMin box. For example, widthMin 220 gives 220x144.
        if (width >= height) {
            if (width >= 261 && height >= 146) {
                if (width == height) {
                    binding.ivTu.layoutParams .height = widthMax * 245 / 160
                    binding.ivTu.layoutParams.width = widthMax
                } else {
                    // 16:9 height, so widthH 320 gives 180.
                    binding.ivTu.layoutParams.height = widthH * 9 / 16
                    binding.ivTu.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                binding.ivTu.layoutParams.height = widthMin * 72 / 110
                binding.ivTu.layoutParams.width = widthMin
            }
        } else {
            // A portrait image wider than 3:4 uses the small box. One at 3:4 or narrower uses the
            // tall box, so widthMax 160 gives 160x245.
            if (width.toFloat() / height > 0.75f) {
                binding.ivTu.layoutParams.apply {
                    this.width = widthMin
                    this.height = widthMin * 72 / 110
                }
            } else {
                binding.ivTu.layoutParams.height = widthMax * 245 / 160
                binding.ivTu.layoutParams.width = widthMax
            }
        }
        // The same size goes to the bean and to rlTu so the container matches the image.
        // MATCH_PARENT is stored as its negative constant, not as pixels.
        bean.imgWidth = binding.ivTu.layoutParams.width
        bean.imgHeight = binding.ivTu.layoutParams.height
        binding.rlTu.layoutParams.apply {
            this.width = bean.imgWidth
            this.height = bean.imgHeight
        }
        return false
    }
}
