/*
 * Shows a paged list of live streams on top of BaseRecycleListFragment: the base class asks getUrl
 * for each page, parseData keeps only entries whose status is "1", and setData binds each row.
 * Inside MainActivity a category header is added; picking a category stores its id in tyle and
 * reloads. A scroll listener then keeps isTop and isShowUp current and passes them to a parent
 * AppHomeFragment. EventBus registration in setMoreTypeView is undone in onDestroyView, and the
 * events handled in between either reload the list or scroll it to the top.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.eventbean.ZBYYSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.luntan.bean.AboutLive
import com.landario.zhuyitong.luntan.holder.LunTanHomeLiveListHeadHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import io.rong.eventbus.EventBus
import org.json.JSONObject
import java.util.ArrayList

class LiveListFragment : BaseRecycleListFragment<AboutLive>() {

    private var aid: String? = null
    /**
     * Category filter: when empty, getUrl uses the plain live list, otherwise the live search with
     * this value.
     */
    private var tyle: String? = null

    private var headHolder: LunTanHomeLiveListHeadHolder? = null
    /**
     * isTop and isShowUp are cached so onVisible can report them again without waiting for a
     * scroll.
     */
    private var isTop = false
    private var isShowUp = false
    override var pageChineseName = ""
        get() = if (activity is MainActivity) "" else "直播分类页"

    override var pageAppId: String = "zhuebbs"


    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<AboutLive>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Registered on each view creation and unregistered in onDestroyView, so events reach only
        // a fragment whose view exists.
        EventBus.getDefault().register(this)
        val pullToRefreshView = mPullToRefreshView
        pullToRefreshView?.setSearchTag(2, true)
        if (activity is MainActivity) {
            // The callback changes tyle before loadData, so the reload's getUrl already uses the
            // chosen category.
            headHolder = LunTanHomeLiveListHeadHolder(mContext) { classesItemInface ->
                //切换分类
                tyle = classesItemInface.id
                loadData()
            }
            adapter.addHeaderView(headHolder!!.rootView)
            // Keeps the header visible when the list is empty, so the user can still switch to
            // another category.
            adapter.setHeaderWithEmptyEnable(true)
            headHolder!!.setData("")
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(-1) is false only at the very top of the list.
                    isTop = !recyclerView.canScrollVertically(-1)
                    val firstVisibleItemPosition = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    // Positions count the header, so a first visible position of 6 sets isShowUp
                    // and 5 clears it.
                    isShowUp = firstVisibleItemPosition > 5
                    if (parentFragment is AppHomeFragment) {
                        (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
                    }
                }
            })
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.fenge_line_10_tran))
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        super.setEmptyText(tv_empty, ivViewEmptyImg, emptyViewNomorl)
        tv_empty.text = "暂无直播"
    }

    fun onEvent(toTop: HomeToTop) {
        // Scrolls only when the tag matches, the parent is AppHomeFragment and this page is
        // visible, so hidden pages keep their position.
        if (parentFragment is AppHomeFragment && toTop.tag == "AppHomeFragment" && isVisibleState) {
            recyclerView?.scrollToPosition(0)
        }
    }

    fun onEvent(lb: ZBYYSuccess?) {
        // Either event reloads the list from its first page.
        onHeaderRefresh(mPullToRefreshView!!)
    }

    fun onEvent(aboutLive: AboutLive?) {
        onHeaderRefresh(mPullToRefreshView)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onVisible() {
        super.onVisible()
        // Pushes the cached scroll state again so the parent matches this page after a tab switch.
        if (parentFragment is AppHomeFragment) {
            (parentFragment as AppHomeFragment).setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun initData() {
        val arguments = arguments
        if (arguments != null) {
            aid = arguments.getString("aid")
            tyle = arguments.getString("tyle")
        }
    }

    override fun onItemClick(item: AboutLive, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Clicks do nothing when the user is not logged in or the position is -1.
        if (!MyZYT.isLogin()) {
            return
        }
        if (position == -1) {
            return
        }
        // The play-count request is sent for every such click, but only items with is_weizb == 1
        // open the web player.
        loadNetData_get(ConstantsUrl.ZB_PLAY_TJ + item.id, null, "zbtj")
        if (item.is_weizb == 1) {
            MyZYT.goToZBWeb(activity, item.live_url, item.id, false)
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AboutLive>) {
        // A null response gives a total of 0 and adds nothing to the list.
        new_total = jsonObject?.optInt("total") ?: 0
        val jsonArray = jsonObject?.optJSONArray("data")
        if (jsonArray != null) {
            val len = jsonArray.length()
            for (i in 0 until len) {
                val aboutLive = BaseParse.parse(jsonArray.optJSONObject(i).toString(), AboutLive::class.java)
                // Entries with any other status are dropped, so a page can show fewer rows than
                // the server returned.
                if (aboutLive.status == "1") {
                    list.add(aboutLive)
                }
            }
        }
    }

    override fun getUrl(newPage: Int): String {
        // With newPage 2, an empty tyle gives ZB_LIST + "2", and tyle "7" gives SEARCH_LIVE +
        // "&page=2&tyle=7".
        return if (UIUtils.isEmpty(tyle)) {
            ConstantsUrl.ZB_LIST + newPage
        } else ConstantsUrl.SEARCH_LIVE + "&page=" + newPage + "&tyle=" + tyle
    }

    override fun getItemLayoutId(): Int {
        return R.layout.holder_live_list_item
    }

    override fun setData(v: View, item: AboutLive, layoutPosition: Int, itemViewType: Int) {
        // Reports a 1-based position that leaves out headers: layoutPosition 3 with one header
        // gives 3.
        ZYTTongJiHelper.default.setClickViewPropertiesKw(v, "直播回放", "回放", layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1)
        val layoutParams = v.findViewById<SleImageButton>(R.id.iv_img).layoutParams
        // Sets a 16:9 cover: on a 1080 px screen where 26 dp is 78 px, the cover is 1002 px wide
        // and 563 px tall after integer division.
        layoutParams.width = UIUtils.getScreenWidth() - getDp(26)
        layoutParams.height = layoutParams.width * 9 / 16
        v.findViewById<SleImageButton>(R.id.iv_img).layoutParams = layoutParams
        // Only 0, 1 and 3 are handled, and status 1 leaves tv_see as it was.
        when (item.activityStatus) {
            0 -> {
                v.findViewById<TextView>(R.id.tv_play_style).text = "未开始"
                v.findViewById<ImageView>(R.id.iv_style).setImageResource(R.drawable.livein)
                v.findViewById<TextView>(R.id.tv_see).text = ""
            }
            1 -> {
                v.findViewById<TextView>(R.id.tv_play_style).text = "直播中"
                v.findViewById<ImageView>(R.id.iv_style).setImageResource(R.drawable.livein)
            }
            3 -> {
                v.findViewById<TextView>(R.id.tv_play_style).text = "回放"
                v.findViewById<ImageView>(R.id.iv_style).setImageResource(R.drawable.playback)
                v.findViewById<TextView>(R.id.tv_see).text = ""
            }
        }
        Glide.with(activity).load(item.coverImgUrl).apply(MyGlideOption.OPTION).into(v.findViewById<View>(R.id.iv_img) as ImageView)
        v.findViewById<TextView>(R.id.tv_username).text = item.activityName
        Glide.with(activity).load(item.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<View>(R.id.iv_photo) as ImageView)

    }

    override fun nextPageTj(page: Int, scroll_nums: Int, isUpData: Boolean) {
        // Page-scroll statistics are sent only when the parent is not AppHomeFragment.
        if (parentFragment !is AppHomeFragment) {
            super.nextPageTj(page, scroll_nums, isUpData)
        }
    }

    companion object {
        /**
         * Returns a fragment with no arguments, so aid and tyle stay null unless arguments are set
         * afterwards.
         */
        fun getInstance(): LiveListFragment {
            return LiveListFragment()
        }
    }
}
