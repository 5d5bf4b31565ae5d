/*
 * Header that lets the user choose an image through the rl_xc or rl_pz rows and returns the
 * resulting url as the activity result. initView inflates the layout, wires both rows to a
 * MoreImageLoadingHolder it creates, and sets up that holder's callback. refreshView then turns on
 * cropping with the width and height given to the constructor. Because refreshView uses mHolder!!,
 * it must run after initView. The hosting activity has to forward its results to
 * on2ActivityResult, which shows the dialog and passes them on to mHolder.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.util.UIUtils

class ZYSCUpImgHeaderHolder(activity: Activity?, private val cropWight: Int, private val cropHeight: Int) : BaseHolder<String>(activity) {
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_fxsc_up_img_header, activity)
        view.findViewById<RelativeLayout>(R.id.rl_xc).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            mHolder?.selectXc()
        }
        view.findViewById<RelativeLayout>(R.id.rl_pz).setOnClickListener { v: View? ->
            SlDataAutoTrackHelper.trackViewOnClick(v)
            mHolder?.selectCamera()
        }
        // Return the uploaded image url to the caller and close the page
        mHolder = MoreImageLoadingHolder(16, 1) { url: String? ->
            val intent = Intent()
            // The caller reads the url from the extra named "request_code" together with
            // RESULT_OK.
            intent.putExtra("request_code", url)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }
        return view
    }

    /**
     * Set only in initView. The click lambdas use ?. on it, but refreshView uses !! and throws if
     * it is still null.
     */
    var mHolder: MoreImageLoadingHolder? = null
    override fun refreshView() {
        mHolder!!.setRequestCrop(true, cropWight, cropHeight)
        mHolder!!.setOtherCrop(true)
    }

    override fun onDestroy() {
        // The dialog is dismissed and the image holder is torn down before the base cleanup runs.
        dialog?.dismiss()
        mHolder?.onDestroy()
        super.onDestroy()
    }

    fun on2ActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dialog?.show()
        mHolder?.on2ActivityResult(requestCode, resultCode, data)
    }

    /**
     * Hides both choice rows. It needs rootView to be inflated already, otherwise findViewById is
     * called on a missing view.
     */
    fun closePai() {
        rootView.findViewById<RelativeLayout>(R.id.rl_xc).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_pz).visibility = View.GONE
    }
}
