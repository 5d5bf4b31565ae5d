/*
 * Shows a list of GoodsBaseBean as a vertical list that does not scroll, and hides its parent
 * container when there is nothing to show. initView creates a DefaultRecyclerAdapter for
 * item_ad_goods rows with this holder as its binding callback, so every row is filled by setData.
 * Row clicks go to onItemClick, which opens GoodsDetailsActivity for that bean. refreshView sets
 * the visibility of the section and hands the data to the adapter. It relies on initView having
 * created the adapter first; otherwise the ?. calls leave the list empty.
 */
package com.landario.zhuyitong.zysc.holder

import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface

class ZYSCYzxyDetailBdtjHolder : BaseHolder<List<GoodsBaseBean>>(), DefaultRecyclerAdapter.BaseAdapterInterface<GoodsBaseBean>, OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped row is disabled for 1000 ms, so a second tap on it within that second is not
        // handled by the row.
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, 1000)
        // Each element is expected to be a GoodsBaseBean that also implements GoodsIdInterface.
        // The second cast throws if it does not.
        val bean = adapter.data[position] as GoodsBaseBean
        GoodsDetailsActivity.goHere(bean as GoodsIdInterface?)
    }

    /**
     * Fills one item_ad_goods row. The struck-through sPrice_sale_item text is the formatted
     * mshop_price. STRIKE_THRU_TEXT_FLAG is OR-ed into the paint flags, so the flags already set
     * are kept.
     */
    override fun setData(v: View, item: GoodsBaseBean, layoutPosition: Int, itemViewType: Int) {
        // The image is loaded through Glide with the holder's activity as context and the
        // MyGlideOption.OPTION_NOCATHE options.
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_NOCATHE).load(item.goods_img)
                .into(v.findViewById<View>(R.id.img_sale_item) as ImageView)
        (v.findViewById<View>(R.id.title_sale_item) as TextView).text = item.goods_name
        (v.findViewById<View>(R.id.current_price_itewm) as TextView).text = item.shop_price
        MyUtils.setInfoSelf(item.goods_sort_brief, v.findViewById<View>(R.id.tv_zk) as TextView)
        (v.findViewById<View>(R.id.sPrice_sale_item) as TextView).text = UIUtils.formatPrice(item.mshop_price)
        (v.findViewById<View>(R.id.sPrice_sale_item) as TextView).paint.flags = (v.findViewById<View>(R.id.sPrice_sale_item) as TextView).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_yzxy_detail_bdtj, activity)
        // The adapter starts with a null list, and items arrive only through setList in
        // refreshView.
        adapter = DefaultRecyclerAdapter(R.layout.item_ad_goods, null, this)
        view.findViewById<RecyclerView>(R.id.rv).adapter = adapter
        val manager: LinearLayoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false //禁止滑动
            }
        }
        view.findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        // The rows are separated with the fenge_line_2 drawable.
        view.findViewById<RecyclerView>(R.id.rv).addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2))
        adapter?.setOnItemClickListener(this)
        return view
    }

    /**
     * Null until initView runs.
     */
    private var adapter: DefaultRecyclerAdapter<GoodsBaseBean>? = null
    override fun refreshView() {
        // The visibility is set on rootView's parent, not on rootView itself, so the whole
        // enclosing section is shown or hidden. With 0 items, or null data, it is hidden. With 3
        // items, it is shown and those 3 go to the adapter. If rootView has no parent, nothing is
        // hidden or shown.
        if (data == null || data.size == 0) {
            (rootView?.parent as View?)?.visibility = View.GONE
        } else {
            (rootView?.parent as View?)?.visibility = View.VISIBLE
            adapter?.setList(data)
        }
    }

}
