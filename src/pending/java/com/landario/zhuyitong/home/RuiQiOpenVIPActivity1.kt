/*
 * Runs a VIP membership purchase screen: it loads the user's membership state, the list of plans
 * you can buy and the agreement text, lets the user pick a plan and a payment mode, then posts an
 * order and passes the parsed order to MyZYT.toPay. Every network result arrives in on2Success,
 * keyed by URL. The VIP_PERSON response starts the VIP_MENU request, so status is already set when
 * the plan labels are built. currentSelect, good_id and price are shared by the menu parser, the
 * grid click handler and the submit click, and they must stay in step.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.bean.RuiQiVipItem
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean

import kotlinx.android.synthetic.main.activity_ruiqi_openvip.*

import org.json.JSONObject

/**
 * One instance serves as the HTTP callback, checkbox listener, click listener, grid cell binder
 * and grid item click listener, so every event path ends up in this class.
 */
class RuiQiOpenVIPActivity1 : BaseActivity(), AsyncHttpInterface,
  CompoundButton.OnCheckedChangeListener, View.OnClickListener,
  DefaultRecyclerAdapter.BaseAdapterInterface<RuiQiVipItem>, OnItemClickListener {

  /**
   * The agreement dialog and its content view are built once in initXieYi. The VIP_XIEYI response
   * fills in the content text later.
   */
  private var xieyi_dialog: AlertDialog? = null
  private var viewXy: View? = null

  override var pageChineseName = "开通vip支付"
  override var pageAppId = "zhuebj"

  /**
   * 当前选择
   */
  private var currentSelect = 0
  private var adapter: DefaultRecyclerAdapter<RuiQiVipItem>? = null
  private var price: String? = null
  private var good_id: String? = null
  private var phone: String? = null
  /**
   * Membership status from VIP_PERSON. A value of 1 selects the renewal wording and -1 the opening
   * wording; any other value picks the opening prefix in plan labels. It stays 0 until that
   * response arrives.
   */
  private var status = 0
  private var end_time: String? = null

  /**
   * Payment mode sent as pay_mode and read again in the VIP_OPEN response to choose pay_type. "1"
   * gives alipay_app, "2" gives wx_new_jspay_app and "3" gives bank_app. It starts as "2".
   */
  private var pay_id = "2"

  /**
   * Sets up a two-column plan grid whose cells are bound by setData. It builds the agreement
   * dialog in advance, so the VIP_XIEYI handler has a view to write into.
   */
  override fun new_initView() {
    setContentView(R.layout.activity_ruiqi_openvip)
    MyZYT.setShopFonntsNum(ll_submit.textView)
    adapter = DefaultRecyclerAdapter(R.layout.item_ruiqi_open_vip_pz, null, this)
    rv_money.layoutManager = GridLayoutManager(this, 2)
    rv_money.adapter = adapter
    adapter?.setOnItemClickListener(this)
    is_agree?.setOnCheckedChangeListener(this)
    tv_xieyi?.setOnClickListener(this)
    tv_xieyi?.text = Html.fromHtml("同意<font color=\"#4680d1\">《猪易通VIP会员服务协议》</font>")
    initXieYi()
  }

  /**
   * With an empty user name it only sends the user to login and makes no requests. Otherwise it
   * shows the name and avatar and starts the person and agreement requests; the plan menu follows
   * from the person response.
   */
  override fun new_init(baseBundle: Bundle?) {
    val userName = getUserName()
    if (userName.isEmpty()) {
      MyZYT.on2Login(null)
    } else {
      tv_name?.text = userName
      Glide.with(this).load(getUserHead()).apply(MyGlideOption.OPTION_USER_CIRCLE).into(iv_photo!!)

      getHttp(ConstantsUrl.VIP_PERSON, null, this@RuiQiOpenVIPActivity1)
      getHttp(ConstantsUrl.VIP_XIEYI, null, this@RuiQiOpenVIPActivity1)
    }


  }

  override fun on2Failure(url: String) {
    ll_submit?.isEnabled = true
    dialog?.dismiss()
    UIUtils.showToastSafe("请求失败!")
  }

  override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
    when (url) {
      // Rebuilds the plan list and always preselects index 0. For plans A and B, A gets isSelector
      // true, its goods_id and goods_price become good_id and price, and the button shows the
      // status-based prefix plus the formatted price.
      ConstantsUrl.VIP_MENU -> {
        val data = jsonObject.optJSONArray("data")
        val list = ArrayList<RuiQiVipItem>()
        currentSelect = 0
        for (i in 0 until data!!.length()) {
          val item = data.optJSONObject(i)
          val vipItem = BaseParse.parse(item.toString(), RuiQiVipItem::class.java)
          vipItem.isSelector = currentSelect == i
          if (currentSelect == i) {
            good_id = vipItem.goods_id
            price = vipItem.goods_price
            ll_submit.setText("${if (status == 1) "会员续费" else "开通会员"}${UIUtils.formatPrice(price)}")
          }
          list.add(vipItem)
        }
        adapter?.setList(list)
      }
      ConstantsUrl.VIP_PERSON -> {
        // The plan menu is requested only here, after the person call has succeeded, so the menu
        // labels use this response's status.
        getHttp(ConstantsUrl.VIP_MENU, null, this@RuiQiOpenVIPActivity1)
        val data = jsonObject.getJSONObject("data")
        phone = data.optString("phone")
        // An explicit JSON null is stored as null, so the isNullOrEmpty check below treats it the
        // same as a missing date.
        end_time = if (data.isNull("end_time")) null else data.optString("end_time")
        status = data.optInt("status")

        // A status other than 1 or -1 leaves the button text and the badge as they were.
        if (status == 1) {
          ll_submit.setText("会员续费")
          iv_vip?.visibility = View.VISIBLE
        } else if (status == -1) {
          ll_submit.setText("开通会员")
          iv_vip?.visibility = View.GONE
        }

        if (end_time.isNullOrEmpty()) {
          tv_time?.text = "开通会员，可免费查看猪易数据所有价格。"
        } else {
          tv_time?.text = "有效期至($end_time)"
        }

      }
      ConstantsUrl.VIP_OPEN -> {
        dialog?.dismiss()
        println(jsonObject.toString())
        val data = jsonObject.getJSONObject("data")
        var result = BaseParse.parse(
          data.toString(),
          ZYSCOrderDetailBean.OrderEntity::class.java
        )

        // Bank payment (mode 3) builds a new parameter object that holds only pay_desc. The other
        // modes keep the parsed parameter_str and copy the raw package field into it through
        // setPackage.
        if (pay_id == "3") {
          val pa = ZYSCOrderDetailBean.OrderEntity.ParameterStrEntity()
          pa.pay_desc = data.optString("pay_desc")
          result?.parameter_str = pa
          result!!.pay_type = "bank_app"
        } else {
          if (pay_id == "1") {
            if (result != null) {
              result.pay_type = "alipay_app"
            }
          } else if (pay_id == "2") {
            if (result != null) {
              result.pay_type = "wx_new_jspay_app"
            }
          }
          val para = result?.parameter_str
          para?.setPackage(data.getJSONObject("parameter_str").optString("package"))
          result!!.parameter_str = para
        }


        MyZYT.toPay(this, result, 1)
      }
      ConstantsUrl.VIP_XIEYI -> {
        val content = jsonObject.optString("data")
        viewXy?.findViewById<TextView>(R.id.tv_content)?.text = content
      }
    }
    // Re-enables submit after any URL is handled, the same as on2Finish and on2Failure do.
    ll_submit?.isEnabled = true
  }

  override fun on2Start(url: String) {
    ll_submit?.isEnabled = false
  }

  override fun on2Finish(url: String) {
    dialog?.dismiss()

    ll_submit?.isEnabled = true
  }

  override fun onClick(v: View) {
    SlDataAutoTrackHelper.trackViewOnClick(v)
    when (v.id) {
      R.id.tv_xieyi -> {
        xieyi_dialog?.show()
        // setContentView runs after show(), replacing the dialog content with the agreement view
        // each time it opens.
        xieyi_dialog?.setContentView(viewXy!!)
      }
      R.id.bt_submit -> {
        xieyi_dialog?.dismiss()
      }
      R.id.ll_submit -> {
        // Nothing is posted until the agreement checkbox is ticked.
        if (!is_agree.isChecked) {
          UIUtils.showToastSafe("您还未同意该VIP服务协议！")
          return
        }

        // If no known radio button is checked, the mode falls back to "2".
        pay_id = when (rg.checkedRadioButtonId) {
          R.id.rb_zfb -> {
            "1"
          }
          R.id.rb_wxzf -> {
            "2"
          }
          R.id.rb_xxzf -> {
            "3"
          }
          else -> {
            "2"
          }
        }

        // good_id and price come from the current plan selection. They are still null if no plan
        // menu has loaded.
        val params = RequestParams()
        params.put("goods_id", good_id)
        params.put("price", price)
        params.put("pay_mode", pay_id)

        dialog?.show()
        // Submit stays disabled until a response callback turns it back on, so a second tap cannot
        // post another order in the meantime.
        ll_submit?.isEnabled = false
        postHttp(ConstantsUrl.VIP_OPEN, params, this)
      }

    }
  }

  /**
   * Only records the toggle for tracking; the submit click reads is_agree.isChecked directly.
   */
  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    SlDataAutoTrackHelper.trackViewOnClick(buttonView)
  }

  override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    // Tapping the plan that is already selected does nothing. Otherwise the tapped cell is
    // disabled for 1000 ms, the selection flags swap between the old and new items, and price,
    // good_id and the button label follow the new plan. For example, moving from index 0 to 1
    // redraws rows 1 and 0, then currentSelect becomes 1.
    if (currentSelect != position) {
      view.isEnabled = false
      view.postDelayed({ view.isEnabled = true }, 1000)
      val lastItem = adapter.data[currentSelect] as RuiQiVipItem
      val selectItem = adapter.data[position] as RuiQiVipItem
      selectItem.isSelector = true
      lastItem.isSelector = false

      price = selectItem.goods_price
      good_id = selectItem.goods_id
      ll_submit.setText("${if (status == 1) "会员续费" else "开通会员"}${UIUtils.formatPrice(selectItem.goods_price)}")
      adapter.notifyItemChanged(position)
      adapter.notifyItemChanged(currentSelect)
      currentSelect = position
    }
  }

  /**
   * Copies item.isSelector onto the cell and its three text views as their selected state. The
   * count text is goods_title with its month suffix removed, and the price is wrapped in fixed
   * text.
   */
  override fun setData(v: View, item: RuiQiVipItem, layoutPosition: Int, itemViewType: Int) {
    v.isSelected = item.isSelector
    v.findViewById<TextView>(R.id.tv_num_str).isSelected = item.isSelector
    v.findViewById<TextView>(R.id.tv_num).isSelected = item.isSelector
    v.findViewById<TextView>(R.id.tv_money).isSelected = item.isSelector
    MyZYT.setShopFonntsNum(v.findViewById<TextView>(R.id.tv_num))
    v.findViewById<TextView>(R.id.tv_num).text = item.goods_title.replace("个月", "")
    v.findViewById<TextView>(R.id.tv_money).text = "售${item.goods_price}元"
  }

  /**
   * Dials the phone number from the VIP_PERSON response; before that response arrives, phone is
   * still null.
   */
  fun onCall(view: View?) {
    MyZYT.on2Call(this, phone)
  }

  /**
   * The dialog has no title and ignores touches outside it. Its bt_submit button goes through
   * onClick, which dismisses it.
   */
  private fun initXieYi() {
    viewXy = UIUtils.inflate(R.layout.dialog_ruiqi_vip_xieyi, this)
    viewXy?.findViewById<Button>(R.id.bt_submit)?.setOnClickListener(this)
    xieyi_dialog = AlertDialog.Builder(this).create()
    xieyi_dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    xieyi_dialog?.setCanceledOnTouchOutside(false)
  }

  companion object {
    /**
     * Opens this screen with is_init in the bundle; no code in this class reads that flag.
     */
    fun goHere(is_init: Boolean = false) {
      val bundle = Bundle()
      bundle.putBoolean("is_init", is_init)
      UIUtils.startActivity(RuiQiOpenVIPActivity1::class.java, bundle)
    }
  }
}
