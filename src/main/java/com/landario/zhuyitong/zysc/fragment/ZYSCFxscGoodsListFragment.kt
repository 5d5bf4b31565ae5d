/*
 * Shows a paged list of distribution-market goods and lets the user tick unlisted goods, then
 * submit them all in one request. The list URL is a format template that comes from the "url"
 * argument or from onRefresh, and getUrl puts the page number into it; parseData turns each page's
 * "goodslist" into beans. selectGoodsIdArr is shared by the row checkboxes, the bottom bar counter
 * and the submit action, and each change to it is followed by an update of the bar. A successful
 * "up" response, or an UpDownFxscSuccessBean event for one id, marks the goods as listed and drops
 * them from the selection.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixBugCheckBox
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity
import com.landario.zhuyitong.zysc.bean.UpDownFxscSuccessBean
import com.landario.zhuyitong.zysc.bean.ZYSCFxspStoreGoodsBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxscHomeBottomHolder
import io.rong.eventbus.EventBus
import org.json.JSONObject

/**
 * 分销市场商品列表
 */
class ZYSCFxscGoodsListFragment : BaseRecycleListFragment<ZYSCFxspStoreGoodsBean>() {
    /**
     * The bottom bar shows the size of this list, so every add or remove here is followed by
     * zyscFxscHomeBottomHolder.setData.
     */
    var selectGoodsIdArr: ArrayList<String> = arrayListOf() //选中（上架）的商品ID数组
    private var zyscFxscHomeBottomHolder: ZYSCFxscHomeBottomHolder? = null //底部栏

    //当前请求的商品列表链接的格式化链接
    private var currentUrl: String? = null

