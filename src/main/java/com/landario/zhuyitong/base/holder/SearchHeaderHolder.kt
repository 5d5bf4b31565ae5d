/*
 * Inflates a search header whose label shows the bound string, and lets a caller attach a click
 * handler that is logged by the analytics helper before the caller's callback runs.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.util.UIUtils

class SearchHeaderHolder(activity: Activity) : BaseHolder<String>(activity) {
    override fun initView(frameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.layout_search_header, activity)
    }

    override fun refreshView() {
        // A null data value falls back to the default label "搜索".
        rootView?.findViewById<TextView>(R.id.tv_search)?.apply { text = data ?: "搜索" }
    }

    fun setOnSearchListener(onSearch: () -> Unit) {
        // Both lookups use safe calls, so if rootView or this layout is missing, no listener is
        // attached and no error is raised.
        rootView?.findViewById<LinearLayout>(R.id.ll_search_header)
                ?.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    onSearch()
                }
    }
}
