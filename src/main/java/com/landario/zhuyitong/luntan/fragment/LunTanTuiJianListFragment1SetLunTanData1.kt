/*
 * Click listener that first records the click with the analytics helper, then opens the personal
 * forum centre page for the bean's authorid.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean
import com.landario.zhuyitong.person.MyLunTanCenterActivity

internal class LunTanTuiJianListFragment1SetLunTanData1(val bean: LunTanCenterTieBean) :
        View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        MyLunTanCenterActivity.goHere(bean.authorid)
    }
}
