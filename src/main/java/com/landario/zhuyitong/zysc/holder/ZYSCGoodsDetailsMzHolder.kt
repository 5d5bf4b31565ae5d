/*
 * Renders the in-page promotion block for one Goods item: gift text, promotion price, either an
 * estimated final price or the activity description with a struck-through original price, and a
 * countdown to gmt_end_time. refreshView shows or hides the parent container depending on whether
 * the end time has passed, fills the prices, and starts promoteCountDown. promoteCountDown ticks
 * once a second on the owner's Timer and posts each update through a Handler bound to the calling
 * thread. speChangePrice repeats only the price layout, using prices supplied by the caller. When
 * the countdown reaches zero inside GoodsDetailsActivity, the fragment reloads its data; elsewhere
 * the block is hidden.
 */
package com.landario.zhuyitong.zysc.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.Goods
import com.landario.zhuyitong.zysc.fragment.GoodsDetailsFragment

import java.util.Timer
import java.util.TimerTask

@SuppressLint("SetTextI18n")
class ZYSCGoodsDetailsMzHolder(activity: Activity?, var timer: Timer?) : BaseHolder<Goods>(activity) {
  var task: TimerTask? = null
  public override fun initView(parentFrameLayout: FrameLayout?): View {
    return UIUtils.inflate(
      R.layout.holder_zysc_goods_details_mz, activity
    )
  }

