/*
 * Shows one video detail page built from four holders, a player, a title block, a
 * recommended-goods list and a bottom bar, each added to its own frame layout in new_initView
 * before new_init makes the first request. loadData asks for the detail by aid, and on2Success
 * switches on the request tag ("detail", "zan", "care", "cancle_care") to fill the holders or
 * update the shared detailBean. Like and follow requests are sent only after a login check, and
 * their results are posted on EventBus for other screens. Full-screen playback hides the bottom
 * bar and the pull-to-refresh view, and the back key reads that hidden state to return the player
 * to window mode.
 */
package com.landario.zhuyitong.zysc

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.BasePlayBean
import com.landario.zhuyitong.base.bean.KeFuMsgTsBean
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.ZYSCFxjcZanSuccess
import com.landario.zhuyitong.base.eventbean.ZYSCStoreCollectSuccess
import com.landario.zhuyitong.base.holder.BaseGoodsListHolder
import com.landario.zhuyitong.base.holder.BasePlayHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.CollectInteface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.base.newinterface.ZanInteface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.ZYSCFxjcDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcDetailBottomHolder
import com.landario.zhuyitong.zysc.holder.ZYSCFxjcVideoTitleHolder
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerView

import io.rong.eventbus.EventBus

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_zysc_fxjc_video_detail.*

import org.json.JSONObject

