/*
 * Loads a paged goods grid from the URL held in `data` and binds each grid cell. `parseData`
 * appends the goods from each response and records the total page count in `new_total`. `setData`
 * then binds each cell: it registers ad exposure tracking, sizes the image area, and shows or
 * hides labels according to `type`. `onItemClick` opens the goods detail screen for the tapped
 * item. The fields `type` and `heightImg` are shared by every cell binding, and `heightImg` is
 * filled in lazily on the first bind.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.exposureview.ExposureLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCKxsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder
import org.json.JSONObject

abstract class BaseGoodsListUrlHolder(activity: Activity?) : BaseRecycleListHolder<DisplayGoodsGridView>(activity) {
    /**
     * Selects which of the three label layouts `setData` applies to each cell; it starts as
     * `TYPE_SEARCH`.
     */
    private var type = ZYSCGoodsShowHolder.TYPE_SEARCH
    /**
     * Cached height in pixels of each cell's image area; 0 means it has not been computed yet.
     */
    private var heightImg = 0
    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        // Negative horizontal padding pulls the grid 2.5dp outward on both the left and right
        // sides.
        rv.setPadding(-getDp(2.5f), 0, -getDp(2.5f), 0)
    }

    /**
     * The holder's data string is itself the request URL.
     */
    override fun getUrl(): String = data

    /** 普通列表不显示标题行 */
    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {
        rl_holder_title.visibility = View.GONE
    }

    /** data.data 里的商品；页数为 data.page.page_all_num（没有分页信息时为 0） */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<DisplayGoodsGridView>) {
        // `optJSONObject` and `optJSONArray` return null when a key is absent, so a response
        // without `data.data` hands null to `fromJsonArray`, and a null result adds nothing to the
        // list.
        val goods = GsonUtils.fromJsonArray(jsonObject?.optJSONObject("data")?.optJSONArray("data"), DisplayGoodsGridView::class.java)
        if (goods != null) list.addAll(goods)
        // `optInt` returns 0 for a missing key, so `{"data":{"page":{"page_all_num":3}}}` gives 3,
        // while a response without a page object gives 0.
        new_total = jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
    }

    override fun setData(v: View, item: DisplayGoodsGridView, layoutPosition: Int, itemViewType: Int) {
        // Converts the adapter position to a 1-based item index that excludes headers; for
        // example, with one header and `layoutPosition` 1, the reported index is 1.
        kwtjListener?.setKw(v, item.goods_id, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1, item.goods_name, "setData")

        // Exposure tracking applies only to ad items, which have both `ads_id` and `ass_id`. Every
        // other item clears the callback, so a recycled view does not keep reporting the previous
        // ad.
        if (!TextUtils.isEmpty(item.ads_id) && !TextUtils.isEmpty(item.ass_id)) {
            v.findViewById<ExposureLayout>(R.id.fl_gd).setExposureCallback {
                // The ad report is posted 50ms after exposure, and any exception it throws is
                // printed rather than rethrown. The callback itself returns true.
                UIUtils.postDelayed({
                    try {
                        ZYTTongJiHelper.getDefault().trackAdShowNew(item, layoutPosition, activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 50)
                true
            }
        } else {
            v.findViewById<ExposureLayout>(R.id.fl_gd).setExposureCallback(null)
        }
        // Each of the two columns gets half of the list width minus 5dp; for example, width 1080px
        // with 5dp equal to 15px gives (1080 - 15) / 2 = 532. The value is computed once and then
        // reused for every later cell.
        if (heightImg == 0) {
            heightImg = (recycleView.width - UIUtils.dip2px(5)) / 2
        }
        v.findViewById<RelativeLayout>(R.id.rl_video_griditem).layoutParams.height = heightImg
        // The `mystreet` item hides the goods image and the recommendation card and shows only the
        // `bg` card; none of the goods fields are bound for it.
        if ("mystreet" == item.goods_id) {
            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.INVISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
        } else {
            val salesCount = item.sales_count
            // 控制样式
            if (type == ZYSCGoodsShowHolder.TYPE_HOME) {
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE

                // This listener is attached even though `ll_kxs` was just hidden; a tap passes the
                // goods id to `ZYSCKxsActivity`.
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    ZYSCKxsActivity.goHere(item.goods_id)
                }
                if (!UIUtils.isEmpty(salesCount)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).text = "销量: $salesCount"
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
                if (!UIUtils.isEmpty(salesCount)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).text = "销量: $salesCount"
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
                if (!UIUtils.isEmpty(salesCount)) {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).text = "销量: $salesCount"
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility = View.GONE
                }
            }
            // A null comment count shows as 0 reviews.
            v.findViewById<TextView>(R.id.tv_pj_num)?.apply { text = "${item.comment_count ?: 0}条评价" }
            val is_video = item.is_video
            // The video badge appears only when `is_video` is exactly "1".
            v.findViewById<ImageView>(R.id.iv_vedio)?.visibility = if ("1" == is_video) View.VISIBLE else View.GONE
            // These views are reset explicitly because a recycled cell may last have shown the
            // `mystreet` layout.
            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.GONE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
            var picurl: String?
            var sname: String = ""
            if (TextUtils.isEmpty(item.label_picture_url)) {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.VISIBLE
                picurl = item.label_picture_url
                ImageHelp.loadImage(activity, picurl, v.findViewById<ImageView>(R.id.iv_griditem_goods_tag))
                // When a tag image is shown, four full-width spaces are prefixed to the goods
                // name, pushing the start of its text to the right.
                sname = "　　　　"
            }
            v.findViewById<TextView>(R.id.name_griditem_homeBottom).text = sname + item.goods_name
            // The thumbnail is loaded with the shared Glide options into the cell's main image.
            Glide.with(activity).load(item.goods_thumb)
                    .apply(MyGlideOption.OPTION)
                    .into(v.findViewById(R.id.imageView_griditem_homeBottom))
            val shop_price = item.shop_price
            // The price font is applied before the formatted price text is set.
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_griditem_homeBottom))
            v.findViewById<TextView>(R.id.price_griditem_homeBottom).text = UIUtils.formatPrice(shop_price)
            val goods_sort_brief = item.goods_sort_brief
            // The short sales description is removed from the layout when it is empty and shown
            // otherwise.
            if (UIUtils.isEmpty(goods_sort_brief)) {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_sale_desc).text = goods_sort_brief
            }
            val is_buy = item.is_buy
            // Whatever visibility the type branch set for `is_buy_griditem` is overridden here, so
            // only items with `is_buy` equal to "1" show the marker.
            if (is_buy != null && "1" == is_buy) {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.VISIBLE
            } else {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.GONE
            }
            // The ad marker shows only when `is_adv` is "1".
            v.findViewById<TextView>(R.id.is_ad_griditem).visibility = if ("1" == item.is_adv) View.VISIBLE else View.GONE

        }
    }

    override fun onItemClick(item: DisplayGoodsGridView, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Every tap opens the goods detail screen and passes the whole item.
        GoodsDetailsActivity.goHere(item)
    }

    override fun getItemLayoutId(): Int {
        // All cells, including `mystreet`, share this single grid item layout.
        return R.layout.gridview_item_goods_display
    }

}
