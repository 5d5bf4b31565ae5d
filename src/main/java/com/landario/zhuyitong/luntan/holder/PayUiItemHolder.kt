/*
 * Renders one CheckBean as a selectable amount tile. initView inflates pay_money and caches three
 * child views, and refreshView reads them. refreshView uses !! on these views, so it only works
 * after initView has run. The bean's isCheck flag chooses between the pressed and normal
 * background and text colours.
 */
package com.landario.zhuyitong.luntan.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

class PayUiItemHolder : BaseHolder<CheckBean>() {

    private var llContainer: LinearLayout? = null
    private var tvNum: TextView? = null
    private var tvY: TextView? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.pay_money, activity)
        assignViews(view)
        return view
    }

    private fun assignViews(view: View) {
        llContainer = view.findViewById(R.id.ll_1_1) as LinearLayout
        tvNum = view.findViewById(R.id.tv_num) as TextView
        tvY = view.findViewById(R.id.tv_y) as TextView
        // This runs once when the views are assigned, not on each refresh.
        MyZYT.setShopFonntsNum(tvNum)
    }

    override fun refreshView() {
        // tvNum shows the bean's name, while tvY is only recoloured and its text is never set
        // here.
        tvNum!!.text = data.name
        // Both the background and the colours of both text views are set in each branch, so a
        // recycled tile carries no state over from the previous bean.
        if (data.isCheck) {
            // 选中
            llContainer!!.setBackgroundResource(R.drawable.background_wzb_money_press)
            tvNum!!.setTextColor(UIUtils.getResources().getColor(R.color.text_color_6))
            tvY!!.setTextColor(UIUtils.getResources().getColor(R.color.text_color_6))
        } else {
            // 非选中
            llContainer!!.setBackgroundResource(R.drawable.background_wzb_money)
            tvNum!!.setTextColor(UIUtils.getResources().getColor(R.color.text_color_3))
            tvY!!.setTextColor(UIUtils.getResources().getColor(R.color.text_color_3))
        }
    }
}
