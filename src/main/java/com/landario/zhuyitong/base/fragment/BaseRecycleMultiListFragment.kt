/*
 * Base fragment for a paged RecyclerView list with multiple item types, pull-to-refresh, load-more
 * at the bottom and up-fetch at the top. initView builds the views, layout manager, adapter and
 * empty view, and loadData starts the first request. Every request is tagged "list", "next" or
 * "up". The on2Success, on2Failure and is0tiao callbacks use that tag to replace, append or
 * prepend items and to set the adapter's load-more and up-fetch state. Subclasses supply the URL
 * per page, the item layout and parseData, which fills the list and returns a paging flag.
 */
package com.landario.zhuyitong.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.PageViewTjInterface
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.MyScrollStaggeredGridLayoutManager
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

abstract class BaseRecycleMultiListFragment<T> : BaseLazyFragment(),
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,
		DefaultRecyclerAdapter.BaseAdapterInterface<T>,
		OnItemClickListener, OnItemLongClickListener,PageViewTjInterface {
	/**
	 * Created in initView, so it stays null until the view exists; the network callbacks check it
	 * for that reason.
	 */
	var adapter: DefaultRecyclerMultiAdapter<T>? = null
	/**
	 * True only after a "list" response succeeds; it is reset on view creation, refresh, view
	 * destruction and "list" failure.
	 */
	open var hasLoad = false
	var allHideDialogShow = false
	var emptyView: View? = null
	/**
	 * Keeps the default empty layout inflated in initView, while emptyView is the view actually
	 * handed to the adapter after a "list" success.
	 */
	var emptyViewNomorl: View? = null
		private set
	override var onePageSize = 0
	val recyclerView: RecyclerView?
		get() = recycleView
	private var recycleView: RecyclerView? = null
	/**
	 * When true, loadMore passes gone=true to loadMoreEnd, so the end-of-list footer stays hidden.
	 */
	private var isloadMoreEndGone = false

	override fun isHasLoad(): Boolean {
		return hasLoad
	}
	/**
	 * Stays true until the first "list" outcome, so onUpFragment is reported once per fragment
	 * rather than on every page.
	 */
	override var isPageLoadIng = true
	/*
	  * 是否允许加载首页列表
	  * **/
	open var otherLoadEnable = true

	fun setLoadMoreEndGone(isloadMoreEndGone: Boolean) {
		this.isloadMoreEndGone = isloadMoreEndGone
	}

	var hasHead = true

	// Kotlin 调用方也调用 setHasHead(Boolean)
	@JvmName("hasHeadValue")
	fun setHasHead(hasHead: Boolean) {
		this.hasHead = hasHead
	}
	override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		hasLoad = false
		val view = getContentView(inflater, container)
		mPullToRefreshView = view?.findViewById(R.id.v_base_recycleview_all)
		mPullToRefreshView?.setOnHeaderRefreshListener(this)
		mPullToRefreshView?.setHasFoot(false)
		mPullToRefreshView?.setHasHead(hasHead)
		recycleView = view?.findViewById(R.id.rv)
		// getListStyle runs before any layout manager is set, so an override receives a
		// RecyclerView without one; for other_style this method assigns none.
		val listStyle = getListStyle(view?.findViewById<RecyclerView>(R.id.rv)!!)
		adapter = DefaultRecyclerMultiAdapter(getItemLayoutId(), null, this)
		if (listStyle == RecycleListStytle.list_style) {
			val layoutManager = MyScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
			view?.findViewById<RecyclerView>(R.id.rv)!!.layoutManager = layoutManager
		} else if (listStyle == RecycleListStytle.grid_style) {
			val gridLayoutManager = MyScrollGirdLayoutManager(activity, getSpanCount())
			view?.findViewById<RecyclerView>(R.id.rv)!!.layoutManager = gridLayoutManager
		} else if (listStyle == RecycleListStytle.staggered_grid_style) {
			val staggeredGridLayoutManager = MyScrollStaggeredGridLayoutManager(getSpanCount(), RecyclerView.VERTICAL)
			view?.findViewById<RecyclerView>(R.id.rv)!!.layoutManager = staggeredGridLayoutManager
		} else if (listStyle == RecycleListStytle.other_style) {
		}
		setFGLine(view?.findViewById<RecyclerView>(R.id.rv)!!)
		view!!.findViewById<RecyclerView>(R.id.rv)!!.adapter = adapter
		adapter?.setOnItemClickListener(this)
		adapter?.setOnItemLongClickListener(this)
		// Bottom paging goes through loadMore, which either ends paging or requests the next page.
		adapter?.loadMoreModule?.setOnLoadMoreListener { loadMore() }
		emptyViewNomorl = UIUtils.inflate(R.layout.layout_empty, activity)
		emptyView = emptyViewNomorl
		val textView = emptyView!!.findViewById<TextView>(R.id.tv_empty)
		setEmptyText(textView)
		val tv_empty = emptyView?.findViewById<TextView>(R.id.tv_empty)
		val text = tv_empty?.text
		val visibility = tv_empty != null && tv_empty.visibility == View.VISIBLE
		// The empty-state image only shows if setEmptyText left visible, non-empty text; otherwise
		// the empty view is bare.
		if (text == null || text.isEmpty() || !visibility) {
			emptyView?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility = View.GONE
		} else {
			emptyView?.findViewById<ImageView>(R.id.iv_view_empty_img)?.visibility = View.VISIBLE
		}
		// Runs last, after the adapter and its listeners are attached, so an override can register
		// item types on a ready adapter.
		setMoreTypeView(adapter!!, view.findViewById<RecyclerView>(R.id.rv)!!, view)
		return view
	}
	private fun loadMore() {
		if (isLasePage) {
			// Example: on page 1 with 7 items, the first condition is true, so the "no more"
			// footer is hidden instead of sitting under a short list.
			adapter?.loadMoreModule?.loadMoreEnd((new_page == 1 && adapter!!.data.size < 10) || isloadMoreEndGone)
		} else {
			loadNextData()
		}
	}
	open fun getContentView(inflater: LayoutInflater?, container: ViewGroup?): View? {
		return inflater?.inflate(R.layout.base_recycleview_notitle, null, false)
	}

	open fun getListStyle(rv: RecyclerView): Int {
		return RecycleListStytle.list_style
	}

	/*
	  加载多类型需要重写，加载对应多类型布局
	  * **/
	open fun setMoreTypeView(adapter: DefaultRecyclerMultiAdapter<T>, rv: RecyclerView, view: View) {}
	open fun setFGLine(rv: RecyclerView) {
		rv.addItemDecoration(DividerItemDecoration(activity, 1,
				R.drawable.fenge_line_2))
	}


	open fun setAllHideDialog(allHideDialogShow: Boolean) {
		this.allHideDialogShow = allHideDialogShow
		if (allHideDialogShow) {
			hideDialog = true
		}
	}

	/**顶部上拉加载更多**/
	open fun loadUpData() {
		// Paging requests hide the loading dialog unless setAllHideDialog already forced it hidden
		// for every request.
		if (!allHideDialogShow)
			hideDialog = true
		adapter?.upFetchModule?.isUpFetching = true
		// Requests the page just above the lowest page already shown; page_up is only decremented
		// after the "up" response succeeds.
		loadNetData_get(getUrl(page_up - 1), null, "up")

	}
	/**底部加载更多**/
	fun loadNextData() {
		if (!allHideDialogShow)
			hideDialog = true
		loadNetData_get(getUrl(new_page), null, "next")
	}

	override fun loadData() {
		if (activity == null) {
			//如果没有初始化完成,不执行任何操作
			return
		}
		if (!allHideDialogShow)
			// Only the first-page load clears hideDialog, so the dialog can appear for a full
			// reload but not for paging.
			hideDialog = false
		new_page = 1
		loadHeader()
		loadFristList()
	}

	open fun loadFristList() {
		new_page = 1
		// With an empty URL or otherLoadEnable false, no request is sent and the list keeps its
		// current state.
		if (!UIUtils.isEmpty(getUrl(new_page)) && otherLoadEnable) {
			loadNetData_get(getUrl(new_page), null, "list")
		}
	}

	override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
		hasLoad = false
		new_page = 1
		// A refresh while the fragment is not visible only resets the state; the data is fetched
		// later.
		if (isVisibleState) {
			loadData()
		}
	}

	override fun onHeaderRefresh(view: PullToRefreshView?) {
		// Forwards the stored view field rather than the argument, together with this fragment as
		// the refresh handler.
		onHeaderRefresh(mPullToRefreshView, this)
	}

	abstract fun getUrl(new_page: Int): String?
	abstract fun getItemLayoutId(): Int
	override fun onDestroyView() {
		hasLoad = false
		super.onDestroyView()
	}

	fun setBackgroundColor(background_color: Int) {
		mPullToRefreshView?.setBackgroundColor(background_color)
	}

	/*
	* 加载头部,可重写
	* **/
	open fun loadHeader() {}
	override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

	open fun getSpanCount(): Int {
		return 2
	}

	override fun on2Failure(url: String) {
		if (url == "list") {//加载下拉列表失败
			hasLoad = false
			if (adapter != null)
				adapter!!.loadMoreModule?.loadMoreFail() //加载更多失败
			// The failed first load still counts as the page's first outcome for statistics.
			if (isPageLoadIng) {
				isPageLoadIng = false
				ZYTTongJiHelper.default.onUpFragment(this)
			}
		} else if (url == "next") {//加载更多
			new_page-- // loadMore advanced it, so the retry asks for the same page again
			if (adapter != null)
				adapter!!.loadMoreModule?.loadMoreFail() //加载更多失败
		} else if (url == "up") {
			adapter?.upFetchModule?.isUpFetching = false
		}
	}

	override fun on2Finish(url: String) {}
	override fun on2Start(url: String) {}
	/**
	 * A response that reports zero items ends paging with the footer hidden and still reports the
	 * page to statistics with size 0.
	 */
	override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj_arr: Any?): Boolean {
		if ("list" == url || "next" == url) {
			if (adapter != null)
				adapter!!.loadMoreModule?.loadMoreEnd(true) //加载更多后台说没有的时候显示没有更多
			if (isPageLoadIng) {
				isPageLoadIng = false
				ZYTTongJiHelper.default.onUpFragment(this)
				nextPageTj(new_page,0,true)
			}else{
				nextPageTj(new_page,0)
			}
		}
		return super.is0tiao(jsonObject, url, obj_arr)
	}
	open fun nextPageTj(page:Int,page_size:Int,isFirst:Boolean=false){
		// The first report goes only to onUpFragment and the listener; later pages are also
		// tracked as page turns.
		if(!isFirst)
			ZYTTongJiHelper.default.trackPageTurn(page,page_size)
		if (parseDataListInterface!=null ){
			parseDataListInterface?.nextPageTj(page,page_size,isFirst)
		}
	}
	/**
	 * Top-most page currently shown; a subclass that opens mid-list sets it above 1 to enable
	 * up-fetching.
	 */
	open var page_up = 1
	/**
	 * One-based item position to jump to after the next "list" load; it resets to 1 afterwards, so
	 * the jump happens once.
	 */
	open var number_tiao = 1
	override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
		when (url) {
			"list" -> {//加载下拉列表成功
				hasLoad = true
				val dataList: ArrayList<T> = ArrayList()
				// A non-zero return means the server reports further pages even when this one
				// parsed empty.
				val isPage = parseData(jsonObject, true, url, dataList)
				adapter?.setNewInstance(dataList)
				if (new_page == 1) {
					if(adapter!=null&&adapter!!.headerLayoutCount==0){
						view?.findViewById<RecyclerView>(R.id.rv)?.scrollToPosition(0)
					}
				}
				// Example: number_tiao 5 scrolls to position 4, then the value returns to 1 so
				// later reloads start at the top.
				if (number_tiao != 1) {
					view?.findViewById<RecyclerView>(R.id.rv)?.scrollToPosition(number_tiao - 1)
					number_tiao = 1
				}
				if (adapter != null)
					adapter!!.loadMoreModule?.loadMoreComplete() //加载更多成功
				if (emptyView != null) {
					adapter?.setEmptyView(emptyView!!)
				}
				onePageSize = dataList!!.size
				// An empty page that still claims more pages goes straight to loadMore instead of
				// showing the empty view as final.
				if (isPage != 0 && dataList.size == 0) {
					loadMore()
				} else if (dataList.size == 0 && isPage == 0) {
					if (adapter != null) adapter!!.loadMoreModule?.loadMoreEnd(false) //加载更多后台说没有的时候显示没有更多
				}
				if (isPageLoadIng) {
					isPageLoadIng = false
					ZYTTongJiHelper.default.onUpFragment(this)
					nextPageTj(new_page,dataList.size,true)
				}else{
					nextPageTj(new_page,dataList.size)
				}
			}
			"next" -> {//加载更多成功
				val dataList_next: ArrayList<T> = ArrayList()
				val isloadingpage = parseData(jsonObject, false, url, dataList_next)
				// Same paging rule as for "list": an empty page that claims more moves on, and an
				// empty last page shows the "no more" footer.
				if (isloadingpage != 0 && dataList_next!!.size == 0) {
					loadMore()
				} else if (dataList_next!!.size == 0 && isloadingpage == 0) {
					if (adapter != null) adapter!!.loadMoreModule?.loadMoreEnd(false) //加载更多后台说没有的时候显示没有更多
				} else {
					// The pageTurn event is sent only for these two app ids, in addition to the
					// nextPageTj report below.
					if(ZYTTongJiHelper.default.getPageAppId() == "zhueshop"||ZYTTongJiHelper.default.getPageAppId() == "zhuestore" ){
						ZYTTongJiHelper.default.track("pageTurn"){
							it.put("page_type", ZYTTongJiHelper.default.getPageChineseName())
							it.put("page_name", ZYTTongJiHelper.default.getPageChineseName())
						}
					}
					adapter?.addData(dataList_next)
					if (adapter != null) adapter!!.loadMoreModule?.loadMoreComplete()
				}
				nextPageTj(new_page,dataList_next.size)
			}
			"up" -> {//顶部加载更多成功
				val dataList_next: ArrayList<T> = ArrayList()
				parseData(jsonObject, false, url, dataList_next)
				// New items go in at index 0, so they appear above the rows already shown.
				adapter?.addData(0, dataList_next!!)

				adapter?.upFetchModule?.isUpFetching = false
				// Example: page_up 3 requests page 2; success leaves 2, so up-fetch stays on. The
				// next success leaves 1 and disables it.
				page_up--
				if (page_up > 1) {
					adapter?.upFetchModule?.isUpFetchEnable = true
				} else {
					adapter?.upFetchModule?.isUpFetchEnable = false
				}
				nextPageTj(new_page,dataList_next!!.size)

			}
		}
	}

	/*item 点击事件
	 * PS:默认处理setEnable全局防多次点击功能,如重写此方法时需要按住控制view.setEnable()*/
	override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		if (position < 0) return
		// The position indexes the adapter's data list, not the RecyclerView, so header rows do
		// not shift it.
		val item: Any? = adapter.data?.get(position)
		if (item != null) {
			// 防连续点击操作
			view.isEnabled = false
			// Unchecked cast, so the adapter's data must hold T items.
			onItemClick(item as T, adapter, view, position)
			// The row stays disabled for 1000 ms, so a second tap in that window is ignored even
			// after the handler returns.
			view.postDelayed({
				view.isEnabled = true
			}, 1000)
		}
	}

	abstract fun onItemClick(item: T, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
	override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
		return false
	}

	/**
	 * 设置空布局的text内容
	 */
	open fun setEmptyText(tv_empty: TextView) {}
	/**
	 * Fills list from jsonObject and returns the paging flag: zero means the server reports no
	 * further page.
	 */
	abstract fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<T>): Int
}
