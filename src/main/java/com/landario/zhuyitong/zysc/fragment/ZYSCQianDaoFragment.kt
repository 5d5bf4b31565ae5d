/*
 * Shows a paged list of goods priced in points, with four header views above it: a banner, user
 * info, rules and a title row. Every page's response is parsed into one detail object, and its
 * goods list is appended to the rows. Only the first page of the list without a tag filter
 * refreshes the headers, and it may also open the sign-in popup. The tag filter comes back from an
 * activity result, and the list is reloaded after it, after a ZYSCQianDaoChange event or after a
 * successful "sign" request. A Timer made for each view drives the banner and is cancelled
 * together with the view.
 */
package com.landario.zhuyitong.zysc.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.MyGlideOption
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCQianDaoChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCJfGoodsDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.JfGoodslist
import com.landario.zhuyitong.zysc.bean.ZYSCJfCenterDetaill
import com.landario.zhuyitong.zysc.bean.ZYSCSignTcHolder
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCJfGoodsTitleHeadHolder
import com.landario.zhuyitong.zysc.holder.ZYSCJfUserInfoHolder
import com.landario.zhuyitong.zysc.holder.ZYSCJfglHolder

import java.util.Timer

import org.json.JSONObject

class ZYSCQianDaoFragment : BaseRecycleListFragment<JfGoodslist>() {
    private var titleHeadHolder: ZYSCJfGoodsTitleHeadHolder? = null
    private var jfglHolder: ZYSCJfglHolder? = null
    override fun onItemClick(item: JfGoodslist, adapter: BaseQuickAdapter<*, *>?, view: View?, p: Int) {
        // A row with a null id opens nothing.
        item.id?.let { ZYSCJfGoodsDetailActivity.goHere(it) }
    }


    private fun initTopHolder() {
        // The banner height is screen width × 506 / 1080 px, worked out in Long and then turned
        // into dp. For a 1440px screen that is 728640 / 1080 = 674px.
        val px2dip = UIUtils.px2dip((UIUtils.getScreenWidth() * 506L / 1080).toInt())
        // The banner gets the shared timer, so it must already be assigned; initView does this
        // before delegating to super.
        imgHolder = BaseTopImgHolder(this, px2dip, null, timer)
    }

    private var userInfoHolder: ZYSCJfUserInfoHolder? = null
    private fun initUserInfoHolder() {
        userInfoHolder = ZYSCJfUserInfoHolder(this)
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<JfGoodslist>, rv: RecyclerView, view: View) {
        // Headers show top to bottom in the order they are added: banner, user info, rules, then
        // title row.
        initTopHolder()
        adapter.addHeaderView(imgHolder!!.rootView)
        initUserInfoHolder()
        initJfglHolder()
        initJfTitleheadHolder()

        adapter.addHeaderView(userInfoHolder!!.rootView)
        adapter.addHeaderView(jfglHolder!!.rootView)
        adapter.addHeaderView(titleHeadHolder!!.rootView)
        // Keeps the headers visible when the goods list is empty, for example under a filter with
        // no results.
        adapter.headerWithEmptyEnable = true
    }

    private fun initJfTitleheadHolder() {
        titleHeadHolder = ZYSCJfGoodsTitleHeadHolder(this)
    }

    private fun initJfglHolder() {
        jfglHolder = ZYSCJfglHolder(this)
    }

