/*
 * On a share result, resets the fragment's share type to 0. Only when a share bean came back does
 * it open a mini-program share, whose missing fields fall back to the post: for tid 123 the page
 * becomes BASE_BBS plus thread-123-1-1.html and the path pages/detail/detail?tid=123.
 */
package com.landario.zhuyitong.base.fragment

import com.landario.zhuyitong.base.bean.NewsTie
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.zysc.bean.BaseShareBean

class ShareMiniCallback(
    private val fragment: BaseNewsListFragment,
    private val tie: NewsTie,
): (String?, BaseShareBean?) -> Unit {
    override fun invoke(url: String?, shareBean: BaseShareBean?) {
        fragment.shareType = 0
        shareBean?.apply {
            MyZYT.showShareMini(
                fragment.activity,
                this@apply.url ?: (ConstantsUrl.BASE_BBS + "thread-" + tie.tid + "-1-1.html"),
                this@apply.title ?: tie.subject,
                this@apply.title ?: (tie.subject),
                url,
                this@apply.link ?: ("pages/detail/detail?tid=" + tie.tid),
                this@apply.mini_ys_appid ?: "YOUR_MINI_APP_ID",
                ConstantsUrl.CACHE_DIR + "logo.png"
            )
        }
    }
}
