/*
 * Binds one comment (PingLunUserInfo) into a row of a detail screen's comment list and handles the
 * row's profile, like, reply and delete actions. initView inflates the row and sends every
 * tappable child to onClick. refreshView fills the row from getData(). Like and delete requests go
 * through getHttp with this holder as the AsyncHttpInterface callback. on2Success tells them apart
 * by url: "del_pl" means a delete, and any other url is treated as a like.
 */
package com.landario.zhuyitong.zixun.holder

import android.app.Activity
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.ZiXunDetailInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zixun.TabEDetailActivity
import com.landario.zhuyitong.zixun.bean.PingLunUserInfo

import org.json.JSONObject

/**
 * is_admin decides whether the delete and reply buttons are shown; animation is played on the
 * floating like label after a successful like and may be null.
 */
class TabEDetailListItemHolder(activity: Activity, private val tabEDetailListHolder: TabEDetailListHolder, private val animation: Animation?,
                               private val is_admin: Boolean) : BaseHolder<PingLunUserInfo>(activity), View.OnClickListener, AsyncHttpInterface {

    /**
     * Registers this holder as the click listener on five child views, so onClick must dispatch by
     * view id.
     */
    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.layout_tab_e_detail_comment_list_item, activity)
        view.findViewById<LinearLayout>(R.id.ll_dz).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_name).setOnClickListener(this)
        view.findViewById<ImageView>(R.id.iv_image).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_hf).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_del).setOnClickListener(this)

        // Scale the content text by the user's text size setting (percent)
        view.findViewById<TextView>(R.id.tv_content).setTextSize(TypedValue.COMPLEX_UNIT_PX, view.findViewById<TextView>(R.id.tv_content).textSize * (MainActivity.textSettingSize / 100f))

        return view
    }

    override fun refreshView() {
        // The avatar is loaded through Glide with the circular user option into iv_image.
        Glide.with(activity).asDrawable().apply(MyGlideOption.OPTION_USER_CIRCLE).load(getData().avatar).into(rootView!!.findViewById<View>(R.id.iv_image) as ImageView)
        rootView!!.findViewById<TextView>(R.id.tv_name).text = getData().username
        rootView!!.findViewById<TextView>(R.id.tv_time).text = getData().dateline
        rootView!!.findViewById<TextView>(R.id.tv_content).text = getData().message
        rootView!!.findViewById<TextView>(R.id.tv_good_num).text = "" + getData().zan
        // An is_comment of 1 gives the pressed like icon with text_color_2; any other value gives
        // the plain icon with text_color_4.
        if (getData().is_comment == 1) {
            rootView!!.findViewById<TextView>(R.id.tv_good_num).setTextColor(UIUtils.getColor(R.color.text_color_2))
            rootView!!.findViewById<ImageView>(R.id.iv_good).setBackgroundResource(R.drawable.good_zx_press)
        } else {
            rootView!!.findViewById<TextView>(R.id.tv_good_num).setTextColor(UIUtils.getColor(R.color.text_color_4))
            rootView!!.findViewById<ImageView>(R.id.iv_good).setBackgroundResource(R.drawable.good_zx_comment)
        }

        // This replaces the plain message set above with setGifText's spanned version, passing
        // position + 500; the reply line below passes position + 50.
        getData().setGifText.setSpannableTextTX(rootView?.findViewById<TextView>(R.id.tv_content), getData().message, getData().position + 500)

        // Only the first reply is shown; a null or empty rp_data hides the reply box.
        val rp_data = getData().rp_data
        if (rp_data != null && rp_data.isNotEmpty()) {
            rootView?.findViewById<RelativeLayout>(R.id.rl_hf_msg)?.visibility = View.VISIBLE
            getData().setGifText.setSpannableTextTX(rootView?.findViewById<TextView>(R.id.tv_hf_msg), "回复：" + rp_data[0].message, getData().position + 50)
        } else {
            rootView?.findViewById<RelativeLayout>(R.id.rl_hf_msg)?.visibility = View.GONE
        }

        // One flag controls both buttons, so admins always get delete and reply together.
        if (is_admin) {
            rootView?.findViewById<LinearLayout>(R.id.ll_del)?.visibility = View.VISIBLE
            rootView?.findViewById<LinearLayout>(R.id.ll_hf)?.visibility = View.VISIBLE
        } else {
            rootView?.findViewById<LinearLayout>(R.id.ll_del)?.visibility = View.GONE
            rootView?.findViewById<LinearLayout>(R.id.ll_hf)?.visibility = View.GONE
        }
    }

    /**
     * The click is tracked before dispatch, including clicks on ids not handled below.
     */
    override fun onClick(v: View?) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v?.id) {
            R.id.iv_image, R.id.tv_name -> MyZYT.onToCenter(getData().uid)
            // The like request sends the comment's tid, its cid and the commenter's uid as puid.
            // Its result arrives in on2Success under the request url.
            R.id.ll_dz -> {
                val params = RequestParams()
                params.put("tid", getData().tid)
                params.put("cid", getData().cid)
                params.put("puid", getData().uid)
                getHttp(ConstantsUrl.TABE_PINGLUN_DZ, params, this)
            }
            // If a reply exists, the editor opens in edit mode with that reply's text and cid.
            // Otherwise it opens in new-reply mode with the comment's cid. Nothing happens if the
            // activity lacks ZiXunDetailInterface.
            R.id.ll_hf -> {
                if (activity is ZiXunDetailInterface) {
                    val rp_data = getData().rp_data
                    if (rp_data != null && rp_data.isNotEmpty()) {
                        (activity as ZiXunDetailInterface).showEditPl(TabEDetailActivity.PL_FROM_HF_EDIT, rp_data[0].message, rp_data[0].cid, position)
                    } else
                        (activity as ZiXunDetailInterface).showEditPl(TabEDetailActivity.PL_FROM_HF, null, getData().cid, position)
                }
            }
            // The delete runs only after confirmation. The comment's cid is appended to the url
            // and tagged "del_pl" so on2Success can recognise the response.
            R.id.ll_del -> {
                MyZYT.showTC(activity, {
                    dialog?.show()
                    getHttp(ConstantsUrl.ZIXUN_DEL_PL + getData()?.cid, null, "del_pl", this)
                }, "确定删除这条评论?", null, BaseMessageDialog.ORANGE)
            }
        }
    }

    /**
     * Needs no action; the progress dialog is shown on delete confirmation and dismissed in the
     * failure and success paths.
     */
    override fun on2Start(url: String?) {
    }

    /**
     * Dismissing is harmless when no dialog was shown, as for a failed like.
     */
    override fun on2Failure(url: String?) {
        dialog?.dismiss()
        UIUtils.showToastSafe("操作失败")
    }


    override fun on2Success(url: String?, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if ("del_pl" == url) {
            dialog?.dismiss()
            // Removing the row is left to TabEDetailActivity through onDelectItem(position); in
            // other activities only the dialog closes.
            if (activity is TabEDetailActivity)
                (activity as TabEDetailActivity).onDelectItem(position)
        } else {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            rootView!!.findViewById<TextView>(R.id.tv_good_num).setTextColor(activity.resources.getColor(R.color.text_color_2))
            rootView!!.findViewById<ImageView>(R.id.iv_good).background = activity.resources.getDrawable(R.drawable.good_zx_press)
            // Shows zan + 1 without changing getData().zan, so a count of 4 displays 5.
            rootView!!.findViewById<TextView>(R.id.tv_good_num).text = "" + (getData().zan + 1)
            rootView!!.findViewById<TextView>(R.id.tv_good_num_ani).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.tv_good_num_ani).startAnimation(animation)

            // Hides the +1 label again one second after the animation starts.
            Handler().postDelayed({
                rootView!!.findViewById<TextView>(R.id.tv_good_num_ani).visibility = View.GONE
            }, 1000)

            // Hands the new count for this position to the parent list holder.
            tabEDetailListHolder.onChangeData(position, getData().zan + 1)
        }
    }

    override fun on2Finish(url: String?) {
    }

}
