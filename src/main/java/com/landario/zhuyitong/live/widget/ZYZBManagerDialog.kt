/*
 * Shows a non-cancelable manager panel in the live room whose action opens ZYZBSendRedbagActivity
 * for the current live. setData stores live_info.live_id, which the red-bag click needs; before
 * that call the click does nothing. showDialog branches on the host's currentfullScreen flag, but
 * both branches size the window to the default display and show it, so the context must be a
 * ZYZBLiveRoomActivity.
 */
package com.landario.zhuyitong.live.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.ZYZBSendRedbagActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail

class ZYZBManagerDialog(private val mContext: Context, theme: Int) : Dialog(mContext, theme) {
    private var live_id: String? = null

    init {
        setContentView(R.layout.dialog_zyzb_manager)
        findViewById<LinearLayout>(R.id.ll_zyzb_manager_redbag).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            // Does nothing while live_id is null, that is before setData or when live_info is
            // missing.
            live_id?.let { ZYZBSendRedbagActivity.goHere(it) }
        }
        findViewById<RelativeLayout>(R.id.rl_zyzb_manager_outside).setOnClickListener { view ->
                SlDataAutoTrackHelper.trackViewOnClick(view)
                // This listener is attached to the outer layout, so the check compares that
                // layout's id, and a tap on it dismisses.
                if (view.id!= R.id.ll_zyzb_manager) dismiss()
        }
        // A clickable inner panel consumes its own taps, so they never reach the outer layout's
        // dismiss listener.
        findViewById<View>(R.id.ll_zyzb_manager).isClickable = true

    }


    fun setData(data: ZYZBLiveRoomDetail) {
        // Taken from live_info, so a detail without live_info leaves live_id null.
        live_id = data.live_info?.live_id
    }

    fun showDialog(activity: Activity) {
        if ((mContext as ZYZBLiveRoomActivity).currentfullScreen) {
            showPDialog(activity)
        } else {
            val windowManager = activity.windowManager
            val display = windowManager.defaultDisplay
            val bundle = window?.attributes
            if (bundle != null) {
                bundle.width = display.width
                bundle.height = display.height
                window?.attributes = bundle
                setCancelable(false)
                show()
            }
        }
    }

    fun showPDialog(activity: Activity) {
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val bundle = window?.attributes
        if (bundle != null) {
            bundle.width = display.width
            bundle.height = display.height//设置横屏全屏显示
            window?.attributes = bundle
            setCancelable(true)
            // The call that takes effect is the last one, so the panel is not cancelable; back is
            // still handled by onKeyDown.
            setCancelable(false)

            show()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the panel, and the default key handling still runs after the dismiss.
            dismiss()
        }
        return super.onKeyDown(keyCode, event)
    }


}
