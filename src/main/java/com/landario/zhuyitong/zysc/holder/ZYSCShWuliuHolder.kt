/*
 * Handles entry of a shipping company name and tracking number for an order's after-sale step,
 * with a list of matching shipping names. When the name field changes or gains focus, the typed
 * text is put into the URLData.ZYSC_GET_WULIU request. on2Success passes the returned names to
 * ZYSCShWuliuTcHolder. Picking a name writes it back and moves focus to the number field.
 * hideCallBack tells the caller whether the suggestion list should be hidden. The two holders
 * share resultStr, so text that equals the last picked or prefilled name starts no new lookup.
 */
package com.landario.zhuyitong.zysc.holder

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.renromex.lib.databinding.HolderZyscShWuliuBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.holder.BaseVbHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.ZYSCShOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.getFocus

class ZYSCShWuliuHolder(
    activity: Activity?,
    val hideCallBack: (Boolean) -> Unit
) : BaseVbHolder<HolderZyscShWuliuBinding, ZYSCShOrderDetailBean>(activity),
    AsyncHttpInterface {
    var zyscShWuliuTcHolder: ZYSCShWuliuTcHolder? = null
    override fun getViewBinding(): HolderZyscShWuliuBinding =
        HolderZyscShWuliuBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, activity.layoutInflater) as HolderZyscShWuliuBinding

    override fun initViewVB(holderRoot: FrameLayout?) {
        // Callback for a picked name. Setting the text fires afterTextChanged, but the list holder
        // has already stored the same string in resultStr, so no request follows.
        zyscShWuliuTcHolder = ZYSCShWuliuTcHolder(activity) {
            binding.etWuliu.setText(it)
            binding.etWuliuNumber.getFocus()
        }
        binding.etWuliu.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only text that differs from the picked or prefilled name triggers a lookup.
                // Without this check, every selection would at once reload the list.
                if (zyscShWuliuTcHolder?.resultStr != s?.toString()) {
                    val activity = activity as? BaseNoScrollActivity
                    if (activity != null) {
                        val url = String.format(
                            URLData.ZYSC_GET_WULIU,
                            s.toString()
                        )
                        // The tag "wuliu_lsit" is the key that on2Success receives as url and
                        // matches on. The focus handler uses the same tag, so both requests share
                        // one result path.
                        activity.loadhttp_get(
                            "获取物流方式",
                            url,
                            tag = "wuliu_lsit",
                            asyncHttpInterface = this@ZYSCShWuliuHolder
                        )
                    }
                }
            }
        })
        // Losing focus asks to hide the list. Gaining focus always reloads it for the current
        // text, even an unchanged one, because there is no resultStr check here.
        binding.etWuliu.onFocusChangeListenerClearEditText = { _, hasFocus ->
            hideCallBack(!hasFocus)
            if (hasFocus) {
                val activity = activity as? BaseNoScrollActivity
                if (activity != null) {
                    val url = String.format(
                        URLData.ZYSC_GET_WULIU,
                        binding.etWuliu.text?.toString() ?: ""
                    )
                    activity.loadhttp_get(
                        "获取物流方式",
                        url,
                        tag = "wuliu_lsit",
                        asyncHttpInterface = this@ZYSCShWuliuHolder
                    )
                }
            }
        }
    }

    fun getWuliuName() = binding.etWuliu.text.toString()

    fun getWuliuNumber() = binding.etWuliuNumber.text.toString()

    override fun refreshView() {
        // Shown only for unrefused orders with ostatus 2 that are not handled by the platform and have audit status 3 or 4
        val hide = if (data?.info?.is_refuse == "1") {
            true
        } else if (data?.info?.ostatus == "2") {
            if (data?.info?.is_pingtai == "1") {
                true
            } else {
                // Example: is_refuse "0", ostatus "2", is_pingtai "0", audit_status "3" gives hide
                // = false, so the block is shown. The same order with audit_status "1" is hidden.
                data?.info?.audit_status != "3" && data?.info?.audit_status != "4"
            }
        } else {
            true
        }
        hideParentView(hide)
        if (!hide) {
            data?.info?.let {
                // resultStr is set before setText so the text watcher sees a match and does not
                // query with the prefilled name.
                if (!it.shipping_name.isNullOrEmpty()) {
                    zyscShWuliuTcHolder?.resultStr = it.shipping_name
                    binding.etWuliu.setText(it.shipping_name)
                }
                binding.etWuliuNumber.setText(it.shipping_number)
            }
        }
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        when (url) {
            "wuliu_lsit" -> {
                // A missing "data" object or "list" array is passed on as null to
                // GsonUtils.fromJsonArray. The isNullOrEmpty branch below allows for a null
                // result.
                val data = jsonObject.optJSONObject("data")
                val dataList = GsonUtils.fromJsonArray(
                    data?.optJSONArray("list"),
                    ShippingInfo::class.java
                )
                // An empty result hides the list instead of showing an empty popup.
                if (dataList.isNullOrEmpty()) {
                    hideCallBack(true)
                } else {
                    // Entries without a shipping_name are dropped, so the list holder gets only
                    // non-null strings.
                    dataList
                        .filter { it.shipping_name != null }
                        .map { it.shipping_name!! }
                        .let { zyscShWuliuTcHolder?.setDataList(it) }
                    hideCallBack(false)
                }
            }
        }
    }

    override fun on2Failure(url: String) {
    }

}
