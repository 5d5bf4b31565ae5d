/*
 * Shows the status of a submitted application and lets the user open the related verification, pay
 * and help screens. new_initView wires the click handlers and fetches customer-service info once,
 * while onResume fetches the review detail on every resume, so the page refreshes after returning
 * from a sub-screen. Both requests report back to this activity through AsyncHttpInterface, and
 * on2Success tells them apart by their "kf" and "detail" tags. The "detail" reply sets row
 * visibility and the selected flags that the row click handlers later read.
 */
package com.landario.zhuyitong.zyh

import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.renromex.lib.databinding.ActivityZyhApplyBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zyh.bean.ZyhApplyDetail
import com.landario.zhuyitong.zyh.bean.ZyhKfxgInfo
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.setTextWithVisible

class ZyhApplyActivity : BaseVbActivity<ActivityZyhApplyBinding>(), AsyncHttpInterface {
    // Binding is created reflectively through the generated static inflate(LayoutInflater)
    override val binding by lazy {
        ActivityZyhApplyBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityZyhApplyBinding
    }
    override var pageChineseName: String = "猪易号已申请页"
    override var pageAppId: String = "other"

    /**
     * Falls back to "2" when the extra is absent. Throughout this class, "1" and "4" form one
     * group and every other value forms the other.
     */
    val zhue_code_type by lazy {
        intent.getStringExtra("zhue_code_type") ?: "2"
    }
    /**
     * Stays null until the "kf" response is parsed. Until then, or if service_phone is null,
     * tapping ivKf does nothing.
     */
    var kfInfo: ZyhKfxgInfo? = null

    companion object {
        fun goHere(zhue_code_type: String) {
            UIUtils.startActivity(ZyhApplyActivity::class.java, bundleOf("zhue_code_type" to zhue_code_type))
        }
    }

    override fun new_initView() {
        super.new_initView()
        binding.tvSeePay.setOnClickListener {
            ZyhPayInfoActivity.goHere(zhue_code_type)
        }
        binding.tvSeeQy.setOnClickListener {
            ZyhQysmActivity.goHere(zhue_code_type, "1")
        }
        binding.tvSeeZy.setOnClickListener {
            MyZYT.onToCenter(null)
        }
        binding.llSmrz.setOnClickListener {
            // Types "1" and "4" open the single identity screen and the others open the first of
            // three company screens. The selected flag passed on is true only when the server
            // returned id_card_refuse == "1".
            if (zhue_code_type == "1" || zhue_code_type == "4")
                ZyhDrAuthActivity.goHere(zhue_code_type, binding.tvSmrz.isSelected)
            else
                ZyhQyAuth0Activity.goHere(zhue_code_type, binding.tvSmrz.isSelected)
        }
        binding.llGszz.setOnClickListener {
            ZyhQyAuth1Activity.goHere(zhue_code_type, binding.tvGszz.isSelected)
        }
        binding.llSqwt.setOnClickListener {
            ZyhQyAuth2Activity.goHere(zhue_code_type, binding.tvSqwt.isSelected)
        }
        binding.ivKf.setOnClickListener {
            kfInfo?.service_phone?.let { phone ->
                MyZYT.onToCallWindow(mContext, {
                    MyZYT.on2Call(mContext, phone)
                }, phone, BaseMessageDialog.ORANGE)
            }
        }
        loadData()
    }

    private fun loadData() {
        // The "kf" tag, not the real URL, is what on2Success receives as url.
        loadhttp_get("获取客服信息", URLDataNew.GET_ZYH_KF_INFO, null, "kf", asyncHttpInterface = this)
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        super.on2Finish(url)
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "detail" -> GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhApplyDetail::class.java)?.run {
                // Types "1" and "4" have no business-license or authorization row, so those rows
                // are hidden for them.
                binding.llGszz.visibility = if (zhue_code_type == "1" || zhue_code_type == "4") View.GONE else View.VISIBLE
                binding.llSqwt.visibility = if (zhue_code_type == "1" || zhue_code_type == "4") View.GONE else View.VISIBLE
                // The pay link appears only for the other types and only when all three refuse
                // flags are exactly "0". Any other value, including null, hides it.
                binding.tvSeePay.visibility = if (zhue_code_type == "1" || zhue_code_type == "4" || id_card_refuse != "0" ||
                    license_refuse != "0" || empower_refuse != "0")
                        View.GONE
                else View.VISIBLE
                // showQy is false in two cases: type "1" or "4" with id_card_refuse "1", or
                // another type with all three flags "1". For example, type "2" with flags
                // "1","1","0" keeps showQy true, so tvSeeQy shows and tvSeeZy and the validity
                // line stay hidden.
                val showQy = !((zhue_code_type == "1" || zhue_code_type == "4") && id_card_refuse == "1") &&
                        !(zhue_code_type != "1" && zhue_code_type != "4" &&
                        id_card_refuse == "1" &&
                        license_refuse == "1" &&
                        empower_refuse == "1")
                binding.tvSeeQy.visibility = if (showQy) View.VISIBLE else View.GONE
                binding.tvSeeZy.visibility = if (!showQy) View.VISIBLE else View.GONE
                binding.tvYxq.visibility = if (!showQy) View.VISIBLE else View.GONE
                binding.tvYxq.text = "有效期：$effective_start_time ～ $effective_end_time"
                // A re-upload row is shown only when the server sent a non-empty reason for that
                // item.
                binding.llReUpSmrz.visibility = if (!id_card_refuse_reason.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.llReUpGszz.visibility = if (!license_refuse_reason.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.llReUpSqwt.visibility = if (!empower_refuse_reason.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.tvErrSmrz.setTextWithVisible(id_card_refuse_reason, "原因：$id_card_refuse_reason")
                binding.tvErrGszz.setTextWithVisible(license_refuse_reason, "原因：$license_refuse_reason")
                binding.tvErrSqwt.setTextWithVisible(empower_refuse_reason, "原因：$empower_refuse_reason")
                binding.tvSmrz.text = id_card_tips
                binding.tvGszz.text = license_tips
                binding.tvSqwt.text = empower_tips
                // These flags carry the refuse state into the click handlers above, which pass
                // them to the auth screens.
                binding.tvSmrz.isSelected = id_card_refuse == "1"
                binding.tvGszz.isSelected = license_refuse == "1"
                binding.tvSqwt.isSelected = empower_refuse == "1"
            }
            "kf" -> kfInfo = GsonUtils.fromJson(jsonObject.optJSONObject("data"), ZyhKfxgInfo::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the detail is loaded after new_initView
        // and reloaded whenever the user comes back.
        loadhttp_get("获取审核详情", URLDataNew.GET_CHECKINFO, null, "detail", asyncHttpInterface = this)
    }
}
