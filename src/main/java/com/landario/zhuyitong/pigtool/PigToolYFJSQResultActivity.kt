/*
 * Shows the result of a fattening-profit calculation whose id comes from the launching Intent's
 * extras. On view setup it moves the header views below the status bar and sends a GET for the
 * result. That response reaches on2Success under tag "info" and fills the cost, profit-or-loss and
 * breakdown texts. Share data is fetched on demand: tapping the share icon with no cached
 * shareBean sets isShare and requests tag "share_info". That response caches shareBean and opens
 * the share sheet, and later taps reuse the cached bean.
 */
package com.landario.zhuyitong.pigtool

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.renromex.lib.databinding.ActivityPigtoolYfjsqResultBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.pigtool.bean.YljsqResult
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.StatusBarSelfUtil
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * description: 育肥效益计算器结果页
 */
class PigToolYFJSQResultActivity : BaseVbActivity<ActivityPigtoolYfjsqResultBinding>(), AsyncHttpInterface {

    override val binding: ActivityPigtoolYfjsqResultBinding by lazy { ActivityPigtoolYfjsqResultBinding.inflate(layoutInflater) }

    //id
    val id: String by lazy {
        // Only a String extra is used; a missing extra or any other type yields an empty id, which
        // is still formatted into both request URLs.
        when (val id = intent?.extras?.get("id")) {
            is String -> id
            else -> ""
        }
    }
    /**
     * Set only when a share tap starts the fetch, so the "share_info" response opens the share
     * sheet for that tap and then clears the flag.
     */
    var isShare = false
    var shareBean: BaseShareBean? = null

    override fun StatusBarColor(isNight: Boolean) {
        setFullWindow(true)
        StatusBarSelfUtil.compatFull(isNight, this)
        StatusBarSelfUtil.StatusBarLightMode(this, isDark, true)
    }

    override fun new_initView() {
        val statusHeight = UIUtils.getStatusHeight(this)
        // Margins change only when a positive height is known; for example, with a 24px status bar
        // tvCscb gets 68dp plus 24px.
        if (statusHeight > 0) {
            (binding.rlTop.layoutParams as RelativeLayout.LayoutParams).topMargin = statusHeight
            (binding.tvCscb.layoutParams as LinearLayout.LayoutParams).topMargin = 68.getDp() + statusHeight
        }

        // With a cached bean the share sheet opens at once; otherwise the tap flags isShare and
        // loads the share data first.
        binding.ivShare.setOnClickListenerOnce {

            shareBean?.run { MyZYT.showShareMiniAlone(this@PigToolYFJSQResultActivity, this) }
                    ?: kotlin.run {
                        isShare = true
                        loadShareInfo()
                    }
        }

        //加载数据
        val homePageUrl = String.format(URLDataNew.YLJSQ_GET_RESULT, id)
        loadhttp_get("育肥效益计算器计算结果", homePageUrl, tag = "info", asyncHttpInterface = this)

    }

    fun loadShareInfo() {
        val homePageUrl = String.format(URLDataNew.YLJSQ_SHARE_INFO, id)
        loadhttp_get("分享数据", homePageUrl, tag = "share_info", asyncHttpInterface = this)
    }

    //页面中文名称
    override var pageChineseName = "育肥效益计算器结果页"
    override var pageAppId = "zhuebj"
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Responses are told apart by the tags passed to loadhttp_get in new_initView and
        // loadShareInfo.
        if ("info" == url) {
            val yljsqResult = GsonUtils.fromJson(jsonObject.optJSONObject("data"), YljsqResult::class.java)

            if (yljsqResult != null) {
                binding.tvCscb.text = "商品猪出售成本（按${yljsqResult.pig_avg_weight}公斤出栏计算）"
                binding.tvPrice.text = yljsqResult.sell_cost
                binding.tvCg.text = "已超过${yljsqResult.sell_cost_radio}的网友"
                // A "-" anywhere in rise_fall means a loss: "-120" shows 亏损, disables tvDwYl and
                // tvPriceYl, and displays "120". A null rise_fall counts as profit.
                binding.tvYl.text = if (yljsqResult.rise_fall?.contains("-") == true) "亏损" else "盈利"
                binding.tvDwYl.isEnabled = !(yljsqResult.rise_fall?.contains("-") == true)
                binding.tvPriceYl.isEnabled = !(yljsqResult.rise_fall?.contains("-") == true)
                binding.tvPriceYl.text = yljsqResult.rise_fall?.replace("-", "")
                binding.tvCgYl.text = "已超过${yljsqResult.rise_fall_percentage}的网友"
                // Type "3" or "4" shows the piglet cost; any other type shows PSY and the
                // weaned-piglet cost. The feed and other-cost lines are appended in both cases.
                binding.tvResult.text = (if (yljsqResult.type == "3" || yljsqResult.type == "4") "仔猪成本：${yljsqResult.piglet_pay_cost} 元/头" else "母猪PSY：${yljsqResult.psy}" + "\n每头断奶仔猪成本：${yljsqResult.piglet_born} 元/头") +
                        "\n每头商品猪饲料成本：${yljsqResult.feed_cost} 元/头" +
                        "\n每头商品猪其他成本：${yljsqResult.other_cost}元/头"
            }

        } else if ("share_info" == url) {
            // The bean is cached even when the tap flag is false, so a later tap can share without
            // another request.
            shareBean = GsonUtils.fromJson(jsonObject.optJSONObject("data"), BaseShareBean::class.java)
            if (isShare) {
                isShare = false
                MyZYT.showShareMiniAlone(this@PigToolYFJSQResultActivity, shareBean)
            }
        }
    }

    override fun on2Failure(url: String) {

    }

    override fun on2Start(url: String) {

    }

    companion object {
        /**
         * Puts the id under the "id" key as a String, which is the only type the id property
         * accepts.
         */
        fun goHere(id: String) {
            val bundle = Bundle()
            bundle.putString("id", id)
            UIUtils.startActivity(PigToolYFJSQResultActivity::class.java, bundle)
        }
    }
}
