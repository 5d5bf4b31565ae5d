/*
 * Reuses the course list from GKKListFragment to show search results for a query string taken from
 * the arguments. The query is URL-encoded as UTF-8 and formatted into the search URL with the page
 * number. While registered on the EventBus, it follows SearchBeanChange events. A new query
 * reloads at once if the fragment is visible; otherwise it only resets the page and the loaded
 * flag.
 */
package com.landario.zhuyitong.gkk.fragment

import android.os.Bundle
import android.view.View
import java.net.URLEncoder

import androidx.recyclerview.widget.RecyclerView

import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.util.UIUtils

open class GKKSearchListFragment : GKKListFragment() {
    override var pageChineseName: String = "公开课搜索结果页"
    override var pageAppId: String = "zhuebbs"

    var searchStr: String? = null

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<GKKKcItem>, rv: RecyclerView, view: View) {
        // Registered before the base setup runs and unregistered in onDestroyView, so query
        // changes arrive only while the view exists.
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
    }

    override fun initData() {
        super.initData()
        searchStr = arguments?.getString("searchStr")
    }

    /**
     * Encoding escapes spaces and symbols, so "a b" becomes "a+b".
     */
    override fun getUrl(new_page: Int) = String.format(ConstantsUrl.GKK_SEARCH_LIST, searchStr?.let { URLEncoder.encode(it, "UTF-8") }, new_page)

    companion object {
        fun getInstance(searchStr: String?): GKKSearchListFragment {
            val gkkSearchListFragment = GKKSearchListFragment()
            val bundle = Bundle()
            bundle.putString("searchStr", searchStr)
            // The "from" = "search" entry is stored with the query but is not read in this class.
            bundle.putString("from", "search")
            gkkSearchListFragment.arguments = bundle
            return gkkSearchListFragment
        }
    }

    fun onEvent(change: SearchBeanChange) {
        // An event carrying the current query is ignored, so repeated posts do not trigger
        // reloads.
        if (searchStr != change.searchStr) {
            if (isVisibleState) {
                new_page = 1
                searchStr = change.searchStr
                loadData()
            } else {
                new_page = 1
                searchStr = change.searchStr
                // While hidden, no request is made; clearing hasLoad marks the list as not loaded
                // for the new query, starting from page 1.
                hasLoad = false
            }
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

}
