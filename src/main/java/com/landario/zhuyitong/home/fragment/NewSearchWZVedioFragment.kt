/*
 * Shows article and video search results for one keyword as a paged list, built on
 * BaseRecycleListFragment. The keyword comes in through getInstance and initData, and later
 * changes arrive as SearchBeanChange events via onEvent, which reset paging. getUrl and
 * getUrlParams build each page request, parseData turns the response into TabEListItemBean rows,
 * and setData binds each row to one of several layouts. onItemClick logs the click, records the
 * article id in the persisted "haveRead" set, and opens a topic list, article detail or web ad.
 * setMoreTypeView must run before setData or onItemClick, because it registers for events and
 * assigns the lateinit read set and preferences.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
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
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.getSimpleBean
import org.json.JSONObject
import java.net.URLEncoder
import java.util.HashSet

class NewSearchWZVedioFragment : BaseRecycleListFragment<TabEListItemBean>() {

    override var pageChineseName: String = "资讯视频搜索"
    override var pageAppId: String = "zhuebj"
    /**
     * The getter ignores the stored value and rebuilds the URL from the current searchStr on every
     * read, so it always follows the latest keyword.
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/search.php?mod=portal&searchid=81&searchsubmit=yes&kw=${URLEncoder.encode(searchStr, "UTF-8")}&mobile=2"

    /**
     * Rebuilt on every read; for searchStr "猪" it yields {"kw":"猪","sf":"1"}.
     */
    override var pageDiy: String = ""
        get() = JSONObject().put("kw",searchStr).put("sf","1").toString()

    /**
     * Holds the aid of every article opened from this list. setData reads it to grey out read
     * titles, and onItemClick adds to it.
     */
    private lateinit var haveRead_set: MutableSet<String>
    /**
     * Preferences file named "sp_favours"; its "haveRead" key holds haveRead_set between sessions.
     */
    private lateinit var sp_favours: SharedPreferences // 缓存数据

    /**
     * Opens the topic list screen, passing the title and cid as "title" and "cid" extras.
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
     * Splits the host's location on single spaces. For "广东 广州 天河" it sends province, city and
     * county; "全国" or any other part count sends no params. The cast means the host must be
     * NewSearchAllActivity.
     */
    override fun getUrlParams(): RequestParams? {
        val locationS = (activity as NewSearchAllActivity).location.split(" ")
        return if (locationS[0] != "全国" && locationS.size == 3) {
            val params = RequestParams()
            params.put("province", locationS[0])
            params.put("city", locationS[1])
            params.put("county", locationS[2])
            params
        } else {
            null
        }
    }

    /**
     * Unregisters the subscriber added in setMoreTypeView. Clearing hasLoad makes a recreated view
     * load again.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        hasLoad = false
        super.onDestroyView()
    }

    override fun initData() {
        val argument = arguments
        // A missing bundle or key leaves the keyword empty, and setData then skips highlighting.
        searchStr = argument?.getString("search", "") ?: ""
    }

    /**
     * Current keyword. getUrl, pageUrl and pageDiy read it, and setData uses it for highlighting.
     */
    var searchStr = ""
    /**
     * Ignores events that repeat the current keyword. When visible, it resets to page 1 and
     * reloads now; searchStr is set before loadData because getUrl reads it. When hidden, it only
     * clears hasLoad, so the reload waits until the fragment is shown.
     */
    fun onEvent(searchBeanChange: SearchBeanChange) {
        if (searchStr != searchBeanChange.searchStr) {
            if (isVisibleState) {
                new_page = 1
                searchStr = searchBeanChange.searchStr
                loadData()
            } else {
                new_page = 1
                searchStr = searchBeanChange.searchStr
                hasLoad = false
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_zx_list_search
    }

    override fun setFGLine(rv: RecyclerView) {
        // Adds a 13dp divider drawable between rows.
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2, 13.dp))
    }

    /**
     * Runs once the list is set up: it registers for SearchBeanChange events and loads the read
     * set. Nothing else assigns the lateinit fields.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<TabEListItemBean>, rv: RecyclerView, emptyView: View) {
        super.setMoreTypeView(adapter, rv, emptyView)
        UIUtils.register(this)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // Returns an empty HashSet when no "haveRead" value is stored yet.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
    }

    /**
     * Picks a layout in this order: display_type "1" shows the wide image row; then is_zt 1 shows
     * a topic row; otherwise is_ad 0, 1 or 2 shows an article, ad or refresh marker.
     */
    override fun setData(v: View, item: TabEListItemBean, position: Int, type: Int) {
        if (activity is NewSearchAllActivity) {
            // Binds click-tracking properties only when hosted by NewSearchAllActivity.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(v, "相关视频", "查看视频（视频）", 3, item.title)
        }
        if ("1" == item.display_type) {
            v.findViewById<View>(R.id.rl_item2).visibility = View.VISIBLE
            v.findViewById<View>(R.id.rl_item).visibility = View.GONE
            v.findViewById<View>(R.id.tv_tis).visibility = View.GONE
            // The image spans the screen width minus 26dp, with its height at 338/1080 of that
            // width. For example, 1002px wide gives 1002*338/1080 = 313px after integer division.
            val w = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            v.findViewById<SleImageButton>(R.id.image_item2).layoutParams.height = w * 338 / 1080     // 宽/高 1080/338
            Glide.with(activity!!).load(item.pic).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.image_item2))
            // With a keyword, occurrences in the title and ad name are recolored with
            // text_color_2.
            if (UIUtils.isEmpty(searchStr)) {
                (v.findViewById<View>(R.id.text_title) as TextView).text = item.title
                (v.findViewById<View>(R.id.tv_name) as TextView).text = item.ad_name
            } else {
                (v.findViewById<View>(R.id.text_title) as TextView).text = UIUtils.replaceTextColor(searchStr, item.title, R.color.text_color_2)
                (v.findViewById<View>(R.id.tv_name) as TextView).text = UIUtils.replaceTextColor(searchStr, item.ad_name, R.color.text_color_2)
            }
        } else {
            v.findViewById<View>(R.id.rl_item2).visibility = View.GONE
            val is_ad = item.is_ad
            val is_zt = item.is_zt
            val img = item.pic
            // Trims chars up to space, then drops CR, LF, the literal "&nbsp" (no semicolon) and
            // full-width spaces, so the title stays on one line.
            val title =
                if (item.title == null) null else item.title.trim { it <= ' ' }.replace("\r", "").replace("\n", "").replace("&nbsp", "").replace("　", "")
            // Falls back to dateline when dgmdate is null.
            var createtime = item.dgmdate
            if (createtime == null) {
                createtime = item.dateline
            }
            val comefrom = item.from
            // Hides the circular source icon when logimg is null or empty; otherwise loads it.
            if (TextUtils.isEmpty(item.logimg)) {
                v.findViewById<View>(R.id.iv_icon).visibility = View.GONE
            } else {
                v.findViewById<View>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(activity!!).load(item.logimg).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById<ImageView>(R.id.iv_icon))
            }
            // Topic rows are handled here, before is_ad is checked. A blank image hides the
            // picture, and the red tag reads "专题".
            if (is_zt == 1) {
                v.findViewById<View>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<View>(R.id.tv_tg).visibility = View.VISIBLE
                v.findViewById<View>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<View>(R.id.tv_num).visibility = View.GONE
                v.findViewById<View>(R.id.is_video).visibility = View.GONE
                if (img == null || img.trim { it <= ' ' }.isEmpty()) {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.GONE
                } else {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(activity!!).load(img).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem))
                }
                //时间
                goneORvisible(createtime, v.findViewById(R.id.tv_date))
                //来源
                goneORvisible(comefrom, v.findViewById(R.id.tv_from))
                if (UIUtils.isEmpty(searchStr)) {
                    (v.findViewById<View>(R.id.tv_titleItem) as TextView).text = title
                } else {
                    (v.findViewById<View>(R.id.tv_titleItem) as TextView).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                }
                (v.findViewById<View>(R.id.tv_tg) as TextView).text = "专题"
                (v.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_1))
                (v.findViewById<View>(R.id.tv_tg) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_2))
                (v.findViewById<View>(R.id.tv_tg) as TextView).setBackgroundResource(R.drawable.selector_base_edit_red)
            } else {
                // Normal article row. The view count is shown, and the title turns grey when its
                // aid is already in haveRead_set.
                if (is_ad == 0) {
                    v.findViewById<View>(R.id.rl_item).visibility = View.VISIBLE
                    v.findViewById<View>(R.id.tv_tg).visibility = View.GONE
                    v.findViewById<View>(R.id.tv_tis).visibility = View.GONE
                    v.findViewById<View>(R.id.tv_num).visibility = View.VISIBLE

                    //已读的标题换色
                    if (haveRead_set.contains(item.aid)) {
                        (v.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_4))
                    } else {
                        (v.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_1))
                    }


                    //设置图片
                    if (img != null && !img.trim { it <= ' ' }.isEmpty()) {
                        // A video badge is shown only on rows that have an image. INVISIBLE keeps
                        // its space for non-videos, and both views go GONE when the image is
                        // blank.
                        v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                        Glide.with(activity!!).load(img).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem))
                        if (item.isvideo == 1) {
                            v.findViewById<View>(R.id.is_video).visibility = View.VISIBLE
                        } else {
                            v.findViewById<View>(R.id.is_video).visibility = View.INVISIBLE
                        }
                    } else {
                        v.findViewById<View>(R.id.iv_imageItem).visibility = View.GONE
                        v.findViewById<View>(R.id.is_video).visibility = View.GONE
                    }
                    if (UIUtils.isEmpty(searchStr)) {
                        (v.findViewById<View>(R.id.tv_titleItem) as TextView).text = title
                    } else {
                        (v.findViewById<View>(R.id.tv_titleItem) as TextView).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                    }
                    // Each uses goneORvisible, so a blank date or source hides its TextView.
                    goneORvisible(createtime, v.findViewById(R.id.tv_date))
                    goneORvisible(comefrom, v.findViewById(R.id.tv_from))
                    //阅读的次数
                    val viewnum = item.viewnum
                    // The first argument comes from UIUtils.isEmptyAnd0 on viewnum; the label
                    // reads e.g. "120阅读".
                    MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(viewnum), v.findViewById(R.id.tv_num), "${viewnum}阅读")
                } else if (is_ad == 1) {
                    // Ad row: tag "广告" in blue, no view count or video badge. The ad name takes
                    // the place of the source.
                    v.findViewById<View>(R.id.is_video).visibility = View.GONE
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                    v.findViewById<View>(R.id.rl_item).visibility = View.VISIBLE
                    v.findViewById<View>(R.id.tv_tg).visibility = View.VISIBLE
                    v.findViewById<View>(R.id.tv_tis).visibility = View.GONE
                    v.findViewById<View>(R.id.tv_num).visibility = View.GONE
                    Glide.with(activity!!).load(img).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem))

                    if (UIUtils.isEmpty(searchStr)) {
                        (v.findViewById<View>(R.id.tv_titleItem) as TextView).text = title
                    } else {
                        (v.findViewById<View>(R.id.tv_titleItem) as TextView).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                    }
                    (v.findViewById<View>(R.id.tv_tg) as TextView).text = "广告"
                    (v.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(UIUtils.getColor(R.color.text_color_1))
                    goneORvisible(createtime, v.findViewById(R.id.tv_date))
                    goneORvisible(item.ad_name, v.findViewById(R.id.tv_from))
                    (v.findViewById<View>(R.id.tv_tg) as TextView).setTextColor(UIUtils.getColor(R.color.LunTanBlue))
                    (v.findViewById<View>(R.id.tv_tg) as TextView).setBackgroundResource(R.drawable.edit_blue_white_selector)
                } else if (is_ad == 2) {
                    // Refresh marker row: only tv_tis is shown. Its text gives the time elapsed
                    // since item.time, formatted by TimeUtil from now minus that timestamp.
                    v.findViewById<View>(R.id.is_video).visibility = View.GONE
                    v.findViewById<View>(R.id.rl_item).visibility = View.GONE
                    v.findViewById<View>(R.id.tv_tis).visibility = View.VISIBLE
                    val time = System.currentTimeMillis()
                    val aboutHourTime = TimeUtil.getAboutHourTime(time - item.time!!)
                    (v.findViewById<View>(R.id.tv_tis) as TextView).text = "${aboutHourTime}看到这里  点击刷新"
                }
            }
        }
    }

    /**
     * Hides the TextView when str is null or only whitespace and control chars; otherwise shows it
     * with str.
     */
    private fun goneORvisible(str: String?, textView: TextView) {
        if (str == null || str.trim { it <= ' ' }.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = str
        }
    }

    /**
     * The tracking event is sent before any navigation. keyword_from_type maps the host's input
     * source to 1–4 (e.g. "历史搜索" -> 4), and unknown values map to 0. position_number is 1-based.
     */
    override fun onItemClick(item: TabEListItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果", {
            it.put("keyword", (activity as NewSearchAllActivity?)?.keyword)
            it.put("keyword_type", (activity as NewSearchAllActivity?)?.keyword_type_ids)
            it.put("keyword_from_type", when ((activity as NewSearchAllActivity?)?.keyword_type) {
                "直接输入" -> 1
                "下拉提示" -> 2
                "搜索发现" -> 3
                "历史搜索" -> 4
                else -> 0
            })
            it.put("position_number", position + 1)
            it.put("commodity_item_id", item.aid)
            it.put("commodity_type", "文章")
            it.put("commodity_name", item.title)
            it.put("search_channel", (activity as NewSearchAllActivity?)?.search_channel)
        })
        val cid = item.aid
        val is_ad = item.is_ad
        // Topic rows open the topic list and are not added to the read set.
        if (item.is_zt == 1) {
            val title = item.title
            goZt(title, cid)
            return
        }
        // Marks the article read and persists the whole set. commit writes synchronously before
        // navigation starts.
        haveRead_set.add(cid)
        SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead", haveRead_set).commit()
        // is_ad 0 greys the tapped title right away and opens the detail screen, passing the
        // host's KeyWordsInterface bean. is_ad 1 opens the ad in web view. Other values only mark
        // the item read.
        when (is_ad) {
            0 -> {
                (view?.findViewById<View>(R.id.tv_titleItem) as TextView).setTextColor(resources.getColor(R.color.Gray))
                val image = item.pic
                val isVideo = item.isvideo
                TabEDetailActivity.goHere(cid, image, isVideo, (activity as KeyWordsInterface?)?.getSimpleBean())
            }
            1 -> MyZYT.goWebAd(activity, item, null, false)
        }
    }

    /**
     * Reads the total result count from data.page_all_count; returns 0 when the data object is
     * missing.
     */
    override fun parseAllCountTz(jsonobj: JSONObject?): Int {
        jsonobj?.optJSONObject("data")?.apply {
            return this.optInt("page_all_count")
        }
        return 0
    }

    /**
     * new_total is always one page past the current one, so the base class keeps allowing another
     * page. Rows come only from the array under key "0" inside data and are appended to mList.
     */
    override fun parseData(jsonobj: JSONObject?, mIsFrist: Boolean, type: String, mList: ArrayList<TabEListItemBean>) {
        new_total = new_page + 1
        jsonobj?.optJSONObject("data")?.apply {
            optJSONArray("0")?.let {
                val fromJsonArray = GsonUtils.fromJsonArray(it, TabEListItemBean::class.java)
                fromJsonArray?.let { mList.addAll(fromJsonArray) }
            }
        }
    }

    /**
     * Fills SEARCH_ZX_VEDIO with the UTF-8-encoded keyword, the page number and a page size of 10.
     */
    override fun getUrl(new_page: Int): String {
        val codeKey = URLEncoder.encode(searchStr, "UTF-8")
        return java.lang.String.format(ConstantsUrl.SEARCH_ZX_VEDIO, codeKey, new_page, 10)
    }

    /**
     * Returning true tells the base class this response is already handled. Both "does not exist"
     * messages show the empty view, based on whether the list holds data. For the "too frequent"
     * message, an empty list clears hasLoad and returns false so loading can retry, while a filled
     * list returns true and keeps current rows.
     */
    override fun is0tiao(jsonobj: JSONObject, type: String, obj_arr: Array<Any>?): Boolean {
        val msg = jsonobj.optString("message")
        if (msg == "您要搜索的文章不存在" || msg == "您要搜索的内容不存在") {
            initEmpty(adapter?.data.isNullOrEmpty())
            currentEmptyView?.let { adapter?.setEmptyView(it) }
            return true
        } else if (msg.contains("不要频繁请求")) {
            if (adapter?.data.isNullOrEmpty()) {
                hasLoad = false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * After the base handling, it logs a search page view with page numbers and the parsed total,
     * but only when the host implements KeyWordsInterface.
     */
    override fun nextPageTj(new_page: Int, new_total: Int, mEmptyAndMore: Boolean) {
        super.nextPageTj(new_page, new_total, mEmptyAndMore)
        if (activity is KeyWordsInterface) {
            ZYTTongJiHelper.getDefault().trackSearchPageViewNew(activity as KeyWordsInterface?, new_page, new_total, page_all_count_tz, false)
        }
    }

    companion object {
        /**
         * Stores the keyword under "search", the key initData reads.
         */
        fun getInstance(search: String): NewSearchWZVedioFragment {
            val fragment = NewSearchWZVedioFragment()
            val bundle = Bundle()
            bundle.putString("search", search)
            fragment.arguments = bundle
            return fragment
        }
    }
}
