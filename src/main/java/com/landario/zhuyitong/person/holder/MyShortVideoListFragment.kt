/*
 * Shows a paged list of short videos in one of two modes chosen by the "isCollect" argument: a
 * user's published videos, or the videos they collected. Each page URL comes from baseUrl, and
 * parseData turns either response shape into VideoDetailBean rows, which setData then binds. A tap
 * opens VideoDetailLunTanActivity with the loaded list and the currentSy key.
 * requestDetailLauncher later restores the list, the page and the scroll position from that
 * screen. Event callbacks are registered in setEmptyText and unregistered in onDestroyView, and
 * the collect event sets collectChange so a stale detail result is not applied.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.databinding.ItemMyShortVideoBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.eventbean.CareSuccess
import com.landario.zhuyitong.base.eventbean.LunTanCollectSuccess
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.base.newinterface.AppBarLayoutInterface
import com.landario.zhuyitong.base.newinterface.BaseNeedInterface
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.luntan.bean.convertToVideoDetailBean as convertLunTanTieToVideo
import com.landario.zhuyitong.luntan.fragment.LunTanHomeViewPagerFragment
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.VideoDetailLunTanActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVideoListItem
import com.landario.zhuyitong.shortvedio.bean.VideoDetailBean
import com.landario.zhuyitong.shortvedio.bean.convertToVideoDetailBean
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.toWanA

/**
 * 我的短视频列表
 */
class MyShortVideoListFragment:BaseRecycleListVBFragment<VideoDetailBean, ItemMyShortVideoBinding>() {
    /**
     * The getter ignores the backing field: collect mode gives "短视频收藏", a host of
     * MyLunTanCenterActivity gives "个人中心-短视频", and any other host gives "我的短视频".
     */
    override var pageChineseName: String ="" // 埋点页面中文名
        get() = if(isCollect) "短视频收藏" else if(activity is MyLunTanCenterActivity) "个人中心-短视频"
        else "我的短视频"


    /**
     * Null means the viewer's own list; it is read from the "uid" argument in initData.
     */
    var uid: String? = null
    /**
     * Decides which controls setData shows; it is true when uid is null or equals the logged-in
     * userId_2.
     */
    private var isSelf = false
    /**
     * Created in setEmptyText; while it is still null, setData leaves the title text unset.
     */
    private var setGifText: SetGifText? = null
    /**
     * Built in setMoreTypeView; its callback removes the adapter row at the index passed to
     * showPopupWindow.
     */
    private var delPopHolder: BasePopHolder? = null
    /**
     * A missing argument or missing arguments bundle gives false.
     */
    val isCollect: Boolean by lazy {
        arguments?.getBoolean("isCollect")?:false
    }
    /**
     * Controls whether the pull-to-refresh header is shown; initData overwrites it from the
     * "hasRefresh" argument, which defaults to true.
     */
    private var hasRefresh=true

