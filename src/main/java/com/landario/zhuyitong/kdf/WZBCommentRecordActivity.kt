/*
 * Shows a post's comment thread in a pull-to-refresh list and lets the user add a comment, typed
 * or dictated by voice. new_init reads the ids from the bundle and calls loadData, and on2Success
 * refills the shared list from the "list" response and hands it to the adapter. Each row holder
 * gets this activity, author, uName and the shared MediaPlayer. Sending goes through onSend under
 * the "comment" tag, and its success closes the input, posts a JSON event on EventBus and reloads
 * the thread. doPlay tracks one current PlayHelperHolder, and onDestroy releases the player, that
 * holder and the recognizer.
 */
package com.landario.zhuyitong.kdf

import android.media.MediaPlayer
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.BaseListViewAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.XunFeiDao
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.PlayHelperHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.base.newinterface.PlayGBInteface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.kdf.bean.WZBCommentRecordBean
import com.landario.zhuyitong.kdf.holder.WZBCommentRecordHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView
import com.landario.zhuyitong.view.ResizeLayout

import io.rong.eventbus.EventBus

import org.json.JSONException
import org.json.JSONObject

import zyt.xunfeilib.Voice2Text
import zyt.xunfeilib.newinterface.ResultBackListener

/**
 * The activity is its own HTTP callback, refresh listener, row-holder factory, click listener,
 * playback coordinator and speech-result listener, so the two request tags "list" and "comment"
 * are told apart by string in the on2* methods.
 */
