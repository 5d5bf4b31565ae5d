/*
 * Shows a management screen that hosts a list fragment inside the shared activity_mpf layout and
 * gives it an add button that opens an edit screen in create mode. new_initView sets the layout
 * and then builds MainUi. MainUi's init wires the button, sets the title and swaps
 * MpfHBMZGLListFragment into the flyt container. The request callbacks show and hide the dialog
 * only for the "submit" key.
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
import com.landario.zhuyitong.managepigfarm.fragment.MpfHBMZGLListFragment
import com.landario.zhuyitong.util.UIUtils
import org.json.JSONObject

class MpfHBGLActivity : BaseActivity(), AsyncHttpInterface {
    override var pageChineseName: String = "管家婆_后备母猪管理"

    override var pageAppId: String = "zhuebbs"

    var checknum: Int = 0
    private var title: String = "后备母猪管理"
    /**
     * Assigned in new_initView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainUi: MainUi

    override fun new_initView() {
        setContentView(R.layout.activity_mpf)
        // Must come after setContentView, because MainUi's init looks up views with findViewById
        // and calls methods on them directly.
        mainUi = MainUi()
    }

    override fun new_init(baseBundle: Bundle?) {
        loadData()
    }

    override fun on2Start(url: String) {
        // Only the "submit" key toggles the dialog and every other url is ignored; the safe call
        // skips this when dialog is null.
        when (url) {
            "submit" -> dialog?.show()
        }
    }

    override fun on2Finish(url: String) {
        when (url) {
            "submit" -> dialog?.dismiss()
        }
    }

    override fun on2Failure(url: String) {
        // Failure dismisses too, so a failed submit does not leave the dialog showing.
        when (url) {
            "submit" -> dialog?.dismiss()
        }
    }

    inner class MainUi : View.OnClickListener {
        init {
            findViewById<ImageView>(R.id.iv_add).setOnClickListener(this)
            // The same layout is shared with MpfJCPZActivity, which hides v_bg instead.
            findViewById<View>(R.id.v_bg).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title).text = title

            val contentFragment = MpfHBMZGLListFragment()
            if (contentFragment is BaseLazyFragment) {
                // Runs before the transaction, so the fragment is already flagged visible when it
                // is attached.
                contentFragment.setUserVisibleHint(true)
            }
            // replace drops whatever was in flyt. commitAllowingStateLoss still commits after
            // state is saved, at the cost of the change being lost if the activity is restored.
            supportFragmentManager.beginTransaction().replace(R.id.flyt, contentFragment)
                .commitAllowingStateLoss()
        }

        override fun onClick(v: View) {
            SlDataAutoTrackHelper.trackViewOnClick(v)
            when (v.id) {
                R.id.iv_add -> {
                    MpfMZJDEditActivity.goHere(null, MpfMZJDEditActivity.TYPE_HBMZJD_CREAT)
                }
                else -> Log.e("zyt", "Unknown click event.")
            }
        }

        fun setData(parse: Any) {

        }

    }


    private fun loadData() {

    }

    override fun on2Success(url: String, jsonObject: JSONObject, vararg obj_arr: Any?) {


    }


    companion object {

        @JvmStatic
        fun goHere(id: Int) {
            // The id goes under the "id" extra; the home screen always passes 0.
            UIUtils.startActivity(
                MpfHBGLActivity::class.java,
                Bundle().apply { putInt("id", id) })
        }
    }
}
