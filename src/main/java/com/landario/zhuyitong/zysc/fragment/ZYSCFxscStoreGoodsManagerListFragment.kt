/*
 * Shows one paged list of goods for a given status and category, driven by a URL template whose
 * "%s" slot `getUrl` fills with the page number. `parseData` takes `page_all` as the page total
 * and turns each `goodslist` entry into a bean. Each row opens a confirmation dialog whose submit
 * sends an up/down request tagged "down", passing position, item status and `goods_id` as extras.
 * A successful reply posts an `UpDownFxscSuccessBean`, and every registered list fragment handles
 * it in `onEvent`: lists of another status reload, while the list of the same status removes the
 * item. Registration happens in `setMoreTypeView` and is undone in `onDestroyView`.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity
import com.landario.zhuyitong.zysc.bean.UpDownFxscSuccessBean
import com.landario.zhuyitong.zysc.bean.ZYSCFxspStoreGoodsBean
import com.landario.zhuyitong.zysc.data.URLData
import io.rong.eventbus.EventBus
import org.json.JSONObject

class ZYSCFxscStoreGoodsManagerListFragment : BaseRecycleListFragment<ZYSCFxspStoreGoodsBean>() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_fxsc_store_goods_manager
    }
    /**
     * Template with one "%s" page slot, set by `getInstance`; `getUrl` relies on it being
     * non-null.
     */
    var url: String? = null
    /**
     * Null when `getInstance` got no status, so `onEvent` then compares the event's status with
     * null.
     */
    var status: String? = null
    override fun initData() {
        url = arguments?.getString("url")
        status = arguments?.getString("status")
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<ZYSCFxspStoreGoodsBean>,
        rv: RecyclerView,
        view: View
    ) {
        // Paired with the unregister call in `onDestroyView`; this is what lets `onEvent` receive
        // the posts made after up/down requests.
        UIUtils.register(this)
        mPullToRefreshView!!.setHasHead(false)
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<ZYSCFxspStoreGoodsBean>
    ) {
        val data = jsonObject?.optJSONObject("data")
        // A missing `data` object gives 0 pages and an empty list rather than an error.
        val page_all = data?.optInt("page_all") ?: 0
        new_total = page_all
        val goodslist = data?.optJSONArray("goodslist")
        val size = goodslist?.length() ?: 0
        for (i in 0 until size) {
            list.add(BaseParse.parse(goodslist!!.optJSONObject(i).toString(), ZYSCFxspStoreGoodsBean::class.java))
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // The base class handles its own tags first; the extras array is the one given to
        // `loadNetData_get`, so index 1 is the item's status and index 2 its `goods_id`.
        super.on2Success(url, jsonObject, obj_arr)
        if(url == "down") {
            EventBus.getDefault().post(UpDownFxscSuccessBean(obj_arr!![1].toString(), obj_arr[2].toString()))
        }
    }

    override fun getUrl(new_page: Int): String? {
        // Example: a template ending in "%s" with page 2 becomes the same URL ending in 2.
        return String.format(url!!, new_page)
    }

    override fun setData(v: View, item: ZYSCFxspStoreGoodsBean, layoutPosition: Int, itemViewType: Int) {
        Glide.with(this).load(item.goods_thumb).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_photo))
        v.findViewById<TextView>(R.id.tv_title_name).text = item.goods_name.toString()
        // Any "%" in the value is stripped before one is appended, so "15%" and "15" both display
        // as "15%".
        v.findViewById<TextView>(R.id.tv_yjb).text = "利润：${item.commission?.replace("%","")}%"
        v.findViewById<TextView>(R.id.tv_xl).text = "销量：${item.sales_count}"
        // Status "1" shows the delete label and icon, and any other status shows the shelve label
        // and icon; the dialog text below follows the same test.
        v.findViewById<TextView>(R.id.tv_up_down).text = if(item.status=="1") "删除" else "上架"
        v.findViewById<ImageView>(R.id.iv_up_down).setImageResource(if(item.status=="1") R.drawable.del_black else R.drawable.fxsc_up)
        MyZYT.setShopFonntsNum(v.findViewById(R.id.tv_ghj))
        v.findViewById<TextView>(R.id.tv_ghj).text = UIUtils.formatPriceMoney(item.shop_price.toString(),12)
        //删除
        v.findViewById<LinearLayout>(R.id.ll_del).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            BaseMessageDialog(activity!!)
                .setOnDialogSubmit {
                    val goods_id = String.format(URLData.FXSC_UP_DOWN_GOODS, item.goods_id)
                    // The position, status and `goods_id` extras come back in `on2Success`, where
                    // status and `goods_id` are forwarded in the event.
                    loadNetData_get(goods_id, null, "down",layoutPosition,item.status, item.goods_id)
                }
                .setMessage("确定${if(item.status=="1") "下架" else "上架"}该商品？")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setCanceledOnTouchOutside(false)
                .setMessageGravity(Gravity.START)
        }
        //商品推广
        v.findViewById<LinearLayout>(R.id.ll_tg).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it);
            this.onShare(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UIUtils.unregister(this)
    }

    override fun onItemClick(
        item: ZYSCFxspStoreGoodsBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        item.goods_id?.let { ZYSCFxscGoodsDetailActivity.goHere(it) }
    }

    fun onEvent(bean: UpDownFxscSuccessBean){
        // Example: deleting an item of status "1" makes the status "1" lists drop that row, while
        // lists of status "0" reload so the item can appear there.
        if(bean.status != status) {
            loadData()
        } else {
            if(!bean.goods_id.isNullOrEmpty()){
                var removeIndex = -1
                // The scan does not stop early, so if the id occurs more than once, the last
                // matching index is removed.
                adapter?.data?.forEachIndexed { index, zyscFxspStoreGoodsBean ->
                    if (zyscFxspStoreGoodsBean.goods_id == bean.goods_id) {
                        removeIndex = index
                    }
                }
                if (removeIndex != -1) {
                    adapter?.removeAt(removeIndex)
                }
            }
        }
    }

    fun onShare(item: ZYSCFxspStoreGoodsBean) {
        val bean = item.shareinfo
        // Items without share info do nothing when the promote button is tapped.
        if (bean != null) {
            MyZYT.showShareMiniAndFzlj(
                activity,
                bean.appurl,
                bean.title,
                bean.desc,
                bean.img,
                bean.link,
                "MINI_PROGRAM_ID_PLACEHOLDER",
                null
            )
        }
    }

    fun onRefresh(url:String?) {
        // Refreshes only when the URL differs; a null argument keeps the old URL but still
        // refreshes if the old one was non-null.
        if(url != this.url){
            url?.let { this.url = it }
            onHeaderRefresh(mPullToRefreshView)
        }
    }

    companion object {

        fun getInstance(url: String,status:String?=null): ZYSCFxscStoreGoodsManagerListFragment {

                val instance =
                    ZYSCFxscStoreGoodsManagerListFragment()
                val args = Bundle()
                args.putString("url", url)
                // When status is null it is left out of the bundle, so `initData` reads back null.
                if(status != null){
                    args.putString("status", status)
                }
                instance.arguments = args
                return instance
        }
    }
}