class WZBCommentRecordActivity : BaseActivity(), AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshInterface, OtherAdapterInterface<WZBCommentRecordBean, Any>, View.OnClickListener, PlayGBInteface,
    ResultBackListener {
    override var pageChineseName: String = "问诊记录"
    override var pageAppId: String = "zhuewd"

    private var activityKdfreplyQuestion: ResizeLayout? = null
    private var rlTop: RelativeLayout? = null
    private var tvTitle: TextView? = null
    private var vLine: View? = null
    private var listview: ListView? = null
    private var rlInputPanel: RelativeLayout? = null
    private var etInput: TextView? = null
    private var input_second: EditText? = null
    private var send: TextView? = null
    private var adapter: BaseListViewAdapter<WZBCommentRecordBean, *>? = null
    private var emojicons_fragment: View? = null
    private var ib_luyin: ImageView? = null
    private var tid: String? = null
    private val list = mutableListOf<WZBCommentRecordBean>()
    private var pid: String? = null
    private var uName: String? = null
    private var secondView: View? = null
    private var bottomDivider: View? = null
    private var voice2Text: Voice2Text? = null
    /**
     * from decides whether the thread starts with the question row (FROM_OTHER) or only the first
     * post (FROM_DETAIL); goHere defaults to FROM_OTHER.
     */
    private var from = FROM_DETAIL
    private var author: String? = null
    /**
     * Read from the bundle key "position", which goHere never puts, so a launch through goHere
     * reads 0; the value is only echoed back in the EventBus event.
     */
    private var position = 0
    /**
     * A single player shared by every holder made in getHolder; onDestroy releases it and sets it
     * to null.
     */
    private var currentMediaPlayer: MediaPlayer? = MediaPlayer()
    private var currentPlayHelperHolder: PlayHelperHolder<*>? = null

    companion object {
        /**
         * author may be null here; for FROM_OTHER it is replaced by the question's author once the
         * thread loads.
         */
        fun goHere(tid: String, pid: String, from: Int = FROM_OTHER, author: String? = null) {
            val bundle = Bundle().apply {
                putString("tid", tid)
                putString("pid", pid)
                putInt("from", from)
                putString("author", author)
            }
            UIUtils.startActivity(WZBCommentRecordActivity::class.java, bundle)
        }

        const val FROM_DETAIL = 0
        const val FROM_OTHER = 1
    }

    private fun assignViews() {
        activityKdfreplyQuestion = findViewById<View>(R.id.activity_kdf_reply_question) as ResizeLayout
        rlTop = findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.rl_top) as RelativeLayout
        tvTitle = findViewById<View>(com.jeremyfeinstein.slidingmenu.lib.R.id.tv_title) as TextView
        vLine = findViewById(com.jeremyfeinstein.slidingmenu.lib.R.id.v_line)
        mPullToRefreshView = findViewById<View>(R.id.mPullToRefreshView) as PullToRefreshView
        // Only header pulls are enabled and loadNextPage is empty, so the thread is always
        // reloaded whole by loadData.
        mPullToRefreshView!!.setHasFoot(false)
        mPullToRefreshView!!.setOnHeaderRefreshListener(this)
        listview = findViewById<View>(R.id.listview) as ListView
        rlInputPanel = findViewById<View>(R.id.rl_d) as RelativeLayout
        etInput = findViewById<View>(R.id.et_input) as TextView
        (findViewById<View>(R.id.ib_emoji) as ImageView).visibility = View.GONE
        // secondView is the expanded input panel: tapping rl_d shows it, and a comment_bg tap, the
        // back key or a successful send hides it.
        secondView = findViewById(com.renromex.lib.R.id.second)
        input_second = findViewById<View>(R.id.input_second) as EditText
        ib_luyin = findViewById<View>(R.id.ib_luyin) as ImageView
        ib_luyin!!.visibility = View.VISIBLE
        ib_luyin!!.setOnClickListener(this)
        UIUtils.setClipboard(input_second)
        emojicons_fragment = findViewById(R.id.emojicons_fragment)
        emojicons_fragment!!.visibility = View.GONE
        send = findViewById<View>(R.id.send) as TextView
        findViewById<View>(R.id.comment_bg).setOnClickListener {
            secondView?.visibility = View.GONE
            UIUtils.closeWindowKeyBoard(input_second)
        }
        // Only afterTextChanged is overridden, and it keeps send enabled with the green background
        // while the text is non-empty and disabled and gray when it is empty.
        input_second!!.addTextChangedListener(object : PhoneNumberFormattingTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    send!!.isEnabled = false
                    send!!.setBackgroundResource(R.drawable.zx_send_comment_gray)
                } else {
                    send!!.isEnabled = true
                    send!!.setBackgroundResource(R.drawable.selector_kdf_green_submit)
                }
            }
        })
        bottomDivider = findViewById(R.id.v)
        rlInputPanel!!.setOnClickListener(this)
        send!!.setOnClickListener(this)
    }

    override fun new_initView() {
        // The layout must be set before assignViews looks views up, and initAdapter needs listview
        // already assigned.
        setContentView(R.layout.activity_luntan_record_comment)
        assignViews()
        initAdapter()
    }

    override fun onDestroy() {
        // The shared player is released and nulled first, then the playing holder and the
        // recognizer are shut down, before the superclass teardown.
        currentMediaPlayer?.let {
            it.release()
            currentMediaPlayer = null
        }
        currentPlayHelperHolder?.onDestroy()
        voice2Text?.onDestroy()
        super.onDestroy()
    }

    private fun initAdapter() {
        // The adapter holds this same list instance, which on2Success clears and refills, and it
        // asks this activity for holders.
        adapter = BaseListViewAdapter(listview, list, this)
        listview!!.adapter = adapter
    }

    override fun new_init(baseBundle: Bundle?) {
        // A null bundle throws here. Missing int keys read as 0, so an absent "from" means
        // FROM_DETAIL.
        baseBundle!!.apply {
            from = getInt("from")
            pid = getString("pid")
            tid = getString("tid")
            author = getString("author")
            position = getInt("position")
            uName = userName
        }
        loadData()
    }

    private fun loadData() {
        // The format string is filled with tid first and pid second.
        val url = String.format(ConstantsUrl.WZB_RECORD_COMMENT, tid, pid)
        getHttp(url, null, "list", this)
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Hands the pull to the inherited two-argument onHeaderRefresh with this as the
        // PullToRefreshInterface, whose loadRefresh below reloads through loadData.
        onHeaderRefresh(mPullToRefreshView, this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        loadData()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long, list: List<*>?) {

    }

    override fun getHolder(position: Int): BaseHolder<WZBCommentRecordBean> {
        // Each call builds a new holder, and author is read at call time, so holders made after a
        // FROM_OTHER load get the question's author.
        return WZBCommentRecordHolder(this, author, uName, this, currentMediaPlayer)
    }

    override fun getOtherHolder(position: Int): BaseHolder<Any>? = null

    override fun is0tiao(json: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        return super<AsyncHttpInterface>.is0tiao(json, url, obj_arr)
    }

    override fun on2Start(url: String) {

    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        // A failed comment post re-enables send, which onSend disabled to stop double submits.
        if ("comment" == url) send!!.isEnabled = true
    }

    override fun onFileErrToDo(url: String, e: Exception) {
        super<AsyncHttpInterface>.onFileErrToDo(url, e)
    }

    override fun isNullToDo(url: String) {
        super<AsyncHttpInterface>.isNullToDo(url)
    }

    override fun on2Finish(url: String) {
        super<AsyncHttpInterface>.on2Finish(url)
    }

    override fun doPlay(playHelperHolder: PlayHelperHolder<*>) {
        // Only one row plays at a time: a different holder stops the previous one, while a repeat
        // call from the same holder leaves it playing.
        if (currentPlayHelperHolder != null && currentPlayHelperHolder !== playHelperHolder) {
            currentPlayHelperHolder!!.help_stop()
        }
        currentPlayHelperHolder = playHelperHolder
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, response: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            "list" -> {
                val data = response.optJSONArray("data")
                // The list is rebuilt from scratch on every load, so a refresh replaces rows
                // instead of appending them.
                list.clear()
                // post.first is parsed into item0 by passing its JSON text to BaseParse.
                val item0 = response.optJSONObject("post").run {
                    optJSONObject("first")
                }.run {
                    BaseParse.parse(toString(), WZBCommentRecordBean::class.java)
                }
                // FROM_OTHER gives the order question, first post, replies, so 3 replies make 5
                // rows; FROM_DETAIL gives first post then replies, 4 rows.
                if (from == FROM_OTHER) {
                    response.optJSONObject("post").run {
                        optJSONObject("question")
                    }.run {
                        BaseParse.parse(toString(), WZBCommentRecordBean::class.java)
                    }.let {
                        author = it.author
                        list.add(it)
                        list.add(item0)
                    }
                } else {
                    list.add(item0)
                }
                for (i in 0 until data.length()) {
                    val bean = BaseParse.parse(data.optJSONObject(i).toString(), WZBCommentRecordBean::class.java)
                    list.add(bean)
                }
                adapter!!.reLoadAdapter(list, false)
                // Selecting list.size scrolls toward the last row so the newest reply is in view.
                listview!!.setSelection(list.size)
            }
            "comment" -> {
                // sentData runs before the reload, so the count it posts is taken from the list as
                // it was before the new comment shows up.
                send!!.isEnabled = true
                secondView!!.visibility = View.GONE
                input_second!!.setText("")
                UIUtils.closeWindowKeyBoard(input_second)
                sentData()
                onHeaderRefresh(mPullToRefreshView, this)
            }
        }
    }

    private fun sentData() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("type", KDFNewReplyQuestion.TYPE2)
            jsonObject.put("position", position)
            // comment_nums is list.size, which includes the question and first-post rows, e.g.
            // FROM_DETAIL with 3 replies sends 4.
            jsonObject.put("comment_nums", list.size)
            EventBus.getDefault().post(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_luyin -> {
                if (voice2Text == null) {
                    voice2Text = Voice2Text(this)
                }
                // The recognizer is created on the first mic tap and reused after that; its text
                // comes back through onResult.
                XunFeiDao.start(voice2Text, null, true, this, true)
            }

            R.id.rl_d -> {
                // input_second is made focusable and focused before the keyboard opens, so typed
                // text lands there and onResult's focus check passes.
                secondView!!.visibility = View.VISIBLE
                input_second!!.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                UIUtils.openWindowKeyBoard(input_second)
            }

            R.id.send -> {
                // Trimming drops leading and trailing characters up to the space code, so
                // whitespace-only text is rejected with a toast even though the watcher enabled
                // send for it.
                val comm = input_second!!.text.toString().trim { it <= ' ' }
                if (comm.isEmpty()) {
                    UIUtils.showToastSafe("评论不能为空")
                    return
                }
                onSend(comm)
            }
        }
    }

    private fun onSend(content: String) {
        val params = RequestParams()
        // The "comment" tag routes the response to on2Success or on2Failure, and send stays
        // disabled until one of them runs.
        params.put("new", "new")
        val url: String = ConstantsUrl.KDF_COMMENT
        params.apply {
            put("pid", pid)
            put("tid", tid)
            put("message", content)
        }
        send!!.isEnabled = false
        postHttp(url, params, "comment", this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open input panel and consumes the key, so only the next back
            // reaches the superclass.
            if (secondView!!.visibility == View.VISIBLE) {
                secondView!!.visibility = View.GONE
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResult(text: String, isLast: Boolean) {
        // Only final text is used, and only while input_second has focus. It goes in at the
        // cursor, or is appended when selectionStart is -1 or equals the length, e.g. with 5
        // characters and the cursor at 5 it is appended.
        if (isLast) {
            if (input_second!!.isFocused) {
                val selectionStart = input_second!!.selectionStart
                val editable = input_second!!.editableText
                if (selectionStart >= 0 && selectionStart < editable.length) {
                    editable.insert(selectionStart, text)
                } else {
                    editable.append(text)
                }
            }
        }
    }
}