class ZYSCFxjcVideoDetailActivity : BaseActivity(), AsyncHttpInterface, ZanInteface,
    CollectInteface, SuperPlayerView.OnSuperPlayerViewCallback,
    PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface {

    override var pageChineseName: String = "发现精彩视频详情页"

    override var pageAppId: String = "zhueshop"

    /**
     * Set from the launching bundle, but a non-empty "aid" query parameter on the intent's data
     * Uri replaces it.
     */
    private var aid: String? = null
    /**
     * Filled only by the "detail" response; the like and follow handlers change it in place, so
     * later taps pass the updated is_zan and is_collect values.
     */
    private var detailBean: ZYSCFxjcDetailBean? = null

    private var titleHolder: ZYSCFxjcVideoTitleHolder? = null
    private var bottomHolder: ZYSCFxjcDetailBottomHolder? = null
    private var videoHolder: BasePlayHolder? = null
    private var tjspHolder: BaseGoodsListHolder? = null

    companion object {
        /**
         * Puts the id under the "aid" key, which new_initView reads back from the bundle.
         */
        fun goHere(aid: String) {
            val bundle = Bundle()
            bundle.putString("aid", aid)
            UIUtils.startActivity(ZYSCFxjcVideoDetailActivity::class.java, bundle)
        }
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    /**
     * A pull-down refresh reloads the whole detail, so every holder receives fresh data.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Forwards to the two-argument overload with this activity as the PullToRefreshInterface,
        // whose loadRefresh reloads the detail.
        onHeaderRefresh(view, this)
    }

    override fun onShowCacheListClick() {

    }

    override fun onShareCallback(superPlayerView: SuperPlayerView?, view: View?) {
        onShare(view)
    }

    override fun onPlaying() {

    }

    override fun onStartFloatWindowPlay() {

    }

    /**
     * Hiding the pull-to-refresh view here is also the signal onKeyDown checks to tell full screen
     * from window mode.
     */
    override fun onStartFullScreenPlay(superPlayerView: SuperPlayerView?) {
        fl_bottom.visibility = View.GONE
        main_pull_refresh_view.visibility = View.GONE
    }

    override fun onStopFullScreenPlay(superPlayerView: SuperPlayerView?) {
        fl_bottom.visibility = View.VISIBLE
        main_pull_refresh_view.visibility = View.VISIBLE
    }

    override fun onClickFloatCloseBtn() {

    }

    override fun onClickSmallReturnBtn() {
        videoHolder?.onQuit()
    }

    override fun onPlayEnd() {

    }

    override fun onError(code: Int) {
    }

    /**
     * Does nothing unless MyZYT.isLoginBack returns true. An item that is already liked only shows
     * a toast; otherwise s is formatted into the like URL and the request is tagged "zan", so
     * on2Success raises the count.
     */
    override fun getHttpZan(
        view: View?,
        is_zan: Boolean,
        s: String?,
        callBackInterface: ZanInteface.ZanCallBackInterface?
    ) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (is_zan) {
                UIUtils.showToastSafe("您已经点过赞了！")
            } else {
                getHttp(
                    String.format(URLData.ZYSC_FXJC_LIST_ZAN, s),
                    null, "zan", view, this
                )
            }
        }
    }

    /**
     * After the login check, is_collect false sends the follow request tagged "care" and true
     * sends the unfollow request tagged "cancle_care"; s is appended to the URL as it is.
     */
    override fun getHttpCollect(
        view: View?,
        is_collect: Boolean,
        s: String?,
        callBackInterface: CollectInteface.CollectCallBackInterface?
    ) {
        if (MyZYT.isLoginBack(null, null, null)) {
            if (!is_collect) {
                getHttp(URLData.ZYSC_CARE_STORE + s, null, "care", view, this)
            } else {
                getHttp(URLData.ZYSC_CANCLE_CARE_STORE + s, null, "cancle_care", view, this)
            }
        }
    }

    @SlDataTrackViewOnClick
    fun onShare(view: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(view)
        detailBean?.let {
            var content =
                URLData.BASE_URL + "mobile/find_wonderful.php?act=find_wonderful_desc&id=" + it.id
            if (!UIUtils.isEmpty(it.content_share)) {
                content = it.content_share
            }
            MyZYT.showShareMini(
                this,
                URLData.BASE_URL + "mobile/find_wonderful.php?act=find_wonderful_desc&id=" + it.id,
                it.title, content, it.thumb_img,
                "pages/find_wonderful/find_wonderful_desc/find_wonderful_desc?id=" + it.id,
                "YOUR_MINI_PROGRAM_ID", null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        videoHolder?.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoHolder?.onPause()
    }

    override fun onDestroy() {
        // Pairs with UIUtils.register in new_initView, so the onEvent handlers stop receiving
        // posts once the page is destroyed.
        UIUtils.unregister(this)
        videoHolder?.onDestroy()
        super.onDestroy()
    }

    override fun new_initView() {
        // Registration makes the public onEvent methods receive LoginDao and KeFuMsgTsBean posts.
        UIUtils.register(this)
        setContentView(R.layout.activity_zysc_fxjc_video_detail)
        mPullToRefreshView = main_pull_refresh_view
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setHasHead(true)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)

        val bundle = getBundle()
        aid = bundle?.getString("aid")

        // Deep-link launch: a URI such as ...?aid=12 sets aid to "12" and sets is_init; an empty
        // or missing parameter keeps the bundle value.
        val data: Uri? = intent.data
        if (data != null) {
            val string = data.getQueryParameter("aid")

            if (!UIUtils.isEmpty(string)) {
                aid = string
                is_init = true
            }
        }


        // All four holders exist before new_init calls loadData, so the detail response finds them
        // in place.
        init1()
        init2()
        init3()
        initBottom()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private fun loadData() {
        getHttp(String.format(URLData.ZYSC_FXJC_DETAIL, aid), null, "detail", this)
    }

    override fun on2Start(url: String) {

    }

    /**
     * A posted LoginDao reloads the detail, so is_zan and is_collect are fetched again after
     * login.
     */
    fun onEvent(dao: LoginDao) {
        loadData()
    }

    /**
     * Message events are handed straight to the bottom bar.
     */
    fun onEvent(tp: KeFuMsgTsBean) {
        bottomHolder?.onEvent(tp)
    }

    private fun initBottom() {
        bottomHolder = ZYSCFxjcDetailBottomHolder(this)
        fl_bottom.addView(bottomHolder?.rootView)
    }

    private fun init1() {
        videoHolder = BasePlayHolder(this)
        videoHolder?.showShare(true, true)
        fl_1.addView(videoHolder?.rootView)
    }

    private fun init2() {
        titleHolder = ZYSCFxjcVideoTitleHolder(this)
        fl_2.addView(titleHolder?.rootView)
    }

    private fun init3() {
        // The anonymous subclass only sets the section header text, vertical centering and fake
        // bold; the other header views it receives are left unchanged.
        tjspHolder = object : BaseGoodsListHolder(this) {
            override fun getActivityTitle(
                tv_title: TextView,
                rl_holder_title: View,
                v_line1: View,
                v_line2: View,
                tv_more: TextView,
                view: View
            ) {
                tv_title.text = "推荐商品"
                tv_title.gravity = Gravity.CENTER_VERTICAL
                tv_title.paint.isFakeBoldText = true
            }
        }
        fl_3.addView(tjspHolder?.rootView)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * url is the tag given to getHttp, not the request address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "detail" -> {
                detailBean = BaseParse.parse(
                    jsonObject.optJSONObject("data")?.toString(),
                    ZYSCFxjcDetailBean::class.java
                )
                // The player receives type 1, the fileid and the video_url, with thumb_img as its
                // cover picture.
                videoHolder?.setData(
                    BasePlayBean(
                        1, detailBean!!.fileid,
                        detailBean!!.video_url
                    ).also { it.pic = detailBean!!.thumb_img })
                titleHolder?.setData(detailBean)
                bottomHolder?.setData(detailBean)

                // A missing goods_list gives zero iterations, so the goods holder receives an
                // empty list.
                val goods_list = jsonObject.optJSONArray("goods_list")
                val tpList = ArrayList<DisplayGoodsGridView>()
                for (i in 0 until (goods_list?.length() ?: 0)) {
                    val parse = BaseParse.parse(
                        goods_list!!.optJSONObject(i).toString(),
                        DisplayGoodsGridView::class.java
                    )
                    tpList.add(parse)
                }
                tjspHolder?.setData(tpList)
            }

            "zan" -> {
                detailBean?.let {
                    // zans is stored as a string and increased locally without a reload, e.g. "41"
                    // becomes "42".
                    it.zans = "${it.zans.toInt() + 1}"
                }
                detailBean?.is_zan = 1
                bottomHolder?.zanNumChange(true, detailBean!!.zans)
                // Posts 1 with the item id so other screens showing this item can mark it liked.
                EventBus.getDefault().post(ZYSCFxjcZanSuccess(1, detailBean!!.id))
            }

            "care" -> {
                detailBean?.is_collect = 1
                bottomHolder?.collectStateChange(true)
                // Posts 1 for follow and 0 for unfollow, keyed by suppliers_id, so store screens
                // can sync their state.
                EventBus.getDefault().post(ZYSCStoreCollectSuccess(1, detailBean!!.suppliers_id))
            }

            "cancle_care" -> {
                detailBean?.is_collect = 0
                bottomHolder?.collectStateChange(false)
                EventBus.getDefault().post(ZYSCStoreCollectSuccess(0, detailBean!!.suppliers_id))

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // In full screen the back key returns the player to window mode
        if (keyCode == KeyEvent.KEYCODE_BACK && main_pull_refresh_view.visibility == View.GONE) {
            // The player is switched to window mode only when its controller callback is set.
            if (videoHolder?.mSuperPlayerView?.mControllerCallback != null) {
                videoHolder?.mSuperPlayerView?.mControllerCallback?.onSwitchPlayMode(
                    SuperPlayerDef.PlayerMode.WINDOW
                )
            }
            // The back key is consumed in full screen either way, so the activity is not finished
            // while the video fills the screen.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
