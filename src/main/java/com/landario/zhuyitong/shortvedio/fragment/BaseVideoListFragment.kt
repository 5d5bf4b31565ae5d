/*
 * Shows short videos and live-stream cards in a paged, two-column staggered list, with two item
 * layouts. getBaseUrl fills a URL template with the filter properties and, when needSaveCache is
 * set, with ids read from a local TimeClick table. It leaves a "%s" that getUrl fills with the
 * page number, and parseData turns each JSON page into VideoDetailBean items. Clicks branch on the
 * item's types string. Plain videos open the player through requestDetailLauncher, and on
 * RESULT_OK the list, page and scroll position are restored from what the player returns under the
 * currentSy key.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renromex.lib.databinding.ItemBaseVideoListBinding
import com.renromex.lib.databinding.ItemVideoListZbBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.db.bean.TimeClick_Table
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.shortvedio.VideoDetailActivity
import com.landario.zhuyitong.shortvedio.VideoTwDetailActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.view.ShortLoadMore
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.raizlabs.android.dbflow.sql.language.SQLite
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.setTextNameAndSpec

/**
 * 列表的基类
 */
abstract class BaseVideoListFragment : BaseRecycleListVBFragment<VideoDetailBean, ViewBinding>() {

    /**
     * Template's first argument; null is sent as an empty string.
     */
    open val types: String? = null

    /**
     * An item whose video_id equals this gets isFromSee in parseData; null or empty marks no item.
     */
    open val fromVideoId: String? = null

    //这个是是否缓存数据
    open val needSaveCache = false

    /**
     * Percent signs are doubled in getBaseUrl because its result is formatted again by getUrl.
     * "50%" becomes "50%%" in the base URL and "50%" again in the final one.
     */
    var keyWord = ""

    var video_topic = ""

    var idCacheList: ArrayList<TimeClick>? = null

    /**
     * 获取不需要的id
     */
    fun getNotIds(): String {
        // DBFlow orderBy with false sorts by time descending, so the newest cache rows are taken
        // first. The field is refreshed on every call.
        idCacheList = SQLite.select().from(TimeClick::class.java)
            .where(TimeClick_Table.viewTag.eq("video_id_cache"))
            .orderBy(TimeClick_Table.time, false)
            .queryList() as ArrayList<TimeClick>?
        val currentTimeMillis = System.currentTimeMillis()
        // Joins the about values of unexpired rows with commas until the running count of their
        // num fields reaches forum_cache_number_video.
        var notIds = ""
        var num = 0
        idCacheList?.forEach {
            // time is compared as an expiry moment: rows whose time is already past are deleted,
            // not used.
            if (currentTimeMillis <= it.time) {
                // Once the limit is reached, later rows add nothing, but the loop still runs so
                // expired rows keep being deleted.
                if (num < MainActivity.forum_cache_number_video) {
                    notIds += "${if (notIds.isEmpty()) "" else ","}${it.about}"
                    num += it.num
                    // Overshoot is trimmed by comma-separated pieces. With a limit of 10 and two
                    // rows each holding 6 ids with num 6, the joined 12 ids are cut to the first
                    // 10.
                    if (num > MainActivity.forum_cache_number_video) {
                        var notIdsSmall = ""
                        notIds.split(",")
                            .subList(0, MainActivity.forum_cache_number_video)
                            .forEach { taa ->
                                notIdsSmall += "${if (notIdsSmall.isEmpty()) "" else ","}${taa}"
                            }
                        notIds = notIdsSmall
                    }
                }
            } else {
                it.delete()
            }
        }
        return notIds
    }

    /**
     * 展示类型
     */
    override fun getListStyle(rv: RecyclerView): Int {
        // Staggered grid, with the column count taken from getSpanCount.
        return RecycleListStytle.staggered_grid_style
    }

    /**
     * Goes with the multi-type delegate registered in setMoreTypeView.
     */
    override fun isMulti(): Boolean {
        return true
    }

    override fun initData() {
    }

    override fun setFGLine(rv: RecyclerView) {
    }

