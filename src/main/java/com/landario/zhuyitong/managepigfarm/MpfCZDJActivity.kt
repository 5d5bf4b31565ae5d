/*
 * Screen that hosts MpfCZDJFragment in ll_parent, passing it the id from the launch bundle, and
 * shows a title bar with an add button. changeChecknum lets the hosted content switch the title
 * between two fixed strings by index. The add button opens MpfChanZidjEditActivity. loadData is
 * empty, so the network callbacks only show and hide the dialog for a request tagged "submit".
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.fragment.MpfCZDJFragment
import com.landario.zhuyitong.util.UIUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class MpfCZDJActivity : BaseActivity(), AsyncHttpInterface {
    private var mainUi: MainUi? = null
    override var pageChineseName = "管家婆_产子登记"
    override var pageAppId = "zhuebbs"
    private var title = "待产母猪"
    /**
     * Stores the last index passed to changeChecknum.
     */
    var checknum = 0
    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }
    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private fun loadData() {}
    /**
     * Indexes other than 0 or 1 still update checknum but leave the previous title in place.
     */
    fun changeChecknum(checkednum:Int){
        checknum = checkednum
        when(checkednum){
            0->{
                title = "待产母猪"
            }
            1->{
                title = "产子记录"
            }
        }
        findViewById<TextView>(R.id.tv_title).text = title
    }
    /**
     * Only the "submit" tag shows the dialog, and both on2Finish and on2Failure dismiss it for the
     * same tag.
     */
    override fun on2Start(url: String) {
        when(url){
            "submit" -> {
                dialog?.show()
            }
        }
    }
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any>?) {
    }
    override fun on2Finish(url: String) {
        when(url){
            "submit" -> {
                dialog?.dismiss()
            }
        }
    }
    override fun on2Failure(url: String) {
        when(url){
            "submit" -> {
                dialog?.dismiss()
            }
        }
    }

    inner class MainUi : View.OnClickListener {
        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
            findViewById<View>(R.id.v_bg).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
            // A missing bundle or a missing "id" key both give 0.
            val fragment = MpfCZDJFragment.getInstance(baseBundle?.getInt("id",0) ?: 0)
            val beginTransaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the commit go through after the state has been saved
            // without throwing, and the change may then be lost if the activity is restored.
            beginTransaction.replace(R.id.ll_parent, fragment).commitAllowingStateLoss()
        }

        fun setData(parse: Any) {
        }
        override fun onClick(v: View) {
            when(v.id){
                R.id.iv_add->{
                    MpfChanZidjEditActivity.goHere()
                }
                else ->{
                    Log.e("zyt","Unknown click event.")
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun goHere(id:Int){
            val bundle = Bundle()
            // This "id" key is what MainUi reads when it creates the fragment.
            bundle.putInt("id",id)
            UIUtils.startActivity(MpfCZDJActivity::class.java,bundle)
        }
    }
}
