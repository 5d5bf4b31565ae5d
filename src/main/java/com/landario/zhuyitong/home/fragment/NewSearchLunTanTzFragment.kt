/*
 * Shows a paged list of forum posts that match a search keyword. The keyword comes from the
 * fragment arguments or from a later event-bus notification. getUrl and getUrlParams build each
 * page's request from searchStr and the page number. parseData and parseAllCountTz read the JSON
 * reply, and setData binds each post with highlighting, media icons and an optional tag. Ids of
 * read posts are kept as a string set in shared preferences: a click adds to the set and saves it,
 * and binding greys out titles found in it. Most tracking calls read keyword details from the host
 * activity through KeyWordsInterface.
 */
package com.landario.zhuyitong.home.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemLuntanListSearchBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.SearchBeanChange
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.holder.LunTanSearchEmptyHolder
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.LuntanSearchActivity
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.AppHttpHelper
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.getSimpleBean
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.toWanA
import java.net.URLEncoder

class NewSearchLunTanTzFragment :
    BaseRecycleListVBFragment<LunTanCenterTieBean, ItemLuntanListSearchBinding>() {

    /**
     * Built on the first empty state in initEmpty, reused after that, and cleared in
     * onDestroyView.
     */
    private var emptyHolder: LunTanSearchEmptyHolder? = null
    private lateinit var sp_favours: SharedPreferences
    /**
     * Loaded in setMoreTypeView; setData and onItemClick read it, so they need that call to have
     * run first.
     */
    private lateinit var haveRead_set: MutableSet<String>

    override var pageChineseName: String = "论坛搜索"
    override var pageAppId: String = "zhuebj"
    /**
     * The getter ignores the stored value and rebuilds the URL on every read from the current
     * searchStr, encoded as UTF-8, so it follows keyword changes made by onEvent.
     */
    override var pageUrl: String = ""
        get() = AppHttpHelper.bbs + "/search.php?mod=forum&fid=&searchid=147&orderby=lastpost&ascdesc=desc&searchsubmit=yes&kw=" + URLEncoder.encode(searchStr, "UTF-8")
    /**
     * Also rebuilt on every read, as a JSON object holding the current keyword and a fixed "sf" of
     * "1".
     */
    override var pageDiy: String = ""
        get() = JSONObject().put("kw", searchStr).put("sf", "1").toString()

    /**
     * Set from the arguments in initData and replaced by onEvent; empty when no keyword was
     * passed.
     */
    var searchStr: String = ""

    companion object {
        /**
         * Stores the keyword under "search", the key that initData reads back.
         */
        fun getInstance(search: String): NewSearchLunTanTzFragment {
            val fragment = NewSearchLunTanTzFragment()
            val bundle = Bundle()
            bundle.putString("search", search)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<LunTanCenterTieBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Paired with UIUtils.unregister in onDestroyView.
        UIUtils.register(this)
        // Mode 0 is Context.MODE_PRIVATE.
        sp_favours = AppInstance.getInstance().getSharedPreferences("sp_favours", 0)
        // Falls back to an empty HashSet when no read ids have been saved yet.
        haveRead_set = SharedPreferencesHandler.getStringSet(
            sp_favours,
            "haveRead_lunTan",
            HashSet<String>()
        )

    }

    override fun initData() {
        // Missing arguments and a missing key both give an empty keyword.
        searchStr = arguments?.getString("search", "") ?: ""
    }

    override fun setFGLine(rv: RecyclerView) {
        val dp = 13.getDp()
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_2,
                dp
            )
        )
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemLuntanListSearchBinding {
        return ItemLuntanListSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun initEmpty(
        isEmpty: Boolean,
        tv_empty: TextView?,
        ivViewEmptyImg: ImageView?,
        emptyViewNomorl: View?
    ) {
        super.initEmpty(isEmpty, tv_empty, ivViewEmptyImg, emptyViewNomorl)
        if (isEmpty) {
            // The holder gets its data only once, so later empty states show the same view
            // unchanged.
            if (emptyHolder == null) {
                emptyHolder = LunTanSearchEmptyHolder(this)
                emptyHolder?.setData("")
            }
            setEmptyView(emptyHolder?.rootView)
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        emptyHolder = null
        super.onDestroyView()
    }

    //EventBus接收通知
    fun onEvent(searchBeanChange: SearchBeanChange) {
        // An unchanged keyword is ignored, so repeated notifications do not reset the paging.
        if (this.searchStr == searchBeanChange.searchStr) {
            return
        }
        // When visible, the fragment resets to page one and reloads at once; when hidden, it
        // resets and clears hasLoad, so the list counts as not loaded.
        if (isVisibleState) {
            //可见状态
            new_page = 1
            searchStr = searchBeanChange.searchStr
            loadData()
        } else {
            new_page = 1
            searchStr = searchBeanChange.searchStr
            hasLoad = false
        }
    }

    override fun setData(
        itemViewBinding: ItemLuntanListSearchBinding,
        item: LunTanCenterTieBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // The click labels depend on the host activity; any other host gets no click properties.
        if (activity is NewSearchAllActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                itemViewBinding.root,
                "相关帖子",
                "查看帖子（帖子）",
                2,
                item.subject
            )
        } else if (activity is LuntanSearchActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                itemViewBinding.root,
                "帖子列表",
                "帖子详情",
                1,
                item.subject
            )
        }
        itemViewBinding.apply {
            itemViewBinding.tvTimeLuntanList.text = item.dateline

            tvNumLuntanList.text = item.views?.toWanA()

            tvUsernameLuntanList.text = item.author
            val avatar = item.avatar
            this@NewSearchLunTanTzFragment.loadImage(avatar, ivPhotoLuntanList, CenterCrop())
            // An attachment value of "2" counts as having pictures; a video id that is non-empty
            // and non-zero counts as video.
            val hasPic = item.attachment == "2"
            val hasVideo = !item.video_id.isEmptyOr0()
            val stampName = item.stamp_name
            // 有标签时在标题前留出标签的位置
            val first = if (stampName.isNullOrEmpty()) "" else "　　 "
            val content = first + item.subject
            val builder = MyZYT.getHighLightWordEm(
                content,
                UIUtils.getColor(R.color.text_color_2),
                false
            )
                .append(if (hasPic || hasVideo) " 图" else "")
            if (hasPic || hasVideo) {
                // Video wins over pictures when both are present.
                val drawable = UIUtils.getDrawable(if (hasVideo) R.drawable.have_video_red else R.drawable.have_picture_red)
                // The image span needs explicit bounds; here that is a 14dp square.
                drawable.setBounds(0, 0, 14.getDp(), 14.getDp())
                builder.setSpan(
                    MyUtils.CenteredImageSpan(drawable),
                    builder.length - 1,
                    builder.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // Titles whose tid is in the read set use text_color_4, and all others use
            // text_color_1.
            tvContentLuntanList.setTextColor(UIUtils.getColor(if (haveRead_set.contains(item.tid)) R.color.text_color_4 else R.color.text_color_1))
            tvContentLuntanList.text = builder
            tvTagTitle.run {
                visibility =
                    if (stampName.isNullOrBlank()) View.GONE else View.VISIBLE
                text = stampName
            }
        }

    }

    override fun onItemClick(
        item: LunTanCenterTieBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // keyword_from_type maps the four input sources to 1–4. Any other value, or a null host,
        // gives 0. The nullable cast needs the host to be null or to implement KeyWordsInterface.
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") {
            it.put("keyword", (activity as KeyWordsInterface?)?.keyword)
            it.put(
                "keyword_type",
                (activity as KeyWordsInterface?)?.keyword_type_ids
            )
            it.put(
                "keyword_from_type", when ((activity as KeyWordsInterface?)?.keyword_type) {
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

                    else -> {
                        0
                    }
                }
            )
            // The adapter position is zero-based but reported one-based, so the first row is 1.
            it.put("position_number", position + 1)
            it.put("commodity_item_id", item.tid)
            it.put("commodity_type", "帖子")
            it.put("commodity_name", item.subject)
            it.put(
                "search_channel",
                (activity as KeyWordsInterface?)?.search_channel
            )
        }

        val tid = item.tid
        val fid = item.fid
        val videoId = item.video_id
        if (tid != null) {
            // The set is changed in memory and then written with commit, which saves it
            // synchronously. The write also runs when tid is null.
            haveRead_set.add(tid)
        }
        SharedPreferencesHandler.putStringSet(
            sp_favours.edit(),
            "haveRead_lunTan",
            haveRead_set
        ).commit()
        val view1 = view?.findViewById<TextView>(R.id.tv_content_luntan_list)
        // Recolours the clicked row right away without rebinding; a later rebind uses text_color_4
        // instead.
        view1?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))
        if (tid != null) {
            // Opens the detail screen only for posts that have a tid, passing a summary of the
            // host's keyword data when it implements KeyWordsInterface.
            LunTanDetailActivity.goHere(tid, fid, null, (activity as KeyWordsInterface?)?.let { getSimpleBean(it) }, false, video_id = videoId)
        }
    }

    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        // A missing "data" or "page" object gives a total of 0.
        return jsonObject?.optJSONObject("data")?.optJSONObject("page").let { it?.optInt("page_all_count")?:0}
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<LunTanCenterTieBean>
    ) {
        //重置总数
        new_total = -1
        // The parsed posts are appended to the given list; when the array is missing or nothing is
        // parsed, the list stays unchanged.
        val fromJsonArray = GsonUtils.fromJsonArray(
            jsonObject?.optJSONObject("data")?.optJSONArray("data"),
            LunTanCenterTieBean::class.java
        )
        fromJsonArray?.let {
            list.addAll(it)
        }
    }

    override fun getUrl(new_page: Int): String {
        val encode = URLEncoder.encode(searchStr, "UTF-8")
        // The format arguments are the encoded keyword, an empty string, a page size of 15, the
        // host's keyword type ids (or 0) and the page number. For example, "a b" is encoded as
        // "a+b".
        return ConstantsUrl.TIE_SEARCH_LIST.format(
            encode,
            "",
            15,
            (activity as? KeyWordsInterface)?.keywordSplitFields?.keyword_type_ids ?: 0,
            new_page
        )
    }

    override fun getUrlParams(): RequestParams? {
        // The hard cast needs the host to be a BaseNoScrollActivity, or it throws
        // ClassCastException.
        return (activity as BaseNoScrollActivity).getAddressLocationParams()
    }

    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        super.nextPageTj(page, page_size, isFirst)
        // Page-view tracking runs only for hosts that implement KeyWordsInterface, and it passes
        // the total taken from page_all_count_tz.
        if (activity is KeyWordsInterface) {
            ZYTTongJiHelper.getDefault().trackSearchPageViewNew(
                activity as KeyWordsInterface,
                page,
                page_size,
                page_all_count_tz,
                false
            )
        }
    }

    override fun getUrlName(): String = "搜索帖子"

}
