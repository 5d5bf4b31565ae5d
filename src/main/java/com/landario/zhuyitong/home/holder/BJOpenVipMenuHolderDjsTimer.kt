/*
 * Counts down a plan's remaining validity on the parent open-VIP screen, updating the countdown
 * text every second and, on finish, hiding the row and asking the fragment to reload.
 */
package com.landario.zhuyitong.home.holder

import android.os.CountDownTimer
import android.view.View
import com.renromex.lib.databinding.FragmentOpenBjVipBinding
import com.landario.zhuyitong.util.TimeUtil

class BJOpenVipMenuHolderDjsTimer(private val bindingP: FragmentOpenBjVipBinding?,private val holder:BJOpenVipMenuHolder?,offsetSecond:Long):
    CountDownTimer(offsetSecond, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        bindingP?.tvDjs?.text = TimeUtil.getHMSTime( millisUntilFinished) + " 后失效"
    }

    override fun onFinish() {
        bindingP?.llSubmitDjs?.visibility = View.GONE
        holder?.fragment?.loadData()
    }

}
