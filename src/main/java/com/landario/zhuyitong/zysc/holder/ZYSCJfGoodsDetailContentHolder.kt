/*
 * Shows one points-exchange goods record (name, exchange points, market price and stock) and runs
 * a quantity stepper beside it. refreshView reads the bound data, which must be non-null. It fills
 * the text views, then attaches a text watcher, plus and minus click handlers and a click handler
 * on the count field. Every path that changes the count goes through setText, so the watcher
 * re-checks which buttons are enabled after each change. getBuyNum hands the field's current text
 * to the caller.
 */
package com.landario.zhuyitong.zysc.holder

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCJfGoodsDetailActivity
import com.landario.zhuyitong.zysc.bean.ZYSCJfGoodsDetail

class ZYSCJfGoodsDetailContentHolder(activity: ZYSCJfGoodsDetailActivity) :
    BaseHolder<ZYSCJfGoodsDetail?>(activity) {
    override fun initView(context: FrameLayout?): View {
        // MyZYT.setShopFonntsNum is applied to the points view only once, here at inflation, so
        // refreshView only has to set its text.
        val view: View = UIUtils.inflate(R.layout.holder_zysc_jf_goods_detail_content, activity)
        val tv: TextView = view.findViewById(R.id.tv_xhjf)
        MyZYT.setShopFonntsNum(tv)
        return view
    }

    /**
     * Each call adds another text watcher and replaces the three click listeners, then resets the
     * count to 1.
     */
    override fun refreshView() {
        (rootView.findViewById<View>(R.id.tv_jf_goods_name) as TextView).text = data!!.goods_name
        (rootView.findViewById<View>(R.id.tv_xhjf) as TextView).text = data!!.exchange_integral
        (rootView.findViewById<View>(R.id.tv_scj) as TextView).text =
            UIUtils.formatPriceWithFh(data!!.market_price)
        (rootView.findViewById<View>(R.id.tv_spkc) as TextView).text = data!!.goods_number

        //根据输入的数量更新加减按钮的状态
        (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).addTextChangedListener(
            object : PhoneNumberFormattingTextWatcher() {
                // Runs after every edit, including the setText("1") at the end of refreshView. The
                // buttons therefore start with minus disabled, and with plus disabled whenever
                // stock is at most one.
                override fun afterTextChanged(editable: Editable) {
                    if (editable.toString().length < 0) {
                        (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).setText(
                            "1"
                        )
                        (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).setSelection((rootView.findViewById<View>(
                            R.id.goodsCount_details_popup
                        ) as EditText)
                            .text.length)
                        return
                    }
                    // Starts at 1 so that empty or non-numeric text, which makes toInt throw, is
                    // treated as a count of one.
                    var et = 1
                    try {
                        et = editable.toString().toInt()
                    } catch (e: Exception) {
                    }
                    // Minus is enabled only for counts above one.
                    if (et <= 1) {
                        (rootView.findViewById<View>(R.id.count_cut_popup) as ImageView).isEnabled =
                            false
                        (rootView.findViewById<View>(R.id.count_cut_popup) as ImageView).setImageResource(
                            R.drawable.edit_cut_gray
                        )
                    } else {
                        (rootView.findViewById<View>(R.id.count_cut_popup) as ImageView).isEnabled =
                            true
                        (rootView.findViewById<View>(R.id.count_cut_popup) as ImageView).setImageResource(
                            R.drawable.edit_cut
                        )
                    }
                    val goods_number = data!!.goods_number
                    // A null stock counts as 1, and a stock string that is not an integer throws
                    // here without being caught. With stock "5", a count of 5 disables plus, while
                    // a count of 3 leaves both buttons enabled.
                    if (et >= (if (goods_number == null) 1 else goods_number.toInt())) {
                        (rootView.findViewById<View>(R.id.count_add_popup) as ImageView).isEnabled =
                            false
                        (rootView.findViewById<View>(R.id.count_add_popup) as ImageView).setImageResource(
                            R.drawable.edit_add_gray
                        )
                    } else {
                        (rootView.findViewById<View>(R.id.count_add_popup) as ImageView).isEnabled =
                            true
                        (rootView.findViewById<View>(R.id.count_add_popup) as ImageView).setImageResource(
                            R.drawable.edit_add
                        )
                    }
                }
            })
        (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).setText("1")
        (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).setSelection((rootView.findViewById<View>(
            R.id.goodsCount_details_popup
        ) as EditText).text.length)
        //点击加号监听事件
        (rootView.findViewById<View>(R.id.count_add_popup) as ImageView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // The click is tracked before parsing, so clicks are recorded even when the text
                // is invalid.
                SlDataAutoTrackHelper.trackViewOnClick(v)
                var et: Int
                try {
                    et =
                        ("" + (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).text).toInt()
                } catch (ex: java.lang.Exception) {
                    (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText)!!.setText(
                        "1"
                    )
                    // On unparsable text the field is reset to "1" and no increment happens.
                    return
                }
                et++
                val goods_number = data!!.goods_number
                // Clamps to stock by undoing the increment. With stock "3" and count 3, the value
                // becomes 4 and then goes back to 3, so the field stays at the limit. A null stock
                // caps the count at 1.
                if (et > (if (goods_number == null) 1 else goods_number.toInt())) et--
                (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText)!!.setText("" + et)
                (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).setSelection((rootView.findViewById<View>(
                    R.id.goodsCount_details_popup
                ) as EditText)
                    .text.length)
            }
        })
        //点击减号监听事件
        (rootView.findViewById<View>(R.id.count_cut_popup) as ImageView).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                SlDataAutoTrackHelper.trackViewOnClick(v)
                // A parse failure leaves 0 here, which the decrement and clamp turn into 1, so bad
                // text resets to one.
                var et = 0
                try {
                    et =
                        ("" + (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).text).toInt()
                } catch (ex: Exception) {
                }
                // A count of 1 becomes 0 and is clamped back to 1, so minus never goes below one.
                et--
                if (et < 1) et = 1
                (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText)!!.setText("" + et)
                (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).setSelection((rootView.findViewById<View>(
                    R.id.goodsCount_details_popup
                ) as EditText)
                    .text.length)
            }
        })

        //解决问题：当点击输入框时光标在最前面，这里点击自动选中输入框内的全部数字
        (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText)!!.setOnClickListener(
            object : View.OnClickListener {
                // Selecting all lets a typed number replace the count instead of being inserted
                // before it.
                override fun onClick(v: View) {
                    SlDataAutoTrackHelper.trackViewOnClick(v)
                    (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).selectAll()
                }
            })
    }

    //获取购买数量
    fun getBuyNum(): String {
        // The text is returned as typed, without being parsed or limited to stock here.
        val value: String =
            (rootView.findViewById<View>(R.id.goodsCount_details_popup) as EditText).text.toString()
        //如果输入框是空的，返回0
        if (value.length == 0) {
            return "0"
        }
        return value
    }
}
