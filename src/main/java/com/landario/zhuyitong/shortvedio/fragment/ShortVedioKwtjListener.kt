/*
 * Implements KwtjListener by handing click events to ZYTTongJiHelper, using one fixed label for
 * every event.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.view.View
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.KwtjListener

class ShortVedioKwtjListener : KwtjListener {

    override fun setItemClickTj(view: View, id: String?, index: Int, goodName: String?, where: String?, url: String?) {
        // Adds nothing to the interface's default behaviour.
        super.setItemClickTj(view, id, index, goodName, where, url)
    }


    override fun setKw(view: View, id: String?, index: Int, goodName: String?, where: String?, url: String?) {
        // Only id and url are sent, with url as redirect_page. index, goodName and where are
        // ignored.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view, "短视频顶部广告", id, redirect_page = url)
    }
}
