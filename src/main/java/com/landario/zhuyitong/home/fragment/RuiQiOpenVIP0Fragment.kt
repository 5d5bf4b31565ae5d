/*
 * Shows one tab of a VIP purchase page and turns the user's choice into an order and a payment
 * call. getInstance stores the info object and a tab index in the arguments. initData reads them
 * back and builds the layout: an agreement link, a detail image, and either an upgrade panel or a
 * selectable menu. That layout step also fixes type_submit. openVip checks the agreement box,
 * records the payment choice in pay_id and posts the order; on2Success reads pay_id again to build
 * the payment entity passed to MyZYT.toPay.
 */
package com.landario.zhuyitong.home.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.renromex.lib.tool.MyGlideOption
import com.renromex.lib.view.FixBugCheckBox
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.home.bean.BjVipMenuBean
import com.landario.zhuyitong.home.bean.RuiQiOpenVIPInfo
import com.landario.zhuyitong.home.holder.BJOpenVipMenuHolder
import com.landario.zhuyitong.home.holder.BjXieYiHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import org.json.JSONObject

class RuiQiOpenVIP0Fragment : BaseFragment() {
    private var bean: RuiQiOpenVIPInfo? = null
    private var rootView: View? = null
    var menuHolder: BJOpenVipMenuHolder? = null
    /**
     * Bundle.getInt returns 0 for a missing key, so this default of 1 only survives when the
     * fragment has no arguments at all.
     */
    private var index = 1
    /**
     * Order type sent as "type": 1 on tab 1, 3 for the upgrade case on tab 0, otherwise 2. It
     * stays 2 if the layout step never sets it.
     */
    var type_submit = 2
    /**
     * Written by openVip just before the request and read in on2Success, so the response is mapped
     * with the method chosen at submit time.
     */
    private var pay_id: String? = null

    companion object {
        /**
         * The keys "bean" and "index" must match the ones initData reads.
         */
        fun getInstance(vipInfo: RuiQiOpenVIPInfo, index: Int): RuiQiOpenVIP0Fragment {
            val fragment = RuiQiOpenVIP0Fragment()
            val bundle = Bundle()
            bundle.putParcelable("bean", vipInfo)
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_ruiqi_openvip0, container, false)
        MyZYT.setShopFonntsNum(rootView!!.findViewById<TextView>(R.id.tv_up_money))
        return rootView!!
    }

