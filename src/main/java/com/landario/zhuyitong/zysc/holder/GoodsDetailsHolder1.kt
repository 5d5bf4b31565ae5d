/*
 * Fills the top section of a goods-details page from GoodsDetailsData: title with tag icons,
 * brief, price, sales count, a bargain link and a favorite toggle. initView inflates the layout
 * and puts the root views of two child coupon holders into frame containers, and refreshView
 * passes the same data on to them before filling its own views. A favorite click goes through
 * collectClick to addToCollect or cancelCollect, which call getHttp with the tag "add_collect" or
 * "cancel_collect". on2Success switches on that tag to update data.collect, the icon, is_collect
 * and collect_id, then posts a ZYSCCollectGoodsEvent. is_collect and collect_id are shared by the
 * click path and the network callbacks.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCJjtzActivity
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData
import com.landario.zhuyitong.zysc.bean.ZYSCCollectGoodsEvent
import com.landario.zhuyitong.zysc.data.URLData

import io.rong.eventbus.EventBus

import org.json.JSONObject

@Suppress("DEPRECATION")
class GoodsDetailsHolder1(activity: Activity?) : BaseHolder<GoodsDetailsData>(activity),
    View.OnClickListener, AsyncHttpInterface {

    /**
     * Mirrors data.collect, where "1" is true and "0" is false; collectClick reads it to choose
     * between removing and adding the favorite.
     */
    private var is_collect = false

    private var goods_id: String? = null
    var keyword: String? = null
    var live_id: String? = null
    /**
     * Id returned by a successful add request; while it is non-empty, cancelCollect deletes this
     * record instead of data.rec_id.
     */
    private var collect_id: String = ""

    private var yhqHolder: GoodsDetailsYhqHolder? = null
    private var xrYhqHolder: GoodsDetailsXrYhqHolder? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_goods_details1, activity)
        val ll_jjtz = view.findViewById<LinearLayout>(R.id.ll_jjtz)

        // goods_id is set only in refreshView, so a click before the first refresh passes null; a
        // click does nothing while data is null.
        ll_jjtz.setOnClickListener {
            data?.let {
                ZYSCJjtzActivity.goHere(goods_id, it.user_tel)
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_collect_nomorl).setOnClickListener {
            collectClick()
        }
        initXrYhq(view)
        initYhq(view)
        return view
    }

    /**
     * 隐藏服务保障信息
     */
    fun hideJjxx(isHide: Boolean = true) {
        // Reads rootView, so it must run after initView has built the view.
        rootView.findViewById<RelativeLayout>(R.id.rl_jjxx).visibility =
            if (isHide) View.GONE else View.VISIBLE
    }

    //初始化优惠券布局
    private fun initYhq(view: View?) {
        // Inside apply, rootView resolves to the child holder's own view, which is added to
        // fl_yhq; the child gets this holder's dialog reference as it stands at construction.
        yhqHolder = GoodsDetailsYhqHolder(activity).apply {
            dialog = this@GoodsDetailsHolder1.dialog
            view?.let {
                val fl_yhq = it.findViewById<FrameLayout>(R.id.fl_yhq)
                fl_yhq?.addView(rootView)
            }
        }
    }

    //初始化新人优惠券布局
    private fun initXrYhq(view: View?) {
        // Same embedding for the new-user coupon holder, which is given no dialog.
        xrYhqHolder = GoodsDetailsXrYhqHolder(activity).apply {
            view?.let {
                val fl_xr_yhq = it.findViewById<FrameLayout>(R.id.fl_xr_yhq)
                fl_xr_yhq?.addView(rootView)
            }
        }
    }

    private fun collectClick() {
        // The add-or-remove choice runs inside the block passed to MyZYT.isLoginBackDoNull.
        MyZYT.isLoginBackDoNull {
            if (is_collect) {
                cancelCollect()
            } else {
                addToCollect()
            }
        }
    }

    override fun refreshView() {
        //优惠券
        yhqHolder?.data = data
        // Both coupon holders receive the same GoodsDetailsData object as this holder.
        xrYhqHolder?.data = data

        doCollect()//处理收藏
        //是否含有砍价活动
        val activity_bargain = data.activity_bargain
        // The bargain link is shown only when activity_bargain exists; its label shows the saving
        // amount underlined through Html.fromHtml.
        if (activity_bargain != null) {
            rootView?.findViewById<TextView>(R.id.tv_kj)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.tv_kj)?.text =
                Html.fromHtml("<u>砍价立省" + activity_bargain.money + "元></u>")
            rootView?.findViewById<TextView>(R.id.tv_kj)?.setOnClickListener {
                // 详情砍价点击跳转
                data?.let {
                    // Requires activity_bargain and both of its ids to be non-null when tapped,
                    // because the !! operator throws otherwise.
                    ZYSCKanJiaDetailActivity.goHere(it.activity_bargain!!.goods_id!!, it.activity_bargain!!.id!!)
                }
            }
        } else {
            rootView?.findViewById<TextView>(R.id.tv_kj)?.visibility = View.GONE
        }

        val goods = data!!.goods
        goods_id = goods?.goods_id//获取goodid
        // Full-width spaces are put before the name so the text starts after the visible tag
        // images; each visible tag adds its own width. For example, a hot item that is also
        // self-operated gets 4 + 2 = 6 spaces.
        var gapSpace = if (goods?.is_hot == 1) {  //图片标签之间的间隔
            rootView.findViewById<ImageView>(R.id.iv_tag_zxcp).visibility = View.VISIBLE
            "　　　　"
        } else {
            rootView.findViewById<ImageView>(R.id.iv_tag_zxcp).visibility = View.GONE
            ""
        }
        if (goods?.label_picture_url.isNullOrEmpty()) {
            rootView.findViewById<ImageView>(R.id.iv_tag_bq).visibility = View.GONE
        } else {
            gapSpace += "　　　　"
            rootView.findViewById<ImageView>(R.id.iv_tag_bq).visibility = View.VISIBLE
            ImageHelp.loadImage(
                activity,
                goods?.label_picture_url,
                rootView.findViewById(R.id.iv_tag_bq)
            )
        }
        if (goods?.suppliers_is_self == "1") {
            gapSpace += "　　"//自营标签的间隔
            rootView.findViewById<TextView>(R.id.tv_tag_self_goods).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_tag_self_goods).visibility = View.GONE
        }
        if (goods?.is_qualifications == "1") {
            gapSpace += "　　　"//资质标签的间隔
            rootView.findViewById<TextView>(R.id.tv_tag_cfy_goods).visibility = View.VISIBLE
        } else {
            rootView.findViewById<TextView>(R.id.tv_tag_cfy_goods).visibility = View.GONE
        }
        //商品名称
        rootView.findViewById<TextView>(R.id.name_goods_details).text =
                gapSpace + goods?.goods_name
        //商品简介
        val goods_brief = goods?.goods_brief
        if (TextUtils.isEmpty(goods_brief)) {
            rootView.findViewById<TextView>(R.id.goods_brief_details).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.goods_brief_details).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.goods_brief_details).text = goods_brief
        }
        //倒计时
        val spanTime = goods?.gmt_end_time //（活动）结束时间
        // An end time that is empty or 0 means no timed activity, so the normal layout is shown.
        var isNomorl = UIUtils.isEmptyAnd0(spanTime)
        //有结束时间时对比当前时间，剩余时间大于0说明活动没有结束
        if (!isNomorl) {
            try {
                // Converts seconds to milliseconds and adds 8 hours (28,800,000 ms). For an end
                // time of 1,700,000,000 the normal layout appears only once the current time
                // passes 1,700,028,800,000 ms; if parsing throws, isNomorl stays false and
                // rl_nomorl is hidden.
                val spanLong = spanTime!!.toLong() * 1000
                // 加8小时
                val servicesLong = spanLong + 28800000 * 1 - System.currentTimeMillis()
                isNomorl = servicesLong <= 0//大于零说明没有结束，否则说明结束
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //是否显示普通布局
        rootView.findViewById<RelativeLayout>(R.id.rl_nomorl).visibility = if (isNomorl)
            View.VISIBLE else View.GONE
        val tv_shou_yi = rootView.findViewById<TextView>(R.id.promote_price_details)
        // speChangePrice uses the same formatting, so a variant price and the base price look
        // alike.
        val shop_price = UIUtils.formatPrice(goods?.shop_price, 16)
        tv_shou_yi.text = shop_price
        // 销量
        val sales_count_total = goods?.sales_count.toString()
        rootView.findViewById<TextView>(R.id.text_sales_count).text = "销量$sales_count_total"
        //埋点
        if (activity is GoodsDetailsActivity) {
            ZYTTongJiHelper.getDefault().run {
                setClickViewPropertiesKw(
                    rootView.findViewById(R.id.ll_jjtz),
                    "降价通知"
                )
                setClickViewPropertiesKw(
                    rootView.findViewById(R.id.ll_collect_nomorl),
                    "收藏"
                )
            }
        }
    }

    private fun doCollect() {
        val collect = data!!.collect
        // Values other than "0" and "1" leave both the icon and is_collect unchanged.
        if (collect == "0") {
            val iv_collect_nomorl =
                rootView.findViewById<ImageView>(R.id.iv_collect_nomorl) //未收藏
            iv_collect_nomorl.setImageResource(R.drawable.collect_gray)
            is_collect = false
        } else if (collect == "1") {
            val iv_collect = rootView.findViewById<ImageView>(R.id.iv_collect_nomorl)//已收藏
            iv_collect.setImageResource(R.drawable.btn_join_nonormal)
            is_collect = true
        }
    }

    /**
     * 配置变体价格
     */
    fun speChangePrice(price: String?) {
        // Overwrites the shown price with a variant's price; the next refreshView puts shop_price
        // back.
        val tv_shou_yi = rootView.findViewById<TextView>(R.id.promote_price_details)
        val shop_price = UIUtils.formatPrice(price, 16)
        tv_shou_yi.text = shop_price
    }

    override fun onClick(v: View) {
        val data = data
        // Handles only the ll_jjtz id and ignores any other view.
        if (v.id == R.id.ll_jjtz && data != null) {
            ZYSCJjtzActivity.goHere(goods_id, data.user_tel)
        }
    }

    // 加入收藏
    private fun addToCollect() {
        // Present price falls back to shop_price when promote_price is empty or 0. For example,
        // shop 20 with promote 0 reports 20 for both prices.
        ZYTTongJiHelper.getDefault().track("addToFavorites") {
            it.run {
                put("search_keyword", keyword)
                put("commodity_spuid", data.goods?.goods_id)
                put("commodity_skuid", data.goods?.commodity_skuid)
                put("commodity_package", data.goods?.commodity_package)
                put("commodity_name", data.goods?.goods_name)
                put(
                    "first_commodity_classification",
                    data.goods?.first_commodity_classification
                )
                put(
                    "second_commodity_classification",
                    data.goods?.second_commodity_classification
                )
                put("third_commodity_classification", data.goods?.third_commodity_classification)
                put("shop_id", data.goods?.suppliers_id)
                put("shop_name", data.goods?.user_name)
                put("commodity_sale_tag", data.goods?.commodity_sale_tag)
                put("is_sale_reduce", data.goods?.is_sale_reduce)
                put("is_sale_tag_gift", data.goods?.is_sale_tag_gift)
                put("commodity_original_price", data.goods?.shop_price?.toFloat())
                put(
                    "commodity_present_price",
                    if (UIUtils.isEmptyAnd0(data.goods?.promote_price))
                        data.goods?.shop_price?.toFloat() else data.goods?.promote_price?.toFloat()
                )
                put("commodity_sales", data.goods?.sales_count_total?.toInt())
                put("liveroom_id", if (TextUtils.isEmpty(live_id)) "" else live_id)
            }
        }
        val spec_goods_id = ""
        val url = String.format(URLData.ADD_COLLECT, goods_id, spec_goods_id)
        // The tag "add_collect" stands in for the URL in the callbacks, and on2Success branches on
        // it.
        getHttp(url, null, "add_collect", this)
    }

    //删除收藏
    private fun cancelCollect() {
        // Prefers the id from this session's add response; otherwise uses the record id delivered
        // in data.
        val url = if (collect_id.isNotEmpty()) String.format(URLData.DELETE_COLLECT, collect_id)
        else String.format(URLData.DELETE_COLLECT, data!!.rec_id)
        getHttp(url, null, "cancel_collect", this)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<*>?) {
        dialog?.show()

        val jsonObject_data = jsonObject.optJSONObject("data")
        // Only the two collect tags are handled; any other tag changes nothing.
        when (url) {
            "add_collect" -> {
                data!!.collect = "1"
                doCollect()
                is_collect = true
                // Kept so that a later cancel targets the record this add created.
                collect_id = jsonObject_data.optString("id")
                // Tells subscribers the goods id and its new favorite state, "1" here and "0" on
                // cancel.
                EventBus.getDefault()
                    .post(ZYSCCollectGoodsEvent(goods_id, "1"))
            }
            "cancel_collect" -> {
                // Local state is updated only after the server reports success, so a failed
                // request leaves the icon unchanged.
                data!!.collect = "0"
                doCollect()//更新收藏图标
                is_collect = false//收藏状态
                EventBus.getDefault().post(ZYSCCollectGoodsEvent(goods_id, "0"))
            }
        }
    }

    /**
     * Hides the progress dialog that on2Start showed.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }
}
