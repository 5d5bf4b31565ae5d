/*
 * Runs a fattening-profit calculator screen: two tab headers pick the farming mode and the
 * calculation method, and their four combinations map to a type code "1" to "4" held in type. That
 * code selects which server defaults loadDefaultInfo fetches, and it is posted with every input
 * field by submitResult. Each request carries a tag ("info", "submit", "share_info"), and
 * on2Success switches on that same string to route the response. Defaults fill only empty fields
 * unless the reset button forces an overwrite. Share data is fetched on the first share tap and
 * then cached.
 */
package com.landario.zhuyitong.pigtool

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.renromex.lib.databinding.ActivityPigtoolYfjsqBinding
import com.renromex.lib.tool.GsonUtils
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.cons.showTc
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.db.DBHelper
import com.landario.zhuyitong.db.bean.PointClick
import com.landario.zhuyitong.db.bean.PointClick_Table
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.pigtool.bean.YljsqBean
import com.landario.zhuyitong.util.getDp
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.util.logD
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BaseShareBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import kotlin.collections.arrayListOf

import org.json.JSONObject

import tools.shenle.slbaseandroid.baseall.extensions.isEnableUp
import tools.shenle.slbaseandroid.baseall.extensions.setOnClickListenerOnce

/**
 * 育肥效益计算器
 */

class PigToolYFJSQActivity : BaseVbActivity<ActivityPigtoolYfjsqBinding>(), AsyncHttpInterface {

    /**
     * Share payload cached from the first "share_info" response; while it is null, a share tap
     * triggers a fetch instead of opening the share sheet.
     */
    var shareBean: BaseShareBean? = null
    /**
     * Set when the user taps share before the share data exists, so the later response opens the
     * share sheet exactly once and then clears the flag.
     */
    var isShare = false
    /**
     * Default "2" matches the starting state, with the first tab of both headers selected (isJdjs
     * false, isZyyf false).
     */
    var type = "2"
    /**
     * Database row keyed "yfjsq" whose num field records whether the first-use tip has been shown
     * (0 means not yet).
     */
    var yfjsq: PointClick? = null
    /**
     * Latest defaults parsed from an "info" response; it stays null until the first successful
     * load, so initInfo then assigns nulls.
     */
    var info: YljsqBean? = null

    /**
     * True when the second tab of the calculation-method header is selected.
     */
    var isJdjs = false
    /**
     * True when the second tab of the farming-mode header is selected.
     */
    var isZyyf = false

    override val binding: ActivityPigtoolYfjsqBinding by lazy {
        ActivityPigtoolYfjsqBinding.inflate(layoutInflater)
    }


    override var pageChineseName: String = "育肥效益计算器"
    override var pageAppId: String = "zhuebj"

