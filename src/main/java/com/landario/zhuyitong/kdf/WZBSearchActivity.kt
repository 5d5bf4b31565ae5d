/*
 * Runs the pig-disease search screen: a pre-search fragment is shown first, and the title bar's
 * search box drives the search. A submitted or suggested term is saved with MyZYT.saveHistory and
 * posted as a History on EventBus. onEvent(History) turns that History into either a web page or a
 * call to startSearch. startSearch fills the box, hides the suggestion popup and swaps the
 * pre-search fragment for NewSearchAllFragment, creating it on first use and refreshing it after
 * that. The flag noShowPop is set only inside startSearch, and the search-box callback ignores
 * input while it is set.
 */
package com.landario.zhuyitong.kdf

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.renromex.lib.databinding.ActivitySearchBinding
import com.renromex.lib.view.TitleSearchInterface
import com.renromex.lib.view.TitleSearchView
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.home.fragment.NewSearchAllFragment
import com.landario.zhuyitong.kdf.bean.WZBHotSearchBean
import com.landario.zhuyitong.kdf.fragment.WZBSearchBeforeFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder
import io.rong.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WZBSearchActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface,HasFragmentEmptyInterface,TitleSearchInterface {
    companion object{
        /**
         * Only searchStr is put into the extras; new_initView reads it back under the same
         * "searchStr" key.
         */
        fun goHere(searchStr: String?=null, bean: WZBHotSearchBean?=null) {
            val b = Bundle()
            b.putString("searchStr",searchStr)
            UIUtils.startActivity(
                WZBSearchActivity::class.java,
                b
            )
        }
    }
    override fun showEmpty(isEmpty: Boolean, fragment: Fragment?): View?= null
    private var newSearchAllFragment: NewSearchAllFragment? = null
    private var beforeFragment: WZBSearchBeforeFragment? = null

    /**
     * Returns 0 until the results fragment has been created by the first successful search.
     */
    override fun getCurrentTabIndex(): Int {
        return newSearchAllFragment?.currentTabIndex?:0
    }

    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding.inflate(layoutInflater)
    }
    override val enableSwipeBack: Boolean
        get() = false
    override var keyword: String? = ""
    var current_request_id: String? = ""
    /**
     * Records how the current search was started: "传递" for a term passed in the extras, "直接输入" for
     * typed input, or "下拉提示" for a tapped suggestion.
     */
    override var keyword_type: String? = ""
    override var keyword_type_ids: Int = 3
    override var search_channel: Int = 5
    override var ad_channel: String? = "猪病搜索结果页"
    override var keywordSplitFields: KeCxBean? = null

    override val titleSearchView: TitleSearchView
        get() = binding.rlTop

    /**
     * saveType is passed to every saveHistory call. index is the results tab handed to
     * NewSearchAllFragment; changeChecknum and onEvent(History) update it.
     */
    var saveType: Int = 7
    var hitText = "搜索相关猪病信息"
    var index = 2

    /**
     * Order matters here. The search view and its popup holder are set up before the pre-search
     * fragment is shown, and a passed-in term is handled last, so its posted History finds both
     * ready.
     */
    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        var titleSearchView=binding.rlTop
        initSearchView(titleSearchView)
        showBeforeFragment()
        val searchStr=intent.getStringExtra("searchStr")
        if(searchStr.isNullOrEmpty()){
            // open the keyboard once the page has settled
            launch {
                delay(1000)
                binding.rlTop.openWindowKeyBoard()
            }
        }else{
            keyword_type = "传递"
            var history = MyZYT.saveHistory(searchStr, saveType)
            EventBus.getDefault().post(history)
            // Hides the suggestion popup; the search itself runs when the posted History reaches
            // onEvent(History).
            popOnShow(false)
        }
    }

    override fun changeChecknum(checkednum: Int, hitText: String, saveType: Int) {
        this.saveType = saveType
        index = checkednum
        // Uses the same full-width space prefix as initSearchView, so the hint looks the same
        // after a category change.
        binding.rlTop.dealerName = "　　$hitText"
    }

    override fun changePage(checkednum: Int) {
        newSearchAllFragment?.onPageSelected(checkednum)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * With true, the pre-search fragment is shown (added on first use) and the results fragment is
     * hidden. With false, the results fragment is created from index, keyword and
     * current_request_id, or, if it already exists, shown and refreshed through a Bundle with keys
     * "id", "search" and "request_id". The false branch dereferences keyword with !!, so it relies
     * on startSearch having set it first. commitAllowingStateLoss lets the commit go ahead even
     * after the activity state is saved.
     */
    private fun showBeforeFragment(isShow: Boolean = true) {
        if (beforeFragment == null) {
            beforeFragment = WZBSearchBeforeFragment.getInstance()
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            if (beforeFragment!!.isAdded) {
                transaction.show(beforeFragment!!)
                newSearchAllFragment?.let { transaction.hide(it) }
            } else {
                newSearchAllFragment?.let { transaction.hide(it) }
                transaction.add(R.id.fl, beforeFragment!!)
                beforeFragment?.userVisibleHint = true
            }
        } else {
            if (newSearchAllFragment == null) {
                newSearchAllFragment =
                    NewSearchAllFragment.getInstance(index, keyword!!,current_request_id)
                transaction.hide(beforeFragment!!)
                transaction.add(R.id.fl, newSearchAllFragment!!)
            } else {
                transaction.hide(beforeFragment!!)
                transaction.show(newSearchAllFragment!!)
                val bundle = Bundle()
                bundle.putInt("id", index)
                bundle.putString("search", keyword)
                bundle.putString("request_id",current_request_id)
                newSearchAllFragment?.onRefreshBundle(bundle)
            }
        }
        transaction.commitAllowingStateLoss()
    }

    var tsListHolder: SearchTsListHolder? = null
    private fun initSearchView(searchView: TitleSearchView) {
        searchView.dealerName = "　　$hitText"
        initTsPopHolder()
        searchView.setStartSarch { searchStr, isTs ->
            if (noShowPop) {
                return@setStartSarch
            }
            if (!searchStr.isNullOrBlank()) {
                // Quotes are removed by rewriting the field, and this call returns without
                // searching. For example, "fever" typed with its quotes becomes fever.
                if (searchStr.contains("\"")) {
                    binding.rlTop.binding.etSearch.setText(searchStr.replace("\"", ""))
                    return@setStartSarch
                }
                if (isTs) {
                    // A suggestion request uses search_channel, which is 5 by default.
                    tsListHolder?.startChange(search_channel, searchStr)
                } else {
                    keyword_type = "直接输入"
                    val history = MyZYT.saveHistory(searchStr, saveType)
                    EventBus.getDefault().post(history)
                    popOnShow(false)
                }
            } else {
                // A blank submit goes back to the pre-search fragment and hides the popup.
                showBeforeFragment()
                popOnShow(false)
            }
        }
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.rlTop.binding.ivBack,
            "顶部搜索",
            "返回",1
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            binding.rlTop.binding.tvSearch,
            "顶部搜索",
            "搜索",2
        )
        binding.rlTop.binding.etSearch.setOnClearClickBack {
            ZYTTongJiHelper.getDefault().trackKwNew(
                "顶部搜索",
                "删除",4
            )
        }
    }

    var noShowPop = false
    private fun initTsPopHolder() {
        // When a suggestion is tapped, it is saved and posted as a History, in the same way as
        // typed input.
        tsListHolder = SearchTsListHolder(this) { tsStr, _ ->
            if (!tsStr.isNullOrEmpty()) {
                keyword_type = "下拉提示"
                val history = MyZYT.saveHistory(tsStr, saveType)
                EventBus.getDefault().post(history)
            }
        }
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    fun onEvent(bean: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    /**
     * b is computed before startSearch overwrites keyword, so it tells whether this History
     * changes the term.
     */
    fun onEvent(history: History) {
        var b = history.content != keyword
        val isGoweb = !UIUtils.isEmpty(history.content_id)
        // A History with a content_id opens a page instead of searching; only the history list is
        // refreshed.
        if (isGoweb) {
            MyZYT.goWeb(this, history.content_id, null, false)
            beforeFragment?.initHistoryDate()
            return
        }
        index = NewSearchAllFragment.filterHistory(history.type)
        // The History's tag is passed as the request id for the results fragment.
        startSearch(history.content, history.tag)
        if (b) {
            beforeFragment?.initHistoryDate()
            beforeFragment?.searchFindHolder?.setData("")
        }
    }

    fun startSearch(
        searchStr: String?,
        request_id: String?
    ) {
        // The term is trimmed before the emptiness check, so "  fever " searches "fever" and
        // all-space input counts as empty.
        keyword = searchStr?.trim()
        current_request_id = request_id
        // Cleared at the end of the success path and after the empty-keyword edit is cleared.
        noShowPop = true
        if (UIUtils.isEmpty(keyword)) {//如果搜索关键字为空则提示
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        binding.rlTop.binding.etSearch.setText(keyword)
        // Selecting the whole text lets the next keystroke replace the old term.
        binding.rlTop.binding.etSearch.selectAll()
        popOnShow(false)
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
        noShowPop = false
    }

    private fun clearEdit() {//清空输入框
        binding.rlTop.binding.etSearch.setText("")
    }

    fun popOnShow(isShow: Boolean = true) {
        // isResult is always the opposite of the popup's visibility: it is true while the popup is
        // hidden.
        tsListHolder?.isResult = !isShow
        binding.flPop.visibility = if (isShow) View.VISIBLE else View.GONE
    }

}
