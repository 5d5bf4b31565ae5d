/*
 * Shows a paged list of HomeZYGBItemBean items under a category header and keeps one item flagged
 * as playing, in step with the aid reported by MainActivity.musicService. Every load goes through
 * loadNetData_get with the tag "list"; on2Success clears the list and refills it from onLoadMore,
 * which also records the playing row in selectPosition. Clicks, ChangeZYGB events and parsed
 * results all move the isPlay flag and selectPosition together. Scroll position is passed to a
 * parent AppHomeFragment, and HomeToTop events scroll back to the first row.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.ChangeZYGB
import com.landario.zhuyitong.base.eventbean.HomeToTop
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.home.HomeZYGBDetailActivity
import com.landario.zhuyitong.home.bean.HomeZYGBItemBean
import com.landario.zhuyitong.home.holder.HomeZYGBCateHolder
import com.landario.zhuyitong.home.holder.HomeZYGBItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import kotlinx.android.synthetic.main.base_xuanfulist_notitle.view.*

import org.json.JSONObject

class HomeCartZYGBListFragment : BaseLazyFragment(), DefaultAdapterInterface<HomeZYGBItemBean>, On2ScrollListener {


    /**
     * Flags last computed in onScroll2 and passed to the parent again in onVisible.
     */
    private var isTop = false
    private var isShowUp = false
    var hasLoad = false
    /**
     * Index in the adapter's list of the row flagged as playing, or -1 when none.
     */
    private var selectPosition = -1
    var list = ArrayList<HomeZYGBItemBean>()
    override fun initData() {}

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registers for the onEvent handlers; paired with the unregister in onDestroyView.
        UIUtils.register(this)
        val view = UIUtils.inflate(inflater, R.layout.base_xuanfulist_notitle)
        adapter = DefaultAdapter(view.lv_list, list, this, this)
        view.lv_list.addHeaderView(HomeZYGBCateHolder(activity).rootView)
        view.lv_list.adapter = adapter
        view.tv_err_refresh?.setOnClickListener { loadData() }
        return view
    }


    /**
     * The list counts as at the top when row 0 is shown with its header at Y 0, or when there is
     * no adapter or no data; the up control shows once the first visible row is past index 3.
     */
    override fun onScroll2(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        //列表停在顶部或没有数据时视为在顶部
        isTop = firstVisibleItem == 0 && UIUtils.getHeaderY(view) == 0f || view?.adapter == null || view.adapter.count == 0
        isShowUp = firstVisibleItem > 3
        val manager = parentFragment
        if (manager is AppHomeFragment) {
            manager.setIsStartPosition(isTop, isShowUp)
        }
    }

    override fun onScrollStateChanged2(view: AbsListView?, scrollState: Int) {}

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    /**
     * Starts again from page 1.
     */
    override fun loadData() {
        new_page = 1
        loadNetData_get(getUrl(), null, "list")
    }

    /**
     * Clears hasLoad so a later load is allowed; the request runs now only if the fragment is
     * visible.
     */
    override fun refreshData() {
        hasLoad = false
        if (isVisibleState) {
            loadData()
        }
    }

    /**
     * Pull-to-refresh drops the playing index, because the rows are about to be replaced.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        selectPosition = -1
        new_page = 1
        loadNetData_get(getUrl(), null, "list")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * The retry view appears only when there is nothing to show; if rows are already loaded they
     * stay visible.
     */
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
        hasLoad = false
        if (adapter?.data == null || adapter?.data?.size == 0) {
            view?.tv_err_refresh?.visibility = View.VISIBLE
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg objArr: Any?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                hasLoad = true
                list.clear()
                // The total page count from "pages" lets isLasePage stop further paging.
                new_total = jsonObject.optInt("pages")
                list.addAll(onLoadMore(jsonObject))
                adapter.reLoadAdapter(list)
                view?.lv_list?.emptyView = view?.tv_empty
                view?.tv_err_refresh?.visibility = View.GONE
            }
        }
    }

    override fun getHolder(position: Int): BaseHolder<HomeZYGBItemBean> {

        return HomeZYGBItemHolder(mContext)
    }

    /**
     * Returning null on the last page stops the adapter from asking for more.
     */
    override fun getMoreUrl(): String? {
        return when (isLasePage()) {
            true -> null
            else -> getUrl()
        }
    }

    /**
     * Clears the flag on the old row if its index is still in range, flags the clicked row,
     * redraws, then opens its detail screen.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long, list: List<*>) {
        if (selectPosition != -1 && selectPosition < list.size) {
            (list[selectPosition] as HomeZYGBItemBean).isPlay = false
        }
        selectPosition = position
        (list[position] as HomeZYGBItemBean).isPlay = true
        adapter?.notifyDataSetChanged()
        val aid = (list[position] as HomeZYGBItemBean).aid
        HomeZYGBDetailActivity.goHere(aid, true)
    }


    override fun getMoreParams(): RequestParams? = null
    /**
     * Parses every element of the "data" array; an item whose aid equals the service's non-empty
     * aid is flagged as playing, and if several match, the last one is kept.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<HomeZYGBItemBean> {
        val data = jsonObject?.getJSONArray("data")
        var newaid = -1
        val list = ArrayList<HomeZYGBItemBean>()
        for (i in 0..(data!!.length() - 1)) {
            val bean = BaseParse.parse(data.getJSONObject(i).toString(), HomeZYGBItemBean::class.java)
            if (MainActivity.musicService != null && !UIUtils.isEmpty(MainActivity.musicService!!.getAid())
                    && MainActivity.musicService!!.getAid() == bean.aid) {//有正在播放的
                bean.isPlay = true
                newaid = i
            }
            list.add(bean)
        }
        // The index within the new page is offset by the adapter's current list size; with 20 rows
        // held and a match at index 3 of the new page, selectPosition becomes 23.
        if (newaid != -1)
            selectPosition = adapter.list.size + newaid

        return list
    }

    /**
     * Steps the page counter back by one.
     */
    override fun movePage() {
        new_page--
    }


    fun getUrl(): String {
        // Asks for 20 items per page at page new_page.
        return String.format(ConstantsUrl.HOME_ZYGB_LIST, 20, new_page)
    }

    /**
     * Assigned in initView; any use before that throws.
     */
    private lateinit var adapter: DefaultAdapter<HomeZYGBItemBean>

    /**
     * The old selected row is first set from the event id; the loop then rewrites every row, but
     * only while the music service has a non-empty aid, so without one only that old row changes.
     */
    fun onEvent(change: ChangeZYGB) {
        if (selectPosition != -1 && selectPosition < adapter.list.size) {
            val bean = adapter.list[selectPosition]
            bean.isPlay = bean.aid == change.id
        }
        (0..(adapter.list.size - 1))
                .forEach { i ->
                    val bean = adapter.list[i]
                    if (MainActivity.musicService != null && !UIUtils.isEmpty(MainActivity.musicService!!.getAid())) {
                        if (change.id == bean.aid) {
                            bean.isPlay = true
                            selectPosition = i
                        } else {
                            bean.isPlay = false
                        }
                    }
                }
        adapter?.notifyDataSetChanged()
    }

    fun onEvent(toTop: HomeToTop) {
        // Only reacts to the event tagged "AppHomeFragment" while this tab is visible.
        if (toTop.tag == "AppHomeFragment" && isVisibleState) {
            view?.lv_list?.setSelection(0)
        }
    }
    /**
     * Reports the stored flags again so the parent matches this tab when it becomes visible.
     */
    override fun onVisible() {
        super.onVisible()
        val manager = parentFragment
        if (manager is AppHomeFragment) {
            manager.setIsStartPosition(isTop, isShowUp)
        }
    }

    companion object {
        fun getInstance(): HomeCartZYGBListFragment {
            return HomeCartZYGBListFragment()
        }
    }
}
