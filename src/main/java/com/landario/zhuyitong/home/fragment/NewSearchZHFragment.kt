/*
 * Shows the combined search tab for forum posts: a RecyclerView of matching posts topped by header
 * views for an ad, a related store, a related user, related items, two further header holders and
 * a title line. Loading starts in loadHeader, which takes the keyword classification from the host
 * activity or fetches it with a key_cx request, then hands it to doKeCx. doKeCx starts at most one
 * header holder, chosen by keyword_type_ids, and sets headhttpNum. Each holder reports back
 * through headSuccessBack, and loadTie requests the post list only after all expected callbacks,
 * or at once when none is expected. Read posts are kept in a SharedPreferences string set so they
 * render in a dimmer color.
 */
package com.landario.zhuyitong.home.fragment

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemLuntanListSearchBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.exposureview.ExposureLayout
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
import com.landario.zhuyitong.base.holder.BaseADImgHolder
import com.landario.zhuyitong.home.NewSearchAllActivity
import com.landario.zhuyitong.home.holder.AppSearchEmptyHolder
import com.landario.zhuyitong.home.holder.SearchBJHeaderHolder
import com.landario.zhuyitong.home.holder.SearchBJXgspHolder
import com.landario.zhuyitong.home.holder.SearchBkHeadHolder
import com.landario.zhuyitong.home.holder.SearchStoreXgHolder
import com.landario.zhuyitong.home.holder.SearchUserXgHolder
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.KeyWordsInterface
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.simpleBean
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.removeFromParent
import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec
import tools.shenle.slbaseandroid.baseall.extensions.toWanA
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashSet

