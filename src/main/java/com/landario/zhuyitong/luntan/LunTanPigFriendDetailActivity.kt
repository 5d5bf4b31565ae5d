/*
 * Shows one forum thread with its header, its comments and their nested replies, and lets the user
 * post a comment or reply and delete the thread. new_init reads the thread id and list position
 * from the launch bundle, builds the views and calls reply(), which requests the detail.
 * on2Success then fills the header holder, flattens each comment's reply tree and gives the
 * comments to MyReplyListViewAdapter. Taps on the input bar or on a reply set write (and pid_c for
 * replies) before the input box opens, and onSend reads those fields to pick the POST parameters.
 * A successful comment reloads the detail, and a successful delete finishes the screen and posts
 * an EventBus event.
 */
package com.landario.zhuyitong.luntan

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.eventbean.LunTanPigFriendDetailDel
import com.landario.zhuyitong.base.holder.BaseBottomPopHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.InputEditCallBack
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.luntan.bean.LunTanFriendListItemBean
import com.landario.zhuyitong.luntan.holder.LunTanFriendDetailHeadHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.ResizeLayout

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * The activity receives its own HTTP callbacks. Each request passes a tag ("detail", "comment" or
 * "del"), which the on2* methods receive as url and use to pick a branch.
 */
class LunTanPigFriendDetailActivity : BaseActivity(), AsyncHttpInterface {
    private var headHolder: LunTanFriendDetailHeadHolder? = null

    private var setGifText: SetGifText? = null
    private var lv_list: ListView? = null
    private var spf: SharedPreferences? = null
    private var uid: String? = null
    private var name: String? = null
    /**
     * Thread id from the launch bundle, used in the detail, delete and comment requests.
     */
    private var tid: String? = null
    /**
     * Post id taken from the detail response and sent with every comment; it stays null until a
     * detail load succeeds.
     */
    private var pid: String? = null

    /**
     * Id of the reply being answered. It is set when a comment row or a nested reply is tapped and
     * is sent as rpid when write is TYPE2.
     */
    var pid_c: String? = null

    /**
     * Screen width in pixels, or 0 without a window manager; passed to the header holder.
     */
    private var width = 0
    /**
     * ListView点击相应的位置pos
     */
    private var position = 0
    /**
     * Copied from the detail response. Of these four, only is_delete is read in this class, to
     * show or hide the more menu.
     */
    private var recommend_add: Int = 0
    private var is_recommend: Int = 0
    private var is_delete: Int = 0
    private var yellow_v: Int = 0

    /**
     * Shown on any request failure and hidden on any success.
     */
    private var tv_reloader: TextView? = null

    /**
     * 底部输入弹出框
     */
    private var inputEditHelper: InputEditHelper? = null
    private var mrl: ResizeLayout? = null
    // 更多按钮(menu)
    private var llmore: LinearLayout? = null
    /**
     * The send view from the input callback. It is set on the first tap of send_text, before any
     * comment request can start, so the comment branches of on2Start, on2Finish and on2Failure
     * find it set.
     */
    private var send: TextView? = null

    override var pageChineseName: String = "猪友圈详情"
    override var pageAppId: String = "zhuebbs"

    /**
     * Top-level comments of the current load. It is cleared and refilled on each detail success,
     * and the adapter reads the same list.
     */
    private val list_r = ArrayList<LunTanFriendListItemBean.CommentDataBean>()

    /**
     * Built on the first onMenu call and reused afterwards.
     */
    private var bottomPopHolder: BaseBottomPopHolder? = null

    /**
     * write用来区别键盘的显示，TYPE1是跟帖，TYPE2是回复
     */
    var write = InputEditHelper.TYPE1

    /**
     * This opens the box with type TYPE1 and sets write back to TYPE1; taps on a reply row
     * set write to TYPE2.
     */
    private val openClick = View.OnClickListener {
        write = InputEditHelper.TYPE1
        openBiaoqingBox(InputEditHelper.TYPE1, "")
    }

