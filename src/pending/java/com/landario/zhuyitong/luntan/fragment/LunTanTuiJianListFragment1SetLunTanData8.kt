/*
 * Click listener that records the click, then opens the post detail screen for the bean's tid and
 * recommend_type, passing "2" and null as the next arguments and the flags false, false.
 */
package com.landario.zhuyitong.luntan.fragment

import android.view.View
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.luntan.LunTanDetailActivity
import com.landario.zhuyitong.luntan.bean.LunTanCenterTieBean

internal class LunTanTuiJianListFragment1SetLunTanData8(val bean: LunTanCenterTieBean) :
        View.OnClickListener {

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        LunTanDetailActivity.goHere(
                bean.tid, "2", null,
                false, false, bean.recommend_type
        )
    }
}
