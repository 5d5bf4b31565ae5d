/*
 * Hosts one fragment from PigMoneyFragment under a fixed title, and finishes itself when a
 * PigMoneyPaySuccess event reports success. The activity registers with UIUtils in new_initView
 * and unregisters in onDestroy, so onEvent is only reachable while it is alive. HTTP callbacks are
 * keyed by URL string, and only "submit" drives the progress dialog: shown on start, dismissed on
 * finish or failure.
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.eventbean.PigMoneyPaySuccess
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.person.fragment.PigMoneyFragment
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class PigMoneyActivity : BaseActivity(),AsyncHttpInterface {

    private var title="猪币充值"
    var checknum=0

    private var mainUi:MainUi?=null

    companion object{
        @JvmStatic
        fun goHere(){
            UIUtils.startActivity(PigMoneyActivity::class.java)
        }
    }

    override fun new_initView() {
        setContentView(R.layout.base_fragment_activity)
        UIUtils.register(this)
        // MainUi must be built after setContentView, because its init looks up tv_title and the
        // fragment container in this layout.
        mainUi= MainUi()
    }

    override fun onDestroy() {
        super.onDestroy()
        UIUtils.unregister(this)
    }

    fun onEvent(event: PigMoneyPaySuccess){
        // A PigMoneyPaySuccess with isSuccess false is ignored and the screen stays open.
        if(event.isSuccess){
            finish()
        }
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    override fun on2Start(url: String) {
        when(url){
            "submit"->{
                dialog?.show()
            }
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {

    }

    override fun on2Finish(url: String) {
        when(url){
            "submit"->{
                dialog?.dismiss()
            }
        }
    }

    override fun on2Failure(url: String) {
        when(url){
            "submit"->{
                dialog?.dismiss()
            }
        }
    }

    private fun loadData() {

    }


    fun changeChecknum(checkednum:Int){
    }

    inner class MainUi():View.OnClickListener{
        init {
            findViewById<TextView>(R.id.tv_title).setText(title)
            var instance = PigMoneyFragment.getInstance(   )
            // The visible hint is set only when the instance is a BaseLazyFragment, and before the
            // transaction commits.
            if(instance is BaseLazyFragment)
            instance.userVisibleHint=true
            // commitAllowingStateLoss does not throw if the activity state was already saved; the
            // container id comes from the slidingmenu library's R class.
            supportFragmentManager.beginTransaction().replace(com.jeremyfeinstein.slidingmenu.lib.R.id.fl,(instance as Fragment)).commitAllowingStateLoss()
        }


        fun setData(parse: Any) {

        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when(v.id){


            }
        }
    }
}
