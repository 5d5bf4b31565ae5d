/*
 * Hosts the forum pig-coin record page. It places MyLunTanZhuBiFragment in the base activity's
 * container, sets the page title and analytics names, and shows a right-hand title button labelled
 * with the coin rules. Clicking that button runs whatever callback has been stored in
 * topTitleTiao.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.fragment.MyLunTanZhuBiFragment
import com.landario.zhuyitong.person.holder.TopTitleTiaoInteface
import com.landario.zhuyitong.util.UIUtils

/**
 * 我的论坛猪币
 *
 */
class MyLunTanZhuBiActivity :BaseFragmentMainActivity(), TopTitleTiaoInteface {

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return MyLunTanZhuBiFragment.getInstance()
    }



    override var pageChineseName: String = "猪币记录"

    override var pageAppId: String = "zhuebbs"

    companion object{
        fun goHere(){
            UIUtils.startActivity(MyLunTanZhuBiActivity::class.java)
        }
    }
    override fun initOtherText(tvRightBt: TextView) {
        super.initOtherText(tvRightBt)
        tvRightBt.visibility = View.VISIBLE
        tvRightBt.text = "猪币规则"
        // If no callback has been assigned by the time of the click, the safe call makes the
        // button do nothing.
        tvRightBt.setOnClickListener {
            topTitleTiao?.invoke()
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?) = "论坛猪币"

    /**
     * Starts as null and is meant to be set from outside through TopTitleTiaoInteface, so the
     * rules button only does something after that assignment.
     */
    override var topTitleTiao: (() -> Unit)? = null

}
