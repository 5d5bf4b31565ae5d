/*
 * Hosts a doctor list fragment and switches its request URL between filter modes held in flag:
 * init, area, near and fwgw. Area mode uses the province, city, district and sort_key fields.
 * Clicks and picker results set those fields, and each loader then updates the tab labels with
 * setTabColor and passes the result of getUrl to the fragment through setCurrentUrl. The
 * occupation options come from an async job request, and a successful response builds a DragView
 * popup. Choosing an option in that popup, or returning a region from the picker (request code
 * 300), reloads the list in area mode.
 */
package com.landario.zhuyitong.kdf

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.home.SearchDoctorActivity
import com.landario.zhuyitong.kdf.fragment.DoctorListFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.DragView

import org.json.JSONObject

/**
 * 问专家列表页面
 */
class FindDoctorActivity : BaseActivity(), View.OnClickListener, AsyncHttpInterface, DragView.IDragSelectListener {

    private var listFragment: DoctorListFragment? = null  //问专家
    override var pageChineseName: String = "问专家列表"

    override var pageAppId: String = "zhuewd"

    /**
     * The region filter parts. Empty means no filter, and getUrl passes them to the default
     * template in this order.
     */
    private var province: String = ""
    private var city: String = ""
    private var district: String = ""
    /**
     * The occupation name chosen in the DragView. It is empty when the 不限 entry is chosen.
     */
    private var sort_key: String = ""
    private var dragView: DragView? = null//职业筛选弹窗
    /**
     * Rebuilt on each successful job response. Its first entry is always 不限.
     */
    private val datas = ArrayList<DragBean>()//职业筛选数据

    companion object {
        /**
         * 页面入口
         */
        fun goHere(is_init: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(FindDoctorActivity::class.java, bundle)
        }
    }

    /**
     * The current list mode: init, area, near or fwgw. It picks the URL template in getUrl and the
     * tab styling in setTabColor, and stays null until new_init sets it.
     */
    private var flag: String? = null

