/*
 * Computes pixel heights for a short-video screen: a 16:9 video area from the first positive width
 * found, and a bottom panel filling the rest of the content height, falling back to screen size
 * before layout.
 */
package com.landario.zhuyitong.shortvedio.utils

import android.view.View

import com.landario.zhuyitong.util.UIUtils

object ShortVideoLayoutUtils {

    fun getCompactVideoHeight(videoView: View? = null,
                              rootView: View? = null): Int {
        // Parent width wins over the video's own width; e.g. a parent 1080 wide gives 1080*9/16 =
        // 607, integer division truncating.
        val parentWidth = (videoView?.parent as? View)
            ?.width
            ?.takeIf { it > 0 }
        if (parentWidth != null) {
            return parentWidth * 9 / 16
        }
        val baseWidth = videoView?.width?.takeIf { it > 0 }
            ?: rootView?.width?.takeIf { it > 0 }
            ?: UIUtils.getScreenWidth()
        return baseWidth * 9 / 16
    }

    fun getBottomPanelHeight(videoView: View? = null,
                             rootView: View? = null): Int {
        val usableHeight = getContentHeight(videoView, rootView)
        val videoHeight = getCompactVideoHeight(videoView, rootView)
        val minHeight = UIUtils.getScreenHeight() - UIUtils.getScreenWidth() * 9 / 16
        // A zero or negative remainder, as before layout, falls back to the screen-based height
        // instead.
        return (usableHeight - videoHeight).takeIf { it > 0 } ?: minHeight
    }

    private fun getContentHeight(videoView: View?,
                                 rootView: View?): Int {
        val root = rootView ?: videoView?.rootView
        if (root != null) {
            val height = root.height.takeIf { it > 0 }
            if (height != null) {
                val padding = root.paddingTop + root.paddingBottom
                // Padding that uses up the whole height is ignored and the raw height returned.
                return (height - padding).takeIf { it > 0 } ?: height
            }
        }
        return UIUtils.getScreenHeight()
    }

}
