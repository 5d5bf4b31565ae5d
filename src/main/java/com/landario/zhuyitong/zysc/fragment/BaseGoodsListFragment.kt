/*
 * Shows a paged, two-column staggered list of goods and binds each row by its item type. Fetching,
 * JSON parsing, the page name, the total count and keyword tagging are all handed to
 * parseDataListInterface, so it should be set before the list loads. The request URL comes from
 * the "url" argument in initData, and getUrl puts each page number into it. setData fills a goods
 * card for DisplayGoodsGridView items and a grid of up to eight categories and suppliers for
 * ZYSCBestCateListBean items. onRefresh swaps in a new URL, scrolls to the top and reloads from
 * the first page.
 */
package com.landario.zhuyitong.zysc.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.exposureview.ExposureLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleTextButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.vedio.view.GoodsVideoAdView
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsBonusTag
import com.landario.zhuyitong.zysc.bean.GoodsLabel
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateListBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowCnxzItemHolder
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

open class BaseGoodsListFragment : BaseRecycleListFragment<AllGoodsGridInface>(){




    /**
     * URL template whose literal "page=%s" is replaced per page in getUrl; set from arguments in
     * initData and replaced by onRefresh only when the new value is non-empty.
     */
    var currentUrl: String? = null


    /**
     * Cached height of a row's media area; 0 means not yet computed, and it is worked out once
     * from the list width on the first bind.
     */
    private var height_img = 0

    /**
     * Number of leading list positions subtracted before ad exposure positions are reported, so
     * those items are not counted in the reported index; 0 by default.
     */
    var zwItemNum = 0

    /**
     * The getter ignores the stored value and asks the parse interface on every read, falling back
     * to an empty name when no interface is set.
     */
    override var pageChineseName = ""
        get() {
        return parseDataListInterface?.getParsePageChineseName() ?: ""
    }

