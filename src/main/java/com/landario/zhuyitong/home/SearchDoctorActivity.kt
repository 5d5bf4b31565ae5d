/*
 * Lets the user search doctors by name, keeping past queries of type 4 in the local History table
 * and showing the results in a DoctorListFragment. A search is never loaded directly: onSearch
 * saves the query and posts the History on EventBus, and onEvent (registered in new_initView)
 * receives it, refreshes the history list and points the fragment at the new URL. new_initView
 * must run before new_init, because initHistory dereferences the holder that initHistoryHolder
 * creates. The text watcher swaps the page between the history panel and the result list and turns
 * the button into cancel when the box is empty.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.kdf.fragment.DoctorListFragment
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.SQLite

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_search_tie_new.*

class SearchDoctorActivity : BaseNoScrollActivity() {

    // Last submitted query, trimmed; also the initial query taken from the launch bundle.
    private var search: String? = null
    private var listFragment: DoctorListFragment? = null

    companion object {
        /**
         * A null content starts the page with no query and the history panel showing.
         */
        fun goHere(content: String?) {
            val bundle = Bundle()
            if (content != null) {
                bundle.putString("search", content)
            }
            UIUtils.startActivity(SearchDoctorActivity::class.java, bundle)
        }
    }

    override var pageChineseName: String = "兽医搜索"

    override var pageAppId: String = "zhuewd"

    override fun new_initView() {
        setContentView(R.layout.activity_search_tie_new)
        // Registration is paired with unregister in onDestroy, so onEvent is delivered only while
        // the page exists.
        EventBus.getDefault().register(this)
        iv_logo.setImageResource(R.drawable.search_zixun)
        search()
        initHistoryHolder()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // Runs for every posted History, including those posted by onSearch here, but only type 4
    // entries (doctor searches) are acted on.
    fun onEvent(history: History) {
        if (history.type == 4) {
            search = history.content
            et_search.setText(search)
            // Puts the cursor after the last character; a null query gives position 0.
            et_search.setSelection(search?.length ?: 0)
            on2Search()
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        initHistory()
        if (baseBundle != null) {
            // setText runs before onSearch so the text watcher has already changed the button
            // label from cancel to search; otherwise onSearch would finish the page.
            if (!UIUtils.isEmpty(baseBundle.getString("search").also { search = it })) {
                et_search.setText(search)
                onSearch(null)
            }
        }
        val url: String? = if (UIUtils.isEmpty(search)) {
            null
        } else {
            // Only the first placeholder takes the query; the second is filled with a literal
            // "%s", so the URL still holds one slot for the fragment to fill.
            String.format(ConstantsUrl.WZB_SEARCH_DOCTOR, search, "%s")
        }
        listFragment = DoctorListFragment.getInstance(url)
        listFragment?.setUserVisibleHint(true)
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, listFragment!!).commitAllowingStateLoss()
    }

    private var historyHolder: SearchHistoryHolder? = null

    private fun initHistory() {
        // Newest first: results are ordered by id descending.
        val list = SQLite.select().from(History::class.java).where(History_Table.type.eq(4)).orderBy(History_Table.id, false).queryList()
        historyHolder!!.setData(list)
    }

    private fun initHistoryHolder() {
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(this)
        }
        fl_history.addView(historyHolder!!.rootView)
    }


    //监听文字改变
    private fun search() {
        et_search.hint = "请输入专家名称"
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val ss = et_search.text.toString().trim { it <= ' ' }
                if (ss == "") {
                    btn_search.text = "取消"
                    ib_cancel.visibility = View.GONE
                    fl_history.visibility = View.VISIBLE
                    fl_main.visibility = View.GONE
                } else {
                    btn_search.text = "搜索"
                    ib_cancel.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    fun onCancel(view: View) {
        et_search.setText("")
        ib_cancel.visibility = View.GONE
    }

    fun onSearch(view: View?) {
        if (btn_search.text.toString() == "取消") {
            finish()
            return
        }
        // The trim predicate drops spaces and control characters at both ends, so "  Li " becomes
        // "Li" and a whitespace-only entry becomes empty.
        search = et_search.text.toString().trim { it <= ' ' }
        et_search.setSelection(search!!.length)
        if (search == "") {
            UIUtils.showToastSafe("搜索内容不能为空")
            return
        }
        val history = saveHistory(search!!)
        EventBus.getDefault().post(history)
    }

    private fun on2Search() {
        initHistory()
        load(search)
    }


    private fun saveHistory(content: String): History {
        // An existing record with the same content is deleted and saved again rather than
        // duplicated; a new one is created only when none matches.
        var history = SQLite.select().from(History::class.java).where(History_Table.content.eq(content)).and(History_Table.type.eq(4)).querySingle()
        if (history != null) {
            history.delete()
        } else {
            history = History()
            history.content = content
            history.type = 4
        }
        history.save()
        return history
    }


    fun load(s: String?) {
        // Hides history and shows the list even when the fragment is not created yet, in which
        // case setCurrentUrl is skipped.
        fl_history.visibility = View.GONE
        fl_main.visibility = View.VISIBLE
        val url = String.format(ConstantsUrl.WZB_SEARCH_DOCTOR, s, "%s")
        listFragment?.setCurrentUrl(url)
    }
}
