/*
 * Shows a filterable price list by hosting a child list fragment and rebuilding that fragment's
 * request URL whenever a filter changes. The current filter mode is kept in flag and the previous
 * one in old_flag. Location, type id and search text are kept in fields set by setLocat, the type
 * popup and on2Search. Each change ends in loadNetData, which builds the URL with getSbUrl,
 * recolors the tabs with setTabColor and hands the URL to listFragment.refreshUrl. initData
 * fetches the type list, and the type popup exists only after on2Success handles that response.
 */
package com.landario.zhuyitong.home.fragment

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.AppHomeFragment
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBjActivity
import com.landario.zhuyitong.base.bean.DragBean
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.home.RuiQiDataListActivity
import com.landario.zhuyitong.home.RuiQiOpenVIPActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.DragView

import org.json.JSONObject

import java.net.URLEncoder
import java.util.ArrayList

class RuiQiDataFragment : BaseFragment(), View.OnClickListener, DragView.IDragSelectListener {
    override var pageChineseName = "屠宰场价"
    override var pageAppId = "zhuebj"

    //0代表没有筛选条件 1代表产地筛选 2代表分类筛选 3代表关注筛选
    private var flag = 0
    /**
     * Previous filter mode. setTabColor uses it to reset the tab being left, and getSbUrl uses it
     * when flag is 2 to keep the earlier location filter in the URL.
     */
    private var old_flag = 0
    private var rootView: View? = null
    private var province = ""
    private var city = ""
    private var county = ""
    /**
     * type_id chosen in the type popup; null or empty is sent as an empty type_id.
     */
    private var professional: String? = null
    private var listFragment: RuiQybjListFragment? = null
    private var pop: DragView? = null
    /**
     * Search text, sent only when flag is 4.
     */
    private var text: String? = null

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = UIUtils.inflate(R.layout.fragment_ruiqi_data, activity)
        // The free button opens the VIP activity through MyZYT.isLoginBack; setIsVipButton hides
        // it for VIP users.
        rootView!!.findViewById<BaseSubmitButton>(R.id.rl_free)
            .setOnClickListener { v: View? ->
                SlDataAutoTrackHelper.trackViewOnClick(v)
                MyZYT.isLoginBack(RuiQiOpenVIPActivity::class.java, null, null)
            }
        rootView!!.findViewById<LinearLayout>(R.id.tv_area)
            .setOnClickListener(this)
        rootView!!.findViewById<LinearLayout>(R.id.tv_sort)
            .setOnClickListener(this)
        rootView!!.findViewById<TextView>(R.id.tv_attention)
            .setOnClickListener(this)
        // Must run before any loadNetData call; while listFragment is null, refreshUrl is skipped
        // through the safe call and nothing is requested.
        initListFragment(rootView!!)
        return rootView!!
    }

    fun setIsVipButton(isVip: Boolean) {
        val submitButton: BaseSubmitButton? =
            rootView?.findViewById(R.id.rl_free)
        // Has no effect before initView, because rootView is still null then.
        submitButton?.visibility = if (isVip) View.GONE else View.VISIBLE
    }

    private fun initListFragment(rl_data: View) {
        listFragment = RuiQybjListFragment.getInstance()
        listFragment?.userVisibleHint = true
        // commitAllowingStateLoss avoids an exception if state was already saved, but the
        // replacement may then be lost when state is restored.
        childFragmentManager.beginTransaction().replace(
            R.id.fl_main, listFragment!!
        ).commitAllowingStateLoss()
    }

    override fun loadData() {
        // Data loads only when hosted by RuiQiDataListActivity. isNearby picks mode 3
        // (province_name filter) and otherwise mode 0 (type_id only), with old_flag set equal so
        // no tab is reset.
        if (mContext is RuiQiDataListActivity) {
            if ((mContext as RuiQiDataListActivity).isNearby()) {
                flag = 3
                old_flag = flag
                loadNetData()
            } else {
                flag = 0
                old_flag = flag
                loadNetData()
            }
        }
    }

    override fun initData() {
        // "stage" is the tag that comes back as url in on2Success, marking this as the type-list
        // response.
        loadNetData_get(
            ConstantsUrl.BASE_BJ + "app/index.php?act=butcher_type", null, "stage"
        )
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        // Read before the tag check, so any response routed here must carry a "data" array or
        // getJSONArray throws.
        val data = jsonObject.getJSONArray("data")
        if (url == "stage") {
            val mList = ArrayList<DragBean>()
            // The leading "全部" entry has an empty id; picking it clears professional, resets the
            // type label and sends an empty type_id.
            mList.add(DragBean("全部", ""))
            for (i in 0 until data.length()) {
                val name = data.getJSONObject(i).getString("name")
                val id = data.getJSONObject(i).getString("type_id")
                val bean = DragBean(name, id)
                mList.add(bean)
            }
            pop = MyZYT.initDragView(
                mContext, mList, this
            )
        }
    }

    override fun on2Failure(url: String) {}
    override fun on2Start(url: String) {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_area -> {
                // The list is not reloaded here; it changes only once setLocat and loadNetData are
                // called with flag still 1.
                if (old_flag != 1) {
                    old_flag = 1
                }
                flag = 1
                new_page = 1
                val intent = Intent(
                    mContext, AreaSelectorOfBjActivity::class.java
                )
                // Started on the host activity, so the result with request code 300 is delivered
                // there, not to this fragment.
                mContext?.startActivityForResult(intent, 300)
            }
            R.id.tv_sort -> {
                // old_flag is left unchanged, so a later type choice keeps the location filter of
                // the previous mode. The popup is anchored under tv_area and is null until the
                // type list has loaded.
                flag = 2
                pop?.showAsDropDown(
                    view?.findViewById<LinearLayout>(R.id.tv_area), 0, 1
                )
            }
            R.id.tv_attention -> {
                // A repeated tap while already in mode 3 does nothing.
                if (old_flag == 3 && flag == 3) {
                    return
                }
                old_flag = 3
                flag = old_flag
                new_page = 1
                loadNetData()
            }
            else -> {}
        }
    }

    override fun dragSelectListener(dragBean: DragBean) {
        // Example: if flag is 2 and old_flag is 1, the reload keeps &province, &city and &county
        // and adds &type_id with this id.
        professional = dragBean.id
        if (UIUtils.isEmpty(professional)) {
            rootView?.findViewById<TextView>(R.id.tv_type)?.text =
                "类 型"
            rootView?.findViewById<TextView>(R.id.tv_type)?.setTextColor(
                UIUtils.getColor(R.color.text_color_1)
            )
        } else {
            rootView?.findViewById<TextView>(R.id.tv_type)?.text =
                dragBean.name
            rootView?.findViewById<TextView>(R.id.tv_type)?.setTextColor(
                UIUtils.getColor(R.color.text_color_2)
            )
        }
        loadNetData()
    }

    fun loadNetData() {
        // Example: flag 3 with professional "5" gives RUIQI_DATA + "&province_name=" + province +
        // "&type_id=5".
        val sb = StringBuffer()
        sb.append(ConstantsUrl.RUIQI_DATA)
        getSbUrl(sb, flag, old_flag)
        setTabColor()
        listFragment?.refreshUrl(sb.toString())
    }

    private fun setTabColor() {
        //0代表没有筛选条件 1代表产地筛选 2代表分类筛选 3代表关注筛选
        if (flag == 1) {
            if (UIUtils.isEmpty(province)) {
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.text = "区 域"
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else {
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.text = province + city + county
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
                rootView?.findViewById<TextView>(R.id.tv_attention)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        } else if (flag == 3) {
            rootView?.findViewById<TextView>(R.id.tv_address)
                ?.text = "区 域"
            rootView?.findViewById<TextView>(R.id.tv_address)
                ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView?.findViewById<TextView>(R.id.tv_attention)
                ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
        }
        // Resets the tab of the mode being left. onClick sets old_flag equal to flag, so this
        // mainly runs after on2Search. For example, with old_flag 3 and on2Search(4, …), the
        // attention tab goes back to text_color_1.
        if (old_flag != flag && flag != 2) {
            if (old_flag == 1) {
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.text = "区 域"
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else if (old_flag == 3) {
                rootView?.findViewById<TextView>(R.id.tv_attention)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
    }

    private fun getSbUrl(sb: StringBuffer, flag: Int, old_flag: Int) {
        // This local shadows the field; the mode 1 branches read the field through this.province.
        var province = ""
        when (flag) {
            1 -> {
                sb.append("&province=")
                sb.append(this.province)
                sb.append("&city=")
                sb.append(city)
                sb.append("&county=")
                sb.append(county)
            }
            // With old_flag 0, mode 2 adds only type_id.
            2 -> when (old_flag) {
                1 -> {
                    sb.append("&province=")
                    sb.append(this.province)
                    sb.append("&city=")
                    sb.append(city)
                    sb.append("&county=")
                    sb.append(county)
                }
                3 -> {
                    // Uses AppHomeFragment.province. If that is empty or "全国", it falls back to
                    // the "ad_province" preference, or to an empty value.
                    province = AppHomeFragment.province ?: ""
                    if (UIUtils.isEmpty(province) || province == "全国") {
                        province = PreferenceManager.getDefaultSharedPreferences(
                            activity
                        )
                            .getString("ad_province", "") ?: ""
                    }
                    sb.append("&province_name=")
                    sb.append(province)
                }
            }
            3 -> {
                province = AppHomeFragment.province ?: ""
                if (UIUtils.isEmpty(province) || province == "全国") {
                    province = PreferenceManager.getDefaultSharedPreferences(
                        activity
                    )
                        .getString("ad_province", "") ?: ""
                }
                sb.append("&province_name=")
                sb.append(province)
            }
            4 -> {
                sb.append("&search=")
                // The text is URL-encoded as UTF-8; a null text gives an empty search.
                sb.append(URLEncoder.encode(text ?: "", "UTF-8"))
            }
            else -> {
            }
        }
        // type_id is appended in every mode, even when empty.
        sb.append("&type_id=")
        sb.append(professional ?: "")
    }

    /**
     * Changes flag without touching old_flag, so setTabColor can reset the previously active tab.
     */
    fun on2Search(flag: Int, text: String) {
        this.flag = flag
        this.text = text
        loadNetData()
    }

    /**
     * Only stores the values; they are sent on the next loadNetData when flag is 1, or when flag
     * is 2 with old_flag 1.
     */
    fun setLocat(province: String, city: String, county: String) {
        this.province = province
        this.city = city
        this.county = county
    }

    companion object {
        /**
         * Each read creates a new fragment; no instance is cached.
         */
        val instance: RuiQiDataFragment
            get() = RuiQiDataFragment()
    }
}
