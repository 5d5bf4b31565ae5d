/*
 * Shows a live-room dialog panel that hosts a ZYZBStoreXgListHolder view and a report entry. The
 * constructor inflates the layout, sizes the top strip, wires the dismiss and report clicks and
 * adds the holder's root view; setData later supplies live_id and the holder's data. showDialog
 * branches on the host activity's currentfullScreen flag: full-screen goes through showPDialog,
 * otherwise the window is made match-parent and drawn under the system bars. show() re-applies the
 * per-mode visibility and width on every call, and both paths cast mContext, so the host must be a
 * ZYZBLiveRoomActivity.
 */
package com.landario.zhuyitong.live.widget

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import baseandroid.sl.sdk.analytics.SlDataAutoTrackHelper

import com.landario.zhuyitong.R
import com.landario.zhuyitong.live.ZYZBJubaoActivity
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.holder.ZYZBStoreXgListHolder

class ZYZBLiveStoreXgDialog(private val mContext: Activity, theme: Int, val screenWidth: Int) : Dialog(mContext, theme) {
    /**
     * Set only by setData; until then the report click does nothing.
     */
    private var live_id: String? = null
    private var zyzbLiveGoodsListHolder: ZYZBStoreXgListHolder? = null

    init {
        setContentView(R.layout.dialog_zyzb_store_xg)
        val params = findViewById<View>(R.id.v_top).layoutParams
        // Gives the strip a 16:9 height from screenWidth using integer division, e.g. 1080 * 9 /
        // 16 = 607.
        val heigth = screenWidth * 9 / 16
        params.height = heigth
        // Tapping the outer layout or the top strip closes the dialog.
        findViewById<RelativeLayout>(R.id.rl_zyzb_dialog_s_xg).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            dismiss()
        }
        // Consumes clicks so they don't reach the outside layout
        findViewById<FrameLayout>(R.id.fl_dp_xg).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<View>(R.id.v_top).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_jubao).setOnClickListener { view ->
            SlDataAutoTrackHelper.trackViewOnClick(view)
            // Opens the report screen only once setData has supplied an id.
            live_id?.let { ZYZBJubaoActivity.goHere(it) }
        }
        // Runs after setContentView, because it adds into fl_dp_xg from the inflated layout.
        initRecycleViewHolder()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        // Throws ClassCastException if the dialog was built with any other Activity.
        if ((mContext as ZYZBLiveRoomActivity).currentfullScreen) {
            findViewById<View>(R.id.v_top).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.GONE
            // In full-screen the top strip and report row are hidden and the panel is fixed to
            // screenWidth; the else branch restores them for the other mode.
            findViewById<FrameLayout>(R.id.fl_dp_xg).layoutParams.width = screenWidth
        } else {
            findViewById<View>(R.id.v_top).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_jubao).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_dp_xg).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        super.show()
    }

    private fun initRecycleViewHolder() {
        zyzbLiveGoodsListHolder = ZYZBStoreXgListHolder(mContext,
                this, (mContext as ZYZBLiveRoomActivity).timer)
        findViewById<FrameLayout>(R.id.fl_dp_xg).addView(zyzbLiveGoodsListHolder?.rootView)
    }

    fun showDialog(activity: Activity) {
        if ((mContext as ZYZBLiveRoomActivity).currentfullScreen) {
            showPDialog(activity)
        } else {
            val mBundle = window?.attributes
            if (mBundle != null) {
                mBundle.width = ViewGroup.LayoutParams.MATCH_PARENT
                mBundle.height = ViewGroup.LayoutParams.MATCH_PARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On API 28 and up, lets the window extend into the display cutout.
                    mBundle.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES//设置控件可以与刘海区域重叠
                }
                window?.attributes = mBundle
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Lets content lay out behind the status bar while keeping the insets stable.
                window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                // Back is still handled by the onKeyDown override.
                setCancelable(false)
                // If the window has no attributes, nothing is shown.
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
            bundle.height = display.height //设置横屏全屏显示
            window?.attributes = bundle
            setCancelable(false)
            show()
        }
    }

    fun setData(data: ZYZBLiveRoomDetail) {
        live_id = data.id
        if (zyzbLiveGoodsListHolder != null) {
            // The relevant list may be null; it is passed on unchanged.
            zyzbLiveGoodsListHolder!!.setFristData(data.relevant_list?.data)
        }
        if (zyzbLiveGoodsListHolder != null) {
            zyzbLiveGoodsListHolder!!.setDpData(data, data.live_info?.live_introduce)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        // The dialog is dismissed first, and the result of the default key handling is still
        // returned.
        return super.onKeyDown(keyCode, event)
    }

    fun onClear() {
        if (zyzbLiveGoodsListHolder != null) {
            // Forwards to the holder's cleanup; the dialog itself stays as it is.
            zyzbLiveGoodsListHolder!!.clearHolder()
        }
    }

}
