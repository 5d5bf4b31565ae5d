/*
 * Binds one cell of a goods grid from whatever bean the holder currently holds. initView inflates
 * the cell layout once and caches its views in fields; refreshView then reads getData() and picks
 * a branch: a DisplayGoodsGridView becomes a product card, or an empty placeholder when its
 * goods_id is "mystreet", and a ZYSCBestCateListBean becomes a nested grid of categories and
 * suppliers. The type value picks between the normal card and the others, while the host activity
 * and fromIndex decide which analytics label the card gets. initView has to run before
 * refreshView, because refreshView dereferences the cached fields with !!.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.GoodsCategoryActivity
import com.landario.zhuyitong.zysc.StoreActivity
import com.landario.zhuyitong.zysc.ZYSCKxsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestCateListBean
import com.landario.zhuyitong.zysc.bean.ZYSCBestSuppliersBean
import com.loopj.android.http.RequestParams
import org.json.JSONObject

/**
 * 描述：
 * 商品列表中每个item的样式
 */
class ZYSCGoodsShowHolder(
    private var type: Int, /* 0表示首页样式，1 搜索结果样式（xs),2 普通的，3 猜你喜欢 */
    var fromIndex: Int = 0
) : BaseHolder<AllGoodsGridInface>(), View.OnClickListener {
    private var itemView: View? = null
    private var name_griditem_homeBottom: TextView? = null
    private var price_griditem_homeBottom: TextView? = null
    private var imageView_griditem_homeBottom: ImageView? = null
    private var sales_griditem_homeBottom: TextView? = null
    private var bg: View? = null
    private var tv_sale_desc: TextView? = null
    private var is_buy_griditem: View? = null
    /**
     * Cached height of the media area in pixels, where 0 means not yet computed; it is set on the
     * first refresh and reused after that.
     */
    private var height_img = 0

    /**
     * Only the itemView_kxs id is handled here, and it assumes the current data is a
     * DisplayGoodsGridView because of the unchecked cast; the click is reported to auto-tracking
     * before dispatch.
     */
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v?.id) {
            R.id.itemView_kxs -> {
                ZYSCKxsActivity.goHere((getData() as DisplayGoodsGridView).goods_id)
            }
        }
    }

    override fun initView(frameLayout: FrameLayout): View {
        // The lookups below run once per inflated view, so refreshView can reuse the fields
        // without searching the tree again.
        val itemHomeBottomView = UIUtils.inflate(R.layout.gridview_item_goods_display, activity as Context)
        bg = itemHomeBottomView.findViewById(R.id.bg_empty)
        itemView = itemHomeBottomView.findViewById(R.id.itemView)
        // 初始化控件
        imageView_griditem_homeBottom =
            itemHomeBottomView.findViewById<View>(R.id.imageView_griditem_homeBottom) as ImageView
        name_griditem_homeBottom =
            itemHomeBottomView.findViewById<View>(R.id.name_griditem_homeBottom) as TextView
        //价格
        price_griditem_homeBottom =
            itemHomeBottomView.findViewById<View>(R.id.price_griditem_homeBottom) as TextView
        //销量
        sales_griditem_homeBottom =
            itemHomeBottomView.findViewById<View>(R.id.sales_griditem_homeBottom) as TextView
        //简介
        tv_sale_desc = itemHomeBottomView.findViewById<View>(R.id.tv_sale_desc) as TextView
        //已购买
        is_buy_griditem = itemHomeBottomView.findViewById(R.id.is_buy)
        return itemHomeBottomView
    }

    override fun refreshView() {
        if (height_img == 0) {
            // Half the screen width minus a 5dp gap, so two cells fit side by side; for example, a
            // 1080px screen where dip2px(5) gives 15 yields (1080 - 15) / 2 = 532px.
            height_img = (UIUtils.getScreenWidth() - UIUtils.dip2px(5)) / 2
        }
        // The height is reapplied on every refresh, not only when it is first computed.
        getRootView().findViewById<RelativeLayout>(R.id.rl_video_griditem).layoutParams.height =
            height_img

        if (getData() is DisplayGoodsGridView) {
            val goodsGridView = getData() as DisplayGoodsGridView
            // A "mystreet" id marks a placeholder cell, so only the empty background is shown and
            // the image and nested card are hidden.
            if ("mystreet" == goodsGridView.goods_id) {
                imageView_griditem_homeBottom!!.visibility = View.INVISIBLE
                bg!!.visibility = View.VISIBLE
                getRootView()?.findViewById<CardView>(R.id.rl_cnxz)!!.visibility = View.GONE

            } else {
                // The analytics label depends on context: the cart screen uses "为你推荐", otherwise
                // fromIndex 6 uses "推荐商品", and any other case gets no label. position + 1 turns
                // the rank into a 1-based value.
                if (activity is CartActivity) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                        getRootView(),
                        "为你推荐",
                        goodsGridView.goods_id,
                        position + 1,
                        goodsGridView.goods_name
                    )
                } else if (fromIndex == 6) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                        getRootView(),
                        "推荐商品",
                        goodsGridView.goods_id,
                        position + 1,
                        goodsGridView.goods_name
                    )
                }
                val sales_count = goodsGridView.sales_count
                // The normal style shows the alternate sales text and the bought marker by id, and
                // hides the rating count and the regular sales line.
                if (type == TYPE_NOMORL) {
                    getRootView()?.findViewById<View>(R.id.ll_kxs)?.visibility = View.GONE
                    getRootView()?.findViewById<View>(R.id.tv_pj_num)?.visibility = View.GONE
                    getRootView()?.findViewById<View>(R.id.sales_griditem_homeBottom)?.visibility =
                        View.GONE
                    getRootView()?.findViewById<View>(R.id.tv_xl_nomorl)?.visibility = View.VISIBLE
                    getRootView()?.findViewById<View>(R.id.is_buy_griditem)?.visibility =
                        View.VISIBLE
                    // An empty or null count hides the text; "120", for example, becomes "销量:
                    // 120".
                    if (!TextUtils.isEmpty(sales_count)) {
                        getRootView()?.findViewById<TextView>(R.id.tv_xl_nomorl)!!.text =
                            "销量: " + if (sales_count != null) sales_count else 0
                        getRootView()?.findViewById<TextView>(R.id.tv_xl_nomorl)!!.visibility =
                            View.VISIBLE
                    } else {
                        getRootView()?.findViewById<TextView>(R.id.tv_xl_nomorl)!!.visibility =
                            View.GONE
                    }
                    // The discount chip is hidden and its text cleared, so a reused view carries
                    // no amount left over from a card in another style.
                    getRootView()?.findViewById<SleTextButton>(R.id.tv_sdlj_money)?.let {
                        val tv = it as TextView
                        (tv.parent as View?)?.visibility = View.GONE
                        tv.text = null
                    }
                } else {
                    // Every type other than TYPE_NOMORL shows the rating count and the regular
                    // sales line and hides the normal-style views.
                    getRootView()?.findViewById<View>(R.id.ll_kxs)?.visibility = View.GONE
                    getRootView()?.findViewById<View>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                    getRootView()?.findViewById<View>(R.id.is_buy_griditem)?.visibility =
                        View.GONE
                    getRootView()?.findViewById<View>(R.id.sales_griditem_homeBottom)?.visibility =
                        View.VISIBLE
                    getRootView()?.findViewById<View>(R.id.tv_xl_nomorl)?.visibility = View.GONE
                    if (!TextUtils.isEmpty(sales_count)) {
                        sales_griditem_homeBottom!!.text =
                            "销量: " + if (sales_count != null) sales_count else 0
                        sales_griditem_homeBottom!!.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the line's space, so cells with and
                        // without sales stay the same height.
                        sales_griditem_homeBottom!!.visibility = View.INVISIBLE
                    }
                    getRootView()?.findViewById<SleTextButton>(R.id.tv_sdlj_money)?.let {
                        val tv = it as TextView
                        // A null bonus_money counts as 0. A value of 5.0 gives "立减5.0" and shows
                        // the chip's parent, while 0 or less gives null and hides it.
                        val bonusMoneyText =
                            if ((goodsGridView.bonus_money ?: 0f) > 0f) "立减" + goodsGridView.bonus_money else null
                        (tv.parent as View?)?.visibility =
                            if (!bonusMoneyText.isNullOrBlank()) View.VISIBLE else View.GONE
                        tv.text = bonusMoneyText
                    }
                }
                // A null comment_count is shown as "0条评价".
                getRootView()?.findViewById<TextView>(R.id.tv_pj_num)?.let {
                    it.text = "${goodsGridView.comment_count ?: 0}条评价"
                }
                val is_video = goodsGridView.is_video
                // Only the string "1" shows the video icon; any other value, null included, hides
                // it.
                getRootView()?.findViewById<ImageView>(R.id.iv_vedio)?.visibility =
                    if (("1" == is_video)) View.VISIBLE else View.GONE
                //图片
                imageView_griditem_homeBottom!!.visibility = View.VISIBLE
                bg!!.visibility = View.GONE
                getRootView()?.findViewById<CardView>(R.id.rl_cnxz)!!.visibility = View.GONE
                //标签
                var prefixBreakSpace = ""

                val label_picture_url = goodsGridView.label_picture_url
                // A null or empty label URL hides the tag view and leaves the name without a
                // prefix.
                if (label_picture_url.isNullOrEmpty()) {
                    getRootView().findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility =
                        View.GONE
                } else {
                    getRootView().findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility =
                        View.VISIBLE
                    ImageHelp.loadImage(
                        activity as Context,
                        goodsGridView.label_picture_url, (getRootView().findViewById<ImageView>(R.id.iv_griditem_goods_tag))
                    )

                    // 为标签图片在名称前留出位置
                    prefixBreakSpace = "\u3000\u3000\u3000\u3000"
                }
                // The name is built only after the prefix is chosen, so the spaces appear only
                // when a tag image is shown.
                val nameGoods = prefixBreakSpace + goodsGridView?.goods_name
                name_griditem_homeBottom!!.text = nameGoods
                try {
                    // The load uses UIUtils.getActivity() rather than the holder's activity. Any
                    // exception from starting it is printed and swallowed, so the rest of the cell
                    // still binds.
                    Glide.with(UIUtils.getActivity()).load(goodsGridView.goods_thumb)
                        .apply(MyGlideOption.OPTION)
                        .into(imageView_griditem_homeBottom!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // 商品价格
                val costPrice = goodsGridView.shop_price
                // The shop font is applied to the price view before the formatted price text is
                // set.
                MyZYT.setShopFonntsNum(price_griditem_homeBottom)
                price_griditem_homeBottom!!.text = UIUtils.formatPrice(costPrice)

                val goods_sort_brief = goodsGridView.goods_sort_brief
                // An empty or null brief hides the description line completely.
                if (TextUtils.isEmpty(goods_sort_brief)) {
                    tv_sale_desc!!.visibility = View.GONE
                } else {
                    tv_sale_desc!!.visibility = View.VISIBLE
                    tv_sale_desc!!.text = goods_sort_brief
                }
                // The bought marker shows only when is_buy is exactly "1".
                if (("1" == goodsGridView.is_buy)) {
                    is_buy_griditem!!.visibility = View.VISIBLE
                } else {
                    is_buy_griditem!!.visibility = View.GONE
                }
            }
        } else if (getData() is ZYSCBestCateListBean) {
            // The category/supplier card takes the cell's place, so the product image is made
            // invisible, the placeholder background is hidden and the card is shown.
            imageView_griditem_homeBottom!!.visibility = View.INVISIBLE
            bg!!.visibility = View.GONE
            val rlCnxz = getRootView()?.findViewById<CardView>(R.id.rl_cnxz)
            rlCnxz!!.visibility = View.VISIBLE
            // list gathers every entry, with categories first, and shown is what the nested grid
            // displays.
            val list: MutableList<Any> = ArrayList()
            val shown: MutableList<Any> = ArrayList()
            list.addAll((getData() as ZYSCBestCateListBean).cateBean)
            list.addAll((getData() as ZYSCBestCateListBean).suppliersBean)

            // At most 8 entries are shown, categories before suppliers; with 6 categories and 5
            // suppliers, all 6 categories and the first 2 suppliers appear. Copying into shown
            // keeps the grid data independent of the full list.
            if (list.size > 8) {
                shown.addAll(list.subList(0, 8))
            } else {
                shown.addAll(list)
            }
            // A new adapter is built on each refresh over the capped shown list; the paging
            // callbacks below do nothing because the list is fixed.
            val adapter = DefaultAdapter(
                getRootView()?.findViewById<NoScrollGridView>(R.id.ngv),
                shown,
                object : DefaultAdapterInterface<Any> {
                    override fun onItemClick(
                        adapterView: AdapterView<*>?,
                        view: View?,
                        i: Int,
                        l: Long,
                        list: List<*>?
                    ) {
                        // i indexes the adapter's list, so the item is one of the shown entries,
                        // and its type picks the screen to open.
                        val o = list!![i]
                        if (o is ZYSCBestSuppliersBean) {
                            // The entry's fisad and fosad go into the shared analytics helper
                            // before the store screen opens, along with the entry's from_ad flag.
                            ZYTTongJiHelper.getDefault().fisad_copy = o.fisad
                            ZYTTongJiHelper.getDefault().fosad_copy = o.fosad
                            StoreActivity.goHere(o.suppliers_id, false, o.from_ad)
                        } else if (o is ZYSCBestCateBean) {
                            // Categories do the same, then open the category screen by cat_id.
                            ZYTTongJiHelper.getDefault().fisad_copy = o.fisad
                            ZYTTongJiHelper.getDefault().fosad_copy = o.fosad
                            GoodsCategoryActivity.goHere(o.cat_id, o.from_ad)
                        }
                    }

                    override fun getHolder(i: Int): BaseHolder<Any> {
                        // Every nested cell uses the same holder type whatever its index, and it
                        // binds both bean kinds.
                        return ZYSCGoodsShowCnxzItemHolder() as BaseHolder<Any>
                    }

                    // Returning null and a null URL and params means the nested grid never loads
                    // more pages.
                    override fun onLoadMore(`object`: JSONObject): List<Any>? {
                        return null
                    }

                    override fun movePage() {}
                    override fun getMoreParams(): RequestParams? {
                        return null
                    }

                    override fun getMoreUrl(): String? {
                        return null
                    }

                    override fun loadRefresh(pullToRefreshView: PullToRefreshView) {}
                })
            getRootView()?.findViewById<NoScrollGridView>(R.id.ngv)?.setNoFouse(true)
            // The adapter is attached only after the grid's focus flag has been set.
            getRootView()?.findViewById<NoScrollGridView>(R.id.ngv)?.adapter = adapter
        }
    }

    companion object {
        /**
         * Values for the type argument. Only TYPE_NOMORL is compared in refreshView, so every
         * other value gets the same product-card styling.
         */
        val TYPE_HOME = 0
        val TYPE_SEARCH = 1
        val TYPE_NOMORL = 2
        val TYPE_CNXH = 3
    }
}
