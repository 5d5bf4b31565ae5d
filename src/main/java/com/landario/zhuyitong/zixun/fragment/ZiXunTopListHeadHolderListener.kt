/*
 * Records click properties on each clicked view through ZYTTongJiHelper, with a fixed label and
 * the given mode, id, name and url; where is unused.
 */
package com.landario.zhuyitong.zixun.fragment

import android.view.View
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class ZiXunTopListHeadHolderListener : KwtjListener {

    override fun setKw(v: View, modeName: String?, bid: Int, goodName: String?, where: String?, url: String?) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "头条资讯幻灯",modeName,bid,goodName,url)
    }
}
