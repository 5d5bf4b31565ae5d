/*
 * Loads one ad and shows it in one of two layouts, hiding the whole parent frame when there is
 * nothing to show. refreshView sends data as the first argument of getHttp and registers this
 * holder as the AsyncHttpInterface callback. On success the "data" object is parsed into a
 * BannerAd. A missing bean or empty img_url hides every ad view. Otherwise display_type 0 fills
 * the rl_item layout and any other value fills the wide rl_item2 banner. The start, finish and
 * failure callbacks do nothing, so after a failure the views stay as they were.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BannerAd
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class BaseTWAdHolder(
    activity: Activity?,
    var parentFrameLayout:FrameLayout,
    val ad_id:String
) : BaseHolder<String>(activity,parentFrameLayout),AsyncHttpInterface {

    var rl_item2:RelativeLayout? = null
    /**
     * Taken from the response's "lm_ads" field; optInt leaves it 0 when the field is absent.
     */
    var lm_ads :Int = 0

    override fun initView(parentFrameLayout: FrameLayout?): View {
        return LayoutInflater.from(activity).inflate(R.layout.holder_base_tw_ad,parentFrameLayout)
    }

    override fun refreshView() {
        // data must be set before refreshView, or the !! throws.
        getHttp(data!!, null, this)
    }

    override fun on2Start(url: String) {

    }

    override fun on2Finish(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        this.lm_ads = jsonObject.optInt("lm_ads")
        val bannerAd = BaseParse.parse(jsonObject.optJSONObject("data")?.toString(), BannerAd::class.java)
        if (bannerAd == null||UIUtils.isEmpty(bannerAd.img_url)){
            rootView.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
            rootView.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
            rootView.findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
            parentFrameLayout.visibility = View.GONE
        }else{
            // fl_ad is hidden in both branches; only the parent frame is made visible here.
            rootView.findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
            parentFrameLayout.visibility = View.VISIBLE
            // Example: display_type 0 selects the rl_item layout with the small image, while 1 or
            // any other value selects the wide banner.
            if (bannerAd.display_type == 0){
                setViewDataTW(bannerAd)
            }else{
                setViewDataHF(bannerAd)
            }
        }
    }

    override fun on2Failure(url: String) {
    }

    fun setViewDataHF(bannerAd: BannerAd) {
        rootView.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.GONE
        rootView.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.VISIBLE
        val screenWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(26)
        // The image is kept at a 1080:338 ratio across the screen width minus 26dp. Example: a
        // 1080px screen where 26dp is 78px gives 1002px width and 1002 * 338 / 1080 = 313px
        // height, with integer division dropping the fraction.
        val imageHeight = screenWidth * 338 / 1080
        parentFrameLayout.findViewById<ImageView>(R.id.image_item2).layoutParams.height = imageHeight
        Glide.with(activity).load(bannerAd.img_url).apply(MyGlideOption.OPTION)
            .into(parentFrameLayout.findViewById(R.id.image_item2))
        parentFrameLayout.findViewById<TextView>(R.id.text_title).text = bannerAd.title
        parentFrameLayout.findViewById<TextView>(R.id.tv_name).text = bannerAd.ads_name
    }

    fun setViewDataTW(bannerAd: BannerAd) {
        rootView.findViewById<RelativeLayout>(R.id.rl_item).visibility = View.VISIBLE
        rootView.findViewById<RelativeLayout>(R.id.rl_item2).visibility = View.GONE
        Glide.with(activity).load(bannerAd.img_url).apply(MyGlideOption.OPTION).into(rootView.findViewById(R.id.iv_imageItem))
        rootView.findViewById<TextView>(R.id.tv_titleItem).text = bannerAd.title
        // The tag always reads 广告 (advertisement), styled with blue text on the blue-white
        // selector background.
        rootView.findViewById<TextView>(R.id.tv_tg).text = "广告"
        MyUtils.setInfoSelf(bannerAd.ads_name,rootView.findViewById(R.id.tv_from))
        rootView.findViewById<TextView>(R.id.tv_tg).setTextColor(activity.resources.getColor(R.color.LunTanBlue))
        rootView.findViewById<TextView>(R.id.tv_tg).setBackgroundResource(R.drawable.edit_blue_white_selector)
    }
}
