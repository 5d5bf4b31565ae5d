/*
 * Hosts a JJRListFragment child list and drives it with a query URL built from this fragment's
 * filter state. There are two location modes, nearby by coordinates or by province, city and
 * district, plus an optional job filter. Job choices come from a "job"-tagged GET request handled
 * in on2Success, which may open ListSelectorActivity. Picks from the area selector (request 100)
 * and the job selector (request 200) come back through onActivityResult, which updates the state,
 * relabels the tabs with setTabColor and calls instance.onRefresh(getUrl()). The child exists only
 * after loadData, so refreshes before then are skipped by the safe calls.
 */
package com.landario.zhuyitong.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.AreaSelectorOfBBSActivity
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.ListSelectorActivity
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.person.AgentActivity
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import java.io.UnsupportedEncodingException
import org.json.JSONObject

class JjrListParentFragment : BaseLazyFragment() {
    /**
     * The child list fragment; it stays null until loadData creates it.
     */
    var instance: JJRListFragment? = null
    var rootView: View? = null
    /**
     * Job choices with "不限" at index 0; null until the first successful "job" response.
     */
    private var jobArr: Array<String?>? = null
    /**
     * When false, the next successful job response opens the selector right away; loadData sets it
     * true so its startup fetch only fills the cache.
     */
    private var isInitJob = false
    /**
     * Tab whose label setTabColor updates: 1 is area, 2 is job, 3 is nearby.
     */
    private var flag = 0
    /**
     * Last location tab chosen, only ever set to 1 or 3; the nearby tab compares against it to
     * ignore repeat taps.
     */
    private var old_flag = 0
    /**
     * When true, getUrl queries by coordinates and ignores the stored area.
     */
    private var nearby = true
    private var province: String? = ""
    private var city = ""
    private var district = ""
    private var job: String? = ""
    var hasLoad = false

    override var pageChineseName: String = "收猪人"

    override var pageAppId: String = "zhuebbs"

    companion object {
        /**
         * Stores province in the arguments only when non-null; initData reads it back, and
         * loadData starts in nearby mode if it is null or empty.
         */
        fun getInstance(province: String? = null): JjrListParentFragment {
            val fragment = JjrListParentFragment()
            if (province != null) {
                val bundle = Bundle()
                bundle.putString("province", province)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    /**
     * Set true at the end of loadData.
     */
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun on2Start(url: String) {
    }

    /**
     * Example: a response of ["A","B"] becomes ["不限","A","B"] (length 3), while ["不限","A"] is
     * copied unchanged, so index 0 is always the no-limit choice.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any>?) {
        when (url) {
            "job" -> {
                val array = jsonObject.optJSONArray("data")
                // Prepend the "no limit" option when the server list does not start with it
                if (array?.getString(0) != "不限") {
                    jobArr = arrayOfNulls<String>(array!!.length() + 1)
                    jobArr?.set(0, "不限")
                    for (i in 0..<array.length()) {
                        jobArr!![i + 1] = array.getString(i)
                    }
                } else {
                    jobArr = arrayOfNulls<String>(array!!.length())
                    for (i in 0..<array.length()) {
                        jobArr!![i] = array.getString(i)
                    }
                }
                // The selector opens automatically only when the job tab was tapped before any
                // list was cached.
                if (!isInitJob) {
                    isInitJob = true
                    goJobList()
                }
            }
        }
    }

    /**
     * A failed job fetch marks initialization done so no selector opens later; every failure shows
     * the generic error.
     */
    override fun on2Failure(url: String) {
        if (url == "job") {
            isInitJob = true
        }
        UIUtils.showErr()
    }

    /**
     * Runs after every request, success or failure, to dismiss any progress dialog.
     */
    override fun on2Finish(url: String) {
        val dialog = dialog
        dialog?.dismiss()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_jjr_list, container, false)
        // A repeat tap while already in nearby mode does nothing. Otherwise it switches to
        // coordinates and keeps province, city and district, which getUrl then ignores.
        rootView!!.findViewById<TextView>(R.id.tv_fj).setOnClickListener {
            if (old_flag != 3) {
                old_flag = 3
                flag = 3
                nearby = true
                setTabColor()
                instance?.onRefresh(getUrl())
            }
        }

        rootView!!.findViewById<LinearLayout>(R.id.ll_qy).setOnClickListener {
            val i = Intent(activity, AreaSelectorOfBBSActivity::class.java)
            startActivityForResult(i, 100)
        }

        // A cached list opens the selector at once; otherwise isInitJob is cleared so on2Success
        // opens it when the fetch returns.
        rootView!!.findViewById<LinearLayout>(R.id.ll_zy).setOnClickListener {
            if (jobArr != null) {
                goJobList()
            } else {
                isInitJob = false
                loadJobList()
            }
        }

        rootView!!.findViewById<BaseSubmitButton>(R.id.rl_free).setOnClickListener {
            MyZYT.isLoginBack(AgentActivity::class.java, null, null)
        }

        return rootView!!
    }

    /**
     * Runs before loadData, so the starting mode can depend on the province argument.
     */
    override fun initData() {
        val arguments = arguments
        province = arguments?.getString("province")
    }


    /**
     * The initial mode follows the argument: a province gives area mode with empty city and
     * district, anything else gives nearby mode. commitAllowingStateLoss lets the child be
     * attached even if instance state was already saved.
     */
    override fun loadData() {
        isInitJob = true
        loadJobList()
        if (province.isNullOrEmpty()) {
            nearby = true
            flag = 3
            old_flag = 3
        } else {
            nearby = false
            flag = 1
            old_flag = 1
        }
        setTabColor()

        instance = JJRListFragment.getInstance(getUrl())
        instance!!.userVisibleHint = true
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_main, instance!!).commitAllowingStateLoss()
        hasLoad = true
    }

    private fun loadJobList() {
        loadNetData_get(ConstantsUrl.JJR_JOB_LIST, null, "job")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // 100: area selector, 200: job selector
            when (requestCode) {
                // Values are indexed by level, and each level clears the deeper ones; "不限" becomes
                // empty. Example: ["P","不限"] gives province "P", city "" and district "".
                100 -> {
                    if (data == null)
                        return
                    nearby = false
                    val value = data.getStringArrayExtra("valueList")
                    if (value != null) {
                        for (i in value.indices) {
                            when (i) {
                                0 -> {
                                    province = value[i]
                                    if (province == "不限")
                                        province = ""
                                    city = ""
                                    district = ""
                                }

                                1 -> {
                                    city = value[i]
                                    if (city == "不限")
                                        city = ""
                                    district = ""
                                }

                                2 -> {
                                    district = value[i]
                                    if (district == "不限")
                                        district = ""
                                }
                            }
                        }
                    }
                    // old_flag is set before setTabColor so it matches flag and the trailing reset
                    // there is skipped.
                    if (old_flag != 1) {
                        old_flag = 1
                    }

                    flag = 1
                    setTabColor()

                    instance?.onRefresh(getUrl())
                }

                // Choosing a job leaves the location mode as it was; "不限" maps to an empty field5.
                200 -> {
                    job = data!!.getStringExtra("value")
                    if (job == "不限")
                        job = ""
                    flag = 2
                    setTabColor()

                    instance?.onRefresh(getUrl())
                }
            }
        }
    }