    /**
     * Sets up what initView later depends on: the GIF text helper, the screen width, and the user
     * name and uid from the "login" preferences, which fall back to an empty string when absent.
     */
    override fun new_initView() {
        setContentView(R.layout.layout_luntan_friend_detail)
        setGifText = SetGifText(this)
        width = windowManager?.defaultDisplay?.width ?: 0
        spf = getSharedPreferences("login", Context.MODE_PRIVATE)
        name = spf!!.getString("uname", "")
        uid = spf!!.getString("uid", "")
    }

    /**
     * Requires a non-null bundle carrying "tid". When "from" is 1, it also opens the media browser
     * with the "vu" and "img" extras that the second goHere supplies.
     */
    override fun new_init(baseBundle: Bundle?) {
        tid = baseBundle!!.getString("tid")
        position = baseBundle.getInt("position")

        initView()
        //设置和获取跟帖数据
        reply()
        if (baseBundle.getInt("from", -1) == 1) {
            PicVedioBrowserActivity.goHere(baseBundle.getString("vu"), baseBundle.getString("img"))
        }
    }

    /**
     * 初始化底部输入框
     */
    private fun initInputEdit() {

        // Only a tap on send_text whose label contains 发送 or 发表 goes on. The edit field is kept in
        // sendText so that a successful comment can clear it.
        val back = InputEditCallBack { view, et ->
            sendText = et
            if (view.id == R.id.send_text) {
                send = view as TextView
                if (!send!!.text.toString().contains("发送") && !send!!.text.toString().contains("发表")) {
                    return@InputEditCallBack
                }
                // Disabled around the call to onSend. The request itself disables it again in
                // on2Start and re-enables it in on2Finish or on2Failure.
                send!!.isEnabled = false
                // The text is trimmed, so a comment of only spaces gets the empty-comment toast
                // and is not sent.
                val reply_content = et.text.toString().trim()
                if (UIUtils.isEmpty(reply_content)) {
                    UIUtils.showToastSafe("评论不能为空")
                } else {
                    onSend(reply_content)
                }
                send!!.isEnabled = true
            }
        }

        // Closing the input dialog also hides the soft keyboard.
        val dismissListener = DialogInterface.OnDismissListener { UIUtils.closeWindowKeyBoard() }
        // Needs mrl, so inputInit must run first, as it does in initView.
        inputEditHelper = InputEditHelper(this, setGifText, back,
                dismissListener, mrl!!)
        inputEditHelper?.let {
            // Voice input is shown and picture input hidden, then the helper's view is added into
            // fl_input.
            it.setVisibleLuyin(View.VISIBLE)//是否显示录音按钮
            it.setVisibleTupian(View.GONE)
            val fl = findViewById<FrameLayout>(R.id.fl_input)
            fl.addView(it.rootView)
        }
    }

    /**
     * 底部弹出框的输入框
     */
    var sendText: EditText? = null

    /**
     * With no stored user name, it starts the login flow through MyZYT and returns false so the
     * caller stops.
     */
    private fun dengLuTiShi(): Boolean {
        if ("" == name) {
            MyZYT.on2Login(null)
            return false
        }
        return true
    }

    /**
     * 重载页面
     *
     * @param v view
     */
    fun onReload(v: View) {
        // Reloads the thread detail, as a posted comment does.
        reply()
    }

    /**
     * 初始化View
     */
    private fun initView() {

        mrl = findViewById(R.id.mrl)
        llmore = findViewById(R.id.ll_more)

        lv_list = findViewById(R.id.lv_list)
        tv_reloader = findViewById(R.id.tv_reloader)
        // The holder's view becomes the ListView header, so it sits above the comments. It uses
        // the name and uid that new_initView read.
        headHolder = LunTanFriendDetailHeadHolder(this, setGifText!!, width, name!!, uid!!, null)
        headHolder!!.setPosition(position)
        lv_list!!.addHeaderView(headHolder!!.rootView)
        //初始化输入框
        inputInit()
        initInputEdit()
        //关闭表情框，防止启动打开
        hideBiaoqingBox()
    }

