/*
 * Shows a screen with a fixed title and one embedded PigMoneyExchangeJFFragment, and shows or
 * hides the base class's loading dialog around requests tagged "submit". new_initView sets the
 * generic fragment-container layout and then builds MainUi, whose init fills the title view and
 * places the fragment into the fl container. goHere opens the screen through UIUtils.
 */
package com.landario.zhuyitong.person

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.fragment.PigMoneyExchangeJFFragment
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class PigMoneyExchangeJFActivity : BaseActivity(), AsyncHttpInterface {

    /**
     * Text written into tv_title when MainUi is built.
     */
    private val title = "猪币兑换报价积分"
    private var mainUi: MainUi? = null


    companion object {

        @JvmStatic
        fun goHere() {
            UIUtils.startActivity(PigMoneyExchangeJFActivity::class.java)
        }
    }

    override fun new_initView() {
        // The layout has to be set before MainUi is created, because MainUi's init looks up
        // tv_title and the fl container in this layout.
        setContentView(R.layout.base_fragment_activity)
        mainUi = MainUi()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    var checknum: Int = 0

    override fun on2Start(url: String) {
        // Only the "submit" tag affects the dialog; the dialog is nullable, so the safe call skips
        // it when the base class has none.
        if ("submit" == url) {
            val loadingDialog = dialog
            loadingDialog?.show()
        }
    }

    override fun on2Finish(url: String) {
        if ("submit" == url) {
            val loadingDialog = dialog
            loadingDialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        if ("submit" == url) {
            val loadingDialog = dialog
            loadingDialog?.dismiss()
        }
    }

    private fun loadData() {

    }


    fun changeChecknum(checkednum: Int) {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {


    }

    inner class MainUi : View.OnClickListener {

        init {
            findViewById<TextView>(R.id.tv_title).text = title
            val fragment: Fragment = PigMoneyExchangeJFFragment.getInstance()
            // A BaseLazyFragment is marked visible before it is attached, since it is shown
            // directly rather than switched in later.
            if (fragment is BaseLazyFragment) {
                fragment.setUserVisibleHint(true)
            }
            // replace swaps out whatever fragment is already in fl; commitAllowingStateLoss lets
            // the commit go ahead even after state has been saved, and the transaction can be lost
            // if the activity is restored.
            supportFragmentManager.beginTransaction().replace(R.id.fl, fragment)
                .commitAllowingStateLoss()
        }

        fun setData(parse: Any) {

        }

        override fun onClick(view: View) {
            // The click is sent to the tracking helper before the view id is checked.
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
            }

        }
    }
}
