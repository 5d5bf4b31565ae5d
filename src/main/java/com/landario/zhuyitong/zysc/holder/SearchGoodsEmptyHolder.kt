/*
 * Shows an empty search-result view that embeds a ZYSCSearchHotBdHolder in fl_search_goods_empty
 * and wires tv_change_search to reopen the keyboard on the search bar; refreshView does nothing,
 * so all setup happens in initView.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.home.holder.ZYSCSearchHotBdHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCSearchActivity

class SearchGoodsEmptyHolder(activity: Activity?) : BaseHolder<String>(activity) {
    private fun initHotBdHolder(fl: FrameLayout) {
        val holder = ZYSCSearchHotBdHolder(activity)
        fl.addView(holder.rootView)
        // The nested holder is kept in no field and is reached only through its root view added
        // above.
        holder.data = ""
    }

    override fun initView(frameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_search_goods_empty, activity)
        val fl = view.findViewById<FrameLayout>(R.id.fl_search_goods_empty)
        initHotBdHolder(fl)
        view.findViewById<TextView>(R.id.tv_change_search).setOnClickListener{
            SlDataAutoTrackHelper.trackViewOnClick(it);
            val searchActivity = activity
            // In any other host activity the click is only tracked.
            if (searchActivity is ZYSCSearchActivity) {
                searchActivity.binding.rlTop.openWindowKeyBoard()
            }
        }
        return view
    }

    override fun refreshView() {}
}
