/*
 * Shows paged company price-quote results for a search keyword, with a header holder and a hidden
 * title row above the rows. setMoreTypeView builds both headers, calls UIUtils.register for this
 * fragment and loads the set of already-read tids from shared preferences. getUrl builds each page
 * request from searchStr, and parseData turns the reply's "data" array into beans. setData greys
 * rows whose tid is in the read set, and onItemClick adds to that set and saves it. onEvent takes
 * a new keyword, resets paging and then reloads or defers the load.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.home.RuiQiDataListDetailActivity
import com.landario.zhuyitong.home.bean.RuiQiQybjBean
import com.landario.zhuyitong.home.holder.SearchBJHeaderHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp

import java.net.URLEncoder

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

class NewSearchZJFragment : BaseRecycleListFragment<RuiQiQybjBean>() {
    override var pageChineseName: String = "首页综合报价搜索"
    override var pageAppId: String = "zhuebj"
    /**
     * Rebuilt on every read, so it always carries the current searchStr, which is inserted without
     * encoding.
     */
    override var pageUrl: String = ""
        get() {
            return AppHttpHelper.bj + "/mobi/msearch.php?act=ajax_data&keyword=$searchStr"
        }

    /**
     * Rebuilt on every read as a JSON string, for example {"kw":"pork","sf":"1"} when searchStr is
     * "pork".
     */
    override var pageDiy: String = ""
        get() {
            val build = JSONObject()
            build.put("kw", searchStr)
            build.put("sf", "1")
            return build.toString()
        }

    /**
     * Set from the arguments in initData and replaced in onEvent; the URL, the getters and both
     * headers read it.
     */
    var searchStr: String = ""

    private lateinit var searchBJHeaderHolder: SearchBJHeaderHolder

    private var textViewList: View? = null
    /**
     * Undoes the UIUtils.register call from setMoreTypeView and clears hasLoad before the base
     * teardown runs.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        hasLoad = false
        super.onDestroyView()
    }


    /**
     *loadHeader的时候刷新下数据
     */
    override fun loadHeader() {
        // Assigning null before searchStr makes the holder's data change even when the keyword is
        // the same as before.
        searchBJHeaderHolder.data = null
        searchBJHeaderHolder.data = searchStr
    }


    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<RuiQiQybjBean>,
        rv: RecyclerView,
        view: View
    ) {
        UIUtils.register(this)
        sp_favours = AppInstance.getInstance()
            .getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // An empty HashSet is used when no "haveRead_ruiqi" entry is stored yet.
        haveRead_set =
            SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_ruiqi", HashSet())
        searchBJHeaderHolder = SearchBJHeaderHolder(this)
        searchBJHeaderHolder.dialog = dialog
        textViewList = UIUtils.inflate(R.layout.title_search, activity)
        textViewList?.findViewById<TextView>(R.id.tv_title_base_search)?.apply {
            setTextNameAndSpec(
                UIUtils.getScreenWidth() - 26.dp, searchStr,
                "的相关企业报价", 3, R.color.text_color_2, true
            )
        }
        // The title row starts hidden until parseData sees results. The holder is added first, so
        // it sits above the title. headerWithEmptyEnable keeps both headers shown when the list is
        // empty.
        textViewList!!.visibility = View.GONE
        adapter.addHeaderView(searchBJHeaderHolder.rootView)
        adapter.addHeaderView(textViewList!!)
        adapter.headerWithEmptyEnable = true
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<RuiQiQybjBean>
    ) {
        // Gives 0 when the response is null.
        new_total = jsonObject?.optInt("pages") ?: 0
        val jsonArray = jsonObject?.optJSONArray("data")
        // A null array gives length 0, so the loop is skipped and the !! below is reached only
        // when the array is non-null.
        val length = jsonArray?.length() ?: 0
        (0 until length).forEach { i ->
            list.add(
                BaseParse.parse(jsonArray!!.optJSONObject(i).toString(), RuiQiQybjBean::class.java)
            )
        }
        // Only a first page with no items hides the title row, for example page 1 returning an
        // empty "data". Any later page, or any non-empty result, shows it.
        textViewList?.visibility = if (isFrist && list.size == 0) View.GONE else View.VISIBLE
    }

    override fun getUrl(new_page: Int): String {
        // For searchStr "a b" and page 2 this yields RUIQI_DATA + "&page=2&search=a+b", because
        // URLEncoder turns a space into "+".
        val str = URLEncoder.encode(searchStr, "UTF-8")
        return StringBuffer().append(ConstantsUrl.RUIQI_DATA)
            .append("&page=").append(new_page)
            .append("&search=").append(str)
            .toString()
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = ""
    }

    override fun getItemLayoutId(): Int = R.layout.layout_ruiqi_data_item

    override fun initData() {
        // Reads the "search" argument stored by getInstance, falling back to "" when it is absent.
        searchStr = arguments?.getString("search", "") ?: ""

    }

    private lateinit var haveRead_set: MutableSet<String>
    private lateinit var sp_favours: SharedPreferences
    override fun setData(v: View, item: RuiQiQybjBean, layoutPosition: Int, itemViewType: Int) {
        // Reports a 1-based position among data rows: with two headers, layoutPosition 2 becomes 2
        // - 2 + 1 = 1.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
            v,
            "猪价导航相关企业报价", item.tid, layoutPosition - (adapter?.headerLayoutCount
                ?: 0) + 1,
            item.company_name
        )
        // Read rows show both texts in text_color_4. Unread rows show the content in text_color_1,
        // and the time in text_color_4 when istoday is 0, otherwise text_color_2.
        if (haveRead_set.contains(item.tid)) {
            v.findViewById<TextView>(R.id.tv_content)
                .setTextColor(UIUtils.getColor(R.color.text_color_4))
            v.findViewById<TextView>(R.id.tv_time)
                .setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_content)
                .setTextColor(UIUtils.getColor(R.color.text_color_1))
            v.findViewById<TextView>(R.id.tv_time).setTextColor(
                if (item.istoday == 0) UIUtils.getColor(R.color.text_color_4) else UIUtils.getColor(
                    R.color.text_color_2
                )
            )
        }
        // Line breaks inside the company name are removed so the name stays on one line.
        v.findViewById<TextView>(R.id.tv_content).text =
            item.company_name.replace("\n".toRegex(), "")
        v.findViewById<TextView>(R.id.tv_time).text = item.date
    }

    override fun onItemClick(
        item: RuiQiQybjBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Mutates the same set that setData reads and commits it at once. The clicked row is then
        // recoloured directly, without waiting for a rebind.
        haveRead_set.add(item.tid)
        SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead_ruiqi", haveRead_set)
            .commit()
        view!!.findViewById<TextView>(R.id.tv_content).setTextColor(UIUtils.getColor(R.color.text_color_4))
        view.findViewById<TextView>(R.id.tv_time).setTextColor(UIUtils.getColor(R.color.text_color_4))
        RuiQiDataListDetailActivity.goHere(item.tid, false)
    }

    fun onEvent(change: SearchBeanChange) {
        // Acts only when the keyword actually changes and scrolls back to the top. Both branches
        // reset new_page to 1. A visible fragment reloads now; otherwise clearing hasLoad leaves
        // the load for later.
        if (this.searchStr != change.searchStr) {
            recyclerView?.scrollToPosition(0)
            (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(0, 0)
            if (isVisibleState) {
                new_page = 1
                this.searchStr = change.searchStr
                loadData()
            } else {
                new_page = 1
                this.searchStr = change.searchStr
                hasLoad = false
            }
            // The title row text is refreshed whether the load ran now or was deferred.
            textViewList?.findViewById<TextView>(R.id.tv_title_base_search)?.apply {
                setTextNameAndSpec(
                    UIUtils.getScreenWidth() - 26.dp,
                    searchStr,
                    "的相关企业报价",
                    3,
                    R.color.text_color_2,
                    true
                )
            }

        }
    }

    companion object {
        /**
         * 获取搜索列表页的fragment
         */
        fun getInstance(search: String): NewSearchZJFragment {
            // Stores the keyword under "search", which initData reads back.
            return NewSearchZJFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("search", search)
                }
            }
        }
    }
}
