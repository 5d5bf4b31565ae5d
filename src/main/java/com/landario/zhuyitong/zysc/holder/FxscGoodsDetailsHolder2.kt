/*
 * Shows a goods-detail block with up to four promotion rows, filled from FxscGoodsDetailsData: a
 * reduction text, a list of gift lines, a points description and a share-commission row. initView
 * inflates the layout once and wires the commission row to ask the host activity to share,
 * provided that activity implements IGoodsFragment. refreshView hides the whole rl_cx container
 * when all four sources are empty, and otherwise shows or hides each row by its own source. It
 * also tells the host through setShareTag whether the commission row is shown.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.IGoodsFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.FxscGoodsDetailsData

/**
 * 商品详情中的满减、满赠、积分和转发佣金信息
 */
class FxscGoodsDetailsHolder2(activity: Activity) : BaseHolder<FxscGoodsDetailsData>(activity) {

    override fun initView(parentFrameLayout: FrameLayout): View {
        var root= UIUtils.inflate(R.layout.holder_fxsc_goods_details2, activity)
        // The activity type is checked at click time, so a host that is not an IGoodsFragment gets
        // no share call.
        root.findViewById<LinearLayout>(R.id.ll_zfyj).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            if (activity is IGoodsFragment){
                (activity as IGoodsFragment).onShare(null)
            }
        }
        return root
    }

    override fun refreshView() {
        var man_jian: String? = data.manzeng_manjian?.manjian
        var man_zeng: java.util.ArrayList<String>? = data.manzeng_manjian?.manzeng
        var jifenInfo: String? = data.integral_desc
        var shareList = data.share_bonus_list
        // The container stays visible if any one source has content. For example, a null manjian,
        // an empty gift list and empty points text with one share entry still shows rl_cx.
        if ((shareList == null || shareList.size == 0)
                && UIUtils.isEmpty(man_jian)
                && (man_zeng == null || man_zeng.isEmpty())
                && UIUtils.isEmpty(jifenInfo)) {
            rootView?.findViewById<RelativeLayout>(R.id.rl_cx)!!.visibility = View.GONE
        } else {
            rootView?.findViewById<RelativeLayout>(R.id.rl_cx)!!.visibility = View.VISIBLE
            // TextUtils.isEmpty treats both null and an empty string as empty, so a missing
            // manjian hides the reduction row.
            if (TextUtils.isEmpty(man_jian)) {
                rootView?.findViewById<LinearLayout>(R.id.linear_man_jian)!!.visibility = View.GONE
            } else {
                rootView?.findViewById<LinearLayout>(R.id.linear_man_jian)!!.visibility = View.VISIBLE
                rootView?.findViewById<TextView>(R.id.text_man_jian)!!.text = man_jian
            }

            // Children are removed before adding, so calling refreshView again does not stack
            // duplicate gift lines. Each string in man_zeng becomes one inflated line, in list
            // order, and an empty list leaves the container with no children.
            if (man_zeng != null) {
                rootView?.findViewById<LinearLayout>(R.id.linear_man_zeng)!!.removeAllViews()
                val size = man_zeng.size
                for (i in 0 until size) {
                    val zeng = man_zeng[i]
                    val view2 = UIUtils.inflate(R.layout.layout_goods_details_man_zeng, activity)
                    val nameTv = view2.findViewById<TextView>(R.id.text_man_zeng)
                    nameTv.text = zeng
                    rootView?.findViewById<LinearLayout>(R.id.linear_man_zeng)!!.addView(view2)
                }
            }
            if (UIUtils.isEmpty(jifenInfo)) {
                rootView?.findViewById<LinearLayout>(R.id.ll_jfdx)!!.visibility = View.GONE
            } else {
                rootView?.findViewById<LinearLayout>(R.id.ll_jfdx)!!.visibility = View.VISIBLE
                rootView?.findViewById<TextView>(R.id.tv_jfdx)!!.text = jifenInfo
            }
            // Only the first share_bonus_list entry is used, and its type_name labels the
            // commission row. The host is told 1 when the row shows and 0 when it is hidden, with
            // the row view passed in both cases.
            if (shareList != null && shareList.size != 0) {
                var bean=shareList[0]
                rootView?.findViewById<TextView>(R.id.tv_zfyj)!!.text=bean.type_name
                rootView?.findViewById<LinearLayout>(R.id.ll_zfyj)!!.visibility = View.VISIBLE
                if (activity is IGoodsFragment){
                    (activity as IGoodsFragment).setShareTag(1,rootView?.findViewById<LinearLayout>(R.id.ll_zfyj) )
                }
            } else {
                rootView?.findViewById<LinearLayout>(R.id.ll_zfyj)!!.visibility = View.GONE
                if (activity is IGoodsFragment){
                    (activity as IGoodsFragment).setShareTag(0,rootView?.findViewById<LinearLayout>(R.id.ll_zfyj) )
                }
            }

        }
    }

}
