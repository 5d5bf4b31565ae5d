/*
 * Shows HomeAD items in a four-column grid with no section header and sizes each cell image from
 * the screen width. A tapped item is opened through goWebAdTj. Before that, a goods_id query
 * parameter is added to the item's url if it is missing, and the url is restored afterwards. Each
 * bound cell is tagged for click tracking with its 1-based position. Exposure for the whole data
 * list is reported after a 50 ms delay.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.HomeAD
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class AppHomeZYSC4SmallImgHolder(val fragment: AppHomeFragment) : BaseRecycleDataListHolder<HomeAD>(fragment.activity) {

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    override fun getSpancount(): Int {
        return 4
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_7_tran));
    }

    /**
     * Image height in pixels, computed on the first bind and reused afterwards; 0 means it has not
     * been computed yet.
     */
    var height_img = 0
    override fun setData(v: View, item: HomeAD, layoutPosition: Int, itemViewType: Int) {
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "系统推荐四张图", item.title, layoutPosition + 1)
        if (height_img == 0) {
            // The screen width minus 47 dp of spacing is split four ways. For example, a 1080 px
            // screen where 47 dp is 141 px gives (1080 - 141) / 4 = 234.
            height_img = (UIUtils.getScreenWidth() - UIUtils.dip2px(47)) / 4
        }
        // Only the height is set here; the width stays as the item layout gives it.
        v.findViewById<NiceImageView>(R.id.iv_small4_img).layoutParams.height = height_img
        ImageHelp.loadImage(fragment, item.imageurl, v.findViewById<NiceImageView>(R.id.iv_small4_img))
        v.findViewById<TextView>(R.id.tv_small4_title).text = item.title
        v.findViewById<TextView>(R.id.tv_small4_content).text = item.content
    }

    override fun getEmptyHide(): Boolean {
        return true
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<HomeAD>, rv: MaxHeightRecyclerView, view: View) {
        // super runs first, and then the background is cleared and nested scrolling is enabled on
        // top of its setup.
        super.setMoreTypeView(adapter, rv, view)
        view.background = null
        rv.isNestedScrollingEnabled = true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_home_zysc_small4
    }

    override fun onItemClick(item: HomeAD, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val originalUrl = item.url
        // The finally block puts the original url back even if goWebAdTj throws, so the list item
        // never keeps the added parameter.
        try {
            item.url = appendGoodsId(item.url, item.goods_id)
            goWebAdTj(item, position + 1, activity)
        } finally {
            item.url = originalUrl
        }
    }

    /** 在商品详情链接中，如果链接中没有goods_id参数，就把goods_id追加到url后面 */
    private fun appendGoodsId(url: String?, goodsId: String?): String? {
        // The url is returned unchanged when it is null or empty or when isEmptyOr0(goodsId)
        // holds. It is also returned unchanged when it already contains "goods_id=".
        if (url.isNullOrEmpty()|| isEmptyOr0(goodsId)) return url
        if (!url.contains("goods_id=")) {
            val fragmentIndex = url.indexOf('#')
            val baseUrl = if (fragmentIndex == -1) url else url.substring(0, fragmentIndex)
            val fragment = if (fragmentIndex == -1) "" else url.substring(fragmentIndex)
            val separator = if (baseUrl.contains("?")) "&" else "?"
            return "$baseUrl${separator}goods_id=$goodsId$fragment"
        }
        return url
    }

    override fun exposureTj(): Boolean? {
        // After a 50 ms post, each item in data is tracked with its 1-based index. A null data
        // list does nothing, and any exception is printed rather than thrown.
        UIUtils.postDelayed({
            try {
                data?.forEachIndexed { index, t ->
                    ZYTTongJiHelper.default.trackAdShowNew(t, index + 1, activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50L)
        return true
    }
}
