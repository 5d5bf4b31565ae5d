/*
 * Shows a tabbed pager of goods lists for one status: the status comes from the fragment
 * arguments, `loadData` fetches the category list with tag "all", and `on2Success` rebuilds the
 * tabs. The first tab, "全部", has an empty category, and each entry of `cat_list` adds one tab.
 * Every tab is a `ZYSCFxscStoreGoodsManagerListFragment` that receives a URL template with the
 * page slot still open. `titleList` and `fragmentList` are shared with `BaseVpHolder` and stay
 * index-aligned, so title i belongs to fragment i.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData
import org.json.JSONObject

/**
 * @ClassName ZYSCFxscStoreGoodsManagerFragment
 * @Description 分销商城明细
 */
class ZYSCFxscStoreGoodsManagerFragment : BaseMainFragment() {

    /**
     * Read from the arguments in `initData` and put unchanged into every URL and every child
     * fragment; a null status becomes an empty string inside URLs.
     */
    private var status:String?=null
    private var vpHolder:BaseVpHolder?=null

    override fun initMainFragment(view: FrameLayout) {
        initVpHolder(view)
    }

    override fun initData() {
        status = arguments?.getString("status")
    }

    //标题数据源
    val titleList = ArrayList<String>()

    //Fragment数据源
    val fragmentList = ArrayList<BaseFragment>()

    override fun loadData() {
            // The four slots are status, category id (empty), an unused slot (empty) and page "1";
            // the tag "all" is what routes the reply to the branch in `on2Success`.
            val all = String.format(URLData.FXSC_STORE_GOODS_MANAGER, status ?: "", "","","1")
            loadNetData_get(all, null, "all")
    }

    private fun initVpHolder(fl: FrameLayout) {
        // The holder gets the same list instances, so changes made to them in `on2Success` are
        // what it shows after `setData`.
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.apply {
            isBold = true
            line_color = UIUtils.getColor(R.color.text_color_7)
            text_color = UIUtils.getColor(R.color.text_color_7)
            item_Height = UIUtils.dip2px(50)
            item_size_dp = 14f

            fl.addView(rootView)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {
        if (url == "all") {
            // Clearing first keeps a repeated load from appending duplicate tabs.
            titleList.clear()
            fragmentList.clear()
            titleList.add("全部")
            // "%s" is passed as an argument, so it survives formatting literally: status "1" gives
            // a URL with "1", an empty category, an empty slot and a trailing "%s", which the list
            // fragment later fills with its page number.
            fragmentList.add(
                ZYSCFxscStoreGoodsManagerListFragment.getInstance(
                    String.format(
                        URLData.FXSC_STORE_GOODS_MANAGER,
                        status ?: "",
                        "",
                        "",
                        "%s"
                    ),status
                )
            )

            val data = jsonObject.optJSONObject("data")
            if (data != null) {
                val list = data.optJSONArray("cat_list")
                if (list != null) {
                    val size = list.length()
                    for (i in 0 until size) {
                        val o = list.optJSONObject(i)
                        titleList.add(o.optString("cat_name"))
                        fragmentList.add(
                            ZYSCFxscStoreGoodsManagerListFragment.getInstance(
                                String.format(
                                    URLData.FXSC_STORE_GOODS_MANAGER,
                                    status ?: "",
                                    o.optString("cat_id"),
                                    "",
                                    "%s"
                                ),status
                            )
                        )
                    }
                }
            }
            // Called only after both lists are complete, so the holder sees matching title and
            // fragment counts.
            vpHolder?.setData("")
        }
    }

    /**
     * Any failed request only shows the generic error; existing tabs are left as they were.
     */
    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    companion object {

        //上架商城
        val UPFXSC_STARE = "1"
        //下架分销商城
        val DOWNFXSC_STARE = "0"

        /**
         * The status is always stored under "status", which `initData` reads back.
         */
        fun getInstance(status:String): ZYSCFxscStoreGoodsManagerFragment {
            val instance =
                ZYSCFxscStoreGoodsManagerFragment()
            val args = Bundle()
            args.putString("status",status)
            instance.arguments = args
            return instance
        }

    }
}
