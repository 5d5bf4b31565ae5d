/*
 * Shows a header holder above a ViewPager and fills both from one network request: loadData asks
 * for the info URL, and on2Success reads the response's "data" array into header items. Those
 * items go to the header holder and also produce one list fragment each, which the holder binds to
 * the ViewPager. initView must run first, because it creates the holder and the view that
 * setHeaderData uses. fragmentList is rebuilt on each successful response.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.ZYSCZymsVpHeaderItem
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.holder.ZYSCZymsVpHeaderHolder

import org.json.JSONObject

class ZYSCZymsFragment : BaseFragment() {

    //子标签标题
    private var vpHead: ZYSCZymsVpHeaderHolder? = null
    //vp数据源
    val fragmentList = arrayListOf<BaseFragment>()

    var index = 0

    companion object {
        fun getInstance(): ZYSCZymsFragment {
            return ZYSCZymsFragment()
        }
    }

    override fun initData() {

    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_zysc_zyms, null, false)

        vpHead = ZYSCZymsVpHeaderHolder(this, null)
        val flTop = rootView.findViewById<FrameLayout>(R.id.fl_zyms_vp_head)
        // The !! throws if the layout has no fl_zyms_vp_head frame.
        flTop!!.addView(vpHead!!.rootView)

        return rootView
    }

    override fun loadData() {
        // The "info" tag is the key that on2Success matches on.
        loadNetData_get(URLDataNew.ZYSC_MSCJ_INFO, null, "info")
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        when (url) {
            (("info")) -> {
                val jDatas = jsonObject.optJSONArray("data")
                val vpHeader = arrayListOf<ZYSCZymsVpHeaderItem>()
                (0 until (jDatas?.length() ?: 0)).mapTo(vpHeader) { BaseParse.parse(jDatas!!.optJSONObject(it).toString(), ZYSCZymsVpHeaderItem::class.java) }

                setHeaderData(vpHeader)
            }
        }
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }


    /**
     * 初始化标题和Vp
     */
    private fun initVpHolder(root: View, vpHeader: ArrayList<ZYSCZymsVpHeaderItem>) {
        // Clearing first keeps repeated responses from piling up duplicate pages.
        fragmentList.clear()
        for ((index, item) in vpHeader.withIndex()) {
            // start_time must be non-null or !! throws; the second argument is 1-based, so the
            // third item gets 3.
            val listFragment = ZYSCZymsListFragment.getInstance(item.start_time!!, index + 1)
            listFragment.hasHead = false
            fragmentList.add(listFragment)
        }

        vpHead?.let {
            val vp = root.findViewById<ViewPager>(R.id.vp_zyms)
            it.initVp(vp, fragmentList)
        }
    }


    /**
     * 设置头部标题
     */
    fun setHeaderData(vpHeader: ArrayList<ZYSCZymsVpHeaderItem>
    ) {
        //设置头部标题item
        vpHead?.setData(vpHeader)
        // If the response arrives after the view is gone, the header still gets its data but no
        // pager is built.
        view?.let {
            initVpHolder(it, vpHeader)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
