/*
 * Data class pairing an Int index with a nullable tag, compared by value.
 */
package com.landario.zhuyitong.base.eventbean

data class LunTanToTop(var index: Int, var tag: String?)
