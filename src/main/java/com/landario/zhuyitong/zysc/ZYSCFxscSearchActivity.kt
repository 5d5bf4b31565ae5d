/*
 * Runs the goods search screen for the distribution market. Typing in et_search switches
 * btn_search between "取消" and "搜索". A search from the keyboard or the button saves a type-15
 * History through MyZYT.saveHistory and posts it on EventBus. This same activity receives it in
 * onEvent, which reloads the history list and then either opens a web page or creates or refreshes
 * the goods list fragment. The sort tabs write the shared sort/order fields that getUrl puts into
 * every list URL.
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
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.db.bean.History_Table
import com.landario.zhuyitong.home.holder.SearchHistoryHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.fragment.ZYSCFxscGoodsListFragment
import com.raizlabs.android.dbflow.sql.language.Select

import io.rong.eventbus.EventBus

import kotlinx.android.synthetic.main.activity_fxsc_search.*
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_price_down
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_price_up
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_time_down
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.iv_time_up
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_lr_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_price_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_salescount_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_up_time_category
import kotlinx.android.synthetic.main.layout_fxsc_sort_bar.tv_zonghe_category

class ZYSCFxscSearchActivity : BaseActivity() {

    /**
     * Shows the stored type-15 history rows; initHistory dereferences it with !!, so
     * initHistoryHolder must have run before any initHistory call.
     */
    private var historyHolder: SearchHistoryHolder? = null

    /**
     * Stays null until the first keyword search; initFragmet uses that to choose between adding
     * the fragment and refreshing it, and until then the sort tabs do nothing.
     */
    private var instance: ZYSCFxscGoodsListFragment? = null

    /**
     * Set just before a programmatic setText so that afterTextChanged skips exactly one run and
     * clears the flag.
     */
    private var isEvent = false
    var keyword: String? = null
    override var pageChineseName: String = "猪易云店分销市场商品搜索"

    override var pageAppId: String = "zhueshop"

    companion object {

        fun goHere() {
            UIUtils.startActivity(ZYSCFxscSearchActivity::class.java)
        }
    }

    /**
     * Both empty means the default 综合 ordering; the price and time tabs share one order value and
     * toggle it between DESC and ASC.
     */
    private var sort = ""
    private var order = ""

    override fun new_initView() {
        // Registered here so onEvent receives the History this activity posts itself; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_fxsc_search)
        initHistoryHolder()
        search()
    }

    // 初始化历史搜索
    private fun initHistoryHolder() {
        if (historyHolder == null) {
            historyHolder = SearchHistoryHolder(this)
        }
        // Adds the holder's root view on each call, so this is meant to run once per activity.
        fl_history.addView(historyHolder!!.rootView)
    }

    // 搜索对应
    private fun search() {
        // post defers attaching both listeners to a later pass of the main loop, so text set
        // before then does not reach them.
        et_search.post {
            // 输入框监听
            et_search.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    if (isEvent) {
                        isEvent = false
                        return
                    }
                    if (!TextUtils.isEmpty(s)) {
                        // Strips double quotes, for example a"b becomes ab. setText fires the
                        // watcher again with the cleaned text, so this run returns early.
                        if (s.toString().contains("\"")) {
                            et_search.setText(s.toString().replace("\"", ""))
                            return
                        }

                    } else {
                        // Empty text hides the results, divider and sort bar and shows the history
                        // list again.
                        frame_container_search.visibility = View.GONE
                        v_line1.visibility = View.GONE
                        ll_category.visibility = View.GONE
                        fl_history.visibility = View.VISIBLE
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Trims by hand from the field text, treating every char <= ' ' as blank. For
                    // "  ab " st stops at 2 and end walks back to 3, giving "ab". For "   " st
                    // reaches 3 past end 2, giving "".
                    val str = et_search.text.toString()
                    var st = 0
                    var end = str.length - 1
                    var isStar = false
                    while (st <= end) {
                        val value = if (!isStar) {
                            str[st]
                        } else {
                            str[end]
                        }
                        if (!isStar) {
                            if (value <= ' ') {
                                st++
                            } else {
                                isStar = true
                            }
                        } else {
                            if (value > ' ') {
                                break
                            }
                            end--
                        }
                    }
                    val i = str.subSequence(st, end + 1).toString()

                    // Blank input turns the button into "取消", which startSearch treats as closing
                    // the screen.
                    if (i == "") {
                        btn_search.text = "取消"
                        ib_cancel.visibility = View.GONE
                        iv_search.setImageResource(R.drawable.search_in_gray)
                    } else {
                        btn_search.text = "搜索"
                        ib_cancel.visibility = View.VISIBLE
                        iv_search.setImageResource(R.drawable.search_in_black)
                    }
                }
            })
            // 键盘搜索监听
            et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    // Only the IME search action is handled. It returns false in every case, so
                    // the keyboard's default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyword = (et_search?.text).toString().trim()
                        if (keyword == "") {
                            UIUtils.showToastSafe("搜索内容不能为空")
                            return false
                        }
                        // Takes the same path as startSearch: the saved History is posted, and
                        // onEvent runs the actual search.
                        val history = MyZYT.saveHistory(keyword, 15)
                        EventBus.getDefault().post(history)
                    }
                    return false
                }
            })
        }
    }

    private fun getUrl(key: String?): String {
        // Fills the URL template with "", the encoded key and a literal "%s", so the result still
        // holds one %s placeholder. Each % in the encoded key is doubled so that format turns it
        // back into a single %. For example, "a&b" encodes to a%26b, becomes a%%26b and comes out
        // as a%26b.
        return String.format(URLData.FXSC_CATE_GOODS_LIST + "&sort=" + sort + "&order=" + order, "", key?.let { java.net.URLEncoder.encode(it, "UTF-8").replace("%", "%%") }, "%s")
    }

    //搜索内容刷新
    @SlDataTrackViewOnClick
    fun clickButton(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Each tab first resets every highlight, then highlights itself, sets sort/order and
        // refreshes the fragment with the current keyword.
        when (view.id) {
            R.id.ll_zonghe_category    //综合
            -> {
                changeColor()
                tv_zonghe_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort = ""
                order = ""
                instance?.onRefresh(getUrl(keyword))
            }
            R.id.ll_salescount_category    //人气
            -> {
                changeColor()
                tv_salescount_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort = "sales_count"
                order = "DESC"
                instance?.onRefresh(getUrl(keyword))
            }
            R.id.ll_lr_category    //利润
            -> {
                changeColor()
                tv_lr_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort = "commission"
                order = "DESC"
                instance?.onRefresh(getUrl(keyword))
            }
            R.id.ll_price_category    //价格
            -> {
                changeColor()
                tv_price_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort = "shop_price"
                // The toggle reads the order left by any tab. From "" it yields DESC, and tapping
                // again yields ASC. After 人气 has set DESC, the first tap on 价格 gives ASC.
                order = if (order == "DESC")
                    "ASC"
                else
                    "DESC"
                // DESC shows the down arrow active and the up arrow normal, and ASC does the
                // opposite.
                iv_price_up.setImageResource(if (order == "DESC") R.drawable.btn_price_up_normal else R.drawable.btn_price_up)
                iv_price_down.setImageResource(if (order == "DESC") R.drawable.btn_price_down else R.drawable.btn_price_down_normal)
                instance?.onRefresh(getUrl(keyword))
            }
            R.id.ll_up_time_category    //上架时间
            -> {
                changeColor()
                tv_up_time_category.setTextColor(UIUtils.getColor(R.color.text_color_7))
                sort = "drp_id"
                // Uses the same shared toggle as the price tab, so switching from price DESC to
                // this tab starts at ASC.
                order = if (order == "DESC") "ASC" else "DESC"
                // The arrow mapping here matches the price tab's for the same order value.
                iv_time_up.setImageResource(if (order == "DESC") R.drawable.btn_price_up_normal else R.drawable.btn_price_up)
                iv_time_down.setImageResource(if (order == "DESC") R.drawable.btn_price_down else R.drawable.btn_price_down_normal)
                instance?.onRefresh(getUrl(keyword))
            }
            else -> {
            }
        }
    }

    /**
     * 还原颜色
     */
    fun changeColor() {
        // Also runs from initFragmet, so a new search starts with no tab highlighted, matching the
        // sort/order that onEvent resets.
        tv_zonghe_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_salescount_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_lr_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_price_category.setTextColor(UIUtils.getColor(R.color.text_color_1))
        tv_up_time_category.setTextColor(UIUtils.getColor(R.color.text_color_1))

        iv_price_up.setImageResource(R.drawable.btn_price_up_normal)
        iv_price_down.setImageResource(R.drawable.btn_price_down_normal)
        iv_time_up.setImageResource(R.drawable.btn_price_up_normal)
        iv_time_down.setImageResource(R.drawable.btn_price_down_normal)
    }

    // 取消按钮
    @SlDataTrackViewOnClick
    fun onCancel(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        // Clearing the text makes the watcher show the history list and set the button to "取消".
        et_search.setText("")
        ib_cancel.visibility = View.GONE
    }

    // 搜索按钮
    @SlDataTrackViewOnClick
    fun onSearch(view: View) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        startSearch()
    }

    // 开始搜索
    fun startSearch() {
        // The button label carries the state: onTextChanged sets "取消" when the trimmed text is
        // blank.
        if (btn_search.text.toString() == "取消") {
            finish()
        } else {
            keyword = et_search.text.toString().trim()
            if(keyword=="") {
                UIUtils.showToastSafe("搜索内容不能为空")
                return
            }
            // Saves the search as type 15; the posted History reaches onEvent, which does the
            // loading.
            var history = MyZYT.saveHistory(
                keyword,
                15
            )
            EventBus.getDefault().post(history)
        }
    }

    private fun initFragmet(key: String?) {
        // On the first search the fragment is built with the full URL and placed in fl_container;
        // commitAllowingStateLoss commits even after the activity state has been saved.
        if (instance == null) {
            instance =
                    ZYSCFxscGoodsListFragment.getInstance(
                        getUrl(
                            key
                        )
                    )
            instance!!.userVisibleHint = true
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.fl_container,
                instance!!
            )
            transaction.commitAllowingStateLoss()
        } else {
            instance?.onRefresh(getUrl(key))
        }
        // Runs in both branches, so the results area and sort bar show and the tabs reset after
        // every keyword search.
        changeColor()
        frame_container_search.visibility = View.VISIBLE
        v_line1.visibility = View.VISIBLE
        ll_category.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Handles History posts; only type 15 is acted on.
     */
    fun onEvent(history: History) {
        if (history.type == 15) {
            // Reloads the history first so the entry just saved shows up.
            initHistory()
            // An entry with a content_id opens that page through MyZYT.goWeb instead of searching.
            if (!UIUtils.isEmpty(history.content_id)) {
                MyZYT.goWeb(
                    this@ZYSCFxscSearchActivity,
                    history.content_id,
                    null,
                    false
                )
            } else {
                fl_history.visibility = View.GONE
                keyword = history.content
                // Keeps the watcher from treating the keyword it shows as user input; the cursor
                // is then moved to the end.
                isEvent = true
                et_search.setText(keyword)
                et_search.setSelection(keyword!!.length)
                // A new keyword always starts from the default ordering.
                sort = ""
                order = ""
                initFragmet(keyword)
            }
        }
    }

    /**
     * A non-blank "search" value in the bundle starts a search at once; otherwise the field takes
     * focus and the keyboard opens.
     */
    override fun new_init(bundle: Bundle?) {
        initHistory()
        if (bundle != null) {
            keyword = bundle.getString("search") ?: ""
            if (!UIUtils.isEmpty(keyword)) {
                isEvent = true
                // Set before startSearch because that method closes the screen when the label
                // reads "取消", and the watcher may not be attached yet to set it.
                btn_search.text = "搜索"
                et_search.setText(keyword)
                ib_cancel.visibility = View.VISIBLE
                startSearch()
                isEvent = false
            }
        } else {
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            UIUtils.openWindowKeyBoard()
        }
    }

    /**
     * 初始化历史记录
     */
    private fun initHistory() {
        // Loads the type-15 rows with the highest id first.
        val list = Select().from(History::class.java)
            .where(History_Table.type.eq(15))
            .orderBy(History_Table.id, false).queryList()
        historyHolder!!.setData(list)
    }
}
