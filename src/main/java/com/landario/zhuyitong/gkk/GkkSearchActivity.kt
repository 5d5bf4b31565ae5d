/*
 * Runs a course search screen: a search bar on top, a prompt list in flPop, and a container fl
 * that swaps between a history fragment and a results fragment. Typed text, prompt picks and a
 * searchStr passed at launch are saved with MyZYT.saveHistory and posted on the EventBus.
 * onEvent(History) then opens a web page for entries with a content id, or sets index and calls
 * startSearch, which fills the bar, hides prompts and shows results. keyword, current_request_id,
 * index, saveType and noShowPop are the shared state, and new_initView builds the bar and history
 * fragment before any passed search runs.
 */
package com.landario.zhuyitong.gkk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.renromex.lib.databinding.ActivitySearchBinding
import com.renromex.lib.view.TitleSearchView
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.gkk.fragment.GkkSearchBeforeFragment
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.home.fragment.NewSearchAllFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder
import io.rong.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GkkSearchActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface,
    HasFragmentEmptyInterface {


    // 通过反射调用 ActivitySearchBinding.inflate 创建视图绑定
    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivitySearchBinding
    }

    /**
     * Created on first use in showBeforeFragment and reused afterwards, so the history fragment is
     * added to fl only once.
     */
    private var beforeFragment: GkkSearchBeforeFragment? = null

    /**
     * Stays null until the first real search; after that it is shown and refreshed instead of
     * rebuilt.
     */
    private var newSearchAllFragment: NewSearchAllFragment? = null

    override var keyword: String? = ""
    var current_request_id: String? = ""

    companion object {
        /**
         * With a null or empty searchStr the screen just opens the keyboard; otherwise it searches
         * straight away.
         */
        fun goHere(searchStr: String? = null){
            Bundle().apply {
                putString("searchStr",searchStr)
            }.also {
                UIUtils.startActivity(GkkSearchActivity::class.java, it)
            }
        }
    }
    override fun getCurrentTabIndex(): Int {
        // Falls back to tab 0 while no results fragment exists yet.
        return newSearchAllFragment?.currentTabIndex?:0
    }

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        initSearchView(binding.rlTop)
        showBeforeFragment()
        val searchStr = intent.getStringExtra("searchStr")

        if (searchStr.isNullOrEmpty()){
            // Opens the keyboard 500 ms after the screen starts, only when there is nothing to
            // search.
            launch {
                delay(500)
                binding.rlTop.openWindowKeyBoard()
            }
        }else{
            // keyword_type labels where the keyword came from: this value for a passed string,
            // others for typed text and prompt picks.
            keyword_type = "传递"
            MyZYT.saveHistory(searchStr,saveType).also {
                EventBus.getDefault().post(it);
            }
            popOnShow(false)
        }
    }
    override fun showEmpty(isEmpty: Boolean, parentFragment: Fragment?): View? {
        //不使用
        return null
    }

    override val enableSwipeBack: Boolean = false

    override var keywordSplitFields: KeCxBean? = null
    
    var tsListHolder:SearchTsListHolder? = null

    override var keyword_type_ids: Int = 0

    override var keyword_type: String? = ""

    override var search_channel = 6

    override var ad_channel: String? = "公开课搜索结果页"

    var saveType = 13

    /**
     * Called with a tab choice: the saveType is used by later history saves, and index picks the
     * tab for the next results fragment.
     */
    override fun changeChecknum(checkednum: Int, hitText: String, saveType: Int) {
        this.saveType = saveType
        index = checkednum
        // The hint gets two full-width spaces in front, matching initSearchView.
        binding.rlTop.dealerName = "　　" + hitText
    }

    override fun changePage(checkednum: Int) {
        newSearchAllFragment?.onPageSelected(checkednum)
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * 展示历史搜索词
     */
    private fun showBeforeFragment(isShow: Boolean = true) {
        // Any existing history fragment is told it is not empty before the fragments are swapped.
        beforeFragment?.showEmpty(false)
        if (beforeFragment == null) {
            beforeFragment = GkkSearchBeforeFragment.getInstance()
        }
        val transaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            // First display adds the fragment to fl; later displays only show it, so it is never
            // added twice.
            if (!beforeFragment!!.isAdded) {
                newSearchAllFragment?.let { transaction.hide(it) }
                transaction.add(R.id.fl, beforeFragment!!)
                beforeFragment?.setUserVisibleHint(true)
            } else {
                transaction.show(beforeFragment!!)
                newSearchAllFragment?.let { transaction.hide(it) }
            }
        } else {
            if (newSearchAllFragment == null) {
                // keyword!! needs a non-null keyword; startSearch sets a non-empty one before
                // calling with isShow false.
                newSearchAllFragment = NewSearchAllFragment.getInstance(index, keyword!!, current_request_id)
                transaction.hide(beforeFragment!!)
                transaction.add(R.id.fl, newSearchAllFragment!!)
            } else {
                transaction.hide(beforeFragment!!)
                transaction.show(newSearchAllFragment!!)
                //跳转完成以后刷新搜索数据
                Bundle().apply {
                    putInt("id", index)
                    putString("search", keyword)
                    putString("request_id", current_request_id)
                }.also {
                    newSearchAllFragment?.onRefreshBundle(it)
                }
            }
        }
        // Commits even after state is saved, so the switch can be lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss()
    }

    /***搜索栏动作**/
    private fun initSearchView(searchView: TitleSearchView) {

        searchView.dealerName = "　　" + hitText
        initTsPopHolder()
        //初始化搜索按钮
        searchView.setStartSarch { searchStr: String?, isTsList: Boolean ->
            if (noShowPop){
                return@setStartSarch
            }
            if (!searchStr.isNullOrBlank()) {
                // Text with double quotes is not searched; the quotes are stripped and the text is
                // put back into the field.
                if (searchStr.contains("\"")){
                    binding.rlTop.binding.etSearch.setText(searchStr.replace("\"",""))
                }else {
                    // While the prompt list is active, input only refreshes prompts for
                    // search_channel 6 instead of searching.
                    if (isTsList) {
                        tsListHolder?.startChange(
                            search_channel,
                            searchStr
                        )
                    } else {
                        keyword_type = "直接输入"
                        MyZYT.saveHistory(searchStr,saveType).also {
                            EventBus.getDefault().post(it);
                        }
                        popOnShow(false)
                    }
                }
            } else {
                // Blank input returns to the history fragment and hides prompts.
                showBeforeFragment()
                popOnShow(false)
            }
        }
        //添加埋点
        val helper = ZYTTongJiHelper.getDefault()
        // Tracking codes 1 for back, 2 for search and 4 for clear distinguish the top bar actions.
        helper.setClickViewPropertiesKwNew(binding.rlTop.binding.ivBack, "顶部搜索", "返回", 1)
        helper.setClickViewPropertiesKwNew(binding.rlTop.binding.tvSearch, "顶部搜索", "搜索", 2)
        binding.rlTop.binding.etSearch.setOnClearClickBack({
            ZYTTongJiHelper.getDefault()
                .trackKwNew("顶部搜索", "删除", 4)
        })
    }

    var noShowPop = false

    private fun initTsPopHolder(){
        tsListHolder = SearchTsListHolder(this
        ) { s, t ->
            if (!s.isNullOrEmpty()) {
                keyword_type = "下拉提示"
                MyZYT.saveHistory(s,saveType).also {
                    EventBus.getDefault().post(it);
                }
            }
        }.also {
            // The prompt list lives inside flPop, so popOnShow toggles it by changing that
            // container's visibility.
            binding.flPop.addView(it.rootView)
        }
    }

    fun onEvent(dao: LoginDao) {
        // After a login event the HTTP helper's cookies are reloaded.
        getAppHttpHelper().reLoadCookie()
    }

    /***接收到搜索内容**/
    fun onEvent(history: History) {
        // Compared before startSearch changes keyword: searching "math" twice in a row leaves the
        // history list as it is.
        val hasCance = history.content != keyword
        if (!UIUtils.isEmpty(history.content_id)){
            // An entry with a content id opens a web page and skips the search.
            MyZYT.goWeb(this, history.content_id, null, false)
            beforeFragment?.initHistoryDate()
            return
        }
        // The entry's type picks the tab index for the results fragment.
        index = NewSearchAllFragment.filterHistory(history.type)
        startSearch(history.content,history.tag)
        if (hasCance) {
            //非重复搜索执行 刷新历史搜索记录
            beforeFragment?.initHistoryDate()
        }
    }

    fun startSearch(searchStr: String?,request_id: String?){
        // Leading and trailing blanks are dropped, so "  math " becomes "math" and "   " becomes
        // empty.
        keyword = searchStr?.trim()
        current_request_id = request_id
        // While this is true, the search-bar callback returns at once, so replacing the text below
        // cannot start a second search or reopen the prompt list. It is cleared at the end of
        // the search, or after the field is cleared for empty text.
        noShowPop = true
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        binding.rlTop.binding.etSearch.setText(keyword)
        // Selecting the whole text lets the next typing replace the old keyword.
        binding.rlTop.binding.etSearch.selectAll()
        popOnShow(false)
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
        noShowPop = false
    }

    //清空当前搜索记录
    private fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }

    /**
     * Tab index used for results until changeChecknum or a history entry changes it; starts at 2.
     */
    var index = 2


    fun popOnShow(isShow: Boolean = true){
        // isResult is always the opposite of the list's visibility.
        tsListHolder?.isResult = !isShow
        binding.flPop.isVisible = isShow
    }

    /**
     * Read once by initSearchView; later changes reach the bar only through changeChecknum's
     * hitText.
     */
    var hitText = "请输入课程关键词"
}
