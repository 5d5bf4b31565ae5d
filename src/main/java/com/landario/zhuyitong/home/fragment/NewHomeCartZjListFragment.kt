/*
 * Shows a paged list of posts on the home page and, after each page is parsed, asks for one banner
 * ad and slots it in after that page's rows. A scroll listener keeps whether the list is at its
 * top and whether its first visible position is above 5. It hands that pair to the parent
 * AppHomeFragment on each scroll and when the fragment becomes visible. The fragment registers
 * itself with UIUtils in initView and unregisters in onDestroyView, and those two calls must stay
 * paired.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseAllTieListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class NewHomeCartZjListFragment : BaseAllTieListFragment() {

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setAllHideDialog(true);
        UIUtils.register(this)
        return super.initView(inflater, container, savedInstanceState);
    }
    override fun getTotalPage(resultJson: JSONObject): Int {
        // The page count is read from the "pages" field; optInt gives 0 if the field is missing.
        return resultJson.optInt("pages")
    }

    override fun setLunTanData(baseBean: LunTanCenterTieBean, holder: View, isShowJH: Boolean, layoutPosition: Int) {
        // The caller's isShowJH is ignored, and false is always passed on.
        super.setLunTanData(baseBean, holder, false, layoutPosition)

    }

    override fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<AllTieBeanInface>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        mPullToRefreshView?.istopOther = false
        mPullToRefreshView?.setHasHead(false)

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // False from canScrollVertically(-1) means there is no room left to scroll up.
                isTop = !recyclerView.canScrollVertically(-1)
                val lm1 = rv!!.layoutManager as LinearLayoutManager
                val firstVisibleItem = lm1!!.findFirstVisibleItemPosition()
                isShowUp = firstVisibleItem > 5
                var fragment = parentFragment
                if (fragment is AppHomeFragment) {
                    fragment = fragment
                    fragment.setIsStartPosition(isTop, isShowUp)
                }
            }
        })
    }

    /**
     * Only the visible feed returns to its first row when AppHomeFragment sends the event.
     */
    fun onEvent(toTop: HomeToTop) {
        if (toTop.tag == "AppHomeFragment" && isVisibleState) {
            recyclerView?.scrollToPosition(0)
        }
    }


    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }


    companion object {
        fun getInstance(): NewHomeCartZjListFragment {
            return NewHomeCartZjListFragment()
        }
    }

    /**
     * Set by the scroll listener when the first visible position is above 5, for example 6.
     */
    private var isShowUp = false
    private var isTop = false

    override fun onVisible() {
        super.onVisible()
        var fragment = parentFragment
        if (fragment is AppHomeFragment) {
            val homeFragment = fragment
            homeFragment.setIsStartPosition(isTop, isShowUp)
        }

    }

    override fun getUrl(new_page: Int): String {
        // This 10 is the same 10 that on2Success multiplies the page number by to place the ad, so
        // change them together.
        return String.format(ConstantsUrl.HOME_RQ_LIST, 10, new_page)
    }

    override fun refreshData() {
        // Paging restarts at page 1, and the fetch runs now only when the fragment is visible.
        hasLoad = false
        new_page = 1
        if (isVisibleState) {
            loadData()
        }
    }



    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllTieBeanInface>): Int {
        val parseData = super.parseData(jsonObject, isFrist, url, list)
        // new_page travels as the request's extra argument. on2Success then places the ad by the
        // page it belonged to, even if new_page has changed by the time the reply arrives.
        loadNetData_get(ConstantsUrl.HOME_ZJ_LIST_AD,null,"ad",new_page)

        return parseData
    }

    override fun on2Success(url: String, resultJson: JSONObject, objects: Array<out Any?>) {
        super.on2Success(url, resultJson, *objects)
        if ("ad".equals(url)) {
            val ad = BaseParse.parse(resultJson.optJSONObject("data")?.toString(), BannerAd::class.java)
            val new_page = objects!![0] as Int
            // size is 0 when there is no adapter.
            val size = adapter?.run {
                data?.size
            }?:0


            // The ad goes after the page's items unless a footer (type -1) already sits there
            val pos = new_page * 10 + (adapter?.data?.count { it is BannerAd } ?: 0)
            // A reply for a page past the loaded rows adds nothing: page 1 with 8 rows gives pos
            // 10, and 8 < 10. When size equals pos, the short-circuit skips data[pos], so no index
            // past the end is read.
            if (size >= pos && (adapter!!.data.size == pos || adapter!!.data[pos].type != -1 )) {
                // For page 2 the ad lands right after the first 20 items and any ads already
                // placed among them; a failed parse adds nothing.
                if (ad != null) {
                    adapter!!.addData(pos, ad)
                }
            }
        }
    }
}
