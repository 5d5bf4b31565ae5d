/*
 * Fills one row from a MyBjBean. Deleted entries get a muted background, muted text and a visible
 * tv_del marker. Live entries get the normal colours, and tv_del is gone. In both cases the time,
 * type and price texts are then set from the bean.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.person.bean.MyBjBean
import com.landario.zhuyitong.util.UIUtils

class MyBjItemHolder(activity: Activity) : BaseHolder<MyBjBean>(activity) {


    override fun initView(parentFrameLayout: FrameLayout): View {
return UIUtils.inflate(R.layout.layout_myoffer_item,activity)
    }

    override fun refreshView() {
        // Only an is_delete equal to "1" counts as deleted, and any other value takes the normal
        // branch. Both branches set the same views, so refreshing the holder with a different bean
        // resets the styling.
        if (data.is_delete=="1"){
            rootView?.findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(
                UIUtils.getColor(
                    R.color.bg_5))

            rootView?.findViewById<TextView>(R.id.tv_del)?.visibility = View.VISIBLE
            rootView?.findViewById<TextView>(R.id.tv_time)?.setTextColor(UIUtils.getColor( R.color.text_color_4))
            rootView?.findViewById<TextView>(R.id.tv_type)?.setTextColor(UIUtils.getColor( R.color.text_color_4))
            rootView?.findViewById<TextView>(R.id.tv_price)?.setTextColor(UIUtils.getColor( R.color.text_color_4))
        } else {
            rootView?.findViewById<LinearLayout>(R.id.ll_bg)?.setBackgroundColor(
                UIUtils.getColor(R.color.bg_2))

            rootView?.findViewById<TextView>(R.id.tv_del)?.visibility = View.GONE
            rootView?.findViewById<TextView>(R.id.tv_time)?.setTextColor(UIUtils.getColor( R.color.text_color_1))
            rootView?.findViewById<TextView>(R.id.tv_type)?.setTextColor(UIUtils.getColor( R.color.text_color_1))
            rootView?.findViewById<TextView>(R.id.tv_price)?.setTextColor(UIUtils.getColor( R.color.text_color_1))
        }

        rootView?.findViewById<TextView>(R.id.tv_time)!!.text =data.add_time
        // Joins the two name fields with an underscore, so "A" and "B" give "A_B".
        rootView?.findViewById<TextView>(R.id.tv_type)!!.text =data.puote_bname+"_"+data.puote_sname
        rootView?.findViewById<TextView>(R.id.tv_price)!!.text =data.money
    }
}
