/*
 * Reports keyword clicks to the statistics helper under a fixed module label, passing only the
 * view, kwid and why; adTitle, kwtj and url are ignored.
 */
package com.landario.zhuyitong

import android.view.View

import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class InitVpHolderKwtjListener:KwtjListener {
    override fun setKw(v: View, kwid:  String?, why:  Int, adTitle:  String?, kwtj:  String?, url: String?) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "首页资讯模块", kwid, why);
    }
}
