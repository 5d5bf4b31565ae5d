/*
 * Opens the reminder screen: it sets the title of the shared activity_mpf layout, wires the add
 * button and places MpfRenShenglFragment in the framelayout. The activity loads and parses nothing
 * itself. Its callbacks only show and dismiss the dialog for requests tagged "submit".
 */
package com.landario.zhuyitong.managepigfarm

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseActivity
import com.landario.zhuyitong.base.fragment.BaseLazyFragment
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.fragment.MpfRenShenglFragment
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class MpfRenShenglActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "管家婆_妊娠母猪管理提醒"
    override var pageAppId: String = "zhuebbs"

    /**
     * Chooses the add button's target; nothing in this file changes it from 0.
     */
    var checknum = 0

    private  var mainUi: MainUi? =null

    public override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }



    /**
     * request data
     */
    private fun loadData() {

    }

    /**
     * response json
     */
    override fun on2Success(url: String, jsonObject: JSONObject, vararg args: Any?) {

    }

    override fun on2Start(url: String) {
        if (url == "submit") {
            // The dialog is shown only for "submit"; both finish and failure dismiss it, so an
            // error does not leave it open.
            dialog?.show()
        }
    }

    override fun on2Finish(url: String) {
        if (url == "submit") {
            dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        if (url == "submit") {
            dialog?.dismiss()
        }
    }


    /**
     * 点击事件监听器
     */
    inner class MainUi : View.OnClickListener {

        init {

            findViewById<ImageView>(com.landario.zhuyitong.R.id.iv_add)!!.setOnClickListener(this)
            ((findViewById<TextView>(R.id.tv_title)) as TextView).text = "母猪管理提醒"


            val fragment = MpfRenShenglFragment()
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // at the cost of the transaction possibly being lost on restore.
            supportFragmentManager.beginTransaction().replace(R.id.framelayout, fragment).commitAllowingStateLoss()
            // The visibility hint is set by hand, since nothing else in this code sets it after a
            // plain replace.
            if (fragment is BaseLazyFragment) {
                fragment.setUserVisibleHint(true)
            }
        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                com.landario.zhuyitong.R.id.iv_add -> {
                    // Values 0 and 1 open the same editor; any other value does nothing.
                    when (checknum) {
                        0 -> MpfPZDJEditActivity.goHere()
                        1 -> MpfPZDJEditActivity.goHere()
                    }

                }
                else -> {
                    Log.e("zyt", "Unknown click event.")

                }
            }
        }

        fun setData(parse: Any) {

        }


    }


    companion object {

        @JvmStatic
        fun goHere(i: Int) {
            val bundle = Bundle()
            bundle.putInt("id", i)
            UIUtils.startActivity(MpfRenShenglActivity::class.java, bundle)
        }

    }


}
