/*
 * Header button that toggles selecting all items. The selection state lives with the caller, which
 * doSelect asks on each tap, and the button only mirrors the answer.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

class ZYSCFxscHomeTitleSelectHolder(fragment: BaseFragment?, var doSelect: (() -> Boolean)? = null) : BaseHolder<String>(fragment) {

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_fxsc_home_title_select, activity)
        view.findViewById<TextView>(R.id.tv_fxsc_title_select).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // True means items are now selected, so the button offers 取消选中 with the black style.
            // False or a null callback shows the red 全部选中.
            val select = doSelect?.invoke() ?: false
            rootView.findViewById<TextView>(R.id.tv_fxsc_title_select)
                .setBackgroundResource(if (select) R.drawable.selector_base_edit_black1_w1 else R.drawable.selector_base_edit_shop_red_w1)
            rootView.findViewById<TextView>(R.id.tv_fxsc_title_select).text = if (select) "取消选中" else "全部选中"
        }
        return view
    }

    /**
     * Left empty, so the label changes only on taps, not when data is set.
     */
    override fun refreshView() {

    }

}
