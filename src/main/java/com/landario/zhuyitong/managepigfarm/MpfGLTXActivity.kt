/*
 * Screen that inflates activity_mpf_gltx and takes the AsyncHttpInterface callbacks. Only the
 * "submit" tag shows and hides the shared progress dialog. loadData, on2Success and setData have
 * empty bodies. MainUi registers no listeners itself, and each id reaching its onClick goes to the
 * log branch.
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.util.UIUtils

import org.json.JSONObject

class MpfGLTXActivity : BaseActivity(), AsyncHttpInterface {
    private lateinit var mainUi: MainUi

    override fun new_initView() {
        setContentView(R.layout.activity_mpf_gltx)
        // MainUi is built after setContentView, matching the order used in the create screen.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    override fun on2Start(url: String) {
        when(url){
            "submit" ->{
                dialog?.show()
            }
        }
    }

    override fun on2Finish(url: String) {
        when(url){
            "submit" ->{
                dialog?.dismiss()
            }
        }
    }

    override fun on2Failure(url: String) {
        when(url){
            "submit" ->{
                dialog?.dismiss()
            }
        }
    }

    private fun loadData() {
    }

    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<out Any>?) {

    }

    inner class MainUi : View.OnClickListener{

        override fun onClick(view: View) {
            when(view.id){

                else -> {Log.e("zyt","Unknown click event.")}
            }
        }

        fun setData(parse: Any) {
        }

    }
    companion object{
        /**
         * 打开本页面
         */
        @JvmStatic
        fun goHere() {
            // Starts the screen with no extras.
            UIUtils.startActivity(MpfGLTXActivity::class.java)
        }
    }

}
