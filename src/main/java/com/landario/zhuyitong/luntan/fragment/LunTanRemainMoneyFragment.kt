/*
 * Shows the user's forum earnings screen: a header filled by a LunTanMyDaShangHolder above a
 * tabbed pager of list fragments. initView builds the header, but the pager is created only after
 * the "info" request from loadData succeeds, because whether a 公开课 tab appears depends on the
 * returned is_teacher flag. on2Success parses that response, and setHeaderData fills the header
 * and then builds the pager through initVpHolder. The tab that opens first comes from the "index"
 * argument set by getInstance. refreshData reloads the 赞赏 list and handles the withdrawal record
 * according to the current page.
 */
package com.landario.zhuyitong.luntan.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.android.material.appbar.AppBarLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.cons.ConstantsUrl
import com.landario.zhuyitong.base.dao.BaseParse
import com.landario.zhuyitong.base.eventbean.WXBangDingSuccess
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.gkk.fragment.GKKMyMoneyFragment
import com.landario.zhuyitong.luntan.bean.LunTanDaShangItemBean
import com.landario.zhuyitong.luntan.holder.LunTanMyDaShangHolder
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class LunTanRemainMoneyFragment : BaseLazyFragment(), AppBarLayout.OnOffsetChangedListener {
    private var dsHolder: LunTanMyDaShangHolder? = null
    private var zsFragment: LunTanMyZSFragment? = null
    private var txjlFragment: LunTanTxjlFragment? = null
    /**
     * Starting tab position, overwritten in initVpHolder from the "index" argument.
     */
    var index: Int = 0
    /**
     * Becomes true only in setHeaderData, once the "info" response has been parsed, and is
     * reported through isHasLoad.
     */
    private var hasLoad: Boolean = false
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    override fun initData() {

    }


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registers for events such as WXBangDingSuccess, which arrive in onEvent; the matching
        // unregister is in onDestroyView.
        UIUtils.register(this)
        val rootView = inflater.inflate(R.layout.base_layout_head_vp, null, false)
        (rootView.findViewById<View>(R.id.appBarLayout) as AppBarLayout).addOnOffsetChangedListener(this)
        dsHolder = LunTanMyDaShangHolder(this)
        dsHolder!!.setDialog(dialog)
        (rootView.findViewById<View>(R.id.fl_header) as LinearLayout).addView(dsHolder!!.rootView)
        return rootView
    }

    private var vpHolder: BaseVpHolder? = null
    private fun initVpHolder(rootView: View, data: LunTanDaShangItemBean) {
        // fragmentList is cleared on each build but titleList is not, so the size check below
        // stops 公开课 from being inserted a second time.
        fragmentList.clear()
        val yjFragment = LunTanMyYJFragment.getInstance()
        zsFragment = LunTanMyZSFragment.getInstance()
        val xsFragment = LunTanMyXSFragment.getInstance()
        txjlFragment = LunTanTxjlFragment.getInstance()
        yjFragment.hasHead = false
        zsFragment!!.hasHead = false
        xsFragment.hasHead = false
        txjlFragment!!.hasHead = false
        fragmentList.add(yjFragment)
        fragmentList.add(zsFragment!!)
        fragmentList.add(xsFragment)
        // Three fragments are already in the list, so add(3, ...) puts the 公开课 fragment fourth,
        // matching its title at index 3; for a teacher the tabs read 红包, 赞赏, 悬赏, 公开课, 提现记录.
        if (data.is_teacher == "1" && titleList.size == 4) {
            titleList.add(3, "公开课")
            val instance = GKKMyMoneyFragment.getInstance()
            instance.hasHead = false
            fragmentList.add(3, instance)
        }
        fragmentList.add(txjlFragment!!)
        vpHolder = BaseVpHolder(this, null, titleList, fragmentList)
        vpHolder!!.isBold = true
        vpHolder!!.item_size_dp = 14f
        vpHolder!!.isWarp = true
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        val layout = rootView.findViewById<FrameLayout>(R.id.fl_pages)
        layout.addView(vpHolder!!.rootView)
        vpHolder!!.setData("")
        // Falls back to 0, the 红包 tab, when no arguments or no "index" are set.
        index = arguments?.getInt("index", 0) ?: 0
        vpHolder!!.selectIndex(index)
    }

    /**
     * Tab titles in page order; after the 公开课 insertion the list has five entries and 提现记录 moves
     * from index 3 to 4.
     */
    val titleList = arrayListOf("红包", "赞赏", "悬赏", "提现记录")
    val fragmentList = ArrayList<BaseFragment>()
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
    }

    /**
     * Hands the event's bean to the header holder; the safe call does nothing if the holder was
     * never created.
     */
    fun onEvent(success: WXBangDingSuccess) {
        dsHolder?.onWxBangDingSuccess(success.bean)
    }

    override fun onDestroyView() {
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun loadData() {
        // Requests the header data with 1 appended to the URL; the "info" tag is what on2Success
        // matches.
        loadNetData_get(ConstantsUrl.LUNTAN_MY_DASHANG + 1, null, "info")
    }

    override fun on2Start(url: String) {
    }

    override fun on2Failure(url: String) {
        UIUtils.showErr()
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
        if ("info" == url) {
            val data = BaseParse.parse(jsonObject.optJSONObject("data").toString(), LunTanDaShangItemBean::class.java)
            setHeaderData(data)
        }
    }

    override fun refreshData() {
        zsFragment?.loadData()
        // txjlFragment reloads at once only when the 提现记录 page is current; otherwise its loaded flag is
        // cleared instead.
        if(vpHolder?.currentPage == titleList.indexOf("提现记录")){
            txjlFragment?.loadData()
        }else{
            txjlFragment?.hasLoad = false
        }
    }

    fun setHeaderData(data: LunTanDaShangItemBean) {
        hasLoad = true
        dsHolder?.setData(data)
        // With no view at this point, only the header holder is updated and the pager is not
        // built.
        val v = view
        if (v != null) {
            initVpHolder(v, data)
        }
    }

    companion object {
        /**
         * The index is kept in the arguments so initVpHolder can select that tab after the data
         * arrives.
         */
        fun getInstance(index: Int = 0): LunTanRemainMoneyFragment {
            val f = LunTanRemainMoneyFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            f.arguments = bundle
            return f
        }
    }
}
