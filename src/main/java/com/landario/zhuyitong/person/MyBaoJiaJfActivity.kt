/*
 * Shows the quote points screen by hosting MyBaoJiaJfFragment under a fixed title, and turns the
 * title bar's right-hand text into a points rules button. Clicking that button calls the
 * topTitleTiao callback.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.fragment.MyBaoJiaJfFragment
import com.landario.zhuyitong.person.holder.TopTitleTiaoInteface
import com.landario.zhuyitong.util.UIUtils

class MyBaoJiaJfActivity : BaseFragmentMainActivity(), TopTitleTiaoInteface {
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "报价积分"
    }

    override var pageChineseName: String = "报价积分"

    override var pageAppId: String = "zhuebj"


    companion object {
        fun goHere() {
            UIUtils.startActivity(MyBaoJiaJfActivity::class.java)
        }
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        return MyBaoJiaJfFragment.getInstance()
    }

    /**
     * Nullable callback from TopTitleTiaoInteface; a click on the right-hand button does nothing
     * while it is null.
     */
    override var topTitleTiao: (() -> Unit)? = null

    override fun initOtherText(tvRightBt: TextView) {
        super.initOtherText(tvRightBt)
        tvRightBt.visibility = View.VISIBLE
        tvRightBt.text = "积分规则"
        tvRightBt.setOnClickListener {
            topTitleTiao?.invoke()
        }
    }
}
