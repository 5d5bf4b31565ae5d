/*
 * Fetches a banner advert over HTTP and shows it as a tappable image with a title, or hides the
 * whole container when no advert comes back. refreshView passes the held data string to getHttp
 * with this holder as the callback, so on2Success receives the JSON reply, parses its data object
 * into a BannerAd and then either collapses the layout from initView or fills it. setViewData
 * sizes the image, loads it with Glide and wires a click that records a track event and opens the
 * advert. The start, finish and failure callbacks are empty, so a failed request leaves the views
 * unchanged.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AllTieBeanInface
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class BannerADHolder(activity: Activity?, var parentFrameLayout: FrameLayout) :
    BaseHolder<String>(activity, parentFrameLayout), AsyncHttpInterface {
    /**
     * Holds the lm_ads integer from the latest successful reply; optInt leaves it 0 when the key
     * is missing.
     */
    var lm_ads = 0

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        lm_ads = jsonObject.optInt("lm_ads")
        val jsonObjData = jsonObject.optJSONObject("data")
        val bannerAd = BaseParse.parse(jsonObjData?.toString(), BannerAd::class.java)
        // An advert with no image URL, or no parsed advert at all, hides both the inner ad row and
        // the parent frame so no blank space is left.
        if (bannerAd == null || UIUtils.isEmpty(bannerAd.img_url)) {
            rootView.findViewById<LinearLayout>(R.id.ll_normal_ad).visibility = View.GONE
            parentFrameLayout.visibility = View.GONE
        } else {
            parentFrameLayout.visibility = View.VISIBLE
            rootView.findViewById<LinearLayout>(R.id.ll_normal_ad).visibility = View.VISIBLE
            rootView.findViewById<FrameLayout>(R.id.fl_ad1).visibility = View.GONE
            setViewData(bannerAd)
        }
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        return LayoutInflater.from(this.activity)
            .inflate(
                R.layout.holder_banner_ad,
                parentFrameLayout
            )
    }

    override fun refreshView() {
        getHttp(data!!, null, this)
    }

    fun setViewData(bannerAd: BannerAd) {
        val params = rootView.findViewById<ImageView>(R.id.image_push).layoutParams
        // Height is half of the window width minus 40, e.g. a 1080 px window gives a 1040 px width
        // and a 520 px image height.
        val screenWidth: Float = (MyUtils.getWindowWidth(this.activity) - 40).toFloat()
        val height: Float = screenWidth / 2 // 图片高度取宽度的一半
        val height1 = height.toInt()
        params.height = height1
        rootView.findViewById<TextView>(R.id.tv_title).text = bannerAd.ads_name
        rootView.findViewById<ImageView>(R.id.image_push).layoutParams = params
        Glide.with(this.activity!!).load(bannerAd.img_url).apply(MyGlideOption.OPTION)
            .into(rootView.findViewById<ImageView>(R.id.image_push))
        rootView.findViewById<ImageView>(R.id.image_push).setOnClickListener {
            ZYTTongJiHelper.default.trackKw("版块区域广告", bannerAd.ads_name, 1)
            MyZYT.goWebAd(
                activity, bannerAd as AllTieBeanInface,
                null, false
            )
        }
    }
}
