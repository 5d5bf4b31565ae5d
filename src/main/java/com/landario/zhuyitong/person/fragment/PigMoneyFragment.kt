/*
 * Lets the user buy pig coins. loadData fetches the profile, the balance and a coin divisor under
 * the tag "info", and on2Success fills the views and stores the divisor in zhubi. A TextWatcher on
 * et_num keeps tv_money at the typed coin count divided by zhubi, shown as a decimal. Pressing
 * bt_cz requests an order for tv_money's value under the tag "pay". The reply's data and order_id
 * are then handed to MyZYT.toPay.
 */
package com.landario.zhuyitong.person.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.bean.PigMoneyInfo
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

/**
 * 猪币充值界面
 */
class PigMoneyFragment : BaseFragment() {

    /**
     * The watcher divides by this value. It stays 10 until the "info" reply replaces it.
     */
    private var zhubi = 10
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(
            R.layout.fragment_pig_money,
            container,
            false
        )

        view?.findViewById<EditText>(R.id.et_num)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // An empty field or a lone "0" becomes "1". That setText runs this watcher again,
                // which then computes the amount from 1.
                if (p0?.isEmpty() == true || "0" == p0.toString()) {
                    view?.findViewById<EditText>(R.id.et_num)?.setText("1")
                    return
                }
                // Text that is not an Int, such as a number beyond Int range, leaves tv_money
                // unchanged.
                val toString = p0.toString().toIntOrNull() ?: return
                // The float result is shown in full. With zhubi 10, typing 25 gives "2.5" and
                // typing 1 gives "0.1". With zhubi 3, typing 1 gives "0.33333334".
                requireView().findViewById<TextView>(R.id.tv_money)
                    .setText((toString * 1f / zhubi).toString())
            }

        })
        view?.findViewById<Button>(R.id.bt_cz)
            ?.setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                // The order is built from tv_money's decimal text, so the amount sent is whatever
                // the watcher last wrote there.
                val url = String.format(
                    ConstantsUrl.PIG_MONEY_PAY,
                    requireView().findViewById<TextView>(R.id.tv_money).text, 1
                )
                loadNetData_get(url, null, "pay")
            }
        view?.findViewById<TextView>(R.id.tv_select_num)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            requireView().findViewById<EditText>(R.id.et_num).selectAll()
        }
        return view
    }

    override fun initData() {
    }

    override fun loadData() {
        loadNetData_get(ConstantsUrl.PIG_MONEY_INFO, null, "info")
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if (url == "pay") {
            // Hands "1" and 12 as given, plus the reply's data and its order_id. If data is
            // absent, both of those are null.
            MyZYT.toPay(
                activity as Activity?,
                "1",
                jsonObject.optJSONObject("data"),
                jsonObject.optJSONObject("data")?.optString("order_id"),
                12
            )
        } else if (url == "info") {
            val parse = BaseParse.parse(
                jsonObject.optJSONObject("data")?.toString(),
                PigMoneyInfo::class.java
            )
            Glide.with(this)
                .load(parse.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(requireView().findViewById<ImageView>(R.id.iv_photo))
            requireView().findViewById<TextView>(R.id.tv_name).setText(parse.username)
            // Set before et_num below, since that setText fires the watcher that divides by zhubi.
            zhubi = parse.zhubi
            requireView().findViewById<TextView>(R.id.tv_zb).setText("猪币：${parse.my_zhubi}枚")
            // This is overwritten at once. Setting et_num to zhubi below makes the watcher write
            // zhubi / zhubi, shown as "1.0".
            requireView().findViewById<TextView>(R.id.tv_money).setText("1")
            requireView().findViewById<TextView>(R.id.tv_ts).setText(parse.log)
            requireView().findViewById<EditText>(R.id.et_num).setText(zhubi.toString())
            // Full selection plus select-all-on-focus lets typing replace the prefilled coin
            // count.
            requireView().findViewById<EditText>(R.id.et_num)
                .setSelection(0, requireView().findViewById<EditText>(R.id.et_num).text.length)
            requireView().findViewById<EditText>(R.id.et_num).setSelectAllOnFocus(true)
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun onDestroyView() {
        // Only defers to the base class, since initView registers nothing to undo.
        super.onDestroyView()
    }

    companion object {
        fun getInstance(): BaseFragment {
            return PigMoneyFragment()
        }
    }

}
