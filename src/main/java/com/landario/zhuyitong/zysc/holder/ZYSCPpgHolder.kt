/*
 * Shows the first entry of an ad list as a single image sized from the screen width, and opens it
 * through goWebAdTj when tapped. refreshView requests the list with this holder as the callback.
 * on2Success then either hides the parent view when there is no entry, or loads the image and sets
 * the click listener.
 */
package com.landario.zhuyitong.zysc.holder

import android.widget.FrameLayout
import com.renromex.lib.databinding.HolderHomePpgBinding
import com.renromex.lib.extensions.loadImage
import com.renromex.lib.tool.GsonUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.landario.zhuyitong.base.cons.goWebAdTj
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.BaseZyscAdBean
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.ZYSCNewHomeFragment
import org.json.JSONObject

class ZYSCPpgHolder(val fragment: ZYSCNewHomeFragment) :
    BaseVbHolder<HolderHomePpgBinding, String>(
        fragment.activity
    ), AsyncHttpInterface {

    override fun getViewBinding(): HolderHomePpgBinding {
        return HolderHomePpgBinding.inflate(activity.layoutInflater)
    }

    /**
     * The image gets a 142:97 width-to-height ratio on half the screen width minus 30dp, and the
     * multiplication comes before the integer division. For a 1080 px screen where 30.dp is 90 px:
     * 97 * (540 - 90) / 142 = 43650 / 142 = 307 px.
     */
    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.ivImg.layoutParams.height =
            97 * (UIUtils.getScreenWidth() / 2 - 30.dp) / 142
    }

    override fun refreshView() {
        val url = String.format(
            URLDataNew.ZYSC_AD_LIST,
            "3038",
            "1",
            "0",
            "1",
            "1",
            ""
        )

        // The "ppg" tag is not checked in on2Success, because this holder sends only this one
        // request.
        fragment.loadhttp_get("商城首页品牌馆", url, null, "ppg", asyncHttpInterface = this)
    }

    /**
     * Only the first element is used. An empty or missing data array hides the parent view.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

        val fromJsonArray =
            GsonUtils.fromJsonArray(jsonObject.optJSONArray("data"), BaseZyscAdBean::class.java)
        val bean = if (fromJsonArray != null && fromJsonArray.size > 0) {
            fromJsonArray[0]
        } else {
            null
        }
        hideParentView(bean == null)
        if (bean != null) {
            fragment.loadImage(bean.imageurl, binding.ivImg, CenterCrop())

            binding.root.setOnClickListener {
                goWebAdTj(bean, 1, fragment)
            }
        }
    }

    /**
     * A failed load leaves the current image, click listener and visibility as they were.
     */
    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }
}
