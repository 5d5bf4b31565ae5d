/*
 * Shows a personal-center screen: four header views sit above a paged grid of goods. loadData, and
 * onResume after a pause, request the profile with the tag "info". on2Success sends that reply to
 * three of the headers and passes every other reply to the base class, which pages the grid
 * through getUrl and parseData. setMoreTypeView must create the header holders before any "info"
 * reply arrives, since on2Success dereferences them with !!. setData binds each grid cell, sizing
 * its image area and switching views by goods id and by the type field.
 */
package com.landario.zhuyitong.zysc.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCKxsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCGoodsShowHolder
import com.landario.zhuyitong.zysc.holder.ZYSCMyQuestionHolder
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder1
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder2
import com.landario.zhuyitong.zysc.holder.ZYSCPersonCenterHolder4

import org.json.JSONObject

class ZYSCPersonCenterFragment : BaseRecycleListFragment<DisplayGoodsGridView>() {

    /**
     * Chooses which branch of setData configures a cell; it is private and never reassigned in
     * this class, so only the TYPE_HOME branch runs.
     */
    private var type: Int = ZYSCGoodsShowHolder.TYPE_HOME
    /**
     * The four holders stay null until setMoreTypeView creates them.
     */
    private var profileHolder: ZYSCPersonCenterHolder1? = null
    private var summaryHolder: ZYSCPersonCenterHolder2? = null
    private var menuHolder: ZYSCPersonCenterHolder4? = null
    private var questionHolder: ZYSCMyQuestionHolder? = null
    /**
     * Cell image height in pixels, computed once in setData; zero means not yet computed.
     */
    private var height_img = 0
    /**
     * Lets onResume refresh the profile only after a real pause, because the first load is already
     * done by loadData.
     */
    private var isPause = false

    companion object {
        /**
         * Returns a new fragment on each call.
         */
        fun getInstance(): Fragment = ZYSCPersonCenterFragment()
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<DisplayGoodsGridView>
    ) {
        // Needs a non-null reply with a "page" object and a "data" array; a missing key makes
        // getJSONObject or getJSONArray throw JSONException.
        val page = jsonObject!!.getJSONObject("page")
        // optInt gives 0 for a missing key, so absent paging fields reset the inherited new_page
        // and new_total to 0.
        new_page = page.optInt("page")
        new_total = page.optInt("page_all_num")
        val array = jsonObject.getJSONArray("data")
        val len = array.length()
        // Each element is turned back into a string, parsed by BaseParse and appended in reply
        // order; isFrist and url are not used.
        for (i in 0 until len) {
            list.add(
                BaseParse.parse<DisplayGoodsGridView>(
                    array.getJSONObject(i).toString(),
                    DisplayGoodsGridView::class.java
                )
            )
        }
    }

    override fun getItemLayoutId(): Int = R.layout.gridview_item_goods_display


    override fun initData() {

    }

    override fun setFGLine(rv: RecyclerView) {
        // Negative horizontal padding of 2.5 dp on each side widens the grid's content past the
        // list's bounds.
        rv.setPadding(-2.5f.dp, 0, -2.5f.dp, 0)
    }

    override fun getListStyle(rv: RecyclerView): Int = RecycleListStytle.grid_style

    /**
     * Inserts the page number into the MY_STREET template.
     */
    override fun getUrl(new_page: Int): String = String.format(URLData.MY_STREET, new_page)
    override fun onPause() {
        super.onPause()
        isPause = true
    }

    override fun onResume() {
        super.onResume()
        if (isPause) {
            isPause = false
            setHideDialog(true)
            // Requests only the profile, so the headers refresh on return while the grid keeps its
            // loaded pages.
            loadNetData_get(URLData.ZYSC_PERSON_CENTER, null, "info")
        }
    }
    override fun loadData() {
        // Starts the profile request before the base class's own load runs.
        loadNetData_get(URLData.ZYSC_PERSON_CENTER, null, "info")
        super.loadData()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // url holds the tag given to loadNetData_get, not an address; "info" marks profile
        // replies.
        if (url == "info") {
            val data =
                BaseParse.parse(
                    jsonObject.optJSONObject("data").toString(),
                    ZYSCPersonBean::class.java
                )
            // The same parsed bean goes to three headers; menuHolder gets no data.
            profileHolder!!.setData(data)
            summaryHolder!!.setData(data)
            questionHolder!!.setData(data)
        } else {
            super.on2Success(url, jsonObject, obj_arr)
        }

    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>,
        rv: RecyclerView,
        view: View
    ) {
        profileHolder = ZYSCPersonCenterHolder1()
        summaryHolder = ZYSCPersonCenterHolder2()
        menuHolder = ZYSCPersonCenterHolder4()
        questionHolder = ZYSCMyQuestionHolder()
        // The indices 0 to 3 fix the order in which the headers appear.
        adapter.addHeaderView(profileHolder!!.rootView, 0)
        adapter.addHeaderView(summaryHolder!!.rootView, 1)
        adapter.addHeaderView(menuHolder!!.rootView, 2)
        adapter.addHeaderView(questionHolder!!.rootView, 3)
        // A BaseQuickAdapter setting that keeps the headers visible when the grid list is empty.
        adapter.headerWithEmptyEnable = true
    }

