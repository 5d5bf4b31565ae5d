/*
 * Drives a home-screen ad pair: a small image in iv_gg and a large popup shown through
 * HomeGGTcDialogFragment. setAllData stores both beans and loads the small image. It then either
 * calls dismissBack at once or shows the popup, and the popup appears at most once per holder.
 * While the popup is up, iv_gg's parent is hidden, and on dismissal it is shown again if a small
 * image exists. Taps on the small image are reported and open its web target, and exposure of the
 * surrounding ExposureLayout records a show event for the small bean.
 */
package com.landario.zhuyitong.home.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.view.exposureview.ExposureLayout
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.cons.reportPushSumClick
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import unnamed.HomeGGTcDialogFragment

class HomeGGTcHolder(val fragment: BaseFragment,
                     var iv_gg: ImageView,
                     var dismissBack: (() -> Unit)? = null)
    : BaseHolder<String>(fragment) {
    var hasCloseGG = false
    /**
     * Latches to true on the first popup, so later setAllData calls refresh the beans and image
     * but never open a second dialog.
     */
    private var hasShowGG = false
    var smallBean: BaseZyscAdBean? = null
    var bigBean: BaseZyscAdBean? = null

    init {
        iv_gg.setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            smallBean?.let {
                reportPushSumClick(it)
                goWebAdTj(it, from = activity)
            }
        }
        (iv_gg.parent as ExposureLayout?)?.setExposureCallback { exposureTj() }
    }

    override fun initView(parentFrameLayout: FrameLayout?): View? {
        return null
    }

    override fun refreshView() {
    }

    override fun exposureTj(): Boolean {
        // Tracking runs 50 ms later on the UI handler and reads smallBean at that moment, not at
        // exposure time; any exception is only printed, and true is returned regardless.
        UIUtils.postDelayed({
            try {
                smallBean?.let {
                    ZYTTongJiHelper.getDefault().trackAdShowNew(it, 1, activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        return true
    }

    fun setAllData(bigBean: BaseZyscAdBean?, smallBean: BaseZyscAdBean?) {
        // The BaseHolder data slot gets an empty string; this class works only from the two bean
        // fields.
        setData("")
        this.smallBean = smallBean
        this.bigBean = bigBean
        if (!smallBean?.imageurl.isNullOrEmpty()) {
            activity.loadImage(smallBean?.imageurl, iv_gg, FitCenter())
        }
        // 大图广告既无图片也无金额时不弹窗，直接回调关闭
        if (bigBean?.imageurl.isNullOrEmpty() && bigBean?.money_str.isNullOrEmpty()) {
            // A null bigBean also lands here, because both safe calls then yield null.
            dismissBack?.invoke()
        } else {
            if (!hasShowGG) {
                hasShowGG = true
                val dialogFragment = HomeGGTcDialogFragment()
                // Captures the smallBean parameter, so the visibility restored on dismissal
                // reflects the beans passed to this call.
                dialogFragment.dismissListener = {
                    if (!smallBean?.imageurl.isNullOrEmpty()) {
                        (iv_gg.parent as View?)?.visibility =
                                if (smallBean?.imageurl.isNullOrEmpty())
                                    View.INVISIBLE else View.VISIBLE
                    }
                    dismissBack?.invoke()
                }
                dialogFragment.reportPushSum = true
                // Hides the small ad while the large popup is on screen.
                dialogFragment.showListener = {
                    (iv_gg.parent as View?)?.visibility = View.INVISIBLE
                }
                // bigBean cannot be null here: a null bigBean makes both checks above true and
                // takes the dismissBack branch.
                dialogFragment.setImageData(fragment, bigBean!!, iv_gg.parent as View?)
            }
        }
        (iv_gg.parent as View?)?.visibility =
                if (smallBean?.imageurl.isNullOrEmpty())
                    View.INVISIBLE else View.VISIBLE
    }
}
