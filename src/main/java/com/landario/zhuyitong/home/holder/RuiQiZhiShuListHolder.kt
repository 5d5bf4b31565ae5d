/*
 * Binds the rows of a price table for a RuiQiZhiShuFragment. The item type is Any, so one holder
 * serves both ZytZhiShuZZBean and ZytZhiShuSZBean data. setData draws layout position 0 as a bold
 * header, and that first item's bean type picks two of the column labels. Every later position is
 * a data row filled from its own bean. The remaining overrides keep the list from scrolling or
 * taking focus on its own, hide the holder's title bar and leave row clicks without effect.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.TextView

import com.renromex.lib.view.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.holder.BaseRecycleDataListHolder
import com.landario.zhuyitong.home.bean.ZytZhiShuSZBean
import com.landario.zhuyitong.home.bean.ZytZhiShuZZBean
import com.landario.zhuyitong.home.fragment.RuiQiZhiShuFragment
import com.landario.zhuyitong.util.UIUtils

/**
 * Only fragment.activity is passed to the base class, and the fragment itself is not kept.
 */
class RuiQiZhiShuListHolder(fragment: RuiQiZhiShuFragment) :
    BaseRecycleDataListHolder<Any>(fragment.activity) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_zyt_zhishu
    }

    override fun setData(
        v: View,
        item: Any,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        // Position 0 always becomes the header, whatever values its item holds. The bean is
        // consulted only to choose between the ZZ and SZ labels.
        if (layoutPosition == 0) {
            v.findViewById<TextView>(R.id.tv_ss).paint.isFakeBoldText = true
            v.findViewById<TextView>(R.id.tv_bjfw).paint.isFakeBoldText = true
            v.findViewById<TextView>(R.id.tv_jiage).paint.isFakeBoldText = true
            v.findViewById<TextView>(R.id.tv_zd).paint.isFakeBoldText = true

            v.findViewById<TextView>(R.id.tv_ss).text = "省市"
            v.findViewById<TextView>(R.id.tv_bjfw).text =
                if (item is ZytZhiShuZZBean) "仔猪参考价" else "生猪参考价"
            v.findViewById<TextView>(R.id.tv_jiage).text =
                if (item is ZytZhiShuZZBean) "体重" else "平均价"
            v.findViewById<TextView>(R.id.tv_zd).text = "涨跌"
        } else {
            // Bold is cleared explicitly because a recycled view that last showed the header would
            // otherwise keep bold text in a data row.
            v.findViewById<TextView>(R.id.tv_ss).paint.isFakeBoldText = false
            v.findViewById<TextView>(R.id.tv_bjfw).paint.isFakeBoldText = false
            v.findViewById<TextView>(R.id.tv_jiage).paint.isFakeBoldText = false
            v.findViewById<TextView>(R.id.tv_zd).paint.isFakeBoldText = false

            if (item is ZytZhiShuZZBean) {
                v.findViewById<TextView>(R.id.tv_ss).text = item?.sheng ?: ""
                v.findViewById<TextView>(R.id.tv_bjfw).text = "${item?.minprice}-${item?.maxprice}"
                v.findViewById<TextView>(R.id.tv_jiage).text = item?.weight ?: ""
                val zhangAvg = item?.zhang_avg ?: ""
                // The change colour follows the parsed value. Above zero gives text_color_2, zero
                // or unparseable text (including a null zhang_avg, which becomes "") gives
                // text_color_1, and below zero gives text_color_6.
                val zhangAvgValue = zhangAvg.toFloatOrNull()
                if (zhangAvgValue != null && zhangAvgValue >0) {
                    v.findViewById<TextView>(R.id.tv_zd)
                        .setTextColor(UIUtils.getColor(R.color.text_color_2))
                }else if(zhangAvgValue == null || zhangAvgValue ==0f){
                    v.findViewById<TextView>(R.id.tv_zd)
                        .setTextColor(UIUtils.getColor(R.color.text_color_1))
                }else {
                    v.findViewById<TextView>(R.id.tv_zd)
                        .setTextColor(UIUtils.getColor(R.color.text_color_6))
                }
                // The parsed Float is shown, so "-0.50" appears as "-0.5" and "2" as "2.0". Text
                // that does not parse is shown as received.
                v.findViewById<TextView>(R.id.tv_zd).text = zhangAvgValue?.toString() ?: zhangAvg
            } else if (item is ZytZhiShuSZBean) {
                // An SZ bean without a province is shown as asterisk placeholders in all four
                // columns instead of its values.
                if (item?.sheng == null) {
                    v.findViewById<TextView>(R.id.tv_ss).text = "**"
                    v.findViewById<TextView>(R.id.tv_bjfw).text = "****"
                    v.findViewById<TextView>(R.id.tv_jiage).text = "****"
                    v.findViewById<TextView>(R.id.tv_zd).text = "****"
                } else {
                    v.findViewById<TextView>(R.id.tv_ss).text = item?.sheng ?: ""
                    v.findViewById<TextView>(R.id.tv_bjfw).text = "${item?.minprice}-${item?.maxprice}"
                    // Unlike the ZZ row, the third column holds avg rather than weight, matching
                    // the header label chosen at position 0.
                    v.findViewById<TextView>(R.id.tv_jiage).text = item?.avg ?: ""
                    val zhangAvg = item?.zhang_avg ?: ""
                    val zhangAvgValue = zhangAvg.toFloatOrNull()
                    if (zhangAvgValue != null && zhangAvgValue >0) {
                        v.findViewById<TextView>(R.id.tv_zd)
                            .setTextColor(UIUtils.getColor(R.color.text_color_2))
                    }else if(zhangAvgValue == null || zhangAvgValue ==0f){
                        v.findViewById<TextView>(R.id.tv_zd)
                            .setTextColor(UIUtils.getColor(R.color.text_color_1))
                    }else {
                        v.findViewById<TextView>(R.id.tv_zd)
                            .setTextColor(UIUtils.getColor(R.color.text_color_6))
                    }
                    v.findViewById<TextView>(R.id.tv_zd).text = zhangAvgValue?.toString() ?: zhangAvg
                }
            }
        }
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<Any>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // With nested scrolling and focus turned off, this list neither scrolls by itself nor
        // grabs focus inside its parent, so the enclosing container does the scrolling.
        rv.isNestedScrollingEnabled = false
        rv.isFocusableInTouchMode = false
        rv.isFocusable = false
    }

    override fun onItemClick(
        item: Any,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {

    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
        // Only the title row is hidden, and the other views passed in are left unchanged.
        rl_holder_title.visibility = View.GONE
    }
}
