/*
 * When the popup closes, re-enables the buy-now button and passes each group, with its index, to
 * rememberPosition.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.widget.PopupWindow

internal class VideoGoodsPopDismissListener(private val fragment: VideoGoodsFragment) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        fragment.binding.tvBuyNow.isEnabled = true
        fragment.listGroup?.forEachIndexed { index, group ->  fragment.rememberPosition(index, group) }
    }
}
