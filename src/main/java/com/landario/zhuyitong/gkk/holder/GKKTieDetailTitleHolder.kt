/*
 * Fills the title section of the course detail screen from a GKKTieDetailInfo: title, price or
 * member-free label, rating, learner count, an earnings panel and a flow of tag labels.
 * refreshView reads the inherited data and rootView, so it needs initView's layout inflated and
 * data set before it runs. The tag flow layout's adapter is built on the first refresh, and its
 * backing list is cleared and refilled on every later one. The earn button hands control back to
 * the host activity's showShare.
 */
package com.landario.zhuyitong.gkk.holder

import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.gkk.GKKTieDetailActivity
import com.landario.zhuyitong.gkk.bean.GKKTieDetailInfo
import com.landario.zhuyitong.util.UIUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class GKKTieDetailTitleHolder(activity: GKKTieDetailActivity) : BaseHolder<GKKTieDetailInfo>(activity) {
    override fun initView(frameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.holder_gkk_tie_detail_title, activity)
    }
    override fun refreshView() {
        rootView.findViewById<TextView>(R.id.tv_title_name).text = data.title
        rootView.findViewById<TextView>(R.id.tv_kc_type).setTextSize(TypedValue.COMPLEX_UNIT_SP,if(data.is_pay==1||data.is_vip==1)14F else 16F)
        MyZYT.setShopFonntsNum(rootView.findViewById(R.id.tv_kc_type))
        rootView.findViewById<TextView>(R.id.tv_kc_type).text = if (data.is_pay==1||data.is_vip==1)"会员免费" else UIUtils.formatPriceMoney(data.shop_price,14)
        rootView.findViewById<TextView>(R.id.tv_num).text = "好评 ${data.pingfen}%"
        // A null click_nums shows "0人最近在学".
        rootView.findViewById<TextView>(R.id.tv_bm).text = "${data.click_nums?:"0"}人最近在学"
        // The earnings panel shows only when there is scale HTML and a non-zero price; a null
        // price counts as 0, so it hides the panel.
        rootView.findViewById<LinearLayout>(R.id.rl_gkk_title_wyzq).visibility = if (data.distribute_scale_html.isNullOrEmpty()||(data.shop_price?.toFloat()?:0F)==0F) View.GONE else View.VISIBLE
        // Turns literal backslash-r-backslash-n text into real line breaks.
        rootView.findViewById<TextView>(R.id.tv_gkk_title_fxzq).text = data.distribute_scale_html?.replace("\\r\\n", "\r\n")
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(rootView.findViewById<TextView>(R.id.bt_gkk_title_wyzq),"我要赚钱",null,1)
        rootView.findViewById<TextView>(R.id.bt_gkk_title_wyzq).setOnClickListener {
            // The click is reported to analytics before the share sheet opens.
            SlDataAutoTrackHelper.trackViewOnClick(it)
            (activity as GKKTieDetailActivity).showShare()
        }
        // The label list is kept in the layout's tag so later refreshes reuse the same adapter data
        val adapter =
            rootView.findViewById<TagFlowLayout>(R.id.tag_layout_gkk_title_tag).adapter
                ?: object : TagAdapter<String>(mutableListOf<String>().apply {
                    rootView.findViewById<TagFlowLayout>(R.id.tag_layout_gkk_title_tag).tag = this
                }) {
                    override fun getView(
                        parent: FlowLayout?,
                        position: Int,
                        item: String
                    ): View? {
                        val tvview =
                            UIUtils.inflate(R.layout.item_gkk_tag, activity)
                        tvview.findViewById<TextView>(R.id.tv_tag_name).text = item
                        return tvview
                    }
                }.apply {
                    // Once the adapter is attached, later refreshes take the left side of the
                    // elvis and skip rebuilding.
                    rootView.findViewById<TagFlowLayout>(R.id.tag_layout_gkk_title_tag).adapter =
                        this
                }
        val list =
            rootView.findViewById<TagFlowLayout>(R.id.tag_layout_gkk_title_tag).tag as MutableList<String>
        list.clear()
        // The tag row is hidden when labels_name is null or empty.
        rootView.findViewById<TagFlowLayout>(R.id.tag_layout_gkk_title_tag).visibility = if (data.labels_name?.size?:0==0) View.GONE else View.VISIBLE
        data.labels_name?.forEach {
            // Null label names become empty tags rather than being skipped.
            list.add(it.name?:"")
        }
        // The list was changed in place, so the adapter must be told to redraw.
        adapter.notifyDataChanged()
    }
}
