/*
 * Shows an advertisement popup made of one image and a close button, hosted in a dialog passed in
 * through setSomething. initView sizes the image to the screen width, refreshView loads the
 * picture with Glide, and onClick either just closes the dialog or opens the advert's web page
 * first.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.GoodsDetailsData

class ZYSCGgTcHolder(activity: Activity?) : BaseHolder<GoodsDetailsData.PicturesGoodsDetails>(activity),
    View.OnClickListener {
    /**
     * The dialog hosting this popup; both click paths dismiss it when it is set.
     */
    private var tcDialog: BaseViewDialog? = null
    private var rl: RelativeLayout? = null
    private var ivclose: ImageView? = null
    private var ivimg: ImageView? = null

    /**
     * A non-null object that is not a BaseViewDialog makes this cast throw.
     */
    override fun setSomething(`object`: Any?) {
        tcDialog = `object` as BaseViewDialog?
    }

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val convertView: View =
            UIUtils.inflate(R.layout.holder_zysc_home_gg_tc, activity)
        rl = convertView.findViewById<View>(R.id.rl) as RelativeLayout
        ivclose = convertView.findViewById<View>(R.id.iv_close) as ImageView
        ivimg = convertView.findViewById<View>(R.id.iv_img) as ImageView
        val layoutParams = ivimg!!.layoutParams
        // The image is 20dp short of the screen edge on each side, with a 860:620 aspect. For
        // example, a width of 1000 gives 1000 * 620 / 860 = 720 after the integer division.
        layoutParams.width = UIUtils.getScreenWidth() - UIUtils.dip2px(40)
        layoutParams.height = (layoutParams.width * 620 * 1L / 860).toInt()
        // Gives the root view the computed size as well.
        convertView.layoutParams = layoutParams
        ivclose!!.setOnClickListener(this)
        ivimg!!.setOnClickListener(this)
        return convertView
    }

    /**
     * Prefers img_url and falls back to imageurl, drawn with the rounded-corner option.
     */
    override fun refreshView() {
        //显示网络图片时：
        Glide.with(activity).load(data?.img_url ?: data?.imageurl)
            .apply(MyGlideOption.OPTION_R10).into(ivimg!!)
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.iv_close -> {
                tcDialog?.dismiss()
            }
            // Opens data.url as a web page before closing, so data must be set by now.
            R.id.iv_img -> {
                MyZYT.goWeb(activity, data!!.url, null, false)
                tcDialog?.dismiss()
            }
        }
    }
}
