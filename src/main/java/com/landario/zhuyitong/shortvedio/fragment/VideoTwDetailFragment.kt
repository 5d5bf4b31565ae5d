/*
 * Shows one video's text-and-image detail page with its comment list below it. loadHeader posts
 * the detail request. Its reply fills the top bar, the header (image pager, title, web
 * description, topic tags) and, through follow-up requests, the bound goods card and the
 * like/collect/follow counts. Each request carries a tag string and an obj_arr, and on2Success
 * switches on that tag and reads the array back to find the target video, user or comment row. The
 * comment rows are paged by the base list fragment through getUrl and parseData. Replies, likes
 * and deletes either reload the list or patch the bound row in place.
 */
package com.landario.zhuyitong.shortvedio.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.renromex.lib.databinding.FragmentVideoTwDetailBinding
import com.renromex.lib.databinding.ItemShortVideoPlBinding
import com.renromex.lib.databinding.ItemShortVideoPlHfBinding
import com.renromex.lib.databinding.VideoTwPlHeadBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.FixLollipopWebView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.BaseAdapterVBInterface
import com.landario.zhuyitong.base.adapter.DefaultRecyclerVBAdapter
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.eventbean.CareVideoUserSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.holder.BaseGoodsListAdHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BaseTopImgHolder
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.VideoTwDetailActivity
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.VideoHdInfo
import com.landario.zhuyitong.shortvedio.bean.VideoPlItem
import com.landario.zhuyitong.shortvedio.holder.VideoPlPopHolder
import com.landario.zhuyitong.shortvedio.view.ShortLoadMore
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData.PicturesGoodsDetails
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.rong.eventbus.EventBus

import java.util.Timer

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0
import tools.shenle.slbaseandroid.baseall.extensions.setNumTextP

/**
 * 类描述：视频图文详情
 */
class VideoTwDetailFragment : BaseRecycleListVBFragment<VideoPlItem, ItemShortVideoPlBinding>() {

    companion object{
        /**
         * Stores the video id under "id". currentId reads it back lazily, so the id must be set
         * here before the fragment is shown.
         */
        fun getInstance(id:String):VideoTwDetailFragment{
            val fragment = VideoTwDetailFragment()
            val bundle = Bundle()
            bundle.putString("id",id)
            fragment.arguments =bundle
            return fragment
        }
    }


    /**
     * Top-bar and list-container binding. It is set in getContentView and nulled in onDestroyView,
     * so late network replies reach it only through safe calls and skip the UI.
     */
    var bindingA:FragmentVideoTwDetailBinding? = null
    /**
     * Binding for the list header, inflated in setMoreTypeView. The web view, image pager and
     * goods card are all added into its containers.
     */
    var bindingHead:VideoTwPlHeadBinding? = null

    /**头部*/
    private var goodsHolder:BaseGoodsListAdHolder?=null
    /**顶部图片**/
    private var topImgHolder : BaseTopImgHolder<PicturesGoodsDetails>? = null
    /**计时器*/
    var timer: Timer? = null

    var loadmoreV: ShortLoadMore? = null
    /**
     * Current user's uid, read in setMoreTypeView. It is compared with the creator's and
     * commenters' user_id to hide the follow button and limit the delete/copy menu to the user's
     * own comments.
     */
    var uidSelf:String? = null
    /**
     * The parsed detail reply. Interaction info and goods info are later stored on it as
     * currentHdInfo and currentGoodsInfo. Every handler reads it with safe calls, so replies that
     * arrive before the detail reply are dropped.
     */
    var detailBean:VideoDetailBean?=null

    /**弹框**/
    private var bottomPopHolder: BaseBottomPopHolder? = null

