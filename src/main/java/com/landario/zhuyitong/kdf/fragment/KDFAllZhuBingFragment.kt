/*
 * Shows a pig-disease encyclopedia list: the full list is flattened into section headers and
 * tab-indented entries, and hot sections can be placed ahead of it. On setup, the list cached
 * under "all_disease" is shown first. The network tag passed to loadNetData_get picks the branch
 * in on2Success. A full-list response replaces the list, updates the cache and then requests the
 * hot list. A hot-list response rebuilds diseases_all as the hot sections followed by the full
 * list, which is then handed to the holder.
 */
package com.landario.zhuyitong.kdf.fragment

import android.widget.FrameLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseMainFragment
import com.landario.zhuyitong.kdf.bean.Disease
import com.landario.zhuyitong.kdf.holder.KDFAllZhuBingDataListHolder
import com.landario.zhuyitong.util.ACache
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONArray
import org.json.JSONObject

class KDFAllZhuBingFragment : BaseMainFragment() {
    companion object {
        fun getInstance(): KDFAllZhuBingFragment {
            return KDFAllZhuBingFragment()
        }
    }

    override var pageChineseName: String = "猪病百科"
    override var pageAppId: String = "zhuewd"

    private var aCache: ACache? = null
    /**
     * Full flattened list from the cache or the "baike" response. Hot parsing reads it but never
     * changes it.
     */
    private val diseases: ArrayList<Disease> = arrayListOf()
    /**
     * The list actually handed to the holder. It holds either the full list alone or the hot
     * sections followed by the full list.
     */
    private val diseases_all: ArrayList<Disease> = arrayListOf()
    private var kdfAllZhuBingDataListHolder: KDFAllZhuBingDataListHolder? = null
    override fun initMainFragment(view: FrameLayout) {
        val itemView =
            UIUtils.inflate(R.layout.layout_disease_list_item, activity)
        val tvDisease = itemView.findViewById<TextView>(R.id.tv_disease)
        kdfAllZhuBingDataListHolder = KDFAllZhuBingDataListHolder(activity!!, tvDisease)
        view.addView(kdfAllZhuBingDataListHolder!!.rootView)

        view.addView(itemView)
        aCache = ACache.get(activity)
        // Show the cached disease list until the network data arrives
        parseDisease(aCache!!.getAsJSONArray("all_disease"))
        // Copied rather than shared, so that parseHotDisease can clear diseases_all without losing
        // the full list.
        diseases_all.clear()
        diseases_all.addAll(diseases)
        kdfAllZhuBingDataListHolder!!.setData(diseases_all)
    }

    override fun loadData() {
        // An empty list means nothing was cached, so the full list is fetched first; its handler
        // then chains the hot request. Otherwise only the hot list is refreshed.
        if (diseases.size == 0) {
            loadNetData_get(ConstantsUrl.ZHUBING_BAIKE, null, "baike")
        } else {
            loadNetData_get(ConstantsUrl.ZHUBING_BAIKE_HOT, null, "hot_baike")
        }

    }

    /**
     * Null input leaves diseases untouched. For example, [{title:"A", baike:[{title:"x",
     * seourl:"u"}]}] becomes "A" (url "") followed by "\tx" (url "u").
     */
    private fun parseDisease(zhubingBaikeData: JSONArray?) {
        val mjArray = zhubingBaikeData
        if (mjArray != null) {
            diseases.clear()
            val jsonArraylen = mjArray.length()
            for (i in 0 until jsonArraylen) {
                val section = mjArray.optJSONObject(i).optString("title")
                val mjJsonArray = mjArray.optJSONObject(i).optJSONArray("baike")

                diseases.add(Disease().apply {
                    setTitle(section)
                    setUrl("")
                })
                val len = mjJsonArray.length()
                for (j in 0 until len) {
                    val title = mjJsonArray.optJSONObject(j).optString("title")
                    val url = mjJsonArray.optJSONObject(j).optString("seourl")
                    diseases.add(Disease().apply {
                        setTitle("\t" + title)
                        setUrl(url)
                    })
                }
            }
        }
    }

    private fun parseHotDisease(zhubingBaikeData: JSONArray?) {
        val mjArray = zhubingBaikeData
        if (mjArray != null) {
            diseases_all.clear()
            val baikeJsonArray = mjArray.optJSONObject(0)?.optJSONArray("baike")
            // The elvis operator binds before ==, so a missing first section or a missing or empty
            // "baike" array counts as length 0. In that case the hot sections are dropped and only
            // the full list is shown.
            if (baikeJsonArray?.length() ?: 0 == 0) {
                diseases_all?.addAll(diseases)
                return
            }
            val jsonArraylen = mjArray.length()
            for (i in 0 until jsonArraylen) {
                val baikeJsonArray0 = mjArray.optJSONObject(i).optJSONArray("baike") ?: JSONArray()
                val section = mjArray.optJSONObject(i).optString("title")
                diseases_all.add(Disease().apply {
                    setTitle(section)
                    setUrl("")
                })
                val len = baikeJsonArray0.length()
                for (j in 0 until len) {
                    val title = baikeJsonArray0.optJSONObject(j).optString("title")
                    val url = baikeJsonArray0.optJSONObject(j).optString("seourl")
                    diseases_all.add(Disease().apply {
                        setTitle("\t" + title)
                        setUrl(url)
                    })
                }
            }
            // The full list always follows the hot sections, so the full list stays reachable
            // below them.
            diseases_all?.addAll(diseases)
        }

    }

    /**
     * url is the tag given as the third argument to loadNetData_get, not the request address.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objects: Array<out Any>?) {
        super.on2Success(url, jsonObject, objects)
        if ("hot_baike" == url) {
            val data = jsonObject.optJSONArray("data")
            parseHotDisease(data)
            kdfAllZhuBingDataListHolder!!.setData(diseases_all)
        } else if ("baike" == url) {
            dialog?.dismiss()
            val d = jsonObject.optJSONArray("data")
            parseDisease(d)
            diseases_all.clear()
            diseases_all.addAll(diseases)
            // The raw array is stored so that the next initMainFragment can show it before any
            // network reply arrives.
            aCache!!.put("all_disease", d)
            kdfAllZhuBingDataListHolder!!.setData(diseases_all)

            // The hot request runs only after the full list is in diseases, because
            // parseHotDisease appends that list.
            loadNetData_get(ConstantsUrl.ZHUBING_BAIKE_HOT, null, "hot_baike")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
