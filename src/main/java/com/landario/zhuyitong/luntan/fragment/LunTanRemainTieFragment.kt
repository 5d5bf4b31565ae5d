/*
 * Shows a paged list of forum notifications, turning each item into a sentence whose name and
 * subject parts can be tapped. getUrl and parseData supply the pages: the page number is appended
 * to the notification URL, the response's "list" entries become LunTanRemainBean rows, and
 * "zywy_totalpage" gives the page count. For each row, setData picks a sentence pattern by
 * from_idtype and hands it to getClickableSpan, which finds the name, subject and action text
 * inside the sentence and attaches colour and click spans. A name tap goes to MyZYT.onToCenter,
 * and a subject tap goes to WZBCommentRecordActivity, MyZYT.goAllLunTanDetail or
 * TabEDetailActivity depending on th_type and app_code.
 */
package com.landario.zhuyitong.luntan.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.NomorlData
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.kdf.WZBCommentRecordActivity
import com.landario.zhuyitong.luntan.bean.LunTanRemainBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.TabEDetailActivity

import org.json.JSONObject

class LunTanRemainTieFragment : BaseRecycleListFragment<LunTanRemainBean>() {
    override fun initData() {

    }

    override fun setData(v: View, data: LunTanRemainBean, layoutPosition: Int, itemViewType: Int) {
        val th_type = data.th_type
        val app_code = data.app_code
        val forum_move = data.forum_move
        val blockquote = data.blockquote
        val tvContent = v.findViewById<TextView>(R.id.tv_content)
        // Nullable text fields are replaced with empty strings so the sentence never contains
        // "null" and getClickableSpan searches plain text; author falls back to data.author when
        // u_name is empty.
        val newX = data.newX ?: ""
        var type = if (data.from_idtype == null) "" else data.from_idtype
        val author = if (UIUtils.isEmpty(data.u_name)) data.author else data.u_name
        var action = if (data.comment == null) "" else data.comment
        var b_subject = if (data.subject == null) "" else data.subject
        var content = if (data.chakan == null) "" else data.chakan
        var bei = if (data.bei == null) "" else data.bei
        var jiewei = if (data.jiewei == null) "" else data.jiewei
        val tid = if (data.tid == null) "" else data.tid
        val pid = if (data.pid == null) "" else data.pid
        val fid = if (data.fid == null) "" else data.fid
        val authorid = if (data.authorid == null) "" else data.authorid
        val b_uid = if (data.b_uid == null) "" else data.b_uid
        // lou_id is what reaches goAllLunTanDetail as ding_type.
        val ding_type = if (data.lou_id == null) "" else data.lou_id
        val video_id = data.video_id
        // the clicked name opens the author's page, except for the default type where it opens b_uid
        var uid = authorid
        var design = ""
        // Most patterns start with a space, so the author begins at index 1; e.g. type "post",
        // author "A", action "R", subject "S", content "C" gives " A R S C".
        if ("post" == type || "quote" == type) {
            design = " " + author + " " + action + " " + b_subject + " " + content//回复
        } else if ("asker" == type) {
            design = " " + author + " " + action + " " + b_subject + " " + jiewei//求解
        } else if ("gift" == type) {
            design = " " + author + action//礼物
        } else if ("following" == type) {//加关注
            design = " " + author + action
        } else if ("at" == type || "at" == th_type) {//At&提到
            design = data.b_username + data.zai + b_subject + data.tidao + data.jieshu
        } else if ("pcomment_new" == type) {//回复
            design = " " + author + " " + action + " " + b_subject + " " + jiewei
        } else if ("moderate_赞" == type) {
            design = " " + author + " " + action + " " + b_subject + " "
        } else {
            design = action + " " + b_subject + " " + bei + " " + author + " " + jiewei
            if (jiewei.contains("移动") && !UIUtils.isEmpty(forum_move)) {
                design += "到" + forum_move
            }
            uid = b_uid
        }
        // A non-empty blockquote is appended as a reason (理由) after whichever pattern was built.
        if (!UIUtils.isEmpty(blockquote)) {
            design += "，理由：$blockquote"
        }
        tvContent.text = getClickableSpan(ding_type, fid, design, author, b_subject, uid, tid, newX, action, video_id, th_type, app_code, pid)
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpans; without it
        // the spans are only coloured.
        v.findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()

    }

