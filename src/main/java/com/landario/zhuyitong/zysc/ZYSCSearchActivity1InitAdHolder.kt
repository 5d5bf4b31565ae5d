/*
 * Forwards keyword clicks on the search banner ad to ZYTTongJiHelper, tagging the clicked view
 * with a fixed banner label.
 */
package com.landario.zhuyitong.zysc

import android.view.View

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class ZYSCSearchActivity1InitAdHolder : KwtjListener {
    override fun setKw(v: View, kw: String?, position: Int, goodName: String?, where: String?, url: String?) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "搜索banner广告", kw, position, goodName, url)
    }
}
