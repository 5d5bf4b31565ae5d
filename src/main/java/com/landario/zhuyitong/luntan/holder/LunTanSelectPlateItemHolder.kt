/*
 * Shows one forum type in the plate-selection list by inflating the item layout and putting the
 * bound bean's name in its text view.
 */
package com.landario.zhuyitong.luntan.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.luntan.bean.LunTanSelectPlateBean
import com.landario.zhuyitong.util.UIUtils

class LunTanSelectPlateItemHolder(activity: Activity) :
    BaseHolder<LunTanSelectPlateBean.ForumsBean.ForumTypeBean>(activity) {


    override fun initView(parentFrameLayout: FrameLayout): View {
        return UIUtils.inflate(R.layout.holder_luntan_plate_item, activity)
    }

    override fun refreshView() {
        // Safe calls skip the update when there is no root view or no tv_content view in it.
        rootView?.findViewById<TextView>(R.id.tv_content)?.apply {
            this.text = data.name
        }
    }


}