    override fun getContentView(inflater: LayoutInflater,
                                container: ViewGroup?): View? {
        // Wires the top bar and bottom action bar. Collect, follow and like each send the opposite
        // of the current flag: 1 becomes 0, and 0 or null becomes 1.
        bindingA = FragmentVideoTwDetailBinding.inflate(inflater, container, false)
        bindingA?.apply {
            ivBack.setOnClickListener {
                (activity as BaseNoScrollActivity?)?.onBack(it)
            }
            llCollect.setOnClickListener {
                // Collect and follow go through MyZYT.isLoginBackDoNull. The like tap below calls
                // addZan directly.
                MyZYT.isLoginBackDoNull {
                    addCollect(currentId,if (detailBean?.currentHdInfo?.is_collection==1)0 else 1)
                }
            }
            ivPhoto.setOnClickListener {
                MyLunTanCenterActivity.goHere(detailBean?.user_id, 4, null,currentId)
            }
            tvName.setOnClickListener {
                MyLunTanCenterActivity.goHere(detailBean?.user_id, 4, null,currentId)
            }
            rlCare.setOnClickListener {
                MyZYT.isLoginBackDoNull {
                    addCare(detailBean?.user_id,if (detailBean?.currentHdInfo?.is_follow==1)0 else 1)
                }
            }
            ivShare.setOnClickListener {
                onShareCallback()
            }
            llDz.setOnClickListener {
                addZan(currentId,if (detailBean?.currentHdInfo?.is_fabulous==1)0 else 1)
            }
            // 评论区还未滚到顶部附近时先滚动到评论区，否则打开评论弹框
            llPl.setOnClickListener {
                // Header row is adapter position 0 and the first comment is position 1. first<1
                // means the header is still on screen, and lastV not being the final position
                // means the list is not scrolled to its end.
                val first = rvMain.getChildLayoutPosition(rvMain.getChildAt(0))
                val lastV = rvMain.getChildLayoutPosition(rvMain.getChildAt(
                    rvMain.childCount - 1))
                // Example: header at top, first comment's top at 400px with 50dp = 150px. The list
                // scrolls so position 1 sits 50dp below the top. A second tap, with its top now at
                // or above 50dp, opens the comment popup.
                if (first<1&&lastV!=rvMain.layoutManager!!.itemCount-1){
                    try {
                        // When only the header is on screen, child 1 is absent and reading top
                        // throws. The catch then scrolls the same way as the else branch.
                        val childView = rvMain.getChildAt(1)
                        if (childView.top <= getDp(50)) {
                            videoPlPopHolder.openPlData(currentId)
                        } else {
                            rvMain.fling(0, 0)
                            (rvMain.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(1, getDp(50))
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                        rvMain.fling(0, 0)
                        (rvMain.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(1, getDp(50))
                    }
                }else{
                    // Header already scrolled away, or the list end is visible: the popup opens
                    // directly.
                    videoPlPopHolder.openPlData(currentId)
                }
            }
            tvToPl.setOnClickListener {
                videoPlPopHolder.openPlData(currentId)
            }
        }
        return bindingA?.root
    }

    override fun setRecyclerView(view: View?): RecyclerView? {
        return bindingA?.rvMain
    }

    /**获取视频id**/
    val currentId:String? by lazy {
        arguments?.getString("id")
    }

    /**评论弹框**/
    val videoPlPopHolder : VideoPlPopHolder by lazy {
        // Created on first use. Its callback hands a composed comment or reply, with the share
        // flag, to submitMsg.
        VideoPlPopHolder(activity) { videoId, parentId, commentDesc, isNeedShare ->
            submitMsg(videoId, parentId, commentDesc, isNeedShare)
        }
    }

    /**
     * Called with the default after a successful post, so the popup is cleared. isClear=false only
     * calls dismiss on it.
     */
    fun dismissPl(isClear: Boolean = true) {
        if (isClear){
            videoPlPopHolder.clear()
        }else{
            videoPlPopHolder.dismiss()
        }
    }


    /**头部详情webview**/
    private var infoWebViewSetting:MyWebViewSetting? = null
        get() {
            // Made on first use for each header view, and dropped with it in onDestroyView.
            if (field == null && bindingHead != null) {
                // The web view is built in code and placed in the header's flContent. The getter
                // returns null until bindingHead exists, so loads before that are skipped by the
                // safe call.
                val webView = FixLollipopWebView(activity)
                webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                bindingHead?.flContent?.addView(webView)
                field = MyWebViewSetting(activity, webView, false)
            }
            return field
        }

    /**
     * parent_id selects what the comment answers. The obj_arr order (videoId, parent_id,
     * isNeedShare) is fixed, because the "msg" branch reads index 2 as the share flag.
     */
    fun submitMsg(videoId: String?, parent_id: String?, comment_desc: String?,isNeedShare:Boolean) {
        val paramsGet = RequestParams()
        paramsGet.put("parent_id", parent_id)
        paramsGet.put("video_id", videoId)
        paramsGet.put("comment_desc", comment_desc)
        loadhttp_post("发表评论", URLDataNew.SPGC_VEDIO_PL_SUBMIT, paramsGet, "msg",isShowDialog = false,obj_arr = arrayOf(videoId,parent_id,isNeedShare))
    }


    override fun initData() {

    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<VideoPlItem, BaseViewHolder>,
                                 rv: RecyclerView,
                                 view: View) {
        // Order matters. The load-more view must be set and the header inflated and filled before
        // addHeaderView. headerWithEmptyEnable keeps the header visible while there are no
        // comments.
        UIUtils.register(this)
        super.setMoreTypeView(adapter, rv, view)
        rv.setBackgroundColor(UIUtils.getColor(R.color.white))
        uidSelf = MyZYT.getUserUid(activity)
        //底部加载更多view
        loadmoreV = ShortLoadMore().apply {
            setLoadMoreTextStr("没有更多了...")
        }
        adapter.loadMoreModule.loadMoreView = loadmoreV!!
        bindingHead = VideoTwPlHeadBinding.inflate(activity.layoutInflater)
        initHeadView()
        adapter.addHeaderView(bindingHead!!.root)
        // Without this, an empty comment list would show only the empty view and hide the whole
        // video header.
        adapter.headerWithEmptyEnable = true
    }

    fun initHeadView(){

    }

    /**
     * Releases view-bound state in the opposite direction of setup. The bindings go first so late
     * replies skip the UI, then the load-more view, timer and web view are destroyed, and finally
     * the holders go and the fragment is unregistered from UIUtils.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bindingA = null
        bindingHead = null
        loadmoreV?.onDestory()
        timer?.cancel()
        timer = null
        infoWebViewSetting?.onDestroy()
        infoWebViewSetting = null
        // Their views sit in the dropped header, so the next view's detail makes new ones.
        topImgHolder = null
        goodsHolder = null
        UIUtils.unregister(this)
    }



    override fun onItemClick(item: VideoPlItem,
                             adapter: BaseQuickAdapter<*, *>?,
                             view: View?,
                             position: Int) {


    }

    /**
     * Always returns true so the long press is consumed, even when the menu is not shown because
     * the comment belongs to someone else.
     */
    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        showPlBottomTc(adapter.getItem(position) as VideoPlItem)
        return true
    }

    private fun showPlBottomTc(item:VideoPlItem) {
        // The menu opens only for the user's own comments. Its entries are indexed by position: 0
        // is delete (after a confirm dialog) and 1 is copy. The popup is dismissed after either
        // choice.
        if (item.user_id == uidSelf){
            bottomPopHolder = BaseBottomPopHolder(activity, null, false, object : OtherAdapterInterface<Any,Any>{
                override fun getHolder(position: Int): BaseHolder<Any>? {
                    return null
                }

                override fun onItemClick(parent: AdapterView<*>?,
                                         view: View?,
                                         position: Int,
                                         id: Long,
                                         list: List<*>?) {
                    when(position){
                        0 -> {
                            ZYTTongJiHelper.getDefault().trackKwNew("评论操作","删除评论",1)
                            MyZYT.showTC(activity, { delPl(currentId,item.id) },"确定删除该评论？")
                        }
                        1 -> {
                            ZYTTongJiHelper.getDefault().trackKwNew("评论操作","复制评论",2)
                            UIUtils.onCopyText(item.comment_desc)
                        }
                    }
                    bottomPopHolder?.dismiss()
                }

                override fun getOtherHolder(position: Int): BaseHolder<Any>? {
                    return null
                }
            },arrayOf("删除","复制"))
            // Tags the popup's cancel button, btn_4, for analytics as the third comment action.
            ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bottomPopHolder?.btn_4,"评论操作","取消",3)
            bottomPopHolder?.show()
        }
    }


    /**
     * 删除评论
     */
    fun delPl(videoId: String?,comment_id: String?) {
        // Only the comment id goes in the request. videoId rides in obj_arr, but the "pl_del"
        // branch reloads the list without reading it.
        val params = RequestParams()
        params.put("comment_ids", comment_id)
        loadhttp_post("视频评论删除", URLDataNew.SPGC_VEDIO_PL_DEL, params, "pl_del",isShowDialog = true,obj_arr = arrayOf(videoId))
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        tv_empty.text = "暂无评论，做第一个评论人吧"
        tv_empty.setTextColor(UIUtils.getColor(R.color.text_color_4))
        ivViewEmptyImg.visibility = View.VISIBLE
        // The empty view is sized to wrap its content so it sits under the header instead of
        // filling the list.
        emptyViewNomorl.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemShortVideoPlBinding {
        return ItemShortVideoPlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    /**
     * Appends the array at data.data of one page's reply to the given list. If the parser returns
     * null for a missing array, nothing is added. new_total is reset to -1 before each page is
     * parsed.
     */
    override fun parseData(jsonObject: JSONObject?, isFirst: Boolean, url: String, list: ArrayList<VideoPlItem>) {
        new_total = -1
        val tempList = GsonUtils.fromJsonArray(jsonObject?.optJSONObject("data")?.optJSONArray("data"), VideoPlItem::class.java)
        if (tempList != null) {
            list.addAll(tempList)
        }
    }

    override fun getUrl(new_page: Int): String {
        // Formats the list URL with the video id, an empty second argument and the page number,
        // for example page 2 of the current video.
        return String.format(URLDataNew.SPGC_VEDIO_PL_LIST, currentId, "", new_page)
    }

    override fun getUrlName(): String {
        return "视频评论列表"
    }


    /**埋点**/
    private fun setItemKw(itemViewBinding: ItemShortVideoPlBinding) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.llDz,"互动","评论点赞",4)
    }
    private fun setItemKw(itemViewBinding:ItemShortVideoPlHfBinding) {
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(itemViewBinding.llDz,"互动","评论点赞",4)
    }

    /**
     * Binds one top-level comment. The expand/collapse state lives on item.isPlclose, so a
     * recycled row shows each comment as the user last left it.
     */
    override fun setData(itemViewBinding: ItemShortVideoPlBinding,
                         item: VideoPlItem,
                         layoutPosition: Int,
                         itemViewType: Int,
                         helper: BaseViewHolder) {

        setItemKw(itemViewBinding)

        // Opens the popup in reply mode with the video id, this comment's id and the commenter's
        // name.
        itemViewBinding.llPlToHf.setOnClickListener{
            videoPlPopHolder.openPlData(item.video_id,item.id,item.user_name)
        }

        activity.loadImage(item.user_img, itemViewBinding.ivPhoto, CenterCrop())
        itemViewBinding.tvReplyName.text = item.user_name
        itemViewBinding.tvAddress.text = item.privince_name
        itemViewBinding.llDz.setOnClickListener{
            // Sends the opposite of the row's like flag. The row binding and the item travel with
            // the request so the "pl_zan" branch can patch this exact row.
            addCommentZan(item.id,if (item.is_fabulous==1) 0 else 1,itemViewBinding,item)
        }
        itemViewBinding.tvUserTag.visibility = if (item.is_author==1) View.VISIBLE else View.GONE
        itemViewBinding.tvReplyContent.text = item.comment_desc
        itemViewBinding.ivGood.setImageResource(if (item.is_fabulous==1) R.drawable.pl_zan_red else R.drawable.pl_zan_black)
        itemViewBinding.tvGoodNum.setTextColor(UIUtils.getColor(if (item.is_fabulous==1) R.color.text_color_7 else R.color.text_color_1))
        // An empty or zero count shows the label "赞" instead of a number. The "pl_zan" branch
        // relies on that text when it reads the count back.
        itemViewBinding.tvGoodNum.text = if (item.fabulous_count.isEmptyOr0()) "赞" else item.fabulous_count
        itemViewBinding.tvTime.text = item.create_time
        // The two reply areas exclude each other. Collapsed rows show the "展开N条回复" bar, and
        // expanded rows show the reply list. Rows without replies show neither.
        itemViewBinding.llPlMore.visibility = if (!item.child_list.isNullOrEmpty()&&item.isPlclose) View.VISIBLE else View.GONE
        itemViewBinding.llPlHfDetail.visibility = if (!item.child_list.isNullOrEmpty()&& !item.isPlclose) View.VISIBLE else View.GONE
        itemViewBinding.tvHfs.text =  "展开${item.child_list?.size?:0}条回复"
        itemViewBinding.llPlSq.setOnClickListener {
            itemViewBinding.llPlMore.visibility = View.VISIBLE
            itemViewBinding.llPlHfDetail.visibility =View.GONE
            item.isPlclose = true
        }
        itemViewBinding.llPlMore.setOnClickListener {
            itemViewBinding.llPlMore.visibility = View.GONE
            itemViewBinding.llPlHfDetail.visibility =View.VISIBLE
            item.isPlclose = false
        }
        if (!item.child_list.isNullOrEmpty()){
            // The nested reply adapter is built once per row view and reused when the row is
            // rebound. Each bind only replaces its list through setList.
            var plHfObj = itemViewBinding.rvPlHf.adapter as DefaultRecyclerVBAdapter<VideoPlItem, ItemShortVideoPlHfBinding>?
            if (plHfObj == null) {
                plHfObj = DefaultRecyclerVBAdapter.getInstanceLinearLayout(itemViewBinding.rvPlHf,
                        object : BaseAdapterVBInterface<VideoPlItem, ItemShortVideoPlHfBinding> {
                            override fun setData(itemViewBinding1: ItemShortVideoPlHfBinding,
                                                 item1: VideoPlItem,
                                                 layoutPosition: Int,
                                                 itemViewType: Int,
                                                 helper: BaseViewHolder) {

                                // Reply rows get the same binding as top-level comments, except
                                // there is no nested reply list or reply button.
                                setItemKw(itemViewBinding1)

                                activity.loadImage(item1.user_img, itemViewBinding1.ivPhoto, CenterCrop())
                                itemViewBinding1.tvReplyName.text = item1.user_name
                                itemViewBinding1.tvAddress.text = item1.privince_name
                                itemViewBinding1.llDz.setOnClickListener {
                                    addCommentZan(item1.id, if (item1.is_fabulous == 1) 0 else 1, itemViewBinding1, item1)
                                }
                                itemViewBinding1.tvUserTag.visibility = if (item1.is_author == 1) View.VISIBLE else View.GONE
                                itemViewBinding1.tvReplyContent.text = item1.comment_desc
                                itemViewBinding1.ivGood.setImageResource(if (item1.is_fabulous == 1) R.drawable.pl_zan_red else R.drawable.pl_zan_black)
                                itemViewBinding1.tvGoodNum.setTextColor(UIUtils.getColor(if (item1.is_fabulous == 1) R.color.text_color_7 else R.color.text_color_1))
                                itemViewBinding1.tvGoodNum.text = if (item1.fabulous_count.isEmptyOr0()) "赞" else item1.fabulous_count
                                itemViewBinding1.tvTime.text = item1.create_time
                            }

                            override fun initItemViewBinding(parent: ViewGroup,
                                                             viewType: Int): ItemShortVideoPlHfBinding {
                                return ItemShortVideoPlHfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                            }
                        })
                // Added only when the adapter is created. It reads the item from the adapter at
                // press time, so it stays correct after later setList calls.
                plHfObj!!.setOnItemLongClickListener { adapter, view, position ->
                    showPlBottomTc(plHfObj!!.getItem(position))
                    true
                }
            }
            plHfObj!!.setList(item.child_list)
        }

    }

    override fun setFGLine(rv: RecyclerView) {
    }


    /**
     * One animation instance is shared by every row's like badge. It is loaded on the first like.
     */
    private val animation: Animation by lazy {
        AnimationUtils.loadAnimation(activity, R.anim.applaud_animation)
    }





    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        super.on2Success(url, jsonObject, obj_arr)
        when(url){
            "detail"->{
                // The detail reply starts the goods request and the interaction-info request
                // before its own data is parsed. Both carry currentId for the check in their
                // branches.
                loadhttp_get("获取视频绑定的商品", String.format(URLDataNew.SPGC_VEDIO_GOODS_INFO,currentId),null,"goods_info",isShowDialog = true,obj_arr = arrayOf(currentId))
                //获取视频互动信息
                getInfo(currentId)
                dialog?.dismiss()
                val fromJson = GsonUtils.fromJson(jsonObject.optJSONObject("data")?.toString(), VideoDetailBean::class.java)
                // On a failed parse, the previous detailBean and header stay as they were.
                if (fromJson!=null){
                    detailBean = fromJson
                    initDetail()
                }
            }
            "msg"->{
                // After posting a comment the list restarts at page 1, the counts are fetched
                // again and the popup is cleared. Sharing opens only when the post asked for it
                // (index 2).
                new_page = 1
                loadFrist()
                getInfo(currentId)
                dismissPl()
                UIUtils.showToastSafe(jsonObject.optString("message"))
                if (obj_arr!![2] as Boolean){
                    onShareCallback()
                }
            }
            "collect"->{
                // No local toggle. The new collect state and count come only from the hd_info
                // refetch.
                if (obj_arr!![0] == currentId){
                    getInfo(currentId)
                    UIUtils.showToastSafe(jsonObject.optString("message"))
                }
            }
            "pl_zan"->{
                val item:VideoPlItem = obj_arr!![2] as VideoPlItem
                // The request sent the opposite of the old flag, so flipping the item here matches
                // what the server was told.
                item.is_fabulous = if (item.is_fabulous ==1) 0 else 1
                var tvGoodNum :TextView?=null
                var ivGood :ImageView?=null
                var pvAnim :TextView?=null
                if (obj_arr[1]!=null){
                    when(obj_arr[1]){
                        is ItemShortVideoPlBinding->{
                            tvGoodNum=(obj_arr[1] as ItemShortVideoPlBinding).tvGoodNum
                            ivGood=(obj_arr[1] as ItemShortVideoPlBinding).ivGood
                            pvAnim=(obj_arr[1] as ItemShortVideoPlBinding).tvGoodNumAni
                        }
                        is ItemShortVideoPlHfBinding->{
                            tvGoodNum=(obj_arr[1] as ItemShortVideoPlHfBinding).tvGoodNum
                            ivGood=(obj_arr[1] as ItemShortVideoPlHfBinding).ivGood
                            pvAnim=(obj_arr[1] as ItemShortVideoPlHfBinding).tvGoodNumAni
                        }
                    }
                }
                // The count is read from the label, with "赞" meaning 0. Example: label "5" and now
                // liked gives "6" in red with the +1 badge shown for 1 s. Label "1" and now
                // unliked gives "赞" in black.
                val num:Int = if (tvGoodNum!!.text.toString() == "赞") 0 else tvGoodNum.text.toString().toInt()
                if (item.is_fabulous==1){
                    tvGoodNum.setTextColor(UIUtils.getColor(R.color.text_color_7))
                    ivGood?.setImageResource(R.drawable.pl_zan_red)
                    tvGoodNum.text = (num+1).toString()
                    pvAnim?.visibility = View.VISIBLE;
                    pvAnim?.startAnimation(animation)
                    UIUtils.postDelayed(Runnable {
                        pvAnim?.visibility = View.GONE
                    },1000)
                }else{
                    tvGoodNum.setTextColor(UIUtils.getColor(R.color.text_color_1))
                    ivGood?.setImageResource(R.drawable.pl_zan_black)
                    tvGoodNum.text = if (num==1) "赞" else (num-1).toString()
                }
                // The item keeps the new count too, so a rebound row shows it.
                item.fabulous_count = (if (item.is_fabulous==1) num+1 else num-1).toString()
            }
            "pl_del" ->{
                loadData()
                UIUtils.showToastSafe(jsonObject.optString("message"))
            }
            "zan" -> {
                if (obj_arr!![0] == currentId){
                    // The flag sent with the request becomes local state and the count moves by
                    // one from 0 when absent. Example: count 3 and flag 1 gives 4, then initHdInfo
                    // redraws the bar.
                    detailBean?.currentHdInfo?.is_fabulous = obj_arr[1] as Int
                    detailBean?.currentHdInfo?.video_fabulous_count = if (detailBean?.currentHdInfo?.is_fabulous==1){
                        (detailBean?.currentHdInfo?.video_fabulous_count?:0)+1
                    }else{
                        (detailBean?.currentHdInfo?.video_fabulous_count?:0)-1
                    }
                    initHdInfo()
                }
            }
            "care" -> {
                // Patched only when the followed user is still this video's creator. The event is
                // posted either way, 500 ms later, carrying the new follow flag and the user id.
                if (detailBean?.user_id == obj_arr!![0]){
                    detailBean?.currentHdInfo?.is_follow = obj_arr[1] as Int
                    detailBean?.currentHdInfo?.video_follow_count = if (detailBean?.currentHdInfo?.is_follow==1){
                        (detailBean?.currentHdInfo?.video_follow_count?:0)+1
                    }else{
                        (detailBean?.currentHdInfo?.video_follow_count?:0)-1
                    }
                    initHdInfo()
                }
                UIUtils.postDelayed(Runnable {
                    EventBus.getDefault().post(CareVideoUserSuccess(obj_arr[1] as Int,obj_arr[0] as String))
                },500)
            }
            "hd_info"->{
                // Replaces the whole interaction block. If detailBean is still null, the safe call
                // drops the result.
                if (obj_arr!![0] == currentId){
                    val fromJson = GsonUtils.fromJson(jsonObject.optJSONObject("data")?.toString(), VideoHdInfo::class.java)
                    if (fromJson!=null){
                        detailBean?.currentHdInfo = fromJson
                        initHdInfo()
                    }
                }
            }
            "goods_info"->{
                if (obj_arr!![0] == currentId){
                    val fromJson = GsonUtils.fromJson(jsonObject.optJSONObject("data")?.toString(), GoodsBaseBean::class.java)
                    // A null parse result is stored as well. initGoodsInfo then leaves any
                    // existing card as it was.
                    detailBean?.currentGoodsInfo = fromJson
                    initGoodsInfo()
                }
            }
        }
    }


