/*
 * Shows a live room's share image in a dialog and lets the user save it. refreshView requests the
 * image URL for the live id held in data. on2Success keeps that URL, decodes the bitmap once
 * through Glide to size the ImageView from the image's aspect ratio, then loads the URL into that
 * view. show opens or reuses the dialog, then sets the root width and the scroll area height by
 * whether the live room activity is in full screen. The save button and the refetch check both
 * read codeImgUrl, so nothing can be saved before a request has succeeded.
 */
package com.landario.zhuyitong.live.holder

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.MaxHeightNestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYZBLiveShareHolder(activity: Activity) : BaseHolder<String?>(activity), AsyncHttpInterface {
    /**
     * Live id of the last request; refreshView compares it with data to avoid refetching the same
     * image.
     */
    var currentLiveId: String? = null
    /**
     * Kept so show can hand the existing dialog back to MyZYT.showViewTC, and so the close button
     * and dismiss can close it.
     */
    private var shareDialog: BaseViewDialog? = null
    override fun initView(rootView: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_zyzb_live_share, activity)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            shareDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // codeImgUrl stays null until on2Success runs, so tapping save before then does
            // nothing.
            if (codeImgUrl != null) {
                MyUtils.loadImageToLocal(
                    appHttpHelper!!.defaultHttpClient,
                    codeImgUrl,
                    activity,
                    null
                )
            }
        }
        return view
    }

    override fun refreshView() {
        // Refetches when the live id changed, or when the same id never got a URL back, for
        // example after on2Failure.
        if (currentLiveId != data || codeImgUrl == null) {
            currentLiveId = data
            val url = String.format(URLData.ZYZB_GET_SHARE_KA, data)
            getHttp(url, null, "get_img", this)
        }
    }

    fun show() {
        shareDialog = MyZYT.showViewTC(activity, this, shareDialog, true)
        if (activity is ZYZBLiveRoomActivity) {
            // In full screen the width is the screen height plus 60dp, and the scroll area gets a
            // fixed height of screen height minus 130dp with its max height set to -1. Otherwise
            // the width is -1 (MATCH_PARENT), the height is -2 (WRAP_CONTENT) and the max height
            // is 600dp.
            if ((activity as ZYZBLiveRoomActivity).currentfullScreen) {
                (rootView.layoutParams as FrameLayout.LayoutParams).width = UIUtils.getScreenHeight() + UIUtils.dip2px(60)
                (rootView.findViewById<View>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height = UIUtils.getScreenHeight() - UIUtils.dip2px(130)
                (rootView.findViewById<View>(R.id.nsc_n) as MaxHeightNestedScrollView).setMaxHeight(-1)
            } else {
                (rootView.layoutParams as FrameLayout.LayoutParams).width = -1
                (rootView.findViewById<View>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height = -2
                (rootView.findViewById<View>(R.id.nsc_n) as MaxHeightNestedScrollView).setMaxHeight(UIUtils.dip2px(600))
            }
        } else {
            (rootView.layoutParams as FrameLayout.LayoutParams).width = -1
            (rootView.findViewById<View>(R.id.nsc_n).layoutParams as RelativeLayout.LayoutParams).height = -2
            (rootView.findViewById<View>(R.id.nsc_n) as MaxHeightNestedScrollView).setMaxHeight(UIUtils.dip2px(600))
        }

    }

    fun dismiss(){
        shareDialog?.dismiss()
    }
    private var codeImgUrl // 二维码
            : String? = null

    override fun on2Start(url: String) {}
    override fun on2Finish(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
        codeImgUrl = jsonObject.optString("data")
        // submit loads the bitmap without a view target; onResourceReady uses only its size.
        Glide.with(activity).asBitmap().load(codeImgUrl)
            .listener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure as usual, and the ImageView
                    // keeps its previous size.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    if (resource != null) {
                        val screenWidth = UIUtils.getScreenWidth()
                        val screenHeight = UIUtils.getScreenHeight()
                        // In portrait the width is the screen width minus 40dp, and the height
                        // keeps the image ratio, capped at 70% of the screen height. Example: a
                        // 500x1000 bitmap on a 1080x2000 screen where 40dp is 120px gives width
                        // 960 and height 1000*960/500 = 1920, which is capped to 1400.
                        if (screenWidth < screenHeight) {
                            var height =
                                resource.height * (screenWidth - UIUtils.dip2px(40)) / resource.width
                            height =
                                if (height > (screenHeight * 0.7).toInt()) (screenHeight * 0.7).toInt() else height
                            rootView.findViewById<ImageView>(R.id.iv_img).layoutParams.width =
                                screenWidth - UIUtils.dip2px(40)
                            rootView.findViewById<ImageView>(R.id.iv_img).layoutParams.height =
                                height
                        } else {
                            // Landscape mirrors the portrait case: the width is the screen height
                            // minus 40dp, and the cap is 70% of the screen width.
                            var height =
                                resource.height * (screenHeight - UIUtils.dip2px(40)) / resource.width
                            height =
                                if (height > (screenWidth * 0.7).toInt()) (screenWidth * 0.7).toInt() else height
                            rootView.findViewById<ImageView>(R.id.iv_img).layoutParams.width =
                                screenHeight - UIUtils.dip2px(40)
                            rootView.findViewById<ImageView>(R.id.iv_img).layoutParams.height =
                                height
                        }

                        // The visible load is posted 10 ms later, after this callback returns, and
                        // is skipped if the activity is finishing. It clears the bitmap request's
                        // target and loads the URL into the resized ImageView.
                        UIUtils.postDelayed({
                            activity?.let {
                                if (!activity.isFinishing) {
                                    Glide.with(activity).clear(target)
                                    Glide.with(activity).load(codeImgUrl)
                                        .apply(
                                            MyGlideOption.getOption_r(
                                                7,
                                                FitCenter()
                                            )
                                        ).into(rootView.findViewById<ImageView>(R.id.iv_img))
                                }
                            }
                        }, 10L)
                    }
                    // Returning false lets Glide deliver the bitmap to the submit target as usual.
                    return false
                }
            }).submit()
    }

    override fun on2Failure(url: String) {
        // codeImgUrl is left unchanged, so a later refreshView for the same id retries only while
        // it is still null.
        UIUtils.showErr()
    }
}
