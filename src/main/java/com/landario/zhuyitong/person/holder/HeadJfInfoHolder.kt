/*
 * Shows one points balance, chosen by type, in a header view and lets the user exchange it.
 * refreshView requests the detail with tag "info". on2Success then parses the "data" object into
 * AppJfInfo, fills the views for the chosen type and points the host's title action at that type's
 * rule URL. Tapping tvDh asks for confirmation and sends an exchange request tagged "jfdh". When
 * that request succeeds, the holder calls refreshView and then dhCallBack. The holder is its own
 * AsyncHttpInterface, so both requests come back to on2Success and are told apart only by their
 * tag.
 */
package com.landario.zhuyitong.person.holder

import android.app.Activity
import android.graphics.Color
import androidx.core.view.isVisible
import com.renromex.lib.databinding.HeadJfChangeBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.AppJfInfo
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.dp
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.ZYSCJfdhActivity
import com.landario.zhuyitong.zysc.data.URLDataNew
import android.widget.FrameLayout
import org.json.JSONObject

/**
 * type should be one of the companion constants, and dhCallBack runs after each successful
 * exchange.
 */
class HeadJfInfoHolder(
    activity: Activity,
    val type: Int = TYPE_LUNTAN_ZB,
    val dhCallBack: () -> Unit
) :
    BaseVbHolder<HeadJfChangeBinding, String>(activity), AsyncHttpInterface {


    companion object {
        const val TYPE_LUNTAN_ZB=0
        const val TYPE_BJ_JF=1
        const val TYPE_ZYSC_ZYD=2
    }


    override fun getViewBinding(): HeadJfChangeBinding {
        return HeadJfChangeBinding.inflate(activity.layoutInflater)
    }

    override fun initViewVB(frameLayout: FrameLayout?) {
        binding.llJfsc.setOnClickListener {
            ZYSCJfdhActivity.goHere()
        }
        binding.tvDh.setOnClickListener {
            // The exchange request is sent only from the confirm action passed to showTC, and the
            // confirmation text is worded by type.
            MyZYT.showTC(
                activity,
                { view ->
                    val act = activity as BaseNoScrollActivity?
                    act?.loadhttp_get(
                        "积分兑换",
                        String.format(URLDataNew.JF_DH,if(type== TYPE_LUNTAN_ZB)"2" else "1"),
                        null,
                        "jfdh",
                        null,
                        null,
                        false,
                        this
                    )
                },
                "您确定将${if (type == TYPE_LUNTAN_ZB) "猪币" else "报价积分"}兑换成猪易豆吗？"
            )
        }
    }

    override fun refreshView() {
        val act = activity as BaseNoScrollActivity?
        act?.loadhttp_get(
            "猪易豆抵现各积分数",
            URLDataNew.JF_DETAIL,
            null,
            "info",
            null,
            null,
            false,
            this
        )

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {

        // A response with no parsable "data" object leaves every view unchanged.
        if (url == "info") {
            // Each branch below sets this, and it stays null if type matches no constant.
            var tiaoUrl: String? = null
            val appJfInfo: AppJfInfo? =
                GsonUtils.fromJson(jsonObject.optJSONObject("data"), AppJfInfo::class.java)
            appJfInfo?.let { info ->
                binding.tvSm.text = info.validity_desc
                when (type) {
                    TYPE_LUNTAN_ZB -> {

                        binding.tvZyd.isVisible = false

                        binding.llJfInfo.isVisible = true
                        binding.cvDh.isVisible = true
                        // The button is enabled only when UIUtils.isEmptyAnd0 does not judge the
                        // exchangeable amount empty or zero. The shadow colour below reads
                        // isEnabled, so this line must run first.
                        binding.tvDh.isEnabled = !UIUtils.isEmptyAnd0(info.bbs_pay_points)

                        binding.cvDh.setShadowColor(
                            Color.parseColor(if (!binding.tvDh.isEnabled) "#ffffffff" else "#4CF23030"),
                            7.dp
                        )

                        binding.tvJfName.text = "当前猪币"
                        binding.tvYxq.text = "猪币有效期${info.end_time}"
                        binding.tvZbNum.text = info.bbs_points
                        binding.tvZbNum.text = info.bbs_points
                        binding.tvZb2Zyd.text = info.bbs_pay_points

                        tiaoUrl=info.bbs_rule_url


                    }
                    TYPE_BJ_JF -> {
                        binding.tvZyd.isVisible = false

                        binding.llJfInfo.isVisible = true
                        binding.cvDh.isVisible = true
                        binding.tvDh.isEnabled = !UIUtils.isEmptyAnd0(info.bj_pay_points)
                        binding.cvDh.setShadowColor(
                            Color.parseColor(if (!binding.tvDh.isEnabled) "#ffffffff" else "#4CF23030"),
                            7.dp
                        )
                        binding.tvJfName.text = "当前报价积分"
                        binding.tvYxq.text = "报价积分有效期${info.end_time}"
                        binding.tvZbNum.text = info.bj_jifen
                        binding.tvZb2Zyd.text = info.bj_pay_points
                        tiaoUrl=info.bj_rule_url
                    }
                    // Only the plain balance is shown here, and the exchange card is hidden.
                    // tvJfName and tvZbNum keep whatever text they had before.
                    TYPE_ZYSC_ZYD -> {
                        binding.tvZyd.isVisible = true
                        binding.tvZyd.text= info.pay_points.toString()

                        binding.llJfInfo.isVisible = false
                        binding.cvDh.isVisible = false
                        binding.tvYxq.text = "猪易豆有效期${info.end_time}"
                        tiaoUrl=info.shop_rule_url
                    }
                }
                // The title action captures tiaoUrl after the when has run, so it opens the rule
                // page of the branch that ran.
                if(activity is TopTitleTiaoInteface){
                    (activity as TopTitleTiaoInteface).topTitleTiao = {
                        MyZYT.goWeb(tiaoUrl)
                    }
                }
            }
        } else if (url == "jfdh") {
            // The reload is requested before dhCallBack runs, so the holder's own balance refresh
            // starts first.
            refreshView()
            dhCallBack()
        }
    }

    override fun on2Start(url: String) {
    }

    /**
     * Failures are ignored, so the last shown values stay in place.
     */
    override fun on2Failure(url: String) {
    }

}
