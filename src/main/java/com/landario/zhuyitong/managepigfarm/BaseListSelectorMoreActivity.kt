/*
 * Abstract base screen that loads a list of items of type T from a server, shows it in a ListView
 * and can switch into a search mode that shows other results. Subclasses supply the title, the
 * list and search URLs, the item class, the search hint and how the total page count is read from
 * a response. new_initView builds MainUi, which wires pull-to-refresh, the adapter, an optional
 * footer and an optional search header. new_init then sets the title and sends the "list" request,
 * and on2Success fills the list from the reply. The adapter is lateinit and assigned only in
 * MainUi's init, so new_initView must run before any response arrives.
 */
package com.landario.zhuyitong.managepigfarm

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.managepigfarm.holder.BaseListFootHolder
import com.landario.zhuyitong.managepigfarm.holder.MpfSearchHeadHolder
import com.landario.zhuyitong.managepigfarm.newinterface.HeaderSearchInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONObject

abstract class BaseListSelectorMoreActivity<T> : BaseActivity(), AsyncHttpInterface,
    PullToRefreshView.OnHeaderRefreshListener, DefaultAdapterInterface<T>, PullToRefreshInterface,
    HeaderSearchInterface {
      private var mainUi: MainUi? = null
    override var pageChineseName = "选择列表页"
    override var pageAppId = "other"
    /**
     * The same instance is handed to DefaultAdapter in MainUi, and it is cleared and refilled in
     * place rather than replaced.
     */
    var list = ArrayList<T>()
    /**
     * Snapshot of the normal-mode list, taken when a search starts and copied back by searchOver.
     */
    private var list_old = ArrayList<T>()
    lateinit var adapter : DefaultAdapter<T>
    var footerHolder: BaseListFootHolder? = null
    /**
     * Overwritten in MainUi from the launch bundle key "hasSearch", which defaults to true.
     */
    var hasSearch : Boolean? = true
    override fun new_initView() {
        setContentView(R.layout.base_list)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = setTitle(baseBundle)
        loadData()
    }

    private fun loadData(){
        // "list" is only a tag that the callbacks switch on; the real address comes from getUrl,
        // so the same call serves both normal and search mode.
        getHttp(getUrl(), null, "list", this)
    }

    abstract fun setTitle(baseBundle: Bundle?): String?
    var type = 0
    fun getUrl():String?{
        if(type ==1){
            return getSearchUrl()
        }
        return getListUrl()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        when (url) {
            "list" -> {
                // Clearing first means every reply replaces the whole list instead of appending to
                // it, and this holds for refreshes in either mode.
                list.clear()
                // The total from the subclass's setTotalPage is given to the footer both as the
                // total and as the current page.
                new_total = setTotalPage(jsonObject)
                list.addAll(onLoadMore(jsonObject))
                footerHolder?.setTotalPage(new_total)
                footerHolder?.setNewPage(new_total)
                footerHolder?.setSubmitName(getFootSubmitName())
                footerHolder?.setData(getFootOnClickListener())
                adapter.reLoadAdapter(list)
                if(list.size == 0){
                    var tv_empty = findViewById<TextView>(R.id.tv_empty)
                    initEmptyName(tv_empty)
                    tv_empty.visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                }
            }
        }
    }

    /**
     * By default a tap on the empty-text view runs the footer listener, so it does nothing while
     * getFootOnClickListener returns null.
     */
    open fun initEmptyName(tv_empty: TextView){
        tv_empty.text = "暂无猪舍,点击新增猪舍"
        tv_empty.setOnClickListener{
            getFootOnClickListener()?.onClick(it)
        }
    }
    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    /**
     * Paging state saved when search mode starts and restored by searchOver.
     */
    var old_total = 1
    var old_page = 1
    abstract fun setTotalPage(jsonObject: JSONObject?):Int
    /**
     * Each element of "data" is turned back into a string and parsed by BaseParse into
     * getTClass(). For example, an array of 3 objects gives 3 items. A missing "data" field gives
     * an empty list, and so does an empty array, because 0..-1 is an empty range.
     */
    override fun onLoadMore(jsonObject: JSONObject?): List<T> {
        val list_temp = ArrayList<T>()
        val data: JSONArray? = jsonObject?.optJSONArray("data")
        if (data != null) {
            (0..(data.length()-1)).forEach {
                list_temp.add(BaseParse.parse(data.optJSONObject(it).toString(), getTClass()))
            }
        }
        return list_temp
    }

    override fun getMoreUrl(): String? {
        // A null URL tells the paging code that there are no more pages to load.
        if(isLasePage){
            return null
        }
        return getUrl()
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    /**
     * Hands off to the two-argument overload with this activity as the PullToRefreshInterface, and
     * that path reloads data through loadRefresh.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(mPullToRefreshView, this)

    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        loadData()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {

    }

    override fun searchByEh(eh_search: String) {
        // The snapshot is taken only when leaving normal mode. So with 10 items shown, searching
        // "a" saves 10, and then searching "b" still keeps those 10 instead of the results for
        // "a".
        if(type == 0){
            list_old.clear()
            old_page = new_page
            old_total = new_total
            this.list_old.addAll(this.list)
        }
        this.eh_search = eh_search
        type = 1
        // The refresh goes through getUrl, which now returns getSearchUrl because type is 1.
        onHeaderRefresh(mPullToRefreshView)
    }

    /**
     * The saved list comes back without a network request, and only the visibility of the empty
     * view is changed, not its text.
     */
    override fun searchOver() {
        type = 0
        new_page = old_page
        new_total = old_total
        list.clear()
        list.addAll(list_old)
        if(list.size == 0){
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
        }
        adapter.reLoadAdapter(list)
    }

    abstract fun getListUrl(): String?
    abstract fun getSearchUrl(): String?
    abstract fun getTClass(): Class<T>
    abstract fun getHintText(): String

    /**
     * Holds the latest term passed to searchByEh and stays null until the first search.
     */
    var eh_search : String? = null
    open fun getFootOnClickListener(): View.OnClickListener? {
        return null
    }

    open fun getFootSubmitName(): String {
        return "新增猪舍"
    }

    open fun setFooterVisibility():Boolean{
        return false
    }

    inner class MainUi : View.OnClickListener {


        init {
            (this@BaseListSelectorMoreActivity).mPullToRefreshView = findViewById(R.id.mPullToRefreshView)
            mPullToRefreshView?.setOnHeaderRefreshListener(this@BaseListSelectorMoreActivity)
            // Turns off the pull-up footer of the refresh view, so only pull-down refresh is
            // wired.
            mPullToRefreshView?.setHasFoot(false)
            adapter = DefaultAdapter(findViewById<ListView>(R.id.listview), this@BaseListSelectorMoreActivity.list, this@BaseListSelectorMoreActivity)
            // The holder is always created, so the footer calls in on2Success are safe, but it is
            // attached to the ListView only when setFooterVisibility returns true.
            footerHolder = BaseListFootHolder(this@BaseListSelectorMoreActivity)
            if(setFooterVisibility()){
                findViewById<ListView>(R.id.listview).addFooterView(footerHolder?.rootView)
            }
            findViewById<ListView>(R.id.listview).divider = (ColorDrawable(UIUtils.getColor(R.color.bg_5)))
            findViewById<ListView>(R.id.listview).dividerHeight = 1
            hasSearch = baseBundle?.getBoolean("hasSearch",true)
            if(hasSearch!!){
                var mpfSearchHeadHolder = MpfSearchHeadHolder(this@BaseListSelectorMoreActivity,this@BaseListSelectorMoreActivity)
                findViewById<ListView>(R.id.listview).addHeaderView(mpfSearchHeadHolder.rootView)
                mpfSearchHeadHolder.setData(getHintText())
            }
            // The header and footer views are added before the adapter is set, which ListView
            // requires on older platform versions.
            findViewById<ListView>(R.id.listview).adapter = adapter
        }

        fun setData(parse: Any) {
        }

        override fun onClick(v: View) {
        }
    }

    companion object {
        /**
         * This class is abstract, so the caller names the selector screen to start.
         */
        @JvmStatic
        fun goHere(screen: Class<out BaseListSelectorMoreActivity<*>>){
            UIUtils.startActivity(screen)
        }
        /**
         * Puts the flag under "hasSearch", the key that MainUi reads to decide whether to add the
         * search header.
         */
        @JvmStatic
        fun goHere(screen: Class<out BaseListSelectorMoreActivity<*>>, hasSearch:Boolean){
            val bundle = Bundle()
            bundle.putBoolean("hasSearch",hasSearch)
            UIUtils.startActivity(screen,bundle)
        }
    }
}
