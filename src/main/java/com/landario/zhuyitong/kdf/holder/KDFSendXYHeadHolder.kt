/*
 * Builds the header view of a screen where the user picks a preset amount from a four-column grid,
 * can edit the accompanying text, chooses one of two payment methods and submits. refreshView
 * fills the shared list from the bound data's setting entries and shows the avatar, name and
 * message. A grid tap checks one entry, stores its msg in price and copies its name into editText.
 * Submit checks the recipient and amount, formats ConstantsUrl.KDF_SXY_PAY and requests it through
 * getHttp with this holder as callback. On success the response's data object becomes an order
 * entity whose pay_type follows pay_id, and it is passed to MyZYT.toPay.
 */
package com.landario.zhuyitong.kdf.holder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.bean.CheckBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.DividerItemDecoration
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.BaseHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.kdf.bean.KDFSendXYInfoBean
import com.landario.zhuyitong.util.MyUtils
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import org.json.JSONObject
import java.net.URLEncoder

/**
 * uid identifies the recipient. It is compared with the logged-in user's id, used as the first URL
 * argument, and copied into the order entity's order_id.
 */
class KDFSendXYHeadHolder(activity: Activity?, private val uid: String?) :
    BaseHolder<KDFSendXYInfoBean>(activity),
    AsyncHttpInterface, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The grid adapter displays this list and the item click listener indexes into it by position,
     * so both must refer to the same list. refreshView clears and refills it in place rather than
     * replacing it.
     */
    var list: MutableList<CheckBean> = ArrayList()
    private var tvName: TextView? = null
    private var ivPhoto: ImageView? = null
    private var ivThanks: ImageView? = null
    private var rgType: RadioGroup? = null
    private var rbZfb: FixedAnimatedRadioButton? = null
    private var rbWx: FixedAnimatedRadioButton? = null
    private var tvZffs: TextView? = null
    private var tvSubmit: TextView? = null
    private var tvMsg: TextView? = null

    // "1" = Alipay, "2" = WeChat
    private var pay_id = "1"
    private var lv_adapter: DefaultRecyclerAdapter<CheckBean>? = null

    var editText: EditText? = null

    /**
     * Holds the msg of the last tapped grid entry. While it is still null, submit stops with a
     * toast before any request.
     */
    var price: String? = null

    /**
     * Every later non-null assertion on these views depends on this having run. It gives both
     * radio buttons an 18dp check selector on the left and registers this holder for submit clicks
     * and payment-type changes.
     */
    private fun assignViews(view: View) {
        ivPhoto = view.findViewById<View>(R.id.iv_photo) as ImageView
        tvName = view.findViewById<View>(R.id.tv_name) as TextView
        ivThanks = view.findViewById<View>(R.id.iv_thanks) as ImageView
        rgType = view.findViewById<View>(R.id.rg_type) as RadioGroup
        rbZfb = view.findViewById<View>(R.id.rb_zfb) as FixedAnimatedRadioButton
        rbWx = view.findViewById<View>(R.id.rb_wx) as FixedAnimatedRadioButton
        tvZffs = view.findViewById<View>(R.id.tv_zffs) as TextView
        tvSubmit = view.findViewById<View>(R.id.tv_submit) as TextView
        tvMsg = view.findViewById<View>(R.id.tv_msg) as TextView
        editText = view.findViewById<View>(R.id.editText) as EditText
        MyUtils.setLeftDrawable(R.drawable.selector_green_check, rbZfb, UIUtils.dip2px(18), UIUtils.dip2px(18))
        MyUtils.setLeftDrawable(R.drawable.selector_green_check, rbWx, UIUtils.dip2px(18), UIUtils.dip2px(18))
        tvSubmit!!.setOnClickListener(this)
        rgType!!.setOnCheckedChangeListener(this)
    }

    /**
     * Inflates the layout, binds the fixed views and sets up the amount grid. The grid view is
     * only kept through its adapter.
     */
    override fun initView(parentFrameLayout: FrameLayout?): View {
        val view = UIUtils.inflate(R.layout.holder_kdf_sendxy_head, activity)
        assignViews(view)
        val lv_yctz = view.findViewById<View>(R.id.gv) as RecyclerView
        initRv(lv_yctz)
        return view
    }

    private fun initRv(lv_yctz: RecyclerView) {
        val bai = object : DefaultRecyclerAdapter.BaseAdapterInterface<CheckBean> {
            override fun setData(v: View, item: CheckBean, layoutPosition: Int, itemViewType: Int) {
                (v.findViewById<View>(R.id.tv_msg_sendxy_item) as TextView).text = item.name
                var msg = item.msg
                // Plain amounts get the currency unit; the "more" entry is shown as is
                if (msg?.contains("更多") != true) {
                    msg = msg + "元"
                }
                (v.findViewById<View>(R.id.tv_money_sendxy_item) as TextView).text = msg
                // The checked state inverts the colour scheme: the amount gets text_color_5 on a
                // pressed oval and the label gets text_color_6. Otherwise they get text_color_6 on
                // a plain oval and text_color_4.
                if (item.isCheck) {
                    (v.findViewById<View>(R.id.tv_money_sendxy_item) as TextView).setTextColor(
                        UIUtils.getColor(
                            R.color.text_color_5
                        )
                    )
                    (v.findViewById<View>(R.id.tv_msg_sendxy_item) as TextView).setTextColor(
                        UIUtils.getColor(R.color.text_color_6)
                    )
                    (v.findViewById<View>(R.id.tv_money_sendxy_item) as TextView).setBackgroundResource(
                        R.drawable.shape_oval_green_press
                    )
                } else {
                    (v.findViewById<View>(R.id.tv_money_sendxy_item) as TextView).setTextColor(
                        UIUtils.getColor(
                            R.color.text_color_6
                        )
                    )
                    (v.findViewById<View>(R.id.tv_msg_sendxy_item) as TextView).setTextColor(
                        UIUtils.getColor(
                            R.color.text_color_4
                        )
                    )
                    (v.findViewById<View>(R.id.tv_money_sendxy_item) as TextView).setBackgroundResource(
                        R.drawable.shape_oval_green
                    )
                }
            }
        }
        // The adapter starts with no data. refreshView supplies the list later through setList.
        lv_adapter = DefaultRecyclerAdapter(R.layout.holder_kdf_sendxy_money, null, bai)
        lv_yctz.adapter = lv_adapter
        // Four items per row, with the same white 10-line divider drawable added both vertically
        // and horizontally.
        lv_yctz.layoutManager = GridLayoutManager(activity, 4)
        lv_yctz.addItemDecoration(
            DividerItemDecoration(
                activity, RecyclerView.VERTICAL, R.drawable.fenge_line_10_white
            )
        )
        lv_yctz.addItemDecoration(
            DividerItemDecoration(
                activity, RecyclerView.HORIZONTAL, R.drawable.fenge_line_10_white
            )
        )
        // Single selection: every entry is unchecked, then only the tapped one is checked. For
        // example, with entries named A and B and msgs "10" and "20", tapping position 1 sets
        // price to "20", puts "B" in editText and redraws the grid.
        lv_adapter?.setOnItemClickListener { adapter, view, position ->
            for (bean in list) {
                bean.isCheck = false
            }
            val bean = list[position]
            price = bean.msg
            bean.isCheck = true
            editText!!.setText(bean.name)
            // Puts the cursor after the inserted name, or at 0 when the name is null.
            editText!!.setSelection(bean.name?.length ?: 0)
            lv_adapter?.setList(list)
        }
    }

    /**
     * Rebuilds the grid from data.setting on every call. Each entry's money becomes the CheckBean
     * msg and every entry starts unchecked.
     */
    override fun refreshView() {
        val data = data
        val setting = data.setting
        list.clear()
        for (bean in setting) {
            list.add(CheckBean(bean.name, bean.money, false))
        }
        lv_adapter?.setList(list)
        val userinfo = data.userinfo
        val option = MyGlideOption.OPTION_USER_CIRCLE
        Glide.with(activity).load(userinfo.avatar)
            .apply(option)
            .into(ivPhoto!!)
        tvName!!.text = userinfo.username
        tvMsg!!.text = data.message
    }


    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_submit -> {
                // Sending to oneself is rejected before the amount check and before any request.
                if (uid == MyZYT.getUserInfo(activity).userId) {
                    UIUtils.showToastSafe("不能给自己送心意")
                    return
                }
                if (UIUtils.isEmpty(price)) {
                    UIUtils.showToastSafe("请选择答谢金额!")
                    return
                }
                // Format arguments are, in order: uid, price, pay_id and the trimmed editText
                // content. The content is URL-encoded as UTF-8 so spaces and non-ASCII characters
                // survive in the URL.
                val url: String = String.format(
                    ConstantsUrl.KDF_SXY_PAY,
                    uid, price, pay_id, URLEncoder.encode(editText?.text.toString().trim { it <= ' ' }, "UTF-8"))
                dialog?.show()
                // The button is disabled to block repeat submits while the request runs.
                // on2Failure, on2Finish and on2Success enable it again.
                tvSubmit!!.isEnabled = false
                getHttp(url, null, this)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        when (checkedId) {
            R.id.rb_zfb -> pay_id = "1"
            R.id.rb_wx -> pay_id = "2"
        }
    }

    /**
     * On failure the button is re-enabled and the dialog closed so the user can retry.
     */
    override fun on2Failure(url: String) {
        tvSubmit!!.isEnabled = true

        dialog?.dismiss()
        UIUtils.showToastSafe("请求失败!")
    }

    override fun on2Start(url: String) {
        tvSubmit!!.isEnabled = false

    }

    /**
     * Runs the same cleanup as on2Failure: closes the dialog and re-enables the button.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()

        tvSubmit!!.isEnabled = true

    }


    /**
     * Parses the response's "data" object into an OrderEntity, then adjusts it before handing it
     * to the payment flow.
     */
    override fun on2Success(
        url: String, jsonObject: JSONObject, obj_arr: Array<Any>?

    ) {

        dialog?.dismiss()
        val jsonData = jsonObject.optJSONObject("data")
        val entity = BaseParse.parse(jsonData.toString(),
            ZYSCOrderDetailBean.OrderEntity::class.java
        )
        if (pay_id == "3") {
            val entity1: ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity =
                ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity()
            entity1.pay_desc = jsonData.optString("pay_desc")
            entity!!.parameter_str = entity1
            entity.pay_type = "bank_app"
        } else {
            // pay_id "1" maps to "alipay_app" and "2" maps to "wx_new_jspay_app". Any other value
            // leaves the parsed pay_type unchanged.
            if (pay_id == "1") {
                entity!!.pay_type = "alipay_app"
            } else if (pay_id == "2") {
                entity!!.pay_type = "wx_new_jspay_app"
            }
            // The parsed parameter_str is kept, but its package field is overwritten with the raw
            // "parameter_str"."package" string from the JSON. getJSONObject throws if that object
            // is absent while parameter_str was parsed.
            val parameter_str = entity!!.parameter_str
            if (parameter_str != null) {
                parameter_str.`package` = jsonData.getJSONObject("parameter_str").optString("package")
            }
            entity.parameter_str = parameter_str
        }
        // order_id is set to the recipient uid, and position comes from the base holder.
        // MyZYT.toPay is called with request type 8.
        entity.order_id = uid
        entity.position = position
        MyZYT.toPay(activity, entity, 8)
        tvSubmit!!.isEnabled = true

    }
}
