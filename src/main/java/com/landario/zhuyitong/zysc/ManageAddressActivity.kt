/*
 * Lists the user's saved consignee addresses and lets a tap act on one according to the
 * "to_manageAddress" intent extra. The list is fetched again on every onResume with a GET tagged
 * "look", and on2Success parses it with CartParse and loads it into ListViewAddressAdapter. The
 * click handler reads totalList, the same list handed to the adapter's constructor. Modes 1 and 3
 * post the tapped address to MANAGE_ADDRESS, and mode 2 posts it with the intent's order_id to
 * ZYSC_MAKE_ADDRESS. Successful posts, back presses and the back key all set result -1, which is
 * Activity.RESULT_OK.
 */
package com.landario.zhuyitong.zysc

import android.view.KeyEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import baseandroid.sl.sdk.analytics.SlDataTrackViewOnClick

import com.loopj.android.http.RequestParams
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.adapters.ListViewAddressAdapter
import com.landario.zhuyitong.zysc.bean.Consignee
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.parse.CartParse

import org.json.JSONObject

/**
 * 功能：管理界面
 */
class ManageAddressActivity : BaseActivity(), AsyncHttpInterface {
    private var listView_manege: ListView? = null//管理收货地址界面的listview控件
    private var textView_empty_manage: TextView? = null//管理界面，listview的空布局view
    private var listAdapter: ListViewAddressAdapter? = null//地址适配器

    /**
     * 自定义属性
     */
    private val totalList: MutableList<Consignee> = ArrayList() //用于存放所有地址数据的list集合
    /**
     * Taken from the "to_manageAddress" extra: 1 or 3 post the chosen address to MANAGE_ADDRESS, 2
     * attaches it to an order, and 0 (absent) makes taps do nothing.
     */
    private var flag = 0 //用于判断从哪个界面过来的
    var sel_goods: String? = null
    var flow_type: String? = null

    override fun new_initView() {
        setContentView(R.layout.activity_manage_address)
        flag = intent.getIntExtra("to_manageAddress", 0)
        sel_goods = intent.getStringExtra("sel_goods")
        flow_type = intent.getStringExtra("flow_type")
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here, not only at creation, shows addresses added on the create page once the
        // user returns.
        loadNetData()
    }

    /**
     * 初始化数据
     */
    private fun initView() {
        listView_manege = findViewById<View>(R.id.listView_manege) as ListView
        textView_empty_manage = findViewById<View>(R.id.textView_empty_manage) as TextView
        listAdapter = ListViewAddressAdapter(totalList, this)
        listView_manege!!.setOnItemClickListener { parent, view, position, _ ->
            SlDataAutoTrackHelper.trackListView(parent, view, position)
            val consignee = totalList[position]
            when (flag) {
                1, 3 -> {
                    val params0 = RequestParams()
                    params0.put("address_id", consignee.address_id)
                    params0.put("consignee", consignee.consignee)
                    params0.put("country", consignee.country)
                    params0.put("province", consignee.province)
                    params0.put("city", consignee.city)
                    params0.put("district", consignee.district)
                    params0.put("address", consignee.address)
                    params0.put("tel", consignee.tel)
                    postHttp(URLData.MANAGE_ADDRESS, params0, this)
                    // Mode 3 closes at once without waiting for the post's response; mode 1 stays
                    // open until on2Success finishes it.
                    if (flag == 3) {
                        finish()
                    }
                }
                2 -> {
                    // order_id is read from the intent at tap time and is null if the caller never
                    // supplied it.
                    val order_id = intent.getStringExtra("order_id")
                    val params = RequestParams()
                    params.put("order_id", order_id)
                    params.put("consignee", consignee.consignee)
                    params.put("email", consignee.email)
                    params.put("country", consignee.country)
                    params.put("province", consignee.province)
                    params.put("city", consignee.city)
                    params.put("district", consignee.district)
                    params.put("address", consignee.address)
                    params.put("zipcode", consignee.zipcode)
                    params.put("tel", consignee.tel)
                    params.put("qq", consignee.qq)
                    postHttp(URLData.ZYSC_MAKE_ADDRESS, params, this)
                }
            }
        }
    }

    /**
     * 网络加载数据——获取所有地址数据
     */
    fun loadNetData() {
        // The string tag "look", not the URL, marks this GET so on2Success can tell it apart from
        // the POST to the same URL.
        getHttp(URLData.MANAGE_ADDRESS, null, "look", this)
    }

    /**
     * 点击事件处理
     *
     * @param v
     * 整个界面中任意一个被点击的button的view
     */
    @SlDataTrackViewOnClick
    fun clickButton(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        if (v.id == R.id.create_address_manage) {
            // In mode 3 with no addresses listed, the create page gets the mode, sel_goods and
            // flow_type and this page closes; otherwise it opens the create page with no arguments
            // and stays underneath.
            if (flag == 3 && (listAdapter!!.count == 0)) {
                CreateAddressActivity.goHere(flag, sel_goods, flow_type)
                finish()
                return
            }
            CreateAddressActivity.goHere()
        }
    }

    /**
     * 回退点击事件，重写父类返回键
     *
     * @param v
     * 返回键点击时，自动传入的View类型参数
     */
    override fun onBack(v: View?) {
        setResult(-1)
        super.onBack(v)
    }

    /**
     * 点击手机键盘返回键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 网络访问返回监听
     *
     * @param tag  标签
     * @param jsonObject  返回结果
     */
    override fun on2Success(
        tag: String,
        jsonObject: JSONObject,
        obj_arr: Array<Any>?
    ) {
        // Each callback checks dialog for null because it may not exist; start shows it and
        // success, failure and finish hide it.
        if (dialog != null) dialog!!.dismiss()
        when {
            // Each branch is chosen by the tag passed to getHttp or postHttp, so tags must stay
            // distinct.
            tag == URLData.ZYSC_MAKE_ADDRESS -> {
                setResult(-1)
                finish()
            }
            tag == "look" -> {
                val consignees: List<Consignee> =
                    CartParse.parserAddress(jsonObject.toString())
                // The adapter and empty view are attached only after a load succeeds, so before
                // that the list shows neither rows nor the empty text.
                listView_manege!!.adapter = listAdapter
                listView_manege!!.emptyView = textView_empty_manage
                listAdapter!!.reLoadAdapter(consignees)
            }
            // The mode 1 or 3 POST to MANAGE_ADDRESS has succeeded, so the caller gets RESULT_OK
            // and this page closes.
            tag == URLData.MANAGE_ADDRESS -> {
                setResult(-1)
                finish()
            }
            // A response tagged "adapter" just triggers a fresh load of the list.
            tag == "adapter" -> {
                loadNetData()
            }
        }
    }

    override fun on2Start(tag: String) {
        if (dialog != null) dialog!!.show()
    }

    override fun on2Failure(tag: String) {
        if (dialog != null) dialog!!.dismiss()
        UIUtils.showToastSafe("网络访问失败")
    }

    override fun on2Finish(tag: String) {
        if (dialog != null) dialog!!.dismiss()
    }

    /**
     * Page names reported with this screen.
     */
    override var pageChineseName: String="收货地址管理"
    override var pageAppId: String = "zhueshop"

    companion object {
        fun goHere() {
            UIUtils.startActivity(ManageAddressActivity::class.java)
        }
    }
}
