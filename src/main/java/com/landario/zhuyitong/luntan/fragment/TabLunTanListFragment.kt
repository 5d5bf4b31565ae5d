/*
 * Shows a paged list of forum posts whose request URL, analytics name and page URL all come from
 * the tag, index and fid passed through getInstance. initData must read those arguments before
 * getUrl builds each page's URL from tag_f and id_f. Under AppHomeFragment, a scroll listener
 * reports top and scrolled-down state to the parent, and HomeToTop events jump back to the first
 * item. LuntanHomePageRefresh events refresh the tab whose index matches and clear hasLoad on the
 * others.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.eventbean.LuntanHomePageRefresh
import com.landario.zhuyitong.base.fragment.BaseNewsListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.LunTanPigDiaryActivity
import com.landario.zhuyitong.luntan.holder.LunTanHomeFirstListHeadHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.UIUtils

/**
 * 帖子列表
 */
class TabLunTanListFragment : BaseNewsListFragment() {

    companion object {
        /**
         * The bundle keys here must match the ones initData reads. The fid value may be a forum id
         * or, for the "center" tag, a user uid.
         */
        fun getInstance(tag: String?, index: Int, fid: String?, hasRefresh: Boolean = true): TabLunTanListFragment {
            val fragment = TabLunTanListFragment()
            val bundle = Bundle()
            bundle.putString("tag", tag)
            bundle.putInt("id", index)
            bundle.putString("fid", fid)
            bundle.putBoolean("hasRefresh", hasRefresh)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var tag_f: String? = null
    private var id_f: Int = 0
    private var headHolder: LunTanHomeFirstListHeadHolder? = null
    private var fid: String? = null

    override var pageAppId: String = "zhuebbs"

    /**
     * The getter ignores the stored field and recomputes the name on every read. For example, tag
     * "pig" with index 1 outside MainActivity gives "版块下最新发帖列表", while inside MainActivity it
     * gives "".
     */
    override var pageChineseName: String = ""
        get() {
            val name = when (tag_f) {
                "wgsd" -> "最新晒单列表"
                "pig" -> {
                    if (activity !is MainActivity) {
                        when (id_f) {
                            0 -> "版块下最新回复列表"
                            1 -> "版块下最新发帖列表"
                            2 -> "版块下本版精华列表"
                            else -> ""
                        }
                    } else {
                        ""
                    }
                }
                "frist" -> {
                    when (id_f) {
                        LunTanHomeViewPagerFragment.GZ_POSITION -> "关注"
                        LunTanHomeViewPagerFragment.ZX_POSITION -> "最新"
                        LunTanHomeViewPagerFragment.JH_POSITION -> "精华"
                        else -> ""
                    }
                }
                else -> ""
            }
            return name
        }
        set(value) {
            field = value
        }

    /**
     * All three "pig" indices give the same forum URL. The "frist" and "center" tags, and any
     * other index, give "".
     */
    override var pageUrl: String = ""
        get() {
            return when (tag_f) {
                "wgsd" -> AppHttpHelper.bbs + "/forum-$fid-1.html"
                "pig" -> {
                    when (id_f) {
                        0 -> AppHttpHelper.bbs + "/forum-$fid-1.html"
                        1 -> AppHttpHelper.bbs + "/forum-$fid-1.html"
                        2 -> AppHttpHelper.bbs + "/forum-$fid-1.html"
                        else -> ""
                    }
                }
                else -> ""
            }
        }
        set(value) {
            field = value
        }

    private var hasRefresh = true

    override fun initData() {
        super.initData()
        // The !! throws if the fragment was created without arguments, so instances should come
        // from getInstance.
        arguments!!.apply {
            tag_f = getString("tag")
            id_f = getInt("id")
            fid = getString("fid")
            hasRefresh = getBoolean("hasRefresh", true)
        }
        mPullToRefreshView?.setHasHead(hasRefresh)
    }

    /**
     * "关注" contains no "列表", so it becomes "关注列表". "最新晒单列表" is returned with only any "页" removed.
     */
    override fun getUrlName(): String {
        return if (pageChineseName.contains("列表")) {
            pageChineseName.replace("页", "")
        } else {
            pageChineseName.replace("页", "") + "列表"
        }
    }

    /**
     * The tag chooses the endpoint, and the index chooses the sort key ("lastpost" or "dateline")
     * and whether "&digest=1" is appended. An unknown tag or index returns an empty string.
     */
    override fun getUrl(new_page: Int): String {
        val buffer = StringBuffer()
        if (tag_f == "wgsd") {
            // Forcing the index to 0 means onEvent only matches a checkednum of 0 for this tab.
            id_f = 0
            //晒单
            buffer.append(String.format(ConstantsUrl.LUNTAN_PLATE_TIE_LIST, fid, "dateline", new_page))
        } else if (tag_f == "pig") {
            when (id_f) {
                //版块下回复
                0 -> buffer.append(String.format(ConstantsUrl.LUNTAN_PLATE_TIE_LIST, fid, "lastpost", new_page))
                // 版块下发帖
                1 -> buffer.append(String.format(ConstantsUrl.LUNTAN_PLATE_TIE_LIST, fid, "dateline", new_page))
                // 版块下精华
                2 -> buffer.append(String.format(ConstantsUrl.LUNTAN_PLATE_TIE_LIST, fid, "dateline", new_page)).append("&digest=1")
            }
        } else if (tag_f == "frist") {
            when (id_f) {
                // 关注
                LunTanHomeViewPagerFragment.GZ_POSITION -> buffer.append(String.format(ConstantsUrl.LUNTAN_HOME_CARE_LIST, currentFid
                        ?: "0", new_page))
                // 最新
                LunTanHomeViewPagerFragment.ZX_POSITION -> buffer.append(String.format(ConstantsUrl.LUNTAN_HOME_NEW_LIST, currentFid
                        ?: "0", new_page))
                // 精华
                LunTanHomeViewPagerFragment.JH_POSITION -> buffer.append(String.format(ConstantsUrl.LUNTAN_HOME_NEW_LIST, currentFid
                        ?: "0", new_page)).append("&digest=1")
            }
        } else if (tag_f == "center") {
            // 用户中心的主帖：fid 传的是用户 uid
            buffer.append(ConstantsUrl.LUNTAN_HOME_CENTER_MSG + fid + "&page=" + new_page)
        }
        return buffer.toString()
    }

    override fun onVisible() {
        super.onVisible()
        // This re-sends the last recorded scroll state, so the parent's indicator reflects this
        // tab after a tab switch.
        if (parentFragment is AppHomeFragment) {
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
        }
    }

    /**
     * Both flags stay false until the first scroll callback.
     */
    private var isTop = false
    private var isShowUp = false

    override fun setMoreTypeView(adapter: BaseQuickAdapter<AllTieBeanInface, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        if (parentFragment is AppHomeFragment) {
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(-1) is false at the very top, so isTop becomes true
                    // there. isShowUp turns true once the first visible item is at position 6 or
                    // later.
                    isTop = !recyclerView.canScrollVertically(-1)
                    isShowUp = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 5
                    if (parentFragment is AppHomeFragment) {
                        (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
                    }
                }
            })
        }

        // Only the "frist" latest tab gets this header. Choosing an entry in the header stores its
        // fid as currentFid and then calls loadFrist.
        if (tag_f == "frist" && id_f == LunTanHomeViewPagerFragment.ZX_POSITION) {
            headHolder = LunTanHomeFirstListHeadHolder(activity) {
                currentFid = it.fid
                loadFrist()
            }
            adapter.addHeaderView(headHolder!!.rootView)
            // This keeps the header visible even when the list is empty.
            adapter.headerWithEmptyEnable = true
        }
    }

