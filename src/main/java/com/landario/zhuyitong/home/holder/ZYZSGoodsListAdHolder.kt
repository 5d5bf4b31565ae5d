/*
 * Builds a two-column grid of goods cards for a recycler list. parseData turns each object in the
 * response's "data" array into a DisplayGoodsGridView. setData then fills one card per item, and
 * the constructor's type decides which of the sales, review and buy labels show, compared against
 * ZYSCGoodsShowHolder's TYPE_HOME, TYPE_SEARCH and TYPE_NOMORL. The image height is worked out on
 * the first bind from the RecyclerView's width at that moment and reused for every later card.
 * Tapping a card opens GoodsDetailsActivity with the item and its position.
 */
package com.landario.zhuyitong.home.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Html
import android.text.TextUtils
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
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCKxsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder

import java.util.ArrayList

import org.json.JSONObject

@SuppressLint("SetTextI18n")
class ZYZSGoodsListAdHolder(activity: Activity, var type: Int) :
    BaseRecycleListHolder<DisplayGoodsGridView>(activity) {

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<DisplayGoodsGridView>
    ) {
        // Items are appended to the given list, not swapped in, and isFrist is not read here; a
        // null jsonObject throws because of the non-null assertion.
        val data = jsonObject!!.optJSONArray("data")
        val length = data.length()
        for (i in 0 until length){
            list.add(BaseParse.parse(data.optJSONObject(i).toString(),DisplayGoodsGridView::class.java))
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.gridview_item_goods_display
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        // Gives the list 2.5dp of negative padding on both the left and right edges.
        rv.setPadding(-2.5f.dp, 0, -2.5f.dp, 0)
    }

    override fun getUrl(): String {
        // The holder's data is cast straight to String, so any other type of value throws
        // ClassCastException.
        return data as String
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // The int from UIUtils.getColor goes as is into each font tag's color attribute; only the
        // title text is set, and the other views passed in are left alone.
        tv_title.text = Html.fromHtml(
            "猪 <font color='${UIUtils.getColor(R.color.text_color_3)}'>/</font> " +
                    "易 <font color='${UIUtils.getColor(R.color.text_color_3)}'>/</font> " +
                    "精 <font color='${UIUtils.getColor(R.color.text_color_3)}'>/</font> 选"
        )
    }


    /**
     * Cached image height in pixels, where 0 means not yet computed; it is shared by every card
     * this holder binds.
     */
    private var height_img = 0

    @SuppressLint("SetTextI18n")
    override fun setData(
        v: View,
        item: DisplayGoodsGridView,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        if (height_img == 0) {
            // Two columns share the width less a 5dp gap, using integer division: a 1080px list
            // with dip2px(5) = 15 gives (1080 - 15) / 2 = 532.
            height_img = (getRecyclerView()!!.width - UIUtils.dip2px(5)) / 2
        }
        v.findViewById<RelativeLayout>(R.id.rl_video_griditem).layoutParams.height = height_img
        // A "mystreet" id marks a special card that hides the thumbnail and shows the bg card;
        // none of the text views are reset in this branch.
        if ("mystreet" == item.goods_id) {
            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.INVISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
        } else {
            val sales_count = item.sales_count

            // If type matches none of the three constants, the label visibilities stay as the
            // recycled view left them.
            if (type == ZYSCGoodsShowHolder.TYPE_HOME) {
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility =
                    View.GONE
                // The listener opens ZYSCKxsActivity with this goods id, and it is attached only
                // in the home type.
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.setOnClickListener {
                    ZYSCKxsActivity.goHere(item.goods_id)
                }

                if (!TextUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)
                        .text = "销量: " + (sales_count ?: "0")
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                        View.VISIBLE
                } else {
                    // INVISIBLE keeps the empty sales line's space, so cards without sales stay
                    // the same height as the others.
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                        View.INVISIBLE
                }
            } else if (type == ZYSCGoodsShowHolder.TYPE_SEARCH) {
                // 搜索
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility =
                    View.GONE
                // Search mode shows the same sales line as home mode and also shows the buy label.
                if (!TextUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)
                        .text = "销量: " + (sales_count ?: "0")
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                        View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom).visibility =
                        View.INVISIBLE
                }

            } else if (type == ZYSCGoodsShowHolder.TYPE_NOMORL) {
                //普通模式
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility =
                    View.VISIBLE
                // Normal mode moves the sales count into tv_xl_nomorl and removes that line with
                // GONE when it is empty, so the card can shrink.
                if (!TextUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl)
                        .text = "销量: " + (sales_count ?: "0")
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility =
                        View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl).visibility =
                        View.GONE
                }
            }

            // A null comment count shows as "0条评价".
            v.findViewById<TextView>(R.id.tv_pj_num)?.text =
                "${item.comment_count ?: "0"}条评价"

            //视频标识
            val is_video = item.is_video ?: ""
            // The video icon shows only when is_video is exactly "1"; null becomes "" and hides
            // it.
            v.findViewById<ImageView>(R.id.iv_vedio)?.visibility =
                if ("1" == is_video) View.VISIBLE else View.GONE

            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.GONE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
            // tag is reset on every bind so that a recycled card never keeps the padding from a
            // previous tagged item.
            var tag = ""
            if (item.label_picture_url.isNullOrEmpty()) {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.VISIBLE
                ImageHelp.loadImage(
                    activity,
                    item.label_picture_url,
                    v.findViewById<ImageView>(R.id.iv_griditem_goods_tag)
                )
                // leaves room in front of the name for the tag image
                tag = "\u3000\u3000\u3000\u3000"
            }

            // Items without a label picture get an empty tag, so the name starts at the left edge.
            v.findViewById<TextView>(R.id.name_griditem_homeBottom).text =
                "${tag}${item.goods_name}"
            Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION)
                .load(item.goods_thumb)
                .into(v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom))
            val shop_price = item.shop_price

            // Runs on the price view each bind, before its formatted text is set.
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_griditem_homeBottom))
            v.findViewById<TextView>(R.id.price_griditem_homeBottom).text =
                UIUtils.formatPrice(shop_price)

            val goods_sort_brief = item.goods_sort_brief
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
            // description.
            if (TextUtils.isEmpty(goods_sort_brief)) {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_sale_desc).text = goods_sort_brief
            }


            val is_buy = item.is_buy

            // This runs after the per-type block, so it overrides whatever visibility that block
            // gave is_buy_griditem: the label shows only when is_buy is "1".
            if ("1" == is_buy) {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility =
                    View.VISIBLE
            } else {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility =
                    View.GONE
            }
        }
    }

    override fun onItemClick(
        item: DisplayGoodsGridView,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the item and its adapter position are passed; the two middle arguments are null.
        GoodsDetailsActivity.goHere(item, null, null, position)
    }
}
