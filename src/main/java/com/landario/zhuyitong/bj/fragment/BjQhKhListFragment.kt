/*
 * Shows a single-page list of entries, each with a logo, title and description, and opens a
 * follow-on screen when one is tapped. getUrl builds the request, parseData turns the response's
 * "data" array into BjQhAdBean objects, setData binds each row, and onItemClick handles taps. A
 * tap asks ManagerUtil.getCfmmcUrl for an access address, and only its success callback can start
 * CfmmcMainActivity. The callback starts it only when sysStatus is "0" and flag is "5".
 */
package com.landario.zhuyitong.bj.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renromex.lib.extensions.ImageHelp
import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity
import com.cfmmc.app.cfmmckh.common.HttpCallback
import com.cfmmc.app.cfmmckh.common.ManagerUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hundsun.khylib.utils.NetworkUtils
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.adapter.DefaultRecyclerAdapter
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseRecycleListFragment
import com.landario.zhuyitong.bj.bean.BjQhAdBean
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLDataNew
import org.json.JSONArray
import org.json.JSONObject

class BjQhKhListFragment : BaseRecycleListFragment<BjQhAdBean>() {

    companion object {
        fun getInstance(): BjQhKhListFragment {
            return BjQhKhListFragment()
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_bjqh_kh
    }

    override fun setMoreTypeView(
        adapter: DefaultRecyclerAdapter<BjQhAdBean>,
        rv: RecyclerView,
        view: View
    ) {
        super.setMoreTypeView(adapter, rv, view)
        // This runs after super, so the row background color is applied last and wins over
        // anything the base setup sets.
        view.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
    }

    override fun initData() {
    }

    override fun parseData(
        jsonObject: JSONObject?,
        isFrist: Boolean,
        url: String,
        list: ArrayList<BjQhAdBean>
    ) {
        // new_total is reset to 0 on every parse, whatever the response contains.
        new_total = 0
        jsonObject?.let { json ->
            val array: JSONArray? = json.optJSONArray("data")
            array?.let {
                for (i in 0 until it.length()) {
                    // getJSONObject throws a JSONException if an element is not a JSON object.
                    val item = it.getJSONObject(i)
                    // Each element is turned back into a string and parsed into a bean by
                    // BaseParse.
                    val bean = BaseParse.parse(item?.toString(), BjQhAdBean::class.java)
                    list.add(bean)
                }
            }
        }
    }

    override fun getUrl(new_page: Int): String {
        // The page number is ignored, so every call returns the same URL with 2 filled in.
        return String.format(URLDataNew.BJ_QH_AD, 2)
    }

    override fun setData(v: View, item: BjQhAdBean, layoutPosition: Int, itemViewType: Int) {
        // The fragment is passed as the loading context, and the image goes into the row's logo
        // view.
        ImageHelp.loadImage(
            this@BjQhKhListFragment, item.imageurl,
            v.findViewById<ImageView>(R.id.iv_bjqh_kh_logo)
        )
        v.findViewById<TextView>(R.id.tv_bjqh_kh_name).text = item.title
        v.findViewById<TextView>(R.id.tv_bjqh_kh_desc).text = item.content
    }

    override fun onItemClick(
        item: BjQhAdBean,
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Entries with a null brokerid do nothing when tapped.
        if (item.brokerid != null) {
            // The entry's url and brokerid are sent along with all local IP addresses, and the
            // answer arrives in the callback below.
            ManagerUtil.getCfmmcUrl(
                item.url, item.brokerid, NetworkUtils.getAllLocalIp(),
                object : HttpCallback {
                    override fun fail(info: String?) {
                        // If info is null, the toast starts with the text "null".
                        UIUtils.showToastSafe("$info,获取访问地址失败")
                    }

                    override fun success(info1: Map<String, Any>?) {
                        if (info1 == null) {
                            UIUtils.showToastSafe("获取访问地址为空")
                            return
                        }
                        Log.d("tag", "info=$info1")
                        // The "as String?" casts throw ClassCastException if the value is present
                        // but not a String.
                        val flag = info1["flag"] as String?
                        val cfmmcurl = info1["url"] as String?
                        val isIPV6Str =
                            if (info1["isIPV6"] == null) "false" else info1["isIPV6"].toString()
                        // A missing sysStatus defaults to "-1". That fails the "0" check below, so
                        // the toast shows sysInfo.
                        val sysStatus =
                            if (info1["sysStatus"] == null) "-1" else info1["sysStatus"].toString()
                        val sysInfo =
                            if (info1["sysInfo"] == null) "系统服务异常" else info1["sysInfo"].toString()

                        // Any status other than "0" stops here. For example, sysStatus "1" with no
                        // sysInfo shows the default error text.
                        if ("0" != sysStatus) {
                            //如果不正常
                            UIUtils.showToastSafe(sysInfo)
                            return
                        }

                        var intent: Intent? = null
                        //app跳转
                        when (flag) {
                            "4" -> {
                                // Flag "4" ends silently, with no toast and no navigation.
                                return
                            }

                            "5" -> {
                                intent = Intent(
                                    activity,
                                    CfmmcMainActivity::class.java
                                )
                            }

                            else -> {
                                UIUtils.showToastSafe("响应值无效")
                                return
                            }
                        }
                        // Only the "5" branch reaches this point, so intent is non-null here.
                        intent!!
                        intent.putExtra("brokerId", item.brokerid)
                        intent.putExtra("cfmmcUrl", cfmmcurl)
                        intent.putExtra("channel", item.channel)
                        intent.putExtra("isIPV6", isIPV6Str)
                        // isIPV6 is passed as a string ("true"/"false" or the raw value's
                        // toString), not as a boolean.
                        activity.startActivity(intent)
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
