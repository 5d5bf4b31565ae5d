package com.landario.zhuyitong.base.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.util.UIUtils

/**
 * 列表底部的加载更多：加载中、加载完成、没有更多、加载失败四种状态（网格和瀑布流列表用）
 */
class MyLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        val root = FrameLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(40))

        val loading = LinearLayout(context)
        loading.orientation = LinearLayout.HORIZONTAL
        loading.gravity = Gravity.CENTER
        loading.tag = TAG_LOADING
        val progress = ProgressBar(context)
        loading.addView(progress, LinearLayout.LayoutParams(UIUtils.dip2px(20), UIUtils.dip2px(20)))
        loading.addView(text(context, "正在加载..."))
        root.addView(loading, FrameLayout.LayoutParams(-1, -1))

        root.addView(FrameLayout(context).apply { tag = TAG_COMPLETE }, FrameLayout.LayoutParams(-1, -1))
        root.addView(text(context, "没有更多了").apply { tag = TAG_END }, FrameLayout.LayoutParams(-1, -1))
        root.addView(text(context, "加载失败，点击重试").apply { tag = TAG_FAIL }, FrameLayout.LayoutParams(-1, -1))
        return root
    }

    private fun text(context: android.content.Context, str: String): TextView {
        val tv = TextView(context)
        tv.text = str
        tv.textSize = 13f
        tv.setTextColor(Color.GRAY)
        tv.gravity = Gravity.CENTER
        return tv
    }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_LOADING)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_COMPLETE)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_END)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(TAG_FAIL)

    companion object {
        private const val TAG_LOADING = "load_more_loading"
        private const val TAG_COMPLETE = "load_more_complete"
        private const val TAG_END = "load_more_end"
        private const val TAG_FAIL = "load_more_fail"
    }
}
