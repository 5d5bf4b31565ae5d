/*
 * Shows the detail page for one trial item. The id comes from the launch bundle, the detail JSON
 * is fetched over HTTP, and the parsed bean is passed to three view holders, each mounted in its
 * own FrameLayout. Every holder call uses a null-safe call, so a holder that does not exist yet is
 * simply skipped. The loading dialog is shown when the request starts and dismissed on success,
 * failure or finish. While registered with UIUtils, the page reloads whenever an address-change
 * event arrives.
 */
package com.landario.zhuyitong.luntan

import android.os.Bundle
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.LunTanSyspAddressModifySuccess
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.luntan.bean.MyLunTanSyspDetailBean
import com.landario.zhuyitong.luntan.holder.MyLunTanSyspDetailHolder0
import com.landario.zhuyitong.luntan.holder.MyLunTanSyspDetailHolder1
import com.landario.zhuyitong.luntan.holder.MyLunTanSyspDetailHolder2
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject
import java.util.Collections

class MyLunTanSyspDetailActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName = "我的试用商品详情"
    override var pageAppId = "zhueshop"
    private var id: String? = null
    private var holder0: MyLunTanSyspDetailHolder0? = null
    private var holder1: MyLunTanSyspDetailHolder1? = null
    private var holder2: MyLunTanSyspDetailHolder2? = null

    /**
     * Each holder is added into its own slot in this layout, so setContentView must come before
     * the initHolder calls, or findViewById finds no containers.
     */
    override fun new_initView() {
        setContentView(R.layout.activity_my_luntan_sysp_detail)
        UIUtils.register(this)
        initHolder0()
        initHolder1()
        initHolder2()
    }

    /**
     * Reloads the full detail so that the holders show data reflecting the changed address.
     */
    fun onEvent(bean: LunTanSyspAddressModifySuccess) {
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here ends the event delivery that was registered in new_initView.
        UIUtils.unregister(this)
    }

    private fun initHolder0() {
        holder0 = MyLunTanSyspDetailHolder0(this)
        val fl = findViewById<FrameLayout>(R.id.fl_0)
        fl.addView(holder0?.rootView)
    }

    private fun initHolder1() {
        holder1 = MyLunTanSyspDetailHolder1(this)
        val fl = findViewById<FrameLayout>(R.id.fl_1)
        fl.addView(holder1?.rootView)
    }

    private fun initHolder2() {
        holder2 = MyLunTanSyspDetailHolder2(this)
        val fl = findViewById<FrameLayout>(R.id.fl_2)
        fl.addView(holder2?.rootView)
    }

    override fun new_init(baseBundle: Bundle?) {
        // A missing bundle or a missing "id" key leaves id null.
        id = baseBundle?.getString("id")
        loadData()
    }


    private fun loadData() {
        // id fills the template's placeholder; a null id is written into the URL as the text
        // "null".
        val url = String.format(ConstantsUrl.MY_LUNTAN_SYSP_DETAIL, id)
        getHttp(url, null, "info", this)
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

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        val data = jsonObject.optJSONObject("data")
        val bean = BaseParse.parse(data.toString(), MyLunTanSyspDetailBean::class.java)
        holder0?.setData(bean)
        holder1?.setData(bean)
        // holder2 takes both header fields from the bean and the order list below.
        holder2?.setHeadData(bean)
        // orders are shown newest first
        val dataList = bean.orders_info
        // The list is reversed in place, so bean.orders_info itself is changed: for example, [a,
        // b, c] becomes [c, b, a].
        Collections.reverse(dataList)
        holder2?.setData(dataList)
    }

    companion object {
        fun goHere(id: String) {
            val bundle = Bundle()
            // The "id" key must match the key read in new_init.
            bundle.putString("id", id)
            UIUtils.startActivity(MyLunTanSyspDetailActivity::class.java, bundle)
        }
    }
}
