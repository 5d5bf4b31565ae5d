/*
 * Shows article search results for one keyword as a paged list on top of BaseRecycleListFragment,
 * which calls getUrl, getUrlParams, parseData, parseAllCountTz and is0tiao to load pages and
 * setData to bind each row. The keyword starts as the "search" argument from getInstance and can
 * later be replaced by onEvent(SearchBeanChange), which resets paging to page one. Read state
 * lives in the "haveRead" string set of the "sp_favours" preferences: setMoreTypeView loads it,
 * onItemClick adds to it and commits, and setData greys titles found in it. So setMoreTypeView
 * must run before setData or onItemClick touch those lateinit fields. Rows pick their layout from
 * display_type, is_zt and is_ad, and highlight the keyword whenever searchStr is not empty.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.freddy.silhouette.widget.button.SleImageButton
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.home.holder.LunTanSearchEmptyHolder
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.getSimpleBean
import java.net.URLEncoder
import org.json.JSONObject

class NewSearchWZFragment : BaseRecycleListFragment<TabEListItemBean>() {

    override var pageChineseName: String = "资讯搜索"
    override var pageAppId: String = "zhuebj"


    /**
     * The getter ignores the backing field and rebuilds the link on every read, URL-encoding
     * searchStr as UTF-8, so it always matches the current keyword.
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/search.php?mod=portal&searchid=81&searchsubmit=yes&kw=" + URLEncoder.encode(searchStr, "UTF-8") + "&mobile=2"

    /**
     * Rebuilt on every read as a JSON string such as {"kw":"钢筋","sf":"1"}, so a keyword change is
     * reflected at once.
     */
    override var pageDiy: String = ""
        get() {
            return JSONObject().put("kw", searchStr).put("sf", "1").toString()
        }

    private var emptyHolder: LunTanSearchEmptyHolder? = null
    /**
     * The holder is created and filled only once, then reused on later empty results. A call with
     * false leaves any empty view that is already set.
     */
    override fun initEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            if (emptyHolder == null) {
                emptyHolder = LunTanSearchEmptyHolder(this)
                emptyHolder?.setData("")
            }
            setEmptyView(emptyHolder?.getRootView())
        }
    }

    private lateinit var sp_favours: SharedPreferences
    private lateinit var haveRead_set: MutableSet<String>

    var searchStr = ""
    /**
     * Undoes the UIUtils.register call made in setMoreTypeView. It also drops the holder, because
     * the holder keeps views from the destroyed hierarchy, and resets hasLoad.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        emptyHolder = null
        hasLoad = false
        super.onDestroyView()
    }

    override fun getItemLayoutId(): Int
        = R.layout.item_zx_list_search

    override fun initData() {
        val arguments = arguments
        searchStr = arguments?.getString("search", "") ?: ""
    }

    /**
     * An event carrying the same keyword is ignored. Otherwise paging restarts at page 1: a
     * visible fragment loads right away, while a hidden one only clears hasLoad and does not load
     * yet.
     */
    fun onEvent(change: SearchBeanChange) {
        if (searchStr != change.searchStr) {
            if (isVisibleState) {
                new_page = 1
                searchStr = change.searchStr
                loadData()
            } else {
                new_page = 1
                searchStr = change.searchStr
                hasLoad = false
            }
        }
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
                DividerItemDecoration(activity, 1,
                        R.drawable.fenge_line_2, getDp(13)))
    }

    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<TabEListItemBean>,
                                 rv: RecyclerView,
                                 view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // Registration here pairs with the unregister call in onDestroyView.
        UIUtils.register(this)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // Defaults to an empty HashSet when the key is missing. onItemClick mutates and persists
        // this same set, so the set stays the one source for read marks.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours,
                "haveRead", HashSet())
    }

    override fun setData(v: View, item: TabEListItemBean,
                         layoutPosition: Int, itemViewType: Int) {


        // An analytics view property is attached to every bound row, carrying the item title.
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "相关文章", "查看文章（文章）", 3, item.title);

        // display_type "1" uses the wide banner layout and hides the normal row and the refresh
        // hint.
        if ("1" == item.display_type) {
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
            v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
            // The banner keeps a 1080:338 ratio across the screen width minus 26dp. For example, a
            // 1080px screen at 3x density gives 1002px, and 1002*338/1080 is 313px high after
            // integer division.
            val mWidtht = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            val mHeightt = mWidtht * 338 / 1080
            val lp = v.findViewById<SleImageButton>(R.id.image_item2).layoutParams
            lp.height = mHeightt
            Glide.with(activity)
                    .load(item.pic)
                    .apply(MyGlideOption.OPTION)
                    .into(v.findViewById<View>(R.id.image_item2) as SleImageButton)
            if (UIUtils.isEmpty(searchStr)) { // 未搜索
                v.findViewById<TextView>(R.id.text_title).text = item.title
                v.findViewById<TextView>(R.id.tv_name).text = item.ad_name
            } else { // 搜索状态
                v.findViewById<TextView>(R.id.text_title).text = MyZYT.getHighLightWordEm(item.title, UIUtils.getColor(R.color.text_color_2), false)
                v.findViewById<TextView>(R.id.tv_name).text = MyZYT.getHighLightWordEm(item.ad_name, UIUtils.getColor(R.color.text_color_2), false)
            }
        } else { //默认
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
            val is_ad = item.is_ad
            val is_zt = item.is_zt
            val pic = item.pic
            // Trims chars up to ' ', then drops CR, LF, "&nbsp" and full-width spaces, so "
            // 标题\r\n" becomes "标题". A null title stays null.
            val title = if (item.title == null) {
                null
            } else {
                item.title.trim { it <= ' ' }.replace("\r", "")
                        .replace("\n", "").replace("&nbsp", "").replace("　", "")
            }
            val authorName = item.dgmdate ?: item.dateline
            val from = item.from

            // The circular source icon is shown only when logimg is non-empty.
            if (android.text.TextUtils.isEmpty(item.logimg)) {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(activity)
                        .load(item.logimg)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.findViewById<ImageView>(R.id.iv_icon))
            }
            // Topic rows (is_zt 1) get a red "专题" tag. They never show a read count or a video
            // badge, and they ignore read state.
            if (is_zt == 1) { //专题
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                // A null or blank pic hides the thumbnail, so text fills the row.
                if (pic != null && pic.trim { it <= ' ' }.isNotEmpty()) {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(activity)
                            .load(pic)
                            .apply(MyGlideOption.OPTION)
                            .into(v.findViewById<View>(R.id.iv_imageItem) as SleImageButton)
                } else {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.GONE
                }
                goneORvisible(authorName, v.findViewById(R.id.tv_date))
                goneORvisible(from, v.findViewById(R.id.tv_from))
                if (UIUtils.isEmpty(searchStr)) {
                    v.findViewById<TextView>(R.id.tv_titleItem).text = title
                } else {
                    v.findViewById<TextView>(R.id.tv_titleItem).text = MyZYT.getHighLightWordEm(title, UIUtils.getColor(R.color.text_color_2), false)
                }
                v.findViewById<TextView>(R.id.tv_tg).text = "专题"
                v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                v.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.text_color_2))
                v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.selector_base_edit_red)
            } else {
                // Every branch sets visibility explicitly because rows are recycled. An is_ad
                // value other than 0, 1 or 2 leaves these views as the previous item bound them.
                when (is_ad) {
                    0 -> {
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                        // An aid already in haveRead_set greys the title. Otherwise the default
                        // colour is restored, so a recycled view does not keep an old grey.
                        if (haveRead_set.contains(item.aid)) {
                            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                        }
                        if (pic != null && pic.trim { it <= ' ' }.isNotEmpty()) {
                            v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                            Glide.with(activity)
                                    .load(pic)
                                    .apply(MyGlideOption.OPTION)
                                    .into(v.findViewById<View>(R.id.iv_imageItem) as SleImageButton)
                            // INVISIBLE keeps the badge's space inside the thumbnail, while GONE
                            // is used only when no thumbnail is shown.
                            if (item.isvideo == 1) {
                                v.findViewById<ImageView>(R.id.is_video).visibility = View.VISIBLE
                            } else {
                                v.findViewById<ImageView>(R.id.is_video).visibility = View.INVISIBLE
                            }
                        } else {
                            v.findViewById<View>(R.id.iv_imageItem).visibility = View.GONE
                            v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        }
                        if (UIUtils.isEmpty(searchStr)) {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = title
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = MyZYT.getHighLightWordEm(title, UIUtils.getColor(R.color.text_color_2), false)
                        }
                        goneORvisible(authorName, v.findViewById(R.id.tv_date))
                        goneORvisible(from, v.findViewById(R.id.tv_from))
                        MyUtils.setInfoSelf(
                                UIUtils.isEmptyAnd0(item.viewnum),
                                v.findViewById<TextView>(R.id.tv_num),
                                (item.viewnum + "阅读")
                        )
                    }
                    1 -> {
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                        v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                        // Ad rows always show the thumbnail and load pic without a blank check,
                        // unlike the other branches.
                        Glide.with(activity)
                                .load(pic)
                                .apply(MyGlideOption.OPTION)
                                .into(v.findViewById<View>(R.id.iv_imageItem) as SleImageButton)
                        if (UIUtils.isEmpty(searchStr)) {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = title
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = MyZYT.getHighLightWordEm(title, UIUtils.getColor(R.color.text_color_2), false)
                        }
                        v.findViewById<TextView>(R.id.tv_tg).text = "广告"
                        v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                        goneORvisible(authorName, v.findViewById(R.id.tv_date))
                        // Ads show ad_name in the source slot instead of from.
                        goneORvisible(item.ad_name, v.findViewById(R.id.tv_from))
                        v.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.LunTanBlue))
                        v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_blue_white_selector)
                    }
                    // is_ad 2 is a "you read up to here, tap to refresh" marker. It replaces the
                    // row body with tv_tis, whose text is built from the milliseconds elapsed
                    // since item.time. item.time must be non-null here, because !! throws
                    // otherwise.
                    2 -> {
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
                        v.findViewById<TextView>(R.id.tv_tis).visibility = View.VISIBLE
                        val systemTime = System.currentTimeMillis()
                        val d = systemTime - item.time!!
                        val newsnum = TimeUtil.getAboutHourTime(d)
                        v.findViewById<TextView>(R.id.tv_tis).text = "${newsnum}看到这里  点击刷新"
                    }
                }
            } //专题、广告、普通
        } //一行还是两行
    }

    /**
     * Null or whitespace-only text hides the view. For example, "  " hides it, while "新华社" shows
     * and sets it.
     */
    private fun goneORvisible(str: String?, textView: TextView) {
        if (str != null && str.trim { it <= ' ' }.isNotEmpty()) {
            textView.visibility = View.VISIBLE
            textView.text = str
        } else {
            textView.visibility = View.GONE
        }
    }

    override fun onItemClick(item: TabEListItemBean, adapter: BaseQuickAdapter<*, *>?,
                             view: View?, position: Int) {
        // Builds the search-click event. The casts expect the activity to implement
        // KeyWordsInterface or to be null. The keyword source maps 直接输入→1, 下拉提示→2, 搜索发现→3 and
        // 历史搜索→4, with anything else giving 0. Positions are sent 1-based.
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") { eventObject ->
            eventObject.put("keyword", (activity as KeyWordsInterface?)?.keyword)
            eventObject.put("keyword_type", (activity as KeyWordsInterface?)?.keyword_type_ids)
            eventObject.put("keyword_from_type", when ((activity as KeyWordsInterface?)?.keyword_type) {
                "历史搜索" -> 4
                "下拉提示" -> 2
                "直接输入" -> 1
                "搜索发现" -> 3
                else -> 0
            })
            eventObject.put("position_number", position + 1)
            eventObject.put("commodity_item_id", item.aid)
            eventObject.put("commodity_type", "文章")
            eventObject.put("commodity_name", item.title)
            eventObject.put("search_channel", (activity as KeyWordsInterface?)?.search_channel)
        }

        ZYTTongJiHelper.getDefault().trackKw("文章导航相关资讯", item.aid, position + 1, item.title)

        val aid = item.aid
        val is_ad = item.is_ad
        // Topics open their list right away, skip the read mark and skip the is_ad dispatch.
        if (item.is_zt == 1) { // 专题直接跳转
            goZt(item.title, aid)
            return
        }
        // The aid is stored and committed synchronously before navigating, so the mark survives
        // even if the process ends while the detail screen is open. Any is_ad value except topics
        // is marked, including values that then open nothing.
        haveRead_set.add(aid)
        val editor = sp_favours.edit()
        SharedPreferencesHandler.putStringSet(editor,
                "haveRead", haveRead_set).commit()
        when (is_ad) {
            0 -> {
                (view?.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(resources.getColor(R.color.Gray))
                TabEDetailActivity.goHere(aid, item.pic, item.isvideo, (activity as KeyWordsInterface?)?.getSimpleBean())
            }
            1 -> {
                // Ads open through goWebAd, which needs the item as AllTieBeanInface. The cast
                // throws if the bean does not implement it.
                MyZYT.goWebAd(activity, item as AllTieBeanInface, null, false)
            }
        }
    }

    /**
     * The item aid is passed as "cid", together with the title, to the topic list screen.
     */
    private fun goZt(title: String, cid: String) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Location is split on single spaces. "广东 深圳 南山" yields province, city and county params.
     * "全国…" or any split that is not exactly three parts returns null, so no region params are
     * sent. The activity must be a BaseNoScrollActivity.
     */
    override fun getUrlParams(): RequestParams? {
        val locations = (this.activity as BaseNoScrollActivity).location
        val ls = locations.split(" ")
        if (ls[0] != "全国" && ls.size == 3) {
            val params = RequestParams()
            params.put("province", ls[0])
            params.put("city", ls[1])
            params.put("county", ls[2])
            return params
        }
        return null

    }

    /**
     * Reads data.page.page_all_count. The inner return leaves the function directly from the
     * inline run blocks, and any missing level falls through to 0.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        jsonObject?.run {
            val data = optJSONObject("data")
            data?.run {
                val page = optJSONObject("page")
                page?.run {
                    return optInt("page_all_count")
                }
            }
        }
        return 0
    }


    /**
     * new_total is always set one past the current page, for example 3 when new_page is 2. Items
     * come from the data.data array, and a missing or unparsable array adds nothing to list.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<TabEListItemBean>) {
        new_total = new_page + 1
        val dataObj = jsonObject?.optJSONObject("data")
        val arr = GsonUtils.fromJsonArray(dataObj?.optJSONArray("data"), TabEListItemBean::class.java)
        if (arr != null) {
            list.addAll(arr)
        }
    }

    /**
     * Fills ConstantsUrl.ZIXUN_SEARCH_LIST with the encoded keyword, the page number and a fixed
     * page size of 10.
     */
    override fun getUrl(new_page: Int): String {
        val searchStr2 = URLEncoder.encode(searchStr, "UTF-8")
        return String.format(ConstantsUrl.ZIXUN_SEARCH_LIST, searchStr2, new_page, 10)
    }


    /**
     * Either "not found" message counts as an empty result. The empty holder is shown only when
     * the adapter holds no rows yet, and true is returned either way.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        var message = jsonObject.optString("message")
        if (message == "您要搜索的文章不存在" || message == "您要搜索的内容不存在") {
            initEmpty(adapter?.data.isNullOrEmpty())
            val view = currentEmptyView
            view?.run {
                adapter?.setEmptyView(this)
            }
            return true
        }
        // A rate-limit reply with no rows loaded clears hasLoad and returns false. With rows
        // already shown it returns true.
        if (message.contains("不要频繁请求")) {
            val data = adapter?.data
            if (data.isNullOrEmpty()) hasLoad = false
            return data.isNullOrEmpty().not()
        }
        return false
    }

    /**
     * The search page view is tracked with page_all_count_tz, the total from parseAllCountTz, only
     * when the host activity implements KeyWordsInterface.
     */
    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        super.nextPageTj(page, page_size, isFirst)
        if (activity is KeyWordsInterface) {
            ZYTTongJiHelper.getDefault().trackSearchPageViewNew(
                    activity as KeyWordsInterface,
                    page, page_size, page_all_count_tz, false
            )
        }
    }

    companion object {
        /**
         * The "search" key written here is read back by initData as the first keyword.
         */
        fun getInstance(search: String): NewSearchWZFragment {
            val fragment = NewSearchWZFragment()
            val bundle = Bundle()
            bundle.putString("search", search)
            fragment.arguments = bundle
            return fragment
        }
    }
}
