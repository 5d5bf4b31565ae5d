/*
 * Binds one unpaid shop order to a list row. initView inflates the row, makes this holder the
 * click listener for the detail area and the pay button, and caches the text views plus the image
 * slots and separators inside ll_images. refreshView then fills in the order number, time,
 * formatted total and goods thumbnails from the bound data, and keeps order_id for onClick.
 * onClick opens the order detail screen for a result.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCOrderDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCNeedPayBean

class ZYSCNeedPayHolder : BaseHolder<ZYSCNeedPayBean>(), View.OnClickListener {
    private var tvNumber: TextView? = null
    private var tvTime: TextView? = null
    private var tv_topay_true: TextView? = null
    /**
     * Set on each refreshView and sent by onClick, so it stays null until the first bind.
     */
    private var order_id: String? = null
    private var imageViews: Array<ImageView?>? = null
    private  var views: Array<View?>? = null
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_need_pay, activity)
        view.findViewById<RelativeLayout>(R.id.rl_detail)
                .setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_topay).setOnClickListener(this)
        tvNumber = view.findViewById<View>(R.id.tv_number) as TextView
        tvTime = view.findViewById<View>(R.id.tv_time) as TextView
        tv_topay_true = view.findViewById<View>(R.id.tv_topay_true) as TextView
        val layout = view.findViewById<LinearLayout>(R.id.ll_images)
        // These sizes expect ll_images to hold at most seven children: four images alternating
        // with three separators.
        imageViews = arrayOfNulls<ImageView>(4)
        views = arrayOfNulls<View>(3)
        // even children of ll_images are the images, odd children the views between them
        var i = 0
        var j = 0
        while (i < layout.childCount) {
            imageViews!![j] = layout.getChildAt(i) as ImageView
            j++
            i += 2
        }
        var k = 0
        var iview = 1
        while (iview < layout.childCount) {
            views!![k] = layout.getChildAt(iview)
            k++
            iview += 2
        }
        return view
    }

    override fun refreshView() {
        // Tags the pay button with list-page tracking properties on every bind, before any tap on
        // it.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_topay), "订单列表", "立即支付", 1)
        this.order_id = data.order_id
        val order_sn = data.order_sn
        val order_time = data.order_time
        val total_fee = data.total_fee
        // goods_thumbs must be non-null here, or the bind throws.
        val imges = data.goods_thumbs!!
        // Separators are hidden on every bind, so ones shown by an earlier bind with more
        // thumbnails do not linger.
        for (v in views!!) {
            v?.visibility = View.INVISIBLE
        }
        val size = imges.size
        // With two thumbnails, slots 0 and 1 get images and views[0], the separator between them,
        // is shown. Slots 2 and 3 get the bg_2 color in the next loop, and views[1] and views[2]
        // stay hidden.
        for (i in 0 until size) {
            Glide.with(activity).load(imges[i]).apply(MyGlideOption.OPTION).into(imageViews!![i]!!)
            if (i - 1 >= 0) {
                views!![i - 1]!!.visibility = View.VISIBLE
            }
        }
        for (i in imges.size until imageViews!!.size) {
            imageViews!![i]!!.setImageResource(R.color.bg_2)
        }
        tvNumber!!.text = "订单号: $order_sn"
        tvTime!!.text = "下单时间: $order_time"
        val string = UIUtils.formatPrice(total_fee, 14)
        tv_topay_true!!.text = string
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.rl_detail, R.id.tv_topay -> {
                val intent = Intent(activity, ZYSCOrderDetailActivity::class.java)
                intent.putExtra("order_id", order_id)
                // Both tap targets open the same detail screen with request code 200, which comes
                // back to the hosting activity's result callback.
                activity.startActivityForResult(intent, 200)
            }
        }
    }


}
