/*
 * Runs a video search screen with a search bar on top, a frame that switches between a pre-search
 * fragment and a results fragment, and a suggestion popup held in flPop. Typed text asks the
 * suggestion holder for hints. Confirmed keywords and picked hints are posted to EventBus as
 * MyZYT.saveHistory results with keyword_type set to how they were entered. onEvent(History) calls
 * startSearch, which fills the bar and switches the frame to results. The noShowPop flag, set only
 * inside startSearch, makes the search-bar callback ignore text the code writes itself.
 */
package com.landario.zhuyitong.shortvedio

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
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.shortvedio.fragment.SearchResultVideoListFragment
import com.landario.zhuyitong.shortvedio.fragment.VideoSearchBeforeFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder

import io.rong.eventbus.EventBus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoSearchActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface {
    companion object {
        const val saveType = 12

        /**
         * Either extra may be null; the screen reads only "searchStr" from its intent.
         */
        fun goHere(
            searchStr: String? = null,
            video_topic: String? = null
        ) {
            val bundle = Bundle()
            bundle.putString("searchStr", searchStr)
            bundle.putString("video_topic", video_topic)
            UIUtils.startActivity(VideoSearchActivity::class.java, bundle)
        }
    }

    private var beforeFragment: VideoSearchBeforeFragment? = null
    override var keywordSplitFields: KeCxBean? = null
    override var keyword_type_ids = 0
    private var newSearchAllFragment: SearchResultVideoListFragment? = null
    var noShowPop = false
    var tsListHolder: SearchTsListHolder? = null

    override var keyword: String? = ""
    var video_topic: String? = ""
    var current_request_id: String? = ""

    override var keyword_type: String? = ""
    override var ad_channel: String? = "视频广场搜索结果页"
    override var search_channel: Int = 7
    var hitText = "搜：发现更多精彩视频"
    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding.inflate(layoutInflater)
    }

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        binding.let {
            initSearchView(it.rlTop)
        }
        showBeforeFragment()
        // A passed-in keyword is not searched directly here but posted as a history save with
        // keyword_type "传递"; with none, the keyboard opens after a one-second delay instead.
        intent.getStringExtra("searchStr").let {
            if (it.isNullOrEmpty()) {
                launch {
                    delay(1000)//延迟1秒再弹出软键盘
                    binding.rlTop.openWindowKeyBoard()
                }
            } else {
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
     * show true brings the pre-search fragment forward, and false brings results forward; each
     * fragment is created once and is then only hidden or shown.
     */
    private fun showBeforeFragment(show: Boolean = true) {
        // The empty state is reset first, so showEmpty can apply its own flag after this call
        // returns.
        beforeFragment?.showEmpty(false)
        if (beforeFragment == null) {
            beforeFragment = VideoSearchBeforeFragment.getInstance()
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (show) {
            if (!beforeFragment!!.isAdded) {
                if (newSearchAllFragment != null) {
                    beginTransaction.hide(newSearchAllFragment!!)
                }
                beginTransaction.add(R.id.fl, beforeFragment!!)
                beforeFragment?.setUserVisibleHint(true)
            } else {
                beginTransaction.show(beforeFragment!!)
                if (newSearchAllFragment != null) {
                    beginTransaction.hide(newSearchAllFragment!!)
                }
            }
        } else {
            // The results fragment gets the keyword and topic only when it is created; later
            // searches reuse it and pass the new keyword through a SearchBeanChange event.
            if (newSearchAllFragment == null) {
                newSearchAllFragment = SearchResultVideoListFragment.getInstance(keyword ?: "", video_topic)
                newSearchAllFragment?.setUserVisibleHint(true)
                // beforeFragment is non-null here because it is created at the top of this method.
                beginTransaction.hide(beforeFragment!!)
                beginTransaction.add(R.id.fl, newSearchAllFragment!!)
            } else {
                beginTransaction.hide(beforeFragment!!)
                beginTransaction.show(newSearchAllFragment!!)
                EventBus.getDefault().post(SearchBeanChange(0, keyword ?: "", ""))
            }
        }
        // commitAllowingStateLoss lets the switch run even after the activity state was saved, but
        // the switch can be lost if that state is restored.
        beginTransaction.commitAllowingStateLoss()
    }

    /**
     * This sets which fragment is shown, then sets the pre-search fragment's empty flag, since
     * showBeforeFragment has just cleared it.
     */
    fun showEmpty(show: Boolean = true) {
        showBeforeFragment(show)
        beforeFragment?.showEmpty(show)
    }


    private fun initSearchView(searchView: TitleSearchView) {
        searchView.binding.etSearch.setHint("　　" + hitText)
        initTsPopHolder()
        // Blank text returns to the pre-search fragment, text typed by the user fetches
        // suggestions on channel 7, and other text is saved as "直接输入". Text written by startSearch
        // is skipped because noShowPop is true then.
        searchView.setStartSarch { str, isUser ->
            if (noShowPop) return@setStartSarch
            if (str.isNullOrBlank()) {
                showBeforeFragment()
                popOnShow(false)
            } else if (str.contains("\"")) {
                binding.rlTop.binding.etSearch.setText(str.replace("\"", ""))
            } else if (isUser) {
                tsListHolder?.startChange(search_channel, str)
            } else {
                keyword_type = "直接输入"
                EventBus.getDefault().post(MyZYT.saveHistory(str, saveType))
                popOnShow(false)
            }
        }
        val helper = ZYTTongJiHelper.getDefault()
        with(searchView.binding) {
            helper.setClickViewPropertiesKwNew(ivBack, "顶部", "返回", 1)
            helper.setClickViewPropertiesKwNew(tvSearch, "顶部", "搜索", 3)
            etSearch.setOnClearClickBack {
                ZYTTongJiHelper.getDefault().trackKwNew("顶部", "清空", 2)
            }
        }
    }


    private fun initTsPopHolder() {
        // A non-empty picked hint is saved as "下拉提示"; the error argument is not read.
        tsListHolder = SearchTsListHolder(this) { s: String?, error: String? ->
            if (!s.isNullOrEmpty()) {
                keyword_type = "下拉提示"
                EventBus.getDefault().post(MyZYT.saveHistory(s, saveType))
            }
        }
        // The holder's view sits inside flPop, which popOnShow shows or hides.
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    fun onEvent(login: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    fun onEvent(history: History) {
        // change is computed before startSearch overwrites keyword. keyword is trimmed but content
        // is not, so keyword "abc" with content " abc" counts as a change and refreshes the
        // history list.
        val change = history.content != keyword
        startSearch(history.content, history.tag)
        if (change) {
            beforeFragment?.initHistoryDate()
            beforeFragment?.searchFindHolder?.setData("")
        }
    }

    fun startSearch(searchStr: String?, last_request_id: String?) {
        keyword = searchStr?.trim()
        current_request_id = last_request_id
        // This stays true while setText runs below, so the bar's callback does not start
        // suggestions or another save.
        noShowPop = true
        // Input that is empty after trimming, such as "   ", shows a toast and clears the field,
        // and the frame is left as it is.
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        binding.rlTop.binding.etSearch.setText(keyword)
        binding.rlTop.binding.etSearch.selectAll()
        popOnShow(false)
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
        noShowPop = false
    }

    private fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }

    fun popOnShow(show: Boolean = true) {
        // isResult is always the opposite of the popup's visibility.
        tsListHolder?.isResult = !show
        binding.flPop.visibility = if (show) View.VISIBLE else View.GONE
    }
}
