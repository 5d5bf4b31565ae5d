/*
 * Builds and fills an after-sale refund form inside a fragment, collecting goods status, refund
 * reason, amount, refund method and account details. initView inflates the layout and wires three
 * bottom pickers. Each picker's callback maps the chosen position back into the bound data, and a
 * watcher keeps the typed amount within the order's paid money. refreshView must run after data is
 * bound, because the pickers get their lists only there; it rebuilds those lists, prefills
 * defaults and, when a service id is given, restores the earlier submission. getSubmitData then
 * appends field checks to the caller's list for submission.
 */
package com.landario.zhuyitong.zysc.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.BaseIndexBean
import com.landario.zhuyitong.base.holder.BaseBottomSelectTCHolder
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.util.EditTextCheck
import com.landario.zhuyitong.util.PhoneTextWatcher
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCShSubmitInfo

/**
 * type_name picks the default refund amount in refreshView, and a non-empty service_id turns on
 * restoring previously submitted values.
 */
class ZYSCShSubmitInfoHolder(fragment: Fragment, val type_name: String?, val service_id: String? = null) : BaseHolder<ZYSCShSubmitInfo>(fragment) {

    /**
     * Rebuilt on each refreshView with BaseIndexBean(i, …), so position i always matches position
     * i in the matching data array; the picker callbacks rely on this to index the data directly.
     */
    val ostatusList = ArrayList<BaseIndexBean>()
    val serviceTypeList = ArrayList<BaseIndexBean>()
    val tkfsList = ArrayList<BaseIndexBean>()

    private var hwztSelectTCHolder: BaseBottomSelectTCHolder? = null
    private var tkyySelectTCHolder: BaseBottomSelectTCHolder? = null
    private var tkfsSelectTCHolder: BaseBottomSelectTCHolder? = null

    /**
     * Set by a picker choice or restored from service_data; they stay null until then and are
     * passed as the ostatus and service_type checks in getSubmitData.
     */
    private var ostatusTypeId: String? = null
    private var serviceTypeId: String? = null

