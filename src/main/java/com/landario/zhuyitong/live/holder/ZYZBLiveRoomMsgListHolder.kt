/*
 * Runs a live room's chat overlay: a scrolling message list, plus two banner lanes that show short
 * notices one at a time. refreshView fetches history through loadHistory, and on2Success puts it
 * at the top of the list with a short-lived type-12 welcome row; notifyMsg appends live messages
 * and trims old ones. The send* methods build entities tagged with a type code and queue them on
 * aniList, or on aniList1 for room-entry notices. onStartListAni and onStartListAni1 start a lane
 * only when it is idle, and each fade-out's end pops the head and starts the next. Pausing drops
 * queued notices, and notifly reports visible changes to the host activity.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.renromex.lib.tool.GsonUtils
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.adapter.DefaultRecyclerMultiAdapter
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.inteface.RecycleViewNotifyItem
import com.landario.zhuyitong.live.message.TCChatEntity
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollLinearLayoutManager
import com.landario.zhuyitong.view.ScrollRecycleView
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.sobot.chat.notchlib.NotchScreenManager

import kotlinx.android.synthetic.main.head_zyzb_live_msg.view.*
import kotlinx.android.synthetic.main.holder_zyzb_live_room_msg.view.*
import kotlinx.android.synthetic.main.item_zyzb_live_text_msg.view.*

import org.json.JSONObject

/**
 * Acts as the row binder for its own adapter and as the HTTP callback for the history request.
 * Both banner lanes use the same view ids, one lane with a trailing 1 on its names.
 */
class ZYZBLiveRoomMsgListHolder(activity: Activity) : BaseHolder<ZYZBLiveRoomDetail>(activity), DefaultRecyclerAdapter.BaseAdapterInterface<TCChatEntity>, AsyncHttpInterface {

    /**
     * Created in initView, so it is null before then. Every call goes through ?. and does nothing
     * in that case.
     */
    private var adapter: DefaultRecyclerMultiAdapter<TCChatEntity>? = null

    /**
     * Set by onPause and cleared by onResume and refreshView. While it is true, addAniMsg and
     * addAniMsg1 discard notices instead of queuing them.
     */
    private var isPause = false

    /**
     * These animation objects are reused for every notice in a lane. startAni and startAni1
     * replace their listeners each time a notice plays.
     */
    private var animShow: TranslateAnimation? = null
    private var animHide: AlphaAnimation? = null
    private var animShow1: TranslateAnimation? = null
    private var animHide1: AlphaAnimation? = null

