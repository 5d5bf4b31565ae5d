/*
 * Builds a row of four shortcut entries from holder_zysc_person_4. initView makes this holder
 * their click listener and tags each entry for ZYTTongJiHelper with positions 6 to 9, which follow
 * the 1 to 5 used by ZYSCPersonCenterHolder2. The holder never reads its ZYSCPersonBean, so
 * refreshView does nothing. onClick opens ZYSCMyStreetActivity on the tab for the tapped entry.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCMyStreetActivity
import com.landario.zhuyitong.zysc.bean.ZYSCPersonBean

class ZYSCPersonCenterHolder4 : BaseHolder<ZYSCPersonBean>(), View.OnClickListener {
    /**
     * The analytics tags are set once here, when the view is inflated. No content in this row
     * depends on data, so nothing is tagged again on refresh.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val v = UIUtils.inflate(R.layout.holder_zysc_person_4, activity)
        v.findViewById<LinearLayout>(R.id.ll_cjgm).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_lljl).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_gzsp).setOnClickListener(this)
        v.findViewById<LinearLayout>(R.id.ll_gzdp).setOnClickListener(this)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v.findViewById<LinearLayout>(R.id.ll_gzsp),
                "我的订单",
                "我的收藏",
                6)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v.findViewById<LinearLayout>(R.id.ll_gzdp),
                "我的订单",
                "关注店铺",
                7)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v.findViewById<LinearLayout>(R.id.ll_cjgm),
                "我的订单",
                "曾经购买",
                8)
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(
                v.findViewById<LinearLayout>(R.id.ll_lljl),
                "我的订单",
                "我的足迹",
                9)
        return v
    }

    override fun refreshView() {}

    /**
     * The click is reported before navigating. The tab indices are 1 for followed goods, 2 for
     * followed shops, 3 for past purchases and 0 for browsing history.
     */
    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.ll_gzsp -> //关注商品
                ZYSCMyStreetActivity.goHere(1)
            R.id.ll_gzdp -> //关注店铺
                ZYSCMyStreetActivity.goHere(2)
            R.id.ll_cjgm -> //曾经购买
                ZYSCMyStreetActivity.goHere(3)
            R.id.ll_lljl -> //浏览记录
                ZYSCMyStreetActivity.goHere(0)
        }
    }
}
