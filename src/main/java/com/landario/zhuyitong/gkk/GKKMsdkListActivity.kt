/*
 * Shows a two-tab pager of teacher/topic and institution lists, with a share button that shares
 * content from whichever tab is currently visible. initFragmentInstance builds the pager, gives it
 * its data and hides the divider line, then returns null. The share click looks up fragmentList by
 * the pager's current page index.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.ShareBeanInterface
import com.landario.zhuyitong.gkk.fragment.GKKMsdkListFragment
import com.landario.zhuyitong.gkk.fragment.GKKZmyxListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean

class GKKMsdkListActivity : BaseFragmentMainActivity(){

    private var vpHolder: BaseVpHolder? = null

    val titleList = arrayListOf<String>("名师/专题", "知名机构")
    val fragmentList = ArrayList<BaseFragment>()
    var shareBean : BaseShareBean?=null

    override var pageChineseName: String = "公开课_名师机构列表"

    override var pageAppId: String = "zhuebbs"



    /**
     * The pager must be built by initVpHolder before setData is called on it.
     */
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment? {
        initVpHolder()
        vpHolder?.setData("")
        findViewById<View>(R.id.v_line).visibility = View.GONE
        return null
    }

    override fun initShare(iv: ImageView) {
        super.initShare(iv)
        iv.visibility =  View.VISIBLE
        // The page index falls back to 0 when vpHolder is null. The cast requires every entry in
        // fragmentList to implement ShareBeanInterface. If the page has no shareBean yet, the
        // click does nothing.
        iv.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // share whatever the currently shown page provides
            val shareBean = (fragmentList[vpHolder?.currentPage?:0] as ShareBeanInterface).shareBean
            if (shareBean!= null) {
                MyZYT.showShareMiniAloneLuntan(this, shareBean)
            }
        }
    }

    /**
     * Fragments are added in the same order as titleList, so each page index matches its tab. The
     * pager view is attached to the container found by R.id.fl.
     */
    private fun initVpHolder() {
        fragmentList.clear()
        fragmentList.add(GKKMsdkListFragment.getInstance())
        fragmentList.add(GKKZmyxListFragment.getInstance())
        vpHolder =
            BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.isBold = true
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder!!.item_Height= UIUtils.dip2px(40)
        val fl  = findViewById<FrameLayout>(R.id.fl)
        fl.addView(vpHolder!!.rootView)
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return ""
    }

    companion object {
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(GKKMsdkListActivity::class.java, bundle)
        }
    }

}
