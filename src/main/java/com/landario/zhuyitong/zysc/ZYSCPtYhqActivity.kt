/*
 * Shows the group-buy coupon list from ZYSCPtYhqFragment under a fixed title. A right title button
 * opens ZYSCMyPtYhqActivity, and a ZYSCBunusCenterBottomHolder view is added to the bottom frame.
 * setKw adds click-tracking properties for the back and right buttons on top of the base ones.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCPtYhqFragment
import com.landario.zhuyitong.zysc.holder.ZYSCBunusCenterBottomHolder

class ZYSCPtYhqActivity : BaseFragmentMainActivity() {
    override var pageChineseName: String = "拼团券列表"
    override var pageAppId: String = "zhueshop"

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYSCPtYhqActivity::class.java)
        }
    }

    override fun initOtherText(tvRightBt: TextView) {
        tvRightBt.visibility = View.VISIBLE
        tvRightBt.text = "我的拼券"
        tvRightBt.setOnClickListener { ZYSCMyPtYhqActivity.goHere() }
    }

    private var bottomHolder: ZYSCBunusCenterBottomHolder? = null
    override fun initBottomFl(fl_df: FrameLayout) {
        bottomHolder = ZYSCBunusCenterBottomHolder(this)
        fl_df.addView(bottomHolder!!.rootView)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "拼团券"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return ZYSCPtYhqFragment.getInstance()
    }

    override fun setKw() {
        super.setKw()
        val helper = ZYTTongJiHelper.getDefault()
        // Both views are tagged with the section 顶部通栏, a label and a position: 1 for back and 2
        // for the right button. super.setKw runs first, so the base tracking is set before these
        // additions.
        helper.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back),
                "顶部通栏","返回",1)
        helper.setClickViewPropertiesKw(findViewById<TextView>(R.id.tv_right_bt),
                "顶部通栏","我的拼团",2)

    }
}
