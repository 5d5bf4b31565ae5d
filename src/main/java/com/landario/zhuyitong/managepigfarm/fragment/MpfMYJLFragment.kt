/*
 * Hosts a two-page pager of immunisation lists on BaseSuperMainViewPageFragment: reminders first,
 * then records. getItem creates each child with its index in "id". The third tab slot is hidden
 * and given an empty label. initView reads the requested page from "id" and selects it 50 ms
 * later. Tab changes go to MpfMYJLActivity when that activity hosts this fragment.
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
import com.landario.zhuyitong.managepigfarm.MpfMYJLActivity
import com.landario.zhuyitong.util.UIUtils

class MpfMYJLFragment : BaseSuperMainViewPageFragment() {
    /**
     * Page to open, taken from the "id" argument; 0 when absent.
     */
    private var selectId = 0

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getCount(): Int {
        // Must match the two indexes getItem handles and setLineParams(2, 0).
        return 2
    }

    override fun getItem(index: Int): Fragment {
        // Index 0 gives reminders and 1 gives records; any other index falls back to the reminder
        // list.
        val fragment:Fragment= when(index){
            0-> MpfMYTXListFragment()
            1-> MpfMYJLListFragment()
            else-> MpfMYTXListFragment()
        }
        val bundle=Bundle()
        bundle.putInt("id",index)
        fragment.arguments=bundle
        return fragment
    }

    override fun onCheckedChanged(checkednum: Int) {
        // Forwarded only when the host is MpfMYJLActivity.
        if (mContext is MpfMYJLActivity) {
            (mContext as MpfMYJLActivity).changeChecknum(checkednum)
        }
    }

    override fun getMenuA(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "免疫提醒"
    }

    override fun getMenuB(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        return "免疫记录"
    }

    override fun getMenuC(view: FixedAnimatedRadioButton): String {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // Hides the third tab's container, so only two tabs show.
        val parent = view.parent as RelativeLayout?
        if (parent != null) {
            parent.visibility = View.GONE
        }
        return ""
    }

    override fun setGroupSize(layoutParams: RelativeLayout.LayoutParams, tab_group: RadioGroup) {
        // Fixes the tab bar height at 49 dp.
        layoutParams.height = UIUtils.dip2px(49)

        tab_group.layoutParams = layoutParams
    }

    override fun getDefaultColor(): Int {
        return R.color.text_color_2

    }

    override fun getBackgroundColor(): Int {
        return R.color.bg_3

    }

    companion object {
        @JvmStatic
        fun getInstance(id: Int): MpfMYJLFragment {
            val fragment = MpfMYJLFragment()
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
        setLineParams(2, 0)
        // The page switch is posted to the current thread's looper and runs 50 ms after initView
        // returns.
        Handler().postDelayed({ vpPager.currentItem = selectId }, 50)
        return view
    }

}
