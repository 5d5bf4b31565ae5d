/*
 * Shows one answer in a question-detail list from a JSONObject: the author, the text rendered as
 * Markdown, an optional voice clip, attached images, a best-answer marker, and entry points for
 * calling, gifting and follow-up questions. initView inflates the layout and binds the views.
 * refreshView then copies the row's fields into member state and sets which controls are visible,
 * and the click handlers read that same state. Requests made through getHttp come back to the
 * AsyncHttpInterface callbacks, keyed by the tags "best" and "zhueCodeType". Nested replies are
 * built as a flat column of TextViews by walking the comment tree recursively.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MarkdownRenderer
import com.renromex.lib.tool.setMarkdownWithLink
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.adapter.BaseGridViewAdapter
import com.landario.zhuyitong.base.bean.MP3Info
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.LuYinTiaoShowHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PlayGBInteface
import com.landario.zhuyitong.kdf.DoctorCenterActivity
import com.landario.zhuyitong.kdf.KDFNewReplyQuestion
import com.landario.zhuyitong.kdf.KDFSendXYActivity
import com.landario.zhuyitong.kdf.KdfDoctorYYCallActivity
import com.landario.zhuyitong.kdf.WZBCommentRecordActivity
import com.landario.zhuyitong.kdf.bean.WZBCommentRecordBean
import com.landario.zhuyitong.kdf.face.BaseGridViewAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.AlxUrlTextView
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.zysc.data.URLDataNew

import io.noties.markwon.Markwon
import io.rong.eventbus.EventBus

import org.json.JSONArray
import org.json.JSONObject

/**
 * The shared player interface and MediaPlayer go only to the voice-clip holder. tw_author is
 * compared with each row's author to decide whether the best-answer control is offered.
 * is_permission is a var because refreshView can replace it with the holder's extra value.
 */
