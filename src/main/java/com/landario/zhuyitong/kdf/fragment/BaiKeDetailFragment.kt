/*
 * Shows the question list for one encyclopedia topic beneath a header holder, with pull-to-refresh
 * to reload it. The topic title and url come from the fragment arguments in initData, or from
 * searchUpdata. Both values go to the header holder and into the search URL, which is built from
 * the title and the current page. loadData hands the url to the header and starts a GET.
 * on2Success then replaces dataList with the parsed "data" array and reloads the adapter. Opening
 * a question saves its tid in a persisted read set, and each item holder is given that set.
 */
package com.landario.zhuyitong.kdf.fragment

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.kdf.holder.DiseaseListDetailHeadHolder
import com.landario.zhuyitong.kdf.holder.KDFNewestQuestionItemHolder
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.PullToRefreshView

import java.util.ArrayList
import java.util.HashSet

import org.json.JSONObject

/**
 * Acts as its own click, refresh, adapter and HTTP callback, so the list, the paging and the
 * network results all meet in this one object.
 */
class BaiKeDetailFragment : BaseFragment(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface, DefaultAdapterInterface<NewestQuestion>, AsyncHttpInterface {


    override var pageChineseName = "百科详情列表页"
    override var pageAppId = "zhuewd"
    private var headHolder: DiseaseListDetailHeadHolder? = null
    private var adapter: DefaultAdapter<NewestQuestion>? = null
    private val dataList = ArrayList<NewestQuestion>()
    private var sp_favours: SharedPreferences? = null
    // tids of questions already opened, persisted under "haveRead_kdf"
    private var haveRead_set: MutableSet<String>? = null


    private var type = ""
    private var url = ""

    /**
     * Loads the persisted read set before any holder is made. The header view is added before
     * setAdapter, which ListView on older Android releases requires.
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_baike_details, container, false)
        mPullToRefreshView = view?.findViewById(R.id.main_pull_refresh_view)
        // The footer is turned off, which matches loadNextPage doing nothing.
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_kdf", HashSet())
        headHolder = DiseaseListDetailHeadHolder(activity, type, url)
        headHolder!!.dialog = dialog
        view?.findViewById<ListView>(R.id.listview)?.addHeaderView(headHolder!!.rootView)
        adapter = DefaultAdapter<NewestQuestion>(view?.findViewById<ListView>(R.id.listview), dataList, this)
        view?.findViewById<ListView>(R.id.listview)!!.setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        view?.findViewById<ListView>(R.id.listview)!!.setDividerHeight(20)
        view?.findViewById<ListView>(R.id.listview)!!.setAdapter(adapter)
        view?.findViewById<BaseSubmitButton>(R.id.rl_free)!!.setOnClickListener(this)
        return view
    }

    override fun initData() {

        url = arguments?.getString("url") ?: ""
        type= arguments?.getString("title") ?: ""
    }

    /**
     * Reloads the read set from preferences before reloading, so tids saved since the last load
     * are taken into account.
     */
    fun searchUpdata(title: String,url: String) {
        this.url = url
        this.type = title
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_kdf", HashSet())
        loadData()
    }

    override fun loadData() {
        headHolder!!.data = url
        loadNetData_get(URL, null)
    }

    /**
     * Built on every read from the trimmed title and the current new_page. For example, a title of
     * " flu " is formatted as "flu".
     */
    private val URL: String
        get() = String.format(ConstantsUrl.KDF_QUESTION_SEARCH, type.trim(), new_page)

    override fun getMoreUrl(): String? {
        // Returns null once isLasePage reports the last page, so no further page is requested.
        return if (isLasePage()) null else URL
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    override fun movePage() {
        new_page--
    }

    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    /**
     * The total page count is read from "zywy_totalpage". The list is replaced rather than
     * appended, so it shows only the rows from the latest response.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        new_total = jsonObject.optInt("zywy_totalpage")
        dataList.clear()
        dataList.addAll(getData(jsonObject))
        adapter!!.reLoadAdapter(dataList)
    }

    override fun getHolder(position: Int): BaseHolder<NewestQuestion> {
        return KDFNewestQuestionItemHolder(activity, haveRead_set, true)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>) {
        // Skips clicks when the data is empty, when the position is -1, or when the position is
        // beyond the data size.
        if (adapter!!.data.size == 0 || adapter!!.data.size < position || position == -1) {
            return
        }
        val tid = adapter!!.data[position].tid
        if (tid != null) {
            // The tid is saved with commit, which writes synchronously. The question text is
            // recoloured at once, so the row shows as read without a reload.
            haveRead_set!!.add(tid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_kdf", haveRead_set).commit()
            view.findViewById<TextView>(R.id.tv_question).setTextColor(resources.getColor(R.color.text_color_4))
            KDFNewQuestionDetailActivity.goHere(tid)
        }
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.rl_free -> AskDiseaseActivity.goHere()
            else -> {
            }
        }
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Passes the fragment's own pull view and this fragment, as the PullToRefreshInterface, to
        // the base refresh handling.
        super.onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        // Clears the rows before reloading.
        dataList.clear()
        loadData()
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {}

    @SlDataTrackViewOnClick
    fun onShare(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // The share link and the share message are both built from the current url and title.
        MyZYT.showShare(activity, "http://www.share-site.example/baike/" + url,
                type + "百科",
                "我正在使用猪易通APP查看" + type + "百科知识，分享给你！\n"
                        + "http://www.share-site.example/baike/" + url)
    }

    companion object {
        /**
         * Every call returns the same shared instance. Its arguments are replaced with a new
         * Bundle holding the given title and url.
         */
        fun getInstance(title: String,url: String): BaiKeDetailFragment {
            val fragment = Inner.baiKeDetailFragment
            val bundle =Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            fragment.arguments = bundle
            return fragment
        }

        // single shared fragment instance handed out by getInstance
        private object Inner {
            /**
             * Created the first time Inner is accessed, and reused after that.
             */
            val baiKeDetailFragment =BaiKeDetailFragment()
        }
    }


    /**
     * Parses a page in the same way as a normal load, which also updates the header's empty state.
     */
    override fun onLoadMore(result: JSONObject): MutableList<NewestQuestion> {
        return  getData(result)
    }

    private fun getData(result: JSONObject): MutableList<NewestQuestion> {
        // A missing "data" array parses to an empty list.
        val root = result!!.optJSONArray("data")
        val more_data: MutableList<NewestQuestion> = ArrayList()
        for (i in 0 until (root?.length() ?: 0)) {
            val bean: NewestQuestion = BaseParse.parse(root.getJSONObject(i).toString(), NewestQuestion::class.java)
            more_data.add(bean)
        }
        // The header is told when no rows came back. For example, 0 parsed items calls
        // hideXGWT(true), and 3 items calls hideXGWT(false).
        headHolder!!.hideXGWT(more_data.size <1)
        return more_data

    }


}