    private fun getClickableSpan(
            ding_type: String?,
            fid: String?,
            mdesign: String, author: String, b_subject: String, b_uid: String, tid: String, newX: String,
            action: String, video_id: String?, th_type: String?, app_code: Int, pid: String?
    ): SpannableString {
        // The b_uid received here is the uid chosen in setData, either authorid or b_uid.
        val readListener = View.OnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            MyZYT.onToCenter(b_uid)
        }
        val FIDListener = View.OnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Non-portal items open the comment record for pid and tid when app_code is 1 and go
            // through goAllLunTanDetail for any other code.
            if ("portal" != th_type) {
                if (app_code == 1) {
                    val intent = Intent(getActivity(), WZBCommentRecordActivity::class.java)
                    intent.putExtra("pid", pid)
                    intent.putExtra("tid", tid)
                    intent.putExtra("from", 1)
                    intent.putExtra("author", author)
                    activity?.startActivity(intent)
                } else {
                    MyZYT.goAllLunTanDetail(fid, tid, video_id, ding_type)
                }
                return@OnClickListener
            }
            // Portal items open TabEDetailActivity with tid as the "aid" extra; isVedio is true
            // when fid equals NomorlData.VEDIO_ID.
            val intent = Intent(getActivity(), TabEDetailActivity::class.java)
            intent.putExtra("aid", tid)
            intent.putExtra("isVedio", fid == NomorlData.VEDIO_ID)
            activity?.startActivity(intent)
        }
        val content = mdesign
        val span = SpannableString(content)
        // Only the first occurrence of each piece is marked, so a subject that also appears
        // earlier, e.g. inside the author text, gets its span at that earlier spot.
        val authorStart = mdesign.indexOf(author)
        val authorEnd = mdesign.indexOf(author) + author.length
        val b_subjectStart = mdesign.indexOf(b_subject)
        val b_subjectEnd = mdesign.indexOf(b_subject) + b_subject.length
        val actionStart = mdesign.indexOf(action)
        val actionEnd = mdesign.indexOf(action) + action.length
        // A missing piece gives start -1 and an empty piece gives start equal to end, since
        // indexOf("") is 0, so both are skipped; e.g. author "" yields 0..0 and no span.
        if (authorStart != authorEnd && authorStart != -1 && authorEnd != -1) {
            span.setSpan(Clickable(readListener), authorStart, authorEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.text_color_8)),
                    authorStart, authorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (b_subjectStart != b_subjectEnd && b_subjectStart != -1 && b_subjectEnd != -1) {
            span.setSpan(Clickable(FIDListener), b_subjectStart, b_subjectEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(UIUtils.getColor(R.color.text_color_8)),
                    b_subjectStart, b_subjectEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // The action text is only ever coloured, never made clickable, and only when newX is "1".
        if ("1" == newX) {
            if (actionStart != actionEnd && actionStart != -1 && actionEnd != -1) {
                span.setSpan(ForegroundColorSpan(Color.BLACK),
                        actionStart, actionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return span
    }

    /**
     * Lets a View.OnClickListener serve as a span target; each tap is tracked and then forwarded
     * to the wrapped listener.
     */
    inner class Clickable(private val mListener: View.OnClickListener) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            mListener.onClick(v)
        }

    }

    override fun getUrl(new_page: Int): String? {
        // The page number is appended directly to the notification URL.
        return ConstantsUrl.LUNTAN_URI_REMAIN_CONTENT + new_page
    }

    /**
     * Row taps do nothing; navigation happens only through the spans inside tv_content.
     */
    override fun onItemClick(item: LunTanRemainBean, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun parseData(jsonObject: JSONObject?, isFrist: Boolean, url: String, list: ArrayList<LunTanRemainBean>) {
        // The page count arrives as a string and is converted to Int before being stored in
        // new_total.
        this.new_total = jsonObject!!.optString("zywy_totalpage").toInt()
        val jsonArr = jsonObject.optJSONArray("list")
        // Rows are appended in response order to the list supplied by the caller.
        for (i in 0 until jsonArr.length()) {
            val item = BaseParse.parse(jsonArr.getJSONObject(i).toString(), LunTanRemainBean::class.java)
            list.add(item)
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.layout_luntan_remain_item
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override var pageAppId: String = "zhuebbs"

    override var pageChineseName: String = "消息通知-论坛-帖子"

    companion object {
        fun getInstance(): LunTanRemainTieFragment {
            return LunTanRemainTieFragment()
        }
    }
}
