/*
 * Shows a coupon popup with its amount and runs two countdowns that tick once per second: one to
 * the coupon's end of usage, and one of three seconds on the use button. The end of either timer,
 * or a tap on close or submit, goes through dismiss, which hides the popup and cancels both
 * timers. Only the submit tap then calls backYs.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.os.CountDownTimer
import android.widget.FrameLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.TcOpenBjVipYhqBinding
import com.landario.zhuyitong.base.holder.BaseViewTcHolder
import com.landario.zhuyitong.home.bean.MaxBonus
import com.landario.zhuyitong.util.TimeUtil

/**
 * 描述：app 打开优惠券弹窗
 */
class OpenVipYhqTcHolder(activity: Activity, var backYs: () -> Unit) :
    BaseViewTcHolder<TcOpenBjVipYhqBinding,MaxBonus>(activity) {

    private var couponCountDownTimer: CountDownTimer? = null
    private var submitCountDownTimer: CountDownTimer? = null

    override fun getViewBinding(): TcOpenBjVipYhqBinding {
        return TcOpenBjVipYhqBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(view: FrameLayout?) {
        binding.ivClose.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            dismiss()
        }

        binding.tvSubmit.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            dismiss()
            // backYs runs after the popup is hidden and both timers are cancelled.
            backYs()
        }
    }

    fun dismiss() {
        dismissTc()
        onDestroy()
    }

    /**
     * Cancelling and nulling both timers stops callbacks that write to the binding after
     * dismissal; a second call does nothing more.
     */
    override fun onDestroy() {
        couponCountDownTimer?.cancel()
        submitCountDownTimer?.cancel()
        couponCountDownTimer = null
        submitCountDownTimer = null
    }

    override fun refreshView() {
        binding.tvMoney.text = data.money

        //弹窗
        showViewTc()

        //计算优惠券失效时间
        couponCountDownTimer = (TimeUtil.getEndHasTime(data.end_usage_time?:0)).let {
            object : CountDownTimer(it, 1000) {

                override fun onFinish() {
                    dismiss()
                }

                override fun onTick(millisUntilFinished: Long) {
                    binding.tvYhqDjs.text = "${TimeUtil.getHMSTime(millisUntilFinished)} 后失效"
                }

            }.apply { start() }
        }

        //“立即使用” 按钮3s倒计时，结束后关闭弹窗
        submitCountDownTimer = object : CountDownTimer(3 * 1000, 1000) {

            override fun onFinish() {
                dismiss()
            }

            // Integer division truncates, so a tick with 2990 ms left shows 2s.
            override fun onTick(millisUntilFinished: Long) {
                binding.tvSubmit.text = "立即使用(${millisUntilFinished / 1000}s)"
            }

        }.apply { start() }
    }
}
