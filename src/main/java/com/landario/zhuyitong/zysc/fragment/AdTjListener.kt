/*
 * Forwards each keyword click to ZYTTongJiHelper's setClickViewPropertiesKw under the fixed label
 * "新人专享详情广告", passing every argument except kw through unchanged.
 */
package com.landario.zhuyitong.zysc.fragment

import android.view.View

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class AdTjListener : KwtjListener {
    override fun setKw(v: View, url: String?, layoutPosition: Int, type: String?, kw: String?, titleName: String?) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "新人专享详情广告", url, layoutPosition, type, titleName)
    }

}
