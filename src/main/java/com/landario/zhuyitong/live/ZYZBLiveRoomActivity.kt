/*
 * Plays one live room at a time inside a three-slot looping vertical pager and lets the viewer
 * swipe to the previous or next room, attaching overlay holders (title, messages, ads, bottom bar,
 * middle, red bag, error, other) to whichever page is current. new_init reads the bundle, builds
 * the login info and requests the room detail; the "info" branch of on2Success parses it into
 * bean, fills the three slots with the current room and its neighbours, and redraws. setData then
 * binds the holders for the current slot and calls startPlay, which plays the stream and, for
 * statuses other than "3" and "4", logs into IM and enters the room group. IM callbacks and play
 * events feed the holders afterwards. The fields current_zb_id, currentPlayUrl, currentPosition,
 * isChangeFull and currentfullScreen are shared by all of these paths, and setting currentPlayUrl
 * to null is how the code forces the next bind to restart playback.
 */
package com.landario.zhuyitong.live

import android.animation.Animator
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import cn.sharesdk.framework.Platform

import com.renromex.lib.view.looplist.RExLoopRecyclerView
import com.renromex.lib.view.looplist.RPagerSnapHelper
import com.ixvera.duolinshop.live.holder.LiveRedBagGetListTcHolder
import com.ixvera.duolinshop.live.holder.LiveRedBagIconHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.BasePagerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.dao.ZytTongJiInterface
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.bean.AudienceInfo
import com.landario.zhuyitong.live.bean.LoginInfo
import com.landario.zhuyitong.live.bean.ZYZBDSPaySuccess
import com.landario.zhuyitong.live.bean.ZYZBLiveListItem
import com.landario.zhuyitong.live.bean.ZYZBLiveRedBagGetListItem
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomActionInfo
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomRedBagActionInfo
import com.landario.zhuyitong.live.dao.IMHelper
import com.landario.zhuyitong.live.dao.IMLVBLiveRoomListener
import com.landario.zhuyitong.live.dao.MLVBLiveRoomImpl
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomAdListHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomBottomHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomErrHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomMidHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomMsgListHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomOtherHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveRoomTitleHolder
import com.landario.zhuyitong.live.holder.ZYZBLiveTitleLogoHolder
import com.landario.zhuyitong.live.inteface.RecycleViewNotifyItem
import com.landario.zhuyitong.live.message.TCChatEntity
import com.landario.zhuyitong.live.widget.TCInputTextMsgDialog
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyAnimationUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.view.NoScrollViewPager
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCDjsTaskHolder
import com.sobot.chat.notchlib.NotchScreenManager
import com.tencent.rtmp.ui.TXCloudVideoView

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import java.util.Timer

import jp.wasabeef.glide.transformations.BlurTransformation

import org.json.JSONObject

/**
 * Serves as its own adapter binder (setData), page notifier (notifyItem), HTTP callback target
 * (on2Success/on2Failure), IM and player listener, and chat input listener, so most work arrives
 * through these overridden callbacks.
 */
