/*
 * LinearLayoutManager whose scrolling on each axis can be turned off at runtime through
 * CanScrollInterface flags. Each axis requires both the orientation check of the parent class and
 * its own flag.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.landario.zhuyitong.base.newinterface.CanScrollInterface

class MyScrollLinearLayoutManager : LinearLayoutManager, CanScrollInterface {

    override var canScrollHorizontally = true
    override var canScrollVertically = true
    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && canScrollVertically
    }

    /**
     * For a vertical list super returns false, so canScrollHorizontally matters only when the
     * orientation is horizontal.
     */
    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally() && canScrollHorizontally
    }
}
