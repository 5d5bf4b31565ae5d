/*
 * Shows a two-tab futures forum list for one some_id. goHere puts the id into a Bundle and starts
 * the activity. initFragmentInstance reads the id back and, when it is present, builds a
 * BaseVpHolder over two BjQhTieListFragment instances and mounts the holder's view in R.id.fl. It
 * returns no fragment of its own.
 */
package com.landario.zhuyitong.bj

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.bj.fragment.BjQhTieListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

/**
 * des: 期货 - 帖吧列表
 */
class BjQhTiebasListActivity : BaseFragmentMainActivity() {

    /**
     * Stays null when the Bundle has no some_id.
     */
    private var vpHolder: BaseVpHolder? = null

    override var pageChineseName = "期货基础知识"
    override var pageAppId = "comment"

    val titleList = arrayListOf("视频课程", "图文课程")
    val fragmentList = arrayListOf<BaseFragment>()

    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        // Without some_id no pager is built, so the setData call below is skipped by the safe
        // call.
        baseBundle?.getString("some_id")?.apply {
            initVpHolder(this)
        }
        vpHolder?.setData("")
        findViewById<View>(R.id.v_line).visibility = View.GONE
        return null
    }

    private fun initVpHolder(some_id: String) {
        // Clearing first keeps the list at exactly two fragments if this runs again.
        fragmentList.clear()
        // The two adds follow titleList order, so the true flag goes with the first title.
        fragmentList.add(BjQhTieListFragment.getInstance(some_id, true))
        fragmentList.add(BjQhTieListFragment.getInstance(some_id, false))
        BaseVpHolder(this, null, titleList, fragmentList).apply {
            this@BjQhTiebasListActivity.vpHolder = this
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_20)
            line_draw_color = R.drawable.gradient_base_red_start_little_h22
            item_Height = UIUtils.dip2px(40)

            // The holder's view is attached to R.id.fl only after its styling fields are set.
            findViewById<FrameLayout>(R.id.fl).addView(rootView)
        }
    }


    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "基础知识"
    }

    companion object {
        fun goHere(some_id: String, is_init: Boolean = false) {
            Bundle().apply {
                putString("some_id", some_id)
                putBoolean("is_init", is_init)
                UIUtils.startActivity(BjQhTiebasListActivity::class.java, this)
            }
        }
    }
}
