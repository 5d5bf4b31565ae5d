/*
 * Collects a redbag count and amount for a live room, keeps the send button's background in step
 * with them, and posts them with a send time and payment choice. The live_id comes from the
 * arguments bundle written by getInstance and read back in initData. Two TextWatchers parse the
 * fields into redbag_num and redbag_money, and empty or unparsable text becomes zero. The click
 * handler calls onSubmit only when both values are non-zero. A "submit" success is turned into an
 * OrderEntity and handed to MyZYT.toPayNew, and the fragment stays registered with UIUtils from
 * initView to onDestroyView so that onEvent can finish the activity.
 */
package com.landario.zhuyitong.live.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.ZYSCToPayUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLDataNew

import org.json.JSONObject

class ZYZBSendRedbagFragment: BaseFragment(){
    /**
     * Set only from the "live_id" argument in initData and sent as the live_id field; it stays
     * null if that argument is absent.
     */
    private  var live_id: String? = null
    /**
     * Written only by the two watchers; the button background and the click check read both
     * values.
     */
    var redbag_num = 0
    var redbag_money = 0.0

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
       val view = inflater.inflate(R.layout.fragment_zyzb_send_redbag,container,false)
        MyZYT.setShopFonntsNum(view.findViewById(R.id.et_zyzb_sendbag_num),view.findViewById(R.id.et_zyzb_sendbag_money),view.findViewById(R.id.tv_zyzb_sendbag_money_pay))
        MyZYT.setShopFonntsText(view.findViewById(R.id.tv_zyzb_sendbag_money_pay_fh))
        view.findViewById<EditText>(R.id.et_zyzb_sendbag_num).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s.let {
                    // An empty field resets redbag_num to 0; only non-empty text is
                    // parsed.
                    if (!(s == null|| s.isEmpty())){
                        try {
                        // Any text that is not a whole number, such as "1.5" or "abc", throws here
                        // and falls back to 0.
                        redbag_num = s.toString().toInt()
                        }catch (e:Exception){
                            redbag_num= 0
                        }
                    } else {
                        redbag_num = 0
                    }
                }
                // Background turns red only when both values are positive; for example, count 3
                // with amount 0 keeps it gray.
                view.findViewById<TextView>(R.id.tv_zyzb_sendbag_submit).setBackgroundResource(if (redbag_num>0&& redbag_money>0.0) R.drawable.selector_base_shop_red else R.drawable.shape_base_gray12)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        view.findViewById<EditText>(R.id.et_zyzb_sendbag_money).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s.let {
                    if (!(s == null|| s.isEmpty())){
                        try {
                            redbag_money = s.toString().toDouble()
                        }catch (e:Exception){
                            redbag_money= 0.0
                        }
                    } else {
                        redbag_money = 0.0
                    }
                }
                // Mirrors the parsed amount as a Double string, so "5" shows "5.0" and invalid
                // text shows "0.0".
                view.findViewById<TextView>(R.id.tv_zyzb_sendbag_money_pay).setText(redbag_money.toString())
                view.findViewById<TextView>(R.id.tv_zyzb_sendbag_submit).setBackgroundResource(if (redbag_num>0&& redbag_money>0.0) R.drawable.selector_base_shop_red else R.drawable.shape_base_gray12)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // A tap does nothing unless both the count and the amount are non-zero.
        view.findViewById<TextView>(R.id.tv_zyzb_sendbag_submit).setOnClickListener {
            if (redbag_money!=0.0&&redbag_num!=0){
                onSubmit()
            }
        }
        return view
    }
    /**
     * Builds EditTextCheck entries keyed by server field names; the numbers are sent as strings,
     * so an amount of 5 goes as "5.0".
     */
    fun onSubmit(){
        val strings: MutableList<EditTextCheck> = java.util.ArrayList()
        strings.add(EditTextCheck(live_id, "", "live_id"))
        strings.add(EditTextCheck(redbag_num.toString(), "红包数量不能为空", "total_num"))
        strings.add(EditTextCheck(redbag_money.toString(), "红包金额不能为空", "total_money"))
        // send_type is "1" when the later-time radio button is checked and "0" otherwise; view!!
        // throws if the view is already gone.
        strings.add(EditTextCheck(if (view!!.findViewById<FixedAnimatedRadioButton>(R.id.rb_zyzb_sendbag_time_later).isChecked) "1" else "0", "", "send_type"))
        // pay_type is "2" when the zfb radio button is checked and "1" otherwise.
        strings.add(EditTextCheck(if (view!!.findViewById<FixedAnimatedRadioButton>(R.id.rb_zyzb_sendbag_zfb).isChecked) "2" else "1", "", "pay_type"))
        // The "submit" tag is the url value that on2Success matches.
        MyZYT.on2SubmitPost(this, strings, URLDataNew.ZYSC_LIVE_SEND_REDBAG, null, "submit")

    }
    override fun initData() {
        arguments.let {
            live_id = it?.getString("live_id")
        }
    }

    override fun on2Start(url: String) {

    }

    override fun loadData() {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when(url){
            "submit"->{
                // Fields come from the response's "data" object; if it is missing, the fields stay
                // null and the wechatpay part is parsed from null.
                var entity = ZYSCOrderDetailBean.OrderEntity().apply {
                    pay_type = jsonObject.optJSONObject("data")?.optString("pay_type")
                    alipay = jsonObject.optJSONObject("data")?.optString("alipay")
                    parameter_str = BaseParse.parse(jsonObject.optJSONObject("data")?.optJSONObject("wechatpay")?.toString(), ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity::class.java)
                }
                MyZYT.toPayNew(activity, entity, 10)
            }
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    /**
     * Receives a ZYSCToPayUtils object while registered through UIUtils and closes the hosting
     * activity.
     */
    fun onEvent(b: ZYSCToPayUtils) {
        activity?.finish()
    }
    companion object{
        /**
         * Stores live_id in the arguments bundle so that it can be read back in initData.
         */
        fun getInstance(live_id:String):ZYZBSendRedbagFragment{
            val fragment = ZYZBSendRedbagFragment()
            val bundle = Bundle()
            bundle.putString("live_id",live_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
