/*
 * Shows a short block of articles related to the search keyword held in data, inside a search
 * page. getUrl and getUrlParams build the request from the encoded keyword and the activity's
 * location. parseData keeps at most two returned articles and decides whether the block and its
 * more link are shown. setData binds each row in a layout chosen by display_type, is_zt and is_ad,
 * while refreshView reloads only when the keyword changes and stores it in searchStr, which
 * decides whether titles are highlighted. setMoreTypeView loads the read-article id set that
 * setData and onItemClick use, so it must run before either.
 */
package com.landario.zhuyitong.home.holder

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.landario.zhuyitong.home.HasFragmentEmptyInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.TabEZTListActivity
import com.landario.zhuyitong.zixun.bean.TabEListItemBean
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.getSimpleBean

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyAnd0
import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

import java.net.URLEncoder
import java.util.HashSet

import org.json.JSONObject

/**
 * The hosting activity must be a BaseNoScrollActivity for getUrlParams and a
 * HasFragmentEmptyInterface for the more-link handlers, because those casts are unguarded; other
 * casts are checked with is or as? first.
 */
class SearchBJXgwzHolder(
    var fragment: BaseFragment
) : BaseRecycleListHolder<TabEListItemBean>(fragment.activity) {

    override fun isUseDefault(): Boolean
        = false
    override fun getRecyclerView(): MaxHeightRecyclerView
        = rootView.findViewById(R.id.rv)
    override fun getUrl(): String
        {
            // The keyword is URL-encoded before going into the path, so for example "a b" is sent
            // as "a+b".
            val keyWordStr =
                URLEncoder.encode(this.data, "UTF-8")
            // The format fills, in order, the encoded keyword, the current new_page and the
            // literal 5.
            return String.format(ConstantsUrl.ZIXUN_SEARCH_LIST, keyWordStr, new_page, 5)
        }

    /**
     * Adds a region filter only when the activity's location splits on single spaces into exactly
     * three parts; otherwise no extra parameters are sent.
     */
    override fun getUrlParams(): RequestParams? {
        //region有地区的情况下，把地区以参数的形式加入
        val location = (activity as BaseNoScrollActivity).location
        val splitLocation = location.split(" ")
        // For example "广东 深圳 南山" gives province, city and county params, while "全国 …", a two-part
        // location such as "广东 深圳", or an empty location all return null.
        if (splitLocation.getOrNull(0) != "全国" && splitLocation.size == 3) {
            val params = RequestParams()
            params.put("province", splitLocation[0])
            params.put("city", splitLocation[1])
            params.put("county", splitLocation[2])
            return params
        }
        return null
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_tab_fragment_list_item
    }

    override fun initViewId(): Int {
        return R.layout.holder_search_xgwz
    }

    override fun getActivityTitle(
        tv_title: TextView,
        rl_holder_title: View,
        v_line1: View,
        v_line2: View,
        tv_more: TextView,
        view: View
    ) {
    }

    override var hideDialog = true
    /**
     * Treats the server's two no-results messages as an empty result, hiding the whole block and
     * returning true; any other message falls back to the base check.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        val message = jsonObject.optString("message")
        if (message == "您要搜索的文章不存在"
            || message == "您要搜索的内容不存在"
        ) {
            rootView.visibility = View.GONE
            return true
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    /**
     * Rows are separated by the fenge_line_2 drawable, with the 13dp value passed to the
     * decoration.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_2,
                13.getDp()
            )
        )// 添加分割线
    }

    /**
     * Rows are reused by the RecyclerView, so each branch sets the visibility of every view it
     * relies on, so that a recycled row does not keep another layout's state.
     */
    override fun setData(
        v: View,
        item: TabEListItemBean,
        layoutPosition: Int,
        itemViewType: Int
    ) {
        //关键词统计
        if (activity is HasFragmentEmptyInterface) {
            // Row click statistics are attached only inside activities implementing
            // HasFragmentEmptyInterface, with op_id 1; the more link uses op_id 2 in setKw.
            ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
                v,
                module_name = "相关文章",
                op_name = "查看文章（综合）",
                op_id = 1,
                commodity_name = item.title
            )
        }

        // display_type "1" uses the large-image layout rl_item2 and hides the normal row and the
        // tip line. The string comparison is null-safe, so a null display_type goes to the else
        // branch.
        if ("1" == item.display_type) {//大图轮播样式
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility =
                View.VISIBLE
            v.findViewById<RelativeLayout>(R.id.rl_item).visibility =
                View.GONE
            v.findViewById<TextView>(R.id.tv_tis).visibility =
                View.GONE

            val sreenWith =
                    UIUtils.getScreenWidth() - UIUtils.dip2px(26)
            val image_item2 = v.findViewById<ImageView>(R.id.image_item2)
            val params2 = image_item2.layoutParams
            // The image keeps a 338:1080 ratio of the screen width minus 26dp, e.g. 1080px wide at
            // 3x density gives 1002 * 338 / 1080 = 313px high.
            params2.height = sreenWith * 338 / 1080
            Glide.with(activity)
                .load(item.pic)
                .apply(MyGlideOption.OPTION)
                .into(image_item2)

            // searchStr is only a switch here: with no keyword text is shown as is, otherwise
            // title and ad_name pass through getHighLightWordEm.
            if (UIUtils.isEmpty(searchStr)) {
                v.findViewById<TextView>(R.id.text_title).text = (item.title)
                v.findViewById<TextView>(R.id.tv_name).text = (item.ad_name)
            } else {
                v.findViewById<TextView>(R.id.text_title).text = (
                        MyZYT.getHighLightWordEm(
                            item.title,
                            UIUtils.getColor(R.color.text_color_2), false)
                )
                v.findViewById<TextView>(R.id.tv_name).text = (
                        MyZYT.getHighLightWordEm(
                            item.ad_name,
                            UIUtils.getColor(R.color.text_color_2), false)
                )
            }

        } else {//其他样式
            // Every non-banner row hides rl_item2, then picks topic, ad, last-seen tip or article
            // layout.
            v.findViewById<RelativeLayout>(R.id.rl_item2).visibility =
                View.GONE
            val tv_data: TextView =
                    v.findViewById(R.id.tv_date)
            val tv_from: TextView =
                    v.findViewById(R.id.tv_from)
            val is_ad = item.is_ad
            val is_zt = item.is_zt
            val pic = item!!.pic
            // The title is stripped of leading and trailing characters up to ' ', line breaks, the
            // literal "&nbsp" and full-width spaces, so it fits the single-line layout.
            var title = item.title?.trim { it <= ' ' }?.replace("\r", "")?.replace("\n", "")
                ?.replace("&nbsp", "")?.replace("　", "")
            // dgmdate is preferred, and dateline is used only when dgmdate is null.
            val date = item.dgmdate ?: item.dateline
            val from = item.from

            //设置客户端图标
            if (TextUtils.isEmpty(item.logimg)) {
                // A row without logimg collapses the icon; otherwise it is loaded as a circle.
                v.findViewById<ImageView>(R.id.iv_icon).visibility =
                    View.GONE
            } else {
                v.findViewById<ImageView>(R.id.iv_icon).visibility =
                    View.VISIBLE
                Glide.with(activity)
                    .load(item.logimg)
                    .apply(MyGlideOption.OPTION_USER_CIRCLE)
                    .into(v.findViewById(R.id.iv_icon))
            }

            //专题
            if (is_zt == 1) {
                // Topic rows (is_zt == 1) take precedence over is_ad and show a red "专题" tag with
                // no read count or video mark.
                v.findViewById<RelativeLayout>(R.id.rl_item).visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tg).visibility =
                    View.VISIBLE
                v.findViewById<TextView>(R.id.tv_tis).visibility =
                    View.GONE
                v.findViewById<TextView>(R.id.tv_num).visibility =
                    View.GONE
                v.findViewById<ImageView>(R.id.is_video).visibility =
                    View.GONE
                // A pic that is null or only whitespace/control characters hides the image instead
                // of loading it.
                if (pic?.trim { it <= ' ' }?.isNotEmpty() == true) {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                        View.VISIBLE
                    Glide.with(activity)
                        .load(pic)
                        .apply(MyGlideOption.OPTION)
                        .into(v.findViewById(R.id.iv_imageItem))
                } else {
                    v.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                        View.GONE
                }
                // Date and source are collapsed whenever isEmptyAnd0 reports them, so empty fields
                // take no space.
                tv_data.visibility = if (isEmptyAnd0(date)) View.GONE else View.VISIBLE
                tv_data.text = date
                tv_from.visibility = if (isEmptyAnd0(from)) View.GONE else View.VISIBLE
                tv_from.text = from
                if (UIUtils.isEmpty(searchStr)) {
                    v.findViewById<TextView>(R.id.tv_titleItem).text = (title)
                } else {
                    v.findViewById<TextView>(R.id.tv_titleItem).text = (
                            MyZYT.getHighLightWordEm(
                                title, UIUtils.getColor(R.color.text_color_2), false)
                    )
                }
                // The tag text, color and background are all reset here because the same tv_tg is
                // restyled blue for ads.
                v.findViewById<TextView>(R.id.tv_tg).text =
                    ("专题")

                v.findViewById<TextView>(R.id.tv_tg).setTextColor(
                    UIUtils.getColor(R.color.text_color_2)
                )
                v.findViewById<TextView>(R.id.tv_tg)
                    .setBackgroundResource(R.drawable.selector_base_edit_red)
            } else {
                // is_ad chooses the layout: 2 is the last-seen tip, 1 an ad, 0 an article. Any
                // other value matches no branch and leaves these views as they were.
                when (is_ad) {
                    2 -> { // 上次看到的位置
                        v.findViewById<ImageView>(R.id.is_video).visibility =
                            View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility =
                            View.GONE
                        v.findViewById<TextView>(R.id.tv_tis).visibility =
                            View.VISIBLE
                        // The elapsed value is the current System.currentTimeMillis() clock minus
                        // item.time; TimeUtil turns it into the text before "看到这里  点击刷新".
                        val nowTime = System.currentTimeMillis()
                        val time = nowTime - item.time
                        val text = TimeUtil.getAboutHourTime(time)
                        v.findViewById<TextView>(R.id.tv_tis).text =
                            (text + "看到这里  点击刷新")

                    }
                    1 -> { //广告
                        // Ad rows always show iv_imageItem and load pic without the blank check
                        // used by the topic and article branches.
                        v.findViewById<ImageView>(R.id.is_video).visibility =
                            View.GONE
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility =
                            View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tg).visibility =
                            View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tis).visibility =
                            View.GONE
                        v.findViewById<TextView>(R.id.tv_num).visibility =
                            View.GONE
                        v.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                            View.VISIBLE
                        // The ad title color is reset to the unread color, since a recycled view
                        // may carry the grey read color.
                        v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(
                            UIUtils.getColor(R.color.text_color_1)
                        )
                        Glide.with(activity)
                            .load(pic)
                            .apply(MyGlideOption.OPTION)
                            .into(v.findViewById(R.id.iv_imageItem))
                        if (UIUtils.isEmpty(searchStr)) {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = (title)
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = (
                                    MyZYT.getHighLightWordEm(
                                        title,
                                        UIUtils.getColor(R.color.text_color_2), false)
                            )
                        }

                        v.findViewById<TextView>(R.id.tv_tg).text =
                            ("广告")
                        // Ad rows show ad_name in the source slot instead of from, with the tag
                        // styled blue.
                        val ad_name = item.ad_name
                        tv_data.visibility = if (isEmptyAnd0(date)) View.GONE else View.VISIBLE
                        tv_data.text = date
                        tv_from.visibility = if (
                            isEmptyAnd0(ad_name)
                        ) View.GONE else View.VISIBLE
                        tv_from.text = ad_name
                        v.findViewById<TextView>(R.id.tv_tg).setTextColor(
                            UIUtils.getColor(R.color.LunTanBlue)
                        )
                        v.findViewById<TextView>(R.id.tv_tg)
                            .setBackgroundResource(R.drawable.edit_blue_white_selector)
                    }
                    // Article rows show the read count and tint the title by whether the article
                    // was opened before.
                    0 -> { //文章
                        v.findViewById<RelativeLayout>(R.id.rl_item).visibility =
                            View.VISIBLE
                        v.findViewById<TextView>(R.id.tv_tg).visibility =
                            View.GONE
                        v.findViewById<TextView>(R.id.tv_tis).visibility =
                            View.GONE
                        v.findViewById<TextView>(R.id.tv_num).visibility =
                            View.VISIBLE
                        // haveRead_set holds aids added in onItemClick and persisted to
                        // SharedPreferences, so opened articles stay greyed across launches.
                        if (haveRead_set.contains(item.aid)) {
                            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(
                                UIUtils.getColor(R.color.text_color_4)
                            )
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).setTextColor(
                                UIUtils.getColor(R.color.text_color_1)
                            )
                        }
                        if (pic?.trim { it <= ' ' }?.isNotEmpty() == true) {
                            v.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                                View.VISIBLE
                            Glide.with(activity)
                                .load(pic)
                                .apply(MyGlideOption.OPTION)
                                .into(v.findViewById(R.id.iv_imageItem))
                            // With an image the video mark is INVISIBLE rather than GONE when
                            // isvideo != 1, keeping its space; without an image both are GONE.
                            if (item.isvideo == 1) {
                                v.findViewById<ImageView>(R.id.is_video).visibility =
                                    View.VISIBLE
                            } else {
                                v.findViewById<ImageView>(R.id.is_video).visibility =
                                    View.INVISIBLE
                            }
                        } else {
                            v.findViewById<ImageView>(R.id.iv_imageItem).visibility =
                                View.GONE

                            v.findViewById<ImageView>(R.id.is_video).visibility =
                                View.GONE
                        }
                        if (!UIUtils.isEmpty(searchStr)) { //搜索结果红色显示
                            // A null or empty title is set directly instead of going through
                            // highlighting.
                            if (title.isNullOrEmpty()) {
                                v.findViewById<TextView>(R.id.tv_titleItem).text = (title)
                            } else {
                                v.findViewById<TextView>(R.id.tv_titleItem).text = (
                                        MyZYT.getHighLightWordEm(
                                            title,
                                            UIUtils.getColor(R.color.text_color_2), false)
                                )
                            }
                        } else {
                            v.findViewById<TextView>(R.id.tv_titleItem).text = (title)
                        }
                        tv_data.visibility = if (isEmptyAnd0(date)) View.GONE else View.VISIBLE
                        tv_data.text = date
                        tv_from.visibility = if (
                            isEmptyAnd0(from)
                        ) View.GONE else View.VISIBLE
                        tv_from.text = from
                        // The count label reads viewnum followed by "阅读", and the flag from
                        // UIUtils.isEmptyAnd0(item.viewnum) is passed alongside it.
                        MyUtils.setInfoSelf(
                            UIUtils.isEmptyAnd0(item.viewnum),
                            v.findViewById<View>(
                                R.id.tv_num
                            ) as TextView, item.viewnum + "阅读"
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends the searchResultClick event, then navigates by row type. Topic rows open the topic
     * list without being marked read; every other row is marked read before navigating.
     */
    override fun onItemClick(
        item: TabEListItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        //region 统计
        ZYTTongJiHelper.default.trackNew(
            "searchResultClick",
            "点击搜索结果"
        ) { json ->
            if (activity is KeyWordsInterface) {
                json.put(
                    "keyword",
                    (activity as KeyWordsInterface?)?.keyword
                )
                json.put(
                    "keyword_type",
                    (activity as KeyWordsInterface?)?.keyword_type_ids
                )
                // The activity's keyword source is mapped to a code: 直接输入 1, 下拉提示 2, 搜索发现 3, 历史搜索
                // 4, and anything else, including null, 0.
                val keyword_from_type = when ((activity as? KeyWordsInterface?)?.keyword_type) {
                    "直接输入" -> {
                        1
                    }
                    "下拉提示" -> {
                        2
                    }
                    "搜索发现" -> {
                        3
                    }
                    "历史搜索" -> {
                        4
                    }
                    else -> 0
                }
                json.put("keyword_from_type", keyword_from_type)
                json.put(
                    "search_channel",
                    (activity as? KeyWordsInterface?)?.search_channel
                )
            }
            // The reported position is 1-based, so the first row sends 1.
            json.put("position_number", position + 1)
            json.put("commodity_item_id", item.aid)
            json.put("commodity_type", "文章")
            json.put("commodity_name", item.title)
        }
        //endregion
        val aid = item.aid
        val is_ad = item.is_ad
        if (item.is_zt == 1) {
            // The topic's aid is passed as the cid extra of the topic list.
            goZt(item.title, aid)
        } else { //点过的后设置
            // The set is updated in memory for setData and written back with commit(), which
            // writes synchronously before the next screen opens.
            haveRead_set!!.add(aid)
            SharedPreferencesHandler.putStringSet(sp_favours.edit(), "haveRead", haveRead_set).commit()
            // Only ads (1) and articles (0) navigate; an is_ad 2 row is marked read but opens
            // nothing.
            when (is_ad) {
                1 -> {
                    MyZYT.goWebAd(activity, item, null, false)
                }
                0 -> {
                    // The clicked title is greyed at once, so the row looks read without
                    // rebinding; view must be the row containing tv_titleItem.
                    val secondtextview =
                        view?.findViewById<View>(R.id.tv_titleItem) as TextView
                    secondtextview.setTextColor(
                        UIUtils.getResources().getColor(R.color.Gray)
                    )
                    // The detail screen gets the aid, picture, video flag and, when the activity
                    // is a KeyWordsInterface, its simple search bean.
                    TabEDetailActivity.goHere(
                        aid,
                        item.pic,
                        item.isvideo,
                        (activity as KeyWordsInterface?)?.getSimpleBean()
                    )
                }
            }
        }
    }

    /**
     * Opens TabEZTListActivity with the topic title and id as the "title" and "cid" extras.
     */
    private fun goZt(
        title: String?,
        cid: String?
    ) {
        val intent = Intent(activity, TabEZTListActivity::class.java)
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("cid", cid)
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    /**
     * The keyword last loaded into this block; setData uses only its emptiness to choose plain or
     * highlighted titles.
     */
    private var searchStr: String? = null
    /**
     * Reloads only on a keyword change. A null keyword clears searchStr and does nothing else, and
     * an unchanged keyword only shows or hides the block by whether the adapter has rows.
     */
    override fun refreshView() {
        if (data == null) {
            searchStr = null
            return
        }
        if (searchStr != data) {
            // searchStr is assigned before super.refreshView() so that any binding triggered from
            // it already sees the new keyword.
            searchStr = data
            super.refreshView()
            rootView?.findViewById<TextView>(R.id.tv_title)?.run {
                // The header shows the keyword followed by "的相关文章", fitted to the screen width
                // minus 26dp.
                setTextNameAndSpec(
                    UIUtils.getScreenWidth() - 26.getDp(),
                    data, "的相关文章", 3, R.color.text_color_2, true
                )
            }
            rootView.findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
                (activity as HasFragmentEmptyInterface).changePage(1)
            }
        } else {
            rootView.visibility =
                if (adapter?.data.isNullOrEmpty()
                ) View.GONE else View.VISIBLE
        }
    }

    /**
     * Both are lateinit and set only in setMoreTypeView; reading them earlier throws.
     */
    private lateinit var sp_favours: SharedPreferences
    private lateinit var haveRead_set: MutableSet<String>
    /**
     * After the base setup, loads the persisted haveRead set, with an empty HashSet as default,
     * and wires the more link to switch the host to page 1.
     */
    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<TabEListItemBean>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(
            adapter,
            rv,
            view
        )
        sp_favours =
            AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead", HashSet())
        view.findViewById<LinearLayout>(R.id.ll_more).setOnClickListener {
            (activity as HasFragmentEmptyInterface).changePage(1)
        }
    }

    /**
     * Reads data.data as the article list and data.page.page_all_count as the total page count,
     * defaulting to 0 when missing.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: java.util.ArrayList<TabEListItemBean>
    ) {
        val obj = jsonObject?.optJSONObject("data")
        val mDatas =
            GsonUtils.fromJsonArray(
                obj?.optJSONArray("data"),
                TabEListItemBean::class.java
            )
        if (mDatas != null) {
            // At most the first two items are appended, e.g. five returned articles add only the
            // first two.
            if (mDatas.size >= 2) {
                list.addAll(mDatas.subList(0, 2))
            } else {
                list.addAll(mDatas)
            }
        }
        val pageInfo = obj?.optJSONObject("page")
        new_total = pageInfo?.optInt("page_all_count") ?: 0 //获取总页数

        // Two or more rows show the block and the more link. One row shows the block without the
        // link. An empty list hides the whole block.
        if (list.size >= 2) {
            rootView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
            rootView.visibility = View.VISIBLE
        } else {
            if (list.size == 0) {
                rootView.visibility = View.GONE
            } else {
                rootView.visibility = View.VISIBLE
            }
            rootView.findViewById<LinearLayout>(R.id.ll_more).visibility = View.GONE
        }
    }

    override fun setKw() {
        super.setKw()
        // The more link gets its own statistics tag, op_id 2, only inside
        // HasFragmentEmptyInterface activities.
        if (activity is HasFragmentEmptyInterface) { //相关文章更多
            ZYTTongJiHelper.default
                .setClickViewPropertiesKwNew(
                    rootView.findViewById<LinearLayout>(R.id.ll_more),
                    module_name = "相关文章",
                    op_name = "查看更多相关文章",
                    op_id = 2
                )
        }
    }

    /**
     * Counts rows only while the block is visible: a GONE or INVISIBLE block reports 0 even if the
     * adapter still holds data, and a missing adapter also gives 0.
     */
    val totleSize: Int
        get() {
            if (rootView.visibility == View.VISIBLE) {
                return adapter?.data?.size ?: 0
            } else {
                return 0
            }
        }

}
