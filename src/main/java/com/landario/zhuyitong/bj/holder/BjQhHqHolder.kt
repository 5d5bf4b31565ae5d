/*
 * Builds a three-page pager inside this holder, with one BjQhHqDataListHolder list per entry of
 * titleList, and fills the pages from a BjQhHqDataBean. The pager is set up once from init. Later,
 * refreshView hides the whole block while there is no data. Otherwise it hands zhu, yumi and doupo
 * to pages 0, 1 and 2 in that order.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.bj.bean.BjQhHqDataBean
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

class BjQhHqHolder(activity: Activity) : BaseHolder<BjQhHqDataBean>(activity) {
    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_bjqh_hq_data, activity).apply {
            // The block starts hidden and becomes visible only once refreshView sees data.
            visibility=View.GONE
        }
    }
    private var vpHolder: BaseVpHolder? = null
    val titleList = arrayListOf("生猪", "玉米", "豆粕")
    val fragmentList= ArrayList<View>()
    /**
     * This runs after vpHolder, titleList and fragmentList are initialized, because it follows
     * their declarations. Moved above them, it would find fragmentList still null.
     */
    init {
        initVpHolder(rootView as ViewGroup)
    }

    private fun initVpHolder(fl: ViewGroup) {
        if (vpHolder == null) {
            val holderOne = BjQhHqDataListHolder(activity)
            val holderTwo = BjQhHqDataListHolder(activity)
            val holderThree = BjQhHqDataListHolder(activity)
            fragmentList.add(holderOne.rootView)
            fragmentList.add(holderTwo.rootView)
            fragmentList.add(holderThree.rootView)
            vpHolder = BaseVpHolder(
                fragmentList,
                activity,null,
                titleList
            ).apply {
                setAllBold(true)
                setBold(true)
                setHasNoFgLine(true)
                setText_color(UIUtils.getColor(R.color.text_color_20))
                setLine_draw_color(R.drawable.gradient_base_red_start_little_h22)
                setItem_Height(UIUtils.dip2px(40))
                setItem_select_size_dp(16.0f)
                setItem_size_dp(14.0f)
                addHeadDownView(UIUtils.inflate(R.layout.head_bjqh_hq_data,activity))
                // Inside apply, rootView resolves to the BaseVpHolder's own view, so the pager is
                // added into this holder's layout.
                fl.addView(rootView)
                setData("")
            }
        }
    }

    override fun refreshView() {
        if (getData() == null) {
            rootView.visibility = View.GONE
            return
        }
        rootView.visibility = View.VISIBLE
        (fragmentList[0].tag as BjQhHqDataListHolder).setData(data?.zhu)
        (fragmentList[1].tag as BjQhHqDataListHolder).setData(data?.yumi)
        (fragmentList[2].tag as BjQhHqDataListHolder).setData(data?.doupo)
    }
}
