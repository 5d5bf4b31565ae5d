/*
 * Shows a titled three-column grid of goods loaded from a server list endpoint. The base holder
 * requests getUrl() and hands each JSON response to parseData, which records the paging values and
 * appends one GoodsBaseBean per entry of "data". setData then fills each cell with image,
 * formatted price and name, sizes the image from a cached column width, and tags the cell for
 * click tracking. Clicking a cell opens the goods detail screen for that item, and
 * getActivityTitle restyles the header above the grid.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class AppQianDaoCnxhGoodsListHolder constructor(activity: Activity?) : BaseRecycleListHolder<GoodsBaseBean>(activity) {
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    /**
     * Registers the same transparent divider drawable twice, once with 1 and once with 0 as the
     * second argument.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_13_tran))
        rv.addItemDecoration(DividerItemDecoration(activity, 0, R.drawable.fenge_line_13_tran))
    }

    override fun getUrl(): String {
        // The endpoint is URLData.MY_STREET followed by a fixed suffix.
        return URLData.MY_STREET + "appQianDaoCnxhGoodsListHolder"
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBaseBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        rv.setBackgroundResource(R.drawable.white_10_shape)
        // Adds 13dp of padding on the left and right only, matching the 13dp left padding given to
        // the title.
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
    }

    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        //猜你喜欢  //点击象限
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "猜你喜欢", item.goods_id,
                layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1, item.goods_name)

        if (width==0) {
            // Computed once, on the first bind, and reused afterwards. Example: a 1080px-wide
            // screen at density 3 gives (1080 - 156) / 3 = 308px.
            width=(UIUtils.getScreenWidth() - UIUtils.dip2px(52)) / 3
        }
        // The image height is set to the column width, so the image box is square on the width
        // computed above.
        v.findViewById<ImageView>(R.id.imageView_recycler_item).layoutParams.height=width

        ImageHelp.loadImage(activity, item.goods_thumb, v.findViewById<ImageView>(R.id.imageView_recycler_item))
        v.findViewById<TextView>(R.id.price_recycler_item).text = UIUtils.formatPrice(item.shop_price)//销售价格
        v.findViewById<TextView>(R.id.name_recycler_item).text = item.goods_name

    }

    /**
     * Cached cell width in pixels; 0 means it has not been computed yet.
     */
    var width=0

    override fun onItemClick(item: GoodsBaseBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item);
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<GoodsBaseBean>) {
        val page = jsonObject?.getJSONObject("page")

        // The fallback of 1 applies only when the "page" object is absent. If "page" is present
        // but lacks a key, optInt yields 0.
        new_page = page?.optInt("page") ?: 1
        new_total = page?.optInt("page_all_num") ?: 1

        // A missing "data" array adds nothing. Each element is converted to JSON text and parsed
        // by BaseParse into a GoodsBaseBean appended to the list.
        val goodsArray = jsonObject?.optJSONArray("data")
        goodsArray?.let {
            val length: Int = it.length()
            for (i in 0 until length) {
                val goodsJson = goodsArray.getJSONObject(i)
                list.add(BaseParse.parse(goodsJson?.toString(), GoodsBaseBean::class.java)
                )
            }
        }
    }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        tv_title.text = "猜你喜欢"
        rl_holder_title.background = null
        tv_title.background = null
        // Clears the backgrounds of the title row, the title and the container so none of them
        // draws its own background.
        view.background = null
        tv_title.textSize = 16f
        tv_title.setPadding(UIUtils.dip2px(13), 0, 0, 0)
        tv_title.gravity = Gravity.CENTER_VERTICAL
        val paint = tv_title.paint
        // Bold is drawn through the paint's fake-bold flag, not through a typeface change.
        paint.isFakeBoldText = true
    }

    override fun getItemLayoutId(): Int = R.layout.gridview_item_temai_home
    /**
     * Must stay in step with the division by 3 in setData, or images will not match the column
     * width.
     */
    override fun getSpancount() = 3
}
