/*
 * Reports each category tab button click to the analytics helper, tagged with the fixed label
 * 分类导航栏 plus the tab name and index.
 */
package com.landario.zhuyitong.zysc

import android.view.View
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class KwtjTrackListener : KwtjListener {

    override fun setKw(v: View, name: String?, index: Int, goodName: String?, where: String?, url: String?) {
        //按钮点击埋点
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "分类导航栏", name, index)
    }

}
