/*
 * Fills the upper part of a product-details screen from one FxscGoodsDetailsData: name, a brief
 * with an optional tappable link, current and struck-through prices, a once-a-second promotion
 * countdown, sales, brand, a bargain link and the favourite icon. initView inflates the layout and
 * nests FxscGoodsDetailsHolder2 and FxscGoodsDetailBonusHolder, which get the same dialog.
 * refreshView then pushes the data into those views and into both nested holders. Tapping the
 * favourite row sends an add or delete request. on2Success tells the two replies apart by the tag
 * passed to getHttp, then updates data.collect, is_collect and collect_id so the next tap does the
 * opposite.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.graphics.Paint
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyClickSpan
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCJjtzActivity
import com.landario.zhuyitong.zysc.ZYSCKanJiaDetailActivity
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask

/**
 * 分销商城商品详情
 */
class FxscGoodsDetailsHolder1(
    activity: Activity?,
    private val timer: Timer?,
    val isFxscStyle: Boolean = false,
) : BaseHolder<FxscGoodsDetailsData>(activity), View.OnClickListener, AsyncHttpInterface {

    private var name_goods_details: TextView? = null// 商品名称
    private var goods_brief_details: TextView? = null//商品简介
    /**
     * Promotion marker, shown only while promote_price is not "0".
     */
    private var promote_flag_details: View? = null
    private var promote_price_details: TextView? = null// 商品促销价格

    /**
     * Copied from data.goods in refreshView and read by onClick and addToCollect, so those work
     * only after a refresh.
     */
    private var goods_id: String? = null
    /**
     * Row that holds the countdown; refreshView hides it unless a countdown is started.
     */
    private var linear_oldTime: View? = null
    private var text_oldTime: TextView? = null
    private var text_old_price: TextView? = null// 旧的价格
    private var text_sales_count: TextView? = null// 销量
    private var text_goods_brand: TextView? = null// 供应商品牌

    private var bonus_container: FrameLayout? = null//红包

    private var ll_jjtz: View? = null//降价通知
    /**
     * Filled from the add reply; cancelCollect prefers it over data.rec_id while it is non-empty.
     */
    private var collect_id = "" // 收藏的数据id
    /**
     * Picks add or cancel on the next favourite tap; set by doCollect and again in on2Success.
     */
    private var is_collect = false // 是否已经加入收藏
    private var ll_collect: LinearLayout? = null// 加入收藏或者取消收藏
    private var tv_collect: TextView? = null// 收藏文字
    /**
     * Only sent as search_keyword in the addToFavorites event.
     */
    var keyword: String? = null
    private var iv_collect: ImageView? = null// 收藏图标

    private var holder2: FxscGoodsDetailsHolder2? = null
    private var bonusHolder: FxscGoodsDetailBonusHolder? = null
    /**
     * Only sent as liveroom_id in the addToFavorites event, with "" when null.
     */
    var live_id: String? = null

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_fxsc_goods_details1, activity)
        name_goods_details = view.findViewById<View>(R.id.name_goods_details) as TextView
        goods_brief_details =
            view.findViewById<View>(R.id.goods_brief_details) as TextView
        promote_price_details = view
            .findViewById<View>(R.id.promote_price_details) as TextView
        ll_jjtz = view.findViewById(R.id.ll_jjtz)
        ll_jjtz!!.setOnClickListener(this)
        promote_flag_details =
            view.findViewById<View>(R.id.promote_flag_details)
        linear_oldTime = view.findViewById(R.id.linear_oldTime)
        text_oldTime = view.findViewById<View>(R.id.text_oldTime) as TextView
        text_old_price = view.findViewById<View>(R.id.text_old_price) as TextView
        text_sales_count = view.findViewById<View>(R.id.text_sales_count) as TextView
        text_goods_brand = view.findViewById<View>(R.id.text_goods_brand) as TextView
        bonus_container = view.findViewById<View>(R.id.bonus_container) as FrameLayout
        ll_collect = view.findViewById(R.id.ll_collect)
        tv_collect = view.findViewById<View>(R.id.tv_collect) as TextView
        iv_collect = view.findViewById(R.id.iv_collect)
        ll_collect!!.setOnClickListener(this)

        val flayout = view
            .findViewById<View>(R.id.frame_holder_details2) as FrameLayout

        // 选择类型
        holder2 = FxscGoodsDetailsHolder2(activity)
        // The nested holders are given this holder's dialog, so their requests show the same
        // progress dialog.
        holder2!!.dialog = dialog

        val holder2View: View = holder2!!.rootView
        flayout.addView(holder2View)

        bonusHolder = FxscGoodsDetailBonusHolder(activity)
        bonusHolder!!.dialog = dialog
        bonus_container!!.addView(bonusHolder!!.rootView)
        return view
    }

    override fun refreshView() {
        //零售佣金
        if (isFxscStyle) {
            // When isFxscStyle is true, the rl_ghj block shows and rl_nomorl hides; otherwise the
            // reverse.
            rootView?.findViewById<RelativeLayout>(R.id.rl_ghj)?.visibility = View.VISIBLE
            rootView?.findViewById<RelativeLayout>(R.id.rl_nomorl)?.visibility = View.GONE
            MyZYT.setShopFonntsNum(rootView?.findViewById<TextView>(R.id.tv_ghj_price))
            rootView?.findViewById<TextView>(R.id.tv_ghj_price)?.text = data.goods?.promote_price
            // Any "%" is stripped before one is added, so commission "12%" and "12" both show
            // 利润：12%.
            rootView?.findViewById<TextView>(R.id.tv_yjb)?.text = "利润：${
                data.goods?.commission?.replace("%",
                    "")
            }%"
        } else {
            rootView?.findViewById<RelativeLayout>(R.id.rl_ghj)?.visibility = View.GONE
            rootView?.findViewById<RelativeLayout>(R.id.rl_nomorl)?.visibility = View.VISIBLE
        }

        //是否收藏
        doCollect()
        val bargain = data.activity_bargain
        // The bargain link shows only when activity_bargain is non-null; its click listener then
        // reads the ids from data again.
        if (null != bargain) {//砍价
            rootView?.findViewById<TextView>(R.id.tv_kj)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.tv_kj)?.text =
                Html.fromHtml("<u>砍价立省${bargain.money}元></u>")

            rootView?.findViewById<TextView>(R.id.tv_kj)?.setOnClickListener {
                if (data != null) {
                    ZYSCKanJiaDetailActivity.goHere(data.activity_bargain!!.goods_id!!,
                        data.activity_bargain!!.id!!)
                }
            }
        } else {
            rootView?.findViewById<TextView>(R.id.tv_kj)?.visibility = View.GONE
        }


        val goods = data!!.goods
        goods_id = goods?.goods_id
        val urlHttp = goods?.brief_url_brief// 优惠链接文字
        val url = goods?.brief_url
        name_goods_details!!.text = goods?.goods_name
        val s = goods?.goods_brief
        if (TextUtils.isEmpty(s)) {
            goods_brief_details!!.visibility = View.GONE
        } else {
            goods_brief_details!!.visibility = View.VISIBLE
            // Cleared before append so that a second refresh does not add the text twice.
            goods_brief_details!!.text = ""
            if (!UIUtils.isEmpty(urlHttp)) {
                // A full-width space separates the brief from the link. With s = "ab" and urlHttp
                // = "more", htCon has length 3 and the span covers 3 to 7, only the link text.
                val htCon = "$s　"
                val sb = SpannableString(htCon + urlHttp)
                val myClickSpan = MyClickSpan(url, R.color.text_color_7, true)
                sb.setSpan(
                    myClickSpan,
                    htCon.length,
                    htCon.length + urlHttp!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A highlight colour of 0 means no coloured box appears behind the link while it
                // is pressed.
                goods_brief_details!!.highlightColor = 0
                goods_brief_details!!.append(sb)
                // Returning true consumes long presses so they have no further effect.
                goods_brief_details!!.setOnLongClickListener { true }
                // LinkMovementMethod passes touches to the spans in the text; without it the link
                // span would get no taps.
                goods_brief_details!!.movementMethod = LinkMovementMethod.getInstance()
            } else {
                goods_brief_details!!.text = s
            }
        }
        val promote_price = goods?.promote_price

        val flag = goods?.danpin_manzeng
        val price: SpannedString?
        if ("0" != promote_price) {
            price = UIUtils.formatPrice(promote_price, 18)
            promote_flag_details!!.visibility = View.VISIBLE
            MyZYT.setShopFonntsNum(text_old_price)
            // Strike-through is added to the paint's existing flags.
            text_old_price!!.paint.flags = text_old_price!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text_old_price!!.visibility = View.VISIBLE
            text_old_price!!.text = "¥${goods?.shop_price}"

            // The countdown starts only when danpin_manzeng is empty and gmt_end_time is not "0".
            if (UIUtils.isEmpty(flag) && goods?.gmt_end_time != "0") {
                linear_oldTime!!.visibility = View.VISIBLE
                promoteCountDown(goods?.gmt_end_time)
            } else {
                linear_oldTime!!.visibility = View.GONE
            }
        } else {
            promote_flag_details!!.visibility = View.GONE
            // 促销结束的时候
            price = UIUtils.formatPrice(goods?.shop_price, 18)
            text_old_price!!.visibility = View.GONE
            linear_oldTime!!.visibility = View.GONE
        }
        MyZYT.setShopFonntsNum(promote_price_details)
        promote_price_details!!.text = price

        MyZYT.setShopFonntsNum(text_sales_count)
        text_sales_count!!.text = goods?.sales_count
        val goods_brand = goods?.goods_brand
        MyUtils.setInfo(goods_brand, text_goods_brand!!)

        // The nested holders get the same data object after this holder's views are set.
        bonusHolder?.setData(data)
        holder2!!.setData(data)

        // Click-tracking properties are attached only when the host is a GoodsDetailsActivity. The
        // brief gets its own properties only when a link text exists.
        if (activity is GoodsDetailsActivity) {
            // 降价通知
            val tjHelper = ZYTTongJiHelper.default
            tjHelper.setClickViewPropertiesKw(
                rootView.findViewById<LinearLayout>(R.id.ll_jjtz) as View, "降价通知")
            // 加入收藏
            tjHelper.setClickViewPropertiesKw(rootView.findViewById<LinearLayout>(R.id.ll_collect) as View,
                "收藏")

            if (!UIUtils.isEmpty(urlHttp)) {
                // 让了解更多优惠
                tjHelper.setClickViewPropertiesKw(goods_brief_details!! as View,
                    "点击了解更多优惠",
                    urlHttp,
                    1,
                    null,
                    url)
            }
        }
    }

    private fun doCollect() {
        // Only "0" and "1" change anything; any other value leaves the icon and is_collect as they
        // were.
        val str = data!!.collect
        if ("0" == str) {
            iv_collect!!.setImageResource(R.drawable.btn_join_normal)
            is_collect = false
        } else if ("1" == str) {
            iv_collect!!.setImageResource(R.drawable.btn_join_nonormal)
            is_collect = true
        }
    }


    /**
     * Holds the one live countdown task, so a later promoteCountDown can cancel it before adding
     * another.
     */
    var task: TimerTask? = null

    //　促销倒计时
    private fun promoteCountDown(time: String?) {

        // Runs on the handler's thread each tick. gmt_end_time is read as seconds and now is moved
        // back eight hours. For example, end 1,000,000 and now 1,000,000,000 ms give 1,000,000,000
        // − 971,200,000 = 28,800,000 ms for getHourTime.
        val updateThread = Runnable {
            if (time != null) {
                val countdownTime = time.toLong()
                val nowTime = System.currentTimeMillis() - 8 * 60 * 60 * 1000
                val goodsTime = countdownTime * 1000 - nowTime
                val timeS = TimeUtil.getHourTime(goodsTime)
                text_oldTime!!.text = timeS
            }
        }
        // Handler() binds to the looper of the thread calling promoteCountDown. TimerTask.run
        // executes on the Timer's thread, so each tick posts the view update back through this
        // handler.
        val handler = Handler()
        // Cancelling the previous task stops repeated refreshes from stacking several one-second
        // updates on the same text.
        if (task != null) {
            task!!.cancel()
        }
        val newTask = object : TimerTask() {
            override fun run() {
                handler.post(updateThread)
            }

        }
        task = newTask
        // Runs at once and then every 1000 ms; with a null timer nothing is scheduled and the
        // countdown text stays unset.
        timer?.schedule(newTask, 0, 1000)
    }

    // 更新显示价格
    fun speChangePrice(price: String?) {
        // Replaces only the main price; the old price, promotion flag and countdown are left as
        // refreshView set them.
        val price1 = UIUtils.formatPrice(price, 18)
        promote_price_details!!.text = price1
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            // Favourite taps do nothing here when MyZYT.isLogin() is false.
            R.id.ll_collect -> if (MyZYT.isLogin()) {
                if (is_collect) {
                    cancelCollect()
                } else {
                    addToCollect()
                }

            }
            R.id.ll_jjtz -> if (data != null) {
                // Passes the goods id saved by refreshView and the user_tel from data to the
                // price-drop notice screen.
                ZYSCJjtzActivity.goHere(goods_id, data!!.user_tel)
            }
        }
    }

    private fun addToCollect() {

        // 统计加入收藏
        ZYTTongJiHelper.default.track("addToFavorites") {
            it.put("search_keyword", keyword)
            val goods = data.goods
            it.put("commodity_spuid", goods?.goods_id)
            it.put("commodity_skuid", goods?.commodity_skuid)
            it.put("commodity_package", goods?.commodity_package)
            it.put("commodity_name", goods?.goods_name)
            it.put("first_commodity_classification", goods?.first_commodity_classification)
            it.put("second_commodity_classification", goods?.second_commodity_classification)
            it.put("third_commodity_classification", goods?.third_commodity_classification)
            it.put("shop_id", goods?.suppliers_id)
            it.put("shop_name", goods?.user_name)
            it.put("commodity_sale_tag", goods?.commodity_sale_tag)
            it.put("is_sale_reduce", goods?.is_sale_reduce)
            it.put("is_sale_tag_gift", goods?.is_sale_tag_gift)
            it.put("commodity_original_price", goods?.shop_price?.toFloat())
            // Present price falls back to shop_price when UIUtils.isEmptyAnd0 is true for
            // promote_price. toFloat and toInt throw on text that is not a number.
            val promotePrice =
                if (UIUtils.isEmptyAnd0(goods?.promote_price)) goods?.shop_price?.toFloat()
                else goods?.promote_price?.toFloat()
            it.put("commodity_present_price", promotePrice)
            it.put("commodity_sales", goods?.sales_count_total?.toInt())
            it.put("liveroom_id", live_id ?: "")
        }
        // ADD_COLLECT is filled with goods_id and an empty string.
        val addCollectUrl: String = String.format(URLData.ADD_COLLECT, goods_id, "")
        getHttp(addCollectUrl, null, "add_collect", this)
    }

    private fun cancelCollect() {
        // 使用删除收藏的接口
        val urlAddCollect: String = if (collect_id.isNotEmpty()) {
            String.format(URLData.DELETE_COLLECT, collect_id)
        } else {
            String.format(URLData.DELETE_COLLECT, data!!.rec_id)
        }
        getHttp(urlAddCollect, null, "cancel_collect", this)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any>?,
    ) {
        dialog?.show()
        // This local data is the response's "data" object and shadows the holder's data, which is
        // why the holder's own fields are reached through this.data.
        val data = jsonObject.optJSONObject("data")
        if ("cancel_collect" == url) {
            // Writing collect first lets doCollect switch the icon from the same field refreshView
            // reads.
            this.data!!.collect = "0"
            doCollect()
            is_collect = false
        } else if ("add_collect" == url) {
            this.data!!.collect = "1"
            doCollect()
            is_collect = true
            // The new record's id is kept so a cancel right after this add can delete it without a
            // reload.
            val s = data.optString("id")
            collect_id = s
        }
    }

    override fun on2Finish(url: String) {
        // Dismisses the dialog shown in on2Start once a request finishes.
        dialog?.dismiss()
    }
}
