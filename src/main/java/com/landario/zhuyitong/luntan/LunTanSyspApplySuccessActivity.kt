/*
 * Shows the share page after a trial application by hosting the fragment built for goods_id. Once
 * the user comes back from sharing, it reports the share to the server. Share success arrives as
 * an EventBus Platform event, and onPause and onResume use shareOk, pauseTime and isSharePaush to
 * decide when the report is sent. The registration in initFragmentInstance is paired with the
 * unregistration in onDestroy.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import cn.sharesdk.framework.Platform

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.fragment.LunTanSyspApplySuccessFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * 试用申请成功页面
 */
class LunTanSyspApplySuccessActivity : BaseFragmentMainActivity(),AsyncHttpInterface {

    private var goods_id : String? = null
    override var pageChineseName: String = "试用商品报名成功页"
    override var pageAppId: String = "zhuebbs"

    override fun initFragmentInstance(baseBundle: Bundle?,fl: FrameLayout,vLine: View): BaseFragment? {
        UIUtils.register(this)
        goods_id = baseBundle?.getString("goods_id")
        return LunTanSyspApplySuccessFragment.getInstance(goods_id)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "分享给好友"
    }

    /**
     * Together these track one share round trip through pauses and resumes. isPause is written but
     * not read by the report logic.
     */
    private var shareOk: Boolean = false
    private var pauseTime = 0
    private var isPause = false
    private var isSharePaush = false
    override fun onResume() {
        super.onResume()
        isPause = false
        LogUtils.d("onResume,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
        // All three flags are cleared before the request, so a later resume cannot send the report
        // again.
        if (shareOk && isSharePaush) {
            shareOk = false
            pauseTime = 0
            isSharePaush = false
            shareSuccess()
        }
    }

    private fun shareSuccess() {
        val url = String.format(ConstantsUrl.LUNTAN_SYSP_SHARE_SUCCESS,goods_id)
        getHttp(url,null,"share", this)
    }

    override fun on2Start(url: String) {
    }

    /**
     * Replies and failures of the share report are ignored.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
    }

    override fun on2Failure(url: String) {
    }

    /**
     * eventbus 接收分享成功
     *
     * @param oks 分享对象
     */
    fun onEvent(oks: Platform) {
        // This only records the share; the report is deferred to onResume.
        shareOk = true
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
        isPause = true
        LogUtils.d("onPauseold,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush="+isSharePaush)
        // Trace: the first pause sets pauseTime to 1, and the share event then sets shareOk. The
        // resume after that does nothing, because isSharePaush is still false. The next pause sees
        // shareOk with pauseTime 1 and sets isSharePaush, so the resume after that sends the
        // report. Any other combination resets both counters.
        if (!shareOk && pauseTime == 0) {
            pauseTime += 1
        } else {
            if (shareOk) {
                if (pauseTime == 1) {
                    pauseTime = 0
                    isSharePaush = true//用于onresume操作时判断是分享成功还是其他方式页面跳转，只有在分享成功时isSharePaush为true
                } else {
                    isSharePaush = false
                    pauseTime = 0
                }
            } else {
                pauseTime = 0
                isSharePaush = false
            }
        }
        LogUtils.d("onPause,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush="+isSharePaush)
    }

    companion object{
        fun goHere(goods_id: String?) {
            val bundle = Bundle()
            bundle.putString("goods_id",goods_id)
            UIUtils.startActivity(LunTanSyspApplySuccessActivity::class.java,bundle)
        }
    }
}
