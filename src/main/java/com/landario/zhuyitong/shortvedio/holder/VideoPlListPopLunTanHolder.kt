/*
 * Shows the comments of one forum short video in a top-anchored dialog, loading them page by page
 * and giving each comment row a nested list of its replies. The holder's `data` is the video id.
 * It goes into the page URL, into comment submission and deletion, and into `refreshView`, which
 * empties the list when the id changes before the dialog is shown again. Like taps on comments or
 * replies call `addCommentZan`, which sends a request tagged "pl_zan" with the row binding and
 * item attached. When the request succeeds, `on2Success` flips the item's like flag and updates
 * the label and icon in place. A long press on one of the user's own comments opens a delete/copy
 * sheet, while the input box at the bottom hands text entry and sending to the fragment.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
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
import com.renromex.lib.databinding.PopVideoPlListLuntanBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.MaxHeightRecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseRecycleListVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVedioPlBean
import com.landario.zhuyitong.shortvedio.bean.VideoPlItem
import com.landario.zhuyitong.shortvedio.bean.covertToVideoPlItem
import com.landario.zhuyitong.shortvedio.fragment.VideoDetailListLunTanFragment
import com.landario.zhuyitong.shortvedio.utils.ShortVideoLayoutUtils
import com.landario.zhuyitong.shortvedio.view.ShortLoadMore
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseViewDialog
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

/**
 * Generic arguments are the popup binding, the top-level row binding and the row model;
 * implementing `AsyncHttpInterface` lets the holder pass itself as the callback for the like
 * requests it starts.
 */
