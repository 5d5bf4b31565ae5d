/*
 * Fills a detail view from a MyLunTanSyspDetailBean with the recipient's name, formatted phone and
 * full address, and offers a modify row that reopens the apply screen. refreshView looks each view
 * up again on every call, and its ?. calls skip setting text, visibility or a listener when a
 * lookup returns null.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.LunTanSyspApplyActivity
import com.landario.zhuyitong.luntan.bean.MyLunTanSyspDetailBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

class MyLunTanSyspDetailHolder0(activity: Activity) : BaseHolder<MyLunTanSyspDetailBean>(activity) {
    override fun initView(frameLayout: FrameLayout?): View {
        return UIUtils.inflate(R.layout.holder_my_luntan_sysp_detail_0, activity)
    }

    override fun refreshView() {
        // The modify row appears only while expressNumber is empty. Its click passes goods_id and
        // id to LunTanSyspApplyActivity.
        rootView?.findViewById<LinearLayout>(R.id.ll_modify)?.visibility = if (UIUtils.isEmpty(getData().expressNumber)) View.VISIBLE else View.GONE
        rootView?.findViewById<LinearLayout>(R.id.ll_modify)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            LunTanSyspApplyActivity.goHere(getData().goods_id, getData().id)
        }
        MyZYT.setShopFonntsNum(rootView?.findViewById<TextView>(R.id.tv_phone))
        MyUtils.formatPhoneNum(rootView?.findViewById<TextView>(R.id.tv_phone), getData().mobile)
        rootView?.findViewById<TextView>(R.id.tv_name)?.text = getData().name
        // Province, city, county and street parts are joined with single spaces, e.g. "A B C 12
        // Road".
        rootView?.findViewById<TextView>(R.id.tv_address)?.text = getData().province_name + " " + getData().city_name + " " + getData().county_name + " " + getData().address
    }
}
