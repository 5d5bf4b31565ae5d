/*
 * Renders one purchased-goods row from a ZYSCNeedCommentBean and routes its single action button.
 * refreshView copies order_id, goods_id and goods_thumb into fields and sets isComment from
 * comment_status. onClick later reads those fields, so refreshView must have bound the row before
 * the button is tapped. When isComment is true the button opens the goods detail page; otherwise
 * it starts ZYSCGoCommentActivity for a result with request code 100.
 */
package com.landario.zhuyitong.zysc.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.ZYSCGoCommentActivity
import com.landario.zhuyitong.zysc.bean.ZYSCNeedCommentBean

class ZYSCNeedCommentHolder : BaseHolder<ZYSCNeedCommentBean>(), View.OnClickListener {

    /**
     * Filled by refreshView and read only when the button is clicked, so they always reflect the
     * last bound bean.
     */
    private var order_id: String? = null
    private var order_sn: String? = null
    private var goods_thumb: String? = null
    private var goods_id: String? = null
    private var isComment: Boolean = false

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_need_comment, activity)
        view.findViewById<TextView>(R.id.tv_topay).setOnClickListener(this)
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun refreshView() {
        // Skips binding when there is no bean, no activity, or the activity is finishing, so
        // nothing is loaded into a screen that is closing.
        if (data == null || activity == null || activity.isFinishing) {
            return
        }
        val index = data.position
        val size = data.size
        // Only the first row (position 0) shows the section title.
        if (index == 0) {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
        }
        // The last row shows the bottom spacer instead of the divider. For example, with size 3
        // the row at index 2 satisfies 3 == 2 + 1; rows 0 and 1 keep the divider.
        if (size == index + 1) {
            rootView.findViewById<View>(R.id.v_sp).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.v_line).visibility = View.GONE
        } else {
            rootView.findViewById<View>(R.id.v_sp).visibility = View.GONE
            rootView.findViewById<View>(R.id.v_line).visibility = View.VISIBLE
        }
        val order_time = data.order_time
        val goods_name = data.goods_name
        val order_sn = data.order_sn
        goods_thumb = data.goods_thumb
        goods_id = data.goods_id
        order_id = data.order_id
        // An image-load exception is logged and swallowed so the text fields below are still
        // bound.
        try {
            Glide.with(activity).load(goods_thumb)
                    .apply(MyGlideOption.OPTION)
                    .into(rootView.findViewById<ImageView>(R.id.iv_img))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        rootView.findViewById<TextView>(R.id.tv_name).text = goods_name
        rootView.findViewById<TextView>(R.id.tv_time).text = "下单时间:$order_time"
        rootView.findViewById<TextView>(R.id.tv_num).text = "订单号:$order_sn"
        // Only the exact string "1" counts as already commented; null or any other value leaves
        // the comment action active.
        isComment = data.comment_status == "1"
        if (isComment) {
            rootView.findViewById<TextView>(R.id.tv_topay).text = "继续购买"
        } else {
            rootView.findViewById<TextView>(R.id.tv_topay).setText(R.string.pjsd)
        }
        // Runs after the label is set because the analytics properties take the button's current
        // text.
        ZYTTongJiHelper
                .getDefault()
                .setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.tv_topay), "商品列表", rootView.findViewById<TextView>(R.id.tv_topay).text.toString(), 1)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // Uses isComment from the most recent refreshView, not the bean at click time.
            R.id.tv_topay -> if (isComment) {
                GoodsDetailsActivity.goHere(goods_id)
            } else {
                val intent = Intent(activity, ZYSCGoCommentActivity::class.java)
                intent.putExtra("order_id", order_id)
                intent.putExtra("goods_thumb", goods_thumb)
                intent.putExtra("goods_id", goods_id)
                activity.startActivityForResult(intent, 100)
            }
        }
    }

}
