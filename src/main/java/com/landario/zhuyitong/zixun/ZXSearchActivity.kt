/*
 * Runs a news search screen that switches one container between a pre-search fragment and a
 * results fragment. A keyword from the start bundle, a typed submit and a tapped suggestion each
 * post the result of MyZYT.saveHistory on EventBus. onEvent(History) handles that event and calls
 * startSearch, which puts the text back in the field, hides the suggestion pop and shows results.
 * While startSearch runs, noShowPop makes the search view's callback return early. The activity
 * registers with UIUtils in new_initView and unregisters in onDestroy.
 */
package com.landario.zhuyitong.zixun

import com.landario.zhuyitong.home.fragment.KeCxBean
import android.os.Bundle
import android.view.View
import com.renromex.lib.databinding.ActivitySearchBinding
import com.renromex.lib.view.TitleSearchView
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.home.fragment.NewSearchWZFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.fragment.ZiXunSearchBeforeFragment
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder
import io.rong.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZXSearchActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface {
    private var beforeFragment: ZiXunSearchBeforeFragment? = null
    override var keyword_type_ids: Int = 0
    private var newSearchAllFragment: NewSearchWZFragment? = null

    var noShowPop: Boolean = false
    var tsListHolder: SearchTsListHolder? = null
    override var keyword: String? = ""
    override var keywordSplitFields: KeCxBean? = null
    var current_request_id: String? = ""
    override var keyword_type: String? = ""
    override var search_channel: Int = 4
    override var ad_channel: String? = "资讯搜索结果页"

    private val fid: String? by lazy {
        (intent?.extras?.get("fid") as? String)
    }

    var saveType = 1//保存搜索记录时所需的类型参数
    var hitText: String = "搜索资讯"

    companion object {
        /**
         * The optional keyword goes into the bundle as "searchStr", which new_initView reads. With
         * null, the screen opens without searching.
         */
        fun goHere(searchStr: String? = null) {
            val bundle = Bundle()
            bundle.putString("searchStr", searchStr)
            UIUtils.startActivity(ZXSearchActivity::class.java, bundle)
        }
    }

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        initSearchView(binding.rlTop)
        showBeforeFragment()
        // With no keyword, the keyboard opens after a 1000 ms delay. With a keyword, the search
        // starts at once, tagged "传递".
        intent.getStringExtra("searchStr").let {
            if (it.isNullOrEmpty()) launch {
                delay(1000)
                binding.rlTop.openWindowKeyBoard()
            }
            else {
                keyword_type = "传递"
                EventBus.getDefault().post(MyZYT.saveHistory(it, saveType))
                popOnShow(false)
            }
        }
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * true shows the pre-search fragment, adding it on first use and hiding any results fragment.
     * false shows results.
     */
    private fun showBeforeFragment(isShow: Boolean = true) {
        if (beforeFragment == null) {
            beforeFragment = ZiXunSearchBeforeFragment.getInstance()
        }
        // Each switch clears the pre-search empty state. showEmpty applies its own flag after this
        // call.
        beforeFragment?.showEmpty(false)
        val transaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            if (beforeFragment?.isAdded == false) {
                newSearchAllFragment?.let { transaction.hide(it) }
                transaction.add(R.id.fl, beforeFragment!!)
                beforeFragment?.setUserVisibleHint(true)
            } else {
                transaction.show(beforeFragment!!)
                newSearchAllFragment?.let { transaction.hide(it) }
            }
        } else {
            // The results fragment is created only once, taking the keyword current at that time.
            if (newSearchAllFragment == null) {
                newSearchAllFragment = NewSearchWZFragment.getInstance(keyword ?: "")
                newSearchAllFragment?.setUserVisibleHint(true)
                transaction.hide(beforeFragment!!)
                transaction.add(R.id.fl, newSearchAllFragment!!)
            } else {
                transaction.hide(beforeFragment!!)
                transaction.show(newSearchAllFragment!!)
                // A reused results fragment gets the new keyword only through this
                // SearchBeanChange event.
                EventBus.getDefault().post(SearchBeanChange(0, keyword ?: ""))
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * true shows the pre-search fragment in its empty state. false switches to results.
     */
    fun showEmpty(isEmpty: Boolean) {
        showBeforeFragment(isEmpty)
        beforeFragment?.showEmpty(isEmpty)
    }

    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding.inflate(
            layoutInflater
        )
    }

    private fun initSearchView(titleSearchView: TitleSearchView) {
        val etSearch = titleSearchView.binding.etSearch
        etSearch.hint = ("　　$hitText")

        initTsPopHolder()
        // s is the field text. isPop true means the text is still being typed and asks for
        // suggestions. false means the user submitted it.
        titleSearchView.setStartSarch { s, isPop ->
            if (noShowPop) {
                return@setStartSarch
            }

            if (!s.isNullOrBlank()) {
                // Double quotes are stripped by rewriting the field. No search starts on this
                // pass.
                if (s.contains("\"")) {
                    binding.rlTop.binding.etSearch.setText(s.replace("\"", ""))
                    return@setStartSarch
                }
                //联想字
                if (isPop) {
                    tsListHolder?.startChange(search_channel, s)
                } else {
                    keyword_type = "直接输入"
                    val searchBean = MyZYT.saveHistory(s, saveType)
                    EventBus.getDefault().post(searchBean)
                    popOnShow(false)
                }
            } else {
                // Blank input goes back to the pre-search fragment and hides the pop.
                showBeforeFragment()
                popOnShow(false)
            }
        }

        ZYTTongJiHelper.getDefault().apply {
            setClickViewPropertiesKwNew(
                binding.rlTop.binding.ivBack, "顶部搜索", "返回", 1
            )
            setClickViewPropertiesKwNew(binding.rlTop.binding.tvSearch, "顶部搜索", "搜索", 2)
        }
        // The clear button is tracked as action 4. Back is 1 and search is 2.
        binding.rlTop.binding.etSearch.setOnClearClickBack {
            ZYTTongJiHelper.getDefault().trackKwNew("顶部搜索", "删除", 4)
        }
    }


    private fun initTsPopHolder() {
        // A tapped suggestion starts a search tagged "下拉提示". An empty suggestion is ignored.
        tsListHolder = SearchTsListHolder(this) { keyword_, _ ->
            val searchBean = keyword_
            if (!searchBean.isNullOrEmpty()) {
                keyword_type = "下拉提示"
                EventBus.getDefault().post(MyZYT.saveHistory(searchBean, saveType))
            }
        }
        // The holder's view lives in flPop, so popOnShow controls whether suggestions are visible.
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    fun onEvent(dao: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    //开始搜索时执行
    fun onEvent(searchBean: History) {
        // The check runs before startSearch overwrites keyword. Searching "abc" again while "abc"
        // is current does not reload history.
        val keyWordChange = searchBean.content != this.keyword
        startSearch(searchBean.content, searchBean.tag)
        if (keyWordChange) {
            beforeFragment?.initHistoryDate()
            beforeFragment?.searchFindHolder?.setData("")
        }
    }

    /**
     * 开始搜索
     */
    fun startSearch(searchStr: String?, request_id: String?) {
        // The text is trimmed first. "  abc " becomes "abc", and input made only of spaces becomes
        // empty and takes the toast path.
        this.keyword = searchStr?.trim()
        this.current_request_id = request_id
        noShowPop = true
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        // selectAll lets the next typed character replace the whole keyword.
        binding.rlTop.binding.etSearch.setText(keyword)
        binding.rlTop.binding.etSearch.selectAll()
        popOnShow(false)
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
        // Cleared only after the text is set and the result page shown; the empty-keyword return
        // above clears it after emptying the field.
        this.noShowPop = false
    }

    private fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }

    fun popOnShow(isShow: Boolean = true) {
        // isResult is always the opposite of the pop's visibility. Hiding the pop marks the holder
        // as being in the result state.
        tsListHolder?.isResult = !isShow
        binding.flPop.visibility = if(isShow) View.VISIBLE else View.GONE
    }

}
