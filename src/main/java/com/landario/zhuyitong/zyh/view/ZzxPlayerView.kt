/*
 * A FeedPlayerView whose initViews override removes all child views.
 */
package com.landario.zhuyitong.zyh.view

import android.content.Context
import android.util.AttributeSet
import com.renromex.lib.view.feedvideo.player.FeedPlayerView

class ZzxPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FeedPlayerView(context, attrs, defStyleAttr) {

    /**
     * Clears the view group instead of building child views.
     */
    override fun initViews() {
        removeAllViews()
    }
}
