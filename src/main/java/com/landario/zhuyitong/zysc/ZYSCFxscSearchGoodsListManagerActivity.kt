/*
 * Drives a search screen for managing store goods: typing, the keyboard search action or the
 * search button saves the keyword as a type-17 History record and posts it on EventBus. onEvent
 * receives that record, refreshes the history list and either opens the record's content_id in a
 * web page or shows a results fragment for the keyword. The button's text doubles as a mode flag
 * ("取消" closes the screen, "搜索" searches), and isEvent lets text set by code skip the watcher
 * once.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import java.net.URLEncoder

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscStoreGoodsManagerListFragment
import com.raizlabs.android.dbflow.sql.language.Select

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_fxsc_manager_search.*

/**
 * 商品管理搜索
 */
class ZYSCFxscSearchGoodsListManagerActivity : BaseActivity() {

    override var pageChineseName = "猪易云店商品管理商品搜索"
    override var pageAppId = "zhueshop"
    private var historyHolder: SearchHistoryHolder? = null

    // Results fragment, created on the first search and then only refreshed with a new URL.
    private var instance : ZYSCFxscStoreGoodsManagerListFragment? = null

    var keyword: String? = null

    // 标记下一次文本变化由代码设置，afterTextChanged 跳过处理
    private var isEvent: Boolean = false

    // Registers with EventBus before anything can post a History event; onDestroy unregisters.
    override fun new_initView() {
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_fxsc_manager_search)
        initHistoryHolder()
        search()
        UIUtils.postDelayed({ UIUtils.openWindowKeyBoard(et_search) }, 200)
    }

    private fun initHistoryHolder() {
        if(historyHolder == null)
            historyHolder = SearchHistoryHolder(this)
        fl_history.addView(historyHolder!!.rootView)
    }

    private fun search() {

        // Listeners are attached in a posted runnable, so they run after the view is laid out
        // rather than during this call.
        et_search.post {
            et_search.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // Consumes the one-shot flag set before a programmatic setText, so that change
                    // leaves the views alone.
                    if (isEvent) {
                        isEvent = false
                        return
                    }
                    if (!TextUtils.isEmpty(s)) {
                        if (s.toString().contains("\"")) {
                            // setText re-enters afterTextChanged with the quotes gone, so this
                            // branch runs at most twice per edit.
                            et_search.setText(s.toString().replace("\"", ""))
                        }
                    }else{
                        frame_container_search.visibility = View.GONE
                        fl_history.visibility = View.VISIBLE
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // A blank or whitespace-only text switches the button to "取消", which
                    // startSearch reads to close the screen instead of searching.
                    if(et_search.text.toString().trim { it <= ' ' } == ""){
                        btn_search.text = "取消"
                        ib_cancel.visibility = View.GONE
                        iv_search.setImageResource(R.drawable.search_in_gray)
                    }else {
                        btn_search.text = "搜索"
                        ib_cancel.visibility = View.VISIBLE
                        iv_search.setImageResource(R.drawable.search_in_black)
                    }
                }
            })

            et_search.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = et_search?.text.toString().trim()
                    if (keyword == "") {
                        UIUtils.showToastSafe("搜索内容不能为空")
                    } else {
                        // Saving then posting the record routes the search through onEvent rather
                        // than loading results here.
                        val history = MyZYT.saveHistory(keyword, 17)
                        EventBus.getDefault().post(history)
                    }
                }
                // Returning false leaves the action unconsumed by this listener.
                false
            }
        }
    }

    private fun getUrl(key : String?) : String{

        // The encoded key has each % doubled and a literal "%s" is left, so the result can be
        // formatted again: "a%b" encodes to "a%25b", becomes "a%%25b", and a later format turns it
        // back into "a%25b".
        return String.format(URLData.FXSC_STORE_GOODS_MANAGER, "", "", key?.let { URLEncoder.encode(it, "UTF-8").replace("%", "%%") }, "%s")
    }

    @SlDataTrackViewOnClick
    fun onCancel(@Suppress("UNUSED_PARAMETER")view:View) {
        et_search.setText("")
        ib_cancel.visibility = View.GONE
    }

    @SlDataTrackViewOnClick
    fun onSearch(@Suppress("UNUSED_PARAMETER")view: View) {
        startSearch()
    }

    // Also used by new_init with a preset keyword; an empty trimmed keyword only shows a toast.
    fun startSearch(){
        if(btn_search.text.toString() == "取消"){
            finish()
        }else{
            keyword = et_search.text.toString().trim()
            if(keyword == ""){
                UIUtils.showToastSafe("搜索内容不能为空")
                return
            }
            val history = MyZYT.saveHistory(keyword, 17)
            EventBus.getDefault().post(history)
        }
    }

    // The first call commits allowing state loss, so a search arriving after state is saved does
    // not throw; later calls only pass the new URL to onRefresh.
    private fun initFragmet(key: String?) {
        if(instance == null) {
            ZYSCFxscGoodsListFragment.getInstance()
            instance = ZYSCFxscStoreGoodsManagerListFragment.getInstance(getUrl(key))
            instance!!.userVisibleHint = true
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container_search, instance!!)
            transaction.commitAllowingStateLoss()
        }else if(instance != null){
            instance!!.onRefresh(getUrl(key))
        }
        frame_container_search.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Only type-17 records belong to this screen; records carrying content_id open a web page
    // instead of running a search.
    fun onEvent(history: History) {
        if (history.type == 17) {
            initHistory()
            if(!UIUtils.isEmpty(history.content_id)){
                MyZYT.goWeb(this, history.content_id, null, false)
            }else {
                fl_history.visibility = View.GONE
                keyword = history.content
                // Set before setText so the watcher skips this change and the list shown by
                // initFragmet stays visible.
                isEvent = true
                et_search.setText(keyword)
                et_search.setSelection(keyword!!.length)
                initFragmet(keyword)

            }
        }
    }

    companion object {

        fun goHere() {
            UIUtils.startActivity(ZYSCFxscSearchGoodsListManagerActivity::class.java)
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        initHistory()
        if(baseBundle != null){
            // A missing "search" entry falls back to an empty keyword, which skips the search
            // path.
            keyword = baseBundle.getString("search") ?: ""
            if(!UIUtils.isEmpty(keyword)) {
                isEvent = true
                btn_search.text = "搜索"
                et_search.setText(keyword)
                ib_cancel.visibility = View.VISIBLE
                startSearch()
                // Cleared here as well, since the watcher that would clear it may not be attached
                // yet.
                isEvent = false
            }
        }else{
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            UIUtils.openWindowKeyBoard()
        }
    }

    private fun initHistory(){
        // orderBy with false sorts by id descending, so the newest searches come first;
        // historyHolder must already exist from initHistoryHolder.
        val list = Select().from<History>(History::class.java).where(History_Table.type.eq(17)).orderBy(History_Table.id, false).queryList()
        historyHolder!!.setData(list)
    }
}
