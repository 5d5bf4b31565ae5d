/*
 * Hosts two fragments in a pager that cannot be swiped, with a tab header on top, opens on the tab
 * named in the launch extras and offers a share action. new_initView sets the layout, builds the
 * header holder from the title and fragment lists, and mounts its view in the title frame. It then
 * posts the pager binding and tab selection. goHere packs the tab index into a bundle and hands
 * the launch to MyZYT.isLoginBack.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.view.MyViewPager
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.newfragment.RuiQiWSZSFragment
import com.landario.zhuyitong.home.fragment.RuiQiZhiShuFragment
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.util.UIUtils

class TabARuiQiZhiShuActivity : BaseActivity() {

    private var vpHolder: BaseVpHeaderHolder? = null

    // Tab to select on start, passed in by goHere
    private val currentSelectIndex by lazy {
        // A missing extra, or a value that is not an Int, falls back to index 0, the first tab.
        intent?.extras?.get("main_index") as? Int ?: 0
    }

    /**
     * Titles pair with fragmentList by position, so both lists must keep the same order and
     * length.
     */
    val titleList: ArrayList<String> = arrayListOf("猪易指数", "走势图")
    val fragmentList: ArrayList<BaseFragment> = arrayListOf<BaseFragment>()

    override fun new_initView() {
        setContentView(R.layout.activity_tab_a_ruiqi_zhishu)
        initVpHolder()
        findViewById<MyViewPager>(R.id.vp).setSlidingEnable(false)
        // The posted block runs after new_initView returns, so setData and selectIndex see a pager
        // and header that are already in the layout.
        findViewById<MyViewPager>(R.id.vp).post {
            vpHolder?.setData(findViewById<MyViewPager>(R.id.vp))
            vpHolder?.selectIndex(currentSelectIndex)
        }

    }

    private fun initVpHolder() {
        // Clearing first keeps a second call from adding duplicate fragments.
        fragmentList.clear()
        fragmentList.add(RuiQiZhiShuFragment.instance)
        fragmentList.add(RuiQiWSZSFragment())
        vpHolder = BaseVpHeaderHolder(this, null, titleList, fragmentList)
        vpHolder!!.item_Height = UIUtils.dip2px(50)
        vpHolder!!.isBold = true
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder!!.line_color = UIUtils.getColor(R.color.text_color_2)
        findViewById<FrameLayout>(R.id.fl_vp_title).addView(vpHolder!!.rootView)
    }

    companion object {
        fun goHere(main_index: Int = 0) {
            val bundle = Bundle().apply {
                putInt("main_index", main_index)
            }
            // The "main_index" key must match the one read by currentSelectIndex.
            MyZYT.isLoginBack(TabARuiQiZhiShuActivity::class.java, bundle, null)
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        val url = ConstantsUrl.BASE_BJ + "mobi/zhue_zhishu.php?act=xiangxi"
        MyZYT.showShareBase(
            this@TabARuiQiZhiShuActivity, url, "全国各地外三元猪价涨跌榜-猪易指数", "我在猪易通里看到全国各地外三元猪价涨跌榜，分享给大家。",
            "pages/index/exponent", "gh_placeholder"
        )
    }

    override fun new_init(baseBundle: Bundle?) {
    }
}