    /**
     * Kept so onDestroyView can release it.
     */
    var loadmoreV: ShortLoadMore? = null
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // The 8dp side padding is part of the 36dp subtracted when item widths are computed in
        // setData.
        rv.setPadding(8.dp, 0, 8.dp, 0)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
        loadmoreV = ShortLoadMore()
        loadmoreV?.setLoadMoreTextStr("没有更多了...")
        // loadmoreV was assigned just above, so the !! cannot fail here.
        adapter.loadMoreModule.loadMoreView = loadmoreV!!
        val multiAdapter = adapter as BaseDelegateMultiAdapter<VideoDetailBean, BaseViewHolder>
        multiAdapter.setMultiTypeDelegate(object : BaseMultiTypeDelegate<VideoDetailBean>() {
            override fun getItemType(data: List<VideoDetailBean>, position: Int): Int {
                // Items with types "-1" use the live card layout; onItemClick branches on the same
                // value.
                if (data[position].types == "-1") {
                    return TYPE_ZB
                } else {
                    return TYPE_NOMORL
                }
            }
        })
        // Layouts are registered per type constant; initItemViewBinding must inflate the matching
        // binding for each constant.
        multiAdapter.getMultiTypeDelegate()
            ?.addItemType(TYPE_NOMORL, R.layout.item_base_video_list)
            ?.addItemType(TYPE_ZB, R.layout.item_video_list_zb)
    }

    /**
     * 当前时间戳 做为一个标签
     */
    val currentSy by lazy { System.currentTimeMillis().toString() }

    /**
     * 跳转到播放页面的结果
     */
    val requestDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Any other result code leaves the list, page and position as they were.
        if (it.resultCode == Activity.RESULT_OK) {
            var resultBundle = it.data?.getBundleExtra(
                "result_data_detail"
            )
            resultBundle?.let {
                // new_page comes from the player, so the next load-more continues from the page
                // the player reached.
                new_page = it.getInt("page")
                var date =
                    GsonUtils.fromJsonArray(
                        VideoDetailActivity.getVideoList(currentSy),
                        VideoDetailBean::class.java
                    )
                // If no list comes back, the adapter keeps its current data.
                date?.let {
                    adapter?.setList(it)
                }
                var newIndex = it.getInt("index")
                // Posted so the scroll runs after setList has laid out the new children.
                recyclerView?.post {
                    smoothMoveToPosition(recyclerView!!, newIndex)
                }
            }
        }
    }

    /**
     * Picks a scroll method by where the target lies against the visible children and returns a
     * signed distance hint. With visible positions 4 to 9 and target 6, child index 2 is used and
     * the list scrolls by that child's top.
     */
    open fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int): Int {
        // 第一个可见位置
        val firstItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView
            .getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        return if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            val height = -mRecyclerView.height
            mRecyclerView.smoothScrollToPosition(position)
            height
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Guards against a target that maps outside the current child range; nothing scrolls
            // then and 0 is returned.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
                top
            } else {
                0
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            val height = mRecyclerView.height
            mRecyclerView.smoothScrollToPosition(position)
            height
        }
    }

    /**
     * Fourth argument of the URL template; empty unless a subclass overrides it.
     */
    open val create_user_id = ""

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        when (item.types) {
            "-1" -> {
                // For is_weizb "1" it records a stats event and fires a GET to the ZB_PLAY_TJ URL
                // with live_id. It then opens the video_url web page; any other live item opens
                // the native live room.
                if (item.is_weizb == "1") {
                    MyZYT.tongJi("zbyg")
                    loadhttp_get(
                        "微赞直播统计",
                        ConstantsUrl.ZB_PLAY_TJ + item.live_id, null, "zbtj", true
                    )
                    MyZYT.goToZBWeb(activity, item.video_url, item.live_id, false)
                } else {
                    item.live_id?.apply {
                        ZYZBLiveRoomActivity.goHere(this)
                    }
                }
            }
            "2" -> {
                // types "2" opens the image-text detail; a null video_id makes the click do
                // nothing.
                item.video_id?.apply {
                    VideoTwDetailActivity.goHere(this)
                }
            }
            else -> {
                item.video_id?.apply {
                    // Passes the base URL, the clicked position, the current page and the loaded
                    // items so the player can keep paging. Its result comes back through
                    // requestDetailLauncher.
                    VideoDetailActivity.goHere(
                        this,
                        getBaseUrl(),
                        requestDetailLauncher,
                        position,
                        new_page,
                        this@BaseVideoListFragment.adapter?.data,
                        currentSy
                    )
                }
            }
        }
    }

    /**
     * Reads data.page.page_all_count; returns 0 when any level is missing.
     */
    override fun parseAllCountTz(jsonObject: JSONObject?): Int {
        jsonObject?.apply {
            optJSONObject("data")?.apply {
                optJSONObject("page")?.apply {
                    return optInt("page_all_count")
                }
            }
        }
        return 0
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<VideoDetailBean>
    ) {
        // Items come from the nested data.data array and are appended to the given list; nothing
        // is added when either level is missing.
        jsonObject?.apply {
            optJSONObject("data")?.apply {
                GsonUtils.fromJsonArray(
                    optJSONArray("data"),
                    VideoDetailBean::class.java
                )?.apply {
                    forEach {
                        it.isFromSee = (!fromVideoId.isNullOrEmpty() && fromVideoId == it.video_id)
                    }
                    list.addAll(this)
                }
            }
        }
    }

    /**
     * Formats the template with types, topic, excluded ids, user id, keyword and an empty
     * argument. The last argument re-inserts "%s" for getUrl. With needSaveCache on, every call
     * queries and prunes the cache table.
     */
    open fun getBaseUrl(): String {
        return String.format(
            URLDataNew.SPGC_VEDIO_LIST,
            types ?: "",
            video_topic,
            if (needSaveCache) getNotIds() else "",
            create_user_id,
            keyWord.replace("%", "%%"),
            "",
            "%s"
        )
    }

    /**
     * Second formatting pass: page 3 replaces the kept "%s" with "3".
     */
    override fun getUrl(new_page: Int): String {
        return String.format(getBaseUrl(), new_page)
    }

    /**
     * Two columns.
     */
    override fun getSpanCount(): Int {
        return 2
    }

    // 子类可重写以定制列表项
    open fun setItemKw(
        itemViewBinding: ItemBaseVideoListBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {}

    open fun setItemZbKw(
        itemViewBinding: ItemVideoListZbBinding,
        item: VideoDetailBean,
        layoutPosition: Int
    ) {}

    override fun setData(
        itemViewBinding: ViewBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        when (itemViewBinding) {
            is ItemBaseVideoListBinding -> {
                // Both layouts turn off view recycling for their holder.
                helper.setIsRecyclable(false)
                setItemKw(itemViewBinding, item, layoutPosition)
                // On a 1080px screen at density 3, the 36dp is 108px, so width is 486 and the
                // cover height is 486*215/161 = 649 after integer division.
                val width = (UIUtils.getScreenWidth() - 36.dp) / 2
                itemViewBinding.ivImg.run {
                    // The cover keeps a 161:215 width-to-height ratio.
                    if (layoutParams.height != width * 215 / 161) {
                        layoutParams.height = width * 215 / 161
                    }
                }
                loadImage(item.video_img, itemViewBinding.ivImg, CenterCrop())
                itemViewBinding.tvNum.text = "${item.views}次播放"
                var topic = ""
                // Empty pieces are skipped and a missing "#" is added: "a,#b," becomes " #a #b".
                item.video_topic?.split(",")?.forEach {
                    if (it.isNotEmpty()) {
                        topic += " ${if (it.startsWith("#")) it else "#$it"}"
                    }
                }
                itemViewBinding.tvContent.setTextNameAndSpec(
                    width,
                    item.video_title ?: "",
                    topic,
                    3
                )
                // is_living "1" shows the live badge, and "4" shows the preview block with the raw
                // live_start_time text.
                itemViewBinding.llZbz.isVisible = item.is_living == "1"
                // The playing animation loads only when live_id is not empty-or-zero by
                // isEmptyOr0.
                if (!item.live_id.isEmptyOr0()) {
                    loadImage(R.drawable.zyzb_playing, itemViewBinding.ivZbz, FitCenter())
                }
                itemViewBinding.tvIng.isVisible = item.isFromSee
                itemViewBinding.llZbxg.isVisible = item.is_living == "4"
                itemViewBinding.tvZbyg.text = item.live_start_time
            }
            is ItemVideoListZbBinding -> {
                helper.setIsRecyclable(false)
                setItemZbKw(itemViewBinding, item, layoutPosition)
                val width = (UIUtils.getScreenWidth() - 36.dp) / 2
                itemViewBinding.ivImg.run {
                    if (layoutParams.height != width * 215 / 161) {
                        layoutParams.height = width * 215 / 161
                    }
                }
                loadImage(item.video_img, itemViewBinding.ivImg, CenterCrop())
                loadImage(item.create_user_avatar, itemViewBinding.ivPhoto, CenterCrop())
                itemViewBinding.tvContent.text = item.video_title
                itemViewBinding.tvName.text = item.user_name
                itemViewBinding.tvIng.isVisible = item.isFromSee
                // On the live card, is_living "4" shows the preview label; every other value shows
                // the live label and animation.
                itemViewBinding.tvZbyg.isVisible = item.is_living == "4"
                itemViewBinding.tvZbz.isVisible = item.is_living != "4"
                itemViewBinding.ivZbAni.isVisible = item.is_living != "4"
                if (item.is_living != "4") {
                    loadImage(R.drawable.zyzb_playing, itemViewBinding.ivZbAni, FitCenter())
                    itemViewBinding.tvZbNum.apply {
                        // A viewer count above zero shows "N人观看"; otherwise the text is empty and
                        // the view hidden.
                        text = if ((item.views?.toLong()
                                ?: 0) > 0
                        ) "${item.views}人观看" else ""
                        isVisible = !text.isNullOrBlank()
                    }
                } else {
                    itemViewBinding.tvZbNum.apply {
                        text = item.live_start_time?.let {
                            // live_start_time is read as seconds and multiplied by 1000 for
                            // milliseconds; a null time leaves the field hidden.
                            TimeUtil.getDate2String(it.toLong() * 1000, "MM月dd日 HH:mm")
                        } ?: ""
                        isVisible = !text.isNullOrBlank()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the load-more view created in setMoreTypeView.
        loadmoreV?.onDestory()
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        // Must match the layouts registered for each type in setMoreTypeView.
        return if (viewType == TYPE_ZB) {
            ItemVideoListZbBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemBaseVideoListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
    }

    companion object {
        /**
         * View type values returned by the delegate: 0 for normal videos, 1 for live cards.
         */
        const val TYPE_NOMORL = 0
        const val TYPE_ZB = 1
    }
}
