/*
 * Shows three detail tabs for one goods item and switches between them with a radio group.
 * initView reads the goods id from the arguments, builds the three tab fragments once from URL
 * templates and wires up the radio group. loadData then checks the first button, which shows tab
 * 0. showFragment adds a child fragment to the container the first time it is chosen and after
 * that only hides and shows it, keeping the visible index in curFragment. The fragment stays
 * registered with UIUtils from initView to onDestroyView, and onEvent takes a new goods id and
 * refreshes every tab with rebuilt URLs.
 */
package com.landario.zhuyitong.zysc.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.renromex.lib.view.FixedAnimatedRadioButton
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.eventbean.GoodsDetailsChangeGoodsId
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.data.URLData

import org.json.JSONObject

class ZYSCKanjiaDetailsFragment2 : BaseLazyFragment(), RadioGroup.OnCheckedChangeListener {
    /**
     * Goods id placed into every tab URL; it is set from the arguments and replaced by onEvent.
     */
    private var goods_id: String? = null
    private var mParam2: String? = null
    private var radioGroup: RadioGroup? = null
    private var rButton0: FixedAnimatedRadioButton? = null
    /**
     * Tab fragments in radio-button order: index 0 is a GoodsDetailsAbout0Fragment and indexes 1
     * and 2 are WebViewFragments, and showFragment and onEvent rely on that order.
     */
    private val listFragments: MutableList<Fragment> = ArrayList()
    /**
     * Index of the tab currently shown in the container, or -1 until the first tab has been added.
     */
    private var curFragment = -1
    private var instance1: Fragment? = null
    /**
     * Returned by isHasLoad; it is cleared for each new view and set once loadData has run.
     */
    private var hasLoad = false
    override fun isHasLoad(): Boolean {
        return hasLoad
    }

    /**
     * 切换规格时
     * @param bean
     */
    fun onEvent(bean: GoodsDetailsChangeGoodsId) {
        goods_id = bean.goodsId
        // Each template takes the goods id through String.format, so a change of spec yields three
        // new URLs in tab order.
        val url0 = String.format(URLData.DETAILS_TAB_0, goods_id)
        val url1 = String.format(URLData.DETAILS_TAB_1, goods_id)
        val url2 = String.format(URLData.DETAILS_TAB_2, goods_id)
        val strUrl = arrayOf<String?>(url0, url1, url2)
        val len = listFragments.size
        //--刷新fragment--//
        for (i in 0 until len) {
            // The refresh call depends on the fragment's type, and strUrl[i] matches
            // listFragments[i] because both follow tab order.
            if (listFragments[i] is WebViewFragment) {
                (listFragments[i] as WebViewFragment).refresh(strUrl[i])
            } else if (listFragments[i] is GoodsDetailsAbout0Fragment) {
                (listFragments[i] as GoodsDetailsAbout0Fragment).refresh(strUrl[i])
            }
        }
    }

    override fun onDestroyView() {
        // Undoes the register call made in initView, before the base class tears the view down.
        UIUtils.unregister(this)
        super.onDestroyView()
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UIUtils.register(this)
        hasLoad = false
        // Without arguments, goods_id and mParam2 keep their previous values, which are null on a
        // fresh instance.
        if (arguments != null) {
            goods_id = requireArguments().getString(ARG_PARAM1)
            mParam2 = requireArguments().getString(ARG_PARAM2)
        }
        // The tabs are built once per fragment: a new view gets back the child fragments already
        // added, so building them again would only lengthen the list.
        if (listFragments.isEmpty()) {
            val url0 = String.format(URLData.DETAILS_TAB_0, goods_id)
            // The first tab is also kept in instance1 as well as in the list.
            instance1 = GoodsDetailsAbout0Fragment.getInstance(url0)
            listFragments.add(instance1!!)
            val url1 = String.format(URLData.DETAILS_TAB_1, goods_id)
            listFragments.add(WebViewFragment.getInstance(mContext!!, url1))
            val url2 = String.format(URLData.DETAILS_TAB_2, goods_id)
            listFragments.add(WebViewFragment.getInstance(mContext!!, url2))
        }
        val view = inflater.inflate(
            R.layout.fragment_goods_details2, container, false
        )
        radioGroup = view.findViewById<View>(R.id.radioGroup_fragment) as RadioGroup
        // The listener is set here so the button check in loadData reaches onCheckedChanged.
        radioGroup!!.setOnCheckedChangeListener(this)
        rButton0 = view.findViewById<View>(R.id.rButton_0) as FixedAnimatedRadioButton
        return view
    }

    override fun initData() {}
    public override fun loadData() {
        // Checking the first button fires onCheckedChanged, which calls showFragment(0); at that
        // point no tab has been added yet, so curFragment is -1 on this first call.
        rButton0!!.isChecked = true
        hasLoad = true
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Tracking runs before the switch, for every checked id.
        SlDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        // Ids other than the three tab buttons are ignored.
        when (checkedId) {
            R.id.rButton_0 -> showFragment(0)
            R.id.rButton_1 -> showFragment(1)
            R.id.rButton_2 -> showFragment(2)
        }
    }

    private fun showFragment(position: Int) {
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        // A fragment that is already added is only hidden or shown, so it keeps its state; for
        // example, going 0 -> 1 -> 0 adds tab 1 once, then hides tab 1 and shows tab 0.
        if (listFragments[position].isAdded) {
            transaction.hide(listFragments[curFragment])
            transaction.show(listFragments[position])
            curFragment = position
        } else {
            // This is skipped on the very first add, when no tab is visible yet.
            if (curFragment != -1) {
                transaction.hide(listFragments[curFragment])
            }
            transaction.add(R.id.webview_container, listFragments[position])
            curFragment = position
        }

        // commitAllowingStateLoss lets a tab switch commit even after the state has been saved,
        // but that change may then be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The network callbacks from the base class have empty bodies here.
     */
    override fun on2Start(url: String) {}
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {}
    override fun on2Failure(url: String) {}
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both values in the bundle under the keys that initView reads.
         */
        fun getInstance(goods_id: String, param2: String): ZYSCKanjiaDetailsFragment2 {
            val fragment = ZYSCKanjiaDetailsFragment2()
            val args = Bundle()
            args.putString(ARG_PARAM1, goods_id)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
