/*
 * Reports each keyword click through ZYTTongJiHelper's setClickViewPropertiesKwNew under the fixed
 * label "猜你喜欢", forwarding every argument except kw unchanged.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class KlykTjListener : KwtjListener {
    override fun setKw(
        v: View,
        url: String?,
        layoutPosition: Int,
        type: String?,
        kw: String?,
        titleName: String?
    ) {
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKwNew(v, "猜你喜欢", url, layoutPosition, type, titleName)
    }
}
