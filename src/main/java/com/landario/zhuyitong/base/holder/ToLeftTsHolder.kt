/*
 * Shows a one-time hint image whose dismissal is persisted in a PointClick row tagged
 * "home_bd_toleft". A num of 1 means the hint was already seen. initView hides the view in that
 * case, and refreshView sets the flag.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.util.UIUtils

class ToLeftTsHolder(activity: Activity?) : BaseHolder<String>(activity) {
    private var pointClick: PointClick? = null
    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_to_left_ts, activity)
        ImageHelp.loadImage(activity, R.drawable.toleft_ts, view.findViewById<ImageView>(R.id.iv_toleft_ts))
        // Looks up the persisted flag; when it is absent, a row with num 0 is created and saved so
        // that later lookups find it.
        pointClick = DBHelper.querySingle(PointClick::class.java, PointClick_Table.viewTag.eq("home_bd_toleft"))
        if (pointClick == null) {
            pointClick = PointClick("home_bd_toleft", 0)
            pointClick!!.save()
        }
        // Any value other than 1, including the initial 0, leaves the hint visible.
        if (pointClick!!.num == 1) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
        return view
    }

    override fun refreshView() {
        // Already dismissed, so there is nothing to change.
        if (pointClick != null && pointClick!!.num == 1) {
        } else {
            // Marks the hint as seen and saves it before hiding, so the next initView starts with
            // the view gone.
            pointClick?.num = 1
            pointClick?.save()
            rootView.visibility = View.GONE
        }
    }
}
