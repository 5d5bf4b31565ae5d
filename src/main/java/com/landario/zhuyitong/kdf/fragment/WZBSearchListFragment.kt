/*
 * Shows a paged list of question search results for one search term, with a header that shows the
 * result count and an optional keyword detail, plus an empty view when nothing matches.
 * getInstance stores the term in the arguments and initData reads it back. setMoreTypeView then
 * loads the read-question set and builds the header before any row is bound. Each page request
 * uses getUrl and getUrlParams, and parseData fills the rows and, on refresh, the header count.
 * loadHeader sends a keyword-type request whose answer is handled in on2Success under the tag
 * "key_cx". onEvent receives term changes from a shared search box, and row clicks record the
 * question as read in SharedPreferences before tracking and navigating.
 */
package com.landario.zhuyitong.kdf.fragment

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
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
import com.landario.zhuyitong.home.holder.SearchBkHeadHolder
import com.landario.zhuyitong.home.holder.WzbSearchEmptyHolder
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.kdf.KDFNewReplyQuestion
import com.landario.zhuyitong.kdf.WZBSearchActivity
import com.landario.zhuyitong.kdf.bean.NewestQuestion
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.getSimpleBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONException
import org.json.JSONObject

class WZBSearchListFragment : BaseRecycleListFragment<NewestQuestion>() {
    override var pageChineseName = "问猪病搜索列表页"
    override var pageAppId = "zhuewd"
    /**
     * Set by initData and replaced by onEvent; it is substituted into the list URL, the
     * keyword-type URL and the header count title.
     */
    var searchStr = ""

    override fun setMoreTypeView(
            adapter: DefaultRecyclerAdapter<NewestQuestion>,
            rv: RecyclerView,
            view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Registration lets onEvent receive SearchBeanChange; it is paired with UIUtils.unregister
        // in onDestroyView.
        UIUtils.register(this)
        sp_favours =
                AppInstance.getInstance().getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // The stored question ids under "haveRead_kdf" default to an empty HashSet; setData and
        // onItemClick read this lateinit field, so it must be set before rows bind.
        haveRead_set = SharedPreferencesHandler.getStringSet(sp_favours, "haveRead_kdf", HashSet())
        // parseData and on2Success write into this lateinit holder, so it must exist before the
        // first response arrives.
        searchBKHeaderHolder = SearchBkHeadHolder(this)
        //添加头布局
        adapter.addHeaderView(searchBKHeaderHolder.rootView)
        // When the empty view is shown, the header is not displayed alongside it.
        adapter.headerWithEmptyEnable = false
    }

    override fun initData() {
        // A missing argument leaves the term as an empty string, never null.
        searchStr = arguments?.getString("search", "") ?: ""
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_kdf_new_list_item
    }

    override fun setFGLine(rv: RecyclerView) {
        val dividerMargin = 13.dp
        rv.addItemDecoration(
                DividerItemDecoration(
                        activity,
                        1,
                        R.drawable.fenge_line_2,
                        dividerMargin
                )
        )
    }

