/*
 * Shows the home page's mixed post feed, paged by a URL built from notIds, jp_tids and the page
 * number, with an ad strip requested alongside the header and kept at the top of the list. A
 * scroll listener records whether the list is at its top and whether its first visible position is
 * above 5. That pair is pushed to the parent AppHomeFragment on each scroll, when the fragment
 * becomes visible and after turning to portrait. Page views go to ZYTTongJiHelper: page 1 at most
 * once per load through loadFirstMdUp, whose flag loadData clears, and later pages through
 * nextPageTj.
 */
package com.landario.zhuyitong.home.fragment

import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.base.bean.NewsZzx
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseNewsListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class NewHomeCartAllListFragment : BaseNewsListFragment() {

    /**
     * True once the first visible position is above 5, for example at position 6; it is sent with
     * isTop through setIsStartPosition.
     */
    private var isShowUp = false
    /**
     * True when the list cannot scroll any further up.
     */
    private var isTop = false

    override var isPost = true

    companion object {
        fun getInstance(): NewHomeCartAllListFragment {
            return NewHomeCartAllListFragment()
        }
    }


    override fun setMoreTypeView(adapter: BaseQuickAdapter<AllTieBeanInface, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        mPullToRefreshView?.istopOther = false
        mPullToRefreshView?.setHasHead(false)

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) asks about scrolling up, so false there means the list
                // sits at its top.
                isTop = !recyclerView.canScrollVertically(-1)
                val lm1 = rv!!.layoutManager as LinearLayoutManager
                val firstVisibleItem = lm1!!.findFirstVisibleItemPosition()
                isShowUp = firstVisibleItem > 5
                var fragment = parentFragment
                if (fragment is AppHomeFragment) {
                    fragment = fragment
                    // Sent on every scroll event, so the parent's copy follows each movement of
                    // the list.
                    fragment.setIsStartPosition(isTop, isShowUp)
                }
            }
        })
    }

    override val needSaveId: Boolean = true

    /**
     * Only the feed that is currently visible jumps back to its first row when AppHomeFragment
     * sends the event.
     */
    fun onEvent(toTop: HomeToTop) {
        if (toTop.tag == "AppHomeFragment" && isVisibleState) {
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // After rotating back to portrait, the list takes focus only if it is scrolled away
            // from the top. The parent then gets the stored pair again, since no scroll event has
            // refreshed it.
            if (!isTop) {
                recyclerView?.requestFocus()
            }
            var fragment = parentFragment
            if (fragment is AppHomeFragment) {
                val homeFragment = fragment
                homeFragment.setIsStartPosition(isTop, isShowUp)
            }
        }
    }

    /**
     * Re-sends the stored pair when the feed is shown, without waiting for a scroll.
     */
    override fun onVisible() {
        super.onVisible()
        var fragment = parentFragment
        if (fragment is AppHomeFragment) {
            val homeFragment = fragment
            homeFragment.setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getUrl(new_page: Int): String {
        // The format arguments go in this order: notIds, jp_tids, then the page number.
        // AP_HOME_ZH's placeholders must match that order.
        return String.format(ConstantsUrl.AP_HOME_ZH, notIds, jp_tids, new_page)
    }

    /**
     * Paging restarts at page 1 and hasLoad is cleared, but the fetch runs now only when the
     * fragment is visible.
     */
    override fun refreshData() {
        hasLoad = false
        new_page = 1
        if (isVisibleState) {
            loadData()
        }
    }

    override fun loadData() {
        // Clearing the flag lets loadFirstMdUp report page 1 once for this new load.
        hasFirstMdUp = false
        super.loadData()
    }

    var hasFirstMdUp = false

    /**
     * Reports a view of page 1 at most once between calls to loadData.
     */
    fun loadFirstMdUp() {
        if (!hasFirstMdUp) {
            hasFirstMdUp = true
            ZYTTongJiHelper.getDefault().trackAllTieSee(1)
        }
    }

    override fun loadHeader() {
        super.loadHeader()

        // The reply comes back to on2Success under the tag "zzx_ad".
        loadhttp_get("种猪秀广告", String.format(URLDataNew.ZYSC_AD_LIST,"3148","1","0","1","1",""),null,"zzx_ad",true,null,null,this)

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "zzx_ad"){
            // Cleared first, so a repeated header load does not stack a second ad strip in
            // topList.
            topList.clear()
            val list = GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)


            // An empty or missing data array leaves topList empty.
            if (list != null && list.size > 0 ){
                val zzx = NewsZzx(list)
                topList.add(zzx)

                // If the feed is already loaded and has rows, the strip is inserted at row 0
                // directly. Otherwise it is only kept in topList.
                if (hasLoad){
                    val  notEmptyAndInsert = !adapter?.data.isNullOrEmpty()
                    if (notEmptyAndInsert) {
                        adapter?.addData(0, zzx)
                    }
                }


            }
        }
    }

    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        // Page 1 is skipped here because loadFirstMdUp reports it.
        if (page != 1){
            ZYTTongJiHelper.getDefault().trackAllTieSee(page)
        }
    }

    override fun getUrlName(): String {
        return "首页综合信息流"
    }

}
