/*
 * Renders one goods cell in a grid. initView inflates the cell and sets the thumbnail height from
 * the screen width. refreshView then fills the thumbnail, the price and the name from the bound
 * data, and tags the root view for click statistics under a fixed label.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView

class ZYSCCommentsFoot2GridviewHolder(fragment: BaseFragment, val type: Int) : BaseHolder<DisplayGoodsGridView>(fragment) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.gridview_item_temai_home, activity)
        val iv = view.findViewById<ImageView>(R.id.imageView_recycler_item)
        val paramsIv = iv.layoutParams
        // Three thumbnails share the screen width minus 52dp. For example, on a 1080px screen
        // where 52dp is 156px, the height is (1080 - 156) / 3 = 308px. The existing layout params
        // object is edited in place.
        paramsIv.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(52)) / 3
        return view
    }

    override fun refreshView() {
        // Nothing is drawn while data is null or the activity is finishing, so Glide is never
        // started against a dying activity.
        if (activity != null && !activity.isFinishing && data != null) {
            // Image loading failures are printed and swallowed, so the price and name below are
            // still filled.
            try {
                Glide.with(activity).load(data!!.goods_thumb).apply(MyGlideOption.OPTION).into(rootView.findViewById<ImageView>(R.id.imageView_recycler_item))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            rootView?.findViewById<TextView>(R.id.price_recycler_item)?.let {
                val m = UIUtils.getString(R.string.money)
                // The currency string from resources is prefixed directly to the raw shop_price
                // text, with no formatting.
                it.text = m + data!!.shop_price
            }
            rootView?.findViewById<TextView>(R.id.name_recycler_item)?.let {
                it.text = data!!.goods_name
            }
            // Each page holds six items, so the reported position continues across pages
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView, "本店推荐", data!!.goods_id, position + 1 + type * 6, data!!.goods_name)
        }
    }

}
