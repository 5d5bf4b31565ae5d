/*
 * Shows the invitation detail page: a list fragment plus a share action, where the share payload
 * arrives as JSON in the launch bundle and is decoded back into linkBean. onShare sets shareStyle
 * to 0 before opening the share sheet. After that, onEvent flags shareOk, and the onPause/onResume
 * counters only call shareSuccess once a pause that follows a confirmed share is followed by a
 * resume.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import cn.sharesdk.framework.Platform
import com.renromex.lib.databinding.ActivityPullNewuserListBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.person.fragment.PullNewUserListFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean

class PullNewUserListActivity : BaseVbActivity<ActivityPullNewuserListBinding>() {
    companion object {
        /**
         * Serializes the share bean (nulls included) under the "share" key, the same key new_init
         * reads; a null bean still starts the page, but onShare then does nothing.
         */
        fun goHere(share: BaseShareBean?) {
            val bundle = Bundle().apply {
                putString("share", GsonUtils.toJsonWithNull(share))
            }
            UIUtils.startActivity(PullNewUserListActivity::class.java, bundle)
        }
    }

    private var linkBean: BaseShareBean? = null

    override var pageChineseName: String = "邀请明细"
    override var pageAppId: String = "zhueshop"
    override val binding: ActivityPullNewuserListBinding by lazy {
        // Calls the generated static inflate(LayoutInflater) by reflection; the receiver is null
        // because the method is static, and the lazy delegate runs it once.
        ActivityPullNewuserListBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPullNewuserListBinding
    }

    override fun new_initView() {
        UIUtils.register(this)
        val pullNewUserListFragment = PullNewUserListFragment().apply {
            setUserVisibleHint(true)
        }
        supportFragmentManager.beginTransaction()
            .replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl_list, pullNewUserListFragment)
            .commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Undoes the UIUtils registration made in new_initView, before the base teardown runs.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        linkBean = baseBundle?.getString("share")?.let {
            GsonUtils.fromJson(it, BaseShareBean::class.java)
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        linkBean?.let {
            // Marking the share as page-started switches onPause into the two-pause counting
            // branch below.
            shareStyle = 0
            MyZYT.showShareMiniAlone(this@PullNewUserListActivity, it)
        }
    }

    private var pauseTime = 0
    private var shareOk = false
    private var isSharePaush = false
    // 0: mini-program share started from this page, 1: default
    private var shareStyle = 1
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
        // Both flags are needed. For example: tap share (pause, pauseTime 1), the event sets
        // shareOk, the first resume does nothing, the next pause sees pauseTime 1 and sets
        // isSharePaush, and the following resume fires shareSuccess and resets every counter.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            shareStyle = 1
            shareSuccess()
        }
    }

    override fun onPause() {
        super.onPause()
        if (shareStyle == 0) {
            LogUtils.d("onPauseold,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
            // The first pause after starting a share is counted, so a later pause with shareOk can
            // be matched to it.
            if (!shareOk && pauseTime == 0) {
                pauseTime += 1
            } else if (shareOk) {
                if (pauseTime == 1) {
                    pauseTime = 0
                    isSharePaush = true
                } else {
                    isSharePaush = false
                    pauseTime = 0
                }
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        } else {
            // A share confirmed while in the default style is accepted on the next resume, and the
            // style moves to page-started.
            if (shareOk) {
                pauseTime = 0
                isSharePaush = true
                shareStyle = 0
            }
        }
        LogUtils.d("onPause,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
    }

    private fun shareSuccess() {
        LogUtils.d("shareSuccess")
    }

    fun onEvent(oks: Platform) {
        // Only sets the flag; the lifecycle callbacks decide when the share counts as finished.
        shareOk = true
    }
}
