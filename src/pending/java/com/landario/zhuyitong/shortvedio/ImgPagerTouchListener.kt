/*
 * Touch handler for a row's image pager that sets the activity's scroll flag, pauses or resumes
 * the current image holder's looping, and hands the event to the activity's gesture detector.
 */
package com.landario.zhuyitong.shortvedio

import android.view.MotionEvent
import android.view.View

import com.landario.zhuyitong.shortvedio.holder.LunTanShortVideoImgHolder

import kotlin.jvm.internal.Ref

class ImgPagerTouchListener(private val owner: LunTanShortVedioDetailActivity.NewInit2, private val imgHolder: Ref.ObjectRef<*>) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // imgHolder.element must be a LunTanShortVideoImgHolder with a non-null pager, or the cast
        // or !! throws.
        val currentItem = (imgHolder.element as LunTanShortVideoImgHolder).viewPager_img!!.currentItem
        val adapter = (imgHolder.element as LunTanShortVideoImgHolder).viewPager_img!!.adapter
        // True only on the last page, e.g. 3 pages and currentItem 2; a null adapter gives false.
        if (adapter != null && currentItem == adapter.count - 1) {
            owner.activity.canScrollCenter = true
        } else {
            owner.activity.canScrollCenter = false
        }
        if (event.action == MotionEvent.ACTION_UP) {
            owner.activity.currentImgHolder?.setLoop(true)
        } else if (event.action == MotionEvent.ACTION_DOWN) {
            owner.activity.currentImgHolder?.setLoop(false)
        }
        // Returns false when no detector is set.
        return owner.activity.detector_viewpage?.onTouchEvent(event) ?: false
    }
}
