/*
 * Click listener that records the click, then opens the post detail screen for the bean's tid and
 * recommend_type, passing null for the second and third arguments and the flags true, false.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

internal class LunTanTuiJianListFragment1SetLunTanData3(val bean: LunTanCenterTieBean) :
        View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        LunTanDetailActivity.goHere(
                bean.tid, null, null,
                true, false, bean.recommend_type
        )
    }
}
