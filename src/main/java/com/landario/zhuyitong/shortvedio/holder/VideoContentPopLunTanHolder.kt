/*
 * Shows a video's details in a bottom popup: a title with clickable topic names and an optional
 * stamp label, the description, tags, the author with a follow button, a goods entry, and a
 * like/collect/comment bar. refreshView rebuilds the content only when the video id differs from
 * oldId, and it always shows the popup. setBottomData can be called on its own to refresh counts
 * and interaction state from a VideoHdInfo. Most actions are forwarded to the fragment, and the
 * manager button opens a LunTanManagerPopHolder built from the last stored currentHdInfo.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.renromex.lib.databinding.PopVideoContentLuntanBinding
import com.renromex.lib.extensions.loadImage
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.base.cons.replaceTextColorIndex
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.holder.LunTanDetailTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanManagerPopHolder
import com.landario.zhuyitong.luntan.holder.LunTanTieBottomHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.VideoHdInfo
import com.landario.zhuyitong.shortvedio.fragment.VideoDetailListLunTanFragment
import com.landario.zhuyitong.shortvedio.utils.ShortVideoLayoutUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.luntan.LunTanTopicTieListActivity

import org.json.JSONObject

import razerdp.basepopup.BasePopupWindow

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0

class VideoContentPopLunTanHolder(val fragment: VideoDetailListLunTanFragment) :
    BaseVbHolder<PopVideoContentLuntanBinding, VideoDetailBean>(fragment.activity), AsyncHttpInterface {
    /**
     * Created lazily by the first show(), so isShow() returns false until then.
     */
    private var popBotm: BasePopupWindow? = null
    /**
     * Id of the video last rendered by showDetail. refreshView compares against it, so refreshing
     * the same video again skips rebinding images, text and listeners.
     */
    var oldId: String? = null

    /**
     * The setter keeps the follow button in step: selected with the followed label when true,
     * unselected with the follow label when false.
     */
    var isCare = false
        set(value) {
            field = value
            if (isCare) {
                binding.tvTitleCare.isSelected = true
                binding.tvTitleCare.text = "已关注"
            } else {
                binding.tvTitleCare.isSelected = false
                binding.tvTitleCare.text = "+关注"
            }
        }
    /**
     * True when the video's author is the logged-in user. The setter hides the follow button in
     * that case.
     */
    var isSelf = false
        set(value) {
            field = value
            binding.tvTitleCare.visibility = if (isSelf) View.GONE else View.VISIBLE
        }

    var uidSelf: String? = null

    override fun initViewVB(frameLayout: FrameLayout?) {
        // Read before any refreshView so that showDetail can compare the user ids.
        uidSelf = MyZYT.getUserUid(activity)

        initBottomHolder()

        // Tapping the vC view closes the popup.
        binding.vC.setOnClickListener {
            dismiss()
        }
        // Initial height only. show() sets it again from the fragment on every call.
        binding.llPl.layoutParams.height = ShortVideoLayoutUtils.getBottomPanelHeight()
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<out Any?>?
    ) {
    }

    private var tagHolder: LunTanDetailTagHolder? = null
    private fun initTag(tags: List<String>?) {
        // The first call clears flTag and adds the tag holder's view once. Later calls reuse that
        // holder and only swap its list; it is hidden when tags is null or empty.
        if (tagHolder == null) {
            binding.flTag.removeAllViews()
            tagHolder = LunTanDetailTagHolder(this.activity)
            binding.flTag.addView(tagHolder!!.rootView)
        }
        tagHolder?.setDataList(tags)
        tagHolder?.hideParentView(tags.isNullOrEmpty())
    }


    private fun initBottomHolder() {
        // The collect callback writes 1 or 0 into currentHdInfo.is_collection, so the stored info
        // keeps matching the UI. The comment callback calls openPlData with the video id when
        // passed true and openPlList when passed false.
        lunTanTieBottomHolder = LunTanTieBottomHolder(
            this.activity,
            { fragment.onShareCallback(null, null) },
            { fragment.addZan(data.video_id, it) },
            { data.currentHdInfo?.is_collection = if (it) 1 else 0 },
            { if (it) fragment.openPlData(data.video_id) else fragment.openPlList() }
        )

        binding.flBottom.addView(lunTanTieBottomHolder!!.rootView)
    }

    var lunTanTieBottomHolder: LunTanTieBottomHolder? = null

    override fun refreshView() {
        // For example, if video A is refreshed twice, the first call renders A and both calls show
        // the popup. If B comes next, B is rendered again.
        if (data.video_id != oldId) {
            oldId = data.video_id
            showDetail()
        }
        show()
    }

    private fun showDetail() {

        initTag(data.tags)

        fragment.setGifText?.showBQHtml(binding.tvContent, data.video_desc, 0, 0)

        // The goods row appears only when the current goods id is non-empty.
        binding.llGoods.isVisible = !data.currentGoodsInfo?.goods_id.isNullOrEmpty()
        isSelf = data.user_id == uidSelf
        isCare = data.currentHdInfo?.is_follow == 1

        lunTanTieBottomHolder?.setData(data.video_id)
        setBottomData(
            data.currentHdInfo
        )

        loadImage(fragment, data.create_user_avatar, binding.ivTitlePhoto, CenterCrop())
        binding.tvTitleUsername.text = data.user_name

        // The listeners read data when clicked, so they act on whichever video is bound at that
        // moment.
        binding.rlTitleCare.setOnClickListener {
            fragment.addCare(it, data.user_id, isCare)
        }
        binding.tvTitleUsername.setOnClickListener {
            MyLunTanCenterActivity.goHere(data.user_id, 3)
        }
        binding.ivTitlePhoto.setOnClickListener {
            MyLunTanCenterActivity.goHere(data.user_id, 3)
        }
        binding.llGoods.setOnClickListener {
            fragment.openGoodsPop(data)
        }
        binding.tvManager.setOnClickListener {
            initPoPBotm()
        }
    }

    private var bopHolder: LunTanManagerPopHolder? = null
    var currentHdInfo: VideoHdInfo? = null
    private fun initPoPBotm() {
        // The holder is built on the first open, using the current video_id, which must be
        // non-null. Later opens reuse it.
        if (bopHolder == null) {
            bopHolder = LunTanManagerPopHolder(
                this.activity,
                data.video_id!!
            )
        }
        bopHolder?.let {
            // Each permission flag is null when the server value is empty or 0. Otherwise it is
            // "2" when the state is currently "1" and "1" when it is not. For example,
            // is_allowdigestthread "1" with digest "1" gives "2".
            it.is_del =
                currentHdInfo?.is_delete
            it.is_allowdigestthread =
                if(currentHdInfo?.is_allowdigestthread.isEmptyOr0()){
                    null
                }else{
                    if(currentHdInfo?.digest=="1")
                        "2"
                    else "1"
                }
            // Move and reward are never offered here.
            it.is_allowmovethread = null
            it.is_allowrecommendthread =
                if(currentHdInfo?.is_allowrecommendthread.isEmptyOr0()){
                    null
                }else{
                    if(currentHdInfo?.is_recommend_tid=="1")
                        "2"
                    else "1"
                }
            it.is_allowreward = null
            it.is_alloworiginalthread =
                if(currentHdInfo?.is_original.isEmptyOr0()){
                    null
                }else{
                    if(currentHdInfo?.original=="1")
                        "2"
                    else "1"
                }
            // This requires a stored currentHdInfo with a non-null tid, and it throws otherwise.
            it.tid = currentHdInfo?.tid!!
            it.fid = currentHdInfo?.fid
        }
        bopHolder?.data = null
        bopHolder?.show()
    }

    /**
     * Stores the info for the manager popup, updates the like and collect state and the counts on
     * the bottom bar, and rebuilds the title and stamp label.
     */
    fun setBottomData(
        currentHdInfo: VideoHdInfo?,
    ) {

        this.currentHdInfo=currentHdInfo;
        lunTanTieBottomHolder?.isZan = currentHdInfo?.is_fabulous == 1
        lunTanTieBottomHolder?.isCollect = currentHdInfo?.is_collection == 1

        lunTanTieBottomHolder?.msgNum = currentHdInfo?.video_comment_count.toString()
        lunTanTieBottomHolder?.zanNum = currentHdInfo?.video_fabulous_count.toString()

        LogUtils.d("currentHdInfo:${currentHdInfo}")
        // The manager button is shown when at least one of the delete, recommend, digest or
        // original permissions equals "1".
        val hasM = currentHdInfo?.is_delete=="1"||
                currentHdInfo?.is_allowrecommendthread=="1"||
                currentHdInfo?.is_allowdigestthread=="1"||
                currentHdInfo?.is_original=="1"
        binding.tvManager.isVisible=hasM

        // A non-null stamp name from the server replaces the one in data, so the title indent and
        // the stamp label use the newest value.
        if(currentHdInfo!=null&&currentHdInfo?.stamp_name!=null&&data.stamp_name!=currentHdInfo?.stamp_name){
            data.stamp_name=currentHdInfo?.stamp_name
        }

        // Indent the title to leave room for the stamp tag shown over its start
        initTopic(
            data.topic_list,
            (if (data.stamp_name.isNullOrBlank()) "" else "\u3000\u3000 ") + data.video_title
        )

        // The stamp label is shown only for a non-blank stamp name, which matches the indent added
        // to the title above.
        binding.tvTagTitle.apply {
            isVisible = !data.stamp_name.isNullOrBlank()
            text = data.stamp_name
        }
    }


    private fun initTopic(topicList: List<TopicItem>?, title: String) {
        // Each topic is rendered as "#name " in the highlight color. The click callback gets the
        // clicked index i, looks up topicList[i] and opens that topic's list with the "#" removed
        // from its text.
        binding.tvTitle.replaceTextColorIndex(
            topicList?.map { "#${it.topic_name} " },
            title,
            com.landario.zhuyitong.R.color.text_color_8,
            false
        ) { _, v, i ->
            topicList?.get(i)?.topic_id?.let {
                LunTanTopicTieListActivity.goHere(it, v?.replace("#", ""))
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * False before the first show() has built the popup.
     */
    fun isShow() = popBotm?.isShowing ?: false

    fun show() {
        // The panel height is reapplied on every show, so it follows the fragment's current bottom
        // panel size.
        binding.llPl.apply {
            val params = layoutParams
            params.height = fragment.getShortVideoBottomPanelHeight()
            layoutParams = params
        }
        // The popup is built once, anchored at the bottom, with a transparent background, and
        // reuses rootView as its content.
        if (popBotm == null) {
            popBotm = object :
                BasePopupWindow(this.activity) {

            }
            popBotm?.setContentView(rootView)
            popBotm?.setPopupAnimationStyle(com.landario.zhuyitong.R.style.bottom_Popup_Animation)
            popBotm?.setBackground(com.landario.zhuyitong.R.color.transparent)
            popBotm?.setPopupGravity(Gravity.BOTTOM)

            popBotm?.dismiss()
            // Each time the popup closes, the fragment's scrollPlayView is called with false.
            popBotm?.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    fragment.scrollPlayView(false)
                }
            })
        }
        popBotm?.showPopupWindow()
    }

    fun dismiss() {
        popBotm?.dismiss()
    }

    /**
     * Calls the binding's static inflate(LayoutInflater) by reflection, using the activity's
     * inflater.
     */
    override fun getViewBinding() =
        PopVideoContentLuntanBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as PopVideoContentLuntanBinding
}
