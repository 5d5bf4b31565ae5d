/*
 * Shows the user's liked videos in a two-column staggered grid, with paging driven by the base
 * list fragment: getUrl builds each page request and parseData appends the response's data.data
 * array. Tapping a cell opens VideoDetailActivity with the loaded list, the current page and the
 * currentSy key. When that screen returns OK, requestDetailLauncher reloads the list stored under
 * the key, restores the page and scrolls to the returned index. The scroll distance is also passed
 * to the host activity, which must be GKKMyKcListActivity.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.databinding.ItemMyVideoListBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.RecycleListStytle
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.gkk.GKKMyKcListActivity
import com.landario.zhuyitong.shortvedio.VideoDetailActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.view.ShortLoadMore
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

/**
 * 我的点赞视频列表（双列瀑布流）
 */
class MyDzVideoListFragment : BaseRecycleListVBFragment<VideoDetailBean, ItemMyVideoListBinding>() {
    override var pageChineseName: String = "我的点赞视频列表页"
    override var pageAppId: String = "zhuebbs"

    companion object {
        fun getInstance(): MyDzVideoListFragment {
            return MyDzVideoListFragment()
        }
    }

    override fun initData() {

    }

    override fun getUrlName(): String = "我的点赞视频列表"

    override fun getSpanCount(): Int {
        return 2
    }

    /**
     * Built again on each setMoreTypeView call and released in onDestroyView.
     */
    var loadmoreV: ShortLoadMore? = null

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // This 13dp side padding is part of the 36dp subtracted when sizing cells in setData.
        rv.setPadding(13.dp, 0, 13.dp, 0)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
        loadmoreV = ShortLoadMore()
        loadmoreV?.setLoadMoreTextStr("没有更多了...")
        val loadMoreModule = adapter.loadMoreModule
        loadMoreModule.loadMoreView = loadmoreV!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null check covers a view destroyed before setMoreTypeView created the load-more
        // view.
        if (loadmoreV != null) {
            loadmoreV!!.onDestory()
        }
    }


    /**
     * Lazy, so the timestamp is fixed at first use and the same key is sent to VideoDetailActivity
     * on click and used to read the list back in requestDetailLauncher.
     */
    val currentSy: String by lazy {
        System.currentTimeMillis().toString()
    }

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Items with no video_id do nothing. The URL is the getUrl template with the literal "%s"
        // in the page slot instead of a page number.
        item.video_id?.let {
            VideoDetailActivity.goHere(
                it,
                String.format(URLDataNew.SPGC_VEDIO_MY_ZAN, "", "%s"),
                requestDetailLauncher,
                position,
                new_page,
                this.adapter?.data,
                currentSy
            )
        }

    }

    /**
     * Created as a property initializer, so it is registered before the fragment starts, as the
     * Activity Result API requires.
     */
    private val requestDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // 返回页码 和 渲染页码
            activityResult.data?.let { result ->
                val bundleExtra = result.getBundleExtra("result_data_detail")
                // Page, list and scroll index are restored only when the result carries this
                // bundle; any other result leaves the list unchanged.
                bundleExtra?.let { bundle ->
                    new_page = bundle.getInt("page")
                    val list = GsonUtils.fromJsonArray(
                        VideoDetailActivity.getVideoList(currentSy),
                        VideoDetailBean::class.java
                    )
                    // If no list is found under currentSy, the current items stay but the page and
                    // scroll are still updated.
                    if (list != null) {
                        adapter?.setList(list as MutableList<VideoDetailBean>?)
                    }
                    // Posted so the scroll runs after the new list has been laid out.
                    recyclerView?.post {
                        smoothMoveToPosition(recyclerView!!, bundle.getInt("index"))
                    }
                }
            }
        }
    }

    //总页数
    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<VideoDetailBean>
    ) {
        // The total is set one past the current page instead of being read from the response.
        new_total = new_page + 1
        // A null response or a missing data array adds no items.
        list.addAll(
            GsonUtils.fromJsonArray(
                jsonObject?.optJSONObject("data")?.optJSONArray("data"),
                VideoDetailBean::class.java
            ) ?: arrayListOf()
        )
    }

    override fun getUrl(new_page: Int): String {
        return String.format(URLDataNew.SPGC_VEDIO_MY_ZAN, "", new_page)
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.staggered_grid_style
    }


    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity as Context,
                0,
                R.drawable.fenge_line_10_tran
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity as Context,
                1,
                R.drawable.fenge_line_10_tran
            )
        )
    }

    override fun setData(
        itemViewBinding: ItemMyVideoListBinding,
        item: VideoDetailBean, layoutPosition: Int,
        itemViewType: Int, helper: BaseViewHolder
    ) {
        // The 36dp is the 13dp padding on each side plus 10dp, leaving one column's width; the
        // height keeps a 161:215 ratio. Example: 1080px screen at density 3 gives (1080-108)/2 =
        // 486 and 215*486/161 = 649. Multiplying before dividing keeps integer precision, and the
        // params are only written when the height differs.
        val widthVideoHeight = (UIUtils.getScreenWidth() - 36.dp) / 2
        if (itemViewBinding.ivImg.layoutParams.height != 215 * widthVideoHeight / 161) {
            itemViewBinding.ivImg.layoutParams.height = 215 * widthVideoHeight / 161
        }
        loadImage(item.video_img, itemViewBinding.ivImg, CenterCrop())
        itemViewBinding.tvNum.text = item.fabulous_count
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemMyVideoListBinding {
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) by reflection, so
        // the receiver is null; false leaves attaching to the RecyclerView.
        return ItemMyVideoListBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ItemMyVideoListBinding
    }

    /**
     * Scrolls the list and passes the same distance to the host's srcollByMove; any host other
     * than GKKMyKcListActivity makes the cast throw.
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int): Int {
        val smoothMove = smoothMoveToPositionS(mRecyclerView, position)
        LogUtils.d("smoothMove=$smoothMove")
        (activity as GKKMyKcListActivity).srcollByMove(smoothMove)
        return smoothMove
    }

    /**
     * 滑动到指定位置，返回本次需要滚动的距离
     */
    fun smoothMoveToPositionS(mRecyclerView: RecyclerView, position: Int): Int {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        // Target above the first visible item: returns one full list height upward as the
        // distance.
        if (position < firstItem) {
            val dy = -mRecyclerView.height
            mRecyclerView.smoothScrollToPosition(position)
            return dy
        }
        // Target on screen: scroll by its child's top. For example, with first visible 4 and
        // target 6, child 2 is used. A child index outside the attached range scrolls nothing and
        // returns 0.
        if (position <= lastItem) {
            val movePosition = position - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val dy = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, dy)
                return dy
            }
            return 0
        }
        // Target below the last visible item: returns one full list height downward.
        val dy = mRecyclerView.height
        mRecyclerView.smoothScrollToPosition(position)
        return dy
    }
}
