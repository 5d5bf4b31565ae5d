/*
 * Drives an order search screen: a top search bar sits above one container that switches between a
 * pre-search fragment (history, hot words, suggestions) and an order result list. The bar and the
 * launch intent do not search directly: they save a history entry and post it on EventBus.
 * onEvent(History) is the handler that calls startSearch. startSearch stores the keyword and
 * request id, then showBeforeFragment(false) brings up the result list. Each fragment is created
 * once and after that is only hidden or shown.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.LayoutInflater

import com.renromex.lib.databinding.ActivitySearchBinding
import com.renromex.lib.view.TitleSearchView
import com.jeremyfeinstein.slidingmenu.lib.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.db.bean.History
import com.landario.zhuyitong.home.fragment.KeCxBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.OrderSearchBeforeFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCAllOrderListFragment

import io.rong.eventbus.EventBus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ZYSCSearchOrderActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface {
    companion object {
        /**
         * searchStr may be null or empty, and in both cases new_initView opens the keyboard
         * instead of searching.
         */
        fun goHere(searchStr: String? = null) {
            Bundle().apply {
                putString("searchStr", searchStr)
            }.also { UIUtils.startActivity(ZYSCSearchOrderActivity::class.java, it) }
        }
    }

    override val binding: ActivitySearchBinding by lazy {
        // Calls the binding's static inflate(LayoutInflater) by reflection with a null receiver.
        // lazy delays this until first access, when layoutInflater is usable.
        ActivitySearchBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivitySearchBinding
    }
    override var keyword: String? = ""
    override var keyword_type: String? = ""
    override var keyword_type_ids = 0
    override var keywordSplitFields: KeCxBean? = null
    override var search_channel = 8
    override var ad_channel: String? = "订单搜索结果页"
    /**
     * Request id of the current search, handed with the keyword to the result fragment when it
     * reloads.
     */
    var current_request_id: String? = ""
    var hitText = "搜索订单"
    //保存的搜索历史记录类型
    var saveType = 20
    /**
     * Both fragments share the container R.id.fl and stay null until first needed.
     */
    private var newSearchAllFragment: ZYSCAllOrderListFragment? = null
    private var beforeFragment: OrderSearchBeforeFragment? = null
    override val enableSwipeBack: Boolean
        get() = true

    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        val tsView = binding.rlTop
        initSearchView(tsView)
        showBeforeFragment()
        // A non-empty searchStr is saved and posted as a history entry, so it reaches the search
        // through the same event path as a typed word.
        intent.getStringExtra("searchStr")?.let {
            if (it.isNotEmpty()) {
                keyword_type = "传递"
                val db = MyZYT.saveHistory(it, saveType)
                EventBus.getDefault().post(db)
            } else {
                launch {
                    delay(500)
                    binding.rlTop.openWindowKeyBoard()
                }
            }
        } ?: launch {
            delay(500)
            binding.rlTop.openWindowKeyBoard()
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, pairing with UIUtils.register in new_initView.
        UIUtils.unregister(this)
        super.onDestroy()
    }

    private fun showBeforeFragment(isShow: Boolean = true) {
        // The empty state is cleared on every call, whichever fragment ends up shown.
        beforeFragment?.showEmpty(false)
        if (beforeFragment == null) {
            beforeFragment = OrderSearchBeforeFragment.getInstance()
        }
        val ft = supportFragmentManager.beginTransaction()
        //切换搜索历史/热搜/提示词
        if (isShow) {
            // On first display the fragment is added; later calls only toggle visibility, so its
            // content is kept.
            if (!beforeFragment!!.isAdded) {
                newSearchAllFragment?.also {
                    ft.hide(it)
                }
                ft.add(R.id.fl, beforeFragment!!)
                beforeFragment?.setUserVisibleHint(true)
            } else {
                ft.show(beforeFragment!!)
                newSearchAllFragment?.also {
                    ft.hide(it)
                }
            }
        } else if (newSearchAllFragment == null) {//切换搜索结果页
            // keyword!! holds because startSearch returns early on an empty keyword before getting
            // here. beforeFragment is non-null because it is created at the top of this method.
            newSearchAllFragment = ZYSCAllOrderListFragment.getInstance(10, keyword!!)
            ft.hide(beforeFragment!!)
            ft.add(R.id.fl, newSearchAllFragment!!)
            newSearchAllFragment?.setUserVisibleHint(true)
        } else {
            ft.hide(beforeFragment!!)
            ft.show(newSearchAllFragment!!)
            // Later searches reuse the fragment and pass it the new keyword and request id to
            // reload.
            val bundle = Bundle()
            bundle.putString("search", keyword)
            bundle.putString("request_id", current_request_id)
            newSearchAllFragment?.onRefreshBundle(bundle)
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, but the change can be lost on restore.
        ft.commitAllowingStateLoss()
    }


    /**
     * 设置顶部搜索框
     */
    private fun initSearchView(searchView: TitleSearchView) {
        searchView.dealerName = hitText
        // Only when single is false is the word saved and posted, which starts the search through
        // onEvent.
        searchView.setStartSarch { wd, single ->
            if (wd.isNotBlank()) {
                // Quotes are removed by writing the cleaned text back into the field, so ab"c
                // becomes abc, and this pass starts no search.
                if (wd.contains("\"")) {
                    binding.rlTop.binding.etSearch.setText(wd.replace("\"", ""))
                } else {
                    if (!single) {
                        keyword_type = "直接输入"
                        val db =
                            MyZYT.saveHistory(wd, saveType)//保存的搜索历史记录类型  saveType
                        EventBus.getDefault().post(db)
                    }
                }

            } else {
                // Blank input goes back to the pre-search fragment.
                showBeforeFragment()
            }
        }
        val tj = ZYTTongJiHelper.getDefault()
        // Tracking positions in the top search group: back is 1, search is 2 and clear is 4.
        tj.setClickViewPropertiesKwNew(
            binding.rlTop.binding.ivBack,
            "顶部搜索", "返回", 1
        )
        tj.setClickViewPropertiesKwNew(
            binding.rlTop.binding.tvSearch,
            "顶部搜索", "搜索", 2
        )
        binding.rlTop.binding.etSearch.setOnClearClickBack {
            ZYTTongJiHelper.getDefault().trackKwNew("顶部搜索", "删除", 4)
        }
    }


    fun onEvent(dao: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    fun onEvent(dh: History) {
        // Compared before startSearch overwrites keyword, so flag is false when the same word is
        // tapped again.
        val flag = dh.content != keyword
        // Entries without content_id are searched, with tag used as the request id. Entries with a
        // content_id open a web page and refresh the history list instead.
        if (UIUtils.isEmpty(dh.content_id)) {
            startSearch(dh.content, dh.tag)
            //重复点击热搜，不用刷数据了
            if (flag) {
                beforeFragment?.initHistoryDate()
            }
        } else {
            MyZYT.goWeb(this, dh.content_id, null, false)
            beforeFragment?.initHistoryDate()
        }
    }


    /**
     * 开始搜索动作
     * @param searchStr     搜索内容
     * @param request_id 请求id
     */
    fun startSearch(searchStr: String?, request_id: String?) {
        // Trimming turns "  abc " into "abc". Input of only spaces becomes empty, is rejected with
        // a toast, and the field is cleared.
        keyword = searchStr?.trim()
        current_request_id = request_id
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            return
        }

        //更新输入框 内容，显示 搜索结果
        binding.rlTop.binding.etSearch.setText(keyword)
        // The whole keyword is selected, so the next typing replaces it.
        binding.rlTop.binding.etSearch.selectAll()
        UIUtils.closeWindowKeyBoard(binding.rlTop.binding.etSearch)
        showBeforeFragment(false)
    }

    private fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }
}
