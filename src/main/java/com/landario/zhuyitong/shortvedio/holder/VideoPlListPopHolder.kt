/*
 * Shows a popup with a paged list of VideoPlItem rows for the id returned by getData(), and each
 * row can expand a nested list of its child_list entries. refreshView drops the old rows when the
 * id changes, lets the base class load pages through getUrl and parseData, and then opens the
 * BaseViewDialog, which is created on first use. A tap on a like button posts a request through
 * addCommentZan with the binding and item attached. on2Success reads those attached values back by
 * index to flip the like state and redraw the count. Long-pressing one of the user's own rows
 * opens a delete/copy menu. Replies go through videoPlPopHolder, which hands its input to
 * fragment.submitMsg.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.ItemShortVideoPlBinding
import com.renromex.lib.databinding.ItemShortVideoPlHfBinding
import com.renromex.lib.databinding.PopVideoPlListBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.shortvedio.bean.VideoPlItem
import com.landario.zhuyitong.shortvedio.fragment.VideoDetailListFragment
import com.landario.zhuyitong.shortvedio.utils.ShortVideoLayoutUtils
import com.landario.zhuyitong.shortvedio.view.ShortLoadMore
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * A list holder for VideoPlItem rows that also receives the HTTP callbacks for its own like
 * requests, because it passes itself as the listener in addCommentZan.
 */
