/*
 * Shows up to two video results for a search term held in data, inside a search results page, and
 * wires their clicks. When refreshView sees a new term, it stores it in searchStr and calls the
 * base refresh. The overridden hooks supply the request URL and location params and parse the
 * JSON, or hide the section through is0tiao when the server reports no match; setData then binds
 * each row. setMoreTypeView loads the read-article set from shared preferences, which setData uses
 * to colour titles and onItemClick extends and saves, so it must run before either. The number of
 * rows parseData keeps decides whether the section and its more row are visible.
 */
package com.landario.zhuyitong.home.holder

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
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
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseRecycleListHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.simpleBean

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashSet

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0
import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

/**
 * The holder is built from a fragment, but only that fragment's activity goes to the base class;
 * click and analytics code below checks that activity for HasFragmentEmptyInterface or
 * KeyWordsInterface before using either.
 */
class SearchBJXgVedioHolder(var fragment: BaseFragment) : BaseRecycleListHolder<TabEListItemBean>(fragment.activity) {

    /**
     * Last term that was rendered. refreshView compares it with data so an unchanged term is not
     * reloaded, and setData uses it for match highlighting. It is cleared when data becomes null,
     * so the same term set again counts as new.
     */
    private var searchStr: String? = null

    /**
     * Aids of articles the user has opened, loaded in setMoreTypeView; since it is lateinit,
     * reading it in setData or onItemClick before that call throws.
     */
    private lateinit var haveRead_set: MutableSet<String>
    private lateinit var sp_favours: SharedPreferences
    override var hideDialog: Boolean = true

