/*
 * Shows a list of goods in the home fragment, loaded from a URL and laid out horizontally, with
 * two banner images and a close button. The base holder requests getUrl, and parseData fills the
 * list from data.goods_list. If the list is empty, the holder hides its container. Otherwise it
 * detaches rootView from any parent and passes it to appHomeFragment.showFrist. Tapping the close
 * button sets isClose, which hides the container and makes getUrl return null from then on. Taps
 * on the header view, on the list and on an item all open AppXrzxActivity.
 */
package com.landario.zhuyitong.home.holder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AppXrzxActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class AppHomeXrzxHolder(val appHomeFragment: AppHomeFragment) : BaseRecycleListHolder<GoodsBaseBean>(appHomeFragment.activity) {

    /**
     * Set only by the close button and never reset. Once true, it keeps the container hidden and
     * stops getUrl from giving a URL.
     */
    var isClose = false
    /**
     * Read from the response. It decides the first argument of showFrist and which tracking label
     * setData reports. Only the exact value "1" counts as the first case.
     */
    private var show_position: String? = null

    override fun initViewId(): Int {
        return R.layout.holder_app_home_xrzx
    }

    /**
     * The container is visible only when b is false and the user has not closed the holder, so
     * hideParentView(false) after a close still hides it. Returns b unchanged.
     */
    override fun hideParentView(b: Boolean): Boolean {
        (rootView.parent as View?)?.visibility = if (!b && !isClose) View.VISIBLE else View.GONE
        return b
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_5_tran))
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBaseBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            isClose = true
            hideParentView(true)
        }

        view.setOnClickListener {
            AppXrzxActivity.goHere()
        }
        // A tap on the list (no movement beyond 5px) opens the new-user page
        rv.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                scrollX = event.getX()
                scrollY = event.getY()
            }
            if (event.action == MotionEvent.ACTION_UP) {
                // A tap counts only when the finger moved at most 5px on both axes. For example,
                // down at (100, 40) and up at (104, 43) opens the page, but up at (110, 40) does
                // not.
                if (v.id != 0 && Math.abs(scrollX - event.getX()) <= 5f && Math.abs(scrollY - event.getY()) <= 5f) {
                    AppXrzxActivity.goHere()
                }
            }
            false
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GoodsBaseBean>) {
        val dataObj = jsonObject?.optJSONObject("data")
        dataObj?.optJSONArray("goods_list")?.apply {
            for (i in 0 until length()) {
                val goods = getJSONObject(i)
                // Each array entry is turned back into a JSON string and parsed into a
                // GoodsBaseBean.
                list.add(BaseParse.parse(goods?.toString(), GoodsBaseBean::class.java))
            }
        }
        if (list.size == 0) {
            hideParentView(true)
        } else {
            // Reached only when the list is not empty. The two images are loaded from bonus_img_t
            // and bonus_img_b into their own ImageViews.
            val bonus_img_t = dataObj!!.optString("bonus_img_t")
            val bonus_img_b = dataObj!!.optString("bonus_img_b")
            appHomeFragment.loadImage(bonus_img_t, rootView.findViewById(R.id.iv_xrzx_yhq_t))
            appHomeFragment.loadImage(bonus_img_b, rootView.findViewById(R.id.iv_xrzx_yhq_b))
            show_position = dataObj.optString("show_position")
            // A view can have only one parent, and Android throws when a view that already has one
            // is added again. rootView is therefore removed from its current parent before
            // showFrist receives it.
            if (rootView.parent != null) {
                var parentView = rootView.parent as ViewGroup
                parentView.removeView(rootView)
            }
            appHomeFragment.showFrist(show_position == "1", rootView)
        }
    }

    override fun getLinearManagerOrientation(): Int {
        return LinearLayoutManager.HORIZONTAL
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return rootView.findViewById(R.id.rv_home_xrzx)
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_app_home_xrzx
    }

    override fun isUseDefault(): Boolean {
        return false
    }

    override fun getUrl(): String? {
        if (isClose) return null
        // The %s-style placeholder in APPHOME_XRZX is filled with 6.
        return String.format(URLDataNew.APPHOME_XRZX, 6)
    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // The item's 1-based position leaves out adapter headers: with one header, layoutPosition
        // 1 is reported as 1. When goods_id is null or empty, a fixed label is sent in its place.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, if (show_position == "1") "顶部新人专享" else "腰部新人专享", if (item.goods_id.isNullOrEmpty()) "立即领取" else item.goods_id, layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name)
        appHomeFragment.loadImage(item.goods_thumb, v.findViewById(R.id.iv_item_xrzx_img))
        v.findViewById<TextView>(R.id.tv_xrzx_jhj_price).text = UIUtils.formatPriceMoney(item.coupon_price, 12)
    }

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        AppXrzxActivity.goHere()
    }


    /**
     * Written by the touch listener on ACTION_DOWN and read on ACTION_UP.
     */
    var scrollX = 0f
    var scrollY = 0f
}
