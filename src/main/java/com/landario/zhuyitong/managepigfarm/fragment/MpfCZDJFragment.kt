/*
 * Hosts a two-tab pager that switches between the 待产母猪 and 产子记录 lists, filling in the hooks of
 * BaseSuperMainViewPageFragment. getInstance stores the requested tab index under "id". initView
 * reads that index back and, once the base view is built, moves the pager to that tab. getItem
 * builds one child fragment per tab and passes each child its own index. Tab changes are sent to
 * the hosting activity only when it is an MpfCZDJActivity.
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
import com.landario.zhuyitong.managepigfarm.MpfCZDJActivity
import com.landario.zhuyitong.util.UIUtils

/**
 * 待产母猪 / 产子记录
 */
class MpfCZDJFragment : BaseSuperMainViewPageFragment() {
    //选中菜单
    private var selectId = 0
    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If there are no arguments, or no "id" key, this falls back to 0, which opens the first
        // tab.
        selectId = arguments?.getInt("id") ?: 0
        val view = super.initView(inflater, container, savedInstanceState)
        setLineParams(2, 0)
        // The tab switch is posted 50 ms later on the current thread's looper instead of being set
        // directly, so it runs after initView has returned the base view.
        Handler().postDelayed({ vpPager.currentItem = selectId }, 50)
        return view
    }

    override fun getMenuA(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "待产母猪"
    }

    override fun getMenuB(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "产子记录"
    }

    /**
     * The third menu slot is not used: its parent RelativeLayout is set to GONE and it gets an
     * empty title. The cast throws if the parent is any other non-null view type.
     */
    override fun getMenuC(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        (view.parent as RelativeLayout?)?.visibility = View.GONE
        return ""
    }

    override fun getBackgroundColor(): Int =
        R.color.bg_3
    override fun getDefaultColor(): Int =
        R.color.text_color_2
    /**
     * Must stay at 2 to match the two real cases in getItem and the hidden third menu.
     */
    override fun getCount(): Int =
        2

    override fun setGroupSize(layoutParams: RelativeLayout.LayoutParams, tab_group: RadioGroup) {
        // Forces the tab bar to a fixed 49 dp height, whatever height the base class passes in.
        layoutParams.height = UIUtils.dip2px(49)
        tab_group.layoutParams = layoutParams
    }

    /**
     * Any index other than 0 or 1 falls back to the first list. Each child receives its tab index
     * under the same "id" key.
     */
    override fun getItem(index: Int): Fragment {
        val fragment: Fragment = when (index) {
            0 -> MpfDaiChanmzFragment()
            1 -> MpfChanZijlFragment()
            else -> MpfDaiChanmzFragment()
        }
        val bundle = Bundle()
        bundle.putInt("id", index)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCheckedChanged(checkednum: Int) {
        // If the fragment sits in any other activity, the checked-tab change is dropped.
        if (mContext is MpfCZDJActivity) {
            (mContext as MpfCZDJActivity).changeChecknum(checkednum)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 可以根据传过来的标识，确定选中展示第几项
         * @param id 0 待产母猪  1 产子记录
         */
        @JvmStatic
        fun getInstance(id: Int): MpfCZDJFragment {
            val fragment = MpfCZDJFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
