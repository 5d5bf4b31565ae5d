/*
 * Shows one search-history entry as plain text: initView inflates search_text_item and each
 * refresh copies History.content into its tv_content view.
 */
package com.landario.zhuyitong.home.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.util.UIUtils

class SearchTextItemHolder(activity: Activity) : BaseHolder<History>(activity) {

    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.search_text_item, activity)
    }

    override fun refreshView() {
        // The !! throws if rootView is null or the layout has no tv_content.
        rootView?.findViewById<TextView>(R.id.tv_content)!!.text = data.content
    }

}
