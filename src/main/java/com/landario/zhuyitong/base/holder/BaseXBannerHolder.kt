/*
 * Shows a rotating ad banner. The holder's String data keys a request for an ad list, and the
 * parsed ads feed an XBanner, with clicks and exposures reported for tracking. initView wires
 * image loading and click handling. refreshView sizes the banner and sends the request tagged
 * "ad". on2Success fills the shared list and either hands it to the banner or hides the parent
 * view, while exposureTj reports whatever that list holds.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.renromex.lib.extensions.ImageHelp
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.AdPayTjInface
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.stx.xhb.androidx.XBanner
import org.json.JSONObject

class BaseXBannerHolder(activity: Activity,
                        val height_px: Int, val cornerRadius: Int = 7,
                        val limit: String? = null) : BaseHolder<String>(activity), AsyncHttpInterface {

    /**
     * Ads from the last "ad" response. It is cleared and refilled on each success and read later
     * by exposureTj.
     */
    val list: ArrayList<BaseZyscAdBean> = ArrayList()

    override fun initView(frameLayout: FrameLayout?): View {
        val rootView = UIUtils.inflate(R.layout.base_xbanner, activity)
        try {
            if (activity is BaseActivity) {
                // The banner is registered with the activity only when swipe-back is on. The
                // surrounding try keeps a failure here from stopping the adapter and click setup
                // below.
                if ((activity as BaseActivity).enableSwipeBack) {
                    (activity as  BaseActivity )
                            .putMoveView(rootView.findViewById<XBanner>(R.id.xbanner))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rootView.findViewById<XBanner>(R.id.xbanner).loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View?, position: Int) {
                if (model is BaseZyscAdBean) {
                    ImageHelp.loadImage(activity, model.imageurl,
                            view!!.findViewById<ImageView>(R.id.iv_image))
                }
            }
        })
        rootView.findViewById<XBanner>(R.id.xbanner).onItemClickListener = object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner, model: Any, view: View, position: Int) {
                if (model is BaseZyscAdBean) {
                    // Both reports use a 1-based position, so the first slide is sent as 1.
                    kwtjListener?.setItemClickTj(view, model.title, position +1, null, null, model.url)
                    goWebAdTj((model as AdPayTjInface?)!!, position + 1, activity)
                }
            }

        }
        return rootView
    }

    override fun exposureTj(): Boolean? {
        // Reporting runs 50 ms later, and each ad is sent with its 1-based index. An exception
        // from any ad is caught and ends the loop for the ads after it.
        UIUtils.postDelayed({
            try {
                list.forEachIndexed {
                    index, bean ->
                    run {
                        ZYTTongJiHelper.getDefault().trackAdShowNew(bean as AdPayTjInface,index+1,activity)
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }, 50)
        return super<BaseHolder>.exposureTj()
    }

    override fun refreshView() {
        // 7 is the default radius, so the CardView radius is only overwritten, converted from dp
        // to px, when a different value was passed.
        if (cornerRadius != 7) {
            rootView.findViewById<CardView>(R.id.cv_xbanner).radius = UIUtils.dip2px(cornerRadius).toFloat()
        }
        rootView.findViewById<XBanner>(R.id.xbanner).layoutParams.height = height_px
        // With a limit of "5" the format arguments end in "0", "5", "". With no limit they end in
        // "1", "", "".
        val url = String.format(URLDataNew.ZYSC_AD_LIST, data, "1", "0", if (limit!=null) "0" else "1", limit?:"", "")
        getHttp(url, null, "ad", this)
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "ad" -> {
                // Clearing first keeps old ads from stacking with new ones. An absent "data" array
                // leaves the list empty, which hides the parent below.
                list.clear()
                val data = jsonObject.optJSONArray("data")
                data?.let {
                    for (index in 0 until it.length()) {
                        val obj = it.getJSONObject(index)
                        list.add(BaseParse.parse(obj?.toString(), BaseZyscAdBean::class.java))
                    }
                }
                if (list.size != 0) {
                    hideParentView(false)
                    rootView.findViewById<XBanner>(R.id.xbanner)?.setBannerData(R.layout.item_base_banner_img, list)
                } else {
                    hideParentView(true)
                }
            }
        }
    }

    override fun on2Failure(url: String) {
    }
}
