/*
 * Binds a HomeTemai section as a daily-sale strip with a fixed 每日特价 title, an always-visible more
 * link to DaySaleActivity, and a horizontal row of goods cells. refreshView stores the goods list
 * and a fixed from_ad of "11", then builds a DefaultRecyclerAdapter with this holder as its
 * BaseAdapterInterface. The adapter calls back into setData to fill each cell, and taps come back
 * through onItemClick. It uses the support-library RecyclerView classes.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.graphics.Paint
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.DaySaleActivity
import com.landario.zhuyitong.zysc.bean.HomeTemai

class ZYSCHomeMrtjHolder(activity: Activity?) : BaseHolder<HomeTemai>(activity),
        View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        DefaultRecyclerAdapter.BaseAdapterInterface<HomeTemai.GoodsList> {
    private var more_temai_holder: View? = null
    private var type_name: String? = null
    private var mRecyclerView: RecyclerView? = null
    private var goods_list: List<HomeTemai.GoodsList>? = null
    private var from_ad: String? = null
    var mAdapter: DefaultRecyclerAdapter<HomeTemai.GoodsList>? = null
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.holder_home_mrtj)
        more_temai_holder = view.findViewById(R.id.more_temai_holder)
        mRecyclerView = view.findViewById<RecyclerView>(R.id.recyclerView_temai_holder)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        // The title is fixed text, whatever type_name the data carries.
        tv_title.setText("每日特价")
        return view
    }

    override fun refreshView() {
        goods_list = getData().goods_list
        type_name = getData().type_name
        more_temai_holder!!.visibility = View.VISIBLE
        from_ad = "11"
        // A new adapter over goods_list is created on every refresh, using the
        // holder_zysc_home_mrtj_item layout for each cell.
        mAdapter = DefaultRecyclerAdapter<HomeTemai.GoodsList>(R.layout.holder_zysc_home_mrtj_item,      goods_list, this)
        val layoutManager = MyLayoutManager(activity, 183)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView!!.itemAnimator = DefaultItemAnimator()
        mRecyclerView!!.setHasFixedSize(true)
        // bindToRecyclerView attaches the adapter to the view, so no separate adapter assignment
        // is needed.
        mAdapter?.bindToRecyclerView(mRecyclerView)
        mAdapter?.setOnItemClickListener(this)
        more_temai_holder!!.setOnClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes goods_list, the same list given to the adapter, so this assumes the
        // adapter adds no header rows.
        val id = goods_list!![position].id
        UIUtils.toGoodsDetailsActivity(activity, id, from_ad)
    }

    override fun onClick(v: View) {
        DaySaleActivity.goHere()
    }

    override fun setData(v: View, item: HomeTemai.GoodsList, layoutPosition: Int, itemViewType: Int) {
        val iv_image = v.findViewById<ImageView>(R.id.iv_image)
        // Glide loads the thumb URL into the cell image with the MyGlideOption.OPTION_NOCATHE
        // options.
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load(item.thumb)
                .into(iv_image)
        // This is a plain string comparison: "12.50" shows the mobile-price row, while null, ""
        // and exactly "0.00" hide it. A value such as "0" would still show the row.
        if (!TextUtils.isEmpty(item.mobile_price) && item.mobile_price != "0.00") {
            v.findViewById<LinearLayout>(R.id.ll_mobile_zxj).visibility = View.VISIBLE
        } else {
            v.findViewById<LinearLayout>(R.id.ll_mobile_zxj).visibility = View.GONE
        }
        v.findViewById<TextView>(R.id.tv_price_final).text = item.final_price
        val net_price = item.shop_price
        val sequence = net_price
        // Cells with no shop_price hide the old-price line entirely.
        if (TextUtils.isEmpty(sequence)) {
            v.findViewById<TextView>(R.id.tv_old_price).visibility = View.GONE
        } else {
            v.findViewById<TextView>(R.id.tv_old_price).visibility = View.VISIBLE
            // If shop_price equals the formatted final_price there is no markdown, so
            // goods_sort_brief is shown instead. Setting the flags to 0 clears any strike-through
            // left from a recycled cell, and anti-aliasing is then turned back on. For example,
            // shop "29.90" against final "19.90" goes to the else branch and shows a struck
            // "29.90".
            if (net_price == UIUtils.formatPrice(item.final_price)) {
                v.findViewById<TextView>(R.id.tv_old_price).text = item.goods_sort_brief
                v.findViewById<TextView>(R.id.tv_old_price).paint.flags = 0
                v.findViewById<TextView>(R.id.tv_old_price).paint.isAntiAlias = true
            } else {
                v.findViewById<TextView>(R.id.tv_old_price).text = sequence
                // Assigning the flags replaces them all, so anti-aliasing is set together with the
                // strike-through.
                v.findViewById<TextView>(R.id.tv_old_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
        }
    }
}
