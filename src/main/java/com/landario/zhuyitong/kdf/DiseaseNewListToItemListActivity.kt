/*
 * Shows a disease's question list: a header holder built from the intent's "url" and "title"
 * extras sits above a paged list that is filled from a search URL made from the trimmed title and
 * the current page. new_init reads the extras and the stored set of read ids, builds the header,
 * attaches the adapter and then sends the first request. on2Success appends the parsed items to
 * dataList and reloads the adapter, and pull-to-refresh empties the list and reloads both the
 * header and the page. Tapping an item stores its tid in the "haveRead_kdf" preference set,
 * recolours its question text and opens the detail screen.
 */
package com.landario.zhuyitong.kdf

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.kdf.AskDiseaseActivity
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.kdf.holder.DiseaseListDetailHeadHolder
import com.landario.zhuyitong.kdf.holder.KDFNewestQuestionItemHolder
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.PullToRefreshView.OnHeaderRefreshListener
import com.landario.zhuyitong.zysc.HasKeyWordsInterface
import com.landario.zhuyitong.zysc.KeyWordsSimpleBean

import kotlinx.android.synthetic.main.activity_new_disease_details.*

import org.json.JSONObject

class DiseaseNewListToItemListActivity : BaseActivity(), View.OnClickListener, OnHeaderRefreshListener, PullToRefreshInterface,
        DefaultAdapterInterface<NewestQuestion>, AsyncHttpInterface,HasKeyWordsInterface  {

    /**
     * Filled in new_init from the intent's keyWordsBean; stays null when no bean was passed.
     */
    override var keywordSplitFields: KeCxBean? = null
    override var pageChineseName: String = "鉴别诊断百科详情列表页"
    override var pageAppId: String = "zhuewd"

    override fun on2Start(url: String) {

    }

    /**
     * Backs the adapter created in new_initView; on2Success appends to it and loadRefresh empties
     * it.
     */
    private val dataList = ArrayList<NewestQuestion>()
    private var headHolder: DiseaseListDetailHeadHolder? = null
    /**
     * Holds the intent's "title" extra; it is both the displayed heading and, trimmed, the search
     * term in getURL, so setDiseaseTitle also changes later requests.
     */
    private var type: String = ""

    /**
     * Path handed to the header holder and appended to the share link.
     */
    private var url = ""

    private var sp_favours: SharedPreferences? = null
    /**
     * Ids of questions already opened, loaded once from "haveRead_kdf"; this one set is passed to
     * every item holder and written back on each item click.
     */
    private var haveRead_set: MutableSet<String>? = null

    /**
     * Builds the adapter over dataList; it is only set on listview in new_init, after initHead has
     * added the header view.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_new_disease_details)

        mPullToRefreshView = findViewById<View>(R.id.ptrf_refresh) as PullToRefreshView
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)

        adapter = DefaultAdapter(listview, dataList, this)

        listview.setDivider(ColorDrawable(UIUtils.getColor(R.color.bg_5)))
        listview.setDividerHeight(20)

        val btFree = findViewById<View>(R.id.rl_free) as BaseSubmitButton
        btFree.setOnClickListener(this)
    }

    /**
     * Needs type and url already read from the intent, since the holder takes them at
     * construction; the header is added before the adapter is assigned.
     */
    private fun initHead() {
        headHolder = DiseaseListDetailHeadHolder(this@DiseaseNewListToItemListActivity, type,url)
        headHolder!!.setKeyWordsBean(keyWordsBean)
        headHolder!!.setDialog(dialog)
        listview.addHeaderView(headHolder!!.rootView)
    }

    override fun new_init(savedInstanceState: Bundle?) {
        sp_favours = kotlin.run { AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE) }
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours!!, "haveRead_kdf", HashSet<String>())

        val intent = intent
        // Missing extras fall back to empty strings, so getURL and the share link never receive
        // null.
        url = intent.getStringExtra("url") ?: ""
        type = intent.getStringExtra("title") ?: ""
        if (!UIUtils.isEmpty(type)) {
            tv_type.text = type
        }
        initHead()

        listview.adapter = adapter
        // The header loads its own content from url, separately from the list request.
        headHolder!!.setData(url)

        keyword = keyWordsBean?.keyword

        keywordSplitFields = keyWordsBean?.keywordSplitFields

        loadData()
    }

    override var keyword: String? = null

    private fun loadData() {
        getHttp(getURL(), null, this@DiseaseNewListToItemListActivity)
    }

    /**
     * Parsed on first access, which happens in initHead through setKeyWordsBean.
     */
    val keyWordsBean: KeyWordsSimpleBean? by lazy { GsonUtils.fromJson(intent.getStringExtra("keyWordsBean"), KeyWordsSimpleBean::class.java) }


    @SlDataTrackViewOnClick
    fun onShare(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // The link is the fixed prefix plus url, and the share title is type followed by a fixed
        // suffix.
        MyZYT.showShare(this@DiseaseNewListToItemListActivity, "http://www.baike-site.example/baike/" + url, type + "百科", "我正在使用猪易通APP查看" + type + "百科知识，分享给你！\n" + "http://www.baike-site.example/baike/" + url)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.rl_free -> AskDiseaseActivity.goHere()
        }

    }

    override fun onHeaderRefresh(view: PullToRefreshView) {
        super.onHeaderRefresh(mPullToRefreshView, this)
    }


    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    /**
     * Clears accumulated items first so that the addAll in on2Success starts from an empty list;
     * the page sent is whatever new_page holds at that point.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        dataList.clear()
        headHolder!!.setData(url)
        loadData()
    }

    override fun getHolder(position: Int): BaseHolder<NewestQuestion> {
        return KDFNewestQuestionItemHolder(this, haveRead_set, true)
    }

    /**
     * Only items with a non-null tid are recorded; the id is committed synchronously to
     * preferences before the detail screen opens, and the row is recoloured at once so it looks
     * read without a reload.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long, data: List<*>) {
        if (adapter!!.data.size == 0) return
        if (adapter!!.data.size < position) return
        if (position == -1) return
        val itemData = adapter!!.data[position]
        val tid = itemData.tid
        if (tid != null) {
            haveRead_set!!.add(tid)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "haveRead_kdf", haveRead_set).commit()
            val tv_question = view.findViewById<View>(R.id.tv_question) as TextView
            tv_question.setTextColor(resources.getColor(R.color.text_color_4))

            KDFNewQuestionDetailActivity.goHere(tid, false, itemData.fid)
        }
    }

    override fun onLoadMore(jsonObject: JSONObject): List<NewestQuestion> {
        return getData(jsonObject)
    }

    override fun getMoreParams(): RequestParams? {
        return null
    }

    /**
     * Returns null once isLasePage is true, so no further page URL is offered.
     */
    override fun getMoreUrl(): String? {
        if (isLasePage) return null
        return getURL()
    }

    /**
     * For example, a title " Foo " with new_page 2 fills the format constant with "Foo" and 2.
     */
    private fun getURL(): String {
        return String.format(ConstantsUrl.KDF_QUESTION_SEARCH, type.trim(), new_page)
    }

    /**
     * Decrements new_page, so the next getURL uses the previous page number.
     */
    override fun movePage() {
        new_page--
    }

    /**
     * Parses each element of the "data" array, and a missing array yields an empty list. It also
     * calls headHolder.hideXGWT with true whenever a page comes back empty, including pages
     * fetched through onLoadMore.
     */
    private fun getData(jsonObject: JSONObject): List<NewestQuestion> {
        val jsonArray = jsonObject.optJSONArray("data")
        val list = mutableListOf<NewestQuestion>()
        for (i in 0 until (jsonArray?.length() ?: 0)) {
            val objectData = jsonArray.getJSONObject(i)
            val info = BaseParse.parse(objectData.toString(), NewestQuestion::class.java)
            list.add(info)
        }
        headHolder!!.hideXGWT(list.size < 1)
        return list
    }

    override fun on2Failure(url: String) {
        UIUtils.showToastSafe(UIUtils.getString(R.string.load_net_fail))
    }

    override fun is0tiao(`object`: JSONObject?, url: String?, obj_arr: Array<Any>?): Boolean {
        return super.is0tiao(`object`, url, obj_arr)
    }

    override fun on2Finish(url: String?) {
        super.on2Finish(url)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        // optInt gives 0 when "zywy_totalpage" is absent.
        new_total = jsonObject.optInt("zywy_totalpage")
        dataList.addAll(getData(jsonObject))
        adapter!!.reLoadAdapter(dataList)
    }

    override fun isNullToDo(url: String?) {
        super.isNullToDo(url)
    }

    override fun onFileErrToDo(url: String?, e: Exception?) {
        super.onFileErrToDo(url, e)
    }

    /**
     * tv_type is null-checked here, unlike in new_init; the new type also becomes the search term
     * for later requests.
     */
    fun setDiseaseTitle(name: String?) {
        type = name ?: ""
        if (!UIUtils.isEmpty(type)) {
            tv_type?.text = type
        }
    }


    private var adapter: DefaultAdapter<NewestQuestion>? = null

    companion object {

        /**
         * The bean is serialised with Gson into the "keyWordsBean" extra that keyWordsBean parses
         * back; is_init is stored but is not read anywhere in this class.
         */
        fun goHere(title: String?, url: String?, bean: KeyWordsSimpleBean? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", url)
            if (bean != null)
                bundle.putString("keyWordsBean", GsonUtils.toJson(bean))

            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(DiseaseNewListToItemListActivity::class.java, bundle)

        }
    }
}