class VideoPlListPopHolder(val fragment: VideoDetailListFragment) :
    BaseRecycleListVbHolder<PopVideoPlListBinding, ItemShortVideoPlBinding, VideoPlItem>(
        fragment.activity
    ), AsyncHttpInterface {
    /**
     * Created on first access. Its callback forwards the four input values unchanged to
     * fragment.submitMsg, so both popups send through the same fragment.
     */
    val videoPlPopHolder: VideoPlPopHolder by lazy {
        VideoPlPopHolder(
            fragment.activity
        ) { edContent, parentId, topId, islz ->
            fragment.submitMsg(
                edContent, parentId, topId, islz
            )
        }
    }
    /**
     * Holds the getData() value from the last refreshView. A different value means the rows on
     * screen belong to another id and must be cleared.
     */
    var oldId: String? = null
    /**
     * Filled in setMoreTypeView and compared with item.user_id in showPlBottomTc to decide whether
     * the long-press menu opens.
     */
    var uidSelf: String? = null
    /**
     * Kept as a field so that onDestroy can release the same load-more view that was installed on
     * the adapter.
     */
    private var loadmoreV: ShortLoadMore? = null

    /**
     * A single Animation instance is shared by every row's floating like label. It is loaded on
     * the first like.
     */
    private val animation: Animation by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.applaud_animation)
    }

    /**
     * One-time setup of the popup: close handlers, panel height, the long-press menu, and a
     * load-more footer that stays visible at the end of the list.
     */
    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoPlItem, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        super.setMoreTypeView(adapter, rv, view)
        binding.llClose.setOnClickListener {
            dismiss()
        }
        binding.tvToPl.setOnClickListener {
            videoPlPopHolder.openPlData(getData())
        }
        // vC is a second close target next to llClose. Both only hide the dialog.
        binding.vC.setOnClickListener {
            dismiss()
        }
        // This is only an initial height. show() overwrites it with
        // fragment.shortVideoBottomPanelHeight each time the popup opens.
        binding.llPl.layoutParams.height = ShortVideoLayoutUtils.getBottomPanelHeight()

        uidSelf = MyZYT.getUserUid(activity)
        // Returning true consumes the long press, so no click follows it.
        adapter.setOnItemLongClickListener { helper, _, position ->
            showPlBottomTc(helper.getItem(position) as VideoPlItem)
            true
        }
        // Keeping the end state visible lets the footer text set below appear once no more pages
        // remain.
        isloadMoreEndGone = false
        setEnableLoadMore()
        loadmoreV = ShortLoadMore().apply {
            setLoadMoreTextStr("没有更多了...")
        }
        // loadmoreV was assigned just above, so the non-null assertion holds here.
        adapter.loadMoreModule.loadMoreView = loadmoreV!!
    }

    /**
     * Registers tracking properties for the three close and input views, each with its own index.
     */
    override fun setKw() {
        val helper = ZYTTongJiHelper.getDefault()
        helper.setClickViewPropertiesKwNew(
            binding.vC, "视频背景", "点击关闭评论", 1
        )
        helper.setClickViewPropertiesKwNew(
            binding.llClose, "评论页", "评论关闭", 1
        )
        helper.setClickViewPropertiesKwNew(
            binding.tvToPl, "底部评论框", "", 1
        )
    }

    /**
     * Loading progress shows in the popup's own pb view rather than in a separate dialog.
     */
    override fun showNDialog(isShow: Boolean) {
        binding.pb.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Example: the popup was open for id A and is now refreshed for id B, so oldId becomes B and
     * the A rows are dropped before loading. Refreshing again for B keeps the current rows while
     * super.refreshView runs.
     */
    override fun refreshView() {
        if (getData() != oldId) {
            oldId = getData()
            adapter?.setList(null)
        }
        super.refreshView()
        show()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadmoreV?.onDestory()
    }

    /**
     * Returns false until show() has created the dialog.
     */
    fun isShow(): Boolean {
        return poPBotm?.isShow() ?: false
    }

    /**
     * The params are reassigned rather than only changed, so the new height triggers a layout
     * pass.
     */
    fun show() {
        binding.llPl.layoutParams = binding.llPl.layoutParams.also {
            it.height = fragment.shortVideoBottomPanelHeight
        }
        // The dialog is built once and hidden right away, so the show() call below is the only
        // thing that makes it visible.
        if (poPBotm == null) {
            poPBotm = BaseViewDialog(
                activity, this, false, false, R.style.AlertDialogBottomStyle, false, false, true
            )
            poPBotm!!.setWindowMode(Gravity.TOP)
            poPBotm!!.dismiss()
            // Cancelling the dialog, unlike dismiss(), also tells the fragment to call
            // scrollPlayView(false).
            poPBotm!!.setOnCancelListener { fragment.scrollPlayView(false) }
        }
        poPBotm?.show()
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

    /**
     * Null until the first show(), which is why isShow and dismiss use safe calls.
     */
    private var poPBotm: BaseViewDialog? = null

    /**
     * Sets the empty-state text, its colour, and an image shown whenever the list has no rows.
     */
    override fun setEmptyText(
        tv_empty: TextView, ivViewEmptyImg: ImageView?, emptyView: View
    ) {
        tv_empty.text = "暂无评论，做第一个评论人吧"
        tv_empty.setTextColor(UIUtils.getColor(R.color.text_color_4))
        ivViewEmptyImg?.visibility = View.VISIBLE
    }

    /**
     * Runs for every failed request, including like requests. It also marks load-more as failed so
     * the footer can retry.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        adapter?.loadMoreModule?.loadMoreFail()
    }

    /**
     * Only the "pl_zan" tag gets extra handling. obj_arr is the array built in addCommentZan:
     * index 0 is comment_id, 1 is the row binding, and 2 is the item.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        if (url == "pl_zan") {
            val item = obj_arr!![2] as VideoPlItem
            val integer = item.`is_fabulous`
            // The like state flips only after the server accepts the request: null or 0 becomes 1,
            // and 1 becomes 0.
            item.`is_fabulous` = if (integer != null && integer == 1) 0 else 1
            var tvGoodNumAni: TextView? = null
            // Top-level rows and reply rows have separate binding types with matching view names,
            // so both are checked to find the count and the animated label.
            val tv_good_num = when (val binding1 = obj_arr[1]) {
                is ItemShortVideoPlBinding -> {
                    tvGoodNumAni = binding1.tvGoodNumAni
                    binding1.tvGoodNum
                }
                is ItemShortVideoPlHfBinding -> {
                    tvGoodNumAni = binding1.tvGoodNumAni
                    binding1.tvGoodNum
                }
                else -> {
                    null
                }
            }!!
            val ivGood = when (val binding1 = obj_arr[1]) {
                is ItemShortVideoPlBinding -> {
                    binding1.ivGood
                }
                is ItemShortVideoPlHfBinding -> {
                    binding1.ivGood
                }
                else -> {
                    null
                }
            }
            // The count is read back from the displayed text, where "赞" stands for zero.
            val tag = tv_good_num.text.toString()
            var count: Int

            // Example: the text reads "5" and the new state is liked, so it shows 6. If unliked,
            // it shows 4. Unliking from "1" shows "赞" again.
            count = if (tag == "赞") {
                0
            } else {
                tag.toInt()
            }
            val fabulous = item.`is_fabulous`
            if (fabulous != null && fabulous == 1) {
                tv_good_num.setTextColor(UIUtils.getColor(R.color.text_color_7))
                ivGood?.setImageResource(R.drawable.pl_zan_red)
                tv_good_num.text = (count + 1).toString()
                tvGoodNumAni?.visibility = View.VISIBLE
                tvGoodNumAni?.startAnimation(animation)
                // The floating label is hidden again 1000 ms after its animation starts.
                UIUtils.postDelayed({ tvGoodNumAni?.visibility = View.GONE }, 1000)
            } else {
                tv_good_num.setTextColor(UIUtils.getColor(R.color.text_color_1))
                ivGood?.setImageResource(R.drawable.pl_zan_black)
                tv_good_num.text = if (count == 1) "赞" else (count - 1).toString()
            }
            // The item keeps the new count too, so a rebound row shows it.
            item.`fabulous_count` = (if (fabulous != null && fabulous == 1) count + 1 else count - 1).toString()
        }
    }

    /**
     * Inflates the popup layout with no parent. The dialog holds the resulting view.
     */
    override fun getViewBinding(): PopVideoPlListBinding {
        return PopVideoPlListBinding.inflate(activity.layoutInflater)
    }

    /**
     * attachToParent is false because the RecyclerView attaches each row itself.
     */
    override fun initItemViewBinding(
        parent: ViewGroup, viewType: Int
    ): ItemShortVideoPlBinding {
        return ItemShortVideoPlBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    }

    /**
     * Binds one top-level row. Listeners are set again on every bind, so they capture the item now
     * shown rather than one from a recycled row.
     */
    override fun setData(
        itemViewBinding: ItemShortVideoPlBinding,
        item: VideoPlItem,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        setItemKw(itemViewBinding)
        // Opens the reply input with the video id, the comment id, and the author name of this
        // row.
        itemViewBinding.llPlToHf.setOnClickListener {
            videoPlPopHolder.openPlData(item.`video_id`, item.`id`, item.`user_name`)
        }
        activity.loadImage(
            item.user_img, itemViewBinding.ivPhoto, CenterCrop()
        )
        itemViewBinding.tvReplyName.text = item.`user_name`
        itemViewBinding.tvAddress.text = item.`privince_name`
        itemViewBinding.llDz.setOnClickListener {
            // Sends the opposite of the current state. The row itself changes only in on2Success,
            // after the request succeeds.
            addCommentZan(item.`id`, if (item.`is_fabulous` == 1) 0 else 1, itemViewBinding, item)
        }
        itemViewBinding.tvUserTag.visibility =
            if (item.`is_author` != null && item.`is_author` == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
        itemViewBinding.tvReplyContent.text = item.`comment_desc`
        itemViewBinding.ivGood.setImageResource(
            if (item.`is_fabulous` != null && item.`is_fabulous` == 1) R.drawable.pl_zan_red else R.drawable.pl_zan_black
        )
        itemViewBinding.tvGoodNum.setTextColor(
            UIUtils.getColor(
                if (item.`is_fabulous` != null && item.`is_fabulous` == 1) R.color.text_color_7 else R.color.text_color_1
            )
        )
        // An empty or zero count shows the "赞" label instead of a number.
        itemViewBinding.tvGoodNum.text = if (
            item.`fabulous_count`.isEmptyOr0()
        ) "赞" else item.`fabulous_count`
        itemViewBinding.tvTime.text = item.create_time
        // isPlclose selects between the collapsed summary, llPlMore, and the expanded replies,
        // llPlHfDetail. With no children, both stay hidden. The flag lives on the item, so the
        // choice survives rebinding.
        itemViewBinding.llPlMore.visibility =
            if (!item.child_list.isNullOrEmpty() && item.isPlclose) {
                View.VISIBLE
            } else {
                View.GONE
            }
        itemViewBinding.llPlHfDetail.visibility =
            if (!item.child_list.isNullOrEmpty() && !item.isPlclose) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Example: three entries in child_list give "展开3条回复". A null list counts as 0.
        itemViewBinding.tvHfs.text = "展开" + (item.child_list?.size ?: 0) + "条回复"
        // Collapsing updates the views directly and records the choice on the item for later
        // binds.
        itemViewBinding.llPlSq.setOnClickListener {
            itemViewBinding.llPlMore.visibility = View.VISIBLE
            itemViewBinding.llPlHfDetail.visibility = View.GONE
            item.isPlclose = true
        }
        itemViewBinding.llPlMore.setOnClickListener {
            itemViewBinding.llPlMore.visibility = View.GONE
            itemViewBinding.llPlHfDetail.visibility = View.VISIBLE
            item.isPlclose = false
        }
        // A nested adapter is created only the first time a given rvPlHf is bound. Recycled rows
        // reuse it, and only their list is replaced.
        if (!item.child_list.isNullOrEmpty()) {
            val inAdapter =
                itemViewBinding.rvPlHf.adapter as DefaultRecyclerVBAdapter<VideoPlItem, ItemShortVideoPlHfBinding>?
            val adapter = if (inAdapter == null) {
                val adapter = DefaultRecyclerVBAdapter.getInstanceLinearLayout(
                    itemViewBinding.rvPlHf, object : BaseAdapterVBInterface<VideoPlItem, ItemShortVideoPlHfBinding> {
                        override fun initItemViewBinding(
                            parent: ViewGroup, viewType: Int
                        ): ItemShortVideoPlHfBinding {
                            return ItemShortVideoPlHfBinding.inflate(
                                LayoutInflater.from(parent.context), parent, false
                            )
                        }

                        // Binds a reply row the same way as a top-level row, but without a reply
                        // button or a nested list.
                        override fun setData(
                            itemViewBinding: ItemShortVideoPlHfBinding, item: VideoPlItem,
                            position: Int, itemVtype: Int, helper: BaseViewHolder
                        ) {
                            setItemKw(itemViewBinding)
                            activity.loadImage(
                                item.user_img, itemViewBinding.ivPhoto, CenterCrop()
                            )
                            itemViewBinding.tvReplyName.text = item.`user_name`
                            itemViewBinding.tvAddress.text = item.`privince_name`
                            itemViewBinding.llDz.setOnClickListener {
                                addCommentZan(
                                    item.`id`,
                                    if (item.`is_fabulous` == 1) 0 else 1,
                                    itemViewBinding,
                                    item
                                )
                            }
                            itemViewBinding.tvUserTag.visibility =
                                if (item.`is_author` != null && item.`is_author` == 1) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            itemViewBinding.tvReplyContent.text = item.`comment_desc`
                            itemViewBinding.ivGood.setImageResource(
                                if (item.`is_fabulous` != null && item.`is_fabulous` == 1) R.drawable.pl_zan_red else R.drawable.pl_zan_black
                            )
                            itemViewBinding.tvGoodNum.setTextColor(
                                UIUtils.getColor(
                                    if (item.`is_fabulous` != null && item.`is_fabulous` == 1) R.color.text_color_7 else R.color.text_color_1
                                )
                            )
                            itemViewBinding.tvGoodNum.text = if (
                                item.`fabulous_count`.isEmptyOr0()
                            ) "赞" else item.`fabulous_count`
                            itemViewBinding.tvTime.text = item.`create_time`
                        }
                    }
                )
                // Long-pressing a reply opens the same own-row menu as a top-level row, for that
                // reply's item.
                adapter.setOnItemLongClickListener { _, _, position ->
                    showPlBottomTc(adapter.getItem(position))
                    true
                }
                adapter

            } else {
                inAdapter
            }
            adapter.setList(item.child_list)
        }
    }

    /**
     * Reply rows register tracking only for their like button.
     */
    private fun setItemKw(itemViewBinding: ItemShortVideoPlHfBinding) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.llDz, "评论页", "评论点赞", 2
        )
    }

    /**
     * Top-level rows register both the like button and the reply button, with indices 2 and 3.
     */
    private fun setItemKw(itemViewBinding: ItemShortVideoPlBinding) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.llDz, "评论页", "评论点赞", 2
        )
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
            itemViewBinding.llPlToHf, "评论页", "评论回复", 3
        )
    }

    /**
     * A new menu is built on each qualifying long press. This field lets the item click handler
     * dismiss it.
     */
    private var bottomPopHolder: BaseBottomPopHolder? = null

    // Long-press menu (delete / copy), only for the user's own comments
    private fun showPlBottomTc(item: VideoPlItem) {
        // Rows by other users do nothing on long press.
        if (item.`user_id` == uidSelf) {
            bottomPopHolder = BaseBottomPopHolder(
                activity, null, false, object : OtherAdapterInterface<Any, Any> {
                    override fun onItemClick(
                        parent: AdapterView<*>?, view: View?, p: Int, id: Long,
                        mList: List<*>?
                    ) {
                        // p follows the order of the labels array passed below: 0 deletes and 1
                        // copies. After either choice, the menu closes.
                        when (p) {
                            0 -> {
                                ZYTTongJiHelper.getDefault().trackKwNew(
                                    "长按我的回复", "删除", 1
                                )
                                // Deletion runs only after the confirmation dialog is accepted. It
                                // passes the current getData() id and the comment id to the
                                // fragment.
                                MyZYT.showTC(activity, {
                                    fragment.delPl(getData(), item.id)
                                }, "确定删除该评论？")
                            }
                            1 -> {
                                ZYTTongJiHelper.getDefault().trackKwNew(
                                    "长按我的回复", "复制", 2
                                )
                                UIUtils.onCopyText(item.`comment_desc`)
                            }
                        }
                        bottomPopHolder?.dismiss()
                    }

                    // Both holder hooks return null, so the menu uses only the plain text labels.
                    override fun getHolder(position: Int): BaseHolder<Any>? {
                        return null
                    }

                    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
                        return null
                    }
                }, arrayOf("删除", "复制")
            )
            // Registers tracking for the menu's cancel button as the third option.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(
                bottomPopHolder?.btn_4, "长按我的回复", "取消", 3
            )

            bottomPopHolder?.show()
        }
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    /**
     * Reads the array at data.data. A missing object or array adds nothing. Example: new_page 3
     * with 10 rows gives new_total 4, and an empty list gives new_total 3.
     */
    override fun parseData(
        jsonObject: JSONObject?, isFrist: Boolean, list: ArrayList<VideoPlItem>
    ) {
        GsonUtils.fromJsonArray(
            jsonObject?.optJSONObject("data")?.optJSONArray("data"),
            VideoPlItem::class.java
        )?.let {
            list.addAll(
                it
            )
        }
        new_total = if (list.size == 0) {
            new_page
        } else {
            new_page + 1
        }

    }

    /**
     * Fills the list URL template with the getData() id, an empty second value, and the current
     * page.
     */
    override fun getUrl(): String {
        return String.format(
            URLDataNew.SPGC_VEDIO_PL_LIST, getData(),
            "", new_page
        )
    }

    /**
     * The array passed to loadhttp_post comes back as obj_arr in on2Success, so its order
     * (comment_id, binding, item) must match the indices read there.
     */
    private fun addCommentZan(
        comment_id: String?,
        is_fabulous: Int,
        binding: ViewBinding?,
        item: VideoPlItem
    ) {
        val params = RequestParams()
        params.put("comment_id", comment_id)
        params.put("is_fabulous", is_fabulous)
        fragment.loadhttp_post(
            "视频评论点赞", URLDataNew.SPGC_VEDIO_PL_ZAN, params,
            "pl_zan", true, arrayOf(comment_id, binding, item), null, this
        )
    }

    /**
     * By default the reply popup is cleared. Passing false only hides it.
     */
    fun dismissPl(isClear: Boolean = true) {
        if (isClear) {
            videoPlPopHolder.clear()
        } else {
            videoPlPopHolder.dismiss()
        }
    }

    /**
     * Left empty, so a request start adds nothing here beyond the inline progress bar.
     */
    override fun on2Start(url: String) {
    }

    /**
     * Row taps do nothing. All actions go through the buttons inside each row and through long
     * presses.
     */
    override fun onItemClick(
        item: VideoPlItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    /**
     * Overridden with an empty body, so nothing is applied to rv here.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

}
