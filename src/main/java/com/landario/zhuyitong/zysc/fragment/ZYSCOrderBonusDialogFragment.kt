/*
 * Shows the coupons for an order in a dialog with two tabs, one for usable coupons and one for
 * unusable ones. getInstance packs the two Parcelable lists into the arguments, and initView reads
 * them back. initVpHolder then builds a BaseVpHolder from matching title and page lists and mounts
 * its root view in fl_vp_pop. Both the close icon and the submit button only dismiss the dialog.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.view.MyDialogFragment
import com.landario.zhuyitong.zysc.bean.Bonus

/**
 * 订单 优惠券 选择
 */
class ZYSCOrderBonusDialogFragment : MyDialogFragment() {
    override fun getLayout(): Int {
        return R.layout.pop_zysc_order_bonus
    }

    private var vpHolder: BaseVpHolder? = null

    override fun initView(view: View?, savedInstanceState: Bundle?) {

        view?.findViewById<ImageView?>(R.id.iv_close_pop)?.setOnClickListener {
            dismiss()
        }
        // Submitting does nothing here beyond closing.
        view?.findViewById<BaseSubmitButton?>(R.id.tv_submit_pop)?.setOnClickListener {
            dismiss()
        }
        val bonusList =
            arguments?.getParcelableArrayList<Bonus>("bonus_list")

        val otherBonusList =
            arguments?.getParcelableArrayList<Bonus>("other_bonus_list")

        initVpHolder(view, bonusList, otherBonusList)
    }

    private fun initVpHolder(
        view: View?,
        bonus_list: ArrayList<Bonus>?,
        other_bonus_list: ArrayList<Bonus>?
    ) {
        // Clearing first keeps a re-run of initView from adding the tabs twice.
        titleList.clear()
        // A null list counts as 0, and a list of 3 usable coupons gives the title "可用优惠券(3)".
        titleList.add("可用优惠券(${bonus_list?.size ?: 0})")
        titleList.add("不可用优惠券(${other_bonus_list?.size ?: 0})")
        fragmentList.clear()
        val fragment1 =
            ZYSCKYBonusSelectFragment.getInstance(true, bonus_list)
        // Only the first page is flagged as visible, since it is the tab shown at open.
        fragment1.userVisibleHint = true
        val fragment2 =
            ZYSCKYBonusSelectFragment.getInstance(
                false,
                other_bonus_list
            )

        fragmentList.add(fragment1)
        fragmentList.add(fragment2)
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)

        // This needs the holder to be built first, because ll_base_vp is looked up in its
        // rootView.
        fragment1.setLp(vpHolder!!.rootView.findViewById<LinearLayout?>(R.id.ll_base_vp))

        vpHolder?.isBold = true
        vpHolder?.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder?.item_size_dp = 12f
        // The styling fields are set before the root is attached and before setData runs.
        view?.findViewById<FrameLayout?>(R.id.fl_vp_pop)?.addView(vpHolder!!.rootView)
        vpHolder?.setData("")
    }

    /**
     * The two lists line up by index, so title i labels page i.
     */
    val titleList = arrayListOf<String>()
    val fragmentList = arrayListOf<BaseFragment>()

    companion object {
        fun getInstance(
            bonus_list: ArrayList<Bonus>?,
            other_bonus_list: ArrayList<Bonus>?
        ): ZYSCOrderBonusDialogFragment {
            return ZYSCOrderBonusDialogFragment().apply {
                val bundle = Bundle()
                // Null lists are left out of the bundle, and the missing key reads back as null,
                // which initVpHolder counts as 0.
                if (bonus_list != null) {
                    bundle.putParcelableArrayList("bonus_list", bonus_list)
                }
                if (other_bonus_list != null) {
                    bundle.putParcelableArrayList(
                        "other_bonus_list",
                        other_bonus_list
                    )
                }
                arguments = bundle
            }
        }
    }
}