    override var pageAppId="zhuebbs"
    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemMyShortVideoBinding {
        return ItemMyShortVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
    /**
     * Fixed to the first-access timestamp, so the same key is used both to hand the list to the
     * detail screen and to read it back.
     */
    val currentSy: String by lazy {
        System.currentTimeMillis().toString()
    }

    companion object{
        /**
         * @param uid 用户id
         * @param isCollect 是否收藏
         */
        fun getInstance(uid:String?=null,hasRefresh:Boolean=true,isCollect:Boolean=false):MyShortVideoListFragment{
            // An empty uid is never put in the bundle, so initData reads it back as null and the
            // fragment treats it as the viewer's own list.
            val fragment=MyShortVideoListFragment()
            val bundle=Bundle()
            if(!UIUtils.isEmpty(uid)) bundle.putString("uid",uid)
            bundle.putBoolean("isCollect",isCollect)
            bundle.putBoolean("hasRefresh",hasRefresh)
            fragment.arguments=bundle
            return fragment
        }
    }

    /**
     * Sets is_follow on every loaded item whose user_id matches the followed or unfollowed user.
     */
    fun onEvent(bean: CareSuccess) {
        adapter?.data?.forEach { videoDetailBean ->
            if (videoDetailBean.user_id==bean.beCareUid)  videoDetailBean.currentHdInfo?.is_follow = bean.isfollow
        }
    }

    override fun setMoreTypeView(adapter: BaseQuickAdapter<VideoDetailBean, BaseViewHolder>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        // The mode argument is 2 in collect mode and 0 otherwise, and the last flag is true only
        // outside collect mode.
        delPopHolder = BasePopHolder(activity, {
            adapter.removeAt(it)
        }, if (isCollect) 2 else 0, !isCollect)
    }

    override fun onDestroyView() {
        // Pairs with the registration in setEmptyText.
        UIUtils.unregister(this)
        delPopHolder?.onDestroy()
        super.onDestroyView()
    }

    override fun setEmptyText(tv_empty: TextView, ivViewEmptyImg: ImageView, emptyViewNomorl: View) {
        UIUtils.register(this)
        mPullToRefreshView?.setHasHead(hasRefresh)
        setGifText = SetGifText(activity)
        // The subject is "您" when uid is null or is the current user, and "对方" otherwise; the verb
        // is "收藏" in collect mode and "发布" otherwise.
        tv_empty.text = "${if (uid==null) "您" else if (uid == (activity as BaseNeedInterface).userId_2) "您" else "对方"}还没有${if (isCollect) "收藏" else "发布"}短视频作品\r\n点击此处观看精彩视频"
        tv_empty.setOnClickListener {
            MainActivity.goHere(activity, false, MainActivity.INDEX_LUNTAN, LunTanHomeViewPagerFragment.VEDIO_POSITION)
        }

    }



    override fun getUrlName(): String {
        return if(isCollect) "收藏的短视频" else "我的短视频"
    }

    /**
     * The collect response holds the array directly under "data", while the published-video
     * response nests it as data.data. A missing array adds nothing to list.
     */
    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<VideoDetailBean>) {
        if(isCollect){
                GsonUtils.fromJsonArray(jsonObject?.optJSONArray("data"), LunTanCenterTieBean::class.java)?.let {
                    list.addAll(it.map { it.convertLunTanTieToVideo() })
                }
            }
            else {
                GsonUtils.fromJsonArray(jsonObject?.optJSONObject("data")?.optJSONArray("data"), LunTanShortVideoListItem::class.java)?.let {
                    list.addAll(it.map { it.convertToVideoDetailBean() })
                }
            }
    }

    override fun getUrl(new_page: Int): String {
        return String.format(baseUrl, new_page)
    }

    /**
     * For example, in collect mode with page 3 the "%s" becomes "3", giving
     * LUNTAN_HOME_YUANCHUANG_LIST+"3&is_video=1". Outside collect mode, uid "42" appends
     * "&uid=42", and a null or empty uid leaves MY_SHORT_VIDEO_LIST unchanged. The same string is
     * passed to the detail screen.
     */
    val baseUrl: String get() =  if(isCollect){
        ConstantsUrl.LUNTAN_HOME_YUANCHUANG_LIST+"%s&is_video=1"
    }else{
        if (uid == null || uid!!.isEmpty()) {
         ConstantsUrl.MY_SHORT_VIDEO_LIST
        } else {
            ConstantsUrl.MY_SHORT_VIDEO_LIST+"&uid="+uid
        }
    }

    /**
     * Casts the host to BaseNoScrollActivity, so any other host fails here.
     */
    override fun initData() {
        uid = arguments?.getString("uid")
        hasRefresh = arguments?.getBoolean("hasRefresh",true)?:true
        mPullToRefreshView?.setHasHead(hasRefresh)
        isSelf = if (uid == (activity as BaseNoScrollActivity).userId_2) true else uid == null
    }
    override fun setData(
        itemViewBinding: ItemMyShortVideoBinding,
        item: VideoDetailBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // Falls back to the video URL as the cover when video_img is empty.
        loadImage(item.video_img.isEmptyReturnNull() ?: item.video_url, itemViewBinding.ivImg, CenterCrop())
        itemViewBinding.tvShareNum.text=item.currentHdInfo?.video_share_count?.toString()?.toWanA()
        itemViewBinding.tvSeeNum.text=item.currentHdInfo?.views?.toWanA()
        itemViewBinding.tvMsgNum.text=item.currentHdInfo?.video_comment_count.toString().toWanA()
        itemViewBinding.tvLoveNum.text=item.currentHdInfo?.video_fabulous_count.toString().toWanA()
        // On one's own list the share counter is hidden, and the llZs counter and the more button
        // are shown instead.
        itemViewBinding.llShare.visibility=if (isSelf) View.GONE else View.VISIBLE
        itemViewBinding.llZs.visibility=if (isSelf) View.VISIBLE else View.GONE
        itemViewBinding.tvZsNum.text=item.goods_views.toWanA()
        itemViewBinding.ivMyShortvideoItemMore.visibility=if(isSelf) View.VISIBLE else View.GONE
        itemViewBinding.ivMyShortvideoItemMore.setOnClickListener {
            // The index is looked up by item in the adapter data so that it stays correct after
            // earlier rows are removed; layoutPosition is used only when the adapter or its data
            // is null.
            delPopHolder?.showPopupWindow(it, item.video_id, adapter?.data?.indexOf(item) ?: layoutPosition,item.video_title)
        }
        itemViewBinding.tvMyShortvideoItemDate.text=item.create_time
        // A displayorder of "-2" shows the state label.
        itemViewBinding.tvMyShortvideoItemState.visibility=if(item.displayorder=="-2") View.VISIBLE else View.GONE
        // 未通过时标题前留出标签位置
        setGifText?.setSpannableTextTX(itemViewBinding.tvContent, if(item.displayorder == "-2")"\u3000\u3000\u3000"+item.video_title else item.video_title, layoutPosition)
    }

