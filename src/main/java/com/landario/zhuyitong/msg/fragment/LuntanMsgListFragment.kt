/*
 * Shows a paged list of forum notification messages and turns each one into a styled row and a tap
 * target. getUrl builds the request for a page, and parseData reads the reply's "data" object: it
 * sets new_total from the page count and appends the decoded beans to the list it is given.
 * setData binds one row. It reads the previous row through adapter to decide whether to show a
 * time header, then picks the body text, the bottom bar and the coloured, clickable spans from
 * from_idtype. onItemClick sends a tap on the row to a screen or web page, again chosen by
 * from_idtype.
 */
package com.landario.zhuyitong.msg.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.ItemLuntanMsgBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.replaceTextColor
import com.landario.zhuyitong.base.cons.replaceTextColorIndex
import com.landario.zhuyitong.base.dao.ClickTextListener
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseRecycleListVBFragment
import com.landario.zhuyitong.kdf.KDFNewQuestionDetailActivity
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.LunTanMyMoneyActivity
import com.landario.zhuyitong.msg.bean.LuntamMsgItemBean
import com.landario.zhuyitong.person.MyBaoJiaJfActivity
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.person.MyLunTanZhuBiActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.getQueryParamsFromUrl
import tools.shenle.slbaseandroid.baseall.extensions.getSingleValue
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyOr0ReturnNull
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

/*论坛消息   论坛消息
* */
class LuntanMsgListFragment : BaseRecycleListVBFragment<LuntamMsgItemBean, ItemLuntanMsgBinding>() {

    /**
     * The page number is put into the LUNTAN_ZS_MSG template with String.format, so the template
     * must carry a placeholder that accepts an Int.
     */
    override fun getUrl(new_page: Int): String {
        return String.format(ConstantsUrl.LUNTAN_ZS_MSG, new_page)
    }

    override fun initData() {

    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFirst: Boolean,
        url: String,
        list: ArrayList<LuntamMsgItemBean>
    ) {
        // The expected shape is {"data":{"page":{"page_all_num":N},"data":[...]}}, and every
        // lookup is null-safe, so a null or partial reply adds no rows.
        val jsondata = jsonObject?.optJSONObject("data")
        val pageObj = jsondata?.optJSONObject("page")
        // When jsonObject, "data" or "page" is missing, the elvis gives 1 page. When "page" exists
        // but lacks page_all_num, optInt gives 0 instead.
        new_total = pageObj?.optInt("page_all_num") ?: 1
        // A null result from the Gson conversion is skipped by the let below, so the list is left
        // unchanged rather than cleared.
        val data = GsonUtils.fromJsonArray(jsondata?.optJSONArray("data"), LuntamMsgItemBean::class.java)
        data?.let {
            list.addAll(it)
        }
    }

    override fun initItemViewBinding(parent: ViewGroup, viewType: Int): ItemLuntanMsgBinding {
        return ItemLuntanMsgBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    }

