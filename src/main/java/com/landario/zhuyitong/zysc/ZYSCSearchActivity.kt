/*
 * Runs the mall search screen: a title search bar on top, and one container that shows either the
 * pre-search fragment or the results fragment, swapped by showBeforeFragment. A search can start
 * from typed text, a suggestion, the hint word or a search passed in the launch extras. Each of
 * these saves a History through MyZYT.saveHistory and posts it on EventBus. onEvent(History)
 * handles such a History by opening its content_id as a web page or by running startSearch.
 * startSearch puts the keyword in the field, hides the suggestion list and shows the results
 * fragment, creating it the first time and refreshing it with a new bundle after that.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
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
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCHotKey
import com.landario.zhuyitong.zysc.fragment.ZYSCSearchBeforeFragment
import com.landario.zhuyitong.zysc.holder.SearchTsListHolder
import io.rong.eventbus.EventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class ZYSCSearchActivity : BaseVbActivity<ActivitySearchBinding>(), KeyWordsInterface,
    HasFragmentEmptyInterface, TitleSearchInterface {
    override val enableSwipeBack: Boolean = false

    // 通过反射调用 ActivitySearchBinding.inflate 创建布局绑定
    override val binding: ActivitySearchBinding by lazy {
        ActivitySearchBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivitySearchBinding
    }

    /**
     * Created on first use by showBeforeFragment and never cleared, so once new_initView has run
     * it is non-null for the rest of the activity's life.
     */
    private var beforeFragment: ZYSCSearchBeforeFragment? = null
    override var keyword: String? = ""
    /**
     * Request id of the current search, passed to the results fragment together with keyword.
     */
    var current_request_id: String? = ""
    override var keyword_type: String? = ""
    override var ad_channel: String? = "商城搜索结果页"
    override var keyword_type_ids: Int = 1
    override var keywordSplitFields: KeCxBean? = null
    override var search_channel: Int = 2

    /**
     * History save type passed to MyZYT.saveHistory for typed and suggested searches;
     * changeChecknum replaces it. The hint-word search uses 9 instead.
     */
    var saveType: Int = 3
    var hitText: String = "搜索商品、品牌、店铺"
    /**
     * Tab index for the results fragment. It is sent as "id", set by changeChecknum and replaced
     * in onEvent(History) from the history's type.
     */
    var index = 3
    var tsListHolder: SearchTsListHolder? = null
    override fun new_initView() {
        super.new_initView()
        UIUtils.register(this)
        binding.apply {
            showBeforeFragment()
            // Missing extras become empty strings here, because goHere only puts the extras that
            // are non-null.
            val search = intent.getStringExtra("search").orEmpty()
            un_suppliers_id = intent.getStringExtra("un_suppliers_id").orEmpty()
            url_add = intent.getStringExtra("url_add").orEmpty()
            hitSearchStr = intent.getParcelableExtra("hitSearchStr")

            hitSearchStr?.let {
                if (it.title?.isNotEmpty() == true) {
                    hitText = (it.title!!)
                }
            }
            // After the hot word is read, so the field's hint shows the word an empty search sends.
            initSearchView(rlTop)
            if (search.isEmpty()) {
                launch {

                    // Waits one second after the screen is set up before the search field opens
                    // the keyboard.
                    delay(1000)
                    rlTop.openWindowKeyBoard()
                }
            } else {
                // A search passed in from the caller is saved under the current saveType (3 unless
                // changed) and posted, just like a typed one.
                keyword_type = "传递"
                val history = MyZYT.saveHistory(search, saveType)
                EventBus.getDefault().post(history)
                popOnShow(false)
            }

        }
    }

    override fun onDestroy() {
        UIUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * Called when the user picks another result category: keeps its save type and tab index for
     * later searches and shows hitText as the search bar's dealerName.
     */
    override fun changeChecknum(checkednum: Int, hitText: String, saveType: Int) {
        this.saveType = saveType
        index = checkednum
        binding.rlTop.dealerName = hitText
    }

    override fun changePage(checkednum: Int) {
        newSearchAllFragment?.onPageSelected(checkednum)
    }

    var un_suppliers_id: String? = null
    var url_add: String? = null

    /**
     * While true, the start-search callback ignores every event.
     */
    var noShowPop: Boolean = false

    /**
     * 底纹搜索词
     */
    private var hitSearchStr: ZYSCHotKey? = null
    /**
     * With isShow true, it adds the pre-search fragment to R.id.fl on first use and shows it
     * later, hiding the results fragment if one exists. With isShow false, it hides the pre-search
     * fragment and shows the results fragment. An existing results fragment gets a fresh bundle;
     * otherwise a new one is built from the same values.
     */
    private fun showBeforeFragment(isShow: Boolean = true) {
        if (beforeFragment == null) {
            beforeFragment = ZYSCSearchBeforeFragment.getInstance()
        }
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (isShow) {
            beforeFragment?.let {
                if (!it.isAdded) {
                    newSearchAllFragment?.let { news ->
                        transaction.hide(news)
                    }
                    transaction.add(R.id.fl, it)
                    beforeFragment?.userVisibleHint = true
                } else {
                    transaction.show(it)
                    newSearchAllFragment?.let { news ->
                        transaction.hide(news)
                    }

                }
            }
        } else {
            newSearchAllFragment?.let {
                // Relies on beforeFragment already being set, which the showBeforeFragment() call
                // at the start of new_initView ensures.
                transaction.hide(beforeFragment!!)
                transaction.show(it)
                val bundle = Bundle()
                bundle.putInt("id", index)
                bundle.putString("search", keyword)
                bundle.putString("request_id", current_request_id)
                bundle.putString("un_suppliers_id", un_suppliers_id)
                bundle.putString("url_add", url_add)
                it.onRefreshBundle(bundle)
            }
                ?: run {
                    // Reached only through startSearch, after its empty-keyword check has returned
                    // early for a blank search.
                    newSearchAllFragment =
                        NewSearchAllFragment.getInstance(
                            index,
                            keyword!!,
                            current_request_id,
                            un_suppliers_id,
                            url_add
                        )
                    newSearchAllFragment?.let { new ->
                        transaction.hide(beforeFragment!!)
                        transaction.add(R.id.fl, new)
                    }
                }
        }
        // The commit still goes through if the activity's state has already been saved, at the
        // cost of this change possibly not surviving a state restore.
        transaction.commitAllowingStateLoss()

    }


    private var newSearchAllFragment: NewSearchAllFragment? = null


    companion object {
        /**
         * @param needUp 无搜索词时是否上报搜索栏点击
         */
        fun goHere(
            searchStr: String? = null,
            hitSearchStr: ZYSCHotKey? = null,
            is_init: Boolean = false,
            needUp: Boolean = true,
            un_suppliers_id: String? = null,
            url_add: String? = null
        ) {
            // The search-bar click is tracked only when no search text is passed and needUp is
            // true. For example, goHere("shoes") sends no event, while goHere() does.
            if (needUp && searchStr.isNullOrEmpty()) {
                ZYTTongJiHelper.getDefault().track("searchColumClick") { it: JSONObject ->
                    it.put(
                        "page_type",
                        ZYTTongJiHelper.getDefault().pageChineseName
                    )
                    it.put(
                        "page_name",
                        ZYTTongJiHelper.getDefault().pageChineseName
                    )
                }
            }
            val bundle = Bundle()
            searchStr?.let { bundle.putString("search", searchStr) }
            un_suppliers_id?.let { bundle.putString("un_suppliers_id", un_suppliers_id) }
            hitSearchStr?.let { bundle.putParcelable("hitSearchStr", hitSearchStr) }
            url_add?.let { bundle.putString("url_add", url_add) }
            // is_init is always put in the extras, unlike the optional values above.
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCSearchActivity::class.java, bundle)
        }
    }

    private fun initSearchView(searchView: TitleSearchView) {
        // The hint is hitText with two full-width spaces in front of it, so it shows the hot word
        // when one was passed in.
        searchView.binding.etSearch.hint = "　　$hitText"
        initTsPopHolder()
        searchView.setStartSarch { str, isTs ->
            if (noShowPop) return@setStartSarch
            if (str.isNotBlank()) {
                // Text that contains a double quote is written back without the quotes, and no
                // search runs on that call.
                if (str.contains("\"")) {
                    binding.rlTop.binding.etSearch.setText(str.replace("\"", ""))
                    return@setStartSarch
                }
                // isTs marks a change meant for suggestions: the text goes to the suggestion list
                // for search_channel instead of starting a search.
                if (isTs) {
                    tsListHolder?.startChange(search_channel, str)
                } else {
                    keyword_type = "直接输入"
                    val history = MyZYT.saveHistory(str, saveType)
                    EventBus.getDefault().post(history)
                    popOnShow(false)
                }
            } else {
                // An empty field with a hot word present searches the hot word. It saves with type
                // 9 plus the word's url and request_id, and copies its fisad and fosad into the
                // tracker first.
                if (hitSearchStr?.title?.isNotEmpty() == true && !isTs) {
                    val hint = hitSearchStr?.title
                    keyword_type = "底纹"
                    ZYTTongJiHelper.getDefault().apply {
                        fisad_copy = hitSearchStr?.fisad
                        fosad_copy = hitSearchStr?.fosad
                    }
                    val history = MyZYT.saveHistory(
                        hint,
                        9,
                        hitSearchStr?.url,
                        hitSearchStr?.request_id
                    )
                    EventBus.getDefault().post(history)
                    popOnShow(false)
                } else {
                    // An empty field with no hot word, or an empty suggestion event, returns to
                    // the pre-search fragment.
                    showBeforeFragment()
                    popOnShow(false)
                }
            }

        }
        ZYTTongJiHelper.getDefault().run {
            setClickViewPropertiesKwNew(binding.rlTop.binding.ivBack, "顶部搜索", "返回", 1)
            setClickViewPropertiesKwNew(binding.rlTop.binding.tvSearch, "顶部搜索", "搜索", 2)
        }

        searchView.binding.etSearch.setOnClearClickBack {
            ZYTTongJiHelper.getDefault().trackKwNew("顶部搜索", "删除", 4)
        }

    }

    private fun initTsPopHolder() {
        // Called when a suggestion is chosen: a non-empty choice is saved under the current
        // saveType and posted like a typed search. An empty choice does nothing.
        tsListHolder = SearchTsListHolder(this@ZYSCSearchActivity) { str, echo ->
            if(!str.isNullOrEmpty()){
                keyword_type = "下拉提示"
                val history = MyZYT.saveHistory(str, saveType)
                EventBus.getDefault().post(history)
            }
        }
        // The suggestion list lives inside flPop, so popOnShow shows or hides it by setting that
        // frame's visibility.
        binding.flPop.addView(tsListHolder!!.rootView)
    }

    override fun showEmpty(isEmpty: Boolean, fragment: Fragment?): View? {
        return null
    }

    /**
     * After a LoginDao event, the HTTP helper reloads its cookies.
     */
    fun onEvent(dao: LoginDao) {
        appHttpHelper.reLoadCookie()
    }

    fun onEvent(history: History) {
        // Worked out before startSearch, because startSearch overwrites keyword. Searching the
        // same text again leaves the history list and the find holder as they are.
        val isNew: Boolean = history.content != keyword
        val isEmpty: Boolean = UIUtils.isEmpty(history.content_id)
        // A history with a content_id opens that page instead of searching, and only refreshes the
        // pre-search history list.
        if (!isEmpty) {
            MyZYT.goWeb(this, history.content_id, null, false)
            beforeFragment?.apply {
                initHistoryDate()
            }
            return
        }
        index = NewSearchAllFragment.filterHistory(history.type)
        startSearch(history.content, history.tag)
        if (isNew) {
            beforeFragment?.apply {
                initHistoryDate()
            }
            beforeFragment?.searchFindHolder?.setData("")
        }
    }

    fun startSearch(searchStr: String?, request_id: String?) {
        keyword = searchStr?.trim()
        current_request_id = request_id
        // Set before the field is rewritten below, so any start-search callback fired meanwhile
        // returns at once (see the check at the top of that callback). It is cleared at the end,
        // and also after the field is cleared on the empty-keyword early return.
        noShowPop = true
        // An empty keyword shows a toast, clears the field and clears the guard, and the current
        // fragment stays as it is.
        if (UIUtils.isEmpty(keyword)) {
            UIUtils.showToastSafe("请先输入搜索内容！")
            clearEdit()
            noShowPop = false
            return
        }
        binding.rlTop.let { top ->
            top.binding.etSearch.apply {
                setText(keyword)
                // Selecting the whole text lets the next keystroke replace the old keyword.
                selectAll()
            }
            popOnShow(false)
            UIUtils.closeWindowKeyBoard(top.binding.etSearch)
        }
        showBeforeFragment(false)
        noShowPop = false
    }

    private fun clearEdit() {
        binding.rlTop.binding.etSearch.setText("")
    }

    fun popOnShow(isShow: Boolean = true) {
        // The suggestion holder's isResult is the opposite of the list's visibility: hiding the
        // list sets it to true.
        tsListHolder?.isResult = !isShow
        binding.flPop.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Returns 0 until a results fragment exists.
     */
    override fun getCurrentTabIndex(): Int {
        return newSearchAllFragment?.currentTabIndex ?: 0
    }

    override val titleSearchView: TitleSearchView
        get() = binding.rlTop
}
