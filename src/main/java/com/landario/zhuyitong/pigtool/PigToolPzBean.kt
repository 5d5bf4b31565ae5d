/*
 * Carries two nullable lists of breed strings, one for boars and one for sows.
 */
package com.landario.zhuyitong.pigtool

data class PigToolPzBean(
        var boar_breed: List<String>?,
        var sow_breed: List<String>?
)