    /**
     * Does nothing before the detail reply arrives. An empty share image is filled with the video
     * cover first. If share_list itself is null, that fill is skipped and null is passed on.
     */
    fun onShareCallback(){
        detailBean?.let { detailBean->
            val share_list = detailBean.share_list
            val img = share_list?.img
            if (img.isNullOrEmpty()){
                detailBean.share_list?.img = detailBean.video_img
            }
            (activity as VideoTwDetailActivity?)?.shareOk = true
            MyZYT.showShareMiniAloneZYSC(activity, detailBean.share_list)
        }
    }


    private fun initTopImg() {
        // The image holder is created and added to flTopImg once per view, and setData replaces
        // its images.
        if (topImgHolder ==null){
            // Height is screen width × 481 / 360, computed in Long and then converted from px to
            // dip. Example: a 1080 px wide screen gives 1443 px before conversion.
            topImgHolder = object : BaseTopImgHolder<PicturesGoodsDetails>(activity, UIUtils.px2dip((UIUtils.getScreenWidth() * 481L / 360L).toInt()),timer,1,
                    ImageView.ScaleType.FIT_CENTER) {}
            topImgHolder!!.setEnableJumpPic(true)
            bindingHead?.let {
                it.flTopImg?.let{
                    it.addView(topImgHolder!!.rootView)
                }
            }
        }
    }

