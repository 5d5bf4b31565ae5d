/*
 * Shows a home-page section of goods for a HomeTemai bean as a two-column grid of square
 * thumbnails, each with a final price and a second price line. initView builds the views and a
 * DefaultRecyclerAdapter whose setData binds each row. refreshView then loads the bean's
 * goods_list into the adapter and stores type_name. The row binding, the analytics tags and both
 * click paths all read that type_name. Sections whose type_name contains one of the two known
 * labels get a visible more link and open DaySaleActivity with index 0 or 1; any other label shows
 * only its title.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DaySaleActivity
import com.landario.zhuyitong.zysc.bean.HomeTemai

class ZYSCHomeTjsyHolder(activity: Activity?) : BaseHolder<HomeTemai>(activity),
    View.OnClickListener {

    private lateinit var name_temai_holder: TextView
    private lateinit var more_temai_holder: View
    private lateinit var mRecyclerView: RecyclerView
    private var adapter: DefaultRecyclerAdapter<HomeTemai.GoodsList>? = null
    /**
     * Assigned only in refreshView after a non-empty list. Every later use dereferences it with
     * !!, so binding and clicks rely on refreshView having run first. When it contains both
     * labels, the first-checked one wins everywhere.
     */
    private var type_name: String? = null
    private var goods_list: List<HomeTemai.GoodsList>? = null
    private var from_ad: String? = null
    /**
     * Side length in pixels of every item image. It is computed on the first bind and then reused
     * for all items, and 0 means it has not been computed yet.
     */
    var height = 0
    override fun initView(parentFrameLayout: FrameLayout?): View {
        //创建布局
        val rootView = UIUtils.inflate(R.layout.holder_home_xrzx, activity)
        name_temai_holder = rootView.findViewById(R.id.name_temai_holder)
        more_temai_holder = rootView.findViewById(R.id.more_temai_holder)
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView)
        // Two vertical columns. canScrollVertically returns false, so this grid never scrolls by
        // itself and vertical drags are left to its parents.
        val staggeredGridLayoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager)
        mRecyclerView.setHasFixedSize(true)
        //创建适配器
        adapter = DefaultRecyclerAdapter<HomeTemai.GoodsList>(R.layout.item_home_zysc_tjsy,
                goods_list,
                object : DefaultRecyclerAdapter.BaseAdapterInterface<HomeTemai.GoodsList> {

                    override fun setData(
                        v: View,
                        item: HomeTemai.GoodsList,
                        layoutPosition: Int,
                        itemViewType: Int
                    ) {
                        // Example with a 1080 px screen, dip2px(308) = 924 and dip2px(16) = 48:
                        // space = (1080 - 924) / 3 = 52, which is capped to 48. height = (1080 -
                        // dip2px(40) - 3 * 48) / 4, so with dip2px(40) = 120 it is (1080 - 120 -
                        // 144) / 4 = 204.
                        if (height == 0) {
                            var space = (UIUtils.getScreenWidth() - UIUtils.dip2px(308)) / 3
                            if (space > UIUtils.dip2px(32 / 2)) {
                                space = UIUtils.dip2px(32 / 2)
                            }
                            height =
                                (UIUtils.getScreenWidth() - UIUtils.dip2px(80 / 2) - space * 3) / 4
                        }
                        // The same value for width and height keeps every thumbnail square.
                        v.findViewById<ImageView>(R.id.iv_image).layoutParams.width = height
                        v.findViewById<ImageView>(R.id.iv_image).layoutParams.height = height

                        // The analytics tag is set on each item view as well as on the section
                        // root in refreshView. Rows whose type_name matches neither label get no
                        // tag.
                        if (type_name!!.contains("特价试用")) {
                            ZYTTongJiHelper.getDefault()
                                .setClickViewPropertiesKw(v, "活动专栏区", "特价试用", 2)
                        } else if (type_name!!.contains("9.9元包邮")) {
                            ZYTTongJiHelper.getDefault()
                                .setClickViewPropertiesKw(v, "活动专栏区", "9.9元包邮", 1)
                        }

                        v.findViewById<ImageView>(R.id.iv_image).run {
                            activity.loadImage(item.thumb, this, FitCenter())
                        }

                        MyZYT.setShopFonntsNum(v.findViewById(R.id.price_recycler_item))
                        MyZYT.setShopFonntsNum(v.findViewById(R.id.source_price_item))
                        v.findViewById<TextView>(R.id.price_recycler_item).text =
                            UIUtils.formatPriceMoney(item.final_price, 11)

                        val shop_price = item.shop_price
                        // An empty or null shop price hides the second price line entirely.
                        if (TextUtils.isEmpty(shop_price)) {
                            v.findViewById<TextView>(R.id.source_price_item).visibility =
                                View.GONE
                        } else {
                            v.findViewById<TextView>(R.id.source_price_item).visibility =
                                View.VISIBLE
                            // If the shop price equals the formatted final price, there is no
                            // discount to show, so goods_sort_brief is shown instead. Setting
                            // flags to 0 wipes every paint flag, including a strike-through left
                            // over from a recycled row, so anti-aliasing has to be turned back on
                            // afterwards.
                            if (shop_price == UIUtils.formatPrice(item.final_price)) {
                                v.findViewById<TextView>(R.id.source_price_item).text =
                                    item.goods_sort_brief
                                v.findViewById<TextView>(R.id.source_price_item).run {
                                    paint.flags = 0 // 取消设置的的划线
                                    paint.isAntiAlias = true // 一般抗锯齿
                                }
                            } else {
                                // Otherwise the original shop price is shown struck through to
                                // contrast with the final price.
                                v.findViewById<TextView>(R.id.source_price_item).text =
                                    shop_price
                                v.findViewById<TextView>(R.id.source_price_item).run {
                                    // Strike-through is added to the paint's existing flags.
                                    paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                                }
                            }
                        }
                    }
                })
        mRecyclerView.setAdapter(adapter)

        // Tapping an item opens the same DaySaleActivity tab as tapping the section root, and does
        // nothing for unknown labels.
        adapter!!.setOnItemClickListener { basead, view, position ->
            if (type_name!!.contains("特价试用")) {
                DaySaleActivity.goHere(0)
            } else if (type_name!!.contains("9.9元包邮")) {
                DaySaleActivity.goHere(1)
            }
        }

        // The whole section is clickable and is handled by onClick.
        rootView.setOnClickListener(this)
        return rootView
    }

    override fun refreshView() {
        goods_list = data.goods_list
        // A null or empty list hides the parent container, not rootView itself, and returns early.
        // In that case the adapter and type_name keep their previous values.
        if (goods_list == null || goods_list?.size == 0) {
            (rootView?.parent as View?)?.visibility = View.GONE
            return
        } else {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
        }
        adapter?.setList(goods_list!!)
        type_name = data.type_name
        // The more link is shown only for the two known labels. The title falls back to the label,
        // or to type_name for other sections, when module_name is null.
        if (type_name!!.contains("特价试用")) {
            more_temai_holder.visibility = View.VISIBLE
            name_temai_holder.text = if (data.module_name == null) "特价试用" else data.module_name
            from_ad = "11"
        } else if (type_name!!.contains("9.9元包邮")) {
            more_temai_holder.visibility = View.VISIBLE
            name_temai_holder.text = if (data.module_name == null) "9.9元包邮" else data.module_name
            from_ad = "30"
        } else {
            name_temai_holder.text = if (data.module_name == null) type_name else data.module_name
            more_temai_holder.visibility = View.GONE
        }
        if (type_name!!.contains("特价试用")) {
            ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(getRootView(), "活动专栏区", "特价试用", 2)
        } else if (type_name!!.contains("9.9元包邮")) {
            ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKw(getRootView(), "活动专栏区", "9.9元包邮", 1)
        }
    }

    /**
     * Records the click for analytics, then picks the DaySaleActivity tab: 0 for the first label,
     * 1 for the second, nothing otherwise.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (type_name!!.contains("特价试用")) {
            DaySaleActivity.goHere(0)
        } else if (type_name!!.contains("9.9元包邮")) {
            DaySaleActivity.goHere(1)
        }
    }
}
