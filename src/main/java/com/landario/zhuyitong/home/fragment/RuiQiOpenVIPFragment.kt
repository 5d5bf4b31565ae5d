/*
 * Shows the VIP purchase screen: a user header, a two-page pager of RuiQiOpenVIP0Fragment
 * instances and a shared submit button. initVbView builds the header and an empty pager. loadData
 * requests the info, and on2Success parses it, fills the pager pages, the header and the button.
 * onPageSelectedSelf keeps the button label and each page's countdown in step with the visible
 * page. An optional popup built from max_bonus can jump the user to a matching item on page 0.
 */
package com.landario.zhuyitong.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.renromex.lib.databinding.FragmentOpenBjVipBinding
import com.renromex.lib.databinding.LayoutOpenVipHeadBinding
import com.renromex.lib.tool.GsonUtils
import com.renromex.lib.tool.MyGlideOption
import com.bumptech.glide.Glide
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.MyZYT
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseVbFragment
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.home.bean.RuiQiOpenVIPInfo
import com.landario.zhuyitong.home.holder.OpenVipYhqTcHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.logD
import org.json.JSONObject
import tools.shenle.slbaseandroid.baseall.extensions.isEmptyReturnNull

class RuiQiOpenVIPFragment : BaseVbFragment<FragmentOpenBjVipBinding>(), IViewPagerListener {

