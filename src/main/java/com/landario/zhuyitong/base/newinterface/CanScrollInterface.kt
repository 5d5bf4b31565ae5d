/*
 * Mutable flags let callers switch horizontal and vertical scrolling independently.
 */
package com.landario.zhuyitong.base.newinterface

interface CanScrollInterface {
    /***
     * 是否可以水平滚动
     */
    var canScrollHorizontally: Boolean

    /**
     * 是否可以垂直滚动
     */
    var canScrollVertically: Boolean
}
