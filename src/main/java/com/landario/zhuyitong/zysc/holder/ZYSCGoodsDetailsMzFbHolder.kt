/*
 * Shows a floating promotion banner for one Goods item, with a gift text, a price and a
 * day/hour/minute/second countdown to gmt_end_time. refreshView decides from the end time whether
 * the promotion is over. If it is not, refreshView fills the views and starts promoteCountDown,
 * which runs a one-second TimerTask on the owner's Timer and posts each tick through a Handler.
 * enableShow is shared by refreshView, the close button, the tick and show(), and once it is false
 * show() will not bring the banner back.
 */
package com.landario.zhuyitong.zysc.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.Goods

import java.util.Timer
import java.util.TimerTask

@SuppressLint("SetTextI18n")
class ZYSCGoodsDetailsMzFbHolder(activity: Activity?, var timer: Timer?) : BaseHolder<Goods>(activity) {
  /**
   * True while the promotion is running and the banner has not been closed; show() checks it
   * before un-hiding.
   */
  var enableShow = false
  private var task: TimerTask? = null
  public override fun initView(parentFrameLayout: FrameLayout?): View {
    val view: View =
      UIUtils.inflate(R.layout.holder_zysc_goods_details_mz_fb, activity)
    MyZYT.setShopFonntsText(
      view.findViewById<View>(R.id.tv_fb_price) as TextView
    )
    view
      .findViewById<ImageView>(R.id.iv_fb_close).setOnClickListener(
        View.OnClickListener { v ->
          SlDataAutoTrackHelper.trackViewOnClick(v)
          // Clearing the flag keeps a later show() call from reopening a banner the user closed.
          enableShow = false
          hideParentView(true)
        })
    return view
  }

  public override fun refreshView() {
    val gmt_end_time: String? = data.gmt_end_time
    // An end time that isEmptyAnd0 reports as empty counts as expired; a non-numeric one makes
    // toLong throw, the catch leaves this false, and the banner is shown.
    var isOverTime: Boolean = UIUtils.isEmptyAnd0(gmt_end_time)
    try {
      // end time is in seconds; 28800000 ms shifts it by 8 hours
      isOverTime = if (isOverTime) {
        true
      } else gmt_end_time!!.toLong() * 1000 + 28800000 - System.currentTimeMillis() <= 0
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (isOverTime) {
      hideParentView(true)
      enableShow = false
    } else {
      enableShow = true
      rootView.findViewById<TextView>(R.id.tv_fb_mz).visibility =
        if (UIUtils.isEmpty(data.danpin_manzeng)) View.GONE else View.VISIBLE
      rootView.findViewById<TextView>(R.id.tv_fb_mz).text = data.danpin_manzeng
      // Uses promote_price, falling back to shop_price when isEmptyAnd0 reports the promotion
      // price as empty.
      rootView.findViewById<TextView>(R.id.tv_fb_price).text =
        UIUtils.formatPrice(
          if (UIUtils.isEmptyAnd0(data.promote_price)) data
            .shop_price else data.promote_price, 14
        )
      if (!UIUtils.isEmpty(gmt_end_time) && gmt_end_time != "0") {
        promoteCountDown(gmt_end_time)
      }
    }
  }

  override fun onDestroy() {
    if (timer != null) {
      timer!!.cancel()
    }
    timer = null
    super.onDestroy()
  }

  private fun promoteCountDown(time: String?) {
    val runnable = Runnable {
      if (time != null) {
        val dueTime =
          (time.toLongOrNull() ?: return@Runnable) * 1000 + 28800000 - System.currentTimeMillis()
        if (dueTime > 0) {
          var day = (dueTime / 1000 / 60 / 60 / 24).toInt()
          var hour = (
              dueTime - day * 24 * 60 * 60 * 1000L
                  ) / 1000 / 60 / 60
          var minute = (
              dueTime - day * 24 * 60 * 60 * 1000L - hour * 60 * 60 * 1000
                  ) / 1000 / 60
          var seconds = (
              dueTime - day * 24 * 60 * 60 * 1000L - hour * 60 * 60 * 1000 - minute * 60 * 1000
                  ) / 1000
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_fb_time_day)
            // Days above 99 display as 99, so 150 days shows 99.
            tvTime?.text = (if (day > 99) 99 else day).toString()
          }
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_fb_time_hour)
            tvTime?.text = hour.toString()
          }
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_fb_time_minute)
            tvTime?.text = minute.toString()
          }
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_fb_time_second)
            tvTime?.text = seconds.toString()
          }
        } else {
          enableShow = false
          hideParentView(true)
        }
      }
    }
    val handler = Handler()
    // Cancelling the previous task before creating a new one keeps repeated refreshView calls from
    // stacking ticks on the shared Timer.
    if (task != null) {
      task!!.cancel()
    }
    task = object : TimerTask() {
      override fun run() {
        handler.post(runnable)
      }
    }
    // After onDestroy the timer is null, so no countdown starts on the cancelled Timer.
    if (timer != null) {
      timer!!.schedule(task, 0, 1000)
    }
  }

  fun hide() {
    hideParentView(true)
  }

  fun show() {
    if (enableShow) {
      hideParentView(false)
    }
  }

  fun changePrice(price: String?) {
    rootView.findViewById<TextView>(R.id.tv_fb_price).text =
      UIUtils.formatPrice(price, 14)
  }
}
