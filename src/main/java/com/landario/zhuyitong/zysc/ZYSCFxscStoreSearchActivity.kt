/*
 * Runs a keyword search over one shop's goods and keeps a saved history of past searches. Pressing
 * search saves the keyword as a type-16 History through MyZYT and posts it on EventBus. onEvent
 * receives posted History objects and refreshes the history list. It then either opens the entry's
 * content_id as a web page or fills the box and shows results in ZYSCFxscStoreGoodsFragment. The
 * button label also works as state: it reads 取消 while the box is empty, and startSearch then
 * closes the page.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreGoodsFragment
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.Select
import io.rong.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_fxsc_store_search.*

/**
 * 店铺搜索
 */
class ZYSCFxscStoreSearchActivity : BaseActivity() {
    // Created once, and its view is added to fl_history in initHistoryHolder; initHistory
    // dereferences it with !!, so that must have run first.
    private var historyHolder: SearchHistoryHolder? = null
    var keyword: String? = null
    // Set just before code calls setText, so afterTextChanged returns once without acting; cleared
    // by that callback or by new_init.
    var isEvent = false
    override var pageChineseName: String = "猪易云店店铺搜索"
    override var pageAppId: String = "zhueshop"
    // Shop id passed to the goods fragment and into the URL; stays empty when the bundle lacks it.
    private var drp_uid: String? = ""

    override fun new_initView() {
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_fxsc_store_search)