    /**
     * Created once on the first empty result and reused afterwards; setData("") runs only at
     * creation.
     */
    private var emptyHolder: WzbSearchEmptyHolder? = null
    override fun initEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            if (emptyHolder == null) {
                emptyHolder = WzbSearchEmptyHolder(this)
                emptyHolder!!.setData("")
            }
            setEmptyView(emptyHolder?.rootView)
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        // Cleared so a recreated view builds a fresh holder instead of reusing a view from the old
        // hierarchy.
        emptyHolder = null
        super.onDestroyView()
    }

    fun onEvent(change: SearchBeanChange) {
        // Repeating the current term does nothing; a new term always restarts from page 1.
        if (searchStr != change.searchStr) {
            // A visible page reloads at once; a hidden one only stores the term and clears hasLoad
            // instead of loading.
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

    override fun setData(
            v: View,
            item: NewestQuestion,
            layoutPosition: Int,
            itemViewType: Int
    ) {
        // Click-tracking properties are attached only when the host is WZBSearchActivity.
        if (activity is WZBSearchActivity) {
            ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
                    v,
                    "问答",
                    "问答详情",
                    1,
                    item.subject
            )
            ZYTTongJiHelper.default.setClickViewPropertiesKwNew(
                    v.findViewById<LinearLayout>(R.id.ll_ans),
                    "问答",
                    "回答",
                    2
            )
        }

        // 有悬赏金额但未支付的问题不能回答
        var noPay = false
        // attached and noPay both go through UIUtils.isEmptyAnd0; noPay can be true only when a
        // price passes that check and is_pay is 0.
        val attached = !UIUtils.isEmptyAnd0(item.attachment)
        if (!UIUtils.isEmptyAnd0(item.price)) {
            noPay = item.is_pay == 0
        }
        val sb: StringBuilder = StringBuilder()
        // Builds the raw title, e.g. price "20", subject "Fever" and an attachment give "$20Fever
        // 图".
        if (!TextUtils.isEmpty(item.price) && "0" != item.price) {
            sb.append("$")
            sb.append(item.price)
        }
        sb.append(item.subject)
        if (attached) {
            sb.append(" 图")
        }

        val title = sb.toString()
        // The span offsets below assume the highlighted text still starts with "$" and ends with
        // "图" as built above.
        val qSb = MyZYT.getHighLightWordEm(
                title,
                UIUtils.getColor(R.color.text_color_2),
                false
        )
        val span = SpannableString(qSb)

        if (!TextUtils.isEmpty(item.price) && "0" != item.price) {
            val drawable: Drawable = UIUtils.getDrawable(R.drawable.xs)
            val size: Int = DeviceUtil.dip2px(getActivity(), 14f)
            drawable.setBounds(0, 0, size, size)

            // In "$20Fever 图", index 0..1 (the "$") is drawn as the reward icon, and 0..3 ("$20")
            // is colored text_color_2.
            span.setSpan(MyUtils.CenteredImageSpan(drawable), 0, "$".length, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            span.setSpan(
                    ForegroundColorSpan(UIUtils.getColor(R.color.text_color_2)),
                    0,
                    ("$" + item.price).length,
                    android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The last character, "图", is replaced by the attachment icon, using span.length - 1 to
        // span.length.
        if (attached) {
            val drawable: Drawable = UIUtils.getDrawable(R.drawable.kdf_img)
            val size: Int = DeviceUtil.dip2px(getActivity(), 14f)
            drawable.setBounds(0, 0, size, size)
            span.setSpan(
                    MyUtils.CenteredImageSpan(drawable),
                    span.length - 1,
                    span.length,
                    android.text.Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        v.findViewById<TextView>(R.id.tv_question).text = span

        // Both branches set a color because row views are recycled; read rows use text_color_4 and
        // others use text_color_1.
        if (haveRead_set.contains(item.tid)) {
            //看过的
            v.findViewById<TextView>(R.id.tv_question).setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            v.findViewById<TextView>(R.id.tv_question).setTextColor(UIUtils.getColor(R.color.text_color_1))
        }

        // An empty author falls back to "游客".
        v.findViewById<TextView>(R.id.tv_username).text =
                if (!TextUtils.isEmpty(item.author)) item.author else "游客"
        v.findViewById<TextView>(R.id.tv_time).text = item.dateline

        val iv_msg = v.findViewById<ImageView>(R.id.iv_msg)
        // The message icon and count are hidden for every row in this list.
        iv_msg.visibility = View.GONE
        val tv_num = v.findViewById<TextView>(R.id.tv_num)
        tv_num.visibility = View.GONE

        val avatar = item.avatar
        val headPic = v.findViewById<SleImageButton>(R.id.iv_photo)
        loadImage(avatar, headPic, CenterCrop())

        // Distance is hidden when juli is empty; VISIBLE is set explicitly so a recycled row
        // hidden earlier shows it again.
        if (TextUtils.isEmpty(item.juli)) {
            v.findViewById<TextView>(R.id.tv_juli).visibility = View.GONE
        } else {
            v.findViewById<TextView>(R.id.tv_juli).visibility = View.VISIBLE
            v.findViewById<TextView>(R.id.tv_juli).text = item.juli
        }

        v.findViewById<LinearLayout>(R.id.ll_ans).setOnClickListener {
            // Tracking fires before the payment check, so clicks on unpaid reward questions are
            // still recorded.
            searchResultClickTj(item, layoutPosition)
            if (noPay) {
                UIUtils.showToastSafe("未支付的悬赏问题")
            } else {
                KDFNewReplyQuestion.goHere(
                    item.fid,
                    item.tid,
                    item.author,
                    item.pid,
                    KDFNewReplyQuestion.TYPE1,
                    100
                )
            }
        }
    }

    /**
     * Sends one searchResultClick event whose keyword fields come from the host activity; they are
     * null when there is no activity.
     */
    fun searchResultClickTj(item: NewestQuestion, position: Int) {
        ZYTTongJiHelper.default.trackNew("searchResultClick", "点击搜索结果") {
            val kwInterface = activity as KeyWordsInterface?
            it.put("keyword", kwInterface?.keyword)
            it.put("keyword_type", kwInterface?.keyword_type_ids)
            it.put(
                "keyword_from_type",
                when (kwInterface?.keyword_type) {
                    "直接输入" -> 1
                    "下拉提示" -> 2
                    "搜索发现" -> 3
                    "历史搜索" -> 4
                    else -> 0
                }
            )
            // Reported positions are 1-based, so adapter position 0 is sent as 1.
            it.put("position_number", position + 1)
            it.put("commodity_item_id", item.tid)
            it.put("commodity_type", "问猪病")
            it.put("commodity_name", item.subject)
            it.put("search_channel", kwInterface?.search_channel)
        }
    }

    override fun onItemClick(
            item: NewestQuestion,
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int
    ) {
        // Rows without a tid are ignored completely: no tracking, no read mark and no navigation.
        val tid = item.tid ?: return
        kotlin.run {

            searchResultClickTj(item, position)

            // The id is added to the in-memory set and then saved with commit, so setData greys
            // this row on later binds and the mark survives restarts.
            haveRead_set.add(tid)
            val edit = sp_favours.edit()
            SharedPreferencesHandler.putStringSet(edit, "haveRead_kdf", haveRead_set).commit()

            // Recolors the clicked row at once without waiting for a rebind.
            view?.findViewById<TextView>(R.id.tv_question)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_4))

            // The detail screen gets the simple search bean only when the host implements
            // KeyWordsInterface.
            val kwi = activity as KeyWordsInterface?
            KDFNewQuestionDetailActivity.goHere(
                    tid, bean = if (kwi != null) kwi.getSimpleBean() else null
            )

        }
    }

    private lateinit var searchBKHeaderHolder: SearchBkHeadHolder
    /**
     * Holds the page_all_count from the latest refresh and is reused by nextPageTj for page-view
     * tracking; it stays 0 before the first refresh.
     */
    private var totalCount: Int? = 0
    override fun parseData(objBean: JSONObject?, isRefresh: Boolean, url: String, items: ArrayList<NewestQuestion>) {
        // new_total is set to one more than new_page on every response, whatever the server
        // reports.
        new_total = new_page + 1
        objBean?.run {
            // Rows come from data.data; if parsing yields null, nothing is added for this page.
            optJSONObject("data")?.run {
                GsonUtils.fromJsonArray(
                    this.optJSONArray("data"),
                    NewestQuestion::class.java
                )?.let {
                    items.addAll(it)
                }
                // Only refreshes update the header, e.g. term "腹泻" and page_all_count 37 give
                // "腹泻下共有37个问题"; a missing page object shows 0.
                if (isRefresh) {
                    totalCount = optJSONObject("page")?.optInt("page_all_count")
                    searchBKHeaderHolder.setWtNumTitle("$searchStr" + "下共有" + "${totalCount ?: 0}" + "个问题")
                }
            }
        }
    }

    /**
     * The term and page number are formatted into ConstantsUrl.TIE_SEARCH_LIST together with fixed
     * middle arguments.
     */
    override fun getUrl(pageNo: Int): String {
        return String.format(
                ConstantsUrl.TIE_SEARCH_LIST,
                searchStr,
                "408",
                "",
                "",
                pageNo
        )
    }

    override fun getUrlParams(): RequestParams? {
        // Location parameters come from the host, which must be a BaseNoScrollActivity for this
        // cast to succeed.
        return (activity as BaseNoScrollActivity).getAddressLocationParams()
    }

    private lateinit var sp_favours: SharedPreferences
    private lateinit var haveRead_set: MutableSet<String>

    companion object {
        // The term is stored under "search", the key initData reads.
        fun getInstance(
            search: String
        ): WZBSearchListFragment {
            return WZBSearchListFragment().apply {
                arguments = Bundle().apply {
                    putString("search", search)
                }
            }
        }
    }

    override fun loadHeader() {
        // The "key_cx" tag passed below is the url value that on2Success matches to recognise this
        // response.
        val key_type_url =
            String.format(URLDataNew.SEARCH_WZB_KEY_TYPE, searchStr)
        loadhttp_get(
            "获取词性",
            key_type_url,
            null,
            "key_cx",
            true
        )
    }

    @Throws(JSONException::class)
    override fun on2Success(url: String, objj: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, objj, obj_arr)
        // Other tags are left to the superclass call above; for this one, a non-empty seourl shows
        // the header detail with that value, and otherwise the detail is hidden.
        if ("key_cx" == url) {
            val key_data = objj.optJSONObject("data")
            val bean = GsonUtils.fromJson(key_data?.toString(), WZBCxBean::class.java)
            val seourl = bean?.seourl
            if (!seourl.isNullOrEmpty()) {
                searchBKHeaderHolder.showDetail(true)
                searchBKHeaderHolder.setData(seourl)
            } else {
                searchBKHeaderHolder.showDetail(false)
            }
        }
    }

    override fun nextPageTj(page: Int, page_size: Int, isRefresh: Boolean) {
        super.nextPageTj(page, page_size, isRefresh)
        // Search page-view tracking is sent only when the host implements KeyWordsInterface,
        // passing the totalCount from the latest refresh.
        if (activity is KeyWordsInterface) {
            (activity as KeyWordsInterface).run {
                ZYTTongJiHelper.default.trackSearchPageViewNew(this, page, page_size, totalCount, false)
            }
        }
    }
}
