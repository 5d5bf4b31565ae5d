/*
 * Hosts MyZYSCJiFenFragment inside BaseFragmentMainActivity under the title 猪易豆, and turns the
 * title bar's right button into a visible 猪易豆规则 link. Each click on that button is first reported
 * to SlDataAutoTrackHelper and then handed to the topTitleTiao callback. Until some code assigns
 * that callback, the button only records the click.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.fragment.MyZYSCJiFenFragment
import com.landario.zhuyitong.person.holder.TopTitleTiaoInteface
import com.landario.zhuyitong.util.UIUtils

class MyZYSCJifenActivity : BaseFragmentMainActivity(), TopTitleTiaoInteface {

    /**
     * Starts null, and the click handler uses a safe call on it, so an unset callback is skipped
     * rather than failing.
     */
    override var topTitleTiao: (() -> Unit)? = null


    override var pageChineseName: String = "商城积分页"
    override var pageAppId: String = "zhueshop"

    override fun initOtherText(tvRightBt: TextView) {
        super.initOtherText(tvRightBt)
        tvRightBt.visibility = View.VISIBLE
        tvRightBt.text = "猪易豆规则"
        tvRightBt.setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            topTitleTiao?.invoke()
        }
    }


    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        return MyZYSCJiFenFragment.getInstance()
    }


    companion object {
        /**
         * Opens the screen by class alone, so no extras reach baseBundle.
         */
        fun goHere() {
            UIUtils.startActivity(MyZYSCJifenActivity::class.java)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "猪易豆"
    }
}
