/*
 * Fills a header view with a user's avatar, name and VIP state from a GKKMyKcHeader, showing
 * either the tv_kt or the tv_xf button depending on that state. Both buttons share one
 * GKKOpenVipHolder. It is created on the first click with this holder's dialog and reused after
 * that, and tcDismiss closes it.
 */
package com.landario.zhuyitong.gkk.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.gkk.bean.GKKMyKcHeader
import com.landario.zhuyitong.util.UIUtils

class GKKMyKcHeaderHolder(activity: Activity?) : BaseHolder<GKKMyKcHeader>(activity) {

    // Created on the first click, with the type of the button that was clicked first
    private var openVipHolder: GKKOpenVipHolder? = null

    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_gkk_mykc_header, activity)

        inflate.findViewById<TextView>(R.id.tv_kt).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            // The shared holder is built once, so this holder's dialog reference is copied into it
            // only at creation time.
            if (openVipHolder == null) {
                openVipHolder = GKKOpenVipHolder(activity, "", GKKOpenVipHolder.TYPE_KT).also {
                    it.dialog = dialog
                }
            }
            // typeKt is overwritten on every click, so after the first click the constructor's
            // type decides nothing. It is set before data so the holder already carries this
            // button's type when it receives the empty data.
            openVipHolder?.typeKt = GKKOpenVipHolder.TYPE_KT
            openVipHolder?.data = ""
        }

        inflate.findViewById<TextView>(R.id.tv_xf).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            if (openVipHolder == null) {
                openVipHolder = GKKOpenVipHolder(activity, "", GKKOpenVipHolder.TYPE_XF).also {
                    it.dialog = dialog
                }
            }
            openVipHolder?.typeKt = GKKOpenVipHolder.TYPE_XF
            openVipHolder?.data = ""
        }

        return inflate
    }

    override fun refreshView() {
        Glide.with(activity)
                .load(data.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(rootView.findViewById<ImageView>(R.id.iv_photo))

        // Only is_vip == 1 counts as VIP. A value of 0, or any other value, gives the no-VIP
        // badge, shows tv_kt and uses the not-VIP text.
        rootView?.findViewById<ImageView>(R.id.iv_vip)?.setImageResource(if (data.is_vip == 1) R.drawable.gkk_vip else R.drawable.gkk_no_vip)
        // tv_kt and tv_xf always get opposite visibilities, so exactly one of the two buttons is
        // shown.
        rootView?.findViewById<TextView>(R.id.tv_kt)?.visibility = if (data.is_vip == 1) View.GONE else View.VISIBLE
        rootView?.findViewById<TextView>(R.id.tv_xf)?.visibility = if (data.is_vip == 1) View.VISIBLE else View.GONE
        rootView?.findViewById<TextView>(R.id.tv_time)?.text = if (data.is_vip == 1) "公开课VIP：${data.end_time}到期" else "您还不是公开课VIP"

        rootView?.findViewById<TextView>(R.id.tv_name)?.text = data.username
    }

    /**
     * Does nothing if neither button has been clicked yet, because the open-VIP holder is only
     * created on a click.
     */
    fun tcDismiss() {
        openVipHolder?.dismiss()
    }

}
