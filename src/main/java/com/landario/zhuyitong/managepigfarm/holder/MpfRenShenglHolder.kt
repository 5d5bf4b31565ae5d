/*
 * Renders one sow row of a list. It shows the ear tag with brand, the pigsty with an optional
 * field, days since mating, mating date, expected farrowing date and logs. An edit button opens
 * MpfRJDJEditActivity with the bean's ear tag, sow id, parity and id. initView delegates to
 * arrView, which inflates the layout and attaches the click listener once. The listener reads data
 * at tap time, so it uses whatever bean is bound then.
 */
package com.landario.zhuyitong.managepigfarm.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.managepigfarm.MpfRJDJEditActivity
import com.landario.zhuyitong.managepigfarm.bean.JavaMpfRenShenglBean
import com.landario.zhuyitong.util.UIUtils

class MpfRenShenglHolder(activity: Activity?) : BaseHolder<JavaMpfRenShenglBean>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return arrView()
    }

    /**
     * arrView is public, and each call inflates a new view with its own listener, all of which
     * read this holder's data.
     */
    fun arrView(): View {
        val view = UIUtils.inflate(R.layout.holder_mpf_rsmzgl_item, activity)
        val tv_edit = view.findViewById<TextView>(R.id.tv_edit)
        // tv_edit!! throws if the layout has no tv_edit. The data!! calls inside the listener
        // throw if the button is tapped before a bean is bound.
        tv_edit!!.setOnClickListener { v ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            MpfRJDJEditActivity.Companion.goHere(data!!.eb_sn, data!!.sow_id, data!!.taici, data!!.id)
        }
        return view
    }

    override fun refreshView() {
        val tv_eh = rootView.findViewById<TextView>(R.id.tv_eh)
        if (tv_eh != null) {
            // E.g. ear tag A with brand B shows as 耳号:A(B).
            tv_eh.text = "耳号:" + data!!.eb_sn + "(" + data!!.brand_name + ")"
        }
        // With an empty field only the pigsty name is shown. Otherwise the field follows in
        // parentheses with a space before it.
        if (UIUtils.isEmpty(data!!.field)) {
            val tv_pig_house = rootView.findViewById<TextView>(R.id.tv_pig_house)
            if (tv_pig_house != null) {
                tv_pig_house.text = data!!.pigsty_name.toString()
            }
        } else {
            val tv_pig_house = rootView.findViewById<TextView>(R.id.tv_pig_house)
            if (tv_pig_house != null) {
                tv_pig_house.text = data!!.pigsty_name + " (" + data!!.field + ")"
            }
        }
        val tv_num = rootView.findViewById<TextView>(R.id.tv_num)
        if (tv_num != null) {
            // Any 天 in days is removed before one is appended, so "12天" still shows as 已配种12天,
            // with no colon as in the header holder.
            tv_num.text = "已配种" + data!!.days.replace("天", "") + "天"
        }
        val tv_pz_date = rootView.findViewById<TextView>(R.id.tv_pz_date)
        if (tv_pz_date != null) {
            tv_pz_date.text = "配种日期:" + data!!.mating_date
        }
        val tv_ycq = rootView.findViewById<TextView>(R.id.tv_ycq)
        if (tv_ycq != null) {
            tv_ycq.text = "预产期:" + data!!.expected_boar
        }
        val tv_rs = rootView.findViewById<TextView>(R.id.tv_rs)
        if (tv_rs != null) {
            // logs is shown through toString(), so a non-string value prints in its type's
            // toString form.
            tv_rs.text = data!!.logs.toString()
        }
    }
}