    override fun initView(frameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.holder_zysc_sh_submit_info, activity)
        hwztSelectTCHolder = BaseBottomSelectTCHolder(activity) {
            // The callback result is handled only when it is an Int position and data is bound; it
            // indexes data.ostatus in the same order the list was built.
            if (data != null && it is Int) {
                val type = data!!.ostatus!![it]
                ostatusTypeId = type.id
                rootView.findViewById<TextView>(R.id.tv_hwzt).text = type.name
            }
        }
        tkyySelectTCHolder = BaseBottomSelectTCHolder(activity) {
            if (data != null && it is Int) {
                val type = data!!.service_type!![it]
                serviceTypeId = type.id
                rootView.findViewById<TextView>(R.id.tv_tkyy).text = type.type_name
            }
        }
        tkfsSelectTCHolder = BaseBottomSelectTCHolder(activity) {
            if (data != null && it is Int) {
                val type = data!!.back_way!![it]
                rootView.findViewById<TextView>(R.id.tv_tkfs).text = type
                // The account row appears on any method choice, while the bank branch row and its
                // divider appear only when the method text contains "银行卡".
                rootView.findViewById<LinearLayout>(R.id.ll_zh).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.fg_khh).visibility = if (type.contains("银行卡")) View.VISIBLE else View.GONE
                rootView.findViewById<LinearLayout>(R.id.ll_khh).visibility = if (type.contains("银行卡")) View.VISIBLE else View.GONE
            }
        }
        view.findViewById<LinearLayout>(R.id.ll_hwzt).setOnClickListener {
            hwztSelectTCHolder?.onShow()
        }
        view.findViewById<LinearLayout>(R.id.ll_tkyy).setOnClickListener {
            tkyySelectTCHolder?.onShow()
        }
        view.findViewById<LinearLayout>(R.id.ll_tkfs).setOnClickListener {
            tkfsSelectTCHolder?.onShow()
        }
        view.findViewById<EditText>(R.id.et_tkzh).addTextChangedListener(PhoneTextWatcher(view.findViewById(R.id.et_tkzh)))
        view.findViewById<EditText>(R.id.et_tkje).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // A leading dot is padded, so ".5" is parsed as 0.5; text that still fails to
                // parse leaves value at 0.0, which never triggers the cap.
                var text = s.toString().trim()
                //  如果第一个字符是. 则前面加上0
                if (text.startsWith(".")) {
                    text = "0$text"
                }
                if (text.isNotEmpty()) {
                    var value = 0.0
                    try {
                        value = text.toDouble()
                    } catch (e: Exception) {
                    }
                    //  限制数字范围
                    if (value > (data?.order?.money_paid ?: "0").toDouble()) {
                        UIUtils.showToastSafe("不能大于最大退款金额" + (data?.order?.money_paid ?: "0"))
                        rootView.findViewById<EditText>(R.id.et_tkje).setText(data?.order?.money_paid ?: "0")
                    }
                }
            }
        })
        return view
    }

    override fun refreshView() {
        data?.ostatus?.apply {
            ostatusList.clear()
            for (i in indices) {
                val item = BaseIndexBean(i, get(i).name)
                ostatusList.add(item)
            }
            hwztSelectTCHolder?.setData(ostatusList)
        }
        data?.service_type?.apply {
            serviceTypeList.clear()
            for (i in indices) {
                val item = BaseIndexBean(i, get(i).type_name)
                serviceTypeList.add(item)
            }
            tkyySelectTCHolder?.setData(serviceTypeList)
        }
        data?.back_way?.apply {
            tkfsList.clear()
            for (i in indices) {
                val item = BaseIndexBean(i, get(i))
                tkfsList.add(item)
            }
            tkfsSelectTCHolder?.setData(tkfsList)
        }
        // The safe call yields null when type_name is null, and null != false is true, so a null
        // type_name or one containing "全部退款" defaults to the full paid money; any other type
        // starts at "0".
        rootView.findViewById<EditText>(R.id.et_tkje).setText(if (type_name?.contains("全部退款") != false) data?.order?.money_paid else "0")
        rootView.findViewById<TextView>(R.id.tv_tkje_more).text = "可修改，最多" + (data?.order?.money_paid ?: "0") + "元"
        rootView.findViewById<EditText>(R.id.et_tkrxm).setText(data?.consignee ?: "")
        // The refund-method row and its divider are hidden when back_way is null or empty,
        // matching the condition getSubmitData uses before adding method checks.
        rootView.findViewById<LinearLayout>(R.id.ll_tkfs).visibility = if (data?.back_way != null && data!!.back_way!!.isNotEmpty()) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.fg_tkfs).visibility = if (data?.back_way != null && data!!.back_way!!.isNotEmpty()) View.VISIBLE else View.GONE
        data?.service_data?.apply {
            // Goods status is restored whenever service_data exists, even without a service id; an
            // id with no match in ostatus leaves the label blank.
            ostatusTypeId = ostatus
            val hwztName = this@ZYSCShSubmitInfoHolder.data!!.ostatus!!.firstOrNull { it.id == ostatusTypeId }?.name ?: ""
            rootView.findViewById<TextView>(R.id.tv_hwzt).text = hwztName

            // 已有售后单时回填之前提交的内容
            if (!this@ZYSCShSubmitInfoHolder.service_id.isNullOrEmpty()) {
                // This block overrides the default amount set above with the earlier
                // return_goods_money and restores the method, account, name, bank and description
                // fields.
                serviceTypeId = service_type
                val tkyyName = this@ZYSCShSubmitInfoHolder.data!!.service_type!!.firstOrNull { it.id == serviceTypeId }?.type_name ?: ""

                rootView.findViewById<TextView>(R.id.tv_tkyy).text = tkyyName
                rootView.findViewById<EditText>(R.id.et_tkje).setText(return_goods_money)
                rootView.findViewById<TextView>(R.id.tv_tkfs).text = back_way
                rootView.findViewById<EditText>(R.id.et_tkzh).setText(back_card)
                rootView.findViewById<EditText>(R.id.et_tkrxm).setText(back_name)
                rootView.findViewById<EditText>(R.id.et_khh).setText(bank_account)
                rootView.findViewById<EditText>(R.id.et_tksm).setText(content)
            }
        }
        // Focus goes to the description field with the cursor placed after any restored text.
        rootView.findViewById<EditText>(R.id.et_tksm).requestFocus()
        rootView.findViewById<EditText>(R.id.et_tksm).setSelection(rootView.findViewById<EditText>(R.id.et_tksm).text.length)
    }

    /**
     * Setting the text runs the amount watcher, so a price above money_paid is capped there.
     */
    fun changePrice(price: String) {
        rootView.findViewById<EditText>(R.id.et_tkje).setText(price)
    }

    /**
     * Appends to and returns the same list passed in. An empty amount is written back to the field
     * as "0" before its check is added. Method, account and name checks are added only when
     * back_way is non-empty and the amount is not empty or 0 by UIUtils.isEmptyAnd0. The bank
     * branch check is added only for a method containing "银行卡".
     */
    fun getSubmitData(list: ArrayList<EditTextCheck>): ArrayList<EditTextCheck> {
        var price = rootView.findViewById<EditText>(R.id.et_tkje).text.toString()
        if (price.isEmpty()) {
            price = "0"
            changePrice(price)
        }
        list.add(EditTextCheck(price, null, "return_goods_money"))
        list.add(EditTextCheck(ostatusTypeId, "收货状态不能为空", "ostatus"))
        list.add(EditTextCheck(serviceTypeId, "退款原因不能为空", "service_type"))
        list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_tksm), "", "content"))
        if (data != null && data!!.back_way != null && data!!.back_way!!.isNotEmpty() && !UIUtils.isEmptyAnd0(rootView.findViewById<EditText>(R.id.et_tkje).text.toString())) {
            list.add(EditTextCheck(rootView.findViewById<TextView>(R.id.tv_tkfs), "退款方式不能为空", "back_way"))
            list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_tkzh), "退款账号不能为空", "back_card"))
            list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_tkrxm), "退款姓名不能为空", "back_name"))
            if (rootView.findViewById<TextView>(R.id.tv_tkfs).text.contains("银行卡")) {
                list.add(EditTextCheck(rootView.findViewById<EditText>(R.id.et_khh), "开户行不能为空", "bank_account"))
            }
        }
        return list
    }
}
