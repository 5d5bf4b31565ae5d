/*
 * Shows video search results in a list, taking its keyword and topic from its arguments and
 * reloading from page 1 when a SearchBeanChange event carries a new keyword. It tells a hosting
 * VideoSearchActivity whether results are empty, either at once if visible or later when it is
 * shown. It registers with UIUtils when the list view is set up and unregisters when the view is
 * destroyed. Binding, item clicks and page loads also pass data to ZYTTongJiHelper.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.databinding.ItemBaseVideoListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.shortvedio.VideoSearchActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface

class SearchResultVideoListFragment : BaseVideoListFragment() {
    /**
     * Stores the last flag from initEmpty so initEmptyHolder can show it again later; onEvent
     * resets it to false when the keyword changes.
     */
    var isEmpty: Boolean = false

    override fun initData() {
        super.initData()
        // Falls back to an empty string when either the arguments bundle or the key is missing.
        keyWord = arguments?.getString("keyword") ?: ""
        video_topic = arguments?.getString("video_topic") ?: ""
    }

    override fun initEmpty(
        isEmpty: Boolean,
        tv_empty: TextView?,
        ivViewEmptyImg: ImageView?,
        emptyViewNomorl: View?
    ) {
        this.isEmpty = isEmpty
        // The flag is always stored, but the activity hears about it only while this fragment is
        // visible; otherwise initEmptyHolder reports it on the next show.
        if (isVisible && activity is VideoSearchActivity) {
            (activity as VideoSearchActivity).showEmpty(isEmpty)
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView, view: View
    ) {
        // Registration comes before the base setup; onDestroyView undoes it before the base
        // teardown.
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }


    fun initEmptyHolder() {
        // Only a true flag is pushed from here; a non-empty result reaches the activity only
        // through initEmpty.
        if (isEmpty && activity is VideoSearchActivity) {
            (activity as VideoSearchActivity).showEmpty(isEmpty)
        }
    }

    /**
     * Handles visibility changes made through the user-visible hint, while onHiddenChanged handles
     * show and hide transactions.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            initEmptyHolder()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initEmptyHolder()
        }
    }

    override fun getUrlName(): String {
        return "视频广场搜索结果"
    }

    fun onEvent(change: SearchBeanChange) {
        // An event with the same keyword as the current one does nothing, so repeated events do
        // not reload.
        if (keyWord != change.searchStr) {
            isEmpty = false
            // When visible, the new search loads at once from page 1; otherwise the terms are only
            // stored and hasLoad is cleared, so the request is deferred.
            if (isVisibleState) {
                new_page = 1
                keyWord = change.searchStr
                video_topic = change.searchStr1 ?: ""
                loadData()
            } else {
                new_page = 1
                keyWord = change.searchStr
                video_topic = change.searchStr1 ?: ""
                hasLoad = false
            }
        }
    }

    override fun setItemKw(
        itemViewBinding: ItemBaseVideoListBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {
        // Passes each bound item's root view, the fixed labels, 1 and its title to the tracking
        // helper.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.root, "搜索列表页", "列表点击", 1, item.video_title
        )
    }

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // The event is recorded before the base click handling runs.
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") {
            // The cast to a nullable type allows a null activity, which gives null values, but any
            // non-null activity must implement KeyWordsInterface.
            it.put("keyword", (activity as KeyWordsInterface?)?.keyword)
            it.put("keyword_type", (activity as KeyWordsInterface?)?.keyword_type_ids)
            // Maps the four known source labels to codes 1 to 4; any other value, or null, gives
            // 0.
            it.put("keyword_from_type", when ((activity as KeyWordsInterface?)?.keyword_type) {
                "直接输入" -> 1
                "下拉提示" -> 2
                "搜索发现" -> 3
                "历史搜索" -> 4
                else -> 0
            })
            // The position is zero-based, so the first item is reported as 1.
            it.put("position_number", position + 1)
            it.put("commodity_item_id", item.video_id)
            it.put("commodity_type", "帖子")
            it.put("commodity_name", item.video_title)
            it.put("search_channel", (activity as KeyWordsInterface?)?.search_channel)
        }
        super.onItemClick(item, adapter, view, position)
    }

    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        super.nextPageTj(page, page_size, isFirst)
        val act = activity
        // Unlike onItemClick, this checks the type first, so page tracking is skipped for other
        // activities.
        if (act is KeyWordsInterface) {
            ZYTTongJiHelper.getDefault().trackSearchPageViewNew(
                act,
                page,
                page_size,
                page_all_count_tz,
                false
            )
        }
    }

    override var pageChineseName: String = "视频广场搜索结果页"

    override var pageAppId: String = "zhuevedio"

    companion object {
        /**
         * Null values are stored as null and become empty strings in initData.
         */
        fun getInstance(keyword: String?, video_topic: String?): SearchResultVideoListFragment {
            val fragment = SearchResultVideoListFragment()
            val bundle = Bundle()
            bundle.putString("keyword", keyword)
            bundle.putString("video_topic", video_topic)
            fragment.arguments = bundle
            return fragment
        }
    }

}
