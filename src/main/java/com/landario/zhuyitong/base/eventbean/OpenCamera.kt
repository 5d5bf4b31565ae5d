/*
 * Data class wrapping one Int requestCode, compared and copied by value.
 */
package com.landario.zhuyitong.base.eventbean

data class OpenCamera(var requestCode:Int)