    /**
     * A manual refresh reloads the list, so any earlier collect change no longer needs to block
     * detail results.
     */
    override fun onHeaderRefresh(view: PullToRefreshView?) {
        collectChange=false
        super.onHeaderRefresh(view)
    }
    /**
     * Set only in collect mode when a collect event arrives, and cleared by onHeaderRefresh.
     */
    var collectChange=false
    fun onEvent(bean:LunTanCollectSuccess) {
        if(isCollect) {
            collectChange=true
            loadRefresh(mPullToRefreshView)
        }
    }
    /**
     * Items without video_id do nothing; new_page and the current data let the detail screen
     * continue paging from the same state.
     */
    override fun onItemClick(item: VideoDetailBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int){
        item.video_id?.let {
            VideoDetailLunTanActivity.goHere(it,baseUrl,requestDetailLauncher,position,new_page,this.adapter?.data,currentSy)
        }
    }
    val requestDetailLauncher: ActivityResultLauncher<Intent> =registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // After a collect event the list has already been refreshed from the server, so the
            // detail screen's copy is not applied over it.
            if(isCollect&&collectChange) return@registerForActivityResult
            result.data?.getBundleExtra("result_data_detail")?.let {
                // Restores the page the detail screen paged to, so the next load-more continues
                // from there.
                new_page=it.getInt("page")
                // The list is fetched under the same currentSy key that onItemClick passed to the
                // detail screen.
                GsonUtils.fromJsonArray(VideoDetailLunTanActivity.getVideoList(currentSy), VideoDetailBean::class.java)?.let {
                    adapter?.setList(it)
                }
                // Posting waits until setList has been laid out before scrolling; a bad index or
                // null view is caught and only logged.
                recyclerView?.post {
                    try {
                        smoothMoveToPosition(recyclerView!!,it.getInt("index"))
                    }catch (e:Exception){e.printStackTrace()}
                }
            }
        }
    }
    /**
     * 滚动到指定位置
     */
    fun smoothMoveToPositionP(mRecyclerView: RecyclerView, position: Int):Int  {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        // The return value is a pixel offset, which smoothMoveToPosition uses: -height for a
        // target above the visible rows, that child's top for a visible target, and +height for a
        // target below. For example, with rows 4–9 visible and position 6, movePosition is 2 and
        // the result is the top of child 2.
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position)
            return -mRecyclerView.height
        } else if (position <= lastItem) {
            val movePosition = position - firstItem
            return if (movePosition in 0 until mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                top
            } else {
                0
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position)
            return mRecyclerView.height
        }
    }

    /**
     * 滚动到指定位置
     */
    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int):Int  {
        // A negative index is clamped to 0.
        val scroll=smoothMoveToPositionP(mRecyclerView, if(position<0) 0 else position)
        LogUtils.d("smoothMove=${scroll}")
        // When the host activity implements AppBarLayoutInterface, the offset is fed to the app
        // bar's behavior as a non-touch vertical pre-scroll, so the app bar moves along with the
        // list.
        if(activity is AppBarLayoutInterface){
            (activity as AppBarLayoutInterface).apply {
                (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior?.onNestedPreScroll(coordinatorLayout,appBarLayout,manView,0,scroll, intArrayOf(0,0), ViewCompat.TYPE_NON_TOUCH)
            }
        }
        return scroll
    }
}
