/*
 * Records click properties on each clicked view through the shared ZYTTongJiHelper instance, using
 * a fixed label plus the given mode, id, name and url; where is dropped.
 */
package com.landario.zhuyitong.zixun.fragment

import android.view.View
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class TabEListHeadHolderListener : KwtjListener {

    override fun setKw(v: View, modeName: String?, bid: Int, goodName: String?, where: String?, url: String?) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "头条资讯幻灯",modeName,bid,goodName,url)
    }
}
