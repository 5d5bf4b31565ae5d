/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.landario.zhuyitong.luntan

internal object LunTanDetailBottomListener : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {

    }

}
