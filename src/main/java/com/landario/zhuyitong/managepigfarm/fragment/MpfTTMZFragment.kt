/*
 * Hosts a two-tab pager built on BaseSuperMainViewPageFragment. The tabs are labelled by getMenuA
 * and getMenuB, and the third tab slot is hidden. getInstance stores the starting tab in the "id"
 * argument, and initView switches the pager to it after a short delay. Each tab change is
 * forwarded to the hosting MpfZZTTActivity.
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
import com.landario.zhuyitong.managepigfarm.MpfZZTTActivity
import com.landario.zhuyitong.util.UIUtils

/**
 * 高产种畜
 */
class MpfTTMZFragment : BaseSuperMainViewPageFragment() {
    /**
     * Starting tab index read from the "id" argument, 0 when absent.
     */
    private var selectId: Int = 0

    override fun initView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        selectId = arguments?.getInt("id") ?: 0
        val view = super.initView(inflater, container, savedInstanceState)
        setLineParams(2, 0)
        // Posted with a 50 ms delay rather than set at once, so it runs after the view from
        // super.initView has been returned.
        Handler().postDelayed({ vpPager.currentItem = selectId }, 50)
        return view
    }

    override fun getMenuA(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "高产母猪"
    }

    override fun getMenuB(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "淘汰记录"
    }

    override fun getMenuC(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Hides the third tab by hiding its parent; the cast expects that parent to be a
        // RelativeLayout.
        view.parent?.run {
            (this as RelativeLayout).visibility = View.GONE
        }
        return ""
    }


    override fun getCount(): Int {
        // Matches the two visible tabs; getMenuC's tab is hidden.
        return 2
    }

    override fun setGroupSize(layoutParams: RelativeLayout.LayoutParams, tab_group: RadioGroup) {
        layoutParams.height = UIUtils.dip2px(49)
        tab_group.layoutParams = layoutParams
    }

    override fun getItem(index: Int): Fragment {
        // Any index other than 0 or 1 falls back to the first tab's fragment.
        val fragment = when (index) {
            0 -> {//高产母猪
                MpfGCMZListFragment()
            }
            1 -> {//淘汰记录
                MpfTTJLListFragment()
            }
            else -> {
                MpfGCMZListFragment()
            }
        }
        val bundle = Bundle()
        // Each child fragment receives its own tab index under "id".
        bundle.putInt("id", index)
        fragment.arguments = bundle
        return fragment
    }

    override fun getBackgroundColor(): Int {
        return R.color.bg_3
    }

    override fun onCheckedChanged(checkednum: Int) {
        // Tab changes are passed on only when the host is MpfZZTTActivity, and are ignored
        // otherwise.
        if (mContext is MpfZZTTActivity)
            (mContext as MpfZZTTActivity).changeChecknum(checkednum)
    }

    override fun getDefaultColor(): Int {
        return R.color.text_color_2
    }


    companion object {
        /**
         * Lets Java callers call MpfTTMZFragment.getInstance without going through the companion
         * object.
         */
        @JvmStatic
        fun getInstance(id: Int): MpfTTMZFragment {
            val mpfTTMZFragment = MpfTTMZFragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            mpfTTMZFragment.arguments = bundle
            return mpfTTMZFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
