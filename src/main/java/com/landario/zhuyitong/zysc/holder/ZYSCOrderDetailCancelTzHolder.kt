/*
 * Inflates a view that, when tapped, opens GoodsCategoryActivity with the holder's String data.
 * refreshView does nothing, so the data is only used at the moment of the click.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.GoodsCategoryActivity

class ZYSCOrderDetailCancelTzHolder(activity: Activity) :
    BaseHolder<String?>(activity) {

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val inflate = UIUtils.inflate(R.layout.holder_zysc_order_detail_cancel_tz, activity)
        inflate.setOnClickListener {
            // data is read when the view is tapped, so the value from the latest setData call is
            // used, and it may be null.
            GoodsCategoryActivity.goHere(data, null)
        }
        return inflate
    }

    override fun refreshView() {}

}