    override fun initData() {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // A "sign" response reloads the list and shows the server's data.info text as a toast.
        if (url == ("sign")) {
            loadData()
            val data = jsonObject.optJSONObject("data")
            UIUtils.showToastSafe(data?.optString("info"))
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<JfGoodslist>) {
        val detaill = BaseParse.parse(jsonObject?.optJSONObject("data").toString(), ZYSCJfCenterDetaill::class.java)
        // Header data is only refreshed on the first page of the unfiltered list
        if (isFrist&&jf_tag.isEmpty()) {
            detaill.block?.forEach {
                // Copies imageurl into img_url, the field the banner holder is given.
                it.img_url = it.imageurl
            }
            imgHolder?.setData(detaill.block)
            userInfoHolder?.setData(detaill)
            jfglHolder?.setData(detaill.guize)
            titleHeadHolder?.setData(detaill.tapIndex_array)
            // Any value other than "1", null included, counts as not yet signed and opens the
            // popup.
            if (detaill.is_sign != "1")
            {
                showSignTc(detaill.sign_points)
            }
        }


        // A missing goods list appends nothing, and a missing page count makes new_total 0.
        detaill.goodslist?.let { list.addAll(it) }
        new_total = detaill.page?.page_all_num?.toInt() ?: 0
    }

    private var signHolder: ZYSCSignTcHolder? = null
    fun showSignTc(points: String?) {
        // The popup holder is made once; later calls only give it new points and show it again.
        if (signHolder == null) {
            signHolder = ZYSCSignTcHolder(this)
        }
        signHolder?.setData(points)
        signHolder?.show()
    }

    override fun getUrl(new_page: Int): String? {
        // The page number and jf_tag are formatted into the list URL; an empty jf_tag asks for the
        // unfiltered list.
        return String.format(URLData.ZYSC_JF_GOODS_LIST, new_page, jf_tag)
    }

    override fun getItemLayoutId(): Int = R.layout.item_zysc_jf_goods
    private var jf_tag = ""

    override fun setData(v: View, item: JfGoodslist, layoutPosition: Int, itemViewType: Int) {
        val iv_img_item = v.findViewById<ImageView>(R.id.iv_img_item)
        val tv_title_item = v.findViewById<TextView>(R.id.tv_title_item)
        val tv_num_item = v.findViewById<TextView>(R.id.tv_num_item)
        val tv_price_item = v.findViewById<TextView>(R.id.tv_price_item)
        Glide.with(this).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(iv_img_item)
        tv_title_item.text = item.goods_name
        // The points cost goes in the count field, and the market price is formatted into the
        // price field below.
        tv_num_item.text = "积分：${item.exchange_integral}"
        MyZYT.setShopFonntsNum(tv_price_item)
        tv_price_item.text = UIUtils.formatPrice(item.market_price).toString()
    }

    companion object {
        fun getInstance(): ZYSCQianDaoFragment {
            return ZYSCQianDaoFragment()
        }

        /**
         * Matched in onActivityResult to take the filter tag from the screen that returns it.
         */
        const val REQUEST_CODE_SX = 100
    }

    private var imgHolder: BaseTopImgHolder<GoodsDetailsData.PicturesGoodsDetails>? = null
    /**
     * Handler() binds to the Looper of the thread that constructs this fragment.
     */
    val handler = Handler()
    /**
     * This timer is shared with the banner holder and cancelled in onDestroyView. A cancelled
     * Timer accepts no new tasks, so initView makes a new one for each view.
     */
    lateinit var timer: Timer
    override fun onResume() {
        // Passes lifecycle calls to the banner holder, since it runs on the shared timer while
        // visible.
        imgHolder?.onResume()
        super.onResume()
    }

    override fun onPause() {
        imgHolder?.onPause()
        super.onPause()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        // A new Timer is made for each view, before super.initView builds the headers that use it.
        timer = Timer()
        return super.initView(inflater, container, savedInstanceState)
    }

    fun onEvent(b: ZYSCQianDaoChange) {
        loadData()
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        // Cancelling the timer, then destroying the banner, stops its scheduled work before the
        // view goes away.
        timer.cancel()
        imgHolder?.onDestroy()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with REQUEST_CODE_SX and non-null data changes the filter. A missing
        // "value" extra resets it to "", which brings back the unfiltered list and header refresh.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SX ->{
                    if (data == null) {
                        return
                    }
                    jf_tag = data.getStringExtra("value")?:""
                    loadData()
                }
            }
        }
    }
}
