/*
 * Shows one entry of a list: a circular avatar loaded with Glide, plus money, username and message
 * text from the bound KDFSendXYItemBean. initView applies MyZYT.setShopFonntsNum to the money view
 * once at inflation. refreshView looks up each view by id from rootView on every bind.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.kdf.bean.KDFSendXYItemBean
import com.landario.zhuyitong.util.UIUtils

class KDFSendXYItemHolder(activity: Activity?) : BaseHolder<KDFSendXYItemBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_kdf_sendxy_item, activity)
        MyZYT.setShopFonntsNum(view.findViewById<TextView>(R.id.tv_money))
        return view
    }

    /**
     * Overwrites all four views on each call, so a reused holder shows only the current data.
     */
    override fun refreshView() {
        val option = MyGlideOption.OPTION_USER_CIRCLE
        Glide.with(activity).load(data.avatar)
            .apply(option)
            .into((rootView.findViewById<View>(R.id.iv_photo) as ImageView))
        (rootView.findViewById<View>(R.id.tv_money) as TextView).text = data.money
        (rootView.findViewById<View>(R.id.tv_name) as TextView).text = data.username
        (rootView.findViewById<View>(R.id.tv_msg) as TextView).text = data.message

    }
}
