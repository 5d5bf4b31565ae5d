/*
 * Binds one row of a forum user list to one of three bean types and lets the viewer follow or
 * unfollow that user. initView inflates the row once and caches its views; refreshView branches on
 * the bean's runtime type, fills name, sex icon, subtitle, crown and avatar, stores the target uid
 * in followuid and wires the follow button. A button click sends an add or delete request through
 * getHttp with this holder as callback. on2Success then flips isfollow on the holder and on every
 * stored bean and redraws the button through initCare. The constructor's id picks the subtitle
 * wording and, when 4, which uid is followed and opened.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.rongyun.bean.FriendsInfoBean
import com.landario.zhuyitong.luntan.bean.LunTanPHBItemBean
import com.landario.zhuyitong.luntan.bean.LuntanCarePersonBean
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * uid is the viewer's own id, compared with followuid to hide the follow button on the viewer's
 * own row; id selects the row variant.
 */
class LunTanTodayStarListItemHolder(activity: Activity, private val uid: String, private val id: Int) : BaseHolder<AllTieBeanInface>(activity), AsyncHttpInterface, View.OnClickListener {

    private lateinit var ivsex: ImageView
    private lateinit var llcare: LinearLayout
    private lateinit var tvcare: TextView
    private lateinit var ivcare: ImageView
    private lateinit var tvauthorcontent: TextView
    private lateinit var tvauthorname: TextView
    private lateinit var ivauthorking: ImageView
    private lateinit var ivauthorphoto: ImageView
    /**
     * 1 is drawn as followed and any other value as not followed; addCare acts only on 0 or 1.
     */
    private var isfollow: Int = 0
    /**
     * Sent as fuid in follow requests and, unless id is 4, opened when the avatar or name is
     * clicked.
     */
    private var followuid: String? = null
    private val width: Int
    private var authorUid: String? = null
    private var data_all: AllTieBeanInface? = null

    /**
     * Whichever bean was bound is kept so on2Success can write the new follow state back into it,
     * and a later rebind then shows that state.
     */
    private var data_f: LunTanPHBItemBean? = null
    private var data_near: FriendsInfoBean? = null
    private var data_person: LuntanCarePersonBean? = null

