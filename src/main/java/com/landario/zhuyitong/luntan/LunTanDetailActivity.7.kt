package com.landario.zhuyitong.luntan

import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.freddy.silhouette.widget.button.SleTextButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.replaceTextColorIndex
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.DefaultAdapterInterface
import com.landario.zhuyitong.base.newinterface.LunTanDetailInterFace
import com.landario.zhuyitong.base.newinterface.On2ScrollListener
import com.landario.zhuyitong.luntan.bean.LunTanBianLunBean
import com.landario.zhuyitong.luntan.bean.LunTanDetailCommentItemBean
import com.landario.zhuyitong.luntan.bean.LunTanTouPiaoBean
import com.landario.zhuyitong.luntan.bean.ZanShangItemBean
import com.landario.zhuyitong.luntan.holder.LunTanBianLunHolder
import com.landario.zhuyitong.luntan.holder.LunTanDetailTagHolder
import com.landario.zhuyitong.luntan.holder.LunTanTouPiaoHolder
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.bean.TopicItem
import com.landario.zhuyitong.shortvedio.fragment.HasGoodsDialogFragment
import com.landario.zhuyitong.util.JumpUtils
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.CircleImageDrawable
import com.landario.zhuyitong.view.PullToRefreshView
import org.json.JSONArray
import org.json.JSONObject

