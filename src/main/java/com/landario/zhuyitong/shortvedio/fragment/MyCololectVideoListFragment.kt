/*
 * Shows the user's collected videos as a paged two-column staggered grid and opens a tapped video
 * in VideoDetailActivity through an activity-result launcher. On click it hands over the current
 * list, position, page and a key (currentSy) fixed on first use from the current time. When the
 * detail screen returns RESULT_OK, the list is reloaded from VideoDetailActivity.getVideoList
 * under that key, new_page is taken from the returned bundle, and the grid scrolls to the returned
 * index. Each such scroll also forwards its distance to the hosting GKKMyKcListActivity.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class MyCololectVideoListFragment :
    BaseRecycleListVBFragment<VideoDetailBean, ItemMyVideoListBinding>() {
    /**
     * Custom load-more footer, kept in a field so onDestroyView can release it.
     */
    var loadmoreV: ShortLoadMore? = null
    override fun initData() {

    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>,
        rv: RecyclerView,
        view: View
    ) {
        // Adds 13dp of horizontal padding and a white background, then installs the ShortLoadMore
        // footer with its end-of-list text in place of the adapter's default load-more view.
        super.setMoreTypeView(adapter, rv, view)
        rv.setPadding(getDp(13), 0, getDp(13), 0)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
        loadmoreV = ShortLoadMore()
        loadmoreV?.setLoadMoreTextStr("没有更多了...")
        adapter.loadMoreModule.loadMoreView = loadmoreV!!
    }

    /**
     * Number of columns for the staggered grid selected in getListStyle.
     */
    override fun getSpanCount(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadmoreV?.apply {

            onDestory()
        }
    }

    /**
     * Lazy, so every launch and every result in this fragment instance uses the same key to look
     * up the list stored by VideoDetailActivity.
     */
    val currentSy by lazy {
        System.currentTimeMillis().toString()
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as
     * registerForActivityResult requires. Results other than RESULT_OK, or results without data or
     * without the "result_data_detail" bundle, change nothing.
     */
    private val requestDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data ?: return@registerForActivityResult
                val bundleExtra = data.getBundleExtra("result_data_detail")
                bundleExtra?.run {
                    // Adopts the page number reported by the detail screen as the current paging
                    // position.
                    new_page = getInt("page")
                    var mData =
                        GsonUtils?.fromJsonArray(
                            VideoDetailActivity.getVideoList(currentSy),
                            VideoDetailBean::class.java
                        )

                    mData?.run {
                        // If the stored list cannot be parsed into a non-null result, the adapter
                        // keeps its current data.
                        adapter?.setList(this)
                    }
                    recyclerView?.apply {
                        // Posted so the scroll runs after setList has been laid out; "index" is
                        // read from the returned bundle inside this run scope.
                        post(
                            Runnable {
                                smoothMoveToPosition(
                                    recyclerView!!,
                                    getInt("index")
                                )
                            }
                        )
                    }


                }

            }
        }

    override fun onItemClick(
        item: VideoDetailBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Items without a video_id do nothing when tapped.
        item.video_id?.let {
            // The same template as getUrl, but the second slot is filled with a literal "%s", so
            // the URL passed on still holds a placeholder where the page number goes.
            val listUrl = String.format(URLDataNew.SPGC_VEDIO_MY_COLLECT, "", "%s")
            VideoDetailActivity.goHere(
                it,
                listUrl,
                requestDetailLauncher,
                position,
                new_page,
                this.adapter?.data,
                currentSy
            )
        }


    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<VideoDetailBean>
    ) {
        // new_total always stays one ahead of new_page, for example page 3 gives total 4.
        new_total = new_page + 1
        // The items sit under data.data. A missing key gives a null array, and a null parse result
        // leaves the list unchanged.
        var array = jsonObject?.optJSONObject("data")?.optJSONArray("data")
        var mData = GsonUtils?.fromJsonArray(array, VideoDetailBean::class.java)
        mData?.let { list.addAll(it) }
    }

    override fun getUrl(new_page: Int): String {
        return String.format(URLDataNew.SPGC_VEDIO_MY_COLLECT, "", new_page)
    }

    override fun getListStyle(rv: RecyclerView): Int {
        return RecycleListStytle.staggered_grid_style
    }

    override fun initItemViewBinding(
        parent: ViewGroup,
        viewType: Int
    ): ItemMyVideoListBinding {
        return ItemMyVideoListBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    }

    override fun setData(
        itemViewBinding: ItemMyVideoListBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Column width is the screen width minus 36dp, halved, and the image height keeps a
        // 161:215 ratio. For example, on a 1080px screen at density 3, w = (1080 - 108) / 2 = 486
        // and sw = 486 * 215 / 161 = 649 with integer division. The height is written only when it
        // differs.
        val w = (UIUtils.getScreenWidth() - getDp(13 + 23)) / 2
        val mW = itemViewBinding.ivImg.layoutParams.height
        var sw = w * 215 / 161
        if (mW != sw) {
            itemViewBinding.ivImg.layoutParams.height = sw
        }
        loadImage(item.video_img, itemViewBinding.ivImg, CenterCrop())
        itemViewBinding.tvNum.setText(item.collect_count)
    }

    override fun getUrlName(): String
        = "我的收藏视频列表"

    /**
     * One transparent divider for each orientation spaces the grid cells horizontally and
     * vertically.
     */
    override fun setFGLine(rv: RecyclerView) {
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayout.HORIZONTAL,
                R.drawable.fenge_line_10_tran
            )
        )
        rv.addItemDecoration(
            DividerItemDecoration(
                activity,
                LinearLayout.VERTICAL,
                R.drawable.fenge_line_10_tran
            )
        )
    }

    override var pageAppId: String = "zhuebbs"

    override var pageChineseName: String = "我的收藏视频列表页"

    /**
     * The cast requires GKKMyKcListActivity as the host activity. The computed distance is passed
     * to it so its own layout scrolls along with the list.
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int): Int {
        var smoothMove = smoothMoveToPositionS(mRecyclerView, position)
        LogUtils.d("smoothMove=$smoothMove")
        (activity as GKKMyKcListActivity).srcollByMove(smoothMove)
        return smoothMove
    }

    /**
     * Returns the distance the list is expected to move. A target above the visible range gives
     * minus one list height, a target below it gives plus one list height, and a visible target
     * gives its child's exact top offset. For example, with items 4 to 9 visible, position 6 maps
     * to child index 2, and that child's top becomes dy.
     */
    fun smoothMoveToPositionS(mRecyclerView: RecyclerView, position: Int): Int {
        var dy = 0
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
            dy = -mRecyclerView.height
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，且在最后一个可见项之前
            // smoothScrollBy来滑动到指定位置
            val movePosition: Int = position - firstItem
            // Guards the child lookup, so an index outside the laid-out children leaves dy at 0
            // and no scroll happens.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top: Int = mRecyclerView.getChildAt(movePosition).top
                dy = top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position)
            dy = mRecyclerView.height
        }
        return dy
    }


    companion object {
        fun getInstance(): MyCololectVideoListFragment {
            return MyCololectVideoListFragment()
        }
    }

}
