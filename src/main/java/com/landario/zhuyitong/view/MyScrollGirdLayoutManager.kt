/*
 * GridLayoutManager whose scrolling on each axis can be switched off at runtime through two
 * CanScrollInterface flags. An axis scrolls only when the grid's orientation allows it and its
 * flag is true.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import com.landario.zhuyitong.base.newinterface.CanScrollInterface

class MyScrollGirdLayoutManager : GridLayoutManager, CanScrollInterface {
    override var canScrollVertically = true
    override var canScrollHorizontally = true

    constructor(context: Context?, spanCount: Int) : super(context, spanCount)

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    constructor(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) : super(context, spanCount, orientation, reverseLayout)

    /**
     * In a vertical grid, setting canScrollVertically to false stops scrolling; the horizontal
     * flag has no effect there because super already returns false.
     */
    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && canScrollVertically
    }

    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally() && canScrollHorizontally
    }
}
