/*
 * Goods panel for the live room activity. setData picks the playback list holder when the live
 * status is "3" and the live list holder otherwise, and swaps that holder's root view into the
 * fl_dp_goods_info frame. The cart badge built in init starts from the CartCount singleton and is
 * passed to whichever holder is created. show and showDialog both read the activity's
 * currentfullScreen flag. In full screen the top spacer is hidden and the panel is screenWidth
 * wide; otherwise the spacer stays and the window is laid out edge to edge.
 */
package com.landario.zhuyitong.live.widget

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.renromex.lib.view.ColorShadowView
import com.landario.zhuyitong.R
import com.landario.zhuyitong.live.ZYZBLiveRoomActivity
import com.landario.zhuyitong.live.bean.ZYZBLiveRoomDetail
import com.landario.zhuyitong.live.bean.ZYZBLiveSuppliers
import com.landario.zhuyitong.live.holder.ZYZBLiveGoodsListHolder
import com.landario.zhuyitong.live.holder.ZYZBXgGoodsListHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.view.BadgeView
import com.landario.zhuyitong.zysc.CartActivity
import com.landario.zhuyitong.zysc.bean.GoodsBaseBean
import com.landario.zhuyitong.zysc.data.CartCount

/**
 * mContext must be a ZYZBLiveRoomActivity, because show and showDialog cast it to that type.
 */
class ZYZBLiveGoodsDialog(
    private val mContext: Activity,
    themeResId: Int,
    private val screenWidth: Int
) : Dialog(mContext, themeResId) {
    /**
     * Both holders are built lazily on first use and then reused by later setData calls. Each may
     * stay null if its branch never runs.
     */
    private var zyzbLiveGoodsListHolder: ZYZBLiveGoodsListHolder? = null
    private var zyzbXgGoodsListHolder: ZYZBXgGoodsListHolder? = null
    private var mContentView: View? = null
    private var badge: BadgeView? = null

    init {
        mContentView = UIUtils.inflate(R.layout.dialog_zyzb_live_goods, mContext)
        setContentView(mContentView!!)
        // The top spacer is 9/16 of the screen width in integer math. For example, 1080 px gives
        // 9720 / 16 = 607 px.
        findViewById<View>(R.id.v_top).layoutParams.height = 9 * screenWidth / 16
        findViewById<ColorShadowView>(R.id.cv_go_cart).setOnClickListener {
            CartActivity.goHere()
        }
        // Taps on the spacer or on the outer layout both close the panel.
        findViewById<View>(R.id.v_top).setOnClickListener { dismiss() }
        findViewById<RelativeLayout>(R.id.rl_zyzb_dialog_goods).setOnClickListener { dismiss() }
        findViewById<View>(R.id.fl_dp_goods_info).setOnClickListener { } //防止点击事件穿透
        // Built once on the cart button with empty text. The same badge is passed to each list
        // holder.
        badge = UIUtils.initBadge(
            findViewById<ColorShadowView>(R.id.cv_go_cart),
            "",
            UIUtils.dip2px(5)
        )
        badge?.show()
        UIUtils.showBadge(badge, CartCount.getInstance().getCart_count())
    }


    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        // Runs on every show, so the layout follows the current full-screen state each time the
        // panel opens.
        if ((mContext as ZYZBLiveRoomActivity).currentfullScreen) {
            findViewById<View>(R.id.v_top).visibility = View.GONE
            // In full screen the panel is fixed to screenWidth instead of filling the window.
            findViewById<View>(R.id.fl_dp_goods_info).layoutParams.width =
                screenWidth
        } else {
            findViewById<View>(R.id.v_top).visibility = View.VISIBLE
            findViewById<View>(R.id.fl_dp_goods_info).layoutParams.width =
                WindowManager.LayoutParams.MATCH_PARENT
        }
        super.show()
    }

    private fun initLiveRecycleViewHolder() {
        // Removing every child first means only one holder's root view is ever attached, even
        // after switching between live and playback.
        findViewById<FrameLayout>(R.id.fl_dp_goods_info).removeAllViews()
        if (zyzbLiveGoodsListHolder == null) {
            zyzbLiveGoodsListHolder = ZYZBLiveGoodsListHolder(mContext, badge, this)
        }

        findViewById<FrameLayout>(R.id.fl_dp_goods_info).addView(
            zyzbLiveGoodsListHolder?.rootView
        )
    }

    private fun initVodRecycleViewHolder() {
        findViewById<FrameLayout>(R.id.fl_dp_goods_info).removeAllViews()
        if (zyzbXgGoodsListHolder == null) {
            zyzbXgGoodsListHolder =
                ZYZBXgGoodsListHolder(mContext, badge, this)
        }
        findViewById<FrameLayout>(R.id.fl_dp_goods_info).addView(
            zyzbXgGoodsListHolder?.rootView
        )
    }

    fun setCurrenJjGoods(
        suppliers: ZYZBLiveSuppliers?,
        liveId: String?,
        currentJjGoodsId: String?
    ) {
        // Goes only to the live holder, and does nothing while that holder has not been built.
        zyzbLiveGoodsListHolder?.setCurrenJjGoods(suppliers, liveId, currentJjGoodsId)
    }

    fun showDialog(activity: Activity) {
        // Full screen skips the edge-to-edge setup and sizes the window to the display instead.
        if ((mContext as ZYZBLiveRoomActivity).currentfullScreen) {
            showPDialog(activity)
            return
        }
        val lp = window?.attributes
        if (lp != null) {
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window?.attributes = lp
            window?.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            )
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            setCancelable(false)
            show()
        }

    }

    fun showPDialog(activity: Activity) {
        // Sizes the window to the activity's display in pixels. It sets no cutout or system-bar
        // flags, unlike showDialog.
        val display = activity.windowManager.defaultDisplay
        val lp = window?.attributes
        if (lp != null) {
            lp.width = display.width
            lp.height = display.height
            window?.attributes = lp
            setCancelable(false)
            show()
        }
    }

    fun setData(data: ZYZBLiveRoomDetail) {
        val live_info = data.live_info
        // Status "3" takes the playback branch. Any other value, including a null live_info, takes
        // the live branch.
        if (live_info?.status == "3") {
            //回放
            initVodRecycleViewHolder()
            // The goods list must be assigned before setDpData and setDpTitleStr fill in the rest
            // of the holder.
            zyzbXgGoodsListHolder?.data = data.goods_list
            zyzbXgGoodsListHolder?.setDpData(data)
            zyzbXgGoodsListHolder?.setDpTitleStr(null, "推荐商品")
        } else {
            //正常直播状态
            initLiveRecycleViewHolder()
            zyzbLiveGoodsListHolder?.data = data.goods_list
            zyzbLiveGoodsListHolder?.setDpData(data)
            zyzbLiveGoodsListHolder?.setDpTitleStr(null, null)
        }
    }

    /**
     * Updates only the live holder, so in playback mode, or before any setData, nothing changes.
     */
    fun refreshGoodsList(list: List<GoodsBaseBean>) {
        zyzbLiveGoodsListHolder?.setData(list)
    }

    fun getScreenWidth(): Int {
        return screenWidth
    }

    /**
     * Dismisses on back key-down itself, because setCancelable(false) in both show paths stops the
     * default back handling from closing the dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
        }
        return super.onKeyDown(keyCode, event)
    }
}