    /**
     * Fills the top bar from detailBean, then the header. The follow button is hidden when the
     * creator is the current user.
     */
    private fun initDetail() {
        detailBean?.apply {
            bindingA?.let {
                this@VideoTwDetailFragment.loadImage(create_user_avatar,it.ivPhoto, CenterCrop())
                it.tvName.text = user_name
                it.tvCare.visibility = if (user_id!=uidSelf) View.VISIBLE else View.GONE
            }
            bindingHead?.let {
                initTopImg()
                // video_url holds several image addresses joined by commas. Splitting on ",http"
                // removes that prefix from every piece after the first. Example: "http1,http2"
                // gives "http1" and "2", and the second becomes "http2" again.
                topImgHolder?.setData(video_url?.split(",http")?.map {
                    val items = PicturesGoodsDetails()
                    items.img_url = if (it.startsWith("http")) it else "http"+it
                    items
                })
                it.tvTitle.text = video_title
                infoWebViewSetting?.loadNomorlData(URLData.BASE_URL, video_desc?:"")
                var content = ""
                val lists = ArrayList<String>()
                // Empty pieces are skipped and each topic gets a leading "#" if it lacks one.
                // Example: "a,#b,," gives the text "#a #b " and the clickable list ["#a", "#b"].
                video_topic?.split(",")?.forEach {item->
                    if (item.isNotEmpty()){
                        if (item.startsWith("#")){
                            content += "$item "
                            lists.add(item)
                        }else{
                            content += "#$item "
                            lists.add("#$item")
                        }
                    }
                }
                with(it.tvHt){
                    val replaceText =UIUtils.replaceTextClick(lists,
                            content, R.color.text_color_1, true, ClickTextListener { _, _ -> })
                    // The tag line is hidden when the built text is blank, which happens when
                    // video_topic has no non-empty topic.
                    visibility = if (replaceText.isNullOrBlank()) View.GONE else View.VISIBLE
                    text = replaceText
                    movementMethod = LinkMovementMethod.getInstance()
                }
                it.tvTime.text = show_time
            }

        }

    }

