/*
 * Abstract base fragment that shows forum short videos and live broadcasts in a two-column grid,
 * loaded page by page from a URL that keeps a page placeholder. parseData turns the JSON "data"
 * array into VideoDetailBean items, and setData binds each cell. Items with types "-1" get the
 * live layout; the rest get the video layout. A click opens a live room, a live web page, the
 * picture-text detail or the swipe detail screen. The swipe screen receives the current list, page
 * and the currentSy key; when it returns, the launcher reloads the list stored under that key,
 * restores new_page and scrolls to the returned index.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import cn.ixlefen.view.SetGifText
import com.renromex.lib.databinding.ItemLuntanShortVedioBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanBottomPopRefresh
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.luntan.FatieSuccess
import com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity
import com.landario.zhuyitong.shortvedio.VideoTwDetailActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.convertToVideoDetailBean
import com.landario.zhuyitong.shortvedio.view.ShortLoadMore
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.TimeUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

abstract class BaseVideoListLunTanFragment :
    BaseRecycleListVBFragment<VideoDetailBean, ViewBinding>() {

    companion object{
        const val TYPE_NOMORL = 0
        const val TYPE_ZB = 1
    }
    /**
     * getBaseUrl puts this value in the first URL slot; null becomes an empty string.
     */
    open var types: String? = null//请求的视频类型
    /**
     * When this is non-empty, parseData sets isFromSee on each parsed item whose video_id equals
     * it.
     */
    open val fromVideoId: String? = null
    /**
     * Created in setMoreTypeView and released in onDestroyView.
     */
    var loadmoreV: ShortLoadMore? = null
    private var setGifText: SetGifText? = null
    var keyWord: String = ""
    /**
     * Goes into the second URL slot in getBaseUrl.
     */
    var video_topic: String = ""
    open val create_user_id: String = ""
    //视频列表的标识,详情页返回时用来取回列表
    val currentSy by lazy { System.currentTimeMillis().toString() }

    /**
     * Event handler; registration with UIUtils happens in setMoreTypeView and is undone in
     * onDestroyView.
     */
    fun onEvent(c: FatieSuccess) {
        loadRefresh(null)
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        UIUtils.register(this)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
        setGifText = SetGifText(activity)
        loadmoreV = ShortLoadMore().apply { setLoadMoreTextStr("没有更多了...") }
        // The non-null assertion holds because loadmoreV was assigned on the line above.
        adapter.loadMoreModule.loadMoreView = loadmoreV!!
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ItemLuntanShortVedioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun initData() {
    }

    /**
     * Unregisters from events before the view goes away, then releases the load-more view and the
     * gif text helper.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
        loadmoreV?.onDestory()
        setGifText?.onDestroy()
    }

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Routing: a live item with is_weizb "1" records stats and opens the web live page, and
        // any other live item opens the native room by live_id. types "2" opens the picture-text
        // detail, and every other type opens the swipe detail. A null id does nothing.
        if (item.types == "-1") {
            if (item.is_weizb == "1") {
                MyZYT.tongJi("zbyg")
                loadhttp_get(
                    "微赞直播统计",
                    ConstantsUrl.ZB_PLAY_TJ + item.live_id,
                    null,
                    "zbtj",
                    true
                )
                MyZYT.goToZBWeb(activity, item.video_url, item.live_id, false)//微赞直播
            } else {
                item.live_id?.run {
                    ZYZBLiveRoomActivity.goHere(this)
                }
            }
        } else {
            if (item.types == "2") {
                item.video_id?.run {
                    VideoTwDetailActivity.goHere(this)
                }
            } else {
                item.video_id?.run {
                    // The base URL still holds its %s page slot, so the detail screen can load
                    // further pages. With the list and new_page, it can continue paging from where
                    // the grid stopped.
                    VideoDetailLunTanActivity.goHere(
                        this,
                        getBaseUrl(),
                        requestDetailLauncher,
                        position,
                        new_page,
                        this@BaseVideoListLunTanFragment.adapter?.data,
                        currentSy
                    )
                }
            }
        }
    }

    /**
     * Registered in a property initializer, which runs while the fragment is constructed, as
     * registerForActivityResult requires. Nothing happens unless the result is RESULT_OK.
     */
    val requestDetailLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            if (data != null) {
                // Without the "result_data_detail" bundle the grid is left unchanged.
                data.getBundleExtra("result_data_detail")?.let { bundle ->
                    new_page = bundle.getInt("page")
                    // The list the detail screen stored under currentSy replaces the adapter data;
                    // if parsing yields null, the old data stays.
                    GsonUtils.fromJsonArray(VideoDetailLunTanActivity.getVideoList(currentSy), VideoDetailBean::class.java)?.let {
                        adapter?.setList(it)
                    }
                    // Posting lets the new list be laid out before the visible children are
                    // measured for scrolling.
                    recyclerView?.post {
                        smoothMoveToPosition(recyclerView!!, bundle.getInt("index"))
                    }
                }
            }
        }
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<VideoDetailBean>
    ) {
        // If "data" is missing or parses to null, the list gets nothing added.
        GsonUtils.fromJsonArray(
            jsonObject?.optJSONArray("data"),
            LunTanShortVideoListItem::class.java
        )?.map {
            LogUtils.d("parseDatamap=$it")
            it.convertToVideoDetailBean()
        }?.run {
            LogUtils.d("parseData=$this")
            forEach {
                // For example, with fromVideoId "42", only items whose video_id is "42" get
                // isFromSee true; with null or "" every item gets false.
                it.isFromSee = fromVideoId.isNullOrEmpty().not() &&  fromVideoId == it.video_id
            }
            list.addAll(this)
        }
    }

    open fun getBaseUrl(): String {
        // The third argument is the literal "%s", so the result still holds a placeholder that
        // getUrl fills with the page number.
        return String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_LIST, types ?: "", video_topic, "%s")
    }

    override fun getUrl(page: Int): String {
        // The page number fills the placeholder that getBaseUrl left.
        return String.format(getBaseUrl(), page)
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.grid_style
    }

    /**
     * Adds two dividers with the same white drawable, one built with mode 0 and one with mode 1.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                0,
                R.drawable.fenge_line_2_white
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                1,
                R.drawable.fenge_line_2_white
            )
        )
    }

    /**
     * Two columns, matching the half-screen width used for the cover height in setData.
     */
    override fun getSpanCount(): Int {
        return 2
    }

    override fun setData(
        itemViewBinding: ViewBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        if (itemViewBinding !is ItemLuntanShortVedioBinding) return
        // Subclass hook runs before the common binding.
        setItemKw(itemViewBinding, item, layoutPosition)
        // Gives a 9:16 cover. For example, at width 1080 and 2dp = 6px: (1074)/2 = 537, then
        // 537*16 = 8592, and 8592/9 = 954px. Integer division happens at each step.
        itemViewBinding.ivImg.layoutParams.height =
            (UIUtils.getScreenWidth() - getDp(2)) / 2 * 16 / 9
        loadImage(item.create_user_avatar, itemViewBinding.ivPhoto, CenterCrop())
        // Uses video_img unless isEmptyReturnNull gives null; then it falls back to video_url.
        loadImage(
            item.video_img?.isEmptyReturnNull() ?: item.video_url,
            itemViewBinding.ivImg,
            CenterCrop()
        )
        itemViewBinding.tvNum.text = item.views
        itemViewBinding.tvName.text = item.user_name

        itemViewBinding.tvTagTitle.apply {
            visibility = if (item.stamp_name.isNullOrBlank().not()) View.VISIBLE else View.GONE
            text = item.stamp_name
        }
        // The leading two full-width and two normal spaces are added only when the tag label is
        // visible.
        val text =
            (if (item.stamp_name.isNullOrBlank().not()) "\u3000\u3000  " else "") + item.video_title
        this.setGifText?.setSpannableTextTX(itemViewBinding.tvContent, text, layoutPosition)

        // Live items hide the like icon and view count and show the live-state block instead.
        itemViewBinding.ivLove.visibility = if (item.types == "-1") View.GONE else View.VISIBLE
        itemViewBinding.tvNum.visibility = if (item.types == "-1") View.GONE else View.VISIBLE
        itemViewBinding.rlZbState.visibility = if (item.types == "-1") View.VISIBLE else View.GONE
        // is_living "4" shows the preview badge and the start time; any other value shows the
        // playing badge, the animation and the viewer count.
        if (item.types == "-1") {
            itemViewBinding.tvZbyg.visibility =
                if (item.is_living == "4") View.VISIBLE else View.GONE
            itemViewBinding.tvZbz.visibility = if (item.is_living == "4") View.GONE else View.VISIBLE
            itemViewBinding.ivZbAni.visibility =
                if (item.is_living == "4") View.GONE else View.VISIBLE
            if (item.is_living != "4") {
                loadImage(R.drawable.zyzb_playing, itemViewBinding.ivZbAni, FitCenter())//正在播放
                // For example, views "25" gives "25人观看", while "0" or null gives null, which hides
                // the label.
                val zbNum = if ((item.views?.toLong() ?: 0L) > 0L) item.views + "人观看" else null
                itemViewBinding.tvZbNum.apply {
                    visibility =  if (zbNum.isNullOrBlank()) View.GONE else View.VISIBLE
                    this.text = zbNum
                }
            } else
                itemViewBinding.tvZbNum
                    .apply {
                        // live_start_time is read as seconds and multiplied by 1000 to get
                        // milliseconds.
                        val startTime = item.live_start_time?.run {
                            TimeUtil.getDate2String(toLong() * 1000, "MM月dd日 HH:mm")
                        }
                        visibility =  if (startTime.isNullOrBlank()) View.GONE else View.VISIBLE
                        this.text = startTime
                    }
        }
    }

    /**
     * Empty by default; subclasses override it to change a cell before the shared binding runs.
     */
    open fun setItemKw(itemViewBinding: ItemLuntanShortVedioBinding, item: VideoDetailBean, layoutPosition: Int) {

    }

    //平滑滚动到指定的item
    open fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int): Int {
        // 加上头布局的数量
        val count = adapter?.headerLayoutCount ?: 0
        // position是指在数据集中的位置
        val mPosition = position + count
        // These are the adapter positions of the first and last attached children.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.childCount - 1
            )
        )
        // Returns -height when the target is above the visible range and height when it is below.
        // Inside the range it returns the top offset it scrolled by, or 0.
        return if (mPosition < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition，此方法只会试着跳转到指定位置
            mRecyclerView.smoothScrollToPosition(mPosition)
            -mRecyclerView.height//触顶
        } else if (mPosition <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，且在最后一个可见项之前 使用smoothScrollBy
            LogUtils.d("position=$mPosition,firstItem=$firstItem,lastItem=$lastItem")
            // For example, with 1 header, data index 7 and firstItem 4: mPosition 8, movePosition
            // 4. Child 4's top offset is scrolled by.
            val movePosition = mPosition - firstItem
            // Targets within the first two rows after the headers, or only one child below the
            // first, are not scrolled.
            if (mPosition > count + 1 && movePosition > 1 && movePosition < mRecyclerView.childCount) {
                val childAt = mRecyclerView.getChildAt(movePosition)
                childAt?.run {
                    mRecyclerView.smoothScrollBy(0, top)
                    top
                } ?: 0
            } else 0
        } else {// 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(mPosition);
            mRecyclerView.height//触底
        }
    }
    /**
     * Finds items whose video_id equals the event's tid. The tag "del" removes the item; otherwise
     * a changed stamp_name is copied in and only that row is redrawn.
     */
    fun onEvent(holder: LunTanBottomPopRefresh) {
        try {
            // Iterates over a copy, so removing from the adapter does not disturb the loop.
            var list = adapter?.data?.toList()
            if (list != null) {
                for ((index, f) in list.withIndex()) {
                    if (f.video_id == holder?.tid) {
                        if (holder?.tag.equals("del") == true) {
                            adapter?.remove(f)
                        } else if (f.stamp_name != (holder?.stamp_name)) {
                            f.stamp_name = holder?.stamp_name
                            // The data index is shifted by the header count to get the adapter
                            // position.
                            adapter?.notifyItemChanged(index + (adapter?.headerLayoutCount?:0))
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            // Any exception is printed and swallowed, so a failed update leaves the list as it was
            // at that point.
            e.printStackTrace()
        }
    }
}