        initHistoryHolder()
        search()
    }

    private fun initHistoryHolder() {
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(this)
        }
        fl_history!!.addView(historyHolder!!.rootView)
    }

    /**
     * 搜索监听
     */
    private fun search() {
        //输入框监听
        et_search.post {
            et_search!!.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {

                override fun afterTextChanged(s: Editable) {
                    // A change made by code (a history entry or the initial keyword) is consumed
                    // here once, so it neither strips quotes nor toggles the history view.
                    if (isEvent) {
                        isEvent = false
                        return
                    }
                    if (!TextUtils.isEmpty(s)) {
                        // 去掉输入中的双引号
                        if (s.toString().contains("\"")) {
                            // setText fires this watcher again with the cleaned text, so returning
                            // avoids acting on the stale value; typing a"b leaves ab.
                            et_search!!.setText(s.toString().replace("\"", ""))
                            return
                        }
                    } else {
                        // Clearing the box swaps the results container back for the history list.
                        frame_container_search!!.visibility = View.GONE
                        fl_history!!.visibility = View.VISIBLE
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Keeps the button label in step with the box, because startSearch reads the
                    // label to choose between closing the page and searching.
                    if (et_search!!.text.toString() == "") {
                        btn_search!!.text = "取消"
                        ib_cancel!!.visibility = View.GONE
                        iv_search.setImageResource(R.drawable.search_in_gray)
                    } else {
                        btn_search!!.text = "搜索"
                        ib_cancel!!.visibility = View.VISIBLE
                        iv_search.setImageResource(R.drawable.search_in_black)
                    }
                }
            })
            //搜索监听
            et_search.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    keyword = et_search?.text.toString().trim()
                    if (keyword == "") {
                        UIUtils.showToastSafe("搜索内容不能为空")
                    } else {
                        // Saving under type 16 and posting the result lets onEvent run the search,
                        // so this path and startSearch share one route.
                        val history = MyZYT.saveHistory(keyword, 16)
                        EventBus.getDefault().post(history)
                    }
                }
                // Returning false leaves the IME action unconsumed, so its default handling still
                // happens.
                false
            }
        }

    }

    /**
     * 接口
     */
    private fun getUrl(key: String?): String {
        // Fills the template with the URL-encoded keyword, "0", the shop id and an empty value,
        // and passes "%s" through as a placeholder. Percent signs from encoding are doubled so
        // that if the result is formatted again to fill that placeholder, they come back single: &
        // encodes to %26, stored as %%26.
        return String.format(URLData.FXSC_STORE_DETAILS, key?.let { java.net.URLEncoder.encode(it, "UTF-8").replace("%", "%%") }, "0", drp_uid ?: "", "", "%s")
    }

    /**
     * 返回、取消
     */
    @SlDataTrackViewOnClick
    fun onCancel(view: View) {
        // Clearing the text triggers the watchers, which reset the label to 取消 and bring back the
        // history list.
        et_search!!.setText("")
        ib_cancel!!.visibility = View.GONE
    }

    /**
     * 搜索
     */
    fun onSearch(view: View?) {
        startSearch()
    }

    /**
     * 开始搜索
     */
    fun startSearch() {
        // The label reads 取消 only when the box is empty, so this branch closes the page instead of
        // warning.
        if (btn_search!!.text.toString() == "取消") {
            finish()
            return
        }
        keyword = et_search!!.text.toString().trim()
        if (keyword == "") {
            UIUtils.showToastSafe("搜索内容不能为空")
            return
        }
        val history = MyZYT.saveHistory(keyword, 16)
        EventBus.getDefault().post(history)

    }
    // Created on the first search only; later searches refresh it with a new URL instead of
    // replacing it.
    private var instance: ZYSCFxscStoreGoodsFragment? = null

    private fun initFragmet(key: String?) {
        if (instance == null){
            instance = ZYSCFxscStoreGoodsFragment.getInstance(getUrl(key),drp_uid)
            instance!!.userVisibleHint = true
            val transaction = supportFragmentManager
                .beginTransaction()
            transaction.replace(R.id.frame_container_search, instance!!)
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            transaction.commitAllowingStateLoss()
        } else {
            instance?.onRefresh(getUrl(key))
        }
        frame_container_search!!.visibility = View.VISIBLE

    }

    override fun onDestroy() {
        // Pairs with the register in new_initView, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEvent(history: History) {
        // Only store-search entries (type 16) are handled; History objects of other types posted
        // on the bus are ignored.
        if (history.type == 16) {
            initHistory()
            // An entry with a content_id opens that page instead of running a search.
            if (!UIUtils.isEmpty(history.content_id)) {
                MyZYT.goWeb(this, history.content_id, null, false)
                return
            }
            fl_history!!.visibility = View.GONE
            keyword = history.content
            // Marks the setText below as coming from code so afterTextChanged skips it; the !!
            // after it requires content to be non-null.
            isEvent = true
            et_search!!.setText(keyword)
            et_search!!.setSelection(keyword!!.length)
            initFragmet(keyword)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        initHistory()
        if (baseBundle != null) {
            // An absent drp_uid or search key becomes an empty string.
            drp_uid = baseBundle.getString("drp_uid") ?: ""
            keyword=baseBundle.getString("search") ?: ""
            if (!UIUtils.isEmpty(keyword)){
                // The label is set to 搜索 first, since otherwise startSearch would read 取消 and
                // finish; its save-and-post then reaches onEvent.
                isEvent=true
                btn_search!!.text = "搜索"
                et_search!!.setText(keyword)
                ib_cancel!!.visibility = View.VISIBLE
                startSearch()
                isEvent = false

            }
        } else {
            // Without a bundle the box gets focus and the keyboard opens.
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            UIUtils.openWindowKeyBoard()
        }
    }

    private fun initHistory() {
        // Loads all type-16 history rows, highest id first.
        val list = Select().from(History::class.java)
                .where(History_Table.type.eq(16) as SQLOperator)
                .orderBy(History_Table.id, false)
                .queryList()
        historyHolder!!.setData(list)
    }

    companion object {
        /**
         * drp_uid is put only when non-null.
         */
        fun goHere(drp_uid:String?) {
            val bundle = Bundle()
            if (null!=drp_uid){
                bundle.putString("drp_uid", drp_uid)
            }
            UIUtils.startActivity(ZYSCFxscStoreSearchActivity::class.java, bundle)
        }
    }
}
