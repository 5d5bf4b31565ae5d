/*
 * Shows a single store image fetched from the server, either the enterprise qualification or the
 * store business card, chosen by img_type. new_init reads store_id and img_type from the launch
 * bundle, sets the title and the save button's visibility, then requests the image. The HTTP
 * callbacks show the dialog on start, and on success they store the image URL and load it into
 * iv_code with Glide. On failure they show an error. The save button only works after a successful
 * response has set img_url.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

/**
 * 企业资质和店铺名片
 */
class ZYSCQyzzActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName: String = ""
        get() {
            return if (img_type == STORE_IMG_TYPE_QYZZ) "企业资质展示页" else "店铺名片展示页"
        }
    override var pageAppId: String = "zhuestore"

    override fun new_initView() {
        setContentView(R.layout.activity_zysc_qyzz)
    }

    private var store_id: String? = null
    private var img_type: String? = null

    override fun new_init(baseBundle: Bundle?) {
        store_id = baseBundle?.getString("store_id")
        img_type = baseBundle?.getString("img_type")
        // Only "1" counts as qualification; any other value, including null, is treated as the
        // business card.
        findViewById<TextView>(R.id.tv_title).text = if (img_type == STORE_IMG_TYPE_QYZZ) "企业资质" else "店铺名片"
        findViewById<TextView>(R.id.tv_save).visibility =
            if (img_type == STORE_IMG_TYPE_QYZZ) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Copied to a local so the null check and the call see the same value; before a
            // successful load it is null and a tap does nothing.
            val imgUrl = img_url
            if (imgUrl != null) {
                MyUtils.loadImageToLocal(
                    appHttpHelper!!.defaultHttpClient,
                    imgUrl,
                    this,
                    null
                )
            }
        }
        // "get_img" tags this request for the shared callbacks.
        getHttp(String.format(URLData.ZYSC_QYZZ_IMG, store_id, img_type), null, "get_img", this)
    }

    private var img_url: String? = null
    override fun on2Success(
        url: String,
        jsonObject: JSONObject,
        obj_arr: Array<Any>?
    ) {
        dialog?.dismiss()
        // A response without a "data" object leaves img_url null, so saving stays disabled.
        img_url = jsonObject.optJSONObject("data")?.optString("img")
        Glide.with(this).load(img_url).apply(MyGlideOption.OPTION).into(findViewById<ImageView>(R.id.iv_code));

    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    companion object {
        /**
         * Also sent to the server as img_type in the image URL.
         */
        const val STORE_IMG_TYPE_QYZZ = "1"
        const val STORE_IMG_TYPE_DPMP = "2"
        public fun goHere(store_id: String, img_type: String) {
            // Both values are read back in new_init.
            val bundle = Bundle()
            bundle.putString("store_id", store_id)
            bundle.putString("img_type", img_type)
            UIUtils.startActivity(ZYSCQyzzActivity::class.java, bundle)
        }
    }
}
