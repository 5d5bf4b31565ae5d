/*
 * Shows a live room's share leaderboard. new_init reads live_id and the room detail from the
 * launch bundle and puts a ZYZBFxbdListFragment into the page. setMyData fills the header with one
 * ranking item and wires its share and rules buttons. The activity registers with UIUtils in
 * new_initView and unregisters in onDestroy, and onEvent marks a share as done. onPause and
 * onResume then step through shareOk, pauseTime and isSharePaush, and only the right sequence lets
 * shareSuccess report the share to the server and the tracker.
 */
package com.landario.zhuyitong.live

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.sharesdk.framework.Platform
import com.renromex.lib.databinding.ActivityZyzbFxbdBinding
import com.renromex.lib.extensions.loadImage
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.live.bean.ZYZBFxbdListItem
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.bean.ZYZBShareBean
import com.landario.zhuyitong.live.fragment.ZYZBFxbdListFragment
import com.landario.zhuyitong.live.holder.ZYZBLiveShareHolder
import com.landario.zhuyitong.live.holder.ZbShareGzHolder
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import java.lang.reflect.Method

class ZYZBFxbdActivity : BaseVbActivity<ActivityZyzbFxbdBinding>() {

    override var pageChineseName = "直播分享榜单页"
    override var pageAppId = "zhueshop"

    companion object {
        fun goHere(live_id: String, bean: ZYZBLiveRoomDetail?) {
            val bundle = Bundle()
            bundle.putString("live_id", live_id)
            bundle.putParcelable("bean", bean)
            UIUtils.startActivity(ZYZBFxbdActivity::class.java, bundle)
        }
    }

    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection, once, on first
     * access of binding.
     */
    override val binding: ActivityZyzbFxbdBinding by lazy {
        val method: Method = ActivityZyzbFxbdBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        method.invoke(null, layoutInflater) as ActivityZyzbFxbdBinding
    }

    private var live_id: String? = null
    override fun new_initView() {
        UIUtils.register(this)
        // If AppInstance reports a ZYZBDsbdActivity for this page, this page just finishes;
        // otherwise it opens that page with the same live_id and room bean. The !! relies on
        // new_init having read live_id from the bundle.
        binding.ivGoDsbd.setOnClickListener { v ->
            if (AppInstance.getCurrentUpActivity(this) is ZYZBDsbdActivity) {
                finish()
            } else {
                ZYZBDsbdActivity.goHere(live_id!!, bean)
            }
        }
    }


    /**
     * Finishes a ZYZBDsbdActivity reported by AppInstance before the normal back handling, so both
     * pages close.
     */
    override fun onBackPressed() {
        val activity: Activity? =
            AppInstance.getCurrentUpActivity(this)
        if (activity != null) {
            if (activity is ZYZBDsbdActivity) {
                activity.finish()
            }
        }
        super.onBackPressed()
    }

    private var bean: ZYZBLiveRoomDetail? = null