    /**
     * Unregisters from the event bus before super tears the view down; this pairs with the
     * register call in setMoreTypeView.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCFxspStoreGoodsBean>,
        rv: RecyclerView,
        view: View
    ) {
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
    }

    /**
     * Only the first row whose goods_id matches is marked listed, then that id leaves the
     * selection and the count is refreshed; a null or empty id does nothing.
     */
    fun onEvent(bean: UpDownFxscSuccessBean) {
        val goods_id = bean.goods_id
        if (!goods_id.isNullOrEmpty()) {
            for (i in 0 until (adapter?.data?.size ?: 0)) {
                if (adapter!!.data[i].goods_id == goods_id) {
                    adapter!!.data[i].is_upper = "1"
                    selectGoodsIdArr.remove(goods_id)
                    zyscFxscHomeBottomHolder?.setData(selectGoodsIdArr.size.toString() + "")
                    adapter?.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * Only the "up" tag is handled, and only the bottom bar's submit sends it. Every selected id
     * is marked listed in all matching rows, the selection resets to "0", and an event carrying
     * DOWNFXSC_STARE is posted.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "up") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            for (s in selectGoodsIdArr) {
                if (adapter?.data == null) {
                    // With no adapter data the method returns here, so the selection, the bar and
                    // the event are all left untouched.
                    return
                }
                for (bean in adapter!!.data) {
                    if (bean.goods_id == s) {
                        bean.is_upper = "1"
                    }
                }
            }
            selectGoodsIdArr.clear()
            zyscFxscHomeBottomHolder?.setData("0")
            adapter?.notifyDataSetChanged()
            EventBus.getDefault().post(UpDownFxscSuccessBean(ZYSCFxscStoreGoodsManagerFragment.DOWNFXSC_STARE))
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCFxspStoreGoodsBean>
    ) {
        val data = jsonObject?.optJSONObject("data")
        // new_total holds the page count from "page_all", and is 0 when "data" is absent.
        this.new_total = data?.optInt("page_all") ?: 0
        val jsonArray = data?.optJSONArray("goodslist")
        // A missing "goodslist" gives zero passes, so the list keeps only what the caller passed
        // in.
        for (i in 0 until (jsonArray?.length() ?: 0)) {
            val item = jsonArray!!.optJSONObject(i)
            list.add(BaseParse.parse(item.toString(), ZYSCFxspStoreGoodsBean::class.java));
        }
    }

    /**
     * The page number goes into the template's placeholder; a null or empty template gives null
     * instead of a URL.
     */
    override fun getUrl(new_page: Int): String? {
        if (UIUtils.isEmpty(currentUrl)) {
            return null
        }
        return String.format(currentUrl!!, new_page)
    }

    override fun initData() {
        currentUrl = arguments?.getString("url")
    }

    override fun setData(
        v: View,
        item: ZYSCFxspStoreGoodsBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        Glide.with(this).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_photo))
        v.findViewById<TextView>(R.id.tv_title_name).text = item.goods_name + ""
        // Any "%" in commission is removed before one is appended, so both "15%" and "15" show as
        // "利润：15%".
        v.findViewById<TextView>(R.id.tv_yjb).text = "利润：" + item.commission?.replace("%", "") + "%";
        v.findViewById<TextView>(R.id.tv_xl).text = "销量：" + item.sales_count;
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_ghj) as TextView?)
        v.findViewById<TextView>(R.id.tv_ghj).text = UIUtils.formatPriceMoney(item.shop_price + "", 12)
        // Listed goods (is_upper "1") show this tag and hide the checkbox, so only unlisted goods
        // can be selected.
        v.findViewById<TextView>(R.id.tv_ysj).visibility = if (item.is_upper == "1") View.VISIBLE else View.GONE
        v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).visibility =
            if (item.is_upper != "1") View.VISIBLE else View.GONE
        // The tick is set on every bind because row views are reused; without this a reused row
        // would keep the previous item's tick.
        if (selectGoodsIdArr.contains(item.goods_id)) {
            v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).isChecked = true
        } else {
            v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).isChecked = false
        }
        // The listener reads the state after the toggle. The contains check keeps ids unique, so
        // the count matches the ticked rows.
        v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).setOnClickListener {
            if (v.findViewById<FixBugCheckBox>(R.id.rb_item_fxsc_select_goods).isChecked) {
                if (!selectGoodsIdArr.contains(item.goods_id)) {
                    selectGoodsIdArr.add(item.goods_id!!)
                }
            } else {
                selectGoodsIdArr.remove(item.goods_id!!)
            }
            zyscFxscHomeBottomHolder?.setData(selectGoodsIdArr.size.toString() + "")
        }
    }

    override fun onItemClick(
        item: ZYSCFxspStoreGoodsBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

        // Items without an id are ignored, so no detail screen opens for them.
        if (item.goods_id != null) {
            ZYSCFxscGoodsDetailActivity.goHere(item.goods_id!!)
        }
    }

    /**
     * 重新加载商品列表数据
     */
    fun onRefresh(url: String?) {
        // The list reloads only for a different URL. A null url that differs still triggers a
        // refresh but keeps the old template.
        if (url != currentUrl) {
            if (url != null) {
                currentUrl = url
            }
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    override fun initflBottom(fl: FrameLayout) {
        // The selected ids are joined with commas, so ["3","7"] becomes "3,7"; an empty selection
        // gives "". The result is formatted into FXSC_UP_GOODS_STORE and sent as a GET tagged
        // "up".
        zyscFxscHomeBottomHolder = ZYSCFxscHomeBottomHolder(this) {
            //加入分销市场
            val sb = StringBuilder()
            for (s in selectGoodsIdArr) {
                if (sb.isEmpty()) {
                    sb.append(s)
                } else {
                    sb.append("," + s)
                }
            }
            val url = String.format(URLData.FXSC_UP_GOODS_STORE, sb.toString())
            loadNetData_get(url, null, "up")
        }
        fl.addView(zyscFxscHomeBottomHolder!!.rootView)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_fxsc_cate_goods
    }


    companion object {

        /**
         * 获取实例
         * @param url 访问接口
         */
        fun getInstance(url: String? = null): ZYSCFxscGoodsListFragment {
            // A null url is stored as it is, so getUrl returns null until onRefresh supplies a
            // template.
            val fragment = ZYSCFxscGoodsListFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }
}
