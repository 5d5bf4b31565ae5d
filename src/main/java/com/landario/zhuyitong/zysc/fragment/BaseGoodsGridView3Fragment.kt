/*
 * Shows goods in a three-column grid with no header, nested scrolling turned off and 13dp side
 * padding. getInstance puts a URL and a from tag into the arguments, and initData reads both back.
 * getUrl fills the page number into the URL with String.format. parseData turns each element of
 * the response's data.data array into an item. The from tag selects the tracking label for each
 * cell, and onRefresh can replace the tag and the URL before reloading.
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
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class BaseGoodsGridView3Fragment :
    BaseRecycleListFragment<DisplayGoodsGridView>() {
    private var currentUrl: String? = null

    /**
     * A non-null from is stored even when the URL is unchanged. A reload happens only when url
     * differs from currentUrl. A null url keeps the current URL but still reloads if that URL is
     * non-null.
     */
    fun onRefresh(url: String?, from: String? = null) {
        if (from != null)
            this.from = from
        if (url != currentUrl) {
            if (url != null) {
                currentUrl = url
            }
            onHeaderRefresh(mPullToRefreshView)
        }
    }


    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<DisplayGoodsGridView>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // With nested scrolling off, the grid does not scroll on its own inside a scrolling
        // parent.
        rv.isNestedScrollingEnabled = false
        rv.setPadding(UIUtils.dip2px(13), 0, UIUtils.dip2px(13), 0)
        view.background = null
    }

    override var hasHead: Boolean = false

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(activity,
                0, R.drawable.fenge_line_12_white)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getUrl(new_page: Int): String? {
        // Returns null when no URL is stored. Otherwise the page fills the format, so
        // "list?page=%d" with page 3 gives "list?page=3".
        return if (UIUtils.isEmpty(currentUrl)) {
            null
        } else String.format(currentUrl!!, new_page)
    }

    override fun initData() {
        currentUrl = arguments?.getString("url")
        from = arguments?.getString("from")
    }

    /**
     * Set by initData from the arguments and replaced by onRefresh whenever a non-null value is
     * passed.
     */
    private var from: String? = null
    override fun setData(v: View, item: DisplayGoodsGridView, layoutPosition: Int, itemViewType: Int) {
        // The label is chosen by the from tag. Any other value, including null, gives an empty
        // label. The position is 1-based and excludes headers, as layoutPosition minus
        // headerLayoutCount plus one.
        ZYTTongJiHelper.default.setClickViewPropertiesKw(
            v,
            if (from == TAG_FROM_DETAIL_CNXH) "猜你喜欢" else if (from == TAG_FROM_DETAIL_BDRM) "本地热卖" else "",
            item.goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1,
            item.goods_name
        )
        val picUrl: String? = item.goods_thumb
        ImageHelp.loadImage(
            activity, picUrl, v.findViewById<View>(R.id.imageView_recycler_item) as ImageView
        )
        // The nullable casts let a layout without these ids skip the text. The image view cast
        // above is non-null and throws if that id is missing.
        val barePrice: TextView? = v.findViewById<View>(R.id.price_recycler_item) as TextView?
        barePrice?.text = UIUtils.formatPrice(item.shop_price)

        val mName: TextView? = v.findViewById<View>(R.id.name_recycler_item) as TextView?
        mName?.text = item.goods_name
    }

    override fun getItemLayoutId(): Int {
        return R.layout.gridview_item_temai_home
    }

    override fun getSpanCount(): Int {
        return 3
    }

    override fun onItemClick(
        item: DisplayGoodsGridView,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        GoodsDetailsActivity.goHere(item as GoodsIdInterface?)
    }


    @Throws(JSONException::class)
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<DisplayGoodsGridView>
    ) {
        LogUtils.d("jsonObject=$jsonObject")
        if (jsonObject != null) {
            // optJSONObject and optJSONArray return null for a missing or mistyped key, so a
            // response without data.data adds no items instead of throwing.
            val jsonArray: JSONArray? =
                jsonObject.optJSONObject("data")?.optJSONArray("data")
            if (jsonArray != null) {
                val length = jsonArray.length()
                for (i in 0 until length) {
                    // getJSONObject throws JSONException for an element that is not an object,
                    // which parseData passes on as declared by @Throws.
                    val jsonObject: JSONObject? = jsonArray.getJSONObject(i)
                    list.add(
                        BaseParse.parse(
                            jsonObject?.toString(),
                            DisplayGoodsGridView::class.java
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 猜你喜欢商品详情进入小列表
         */
        const val TAG_FROM_DETAIL_CNXH = "detail_cnxh"

        /**
         * 本地热卖商品详情进入小列表
         */
        const val TAG_FROM_DETAIL_BDRM = "detail_bdrm"
        /**
         * from may be null, in which case cells get an empty tracking label.
         */
        fun getInstance(url: String, from: String?): BaseGoodsGridView3Fragment {
            val instance = BaseGoodsGridView3Fragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("from", from)
            instance.arguments = bundle
            return instance
        }
    }
}
