/*
 * Draws a horizontal row of tabs, each showing an item's scene_date and name, above a ViewPager of
 * fragments, and keeps the highlighted tab in step with the page shown. initVp must be called with
 * the pager before paging works, because it registers this holder as the page listener and
 * installs the fragment adapter. Tapping a tab sets the pager's current item, which fires
 * onPageSelected. That updates currentPage, forwards the event to viewPagerListener and redraws
 * the row so that setData recolours the selected tab. Scroll events are forwarded, together with
 * the pager, to the same listener.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseViewPagerFragmentAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCZymsVpHeaderItem

class ZYSCZymsVpHeaderHolder(
    fragment: Fragment?,
    private var viewPagerListener: IViewPagerListener?
) : BaseRecycleDataListHolder<ZYSCZymsVpHeaderItem>(fragment?.activity), ViewPager.OnPageChangeListener {

    private var fragment: Fragment? = fragment
    var vp: ViewPager? = null
    private var currentPosition: Float = 0f
    private var targetPosition: Float = 0f
    var currentPage: Int = 0

    /**
     * Returns early when the page is already current, so a repeated selection neither calls the
     * listener nor redraws; since currentPage starts at 0, a first selection of page 0 produces no
     * callback.
     */
    override fun onPageSelected(position: Int) {
        if (currentPage == position) {
            return
        }
        currentPage = position
        viewPagerListener?.onPageSelectedSelf(position)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Scroll events are forwarded only once initVp has stored a pager.
     */
    override fun onPageScrolled(position: Int, offsetRate: Float, offsetPixels: Int) {
        val vp = this.vp
        if (vp != null) {
            viewPagerListener?.onPageScrolledSelf(position, offsetRate, offsetPixels, vp)
        }
        currentPosition = targetPosition
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    fun initVp(vp: ViewPager, listFragments: ArrayList<BaseFragment>?) {
        this.vp = vp
        // Sets the offscreen limit to the fragment count, so for 5 fragments the pager retains all
        // 5 pages; with a null list the limit is 1.
        vp.offscreenPageLimit = listFragments?.size ?: 1
        vp.addOnPageChangeListener(this)
        // Inside a fragment the pages use its child fragment manager; otherwise the activity must
        // be a FragmentActivity, or the cast throws.
        if (fragment != null) {
            vp.adapter = BaseViewPagerFragmentAdapter(fragment!!.childFragmentManager, listFragments)
        } else {
            vp.adapter = BaseViewPagerFragmentAdapter((activity as FragmentActivity).supportFragmentManager, listFragments)
        }
    }

    /**
     * The tapped position is used directly as the page index, so tabs and pages are matched by
     * order; the adapter parameter here shadows the holder's own adapter.
     */
    override fun onItemClick(item: ZYSCZymsVpHeaderItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        vp?.currentItem = position
        adapter?.notifyDataSetChanged()
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<ZYSCZymsVpHeaderItem>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun setFGLine(rv: RecyclerView) {}
    override fun getItemLayoutId(): Int = R.layout.item_zysb_zyms_vp_head
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun setManagerOrientation(): Int = RecyclerView.HORIZONTAL
    override fun setData(v: View, item: ZYSCZymsVpHeaderItem, layoutPosition: Int, itemViewType: Int) {
        // Four tabs fit across the screen: on a 1080 px wide screen at density 3, 73 dp is 219 px,
        // so each tab is (1080 - 219) / 4 = 215 px wide after integer division.
        v.layoutParams.width = (UIUtils.getScreenWidth() - UIUtils.dip2px(73)) / 4
        // Reports a 1-based position with header rows subtracted; with no header, layoutPosition 0
        // is reported as 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "专场轮播框", "专场轮播框", layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1)
        v.findViewById<TextView>(R.id.tv_zyms_time).text = item.scene_date
        v.findViewById<TextView>(R.id.tv_zyms_time_state).text = item.name
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_zyms_time))
        // Both branches set every colour and background, so a recycled view never keeps the red
        // selected background from an earlier bind.
        if (currentPage == layoutPosition) {
            v.findViewById<TextView>(R.id.tv_zyms_time).setTextColor(UIUtils.getColor(R.color.text_color_7))
            v.findViewById<TextView>(R.id.tv_zyms_time_state).setBackgroundResource(R.drawable.shape_shop_red)
            v.findViewById<TextView>(R.id.tv_zyms_time_state).setTextColor(UIUtils.getColor(R.color.text_color_5))
        } else {
            v.findViewById<TextView>(R.id.tv_zyms_time).setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.tv_zyms_time_state).background = null
            v.findViewById<TextView>(R.id.tv_zyms_time_state).setTextColor(UIUtils.getColor(R.color.text_color_3))
        }
    }
}
