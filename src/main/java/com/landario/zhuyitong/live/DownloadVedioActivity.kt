package com.landario.zhuyitong.live

import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.newinterface.BaseCallBack
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.util.MyDownLoadUtil

/**
 * 直播回放视频下载（指定账号可用）：把回放的播放地址 path 交给 MyDownLoadUtil 下载，下载开始或失败后回到直播间
 */
class DownloadVedioActivity : BaseNoScrollActivity() {
    override fun new_initView() {
        val datainfo = bundle?.getParcelable<AboutLive>("datainfo")
        MyDownLoadUtil.getInstance(MyDownLoadUtil.STYTLE_DOWN).initDownloadPre(bundle?.getString("path"), datainfo?.activityName, "", null,
            object : BaseCallBack {
                override fun onCallBack(obj: Any?) {
                    finish()
                }

                override fun onFailure(msg: Any?) {
                    finish()
                }
            })
    }
}
