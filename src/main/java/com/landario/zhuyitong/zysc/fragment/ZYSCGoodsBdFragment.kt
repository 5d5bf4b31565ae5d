/*
 * Shows a paged, ranked list of goods inside a pull-to-refresh list. The base list fragment asks
 * getUrl for each page, hands the response to parseData to append items and set new_total, and
 * binds each row through setData. goods_id and cat_id are placed in the arguments by getInstance
 * and read back in initData, so getUrl depends on initData having run first. The first page's
 * parsed bean is also passed to the hosting activity.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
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
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCGoodsBdActivity
import com.landario.zhuyitong.zysc.bean.GoodsBdBean
import com.landario.zhuyitong.zysc.bean.GoodsBdItemBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class ZYSCGoodsBdFragment : BaseRecycleListFragment<GoodsBdItemBean>() {
    var goods_id: String? = null
    var cat_id: String? = null

    companion object {
        /**
         * Putting the ids in the arguments Bundle lets them survive fragment recreation. A null id
         * is stored as null and read back as null.
         */
        fun getInstance(goods_id: String?, cat_id: String?): ZYSCGoodsBdFragment {
            val fragment = ZYSCGoodsBdFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            bundle.putString("cat_id", cat_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * If the fragment was built without getInstance, both ids stay null.
     */
    override fun initData() {
        goods_id = arguments?.getString("goods_id")
        cat_id = arguments?.getString("cat_id")
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GoodsBdItemBean>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Passes null for the header background and sets only the header text colour; the row
        // container's own background is cleared as well.
        mPullToRefreshView?.setHeadBgColorAndTextColor(
            null,
            UIUtils.getColor(R.color.bg_2)
        )
        view.background = null
    }

    override fun onItemClick(
        item: GoodsBdItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        GoodsDetailsActivity.goHere(item)
    }

    override fun setData(
        v: View,
        item: GoodsBdItemBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Reports the row to click tracking with its 1-based rank, not counting header rows. For
        // example, layoutPosition 3 with one header gives rank 3.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "热卖商品",
            item.goods_id,
            layoutPosition + 1 - (adapter?.headerLayoutCount ?: 0),
            item.goods_name
        )
        // The self-operated badge shows only when suppliers_is_self is exactly 1; any other value
        // hides it.
        v.findViewById<ImageView>(R.id.iv_goodsself).visibility =
            if (item.suppliers_is_self == 1) View.VISIBLE else View.GONE
        // Self-operated goods get leading spaces so the title clears the badge icon
        v.findViewById<TextView>(R.id.tv_rxbd_item_title).text =
            "${if (item.suppliers_is_self == 1) "　　" else ""}${item.goods_name}"
        v.findViewById<TextView>(R.id.tv_rxbd_sale_num).text = item.shop_price
        v.findViewById<TextView>(R.id.tv_rxbd_item_mg).text =
            "${item.sales_count_name}｜${item.sales_volume}"
        ImageHelp.loadImage(this, item.goods_thumb, v.findViewById(R.id.iv_rxbd_img_sale_item))
        // This marker is visible only when current is the string "1".
        v.findViewById<ImageView>(R.id.iv_rxbd_dqsp).visibility =
            if (item.current == "1") View.VISIBLE else View.GONE
        // Uses the same arithmetic as the tracking call. For example, layoutPosition 0 with no
        // headers gives rank 1.
        val rank = layoutPosition + 1 - (adapter?.headerLayoutCount ?: 0)
        v.findViewById<TextView>(R.id.tv_rxbd_pm).also {
            it.text = "$rank"
            it.setBackgroundResource(
                when (rank) {
                    1 -> R.drawable.rxbd_1
                    2 -> R.drawable.rxbd_2
                    3 -> R.drawable.rxbd_3
                    else -> R.drawable.rxbd_4
                }
            )
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<GoodsBdItemBean>
    ) {
        // Only the "data" object is parsed. If it is missing, bean is null, nothing is appended
        // and new_total becomes 0.
        val bean: GoodsBdBean? =
            BaseParse.parse(jsonObject?.optJSONObject("data")?.toString(), GoodsBdBean::class.java)
        bean?.data?.also {
            list.addAll(it)
        }
        new_total = bean?.page?.page_all_num ?: 0
        // Runs only on the first load. The host must be a ZYSCGoodsBdActivity, or the cast throws.
        if (isFrist && bean != null) {
            (activity as ZYSCGoodsBdActivity).setInfo(bean)
        }
    }

    override fun getUrl(new_page: Int): String {
        // Format arguments are goods_id, cat_id, the page number and a fixed page size of 10.
        return String.format(URLDataNew.ZYSC_GOODS_BD_LIST, goods_id, cat_id, new_page, 10)
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_10_tran
            )
        )
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_rxbd
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
