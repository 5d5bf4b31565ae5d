/*
 * Shows a quote-result dialog for a province, city and county, with a web chart, four price cells
 * and a button that shares a screenshot as a WeChat mini-program card. setLoadData must come
 * first, because refreshView reads those fields for both the web page URL and the quote request.
 * Every response returns to on2Success under a tag string. "info" fills the prices, shows the
 * dialog and then requests share info. Share info is stored in shareInfo, and the share button
 * only does anything once it is set: it requests a share id, builds the card in showShare and
 * posts a share record.
 */
package com.landario.zhuyitong.home.holder

import android.graphics.Color
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.TextView

import com.renromex.lib.databinding.HolderSubmitBjShareBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.view.openWindowKeyBoard
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.MainActivity
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.cons.UserInfoHelp
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseViewTcHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.BjShareInfo
import com.landario.zhuyitong.home.bean.BjSubmitInfo
import com.landario.zhuyitong.person.SubmitBJActivity
import com.landario.zhuyitong.util.PackageUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.data.URLDataNew

import java.net.URLEncoder

import org.json.JSONObject

import screenShot.ScreenShot

import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

/**
 * The host activity is cast to BaseNoScrollActivity to use its HTTP helpers, and this holder is
 * passed as the callback for every request.
 */
class SubmitBjShareHolder(val activityA: SubmitBJActivity) :
    BaseViewTcHolder<HolderSubmitBjShareBinding, String>(activityA), AsyncHttpInterface {

    /**
     * Called when the dialog is cancelled; see show.
     */
    var back: (() -> Unit)? = null
    /**
     * Null values become empty strings in the page URL but are passed unchanged as quote request
     * params.
     */
    var province_name: String? = null
    var city_name: String? = null
    var county_name: String? = null
    /**
     * Stays null until a "share_info" response parses, and showShare returns without action until
     * then.
     */
    var shareInfo: BjShareInfo? = null

    override fun getViewBinding(): HolderSubmitBjShareBinding {
        return HolderSubmitBjShareBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(flDialog: FrameLayout?) {
        // For example, on a 1080px-wide screen the card width is 1080 minus 60dp converted to
        // pixels.
        binding.llBjA.layoutParams.width = UIUtils.getScreenWidth() - 60.dp
        // Re-requests share info, which replaces the template text in tvPjmb and the stored
        // shareInfo.
        binding.llHyh.setOnClickListener {
            loadShareInfo()
        }
        // Hiding tvEdit also acts as a flag: showShare reads its visibility to tell whether the
        // review box was opened.
        binding.tvEdit.setOnClickListener {
            binding.rlPj.visibility = View.VISIBLE
            binding.tvEdit.visibility = View.GONE
            binding.tvShare.text = "分享到微信"
            binding.etPj.openWindowKeyBoard()
        }
        binding.ivClose.setOnClickListener {
            dismissTc()
        }
        // The share flow starts by asking for a share record id; the reply comes back as
        // "get_zhue_share_id" and goes to showShare.
        binding.tvShare.setOnClickListener {
            (activityA as BaseNoScrollActivity).loadhttp_post(
                "获取分享记录id",
                URLDataNew.SAVE_ZST_SHARE,
                RequestParams().apply {
                    put("distinct_id", MainActivity.um_uuid)
                    put("type", 3)
                }, "get_zhue_share_id", null, null, false, this
            )
        }
        binding.wvContent.apply {
            val webSettings: WebSettings = this.settings
            // Adds an app marker and version to the existing user agent instead of replacing it.
            webSettings.userAgentString += "; app/zhuyitong" + PackageUtils.getVersionName2Code()
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            // Holds a blank page until refreshView loads the real chart URL.
            loadUrl("about:blank")
        }
    }


    fun setLoadData(province_name: String?, city_name: String?, county_name: String?) {
        this.province_name = province_name
        this.city_name = city_name
        this.county_name = county_name
    }

    /**
     * Cancelling the dialog calls back, and touches outside it do not cancel it.
     */
    fun show() {
        this.showViewTc()?.run {
            setOnCancelListener {
                back?.invoke()
            }
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * The format string receives four URL-encoded arguments in this order: province, city, county
     * and user id. Any exception is printed and skipped, so the quote request below still runs.
     */
    override fun refreshView() {
        try {
            binding.wvContent.run {
                setBackgroundColor(UIUtils.getColor(R.color.White))
                loadUrl(
                    String.format(
                        ConstantsUrl.BJ_SHARE_WSY_ZST, URLEncoder.encode(
                            province_name ?: "", "utf-8"
                        ), URLEncoder.encode(
                            city_name ?: "", "utf-8"
                        ), URLEncoder.encode(
                            county_name ?: "", "utf-8"
                        ), URLEncoder.encode(
                            UserInfoHelp.getUid() ?: "", "utf-8"
                        )
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // data is this holder's String payload; when it is null the default title is used.
        binding.tvBjTitle.text = data ?: "报价成功"
        (activityA as BaseNoScrollActivity).loadhttp_get(
            "获取报价信息",
            ConstantsUrl.GET_BJINFO,
            RequestParams().apply {
                put("province_name", province_name)
                put("city_name", city_name)
                put("county_name", county_name)
                put("puote_user_id", UserInfoHelp.getUid())
            }, "info", null, null, false, this
        )
    }

    /**
     * Every failed request, whatever its tag, shows the same generic error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * url is the tag given to loadhttp_get or loadhttp_post, not the request address.
     */
    override fun on2Success(
        url: String, jsonObject: JSONObject, vararg varObject: Any?
    ) {
        when (url) {
            "info" -> {
                // If parsing gives null, the dialog is not shown, but share info is still
                // requested below.
                GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"), BjSubmitInfo::class.java
                )?.let {
                    setDataText(
                        binding.tvBjWsy, binding.tvWsyZd, it.wsy, it.wsy_qushi
                    )
                    setDataText(
                        binding.tvBjDp, binding.tvDpZd, it.dp, it.dp_qushi
                    )
                    setDataText(
                        binding.tvBjYm, binding.tvYmZd, it.ym, it.ym_qushi
                    )
                    setDataText(
                        binding.tvBjZlb, binding.tvZlbZd, it.zlb, it.zlb_qushi
                    )
                    // The dialog appears only after quote data has arrived.
                    show()
                }
                loadShareInfo()
            }
            "get_zhue_share_id" -> {
                // A missing data object or id passes null or empty, so showShare uses the
                // mini-program path without an id.
                showShare(jsonObject.optJSONObject("data")?.optString("zhue_share_id"))
            }
            "save_share"->{

            }

            "share_info" -> {
                // The template text is shown straight away and kept for building the share card.
                GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"), BjShareInfo::class.java
                )?.let {
                    binding.tvPjmb.text = it.temp
                    shareInfo = it
                }
            }
        }
    }

    fun showShare(zhue_share_id: String?) {
        shareInfo?.let { info ->
            val content = if (binding.tvEdit.visibility == View.VISIBLE) {
                null
            } else binding.etPj.text.toString().isEmptyReturnNull()
            // The background is set only for the screenshot and cleared right after.
            val doOk: () -> Unit = {
                binding.llBjM.setBackgroundColor(UIUtils.getColor(R.color.white))
                val shot = ScreenShot.takeViewScreenshot(binding.llBjM)
                val shareImage = ScreenShot.shootMini(shot)
                binding.llBjM.background = null
                // Append the share id to the mini-program path when one was returned
                val shareUrl = if (zhue_share_id.isNullOrEmpty()) {
                    // With xcx_path "pages/a" and id "7" the result is "pages/a?zhue_share_id=7";
                    // with "pages/a?x=1" it is "pages/a?x=1&zhue_share_id=7".
                    shareInfo?.xcx_path
                } else if (shareInfo?.xcx_path?.contains("?") == true) {
                    "${shareInfo?.xcx_path}&zhue_share_id=$zhue_share_id"
                } else "${shareInfo?.xcx_path}?zhue_share_id=$zhue_share_id"
                MyZYT.showShareMiniAlone(
                    activityA,
                    ConstantsUrl.BASE_BJ,
                    shareInfo?.title,
                    content ?: info.content,
                    shareImage,
                    shareUrl,
                    shareInfo?.mini_id,
                    null
                )
                (activityA as BaseNoScrollActivity).loadhttp_post(
                    "保存分享记录",
                    ConstantsUrl.SAVE_BJ_SHARE_INFO,
                    RequestParams().apply {
                        // The record is posted after the share sheet is opened, and content may be
                        // null here.
                        put("source", "3")
                        put("content", content)
                        put("user_id", UserInfoHelp.getUid())
                    }, "save_share", null, null, false, this@SubmitBjShareHolder
                )
            }
            // If the box was opened but left empty, the user is asked to confirm first; the card
            // then uses the template content.
            if (binding.tvEdit.visibility != View.VISIBLE && content.isNullOrEmpty()) {
                activityA.showTc("还未填写点评内容，是否直接分享到微信？") {
                    doOk()
                }
            } else {
                doOk()
            }
        }
    }

    override fun on2Start(url: String) {

    }

    /**
     * The user id is formatted into the URL. This runs after each "info" response and on each
     * llHyh tap.
     */
    private fun loadShareInfo() {
        (activityA as BaseNoScrollActivity).loadhttp_get(
            "获取报价分享信息",
            String.format(
                ConstantsUrl.GET_BJ_SHARE_INFO,
                UserInfoHelp.getUid()
            ),
            null, "share_info", null, null, false, this
        )
    }

    /**
     * Writes the price and its trend into a pair of text views and colours both by the trend's
     * sign.
     */
    private fun setDataText(
        tvPrice: TextView, tvQs: TextView, price: String?, qushi: String?
    ) {
        // For an empty or "暂无" price, the placeholder is shown and tvQs is left as it was; the
        // trend check below still overwrites it.
        if (price == "" || price == "暂无") {
            tvPrice.text = "暂无"
        } else {
            tvPrice.text = price
            tvQs.text = qushi
        }
        // An empty or zero trend, as judged by isEmptyAnd0, shows "0.00" with a neutral colour on
        // both views.
        if (UIUtils.isEmptyAnd0(qushi)) {
            tvQs.text = "0.00"
            tvPrice.setTextColor(Color.parseColor("#333333"))
            tvQs.setTextColor(Color.parseColor("#333333"))
        } else {
            // A minus sign anywhere counts as a fall, and the text is kept as sent.
            if (qushi!!.contains("-")) {
                tvPrice.setTextColor(Color.parseColor("#2AB81A"))
                tvQs.setTextColor(Color.parseColor("#2AB81A"))
            } else {
                // A leading plus is added once. For example, "1.5" and "+1.5" both become "+1.5".
                tvQs.text = "+" + qushi.replace("+", "")
                tvPrice.setTextColor(Color.parseColor("#FA0300"))
                tvQs.setTextColor(Color.parseColor("#FA0300"))
            }
        }
    }
}
