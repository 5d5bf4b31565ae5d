/*
 * Shows one prebuilt text line in a cell of the grid built by MpfMZJDDetailSpeHolder; the string
 * is displayed exactly as given.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils

class MpfMZJDDetailSpeItemHolder(activity: Activity) : BaseHolder<String>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return arrView()
    }

    fun arrView(): View {
        return UIUtils.inflate(R.layout.holder_mpf_mzjd_detail_spe_item,activity)
    }

    override fun refreshView() {
        // Uses a plain lookup, so the inflated layout must contain tv_text.
        rootView.findViewById<TextView>(R.id.tv_text).text = data
    }
}
