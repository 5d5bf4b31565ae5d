/*
 * Runs the forum post search screen: a pre-search fragment and a lazily created results fragment
 * share the R.id.fl container, and a suggestion list sits in flPop above them. Typed, suggested or
 * passed-in keywords are not searched directly; the object MyZYT.saveHistory returns is posted on
 * the EventBus, and onEvent(History) is the handler that calls startSearch. startSearch trims the
 * keyword, writes it into the search box and switches the container to the results fragment. The
 * noShowPop flag and index (the results tab) are shared state that these paths read and write.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.renromex.lib.databinding.ActivitySearchBinding
import com.renromex.lib.view.TitleSearchInterface
import com.renromex.lib.view.TitleSearchView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.home.fragment.NewSearchAllFragment
import com.landario.zhuyitong.luntan.fragment.LunTanSearchBeforeFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder
import io.rong.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LuntanSearchActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface,HasFragmentEmptyInterface,TitleSearchInterface {
    /**
     * 当前搜索的关键词
     */
    override var keyword: String? = ""
    /**
     * Request id passed with the keyword to the results fragment, either at creation or in the
     * refresh bundle.
     */
    var current_request_id:String? = ""

    companion object {
        /**
         * A null or empty searchStr opens the screen idle with the keyboard raised; any other
         * value is searched on open.
         */
        fun goHere(searchStr: String? = null) {
            val bundle = Bundle()
            bundle.putString("searchStr", searchStr)
            UIUtils.startActivity(LuntanSearchActivity::class.java, bundle)
        }
    }


    /**
     * 关键词来源
     */
    override var keyword_type: String? = ""

    override var keyword_type_ids: Int = 0

    /**
     * 来源渠道
     */
    override var ad_channel: String? = "论坛搜索结果页"
    /**
     * The channel passed to the suggestion holder's startChange when suggestions are requested.
     */
    override var search_channel: Int =3
    override var keywordSplitFields: KeCxBean? = null
    override val enableSwipeBack: Boolean
        get() = false


    private var newSearchAllFragment: NewSearchAllFragment? = null
    var saveType: Int = 2
    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection with a null receiver.
     */
    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivitySearchBinding
    }
    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        initSearchView(binding.rlTop)
        showBeforeFragment()
        // A keyword passed in at launch is saved and posted like typed input, but with its own
        // keyword_type label.
        val searchStr = intent.getStringExtra("searchStr")
        if (searchStr.isNullOrEmpty()) {
            launch {
                // The keyboard is opened only after a one second delay in a launched coroutine.
                delay(1000)
                binding.rlTop.openWindowKeyBoard()
            }
        } else {
            keyword_type = "传递"
            val saveHistory = MyZYT.saveHistory(searchStr, saveType)
            EventBus.getDefault().post(saveHistory)
            popOnShow(false)
        }
    }
    protected override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * tabIndex change here
     */
    override fun changeChecknum(checkednum: Int, hitText: String, saveType: Int) {
        // Stores the tab and its save type so later history saves and the next results fragment
        // use them, then shows hitText after two full-width spaces in the search view.
        this.saveType = saveType
        index = checkednum
        binding.rlTop.dealerName = (
            "　　$hitText"
        )
    }
    /**
     * tabPage change here
     */
    override fun changePage(checkednum: Int) {
        newSearchAllFragment?.onPageSelected(checkednum)
    }
    private var beforeFragment: LunTanSearchBeforeFragment? = null
    var hitText: String = "搜索帖子"
    /**
     * isShow true hides the results fragment and adds or shows the pre-search fragment; false
     * hides the pre-search fragment and creates the results fragment once, refreshing it by bundle
     * after that. The false branch requires beforeFragment to exist and keyword to be non-null,
     * which new_initView and startSearch ensure.
     */
    private fun showBeforeFragment(isShow: Boolean = true) {
        if (beforeFragment == null) {
            beforeFragment = LunTanSearchBeforeFragment.getInstance()
        }
        var transaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            if (beforeFragment?.isAdded != true) {
                newSearchAllFragment?.let {
                    transaction.hide(it)
                }
                transaction.add(R.id.fl, beforeFragment!!)
                beforeFragment?.userVisibleHint = true
            } else {
                transaction.show(beforeFragment!!)
                newSearchAllFragment?.let {
                    transaction.hide(it)
                }
            }
        } else {
            if (newSearchAllFragment == null) {
                newSearchAllFragment = NewSearchAllFragment.getInstance(index, keyword!!,current_request_id)
                transaction.hide(beforeFragment!!)
                transaction.add(R.id.fl, newSearchAllFragment!!)
            } else {
                transaction.hide(beforeFragment!!)
                transaction.show(newSearchAllFragment!!)
                val bundle = Bundle()
                bundle.putInt("id", index)
                bundle.putString("search", keyword)
                bundle.putString("request_id", current_request_id)
                newSearchAllFragment?.onRefreshBundle(bundle)
            }
        }
        // commitAllowingStateLoss does not throw after the state is saved, but the change may then
        // be lost on restore.
        transaction.commitAllowingStateLoss()
    }
    /**
     * Results tab index, 3 until changeChecknum or a History event changes it.
     */
    var index = 3

    fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }
    /**
     * While true, search box callbacks are ignored; startSearch sets it around its own setText so
     * the text it writes is not handled as new input.
     */
    var noShowPop = false

    private fun initSearchView(searchView: TitleSearchView) {
        searchView.binding.etSearch.hint = "　　" + hitText
        initTsPopHolder()
        searchView.setStartSarch { mykeyword, isTs ->
            if (noShowPop) {
                return@setStartSarch
            }
            if (!mykeyword.isBlank()) {
                // Input with double quotes is not searched; the box is rewritten without them
                // instead.
                if (mykeyword.contains("\"")) {
                    binding.rlTop.binding.etSearch.setText(mykeyword.replace("\"", ""))
                    return@setStartSarch
                }
                // isTs requests suggestions for the text; otherwise the text is saved as a
                // direct-input history entry and posted.
                if (isTs) {
                    tsListHolder?.startChange(
                        search_channel,mykeyword
                    )
                } else {
                    keyword_type = "直接输入"
                    val saveHistory = MyZYT.saveHistory(mykeyword, saveType)
                    EventBus.getDefault().post(saveHistory)
                    popOnShow(false)
                }
            } else {
                // A blank box goes back to the pre-search fragment and hides suggestions.
                showBeforeFragment()
                popOnShow(false)
            }
        }
        val tongJiHelper = ZYTTongJiHelper.getDefault()
        tongJiHelper.setClickViewPropertiesKwNew(
            binding.rlTop.binding.ivBack,
            "顶部搜索", "返回", 1
        )
        tongJiHelper.setClickViewPropertiesKwNew(
            binding.rlTop.binding.tvSearch,
            "顶部搜索", "搜索", 2
        )
        binding.rlTop.binding.etSearch.setOnClearClickBack{
            ZYTTongJiHelper.getDefault().trackKwNew("顶部搜索", "删除", 4)
        }
    }

    open var tsListHolder: SearchTsListHolder? = null
    private fun initTsPopHolder() {
        tsListHolder = SearchTsListHolder(
            this
        ) { strValues, _ ->
            if (!strValues.isNullOrEmpty()) {
                keyword_type = "下拉提示"
                val saveHistory = MyZYT.saveHistory(strValues, saveType)
                EventBus.getDefault().post(saveHistory)
            }
        }
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    /**
     * 登录成功后 重新拿cookie
     */
    fun onEvent(loginDao: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    fun onEvent(history: History) {
        // Compared before startSearch replaces keyword; with keyword "A" and history "B" it is
        // true and the history list is reloaded.
        val changeKeyword = history.content != keyword
        val isEmpty = UIUtils.isEmpty(history.content_id)
        // An entry with a content_id opens that content in the web page instead of searching.
        if (!isEmpty) {
            MyZYT.goWeb(this, history.content_id, null, false)
            beforeFragment?.initHistoryDate()
        } else {
            // The results tab comes from the entry's type, so it is set before startSearch builds
            // or refreshes the results fragment.
            index = NewSearchAllFragment.filterHistory(history.type)
            startSearch(history.content,history.tag)
            if (changeKeyword) {
                beforeFragment?.initHistoryDate()
                beforeFragment?.searchFindHolder?.setData("")
            }
        }
    }
    fun startSearch(searchStr: String?,request_id:  String?) {
        keyword = searchStr?.trim()
        current_request_id = request_id
        noShowPop = true
        // A null or blank keyword shows a toast, clears the box and resets noShowPop before
        // returning.
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        binding.rlTop.binding.etSearch.setText(keyword)
        // Selecting the text lets the next typing replace the whole keyword.
        binding.rlTop.binding.etSearch.selectAll()
        popOnShow(false)
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
        noShowPop = false
    }


    open fun popOnShow(isShow: Boolean = true) {
        // isResult is always the opposite of the popup's visibility.
        tsListHolder?.isResult = !isShow
        binding.flPop.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showEmpty(isEmpty: Boolean, fragment: Fragment?): View? {
        return null
    }

    override fun getCurrentTabIndex(): Int {
            // 0 until the first search creates the results fragment.
            return newSearchAllFragment?.currentTabIndex ?: 0
        }


    override val titleSearchView: TitleSearchView
        get() {
            return binding.rlTop
        }

}