    /**
     * Builds the query that is appended to JJR_LIST and leaves a %s placeholder for the page
     * number. Example in nearby mode:
     * "&mod=getnear&latitude=<lat>&longitude=<lng>&field5=&page=%s"; in area mode:
     * "&mod=list&szprovince=P&szcity=&szdist=&field5=&page=%s".
     */
    private fun getUrl(): String {
        val sb = StringBuffer()
        try {
            // A null province also forces coordinates, which covers the case where no argument was
            // given.
            if (nearby || province == null) {
                sb.append("&mod=getnear")
                sb.append("&latitude=")
                // A missing location value is sent as an empty parameter.
                sb.append((activity as BaseNoScrollActivity?)?.locationLat ?: "")
                sb.append("&longitude=")
                sb.append((activity as BaseNoScrollActivity?)?.locationLng ?: "")
            } else {
                sb.append("&mod=list")
                sb.append("&szprovince=")
                sb.append(province)
                sb.append("&szcity=")
                sb.append(city)
                sb.append("&szdist=")
                sb.append(district)
            }
            sb.append("&field5=")
            sb.append(job)
            sb.append("&page=%s")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return ConstantsUrl.JJR_LIST + sb
    }

    /**
     * The selector gets the array as "data" and returns the pick as "value" under request code
     * 200.
     */
    private fun goJobList() {
        val menuData = Intent(activity, ListSelectorActivity::class.java)
        menuData.putExtra("data", jobArr)
        startActivityForResult(menuData, 200)
    }

    /**
     * text_color_2 marks the active filter and text_color_1 an inactive one. In area mode with an
     * empty province, the area label goes back to its placeholder and nearby also shows as
     * inactive.
     */
    private fun setTabColor() {
        if (flag == 1) {
            if (UIUtils.isEmpty(province)) {
                rootView?.findViewById<TextView>(R.id.tv_fj)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
                // Without a province there is no area to show, so the placeholder label is
                // restored.
                rootView?.findViewById<TextView>(R.id.tv_address)?.text = "区 域"
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else {
                // The label joins the levels with no separator; cleared levels add nothing.
                rootView?.findViewById<TextView>(R.id.tv_address)?.text =
                    province + city + district
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
                rootView?.findViewById<TextView>(R.id.tv_fj)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        } else if (flag == 3) {
            rootView?.findViewById<TextView>(R.id.tv_address)?.text = "区 域"
            rootView?.findViewById<TextView>(R.id.tv_address)
                ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            rootView?.findViewById<TextView>(R.id.tv_fj)
                ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
        } else if (flag == 2) {
            // An empty or cleared job shows the placeholder label in the inactive color.
            if (job.isNullOrEmpty()) {
                rootView?.findViewById<TextView>(R.id.tv_type)?.text = "职 业"
                rootView?.findViewById<TextView>(R.id.tv_type)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            } else {
                rootView?.findViewById<TextView>(R.id.tv_type)?.text = job
                rootView?.findViewById<TextView>(R.id.tv_type)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            }
        }
        if (old_flag == flag || flag == 2)
            return
        when (old_flag) {
            1 -> {
                rootView?.findViewById<TextView>(R.id.tv_address)?.text = "区 域"
                rootView?.findViewById<TextView>(R.id.tv_address)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
            3 -> {
                rootView?.findViewById<TextView>(R.id.tv_fj)
                    ?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
