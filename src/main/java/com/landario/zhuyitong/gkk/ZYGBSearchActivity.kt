/*
 * Runs the broadcast search screen: a text field whose edits switch the search button between
 * cancel and search, a saved-history panel, and a result container holding a HomeZYGBListFragment.
 * A search from the keyboard or the button is saved through MyZYT.saveHistory with type 18 and
 * posted on EventBus. onEvent receives that History, reloads the history list, and then either
 * opens the linked content or loads results for its text. isEvent is set just before the code
 * writes the field itself, so the text watcher skips that one change. The page name reported to
 * ZYTTongJiHelper switches between the search and result names as the view changes.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.managepigfarm.fragment.HomeZYGBListFragment
import com.landario.zhuyitong.util.UIUtils
import com.raizlabs.android.dbflow.sql.language.Select
import io.rong.eventbus.EventBus
import java.io.File

class ZYGBSearchActivity : BaseActivity() {
    override var pageChineseName = "广播搜索"
    override var pageAppId = "zhuebbs"
    /**
     * Last keyword read from the field or taken from a History event; it also becomes the key
     * passed to initFragmet.
     */
    var keyword: String? = null
    private var historyHolder: SearchHistoryHolder? = null
    /**
     * Created by the first initFragmet call and reused afterwards through onRefresh, so only one
     * result fragment is ever added.
     */
    private var instance: HomeZYGBListFragment? = null
    /**
     * Names of plain files found in the broadcast download cache when the view is built;
     * directories are skipped.
     */
    var list_mp3_title: ArrayList<String>? = null
    //用于判断是否是监听事件
    var isEvent = false

    override fun new_initView() {
        // Registered first so onEvent can receive History events posted by searches; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this)
        // The layout must be set before initHistoryHolder and search look up their views.
        setContentView(R.layout.activity_zygb_search)
        initHistoryHolder()
        search()
        list_mp3_title = ArrayList()
        //遍历广播缓存文件，将文件名添加进list中
        val BROAD_DIR = File(ConstantsUrl.CACHE_DIR_ZYGB_DOWNLOAD)
        if (BROAD_DIR.exists()) {
            // listFiles can return null, for example on an I/O error, and then nothing is added.
            val files = BROAD_DIR.listFiles()
            if (files != null) {
                for (file in files) {
                    if (!file.isDirectory) {
                        list_mp3_title!!.add(file.name)
                    }
                }
            }
        } else {
            // A missing directory is created, and the list stays empty.
            BROAD_DIR.mkdirs()
        }
    }

    private fun initHistoryHolder() {
        // The holder is created only once; initHistory later relies on it existing, since it
        // dereferences it with !!.
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(this)
        }
        val fl_history = findViewById<FrameLayout>(R.id.fl_history)
        fl_history.addView(historyHolder!!.getRootView())
    }

    private fun search() {
        // Listeners are attached inside a post, so edits made before the posted block runs never
        // reach the watcher.
        findViewById<EditText>(R.id.et_search).post {
            findViewById<EditText>(R.id.et_search).addTextChangedListener(object :
                PhoneNumberFormattingTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    // Skips exactly one change made by the code itself and clears the flag, so the
                    // next user edit is handled normally.
                    if (isEvent) {
                        isEvent = false
                        return
                    }
                    // Checks the raw text, so whitespace-only input counts as non-empty here,
                    // unlike onTextChanged, which trims.
                    if (!TextUtils.isEmpty(s)) {
                        //处理""
                        if (s.toString().contains("\"")) {
                            // Setting the cleaned text re-enters this method; for example, ab"c
                            // becomes abc, and the second pass finds no quote.
                            findViewById<EditText>(R.id.et_search).setText(
                                s.toString().replace("\"", "")
                            )
                            return
                        }
                    } else {
                        // Reports only when coming back from the result page name, so clearing an
                        // already empty field sends no second report.
                        if (pageChineseName != "广播搜索") {
                            pageChineseName = "广播搜索"
                            ZYTTongJiHelper.getDefault().onUpActivity(this@ZYGBSearchActivity)
                        }
                        findViewById<FrameLayout>(R.id.frame_container_search).setVisibility(
                            View.GONE
                        )
                        findViewById<FrameLayout>(R.id.fl_history).setVisibility(View.VISIBLE)
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    val text = findViewById<EditText>(
                        R.id.et_search
                    )
                    var str = text.text.toString()
                    // Trims spaces and control characters, so input of two spaces counts as empty
                    // and shows 取消.
                    str = str.trim { it <= ' ' }
                    if (str == "") {
                        // The label doubles as state: startSearch finishes the activity when it
                        // reads 取消.
                        findViewById<TextView>(R.id.btn_search).text = "取消"
                        findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_search).setImageResource(
                            R.drawable.search_in_gray
                        )
                    } else {
                        findViewById<TextView>(R.id.btn_search).text = "搜索"
                        findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_search).setImageResource(
                            R.drawable.search_in_black
                        )
                    }
                }
            })
            findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object :
                TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Other editor actions are ignored, and false is returned in every case, so
                    // the action is never reported as consumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //搜索
                        keyword = findViewById<EditText>(
                            R.id.et_search
                        )?.text.toString().trim()
                        if (keyword == "") {
                            UIUtils.showToastSafe("搜索内容不能为空")
                            return false
                        }
                        //保存历史记录
                        val event = MyZYT.saveHistory(keyword, 18)
                        EventBus.getDefault().post(event)
                    }
                    return false
                }
            })
        }
    }

    @SlDataTrackViewOnClick
    fun onCancel(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        findViewById<EditText>(R.id.et_search)!!.setText("")
        findViewById<ImageView>(R.id.ib_cancel).visibility = View.GONE
    }

    @SlDataTrackViewOnClick
    fun onSearch(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startSearch()
    }

    /**
     * Shared by the button and new_init. It never loads results itself; the posted History event
     * does that in onEvent.
     */
    fun startSearch() {
        val tag = findViewById<TextView>(R.id.btn_search).text.toString()
        if (tag == "取消") {
            finish()
            return
        }
        keyword = findViewById<EditText>(R.id.et_search).text.toString().trim()
        if (keyword == "") {
            UIUtils.showToastSafe("搜索内容不能为空")
            return
        }
        //保存历史记录
        val event = MyZYT.saveHistory(keyword, 18)
        EventBus.getDefault().post(event)
    }

    /**
     * 初始化帖子列表数据
     *
     */
    private fun initFragmet(key: String?) {
        // The literal "%s" argument keeps whichever format slot it fills as %s in the result, so
        // HomeZYGBListFragment receives a pattern that still holds a placeholder.
        val urlPatter = String.format(ConstantsUrl.ZYGB_CATE_LIST, "", 20, "%s", key)
        if (instance == null) {
            instance = HomeZYGBListFragment.getInstance(urlPatter)
            instance!!.setUserVisibleHint(true)
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(
                R.id.frame_container_search, instance!!
            )
            // commitAllowingStateLoss lets the commit run even after the activity state was saved,
            // at the cost of that change not being restored.
            transaction.commitAllowingStateLoss()
        } else {
            instance!!.onRefresh(urlPatter)
        }
        // The page switches to the result name and is reported once; later searches on the same
        // page send no further report.
        if (pageChineseName != "广播搜索结果页") {
            pageChineseName = "广播搜索结果页"
            ZYTTongJiHelper.getDefault().onUpActivity(this)
        }
        findViewById<FrameLayout>(R.id.frame_container_search).visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no further events reach the finishing activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * orderBy with false sorts by id in descending order, so the highest id is listed first;
     * historyHolder must already be set.
     */
    private fun initHistory() {
        //查询出最近的历史记录
        val list = Select()
            .from(History::class.java)
            .where(History_Table.type.eq(18))
            .orderBy(History_Table.id, false)
            .queryList()
        historyHolder!!.setData(list)
    }

    /**
     * Events of any other type are ignored.
     */
    fun onEvent(event: History) {
        if (event.type == 18) {
            //刷新历史记录
            initHistory()
            // A non-empty content_id opens the content through MyZYT.goWeb and leaves the field
            // and results untouched.
            if (!UIUtils.isEmpty(event.content_id)) {
                //跳转内容详情页面
                MyZYT.goWeb(this, event.content_id, null, false)
            } else {
                findViewById<FrameLayout>(R.id.fl_history).visibility = View.GONE
                keyword = event.content
                // Set before setText so the watcher skips this write; the selection then puts the
                // cursor after the last character.
                isEvent = true
                findViewById<EditText>(R.id.et_search).setText(keyword)
                findViewById<EditText>(R.id.et_search).setSelection(keyword!!.length)
                initFragmet(keyword)
            }
        }
    }

    override fun new_init(savedInstanceState: Bundle?) {
        initHistory()
        // The bundle here is the start intent's extras (baseBundle), not saved state. A keyword
        // passed under "search" is searched at once; without one nothing is searched. The label is
        // set to "搜索" before startSearch so it runs a search instead of finishing.
        if (savedInstanceState != null && !UIUtils.isEmpty(savedInstanceState.getString("search"))) {
            keyword = savedInstanceState.getString("search")
            isEvent = true
            findViewById<TextView>(R.id.btn_search).text = "搜索"
            findViewById<ImageView>(R.id.ib_cancel).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_search).setText(keyword)
            startSearch()
            // Reset here as well because the watcher may not have consumed the flag, for example
            // when its posted registration has not run yet.
            isEvent = false
        }
    }

    companion object {
        fun goHere() {
            UIUtils.startActivity(ZYGBSearchActivity::class.java)
        }
    }
}