    override fun loadHeader() {
        headHolder?.setData("")
    }

    /**
     * When the event carries a non-empty fid, it only acts inside LunTanPigDiaryActivity; an empty
     * fid acts in any host. The tab whose index equals checkednum refreshes at once, and every
     * other tab only clears hasLoad.
     */
    fun onEvent(lb: LuntanHomePageRefresh) {
        if (!UIUtils.isEmpty(lb.fid)) {
            if (activity is LunTanPigDiaryActivity) {
                if (lb.checkednum == id_f) {
                    onHeaderRefresh(mPullToRefreshView)
                } else {
                    hasLoad = false
                }
            }
        } else {
            if (lb.checkednum == id_f) {
                onHeaderRefresh(mPullToRefreshView)
            } else {
                hasLoad = false
            }
        }
    }

    /**
     * currentFid feeds the three "frist" URLs and starts as "0".
     */
    var currentFid: String? = "0"

    fun onEvent(toTop: HomeToTop) {
        if (parentFragment is AppHomeFragment) {
            // The fragment scrolls only when it is nested in AppHomeFragment, the event's tag
            // matches, and this tab is currently visible.
            if (toTop.tag == "AppHomeFragment" && isVisibleState) {
                recyclerView?.scrollToPosition(0)
            }
        }
    }
}
