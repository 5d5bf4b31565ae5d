/*
 * Shows the user's saved treatment plans so one can be picked and handed back to the calling
 * screen as a result. new_initView registers for events, sets up the pull-to-refresh header
 * without a footer, and binds a DefaultAdapter that calls back here for holders and item clicks.
 * new_init and every refresh fetch the list page at new_page under the tag "list"; on2Success
 * routes on that tag, replacing the whole list for "list" and dropping one entry by id for "del".
 * A KDFAddIdeaSuccess event from the add screen triggers a refresh, so a newly saved plan shows up
 * here, and tapping a row returns it through setResult.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.KDFAddIdeaSuccess
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.kdf.bean.KDFIdeasListItemBean
import com.landario.zhuyitong.kdf.holder.KDFIdeasListSelectItemHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

class KDFIdeasListSelectActivity : BaseActivity(), DefaultAdapterInterface<KDFIdeasListItemBean>, AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {


    private var listview: ListView? = null
    private var adapter: DefaultAdapter<KDFIdeasListItemBean>? = null
    private var tvempty: TextView? = null
    /**
     * Working copy of the shown items; it is refilled on every response and then pushed to the
     * adapter.
     */
    private val list : MutableList<KDFIdeasListItemBean> = ArrayList()
    override var pageChineseName = "回答问题方案选择"
    override var pageAppId = "zhuewd"

    override fun new_initView() {
        // Must be paired with the unregister in onDestroy, otherwise the bus keeps a reference to
        // this activity after it is destroyed.
        UIUtils.register(this)
        setContentView(R.layout.activity_kdf_select_ideas_list)
        mPullToRefreshView = findViewById(R.id.mPullToRefreshView) as PullToRefreshView
        // No footer, so paging by pulling up is off and loadNextPage is left empty.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        listview = findViewById(R.id.listview) as ListView
        tvempty = findViewById(R.id.tv_empty) as TextView
        // Passing this as the interface is what makes the adapter call getHolder and onItemClick
        // below.
        adapter = DefaultAdapter(listview, null, this)
        listview!!.adapter = adapter
    }

    /**
     * Called by EventBus when a plan is saved; it reuses the pull-to-refresh path to reload the
     * list.
     */
    fun onEvent(success: KDFAddIdeaSuccess) {
        onHeaderRefresh(mPullToRefreshView!!)
    }


    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        // The page number is appended directly to the list URL, and the "list" tag selects the
        // branch in on2Success.
        getHttp(ConstantsUrl.KDF_IDEAS_LIST + new_page, null, "list", this)
    }

    @SlDataTrackViewOnClick
    fun onAdd(view: View) {
        // Empty strings rather than null, so both keys are still put into the add screen's Bundle.
        KDFAddIdeaActivity.goHere("", "")
    }

    override fun getHolder(position: Int): BaseHolder<KDFIdeasListItemBean> {
        return KDFIdeasListSelectItemHolder(this)
    }

    /**
     * Turns each object in the "data" array into a bean, in order; a missing array gives a count
     * of 0 and an empty list. For example, three objects in "data" yield three beans.
     */
    override fun onLoadMore(jsonObject: JSONObject): MutableList<KDFIdeasListItemBean> {
        val list = ArrayList<KDFIdeasListItemBean>()
        val array = jsonObject.optJSONArray("data")
        val count = array?.length() ?: 0
        (0 until count)
                .map {
                    BaseParse.parse(array!!.optJSONObject(it).toString(), KDFIdeasListItemBean::class.java)
                }
                .forEach { list.add(it) }
        return list
    }


    override fun getMoreUrl(): String? {
        // Returning null once the base class marks the last page stops further page requests.
        return if (isLasePage) null else ConstantsUrl.KDF_IDEAS_LIST + new_page
    }

    override fun movePage() {
        new_page--
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView) {
        // Clears the shown data first; the "list" branch clears again before filling, so the
        // result is a full replace.
        list.clear()
        getHttp(ConstantsUrl.KDF_IDEAS_LIST + new_page, null, "list", this)
    }

    /**
     * Uses the list handed in by the adapter, not the field; the picked bean travels back as the
     * "data" extra with RESULT_OK.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long, list: List<*>?) {
        val data = list!![position] as KDFIdeasListItemBean
        val intent = Intent()
        intent.putExtra("data", data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Only the dialog is dismissed; no error is shown and the current list is left as it was.
     */
    override fun on2Failure(url: String) {
        val dialog = super.dialog
        if (dialog != null)
            dialog.dismiss()
    }

    override fun on2Start(url: String) {
        val dialog = super.dialog
        if (dialog != null)
            dialog.show()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        val dialog = super.dialog
        if (dialog != null)
            dialog.dismiss()

        // url here is the tag given with the request, not the real address.
        if (url == "list") {
            new_total = jsonObject.optInt("total")
            list.clear()
            list.addAll(onLoadMore(jsonObject))
            adapter!!.reLoadAdapter(list)
            listview!!.setEmptyView(tvempty)
        } else if (url == "del" && objArr != null) {
            val id = objArr[0] as String
            UIUtils.showToastSafe(jsonObject.optString("message"))
            list.clear()
            // Starts from the adapter's current items so the removal matches what is on screen.
            list.addAll(adapter!!.list as MutableList<KDFIdeasListItemBean>)
            var i = 0
            val size = list.size
            // Removes only the first matching id: ids [a, b, c] with id b removes index 1, leaving
            // [a, c]. If nothing matches, the list is reloaded unchanged.
            while (i < size) {
                if (list[i].id == id) {
                    list.removeAt(i)
                    break
                }
                i++
            }
            adapter!!.reLoadAdapter(list)
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView) {
        // Passes the stored view rather than the parameter, with this as the
        // PullToRefreshInterface.
        super.onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun getMoreParams(): RequestParams? {
        // Paging requests carry no extra parameters beyond the URL.
        return null
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView) {}

    companion object {
        /**
         * Started for a result; the caller gets the picked plan in onActivityResult under this
         * request code.
         */
        fun goHere(requestcode : Int) {
            UIUtils.startActivityForResult(KDFIdeasListSelectActivity::class.java , requestcode)
        }
    }
}