    override var pageAppId = "zhueshop"

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<AllGoodsGridInface>
    ) {
        // The interface's return value becomes new_total, the count of items added by this parse;
        // with no interface the count is 0.
        new_total = parseDataListInterface?.parseData(jsonObject, isFrist, url, list) ?: 0
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        // Total count used for page-view tracking; 0 when no interface is set.
        return parseDataListInterface?.parseAllCountTz(jsonObject) ?: 0
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.staggered_grid_style
    }



    override fun setFGLine(rv: RecyclerView) {
        // Negative horizontal padding lets the list reach 2.5dp past each edge; setData takes 5dp
        // off the width when sizing each column.
        rv.setPadding(-getDp(2.5f),0,-getDp(2.5f),0)
    }

    /**
     * Picks which of the two non-hot layouts setData uses for ordinary goods; it is private and
     * assigned only here.
     */
    private var type = ZYSCGoodsShowHolder.TYPE_SEARCH

    override fun setData(
        v: View,
        item: AllGoodsGridInface,
        layoutPosition: Int,
        itemViewType: Int,
    ) {
        // Keyword tagging runs first, so it applies to every row type, including rows that return
        // early below.
        parseDataListInterface?.setGoodsKw(v, item,layoutPosition,"setData",adapter)
        // Needs the recycler already laid out. Example: a 1080px wide list with 5dp = 15px gives
        // (1080 - 15) / 2 = 532px per column.
        if (height_img == 0) {
            height_img = (recyclerView!!.width - UIUtils.dip2px(5)) / 2
        }
        // The media container height is set for every item type, not only goods cards.
        v.findViewById<RelativeLayout>(R.id.rl_video_griditem).apply {
            layoutParams.height = height_img
        }
        if (item is DisplayGoodsGridView) {
            val item = item as DisplayGoodsGridView
            // The callback is cleared when either ad id is missing, so a recycled view does not
            // keep reporting the item it showed before.
            if (item.ads_id.isNullOrEmpty() || item.ass_id.isNullOrEmpty()) {
                v.findViewById<ExposureLayout>(R.id.fl_gd).setExposureCallback(null)
            } else {
                // Returning true from the callback marks the exposure as handled; the report is
                // posted 50ms later, and any exception it throws is printed and dropped.
                v.findViewById<ExposureLayout>(R.id.fl_gd).setExposureCallback {
                    UIUtils.postDelayed({
                        try {
                            // The reported position is the adapter position minus zwItemNum.
                            ZYTTongJiHelper.getDefault().trackAdShowNew(item,layoutPosition-zwItemNum,activity)
                        }catch (e :Exception){
                            e.printStackTrace()
                        }
                    },50)
                    true
                }
            }

            // A goods item shows either its thumbnail image or an inline video player, never both;
            // the player is tied to the fragment lifecycle and gets the thumbnail as its cover.
            if (item.video_src.isNullOrEmpty()) {
                v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.VISIBLE
                v.findViewById<GoodsVideoAdView>(R.id.video_view_griditem).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.GONE
                v.findViewById<GoodsVideoAdView>(R.id.video_view_griditem).apply {
                    visibility = View.VISIBLE
                    setPath(this@BaseGoodsListFragment.lifecycle, item.video_src, item.goods_thumb)
                }
            }

            // Click tracking properties are attached only inside the category screen. The index is
            // 1-based and skips headers: layoutPosition 3 with one header gives 3.
            if (activity is GoodsCategoryActivity) {
                ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                    v,
                    "分类商品列表",
                    item.goods_id,
                    layoutPosition - (adapter?.headerLayoutCount?:0)+1,
                    item.goods_name
                )
            }



            // The "mystreet" goods id marks a placeholder row that shows only the bg card and
            // skips the rest of the binding.
            if ("mystreet" == item.goods_id) {
                v.findViewById<CardView>(R.id.itemView)!!.visibility = View.GONE
                v.findViewById<CardView>(R.id.bg)!!.visibility = View.VISIBLE
                v.findViewById<CardView>(R.id.rl_cnxz)!!.visibility = View.GONE
                return
            } else {
                v.findViewById<CardView>(R.id.itemView)!!.visibility = View.VISIBLE
                v.findViewById<CardView>(R.id.bg)!!.visibility = View.GONE
                v.findViewById<CardView>(R.id.rl_cnxz)!!.visibility = View.GONE
            }


            val sales_count = item.sales_count


            // Hot items ("1") get the gradient background and the recommender count, and hide
            // sales, reviews, the buy marker and the discount label.
            if (item.is_hot == "1") {

                v.findViewById<RelativeLayout>(R.id.rl_item_main)
                    .setBackgroundResource(R.drawable.gradient_zycp_item_bg)

                v.findViewById<LinearLayout>(R.id.ll_kxs)?.apply {
                    visibility = View.GONE
                }

                v.findViewById<TextView>(R.id.tv_pj_num)?.apply {
                    visibility = View.GONE
                }

                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.apply {
                    visibility = View.GONE
                }

                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.apply {
                    visibility = View.GONE
                }

                v.findViewById<TextView>(R.id.is_buy_griditem)?.apply {
                    visibility = View.GONE
                }

                v.findViewById<ImageView>(R.id.iv_zxpc_logo)?.apply {
                    visibility = View.VISIBLE
                }

                v.findViewById<SleTextButton>(R.id.tv_zxcp_num)?.apply {
                    visibility = View.VISIBLE
                }

                v.findViewById<SleTextButton>(R.id.tv_zxcp_num)
                    .setText(item.select_user_number + "名甄选官推荐")


                // Both the discount text and its parent row are cleared, so a recycled view does
                // not keep a discount from an earlier item.
                v.findViewById<SleTextButton>(R.id.tv_sdlj_money)?.apply {
                    (parent as View?)?.apply {
                        visibility = View.GONE
                    }
                    (this as TextView).apply {
                        text = null
                    }
                }


            } else {

                // The background is removed because a recycled view may still carry the hot
                // gradient.
                v.findViewById<RelativeLayout>(R.id.rl_item_main).background = null

                v.findViewById<ImageView>(R.id.iv_zxpc_logo)?.apply {
                    visibility = View.GONE
                }

                v.findViewById<SleTextButton>(R.id.tv_zxcp_num)?.apply {
                    visibility = View.GONE
                }

                // In this layout sales go in tv_xl_nomorl and the review count is hidden.
                if (type == ZYSCGoodsShowHolder.TYPE_NOMORL) {

                    v.findViewById<LinearLayout>(R.id.ll_kxs)?.apply {
                        visibility = View.GONE
                    }

                    v.findViewById<TextView>(R.id.tv_pj_num)?.apply {
                        visibility = View.GONE
                    }

                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.apply {
                        visibility = View.GONE
                    }

                    v.findViewById<TextView>(R.id.tv_xl_nomorl)?.apply {
                        visibility = View.VISIBLE
                    }

                    v.findViewById<TextView>(R.id.is_buy_griditem)?.apply {
                        visibility = View.VISIBLE
                    }

                    // The "销量" line is shown only when UIUtils.isEmpty reports a value; otherwise
                    // the label is removed from the layout.
                    if (!UIUtils.isEmpty(sales_count)) {
                        v.findViewById<TextView>(R.id.tv_xl_nomorl)!!.text =
                            "销量: " + (if (sales_count == null) 0 else sales_count)
                        v.findViewById<TextView>(R.id.tv_xl_nomorl)!!.visibility = View.VISIBLE
                    } else {
                        v.findViewById<TextView>(R.id.tv_xl_nomorl)!!.visibility = View.GONE
                    }

                    v.findViewById<SleTextButton>(R.id.tv_sdlj_money)?.apply {
                        (parent as View?)?.apply {
                            visibility = View.GONE
                        }
                        (this as TextView).apply {
                            text = null
                        }
                    }

                } else {

                    // In this layout the review count and the lower sales label are used, and a
                    // discount label may appear.
                    v.findViewById<LinearLayout>(R.id.ll_kxs)?.apply {
                        visibility = View.GONE
                    }

                    v.findViewById<TextView>(R.id.tv_pj_num)?.apply {
                        visibility = View.VISIBLE
                    }

                    v.findViewById<TextView>(R.id.is_buy_griditem)?.apply {
                        visibility = View.GONE
                    }

                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.apply {
                        visibility = View.VISIBLE
                    }

                    v.findViewById<TextView>(R.id.tv_xl_nomorl)?.apply {
                        visibility = View.GONE
                    }

                    if (!UIUtils.isEmpty(sales_count)) {
                        v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.text =
                            "销量: " + (if (sales_count == null) 0 else sales_count)
                        v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.visibility =
                            View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the sales line's space when there is no
                        // count.
                        v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.visibility =
                            View.INVISIBLE
                    }

                    v.findViewById<SleTextButton>(R.id.tv_sdlj_money)?.apply {
                        // A null bonus_money counts as 0. Example: 5.0 gives "立减5.0"; 0 or null
                        // gives no text, and the parent row is then hidden.
                        val jfs = if ((item.bonus_money?:0f) > 0f) {
                            "立减" + item.bonus_money
                        } else {
                            null
                        }

                        (parent as View?)?.apply {
                            visibility = if (jfs.isNullOrBlank()) {
                                View.GONE
                            }else{
                                View.VISIBLE
                            }
                        }
                        (this as TextView).apply {
                            text = jfs
                        }
                    }

                }


                // The review count is set for every non-hot item and shows 0 when null, e.g.
                // "12条评价"; whether it is visible is decided above.
                v.findViewById<TextView>(R.id.tv_pj_num)?.apply {
                    text =
                        "${item.comment_count ?: 0}条评价"
                }


            }

            // The video badge only shows for video goods that have no inline video to play
            if (item.is_video == "1" && item.video_src.isNullOrEmpty()) {
                v.findViewById<ImageView>(R.id.iv_vedio)?.apply {
                    visibility = View.VISIBLE
                }
            } else{
                v.findViewById<ImageView>(R.id.iv_vedio)?.apply {
                    visibility = View.GONE
                }
            }

            loadImage(item.goods_thumb, v.findViewById(R.id.imageView_griditem_homeBottom))
            // shop_price is passed as is to UIUtils.formatPrice for display.
            val stringBuilder = item.shop_price

            // Applies MyZYT's price font setup to the price view before the text is set.
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_griditem_homeBottom))
            v.findViewById<TextView>(R.id.price_griditem_homeBottom).text =
                UIUtils.formatPrice(
                    stringBuilder
                )
            var s = ""
            // While a label picture is shown, four full-width spaces are put before the goods name
            // to leave blank room at its start; without a picture the name has no prefix.
            if(item.label_picture_url.isNullOrEmpty()){
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).isVisible = false
            }else{
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).isVisible = true
                ImageHelp.loadImage(this,item.label_picture_url,v.findViewById<ImageView>(R.id.iv_griditem_goods_tag))
                s = "　　　　"
            }
            v.findViewById<TextView>(R.id.name_griditem_homeBottom).text =
                s + item.goods_name
            val goods_sort_brief = item.goods_sort_brief
            if (UIUtils.isEmpty(goods_sort_brief)) {
                v.findViewById<TextView>(R.id.tv_sale_desc)!!.visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_sale_desc)!!.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_sale_desc)!!.text = goods_sort_brief
            }
            val is_buy = item.is_buy
            // This runs after the layout branches and overrides their choice: the buy marker is
            // visible only when is_buy is "1".
            if (is_buy != null && "1" == (is_buy)) {
                v.findViewById<TextView>(R.id.is_buy_griditem)!!.visibility = View.VISIBLE
            } else {
                v.findViewById<TextView>(R.id.is_buy_griditem)!!.visibility = View.GONE
            }
            v.findViewById<TextView>(R.id.is_ad_griditem).visibility =
                if (item.is_adv == "1") View.VISIBLE else View.GONE
            v.findViewById<TagFlowLayout>(R.id.tfl_tag).apply {
                visibility =
                    if (item.label_array.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // The store link shows only when both the supplier id and the supplier name are
            // present.
            v.findViewById<LinearLayout>(R.id.ll_to_store).apply {
                visibility =
                    if (item.suppliers_id.isNullOrEmpty() || item.suppliers_name.isNullOrEmpty()) View.GONE else View.VISIBLE
            }


            v.findViewById<TextView>(R.id.tv_shop_name).text = item.suppliers_name


            // The listener is set again on every bind and does nothing when suppliers_id is null.
            v.findViewById<LinearLayout>(R.id.ll_to_store).setOnClickListener {
                item.suppliers_id?.run {
                    StoreActivity.goHere(this)
                }
            }
            // The first bind creates a TagAdapter over a new list and stores that list in the
            // view's tag. Later binds take the list back from the tag, refill it and notify the
            // adapter. The tag must stay that list, or the cast on rebind fails.
            if (!item.label_array.isNullOrEmpty()) {
                var tagAdapter = v.findViewById<TagFlowLayout>(R.id.tfl_tag).adapter
                val tags: MutableList<GoodsLabel>
                if (tagAdapter == null) {
                    tags = ArrayList<GoodsLabel>()
                    tagAdapter = object : TagAdapter<GoodsLabel>(tags) {
                        override fun getView(
                            parent: FlowLayout?,
                            position: Int,
                            item: GoodsLabel
                        ): View {
                            val tagView = UIUtils.inflate(
                                R.layout.item_goods_tag, activity as Context
                            )
                            val layoutParams = ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            tagView!!.layoutParams = layoutParams
                            val tvName = tagView.findViewById<SleTextButton>(R.id.tv_tag_name)
                            tvName.text = item.name
                            // Color.parseColor throws on a colour string it cannot parse. The
                            // label colour is used for the stroke, for every gradient state of the
                            // background and for the text.
                            tvName.setStroke(0,0f,0f,Color.parseColor(item.color),0,0,0)
                            setStrokeDrawable(tvName.background, Color.parseColor(item.color))
                            tvName.setTextColor(Color.parseColor(item.color))
                            return tagView
                        }
                    }
                    v.findViewById<TagFlowLayout>(R.id.tfl_tag).adapter = tagAdapter
                    v.findViewById<TagFlowLayout>(R.id.tfl_tag).tag = tags
                } else {
                    tags = v.findViewById<TagFlowLayout>(R.id.tfl_tag).tag as MutableList<GoodsLabel>
                }
                tags.clear()

                item.label_array?.forEach {
                    tags.add(it)
                }
                tagAdapter.notifyDataChanged()
            }

            // The coupon row shows when there is a favour tag or a non-empty bonus list; when both
            // are missing the row is hidden and binding stops here.
            v.findViewById<TagFlowLayout>(R.id.tfl_yhq).apply {
                visibility =
                    if ((item.fav_tag == null && item.bonus_list.isNullOrEmpty())) View.GONE else View.VISIBLE
            }
            if ((item.fav_tag == null && item.bonus_list.isNullOrEmpty())) return
            // Same reuse scheme as the label tags: the backing list lives in the view's tag and is
            // refilled on each bind.
            var tagAdapter = v.findViewById<TagFlowLayout>(R.id.tfl_yhq).adapter
            val tags: MutableList<GoodsBonusTag>
            if (tagAdapter == null) {
                tags = ArrayList<GoodsBonusTag>()
                tagAdapter = object : TagAdapter<GoodsBonusTag>(tags) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        item: GoodsBonusTag
                    ): View {
                        val tagView = UIUtils.inflate(
                            R.layout.item_goods_yhq_tag, activity as Context
                        )
                        val layoutParams = ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        tagView!!.layoutParams = layoutParams
                        tagView.findViewById<SleTextButton>(R.id.tv_tag_name)
                            .setText(item.type_name)
                        return tagView
                    }
                }
                v.findViewById<TagFlowLayout>(R.id.tfl_yhq).adapter = tagAdapter
                v.findViewById<TagFlowLayout>(R.id.tfl_yhq).tag = tags
            } else {
                tags = v.findViewById<TagFlowLayout>(R.id.tfl_yhq).tag as MutableList<GoodsBonusTag>
            }
            tags.clear()


            // A favour tag takes priority and becomes a single tag. " 预估到手价" plus the formatted
            // price is added only when price is not empty or 0. Without one, at most the first two
            // bonus entries are shown: a list of three shows two.
            if (item.fav_tag != null) {
                tags.add(
                    item.fav_tag!!.run {
                        GoodsBonusTag(
                            this.desc + if (price.isEmptyOr0()) "" else " 预估到手价：${UIUtils.formatPrice(price)}"
                        )
                    }
                )
            } else {
                if (item.bonus_list!!.size > 2) {
                    tags.addAll(item.bonus_list!!.subList(0,2))
                }else{
                    tags.addAll(item.bonus_list!!)
                }

            }
            tagAdapter.notifyDataChanged()
        } else if (item is ZYSCBestCateListBean) {
            // A category/supplier row hides the goods card, labels, store link and placeholder,
            // and shows only the rl_cnxz grid.
            v.findViewById<CardView>(R.id.itemView)!!.visibility = View.GONE
            v.findViewById<TagFlowLayout>(R.id.tfl_tag).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.ll_to_store).visibility = View.GONE
            v.findViewById<CardView>(R.id.bg)!!.visibility = View.GONE
            v.findViewById<CardView>(R.id.rl_cnxz)!!.visibility = View.VISIBLE

            val da = ArrayList<Any>()
            val da_copy = ArrayList<Any>()
            // Categories come first, then suppliers, and the grid takes at most eight. Example: 5
            // categories and 6 suppliers show all 5 categories and the first 3 suppliers.
            item.run {
                da.addAll(this.cateBean)
                da.addAll(this.suppliersBean)
            }


            if (da.size > 8) {
                da_copy.addAll(da.subList(0, 8))
            } else {
                da_copy.addAll(da)
            }


            // A new DefaultAdapter is built on every bind and attached to the grid in the also
            // block below.
            DefaultAdapter(v.findViewById(R.id.ngv), da_copy,
                object : DefaultAdapterInterface<Any> {
                    override fun onLoadMore(jsonObject: JSONObject?): List<Any>? {
                        return null
                    }

                    // Before opening the store or the category screen, the entry's fisad and fosad
                    // are copied onto the shared tracker. Keyword tracking with a 1-based position
                    // runs only inside the category screen.
                    override fun onItemClick(
                        parent: AdapterView<*>,
                        view: View,
                        position: Int,
                        id: Long,
                        list: List<*>
                    ) {
                        val o = list[position]
                        if (o is ZYSCBestSuppliersBean) {
                            if (activity is GoodsCategoryActivity) {
                                ZYTTongJiHelper.getDefault().trackKw("猜你想找",
                                    o.suppliers_name,
                                    position + 1
                                )
                            }
                            ZYTTongJiHelper.getDefault().apply {
                                fisad_copy = o.fisad
                                fosad_copy = o.fosad
                            }
                            StoreActivity.goHere(o.suppliers_id, false, o.from_ad)
                        } else if (o is ZYSCBestCateBean) {
                            if (activity is GoodsCategoryActivity) {
                                ZYTTongJiHelper.getDefault().trackKw("猜你想找",
                                    o.cat_name,
                                    position + 1
                                )
                            }
                            val o1 = o
                            ZYTTongJiHelper.getDefault().apply {
                                fisad_copy = o1.fisad
                                fosad_copy = o1.fosad
                            }
                            GoodsCategoryActivity.goHere(o1.cat_id, o1.from_ad)
                        }
                    }

                    // No more-URL, no parameters and empty refresh/page hooks, so the grid shows
                    // only the entries it is given and does not page.
                    override fun getMoreUrl(): String? {
                        return null
                    }

                    override fun getMoreParams(): RequestParams? {
                        return null
                    }

                    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {}

                    override fun movePage() {}


                    // Each grid cell holder gets this fragment's parse interface.
                    override fun getHolder(position: Int): BaseHolder<Any> {

                        return ZYSCGoodsShowCnxzItemHolder().apply {
                            setParseDataListInterface(this@BaseGoodsListFragment.parseDataListInterface)
                        }.run {
                            this as BaseHolder<Any>
                        }
                    }
                }).also {
                // Focus is turned off on the grid before the adapter is attached.
                v.findViewById<NoScrollGridView>(R.id.ngv)?.apply {
                    setNoFouse(true)
                }
                v.findViewById<NoScrollGridView>(R.id.ngv)?.adapter = it
            }

        }
    }

    // Applies the stroke colour to every gradient state of a selector background
    fun setStrokeDrawable(background: Drawable, strokeColor: Int) {
        // Returns without change unless the background is a StateListDrawable whose constant state
        // is a DrawableContainerState with at least one child.
        if (background !is StateListDrawable) {
            return
        }
        val stateListDrawable = background
        if (stateListDrawable.constantState !is DrawableContainer.DrawableContainerState) {
            return
        }
        val sctx = (stateListDrawable.constantState as DrawableContainer.DrawableContainerState)
        val drawableList = sctx.children
        if (drawableList == null || drawableList.isEmpty()) {
            return
        }
        // Only GradientDrawable states are changed. mutate gives each one its own state, so other
        // views sharing the same drawable resource keep their stroke. The stroke is 0.5dp and
        // solid, with zero dash width and gap.
        for (stateDrawable in drawableList) {
            if (stateDrawable !is GradientDrawable) {
                continue
            }
            (stateDrawable.mutate() as GradientDrawable).setStroke(getDp(0.5f), strokeColor,0f,0f)
        }
    }



    /**
     * Only goods items react to taps, through goWebAdTj with the adapter position; other rows
     * ignore the tap.
     */
    override fun onItemClick(item: AllGoodsGridInface, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item is DisplayGoodsGridView) {
            goWebAdTj(
                item,
                position,
                activity
            )
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.gridview_item_goods_display
    }

    /**
     * Example: "...?page=%s&size=20" with page 3 gives "...?page=3&size=20". Returns null when no
     * URL is set, and a URL without the literal "page=%s" is returned unchanged.
     */
    override fun getUrl(new_page: Int): String? {
        return currentUrl?.replace("page=%s", "page=${new_page}")
    }

    override fun initData() {
        // Reads the URL that getInstance put into the arguments; it may be null.
        currentUrl = arguments?.getString("url")
    }

    /**
     * Does nothing when the URL equals the current one, including both being null. An empty URL
     * keeps the current one but still scrolls to the top and reloads.
     */
    fun onRefresh(url: String?) {
        if (url==currentUrl){
            return
        }

        if (!UIUtils.isEmpty(url)) {
            currentUrl = url
        }
        toTop()
        onHeaderRefresh(mPullToRefreshView)
    }


    fun toTop() {
        recyclerView?.scrollToPosition(0)
    }


    /**
     * After the base tracking, the search page view is also reported, but only when the host
     * activity implements KeyWordsInterface; the report uses the total from parseAllCountTz.
     */
    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        super.nextPageTj(page, page_size, isFirst)
        if (activity is KeyWordsInterface) {
            ZYTTongJiHelper.getDefault().trackSearchPageViewNew(activity as KeyWordsInterface?,
                page,page_size,page_all_count_tz)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * The parse interface is set before the arguments. A null url leaves currentUrl null, so
         * getUrl returns null.
         */
        fun getInstance(url:String?=null,inteface: ParseDataListInterface<AllGoodsGridInface>): BaseGoodsListFragment {
            return BaseGoodsListFragment().apply {
                setParseDataListInterface(inteface)
                arguments = Bundle().apply {
                    putString("url",url)
                }
            }
        }
    }

}
