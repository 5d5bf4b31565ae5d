/*
 * Lets the user turn pig coins into points. loadData fetches the profile, the coin balance and a
 * coin divisor under the tag "info", and on2Success fills the views and stores the divisor in
 * zhubi. A TextWatcher on et_num keeps tv_money at the typed coin count divided by zhubi,
 * truncated. Pressing bt_cz sends tv_money's value under the tag "pay". On success the fragment
 * posts PigMoneyExchangeJfSuccess and finishes its activity. A PigMoneyPaySuccess event runs
 * loadData again, which refreshes the balance and resets the input.
 */
package com.landario.zhuyitong.person.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.landario.zhuyitong.base.eventbean.PigMoneyExchangeJfSuccess
import com.landario.zhuyitong.base.eventbean.PigMoneyPaySuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.managepigfarm.PigMoneyActivity
import com.landario.zhuyitong.person.bean.PigMoneyExchangeJFInfo
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.view.BaseSubmitButton

import io.rong.eventbus.EventBus

import org.json.JSONObject

/**
 * 猪币兑换积分界面
 */
class PigMoneyExchangeJFFragment : BaseFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the UIUtils.register call made in initView, so each view creation and destruction
        // stays paired.
        UIUtils.unregister(this)
    }

    /**
     * This is the divisor the watcher uses. It stays 1 until the "info" reply replaces it, so
     * before that tv_money simply mirrors the typed number.
     */
    private var zhubi = 1
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        UIUtils.register(this)

        val view = inflater.inflate(
            R.layout.fragment_pig_money_exchange_jf,
            container,
            false
        )



        view?.findViewById<EditText>(R.id.et_num)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // An empty field or a lone "0" becomes "1". That setText runs this watcher again
                // with "1", which then computes tv_money, so returning here skips nothing.
                if (p0?.isEmpty() == true || "0" == p0.toString()) {
                    view?.findViewById<EditText>(R.id.et_num)?.setText("1")
                    return
                }
                // Text that does not parse as an Int, such as a number beyond Int range, leaves
                // tv_money at its last value.
                val toString = p0.toString().toIntOrNull() ?: return
                // The division truncates. With zhubi 10, typing 25 gives 2.5, shown as 2, and
                // typing 1 shows 0.
                requireView().findViewById<TextView>(R.id.tv_money)
                    .setText((toString * 1f / zhubi).toInt().toString())
            }

        })
        view?.findViewById<BaseSubmitButton>(R.id.bt_cz)
            ?.setOnClickListener {
                SlDataAutoTrackHelper.trackViewOnClick(it)
                // The request carries the computed amount from tv_money, not the coin count typed
                // in et_num. The "pay" tag routes the reply to the first branch of on2Success.
                val url = String.format(
                    ConstantsUrl.PIG_MONEY_EXCHANGE_JF,
                    requireView().findViewById<TextView>(R.id.tv_money).text, 1
                )
                loadNetData_get(url, null, "pay")
            }
        view?.findViewById<TextView>(R.id.tv_select_num)?.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            // Selects the whole number so the next keystroke replaces it.
            requireView().findViewById<EditText>(R.id.et_num).selectAll()
        }
        return view
    }

    override fun initData() {
    }

    override fun loadData() {
        loadNetData_get(ConstantsUrl.PIG_MONEY_EXCHANGE_JF_INFO, null, "info")
    }

    override fun on2Start(url: String) {
    }

    /**
     * Reloads the info after a recharge reports success, so the shown balance is current. This
     * also resets et_num to the divisor.
     */
    fun onEvent(pigMoneyPaySuccess: PigMoneyPaySuccess) {
        if (pigMoneyPaySuccess.isSuccess) {
            loadData()
        }
    }

    override fun is0tiao(jsonObject: JSONObject, url: String, obj_arr: Array<Any>?): Boolean {
        val optString = jsonObject.optString("message")
        // Matches the server message by substring. On a match, the dialog's recharge button opens
        // PigMoneyActivity and true is returned. Any other message goes to the base
        // implementation.
        if (optString.contains("猪币不够")) {
            MyZYT.showTC(
                activity as Activity?,
                {
                    PigMoneyActivity.goHere()
                },
                jsonObject.optString("message"), "猪币充值",
                BaseMessageDialog.ORANGE
            )
            return true
        }
        return super.is0tiao(jsonObject, url, obj_arr)
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        // Exchange done: shows the server message, posts PigMoneyExchangeJfSuccess(true) and
        // closes the host activity.
        if (url == "pay") {
            UIUtils.showToastSafe(jsonObject.optString("message"))
            EventBus.getDefault().post(PigMoneyExchangeJfSuccess(true))
            activity?.finish()
        } else if (url == "info") {
            val parse = BaseParse.parse(
                jsonObject.optJSONObject("data")?.toString(),
                PigMoneyExchangeJFInfo::class.java
            )
            Glide.with(this)
                .load(parse.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(requireView().findViewById<ImageView>(R.id.iv_photo))
            requireView().findViewById<TextView>(R.id.tv_name).setText(parse.username)
            // Stored before et_num is set below, because that setText fires the watcher, which
            // divides by zhubi.
            zhubi = parse.zhubi
            requireView().findViewById<TextView>(R.id.tv_zb).setText("猪币：${parse.my_zhubi}枚")
            requireView().findViewById<TextView>(R.id.tv_money).setText("1")
            requireView().findViewById<TextView>(R.id.tv_ts).setText(parse.log)
            // Prefills one divisor's worth of coins, so the watcher writes 1 to tv_money, matching
            // the "1" set above. For example, zhubi 10 gives 10 / 10 = 1.
            requireView().findViewById<EditText>(R.id.et_num).setText(zhubi.toString())
            // Selecting the full text and enabling select-all-on-focus lets typing overwrite the
            // prefilled value.
            requireView().findViewById<EditText>(R.id.et_num)
                .setSelection(0, requireView().findViewById<EditText>(R.id.et_num).text.length)
            requireView().findViewById<EditText>(R.id.et_num).setSelectAllOnFocus(true)
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    companion object {
        /**
         * Returns a new instance typed as BaseFragment, with no arguments set.
         */
        fun getInstance(): BaseFragment {
            return PigMoneyExchangeJFFragment()
        }
    }

}
