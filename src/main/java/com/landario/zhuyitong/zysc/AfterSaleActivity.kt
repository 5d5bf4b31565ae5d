/*
 * Lets the user file an after-sale request for the order whose id comes in the intent. new_init
 * requests the AFTER_SALE data under the id "type". That reply fills randomstr, which is also
 * handed to the image holder, along with the list of service types and the consignee and tel shown
 * on screen. onType opens a picker with TYPE_CODE, and onActivityResult stores the chosen name and
 * id. The submit button checks the input and posts under the id "submit". Its reply opens
 * AfterSaleRateActivity and returns sh_id with RESULT_OK before finishing.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick
import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.holder.MoreImageLoadingHolder
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_post
import com.landario.zhuyitong.zysc.bean.ZYSCOrderDetailBean
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

class AfterSaleActivity : BaseActivity(), AsyncHttpInterface {


    companion object {
        /**
         * Request code for the type picker; results with any other code go to imageHolder instead.
         */
        private const val TYPE_CODE = 100
    }

    override var pageChineseName: String = "订单申请售后"
    override var pageAppId: String = "zhueshop"

    private var et_quest_desc: EditText? = null
    private var imageHolder: MoreImageLoadingHolder? = null
    /**
     * consignee and tel are filled from the "type" reply and posted back unchanged on submit.
     */
    private var consignee: String? = null
    private var tel: String? = null
    private var tv_consignee: TextView? = null
    private var tv_type: TextView? = null
    private var tv_tel: TextView? = null
    private var order_id: String? = null
    /**
     * Taken from the "type" reply; the same value is set on imageHolder and posted with the form.
     */
    private var randomstr: String? = null
    /**
     * The picked type's id, sent as service_type; rec_type holds its display name.
     */
    private var rec_type_id: String? = null
    private var rec_type: String? = null

    override fun new_initView() {
        setContentView(R.layout.activity_after_sale)
        tv_type = findViewById<View>(R.id.tv_type) as TextView
        et_quest_desc = findViewById<View>(R.id.et_quest_desc) as EditText
        imageHolder = MoreImageLoadingHolder(10, true)
        imageHolder!!.setZYSC_AfterSale(true)
        val up_pic_container = findViewById<View>(R.id.up_pic_container) as FrameLayout
        up_pic_container.addView(imageHolder!!.rootView)
        tv_consignee = findViewById<View>(R.id.tv_consignee) as TextView
        tv_tel = findViewById<View>(R.id.tv_tel) as TextView
        // The checks run in order, so with no type chosen and an empty description only "请选择类型" is
        // shown.
        findViewById<View>(R.id.tv_submit).setOnClickListener { v ->
            val content = et_quest_desc!!.text.toString()
            if (TextUtils.isEmpty(rec_type)) {
                UIUtils.showToastSafe("请选择类型")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(content)) {
                UIUtils.showToastSafe("请填写问题描述")
                return@setOnClickListener
            }
            val params: RequestParams = RequestParams()
            params.put("dopost", "1")
            params.put("order_id", order_id)
            params.put("content", content)
            params.put("tel", tel)
            params.put("consignee", consignee)
            params.put("randomstr", randomstr)
            params.put("rec_type", rec_type)
            params.put("service_type", rec_type_id)
            loadhttp_post(
                "提交售后", URLData.AFTER_SALE_SUBMIT,
                params, "submit", null, v, false, this
            )
        }
    }

    override fun new_init(savedInstanceState: Bundle?) {
        order_id = intent.getStringExtra("order_id")
        loadNetData()
    }

    /**
     * Filled from the "type" reply and handed to the picker in onType; before that reply arrives,
     * the picker receives an empty list.
     */
    private val dataList: MutableList<ZYSCOrderDetailBean.PaymentListEntity> = ArrayList()

    private fun loadNetData() {
        // order_id is substituted into the URL template.
        val url: String = java.lang.String.format(URLData.AFTER_SALE, order_id)
        getHttp(url, null, "type", this)
    }

    @SlDataTrackViewOnClick
    fun onType(v: View?) {
        MyZYT.changePayStyle(this, dataList, null, TYPE_CODE, "请选择类型")
    }

    /**
     * Every request shows the dialog here, and both on2Success and on2Failure dismiss it.
     */
    override fun on2Start(idString: String) {
        val baseQuery = dialog
        baseQuery?.show()
    }

    override fun on2Failure(idString: String) {
        val baseQuery = dialog
        baseQuery?.dismiss()
        UIUtils.showErr()
    }

    override fun on2Success(idString: String, obj: JSONObject, objs: Array<Any?>?) {
        val baseQuery = dialog
        baseQuery?.dismiss()
        // idString is the tag passed to getHttp or loadhttp_post, and it selects how the reply is
        // handled.
        if (idString == "type") {
            val data = obj.getJSONObject("data")
            randomstr = data.optString("randomstr")
            imageHolder!!.randomstr = randomstr
            val service_type = data.optJSONArray("service_type")
            if (service_type != null) {
                // Each service_type entry becomes a PaymentListEntity, with type_name as pay_name
                // and id as pay_id. The picker later returns these as the pay_name and pay_id
                // extras.
                for (i in 0 until service_type.length()) {
                    val item = ZYSCOrderDetailBean.PaymentListEntity()
                    item.pay_name = service_type.getJSONObject(i).getString("type_name")
                    item.pay_id = service_type.getJSONObject(i).getString("id")
                    dataList.add(item)
                }
            }
            // optString gives an empty string rather than throwing when a key is absent.
            consignee = data.optString("consignee")
            tv_consignee!!.text = consignee
            tel = data.optString("tel")
            tv_tel!!.text = tel
        } else if (idString == "submit") {
            // service_id both opens the rate screen and is returned to the caller as sh_id.
            val shid = obj.optJSONObject("data").optString("service_id")
            AfterSaleRateActivity.goHere(shid)
            val intent = Intent()
            intent.putExtra("sh_id", shid)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than RESULT_OK are dropped, including those meant for imageHolder.
        if (resultCode == RESULT_OK) {
            if (requestCode == TYPE_CODE) {
                // A null intent leaves the previous type selection unchanged.
                if (data != null) {
                    rec_type = data.getStringExtra("pay_name")
                    rec_type_id = data.getStringExtra("pay_id")
                    tv_type!!.text = rec_type
                }
            } else {
                imageHolder!!.on2ActivityResult(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // imageHolder is released before the activity's own teardown in super.onDestroy.
        imageHolder!!.onDestroy()
        super.onDestroy()
    }
}