    /**
     * Redraws the action bar from currentHdInfo. Followed, liked and collected states disable
     * their views, and each count of 0 is passed with its word label as replace0.
     */
    private fun initHdInfo(){
        detailBean?.currentHdInfo?.apply {
            bindingA?.apply {
                tvCare.isEnabled = is_follow != 1
                tvCare.text = if (is_follow==1) "已关注" else "关注"
                tvGoodNum.setNumTextP(video_fabulous_count ?: 0, replace0 = "点赞")
                tvCollectNum.setNumTextP(video_collection_count ?: 0, replace0 = "收藏")
                tvPlNum.setNumTextP(video_comment_count ?: 0, replace0 = "评论")
                ivGood.isEnabled = is_fabulous != 1
                ivCollect.isEnabled = is_collection != 1

            }
        }
    }

    /**
     * Shows the single goods item bound to the video. The click is tracked with the goods and the
     * video's ids before the holder's own click handling runs.
     */
    private fun initGoodsInfo(){
        if (detailBean?.currentGoodsInfo !=null){
            // The goods holder and its view are created and added to flAd once per view. Later
            // calls only replace its single-item list.
            if (goodsHolder==null){
                goodsHolder =object :BaseGoodsListAdHolder(activity){
                    override fun onItemClick(item: GoodsBaseBean,
                                             adapter: BaseQuickAdapter<*, *>?,
                                             view: View?,
                                             position: Int) {
                        ZYTTongJiHelper.getDefault().trackGoodsWindowClick(item.goods_id,item.goods_name,detailBean?.video_id,detailBean?.user_id)
                        super.onItemClick(item, adapter, view, position)
                    }
                    override fun setFGLine(rv: RecyclerView) {}
                }
                bindingHead?.flAd?.addView(goodsHolder!!.rootView)
            }
            goodsHolder?.setDataList(arrayListOf(detailBean?.currentGoodsInfo!!))
        }
    }

