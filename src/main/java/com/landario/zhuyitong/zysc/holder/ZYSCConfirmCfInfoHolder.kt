/*
 * Shows the prescription section of an order confirmation screen, switching between a filled-in
 * details panel and an uploaded-prescription panel. Setting okBean picks the panel and fills its
 * text. Because the setter reads rootView, okBean must be assigned after the view has been
 * created. The click handlers open the edit or upload activities with the current data and okBean.
 * refreshView shows a one-time hint in fl_ts, tracked by a PointClick row whose num stays 0 until
 * the hint is acknowledged through goWs or the popup callback.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.BasePopHolder
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCEditCfInfoActivity
import com.landario.zhuyitong.zysc.ZYSCUpOldCfInfoActivity
import com.landario.zhuyitong.zysc.bean.ZYSCCfjOkBean

class ZYSCConfirmCfInfoHolder(activity: Activity, val fl_ts: FrameLayout) : BaseHolder<String>(activity) {
    /**
     * This stays null until refreshView has run initTsPop, so goWs before that only hides fl_ts
     * and navigates.
     */
    private var tsPopDb: PointClick? = null
    private var basePopHolder: BasePopHolder? = null
    var okBean: ZYSCCfjOkBean? = null
        set(value) {
            field = value
            // A null bean also counts as empty here, so it shows the details panel, but the apply
            // block below skips it and stale text remains. Both branches hide rl_dws.
            if (value?.img_url.isNullOrEmpty()) {
                rootView.findViewById<RelativeLayout>(R.id.rl_dws).visibility = View.GONE
                rootView.findViewById<RelativeLayout>(R.id.rl_cf_info).visibility = View.VISIBLE
                rootView.findViewById<RelativeLayout>(R.id.rl_old_cf_info).visibility = View.GONE
                value?.apply {
                    rootView.findViewById<TextView>(R.id.tv_cf_name).text = animals
                    rootView.findViewById<TextView>(R.id.tv_cf_ani_gender).text = "性别："+gender
                    rootView.findViewById<TextView>(R.id.tv_cf_ani_age).text = "年(日)龄："+days
                    rootView.findViewById<TextView>(R.id.tv_cf_ani_weight).text = "体重/数量："+weight+"/"+num
                    var disease = disease?.split(",")
                    var diseaseStr = ""
                    if (disease != null) {
                        for (item in disease) {
                            if (diseaseStr.isNotEmpty()) diseaseStr += "　"
                            diseaseStr += item
                        }
                    }
                    rootView.findViewById<TextView>(R.id.tv_cf_info).text = diseaseStr
                }
            } else {
                rootView.findViewById<RelativeLayout>(R.id.rl_dws).visibility = View.GONE
                rootView.findViewById<RelativeLayout>(R.id.rl_cf_info).visibility = View.GONE
                rootView.findViewById<RelativeLayout>(R.id.rl_old_cf_info).visibility = View.VISIBLE
            }
        }

    override fun initView(frameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_confirm_cf_info, activity)
        inflate.findViewById<RelativeLayout>(R.id.rl_dws)
                .setOnClickListener {
                    goWs()
                }
        inflate.findViewById<RelativeLayout>(R.id.rl_cf_info)
                .setOnClickListener {
                    ZYSCEditCfInfoActivity.goHere(data, okBean)
                }
        inflate.findViewById<RelativeLayout>(R.id.rl_old_cf_info)
                .setOnClickListener {
                    // The upload screen gets the bean's img_sl in addition to data and the bean.
                    ZYSCUpOldCfInfoActivity.goHere(okBean?.img_sl, data, okBean)
                }
        return inflate
    }

    fun goWs() {
        fl_ts.visibility = View.GONE
        // The hint is marked as seen only the first time, so later taps skip the database write.
        if (tsPopDb?.num == 0) {
            tsPopDb?.num = 1
            tsPopDb?.update()
        }
        ZYSCEditCfInfoActivity.goHere(data, null)
    }

    private fun initTsPop(view: View, tagTable: String, tsStr: String, doSuccess: (Int) -> Unit) {
        // A row is looked up by tag and, if it is missing, saved with num 0. A new user therefore
        // sees the hint.
        tsPopDb = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq(tagTable))
        if (tsPopDb == null) {
            tsPopDb = PointClick(tagTable, 0)
            tsPopDb!!.save()
        }
        if (tsPopDb!!.num == 0) {
            // Any earlier popup is removed first, so repeated refreshView calls do not stack
            // popups inside fl_ts.
            basePopHolder?.let { fl_ts.removeView(it.rootView) }
            // This throws if the holder has no activity.
            basePopHolder = BasePopHolder(activity!!, doSuccess, -1)
            basePopHolder!!.setData(tsStr)
            fl_ts.visibility = View.VISIBLE
            fl_ts.addView(basePopHolder!!.rootView)
        } else {
            fl_ts.visibility = View.GONE
        }
    }

    override fun refreshView() {
        // Accepting the hint records it as seen and opens the editor without a bean, the same as
        // goWs.
        initTsPop(rootView.findViewById<TextView>(R.id.tv_cf_dws_go), "wscfxx", "请完善处方信息") {
            tsPopDb?.num = 1
            tsPopDb?.update()
            ZYSCEditCfInfoActivity.goHere(data, null)
        }

    }
}