  public override fun refreshView() {
    val gmt_end_time: String? = data.gmt_end_time
    // Expired when isEmptyAnd0 reports the end time as empty or the shifted end time is already
    // past; a parse failure in the try leaves it false.
    var isOverTime = UIUtils.isEmptyAnd0(gmt_end_time)
    try {
      // end time is in seconds; 28800000 ms shifts it by 8 hours
      isOverTime = if (isOverTime) {
        true
      } else gmt_end_time!!.toLong() * 1000 + 28800000 - System.currentTimeMillis() <= 0
    } catch (e: Exception) {
      e.printStackTrace()
    }
    if (isOverTime) {
      // Visibility is set on the parent rather than rootView, so the whole container disappears or
      // reappears.
      if (rootView != null) {
        (rootView.parent as View?)?.visibility = View.GONE
      }
    } else {
      if (rootView != null) {
        (rootView.parent as View?)?.visibility = View.VISIBLE
      }
      rootView.findViewById<TextView>(R.id.tv_mz).visibility =
        if (UIUtils.isEmpty(data.danpin_manzeng)) View.GONE else View.VISIBLE
      rootView.findViewById<TextView>(R.id.tv_mz).text = data.danpin_manzeng
      rootView.findViewById<TextView>(R.id.tv_cx_price).text =
        UIUtils.formatPrice(
          if (UIUtils.isEmptyAnd0(data.promote_price)) data
            .shop_price else data.promote_price, 14
        )
      // The estimated-price layout is used only inside GoodsDetailsActivity with a non-empty
      // get_price. It makes rl_yg_dsj INVISIBLE so it keeps its space, and removes the activity
      // label and the old price.
      if (activity is GoodsDetailsActivity &&
        !UIUtils.isEmptyAnd0(data.get_price)
      ) {
        rootView.findViewById<RelativeLayout>(R.id.rl_yg_dsj).visibility = View.INVISIBLE
        rootView.findViewById<TextView>(R.id.tv_yg_price).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_yg_price).text = "预估到手价" +
            UIUtils.formatPrice(data.get_price)
        rootView.findViewById<TextView>(R.id.tv_hdj).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_cx_old_price).visibility = View.GONE
      } else {
        rootView.findViewById<TextView>(R.id.tv_yg_price).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_hdj).visibility = View.VISIBLE
        // The original price is struck through and shown only when a promotion price replaces it.
        rootView.findViewById<TextView>(R.id.tv_cx_old_price).visibility =
          if (UIUtils.isEmptyAnd0(data.promote_price)) View.GONE else View.VISIBLE
        // Outside the details page a non-empty get_price goes into the small rl_yg_dsj box instead
        // of the tv_yg_price line.
        if (UIUtils.isEmptyAnd0(data.get_price)) {
          rootView.findViewById<RelativeLayout>(R.id.rl_yg_dsj).visibility = View.INVISIBLE
        } else {
          rootView.findViewById<RelativeLayout>(R.id.rl_yg_dsj).visibility = View.VISIBLE
          rootView.findViewById<TextView>(R.id.tv_yg_dsj_price).text =
            UIUtils.formatPrice(data.get_price, 14)
        }
        rootView.findViewById<TextView>(R.id.tv_hdj).text = data.activity_desc
        rootView.findViewById<TextView>(R.id.tv_cx_old_price).text =
          UIUtils.formatPrice(data.shop_price)
        // OR-ing keeps the paint's existing flags and adds the strikethrough.
        rootView.findViewById<TextView>(R.id.tv_cx_old_price).paint.flags = rootView.findViewById<TextView>(R.id.tv_cx_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
      }
      if (!UIUtils.isEmpty(gmt_end_time) && gmt_end_time != "0") {
        promoteCountDown(gmt_end_time)
      }
    }
  }

  /**
   * Lays out caller-supplied prices with the same rules as refreshView, but leaves tv_hdj's text
   * as refreshView set it and does not touch the countdown.
   */
  fun speChangePrice(promote_price: String?, get_price: String?, shop_price: String?) {
    rootView.findViewById<TextView>(R.id.tv_cx_price).text =
      UIUtils.formatPrice(
        if (UIUtils.isEmptyAnd0(promote_price))
          shop_price
        else
          promote_price, 14
      )
    if (activity is GoodsDetailsActivity &&
      !UIUtils.isEmptyAnd0(get_price)
    ) {
      rootView.findViewById<RelativeLayout>(R.id.rl_yg_dsj).visibility = View.INVISIBLE
      rootView.findViewById<TextView>(R.id.tv_yg_price).visibility = View.VISIBLE
      rootView.findViewById<TextView>(R.id.tv_yg_price).text =
        "预估到手价" + UIUtils.formatPrice(get_price)
      rootView.findViewById<TextView>(R.id.tv_hdj).visibility = View.GONE
      rootView.findViewById<TextView>(R.id.tv_cx_old_price).visibility = View.GONE
    } else {
      rootView.findViewById<TextView>(R.id.tv_yg_price).visibility = View.GONE
      rootView.findViewById<TextView>(R.id.tv_hdj).visibility = View.VISIBLE
      rootView.findViewById<TextView>(R.id.tv_cx_old_price).visibility =
        if (UIUtils.isEmptyAnd0(promote_price)) View.GONE else View.VISIBLE
      if (UIUtils.isEmptyAnd0(get_price)) {
        rootView.findViewById<RelativeLayout>(R.id.rl_yg_dsj).visibility = View.INVISIBLE
      } else {
        rootView.findViewById<RelativeLayout>(R.id.rl_yg_dsj).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tv_yg_dsj_price).text =
          UIUtils.formatPrice(get_price, 14)
      }
      rootView.findViewById<TextView>(R.id.tv_cx_old_price).text =
        UIUtils.formatPrice(shop_price)
      rootView.findViewById<TextView>(R.id.tv_cx_old_price).paint.flags = rootView.findViewById<TextView>(R.id.tv_cx_old_price).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
  }

  override fun onDestroy() {
    // Cancelling the Timer stops every task scheduled on it; nulling it makes later
    // promoteCountDown calls skip scheduling on a cancelled Timer.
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
              dueTime - day * 24 * 60 * 60 * 1000L
                  - hour * 60 * 60 * 1000
                  ) / 1000 / 60
          var seconds = (
              dueTime - day * 24 * 60 * 60 * 1000L
                  - hour * 60 * 60 * 1000
                  - minute * 60 * 1000
                  ) / 1000
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_time_day)
            // Days above 99 display as 99.
            tvTime?.text = (if (day > 99) 99 else day).toString()
          }
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_time_hour)
            tvTime?.text = hour.toString()
          }
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_time_minute)
            tvTime?.text = minute.toString()
          }
          if (rootView != null) {
            val tvTime =
              rootView.findViewById<TextView?>(R.id.tv_time_second)
            tvTime?.text = seconds.toString()
          }
        } else if (activity is GoodsDetailsActivity) {
          // promotion ended: reload the goods details and stop the countdown
          task?.cancel()
          // The fragment is read from the activity's fragment property and may be null, in which
          // case nothing reloads but the countdown is still stopped.
          if (activity != null) {
            val goodsDetailsFragment: GoodsDetailsFragment? =
              (activity as GoodsDetailsActivity?)?.fragment
            goodsDetailsFragment?.loadData()
          }
        } else {
          // promotion ended outside the details page: hide the container and stop the countdown
          hideParentView(true)
          task?.cancel()
        }
      }
    }
    val handler = Handler()
    // Cancelling any earlier task keeps only one countdown ticking on the shared Timer per holder.
    if (task != null) {
      task!!.cancel()
    }
    task = object : TimerTask() {
      override fun run() {
        handler.post(runnable)
      }
    }
    // A null timer means refreshView fills prices but the countdown digits stay as inflated.
    if (timer != null) {
      timer!!.schedule(task, 0, 1000)
    }
  }
}
