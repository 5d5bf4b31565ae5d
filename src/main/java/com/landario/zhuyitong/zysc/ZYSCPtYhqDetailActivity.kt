/*
 * Shows the detail screen for a group-buy coupon: the coupon summary appears in a list header, and
 * its goods appear as the list items below. initFragmentInstance creates a BaseGoodsListFragment
 * with a URL built from the launch bundle's type_id. It passes the activity itself, so this class
 * also acts as that fragment's ParseDataListInterface. setParseMoreTypeView builds the header
 * holder and attaches it to the adapter. parseData hands each response's detail to that header and
 * appends its goods to the list, so the header must exist before data arrives for its content to
 * show.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCPtYhqDetail
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import com.landario.zhuyitong.zysc.holder.ZYSCBunusCenterBottomHolder
import com.landario.zhuyitong.zysc.holder.ZYSCPtYhqDetailHeadHolder

import org.json.JSONObject

/**
 * 拼团券详情
 **/
class ZYSCPtYhqDetailActivity : BaseFragmentMainActivity(),
    ParseDataListInterface<AllGoodsGridInface> {
    /**
     * Stays null until initHeadHolder runs; parseData uses a safe call, so a response parsed
     * before then fills the list but leaves no header content.
     */
    private var headHolder: ZYSCPtYhqDetailHeadHolder? = null
    override var pageChineseName: String = "商城拼团券详情"
    override var pageAppId: String = "zhueshop"

    override fun initBottomFl(fl_df: FrameLayout) {
        bottomHolder = ZYSCBunusCenterBottomHolder(this)
        fl_df.addView(bottomHolder!!.rootView)
    }

    override fun setGoodsKw(
        v: View,
        item: Any,
        layoutPosition: Int,
        where: String?,
        adapter: DefaultRecyclerAdapter<AllGoodsGridInface>?
    ) {
        // Runs the interface's default handling first, then reports the click under "为你推荐" with a
        // 1-based position among goods only: with one header, layoutPosition 1 gives 1 - 1 + 1 =
        // 1. With a null adapter, the header count is taken as 0.
        super<ParseDataListInterface>.setGoodsKw(v, item, layoutPosition, where, adapter)
        ZYTTongJiHelper.default.setClickViewPropertiesKw(
            v, "为你推荐",
            (item as DisplayGoodsGridView).goods_id,
            layoutPosition - (adapter?.headerLayoutCount ?: 0) + 1, item.goods_name
        )
    }

    private var bottomHolder: ZYSCBunusCenterBottomHolder? = null
    override fun initFragmentInstance(
        baseBundle: Bundle?,
        fl: FrameLayout,
        vLine: View
    ): BaseFragment {
        // Kept in tjFragment so onRefresh can ask the same fragment to reload.
        tjFragment =
            BaseGoodsListFragment.getInstance(
                String.format(URLData.ZYSC_PT_YHQ_DETAIL, baseBundle?.getString("type_id")), this
            )
        return tjFragment!!
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        // Always reports a total count of 0, whatever the response holds.
        return 0
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<AllGoodsGridInface>
    ): Int {
        // If jsonObject or its "data" object is null, Kotlin's toString on a null reference passes
        // the text "null" to BaseParse.
        var data: ZYSCPtYhqDetail =
            BaseParse.parse(
                jsonObject?.optJSONObject("data").toString(),
                ZYSCPtYhqDetail::class.java
            )
        headHolder?.setData(data);
        // Appends to the caller's list rather than replacing it; a null suppliers_goods adds
        // nothing.
        data.suppliers_goods?.let { list.addAll(it) }
        return 0;
    }

    override fun setParseMoreTypeView(
        adapter: BaseQuickAdapter<AllGoodsGridInface, BaseViewHolder>,
        rv: RecyclerView,
        view: View,
    ) {
        // Creates a new header holder on every call before attaching it.
        initHeadHolder();
        adapter?.addHeaderView(headHolder!!.rootView)
        // Keeps the header shown even when the adapter displays its empty view.
        adapter?.headerWithEmptyEnable = true
    }

    private var tjFragment: BaseGoodsListFragment? = null

    private fun initHeadHolder() {
        headHolder = ZYSCPtYhqDetailHeadHolder(this)
        // The header shares the activity's dialog instead of owning one.
        headHolder!!.dialog = dialog
    }

    fun onRefresh() {
        // Does nothing if initFragmentInstance has not created the fragment yet.
        tjFragment?.loadData()
    }

    override fun setKw() {
        super.setKw()
        ZYTTongJiHelper.default.setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_back), "顶部通栏", "返回", 1)

    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "拼团券"
    }

    companion object {
        fun goHere(type_id: String?) {
            // The type_id stored here is read back in initFragmentInstance to build the list URL.
            var bundle = Bundle()
            bundle.putString("type_id", type_id)
            UIUtils.startActivity(
                ZYSCPtYhqDetailActivity::class.java
                , bundle
            )
        }
    }
}
