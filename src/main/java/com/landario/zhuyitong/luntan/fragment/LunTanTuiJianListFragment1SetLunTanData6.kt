/*
 * Click listener that records the click, then opens the forum plate page using the bean's fid and
 * forum_name, with null as the middle argument.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

internal class LunTanTuiJianListFragment1SetLunTanData6(val bean: LunTanCenterTieBean) :
        View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        MyZYT.goAllLunTanPlate(bean.fid, null, bean.forum_name)
    }
}
