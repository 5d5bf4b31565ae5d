/*
 * Shows a bottom dialog with up to four option buttons and an optional cancel button, and reports
 * which option was tapped through otherAdapterInterface. initView binds the buttons and dividers
 * and builds two arrays in reverse order, btn_3 first and btn_0 last. setTitle writes the titles
 * into the tail of those arrays. onClick reports the tapped button's number as the position, and
 * only the cancel button closes the dialog. show() creates the dialog on its first call and
 * re-shows the same instance on later calls.
 */
package com.landario.zhuyitong.base.holder

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.bean.UserInfo
import com.landario.zhuyitong.base.newinterface.OtherAdapterInterface
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BaseViewDialog

class BaseBottomPopHolder(activity: Activity, private val rl: ViewGroup? = null, hasCancle: Boolean = true, var otherAdapterInterface: OtherAdapterInterface<*, *>?, title: Array<String>?) : BaseHolder<UserInfo>(activity), View.OnClickListener {

    private var btn_0: Button? = null
    private var btn_1: Button? = null
    private var btn_2: Button? = null
    private var btn_3: Button? = null
    var btn_4: Button? = null
    private var v0: View? = null
    private var v1: View? = null
    private var v2: View? = null
    private var v3: View? = null
    private var v4: View? = null
    /**
     * Reverse order of the v views, so index k here pairs with btn_arr[k].
     */
    private lateinit var view_arr: Array<View?>
    /**
     * Holds btn_3, btn_2, btn_1 and btn_0 in that order, so index 3 - j points at btn_j.
     */
    private lateinit var btn_arr: Array<Button?>
    private var poPBotm: BaseViewDialog? = null

    override fun refreshView() {
    }

    /**
     * Applies the titles first, then shows or hides the cancel button btn_4 together with divider
     * v3, as hasCancle says.
     */
    init {
        setTitle(title)
        if (hasCancle) {
            btn_4!!.visibility = View.VISIBLE
            v3!!.visibility = View.VISIBLE
        } else {
            btn_4!!.visibility = View.GONE
            v3!!.visibility = View.GONE
        }
    }

    // Kotlin 调用方也把它当函数调用；它设置 otherAdapterInterface。
    @JvmName("setOtherAdapterInterfaceFun")
    fun setOtherAdapterInterface(otherAdapterInterface: OtherAdapterInterface<*, *>?) {
        this.otherAdapterInterface = otherAdapterInterface
    }

    fun setTitle(title: Array<String>?) {
        if (title == null) {
            return
        }
        // Hide the unused buttons; titles fill the buttons from the bottom up
        val i = 4 - title.size
        for (index in 0 until i) {
            btn_arr[index]!!.visibility = View.GONE
            // Slot 0 holds divider v3, which init shows or hides together with the cancel button,
            // so this loop leaves it alone.
            if (index != 0) {
                view_arr[index]!!.visibility = View.GONE
            }
        }
        for (j in title.indices) {
            // Title j lands on btn_j. With titles [A, B], btn_0 shows A and btn_1 shows B.
            btn_arr[3 - j]!!.text = title[j]
            btn_arr[3 - j]!!.visibility = View.VISIBLE
        }
    }

    override fun initView(parentFrameLayout: FrameLayout): View {
        val view = UIUtils.inflate(R.layout.popup_pai_layout, activity)
        btn_0 = view.findViewById<View>(R.id.btn_0) as Button
        btn_1 = view.findViewById<View>(R.id.btn_1) as Button
        btn_2 = view.findViewById<View>(R.id.btn_2) as Button
        btn_3 = view.findViewById<View>(R.id.btn_3) as Button
        btn_4 = view.findViewById<View>(R.id.btn_4) as Button
        v0 = view.findViewById(R.id.v0)
        v1 = view.findViewById(R.id.v1)
        v2 = view.findViewById(R.id.v2)
        v3 = view.findViewById(R.id.v3)
        v4 = view.findViewById(R.id.v4)
        btn_0!!.setOnClickListener(this)
        btn_1!!.setOnClickListener(this)
        btn_2!!.setOnClickListener(this)
        btn_3!!.setOnClickListener(this)
        btn_4!!.setOnClickListener(this)
        btn_arr = arrayOf(btn_3, btn_2, btn_1, btn_0)
        view_arr = arrayOf(v3, v2, v1, v0)
        return view
    }

    override fun onClick(v: View) {
        SlDataAutoTrackHelper.trackViewOnClick(v)
        // Button btn_k reports position k, which is the index of its title in the array given to
        // setTitle. Option buttons leave the dialog open; only btn_4 dismisses it.
        when (v.id) {
            R.id.btn_0 -> otherAdapterInterface?.onItemClick(null, null, 0, 0, null)
            R.id.btn_1 -> otherAdapterInterface?.onItemClick(null, null, 1, 0, null)
            R.id.btn_2 -> otherAdapterInterface?.onItemClick(null, null, 2, 0, null)
            R.id.btn_3 -> otherAdapterInterface?.onItemClick(null, null, 3, 0, null)
            R.id.btn_4 -> poPBotm?.dismiss()
        }
    }

    fun show() {
        // The first call only builds the dialog and sets it to cancel on an outside touch, closing
        // the keyboard when cancelled. Later calls re-show that same dialog.
        if (poPBotm == null) {
            poPBotm = BaseViewDialog(activity, this, false, false, R.style.AlertDialogBottomStyle, false, true)
            poPBotm?.setCanceledOnTouchOutside(true)
            poPBotm?.setOnCancelListener { UIUtils.closeWindowKeyBoard() }
        } else {
            poPBotm?.show()
        }
    }

    /**
     * Replaces the keyboard-closing cancel listener set in show(). It does nothing if show() has
     * not yet created the dialog.
     */
    fun addOnDismissListener(dismissListener: DialogInterface.OnDismissListener) {
        poPBotm?.setOnCancelListener(dismissListener)
    }

    fun dismiss() {
        poPBotm?.dismiss()
    }

}