    override fun loadData() {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        // Only the "open_vip" tag is handled; responses for any other tag are ignored here.
        if (url == "open_vip") {
            dialog?.dismiss()
            val data = jsonObject.getJSONObject("data")

            val entity = BaseParse.parse(data.toString(), ZYSCOrderDetailBean.OrderEntity::class.java)
            // Method "3" gets a fresh parameter_str holding only pay_desc, replacing whatever was
            // parsed. The entity!! throws if parsing returned null.
            if (pay_id == "3") {
                val parameterStrEntity = ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity()
                parameterStrEntity.pay_desc = data.optString("pay_desc")
                entity?.parameter_str = parameterStrEntity
                entity!!.pay_type = "bank_app"
            } else {
                // "1" and "2" pick their pay_type; any other value keeps the parsed pay_type.
                if (pay_id == "1") {
                    entity?.pay_type = "alipay_app"
                } else if (pay_id == "2") {
                    entity?.pay_type = "wx_new_jspay_app"
                }
                val parameter_str = entity?.parameter_str
                // Takes "package" from the raw JSON into the parsed parameter_str. If
                // parameter_str parsed to null, nothing is set. getJSONObject throws when the
                // response has no parameter_str.
                parameter_str?.`package` = data.getJSONObject("parameter_str").optString("package")
                entity!!.parameter_str = parameter_str
            }
            MyZYT.toPay(activity, entity, 1)
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Start(url: String) {
    }

    /**
     * Dismissing here as well closes the progress dialog whatever the outcome.
     */
    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun initData() {
        bean = arguments?.getParcelable("bean")
        index = arguments?.getInt("index") ?: 1
        initLayoutData()
    }

    private fun initLayoutData() {
        bean?.let {
            initXieYi()
            // A missing user counts as "0". Only "1" leads to the upgrade panel; "2" and every
            // other value show the gaoji menu.
            val is_vip = it.user?.is_vip ?: "0"
            // This first load only measures the bitmap. submit() has no view target, so nothing is
            // displayed by it.
            Glide.with(this).asBitmap().load(it.content).listener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    resource?.let {
                        // Sizes the view to fit the screen width less 30dp, keeping the aspect
                        // ratio. Example: a 1080px screen with dip2px(30)=90 gives 990; a 750x1500
                        // image gives 990*1500/750 = 1980. Multiplying before dividing avoids
                        // integer truncation of the ratio.
                        rootView?.findViewById<ImageView>(R.id.iv_detail)?.layoutParams?.height = (UIUtils.getScreenWidth() - UIUtils.dip2px(30)) * it.height / it.width
                        // The real display load runs 100ms later, after the new height is set. Any
                        // exception it throws is printed and dropped.
                        UIUtils.postDelayed({
                            try {
                                Glide.with(this@RuiQiOpenVIP0Fragment).load(bean?.content).apply(MyGlideOption.OPTION).into(rootView!!.findViewById(R.id.iv_detail))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 100)
                    }
                    // Returning false lets Glide finish its normal handling.
                    return false
                }

            }).submit()
            val isVipBoo: Boolean = is_vip == "1"
            val isVipYB: Boolean = is_vip == "2"
            // An index other than 0 or 1 leaves the layout's default visibility and type_submit at
            // 2.
            when (index) {
                0 -> {
                    if (isVipBoo) {
                        type_submit = 3
                        rootView?.findViewById<RelativeLayout>(R.id.rl_up)?.visibility = View.VISIBLE
                        rootView?.findViewById<FrameLayout>(R.id.fl_menu)?.visibility = View.GONE
                        // The upgrade uses only the first shengji entry. The !! and [0] throw if
                        // goods or shengji is null or empty.
                        rootView?.findViewById<TextView>(R.id.tv_up_money)?.text = it.goods!!.shengji!![0].shop_bonus_money
                        rootView?.findViewById<TextView>(R.id.tv_up_oldmoney)?.text = "原价每月" + it.goods!!.shengji!![0].month_price + "元"
                        rootView?.findViewById<TextView>(R.id.tv_up_time)?.text = "您的猪易数据VIP可升级时长为" + it.goods!!.shengji!![0].goods_day + "天"
                    } else if (isVipYB) {
                        type_submit = 2
                        rootView?.findViewById<RelativeLayout>(R.id.rl_up)?.visibility = View.GONE
                        rootView?.findViewById<FrameLayout>(R.id.fl_menu)?.visibility = View.VISIBLE
                        setRecycleViewData(it.goods?.gaoji)
                    } else {
                        type_submit = 2
                        rootView?.findViewById<RelativeLayout>(R.id.rl_up)?.visibility = View.GONE
                        rootView?.findViewById<FrameLayout>(R.id.fl_menu)?.visibility = View.VISIBLE

                        setRecycleViewData(it.goods?.gaoji)
                    }
                }
                1 -> {
                    type_submit = 1
                    rootView?.findViewById<RelativeLayout>(R.id.rl_up)?.visibility = View.GONE
                    rootView?.findViewById<FrameLayout>(R.id.fl_menu)?.visibility = View.VISIBLE
                    setRecycleViewData(it.goods?.chuji)
                }
            }


        }
    }

    fun openVip(submitView: View) {
        rootView?.let {
            val cb_agree: FixBugCheckBox? = it.findViewById(R.id.is_agree)
            if (cb_agree != null) {
                if (cb_agree.isChecked()) {
                    // This is -1 when no button is checked, so pay_id keeps the "2" set just
                    // above.
                    val id: Int = it.findViewById<RadioGroup>(R.id.rg).checkedRadioButtonId
                    pay_id = "2"
                    when (id) {
                        R.id.rb_wx -> pay_id = "2"
                        R.id.rb_zfb -> pay_id = "1"
                        R.id.rb_xxzf -> pay_id = "3"
                    }
                    val params = RequestParams()
                    params.put("goods_id", menuHolder?.good_id)
                    params.put("type", type_submit)
                    // For an upgrade, price and bonus_id come from the first shengji entry.
                    // Otherwise they come from the menu selection. No menu is built in the upgrade
                    // case, so goods_id is sent from a null menuHolder.
                    params.put("price", if (type_submit == 3) bean?.goods?.shengji?.get(0)?.shop_bonus_money else menuHolder?.price)
                    params.put("pay_mode", pay_id)
                    params.put("bonus_id", if (type_submit == 3) bean?.goods?.shengji?.get(0)?.bonus_id else menuHolder?.bonus_id)
                    params.put("v", ConstantsUrl.v)

                    // The dialog opened here is closed by the success, failure or finish callback.
                    dialog?.show()
                    loadNetData_post(ConstantsUrl.VIP_OPEN, params, "open_vip", submitView)
                } else {
                    UIUtils.showToastSafe("您还未同意该VIP服务协议！")
                }
            }
        }
    }

    /**
     * The holder is created and attached to fl_menu only once; later calls reuse it with a new
     * list.
     */
    private fun setRecycleViewData(list: MutableList<BjVipMenuBean>?) {
        if (menuHolder == null) {
            menuHolder = BJOpenVipMenuHolder(this)
            rootView?.findViewById<FrameLayout>(R.id.fl_menu)?.addView(menuHolder!!.rootView)
        }
        // Pre-selects the first item and clears no others. Throws on a null or empty list.
        list!![0].isSelector = true
        menuHolder?.setDataList(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the menu holder after the base class has torn down the view.
        menuHolder?.onDestroy()
    }

    /**
     * The previous dialog is handed back to showViewTC on each tap, so one instance can be reused.
     */
    private var xieyi_dialog: BaseViewDialog? = null
    private var xyHolder: BjXieYiHolder? = null
    private fun initXieYi() {
        rootView?.findViewById<TextView>(R.id.tv_xieyi)?.text = Html.fromHtml("同意<font color=\"#4680d1\">《猪易通VIP会员服务协议》</font>")
        rootView?.findViewById<TextView>(R.id.tv_xieyi)?.setOnClickListener {
            // The agreement content is built and filled from bean.service only on the first tap;
            // later taps show the same holder.
            if (xyHolder == null) {
                xyHolder = BjXieYiHolder(this)
                xyHolder?.setData(bean?.service)
            }
            xieyi_dialog = MyZYT.showViewTC(activity, xyHolder, xieyi_dialog)
        }
    }

    /**
     * Sets the box that openVip requires before submitting. It does nothing while the root view is
     * absent.
     */
    fun checkXy(isChecked: Boolean) {
        rootView?.findViewById<FixBugCheckBox>(R.id.is_agree)?.isChecked = isChecked

    }
}
