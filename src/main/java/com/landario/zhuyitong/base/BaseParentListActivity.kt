/*
 * Provides a base screen that fetches one JSON response and shows it as a sectioned RecyclerView
 * list, with an empty view and a pull-to-refresh header. loadData requests getUrl() under the tag
 * "list". The on2Start, on2Success and on2Failure callbacks show or dismiss the dialog for that
 * tag, and on success the subclass's parseData result replaces the adapter's whole list. Responses
 * with other tags go to onOtherSuccess. isResumeLoad chooses whether the fetch happens once in
 * new_init or on every onResume.
 */
package com.landario.zhuyitong.base

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultFZRecyclerAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONObject

abstract class BaseParentListActivity<T> : BaseActivity(),
    PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface,
    AsyncHttpInterface,
    DefaultFZRecyclerAdapter.BaseAdapterFZInterface<MySection<T>>,
    OnItemClickListener{

    /**
     * When true, new_init skips loading and onResume fetches instead, so the list is requested
     * again each time the screen returns to the front; when false, it loads once.
     */
    open var isResumeLoad=false

    var adapter:DefaultFZRecyclerAdapter<MySection<T>>?=null
        private set

    abstract fun getItemLayoutId():Int

    abstract fun getHeadLayoutId():Int

    abstract fun parseData(jsonObject: JSONObject): MutableList<MySection<T>>

    abstract fun getActivityTitle():String

    abstract fun getUrl():String


    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    /**
     * The dialog is dismissed only for the "list" tag, but the adapter's load-more state is marked
     * failed for any tag.
     */
    override fun on2Failure(url: String) {
        if ("list"==url) {
            dialog?.dismiss()
        }
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if (url=="list") {
            dialog?.dismiss()
            // setList replaces rather than appends, so each refresh shows just the newest
            // response.
            adapter?.setList(parseData(jsonObject))
            adapter?.loadMoreModule?.loadMoreComplete()
        }else{
            onOtherSuccess(url,jsonObject)
        }
    }

    open fun onOtherSuccess(url: String?, jsonObject: JSONObject?){

    }

    override fun on2Start(url: String) {
        if ("list"==url) {
            dialog?.show()
        }
    }

    /**
     * A refresh reloads through loadData, so it passes through the same "list" callbacks as the
     * first load.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(view,this)
    }

    override fun new_initView() {
        setContentView(R.layout.base_recycleview)

        findViewById<TextView>(R.id.tv_title).text=getActivityTitle()
        mPullToRefreshView=findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        mPullToRefreshView?.setHasFoot(false)
        val layoutManager=androidx.recyclerview.widget.LinearLayoutManager(this@BaseParentListActivity,androidx.recyclerview.widget.RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            DividerItemDecoration(
                this@BaseParentListActivity,
                1,
                R.drawable.fenge_line_2,
                0,
                0,
                false
            )
        )
        findViewById<RecyclerView>(R.id.rv).layoutManager=layoutManager
        adapter= DefaultFZRecyclerAdapter(getItemLayoutId(),getHeadLayoutId(),null,this)
        findViewById<RecyclerView>(R.id.rv).adapter=adapter
        adapter?.setOnItemClickListener(this)

        val view=UIUtils.inflate(R.layout.layout_empty,this@BaseParentListActivity)
        adapter?.setEmptyView(view)

        // Runs after the adapter, click listener and empty view are set, so subclasses can change
        // or add to them here.
        setMoreTypeView(adapter!!)
    }

    /**
     * 子类可在此对适配器做额外设置
     */
    open fun setMoreTypeView(adapter: DefaultFZRecyclerAdapter<MySection<T>>){

    }

    override fun new_init(baseBundle: Bundle?) {
        if (!isResumeLoad)loadData()
    }

    fun loadData(){
        getHttp(getUrl(),null,"list",this)
    }

    override fun onResume() {
        super.onResume()
        if (isResumeLoad)loadData()
    }
}
