/*
 * Shows two tabs, a broker list and a pig supply-and-demand list, each a fragment filtered by an
 * optional province. new_init reads the starting tab and the province before initVpHolder runs,
 * because the fragments are created with the province. initVpHolder builds the header holder and
 * adds its root view to the title frame. Binding the ViewPager and selecting the tab are posted,
 * so they run after the current setup finishes.
 */
package com.landario.zhuyitong.home

import android.os.Bundle
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.home.fragment.JjrListParentFragment
import com.landario.zhuyitong.home.fragment.SzgqListParentFragment
import com.landario.zhuyitong.person.holder.BaseVpHeaderHolder
import com.landario.zhuyitong.util.UIUtils

import java.util.ArrayList

class JjrListActivity : BaseActivity() {

    var province: String? = null
    private var vpHolder: BaseVpHeaderHolder? = null
    val titleList = arrayListOf("收猪经纪人", "生猪供求")
    val fragmentList = ArrayList<BaseFragment>()
    override fun new_initView() {
        setContentView(R.layout.activity_jjr_list)
    }

    override fun new_init(baseBundle: Bundle?) {
        // The index travels as a string and defaults to "0". For example, INDEX_SZGQ "1" becomes 1
        // and selects the second tab, while a non-numeric string throws NumberFormatException.
        val index = (baseBundle?.getString("index") ?: "0").toInt()
        province = baseBundle?.getString("province")
        initVpHolder()
        findViewById<ViewPager>(R.id.vp).post {
            vpHolder?.setData(findViewById(R.id.vp))
            vpHolder?.selectIndex(index)
        }
    }

    private fun initVpHolder() {
        // Clearing first prevents duplicates on a repeated call. The fragment order must match
        // titleList.
        fragmentList.clear()
        fragmentList += JjrListParentFragment.getInstance(province)
        fragmentList += SzgqListParentFragment.getInstance(province)
        vpHolder = BaseVpHeaderHolder(this, null, titleList, fragmentList)
        vpHolder!!.line_color = UIUtils.getColor(R.color.text_color_2)
        val view = findViewById<FrameLayout>(R.id.fl_vp_title)
        view.addView(vpHolder!!.getRootView())
    }

    companion object {
        /**
         * These strings match tab positions in titleList and fragmentList.
         */
        val INDEX_JJR = "0"
        val INDEX_SZGQ = "1"
        fun goHere(
            province: String? = null,
            index: String = INDEX_JJR,
            is_init: Boolean = false
        ) {
            val bundle = Bundle().apply {
                putString("index", index)
                putBoolean("is_init", is_init)
                if (province != null) putString("province", province)
            }
            UIUtils.startActivity(JjrListActivity::class.java, bundle)
        }
    }
}
