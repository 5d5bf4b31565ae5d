/*
 * Hosts the fragment where an after-sales request for an order is filled in and submitted. goHere
 * packs the order id, optional type and service values and an is_init flag into a bundle and
 * launches the screen. initFragmentInstance reads those values back to build the fragment and
 * keeps a reference to it. The bottom "提交" button's callback and any activity results are then
 * forwarded to that same fragment.
 */
package com.landario.zhuyitong.zysc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.base.holder.BaseBottomButtonHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseSubmitButton
import com.landario.zhuyitong.zysc.fragment.ZYSCShSubmitFragment

class ZYSCShSubmitActivity : BaseFragmentMainActivity() {

    companion object {
        const val QBTK_ID = "全部退款"
        const val BFTK_ID = "部分退款"
        /**
         * Null optional arguments are left out of the bundle, so the matching getString calls in
         * initFragmentInstance return null for them, while is_init is always written.
         */
        fun goHere(order_id: String, type_name: String?, type_id: String?, service_id: String? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putString("order_id", order_id)
            type_name?.let {
                bundle.putString("type_name", it)
            }
            type_id?.let {
                bundle.putString("type_id", it)
            }
            service_id?.let {
                bundle.putString("service_id", it)
            }
            bundle.putBoolean("is_init", is_init)
            UIUtils.startActivity(ZYSCShSubmitActivity::class.java, bundle)
        }
    }

    override var pageChineseName = "售后详情提交页"

    override var pageAppId = "zhueshop"

    private var fragment: ZYSCShSubmitFragment? = null

    override fun initBottomFl(fl_df: FrameLayout) {
        // The holder's callback value is passed to the fragment unchanged; a click that arrives
        // while fragment is still null does nothing because of the safe call.
        val bottomBtnHolder = BaseBottomButtonHolder(this) {
            fragment?.onSubmit(it)
        }
        (bottomBtnHolder.rootView as BaseSubmitButton).hasLine = false
        bottomBtnHolder.setData("提交")
        fl_df.addView(bottomBtnHolder.rootView)
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        // order_id is required: a bundle that is missing or has no order_id throws here because of
        // the double-bang assertions.
        val order_id = baseBundle!!.getString("order_id")!!
        // The stored reference is what the submit button and onActivityResult use to reach this
        // fragment instance.
        fragment = ZYSCShSubmitFragment.getInstance(order_id, baseBundle.getString("type_name"), baseBundle.getString("type_id"), baseBundle.getString("service_id"))
        return fragment
    }

    /**
     * getActivityTitle returns an empty string, so this is how the title text gets filled in once
     * the screen is showing.
     */
    fun setTitleName(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun getActivityTitle(baseBundle: Bundle?): String {
        return ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled by the activity first and then passed to the fragment, so results
        // from screens it launched reach its own handler.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

}