class LunTanDetailActivity : BaseActivity(), View.OnClickListener,
        PullToRefreshView.OnHeaderRefreshListener, AsyncHttpInterface, LunTanDetailInterFace, DefaultAdapterInterface<LunTanDetailCommentItemBean>, On2ScrollListener, HasGoodsDialogFragment {

    private var head: View? = null

    private var rl_sh_ts: RelativeLayout? = null
    private var tv_sh_ts: TextView? = null
    private var tvTitle: TextView? = null
    private var ll_other: LinearLayout? = null
    private var ll_praise: LinearLayout? = null
    private var ll_praise_img: LinearLayout? = null
    private var tv_praise_num: TextView? = null
    internal var author_uid: String? = null
    private var payList: ArrayList<ZanShangItemBean>? = null
    private var zanArray: JSONArray? = null
    private var tid: String? = null
    private var pay_sum: Int = 0
    private var recommend_add: Int = 0
    private val list = ArrayList<LunTanDetailCommentItemBean>()

    private var tagHolder: LunTanDetailTagHolder? = null
    private var lunTanTouPiaoHolder: LunTanTouPiaoHolder? = null
    private var lunTanBianLunHolder: LunTanBianLunHolder? = null

    private var is_shouyi = 0

    /**
     * 是否审核提示
     */
    private fun initIsCheckTag(data: JSONObject) {

        // The review notice is shown only when "invisible" is "-2".
        rl_sh_ts!!.visibility = if (data.optString("invisible") == "-2")
            View.VISIBLE
        else
            View.GONE

        tv_sh_ts!!.text = data.optString("check_message")

    }

    /**
     * 是否有标签
     */
    private fun initTag(tags: ArrayList<String>?) {
        // The holder is created and attached once, then reused with new data on later calls. A
        // null or empty tag list hides its parent view.
        if (tagHolder == null) {
            tagHolder = LunTanDetailTagHolder(this)
            head?.findViewById<FrameLayout>(R.id.fl_tag)?.addView(tagHolder!!.rootView)
        }
        tagHolder?.dataList = tags
        tagHolder?.hideParentView(tags == null || tags.isEmpty())
    }

    /**
     * 投票显示
     */
    private fun initTp(parse: LunTanTouPiaoBean) {

        // Both the vote holder and the debate holder are added to fl_tp, and each is created only
        // once. tid must already be set when either is first created.
        if (lunTanTouPiaoHolder == null) {
            lunTanTouPiaoHolder = LunTanTouPiaoHolder(this, tid!!)
            head!!.findViewById<FrameLayout>(R.id.fl_tp).visibility = View.VISIBLE
            head!!.findViewById<FrameLayout>(R.id.fl_tp).addView(lunTanTouPiaoHolder!!.rootView)
        }
        lunTanTouPiaoHolder!!.setData(parse)
    }

    /**
     * 展示辩论
     */
    private fun initBl(parse: LunTanBianLunBean) {
        if (lunTanBianLunHolder == null) {
            lunTanBianLunHolder = LunTanBianLunHolder(this, tid!!)
            head!!.findViewById<FrameLayout>(R.id.fl_tp).visibility = View.VISIBLE
            head!!.findViewById<FrameLayout>(R.id.fl_tp).addView(lunTanBianLunHolder!!.rootView)
        }
        lunTanBianLunHolder!!.setData(parse)
    }

    var titleStr: String = ""
    private var tvTagTitle: SleTextButton? = null
    var stamp_name: String? = null
    var heat_jibie = 0
    var topic_list: List<TopicItem>? = null

    val recommend_type: String by lazy { "" }

    private fun initTilteData() {
        var drawableId = 0
        var newStr = titleStr
        if (tvTagTitle != null) {
            tvTagTitle!!.visibility = if (stamp_name.isNullOrBlank()) View.GONE else View.VISIBLE
            tvTagTitle!!.text = stamp_name
        }
        if (stamp_name.isNullOrEmpty().not()) {
            // A non-empty stamp_name indents the title with an ideographic space and three spaces,
            // so the title text shifts right to leave room for the stamp label.
            newStr = "\u3000   $newStr"
        }
        when (heat_jibie) {
            1 -> drawableId = R.drawable.hot1
            2 -> drawableId = R.drawable.hot2
            3 -> drawableId = R.drawable.hot3
            else -> {
            }
        }
        if (drawableId != 0) {
            // One placeholder character is appended so the heat icon span has a character to
            // replace. For "abc" this gives "abcA", with the span over index 3 to 4.
            val ss = SpannableString(newStr + "A")
            val drawable = UIUtils.getDrawable(drawableId)
            val size = UIUtils.dip2px(24)
            drawable.setBounds(0, 0, size, size)
            val span = MyUtils.CenteredImageSpan(drawable)
            ss.setSpan(span, newStr.length, newStr.length + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            tvTitle!!.text = ss
        } else {
            tvTitle!!.text = newStr
        }

        val topics = topic_list
        if (topics != null) {
            // Each topic is matched as "#name " with a trailing space. The callback index follows
            // the order of topic_list, and getOrNull skips an index that falls outside it.
            tvTitle!!.replaceTextColorIndex(topics.map { "#${it.topic_name} " }, tvTitle!!.text, R.color.text_color_8, false) { _, _, index ->
                topics.getOrNull(index)?.let {
                    JumpUtils.jumpTagUrl(it.target, it.param, it.topic_name)
                }
            }
        }
        // Fake bold is set on the paint, so it applies to the whole title, spans included.
        tvTitle!!.paint.isFakeBoldText = true
    }

    private fun getAuthorPhone(content: String): String? {
        var nub = MyUtils.getTelnum(content)
        // Trailing empty pieces are dropped, so an empty or all-comma result gives no entries and
        // the method returns null.
        val array = nub.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (array.isNotEmpty()) {
            array[0]
        } else {
            null
        }
    }

    /**
     * 打赏
     */
    private fun getPayList() {
        // The tip list is requested only while ll_other is visible.
        if (ll_other!!.visibility == View.VISIBLE) {
            val url = String.format(ConstantsUrl.LUNTAN_ZANSHANG_5, tid)
            getHttp(url, null, "赞赏列表", this)
        }
    }

    /**
     * 添加打赏列表
     */
    private fun addPayArray() {
        ll_praise_img!!.removeAllViews()
        // At most five avatars are shown. For example, 8 tippers show 5 avatars plus one "more"
        // icon, while 5 tippers show no icon.
        var size = payList!!.size
        if (size > 5) {
            size = 5
        }
        for (i in 0 until size) {
            val bean = payList!![i]
            getImage(bean.uid, bean.avatar)
        }
        if (payList!!.size > 5) {
            getMoreImage()
        }
        // The number shown comes from pay_sum, not from the size of payList, so it can be larger
        // than the avatars listed.
        tv_praise_num!!.text = Html.fromHtml(
                "<font color=\""
                        + resources.getColor(R.color.text_color_2) + "\">"
                        + pay_sum + "</font>人赞赏过")
        tv_praise_num!!.setOnClickListener {
            startActivity(Intent(this@LunTanDetailActivity,
                    LunTanPayListActivity::class.java).putExtra("tid", tid))
        }
    }

    /**
     * 添加点赞列表
     *
     */
    private fun addZanArray(data: JSONObject) {
        // When the like count is zero, the row is hidden and zanArray is reset so no stale avatars
        // are kept.
        if (recommend_add == 0) {
            zanArray = JSONArray()
            ll_praise!!.visibility = View.GONE
        } else {
            zanArray = data.optJSONArray("commend_zan")
            if (zanArray == null) {
                zanArray = JSONArray()
            }
            // The like and tip lists share this container, so it is cleared first; whichever of
            // addZanArray or addPayArray runs last decides what is shown.
            ll_praise_img!!.removeAllViews()
            var length = zanArray!!.length()
            if (length > 5) {
                length = 5
            }
            for (i in 0 until length) {
                // A null slot gives getImage null ids, and a non-object element makes this cast
                // throw.
                val item = zanArray!!.opt(i) as JSONObject?
                getImage(item?.optString("recommenduid"), item?.optString("avatars"))
            }
            if (zanArray!!.length() > 5) {
                getMoreImage()
            }
            tv_praise_num!!.text = Html.fromHtml(
                    "<font color=\""
                            + resources.getColor(R.color.text_color_2) + "\">"
                            + recommend_add + "</font>人赞过")
            tv_praise_num!!.setOnClickListener {
                startActivity(Intent(this@LunTanDetailActivity,
                        LunTanZanListActivity::class.java)
                        .putExtra("tid", tid)
                        .putExtra("all", "" + recommend_add))
            }
        }
    }

    /**
     * 赞显示更多图标
     */
    private fun getMoreImage() {
        val image = ImageView(this@LunTanDetailActivity)
        val param = LinearLayout.LayoutParams(UIUtils.dip2px(45),
                UIUtils.dip2px(45))
        val padd = UIUtils.dip2px(5)
        image.layoutParams = param
        image.setPadding(padd, padd, padd, padd)
        image.setImageDrawable(CircleImageDrawable(BitmapFactory.decodeResource(resources, R.drawable.more_img)))
        image.setOnClickListener {
            // The "more" icon opens the tip list once any tip exists (pay_sum above zero);
            // otherwise it opens the like list.
            if (pay_sum == 0) {
                startActivity(Intent(this@LunTanDetailActivity, LunTanZanListActivity::class.java).putExtra("tid", tid).putExtra("all", "" + recommend_add))
            } else {
                startActivity(Intent(this@LunTanDetailActivity, LunTanPayListActivity::class.java).putExtra("tid", tid))
            }
        }
        ll_praise_img!!.addView(image)
    }

    /**
     * 点赞显示赞过的人
     *
     */
    private fun getImage(recommenduid: String?, avatars: String?) {
        // Adding any avatar makes the praise row visible again, which undoes the GONE set when
        // there are no likes.
        ll_praise!!.visibility = View.VISIBLE
        val image = ImageView(this)
        val param = LinearLayout.LayoutParams(UIUtils.dip2px(45),
                UIUtils.dip2px(45))
        val padd = UIUtils.dip2px(5)
        image.layoutParams = param
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        image.setPadding(padd, padd, padd, padd)
        Glide.with(this).load(avatars).apply(MyGlideOption.OPTION_USER_CIRCLE).into(image)
        image.setOnClickListener { MyLunTanCenterActivity.Companion.goHere(recommenduid, 0) }
        ll_praise_img!!.addView(image)
    }

}
