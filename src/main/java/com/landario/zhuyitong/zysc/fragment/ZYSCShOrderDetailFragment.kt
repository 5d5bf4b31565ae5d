/*
 * Shows the detail of one service order identified by service_id. The fragment fetches it, parses
 * the "data" object into a ZYSCShOrderDetailBean and hands the bean to five holders, each inflated
 * into its own container. It also shows or hides the return address and logistics input, and lets
 * the user submit a logistics name and number, reloading the detail afterwards. It registers with
 * UIUtils in initVbView and unregisters in onDestroyView, and reloads when matching submit or
 * image-change events arrive.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renromex.lib.databinding.FragmentZyscShDetailBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.eventbean.ChangeImgSuccess
import com.landario.zhuyitong.base.eventbean.ZYSCShSubmitSuccess
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.home.holder.ZYSCShGoodsListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.AfterSaleRateActivity
import com.landario.zhuyitong.zysc.bean.ZYSCShOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCFwpjHolder
import com.landario.zhuyitong.zysc.holder.ZYSCShOrderDetailHolder0
import com.landario.zhuyitong.zysc.holder.ZYSCShOrderDetailHolder2
import com.landario.zhuyitong.zysc.holder.ZYSCShWuliuHolder
import org.json.JSONObject

class ZYSCShOrderDetailFragment :
    BaseVbFragment<FragmentZyscShDetailBinding>() {
    /**
     * Read once from the arguments written by getInstance; becomes an empty string when the
     * argument is absent or was stored as null.
     */
    val service_id by lazy { arguments?.getString("service_id") ?: "" }
    /**
     * The holders stay null until initVbView runs, and every setData call uses a safe call, so a
     * response that arrives earlier only updates the views below.
     */
    private var holder0: ZYSCShOrderDetailHolder0? = null
    private var holder1: ZYSCShGoodsListHolder? = null
    private var holder2: ZYSCShOrderDetailHolder2? = null
    private var holder3: ZYSCFwpjHolder? = null
    private var holder4: ZYSCShWuliuHolder? = null
    override fun initData() {}
    override fun loadData() {
        // "info" is a tag, not an address; on2Success receives it as url and branches on it.
        loadNetData_get(String.format(URLData.ZYSC_SH_DETAIL, service_id), null, "info")
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "info") {
            val bean = GsonUtils.fromJson(
                jsonObject.optJSONObject("data"),
                ZYSCShOrderDetailBean::class.java
            )
            (activity as? AfterSaleRateActivity)?.pt_tel = bean?.tel
            holder0?.setData(bean)
            holder1?.setData(bean?.goods_list)
            holder2?.setData(bean)
            holder3?.setData(bean)
            holder4?.setData(bean)
            // Return address and logistics input only show for an approved, non-platform, non-refused service order
            val islogistics =
                bean?.info?.is_refuse == "1" || bean?.info?.ostatus != "2" || bean?.info?.is_pingtai == "1" || (bean?.info?.audit_status != "3" && bean?.info?.audit_status != "4")
            // Example: is_refuse "0", ostatus "2", is_pingtai "0" and audit_status "3" make
            // islogistics false, so both sections show. With audit_status "1", or with a null bean
            // or info (null != "2"), they are hidden.
            binding.llThdz.visibility = if (islogistics) View.GONE else View.VISIBLE
            binding.llWuliuBt.visibility = if (islogistics) View.GONE else View.VISIBLE
            binding.tvThdz.text = bean?.info?.service_addr
        } else if (url == "add_wuliu") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            // Reloading after a logistics submit refreshes the holders and re-evaluates which
            // sections are visible.
            loadData()
        }
    }

    /**
     * Every failed request, whatever its tag, gets the same generic error.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentZyscShDetailBinding {
        return FragmentZyscShDetailBinding.inflate(inflater, container, false)
    }

    override fun initVbView() {
        UIUtils.register(this)
        initHolder0()
        initHolder1()
        initHolder2()
        initHolder3()
        initHolder4()
    }

    private fun initHolder0() {
        holder0 = ZYSCShOrderDetailHolder0(this)
        // Holder0 shares the base fragment's dialog.
        holder0?.dialog = dialog
        binding.fl0.addView(holder0?.rootView)
    }

    private fun initHolder1() {
        holder1 = ZYSCShGoodsListHolder(this)
        binding.fl1.addView(holder1?.rootView)
    }

    private fun initHolder2() {
        holder2 = ZYSCShOrderDetailHolder2(this)
        binding.fl2.addView(holder2?.rootView)
    }

    private fun initHolder3() {
        holder3 = ZYSCFwpjHolder(this)
        // Throws if the base fragment's dialog is null at this point.
        holder3?.setDialog(dialog!!)
        binding.fl3.addView(holder3?.rootView)
    }

    private fun initHolder4() {
        // The backdrop is sized to the full screen height so it covers the page while the popup is
        // open.
        binding.vTcb.layoutParams.height = UIUtils.getScreenHeight()
        // The callback flag hides the popup container and backdrop when true and shows both when
        // false.
        holder4 = ZYSCShWuliuHolder(activity) {
            binding.flTc.visibility = if (it) View.GONE else View.VISIBLE
            binding.vTcb.visibility = if (it) View.GONE else View.VISIBLE
        }
        binding.fl4.addView(holder4?.rootView)
        // The holder's popup view lives in flTc, separate from its main view in fl4.
        binding.flTc.addView(holder4?.zyscShWuliuTcHolder?.rootView)
        // Tapping the main layout or the backdrop closes the popup.
        binding.rlMain.setOnClickListener {
            binding.flTc.visibility = View.GONE
            binding.vTcb.visibility = View.GONE
        }
        binding.vTcb.setOnClickListener {
            binding.flTc.visibility = View.GONE
            binding.vTcb.visibility = View.GONE
        }
        binding.tvWuliuCancle.setOnClickListener {
            // Cancelling is delegated to holder0 with the clicked view.
            holder0?.cancleSq(it)
        }
        binding.tvWuliuSubmit.setOnClickListener {
            val wuliu_name = holder4?.getWuliuName()
            val wuliu_number = holder4?.getWuliuNumber()
            // The name is checked before the number, so only one toast shows; a valid pair is sent
            // with the "add_wuliu" tag.
            if (wuliu_name.isNullOrEmpty()) {
                UIUtils.showToastSafe("物流名称不能为空")
            } else if (wuliu_number.isNullOrEmpty()) {
                UIUtils.showToastSafe("物流单号不能为空")
            } else loadhttp_get(
                "售后新增物流信息",
                String.format(
                    URLData.ZYSC_SH_ADD_WULIU,
                    service_id,
                    wuliu_name,
                    wuliu_number
                ),
                null,
                "add_wuliu"
            )
        }
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        // Holder2 is the only holder given a destroy call here.
        holder2?.onDestroy()
        super.onDestroyView()
    }

    fun onEvent(r: ZYSCShSubmitSuccess) {
        // Events for other service orders are ignored.
        if (r.service_id == service_id) {
            loadData()
        }
    }

    fun onEvent(r: ChangeImgSuccess) {
        // Any image change reloads, whichever order it belongs to.
        loadData()
    }

    companion object {
        fun getInstance(service_id: String?): ZYSCShOrderDetailFragment {
            return ZYSCShOrderDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("service_id", service_id)
                }
            }
        }
    }
}
