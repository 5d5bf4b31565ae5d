/*
 * Wraps the fragment's initSpePopLayout as a one-argument function that takes the LinearLayout to
 * fill.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.widget.LinearLayout

internal class VideoGoodsBottomSpeAction(private val fragment: VideoGoodsFragment) : Function1<LinearLayout, Unit> {
    override fun invoke(ll: LinearLayout) : Unit { fragment.initSpePopLayout(ll) }
}
