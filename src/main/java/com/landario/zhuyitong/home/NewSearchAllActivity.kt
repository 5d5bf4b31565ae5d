/*
 * Runs a search screen that switches between a pre-search fragment and a results fragment inside
 * one container. Searches start from a launch keyword, typed or submitted text, a tapped
 * suggestion, or the placeholder keyword passed in as dw_bean. Each of these saves a History and
 * posts it on EventBus, and onEvent(History) receives it and calls startSearch, which shows the
 * results fragment. The noShowPop flag mutes the text callback while startSearch writes into the
 * search box, and popOnShow toggles the suggestion overlay.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.renromex.lib.databinding.ActivityNewSearchAllBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.TitleSearchInterface
import com.renromex.lib.view.TitleSearchView
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.home.bean.AppSearchDwItem
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.home.fragment.NewSearchAllFragment
import com.landario.zhuyitong.home.fragment.NewSearchBeforeFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.FromAdInterface
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder
import io.rong.eventbus.EventBus

class NewSearchAllActivity : BaseVbActivity<ActivityNewSearchAllBinding>(), FromAdInterface,
    KeyWordsInterface, HasFragmentEmptyInterface,
    TitleSearchInterface {

    companion object {
        /**
         * Launch with a tab id, serialising the placeholder bean to JSON under dw_bean only when
         * one is given.
         */
        fun goHere(
            id: Int = 0,
            bean: AppSearchDwItem? = null
        ) {
            val bundle = Bundle().apply {
                putInt("id", id)
                bean?.let {
                    putString("dw_bean", GsonUtils.toJsonWithNull(it))
                }
            }
            UIUtils.startActivity(NewSearchAllActivity::class.java, bundle)
        }

        /**
         * Launch with a preset keyword and an optional task id, which onEvent(History) reports
         * once.
         */
        fun goHere(
            keyword: String? = null,
            from_ad_rw: String? = null
        ) {
            val bundle = Bundle().apply {
                putString("keyword", keyword)
                putString("from_ad_rw", from_ad_rw)
            }
            UIUtils.startActivity(NewSearchAllActivity::class.java, bundle)
        }
    }

    override val enableSwipeBack: Boolean get() {
        return false
    }

    var from_ad_rw: String? = null
    override var from_ad: String? = null
    private var newSearchAllFragment: NewSearchAllFragment? = null
    private var beforeFragment: NewSearchBeforeFragment? = null
    private var index: Int = 0
    private var initId: Int = 0
    var tsListHolder: SearchTsListHolder? = null
    var noShowPop = false
    var current_request_id: String? = ""

    /**
     * Keeps keyword_type_ids in step with the bean, and resets it to 0 when the bean or its field
     * is null.
     */
    override var keywordSplitFields: KeCxBean? = null
        set(value) {
            field = value
            keyword_type_ids = field?.keyword_type_ids ?: 0
        }

    override var keyword_type_ids: Int = 0
    override var keyword: String? = ""

    override var keyword_type: String? = ""
    override var ad_channel: String? = "综合搜索结果页"
    override var search_channel: Int = 1
    var saveType: Int = 5
    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * showBeforeFragment runs before the keyword is read, so the pre-search fragment is always
     * added first. With no launch keyword the keyboard opens after 1000 ms; otherwise the keyword
     * is saved and posted, and the search starts through onEvent(History).
     */
    override fun new_initView() {
        UIUtils.register(this)
        initSearchView()
        showBeforeFragment()
        keyword = intent.getStringExtra("keyword") ?: ""
        from_ad_rw = intent.getStringExtra("from_ad_rw") ?: ""
        if (keyword.isNullOrEmpty()) {
            UIUtils.postDelayed({ openKb() }, 1000)
        } else {
            keyword_type = "传递"
            val history = MyZYT.saveHistory(keyword, saveType)
            EventBus.getDefault().post(history)
            popOnShow(false)
        }
    }

    fun openKb() {
        binding.rlTop.binding.etSearch.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            findFocus()
            UIUtils.openWindowKeyBoard(this)
        }


    }

    override val binding: ActivityNewSearchAllBinding by lazy {
        ActivityNewSearchAllBinding.inflate(layoutInflater)
    }

    /**
     * isShow true adds the pre-search fragment on first use and afterwards shows it, hiding
     * results either way. isShow false builds the results fragment once from index, keyword and
     * current_request_id; later calls reuse it through onRefreshBundle. keyword!! requires a
     * non-null keyword, which startSearch ensures. commitAllowingStateLoss lets the switch happen
     * even after the state has been saved.
     */
    private fun showBeforeFragment(isShow: Boolean = true) {
        if (beforeFragment == null) {
            beforeFragment = NewSearchBeforeFragment.getInstance()
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            if (!beforeFragment!!.isAdded) {
                newSearchAllFragment?.let {
                    transaction.hide(it)
                }
                transaction.add(R.id.fl, beforeFragment!!)
            } else {
                transaction.show(beforeFragment!!)
                newSearchAllFragment?.let {
                    transaction.hide(it)
                }
            }
        } else {
            if (newSearchAllFragment == null) {
                newSearchAllFragment =
                    NewSearchAllFragment.getInstance(
                        index,
                        keyword!!,
                        current_request_id
                    )
                transaction.hide(beforeFragment!!)
                transaction.add(R.id.fl, newSearchAllFragment!!)
            } else {
                transaction.hide(beforeFragment!!)
                transaction.show(newSearchAllFragment!!)
                newSearchAllFragment?.onRefreshBundle(Bundle().apply {
                    putInt("id", index)
                    putString("search", keyword)
                    putString("request_id", current_request_id)
                })

            }
        }
        transaction.commitAllowingStateLoss()
    }


    private fun initSearchView() {
        initTsPopHolder()
        // isChange marks text edits, and false marks a submit.
        binding.rlTop.setStartSarch({ str, isChange ->
            if (noShowPop) {
                return@setStartSarch
            }
            // A blank submit with a dw_bean keyword searches that keyword and tags it 底纹. A blank
            // edit, or no dw_bean keyword, returns to the pre-search fragment.
            if (str.isNullOrBlank()) {
                // Empty input falls back to the placeholder keyword passed in via dw_bean
                if (!dwBean?.keyword.isNullOrEmpty() && !isChange) {
                    searchStr = dwBean!!.keyword!!
                    keywordSplitFields = KeCxBean().apply {
                        keyword = dwBean!!.keyword
                        keyword_id = dwBean!!.id
                        keyword_type_ids = dwBean!!.keyword_position_id ?: 0
                        adv_id = dwBean!!.adv_id
                        block_id = dwBean!!.block_id
                    }
                    keyword_type = "底纹"
                    val history = MyZYT.saveHistory(searchStr, saveType)
                    EventBus.getDefault().post(history)
                    popOnShow(isShow = false)
                } else {
                    showBeforeFragment()
                    popOnShow(isShow = false)
                }
            } else {
                // Quotes are removed by rewriting the box, and the rest of this call is skipped.
                if (str.contains("\"")) {
                    binding.rlTop.binding.etSearch.setText(str.replace("\"", ""))
                    return@setStartSarch
                }
                // Edits only ask the suggestion holder for hints, and only a submit saves history.
                if (isChange) {
                    tsListHolder?.startChange(search_channel, str)
                } else {
                    searchStr = str
                    keyword_type = "直接输入"
                    val history = MyZYT.saveHistory(searchStr, saveType)
                    EventBus.getDefault().post(history)
                    popOnShow(isShow = false)
                    // This exact string calls isShowTest on the main activity and closes the
                    // screen. Its history has already been posted.
                    if (searchStr == "科技局测试") {
                        MainActivity.mainActivity?.isShowTest("科技局")
                        finish()
                        return@setStartSarch
                    }
                }
            }
        })
        // Back and search taps are tracked with positions 1 and 2, and clear taps with position 4.
        ZYTTongJiHelper.getDefault().apply {
            setClickViewPropertiesKwNew(
                binding.rlTop.binding.ivBack,
                "顶部搜索",
                "返回",
                1
            )
            setClickViewPropertiesKwNew(
                binding.rlTop.binding.tvSearch,
                "顶部搜索",
                "搜索",
                2
            )
        }
        binding.rlTop.binding.etSearch.setOnClearClickBack {
            ZYTTongJiHelper.getDefault()
                .trackKwNew(
                    "顶部搜索",
                    "删除",
                    4
                )
        }
    }

    var searchStr = ""

    private fun initTsPopHolder() {
        // A tapped suggestion is saved and posted like a typed search and tagged 下拉提示. Empty
        // suggestions are ignored.
        tsListHolder = SearchTsListHolder(this, { keyword_, id ->
            if (!keyword_.isNullOrEmpty()) {
                searchStr = keyword_
                keyword_type = "下拉提示"
                val history = MyZYT.saveHistory(searchStr, saveType)
                EventBus.getDefault().post(history)
            }
        })
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    /**
     * Parsed once from the launch extra, and read through null-safe calls everywhere else.
     */
    val dwBean by lazy {
        GsonUtils.fromJson(
            intent.getStringExtra("dw_bean"),
            AppSearchDwItem::class.java
        )
    }

    var hitText = "搜:各地猪价/猪病/资讯/商品"
    override fun showEmpty(isEmpty: Boolean, fragment: Fragment?): View? {
        return null
    }

    /**
     * Falls back to 0 until the results fragment exists.
     */
    override fun getCurrentTabIndex(): Int {
        return newSearchAllFragment?.currentTabIndex ?: 0
    }

    /**
     * baseBundle must be non-null. The dw_bean keyword, when present, is used as the placeholder
     * in place of hitText.
     */
    override fun new_init(baseBundle: Bundle?) {
        index = baseBundle!!.getInt("id", 0)
        initId = index
        binding.rlTop.dealerName = dwBean?.keyword ?: hitText
    }


    fun onEvent(dao: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    /**
     * The placeholder keeps the dw_bean keyword over the supplied hitText, while index and
     * saveType always take the new values.
     */
    override fun changeChecknum(checkednum: Int, hitText: String, saveType: Int) {
        this.saveType = saveType
        index = checkednum
        binding.rlTop.dealerName = dwBean?.keyword ?: hitText
    }

    override fun changePage(checkednum: Int) {
        newSearchAllFragment?.onPageSelected(checkednum)
    }

    override val titleSearchView: TitleSearchView
        get() = binding.rlTop

    fun onEvent(history: History) {
        // Report the search task once, then forget the task id
        if (from_ad_rw.isNullOrEmpty().not() && history.content.isNullOrEmpty().not()) {
            // Fills the first three format slots with empty strings and the last with the task id.
            val url: String = String.format(
                URLData.ZYSC_TIME_DJS, "", "", "", from_ad_rw
            )
            loadhttp_get(this, "搜索任务提交", url, null, "djs")
            from_ad_rw = null
        }
        // History types 3 and 9 that have a content id open a web page rather than a search, and
        // only refresh the history list.
        if ((history.type == 3 || history.type == 9) && UIUtils.isEmpty(history.content_id).not()) {
            MyZYT.goWeb(this, history.content_id, null, false)
            beforeFragment?.initHistoryDate()
            return
        }
        // The tab index comes from the history type, and the history tag is passed on as the
        // request id.
        index = NewSearchAllFragment.filterHistory(history.type)
        var tagStr = history.tag
        startSearch(history.content, tagStr)
        beforeFragment?.initHistoryDate()
        beforeFragment?.searchFindHolder?.setData("")
    }

    /**
     * The text is trimmed first, so "  猪价 " searches "猪价" and whitespace alone counts as empty.
     * noShowPop stays true while the box is rewritten, so setText does not re-enter the search
     * callback. It is reset on both exits.
     */
    fun startSearch(searchStr: String?, request_id: String?) {
        keyword = searchStr?.trim()
        current_request_id = request_id
        noShowPop = true
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        binding.rlTop.binding.etSearch.setText(keyword)
        binding.rlTop.binding.etSearch.selectAll()
        popOnShow(isShow = false)
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
        noShowPop = false
    }

    private fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }

    /**
     * isResult is set to the opposite of overlay visibility, so hiding the overlay marks the
     * holder as being in result mode.
     */
    fun popOnShow(isShow: Boolean = true) {
        tsListHolder?.isResult = !isShow
        binding.flPop.visibility = if (isShow) View.VISIBLE else View.GONE
    }


}
