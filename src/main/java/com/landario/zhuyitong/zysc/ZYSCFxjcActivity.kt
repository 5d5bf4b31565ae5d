/*
 * Hosts a tabbed pager of discovery feeds and moves a video player into a full-screen container
 * and back. goHere packs the tab type and optional store id into a Bundle, and
 * initFragmentInstance reads them to build the pager and pick the starting tab. The full-screen
 * callbacks share oldPlayParent, which records where the player came from so it can be put back.
 * While the full-screen container is showing, the back key returns the player to window mode
 * instead of closing the screen.
 */
package com.landario.zhuyitong.zysc

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.landario.zhuyitong.R
import com.landario.zhuyitong.base.BaseFragmentMainActivity
import com.landario.zhuyitong.base.fragment.BaseFragment
import com.landario.zhuyitong.live.fragment.ZYZBLiveListFragment
import com.landario.zhuyitong.person.holder.BaseVpHolder
import com.landario.zhuyitong.util.UIUtils
import com.landario.zhuyitong.zysc.fragment.ZYSCFxjcFragment
import com.landario.zhuyitong.zysc.fragment.ZYSCShaiDanFragment
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerView

class ZYSCFxjcActivity : BaseFragmentMainActivity(), SuperPlayerView.OnSuperPlayerViewCallback {

    private var vpHolder: BaseVpHolder? = null
    private var store_id: String? = null
    val fragmentList: ArrayList<BaseFragment> = ArrayList()
    var titleList: ArrayList<String>? = null
    override fun getActivityTitle(baseBundle: Bundle?): String {
        return "发现精彩"
    }

    override fun initFragmentInstance(baseBundle: Bundle?, fl: FrameLayout, vLine: View): BaseFragment? {
        vLine.visibility = View.GONE
        val type_id = baseBundle?.getInt("type_id")
        store_id = baseBundle?.getString("store_id")
        initVpHolder()
        vpHolder?.setData("")
        // Maps the requested type to a tab position, for example TYPE_VIDEO (2) selects index 3,
        // "视频", and TYPE_ZB (-1) selects index 1, "直播". A missing bundle gives a null type_id,
        // which falls to index 0.
        vpHolder!!.selectIndex(when (type_id) {
            TYPE_AYZ -> 2
            TYPE_VIDEO -> 3
            TYPE_NEW -> 4
            TYPE_ZB -> 1
            TYPE_SHAIDAN -> 5
            else -> 0
        })
        // No single fragment is returned, because the pager added in initVpHolder supplies the
        // content.
        return null
    }

    /**
     * 初始化VpHolder
     */
    private fun initVpHolder() {
        // Clearing first keeps the list in step with titleList if this runs again. Fragment order
        // must match the title order, since the pager pairs them by position.
        fragmentList.clear()
        fragmentList.add(ZYSCFxjcFragment.getInstance(TYPE_ALL, store_id))
        fragmentList.add(ZYZBLiveListFragment.getInstance(store_id))
        fragmentList.add(ZYSCFxjcFragment.getInstance(TYPE_AYZ, store_id))
        fragmentList.add(ZYSCFxjcFragment.getInstance(TYPE_VIDEO, store_id))
        fragmentList.add(ZYSCFxjcFragment.getInstance(TYPE_NEW, store_id))
        // A null or empty store_id adds a sixth tab. goHere leaves store_id out of the bundle when
        // it is null, which leads to this branch.
        if (store_id.isNullOrEmpty()) {
            // 没有店铺时才显示晒单
            fragmentList.add(ZYSCShaiDanFragment.getInstance())
            titleList = arrayListOf("发现", "直播", "爱养猪", "视频", "上新", "晒单")
        } else {
            titleList = arrayListOf("发现", "直播", "爱养猪", "视频", "上新")
        }
        vpHolder = BaseVpHolder(this, null, titleList!!, fragmentList)
        vpHolder!!.line_color = UIUtils.getColor(R.color.text_color_7)
        vpHolder!!.item_size_dp = 14f
        vpHolder!!.isBold = true
        vpHolder!!.text_color = UIUtils.getColor(R.color.text_color_1)
        vpHolder!!.item_Height = UIUtils.dip2px(40)
        findViewById<FrameLayout>(R.id.fl).addView(vpHolder!!.rootView)
    }

    /**
     * Set by onStartFullScreenPlay and read by onStopFullScreenPlay. It stays null if the player
     * had no parent.
     */
    private var oldPlayParent: ViewGroup? = null
    override fun onStartFullScreenPlay(superPlayerView: SuperPlayerView?) {
        if (superPlayerView != null) {
            isVideo = true
            findViewById<FrameLayout>(R.id.fl_all).visibility = View.VISIBLE
            // The player must be detached from its current parent before it can be added to
            // fl_all, because a view can have only one parent.
            oldPlayParent = superPlayerView.parent as ViewGroup?
            if (oldPlayParent != null) {
                oldPlayParent!!.removeView(superPlayerView)
            }
            // This leaves the player as the only child of fl_all, so onKeyDown can find it with
            // getChildAt(0).
            findViewById<FrameLayout>(R.id.fl_all).removeAllViews()
            // A value of -1 is MATCH_PARENT for both width and height, so the player fills the
            // container.
            superPlayerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
            findViewById<FrameLayout>(R.id.fl_all).addView(superPlayerView)
        }
    }


    override fun onStopFullScreenPlay(superPlayerView: SuperPlayerView?) {
        if (superPlayerView != null) {
            isVideo = false
            findViewById<FrameLayout>(R.id.fl_all).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_all).removeAllViews()
            if (oldPlayParent != null) {
                // Puts the player back into its saved parent with its window-mode layout params.
                // If no parent was saved, the player stays detached.
                oldPlayParent!!.addView(superPlayerView, superPlayerView.mLayoutParamWindowMode)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById<FrameLayout>(R.id.fl_all).visibility == View.VISIBLE) {
                val superPlayerView: SuperPlayerView? = findViewById<FrameLayout>(R.id.fl_all).getChildAt(0) as SuperPlayerView?
                if (superPlayerView != null) {
                    superPlayerView?.mControllerCallback?.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
                }
                // The back press is consumed whenever fl_all is visible, even without a player
                // child, so the activity does not close.
                return true
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    companion object {
        val TYPE_ALL = 0
        val TYPE_AYZ = 1
        val TYPE_VIDEO = 2
        val TYPE_NEW = 3
        val TYPE_SHAIDAN = 4
        val TYPE_ZB = -1
        fun goHere(type_id: Int = 0, store_id: String? = null, is_init: Boolean = false) {
            val bundle = Bundle()
            bundle.putBoolean("is_init", is_init)
            bundle.putInt("type_id", type_id)
            // The key is written only for a non-null id.
            store_id?.let {
                bundle.putString("store_id", it)
            }
            UIUtils.startActivity(ZYSCFxjcActivity::class.java, bundle)
        }
    }

    /**
     * The remaining player callbacks need no handling on this screen.
     */
    override fun onClickFloatCloseBtn() {
    }

    override fun onClickSmallReturnBtn() {
    }

    override fun onShowCacheListClick() {
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun onShareCallback(superPlayerView: SuperPlayerView?, view: View?) {
    }

    override fun onError(code: Int) {
    }

    override fun onPlayEnd() {
    }

    override fun onPlaying() {
    }
}