    /**
     * A response carrying either of the two not-found messages hides the whole section and returns
     * true; any other message returns false.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        val message = jsonObject.optString("message")
        if ("您要搜索的文章不存在" == message || "您要搜索的内容不存在" == message) {
            rootView.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * Opens the topic list screen with title and cid as string extras; onItemClick calls it for
     * topic rows, passing the item's title and aid.
     */
    private fun goZt(title: String, cid: String) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    override fun refreshView() {
        val data = data
        if (data == null) {
            searchStr = null
            return
        }
        // Only a changed term runs the base refresh and rebuilds the heading. For example, going
        // from null to "pipe" reloads, while a second call with "pipe" only re-syncs visibility
        // with the current adapter contents.
        if (searchStr != getData()) {
            searchStr = getData()
            super.refreshView()
            var tv_title = rootView.findViewById<TextView>(R.id.tv_title)
            // The heading width is the screen width less 26 dp; setTextNameAndSpec gets that
            // width, the term and the fixed suffix.
            var i = UIUtils.getScreenWidth() - 26.dp
            tv_title.setTextNameAndSpec(i, data, "的相关视频", 3, R.color.text_color_2, true)
            // Tapping the more row asks the host activity to switch to page 1; if the activity
            // does not implement HasFragmentEmptyInterface, the tap does nothing.
            getRootView().findViewById<View>(R.id.ll_more)
                    .setOnClickListener {
                        if (activity is HasFragmentEmptyInterface)
                            (activity as HasFragmentEmptyInterface).changePage(1)
                    }
        } else {
            // For the same term, the section stays visible only while the adapter holds rows; a
            // null or empty list hides it.
            rootView.visibility = if (adapter?.data.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Runs the base setup, then opens the sp_favours preferences and reads the haveRead set with
     * an empty HashSet as default, which initialises both lateinit fields. It also sets the more
     * label and gives the more row the same page-1 click as refreshView.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<TabEListItemBean>, rv: MaxHeightRecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet<String>())
        (view.findViewById(R.id.tv_more) as TextView).text = "查看更多相关视频 >"
        view.findViewById<View>(R.id.ll_more)
                .setOnClickListener {
                    if (activity is HasFragmentEmptyInterface)
                        (activity as HasFragmentEmptyInterface).changePage(1)
                }
    }

    /**
     * Adds a divider drawn with fenge_line_2, passing 13 dp to the decoration.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(DividerItemDecoration(activity, 1, R.drawable.fenge_line_2, 13.dp))
    }

    /**
     * Tags the more row for analytics with the module name, action name and type 2, but only when
     * the host activity implements HasFragmentEmptyInterface.
     */
    override fun setKw() {
        super.setKw()
        if (activity is HasFragmentEmptyInterface) {
            val ll_more = getRootView().findViewById<View>(R.id.ll_more)
            ZYTTongJiHelper.default.setClickViewPropertiesKwNew(ll_more, "相关视频", "查看更多相关视频", 2)
        }
    }

    /**
     * Returns the adapter's row count while the section is visible, and zero when the section is
     * hidden or there is no adapter.
     */
    fun getTotleSize(): Int {
        return if (rootView.visibility == View.VISIBLE)
            adapter?.data?.size ?: 0
        else 0
    }

    /**
     * The term is URL-encoded as UTF-8, so "a b" becomes "a+b". Each page asks for 5 items, and
     * "&note=no" is always appended.
     */
    override fun getUrl(): String {
        val name = URLEncoder.encode(data, "UTF-8")
        return String.format(ConstantsUrl.SEARCH_ZX_VEDIO, name, new_page, 5) + "&note=no"
    }

    /**
     * Binds one row. display_type "1" uses the banner layout. Otherwise is_zt == 1 is checked
     * first and makes a topic row, then is_ad 0 gives an article, 1 an ad and 2 a refresh tip. Any
     * other is_ad value leaves the views as the reused row last had them.
     */
    override fun setData(v: View, item: TabEListItemBean, layoutPosition: Int, itemViewType: Int) {
        // Each row is tagged for analytics with its own title as an extra property.
        if (activity is HasFragmentEmptyInterface) {
            ZYTTongJiHelper.default.setClickViewPropertiesKwNew(v, "相关视频", "查看视频（综合）", 3, item.title)
        }
        var is_ad = item.is_ad
        var is_zt = item.is_zt

        var photo = item.pic
        var title = item.title
        // This strips leading and trailing chars up to ' ', all CR and LF, the literal text
        // "&nbsp" and full-width spaces (U+3000), so a title stays on one clean line.
        if (null != title) title = title.trim { it <= ' ' }.replace("\r", "").replace("\n", "").replace("&nbsp", "").replace("　", "")
        // dgmdate is preferred; dateline is used only when dgmdate is null.
        var add_time = item.dgmdate ?: item.dateline
        var zw_name = item.from
        if (item.display_type == "1") {
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE

            v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE

            // The banner height keeps a 338:1080 ratio to the width. For example, 1000 px wide
            // gives 1000 * 338 / 1080 = 312 px after integer division.
            var width = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            var height = width * 338 / 1080
            var layoutParams = v.findViewById<SleImageButton>(R.id.image_item2).layoutParams
            layoutParams.height = height


            Glide.with(activity).load(item.pic).apply(MyGlideOption.OPTION).into((v.findViewById<SleImageButton>(R.id.image_item2)))

            // With no term, the plain title and ad_name are shown; otherwise replaceTextColor gets
            // the term, the text and text_color_2 so matches are highlighted.
            if (UIUtils.isEmpty(searchStr)) {
                v.findViewById<TextView>(R.id.text_title).text = item.title
                v.findViewById<TextView>(R.id.tv_name).text = item.ad_name
            } else {
                v.findViewById<TextView>(R.id.text_title).text = UIUtils.replaceTextColor(searchStr, item.title, R.color.text_color_2)
                v.findViewById<TextView>(R.id.tv_name).text = UIUtils.replaceTextColor(searchStr, item.ad_name, R.color.text_color_2)
            }
        } else {
            // The fixed label and colour applied to the tag view on topic rows.
            var zt_name: String? = "专题"
            var zt_color: Int = R.color.text_color_2
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
            // The circular logo is shown only when logimg is non-empty; otherwise its view is
            // hidden.
            if (TextUtils.isEmpty(item.logimg)) {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_icon).visibility = View.VISIBLE
                Glide.with(activity).load(item.logimg).apply(MyGlideOption.OPTION_USER_CIRCLE)
                        .into(v.findViewById<ImageView>(R.id.iv_icon))
            }
            if (is_zt == 1) {
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE

                // A photo that is null or only whitespace hides the image view instead of loading
                // it.
                if (photo != null && photo!!.trim { it <= ' ' }.isNotEmpty()) {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(activity).load(photo).apply(MyGlideOption.OPTION)
                            .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                } else v.findViewById<View>(R.id.iv_imageItem).visibility = View.GONE

                (v.findViewById(R.id.tv_date) as TextView).run {
                    // Date and source are hidden when isEmptyAnd0 holds for them, but their text
                    // is set either way.
                    visibility = if (add_time.isEmptyAnd0()) View.GONE else View.VISIBLE
                    text = add_time
                }
                
                (v.findViewById(R.id.tv_from) as TextView).run {
                    visibility = if (zw_name.isEmptyAnd0()) View.GONE else View.VISIBLE
                    text = zw_name
                }
                val tv_title = v.findViewById<TextView>(R.id.tv_titleItem)
                if (UIUtils.isEmpty(searchStr))
                    tv_title.text = title
                else
                    tv_title.text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                v.findViewById<TextView>(R.id.tv_tg).text = zt_name
                v.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(zt_color))
                v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.selector_base_edit_red)
            } else if (is_ad == 0) {
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                // Opened articles get text_color_4 titles and others get text_color_1. Both cases
                // set the colour because RecyclerView reuses row views.
                if (haveRead_set.contains(item.aid)) {
                    v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_4))
                } else {
                    v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(UIUtils.getColor(R.color.text_color_1))
                }
                if (photo != null && photo!!.trim { it <= ' ' }.isNotEmpty()) {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                    Glide.with(activity).load(photo).apply(MyGlideOption.OPTION).into(v.findViewById<ImageView>(R.id.iv_imageItem))
                    // For a non-video item with a photo, the video badge is INVISIBLE rather than
                    // GONE, so it keeps its space; without a photo, both the image and the badge
                    // are GONE.
                    if (item.isvideo == 1) {
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.VISIBLE
                    } else {
                        v.findViewById<ImageView>(R.id.is_video).visibility = View.INVISIBLE
                    }
                } else {
                    v.findViewById<View>(R.id.iv_imageItem).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                }
                val tv_title = v.findViewById<TextView>(R.id.tv_titleItem)
                if (UIUtils.isEmpty(searchStr))
                    tv_title.text = title
                else
                    tv_title.text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                (v.findViewById(R.id.tv_date) as TextView).run {
                    visibility = if (add_time.isEmptyAnd0()) View.GONE else View.VISIBLE
                    text = add_time
                }
                (v.findViewById(R.id.tv_from) as TextView).run {
                    visibility = if (zw_name.isEmptyAnd0()) View.GONE else View.VISIBLE
                    text = zw_name
                }
                // setInfoSelf is given whether viewnum is empty or 0, together with the view-count
                // text.
                MyUtils.setInfoSelf(UIUtils.isEmptyAnd0(item.viewnum), v.findViewById<TextView>(R.id.tv_num), "${item.viewnum}阅读")
            } else if (is_ad == 1) {
                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                // Ad rows always show the image view and load photo without the blank check used
                // for the other row types.
                v.findViewById<View>(R.id.iv_imageItem).visibility = View.VISIBLE
                Glide.with(activity).load(photo).apply(MyGlideOption.OPTION)
                        .into(v.findViewById<ImageView>(R.id.iv_imageItem))
                if (UIUtils.isEmpty(searchStr))
                    v.findViewById<TextView>(R.id.tv_titleItem).text = title
                else
                    v.findViewById<TextView>(R.id.tv_titleItem).text = UIUtils.replaceTextColor(searchStr, title, R.color.text_color_2)
                v.findViewById<TextView>(R.id.tv_tg).text = "广告"
                (v.findViewById(R.id.tv_date) as TextView).run {
                    visibility = if (add_time.isEmptyAnd0()) View.GONE else View.VISIBLE
                    text = add_time
                }
                var tv_from = v.findViewById(R.id.tv_from) as TextView

                // Ad rows put ad_name in the source field instead of from.
                var from: String? = item.ad_name
                tv_from.visibility = if (from.isEmptyAnd0()) View.GONE else View.VISIBLE
                tv_from.text = from

                v.findViewById<TextView>(R.id.tv_tg).setTextColor(UIUtils.getColor(R.color.LunTanBlue))
                v.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_blue_white_selector)

            } else if (is_ad == 2) {
                v.findViewById<ImageView>(R.id.is_video).visibility = View.GONE
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
                v.findViewById<TextView>(R.id.tv_tis).visibility = View.VISIBLE
                // The tip shows the time elapsed since item.time, measured against
                // System.currentTimeMillis, so item.time is read as milliseconds.
                var aboutHourTime = TimeUtil.getAboutHourTime(System.currentTimeMillis() - item.time)
                v.findViewById<TextView>(R.id.tv_tis).text = aboutHourTime + "看到这里  点击刷新"
            }
        }
    }

    /**
     * Sends a searchResultClick analytics event, then routes by row type. Topic rows open the
     * topic list and return before being marked read. Every other row has its aid added to
     * haveRead and saved with commit(), which writes synchronously. After that, is_ad 0 opens the
     * detail screen and is_ad 1 opens the web ad; other values are marked read but open nothing.
     */
    override fun onItemClick(item: TabEListItemBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var cid = item.aid
        var ad = item.is_ad

        ZYTTongJiHelper.default.trackNew("searchResultClick", "点击搜索结果") { json ->
            (activity as? KeyWordsInterface)?.let {
                json.put("keyword", it.keyword)
                json.put("keyword_type", it.keyword_type_ids)
                json.put("keyword_from_type", when (it.keyword_type) {
                    "直接输入" -> 1
                    "下拉提示" -> 2
                    "搜索发现" -> 3
                    "历史搜索" -> 4
                    else -> 0
                })
                json.put("search_channel", it.search_channel)
            }
            // position_number is 1-based, so the first row reports 1.
            json.put("position_number", position + 1)
            json.put("commodity_item_id", item.aid)
            json.put("commodity_type", "视频")
            json.put("commodity_name", item.title)
        }
        if (item.is_zt == 1) {
            var cname = item.title
            goZt(cname, cid)
            return
        }
        // This is the same set setData reads, so rebound rows show the read colour without
        // reloading preferences.
        haveRead_set.add(cid)
        SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead", haveRead_set).commit()
        when (ad) {
            0 -> {
                // The clicked row's title turns Gray right away, before the detail screen opens.
                val iv_imageItem = view?.findViewById<View>(R.id.tv_titleItem) as TextView
                iv_imageItem.setTextColor(UIUtils.getResources().getColor(R.color.Gray))
                // The detail screen gets the aid, the picture, the video flag and the activity's
                // simpleBean when the activity implements KeyWordsInterface, or null otherwise.
                TabEDetailActivity.goHere(cid, item.pic, item.isvideo, (activity as? KeyWordsInterface)?.simpleBean)
            }
            1 -> {
                MyZYT.goWebAd(activity, item as AllTieBeanInface, null, false)
            }
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<TabEListItemBean>) {
        // Results are read from the array under data["0"]; a missing data object or array leaves
        // the list unchanged.
        var level0 = jsonObject?.optJSONObject("data")?.optJSONArray("0")?.let { GsonUtils.fromJsonArray(it, TabEListItemBean::class.java) }
        // only the first two results are shown
        if (level0 != null) {
            if (level0.size >= 2)
                list.addAll(level0.subList(0, 2))
            else
                list.addAll(level0)
        }
        // new_total takes zywy_totalpage, or 0 when the response or its data object is absent.
        new_total = if (jsonObject != null && jsonObject.optJSONObject("data") != null) jsonObject.optJSONObject("data").optInt("zywy_totalpage") else 0
        // Two or more rows show the section and the more row; one row shows the section without
        // the more row; none hides the section. For example, a page of 5 items keeps 2 and shows
        // the more row.
        if (list.size >= 2) {
            rootView.findViewById<View>(R.id.ll_more).visibility = View.VISIBLE
            rootView.visibility = View.VISIBLE
        } else {
            if (list.size == 0)
                rootView.visibility = View.GONE
            else rootView.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ll_more).visibility = View.GONE
        }
    }

    override fun getRecyclerView(): MaxHeightRecyclerView
        = rootView.findViewById<View>(R.id.rv) as MaxHeightRecyclerView

    override fun getUrlParams(): RequestParams?
        {
            // location is split on single spaces. Only a three-part value whose first part is not
            // the whole-country value sends province, city and county; for example, "A B C" gives
            // three params. The whole-country value or a value with any other number of parts
            // returns null.
            val strings = (activity as BaseNoScrollActivity).location.split(" ")
            if (strings[0] != "全国" && strings.size == 3) {
                val params = RequestParams()
                params.put("province", strings[0])
                params.put("city", strings[1])
                params.put("county", strings[2])
                return params
            }
            return null
        }

    override fun getActivityTitle(tv_title: TextView, rl_holder_title: View, v_line1: View, v_line2: View, tv_more: TextView, view: View) {

    }

    /**
     * Rows inflate item_zx_list_search, while initViewId gives holder_search_xgwz for the section
     * itself.
     */
    override fun getItemLayoutId(): Int {
        return R.layout.item_zx_list_search
    }

    override fun initViewId(): Int {
        return R.layout.holder_search_xgwz
    }

    override fun isUseDefault(): Boolean {
        return false
    }
}
