/*
 * Lists ranked goods for one category on top of BaseRecycleListFragment. initData reads the
 * category id and name from the arguments set by getInstance, and keeps the starting id as
 * self_cat_id. setMoreTypeView puts a category-select header in place. loadData only asks that
 * header to load. The header's callback either shows the empty view or switches cat_id and calls
 * loadFrist, and that is what drives getUrl and parseData page by page. setData binds each row and
 * numbers it from its adapter position.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.GoodsBdBean
import com.landario.zhuyitong.zysc.bean.GoodsBdItemBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCAllBdCateSelectHolder
import org.json.JSONObject

class ZYSCAllBdFragment : BaseRecycleListFragment<GoodsBdItemBean>() {
    /**
     * Category currently listed. It changes whenever the header reports a selection and is the id
     * getUrl requests.
     */
    var cat_id: String? = null
    var self_cat_name: String? = null
    private var allBdCateSelectHolder: ZYSCAllBdCateSelectHolder? = null
    /**
     * Starting category from the arguments. A selection never changes it, and loadData hands it to
     * the header.
     */
    var self_cat_id: String? = null

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GoodsBdItemBean>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        view.background = null
        initHeadHolder()
        // initHeadHolder must run first; the !! relies on the holder it creates.
        view.findViewById<FrameLayout>(R.id.fl_head_other).addView(allBdCateSelectHolder!!.rootView)
        view.findViewById<FrameLayout>(R.id.fl_head_other).visibility = View.VISIBLE
    }

    private fun initHeadHolder() {
        allBdCateSelectHolder = ZYSCAllBdCateSelectHolder(this, self_cat_name) { bean ->
            if (bean == null) {
                val emptyView = emptyViewNomorl
                if (emptyView != null) {
                    if (adapter != null) {
                        adapter!!.setEmptyView(emptyView)
                    }
                }
            } else {
                cat_id = bean.cat_id
                // Restarts paging from the first page with the newly selected category.
                loadFrist()
            }
        }
    }

    /**
     * Does not fetch the list itself. Rows arrive only after the header's callback calls
     * loadFrist, and nothing happens if the header is not yet built.
     */
    override fun loadData() {
        if (allBdCateSelectHolder != null) {
            allBdCateSelectHolder!!.setData(self_cat_id)
        }
    }

    override fun setData(v: View, item: GoodsBdItemBean, layoutPosition: Int, itemViewType: Int) {
        // The tracked rank is 1-based, the same value computed as pm below.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, self_cat_name + "二级分类商品榜单列表", item.goods_id, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1, item.goods_name)
        // The badge shows only when suppliers_is_self is exactly 1; null or any other value hides
        // it.
        v.findViewById<View>(R.id.iv_goodsself).visibility = if (item.suppliers_is_self != null && item.suppliers_is_self == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Two full-width spaces are prepended only when the badge is shown, which shifts the title
        // text.
        v.findViewById<TextView>(R.id.tv_rxbd_item_title).text = ((if (item.suppliers_is_self != null && item.suppliers_is_self == 1) "　　" else "")
                + item.goods_name)
        v.findViewById<TextView>(R.id.tv_rxbd_sale_num).text = item.shop_price
        v.findViewById<TextView>(R.id.tv_rxbd_item_mg).text = item.sales_count_name + "｜" + item.sales_volume
        ImageHelp.loadImage(this, item.goods_thumb, v.findViewById(R.id.iv_rxbd_img_sale_item))
        // current is compared as the string "1" and marks the current goods.
        v.findViewById<View>(R.id.iv_rxbd_dqsp).visibility = if ("1" == item.current) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Subtracts header rows so ranks start at 1. With one header, layoutPosition 1 gives pm 1.
        // Ranks 1 to 3 get their own drawables, and 4 and above share rxbd_4.
        val pm = layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1
        v.findViewById<TextView>(R.id.tv_rxbd_pm).text = pm.toString()
        v.findViewById<TextView>(R.id.tv_rxbd_pm).setBackgroundResource(when (pm) {
            1 -> R.drawable.rxbd_1
            2 -> R.drawable.rxbd_2
            3 -> R.drawable.rxbd_3
            else -> R.drawable.rxbd_4
        })
    }

    override var hasHead: Boolean = false

    override fun initData() {
        cat_id = arguments?.getString("cat_id")
        self_cat_name = arguments?.getString("cat_name")
        self_cat_id = cat_id
    }

    override fun onItemClick(item: GoodsBdItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        GoodsDetailsActivity.goHere(item)
    }

    /**
     * Parses the "data" object into GoodsBdBean and appends its rows. new_total becomes
     * page_all_num, or 0 when the bean or page is missing.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<GoodsBdItemBean>) {
        val bean = BaseParse.parse(jsonObject?.optJSONObject("data")?.toString(), GoodsBdBean::class.java)
        if (bean?.data != null) {
            list.addAll(bean.data!!)
        }
        new_total = bean?.page?.page_all_num ?: 0
    }

    override fun getUrl(new_page: Int): String? {
        // Fills the format with an empty first argument, cat_id, the page number and a page size
        // of 10.
        return String.format(URLDataNew.ZYSC_GOODS_BD_LIST, "", cat_id, new_page, 10)
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_10_tran))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_rxbd_all
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 获取二级分类的商品榜单
         */
        fun getInstance(cat_id: String?, cat_name: String?): ZYSCAllBdFragment {
            val fragment = ZYSCAllBdFragment()
            val bundle = Bundle()
            bundle.putString("cat_id", cat_id)
            bundle.putString("cat_name", cat_name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