    override fun new_init(baseBundle: Bundle?) {
        live_id = baseBundle?.getString("live_id")
        bean = baseBundle?.getParcelable("bean")
        // A bundle without "live_id" throws here; bean may stay null and is later read only
        // through safe calls.
        val instance = ZYZBFxbdListFragment.getInstance(live_id!!)
        instance.setUserVisibleHint(true)
        supportFragmentManager.beginTransaction().replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl, instance)
            .commitAllowingStateLoss()
    }

    fun setMyData(item: ZYZBFxbdListItem, share: ZYZBShareBean?, live_desc: String?) {
        when (item.ranking) {
            "1" -> {
                binding.flHeader.ivPh.visibility = View.VISIBLE
                binding.flHeader.tvPh.visibility = View.GONE
                binding.flHeader.ivPh.setImageResource(R.drawable.zyzb_bd1)
            }
            "2" -> {
                binding.flHeader.ivPh.visibility = View.VISIBLE
                binding.flHeader.tvPh.visibility = View.GONE
                binding.flHeader.ivPh.setImageResource(R.drawable.zyzb_bd2)
            }
            "3" -> {
                binding.flHeader.ivPh.visibility = View.VISIBLE
                binding.flHeader.tvPh.visibility = View.GONE
                binding.flHeader.ivPh.setImageResource(R.drawable.zyzb_bd3)
            }
            else -> {
                binding.flHeader.ivPh.visibility = View.GONE
                binding.flHeader.tvPh.visibility = View.VISIBLE
            }
        }
        // Shows "未上榜" when ranking is null, not a number, or "0", and the ranking itself
        // otherwise; for "1" to "3" the text is set but tvPh is hidden.
        binding.flHeader.tvPh.text =
            if ((item.ranking?.toIntOrNull() ?: 0) == 0) "未上榜" else item.ranking
        val head_url = item.head_url
        loadImage(
            head_url,
            binding.flHeader.ivPhoto
        )
        // A null users count shows as 0, e.g. "已邀请0人".
        binding.flHeader.tvYqNum.text =
            "已邀请" + (if (item.users == null) 0 else item.users) + "人"
        binding.flHeader.tvName.text = item.user_name
        // Does nothing when share is null; the trailing lambda opens a ZYZBLiveShareHolder that is
        // created on first use and reused afterwards.
        binding.flHeader.tvShare.setOnClickListener { v ->
            if (share != null) {
                MyZYT.showZYZBShare(
                    this@ZYZBFxbdActivity,
                    share.url,
                    share.title,
                    share.desc,
                    share.img,
                    share.applets_url,
                    "gh_560eaefab7d3"
                ) {
                    if (shareHolder == null) {
                        shareHolder= ZYZBLiveShareHolder(this@ZYZBFxbdActivity)
                    }
                    shareHolder?.setData(live_id)
                    shareHolder?.show()
                }
            }
        }
        // shareGzHolder is also created once and is given live_desc on each tap.
        binding.llFxgz.setOnClickListener { v ->
            if (shareGzHolder == null) {
                shareGzHolder = ZbShareGzHolder(this@ZYZBFxbdActivity)
            }
            shareGzHolder?.setData(live_desc)
        }
    }

    private var shareHolder: ZYZBLiveShareHolder? = null
    private var shareGzHolder: ZbShareGzHolder? = null

    private var shareOk = false

    /**
     * Only sets the flag; reporting waits for the pause/resume sequence.
     */
    fun onEvent(oks: Platform) {
        shareOk = true
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
        // Clears all three fields before reporting, so one share is reported once.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            shareSuccess()
        }
    }

    private fun shareSuccess() {
        if (live_id != null) {
            val share_success = String.format(URLDataNew.ZYZB_SHARE_SUCCESS, live_id)
            getHttp(share_success, null, "share_success", null)
        }
        //直播间分享埋点
        ZYTTongJiHelper.getDefault().track("liveroom_action") { common ->
            common.put("liveroom_action_type", "分享")
            common.put("liveroom_id", bean?.live_info?.live_id)
            common.put("liveroom_belongs", "店铺")
            common.put("shop_id", bean?.suppliers?.suppliers_id)
            common.put("shop_name", bean?.suppliers?.user_name)
            try {
                // live_start is read as seconds and multiplied by 1000 before formatting; a
                // non-numeric value throws from toLong and is caught, so the time field is left
                // out while the other fields are still put.
                val time_range = bean?.live_info?.live_start?.toLong()
                if (null != time_range) {
                    common.put("live_time_range", TimeUtil.getDate2String(time_range * 1000, "MM月dd日HH时mm分"))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            common.put("live_concent", bean?.live_info?.live_name)
        }
    }

    private var isSharePaush = false
    private var pauseTime = 0
    /**
     * Trace: opening the share UI pauses with shareOk false and pauseTime 0, so pauseTime becomes
     * 1. onEvent then sets shareOk, and a resume at this point does nothing. The next pause sees
     * shareOk with pauseTime 1 and sets isSharePaush, and the following onResume calls
     * shareSuccess. If shareOk is already set when a pause finds pauseTime 0, every flag is reset.
     */
    override fun onPause() {
        super.onPause()
        if (!shareOk && pauseTime == 0) {
            pauseTime++
        } else if (shareOk) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                isSharePaush = false
                pauseTime = 0
                shareOk = false
            }
        } else {
            pauseTime = 0
            isSharePaush = false
        }
        LogUtils.d("onPause,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }
}
