/*
 * Shows a bottom popup with the comment list for one short video and handles likes and reply entry
 * for it. The holder's data string is the video id; refreshView or onRefresh stores it in tid,
 * fetches page one when the id changed or the list is empty, then shows the popup. Every request
 * is sent through getHttp with a tag ("refresh", "next", "zan", "cancel_zan"), and on2Success
 * picks its branch by that tag. setData binds one comment row and flattens that comment's nested
 * replies through map_reply into a flat list of text lines. currentPl carries the tapped row index
 * from the like tap to the matching success branch.
 */
package com.landario.zhuyitong.shortvedio.holder

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.WindowManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ixlefen.view.SetGifText

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.InputEditHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.PullToRefreshInterface
import com.landario.zhuyitong.person.MyLunTanCenterActivity
import com.landario.zhuyitong.shortvedio.LunTanShortVedioDetailActivity
import com.landario.zhuyitong.shortvedio.LunTanShortVedioOneDetailActivity
import com.landario.zhuyitong.shortvedio.bean.LunTanShortVedioPlBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.MyPopupWindow
import com.landario.zhuyitong.view.PullToRefreshView

import org.json.JSONObject

/**
 * 类描述：短视频评论列表弹窗
 */
class LuntanShortVideoPlListPopHolder(activity: Activity, private var rl: RelativeLayout) : BaseHolder<String>(activity),AsyncHttpInterface, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshInterface,DefaultRecyclerAdapter.BaseAdapterInterface<LunTanShortVedioPlBean>{
    private var tid: String? = null
    private var setGifText: SetGifText? = null
    private var animation: Animation? = null
    private var poPBotm: MyPopupWindow? = null
    private var emptyView: View? = null
    /**
     * Holds flattened replies keyed by the comment author's name. setData replaces the entry
     * before filling it, so rebinding a row never appends to an older list.
     */
    private val map_reply = HashMap<String, ArrayList<LunTanShortVedioPlBean.ListBean>>()
    /**
     * Adapter index of the row whose like button was tapped last. The "zan" and "cancel_zan"
     * branches read it, so it must be set before the request is sent.
     */
    private var currentPl: Int = 0
    private var adapter: DefaultRecyclerAdapter<LunTanShortVedioPlBean>? =null