class VideoPlListPopLunTanHolder(val fragment: VideoDetailListLunTanFragment) :
    BaseRecycleListVbHolder<PopVideoPlListLuntanBinding,
            ItemShortVideoPlBinding, VideoPlItem>(fragment.activity), AsyncHttpInterface {
    /**
     * Holds the delete/copy sheet; a new instance replaces it on each long press of one of the
     * user's own comments, and the sheet's click handler dismisses it through this field.
     */
    private var bottomPopHolder: BaseBottomPopHolder? = null
    /**
     * Loaded on the first like and then reused for the floating count of every row, top-level and
     * reply alike.
     */
    private val animation: Animation by lazy {
        AnimationUtils.loadAnimation(
            activity,
            R.anim.applaud_animation
        )
    }

    override fun setMoreTypeView(
        adapter: BaseQuickAdapter<VideoPlItem, BaseViewHolder>,
        rv: MaxHeightRecyclerView,
        view: View
    ) {
        // The base setup runs first so `binding` and the adapter exist before listeners are
        // attached to them.
        super.setMoreTypeView(adapter, rv, view)
        binding.llClose.setOnClickListener {
            dismiss()
        }
        initEditView()
        binding.vC.setOnClickListener {
            dismiss()
        }
        // This is only an initial height; `show()` overwrites it with the fragment's value each
        // time the dialog opens.
        binding.llPl.layoutParams.height = ShortVideoLayoutUtils.getBottomPanelHeight()
        // Read once here; `showPlBottomTc` compares each comment's `user_id` against it to decide
        // whether a long press does anything.
        uidSelf = MyZYT.getUserUid(activity)
        // Returning true consumes the long press so it is not also treated as a click.
        adapter.setOnItemLongClickListener { _, _, position ->
            showPlBottomTc(adapter.getItem(position))
            true
        }
        // Keeps the load-more footer visible after the last page, so the custom view below can
        // show its "no more" text instead of disappearing.
        isloadMoreEndGone = false
        setEnableLoadMore()
        loadmoreV = ShortLoadMore()
        loadmoreV?.setLoadMoreTextStr("没有更多了...")
        val loadMoreModule = adapter.loadMoreModule
        // The non-null assertion holds because `loadmoreV` was assigned two lines earlier;
        // `onDestroy` later releases this same view.
        loadMoreModule.loadMoreView = loadmoreV!!
    }

    fun submitPl() {
        // Sends the text now in the input box for the video in `data`; `clearPl` is the separate
        // call that empties the box.
        fragment.submitMsg(data, null, binding.tvToPl.text.toString(), false)
    }

    private fun initEditView() {
        binding.tvToPl.setOnClickListener {
            // The fragment collects the text and hands it back through the lambda, and writing it
            // into `tvToPl` fires the watcher below, which enables sending.
            fragment.openPlData(data) {
                binding.tvToPl.setText(it)
            }
        }
        // Send starts disabled and is re-enabled only while the box holds at least one character.
        binding.tvSend.isEnabled = false
        binding.tvSend.setOnClickListener {
            submitPl()
        }
        // Only `afterTextChanged` is overridden, and it does nothing but toggle the send button.
        binding.tvToPl.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                binding.tvSend.isEnabled = s.isNotEmpty()
            }
        })
    }

    /**
     * Registers click-tracking properties for the background close area, the close button and the
     * input box.
     */
    override fun setKw() {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(binding.vC, "视频背景", "点击关闭评论", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(binding.llClose, "评论页", "评论关闭", 1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(binding.tvToPl, "底部评论框", "", 1)
    }

    override fun showNDialog(isShow: Boolean) {
        // Loading progress is shown as an inline indicator in the popup rather than as a separate
        // dialog.
        binding.pb.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun isShow(): Boolean {
        // Returns false until the first `show()` has created the dialog.
        return poPBotm?.isShow() ?: false
    }

    override fun refreshView() {
        // Clear the old list when the holder is shown for another video
        if (data != oldId) {
            oldId = data
            adapter?.setList(null)
        }
        super.refreshView()
        // Runs after the refresh so that every refresh also brings the dialog up.
        show()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadmoreV?.onDestory()
    }

    fun show() {
        val layoutParams = binding.llPl.layoutParams
        // The panel height is re-read from the fragment on every show, so it follows any change in
        // the player layout.
        layoutParams.height = fragment.getShortVideoBottomPanelHeight()
        binding.llPl.layoutParams = layoutParams
        // The dialog is built once, with this holder as its content, and reused afterwards; it is
        // dismissed right after construction so it is configured before the first real `show()`.
        if (poPBotm == null) {
            poPBotm = BaseViewDialog(
                activity, this, false, false,
                R.style.AlertDialogBottomStyle, false, false, true
            )
            poPBotm?.setWindowMode(Gravity.TOP)
            poPBotm?.dismiss()
            // Fires only when the dialog is cancelled, such as by back or an outside touch; the
            // close views call `dismiss()`, which does not trigger this listener, so they do not
            // call `scrollPlayView(false)`.
            poPBotm?.setOnCancelListener {
                fragment.scrollPlayView(false)
            }
        }
        poPBotm?.show()
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

    override fun setEmptyText(tvEmpty: TextView, ivViewEmptyImg: ImageView?, emptyView: View) {
        tvEmpty.text = "暂无评论，做第一个评论人吧"
        tvEmpty.setTextColor(UIUtils.getColor(R.color.text_color_4))
        ivViewEmptyImg?.visibility = View.VISIBLE
    }

    /**
     * Left empty so the comment list draws no divider lines.
     */
    override fun setFGLine(rv: RecyclerView) {
    }

    override fun on2Failure(url: String) {
        // Shows the generic error and puts the load-more footer into its failed state.
        UIUtils.showErr()
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // Toggle the like state of the comment and update its count
        if (url == "pl_zan") {
            val item = obj_arr!![1] as VideoPlItem
            // The flag is flipped only after the server succeeds, so a failed request leaves the
            // row unchanged.
            item.is_fabulous = if (item.is_fabulous == 1) 0 else 1
            var tvCount: TextView? = null
            var tvCountAni: TextView? = null
            var ivZan: ImageView? = null
            // The tapped row may be a top-level comment or a reply; both bindings expose the same
            // three views, so the later code can treat them alike.
            when (obj_arr[0]) {
                is ItemShortVideoPlBinding -> {
                    val itemViewBinding = obj_arr[0] as ItemShortVideoPlBinding
                    tvCount = itemViewBinding.tvGoodNum
                    ivZan = itemViewBinding.ivGood
                    tvCountAni = itemViewBinding.tvGoodNumAni
                }

                is ItemShortVideoPlHfBinding -> {
                    val itemViewBinding = obj_arr[0] as ItemShortVideoPlHfBinding
                    tvCount = itemViewBinding.tvGoodNum
                    ivZan = itemViewBinding.ivGood
                    tvCountAni = itemViewBinding.tvGoodNumAni
                }
            }
            var textCount = tvCount!!.text.toString()
            // The label "赞" stands for zero likes. For example, liking a row labelled "3" shows
            // "4"; unliking a row labelled "1" shows "赞", and unliking "5" shows "4".
            var count = if (textCount == "赞") 0 else textCount.toInt()
            if (item.is_fabulous == 1) {
                tvCount?.setTextColor(UIUtils.getColor(R.color.text_color_7))
                ivZan?.setImageResource(R.drawable.pl_zan_red)
                textCount = (++count).toString()
                tvCount?.text = textCount
                tvCountAni?.visibility = View.VISIBLE
                tvCountAni?.startAnimation(animation)
                // The floating count plays the animation and is hidden again after 1000 ms.
                UIUtils.postDelayed(
                    {
                        tvCountAni?.visibility = View.GONE
                    }, 1000L
                )

            } else {
                tvCount?.setTextColor(UIUtils.getColor(R.color.text_color_1))
                ivZan?.setImageResource(R.drawable.pl_zan_black)
                tvCount?.text = if (count == 1) "赞" else (--count).toString()
            }
            // The item keeps the number the label now shows, so a rebound row shows it.
            item.fabulous_count = tvCount.text.toString().let { if (it == "赞") "0" else it }
        }
    }

    override fun getViewBinding(): PopVideoPlListLuntanBinding {
        // Calls the binding's static `inflate(LayoutInflater)` through reflection, passing null as
        // the receiver because the method is static.
        return PopVideoPlListLuntanBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, activity.layoutInflater) as PopVideoPlListLuntanBinding
    }

    override fun setData(
        itemViewBinding: ItemShortVideoPlBinding,
        item: VideoPlItem,
        position: Int,
        itemType: Int,
        helper: BaseViewHolder
    ) {
        // Runs on every bind, so tracking and all click listeners below are reattached to
        // whichever item the recycled view now shows.
        setItemKw(itemViewBinding)

        itemViewBinding.llPlToHf.setOnClickListener {
            // Opens a reply to this comment, addressed by the video id, the comment `pid` and its
            // author's name.
            fragment.openPlData(item.video_id, item.pid, item.user_name)
        }
        activity.loadImage(
            item.user_img,
            itemViewBinding.ivPhoto,
            CenterCrop()
        )
        itemViewBinding.ivPhoto.setOnClickListener {
            // The avatar and the title row both open the commenter's page with the same arguments.
            MyLunTanCenterActivity.goHere(item.user_id, 3, null, item.video_id)
        }
        itemViewBinding.llTitle.setOnClickListener {
            MyLunTanCenterActivity.goHere(item.user_id, 3, null, item.video_id)
        }
        itemViewBinding.tvReplyName.text = item.user_name
        itemViewBinding.tvAddress.text = item.privince_name
        itemViewBinding.vAddressLine.visibility =
            if (item.privince_name.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemViewBinding.llDz.setOnClickListener {
            addCommentZan(itemViewBinding, item)
        }
        itemViewBinding.tvUserTag.visibility = if (item.is_author == 1) View.VISIBLE else View.GONE
        fragment.setGifText?.showBQHtml(itemViewBinding.tvReplyContent, item.comment_desc, position, 0)

        itemViewBinding.ivGood.setImageResource(if (item.is_fabulous == 1) R.drawable.pl_zan_red else R.drawable.pl_zan_black)
        itemViewBinding.tvGoodNum.setTextColor(
            UIUtils.getColor(
                if (item.is_fabulous == 1) {
                    R.color.text_color_7
                } else {
                    R.color.text_color_1
                }
            )
        )
        // An empty or zero count shows the word "赞" instead of a number, matching how `on2Success`
        // parses the label.
        itemViewBinding.tvGoodNum.text =
            if (item.fabulous_count.isEmptyOr0()) "赞" else item.fabulous_count
        itemViewBinding.tvTime.text = item.create_time
        // `isPlclose` true shows the collapsed "展开N条回复" bar, for example "展开3条回复" for three
        // replies, and false shows the replies panel; with no replies both are hidden.
        itemViewBinding.llPlMore.visibility =
            if (!item.child_list.isNullOrEmpty() && item.isPlclose) View.VISIBLE else View.GONE
        itemViewBinding.llPlHfDetail.visibility =
            if (!item.child_list.isNullOrEmpty() && !item.isPlclose) View.VISIBLE else View.GONE
        itemViewBinding.tvHfs.text =
            "展开" + (item.child_list?.size ?: 0) + "条回复"
        // Collapsing and expanding swap the two views directly and store the state in the item, so
        // rebinding the row restores it.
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
        // With no replies the nested adapter is not touched, so it may keep an older list, but its
        // panel is hidden.
        if (!item.child_list.isNullOrEmpty()) {
            var cAdapter =
                itemViewBinding.rvPlHf.adapter as DefaultRecyclerVBAdapter<VideoPlItem, ItemShortVideoPlHfBinding>?
            if (cAdapter == null) {
                cAdapter = DefaultRecyclerVBAdapter.getInstanceLinearLayout(
                    itemViewBinding.rvPlHf,
                    object : BaseAdapterVBInterface<VideoPlItem, ItemShortVideoPlHfBinding> {
                        override fun initItemViewBinding(
                            parent: ViewGroup,
                            viewType: Int
                        ): ItemShortVideoPlHfBinding {
                            return ItemShortVideoPlHfBinding::class.java.getMethod(
                                "inflate",
                                LayoutInflater::class.java,
                                ViewGroup::class.java,
                                Boolean::class.java
                            ).invoke(
                                null,
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            ) as ItemShortVideoPlHfBinding
                        }

                        // Binds one reply row with the same rules as a top-level comment, except
                        // that there is no reply-to-reply action.
                        override fun setData(
                            itemViewBinding: ItemShortVideoPlHfBinding,
                            item: VideoPlItem,
                            position: Int,
                            itemType: Int,
                            helper: BaseViewHolder
                        ) {
                            setItemKw(itemViewBinding)
                            activity.loadImage(
                                item.user_img,
                                itemViewBinding.ivPhoto,
                                CenterCrop()
                            )
                            itemViewBinding.tvReplyName.text = item.user_name
                            itemViewBinding.tvAddress.text = item.privince_name
                            itemViewBinding.vAddressLine.visibility =
                                if (item.privince_name.isNullOrEmpty()) View.GONE else View.VISIBLE
                            itemViewBinding.llDz.setOnClickListener {
                                // Passing true makes `addCommentZan` use the reply like/cancel
                                // URLs instead of the comment ones.
                                addCommentZan(itemViewBinding, item, true)
                            }
                            itemViewBinding.ivPhoto.setOnClickListener {
                                MyLunTanCenterActivity.goHere(
                                    item.user_id,
                                    3,
                                    null,
                                    item.video_id
                                )
                            }
                            itemViewBinding.tvReplyName.setOnClickListener {
                                MyLunTanCenterActivity.goHere(
                                    item.user_id,
                                    3,
                                    null,
                                    item.video_id
                                )
                            }
                            itemViewBinding.tvUserTag.visibility =
                                if (item.is_author == 1) View.VISIBLE else View.GONE
                            // Uses `position + 500` rather than the reply's plain position when
                            // showing the content.
                            fragment.setGifText?.showBQHtml(
                                itemViewBinding.tvReplyContent,
                                item.comment_desc,
                                position + 500,
                                0
                            )

                            itemViewBinding.ivGood.setImageResource(if (item.is_fabulous == 1) R.drawable.pl_zan_red else R.drawable.pl_zan_black)
                            itemViewBinding.tvGoodNum.setTextColor(
                                UIUtils.getColor(
                                    if (item.is_fabulous == 1) {
                                        R.color.text_color_7
                                    } else {
                                        R.color.text_color_1
                                    }
                                )
                            )
                            itemViewBinding.tvGoodNum.text = if (
                                item.fabulous_count.isEmptyOr0()
                            ) {
                                "赞"
                            } else {
                                item.fabulous_count
                            }
                            itemViewBinding.tvTime.text = item.create_time
                        }
                    }
                )
                cAdapter!!.setOnItemLongClickListener { _, _, position ->
                    showPlBottomTc(cAdapter!!.getItem(position))
                    true
                }
            }
            // Runs on every bind so the reused adapter always shows the current item's replies.
            cAdapter?.setList(item.child_list)
        }
    }

    private fun setItemKw(binding: ItemShortVideoPlBinding) {
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKwNew(binding.llDz, "评论页", "评论点赞", 2)
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKwNew(binding.llPlToHf, "评论页", "评论回复", 3)
    }

    /**
     * Reply rows have no reply action, so this overload tracks only the like area.
     */
    private fun setItemKw(binding: ItemShortVideoPlHfBinding) {
        ZYTTongJiHelper.getDefault()
            .setClickViewPropertiesKwNew(binding.llDz, "评论页", "评论点赞", 2)
    }

    private fun showPlBottomTc(item: VideoPlItem) {
        // Long presses on other users' comments do nothing; only the signed-in user's own comments
        // get the sheet.
        if (item.user_id == uidSelf) {
            bottomPopHolder = BaseBottomPopHolder(
                activity,
                null,
                false,
                object : OtherAdapterInterface<Any, Any> {
                    override fun onItemClick(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long,
                        list: List<*>?
                    ) {
                        // Positions follow the array passed at the end: 0 is delete and 1 is copy.
                        when (position) {
                            0 -> {
                                ZYTTongJiHelper.getDefault()
                                    .trackKwNew("长按我的回复", "删除", 1)
                                // Deletion happens only after the confirm dialog, and goes through
                                // the fragment with the video id and the comment `pid`.
                                MyZYT.showTC(
                                    activity,
                                    {
                                        fragment.delPl(
                                            data,
                                            item.pid
                                        )
                                    },
                                    "确定删除该评论？"
                                )
                            }

                            1 -> {
                                ZYTTongJiHelper.getDefault()
                                    .trackKwNew("长按我的回复", "复制", 2)
                                UIUtils.onCopyText(item.comment_desc)
                            }
                        }
                        // The sheet closes after either choice, while the delete confirmation
                        // stays open on its own.
                        bottomPopHolder?.dismiss()
                    }

                    // Both holder hooks return null, so the sheet shows only the string options.
                    override fun getHolder(position: Int): BaseHolder<Any>? {
                        return null
                    }

                    override fun getOtherHolder(position: Int): BaseHolder<Any>? {
                        return null
                    }
                },
                arrayOf("删除", "复制")
            )
            ZYTTongJiHelper.getDefault()
                .setClickViewPropertiesKwNew(bottomPopHolder?.btn_4, "长按我的回复", "取消", 3)
            bottomPopHolder?.show()
        }
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemShortVideoPlBinding {
        // Reflection calls the three-argument `inflate` with attachToParent false, leaving it to
        // the RecyclerView to attach the row.
        return ItemShortVideoPlBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        ).invoke(
            null,
            LayoutInflater.from(parent.context),
            parent,
            false
        ) as ItemShortVideoPlBinding
    }

    override fun getRecyclerView(): MaxHeightRecyclerView {
        return binding.rv
    }

    /**
     * Converts each entry of the response's "data" array into a row; a missing array or a failed
     * parse adds nothing.
     */
    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        list: ArrayList<VideoPlItem>
    ) {
        GsonUtils.fromJsonArray(
            jsonObject?.optJSONArray("data"),
            LunTanShortVedioPlBean::class.java
        )
            ?.map {
                it.covertToVideoPlItem()
            }
            ?.let {
                list.addAll(it)
            }
        // For example, with `new_page` at 2, a list that holds rows after parsing sets `new_total`
        // to 3, and an empty list leaves it at 2.
        new_total = if (list.size == 0) {
            new_page
        } else {
            new_page + 1
        }
    }

    override fun getUrl(): String {
        // The URL pattern takes the video id first and the page number second.
        return String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, data, new_page)
    }

    /**
     * The video id of the list currently shown; `refreshView` compares it with `data` to decide
     * whether to clear the old comments.
     */
    var oldId: String? = null
    private var poPBotm: BaseViewDialog? = null
    private var loadmoreV: ShortLoadMore? = null
    var uidSelf: String? = null

    private fun addCommentZan(
        binding: ViewBinding,
        item: VideoPlItem,
        isRp: Boolean = false
    ) {
        // The current flag picks like or cancel, and `isRp` picks between reply and comment URLs.
        // The item is flipped only in `on2Success`, so repeated taps before a response all send
        // the same kind of request.
        fragment.loadhttp_get(
            "视频评论点赞",
            if (item.is_fabulous != 1) String.format(
                if (isRp) ConstantsUrl.LUNTAN_HT_ZAN_R else ConstantsUrl.LUNTAN_HT_ZAN,
                item.pid,
                item.fid
            ) else String.format(
                if (isRp) ConstantsUrl.LUNTAN_HT_CANCEL_ZAN_R else ConstantsUrl.LUNTAN_HT_CANCEL_ZAN,
                item.pid,
                item.fid
            ), null, "pl_zan",
            true, arrayOf(binding, item), null,
            this
        )
    }

    fun clearPl() {
        binding.tvToPl.setText("")
    }

    override fun onItemClick(
        item: VideoPlItem,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
    }

    /**
     * No start handling is needed, since list loading shows its progress through `showNDialog`.
     */
    override fun on2Start(url: String) {
    }
}
