/*
 * Shows an image ad whose slot key is the holder's String data, plus an optional hint line.
 * initView nests a BaseADImgHolder inside the ad frame and gives it a click listener that reports
 * the view, target URL and order under a fixed label. refreshView then requests the ad, and
 * on2Success parses the reply into a LunTanAD and hands it to that nested holder. setTs works on
 * its own and only touches the hint views.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.text.Spanned
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.luntan.bean.LunTanAD
import com.landario.zhuyitong.util.DeviceUtil
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import org.json.JSONObject

class ImgGgHolder(activity: Activity) : BaseHolder<String>(activity), AsyncHttpInterface {

    /**
     * Created in initView and null until then, so on2Success only updates it after initView has
     * run.
     */
    private var adImgHolder: BaseADImgHolder? = null

    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_img_gg, activity)
        adImgHolder = BaseADImgHolder(activity, 6.4f).apply {
            kwtjListener = object : KwtjListener {
                override fun setKw(v: View, intent_url: String?, order: Int, name: String?, form: String?, url: String?) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "猪易问答广告位置",intent_url, order)
                }
            }
        }
        val flWzbDetailAd = view.findViewById<FrameLayout>(R.id.fl_wzb_detail_ad)
        flWzbDetailAd.addView(adImgHolder?.rootView)
        return view
    }

    override fun refreshView() {
        // An empty key hides the parent container and makes no request. The parent lookup does
        // nothing when the view has no parent yet.
        if (UIUtils.isEmpty(data)) {
            (rootView.parent as View?)?.visibility = View.GONE
        } else {
            (rootView.parent as View?)?.visibility = View.VISIBLE
            // The request goes through BaseNoScrollActivity, so the host must be one, since any
            // other Activity makes this cast throw.
            val base = activity as BaseNoScrollActivity
            // The format gets slot 22, the key from data, and an empty final argument.
            val ggUrl = String.format(ConstantsUrl.LUNTAN_BASE_AD_URL, 22, data, "")
            base.loadhttp_get("猪易问答通用广告", ggUrl, null
                    , "nomorl_ad", null, null, false, this)
        }
    }

    private fun doNAd() {
        if (UIUtils.isEmpty(data)) {
            (rootView.parent as View?)?.visibility = View.GONE
        } else {
            (rootView.parent as View?)?.visibility = View.VISIBLE
            val base = activity as BaseNoScrollActivity
            val ggUrl = String.format(ConstantsUrl.LUNTAN_BASE_AD_URL, 22, data, "")
            base.loadhttp_get("猪易问答通用广告", ggUrl, null
                    , "nomorl_ad", null, null, false, this)
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Finish(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // The url argument is not checked, so any response delivered here is treated as the ad. A
        // missing "data" object hides only the inner ad frame and leaves the parent visible.
        val data = jsonObject.optJSONObject("data")
        if (data == null) {
            rootView.findViewById<FrameLayout>(R.id.fl_wzb_detail_ad).visibility = View.GONE
        } else {
            rootView.findViewById<FrameLayout>(R.id.fl_wzb_detail_ad).visibility = View.VISIBLE
            val ad = BaseParse.parse(data.toString(), LunTanAD::class.java)
            adImgHolder?.data = ad
        }
    }

    override fun on2Failure(url: String) {
    }

    fun setTs(ts:String?) {
        if (UIUtils.isEmpty(ts)) {
            rootView.findViewById<LinearLayout>(R.id.ll_ts).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(R.id.ll_ts).visibility = View.VISIBLE
            // The text is prefixed with "*\t" so that its first character can be covered below by
            // a centred 14 dp square icon, using a span over index 0 to 1.
            val commentText = MyUtils.setTextAutoLine(rootView.findViewById(R.id.tv_ts), "*\t" + ts, 0, false)
            val drawable1 = UIUtils.getDrawable(R.drawable.ts_select)
            val br_11 = DeviceUtil.dip2px(activity,14f)
            drawable1.setBounds(0, 0, br_11, br_11)
            commentText.setSpan(MyUtils.CenteredImageSpan(drawable1), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            rootView.findViewById<TextView>(R.id.tv_ts).text = commentText
        }
    }

}
