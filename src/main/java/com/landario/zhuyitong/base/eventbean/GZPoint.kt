/*
 * Holds one mutable isShow flag, which is false when constructed without an argument.
 */
package com.landario.zhuyitong.base.eventbean

class GZPoint(var isShow: Boolean = false)