    /**
     * Reacts to CareVideoUserSuccess events, including the one the "care" branch posts. It
     * refetches counts when the event's user is this video's creator.
     */
    fun onEvent(bean: CareVideoUserSuccess){
        if (detailBean?.user_id == bean.beCareUid){
            getInfo(currentId)
        }
    }

    /**
     * Fetches like, collect, comment and follow state. The id in obj_arr lets "hd_info" drop
     * replies for another video.
     */
    private fun getInfo(id: String?) {
        loadhttp_get("视频互动信息获取", String.format(URLDataNew.SPGC_VEDIO_HD_INFO,id),null,"hd_info",isShowDialog = true,obj_arr = arrayOf(id))
    }


    /**
     * Starts the page. The "detail" reply drives every other header request.
     */
    override fun loadHeader() {
        super.loadHeader()
        loadhttp_post("视频播放详情", String.format(URLDataNew.SPGC_VEDIO_DETAIL,currentId),null,"detail")
    }

    /**
     * The binding is typed as plain ViewBinding because both row types, top-level and reply, send
     * through here. The "pl_zan" branch tells them apart by type.
     */
    private fun addCommentZan(comment_id: String?, is_fabulous: Int,binding: ViewBinding,item: VideoPlItem) {
        val params = RequestParams()
        params.put("comment_id", comment_id)
        params.put("is_fabulous", is_fabulous)
        loadhttp_post("视频评论点赞", URLDataNew.SPGC_VEDIO_PL_ZAN, params, "pl_zan",isShowDialog = true,obj_arr = arrayOf(comment_id,binding,item))
    }

