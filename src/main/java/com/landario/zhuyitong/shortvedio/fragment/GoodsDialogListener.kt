/*
 * Links goods dialog callbacks to the fragment's current video item. State changes pause or resume
 * that item's player, and slide offsets resize its video view.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.widget.RelativeLayout

class GoodsDialogListener(private val fragment: VideoDetailListFragment) : DialogGoodsListener {
    override fun goodsDialogChange(state: Int) {
        // States 1 and 2 pause the player only if it is playing. States 0 and 3 resume it only if
        // it is not playing. Other values are ignored.
        when (state) {
            2, 1 -> {
                fragment.currentitemViewBinding?.spv?.let {
                    if (it.mVodController?.isPlaying() == true) {
                        it.onPause()
                    }
                }
            }

            0, 3 -> {
                fragment.currentitemViewBinding?.spv?.let {
                    if (it.mVodController?.isPlaying() != true) {
                        it.onResume()
                    }
                }
            }
        }
    }

    override fun goodsDialogShowOnSlide(topChangeHeight: Int) {
        fragment.currentitemViewBinding?.spv?.binding?.rlVideoView?.let {
            // The height is set to the slide value in pixels, and the params are assigned back so
            // the view lays out again.
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams?
            layoutParams?.height = topChangeHeight
            it.layoutParams = layoutParams
        }
    }
}
