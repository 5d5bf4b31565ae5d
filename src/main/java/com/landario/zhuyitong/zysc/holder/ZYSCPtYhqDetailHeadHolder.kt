/*
 * Builds and refreshes the header of a group-coupon detail screen. Each refreshView fills in the
 * coupon amount, name and stock, the user's and helpers' avatars and the store info, then sets
 * buttons and visibility from bonus_arr.is_team. A one-second countdown to send_end_date runs as a
 * task on the shared timer and posts each tick through handler. When the end time passes, the tick
 * calls the activity's onRefresh and stops. The open-group button sends a request keyed "open_pt",
 * and its success callback stores the returned share fields, shows a popup, refreshes the activity
 * and posts an EventBus event; onDestroy cancels the timer.
 */
package com.landario.zhuyitong.zysc.holder

import android.os.Handler
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.ZYSCFragment
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.ZYSCPtThqChange
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GetBonusActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCPtYhqDetailActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllGoodsActivity
import com.landario.zhuyitong.zysc.bean.ZYSCPtYhqDetail
import com.landario.zhuyitong.zysc.data.URLData
import io.rong.eventbus.EventBus
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

/**
 * The holder keeps the concrete activity because it reads the user head from it and calls its
 * onRefresh, and the holder itself receives the callbacks of its own HTTP requests.
 */
class ZYSCPtYhqDetailHeadHolder(var zyscPtYhqDetailActivity: ZYSCPtYhqDetailActivity) : BaseHolder<ZYSCPtYhqDetail>(zyscPtYhqDetailActivity), AsyncHttpInterface {

    /**
     * Created on the first successful open_pt response and reused after that.
     */
    private var zyscPtOpenTc: ZYSCPtOpenTcHolder? = null
    /**
     * Kept so that a later refreshView can cancel the running countdown before it starts another,
     * which stops two tasks from writing the same text views.
     */
    var task: TimerTask? = null
    /**
     * Bound to the looper of the thread that builds the holder; timer ticks post through it so
     * that view updates run there and not on the timer thread.
     */
    val handler = Handler()
    /**
     * One Timer serves every countdown task; once onDestroy cancels it, any further schedule call
     * throws IllegalStateException.
     */
    val timer = Timer()