    /**
     * 关闭表情框和键盘
     */
    fun hideBiaoqingBox() {
        if (null != inputEditHelper) {
            inputEditHelper!!.closeDialog()
        }
        UIUtils.closeWindowKeyBoard()
    }

    /**
     * 点击更多按钮，弹出删除主题的底部弹框
     *
     * @param v view
     */
    @SlDataTrackViewOnClick
    fun onMenu(v: View) {
        // Deleting needs a login; without one the menu is not shown.
        if (!dengLuTiShi()) {
            return
        }
        // The sheet is built once; later taps only reset its single title and show it again.
        if (null == bottomPopHolder) {
            bottomPopHolder = BaseBottomPopHolder(this, mrl, true, object : OtherAdapterInterface<Any, Any> {
                override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long, list: List<*>) {
                    // Item 0, 删除主题, is the only entry. It asks for a required reason, URL-encodes
                    // it as UTF-8 into LUNTAN_DEL_TIE together with tid, and sends a "del" GET
                    // request.
                    when (position) {
                        0 -> {
                            MyZYT.showEditTC(this@LunTanPigFriendDetailActivity, { mybeizhu ->
                                val next = String.format(ConstantsUrl.LUNTAN_DEL_TIE, tid, java.net.URLEncoder.encode(mybeizhu.toString(), "UTF-8"))
                                getHttp(next, null, "del", this@LunTanPigFriendDetailActivity)
                            }, "确定要删除主题吗?", "删帖理由必填", "确定", "删除理由不能为空")
                        }
                    }
                    // Runs for any item, so the sheet closes as the reason dialog opens.
                    bottomPopHolder?.dismiss()
                }

                override fun getHolder(position: Int): BaseHolder<Any>? {
                    return null
                }

                override fun getOtherHolder(position: Int): BaseHolder<Any>? {
                    return null
                }

            }, arrayOf("删除主题"))
        }
        bottomPopHolder!!.setTitle(arrayOf("删除主题"))
        bottomPopHolder?.show()
    }

    /**
     * 初始化底部输入栏的点击事件
     */
    private fun inputInit() {
        // Every part of the bottom input bar opens the box in thread-comment mode through
        // openClick.
        mrl = findViewById(R.id.mrl)
        val tv_send = findViewById<TextView>(R.id.tv_send)
        val tv_input = findViewById<TextView>(R.id.et_input)
        val rela = findViewById<RelativeLayout>(R.id.rela)
        val ibBiaoqing = findViewById<ImageView>(R.id.ib_biaoqing)
        tv_input.setOnClickListener(openClick)
        tv_send.setOnClickListener(openClick)
        rela.setOnClickListener(openClick)
        ibBiaoqing.setOnClickListener(openClick)
        ibBiaoqing.setOnClickListener(openClick)
    }

    /**
     * 整理跟帖下的回复数据
     *
     * @param jo jo
     */
    private fun getJSONObjectReplyItem(jo: LunTanFriendListItemBean.CommentDataBean) {

        // Flattens the reply tree under one comment into jo.list. Each direct reply gets the
        // comment author as rusername/ruserid, and setReplyItem appends the deeper replies to the
        // same list. length is read before the loop, so appended items are not revisited here.
        // Example: a comment by A whose reply r1 by B has a reply r2 by C ends as [r1 (to A), r2
        // (to B)].
        val json = jo.list
        if (null != json && json.size != 0) {
            val length = json.size
            for (i in 0 until length) {
                val job = json[i]
                job.rusername = jo.author
                job.ruserid = jo.authorid
                setReplyItem(job, json)
            }
        }
        // Writes back the list read above, which now also holds the nested replies.
        jo.list = json

    }

    /**
     * 回复的item数据源
     *
     * @param jo jo
     * @param job job
     */
    private fun setReplyItem(jo: LunTanFriendListItemBean.CommentDataBean, job: MutableList<LunTanFriendListItemBean.CommentDataBean>) {
        // Depth-first walk. Each child of jo is marked as a reply to jo's author and appended to
        // the flat list job, and its own children are handled before its next sibling. The adapter
        // reads only each top-level comment's list, so the children's own lists are not displayed.
        val json = jo.list
        if (null != json && json.size != 0) {
            val length = json.size
            for (i in 0 until length) {
                val job2 = json[i]
                job2.rusername = jo.author
                job2.ruserid = jo.authorid

                job.add(job2)
                setReplyItem(job2, job)
            }
        }
    }

    /**
     * 获取跟帖数据
     */
    fun reply() {
        // Removing the adapter empties the comment rows while the detail reloads.
        lv_list!!.adapter = null
        // Builds the detail URL from tid and the version value from PackageUtils.
        val next = String.format(ConstantsUrl.PIG_FRIEND_SUO_DETAIL, tid, PackageUtils.getVersionName2Code())
        getHttp(next, null, "detail", this)
    }

    /**
     * 处理评论中的评论
     *
     * @param ll_ns_list view
     * @param js json
     */
    private fun getReplyItem(ll_ns_list: LinearLayout?, js: List<LunTanFriendListItemBean.CommentDataBean>) {

        // Adds one TextView per flattened reply, reading "name : 回复 target: " followed by the
        // content.
        for (i in js.indices) {
            val tv = TextView(this)
            tv.setBackgroundDrawable(resources.getDrawable(R.drawable.list_item_style))
            val o = js[i]
            val reply_name = o.author
            val reply_content = o.comment
            val rusername = o.rusername
            val ruserid = o.ruserid
            val authorid = o.authorid

            //给用户名加点击事件begin
            val userName_content = "$reply_name : 回复 $rusername: "

            val sb = SpannableString(userName_content)
            // The span covers only the replier's name. For example, the name "Li" gives characters
            // 0 to 2, and tapping it opens that user's center.
            sb.setSpan(Clickable(authorid), 0, reply_name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Long presses are consumed, so they do nothing.
            tv.setOnLongClickListener { true }
            // A tap switches to reply mode and targets this reply's id.
            tv.setOnClickListener {
                //点击跟帖，初始化键盘
                write = InputEditHelper.TYPE2
                this@LunTanPigFriendDetailActivity.pid_c = o.id
                openBiaoqingBox(write, reply_name)
            }
            setGifText!!.setSpannableTextTX(sb, tv, reply_content, i + 50)
            // The ClickableSpan on the name receives taps only with LinkMovementMethod set.
            tv.movementMethod = LinkMovementMethod.getInstance()
            // -2 is WRAP_CONTENT for both width and height.
            val vp = LinearLayout.LayoutParams(-2, -2)

            tv.layoutParams = vp
            tv.setPadding(0, 5, 0, 5)
            ll_ns_list!!.addView(tv)
        }
    }

    /**
     * 键盘初始化
     */
    fun openBiaoqingBox(tag: String?, name: String?) {
        // Hands the mode, the target name and the list position to InputEditHelper.setData. tag is
        // TYPE1 for a thread comment and TYPE2 for a reply.
        val b = Bundle()
        b.putString("type", tag)
        b.putString("uname", name)
        b.putInt("position", position)
        inputEditHelper!!.setData(b)

    }


    /**
     * 发表跟帖
     *
     * @param comment
     */
    fun onSend(comment: String) {
        // An empty comment is ignored; the input callback already rejects blank text.
        if (comment.length <= 0) {
            return
        }
        try {
            val headers = RequestParams()
            // A reply (TYPE2) adds rpid from pid_c, while a thread comment sends only tid, pid and
            // message. write holds whatever the last tap set.
            if (write == InputEditHelper.TYPE2) {
                headers.put("pid", pid)
                headers.put("rpid", pid_c)
                headers.put("tid", tid)
                headers.put("message", comment)
            } else if (write == InputEditHelper.TYPE1) {
                headers.put("tid", tid)
                headers.put("pid", pid)
                headers.put("message", comment)
            }
            Log.d("LunTanDetailActivity", ConstantsUrl.PIG_FRIEND_SUO_COMMENT + headers)
            // Posted with the tag "comment"; the response is handled in on2Success.
            postHttp(ConstantsUrl.PIG_FRIEND_SUO_COMMENT, headers, "comment", this)
        } catch (e: Exception) {
        }

    }

    /**
     * Any failed request shows the reload view, and a failed comment also re-enables send.
     */
    override fun on2Failure(url: String) {

        dialog?.dismiss()
        tv_reloader!!.visibility = View.VISIBLE
        if (url == "comment") {
            send!!.setEnabled(true)
        }
    }

    /**
     * Re-enables send after a comment request and closes the progress dialog before the base
     * handling runs.
     */
    override fun on2Finish(url: String) {
        if (url == "comment") {
            send!!.setEnabled(true)
        }
        dialog?.dismiss();
        super.on2Finish(url);
    }

    override fun on2Start(url: String) {
        dialog?.show();
        if (url == "comment") {
            send!!.setEnabled(false)
        }
    }

    /**
     * Any success hides the reload view and the progress dialog before the tag's branch runs.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

        tv_reloader!!.visibility = View.GONE
        dialog?.dismiss()

        when (url) {
            "detail" -> {
                // Parses the "data" object into the thread bean.
                val content = jsonObject.optJSONObject("data")
                val data = BaseParse.parse<LunTanFriendListItemBean>(content.toString(), LunTanFriendListItemBean::class.java)

                pid = data.pid
                recommend_add = data.recommend_add.toInt()

                is_recommend = data.is_recommend
                is_delete = data.is_delete
                yellow_v = data.yellow_v


                // The more menu is shown only when is_delete is non-zero.
                llmore!!.visibility = if (is_delete == 0) View.GONE else View.VISIBLE
                headHolder!!.setData(data)
                //回复
                val reply = data.comment_data
                // When comment_data is null, no adapter is set, so the list stays empty after
                // reply() cleared it.
                reply?.let {
                    list_r.clear()
                    for (b in it) {
                        getJSONObjectReplyItem(b)
                        list_r.add(b)
                    }

                    // A new adapter is built on each load over the shared list_r.
                    val m_l_adapter = MyReplyListViewAdapter(this, list_r)
                    lv_list!!.adapter = m_l_adapter
                    m_l_adapter.notifyDataSetChanged()
                }
            }
            "del" -> {
                // Finishes, then posts LunTanPigFriendDetailDel carrying the list position from
                // the launch bundle.
                finish()
                EventBus.getDefault().post(LunTanPigFriendDetailDel(position))
            }
            "comment" -> {
                //评论
                send!!.isEnabled = true
                // sendText was set by the input callback that sent this comment.
                sendText!!.setText("")//设置跟帖后清空输入框内容
                sendText!!.clearComposingText()
                // Shows the server's message, then reloads so the new comment appears.
                UIUtils.showToastSafe(jsonObject.optString("message"))
                //更新数据
                reply()
            }
        }
    }

    /**
     * Lists the top-level comments. Each row shows the avatar, badge, name, content and time, and
     * below a divider the comment's flattened replies.
     */
    inner class MyReplyListViewAdapter(private val context: Context, private val list: List<LunTanFriendListItemBean.CommentDataBean>) : BaseAdapter() {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            var holder: ViewHolder
            // Rows are inflated once and reused through the ViewHolder stored in the tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(
                        R.layout.layout_reply_list_item, null)
                holder = ViewHolder()
                holder.imageView = convertView
                        .findViewById(R.id.iv_reply_photo)
                holder.iv_v = convertView
                        .findViewById(R.id.iv_v)
                holder.tv_reply_name = convertView
                        .findViewById(R.id.tv_reply_name)
                holder.tv_reply_content = convertView
                        .findViewById(R.id.tv_reply_content)
                holder.tv_time = convertView.findViewById(R.id.tv_time)
                holder.v_line = convertView
                        .findViewById(R.id.v_line)
                holder.ll_ns_list = convertView
                        .findViewById(R.id.ll_ns_list)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            try {
                val map = list[position]
                // The badge is visible when yellow_v is non-zero.
                holder.iv_v!!.visibility = if (map.yellow_v == 0) View.GONE else View.VISIBLE
                Glide.with(this@LunTanPigFriendDetailActivity).load(map.avatar)
                        .apply(MyGlideOption.OPTION_USER_CIRCLE).into(holder.imageView!!)
                // Both the avatar and the name pass the author id to MyZYT.onToCenter.
                val myOnClick = MyOnClick(map.authorid)
                holder.imageView!!.setOnClickListener(myOnClick)
                holder.tv_reply_name!!.setOnClickListener(myOnClick)

                holder.tv_reply_name!!.text = map.author
                // Tapping the content starts a reply to this comment.
                holder.tv_reply_content!!.setOnClickListener {
                    //点击跟帖，初始化键盘

                    write = InputEditHelper.TYPE2
                    pid_c = map.id
                    openBiaoqingBox(write, map.author)
                }
                setGifText!!.setSpannableTextTX(holder.tv_reply_content, map.comment, position)
                holder.tv_reply_content!!.movementMethod = LinkMovementMethod.getInstance()
                holder.tv_time!!.text = map.dateline
                // 处理评论中的评论
                holder.ll_ns_list!!.removeAllViews()
                // The nested container is emptied just above because a reused row still holds the
                // reply views of its previous comment. The divider is shown only when there are
                // replies.
                if (map.list != null && map.list.size != 0) {
                    holder.v_line!!.visibility = View.VISIBLE
                    getReplyItem(holder.ll_ns_list, map.list)
                } else {
                    holder.v_line!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return convertView
        }
    }

    /**
     * Caches a row's views so that reused rows skip findViewById.
     */
    inner class ViewHolder {
        var imageView: ImageView? = null
        var iv_v: ImageView? = null
        var tv_reply_name: TextView? = null
        var tv_reply_content: TextView? = null
        var tv_time: TextView? = null
        var v_line: View? = null
        var ll_ns_list: LinearLayout? = null

    }

    /**
     * Span for a replier's name, drawn in text_color_8 without underline. Tapping it opens
     * MyLunTanCenterActivity with that user's uid.
     */
    inner class Clickable(private val recommenduid: String?) : ClickableSpan(), View.OnClickListener {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = resources.getColor(R.color.text_color_8)
            ds.isUnderlineText = false
        }

        override fun onClick(v: View) {

            startActivity(Intent(this@LunTanPigFriendDetailActivity, MyLunTanCenterActivity::class.java)
                    .putExtra("uid", recommenduid))
        }
    }

    /**
     * Opens the user center for the given id through MyZYT. As a nested class, it holds no
     * reference to the activity.
     */
    class MyOnClick(private val id: String?) : View.OnClickListener {

        override fun onClick(v: View) {

            MyZYT.onToCenter(id)
        }
    }

    /**
     * Releases the SetGifText helper along with the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
    }

    companion object {
        /**
         * Starts this screen with the source, the thread id and the list position; the position
         * comes back in the delete event.
         */
        fun goHere(from: Int, tid: String?, position: Int) {
            val b = Bundle()
            b.putInt("from", from)
            b.putString("tid", tid)
            b.putInt("position", position)
            UIUtils.startActivity(LunTanPigFriendDetailActivity::class.java, b)
        }
        /**
         * Same as above, plus the video and image values. When from is 1, new_init opens the media
         * browser with them right away.
         */
        fun goHere(from: Int, tid: String?, position: Int, vu: String?, img: String?) {
            val b = Bundle()
            b.putInt("from", from)
            b.putString("tid", tid)
            b.putInt("position", position)
            b.putString("vu", vu)
            b.putString("img", img)
            UIUtils.startActivity(LunTanPigFriendDetailActivity::class.java, b)
        }

    }


}
