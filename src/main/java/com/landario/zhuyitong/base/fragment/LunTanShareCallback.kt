/*
 * Function object that takes a picture URL and share info and opens the mini-program share for a
 * forum post, filling each missing field from the post or a fixed fallback.
 */
package com.landario.zhuyitong.base.fragment

import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.zysc.bean.BaseShareBean

/**
 * 功能：论坛中心帖子分享
 */
class LunTanShareCallback(
                       private val fragment: BaseNewAllTieListFragment,
                       private val tieBean: LunTanCenterTieBean,
                       private val imageUrl: String
) : (String?, BaseShareBean?) -> Unit? {

    /**
     * Returns null and shows nothing when shareInfoBean is null.
     */
    override fun invoke(picUrl: String?, shareInfoBean: BaseShareBean?): Unit? {
        // Because + binds tighter than ?:, a missing url falls back to the whole concatenated
        // thread address; a missing picture falls back to imageUrl.
        return shareInfoBean?.let {shareInfo->
            MyZYT.showShareMini(
                fragment.activity,
                shareInfo.url?: ConstantsUrl.BASE_BBS
                        + "thread-" + tieBean.tid + "-1-1.html",
                shareInfo.title ?: tieBean.subject,
                shareInfo.title ?: tieBean.subject, picUrl ?: imageUrl,
                shareInfo.link ?: "pages/detail/detail?tid=" + tieBean.tid,
                shareInfo.mini_ys_appid ?:"MINI_PROGRAM_ORIGINAL_ID",
                ConstantsUrl.CACHE_DIR + "logo.png"
            )
        }
    }
}