    /**
     * Schedules the first-use tip, builds both tab headers with their listeners, wires the share,
     * reset and calculate buttons, and starts the first defaults load with type "2".
     */
    override fun new_initView() {
        initTS()
        //自繁自养与专业育肥
        binding.flFzType.addView(
            BaseVpHeaderHolder(
                this,
                object : IViewPagerListener {
                    // Position 0 is the first tab; any other position counts as the second. The
                    // type is recomputed from both flags, so, for example, choosing the second tab
                    // here while the method header is on its second tab gives isJdjs true, isZyyf
                    // true and type "3".
                    override fun onPageSelectedSelf(position: Int) {
                        isZyyf = position != 0
                        type = if (isJdjs && !isZyyf) {
                            "1"
                        } else if (!isJdjs && !isZyyf) {
                            "2"
                        } else if (isJdjs && isZyyf) {
                            "3"
                        } else {
                            "4"
                        }

                        // Only the input section for the selected mode stays visible. The hidden
                        // section's fields keep their values and are still posted on submit.
                        binding.llZfzy.visibility = if (position == 0) View.VISIBLE else View.GONE
                        binding.llZyyf.visibility = if (position == 0) View.GONE else View.VISIBLE
                        // Fetches defaults for the new type. Because initInfo runs without
                        // clearing, fields the user already filled keep their values, and only
                        // empty ones receive the new defaults.
                        loadDefaultInfo()
                    }

                    override fun onPageScrolledSelf(
                        position: Int,
                        offsetRate: Float,
                        arg2: Int,
                        viewPager: ViewPager
                    ) {
                    }
                },
                arrayListOf("自繁自养", "专业育肥"), null
            ).apply {
                isBold = true
                item_size_dp = 16f
                text_color = UIUtils.getColor(R.color.text_color_1)
                item_Height = 50.getDp()
                line_width = 30
                backgroudColor = UIUtils.getColor(R.color.transparent)
                // The header is given no data object here; only its tab titles and styling are
                // set.
                data = null
            }.rootView
        )
        //按全程与按阶段计算
        binding.flYfType.addView(
            BaseVpHeaderHolder(
                this,
                object : IViewPagerListener {
                    // Mirrors the first header's listener for the method flag, e.g. second tab
                    // here with the first tab of the mode header gives isJdjs true, isZyyf false
                    // and type "1".
                    override fun onPageSelectedSelf(position: Int) {
                        isJdjs = position != 0
                        type = if (isJdjs && !isZyyf) {
                            "1"
                        } else if (!isJdjs && !isZyyf) {
                            "2"
                        } else if (isJdjs && isZyyf) {
                            "3"
                        } else {
                            "4"
                        }
                        // Toggles between the whole-course inputs and the per-stage inputs,
                        // matching the selected tab position.
                        binding.llQcyf.visibility = if (position == 0) View.VISIBLE else View.GONE
                        binding.llJdyf.visibility = if (position == 0) View.GONE else View.VISIBLE
                        loadDefaultInfo()
                    }

                    override fun onPageScrolledSelf(
                        position: Int,
                        offsetRate: Float,
                        arg2: Int,
                        viewPager: ViewPager
                    ) {
                    }
                },
                arrayListOf("按全程计算", "按阶段计算"), null
            ).apply {
                isBold = true
                item_size_dp = 16f
                item_Height = 50.getDp()
                line_width = 28
                text_nomorl_color = UIUtils.getColor(R.color.text_color_4)
                text_color = UIUtils.getColor(R.color.text_color_1)
                data = null

            }.rootView
        )

        binding.ivShare.setOnClickListenerOnce {
            // A cached share payload is shown at once; otherwise the flag is raised and the share
            // data is fetched, and on2Success completes the share.
            if (shareBean != null) {
                MyZYT.showShareMiniAlone(this, shareBean)
            } else {
                isShare = true
                loadShareInfo()
            }
        }

        binding.cvCz.setOnClickListener {
            // Reset overwrites every field with the current defaults rather than only filling
            // blanks.
            initInfo(true)
        }

        binding.cvCx.setOnClickListener {
            // Validation runs first. For a user who is not logged in, a dialog offers login, and
            // submitResult runs through the login callback once login succeeds.
            if (isEnableSubmit())
                if (!MyZYT.isLoginDoNull()) showTc(
                    "您需要登录后才能使用本工具",
                    "去登录",
                    onConfirmAction = { MyZYT.isLoginBack { submitResult() } }
                ) else submitResult()
        }

        loadDefaultInfo()
    }

    /**
     * Shows the progress dialog and posts every input field from both modes and both methods,
     * whichever sections are visible; type is the only value that tells the modes apart. The
     * "submit" tag routes the reply to the branch that opens the result screen.
     */
    private fun submitResult() {
        dialog?.show()
        val url = URLDataNew.YLJSQ_GO
        val params = RequestParams()
        params.put("type", type)
        params.put("pig_avg_weight", binding.detFzpjcltz.dealerText)
        params.put("pig_avg_price", binding.detFzpjcljj.dealerText)
        params.put("wjdn_piglets", binding.detWjdnzzs.dealerText)
        params.put("piglet_pay_cost", binding.detJzcb.dealerText)
        params.put("dn_piglet_weight", binding.detGrzzjz.dealerText)
        params.put("pig_year", binding.detMztc.dealerText)

        params.put("sow_pig_eats_feed", binding.detHymzcll.dealerText)
        params.put("sow_pig_feed_price", binding.detHymzsldj.dealerText)
        params.put("br_pig_eats_feed", binding.detFrmzcll.dealerText)
        params.put("br_pig_feed_price", binding.detFrmzsldj.dealerText)
        params.put("pig_semen", binding.detMzjyyl.dealerText)
        params.put("semen_price", binding.detJycb.dealerText)
        params.put("health_price", binding.detYfbjfy.dealerText)
        params.put("interest", binding.detZjlx.dealerText)
        params.put("labor_cost", binding.detRgcb.dealerText)
        params.put("sd_price", binding.detSdcb.dealerText)
        params.put("equipment_cost", binding.detHksbzjfy.dealerText)
        params.put("feed_price", binding.detSljgQc.dealerText)
        params.put("meat_radio", binding.detQclrbQc.dealerText)

        // The three per-stage feed prices and the three matching ratio fields are sent alongside
        // the whole-course pair above.
        params.put("feed_price_thirty", binding.detSljgJd0.dealerText)
        params.put("feed_price_thirty_sixty", binding.detSljgJd1.dealerText)
        params.put("feed_price_sixty", binding.detSljgJd2.dealerText)
        params.put("meat_radio_thirty", binding.detQclrbJd0.dealerText)
        params.put("meat_radio_thirty_sixty", binding.detQclrbJd1.dealerText)
        params.put("meat_radio_sixty", binding.detQclrbJd2.dealerText)
        params.put("drugs", binding.detYmypf.dealerText)
        params.put("labor_sd_price", binding.detRgcbhsd.dealerText)
        params.put("plant_price", binding.detCfsbcb.dealerText)
        params.put("other_price", binding.detQtcb.dealerText)
        params.put("die_num", binding.detStcb.dealerText)
        loadhttp_post("盈利计算", url, params, "submit", asyncHttpInterface = this)
    }

