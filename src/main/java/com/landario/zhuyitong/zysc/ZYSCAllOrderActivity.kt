/*
 * Hosts the shop order screen: five tabs (全部, 待付款, 待发货, 待收货, 商品评价), each backed by a fragment
 * inside a BaseVpHolder pager that is added to flMain. new_init reads the starting tab from the
 * "item" extra and selects it. onPageSelectedSelf keeps index current, and refreshCurrentFragment
 * uses index to reload that tab when a payment or order-refresh event arrives. new_initView wires
 * the search entry and requests the rule link. on2Success attaches that link to tvGz, which is
 * visible only on the review tab.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.renromex.lib.databinding.ActivityZyscAllOrderBinding
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseVbActivity
import com.landario.zhuyitong.base.PigFormActivity
import com.landario.zhuyitong.base.eventbean.ZYSCPaySuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.base.newinterface.IViewPagerListener
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.util.loadhttp_get
import com.landario.zhuyitong.zysc.bean.ZYSCOrderRefresh
import com.landario.zhuyitong.zysc.data.URLDataNew
import com.landario.zhuyitong.zysc.fragment.BaseGoodsListFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCAllCommentListFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCAllOrderListFragment
import org.json.JSONObject

class ZYSCAllOrderActivity : BaseVbActivity<ActivityZyscAllOrderBinding>(), IViewPagerListener, AsyncHttpInterface {

    /**
     * Label order must match the fragment order in new_init and the ORDER_INDEX_* constants, for
     * example index 3 is 待收货.
     */
    var tabs: ArrayList<String> = arrayListOf(
        "全部",
        "待付款",
        "待发货",
        "待收货",
        "商品评价"
    )
    /**
     * The binding is inflated on first access through ViewBindingInflater, then reused.
     */
    private val bindingDelegate = lazy(
        ViewBindingInflater(this)
    )
    /**
     * The cast is needed because the inflater function is typed to return ViewBinding.
     */
    override val binding: ActivityZyscAllOrderBinding
        get() = bindingDelegate.value as ActivityZyscAllOrderBinding

    override fun new_init(baseBundle: Bundle?) {
        // A non-numeric extra falls back to tab 0, and a missing extra leaves index at its default
        // of 0. For example, goHere(3) stores "3" and the screen opens on 待收货.
        var item: String? = intent.getStringExtra("item")
        if (item != null) {
            index = try {
                item.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
        // Positions 0 to 3 are order lists created with 1 to 4, and position 4 is the comment
        // list, which is the tab where tvGz is shown.
        listFragments.add(ZYSCAllOrderListFragment.getInstance(1))
        listFragments.add(ZYSCAllOrderListFragment.getInstance(2))
        listFragments.add(ZYSCAllOrderListFragment.getInstance(3))
        listFragments.add(ZYSCAllOrderListFragment.getInstance(4))
        listFragments.add(ZYSCAllCommentListFragment.getInstance())


        //订单列表
        val vpHolder = BaseVpHolder(this, this, tabs, listFragments)
        vpHolder.setKwtjListener(KwtjTrackListener())
        vpHolder.line_color = UIUtils.getColor(R.color.text_color_7)
        vpHolder.item_size_dp = 14f
        vpHolder.isBold = true
        vpHolder.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder.item_Height = UIUtils.dip2px(40)

        // onPageSelectedSelf is called directly after selectIndex so that tvGz visibility matches
        // the starting tab.
        binding.flMain.addView(vpHolder.rootView)
        vpHolder.setData("")
        vpHolder.selectIndex(index)
        onPageSelectedSelf(index)

    }

    override fun new_initView() {
        super.new_initView()
        binding.llSearch.setOnClickListener {
            SlDataAutoTrackHelper.trackViewOnClick(it)
            ZYSCSearchOrderActivity.goHere();
        }
        // The request is tagged "rule", and that tag comes back to on2Success as url.
        loadhttp_get(
            "规则地址",
            String.format(URLDataNew.RULE_URL, "1419"),
            null,
            "rule", null, null, false, this
        )
    }

    val listFragments: ArrayList<BaseFragment> = ArrayList<BaseFragment>()
    private var index = 0

    override fun onPageSelectedSelf(position: Int) {
        index = position
        if (position == 4) {
            binding.tvGz.visibility = View.VISIBLE
        } else {
            binding.tvGz.visibility = View.GONE
        }
    }

    override fun onPageScrolledSelf(
        position: Int,
        offsetRate: Float,
        offsetPixels: Int,
        viewPager: ViewPager
    ) {
    }

    /**
     * EventBus event: the 待付款 list reloads (ZYSCNeedPayFragment.onEvent).
     */
    class NeedPayRefresh

    /**
     * EventBus event: the 待收货 list reloads (ZYSCNeedGetFragment.onEvent).
     */
    class NeedGetRefresh

    companion object {
        const val ORDER_INDEX_ALL = 0
        const val ORDER_INDEX_NEED_PAY = 1
        const val ORDER_INDEX_NEED_FH = 2
        const val ORDER_INDEX_NEED_GET = 3
        const val ORDER_INDEX_COMMENT = 4
        /**
         * The tab number travels as a string extra, which new_init converts back with toInt.
         */
        fun goHere(item: Int = 0) {
            val bundle = Bundle()
            bundle.putString("item", item.toString() + "")
            UIUtils.startActivity(ZYSCAllOrderActivity::class.java, bundle)
        }
    }

    fun refreshCurrentFragment() {
        // An index outside the fragment list is ignored. Only tabs that are BaseGoodsListFragment
        // get loadData, and other tabs are left as they are.
        if (listFragments.size > index) {
            if (listFragments.get(index) is BaseGoodsListFragment) {
                var ff = listFragments.get(index) as BaseGoodsListFragment
                ff.loadData()
            }
        }
    }

    /**
     * Both event handlers reload only the currently selected tab.
     */
    fun onEvent(o: ZYSCPaySuccess) {
        //刷新当前列表
        refreshCurrentFragment()
    }

    fun onEvent(o: ZYSCOrderRefresh) {
        refreshCurrentFragment()
    }

    /**
     * Only the "rule" response is used: its data.url becomes the page PigFormActivity opens when
     * tvGz is tapped. If there is no data object, no click listener is set.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {
        if ("rule" == url) {
            val data = jsonObject.optJSONObject("data")
            data?.let {
                val url = data.optString("url")
                url?.let {
                    binding.tvGz.setOnClickListener { view ->
                        SlDataAutoTrackHelper.trackViewOnClick(view)
                        PigFormActivity.goHere(url)
                    }
                }
            }
        }
    }

    /**
     * Failures are ignored, so tvGz then keeps no click action.
     */
    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

}
