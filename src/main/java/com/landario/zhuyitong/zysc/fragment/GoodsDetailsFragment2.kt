/*
 * Shows a goods item's details as three tabs, each a child fragment, switched by a radio group.
 * initView reads the goods id from the arguments, builds the tab fragments once and inflates the
 * tab bar. loadData then checks the first button, and the group's listener passes the chosen index
 * to showFragment, which adds or shows that child and hides the previous one. onEvent points every
 * tab at a new goods id, and it is registered in initView and unregistered in onDestroyView.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.eventbean.GoodsDetailsChangeGoodsId
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.zysc.ZYSCFxscGoodsDetailActivity
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class GoodsDetailsFragment2 : BaseLazyFragment(), RadioGroup.OnCheckedChangeListener {

    /**
     * Set from the arguments in initView and replaced by onEvent; it fills the goods placeholder
     * in all three tab URL templates.
     */
    private var goods_id: String? = null
    private var mParam2: String? = null

    /**
     * Reset to false on each new view and set to true only by loadData; the base class reads it
     * through isHasLoad.
     */
    private var hasLoad: Boolean = false

    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    /**
     * Rebuilds the three URLs in tab order and passes urls[i] to the fragment at index i, so
     * listFragments must keep the same order as DETAILS_TAB_0, 1 and 2. A fragment of any other
     * type is skipped.
     */
    fun onEvent(bean: GoodsDetailsChangeGoodsId) {
        goods_id = bean.goodsId
        val url0 = String.format(URLData.DETAILS_TAB_0, goods_id)
        val url1 = String.format(URLData.DETAILS_TAB_1, goods_id)
        val url2 = String.format(URLData.DETAILS_TAB_2, goods_id)
        val urls = arrayOf(url0, url1, url2)
        for ((index, fragment) in listFragments.withIndex()) {
            if (fragment is WebViewFragment) {
                fragment.refresh(urls[index])
            } else if (fragment is GoodsDetailsAbout0Fragment) {
                fragment.refresh(urls[index])
            }
        }
    }

    override fun onDestroyView() {
        // Paired with UIUtils.register in initView, so registration lasts as long as the view
        // does.
        UIUtils.unregister(this)
        super.onDestroyView()

    }

    override var pageChineseName: String = if (activity is ZYSCFxscGoodsDetailActivity) "分销商品详情详细页" else "商品详情详细页"
    override var pageAppId: String = "zhueshop"
    override fun on2Start(url: String) {}

    override fun on2Failure(url: String) {}

    private var instance1: Fragment? = null

    private var rButton0: FixedAnimatedRadioButton? = null
    private var radioGroup: RadioGroup? = null
    /**
     * The index in this list is the tab position used by showFragment and onEvent: 0 is details,
     * and 1 and 2 are the web tabs.
     */
    private val listFragments = ArrayList<Fragment>()


    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        UIUtils.register(this)
        hasLoad = false
        arguments?.let {
            goods_id = it.getString(ARG_PARAM1)
            mParam2 = it.getString(ARG_PARAM2)
        }

        // One fragment per tab: details, then the two web tabs. They are built once per fragment:
        // a new view gets back the child fragments already added.
        if (listFragments.isEmpty()) {
            var url = String.format(URLData.DETAILS_TAB_0, goods_id)
            val instance = GoodsDetailsAbout0Fragment.getInstance(url)
            instance1 = instance
            // getInstance returns a nullable value, and the !! asserts that the first tab was
            // created.
            listFragments.add(instance!!)

            url = String.format(URLData.DETAILS_TAB_1, goods_id)
            // mContext must already be set when the first view is built, or the !! throws.
            listFragments.add(WebViewFragment.getInstance(mContext!!, url))

            url = String.format(URLData.DETAILS_TAB_2, goods_id)
            listFragments.add(WebViewFragment.getInstance(mContext!!, url))
        }

        val view = inflater.inflate(R.layout.fragment_goods_details2, container, false)
        radioGroup = view.findViewById<View>(R.id.radioGroup_fragment) as RadioGroup
        radioGroup!!.setOnCheckedChangeListener(this)
        rButton0 = view.findViewById<View>(R.id.rButton_0) as FixedAnimatedRadioButton
        // Reserves 50dp of top padding above the tab buttons, converted to pixels for the current
        // screen.
        val dip2px = UIUtils.dip2px(50)
        radioGroup!!.setPadding(0, dip2px, 0, 0)
        return view
    }

    override fun initData() {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {


    }

    override fun loadData() {
        // Checking the first button fires onCheckedChanged, which shows tab 0. This is how the
        // first tab gets added.
        rButton0!!.setChecked(true)
        hasLoad = true
    }

    /**
     * Maps each button id to its tab index. Any other id does nothing.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        SlDataAutoTrackHelper.trackRadioGroup(group,checkedId)
        when (checkedId) {
            R.id.rButton_0 -> {
                showFragment(0)
            }
            R.id.rButton_1 -> {
                showFragment(1)
            }
            R.id.rButton_2 -> {
                showFragment(2)
            }
        }

    }

    /**
     * Stays -1 until the first tab is shown, so there is nothing to hide on the first add.
     */
    private var curFragment = -1

    /**
     * A child is added to webview_container the first time its tab is picked, and after that it is
     * only hidden or shown, never removed, so each tab keeps its state across switches.
     * commitAllowingStateLoss does not throw after state is saved, but the change may be lost on
     * restore.
     */
    private fun showFragment(position: Int) {
        val ft = childFragmentManager.beginTransaction()
        if (listFragments[position].isAdded){
            ft.hide(listFragments[curFragment])
            ft.show(listFragments[position])
            curFragment = position
        }else{
            if (curFragment!=-1){
                ft.hide(listFragments[curFragment])
            }
            ft.add(R.id.webview_container, listFragments[position])
            curFragment = position
        }
        ft.commitAllowingStateLoss()

    }

    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both values in the arguments so they survive when the system recreates the
         * fragment.
         */
        fun getInstance(goods_id: String, param2: String): GoodsDetailsFragment2 {
            val fragment = GoodsDetailsFragment2()
            val args = Bundle()
            args.putString(ARG_PARAM1, goods_id)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }


}
