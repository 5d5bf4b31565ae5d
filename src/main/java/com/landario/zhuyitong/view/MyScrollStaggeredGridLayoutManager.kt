/*
 * StaggeredGridLayoutManager with runtime flags that can block scrolling on either axis. The
 * orientation check of the parent class still applies first.
 */
package com.landario.zhuyitong.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.landario.zhuyitong.base.newinterface.CanScrollInterface

class MyScrollStaggeredGridLayoutManager : StaggeredGridLayoutManager, CanScrollInterface {
    override var canScrollVertically = true
    override var canScrollHorizontally = true

    constructor(spanCount: Int, orientation: Int) : super(spanCount, orientation)

    constructor(context: Context?, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The result is true only if the layout's orientation permits vertical scrolling and the
     * canScrollVertically flag is also true.
     */
    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && canScrollVertically
    }

    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally() && canScrollHorizontally
    }
}
