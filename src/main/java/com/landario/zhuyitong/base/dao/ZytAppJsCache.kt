/*
 * Bridge whose methods web page JavaScript calls through @JavascriptInterface, passing string
 * arguments. Android runs these calls on a WebView background thread, not the main thread.
 * upDownImage decodes a Base64 image for a WeChat picture share, zhueOnWx launches a WeChat mini
 * program, and burialPoint parses a JSON message that can open a goods detail screen. Decode and
 * parse errors are printed instead of being thrown back to the page.
 */
package com.landario.zhuyitong.base.dao

import android.webkit.JavascriptInterface
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.util.LogUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.GoodsDetailsActivity
import com.landario.zhuyitong.zysc.bean.DisplayGoodsGridView
import com.landario.zhuyitong.zysc.bean.GoodsIdInterface
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.covertBase64ToBitmap

class ZytAppJsCache {

    @JavascriptInterface
    fun initShareInfo(js_share_title: String?, js_share_dsc: String?, js_share_pic: String?, js_share_url: String?) {
        LogUtils.d("initShareInfo(),js_share_title=" + js_share_title + ",js_share_dsc=" + js_share_dsc + ",url_share=" + js_share_url + "，js_share_pic=" + js_share_pic + "，")
    }

    @JavascriptInterface
    fun zhueOnShare() {
        LogUtils.d("zhueOnShare")
    }

    @JavascriptInterface
    fun zhueOnShareOnly(miniData: String?) {
        LogUtils.d("zhueOnShareOnly:" + miniData)
    }

    @JavascriptInterface
    fun zhueOnShareMini(miniData: String?) {
        LogUtils.d("zhueOnShare:" + miniData)
    }

    @JavascriptInterface
    fun upDownImage(src: String?, type: String?) {
        // A null source skips decoding but still reaches the final log line.
        if (src != null) {
            try {
                val bitmap = src.covertBase64ToBitmap()
                // If decoding yields null, nothing is shared.
                if (bitmap != null) {
                    // A type of "1" picks Wechat.NAME. Any other value, such as "2" or null, picks
                    // WechatMoments.NAME.
                    MyZYT.showShareAlonePic(UIUtils.getActivity(), if (type == "1") Wechat.NAME else WechatMoments.NAME, bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        LogUtils.d("upDownImage:type=" + type + " ,src= " + src)
    }

    @JavascriptInterface
    fun zhueOnWx(wxappid: String?, path: String?) {
        WXEntryActivity.lauchWxMini(wxappid, path)
        LogUtils.d("zhueOnWx")
    }

    @JavascriptInterface
    fun burialPoint(data: String?) {
        try {
            val jsonObject = JSONObject(data)
            // Only messages whose type is "pageClick" act. Other types are just logged.
            if (jsonObject.optString("type") == "pageClick") {
                if (data != null) {
                    // The nested data object maps to DisplayGoodsGridView. optInt gives position 0
                    // when the key is missing.
                    val goods = GsonUtils.fromJson<DisplayGoodsGridView>(jsonObject.optJSONObject("data"), DisplayGoodsGridView::class.java)
                    if (goods != null) {
                        GoodsDetailsActivity.goHere(goods as GoodsIdInterface, null, null, jsonObject.optInt("position"), UIUtils.getActivity(), null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.d("burialPoint:data= " + data)
    }

}