class NewSearchZHFragment :
    BaseRecycleListVBFragment<LunTanCenterTieBean, ItemLuntanListSearchBinding>() {
    override var pageChineseName = "综合搜索"
    override var pageAppId = "zhuebj"
    /**
     * The getter rebuilds the JSON on every read and ignores the backing field, so assigning
     * pageDiy has no effect; with searchStr "abc" it returns {"kw":"abc","sf":"1"}.
     */
    override var pageDiy: String = ""
        get() = JSONObject()
            .put(
                "kw",
                searchStr
            )
            .put(
                "sf",
                "1"
            )
            .toString()
    /**
     * Created lazily by initEmptyHolder and released in onDestroyView.
     */
    var emptyHolder: AppSearchEmptyHolder? = null
    /**
     * Title header view, inflated in setMoreTypeView, showing the keyword followed by the suffix
     * text; it is hidden whenever the result is treated as empty.
     */
    private var textViewList: View? = null
    /**
     * Result of the last empty check; initEmptyHolder reads it to decide whether to attach or
     * detach the empty view.
     */
    var isEmpty = false
    var searchAdHolder: BaseADImgHolder? = null
    /**
     * The lateinit holders are assigned only in setMoreTypeView, so getAllCount and doKeCx must
     * not run before it, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var searchStoreHolder: SearchStoreXgHolder

    private lateinit var searchUserHolder: SearchUserXgHolder

    private lateinit var searchBJXgspHolder: SearchBJXgspHolder

    private lateinit var searchBJHeaderHolder: SearchBJHeaderHolder
    private lateinit var searchBKHeaderHolder: SearchBkHeadHolder

    /**
     * Counts one per visible header card, except the related-items holder, which adds its own
     * total size, then adds page_all_count_tz. For example, visible store and user cards, three
     * related items and 20 posts give 1+1+3+20 = 25. Zero means nothing at all was found;
     * initEmpty and nextPageTj use this total.
     */
    fun getAllCount(): Int {
        return (if (searchStoreHolder.rootView.isVisible) 1 else 0)+
                (if (searchUserHolder.rootView.isVisible) 1 else 0)+
                (if (searchBJHeaderHolder.rootView.isVisible) 1 else 0)+
                (if (searchBJXgspHolder.rootView.isVisible) searchBJXgspHolder.getTotleSize() else 0)+
                (if (searchBKHeaderHolder.rootView.isVisible) 1 else 0) + page_all_count_tz
    }


    /**
     * Passed to every header holder. Each call counts one finished header request, and once the
     * count reaches headhttpNum the post list is loaded. The lambda reads the fields below when it
     * runs, not when it is created, so their later declaration order does not matter.
     */
    val headSuccessBack: () -> Unit = {
        hasQuestNum += 1
        if (hasQuestNum >= headhttpNum) {
            loadTie()
        }
    }

    /**
     * Header callbacks received so far; doKeCx resets it to 0 before starting a new round.
     */
    var hasQuestNum = 0

    /**
     * Header callbacks expected in the current round: 0 or 1, set by doKeCx.
     */
    var headhttpNum = 0

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<LunTanCenterTieBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // Registers this fragment for events such as SearchBeanChange; onDestroyView unregisters
        // it.
        UIUtils.register(this)
        sp_favours =
            AppInstance.getInstance().getSharedPreferences("sp_favours", Activity.MODE_PRIVATE)
        // Loaded once here; the same set is read in setData and extended and saved in onItemClick.
        haveRead_set =
            SharedPreferencesHandler.getStringSet(
                sp_favours,
                "haveRead_lunTan",
                HashSet()
            )
        searchAdHolder = BaseADImgHolder(
            this,
            0f
        )
        // Every holder gets headSuccessBack, so any of them can release the deferred post list
        // request.
        searchStoreHolder = SearchStoreXgHolder(this, headSuccessBack)
        searchUserHolder = SearchUserXgHolder(this, headSuccessBack)
        searchBJXgspHolder = SearchBJXgspHolder(this, headSuccessBack)
        searchBJHeaderHolder = SearchBJHeaderHolder(this, headSuccessBack)
        searchBKHeaderHolder = SearchBkHeadHolder(this, headSuccessBack)

        textViewList = UIUtils.inflate(
            R.layout.title_search,
            activity
        )
        textViewList?.findViewById<TextView>(R.id.tv_title_base_search)?.run {
            setTextNameAndSpec(
                UIUtils.getScreenWidth() - 26.dp,
                searchStr,
                "的相关帖子",
                3,
                R.color.text_color_2,
                true
            )
        }
        // Headers are added in a fixed order that sets their on-screen order: ad, store, user,
        // related items, the BK header, the BJ header, then the post title line. The ad view sits
        // inside an ExposureLayout that starts hidden.
        adapter.addHeaderView(ExposureLayout(activity).apply {
            isVisible = false
            addView(searchAdHolder!!.rootView)
        })
        adapter.addHeaderView(
            searchStoreHolder
                .rootView
        )
        adapter.addHeaderView(
            searchUserHolder
                .rootView
        )
        adapter.addHeaderView(
            searchBJXgspHolder
                .rootView
        )
        adapter.addHeaderView(
            searchBKHeaderHolder
                .rootView
        )
        adapter.addHeaderView(
            searchBJHeaderHolder
                .rootView
        )

        adapter.addHeaderView(textViewList!!)
        // Keeps the header views shown even when the adapter has no posts, so header-only results
        // still appear.
        adapter.headerWithEmptyEnable = true
        setEmptyView(null)
        // All cards start hidden; doKeCx and the holders decide which ones appear for the current
        // keyword.
        textViewList!!.isVisible = false
        searchStoreHolder
            .rootView
            .isVisible = false
        searchUserHolder
            .rootView
            .isVisible = false
        searchBJHeaderHolder
            .rootView
            .isVisible = false
        searchBJXgspHolder
            .rootView
            .isVisible = false
        searchBKHeaderHolder
            .rootView
            .isVisible = false
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemLuntanListSearchBinding {
        return ItemLuntanListSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    private var sp_favours: SharedPreferences? = null
    private var haveRead_set: MutableSet<String>? = null
    override fun is0tiao(
        jsonObject: JSONObject,
        url: String,
        obj_arr: Array<Any>?
    ): Boolean {
        super.is0tiao(jsonObject, url, obj_arr)
        // A response whose message matches this exact not-found text counts as handled. The empty
        // check runs with whether the adapter currently holds any posts, so earlier pages remain
        // on screen.
        return when (jsonObject.optString("message")) {
            "您要搜索的内容不存在" -> {
                initEmpty(adapter?.data.isNullOrEmpty())
                true
            }

            else -> false
        }
    }

    /**
     * Reads data.page.page_all_count and falls back to 0 when any level of that path is missing.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?): Int =
        jsonObject?.optJSONObject("data")?.optJSONObject("page")?.optInt("page_all_count") ?: 0

    override fun parseData(
        `object`: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<LunTanCenterTieBean>
    ) {
        // Sets new_total one past the current page, so page 3 gives 4.
        new_total = new_page + 1
        GsonUtils.fromJsonArray(
            `object`?.optJSONObject("data")
                ?.optJSONArray("data"), LunTanCenterTieBean::class.java
        )?.let { list.addAll(it) }
        // The title line is hidden only when the first page comes back empty; any later page keeps
        // it visible.
        textViewList?.isVisible = if(isFrist&&list.size==0){false}else{true}
    }

    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                OrientationHelper.VERTICAL,
                R.drawable.fenge_line_2,
                13.dp
            )
        )
    }

    override fun getUrl(new_page: Int): String? {
        // The keyword is URL-encoded as UTF-8 before it goes into the query, so "a b" becomes
        // "a+b".
        val encode = URLEncoder.encode(searchStr, "UTF-8")
        // The format fills in the encoded keyword, an empty string, the literal 15, the activity's
        // keyword_type_ids (0 when the activity is not a KeyWordsInterface or has no
        // classification yet) and the page number.
        return String.format(
            ConstantsUrl.TIE_SEARCH_LIST,
            encode,
            "",
            15,
            (activity as? KeyWordsInterface)?.keywordSplitFields?.keyword_type_ids
                ?: 0,
            new_page
        )

    }

    override fun getUrlParams(): RequestParams? {
        // This is an unchecked cast, so the host activity must be a BaseNoScrollActivity, or a
        // ClassCastException is thrown.
        return (activity as BaseNoScrollActivity).getAddressLocationParams()
    }

    override fun setData(
        itemViewBinding: ItemLuntanListSearchBinding,
        item: LunTanCenterTieBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder,
    ) {
        // The item view is tagged for click statistics only when the fragment sits inside
        // NewSearchAllActivity.
        if (activity is NewSearchAllActivity) {
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                itemViewBinding.root,
                "相关帖子",
                "查看帖子（综合）", 2,
                item.subject
            );
        }
        itemViewBinding?.run {
            tvTimeLuntanList.setText(item.dateline)
            tvNumLuntanList.setText(item.views?.toWanA())
            tvUsernameLuntanList.setText(item.author)
            val image = item.avatar
            this@NewSearchZHFragment.loadImage(
                image, ivPhotoLuntanList, CenterCrop()
            )
            //帖子字段给的2是帖子有图片
            val have_img = "2" == item.attachment
            val have_video = !item.video_id.isEmptyOr0()
            // When a stamp tag is present, the subject is prefixed with spaces, which leaves room
            // for tvTagTitle in front of the text. The highlighted text then gets " 图" appended
            // whenever there is an image or a video, and the last character of that suffix is
            // later replaced by an icon.
            val stringBuilder =
                MyZYT.getHighLightWordEm(
                    StringBuilder()
                        .append(if (item.stamp_name.isNullOrEmpty()) "" else "　　 ")
                        .append(
                            item
                                .subject
                        ).toString(),
                    UIUtils.getColor(R.color.text_color_2), false
                )
                    .append(if (have_video || have_img) " 图" else "")
            if (have_img || have_video) {
                // A video takes priority over an image, so a post with both shows the video icon.
                val drawable =
                    UIUtils.getDrawable(if (have_video) R.drawable.have_video_red else R.drawable.have_picture_red)
                drawable.setBounds(
                    0,
                    0,
                    14.dp,
                    14.dp
                );
                // The span covers only the final character of the appended suffix, so the icon,
                // scaled to 14dp square, replaces that character and stays vertically centered.
                stringBuilder.setSpan(
                    MyUtils.CenteredImageSpan(drawable),
                    stringBuilder.length - 1,
                    stringBuilder.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            // Posts whose tid is in the read set use text_color_4; all others use text_color_1.
            tvContentLuntanList.setTextColor(
                UIUtils.getColor(
                    if (haveRead_set?.contains(
                            item.tid
                        ) == true
                    ) R.color.text_color_4 else R.color.text_color_1
                )
            )

            tvContentLuntanList.text = stringBuilder

            tvTagTitle.apply {
                val stampName = item.stamp_name
                isVisible = !stampName.isNullOrBlank()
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
        ZYTTongJiHelper.getDefault().trackNew("searchResultClick", "点击搜索结果") {
            it.put("keyword", (activity as KeyWordsInterface?)?.keyword)
            it.put("keyword_type", (activity as KeyWordsInterface?)?.keyword_type_ids)
            // Maps the activity's keyword source label to a number: typed directly 1, dropdown
            // suggestion 2, discovery 3, history 4, anything else or no activity 0.
            it.put(
                "keyword_from_type",
                when (((activity as KeyWordsInterface?)?.keyword_type)) {
                    "直接输入" -> 1;
                    "下拉提示" -> 2;
                    "搜索发现" -> 3;
                    "历史搜索" -> 4;
                    else -> 0;
                }
            )
            // position_number is one-based, so the first row reports 1.
            it.put("position_number", position + 1)
            it.put("commodity_item_id", item.tid)
            it.put("commodity_type", "帖子")
            it.put("commodity_name", item.subject)
            it.put("search_channel", (activity as KeyWordsInterface?)?.search_channel)
        }
        // Marks the post as read and saves the whole set with commit, which writes synchronously
        // before the detail screen opens.
        item.tid?.let { haveRead_set?.add(it) }
        SharedPreferencesHandler.putStringSet(
            sp_favours?.edit(),
            "haveRead_lunTan",
            haveRead_set
        )
            .commit()
        // Greys the clicked row at once without rebinding. This uses LunTanGrayText, while a later
        // rebind in setData uses text_color_4.
        val tv_content_luntan_list = view?.findViewById<TextView>(R.id.tv_content_luntan_list);
        tv_content_luntan_list?.setTextColor(UIUtils.getColor(R.color.LunTanGrayText))

        val openTid = item.tid
        // Without a tid, no detail screen opens, although the click is still tracked.
        if (openTid != null) {
            val fid = item.fid
            LunTanDetailActivity.goHere(
                openTid,
                fid,
                null,
                (activity as KeyWordsInterface?)?.simpleBean,
                false,
                null,
                item.video_id
            )
        }
    }

    override fun onDestroyView() {
        // Mirrors the registration done in setMoreTypeView, and drops the empty holder that is
        // tied to this view.
        UIUtils.unregister(this)
        emptyHolder = null
        super.onDestroyView()
    }

    var searchStr: String = ""
        get() = field
        set(
            value
        ) {
            field =
                value
        }

    override fun getUrlName(): String {
        return "搜索帖子"
    }

    var isArea: Boolean = true
        get() = field
        set(
            value
        ) {
            field =
                value
        }

    override fun initData() {
        // Reads the keyword stored by getInstance; a missing argument gives an empty string.
        searchStr = arguments?.getString("search", "") ?: ""
    }

    override var otherLoadEnable = false

    private var scrollY = 0

    override fun loadHeader() {
        // The classification is cached on the activity by doKeCx, so the key_cx request is only
        // made when no earlier search has stored one; otherwise the cached value is used directly.
        if ((activity as KeyWordsInterface?)?.keywordSplitFields == null) {
            loadhttp_get(
                "获取词性",
                String.format(URLDataNew.SEARCH_KEY_TYPE, URLEncoder.encode(searchStr, "UTF-8")),
                null,
                "key_cx",
                true
            )
        } else {
            doKeCx((activity as KeyWordsInterface?)?.keywordSplitFields)
        }
        // Refreshes the title line with the current keyword.
        loadCommon()
    }

    fun onEvent(change: SearchBeanChange) {
        // An event carrying the same keyword is ignored; only a changed keyword resets this tab.
        if (searchStr != change
                .searchStr
        ) {
            searchAdHolder?.hideParentView(true)
            isArea = true
            val recyclerView = recyclerView
            // Jumps to the top twice, the second time with offset 0 through the layout manager, so
            // that a header is not left partly scrolled.
            recyclerView?.scrollToPosition(0)
            val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager?
            LogUtils.d("onEvent,scrollY=$scrollY")
            linearLayoutManager?.scrollToPositionWithOffset(0, 0)
            //处于显示状态，直接重新加载信息就行
            if (isVisibleState) {
                searchStr =
                    change.searchStr
                loadData()
            } else {
                // When the tab is hidden, it only updates the title and keyword, resets new_page
                // to 1 and clears hasLoad, so the tab is marked as not yet loaded and starts again
                // from page 1.
                textViewList?.findViewById<TextView>(R.id.tv_title_base_search)?.run {
                    setTextNameAndSpec(
                        UIUtils.getScreenWidth() - 26.dp,
                        change.searchStr,
                        "的相关帖子",
                        3,
                        R.color.text_color_2,
                        true
                    )
                }
                searchStr =
                    change.searchStr
                new_page = 1
                hasLoad = false

            }
        }
    }


    fun loadCommon() {
        textViewList?.findViewById<TextView>(R.id.tv_title_base_search)?.run {
            // The text is limited to the screen width minus 26dp, with the keyword shown first and
            // the suffix text after it.
            setTextNameAndSpec(
                UIUtils.getScreenWidth() - 26.dp,
                searchStr,
                "的相关帖子",
                3,
                R.color.text_color_2,
                true
            )
        }
    }

    /**
     * 是否是空视图
     *
     * @param isEmpty
     */
    override fun initEmpty(
        isEmpty: Boolean,
        tv_empty: TextView?,
        ivViewEmptyImg: ImageView?,
        emptyViewNomorl: View?
    ) {
        // The title line hides as soon as the result is empty.
        textViewList?.isVisible = !isEmpty
        if (isEmpty) {
            // The empty verdict waits 1 second so that header requests can finish; it then counts
            // as empty only if getAllCount is still 0. The empty view is attached only if the
            // fragment is still attached, added and visible at that point.
            UIUtils.postDelayed({
                this.isEmpty = getAllCount() == 0
                if (!isDetached && isAdded && isVisible)
                    initEmptyHolder()
            }, 1000)
        } else {
            this.isEmpty = false
            initEmptyHolder()
        }

    }

    fun initEmptyHolder() {
        if (isEmpty) {
            emptyHolder?.also {
                // A reused empty view is detached first, because Android does not allow a view
                // that already has a parent to be added to another one.
                it.rootView?.removeFromParent()
            } ?: run {
                emptyHolder = AppSearchEmptyHolder(this)
                emptyHolder!!.setData("")
            }
            (view as ViewGroup).addView(emptyHolder!!.rootView)


        } else {
            emptyHolder?.rootView?.removeFromParent()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // The request tag decides the handling: key_cx carries the keyword classification, and ad
        // carries an ad list whose first entry feeds the ad holder.
        if (url == "key_cx") {
            val data = jsonObject.optJSONObject("data")?.toString()
            val kecxBean = GsonUtils.fromJson(data, KeCxBean::class.java)
            doKeCx(kecxBean)
        } else if (url == "ad") {
            val fromJsonArray =
                GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
            if (fromJsonArray != null && fromJsonArray.size > 0) {
                searchAdHolder?.setData(fromJsonArray[0])
            }

        }
    }

    /**
     * Runs once per classification. It resets the header counters, caches the bean on the
     * activity, starts the ad request separately from the header count, and then configures the
     * header cards by keyword_type_ids. Type 0 hides every card. Types 1, 2, 3, 5 and 6 each hide
     * the other cards and start one holder, with headhttpNum 1. Any other value leaves the cards
     * as they are, with headhttpNum 0.
     */
    private fun doKeCx(kecxBean: KeCxBean?) {
        headhttpNum = 0
        hasQuestNum = 0
        val keyword_type_ids = kecxBean?.keyword_type_ids ?: 0
        (activity as KeyWordsInterface?)?.keywordSplitFields = kecxBean
        // The ad is shown only when block_id is neither empty nor 0, and the same test decides
        // whether the ad request is made.
        searchAdHolder?.rootView?.isVisible =
            if (kecxBean?.block_id.isEmptyOr0()) false else true
        if (!kecxBean?.block_id.isEmptyOr0()) {
            loadhttp_get(
                "广告",
                StringBuilder().append(
                    String.format(
                        URLDataNew.ZYSC_AD_LIST,
                        kecxBean?.block_id,
                        "1",
                        "0",
                        "1",
                        "",
                        ""
                    )
                )
                    .append(if (kecxBean?.adv_id.isNullOrEmpty()) "" else "&adv_id=" + kecxBean?.adv_id)
                    .toString(),
                null,
                "ad"
            );
        } else {
            // Without an ad, isRe is called after 500ms, and any exception it throws is printed
            // and swallowed.
            UIUtils.postDelayed({ try {
                isRe(mPullToRefreshView)
            }catch (e:Exception){
                e.printStackTrace()
            } }, 500)
        }
        when (keyword_type_ids) {
            0 -> {
                headhttpNum = 0
                searchStoreHolder
                    .rootView
                    .isVisible = false
                searchUserHolder
                    .rootView
                    .isVisible = false
                searchBJHeaderHolder
                    .rootView
                    .isVisible = false
                searchBJXgspHolder
                    .rootView
                    .isVisible = false
                searchBKHeaderHolder
                    .rootView
                    .isVisible = false
            }

            1 -> {
                headhttpNum = 1
                searchStoreHolder
                    .rootView
                    .isVisible = false
                searchUserHolder
                    .rootView
                    .isVisible = false
                searchBJHeaderHolder
                    .rootView
                    .isVisible = false
                searchBKHeaderHolder
                    .rootView
                    .isVisible = false
                // Builds a comma-separated id list: keyword_id first, then every non-null split
                // field id. For example, keyword_id 7 with split ids 3, null and 9 gives "7,3,9".
                // The isNotEmpty check keeps a comma from leading the list when keyword_id is
                // missing.
                StringBuilder().apply {
                    kecxBean?.keyword_id?.let {
                        append(it)
                    }
                    kecxBean?.split_fields?.forEach {
                        val id = it.id
                        if (id != null) {
                            if (isNotEmpty()) {
                                append(",")
                            }
                            append(id)
                        }
                    }
                }.also { searchBJXgspHolder.startRequest(searchStr, it.toString()) }

            }

            2 -> {
                headhttpNum = 1
                searchStoreHolder
                    .rootView
                    .isVisible = false
                searchUserHolder
                    .rootView
                    .isVisible = false
                searchBJXgspHolder
                    .rootView
                    .isVisible = false
                searchBKHeaderHolder
                    .rootView
                    .isVisible = false
                searchBJHeaderHolder
                    .setData(searchStr)
            }

            3 -> {
                headhttpNum = 1
                searchStoreHolder
                    .rootView
                    .isVisible = false
                searchUserHolder
                    .rootView
                    .isVisible = false
                searchBJHeaderHolder
                    .rootView
                    .isVisible = false
                searchBJXgspHolder
                    .rootView
                    .isVisible = false
                searchBKHeaderHolder
                    .setData(kecxBean?.seourl)
            }

            5 -> {
                headhttpNum = 1
                searchUserHolder
                    .rootView
                    .isVisible = false
                searchBJHeaderHolder
                    .rootView
                    .isVisible = false
                searchBJXgspHolder
                    .rootView
                    .isVisible = false
                searchBKHeaderHolder
                    .rootView
                    .isVisible = false
                // The store holder gets the keyword before setData, so its request can use both.
                searchStoreHolder
                    .searchStr = searchStr
                searchStoreHolder
                    .setData(kecxBean?.suppliers_id)
            }

            6 -> {
                headhttpNum = 1
                searchStoreHolder
                    .rootView
                    .isVisible = false
                searchBJHeaderHolder
                    .rootView
                    .isVisible = false
                searchBJXgspHolder
                    .rootView
                    .isVisible = false
                searchBKHeaderHolder
                    .rootView
                    .isVisible = false
                // The user holder also gets the keyword before setData, as the store holder does.
                searchUserHolder
                    .searchStr = searchStr
                searchUserHolder
                    .setData(kecxBean?.user_id)
            }
        }
        // When no header request is pending, the posts load now instead of waiting for
        // headSuccessBack.
        if (headhttpNum < 1) {
            loadTie()
        }

    }

    fun loadTie() {
        // The "list" tag routes the response into the base list handling, using the current page
        // and the activity's location parameters.
        loadhttp_get(
            "综合首页帖子搜索",
            getUrl(
                new_page
            ),
            getUrlParams(),
            "list"
        )
    }


    override fun nextPageTj(page: Int, page_size: Int, isFirst: Boolean) {
        super.nextPageTj(page, page_size, isFirst)
        if (activity is KeyWordsInterface) {
            // Page-view statistics report getAllCount as the result total, so header cards count
            // along with posts.
            ZYTTongJiHelper.getDefault().trackSearchPageViewNew(
                (activity as KeyWordsInterface),
                page, page_size, getAllCount()
            )
        }
    }

    companion object {
        /**
         * Stores the keyword under "search", which initData reads back.
         */
        fun getInstance(search: String): NewSearchZHFragment {
            return NewSearchZHFragment().apply {
                arguments = Bundle().apply {
                    putString("search", search)
                }
            }
        }
    }
}
