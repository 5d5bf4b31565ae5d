package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.base.BaseDialogShowInterface

/**
 * The members of [BaseNeedInterface] that its implementors override as Kotlin properties.
 */
interface BaseNeedKtInterface : BaseDialogShowInterface {
    val userName: String
    val locationLat: String
    val locationLng: String

}