    init {
        width = UIUtils.getScreenWidth()
    }


    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_luntan_today_star_list_item, activity)
        ivsex = view.findViewById<View>(R.id.iv_sex) as ImageView
        llcare = view.findViewById<View>(R.id.ll_care) as LinearLayout
        tvcare = view.findViewById<View>(R.id.tv_care) as TextView
        ivcare = view.findViewById<View>(R.id.iv_care) as ImageView
        tvauthorcontent = view.findViewById<View>(R.id.tv_author_content) as TextView
        tvauthorname = view.findViewById<View>(R.id.tv_authorname) as TextView
        ivauthorking = view.findViewById<View>(R.id.iv_authorking) as ImageView
        ivauthorphoto = view.findViewById<View>(R.id.iv_author_photo) as ImageView
        ivauthorphoto.setOnClickListener(this)
        tvauthorname.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        // A local copy lets the is-checks below smart-cast the bean.
        val data = data
        this.data_all = data
        if (data is LunTanPHBItemBean) {
            data_f = data
            followuid = data.authorid
            tvauthorname.text = data.username
            // Only 0 clears the icon; any other unlisted value leaves the icon from the previous
            // bind in place.
            when (data.sex) {
                0 -> ivsex.setImageDrawable(null)
                1 -> ivsex.setImageResource(R.drawable.man)
                2 -> ivsex.setImageResource(R.drawable.woman)
            }
            // Ids other than 0 and 1 leave the subtitle text from the previous bind.
            when (id) {
                0 -> tvauthorcontent.text = "今日发帖" + data.num + "　" + data.grouptitle
                1 -> tvauthorcontent.text = "铁杆粉丝" + data.num + "　" + data.grouptitle
            }
            isfollow = data.isfollow
            // position is zero-based: position 0 gives 1 and the first crown; position 3 gives 4
            // and clears the icon.
            when (data.position + 1) {
                1 -> ivauthorking.setImageResource(R.drawable.king1)
                2 -> ivauthorking.setImageResource(R.drawable.king2)
                3 -> ivauthorking.setImageResource(R.drawable.king3)
                else -> ivauthorking.setImageDrawable(null)
            }
            Glide.with(activity).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(ivauthorphoto)
            if (followuid == uid) {
                llcare.visibility = View.GONE
            } else {
                llcare.visibility = View.VISIBLE
            }
            initCare()
            // The listener reads the bean's isfollow when clicked, not now, so a click made after
            // on2Success sends the opposite request.
            llcare.setOnClickListener { addCare(data_f!!.isfollow) }
        } else if (data is FriendsInfoBean) {
            data_near = data
            followuid = data.uid
            tvauthorname.text = data.username
            when (data.sex) {
                0 -> ivsex.setImageDrawable(null)
                1 -> ivsex.setImageResource(R.drawable.man)
                2 -> ivsex.setImageResource(R.drawable.woman)
            }
            tvauthorcontent.text = data.social + "　　" + data.juli

            isfollow = data.isfollow
            ivauthorking.setImageDrawable(null)
            Glide.with(activity).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(ivauthorphoto)
            if (followuid == uid) {
                llcare.visibility = View.GONE
            } else {
                llcare.visibility = View.VISIBLE
            }
            initCare()
            llcare.setOnClickListener { addCare(data_near!!.isfollow) }
        } else if (data is LuntanCarePersonBean) {
            data_person = data
            followuid = data.followuid
            authorUid = data.uid
            // For id 4 the target is the bean's uid rather than its followuid, and onClick opens
            // the same authorUid.
            if (id == 4) {
                followuid = authorUid
            }
            tvauthorname.text = data.fusername
            when (data.sex) {
                0 -> ivsex.setImageDrawable(null)
                1 -> ivsex.setImageResource(R.drawable.man)
                2 -> ivsex.setImageResource(R.drawable.woman)
            }
            if (id == 4) {  //id 为 4 时不显示距离这一项
                val todayPost = data.today_post
                // For example, today_post "3" gives the count followed by social; "0" or an empty
                // value shows social alone.
                if (!UIUtils.isEmpty(todayPost) && todayPost != "0") {
                    tvauthorcontent.text = "今日发帖" + todayPost + "　　" + data.social
                } else {
                    tvauthorcontent.text = data.social
                }

            } else {
                tvauthorcontent.text = data.social + "　　" + data.juli
            }
            isfollow = data.isfollow
            ivauthorking.setImageDrawable(null)
            Glide.with(activity).load(data.avatar).apply(MyGlideOption.OPTION_USER_CIRCLE).into(ivauthorphoto)

            if (followuid == uid) {
                llcare.visibility = View.GONE
            } else {
                llcare.visibility = View.VISIBLE
            }
            initCare()
            llcare.setOnClickListener { addCare(data_person!!.isfollow) }
        }
    }

    /**
     * isfollow 0 sends ADD_FRIEND and 1 sends DELETE_FRIENT; other values send nothing, and so
     * does a false result from isLoginBack.
     */
    private fun addCare(isfollow: Int) {
        if (MyZYT.isLoginBack(null, null, null)) {
            val params = RequestParams()
            params.put("fuid", followuid)
            if (isfollow == 0) {
                getHttp(ConstantsUrl.ADD_FRIEND, params, this)
            } else if (isfollow == 1) {
                getHttp(ConstantsUrl.DELETE_FRIENT, params, this)
            }
        }
    }

    /**
     * Shared by the avatar and name views registered in initView.
     */
    override fun onClick(v: View) {
        if (id == 4) {
            MyZYT.onToCenter(authorUid)
        } else {
            MyZYT.onToCenter(followuid)
        }
    }

    /**
     * Draws the button from the holder's isfollow field, so that field must be set before this is
     * called.
     */
    fun initCare() {
        if (isfollow == 1) {
            ivcare.visibility = View.GONE
            tvcare.text = "已关注"
            tvcare.setTextColor(UIUtils.getColor(R.color.text_color_4))
            llcare.setBackgroundResource(R.drawable.selector_share_gray_bg)
        } else {
            ivcare.visibility = View.VISIBLE
            tvcare.text = "关注"
            tvcare.setTextColor(UIUtils.getColor(R.color.text_color_2))
            llcare.setBackgroundResource(R.drawable.selector_share_red_bg)
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        llcare.isEnabled = true
        UIUtils.showToastSafe("操作失败,请重试")
    }

    override fun on2Start(url: String) {
        dialog?.show()
        // Disabling the button while the request is open stops a second request for the same row.
        llcare.isEnabled = false
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>) {
        llcare.isEnabled = true
        dialog?.dismiss()
        // Any url other than ADD_FRIEND counts as an unfollow.
        if (url == ConstantsUrl.ADD_FRIEND) {
            this.isfollow = 1
            data_f?.isfollow = 1
            data_near?.isfollow = 1
            data_person?.isfollow = 1

        } else {
            this.isfollow = 0
            data_f?.isfollow = 0
            data_near?.isfollow = 0
            data_person?.isfollow = 0
        }

        initCare()
        // The toast text comes from the response's message field.
        UIUtils.showToastSafe(jsonObject.optString("message"))
    }

    /**
     * Dismisses the dialog and re-enables the button whatever the outcome.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
        llcare.isEnabled = true
    }
}
