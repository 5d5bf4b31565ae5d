/*
 * Builds and fills the header view of a forum post detail screen: author avatar, name and follow
 * button, post text, location, time, comment count, likes with liker avatars, and either one large
 * image or video cover or an image grid. initView inflates the layout and wires the click
 * listeners once. refreshView then reads the bound LunTanFriendListItemBean through getData() and
 * updates every view, so it must run after initView. Like and follow clicks send requests through
 * getHttp with this holder as callback, and on2Success updates the views and the bean, then posts
 * this holder on EventBus. The inner grid adapter reads the holder's width and the grid's column
 * count to size its cells.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.PicVedioBrowserActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.LunTanPigFriendDetailActivity
import com.landario.zhuyitong.luntan.LunTanZanListActivity
import com.landario.zhuyitong.luntan.bean.LunTanFriendListItemBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.CircleImageDrawable
import com.landario.zhuyitong.view.NoScrollGridView
import com.landario.zhuyitong.view.SpanClickTextView

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * The init block at the end copies the constructor arguments into fields. name is checked by
 * dengLuTiShi, uid is used as the liker id when the user's own avatar is added after a like, and
 * width is the pixel width used to size images.
 */
class LunTanFriendDetailHeadHolder(
    activity: Activity,
    setGifText: SetGifText,
    width: Int,
    name: String,
    uid: String,
    list: List<LunTanFriendListItemBean>?
) : BaseHolder<LunTanFriendListItemBean>(activity), View.OnClickListener, AsyncHttpInterface {
    /**
     * The start and finish callbacks of AsyncHttpInterface need no action here; results are
     * handled in on2Success and on2Failure.
     */
    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    private val list: List<LunTanFriendListItemBean>?
    private val setGifText: SetGifText
    private val width: Int
    /**
     * Mirrors whether the current user follows the author. It is set from isfollow in refreshView,
     * re-read from the button label in onClick and flipped in on2Success.
     */
    private var flag_care: Boolean = false
    private var authorid: String? = null
    private var pid: String? = null
    private var tid: String? = null
    /**
     * Attachment image URLs in attachment order, rebuilt on each refreshView; the click handlers
     * use it to open the picture browser at an index.
     */
    private var attachment_data_list: ArrayList<String>? = null
    private var attachment_data: List<LunTanFriendListItemBean.AttachmentDataBean>? =
        null
    private val name: String
    private val uid: String
    private var myUid: String? = null
    private var gridAdapter: MyGridViewAdapter? = null
    /**
     * Backing list owned by gridAdapter; reLoadAdapter replaces its content with a copy of
     * attachment_data_list.
     */
    private var dataList: MutableList<String>? = null
    /**
     * A non-zero value shows the iv_v badge in refreshView.
     */
    private var yellow_v: Int = 0
    private var zanArray: List<LunTanFriendListItemBean.CommendZanBean>? = null
    /**
     * Like count parsed from the bean's recommend_add string; toInt throws if that string is not a
     * number.
     */
    private var recommend_add: Int = 0
    /**
     * A value of 1 means the current user already liked the post, and onClick then refuses another
     * like request.
     */
    private var is_recommend: Int = 0
    /**
     * Inflates the header layout and wires listeners once, with the holder handling clicks on the
     * avatar, name, like, follow and comment areas. Long clicks on the content are consumed by
     * returning true, and a highlight color of 0 hides the span press highlight.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val root =
            UIUtils.inflate(R.layout.layout_luntan_friend_detail_head, activity)
        root.findViewById<View>(R.id.iv_author_photo).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_author_name).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_favour).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_care).setOnClickListener(this)
        root.findViewById<View>(R.id.ll_msg).setOnClickListener(this)
        root.findViewById<SpanClickTextView?>(R.id.tv_author_content)?.highlightColor = 0
        root.findViewById<SpanClickTextView?>(R.id.tv_author_content)
            ?.setOnLongClickListener { true }
        // The grid starts with an empty list and is filled later by refreshView through
        // reLoadAdapter.
        dataList = ArrayList()
        gridAdapter = MyGridViewAdapter(activity, dataList!!)
        root.findViewById<NoScrollGridView>(R.id.gv).run {
            adapter = gridAdapter
            this.setOnItemClickListener { parent, view, position, id ->
                SlDataAutoTrackHelper.trackListView(parent, view, position)
                // Reads attachment_data_list, so it depends on refreshView having run. GIF and
                // empty entries do not open the browser.
                if (!attachment_data_list!![position].contains(".gif")
                    && attachment_data_list!![position] != ""
                ) {
                    PicBrowserActivity.goHere(attachment_data_list!![position], attachment_data_list)
                }
            }
        }
        // Requires the host activity to be a BaseNoScrollActivity. myUid is later compared with
        // authorid to hide the follow button on the user's own post.
        myUid = (activity as BaseNoScrollActivity).userId_2
        return root
    }

    /**
     * Rebuilds the like section from the bean. With a zero count it hides ll_praise and stops.
     * Otherwise it clears ll_praise_img and adds up to five liker avatars, plus a more image when
     * there are over five. For example, seven likers give five avatars and the more image.
     */
    private fun addZanArray(data: LunTanFriendListItemBean) {
        recommend_add = data.recommend_add.toInt()
        is_recommend = data.is_recommend
        if (recommend_add == 0) {
            zanArray = ArrayList()
            rootView?.findViewById<LinearLayout>(R.id.ll_praise)?.visibility = View.GONE
            return
        }
        zanArray = data.commend_zan
        if (zanArray == null) {
            zanArray = ArrayList()
        }
        // Clearing first keeps repeated refreshView calls from stacking avatars.
        if (rootView?.findViewById<LinearLayout>(R.id.ll_praise_img) != null) {
            rootView?.findViewById<LinearLayout>(R.id.ll_praise_img)?.removeAllViews()
        }
        // At most five avatars, then a "more" image
        for (i in 0 until (if (zanArray!!.size > 5) 5 else zanArray!!.size)) {
            getImage(zanArray!![i].recommenduid, zanArray!![i].avatar)
        }
        if (zanArray!!.size > 5) {
            getMoreImage()
        }
        rootView?.findViewById<TextView>(R.id.tv_praise_num)?.text =
            (Html.fromHtml(
                "<font color=\"" + UIUtils.getResources().getColor(R.color.text_color_2)
                    .toString() + "\">" + recommend_add.toString() + "</font>" + "人赞过"
            ))
        // Tapping the count opens the liker list for this tid, passing the total as a string
        // extra.
        rootView?.findViewById<TextView>(R.id.tv_praise_num)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            UIUtils.startActivity(
                Intent(activity, LunTanZanListActivity::class.java)
                    .putExtra("tid", tid).putExtra("all", "" + recommend_add)
            )
        }
    }

    /**
     * Appends a 45dp circular image built from R.drawable.more_img, with 5dp padding, to
     * ll_praise_img. Tapping it opens the same liker list as the count label.
     */
    private fun getMoreImage() {
        val imageView = ImageView(activity)
        val width = UIUtils.dip2px(45)
        val padding = UIUtils.dip2px(5)
        imageView.layoutParams =
            LinearLayout.LayoutParams(width, width)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setPadding(padding, padding, padding, padding)
        imageView.setImageDrawable(
            CircleImageDrawable(
                BitmapFactory.decodeResource(
                    UIUtils.getResources(),
                    R.drawable.more_img
                )
            )
        )
        imageView.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            UIUtils.startActivity(
                Intent(activity, LunTanZanListActivity::class.java)
                    .putExtra("tid", tid).putExtra("all", "" + recommend_add)
            )
        }
        rootView?.findViewById<LinearLayout>(R.id.ll_praise_img)?.addView(imageView)
    }

    /**
     * Appends one 45dp circular avatar loaded by Glide. It makes both praise containers visible,
     * since they may have been hidden when the count was zero. Tapping the avatar opens that
     * liker's center page through the uid extra.
     */
    private fun getImage(recommenduid: String, avatars: String?) {
        rootView?.findViewById<LinearLayout>(R.id.ll_praise_img)?.visibility = View.VISIBLE
        rootView?.findViewById<LinearLayout>(R.id.ll_praise)?.visibility = View.VISIBLE
        val imageView = ImageView(activity)
        val width = UIUtils.dip2px(45)
        val padding = UIUtils.dip2px(5)
        imageView.layoutParams =
            LinearLayout.LayoutParams(width, width)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setPadding(padding, padding, padding, padding)
        Glide.with(activity).load(avatars).apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(imageView)
        imageView.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            UIUtils.startActivity(
                Intent(activity, MyLunTanCenterActivity::class.java).putExtra("uid", recommenduid)
            )
        }
        rootView?.findViewById<LinearLayout>(R.id.ll_praise_img)?.addView(imageView)
    }

    /**
     * Copies fields from getData() into holder state and views. getData() and its message must be
     * non-null, or the !! operators throw.
     */
    override fun refreshView() {
        var message: String? = getData()!!.message
        authorid = getData()!!.authorid
        val reply_num: String? = getData()!!.comment
        val time: String? = getData()!!.dateline
        tid = getData()!!.tid
        pid = getData()!!.pid
        yellow_v = getData()!!.yellow_v
        rootView?.findViewById<ImageView?>(R.id.iv_v)?.visibility =
            if (yellow_v != 0) View.VISIBLE else View.GONE
        flag_care = getData()!!.isfollow == 1
        // The follow label and color come from isfollow; on2Success uses the same label and color
        // pair when toggling.
        if (flag_care) {
            rootView?.findViewById<TextView?>(R.id.tv_care)?.text = "已关注"
            rootView?.findViewById<TextView?>(R.id.tv_care)
                ?.setTextColor(UIUtils.getColor(R.color.text_color_4))
        } else {
            rootView?.findViewById<TextView?>(R.id.tv_care)?.text = "+ 关注"
            rootView?.findViewById<TextView?>(R.id.tv_care)
                ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
        // The follow button is hidden when myUid equals authorid, so users are not offered a
        // follow on their own post.
        rootView?.findViewById<TextView?>(R.id.tv_care)?.visibility =
            if (myUid == authorid) View.GONE else View.VISIBLE
        zanArray = getData()!!.commend_zan
        if (zanArray == null) zanArray = ArrayList()
        recommend_add = getData()!!.recommend_add.toInt()
        is_recommend = getData()!!.is_recommend
        // With no likes only ll_praise_img is hidden here. addZanArray handles the non-zero case
        // and reassigns zanArray and the counters from the same bean.
        if (recommend_add == 0) {
            rootView?.findViewById<LinearLayout?>(R.id.ll_praise_img)?.visibility =
                View.GONE
        } else {
            addZanArray(getData()!!)
        }
        if (is_recommend == 1) {
            rootView?.findViewById<TextView?>(R.id.tv_favour)?.setBackgroundResource(R.drawable.luntan_zan_press)
        } else {
            rootView?.findViewById<TextView?>(R.id.tv_favour)?.setBackgroundResource(R.drawable.luntan_zan)
        }
        rootView?.findViewById<TextView?>(R.id.tv_author_name)?.text = getData()?.author
        rootView?.findViewById<TextView?>(R.id.tv_kai)?.visibility = View.GONE
        // A reply count string of exactly "0" shows the no-comment text; any other value is put
        // inside the parentheses.
        rootView?.findViewById<TextView?>(R.id.tv_msg)?.text =
            if (reply_num != "0") ("评论($reply_num)") else "评论(暂无)"
        rootView?.findViewById<TextView?>(R.id.tv_time)?.text = time
        rootView?.findViewById<TextView?>(R.id.tv_zan)?.text =
            if (recommend_add == 0) "点赞" else (recommend_add.toString() + "人已赞")
        Glide.with(activity)
            .load(getData()!!.avatars).apply(MyGlideOption.OPTION_USER_CIRCLE)
            .into(
                rootView?.findViewById<ImageView>(R.id.iv_author_photo)!!
            )
        attachment_data = getData()!!.attachment_data
        // The same list object is kept across refreshes and only cleared, so the grid click
        // listener set in initView always sees the current images.
        if (attachment_data_list == null) {
            attachment_data_list = ArrayList()
        }
        attachment_data_list!!.clear()
        var picNums: Int = 0
        if (attachment_data != null) {
            val size: Int = attachment_data!!.size
            for (i in 0 until size) {
                attachment_data_list!!.add(attachment_data!![i].image)
            }
            picNums = size
        }
        // Cut off the embedded iframe part of the content
        if (message!!.contains("<iframe")) {
            // Prefers cutting at the empty paragraph before the iframe, so "text<p></p><iframe
            // ..." becomes "text". Otherwise it cuts at the first "<iframe".
            val cut = message.indexOf("<p></p><iframe")
            message = message.substring(0, if (cut >= 0) cut else message.indexOf("<iframe"))
        }
        // showBQHtml renders the trimmed HTML message into the content view, using the position
        // inherited from BaseHolder.
        setGifText.showBQHtml(
            rootView?.findViewById<SpanClickTextView?>(R.id.tv_author_content),
            message,
            position,
            0
        )
        rootView?.findViewById<TextView?>(R.id.tv_location)?.visibility =
            if (UIUtils.isEmpty(getData()?.dingwei)) View.GONE else View.VISIBLE
        rootView?.findViewById<TextView?>(R.id.tv_location)?.text = getData()?.dingwei
        // Chooses the layout. A video or exactly one image uses the single iv_tu view. Two or more
        // images without a video use the grid. With neither, all three media views are hidden.
        if (picNums != 0 || !UIUtils.isEmpty(getData()?.video_url)) {
            if (picNums == 1 || !UIUtils.isEmpty(getData()?.video_url)) {
                rootView?.findViewById<ImageView>(R.id.iv_tu)?.visibility = View.VISIBLE
                rootView?.findViewById<NoScrollGridView>(R.id.gv)?.visibility = View.GONE
                var layoutParams: RelativeLayout.LayoutParams =
                    rootView?.findViewById<ImageView>(R.id.iv_tu)!!
                        .layoutParams as RelativeLayout.LayoutParams
                // For a video, the cover URL is video_img and its size falls back to 640×360 when
                // null. For a single image, the first attachment's URL and size are used, and the
                // play icon is hidden.
                var url: String? = getData()?.video_img
                val w: Float
                val h: Float
                if (UIUtils.isEmpty(getData()?.video_url)) {
                    url = attachment_data!![0].image
                    w = attachment_data!![0].width.toFloat()
                    h = attachment_data!![0].height.toFloat()
                    rootView?.findViewById<ImageView>(R.id.iv_play)!!.visibility = View.GONE
                } else {
                    rootView?.findViewById<ImageView>(R.id.iv_play)!!.visibility = View.VISIBLE
                    w = (getData()?.video_img_width?.toFloat() ?: 640f)
                    h = (getData()?.video_img_height?.toFloat() ?: 360f)
                }
                // Sets the longer side to width minus 30dp and scales the other side to keep the
                // aspect ratio. With 990px available, a 600×900 image gets height 990 and width
                // 990/1.5 = 660. A 900×600 image gets width 990 and height 660.
                if (h > w) {
                    layoutParams.width = ((width - UIUtils.dip2px(30)) / (h / w)).toInt()
                    layoutParams.height = width - UIUtils.dip2px(30)
                } else {
                    layoutParams.width = width - UIUtils.dip2px(30)
                    layoutParams.height = ((width - UIUtils.dip2px(30)) / (w / h)).toInt()
                }
                rootView?.findViewById<ImageView>(R.id.iv_tu)!!.layoutParams = layoutParams
                Glide.with(activity).load(url)
                    .apply(MyGlideOption.OPTION)
                    .into(
                        rootView?.findViewById<ImageView>(R.id.iv_tu)!!
                    )
                // A tap opens the video player when there is a video. Otherwise it opens the
                // picture browser at the first image, unless that image is a GIF or empty.
                rootView?.findViewById<ImageView>(R.id.iv_tu)?.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    if (!UIUtils.isEmpty(getData()?.video_url)) {
                        PicVedioBrowserActivity.goHere(getData()!!.video_url, getData()!!.video_img)
                    } else if (!attachment_data_list!![0].contains(".gif")
                        && attachment_data_list!![0] != ""
                    ) {
                        PicBrowserActivity.goHere(attachment_data_list!![0], attachment_data_list)
                    }
                }
                rootView?.findViewById<ImageView?>(R.id.iv_play)?.setOnClickListener {
                    SlDataAutoTrackHelper.trackViewOnClick(it)
                    if (!UIUtils.isEmpty(getData()?.video_url)) {
                        PicVedioBrowserActivity.goHere(getData()!!.video_url, getData()!!.video_img)
                    }
                }
            } else {
                // Five or more images use three columns and two to four use two. The adapter reads
                // this column count to size its cells, so it is set before reLoadAdapter.
                if (picNums > 4) {
                    rootView?.findViewById<NoScrollGridView>(R.id.gv)?.numColumns = 3
                } else {
                    rootView?.findViewById<NoScrollGridView>(R.id.gv)?.numColumns = 2
                }
                rootView?.findViewById<ImageView?>(R.id.iv_tu)?.visibility =
                    View.GONE
                rootView?.findViewById<ImageView?>(R.id.iv_play)?.visibility =
                    View.GONE
                rootView?.findViewById<NoScrollGridView?>(R.id.gv)?.visibility = View.VISIBLE
                gridAdapter!!.reLoadAdapter(attachment_data_list!!)
            }
        } else {
            rootView?.findViewById<ImageView>(R.id.iv_tu)?.visibility = View.GONE
            rootView?.findViewById<ImageView>(R.id.iv_play)?.visibility = View.GONE
            rootView?.findViewById<NoScrollGridView>(R.id.gv)?.visibility = View.GONE
        }
    }

    /**
     * Treats an empty name as a missing login: it calls MyZYT.on2Login and returns false, so every
     * caller stops before acting.
     */
    private fun dengLuTiShi(): Boolean {
        if ("" == name) {
            MyZYT.on2Login(null)
            return false
        }
        return true
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_favour -> {
                if (!dengLuTiShi()) return
                // A like is sent only once; if is_recommend is 1, a toast is shown and no request
                // is made.
                if (is_recommend == 1) {
                    UIUtils.showToastSafe("您已经点过赞了!")
                    return
                }
                val params: RequestParams = RequestParams()
                params.put("mod", "misc")
                params.put("action", "recommend")
                params.put("tid", tid)
                params.put("do", "add")
                // on2Success recognizes the like response by this URL, which tells it apart from a
                // follow response.
                getHttp(ConstantsUrl.LUNTAN_FATIE_DETAIL, params, this)
            }
            R.id.tv_care -> {
                if (!dengLuTiShi()) return
                val params: RequestParams = RequestParams()
                params.put("fuid", authorid)
                // Decides between follow and unfollow from the current label rather than the
                // field. The request is tagged "care", the value on2Success matches, and
                // on2Success flips the state based on this flag.
                flag_care = rootView?.findViewById<TextView?>(R.id.tv_care)?.text.toString() == "已关注"
                if (!flag_care) {
                    getHttp(ConstantsUrl.ADD_FRIEND, params, "care", this)
                } else {
                    getHttp(ConstantsUrl.DELETE_FRIENT, params, "care", this)
                }
            }
            // The author name and the avatar both open the author's center, but only when authorid
            // is set.
            R.id.tv_author_name, R.id.iv_author_photo -> authorid?.let { MyZYT.onToCenter(it) }
            // Opens the input box of the detail activity, which requires the host to be a
            // LunTanPigFriendDetailActivity.
            R.id.ll_msg -> if (dengLuTiShi()) {
                (activity as LunTanPigFriendDetailActivity).openBiaoqingBox(
                    InputEditHelper.TYPE2,
                    ""
                )
            }
        }
    }

    @Throws(Exception::class)
    override fun on2Failure(url: String) {
        UIUtils.showToastSafe("网络访问失败")
    }

    @Throws(Exception::class)
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == ConstantsUrl.LUNTAN_FATIE_DETAIL) {
            rootView?.findViewById<TextView?>(R.id.tv_favour)?.setBackgroundResource(R.drawable.luntan_zan_press)
            // The count is updated locally rather than refetched, and both count labels are
            // rewritten from it.
            recommend_add++
            rootView?.findViewById<TextView?>(R.id.tv_zan)?.text = recommend_add.toString() + "人已赞"
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // Adds the user's own avatar while fewer than five likers were loaded, or the more
            // image when exactly five were, matching the five-avatar limit in addZanArray.
            if (zanArray!!.size < 5) {
                getImage(uid, (activity as BaseActivity?)?.userHead)
            } else if (zanArray!!.size == 5) {
                getMoreImage()
            }
            rootView?.findViewById<TextView?>(R.id.tv_praise_num)?.text =
                (recommend_add.toString() + "人赞过")
            rootView?.findViewById<TextView?>(R.id.tv_praise_num)?.setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                UIUtils.startActivity(
                    Intent(activity, LunTanZanListActivity::class.java)
                        .putExtra("tid", tid).putExtra("all", "" + recommend_add)
                )
            }
            // Writes the new state back to the bean so a later refreshView shows the same values,
            // then posts this holder on EventBus for subscribers.
            is_recommend = 1
            getData()!!.is_recommend = 1
            getData()!!.recommend_add = "" + recommend_add
            EventBus.getDefault().post(this)
        } else if (url == "care") {
            // flag_care holds the state from before the request, so a successful call flips the
            // label, color, flag and isfollow to the other state.
            if (!flag_care) {
                rootView?.findViewById<TextView?>(R.id.tv_care)?.text = "已关注"
                rootView?.findViewById<TextView?>(R.id.tv_care)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_4))
                flag_care = true
                getData()!!.isfollow = 1
            } else {
                rootView?.findViewById<TextView?>(R.id.tv_care)?.text = "+ 关注"
                rootView?.findViewById<TextView?>(R.id.tv_care)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
                flag_care = false
                getData()!!.isfollow = 0
            }
            UIUtils.showToastSafe(jsonObject.getString("message"))
            EventBus.getDefault().post(this)
        }
    }

    /**
     * Image grid adapter over a list of URLs. As an inner class it reads the holder's width and
     * rootView to size its cells.
     */
    inner class MyGridViewAdapter : BaseAdapter {
        private val context: Context
        private val list: MutableList<String>
        constructor(context: Context, list: MutableList<String>) : super() {
            this.context = context
            this.list = list
        }
        /**
         * Copies the given list into its own list, so a later clear of attachment_data_list does
         * not empty the grid.
         */
        fun reLoadAdapter(adlist: List<String>) {
            this.list.clear()
            list.addAll(adlist)
            notifyDataSetChanged()
        }
        override fun getCount(): Int {
            return list.size
        }
        override fun getItem(position: Int): Any? {
            return list[position]
        }
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            // Inflates a new cell only when no recycled view is passed in.
            if (convertView == null) {
                convertView =
                    LayoutInflater.from(context).inflate(R.layout.grid_item_pigfriend, null)
            }
            val imageView = convertView!!.findViewById<View>(R.id.image) as ImageView
            val layoutParams: ViewGroup.LayoutParams = imageView.layoutParams
            val p: Int = UIUtils.dip2px(30)
            // Item size follows the grid's column count
            val columns: Int =
                if (rootView?.findViewById<NoScrollGridView>(R.id.gv)?.numColumns == 3) {
                    (width - p - 10) / 3
                } else if (rootView?.findViewById<NoScrollGridView>(R.id.gv)?.numColumns == 2) {
                    (width - p - 5) / 2
                } else {
                    // Any column count other than 2 or 3 gives zero-size cells.
                    0
                }
            // For example, with a width of 1080 and 30dp equal to 90px, three columns give
            // (1080-90-10)/3 = 326px square cells and two columns give (1080-90-5)/2 = 492px.
            layoutParams.height = columns
            layoutParams.width = columns
            imageView.layoutParams = layoutParams
            Glide.with(activity).load(list[position])
                .apply(MyGlideOption.OPTION).into(imageView)
            return convertView
        }
    }

    /**
     * Assigns the constructor parameters to the val fields declared without initializers; Kotlin
     * requires each of them to be set here.
     */
    init {
        this.list = list
        this.setGifText = setGifText
        this.width = width
        this.name = name
        this.uid = uid
    }

}
