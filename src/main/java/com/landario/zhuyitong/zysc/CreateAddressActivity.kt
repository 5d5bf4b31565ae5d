/*
 * Runs the screen for creating or editing a shipping address. When launched with a serialized
 * consignee it pre-fills the form for editing; otherwise it requests default region and phone
 * values. The region codes are filled from those defaults, from the consignee being edited or from
 * the region picker's result. They are then posted with the form fields on submit. Every request
 * reports back through the AsyncHttpInterface callbacks, which branch on the string key passed
 * with each call ("default_address", "submit", "check_out").
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import com.renromex.lib.databinding.ActivityCreateAddressBinding
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.StringUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.bean.Consignee
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONObject

class CreateAddressActivity : BaseVbActivity<ActivityCreateAddressBinding>(), AsyncHttpInterface {

    private var consignee: Consignee? = null
    /**
     * Launch code read from the "to_manageAddress" extra; only the value 3 changes behavior,
     * making a successful submit go on to the checkout request.
     */
    private var flag = 0
    private var country: String? = null
    private var province: String? = null
    private var city: String? = null
    private var district: String? = null
    /**
     * Stays empty when creating and takes the edited consignee's id when editing; it is sent as
     * "address_id" on every submit.
     */
    private var address_id: String = ""

    /**
     * Readable region names, used only for the region label and the tracking event, while the
     * private codes above go into the submit request.
     */
    var province_name: String? = null
    var city_name: String? = null
    var district_name: String? = null
    var sel_goods: String? = null
    var flow_type: String? = null

    override var pageChineseName: String = ""
        get() = if (consignee != null) "修改收货地址" else "新建收货地址"

    override var pageAppId: String = "zhueshop"

    // Inflates the view binding reflectively on first access
    override val binding: ActivityCreateAddressBinding by lazy {
        ActivityCreateAddressBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityCreateAddressBinding
    }

    companion object {
        const val REQUEST_TO_CHOOSE = 0

        /**
         * flag_from is stored as "to_manageAddress" and read back into flag in new_initView.
         */
        fun goHere(flag_from: Int = 0, sel_goods: String? = null, flow_type: String? = null) {
            val bundle = Bundle().apply {
                putInt("to_manageAddress", flag_from)
                putString("sel_goods", sel_goods)
                putString("flow_type", flow_type)
            }
            UIUtils.startActivity(CreateAddressActivity::class.java, bundle)
        }
    }

    override fun new_initView() {
        // initData must run first, since it sets consignee, which picks the branch below, and it
        // also sets sel_goods and flow_type.
        consignee = initData()
        flag = intent.getIntExtra("to_manageAddress", 0)
        initView()
        if (consignee != null) initViewData() else loadhttp_get("新建收货地址默认展示项", URLDataNew.CREATE_ADDRESS_DEFAULT, null, "default_address", null, null, false, this)
    }

    private fun initData(): Consignee? {
        // With no extras at all, sel_goods and flow_type stay null and the screen is in create
        // mode; a missing or non-Consignee "consignee" extra also yields null.
        return when (val extras = intent.extras) {
            null -> null
            else -> {
                sel_goods = extras.getString("sel_goods")
                flow_type = extras.getString("flow_type")
                extras.getSerializable("consignee") as? Consignee
            }
        }
    }

    private fun initView() {
        // Both the region text and its icon open the same picker with REQUEST_TO_CHOOSE, whose
        // answer arrives in onActivityResult.
        binding.districtCreateAddress.setOnClickListener { ChooseAddressActivity.goHere(requestcode = REQUEST_TO_CHOOSE) }
        binding.ivDc.setOnClickListener { ChooseAddressActivity.goHere(requestcode = REQUEST_TO_CHOOSE) }
        binding.submitAddress.setOnClickListener { submitAddress() }
        // The keyboard request for the name field is delayed 200 ms, presumably so the view is
        // ready to take input.
        Handler().postDelayed({
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.nameCreateAddress, 0)
        }, 200)
    }

    private fun initViewData() {
        binding.titleTextCreateAddress.text = "修改收货地址"
        binding.submitAddress.text = "确认修改"
        binding.nameCreateAddress.setText(consignee!!.consignee)
        binding.numberCreateAddress.setText(consignee!!.tel)
        val text = consignee!!.address
        binding.detailsCreateAddress.setText(text)
        val address_text = consignee!!.address_desc
        // address_desc holds the region followed by the street text, so cutting off the last
        // address.length characters leaves the region; for example, "RegionStreet 5" minus "Street
        // 5" gives "Region". It throws if address is longer than address_desc.
        binding.districtCreateAddress.text = address_text.substring(0, address_text.length - text.length)
        address_id = consignee!!.address_id
        country = consignee!!.country
        province = consignee!!.province
        city = consignee!!.city
        district = consignee!!.district
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, responseCode, intent)
        if (intent == null) return
        when (requestCode) {
            // This branch runs only when requestCode equals responseCode; it copies the picker's
            // codes, names and combined label into the form.
            responseCode -> {
                val bundle = intent.extras!!
                country = bundle.getString("country")
                province = bundle.getString("province")
                city = bundle.getString("city")
                district = bundle.getString("district")
                province_name = bundle.getString("province_name")
                city_name = bundle.getString("city_name")
                district_name = bundle.getString("district_name")
                val address = bundle.getString("address")
                binding.districtCreateAddress.text = address
            }

            else -> {}
        }
    }

    private fun submitAddress() {
        val consignee_name = binding.nameCreateAddress.text.toString()
        val tel = binding.numberCreateAddress.text.toString()
        val address_text = binding.districtCreateAddress.text.toString()
        val address_desc = binding.detailsCreateAddress.text.toString()
        // All four visible fields must be non-empty before anything is sent; region codes are not
        // checked separately.
        if (StringUtils.isEmpty(consignee_name) || StringUtils.isEmpty(tel) || StringUtils.isEmpty(address_text) || StringUtils.isEmpty(address_desc)) {
            UIUtils.showToastSafe("请完整填写信息")
        } else {
            val params = RequestParams()
            params.put("address_id", address_id)
            params.put("consignee", consignee_name)
            params.put("country", country)
            params.put("province", province)
            params.put("city", city)
            params.put("district", district)
            params.put("address", address_desc)
            params.put("tel", tel)
            // The submit button is passed to the request helper, and the result comes back under
            // the "submit" key.
            loadhttp_post("提交收货地址", URLData.MANAGE_ADDRESS, params, "submit", null, binding.submitAddress, false, this)
            // The tracking event fires as soon as the request is issued, not after the server
            // confirms it.
            ZYTTongJiHelper.getDefault()
                .track("selectReceiverAddress") {
                    it.put("receiver_name", consignee_name)
                    it.put("reveive_number", tel)
                    it.put("receiver_province", province_name)
                    it.put("receiver_city", city_name)
                    it.put("receiver_county", district_name)
                    it.put("receiver_address", address_desc)
                }
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>) {
        dialog?.dismiss()
        when (url) {
            "default_address" -> {
                // Without a "data" object the form is left blank; missing keys inside it become
                // empty strings through optString.
                val data = jsonObject.optJSONObject("data")
                if (data != null) {
                    // Defaults always set the country code to "1".
                    country = "1"
                    province = data.optString("province")
                    city = data.optString("city")
                    district = data.optString("district")
                    province_name = data.optString("province_name")
                    city_name = data.optString("city_name")
                    district_name = data.optString("district_name")
                    // The label is the three names joined with no separator; for example, "A" +
                    // "B" + "C" shows "ABC".
                    binding.districtCreateAddress.text = province_name + city_name + district_name
                    binding.numberCreateAddress.setText(data.optString("mobile"))

                }
            }

            "submit" -> {
                if (consignee != null) {
                    UIUtils.showToastSafe("收货地址修改成功")
                } else {
                    UIUtils.showToastSafe("收货地址新建成功")
                }
                if (flag == 3) {
                    var params: RequestParams? = null
                    // When sel_goods is null or empty, params stays null and the checkout request
                    // is sent without parameters.
                    if (sel_goods.isNullOrEmpty().not()) {
                        params = RequestParams()
                        params.put("step", "checkout")
                        params.put("sel_goods", sel_goods ?: "")
                        params.put("flow_type", flow_type ?: "")
                    }
                    loadhttp_get("去结算", URLData.CHECK_OUT_CART, params, "check_out", null, null, false, this)
                    // finish() is called right after the checkout request is issued; its
                    // "check_out" response is what opens the confirm screen.
                    finish()
                } else finish()
            }

            "check_out" -> {
                // The whole checkout response is handed to the confirm screen as a JSON string,
                // together with the original selection values.
                ConfirmActivity.goHere(jsonObject.toString(), sel_goods, flow_type)
                finish()
            }

            else -> {
            }
        }
    }
}