    override fun setData(
        itemViewBinding: ItemLuntanMsgBinding,
        item: LuntamMsgItemBean,
        layoutPosition: Int,
        itemViewType: Int,
        helper: BaseViewHolder
    ) {
        // The time header shows on the first row and wherever the dateline differs from the row
        // above. For datelines A, A, B, rows 0 and 2 show it and row 1 hides it.
        itemViewBinding.tvTime.visibility = if (layoutPosition > 0) {
            val lastTiem = adapter?.getItem(layoutPosition - 1)?.dateline
            if (lastTiem != item.dateline) View.VISIBLE else View.GONE
        } else View.VISIBLE

        // These four defaults are restored on every bind because the branches below hide or change
        // them, and a reused view holder would otherwise keep a previous row's state.
        itemViewBinding.tvContent.visibility = View.VISIBLE
        itemViewBinding.tvToSee.text = "查看详情"
        itemViewBinding.ivToright.visibility = View.VISIBLE
        itemViewBinding.rlB.visibility = View.VISIBLE

        // from_idtype selects the body text; any type not listed here hides the content view.
        when (item.from_idtype) {
            "push", "shop_push" -> {
                itemViewBinding.tvContent.text = item.comment
            }

            "reward", "moderate_DSG", "paymoney", "bj_jifen", "post_check", "post_jifen" -> {
                // run makes tvContent the receiver, so replaceTextColorIndex and the bare text
                // assignment below both apply to it.
                itemViewBinding.tvContent.run {

                    when (item.from_idtype) {

                        "reward" -> {
                            // The first argument lists the substrings to colour inside the full
                            // text. With comment "X" and money "5" the text is "X5元" and "5" is
                            // coloured text_color_2.
                            replaceTextColorIndex(
                                arrayListOf(
                                    item.money ?: ""
                                ),
                                "${item.comment ?: ""}${item.money ?: ""}元",
                                R.color.text_color_2,
                                false
                            )
                        }

                        "moderate_DSG" -> {
                            // The brackets are added only when the value exists; a null name or
                            // subject becomes an empty string, both in the text and in the list of
                            // spans.
                            val userName = if (item.u_name == null) "" else "[${item.u_name}]"
                            val subject = if (item.subject == null) "" else "[${item.subject}]"
                            // The callback's index i follows the order of the span list: 0 (user
                            // name) opens that user's centre, and 1 (subject) opens the thread
                            // only when tid is non-null.
                            replaceTextColorIndex(
                                arrayListOf(
                                    userName,
                                    subject,
                                    item.money ?: ""
                                ),
                                "$userName" +
                                        "被赞赏了$subject" +
                                        ",获得" +
                                        "${item.money ?: ""}元",
                                R.color.text_color_2,
                                false,
                                { _: View, _: String?, i: Int ->
                                    if (i == 0) {
                                        MyLunTanCenterActivity.goHere(item.u_uid)
                                    } else if (i == 1) {
                                        item.tid?.let {
                                            LunTanDetailActivity.goHere(
                                                it,
                                                item.fid,
                                                video_id = item.video_id
                                            )
                                        }
                                    }
                                }
                            )
                        }

                        "paymoney" -> {
                            // Without a blockquote the amount is shown inline with "已发放" and the
                            // bottom bar is hidden. With one, the plain comment is shown and the
                            // blockquote fills the bar, with no arrow.
                            if (item.blockquote.isNullOrEmpty()) {
                                replaceTextColorIndex(
                                    arrayListOf(
                                        item.money ?: ""
                                    ),
                                    "${item.comment ?: ""}${item.money ?: ""}元已发放",
                                    R.color.text_color_2,
                                    false
                                )
                                itemViewBinding.rlB.visibility = View.GONE
                            } else {
                                text = item.comment
                                itemViewBinding.tvToSee.text = item.blockquote
                                itemViewBinding.ivToright.visibility = View.GONE
                            }
                        }

                        "bj_jifen" -> {
                            replaceTextColorIndex(
                                arrayListOf(
                                    item.money ?: ""
                                ),
                                "${item.comment ?: ""}${item.money ?: ""}积分",
                                R.color.text_color_2,
                                false
                            )
                        }

                        "post_check" -> {
                            // The bracketed subject is the only coloured span; a null subject
                            // leaves just "您发表的主题" plus the comment.
                            val subject = if (item.subject == null) "" else "[${item.subject}]"
                            replaceTextColor(
                                subject,
                                "您发表的主题$subject${item.comment ?: ""}",
                                R.color.text_color_2,
                                false,
                                ClickTextListener { _, _ ->
                                    item.tid.isEmptyOr0ReturnNull()?.let {
                                        // The thread opens only when isEmptyOr0ReturnNull yields a
                                        // tid, so an empty tid or one equal to 0 makes the click
                                        // do nothing.
                                        LunTanDetailActivity.goHere(it, item.fid, video_id = item.video_id)
                                    }
                                }
                            )
                        }

                        "post_jifen" -> {
                            // Same pattern as bj_jifen, but the amount is followed by "猪币" instead
                            // of "积分".
                            replaceTextColorIndex(
                                arrayListOf(item.money ?: ""), "${item.comment ?: ""}${
                                    item.money ?: ""
                                }猪币", R.color.text_color_2, false
                            )
                        }
                    }


                }
            }

            "moderate_加入原创",
            "moderate_加入精华", "moderate_解除置顶", "moderate_解除高亮",
            "moderate_限时精华", "moderate_限时置顶", "post_delete" -> {

                // Builds "您的帖子[subject]被[u_name]" plus the comment, colouring the bracketed
                // subject (index 0) and user name (index 1).
                itemViewBinding.tvContent.replaceTextColorIndex(
                    arrayListOf(
                        item.subject?.run { "[$this]" } ?: "",
                        item.u_name?.run { "[$this]" } ?: ""
                    ),
                    "您的帖子${
                        item.subject?.run { "[$this]" } ?: ""
                    }被${item.u_name?.run { "[$this]" } ?: ""}${item.comment ?: ""}",
                    R.color.text_color_2,
                    false,
                    { _: View, _: String?, i: Int ->
                        when (i) {
                            0 -> {
                                // For post_delete, clicking the subject does nothing; for the
                                // other moderation types it opens the thread when tid is non-null.
                                if (item.from_idtype != "post_delete") {
                                    item.tid?.let {
                                        LunTanDetailActivity.goHere(
                                            it,
                                            item.fid,
                                            video_id = item.video_id
                                        )
                                    }
                                }
                            }
                            1 -> {
                                MyLunTanCenterActivity.goHere(item.u_uid)
                            }
                        }
                    }
                )

                // An empty blockquote hides the bottom bar entirely; otherwise the bar shows the
                // blockquote text and its arrow is hidden.
                item.blockquote.let {
                    if (it.isNullOrEmpty()) {
                        itemViewBinding.rlB.visibility = View.GONE
                    } else {
                        itemViewBinding.tvToSee.text = item.blockquote
                        itemViewBinding.ivToright.visibility = View.GONE
                    }
                }
            }


