/*
 * Embeds the course list in the home screen and reports its scroll state to a parent
 * AppHomeFragment. A scroll listener added in setMoreTypeView updates isTop and isShowUp, and the
 * same pair is re-sent on orientation change to portrait and on becoming visible. A HomeToTop
 * event tagged "AppHomeFragment" jumps the list back to position 0. Event registration happens in
 * setMoreTypeView and is undone in onDestroyView.
 */
package com.landario.zhuyitong.home.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.gkk.bean.GKKKcItem
import com.landario.zhuyitong.gkk.fragment.GKKListFragment
import com.landario.zhuyitong.util.UIUtils

class HomeGKKListFragment : GKKListFragment() {

    //是否在顶部
    private var isTop = false

    //游览的位置是否大于5
    private var isShowUp = false

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<GKKKcItem>,
        rv: RecyclerView,
        view: View,
    ) {
        // Registration here is paired with UIUtils.unregister in onDestroyView, so onEvent can
        // only fire while this view exists.
        setAllHideDialog(true)
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
        mPullToRefreshView?.istopOther = false
        mPullToRefreshView?.setHasHead(false)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false when nothing is left above, so isTop is true
                // only at the very top.
                isTop = !recyclerView.canScrollVertically(-1)
                val layoutManager = rv.layoutManager as LinearLayoutManager
                // For example, a first visible position of 6 sets isShowUp true, while 5 leaves it
                // false.
                isShowUp = layoutManager.findFirstVisibleItemPosition() > 5
                val parentFragment = parentFragment
                if (parentFragment is AppHomeFragment) {
                    parentFragment.setIsStartPosition(isTop, isShowUp)
                }
            }
        })
    }

    fun onEvent(toTop: HomeToTop) {
        if ("AppHomeFragment" == toTop.tag) {
            // Hidden instances ignore the event, so only the visible list jumps to the top.
            if (isVisibleState) {
                recyclerView?.scrollToPosition(0)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Focus goes to the list only when it is scrolled away from the top.
            if (!isTop) {
                recyclerView?.requestFocus()
            }
            val parentFragment = parentFragment
            if (parentFragment is AppHomeFragment) {
                parentFragment.setIsStartPosition(isTop, isShowUp)
            }
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun onVisible() {
        super.onVisible()
        val parentFragment = parentFragment
        if (parentFragment is AppHomeFragment) {
            parentFragment.setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        val parentFragment = parentFragment
        // Inside an AppHomeFragment the inherited next-page call is skipped; any other parent, or
        // none, runs it.
        if (parentFragment == null || parentFragment !is AppHomeFragment) {
            super.nextPageTj(page, page_size, isFirst)
        }
    }

    companion object {


        /**
         * The key is stored under "url" and the source under "from" for the base list to read.
         */
        fun getInstance(key: String?, from: String?): HomeGKKListFragment {
            val fragment = HomeGKKListFragment()
            val bundle = Bundle()
            bundle.putString("url", key)
            bundle.putString("from", from)
            fragment.arguments = bundle
            return fragment
        }
    }
}
