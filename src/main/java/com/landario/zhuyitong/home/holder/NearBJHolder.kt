/*
 * Fills one row of a nearby price list from a NearBJ. The row always shows the time and the city.
 * The isZz flag from the constructor decides whether tv_c or tv_d shows the money, and the other
 * view shows a name. changeColor colors the money view by zhang_die. Only when isZz is false does
 * isgf pick one of three badge images or hide the badge. Data that is not a NearBJ leaves every
 * view unchanged.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.bean.NearBJ
import com.landario.zhuyitong.util.UIUtils

/**
 * 附近拍拍价格Holder
 */

class NearBJHolder(private val isZz: Boolean) : BaseHolder<Any>() {

    private var iv_guan: ImageView? = null
    private var tv_c: TextView? = null
    private var tv_d: TextView? = null
    private var tv_b: TextView? = null
    private var tv_a: TextView? = null

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view = UIUtils.inflate(R.layout.layout_tab_a_more_item)
        tv_a = view.findViewById(R.id.tv_a) as TextView
        tv_b = view.findViewById(R.id.tv_b) as TextView
        tv_d = view.findViewById(R.id.tv_d) as TextView
        tv_c = view.findViewById(R.id.tv_c) as TextView
        iv_guan = view.findViewById(R.id.iv_guan) as ImageView
        return view
    }

    override fun refreshView() {
        if (data is NearBJ) {
            val bj = data as NearBJ
            tv_a!!.text = bj.add_time
            tv_b!!.text = bj.city_name
            // With isZz, tv_d shows puote_sname and tv_c shows money; otherwise the two swap, and
            // tv_c shows puote_name instead.
            if (isZz) {
                tv_d!!.text = bj.puote_sname
                tv_d!!.setTextColor(UIUtils.getColor(R.color.text_color_1))
                tv_c!!.text = bj.money
                changeColor(bj, tv_c!!)
            } else {
                tv_d!!.text = bj.money
                changeColor(bj,tv_d!!)
                tv_c!!.text = bj.puote_name
                tv_c!!.setTextColor(UIUtils.getColor(R.color.text_color_1))

                // Values other than "0", "", "1", "2" and "3" leave iv_guan as it was, and the
                // isZz branch never touches it.
                when (bj.isgf) {
                    "0", "" -> iv_guan!!.visibility = View.GONE
                    "1" -> {
                        iv_guan!!.visibility = View.VISIBLE
                        iv_guan!!.setImageResource(R.drawable.guan_red)
                    }

                    "3" -> {
                        iv_guan!!.visibility = View.VISIBLE
                        iv_guan!!.setImageResource(R.drawable.guan_black)
                    }

                    "2" -> {
                        iv_guan!!.visibility = View.VISIBLE
                        iv_guan!!.setImageResource(R.drawable.guan_green)
                    }
                }
            }
            // Puts aid on the row's root view, where getTag can read it.
            rootView.tag = bj.aid
        }
    }

    private fun changeColor(data: NearBJ, textView: TextView) {
        // "0" gives text_color_1, "1" gives text_color_2 and "-1" gives text_color_6; any other
        // value keeps the view's current color.
        when (data.zhang_die) {
            "0" -> {
                textView.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
            "1" -> {
                textView.setTextColor(UIUtils.getColor(R.color.text_color_2))
            }
            "-1" ->{
                textView.setTextColor(UIUtils.getColor(R.color.text_color_6))
            }
        }
    }
}
