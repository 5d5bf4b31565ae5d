/*
 * Sets up a two-tab pager screen by overriding the hooks of BaseSuperMainViewPageFragment, which
 * supply the tab labels, the tab bar height, the page count, the colors and the page fragments.
 * getInstance stores the starting page index under "id". initView reads that index before calling
 * super.initView, and once the view is built it switches vpPager to that page. Each page is
 * created by getItem and receives its own index under "id". Tab changes are passed to the host
 * only when it is an MpfPZDJActivity.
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
import com.landario.zhuyitong.managepigfarm.MpfPZDJActivity
import com.landario.zhuyitong.util.UIUtils

class MpfPZDJFragment : BaseSuperMainViewPageFragment() {
    /**
     * Index of the page to open first. A missing arguments bundle or missing key gives 0, the
     * first page.
     */
    private var selectId = 0
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        selectId = arguments?.getInt("id") ?: 0
        val initView = super.initView(inflater, container, savedInstanceState)
        setLineParams(2, 0)
        // The page switch runs on this thread's looper 50 ms after initView returns rather than
        // immediately. For example, selectId 1 opens the MpfPZJLFragment page.
        Handler().postDelayed({ vpPager!!.currentItem = selectId }, 50)
        return initView
    }

    override fun getMenuA(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "待配母猪提醒"
    }

    override fun getMenuB(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "配种记录"
    }

    /**
     * The third tab is hidden by setting its parent RelativeLayout to GONE and giving it an empty
     * label, which matches getCount returning 2. A null parent is skipped.
     */
    override fun getMenuC(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        (view.parent as RelativeLayout?)?.visibility = View.GONE
        return ""
    }

    override fun setGroupSize(layoutParams: RelativeLayout.LayoutParams, tab_group: RadioGroup) {
        // Fixes the tab bar height at 49 dp, converted to pixels.
        layoutParams.height = UIUtils.dip2px(49)
        tab_group.layoutParams = layoutParams
    }

    override fun getItem(index: Int): Fragment {
        // Any index other than 0 or 1 falls back to MpfDPMZFragment.
        val result: Fragment = when (index) {
            0 -> MpfDPMZFragment()
            1 -> MpfPZJLFragment()
            else -> MpfDPMZFragment()
        }
        val data = Bundle()
        data.putInt("id", index)
        result.arguments = data
        return result
    }

    /**
     * The callback is dropped when mContext is any other kind of context.
     */
    override fun onCheckedChanged(checkednum: Int) {
        val context = mContext
        if (context is MpfPZDJActivity) {
            context.changeChecknum(checkednum)
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getDefaultColor(): Int {
        return R.color.text_color_2
    }

    override fun getBackgroundColor(): Int {
        return R.color.bg_3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun getInstance(id: Int): MpfPZDJFragment {
            val sf = MpfPZDJFragment()
            val data = Bundle()
            data.putInt("id", id)
            sf.arguments = data
            return sf
        }
    }
}