    /**
     * Init mode first clears every filter field and then uses the default template, so it builds
     * the same URL as area mode with nothing chosen. Each template is given a literal %s argument,
     * which leaves a %s slot in the returned string for a later format call. For example, area
     * mode with province Hubei and everything else empty gives the default template filled with
     * Hubei, "", "", %s and "".
     */
    private fun getUrl(): String {
        if ("init" == flag) {
            sort_key = ""
            province = ""
            city = ""
            district = ""
        }
        if ("near" == flag) {
            return String.format(ConstantsUrl.FIND_DOCTOR_NEAR, locationLat, locationLng, "%s")
        } else if ("fwgw" == flag) {
            return String.format(ConstantsUrl.FIND_DOCTOR_FWGW, "%s")
        } else {
            return String.format(ConstantsUrl.FIND_DOCTOR_DEFAULT, province, city, district, "%s", sort_key)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.activity_find_doctor)
        findViewById<BaseSubmitButton>(R.id.rl_free).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_area).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_sort).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_attention).setOnClickListener(this)
    }

    override fun new_init(baseBundle: Bundle?) {
        province = baseBundle?.getString("province") ?: ""
        // A province in the launch bundle starts the page in area mode. Without one it starts in
        // init mode, and getUrl then clears all filters.
        flag = if (!province.isEmpty()) {
            "area"
        } else {
            "init"
        }
        // The fragment is built once with the first URL and afterwards only receives new URLs
        // through setCurrentUrl, so every loader relies on listFragment being set here.
        listFragment = DoctorListFragment.getInstance(getUrl())
        listFragment?.userVisibleHint = true
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the transaction may be lost.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, listFragment!!).commitAllowingStateLoss()
        loadJob()
    }

    /**
     * 获取职业筛选数据
     */
    private fun loadJob() {
        // The tag job sends the response to the job branch of on2Success.
        getHttp(ConstantsUrl.JOB_LIST, null, "job", this)
    }

    /**
     * 搜索
     */
    fun onSearch(view: View) {
        SearchDoctorActivity.goHere("")
    }

    /**
     * 职业筛选
     */
    override fun dragSelectListener(dragBean: DragBean) {
        // Choosing 不限 stores an empty key, so the default URL carries no occupation filter.
        sort_key = dragBean.name
        if ("不限" == sort_key) {
            sort_key = ""
        }
        new_page = 1
        loadNetDataArea()
    }

    /**
     * 根据当前筛选状态刷新标签文字和颜色
     */
    private fun setTabColor() {
        // In area mode a tab switches to text_color_6 and shows the chosen values only when its
        // filter is set.
        if ("area" == flag) {
            if (province.isEmpty()) {
                findViewById<TextView>(R.id.tv_area)?.text = "服务地区"
                findViewById<TextView>(R.id.tv_area)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else {
                findViewById<TextView>(R.id.tv_area)?.text = province + city + district
                findViewById<TextView>(R.id.tv_area)?.setTextColor(UIUtils.getColor(R.color.text_color_6))
            }
            if (sort_key.isEmpty()) {
                findViewById<TextView>(R.id.tv_sort)?.text = "职 业"
                findViewById<TextView>(R.id.tv_sort)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else {
                findViewById<TextView>(R.id.tv_sort)?.setTextColor(UIUtils.getColor(R.color.text_color_6))
                findViewById<TextView>(R.id.tv_sort)?.text = sort_key
            }
            findViewById<TextView>(R.id.tv_attention)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
        } else if ("fwgw" == flag) {
            // Fwgw mode clears the region and occupation fields, so a later switch back to area
            // mode starts with no filter. Only the attention tab gets text_color_2.
            sort_key = ""
            province = ""
            city = ""
            district = ""
            findViewById<TextView>(R.id.tv_area)?.text = "服务地区"
            findViewById<TextView>(R.id.tv_area)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            findViewById<TextView>(R.id.tv_attention)?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            findViewById<TextView>(R.id.tv_sort)?.text = "职 业"
            findViewById<TextView>(R.id.tv_sort)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
        } else {
            findViewById<TextView>(R.id.tv_area)?.text = "服务地区"
            findViewById<TextView>(R.id.tv_sort)?.text = "职 业"
            findViewById<TextView>(R.id.tv_sort)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            findViewById<TextView>(R.id.tv_area)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            findViewById<TextView>(R.id.tv_attention)?.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }

    //按地区和职业筛选
    private fun loadNetDataArea() {
        // Each loader must set flag before calling setTabColor and getUrl, because both read it.
        flag = "area"
        setTabColor()
        listFragment?.setCurrentUrl(getUrl())
    }

    //按附近筛选
    private fun loadNetDataNear() {
        flag = "near"
        setTabColor()
        listFragment?.setCurrentUrl(getUrl())
    }

    //fwgw 列表
    private fun loadNetDataFWGW() {
        flag = "fwgw"
        setTabColor()
        listFragment?.setCurrentUrl(getUrl())
    }


    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)

        when (v.id) {
            R.id.ll_area -> {
                // The region changes only once the picker returns one (its first value replaces
                // province and clears city and district), so cancelling keeps the current filter.
                new_page = 1
                startActivityForResult(Intent(this, AreaSelectorOfBBSActivity::class.java), 300)
            }
            // The popup exists only after a successful job response. Until then, tapping requests
            // the job list again and asks the user to retry.
            R.id.ll_sort -> if (dragView != null) {
                dragView!!.showAsDropDown(findViewById<LinearLayout>(R.id.ll_area), 0, 1)
            } else {
                loadJob()
                UIUtils.showToastSafe("网络请求失败,请重试!")
            }
            R.id.tv_attention -> loadNetDataFWGW()
            R.id.rl_free -> {
                // Opens doctor authentication only when isLoginBack returns true.
                if (MyZYT.isLoginBack(null, null, null)) {
                    AuthDoctorActivity.goHere()
                    return
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 300) {
            if (data == null) {
                return
            }
            // Values are read by position. Index 1 sets city and clears district, index 2 sets
            // district, and any later index is ignored. For example, [Hubei, Wuhan] gives province
            // Hubei, city Wuhan and district empty.
            val valueList = data.getStringArrayExtra("valueList")
            valueList?.indices?.forEach {
                val str = valueList[it]
                when (it) {
                    0 -> {
                        province = str
                        city = ""
                        district = ""
                    }
                    1 -> {
                        city = str
                        district = ""
                    }
                    2 -> district = str
                }
            }
            // A province containing 不限 is cleared, but the city and district from the same result
            // are kept.
            if (province.contains("不限")) {
                province = ""
            }
            loadNetDataArea()
        }
    }

    override fun on2Start(url: String) {

    }

    override fun on2Failure(url: String) {
        // Shows the generic error for every failed request, whatever its tag.
        UIUtils.showErr()
    }

    override fun on2Finish(url: String) {
    }


    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        when (url) {
            "job" -> {
                datas.clear()
                val data = jsonObject.optJSONArray("data")
                // The 不限 entry is added before the server values. It is kept even if data is
                // missing, which leaves a one-item list.
                datas.add(DragBean("不限", ""))
                data?.let { array ->
                    (0 until array.length()).mapTo(datas) { DragBean(array.optString(it), "") }
                }
                // Each response replaces the popup. The activity serves as both the context and
                // the selection listener.
                dragView = MyZYT.initDragView(this, datas, this)
            }
        }
    }

}