    companion object {
        /**
         * A null index is stored as 0; on2Success reads it back to choose the first page shown.
         */
        fun getInstance(index: Int? = 0): RuiQiOpenVIPFragment {
            val fragment = RuiQiOpenVIPFragment()
            val bundle = Bundle()
            bundle.putInt("index", index ?: 0)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOpenBjVipBinding {
        return FragmentOpenBjVipBinding.inflate(inflater, container, false)
    }

    /**
     * The one submit button for both pages; its text and click target follow currentFragment.
     */
    val bsbSubmit: TextView
        get() = binding.bsbSubmit

    private var head: LayoutOpenVipHeadBinding? = null

    private var vipInfo: RuiQiOpenVIPInfo? = null
    private var is_vip: String? = null

    /**
     * The header is inflated with the activity's inflater. The pager is created here while
     * fragmentList is still empty, and on2Success fills it later.
     */
    override fun initVbView() {
        bsbSubmit.visibility = View.VISIBLE
        MyZYT.setShopFonntsNum(bsbSubmit)
        head = activity?.layoutInflater?.let { LayoutOpenVipHeadBinding.inflate(it) }
        binding.flHeader.addView(head?.root)

        initVpHolder()

    }

    /**
     * Shared by reference with vpHolder, so filling it in on2Success is what gives the pager its
     * pages.
     */
    val fragmentList = ArrayList<BaseFragment>()
    var tcHolder: OpenVipYhqTcHolder? = null
    private var currentFragment: RuiQiOpenVIP0Fragment? = null

    override fun loadData() {
        // "info" is the request tag, and on2Success matches on it rather than on the URL.
        loadNetData_get(ConstantsUrl.OPEN_BJ_VIP_INFO, null, "info")
    }

    override fun on2Start(url: String) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

        if ("info" == url) {
            // If parsing gives null, the method shows a toast and leaves the pager and header
            // untouched.
            vipInfo = GsonUtils.fromJson(jsonObject.optJSONObject("data"), RuiQiOpenVIPInfo::class.java)
            if (vipInfo == null) {
                UIUtils.showToastSafe("获取数据失败,请联系管理员")
                return
            }
            // Cleared first so a repeated load does not add a second pair of pages.
            fragmentList.clear()

            // Both pages get the same vipInfo, told apart only by the second argument; page 0
            // starts as currentFragment.
            currentFragment = RuiQiOpenVIP0Fragment.getInstance(vipInfo!!, 0).apply {
                fragmentList.add(this)
            }
            fragmentList.add(
                RuiQiOpenVIP0Fragment.getInstance(vipInfo!!, 1)
            )

            is_vip = vipInfo!!.user!!.is_vip
            head?.tvName?.text = vipInfo?.user?.username
            Glide.with(this)
                .load(vipInfo?.user?.avatar)
                .apply(MyGlideOption.OPTION_USER_CIRCLE)
                .into(head?.ivPhoto!!)

            // "0" hides the badge. "2" picks one drawable, and "1" or any other value picks the
            // other.
            head?.ivVip?.visibility = if (is_vip == "0") View.GONE else View.VISIBLE
            head?.ivVip?.setImageResource(
                when (is_vip) {
                    "1" -> {
                        // 初级
                        R.drawable.bj_cj_vip
                    }

                    "2" -> {
                        //高级
                        R.drawable.bj_gj_vip
                    }

                    else -> {
                        R.drawable.bj_cj_vip
                    }
                }
            )
            // With no end_time the expiry line is hidden. Otherwise it reads the level label for
            // is_vip, then end_time inside brackets.
            if (vipInfo?.user?.end_time.isNullOrEmpty()) {
                head?.tvTime?.visibility = View.GONE
                head?.tvTime?.text = ""
            } else {
                head?.tvTime?.visibility = View.VISIBLE
                head?.tvTime?.text = ("${if (is_vip == "2") "高级vip" else "初级vip"}有效期至(")
                    .plus(vipInfo?.user?.end_time)
                    .plus(')')
            }
            // Refreshes the pager after fragmentList was filled.
            vpHolder!!.setData("")
            // page to open first, passed in through getInstance
            var i = arguments?.getInt("index") ?: 0
            vpHolder?.selectIndex(i)
            // Called directly so the button text and countdown match the starting page.
            onPageSelectedSelf(i)
            bsbSubmit.setOnClickListener {
                // i is the page chosen at load time. When it is 1 and is_vip is "2", the click
                // does nothing.
                if (i == 1 && is_vip == "2") {
                    return@setOnClickListener
                }
                currentFragment?.openVip(it)
            }
            // The popup is only set up when max_bonus has a non-empty goods_id.
            if (vipInfo?.max_bonus?.goods_id?.isEmptyReturnNull() != null) {
                initTcHolder()
                tcHolder?.setData(vipInfo?.max_bonus)
            }
        }
    }


    private var vpHolder: BaseVpHolder? = null

    /**
     * Tab titles in page order: index 0 is the first title, index 1 the second.
     */
    val titleList = arrayListOf<String>().apply {
        add("猪易数据高级VIP")
        add("猪易数据初级VIP")
    }


    private fun initVpHolder() {
        vpHolder = BaseVpHolder(this, this, titleList, fragmentList).apply {
            isBold = true
            text_color = UIUtils.getColor(R.color.text_color_1)
            item_size_dp = 14F
            item_Height = UIUtils.dip2px(50)
        }
        binding.flPages.addView(vpHolder!!.rootView)
    }

    override fun onPageScrolledSelf(
        position: Int,
        offsetRate: Float,
        arg2: Int,
        viewPager: ViewPager
    ) {

    }

    /**
     * Builds the label from the page and is_vip. The price comes from the new page's menuHolder,
     * except on page 0 with is_vip "1", where it is the first shengji entry's shop_bonus_money.
     * For example, moving to page 1 with is_vip "1" gives the formatted price plus the renewal
     * text.
     */
    override fun onPageSelectedSelf(position: Int) {
        val last = currentFragment
        currentFragment = fragmentList[position] as RuiQiOpenVIP0Fragment
        bsbSubmit.text = when (position) {
            0 -> {
                when (is_vip) {
                    "1" -> {
                        UIUtils.formatPrice(vipInfo!!.goods!!.shengji!![0].shop_bonus_money).plus("  会员升级")
                    }

                    "2" -> {
                        UIUtils.formatPrice(currentFragment?.menuHolder?.price)
                            .plus("  会员续费")
                    }

                    else -> {
                        UIUtils.formatPrice(currentFragment?.menuHolder?.price)
                            .plus("  开通会员")
                    }
                }
            }

            else -> {
                when (is_vip) {
                    "1" -> {
                        UIUtils.formatPrice(currentFragment?.menuHolder?.price)
                            .plus("  会员续费")
                    }

                    "2" -> {
                        (UIUtils.formatPrice(currentFragment?.menuHolder?.price))
                            .plus("  您已开通高级会员")
                    }

                    else -> {
                        (UIUtils.formatPrice(
                            currentFragment?.menuHolder?.price
                        )).plus("  开通会员")
                    }
                }
            }
        }
        // Stops the countdown of the page being left before starting the one on the new page, so
        // only one timer runs.
        last?.menuHolder?.ct?.cancel()
        currentFragment?.menuHolder?.djs()
        logD("onPageSelectedSelf:$position")
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup holder lives on the activity, so it is torn down with the view. head is
        // dropped so the destroyed view is not kept.
        tcHolder?.onDestroy()
        head = null
    }


    private fun initTcHolder() {
        // Created once per fragment instance; reloads reuse it and only call setData again.
        if (tcHolder == null) {
            // The popup callback switches to page 0, finds the gaoji item whose goods_id matches
            // max_bonus, and passes that item and its index to page 0's menuHolder as if it had
            // been clicked.
            tcHolder = OpenVipYhqTcHolder(requireActivity()) {
                val goods_id = vipInfo?.max_bonus?.goods_id
                vpHolder?.selectIndex(0)
                vipInfo?.goods?.gaoji?.forEachIndexed { index, goods ->
                    if (goods_id == goods.goods_id) {
                        (fragmentList[0] as RuiQiOpenVIP0Fragment).menuHolder?.onItemClick(
                            goods,
                            (fragmentList[0] as RuiQiOpenVIP0Fragment).menuHolder?.adapter,
                            null,
                            index
                        )
                        // Stops at the first match, so any later duplicate goods_id is not
                        // clicked.
                        return@OpenVipYhqTcHolder
                    }
                }
            }
        }
    }
}
