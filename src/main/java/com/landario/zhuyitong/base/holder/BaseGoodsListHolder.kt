/*
 * Binds goods items into a two-column grid for a recycler list and extends a generic base holder
 * that supplies the list, adapter and activity. The base sets up the list through getListStyle,
 * getItemLayoutId and setFGLine. It then calls setData for each bound row and onItemClick on tap.
 * setData reports the item to kwtjListener and sizes the image area from a cached width in
 * height_img. It then shows or hides the sales, review, badge and tag views according to the
 * private type field. Item views are recycled, so most views get their visibility set on every
 * bind, not only when they are shown.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCKxsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

/**
 * Abstract, so a subclass must supply what the base still needs, while this class fixes the grid
 * layout, item binding and click handling.
 */
abstract class BaseGoodsListHolder(activity: Activity?) : BaseRecycleDataListHolder<DisplayGoodsGridView>(activity) {


    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun getItemLayoutId(): Int {
        return R.layout.gridview_item_goods_display
    }

    override fun setFGLine(rv: RecyclerView) {
        // Uses negative 2.5dp horizontal padding on both sides and zero vertical padding.
        rv.setPadding(-2.5f.getDp(),0,-2.5f.getDp(),0)
    }

    override fun setData(v: View, item: DisplayGoodsGridView, layoutPosition: Int, itemViewType: Int) {
        // The reported position is 1-based and skips adapter headers: with 2 headers,
        // layoutPosition 5 is reported as 4.
        kwtjListener?.setKw(v, item.goods_id, layoutPosition-(adapter?.headerLayoutCount ?: 0) + 1, item.goods_name, "setData")
        if (height_img == 0) {
            // Computed once on the first bind and kept for later binds: with a list width of
            // 1080px and dip2px(5) = 15 at 3x density, the result is (1080 - 15) / 2 = 532px. It
            // needs recycleView to be set and laid out.
            height_img = (recycleView!!.width - UIUtils.dip2px(5)) / 2
        }
        // Setting the image area's height to the column width gives a roughly square image cell.
        v.findViewById<RelativeLayout>(R.id.rl_video_griditem).layoutParams.height = height_img
        // The "mystreet" goods_id shows the bg card in place of the product image and sets none of
        // the name, price or badge views.
        if ("mystreet" == item.goods_id) {
            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.INVISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE

        } else {
            val sales_count = item.sales_count//销量
            // Picks the sales and review layout by type. A value other than the three handled here
            // leaves those views as the last bind set them.
            if (type == ZYSCGoodsShowHolder.TYPE_HOME) {
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE


                v.findViewById<LinearLayout>(R.id.ll_kxs)?.setOnClickListener {
                    ZYSCKxsActivity.goHere(item.goods_id)
                }
                // An empty sales value leaves the home sales text INVISIBLE, so its space stays
                // reserved.
                if (!UIUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).text = "销量: ${sales_count ?: 0}"
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility = View.INVISIBLE
                }
            } else if (type == ZYSCGoodsShowHolder.TYPE_SEARCH) {
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE
                if (!UIUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).text = "销量: ${sales_count ?: 0}"
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility = View.INVISIBLE
                }
            } else if (type == ZYSCGoodsShowHolder.TYPE_NOMORL) {
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.VISIBLE
                if (!UIUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).text = "销量: ${sales_count ?: 0}"
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility = View.GONE
                }
            }
            // A null comment_count is shown as 0.
            v.findViewById<TextView>(R.id.tv_pj_num)?.text = "${item.comment_count ?: 0}条评价"

            var is_video: String? = item.is_video

            // Only the exact string "1" marks a video item.
            v.findViewById<ImageView>(R.id.iv_vedio)?.visibility = if (is_video == "1") View.VISIBLE else View.GONE


            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.GONE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
            // When there is a tag image, four full-width spaces are put before the name, leaving
            // space at its start for the tag image. With no tag, the prefix is empty.
            val right = if (item.label_picture_url.isNullOrEmpty()) {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.GONE
                ""
            } else {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.VISIBLE
                ImageHelp.loadImage(activity, item.label_picture_url, v.findViewById(R.id.iv_griditem_goods_tag))
                "　　　　"
            }
            //商品名设置
            v.findViewById<TextView>(R.id.name_griditem_homeBottom).text = right + item.goods_name
            //商品图片
            Glide.with(activity!!).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom))
            //商品价格
            val shop_price = item.shop_price
            // The price font is applied before the formatted text is set.
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_griditem_homeBottom))
            v.findViewById<TextView>(R.id.price_griditem_homeBottom).text = UIUtils.formatPrice(shop_price)
            //商品描述
            val goods_sort_brief = item.goods_sort_brief
            // A missing or empty brief hides the description with GONE.
            if (UIUtils.isEmpty(goods_sort_brief)) {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_sale_desc).text = goods_sort_brief
            }
            //分销标记
            val is_buy = item.is_buy
            // Only "1" shows the is_buy badge. Null and any other value hide it.
            if (is_buy != null && "1" == is_buy) {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.VISIBLE
            } else {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.GONE
            }

            //广告
            v.findViewById<TextView>(R.id.is_ad_griditem).visibility = if (item.is_adv == "1") View.VISIBLE else View.GONE
        }

    }

    override fun onItemClick(item: DisplayGoodsGridView, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Passes the whole bound item to the details screen, not just its id.
        GoodsDetailsActivity.goHere(item)
    }


    /**
     * Picks the branch in setData. It starts as TYPE_SEARCH.
     */
    private var type = ZYSCGoodsShowHolder.TYPE_SEARCH
    /**
     * Zero means not yet measured. setData fills it from the list width on its first call.
     */
    private var height_img = 0
}
