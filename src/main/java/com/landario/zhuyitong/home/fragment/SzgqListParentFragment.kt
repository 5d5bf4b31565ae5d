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
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import java.net.URLEncoder
import org.json.JSONObject

/**
 * 收猪供求：与收猪人列表（JjrListParentFragment）同一套“附近 / 区域”筛选，列表是供求市场里的收猪信息（SzgqListFragment）
 */
class SzgqListParentFragment : BaseLazyFragment() {
    var instance: SzgqListFragment? = null
    var rootView: View? = null
    private var nearby = true
    private var province: String? = ""
    private var city = ""
    private var district = ""
    var hasLoad = false

    override var pageChineseName: String = "收猪供求"

    override var pageAppId: String = "zhuebbs"

    companion object {
        fun getInstance(province: String? = null): SzgqListParentFragment {
            val fragment = SzgqListParentFragment()
            if (province != null) {
                val bundle = Bundle()
                bundle.putString("province", province)
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun on2Start(url: String) {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<out Any>?) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_jjr_list, container, false)
        // 收猪供求只按地区筛选，没有职业筛选和经纪人入驻
        rootView!!.findViewById<LinearLayout>(R.id.ll_zy).visibility = View.GONE
        rootView!!.findViewById<BaseSubmitButton>(R.id.rl_free).visibility = View.GONE
        rootView!!.findViewById<TextView>(R.id.tv_fj).setOnClickListener {
            if (!nearby) {
                nearby = true
                setTabColor()
                instance?.onRefresh(getUrl())
            }
        }
        rootView!!.findViewById<LinearLayout>(R.id.ll_qy).setOnClickListener {
            startActivityForResult(Intent(activity, AreaSelectorOfBBSActivity::class.java), 100)
        }
        return rootView!!
    }

    override fun initData() {
        province = arguments?.getString("province")
    }

    override fun loadData() {
        nearby = province.isNullOrEmpty()
        setTabColor()
        instance = SzgqListFragment.getInstance(getUrl())
        instance!!.userVisibleHint = true
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_main, instance!!).commitAllowingStateLoss()
        hasLoad = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            val value = data.getStringArrayExtra("valueList") ?: return
            nearby = false
            // 每一级清掉它下面的级别；"不限" 记为空
            for (i in value.indices) {
                val v = if (value[i] == "不限") "" else value[i]
                when (i) {
                    0 -> {
                        province = v
                        city = ""
                        district = ""
                    }
                    1 -> {
                        city = v
                        district = ""
                    }
                    2 -> district = v
                }
            }
            setTabColor()
            instance?.onRefresh(getUrl())
        }
    }

    /** 列表地址模板，页码留作 %s */
    private fun getUrl(): String {
        val sb = StringBuilder("mod=index&cat_pid=2")
        if (nearby) {
            sb.append("&latitude=").append((activity as BaseNoScrollActivity?)?.locationLat ?: "")
            sb.append("&longitude=").append((activity as BaseNoScrollActivity?)?.locationLng ?: "")
        } else {
            sb.append("&area=").append(URLEncoder.encode((province ?: "") + city + district, "utf-8"))
        }
        sb.append("&page=%s")
        return ConstantsUrl.ZZ_MARKET + sb
    }

    private fun setTabColor() {
        val tvAddress = rootView?.findViewById<TextView>(R.id.tv_address)
        val tvFj = rootView?.findViewById<TextView>(R.id.tv_fj)
        if (nearby || province.isNullOrEmpty()) {
            tvAddress?.text = "区 域"
            tvAddress?.setTextColor(UIUtils.getColor(R.color.text_color_1))
            tvFj?.setTextColor(UIUtils.getColor(if (nearby) R.color.text_color_2 else R.color.text_color_1))
        } else {
            tvAddress?.text = province + city + district
            tvAddress?.setTextColor(UIUtils.getColor(R.color.text_color_2))
            tvFj?.setTextColor(UIUtils.getColor(R.color.text_color_1))
        }
    }
}
