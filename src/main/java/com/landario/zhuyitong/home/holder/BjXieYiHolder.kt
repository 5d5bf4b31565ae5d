/*
 * Holds the body of a VIP agreement dialog. The confirm button calls checkXy(true) on the owning
 * RuiQiOpenVIP0Fragment, and refreshView fills tv_content with the holder's string data.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.fragment.RuiQiOpenVIP0Fragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

class BjXieYiHolder(val fragment: RuiQiOpenVIP0Fragment) : BaseHolder<String>(fragment) {


    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.dialog_ruiqi_vip_xieyi, activity)

        view.findViewById<Button>(R.id.bt_submit).setOnClickListener {
            fragment.checkXy(true)
            (something as BaseViewDialog?)?.dismiss()
        }
        return view

    }


    override fun refreshView() {
        // The view is looked up on rootView, so it must not be called before initView has built
        // it.
        val tv_content = rootView.findViewById<TextView>(R.id.tv_content)
        tv_content.text = getData()
    }

}
