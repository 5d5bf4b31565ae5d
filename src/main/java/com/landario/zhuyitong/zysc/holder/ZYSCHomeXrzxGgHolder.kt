/*
 * Shows a list of GoodsBaseBean items in a popup dialog, storing a re-show time in a TimeClick
 * database row tagged xrzx_gg. initView embeds a ZYSCHomeXrzxGgListHolder and loads or creates
 * that row. refreshView fills the list, shows the dialog and stamps the row five hours ahead.
 * isCanLoad reports whether that time has passed.
 */
package com.landario.zhuyitong.zysc.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.TimeClick
import com.landario.zhuyitong.db.bean.TimeClick_Table
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean

class ZYSCHomeXrzxGgHolder(fragment: Fragment) :
    BaseHolder<List<GoodsBaseBean>>(fragment) {

    private var listHolder: ZYSCHomeXrzxGgListHolder? = null
    private var xrzx_gg: TimeClick? = null
    private var xrzxGgTc: BaseViewDialog? = null


    override fun initView(frameLayout: FrameLayout?): View {
        val rootView = UIUtils.inflate(R.layout.holder_zysc_home_xrzx_gg_tc, activity)
        listHolder = ZYSCHomeXrzxGgListHolder(activity)
        rootView.findViewById<CardView>(R.id.fl_xrzx).addView(listHolder!!.rootView)
        rootView.findViewById<ImageView>(R.id.ib_xrzx_close).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            xrzxGgTc?.dismiss()
        }
        // A new row starts with time 0, so isCanLoad returns true the first time.
        xrzx_gg = DBHelper.querySingle(TimeClick::class.java, TimeClick_Table.viewTag.eq("xrzx_gg"))
        if (xrzx_gg == null) {
            xrzx_gg = TimeClick("xrzx_gg", 0, 0L)
            xrzx_gg?.save()
        }
        return rootView
    }

    override fun refreshView() {
        if (data == null || data.size == 0) {
            return
        }
        listHolder?.setData(data)
        xrzxGgTc = MyZYT.showViewTC(activity, this, xrzxGgTc)
        xrzxGgTc?.setCanceledOnTouchOutside(false)
        // 5 * 60 * 60 * 1000 = 18,000,000 ms, which is five hours. The time is saved only when a
        // non-empty list was shown.
        xrzx_gg?.time = System.currentTimeMillis() + 5 * 60 * 60 * 1000
        xrzx_gg?.update()
    }

    fun isCanLoad(): Boolean {
        // A missing row counts as time 0, so the check passes.
        return System.currentTimeMillis() > (xrzx_gg?.time ?: 0L)
    }
}
