/*
 * Binds one list item bean to a row view. initView inflates the layout, looks up its text and
 * image views and makes the photo clickable. refreshView then fills the texts from the bean and
 * loads the photo with Glide. The photo URL read in refreshView is kept in a field, so a later tap
 * opens that same image in PicBrowserActivity. initView must run before refreshView, because
 * refreshView dereferences the views and the data with non-null assertions.
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.PicBrowserActivity
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.pigtool.bean.PigToolRSMZListItemBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

class PigToolRSMZListItemHolder(activity: Activity) : BaseHolder<PigToolRSMZListItemBean>(activity), View.OnClickListener {
    private var ivphoto: ImageView? = null
    private var llfm: LinearLayout? = null
    private var tvpzday: TextView? = null
    private var tvfmtime: TextView? = null
    private var tvsyy: TextView? = null
    private var tvpztime: TextView? = null
    private var tvsize: TextView? = null
    private var tvpz: TextView? = null
    private var tvid: TextView? = null
    private var lltime: LinearLayout? = null
    private var llname: LinearLayout? = null
    /**
     * URL of the last bound photo; it stays null until refreshView runs, and onClick reads it.
     */
    private var pig_img: String? = null
    override fun initView(parentFrameLayout: FrameLayout?): View {
        // Each id below must exist in this layout, because the non-null casts throw when
        // findViewById returns null.
        val view = UIUtils.inflate(R.layout.holder_pigtool_rsmz_list_item, activity)
        llfm = view.findViewById<View>(R.id.ll_fm) as LinearLayout
        tvpzday = view.findViewById<View>(R.id.tv_pzday) as TextView
        tvfmtime = view.findViewById<View>(R.id.tv_fmtime) as TextView
        lltime = view.findViewById<View>(R.id.ll_time) as LinearLayout
        tvsyy = view.findViewById<View>(R.id.tv_syy) as TextView
        tvpztime = view.findViewById<View>(R.id.tv_pztime) as TextView
        llname = view.findViewById<View>(R.id.ll_name) as LinearLayout
        tvsize = view.findViewById<View>(R.id.tv_size) as TextView
        tvpz = view.findViewById<View>(R.id.tv_pz) as TextView
        tvid = view.findViewById<View>(R.id.tv_id) as TextView
        ivphoto = view.findViewById<View>(R.id.iv_photo) as ImageView
        // Only the photo responds to taps; the text views get no listener.
        ivphoto!!.setOnClickListener(this)
        return view
    }

    override fun refreshView() {
        MyUtils.setInfoSelf(data!!.fenmian, tvfmtime, "分娩期:" + data!!.fenmian)
        // Any "天" in the value is stripped before one is appended, so both "12" and "12天" show as
        // "已配种:12天".
        MyUtils.setInfoSelf(data!!.yipei, tvpzday, "已配种:" + data!!.yipei.replace("天", "") + "天")
        MyUtils.setInfoSelf(data!!.feeder_user, tvsyy, "饲养员:" + data!!.feeder_user)
        MyUtils.setInfoSelf(data!!.pei_time, tvpztime, "配种:" + data!!.pei_time)
        MyUtils.setInfoSelf(data!!.quanshe, tvsize)
        MyUtils.setInfoSelf(data!!.pinzhong, tvpz)
        MyUtils.setInfoSelf(data!!.bid, tvid)
        pig_img = data!!.pig_img
        Glide.with(activity).load(pig_img).apply(MyGlideOption.OPTION_R7).into(ivphoto!!)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        PicBrowserActivity.goHere(pig_img)
    }
}
