package com.landario.zhuyitong.base.newinterface

import com.landario.zhuyitong.base.BaseDialogShowInterface

/**
 * [BaseNeedInterface] 里实现类以 Kotlin 属性重写的那些成员。
 */
interface BaseNeedKtInterface : BaseDialogShowInterface {
    val userName: String
    val locationLat: String
    val locationLng: String

}
