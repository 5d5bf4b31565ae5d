/*
 * Shows goods similar to one item, with that item as a tappable header above the list.
 * initFragmentInstance reads goods_id, then builds a BaseGoodsListFragment from the url getter and
 * passes this activity as its parser. parseData turns each response page into list items. On the
 * first page it also adds the header once and binds the item's image, name and price. The header
 * and item counts come from the response's "page" object.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface

import org.json.JSONObject

class ZYSCKxsActivity : BaseFragmentMainActivity(), ParseDataListInterface<AllGoodsGridInface> {
    private var goods_id: String? = null
    private var fromName: String? = null
    private var instanceF: BaseGoodsListFragment? = null
    private var headView: View? = null

    companion object {
        fun goHere(goods_id: String?) {
            val bundle = Bundle()
            bundle.putString("goods_id", goods_id)
            UIUtils.startActivity(ZYSCKxsActivity::class.java, bundle)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "看相似"
    }

    /**
     * Returns page_all_num as the page count. It falls back to 1 only when "page" is missing;
     * optInt gives 0 if "page" exists without that key.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllGoodsGridInface>): Int {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        if (isFrist) {
            val goodsInfo = data?.optJSONObject("goods_info")
            instanceF?.adapter?.let{
                // headerLayoutCount == 0 stops later first-page loads, such as a refresh, from
                // stacking a second header.
                if (instanceF != null && it.headerLayoutCount == 0) {
                    headView = UIUtils.inflate(R.layout.head_zysc_kxs,this@ZYSCKxsActivity)
                    (instanceF?.adapter as? BaseQuickAdapter<AllGoodsGridInface, BaseViewHolder>)?.addHeaderView(headView!!)
                    // Keeps the header visible even when the list has no items and the adapter
                    // shows its empty view.
                    instanceF?.adapter?.headerWithEmptyEnable = true
                    val rlHead: RelativeLayout? = headView?.findViewById(R.id.rl_head)
                    rlHead?.setOnClickListener {
                        SlDataAutoTrackHelper.trackViewOnClick(it)
                        // Tapping the header opens the details of the item whose similar goods are
                        // listed.
                        GoodsDetailsActivity.goHere(goods_id)

                    }
                }
            }
            // The views are looked up on every first page, so a refresh rebinds the header with
            // fresh goods_info; ivImg!! needs headView to exist by now.
            val ivImg: ImageView? = headView?.findViewById(R.id.iv_img)
            val tvName: TextView? = headView?.findViewById(R.id.tv_name)
            val tvMoney: TextView? = headView?.findViewById(R.id.tv_money)

            Glide.with(this)
                    .asDrawable()
                    .apply(MyGlideOption.OPTION_NOCATHE).load(goodsInfo?.optString("goods_thumb"))
                    .into(ivImg!!)
            tvName?.text = goodsInfo?.optString("goods_name")
            tvMoney?.text = UIUtils.formatPrice(goodsInfo?.optString("shop_price"), 12)
        }
        // A response without "data" adds no items. A missing "list" adds no items.
        val array = data?.optJSONArray("list")
        for (i in 0 until (array?.length() ?: 0)) {
            // Each entry is parsed from its JSON text into a DisplayGoodsGridView.
            list.add(BaseParse.parse(array!!.optJSONObject(i).toString(), DisplayGoodsGridView::class.java))
        }
        return page?.optInt("page_all_num") ?: 1
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        // Total item count from data.page.page_all_count, or 0 when any level is missing.
        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        baseBundle?.let {
            // goods_id must be set before the fragment is created, because the url getter formats
            // it into the request address.
            goods_id = it.getString("goods_id")
        }
        instanceF = BaseGoodsListFragment.getInstance(url, this)
        return instanceF!!
    }

    /**
     * The source suffix is added only on the call that first stores a non-null preFromName. For
     * example, with "home" the first call yields the template plus "&source=home"; later calls see
     * fromName set and return the template alone.
     */
    val url: String
        get() {
            var fromName = ""
            if (this.fromName == null) {
                val preGuide = preFromName
                this.fromName = preGuide
                if (!UIUtils.isEmpty(preGuide)) {
                    fromName = "&source=${this.fromName}"
                    LogUtils.e(fromName)
                }
            }
            // The first %s takes goods_id. The second argument writes back a literal "%s" at a
            // second placeholder in the template for a later format pass.
            return String.format(URLData.ZYSC_KXS_LIST + fromName, goods_id, "%s")
        }
}