            else -> {
                // Rows of an unknown type still get their time, title and image bound below; only
                // the content text is hidden.
                itemViewBinding.tvContent.visibility = View.GONE
            }
        }


        // The time text is set even when the header was hidden above, so only the visibility from
        // the earlier check decides whether it shows.
        itemViewBinding.tvTime.text = item.dateline

        val theTitle = item.title
        // A blank title (only whitespace) is hidden as well as a null or empty one.
        itemViewBinding.tvTitle.visibility = if (theTitle.isNullOrBlank()) View.GONE else View.VISIBLE
        itemViewBinding.tvTitle.text = theTitle

        val img_url = item.img_url
        itemViewBinding.ivImg.visibility = if (img_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!img_url.isNullOrEmpty()) {
            // The height follows a 332:155 width-to-height ratio of the screen width less 26dp,
            // using integer maths. For a 1080px screen where 26dp is 78px, (1002 * 155) / 332
            // gives 467px.
            itemViewBinding.ivImg.layoutParams.height = (UIUtils.getScreenWidth() - getDp(26)) * 155 / 332
            loadImage(img_url, itemViewBinding.ivImg, CenterCrop())
        }
    }

    override fun onItemClick(
        item: LuntamMsgItemBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Types with no branch here, including the moderation types, do nothing on a row tap.
        when (item.from_idtype) {
            "push" -> {
                // A tid that is not empty and not 0 opens the thread. Otherwise the elvis falls
                // back to opening a non-empty url on the web, and with neither nothing happens.
                item.tid.isEmptyOr0ReturnNull()?.let {
                    LunTanDetailActivity.goHere(it, item.fid, video_id = item.video_id)
                } ?: item.url.isEmptyReturnNull()?.let { MyZYT.goWeb(it) }
            }
            "shop_push" -> {
                // The click is reported with the push_sum_id read from the url's query and type 2,
                // then the url is opened. A null url skips both steps.
                item.url?.let { url ->
                    val push_sum_id = url.getQueryParamsFromUrl().getSingleValue("push_sum_id")
                    URLDataNew.TUISONG_CLICK.let {
                        loadhttp_post("更新消息的点击数", it, RequestParams().apply {
                            put("push_sum_id", push_sum_id)
                            put("type", 2)
                        }, "push_click", true)
                    }
                    MyZYT.goWeb(url)
                }
            }

            "reward" -> {
                // Unlike the other branches, tid is passed as-is, with no null or 0 check.
                KDFNewQuestionDetailActivity.goHere(item.tid)
            }

            "paymoney" -> {
                LunTanMyMoneyActivity.goHere()
            }

            "bj_jifen" -> {
                MyBaoJiaJfActivity.goHere()
            }
            "moderate_DSG" -> {
                LunTanMyMoneyActivity.goHere()
            }
            "post_check" -> {
                item.tid.isEmptyOr0ReturnNull()?.let {
                    LunTanDetailActivity.goHere(it, item.fid, video_id = item.video_id)
                }
            }
            "post_jifen" -> {
                MyLunTanZhuBiActivity.goHere()
            }
        }
    }

    /**
     * Returns the label for this list's requests.
     */
    override fun getUrlName(): String {
        return "论坛消息列表"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Factory that takes no arguments; the fragment needs no arguments bundle.
     */
    companion object {
        fun getInstance(): LuntanMsgListFragment {
            return LuntanMsgListFragment()
        }
    }
}
