package com.landario.zhuyitong.util

import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.luntan.LunTanTopicTieListActivity

/**
 * 点击帖子里的标签(话题)后的跳转
 */
object JumpUtils {

    /**
     * target 为 "url" 或 param 是网址时打开网页，其他情况 param 是话题 id，打开该话题的帖子列表。
     * param 为空时不跳转。
     * @param name 话题名，作页面标题("#" 去掉)
     */
    fun jumpTagUrl(target: String?, param: String?, name: String?) {
        if (param.isNullOrEmpty()) return
        if (target == "url" || param.startsWith("http://") || param.startsWith("https://")) {
            MyZYT.goWeb(param)
        } else {
            LunTanTopicTieListActivity.goHere(param, name?.replace("#", ""))
        }
    }
}
