/*
 * Shows logistics tracking for an order, using an order id and a type taken from the launch
 * intent. The type picks one of two URLs, and the JSON response fills a header holder and a list
 * holder that sit in two frame layouts. Choosing a carrier in the header swaps the list to that
 * carrier's entries. Two buttons open call dialogs with phone numbers taken from the response, and
 * non-empty top-level tel and notice values override the per-entry ones.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.renromex.lib.databinding.ActivityZyscWuliuListBinding
import com.renromex.lib.tool.GsonUtils
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.view.BaseMessageDialog
import com.landario.zhuyitong.zysc.bean.ZYSCWuLiuInfo
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.WuLiuHeadHolder
import com.landario.zhuyitong.zysc.holder.ZYSCWuLiuInfoListHolder
import org.json.JSONObject

class ZYSCWuLiuInfoActivity : BaseVbActivity<ActivityZyscWuliuListBinding>(),
    AsyncHttpInterface {
    var wuLiuHeadHolder: WuLiuHeadHolder? = null
    var wuLiuListHolder: ZYSCWuLiuInfoListHolder? = null
    private var tel: String? = null
    private var notice: String? = null

    /**
     * Calls the generated binding's static inflate(LayoutInflater) by reflection, so invoke gets a
     * null receiver.
     */
    override val binding: ActivityZyscWuliuListBinding by lazy {
        ActivityZyscWuliuListBinding::class.java.getMethod(
            "inflate", LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActivityZyscWuliuListBinding
    }

    override var pageChineseName = "查看物流页"
    override var pageAppId = "zhueshop"

    companion object {
        const val TYPE_ORDER = 0
        const val TYPE_CJ = 1

        /**
         * The type defaults to TYPE_ORDER, and in new_init any value other than TYPE_CJ uses the
         * ZYSC_WULIU URL.
         */
        fun goHere(order_id: String, type: Int = 0) {
            val bundle = Bundle()
            bundle.putString("order_id", order_id)
            bundle.putInt("type", type)
            UIUtils.startActivity(ZYSCWuLiuInfoActivity::class.java, bundle)
        }
    }

    val type by lazy {
        intent.getIntExtra("type", 0)
    }

    override fun new_initView() {
        binding.btShdh.setOnClickListener {
            // tel is read when the button is clicked, not when the listener is set, so it reflects
            // the latest response and is still null before one arrives.
            MyZYT.onToCallWindow(this, {
                MyZYT.on2Call(this, tel)
            }, tel, BaseMessageDialog.RED)
        }
        binding.btChdh.setOnClickListener {
            MyZYT.onToCallWindow(this, {
                MyZYT.on2Call(this, notice)
            }, notice, BaseMessageDialog.RED)
        }
        initHeadHolder()
        initListHolder()
    }

    private fun initHeadHolder() {
        wuLiuHeadHolder = WuLiuHeadHolder(mContext) {
            //切换物流商
            wuLiuListHolder?.setDataList(it.list)
        }
        binding.flHead.addView(wuLiuHeadHolder!!.rootView)
    }

    private fun initListHolder() {
        wuLiuListHolder = ZYSCWuLiuInfoListHolder(mContext)
        binding.flList.addView(wuLiuListHolder!!.rootView)
    }

    override fun new_init(baseBundle: Bundle?) {
        val order_id = intent.getStringExtra("order_id")
        if (type == TYPE_CJ) {
            // order_id is null if the extra is missing, and String.format then writes "null" into
            // the URL.
            loadhttp_get("物流信息", String.format(URLDataNew.JFCJ_ZJ_WULIU, order_id), null, "list", asyncHttpInterface = this)
        } else {
            loadhttp_get("物流信息", String.format(URLData.ZYSC_WULIU, order_id), null, "list", asyncHttpInterface = this)
        }
    }

    override fun on2Failure(url: String) {
        dialog?.dismiss()
        UIUtils.showToastSafe("网络访问失败")
    }

    override fun on2Start(url: String) {
        dialog?.show()
    }

    override fun on2Finish(url: String) {
        dialog?.dismiss()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        dialog?.dismiss()
        val dataList = jsonObject.optJSONArray("data")
        val mList = ArrayList<ZYSCWuLiuInfo>()
        val list = GsonUtils.fromJsonArray(dataList, ZYSCWuLiuInfo::class.java)
        if (list != null){
            list.forEach{
                // Numbers the entries before reversing them: index 0 gets -1 and the rest get
                // size-1-index. With three entries the ids are -1, 1, 0, and after reversal 0, 1,
                // -1, so the first entry moves to the end.
                val size = it.list?.size ?: 0
                val data = it.list?.mapIndexed { index, bean ->
                    bean.id = if (index == 0){
                        -1
                    } else {
                        size - 1 - index
                    }
                    bean
                }?.reversed()
                it.list = data
                // These are overwritten for every carrier, so the last carrier's info wins, even
                // when it is null.
                tel = it.info?.tel
                notice = it.info?.notice
            }
            mList.addAll(list)
        }
        wuLiuHeadHolder?.setDataList(mList)
        // The list starts with the first carrier's entries, or null when no carrier came back.
        wuLiuListHolder?.setDataList(if (mList.isEmpty())
            null
        else
            mList[0].list)
        // optString returns an empty string for a missing key, so the checks below keep the
        // per-entry values unless the top level has its own.
        val tel = jsonObject.optString("tel")
        val notice = jsonObject.optString("notice")
        val prompt_desc = jsonObject.optString("prompt_desc")
        val tv_ts = binding.tvTs
        // The tip text view is hidden when prompt_desc is blank.
        tv_ts.visibility = if(prompt_desc.isNullOrBlank()) View.GONE else View.VISIBLE
        tv_ts.text = prompt_desc
        if (!tel.isNullOrEmpty()) {
            this.tel = tel
        }
        if (!notice.isNullOrEmpty()) {
            this.notice = notice
        }
    }
}
