/*
 * Shows one ad image in the iv_base_ad view and opens a destination when it is tapped, with both
 * chosen by the runtime type of the bound data: LunTanAD, ZYSCAD, BaseZyscAdBean, BjQhAdBean, or a
 * plain String that is itself the image URL. initView inflates the layout once and installs a
 * click handler that reads the current data at tap time. refreshView runs on each bind, decides
 * whether the parent stays shown, and sizes the image height from a fixed ratio or from the
 * downloaded bitmap's aspect. exposureTj posts a delayed display-tracking call for data that
 * implements AdPayTjInface.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity
import com.cfmmc.app.cfmmckh.common.HttpCallback
import com.cfmmc.app.cfmmckh.common.ManagerUtil
import com.hundsun.khylib.utils.NetworkUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.bj.bean.BjQhAdBean
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.luntan.bean.ZYSCAD
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean

/**
 * widthBheight is width divided by height, and 0 means the height comes from the loaded bitmap.
 * defHeight, when neither null nor 0, sets the starting height in initView. A screenWidth of null
 * or 0 is replaced in refreshView by the device screen width. A cornersRadius above 0 selects the
 * rounded Glide option for every data type except String. Example: screenWidth 1080 and
 * widthBheight 3.6 give a height of 300.
 */
class BaseADImgHolder(activity: Activity?, var widthBheight: Float, var defHeight: Int? = 0, var screenWidth: Float? = 0f, var cornersRadius: Int = 0) : BaseHolder<Any>(activity) {
    /**
     * Only the secondary constructor sets this field; nothing in this class reads it.
     */
    var fragment: BaseFragment? = null
    /**
     * Only the secondary constructor sets this field; nothing in this class reads it.
     */
    var adType: Int = 0