class KDFQuestionDetailItemHolder(
    activity: Activity?,
    private val list: List<JSONObject?>?,
    private val tw_author: String?,
    private var is_permission: Int,
    private val playGBInteface: PlayGBInteface,
    private val mediaPlayer: MediaPlayer?,
    private val fid: String?
) : BaseHolder<JSONObject?>(activity), OnClickListener, BaseGridViewAdapterInterface<String>,
    AsyncHttpInterface {
    /**
     * Row "type". Empty selects the plain picture mode in getHolder and onItemClick; non-empty
     * selects the "locate" browser mode.
     */
    private var type: String? = null
    private var data: JSONObject? = null
    /**
     * Public to read but set only here. on2Success sets it to 1 before posting this holder on the
     * EventBus, so subscribers can see the new best state.
     */
    var is_best = 0
        private set
    private var pid: String? = null
    private var tid: String? = null
    private var avatar: String? = null
    private var authorid: String? = null
    private var author: String? = null
    private var tvName: TextView? = null
    private var tvJob: TextView? = null
    private var tvTime: TextView? = null
    private var ivPhoto: ImageView? = null
    private var tvContent: AlxUrlTextView? = null
    private var gv: NoScrollGridView? = null
    private var social: String? = null
    /**
     * 1 means the author is handled as a doctor: the gift entry is shown, and profile clicks open
     * DoctorCenterActivity instead of the generic user center.
     */
    private var is_kangdf = 0
    private var ll_ans: LinearLayout? = null
    private var comment: String? = null
    private var dateline: String? = null
    private var mp_three: String? = null
    private var showHolder: LuYinTiaoShowHolder? = null
    private val mp3Info = MP3Info()
    private var setGifText: SetGifText? = null
    private var layout: RelativeLayout? = null
    private var llTitle: LinearLayout? = null
    private var flluyin: FrameLayout? = null
    private var phone: String? = null
    /**
     * Built in initView. Until then it is null, and refreshView's let block renders no content.
     */
    var markwon: Markwon? = null

    init {
        initLuYinHolder()
    }

    /**
     * Inflates the row, creates the GIF text helper and the Markdown renderer, and binds views.
     * refreshView dereferences those views with !!, so this must run first.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        val view: View = UIUtils.inflate(
            R.layout.layout_question_new_detail_item, activity
        )
        setGifText = SetGifText(activity)
        val renderer: MarkdownRenderer = MarkdownRenderer
        // The link handler receives the clicked view and the link. refreshView sets the content
        // view's tag to authorid from optString, which is a String, never null. After a refresh,
        // links in the content therefore go through the zhue code lookup, not straight to the
        // browser.
        markwon = renderer.getMarkwon(
            activity
        ) { view, link ->
            if (view.tag != null) {
                val url: String =
                    String.format(URLDataNew.GET_ZHUE_CODE_TYPE, view.tag)
                // The original link travels as the extra argument. on2Success reads it back as
                // obj_arr[0] to build the final address.
                getHttp(url, null, "zhueCodeType", link, this@KDFQuestionDetailItemHolder)
            } else {
                MyZYT.goWeb(link)
            }
            Unit
        }
        assignViews(view)
        return view
    }

    /**
     * Looks up every child view by id. The four action views get this holder as click listener.
     * The best-answer control and badge start hidden until refreshView decides their state.
     */
    private fun assignViews(view: View) {
        layout =
            view.findViewById<View>(com.renromex.lib.R.id.layout) as? RelativeLayout
        flluyin = view.findViewById<View>(R.id.fl_luyin) as? FrameLayout
        llTitle =
            view.findViewById<View>(R.id.ll_title) as? LinearLayout
        tvName = view.findViewById<View>(R.id.tv_name) as? TextView
        tvJob = view.findViewById<View>(R.id.tv_job) as? TextView
        tvTime = view.findViewById<View>(R.id.tv_time) as? TextView
        ivPhoto = view.findViewById<View>(R.id.iv_photo) as? ImageView
        tvContent = view.findViewById<View>(R.id.tv_content) as? AlxUrlTextView
        gv = view.findViewById<View>(R.id.gv) as? NoScrollGridView
        ll_ans =
            view.findViewById<View>(R.id.ll_ans) as? LinearLayout
        llsxy = view.findViewById<View>(R.id.ll_sxy) as? LinearLayout
        llsxy!!.setOnClickListener(this)
        tv_reply =
            view.findViewById<View>(R.id.tv_reply) as? LinearLayout
        tv_reply!!.setOnClickListener(this)
        ll_call =
            view.findViewById<View>(R.id.ll_call) as? LinearLayout
        ll_call!!.setOnClickListener(this)
        tv_record =
            view.findViewById<View>(R.id.tv_record) as? TextView
        tv_record!!.setOnClickListener(this)
        ll_set = view.findViewById<View>(R.id.ll_set) as? LinearLayout
        iv_ans = view.findViewById<View>(R.id.iv_ans) as? ImageView
        ll_set!!.setVisibility(View.GONE)
        iv_ans!!.setVisibility(View.GONE)
        ll_set!!.setOnClickListener(this)
    }

    /**
     * Creates the voice-clip holder with the shared player and adds its root view into the
     * fl_luyin frame. refreshView later feeds it the clip URL or hides it.
     */
    private fun initLuYinHolder() {
        showHolder = LuYinTiaoShowHolder(activity, playGBInteface, mediaPlayer)
        flluyin!!.addView(showHolder!!.getRootView())
    }

    /**
     * Reads the row JSON through optString and optInt, so a missing key gives "" or 0, not an
     * exception. Every branch below sets visibility both ways, because a reused holder may still
     * carry the previous row's state.
     */
    override fun refreshView() {
        data = getData()
        type = data!!.optString("type")
        // An Int extra passed with the data overrides the constructor permission, so the
        // best-answer rule below uses the latest value.
        if (getSomething() != null && getSomething() is Int) {
            is_permission = getSomething() as Int
        }
        avatar = data!!.optString("avatar")
        Glide.with(activity).load(avatar)
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(ivPhoto!!)
        author = data!!.optString("author")
        authorid = data!!.optString("authorid")
        comment = data!!.optString("message")
        dateline = data!!.optString("dateline")
        mp_three = data!!.optString("mp_three")
        // A non-empty mp_three means the answer has a voice clip. The text is hidden only when the
        // message equals the stock recording placeholder string; otherwise both are shown.
        val isLuYin = !UIUtils.isEmpty(mp_three)
        if (isLuYin) {
            mp3Info.setUrl(mp_three)
            showHolder!!.setData(mp3Info)
            if (comment == UIUtils.getString(R.string.luyin_sm)) {
                tvContent!!.setVisibility(View.GONE)
            } else {
                tvContent!!.setVisibility(View.VISIBLE)
            }
        } else {
            tvContent!!.setVisibility(View.VISIBLE)
            showHolder!!.getRootView().setVisibility(View.GONE)
        }
        phone = data!!.optString("pursuemobile")
        // The call entry appears for any mobile_status other than 0.
        if (data!!.optInt("mobile_status") == 0) {
            ll_call!!.setVisibility(View.GONE)
        } else {
            ll_call!!.setVisibility(View.VISIBLE)
        }
        pid = data!!.optString("pid")
        tid = data!!.optString("tid")
        social = data!!.optString("social")
        is_kangdf = data!!.optInt("is_kangdf")
        if (is_kangdf == 1) {
            llsxy!!.setVisibility(View.VISIBLE)
        } else {
            llsxy!!.setVisibility(View.GONE)
        }
        // The badge and the set-best control are first forced visible, then narrowed. For example,
        // with is_best 0, is_permission 1 and an author different from tw_author, ll_set stays
        // visible and iv_ans is hidden. With is_best 1, only iv_ans shows.
        is_best = data!!.optInt("is_best")
        ll_set!!.setVisibility(View.VISIBLE)
        iv_ans!!.setVisibility(View.VISIBLE)
        ll_ans!!.setVisibility(View.VISIBLE)
        if (is_best == 1) { // 最佳回答
            ll_set!!.setVisibility(View.GONE)
            iv_ans!!.setVisibility(View.VISIBLE)
        } else { // 不是最佳回答
            if (is_permission == 1) { // 请求参数是可以修改最佳回答
                // The asker's own reply can never be chosen as best, even with permission.
                if (author == tw_author) {
                    ll_set!!.setVisibility(View.GONE)
                } else {
                    ll_set!!.setVisibility(View.VISIBLE)
                }
            } else {
                ll_set!!.setVisibility(View.GONE)
            }
            iv_ans!!.setVisibility(View.GONE)
        }
        tvName!!.setText(author)
        tvTime!!.setText(dateline)
        tvJob!!.setText(social)
        val commment_nums = data!!.optString("comment_nums")
        // An empty or "0" count leaves the link's space reserved but invisible. Otherwise the
        // label counts one more than comment_nums: "3" gives a label offering 4 consultation
        // records. Integer.valueOf throws on any other non-numeric text.
        if (commment_nums == "" || commment_nums == "0") {
            tv_record!!.setVisibility(View.INVISIBLE)
        } else {
            tv_record!!.setVisibility(View.VISIBLE)

            tv_record!!.setText("查看" + (Integer.valueOf(commment_nums) + 1) + "条问诊记录")
        }
        val arr: JSONArray? = data!!.optJSONArray("attachment_data")
        ivPhoto!!.setOnClickListener(this)
        tvName!!.setOnClickListener(this)
        tvJob!!.setOnClickListener(this)
        // Copies attachment URLs into a fresh list for the grid. This holder serves as the
        // adapter's item-holder factory and click target through getHolder and onItemClick.
        if (arr == null || arr.length() == 0) {
            gv!!.setVisibility(View.GONE)
        } else {
            val list: ArrayList<String> = ArrayList()
            val len = arr.length()
            for (i in 0 until len) {
                list.add(arr.optString(i))
            }
            gv!!.setVisibility(View.VISIBLE)
            val adapter = BaseGridViewAdapter<String>(gv, list, this)
            gv!!.setAdapter(adapter)
        }
        // Wraps the known section markers in HTML bold and line-break tags before Markdown
        // rendering. The "\r\n" form is replaced before the "\n" form; reversing them would leave
        // a stray carriage return ahead of the inserted break.
        comment = comment?.replace("初步诊断：", "<b>初步诊断：</b>")
            ?.replace("\r\n治疗方案：", "<br><b>治疗方案：</b>")?.replace("\n治疗方案：", "<br><b>治疗方案：</b>")
            ?.replace("\n以上内容由猪易AI智能回复，仅供参考。", "<br>以上内容由猪易AI智能回复，仅供参考。")
        // The tag is what the Markwon link handler checks, and it is also the id formatted into
        // the zhue code lookup URL.
        tvContent?.setTag(authorid)
        markwon?.let { currentMarkwon ->
            tvContent?.setMarkdownWithLink(currentMarkwon, comment)
        }
        // A row without pid gets no best-answer controls at all, overriding the decisions above.
        if (pid == null || pid!!.isEmpty()) {
            ll_set!!.setVisibility(View.GONE)
            iv_ans!!.setVisibility(View.GONE)
            ll_ans!!.setVisibility(View.GONE)
        }
    }

    /**
     * Every click is reported to the tracking helper first. Branches that need login simply do
     * nothing when the user is logged out.
     */
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v!!.getId()) {
            R.id.tv_name, R.id.tv_job, R.id.iv_photo -> if (is_kangdf == 0) {
                MyZYT.onToCenter(authorid)
            } else {
                val intent = Intent()
                intent.setClass(activity, DoctorCenterActivity::class.java)
                intent.putExtra("uid", authorid)
                UIUtils.startActivity(intent)
            }
            R.id.ll_set -> {
                // Disabled so repeated taps cannot send duplicate requests. on2Success, on2Failure
                // and on2Finish each re-enable it.
                ll_set!!.setEnabled(false)
                val url: String = String.format(ConstantsUrl.SET_BEST_ANS, tid, pid)
                getHttp(url, null, "best", this)
            }
            R.id.ll_call -> KdfDoctorYYCallActivity.goHere(authorid)
            R.id.ll_sxy -> if (MyZYT.isLogin()) {
                // An empty pid blocks the action with a toast saying you cannot send a gift to
                // yourself. The same guard on follow-ups says you cannot ask yourself.
                if (pid!!.isEmpty()) {
                    UIUtils.showToastSafe("不能给自己送心意")
                    return
                }
                val bundle = Bundle()
                bundle.putString("uid", authorid)
                UIUtils.startActivity(
                    KDFSendXYActivity::class.java,
                    bundle
                )
            }
            R.id.tv_reply, R.id.tv_record -> if (MyZYT.isLogin()) {
                if (pid!!.isEmpty()) {
                    UIUtils.showToastSafe("不能追问自己")
                    return
                }
                val bundle = Bundle()
                bundle.putString("tid", tid)
                bundle.putString("pid", pid)
                // The list position is passed on to the record screen together with the answer's
                // own fields, bundled as a serializable bean.
                bundle.putInt("position", position)
                bundle.putString("author", tw_author)
                val wzbCommentRecordBean = WZBCommentRecordBean()
                wzbCommentRecordBean.setAuthor(author)
                wzbCommentRecordBean.setAuthorid(authorid)
                wzbCommentRecordBean.setAvatar(avatar)
                wzbCommentRecordBean.setComment(comment)
                wzbCommentRecordBean.setDateline(dateline)
                wzbCommentRecordBean.setMp_three(mp_three)
                bundle.putSerializable(
                    "WZBCommentRecordBean",
                    wzbCommentRecordBean
                )
                UIUtils.startActivity(
                    WZBCommentRecordActivity::class.java,
                    bundle
                )
            }
            else -> {}
        }
    }

    private var iv_ans: ImageView? = null
    private var tv_reply // 追问入口
            : LinearLayout? = null
    private var ll_set // 是否最佳回答设置界面
            : LinearLayout? = null
    private var ll_call // 预约通话入口
            : LinearLayout? = null
    private var llsxy // 送心意
            : LinearLayout? = null
    private var tv_record // 问诊记录
            : TextView? = null

    /**
     * Called by the grid adapter for each cell. The flag passed is true whenever type is
     * non-empty.
     */
    override fun getHolder(position: Int): BaseHolder<String> {
        val isPic = type == null || type!!.isEmpty()
        return KDFQuestionDetailPicHolder(!isPic)
    }

    /**
     * Skips null, empty and GIF URLs. Other images open the browser with the whole attachment
     * list, so the user can page through them.
     */
    override fun onItemClick(
        parent: AdapterView<*>?, view: View, position: Int, id: Long, list: List<*>
    ) {
        val url = list[position] as? String
        if (url == null || url.isEmpty() || url.contains(".gif")) {
            return
        }
        if (type!!.isNotEmpty()) {
            PicBrowserActivity.goHere(url, list as? ArrayList<String>, "locate")
            return
        }
        PicBrowserActivity.goHere(url, list as? ArrayList<String>)
    }

    /**
     * Builds the first reply line for a comment bean, then appends the row's "comment" array
     * through doReply, so every line lands in the same container in order.
     */
    private fun getReplyItem(ll_ns_list: LinearLayout, commentBean: JSONObject) {
        val author = commentBean.optString("author")
        val authorid = commentBean.optString("authorid")
        val comment = commentBean.optString("comment")
        val pid = commentBean.optString("id")
        val refer_tv = TextView(UIUtils.getContext())
        refer_tv.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.background_trans_selector))
        refer_tv.setTextSize(15f)
        refer_tv.setTextColor(UIUtils.getColor(R.color.text_color_1))
        // The clickable span covers only the author name, not the ": " after it. For "abc: " it
        // spans 0 to 3 and opens that user's center.
        val s1 = "$author: "
        val spannableString: SpannableString = SpannableString(s1)
        spannableString.setSpan(
            Clickable(authorid),
            0, author.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        setGifText!!.setSpannableTextTX(spannableString, refer_tv, comment, 0)
        refer_tv.setOnLongClickListener { true }
        refer_tv.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(
                v
            )
            // optString never returns null, so the guard that applies is the holder's own pid
            // check below. The follow-up screen then gets both the holder's pid and the clicked
            // reply's id.
            if (pid == null) {
                return@setOnClickListener
            }
            if (this@KDFQuestionDetailItemHolder.pid!!.isEmpty()) {
                UIUtils.showToastSafe("不能追问自己")
                return@setOnClickListener
            }
            KDFNewReplyQuestion.goHere(
                this@KDFQuestionDetailItemHolder.fid, tid!!, author, this@KDFQuestionDetailItemHolder.pid, pid,
                KDFNewReplyQuestion.TYPE2,
                position,
                100
            )
        }
        refer_tv.movementMethod = LinkMovementMethod.getInstance()
        refer_tv.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        refer_tv.setPadding(0, 5, 0, 5)
        ll_ns_list.addView(refer_tv)
        val commentArr = data!!.optJSONArray("comment")
        doReply(ll_ns_list, commentArr, author, authorid)
    }

    /**
     * Depth-first: each reply is added, then its "comment_data" children are appended straight
     * after it, which gives a flat, indented-free list in tree order. The recursion stops at a
     * null or empty array.
     */
    private fun doReply(
        ll_ns_list: LinearLayout, commentArr: JSONArray?, author: String, authorid: String
    ) {
        if (commentArr == null || commentArr.length() == 0) {
            return
        }
        val len = commentArr.length()
        for (i in 0 until len) {
            val refer_tv = TextView(UIUtils.getContext())
            refer_tv.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.background_trans_selector))
            refer_tv.setTextSize(15f)
            refer_tv.setTextColor(UIUtils.getColor(R.color.text_color_1))
            val replayObj = commentArr.optJSONObject(i)
            val author_reply = replayObj.optString("author")
            val authorid_reply = replayObj.optString("authorid")
            val comment_reply = replayObj.optString("comment")
            val s1 = "$author_reply: "
            val pid = replayObj.optString("id")
            val spannableString: SpannableString = SpannableString(s1)
            spannableString.setSpan(
                Clickable(authorid_reply),
                0,
                author_reply.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            refer_tv.setOnLongClickListener { true }
            refer_tv.setOnClickListener { v ->
                SlDataAutoTrackHelper.trackViewOnClick(
                    v
                )
                if (pid == null) {
                    return@setOnClickListener
                }
                if (this@KDFQuestionDetailItemHolder.pid!!.isEmpty()) {
                    UIUtils.showToastSafe("不能追问自己")
                    return@setOnClickListener
                }
                KDFNewReplyQuestion.goHere(
                    this@KDFQuestionDetailItemHolder.fid, tid!!, author_reply, this@KDFQuestionDetailItemHolder.pid, pid,
                    KDFNewReplyQuestion.TYPE2,
                    position,
                    100
                )
            }
            // The last argument varies per reply as 50 plus the loop index. Its meaning lies
            // inside SetGifText.
            setGifText!!.setSpannableTextTX(spannableString, refer_tv, comment_reply, 50 + i)
            refer_tv.movementMethod = LinkMovementMethod.getInstance()
            refer_tv.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            refer_tv.setPadding(0, 5, 0, 5)
            ll_ns_list.addView(refer_tv)
            // This local shadows the parameter, so the recursion walks this reply's own children,
            // not its siblings.
            val commentArr = replayObj.optJSONArray("comment_data")
            doReply(ll_ns_list, commentArr, author_reply, authorid_reply)
        }
    }

    /**
     * A span that shows the author name in text_color_8 without underline. Clicking it opens the
     * referenced user's center. LinkMovementMethod on the TextView is what makes it respond to
     * clicks.
     */
    inner class Clickable(private val recommenduid: String) : ClickableSpan(),
        OnClickListener {

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = UIUtils.getResources().getColor(R.color.text_color_8)
            ds.isUnderlineText = false
        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MyZYT.onToCenter(recommenduid)
        }
    }

    override fun onFileErrToDo(url: String, e: Exception) {
    }

    /**
     * A failed best-answer request only re-enables the control; is_best stays unchanged.
     */
    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        if (url == "best") {
            ll_set!!.setEnabled(true)
        }
    }

    /**
     * The "url" parameter carries the request tag given to getHttp, not an address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {
        if (url == "best") {
            ll_set!!.setEnabled(true)
            is_best = 1
            // The view is not redrawn here. Whoever receives this holder on the EventBus must act
            // on the new is_best.
            EventBus.getDefault().post(this)
            return
        }
        // Appends the supplier id and code type to the original link as query parameters, using
        // "&" if the link already has "?" and "?" otherwise. A null parse result leaves target_url
        // empty, so only the separator is added.
        if (url == "zhueCodeType") {
            if (obj_arr == null || obj_arr.isEmpty()) {
                return
            }
            val oriUrl: String = obj_arr[0] as String
            val dataObj: JSONObject? = jsonObject.optJSONObject("data")
            val zhueCodeTypeBean = BaseParse.parse(
                dataObj?.toString(),
                ZhueCodeTypeBean::class.java
            )
            var target_url = ""
            if (zhueCodeTypeBean != null) {
                target_url =
                    "suppliers_id=" + zhueCodeTypeBean.suppliers_id + "&zhue_code_type=" + zhueCodeTypeBean.zhue_code_type
            }
            MyZYT.goWeb(
                oriUrl + (if (oriUrl.contains("?")) "&" else "?") + target_url
            )
        }
    }

    override fun on2Start(url: String) {
    }

    /**
     * Re-enables the best-answer control after any finished request with that tag.
     */
    override fun on2Finish(url: String) {
        if (url == "best") {
            ll_set!!.setEnabled(true)
        }
    }

    /**
     * Releases the GIF text helper along with the base holder.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (setGifText != null) {
            setGifText!!.onDestroy()
        }
    }

    override fun isNullToDo(url: String) {
    }

    /**
     * Always returns false, so no response is treated as the zero-result case here.
     */
    override fun is0tiao(jsonObject: JSONObject, url: String, vararg obj_arr: Any?): Boolean {
        return false
    }
}
