/*
 * Shows one MpfPZDJFragment under a title bar whose text switches between two labels, and opens
 * MpfPZDJEditActivity from the add icon. new_initView inflates the layout and then builds MainUi,
 * whose init sets the click listener, hides v_bg and commits the fragment with the bundle's "id".
 * changeChecknum stores a new index and rewrites tv_title to match. The network callbacks show and
 * dismiss the shared dialog, but only for the "submit" url.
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
import com.landario.zhuyitong.base.newinterface.AsyncHttpInterface
import com.landario.zhuyitong.managepigfarm.fragment.MpfPZDJFragment
import com.landario.zhuyitong.util.UIUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class MpfPZDJActivity : BaseActivity(), AsyncHttpInterface {

    private var title = "待配母猪提醒"

    var checknum = 0

    override var pageChineseName = "管家婆_配种登记"

    override var pageAppId = "zhuebbs"

    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        // MainUi's init looks views up by id, so it must be built after setContentView has
        // inflated activity_mpf.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    private var mainUi: MainUi? = null

    inner class MainUi : View.OnClickListener {

        fun setData(parse: Any) {
        }

        init {

            (findViewById<View>(R.id.iv_add) as ImageView).setOnClickListener(this)
            findViewById<View>(R.id.v_bg).setVisibility(View.GONE)
            (findViewById<View>(R.id.tv_title) as TextView).text = title
            (findViewById<View>(R.id.iv_add) as ImageView).setVisibility(View.VISIBLE)
            // A null bundle and a missing "id" key both give 0.
            val f = MpfPZDJFragment.getInstance(baseBundle?.getInt("id") ?: 0)
            // commitAllowingStateLoss lets the replace go through even after the activity has
            // saved its state, at the cost of that change being lost on restore.
            supportFragmentManager.beginTransaction().replace(R.id.fragment, f)
                    .commitAllowingStateLoss()

        }

        override fun onClick(view: View) {
            SlDataAutoTrackHelper.trackViewOnClick(view)
            when (view.id) {
                R.id.iv_add -> MpfPZDJEditActivity.goHere()
                else -> Log.e("zyt", "Unknown click event.")
            }
        }
    }

    private fun loadData() {

    }

    override fun on2Start(url: String) {
        // Only the "submit" request drives the dialog, and any other url leaves it untouched.
        if ("submit" == url) {
            dialog?.show()
        }
    }

    override fun on2Finish(url: String) {
        if ("submit" == url) {
            dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        if ("submit" == url) {
            dialog?.dismiss()
        }
    }

    /**
     * 监听返回的结果集!
     */
    override fun on2Success(url: String, jsonObject: JSONObject, obj_arr: Array<Any?>?) {

    }

    /**
     * A value other than 0 or 1 is still stored and tv_title is still rewritten, but with the
     * previous title. For example, 2 after 1 keeps "配种记录".
     */
    fun changeChecknum(checkednum: Int) {
        this.checknum = checkednum
        when (checkednum) {
            0 -> {
                title = "待配母猪提醒"
            }
            1 -> {
                title = "配种记录"
            }
        }
        (findViewById<View>(R.id.tv_title) as TextView).text = title
    }

    companion object {


        @JvmStatic
        fun goHere(id: Int) {
            // Stores the id under "id", the key that MainUi reads when it builds the fragment.
            val bundle = Bundle()
            bundle.putInt("id", id)
            UIUtils.startActivity(MpfPZDJActivity::class.java, bundle)
        }
    }
}