    /**
     * Takes the activity from the fragment. If the fragment or its activity is null, the cast
     * passes null to the primary constructor.
     */
    constructor(fragment: BaseFragment?, widthBheight: Float, defHeight: Int? = 0, screenWidth: Float? = 0f, cornersRadius: Int = 0, adType: Int = 0) : this(fragment?.activity as Activity?, widthBheight, defHeight, screenWidth, cornersRadius) {
        this.fragment = fragment
        this.adType = adType
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        enableHideNoFragmentParent = false
        val view = UIUtils.inflate(R.layout.holder_base_image_ad, activity)
        // The condition reduces to defHeight != null && defHeight != 0. For example, 200 fixes the
        // height at 200 before any image loads, while null or 0 keeps the height from the layout
        // file.
        if ((defHeight == null || defHeight != 0) && defHeight != null) {
            val layoutParams = view.findViewById<View>(R.id.iv_base_ad).layoutParams
            layoutParams.height = defHeight!!
        }
        // Registered once, but the handler reads data on every tap, so binding new data changes
        // the destination without adding a new listener.
        view.findViewById<View>(R.id.iv_base_ad).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // The local copy lets the is checks below smart-cast, which the inherited mutable
            // property would not allow.
            val data = data
            if (data is LunTanAD) {
                // The fisad and fosad values are copied onto the shared ZYTTongJiHelper instance
                // before navigation, and the ZYSCAD branch does the same.
                ZYTTongJiHelper.getDefault().fisad_copy = data.getFisad()
                ZYTTongJiHelper.getDefault().fosad_copy = data.getFosad()
                MyZYT.goWebAd(activity, data as AllTieBeanInface, null, false)
            } else if (data is ZYSCAD) {
                ZYTTongJiHelper.getDefault().fisad_copy = data.getFisad()
                ZYTTongJiHelper.getDefault().fosad_copy = data.getFosad()
                val url = data.url
                MyZYT.goWeb(activity, url, data.from_ad, false)
            } else if (data is BaseZyscAdBean) {
                // Passes 1, the same value that exposureTj passes to trackAdShowNew for this type.
                goWebAdTj(data as AdPayTjInface, 1, activity)
            } else if (data is BjQhAdBean) {
                val brokerid = data.brokerid
                // A null or empty brokerid opens the URL directly. Otherwise ManagerUtil is asked
                // for an access address, built from the URL, the broker id and all local IPs, and
                // the answer arrives through HttpCallback.
                if (brokerid.isNullOrEmpty()) {
                    MyZYT.goWeb(data.url)
                } else {
                    ManagerUtil.getCfmmcUrl(data.url, data.brokerid, NetworkUtils.getAllLocalIp(), object : HttpCallback {

                        override fun fail(info: String) {
                            // The toast is posted to the UI thread, so the worker thread that
                            // delivers this callback is not kept busy.
                            activity.runOnUiThread { UIUtils.showToastSafe("$info,获取访问地址失败") }
                        }

                        // A null map means there is no address, so the user sees a toast and
                        // nothing opens.
                        override fun success(info: Map<String, Any>?) {
                            if (info == null) {
                                activity.runOnUiThread { UIUtils.showToastSafe("获取访问地址为空") }
                                return
                            }
                            Log.d("tag", "info=" + info)
                            // The flag and url entries are cast to String?, so they must be
                            // strings or absent.
                            val flag = info["flag"] as String?
                            val url1 = info["url"] as String?
                            val isIPV6: String = if (info["isIPV6"] == null) "false" else info["isIPV6"].toString()
                            val sysStatus: String = if (info["sysStatus"] == null) "-1" else info["sysStatus"].toString()
                            val sysInfo: String = if (info["sysInfo"] == null) "系统服务异常" else info["sysInfo"].toString()
                            // Only a sysStatus of "0" continues. For example, a missing sysStatus
                            // defaults to "-1", so sysInfo is shown as a toast and the method
                            // returns.
                            if ("0" != sysStatus) {
                                activity.runOnUiThread { UIUtils.showToastSafe(sysInfo) }
                                return
                            }
                            var intent: Intent? = null
                            // Only flag "5" builds the CfmmcMainActivity intent. Flag "4" stops
                            // silently; any other flag shows an invalid-response toast and stops.
                            if ("4" == flag) {
                                return
                            } else if ("5" == flag) {
                                intent = Intent(activity, CfmmcMainActivity::class.java)
                            } else {
                                activity.runOnUiThread { UIUtils.showToastSafe("响应值无效") }
                                return
                            }
                            // The broker id and channel come from the tapped BjQhAdBean, the
                            // address comes from the response's url, and isIPV6 is passed as a
                            // string rather than a boolean.
                            intent!!.putExtra("brokerId", data.brokerid)
                            intent.putExtra("cfmmcUrl", url1)
                            intent.putExtra("channel", data.channel)
                            intent.putExtra("isIPV6", isIPV6)
                            activity.startActivity(intent)
                        }
                    })
                }
            }
        }
        return view
    }

    /**
     * Reads data 50 ms after this call, inside the posted runnable, so it tracks whatever is bound
     * at that moment. Only AdPayTjInface data is reported, and exceptions are only printed. The
     * base result is returned at once, without waiting for the runnable.
     */
    override fun exposureTj(): Boolean {
        UIUtils.postDelayed(Runnable {
            try {
                val data = data
                if (data is AdPayTjInface) {
                    ZYTTongJiHelper.getDefault().trackAdShowNew(data, 1, activity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 50)
        return super.exposureTj()
    }

    /**
     * Hides the parent when no data is bound. This only happens when the root view sits directly
     * in a FrameLayout, and the method then returns at the next line.
     */
    override fun refreshView() {
        if (rootView.parent is FrameLayout) {
            hideParentView(data == null)
        }
        val data = data ?: return
        // Saves the screen width into the field, so later refreshes reuse it instead of asking
        // again.
        if (screenWidth == 0f || screenWidth == null) {
            screenWidth = UIUtils.getScreenWidth().toFloat()
        }
        // Passes the image view, title and link to kwtjListener when one is set. LunTanAD supplies
        // ad_url, while ZYSCAD and BaseZyscAdBean supply url. BjQhAdBean and String data are not
        // passed on.
        if (data is LunTanAD) {
            val kwtjListener = kwtjListener
            kwtjListener?.setKw(rootView.findViewById(R.id.iv_base_ad), data.getTitle(), 0, null, null, data.ad_url)
        } else if (data is ZYSCAD) {
            val kwtjListener = kwtjListener
            kwtjListener?.setKw(rootView.findViewById(R.id.iv_base_ad), data.title, 0, null, null, data.url)
        } else if (data is BaseZyscAdBean) {
            val kwtjListener = kwtjListener
            kwtjListener?.setKw(rootView.findViewById(R.id.iv_base_ad), data.title, 0, null, null, data.url)
        }
        // The four bean branches follow the same pattern: an empty image URL hides the parent, and
        // otherwise the image is sized and loaded.
        if (data is LunTanAD) {
            val data1 = data as LunTanAD?
            val imgUrl = data1!!.getImg_url()
            if (UIUtils.isEmpty(imgUrl)) {
                hideParentView(true)
            } else {
                hideParentView(false)
                // No fixed ratio: size the view from the loaded bitmap, then load it into the view
                if (widthBheight == 0f) {
                    // submit() downloads the bitmap without a view target, only so the listener
                    // can read its size. For example, a 750×300 bitmap with screenWidth 1080 gives
                    // a height of 300 × 1080 / 750 = 432.
                    Glide.with(activity).asBitmap().load(imgUrl).listener(object : RequestListener<Bitmap?> {

                        override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (resource.height * screenWidth!! / resource.width).toInt()
                                // The visible load into the ImageView runs 100 ms later, after the
                                // new height is set. It is skipped if the activity is finishing,
                                // and any exception is only printed.
                                UIUtils.postDelayed(Runnable {
                                    try {
                                        if (activity != null && !activity.isFinishing) {
                                            Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 100)
                            }
                            // Returning false leaves Glide's normal completion handling in place,
                            // and this request has no view to show anything in.
                            return false
                        }

                        // On failure the height is not changed and the second load never runs, so
                        // the view keeps its previous height and image.
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).submit()
                } else {

                    // A fixed ratio sizes the view before loading, using height = screenWidth /
                    // widthBheight; for example, 1080 / 2.0 = 540. The image is then loaded
                    // straight into the view.
                    rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (screenWidth!! / widthBheight).toInt()
                    Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                }
            }
        } else if (data is ZYSCAD) {
            // Same flow as the LunTanAD branch, but the image URL comes from imageurl.
            val data1 = data as ZYSCAD?
            val imgUrl = data1!!.imageurl
            if (UIUtils.isEmpty(imgUrl)) {
                hideParentView(true)
            } else {
                hideParentView(false)
                if (widthBheight == 0f) {
                    Glide.with(activity).asBitmap().load(imgUrl).listener(object : RequestListener<Bitmap?> {

                        override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (resource.height * screenWidth!! / resource.width).toInt()
                                UIUtils.postDelayed(Runnable {
                                    try {
                                        if (activity != null && !activity.isFinishing) {
                                            Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 100)
                            }
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).submit()
                } else {
                    rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (screenWidth!! / widthBheight).toInt()
                    Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                }
            }
        } else if (data is BaseZyscAdBean) {
            // Same flow, with the hide decision made in one call. The two outcomes match the
            // if/else form used in the other branches.
            val data1 = data as BaseZyscAdBean?
            val imgUrl = data1!!.imageurl
            hideParentView(UIUtils.isEmpty(imgUrl))
            if (!UIUtils.isEmpty(imgUrl)) {
                if (widthBheight == 0f) {
                    Glide.with(activity).asBitmap().load(imgUrl).listener(object : RequestListener<Bitmap?> {

                        override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (resource.height * screenWidth!! / resource.width).toInt()
                                UIUtils.postDelayed(Runnable {
                                    try {
                                        if (activity != null && !activity.isFinishing) {
                                            Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 100)
                            }
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).submit()
                } else {
                    rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (screenWidth!! / widthBheight).toInt()
                    Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                }
            }
        } else if (data is BjQhAdBean) {
            // Same flow as the LunTanAD branch, using imageurl. This type has no kwtjListener
            // registration above.
            val data1 = data as BjQhAdBean?
            val imgUrl = data1!!.imageurl
            if (UIUtils.isEmpty(imgUrl)) {
                hideParentView(true)
            } else {
                hideParentView(false)
                if (widthBheight == 0f) {
                    Glide.with(activity).asBitmap().load(imgUrl).listener(object : RequestListener<Bitmap?> {

                        override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (resource.height * screenWidth!! / resource.width).toInt()
                                UIUtils.postDelayed(Runnable {
                                    try {
                                        if (activity != null && !activity.isFinishing) {
                                            Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 100)
                            }
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).submit()
                } else {
                    rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (screenWidth!! / widthBheight).toInt()
                    Glide.with(activity).load(imgUrl).apply(if (cornersRadius > 0) MyGlideOption.getOption_r(cornersRadius) else MyGlideOption.getOption()).into(rootView.findViewById(R.id.iv_base_ad))
                }
            }
        } else if (data is String) {
            // The string is the image URL itself. Both loads use MyGlideOption.OPTION, so
            // cornersRadius has no effect for String data.
            if (UIUtils.isEmpty(data)) {
                hideParentView(true)
            } else {
                hideParentView(false)
                if (widthBheight == 0f) {
                    Glide.with(activity).asBitmap().load(data).listener(object : RequestListener<Bitmap?> {

                        override fun onResourceReady(resource: Bitmap?, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (resource.height * screenWidth!! / resource.width).toInt()
                                UIUtils.postDelayed(Runnable {
                                    try {
                                        if (activity != null && !activity.isFinishing) {
                                            Glide.with(activity).load(data).apply(MyGlideOption.OPTION).into(rootView.findViewById(R.id.iv_base_ad))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }, 100)
                            }
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).submit()
                } else {
                    rootView.findViewById<View>(R.id.iv_base_ad).layoutParams.height = (screenWidth!! / widthBheight).toInt()
                    Glide.with(activity).load(data).apply(MyGlideOption.OPTION).into(rootView.findViewById(R.id.iv_base_ad))
                }
            }
        }
    }

}