    override fun initView(container: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_pt_yhq_detail_head, activity)
        view.findViewById<View>(R.id.v_hdgz).setOnClickListener {
            MyZYT.goWeb(URLData.BASE_URL + "mobile/new_help_bonus.php?act=help_bonus_rule")
        }
        return view
    }

    override fun refreshView() {
        // send_end_date is in seconds and is multiplied by 1000 to compare with
        // System.currentTimeMillis, so 3600 becomes 3600000; a null field or non-numeric text
        // throws here.
        promoteCountDown(data.bonus_arr!!.send_end_date!!.toLong() * 1000)
        MyZYT.setShopFonntsNum(rootView.findViewById(R.id.tv_djs_h),
                rootView.findViewById(R.id.tv_djs_m), rootView.findViewById(R.id.tv_djs_s),
                rootView.findViewById(R.id.tv_type_money), rootView.findViewById(R.id.tv_type_y))
        rootView.findViewById<TextView>(R.id.tv_type_money).text = data.bonus_arr!!.type_money
        rootView.findViewById<TextView>(R.id.tv_type_name).text = data.bonus_arr!!.type_name
        rootView.findViewById<TextView>(R.id.tv_type_num).text = "仅剩${data.bonus_arr!!.nums}张"
        Glide.with(activity).load(zyscPtYhqDetailActivity.getUserHead()).apply(MyGlideOption.OPTION_USER_CIRCLE).into(rootView.findViewById(R.id.iv_self_photo))
        // The invite count is wrapped in a font tag so that Html.fromHtml colours only that
        // number.
        rootView.findViewById<TextView>(R.id.tv_yq_num).text = Html.fromHtml("邀请<font color=\"${UIUtils.getColor(R.color.text_color_7)}\">${data.bonus_arr!!.number}</font>位好友即可获得")

        //助力者头像列表
        val helpList = data.help_list
        // When help_list is null the block is skipped, so avatars added by an earlier refresh stay
        // on screen.
        if (helpList != null) {
            val childCount = rootView.findViewById<LinearLayout>(R.id.ll_yq_photo).childCount
            // This removes every child but the last one, so avatars from a previous refresh are
            // cleared: with 4 children, indices 0 to 2 go and one remains.
            if (childCount > 1) {
                rootView.findViewById<LinearLayout>(R.id.ll_yq_photo).removeViews(0, childCount - 1)
            }
            val size = helpList.size
            // Each avatar is inserted at index i, so helpers keep their list order ahead of the
            // child that was kept.
            for (i in 0 until size) {
                val view = UIUtils.inflate(R.layout.item_zysc_pt_help_img, activity)
                Glide.with(activity).load(helpList[i].img_url).apply(MyGlideOption.OPTION_USER_CIRCLE).into(view.findViewById(R.id.iv_item_help_img))
                view.setOnClickListener {
                    MyLunTanCenterActivity.goHere(helpList[i].user_id)
                }
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The negative right margin of 10dp makes each avatar overlap the next one.
                layoutParams.rightMargin = -UIUtils.dip2px(10)
                view.layoutParams = layoutParams
                rootView.findViewById<LinearLayout>(R.id.ll_yq_photo).addView(view, i)
            }
        }

        // The tap does nothing when share_data is null.
        rootView.findViewById<LinearLayout>(R.id.ll_dyq).setOnClickListener {
            val shareData = data.share_data
            if (shareData != null) {
                MyZYT.showShareMiniAndFzlj(activity, shareData.link, shareData.title, shareData.desc, shareData.imgurl, shareData.wxlink, "YOUR_MINI_PROGRAM_ID", null)
            }
        }
        // "0" offers opening a group, "1" shows iv_ok and the shopping link, "2" turns the button
        // into invite sharing and "3" hides the countdown and share row; any other value leaves
        // earlier visibility and listeners as they were.
        when (data.bonus_arr!!.is_team) {
            "0" -> {
                rootView.findViewById<LinearLayout>(R.id.ll_djs).visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.ll_dyq).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_type_num).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_type_go).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.iv_ok).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_kt_submit).text = "我要开团领券"
                rootView.findViewById<TextView>(R.id.tv_kt_submit).setBackgroundResource(R.drawable.selector_base_shop_red)

                rootView.findViewById<TextView>(R.id.tv_kt_submit).setOnClickListener {
                    dialog?.show()
                    val url = String.format(URLData.ZYSC_OPEN_PT_YHQ, data.bonus_arr!!.type_id)
                    // on2Success acts only when the url it receives equals "open_pt", the key
                    // passed here.
                    getHttp(url, null, "open_pt", this)
                }
            }
            "1" -> {
                rootView.findViewById<LinearLayout>(R.id.ll_djs).visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.ll_dyq).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_type_num).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_type_go).visibility = View.VISIBLE

                rootView.findViewById<TextView>(R.id.tv_type_go).setOnClickListener {
                    val supplierId = data.bonus_arr!!.suppliers_id
                    // An empty or "0" supplier opens the main screen's ZYSC home tab; any other
                    // supplier opens that store's goods list with the coupon type_id.
                    if (UIUtils.isEmpty(supplierId) || supplierId == "0") {
                        MainActivity.goHere(activity, false, MainActivity.INDEX_ZYSC, ZYSCFragment.INDEX_HOME)
                    } else {
                        ZYSCStoreAllGoodsActivity.goHere(activity, null, supplierId!!, null, null, data.bonus_arr?.type_id)
                    }
                }
                rootView.findViewById<ImageView>(R.id.iv_ok).visibility = View.VISIBLE

                rootView.findViewById<TextView>(R.id.tv_kt_submit).text = "去看更多好券"
                rootView.findViewById<TextView>(R.id.tv_kt_submit).setBackgroundResource(R.drawable.selector_base_edit_shop_red)

                rootView.findViewById<TextView>(R.id.tv_kt_submit).setOnClickListener {
                    // GetBonusActivity is started only when AppInstance.getCurrentUpActivity does
                    // not report one already; this screen finishes in both cases.
                    if (AppInstance.getCurrentUpActivity(activity) !is GetBonusActivity) {
                        GetBonusActivity.goHere()
                    }
                    activity.finish()
                }
            }
            "3" -> { //已结束
                rootView.findViewById<LinearLayout>(R.id.ll_djs).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.ll_dyq).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_type_num).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_type_go).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.iv_ok).visibility = View.GONE

                rootView.findViewById<TextView>(R.id.tv_kt_submit).text = "已结束"
                rootView.findViewById<TextView>(R.id.tv_kt_submit).setBackgroundResource(R.drawable.selector_base_shop_red)

                // The listener is cleared because a state shown earlier may have set one, and an
                // ended coupon's button must do nothing.
                rootView.findViewById<TextView>(R.id.tv_kt_submit).setOnClickListener(null)
            }
            "2" -> {
                rootView.findViewById<LinearLayout>(R.id.ll_djs).visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.ll_dyq).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_type_num).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_type_go).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.iv_ok).visibility = View.GONE

                rootView.findViewById<TextView>(R.id.tv_kt_submit).text = "立即邀请好友"
                rootView.findViewById<TextView>(R.id.tv_kt_submit).setBackgroundResource(R.drawable.selector_base_shop_red)

                rootView.findViewById<TextView>(R.id.tv_kt_submit).setOnClickListener {
                    val shareData = data.share_data
                    if (shareData != null) {
                        MyZYT.showShareMiniAndFzlj(activity, shareData.link, shareData.title, shareData.desc, shareData.imgurl, shareData.wxlink, "YOUR_MINI_PROGRAM_ID", null)
                    }
                }
            }
            else -> {

            }
        }
        ZYTTongJiHelper.getDefault().let {
            // The button's current label is registered with the click statistics, so the reported
            // text follows the is_team state chosen above.
            it.setClickViewPropertiesKw( rootView.findViewById(R.id.tv_kt_submit), "我要开团领券", rootView.findViewById<TextView>(R.id.tv_kt_submit).text.toString(),1)
            it.setClickViewPropertiesKw(rootView.findViewById(R.id.rl_store_info), "进店逛逛")
        }
        rootView.findViewById<TextView>(R.id.tv_store_name).text = data.bonus_arr?.suppliers_name
        rootView.findViewById<TextView>(R.id.tv_store_fans).text = "${data.bonus_arr?.collect_user}人关注"
        Glide.with(activity).load(data.bonus_arr?.mshop_logo).apply(MyGlideOption.OPTION).into(rootView.findViewById(R.id.iv_store_logo))
        rootView.findViewById<RelativeLayout>(R.id.rl_store_info).setOnClickListener {
            StoreActivity.goHere(data.bonus_arr?.suppliers_id)
        }
    }

    override fun onDestroy() {
        // Cancelling the timer drops every scheduled tick, so no countdown touches views after
        // destroy.
        timer.cancel()
        super.onDestroy()
    }

    /**
     * Starts at once and repeats every 1000 ms. Each tick reads the time on the handler thread and
     * shows the remaining milliseconds from TimeUtil.getHMSTime, which the code expects as three
     * colon-separated parts for hours, minutes and seconds.
     */
    private fun promoteCountDown(endTime: Long) {
        task?.cancel()
        task = object : TimerTask() {
            override fun run() {
                handler.post {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis >= endTime) {
                        // Reached at most once per task, because the task cancels itself right
                        // after; the reload presumably calls refreshView again, which may start a
                        // new countdown.
                        zyscPtYhqDetailActivity.onRefresh()
                        // Here this is the enclosing TimerTask, since the posted lambda has no
                        // receiver of its own; only this task stops, and the Timer stays usable.
                        this.cancel()
                    } else {
                        val hmsTime = TimeUtil.getHMSTime(endTime - currentTimeMillis)
                        val split = hmsTime.split(":")
                        // 更新倒计时的时、分、秒
                        if (rootView != null) {
                            rootView.findViewById<TextView?>(R.id.tv_djs_h)?.text = split[0]
                            rootView.findViewById<TextView?>(R.id.tv_djs_m)?.text = split[1]
                            rootView.findViewById<TextView?>(R.id.tv_djs_s)?.text = split[2]
                        }
                    }
                }
            }
        }
        // The !! cannot fail because task was assigned just above.
        timer.schedule(task!!, 0, 1000)
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    /**
     * The parameter named data shadows the holder's field, which is why the holder's data is
     * reached as this.data.
     */
    override fun on2Success(url: String, response: JSONObject, data: Array<Any>?) {
        dialog?.dismiss()
        if (url == "open_pt") {
            if (zyscPtOpenTc == null) {
                zyscPtOpenTc = ZYSCPtOpenTcHolder(activity)
            }
            // When the response has no "data" object, help_id, link and wxlink are set to null.
            val optJSONObject = response.optJSONObject("data")
            this.data.help_id = optJSONObject?.optString("help_id")
            this.data.share_data?.link = optJSONObject?.optString("link")
            this.data.share_data?.wxlink = optJSONObject?.optString("wxlink")
            // The popup gets data only after help_id and the new links are stored, so it shares
            // the newly opened group.
            zyscPtOpenTc?.data = this.data
            zyscPtOpenTc?.show()
            zyscPtYhqDetailActivity.onRefresh()
            // The event tells other subscribers of ZYSCPtThqChange that a group was opened.
            EventBus.getDefault().post(ZYSCPtThqChange())
        }
    }

    override fun on2Failure(url: String) {
        // Every failed request, whatever its key, shows the same generic error.
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }
}
