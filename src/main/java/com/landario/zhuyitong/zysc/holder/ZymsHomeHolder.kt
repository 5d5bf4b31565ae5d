/*
 * Home-page grid section that lists flash-sale goods in four columns under a header. The base
 * holder fetches from getUrl(), and parseData unwraps the response's "data" object into
 * HomeZymsItem rows and hides the section when nothing usable arrives. setFGLine computes a shared
 * cell side that setData later applies to each image, so the side stays 0 until setFGLine has run.
 * Item clicks and the "more" entry both open the flash-sale list screen and are tagged for click
 * statistics.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCZymsListActivity
import com.landario.zhuyitong.zysc.bean.HomeZyms
import com.landario.zhuyitong.zysc.bean.HomeZymsItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import kotlinx.android.synthetic.main.holder_zyms_home.view.*
import kotlinx.android.synthetic.main.item_home_zyms.view.*

import org.json.JSONObject

class ZymsHomeHolder(activity: Activity?) : BaseRecycleListHolder<HomeZymsItem>(activity) {
    /**
     * Side length in pixels of each square item image, written by setFGLine and read by setData.
     */
    var height = 0
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return rootView.findViewById<MaxHeightRecyclerView>(R.id.rv_ms)
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style

    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {

    }

    override fun isUseDefault(): Boolean {
        return false
    }

    override fun setData(v: View, item: HomeZymsItem, layoutPosition: Int, itemViewType: Int) = with (v) {
        // The reported index is one-based among the items: with one header and layoutPosition 1,
        // it is 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "每日秒杀", item.act_id, layoutPosition - adapter!!.headerLayoutCount + 1, item.goods_name)
        // Width and height both take the same side, so each image is square.
        iv_item_image.layoutParams.height = this@ZymsHomeHolder.height
        iv_item_image.layoutParams.width = this@ZymsHomeHolder.height
        ImageHelp.loadImage(activity, item.goods_thumb, iv_item_image)
        tv_price_item.text = item.goods_price
        source_price_item.text = "剩余${item.surplus_num}件"

    }

    /**
     * Four columns, which matches the divide-by-four in setFGLine.
     */
    override fun getSpancount(): Int {
        return 4

    }

    override fun setFGLine(rv: RecyclerView) {
        with(rv) {
            // Gap is the space left after 308dp, split into three, capped at 16dp; at 1080px width
            // and 3x density: (1080-924)/3=52, capped to 48, so height=(1080-120-144)/4=204.
            var padding = (UIUtils.getScreenWidth() - UIUtils.dip2px(308)) / 3;
            if (padding > UIUtils.dip2px(16)) {
                padding = UIUtils.dip2px(16)
            }
            this@ZymsHomeHolder.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(40) - padding * 3) / 4
        }

    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<HomeZymsItem>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view.findViewById<LinearLayout>(R.id.more_temai_holder), "每日秒杀", "更多", 5)
        // Opens the list screen without passing anything from this section.
        view.findViewById<LinearLayout>(R.id.more_temai_holder).setOnClickListener {
            ZYSCZymsListActivity.goHere()
        }


    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_home_zyms
    }

    /**
     * Every item opens the same list screen; the tapped item and position are not used.
     */
    override fun onItemClick(item: HomeZymsItem, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        ZYSCZymsListActivity.goHere()

    }

    override fun getUrl(): String {
        return URLDataNew.ZYMS_HOME_LIST
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<HomeZymsItem>) {
        // A missing or null response, or one without a "data" object, hides the whole section.
        val message = jsonObject?.optJSONObject("data")
        if (message == null) {
            hideParentView(true)
            return
        }
        // Shown first, then hidden again below if parsing fails or yields no items.
        hideParentView(false)
        val homeZyms = BaseParse.parse(message.toString(), HomeZyms::class.java)
        val items = homeZyms?.data
        if (homeZyms == null || items == null) {
            hideParentView(true)
        } else {
            // isFrist is not consulted; items are appended to whatever the list already holds.
            list.addAll(items)
            getRootView().tv_ms_state.text = homeZyms.start_date
            // Checked after appending, so the section hides only if the list is still empty
            // overall.
            if (list.size == 0) {
                hideParentView(true)
            }
        }
    }

    override fun initViewId(): Int {
        return R.layout.holder_zyms_home
    }

}