    private fun loadDefaultInfo() {
        // The type code is substituted into the URL template, so each of the four combinations
        // requests its own defaults. No progress dialog is shown for this load.
        val url = String.format(URLDataNew.YLJSQ_INFO, type)
        loadhttp_get(
            "盈利计算器默认值",
            url,
            tag = "info",
            asyncHttpInterface = this
        )
    }

    /**
     * With isClear false, a field receives its default only when its current text is null or
     * empty, which preserves user edits across tab switches. With isClear true, every field is
     * overwritten from info. Example: a user types 120 into the first field and switches tabs; the
     * refill leaves 120, while pressing reset replaces it with info.pig_avg_weight.
     */
    private fun initInfo(isClear: Boolean = false) {
        // The type is derived again from the selected tabs, and submitResult sends whatever is
        // stored here.
        type = if (isJdjs && !isZyyf) "1" else if (!isJdjs && !isZyyf) "2" else if (isJdjs && isZyyf) "3" else "4"
        logD("initInfo：" + info?.sow_pig_eats_feed)

        // Each block below repeats the same fill-or-overwrite rule for one input and its matching
        // info property.
        if (!isClear) {
            if (binding.detFzpjcltz.dealerText.isNullOrEmpty())
                binding.detFzpjcltz.dealerText = info?.pig_avg_weight
        } else {
            binding.detFzpjcltz.dealerText = info?.pig_avg_weight
        }

        if (!isClear) {
            if (binding.detFzpjcljj.dealerText.isNullOrEmpty())
                binding.detFzpjcljj.dealerText = info?.pig_avg_price
        } else {
            binding.detFzpjcljj.dealerText = info?.pig_avg_price
        }

        if (!isClear) {
            if (binding.detWjdnzzs.dealerText.isNullOrEmpty())
                binding.detWjdnzzs.dealerText = info?.wjdn_piglets
        } else {
            binding.detWjdnzzs.dealerText = info?.wjdn_piglets
        }

        if (!isClear) {
            if (binding.detJzcb.dealerText.isNullOrEmpty())
                binding.detJzcb.dealerText = info?.piglet_pay_cost
        } else {
            binding.detJzcb.dealerText = info?.piglet_pay_cost
        }

        if (!isClear) {
            if (binding.detGrzzjz.dealerText.isNullOrEmpty())
                binding.detGrzzjz.dealerText = info?.dn_piglet_weight
        } else {
            binding.detGrzzjz.dealerText = info?.dn_piglet_weight
        }

        if (!isClear) {
            if (binding.detMztc.dealerText.isNullOrEmpty())
                binding.detMztc.dealerText = info?.pig_year
        } else {
            binding.detMztc.dealerText = info?.pig_year
        }

        if (!isClear) {
            if (binding.detHymzcll.dealerText.isNullOrEmpty())
                binding.detHymzcll.dealerText = info?.sow_pig_eats_feed
        } else {
            binding.detHymzcll.dealerText = info?.sow_pig_eats_feed
        }

        if (!isClear) {
            if (binding.detHymzsldj.dealerText.isNullOrEmpty())
                binding.detHymzsldj.dealerText = info?.sow_pig_feed_price
        } else {
            binding.detHymzsldj.dealerText = info?.sow_pig_feed_price
        }

        if (!isClear) {
            if (binding.detFrmzcll.dealerText.isNullOrEmpty())
                binding.detFrmzcll.dealerText = info?.br_pig_eats_feed
        } else {
            binding.detFrmzcll.dealerText = info?.br_pig_eats_feed
        }

        if (!isClear) {
            if (binding.detFrmzsldj.dealerText.isNullOrEmpty())
                binding.detFrmzsldj.dealerText = info?.br_pig_feed_price
        } else {
            binding.detFrmzsldj.dealerText = info?.br_pig_feed_price
        }

        if (!isClear) {
            if (binding.detMzjyyl.dealerText.isNullOrEmpty())
                binding.detMzjyyl.dealerText = info?.pig_semen
        } else {
            binding.detMzjyyl.dealerText = info?.pig_semen
        }

        if (!isClear) {
            if (binding.detJycb.dealerText.isNullOrEmpty())
                binding.detJycb.dealerText = info?.semen_price
        } else {
            binding.detJycb.dealerText = info?.semen_price
        }

        if (!isClear) {
            if (binding.detYfbjfy.dealerText.isNullOrEmpty())
                binding.detYfbjfy.dealerText = info?.health_price
        } else {
            binding.detYfbjfy.dealerText = info?.health_price
        }

        if (!isClear) {
            if (binding.detZjlx.dealerText.isNullOrEmpty())
                binding.detZjlx.dealerText = info?.interest
        } else {
            binding.detZjlx.dealerText = info?.interest
        }

        if (!isClear) {
            if (binding.detRgcb.dealerText.isNullOrEmpty())
                binding.detRgcb.dealerText = info?.labor_cost
        } else {
            binding.detRgcb.dealerText = info?.labor_cost
        }

        if (!isClear) {
            if (binding.detSdcb.dealerText.isNullOrEmpty())
                binding.detSdcb.dealerText = info?.sd_price
        } else {
            binding.detSdcb.dealerText = info?.sd_price
        }

        if (!isClear) {
            if (binding.detHksbzjfy.dealerText.isNullOrEmpty())
                binding.detHksbzjfy.dealerText = info?.equipment_cost
        } else {
            binding.detHksbzjfy.dealerText = info?.equipment_cost
        }

        // Whole-course inputs: a single feed price and a single ratio.
        if (!isClear) {
            if (binding.detSljgQc.dealerText.isNullOrEmpty())
                binding.detSljgQc.dealerText = info?.feed_price
        } else {
            binding.detSljgQc.dealerText = info?.feed_price
        }

        if (!isClear) {
            if (binding.detQclrbQc.dealerText.isNullOrEmpty())
                binding.detQclrbQc.dealerText = info?.meat_radio
        } else {
            binding.detQclrbQc.dealerText = info?.meat_radio
        }

        // Per-stage inputs: separate feed prices and ratios for each of the three stages, in the
        // same order as the submit parameters.
        if (!isClear) {
            if (binding.detSljgJd0.dealerText.isNullOrEmpty())
                binding.detSljgJd0.dealerText = info?.feed_price_thirty
        } else {
            binding.detSljgJd0.dealerText = info?.feed_price_thirty
        }

        if (!isClear) {
            if (binding.detSljgJd1.dealerText.isNullOrEmpty())
                binding.detSljgJd1.dealerText = info?.feed_price_thirty_sixty
        } else {
            binding.detSljgJd1.dealerText = info?.feed_price_thirty_sixty
        }

        if (!isClear) {
            if (binding.detSljgJd2.dealerText.isNullOrEmpty())
                binding.detSljgJd2.dealerText = info?.feed_price_sixty
        } else {
            binding.detSljgJd2.dealerText = info?.feed_price_sixty
        }


        if (!isClear) {
            if (binding.detQclrbJd0.dealerText.isNullOrEmpty())
                binding.detQclrbJd0.dealerText = info?.meat_radio_thirty
        } else {
            binding.detQclrbJd0.dealerText = info?.meat_radio_thirty
        }

        if (!isClear) {
            if (binding.detQclrbJd1.dealerText.isNullOrEmpty())
                binding.detQclrbJd1.dealerText = info?.meat_radio_thirty_sixty
        } else {
            binding.detQclrbJd1.dealerText = info?.meat_radio_thirty_sixty
        }

        if (!isClear) {
            if (binding.detQclrbJd2.dealerText.isNullOrEmpty())
                binding.detQclrbJd2.dealerText = info?.meat_radio_sixty
        } else {
            binding.detQclrbJd2.dealerText = info?.meat_radio_sixty
        }

        if (!isClear) {
            if (binding.detYmypf.dealerText.isNullOrEmpty())
                binding.detYmypf.dealerText = info?.drugs
        } else {
            binding.detYmypf.dealerText = info?.drugs
        }

        if (!isClear) {
            if (binding.detRgcbhsd.dealerText.isNullOrEmpty())
                binding.detRgcbhsd.dealerText = info?.labor_sd_price
        } else {
            binding.detRgcbhsd.dealerText = info?.labor_sd_price
        }

        if (!isClear) {
            if (binding.detCfsbcb.dealerText.isNullOrEmpty())
                binding.detCfsbcb.dealerText = info?.plant_price
        } else {
            binding.detCfsbcb.dealerText = info?.plant_price
        }

        if (!isClear) {
            if (binding.detQtcb.dealerText.isNullOrEmpty())
                binding.detQtcb.dealerText = info?.other_price
        } else {
            binding.detQtcb.dealerText = info?.other_price
        }

        if (!isClear) {
            if (binding.detStcb.dealerText.isNullOrEmpty())
                binding.detStcb.dealerText = info?.die_num
        } else {
            binding.detStcb.dealerText = info?.die_num
        }
    }

