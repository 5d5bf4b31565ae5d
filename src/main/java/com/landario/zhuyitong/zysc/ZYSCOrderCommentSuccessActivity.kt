/*
 * Shows the page reached after an order comment succeeds: a header filled from a comment-info
 * request, above a paged goods list. getActivityTitle sends the request when a comment_id was
 * passed. on2Success then fills the header and asks the list fragment to load goods from the
 * returned category. The list fragment calls back into setParseMoreTypeView to attach the header,
 * and into parseData and parseAllCountTz to turn each page into grid items and counts.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCOrderCommentSuccessInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.holder.ZYSCOrderCommentSuccessHeaderHolder
import org.json.JSONObject

class ZYSCOrderCommentSuccessActivity : BaseFragmentMainActivity(), ParseDataListInterface<AllGoodsGridInface>, AsyncHttpInterface {
    override var pageChineseName = "订单商品评价成功页面"
    override var pageAppId: String = "zhueshop"

    private var headerHolder: ZYSCOrderCommentSuccessHeaderHolder? = null

    companion object {
        /**
         * Each argument goes into the bundle only when it is non-null. A null comment_id therefore
         * opens an activity that never sends the info request.
         */
        fun goHere(comment_id: String?, order_id: String?,is_init:Boolean? = false) {
            val b = Bundle()
            if (comment_id != null) {
                b.putString("comment_id", comment_id)
            }
            if (order_id != null) {
                b.putString("order_id", order_id)
            }
            if (is_init != null) {
                b.putBoolean("is_init", is_init)
            }

            UIUtils.startActivity(ZYSCOrderCommentSuccessActivity::class.java, b)
        }
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        // Inside the nested apply, this is the comment_id string, while getString still reads the
        // bundle. A missing order_id is formatted as an empty string, and the title is returned
        // whether or not a request was sent.
        baseBundle?.apply {
            getString("comment_id")?.apply {
                getHttp(
                    String.format(URLData.ZYSC_ORDER_COMMENT_SUCCESS_INFO, this, getString("order_id") ?: ""),
                    null, "info", this@ZYSCOrderCommentSuccessActivity
                )
            }
        }
        return "评价成功"
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0
    }

    /**
     * A missing data or goodslist gives a length of 0 and the range 0..-1, which runs no
     * iterations, so the !! is reached only when the array exists. The method returns
     * page_all_num, or 0 when it is absent.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: java.util.ArrayList<AllGoodsGridInface>): Int {
        val jsonArray = jsonObject?.optJSONObject("data")?.optJSONArray("goodslist")
        for (i in 0..(jsonArray?.length() ?: 0) - 1) {
            list.add(BaseParse.parse(jsonArray!!.getJSONObject(i).toString(), DisplayGoodsGridView::class.java))
        }
        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_num") ?: 0
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        val parse = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), ZYSCOrderCommentSuccessInfo::class.java)
        headerHolder?.setData(parse)
        // The category URL keeps a literal %s in its second slot, so the URL handed to onRefresh
        // still holds that placeholder. If the header or the fragment has not been created yet,
        // the safe calls skip them.
        instance?.onRefresh(String.format(URLData.GOODS_CATEGORY, parse.cate_id, "%s", "", "", "", ""))
    }

    override fun setParseMoreTypeView(adapter: BaseQuickAdapter<AllGoodsGridInface, BaseViewHolder>, rv: RecyclerView, view: View) {
        headerHolder = ZYSCOrderCommentSuccessHeaderHolder(this)
        adapter.addHeaderView(headerHolder!!.rootView)
        // Keeps the header visible alongside the adapter's empty view when no goods are loaded.
        adapter.headerWithEmptyEnable = true
    }

    private var instance: BaseGoodsListFragment? = null
    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment {
        instance = BaseGoodsListFragment.getInstance(null, this)
        return instance!!
    }
}
