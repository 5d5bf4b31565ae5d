/*
 * Shows a paged feed of forum posts and lets the user reply, follow authors and like posts from
 * each row. getUrl puts the page number into the feed URL, and parseData turns the response's
 * "data" array into row beans. setData binds each recycled row and attaches click handlers. Follow
 * and like taps record the row index in currentSelectPosition and send a request tagged "care",
 * "del_care" or "zan". A reply runs from openBiaoqingBox to the input bar's send button, then
 * onSend with the tag "comment". on2Success branches on those same tags to patch the affected row
 * and rebind it.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.AndroidBug5497Workaround
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.HideBottom
import com.landario.zhuyitong.base.eventbean.LunTanPigFriendDetailDel
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanFriendListItemBean
import com.landario.zhuyitong.shortvedio.CloseShortVedio
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyScrollGirdLayoutManager
import com.landario.zhuyitong.view.SpanClickTextView

import io.rong.eventbus.EventBus

import org.json.JSONObject

class LunTanFriendListFragment : BaseRecycleListFragment<AllTieBeanInface>() {

    override var pageChineseName: String = "猪友圈"
    override var pageAppId: String = "zhuebbs"

    /**
     * Set from the input-bar callback the first time the send button is tapped; the
     * comment-success branch re-enables it.
     */
    private var send: TextView? = null
    /**
     * EditText handed back by the input-bar callback; it is cleared after a comment succeeds.
     */
    var sendText: EditText? = null
    private var setGifText: SetGifText? = null
    /**
     * Compared with each row's authorid so the follow button is hidden on the user's own posts.
     */
    private var myUid: String? = null

    private var inputEditHelper: InputEditHelper? = null
    /**
     * Latest runnable posted by openBiaoqingBox; it removes its own pending callback when it runs.
     */
    private var cancleRun: Runnable? = null
    /**
     * tid, pid and position identify the post being replied to. They are written only when the
     * delayed runnable in openBiaoqingBox runs, and they are read by onSend and reloadLoc.
     */
    private var tid: String? = null
    private var pid: String? = null
    private var position: Int = 0

    private val handler = Handler()
    /**
     * Restores the bottom bar by posting HideBottom(true). It is posted with a delay by
     * hideBiaoqingBox, and removeCallbacks drops any other queued copy.
     */
    private val cancleRun_show = object : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            EventBus.getDefault().post(HideBottom(true))
        }
    }
    var screenWidth: Int = 0
    /**
     * Index of the row whose follow or like button was tapped last, -1 until the first tap.
     * on2Success applies the result to whatever item sits at this index when the response arrives.
     */
    private var currentSelectPosition = -1

    /**
     * Builds the input bar from the activity, the gif text helper, a click callback, a dismiss
     * listener and the content root view. The callback only acts on the send_text button; every
     * other view id falls through to the empty else branch.
     */
    private fun initInputEdit() {
        inputEditHelper = InputEditHelper(
                activity as FragmentActivity, setGifText,
                tvBack@ { view, editText ->
                    sendText = editText
                    when {
                        view.id == R.id.send_text -> {
                            send = view as TextView

                            // Acts only while the button label contains 发送 or 发表; any other label
                            // leaves the tap ignored.
                            if (send!!.text.toString().contains("发送") || send!!.text.toString().contains("发表")) {

                                // Disabled while the text is trimmed and the request is started,
                                // so a double tap in that window does nothing. It is re-enabled
                                // once onSend returns, and again on success.
                                send!!.isEnabled = false

                                // 去掉首尾的空白字符
                                val sendtext = editText.text.toString().let {
                                    // Hand-written trim: the loop first moves startIndex past
                                    // characters <= ' ' (space and control characters), then
                                    // switches to moving endIndex back. For "  hi \n", startIndex
                                    // ends at 2 and endIndex at 3, giving "hi". For an all-blank
                                    // or empty string, startIndex passes endIndex and the result
                                    // is "".
                                    var startIndex = 0
                                    var endIndex = it.length - 1
                                    var isStartCounting = false

                                    while (startIndex <= endIndex) {
                                        val char = if (isStartCounting) it[endIndex] else it[startIndex]
                                        if (!isStartCounting) {
                                            if (char <= ' ') {
                                                startIndex++
                                            } else {
                                                isStartCounting = true
                                            }
                                        } else {
                                            if (char <= ' ') {
                                                endIndex--
                                            } else {
                                                break
                                            }
                                        }
                                    }
                                    // endIndex + 1 because the end of subSequence is exclusive.
                                    it.subSequence(startIndex, endIndex + 1).toString()
                                } + ""

                                if (sendtext != "") {
                                    onSend(sendtext)
                                } else {
                                    UIUtils.showToastSafe("评论不能为空")
                                }
                                send!!.isEnabled = true


                            }
                        }
                        else -> {
                        }
                    }
                }, DialogInterface.OnDismissListener {
            // Closing the input dialog also closes the keyboard and brings the bottom bar back.
            UIUtils.closeWindowKeyBoard()
            EventBus.getDefault().post(HideBottom(true))

        }, activity!!.findViewById(android.R.id.content))
        // Voice input is shown and picture input is hidden in this feed's input bar.
        inputEditHelper!!.setVisibleLuyin(View.VISIBLE)
        inputEditHelper!!.setVisibleTupian(View.GONE)
        // The cast requires InputEditHelper to implement OnKeyBoxChangeListener; otherwise it
        // throws ClassCastException here.
        AndroidBug5497Workaround.assistActivity(activity!!.findViewById(android.R.id.content), inputEditHelper as AndroidBug5497Workaround.OnKeyBoxChangeListener?)
        // 输入栏放在本页（猪友圈页）的底部区
        val fl_input = activity!!.findViewById<FrameLayout>(R.id.fl_df)
        // Cleared first so that a repeated initInputEdit does not stack several input bars in
        // fl_df. If the activity has no fl_df, nothing is added.
        fl_input?.removeAllViews()
        fl_input?.addView(inputEditHelper!!.rootView)
    }

    /**
     * Hiding the fragment, for example when another tab is shown, closes the input box and
     * keyboard.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            hideBiaoqingBox()
        }
    }

    /**
     * Closes the input dialog and keyboard at once, but restores the bottom bar only 500 ms later
     * through cancleRun_show. Called on hide and after a comment succeeds.
     */
    fun hideBiaoqingBox() {
        inputEditHelper?.closeDialog()
        UIUtils.closeWindowKeyBoard()
        handler.postDelayed(cancleRun_show, 500)
    }

    /**
     * Hides the bottom bar at once, then after 300 ms records the reply target and passes it to
     * the input bar as a Bundle with the keys pid, tid, type, uname and position. Until that
     * runnable runs, tid, pid and position still hold the previous target.
     */
    fun openBiaoqingBox(tag: String?, name: String?, tid: String?, pid: String?, position: Int) {
        EventBus.getDefault().post(HideBottom(false))

        cancleRun = Runnable {
            if (cancleRun != null) {
                handler.removeCallbacks(cancleRun)
            }
            this.tid = tid
            this.pid = pid
            this.position = position
            val b = Bundle()
            b.putString("pid", pid)
            b.putString("tid", tid)
            b.putString("type", tag)
            b.putString("uname", name)
            b.putInt("position", position)
            inputEditHelper!!.setData(b)
        }
        handler.postDelayed(cancleRun, 300)
    }

    /**
     * The send callback passes only trimmed, non-empty text. Any exception while building or
     * starting the request is caught and dropped, so nothing is shown in that case. The request
     * carries the "comment" tag that on2Success matches.
     */
    fun onSend(comment: String?) {
        if (comment!!.isNotEmpty()) {
            try {
                val requestParams = RequestParams()
                requestParams.put("tid", tid)
                requestParams.put("pid", pid)
                requestParams.put("message", comment)
                loadNetData_post(ConstantsUrl.PIG_FRIEND_SUO_COMMENT, requestParams, "comment")
            } catch (e: Exception) {
            }

        }
    }

    override fun setFGLine(rv: RecyclerView) {
        // Adds a divider between feed rows using fenge_line_5.
        rv.addItemDecoration(com.landario.zhuyitong.base.dao.DividerItemDecoration(activity as Context, 1, R.drawable.fenge_line_5))
    }

    /**
     * A tap on a feed row opens the post detail with its tid and adapter position; items of any
     * other bean type are ignored.
     */
    override fun onItemClick(item: AllTieBeanInface, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (item is LunTanFriendListItemBean) {
            LunTanPigFriendDetailActivity.goHere(0, item.tid, position)
        }
    }

    override fun getItemLayoutId(): Int = R.layout.layout_luntan_friend_item

    override fun initData() {
    }

    /**
     * Registration here is paired with unregister in onDestroyView; the onEvent methods below are
     * the handlers that depend on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        UIUtils.register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    /**
     * Removes the row at the event's position, so that position must still match the current
     * adapter data.
     */
    fun onEvent(del: LunTanPigFriendDetailDel) {
        adapter?.removeAt(del.position)
    }

    /**
     * Reloads the feed from the first page through onHeaderRefresh.
     */
    fun onEvent(closeShortVedio: CloseShortVedio) {
        onHeaderRefresh(null)
    }

    /**
     * Runs after the base list setup. setGifText must exist before initInputEdit, because the
     * input bar receives it. screenWidth feeds the media sizing in setData. The cast means the
     * host activity must be a BaseNoScrollActivity.
     */
    override fun setMoreTypeView(adapter: DefaultRecyclerAdapter<AllTieBeanInface>, rv: RecyclerView, view: View) {
        super.setMoreTypeView(adapter, rv, view)
        setGifText = SetGifText(activity)

        //获取屏幕宽度
        screenWidth = UIUtils.getScreenWidth()
        myUid = (activity as BaseNoScrollActivity).getUserId_2()
        initInputEdit()
    }

    /**
     * Rows are recycled, so every visibility is set in both directions. Each click listener
     * captures this bind's values, such as isfollow and is_recommend. Changes made in on2Success
     * reach the listeners only after notifyItemChanged rebinds the row.
     */
    override fun setData(v: View, item: AllTieBeanInface, layoutPosition: Int, itemViewType: Int) {
        if (item is LunTanFriendListItemBean) {
            var message = item.message
            val author = item.author
            val authorid = item.authorid
            val avatars = item.avatars
            val comment = item.comment
            val dateline = item.dateline
            val tid = item.tid
            val pid = item.pid
            val yellow_v = item.yellow_v
            // A non-zero yellow_v shows the badge icon.
            v.findViewById<ImageView>(R.id.iv_v).visibility = if (yellow_v != 0) View.VISIBLE else View.GONE
            val isfollow = item.isfollow
            val is_recommend = item.is_recommend
            //关注
            v.findViewById<TextView>(R.id.tv_care).text = if (isfollow == 1) "已关注" else "+ 关注"
            v.findViewById<TextView>(R.id.tv_care).setTextColor(UIUtils.getColor(if (isfollow == 1) R.color.text_color_4 else R.color.text_color_2))
            v.findViewById<TextView>(R.id.tv_care).visibility = if (myUid == authorid) View.GONE else View.VISIBLE

            val ll_msg = v.findViewById<LinearLayout>(R.id.ll_msg)
            // Reply tap: requires login, then opens the input bar aimed at this post and row.
            ll_msg.setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null))
                    openBiaoqingBox("replyAuthor", author, tid, pid, layoutPosition)
            }

            //关注
            v.findViewById<TextView>(R.id.tv_care).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    currentSelectPosition = layoutPosition
                    val requestParams = RequestParams()
                    requestParams.put("fuid", authorid)
                    if (isfollow == 1)
                        loadNetData_get(ConstantsUrl.DELETE_FRIENT, requestParams, "del_care")
                    else
                        loadNetData_get(ConstantsUrl.ADD_FRIEND, requestParams, "care")
                }
            }

            //点赞
            v.findViewById<LinearLayout>(R.id.ll_love).setOnClickListener {
                if (MyZYT.isLoginBack(null, null, null)) {
                    currentSelectPosition = layoutPosition
                    if (is_recommend == 1) {
                        UIUtils.showToastSafe("您已经点过赞了!")
                    } else {
                        val requestParams = RequestParams()
                        requestParams.put("mod", "misc")
                        requestParams.put("action", "recommend")
                        requestParams.put("tid", tid)
                        requestParams.put("do", "add")
                        loadNetData_get(ConstantsUrl.LUNTAN_FATIE_DETAIL, requestParams, "zan")
                    }
                }
            }
            v.findViewById<ImageView>(R.id.iv_author_photo).setOnClickListener { MyZYT.onToCenter(authorid) }
            v.findViewById<TextView>(R.id.tv_author_name).setOnClickListener { MyZYT.onToCenter(authorid) }

            // recommend_add is a numeric string; 0 shows the label 赞 instead of a number.
            val recommend_add = item.recommend_add.toInt()
            v.findViewById<TextView>(R.id.tv_author_name).text = author
            // lineCount is only valid after layout, so the collapse check is posted. "lines" keeps
            // the full line count, which the expand click restores. A reused row may still be
            // collapsed with an ellipsis, which caps the count at 5, so the ellipsis goes first.
            v.findViewById<SpanClickTextView>(R.id.tv_author_content).ellipsize = null
            v.findViewById<SpanClickTextView>(R.id.tv_author_content).post {
                val lines = v.findViewById<SpanClickTextView>(R.id.tv_author_content).lineCount
                if (lines > 5) {
                    v.findViewById<SpanClickTextView>(R.id.tv_author_content).setLines(5)
                    v.findViewById<SpanClickTextView>(R.id.tv_author_content).ellipsize = TextUtils.TruncateAt.END
                    v.findViewById<TextView>(R.id.tv_kai).text = "展开全文"
                    v.findViewById<TextView>(R.id.tv_kai).visibility = View.VISIBLE
                } else {
                    // Short text keeps its natural height. Example: a 3-line post gets minLines 3
                    // and no expand link.
                    v.findViewById<SpanClickTextView>(R.id.tv_author_content).minLines = lines
                    v.findViewById<SpanClickTextView>(R.id.tv_author_content).ellipsize = null
                    v.findViewById<TextView>(R.id.tv_kai).visibility = View.GONE
                }
                v.findViewById<TextView>(R.id.tv_kai).setOnClickListener {
                    if (v.findViewById<TextView>(R.id.tv_kai).text.toString() == "展开全文") {
                        v.findViewById<SpanClickTextView>(R.id.tv_author_content).setLines(lines)
                        v.findViewById<SpanClickTextView>(R.id.tv_author_content).ellipsize = null
                        v.findViewById<TextView>(R.id.tv_kai).text = "收　　起"
                    } else {
                        v.findViewById<SpanClickTextView>(R.id.tv_author_content).setLines(5)
                        v.findViewById<SpanClickTextView>(R.id.tv_author_content).ellipsize = TextUtils.TruncateAt.END
                        v.findViewById<TextView>(R.id.tv_kai).text = "展开全文"
                    }
                }
            }
            v.findViewById<SpanClickTextView>(R.id.tv_author_content).setOnClickListener { LunTanPigFriendDetailActivity.goHere(0, item.tid, layoutPosition) }
            // A count of "0" shows the label 评论.
            v.findViewById<TextView>(R.id.tv_msg).text = if (comment == "0") "评论" else comment
            v.findViewById<TextView>(R.id.tv_time).text = dateline
            v.findViewById<TextView>(R.id.tv_love).text = if (recommend_add == 0) "赞" else "" + recommend_add
            v.findViewById<ImageView>(R.id.iv_good).setImageResource(if (is_recommend == 0) R.drawable.good else R.drawable.good_press)
            Glide.with(this).load(avatars).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById(R.id.iv_author_photo))

            val attachment_data = item.attachment_data

            // imgs collects every attachment URL for the image browser and the grid.
            val imgs = ArrayList<String>()
            if (attachment_data != null) {
                for (imgBean in attachment_data) {
                    imgs.add(imgBean.image)
                }
            }
            // type starts as the attachment count (0 when there are no attachments). It is forced
            // to 1 below when video_url is set, so a video always takes the single-media branch.
            var type = attachment_data?.size ?: 0

            //兼容html语句
            if (message!!.contains("<iframe")) {
                // Cuts the message at the first embedded frame. The "<p></p><iframe" marker is
                // preferred, otherwise "<iframe" is used. "abc<p></p><iframe…>" becomes "abc".
                message = message.substring(0, message.indexOf("<p></p><iframe").takeIf { it >= 0 } ?: message.indexOf("<iframe"))
            }

            // The posted line-count check above runs after setData returns, so it measures the
            // text set here.
            setGifText?.showBQHtml(v.findViewById(R.id.tv_author_content), message, layoutPosition, 0)

            //位置
            v.findViewById<TextView>(R.id.tv_location)?.visibility = if (UIUtils.isEmpty(item.dingwei)) View.GONE else View.VISIBLE
            v.findViewById<TextView>(R.id.tv_location)?.text = item.dingwei

            if (!UIUtils.isEmpty(item.video_url)) {
                type = 1
            }

            //图片
            when (type) {
                // No media: the image, play icon and grid are all hidden.
                0 -> {
                    v.findViewById<ImageView>(R.id.iv_tu).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                    v.findViewById<RecyclerView>(R.id.rv_item).visibility = View.GONE
                }
                // A single image, or the video's cover image, shown in one box with the grid
                // hidden.
                1 -> {
                    v.findViewById<ImageView>(R.id.iv_tu).visibility = View.VISIBLE
                    v.findViewById<RecyclerView>(R.id.rv_item).visibility = View.GONE
                    var urlNet = item.video_img
                    val lp = v.findViewById<ImageView>(R.id.iv_tu).layoutParams as RelativeLayout.LayoutParams
                    // Defaults of 640x360 are used when the sizes are missing or fail to parse,
                    // because the NumberFormatException is caught.
                    var b_w = 640f
                    var b_h = 360f
                    if (UIUtils.isEmpty(item.video_url)) {
                        urlNet = attachment_data!![0].image
                        try {
                            b_w = attachment_data[0].width.toFloat()
                            b_h = attachment_data[0].height.toFloat()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        v.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                    } else {
                        try {
                            b_w = item.video_img_width.toFloat()
                            b_h = item.video_img_height.toFloat()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        v.findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    }
                    // The box side is screenWidth minus 30dp. A tall image gets that as its
                    // height, a wide one as its width, with the other side scaled by the aspect
                    // ratio. Example: screenWidth 1080 and dip2px(30) = 90 give a side of 990. A
                    // 600x900 image becomes 660x990; a 640x360 image becomes 990x556.
                    if (b_h > b_w) {
                        val w = screenWidth - UIUtils.dip2px(30)
                        lp.width = (w / (b_h / b_w)).toInt()
                        lp.height = screenWidth - UIUtils.dip2px(30)
                    } else {
                        lp.width = screenWidth - UIUtils.dip2px(30)
                        val h = screenWidth - UIUtils.dip2px(30)
                        lp.height = (h / (b_w / b_h)).toInt()
                    }
                    v.findViewById<ImageView>(R.id.iv_tu).layoutParams = lp
                    Glide.with(this).load(urlNet).apply(MyGlideOption.OPTION).into(v.findViewById(R.id.iv_tu))

                    // With a video, the tap opens the video browser. Otherwise it opens the image
                    // browser on the first image, unless that URL contains ".gif" or is empty.
                    v.findViewById<ImageView>(R.id.iv_tu).setOnClickListener {
                        if (!UIUtils.isEmpty(item.video_url)) {
                            PicVedioBrowserActivity.goHere(item.video_url, item.video_img)
                        } else {
                            if (!attachment_data!![0].image.contains(".gif"))
                                if (attachment_data[0].image != "")
                                    PicBrowserActivity.goHere(attachment_data[0].image, imgs)
                        }
                    }
                    v.findViewById<ImageView>(R.id.iv_play).setOnClickListener {
                        if (!UIUtils.isEmpty(item.video_url)) {
                            PicVedioBrowserActivity.goHere(item.video_url, item.video_img)
                        }
                    }
                }
                else -> {
                    // Two or more images: shown in a grid.
                    v.findViewById<ImageView>(R.id.iv_tu).visibility = View.GONE
                    v.findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                    v.findViewById<RecyclerView>(R.id.rv_item).visibility = View.VISIBLE
                    // The grid adapter is assigned on every bind, so a null adapter means this
                    // recycled view has never shown a grid. Dividers are added only then, so they
                    // do not stack.
                    if (v.findViewById<RecyclerView>(R.id.rv_item).adapter == null) {
                        v.findViewById<RecyclerView>(R.id.rv_item).addItemDecoration(com.landario.zhuyitong.base.dao.DividerItemDecoration(activity as Context, 1, R.drawable.fenge_line_5_white))
                        v.findViewById<RecyclerView>(R.id.rv_item).addItemDecoration(com.landario.zhuyitong.base.dao.DividerItemDecoration(activity as Context, 0, R.drawable.fenge_line_5_white))
                    }
                    // More than 4 images use 3 columns, otherwise 2: 4 images give a 2x2 grid, 5
                    // give rows of 3.
                    v.findViewById<RecyclerView>(R.id.rv_item).layoutManager = MyScrollGirdLayoutManager(activity, if (type > 4) 3 else 2)
                    val gridAdapterInterface = PigFriendGridInterface(type, this)
                    val gridAdapter = DefaultRecyclerAdapter(R.layout.grid_item_pigfriend, imgs, gridAdapterInterface)
                    v.findViewById<RecyclerView>(R.id.rv_item).adapter = gridAdapter
                    // A tapped cell opens the browser at that URL, with the whole list for paging.
                    gridAdapter.setOnItemClickListener { defaultAdapter, view, position -> PicBrowserActivity.goHere(defaultAdapter.data[position] as String, defaultAdapter.data as ArrayList<String>) }
                }
            }
        }
    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<AllTieBeanInface>) {
        // Total page count; optInt gives 0 when the key is missing, and 1 is used only when no
        // JSON object arrived.
        new_total = jsonObject?.optInt("zywy_totalpage") ?: 1
        val data = jsonObject?.optJSONArray("data")
        val length = data?.length() ?: 0

        // A missing "data" array adds nothing. Every parsed bean is given type 25 before it is
        // appended.
        for (i in 0 until length) {
            val luntanFriendListItemBean = BaseParse.parse(data?.optJSONObject(i).toString(), LunTanFriendListItemBean::class.java)
            luntanFriendListItemBean.type = 25
            list.add(luntanFriendListItemBean)
        }
    }

    /**
     * Fills the page number and the app version code into the feed URL template.
     */
    override fun getUrl(new_page: Int): String = String.format(ConstantsUrl.PIG_FRIEND_SUO, new_page, PackageUtils.getVersionName2Code())

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        super.on2Success(url, jsonObject, obj_arr)
        // Branches on the tag passed as the last argument of loadNetData_get and loadNetData_post.
        when (url) {
            "zan" -> {
                // Marks the row liked and adds one to its count ("3" becomes "4"). The rebind then
                // captures is_recommend = 1, so further taps only show the toast.
                val `object` = adapter?.data?.get(currentSelectPosition)
                if (`object` is LunTanFriendListItemBean) {
                    `object`.is_recommend = 1
                    var recommend_add = `object`.recommend_add
                    recommend_add = (recommend_add.toInt() + 1).toString()
                    `object`.recommend_add = recommend_add
                    adapter?.notifyItemChanged(currentSelectPosition)
                }
            }
            "care" -> {
                // The follow flag changes only after the server succeeds; the rebind flips the
                // button text and the next tap's action.
                val `object` = adapter?.data?.get(currentSelectPosition)
                if (`object` is LunTanFriendListItemBean) {
                    `object`.isfollow = 1
                    adapter?.notifyItemChanged(currentSelectPosition)
                }

            }
            "del_care" -> {
                val `object` = adapter?.data?.get(currentSelectPosition)
                if (`object` is LunTanFriendListItemBean) {
                    `object`.isfollow = 0
                    adapter?.notifyItemChanged(currentSelectPosition)
                }
            }
            "comment" -> {
                // Comment success: dismisses any base dialog, re-enables send, clears the input,
                // shows the server's message, bumps the row's count and closes the input bar.
                if (dialog != null)
                    dialog!!.dismiss()

                send!!.isEnabled = true
                sendText?.setText("")
                sendText?.clearComposingText()
                UIUtils.showToastSafe(jsonObject.optString("message"))
                reloadLoc(position)
                hideBiaoqingBox()
            }
        }
    }

    /**
     * Adds one to the comment count of the row that was replied to. An empty count becomes "1" and
     * "12" becomes "13". setData then replaces the item so the row redraws with the new number.
     */
    fun reloadLoc(position: Int) {
        val `object` = adapter?.data?.get(position)
        val bean = `object` as LunTanFriendListItemBean?
        if (UIUtils.isEmpty(bean?.comment)) {
            bean?.comment = "1"
        } else {
            bean?.comment = (bean!!.comment.toInt() + 1).toString()
        }
        if (bean != null) {
            adapter?.setData(position, bean)
        }
    }

    companion object {
        /**
         * Returns a new instance with no arguments; all of the state above is built later in
         * setMoreTypeView.
         */
        fun getInstance(): LunTanFriendListFragment = LunTanFriendListFragment()
    }

}
