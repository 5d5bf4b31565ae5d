/*
 * Supplies the footer for a BaseLoadMoreView-based list adapter: it inflates the footer layout and
 * returns the four state views by id, so the layout must contain every one of those ids.
 */
package com.landario.zhuyitong.shortvedio.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.renromex.lib.databinding.ShortViewLoadMoreBinding
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R

class ShortLoadMore : BaseLoadMoreView() {

    /**
     * Default end text; it is read only when getRootView inflates, so setLoadMoreTextStr affects
     * only footers inflated after the call.
     */
    private var loadMoreTextStr = "没有更多数据"

    fun setLoadMoreTextStr(str: String) {
        loadMoreTextStr = str
    }

    override fun getRootView(parent: ViewGroup): View {
        val binding = ShortViewLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.run {
            tvNoMore?.text = loadMoreTextStr
        }

        return binding.root
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    fun onDestory() {
    }
}
