/*
 * Implements a search screen limited to one store. The user types a keyword, and the activity
 * builds a store search URL and hands it to a goods list fragment, which it creates once and
 * refreshes after that. The store id must be set before loadNetData runs; otherwise loadNetData
 * shows the empty-input toast instead of searching. Text watchers strip double quotes from the
 * input and switch the button between a cancel label and a search label, and that label decides
 * whether startSearch closes the screen or loads results. The fragment calls back into parseData
 * and parseAllCountTz, which fill the goods list and record the keyword and total count that
 * pageDiy reports.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AllGoodsGridInface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ParseDataListInterface
import kotlinx.android.synthetic.main.activity_store_search.*
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class StoreSearchActivity : BaseActivity(), KeyWordsInterface,
    ParseDataListInterface<AllGoodsGridInface> {

    /**
     * The results fragment. It is null until the first search, then reused so that later searches
     * only refresh it.
     */
    private var instance: BaseGoodsListFragment? = null

    /**
     * Store id read from the "suppliers_id" extra in new_init. loadNetData refuses to search while
     * it is empty.
     */
    private var store_id: String? = null

    override var keyword: String? = null
    override var keywordSplitFields: KeCxBean? = null
    override var keyword_type: String? = null

    /**
     * Total hit count taken from the first result page and reported as "sc" in pageDiy. It stays 0
     * until a first page is parsed.
     */
    private var totalNum = 0

    override fun new_initView() {
        setContentView(R.layout.activity_store_search)
        search()
    }

    /**
     * The first call creates the fragment with the URL, marks it as POST and visible, and adds it
     * to fl_search_result. Every later call passes the new URL to onRefresh instead of adding
     * another fragment. commitAllowingStateLoss lets the add go through even after the activity
     * state has been saved.
     */
    private fun initFragmet(url: String) {
        if (instance == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // 更新内容
            instance = BaseGoodsListFragment.getInstance(url, this)
            instance!!.isPost = true
            instance!!.userVisibleHint = true
            transaction.add(R.id.fl_search_result, instance!!)
            transaction.commitAllowingStateLoss()
        } else if (instance != null) {
            instance?.onRefresh(url)
        }
    }

    /**
     * Clearing the input makes the watchers hide the clear icon and restore the cancel label, and
     * then the keyboard opens on the field.
     */
    fun initOpen() {
        et_search.setText("")
        UIUtils.openWindowKeyBoard(et_search)
    }

    override var pageChineseName: String = "店铺搜索页"

    override var pageAppId: String = "zhuestore"

    override var pageDiy: String = ""
        get() {
            return JSONObject().put("kw", keyword).put("sf", "2").put("sc", totalNum.toString())
                .put("supid", store_id)
                .toString()
        }


    private fun search() {
        et_search.post {
            et_search.addTextChangedListener(
                object : PhoneNumberFormattingTextWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        if (!TextUtils.isEmpty(s)) {
                            // Replacing the text fires this watcher again, and the second pass
                            // finds no quote and stops.
                            if (s.toString().contains("\"")) {
                                et_search.setText(s.toString().replace("\"", ""))
                            }
                        } else {
                            doNomorlView()
                        }
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        val searchContent = et_search.text.toString()
                        val strlen = searchContent.length
                        // 去掉首尾空白字符后判断输入是否为空
                        var cur = strlen - 1
                        var firstEnd = 0
                        var seccondEnd = 0
                        // Moves firstEnd forward past leading chars <= ' ', then moves cur
                        // backward past trailing ones. For example, "  ab " ends with firstEnd 2
                        // and cur 3, giving "ab". All-blank input pushes firstEnd past cur, so the
                        // slice is empty.
                        while (firstEnd <= cur) {
                            val curStr: Char = searchContent[if (seccondEnd == 0) firstEnd else cur]
                            val isEmpty = curStr <= ' '
                            if (seccondEnd == 0) {
                                if (isEmpty) {
                                    firstEnd++
                                } else {
                                    seccondEnd = 1
                                }
                            } else {
                                if (isEmpty) {
                                    cur--
                                } else {
                                    break
                                }
                            }
                        }
                        val conn = searchContent.subSequence(startIndex = firstEnd, endIndex = cur + 1)
                        // Empty trimmed text shows the cancel label and hides the clear icon, so
                        // startSearch will close the screen instead of searching.
                        if ("" == conn.toString()) {
                            btn_search.text = "取消"
                            ib_cancel.visibility = View.GONE
                        } else {
                            btn_search.text = "搜索"
                            ib_cancel.visibility = View.VISIBLE
                        }
                    }
                }
            )
            et_search.setOnEditorActionListener(object :TextView.OnEditorActionListener{
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        startSearch()
                    }
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs after the search starts.
                    return false
                }

            })

        }
    }

    @SlDataTrackViewOnClick
    fun onCancel(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        initOpen()
    }

    @SlDataTrackViewOnClick
    fun onSearch(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startSearch()
    }

    fun startSearch() {
        // The label set in onTextChanged picks the branch: "取消" finishes the activity; otherwise
        // the keyword type becomes "自定义" and results load.
        if (btn_search.text.toString() == "取消") {
            finish()
        } else {
            totalList.clear()
            keyword_type = "自定义"
            loadNetData()
        }
    }

    override var keyword_type_ids: Int = 1
    override var search_channel: Int = 2
    override var ad_channel: String? = "店铺搜索结果页"

    override fun new_init(baseBundle: Bundle?) {
        store_id = intent.getStringExtra("suppliers_id")
    }

    fun loadNetData() {
        // The raw text is used without trimming, so leading or trailing spaces are sent as part of
        // the keyword.
        keyword = et_search.text.toString()
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(store_id)) {
            UIUtils.showToastSafe("请输入内容")
            return
        }
        ZYTTongJiHelper.getDefault().track("searchButtonClick") {
            it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
            it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
            it.put("search_keyword", keyword)
            it.put("search_key_word_type", keyword_type)
        }
        try {
            // The keyword is URL-encoded, so "a b" becomes "a+b". Passing "%s" as the third
            // argument leaves a literal %s placeholder in the resulting URL.
            var url = String.format(URLData.STORE_SEARCH, URLEncoder.encode(keyword, "UTF-8"), store_id, "%s")
            url += "&keywords_type=" + keyword_type + "&page_type=店铺搜索页&page_name=店铺搜索页&scpre=" + ZYTTongJiHelper.getDefault().upParamsStr + "}"

            initFragmet(url)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

    }

    private val totalList = ArrayList<AllGoodsGridInface>()

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<AllGoodsGridInface>
    ): Int {
        val data = jsonObject?.optJSONObject("data")
        val page = data?.optJSONObject("page")
        val goodsList = data?.optJSONArray("goodslist")
        // Only the first page updates the keyword from the server's "keywords" field and the total
        // from "page_all_count", and reports the activity to the tracker. Later pages only add
        // items.
        if (new_page == 1) {
            keyword = data?.optString("keywords") ?: ""
            totalNum = page?.optInt("page_all_count") ?: 0
            ZYTTongJiHelper.getDefault().onUpActivity(this)
        }
        val count = goodsList?.length() ?: 0
        // Each goodslist entry is parsed into a DisplayGoodsGridView and appended to the list that
        // the fragment passes in.
        for (i in 0 until count) {
            list.add(
                BaseParse.parse(
                    goodsList!!.optJSONObject(i).toString(),
                    DisplayGoodsGridView::class.java
                )
            )
        }
        // Returns page_all_num, or 0 when the response has no page. Unlike the opt calls, getInt
        // throws if page exists without that key.
        return page?.getInt("page_all_num") ?: 0
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        // A missing response, data, page or count at any level yields 0.
        return jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count")
            ?: 0
    }

    fun doNomorlView() {}

    companion object {
        fun goHere(store_id: String, show_url: String? = null, needUp: Boolean = true) {
            // Passing needUp as false skips the searchColumClick event, but the screen still
            // opens.
            if (needUp) {
                ZYTTongJiHelper.getDefault().track("searchColumClick"){
                    it.put("page_type", ZYTTongJiHelper.getDefault().pageChineseName)
                    it.put("page_name", ZYTTongJiHelper.getDefault().pageChineseName)
                }
            }
            val bundle = Bundle()
            // new_init reads this key back as the store id. show_url is added only when it is
            // non-null.
            bundle.putString("suppliers_id", store_id)
            if (show_url != null) {
                bundle.putString("show_url", show_url)
            }
            UIUtils.startActivity(StoreSearchActivity::class.java, bundle)
        }
    }

}