    fun loadShareInfo() {
        // The share URL template is formatted with an empty argument.
        val url = String.format(URLDataNew.YLJSQ_SHARE_INFO, "")
        loadhttp_get(
            "分享数据",
            url,
            tag = "share_info",
            asyncHttpInterface = this
        )
    }

    /**
     * Shows a generic error and closes the progress dialog; isShare is not reset here.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
        dialog?.dismiss()
    }

    /**
     * Also closes the dialog after the base class handles the finish, so the dialog is dismissed
     * whether the request succeeded or failed.
     */
    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    /**
     * The url argument carries the tag passed when the request was made, which is why the branches
     * match tag names rather than addresses.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        dialog?.dismiss()
        when (url) {
            "share_info" -> {
                // The parsed payload is cached, so later share taps skip the network.
                shareBean = GsonUtils.fromJson(
                    jsonObject.optJSONObject("data"),
                    BaseShareBean::class.java
                )
                // Opens the share sheet only if this fetch came from a share tap.
                if (isShare) {
                    isShare = false
                    MyZYT.showShareMiniAlone(this, shareBean)
                }
            }

            "info" -> {
                val infoBack =
                    GsonUtils.fromJson(
                        jsonObject.optJSONObject("data"),
                        YljsqBean::class.java
                    )
                // A response that does not parse keeps the previous defaults and leaves the fields
                // untouched; a parsed one replaces info and then fills the fields.
                infoBack?.let {
                    info = it
                    initInfo()
                }
            }

            "submit" -> {
                // The result screen opens only when the response contains a data object; the
                // returned id is handed to it.
                val id = jsonObject.optJSONObject("data")?.optString("id")
                id?.let { PigToolYFJSQResultActivity.goHere(it) }
            }
        }
    }

    override fun on2Start(url: String) {
    }

    private fun isEnableSubmit(): Boolean {
        // Validation of the inputs inside llMain is delegated to isEnableUp, and any message it
        // produces is shown in a tip dialog. The Boolean result gates submission.
        return binding.llMain.isEnableUp { digloT ->
            MyZYT.showTSTC(
                this,
                "温馨提示",
                digloT,
                "好的，我知道了"
            )
        }
    }

    companion object {
        /**
         * Starts this screen with the is_init flag placed in the launch bundle.
         */
        fun goHere(is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(PigToolYFJSQActivity::class.java, bundle)
        }
    }

    private fun initTS() {
        // Looks up the tip-tracking row and creates it with num 0 on first launch, so later code
        // can rely on it being non-null.
        yfjsq = DBHelper.querySingle(
            PointClick::class.java,
            PointClick_Table.viewTag.eq("yfjsq")
        )
        if (yfjsq == null) {
            yfjsq = PointClick("yfjsq", 0)
            yfjsq!!.save()
        }
        // The tip appears 500 ms after setup and is marked shown (num = 1) only inside that
        // delayed block, so it appears once per install once the block has run.
        if (yfjsq!!.num == 0)
            UIUtils.postDelayed({
                showTC()
                yfjsq!!.num = 1
                yfjsq!!.update()

            }, 500)

    }

    /**
     * Shows the reminder that the default data and the results are for reference only.
     */
    private fun showTC() {
        MyZYT.showTSTC(
            this,
            "温馨提示",
            "1、系统提供的默认数据仅供参考，请以实际为准进行填写\n" +
                    " 2、计算结果仅供您参考",
            "好的，我知道了"
        )
    }
}
