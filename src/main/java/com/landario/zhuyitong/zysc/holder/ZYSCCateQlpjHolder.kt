/*
 * Shows a category's promoted goods as a horizontal list with a title image and a "more" link.
 * refreshView copies each MobilePromoteListBean into a HomeTemai.GoodsList for RecyclerAdapter.
 * Taps on a row open that row's goods details, and "more" opens SearchResultActivity with a URL
 * chosen by cateId. goods_list is shared by refreshView and onItemClick, so adapter positions
 * index it directly.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.MyItemClickListener
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.SearchResultActivity
import com.landario.zhuyitong.zysc.adapters.RecyclerAdapter
import com.landario.zhuyitong.zysc.bean.HomeTemai
import com.landario.zhuyitong.zysc.bean.ZYSCCateAllInfo
import com.landario.zhuyitong.zysc.data.URLData

import java.util.ArrayList

class ZYSCCateQlpjHolder(activity: Activity?) : BaseHolder<List<ZYSCCateAllInfo.MobilePromoteListBean>>(activity), View.OnClickListener, MyItemClickListener {

    /**
     * Cleared and refilled on every refresh, in the same order as data.
     */
    private val goods_list = ArrayList<HomeTemai.GoodsList>()
    /**
     * The literal "自营" selects the self-shop URL; any other value is used as a category id.
     */
    var cateId = ""

    /**
     * Sets the pjjx title image by default; setTitleImg can replace it afterwards.
     */
    constructor(activity: Activity?, cateId: String) : this(activity) {
        this.cateId = cateId
        rootView.findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.pjjx)
    }

    /**
     * position is an adapter index into goods_list, which holds the same items the adapter shows.
     */
    override fun onItemClick(view: View?, position: Int) {
        UIUtils.toGoodsDetailsActivity(activity, goods_list[position].id)
    }

    fun setTitleImg(resourseId: Int) {
        rootView.findViewById<ImageView>(R.id.iv_title).setImageResource(resourseId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_more -> {
                val bundle = Bundle()
                if (cateId == "自营") {
                    bundle.putString("URL", URLData.ZYSC_SELF_SHOP_MORE)
                } else {
                    // The format fills ZYSC_CATE_MORE with "hot" first, then cateId.
                    bundle.putString("URL", String.format(URLData.ZYSC_CATE_MORE, "hot", cateId))
                }
                UIUtils.startActivity(SearchResultActivity::class.java, bundle)
            }
        }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_cate_qnpj)
        inflate.findViewById<TextView>(R.id.tv_more).setOnClickListener(this)
        return inflate
    }

    override fun refreshView() {
        // Null or empty data hides the parent view instead of the holder itself. That cast
        // requires rootView to already be inside a parent, or it throws.
        if (data == null || data.size == 0) {
            (rootView.parent as View).visibility = View.GONE
            return
        }
        (rootView.parent as View).visibility = View.VISIBLE
        goods_list.clear()
        data.forEach {
            val g = HomeTemai.GoodsList()
            // Maps shop_price to final_price, goods_name to goods_sort_name, goods_thumb to thumb,
            // and id to id.
            g.final_price = it.shop_price
            g.goods_sort_name = it.goods_name
            g.thumb = it.goods_thumb
            g.id = it.id
            goods_list.add(g)
        }
        // A fresh layout manager and adapter are built on each refresh; 183 is passed through to
        // MyLayoutManager unchanged.
        val manager = MyLayoutManager(activity, 183)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rootView.findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        rootView.findViewById<RecyclerView>(R.id.rv).itemAnimator = DefaultItemAnimator()
        rootView.findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
        val adapter = RecyclerAdapter(goods_list)
        rootView.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The click listener goes on the new adapter, so taps route to onItemClick.
        adapter.setOnItemClickListener(this)
    }
}
