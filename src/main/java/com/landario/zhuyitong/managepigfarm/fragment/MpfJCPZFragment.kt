/*
 * Hosts a four-tab pager of configuration screens on BaseSuperMainViewPageFragment. getItem
 * creates a child fragment for each index and tags it with its index, while the getMenu methods
 * supply the 14 sp tab labels. initView reads the requested page from the "id" argument and
 * selects it 50 ms after setup. Tab changes go to MpfJCPZActivity when that activity is the host.
 */
package com.landario.zhuyitong.managepigfarm.fragment

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment
import com.landario.zhuyitong.managepigfarm.MpfJCPZActivity
import com.landario.zhuyitong.util.UIUtils

class MpfJCPZFragment : BaseSuperMainViewPageFragment() {
    /**
     * Page to open, taken from the "id" argument; 0 when absent.
     */
    private var selectId = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getCount(): Int {
        // Must match the indexes getItem handles and the count passed to setLineParams.
        return 4
    }

    override fun getItem(index: Int): Fragment {
        // Indexes 0 to 3 map to the four screens; any other index falls back to
        // MpfYuanGongpzFragment.
        val fragment: Fragment = when (index) {
            0 -> MpfQuanShepzFragment()
            1 -> MpfGuanLitxFragment()
            2 -> MpfMianYicxFragment()
            3 -> MpfYuanGongpzFragment()
            else -> MpfYuanGongpzFragment()
        }
        val bundle = Bundle()
        // Each child receives its own index under "id".
        bundle.putInt("id", index)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCheckedChanged(checkednum: Int) {
        // Forwarded only when the hosting context is MpfJCPZActivity; otherwise the change is
        // dropped.
        if (mContext is MpfJCPZActivity) {
            (mContext as MpfJCPZActivity).changeChecknum(checkednum)
        }
    }

    override fun getMenuA(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "圈舍配置"
    }

    override fun getMenuB(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "管理提醒"
    }

    override fun getMenuC(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "免疫程序"
    }

    override fun getMenuD(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // The fourth tab's container is made visible, so all four labels appear.
        val parent = view.parent as RelativeLayout?
        if (parent != null) {
            parent.visibility = View.VISIBLE
        }
        return "员工配置"
    }

    override fun setGroupSize(layoutParams: RelativeLayout.LayoutParams, tab_group: RadioGroup) {
        // Fixes the tab bar height at 49 dp.
        layoutParams.height = UIUtils.dip2px(49)

        tab_group.layoutParams = layoutParams
    }

    override fun getDefaultColor(): Int {
        // Returns a colour resource id, not a resolved colour.
        return R.color.text_color_2

    }

    override fun getBackgroundColor(): Int {
        return R.color.bg_3

    }

    companion object {
        @JvmStatic
        fun getInstance(id: Int): MpfJCPZFragment {
            val fragment = MpfJCPZFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val arguments = arguments
        // The argument falls back to 0 when no Bundle was set.
        selectId = if (arguments != null) {
            arguments.getInt("id")
        } else 0
        val view: View? = super.initView(inflater, container, savedInstanceState)
        // Draws the indicator line for four tabs, starting at the first.
        setLineParams(4, 0)
        // The page switch is posted to the current thread's looper and runs 50 ms after initView
        // returns.
        Handler().postDelayed({ vpPager.currentItem = selectId }, 50)
        return view
    }


}