    /**
     * Shows a dialog while the request runs, unlike collect and follow, which pass isShowDialog =
     * false.
     */
    private fun addZan(videoId: String?, is_fabulous: Int) {
        val params = RequestParams()
        params.put("video_id", videoId)
        params.put("is_fabulous", is_fabulous)
        loadhttp_post("视频点赞", URLDataNew.SPGC_VEDIO_ZAN, params, "zan",isShowDialog = true,obj_arr = arrayOf(videoId,is_fabulous))
    }

    private fun addCollect(videoId: String?, is_collection: Int) {
        val params = RequestParams()
        params.put("video_id", videoId)
        params.put("is_collection", is_collection)
        loadhttp_post("视频收藏", URLDataNew.SPGC_VEDIO_COLLECT, params, "collect",isShowDialog = false,obj_arr = arrayOf(videoId,is_collection))
    }

    private fun addCare(user_id: String?, is_follow: Int){
        val params = RequestParams()
        params.put("user_id", user_id)
        params.put("is_follow", is_follow)
        loadhttp_post("创作者关注", URLDataNew.SPGC_VEDIO_CARE, params, "care",isShowDialog = false,obj_arr = arrayOf(user_id,is_follow))
    }


    /**配置埋点*/
    override fun setKw(view: View?) {
        // Registers analytics tags for the top bar and action bar. tvToPl and llPl share the same
        // "评论" tag and index.
        super.setKw(view)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.ivBack,"顶部","返回",1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.rlCare,"顶部","关注",2)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.ivShare,"顶部","分享",3)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.llDz,"互动","点赞",1)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.llCollect,"互动","收藏",2)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.tvToPl,"互动","评论",3)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKwNew(bindingA?.llPl,"互动","评论",3)

    }




}
