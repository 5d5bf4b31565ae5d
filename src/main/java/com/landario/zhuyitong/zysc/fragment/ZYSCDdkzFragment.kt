/*
 * Shows a list of goods items for one some_id, fetched from ZYSC_DDKZ_GOODS_LIST, with a fixed
 * header view above the rows. getInstance stores the id in the arguments, and initData reads it
 * back before getUrl builds the request. The base list fragment then calls parseData to turn the
 * "data" array into beans, setData to bind each row, and onItemClick to open the detail screen.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.view.NiceImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCDdkzDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCDdkzGoodsItemBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYSCDdkzFragment : BaseRecycleListFragment<ZYSCDdkzGoodsItemBean>() {
    private var some_id: String? = null

    companion object {
        /**
         * When some_id is null, no key is written, so initData later reads null.
         */
        fun getInstance(some_id: String? = null): ZYSCDdkzFragment {
            val fragment = ZYSCDdkzFragment()
            val bundle = Bundle()
            some_id?.let {
                bundle.putString("some_id", some_id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onItemClick(
        item: ZYSCDdkzGoodsItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Navigation happens only for items with a goods_id, and order_son_id is asserted non-null
        // at that point.
        item.goods_id?.let {
            ZYSCDdkzDetailActivity.goHere(item.order_son_id!!, it)
        }
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCDdkzGoodsItemBean>
    ) {
        // A response without a "data" array adds nothing. Each element is parsed on its own and
        // appended in array order.
        jsonObject?.optJSONArray("data")?.let { data ->
            for (i in 0 until data.length()) {
                val zyscDdkzGoodsItemBean = BaseParse.parse(data.optJSONObject(i).toString(), ZYSCDdkzGoodsItemBean::class.java)
                list.add(
                    zyscDdkzGoodsItemBean

                )
            }
        }

    }

    override fun getUrl(new_page: Int): String? {
        // The URL is built from some_id alone, so new_page does not change it.
        val url = String.format(URLDataNew.ZYSC_DDKZ_GOODS_LIST, some_id);
        return url;
    }

    override fun initData() {
        some_id = arguments?.getString("some_id")
    }

    override fun setData(v: View, item: ZYSCDdkzGoodsItemBean, layoutPosition: Int, itemViewType: Int) {
        val goodsImg = item.goods_thumb
        ImageHelp.loadImage(
            this,
            goodsImg,
            v.findViewById<NiceImageView>(R.id.iv_item_ddkz_goods_img)
        )
        v.findViewById<TextView>(R.id.tv_item_ddkz_goods_price)
            .text = UIUtils.formatPriceMoneyNew(item.goods_price, 12)
        // The quantity is prefixed with "x", so goods_number 3 shows as "x3".
        v.findViewById<TextView>(R.id.tv_item_ddkz_goods_num)
            .text = "x" + item.goods_number
        v.findViewById<TextView>(R.id.tv_item_ddkz_goods_title)
            .text = item.goods_name.toString()
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCDdkzGoodsItemBean>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        val headView = UIUtils.inflate(R.layout.head_zysc_ddkz, activity)
        adapter.addHeaderView(headView)
        // With this flag set, the header stays visible even when the list is empty.
        adapter.headerWithEmptyEnable = true
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zysc_ddkz_goods
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
