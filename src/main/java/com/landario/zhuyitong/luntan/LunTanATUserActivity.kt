/*
 * Lets the user pick one followed person from a follow list loaded page by page, switching to a
 * server-side search as text is typed. The chosen name and uid are returned to the caller as an
 * activity result. Both modes call the same endpoint, and the adapter's tag records which one is
 * showing: new_init sets "gzdr", and on2Success copies its url argument, compared against "gzdr"
 * and "search_gzdr", into the tag. Paging and refresh branch on that tag. Before the first search,
 * the follow list on screen is copied into list_old, so clearing the box restores it without a new
 * request.
 */
package com.landario.zhuyitong.luntan

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.luntan.bean.LuntanCarePersonBean
import com.landario.zhuyitong.luntan.holder.LunTanATUserItemholder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

class LunTanATUserActivity : BaseActivity(), AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface, DefaultAdapterInterface<LuntanCarePersonBean> {
    private var adapter: DefaultAdapter<LuntanCarePersonBean>? = null
    private var searchStr: String? = null
    override var pageChineseName: String = "选择联系人页"
    override var pageAppId: String = "zhuebbs"
    /**
     * Search paging is tracked here, separately from new_page and new_total, which the follow list
     * uses.
     */
    private var search_page = 1
    private var search_total = 1
    /**
     * Backing list handed to the adapter, refilled in place on each full response; list_old holds
     * the saved follow list.
     */
    private val list: MutableList<LuntanCarePersonBean> = ArrayList()
    private val list_old: MutableList<LuntanCarePersonBean> = ArrayList()

    override fun getHolder(position: Int): BaseHolder<LuntanCarePersonBean> {
        return LunTanATUserItemholder(this)
    }

    /**
     * Reads the name from fusername and the uid from followuid of the tapped row, returns them
     * with RESULT_OK and closes the screen.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        l: Long,
        list: List<*>?
    ) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString(
            "name",
            (list!![position] as LuntanCarePersonBean).fusername
        )
        bundle.putString("uid", (list[position] as LuntanCarePersonBean).followuid)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onLoadMore(jsonObject: JSONObject?): List<LuntanCarePersonBean> {
        return getGzdrList(jsonObject)
    }


    /**
     * In search mode the page is advanced before the check. With search_total 2, page 1 becomes 2
     * and a URL is returned; the next call tries 3, rolls back to 2 and returns null, which stops
     * loading.
     */
    override fun getMoreUrl(): String? {
        if (adapter!!.tag == "gzdr") {
            if (isLasePage) {
                return null
            }
        } else {
            if (++search_page > search_total) {
                search_page--
                return null
            }
        }
        return String.format(ConstantsUrl.GZDR_LIST, userId_2)
    }

    /**
     * Relies on getMoreUrl having run first, since its search branch has already advanced
     * search_page.
     */
    override fun getMoreParams(): RequestParams? {
        val params = RequestParams()
        if (adapter!!.tag == "gzdr") {
            params.put("page", new_page)
        } else {
            params.put("search", searchStr)
            params.put("page", search_page)
        }
        return params
    }

    /**
     * Only new_page is stepped back; search_page is left unchanged here.
     */
    override fun movePage() {
        new_page--
    }

    /**
     * Follow mode reloads from page 1 through new_init. Search mode restarts at page 1 with the
     * current search text.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        if (adapter?.tag == "gzdr") {
            new_init(null)
        } else {
            search_page = 1
            list.clear()
            val params = RequestParams()
            params.put("search", searchStr)
            params.put("page", search_page)
            val url = String.format(ConstantsUrl.GZDR_LIST, userId_2)
            getHttp(url, params, "search_gzdr", this)
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        onHeaderRefresh(view, this)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * The url argument becomes the adapter tag that the paging methods test. The page count goes
     * into new_total in both modes and into search_total only when url is not "gzdr".
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        list.clear()
        adapter?.setTag(url)
        new_total = jsonObject.getJSONObject("data")?.optInt("zywy_totalpage")!!
        if (url != "gzdr") search_total = new_total
        list.addAll(getGzdrList(jsonObject))
        adapter?.reLoadAdapter(list)
    }


    /**
     * Rows sit in the array keyed "0" inside data; a missing data object or array yields an empty
     * list.
     */
    private fun getGzdrList(jsonObject: JSONObject?): ArrayList<LuntanCarePersonBean> {
        val list: ArrayList<LuntanCarePersonBean> = ArrayList()
        val data0 = jsonObject?.optJSONObject("data")
        val data = data0?.optJSONArray("0")
        if (data != null) {
            for (j in 0 until data.length()) {
                list.add(
                    BaseParse.parse(
                        data.optJSONObject(j)
                            .toString(), LuntanCarePersonBean::class.java
                    )
                )
            }
        }
        return list
    }

    /**
     * Clearing the text fires the watcher with an empty value, which switches back to follow mode
     * and restores the saved follow list.
     */
    @SlDataTrackViewOnClick
    fun onCancel(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        findViewById<EditText>(R.id.et_search).setText("")
        findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
    }

    override fun new_initView() {
        setContentView(R.layout.activity_luntan_at_user)
        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view)
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)

        adapter = DefaultAdapter(
            findViewById<AbsListView>(R.id.listview),
            list,
            this@LunTanATUserActivity
        )
        findViewById<ListView>(R.id.listview).setAdapter(adapter)
        //搜索
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The cancel button shows only while the trimmed text is non-blank.
                if (findViewById<EditText>(R.id.et_search).text.toString().trim() == "") {
                    findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    // Double quotes are removed by rewriting the text. That calls this watcher
                    // again with the cleaned value, so this pass returns without searching.
                    if (s.toString().contains("\"")) {
                        findViewById<EditText>(R.id.et_search).setText(
                            s.toString().replace("\"", "")
                        )
                        return
                    }
                    try {
                        // 进入搜索前保存关注列表，清空搜索框时恢复
                        if (adapter!!.tag == "gzdr") {
                            list_old.clear()
                            list_old.addAll(adapter!!.data)
                        }
                        searchStr = s.toString()
                        val url = String.format(ConstantsUrl.GZDR_LIST, userId_2)
                        val params = RequestParams()
                        search_page = 1
                        params.put("search", searchStr)
                        params.put("page", search_page)
                        getHttp(url, params, "search_gzdr", this@LunTanATUserActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Empty text switches back to follow mode and shows the copy saved before
                    // searching, with no request.
                    adapter?.setTag("gzdr")
                    adapter?.reLoadAdapter(list_old)
                }
            }
        })
    }

    /**
     * Starts the follow list over at page 1 and marks the adapter as follow mode before the
     * response arrives.
     */
    override fun new_init(baseBundle: Bundle?) {
        new_page = 1
        list.clear()
        val params = RequestParams()
        params.put("page", new_page)
        adapter?.setTag("gzdr")
        val url = String.format(ConstantsUrl.GZDR_LIST, userId_2)
        getHttp(url, params, "gzdr", this)
    }

    override fun on2Start(url: String) {}

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    companion object {
        /**
         * Started for a result, so the caller receives the name and uid set in onItemClick under
         * the given request code.
         */
        fun goHere(requestCode: Int) {
            UIUtils.startActivityForResult(
                LunTanATUserActivity::class.java,
                requestCode
            )
        }
    }
}
