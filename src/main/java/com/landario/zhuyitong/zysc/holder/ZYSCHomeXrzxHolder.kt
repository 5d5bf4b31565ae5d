/*
 * Shows a four-column grid of HomeTemai.GoodsList items under a header named by module_name, using
 * its own layouts instead of the base defaults. setFGLine works out a square cell size from the
 * screen width and stores it in height. setData applies that size to each image before loading the
 * image and the formatted price. Every item tap and the header tap open AppXrzxActivity, and the
 * rows and the header register the same analytics labels.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.AppXrzxActivity
import com.landario.zhuyitong.zysc.bean.HomeTemai

class ZYSCHomeXrzxHolder(activity: Activity?) : BaseRecycleDataListHolder<HomeTemai.GoodsList>(activity) {
    override fun getRecyclerView(): MaxHeightRecyclerView {
        return rootView.findViewById(R.id.rv_temai_holder)
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        // Item gap derived from the screen width, capped at 16dp
        var pad = (UIUtils.getScreenWidth() - UIUtils.dip2px(308)) / 3
        if (pad > UIUtils.dip2px(16)) {
            pad = UIUtils.dip2px(16)
        }
        // Example: on a 1080px screen where dip2px returns 924 for 308, 48 for 16 and 120 for 40,
        // pad is (1080-924)/3 = 52, which is capped to 48. Height is then (1080-120-144)/4 = 204.
        // On a screen narrower than 308dp, pad goes negative and is not capped, which makes height
        // larger.
        height = (UIUtils.getScreenWidth() - UIUtils.dip2px(40) - pad * 3) / 4
    }

    override fun getSpancount(): Int {
        return 4
    }

    /**
     * Side length in pixels of each item image. It stays 0 until setFGLine runs, so rows bound
     * before then get zero-sized images.
     */
    var height = 0

    override fun getItemLayoutId(): Int {
        return R.layout.item_home_zysc_xrzx
    }


    override fun setData(v: View, item: HomeTemai.GoodsList, layoutPosition: Int, itemViewType: Int) {
        // The analytics position is fixed at 1 here, so every cell reports the same position.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "活动专栏区", "新人专享", 1)
        v.findViewById<NiceImageView>(R.id.iv_item_xrzx_img).layoutParams.width = height
        v.findViewById<NiceImageView>(R.id.iv_item_xrzx_img).layoutParams.height = height
        // The width and height must be set before loading so that FitCenter scales the picture
        // into the square.
        activity.loadImage(item.thumb, v.findViewById<NiceImageView>(R.id.iv_item_xrzx_img), FitCenter())
        MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_xrzx_jhj_price))
        v.findViewById<TextView>(R.id.tv_xrzx_jhj_price).text = UIUtils.formatPriceMoney(item.final_price, 9)

    }

    override fun onItemClick(item: HomeTemai.GoodsList, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        AppXrzxActivity.goHere()
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
    }

    override fun initViewId(): Int {
        return R.layout.holder_home_xrzx
    }

    override fun isUseDefault(): Boolean {
        return false
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<HomeTemai.GoodsList>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // The title is copied from module_name when the header is set up; later changes reach it
        // through the setter below.
        view.findViewById<TextView>(R.id.name_temai_holder).text = module_name
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(view, "活动专栏区", "新人专享", 1)
        view.setOnClickListener {
            AppXrzxActivity.goHere()
        }
    }


    /**
     * The initializer sets the backing field without calling the setter, so the default text
     * reaches the header only through setMoreTypeView. Any later assignment writes the title view
     * on rootView at once, which needs rootView to exist already.
     */
    var module_name: String? = "新人专享"
        set(value) {
            rootView.findViewById<TextView>(R.id.name_temai_holder).text = value
            field = value
        }

}