    /**
     * True means the lane is idle. It turns false in onStartListAni and true again when the
     * fade-out ends, or when clearHolder, onPause or showFullScreen resets it.
     */
    var finishedAni = true
    var finishedAni1 = true
    /**
     * FIFO queues whose head stays in the list while it is on screen. It is removed only when its
     * fade-out ends, so index 0 is always the notice being shown.
     */
    val aniList = ArrayList<TCChatEntity>()
    val aniList1 = ArrayList<TCChatEntity>()

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_room_msg, activity)
        // Passing this as the callback means setData below renders every row.
        adapter = DefaultRecyclerMultiAdapter(0, null, this)
        val layoutManager = MyScrollLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view.findViewById<ScrollRecycleView>(R.id.rv_msg)
                .layoutManager = layoutManager
        // Fills the list from the bottom, so a short history sits next to where new messages
        // appear.
        layoutManager.stackFromEnd = true
        view.rv_msg.addItemDecoration(DividerItemDecoration(activity, 1
                , R.drawable.fenge_line_4_tran))

        // A row's view type is simply the entity's type field.
        adapter?.setMultiTypeDelegate(object : BaseMultiTypeDelegate<TCChatEntity>() {
            override fun getItemType(data: List<TCChatEntity>, position: Int): Int {
                return data[position].type
            }
        })
        adapter?.getMultiTypeDelegate()?.apply {
            // Types 1 and 11 share the text-row layout. Type 12 uses the header layout, which is
            // the welcome row that on2Success inserts.
            addItemType(1, R.layout.item_zyzb_live_text_msg)
                    ?.addItemType(11, R.layout.item_zyzb_live_text_msg)
                    ?.addItemType(12, R.layout.head_zyzb_live_msg)
        }
        adapter?.headerWithEmptyEnable = true

        view.rv_msg.adapter = adapter

        initAnims()
        initAnims1()
        return view
    }

    /**
     * Empties both queues and the list, hides both lanes and marks them idle, so the next notice
     * plays at once. isPause is left unchanged.
     */
    override fun clearHolder() {
        LogUtils.d("clearHolder")
        aniList.clear()
        aniList1.clear()
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        rootView?.ll_msg_move?.visibility = View.GONE
        rootView?.ll_msg_move1?.visibility = View.GONE
        finishedAni = true
        finishedAni1 = true
    }

    /**
     * Does nothing when data has no id. A status of "3" hides the whole view and skips the fetch.
     * Any other status shows it and requests history again, and each success prepends another
     * batch.
     */
    override fun refreshView() {
        if (data?.id.isNullOrEmpty()) {
            return
        }
        isPause = false
        rootView?.visibility = if (data?.live_info?.status == "3") View.GONE else View.VISIBLE
        if (data?.live_info?.status != "3") {
            loadHistory()
        }
    }

    /**
     * The tag "history" comes back as the url argument of on2Success. The activity must be a
     * BaseNoScrollActivity or null, because the cast throws for any other type.
     */
    private fun loadHistory() {
        (activity as BaseNoScrollActivity?)?.loadhttp_get("历史消息",
                String.format(URLDataNew.ZYZB_MSG_HISTORY, data?.id),
                tag = "history", asyncHttpInterface = this)
    }

    private fun initAnims() {
        // The banner starts one full width of itself to the left and slides to its resting place
        // over 800 ms. The hide animation fades from opaque to transparent over 500 ms.
        animShow = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        animShow?.duration = 800
        animHide = AlphaAnimation(1f, 0f)
        animHide?.duration = 500
    }

    /**
     * Same values as the first lane, but in separate instances so both lanes can animate at once,
     * each with its own listener.
     */
    private fun initAnims1() {
        animShow1 = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f)
        animShow1?.duration = 800
        animHide1 = AlphaAnimation(1f, 0f)
        animHide1?.duration = 500
    }

    /**
     * Sender names cycle through these colours by row position. For example, position 4 gives 4 %
     * 3 = 1, which is "#fe9c39".
     */
    private val colorName = arrayListOf("#ff3333", "#fe9c39", "#ffcc30")

    fun getColorName(): ArrayList<String> {
        return colorName
    }

    override fun setData(v: View, item: TCChatEntity, layoutPosition: Int, itemViewType: Int) {
        when (itemViewType) {
            1, 11 -> {//消息
                v.tv_item_msg_text?.apply {
                    // When a title is present, the top padding is negative 4 dp so the taller
                    // badge image doesn't push the row down. Otherwise it is 4 dp. The bottom
                    // padding is always 4 dp.
                    val showCH = !item.chSendName.isNullOrEmpty()
                    setPadding(0, if (showCH) -UIUtils.dip2px(4) else UIUtils.dip2px(4)
                            , 0, UIUtils.dip2px(4))
                    // The text is an optional "[称号] " prefix (five characters, including the
                    // space), then the sender name, a full-width colon and the content. The span
                    // offsets below depend on this layout.
                    val sb = SpannableString((if (item.chSendName.isNullOrEmpty()) "" else "[称号] ") + item.senderName + "：" + item.content)
                    val hy = "点赞狂" == item.chSendName

                    val imgRes = R.drawable.ic_dzk
                    val drawable = UIUtils.getDrawable(imgRes)
                    // The badge image is sized to 61×20 dp.
                    drawable.setBounds(0, 0, getDp(61), getDp(20))
                    if (!item.chSendName.isNullOrEmpty()) {
                        // The image replaces characters 0 to 3, the four characters "[称号]". The
                        // space at index 4 stays as a gap before the name.
                        sb.setSpan(MyUtils.CenteredImageSpan(drawable), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    // Example: with a title and senderName "Li", the colour covers 5 to 5+3=8,
                    // which is "Li：". Without a title, it covers 0 to 3.
                    val startIndex = if (item.chSendName.isNullOrEmpty()) 0 else 5
                    sb.setSpan(ForegroundColorSpan(Color.parseColor(colorName[layoutPosition % colorName.size])), startIndex, startIndex + (item.senderName + "：").length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    text = sb
                }
            }
            // Shows the room's welcome speech after a "主播：" prefix. When there is no speech, the
            // text view is left as it is.
            12 -> {
                v.tv_head_zb?.apply {
                    data?.live_info?.live_welcome_speech?.let {
                        setText("主播：" + it)
                    }
                }
            }
            else -> {

            }
        }
    }


    /**
     * Drops all queued notices and marks both lanes idle. A fade-out already running still ends,
     * finds its queue empty and just hides its lane.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        aniList.clear()
        finishedAni = true
        aniList1.clear()
        finishedAni1 = true
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    /**
     * Once the list passes 1000 rows, the oldest rows are removed down to 900. For example, 1001
     * rows lose 101, and adding the new message leaves 901. The list then jumps to the newest row.
     */
    fun notifyMsg(entity: TCChatEntity) {
        UIUtils.post {
            if (adapter?.data?.size ?: 0 > 1000) {
                while (adapter?.data?.size ?: 0 > 900) {
                    adapter?.removeAt(0)
                }
            }
            adapter?.addData(entity)
            rootView?.rv_msg?.scrollToPosition((adapter?.itemCount ?: 1) - 1)
            notifly()
        }
    }

    /**
     * Room-entry notices use type 9 and go to the second lane, where they get the same plain,
     * icon-less style as type 2.
     */
    fun sendEnterRoomMsg(content: String) {
        val msg = TCChatEntity()
        msg.content = content
        msg.type = 9
        addAniMsg1(msg)
        onStartListAni1()
    }


    /**
     * A follow notice uses type 2, so startAni shows it without an icon on the red background.
     */
    fun sendCareMsg(userName: String) {
        val msg = TCChatEntity()
        msg.content = userName + "关注了主播"
        msg.type = 2
        addAniMsg(msg)
        onStartListAni()
    }

    /**
     * Each of these senders sets a type code, and startAni uses it to pick the icon and
     * background.
     */
    fun sendDaShangMsg(userName: String, msg: String?) {
        val entity = TCChatEntity()
        entity.content = userName + msg
        entity.type = 4
        addAniMsg(entity)
        onStartListAni()
    }

    /**
     * The content is userName plus fixed text, and msg does not appear in it.
     */
    fun sendCjZjMsg(userName: String, msg: String?) {
        val entity = TCChatEntity()
        entity.content = userName + "中奖了"
        entity.type = 7
        addAniMsg(entity)
        onStartListAni()
    }

    fun sendJcSuccessMsg(userName: String, msg: String?) {
        val entity = TCChatEntity()
        entity.content = userName + "竞猜成功"
        entity.type = 8
        addAniMsg(entity)
        onStartListAni()
    }

    /**
     * While paused, the new notice is dropped, the queue is emptied and the lane is marked idle.
     */
    private fun addAniMsg(msg: TCChatEntity) {
        if (!isPause) {
            aniList.add(msg)
        } else {
            aniList.clear()
            finishedAni = true
        }
    }

    private fun addAniMsg1(msg: TCChatEntity) {
        if (!isPause) {
            aniList1.add(msg)
            LogUtils.d("addAniMsg1=" + msg.content + aniList1.size)
        } else {
            aniList1.clear()
            finishedAni1 = true
        }
    }


    /**
     * The content is userName, then "领取红包", then msg, then "元". A null msg appears as the text
     * "null", because Kotlin string concatenation does that.
     */
    fun sendGetRedBagMsg(userName: String, msg: String?) {
        val entity = TCChatEntity()
        entity.content = userName + "领取红包" + msg + "元"
        entity.type = 3
        addAniMsg(entity)
        onStartListAni()
    }

    fun sendGetYhqMsg(userName: String, msg: String?) {
        val entity = TCChatEntity()
        entity.content = userName + msg
        entity.type = 6
        addAniMsg(entity)
        onStartListAni()
    }

    fun sendAddCartMsg(userName: String, msg: String?) {
        val entity = TCChatEntity()
        entity.content = userName + "迫不及待的下单了"
        entity.type = 5
        addAniMsg(entity)
        onStartListAni()
    }

    /**
     * Does nothing while a notice is showing or the queue is empty. The flag is set before
     * posting, so a second call made before the posted block runs can't start a second playback.
     * The block checks the size again because onPause or clearHolder may have emptied the queue in
     * the meantime.
     */
    internal fun onStartListAni() {
        if (!finishedAni || aniList.size == 0) {
            return
        }
        finishedAni = false
        UIUtils.post {
            if (aniList.size > 0) {
                val msg = aniList[0]
                startAni(msg)
            }
        }
    }

    internal fun onStartListAni1() {
        if (!finishedAni1 || aniList1.size == 0) {
            return
        }
        finishedAni1 = false
        UIUtils.post {
            if (aniList1.size > 0) {
                val msg = aniList1[0]
                startAni1(msg)
            }
        }
    }

    /**
     * Fills the first lane's icon, text and background according to the type. Any type not listed
     * here, such as 1, leaves those views as the previous notice left them.
     */
    private fun startAni(msg: TCChatEntity) {
        when (msg.type) {
            2, 9 -> {
                rootView?.iv_msg_move?.visibility = View.GONE
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
            3 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_red_bag)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
            }
            4 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_dashang)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_green_start_little_h22)
            }
            5 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_cart)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_green_start_little_h22)
            }
            6 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_yhq)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
            }
            7 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_zj)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
            8 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_jc)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
            11 -> {
                rootView?.iv_msg_move?.visibility = View.VISIBLE
                rootView?.iv_msg_move?.setImageResource(R.drawable.msg_zan)
                rootView?.tv_msg_move?.text = msg.content
                rootView?.ll_msg_move?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
        }
        // When the slide-in ends, the banner stays for 700 ms, then the fade-out starts. The end
        // of the fade-out moves the queue forward.
        animShow?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                rootView?.ll_msg_move?.postDelayed({
                    animHide?.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {

                        }

                        // Marks the lane idle first, so the onStartListAni call below can pass its
                        // guard. Then it removes the notice just shown and starts the next one, if
                        // any.
                        override fun onAnimationEnd(animation: Animation) {
                            finishedAni = true
                            if (aniList.size > 0) {
                                aniList.removeAt(0)
                                rootView?.ll_msg_move?.visibility = View.INVISIBLE
                                onStartListAni()
                            } else {
                                rootView?.ll_msg_move?.visibility = View.INVISIBLE
                            }
                        }

                        override fun onAnimationStart(animation: Animation) {

                        }
                    })
                    // Stops any animation still attached to the banner so the new one starts
                    // cleanly.
                    rootView?.ll_msg_move?.clearAnimation()
                    rootView?.ll_msg_move?.startAnimation(animHide)
                }, 700)
            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        // Clearing first keeps a previous notice's animation from overlapping the new slide-in.
        rootView?.ll_msg_move?.clearAnimation()
        rootView?.ll_msg_move?.startAnimation(animShow)
        rootView?.ll_msg_move?.visibility = View.VISIBLE
        notifly()
    }

    /**
     * Mirrors startAni for the second lane, except that the fade-out begins right after the
     * slide-in.
     */
    private fun startAni1(msg: TCChatEntity) {
        when (msg.type) {
            2, 9 -> {
                rootView?.iv_msg_move1?.visibility = View.GONE
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
            3 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_red_bag)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
            }
            4 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_dashang)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_green_start_little_h22)
            }
            5 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_cart)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_green_start_little_h22)
            }
            6 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_yhq)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_shop_red_start_little_h22)
            }
            7 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_zj)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
            8 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_jc)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
            11 -> {
                rootView?.iv_msg_move1?.visibility = View.VISIBLE
                rootView?.iv_msg_move1?.setImageResource(R.drawable.msg_zan)
                rootView?.tv_msg_move1?.text = msg.content
                rootView?.ll_msg_move1?.setBackgroundResource(R.drawable.gradient_base_red_start_little_h22)
            }
        }
        animShow1?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // With a delay of 0, an entry notice lasts about 800 ms of sliding plus 500 ms of
                // fading, with no hold in between.
                rootView?.ll_msg_move1?.postDelayed({
                    animHide1?.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation) {

                        }

                        // Same hand-off as the first lane: mark idle, remove the head, hide the
                        // banner, then try the next notice.
                        override fun onAnimationEnd(animation: Animation) {
                            finishedAni1 = true
                            if (aniList1.size > 0) {
                                aniList1.removeAt(0)
                                rootView?.ll_msg_move1?.visibility = View.INVISIBLE
                                onStartListAni1()
                            } else {
                                rootView?.ll_msg_move1?.visibility = View.INVISIBLE
                            }
                        }

                        override fun onAnimationStart(animation: Animation) {

                        }
                    })
                    rootView?.ll_msg_move1?.clearAnimation()
                    rootView?.ll_msg_move1?.startAnimation(animHide1)
                }, 0)
            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        rootView?.ll_msg_move1?.clearAnimation()
        rootView?.ll_msg_move1?.startAnimation(animShow1)
        rootView?.ll_msg_move1?.visibility = View.VISIBLE
        notifly()
    }

    /**
     * Tells the host activity this holder changed, but only when the activity implements
     * RecycleViewNotifyItem. Otherwise the call does nothing.
     */
    fun notifly() {
        if (activity is RecycleViewNotifyItem) {
            LogUtils.d("notifyItem,msg")
            (activity as RecycleViewNotifyItem).notifyItem(this)
        }
    }

    fun showFullScreen(isFull: Boolean) {
        // Full screen uses a 350×120 dp message area, and the normal mode uses 228×200 dp.
        rootView?.ll_msg?.layoutParams?.width = UIUtils.dip2px(if (isFull) 350 else 228)
        rootView?.ll_msg?.layoutParams?.height = UIUtils.dip2px(if (isFull) 120 else 200)

        if (isFull) {
            // Shift the list right past the notch area, if any
            NotchScreenManager.getInstance().getNotchInfo(activity) {
                if (it.hasNotch) {
                    // Sets the left padding to each notch rectangle's right edge in turn, so with
                    // several rectangles the last one wins.
                    for (rect in it.notchRects) {
                        rootView.setPadding(rect.right, 0, 0, 0)
                    }
                } else {
                    rootView.setPadding(0, 0, 0, 0)
                }
            }
        } else {
            rootView.setPadding(0, 0, 0, 0)
        }

        // Hides both banners and forces both lanes idle, then restarts them. The head of each
        // queue is still in its list, so that notice replays from the slide-in in the new layout.
        rootView?.ll_msg_move?.visibility = View.GONE
        finishedAni = true
        onStartListAni()
        rootView?.ll_msg_move1?.visibility = View.GONE
        finishedAni1 = true
        onStartListAni1()
    }

    override fun on2Start(url: String) {

    }

    /**
     * Only the "history" tag is handled. A missing data array or a parse that returns null leaves
     * the list empty, and the welcome row is still inserted.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "history" -> {
                val list = ArrayList<TCChatEntity>()
                val historyList = GsonUtils.fromJsonArray<ZYZBHistoryMsgBean>(jsonObject.optJSONArray("data"), ZYZBHistoryMsgBean::class.java)
                historyList?.map {
                    it.convertToTCChatEntity()
                }?.let {
                    list.addAll(it)
                }
                val entity = TCChatEntity()
                entity.type = 12
                // The welcome row goes two places from the end. For example, 5 history messages
                // put it at index 3, above the last two. With 0 to 2 messages it goes to index 0.
                list.add(if (list.size > 2) list.size - 2 else 0, entity)
                // History is inserted at position 0, so live messages that arrived before the
                // response stay below it.
                adapter?.addData(0, list)
                // Scrolling is posted to the RecyclerView so it runs after the inserted rows are
                // laid out.
                rootView?.rv_msg?.post {
                    rootView?.rv_msg?.scrollToPosition((adapter?.itemCount
                            ?: 1) - 1)
                    notifly()
                }
                // Removes the welcome row after 5000 ms. Any exception during the removal is
                // caught and only printed.
                UIUtils.postDelayed({
                    try {
                        adapter?.remove(entity)
                        notifly()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 5000)
            }
        }
    }

    /**
     * A failed history request changes nothing, and nothing here retries it.
     */
    override fun on2Failure(url: String) {

    }
}
