/*
 * Shows a store's QR code image and lets the user save the framed layout as a picture. new_init
 * requests the image URL over HTTP, with this activity as the callback. The on2 callbacks show and
 * dismiss the loading dialog. On success, the URL is stored in codeImgUrl and loaded into iv_code
 * through Glide. The save button does nothing until that first success has set codeImgUrl.
 */
package com.landario.zhuyitong.zysc

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData

import kotlinx.android.synthetic.main.activity_zysc_fxsc_store_ewm_img.*

import org.json.JSONObject

class ZYSCFxscStoreEwmImgActivity:BaseActivity(),AsyncHttpInterface {

    override var pageChineseName = "店铺二维码"
    override var pageAppId = "zhueshop"

    override fun new_initView() {
        setContentView(R.layout.activity_zysc_fxsc_store_ewm_img)
        tv_save.setOnClickListener {
            // codeImgUrl becomes non-null only after a successful response, and optString never
            // returns null, so any success unlocks saving.
            if(codeImgUrl!=null){
                // The button is hidden while capturing so it does not show up in the saved image,
                // then restored afterwards.
                tv_save.visibility = View.INVISIBLE
                var bitmap = shotBitmap(rl_bg)
                MyUtils.saveBitmapToLocate(this,bitmap,null)
                tv_save.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 根据view截取视图中的截图
     */
    private fun shotBitmap(v:View):Bitmap{
        v.isDrawingCacheEnabled = true
        var bitmap = v.drawingCache
        // The cache bitmap is copied before the cache is disabled, because disabling the cache
        // releases the original bitmap.
        bitmap = Bitmap.createBitmap(bitmap)
        v.isDrawingCacheEnabled = false
        return bitmap
    }

    override fun new_init(baseBundle: Bundle?) {
        getHttp(URLData.FXSC_STORE_CODE_IMG,null,"ewm",this)
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    private var codeImgUrl:String? = null
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        dialog?.dismiss()
        codeImgUrl = jsonObject.optString("data")
        Glide.with(this)
                .load(codeImgUrl)
                .apply(MyGlideOption.OPTION_R7)
                .into(iv_code)
    }

    companion object{

        fun goHere(store_name:String,store_url:String,store_logo:String){
            val bundle = Bundle()
            bundle.putString("store_name",store_name)
            bundle.putString("store_url",store_url)
            bundle.putString("store_logo",store_logo)
            UIUtils.startActivity(ZYSCFxscStoreEwmImgActivity::class.java,bundle)
        }

    }

}
