/*
 * Hosts MpfTTMZFragment as a titled list screen whose add button opens MpfZXTTEditActivity in
 * create mode. new_initView builds MainUi, which hides v_bg, sets the title and places the
 * fragment, passing it the "id" int that goHere stores. changeChecknum switches the title between
 * two labels by index. The request callbacks react only to the "submit" tag, showing or dismissing
 * the dialog.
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
import com.landario.zhuyitong.managepigfarm.fragment.MpfTTMZFragment
import com.landario.zhuyitong.util.UIUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject

/**
 * 说明： 淘汰列表
 */
class MpfZZTTActivity : BaseActivity(),
    AsyncHttpInterface {

    companion object {
        @JvmStatic
        fun goHere(checknum: Int) {
            val b = Bundle()
            // The int travels as "id" and is read back in MainUi to build the fragment.
            b.putInt("id", checknum)
            UIUtils.startActivity(MpfZZTTActivity::class.java, b)
        }
    }

    override var pageChineseName: String = "管家婆_母猪淘汰管理"
    override var pageAppId: String = "zhuebbs"
    var checknum: Int = 0
    private var mainUi: MainUi? = null
    /**
     * title starts at the label for checknum 0, matching changeChecknum's first case.
     */
    private var title: String = "高产母猪"

    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        mainUi = MainUi()
    }

    override fun new_init(bundleData: Bundle?) {
        loadData()
    }

    override fun on2Start(url: String) {
       when (url){
            "submit" ->dialog?.show()
        }
    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {

    }

    override fun on2Finish(url: String) {
        when (url){
            "submit" ->dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        when (url){
            "submit" ->dialog?.dismiss()
        }
    }

    fun changeChecknum(checknum: Int) {
        this.checknum = checknum
        // Only 0 and 1 change the title; any other value keeps the previous title, though checknum
        // is still stored.
        when (this.checknum) {
            0 -> title = "高产母猪"
            1 -> title = "淘汰记录"
        }
        findViewById<TextView>(R.id.tv_title).setText(title)
    }

    private fun loadData() {

    }

    inner class MainUi : View.OnClickListener {
        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
            findViewById<View>(R.id.v_bg).visibility = View.GONE
            findViewById<TextView>(R.id.tv_title).text = title
            // A missing "id" extra and a null baseBundle both give 0.
            var mpftimAdayFragment = MpfTTMZFragment.getInstance(baseBundle?.getInt("id", 0) ?: 0)
            // commitAllowingStateLoss lets the replace go through even after state has been saved,
            // with the risk that the transaction is lost if that state is restored.
            supportFragmentManager.beginTransaction().replace(R.id.ll_container, mpftimAdayFragment)
                .commitAllowingStateLoss()
        }

        override fun onClick(view: View) {
            when (view.id) {
                R.id.iv_add -> {
                    // With both values null the edit screen opens with no sow, and the user picks
                    // one there through tv_eh.
                    MpfZXTTEditActivity.goHere(null, null)
                }
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        fun setData(bean: Any) {
        }

    }
}
