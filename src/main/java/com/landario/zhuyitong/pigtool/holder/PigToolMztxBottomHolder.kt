/*
 * A bottom bar for the sow-reminder screens, bound to the host activity. Two tabs each lead to a
 * screen. If the host is already that screen, the click does nothing and the tab's icon and text
 * are disabled. If AppInstance reports that screen just below the host, the host finishes.
 * Otherwise the screen is started. On init it requests customer-service info tagged "kfInfo", and
 * on2Success keeps data.sobot_key from the reply.
 */
package com.landario.zhuyitong.pigtool.holder

import android.app.Activity
import android.widget.FrameLayout
import com.renromex.lib.databinding.HolderMztxBottomBinding
import com.landario.zhuyitong.AppInstance
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.pigtool.PigToolMztxCjwtActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZActivity
import com.landario.zhuyitong.pigtool.PigToolRSMZFaTieActivity
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.wxapi.WXEntryActivity
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class PigToolMztxBottomHolder(activity: Activity) : BaseVbHolder<HolderMztxBottomBinding, String>(activity), AsyncHttpInterface {

    /**
     * Written only in on2Success for the "kfInfo" tag.
     */
    private var sobot_key: String? = null
    override fun getViewBinding(): HolderMztxBottomBinding {
        return HolderMztxBottomBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.llFmtx.setOnClickListener {
            // A click while already on the target screen is ignored.
            if (activity !is PigToolRSMZActivity) {
                if (AppInstance.getCurrentUpActivity(activity) is PigToolRSMZActivity) {
                    // Finishing goes back to the target screen below instead of starting a second
                    // copy.
                    activity?.finish()
                } else PigToolRSMZActivity.Companion.goHere()
            }
        }
        binding.llCjwt.setOnClickListener {
            if (activity !is PigToolMztxCjwtActivity) {
                if (AppInstance.getCurrentUpActivity(activity) is PigToolMztxCjwtActivity) {
                    activity?.finish()
                } else PigToolMztxCjwtActivity.Companion.goHere()
            }
        }
        binding.llMzbj.setOnClickListener { PigFormActivity.Companion.goHere(URLData.BASE_URL + "zhue-m2021muzhujie.html") }
        // Reads the mini-program app id and the URL from the host's cache. The nullable casts
        // still throw if the host is some other activity type.
        binding.llZxkf.setOnClickListener { WXEntryActivity.lauchWxMini((activity as BaseNoScrollActivity?)?.getCache("bj_ys_appid"), (activity as BaseNoScrollActivity?)?.getCache("bj_qywx_url")) }
        binding.ivXztx.setOnClickListener { PigToolRSMZFaTieActivity.Companion.goHere() }
        binding.ivFmtx.isEnabled = activity !is PigToolRSMZActivity
        binding.tvFmtx.isEnabled = activity !is PigToolRSMZActivity
        binding.ivCjwt.isEnabled = activity !is PigToolMztxCjwtActivity
        binding.tvCjwt.isEnabled = activity !is PigToolMztxCjwtActivity
        // The non-null cast requires the host to be a BaseNoScrollActivity. "kfInfo" is the tag
        // that on2Success matches on.
        loadhttp_get(activity as BaseNoScrollActivity, "母猪提醒客服", URLDataNew.MZTX_KF, null, "kfInfo", null, null, false, this)
    }

    override fun refreshView() {}
    override fun on2Start(url: String) {}
    /**
     * Dispatches on the tag given to loadhttp_get rather than on the real URL.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, str_origin: Array<Any>?) {
        when (url) {
            "kfInfo" -> {
                val obj = jsonObject.optJSONObject("data")
                // Null when data is absent. Empty when the key is missing.
                sobot_key = obj?.optString("sobot_key")
            }
        }
    }

    override fun on2Failure(url: String) {}
}
