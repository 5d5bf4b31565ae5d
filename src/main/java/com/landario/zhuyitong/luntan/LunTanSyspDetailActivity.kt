/*
 * Shows a free-trial goods detail page. new_init reads goods_id and requests the detail under the
 * "info" tag; on2Success parses it into detailBean and fills the top image, texts, apply or closed
 * label, two web views and a once-per-second countdown. One Timer is created first and shared with
 * the top image holder, while each countdown TimerTask only posts to the main-thread handler.
 * Sharing is confirmed in steps: onEvent(Platform) sets shareOk, onPause and onResume count pauses
 * around the share screen, and only then is the share-success request sent. onDestroy cancels the
 * timer, tasks, posted callbacks, web views and the event registration made in new_initView.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.os.Handler
import android.view.View

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.sharesdk.framework.Platform

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanSyspAddressSuccess
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.LunTanSyspDetailBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_luntan_sysp_detail.*

import org.json.JSONObject

class LunTanSyspDetailActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName = "免费试用详细页"

    override var pageAppId = "zhueshop"

    private var topImgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null

    private var timer: Timer? = null
    private var task: TimerTask? = null
    private var isPause = false
    /**
     * Set in onPause when a pause happens while shareOk is true right after a counted pause;
     * onResume reports the share only while both this and shareOk are true.
     */
    private var isSharePaush = false;
    /**
     * Counts pauses seen before a share is confirmed; it only ever holds 0 or 1.
     */
    private var pauseTime: Int = 0
    private var shareOk = false

    private var detailBean: LunTanSyspDetailBean? = null

    private var goods_id: String? = null


    override fun new_initView() {
        setContentView(R.layout.activity_luntan_sysp_detail)
        UIUtils.register(this)
        // The timer must exist before initTopImgHolder, which hands the same Timer to the holder.
        timer = Timer()

        initTopImgHolder()
        initWeb()
    }

    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        // Does nothing until the "info" response has filled detailBean.
        detailBean?.let { bean ->
            MyZYT.showShare(this, bean.view, bean.title, bean.goods_name)
        }
    }

    private fun shareSuccess() {
        val url = String.format(ConstantsUrl.LUNTAN_SYSP_SHARE_SUCCESS, goods_id)
        getHttp(url, null, "share", this)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any>?
    ) {
        // The tags compared here are the ones passed to getHttp; the "share" reply needs no
        // handling.
        if ("share" == url) {

        } else if ("info" == url) {
            val dataObject = jsonObject.optJSONObject("data")
            detailBean = BaseParse.parse(dataObject?.toString(), LunTanSyspDetailBean::class.java)

            topImgHolder?.setData(
                listOf(
                    GoodsDetailsData.PicturesGoodsDetails().apply {
                        this.url = detailBean!!.shop_url
                        img_url = detailBean!!.goods_image
                    }
                )
            )

            tv_title?.text = detailBean!!.goods_name

            // An is_apply of 1 means this user has already applied, so the apply button is
            // replaced by the "已报名" label.
            if (detailBean!!.is_apply == 1) {
                tv_over.visibility = View.VISIBLE
                tv_old_buy?.visibility = View.GONE
                tv_over?.text = "已报名"
            } else {
                tv_over.visibility = View.GONE
                tv_old_buy?.visibility = View.VISIBLE
            }

            // The server times are in seconds, so a start_time of 1000 becomes 1,000,000 ms.
            promoteCountDown(detailBean!!.start_time * 1000, detailBean!!.end_time * 1000)

            MyZYT.setShopFonntsNum(tv_price, tv_num, tv_apply_num)
            tv_price?.text = "商品价值  " + UIUtils.formatPrice(detailBean!!.goods_price)
            tv_num?.text = "限量  " + detailBean!!.goods_num + "份"
            tv_apply_num?.text = "已申请  " + detailBean!!.apply + "人"

            infoWebViewSetting?.loadNomorlBBsData(detailBean!!.goods_desc)
            smWebViewSetting?.loadNomorlBBsData(detailBean!!.activity_desc)

            // The apply button only opens the apply page once goods_id is known.
            tv_old_buy?.setOnClickListener {
                goods_id?.run {
                    LunTanSyspApplyActivity.goHere(this)
                }
            }

            tv_kanjia_state?.setOnClickListener {
                detailBean?.apply {
                    shop_url?.let { MyZYT.goWeb(it) }
                }
            }
        }
    }

    private fun promoteCountDown(startTimeMs: Long, endTimeMs: Long) {
        // Runs on the main thread through handler, because the TimerTask itself runs on the
        // Timer's background thread.
        val runnable = Runnable {
            val trueTimer = System.currentTimeMillis()
            // Example: 90,000 ms before start this shows the time left until start; between start
            // and end it shows the time left until end.
            if (trueTimer < startTimeMs) {
                //未开始，显示倒计时
                val timerString = TimeUtil.getHourTime(startTimeMs - trueTimer)
                tv_djs?.text = "倒计时  " + timerString + "后开始"
            } else if (trueTimer < endTimeMs) {
                val timerString = TimeUtil.getHourTime(endTimeMs - trueTimer)
                tv_djs?.text = "倒计时  " + timerString + "后结束"
            } else {
                // After the end time the countdown is hidden, the apply button is swapped for the
                // closed label and the task stops ticking.
                tv_djs?.text = "倒计时  " + "活动已经结束"
                tv_djs?.visibility = View.GONE

                tv_old_buy?.visibility = View.GONE
                tv_over?.visibility = View.VISIBLE
                tv_over?.text = "活动结束"

                task?.cancel()
            }
        }
        // Cancels any earlier countdown so that a reload from onEvent does not leave two tasks
        // updating the same views.
        task?.cancel()
        val newTask = object : TimerTask() {
            override fun run() {
                handler.post(runnable)
            }
        }
        task = newTask
        timer?.schedule(newTask, 0, 1000)
    }

    override fun new_init(baseBundle: Bundle?) {
        goods_id = baseBundle?.getString("goods_id")

        loadData()
    }

    private var infoWebViewSetting: MyWebViewSetting? = null
    private var smWebViewSetting: MyWebViewSetting? = null

    private fun initWeb() {
        infoWebViewSetting =
            MyWebViewSetting(this, wv_info,false)
        smWebViewSetting =
            MyWebViewSetting(this, wv_sm,false)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    private fun loadData() {
        val url = String.format(ConstantsUrl.LUNTAN_SYSP_DETAIL, goods_id)
        getHttp(url, null, "info", this)
    }

    private fun initTopImgHolder() {
        // The holder is given the full screen width after px2dip conversion.
        val mWidth = UIUtils.px2dip((UIUtils.getScreenWidth() * 1L / 1L).toInt())
        topImgHolder = BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>(
            this,
            mWidth
            , null, timer, false
        )

        fl_top_img?.addView(topImgHolder?.rootView)
    }

    override fun onPause() {
        super.onPause()
        wv_info?.onPause()
        wv_sm?.onPause()

        isPause = true
        LogUtils.d("onPauseold,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
        // First pause without a confirmed share, such as leaving for the share screen, is counted.
        if (!shareOk && pauseTime == 0) {
            pauseTime++
        } else if (shareOk) {
            // A confirmed share with one counted pause marks this pause as share-related; any
            // other state clears both markers.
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
        LogUtils.d("onPause,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
    }

    override fun onResume() {
        super.onResume()
        topImgHolder?.onResume()

        wv_info?.onResume()
        wv_sm?.onResume()

        isPause = false
        LogUtils.d("onResume,shareOk=" + shareOk + ",pauseTime+" + pauseTime + ",isSharePaush=" + isSharePaush)
        // Clearing all three values before the request makes each confirmed share reported once.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            shareSuccess()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
        timer?.cancel()
        timer = null
        topImgHolder?.onDestroy()
        task?.cancel()
        timer?.cancel()


        // Drops countdown runnables already posted but not yet run, so none touches views after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        wv_info?.apply {
            stopLoading()
            webChromeClient = null
            destroy()
        }

        wv_sm?.apply {
            stopLoading()
            webChromeClient = null
            destroy()
        }


    }

    /**
     * Created when the activity is constructed, so it posts to the main thread's looper.
     */
    val handler = Handler()


    fun onEvent(bean: LunTanSyspAddressSuccess) {
        // Reloads the detail; promoteCountDown then replaces the running countdown rather than
        // adding one.
        loadData()
    }

    fun onEvent(oks: Platform) {
        shareOk = true
    }

    companion object {
        fun goHere(goods_id: String, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(LunTanSyspDetailActivity::class.java, bundle)
        }
    }
}