class ZYZBLiveRoomActivity : BaseNoScrollActivity(),
    DefaultRecyclerAdapter.BaseAdapterInterface<ZYZBLiveRoomDetail>,
    RecycleViewNotifyItem, AsyncHttpInterface, IMLVBLiveRoomListener,
    TCInputTextMsgDialog.OnTextSendListener {
    /**
     * 页面统计相关属性
     */
    override var pageChineseName = "直播详情页"
    /**
     * Reported page identifier for the statistics base class.
     */
    override var pageAppId: String = "zhuestore"
    /**
     * The getter rebuilds the URL on every read from current_zb_id and share_id, so after a swipe
     * it names the new room; a null id is concatenated as the text "null".
     */
    override var pageUrl: String = ""
        get() {
            return URLData.BASE_URL + "mobile/live.php?act=info&live_id=" + current_zb_id + "&share_id=" + share_id
        }
    /**
     * Added to the top margins of the title, middle and top background views and to the animated
     * play view offset; the shown code only reads it.
     */
    var statusBarHeight = 0
    /**
     * The video view last passed to startPlay; scrollPlayView, the fullscreen swap and
     * onResumePlay all act on this view.
     */
    var currentPlayView: TXCloudVideoView? = null
    /**
     * Always asks for a full window and applies the notch-compatible status bar, using isNight for
     * compatFull and isDark for light mode.
     */
    override fun StatusBarColor(isNight: Boolean) {
        setFullWindow(true)
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    /**
     * True from a successful startPlay until stopPlay; stopPlay uses it to decide whether to send
     * the quit notice and exit the IM room, and onResume uses it to re-enter.
     */
    private var mPlaying = false
    @JvmField
    var loginInfo: LoginInfo? = null
    /**
     * The shared room instance; initLiveRoom assigns it, and every play, login, enter and exit
     * call goes through it.
     */
    private var mLiveRoom: MLVBLiveRoomImpl? = null
    var adListHolder: ZYZBLiveRoomAdListHolder? = null
    /**
     * Detail of the room loaded by the last "info" response; refreshActivity clears it before a
     * new room is fetched.
     */
    var bean: ZYZBLiveRoomDetail? = null
        private set
    private var adapter: DefaultRecyclerAdapter<ZYZBLiveRoomDetail>? =
        null
    /**
     * After the first "info" response it always holds three slots: the current room at
     * currentPosition and its next and previous neighbours placed cyclically around it.
     */
    private var list = ArrayList<ZYZBLiveRoomDetail>()
    /**
     * Rooms gathered from every fetched list page, kept in page order so neighbour lookups in
     * doLiveList can cross page boundaries.
     */
    private val livelist = ArrayList<ZYZBLiveListItem>()
    /**
     * Page numbers already fetched, sorted after each fetch so the first element is the lowest
     * page and the last is the highest.
     */
    private val livelistPage = ArrayList<Int>()
    /**
     * Replaced by page_all_num from each "live_list" response; doLiveList only fetches a further
     * page while it stays within this count.
     */
    private var totalPage = 2
    var currentLiveListPage = 1
    /**
     * True means no visit is open; it pairs each enter event with exactly one leave event even
     * when onPause, back and swipes all try to close the visit.
     */
    private var hasLeaveLiveroom = true
    /**
     * Opens a timed visit and sends the room-entry and shop-view events; the guard makes repeated
     * calls a no-op until leaveLiveroom runs.
     */
    private fun enterLiveroom() {
        if (hasLeaveLiveroom) {
            hasLeaveLiveroom = false
            ZYTTongJiHelper.getDefault().trackTimerStart("leave_liveroom")
            ZYTTongJiHelper.getDefault().trackNew("enter_liveroom", "进入直播间") {
                it.put("liveroom_id", bean?.live_info?.live_id)
                it.put("suppliers_id", bean?.suppliers?.suppliers_id)
                it.put("suppliers_name", bean?.suppliers?.user_name)
                it.put("status", bean?.live_info?.status)
            }
            ZYTTongJiHelper.getDefault().trackNew("shopPageView", "店铺浏览") {
                // The referrer is the own pageStoreId if set; otherwise it is taken from the
                // activity beneath this one when that activity implements ZytTongJiInterface, and
                // is empty otherwise.
                var referrer_id = if ((pageStoreId.isNullOrEmpty())) {
                    var reCode = ""
                    val currentUpActivity = AppInstance.getCurrentUpActivity(this)
                    if (currentUpActivity is ZytTongJiInterface) {
                        reCode = (currentUpActivity as ZytTongJiInterface).pageStoreId
                    }
                    reCode
                } else {
                    pageStoreId

                }
                // Overwritten only after the referrer has been read, so on the next entry the
                // previous room's store becomes the referrer: swiping from store A's room to store
                // B's reports A as referrer_suppliers_id.
                pageStoreId = bean?.suppliers?.suppliers_id ?: ""
                it.put("referrer_suppliers_id", referrer_id)
                it.put("page_name", pageChineseName)
                it.put("suppliers_id", pageStoreId)
                it.put("suppliers_name", bean?.suppliers?.user_name)
                it.put("suppliers_cate_id", bean?.suppliers?.cate_id)
                it.put("is_first_time", false)
            }
        }
    }

    /**
     * Ends the timer started in enterLiveroom with the room and store of the current bean; it runs
     * only while a visit is open.
     */
    private fun leaveLiveroom() {
        if (!hasLeaveLiveroom) {
            hasLeaveLiveroom = true
            ZYTTongJiHelper.getDefault().trackTimerEndNew("leave_liveroom", "离开直播间") {
                it.put("liveroom_id", bean?.live_info?.live_id)
                it.put("suppliers_id", bean?.suppliers?.suppliers_id)
                it.put("suppliers_name", bean?.suppliers?.user_name)
            }
        }
    }

    private var currentVp: ViewPager? = null
    private var currentRootView: RelativeLayout? = null
    private var currentPlayRootView: RelativeLayout? = null
    var currentPlayUrl: String? = null
    var currentState: String? = null
    var currentRoomId: String? = null
    /**
     * Does not close the activity: it shows the message in the error holder, clears the title,
     * bottom, ad, message, middle and other holders, hides the spinner and stops playback, leaving
     * the title logo, error and red bag holders in place.
     */
    fun showErrorAndQuit(errorMsg: String) {
        // onError passes this text for every non-forced-offline error, and this branch pairs it
        // with a dedicated drawable.
        if (errorMsg.contains("主播暂时离开")) {
            errHolder?.showErr("主播暂时离开...", R.drawable.zyzb_spsc)

        } else errHolder?.showErr(errorMsg)
        titleHolder?.clearHolder()
        bottomHolder?.clearHolder()
        adListHolder?.clearHolder()
        msgListHolder?.clearHolder()
        midHolder?.clearHolder()
        otherHolder?.clearHolder()
        pb.visibility = View.GONE
        stopPlay()
    }

    /**
     * Only messages for the current group count. contains is a literal substring test, so the
     * marker strings, bars included, must appear verbatim; the red bag marker is accepted from
     * anyone, while the activity and goods markers are accepted only from the host uid, and any
     * other text is not shown.
     */
    override fun onRecvRoomTextMsg(roomID: String, userID: String?, msg: String?) {
        LogUtils.d("收到文本消息 ：：：：message=$msg,userID=$userID,beanUid=${bean?.live_info?.uid}")
        if (roomID == bean?.live_info?.groupid && (msg != null && msg.contains("直播红包展示|liveredpackage"))) {
            refreshRedBagInfo()
        } else if (roomID == bean?.live_info?.groupid && userID == bean?.live_info?.uid) {
            msg?.run {
                if (contains("讲解|抽奖|竞猜")) {
                    refreshActivityInfo()
                } else if (contains("更新直播商品列表")) {
                    refreshGoodsList()
                }
            }
        }
    }

    /**
     * The "refresh_goods" response passes the parsed goods to the bottom holder.
     */
    private fun refreshGoodsList() {
        val url = String.format(URLDataNew.ZYZB_REFRESH_GOODS_LIST, current_zb_id)
        getHttp(url, null, "refresh_goods", this)
    }

    /**
     * 一次性更新讲解信息、活动信息
     */
    fun refreshActivityInfo() {
        // Fetches explanation, lottery and guessing info for the current room and user in one
        // request; the "get_cj_info" branch hands each part to the ad, middle and bottom holders.
        getHttp(
            String.format(
                URLDataNew.ZYZB_GET_CJ_INFO,
                current_zb_id,
                userId_2
            ), null,
            "get_cj_info", this
        )
    }

    /**
     * The "get_redbag_info" response is dropped when no red bag holder exists yet.
     */
    fun refreshRedBagInfo() {
        getHttp(
            String.format(
                URLDataNew.ZYSC_LIVE_REDBAG_INFO,
                current_zb_id,
                userId_2
            ), null,
            "get_redbag_info", this
        )
    }

    /**
     * Dispatches a custom room message by cmd; every branch that passes userName!! requires the
     * sender name to be present.
     */
    override fun onRecvRoomCustomMsg(
        roomID: String,
        cmd: Int,
        userID: String?,
        userName: String?,
        userAvatar: String?,
        msg: String?
    ) {
        LogUtils.d("收到自定义消息 type=$cmd：：：userName=$userName：：：：message=$msg::userID=$userID::roomID=$roomID,${bean?.live_info?.groupid}")
        // Drops messages from any group but the current room's, such as late messages from a room
        // the viewer has just swiped away from.
        if (bean?.live_info?.groupid != roomID) {
            return
        }
        when (cmd) {
            9 -> handleAudienceJoinMsg(userName!!)
            10 -> handleAudienceQuitMsg()
            11 -> handlePraiseMsg(userName!!, userID!!, msg)
            // cmd 1 carries text: the red bag marker from anyone triggers a refresh, host messages
            // are either command markers or chat shown under the fixed host label, and everyone
            // else's text is shown under their own name.
            1 -> if (msg != null && msg.contains("直播红包展示|liveredpackage")) {
                refreshRedBagInfo()
            } else if (userID == bean?.live_info?.uid && msg != null) {
                if (msg.contains("讲解|抽奖|竞猜")) {
                    refreshActivityInfo()
                } else if (msg.contains("更新直播商品列表")) {
                    refreshGoodsList()
                } else {
                    handleTextMsg("主播", msg)
                }
            } else handleTextMsg(userName!!, msg)
            // The remaining commands only add a line to the message list under the sender's name;
            // commands 3, 5 and 2 also report an action when the sender is the local user.
            4 -> handleDashangMsg(userName!!, msg)
            5 -> handleAddCartMsg(userName!!, msg)
            6 -> handleGetYhqMsg(userName!!, msg)
            7 -> handleCjZjMsg(userName!!, msg)
            8 -> handleJcSuccessMsg(userName!!, msg)
            3 -> handleGetRedBagMsg(userName!!, msg)
            2 -> handleCareMsg(userName!!)
            else -> {
            }
        }
    }

    /**
     * A destroyed room ends the view with the ended text but leaves the activity open.
     */
    override fun onRoomDestroy(roomID: String) {
        showErrorAndQuit("直播已结束")
    }

    /**
     * Code -7 gets the logged-in-elsewhere message; every other error is shown as the host being
     * away, which showErrorAndQuit pairs with its drawable.
     */
    override fun onError(errorCode: Int, errorMsg: String?, extraInfo: Bundle?) {
        if (errorCode == -7) {
            showErrorAndQuit("您的账号已在其他地方登录，您被迫下线。")
        } else {
            showErrorAndQuit("主播暂时离开")
        }
    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {}
    override fun onNetStatus(param: Bundle?) {}
    override fun onDebugLog(line: String?) {
        LogUtils.d(line);
    }

    var joinNameList = ArrayList<String>()
    /**
     * A joining viewer adds one to the displayed audience count and writes an entry line into the
     * message list.
     */
    fun handleAudienceJoinMsg(userName: String) {
        LogUtils.d("收到观众进房通知" + userName)
        titleHolder?.addCurrentAudienceCount(1)
        msgListHolder?.sendEnterRoomMsg(userName + "进入直播间")
    }

    fun handleAudienceQuitMsg() {
        LogUtils.d("收到观众退房通知")
        titleHolder?.addCurrentAudienceCount(-1)
    }

    /**
     * The count is parsed from the message by MyUtils.getZZId and defaults to 1 when that returns
     * null. Example: a message yielding 60 adds 60 likes and, being at least 50, also posts the
     * like-champion title line under the sender's name.
     */
    fun handlePraiseMsg(name: String, userID: String, msg: String?) {
        val count: Int
        count = MyUtils.getZZId(msg, "")?.toInt() ?: 1
        bottomHolder?.addPraiseMsg(count)
        if (count >= 50) {
            handleTextMsg(name, "狂赞了" + count + "次，获得“点赞狂”称号", "点赞狂")
        }
    }

    /**
     * Hides the red bag icon's parent, broadcasts the amount as cmd 3 and shows the grab line
     * locally under the shared instance's own user name; a null amount only hides the icon.
     */
    fun sendRedBagMsg(money: String?) {
        redbagHolder?.hideParentView(true)
        if (money != null) {
            IMHelper.sendRoomCustomMsg(money, 3, null)
            MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo?.userName?.run {
                handleGetRedBagMsg(this, money)
            }
        }
    }

    fun handleDashangMsg(name: String, msg: String?) {
        msgListHolder?.sendDaShangMsg(name, msg)
    }

    fun handleCjZjMsg(name: String, msg: String?) {
        msgListHolder?.sendCjZjMsg(name, msg)
    }

    fun handleJcSuccessMsg(name: String, msg: String?) {
        msgListHolder?.sendJcSuccessMsg(name, msg)
    }

    fun handleGetRedBagMsg(name: String, msg: String?) {
        msgListHolder?.sendGetRedBagMsg(name, msg)
        actionTjUp(name, "抢红包")
    }

    fun handleGetYhqMsg(name: String, msg: String?) {
        msgListHolder?.sendGetYhqMsg(name, msg)
    }

    fun handleAddCartMsg(name: String, msg: String?) {
        msgListHolder?.sendAddCartMsg(name, msg)
        actionTjUp(name, "加购")
    }

    fun handleCareMsg(userName: String) {
        msgListHolder?.sendCareMsg(userName)
        actionTjUp(userName, "关注")
    }

    /**
     * Builds a type 1 chat entity; chSendName is the optional title shown alongside the sender, as
     * used for the like-champion line.
     */
    fun handleTextMsg(userName: String, text: String?, chSendName: String? = null) {
        val entity = TCChatEntity().apply {
            setChSendName(chSendName)
            senderName = userName
            content = text
            type = 1
        }
        msgListHolder?.notifyMsg(entity)
    }

    /**
     * Only actions by the local user are reported: the fixed "我" label used for local sends, or
     * the own IM user name for echoed messages. A follow by another viewer therefore sends no
     * event.
     */
    fun actionTjUp(userName: String, liveroom_action: String) {
        if ((userName == "我" || userName == mLiveRoom?.mSelfAccountInfo?.userName)
        ) {
            ZYTTongJiHelper.getDefault().track("liveroom_action") {
                it.put("liveroom_id", bean?.live_info?.live_id)
                it.put("suppliers_id", bean?.suppliers?.suppliers_id)
                it.put("suppliers_name", bean?.suppliers?.user_name)
                it.put("action_now", liveroom_action)
            }
        }
    }

    /**
     * Empty input is ignored and the limit is 160 UTF-8 bytes: 53 Chinese characters at 3 bytes
     * each (159) pass, 54 (162) are rejected with a toast. The message is echoed locally under "我"
     * before it is sent.
     */
    override fun onTextSend(msg: String) {
        if (msg!!.isEmpty()) {
            return
        }
        val bt = msg.toByteArray(Charset.forName("utf8"))
        if (bt.size > 160) {
            UIUtils.showToastSafe("内容长度过长")
            return
        }
        handleTextMsg("我", msg)
        IMHelper.sendRoomTextMsg(msg) {}
        actionTjUp("我", "回复")
    }

    /**
     * Rebinds only the current slot; setData returns early from this rebind when the slot already
     * plays its URL, so frequent calls during animations do not restart playback.
     */
    override fun notifyItem(part: Any?) {
        adapter?.notifyItemChanged(currentPosition)
    }

    /**
     * Runs only in portrait window mode with a play view. For display type "2" it slides the view
     * between a top margin of 75dp plus status bar and 0; otherwise it scales the view's height
     * between the parent's height and 9/16 of the screen width, keeping the parent's
     * width-to-height ratio. isStart shrinks or raises the view and hides the overlay pager; false
     * restores it.
     */
    fun scrollPlayView(isStart: Boolean) {
        if (!currentfullScreen && currentPlayView != null) {
            if (currentDisplayTypeH) {
                val topMarginEnd = UIUtils.dip2px(75) + statusBarHeight
                val currentParam =
                    currentPlayView?.layoutParams as RelativeLayout.LayoutParams?
                if (isStart) {
                    currentVp?.visibility = View.GONE
                    MyAnimationUtils.defaultAnimation(
                        currentPlayView!!,
                        { integer, view, evaluator, time ->
                            currentParam?.topMargin = integer
                            // Reassigning the layout params is what makes the new margin take
                            // effect on each animation step.
                            view.layoutParams = currentParam
                            LogUtils.d("notifyItem,scrollPlayView$isStart")
                            notifyItem(null)
                        },
                        200L, topMarginEnd, 0,
                        10
                    )
                } else {
                    MyAnimationUtils.defaultAnimation(
                        currentPlayView!!,
                        { integer, view, evaluator, time ->
                            currentParam?.topMargin = integer
                            view.layoutParams = currentParam
                            // The overlay pager reappears once the margin is within 10px of its
                            // resting value instead of waiting for an exact match.
                            if (integer >= topMarginEnd - 10) {
                                currentVp?.visibility = View.VISIBLE
                            }
                            LogUtils.d("notifyItem,scrollPlayView$isStart")
                            notifyItem(null)
                        },
                        200L, 0, topMarginEnd,
                        10
                    )
                }
            } else {
                // Example for the scaling path: a 1080x1920 parent gives scale 0.5625 and start
                // 1080*9/16 = 607, so the shrunk view is 607px high and 341px wide.
                val end = (currentPlayView!!.parent as RelativeLayout).height
                val scale = (currentPlayView!!.parent as RelativeLayout).width
                    .toFloat() / end.toFloat()
                val start = UIUtils.getScreenWidth() * 9 / 16
                val currentParam =
                    currentPlayView?.layoutParams as RelativeLayout.LayoutParams?
                MLVBLiveRoomImpl.sharedInstance()
                val aniListener = object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                }
                if (isStart) {
                    currentVp?.visibility = View.GONE
                    MyAnimationUtils.defaultAnimation(
                        currentPlayView!!,
                        { integer, view, evaluator, time ->
                            currentParam?.height = integer
                            currentParam?.width = (scale * integer).toInt()
                            view.layoutParams = currentParam
                            LogUtils.d("notifyItem,scrollPlayView$isStart")
                            notifyItem(null)
                        },
                        200L, end, start,
                        10, aniListener
                    )
                } else {
                    MyAnimationUtils.defaultAnimation(
                        currentPlayView!!,
                        { integer, view, evaluator, time ->
                            currentParam?.height = integer
                            currentParam?.width = (scale * integer).toInt()
                            view.layoutParams = currentParam
                            if (integer >= end - 10) {
                                currentVp?.visibility = View.VISIBLE
                            }
                            LogUtils.d("notifyItem,scrollPlayView$isStart")
                            notifyItem(null)
                        },
                        200L, start, end,
                        10, aniListener
                    )
                }
            }
        }
    }

    /**
     * Sent with the detail request for attribution; cleared on any switch to another room so only
     * the room opened with it carries it.
     */
    private var share_id = ""
    private var store_id = ""
    /**
     * Keeps the screen on, takes audio focus, allows drawing into the notch and registers this
     * activity for the onEvent callbacks. Item animations are disabled so the frequent
     * notifyItemChanged calls rebind the page without change animations.
     */
    override fun new_initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)  // 屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        MyUtils.requestMusicFocus(this)
        setFullWindowSetting()
        UIUtils.register(this)
        setContentView(R.layout.activity_zyzb_liveroom)
        adapter = DefaultRecyclerAdapter(R.layout.item_zyzb_liveroom, list, this)
        findViewById<RExLoopRecyclerView>(R.id.rv_main).setAdapter(adapter)
        findViewById<RExLoopRecyclerView>(R.id.rv_main).itemAnimator = null
        findViewById<RExLoopRecyclerView>(R.id.rv_main).setOnPageListener(object : RPagerSnapHelper.OnPageListener {
            // Clears live_info on the slot being left (currentPosition is still the old index
            // here), so a later bind of that slot takes the hidden branch of setData instead of
            // replaying it.
            override fun onPageSelector(fromPosition: Int, toPosition: Int) {
                val next_position = toPosition
                val id = list[next_position].id
                if (current_zb_id != id) {
                    list[currentPosition].live_info = null
                }
                currentPosition = next_position
                LogUtils.d("fromPosition=$fromPosition,currentPosition=$currentPosition")
                refreshPage = false
                // Landing on a different room stops the player and fetches that room. When both
                // the target id and the current id are null the slot is empty, so the pager keeps
                // moving in the swipe direction: going from slot 2 to slot 1 scrolls to the
                // previous slot.
                if (current_zb_id != id) {
                    share_id = ""
                    stopPlay()
                    getInfo(id)
                } else if (current_zb_id == id && id == null) {
                    if (fromPosition > next_position) {
                        findViewById<RExLoopRecyclerView>(R.id.rv_main).scrollToPrev()
                    } else {
                        findViewById<RExLoopRecyclerView>(R.id.rv_main).scrollToNext()
                    }
                }
            }
        })
    }


    /**
     * Shows the cs view; tapping it requests the red bag grab list for the current room with the
     * fixed id "375", and the "test" response opens the list dialog.
     */
    private fun test() {

        findViewById<View>(R.id.cs).visibility = View.VISIBLE

        findViewById<View>(R.id.cs).setOnClickListener {
            val url = String.format(
                URLDataNew.ZYSC_LIVE_GET_RENBAG_LIST,
                current_zb_id, "375"
            )
            getHttp(url, null, "test", this@ZYZBLiveRoomActivity)
        }
    }

    /**
     * Requests page currentLiveListPage of ten rooms for store_id, skipping pages already fetched;
     * the "live_list" response merges the page and calls doLiveList again.
     */
    fun getliveListData() {
        if (!livelistPage.contains(currentLiveListPage)) {
            val url = String.format(
                URLDataNew.ZYZB_LIVE_LIST,
                "",
                "",
                10,
                store_id, currentLiveListPage
            )
            getHttp(url, null, "live_list", this)
        }
    }

    /**
     * Toggles following of the current store: when is_collected is not "1" it sends follow plus
     * add-friend, otherwise unfollow plus delete-friend. Only the store request reports back; its
     * "care" or "cancle_care" branch, or on2Failure, dismisses the dialog.
     */
    fun careStore() {
        if (bean?.suppliers?.suppliers_id == null) return
        val isCare = bean?.suppliers?.is_collected
        if (isCare != "1") {
            dialog?.show()
            getHttp(
                URLData.ZYSC_CARE_STORE + bean?.suppliers?.suppliers_id,
                null,
                "care",
                this
            )
            getHttp(
                ConstantsUrl.ADD_FRIEND, RequestParams().apply {
                    put("fuid", bean?.suppliers?.uid)
                }, "care_luntan", null
            )
        } else {
            dialog?.show()
            getHttp(
                URLData.ZYSC_CANCLE_CARE_STORE + bean?.suppliers?.suppliers_id,
                null,
                "cancle_care",
                this
            )
            getHttp(
                ConstantsUrl.DELETE_FRIENT, RequestParams().apply {
                    put("fuid", bean?.suppliers?.uid)
                }, "cancle_care_luntan", null
            )
        }
    }

    private fun setFullWindowSetting() {
        NotchScreenManager.getInstance().setDisplayInNotch(this)
    }

    /**
     * Id of the room whose detail was last requested; setData compares it with each slot's id to
     * pick which slot plays.
     */
    var current_zb_id: String? = null
    /**
     * An empty zb_id only shows a toast, so no login info is built and no detail is fetched.
     * Missing strings default to "" and a missing page to 1.
     */
    override fun new_init(bundle: Bundle?) {
        current_zb_id = bundle?.getString("zb_id")
        share_id = bundle?.getString("share_id") ?: ""
        store_id = bundle?.getString("store_id") ?: ""
        currentLiveListPage = bundle?.getInt("page", 1) ?: 1
        if (current_zb_id.isNullOrEmpty()) {
            UIUtils.showToastSafe("猪易直播id不能为空")
            return
        }
        initLiveRoom()
        getInfo(current_zb_id)
        val times = bundle?.getString("times")
        val from_ad = bundle?.getString("from_ad")
        initDjsTime(current_zb_id!!, times, from_ad)
    }

    var zyscDjsTaskHolder: ZYSCDjsTaskHolder? = null
    /**
     * The countdown holder is created only when UIUtils.isEmptyAnd0 is false for both from_ad and
     * times; isChangeStop reports true once the viewer has moved to a room other than the one the
     * countdown started in.
     */
    private fun initDjsTime(zb_id: String, times: String?, from_ad: String?) {
        if (!UIUtils.isEmptyAnd0(from_ad) && !UIUtils.isEmptyAnd0(times)) {
            zyscDjsTaskHolder = ZYSCDjsTaskHolder(this, times!!)
            zyscDjsTaskHolder?.setSomething(zb_id)
            zyscDjsTaskHolder?.setData(
                String.format(
                    URLData.ZYSC_TIME_DJS,
                    "",
                    "",
                    zb_id,
                    from_ad
                )
            )
            zyscDjsTaskHolder?.isChangeStop = {
                current_zb_id != zb_id
            }
        }
    }

    override fun onStop() {
        super.onStop();
        zyscDjsTaskHolder?.onStop()
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val pb: ProgressBar
        get() = findViewById(R.id.pb)

    /**
     * A cached tim_token is used only while the current time is before its stored expiry;
     * otherwise userSig is null and the "info" branch fetches a token before playback starts.
     */
    private fun initLiveRoom() {
        loginInfo =
            LoginInfo(
                1400343001,
                spf_login!!.getString("uid", ""),
                spf_login!!.getString("uname", ""),
                spf_login!!.getString("photo", ""),
                if (System.currentTimeMillis() < spf_login!!.getLong("tim_token_date", 0L)) {
                    spf_login!!.getString("tim_token", "")
                } else {
                    null
                }
            )
        mLiveRoom = MLVBLiveRoomImpl.sharedInstance()
        mLiveRoom?.setSelfProfile(loginInfo!!.userName, loginInfo!!.userAvatar)
    }

    /**
     * Resets currentPlayUrl so the next bind restarts playback, records the id and clears every
     * holder. With an empty id it only redraws and sends no request.
     */
    fun getInfo(current_zb_id: String?) {
        currentPlayUrl = null
        this@ZYZBLiveRoomActivity.current_zb_id = current_zb_id
        titleLogoHolder?.clearHolder()
        titleHolder?.clearHolder()
        adListHolder?.clearHolder()
        bottomHolder?.clearHolder()
        msgListHolder?.clearHolder()
        midHolder?.clearHolder()
        otherHolder?.clearHolder()
        errHolder?.clearHolder()
        if (current_zb_id.isNullOrEmpty()) {
            adapter?.notifyDataSetChanged()
            return
        }
        pb.visibility = View.VISIBLE
        val url = String.format(
            URLDataNew.ZYZB_DETAIL_INFO,
            current_zb_id, share_id
        )
        getHttp(url, null, "info", this)
    }

    /**
     * Each holder field points at the holder attached to the currently bound page; the init
     * functions below swap it when a different page is bound.
     */
    private var titleLogoHolder: ZYZBLiveTitleLogoHolder? = null
    private var titleHolder: ZYZBLiveRoomTitleHolder? = null
    private var otherHolder: ZYZBLiveRoomOtherHolder? = null
    private var msgListHolder: ZYZBLiveRoomMsgListHolder? = null
    private var bottomHolder: ZYZBLiveRoomBottomHolder? = null
    private var midHolder: ZYZBLiveRoomMidHolder? = null
    private var errHolder: ZYZBLiveRoomErrHolder? = null
    private var redbagHolder: LiveRedBagIconHolder? = null
    /**
     * Detaches the holder's view from its current parent, removing all of that parent's children,
     * then adds it to fl. Used after rotating back to portrait so existing holders keep their
     * state; the holder must be non-null.
     */
    private fun reAddHolder(fl: FrameLayout, holder: BaseHolder<*>?) {
        fl.removeAllViews()
        (holder?.rootView?.parent as ViewGroup?)?.removeAllViews()
        fl.addView(holder!!.rootView)
    }

    /**
     * If the frame already contains a view, the holder kept in that view's tag is reused and the
     * previous field holder is cleared when it differs; otherwise a new holder is created, given
     * the dialog and added. Each recycled page therefore keeps its own holder instance.
     */
    private fun initRedBagHolder(fl: FrameLayout) {
        if (fl.childCount != 0) {
            val newHolder = fl.getChildAt(0).tag as LiveRedBagIconHolder
            if (newHolder !== redbagHolder) {
                redbagHolder?.clearHolder()
                redbagHolder = newHolder
            }
        } else {
            redbagHolder?.clearHolder()
            redbagHolder = LiveRedBagIconHolder(this)
            redbagHolder?.dialog = dialog
            fl.addView(redbagHolder?.rootView)
        }
    }


    /**
     * Same reuse-or-create pattern as initRedBagHolder, applied to the error holder; item and
     * layoutPosition are not used.
     */
    private fun initErrHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomErrHolder
            if (newHolder !== errHolder) {
                errHolder?.clearHolder()
                errHolder = newHolder
            }
        } else {
            errHolder?.clearHolder()
            errHolder = ZYZBLiveRoomErrHolder(this)
            errHolder?.dialog = dialog
            fl?.addView(errHolder?.rootView)
        }
    }

    /**
     * Same reuse-or-create pattern for the middle holder.
     */
    private fun initMidHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomMidHolder
            if (newHolder !== midHolder) {
                midHolder?.clearHolder()
                midHolder = newHolder
            }
        } else {
            midHolder?.clearHolder()
            midHolder = ZYZBLiveRoomMidHolder(this)
            midHolder?.dialog = dialog
            fl?.addView(midHolder?.rootView)
        }
    }

    /**
     * Same reuse-or-create pattern for the other holder; setData runs it on every rebind,
     * including after rotation.
     */
    private fun initOtherHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomOtherHolder
            if (newHolder !== otherHolder) {
                otherHolder?.clearHolder()
                otherHolder = newHolder
            }
        } else {
            otherHolder?.clearHolder()
            otherHolder = ZYZBLiveRoomOtherHolder(this)
            otherHolder?.dialog = dialog
            fl?.addView(otherHolder?.rootView)
        }
    }

    /**
     * Same reuse-or-create pattern for the title logo holder.
     */
    private fun initTitleLogoHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveTitleLogoHolder
            if (newHolder !== titleLogoHolder) {
                titleLogoHolder?.clearHolder()
                titleLogoHolder = newHolder
            }
        } else {
            titleLogoHolder?.clearHolder()
            titleLogoHolder = ZYZBLiveTitleLogoHolder(this)
            titleLogoHolder?.dialog = dialog
            fl?.addView(titleLogoHolder?.rootView)
        }
    }

    /**
     * Same reuse-or-create pattern for the title holder.
     */
    private fun initTitleHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomTitleHolder
            if (newHolder !== titleHolder) {
                titleHolder?.clearHolder()
                titleHolder = newHolder
            }
        } else {
            titleHolder?.clearHolder()
            titleHolder = ZYZBLiveRoomTitleHolder(this)
            titleHolder?.dialog = dialog
            fl?.addView(titleHolder?.rootView)
        }
    }

    /**
     * Same reuse-or-create pattern for the message list holder.
     */
    private fun initMsgListHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomMsgListHolder
            if (newHolder !== msgListHolder) {
                msgListHolder?.clearHolder()
                msgListHolder = newHolder
            }
        } else {
            msgListHolder?.clearHolder()
            msgListHolder = ZYZBLiveRoomMsgListHolder(this)
            msgListHolder?.dialog = dialog
            fl?.addView(msgListHolder?.rootView)
        }
    }

    /**
     * Same reuse-or-create pattern for the ad list holder.
     */
    private fun initAdListHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ) {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomAdListHolder
            if (newHolder !== adListHolder) {
                adListHolder?.clearHolder()
                adListHolder = newHolder
            }
        } else {
            adListHolder?.clearHolder()
            adListHolder = ZYZBLiveRoomAdListHolder(this)
            adListHolder?.dialog = dialog
            fl?.addView(adListHolder?.rootView)
        }
    }

    /**
     * Set on back so onDestroy does not run destoryAll a second time.
     */
    var hasBack: Boolean = false
    override fun onBackPressed() {
        hasBack = true
        destoryAll()
        super.onBackPressed()
    }

    /**
     * stopPlay runs first because it may still send the quit notice and exit the room through
     * mLiveRoom, which onDestroy then tears down; the visit is closed before the holders are
     * destroyed.
     */
    private fun destoryAll() {
        stopPlay()
        leaveLiveroom()
        mLiveRoom?.onDestroy()
        timer.cancel()
        zyscDjsTaskHolder?.onDestroy()
        titleLogoHolder?.onDestroy()
        titleHolder?.onDestroy()
        adListHolder?.onDestroy()
        bottomHolder?.onDestroy()
        msgListHolder?.onDestroy()
        midHolder?.onDestroy()
        otherHolder?.onDestroy()
        errHolder?.onDestroy()
        redbagHolder?.onDestroy()
    }

    /**
     * True between refreshActivity and the next "info" response or swipe, so binds in that window
     * skip everything after the background.
     */
    private var refreshPage = false
    /**
     * Binds one slot in one of three ways: the current room with details (holders and playback),
     * the current room without live_info (logo and error only), or any other slot (background
     * only).
     */
    override fun setData(v: View, item: ZYZBLiveRoomDetail, p: Int, viewType: Int) {
        // The blurred background is reloaded unless currentPlayUrl equals this item's video_url,
        // which is the case while a status "3" room is playing.
        if (currentPlayUrl != (item.live_info?.video_url ?: "")) {
            Glide.with(this).load(item.bg).apply(
                RequestOptions.bitmapTransform(
                    BlurTransformation(
                        25, 8
                    )
                )
            )
                .into(v.findViewById<ImageView>(R.id.iv_room_bg))
        }
        // Slots without a play root, or binds during a pending refresh, keep only the background.
        if ((v.findViewById<View>(R.id.audience_play_root)) == null || refreshPage) {
            return
        }
        LogUtils.d("setData,current_zb_id=$current_zb_id,item.id=${item.id},currentPlayUrl=$currentPlayUrl")
        if (!current_zb_id.isNullOrEmpty()
            && item.live_info != null
            && current_zb_id == item.id
        ) {
            (v.findViewById<View>(R.id.audience_play_root) as RelativeLayout).visibility =
                View.VISIBLE
            // Nothing is rebound when the slot already plays the right URL: video_url for status
            // "3", f_url for every other status. Example: a status "1" room whose f_url equals
            // currentPlayUrl is left untouched.
            if (currentPlayUrl != null && (
                        (item.live_info?.status != "3" && currentPlayUrl == (item.live_info
                            ?.f_url ?: ""))
                                || (item.live_info?.status == "3" && currentPlayUrl == (item.live_info?.video_url ?: "")))
            ) {
            } else {
                LogUtils.d(
                    "setData,v.vp.adapter ${v.findViewById<NoScrollViewPager>(R.id.vp).adapter == null}," +
                            "isChangeFull=$isChangeFull"
                )
                // The overlay pager is given two pages only once: an empty full-size view at index
                // 0 and the overlay layout at index 1, selected so the overlays show.
                if ((v.findViewById<NoScrollViewPager>(R.id.vp)).adapter == null) {
                    (v.findViewById<NoScrollViewPager>(R.id.vp)).adapter =
                        BasePagerAdapter(
                            arrayListOf(
                                View(this).apply {
                                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                                },
                                UIUtils.inflate(R.layout.layout_zyzb_live_room_item, this)
                            )
                        )
                    (v.findViewById<NoScrollViewPager>(R.id.vp)).setCurrentItem(1)
                }
                joinNameList.clear()
                val currentV = ((v.findViewById<NoScrollViewPager>(R.id.vp)).adapter as BasePagerAdapter)
                    .list[1]
                ((currentV.findViewById<FrameLayout>(R.id.fl_title)).layoutParams as RelativeLayout.LayoutParams).topMargin =
                    UIUtils.dip2px(40) + statusBarHeight
                ((currentV.findViewById<FrameLayout>(R.id.fl_mid)).layoutParams as RelativeLayout.LayoutParams).topMargin =
                    UIUtils.dip2px(75) + statusBarHeight
                // After a rotation back (isChangeFull) the existing holders are moved into the new
                // frames and keep their data; otherwise each frame reuses or creates its holder.
                if (!isChangeFull) {
                    initTitleLogoHolder(
                        v.findViewById(R.id.fl_title_logo),
                        item,
                        p
                    )
                    initErrHolder(
                        v.findViewById(R.id.fl_err),
                        item,
                        p
                    )
                    initTitleHolder(
                        currentV.findViewById(R.id.fl_title), item, p
                    )
                    initMsgListHolder(
                        currentV.findViewById(R.id.fl_msg_list),
                        item,
                        p
                    )
                    initAdListHolder(
                        currentV.findViewById(R.id.fl_ad_list),
                        item,
                        p
                    )
                    initBottomHolder(currentV.findViewById(R.id.fl_bottom), item, p)
                    initRedBagHolder(currentV.findViewById(R.id.fl_red_bag))
                    initMidHolder(currentV.findViewById(R.id.fl_mid), item, p)
                } else {
                    reAddHolder(v.findViewById(R.id.fl_title_logo), titleLogoHolder)
                    reAddHolder(v.findViewById(R.id.fl_err), errHolder)
                    reAddHolder(currentV.findViewById(R.id.fl_title), titleHolder)
                    reAddHolder(currentV.findViewById(R.id.fl_msg_list), msgListHolder)
                    reAddHolder(currentV.findViewById(R.id.fl_ad_list), adListHolder)
                    reAddHolder(currentV.findViewById(R.id.fl_bottom), bottomHolder)
                    reAddHolder(currentV.findViewById(R.id.fl_mid), midHolder)
                    reAddHolder(currentV.findViewById(R.id.fl_red_bag), redbagHolder)
                }
                initOtherHolder(v.findViewById(R.id.fl_other), item, p)
                // Runs after layout and is skipped once the activity is finishing; it brings the
                // overlay page back if the viewer had swiped it to the empty page.
                v.findViewById<TXCloudVideoView>(R.id.tx_cvv)
                    ?.post {
                        if (isFinishing) {
                            return@post
                        }
                        if (v.findViewById<NoScrollViewPager>(R.id.vp).currentItem == 0) {
                            v.findViewById<NoScrollViewPager>(R.id.vp).setCurrentItem(1)
                        }
                        currentVp = v.findViewById(R.id.vp)
                        currentRootView = v.findViewById(R.id.rl_v_root)
                        currentPlayRootView = v.findViewById(R.id.audience_play_root)
                        // Swiping between the empty and overlay pages is disabled for status "3";
                        // there a tap on the video toggles the overlay instead.
                        v.findViewById<NoScrollViewPager>(R.id.vp).setNoScroll(
                            item.live_info?.status == "3"
                        )
                        v.findViewById<TXCloudVideoView>(R.id.tx_cvv).setOnClickListener {
                            if (item.live_info?.status == "3") {
                                currentVp?.visibility =
                                    if (currentVp?.visibility == View.VISIBLE) View.GONE else
                                        View.VISIBLE
                                otherHolder?.hideProcressBar()
                                bottomHolder?.hideProcressBar()
                            }
                        }
                        // The top background shows for status "3" with display type "2" in window
                        // mode, or for status "4".
                        v.findViewById<View>(R.id.v_top_bg)?.visibility = if ((item.live_info?.status == "3"
                                    && item.live_info?.display_type
                                    == "2"
                                    && !currentfullScreen)
                            || item.live_info?.status == "4"
                        ) View.VISIBLE else View.GONE
                        v.findViewById<View>(R.id.v_top_bg).layoutParams.height =
                            statusBarHeight + UIUtils.dip2px(35)
                        ((v.findViewById<TXCloudVideoView>(R.id.tx_cvv).layoutParams) as RelativeLayout.LayoutParams).apply {
                            // Display type "2" in window mode gets a 16:9 strip: 1080px screen
                            // width gives 607px height, at 35dp plus status bar for status "3" and
                            // 75dp plus status bar otherwise. Every other case fills the parent.
                            if (item.live_info?.display_type == "2"
                                && !currentfullScreen
                            ) {
                                topMargin = if (item.live_info?.status ==
                                    "3"
                                ) UIUtils.dip2px(35) + statusBarHeight else UIUtils.dip2px(75) +
                                        statusBarHeight
                                height = UIUtils.getScreenWidth() * 9 / 16
                            } else {
                                this.topMargin = 0
                                height = RelativeLayout.LayoutParams.MATCH_PARENT
                            }
                        }
                        currentV.findViewById<ImageView>(R.id.iv_bg_bottom).layoutParams.height =
                            UIUtils.dip2px(if (item.live_info?.status == "3") 50 else 250)
                        // Saved so onConfigurationChanged can restore the window-mode layout when
                        // leaving fullscreen.
                        mLayoutParamWindowMode = v.findViewById<TXCloudVideoView>(R.id.tx_cvv)
                            ?.layoutParams
                        // After rotation the moved holders keep their previous data; only the
                        // other holder always receives the item again.
                        if (!isChangeFull) {
                            titleLogoHolder!!.data = item
                            titleHolder!!.data = item
                            msgListHolder!!.data = item
                            adListHolder!!.data = item
                            bottomHolder!!.data = item
                            midHolder!!.data = item
                            errHolder!!.data = item
                        }
                        otherHolder!!.data = item
                        v.findViewById<FrameLayout>(R.id.fl_title_logo).visibility = View.VISIBLE
                        v.findViewById<NoScrollViewPager>(R.id.vp).visibility = View.VISIBLE
                        v.findViewById<ImageView>(R.id.iv_play_bg).visibility = View.VISIBLE
                        // Status "3" plays video_url and other statuses play f_url; a null URL
                        // becomes an empty one, which startPlay treats as nothing to play.
                        startPlay(
                            item.live_info?.status,
                            item.live_info?.groupid, if (item.live_info?.status == "3") item.live_info?.video_url ?: "" else
                                item.live_info?.f_url ?: "", v.findViewById<TXCloudVideoView>(R.id.tx_cvv)
                        )
                        // This rebind re-enters setData, but startPlay has set currentPlayUrl by
                        // now, so the check near the top returns early and no loop follows.
                        notifyItem(null)
                        if (isChangeFull) {
                            isChangeFull = false
                        }
                    }
            }
        } else if (current_zb_id == item.id && currentPosition == p) {
            currentPlayUrl = ""
            initTitleLogoHolder(
                v.findViewById(R.id.fl_title_logo),
                item,
                p
            )
            initErrHolder(
                v.findViewById(R.id.fl_err),
                item,
                p
            )
            v.findViewById<FrameLayout>(R.id.fl_title_logo).visibility = View.VISIBLE
            errHolder!!.data = item
            titleLogoHolder!!.data = item
            v.findViewById<NoScrollViewPager>(R.id.vp).visibility = View.GONE
            // If the placeholder or spinner was visible, a second rebind is posted after this
            // layout pass.
            if (v.findViewById<ImageView>(R.id.iv_play_bg).visibility == View.VISIBLE ||
                pb.visibility == View.VISIBLE
            ) {
                v.findViewById<ImageView>(R.id.iv_play_bg).post {
                    if (isFinishing) {
                        return@post
                    }
                    LogUtils.d("notifyItem,v.fl_title_logo.post")
                    notifyItem(null)
                }
            }
            pb.visibility = View.GONE
            v.findViewById<ImageView>(R.id.iv_play_bg).visibility = View.GONE
            (v.findViewById<View>(R.id.audience_play_root) as RelativeLayout).visibility =
                View.VISIBLE
        } else {
            v.findViewById<FrameLayout>(R.id.fl_title_logo).visibility = View.GONE
            v.findViewById<ImageView>(R.id.iv_play_bg).visibility = View.GONE
            v.findViewById<FrameLayout>(R.id.fl_err).visibility = View.GONE
            v.findViewById<NoScrollViewPager>(R.id.vp).visibility = View.GONE
            (v.findViewById<View>(R.id.audience_play_root) as RelativeLayout).visibility =
                View.GONE
        }
    }

    private fun initBottomHolder(
        fl: FrameLayout?,
        item: ZYZBLiveRoomDetail,
        layoutPosition: Int
    ): Boolean {
        if (fl?.childCount != 0) {
            val newHolder = fl!!.getChildAt(0).tag as ZYZBLiveRoomBottomHolder
            if (newHolder !== bottomHolder) {
                bottomHolder?.clearHolder()
                bottomHolder = newHolder
            }
        } else {
            bottomHolder?.clearHolder()
            bottomHolder = ZYZBLiveRoomBottomHolder(this)
            bottomHolder?.dialog = dialog
            fl?.addView(bottomHolder?.rootView)
        }
        // Always returns false; callers ignore the result.
        return false
    }

    /**
     * Allows a single token fetch after login error 6206; any later login failure shows the error.
     */
    var hasGetToken = false
    /**
     * Records URL, state and room for later comparisons, rebinds and resume. Playback starts only
     * for a non-empty URL and a state other than "4"; the IM login runs only for states other than
     * "3" and "4" and not during a rebind after rotation.
     */
    fun startPlay(
        state: String?,
        roomId: String?,
        playUrl: String?,
        view: TXCloudVideoView
    ) {
        currentPlayUrl = playUrl
        currentState = state
        currentRoomId = roomId
        LogUtils.d("notifyItem,v.tx_cvv.post,playUrl=$playUrl,state=$state")
        if (!playUrl.isNullOrEmpty() && state != "4") {
            //普通观看
            currentPlayView = view
            mLiveRoom?.playUrl(playUrl, view, this)
            mPlaying = true
            if (state != "3" && state != "4" && !isChangeFull) {
                loginTim()
            }
        } else pb.visibility = View.GONE
    }

    /**
     * Logs in and then enters currentRoomId, showing enter failures through showErrorAndQuit. On
     * the first 6206 error the token is fetched, and that response's redraw runs setData,
     * startPlay and this login again. Activity and red bag info are requested immediately, without
     * waiting for the login.
     */
    private fun loginTim() {
        mLiveRoom?.login(loginInfo!!, object : IMLVBLiveRoomListener.LoginCallback {
            override fun onSuccess() {
                currentRoomId?.run {
                    mLiveRoom?.enterRoom(this,
                        null, currentPlayView,
                        object : IMLVBLiveRoomListener.EnterRoomCallback {
                            override fun onSuccess() {}

                            override fun onError(errorCode: Int, errorInfo: String?) {
                                showErrorAndQuit(errorInfo ?: "")
                            }
                        })
                }
            }

            override fun onError(errorCode: Int, errorInfo: String?) {
                LogUtils.d("login,onError,errCode=$errorCode,$errorInfo")
                if (6206 == errorCode && !hasGetToken) {
                    getHttp(URLDataNew.GET_IM_TOKEN, null, "get_token", this@ZYZBLiveRoomActivity)
                } else showErrorAndQuit("$errorInfo，请退出重试")
            }
        })
        refreshActivityInfo()
        refreshRedBagInfo()
    }

    /**
     * The shared player is always stopped. Only after real playback are the quit notice (cmd 10,
     * whose callback lowers the local audience count) and room exit sent, and only for IM states
     * outside a rotation rebind; the listener is then cleared.
     */
    fun stopPlay() {
        MLVBLiveRoomImpl.sharedInstance().stopLivePlay()
        if (mPlaying) {
            if (currentState != "3" && currentState != "4" && !isChangeFull) {
                IMHelper.sendRoomCustomMsg("", 10) {
                    handleAudienceQuitMsg()
                }
                mLiveRoom?.exitRoom(object : IMLVBLiveRoomListener.ExitRoomCallback {
                    override fun onSuccess() {}
                    override fun onError(errCode: Int, errInfo: String?) {}
                })

            }
            mLiveRoom?.setListener(null)
            mPlaying = false
        }
    }

    override fun onAudienceEnter(audienceInfo: List<AudienceInfo>?, size: Int) {}

    override fun onAudienceExit(audienceInfo: List<AudienceInfo>?, size: Int) {}

    //分享状态标记
    private var shareOk = false

    //分享的暂停标记
    private var isSharePaush = false

    //页面是否出现过两次paush,如果否就还视为"可能"分享成功
    private var pauseTime = 0
    /**
     * Share callback flag; onPause and onResume count pauses to decide whether the share
     * completed.
     */
    fun onEvent(oks: Platform) {
        shareOk = true
    }

    /**
     * Only where == 10 closes the bottom holder's manager dialog.
     */
    fun onEvent(b: ZYSCToPayUtils) {
        if (b.where == 10) {
            bottomHolder?.dissmissManagerDialog()
        }
    }

    /**
     * If playback was on but the room id is empty, the login info is rebuilt and, for IM states,
     * the room is entered again. zbTj closes any open visit and opens a new one; playback resumes
     * for every state except "4".
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("onResume,mPlaying=" + mPlaying + '+' + mLiveRoom?.mCurrRoomID)
        if (mPlaying && mLiveRoom?.mCurrRoomID.isNullOrEmpty()) {
            initLiveRoom()
            if (currentState != "3" && currentState != "4" && !isChangeFull) {
                loginTim()
            }
        }
        if (bean != null) {
            if (!isChangeFull) {
                zbTj()
            }
        }
        zyscDjsTaskHolder?.onResume()
        if (currentState != "4") {
            mLiveRoom?.onResumePlay(currentPlayUrl, currentPlayView, this)
        }
        msgListHolder?.onResume()
        LogUtils.d("onResume,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
        // Example: pause (pauseTime 1), share callback sets shareOk, resume (no change), pause
        // again (isSharePaush true), resume: shareSuccess runs and all flags reset. A resume
        // without shareOk resets the counter.
        if (shareOk && isSharePaush) {
            shareOk = false
            isSharePaush = false
            pauseTime = 0
            shareSuccess()
        } else if (!shareOk) {
            pauseTime = 0
            isSharePaush = false
        }
    }

    /**
     * Reports the share for the current room with no callback, then records the share action as
     * the local user.
     */
    private fun shareSuccess() {
        current_zb_id?.run {
            getHttp(
                String.format(URLDataNew.ZYZB_SHARE_SUCCESS, this),
                null,
                "share_success",
                null
            )
        }
        actionTjUp("我", "分享")
    }

    override fun onPause() {
        super.onPause()
        joinNameList.clear()
        mLiveRoom?.onPausePlay()
        msgListHolder?.onPause()
        if (!shareOk && pauseTime == 0) {
            pauseTime++
        } else if (shareOk) {
            if (pauseTime == 1) {
                pauseTime = 0
                isSharePaush = true
            } else {
                pauseTime = 0
                isSharePaush = false
                shareOk = false
            }
        } else {
            pauseTime = 0
            isSharePaush = false
        }
        // The visit is closed only once a room is loaded and playback has begun, and not for
        // pauses caused by rotation.
        if (bean != null && currentState != null) {
            if (!isChangeFull) {
                leaveLiveroom()
            }
        }
        LogUtils.d("onPause,shareOk=$shareOk,pauseTime+$pauseTime,isSharePaush=$isSharePaush")
    }

    val timer = Timer()
    var currentfullScreen = false
    /**
     * Index of the current slot in list, always 0 to 2 while the three-slot list is in use.
     */
    private var currentPosition = 0

    private var mLayoutParamWindowMode: ViewGroup.LayoutParams? = null
    /**
     * Only requests the orientation; the view swap happens in onConfigurationChanged.
     */
    fun fullScreen(isFull: Boolean) {
        if (isFull) {
            rotateScreenOrientation(1)
        } else {
            rotateScreenOrientation(2)
        }
    }

    fun clickShowCjTc() {
        adListHolder?.clickShowCjTc()
    }

    fun clickShowJcTc() {
        adListHolder?.clickShowJcTc()
    }

    /**
     * 1 requests landscape and 2 portrait; any other value is ignored.
     */
    private fun rotateScreenOrientation(orientation: Int) {
        when (orientation) {
            1 -> requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            2 -> requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape moves the play root out of its page into fl_full with full-size params.
        // Portrait moves it back and restores the saved window params. currentfullScreen keeps
        // each move from running twice.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!currentfullScreen) {
                currentRootView?.removeView(currentPlayRootView)
                currentPlayView?.layoutParams =
                    RelativeLayout.LayoutParams(-1, -1)
                findViewById<FrameLayout>(R.id.fl_full).addView(currentPlayRootView)
                findViewById<FrameLayout>(R.id.fl_full).visibility = View.VISIBLE
                currentfullScreen = true
                setHolderFull(true)
            }
        } else if (currentfullScreen) {
            findViewById<FrameLayout>(R.id.fl_full).removeView(currentPlayRootView)
            findViewById<FrameLayout>(R.id.fl_full).visibility = View.GONE
            currentPlayView?.layoutParams = mLayoutParamWindowMode
            currentRootView?.addView(currentPlayRootView)
            currentfullScreen = false
            setHolderFull(false)
        }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * For status "3" the overlay pager is forced visible when entering fullscreen. Leaving
     * fullscreen sets isChangeFull, nulls currentPlayUrl and resets the adapter list, so setData
     * re-adds the existing holders and restarts playback without a new IM login.
     */
    private fun setHolderFull(isFull: Boolean) {
        if (bean?.live_info?.status == "3") {
            if (currentVp?.visibility == View.GONE && isFull) {
                currentVp?.visibility = View.VISIBLE
            }
        }
        titleHolder?.showFullScreen(isFull)
        titleLogoHolder?.showFullScreen(isFull)
        midHolder?.showFullScreen(isFull)
        msgListHolder?.showFullScreen(isFull)
        adListHolder?.showFullScreen(isFull)
        bottomHolder?.showFullScreen(isFull)
        otherHolder?.showFullScreen(isFull)
        redbagHolder?.showFullScreen(isFull)
        if (!isFull) {
            isChangeFull = true
            currentPlayUrl = null
            adapter?.setList(list)
        } else isChangeFull = false
    }

    //横屏回来的标记(避免刚回竖屏是原直播间播放的环节)
    var isChangeFull = false
    /**
     * destoryAll runs here only when back was not used; back has already run it.
     */
    override fun onDestroy() {
        UIUtils.unregister(this)
        if (!hasBack) {
            destoryAll()
        }
        super.onDestroy()
    }

    /**
     * Set from display type "2" in the "info" response; scrollPlayView uses it to choose margin
     * sliding over height scaling.
     */
    private var currentDisplayTypeH = false
    /**
     * In fullscreen, back only rotates to portrait; otherwise the normal back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentfullScreen) {
            fullScreen(false)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * A successful tip broadcasts cmd 4 with an empty message and shows the amount returned by
     * bottomHolder.paySuccess() locally.
     */
    fun onEvent(b: ZYZBDSPaySuccess) {
        b.run {
            if (isSuccess) {
                IMHelper.sendRoomCustomMsg("", 4, null)
                loginInfo?.userName?.let { handleDashangMsg(it, "打赏主播" + bottomHolder?.paySuccess() + "元") }
            }
        }
    }

    /**
     * Reassigning each holder's own data makes it redraw with the updated follow state.
     */
    fun refreshCare() {
        titleHolder?.run {
            data = data as ZYZBLiveRoomDetail?
        }
        midHolder?.run {
            data = data as ZYZBLiveRoomDetail?
        }
        redbagHolder?.refreshCare()
    }

    /**
     * Event handling: -2301 hides the spinner and, for status "3", shows an error and marks both
     * holders stopped; 2013 and 2004 mark them playing; 2103 shows the spinner; 2105 hides it;
     * 2005 passes progress in seconds (125400 ms becomes 125); 2006 marks them stopped.
     */
    override fun onPlayEvent(evtID: Int, param: Bundle?) {
        LogUtils.d("onPlayEvent=" + evtID + "+,,,,param=" + param)
        when (evtID) {
            -2301 -> {
                if (pb.visibility == View.VISIBLE) {
                    pb.visibility = View.GONE
                }
                if (bean?.live_info?.status == "3") {
                    showErrorAndQuit("视频播放失败")
                    bottomHolder?.updatePlayState(false)
                    otherHolder?.updatePlayState(false)
                }
            }
            2013 -> {
                if (pb.visibility == View.GONE) {
                    pb.visibility = View.VISIBLE
                }
                bottomHolder?.updatePlayState(true)
                otherHolder?.updatePlayState(true)
            }
            2004 -> {
                if (pb.visibility == View.VISIBLE) {
                    pb.visibility = View.GONE
                }
                bottomHolder?.updatePlayState(true)
                otherHolder?.updatePlayState(true)
            }
            2103 -> pb.visibility = View.VISIBLE
            2105 -> if (pb.visibility == View.VISIBLE) {
                pb.visibility = View.GONE
            }
            2005 -> {
                if (pb.visibility == View.VISIBLE) {
                    pb.visibility = View.GONE
                }
                val progress = param?.getInt("EVT_PLAY_PROGRESS_MS") ?: 0
                val duration = param?.getInt("EVT_PLAY_DURATION_MS") ?: 0
                bottomHolder?.updateVideoProgress(progress / 1000L, duration / 1000L)
                otherHolder?.updateVideoProgress(progress / 1000L, duration / 1000L)
            }
            2006 -> {
                if (pb.visibility == View.VISIBLE) {
                    pb.visibility = View.GONE
                }
                bottomHolder?.updatePlayState(false)
                otherHolder?.updatePlayState(false)
            }
            else -> {
            }
        }
    }

    /**
     * Closing before opening ensures every call starts a fresh timed visit.
     */
    private fun zbTj() {
        leaveLiveroom()
        enterLiveroom()
    }

    /**
     * Switches to another room by id; the same id is ignored. Fullscreen is left, playback
     * stopped, the bean cleared, binds are held by refreshPage and the pager's views removed
     * before the detail is fetched.
     */
    fun refreshActivity(liveId: String?) {
        if (liveId != current_zb_id) {
            if (currentfullScreen) {
                fullScreen(false)
            }
            stopPlay()
            share_id = ""
            bean = null
            refreshPage = true
            findViewById<RExLoopRecyclerView>(R.id.rv_main).removeAllViews()
            getInfo(liveId)
        }
    }

    /**
     * Routes each response by the tag passed to getHttp.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "info" -> {
                val obj = jsonObject.optJSONObject("data")
                // The parsed detail gets its id, background and store links copied from live_info,
                // since setData and the neighbour logic read those fields.
                bean = BaseParse.parse(
                    obj?.toString(),
                    ZYZBLiveRoomDetail::class.java
                )
                currentDisplayTypeH = bean?.live_info?.display_type == "2"
                bean?.suppliers?.uid = bean?.live_info?.uid
                bean?.suppliers?.live_id = bean?.live_info?.live_id
                bean?.id = bean?.live_info?.live_id
                bean?.bg = bean?.live_info?.live_pic
                refreshPage = false
                val next_live_pic = bean?.live_info?.next_live_pic
                val next_live_id = bean?.live_info?.next_live_id
                val pre_live_id = bean?.live_info?.pre_live_id
                val pre_live_pic = bean?.live_info?.pre_live_pic
                // Neighbours sit cyclically around the current slot: at currentPosition 2, next
                // goes to slot 0 and previous to slot 1. The first response builds current, next,
                // previous, matching currentPosition 0.
                if (list.size == 3) {
                    list.removeAt(currentPosition)
                    list.add(currentPosition, bean!!)
                    val next_position = if (currentPosition + 1 <= 2) currentPosition + 1 else 0
                    val pre_position = if (currentPosition - 1 >= 0) currentPosition - 1 else 2
                    list[next_position].id = next_live_id
                    list[next_position].bg = next_live_pic
                    list[pre_position].id = pre_live_id
                    list[pre_position].bg = pre_live_pic
                } else {
                    val ins: ZYZBLiveRoomDetail? = bean
                    list.clear()
                    list.add(ins!!)
                    list.add(ZYZBLiveRoomDetail().apply {
                        id = next_live_id
                        bg = next_live_pic
                    })
                    list.add(ZYZBLiveRoomDetail().apply {
                        id = pre_live_id
                        bg = pre_live_pic
                    })
                }
                // The list pages may override the neighbours just set from the detail.
                doLiveList()
                zbTj()
                // Without a userSig the token is fetched first and its response triggers the
                // redraw; otherwise the redraw happens now.
                if (UIUtils.isEmpty(loginInfo?.userSig)) {
                    getHttp(URLDataNew.GET_IM_TOKEN, null, "get_token", this)
                } else {
                    currentPlayUrl = null
                    adapter?.notifyDataSetChanged()
                }
            }

            "live_list" -> {
                val obj = jsonObject.optJSONObject("data")
                // A missing page count becomes 0, which stops further page fetches in doLiveList.
                totalPage = obj?.optJSONObject("page")?.optInt("page_all_num") ?: 0
                val array = obj?.optJSONArray("data")
                val tempList = ArrayList<ZYZBLiveListItem>()
                for (i in 0 until (array?.length() ?: 0)) {
                    tempList.add(
                        BaseParse.parse(
                            array!!.optJSONObject(i).toString(),
                            ZYZBLiveListItem::class.java
                        )
                    )
                }
                // If the next page is already loaded, this page comes before it and is prepended.
                // Example: with page 3 loaded, page 2 arrives and is inserted at the front.
                if (livelistPage.contains(currentLiveListPage + 1)) {
                    livelist.addAll(0, tempList)
                } else {
                    livelist.addAll(tempList)
                }
                livelistPage.add(currentLiveListPage)
                Collections.sort(livelistPage)
                doLiveList()
            }

            "get_cj_info" -> {
                val obj = jsonObject.optJSONObject("data")
                val actionInfo = BaseParse.parse(
                    obj?.toString(),
                    ZYZBLiveRoomActionInfo::class.java
                )
                LogUtils.d(actionInfo.toString())
                adListHolder?.showJcDialog(actionInfo?.live_guess)
                adListHolder?.showCjDialog(actionInfo?.live_lottery)
                midHolder?.showJcView(actionInfo?.live_guess)
                midHolder?.showCjView(actionInfo?.live_lottery)
                bottomHolder?.showNowGoods(actionInfo?.goods_data)
            }

            "get_redbag_info" -> {
                val obj = jsonObject.optJSONObject("data")
                val redbagActionInfo = BaseParse.parse(
                    obj?.toString(),
                    ZYZBLiveRoomRedBagActionInfo::class.java
                )
                // The response is dropped if the red bag holder has not been created yet.
                redbagHolder ?: return
                redbagHolder!!.data = redbagActionInfo
            }

            "refresh_goods" -> {
                val goods_list = ArrayList<GoodsBaseBean>()
                val data = jsonObject.optJSONArray("data")
                if (data != null) {
                    for (i in 0 until data.length()) {
                        goods_list.add(
                            BaseParse.parse(
                                data[i].toString(),
                                GoodsBaseBean::class.java
                            )
                        )
                    }
                }
                bottomHolder?.refreshGoods(goods_list)
            }

            "get_token" -> {
                // optString returns an empty string when the key is missing, so this block always
                // runs. The token is stored with an expiry of now plus 30 * 24 * 3600000 =
                // 2592000000 ms, and the redraw restarts playback and login.
                val tokenData = jsonObject.optString("data")
                tokenData?.run {
                    hasGetToken = true
                    loginInfo?.userSig = tokenData
                    spf_login?.edit()?.putString("tim_token", tokenData)
                        ?.putLong("tim_token_date", System.currentTimeMillis() + 30 * 24 * 3600_000L)
                        ?.apply()
                    currentPlayUrl = null
                    adapter?.notifyDataSetChanged()
                }

            }
            "test" -> {
                val dialog = LiveRedBagGetListTcHolder(this)
                dialog.show()
                val list = ArrayList<ZYZBLiveRedBagGetListItem>()
                val array = jsonObject.optJSONArray("data")
                for (i in 0 until (array?.length() ?: 0)) {
                    val obj1 = BaseParse.parse(
                        array?.optJSONObject(i)?.toString(),
                        ZYZBLiveRedBagGetListItem::class.java
                    )
                    list.add(obj1)
                }
                LogUtils.d("redbag_list" + list.size)
                dialog.setData(list)
            }
            "cancle_care" -> {
                // The count stored as text is decremented, e.g. "12" becomes "11"; it must be a
                // present numeric string.
                dialog?.dismiss()
                bean?.suppliers?.is_collected = "0"
                if (bean?.suppliers != null)
                    bean?.suppliers?.collected_number =
                        (bean!!.suppliers!!.collected_number!!.toInt() - 1).toString()
                refreshCare()
                LogUtils.d("notifyItem,title_cancle_care")
                notifyItem(this)
            }
            "care" -> {
                // After the count is incremented, the follow is broadcast as cmd 2 and its
                // callback shows the follow line under the own user name.
                dialog?.dismiss()
                bean?.suppliers?.is_collected = "1"
                if (bean?.suppliers != null)
                    bean?.suppliers?.collected_number =
                        (bean!!.suppliers!!.collected_number!!.toInt() + 1).toString()
                IMHelper.sendRoomCustomMsg("", 2) {
                    MLVBLiveRoomImpl.sharedInstance().mSelfAccountInfo?.userName?.run {
                        handleCareMsg(this)
                    }
                }
                refreshCare()
                notifyItem(this)
            }

            else -> {}
        }
    }

    /**
     * Any failed request shows a generic error, hides the spinner and closes the dialog, whichever
     * request failed.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        pb.visibility = View.GONE
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {

    }

    /**
     * Passing null hides the guessing views in both holders.
     */
    fun hideJcHolder() {
        adListHolder?.showJcDialog(null)
        midHolder?.showJcView(null)
    }

    fun hideCjHolder() {
        adListHolder?.showCjDialog(null)
        midHolder?.showCjView(null)
    }

    /**
     * Looks up the current room in livelist to pick its neighbours. With no pages fetched yet it
     * only requests one and leaves the slots from the detail untouched. At the end of the loaded
     * range with more pages left, or at the start with an earlier page, it requests that page and
     * returns; the response calls this again.
     */
    private fun doLiveList() {
        var pre_list_pic: String? = null
        var next_list_pic: String? = null
        var next_position: String? = null
        var pre_position: String? = null
        if (livelistPage.size == 0) {
            getliveListData()
            return
        } else {
            val firstPage = livelistPage[0]
            val lastPage = livelistPage[livelistPage.size - 1]
            val size = livelist.size
            for (i in 0 until size) {
                if (livelist[i].live_id == bean?.live_info?.live_id) {
                    val nextIndex = i + 1
                    // Example: page 1 holds a, b, c with totalPage 2 and c is current; b becomes
                    // previous and page 2 is requested before any slot changes.
                    if (nextIndex > livelist.size - 1) {
                        if (i > 0) {
                            pre_list_pic = livelist[i - 1].live_pic
                            pre_position = livelist[i - 1].live_id
                        }
                        if (lastPage + 1 <= totalPage) {
                            currentLiveListPage = lastPage + 1
                            getliveListData()
                            return
                        }
                    } else {
                        next_list_pic = livelist[nextIndex].live_pic
                        next_position = livelist[nextIndex].live_id
                        if (i == 0) {
                            if (firstPage > 1) {
                                currentLiveListPage = firstPage - 1
                                getliveListData()
                                return
                            }
                        } else {
                            pre_list_pic = livelist[i - 1].live_pic
                            pre_position = livelist[i - 1].live_id
                        }
                    }
                    break
                }
            }
        }
        // A room not found in livelist leaves both neighbours null, so those slots become empty.
        // When the list is not yet three slots long, a blank entry takes the current slot rather
        // than bean.
        if (list.size == 3) {
            bean?.run {
                list.removeAt(currentPosition)
                list.add(currentPosition, bean!!)
            }
            val next_p = if (currentPosition + 1 <= 2) currentPosition + 1 else 0
            val pre_p = if (currentPosition - 1 >= 0) currentPosition - 1 else 2
            list[next_p].id = next_position
            list[next_p].bg = next_list_pic
            list[pre_p].id = pre_position
            list[pre_p].bg = pre_list_pic
        } else {
            list.clear()
            list.add(ZYZBLiveRoomDetail())
            list.add(ZYZBLiveRoomDetail().apply {
                id = next_position
                bg = next_list_pic
            })
            list.add(ZYZBLiveRoomDetail().apply {
                id = pre_position
                bg = pre_list_pic
            })
        }
    }

    companion object {
        /**
         * Stops whatever the shared player is playing, then opens this activity inside the
         * callback passed to MyZYT.isLoginBack; null optional strings are left out of the bundle
         * and new_init reads them as "".
         */
        fun goHere(
            zb_id: String, store_id: String? = "", page: Int = 1, share_id: String? = "",
            from_ad: String? = null, times: String? = null, is_init: Boolean? = false
        ) {
            MLVBLiveRoomImpl.sharedInstance().stopLivePlay()
            MyZYT.isLoginBack(null, null) {
                UIUtils.startActivity(ZYZBLiveRoomActivity::class.java, Bundle().apply {
                    putString("zb_id", zb_id)
                    putBoolean("is_init", is_init ?: false)
                    putInt("page", page)
                    store_id?.let { putString("store_id", it) }
                    share_id?.let { putString("share_id", it) }
                    from_ad?.let { putString("from_ad", it) }
                    times?.let { putString("times", it) }
                })
            }

        }
    }
}
