/*
 * Shows the popup for a tapped pie-chart slice. initView builds a chart MarkerView from the pie
 * popup layout. refreshView fills the popup's name, share, volume and change fields from the bound
 * BjqhCcfxZchar. setAllNum must be given the sum of all slices before a refresh, because the share
 * is computed against that sum.
 */
package com.landario.zhuyitong.bj.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.bj.bean.BjqhCcfxZchar
import com.landario.zhuyitong.util.UIUtils

class PopCcfxPieHolder(activity: Activity) : BaseHolder<BjqhCcfxZchar>(activity) {

    /**
     * Sum of all slice values. While it is 0, refreshView leaves the popup text unchanged, which
     * avoids dividing by zero.
     */
    var yValueSum = 0f

    override fun initView(frameLayout: FrameLayout?): View {
        val markerview = MarkerView(activity, R.layout.pop_ccfx_pie)
        // The negative y offset of 42dp lifts the popup above the touched point.
        markerview.setOffset(0f, -UIUtils.dip2px(42).toFloat())
        return markerview
    }

    override fun refreshView() {
        if(yValueSum != 0f) {
            rootView.findViewById<TextView>(R.id.tv_pop_name).text = data.name
            // Share of the total as a percentage, for example turnover 25 and sum 200 give
            // 25*100/200 = "12.50%".
            rootView.findViewById<TextView>(R.id.tv_pop_bfb).text = String.format("%.2f", (data.turnover * 100) / yValueSum) + "%"
            rootView.findViewById<TextView>(R.id.tv_pop_cjl).text = UIUtils.formatToIntString(data.turnover.toString())
            rootView.findViewById<TextView>(R.id.tv_pop_zj).text = UIUtils.formatToIntString(data.increase_decrease.toString())
            // The change is coloured by its sign: text_color_21 below zero, text_color_1 at zero
            // and text_color_7 above. The !! throws here if increase_decrease is null.
            rootView.findViewById<TextView>(R.id.tv_pop_zj).setTextColor(UIUtils.getColor(when {
                data.increase_decrease!! < 0f -> R.color.text_color_21
                data.increase_decrease == 0f -> R.color.text_color_1
                else -> R.color.text_color_7
            }))
        }
    }

    fun setAllNum(yValueSum: Float) {
        this.yValueSum = yValueSum
    }
}
