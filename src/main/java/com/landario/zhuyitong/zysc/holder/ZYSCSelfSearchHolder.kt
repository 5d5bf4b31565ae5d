/*
 * Builds the search header for the self-store page. Tapping the search bar opens store search, and
 * tapping the category icon opens the full category page; both pass the same fixed id string, and
 * both taps are tagged for analytics. The hint text comes from the holder's String data.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.StoreSearchActivity
import com.landario.zhuyitong.zysc.ZYSCStoreAllFlActivity
import com.landario.zhuyitong.zysc.fragment.ZYSCSelfFragment

class ZYSCSelfSearchHolder(activity: ZYSCSelfFragment) : BaseHolder<String>(activity) {
    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.layout_search_header, activity).apply {
            findViewById<LinearLayout>(R.id.ll_search_header).setOnClickListener { StoreSearchActivity.goHere("76,511") }
            findViewById<ImageView>(R.id.iv_self_fl).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_self_fl).setOnClickListener { ZYSCStoreAllFlActivity.goHere(activity, null, "76,511") }
            ZYTTongJiHelper.default.apply {
                // Analytics positions 2 and 3 give the order of the search bar and the category
                // icon within the top bar.
                setClickViewPropertiesKw(findViewById<LinearLayout>(R.id.ll_search_header), "顶部通栏", "搜索栏", 2)
                setClickViewPropertiesKw(findViewById<ImageView>(R.id.iv_self_fl), "顶部通栏", "分类", 3)
            }
        }
    }

    override fun refreshView() {
        // Before initView the root view is null and this does nothing. A null data value falls
        // back to the default hint text.
        rootView?.findViewById<TextView>(R.id.tv_search)?.text = data ?: "搜索"
    }
}
