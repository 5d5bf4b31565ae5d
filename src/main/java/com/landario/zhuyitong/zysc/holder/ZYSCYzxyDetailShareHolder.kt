/*
 * Shows the like and share bar under an article. refreshView copies the article fields from data
 * and builds the article URL. It reads the "favour" set to decide whether the like button is drawn
 * pressed, and creates the MyShare used by both share buttons. A like tap sends a request tagged
 * "bt_favour". on2Success then raises the shown count, saves the aid into the "favour" set and
 * switches to the pressed style. refreshView must run before any click, because share and aid are
 * only set there.
 */
package com.landario.zhuyitong.zysc.holder

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import cn.sharesdk.onekeyshare.MyShare

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.SharedPreferencesHandler
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zixun.bean.ItemTabEDetailCollect

import org.json.JSONObject

class ZYSCYzxyDetailShareHolder//构造函数
    (private val pic: String?) : BaseHolder<ItemTabEDetailCollect>(), View.OnClickListener, AsyncHttpInterface {
    // The like count is kept locally and raised by one per successful like, not read back from the
    // server response.
    private var bt_favour_int: Int = 0
    private var url: String? = null
    private var aid: String? = null
    private var author_photo: String? = null
    private var favid: String? = null
    private var author_username: String? = null
    private var title: String? = null
    private var content: String? = null
    private var share: MyShare? = null
    private var sp_favours: SharedPreferences? = null
    private var stringSet: MutableSet<String>? = null
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.item_yzxy_detail_share, activity)
        view.findViewById<LinearLayout>(R.id.ll_dz).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wx).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_wxp).setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        aid = data.aid
        favid = data.favid
        author_photo = data.author_photo
        author_username = data.author_username
        // For example, an aid of "123" gives BASE_BBS + "portal.php?mod=view&aid=123".
        url = ConstantsUrl.BASE_BBS + "portal.php?mod=view&aid=" + aid
        title = data.title
        content = data.content
        bt_favour_int = data.bt_favour_int
        sp_favours = activity.getSharedPreferences("sp_favours", Context.MODE_PRIVATE)
        // The set is reloaded on every refresh, so likes saved by any holder using the same key
        // are seen here.
        stringSet = SharedPreferencesHandler.getStringSet(sp_favours!!, "favour", HashSet())
        // The pressed colour and icon are only applied when the aid is already in the set.
        if (stringSet != null && stringSet!!.contains(aid!!)) {
            rootView!!.findViewById<TextView>(R.id.tv_zan).setTextColor(UIUtils.getColor(R.color.text_color_7))
            rootView!!.findViewById<ImageView>(R.id.iv_zan).setImageResource(R.drawable.good_zx_press)
        }
        // A count of 0 shows the label "点赞" instead of a number; a count of 5 shows "5".
        rootView!!.findViewById<TextView>(R.id.tv_zan).text = if (bt_favour_int == 0) "点赞" else "" + bt_favour_int
        // The share title is the article title with "-猪易通" appended; pic comes from the
        // constructor, not from data.
        share = MyShare(activity, title!! + "-猪易通", url, "zx_share", pic)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            // The request is sent only while logged in and the item is not already liked.
            // on2Success matches the tag "bt_favour", not the request URL.
            R.id.ll_dz -> if (MyZYT.isLogin() && stringSet?.contains(aid ?: "") != true) {
                val params = RequestParams()
                params.put("mod", "ajax")
                params.put("act", "favour")
                params.put("aid", aid)
                params.put("favour", "1")
                getHttp(ConstantsUrl.CONSULT_DETAIL, params, "bt_favour", this)
            }
            // share is null until refreshView has run, so the !! here and on the next branch
            // depend on that order.
            R.id.ll_wx -> share!!.shareWX()
            R.id.ll_wxp -> share!!.shareWXP()
        }
    }

    override fun on2Start(url: String) {}
    // With the tag "bt_favour", the count goes from, say, 5 to 6. The aid is then committed into
    // "favour", so the click guard and later refreshes treat this item as liked.
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if (url == "bt_favour") {
            bt_favour_int++
            rootView!!.findViewById<TextView>(R.id.tv_zan).text = bt_favour_int.toString() + ""
            rootView!!.findViewById<TextView>(R.id.tv_zan).setTextColor(UIUtils.getColor(R.color.text_color_7))
            stringSet!!.add(aid!!)
            SharedPreferencesHandler.putStringSet(sp_favours!!.edit(), "favour", stringSet).commit()
            rootView!!.findViewById<ImageView>(R.id.iv_zan).setImageResource(R.drawable.good_zx_press)
        }
    }

    override fun on2Finish(url: String) {}
    // Any failed request shows the shared error message and leaves the like state and count
    // unchanged.
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }
}
