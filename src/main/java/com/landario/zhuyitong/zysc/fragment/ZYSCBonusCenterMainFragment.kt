/*
 * Shows a store's bonus centre: a header holder with the store's bonus list above a tabbed pager
 * of ZYSCBonusCenterFragment pages, one "all" tab plus one per supplier category. initData reads
 * store_id, initView builds the header and registers for events, and loadData requests the list
 * tagged "all". on2Success fills the header, rebuilds the shared title and fragment lists in
 * matching order, then hands them to the pager holder. A LoginDao event or onRefresh with a new
 * key repeats the request, and onDestroyView unregisters and drops the pager holder.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.dao.LoginDao
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.KwtjListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.BonusList
import com.landario.zhuyitong.zysc.data.URLData
import com.landario.zhuyitong.zysc.holder.ZYSCBonusCenterHeaderHolder

import org.json.JSONObject

/**
 * Every request goes through loadNetData_get with the tag "all", which is the only case on2Success
 * handles.
 */
class ZYSCBonusCenterMainFragment : BaseLazyFragment(), AppBarLayout.OnOffsetChangedListener {
    private var vpHolder: BaseVpHolder? = null
    private var dsHolder: ZYSCBonusCenterHeaderHolder? = null
    private var store_id: String = ""
    private var key: String = ""
    var index = 0
    private var isHasLoad = false

    /**
     * getInstance is how store_id reaches the fragment: it travels in the arguments and initData
     * copies it into the field.
     */
    companion object {
        fun getInstance(store_id: String): ZYSCBonusCenterMainFragment {
            val fragment = ZYSCBonusCenterMainFragment()
            val bundle = Bundle()
            bundle.putString("store_id", store_id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * These two lists are index-aligned (title i labels fragment i) and are passed by reference to
     * BaseVpHolder. on2Success clears and refills them in place rather than replacing them.
     */
    val titleList = arrayListOf("全部")
    val fragmentList = arrayListOf<BaseFragment>()


    private fun initVpHolder() {
        // The holder is built and attached to fl_pages once per view. Later loads reuse it and only
        // push the rebuilt lists through setData.
        if (vpHolder == null) {
            vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
            vpHolder!!.kwtjListener = object : KwtjListener {
                override fun setKw(v: View, kw: String?, index: Int, goodName: String?, where: String?, url: String?) {
                    ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(v, "分类导航栏", kw, index)
                }
            }
            vpHolder!!.isBold = true
            vpHolder!!.isLeft = true
            vpHolder!!.item_size_dp = 14f
            vpHolder!!.isWarp = true
            vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
            // If the fragment has no view at this point the holder is still created, but nothing
            // is added to fl_pages.
            view?.findViewById<FrameLayout>(R.id.fl_pages)?.addView(vpHolder!!.rootView)
        }
        vpHolder!!.setData("")
    }

    override fun initData() {
        store_id = arguments?.getString("store_id") ?: ""
    }

    override fun isHasLoad(): Boolean {

        return isHasLoad
    }

    /**
     * Nulling the holder makes the next view create and attach a fresh one, instead of reusing a
     * root view that belonged to the destroyed layout.
     */
    override fun onDestroyView() {
        UIUtils.unregister(this)
        vpHolder = null
        super.onDestroyView()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration here pairs with UIUtils.unregister in onDestroyView, so onEvent can only
        // reload while a view exists.
        UIUtils.register(this)
        val view = inflater.inflate(R.layout.base_layout_head_vp, null, false)
        (view.findViewById<AppBarLayout>(R.id.appBarLayout)).addOnOffsetChangedListener(this)
        dsHolder = ZYSCBonusCenterHeaderHolder(activity)
        dsHolder!!.setDialog(dialog)
        view.findViewById<LinearLayout>(R.id.fl_header).addView(dsHolder!!.rootView)
        view.findViewById<LinearLayout>(R.id.fl_header)?.setBackgroundColor(UIUtils.getColor(R.color.bg_2))
        return view
    }

    /**
     * Any LoginDao event re-fetches with the current store_id and key.
     */
    fun onEvent(dao: LoginDao) {
        loadData()
    }

    override fun loadData() {
        // The format receives store_id, the current key, an empty value and 1, in that order.
        val url = String.format(URLData.GET_BONUS_LIST, store_id, key, "", 1)
        loadNetData_get(url, null, "all")
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any?>?) {
        when (url) {
            "all" -> {
                // This local shadows the response parameter. When "data" is missing, the header
                // still gets an empty list and the pager gets only the "all" tab.
                val jsonObject = jsonObject.optJSONObject("data")
                val list = arrayListOf<BonusList>()
                if (jsonObject != null) {
                    val jsonArray = jsonObject.optJSONArray("zhue_bonus")
                    if (jsonArray != null) {
                        for (i in 0 until jsonArray.length()) {
                            list.add(BaseParse.parse(jsonArray.optJSONObject(i).toString(), BonusList::class.java))
                        }
                    }
                }
                dsHolder?.setData(list)
                // Both lists are cleared together and refilled in the same order, so titles stay
                // aligned with fragments. For example, two suppliers_cate entries give three tabs:
                // "全部", then each cat_name in array order.
                fragmentList.clear()
                titleList.clear()
                // The "all" tab passes an empty category id, while the category tabs pass their
                // cat_id. Every child is created with hasHead set to false.
                val fragment = ZYSCBonusCenterFragment.getInstance(store_id, "", key)
                fragment.hasHead = false
                fragmentList.add(fragment)
                titleList.add("全部")
                if (jsonObject != null) {
                    val jsonArray = jsonObject.optJSONArray("suppliers_cate")
                    if (jsonArray != null) {
                        for (i in 0 until jsonArray.length()) {
                            titleList.add(jsonArray.optJSONObject(i).optString("cat_name"))
                            val fragment = ZYSCBonusCenterFragment.getInstance(store_id, jsonArray.optJSONObject(i).optString("cat_id"), key)
                            fragment.hasHead = false
                            fragmentList.add(fragment)
                        }
                    }
                }
                // This runs after both lists are rebuilt, so setData sees the new tabs.
                initVpHolder()

            }
        }
    }

    /**
     * The key is stored before loading so that loadData and the child fragments built in
     * on2Success both use it.
     */
    fun onRefresh(key: String) {
        this.key = key
        loadData()
    }

    override fun on2Start(url: String) {

    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }
}
