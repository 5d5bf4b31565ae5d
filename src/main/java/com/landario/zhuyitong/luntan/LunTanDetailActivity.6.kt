package com.landario.zhuyitong.luntan

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyWebViewSetting
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.bean.LunTanFileDownLoadBean
import com.landario.zhuyitong.luntan.bean.LunTanTouPiaoBean
import com.landario.zhuyitong.luntan.holder.LZHTHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailCallHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailPLTitleHolder
import com.landario.zhuyitong.luntan.holder.LunTanTieBottomHolder
import com.landario.zhuyitong.luntan.holder.VedioHolder
import com.landario.zhuyitong.luntan.holder.ZLXZHolder
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.PullToRefreshView

import java.util.ArrayList

import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {

    private var recommend_add: Int = 0

    private var all_num: Int = 0

    private var ye: Int = 0
    private var tiao: Boolean = false
    private var pid: String? = null
    private var isHotPl: Boolean = false
    private var style: Int = 0

    private var lunTanDetailPLTitleHolder: LunTanDetailPLTitleHolder? = null

    private var lou_id: String? = null
    private var topic_list: List<TopicItem>? = null
    private var myWebViewSetting: MyWebViewSetting? = null
    private var callHolder: LunTanDetailCallHolder? = null
    private var lzhtHolder: LZHTHolder? = null

    private var videoLayout: FrameLayout? = null
    private var ll_head: LinearLayout? = null

    private var webView: WebView? = null

    private var iv_author_photo: ImageView? = null
    private var iv_author_job: ImageView? = null

    private var tv_author_job: TextView? = null
    private var tv_author_name: TextView? = null
    private var tv_ft_address: TextView? = null
    private var tv_author_time: TextView? = null
    private var tv_see: TextView? = null
    private var tv_msg: TextView? = null

    private var tv_from: TextView? = null

    private var tv_edit: TextView? = null

    private var fid: String? = null
    private var tid: String? = null
    private var author_uid: String? = null
    private var author_photo: String? = null
    private var mobile: String? = null
    private var author_username: String? = null
    private var title: String? = null
    private var titleStr: String? = null
    private var name: String? = null
    private var content: String? = null
    private var goods_id: String? = null

    private var head: View? = null
    private var is_recommend_tid: Int = 0
    private var is_allowrecommendthread: Int = 0
    private var is_allowdigestthread: Int = 0
    private var is_allowmovethread: Int = 0
    private var is_alloworiginalthread: Int = 0
    private var is_delete: Int = 0
    private var is_author: Int = 0
    private var is_allowreward: Int = 0
    private var is_reward: Int = 0
    private var is_digest: Int = 0
    private var is_original: Int = 0
    private var isfollow: Int = 0
    private var stamp_name: String? = null
    // 0 1
    private var is_shouyi: Int = 0
    // 0 1
    private var is_pay: Int = 0
    private var pay_sum: Int = 0
    private var heat_jibie: Int = 0
    private val list_zlxz = ArrayList<ZLXZHolder>()

    private var video_vu: String? = null
    private var video_id: String? = null
    private var video_img: String? = null
    private var video_url: String? = null

    private var vedioHolder: VedioHolder? = null

    private var tv_img_ds: TextView? = null


    private var fl_load: LinearLayout? = null
    private var ll_give_gift: LinearLayout? = null
    //打赏布局
    private var ll_ds: LinearLayout? = null
    private var lunTanTieBottomHolder: LunTanTieBottomHolder? = null

    private var bltBean: LunTanBianLunBean? = null
    // 黄v

    private var yellow_v = 0
    private var iv_v: ImageView? = null
    private var tv_manage: TextView? = null
    private var tv_ds_str: TextView? = null
    /**
     * Handles one response, with type selecting the branch. "detail" fills the header,
     * permissions, attachments and video, then starts loading replies. "from" opens the forum
     * page.
     */
    private fun processData(type: String, jsonObject: JSONObject, isSuccess: Boolean) {
        if (type == "detail") {
            // The code may arrive as the string "0" or the number 0. optInt also returns 0 when
            // "code" is absent, so a response without a code closes the screen too.
            if (jsonObject.optString("code") == "0" || jsonObject.optInt("code") == 0) {
                UIUtils.showToastSafe(jsonObject.optString("message"))
                finish()
                return
            }
            // With no data object the screen is left as it was, with no message.
            val dataobj = jsonObject.optJSONObject("data") ?: return
            initTag(GsonUtils.fromJsonArrayString<ArrayList<String>>(dataobj.optJSONArray("tags")))
            initIsCheckTag(dataobj)
            goods_id = dataobj.optString("goods_id")
            // style must be set before switchStyle, so a non-empty goods_id shows the TYPE_ZYSC
            // layout.
            if (!UIUtils.isEmpty(goods_id)) {
                style = TYPE_ZYSC
            }
            switchStyle()
            val special = dataobj.optString("special")

            // 投票功能
            if (special == "1") {
                val optJSONObject = dataobj.optJSONObject("poll")

                val tpBean = BaseParse.parse(optJSONObject.toString(), LunTanTouPiaoBean::class.java)
                initTp(tpBean)
            } else if (special == "5") {
                val optJSONObject = dataobj.optJSONObject("debate")
                bltBean = BaseParse.parse(optJSONObject.toString(), LunTanBianLunBean::class.java)
                initBl(bltBean!!)
            }

            val attach_data = dataobj.optJSONArray("attach_data")
            if (attach_data != null) {
                // Old download rows and holders are cleared first, so a repeated detail response
                // does not duplicate them.
                fl_load!!.removeAllViews()
                list_zlxz.clear()
                var i = 0
                val length = attach_data.length()
                while (i < length) {
                    val bean = BaseParse.parse(attach_data.getJSONObject(i).toString(), LunTanFileDownLoadBean::class.java)
                    // Entries without an aid are skipped, but each kept holder keeps its index in
                    // attach_data. Positions can therefore have gaps.
                    if (bean.aid != null) {
                        val holder = initZLXZView(head)
                        holder.setPosition(i)
                        holder.setData(bean)
                        list_zlxz.add(holder)
                    }

                    i++
                }
            }

            is_allowrecommendthread = dataobj.optInt("is_allowrecommendthread")
            is_allowdigestthread = dataobj.optInt("is_allowdigestthread")
            is_alloworiginalthread = dataobj.optInt("is_original")
            is_recommend_tid = dataobj.optInt("is_recommend_tid")

            is_digest = dataobj.optInt("digest")
            is_original = dataobj.optInt("original")
            is_allowmovethread = dataobj.optInt("is_allowmovethread")
            is_delete = dataobj.optInt("is_delete")
            is_author = dataobj.optInt("is_author")
            is_allowreward = dataobj.optInt("is_allowreward")
            // The manage entry shows when any one of the delete, recommend, digest, original or
            // move permissions equals 1.
            tv_manage!!.visibility = if (is_delete == 1 || is_allowrecommendthread == 1 || is_allowdigestthread == 1 || is_alloworiginalthread == 1 || is_allowmovethread == 1) View.VISIBLE else View.GONE
            //打赏部分
            is_reward = dataobj.optInt("is_reward")
            ll_ds!!.visibility = if (is_reward == 1) View.VISIBLE else View.GONE

            yellow_v = dataobj.optInt("yellow_v")
            //如果是黄v
            iv_v!!.visibility = if (yellow_v == 1) View.VISIBLE else View.GONE

            ll_give_gift!!.visibility = View.VISIBLE
            is_shouyi = dataobj.optInt("is_shouyi")
            is_pay = dataobj.optInt("is_pay")
            pay_sum = dataobj.optInt("pay_sum")
            // The payer list is fetched only when someone has paid. The zan array further down is
            // added only when nobody has.
            if (pay_sum == 0) {
                tv_ds_str!!.text = "赞赏"
            } else {
                getPayList()
                tv_ds_str!!.text = pay_sum.toString() + "人赞赏"
            }
            if (is_pay == 1) {
                tv_img_ds!!.setBackgroundResource(R.drawable.dashang_press)
            } else {
                tv_img_ds!!.setBackgroundResource(R.drawable.dashang_selector)
            }
            setRecommend_add(dataobj.optInt("recommend_add"))
            if (lunTanTieBottomHolder != null)
                lunTanTieBottomHolder!!.setCollect(dataobj.optInt("is_collect") == 1)
            setYeStr("正在加载回帖..")
            fid = dataobj.optString("fid")
            // Reads pay_sum set above, so the zan array and the payer list never both load.
            if (pay_sum == 0)
                addZanArray(dataobj)
            author_photo = dataobj.optString("avatar")
            Glide.with(this@LunTanDetailActivity).load(author_photo).apply(MyGlideOption.OPTION_USER_CIRCLE).into(findViewById<ImageView>(R.id.iv_title_photo))
            Glide.with(this@LunTanDetailActivity).load(author_photo).apply(MyGlideOption.OPTION_USER_CIRCLE).into(iv_author_photo!!)
            author_username = dataobj.optString("author")
            val fans = dataobj.optInt("fans")
            tv_author_name!!.text = author_username
            tv_ft_address!!.text = dataobj.optString("dingwei") ?: ""
            //如果是黄v
            findViewById<ImageView>(R.id.iv_v_title)!!.visibility = if (yellow_v == 1) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_title).text = author_username

            findViewById<TextView>(R.id.tv_title_fans).text = fans.toString() + "粉丝"
            val icon = dataobj.optString("icon")
            Glide.with(this@LunTanDetailActivity).load(icon).apply(MyGlideOption.OPTION).into(iv_author_job!!)

            if (tv_author_job != null)
                tv_author_job!!.visibility = View.VISIBLE
            tv_author_job!!.text = dataobj.optString("social")

            tv_author_time!!.text = dataobj.optString("dateline")
            video_vu = dataobj.optString("video_vu")
            video_id = dataobj.optString("video_id")
            video_img = dataobj.optString("video_img")
            video_url = dataobj.optString("video_url")
            // The video holder is built at most once. Later responses keep the first holder even
            // if the video fields change.
            if ((!UIUtils.isEmpty(video_vu) || !UIUtils.isEmpty(video_url)) && vedioHolder == null) {
                vedioHolder = initVedioView(head!!, tid, video_vu, video_img, video_url)
            }
            isfollow = dataobj.optInt("isfollow")
            // The viewer counts as the author when the username matches. The author sees no follow
            // button and no gift row.
            if (name == author_username) {
                (if (head != null) head!!.findViewById<TextView>(R.id.tv_title_care) else null)!!.visibility = View.INVISIBLE
                ll_give_gift!!.visibility = View.GONE
            } else {
                (if (head != null) head!!.findViewById<TextView>(R.id.tv_title_care) else null)!!.visibility = View.VISIBLE
                initGZ(isfollow)
            }
            pid = dataobj.optString("pid")
            getFlowerlist()
            title = dataobj.optString("forum_name")
            // Only &quot; is unescaped in the subject. Other entities stay as they are.
            titleStr = dataobj.optString("subject").replace(Regex("&quot;"), "\"")
            stamp_name = dataobj.optString("stamp_name")
            heat_jibie = dataobj.optInt("heat_jibie")
            topic_list = GsonUtils.fromJsonArray(dataobj.optJSONArray("topic_list"), TopicItem::class.java)
            initTilteData()
            tv_see!!.text = dataobj.optString("views")
            setAll_num(dataobj.optInt("replies"))
            tv_msg!!.text = all_num.toString() + ""
            lunTanDetailPLTitleHolder?.setPlNum(all_num)
            tv_from!!.text = title

            val is_edit = dataobj.optInt("is_edit")
            tv_edit!!.visibility = if (is_edit == 1) View.VISIBLE else View.GONE

            val message = dataobj.optString("message")
            // Every "<img" gets a leading <click> marker and every "img>" a trailing <\click>
            // marker. This same marked text goes to setLocOnTouch, getAuthorPhone and the WebView.
            content = message.replace("<img", "<click><img")
                .replace("img>", "img><\\click>")

            author_uid = dataobj.optString("authorid")
            lzhtHolder?.setSomething(title)
            lzhtHolder?.setData(fid)
            if (callHolder != null) {
                mobile = getAuthorPhone(content)
                callHolder!!.setData(UserInfo(author_uid, author_username, author_photo, mobile))
            }
            // Tapping the avatar or name opens the author's page only for other viewers.
            iv_author_photo!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            findViewById<ImageView>(R.id.iv_title_photo)!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            tv_author_name!!.setOnClickListener { if (name != author_username) MyZYT.goUserIndex(author_username) }
            Log.d("wv_content", content)
            myWebViewSetting!!.setLocOnTouch(content, ll_head, videoLayout)
            // With a null base URL, relative links and images in the post have no host to resolve
            // against.
            webView!!.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
            // The hot-reply view wins over a floor jump. Without a floor, replies load only on a
            // successful response. With a floor, tiao marks the jump.
            if (isHotPl) {
                tiao = false
                new_page = 1
                lunTanDetailPLTitleHolder?.setData(new_page)
                lunTanDetailPLTitleHolder?.showHotList()
            } else if (lou_id == null || lou_id!!.isEmpty()) {
                if (isSuccess) {
                    tiao = false
                    lunTanDetailPLTitleHolder?.setData(new_page)
                    reply()
                }
            } else {
                tiao = true
                // toInt throws NumberFormatException when lou_id is not a plain integer.
                var parseInt = lou_id!!.toInt()

                // Maps a floor number to a ten-per-page reply page, counting from floor 2: floors
                // 2 to 11 give page 1, 12 gives page 2, 25 gives page 3. Floor 1 also gives page
                // 1, because Kotlin integer division truncates -1/10 to 0.
                new_page = (parseInt - 2) / 10 + 1
                ye = new_page
                // A floor beyond the last reply (all_num + 1) is clamped. If it is fewer than 10
                // past and there are replies, it goes to the last reply and one page back: all_num
                // 30 and floor 35 give page 4, then floor 30 on page 3. Otherwise it falls back to
                // floor 1, page 1.
                if (parseInt > all_num + 1) {
                    if (parseInt - all_num < 10 && all_num != 0) {
                        parseInt = all_num
                        new_page--
                    } else {
                        parseInt = 1
                        new_page = 1
                    }
                }
                lunTanDetailPLTitleHolder?.setData(new_page)
                reply(parseInt, new_page)
            }
            val is_zan = dataobj.optInt("is_zan")
            lunTanTieBottomHolder?.setZan(is_zan == 1)
            if (is_zan == 1)
                // The colour and text come from is_zan and recommend_add in this same response.
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            else
                head!!.findViewById<TextView>(R.id.tv_zan)?.setTextColor(UIUtils.getColor(R.color.text_color_4))
            if (recommend_add == 0)
                head!!.findViewById<TextView>(R.id.tv_zan)!!.text = "点赞"
            else
                head!!.findViewById<TextView>(R.id.tv_zan)!!.text = recommend_add.toString() + "人已赞"
            val statisticsHelper = ZYTTongJiHelper.getDefault()
            // The statistics call is stored as a deferred lambda that holds this response's data.
            // The timer starts right after.
            statisticsHelper.threadViewDo = {
                statisticsHelper.threadView(dataobj, this)
            }
            statisticsHelper.trackTimerStart("threadView")
        } else if (type == "from") {
            val data = jsonObject.getJSONObject("data")
            data.optString("todayposts")
            val status = data.optString("status")
            data.optString("posts")
            MyZYT.goAllLunTanPlate(fid, status, title)
        }
    }

}
