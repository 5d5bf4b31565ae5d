/*
 * Hosts the shopping cart screen: new_initView inflates the layout and then places a
 * NewCartFragment into fl_main, and getBottomView returns the bottom bar for callers. setKw tags
 * the checkout text for click statistics, and goHere starts this screen from the current activity.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseNoScrollActivity
import com.landario.zhuyitong.base.dao.ZYTTongJiHelper
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.NewCartFragment
import org.json.JSONObject

class CartActivity : BaseNoScrollActivity(), AsyncHttpInterface {
    override fun new_initView() {
        setContentView(R.layout.activity_cart)
        // Must follow setContentView, because fl_main only exists once the layout has been
        // inflated.
        initFragment()
    }

    fun getBottomView(): View {
        return findViewById<RelativeLayout>(R.id.linear_bottom)
    }

    /**
     * 初始化话fragment
     */
    private fun initFragment() {
        val manager = supportFragmentManager
        val fragment = manager.beginTransaction()
        fragment.replace(R.id.fl_main, NewCartFragment.getInstance(null))
        // Unlike commit(), this does not throw if the activity's state has already been saved, but
        // the change may then be lost on restore.
        fragment.commitAllowingStateLoss()
    }

    /**
     * The three HTTP callbacks are empty, so no request start, success or failure is handled here.
     */
    override fun on2Success(url: String, jsonObject: JSONObject, objArr: Array<Any>?) {
    }

    override fun on2Failure(url: String) {
    }

    override fun on2Start(url: String) {
    }

    override fun setKw() {
        super.setKw()
        var textview: View = findViewById<TextView>(R.id.check_out_cart);
        ZYTTongJiHelper.getDefault().setClickViewPropertiesKw(textview, "去结算")
    }

    companion object {
        /**
         * 跳转到购物车
         */
        fun goHere() {
            val intent = Intent()
            intent.setClass(UIUtils.getActivity(), CartActivity::class.java)
            // If a CartActivity is already in the task, the activities above it are cleared
            // instead of stacking another cart on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            UIUtils.getActivity().startActivity(intent)
        }
    }
}
