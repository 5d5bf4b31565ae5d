/*
 * Binds one Doctor to a card that shows the doctor's name, specialty, location, counts and avatar,
 * and lets the user follow or unfollow the doctor over HTTP. addCare chooses the request from
 * is_follow and sends it with a tag. The response callbacks compare the returned url with those
 * tags, then flip is_follow and the care icon. They also clear careState so that another request
 * can start.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.bean.Doctor
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class KDFDoctorHolder(activity: Activity) : BaseHolder<Doctor>(activity),AsyncHttpInterface{
    private var careState = false//是否在请求关注信息

    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.layout_doctor_item,activity)
    }

    override fun refreshView() {
        val name = data.realname
        val shanchang =  data.shanchang
        // A missing specialty hides tv_sc and sets empty text; otherwise the text gets the "擅长:"
        // prefix.
        val sc = if(UIUtils.isEmpty(shanchang)){
            rootView?.findViewById<TextView>(R.id.tv_sc)?.visibility = View.GONE
            ""
        }else{
            rootView?.findViewById<TextView>(R.id.tv_sc)?.visibility = View.VISIBLE
            "擅长:" + shanchang
        }

        // The badge shows only when recommend is exactly 1.
        rootView?.findViewById<ImageView>(R.id.iv_recommend)?.visibility = if(data.recommend == 1) View.VISIBLE else View.GONE
        rootView?.findViewById<TextView>(R.id.tv_sc)?.text = sc
        rootView?.findViewById<TextView>(R.id.tv_name)?.text = name
        rootView?.findViewById<TextView>(R.id.tv_province)?.text = data.occupation + " " +data.residecity
        MyZYT.setShopFonntsNum(rootView?.findViewById<TextView>(R.id.tv_count))
        rootView?.findViewById<TextView>(R.id.tv_gz_num)?.text = "${data.followers}人关注"
        rootView?.findViewById<TextView>(R.id.tv_ans_num)?.text = "${data.answer}次回答"
        rootView?.findViewById<TextView>(R.id.tv_count)?.text = "${data.best_count}次被采纳"
        rootView?.findViewById<ImageView>(R.id.iv_care)?.setImageResource(if(data.is_follow == 1) R.drawable.ic_care_red else R.drawable.ic_care_gray)
        rootView?.findViewById<ImageView>(R.id.iv_care)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // is_follow is read at click time, so after a successful toggle the next click sends
            // the opposite request.
            addCare(data.is_follow,data.uid)
        }
        // Throws if rootView or iv_photo is missing.
        Glide.with(activity).asDrawable()
            .apply(MyGlideOption.OPTION_USER_CIRCLE)
            .load(data.avatar)
            .into(rootView?.findViewById<ImageView>(R.id.iv_photo)!!)
    }

    private fun addCare(isfollow: Int, authorid: String) {
        // A click is dropped while a request is in flight, or when the user is not logged in.
        if (careState) return
        if (!MyZYT.isLogin()) return
        careState = true
        val params = RequestParams()
        params.put("fuid", authorid)
        // For example, is_follow 1 sends DELETE_FRIENT tagged "del_care"; on success is_follow
        // becomes 0 and the icon turns gray.
        val url = if (isfollow == 1) {
            ConstantsUrl.DELETE_FRIENT
        } else {
            ConstantsUrl.ADD_FRIEND
        }
        getHttp(url, params, if(isfollow == 1) "del_care" else "care", this)
    }

    override fun on2Failure(url: String) {
        // Clears the flag so the user can try again after the error.
        careState = false
        UIUtils.showErr()
    }

    /**
     * The model and iv_care's image change here. refreshView also sets the image from is_follow.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if ("care" == url) {
            careState = false
            data.is_follow = 1
            rootView?.findViewById<ImageView>(R.id.iv_care)?.setImageResource(R.drawable.ic_care_red)
        } else if ("del_care" == url) {
            careState = false
            data.is_follow = 0
            rootView?.findViewById<ImageView>(R.id.iv_care)?.setImageResource(R.drawable.ic_care_gray)
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {

    }
}
