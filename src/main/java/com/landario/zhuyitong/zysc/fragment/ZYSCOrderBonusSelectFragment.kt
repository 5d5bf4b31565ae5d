/*
 * Shows a coupon selector with two tabs on top of BaseSuperMainViewPageFragment. initView reads
 * the usable and unusable lists from the arguments before calling super.initView, so they are
 * already set for any menu or page callback made during it. The base's third menu is hidden, and
 * getCount limits the pager to 2 pages. getItem builds each page as a ZYSCKYBonusSelectFragment
 * with an "isKy" flag and the matching list.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseSuperMainViewPageFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.bean.Bonus

/**
 * 订单 优惠券 选择
 */
class ZYSCOrderBonusSelectFragment : BaseSuperMainViewPageFragment() {

    private var bonus_list: ArrayList<Bonus>? = null
    private var other_bonus_list: ArrayList<Bonus>? = null

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bonus_list = arguments?.getParcelableArrayList<Bonus>("bonus_list")
        other_bonus_list = arguments?.getParcelableArrayList<Bonus>("other_bonus_list")
        val initView =
            super.initView(inflater, container, savedInstanceState)
        setLineParams(2, 0)
        return initView
    }

    override fun getMenuA(view: FixedAnimatedRadioButton): String {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
        view.setTextSize(2, 14f)
        // The tab title shows the number of coupons in bonus_list.
        return "可用优惠券" + "(${bonus_list?.size})"
    }

    override fun getMenuB(view: FixedAnimatedRadioButton): String {
        view.setTextSize(2, 14f)
        return "不可用优惠券" + "(${other_bonus_list?.size})"
    }

    override fun getMenuC(view: FixedAnimatedRadioButton): String {
        view.setTextSize(2, 14f)
        (view.getParent() as View?)?.let { it.visibility = View.GONE }
        return ""
    }

    override fun setGroupSize(
        layoutParams: RelativeLayout.LayoutParams,
        tab_group: RadioGroup
    ) {
        // 49dp is converted to pixels and written back to the group's layout params.
        layoutParams.height = UIUtils.dip2px(49)
        tab_group.layoutParams = layoutParams

    }

    override fun getDefaultColor(): Int {
        return R.color.text_color_7
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getItem(index: Int): Fragment {
        val fragment =
            ZYSCKYBonusSelectFragment()
        val bundle =
            Bundle()
        // Index 0 gets the usable list with isKy true, and index 1 gets the unusable list with
        // isKy false. Any other index falls back to the usable list.
        when (index) {
            0 -> {
                bundle.putBoolean("isKy", true)
                bundle.putParcelableArrayList("list", bonus_list);
            }
            1 -> {
                bundle.putBoolean("isKy", false)
                bundle.putParcelableArrayList("list", other_bonus_list)
            }

            else -> {
                bundle.putBoolean("isKy", true)
                bundle.putParcelableArrayList("list", bonus_list)
            }
        }
        fragment.setArguments(bundle)
        return fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The caller's bundle becomes the arguments unchanged, and it should hold the "bonus_list"
         * and "other_bonus_list" keys read in initView.
         */
        fun getInstance(bundle: Bundle?): ZYSCOrderBonusSelectFragment {
            return ZYSCOrderBonusSelectFragment().apply {
                arguments = bundle
            }
        }
    }
}
