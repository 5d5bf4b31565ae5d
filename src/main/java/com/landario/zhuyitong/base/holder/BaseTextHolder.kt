/*
 * Shows the holder's data string in a single TextView; initView must run first, because
 * refreshView and setCenter dereference tv_content with !!.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class BaseTextHolder(activity: Activity?) : BaseHolder<String>(activity) {
    private var tv_content: TextView? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.base_text_item, activity)
        tv_content = view.findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_content) as TextView
        return view
    }

    override fun refreshView() {
        tv_content!!.text = data
    }

    fun setCenter() {
        tv_content!!.gravity = Gravity.CENTER
    }
}