    override fun setData(
        v: View,
        data: DisplayGoodsGridView,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Converts the adapter position into a 1-based goods index: with four headers, the first
        // goods at layoutPosition 4 reports 4 - 4 + 1 = 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "为你推荐商品",
            data.goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            data.goods_name
        )
        // Half the list width minus a 5 dp gap gives a square-ish cell: for width 1080 and
        // dip2px(5) returning 15, (1080 - 15) / 2 = 532. It is computed on the first bind, when
        // the width is known, and recyclerView!! throws if the list is null.
        if (height_img == 0)
            height_img =
                (recyclerView!!.width - UIUtils.dip2px(5)) / 2
        val layoutParams = v.findViewById<RelativeLayout>(R.id.rl_video_griditem).layoutParams
        // Changes the existing LayoutParams object in place.
        layoutParams.height = height_img
        // A goods id of "mystreet" marks a special cell that hides the goods picture and shows the
        // bg card instead.
        if ("mystreet" == data.goods_id) {
            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.INVISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
        } else {
            // 销量
            val sales_count = data.sales_count

            // Every branch sets each view it toggles, because recycled cells keep the visibility
            // left by their previous item.
            if (type == ZYSCGoodsShowHolder.TYPE_HOME) {// 首页
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.setOnClickListener {
                    ZYSCKxsActivity.goHere(data.goods_id)
                }
                // An empty sales count uses INVISIBLE here, so the row keeps its space.
                if (!TextUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.text = "销量: $sales_count"
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.visibility =
                        View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.visibility =
                        View.INVISIBLE
                }
            } else if (type == ZYSCGoodsShowHolder.TYPE_SEARCH) {
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.GONE
                if (!TextUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.text = "销量: $sales_count"
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.visibility =
                        View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.sales_griditem_homeBottom)!!.visibility =
                        View.INVISIBLE
                }
            } else if (type == ZYSCGoodsShowHolder.TYPE_NOMORL) {
                // This branch moves the sales text to tv_xl_nomorl and removes it with GONE when
                // the count is empty.
                v.findViewById<LinearLayout>(R.id.ll_kxs)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_pj_num)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.sales_griditem_homeBottom)?.visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_xl_nomorl)?.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.is_buy_griditem)?.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(sales_count)) {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl)!!.text = "销量: $sales_count"
                    v.findViewById<TextView>(R.id.tv_xl_nomorl)!!.visibility = View.VISIBLE
                } else {
                    v.findViewById<TextView>(R.id.tv_xl_nomorl)!!.visibility = View.GONE
                }
            }
            // A null comment_count shows as "0条评价".
            v.findViewById<TextView>(R.id.tv_pj_num)?.text =
                "${data.comment_count ?: 0}条评价"
            // 是否为视频
            val isShowVideo = data.is_video
            // The video icon shows only when is_video is exactly "1".
            v.findViewById<ImageView>(R.id.iv_vedio)?.visibility =
                if (isShowVideo == "1") View.VISIBLE else View.GONE
            v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom).visibility = View.VISIBLE
            v.findViewById<CardView>(R.id.bg).visibility = View.GONE
            v.findViewById<CardView>(R.id.rl_cnxz).visibility = View.GONE
            // When a label image exists, tag becomes four ideographic spaces placed before the
            // name, which leaves room for the label at the start of the text.
            var tag = ""
            val pic_url = data.label_picture_url
            if (pic_url.isNullOrEmpty()) {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_griditem_goods_tag).visibility = View.VISIBLE

                ImageHelp.loadImage(activity, pic_url, v.findViewById(R.id.iv_griditem_goods_tag))
                tag = "　　　　"
            }
            v.findViewById<TextView>(R.id.name_griditem_homeBottom).text =
                tag + data.goods_name
            // Glide.with(this) ties the image request to this fragment's lifecycle.
            Glide.with(this).load(data.goods_thumb).apply(MyGlideOption.OPTION).into(
                v.findViewById<ImageView>(R.id.imageView_griditem_homeBottom)
            )
            val shop_price = data.shop_price
            // The shop's price font is applied to the price view before its text is set.
            MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.price_griditem_homeBottom))
            v.findViewById<TextView>(R.id.price_griditem_homeBottom).text =
                UIUtils.formatPrice(shop_price)
            val goods_sort_brief = data.goods_sort_brief
            if (goods_sort_brief.isNullOrEmpty()) {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.GONE
            } else {
                v.findViewById<TextView>(R.id.tv_sale_desc).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_sale_desc).text = goods_sort_brief
            }
            val temp = data.is_buy
            // Runs after the type branches and overrides their is_buy_griditem visibility: the
            // view is visible only when is_buy is "1".
            if (temp != null && "1" == temp) {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.VISIBLE
            } else {
                v.findViewById<TextView>(R.id.is_buy_griditem).visibility = View.GONE
            }
        }
    }

    override fun onItemClick(
        item: DisplayGoodsGridView,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Opens the details screen with the whole clicked item.
        GoodsDetailsActivity.goHere(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