    /**
     * Span on a reply author's name that opens that user's space, passing recommenduid as the
     * "uid" extra. Because it also implements View.OnClickListener, this single onClick serves
     * both roles.
     */
    inner class Clickable(private val recommenduid: String) : ClickableSpan(), View.OnClickListener {
        /**
         * 重写父类点击事件
         */
        override fun onClick(v: View) {
            //跳转到回复人的空间
            UIUtils.startActivity(Intent(activity, MyLunTanCenterActivity::class.java).putExtra("uid", recommenduid))
        }

        /**
         * 重写父类updateDrawState方法  我们可以给TextView设置字体颜色,背景颜色等等...
         */
        override fun updateDrawState(ds: TextPaint) {
            // Keeps the default link styling, then overrides the color and drops the underline so
            // the name looks like plain colored text.
            super.updateDrawState(ds)
            ds.color = UIUtils.getResources().getColor(R.color.text_color_8)
            ds.isUnderlineText = false//去除下划线
        }
    }
    /**
     * Binds one top-level comment row. Avatar and name open the author's center, a tap on the text
     * opens the reply box aimed at this comment's pid, and the like area toggles the like through
     * the server.
     */
    override fun setData(v: View, item: LunTanShortVedioPlBean, layoutPosition: Int, itemViewType: Int) {
        val author = item.author?:""
        val authorid=item.authorid
        val comment = item.comment
        val dateline = item.dateline
        val avatar = item.avatar
        val yellow_v=item.yellow_v

        // A yellow_v of 0 hides the badge, and any other value shows it.
        v.findViewById<ImageView>(R.id.iv_v).visibility = if(yellow_v==0){ View.GONE}else{View.VISIBLE}
        Glide.with(activity).load(avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(v.findViewById(R.id.iv_reply_photo))
        v.findViewById<ImageView>(R.id.iv_reply_photo).setOnClickListener {  MyZYT.onToCenter(authorid) }
        v.findViewById<TextView>(R.id.tv_reply_name).setOnClickListener {  MyZYT.onToCenter(authorid)}
        v.findViewById<TextView>(R.id.tv_reply_name).text = author

        v.findViewById<TextView>(R.id.tv_reply_content).setOnClickListener {
            openEditBox(InputEditHelper.TYPE2, author, item.pid)
        }

        setGifText?.setSpannableTextTX(v.findViewById(R.id.tv_reply_content), comment, position)
        v.findViewById<TextView>(R.id.tv_reply_content).movementMethod = LinkMovementMethod.getInstance()
        v.findViewById<TextView>(R.id.tv_time).text = dateline
        // Row views are recycled, so reply lines added during an earlier binding must be removed
        // before new ones go in.
        v.findViewById<LinearLayout>(R.id.ll_ns_list).removeAllViews()
        v.findViewById<TextView>(R.id.tv_good_num).text = item.zan.toString()
        // is_zan() equal to "1" marks the comment as already liked, which picks the highlighted
        // color here and the pressed icon below.
        v.findViewById<TextView>(R.id.tv_good_num).setTextColor(UIUtils.getColor(if (item.is_zan() == "1") R.color.text_color_2 else R.color.text_color_4))
        v.findViewById<ImageView>(R.id.iv_good).setImageResource(if (item.is_zan() == "1") R.drawable.good_zx_press else R.drawable.good)

        // A null reply list counts as size 0, which hides the divider and adds no reply lines.
        if ((item.list?.size ?: 0) != 0) {
            v.findViewById<View>(R.id.v_line).visibility = View.VISIBLE
            //清空map
            map_reply[author] = ArrayList()
            //递归 解析 回复
            getJSONObjectReplyItem(item, author)
            // The `!!` cannot fail because the entry was created two lines above.
            getReplyItem(v.findViewById(R.id.ll_ns_list), map_reply[author]!!)
        } else {
            v.findViewById<View>(R.id.v_line).visibility = View.GONE
        }
        v.findViewById<LinearLayout>(R.id.ll_dz).setOnClickListener {
            // The index is looked up at tap time from the item itself and not from the bound
            // layoutPosition.
            currentPl = adapter!!.data.indexOf(item)
            // The current flag decides the call: a liked comment sends the cancel URL, any other
            // sends the like URL, each formatted with pid and fid.
            if (adapter!!.data[currentPl].is_zan()  == "1") {
                getHttp(java.lang.String.format(ConstantsUrl.LUNTAN_HT_CANCEL_ZAN, item.pid , item.fid ), null, "cancel_zan", this)
            } else {
                getHttp(java.lang.String.format(ConstantsUrl.LUNTAN_HT_ZAN, item.pid, item.fid ), null, "zan", this)
            }
        }
    }

    /**
     * Forwards to showPlEdit only when the host is one of the two detail activities; under any
     * other host the call does nothing.
     */
    private fun openEditBox(write: String, author: String?, pid_c: String?) {
        if (activity is LunTanShortVedioDetailActivity) {
            (activity as LunTanShortVedioDetailActivity).showPlEdit(write, author, pid_c)
        }
        if (activity is LunTanShortVedioOneDetailActivity) {
            (activity as LunTanShortVedioOneDetailActivity).showPlEdit(write, author, pid_c)
        }
    }

    /**
     * Adds one TextView per flattened reply, in list order. Each line is "author : 回复 rusername: "
     * followed by the comment text.
     */
    private fun getReplyItem(ll_ns_list: LinearLayout, js: ArrayList<LunTanShortVedioPlBean.ListBean>) {
        var str: String
        val size = js.size
        for (i in 0 until size) {
            val item = js[i]
            val tv = TextView(activity)
            tv.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.list_item_style))
            val author = item.author?:""

            val comment = item.comment
            val rusername = item.rusername
            val ruserid = item.ruserid
            val recommenduid = item.authorid?:""
            str = author + " : " + "回复 " + rusername + ": "
            val spannable = SpannableString(str)
            // The clickable span covers only the author's characters; for author "ab" it spans
            // indexes 0 to 2, so the rest of the line is not a link.
            spannable.setSpan(Clickable(recommenduid), 0, author.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Returning true consumes the long press on the reply line.
            tv.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    //是 长安时间 return true
                    return true
                }

            })
            setGifText?.setSpannableTextTX(spannable, tv, comment, i + 50)
            // Without LinkMovementMethod, the Clickable span on the author name would never
            // receive taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.layoutParams=LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            // These padding values are raw pixels, not dp.
            tv.setPadding(0, 5, 0, 5)
            ll_ns_list.addView(tv)
        }
    }

    /**
     * //递归 解析 回复
     *
     * @param jo
     */
    private fun getJSONObjectReplyItem(jo: LunTanShortVedioPlBean?, key: String) {
        // Walks the replies depth first, appending each reply to map_reply[key] before its own
        // children and stamping it with its direct parent's name and id. For comment A with reply
        // B, and B with reply C, the list becomes [B replying to A, C replying to B].
        val js = jo?.list
        val author = jo?.author
        val uid = jo?.authorid
        // An empty or null reply list adds nothing.
        if (js == null || js.size == 0) {
        } else {
            for (item:LunTanShortVedioPlBean.ListBean in js) {
                item.rusername = author
                item.ruserid=uid
                // The safe call adds nothing if no entry exists for key, which is why setData
                // creates the entry first.
                map_reply[key]?.add(item)
                getReReplyItem(item, key)
            }
        }
    }

    /**
     * //递归 解析 回复
     *
     * @param jo
     */
    private fun getReReplyItem(jo: LunTanShortVedioPlBean.ListBean?, key: String) {
        // Same depth-first step one level down, for a reply's own replies. The recursion goes as
        // deep as the replies are nested.
        val js = jo?.list

        val author = jo?.author
        val uid = jo?.authorid
        if (js == null || js.size == 0) {
        } else {
            for (item:LunTanShortVedioPlBean.ListBean in js) {
                item.rusername = author
                item.ruserid=uid
                map_reply[key]?.add(item)
                getReReplyItem(item, key)
            }
        }
    }


    /**
     * Builds the popup: a pull-to-refresh header with no footer, and a vertical RecyclerView whose
     * adapter calls back into setData for each row.
     */
    override fun initView(parentFrameLayout: FrameLayout): View? {
        val view = UIUtils.inflate(R.layout.pop_luntan_short_video_list, activity)
        setGifText = SetGifText(activity)
        animation = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation)
        mPullToRefreshView = view.findViewById<View>(R.id.mPullToRefreshView) as PullToRefreshView
        mPullToRefreshView?.setHasFoot(false)
        mPullToRefreshView?.setOnHeaderRefreshListener(this)
        view.findViewById<LinearLayout>(R.id.ll_close).setOnClickListener {  dismiss() }
        view.findViewById<TextView>(R.id.tv_input).setOnClickListener { openEditBox(InputEditHelper.TYPE1, null,null) }
        val manager=LinearLayoutManager(activity)
        manager.orientation=LinearLayoutManager.VERTICAL
        view.findViewById<RecyclerView>(R.id.rv).layoutManager =manager
        adapter = DefaultRecyclerAdapter<LunTanShortVedioPlBean>(R.layout.layout_short_video_reply_list_item,null,this)
        view.findViewById<RecyclerView>(R.id.rv).adapter =adapter
        // Paging runs through the adapter's load-more module: when isLasePage is set it ends
        // loading, otherwise it asks for page new_page under the "next" tag.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (isLasePage){
                adapter?.loadMoreModule?.loadMoreEnd()
            }else{
                getHttp(String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, tid, new_page), null, "next", this)
            }
        }

        // The empty view reads "正在加载" until a "refresh" success changes it to the no-comments
        // text.
        emptyView=UIUtils.inflate(R.layout.layout_empty,activity)
        emptyView!!.findViewById<TextView>(R.id.tv_empty).text = "正在加载"
        adapter?.setEmptyView(emptyView!!)
        return view
    }

    /**
     * Requests page new_page under the "refresh" tag, whose success replaces the whole list.
     */
    override fun loadRefresh(mPullToRefreshView: PullToRefreshView?) {
        getHttp(java.lang.String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, tid, new_page), null, "refresh", this)
    }

    override fun loadNextPage(mPullToRefreshView: PullToRefreshView?) {

    }

    /**
     * Three cases. A new id clears the list, resets to page 1, fetches and shows. The same id with
     * an empty list fetches again and shows. The same id with rows already loaded only shows the
     * cached list.
     */
    override fun refreshView() {
        val data = data
        if (tid != data) {
            tid = data
            new_page = 1
            adapter?.data?.clear()
            getHttp(java.lang.String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, tid, new_page), null, "refresh", this)
            show()
        } else {
            val size = adapter?.data?.size?:0
            if (size == 0) {
                tid = data
                new_page = 1
                getHttp(java.lang.String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, tid, new_page), null, "refresh", this)
                show()
            }else{
                show()
            }
        }
    }


    fun show() {
        // The previous popup instance is passed in, and the returned one is kept so dismiss can
        // close it.
        poPBotm = MyZYT.showPoPBotm(activity, this, poPBotm, rl, null, true, false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, null)
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

    override fun on2Start(url: String) {
        // Only the "refresh" tag sets the empty text back to the loading message.
        if ("refresh" == url) {
            emptyView?.findViewById<TextView>(R.id.tv_empty)?.text = "正在加载"
        }
    }

    override fun on2Finish(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "refresh" -> {
                // The server's "pages" value is stored in new_total.
                new_total = jsonObject.optInt("pages")
                // setList replaces the rows, while "next" below appends with addData.
                adapter?.setList(onLoadMore(jsonObject))
                emptyView?.findViewById<TextView>(R.id.tv_empty)?.text =  "还没有人评论"
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            "next" -> {
                adapter?.addData(onLoadMore(jsonObject))
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            "zan" -> {
                // The row views are updated only while the tapped row is laid out, because
                // getViewByPosition gives null for a row that is not.
                val view =adapter!!.getViewByPosition(currentPl,R.id.rl_pl)
                // The flag is set before the null check, so a row that is off screen still binds
                // as liked when it comes back.
                adapter!!.data[currentPl].set_zan("1")
                if (view == null) return
                view.findViewById<TextView>(R.id.tv_good_num).setTextColor(activity.resources.getColor(R.color.text_color_2))
                view.findViewById<ImageView>(R.id.iv_good).setImageResource(R.drawable.good_zx_press)
                // The shown count is parsed and raised by one, so "12" becomes "13".
                view.findViewById<TextView>(R.id.tv_good_num).text = ((Integer.parseInt(view.findViewById<TextView>(R.id.tv_good_num).text.toString()) + 1).toString() + "")
                //赞动画
                view.findViewById<TextView>(R.id.tv_good_num_ani).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_good_num_ani).startAnimation(animation)
                // The floating animation label is hidden again after 1000 ms.
                Handler().postDelayed({ view.findViewById<TextView>(R.id.tv_good_num_ani).visibility = View.GONE }, 1000)
            }
            "cancel_zan" -> {
                val view =adapter!!.getViewByPosition(currentPl,R.id.rl_pl)
                // Mirrors the like branch: the flag goes back to "0" before the null check.
                adapter!!.data[currentPl].set_zan("0")
                if (view == null) return
                view.findViewById<TextView>(R.id.tv_good_num).setTextColor(activity.resources.getColor(R.color.text_color_4))
                view.findViewById<ImageView>(R.id.iv_good).setImageResource(R.drawable.good)
                // The shown count drops by one, so "13" becomes "12".
                view.findViewById<TextView>(R.id.tv_good_num).text = ((Integer.parseInt(view.findViewById<TextView>(R.id.tv_good_num).text.toString()) - 1).toString() + "")
            }


        }

    }

    /**
     * Turns each object in the response's "data" array into a bean by parsing its JSON string with
     * BaseParse, keeping server order in a new list.
     */
    fun onLoadMore(jsonObject: JSONObject)  :ArrayList<LunTanShortVedioPlBean>{
        val list = ArrayList<LunTanShortVedioPlBean>()
        val ja = jsonObject.optJSONArray("data")
        val length = ja.length()
        for (i in 0 until length) {
            val item = ja.optJSONObject(i)
            val json = item.toString()
            val bean = BaseParse.parse(json, LunTanShortVedioPlBean::class.java)
            list.add(bean)
        }
        return list
    }

    /**
     * Runs for every tag, including likes: it shows a network toast and marks load-more as failed.
     */
    override fun on2Failure(url: String) {
        UIUtils.showToastSafe("加载列表失败,请检查网络")
        adapter?.loadMoreModule?.loadMoreFail()
    }

    override fun onHeaderRefresh(view: PullToRefreshView?) {
        // Passes this holder to the base refresh as the PullToRefreshInterface.
        super.onHeaderRefresh(view, this)
    }

    /**
     * Works like refreshView, but a new id does not clear the adapter first; the old rows stay
     * until the "refresh" success replaces them. With the same id and rows already loaded, it runs
     * a header refresh instead of only showing.
     */
    fun onRefresh(data: String?){
        if (tid != data) {
            tid = data
            new_page = 1
            getHttp(String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, tid, new_page), null, "refresh", this)
            show()
        }else{
            // A fresh fetch happens only when the data list exists and is empty.
            if(adapter?.data!=null&&adapter?.data!!.size==0){
                tid = data
                new_page = 1
                getHttp(String.format(ConstantsUrl.LUNTAN_SHORT_VIDEO_PL_LIST, tid, new_page), null, "refresh", this)
                show()
            }else{
                onHeaderRefresh(mPullToRefreshView)
                show()
            }

        }
    }
}
